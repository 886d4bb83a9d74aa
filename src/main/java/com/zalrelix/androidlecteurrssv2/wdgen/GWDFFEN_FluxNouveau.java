/*
 * Shows a form for adding a new RSS feed or editing an existing one, selected by an optional feed
 * id given as the first input parameter (-1 when absent). When the id is not -1, init reads that
 * record from the fluxrss file and fills the address field, the update switch and the
 * article-count selector. The Valider click turns the selector position back into a limit string,
 * adds a protocol to the address if it has none, and passes everything with the id to
 * GWDCPpFluxRSS.fWD_fluxAjoute. Closing the window, however it happens, asks the main window to
 * refresh.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDBoutonRadio;
import fr.pcsoft.wdjava.framework.ihm.WDCaseACocher;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDInterrupteur;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.WDSelecteur;
import fr.pcsoft.wdjava.framework.ihm.action.WDActionPredefinie;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.WDPolice;
import fr.pcsoft.wdjava.framework.projet.WDParametre;

/**
 * Fenêtre Android ajouté au projet Android Lecteur RSS pour prendre en charge la fenêtre : "FEN_FluxNouveau". <br/>
 *
 * <p><u>Propriétés de la fenêtre :</u>
 * <ul><li><b>Type de la fenêtre</b> : Maximisée</li>
 *  <li><b>Panachage graphique</b> : "ActivAndroid 2"</li>
 *  <li><b>Classe générée</b> : GWDFFEN_FluxNouveau</li>
 * </ul>
 *
 * <p><u>Informations :</u>
 * <ul><li><b>Force l'ascenseurs automatique</b> : Oui</li>
 *  <li><b>Gère le GFI</b> : Oui</li>
 * </ul>
 *
 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau.WDActiviteFenetre
 */
public class GWDFFEN_FluxNouveau extends WDFenetre
{
// ========================================================================================
// DECLARATIONS DES VARIABLES GLOBALES DE LA FENETRE
// Déclaration des variables globales et des paramètres d'entrée globaux

	/**
	 * Déclaration du paramètre d'entrée "gnIDFluxRSS".
	 */
	public WDObjet vWD_gnIDFluxRSS = WDVarNonAllouee.ref;

	/**
	 * Binds the input parameter gnIDFluxRSS. When the caller passes at least one parameter, the
	 * first is used as the feed id and any others are ignored. With none, the id is -1, the value
	 * init treats as adding a new feed.
	 */
	@Override
	public void declarerGlobale(WDObjet[] pParametresEntree)
	{
		super.declarerGlobale(pParametresEntree);

		// Déclaration des paramètres d'entrée globaux de la fenêtre.
		int nNbParametreEntree = pParametresEntree != null ? pParametresEntree.length : 0;
		if (nNbParametreEntree > 0)
		{
			this.vWD_gnIDFluxRSS = pParametresEntree[0];
		}
		else
		{
			// This -1 must stay equal to the value tested in init, or a new feed would try to load
			// a record.
			this.vWD_gnIDFluxRSS = new WDEntier(-1);
		}
		// The variable is registered under its name before traiterParametre runs, and the field is
		// then overwritten with whatever traiterParametre returns.
		this.ajouterVariableGlobale("gnIDFluxRSS", this.vWD_gnIDFluxRSS);
		this.vWD_gnIDFluxRSS = WDParametre.traiterParametre(this.vWD_gnIDFluxRSS, 1, false, 8);
	}

