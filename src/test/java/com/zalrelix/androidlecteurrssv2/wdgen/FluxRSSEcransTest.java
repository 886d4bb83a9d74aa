/*
 * Exercises feed handling through the screens against one StubFlux server started for the whole
 * class; tests may rewrite its feed files with ecrireFlux and ajouterItem. Each test deletes the
 * database first, launches the main window through HoteAndroid, and checks rows, messages answered
 * in advance with repondre, and records read back through WDAPIHF. Some tests point a saved feed
 * at a local port where nothing answers, so that its refresh fails and the resulting message can
 * be checked.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.hf.HFRecord;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Les flux essayés par les écrans comme un nouvel utilisateur, sur les flux servis par le stub. */
@RunWith(RobolectricTestRunner.class)
public class FluxRSSEcransTest
{
	private static StubFlux ms_stub;
	private final HoteAndroid m_hote = new HoteAndroid();
	private final GWDPAndroid_Lecteur_RSS m_projet = GWDPAndroid_Lecteur_RSS.ms_Project;

	@BeforeClass
	public static void demarrerStub() throws Exception
	{
		// The server is shared by every test of the class.
		ms_stub = StubFlux.demarrerSurCopie();
	}

	@AfterClass
	public static void arreterStub() throws Exception
	{
		ms_stub.arreter();
	}

	@Before
	public void viderDonnees()
	{
		// Every test starts with no feed saved, so the main list holds only its two fixed rows and
		// the first feed lands on row 3.
		RuntimeEnvironment.getApplication().deleteDatabase("android_lecteur_rss.db");
	}

	@After
	public void terminer()
	{
		m_hote.terminer();
	}

	/** Textes affichés par une ligne (à partir de 1) d'une zone répétée. */
	private static String ligne(WDChamp zone, int nLigne)
	{
		ListView liste = (ListView) zone.getCompPrincipal();
		StringBuilder sb = new StringBuilder();
		// Rows are numbered from 1 here and adapter positions from 0. Each TextView adds its text
		// and a '|', even when empty or hidden, so a two-text row reads "title|address|".
		textes(liste.getAdapter().getView(nLigne - 1, null, liste), sb);
		return sb.toString();
	}

	private static void textes(View vue, StringBuilder sb)
	{
		if (vue instanceof TextView)
			sb.append(((TextView) vue).getText()).append('|');
		for (int i = 0; vue instanceof ViewGroup && i < ((ViewGroup) vue).getChildCount(); i++)
			textes(((ViewGroup) vue).getChildAt(i), sb);
	}

	/** Ouvre la fenêtre d'ajout par sa ligne, saisit l'adresse, choisit 50 ou 100 articles et valide. */
	private Activity ajouterParLaFenetre(String sFichier, boolean bCent)
	{
		// Row 1 of the main list opens the add window.
		HoteAndroid.toucherLigne(m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS, 1);
		Activity ajout = m_hote.suivre();
		GWDFFEN_FluxNouveau fenetre = m_projet.mWD_FEN_FluxNouveau;
		((EditText) fenetre.mWD_SAI_FLUX_ADRESSE.getCompPrincipal()).setText(ms_stub.m_sAdresse + sFichier);
		(bCent ? fenetre.mWD_SEL_NB_ARTICLE.mWD_SEL_NB_ARTICLE_Option_1 : fenetre.mWD_SEL_NB_ARTICLE.mWD_SEL_NB_ARTICLE_Option_0).getCompPrincipal().performClick();
		fenetre.mWD_BTN_Valider.getCompPrincipal().performClick();
		m_hote.suivre();
		return ajout;
	}

