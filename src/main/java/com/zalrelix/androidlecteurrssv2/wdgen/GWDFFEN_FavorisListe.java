/*
 * Shows the user's favourite posts in a scrolling list bound to the query req_billetlistefavori,
 * one row per post with its title, its publication date and time, and the image of its feed.
 * creerChamps builds the list zone and the fallback image, and initialiserObjet then configures
 * the window and each control in turn. For every displayed row, affichageLigne looks up the row's
 * feed in fluxrss and fills the image and date attributes. Selecting a row opens the post detail
 * window with the row's position and the query name. fWD_actualise sets the query's pfavoris
 * parameter again and re-runs the query to refresh the list.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIDate;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.WDZoneRepeteeFichierEnMemoire;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * La classe GWDFFEN_FavorisListe représente la description d'une fenêtre <code>Android Lecteur RSS.FEN_FavorisListe</code>.
 * <p>
 * Cette classe fait partie des divers descripteurs offerts par le framework WDJava,
 * ces classes servent à la représentation d'un projet WinDev converti en WDJava.
 */
@SuppressWarnings("unused")
public class GWDFFEN_FavorisListe extends WDFenetre
{
	/**
	 * List zone filled from req_billetlistefavori. Its two attributes carry values computed per
	 * row into the image and date controls, and activerEcoute wires the row-display and selection
	 * handlers below.
	 */
	class GWDZR_FAVORIS extends WDZoneRepeteeFichierEnMemoire
	{
		class GWDATT_DATEHEURE extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets() {
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet() {
				super.initialiserObjet();
				setNom("ATT_DATEHEURE");
				// Links the attribute to the date label's value. The label field is already
				// constructed here because the zone's field initialisers run before
				// initialiserSousObjets calls this method, even though the label itself is only
				// configured afterwards.
				setChampAssocie(mWD_LIB_DATEHEURE);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				// Goes through the enclosing zone's activerEcoute, so the selection and
				// row-display listeners are enabled from each attribute's setup as well as from
				// the zone's own.
				GWDZR_FAVORIS.this.activerEcoute();
				terminerInitialisation();
			}
		}

		class GWDATT_IMAGE extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets() {
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet() {
				super.initialiserObjet();
				setNom("ATT_IMAGE");
				// Whatever this binding supplies, affichageLigne overwrites the value on each row
				// with the feed image or the default image.
				setLiaisonFichier("req_billetliste","titre");
				setChampAssocie(mWD_IMG_FLUXRSS);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_FAVORIS.this.activerEcoute();
				terminerInitialisation();
			}
		}

