/*
 * Shows one RSS post at a time in a full-screen window, reading it from a query or file whose name
 * arrives as a window parameter. The other parameters are the post's position, the total count and
 * the name of the window that opened this one. declarerGlobale stores the four parameters, then
 * init calls fWD_actualise, which finds the post in the billet file by its ID, fills the labels,
 * picture and HTML content, marks the post read and sets the navigation buttons' states. The
 * previous and next buttons move the source cursor and refresh again, the menu options change the
 * post's favoris flag, and closing the window asks the opening list window to refresh. The billet
 * record buffer is shared state: the remove option and the link button act on whichever record the
 * last refresh read.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIToast;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIDate;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampHTML;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.framework.ihm.menu.WDOptionMenu;
import fr.pcsoft.wdjava.framework.ihm.WDPolice;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDParametre;

public class GWDFFEN_BilletFiche extends WDFenetre
{
	/**
	 * Main menu holding the two favorites options; fWD_actualise makes only one of them visible,
	 * depending on which window opened this one.
	 */
	class GWDM_Menu extends WDMenuPrincipal
	{
		class GWDMOPT_Ajouter_Favoris extends WDOptionMenu
		{
			public GWDMOPT_Ajouter_Favoris(boolean bInstanceDirecte)
			{
				super(bInstanceDirecte, true);
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
				// Links the option to its owning menu instance so it is shown and numbered within
				// that menu.
				setConteneurMenu(GWDM_Menu.this);
				setQuid(3205285735993274464L);
				setNom("OPT_Ajouter_Favoris");
				setType(40001);
				setLibelle("Ajouter aux favoris");
				setEtat(0);
				setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ic_menu_add.png");
				setVisible(true);
				setCochee(false);
				setNumero(1);
				setAffichageDansActionBar(false);
				// Registers the selection listener so selectionOptionMenu runs when the user picks
				// this option.
				activerEcoute();
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				// The visibility of IMG_IMAGE serves as the already-a-favorite test; fWD_actualise
				// shows it when the post has favoris set or when the window came from
				// FEN_FavorisListe.
				if (GWDFFEN_BilletFiche.this.mWD_IMG_IMAGE.getVisible().opEgal(true))
				{
					// titreSuivant sets the title of the next dialog box, so the info box below
					// appears under the title Favoris.
					WDAPIFenetre.titreSuivant(new WDChaineA("Favoris").getString());
					WDAPIDialogue.info(new WDChaineA("Ce billet est déjà un favori").getString());
				}
				else
				{
					// Re-reads the billet record whose idbillet matches the current record of
					// req_billetliste rather than the source named in gsSourceRequete; the billet
					// buffer then holds that record for the update below.
					WDAPIHF.hLitRecherchePremier((WDAPIHF.getFichierSansCasseNiAccent("billet")), 
						(WDAPIHF.getRubriqueSansCasseNiAccent("idbillet")), 
						((WDAPIHF.getFichierSansCasseNiAccent("req_billetliste")).getRubriqueSansCasseNiAccent("idbillet")));
					(WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("favoris").setValeur(true);
					// hModifie writes the changed buffer back to the current billet record;
					// without it the favoris flag would stay only in memory.
					WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("billet"));
					GWDFFEN_BilletFiche.this.mWD_IMG_IMAGE.setVisible(true);
					// Copies the picture held by the hidden IMG_FAVORIS control into IMG_IMAGE, so
					// the indicator appears without a refresh.
					GWDFFEN_BilletFiche.this.mWD_IMG_IMAGE.setValeur(GWDFFEN_BilletFiche.this.mWD_IMG_FAVORIS);
					// State 4 is the same state fWD_actualise gives this option for a post already
					// flagged as a favorite, keeping the menu consistent until the next refresh.
					GWDM_Menu.this.mWD_OPT_Ajouter_Favoris.setEtat(4);
					WDAPIToast.toastAffiche(new WDChaineA("Ajouté aux favoris").getString());
				}
			}
		}


		class GWDMOPT_Supprimer_des_favoris extends WDOptionMenu
		{
			public GWDMOPT_Supprimer_des_favoris(boolean bInstanceDirecte)
			{
				super(bInstanceDirecte, true);
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
				setConteneurMenu(GWDM_Menu.this);
				setQuid(3265478075048768164L);
				setNom("OPT_Supprimer_des_favoris");
				setType(40001);
				setLibelle("Supprimer des favoris");
				setEtat(0);
				setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ic_menu_close_clear_cancel.png");
				setVisible(true);
				setCochee(false);
				setNumero(2);
				setAffichageDansActionBar(false);
				activerEcoute();
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				(WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("favoris").setValeur(false);
				WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("billet"));
				// Closing triggers fermetureFenetre, which refreshes FEN_FavorisListe when that
				// window opened this one.
				WDAPIFenetre.ferme();
			}
		}

		/**
		 * Both options are constructed with the menu but are initialised and attached only in
		 * initialiserSousObjets.
		 */
		public GWDMOPT_Ajouter_Favoris mWD_OPT_Ajouter_Favoris = new GWDMOPT_Ajouter_Favoris(true);
		public GWDMOPT_Supprimer_des_favoris mWD_OPT_Supprimer_des_favoris = new GWDMOPT_Supprimer_des_favoris(true);

		@Override
		public void initialiserSousObjets()
		{
			// Each option is initialised before it is added, and the add option goes first,
			// matching setNumero values 1 and 2.
			mWD_OPT_Ajouter_Favoris.initialiserObjet();
			ajouterMenu(mWD_OPT_Ajouter_Favoris);
			mWD_OPT_Supprimer_des_favoris.initialiserObjet();
			ajouterMenu(mWD_OPT_Supprimer_des_favoris);
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
			setNom("_Menu");
			setType(40001);
			setStyleOptionRepos(-150994944, -16777215, WDPolice.creerPolice("Tahoma", -11.0, 0));
			setStyleOptionSurvol(-150994944, -16777215, WDPolice.creerPolice("Tahoma", -11.0, 0));
			// Sub-objects are set up only after the menu's own properties, once setFenetre has
			// tied the menu to this window.
			initialiserSousObjets();
		}
	}


	/**
	 * Image control that holds the favorites picture; fWD_actualise and the add option copy its
	 * value into IMG_IMAGE.
	 */
	class GWDIMG_FAVORIS extends WDImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
			setQuid(3265476425742538657L);
			setChecksum("941437795");
			setNom("IMG_FAVORIS");
			setType(30001);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(334, 381);
			setTailleInitiale(27, 26);
			setValeurInitiale("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\imgFavoris.png");
			setPlan(0);
			setAncrage(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			// Starts invisible, so only its value is used, never its place in the layout.
			setVisibleInitial(false);
			setAltitude(10);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(327681, 0, true, 2500);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9.0, 0), 0);
			setCadreExterieur(1, 0xFFFFFFFF, 0x191919, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}


	/**
	 * Fallback picture copied into IMG_IMAGE when the post's feed has no image of its own; unlike
	 * IMG_FAVORIS it starts visible.
	 */
	class GWDIMG_DEFAULT extends WDImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
			setQuid(3265476241053789862L);
			setChecksum("936282685");
			setNom("IMG_DEFAULT");
			setType(30001);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(334, 354);
			setTailleInitiale(24, 24);
			setValeurInitiale("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\imgDefault.png");
			setPlan(0);
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(9);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(327681, 0, true, 2500);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9.0, 0), 0);
			setCadreExterieur(1, 0xFFFFFFFF, 0x191919, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}


	/**
	 * HTML area showing the post body built by GWDCPpFluxRSS.fWD_billetHTML; fWD_actualise changes
	 * its top and height depending on whether the post has a picture.
	 */
	class GWDHTML_CONTENU extends WDChampHTML
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
			setQuid(3265098017501970702L);
			setChecksum("794402655");
			setNom("HTML_CONTENU");
			setType(23);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 181);
			setTailleInitiale(316, 171);
			setValeurInitiale("");
			setPlan(0);
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(8);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setSecuriteHTML(true);
			setParamZoom(false);
			setPresenceLibelle(false);
			setStyleLibelle(0, creerPolice("MS Shell Dlg", -6.0, 0), 0);
			setCadreExterieur(1, 0xFFFFFFFF, -251658240, -218103808, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void init()
		{
			super.init();
			// Starts with an empty page whose background colour matches the window's 0x191919
			// background, until the first refresh sets real content.
			WDContexte.getMoiMeme().setValeur("<html>\r\n<body bgcolor=\"#191919\">\r\n</body>\r\n</html>");
		}

		@Override
		public void activerEcoute()
		{
		}
	}


	/**
	 * Button that opens the post's link; fWD_actualise sets it to state 0 when lien is non-empty
	 * and to state 4 when it is empty.
	 */
	class GWDBTN_VOIR extends WDBouton
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
			setQuid(3136282765718526649L);
			setChecksum("828076648");
			setNom("BTN_VOIR");
			setType(4);
			setLibelle("Lire la suite...");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(146, 380);
			setTailleInitiale(172, 48);
			setPlan(0);
			setAncrage(5);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude(7);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(3);
			setLettreAppel(0xFFFF);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Pict_Link_16_5.gif?E5", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(5);
			setStyleLibelleRepos(0, creerPolice("Droid Sans", -9.0, 0));
			setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9.0, 0));
			setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9.0, 0));
			setStyleCadreRepos(2, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(2, 15255216, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(2, 0xB7FE, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Btn_Std.png?E5_3NP_9_6_10_10", 1, 0, 1, 1);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// The link is checked again at click time, so an empty lien shows an error instead of
			// running the action.
			if ((WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("lien").opDiff(""))
			{
				// Runs predefined action 21 with the lien field of the current billet record as
				// its only argument.
				WDAPIDivers.executeActionPredefinie(21, new WDObjet[] { (WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("lien") });
			}
			else
			{
				WDAPIDialogue.erreur("Aucun lien pour ce billet");
			}
		}
	}


	/**
	 * Indicator image whose visibility follows the favorites status, and which the add option
	 * reads to decide whether the post is already a favorite.
	 */
	class GWDIMG_IMAGE extends WDImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
			setQuid(3135639147614381732L);
			setChecksum("752958485");
			setNom("IMG_IMAGE");
			setType(30001);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(168, 352);
			setTailleInitiale(150, 26);
			setValeurInitiale("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\imgFavoris.png");
			setPlan(0);
			setAncrage(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(false);
			setAltitude(6);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(524289, 0, true, 2500);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9.0, 0), 0);
			setCadreExterieur(1, 0xFFFFFFFF, 0x191919, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}


	/**
	 * Post picture; fWD_actualise sets it from the billet image field or collapses it to zero
	 * height when that field is empty.
	 */
	class GWDIMG_BILLET extends WDImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
			setQuid(3127379830997013658L);
			setChecksum("733155901");
			setNom("IMG_BILLET");
			setType(30001);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(2, 78);
			setTailleInitiale(316, 101);
			setValeurInitiale("");
			setPlan(0);
			setAncrage(8);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(5);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(327686, 0, true, 2500);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9.0, 0), 0);
			setCadreExterieur(1, 0xFFFFFFFF, 0x191919, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}


	/**
	 * Position counter; the design-time text 1/10 is replaced on every refresh by gnIndiceCourant
	 * and gnTotal.
	 */
	class GWDLIB_COMPTAGE extends WDLibelle
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
			setQuid(3125636280531201805L);
			setChecksum("830681608");
			setNom("LIB_COMPTAGE");
			setType(3);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU("0"));
			setLibelle("1/10");
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(2, 354);
			setTailleInitiale(164, 21);
			setPlan(0);
			setCadrageHorizontal(0);
			setCadrageVertical(0);
			setAncrage(9);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(4);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setPresenceLibelle(true);
			setStyleLibelle(0xFFFFFF, -1, creerPolice("Droid Sans", -9.0, 0), 3);
			setCadreExterieur(1, 0xFFFFFFFF, 0x191919, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}


	/**
	 * Moves one record back in the source named by gsSourceRequete.
	 */
	class GWDBTN_PRECEDENT extends WDBouton
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
			setQuid(3123309688224897529L);
			setChecksum("898013878");
			setNom("BTN_PRECEDENT");
			setType(4);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 380);
			setTailleInitiale(70, 48);
			setPlan(0);
			setAncrage(5);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(2);
			setLettreAppel(0xFFFF);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(false);
			setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Pict_BrwForward_H_24_5.gif?E5", 0, 1);
			setLibelleVAlign(1);
			setLibelleHAlign(1);
			setStyleLibelleRepos(0, creerPolice("Droid Sans", -9.0, 0));
			setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9.0, 0));
			setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9.0, 0));
			setStyleCadreRepos(2, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(2, 15255216, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(2, 0xB7FE, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Btn_Brw.png?E5_3NP_9_6_10_10", 4, 0, 2, 1);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// The source cursor moves first, and the index is decremented only if that lands on a
			// record, so the counter and the cursor stay in step; reading before the first record
			// sets hEnDehors and leaves the index and display unchanged.
			WDAPIHF.hLitPrecedent(vWD_gsSourceRequete);
			if (!WDAPIHF.hEnDehors(vWD_gsSourceRequete).getBoolean())
			{
				vWD_gnIndiceCourant.opDec();
				// fWD_actualise then reads the date and ID from the new current record of the
				// source.
				fWD_actualise();
			}
		}
	}


	/**
	 * Counterpart of the previous button, moving one record forward.
	 */
	class GWDBTN_SUIVANT extends WDBouton
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
			setQuid(3123309688224831993L);
			setChecksum("897948342");
			setNom("BTN_SUIVANT");
			setType(4);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(74, 380);
			setTailleInitiale(70, 48);
			setPlan(0);
			setAncrage(5);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(1);
			setLettreAppel(0xFFFF);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(false);
			setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Pict_BrwNext_H_24_5.gif?E5", 0, 1);
			setLibelleVAlign(1);
			setLibelleHAlign(1);
			setStyleLibelleRepos(0, creerPolice("Droid Sans", -9.0, 0));
			setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9.0, 0));
			setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9.0, 0));
			setStyleCadreRepos(2, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(2, 15255216, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(2, 0xB7FE, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Btn_Brw.png?E5_3NP_9_6_10_10", 4, 0, 2, 1);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// As with the previous button, reading past the last record sets hEnDehors, so the
			// index is incremented only after a successful move.
			WDAPIHF.hLitSuivant(vWD_gsSourceRequete);
			if (!WDAPIHF.hEnDehors(vWD_gsSourceRequete).getBoolean())
			{
				vWD_gnIndiceCourant.opInc();
				fWD_actualise();
			}
		}
	}


	/**
	 * Title label, filled from the billet titre field on each refresh.
	 */
	class GWDLIB_TITRE_BILLET extends WDLibelle
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletFiche.this.getWDFenetreThis());
			setQuid(3123309688224700921L);
			setChecksum("897816814");
			setNom("LIB_TITRE_BILLET");
			setType(3);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU("0"));
			setLibelle("Titre du billet");
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(2, 2);
			setTailleInitiale(316, 74);
			setPlan(0);
			setCadrageHorizontal(1);
			setCadrageVertical(1);
			setAncrage(8);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setPresenceLibelle(true);
			setStyleLibelle(0xFFFFFF, -1, creerPolice("Droid Sans", -11.0, 2), 3);
			setCadreExterieur(1, 0xFFFFFFFF, 0x191919, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Window parameters, left as the unallocated marker until declarerGlobale assigns them: the
	 * 1-based position of the post shown, the number of posts, the name of the source query or
	 * file, and the name of the opening window.
	 */
	public WDObjet vWD_gnIndiceCourant = WDVarNonAllouee.ref;
	public WDObjet vWD_gnTotal = WDVarNonAllouee.ref;
	public WDObjet vWD_gsSourceRequete = WDVarNonAllouee.ref;
	public WDObjet vWD_gsSourceFenetre = WDVarNonAllouee.ref;
	/**
	 * Control fields stay null until creerChamps builds them, and their properties are set only in
	 * initialiserObjet.
	 */
	public GWDBTN_VOIR mWD_BTN_VOIR;
	public GWDBTN_SUIVANT mWD_BTN_SUIVANT;
	public GWDBTN_PRECEDENT mWD_BTN_PRECEDENT;
	public GWDLIB_TITRE_BILLET mWD_LIB_TITRE_BILLET;
	public GWDLIB_COMPTAGE mWD_LIB_COMPTAGE;
	public GWDIMG_BILLET mWD_IMG_BILLET;
	public GWDIMG_IMAGE mWD_IMG_IMAGE;
	public GWDIMG_DEFAULT mWD_IMG_DEFAULT;
	public GWDIMG_FAVORIS mWD_IMG_FAVORIS;
	public GWDHTML_CONTENU mWD_HTML_CONTENU;
	public GWDM_Menu mWD__Menu;


	/**
	 * Reloads the whole display from the source's current record: it reads the publication date
	 * and post ID by name indirection on gsSourceRequete, then finds the full post in billet by
	 * that ID. Callers must have positioned the source cursor on the post to show.
	 */
	public void fWD_actualise()
	{
		// initExecProcLocale pairs with finExecProcLocale in the finally block, so the local
		// procedure context is closed even if a read throws.
		initExecProcLocale("actualise");
		try
		{
			WDObjet vWD_lDate = new WDDateHeure();
			WDObjet vWD_lIDBillet = new WDEntier();
			WDObjet vWD_sDescription = new WDChaineA();
			
			// Builds an item name from the source name, so a source called REQ_BilletListe yields
			// REQ_BilletListe.DatePublication, and reads that item's value.
			vWD_lDate.setValeur(WDIndirection.get(vWD_gsSourceRequete.opPlus(".DatePublication").getString(), 0x06));
			vWD_lIDBillet.setValeur(WDIndirection.get(vWD_gsSourceRequete.opPlus(".IDBillet").getString(), 0x06));
			// Sets the title of the project's instance of this window to the publication date in
			// day/month/year form, the word à, and the time as hours:minutes.
			GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_BilletFiche.setTitre(WDAPIDate.dateVersChaine(vWD_lDate.getPartieDate(), 
				new WDChaineA("JJ/MM/AAAA").getString()).opPlus(" à ").opPlus(WDAPIDate.heureVersChaine(vWD_lDate.getPartieHeure(), new WDChaineA("HH:MM").getString())).getString());
			// Finds the first billet record whose idbillet equals the ID read from the source;
			// hTrouve below reports whether one exists.
			WDAPIHF.hLitRecherchePremier((WDAPIHF.getFichierSansCasseNiAccent("billet")), 
				(WDAPIHF.getRubriqueSansCasseNiAccent("idbillet")), vWD_lIDBillet);
			if (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("billet")).getBoolean())
			{
				mWD_LIB_TITRE_BILLET.setValeur((WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("titre"));
				// The read flag is written only when it is still false, so revisiting a post
				// already read does not rewrite its record.
				if ((WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("lu").opEgal(false))
				{
					(WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("lu").setValeur(true);
					WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("billet"));
				}
				// %1 and %2 are replaced in order, so position 3 of 10 shows 3/10.
				mWD_LIB_COMPTAGE.setValeur(WDAPIChaine.chaineConstruit(new WDChaineA("%1/%2"), new String[] {	
						vWD_gnIndiceCourant.getString(),
						vWD_gnTotal.getString()
					}));
				// With no picture, the picture collapses and the HTML area takes its place: it
				// moves up to the picture's initial top of 78 and its height grows by the
				// picture's initial height, 171 + 101 = 272.
				if ((WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("image").opEgal(""))
				{
					mWD_IMG_BILLET.setHauteur(0);
					mWD_HTML_CONTENU.setLigne(mWD_IMG_BILLET.getYInitial().getInt());
					mWD_HTML_CONTENU.setHauteur(mWD_HTML_CONTENU.getHauteurInitiale().opPlus(mWD_IMG_BILLET.getHauteurInitiale()).getInt());
				}
				else
				{
					// With a picture, both controls return to their designed top and heights,
					// undoing any collapse left by a previous post.
					mWD_IMG_BILLET.setValeur((WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("image"));
					mWD_HTML_CONTENU.setLigne(mWD_HTML_CONTENU.getYInitial().getInt());
					mWD_IMG_BILLET.setHauteur(mWD_IMG_BILLET.getHauteurInitiale().getInt());
					mWD_HTML_CONTENU.setHauteur(mWD_HTML_CONTENU.getHauteurInitiale().getInt());
				}
				// Previous gets state 4 on the first post and 0 otherwise; next gets state 4 when
				// the index equals the total. With a total of 1, both buttons get state 4.
				if (vWD_gnIndiceCourant.opEgal(1))
				{
					mWD_BTN_PRECEDENT.setEtat(4);
				}
				else
				{
					mWD_BTN_PRECEDENT.setEtat(0);
				}
				if (vWD_gnIndiceCourant.opEgal(vWD_gnTotal))
				{
					mWD_BTN_SUIVANT.setEtat(4);
				}
				else
				{
					mWD_BTN_SUIVANT.setEtat(0);
				}
				// The link button's state follows whether lien is empty, the same test its click
				// handler repeats.
				if ((WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("lien").opDiff(""))
				{
					mWD_BTN_VOIR.setEtat(0);
				}
				else
				{
					mWD_BTN_VOIR.setEtat(4);
				}
				// The empty check uses opEgalSouple; an empty description is replaced by a
				// placeholder text that points to the Lire la suite button.
				if (((WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("description")).opEgalSouple(""))
				{
					vWD_sDescription.setValeur("<Aucun contenu>\r\n");
					vWD_sDescription.setValeur(vWD_sDescription.opPlus("\r\nUtilisez le bouton 'Lire la suite' pour vous rendre sur la page web."));
					// The placeholder goes through the same fWD_billetHTML conversion as a real
					// description.
					mWD_HTML_CONTENU.setValeur(GWDCPpFluxRSS.fWD_billetHTML(vWD_sDescription));
				}
				else
				{
					mWD_HTML_CONTENU.setValeur(GWDCPpFluxRSS.fWD_billetHTML((WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("description")));
				}
				// When opened from the favorites list, only the remove option is offered, and
				// IMG_IMAGE shows the feed's image, read from fluxrss by the post's idfluxrss, or
				// the default picture when that image field is empty.
				if (vWD_gsSourceFenetre.opEgal("FEN_FavorisListe"))
				{
					mWD__Menu.mWD_OPT_Supprimer_des_favoris.setVisible(true);
					mWD__Menu.mWD_OPT_Ajouter_Favoris.setVisible(false);
					mWD_IMG_IMAGE.setVisible(true);
					WDAPIHF.hLitRecherchePremier((WDAPIHF.getFichierSansCasseNiAccent("fluxrss")), (WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss")), (WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("idfluxrss"));
					if (((WDAPIHF.getFichierSansCasseNiAccent("fluxrss")).getRubriqueSansCasseNiAccent("image")).opDiff(""))
					{
						mWD_IMG_IMAGE.setValeur((WDAPIHF.getFichierSansCasseNiAccent("fluxrss")).getRubriqueSansCasseNiAccent("image"));
					}
					else
					{
						mWD_IMG_IMAGE.setValeur(mWD_IMG_DEFAULT);
					}
				}
				else
				{
					// When opened from any other window, the add option is offered, and IMG_IMAGE
					// with the favorites picture is shown only for a flagged post.
					mWD__Menu.mWD_OPT_Supprimer_des_favoris.setVisible(false);
					mWD__Menu.mWD_OPT_Ajouter_Favoris.setVisible(true);
					if ((WDAPIHF.getFichierSansCasseNiAccent("billet")).getRubriqueSansCasseNiAccent("favoris").opEgal(true))
					{
						mWD_IMG_IMAGE.setVisible(true);
						mWD_IMG_IMAGE.setValeur(mWD_IMG_FAVORIS);
						mWD__Menu.mWD_OPT_Ajouter_Favoris.setEtat(4);
					}
					else
					{
						mWD_IMG_IMAGE.setVisible(false);
						mWD__Menu.mWD_OPT_Ajouter_Favoris.setEtat(0);
					}
				}
			}
			else
			{
				// An ID with no billet record ends the window after the error box.
				WDAPIDialogue.erreur(new WDChaineA("Billet introuvable").getString());
				WDAPIFenetre.ferme();
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}

	/**
	 * Receives the opening parameters in fixed order: index, total, source name, opening window
	 * name. A missing parameter is set to null and reported through erreurPassageParametreFenetre
	 * with its zero-based position, so a call with only two parameters reports positions 2 and 3.
	 * Each value is registered as a window global under its name, then passed through
	 * WDParametre.traiterParametre with its one-based position.
	 */
	@Override
	public void declarerGlobale(WDObjet[] pobjParam1)
	{
		super.declarerGlobale(pobjParam1);
		// A null array counts as zero parameters, so all four are reported missing.
		int nTailleGlob = pobjParam1 != null ? pobjParam1.length : 0;
		if (nTailleGlob > 0)
		{
			vWD_gnIndiceCourant = pobjParam1[0];
		}
		else
		{
			vWD_gnIndiceCourant = null;
			erreurPassageParametreFenetre(nTailleGlob,0);
		}
		ajouterVariableGlobale("gnIndiceCourant", vWD_gnIndiceCourant);
		if (1 < nTailleGlob)
		{
			vWD_gnTotal = pobjParam1[1];
		}
		else
		{
			vWD_gnTotal = null;
			erreurPassageParametreFenetre(nTailleGlob,1);
		}
		ajouterVariableGlobale("gnTotal", vWD_gnTotal);
		if (2 < nTailleGlob)
		{
			vWD_gsSourceRequete = pobjParam1[2];
		}
		else
		{
			vWD_gsSourceRequete = null;
			erreurPassageParametreFenetre(nTailleGlob,2);
		}
		ajouterVariableGlobale("gsSourceRequete", vWD_gsSourceRequete);
		if (3 < nTailleGlob)
		{
			vWD_gsSourceFenetre = pobjParam1[3];
		}
		else
		{
			vWD_gsSourceFenetre = null;
			erreurPassageParametreFenetre(nTailleGlob,3);
		}
		ajouterVariableGlobale("gsSourceFenetre", vWD_gsSourceFenetre);
		vWD_gnIndiceCourant = WDParametre.traiterParametre(vWD_gnIndiceCourant, 1, true, 0x08);
		vWD_gnTotal = WDParametre.traiterParametre(vWD_gnTotal, 2, true, 0x08);
		vWD_gsSourceRequete = WDParametre.traiterParametre(vWD_gsSourceRequete, 3, true, 0x00);
		vWD_gsSourceFenetre = WDParametre.traiterParametre(vWD_gsSourceFenetre, 4, true, 0x00);
	}

	/**
	 * fWD_actualise reads gsSourceRequete, gnIndiceCourant and gnTotal, so those must already hold
	 * the window parameters when init runs.
	 */
	@Override
	public void init()
	{
		super.init();
		this.fWD_actualise();
	}

	/**
	 * On close, asks the opening window to refresh its list so changes made here, such as the lu
	 * and favoris flags, appear there. Only the names FEN_BilletListe and FEN_FavorisListe are
	 * handled; any other name shows an error and refreshes nothing.
	 */
	@Override
	public void fermetureFenetre()
	{
		super.fermetureFenetre();
		WDObjet vWD_sSource = vWD_gsSourceFenetre;
		if ((vWD_sSource.opEgal("FEN_BilletListe")))
		{
			GWDPAndroid_Lecteur_RSS.ms_Project.getFEN_BilletListe().fWD_actualiseListe();
		}
		else if ((vWD_sSource.opEgal("FEN_FavorisListe")))
		{
			GWDPAndroid_Lecteur_RSS.ms_Project.getFEN_FavorisListe().fWD_actualise();
		}
		else
		{
			WDAPIDialogue.erreur(new WDChaineA("Type de source non géré, contacter le propriétaire de l'application.").getString());
		}
	}

	/**
	 * Window style flags: maximised, with title bar, system bar and automatic scrolling, but
	 * without an action bar.
	 */
	@Override
	public boolean isMaximisee()
	{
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
		return false;
	}

	@Override
	public void activerEcoute()
	{
	}

	/**
	 * Only constructs the controls; their properties are set later in initialiserObjet.
	 */
	@Override
	protected void creerChamps()
	{
		mWD_LIB_TITRE_BILLET = new GWDLIB_TITRE_BILLET();
		mWD_BTN_SUIVANT = new GWDBTN_SUIVANT();
		mWD_BTN_PRECEDENT = new GWDBTN_PRECEDENT();
		mWD_LIB_COMPTAGE = new GWDLIB_COMPTAGE();
		mWD_IMG_BILLET = new GWDIMG_BILLET();
		mWD_IMG_IMAGE = new GWDIMG_IMAGE();
		mWD_BTN_VOIR = new GWDBTN_VOIR();
		mWD_HTML_CONTENU = new GWDHTML_CONTENU();
		mWD_IMG_DEFAULT = new GWDIMG_DEFAULT();
		mWD_IMG_FAVORIS = new GWDIMG_FAVORIS();
		mWD__Menu = new GWDM_Menu();
	}

	/**
	 * Sets the window's own properties, then initialises each control and adds it under its name,
	 * in the same order creerChamps created them. The menu comes last, through
	 * ajouterMenuPrincipal, and terminerInitialisation ends the sequence.
	 */
	@Override
	public void initialiserObjet()
	{
		setQuid(3123309688224504313L);
		setChecksum("902238847");
		setNom("FEN_BilletFiche");
		setType(1);
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(0x191919);
		setPositionInitiale(0, 0);
		// Design size of 320 by 430; the controls' initial positions, such as the button row at
		// top 380, are laid out within it.
		setTailleInitiale(320, 430);
		setTitre("Billet");
		setTailleMin(-1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setAnimationFenetre(0);
		setImageFond("", 4, 0, 1);
		activerEcoute();

		mWD_LIB_TITRE_BILLET.initialiserObjet();
		ajouter("LIB_TITRE_BILLET", mWD_LIB_TITRE_BILLET);

		mWD_BTN_SUIVANT.initialiserObjet();
		ajouter("BTN_SUIVANT", mWD_BTN_SUIVANT);

		mWD_BTN_PRECEDENT.initialiserObjet();
		ajouter("BTN_PRECEDENT", mWD_BTN_PRECEDENT);

		mWD_LIB_COMPTAGE.initialiserObjet();
		ajouter("LIB_COMPTAGE", mWD_LIB_COMPTAGE);

		mWD_IMG_BILLET.initialiserObjet();
		ajouter("IMG_BILLET", mWD_IMG_BILLET);

		mWD_IMG_IMAGE.initialiserObjet();
		ajouter("IMG_IMAGE", mWD_IMG_IMAGE);

		mWD_BTN_VOIR.initialiserObjet();
		ajouter("BTN_VOIR", mWD_BTN_VOIR);

		mWD_HTML_CONTENU.initialiserObjet();
		ajouter("HTML_CONTENU", mWD_HTML_CONTENU);

		mWD_IMG_DEFAULT.initialiserObjet();
		ajouter("IMG_DEFAULT", mWD_IMG_DEFAULT);

		mWD_IMG_FAVORIS.initialiserObjet();
		ajouter("IMG_FAVORIS", mWD_IMG_FAVORIS);

		mWD__Menu.initialiserObjet();
		ajouterMenuPrincipal(mWD__Menu);

		terminerInitialisation();
	}

	@Override
	public String getNomGabarit()
	{
		return "150 ActivAndroid 2";
	}

	/**
	 * Android activity hosting this window; it creates no window of its own but returns the
	 * instance held in the project's mWD_FEN_BilletFiche field.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_BilletFiche;
		}
	}
}