	@Test
	public void ajoutParSonAdresse_listeLeFluxEtRefuseUneAdresseSansFlux()
	{
		Activity principale = m_hote.lancer();
		GWDFFEN_FluxNouveau fenetre = m_projet.mWD_FEN_FluxNouveau;
		m_hote.repondre("OK");
		// logo.png is served but is not a feed, so the error message names it and the add window
		// stays open.
		Activity ajout = ajouterParLaFenetre("logo.png", true);
		assertSame(ajout, m_hote.suivre());
		assertTrue(m_hote.m_messages.toString(), m_hote.m_messages.get(0).contains("logo.png"));

		((EditText) fenetre.mWD_SAI_FLUX_ADRESSE.getCompPrincipal()).setText(ms_stub.m_sAdresse + "sport.xml");
		// Checks the refresh option. The 100-article choice made above still holds, as the saved
		// "#100#" shows.
		fenetre.mWD_INT_OPTION.mWD_INT_OPTION_Option_0.getCompPrincipal().performClick();
		fenetre.mWD_BTN_Valider.getCompPrincipal().performClick();
		assertSame(principale, m_hote.suivre());
		GWDFFEN_Principale.GWDZR_FluxRSS zone = m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS;
		assertEquals(3, zone.getOccurrence().getInt());
		// Row 3 shows the feed's title and its unread count.
		assertTrue(ligne(zone, 3), ligne(zone, 3).contains("L'actualité du sport|") && ligne(zone, 3).contains("(2 non lus)"));
		// The first record of the feed file is the feed just added, because the database started
		// empty.
		HFRecord fluxrss = WDAPIHF.getFichierSansCasseNiAccent("fluxrss");
		WDAPIHF.hLitPremier(fluxrss);
		assertEquals("#100#", fluxrss.getRubriqueSansCasseNiAccent("limite").getString());
		assertTrue(fluxrss.getRubriqueSansCasseNiAccent("actualiser").getBoolean());

		HoteAndroid.toucherLigne(zone, 3);
		m_hote.suivre();
		assertEquals(2, m_projet.mWD_FEN_BilletListe.mWD_ZR_BILLETS.getOccurrence().getInt());
		assertTrue(ligne(m_projet.mWD_FEN_BilletListe.mWD_ZR_BILLETS, 1).contains("Le Tour de France part de Lille"));
	}

	@Test
	public void soixanteBilletsACinquanteEnGardent50_actualiserAjouteLeNouveauNonLu() throws Exception
	{
		// Writes a feed with 60 items, more than the 50 the chosen limit keeps.
		ms_stub.ecrireFlux("soixante.xml", 1, 60);
		m_hote.lancer();
		ajouterParLaFenetre("soixante.xml", false);
		HoteAndroid.toucherLigne(m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS, 3);
		Activity billets = m_hote.suivre();
		GWDFFEN_BilletListe.GWDZR_BILLETS zone = m_projet.mWD_FEN_BilletListe.mWD_ZR_BILLETS;
		assertEquals(50, zone.getOccurrence().getInt());

		ms_stub.ajouterItem("soixante.xml", "<item><title>Tout nouveau</title><link>http://exemple.org/61</link><pubDate>5 Jan 2025 00:00:00 GMT</pubDate></item>");
		HoteAndroid.choisirMenu(billets, "Actualiser");
		// The list still holds 50 after the refresh, with the new item first and saved as unread.
		assertEquals(50, zone.getOccurrence().getInt());
		assertTrue(ligne(zone, 1), ligne(zone, 1).contains("Tout nouveau"));
		HFRecord billet = WDAPIHF.getFichierSansCasseNiAccent("billet");
		WDAPIHF.hLitRecherchePremier(billet, WDAPIHF.getRubriqueSansCasseNiAccent("titre"), new WDChaineA("Tout nouveau"));
		assertFalse(billet.getRubriqueSansCasseNiAccent("lu").getBoolean());
	}

	@Test
	public void toutMettreAJour_actualiseLesFluxEtUnEchecOteLeSablier() throws Exception
	{
		ms_stub.ecrireFlux("maj.xml", 1, 2);
		Activity principale = m_hote.lancer();
		// Feeds are added directly by the procedure, with refresh off.
		GWDCPpFluxRSS.fWD_fluxAjoute(new WDChaineA(ms_stub.m_sAdresse + "maj.xml"), new WDChaineA("#50#"), new WDBooleen(false), new WDEntier(-1));
		GWDCPpFluxRSS.fWD_fluxAjoute(new WDChaineA(ms_stub.m_sAdresse + "cuisine.xml"), new WDChaineA("#50#"), new WDBooleen(false), new WDEntier(-1));
		// Points the second feed at a local port where nothing answers, so its update fails.
		WDAPIHF.getBaseDonnees().execSQL("UPDATE FluxRSS SET Adresse = 'http://127.0.0.1:1/cuisine.xml' WHERE Adresse LIKE '%cuisine.xml'");
		ms_stub.ajouterItem("maj.xml", "<item><title>Mis à jour</title><link>http://exemple.org/maj</link><pubDate>9 Jan 2025 00:00:00 GMT</pubDate></item>");

		m_hote.repondre("OK");
		HoteAndroid.choisirMenu(principale, "Tout mettre à jour");
		// The failure message starts with the failing address, and the other feed was still
		// updated.
		assertTrue(m_hote.m_messages.toString(), m_hote.m_messages.get(0).startsWith("http://127.0.0.1:1/cuisine.xml"));
		HFRecord billet = WDAPIHF.getFichierSansCasseNiAccent("billet");
		WDAPIHF.hLitRecherchePremier(billet, WDAPIHF.getRubriqueSansCasseNiAccent("titre"), new WDChaineA("Mis à jour"));
		assertTrue(WDAPIHF.hTrouve(billet).getBoolean());
		// L'erreur a interrompu le traitement : le sablier qu'il avait affiché ne bloque plus l'écran.
		for (Dialog boite : ShadowDialog.getShownDialogs())
			assertFalse(boite instanceof ProgressDialog && boite.isShowing());
	}

