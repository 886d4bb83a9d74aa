/*
 * Sets the contract between a data-bound field and the object that loads its rows from an
 * HFRecord. BaseFileBinding implements getFichier, executeAction and release, and leaves the other
 * methods to its concrete subclasses.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.HFRecord;

/**
 * Chargeur des lignes d'un champ depuis sa source (fichier ou requête).
 */
public interface ScrollerFichier
{
	/** Source en cours de chargement, null avant le premier remplissage. */
	HFRecord getFichier();

	/** "Reset" : recharge depuis la source ; "Reexecute" : réexécute la requête puis recharge. */
	void executeAction(String action);

	/** Arrête le chargement (le champ n'a plus de vue). */
	void release();

	int attachSource(HFRecord enregistrement, String cellule, boolean orderDesc, int maxRecords);

	int seekRecords(boolean gotoFrom, boolean doFetch);

	void onPositionChanged(int newPos, boolean insert, boolean update);

	boolean acceptsObject(WDObjet objet);

	Object getItem(int position);

	void goToPosition(int absPosition);
}
