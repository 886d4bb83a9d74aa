package fr.pcsoft.wdjava.framework.concurrent;

/**
 * Objet (une fenêtre) qui garde la liste des threads lancés depuis son code.
 */
public interface ThreadContext
{
	void enregistrerThread(WorkerThread thread);

	void supprimerThread(WorkerThread thread);
}
