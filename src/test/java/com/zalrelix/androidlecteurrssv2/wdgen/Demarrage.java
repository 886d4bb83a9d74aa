/*
 * HoteAndroid drives the activities: lancer opens the main window, and suivre brings up the
 * activity opened by the last action. Each touch or click is therefore followed by suivre before
 * the next window's fields are used. The printed rows come from rebuilding each list row view and
 * collecting its visible texts.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Démarrage de l'application (hors des tests ordinaires : mvn -q test -Dtest=Demarrage) : lance le
 * stub sur stubs/flux, puis l'application sous Robolectric par son lanceur en jouant l'hôte, et
 * écrit ce que montre la fenêtre principale ; puis y ajoute le flux sport du stub par la fenêtre
 * d'ajout, comme un utilisateur, et l'écrit de nouveau.
 */
@RunWith(RobolectricTestRunner.class)
public class Demarrage
{
	@Test
	public void demarrer() throws Exception
	{
		StubFlux stub = new StubFlux(new File("stubs/flux"));
		HoteAndroid hote = new HoteAndroid();
		try
		{
			System.out.println("Stub des flux : " + stub.m_sAdresse);
			hote.lancer();
			GWDFFEN_Principale principale = GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_Principale;
			ecrire("Au démarrage", principale.mWD_ZR_FluxRSS.getCompPrincipal());

			// Row 1 of the main list opens the add window.
			HoteAndroid.toucherLigne(principale.mWD_ZR_FluxRSS, 1);
			hote.suivre();
			GWDFFEN_FluxNouveau ajout = GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_FluxNouveau;
			((EditText) ajout.mWD_SAI_FLUX_ADRESSE.getCompPrincipal()).setText(stub.m_sAdresse + "sport.xml");
			ajout.mWD_BTN_Valider.getCompPrincipal().performClick();
			hote.suivre();
			ecrire("Après l'ajout de " + stub.m_sAdresse + "sport.xml", principale.mWD_ZR_FluxRSS.getCompPrincipal());
		}
		finally
		{
			// Placed in finally so the host and the server are both stopped even when a step
			// fails.
			hote.terminer();
			stub.arreter();
		}
	}

	/** Ecrit chaque ligne de la liste : les textes qu'elle montre. */
	private static void ecrire(String sTitre, View vue)
	{
		ListView liste = (ListView) vue;
		System.out.println("== Fenêtre principale (" + sTitre + ") ==");
		for (int i = 0; i < liste.getAdapter().getCount(); i++)
		{
			StringBuilder sb = new StringBuilder();
			// getView with no recycled view builds a fresh row for index i, so every row is
			// printed, not only those on screen.
			textes(liste.getAdapter().getView(i, null, liste), sb);
			System.out.println("  " + sb);
		}
	}

	private static void textes(View vue, StringBuilder sb)
	{
		// Only visible, non-empty texts are kept, joined by " | ". The children are then walked
		// depth first, so the texts come out in layout order; an EditText is a TextView and is
		// printed too.
		if (vue instanceof TextView && vue.getVisibility() == View.VISIBLE && ((TextView) vue).getText().length() > 0)
			sb.append(sb.length() > 0 ? " | " : "").append(((TextView) vue).getText());
		for (int i = 0; vue instanceof ViewGroup && i < ((ViewGroup) vue).getChildCount(); i++)
			textes(((ViewGroup) vue).getChildAt(i), sb);
	}
}
