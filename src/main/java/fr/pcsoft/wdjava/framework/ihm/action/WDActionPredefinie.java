/*
 * Runs a predefined field action: whatever the action number and parameters, it closes the window
 * whose code is running, found through WDContexte.
 */
package fr.pcsoft.wdjava.framework.ihm.action;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Actions prédéfinies des champs.
 */
public class WDActionPredefinie
{
	/** L'action 1, la seule que le projet demande : ferme la fenêtre dont le code s'exécute. */
	public static void executeActionPredefinie(int action, WDObjet[] parametres)
	{
		WDContexte.getFenetreCourante().fermer();
	}
}
