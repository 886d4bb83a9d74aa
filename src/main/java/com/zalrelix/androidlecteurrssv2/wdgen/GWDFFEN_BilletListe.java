/*
 * Displays the posts of one RSS feed, whose identifier arrives as the window's first parameter and
 * is stored in vWD_gnIDFluxRSS. On init, fWD_actualiseListe looks up the feed record, puts its
 * name in the title, passes the identifier to the req_billetliste query and redisplays the
 * ZR_BILLETS repeater; it closes the window when no row comes back. For each row, affichageLigne
 * sets the title and content colours from the read flag and fills in a placeholder image or text
 * where the row has none. Selecting a row opens the detail window. Four menu options refresh the
 * feed, delete it, configure it, or mark all its posts read. Closing the window refreshes the main
 * window.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.WDZoneRepeteeFichierAccesDirect;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.framework.ihm.menu.WDOptionMenu;
import fr.pcsoft.wdjava.framework.ihm.WDPolice;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDParametre;

public class GWDFFEN_BilletListe extends WDFenetre
{
	// Déclaration des champs
	class GWDM_Menu extends WDMenuPrincipal
	{
		/**
		 * Menu option 1 re-fetches the feed and reloads the list.
		 */
		class GWDMOPT_Menu extends WDOptionMenu
		{

			public GWDMOPT_Menu(boolean bInstanceDirecte)
			{
				super(bInstanceDirecte, true);
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_BilletListe.this.getWDFenetreThis());
				setConteneurMenu(GWDM_Menu.this);
				setQuid(3123720003574387476L);
				setNom("OPT_Menu");
				setType(40001);
				setLibelle("Actualiser");
				setEtat(0);
				setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ic_menu_refresh.png");
				setVisible(true);
				setCochee(false);
				setNumero(1);
				setAffichageDansActionBar(false);
				// Registers the selection listener, so selectionOptionMenu runs when the user
				// picks this option.
				activerEcoute();
			}

			/**
			 * The hourglass is switched off in finally, so it is cleared even if fetching or
			 * reloading throws.
			 */
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				try
				{
					// titreSuivant sets the title of the next dialog opened, so any message shown
					// during the refresh carries this title.
					WDAPIFenetre.titreSuivant(new WDChaineA("Actualisation").getString());
					WDAPIDivers.sablier(true);
					// Uses the feed identifier received in declarerGlobale; the list reload that
					// follows reads the records this call writes.
					GWDCPpFluxRSS.fWD_actualiseFluxRSS(vWD_gnIDFluxRSS);
					// May close this window if the refreshed feed no longer has any post.
					fWD_actualiseListe();
				}
				finally
				{
					WDAPIDivers.sablier(false);
				}
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

		}

		/**
		 * Menu option 2 deletes the feed after confirmation, together with its posts and their
		 * image files, then closes the window.
		 */
		class GWDMOPT_Supprimer_le_flux extends WDOptionMenu
		{

			public GWDMOPT_Supprimer_le_flux(boolean bInstanceDirecte)
			{
				super(bInstanceDirecte, true);
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_BilletListe.this.getWDFenetreThis());
				setConteneurMenu(GWDM_Menu.this);
				setQuid(3127369123658353307L);
				setNom("OPT_Supprimer_le_flux");
				setType(40001);
				setLibelle("Supprimer le flux");
				setEtat(0);
				setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ic_menu_close_clear_cancel.png");
				setVisible(true);
				setCochee(false);
				setNumero(2);
				setAffichageDansActionBar(false);
				activerEcoute();
			}

			/**
			 * Only a return value of 1 from the dialog leads to deletion; choice 2 and any other
			 * value do nothing.
			 */
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				WDObjet vWD_iChoix = null;
				
				// The two buttons are paired with the return values 1 and 2 in the int array, in
				// the same order.
				vWD_iChoix = WDAPIDialogue.dialogue("Etes-vous sûr de vouloir supprimer ce flux RSS ?", new String[]{"&Supprimer","&Ne pas supprimer"}, new int[]{1,2}, 0, 1, 1, "");
				if (vWD_iChoix.opEgal(1))
				{
					WDAPIFenetre.titreSuivant(new WDChaineA("Suppression").getString());
					WDAPIDivers.sablier(true);
					// Deletion starts at the last billet whose idfluxrss matches and walks
					// backwards with hLitPrecedent. For a feed with posts A, B, C it reads C,
					// deletes it, moves to B, then A, and stops once hTrouve reports no matching
					// record.
					WDAPIHF.hLitRechercheDernier(WDAPIHF.getFichierSansCasseNiAccent("billet"), WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), vWD_gnIDFluxRSS);
					while(true)
					{
						
						if (!(WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("billet")).getBoolean()))
							break;
						// multitache(-1) lets pending UI events be handled between records, so a
						// long deletion does not freeze the screen.
						WDAPIVM.multitache(-1);
						// The file delete is skipped when the image field is empty, so fSupprime
						// is never called with an empty path.
						if (!(WDAPIHF.getFichierSansCasseNiAccent("billet").getRubriqueSansCasseNiAccent("image").opEgalSouple("")))
						{
							WDAPIFichier.fSupprime(WDAPIHF.getFichierSansCasseNiAccent("billet").getRubriqueSansCasseNiAccent("image").getString());
						}
						WDAPIHF.hSupprime(WDAPIHF.getFichierSansCasseNiAccent("billet"));
						WDAPIHF.hLitPrecedent(WDAPIHF.getFichierSansCasseNiAccent("billet"));
					}
					// The feed record is removed only after its posts, so no billet is left
					// pointing to an idfluxrss that no longer exists.
					WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("fluxrss"), WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), vWD_gnIDFluxRSS);
					WDAPIHF.hSupprime(WDAPIHF.getFichierSansCasseNiAccent("fluxrss"));
					WDAPIDivers.sablier(false);
					
					// The main window is refreshed before this one closes, so it no longer lists
					// the deleted feed.
					GWDPAndroid_Lecteur_RSS.ms_Project.getFEN_Principale().fWD_actualise();
					
					// The window is closed because the feed it displays no longer exists.
					WDAPIFenetre.ferme();
				}
				else if (vWD_iChoix.opEgal(2))
				{
					
				}
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

		}

		/**
		 * Menu option 3 opens a child window for the current feed.
		 */
		class GWDMOPT_Configurer extends WDOptionMenu
		{

			public GWDMOPT_Configurer(boolean bInstanceDirecte)
			{
				super(bInstanceDirecte, true);
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_BilletListe.this.getWDFenetreThis());
				setConteneurMenu(GWDM_Menu.this);
				setQuid(3134133598373120366L);
				setNom("OPT_Configurer");
				setType(40001);
				setLibelle("Configurer");
				setEtat(0);
				setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ic_menu_manage.png");
				setVisible(true);
				setCochee(false);
				setNumero(3);
				setAffichageDansActionBar(false);
				activerEcoute();
			}

			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				// The feed identifier is the only parameter passed to the child window.
				WDAPIFenetre.ouvreFille(GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_FluxNouveau, new WDObjet[]{vWD_gnIDFluxRSS});
				
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

		}

		/**
		 * Menu option 4 sets the lu flag on every post of the current feed.
		 */
		class GWDMOPT_Tout_marquer_lu extends WDOptionMenu
		{

			public GWDMOPT_Tout_marquer_lu(boolean bInstanceDirecte)
			{
				super(bInstanceDirecte, true);
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_BilletListe.this.getWDFenetreThis());
				setConteneurMenu(GWDM_Menu.this);
				setQuid(3166439517741243803L);
				setNom("OPT_Tout_marquer_lu");
				setType(40001);
				setLibelle("Tout marquer lu");
				setEtat(0);
				setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ic_menu_favorite.png");
				setVisible(true);
				setCochee(false);
				setNumero(4);
				setAffichageDansActionBar(false);
				activerEcoute();
			}

			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				try
				{
					// Sets the title of any dialog opened next, as the refresh option does.
					WDAPIFenetre.titreSuivant(new WDChaineA("Marque les billets non lus").getString());
					WDAPIDivers.sablier(true);
					// The filter limits billet reads to this feed's posts, so the loop below only
					// visits them.
					WDAPIHF.hFiltre(WDAPIHF.getFichierSansCasseNiAccent("billet"), WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), vWD_gnIDFluxRSS);
					WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("billet"), WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"));
					while(true)
					{
						
						// hEnDehors turns true once the read passes the last filtered record, or
						// at once when the feed has no post.
						if (WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("billet")).getBoolean())
							break;
						WDAPIVM.multitache(-1);
						// Each record is changed in the buffer and then written with hModifie
						// before moving on. Without hModifie the change would be lost.
						WDAPIHF.getFichierSansCasseNiAccent("billet").getRubriqueSansCasseNiAccent("lu").setValeur(true);
						WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("billet"));
						WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("billet"), WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"));
					}
					// The filter is removed so that later reads of billet, such as the list query,
					// are no longer restricted by it.
					WDAPIHF.hDesactiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("billet"));
					// The reload redraws the rows, and affichageLigne switches them to the read
					// colours.
					fWD_actualiseListe();
				}
				finally
				{
					WDAPIDivers.sablier(false);
				}
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

		}


		/**
		 * The four options are built with the menu, but configured only when initialiserSousObjets
		 * runs.
		 */
		public GWDMOPT_Menu mWD_OPT_Menu = new GWDMOPT_Menu(true);
		public GWDMOPT_Supprimer_le_flux mWD_OPT_Supprimer_le_flux = new GWDMOPT_Supprimer_le_flux(true);
		public GWDMOPT_Configurer mWD_OPT_Configurer = new GWDMOPT_Configurer(true);
		public GWDMOPT_Tout_marquer_lu mWD_OPT_Tout_marquer_lu = new GWDMOPT_Tout_marquer_lu(true);

		/**
		 * Each option is configured before it is added. The numbers 1 to 4 set in the options
		 * match this order of addition.
		 */
		public void initialiserSousObjets()
		{
			mWD_OPT_Menu.initialiserObjet();
			ajouterMenu(mWD_OPT_Menu);
			mWD_OPT_Supprimer_le_flux.initialiserObjet();
			ajouterMenu(mWD_OPT_Supprimer_le_flux);
			mWD_OPT_Configurer.initialiserObjet();
			ajouterMenu(mWD_OPT_Configurer);
			mWD_OPT_Tout_marquer_lu.initialiserObjet();
			ajouterMenu(mWD_OPT_Tout_marquer_lu);
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletListe.this.getWDFenetreThis());
			setNom("_Menu");
			setType(40001);
			// The same colours and font are used for options at rest and under hover.
			setStyleOptionRepos(-150994944, -16777215, WDPolice.creerPolice("Tahoma", -11, 0));
			setStyleOptionSurvol(-150994944, -16777215, WDPolice.creerPolice("Tahoma", -11, 0));
			initialiserSousObjets();
		}

	}

	/**
	 * These controls are built in creerChamps and configured in initialiserObjet, so they stay
	 * null until creerChamps has run.
	 */
	public GWDZR_BILLETS mWD_ZR_BILLETS;
	public GWDIMG_NO_IMAGE mWD_IMG_NO_IMAGE;
	public GWDM_Menu mWD__Menu;

	// Déclaration des globales
	public WDObjet vWD_gnIDFluxRSS = WDVarNonAllouee.ref;

	// Déclaration des procédures
	public void fWD_actualiseListe()
	{
		// initExecProcLocale is paired with finExecProcLocale in finally, so the procedure context
		// is closed even if a database call throws.
		initExecProcLocale("actualiseListe");
		try
		{
			// If no fluxrss record has this identifier, nothing below runs: the title and the list
			// stay as they were, and the window stays open.
			WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("fluxrss"), WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), vWD_gnIDFluxRSS);
			if (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("fluxrss")).getBoolean())
			{
				// The title becomes the feed's nom field, replacing the placeholder title set in
				// initialiserObjet.
				GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_BilletListe.setTitre(WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("nom").getString());
				// The query parameter must be set before "Reexecute", otherwise the query would
				// run again with the previous feed identifier.
				WDAPIHF.getFichierSansCasseNiAccent("req_billetliste").getRubriqueSansCasseNiAccent("pidfluxrss").setValeur(vWD_gnIDFluxRSS);
				WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_BILLETS, new WDChaineA("Reexecute"));
				// A feed with zero posts shows a message and closes the window. Because init calls
				// this method, the window can close as soon as it opens.
				if (mWD_ZR_BILLETS.getOccurrence().opEgal(0))
				{
					WDAPIDialogue.info(new WDChaineA("Ce flux ne contient aucun billet").getString());
					WDAPIFenetre.ferme();
				}
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}


	// Accesseurs
	public static class WDActiviteFenetre extends WDActivite {
		/**
		 * Android builds this activity class, and it hosts the window instance held by the project
		 * object.
		 */
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_BilletListe;
		}
	}
	/**
	 * The window is maximised and shows a title bar and a system bar. It has no automatic scroll
	 * bar and no action bar, which matches the menu options being kept out of the action bar.
	 */
	public boolean isMaximisee()
   { 
		return true;
	}
	public boolean isAvecBarreDeTitre()
   { 
		return true;
	}
	public boolean isAvecBarreSysteme()
   { 
		return true;
	}
	public boolean isAvecAscenseurAuto()
   { 
		return false;
	}
	public boolean isAvecActionBar()
   { 
		return false;
	}
	public String getNomGabarit()
   { 
		return "150 ActivAndroid 2";
	}

	// Initialisation de la fenêtre
	public void declarerGlobale(final fr.pcsoft.wdjava.framework.WDObjet[] tabParamGlobale)
	{
		super.declarerGlobale(tabParamGlobale);
		// A null parameter array is treated as zero parameters, so the length is never read from
		// null.
		int nNbParam = (tabParamGlobale != null) ? tabParamGlobale.length : 0;
		if (nNbParam > 0)
		{
			// Only the first parameter is used. Any further parameters are ignored.
			vWD_gnIDFluxRSS = tabParamGlobale[0];
		}
		else
		{
			// With no parameter, the identifier is set to null and the count is reported through
			// erreurPassageParametreFenetre, with 0 as the second argument.
			vWD_gnIDFluxRSS = null;
			erreurPassageParametreFenetre(nNbParam,0);
		}
		// On référence les variables globales
		ajouterVariableGlobale("gnIDFluxRSS", vWD_gnIDFluxRSS);
		// The processed value replaces the field, and all later reads use it.
		vWD_gnIDFluxRSS = WDParametre.traiterParametre(vWD_gnIDFluxRSS, 1, false, 8);
	}

	public void init()
	{
		super.init();
		// The list is loaded right after the base init, which may close the window if the feed has
		// no post.
		fWD_actualiseListe();
	}


	public void fermetureFenetre()
	{
		super.fermetureFenetre();
		// Refreshes the main window whenever this window closes, so read flags changed here show
		// up there.
		GWDPAndroid_Lecteur_RSS.ms_Project.getFEN_Principale().fWD_actualise();
	}


	public void activerEcoute()
	{
	}
	/**
	 * Must run before initialiserObjet, which calls methods on these three fields.
	 */
	protected void creerChamps()
	{
		mWD_ZR_BILLETS = new GWDZR_BILLETS();
		mWD_IMG_NO_IMAGE = new GWDIMG_NO_IMAGE();
		mWD__Menu = new GWDM_Menu();
	}

	/**
	 * A repeater bound directly to the req_billetliste query. Each row shows a title, a content
	 * text and an image.
	 */
	class GWDZR_BILLETS extends WDZoneRepeteeFichierAccesDirect
	{
		class GWDATT_IMAGE extends WDAttributZR
		{
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_IMAGE");
				// The link is to idbillet, but affichageLigne overwrites this attribute on every
				// row with the image field or the placeholder control.
				setLiaisonFichier("req_billetliste", "idbillet");
				setChampAssocie(mWD_IMG_ILLUS);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_BILLETS.this.activerEcoute();
				terminerInitialisation();
			}

		}

		class GWDATT_CONTENU extends WDAttributZR
		{
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_CONTENU");
				setLiaisonFichier("req_billetliste", "description");
				setChampAssocie(mWD_LIB_CONTENU);
				setProprieteAssocie(fr.pcsoft.wdjava.framework.EWDPropriete.PROP_VALEUR);
				GWDZR_BILLETS.this.activerEcoute();
				terminerInitialisation();
			}

		}

		class GWDATT_TITRE extends WDAttributZR
		{
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_TITRE");
				setLiaisonFichier("req_billetliste", "titre");
				setChampAssocie(mWD_LIB_TITRE);
				setProprieteAssocie(fr.pcsoft.wdjava.framework.EWDPropriete.PROP_VALEUR);
				GWDZR_BILLETS.this.activerEcoute();
				terminerInitialisation();
			}

		}

		class GWDIMG_ILLUS extends WDImage
		{
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_BilletListe.this.getWDFenetreThis());
				setQuid(3205297452717707694L);
				setChecksum("825204987");
				setNom("IMG_ILLUS");
				setType(30001);
				setLibelle("");
				setMenuContextuelSysteme();
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(2, 2);
				setTailleInitiale(56, 56);
				setValeurInitiale("");
				setPlan(0);
				// Bound to idbillet like ATT_IMAGE. The picture displayed comes from ATT_IMAGE's
				// value set in affichageLigne.
				setLiaisonFichier("req_billetliste", "idbillet");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(3);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setTransparence(1);
				setParamImage(327686, 0, true, 2500);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setSymetrie(0);
				setPresenceLibelle(false);
				setStyleLibelle(16777215, creerPolice("Droid Sans", -9, 0), 0);
				setCadreExterieur(1, -1, 1644825, 0, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}

			public void activerEcoute()
			{
			}
		}

		class GWDLIB_CONTENU extends WDLibelle
		{
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_BilletListe.this.getWDFenetreThis());
				setQuid(3123337218977376337L);
				setChecksum("910131280");
				setNom("LIB_CONTENU");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU("0"));
				setLibelle("Contenu du billet...");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(60, 27);
				setTailleInitiale(249, 30);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setLiaisonFichier("req_billetliste", "description");
				setAncrage(8);
				setTailleMin(0, 0);
				setTailleMax(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(32768);
				setPresenceLibelle(true);
				setStyleLibelle(16777215, -1, creerPolice("Droid Sans", -5, 2), 3);
				setCadreExterieur(1, -1, 1644825, 0, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}

			public void activerEcoute()
			{
			}
		}

		class GWDLIB_TITRE extends WDLibelle
		{
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_BilletListe.this.getWDFenetreThis());
				setQuid(3123337098715249313L);
				setChecksum("907088516");
				setNom("LIB_TITRE");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU("0"));
				setLibelle("Titre du billet");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(60, 1);
				setTailleInitiale(249, 24);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setLiaisonFichier("req_billetliste", "titre");
				setAncrage(8);
				setTailleMin(0, 0);
				setTailleMax(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(32768);
				setPresenceLibelle(true);
				setStyleLibelle(16777215, -1, creerPolice("Droid Sans", -9, 0), 3);
				setCadreExterieur(1, -1, 1644825, 0, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}

			public void activerEcoute()
			{
			}
		}

		/**
		 * Drives the colour of LIB_CONTENU instead of its text. The value is chosen per row in
		 * affichageLigne.
		 */
		class GWDATT_CONTENU_COULEUR extends WDAttributZR
		{
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_CONTENU_COULEUR");
				setLiaisonFichier("req_billetliste", "description");
				setChampAssocie(mWD_LIB_CONTENU);
				setProprieteAssocie(fr.pcsoft.wdjava.framework.EWDPropriete.PROP_COULEUR);
				GWDZR_BILLETS.this.activerEcoute();
				terminerInitialisation();
			}

		}

		/**
		 * Drives the colour of LIB_TITRE instead of its text. The value is chosen per row in
		 * affichageLigne.
		 */
		class GWDATT_TITRE_COULEUR extends WDAttributZR
		{
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_TITRE_COULEUR");
				setLiaisonFichier("req_billetliste", "titre");
				setChampAssocie(mWD_LIB_TITRE);
				setProprieteAssocie(fr.pcsoft.wdjava.framework.EWDPropriete.PROP_COULEUR);
				GWDZR_BILLETS.this.activerEcoute();
				terminerInitialisation();
			}

		}

		/**
		 * The attributes refer to LIB_TITRE, LIB_CONTENU and IMG_ILLUS only inside
		 * initialiserObjet. That runs from initialiserSousObjets after all these field
		 * initialisers, so their order here is free.
		 */
		public GWDATT_TITRE mWD_ATT_TITRE = new GWDATT_TITRE();
		public GWDATT_CONTENU mWD_ATT_CONTENU = new GWDATT_CONTENU();
		public GWDATT_IMAGE mWD_ATT_IMAGE = new GWDATT_IMAGE();
		public GWDATT_TITRE_COULEUR mWD_ATT_TITRE_COULEUR = new GWDATT_TITRE_COULEUR();
		public GWDATT_CONTENU_COULEUR mWD_ATT_CONTENU_COULEUR = new GWDATT_CONTENU_COULEUR();
		public GWDLIB_TITRE mWD_LIB_TITRE = new GWDLIB_TITRE();
		public GWDLIB_CONTENU mWD_LIB_CONTENU = new GWDLIB_CONTENU();
		public GWDIMG_ILLUS mWD_IMG_ILLUS = new GWDIMG_ILLUS();

		/**
		 * Attributes are registered before the controls they point to are configured.
		 * creerAttributAuto is called last, once every explicit attribute and control is in place.
		 */
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			mWD_ATT_TITRE.initialiserObjet();
			ajouterAttributZR(mWD_ATT_TITRE);
			mWD_ATT_CONTENU.initialiserObjet();
			ajouterAttributZR(mWD_ATT_CONTENU);
			mWD_ATT_IMAGE.initialiserObjet();
			ajouterAttributZR(mWD_ATT_IMAGE);
			mWD_ATT_TITRE_COULEUR.initialiserObjet();
			ajouterAttributZR(mWD_ATT_TITRE_COULEUR);
			mWD_ATT_CONTENU_COULEUR.initialiserObjet();
			ajouterAttributZR(mWD_ATT_CONTENU_COULEUR);
			mWD_LIB_TITRE.initialiserObjet();
			ajouterChamp("LIB_TITRE", mWD_LIB_TITRE);
			mWD_LIB_CONTENU.initialiserObjet();
			ajouterChamp("LIB_CONTENU", mWD_LIB_CONTENU);
			mWD_IMG_ILLUS.initialiserObjet();
			ajouterChamp("IMG_ILLUS", mWD_IMG_ILLUS);
			creerAttributAuto();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletListe.this.getWDFenetreThis());
			// Each row is 316 by 60. The whole repeater is 316 by 426 inside the 320 by 430
			// window.
			setRectCompPrincipal(0, 0, 316, 60);
			setQuid(3123309726880202642L);
			setChecksum("898625192");
			setNom("ZR_BILLETS");
			setType(30);
			setLibelle("Zone répétée");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 2);
			setTailleInitiale(316, 426);
			setValeurInitiale("");
			setPlan(0);
			setAncrage(10);
			// Rows come from req_billetliste, with datepublication given as the fill item.
			setSourceRemplissage("req_billetliste", "datepublication", "", true, "", false);
			setTailleMin(0, 0);
			setTailleMax(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(1);
			setModeAscenseur(1, 1);
			setModeSelection(3);
			setSaisieEnCascade(false);
			setLettreAppel(65535);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			setParamAffichage(0, 1, 311, 60);
			setBtnEnrouleDeroule(false);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9, 0), 0);
			setCadreExterieur(2, -1, 1644825, 0, 4, 4);
			setCadreCelluleSelection9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Select.gif?E5_3NP_4_4_4_4", 
					new int[]{1,4,1,2,2,2,1,4,1}, new int[]{4,4,4,4}, 1, 5);
			setStyleSeparateurVerticaux(true, 1644825);
			setStyleSeparateurHorizontaux(3, 16777215);
			setCouleurCellule(1644825, 1644825, 0, 47102);
			setDessinerLigneVide(false);
			activerEcoute();
			// Sub-objects are set up after the repeater's own properties, and
			// terminerInitialisation comes last.
			initialiserSousObjets();
			terminerInitialisation();
		}

		public void init()
		{
			super.init();
			// Sets the query's pIDFluxRSS parameter from the feed identifier before the repeater's
			// first fill. This comes in addition to the pidfluxrss assignment in
			// fWD_actualiseListe.
			WDContexte.getMaSource().get("pIDFluxRSS").setValeur(vWD_gnIDFluxRSS);
		}

		/**
		 * Runs for each row displayed and reads the current row of req_billetliste.
		 */
		public void affichageLigne()
		{
			super.affichageLigne();
			// Read rows get 4737609 as both title and content colour, and unread rows get
			// 16777215.
			if (WDAPIHF.getFichierSansCasseNiAccent("req_billetliste").getRubriqueSansCasseNiAccent("lu").opEgal(true))
			{
				mWD_ATT_CONTENU_COULEUR.setValeur(	4737609);
				mWD_ATT_TITRE_COULEUR.setValeur(	4737609);
			}
			else
			{
				mWD_ATT_CONTENU_COULEUR.setValeur(16777215);
				mWD_ATT_TITRE_COULEUR.setValeur(16777215);
			}
			if(WDAPIHF.getFichierSansCasseNiAccent("req_billetliste").getRubriqueSansCasseNiAccent("image").opDiff(""))
			{
				// A row with a non-empty image field shows that image. Otherwise the IMG_NO_IMAGE
				// control is used as the value.
				mWD_ATT_IMAGE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("req_billetliste").getRubriqueSansCasseNiAccent("image"));
			}
			else
			{
				mWD_ATT_IMAGE.setValeur(mWD_IMG_NO_IMAGE);
			}// Si pas de description, on place une description par défaut
			if (mWD_ATT_CONTENU.opEgalSouple(""))
			{
				mWD_ATT_CONTENU.setValeur("<Aucun contenu>");
			}
			else
			{
				// A non-empty description is replaced by the output of fWD_formateContenu before
				// display.
				mWD_ATT_CONTENU.setValeur(GWDCPpFluxRSS.fWD_formateContenu(mWD_ATT_CONTENU));
			}}

		public void selectionLigne()
		{
			// The base handler runs first, so the repeater's value already points to the new
			// selection when it is read below.
			super.selectionLigne();
			WDObjet vWD_nIndice = new WDEntier();
			// The repeater's value is the index (from 1) of the selected row.
			vWD_nIndice.setValeur(this);
			
			// The detail window receives the row index, the row count, the query name and this
			// window's name, in that order.
			WDAPIFenetre.ouvreFille(GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_BilletFiche, new WDObjet[]{vWD_nIndice, 
						this.getOccurrence(), 
						WDAPIHF.getRequeteSansCasseNiAccent("req_billetliste").getNom(), 
						GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_BilletListe.getNom()});
		}

		/**
		 * Turns on both listeners. Without them, selectionLigne and affichageLigne would not be
		 * called.
		 */
		public void activerEcoute()
		{
			activerEcouteurSelection();
			activerEcouteurAffichageLigne();
		}
	}

	/**
	 * A placeholder picture used as the row image for posts without an image. It sits at x 362,
	 * past the 320-wide window.
	 */
	class GWDIMG_NO_IMAGE extends WDImage
	{


		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}


		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_BilletListe.this.getWDFenetreThis());
			setQuid(3205647324979948991L);
			setChecksum("756628289");
			setNom("IMG_NO_IMAGE");
			setType(30001);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(362, 5);
			setTailleInitiale(56, 56);
			// The picture file given here is what rows without an image display through ATT_IMAGE.
			setValeurInitiale("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\android_no_img.png");
			setPlan(0);
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(327681, 0, true, 2500);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9, 0), 0);
			setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}

		public void activerEcoute()
		{
		}
	}

	/**
	 * Sets the window's own properties first. It then configures and adds the repeater, the
	 * placeholder image and the menu in that order, which relies on creerChamps having built them.
	 */
	public void initialiserObjet()
	{
		setQuid(3123309726880006034L);
		setChecksum("903034913");
		setNom("FEN_BilletListe");
		setType(1);
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(1644825);
		setPositionInitiale(0, 0);
		setTailleInitiale(320, 430);
		// A placeholder title that fWD_actualiseListe replaces with the feed name once the feed is
		// found.
		setTitre("Nom du flux RSS");
		setTailleMin(-1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setAnimationFenetre(0);
		setImageFond("", 4, 0, 1);
		// Contenu de la fenêtre
		activerEcoute();
		mWD_ZR_BILLETS.initialiserObjet();
		ajouter("ZR_BILLETS",mWD_ZR_BILLETS);
		mWD_IMG_NO_IMAGE.initialiserObjet();
		ajouter("IMG_NO_IMAGE",mWD_IMG_NO_IMAGE);
		mWD__Menu.initialiserObjet();
		ajouterMenuPrincipal(mWD__Menu);
		terminerInitialisation();
	}


}
