/*
 * Parses an integer from text, falling back to 0 when the text is not one.
 */
package fr.pcsoft.wdjava.framework.utils;

/**
 * Conversions numériques.
 */
public class NumberUtils
{
	/** L'entier écrit dans le texte, 0 s'il n'en est pas un. */
	public static int toInt(String texte)
	{
		try
		{
			// Surrounding blanks are trimmed, so " 42 " gives 42, while "4.2" raises
			// NumberFormatException and gives 0.
			return Integer.parseInt(texte.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
