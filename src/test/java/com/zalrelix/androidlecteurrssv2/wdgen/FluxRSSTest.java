/*
 * Exercises the GWDCPpFluxRSS feed procedures end to end, against feeds that the StubFlux process
 * serves over HTTP. StubFlux is started once for the whole class, on a temporary copy of the
 * sample feeds. Each test launches the application through HoteAndroid, with an emptied database
 * and the default time zone forced to UTC. It then adds or refreshes feeds and reads the fluxrss
 * and billet records back through WDAPIHF. The tests that rewrite served files only touch the
 * copy.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.HFRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Les procédures de GWDCPpFluxRSS sur les flux servis par le stub. */
@RunWith(RobolectricTestRunner.class)
public class FluxRSSTest
{
	/**
	 * Shared by every test: feed file names are appended to its m_sAdresse to form the URL passed
	 * to fWD_fluxAjoute.
	 */
	private static StubFlux ms_stub;

	@BeforeClass
	public static void demarrerStub() throws Exception
	{
		ms_stub = StubFlux.demarrerSurCopie();
	}

	@AfterClass
	public static void arreterStub() throws Exception
	{
		ms_stub.arreter();
	}

	private final HoteAndroid m_hote = new HoteAndroid();
	/**
	 * Saved in lancer and restored in terminer, so that forcing UTC does not leak into other test
	 * classes.
	 */
	private TimeZone m_fuseau;

	@Before
	public void lancer()
	{
		m_fuseau = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// Deleted before the host starts, so every test begins with empty fluxrss and billet
		// files.
		RuntimeEnvironment.getApplication().deleteDatabase("android_lecteur_rss.db");
		m_hote.lancer();
	}

	@After
	public void terminer()
	{
		m_hote.terminer();
		TimeZone.setDefault(m_fuseau);
	}

	private static WDObjet ajouter(String sFichier, String sLimite)
	{
		// The -1 identifier asks for a new feed. modificationDUnFluxChangeSaLimiteEtSonOption
		// passes an existing identifier instead, and the address is then not used. The boolean
		// ends up in the feed's actualiser field.
		return GWDCPpFluxRSS.fWD_fluxAjoute(new WDChaineA(ms_stub.m_sAdresse + sFichier), new WDChaineA(sLimite), new WDBooleen(true), new WDEntier(-1));
	}

	private static HFRecord fichier(String sNom)
	{
		return WDAPIHF.getFichierSansCasseNiAccent(sNom);
	}

