/*
 * Single-line input field: a watcher on each view copies the typed text into m_texte, so getValeur
 * always reflects typing. majVue writes m_texte back only when the view shows something different.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Champ de saisie d'une ligne : sa valeur est le texte saisi ; l'indication s'affiche tant qu'il
 * est vide.
 */
public class WDChampSaisieSimple extends WDChamp
{
	private String m_texte = "";
	private String m_indication = "";

	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(m_texte);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_texte = valeur.getString();
		rafraichir();
	}

	public void setIndication(String indication)
	{
		// Leading and trailing spaces are dropped before the text is shown as the hint.
		m_indication = indication.trim();
	}

	public void setTaille(int taille)
	{
	}

	public void setMotDePasse(boolean motDePasse)
	{
	}

	public void setEffacementAutomatique(boolean effacement)
	{
	}

	public void setFinSaisieAutomatique(boolean fin)
	{
	}

	public void setSelectionEnAffichage(boolean selection)
	{
	}

	public void setClavierEnSaisie(boolean clavier)
	{
	}

	public void setMasqueAffichage(WDObjet masque)
	{
	}

	public void setCadreInterne9Images(String image, int[] modes, int[] marges, int x, int y)
	{
	}

	public void setStyleSaisie(int couleur, int couleurFond, WDPolice police)
	{
	}

	@Override
	protected View creerVue(Context contexte)
	{
		EditText saisie = new EditText(contexte);
		saisie.setSingleLine();
		// Every view built for this field writes to the same m_texte, so the last edit in any of
		// them becomes the value.
		saisie.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence texte, int debut, int nb, int apres)
			{
			}

			@Override
			public void onTextChanged(CharSequence texte, int debut, int avant, int nb)
			{
			}

			@Override
			public void afterTextChanged(Editable texte)
			{
				m_texte = texte.toString();
			}
		});
		return saisie;
	}

	@Override
	protected void majVue(View vue)
	{
		super.majVue(vue);
		EditText saisie = (EditText) vue;
		// Comparing first leaves the view untouched when it already shows the value, so a refresh
		// does not rewrite text the user is typing or fire the watcher again.
		if (!saisie.getText().toString().equals(m_texte))
			saisie.setText(m_texte);
		// Android shows the hint only while the field is empty.
		saisie.setHint(m_indication);
	}
}
