package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Contextes propres au thread appelant, un par classe.
 */
public class WDAppelContexte
{
	private static final ThreadLocal<Map<Class<?>, Object>> ms_contextes = new ThreadLocal<Map<Class<?>, Object>>()
	{
		@Override
		protected Map<Class<?>, Object> initialValue()
		{
			return new HashMap<Class<?>, Object>();
		}
	};

	/** Instance de la classe propre au thread appelant, créée (constructeur sans argument) au premier appel. */
	public static <T> T getOrCreateContexte(Class<T> classe)
	{
		Object contexte = ms_contextes.get().get(classe);
		if (contexte == null)
		{
			try
			{
				contexte = classe.getDeclaredConstructor().newInstance();
			}
			catch (ReflectiveOperationException e)
			{
				WDErreurManager.raiseError("Contexte impossible à créer.", classe.getName(), e.toString());
			}
			ms_contextes.get().put(classe, contexte);
		}
		return classe.cast(contexte);
	}
}