	@Test
	public void recherche_listeAjouteOuSignale() throws Exception
	{
		Activity principale = m_hote.lancer();
		// Row 2 of the main list opens the search window.
		HoteAndroid.toucherLigne(m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS, 2);
		m_hote.suivre();
		GWDFFEN_Rechercher fenetre = m_projet.mWD_FEN_Rechercher;
		((EditText) fenetre.mWD_SAI_TERME.getCompPrincipal()).setText("sport");
		fenetre.mWD_BTN_RECHERCHER.getCompPrincipal().performClick();
		// "sport" gives two results, and row 2 shows the sport feed's title and address.
		assertEquals(2, fenetre.mWD_ZR_RESULTAT.getOccurrence().getInt());
		assertEquals("L'actualité du sport|" + ms_stub.m_sAdresse + "sport.xml|", ligne(fenetre.mWD_ZR_RESULTAT, 2));

		((EditText) fenetre.mWD_SAI_TERME.getCompPrincipal()).setText("pétanque");
		fenetre.mWD_BTN_RECHERCHER.getCompPrincipal().performClick();
		assertEquals(0, fenetre.mWD_ZR_RESULTAT.getOccurrence().getInt());
		// No result leaves the list empty and shows a toast.
		assertEquals("Aucun résultat pour le terme saisi", ShadowToast.getTextOfLatestToast());

		StubFlux arrete = new StubFlux(ms_stub.m_dossier);
		// After this second StubFlux on the same folder is stopped, the next search is expected to
		// fail with a ConnectException, shown in a message answered by the queued OK. The property
		// then points searches back at the shared server.
		arrete.arreter();
		m_hote.repondre("OK");
		fenetre.mWD_BTN_RECHERCHER.getCompPrincipal().performClick();
		assertTrue(m_hote.m_messages.toString(), m_hote.m_messages.get(0).contains("ConnectException"));
		System.setProperty(GWDCPpFluxRSS.PROPRIETE_RECHERCHE, ms_stub.m_sAdresse + "recherche?q=");

		((EditText) fenetre.mWD_SAI_TERME.getCompPrincipal()).setText("SPORT");
		// The search ignores case, so "SPORT" finds the sport feed again.
		fenetre.mWD_BTN_RECHERCHER.getCompPrincipal().performClick();
		// "Ajouter" answers the question asked when a result is touched.
		m_hote.repondre("Ajouter");
		HoteAndroid.toucherLigne(fenetre.mWD_ZR_RESULTAT, 2);
		assertSame(principale, m_hote.suivre());
		assertTrue(ligne(m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS, 3).contains("L'actualité du sport|"));
		HFRecord fluxrss = WDAPIHF.getFichierSansCasseNiAccent("fluxrss");
		WDAPIHF.hLitPremier(fluxrss);
		// A feed added from the search gets "#200#" as its limit.
		assertEquals("#200#", fluxrss.getRubriqueSansCasseNiAccent("limite").getString());
	}

	@Test
	public void relance_actualiseLesFluxMarquesEtNommeCeluiQuiEchoue() throws Exception
	{
		m_hote.lancer();
		// Added with refresh on, so it is refreshed when the project starts again.
		GWDCPpFluxRSS.fWD_fluxAjoute(new WDChaineA(ms_stub.m_sAdresse + "montagne.xml"), new WDChaineA("#50#"), new WDBooleen(true), new WDEntier(-1));
		m_hote.terminer();
		ms_stub.ajouterItem("montagne.xml", "<item><title>Neige en juin</title><link>http://exemple.org/montagne/neige</link><pubDate>Sun, 01 Jun 2025 08:00:00 +0200</pubDate></item>");
		m_hote.lancer();
		// The item added while the project was stopped shows up on relaunch, giving 2 unread.
		assertTrue(ligne(m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS, 3).contains("(2 non lus)"));

		HFRecord fluxrss = WDAPIHF.getFichierSansCasseNiAccent("fluxrss");
		WDAPIHF.hLitPremier(fluxrss);
		// Moving the address to a port where nothing answers makes the startup refresh fail.
		fluxrss.getRubriqueSansCasseNiAccent("adresse").setValeur("http://127.0.0.1:1/montagne.xml");
		WDAPIHF.hModifie(fluxrss);
		m_hote.terminer();
		m_hote.repondre("OK");
		m_hote.lancer();
		// The message names the feed first, then its address.
		assertTrue(m_hote.m_messages.toString(), m_hote.m_messages.get(0).startsWith("Montagne et randonnée:http://127.0.0.1:1/montagne.xml"));
	}
}
