package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.concurrent.WorkerThread;

/**
 * Contexte d'exécution d'un traitement WLangage.
 * (Squelette : la pile des contextes d'exécution est à compléter par la partie écrans.)
 */
public class WDContexte
{
	public WDContexte()
	{
	}

	/** Fin de l'exécution d'une fonction WLangage ouverte par ContexteManager.getContexte. */
	public void finExecFoncWL()
	{
	}

	/** Demande d'arrêt d'un thread : il est interrompu, l'arrêt est accepté. */
	public boolean demanderArretThread(int mode, WorkerThread thread)
	{
		if (thread != Thread.currentThread())
			thread.interrupt();
		return true;
	}
}
