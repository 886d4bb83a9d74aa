package fr.pcsoft.wdjava.framework.concurrent;

import fr.pcsoft.wdjava.framework.context.ContextSet;
import fr.pcsoft.wdjava.framework.hf.ContexteFichier;

/**
 * Thread qui porte ses propres contextes (exécution, fichiers de données).
 */
public interface ThreadOwner
{
	/** Les contextes propres au thread. */
	ContextSet getResources();

	/** Le contexte des fichiers de données utilisé par le thread. */
	void setHost(ContexteFichier host);

	<T extends ContexteFichier> T getHost();

	/** Demande l'arrêt du thread ; vrai s'il est accepté. */
	boolean requestStop(int mode);

	/** Le thread qui a lancé celui-ci, null pour un thread lancé du thread principal. */
	ThreadOwner getParent();
}
