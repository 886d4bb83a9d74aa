package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIRtf;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDBuffer;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDTableauSimple;
import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.HFRecord;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.xml.XmlUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Collection de procédures pFluxRSS : lecture des flux RSS, enregistrement de leurs billets,
 * recherche de flux et mise en forme des contenus.
 */
public class GWDCPpFluxRSS
{
	/** Propriété système qui donne l'adresse du service de recherche (le terme est ajouté au bout). */
	public static final String PROPRIETE_RECHERCHE = "lecteurrss.recherche";
	private static final String ADRESSE_RECHERCHE_DEFAUT = "http://127.0.0.1:8765/recherche?q=";
	private static final int DELAI_MS = 15000;

	// Globales de la collection
	public static WDObjet vWD_gtabResultat = new WDTableauSimple(1, new int[] {0}, 0, new IWDAllocateur()
	{
		public WDObjet creerInstance()
		{
			return new GWDCstructResultatRecherche();
		}
	});
	public static WDObjet vWD_gbErreurDetecte = new WDBooleen(false);
	public static WDObjet vWD_gsMsgErreur = new WDChaineA();

	/** Billet d'un flux pendant l'actualisation : déjà enregistré (id) ou nouveau. */
	private static class Billet
	{
		long m_nID = -1;
		String m_sDate;
		boolean m_bFavori;
		String m_sImage = "";
		GWDCstructBillet m_stNouveau;
	}

	/** Initialisation de la collection, au lancement du projet. */
	public static void init()
	{
		((WDTableauSimple) vWD_gtabResultat).supprimerTout();
		vWD_gbErreurDetecte.setValeur(false);
		vWD_gsMsgErreur.setValeur("");
	}

