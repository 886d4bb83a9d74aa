/*
 * Configures a file-bound repeated zone that fills without paging: it supplies no scroller,
 * reports direct access and returns fill type 1.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging.ScrollerFichier;

/**
 * Zone répétée fichier en accès direct : toutes ses lignes sont lues d'un coup à chaque remplissage.
 */
public class WDZoneRepeteeFichierAccesDirect extends FileZoneSource
{
	/** Pas de chargeur par pages. */
	@Override
	protected ScrollerFichier creerScroller()
	{
		return null;
	}

	/**
	 * For this class isAccesDirect always answers true, which matches the null scroller above.
	 */
	@Override
	public boolean isAccesDirect()
	{
		return true;
	}

	@Override
	public WDEntier getTypeRemplissage()
	{
		// A new WDEntier is built on each call, so a caller may keep or change the result without
		// affecting later calls.
		return new WDEntier(1);
	}
}
