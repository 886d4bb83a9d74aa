/*
 * Turns a computed "File.Item" name into the item object of a data file or query.
 */
package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

/**
 * Accès à un élément par son nom calculé.
 */
public class WDIndirection
{
	/** Rubrique désignée par "Fichier.Rubrique" (fichier ou requête). */
	public static WDObjet get(String nom, int options)
	{
		// Splits at the last dot: "Client.Nom" looks up file Client and item Nom. A name without a
		// dot raises an error.
		int point = nom.lastIndexOf('.');
		if (point < 0)
			WDErreurManager.raiseError("Elément inconnu.", nom);
		// Both lookups ignore case and accents.
		return WDAPIHF.getFichierSansCasseNiAccent(nom.substring(0, point)).getRubriqueSansCasseNiAccent(nom.substring(point + 1));
	}
}
