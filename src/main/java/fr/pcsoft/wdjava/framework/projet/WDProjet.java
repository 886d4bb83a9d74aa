package fr.pcsoft.wdjava.framework.projet;

import java.util.ArrayList;
import java.util.List;

/**
 * Projet en cours d'exécution : la classe générée du projet en hérite et en crée l'unique instance.
 * (Squelette : la partie écrans et données est à compléter.)
 */
public abstract class WDProjet
{
	private static WDProjet ms_instance;

	private final List<ProjectListener> m_ecouteursFermeture = new ArrayList<ProjectListener>();

	protected WDProjet()
	{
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
		return android.os.Build.VERSION.SDK_INT >= version;
	}

	public abstract String getPackageRacine();
}
