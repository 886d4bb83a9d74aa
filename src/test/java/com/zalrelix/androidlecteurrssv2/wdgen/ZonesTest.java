/*
 * Tests the repeated zones as a user would meet them: the feed list, a feed's billet list, the
 * feed context menu, Tout marquer lu and the favourites. Each test empties the database, launches
 * through HoteAndroid, writes feed and billet records directly, then reloads the window. It reads
 * rows by building them from the list adapter and acts through taps, long presses, menu options
 * and pre-registered dialog answers. Results are checked in the displayed text, colours and
 * images, and by SQL counts on the database.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;

/**
 * Les zones répétées essayées comme un nouvel utilisateur : la liste des flux, celle des billets
 * d'un flux, le menu contextuel d'un flux, "Tout marquer lu" et les favoris.
 */
@RunWith(RobolectricTestRunner.class)
public class ZonesTest
{
	/** Places des champs dans une ligne (ordre de leur ajout à la zone). */
	private static final int NOM = 0, DERNIER_BILLET = 1, IMAGE_FLUX = 2;
	/**
	 * Child indices within a billet-list row and a favourites row. DATE_FAVORI shares index 1 with
	 * CONTENU because the rows belong to different zones.
	 */
	private static final int TITRE = 0, CONTENU = 1, DATE_FAVORI = 1, IMAGE_FAVORI = 2;

	private final HoteAndroid m_hote = new HoteAndroid();
	/**
	 * The project's static instance; its window fields reach the zones once the windows are open.
	 */
	private final GWDPAndroid_Lecteur_RSS m_projet = GWDPAndroid_Lecteur_RSS.ms_Project;

	@Before
	public void viderDonnees()
	{
		// Each test starts from an empty database; the host is launched inside each test, after
		// this.
		RuntimeEnvironment.getApplication().deleteDatabase("android_lecteur_rss.db");
	}

	@After
	public void terminer()
	{
		m_hote.terminer();
	}

	private static long ajouterFlux(String nom, String image)
	{
		// Every feed gets limit #50#, refresh off, and an address derived from its name.
		return HoteAndroid.ajouterFlux(nom, "http://" + nom + "/rss", image, "#50#", false);
	}

	private static long ajouterBillet(long idFlux, String titre, String description, String date, boolean lu, String image)
	{
		return HoteAndroid.ajouterBillet(idFlux, titre, description, date, lu, image, "");
	}

	private static long compter(String sql)
	{
		// Counts come straight from the application's SQLite database, bypassing the HF buffers.
		return DatabaseUtils.longForQuery(WDAPIHF.getBaseDonnees(), sql, null);
	}

	/** Vue du champ de rang donné dans la ligne (à partir de 1) telle que la liste la montre. */
	private static View vue(WDZoneRepetee zone, int ligne, int champ)
	{
		ListView liste = (ListView) zone.getCompPrincipal();
		// ligne is 1-based and champ is a 0-based child index; the row view is built fresh by the
		// adapter.
		return ((ViewGroup) liste.getAdapter().getView(ligne - 1, null, liste)).getChildAt(champ);
	}

	private static String texte(WDZoneRepetee zone, int ligne, int champ)
	{
		return ((TextView) vue(zone, ligne, champ)).getText().toString();
	}

	/** Vrai si la ligne montre l'image (fichier associé) du champ image donné. */
	private static boolean montre(WDZoneRepetee zone, int ligne, int champ, WDImage image)
	{
		int attendu = GWDPAndroid_Lecteur_RSS.ms_Project.getIdFichierAssocie(image.getString());
		// An image with no associated file gives 0 and makes the check false. Otherwise, the
		// drawable must have been created from that resource id.
		return attendu != 0 && shadowOf(((ImageView) vue(zone, ligne, champ)).getDrawable()).getCreatedFromResId() == attendu;
	}

