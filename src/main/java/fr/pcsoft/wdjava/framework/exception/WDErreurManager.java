/*
 * Turns error messages into WDException throws or log entries. raiseError and both reportError
 * variants throw and never return normally, while showError and handleThrowable only write to
 * ErrorLog.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.log.ErrorLog;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Lève, signale et journalise les erreurs du framework.
 */
public class WDErreurManager
{
	/** Lève une WDException portant le message et ses détails. */
	public static void raiseError(String message, String... details)
	{
		// The message and its details are joined with WDMSG.joindre, using newline separators.
		throw new WDException(WDMSG.joindre("\n", message, details));
	}

	/** Signale une erreur : elle est levée comme une WDException. */
	public static void reportError(String message)
	{
		raiseError(message);
	}

	/** Signale une erreur dont la pile d'appel va au journal. */
	public static void reportError(String message, Object[] pile)
	{
		// The stack is logged first, because the raise below throws.
		ErrorLog.log(message + " " + java.util.Arrays.toString(pile));
		raiseError(message);
	}

	/** Affiche une erreur sans interrompre l'appelant : elle va au journal. */
	public static void showError(String message, String... details)
	{
		// Logs only, so the caller keeps running.
		ErrorLog.log(WDMSG.joindre("\n", message, details));
	}

	/** Traite une exception d'un thread : elle va au journal. */
	public static void handleThrowable(Throwable t)
	{
		ErrorLog.logException("WDErreurManager", t);
	}
}
