/*
 * Window. ouvrir builds its fields, takes its parameters and runs the initialisation code in its
 * context, then starts its nested activity class. That activity gives the fields their views
 * through attacherActivite. A static list keeps the open windows in opening order; it decides
 * which activity is in front and which window fermerTout closes first, and closing the last one
 * ends the project. fermer runs fermetureFenetre, finishes the activity and drops the field views,
 * so a later ouvrir starts again from fresh fields.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import java.util.ArrayList;

import fr.pcsoft.wdandroid.WDAbstractLanceur;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuContextuel;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Fenêtre : ses champs, son menu principal et son activité (la classe imbriquée WDActiviteFenetre
 * de la fenêtre générée). La fin de la dernière fenêtre ouverte termine le projet.
 */
public abstract class WDFenetre extends WDObjet
{
	/**
	 * Open windows in opening order, the newest last.
	 */
	private static final ArrayList<WDFenetre> ms_ouvertes = new ArrayList<WDFenetre>();

	private String m_nom = "";
	private String m_titre = "";
	/**
	 * -1 keeps the activity's default background.
	 */
	private int m_couleurFond = -1;
	private final ArrayList<WDChamp> m_champs = new ArrayList<WDChamp>();
	private WDMenuPrincipal m_menuPrincipal;
	/**
	 * Set before init runs and cleared at the start of fermer, so init may close the window, and a
	 * fermer called again from fermetureFenetre does nothing.
	 */
	private boolean m_ouverte;
	private WDActivite m_activite;

	// Code généré

	protected abstract void creerChamps();

	public abstract void initialiserObjet();

	/** Reçoit les paramètres de la fenêtre. */
	public void declarerGlobale(WDObjet[] parametres)
	{
	}

	/** Initialisation : celle de chaque champ, puis le code de la fenêtre qui redéfinit init. */
	public void init()
	{
		// Loops over a copy so field init code that changes m_champs does not break the iteration.
		for (WDChamp champ : new ArrayList<WDChamp>(m_champs))
			champ.lancerInit();
	}

	/** Code exécuté à chaque fermeture de la fenêtre. */
	public void fermetureFenetre()
	{
	}

	public void activerEcoute()
	{
	}

	public void terminerInitialisation()
	{
	}

	public abstract boolean isMaximisee();

	public abstract boolean isAvecBarreDeTitre();

	public abstract boolean isAvecBarreSysteme();

	public abstract boolean isAvecAscenseurAuto();

	public abstract boolean isAvecActionBar();

	public abstract String getNomGabarit();

	public WDFenetre getWDFenetreThis()
	{
		return this;
	}

	public void ajouter(String nom, WDChamp champ)
	{
		m_champs.add(champ);
	}

	public void ajouterMenuPrincipal(WDMenuPrincipal menu)
	{
		m_menuPrincipal = menu;
	}

	/** Le menu contextuel est ouvert par le champ qui le désigne (setMenuContextuel). */
	public void ajouterMenuContextuel(WDMenuContextuel menu)
	{
	}

	public WDMenuPrincipal getMenuPrincipal()
	{
		return m_menuPrincipal;
	}

	/** Les variables globales de la fenêtre sont lues par ses champs générés. */
	public void ajouterVariableGlobale(String nom, WDObjet valeur)
	{
	}

	/** Paramètre attendu absent (indice à partir de 0). */
	public void erreurPassageParametreFenetre(int nbParametres, int indice)
	{
		// The index is shown counting from 1: indice 0 gives Paramètre 1.
		WDErreurManager.raiseError("Paramètre " + (indice + 1) + " absent à l'ouverture de la fenêtre " + m_nom + ".",
			nbParametres + " paramètre(s) reçu(s).");
	}

	/** Entrée dans une procédure locale de la fenêtre (la fenêtre devient MoiMême). */
	public void initExecProcLocale(String nom)
	{
		// Each call must be matched by finExecProcLocale, which pops the same context entry.
		WDContexte.empiler(this);
	}

	public void finExecProcLocale()
	{
		WDContexte.depiler();
	}

	public void verifierOuverte()
	{
		if (!m_ouverte)
			WDErreurManager.raiseError("La fenêtre " + m_nom + " n'est pas ouverte.");
	}

	public boolean isOuverte()
	{
		return m_ouverte;
	}

	// Description générée

	public void setNom(String nom)
	{
		m_nom = nom;
	}

	public WDObjet getNom()
	{
		return new WDChaine(m_nom);
	}

	@Override
	public String getString()
	{
		return m_nom;
	}

	public void setTitre(String titre)
	{
		m_titre = titre;
		// Without an activity, the title waits for attacherActivite.
		if (m_activite != null)
			m_activite.setTitle(titre);
	}

