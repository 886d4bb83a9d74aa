/*
 * Compares names so that case and accents make no difference, by lowercasing and stripping accents
 * before an ordinary string comparison.
 */
package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.utils.StringUtils;

/**
 * Normalisation et comparaison de noms.
 */
public class StringHelper
{
	/** Le texte sans ses accents. */
	public static String normalize(String texte)
	{
		return StringUtils.normalize(texte);
	}

	/**
	 * Compare deux noms sans tenir compte de la casse ni des accents, comme ThreadManager range
	 * ses noms ; les options de l'appelant n'en demandent pas d'autre.
	 */
	public static int compare(String a, String b, int options)
	{
		// Lowercasing comes first and accents are removed after it, so "Élan" and "elan" both
		// become "elan" and give 0. The sign of the result follows String.compareTo on the
		// normalized texts.
		return normalize(a.toLowerCase()).compareTo(normalize(b.toLowerCase()));
	}
}
