/*
 * Tests the runtime's named threads, semaphores, signals and critical sections. The static fWD_
 * procedures of this class are launched through WDAPIThread.threadExecute and record what they do
 * in a shared trace, which the test thread then checks together with thread states. Durations
 * given to the runtime count hundredths of a second, so the tests sleep or poll in milliseconds to
 * let a worker reach a given point.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.api.WDVM.WDAPIThread;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.concurrent.ThreadManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.poo.WDClasse;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Threads, sémaphores, signaux et sections critiques du runtime ; les procédures lancées sont
 * les méthodes statiques fWD_* de cette classe, trouvées dans le paquet wdgen du projet.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseThreadTest
{
	/**
	 * Synchronized because worker threads append to it while the test thread reads it. It is
	 * cleared before each test.
	 */
	static final List<String> ms_trace = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void projet()
	{
		ms_trace.clear();
		// The project is created only once. The anonymous subclass supplies the root package under
		// which procedure names given to lancer are resolved.
		if (WDProjet.getInstance() == null)
		{
			new WDProjet()
			{
				@Override
				public String getPackageRacine()
				{
					return "com.zalrelix.androidlecteurrssv2";
				}
			};
		}
	}

	public static WDObjet fWD_travail(WDObjet duree)
	{
		WDAPIThread.threadPause(duree.getInt());
		// The first test sets its own parameter to 0 after the launch and still expects "fin 20",
		// so the thread must work on its own copy of the parameter.
		ms_trace.add("fin " + duree.getString());
		return null;
	}

	public static void fWD_semaphore()
	{
		// The first attempt waits at most 5 hundredths and reports false while the test thread
		// holds "sem". The second attempt waits without limit and reports true once "sem" is
		// released.
		ms_trace.add("pris " + WDAPIThread.semaphoreDebut("sem", 5).getBoolean());
		ms_trace.add("pris " + WDAPIThread.semaphoreDebut("sem").getBoolean());
		WDAPIThread.semaphoreFin("sem");
	}

	public static void fWD_deuxPauses(WDObjet duree)
	{
		WDAPIThread.threadPause(duree.getInt());
		WDAPIThread.threadPause(20);
	}

	public static void fWD_semaphoreDeuxFois()
	{
		WDAPIThread.semaphoreDebut("double");
		// Taken twice and never released, so the test can check that ending the thread gives both
		// slots back.
		WDAPIThread.semaphoreDebut("double");
	}

	public static void fWD_semaphoreAttente()
	{
		ms_trace.add("pris " + WDAPIThread.semaphoreDebut("plein", 40).getBoolean());
	}

	public static void fWD_signal()
	{
		WDAPIThread.signalAttend("sig");
		ms_trace.add("réveillé");
	}

	public static void fWD_section()
	{
		WDAPIThread.sectionCritiqueDebut();
		ms_trace.add("thread dans la section");
		WDAPIThread.sectionCritiqueFin();
	}

	private static void lancer(String nom, String procedure, WDObjet... parametres)
	{
		WDAPIThread.threadExecute(nom, 0, new WDChaineA("BaseThreadTest." + procedure), parametres);
	}

	@Test
	public void procedureDuProjetDansUnThreadNomme()
	{
		WDEntier duree = new WDEntier(20);
		lancer("Calcul", "fWD_travail", duree);
		duree.setValeur(0);
		// Thread names are looked up regardless of case, and 0 means the thread is still running.
		assertEquals(0, WDAPIThread.threadEtat("CALCUL").getInt());
		// Setting a priority returns the previous one, 1, and reading it back gives 2.
		assertEquals(1, WDAPIThread.threadPriorite("Calcul", 2).getInt());
		assertEquals(2, WDAPIThread.threadPriorite("Calcul").getInt());
		assertTrue(WDAPIThread.threadAttend("Calcul").getBoolean());
		assertEquals(-1, WDAPIThread.threadEtat("Calcul").getInt());
		assertEquals("[fin 20]", ms_trace.toString());
	}

	@Test
	public void threadArreteInterromptLeThread() throws Exception
	{
		lancer("Long", "fWD_travail", new WDEntier(3000));
		// A pause of 3000 hundredths is 30 s, yet the polling below allows only about 1 s.
		// Stopping the thread must interrupt the pause, after which the procedure still runs on
		// and records "fin 3000".
		assertTrue(WDAPIThread.threadArrete("Long").getBoolean());
		assertEquals(-1, WDAPIThread.threadEtat("Long").getInt());
		for (int i = 0; i < 100 && ms_trace.isEmpty(); i++)
			Thread.sleep(10);
		assertEquals("[fin 3000]", ms_trace.toString());
	}

	@Test
	public void threadRelanceSousLeMemeNomResteConnu() throws Exception
	{
		lancer("Relance", "fWD_deuxPauses", new WDEntier(3000));
		WDAPIThread.threadArrete("Relance");
		// The stopped thread is still in its second pause when its name is reused.
		lancer("Relance", "fWD_travail", new WDEntier(100));
		// L'ancien thread finit sa seconde pause (200 ms) pendant que le nouveau tourne encore
		Thread.sleep(400);
		// After 400 ms, the new thread's 1 s pause is still running, so the old thread ending
		// under the same name must not unregister that name.
		assertEquals(0, WDAPIThread.threadEtat("Relance").getInt());
		assertTrue(WDAPIThread.threadAttend("Relance").getBoolean());
		assertEquals("[fin 100]", ms_trace.toString());
	}

	@Test
	public void procedureInconnueEstUneErreur()
	{
		try
		{
			lancer("X", "fWD_absente");
			fail();
		}
		catch (WDException e)
		{
			// A procedure that cannot be found is refused at launch, and no thread is left under
			// the given name.
			assertEquals(-1, WDAPIThread.threadEtat("X").getInt());
		}
	}

	@Test
	public void semaphoreUnSeulDetenteurALaFois() throws Exception
	{
		WDAPIThread.semaphoreCree("sem");
		assertTrue(WDAPIThread.semaphoreDebut("sem").getBoolean());
		lancer("S", "fWD_semaphore");
		// Waiting for the first trace entry ensures the timed attempt ran while the test thread
		// held the semaphore.
		while (ms_trace.isEmpty())
			Thread.sleep(5);
		WDAPIThread.semaphoreFin("sem");
		WDAPIThread.threadAttend("S");
		WDAPIThread.semaphoreDetruit("sem");
		assertEquals("[pris false, pris true]", ms_trace.toString());
	}

	@Test
	public void semaphorePrisDeuxFoisRenduALaFinDuThread()
	{
		WDAPIThread.semaphoreCree("double", 2);
		lancer("Double", "fWD_semaphoreDeuxFois");
		WDAPIThread.threadAttend("Double");
		// Both slots of "double" are free again once its thread has ended, so each timed attempt
		// succeeds.
		assertTrue(WDAPIThread.semaphoreDebut("double", 5).getBoolean());
		assertTrue(WDAPIThread.semaphoreDebut("double", 5).getBoolean());
		WDAPIThread.semaphoreDetruit("double");
	}

	@Test
	public void attenteDeSemaphoreReveilleeGardeSonDelai() throws Exception
	{
		WDAPIThread.semaphoreCree("plein");
		WDAPIThread.semaphoreDebut("plein");
		lancer("Attente", "fWD_semaphoreAttente");
		// The object the runtime waits on for "plein" is fetched so the test can wake the waiter
		// itself.
		Object semaphore = ThreadManager.getSemaphore("plein", false);
		// Wake-ups at 100, 150 and 200 ms all fall inside the 400 ms wait while "plein" is still
		// held. The waiter must go back to waiting each time and finally report false.
		for (long reveil : new long[] {100, 50, 50})
		{
			Thread.sleep(reveil);
			synchronized (semaphore)
			{
				semaphore.notifyAll();
			}
		}
		assertTrue(WDAPIThread.threadAttend("Attente", 100).getBoolean());
		assertEquals("[pris false]", ms_trace.toString());
		WDAPIThread.semaphoreDetruit("plein");
	}

	@Test
	public void signalApresUneAttenteExpireeNEstPasPerdu()
	{
		// Waiting on "perdu", which was never created, times out with false. The modification that
		// follows must still be seen by the next wait, which returns true.
		assertFalse(WDAPIThread.signalAttend("perdu", 5).getBoolean());
		WDAPIThread.signalModifie("perdu");
		assertTrue(WDAPIThread.signalAttend("perdu", 5).getBoolean());
		WDAPIThread.signalDetruit("perdu");
	}

	@Test
	public void signalReveilleSonAttente() throws Exception
	{
		WDAPIThread.signalCree("sig");
		lancer("Attente", "fWD_signal");
		Thread.sleep(50);
		// The thread is blocked on "sig", so nothing has been recorded yet.
		assertTrue(ms_trace.isEmpty());
		WDAPIThread.signalModifie("sig");
		assertTrue(WDAPIThread.threadAttend("Attente", 100).getBoolean());
		assertEquals("[réveillé]", ms_trace.toString());
		WDAPIThread.signalDetruit("sig");
	}

	@Test
	public void sectionCritiqueEntreeEtQuittee() throws Exception
	{
		WDAPIThread.sectionCritiqueDebut();
		lancer("Section", "fWD_section");
		// Gives the thread time to reach sectionCritiqueDebut and block there.
		Thread.sleep(50);
		ms_trace.add("principal sort");
		WDAPIThread.sectionCritiqueFin();
		WDAPIThread.threadAttend("Section");
		// The test thread's entry comes first, which shows that the worker entered only after
		// sectionCritiqueFin.
		assertEquals("[principal sort, thread dans la section]", ms_trace.toString());
	}

	@Test(expected = WDException.class)
	public void finDUneSectionCritiqueJamaisOuverteEstUneErreur()
	{
		WDAPIThread.sectionCritiqueFin("inconnue");
	}

	@Test
	public void structureTableauDeBilletsEtMembres()
	{
		GWDCstructFluxRSS flux = new GWDCstructFluxRSS();
		// Members are found by name without their mWD_ prefix and regardless of case.
		fr.pcsoft.wdjava.framework.WDTableauSimple billets = (fr.pcsoft.wdjava.framework.WDTableauSimple) flux.getMembre("TabBillet");
		// ajouter(null) appends a new GWDCstructBillet element, and elements are numbered from 1.
		WDObjet billet = billets.ajouter(null);
		assertTrue(billet instanceof GWDCstructBillet);
		((WDClasse) billet).getMembre("sTitre").setValeur("Un titre");
		assertSame(billet, billets.get(1));
		assertEquals("Un titre", ((WDClasse) billets.get(1)).getMembre(0).m_refMembre.getString());
		// Member 4 of the feed structure is the array itself. Index 5 is past the last member, so
		// getMembre returns null.
		WDClasse.Membre membre = flux.getMembre(4);
		assertEquals("mWD_tabBillet", membre.m_strNomMembre);
		assertSame(billets, membre.m_refMembre);
		assertNull(flux.getMembre(5));
	}

	@Test
	public void copieDeStructureIndependante()
	{
		GWDCstructBillet billet = new GWDCstructBillet();
		billet.getMembre("stitre").setValeur(new WDChaine("A"));
		// getClone copies the members, so changing the original to "B" afterwards leaves "A" in
		// the copy.
		WDClasse copie = (WDClasse) billet.getClone();
		billet.getMembre("stitre").setValeur("B");
		assertEquals("A", copie.getMembre("STITRE").getString());
		assertFalse(copie == billet);
	}
}