	@Override
	public void init()
	{
		super.init();
		if (this.vWD_gnIDFluxRSS.opDiff(-1))
		{
			// The search positions the fluxrss file on the first record whose idfluxrss equals the
			// id. The reads below all take columns from the file's current record.
			WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("fluxrss"), WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), this.vWD_gnIDFluxRSS);
			this.mWD_SAI_FLUX_ADRESSE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("adresse"));
			// The address field's state is set to 4 only on this edit path. When adding a feed,
			// the field keeps its initial state 0.
			this.mWD_SAI_FLUX_ADRESSE.setEtat(4);
			this.mWD_INT_OPTION.setValeur(WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("actualiser"));
			WDObjet vLimite = WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("limite");
			// Maps the stored limit to a selector position, the reverse of the Valider mapping.
			// For example "#100#" selects position 2, the "100 articles" option. Any other stored
			// value shows an error and leaves the selector at its initial position 1.
			if (vLimite.opEgal("#50#"))
			{
				this.mWD_SEL_NB_ARTICLE.setValeur(1);
			}
			else if (vLimite.opEgal("#100#"))
			{
				this.mWD_SEL_NB_ARTICLE.setValeur(2);
			}
			else if (vLimite.opEgal("#200#"))
			{
				this.mWD_SEL_NB_ARTICLE.setValeur(3);
			}
			else
			{
				WDAPIDialogue.erreur(new WDChaineA("Type de limite inconnu !").getString());
			}
		}
	}

	/**
	 * Runs the base close first, then refreshes the main window through the project singleton.
	 * This happens on every close, including Cancel, so the feed list is reloaded even when
	 * nothing changed.
	 */
	@Override
	public void fermetureFenetre()
	{
		super.fermetureFenetre();
		GWDPAndroid_Lecteur_RSS.ms_Project.getFEN_Principale().fWD_actualise();
	}
// ========================================================================================
// ACTIVATION DES ECOUTEURS DE LA FENETRE
	@Override
	public void activerEcoute()
	{
	}
// ========================================================================================
// DECLARATION DES CHAMPS DE LA FENETRE
	/**
	 * Déclaration du champ mWD_SAI_FLUX_ADRESSE "" (SAI_FLUX_ADRESSE) : Saisie simple.
	 */
	public GWDSAI_FLUX_ADRESSE mWD_SAI_FLUX_ADRESSE;
	/**
	 * Déclaration du champ mWD_LIB_ADRESSE "Adresse du flux" (LIB_ADRESSE) : Libellé.
	 */
	public GWDLIB_ADRESSE mWD_LIB_ADRESSE;
	/**
	 * Déclaration du champ mWD_INT_OPTION "" (INT_OPTION) : Interrupteur.
	 */
	public GWDINT_OPTION mWD_INT_OPTION;
	/**
	 * Déclaration du champ mWD_BTN_Valider "Valider" (BTN_Valider) : Bouton.
	 */
	public GWDBTN_Valider mWD_BTN_Valider;
	/**
	 * Déclaration du champ mWD_BTN_Annuler "Annuler" (BTN_Annuler) : Bouton.
	 */
	public GWDBTN_Annuler mWD_BTN_Annuler;
	/**
	 * Déclaration du champ mWD_SEL_NB_ARTICLE "Nombre d'articles récents à afficher" (SEL_NB_ARTICLE) : Boutons radio.
	 */
	public GWDSEL_NB_ARTICLE mWD_SEL_NB_ARTICLE;

	/**
	 * Only instantiates the controls. initialiserObjet dereferences these fields, so this must run
	 * before it.
	 */
	@Override
	protected void creerChamps()
	{
		this.mWD_SAI_FLUX_ADRESSE = new GWDSAI_FLUX_ADRESSE();
		this.mWD_LIB_ADRESSE = new GWDLIB_ADRESSE();
		this.mWD_INT_OPTION = new GWDINT_OPTION();
		this.mWD_BTN_Valider = new GWDBTN_Valider();
		this.mWD_BTN_Annuler = new GWDBTN_Annuler();
		this.mWD_SEL_NB_ARTICLE = new GWDSEL_NB_ARTICLE();
	}
