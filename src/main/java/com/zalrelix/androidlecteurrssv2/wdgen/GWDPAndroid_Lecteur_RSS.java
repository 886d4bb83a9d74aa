/*
 * Holds the one project object for the RSS reader app and the startup path that uses it. Loading
 * the class builds ms_Project. Its constructor registers six windows by name, maps image files to
 * drawable resources and adds three query descriptors. The static block then sets languages, the
 * analysis name, file handling and the procedure collection. Startup runs from main, or from
 * WDLanceur.main with an empty argument array, through the static init helper, which initializes
 * the project and then the procedure collection. It then launches FEN_Principale, while the other
 * overrides return fixed names, package, icon, screen metrics and French date text.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import com.zalrelix.androidlecteurrssv2.R;

import fr.pcsoft.wdandroid.WDAbstractLanceur;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.projet.EWDInfoPlateforme;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/// @cond NODOC
/**
 * Classe GWDPAndroid_Lecteur_RSS.
 * Classe correspondant au projet : Android Lecteur RSS.
 */
public class GWDPAndroid_Lecteur_RSS extends WDProjet
{
	
/**
 * Created during class initialization, so the whole constructor runs first. Because this
 * declaration comes before the static block in the source, the block always sees a non-null
 * instance.
 */
public static GWDPAndroid_Lecteur_RSS ms_Project = new GWDPAndroid_Lecteur_RSS();

// Configuration du projet : langues, analyse et gestion des fichiers
static
{
	ms_Project.setLangueProjet(new int[]{1}, new int[]{0}, 1);
	ms_Project.setNomAnalyseProjet("android_lecteur_rss");
	ms_Project.setModeGestionFichier(true);
	ms_Project.setCreationAutomatiqueFichierDonnees(true);
	// The name given here matches the GWDCPpFluxRSS class, whose init() is called only after
	// initialiserProjet in the static init helper.
	ms_Project.setNomCollectionProcedure(new String[] {"GWDCPpFluxRSS"});
}

public  GWDPAndroid_Lecteur_RSS()
{
	super();
	// The mWD_FEN_* fields are declared further down, but Java runs instance field initializers
	// right after super() and before this body, so each window object already exists when it is
	// registered. main later launches FEN_Principale by the name used here.
	ajouterFenetre("FEN_BilletListe", mWD_FEN_BilletListe);
	ajouterFenetre("FEN_Rechercher", mWD_FEN_Rechercher);
	ajouterFenetre("FEN_BilletFiche", mWD_FEN_BilletFiche);
	ajouterFenetre("FEN_FavorisListe", mWD_FEN_FavorisListe);
	ajouterFenetre("FEN_FluxNouveau", mWD_FEN_FluxNouveau);
	ajouterFenetre("FEN_Principale", mWD_FEN_Principale);
	// Each call pairs a source image path with the drawable resource id it maps to. Some paths
	// carry a suffix after '?', and in those cases the resource name carries matching selector or
	// nine-patch parts.
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\IMGRECHERCHER.GIF", R.drawable.imgrechercher_24);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\IC_MENU_VIEW.PNG", R.drawable.ic_menu_view_23);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_RADIO.PNG?E12_A6_Radio", R.drawable.activandroid_2_radio_22_selector_anim);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_PICT_OK_16_5.GIF?E5", R.drawable.activandroid_2_pict_ok_16_5_21_selector);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_PICT_CANCEL_16_5.GIF?E5", R.drawable.activandroid_2_pict_cancel_16_5_20_selector);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_EDT.PNG?E5_3NP_10_10_10_10", R.drawable.activandroid_2_edt_19_np3_10_10_10_10_selector);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_CBOX.PNG?E12_A6_Radio", R.drawable.activandroid_2_cbox_18_selector_anim);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\IC_MENU_REFRESH.PNG", R.drawable.ic_menu_refresh_17);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\IC_MENU_MANAGE.PNG", R.drawable.ic_menu_manage_16);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\IC_MENU_FAVORITE.PNG", R.drawable.ic_menu_favorite_15);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ANDROID_NO_IMG.PNG", R.drawable.android_no_img_14);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_SELECT.GIF?E5_3NP_4_4_4_4", R.drawable.activandroid_2_select_13_np3_4_4_4_4_selector);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_ROLLOVER.GIF", R.drawable.activandroid_2_rollover_12);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_BREAK.GIF", R.drawable.activandroid_2_break_11);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\IMGFAVORIS.PNG", R.drawable.imgfavoris_10);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\IMGDEFAULT.PNG", R.drawable.imgdefault_9);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\IC_MENU_CLOSE_CLEAR_CANCEL.PNG", R.drawable.ic_menu_close_clear_cancel_8);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\IC_MENU_ADD.PNG", R.drawable.ic_menu_add_7);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_PICT_LINK_16_5.GIF?E5", R.drawable.activandroid_2_pict_link_16_5_6_selector);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_PICT_BRWNEXT_H_24_5.GIF?E5", R.drawable.activandroid_2_pict_brwnext_h_24_5_5_selector);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_PICT_BRWFORWARD_H_24_5.GIF?E5", R.drawable.activandroid_2_pict_brwforward_h_24_5_4_selector);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_BTN_STD.PNG?E5_3NP_9_6_10_10", R.drawable.activandroid_2_btn_std_3_np3_9_6_10_10_selector);
	ajouterFichierAssocie("D:\\WXSPOOLER\\EXEMPLES\\ANDROID LECTEUR RSS\\ACTIVANDROID 2_BTN_BRW.PNG?E5_3NP_9_6_10_10", R.drawable.activandroid_2_btn_brw_2_np3_9_6_10_10_selector);
	// Registers one instance of each query descriptor; each one supplies a logical name, its SQL
	// text and an equivalent clause tree.
	ajouterRequeteWDR(new GWDRREQ_BilletListe());
	ajouterRequeteWDR(new GWDRREQ_BilletDernier());
	ajouterRequeteWDR(new GWDRREQ_BilletListeFavori());
}

