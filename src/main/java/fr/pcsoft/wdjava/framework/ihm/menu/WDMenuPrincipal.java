/*
 * Builds and updates an Android options menu from m_options. creerMenu adds one item per option,
 * and preparerMenu then refreshes each item's visibility and enabled state by item id.
 * selectionner maps a clicked id back to its option.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Menu principal d'une fenêtre : le menu d'options de son activité, ordonné par les numéros des
 * options. L'identifiant d'un élément est le rang de l'option (à partir de 1).
 */
public class WDMenuPrincipal extends WDMenu
{
	/** Crée les éléments du menu d'options ; faux s'il n'y en a aucun. */
	public boolean creerMenu(Menu menu)
	{
		for (int i = 0; i < m_options.size(); i++)
		{
			WDOptionMenu option = m_options.get(i);
			// Ids run from 1, so the option at index 2 gets id 3. The option number is passed as
			// the order argument, which sets the display order apart from the id.
			MenuItem element = menu.add(Menu.NONE, i + 1, option.getNumero(), option.getLibelle());
			// An id of 0 means setImage found no associated file, so no icon is set.
			if (option.getIdImage() != 0)
				element.setIcon(option.getIdImage());
		}
		// Every option counts here, hidden ones included; an empty list returns false.
		return !m_options.isEmpty();
	}

	/** Montre la visibilité et l'état courants des options. */
	public void preparerMenu(Menu menu)
	{
		for (int i = 0; i < m_options.size(); i++)
		{
			// Relies on the items that creerMenu made from the same list: the option at index i is
			// found under id i + 1.
			MenuItem element = menu.findItem(i + 1);
			element.setVisible(m_options.get(i).isVisible());
			// Any non-zero state disables the item.
			element.setEnabled(m_options.get(i).isActive());
		}
	}

	/** Exécute l'option de cet identifiant ; faux s'il n'est pas celui d'une option. */
	public boolean selectionner(int id)
	{
		// Ids outside 1..size return false; id 3 selects the option at index 2.
		if (id < 1 || id > m_options.size())
			return false;
		m_options.get(id - 1).selectionner();
		return true;
	}
}
