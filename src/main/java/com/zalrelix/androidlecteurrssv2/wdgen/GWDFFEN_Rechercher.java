/*
 * Defines the Android window for searching RSS feeds. It holds a text field, a search button and a
 * repeated zone of results. Clicking the button starts the search procedure on a named thread,
 * polls that thread until it ends, then either shows the error recorded in GWDCPpFluxRSS or fills
 * the zone from GWDCPpFluxRSS.vWD_gtabResultat. Tapping a result row asks whether to add that
 * feed; a successful add closes the window, and closing it refreshes the main window. creerChamps
 * must run before initialiserObjet, since initialiserObjet dereferences the three control fields
 * it creates.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

@SuppressWarnings("all")
public class GWDFFEN_Rechercher extends fr.pcsoft.wdjava.framework.ihm.WDFenetre {

	/**
	 * Input field for the search term; the button handler passes this control itself as the only
	 * argument of the search thread.
	 */
	class GWDSAI_TERME extends fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple {
		public void initialiserSousObjets(){
			super.initialiserSousObjets();
		}
		public void initialiserObjet(){
			super.initialiserObjet();
			setFenetre( GWDFFEN_Rechercher.this.getWDFenetreThis() );
			// The label takes y 0–23 and the input y 23–71, so the two fit inside the 73-pixel
			// height given in setTailleInitiale.
			setRectLibelle(0, 0, 316, 23);
			setRectCompPrincipal(0, 23, 316, 48);
			setQuid(3265131544188787727L);
			setChecksum("966505334");
			setNom("SAI_TERME");
			setType(20001);
			setLibelle("Terme");
			setMenuContextuelSysteme();
			setNote("");
			setTaille(0);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 2);
			setTailleInitiale(316, 73);
			setValeurInitiale("");
			setPlan(0);
			setCadrageHorizontal(0);
			setMotDePasse(false);
			setAncrage(8);
			setTypeSaisie(0);
			setMasqueSaisie(new fr.pcsoft.wdjava.framework.WDChaineU("0"));
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setIndication("Exemple : sport");
			setNumTab(1);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new fr.pcsoft.wdjava.framework.WDChaineU(""));
			setPresenceLibelle(true);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9, 0), 3);
			setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			setCadreInterne9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Edt.png?E5_3NP_10_10_10_10", new int[]{1, 4, 1, 4, 2, 4, 1, 4, 1}, new int[]{10, 10, 10, 10}, 5, 5);
			setStyleSaisie(0, -1, creerPolice("Droid Sans", -9, 0));
			activerEcoute();
			terminerInitialisation();
		}
		/**
		 * Empty, so the field handles no events of its own; its value is read only when the button
		 * is clicked.
		 */
		public void activerEcoute(){
		}
	}

	class GWDBTN_RECHERCHER extends fr.pcsoft.wdjava.framework.ihm.WDBouton {
		public void initialiserSousObjets(){
			super.initialiserSousObjets();
		}
		public void initialiserObjet(){
			super.initialiserObjet();
			setFenetre( GWDFFEN_Rechercher.this.getWDFenetreThis() );
			setQuid(3265131874903575197L);
			setChecksum("968812001");
			setNom("BTN_RECHERCHER");
			setType(4);
			setLibelle("Rechercher");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 74);
			setTailleInitiale(156, 48);
			setPlan(0);
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(2);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(1);
			setStyleLibelleRepos(0, creerPolice("Droid Sans", -9, 0));
			setStyleLibelleSurvol(0, creerPolice("Droid Sans", -9, 0));
			setStyleLibelleEnfonce(0, creerPolice("Droid Sans", -9, 0));
			setStyleCadreRepos(2, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(2, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(2, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 6, 9);
			setImageFond("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Btn_Std.png?E5_3NP_9_6_10_10", 1, 0, 1, 1);
			activerEcoute();
			terminerInitialisation();
		}
		/**
		 * Turns on the click listener; of the controls here, only this button and the result zone
		 * enable a listener.
		 */
		public void activerEcoute(){
			activerEcouteurClic();
		}
		/**
		 * Runs the whole search on the UI side: clear the zone, set a title and the hourglass,
		 * start the thread, wait for it, then show the error or the rows.
		 */
		public void clicSurBoutonGauche(){
			super.clicSurBoutonGauche();
			try {
				// Empties the zone before the search, so rows from an earlier search never remain
				// beside new ones.
				fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee.zoneRepeteeSupprimeTout(
					GWDFFEN_Rechercher.this.mWD_ZR_RESULTAT
				);
				fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre.titreSuivant(new fr.pcsoft.wdjava.framework.WDChaineA("Recherche en cours...").getString());
				// The hourglass is switched off in the outer finally, so it is reset even if the
				// thread start, the wait or the row filling throws.
				fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers.sablier(true);
				// The search runs in a named thread; the procedure is looked up by name
				fr.pcsoft.wdjava.api.WDVM.WDAPIThread.threadExecute(
					new fr.pcsoft.wdjava.framework.WDChaineA("RecupResultat").getString(), 0,
					new fr.pcsoft.wdjava.framework.WDChaineA(
						"GWDCPpFluxRSS.fWD_fluxRecherche"
					),
					new fr.pcsoft.wdjava.framework.WDObjet[]{GWDFFEN_Rechercher.this.mWD_SAI_TERME}
				);
				// Blocks this handler until threadEtat for "RecupResultat" returns -1, calling
				// multitache(-100) on each pass; the name must match the one passed to
				// threadExecute.
				while(fr.pcsoft.wdjava.api.WDVM.WDAPIThread.threadEtat(new fr.pcsoft.wdjava.framework.WDChaineA("RecupResultat").getString()).opDiff(-1)) {
					fr.pcsoft.wdjava.api.WDVM.WDAPIVM.multitache(-100);
				}
				// The error flag and message live in GWDCPpFluxRSS and are read only after the
				// loop, once the thread has ended.
				if(com.zalrelix.androidlecteurrssv2.wdgen.GWDCPpFluxRSS.fWD_getErreurDetecte().opEgal(true)) {
					fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue.erreur(com.zalrelix.androidlecteurrssv2.wdgen.GWDCPpFluxRSS.fWD_getMsgErreur().getString());
				} else {
					fr.pcsoft.wdjava.framework.pourtout.IWDParcours parcours = null;
					// Local one-dimensional array that starts with zero elements; its allocator
					// builds GWDCstructResultatRecherche instances, the type that the loop below
					// casts each element to.
					fr.pcsoft.wdjava.framework.WDObjet tabResultat = new fr.pcsoft.wdjava.framework.WDTableauSimple(1, new int[]{0}, 0, new fr.pcsoft.wdjava.framework.allocation.IWDAllocateur(  ) {
					public fr.pcsoft.wdjava.framework.WDObjet creerInstance() {
						return  new GWDCstructResultatRecherche();
					}
					public Class getClasseWD(){
						return GWDCstructResultatRecherche.class;
					}
					public int getTypeWL(){ return 36; }
					public boolean isDynamique() { return false; }
					});
					// Loads the shared result array that the search procedure fills into the local
					// array.
					tabResultat.setValeur(com.zalrelix.androidlecteurrssv2.wdgen.GWDCPpFluxRSS.vWD_gtabResultat);
					fr.pcsoft.wdjava.framework.WDObjet resultat = fr.pcsoft.wdjava.framework.WDVarNonAllouee.ref;
					try {
						// Iterates over the local array; each pass puts the current element in the
						// traversal variable.
						parcours = fr.pcsoft.wdjava.framework.pourtout.WDParcoursFactory.pourTout(
							tabResultat,
							fr.pcsoft.wdjava.framework.pourtout.WDParcoursFactory.creerVariableParcours(tabResultat),
							null,
							null,
							null,
							2);
						while(parcours.testParcours())
						{
							// Each element is cast to GWDCstructResultatRecherche, so any element
							// of another type would raise ClassCastException.
							resultat = parcours.getVariableParcours().getValeur();
							// Adds one row per result, title first and URL second, matching the
							// order in which the zone registers its title and URL members.
							fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee.zoneRepeteeAjouteLigne(
								GWDFFEN_Rechercher.this.mWD_ZR_RESULTAT,
								new fr.pcsoft.wdjava.framework.WDObjet[]{
									((com.zalrelix.androidlecteurrssv2.wdgen.GWDCstructResultatRecherche) resultat).mWD_sTitre,
									((com.zalrelix.androidlecteurrssv2.wdgen.GWDCstructResultatRecherche) resultat).mWD_sURL}		) ;
						}
					}finally {
						// Ends the traversal even if adding a row throws.
						if(parcours != null)
							parcours.finParcours();
					}
					// Zero rows after a successful search only shows a toast; no error dialog is
					// raised.
					if(GWDFFEN_Rechercher.this.mWD_ZR_RESULTAT.getOccurrence().opEgal(0)) {
						fr.pcsoft.wdjava.api.WDOBJ.WDAPIToast.toastAffiche(new fr.pcsoft.wdjava.framework.WDChaineA("Aucun résultat pour le terme saisi").getString());
					}
				}
			}finally {
				fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers.sablier(false);
			}
		}
	}

	/**
	 * Result list whose rows each show a feed title and URL; selecting a row triggers
	 * selectionLigne.
	 */
	class GWDZR_RESULTAT extends fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee {
		public GWDATT_TITRE
			mWD_ATT_TITRE = new GWDATT_TITRE();
		public GWDATT_URL
			mWD_ATT_URL = new GWDATT_URL();
		public GWDLIB_TITRE
			mWD_LIB_TITRE = new GWDLIB_TITRE();
		public GWDLIB_URL
			mWD_LIB_URL = new GWDLIB_URL();
		/**
		 * Each attribute is initialised before it is registered, and the labels are initialised
		 * before ajouterChamp adds them, all ahead of creerAttributAuto.
		 */
		public void initialiserSousObjets(){
			super.initialiserSousObjets();
			mWD_ATT_TITRE.initialiserObjet();
			ajouterAttributZR( mWD_ATT_TITRE );
			mWD_ATT_URL.initialiserObjet();
			ajouterAttributZR( mWD_ATT_URL );
			mWD_LIB_TITRE.initialiserObjet();
			ajouterChamp("LIB_TITRE", mWD_LIB_TITRE );
			mWD_LIB_URL.initialiserObjet();
			ajouterChamp("LIB_URL", mWD_LIB_URL );
			creerAttributAuto();
		}
		public void initialiserObjet(){
			super.initialiserObjet();
			setFenetre( GWDFFEN_Rechercher.this.getWDFenetreThis() );
			setRectCompPrincipal(0, 0, 316, 44);
			setQuid(3265132428956188815L);
			setChecksum("970656420");
			setNom("ZR_RESULTAT");
			setType(30);
			setLibelle("Zone répétée");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 127);
			setTailleInitiale(316, 301);
			setValeurInitiale("");
			setPlan(0);
			setAncrage(10);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(3);
			setModeAscenseur(1, 1);
			setModeSelection(3);
			setSaisieEnCascade(false);
			setLettreAppel(65535);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			setParamAffichage(0, 1, 311, 44);
			setBtnEnrouleDeroule(false);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9, 0), 0);
			setCadreExterieur(2, -1, 1644825, 0, 4, 4);
			setCadreCelluleSelection9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Select.gif?E5_3NP_4_4_4_4", new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, new int[]{4, 4, 4, 4}, 1, 5);
			setStyleSeparateurVerticaux(true, 1644825);
			setStyleSeparateurHorizontaux(3, 16777215);
			setCouleurCellule(1644825, 1644825, 0, 47102);
			setDessinerLigneVide(false);
			activerEcoute();
			// Sub-objects are set up from inside initialiserObjet, after the listener is enabled
			// and before terminerInitialisation.
			initialiserSousObjets();
			terminerInitialisation();
		}
		public void activerEcoute(){
			activerEcouteurSelection();
		}
		class GWDATT_TITRE extends fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR {
			public void initialiserSousObjets(){
				super.initialiserSousObjets();
			}
			public void initialiserObjet(){
				super.initialiserObjet();
				setNom("ATT_TITRE");
				// Binds the attribute to the title label's value, so ATT_TITRE reads or writes
				// what LIB_TITRE shows in a row.
				setChampAssocie(
					GWDZR_RESULTAT.this.mWD_LIB_TITRE
				);
				setProprieteAssocie(fr.pcsoft.wdjava.framework.EWDPropriete.PROP_VALEUR);
				// Calls the enclosing zone's activerEcoute, which re-enables the zone's selection
				// listener, not a listener of the attribute.
				GWDZR_RESULTAT.this.activerEcoute();
				terminerInitialisation();
			}
		}
		class GWDATT_URL extends fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR {
			public void initialiserSousObjets(){
				super.initialiserSousObjets();
			}
			public void initialiserObjet(){
				super.initialiserObjet();
				setNom("ATT_URL");
				// Binds ATT_URL to LIB_URL's value; selectionLigne passes this attribute as the
				// feed address to add.
				setChampAssocie(
					GWDZR_RESULTAT.this.mWD_LIB_URL
				);
				setProprieteAssocie(fr.pcsoft.wdjava.framework.EWDPropriete.PROP_VALEUR);
				GWDZR_RESULTAT.this.activerEcoute();
				terminerInitialisation();
			}
		}
		class GWDLIB_TITRE extends fr.pcsoft.wdjava.framework.ihm.WDLibelle {
			public void initialiserSousObjets(){
				super.initialiserSousObjets();
			}
			public void initialiserObjet(){
				super.initialiserObjet();
				setFenetre( GWDFFEN_Rechercher.this.getWDFenetreThis() );
				setQuid(3265132824101267355L);
				setChecksum("978731508");
				setNom("LIB_TITRE");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new fr.pcsoft.wdjava.framework.WDChaineU("0"));
				setLibelle("Titre flux RSS");
				setNote("");
				setEtatInitial(0);
				// The title label spans y 2–23 and the URL label y 25–38, both within the 44 used
				// for the zone's height at setRectCompPrincipal.
				setPositionInitiale(-1, 2);
				setTailleInitiale(307, 21);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setAncrage(8);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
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
			public void activerEcoute(){
			}
		}
		class GWDLIB_URL extends fr.pcsoft.wdjava.framework.ihm.WDLibelle {
			public void initialiserSousObjets(){
				super.initialiserSousObjets();
			}
			public void initialiserObjet(){
				super.initialiserObjet();
				setFenetre( GWDFFEN_Rechercher.this.getWDFenetreThis() );
				setQuid(3265394203053571072L);
				setChecksum("1106363410");
				setNom("LIB_URL");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new fr.pcsoft.wdjava.framework.WDChaineU("0"));
				setLibelle("Adresse du flux RSS");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(2, 25);
				setTailleInitiale(304, 13);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setAncrage(8);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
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
			public void activerEcoute(){
			}
		}
		/**
		 * Asks whether to add the selected feed; only answer 1 acts, and any other answer leaves
		 * the window open.
		 */
		public void selectionLigne(){
			super.selectionLigne();
			fr.pcsoft.wdjava.framework.WDObjet choix = fr.pcsoft.wdjava.framework.WDVarNonAllouee.ref;
			choix = fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue.dialogue("Voulez-vous ajouter ce flux RSS ?", new String[]{"&Ajouter", "&Ne pas ajouter"}, new int[] {1,2}, 0, 1, 1, "");
			if(choix.opEgal(1)) {
				// Passes the URL attribute of the selected row plus fixed extra arguments; the
				// window closes only when fWD_fluxAjoute returns true.
				if(com.zalrelix.androidlecteurrssv2.wdgen.GWDCPpFluxRSS.fWD_fluxAjoute(mWD_ATT_URL, new fr.pcsoft.wdjava.framework.WDChaineA("#200#"), new fr.pcsoft.wdjava.framework.WDBooleen(false), new fr.pcsoft.wdjava.framework.WDEntier(-1)).opEgal(true)) {
					// Closing leads to fermetureFenetre below, which refreshes the main window.
					fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre.ferme();
				}
			} else {
				if(choix.opEgal(2)) {
					// Pas dajout //
				}
			}
		}
	}

	// Champs
	public GWDBTN_RECHERCHER
		mWD_BTN_RECHERCHER;
	public GWDZR_RESULTAT
		mWD_ZR_RESULTAT;
	public GWDSAI_TERME
		mWD_SAI_TERME;
		
	/**
	 * Calls the main window's fWD_actualise after the base close, so feeds added here appear
	 * there.
	 */
	public void fermetureFenetre(){
		super.fermetureFenetre();
		GWDPAndroid_Lecteur_RSS.ms_Project.getFEN_Principale().fWD_actualise();
	}
	
	public void activerEcoute(){
	}

	/**
	 * Creates the three controls; they are initialised and added to the window later, in
	 * initialiserObjet.
	 */
	protected void creerChamps(){
		mWD_SAI_TERME = new GWDSAI_TERME();
		mWD_BTN_RECHERCHER = new GWDBTN_RECHERCHER();
		mWD_ZR_RESULTAT = new GWDZR_RESULTAT();
	}

	/**
	 * Sets the window's properties, then initialises and adds each control in the order field,
	 * button, zone.
	 */
	public void initialiserObjet(){
		setQuid(3265131153331862065L);
		setChecksum("956222614");
		setNom("FEN_Rechercher");
		setType(1);
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(1644825);
		setPositionInitiale(0, 0);
		// The 430-pixel height fits the stacked controls: field at y 2, button at y 74, zone at y
		// 127 with height 301, ending at y 428.
		setTailleInitiale(320, 430);
		setTitre("Rechercher un flux RSS");
		setTailleMin(-1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setAnimationFenetre(0);
		setImageFond("", 4, 0 , 1);
		activerEcoute();
		mWD_SAI_TERME.initialiserObjet();
		ajouter("SAI_TERME", mWD_SAI_TERME );
		mWD_BTN_RECHERCHER.initialiserObjet();
		ajouter("BTN_RECHERCHER", mWD_BTN_RECHERCHER );
		mWD_ZR_RESULTAT.initialiserObjet();
		ajouter("ZR_RESULTAT", mWD_ZR_RESULTAT );
		terminerInitialisation();
	}


	/**
	 * Fixed window traits returned as constants for the framework.
	 */
	public boolean isMaximisee(){
		return true;
	}

	public boolean isAvecBarreDeTitre(){
		return true;
	}

	public boolean isAvecBarreSysteme(){
		return true;
	}

	public boolean isAvecAscenseurAuto(){
		return false;
	}

	public boolean isAvecActionBar(){
		return false;
	}

	public String getNomGabarit(){
		return "150 ActivAndroid 2";
	}


	/**
	 * Android activity for this window; it shows the single instance held by the project rather
	 * than creating a new one.
	 */
	static public class WDActiviteFenetre extends fr.pcsoft.wdjava.framework.ihm.activite.WDActivite {
		protected fr.pcsoft.wdjava.framework.ihm.WDFenetre getFenetre(){
			return GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_Rechercher;
		}
	}

}
