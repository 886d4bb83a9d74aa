/*
 * Fills a ListView with rows held in m_lignes, each RepeatedItem carrying one value per attribute
 * in m_attributs. Each attribute ties one field of the zone to one property, and creerVueDeLigne
 * builds each row view by placing every field and passing it the row's values through
 * appliquerLigne. Inserting or removing rows keeps item indexes and the selection in step, then
 * asks the adapter to redraw. Taps select a row, and when enabled they run the row-selection and
 * row-display hooks through executer. m_courante names the row those hooks and get(n) address, and
 * it falls back to the selection after each display hook.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.RepeatedItem;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;

/**
 * Zone répétée remplie par code : une liste (ListView) dont chaque ligne montre les champs de la
 * zone, chacun avec les valeurs de ses attributs pour cette ligne. La valeur de la zone est la
 * ligne sélectionnée (à partir de 1, -1 sans sélection).
 */
public class WDZoneRepetee extends WDChamp implements ListField, RepeatedZoneField
{
	private final ArrayList<WDAttributZR> m_attributs = new ArrayList<WDAttributZR>();
	private final ArrayList<WDChamp> m_champs = new ArrayList<WDChamp>();
	private final ArrayList<RepeatedItem> m_lignes = new ArrayList<RepeatedItem>();
	/** Ligne sélectionnée et ligne courante (affichée ou sélectionnée), à partir de 0, -1 sans. */
	private int m_selection = -1;
	private int m_courante = -1;
	/** Hauteur d'une ligne, en dp. */
	private int m_hauteurLigne;
	private boolean m_ecouteSelection;
	private boolean m_ecouteAffichage;
	private BaseAdapter m_adaptateur;

	// Description générée

	public void ajouterAttributZR(WDAttributZR attribut)
	{
		// The attribute gets its position before it is added, so that position equals its index in
		// m_attributs and in every row's value array.
		attribut.lier(this, m_attributs.size());
		m_attributs.add(attribut);
	}

	public void ajouterChamp(String nom, WDChamp champ)
	{
		m_champs.add(champ);
	}

	/** Un attribut pour chaque champ lié à une rubrique dont la valeur n'a pas d'attribut. */
	public void creerAttributAuto()
	{
		for (WDChamp champ : m_champs)
		{
			// Skips fields with no bound item and fields whose value already has an attribute, so
			// a second call adds nothing.
			if (champ.getRubriqueLiee() == null || getAttribut(champ, EWDPropriete.PROP_VALEUR) != null)
				continue;
			creerAttribut(champ.getNom(), champ, EWDPropriete.PROP_VALEUR).setLiaisonFichier(champ.getFichierLie(), champ.getRubriqueLiee());
		}
	}

	/** Crée et ajoute un attribut qui montre sa valeur par la propriété du champ. */
	public WDAttributZR creerAttribut(String nom, WDChamp champ, EWDPropriete propriete)
	{
		WDAttributZR attribut = new WDAttributZR();
		attribut.setNom(nom);
		attribut.setChampAssocie(champ);
		attribut.setProprieteAssocie(propriete);
		ajouterAttributZR(attribut);
		return attribut;
	}

	private WDAttributZR getAttribut(WDChamp champ, EWDPropriete propriete)
	{
		for (WDAttributZR attribut : m_attributs)
			if (attribut.getChampAssocie() == champ && attribut.getProprieteAssocie() == propriete)
				return attribut;
		return null;
	}

	protected ArrayList<WDAttributZR> getAttributs()
	{
		return m_attributs;
	}

	/** Taille d'une ligne (en dp). */
	public void setParamAffichage(int mode, int nbColonnes, int largeurLigne, int hauteurLigne)
	{
		// Only the row height is kept; the mode, column count and row width are not used.
		m_hauteurLigne = hauteurLigne;
	}

	public void setModeSelection(int mode)
	{
	}

	public void setSaisieEnCascade(boolean cascade)
	{
	}

	public void setEnregistrementSortieLigne(boolean enregistrement)
	{
	}

	public void setBtnEnrouleDeroule(boolean bouton)
	{
	}

	public void setCadreCelluleSelection9Images(String image, int[] decoupage, int[] marges, int mode, int option)
	{
	}

	public void setStyleSeparateurVerticaux(boolean visible, int couleur)
	{
	}

	public void setStyleSeparateurHorizontaux(int type, int couleur)
	{
	}

	public void setCouleurCellule(int couleur, int couleurFond, int couleurSelection, int couleurFondSelection)
	{
	}

	public void setDessinerLigneVide(boolean dessiner)
	{
	}

