/*
 * FluxStub : petit serveur HTTP de substitution (JDK seul, com.sun.net.httpserver) qui tient lieu
 * des serveurs extérieurs du lecteur RSS :
 *  - GET /<fichier> sert les fichiers d'un dossier (flux RSS, images) ;
 *  - GET /recherche?q=<terme> cherche le terme (sans tenir compte de la casse) dans le titre et la
 *    description de chaque flux RSS (*.xml) du dossier, lus à chaque requête, et répond en OPML :
 *    un <outline text="titre" xmlUrl="adresse du flux" description="..."/> par flux trouvé.
 *
 * Lancement (sans compilation) : java stubs/FluxStub.java <port|0> [dossier, par défaut stubs/flux]
 * Il écrit sur la sortie standard une ligne "FluxStub http://127.0.0.1:<port>/" une fois à l'écoute.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FluxStub
{
	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		File dossier = new File(args.length > 1 ? args[1] : "stubs/flux").getCanonicalFile();
		HttpServer serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		serveur.createContext("/", echange -> {
			try
			{
				if (echange.getRequestURI().getPath().equals("/recherche"))
					rechercher(echange, dossier);
				else
					servirFichier(echange, dossier);
			}
			catch (Exception e)
			{
				repondre(echange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
		serveur.start();
		System.out.println("FluxStub http://127.0.0.1:" + serveur.getAddress().getPort() + "/ sert " + dossier);
		System.out.flush();
	}

	private static void servirFichier(HttpExchange echange, File dossier) throws IOException
	{
		File fichier = new File(dossier, echange.getRequestURI().getPath()).getCanonicalFile();
		if (!fichier.isFile() || !fichier.toPath().startsWith(dossier.toPath()))
		{
			repondre(echange, 404, "text/plain; charset=UTF-8", "Introuvable".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String nom = fichier.getName().toLowerCase(Locale.ROOT);
		String type = nom.endsWith(".xml") ? "application/rss+xml"
			: nom.endsWith(".png") ? "image/png"
			: nom.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
		repondre(echange, 200, type, Files.readAllBytes(fichier.toPath()));
	}

	/** Cherche le terme dans le titre et la description de chaque flux du dossier. */
	private static void rechercher(HttpExchange echange, File dossier) throws Exception
	{
		String terme = "";
		String requete = echange.getRequestURI().getRawQuery();
		for (String paire : requete == null ? new String[0] : requete.split("&"))
			if (paire.startsWith("q="))
				terme = URLDecoder.decode(paire.substring(2), StandardCharsets.UTF_8);
		terme = terme.trim().toLowerCase(Locale.ROOT);
		String base = "http://" + echange.getRequestHeaders().getFirst("Host") + "/";
		StringBuilder opml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<opml version=\"2.0\">\n<head><title>")
			.append(echapper(terme)).append("</title></head>\n<body>\n");
		File[] fichiers = dossier.listFiles((d, n) -> n.toLowerCase(Locale.ROOT).endsWith(".xml"));
		java.util.Arrays.sort(fichiers);
		for (File fichier : fichiers)
		{
			Element canal;
			try
			{
				canal = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fichier)
					.getElementsByTagName("channel").item(0);
			}
			catch (Exception e)
			{
				continue;
			}
			if (canal == null)
				continue;
			String titre = texte(canal, "title");
			String description = texte(canal, "description");
			if (terme.isEmpty() || !(titre + "\n" + description).toLowerCase(Locale.ROOT).contains(terme))
				continue;
			opml.append("<outline type=\"rss\" text=\"").append(echapper(titre))
				.append("\" xmlUrl=\"").append(echapper(base + fichier.getName()))
				.append("\" description=\"").append(echapper(description)).append("\"/>\n");
		}
		opml.append("</body>\n</opml>\n");
		repondre(echange, 200, "text/x-opml; charset=UTF-8", opml.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Texte du premier enfant direct de ce nom. */
	private static String texte(Element parent, String nom)
	{
		NodeList enfants = parent.getChildNodes();
		for (int i = 0; i < enfants.getLength(); i++)
			if (nom.equals(enfants.item(i).getNodeName()))
				return enfants.item(i).getTextContent().trim();
		return "";
	}

	private static String echapper(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void repondre(HttpExchange echange, int code, String type, byte[] corps) throws IOException
	{
		echange.getResponseHeaders().set("Content-Type", type);
		echange.sendResponseHeaders(code, corps.length);
		try (OutputStream os = echange.getResponseBody())
		{
			os.write(corps);
		}
	}
}
