/*
 * Implements FOR ALL over a WDTableauSimple. creerVariableParcours makes the loop variable, and
 * pourTout wraps the array and that variable in an IWDParcours. Its testParcours points the
 * variable at the next element, and finParcours detaches the variable.
 */
package fr.pcsoft.wdjava.framework.pourtout;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDTableauSimple;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

/**
 * Construit le parcours d'un POUR TOUT sur un tableau.
 */
public class WDParcoursFactory
{
	/** La variable de parcours : elle désigne l'élément courant, que getValeur() renvoie. */
	public static WDObjet creerVariableParcours(WDObjet tableau)
	{
		// The array argument is not used; the variable has no element until the first
		// testParcours.
		return new VariableParcours();
	}

	/**
	 * Parcours de tous les éléments du tableau, du premier au dernier. Les paramètres optionnels
	 * (indice, compteur, condition) et les options ne sont pas utilisés par le projet.
	 */
	public static IWDParcours pourTout(WDObjet tableau, WDObjet variable, WDObjet indice, WDObjet compteur, Object condition, int options)
	{
		WDObjet v = tableau.getValeur();
		// getValeur unwraps the argument; anything other than a WDTableauSimple raises an error.
		if (!(v instanceof WDTableauSimple))
			WDErreurManager.raiseError("POUR TOUT attend un tableau.");
		final WDTableauSimple t = (WDTableauSimple) v;
		// The variable must come from creerVariableParcours, because it is cast to
		// VariableParcours.
		final VariableParcours courant = (VariableParcours) variable;
		return new IWDParcours()
		{
			private int m_indice = 0;

			public boolean testParcours()
			{
				// The size is read again on every call, so elements added during the loop are
				// visited.
				if (m_indice >= t.getNbElements())
					return false;
				// The pre-increment reads indices starting at 1: with 3 elements the calls read
				// get(1), get(2) and get(3), and the fourth call returns false.
				courant.m_element = t.get(++m_indice);
				return true;
			}

			public WDObjet getVariableParcours()
			{
				return courant;
			}

			public void finParcours()
			{
				// After the loop, the variable's getValeur returns null.
				courant.m_element = null;
			}
		};
	}

	private static class VariableParcours extends WDObjet
	{
		WDObjet m_element;

		@Override
		public WDObjet getValeur()
		{
			// null before the first testParcours and after finParcours.
			return m_element;
		}

		@Override
		public String getString()
		{
			return m_element.getString();
		}
	}
}
