/*
 * Shows an image field as an Android ImageView whose value is a path string. setValeur stores the
 * path and asks for a refresh, and majVue then draws it through afficher. Rows of a repeated zone
 * call appliquerLigne to draw a row's own path in that row's view, and this leaves the stored path
 * untouched.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Image : sa valeur est le chemin de l'image, soit un fichier associé au projet (une ressource),
 * soit un fichier. Recevoir un autre champ image copie son image.
 */
public class WDImage extends WDChamp
{
	private String m_image = "";

	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(m_image);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// The path is stored before rafraichir, so the refreshed view draws the new image through
		// majVue.
		m_image = valeur.getString();
		rafraichir();
	}

	public void setTransparence(int transparence)
	{
	}

	public void setParamImage(int mode, int x, boolean b, int duree)
	{
	}

	public void setZoneClicage(boolean zone)
	{
	}

	public void setPCodeMultitouch(boolean multitouch)
	{
	}

	public void setSymetrie(int symetrie)
	{
	}

	@Override
	protected View creerVue(Context contexte)
	{
		return new ImageView(contexte);
	}

	@Override
	protected void majVue(View vue)
	{
		super.majVue(vue);
		afficher((ImageView) vue, m_image);
	}

	@Override
	public void appliquerLigne(View vue, EWDPropriete propriete, WDObjet valeur)
	{
		if (propriete == EWDPropriete.PROP_VALEUR)
			afficher((ImageView) vue, valeur.getString());
	}

	private static void afficher(ImageView vue, String image)
	{
		// A name that the project knows as an associated file wins over a file path. An empty name
		// clears the image, and any other name is decoded from the file system.
		int id = WDProjet.getInstance().getIdFichierAssocie(image);
		if (id != 0)
			vue.setImageResource(id);
		else if (image.isEmpty())
			vue.setImageDrawable(null);
		else
			vue.setImageBitmap(BitmapFactory.decodeFile(image));
	}
}
