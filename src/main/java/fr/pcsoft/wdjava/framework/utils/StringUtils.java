/*
 * Removes accents from text.
 */
package fr.pcsoft.wdjava.framework.utils;

import java.text.Normalizer;

/**
 * Traitements de chaînes.
 */
public class StringUtils
{
	/** Le texte sans ses accents ("é" devient "e"). */
	public static String normalize(String texte)
	{
		// NFD splits an accented letter into its base letter and combining marks, and \p{M}
		// deletes those marks: "é" becomes "e" plus a combining acute, then "e".
		return Normalizer.normalize(texte, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
