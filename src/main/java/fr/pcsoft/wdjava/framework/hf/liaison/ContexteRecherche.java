/*
 * Remembers which column the running search uses; it starts null, and setting null again means no
 * search is in progress.
 */
package fr.pcsoft.wdjava.framework.hf.liaison;

/**
 * Recherche en cours sur un fichier : la rubrique (colonne) recherchée.
 */
public class ContexteRecherche
{
	private String m_rubrique;

	/** Rubrique de la recherche en cours, null sans recherche. */
	public String getRubrique()
	{
		return m_rubrique;
	}

	public void setRubrique(String rubrique)
	{
		m_rubrique = rubrique;
	}
}
