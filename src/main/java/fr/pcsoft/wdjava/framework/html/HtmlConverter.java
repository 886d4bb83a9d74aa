/*
 * Turns HTML into plain text with Android's legacy parsing mode; a null input gives an empty
 * string instead of an exception.
 */
package fr.pcsoft.wdjava.framework.html;

import android.text.Html;

/**
 * Conversion d'un texte HTML en texte simple.
 */
public class HtmlConverter
{
	/**
	 * Le texte du HTML : balises ôtées, entités décodées, images retirées, sans les sauts de
	 * ligne qui entourent le tout.
	 */
	public static String toText(String html)
	{
		if (html == null)
			return "";
		return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replace("\uFFFC", "").trim();
	}
}