	/** Valeurs d'une rubrique des billets du flux, dans l'ordre des identifiants. */
	private static List<String> billets(long nIDFlux, String sRubrique)
	{
		List<String> valeurs = new ArrayList<String>();
		HFRecord billet = fichier("billet");
		// Positions on the feed's first billet. hTrouve stays true while records with this
		// idfluxrss remain, so a feed with no billets gives an empty list.
		WDAPIHF.hLitRecherchePremier(billet, WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), new WDEntier(nIDFlux));
		while (WDAPIHF.hTrouve(billet).getBoolean())
		{
			valeurs.add(billet.getRubriqueSansCasseNiAccent(sRubrique).getString());
			WDAPIHF.hLitSuivant(billet);
		}
		return valeurs;
	}

	@Test
	public void ajoutPuisActualisationAjouteLesNouveauxBilletsNonLus() throws Exception
	{
		assertTrue(ajouter("sport.xml", "#100#").getBoolean());
		HFRecord fluxrss = fichier("fluxrss");
		// After fWD_fluxAjoute, the fluxrss buffer still holds the record just added, so its
		// fields are read without a search.
		long nID = fluxrss.getRubriqueSansCasseNiAccent("idfluxrss").getLong();
		assertEquals("L'actualité du sport", fluxrss.getRubriqueSansCasseNiAccent("nom").getString());
		assertEquals("#100#", fluxrss.getRubriqueSansCasseNiAccent("limite").getString());
		assertTrue(new File(fluxrss.getRubriqueSansCasseNiAccent("image").getString()).isFile());
		assertEquals("[Le Tour de France part de Lille, Victoire du XV de France]", billets(nID, "titre").toString());
		// Publication dates are stored as text, and these expected values hold only because lancer
		// forced the zone to UTC.
		assertEquals("[20250603073000000, 20250602211500000]", billets(nID, "datepublication").toString());
		assertTrue(new File(billets(nID, "image").get(0)).isFile());
		// The second item carries no image, so its image field stays empty instead of naming a
		// file.
		assertEquals("", billets(nID, "image").get(1));
		assertEquals(2, GWDCPpFluxRSS.fWD_getNbBilletNonLus(new WDEntier(nID)).getInt());

		HFRecord billet = fichier("billet");
		// Marks the first billet by identifier as read, which leaves one unread billet before the
		// refresh.
		WDAPIHF.hLitRecherchePremier(billet, WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), new WDEntier(nID));
		billet.getRubriqueSansCasseNiAccent("lu").setValeur(true);
		WDAPIHF.hModifie(billet);
		ms_stub.ajouterItem("sport.xml", "<item><title>Nouveau billet</title><link>http://exemple.org/sport/nouveau</link><pubDate>Wed, 04 Jun 2025 10:00:00 GMT</pubDate></item>");
		GWDCPpFluxRSS.fWD_actualiseFluxRSS(new WDEntier(nID));
		assertEquals(3, billets(nID, "titre").size());
		assertEquals("Nouveau billet", billets(nID, "titre").get(2));
		// The expected 2 is the old unread billet plus the new one. The total of 3 shows that the
		// refresh neither duplicates existing billets nor resets their read flag.
		assertEquals(2, GWDCPpFluxRSS.fWD_getNbBilletNonLus(new WDEntier(nID)).getInt());
	}

	@Test
	public void encodageDeclareDuFluxEstRespecte()
	{
		assertTrue(ajouter("cuisine.xml", "#50#").getBoolean());
		long nID = fichier("fluxrss").getRubriqueSansCasseNiAccent("idfluxrss").getLong();
		assertEquals("[Gratin de courgettes à la crème]", billets(nID, "titre").toString());
		// The description goes through fWD_formateContenu, so what is compared is the displayed
		// text. Its accented characters must survive the encoding the feed declares.
		assertEquals("Un gratin doré, prêt en 40 minutes.", GWDCPpFluxRSS.fWD_formateContenu(new WDChaineA(billets(nID, "description").get(0))).getString());
	}

	@Test
	public void limiteGardeLesPlusRecentsEtLesFavoris() throws Exception
	{
		ms_stub.ecrireFlux("soixante.xml", 1, 60);
		assertTrue(ajouter("soixante.xml", "#50#").getBoolean());
		long nID = fichier("fluxrss").getRubriqueSansCasseNiAccent("idfluxrss").getLong();
		List<String> titres = billets(nID, "titre");
		// With limit #50#, only the fifty most recent items survive (B11 to B60), so B10 is gone.
		assertEquals(50, titres.size());
		assertFalse(titres.contains("B10"));
		HFRecord billet = fichier("billet");
		WDAPIHF.hLitRecherchePremier(billet, WDAPIHF.getRubriqueSansCasseNiAccent("lien"), new WDChaineA("http://exemple.org/11"));
		billet.getRubriqueSansCasseNiAccent("favoris").setValeur(true);
		WDAPIHF.hModifie(billet);

		ms_stub.ecrireFlux("soixante.xml", 1, 65);
		GWDCPpFluxRSS.fWD_actualiseFluxRSS(new WDEntier(nID));
		titres = billets(nID, "titre");
		// B61 to B65 arrive. The expected 51 are the favourite B11 plus the fifty most recent, B16
		// to B65, so B15 falls just outside the limit.
		assertEquals(51, titres.size());
		assertTrue(titres.contains("B11") && titres.contains("B65") && titres.contains("B16"));
		assertFalse(titres.contains("B15"));
	}

	@Test
	public void adresseEnErreurHTTPAfficheUneErreurEtNAjouteRien()
	{
		// Registered before the call, because the error box opens during fWD_fluxAjoute.
		m_hote.repondre("OK");
		assertFalse(ajouter("absent.xml", "#50#").getBoolean());
		assertTrue(m_hote.m_messages.toString(), m_hote.m_messages.get(0).contains("absent.xml : réponse HTTP 404"));
		WDAPIHF.hLitPremier(fichier("fluxrss"));
		// hEnDehors being true right after hLitPremier means the fluxrss file holds no record at
		// all.
		assertTrue(WDAPIHF.hEnDehors(fichier("fluxrss")).getBoolean());
	}

	@Test
	public void modificationDUnFluxChangeSaLimiteEtSonOption()
	{
		assertTrue(ajouter("montagne.xml", "#50#").getBoolean());
		long nID = fichier("fluxrss").getRubriqueSansCasseNiAccent("idfluxrss").getLong();
		assertTrue(GWDCPpFluxRSS.fWD_fluxAjoute(new WDChaineA("ignorée"), new WDChaineA("#200#"), new WDBooleen(false), new WDEntier(nID)).getBoolean());
		WDAPIHF.hLitRecherchePremier(fichier("fluxrss"), WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), new WDEntier(nID));
		assertEquals("#200#", fichier("fluxrss").getRubriqueSansCasseNiAccent("limite").getString());
		assertFalse(fichier("fluxrss").getRubriqueSansCasseNiAccent("actualiser").getBoolean());
		assertEquals(ms_stub.m_sAdresse + "montagne.xml", fichier("fluxrss").getRubriqueSansCasseNiAccent("adresse").getString());
	}

	@Test
	public void billetHTMLAuxCouleursDeLaFenetre()
	{
		String sTexte = GWDCPpFluxRSS.fWD_billetHTML(new WDChaineA("<Aucun contenu>\r\nLire la suite")).getString();
		// Plain text is escaped and its CR LF becomes a br inside the coloured page. A description
		// that is already HTML goes into the body unchanged.
		assertTrue(sTexte, sTexte.contains("background-color:#191919") && sTexte.contains("&lt;Aucun contenu&gt;<br>Lire la suite"));
		String sHTML = GWDCPpFluxRSS.fWD_billetHTML(new WDChaineA("<p>Un <b>match</b></p>")).getString();
		assertTrue(sHTML, sHTML.contains("<body><p>Un <b>match</b></p></body>"));
	}
}
