/*
 * Wraps an HFRecord for a scroller. It reads the first record and the following ones along one
 * key, saves and restores a record identifier, and computes a per-thousand rank. The HFRecord
 * passed to the latest call is kept in m_fichier, and isEndOfFile, getSavedPosition and
 * restorePosition all work on that record. So one of prepareRead, readFirst, readNext,
 * savePosition or getRelativePosition must be called before them. The options and the lock and
 * load flags are accepted and ignored.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging;

import fr.pcsoft.wdjava.framework.hf.HFRecord;

/**
 * Lecture d'une source pour un chargeur : parcours selon une clé, positions d'enregistrement
 * (identifiant d'un enregistrement, numéro de ligne d'une requête ; -1 hors source).
 * Les options de lecture (verrous, nombre d'enregistrements à lire d'un coup) sont sans objet ici.
 */
public class AccesFichier
{
	/**
	 * The key name is passed unchanged to every lirePremier, lireSuivant and lirePrecedent call.
	 */
	private final String m_cle;
	private HFRecord m_fichier;
	/**
	 * -1 means nothing is saved; prepareRead resets it, so a new read never restores a position
	 * left over from the previous one.
	 */
	private int m_positionSauvee = -1;

	/** cle : rubrique de parcours (null ou "" : la clé courante de la source). */
	public AccesFichier(String cle)
	{
		m_cle = cle;
	}

	/** Prépare une nouvelle lecture de la source. */
	public void prepareRead(HFRecord fichier, int options)
	{
		m_fichier = fichier;
		m_positionSauvee = -1;
	}

	/** Les enregistrements se lisent selon la clé, pas séquentiellement. */
	public boolean isSequentialAccess()
	{
		return false;
	}

	/** Lit le premier enregistrement (le chargeur lit toujours en avant) ; faux si la source est vide. */
	public boolean readFirst(HFRecord fichier, boolean bAvant, boolean bCharger, long options)
	{
		m_fichier = fichier;
		// Only the key is used and bAvant is not looked at, so the read always starts at the first
		// record in key order.
		return fichier.lirePremier(m_cle);
	}

	/** Lit nb enregistrements plus loin dans le sens de lecture. */
	public void readNext(HFRecord fichier, boolean bAvant, boolean bCharger, long nb, long options)
	{
		m_fichier = fichier;
		// Makes at most nb reads and stops after the first read that leaves the source: with nb 5
		// on the last record, the first lireSuivant goes out and the loop ends after that one
		// read.
		for (long i = 0; i < nb && !fichier.isEnDehors(); i++)
		{
			// bAvant true moves forward along the key; false moves back.
			if (bAvant)
				fichier.lireSuivant(m_cle);
			else
				fichier.lirePrecedent(m_cle);
		}
	}

	/** Vrai quand la dernière lecture est sortie de la source. */
	public boolean isEndOfFile()
	{
		return m_fichier.isEnDehors();
	}

	/** Position de l'enregistrement courant (-1 hors source), retenue par getSavedPosition. */
	public int savePosition(HFRecord fichier)
	{
		m_fichier = fichier;
		// The record identifier is narrowed to int; a negative value means the record is outside
		// the source and makes getSavedPosition return null.
		m_positionSauvee = (int) fichier.getIdEnregistrement();
		return m_positionSauvee;
	}

	/** Dernière position retenue ({source, position}), null sans. */
	public Object[] getSavedPosition()
	{
		// The array pairs the source that was current at save time with the saved identifier, for
		// example {file, 42} after savePosition on record 42.
		return m_positionSauvee < 0 ? null : new Object[] {m_fichier, m_positionSauvee};
	}

	/** Replace la source sur l'enregistrement de la position (le mode est sans objet) ; faux s'il n'existe plus. */
	public boolean restorePosition(int position, int mode)
	{
		// A negative position returns false without touching the source; otherwise the result of
		// lireEnregistrement decides.
		return position >= 0 && m_fichier.lireEnregistrement(position);
	}

	/** Rang de l'enregistrement courant dans l'ordre de la clé, en millièmes du nombre d'enregistrements ; -1 hors source. */
	public int getRelativePosition(HFRecord fichier, int options)
	{
		m_fichier = fichier;
		int nb = fichier.getNbEnregistrements();
		long id = fichier.getIdEnregistrement();
		// An empty source, or a current record outside the source, gives -1 before any read is
		// made.
		if (nb == 0 || id < 0)
			return -1;
		int rang = 0;
		// Walks from the first record in key order until it meets the current identifier, counting
		// the records before it. The walk leaves the source on that record, or outside the source
		// if the identifier is never met.
		for (boolean ok = fichier.lirePremier(m_cle); ok && fichier.getIdEnregistrement() != id; ok = fichier.lireSuivant(m_cle))
			rang++;
		// Computed in long so that 1000 × rang does not overflow: with nb 4 and the record third
		// in key order (rang 2) the result is 500, and the first record always gives 0.
		return (int) (1000L * rang / nb);
	}
}