	/** Le code "Sélection d'une ligne" est exécuté. */
	public void activerEcouteurSelection()
	{
		m_ecouteSelection = true;
	}

	/** Le code "Affichage d'une ligne" est exécuté. */
	public void activerEcouteurAffichageLigne()
	{
		m_ecouteAffichage = true;
	}

	/** Code "Affichage d'une ligne" (la ligne est alors la ligne courante). */
	public void affichageLigne()
	{
	}

	/** Code "Sélection d'une ligne". */
	public void selectionLigne()
	{
	}

	// Lignes

	/** Nombre de lignes. */
	public WDObjet getOccurrence()
	{
		return new WDEntier(m_lignes.size());
	}

	/** Ligne courante (affichée ou sélectionnée), null sans. */
	public RepeatedItem getLigneCourante()
	{
		// Returns null when no row is current or the index is past the rows, for instance after
		// get(0) sets it to -1.
		return m_courante >= 0 && m_courante < m_lignes.size() ? m_lignes.get(m_courante) : null;
	}

	/** La ligne nLigne (à partir de 1) devient la ligne courante. */
	public WDObjet get(int nLigne)
	{
		// The number is not checked here; an out-of-range line only makes getLigneCourante return
		// null.
		m_courante = nLigne - 1;
		return this;
	}

	@Override
	public WDObjet getValeur()
	{
		// Turns the 0-based selection into a line number: index 2 is returned as 3, and no
		// selection as -1.
		return new WDEntier(m_selection >= 0 ? m_selection + 1 : -1);
	}

	/** Sélectionne la ligne (à partir de 1 ; une autre valeur ôte la sélection). */
	@Override
	public void setValeur(WDObjet valeur)
	{
		int ligne = valeur.getInt();
		m_selection = m_courante = ligne >= 1 && ligne <= m_lignes.size() ? ligne - 1 : -1;
	}

	/** Insère une ligne à l'indice donné (à partir de 0) : les valeurs vont aux attributs dans leur ordre. */
	public void insererLigne(int indice, WDObjet[] valeurs)
	{
		// An index past the end is brought back to the row count, so the row is appended. The
		// values are the code-given ones, and position -1 marks a row not read from a source.
		ajouterElement(Math.min(indice, m_lignes.size()), new RepeatedItem(this, null, valeurs), -1);
	}

	public void supprimerTout()
	{
		supprimerElements(0);
	}

	/** Insère une ligne (RepeatedItem) dont l'enregistrement est à positionHF, puis l'affiche. */
	public void ajouterElement(int indice, Object element, int positionHF)
	{
		RepeatedItem ligne = (RepeatedItem) element;
		ligne.setPositionHF(positionHF);
		m_lignes.add(indice, ligne);
		// A selection at or after the insert point moves down by one so that it still names the
		// same row: inserting at 1 with the selection at 1 makes both the selection and the
		// current row 2.
		if (m_selection >= indice)
			m_courante = ++m_selection;
		// Later rows only get their new index. The new row alone runs the display hook, through
		// setIndiceItem calling afficherLigne.
		for (int i = indice + 1; i < m_lignes.size(); i++)
			m_lignes.get(i).setIndiceItem(i, false);
		ligne.setIndiceItem(indice, true);
		rafraichirLignes();
	}

	/** Supprime les lignes à partir de l'indice debut (à partir de 0). */
	public void supprimerElements(int debut)
	{
		// Removes from the end so no remaining row shifts; a debut at or above the row count
		// removes nothing.
		while (m_lignes.size() > debut)
			m_lignes.remove(m_lignes.size() - 1);
		// A selection inside the removed range is dropped and one before debut stays; in both
		// cases the current row is reset to it.
		if (m_selection >= debut)
			m_selection = -1;
		m_courante = m_selection;
		rafraichirLignes();
	}

	public int getNbEnregAffiche()
	{
		return m_lignes.size();
	}

	/** Position dans la source de l'enregistrement de la ligne d'indice donné (à partir de 0), -1 sans. */
	public int getPositionHFEnreg(int indice)
	{
		// indice must be a valid row index, as ArrayList.get throws otherwise.
		return m_lignes.get(indice).getPositionHF();
	}

	public boolean isVide()
	{
		return m_lignes.isEmpty();
	}

	public String getNomChampLie()
	{
		return getNom();
	}

	public Object getElement(int indice)
	{
		return m_lignes.get(indice);
	}

