/*
 * Holds one row of a repeated zone: a copied value per attribute, the row's index in the zone and
 * its record position in a source. The zone calls setIndiceItem as rows shift, and a call with
 * bAfficher true runs the zone's row-display hook for this row. setValeur grows the array when an
 * attribute added later gets a value, then asks the zone to redraw its rows.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import java.util.Arrays;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;

/**
 * Ligne d'une zone répétée : la valeur de chaque attribut (dans l'ordre des attributs), son indice
 * dans la zone et la position de son enregistrement dans la source (-1 : ligne ajoutée par code).
 */
public class RepeatedItem
{
	private final WDZoneRepetee m_zone;
	private WDObjet[] m_valeurs;
	private int m_indice = -1;
	private int m_positionHF = -1;

	/**
	 * valeursFichier : valeurs lues dans l'enregistrement courant de la source (null pour un attribut
	 * non lié) ; valeurs : valeurs données par code (prises si non null). Chaque valeur est copiée.
	 */
	public RepeatedItem(WDZoneRepetee zone, WDObjet[] valeursFichier, WDObjet[] valeurs)
	{
		m_zone = zone;
		// Values given by code take precedence over values read from the source, and the row gets
		// as many slots as the chosen array.
		WDObjet[] source = valeurs != null ? valeurs : valeursFichier;
		m_valeurs = new WDObjet[source.length];
		for (int i = 0; i < source.length; i++)
			m_valeurs[i] = copier(source[i]);
	}

	/** Copie indépendante d'une valeur (un champ donne sa valeur : le chemin d'une image...). */
	private static WDObjet copier(WDObjet valeur)
	{
		return valeur == null ? null : valeur.getClone();
	}

	/** Place la ligne à l'indice donné (à partir de 0) ; bAfficher : exécute alors son affichage. */
	public void setIndiceItem(int indice, boolean bAfficher)
	{
		m_indice = indice;
		if (bAfficher)
			m_zone.afficherLigne(this);
	}

	public int getIndiceItem()
	{
		return m_indice;
	}

	public int getPositionHF()
	{
		return m_positionHF;
	}

	public void setPositionHF(int position)
	{
		m_positionHF = position;
	}

	/** Valeur de l'attribut d'indice donné, null si elle n'a jamais été donnée. */
	public WDObjet getValeur(int indiceAttribut)
	{
		// An attribute added after the row was built falls past the array and reads as null until
		// setValeur grows it.
		return indiceAttribut < m_valeurs.length ? m_valeurs[indiceAttribut] : null;
	}

	public void setValeur(int indiceAttribut, WDObjet valeur)
	{
		if (indiceAttribut >= m_valeurs.length)
			m_valeurs = Arrays.copyOf(m_valeurs, indiceAttribut + 1);
		m_valeurs[indiceAttribut] = copier(valeur);
		// The row views are rebuilt so that the new value shows.
		m_zone.rafraichirLignes();
	}
}
