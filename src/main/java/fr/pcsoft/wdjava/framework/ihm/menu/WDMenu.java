/*
 * Base of window menus. ajouterMenu appends options to m_options in the order they are added, and
 * subclasses read that list. The setup and style setters are accepted and ignored, so the option
 * list is the only state.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import java.util.ArrayList;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDPolice;

/**
 * Menu d'une fenêtre : ses options, dans l'ordre où elles sont ajoutées.
 */
public abstract class WDMenu
{
	/**
	 * Kept in the order options were added. WDMenuPrincipal uses each index as an item id, while
	 * WDMenuContextuel reorders a copy by option number.
	 */
	protected final ArrayList<WDOptionMenu> m_options = new ArrayList<WDOptionMenu>();

	public void initialiserObjet()
	{
	}

	public void initialiserSousObjets()
	{
	}

	public void ajouterMenu(WDOptionMenu option)
	{
		// Duplicates are not checked: adding the same option twice gives it two entries.
		m_options.add(option);
	}

	public void setFenetre(WDFenetre fenetre)
	{
	}

	public void setNom(String nom)
	{
	}

	public void setType(int type)
	{
	}

	public void setStyleOptionRepos(int couleur, int couleurFond, WDPolice police)
	{
	}

	public void setStyleOptionSurvol(int couleur, int couleurFond, WDPolice police)
	{
	}
}
