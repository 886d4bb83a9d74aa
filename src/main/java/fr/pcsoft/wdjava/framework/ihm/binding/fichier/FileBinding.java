/*
 * Lists what a field filled from a data source must give its loader: the source and its browse
 * key, and the row values read from the source's current record. It also gives ways to add, remove
 * and inspect rows by 0-based index, together with the source position each row came from.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import android.view.View;

import fr.pcsoft.wdjava.framework.hf.HFRecord;

/**
 * Champ rempli depuis une source de données, vu par son chargeur (paging.BaseFileBinding).
 * Indices de ligne à partir de 0.
 */
public interface FileBinding
{
	/** Source de données (fichier ou requête). */
	HFRecord getSourceDonnees();

	/** Clé de parcours de la source. */
	String getCleParcours();

	/** Valeurs de la ligne lues dans l'enregistrement courant de la source. */
	Object getValeurCelluleLiaisonFichier();

	/** Insère une ligne dont l'enregistrement est à positionHF. */
	void ajouterElement(int indice, Object element, int positionHF);

	/** Supprime les lignes à partir de debut. */
	void supprimerElements(int debut);

	int getNbEnregAffiche();

	/**
	 * Source position of the record shown at row indice, as it was given when the row was added.
	 */
	int getPositionHFEnreg(int indice);

	boolean isVide();

	String getNomChampLie();

	Object getElement(int indice);

	/** Ligne sélectionnée (à partir de 1, -1 sans). */
	int getInt();

	/**
	 * The field's main Android view, which the loader can act on.
	 */
	View getCompPrincipal();
}
