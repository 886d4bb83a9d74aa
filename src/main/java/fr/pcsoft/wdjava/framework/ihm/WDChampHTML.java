/*
 * HTML field: its value is the page source, and every majVue, and so every rafraichir, reloads the
 * whole page into the WebView.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Champ HTML : sa valeur est la page qu'il affiche.
 */
public class WDChampHTML extends WDChamp
{
	private String m_html = "";

	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(m_html);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_html = valeur.getString();
		rafraichir();
	}

	public void setSecuriteHTML(boolean securite)
	{
	}

	public void setParamZoom(boolean zoom)
	{
	}

	@Override
	protected View creerVue(Context contexte)
	{
		return new WebView(contexte);
	}

	@Override
	protected void majVue(View vue)
	{
		// The page is loaded with no base URL, so relative links and images in it have nothing to
		// resolve against.
		super.majVue(vue);
		((WebView) vue).loadDataWithBaseURL(null, m_html, "text/html", "UTF-8", null);
	}
}
