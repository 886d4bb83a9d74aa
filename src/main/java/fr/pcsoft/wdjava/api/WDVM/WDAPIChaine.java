/*
 * Builds a string by replacing %n markers in a format with the matching parameters, scanning the
 * format once from left to right.
 */
package fr.pcsoft.wdjava.api.WDVM;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Fonctions WLangage sur les chaînes.
 */
public class WDAPIChaine
{
	/**
	 * Le format dont chaque %n (n de 1 au nombre de paramètres) est remplacé par le n-ième
	 * paramètre ; un autre % reste tel quel.
	 */
	public static WDObjet chaineConstruit(WDObjet format, String[] parametres)
	{
		String texte = format.getString();
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < texte.length())
		{
			char c = texte.charAt(i++);
			int fin = i;
			// Digits are consumed only right after a '%', and all consecutive digits are taken, so
			// "%12" is read as rank 12, not as rank 1 followed by "2".
			while (c == '%' && fin < texte.length() && Character.isDigit(texte.charAt(fin)))
				fin++;
			// With 3 parameters, "%12" gives rank 12, which is out of range. The '%' is then
			// copied and the digits "12" follow as plain text. "%" with no digits gives rank 0 and
			// stays as it is.
			int rang = fin > i ? Integer.parseInt(texte.substring(i, fin)) : 0;
			if (rang >= 1 && rang <= parametres.length)
			{
				sb.append(parametres[rang - 1]);
				// Skips past the digits that were just replaced.
				i = fin;
			}
			else
				sb.append(c);
		}
		return new WDChaine(sb.toString());
	}
}