// ========================================================================================
// INITIALISATION DE LA FENETRE
	@Override
	public void initialiserObjet()
	{
		// Sets the window's own properties first. Each control is then initialized and registered
		// under the name used for it, and terminerInitialisation comes last, once every control
		// has been added.
		this.setQuid(3123300677287696217L);
		this.setChecksum("806815661");
		this.setNom("FEN_FluxNouveau");
		this.setType(1);
		this.setMenuContextuelSysteme();
		this.setNote("");
		this.setCouleur(0);
		this.setCouleurFond(1644825);
		this.setPositionInitiale(0, 0);
		// The 320 by 430 size fits the layout: both buttons sit at y 381 with height 48, ending at
		// 429. They are 160 wide at x 1 and x 160, so they cover the width side by side.
		this.setTailleInitiale(320, 430);
		this.setTitre("Ajouter un flux RSS");
		this.setTailleMin(-1, -1);
		this.setTailleMax(20000, 20000);
		this.setVisibleInitial(true);
		this.setPersistant(true);
		this.setGFI(true);
		this.setAnimationFenetre(0);
		this.setImageFond("", 4, 0, 1);
		// The window's activerEcoute is empty, so no window-level listeners are installed here.
		this.activerEcoute();
		this.mWD_SAI_FLUX_ADRESSE.initialiserObjet();
		this.ajouter("SAI_FLUX_ADRESSE", this.mWD_SAI_FLUX_ADRESSE);
		this.mWD_LIB_ADRESSE.initialiserObjet();
		this.ajouter("LIB_ADRESSE", this.mWD_LIB_ADRESSE);
		this.mWD_INT_OPTION.initialiserObjet();
		this.ajouter("INT_OPTION", this.mWD_INT_OPTION);
		this.mWD_BTN_Valider.initialiserObjet();
		this.ajouter("BTN_Valider", this.mWD_BTN_Valider);
		this.mWD_BTN_Annuler.initialiserObjet();
		this.ajouter("BTN_Annuler", this.mWD_BTN_Annuler);
		this.mWD_SEL_NB_ARTICLE.initialiserObjet();
		this.ajouter("SEL_NB_ARTICLE", this.mWD_SEL_NB_ARTICLE);

		// Every control has been added by this point, which the call needs because it finishes the
		// window setup.
		this.terminerInitialisation();
	}
// Propriétés de la fenêtre

	@Override
	public boolean isMaximisee()
	{
		// Matches the "Maximisée" window type listed in the class documentation.
		return true;
	}

	@Override
	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	@Override
	public boolean isAvecBarreSysteme()
	{
		return true;
	}

	@Override
	public boolean isAvecAscenseurAuto()
	{
		return true;
	}

	@Override
	public boolean isAvecActionBar()
	{
		// The window shows a title bar and a system bar but no action bar.
		return false;
	}

	@Override
	public String getNomGabarit()
	{
		return "150 ActivAndroid 2";
	}
