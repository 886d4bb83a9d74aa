/*
 * Builds a switch field as a vertical LinearLayout holding an optional label and one check-box
 * view per option, in the order ajouterOption received them. The options' state lives in m_valeur
 * as a bit mask. A user tap goes through cocher and then rafraichir. majVue copies isCochee back
 * into each button and gives it the container's enabled state. The selector subclass reuses this
 * layout and changes only how m_valeur is read and written.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Interrupteur : ses options (cases à cocher) l'une sous l'autre ; sa valeur dit si sa première
 * option est cochée. Le sélecteur en reprend la présentation.
 */
public class WDInterrupteur extends WDChamp
{
	private final ArrayList<WDCaseACocher> m_options = new ArrayList<WDCaseACocher>();
	/** Options cochées : le bit i pour l'option i + 1 (pour un sélecteur : le rang choisi). */
	protected int m_valeur;

	public void ajouterOption(WDCaseACocher option)
	{
		m_options.add(option);
	}

	public void positionnerOptions()
	{
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDBooleen(isCochee(0));
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Only bit 0 is set or cleared and the other options keep their state: with m_valeur 6
		// (second and third options checked), a true value gives 7 and a false one keeps 6.
		m_valeur = valeur.getBoolean() ? m_valeur | 1 : m_valeur & ~1;
		rafraichir();
	}

	protected boolean isCochee(int option)
	{
		// Option indexes start at 0, so option 2 tests the bit of value 4.
		return (m_valeur & (1 << option)) != 0;
	}

	/** L'utilisateur coche ou décoche une option. */
	protected void cocher(int option, boolean cochee)
	{
		m_valeur = cochee ? m_valeur | (1 << option) : m_valeur & ~(1 << option);
	}

	public void setNombreColonne(int nombre)
	{
	}

	public void setColonneProportionnelle(boolean proportionnelle)
	{
	}

	public void setLibelleMultiligne(boolean multiligne)
	{
	}

	public void setHauteurOptionAuto(boolean auto)
	{
	}

	public void setImageCoche(String image, int mode)
	{
	}

	public void setValeurRenvoyeeParProgrammation(boolean valeurRenvoyee)
	{
	}

	@Override
	protected View creerVue(Context contexte)
	{
		LinearLayout vue = new LinearLayout(contexte);
		vue.setOrientation(LinearLayout.VERTICAL);
		if (!m_libelle.isEmpty())
		{
			TextView libelle = new TextView(contexte);
			libelle.setText(m_libelle);
			styler(libelle);
			vue.addView(libelle);
		}
		for (int i = 0; i < m_options.size(); i++)
		{
			// Copied into a final local so that each listener keeps its own option index.
			final int option = i;
			CompoundButton bouton = (CompoundButton) m_options.get(i).construireVue(contexte);
			bouton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton bouton, boolean cochee)
				{
					cocher(option, cochee);
					rafraichir();
				}
			});
			vue.addView(bouton);
		}
		return vue;
	}

	@Override
	protected void majVue(View vue)
	{
		super.majVue(vue);
		for (int i = 0; i < m_options.size(); i++)
		{
			CompoundButton bouton = (CompoundButton) m_options.get(i).getCompPrincipal();
			// Each button's state is read from m_valeur, so a value set by code shows on every
			// option after a refresh.
			bouton.setChecked(isCochee(i));
			bouton.setEnabled(vue.isEnabled());
		}
	}
}