		class GWDIMG_FLUXRSS extends WDImage
		{
			@Override
			public void initialiserSousObjets() {
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet() {
				super.initialiserObjet();
				setFenetre(GWDFFEN_FavorisListe.this.getWDFenetreThis());
				setQuid(3135646376105006535L);
				setChecksum("813625803");
				setNom("IMG_FLUXRSS");
				setType(30001);
				setLibelle("");
				setMenuContextuelSysteme();
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(2,12);
				setTailleInitiale(24,24);
				setValeurInitiale("");
				setPlan(0);
				setLiaisonFichier("req_billetliste","titre");
				setAncrage(0);
				setTailleMin(0,0);
				setTailleMax(0x7fffffff,0x7fffffff);
				setVisibleInitial(true);
				setAltitude(3);
				setTauxAncrage(1000,1000,1000,1000);
				setTransparence(1);
				setParamImage(327686,0,true,2500);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setSymetrie(0);
				setPresenceLibelle(false);
				setStyleLibelle(16777215,creerPolice("Droid Sans",-9d,0),0);
				setCadreExterieur(1,0xFFFFFFFF,0x191919,0,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			/**
			 * Left empty so the image registers no event handlers of its own; clicks reach the
			 * zone's selection handler instead.
			 */
			@Override
			public void activerEcoute() {
			}
		}

		class GWDLIB_DATEHEURE extends WDLibelle
		{
			@Override
			public void initialiserSousObjets() {
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet() {
				super.initialiserObjet();
				setFenetre(GWDFFEN_FavorisListe.this.getWDFenetreThis());
				setQuid(3135646590858598428L);
				setChecksum("818850666");
				setNom("LIB_DATEHEURE");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU("0"));
				// Design-time placeholder text; at display time the label shows the value that
				// affichageLigne puts into ATT_DATEHEURE.
				setLibelle("22/02/2010 à 13h46");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(29,27);
				setTailleInitiale(280,21);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setAncrage(8);
				setTailleMin(0,0);
				setTailleMax(0x7fffffff,0x7fffffff);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(16777215,0xFFFFFFFF,creerPolice("Droid Sans",-7d,2),3);
				setCadreExterieur(1,0xFFFFFFFF,0x191919,0,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute() {
			}
		}

		class GWDLIB_TITRE extends WDLibelle
		{
			@Override
			public void initialiserSousObjets() {
				super.initialiserSousObjets();
			}

			@Override
			public void initialiserObjet() {
				super.initialiserObjet();
				setFenetre(GWDFFEN_FavorisListe.this.getWDFenetreThis());
				setQuid(3135646517843023592L);
				setChecksum("817719845");
				setNom("LIB_TITRE");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU("0"));
				setLibelle("Titre du billet");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(29,2);
				setTailleInitiale(280,24);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				// Bound to the query's titre column, so the title appears with no code in
				// affichageLigne.
				setLiaisonFichier("req_billetlistefavori","titre");
				setAncrage(8);
				setTailleMin(0,0);
				setTailleMax(0x7fffffff,0x7fffffff);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(32768);
				setPresenceLibelle(true);
				setStyleLibelle(16777215,0xFFFFFFFF,creerPolice("Droid Sans",-9d,0),3);
				setCadreExterieur(1,0xFFFFFFFF,0x191919,0,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute() {
			}
		}

		public GWDATT_IMAGE mWD_ATT_IMAGE = new GWDATT_IMAGE();
		public GWDATT_DATEHEURE mWD_ATT_DATEHEURE = new GWDATT_DATEHEURE();
		public GWDLIB_TITRE mWD_LIB_TITRE = new GWDLIB_TITRE();
		public GWDLIB_DATEHEURE mWD_LIB_DATEHEURE = new GWDLIB_DATEHEURE();
		public GWDIMG_FLUXRSS mWD_IMG_FLUXRSS = new GWDIMG_FLUXRSS();

		/**
		 * Attributes are set up and registered before the child controls. creerAttributAuto runs
		 * last, once all named controls exist.
		 */
		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
			mWD_ATT_IMAGE.initialiserObjet();
			ajouterAttributZR(mWD_ATT_IMAGE);
			mWD_ATT_DATEHEURE.initialiserObjet();
			ajouterAttributZR(mWD_ATT_DATEHEURE);
			mWD_LIB_TITRE.initialiserObjet();
			ajouterChamp("LIB_TITRE",mWD_LIB_TITRE);
			mWD_LIB_DATEHEURE.initialiserObjet();
			ajouterChamp("LIB_DATEHEURE",mWD_LIB_DATEHEURE);
			mWD_IMG_FLUXRSS.initialiserObjet();
			ajouterChamp("IMG_FLUXRSS",mWD_IMG_FLUXRSS);
			creerAttributAuto();
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_FavorisListe.this.getWDFenetreThis());
			setRectCompPrincipal(0,0,316,50);
			setQuid(3135646315973156872L);
			setChecksum("811328302");
			setNom("ZR_FAVORIS");
			setType(30);
			setLibelle("Zone répétée");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2,2);
			setTailleInitiale(316,426);
			setValeurInitiale("");
			setPlan(0);
			setAncrage(10);
			// The query named here is the zone's data source; fWD_actualise re-executes this same
			// query.
			setSourceRemplissage("req_billetlistefavori","","",true,"",false);
			setTailleMin(0,0);
			setTailleMax(0x7fffffff,0x7fffffff);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000,1000,1000,1000);
			setNumTab(1);
			setModeAscenseur(1,1);
			setModeSelection(3);
			setSaisieEnCascade(false);
			setLettreAppel(65535);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			setParamAffichage(0,1,311,50);
			setBtnEnrouleDeroule(false);
			setPresenceLibelle(false);
			setStyleLibelle(16777215,creerPolice("Droid Sans",-9d,0),0);
			setCadreExterieur(2,0xFFFFFFFF,0x191919,0,4,4);
			setCadreCelluleSelection9Images("##SYSTEM##D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\ActivAndroid 2_Select.gif?E5_3NP_4_4_4_4",new int[]{1,4,1,2,2,2,1,4,1},new int[]{4,4,4,4},1,5);
			setStyleSeparateurVerticaux(true,0x191919);
			setStyleSeparateurHorizontaux(3,16777215);
			setCouleurCellule(0x191919,0x191919,0,47102);
			setDessinerLigneVide(false);
			activerEcoute();
			// Sub-objects are initialised only after the zone's own properties and listeners are
			// set, and before terminerInitialisation completes the zone.
			initialiserSousObjets();
			terminerInitialisation();
		}

		@Override
		public void init() {
			super.init();
			// Sets the query parameter pFavoris to true before the first fill, so the initial list
			// already holds only favourites.
			WDContexte.getMaSource().get("pFavoris").setValeur(true);
		}

		@Override
		public void affichageLigne() {
			super.affichageLigne();
			WDObjet E_position = new WDEntier();
			// Saved position of fluxrss. The lookup below moves that
			// file's current record, and hRetourPosition puts it back afterwards.
			E_position.setValeur(WDAPIHF.hSauvePosition(WDAPIHF.getFichierSansCasseNiAccent("fluxrss")));
			// Finds the first fluxrss record whose idfluxrss equals the row's idfluxrss, making
			// that feed's image column readable.
			WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("fluxrss"),WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"),WDAPIHF.getFichierSansCasseNiAccent("req_billetlistefavori").getRubriqueSansCasseNiAccent("idfluxrss"));
			// Feeds with an empty image column fall back to the IMG_DEFAULT control's value, so no
			// row is left without an image.
			if (WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("image").opEgal(""))
			{
				mWD_ATT_IMAGE.setValeur(mWD_IMG_DEFAULT);
			}
			else
			{
				mWD_ATT_IMAGE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("fluxrss").getRubriqueSansCasseNiAccent("image"));
			}
			// Formats the publication timestamp as "date à heure". For example, 22/02/2010 13:46
			// gives "22/02/2010 à 13:46".
			mWD_ATT_DATEHEURE.setValeur(WDAPIChaine.chaineConstruit(new WDChaineA("%1 à %2"),new String[]{WDAPIDate.dateVersChaine(WDAPIHF.getFichierSansCasseNiAccent("req_billetlistefavori").getRubriqueSansCasseNiAccent("datepublication").getPartieDate(),new WDChaineA("JJ/MM/AAAA").getString()).getString(),WDAPIDate.heureVersChaine(WDAPIHF.getFichierSansCasseNiAccent("req_billetlistefavori").getRubriqueSansCasseNiAccent("datepublication").getPartieHeure(),new WDChaineA("HH:MM").getString()).getString()}));
			// Restores the fluxrss position saved at the start, so the per-row lookups leave the
			// file where other code left it.
			WDAPIHF.hRetourPosition(E_position.getInt());
		}

