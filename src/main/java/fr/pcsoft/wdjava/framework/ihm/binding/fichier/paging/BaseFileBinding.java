/*
 * Holds the state that file-bound scrollers share and drives a reload. executeAction is the entry
 * point: it stops any load, empties the field, takes the source and the browse key from the bound
 * field, re-runs the query if asked, then hands over to the subclass through initBinding.
 * Subclasses then read records through dataAccess and call addRecord, which adds a row and counts
 * it in loadedCount. release drops the source, so getFichier returns null until the next
 * executeAction.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging;

import android.view.View;
import android.widget.ListView;

import fr.pcsoft.wdjava.framework.hf.HFRecord;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.FileBinding;

/**
 * Base des chargeurs : le champ rempli (boundField), sa source (file), l'accès à ses
 * enregistrements (dataAccess) et le sens de lecture.
 */
public abstract class BaseFileBinding implements ScrollerFichier
{
	/**
	 * This is the field that owns the scroller; every display change, the source and the key all
	 * come from it.
	 */
	protected final FileBinding boundField;
	/**
	 * Replaced on every executeAction and set to null by release; hasSource reports which of the
	 * two states applies.
	 */
	protected HFRecord file;
	/**
	 * Rebuilt on each executeAction with the field's current browse key, so a change of key takes
	 * effect on the next reload.
	 */
	protected AccesFichier dataAccess;
	/** Aucun champ ne se lit à rebours. */
	protected final boolean readForward = true;
	/** Nombre d'enregistrements chargés depuis le dernier remplissage. */
	protected int loadedCount;

	public BaseFileBinding(FileBinding zoneAdapter)
	{
		boundField = zoneAdapter;
	}

	@Override
	public HFRecord getFichier()
	{
		return file;
	}

	protected boolean hasSource()
	{
		return file != null;
	}

	protected AccesFichier getDataAccess()
	{
		return dataAccess;
	}

	/** Nombre d'enregistrements de la source. */
	protected int getRecordCount()
	{
		// Needs a source, so it can only be called after executeAction has set file.
		return file.getNbEnregistrements();
	}

	/** Nombre de lignes montrées à la fois par la vue du champ (0 sans vue). */
	protected int getPageSize()
	{
		View vue = boundField.getCompPrincipal();
		// getChildCount counts the row views the ListView holds right now. It is 0 before the list
		// is laid out or when the main component is not a ListView.
		return vue instanceof ListView ? ((ListView) vue).getChildCount() : 0;
	}

	/** Ligne sélectionnée (à partir de 0), -1 sans. */
	protected int getCurrentIndex()
	{
		// The field's value is treated as a row number that starts at 1: 3 gives index 2, and 0 or
		// any negative value gives -1.
		return Math.max(-1, boundField.getInt() - 1);
	}

	/** Ajoute au champ, à l'indice donné, la ligne de l'enregistrement courant (à la position donnée). */
	protected void addRecord(int index, int position)
	{
		// createItem receives the row index, not the position argument; position is only passed on
		// to ajouterElement.
		boundField.ajouterElement(index, createItem(index), position);
		loadedCount++;
	}

	/** Ligne de l'enregistrement courant : les valeurs lues pour le champ. */
	protected Object createItem(int position)
	{
		// Reads the cell values from the field for the record the source is on, so the source must
		// be positioned before addRecord is called.
		return boundField.getValeurCelluleLiaisonFichier();
	}

	/** Vide le champ (il se redessine à chaque changement, bRafraichir n'y change rien). */
	protected void clearDisplay(boolean bRafraichir)
	{
		// Starts removal at index 0, so every row goes.
		boundField.supprimerElements(0);
	}

	/** Ôte nb lignes à la fin du champ (bRafraichir : comme pour clearDisplay). */
	protected void trimDisplay(int nb, boolean bRafraichir)
	{
		// Removal starts at the first row to drop: with 10 rows shown and nb 3 it starts at row 7.
		// An nb larger than the row count clamps to 0 and clears the field, and nb 0 or less does
		// nothing.
		if (nb > 0)
			boundField.supprimerElements(Math.max(0, boundField.getNbEnregAffiche() - nb));
	}

	/** Lit les enregistrements à partir de la position de lecture et en fait des lignes. */
	protected abstract void fetchRecords(boolean refreshAll, boolean gotoFirst);

	/** Lance le chargement, la source étant prête. */
	protected abstract void initBinding();

	/** Arrête le chargement en cours. */
	protected void reset()
	{
		// Only the count is cleared here; executeAction calls reset before anything else, so a
		// reload starts counting from 0.
		loadedCount = 0;
	}

	protected abstract void onRefresh();

	@Override
	public void executeAction(String action)
	{
		// The display is emptied before the source is swapped, so rows from the old source are
		// never left beside rows from the new one.
		reset();
		clearDisplay(true);
		file = boundField.getSourceDonnees();
		dataAccess = new AccesFichier(boundField.getCleParcours());
		// Only "Reexecute", in any letter case, re-runs the query; any other action, "Reset"
		// included, reloads from the source as it stands.
		if (action.equalsIgnoreCase("Reexecute"))
			file.executer();
		// Called last, once file and dataAccess are both in place.
		initBinding();
	}

	@Override
	public void release()
	{
		// dataAccess and the shown rows are kept; the next executeAction rebuilds dataAccess and
		// clears the rows.
		file = null;
	}
}
