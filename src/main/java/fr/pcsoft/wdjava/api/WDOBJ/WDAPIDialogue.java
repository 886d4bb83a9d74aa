/*
 * Blocking message boxes built on AlertDialog. afficher shows the box, then pumps nested events
 * until the box is dismissed, and returns the index of the clicked button. dialogue maps that
 * index to the caller's value table. The title is consumed from WDAPIFenetre's one-shot pending
 * title.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.events.EventLoop;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Boîtes de dialogue bloquantes : le code attend la réponse dans une boucle d'événements
 * imbriquée. Titre : celui de titreSuivant, sinon le nom de l'application.
 */
public class WDAPIDialogue
{
	/**
	 * Question : renvoie la valeur du bouton choisi ('&' marque la lettre d'appel d'un libellé), 0 si
	 * la boîte s'est fermée sans choix.
	 */
	public static WDObjet dialogue(String message, String[] boutons, int[] valeurs, int icone, int boutonDefaut, int boutonEchap, String identifiant)
	{
		int choix = afficher(message, boutons, android.R.drawable.ic_dialog_info);
		// Example: clicking the second button gives index 1 and returns valeurs[1]; no choice
		// returns 0.
		return new WDEntier(choix < 0 ? 0 : valeurs[choix]);
	}

	public static void info(String message)
	{
		afficher(message, new String[] {"OK"}, android.R.drawable.ic_dialog_info);
	}

	public static void erreur(String message)
	{
		afficher(message, new String[] {"OK"}, android.R.drawable.ic_dialog_alert);
	}

	/** Montre le message et attend : rang du bouton choisi, -1 si la boîte est fermée autrement. */
	private static int afficher(String message, String[] boutons, int icone)
	{
		// One-element arrays let the anonymous listeners write results that this method reads
		// after the loop.
		final int[] choix = {-1};
		final boolean[] fini = {false};
		String titre = WDAPIFenetre.prendreTitreSuivant();
		AlertDialog.Builder boite = new AlertDialog.Builder(WDFenetre.getActiviteCourante())
			.setTitle(titre != null ? titre : WDProjet.getInstance().getNomApplication())
			.setIcon(icone)
			.setMessage(message)
			.setCancelable(false)
			.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialogue)
				{
					fini[0] = true;
				}
			});
		// Only three buttons are used: first positive, second negative, third neutral; any others
		// are dropped.
		for (int i = 0; i < boutons.length && i < 3; i++)
		{
			final int rang = i;
			DialogInterface.OnClickListener clic = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialogue, int bouton)
				{
					choix[0] = rang;
				}
			};
			// The '&' access-key marker is removed from the label.
			String libelle = boutons[i].replace("&", "");
			if (i == 0)
				boite.setPositiveButton(libelle, clic);
			else if (i == 1)
				boite.setNegativeButton(libelle, clic);
			else
				boite.setNeutralButton(libelle, clic);
		}
		boite.show();
		// A button click sets choix before the dialog is dismissed, so choix is final once fini
		// becomes true.
		while (!fini[0])
			EventLoop.processEvents();
		return choix[0];
	}
}
