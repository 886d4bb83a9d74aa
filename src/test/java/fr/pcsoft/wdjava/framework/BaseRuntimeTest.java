/*
 * Checks runtime helpers under Robolectric: HTML-to-text conversion, XML parsing of an RSS feed
 * from text, bytes and a file, building and comparing strings, formatting dates, the last error
 * message, multitache and parameter copying. The tests are independent and share only the FLUX
 * text and the enfant helper.
 */
package fr.pcsoft.wdjava.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIRtf;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIDate;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.exception.MissingFileException;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.projet.WDParametre;
import fr.pcsoft.wdjava.framework.xml.XmlUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@RunWith(RobolectricTestRunner.class)
public class BaseRuntimeTest
{
	/**
	 * Declares ISO-8859-1, which only matters once the byte test encodes it that way. The channel
	 * has two element children, title and item, and the CDATA title holds markup that must come
	 * back as text.
	 */
	private static final String FLUX = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
		+ "<rss version=\"2.0\"><channel><title>Météo</title>"
		+ "<item><title><![CDATA[Été <b>chaud</b>]]></title><link>http://x/1</link></item></channel></rss>";

	/**
	 * The cast assumes the child at that index is an element. In FLUX, index 0 under channel is
	 * title and index 1 is item.
	 */
	private static Element enfant(Node parent, int indice)
	{
		return (Element) XmlUtils.getChildAt(parent, indice, true);
	}

	@Test
	public void htmlVersTexteOteLesBalisesEtDecodeLesEntites()
	{
		assertEquals("Un essai", WDAPIRtf.htmlVersTexte("<p>Un <b>essai</b></p>").getString());
		// A named entity and the numeric form &#233; must both give é, and &amp; gives &.
		assertEquals("été & hiver", WDAPIRtf.htmlVersTexte("<p>&eacute;t&#233; &amp; <i>hiver</i></p>").getString());
	}

	@Test
	public void fluxEnTexteLuAvecCDataEnfantsEtAttributs() throws Exception
	{
		Document doc = XmlUtils.parseDocument(XmlUtils.getCachedDocumentBuilder(), new WDChaine(FLUX), null);
		Element rss = doc.getDocumentElement();
		assertEquals("2.0", XmlUtils.getAttributeValue("version", null, rss));
		Element channel = enfant(rss, 0);
		// Counts title and item.
		assertEquals(2, XmlUtils.countChildren(channel, true));
		assertEquals("Météo", XmlUtils.getTextValue(enfant(channel, 0), true));
		Element item = enfant(channel, 1);
		// CDATA content is kept as written, so <b> stays text instead of becoming an element.
		assertEquals("Été <b>chaud</b>", XmlUtils.getTextValue(enfant(item, 0), true));
		// Steps from item's title to the next element sibling, link.
		assertEquals("http://x/1", XmlUtils.getTextValue(XmlUtils.getNextSiblingOfType(enfant(item, 0), Element.class), true));
	}

	@Test
	public void fluxEnOctetsIso88591GardeSesAccents() throws Exception
	{
		// In these bytes é is a single byte, so Météo survives only if the parser honours the
		// encoding declaration.
		WDBuffer octets = new WDBuffer(FLUX.getBytes(StandardCharsets.ISO_8859_1));
		Document doc = XmlUtils.parseDocument(XmlUtils.getCachedDocumentBuilder(), octets, null);
		assertEquals("Météo", XmlUtils.getTextValue(enfant(enfant(doc.getDocumentElement(), 0), 0), true));
	}

	@Test
	public void fichierUtf8AvecMarqueLuSansLaMarque() throws Exception
	{
		File f = File.createTempFile("flux", ".xml");
		byte[] texte = "<a>Noël</a>".getBytes(StandardCharsets.UTF_8);
		byte[] contenu = new byte[texte.length + 3];
		// The three bytes are the UTF-8 byte order mark, which must not appear in the text read
		// back.
		contenu[0] = (byte) 0xEF;
		contenu[1] = (byte) 0xBB;
		contenu[2] = (byte) 0xBF;
		System.arraycopy(texte, 0, contenu, 3, texte.length);
		Files.write(f.toPath(), contenu);
		Document doc = XmlUtils.parseDocumentFromFile(XmlUtils.getCachedDocumentBuilder(), f.getPath());
		assertEquals("Noël", XmlUtils.getTextValue(doc.getDocumentElement(), true));
		// Only reached if the assertion passes, so a failure leaves the temporary file.
		f.delete();
	}

