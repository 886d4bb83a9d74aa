/*
 * Formats dates and times stored as digit strings by replacing mask tokens with fixed slices of
 * the value. Each public method cuts the value into parts and passes them, with its token list, to
 * appliquerMasque, which scans the mask from left to right.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Fonctions WLangage sur les dates et les heures.
 */
public class WDAPIDate
{
	/**
	 * Order matters: AAAA is tried before AA, so a four-letter year token is not read as two
	 * two-letter ones.
	 */
	private static final String[] JETONS_DATE = {"AAAA", "AA", "MM", "JJ"};
	private static final String[] JETONS_HEURE = {"HH", "MM", "SS"};

	/** La date (AAAAMMJJ) selon le masque (AAAA, AA, MM, JJ) ; "" pour une date vide. */
	public static WDObjet dateVersChaine(WDObjet date, String masque)
	{
		String d = date.getString();
		// A value shorter than 8 characters counts as an empty date, and substring would fail on
		// it anyway.
		if (d.length() < 8)
			return new WDChaine("");
		// For the digits 12345678 and the mask JJ-MM-AA, the parts are 1234, 34, 56 and 78, which
		// gives 78-56-34.
		return new WDChaine(appliquerMasque(masque, JETONS_DATE, new String[] {d.substring(0, 4), d.substring(2, 4), d.substring(4, 6), d.substring(6, 8)}));
	}

	/** L'heure (HHMMSS...) selon le masque (HH, MM, SS) ; "" pour une heure vide. */
	public static WDObjet heureVersChaine(WDObjet heure, String masque)
	{
		String h = heure.getString();
		if (h.isEmpty())
			return new WDChaine("");
		// Pads or truncates to exactly HHMMSS: "093" becomes "093000", so HH:MM gives 09:30, and
		// extra digits such as milliseconds are dropped.
		h = (h + "000000").substring(0, 6);
		return new WDChaine(appliquerMasque(masque, JETONS_HEURE, new String[] {h.substring(0, 2), h.substring(2, 4), h.substring(4, 6)}));
	}

	/** Remplace chaque jeton du masque (le premier de la liste qui convient) par sa valeur. */
	private static String appliquerMasque(String masque, String[] jetons, String[] valeurs)
	{
		StringBuilder sb = new StringBuilder();
		int i = 0;
		suivant:
		while (i < masque.length())
		{
			for (int j = 0; j < jetons.length; j++)
			{
				// At each position, the first token in the list that matches is replaced. The
				// labelled continue then skips the single-character copy below.
				if (masque.startsWith(jetons[j], i))
				{
					sb.append(valeurs[j]);
					i += jetons[j].length();
					continue suivant;
				}
			}
			// A character that starts no token is copied as is, for example "/" or a lone "A".
			sb.append(masque.charAt(i++));
		}
		return sb.toString();
	}
}
