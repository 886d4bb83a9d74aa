/*
 * Callback pair for recording and removing worker threads on an owning object.
 */
package fr.pcsoft.wdjava.framework.concurrent;

/**
 * Objet qui garde la liste des threads lancés depuis son code (aucun ne le fait ici).
 */
public interface ThreadContext
{
	void enregistrerThread(WorkerThread thread);

	void supprimerThread(WorkerThread thread);
}
