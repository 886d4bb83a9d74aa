/*
 * Shows a short Android toast with the given text, using the Android context held by the WDProjet
 * singleton.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import android.widget.Toast;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Messages brefs (toasts).
 */
public class WDAPIToast
{
	public static void toastAffiche(String message)
	{
		Toast.makeText(WDProjet.getInstance().getContexteAndroid(), message, Toast.LENGTH_SHORT).show();
	}
}
