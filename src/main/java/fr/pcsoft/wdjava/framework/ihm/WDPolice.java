/*
 * Holds only a font size, kept as an absolute value so that a negative size counts the same as a
 * positive one. The name and style given to creerPolice are not kept.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Police d'un style de champ : seule sa taille (en points, rendue en sp) est montrée.
 */
public class WDPolice
{
	private final float m_taille;

	private WDPolice(double taille)
	{
		m_taille = (float) Math.abs(taille);
	}

	/** Police de ce nom, de cette taille (négative : en points) et de ce style. */
	public static WDPolice creerPolice(String nom, double taille, int style)
	{
		return new WDPolice(taille);
	}

	/** Donne la taille de la police au texte d'une vue. */
	void appliquer(TextView vue)
	{
		// The stored size is multiplied by 4/3 and set in sp: a 9-point font becomes 12 sp.
		vue.setTextSize(TypedValue.COMPLEX_UNIT_SP, m_taille * 4 / 3);
	}
}
