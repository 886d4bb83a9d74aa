/*
 * Repeated zone whose rows come from a data source looked up by name and browsed along a key.
 * lancerInit and afficher both go through remplir. A direct-access zone clears its rows and reads
 * every record itself, building each row from getValeurCelluleLiaisonFichier and tagging it with
 * the record id; a paged zone hands the action to its ScrollerFichier. Selecting a row reads its
 * record back into the source, and detaching the view releases the loader.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import java.util.ArrayList;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.HFRecord;
import fr.pcsoft.wdjava.framework.ihm.LiaisonRupture;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging.PagedFileBinding;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging.ScrollerFichier;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;
import fr.pcsoft.wdjava.framework.ihm.zr.WDRuptureZR;

/**
 * Zone répétée remplie depuis une source (fichier ou requête) parcourue selon une clé : une ligne par
 * enregistrement, dont les attributs liés prennent les rubriques. Elle se remplit à l'ouverture de sa
 * fenêtre, après son code d'initialisation (la requête est alors exécutée) ; sélectionner une ligne
 * place la source sur son enregistrement.
 */
public abstract class FileZoneSource extends WDZoneRepetee implements FileBinding
{
	private String m_nomSource;
	private String m_cle;
	private ScrollerFichier m_scroller;

	/** Source des lignes et sa clé de parcours (les autres options de remplissage sont sans objet ici). */
	public void setSourceRemplissage(String source, String cle, String rubriqueMemorisee, boolean bOption, String filtre, boolean bOptionFiltre)
	{
		m_nomSource = source;
		m_cle = cle;
	}

	@Override
	public HFRecord getSourceDonnees()
	{
		// Looked up on every call, ignoring case and accents; null when no source was set.
		return m_nomSource == null ? null : WDAPIHF.getFichierSansCasseNiAccent(m_nomSource);
	}

	@Override
	public String getCleParcours()
	{
		return m_cle;
	}

	/** Chargeur des lignes par pages (null pour une zone en accès direct). */
	public ScrollerFichier getScrollerFichier()
	{
		// Created on first use and then kept; detacherVue releases it only if it was created.
		if (m_scroller == null)
			m_scroller = creerScroller();
		return m_scroller;
	}

	protected abstract ScrollerFichier creerScroller();

	/** Vrai : la zone charge toutes ses lignes d'un coup ; faux : son chargeur les charge par pages. */
	public abstract boolean isAccesDirect();

	/** Type de remplissage : 1 accès direct, 2 en mémoire. */
	public abstract WDEntier getTypeRemplissage();

	protected LiaisonRupture creerLiaisonRupture(WDRuptureZR descripteurRupture, WDRuptureZR descripteurRuptureSecondaire, String affichageRupture)
	{
		return new LiaisonRupture(this, descripteurRupture, descripteurRuptureSecondaire);
	}

	@Override
	public WDObjet[] getValeurCelluleLiaisonFichier()
	{
		HFRecord source = getSourceDonnees();
		ArrayList<WDAttributZR> attributs = getAttributs();
		WDObjet[] valeurs = new WDObjet[attributs.size()];
		// Values follow attribute order so that row value i belongs to attribute i; RepeatedItem
		// copies each non-null one.
		for (int i = 0; i < valeurs.length; i++)
			valeurs[i] = attributs.get(i).lireRubrique(source);
		return valeurs;
	}

	/** A l'ouverture de la fenêtre : le code d'initialisation de la zone, puis le remplissage. */
	@Override
	public void lancerInit()
	{
		// The zone's own initialisation code runs first, and the fill uses Reexecute so that the
		// source query is executed before any record is read.
		super.lancerInit();
		remplir("Reexecute");
	}

	@Override
	public void afficher(String action)
	{
		remplir(action);
	}

	/** "Reset" : recharge depuis la source ; "Reexecute" : exécute d'abord la requête source. */
	private void remplir(String action)
	{
		// A paged zone leaves clearing and reading to its loader and returns at once.
		if (!isAccesDirect())
		{
			getScrollerFichier().executeAction(action);
			return;
		}
		// Each fill starts from an empty list, which also drops the selection.
		supprimerElements(0);
		HFRecord source = getSourceDonnees();
		// Only Reexecute, in any letter case, runs the source again; Reset or any other action
		// reads the source as it stands.
		if (action.equalsIgnoreCase("Reexecute"))
			source.executer();
		// Reads along m_cle from the first record until lireSuivant returns false. Each row is
		// appended at the current count and keeps the record id cast to int, which
		// positionnerSource uses later.
		for (boolean ok = source.lirePremier(m_cle); ok; ok = source.lireSuivant(m_cle))
			ajouterElement(getNbEnregAffiche(), new RepeatedItem(this, getValeurCelluleLiaisonFichier(), null), (int) source.getIdEnregistrement());
	}

	/** Nombre de lignes, une fois le chargement par pages terminé. */
	@Override
	public WDObjet getOccurrence()
	{
		// With a paged loader, waits for its refresh to end so that the count includes every
		// loaded row.
		if (getScrollerFichier() instanceof PagedFileBinding)
			((PagedFileBinding) getScrollerFichier()).waitForRefresh();
		return super.getOccurrence();
	}

	@Override
	protected void positionnerSource(RepeatedItem ligne)
	{
		// Rows added by code have position -1 and leave the source where it is.
		if (ligne.getPositionHF() >= 0)
			getSourceDonnees().lireEnregistrement(ligne.getPositionHF());
	}

	/** La fenêtre est fermée : le chargement s'arrête. */
	@Override
	public void detacherVue()
	{
		super.detacherVue();
		if (m_scroller != null)
			m_scroller.release();
	}
}
