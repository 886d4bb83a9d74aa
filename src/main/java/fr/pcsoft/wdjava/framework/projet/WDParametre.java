/*
 * Gives called windows and threads their own copies of parameter values.
 */
package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Passage des paramètres aux fenêtres et aux threads.
 */
public class WDParametre
{
	/**
	 * La valeur reçue par un paramètre : une copie, car l'appelant peut passer une valeur vivante
	 * (rubrique, attribut de zone répétée, champ) ; null reste null.
	 */
	public static WDObjet traiterParametre(WDObjet valeur, int rang, boolean bLocal, int mode)
	{
		// rang, bLocal and mode do not change the result.
		return valeur == null ? null : valeur.getClone();
	}

	/** Remplace chaque paramètre d'un thread par sa copie : le thread s'exécute plus tard. */
	public static void traiterParametreTraitementNonBloquant(WDObjet[] parametres)
	{
		// The array is changed in place, with ranks counted from 1: the parameter at index 0 is
		// handled as rank 1.
		for (int i = 0; i < parametres.length; i++)
			parametres[i] = traiterParametre(parametres[i], i + 1, true, 0);
	}
}
