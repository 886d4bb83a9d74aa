/*
 * Builds message texts without any lookup table: every getter returns the key itself, followed by
 * the non-empty parameters joined with single spaces.
 */
package fr.pcsoft.wdjava.framework.ressource.message;

/**
 * Messages du framework : le texte d'un message est sa clé suivie de ses paramètres.
 */
public class WDMSG
{
	/** La clé suivie des paramètres non vides, séparés par une espace. */
	public static String formatMessage(String cle, String... parametres)
	{
		return joindre(" ", cle, parametres);
	}

	/** Le début (null : rien) suivi des parties non vides, chacune après le séparateur si le texte n'est pas vide. */
	public static String joindre(String separateur, String debut, String... parties)
	{
		// A null start counts as empty. For example, joindre(" ", "ERR", "a", "", null, "b") gives
		// "ERR a b". With an empty start, joindre(", ", "", "x", "y") gives "x, y", because no
		// separator goes before the first part.
		StringBuilder sb = new StringBuilder(debut == null ? "" : debut);
		for (String p : parties)
			if (p != null && !p.isEmpty())
				sb.append(sb.length() > 0 ? separateur : "").append(p);
		return sb.toString();
	}

	public static String getMessage(String cle, String... parametres)
	{
		return formatMessage(cle, parametres);
	}

	public static String getDetail(String cle)
	{
		return formatMessage(cle);
	}

	public static String getString(String cle)
	{
		return formatMessage(cle);
	}
}
