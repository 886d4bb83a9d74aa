/*
 * Base of the generated project class, and home of the state that lasts for the whole run. The
 * generated subclass's constructor registers the single instance, and windows, associated files,
 * queries and settings are fed in through the setters. initialiserProjet, lancerProjet and
 * terminerProjet are then called in that order. The closing listeners, the window map and the
 * associated-file map live on the instance. The description getters return neutral defaults unless
 * a subclass overrides them.
 */
package fr.pcsoft.wdjava.framework.projet;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fr.pcsoft.wdandroid.WDAbstractLanceur;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Projet en cours d'exécution : la classe générée du projet en hérite et en crée l'unique instance,
 * qui sert d'une exécution du projet à la suivante dans le même processus.
 */
public abstract class WDProjet
{
	/**
	 * Set by the constructor, so getInstance returns the project constructed most recently.
	 */
	private static WDProjet ms_instance;

	/**
	 * Guarded by this instance's lock.
	 */
	private final List<ProjectListener> m_ecouteursFermeture = new ArrayList<ProjectListener>();
	/**
	 * Keyed by the exact name given to ajouterFenetre; lancerProjet looks windows up with the same
	 * key.
	 */
	private final Map<String, WDFenetre> m_fenetres = new HashMap<String, WDFenetre>();
	/**
	 * The keys are upper-cased paths.
	 */
	private final Map<String, Integer> m_fichiersAssocies = new HashMap<String, Integer>();
	/**
	 * initialiserProjet uses this to open the analysis, so it must be set before that call.
	 */
	private String m_nomAnalyse;
	/**
	 * null until initialiserProjet runs.
	 */
	private Context m_contexte;

	protected WDProjet()
	{
		// Assigned before any subclass constructor body runs, so generated code in that body can
		// already reach getInstance.
		ms_instance = this;
	}

	public static WDProjet getInstance()
	{
		return ms_instance;
	}

	/** Les écouteurs restent inscrits d'une exécution du projet à la suivante. */
	public synchronized void ajouterEcouteurFermeture(ProjectListener ecouteur)
	{
		m_ecouteursFermeture.add(ecouteur);
	}

	/** Fin du projet : chaque écouteur de fermeture est prévenu. */
	protected void notifierFermeture()
	{
		List<ProjectListener> ecouteurs;
		synchronized (this)
		{
			// Copies the list under the lock and calls the listeners outside it. A listener may
			// therefore register another listener without a ConcurrentModificationException, and
			// other threads are not blocked during the callbacks. A listener added during the loop
			// is not called this time.
			ecouteurs = new ArrayList<ProjectListener>(m_ecouteursFermeture);
		}
		for (ProjectListener ecouteur : ecouteurs)
			ecouteur.onFermetureProjet();
	}

	public void notifCreationThreadWLSecondaire()
	{
	}

	public boolean isVersionCompatible(int version)
	{
		// version is compared with the device's API level: 21 passes on API 21 and above.
		return android.os.Build.VERSION.SDK_INT >= version;
	}

	public abstract String getPackageRacine();

	// Description générée du projet

	/** Code d'initialisation du projet. */
	public void initProjet()
	{
	}

	public String getVersionApplication()
	{
		return "";
	}

	/** Nom de l'application (titre par défaut des boîtes de dialogue). */
	public String getNomApplication()
	{
		return "";
	}

	public boolean isModeAnsi()
	{
		return false;
	}

	public int getIdIconeApplication()
	{
		return 0;
	}

	public int getInfoPlateforme(EWDInfoPlateforme info)
	{
		return 0;
	}

	public String getFormatMasqueDate()
	{
		return "JJ/MM/AAAA";
	}

	/** Noms des jours, séparés par ';', à partir du lundi. */
	public String getJourSemaine()
	{
		return "";
	}

	/** Noms des mois, séparés par ';'. */
	public String getMoisAnnee()
	{
		return "";
	}

	public void setLangueProjet(int[] langues, int[] alphabets, int langueDefaut)
	{
	}

	public void setNomAnalyseProjet(String nomAnalyse)
	{
		m_nomAnalyse = nomAnalyse;
	}

	public void setModeGestionFichier(boolean mode)
	{
	}

	public void setCreationAutomatiqueFichierDonnees(boolean creation)
	{
	}

	public void setNomCollectionProcedure(String[] noms)
	{
	}

	public void ajouterFenetre(String nom, WDFenetre fenetre)
	{
		m_fenetres.put(nom, fenetre);
	}

	/** Fichier de la conception (clé sans casse, texte après '?' compris) rendu par une ressource. */
	public void ajouterFichierAssocie(String chemin, int idRessource)
	{
		// Locale.ROOT keeps the upper-casing independent of the device language, so "img.png" and
		// "IMG.PNG" share one key. A second path with the same key replaces the first id.
		m_fichiersAssocies.put(chemin.toUpperCase(Locale.ROOT), idRessource);
	}

	/** Ressource d'un fichier associé, 0 si le chemin n'en est pas un. */
	public int getIdFichierAssocie(String chemin)
	{
		Integer id = m_fichiersAssocies.get(chemin.toUpperCase(Locale.ROOT));
		// Unknown paths give 0, which WDOptionMenu.setImage stores as no icon.
		return id == null ? 0 : id;
	}

	public void ajouterRequeteWDR(WDDescRequeteWDR requete)
	{
		WDAPIHF.ajouterRequeteWDR(requete);
	}

	// Exécution

	/** Contexte de l'application (connu une fois le projet initialisé par son lanceur). */
	public Context getContexteAndroid()
	{
		return m_contexte;
	}

	/** Ouvre l'analyse et les fichiers de données, puis exécute le code d'initialisation du projet. */
	public void initialiserProjet(String nomProjet, String nomApplication, String[] arguments)
	{
		// The order matters: the application context comes first, then the analysis that needs it,
		// then the project's own init code, which can therefore use the data files.
		m_contexte = WDAbstractLanceur.getLanceur().getApplicationContext();
		WDAPIHF.ouvrirAnalyse(m_contexte, m_nomAnalyse);
		initProjet();
	}

	/** Ouvre la première fenêtre du projet. */
	public void lancerProjet(String nomFenetre)
	{
		// The name must match one given to ajouterFenetre exactly, letter case included.
		WDAPIFenetre.ouvreFille(m_fenetres.get(nomFenetre));
	}

	/** Termine l'application : toutes les fenêtres se ferment, ce qui termine le projet. */
	public void terminerApplication()
	{
		WDFenetre.fermerTout();
	}

	/** Fin du projet (sa dernière fenêtre est fermée) : écouteurs, code de fin du projet, données. */
	public void terminerProjet()
	{
		// The listeners run before the project's end code.
		notifierFermeture();
		try
		{
			// The end code is a static method named after the concrete class: for a class
			// MonProjet it is MonProjet_TermineProjet. It must be declared on that class, not
			// inherited. If it is missing or fails when called, the result is an
			// IllegalStateException.
			Method termine = getClass().getDeclaredMethod(getClass().getSimpleName() + "_TermineProjet");
			termine.setAccessible(true);
			termine.invoke(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		finally
		{
			// The data files are closed whether or not the end code succeeded.
			WDAPIHF.fermer();
		}
	}
}
