/*
 * Opens an embedded resource as a stream. The class loader is tried first, then the application's
 * Android assets through the current project's context. Null comes back when neither has it, and
 * the caller owns and closes the returned stream.
 */
package fr.pcsoft.wdjava.framework.ressource;

import android.content.Context;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lecture des ressources embarquées : class path puis fichiers "assets" de l'application.
 */
public class ResourceLoader
{
	/** Le flux de la ressource, null quand elle n'existe pas. */
	public static InputStream getResourceStream(String chemin)
	{
		// Both lookups take names relative to their root, so a leading slash is dropped:
		// "/img/logo.png" is looked up as "img/logo.png".
		String nom = chemin.startsWith("/") ? chemin.substring(1) : chemin;
		InputStream flux = ResourceLoader.class.getClassLoader().getResourceAsStream(nom);
		WDProjet projet = WDProjet.getInstance();
		// Without a project instance or without an Android context, only the class path is
		// searched.
		Context contexte = projet == null ? null : projet.getContexteAndroid();
		if (flux == null && contexte != null)
		{
			try
			{
				flux = contexte.getAssets().open(nom);
			}
			catch (IOException e)
			{
				// A missing asset makes open throw, and that is turned into the null result.
				flux = null;
			}
		}
		return flux;
	}
}
