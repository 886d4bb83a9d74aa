/*
 * Builds the main window of the RSS reader: a repeating list of feeds filled from the "fluxrss"
 * file, three image controls that only serve as icon sources, a main menu and a per-row context
 * menu. creerChamps only constructs the control objects, and initialiserObjet then configures the
 * window and initialises and registers each control and menu in a fixed order. fWD_actualise
 * rebuilds the list and puts two fixed rows with ids "-1" and "-2" at its top, and row display,
 * row selection and the context-menu actions test that id to tell those rows from real feeds. init
 * refreshes feeds flagged "actualiser" at startup, and the menu actions refresh, delete or mark
 * posts read in the "fluxrss" and "billet" files before calling fWD_actualise to redraw.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIToast;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIDate;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.WDZoneRepeteeFichierEnMemoire;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuContextuel;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.framework.ihm.menu.WDOptionMenu;
import fr.pcsoft.wdjava.framework.ihm.WDPolice;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;

public class GWDFFEN_Principale extends WDFenetre
{
	/**
	 * Assigned in creerChamps; the window's initialiserObjet dereferences it, so creerChamps must
	 * have run before that.
	 */
	public GWDZR_FluxRSS mWD_ZR_FluxRSS;
		/**
		 * Repeating list filled from the "fluxrss" file through "idfluxrss", where each row's
		 * attributes push values into the per-row controls declared below, and the overrides of
		 * affichageLigne and selectionLigne compute each row's text and open the matching window.
		 */
		class GWDZR_FluxRSS extends WDZoneRepeteeFichierEnMemoire
		{
			/**
			 * Takes the "image" field of "fluxrss" and shows it as the value of the row's IMG_RSS
			 * control.
			 */
			public GWDATT_IMAGE mWD_ATT_IMAGE = new GWDATT_IMAGE();
					class GWDATT_IMAGE extends WDAttributZR
					{
						@Override
						public void initialiserSousObjets()
						{
							super.initialiserSousObjets();
						}

						@Override
						public void initialiserObjet()
						{
							super.initialiserObjet() ;
							setNom("ATT_IMAGE");
							setLiaisonFichier("fluxrss", "image");
							// The control field is read only when initialiserObjet runs, from the
							// list's initialiserSousObjets; by then every field initialiser of the
							// list has completed, including those of the controls declared further
							// down.
							setChampAssocie(GWDZR_FluxRSS.this.mWD_IMG_RSS);
							setProprieteAssocie(EWDPropriete.PROP_VALEUR);
							// Each attribute calls the enclosing list's activerEcoute, so the
							// list's selection and row-display listeners are requested once per
							// attribute and again from the list's own initialiserObjet.
							GWDZR_FluxRSS.this.activerEcoute();
							terminerInitialisation() ;
						}
					} ;
			/**
			 * Carries the row's id and has no file binding: affichageLigne copies it from the
			 * current "fluxrss" record, and fWD_actualise sets it to "-1" or "-2" for the fixed
			 * rows.
			 */
			public GWDATT_IDFLUXRSS mWD_ATT_IDFLUXRSS = new GWDATT_IDFLUXRSS();
					class GWDATT_IDFLUXRSS extends WDAttributZR
					{
						@Override
						public void initialiserSousObjets()
						{
							super.initialiserSousObjets();
						}

						@Override
						public void initialiserObjet()
						{
							super.initialiserObjet() ;
							setNom("ATT_IDFLUXRSS");
							setChampAssocie(GWDZR_FluxRSS.this.mWD_LIB_ID);
							setProprieteAssocie(EWDPropriete.PROP_VALEUR);
							GWDZR_FluxRSS.this.activerEcoute();
							terminerInitialisation() ;
						}
					} ;
			/**
			 * Has no file binding; its text is built per row in affichageLigne from the latest
			 * post's date and the unread count.
			 */
			public GWDATT_DERNIER_BILLET mWD_ATT_DERNIER_BILLET = new GWDATT_DERNIER_BILLET();
					class GWDATT_DERNIER_BILLET extends WDAttributZR
					{
						@Override
						public void initialiserSousObjets()
						{
							super.initialiserSousObjets();
						}

						@Override
						public void initialiserObjet()
						{
							super.initialiserObjet() ;
							setNom("ATT_DERNIER_BILLET");
							setChampAssocie(GWDZR_FluxRSS.this.mWD_LIB_DERNIER_BILLET);
							setProprieteAssocie(EWDPropriete.PROP_VALEUR);
							GWDZR_FluxRSS.this.activerEcoute();
							terminerInitialisation() ;
						}
					} ;
			/**
			 * Takes the "nom" field of "fluxrss" and shows it in LIB_NOM.
			 */
			public GWDATT_NOM mWD_ATT_NOM = new GWDATT_NOM();
					class GWDATT_NOM extends WDAttributZR
					{
						@Override
						public void initialiserSousObjets()
						{
							super.initialiserSousObjets();
						}

						@Override
						public void initialiserObjet()
						{
							super.initialiserObjet() ;
							setNom("ATT_NOM");
							setLiaisonFichier("fluxrss", "nom");
							setChampAssocie(GWDZR_FluxRSS.this.mWD_LIB_NOM);
							setProprieteAssocie(EWDPropriete.PROP_VALEUR);
							GWDZR_FluxRSS.this.activerEcoute();
							terminerInitialisation() ;
						}
					} ;
			/**
			 * Label that shows the feed name; it is also bound to "fluxrss"."nom" directly,
			 * besides receiving ATT_NOM.
			 */
			public GWDLIB_NOM mWD_LIB_NOM = new GWDLIB_NOM();
					class GWDLIB_NOM extends WDLibelle
					{
						@Override
						public void initialiserSousObjets()
						{
							super.initialiserSousObjets();
						}

						@Override
						public void initialiserObjet()
						{
							super.initialiserObjet() ;
							setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
							setQuid(3123723916343786071L);
							setChecksum("896135689");
							setNom("LIB_NOM");
							setType(3);
							setTypeSaisie(0);
							setMasqueSaisie( new WDChaineU( "0" ));
							setLibelle("Nom");
							setNote("");
							setEtatInitial(0);
							setPositionInitiale(36, 2);
							setTailleInitiale(273, 25);
							setPlan(0);
							setCadrageHorizontal(0);
							setCadrageVertical(0);
							setLiaisonFichier("fluxrss", "nom");
							setAncrage(8);
							setTailleMin(0, 0);
							setTailleMax(2147483647, 2147483647);
							setVisibleInitial(true);
							setAltitude(1);
							setTauxAncrage(1000,1000,1000,1000);
							setEllipse(0);
							setPresenceLibelle(true);
							setStyleLibelle(16777215,-1,creerPolice("Droid Sans",-9.0,0),3);
							setCadreExterieur(1,-1,1644825,0,4,4);
							activerEcoute();
							terminerInitialisation() ;
						}

						/**
						 * Empty on purpose: the label registers no event listener, so the call
						 * from initialiserObjet does nothing.
						 */
						@Override
						public void activerEcoute()
						{
						}
					} ;
			/**
			 * Second line of each row; its design-time caption is replaced for every real feed row
			 * by affichageLigne.
			 */
			public GWDLIB_DERNIER_BILLET mWD_LIB_DERNIER_BILLET = new GWDLIB_DERNIER_BILLET();
					class GWDLIB_DERNIER_BILLET extends WDLibelle
					{
						@Override
						public void initialiserSousObjets()
						{
							super.initialiserSousObjets();
						}

						@Override
						public void initialiserObjet()
						{
							super.initialiserObjet() ;
							setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
							setQuid(3135550714363051372L);
							setChecksum("878229895");
							setNom("LIB_DERNIER_BILLET");
							setType(3);
							setTypeSaisie(0);
							setMasqueSaisie( new WDChaineU( "0" ));
							// Placeholder caption only, overwritten per row with the real date or
							// "Aucun billet".
							setLibelle("Dernier billet le 22/10/2010 à 10h45");
							setNote("");
							setEtatInitial(0);
							setPositionInitiale(6, 29);
							setTailleInitiale(305, 21);
							setPlan(0);
							setCadrageHorizontal(0);
							setCadrageVertical(0);
							setAncrage(8);
							setTailleMin(0, 0);
							setTailleMax(2147483647, 2147483647);
							setVisibleInitial(true);
							setAltitude(2);
							setTauxAncrage(1000,1000,1000,1000);
							setEllipse(0);
							setPresenceLibelle(true);
							setStyleLibelle(16777215,-1,creerPolice("Droid Sans",-7.0,2),3);
							setCadreExterieur(1,-1,1644825,0,4,4);
							activerEcoute();
							terminerInitialisation() ;
						}

						@Override
						public void activerEcoute()
						{
						}
					} ;
			/**
			 * Per-row 24 by 24 feed icon bound to "fluxrss"."image"; when that field is empty,
			 * affichageLigne substitutes the IMG_DEFAULT control as the value.
			 */
			public GWDIMG_RSS mWD_IMG_RSS = new GWDIMG_RSS();
					class GWDIMG_RSS extends WDImage
					{
						@Override
						public void initialiserSousObjets()
						{
							super.initialiserSousObjets();
						}

						@Override
						public void initialiserObjet()
						{
							super.initialiserObjet() ;
							setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
							setQuid(3135550164600620828L);
							setChecksum("871615391");
							setNom("IMG_RSS");
							setType(30001);
							setLibelle("");
							setMenuContextuelSysteme();
							setNote("");
							setEtatInitial(0);
							setPositionInitiale(7, 3);
							setTailleInitiale(24, 24);
							setValeurInitiale("");
							setPlan(0);
							setLiaisonFichier("fluxrss", "image");
							setAncrage(0);
							setTailleMin(0, 0);
							setTailleMax(2147483647, 2147483647);
							setVisibleInitial(true);
							setAltitude(3);
							setTauxAncrage(1000,1000,1000,1000);
							setTransparence(1);
							setParamImage(327686,0,true,2500);
							setZoneClicage(true);
							setPCodeMultitouch(false);
							setSymetrie(0);
							setPresenceLibelle(false);
							setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
							setCadreExterieur(1,-1,1644825,0,4,4);
							activerEcoute();
							terminerInitialisation() ;
						}

						@Override
						public void activerEcoute()
						{
						}
					} ;
			/**
			 * Holds the row id for ATT_IDFLUXRSS; it is created hidden, so the id is stored in the
			 * row without being shown.
			 */
			public GWDLIB_ID mWD_LIB_ID = new GWDLIB_ID();
					class GWDLIB_ID extends WDLibelle
					{
						@Override
						public void initialiserSousObjets()
						{
							super.initialiserSousObjets();
						}

						@Override
						public void initialiserObjet()
						{
							super.initialiserObjet() ;
							setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
							setQuid(3206470936511998203L);
							setChecksum("770251431");
							setNom("LIB_ID");
							setType(3);
							setTypeSaisie(0);
							setMasqueSaisie( new WDChaineU( "0" ));
							setLibelle("ID");
							setNote("");
							setEtatInitial(0);
							setPositionInitiale(285, 26);
							setTailleInitiale(24, 21);
							setPlan(0);
							setCadrageHorizontal(0);
							setCadrageVertical(0);
							setAncrage(0);
							setTailleMin(0, 0);
							setTailleMax(2147483647, 2147483647);
							setVisibleInitial(false);
							setAltitude(4);
							setTauxAncrage(1000,1000,1000,1000);
							setEllipse(0);
							setPresenceLibelle(true);
							setStyleLibelle(16777215,-1,creerPolice("Droid Sans",-9.0,0),3);
							setCadreExterieur(1,-1,1644825,0,4,4);
							activerEcoute();
							terminerInitialisation() ;
						}

						@Override
						public void activerEcoute()
						{
						}
					} ;

			/**
			 * Initialises and registers the four attributes first, then the four per-row controls
			 * by name, with each object initialised before it is added; creerAttributAuto runs
			 * last, after all of them are in place.
			 */
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets() ;
				mWD_ATT_IMAGE.initialiserObjet();
				ajouterAttributZR(mWD_ATT_IMAGE);
				mWD_ATT_IDFLUXRSS.initialiserObjet();
				ajouterAttributZR(mWD_ATT_IDFLUXRSS);
				mWD_ATT_DERNIER_BILLET.initialiserObjet();
				ajouterAttributZR(mWD_ATT_DERNIER_BILLET);
				mWD_ATT_NOM.initialiserObjet();
				ajouterAttributZR(mWD_ATT_NOM);
				mWD_LIB_NOM.initialiserObjet();
				ajouterChamp("LIB_NOM", mWD_LIB_NOM);
				mWD_LIB_DERNIER_BILLET.initialiserObjet();
				ajouterChamp("LIB_DERNIER_BILLET", mWD_LIB_DERNIER_BILLET);
				mWD_IMG_RSS.initialiserObjet();
				ajouterChamp("IMG_RSS", mWD_IMG_RSS);
				mWD_LIB_ID.initialiserObjet();
				ajouterChamp("LIB_ID", mWD_LIB_ID);
				creerAttributAuto() ;
			}

			/**
			 * Configures the list and only afterwards, through initialiserSousObjets, its
			 * attributes and controls, with terminerInitialisation closing the sequence.
			 */
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet() ;
				setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
				setRectCompPrincipal(0, 0, 316, 52);
				setQuid(3123723791785183627L);
				setChecksum("891597112");
				setNom("ZR_FluxRSS");
				setType(30);
				setLibelle("Zone répétée");
				// mWD_MENU_GESTION_FLUX is constructed in creerChamps after this list, but this
				// method runs later from the window's initialiserObjet, so the menu object already
				// exists here (its own initialisation follows at the end of the window setup).
				setMenuContextuel(mWD_MENU_GESTION_FLUX);
				setNote("");
				setNavigable(true);
				setEtatInitial(0);
				setPositionInitiale(2, 2);
				setTailleInitiale(316, 426);
				setValeurInitiale("");
				setPlan(0);
				setAncrage(10);
				// Rows come from the "fluxrss" file through its "idfluxrss" key.
				setSourceRemplissage("fluxrss", "idfluxrss", "", true, "", false);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000,1000,1000,1000);
				setNumTab(1);
				setModeAscenseur(1, 1);
				setModeSelection(3);
				setSaisieEnCascade(false);
				setLettreAppel(65535);
				setEnregistrementSortieLigne(true);
				setPersistant(false);
				setParamAffichage(0,1,311,52);
				setBtnEnrouleDeroule(false);
				setPresenceLibelle(false);
				setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
				setCadreExterieur(2,-1,1644825,0,4,4);
				setCadreCelluleSelection9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Select.gif?E5_3NP_4_4_4_4",new int[]{1,4,1,2,2,2,1,4,1},new int[]{4,4,4,4},1,5);
				setStyleSeparateurVerticaux(true,1644825);
				setStyleSeparateurHorizontaux(3,16777215);
				setCouleurCellule(-1,-1,0,47102);
				setDessinerLigneVide(false);
				activerEcoute() ;
				// Sub-objects are set up after the list's own properties and listener, so the
				// attributes can link to an already configured list.
				initialiserSousObjets() ;
				terminerInitialisation() ;
			}

			/**
			 * Called for each row drawn. For a real feed it copies the id from the current
			 * "fluxrss" record, asks GWDCPpFluxRSS.fWD_getNbBilletNonLus for the unread count,
			 * falls back to the default icon, then runs "req_billetdernier" for that feed to build
			 * the last-post line. The fixed rows keep the values inserted by fWD_actualise.
			 */
			@Override
			public void affichageLigne()
			{
				super.affichageLigne();

                WDObjet nb;

                // Receives the unread count for this feed, used only to build the suffix of the
                // last-post text.
                nb = new WDEntier();
                // Les lignes fixes (-1 : ajout, -2 : recherche) ne sont pas liées à un flux
                if( mWD_ATT_IDFLUXRSS.opDiff("-1") & mWD_ATT_IDFLUXRSS.opDiff("-2") )
                {
                    mWD_ATT_IDFLUXRSS.setValeur(WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("idfluxrss"));

                    nb.setValeur( GWDCPpFluxRSS.fWD_getNbBilletNonLus(WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("idfluxrss")) );

                    // An empty "image" field would leave the row without an icon, so the value of
                    // the window's IMG_DEFAULT control is used instead.
                    if( WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("image").opEgal("") )
                    {
                        mWD_ATT_IMAGE.setValeur( mWD_IMG_DEFAULT );
                    }

                    // The query parameter "pidfluxrss" must be set before hExecuteRequete, so the
                    // query only returns posts of this row's feed; hLitPremier then moves to its
                    // first result.
                    WDAPIHF.getFichierSansCasseNiAccent("req_billetdernier").getRubriqueSansCasseNiAccent("pidfluxrss").setValeur(WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("idfluxrss"));
                    WDAPIHF.hExecuteRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_billetdernier"));
                    WDAPIHF.hLitPremier(WDAPIHF.getRequeteSansCasseNiAccent("req_billetdernier"));
                    // hEnDehors is true when the query returned no record, which sends the row to
                    // the "Aucun billet" branch.
                    if( !WDAPIHF.hEnDehors(WDAPIHF.getRequeteSansCasseNiAccent("req_billetdernier")).getBoolean() )
                    {
                        // The "datepublication" value is split into its date part, formatted
                        // "JJ/MM/AAAA", and its time part, formatted "HH:MM", which replace %1 and
                        // %2: a post published on day 5 of month 3 of year 2021 at 14:07 gives
                        // "Dernier billet le 05/03/2021 à 14:07".
                        mWD_ATT_DERNIER_BILLET.setValeur(WDAPIChaine.chaineConstruit(new WDChaineA("Dernier billet le %1 à %2"), new String[]{WDAPIDate.dateVersChaine(WDAPIHF.getFichierSansCasseNiAccent("req_billetdernier").getRubriqueSansCasseNiAccent("datepublication").getPartieDate(),new WDChaineA("JJ/MM/AAAA").getString()).getString(), WDAPIDate.heureVersChaine(WDAPIHF.getFichierSansCasseNiAccent("req_billetdernier").getRubriqueSansCasseNiAccent("datepublication").getPartieHeure(),new WDChaineA("HH:MM").getString()).getString()} ) );
                        // opSup(1) means strictly more than one, so only counts of 2 or more take
                        // the plural "non lus": with nb = 3 the text ends "  (3 non lus)", while 1
                        // and 0 end "  (1 non lu)" and "  (0 non lu)".
                        if( nb.opSup(1) )
                        {
                            mWD_ATT_DERNIER_BILLET.setValeur( mWD_ATT_DERNIER_BILLET.opPlus( WDAPIChaine.chaineConstruit( new WDChaineA( "  (%1 non lus)" ) , new String[]{nb.getString()} ) ) );
                        }
                        else
                        {
                            mWD_ATT_DERNIER_BILLET.setValeur( mWD_ATT_DERNIER_BILLET.opPlus( WDAPIChaine.chaineConstruit( new WDChaineA( "  (%1 non lu)" ) , new String[]{nb.getString()} ) ) );
                        }
                    }
                    else
                    {
                        mWD_ATT_DERNIER_BILLET.setValeur("Aucun billet");
                    }
                }
			}

			/**
			 * Chooses the window to open from the row id: "-1" opens the new-feed window without
			 * parameters, "-2" opens the search window, and any other id opens the post list of
			 * that feed.
			 */
			@Override
			public void selectionLigne()
			{
				super.selectionLigne();

                WDObjet idFluxRSS = mWD_ATT_IDFLUXRSS;
                if( idFluxRSS.opEgal("-1") )
                {
                    WDAPIFenetre.ouvreFille(GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_FluxNouveau);
                }
                else if( idFluxRSS.opEgal("-2") )
                {
                    WDAPIFenetre.ouvreFille(GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_Rechercher);
                }
                else
                {
                    // The id passed is read from the "idfluxrss" field of the current "fluxrss"
                    // record, not from the row attribute.
                    WDAPIFenetre.ouvreFille(GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_BilletListe, new WDObjet[]{WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("idfluxrss")});
                }
			}

			/**
			 * Registers the two listeners that make the framework call selectionLigne and
			 * affichageLigne above.
			 */
			@Override
			public void activerEcoute()
			{
				activerEcouteurSelection();
				activerEcouteurAffichageLigne();
			}

		} ;

	/**
	 * Window-level image whose value serves as the fallback icon in affichageLigne; it is placed
	 * at a negative x, left of the window's area.
	 */
	public GWDIMG_DEFAULT mWD_IMG_DEFAULT;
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
				super.initialiserObjet() ;
				setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
				setQuid(3135550263386464885L);
				setChecksum("873211663");
				setNom("IMG_DEFAULT");
				setType(30001);
				setLibelle("");
				setMenuContextuelSysteme();
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(-32, 3);
				setTailleInitiale(24, 24);
				setValeurInitiale("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\imgDefault.png");
				setPlan(0);
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000,1000,1000,1000);
				setTransparence(1);
				setParamImage(327681,0,true,2500);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setSymetrie(0);
				setPresenceLibelle(false);
				setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
				setCadreExterieur(1,-1,1644825,0,4,4);
				activerEcoute();
				terminerInitialisation() ;
			}

			@Override
			public void activerEcoute()
			{
			}

		} ;
	/**
	 * Image control passed as the icon value of the fixed "-1" row in fWD_actualise.
	 */
	public GWDIMG_ADD mWD_IMG_ADD;
		class GWDIMG_ADD extends WDImage
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet() ;
				setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
				setQuid(3206494795162135377L);
				setChecksum("877067160");
				setNom("IMG_ADD");
				setType(30001);
				setLibelle("");
				setMenuContextuelSysteme();
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(-32, 32);
				setTailleInitiale(24, 24);
				setValeurInitiale("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ic_menu_add.png");
				setPlan(0);
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(3);
				setTauxAncrage(1000,1000,1000,1000);
				setTransparence(1);
				setParamImage(327686,0,true,2500);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setSymetrie(0);
				setPresenceLibelle(false);
				setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
				setCadreExterieur(1,-1,1644825,0,4,4);
				activerEcoute();
				terminerInitialisation() ;
			}

			@Override
			public void activerEcoute()
			{
			}

		} ;
	/**
	 * Image control passed as the icon value of the fixed "-2" row in fWD_actualise.
	 */
	public GWDIMG_RECHERCHER mWD_IMG_RECHERCHER;
		class GWDIMG_RECHERCHER extends WDImage
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet() ;
				setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
				setQuid(3265130607854766975L);
				setChecksum("935357628");
				setNom("IMG_RECHERCHER");
				setType(30001);
				setLibelle("");
				setMenuContextuelSysteme();
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(-31, 65);
				setTailleInitiale(24, 24);
				setValeurInitiale("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\imgRechercher.gif");
				setPlan(0);
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(4);
				setTauxAncrage(1000,1000,1000,1000);
				setTransparence(1);
				setParamImage(327686,0,true,2500);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setSymetrie(0);
				setPresenceLibelle(false);
				setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
				setCadreExterieur(1,-1,1644825,0,4,4);
				activerEcoute();
				terminerInitialisation() ;
			}

			@Override
			public void activerEcoute()
			{
			}

		} ;
	/**
	 * Main menu of the window, constructed in creerChamps and registered through
	 * ajouterMenuPrincipal.
	 */
	public GWDM_Menu mWD__Menu;

	/**
	 * Context menu of the feed list (see setMenuContextuel in the list); each of its three options
	 * acts on the id of the selected row.
	 */
	public GWDMMENU_GESTION_FLUX mWD_MENU_GESTION_FLUX;
		class GWDMMENU_GESTION_FLUX extends WDMenuContextuel
		{
			public GWDMOPT_ACTUALISER mWD_OPT_ACTUALISER = new GWDMOPT_ACTUALISER(true);
				class GWDMOPT_ACTUALISER extends WDOptionMenu
				{
					public GWDMOPT_ACTUALISER(boolean cet_attache)
					{
						super(cet_attache);
					}

					@Override
					public void initialiserObjet()
					{
						super.initialiserObjet() ;
						setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
						setConteneurMenu(GWDMMENU_GESTION_FLUX.this);
						setQuid(3205637450859016882L);
						setNom("OPT_ACTUALISER");
						setType(40001);
						setLibelle("Actualiser");
						setEtat(0);
						setImage("");
						setVisible(true);
						setCochee(false);
						setNumero(6);
						setAffichageDansActionBar(false);
						activerEcoute();
					}

					/**
					 * For a real feed row, turns the hourglass on, refreshes that single feed
					 * through GWDCPpFluxRSS.fWD_actualiseFluxRSS with the row's id attribute,
					 * rebuilds the list with fWD_actualise, and turns the hourglass off.
					 */
					@Override
					public void selectionOptionMenu()
					{
						super.selectionOptionMenu();

                        // On the fixed rows (add -1, search -2), the refresh is skipped.
                        if( mWD_ZR_FluxRSS.mWD_ATT_IDFLUXRSS.opDiff("-1") & mWD_ZR_FluxRSS.mWD_ATT_IDFLUXRSS.opDiff("-2") )
                        {
                            WDAPIFenetre.titreSuivant(new WDChaineA("Actualisation").getString());

                            WDAPIDivers.sablier(true);
                            GWDCPpFluxRSS.fWD_actualiseFluxRSS(mWD_ZR_FluxRSS.mWD_ATT_IDFLUXRSS);
                            fWD_actualise();
                            WDAPIDivers.sablier(false);
                        }
					}

					public void activerEcoute()
					{
						activerEcouteurSelectionMenu();
					}

				} ;
			public GWDMOPT_Configurer mWD_OPT_Configurer = new GWDMOPT_Configurer(true);
				class GWDMOPT_Configurer extends WDOptionMenu
				{
					public GWDMOPT_Configurer(boolean cet_attache)
					{
						super(cet_attache);
					}

					@Override
					public void initialiserObjet()
					{
						super.initialiserObjet() ;
						setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
						setConteneurMenu(GWDMMENU_GESTION_FLUX.this);
						setQuid(3206832392365383483L);
						setNom("OPT_Configurer");
						setType(40001);
						setLibelle("Configurer");
						setEtat(0);
						setImage("");
						setVisible(true);
						setCochee(false);
						setNumero(8);
						setAffichageDansActionBar(false);
						activerEcoute();
					}

					/**
					 * Opens the same window as "Ajouter un flux" but passes the selected row's id,
					 * and does nothing on the two fixed rows.
					 */
					@Override
					public void selectionOptionMenu()
					{
						super.selectionOptionMenu();

                        if( mWD_ZR_FluxRSS.mWD_ATT_IDFLUXRSS.opDiff("-1") & mWD_ZR_FluxRSS.mWD_ATT_IDFLUXRSS.opDiff("-2") )
                        {
                            WDAPIFenetre.ouvreFille(GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_FluxNouveau, new WDObjet[]{mWD_ZR_FluxRSS.mWD_ATT_IDFLUXRSS});
                        }
					}

					public void activerEcoute()
					{
						activerEcouteurSelectionMenu();
					}

				} ;
			public GWDMOPT_SUPPRIMER mWD_OPT_SUPPRIMER = new GWDMOPT_SUPPRIMER(true);
				class GWDMOPT_SUPPRIMER extends WDOptionMenu
				{
					public GWDMOPT_SUPPRIMER(boolean cet_attache)
					{
						super(cet_attache);
					}

					@Override
					public void initialiserObjet()
					{
						super.initialiserObjet() ;
						setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
						setConteneurMenu(GWDMMENU_GESTION_FLUX.this);
						setQuid(3205638060746349228L);
						setNom("OPT_SUPPRIMER");
						setType(40001);
						setLibelle("Supprimer");
						setEtat(0);
						setImage("");
						setVisible(true);
						setCochee(false);
						setNumero(7);
						setAffichageDansActionBar(false);
						activerEcoute();
					}

					/**
					 * Asks for confirmation, then deletes every post of the selected feed together
					 * with its image file, then the feed record itself, and rebuilds the list. The
					 * fixed rows and the "Ne pas supprimer" answer leave the data unchanged.
					 */
					@Override
					public void selectionOptionMenu()
					{
						super.selectionOptionMenu();

                        WDObjet reponse;
                        // The fixed rows (add -1, search -2) have no feed behind them, so deletion is
                        // skipped there.
                        if( mWD_ZR_FluxRSS.mWD_ATT_IDFLUXRSS.opDiff("-1") & mWD_ZR_FluxRSS.mWD_ATT_IDFLUXRSS.opDiff("-2") )
                        {
                            // The two buttons return 1 and 2; only 1 leads to deletion, and the
                            // empty branch for 2 makes that answer a no-op.
                            reponse = WDAPIDialogue.dialogue("Etes-vous sûr de vouloir supprimer ce flux RSS ?", new String[]{"&Supprimer", "&Ne pas supprimer"}, new int[]{1, 2}, 0, 1, 1, "");
                            if( reponse.opEgal(1) )
                            {
                                WDAPIFenetre.titreSuivant(new WDChaineA("Suppression").getString());

                                WDAPIDivers.sablier(true);

                                // Suppression des billets du flux (et de leurs images), du dernier au premier
                                WDAPIHF.hLitRechercheDernier(WDAPIHF.getFichierSansCasseNiAccent("billet"), WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), mWD_ZR_FluxRSS.mWD_ATT_IDFLUXRSS);
                                while( WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("billet")).getBoolean() )
                                {
                                	// Gives the system a chance to process pending events between
                                	// deletions, which keeps the screen responsive during long
                                	// deletions.
                                	WDAPIVM.multitache(-1);

                                    // The image file is deleted before hSupprime, while the
                                    // current record's "image" path can still be read.
                                    WDAPIFichier.fSupprime( WDAPIHF.getFichierSansCasseNiAccent("billet").getRubriqueSansCasseNiAccent("image").getString() );
                                    WDAPIHF.hSupprime(WDAPIHF.getFichierSansCasseNiAccent("billet"));
                                    WDAPIHF.hLitPrecedent(WDAPIHF.getFichierSansCasseNiAccent("billet"));
                                }

                                // The feed record is found by its first "idfluxrss" match and
                                // deleted only after all of its posts.
                                WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("fluxrss"), WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), mWD_ZR_FluxRSS.mWD_ATT_IDFLUXRSS);
                                WDAPIHF.hSupprime(WDAPIHF.getFichierSansCasseNiAccent("fluxrss"));

                                WDAPIDivers.sablier(false);
                                fWD_actualise();
                            }
                            else if( reponse.opEgal(2) )
                            {
                            }
                        }
                    }

					public void activerEcoute()
					{
						activerEcouteurSelectionMenu();
					}

				} ;

			/**
			 * Initialises and adds the three options in the order Actualiser, Configurer,
			 * Supprimer.
			 */
			@Override
			public void initialiserSousObjets()
			{
				mWD_OPT_ACTUALISER.initialiserObjet();
				ajouterMenu(mWD_OPT_ACTUALISER);
				mWD_OPT_Configurer.initialiserObjet();
				ajouterMenu(mWD_OPT_Configurer);
				mWD_OPT_SUPPRIMER.initialiserObjet();
				ajouterMenu(mWD_OPT_SUPPRIMER);
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet() ;
				setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
				setNom("MENU_GESTION_FLUX");
				setType(40001);
				setStyleOptionRepos(-16777215, -16777215, WDPolice.creerPolice("Tahoma",-11.0,0));
				setStyleOptionSurvol(-16777215, -16777215, WDPolice.creerPolice("Tahoma",-11.0,0));
				initialiserSousObjets() ;
			}
		} ;

	/**
	 * Main menu with four options: add a feed, refresh all feeds, mark all posts read, and show
	 * favourites.
	 */
	class GWDM_Menu extends WDMenuPrincipal
	{
		public GWDMOPT_Nouveau mWD_OPT_Nouveau = new GWDMOPT_Nouveau(true);
				class GWDMOPT_Nouveau extends WDOptionMenu
				{
					public GWDMOPT_Nouveau(boolean cet_attache)
					{
						super(cet_attache,true);
					}

					@Override
					public void initialiserObjet()
					{
						super.initialiserObjet() ;
						setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
						setConteneurMenu(GWDM_Menu.this);
						setQuid(3123703961827170291L);
						setNom("OPT_Nouveau");
						setType(40001);
						setLibelle("Ajouter un flux");
						setEtat(0);
						setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ic_menu_add.png");
						setVisible(true);
						setCochee(false);
						setNumero(2);
						setAffichageDansActionBar(false);
						activerEcoute();
					}

					/**
					 * Opens the new-feed window without parameters, the same call as selecting the
					 * fixed "-1" row.
					 */
					@Override
					public void selectionOptionMenu()
					{
						super.selectionOptionMenu();

                        WDAPIFenetre.ouvreFille(GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_FluxNouveau);
					}

					public void activerEcoute()
					{
						activerEcouteurSelectionMenu();
					}

				} ;
		public GWDMOPT_Tout_mettre_a_jour mWD_OPT_Tout_mettre_a_jour = new GWDMOPT_Tout_mettre_a_jour(true);
				class GWDMOPT_Tout_mettre_a_jour extends WDOptionMenu
				{
					public GWDMOPT_Tout_mettre_a_jour(boolean cet_attache)
					{
						super(cet_attache,true);
					}

					@Override
					public void initialiserObjet()
					{
						super.initialiserObjet() ;
						setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
						setConteneurMenu(GWDM_Menu.this);
						setQuid(3135530222958883142L);
						setNom("OPT_Tout_mettre_à_jour");
						setType(40001);
						setLibelle("Tout mettre à jour");
						setEtat(0);
						setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ic_menu_refresh.png");
						setVisible(true);
						setCochee(false);
						setNumero(1);
						setAffichageDansActionBar(false);
						activerEcoute();
					}

					/**
					 * Delegates to fWD_actualiseTout, which refreshes every feed whatever its
					 * "actualiser" flag.
					 */
					@Override
					public void selectionOptionMenu()
					{
						super.selectionOptionMenu();

                        fWD_actualiseTout();
					}

					public void activerEcoute()
					{
						activerEcouteurSelectionMenu();
					}

				} ;
		public GWDMOPT_Tout_marquer_lu mWD_OPT_Tout_marquer_lu = new GWDMOPT_Tout_marquer_lu(true);
				class GWDMOPT_Tout_marquer_lu extends WDOptionMenu
				{
					public GWDMOPT_Tout_marquer_lu(boolean cet_attache)
					{
						super(cet_attache,true);
					}

					@Override
					public void initialiserObjet()
					{
						super.initialiserObjet() ;
						setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
						setConteneurMenu(GWDM_Menu.this);
						setQuid(3135530261613729300L);
						setNom("OPT_Tout_marquer_lu");
						setType(40001);
						setLibelle("Tout marquer lu");
						setEtat(0);
						setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ic_menu_view.png");
						setVisible(true);
						setCochee(false);
						setNumero(3);
						setAffichageDansActionBar(false);
						activerEcoute();
					}

					/**
					 * Scans the whole "billet" file from the first record until hEnDehors, marks
					 * unread posts as read, then rebuilds the list so the unread counts shown by
					 * affichageLigne are recomputed, and only then turns the hourglass off.
					 */
					@Override
					public void selectionOptionMenu()
					{
						super.selectionOptionMenu();

                        WDAPIDivers.sablier(true);
                        WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("billet"));
                        while( !WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("billet")).getBoolean() )
                        {
                            // Only unread records are written, so hModifie is skipped for posts
                            // that are already read.
                            if( WDAPIHF.getFichierSansCasseNiAccent("billet").getRubriqueSansCasseNiAccent("lu").opEgal(false) )
                            {
                                WDAPIHF.getFichierSansCasseNiAccent("billet").getRubriqueSansCasseNiAccent("lu").setValeur(true);
                                WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("billet"));
                            }
                            WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("billet"));
                        }

                        fWD_actualise();
                        WDAPIDivers.sablier(false);
					}

					public void activerEcoute()
					{
						activerEcouteurSelectionMenu();
					}

				} ;
		public GWDMOPT_Favoris mWD_OPT_Favoris = new GWDMOPT_Favoris(true);
				class GWDMOPT_Favoris extends WDOptionMenu
				{
					public GWDMOPT_Favoris(boolean cet_attache)
					{
						super(cet_attache,true);
					}

					@Override
					public void initialiserObjet()
					{
						super.initialiserObjet() ;
						setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
						setConteneurMenu(GWDM_Menu.this);
						setQuid(3135530287383669499L);
						setNom("OPT_Favoris");
						setType(40001);
						setLibelle("Favoris");
						setEtat(0);
						setImage("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ic_menu_favorite.png");
						setVisible(true);
						setCochee(false);
						setNumero(4);
						setAffichageDansActionBar(false);
						activerEcoute();
					}

					/**
					 * Looks for any post with "favoris" true; if one exists the favourites window
					 * opens, otherwise a toast says there are none and no window opens.
					 */
					@Override
					public void selectionOptionMenu()
					{
						super.selectionOptionMenu();

                        WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("billet"), WDAPIHF.getRubriqueSansCasseNiAccent("favoris"), new WDBooleen(true));
                        if( WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("billet")).opEgal(true) )
                        {
                            WDAPIFenetre.ouvreFille(GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_FavorisListe);
                        }
                        else
                        {
                            WDAPIToast.toastAffiche(new WDChaineA("Aucun billet favoris").getString());
                        }
					}

					public void activerEcoute()
					{
						activerEcouteurSelectionMenu();
					}

				} ;

		/**
		 * Initialises and adds the four options in the order Nouveau, Tout mettre à jour, Tout
		 * marquer lu, Favoris.
		 */
		@Override
		public void initialiserSousObjets()
		{
			mWD_OPT_Nouveau.initialiserObjet();
			ajouterMenu(mWD_OPT_Nouveau);
			mWD_OPT_Tout_mettre_a_jour.initialiserObjet();
			ajouterMenu(mWD_OPT_Tout_mettre_a_jour);
			mWD_OPT_Tout_marquer_lu.initialiserObjet();
			ajouterMenu(mWD_OPT_Tout_marquer_lu);
			mWD_OPT_Favoris.initialiserObjet();
			ajouterMenu(mWD_OPT_Favoris);
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet() ;
			setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
			setNom("_Menu");
			setType(40001);
			setStyleOptionRepos(-150994944, -16777215, WDPolice.creerPolice("Tahoma",-11.0,0));
			setStyleOptionSurvol(-150994944, -16777215, WDPolice.creerPolice("Tahoma",-11.0,0));
			initialiserSousObjets() ;
		}
	} ;


	/**
	 * Only constructs the control and menu objects, configuring none of them; the list is created
	 * before the context menu it refers to, which is safe because the list reads that field only
	 * in initialiserObjet.
	 */
	@Override
	protected void creerChamps()
	{
		mWD_ZR_FluxRSS = new GWDZR_FluxRSS();
		mWD_IMG_DEFAULT = new GWDIMG_DEFAULT();
		mWD_IMG_ADD = new GWDIMG_ADD();
		mWD_IMG_RECHERCHER = new GWDIMG_RECHERCHER();
		mWD__Menu = new GWDM_Menu();
		mWD_MENU_GESTION_FLUX = new GWDMMENU_GESTION_FLUX();
	}
	/**
	 * Sets the window's own properties, then initialises each control and registers it by name,
	 * registers the main and context menus, and calls terminerInitialisation last, once every
	 * child is in place.
	 */
	@Override
	public void initialiserObjet()
	{
		setQuid(3123299719495086719L);
		setChecksum("791912948");
		setNom("FEN_Principale");
		setType(1);
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(1644825);
		setPositionInitiale(0, 0);
		setTailleInitiale(320, 430);
		setTitre("Android Lecteur RSS");
		setTailleMin(-1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setAnimationFenetre(0);
		setImageFond("", 4, 0, 1);
		activerEcoute() ;
		mWD_ZR_FluxRSS.initialiserObjet();
		ajouter("ZR_FluxRSS", mWD_ZR_FluxRSS);
		mWD_IMG_DEFAULT.initialiserObjet();
		ajouter("IMG_DEFAULT", mWD_IMG_DEFAULT);
		mWD_IMG_ADD.initialiserObjet();
		ajouter("IMG_ADD", mWD_IMG_ADD);
		mWD_IMG_RECHERCHER.initialiserObjet();
		ajouter("IMG_RECHERCHER", mWD_IMG_RECHERCHER);
		mWD__Menu.initialiserObjet();
		ajouterMenuPrincipal(mWD__Menu);
		mWD_MENU_GESTION_FLUX.initialiserObjet();
		ajouterMenuContextuel(mWD_MENU_GESTION_FLUX);
		terminerInitialisation() ;
	}

	/**
	 * Empty: the window itself registers no event listener; its behaviour comes from the controls,
	 * the menus and init.
	 */
	@Override
	public void activerEcoute()
	{
	}

	// Initialisation des propriétés spécifiques Android de la fenêtre
	@Override
	public String getNomGabarit()
	{
		return "150 ActivAndroid 2";
	}

	/**
	 * This override and the ones below give fixed answers for the Android window: maximised, with
	 * title bar and system bar, without automatic scrollbar and without action bar.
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
		return false;
	}
	@Override
	public boolean isAvecActionBar()
	{
		return false;
	}

    /**
     * Refreshes every "fluxrss" record in file order through GWDCPpFluxRSS.fWD_actualiseFluxRSS,
     * then rebuilds the list. initExecProcLocale and finExecProcLocale bracket the body, and the
     * try/finally makes sure the second runs even when the body throws.
     */
    public void fWD_actualiseTout ()
    {
        initExecProcLocale("actualiseTout");
        try
        {
            WDAPIFenetre.titreSuivant(new WDChaineA("Actualisation").getString());
            WDAPIDivers.sablier(true);
            WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("fluxrss"));
            while( !WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("fluxrss")).getBoolean() )
            {
            	// Gives the system a chance to process pending events between two feeds during a
            	// refresh that can take a while.
            	WDAPIVM.multitache(-1);

                GWDCPpFluxRSS.fWD_actualiseFluxRSS(WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("idfluxrss"));
                WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("fluxrss"));
            }
            fWD_actualise();
            WDAPIDivers.sablier(false);
        }
        finally
        {
            finExecProcLocale();
        }
    }

    /**
     * Redisplays the list from the "fluxrss" file with "Reset", then inserts the two fixed rows at
     * positions 1 and 2, so they always sit above the real feeds after each rebuild.
     */
    public void fWD_actualise ()
    {
        initExecProcLocale("actualise");
        try {
            WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_FluxRSS, new WDChaineA("Reset"));
            // Lignes fixes en tête de liste : ajout (-1) et recherche (-2) de flux
            WDAPIZoneRepetee.zoneRepeteeInsereLigne(mWD_ZR_FluxRSS, 1, new WDObjet[]{mWD_IMG_ADD, new WDChaineA("-1"), new WDChaineA(""), new WDChaineA("Ajouter un flux RSS")});
            WDAPIZoneRepetee.zoneRepeteeInsereLigne(mWD_ZR_FluxRSS, 2, new WDObjet[]{mWD_IMG_RECHERCHER, new WDChaineA("-2"), new WDChaineA(""), new WDChaineA("Rechercher un flux RSS")});
            mWD_ZR_FluxRSS.setValeur(-1);
        }
        finally
        {
            finExecProcLocale();
        }
    }

	/**
	 * Android activity of this window, which hands the framework the project's FEN_Principale
	 * instance held in GWDPAndroid_Lecteur_RSS.ms_Project.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_Principale;
		}
	}
	/**
	 * At startup, walks every "fluxrss" record and refreshes only those whose "actualiser" field
	 * is true, then builds the list. A WDException anywhere in the loop or in fWD_actualise stops
	 * the walk and skips the list rebuild, and an error dialog is shown instead; the outer finally
	 * turns the hourglass off whether or not anything was refreshed or failed.
	 */
	@Override
	public void init()
	{
		super.init();
        try
        {
            try
            {
                // Actualisation au lancement des flux marqués "actualiser"
                WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("fluxrss"));
                while( !WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("fluxrss")).getBoolean() )
                {
                    if( WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("actualiser").opEgal(true) )
                    {
                        // The next title joins "Actualisation " with the feed's "titre", so a feed
                        // titled "Actus" gives "Actualisation Actus".
                        WDAPIFenetre.titreSuivant(new WDChaineA("Actualisation ").opPlus(WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("titre")).getString());
                        WDAPIDivers.sablier(true);
                        WDAPIVM.multitache(-1);
                        GWDCPpFluxRSS.fWD_actualiseFluxRSS(WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("idfluxrss"));
                    }
                    WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("fluxrss"));
                }

                fWD_actualise();
            }
            catch( WDException erreur )
            {
                // The message takes the "nom" of the "fluxrss" record current when the exception
                // was caught, then ":" and the exception text, for example "Actus:" followed by
                // the error information.
                WDAPIDialogue.erreur(WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("nom").opPlus(":").opPlus(WDAPIVM.exceptionInfo(1)).getString());
            }
        }
        finally
        {
            WDAPIDivers.sablier(false);
        }
	}

}
