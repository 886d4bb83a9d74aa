/*
 * Launch activity: on creation it runs main() and then always calls finish(), even when main()
 * throws, and it keeps itself in a static field until destroyed.
 */
package fr.pcsoft.wdandroid;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activité de lancement de l'application : elle exécute main() du projet (qui ouvre la première
 * fenêtre dans sa propre activité), puis se termine.
 */
public abstract class WDAbstractLanceur extends Activity
{
	private static Activity ms_lanceur;

	public abstract void main();

	@Override
	protected void onCreate(Bundle etat)
	{
		super.onCreate(etat);
		ms_lanceur = this;
		try
		{
			main();
		}
		finally
		{
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		// The field is cleared only if it still holds this instance, so destroying an older
		// launcher leaves a newer one in place.
		if (ms_lanceur == this)
			ms_lanceur = null;
		super.onDestroy();
	}

	/** Le lanceur en cours (null une fois détruit). */
	public static Activity getLanceur()
	{
		return ms_lanceur;
	}
}
