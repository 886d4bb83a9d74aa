/*
 * Holds, for each data file, the search context of the thread that owns this object, created on
 * first request.
 */
package fr.pcsoft.wdjava.framework.hf;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.hf.liaison.ContexteRecherche;

import java.util.HashMap;
import java.util.Map;

/**
 * Contexte des fichiers d'un thread : la recherche en cours sur chaque fichier.
 */
public class ContexteFichier
{
	/**
	 * Keyed by file name after WDAPIHF.normaliser.
	 */
	private final Map<String, ContexteRecherche> m_recherches = new HashMap<String, ContexteRecherche>();

	/** Contexte de recherche du fichier nommé (créé vide au premier appel). */
	public ContexteRecherche getContexteRecherche(String nomFichier)
	{
		// Names that normaliser maps to the same key share one search context.
		String cle = WDAPIHF.normaliser(nomFichier);
		ContexteRecherche contexte = m_recherches.get(cle);
		if (contexte == null)
		{
			contexte = new ContexteRecherche();
			m_recherches.put(cle, contexte);
		}
		return contexte;
	}
}