	public void setCouleurFond(int couleur)
	{
		m_couleurFond = couleur;
	}

	public void setQuid(long quid)
	{
	}

	public void setChecksum(String checksum)
	{
	}

	public void setType(int type)
	{
	}

	public void setMenuContextuelSysteme()
	{
	}

	public void setNote(String note)
	{
	}

	public void setCouleur(int couleur)
	{
	}

	public void setPositionInitiale(int x, int y)
	{
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
	}

	public void setTailleMin(int largeur, int hauteur)
	{
	}

	public void setTailleMax(int largeur, int hauteur)
	{
	}

	public void setVisibleInitial(boolean visible)
	{
	}

	public void setPersistant(boolean persistant)
	{
	}

	public void setGFI(boolean gfi)
	{
	}

	public void setAnimationFenetre(int animation)
	{
	}

	public void setImageFond(String image, int mode, int x, int y)
	{
	}

	// Ouverture et fermeture

	/** Ouvre la fenêtre (champs, paramètres, initialisation), puis lance son activité ; rien si elle est ouverte. */
	public void ouvrir(WDObjet[] parametres)
	{
		if (m_ouverte)
			return;
		// Reopening after a close rebuilds the fields instead of adding them twice.
		m_champs.clear();
		m_menuPrincipal = null;
		creerChamps();
		initialiserObjet();
		declarerGlobale(parametres);
		m_ouverte = true;
		ms_ouvertes.add(this);
		WDContexte.executer(this, new Runnable()
		{
			@Override
			public void run()
			{
				init();
			}
		});
		// L'initialisation a pu fermer la fenêtre.
		if (!m_ouverte)
			return;
		// This window has no activity yet, so the new one is started from the foreground activity
		// or from the launcher.
		Context contexte = getActiviteCourante();
		Intent intent;
		try
		{
			// The activity is the nested class WDActiviteFenetre of the generated window, found by
			// its binary name Outer$WDActiviteFenetre; a missing class is turned into an unchecked
			// error.
			intent = new Intent(contexte, Class.forName(getClass().getName() + "$WDActiviteFenetre"));
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
		contexte.startActivity(intent);
	}

	/** Ferme la fenêtre : fermetureFenetre, puis fin de son activité. */
	public void fermer()
	{
		if (!m_ouverte)
			return;
		m_ouverte = false;
		WDContexte.executer(this, new Runnable()
		{
			@Override
			public void run()
			{
				fermetureFenetre();
			}
		});
		// The activity is kept aside because detacherActivite clears m_activite.
		Activity activite = m_activite;
		detacherActivite();
		if (activite != null)
			activite.finish();
		ms_ouvertes.remove(this);
		// The project ends only when no window is left open.
		if (ms_ouvertes.isEmpty())
			WDProjet.getInstance().terminerProjet();
	}

	/** Ferme toutes les fenêtres ouvertes, la dernière ouverte d'abord. */
	public static void fermerTout()
	{
		// Each fermer removes that window from the list, so the loop ends once all are closed, the
		// last of them ending the project.
		while (!ms_ouvertes.isEmpty())
			ms_ouvertes.get(ms_ouvertes.size() - 1).fermer();
	}

	/** Construit les vues des champs dans l'activité de la fenêtre. */
	public void attacherActivite(WDActivite activite)
	{
		// Stored first so getActiviteCourante and setTitre see the activity right away.
		m_activite = activite;
		activite.setTitle(m_titre);
		FrameLayout racine = new FrameLayout(activite);
		if (m_couleurFond != -1)
			racine.setBackgroundColor(WDChamp.couleurAndroid(m_couleurFond));
		// Each field builds its view in this activity and is placed at its dp position in the root
		// FrameLayout.
		for (WDChamp champ : m_champs)
			racine.addView(champ.construireVue(activite), champ.getParametresPlacement(activite));
		activite.setContentView(racine);
	}

	private void detacherActivite()
	{
		// Fields drop their views so later changes stop reaching a finished activity.
		m_activite = null;
		for (WDChamp champ : m_champs)
			champ.detacherVue();
	}

	public WDActivite getActivite()
	{
		return m_activite;
	}

	/** L'activité au premier plan : celle de la dernière fenêtre ouverte qui en a une, sinon le lanceur. */
	public static Activity getActiviteCourante()
	{
		for (int i = ms_ouvertes.size() - 1; i >= 0; i--)
		{
			Activity activite = ms_ouvertes.get(i).m_activite;
			// An activity whose finish was already called is skipped in favour of an older
			// window's activity or the launcher.
			if (activite != null && !activite.isFinishing())
				return activite;
		}
		return WDAbstractLanceur.getLanceur();
	}
}