// Une activité Android pour interagir avec la fenêtre

	/**
	 * Classe qui implémente l'activité Android pour interagir avec la fenêtre : "FEN_FluxNouveau".
	 *
	 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		/**
		 * Returns the project's shared window instance. The activity and the ferme call in the
		 * Valider handler therefore work on the same object that holds the controls and
		 * gnIDFluxRSS.
		 */
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_FluxNouveau;
		}
	}

	/**
	 * Classe qui gère le champ mWD_BTN_Valider ("Valider")  de la fenêtre : "FEN_FluxNouveau".
	 *
	 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau
	 * @see fr.pcsoft.wdjava.framework.ihm.WDBouton
	 */
	class GWDBTN_Valider extends WDBouton
	{
		/**
		 * Initialisation des champs internes du champ "Valider".
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			// Ties the button to the enclosing window instance, as every control here does, before
			// its other properties are set.
			this.setFenetre(GWDFFEN_FluxNouveau.this.getWDFenetreThis());
			this.setQuid(3123302764669354806L);
			this.setChecksum("829750695");
			this.setNom("BTN_Valider");
			this.setType(4);
			this.setLibelle("Valider");
			this.setMenuContextuelSysteme();
			this.setNote("");
			this.setNavigable(true);
			this.setEtatInitial(0);
			this.setPositionInitiale(1, 381);
			this.setTailleInitiale(160, 48);
			this.setPlan(0);
			this.setAncrage(5);
			this.setImageEtat(5);
			this.setImageFondEtat(5);
			this.setTailleMin(0, 0);
			this.setTailleMax(134217727, 134217727);
			this.setVisibleInitial(true);
			this.setAltitude(4);
			this.setTauxAncrage(1000, 1000, 500, 1000);
			this.setNumTab(3);
			this.setLettreAppel(65535);
			this.setTypeBouton(1);
			// Valider uses predefined action type 0, while Annuler uses 1, the same code its click
			// handler passes to executeActionPredefinie. Valider's behaviour is written out in
			// clicSurBoutonGauche.
			this.setTypeActionPredefinie(0);
			this.setBoutonOnOff(false);
			this.setPresenceLibelle(true);
			this.setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Pict_ok_16_5.gif?E5", 0, 1);
			this.setLibelleVAlign(1);
			this.setLibelleHAlign(5);
			this.setStyleLibelleRepos(0, creerPolice("Droid Sans", -9.0, 0));
			this.setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9.0, 0));
			this.setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9.0, 0));
			this.setStyleCadreRepos(2, 13553358, 1644825, 0, 4, 4);
			this.setStyleCadreSurvol(2, 15255216, 1644825, 0, 4, 4);
			this.setStyleCadreEnfonce(2, 47102, 1644825, 0, 4, 4);
			this.setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,6,9);
			this.setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Btn_Std.png?E5_3NP_9_6_10_10", 4, 0, 1, 1);
			this.activerEcoute();
			this.terminerInitialisation();
		}

		/**
		 * Gathers the form values into local variables, checks the address, and saves through
		 * fWD_fluxAjoute. The window closes only when that call returns true, so on failure the
		 * form stays open with its input intact.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			WDObjet vAdresse = new WDChaineA();
			WDObjet vLimite = new WDChaineA();
			WDObjet vActualiser = new WDBooleen();
			// The address and the switch state are copied into plain values, so the later protocol
			// prefixing changes only the local copy, not the field on screen.
			vAdresse.setValeur(mWD_SAI_FLUX_ADRESSE);
			vActualiser.setValeur(mWD_INT_OPTION);
			// vValeur refers to the selector control itself, and it is compared with positions 1
			// to 3. For example, choosing "200 articles" (position 3) makes vLimite "#200#". These
			// strings must match the ones init tests.
			WDObjet vValeur = mWD_SEL_NB_ARTICLE;
			if (vValeur.opEgal(1))
			{
				vLimite.setValeur("#50#");
			}
			else if (vValeur.opEgal(2))
			{
				vLimite.setValeur("#100#");
			}
			else if (vValeur.opEgal(3))
			{
				vLimite.setValeur("#200#");
			}
			else
			{
				WDAPIDialogue.erreur(new WDChaineA("Type de valeur non géré").getString());
			}
			if (vAdresse.opEgalSouple(""))
			{
				WDAPIDialogue.erreur("Veuillez saisir une adresse valide");
			}
			else
			{
				// Ajoute le protocole s'il est absent
				if (!vAdresse.opCommencePar("http://") && !vAdresse.opCommencePar("https://"))
				{
					vAdresse.setValeur(new WDChaineA("http://").opPlus(vAdresse));
				}
				// The id is passed through unchanged: -1 when adding, or the loaded record's id
				// when editing. The window-level id is reached here because this is an inner
				// class.
				if (GWDCPpFluxRSS.fWD_fluxAjoute(vAdresse, vLimite, vActualiser, vWD_gnIDFluxRSS).opEgal(true))
				{
					// Closing this instance runs fermetureFenetre, which refreshes the main window
					// after a successful save.
					WDAPIFenetre.ferme(GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_FluxNouveau);
				}
			}
		}

		@Override
		public void activerEcoute()
		{
			// Only Valider and Annuler call activerEcouteurClic. Every other control's
			// activerEcoute in this window is empty.
			this.activerEcouteurClic();
		}
	}

	/**
	 * Classe qui gère le champ mWD_BTN_Annuler ("Annuler")  de la fenêtre : "FEN_FluxNouveau".
	 *
	 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau
	 * @see fr.pcsoft.wdjava.framework.ihm.WDBouton
	 */
	class GWDBTN_Annuler extends WDBouton
	{
		/**
		 * Initialisation des champs internes du champ "Annuler".
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			this.setFenetre(GWDFFEN_FluxNouveau.this.getWDFenetreThis());
			this.setQuid(3123302794738720589L);
			this.setChecksum("834345413");
			this.setNom("BTN_Annuler");
			this.setType(4);
			this.setLibelle("Annuler");
			this.setMenuContextuelSysteme();
			this.setNote("");
			this.setNavigable(true);
			this.setEtatInitial(0);
			// Placed at x 160, directly right of Valider, so together the two buttons span the
			// 320-pixel window width.
			this.setPositionInitiale(160, 381);
			this.setTailleInitiale(160, 48);
			this.setPlan(0);
			this.setAncrage(5);
			this.setImageEtat(5);
			this.setImageFondEtat(5);
			this.setTailleMin(0, 0);
			this.setTailleMax(134217727, 134217727);
			this.setVisibleInitial(true);
			this.setAltitude(5);
			this.setTauxAncrage(1000, 1000, 500, 1000);
			this.setNumTab(4);
			this.setLettreAppel(65535);
			this.setTypeBouton(3);
			// Set to predefined action 1, which matches the action code the click handler runs.
			this.setTypeActionPredefinie(1);
			this.setBoutonOnOff(false);
			this.setPresenceLibelle(true);
			this.setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Pict_Cancel_16_5.gif?E5", 0, 1);
			this.setLibelleVAlign(1);
			this.setLibelleHAlign(5);
			this.setStyleLibelleRepos(0, creerPolice("Droid Sans", -9.0, 0));
			this.setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9.0, 0));
			this.setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9.0, 0));
			this.setStyleCadreRepos(2, 13553358, 1644825, 0, 4, 4);
			this.setStyleCadreSurvol(2, 15255216, 1644825, 0, 4, 4);
			this.setStyleCadreEnfonce(2, 47102, 1644825, 0, 4, 4);
			this.setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,6,9);
			this.setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Btn_Std.png?E5_3NP_9_6_10_10", 4, 0, 1, 1);
			this.activerEcoute();
			this.terminerInitialisation();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Runs predefined action 1 with no argument and does not save anything. Any close
			// still goes through fermetureFenetre and its refresh.
			WDActionPredefinie.executeActionPredefinie(1, null);
		}

		@Override
		public void activerEcoute()
		{
			this.activerEcouteurClic();
		}
	}

	/**
	 * Classe qui gère le champ mWD_INT_OPTION ("")  de la fenêtre : "FEN_FluxNouveau".
	 *
	 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau
	 * @see fr.pcsoft.wdjava.framework.ihm.WDInterrupteur
	 */
	class GWDINT_OPTION extends WDInterrupteur
	{
		/**
		 * Déclaration de l'option du champ mWD_INT_OPTION_Option_0 "Mise à jour au lancement" (INT_OPTION.INT_OPTION_Option_0).
		 */
		public GWDINT_OPTION_Option_0 mWD_INT_OPTION_Option_0 = new GWDINT_OPTION_Option_0();

		/**
		 * Initialisation des champs internes du champ "".
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();

			// The option must be added before positionnerOptions so that the layout includes it.
			this.ajouterOption(this.mWD_INT_OPTION_Option_0);
			this.positionnerOptions();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			this.setFenetre(GWDFFEN_FluxNouveau.this.getWDFenetreThis());
			this.setRectCompPrincipal(0,0,316,44);
			this.setQuid(3123302567088689041L);
			this.setChecksum("817580956");
			this.setNom("INT_OPTION");
			this.setType(5);
			this.setLibelle("");
			this.setMenuContextuelSysteme();
			this.setNote("");
			this.setNavigable(true);
			this.setEtatInitial(0);
			this.setPositionInitiale(2, 133);
			this.setTailleInitiale(316, 44);
			// Starts unchecked for a new feed. In edit mode, init overwrites it from the
			// actualiser column.
			this.setValeurInitiale("0");
			this.setPlan(0);
			this.setAncrage(8);
			this.setTailleMin(0, 0);
			this.setTailleMax(2147483647, 2147483647);
			this.setVisibleInitial(true);
			this.setAltitude(3);
			this.setTauxAncrage(1000, 1000, 1000, 1000);
			this.setNumTab(2);
			this.setNombreColonne(1);
			this.setLettreAppel(65535);
			this.setColonneProportionnelle(true);
			this.setPersistant(false);
			this.setLibelleMultiligne(false);
			this.setHauteurOptionAuto(true);
			this.setPresenceLibelle(false);
			this.setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0, 0), 2);
			this.setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			this.setImageCoche("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_CBox.png?E12_A6_Radio", 6);
			this.activerEcoute();
			// Options are only created here, after the control's own properties and before
			// terminerInitialisation. The buttons and labels call no equivalent because they have
			// no sub-objects.
			this.initialiserSousObjets();
			this.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}

		/**
		 * Classe qui gère l'option : mWD_INT_OPTION_Option_0 ("Mise à jour au lancement") du champ mWD_INT_OPTION ("")  de la fenêtre : "FEN_FluxNouveau".
		 *
		 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau
		 * @see fr.pcsoft.wdjava.framework.ihm.WDInterrupteur
		 * @see fr.pcsoft.wdjava.framework.ihm.WDCaseACocher
		 */
		class GWDINT_OPTION_Option_0 extends WDCaseACocher
		{
			/**
			 * Initialisation des champs internes de l'option.
			 */
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				// This is the switch's only option. Valider copies the switch value into a
				// WDBooleen that becomes the actualiser argument of fWD_fluxAjoute.
				this.setLibelle("Mise à jour au lancement");
				this.setHauteurOption(0);
				this.setStyleLibelleOption(16777215, WDPolice.creerPolice("Droid Sans", -9.0, 0));
				this.terminerInitialisation();
			}

		}
	}

	/**
	 * Classe qui gère le champ mWD_LIB_ADRESSE ("Adresse du flux")  de la fenêtre : "FEN_FluxNouveau".
	 *
	 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau
	 * @see fr.pcsoft.wdjava.framework.ihm.WDLibelle
	 */
	class GWDLIB_ADRESSE extends WDLibelle
	{
		/**
		 * Initialisation des champs internes du champ "Adresse du flux".
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			// The label is static text. No handler in this window reads it or changes it.
			this.setFenetre(GWDFFEN_FluxNouveau.this.getWDFenetreThis());
			this.setQuid(3123302365222950808L);
			this.setChecksum("815304676");
			this.setNom("LIB_ADRESSE");
			this.setType(3);
			this.setTypeSaisie(0);
			this.setMasqueSaisie(new WDChaineU("0"));
			this.setLibelle("Adresse du flux");
			this.setNote("");
			this.setEtatInitial(0);
			this.setPositionInitiale(2, 17);
			this.setTailleInitiale(316, 21);
			this.setPlan(0);
			this.setCadrageHorizontal(0);
			this.setCadrageVertical(0);
			this.setAncrage(8);
			this.setTailleMin(0, 0);
			this.setTailleMax(2147483647, 2147483647);
			this.setVisibleInitial(true);
			this.setAltitude(2);
			this.setTauxAncrage(1000, 1000, 1000, 1000);
			this.setEllipse(0);
			this.setPresenceLibelle(true);
			this.setStyleLibelle(16777215, -1, creerPolice("Droid Sans", -9.0, 0), 3);
			this.setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			this.activerEcoute();
			this.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Classe qui gère le champ mWD_SAI_FLUX_ADRESSE ("")  de la fenêtre : "FEN_FluxNouveau".
	 *
	 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau
	 * @see fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple
	 */
	class GWDSAI_FLUX_ADRESSE extends WDChampSaisieSimple
	{
		/**
		 * Initialisation des champs internes du champ "".
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			this.setFenetre(GWDFFEN_FluxNouveau.this.getWDFenetreThis());
			// The label rectangle has zero width, so the whole 316-pixel area goes to the input,
			// and the hint text stands in for a caption.
			this.setRectLibelle(0, 2, 2, 48);
			this.setRectCompPrincipal(2, 2, 316, 48);
			this.setQuid(3123302180537020092L);
			this.setChecksum("812967189");
			this.setNom("SAI_FLUX_ADRESSE");
			this.setType(20001);
			this.setLibelle("");
			this.setMenuContextuelSysteme();
			this.setNote("");
			this.setTaille(0);
			this.setNavigable(true);
			this.setEtatInitial(0);
			this.setPositionInitiale(1, 43);
			this.setTailleInitiale(318, 52);
			this.setValeurInitiale("http://");
			this.setPlan(0);
			this.setCadrageHorizontal(0);
			this.setMotDePasse(false);
			this.setAncrage(8);
			this.setTypeSaisie(0);
			this.setMasqueSaisie(new WDChaineU("0"));
			this.setTailleMin(0, 0);
			this.setTailleMax(2147483647, 2147483647);
			this.setVisibleInitial(true);
			this.setAltitude(1);
			this.setTauxAncrage(1000, 1000, 1000, 1000);
			this.setEllipse(0);
			// The hint is display text only and is never compared in the Valider checks.
			this.setIndication("Adresse du flux RSS\r\n");
			this.setNumTab(1);
			this.setModeAscenseur(2,2);
			this.setEffacementAutomatique(true);
			this.setFinSaisieAutomatique(false);
			this.setLettreAppel(65535);
			this.setSelectionEnAffichage(true);
			this.setPersistant(false);
			this.setClavierEnSaisie(true);
			this.setMasqueAffichage(new WDChaineU(""));
			this.setPresenceLibelle(true);
			this.setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0, 0), -2);
			this.setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			this.setCadreInterne9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Edt.png?E5_3NP_10_10_10_10",new int[] {1,4,1,4,2,4,1,4,1}, new int[]{10,10,10,10},5,5);
			this.setStyleSaisie(0, -1, creerPolice("Droid Sans", -9.0, 0));
			this.activerEcoute();
			this.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Classe qui gère le champ mWD_SEL_NB_ARTICLE ("Nombre d'articles récents à afficher")  de la fenêtre : "FEN_FluxNouveau".
	 *
	 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau
	 * @see fr.pcsoft.wdjava.framework.ihm.WDSelecteur
	 */
	class GWDSEL_NB_ARTICLE extends WDSelecteur
	{
		/**
		 * Déclaration de l'option du champ mWD_SEL_NB_ARTICLE_Option_0 "50 articles" (SEL_NB_ARTICLE.SEL_NB_ARTICLE_Option_0).
		 */
		public GWDSEL_NB_ARTICLE_Option_0 mWD_SEL_NB_ARTICLE_Option_0 = new GWDSEL_NB_ARTICLE_Option_0();
		/**
		 * Déclaration de l'option du champ mWD_SEL_NB_ARTICLE_Option_1 "100 articles" (SEL_NB_ARTICLE.SEL_NB_ARTICLE_Option_1).
		 */
		public GWDSEL_NB_ARTICLE_Option_1 mWD_SEL_NB_ARTICLE_Option_1 = new GWDSEL_NB_ARTICLE_Option_1();
		/**
		 * Déclaration de l'option du champ mWD_SEL_NB_ARTICLE_Option_2 "200 articles" (SEL_NB_ARTICLE.SEL_NB_ARTICLE_Option_2).
		 */
		public GWDSEL_NB_ARTICLE_Option_2 mWD_SEL_NB_ARTICLE_Option_2 = new GWDSEL_NB_ARTICLE_Option_2();

		/**
		 * Initialisation des champs internes du champ "Nombre d'articles récents à afficher".
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();

			// The order of these calls sets each option's position. init and Valider both treat
			// positions 1, 2 and 3 as 50, 100 and 200 articles, matching the labels below, so
			// reordering these calls changes that mapping.
			this.ajouterOption(this.mWD_SEL_NB_ARTICLE_Option_0);
			this.ajouterOption(this.mWD_SEL_NB_ARTICLE_Option_1);
			this.ajouterOption(this.mWD_SEL_NB_ARTICLE_Option_2);
			// Called after all three options are added, so they are laid out together in the
			// single column set in initialiserObjet.
			this.positionnerOptions();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			this.setFenetre(GWDFFEN_FluxNouveau.this.getWDFenetreThis());
			this.setRectLibelle(0,0,316,21);
			this.setRectCompPrincipal(0,21,316,120);
			this.setQuid(3135526859977932041L);
			this.setChecksum("741468362");
			this.setNom("SEL_NB_ARTICLE");
			this.setType(6);
			this.setLibelle("Nombre d'articles récents à afficher");
			this.setMenuContextuelSysteme();
			this.setNote("");
			this.setNavigable(true);
			this.setEtatInitial(0);
			this.setPositionInitiale(2, 219);
			this.setTailleInitiale(316, 141);
			// A new feed defaults to position 1, so an untouched selector saves the limit "#50#".
			this.setValeurInitiale("1");
			this.setPlan(0);
			this.setAncrage(8);
			this.setTailleMin(0, 0);
			this.setTailleMax(2147483647, 2147483647);
			this.setVisibleInitial(true);
			this.setAltitude(6);
			this.setTauxAncrage(1000, 1000, 1000, 1000);
			this.setNumTab(5);
			this.setNombreColonne(1);
			this.setLettreAppel(65535);
			this.setColonneProportionnelle(true);
			this.setPersistant(false);
			this.setLibelleMultiligne(false);
			this.setHauteurOptionAuto(true);
			// The handlers in this window read the selector only by position.
			this.setValeurRenvoyeeParProgrammation(false);
			this.setPresenceLibelle(true);
			this.setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0, 0), 2);
			this.setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			this.setImageCoche("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Radio.png?E12_A6_Radio", 6);
			this.activerEcoute();
			// Sub-objects are initialized after the main properties, as in the switch control, so
			// positionnerOptions works inside the 316 by 120 area given just above.
			this.initialiserSousObjets();
			this.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}

		/**
		 * Classe qui gère l'option : mWD_SEL_NB_ARTICLE_Option_0 ("50 articles") du champ mWD_SEL_NB_ARTICLE ("Nombre d'articles récents à afficher")  de la fenêtre : "FEN_FluxNouveau".
		 *
		 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau
		 * @see fr.pcsoft.wdjava.framework.ihm.WDSelecteur
		 * @see fr.pcsoft.wdjava.framework.ihm.WDBoutonRadio
		 */
		class GWDSEL_NB_ARTICLE_Option_0 extends WDBoutonRadio
		{
			/**
			 * Initialisation des champs internes de l'option.
			 */
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				// Position 1, stored as "#50#".
				this.setLibelle("50 articles");
				this.setHauteurOption(0);
				// Each option returns an empty string. The handlers compare the selector with 1, 2
				// and 3, not with these returned values.
				this.setValeurRenvoyee(new WDChaineU(""));
				this.setStyleLibelleOption(16777215, WDPolice.creerPolice("Droid Sans", -9.0, 0));
				this.terminerInitialisation();
			}

		}

		/**
		 * Classe qui gère l'option : mWD_SEL_NB_ARTICLE_Option_1 ("100 articles") du champ mWD_SEL_NB_ARTICLE ("Nombre d'articles récents à afficher")  de la fenêtre : "FEN_FluxNouveau".
		 *
		 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau
		 * @see fr.pcsoft.wdjava.framework.ihm.WDSelecteur
		 * @see fr.pcsoft.wdjava.framework.ihm.WDBoutonRadio
		 */
		class GWDSEL_NB_ARTICLE_Option_1 extends WDBoutonRadio
		{
			/**
			 * Initialisation des champs internes de l'option.
			 */
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				// Position 2, stored as "#100#".
				this.setLibelle("100 articles");
				this.setHauteurOption(0);
				this.setValeurRenvoyee(new WDChaineU(""));
				this.setStyleLibelleOption(16777215, WDPolice.creerPolice("Droid Sans", -9.0, 0));
				this.terminerInitialisation();
			}

		}

		/**
		 * Classe qui gère l'option : mWD_SEL_NB_ARTICLE_Option_2 ("200 articles") du champ mWD_SEL_NB_ARTICLE ("Nombre d'articles récents à afficher")  de la fenêtre : "FEN_FluxNouveau".
		 *
		 * @see com.zalrelix.androidlecteurrssv2.wdgen.GWDFFEN_FluxNouveau
		 * @see fr.pcsoft.wdjava.framework.ihm.WDSelecteur
		 * @see fr.pcsoft.wdjava.framework.ihm.WDBoutonRadio
		 */
		class GWDSEL_NB_ARTICLE_Option_2 extends WDBoutonRadio
		{
			/**
			 * Initialisation des champs internes de l'option.
			 */
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				// Position 3, stored as "#200#". A fourth option would also need a new branch in
				// both init and Valider.
				this.setLibelle("200 articles");
				this.setHauteurOption(0);
				this.setValeurRenvoyee(new WDChaineU(""));
				this.setStyleLibelleOption(16777215, WDPolice.creerPolice("Droid Sans", -9.0, 0));
				this.terminerInitialisation();
			}

		}
	}

}
