/*
 * Shows a label field as a TextView. majVue writes m_libelle and the field style, while rows of a
 * repeated zone call appliquerLigne with an attribute's value.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Libellé : sa valeur est son texte.
 */
public class WDLibelle extends WDChamp
{
	@Override
	protected View creerVue(Context contexte)
	{
		return new TextView(contexte);
	}

	@Override
	protected void majVue(View vue)
	{
		super.majVue(vue);
		((TextView) vue).setText(m_libelle);
		styler((TextView) vue);
	}

	@Override
	public void appliquerLigne(View vue, EWDPropriete propriete, WDObjet valeur)
	{
		// Any property other than the value is treated as a colour: its integer goes through
		// couleurAndroid to setTextColor.
		if (propriete == EWDPropriete.PROP_VALEUR)
			((TextView) vue).setText(valeur.getString());
		else
			((TextView) vue).setTextColor(couleurAndroid(valeur.getInt()));
	}
}
