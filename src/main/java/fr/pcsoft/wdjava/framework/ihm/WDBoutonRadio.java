/*
 * Radio option: it keeps all of WDCaseACocher's label and style handling and only builds a
 * RadioButton instead of a CheckBox.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Option (bouton radio) d'un sélecteur.
 */
public class WDBoutonRadio extends WDCaseACocher
{
	public void setValeurRenvoyee(WDObjet valeur)
	{
	}

	@Override
	protected View creerVue(Context contexte)
	{
		return new RadioButton(contexte);
	}
}
