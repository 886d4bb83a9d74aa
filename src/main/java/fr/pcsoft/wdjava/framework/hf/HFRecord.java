/*
 * Base for data sources that are browsed record by record: a subclass fills m_rubriques with one
 * live value per column and rewrites those values each time it moves, while its read methods
 * report success and keep m_bEnDehors and m_bTrouve current. Every lookup by name goes through
 * chercherRubrique, which subclasses may widen. The pairs getIdEnregistrement with
 * lireEnregistrement, and sauverPosition with retourPosition, let a caller leave a record and come
 * back to it.
 */
package fr.pcsoft.wdjava.framework.hf;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Source de données parcourable : fichier de données ou résultat de requête.
 * L'enregistrement courant est tenu dans des rubriques typées (valeurs vivantes).
 */
public abstract class HFRecord extends WDObjet
{
	/** Rubriques de l'enregistrement courant, par nom sans casse ni accent, dans l'ordre des colonnes. */
	protected final Map<String, WDObjet> m_rubriques = new LinkedHashMap<String, WDObjet>();
	/**
	 * Both flags start as outside and not found, so getCurrentRecord gives null until a read
	 * reaches a record.
	 */
	protected boolean m_bEnDehors = true;
	protected boolean m_bTrouve = false;

	/** Nom logique tel que déclaré (getString() le donne en texte). */
	public WDObjet getNom()
	{
		return new WDChaine(getString());
	}

	/** Rubrique de l'enregistrement courant (ou paramètre d'une requête) ; null si inconnue. */
	protected WDObjet chercherRubrique(String nom)
	{
		// Keys are stored already normalised, so the name is normalised the same way before the
		// lookup.
		return m_rubriques.get(WDAPIHF.normaliser(nom));
	}

	/** Valeur vivante d'une rubrique de l'enregistrement courant. */
	public WDObjet getRubriqueSansCasseNiAccent(String nom)
	{
		WDObjet rubrique = chercherRubrique(nom);
		// An unknown name is reported with the source name and the field joined by a dot, as in
		// CLIENT.NOM.
		if (rubrique == null)
			WDErreurManager.raiseError("Rubrique inconnue.", getString() + "." + nom);
		return rubrique;
	}

	/** Même recherche que getRubriqueSansCasseNiAccent. */
	public WDObjet get(String nom)
	{
		return getRubriqueSansCasseNiAccent(nom);
	}

	/** Lit le premier enregistrement selon la clé (null ou "" : la clé de parcours courante). */
	public abstract boolean lirePremier(String cle);

	public abstract boolean lireSuivant(String cle);

	public abstract boolean lirePrecedent(String cle);

	public boolean isEnDehors()
	{
		return m_bEnDehors;
	}

	public boolean isTrouve()
	{
		return m_bTrouve;
	}

	/** Identifiant de l'enregistrement courant (numéro de ligne d'une requête), -1 hors fichier. */
	public abstract long getIdEnregistrement();

	/** Se place sur l'enregistrement d'identifiant donné ; faux s'il n'existe plus. */
	public abstract boolean lireEnregistrement(long id);

	/** Identifiant de l'enregistrement courant, null sans enregistrement courant. */
	public Object getCurrentRecord()
	{
		return m_bEnDehors ? null : Long.valueOf(getIdEnregistrement());
	}

	public abstract int getNbEnregistrements();

	/** Exécute une requête ; sans effet pour un fichier. */
	public void executer()
	{
	}

	/** Position courante, rendue par retourPosition. */
	public abstract Object sauverPosition();

	public abstract void retourPosition(Object position);
}