		@Override
		public void selectionLigne() {
			super.selectionLigne();
			WDObjet E_indice = new WDEntier();
			// Takes the zone's current value as an integer, which is passed first to the detail
			// window.
			E_indice.setValeur(this);
			// Opens FEN_BilletFiche as a child window, passing the row value, the zone's
			// occurrence count, the query name and this window's name.
			WDAPIFenetre.ouvreFille(GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_BilletFiche, new WDObjet[] {E_indice,getOccurrence(),WDAPIHF.getRequeteSansCasseNiAccent("req_billetlistefavori").getNom(),GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_FavorisListe.getNom()});
		}

		@Override
		public void activerEcoute() {
			activerEcouteurSelection();
			activerEcouteurAffichageLigne();
		}
	}

	/**
	 * Holds the fallback feed image that affichageLigne copies into rows whose feed has no image.
	 * Its x position of -37 places it left of the window's origin.
	 */
	class GWDIMG_DEFAULT extends WDImage
	{
		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_FavorisListe.this.getWDFenetreThis());
			setQuid(3135646474890063645L);
			setChecksum("814435128");
			setNom("IMG_DEFAULT");
			setType(30001);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(-37,13);
			setTailleInitiale(24,24);
			setValeurInitiale("D:\\WXSpooler\\Exemples\\Android Lecteur RSS\\imgDefault.png");
			setPlan(0);
			setAncrage(0);
			setTailleMin(0,0);
			setTailleMax(0x7fffffff,0x7fffffff);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000,1000,1000,1000);
			setTransparence(1);
			setParamImage(327681,0,true,2500);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(16777215,creerPolice("Droid Sans",-9d,0),0);
			setCadreExterieur(1,0xFFFFFFFF,0x191919,0,4,4);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute() {
		}
	}
	/**
	 * Both fields stay null until creerChamps runs, and initialiserObjet dereferences them.
	 */
	public GWDZR_FAVORIS mWD_ZR_FAVORIS;
	public GWDIMG_DEFAULT mWD_IMG_DEFAULT;

	/**
	 * Sets the pfavoris parameter on the query, then redisplays the zone with "Reexecute" so the
	 * query runs again and the rows are rebuilt.
	 */
	public void fWD_actualise()
	{
		initExecProcLocale("actualise");
		try
		{
			WDAPIHF.getFichierSansCasseNiAccent("req_billetlistefavori").getRubriqueSansCasseNiAccent("pfavoris").setValeur(true);
			WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_FAVORIS,new WDChaineA("Reexecute"));
		}
		finally
		{
			// Runs in finally so the local-procedure context opened by initExecProcLocale is
			// closed even when the query or redisplay throws.
			finExecProcLocale();
		}
	}

	@Override
	public void activerEcoute() {
	}

	/**
	 * Android activity for this window. getFenetre hands back the single window instance held by
	 * the project object.
	 */
	public static class WDActiviteFenetre
	  extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre() {
			return GWDPAndroid_Lecteur_RSS.ms_Project.mWD_FEN_FavorisListe;
		}
	}

	/**
	 * Must run before initialiserObjet, which configures and adds these two controls.
	 */
	@Override
	protected void creerChamps() {
		mWD_ZR_FAVORIS = new GWDZR_FAVORIS();
		mWD_IMG_DEFAULT = new GWDIMG_DEFAULT();
	}

	/**
	 * Window properties are set first, then the zone and the default image. Each control is
	 * initialised before it is added under its name, and terminerInitialisation comes last.
	 */
	@Override
	public void initialiserObjet() {
		setQuid(3135527353906429462L);
		setChecksum("753344131");
		setNom("FEN_FavorisListe");
		setType(1);
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(0x191919);
		setPositionInitiale(0,0);
		setTailleInitiale(320,430);
		setTitre("Billets favoris");
		setTailleMin(-1,-1);
		setTailleMax(20000,20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setAnimationFenetre(0);
		setImageFond("",4,0,1);
		activerEcoute();
		mWD_ZR_FAVORIS.initialiserObjet();
		ajouter("ZR_FAVORIS",mWD_ZR_FAVORIS);
		mWD_IMG_DEFAULT.initialiserObjet();
		ajouter("IMG_DEFAULT",mWD_IMG_DEFAULT);
		terminerInitialisation();
	}

	/**
	 * These overrides fix the display mode: maximised, with title bar and system bar, without
	 * automatic scrollbars or action bar. getNomGabarit names the template used to style the
	 * window.
	 */
	@Override
	public boolean isMaximisee() {
		return true;
	}

	@Override
	public boolean isAvecBarreDeTitre() {
		return true;
	}

	@Override
	public boolean isAvecBarreSysteme() {
		return true;
	}

	@Override
	public boolean isAvecAscenseurAuto() {
		return false;
	}

	@Override
	public boolean isAvecActionBar() {
		return false;
	}

	@Override
	public String getNomGabarit() {
		return "150 ActivAndroid 2";
	}
}
