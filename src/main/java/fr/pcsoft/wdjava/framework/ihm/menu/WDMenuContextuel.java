/*
 * Shows a context menu as a list dialog on the current activity. It copies the visible options,
 * sorts the copy by number, uses their labels as items and runs the option at the tapped index.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Menu contextuel : une liste de ses options visibles (dans l'ordre de leurs numéros) ; l'option
 * choisie s'exécute.
 */
public class WDMenuContextuel extends WDMenu
{
	public void afficher()
	{
		// A fixed copy of the options visible now. The dialog's click index refers to this list,
		// so options hidden or added later do not shift the mapping.
		final ArrayList<WDOptionMenu> options = new ArrayList<WDOptionMenu>();
		for (WDOptionMenu option : m_options)
			if (option.isVisible())
				options.add(option);
		// Collections.sort is stable, so options with equal numbers keep the order they were added
		// in.
		Collections.sort(options, new Comparator<WDOptionMenu>()
		{
			@Override
			public int compare(WDOptionMenu a, WDOptionMenu b)
			{
				return Integer.compare(a.getNumero(), b.getNumero());
			}
		});
		String[] libelles = new String[options.size()];
		for (int i = 0; i < libelles.length; i++)
			libelles[i] = options.get(i).getLibelle();
		new AlertDialog.Builder(WDFenetre.getActiviteCourante()).setItems(libelles, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogue, int choix)
			{
				// choix is an index into the sorted copy; selectionner checks visibility and state
				// again at click time.
				options.get(choix).selectionner();
			}
		}).show();
	}
}
