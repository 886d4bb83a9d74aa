/*
 * Drives the screens through HoteAndroid on the shared project instance
 * GWDPAndroid_Lecteur_RSS.ms_Project. Each test starts from a deleted database, launches the main
 * window, and after each action calls suivre to reach the activity it opened. Data is set up
 * either through the screens or directly with HoteAndroid.ajouterFlux and ajouterBillet. Checks
 * read widgets, messages answered in advance with repondre, and database columns.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelix.androidlecteurrssv2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.projet.ProjectListener;

/**
 * Les écrans essayés comme un nouvel utilisateur : ajout et configuration d'un flux, fiche d'un
 * billet, fin du projet et relance.
 */
@RunWith(RobolectricTestRunner.class)
public class EcransTest
{
	/**
	 * Counts the project endings seen by the listener. It is static because the listener outlives
	 * each test instance.
	 */
	private static int ms_nbFins;
	/**
	 * The project object is shared by all tests, so the listener is added only once.
	 */
	private static boolean ms_ecoute;
	private final HoteAndroid m_hote = new HoteAndroid();
	private final GWDPAndroid_Lecteur_RSS m_projet = GWDPAndroid_Lecteur_RSS.ms_Project;

	@Before
	public void viderDonnees()
	{
		// Every test starts with no feed and no billet, so the main list holds only its two fixed
		// rows.
		RuntimeEnvironment.getApplication().deleteDatabase("android_lecteur_rss.db");
	}

	@After
	public void terminer()
	{
		m_hote.terminer();
	}

	private static long ajouterFlux(String nom, String adresse, String limite, boolean actualiser)
	{
		return HoteAndroid.ajouterFlux(nom, adresse, "", limite, actualiser);
	}

	private static long ajouterBillet(long idFlux, String titre, String date, String lien)
	{
		return HoteAndroid.ajouterBillet(idFlux, titre, "<p>Contenu de " + titre + "</p>", date, false, "", lien);
	}

	/** Colonne booléenne d'un billet, lue dans la base sans déplacer le fichier. */
	private static boolean billet(long id, String colonne)
	{
		// Any nonzero value in the column counts as true.
		return DatabaseUtils.longForQuery(WDAPIHF.getBaseDonnees(), "SELECT " + colonne + " FROM Billet WHERE IDBillet = ?", new String[] {String.valueOf(id)}) != 0;
	}

	private static String texte(View vue)
	{
		return ((TextView) vue).getText().toString();
	}

	private static boolean coche(View vue)
	{
		return ((CompoundButton) vue).isChecked();
	}

	@Test
	public void ajoutDeFlux_validationPuisAnnulation()
	{
		Activity principale = m_hote.lancer();
		HoteAndroid.choisirMenu(principale, "Ajouter un flux");
		Activity ajout = m_hote.suivre();
		GWDFFEN_FluxNouveau fenetre = m_projet.mWD_FEN_FluxNouveau;
		EditText adresse = (EditText) fenetre.mWD_SAI_FLUX_ADRESSE.getCompPrincipal();
		assertEquals("http://", adresse.getText().toString());
		// By default, the refresh option is unchecked and option 0 of the article count, 50, is
		// selected.
		assertFalse(coche(fenetre.mWD_INT_OPTION.mWD_INT_OPTION_Option_0.getCompPrincipal()));
		assertTrue(coche(fenetre.mWD_SEL_NB_ARTICLE.mWD_SEL_NB_ARTICLE_Option_0.getCompPrincipal()));

		adresse.setText("");
		// The answer is queued before the click because the message box is answered while the
		// click is being handled.
		m_hote.repondre("OK");
		fenetre.mWD_BTN_Valider.getCompPrincipal().performClick();
		assertEquals("[Veuillez saisir une adresse valide]", m_hote.m_messages.toString());
		// The same activity comes back, because an invalid address keeps the add window open.
		assertSame(ajout, m_hote.suivre());

		// Un flux enregistré entre-temps paraît dans la fenêtre principale rafraîchie par Annuler.
		ajouterFlux("Flux A", "http://a/rss", "#100#", false);
		fenetre.mWD_BTN_Annuler.getCompPrincipal().performClick();
		assertSame(principale, m_hote.suivre());
		// The count is 3: the two fixed rows plus the feed saved just before Annuler.
		assertEquals(3, m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS.getOccurrence().getInt());
	}

	@Test
	public void configurerUnFlux_montreSesReglages()
	{
		m_hote.lancer();
		// "#100#" with refresh on should show as option 1 of the article count, with the refresh
		// option checked.
		ajouterFlux("Flux A", "http://a/rss", "#100#", true);
		m_projet.mWD_FEN_Principale.fWD_actualise();
		// Row 3 is the first feed after the two fixed rows. The long press opens its menu, and
		// choisir picks the entry.
		HoteAndroid.appuiLongLigne(m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS, 3);
		assertTrue(m_hote.choisir("Configurer"));
		m_hote.suivre();

		GWDFFEN_FluxNouveau fenetre = m_projet.mWD_FEN_FluxNouveau;
		View adresse = fenetre.mWD_SAI_FLUX_ADRESSE.getCompPrincipal();
		assertEquals("http://a/rss", texte(adresse));
		// An existing feed's address can no longer be edited.
		assertFalse(adresse.isEnabled());
		assertTrue(coche(fenetre.mWD_INT_OPTION.mWD_INT_OPTION_Option_0.getCompPrincipal()));
		assertTrue(coche(fenetre.mWD_SEL_NB_ARTICLE.mWD_SEL_NB_ARTICLE_Option_1.getCompPrincipal()));
	}

