/*
 * Base of generated WLangage class instances. Subclasses expose their members through two hooks:
 * getMembreByName, which takes a lower-case name, and getMembreByIndex, which counts from 0 and
 * fills a Membre. The public getMembre methods, assignment and cloning are all built on those two
 * hooks. Assignment copies member by member by index, and getClone builds a new instance through
 * the no-argument constructor and then assigns this instance into it.
 */
package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

/**
 * Instance d'une classe WLangage : ses membres se trouvent par leur nom en minuscules ou par leur indice.
 */
public abstract class WDClasse extends WDObjet
{
	/** Description d'un membre trouvé par son indice. */
	public static class Membre
	{
		/**
		 * The member object itself; its setValeur receives the values being copied.
		 */
		public WDObjet m_refMembre;
		public String m_strNomMembre;
		public boolean m_bStatique;
	}

	protected WDObjet getMembreByName(String name)
	{
		// The base has no members; subclasses answer for their own names.
		return null;
	}

	protected boolean getMembreByIndex(int index, Membre membre)
	{
		// Returning false ends any walk over indices, so the base looks as if it has no members.
		return false;
	}

	/** Le membre de ce nom, quelle que soit sa casse. */
	public WDObjet getMembre(String nom)
	{
		// The name is lowered before the lookup, so "Nom" and "NOM" find the same member; an
		// unknown name raises an error.
		WDObjet membre = getMembreByName(nom.toLowerCase());
		if (membre == null)
			WDErreurManager.raiseError("Membre " + nom + " inconnu.");
		return membre;
	}

	/** Le membre d'indice donné (à partir de 0), ou null. */
	public Membre getMembre(int indice)
	{
		Membre membre = new Membre();
		// A fresh Membre is made per call and filled by the subclass; past the last index the
		// result is null.
		return getMembreByIndex(indice, membre) ? membre : null;
	}

	@Override
	public String getString()
	{
		return "";
	}

	/** Copie membre à membre depuis une instance de la même classe. */
	@Override
	public void setValeur(WDObjet valeur)
	{
		// getValeur unwraps the incoming value first, so an indirect reference to an instance is
		// accepted.
		WDObjet v = valeur.getValeur();
		// The classes must match exactly: an instance of a subclass or a superclass is refused.
		if (v.getClass() != getClass())
			WDErreurManager.raiseError("Affectation impossible d'un " + v.getClass().getSimpleName() + " à un " + getClass().getSimpleName() + ".");
		// Assigning an instance to itself does nothing.
		if (v == this)
			return;
		Membre source;
		// Walks indices 0, 1, 2 and so on until the source returns null, assigning each source
		// member to the member at the same index of this instance.
		for (int i = 0; (source = ((WDClasse) v).getMembre(i)) != null; i++)
			getMembre(i).m_refMembre.setValeur(source.m_refMembre);
	}

	@Override
	public WDObjet getClone()
	{
		try
		{
			// Any no-argument constructor works, whatever its visibility; a class without one ends
			// in IllegalStateException.
			java.lang.reflect.Constructor<? extends WDClasse> constructeur = getClass().getDeclaredConstructor();
			constructeur.setAccessible(true);
			WDClasse copie = constructeur.newInstance();
			// The new instance is filled through setValeur, so the clone holds whatever each
			// member's setValeur copies.
			copie.setValeur(this);
			return copie;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
