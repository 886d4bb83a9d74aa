/*
 * One-dimensional, 1-based array whose elements are always created by an IWDAllocateur, so every
 * element has the type that allocator produces. Assignment and cloning copy element by element
 * through ajouter, so each copy gets fresh elements instead of sharing them.
 */
package fr.pcsoft.wdjava.framework;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

/**
 * Tableau WLangage à une dimension dont les éléments sont construits par l'allocateur.
 * Les indices commencent à 1.
 */
public class WDTableauSimple extends WDObjet
{
	/**
	 * Kept so that later additions and clones build the same element type.
	 */
	private final IWDAllocateur m_allocateur;
	private final List<WDObjet> m_elements = new ArrayList<WDObjet>();

	public WDTableauSimple(int nbDimensions, int[] tailles, int type, IWDAllocateur allocateur)
	{
		m_allocateur = allocateur;
		// Only tailles[0] is read. The initial elements hold whatever the allocator creates.
		for (int i = 0; i < tailles[0]; i++)
			m_elements.add(allocateur.creerInstance());
	}

	public int getNbElements()
	{
		return m_elements.size();
	}

	/** L'élément d'indice donné (à partir de 1). */
	public WDObjet get(int indice)
	{
		// Index 0 or an index past the end raises a WDException that names the index and the size.
		// raiseError throws, so the get below is not reached.
		if (indice < 1 || indice > m_elements.size())
			WDErreurManager.raiseError("Indice " + indice + " hors du tableau (" + m_elements.size() + " éléments).");
		return m_elements.get(indice - 1);
	}

	/** Ajoute un nouvel élément construit par l'allocateur, initialisé depuis la valeur donnée si elle existe. */
	public WDObjet ajouter(WDObjet valeur)
	{
		WDObjet element = m_allocateur.creerInstance();
		// A null value keeps the element the allocator created.
		if (valeur != null)
			element.setValeur(valeur);
		m_elements.add(element);
		return element;
	}

	public void supprimerTout()
	{
		m_elements.clear();
	}

	@Override
	public String getString()
	{
		// An array has no text form and reads as "".
		return "";
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		WDObjet v = valeur.getValeur();
		if (!(v instanceof WDTableauSimple))
			WDErreurManager.raiseError("Un tableau ne reçoit qu'un tableau.");
		// Self-assignment guard: clearing first would leave nothing to copy.
		if (v == this)
			return;
		m_elements.clear();
		// Each source element is copied into a new instance through setValeur, so the two arrays
		// never share elements.
		for (WDObjet e : ((WDTableauSimple) v).m_elements)
			ajouter(e);
	}

	@Override
	public WDObjet getClone()
	{
		// An empty array with the same allocator, filled by the assignment below.
		WDTableauSimple copie = new WDTableauSimple(1, new int[] {0}, 0, m_allocateur);
		copie.setValeur(this);
		return copie;
	}
}
