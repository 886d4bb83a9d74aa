/*
 * Button field. creerVue makes the Android Button and, if activerEcouteurClic was called
 * beforehand, adds a click listener that runs clicSurBoutonGauche in the button's context. majVue
 * then shows the label and the image found by setImage on top of the common state.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Bouton : son libellé, son image (fichier associé au projet) et son code de clic, qui ne
 * s'exécute pas quand le bouton est grisé.
 */
public class WDBouton extends WDChamp
{
	/**
	 * Id of the associated file from setImage; it stays 0 until then, and 0 shows no image.
	 */
	private int m_idImage;
	/**
	 * Read only in creerVue, so it must be set before the views are built; views already created
	 * get no listener.
	 */
	private boolean m_ecouteClic;

	/** Code de clic du bouton. */
	public void clicSurBoutonGauche()
	{
	}

	public void activerEcouteurClic()
	{
		m_ecouteClic = true;
	}

	public void setImage(String image, int mode, int nbEtats)
	{
		m_idImage = WDProjet.getInstance().getIdFichierAssocie(image);
	}

	public void setImageEtat(int etat)
	{
	}

	public void setImageFondEtat(int etat)
	{
	}

	public void setTypeBouton(int type)
	{
	}

	public void setTypeActionPredefinie(int action)
	{
	}

	public void setBoutonOnOff(boolean onOff)
	{
	}

	public void setLibelleVAlign(int cadrage)
	{
	}

	public void setLibelleHAlign(int cadrage)
	{
	}

	public void setStyleLibelleRepos(int couleur, WDPolice police)
	{
	}

	public void setStyleLibelleSurvol(int couleur, WDPolice police)
	{
	}

	public void setStyleLibelleEnfonce(int couleur, WDPolice police)
	{
	}

	public void setStyleCadreRepos(int type, int couleur, int couleurFond, int epaisseur, int rayonX, int rayonY)
	{
	}

	public void setStyleCadreSurvol(int type, int couleur, int couleurFond, int epaisseur, int rayonX, int rayonY)
	{
	}

	public void setStyleCadreEnfonce(int type, int couleur, int couleurFond, int epaisseur, int rayonX, int rayonY)
	{
	}

	public void setImageFond9Images(int[] modes, int haut, int bas, int gauche, int droite)
	{
	}

	public void setImageFond(String image, int nbEtats, int mode, int x, int y)
	{
	}

	@Override
	protected View creerVue(Context contexte)
	{
		Button bouton = new Button(contexte);
		if (m_ecouteClic)
			bouton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View vue)
				{
					// The enabled flag comes from majVue, which enables the view only when the
					// state is 0, so a greyed button ignores clicks.
					if (vue.isEnabled())
						executer(new Runnable()
						{
							@Override
							public void run()
							{
								clicSurBoutonGauche();
							}
						});
				}
			});
		return bouton;
	}

	@Override
	protected void majVue(View vue)
	{
		super.majVue(vue);
		Button bouton = (Button) vue;
		bouton.setText(m_libelle);
		// The image goes to the left of the label, at its own intrinsic size.
		bouton.setCompoundDrawablesWithIntrinsicBounds(m_idImage, 0, 0, 0);
	}
}
