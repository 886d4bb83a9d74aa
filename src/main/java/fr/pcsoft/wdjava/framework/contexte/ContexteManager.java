/*
 * Picks the execution context for the current thread, either from the thread itself or from the
 * shared per-call store.
 */
package fr.pcsoft.wdjava.framework.contexte;

import fr.pcsoft.wdjava.framework.concurrent.ThreadOwner;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Donne le contexte d'exécution du thread courant à une fonction WLangage.
 */
public class ContexteManager
{
	/**
	 * Le contexte d'exécution du thread courant (celui d'un thread WLangage est dans ses
	 * ressources) ; la fonction nommée le rend par finExecFoncWL().
	 */
	public static WDContexte getContexte(String nomFonction)
	{
		Thread courant = Thread.currentThread();
		// A thread that implements ThreadOwner uses the WDContexte in its own ContextSet. Any
		// other thread, including the main one, gets the WDContexte from
		// WDAppelContexte.getOrCreateContexte.
		return courant instanceof ThreadOwner ? ((ThreadOwner) courant).getResources().get(WDContexte.class)
			: WDAppelContexte.getOrCreateContexte(WDContexte.class);
	}
}