/**
 * The window instances are public fields created along with the project. Each matching getter
 * calls verifierOuverte before returning the same instance, which direct field access skips.
 */
public GWDFFEN_BilletListe mWD_FEN_BilletListe = new GWDFFEN_BilletListe();

public GWDFFEN_BilletListe getFEN_BilletListe()
{
	mWD_FEN_BilletListe.verifierOuverte();
	return mWD_FEN_BilletListe;
}

public GWDFFEN_Rechercher mWD_FEN_Rechercher = new GWDFFEN_Rechercher();

public GWDFFEN_Rechercher getFEN_Rechercher()
{
	mWD_FEN_Rechercher.verifierOuverte();
	return mWD_FEN_Rechercher;
}

public GWDFFEN_BilletFiche mWD_FEN_BilletFiche = new GWDFFEN_BilletFiche();

public GWDFFEN_BilletFiche getFEN_BilletFiche()
{
	mWD_FEN_BilletFiche.verifierOuverte();
	return mWD_FEN_BilletFiche;
}

public GWDFFEN_FavorisListe mWD_FEN_FavorisListe = new GWDFFEN_FavorisListe();

public GWDFFEN_FavorisListe getFEN_FavorisListe()
{
	mWD_FEN_FavorisListe.verifierOuverte();
	return mWD_FEN_FavorisListe;
}

public GWDFFEN_FluxNouveau mWD_FEN_FluxNouveau = new GWDFFEN_FluxNouveau();

public GWDFFEN_FluxNouveau getFEN_FluxNouveau()
{
	mWD_FEN_FluxNouveau.verifierOuverte();
	return mWD_FEN_FluxNouveau;
}

public GWDFFEN_Principale mWD_FEN_Principale = new GWDFFEN_Principale();

