/*
 * Radio-option version of the switch. Here m_valeur holds the 1-based rank of the chosen option
 * instead of a bit mask, so isCochee and cocher are redefined while the parent's layout and
 * refresh code stay unchanged.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Sélecteur : ses options (boutons radio) ; sa valeur est le rang (à partir de 1) de l'option
 * choisie.
 */
public class WDSelecteur extends WDInterrupteur
{
	@Override
	public WDObjet getValeur()
	{
		return new WDEntier(m_valeur);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_valeur = valeur.getInt();
		rafraichir();
	}

	@Override
	protected boolean isCochee(int option)
	{
		// Option index 1 is checked only when m_valeur is 2; a value of 0 checks none.
		return m_valeur == option + 1;
	}

	@Override
	protected void cocher(int option, boolean cochee)
	{
		// A false notification leaves the rank as it is, so only checking an option changes the
		// value: checking option index 2 sets 3.
		if (cochee)
			m_valeur = option + 1;
	}
}
