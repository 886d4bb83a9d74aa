package fr.pcsoft.wdjava.framework.ihm.action;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Actions prédéfinies des champs.
 */
public class WDActionPredefinie
{
	/** Action 1 : ferme la fenêtre dont le code s'exécute. */
	public static void executeActionPredefinie(int action, WDObjet[] parametres)
	{
		if (action != 1)
			WDErreurManager.raiseError("Action prédéfinie inconnue.", String.valueOf(action));
		WDContexte.getFenetreCourante().fermer();
	}
}
