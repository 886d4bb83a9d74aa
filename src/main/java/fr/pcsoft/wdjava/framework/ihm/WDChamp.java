/*
 * Base of every window field: it keeps position, size, visibility, state, label and text style,
 * and shows them on Android views. Views are built by creerVue and then updated by majVue, which
 * subclasses extend after calling super. Setters that change what is shown call rafraichir, which
 * only reaches the view stored by construireVue, so state set before the window's activity exists
 * is shown when that view is built. The value is the label unless a subclass overrides getValeur
 * and setValeur, and getString always goes through getValeur. Field code such as init runs through
 * WDContexte.executer with the field as MoiMême.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.HFRecord;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuContextuel;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Champ d'une fenêtre : état commun (nom, libellé, position, taille, visibilité, état) et sa vue
 * Android, créée quand l'activité de la fenêtre se construit. La valeur d'un champ est par défaut
 * son libellé.
 */
public abstract class WDChamp extends WDObjet
{
	private WDFenetre m_fenetre;
	private String m_nom = "";
	protected String m_libelle = "";
	/**
	 * Kept from the generated description; setLigne and setHauteur change only the current values,
	 * so these still give the layout's starting point.
	 */
	private int m_yInitial, m_hauteurInitiale;
	/**
	 * Position and size in dp, converted to pixels in getParametresPlacement.
	 */
	private int m_x, m_y, m_largeur, m_hauteur;
	private boolean m_visible = true;
	/**
	 * 0 means enabled; any other value disables the view in majVue.
	 */
	private int m_etat;
	private String m_fichierLie, m_rubriqueLiee;
	private WDMenuContextuel m_menuContextuel;
	/**
	 * Only the view in the window: views made by creerVueLigne for repeated zone lines are not
	 * kept, so rafraichir never updates them.
	 */
	private View m_vue;
	/** Couleur (WLangage, -1 : par défaut) et police du texte du champ. */
	protected int m_couleurTexte = -1;
	/**
	 * Null keeps the view's default typeface.
	 */
	protected WDPolice m_police;

	// Initialisation générée

	public void initialiserObjet()
	{
	}

	public void initialiserSousObjets()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void activerEcoute()
	{
	}

	/** Code d'initialisation du champ, exécuté à l'ouverture de sa fenêtre. */
	public void init()
	{
	}

	protected static WDPolice creerPolice(String nom, double taille, int style)
	{
		return WDPolice.creerPolice(nom, taille, style);
	}

	// Description générée

	public void setFenetre(WDFenetre fenetre)
	{
		m_fenetre = fenetre;
	}

	public WDFenetre getFenetre()
	{
		return m_fenetre;
	}

	public void setNom(String nom)
	{
		m_nom = nom;
	}

	public String getNom()
	{
		return m_nom;
	}

	public void setLibelle(String libelle)
	{
		m_libelle = libelle;
		rafraichir();
	}

	public void setPositionInitiale(int x, int y)
	{
		m_x = x;
		// The first position is also kept as the initial one; only setLigne moves m_y afterwards.
		m_y = m_yInitial = y;
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		m_largeur = largeur;
		m_hauteur = m_hauteurInitiale = hauteur;
	}

	public void setVisibleInitial(boolean visible)
	{
		m_visible = visible;
	}

	public void setEtatInitial(int etat)
	{
		m_etat = etat;
	}

	public void setValeurInitiale(String valeur)
	{
		// Goes through setValeur, so a field that overrides it stores the initial text as its
		// value instead of its label.
		setValeur(new WDChaine(valeur));
	}

	/** Liaison du champ à une rubrique (lue par les zones répétées). */
	public void setLiaisonFichier(String fichier, String rubrique)
	{
		m_fichierLie = fichier;
		m_rubriqueLiee = rubrique;
	}

	public String getFichierLie()
	{
		return m_fichierLie;
	}

	public String getRubriqueLiee()
	{
		return m_rubriqueLiee;
	}

	public void setMenuContextuel(WDMenuContextuel menu)
	{
		m_menuContextuel = menu;
	}

	/** Ouvre le menu contextuel du champ (s'il en a un). */
	public void ouvrirMenuContextuel()
	{
		if (m_menuContextuel != null)
			m_menuContextuel.afficher();
	}

	// Styles et options sans effet visible ici

	public void setQuid(long quid)
	{
	}

	public void setChecksum(String checksum)
	{
	}

	public void setType(int type)
	{
	}

	public void setNote(String note)
	{
	}

	public void setMenuContextuelSysteme()
	{
	}

	public void setNavigable(boolean navigable)
	{
	}

	public void setPlan(int plan)
	{
	}

	public void setAncrage(int ancrage)
	{
	}

	public void setTailleMin(int largeur, int hauteur)
	{
	}

	public void setTailleMax(int largeur, int hauteur)
	{
	}

	public void setAltitude(int altitude)
	{
	}

	public void setTauxAncrage(int a, int b, int c, int d)
	{
	}

	public void setNumTab(int numero)
	{
	}

	public void setLettreAppel(int lettre)
	{
	}

	public void setPersistant(boolean persistant)
	{
	}

	public void setPresenceLibelle(boolean presence)
	{
	}

	public void setStyleLibelle(int couleur, WDPolice police, int cadrage)
	{
		// Stored only; styler applies them when a view is updated, and -1 keeps the default
		// colour.
		m_couleurTexte = couleur;
		m_police = police;
	}

	public void setStyleLibelle(int couleur, int couleurFond, WDPolice police, int cadrage)
	{
		setStyleLibelle(couleur, police, cadrage);
	}

