package fr.pcsoft.wdjava.framework.ressource.message;

/**
 * Messages du framework : le texte d'un message est sa clé suivie de ses paramètres.
 */
public class WDMSG
{
	/** La clé suivie des paramètres non vides, séparés par une espace. */
	public static String formatMessage(String cle, String... parametres)
	{
		StringBuilder sb = new StringBuilder(cle == null ? "" : cle);
		for (String p : parametres)
		{
			if (p != null && !p.isEmpty())
				sb.append(sb.length() > 0 ? " " : "").append(p);
		}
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
