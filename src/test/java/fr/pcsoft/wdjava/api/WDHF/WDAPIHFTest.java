/*
 * Tests WDAPIHF's record access under Robolectric against the five posts and two feeds that ouvrir
 * writes before each test. ouvrir deletes the database file, opens the analysis, creates its
 * files, registers three generated queries and then inserts through the shared buffers m_flux and
 * m_billet. Each test reads, searches, filters, modifies or deletes, and checks the rows it gets,
 * mostly through colonne. fermer closes after every test. The expected values depend on insertion
 * order: feeds get identifiers 1 ("Un") and 2 ("Deux"), and posts get 1 to 5 in the order of the
 * billet calls.
 */
package fr.pcsoft.wdjava.api.WDHF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrelix.androidlecteurrssv2.wdgen.GWDRREQ_BilletDernier;
import com.zalrelix.androidlecteurrssv2.wdgen.GWDRREQ_BilletListe;
import com.zalrelix.androidlecteurrssv2.wdgen.GWDRREQ_BilletListeFavori;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.HFRecord;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WDAPIHFTest
{
	/**
	 * Buffer of the Billet file. billet() fills it before each hAjoute, and the tests read, modify
	 * and delete through it.
	 */
	private HFRecord m_billet;
	private HFRecord m_flux;

	@Before
	public void ouvrir()
	{
		// Starting from no file keeps the identifiers 1 to 5 that the tests look up the same on
		// every run.
		RuntimeEnvironment.getApplication().deleteDatabase("android_lecteur_rss.db");
		WDAPIHF.ouvrirAnalyse(RuntimeEnvironment.getApplication(), "android_lecteur_rss");
		// Creates the files of the analysis opened just above, so it must come after ouvrirAnalyse
		// and before the files are fetched.
		WDAPIHF.hCreationSiInexistant(new WDChaine("*"));
		// Registration lets getRequeteSansCasseNiAccent find these queries by name in
		// lesTroisRequetes.
		WDAPIHF.ajouterRequeteWDR(new GWDRREQ_BilletListe());
		WDAPIHF.ajouterRequeteWDR(new GWDRREQ_BilletDernier());
		WDAPIHF.ajouterRequeteWDR(new GWDRREQ_BilletListeFavori());
		m_flux = WDAPIHF.getFichierSansCasseNiAccent("fluxrss");
		m_billet = WDAPIHF.getFichierSansCasseNiAccent("Billet");
		for (String nom : new String[] { "Un", "Deux" })
		{
			// One buffer is reused: each pass overwrites Nom and adds a new row.
			m_flux.get("Nom").setValeur(nom);
			WDAPIHF.hAjoute(m_flux);
		}
		// Les billets des deux flux s'entrelacent dans l'ordre des identifiants
		billet(1, "2024-01-01 10:00", false);
		billet(2, "2024-04-01 10:00", true);
		billet(1, "2024-03-01 10:00", true);
		billet(2, "2024-01-15 10:00", false);
		billet(1, "2024-02-01 10:00", false);
	}

	@After
	public void fermer()
	{
		WDAPIHF.fermer();
	}

	private void billet(int flux, String date, boolean favori)
	{
		// Dates are given as text, but lesTroisRequetes expects them back as 17-digit values such
		// as 20240301100000000.
		m_billet.getRubriqueSansCasseNiAccent("IDFluxRSS").setValeur(flux);
		m_billet.getRubriqueSansCasseNiAccent("DatePublication").setValeur(date);
		m_billet.getRubriqueSansCasseNiAccent("Favoris").setValeur(favori);
		// Only the third call in ouvrir is both a favourite and in feed 1, so only post 3 starts
		// as read.
		m_billet.getRubriqueSansCasseNiAccent("Lu").setValeur(favori && flux == 1);
		WDAPIHF.hAjoute(m_billet);
	}

	private static WDObjet cle(String nom)
	{
		return WDAPIHF.getRubriqueSansCasseNiAccent(nom);
	}

	/** Valeurs d'une rubrique sur toutes les lignes, lues par indirection. */
	private static List<String> colonne(String source, String rubrique)
	{
		List<String> valeurs = new ArrayList<String>();
		// Moves the source's own position and leaves it out of range. Values are fetched by name,
		// so one helper serves both files and queries.
		for (WDAPIHF.hLitPremier(new WDChaine(source)); !WDAPIHF.hEnDehors(new WDChaine(source)).getBoolean(); WDAPIHF.hLitSuivant(new WDChaine(source)))
			valeurs.add(WDIndirection.get(source + "." + rubrique, 6).getString());
		return valeurs;
	}

	@Test
	public void lesTroisRequetes()
	{
		// The parameter is reached through the query seen as a file and in lower case, while the
		// next blocks use getRequeteSansCasseNiAccent with mixed case.
		WDAPIHF.getFichierSansCasseNiAccent("req_billetliste").getRubriqueSansCasseNiAccent("pidfluxrss").setValeur(1);
		WDAPIHF.hExecuteRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_billetliste"));
		// Feed 1 holds posts 1, 3 and 5 (January, March, February). The expected order is newest
		// first, written as year, month, day, hour, minute, second and millisecond digits.
		assertEquals(Arrays.asList("20240301100000000", "20240201100000000", "20240101100000000"), colonne("REQ_BilletListe", "DatePublication"));
		assertEquals(Arrays.asList("1", "1", "1"), colonne("REQ_BilletListe", "IDFluxRSS"));

		WDAPIHF.getRequeteSansCasseNiAccent("req_billetdernier").get("pIDFluxRSS").setValeur(1);
		WDAPIHF.hExecuteRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_billetdernier"));
		assertEquals(Arrays.asList("20240301100000000"), colonne("REQ_BilletDernier", "DatePublication"));

		WDAPIHF.getRequeteSansCasseNiAccent("req_billetlistefavori").get("pFavoris").setValeur(true);
		WDAPIHF.hExecuteRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_billetlistefavori"));
		// The favourites are post 2 (feed 2, April, not read) and post 3 (feed 1, March, read),
		// which gives 2, 1 here and 0, 1 below.
		assertEquals(Arrays.asList("2", "1"), colonne("REQ_BilletListeFavori", "IDFluxRSS"));
		assertEquals(Arrays.asList("0", "1"), colonne("REQ_BilletListeFavori", "Lu"));
	}

	@Test
	public void rechercheAbsente()
	{
		// Only identifiers 1 to 5 exist.
		WDAPIHF.hLitRecherchePremier(m_billet, cle("idbillet"), new WDEntier(99));
		assertFalse(WDAPIHF.hTrouve(m_billet).getBoolean());
	}

	/** Le flux supprimé est le second : en lisant en arrière, ses billets sont suivis de ceux de l'autre flux. */
	@Test
	public void suppressionArriereDUnFlux()
	{
		WDAPIHF.hLitRechercheDernier(m_billet, cle("idfluxrss"), new WDEntier(2));
		// In idfluxrss order the values run 1, 1, 1, 2, 2. Posts 4 and 2 are deleted, and then
		// stepping back reaches a feed 1 row, where hTrouve turns false and the loop ends.
		while (WDAPIHF.hTrouve(m_billet).getBoolean())
		{
			WDAPIHF.hSupprime(m_billet);
			WDAPIHF.hLitPrecedent(m_billet);
		}
		assertEquals(Arrays.asList("1", "1", "1"), colonne("Billet", "IDFluxRSS"));
	}

	@Test
	public void marquageFiltre()
	{
		WDAPIHF.hFiltre(m_billet, cle("idfluxrss"), new WDEntier(1));
		for (WDAPIHF.hLitPremier(m_billet, cle("idfluxrss")); !WDAPIHF.hEnDehors(m_billet).getBoolean(); WDAPIHF.hLitSuivant(m_billet, cle("idfluxrss")))
		{
			m_billet.get("lu").setValeur(true);
			WDAPIHF.hModifie(m_billet);
		}
		WDAPIHF.hDesactiveFiltre(m_billet);
		// After this read by idbillet, colonne lists the rows in identifier order. Feed 1's posts
		// 1, 3 and 5 now read 1, and posts 2 and 4 still read 0.
		WDAPIHF.hLitPremier(m_billet, cle("idbillet"));
		assertEquals(Arrays.asList("1", "0", "1", "0", "1"), colonne("Billet", "Lu"));
	}

	@Test
	public void modificationRelue()
	{
		WDAPIHF.hLitRecherchePremier(m_billet, cle("IDBillet"), new WDEntier(3));
		m_billet.get("Titre").setValeur("Modifié");
		WDAPIHF.hModifie(m_billet);
		WDAPIHF.hLitPremier(m_billet);
		// The search is by file name rather than the record, yet the assertion reads m_billet, so
		// both forms must fill the same buffer.
		WDAPIHF.hLitRecherchePremier(new WDChaine("billet"), cle("idbillet"), new WDEntier(3));
		assertEquals("Modifié", m_billet.get("titre").getString());
	}

	@Test
	public void positionSauvee()
	{
		WDAPIHF.hLitRecherchePremier(m_flux, cle("idfluxrss"), new WDEntier(2));
		// Only the returned value is needed to come back; hRetourPosition takes no file.
		int position = WDAPIHF.hSauvePosition(m_flux).getInt();
		WDAPIHF.hLitRecherchePremier(m_flux, cle("idfluxrss"), new WDEntier(1));
		WDAPIHF.hRetourPosition(position);
		assertTrue(WDAPIHF.hTrouve(m_flux).getBoolean());
		assertEquals("Deux", m_flux.get("nom").getString());
	}
}
