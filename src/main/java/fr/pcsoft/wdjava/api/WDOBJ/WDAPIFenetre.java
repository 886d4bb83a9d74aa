/*
 * Window opening and closing, plus a one-shot title that the next dialog box or hourglass
 * consumes.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Fonctions des fenêtres : ouverture, fermeture, titre de la prochaine fenêtre.
 */
public class WDAPIFenetre
{
	/**
	 * Set by titreSuivant and cleared by prendreTitreSuivant, so it applies to a single box.
	 */
	private static String ms_titreSuivant;

	public static void ouvreFille(WDFenetre fenetre)
	{
		fenetre.ouvrir(null);
	}

	public static void ouvreFille(WDFenetre fenetre, WDObjet[] parametres)
	{
		fenetre.ouvrir(parametres);
	}

	/** Ferme la fenêtre dont le code s'exécute. */
	public static void ferme()
	{
		WDContexte.getFenetreCourante().fermer();
	}

	public static void ferme(WDFenetre fenetre)
	{
		fenetre.fermer();
	}

	/** Titre de la prochaine boîte de dialogue ou du prochain sablier. */
	public static void titreSuivant(String titre)
	{
		ms_titreSuivant = titre;
	}

	/** Prend le titre donné par titreSuivant (null s'il n'y en a pas). */
	public static String prendreTitreSuivant()
	{
		String titre = ms_titreSuivant;
		// Clearing on read means a later box without its own title falls back to its default
		// title.
		ms_titreSuivant = null;
		return titre;
	}
}