public GWDFFEN_Principale getFEN_Principale()
{
	mWD_FEN_Principale.verifierOuverte();
	return mWD_FEN_Principale;
}

@Override
public void initProjet()
{
	// The file-name argument is the single string "*", wrapped in the framework's WDChaineA string
	// type rather than passed as a Java String.
	WDAPIHF.hCreationSiInexistant(new WDChaineA("*"));
}

@Override
public String getVersionApplication()
{
	return "VI170078E";
}

@Override
public String getNomApplication()
{
	return "Android Lecteur RSS";
}

@Override
public boolean isModeAnsi()
{
	return true;
}

@Override
public String getPackageRacine()
{
	// Matches the package prefix of this class and of the imported R class.
	return "com.zalrelix.androidlecteurrssv2";
}

@Override
public int getIdIconeApplication()
{
	return R.drawable.imgapplication_v2_1;
}

/**
 * Renvoie une information sur la plateforme courante.
 * 
 * @param indice Indice de l'information à lire.
 * @return La valeur de l'information.
 */
@Override
public int getInfoPlateforme(EWDInfoPlateforme indice)
{
	// Returns fixed metrics for a 320 by 480 screen at 160 DPI, with 56 for the action bar and 25
	// for both the system bar and the title bar. HAUTEUR_BARRE_BAS returns 0 explicitly, and any
	// constant without a case falls through to the final return 0. A null argument makes the enum
	// switch throw NullPointerException.
	switch(indice)
	{
		case DPI_ECRAN :
		{
			return 160;
		}
		case LARGEUR_ECRAN :
		{
			return 320;
		}
		case HAUTEUR_ECRAN :
		{
			return 480;
		}
		case HAUTEUR_ACTION_BAR :
		{
			return 56;
		}
		case HAUTEUR_BARRE_SYSTEME :
		{
			return 25;
		}
		case HAUTEUR_BARRE_BAS :
		{
			return 0;
		}
		case HAUTEUR_BARRE_TITRE :
		{
			return 25;
		}
	}
	return 0;
}

@Override
public String getFormatMasqueDate()
{
	// Day, then month, then a four-digit year, separated by slashes.
	return "JJ/MM/AAAA";
}

@Override
public String getJourSemaine()
{
	// Seven names separated by semicolons, in order from Lundi to Dimanche, so splitting on ';'
	// yields seven entries.
	return "Lundi;Mardi;Mercredi;Jeudi;Vendredi;Samedi;Dimanche";
}

@Override
public String getMoisAnnee()
{
	// Twelve month names in calendar order, using the same semicolon separator as the day list.
	return "Janvier;Février;Mars;Avril;Mai;Juin;Juillet;Août;Septembre;Octobre;Novembre;Décembre";
}

protected static void GWDPAndroid_Lecteur_RSS_InitProjet(String[] args)
{
	// main calls this before lancerProjet, and the application name is passed twice along with the
	// raw arguments.
	ms_Project.initialiserProjet("Android Lecteur RSS" , "Android Lecteur RSS" , args);
	// The procedure collection named in the static block is initialized only after the project
	// itself.
	GWDCPpFluxRSS.init();
}

protected static void GWDPAndroid_Lecteur_RSS_TermineProjet()
{
}

/**
 * Méthode principale pour une application.
 */
public static void main(String[] args)
{
	GWDPAndroid_Lecteur_RSS_InitProjet(args);
	// The window name matches the one registered by the sixth ajouterFenetre call in the
	// constructor.
	ms_Project.lancerProjet("FEN_Principale");
}

/**
 * Its no-argument main forwards a new empty array to the static main, so args is never null on
 * this path.
 */
public static class WDLanceur extends WDAbstractLanceur
{
	@Override
	public void main()
	{
		GWDPAndroid_Lecteur_RSS.main(new String[]{});
	}
}

}
/// @endcond
