/*
 * Keeps one ContextSet per thread, made on that thread's first use, so each thread gets its own
 * instance of every context class and none is shared between threads.
 */
package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.context.ContextSet;

/**
 * Contextes propres au thread appelant, un par classe.
 */
public class WDAppelContexte
{
	private static final ThreadLocal<ContextSet> ms_contextes = new ThreadLocal<ContextSet>()
	{
		@Override
		protected ContextSet initialValue()
		{
			return new ContextSet();
		}
	};

	/** Instance de la classe propre au thread appelant, créée (constructeur sans argument) au premier appel. */
	public static <T> T getOrCreateContexte(Class<T> classe)
	{
		// Two calls on the same thread reach the same ContextSet, so asking twice for the same
		// class gives back the same object.
		return ms_contextes.get().get(classe);
	}
}
