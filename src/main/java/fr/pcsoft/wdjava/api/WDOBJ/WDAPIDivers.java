/*
 * Hourglass handling through one shared ProgressDialog, and opening an address in an external
 * viewer.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Sablier et actions prédéfinies du système.
 */
public class WDAPIDivers
{
	private static ProgressDialog ms_sablier;

	/** Sablier : une boîte de progression titrée par titreSuivant (un nouveau titre la renomme). */
	public static void sablier(boolean actif)
	{
		// The pending title is consumed on every activation, even when the hourglass is already
		// showing.
		String titre = actif ? WDAPIFenetre.prendreTitreSuivant() : null;
		// The first activation creates an indeterminate progress box that cannot be cancelled;
		// later activations only rename it.
		if (actif && ms_sablier == null)
		{
			ms_sablier = new ProgressDialog(WDFenetre.getActiviteCourante());
			ms_sablier.setIndeterminate(true);
			ms_sablier.setCancelable(false);
			ms_sablier.setTitle(titre);
			ms_sablier.show();
		}
		else if (actif && titre != null)
			ms_sablier.setTitle(titre);
		else if (!actif && ms_sablier != null)
		{
			ms_sablier.dismiss();
			ms_sablier = null;
		}
	}

	/** L'action 21, la seule que le projet demande : ouvre l'adresse donnée (navigateur). */
	public static void executeActionPredefinie(int action, WDObjet[] parametres)
	{
		// Only parametres[0] is read; it is parsed as a URI and opened with ACTION_VIEW.
		WDFenetre.getActiviteCourante().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(parametres[0].getString())));
	}
}
