/*
 * Drives Robolectric's activity lifecycle the way Android would. Robolectric only records
 * startActivity intents. suivre, which must be called after every action, turns those intents into
 * a stack of activity controllers and resumes the previous activity when the top one finishes.
 * Helpers answer alert boxes, pick list or menu entries and tap rows of repeated zones.
 * ajouterFlux and ajouterBillet write records straight into the HF files, so they are meant to be
 * called after lancer.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.hf.HFRecord;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;

/**
 * Joue l'hôte Android sous Robolectric (qui ne fait qu'enregistrer les startActivity) : lance les
 * activités que l'application démarre, reprend la précédente quand une activité se termine,
 * répond aux boîtes de dialogue, choisit les options de menu et touche les lignes des listes.
 */
public class HoteAndroid
{
	/**
	 * Controllers of the running activities, from bottom to top; the last one is in the
	 * foreground.
	 */
	private final ArrayList<ActivityController<? extends Activity>> m_pile = new ArrayList<ActivityController<? extends Activity>>();
	/** Intentions vers d'autres applications (navigateur...). */
	public final List<Intent> m_intentionsExternes = new ArrayList<Intent>();
	/** Messages des boîtes de dialogue auxquelles repondre() a répondu. */
	public final List<String> m_messages = new ArrayList<String>();

	/** Lance l'application par son lanceur ; renvoie l'activité au premier plan. */
	public Activity lancer()
	{
		// setup() takes the launcher through create, start and resume; suivre then picks up
		// whatever it started.
		m_pile.add(Robolectric.buildActivity(GWDPAndroid_Lecteur_RSS.WDLanceur.class).setup());
		return suivre();
	}

	/**
	 * A appeler après chaque action : lance les activités démarrées, détruit celles qui se sont
	 * terminées en reprenant la précédente ; renvoie l'activité au premier plan (null s'il n'y en a plus).
	 */
	public Activity suivre()
	{
		// Whole passes repeat until one changes nothing, because an activity set up here may
		// itself start or finish others.
		boolean change = true;
		while (change)
		{
			change = false;
			Intent intention;
			while ((intention = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			{
				// An intent with no component targets another application, such as a browser, so
				// it is recorded instead of launched.
				if (intention.getComponent() == null)
				{
					m_intentionsExternes.add(intention);
					continue;
				}
				if (!m_pile.isEmpty())
					m_pile.get(m_pile.size() - 1).pause();
				m_pile.add(Robolectric.buildActivity(classe(intention), intention).setup());
				change = true;
			}
			// Scanning from the top down keeps the lower indices valid after a remove. Example
			// with the stack [launcher, main, list]: when list finishes, list is paused, main is
			// resumed, and list is stopped and destroyed. A finishing activity lower in the stack
			// is only stopped and destroyed.
			for (int i = m_pile.size() - 1; i >= 0; i--)
			{
				if (m_pile.get(i).get().isFinishing())
				{
					boolean enHaut = i == m_pile.size() - 1;
					ActivityController<? extends Activity> activite = m_pile.remove(i);
					if (enHaut)
					{
						activite.pause();
						if (!m_pile.isEmpty())
							m_pile.get(m_pile.size() - 1).resume();
					}
					activite.stop().destroy();
					change = true;
				}
			}
		}
		return m_pile.isEmpty() ? null : haut();
	}

	private Activity haut()
	{
		return m_pile.get(m_pile.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classe(Intent intention)
	{
		try
		{
			return (Class<? extends Activity>) Class.forName(intention.getComponent().getClassName());
		}
		catch (ClassNotFoundException e)
		{
			// An unknown class name fails the test instead of returning null.
			throw new AssertionError(e);
		}
	}

	/**
	 * Répondra à la prochaine boîte de dialogue (info, erreur, question) par le bouton de ce libellé,
	 * dès qu'elle s'affiche (à appeler avant l'action qui l'ouvre) ; son message va dans m_messages.
	 */
	public void repondre(final String bouton)
	{
		// Posting to the main looper defers the check until the looper runs, which is after the
		// action that opens the box.
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				AlertDialog boite = boiteAffichee();
				if (boite == null)
				{
					// With no box yet, the runnable reposts itself every 10 ms, so a responder
					// whose box never opens keeps waiting.
					handler.postDelayed(this, 10);
					return;
				}
				// The message is recorded before the button search, so it is kept even when no
				// button matches.
				m_messages.add(String.valueOf(shadowOf(boite).getMessage()));
				// Buttons are tried positive, then negative, then neutral; the first whose text
				// equals the label exactly is clicked.
				for (int quel : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL})
				{
					Button b = boite.getButton(quel);
					if (b != null && b.getText().toString().equals(bouton))
					{
						b.performClick();
						return;
					}
				}
				throw new AssertionError("Pas de bouton " + bouton);
			}
		});
	}