	@Test
	public void ficheBillet_navigationFavorisEtLien()
	{
		m_hote.lancer();
		long idFlux = ajouterFlux("Flux A", "http://a/rss", "#50#", false);
		ajouterBillet(idFlux, "Le plus ancien", "2012-12-23 08:00", "http://a/3");
		long sansLien = ajouterBillet(idFlux, "Sans lien", "2012-12-24 09:30", "");
		long premier = ajouterBillet(idFlux, "Noël", "2012-12-25 10:45", "http://a/1");
		m_projet.mWD_FEN_Principale.fWD_actualise();
		// Opening the feed lists its billets with the most recent first, so row 1 of the billet
		// list is "Noël".
		HoteAndroid.toucherLigne(m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS, 3);
		m_hote.suivre();
		HoteAndroid.toucherLigne(m_projet.mWD_FEN_BilletListe.mWD_ZR_BILLETS, 1);
		Activity fiche = m_hote.suivre();

		GWDFFEN_BilletFiche fenetre = m_projet.mWD_FEN_BilletFiche;
		// The title shows the billet's date and time in day/month/year form.
		assertEquals("25/12/2012 à 10:45", fiche.getTitle().toString());
		assertEquals("Noël", texte(fenetre.mWD_LIB_TITRE_BILLET.getCompPrincipal()));
		// The label gives the position among the 3 billets, and Précédent is disabled on the first
		// one.
		assertEquals("1/3", texte(fenetre.mWD_LIB_COMPTAGE.getCompPrincipal()));
		assertTrue(shadowOf((WebView) fenetre.mWD_HTML_CONTENU.getCompPrincipal()).getLastLoadDataWithBaseURL().data.contains("Contenu de Noël"));
		assertFalse(fenetre.mWD_BTN_PRECEDENT.getCompPrincipal().isEnabled());
		// Opening a billet marks it read in the database.
		assertTrue(billet(premier, "Lu"));

		fenetre.mWD_BTN_VOIR.getCompPrincipal().performClick();
		m_hote.suivre();
		// The link goes out as an ACTION_VIEW intent, which the host records in
		// m_intentionsExternes.
		Intent lien = m_hote.m_intentionsExternes.get(0);
		assertEquals(Intent.ACTION_VIEW, lien.getAction());
		assertEquals("http://a/1", lien.getDataString());

		HoteAndroid.choisirMenu(fiche, "Ajouter aux favoris");
		assertTrue(billet(premier, "Favoris"));
		View badge = fenetre.mWD_IMG_IMAGE.getCompPrincipal();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(R.drawable.imgfavoris_10, shadowOf(((ImageView) badge).getDrawable()).getCreatedFromResId());
		assertEquals("Ajouté aux favoris", ShadowToast.getTextOfLatestToast());
		// Once the billet is a favorite, the menu entry is disabled.
		assertFalse(HoteAndroid.optionMenu(fiche, "Ajouter aux favoris").isEnabled());

		// The next billet stays unread until it is shown.
		assertFalse(billet(sansLien, "Lu"));
		fenetre.mWD_BTN_SUIVANT.getCompPrincipal().performClick();
		assertEquals("2/3", texte(fenetre.mWD_LIB_COMPTAGE.getCompPrincipal()));
		assertEquals("Sans lien", texte(fenetre.mWD_LIB_TITRE_BILLET.getCompPrincipal()));
		assertTrue(billet(sansLien, "Lu"));
		assertTrue(fenetre.mWD_BTN_PRECEDENT.getCompPrincipal().isEnabled());
		// Without a link, Voir is disabled, and the badge is hidden because this billet is not a
		// favorite.
		assertFalse(fenetre.mWD_BTN_VOIR.getCompPrincipal().isEnabled());
		assertEquals(View.INVISIBLE, badge.getVisibility());
	}

	@Test
	public void fermerLaFenetrePrincipale_termineLeProjetQuiSeRelance()
	{
		if (!ms_ecoute)
		{
			ms_ecoute = true;
			m_projet.ajouterEcouteurFermeture(new ProjectListener()
			{
				@Override
				public void onFermetureProjet()
				{
					ms_nbFins++;
				}
			});
		}
		int nbFins = ms_nbFins;
		// The back key on the main window ends the project: no further activity opens and the
		// listener runs once.
		m_hote.lancer().onBackPressed();
		assertNull(m_hote.suivre());
		assertEquals(nbFins + 1, ms_nbFins);
		assertFalse(m_projet.mWD_FEN_Principale.isOuverte());

		Activity relance = m_hote.lancer();
		assertTrue(relance instanceof GWDFFEN_Principale.WDActiviteFenetre);
		// Relaunching gives a new main window whose list again holds only its two fixed rows.
		assertEquals(2, m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS.getOccurrence().getInt());
	}
}
