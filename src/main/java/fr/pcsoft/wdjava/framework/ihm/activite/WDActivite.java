/*
 * Android activity that shows a WDFenetre supplied by the subclass through getFenetre. onCreate
 * attaches the activity to the window unless the window is already closed. The options-menu
 * callbacks defer to the window's main menu. Both the back key and an activity finishing on its
 * own close the window.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuPrincipal;

/**
 * Activité qui montre une fenêtre : ses champs, son menu principal (menu d'options) ; la touche
 * retour ferme la fenêtre.
 */
public abstract class WDActivite extends Activity
{
	private WDFenetre m_fenetre;

	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle etat)
	{
		super.onCreate(etat);
		m_fenetre = getFenetre();
		// Fenêtre déjà fermée (ou projet terminé) : rien à montrer.
		if (!m_fenetre.isOuverte())
		{
			finish();
			return;
		}
		m_fenetre.attacherActivite(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		WDMenuPrincipal menuPrincipal = m_fenetre.getMenuPrincipal();
		// Returning false when the window has no main menu keeps the options menu from being
		// shown.
		return menuPrincipal != null && menuPrincipal.creerMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		WDMenuPrincipal menuPrincipal = m_fenetre.getMenuPrincipal();
		if (menuPrincipal == null)
			return false;
		menuPrincipal.preparerMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem option)
	{
		WDMenuPrincipal menuPrincipal = m_fenetre.getMenuPrincipal();
		// When there is no main menu, or it does not handle the item, the Activity default runs.
		return menuPrincipal != null && menuPrincipal.selectionner(option.getItemId()) || super.onOptionsItemSelected(option);
	}

	@Override
	public void onBackPressed()
	{
		// The window is closed instead of calling the default back handling.
		m_fenetre.fermer();
	}

	@Override
	protected void onDestroy()
	{
		// Activité terminée sans que la fenêtre ait été fermée.
		if (isFinishing() && m_fenetre.getActivite() == this)
			m_fenetre.fermer();
		super.onDestroy();
	}
}
