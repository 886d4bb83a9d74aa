/*
 * Check box field: majVue adds the label and the field's text colour and font to the common state
 * after the view is built.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Option (case à cocher) d'un interrupteur : l'interrupteur tient son état.
 */
public class WDCaseACocher extends WDChamp
{
	public void setHauteurOption(int hauteur)
	{
	}

	public void setStyleLibelleOption(int couleur, WDPolice police)
	{
		// Option labels use the field's text style with alignment 0.
		setStyleLibelle(couleur, police, 0);
	}

	@Override
	protected View creerVue(Context contexte)
	{
		return new CheckBox(contexte);
	}

	@Override
	protected void majVue(View vue)
	{
		super.majVue(vue);
		((CompoundButton) vue).setText(m_libelle);
		styler((CompoundButton) vue);
	}
}