	private static File image(String nom) throws IOException
	{
		File fichier = File.createTempFile("image-" + nom, ".png");
		// Each call copies the sample logo to a new temporary file, so a test can see whether
		// deleting a feed deletes that file.
		Files.copy(new File("stubs/flux/logo.png").toPath(), fichier.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		return fichier;
	}

	@Test
	public void sansFlux_deuxLignesFixesOuvrentAjoutEtRecherche()
	{
		Activity principale = m_hote.lancer();
		GWDFFEN_Principale fenetre = m_projet.mWD_FEN_Principale;
		GWDFFEN_Principale.GWDZR_FluxRSS zone = fenetre.mWD_ZR_FluxRSS;
		// With no feed, the list still shows two fixed rows: add and search.
		assertEquals(2, zone.getOccurrence().getInt());
		assertEquals("Ajouter un flux RSS", texte(zone, 1, NOM));
		assertTrue(montre(zone, 1, IMAGE_FLUX, fenetre.mWD_IMG_ADD));
		assertEquals("Rechercher un flux RSS", texte(zone, 2, NOM));
		assertTrue(montre(zone, 2, IMAGE_FLUX, fenetre.mWD_IMG_RECHERCHER));

		HoteAndroid.toucherLigne(zone, 1);
		assertTrue(m_hote.suivre() instanceof GWDFFEN_FluxNouveau.WDActiviteFenetre);
		m_projet.mWD_FEN_FluxNouveau.fermer();
		// After the add window closes, suivre must return the same main activity instance, not a
		// new one.
		assertSame(principale, m_hote.suivre());
		HoteAndroid.toucherLigne(zone, 2);
		assertTrue(m_hote.suivre() instanceof GWDFFEN_Rechercher.WDActiviteFenetre);
	}

	@Test
	public void deuxFlux_resumeParFluxPuisBilletsDuPlusRecent() throws IOException
	{
		Activity principale = m_hote.lancer();
		long idA = ajouterFlux("Flux A", "");
		ajouterBillet(idA, "Ancien", "<p>Lu déjà</p>", "2012-12-23 08:00", true, "");
		ajouterBillet(idA, "Noël", "<p>Joyeux</p>", "2012-12-25 10:45", false, "");
		ajouterBillet(idA, "Vide", "", "2012-12-24 09:30", false, "");
		ajouterFlux("Flux B", image("b").getPath());
		GWDFFEN_Principale fenetre = m_projet.mWD_FEN_Principale;
		// The records were written after the window opened, so the list is reloaded explicitly.
		fenetre.fWD_actualise();

		GWDFFEN_Principale.GWDZR_FluxRSS zone = fenetre.mWD_ZR_FluxRSS;
		// Feeds follow the two fixed rows, so Flux A is row 3 and Flux B row 4.
		assertEquals(4, zone.getOccurrence().getInt());
		assertEquals("Flux A", texte(zone, 3, NOM));
		// The summary uses the newest billet, Noël, and counts the two unread billets, Noël and
		// Vide.
		assertEquals("Dernier billet le 25/12/2012 à 10:45  (2 non lus)", texte(zone, 3, DERNIER_BILLET));
		assertTrue(montre(zone, 3, IMAGE_FLUX, fenetre.mWD_IMG_DEFAULT));
		assertEquals("Flux B", texte(zone, 4, NOM));
		assertEquals("Aucun billet", texte(zone, 4, DERNIER_BILLET));
		// A feed with its own image file shows a bitmap instead of the default image resource.
		assertTrue(((ImageView) vue(zone, 4, IMAGE_FLUX)).getDrawable() instanceof BitmapDrawable);

		HoteAndroid.toucherLigne(zone, 3);
		Activity liste = m_hote.suivre();
		assertEquals("Flux A", liste.getTitle().toString());
		GWDFFEN_BilletListe.GWDZR_BILLETS billets = m_projet.mWD_FEN_BilletListe.mWD_ZR_BILLETS;
		assertEquals(3, billets.getOccurrence().getInt());
		// Billets appear newest first, whatever their insertion order.
		assertEquals("Noël", texte(billets, 1, TITRE));
		assertEquals("Vide", texte(billets, 2, TITRE));
		assertEquals("<Aucun contenu>", texte(billets, 2, CONTENU));
		assertEquals("Ancien", texte(billets, 3, TITRE));
		// The read billet Ancien and the unread Noël get different title colours.
		assertEquals(WDChamp.couleurAndroid(4737609), ((TextView) vue(billets, 3, TITRE)).getCurrentTextColor());
		assertEquals(WDChamp.couleurAndroid(16777215), ((TextView) vue(billets, 1, TITRE)).getCurrentTextColor());

		liste.onBackPressed();
		assertSame(principale, m_hote.suivre());
		// Registered before the tap, because touching a feed with no billet opens this box; the
		// main window stays in front.
		m_hote.repondre("OK");
		HoteAndroid.toucherLigne(zone, 4);
		assertSame(principale, m_hote.suivre());
		assertEquals("[Ce flux ne contient aucun billet]", m_hote.m_messages.toString());
	}

	@Test
	public void menuContextuelSupprimer_garderPuisSupprimerLeFlux() throws IOException
	{
		Activity principale = m_hote.lancer();
		long idA = ajouterFlux("Flux A", "");
		File imageA = image("a");
		ajouterBillet(idA, "A1", "x", "2012-12-23 08:00", false, imageA.getPath());
		ajouterBillet(idA, "A2", "y", "2012-12-24 08:00", false, "");
		long idB = ajouterFlux("Flux B", "");
		File imageB = image("b");
		ajouterBillet(idB, "B1", "z", "2012-12-25 08:00", false, imageB.getPath());
		GWDFFEN_Principale.GWDZR_FluxRSS zone = m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS;
		m_projet.mWD_FEN_Principale.fWD_actualise();

		// The first confirmation is refused, so the rows and billets must stay unchanged.
		m_hote.repondre("Ne pas supprimer");
		HoteAndroid.appuiLongLigne(zone, 3);
		assertTrue(m_hote.choisir("Supprimer"));
		assertEquals("[Etes-vous sûr de vouloir supprimer ce flux RSS ?]", m_hote.m_messages.toString());
		assertEquals(4, zone.getOccurrence().getInt());
		assertEquals(3, compter("SELECT COUNT(*) FROM Billet"));

		m_hote.repondre("Supprimer");
		HoteAndroid.appuiLongLigne(zone, 3);
		assertTrue(m_hote.choisir("Supprimer"));
		assertEquals(3, zone.getOccurrence().getInt());
		assertEquals("Flux B", texte(zone, 3, NOM));
		assertEquals(0, compter("SELECT COUNT(*) FROM FluxRSS WHERE IDFluxRSS = " + idA));
		assertEquals(0, compter("SELECT COUNT(*) FROM Billet WHERE IDFluxRSS = " + idA));
		// Deleting a feed removes its billets and the image files they name, but leaves another
		// feed's billets and images alone.
		assertFalse(imageA.exists());
		assertEquals(1, compter("SELECT COUNT(*) FROM Billet WHERE IDFluxRSS = " + idB));
		assertTrue(imageB.exists());

		// La ligne fixe de recherche (-2) n'a pas de flux : ni configuration, ni question, ni suppression
		m_hote.repondre("OK");
		HoteAndroid.appuiLongLigne(zone, 2);
		assertTrue(m_hote.choisir("Configurer"));
		assertSame(principale, m_hote.suivre());
		HoteAndroid.appuiLongLigne(zone, 2);
		assertTrue(m_hote.choisir("Supprimer"));
		// The count is still the two confirmations from before: neither choice on the search row
		// opened a box, and the OK responder stays waiting.
		assertEquals(2, m_hote.m_messages.size());
		assertEquals(1, compter("SELECT COUNT(*) FROM FluxRSS"));
	}

	@Test
	public void toutMarquerLu_duFluxPuisDeTous()
	{
		Activity principale = m_hote.lancer();
		long idA = ajouterFlux("Flux A", "");
		ajouterBillet(idA, "A1", "x", "2012-12-23 08:00", false, "");
		ajouterBillet(idA, "A2", "y", "2012-12-24 08:00", false, "");
		long idB = ajouterFlux("Flux B", "");
		ajouterBillet(idB, "B1", "z", "2012-12-25 08:00", false, "");
		ajouterBillet(idB, "B2", "z", "2012-12-26 08:00", false, "");
		GWDFFEN_Principale.GWDZR_FluxRSS zone = m_projet.mWD_FEN_Principale.mWD_ZR_FluxRSS;
		m_projet.mWD_FEN_Principale.fWD_actualise();

		HoteAndroid.toucherLigne(zone, 3);
		Activity liste = m_hote.suivre();
		// From the billet list, the option marks only this feed's billets as read.
		HoteAndroid.choisirMenu(liste, "Tout marquer lu");
		GWDFFEN_BilletListe.GWDZR_BILLETS billets = m_projet.mWD_FEN_BilletListe.mWD_ZR_BILLETS;
		assertEquals(WDChamp.couleurAndroid(4737609), ((TextView) vue(billets, 1, TITRE)).getCurrentTextColor());
		liste.onBackPressed();
		assertSame(principale, m_hote.suivre());
		// Back on the main window, feed A shows no unread billet while feed B keeps its two.
		assertTrue(texte(zone, 3, DERNIER_BILLET).endsWith("(0 non lu)"));
		assertTrue(texte(zone, 4, DERNIER_BILLET).endsWith("(2 non lus)"));

		// From the main window, the same option marks the billets of every feed.
		HoteAndroid.choisirMenu(principale, "Tout marquer lu");
		assertTrue(texte(zone, 4, DERNIER_BILLET).endsWith("(0 non lu)"));
		assertEquals(0, compter("SELECT COUNT(*) FROM Billet WHERE Lu = 0"));
	}

	@Test
	public void favoris_toastSansFavoriPuisListeEtRetrait()
	{
		Activity principale = m_hote.lancer();
		HoteAndroid.choisirMenu(principale, "Favoris");
		// With no favourite, the option only shows a toast and starts no activity.
		assertEquals("Aucun billet favoris", ShadowToast.getTextOfLatestToast());
		assertSame(principale, m_hote.suivre());

		long idA = ajouterFlux("Flux A", "");
		long ancien = ajouterBillet(idA, "Ancien", "x", "2012-12-23 08:00", false, "");
		long noel = ajouterBillet(idA, "Noël", "y", "2012-12-25 10:45", false, "");
		// ajouterBillet always clears Favoris, so favourites are set here by SQL.
		WDAPIHF.getBaseDonnees().execSQL("UPDATE Billet SET Favoris = 1 WHERE IDBillet IN (" + ancien + "," + noel + ")");
		HoteAndroid.choisirMenu(principale, "Favoris");
		m_hote.suivre();
		GWDFFEN_FavorisListe.GWDZR_FAVORIS favoris = m_projet.mWD_FEN_FavorisListe.mWD_ZR_FAVORIS;
		assertEquals(2, favoris.getOccurrence().getInt());
		assertEquals("Noël", texte(favoris, 1, TITRE));
		assertEquals("25/12/2012 à 10:45", texte(favoris, 1, DATE_FAVORI));
		assertTrue(montre(favoris, 1, IMAGE_FAVORI, m_projet.mWD_FEN_FavorisListe.mWD_IMG_DEFAULT));
		assertEquals("Ancien", texte(favoris, 2, TITRE));

		HoteAndroid.toucherLigne(favoris, 1);
		Activity fiche = m_hote.suivre();
		assertEquals("Noël", ((TextView) m_projet.mWD_FEN_BilletFiche.mWD_LIB_TITRE_BILLET.getCompPrincipal()).getText().toString());
		HoteAndroid.choisirMenu(fiche, "Supprimer des favoris");
		m_hote.suivre();
		// After suivre, the favourites zone lists only Ancien.
		assertEquals(1, favoris.getOccurrence().getInt());
		assertEquals("Ancien", texte(favoris, 1, TITRE));
	}
}
