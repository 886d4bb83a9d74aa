/*
 * Deletes a file on disk through java.io.File and wraps the outcome as a WLangage boolean.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDBooleen;

import java.io.File;

/**
 * Fonctions WLangage sur les fichiers du disque.
 */
public class WDAPIFichier
{
	/** Supprime le fichier ; faux s'il n'a pas été supprimé (absent, chemin vide...). */
	public static WDBooleen fSupprime(String chemin)
	{
		return new WDBooleen(new File(chemin).delete());
	}
}