	@Test
	public void nomLocalOuQualifieEtFichierAbsent() throws Exception
	{
		Element date = XmlUtils.parseDocument(XmlUtils.getCachedDocumentBuilder(), new WDChaine("<dc:date xmlns:dc=\"http://purl.org/dc/elements/1.1/\"/>"), null).getDocumentElement();
		// true gives the local name and false gives the name with its prefix.
		assertEquals("date", XmlUtils.getNodeName(date, true));
		assertEquals("dc:date", XmlUtils.getNodeName(date, false));
		try
		{
			// The folder does not exist. The empty catch counts as success, and fail() runs if
			// nothing is thrown.
			XmlUtils.parseDocumentFromFile(XmlUtils.getCachedDocumentBuilder(), new File("absent", "flux.xml").getPath());
			fail();
		}
		catch (MissingFileException e)
		{
		}
	}

	@Test
	public void chaineConstruitAvecDateEtHeure()
	{
		// Holds 25 December 2012 at 10:45:00.000. Its date part formatted as JJ/MM/AAAA and its
		// time part as HH:MM fill %1 and %2.
		WDDateHeure dh = new WDDateHeure("20121225104500000");
		WDObjet texte = WDAPIChaine.chaineConstruit(new WDChaineA("Dernier billet le %1 à %2"), new String[] {
			WDAPIDate.dateVersChaine(dh.getPartieDate(), "JJ/MM/AAAA").getString(),
			WDAPIDate.heureVersChaine(dh.getPartieHeure(), "HH:MM").getString()});
		assertEquals("Dernier billet le 25/12/2012 à 10:45", texte.getString());
	}

	@Test
	public void chaineConstruitGardeUnPourcentSansParametre()
	{
		// A % not followed by a digit stays as is, and %2, which has no argument, is kept
		// literally.
		assertEquals("50% de 1, %2", WDAPIChaine.chaineConstruit(new WDChaine("50% de %1, %2"), new String[] {"1"}).getString());
	}

	@Test
	public void dateEtHeureVidesDonnentUneChaineVide()
	{
		// An empty date-time must format to empty strings, not to a default date or time.
		WDDateHeure vide = new WDDateHeure("");
		assertEquals("", WDAPIDate.dateVersChaine(vide.getPartieDate(), "JJ/MM/AAAA").getString());
		assertEquals("", WDAPIDate.heureVersChaine(vide.getPartieHeure(), "HH:MM").getString());
	}

	@Test
	public void comparaisonNumeriqueDesQuUnNombreSinonTexte()
	{
		// Against an integer, "9" is compared as the number 9. Two strings compare as text, where
		// "10" sorts before "9", and "1" equals true.
		assertTrue(new WDEntier(10).opSup(new WDChaine("9")));
		assertFalse(new WDChaine("10").opSup(new WDChaine("9")));
		assertTrue(new WDChaine("1").opEgal(true));
	}

	@Test
	public void egaliteSoupleSansCasseNiEspaces()
	{
		// The flexible test ignores case and surrounding spaces, while opEgal is case-sensitive.
		assertTrue(new WDChaine("  Essai ").opEgalSouple("ESSAI"));
		assertFalse(new WDChaine("Essai").opEgal("essai"));
	}

	@Test
	public void exceptionInfoDonneLeMessageDeLaDerniereErreur()
	{
		WDTableauSimple t = new WDTableauSimple(1, new int[] {0}, 0, null);
		try
		{
			// With these constructor arguments, index 1 is expected to throw. exceptionInfo(1)
			// must then return that same message.
			t.get(1);
			fail();
		}
		catch (WDException e)
		{
			assertEquals(e.getMessage(), WDAPIVM.exceptionInfo(1).getString());
		}
	}

	@Test
	public void multitacheNegatifRendLaMainPendantLeDelai()
	{
		long debut = SystemClock.uptimeMillis();
		// The test expects this call to block for at least 1000 ms of uptime.
		WDAPIVM.multitache(-100);
		assertTrue(SystemClock.uptimeMillis() - debut >= 1000);
	}

	@Test
	public void parametreRecuEstUneCopie()
	{
		WDObjet original = new WDEntier(5);
		// The result must keep 5 after the original changes, and null must give null.
		WDObjet copie = WDParametre.traiterParametre(original, 1, true, 8);
		original.setValeur(6);
		assertEquals(5, copie.getInt());
		assertNull(WDParametre.traiterParametre(null, 2, true, 0));
	}
}
