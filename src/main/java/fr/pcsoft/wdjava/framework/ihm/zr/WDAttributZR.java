/*
 * Links one column of a repeated zone's rows to WLangage code. lier gives the attribute its zone
 * and column index, and getValeur and setValeur then act on that column of the zone's current row.
 * Separately, a file link (file and item, or item only) lets lireRubrique pull the matching item
 * out of a source record. The associated field and property are only stored and handed back.
 */
package fr.pcsoft.wdjava.framework.ihm.zr;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hf.HFRecord;
import fr.pcsoft.wdjava.framework.hf.liaison.ContexteRecherche;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.RepeatedItem;

/**
 * Attribut de zone répétée : une valeur de la ligne courante (ligne affichée ou sélectionnée),
 * montrée par une propriété (valeur ou couleur) de son champ associé ; il peut être lié à une
 * rubrique de la source de la zone.
 */
public class WDAttributZR extends WDObjet
{
	/**
	 * null until lier is called; getValeur then returns "".
	 */
	private WDZoneRepetee m_zone;
	/**
	 * The column index passed to RepeatedItem.getValeur and setValeur.
	 */
	private int m_indice;
	private String m_nom = "";
	/**
	 * null means the link is not tied to a file name, so any source matches.
	 */
	private String m_fichier;
	private String m_rubrique;
	private WDChamp m_champ;
	/**
	 * Defaults to the value property.
	 */
	private EWDPropriete m_propriete = EWDPropriete.PROP_VALEUR;

	public void initialiserObjet()
	{
	}

	public void initialiserSousObjets()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void setNom(String nom)
	{
		m_nom = nom;
	}

	/** Lie l'attribut à une rubrique d'un fichier (ou d'une requête). */
	public void setLiaisonFichier(String fichier, String rubrique)
	{
		m_fichier = fichier;
		m_rubrique = rubrique;
	}

	/** Lie l'attribut à la rubrique de la recherche en cours sur la source de la zone. */
	public void setLiaisonFichier(ContexteRecherche contexte)
	{
		// Clearing the file name makes lireRubrique accept whatever source it is given.
		m_fichier = null;
		m_rubrique = contexte.getRubrique();
	}

	public void setChampAssocie(WDChamp champ)
	{
		m_champ = champ;
	}

	public WDChamp getChampAssocie()
	{
		return m_champ;
	}

	public void setProprieteAssocie(EWDPropriete propriete)
	{
		m_propriete = propriete;
	}

	public EWDPropriete getProprieteAssocie()
	{
		return m_propriete;
	}

	/** L'attribut devient la colonne indice des lignes de la zone. */
	public void lier(WDZoneRepetee zone, int indice)
	{
		m_zone = zone;
		m_indice = indice;
	}

	/**
	 * Rubrique liée, lue dans l'enregistrement courant de la source de la zone ; null si l'attribut
	 * n'est pas lié à cette source.
	 */
	public WDObjet lireRubrique(HFRecord source)
	{
		// Three cases give null: no linked item, no source, or a file name that differs from the
		// source's name. normaliser is applied to both names, so the comparison follows that
		// function's rules.
		if (m_rubrique == null || source == null
			|| (m_fichier != null && !WDAPIHF.normaliser(m_fichier).equals(WDAPIHF.normaliser(source.getString()))))
			return null;
		// The item is looked up without regard to case or accents.
		return source.getRubriqueSansCasseNiAccent(m_rubrique);
	}

	/** Valeur de la ligne courante ("" sans ligne courante ou sans valeur). */
	@Override
	public WDObjet getValeur()
	{
		RepeatedItem ligne = m_zone == null ? null : m_zone.getLigneCourante();
		WDObjet valeur = ligne == null ? null : ligne.getValeur(m_indice);
		// A missing zone, a missing current row or a null cell all read as an empty WDChaine, so
		// getString never sees null.
		return valeur != null ? valeur : new WDChaine("");
	}

	@Override
	public String getString()
	{
		return getValeur().getString();
	}

	/** Change la valeur de la ligne courante (une copie de la valeur reçue). */
	@Override
	public void setValeur(WDObjet valeur)
	{
		RepeatedItem ligne = m_zone == null ? null : m_zone.getLigneCourante();
		if (ligne == null)
			WDErreurManager.raiseError("Aucune ligne courante dans la zone répétée.", m_nom);
		// Writes into column m_indice of the current row.
		ligne.setValeur(m_indice, valeur);
	}
}