	/** La dernière boîte de dialogue affichée (hors sablier), null s'il n'y en a pas. */
	public static AlertDialog boiteAffichee()
	{
		List<Dialog> boites = ShadowDialog.getShownDialogs();
		// Searches newest first. ProgressDialog is skipped because it is itself an AlertDialog,
		// and boxes that are no longer showing are ignored.
		for (int i = boites.size() - 1; i >= 0; i--)
			if (boites.get(i) instanceof AlertDialog && !(boites.get(i) instanceof ProgressDialog) && boites.get(i).isShowing())
				return (AlertDialog) boites.get(i);
		return null;
	}

	/** Choisit un élément de la liste affichée (menu contextuel) ; faux s'il n'y figure pas. */
	public boolean choisir(String libelle)
	{
		AlertDialog liste = boiteAffichee();
		assertNotNull("Aucune liste affichée", liste);
		CharSequence[] elements = shadowOf(liste).getItems();
		for (int i = 0; i < elements.length; i++)
			if (elements[i].toString().equals(libelle))
			{
				// The position clicked is the index of the first exact text match in the box's
				// item array.
				shadowOf(liste).clickOnItem(i);
				return true;
			}
		return false;
	}

	/** Option du menu d'options d'une activité, telle qu'elle serait montrée. */
	public static MenuItem optionMenu(Activity activite, String libelle)
	{
		// The menu is rebuilt through onCreateOptionsMenu and onPrepareOptionsMenu, so visibility
		// and enabled state reflect the activity as it is now.
		RoboMenu menu = new RoboMenu(activite);
		activite.onCreateOptionsMenu(menu);
		activite.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().toString().equals(libelle))
				return menu.getItem(i);
		throw new AssertionError("Pas d'option " + libelle);
	}

	/** Choisit une option visible et active du menu d'options. */
	public static void choisirMenu(Activity activite, String libelle)
	{
		MenuItem option = optionMenu(activite, libelle);
		assertTrue(libelle + " n'est pas utilisable", option.isVisible() && option.isEnabled());
		// The handler is called directly; no menu is ever displayed.
		activite.onOptionsItemSelected(option);
	}

	/** Touche une ligne (à partir de 1) d'une zone répétée. */
	public static void toucherLigne(WDChamp zone, int ligne)
	{
		ListView liste = (ListView) zone.getCompPrincipal();
		// The 1-based row becomes position ligne - 1. The row view is built anew by the adapter
		// and passed with the adapter's item id.
		liste.performItemClick(liste.getAdapter().getView(ligne - 1, null, liste), ligne - 1, liste.getAdapter().getItemId(ligne - 1));
	}

	/** Appui long sur une ligne (à partir de 1) d'une zone répétée. */
	public static void appuiLongLigne(WDChamp zone, int ligne)
	{
		ListView liste = (ListView) zone.getCompPrincipal();
		// Calls the list's long-click listener directly, so the list must have one set.
		liste.getOnItemLongClickListener().onItemLongClick(liste, liste.getAdapter().getView(ligne - 1, null, liste), ligne - 1, liste.getAdapter().getItemId(ligne - 1));
	}

	/** Termine le projet s'il tourne encore (les fenêtres se ferment), puis les activités restantes. */
	public void terminer()
	{
		// Closing the project finishes its windows; suivre then tears down those activities,
		// emptying the stack.
		GWDPAndroid_Lecteur_RSS.ms_Project.terminerApplication();
		suivre();
	}

	/** Enregistre un flux (données ouvertes) ; renvoie son identifiant. */
	public static long ajouterFlux(String nom, String adresse, String image, String limite, boolean actualiser)
	{
		HFRecord flux = WDAPIHF.getFichierSansCasseNiAccent("fluxrss");
		// Fields are written into the current fluxrss buffer, so the data files must already be
		// open.
		flux.get("Nom").setValeur(nom);
		flux.get("Titre").setValeur(nom);
		flux.get("Adresse").setValeur(adresse);
		flux.get("Image").setValeur(image);
		flux.get("Limite").setValeur(limite);
		flux.get("Actualiser").setValeur(actualiser);
		WDAPIHF.hAjoute(flux);
		// The identifier is read back from the buffer after hAjoute.
		return flux.get("IDFluxRSS").getLong();
	}

	/** Enregistre un billet non favori (données ouvertes) ; renvoie son identifiant. */
	public static long ajouterBillet(long idFlux, String titre, String description, String date, boolean lu, String image, String lien)
	{
		HFRecord billet = WDAPIHF.getFichierSansCasseNiAccent("billet");
		billet.get("IDFluxRSS").setValeur(idFlux);
		billet.get("Titre").setValeur(titre);
		billet.get("Description").setValeur(description);
		billet.get("DatePublication").setValeur(date);
		billet.get("Lu").setValeur(lu);
		billet.get("Image").setValeur(image);
		// Always false here; tests that need favourites update Favoris afterwards.
		billet.get("Favoris").setValeur(false);
		billet.get("Lien").setValeur(lien);
		WDAPIHF.hAjoute(billet);
		return billet.get("IDBillet").getLong();
	}
}