	public void setCadreExterieur(int type, int couleur, int couleurFond, int epaisseur, int rayonX, int rayonY)
	{
	}

	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur)
	{
	}

	public void setRectLibelle(int x, int y, int largeur, int hauteur)
	{
	}

	public void setModeAscenseur(int horizontal, int vertical)
	{
	}

	public void setTypeSaisie(int type)
	{
	}

	public void setMasqueSaisie(WDObjet masque)
	{
	}

	public void setCadrageHorizontal(int cadrage)
	{
	}

	public void setCadrageVertical(int cadrage)
	{
	}

	public void setEllipse(int ellipse)
	{
	}

	// Etat à l'exécution

	public void setVisible(boolean visible)
	{
		m_visible = visible;
		rafraichir();
	}

	public WDObjet getVisible()
	{
		return new WDBooleen(m_visible);
	}

	/** Etat : 0 actif, 4 grisé (ni saisie ni clic). */
	public void setEtat(int etat)
	{
		m_etat = etat;
		rafraichir();
	}

	public void setHauteur(int hauteur)
	{
		m_hauteur = hauteur;
		rafraichir();
	}

	/** Position verticale (en dp) dans la fenêtre. */
	public void setLigne(int y)
	{
		m_y = y;
		rafraichir();
	}

	public WDObjet getYInitial()
	{
		return new WDEntier(m_yInitial);
	}

	public WDObjet getHauteurInitiale()
	{
		return new WDEntier(m_hauteurInitiale);
	}

	// Valeur : le libellé, sauf pour les champs de saisie

	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(m_libelle);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Setting the value therefore rewrites the label and refreshes the view.
		setLibelle(valeur.getString());
	}

	@Override
	public String getString()
	{
		return getValeur().getString();
	}

	// Vue Android

	/** Crée une vue du champ (son état y est ensuite montré par majVue). */
	protected abstract View creerVue(Context contexte);

	/** Montre l'état du champ sur une de ses vues. */
	protected void majVue(View vue)
	{
		// INVISIBLE keeps the field's place in the layout instead of removing it.
		vue.setVisibility(m_visible ? View.VISIBLE : View.INVISIBLE);
		vue.setEnabled(m_etat == 0);
		// Placement is reapplied only to the window's own view once it sits in a FrameLayout.
		// During construireVue the new view is not yet stored in m_vue, so
		// WDFenetre.attacherActivite gives its placement when adding it.
		if (vue == m_vue && vue.getLayoutParams() instanceof FrameLayout.LayoutParams)
			vue.setLayoutParams(getParametresPlacement(vue.getContext()));
	}

	/** Vue du champ dans sa fenêtre (null tant que l'activité de la fenêtre n'est pas construite). */
	public View getCompPrincipal()
	{
		return m_vue;
	}

	/** Crée la vue du champ dans l'activité de sa fenêtre. */
	public View construireVue(Context contexte)
	{
		// The view is stored after majVue has run on it, so that first update skips the placement
		// step.
		return m_vue = creerVueLigne(contexte);
	}

	/** La fenêtre n'a plus d'activité : le champ n'a plus de vue. */
	public void detacherVue()
	{
		// Afterwards rafraichir changes state only, and the next construireVue shows it.
		m_vue = null;
	}

	/** Nouvelle vue du champ montrant son état (pour sa fenêtre ou une ligne de zone répétée). */
	public View creerVueLigne(Context contexte)
	{
		View vue = creerVue(contexte);
		majVue(vue);
		return vue;
	}

	/** Montre une valeur de ligne de zone répétée sur une vue créée par creerVueLigne. */
	public void appliquerLigne(View vue, EWDPropriete propriete, WDObjet valeur)
	{
	}

	/** Placement à la position et à la taille courantes (en dp) dans un FrameLayout. */
	public FrameLayout.LayoutParams getParametresPlacement(Context contexte)
	{
		// Converts dp to pixels with rounding: with density 1.5, a width of 15 dp gives 22.5,
		// rounded to 23 pixels.
		float d = contexte.getResources().getDisplayMetrics().density;
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(Math.round(m_largeur * d), Math.round(m_hauteur * d));
		p.leftMargin = Math.round(m_x * d);
		p.topMargin = Math.round(m_y * d);
		return p;
	}

	protected void rafraichir()
	{
		// Without a view the new state is only kept; majVue shows it when the view is built.
		if (m_vue != null)
			majVue(m_vue);
	}

	/** Source de données du champ pour WDContexte.getMaSource() (une zone répétée donne la sienne). */
	public HFRecord getSourceDonnees()
	{
		return null;
	}

	/** Exécute un traitement du champ (le champ est alors MoiMême). */
	protected void executer(Runnable traitement)
	{
		WDContexte.executer(this, traitement);
	}

	/** A l'ouverture de la fenêtre : le code d'initialisation du champ, dans son contexte. */
	public void lancerInit()
	{
		executer(new Runnable()
		{
			@Override
			public void run()
			{
				init();
			}
		});
	}

	/** Donne au texte d'une vue la couleur et la police du champ. */
	protected void styler(TextView vue)
	{
		// -1 stands for no colour set, so the view keeps its own.
		if (m_couleurTexte != -1)
			vue.setTextColor(couleurAndroid(m_couleurTexte));
		if (m_police != null)
			m_police.appliquer(vue);
	}

	/** Couleur Android d'une couleur WLangage (0xBBGGRR). */
	public static int couleurAndroid(int couleur)
	{
		// The low byte is red and the high byte blue: 0x0000FF gives Color.rgb(255, 0, 0), pure
		// red, and 0xFF0000 gives blue. The alpha is always opaque.
		return Color.rgb(couleur & 0xFF, (couleur >> 8) & 0xFF, (couleur >> 16) & 0xFF);
	}
}
