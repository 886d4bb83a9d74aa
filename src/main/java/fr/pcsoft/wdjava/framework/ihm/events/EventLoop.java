/*
 * Lets blocking code keep the app responsive by calling processEvents over and over while it
 * waits. On the main thread it takes due messages from the main queue through the hidden
 * MessageQueue.next() and dispatches them itself; on any other thread it only sleeps.
 */
package fr.pcsoft.wdjava.framework.ihm.events;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Boucle d'événements imbriquée : un traitement bloquant (dialogue, attente) laisse l'interface
 * vivre en appelant processEvents tant qu'il attend.
 */
public class EventLoop
{
	/**
	 * Cached on first use; only the main-thread path of processEvents ever reaches it.
	 */
	private static Method ms_suivant;

	/**
	 * Sur le thread principal, traite les messages arrivés à échéance, sinon attend 10 ms (ce qui
	 * laisse venir les messages différés) ; hors du thread principal, attend 10 ms.
	 */
	public static void processEvents()
	{
		// Other threads have no main queue to drain, so they just give up the CPU for 10 ms.
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			SystemClock.sleep(10);
			return;
		}
		MessageQueue file = Looper.myQueue();
		// When nothing is due, sleeping keeps the caller's wait loop from spinning at full speed.
		if (file.isIdle())
		{
			SystemClock.sleep(10);
			return;
		}
		// isIdle is checked before each next(), so next() is only asked for a message while one is
		// due.
		while (!file.isIdle())
		{
			Message message = suivant(file);
			// Runs the message's callback or its handler's handleMessage on the calling main
			// thread.
			message.getTarget().dispatchMessage(message);
		}
	}

	/** MessageQueue.next(), caché. */
	private static Message suivant(MessageQueue file)
	{
		try
		{
			if (ms_suivant == null)
			{
				// next is not public API, so it is looked up by name and opened with
				// setAccessible.
				ms_suivant = MessageQueue.class.getDeclaredMethod("next");
				ms_suivant.setAccessible(true);
			}
			return (Message) ms_suivant.invoke(file);
		}
		catch (InvocationTargetException e)
		{
			// This catch must come before the ReflectiveOperationException catch, since
			// InvocationTargetException is a subclass of it. A RuntimeException thrown inside
			// next() is rethrown unchanged; anything else is wrapped.
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