	/** Exécute "Affichage d'une ligne" pour la ligne, qui est alors la ligne courante. */
	public void afficherLigne(RepeatedItem ligne)
	{
		// Does nothing unless activerEcouteurAffichageLigne was called.
		if (!m_ecouteAffichage)
			return;
		// The row is current only while the hook runs. finally restores the selection even if the
		// hook throws, so outside the hook getLigneCourante names the selected row.
		m_courante = ligne.getIndiceItem();
		try
		{
			executer(new Runnable()
			{
				@Override
				public void run()
				{
					affichageLigne();
				}
			});
		}
		finally
		{
			m_courante = m_selection;
		}
	}

	/** Sélectionne la ligne (à partir de 0), y place la source ; bCode : exécute "Sélection d'une ligne". */
	protected void selectionnerLigne(int indice, boolean bCode)
	{
		// Selection and current row both move to this row before the source is placed and the hook
		// runs, so the hook sees it as current.
		m_selection = m_courante = indice;
		positionnerSource(m_lignes.get(indice));
		// A long press passes bCode false: the row is selected and the source is placed, but the
		// selection hook does not run.
		if (bCode && m_ecouteSelection)
			executer(new Runnable()
			{
				@Override
				public void run()
				{
					selectionLigne();
				}
			});
	}

	/** Place la source de la zone sur l'enregistrement de la ligne (sans source ici). */
	protected void positionnerSource(RepeatedItem ligne)
	{
	}

	/** zoneRepeteeAffiche : redessine les lignes (une zone fichier se recharge). */
	public void afficher(String action)
	{
		rafraichirLignes();
	}

	@Override
	public boolean isZoneRepetee()
	{
		return true;
	}

	@Override
	public void listeAffiche(int nPosition)
	{
		rafraichirLignes();
		// nPosition is taken as a 1-based line, which getPosition scrolls the list to once the
		// view exists.
		getPosition(nPosition);
	}

	@Override
	public int getPosition(int nLigne)
	{
		// Does nothing before the ListView exists or for a line below 1; the given line is
		// returned unchanged either way.
		if (getCompPrincipal() instanceof ListView && nLigne >= 1)
			((ListView) getCompPrincipal()).setSelection(nLigne - 1);
		return nLigne;
	}

	/** Les vues des lignes sont à refaire. */
	public void rafraichirLignes()
	{
		// Before creerVue there is no adapter, so row changes only reach the screen once the list
		// is built.
		if (m_adaptateur != null)
			m_adaptateur.notifyDataSetChanged();
	}

	// Vue

	@Override
	protected View creerVue(Context contexte)
	{
		ListView liste = new ListView(contexte);
		m_adaptateur = new BaseAdapter()
		{
			@Override
			public int getCount()
			{
				return m_lignes.size();
			}

			@Override
			public Object getItem(int position)
			{
				return m_lignes.get(position);
			}

			@Override
			public long getItemId(int position)
			{
				// Ids are positions, so they change when rows are inserted before them.
				return position;
			}

			@Override
			public View getView(int position, View vueRecyclee, ViewGroup parent)
			{
				// The recycled view is ignored and every row view is rebuilt, so a value applied
				// to one row never shows in another.
				return creerVueDeLigne(parent.getContext(), m_lignes.get(position));
			}
		};
		liste.setAdapter(m_adaptateur);
		liste.setOnItemClickListener((parent, vue, position, id) -> selectionnerLigne(position, true));
		liste.setOnItemLongClickListener((parent, vue, position, id) ->
		{
			selectionnerLigne(position, false);
			// Returning true consumes the long press, so it is not also handled as a tap.
			ouvrirMenuContextuel();
			return true;
		});
		return liste;
	}

	/** Vue d'une ligne : chaque champ de la zone à sa place, montrant les valeurs de ses attributs. */
	private View creerVueDeLigne(Context contexte, RepeatedItem ligne)
	{
		FrameLayout vueLigne = new FrameLayout(contexte);
		float densite = contexte.getResources().getDisplayMetrics().density;
		// The height is given in dp and converted with the screen density: 48 dp at density 2
		// gives 96 px.
		vueLigne.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(m_hauteurLigne * densite)));
		for (WDChamp champ : m_champs)
		{
			View vue = champ.creerVueLigne(contexte);
			vueLigne.addView(vue, champ.getParametresPlacement(contexte));
			for (int i = 0; i < m_attributs.size(); i++)
			{
				// Only attributes tied to this field are applied, in attribute order. A missing
				// value (null, or an index past the row's array) leaves the field as creerVueLigne
				// built it.
				WDObjet valeur = m_attributs.get(i).getChampAssocie() == champ ? ligne.getValeur(i) : null;
				if (valeur != null)
					champ.appliquerLigne(vue, m_attributs.get(i).getProprieteAssocie(), valeur);
			}
		}
		return vueLigne;
	}
}
