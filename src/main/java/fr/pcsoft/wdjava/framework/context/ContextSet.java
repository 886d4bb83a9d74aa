/*
 * Per-thread registry that creates one instance per requested class on first use, through its
 * no-argument constructor, and returns the same instance afterwards. Both methods synchronize on
 * the set, so concurrent first requests for a class create only one instance.
 */
package fr.pcsoft.wdjava.framework.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Ensemble de contextes d'un thread : une instance par classe, créée à la première demande.
 */
public class ContextSet
{
	private final Map<Class<?>, Object> m_instances = new HashMap<Class<?>, Object>();

	/** L'instance de la classe pour cet ensemble (construite sans argument au besoin). */
	public synchronized <T> T get(Class<T> classe)
	{
		// The class object is the key, so each class has at most one instance per set.
		Object instance = m_instances.get(classe);
		if (instance == null)
		{
			try
			{
				java.lang.reflect.Constructor<T> constructeur = classe.getDeclaredConstructor();
				// Also allows classes whose no-argument constructor is private.
				constructeur.setAccessible(true);
				instance = constructeur.newInstance();
			}
			catch (ReflectiveOperationException e)
			{
				// A missing constructor or a construction failure becomes an unchecked
				// IllegalStateException that carries the cause.
				throw new IllegalStateException(e);
			}
			m_instances.put(classe, instance);
		}
		return classe.cast(instance);
	}

	/** Oublie les instances (fin du thread). */
	public synchronized void release()
	{
		// After release, the next get builds fresh instances.
		m_instances.clear();
	}
}
