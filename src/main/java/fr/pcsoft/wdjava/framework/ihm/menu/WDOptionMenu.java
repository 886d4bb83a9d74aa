/*
 * Holds one menu option: its label, icon resource, order number, visibility and state.
 * selectionner is the single entry point for a user's choice. It runs selectionOptionMenu inside
 * WDContexte.executer with the option's window, and only when the listener has been activated and
 * the option is visible and enabled. Many setters from the generated description are accepted and
 * ignored.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Option d'un menu : libellé, image, numéro d'ordre, visibilité et état (4 : grisée).
 */
public class WDOptionMenu
{
	private WDFenetre m_fenetre;
	/**
	 * Starts empty, so a label that was never set shows as an empty item rather than null.
	 */
	private String m_libelle = "";
	private int m_idImage;
	private int m_numero;
	private boolean m_visible = true;
	/**
	 * 0 means enabled; isActive treats every other value, not only 4, as disabled.
	 */
	private int m_etat;
	/**
	 * Stays off until activerEcouteurSelectionMenu is called, so an option whose listener was
	 * never activated ignores selection.
	 */
	private boolean m_ecoute;

	/**
	 * Both constructors ignore their arguments.
	 */
	public WDOptionMenu(boolean instanceDirecte)
	{
	}

	public WDOptionMenu(boolean instanceDirecte, boolean menuPrincipal)
	{
	}

	public void initialiserObjet()
	{
	}

	/** Code de sélection de l'option. */
	public void selectionOptionMenu()
	{
	}

	public void activerEcouteurSelectionMenu()
	{
		m_ecoute = true;
	}

	/** Sélection par l'utilisateur : le code de l'option s'exécute dans le contexte de sa fenêtre. */
	public void selectionner()
	{
		// Checked again at selection time, because visibility and state can change after the menu
		// was built.
		if (m_ecoute && isVisible() && isActive())
			WDContexte.executer(m_fenetre, new Runnable()
			{
				@Override
				public void run()
				{
					// The base selectionOptionMenu is empty, so selecting an option whose class
					// does not override it has no effect.
					selectionOptionMenu();
				}
			});
	}

	public void setFenetre(WDFenetre fenetre)
	{
		m_fenetre = fenetre;
	}

	public void setConteneurMenu(WDMenu menu)
	{
	}

	public void setQuid(long quid)
	{
	}

	public void setNom(String nom)
	{
	}

	public void setType(int type)
	{
	}

	public void setLibelle(String libelle)
	{
		m_libelle = libelle;
	}

	public String getLibelle()
	{
		return m_libelle;
	}

	/** Image : chemin d'un fichier associé au projet. */
	public void setImage(String image)
	{
		// Stores the resource id, looked up without regard to case; an unknown path stores 0,
		// which means no icon.
		m_idImage = WDProjet.getInstance().getIdFichierAssocie(image);
	}

	public int getIdImage()
	{
		return m_idImage;
	}

	public void setNumero(int numero)
	{
		m_numero = numero;
	}

	public int getNumero()
	{
		return m_numero;
	}

	public void setVisible(boolean visible)
	{
		m_visible = visible;
	}

	public boolean isVisible()
	{
		return m_visible;
	}

	public void setEtat(int etat)
	{
		m_etat = etat;
	}

	public boolean isActive()
	{
		return m_etat == 0;
	}

	public void setCochee(boolean cochee)
	{
	}

	public void setAffichageDansActionBar(boolean actionBar)
	{
	}
}