	/**
	 * Actualise un flux : le télécharge, met à jour son titre et son image, ajoute ses nouveaux
	 * billets et ne garde que ses Limite billets les plus récents (les favoris restent).
	 * Un échec lève une WDException qui dit pourquoi.
	 */
	public static void fWD_actualiseFluxRSS(WDObjet vWD_nIDFluxRSS)
	{
		long nID = vWD_nIDFluxRSS.getLong();
		HFRecord fluxrss = WDAPIHF.getFichierSansCasseNiAccent("fluxrss");
		// L'appelant qui parcourt FluxRSS est déjà sur l'enregistrement : son parcours reste intact
		if (WDAPIHF.hEnDehors(fluxrss).getBoolean() || fluxrss.getRubriqueSansCasseNiAccent("idfluxrss").getLong() != nID)
		{
			WDAPIHF.hLitRecherchePremier(fluxrss, WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), new WDEntier(nID));
			if (!WDAPIHF.hTrouve(fluxrss).getBoolean())
				WDErreurManager.raiseError("Flux RSS " + nID + " introuvable");
		}
		enregistrerFlux(nID, lireFlux(fluxrss.getRubriqueSansCasseNiAccent("adresse").getString()));
	}

	/** Nombre de billets non lus du flux. */
	public static WDObjet fWD_getNbBilletNonLus(WDObjet vWD_nIDFluxRSS)
	{
		HFRecord billet = WDAPIHF.getFichierSansCasseNiAccent("billet");
		long nNonLus = 0;
		WDAPIHF.hLitRecherchePremier(billet, WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), new WDEntier(vWD_nIDFluxRSS.getLong()));
		while (WDAPIHF.hTrouve(billet).getBoolean())
		{
			if (!billet.getRubriqueSansCasseNiAccent("lu").getBoolean())
				nNonLus++;
			WDAPIHF.hLitSuivant(billet);
		}
		return new WDEntier(nNonLus);
	}

	/**
	 * Ajoute un flux (id -1) : l'adresse doit donner un flux RSS, sinon une erreur est affichée et
	 * le résultat est faux ; le flux est enregistré avec ses billets. Pour un flux existant, seuls
	 * sa limite et son option d'actualisation changent.
	 */
	public static WDObjet fWD_fluxAjoute(WDObjet vWD_sAdresse, WDObjet vWD_sLimite, WDObjet vWD_bActualiser, WDObjet vWD_nIDFluxRSS)
	{
		String sAdresse = vWD_sAdresse.getString().trim();
		String sLimite = vWD_sLimite.getString();
		boolean bActualiser = vWD_bActualiser.getBoolean();
		long nID = vWD_nIDFluxRSS.getLong();
		HFRecord fluxrss = WDAPIHF.getFichierSansCasseNiAccent("fluxrss");
		if (nID != -1)
		{
			WDAPIHF.hLitRecherchePremier(fluxrss, WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), new WDEntier(nID));
			if (!WDAPIHF.hTrouve(fluxrss).getBoolean())
				return new WDBooleen(false);
			fluxrss.getRubriqueSansCasseNiAccent("limite").setValeur(sLimite);
			fluxrss.getRubriqueSansCasseNiAccent("actualiser").setValeur(bActualiser);
			WDAPIHF.hModifie(fluxrss);
			return new WDBooleen(true);
		}
		GWDCstructFluxRSS stFlux;
		try
		{
			stFlux = lireFlux(sAdresse);
		}
		catch (WDException e)
		{
			WDAPIDialogue.erreur("Impossible d'ajouter ce flux RSS.\n" + e.getMessage());
			return new WDBooleen(false);
		}
		fluxrss.getRubriqueSansCasseNiAccent("adresse").setValeur(sAdresse);
		fluxrss.getRubriqueSansCasseNiAccent("limite").setValeur(sLimite);
		fluxrss.getRubriqueSansCasseNiAccent("actualiser").setValeur(bActualiser);
		fluxrss.getRubriqueSansCasseNiAccent("nom").setValeur(stFlux.mWD_sTitre);
		fluxrss.getRubriqueSansCasseNiAccent("titre").setValeur(stFlux.mWD_sTitre);
		fluxrss.getRubriqueSansCasseNiAccent("image").setValeur("");
		WDAPIHF.hAjoute(fluxrss);
		enregistrerFlux(fluxrss.getRubriqueSansCasseNiAccent("idfluxrss").getLong(), stFlux);
		return new WDBooleen(true);
	}

	/**
	 * Recherche de flux par le service de recherche (exécutée dans le thread "RecupResultat") :
	 * remplit gtabResultat, ou lève l'indicateur d'erreur avec son message.
	 */
	public static void fWD_fluxRecherche(WDObjet vWD_sTerme)
	{
		WDTableauSimple tabResultat = (WDTableauSimple) vWD_gtabResultat;
		tabResultat.supprimerTout();
		vWD_gbErreurDetecte.setValeur(false);
		vWD_gsMsgErreur.setValeur("");
		try
		{
			String sAdresse = System.getProperty(PROPRIETE_RECHERCHE, ADRESSE_RECHERCHE_DEFAUT)
				+ URLEncoder.encode(vWD_sTerme.getString().trim(), "UTF-8");
			NodeList outlines = analyser(telecharger(sAdresse), sAdresse).getElementsByTagName("outline");
			for (int i = 0; i < outlines.getLength(); i++)
			{
				Element outline = (Element) outlines.item(i);
				String sURL = XmlUtils.getAttributeValue("xmlUrl", null, outline);
				if (sURL == null || sURL.isEmpty())
					continue;
				GWDCstructResultatRecherche stResultat = (GWDCstructResultatRecherche) tabResultat.ajouter(null);
				stResultat.mWD_sTitre.setValeur(attribut(outline, "text"));
				stResultat.mWD_sURL.setValeur(sURL);
				stResultat.mWD_sDescription.setValeur(attribut(outline, "description"));
			}
		}
		catch (WDException | IOException e)
		{
			tabResultat.supprimerTout();
			vWD_gsMsgErreur.setValeur("La recherche de flux RSS a échoué.\n" + e.getMessage());
			vWD_gbErreurDetecte.setValeur(true);
		}
	}

	public static WDObjet fWD_getErreurDetecte()
	{
		return vWD_gbErreurDetecte;
	}

	public static WDObjet fWD_getMsgErreur()
	{
		return vWD_gsMsgErreur;
	}

	/** Texte d'un billet pour la liste : son HTML converti en texte. */
	public static WDObjet fWD_formateContenu(WDObjet vWD_sDescription)
	{
		return WDAPIRtf.htmlVersTexte(vWD_sDescription.getString());
	}

	/**
	 * Page HTML d'un billet aux couleurs de la fenêtre. Un texte sans balise HTML est échappé et
	 * ses retours à la ligne sont gardés.
	 */
	public static WDObjet fWD_billetHTML(WDObjet vWD_sDescription)
	{
		String sContenu = vWD_sDescription.getString();
		if (!sContenu.matches("(?is).*(</[a-z]|<(br|img|p|hr)\\b|/>).*"))
			sContenu = sContenu.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll("\r?\n", "<br>");
		return new WDChaineA("<html><head><meta charset=\"utf-8\"><style>"
			+ "body{background-color:#191919;color:#FFFFFF;font-family:sans-serif;margin:4px}"
			+ "a{color:#FEB700}img{max-width:100%;height:auto}</style></head><body>"
			+ sContenu + "</body></html>");
	}

	/** Télécharge et lit un flux RSS 2.0 (titre, image et billets de son canal). */
	private static GWDCstructFluxRSS lireFlux(String sAdresse)
	{
		Element racine = analyser(telecharger(sAdresse), sAdresse).getDocumentElement();
		Element canal = racine != null && XmlUtils.getNodeName(racine, false).equals("rss") ? enfant(racine, "channel") : null;
		if (canal == null)
			WDErreurManager.raiseError(sAdresse + " ne donne pas de flux RSS (pas d'élément rss/channel)");
		GWDCstructFluxRSS stFlux = new GWDCstructFluxRSS();
		stFlux.mWD_sTitre.setValeur(texte(canal, "title"));
		stFlux.mWD_sLien.setValeur(texte(canal, "link"));
		stFlux.mWD_sDescription.setValeur(texte(canal, "description"));
		Element image = enfant(canal, "image");
		if (image != null && !texte(image, "url").isEmpty())
		{
			try
			{
				stFlux.mWD_bufImage.setValeur(new WDBuffer(telecharger(resoudre(sAdresse, texte(image, "url")))));
			}
			catch (WDException e)
			{
				// Le flux reste lisible sans son image
			}
		}
		WDTableauSimple tabBillet = (WDTableauSimple) stFlux.mWD_tabBillet;
		for (Element item = XmlUtils.getFirstChildOfType(canal, Element.class); item != null; item = XmlUtils.getNextSiblingOfType(item, Element.class))
		{
			if (!XmlUtils.getNodeName(item, false).equals("item"))
				continue;
			GWDCstructBillet stBillet = (GWDCstructBillet) tabBillet.ajouter(null);
			stBillet.mWD_sTitre.setValeur(texte(item, "title"));
			stBillet.mWD_sDescription.setValeur(texte(item, "description"));
			stBillet.mWD_sLien.setValeur(texte(item, "link"));
			stBillet.mWD_dhDateHeure.setValeur(dateRFC822(texte(item, "pubDate")));
			Element enclosure = enfant(item, "enclosure");
			String sURL = enclosure == null ? null : XmlUtils.getAttributeValue("url", null, enclosure);
			String sType = enclosure == null ? null : XmlUtils.getAttributeValue("type", null, enclosure);
			if (sURL != null && !sURL.isEmpty() && sType != null && sType.startsWith("image/"))
				stBillet.mWD_sImage.setValeur(resoudre(sAdresse, sURL));
		}
		return stFlux;
	}

	/**
	 * Enregistre un flux lu sur son enregistrement FluxRSS courant : titre, nom, image, puis ses
	 * billets (ajout des nouveaux, suppression des plus anciens au-delà de la limite).
	 */
	private static void enregistrerFlux(long nID, GWDCstructFluxRSS stFlux)
	{
		HFRecord fluxrss = WDAPIHF.getFichierSansCasseNiAccent("fluxrss");
		fluxrss.getRubriqueSansCasseNiAccent("titre").setValeur(stFlux.mWD_sTitre);
		fluxrss.getRubriqueSansCasseNiAccent("nom").setValeur(stFlux.mWD_sTitre);
		byte[] tabImage = stFlux.mWD_bufImage.getDonneeBinaire();
		if (tabImage.length > 0)
		{
			File fichier = new File(dossierImages(), "flux_" + nID);
			ecrire(fichier, tabImage);
			fluxrss.getRubriqueSansCasseNiAccent("image").setValeur(fichier.getPath());
		}
		String sLimite = fluxrss.getRubriqueSansCasseNiAccent("limite").getString().replaceAll("[^0-9]", "");
		int nLimite = sLimite.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(sLimite);
		WDAPIHF.hModifie(fluxrss);

		// Billets déjà enregistrés, reconnus à leur lien
		HFRecord billet = WDAPIHF.getFichierSansCasseNiAccent("billet");
		List<Billet> billets = new ArrayList<Billet>();
		Set<String> liens = new HashSet<String>();
		WDAPIHF.hLitRecherchePremier(billet, WDAPIHF.getRubriqueSansCasseNiAccent("idfluxrss"), new WDEntier(nID));
		while (WDAPIHF.hTrouve(billet).getBoolean())
		{
			Billet b = new Billet();
			b.m_nID = billet.getRubriqueSansCasseNiAccent("idbillet").getLong();
			b.m_sDate = billet.getRubriqueSansCasseNiAccent("datepublication").getString();
			b.m_bFavori = billet.getRubriqueSansCasseNiAccent("favoris").getBoolean();
			b.m_sImage = billet.getRubriqueSansCasseNiAccent("image").getString();
			billets.add(b);
			liens.add(cle(billet.getRubriqueSansCasseNiAccent("lien").getString(), billet.getRubriqueSansCasseNiAccent("titre").getString()));
			WDAPIHF.hLitSuivant(billet);
		}
		WDTableauSimple tabBillet = (WDTableauSimple) stFlux.mWD_tabBillet;
		for (int i = 1; i <= tabBillet.getNbElements(); i++)
		{
			GWDCstructBillet stBillet = (GWDCstructBillet) tabBillet.get(i);
			if (!liens.add(cle(stBillet.mWD_sLien.getString(), stBillet.mWD_sTitre.getString())))
				continue;
			Billet b = new Billet();
			b.m_sDate = stBillet.mWD_dhDateHeure.getString();
			b.m_stNouveau = stBillet;
			billets.add(b);
		}

		// Les plus récents d'abord : au-delà de la limite, seuls les favoris restent
		billets.sort((b1, b2) -> b2.m_sDate.compareTo(b1.m_sDate));
		for (int i = 0; i < billets.size(); i++)
		{
			Billet b = billets.get(i);
			boolean bGarde = i < nLimite || b.m_bFavori;
			if (b.m_stNouveau != null && bGarde)
				ajouterBillet(nID, b.m_stNouveau);
			else if (b.m_stNouveau == null && !bGarde)
			{
				WDAPIHF.hLitRecherchePremier(billet, WDAPIHF.getRubriqueSansCasseNiAccent("idbillet"), new WDEntier(b.m_nID));
				if (!WDAPIHF.hTrouve(billet).getBoolean())
					continue;
				if (!b.m_sImage.isEmpty())
					new File(b.m_sImage).delete();
				WDAPIHF.hSupprime(billet);
			}
		}
	}

	/** Ajoute un billet non lu et non favori, avec son image enregistrée dans un fichier. */
	private static void ajouterBillet(long nIDFlux, GWDCstructBillet stBillet)
	{
		String sImage = stBillet.mWD_sImage.getString();
		if (!sImage.isEmpty())
		{
			try
			{
				byte[] tabOctets = telecharger(sImage);
				File fichier = File.createTempFile("billet_" + nIDFlux + "_", "", dossierImages());
				ecrire(fichier, tabOctets);
				sImage = fichier.getPath();
			}
			catch (WDException | IOException e)
			{
				// Le billet est gardé sans image
				sImage = "";
			}
		}
		HFRecord billet = WDAPIHF.getFichierSansCasseNiAccent("billet");
		billet.getRubriqueSansCasseNiAccent("idfluxrss").setValeur(nIDFlux);
		billet.getRubriqueSansCasseNiAccent("titre").setValeur(stBillet.mWD_sTitre);
		billet.getRubriqueSansCasseNiAccent("description").setValeur(stBillet.mWD_sDescription);
		billet.getRubriqueSansCasseNiAccent("datepublication").setValeur(stBillet.mWD_dhDateHeure);
		billet.getRubriqueSansCasseNiAccent("lien").setValeur(stBillet.mWD_sLien);
		billet.getRubriqueSansCasseNiAccent("image").setValeur(sImage);
		billet.getRubriqueSansCasseNiAccent("lu").setValeur(false);
		billet.getRubriqueSansCasseNiAccent("favoris").setValeur(false);
		WDAPIHF.hAjoute(billet);
	}

	/** Un billet est reconnu à son lien, à défaut à son titre. */
	private static String cle(String sLien, String sTitre)
	{
		return sLien.isEmpty() ? "\u0000" + sTitre : sLien;
	}

	/** Contenu renvoyé par une adresse HTTP ; un échec lève une WDException. */
	private static byte[] telecharger(String sAdresse)
	{
		HttpURLConnection connexion = null;
		try
		{
			connexion = (HttpURLConnection) new URL(sAdresse).openConnection();
			connexion.setConnectTimeout(DELAI_MS);
			connexion.setReadTimeout(DELAI_MS);
			int nCode = connexion.getResponseCode();
			if (nCode != HttpURLConnection.HTTP_OK)
				WDErreurManager.raiseError(sAdresse + " : réponse HTTP " + nCode + " " + connexion.getResponseMessage());
			ByteArrayOutputStream contenu = new ByteArrayOutputStream();
			try (InputStream is = connexion.getInputStream())
			{
				byte[] tampon = new byte[8192];
				for (int n = is.read(tampon); n >= 0; n = is.read(tampon))
					contenu.write(tampon, 0, n);
			}
			return contenu.toByteArray();
		}
		catch (IOException | ClassCastException e)
		{
			WDErreurManager.raiseError(sAdresse + " : téléchargement impossible (" + e.getClass().getSimpleName() + (e.getMessage() != null ? " : " + e.getMessage() : "") + ")");
			return null;
		}
		finally
		{
			if (connexion != null)
				connexion.disconnect();
		}
	}

	/** Document XML lu depuis ses octets, selon l'encodage qu'il déclare. */
	private static Document analyser(byte[] tabOctets, String sAdresse)
	{
		try
		{
			return XmlUtils.parseDocument(XmlUtils.getCachedDocumentBuilder(), new WDBuffer(tabOctets), null);
		}
		catch (Exception e)
		{
			WDErreurManager.raiseError(sAdresse + " ne donne pas un document XML valide (" + e.getMessage() + ")");
			return null;
		}
	}

	/** Premier enfant élément de ce nom, ou null. */
	private static Element enfant(Element parent, String sNom)
	{
		for (Element e = XmlUtils.getFirstChildOfType(parent, Element.class); e != null; e = XmlUtils.getNextSiblingOfType(e, Element.class))
			if (XmlUtils.getNodeName(e, false).equals(sNom))
				return e;
		return null;
	}

	/** Texte (CDATA compris) du premier enfant de ce nom, "" s'il n'y en a pas. */
	private static String texte(Element parent, String sNom)
	{
		Element e = enfant(parent, sNom);
		return e == null ? "" : XmlUtils.getTextValue(e, true).trim();
	}

	private static String attribut(Element e, String sNom)
	{
		String s = XmlUtils.getAttributeValue(sNom, null, e);
		return s == null ? "" : s;
	}

	/** Adresse absolue d'un lien du flux (une adresse relative l'est au flux). */
	private static String resoudre(String sAdresseFlux, String sLien)
	{
		try
		{
			return new URL(new URL(sAdresseFlux), sLien).toString();
		}
		catch (IOException e)
		{
			return sLien;
		}
	}

	/** Date RFC 822 en date-heure AAAAMMJJHHMMSSmmm locale ; sans date lisible, l'instant présent. */
	private static String dateRFC822(String sDate)
	{
		Date date = new Date();
		String s = sDate.replaceFirst("^[A-Za-z]+,\\s*", "");
		for (String sFormat : new String[] {"d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm Z"})
		{
			try
			{
				date = new SimpleDateFormat(sFormat, Locale.ENGLISH).parse(s);
				break;
			}
			catch (ParseException e)
			{
				// format suivant
			}
		}
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(date);
	}

	private static File dossierImages()
	{
		return WDProjet.getInstance().getContexteAndroid().getFilesDir();
	}

	private static void ecrire(File fichier, byte[] tabOctets)
	{
		try (OutputStream os = new FileOutputStream(fichier))
		{
			os.write(tabOctets);
		}
		catch (IOException e)
		{
			WDErreurManager.raiseError(fichier.getPath() + " : écriture impossible (" + e.getMessage() + ")");
		}
	}
}
