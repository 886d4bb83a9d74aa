/*
 * Tracks which window or field is running WLangage code, using a static stack. executer pushes the
 * element, runs the code and always pops it, turning an uncaught WDException into an error dialog.
 * getMoiMeme, getMaSource and getFenetreCourante then answer from the top of the stack downward.
 * The stack is a plain ArrayList with no locking.
 */
package fr.pcsoft.wdjava.framework.projet;

import java.util.ArrayList;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.concurrent.WorkerThread;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.HFRecord;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Contexte d'exécution d'un traitement WLangage. La pile statique (thread de l'interface) tient
 * les éléments (fenêtre ou champ) dont le code s'exécute.
 */
public class WDContexte
{
	/**
	 * The top of the stack is the last element; every empiler must be paired with a depiler.
	 */
	private static final ArrayList<WDObjet> ms_pile = new ArrayList<WDObjet>();

	/** Fin de l'exécution d'une fonction WLangage ouverte par ContexteManager.getContexte. */
	public void finExecFoncWL()
	{
	}

	/** Demande d'arrêt d'un thread : il est interrompu, l'arrêt est accepté. */
	public boolean demanderArretThread(int mode, WorkerThread thread)
	{
		// A thread that asks to stop itself is not interrupted; the answer is true in every case.
		if (thread != Thread.currentThread())
			thread.interrupt();
		return true;
	}

	/** Entrée dans le code d'une fenêtre ou d'un champ. */
	public static void empiler(WDObjet element)
	{
		ms_pile.add(element);
	}

	public static void depiler()
	{
		// Removes the top; on an empty stack, remove(-1) throws IndexOutOfBoundsException.
		ms_pile.remove(ms_pile.size() - 1);
	}

	/** Exécute un traitement dans le contexte d'un élément ; une erreur WLangage non traitée l'arrête (sablier ôté) et est affichée. */
	public static void executer(WDObjet element, Runnable traitement)
	{
		// The push comes before the try, so the pop in finally always matches it.
		empiler(element);
		try
		{
			traitement.run();
		}
		catch (WDException e)
		{
			// The hourglass is turned off before the dialog so that it does not stay on behind it.
			WDAPIDivers.sablier(false);
			WDAPIDialogue.erreur(e.getMessage());
		}
		finally
		{
			// Runs on every exit, including other exceptions that pass up to the caller.
			depiler();
		}
	}

	/** L'élément dont le code s'exécute. */
	public static WDObjet getMoiMeme()
	{
		// null when no code is running.
		return ms_pile.isEmpty() ? null : ms_pile.get(ms_pile.size() - 1);
	}

	/** La source de données du champ dont le code s'exécute. */
	public static HFRecord getMaSource()
	{
		WDObjet moi = getMoiMeme();
		// null when the running element is a window or when nothing is running.
		return moi instanceof WDChamp ? ((WDChamp) moi).getSourceDonnees() : null;
	}

	/** La fenêtre dont le code s'exécute (celle du champ pour le code d'un champ). */
	public static WDFenetre getFenetreCourante()
	{
		// Searches from the top down: if window W and then its field F were pushed, F's window is
		// returned. A field with no window is skipped and the search goes on down the stack.
		for (int i = ms_pile.size() - 1; i >= 0; i--)
		{
			WDObjet element = ms_pile.get(i);
			if (element instanceof WDFenetre)
				return (WDFenetre) element;
			if (element instanceof WDChamp && ((WDChamp) element).getFenetre() != null)
				return ((WDChamp) element).getFenetre();
		}
		return null;
	}
}
