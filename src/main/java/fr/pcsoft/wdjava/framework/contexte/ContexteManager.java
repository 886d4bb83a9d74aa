package fr.pcsoft.wdjava.framework.contexte;

import fr.pcsoft.wdjava.framework.concurrent.ThreadOwner;
import fr.pcsoft.wdjava.framework.context.ContextSet;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Donne le contexte d'exécution du thread courant à une fonction WLangage.
 */
public class ContexteManager
{
	private static final ThreadLocal<ContextSet> ms_contextes = new ThreadLocal<ContextSet>()
	{
		@Override
		protected ContextSet initialValue()
		{
			return new ContextSet();
		}
	};

	/**
	 * Le contexte d'exécution du thread courant (celui d'un thread WLangage est dans ses
	 * ressources) ; la fonction nommée le rend par finExecFoncWL().
	 */
	public static WDContexte getContexte(String nomFonction)
	{
		Thread courant = Thread.currentThread();
		ContextSet contextes = courant instanceof ThreadOwner ? ((ThreadOwner) courant).getResources() : ms_contextes.get();
		return contextes.get(WDContexte.class);
	}
}
