/*
 * Helpers for reading data. detectEncodingHeader reads the announced encoding from the first
 * bytes, trying byte order marks before an XML declaration. toURL turns either a text carrying its
 * own scheme or a local path into a URL.
 */
package fr.pcsoft.wdjava.framework.utils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fichiers, adresses et encodage des données.
 */
public class FileUtils
{
	/**
	 * The pattern is anchored at the start, so the declaration must be the very first characters,
	 * with no blank before it. Group 1 captures the quoted encoding value, and the lazy [^>]*
	 * keeps the search inside the declaration tag.
	 */
	private static final Pattern ms_declarationXml = Pattern.compile("^<\\?xml[^>]*?encoding\\s*=\\s*[\"']([^\"']+)[\"']");

	/**
	 * L'encodage annoncé en tête des octets : marque d'ordre des octets UTF-8 ou UTF-16, sinon
	 * attribut encoding de la déclaration XML ; null quand rien ne l'annonce.
	 */
	public static EncodingHeader detectEncodingHeader(byte[] octets)
	{
		if (octets == null)
			return null;
		// Java bytes are signed, so each is masked with 0xFF before being compared with 0xEF, 0xBB
		// and 0xBF. Each test first checks that enough bytes exist.
		if (octets.length >= 3 && (octets[0] & 0xFF) == 0xEF && (octets[1] & 0xFF) == 0xBB && (octets[2] & 0xFF) == 0xBF)
			return new EncodingHeader("UTF-8", 3);
		if (octets.length >= 2 && (octets[0] & 0xFF) == 0xFE && (octets[1] & 0xFF) == 0xFF)
			return new EncodingHeader("UTF-16BE", 2);
		if (octets.length >= 2 && (octets[0] & 0xFF) == 0xFF && (octets[1] & 0xFF) == 0xFE)
			return new EncodingHeader("UTF-16LE", 2);
		// ISO-8859-1 maps each byte to exactly one character, so the pattern sees the raw bytes
		// whatever the real encoding. Only the first 200 bytes are scanned.
		String debut = new String(octets, 0, Math.min(octets.length, 200), StandardCharsets.ISO_8859_1);
		Matcher m = ms_declarationXml.matcher(debut);
		// The length is 0 because the declaration belongs to the document and must not be skipped.
		return m.find() ? new EncodingHeader(m.group(1), 0) : null;
	}

	/**
	 * L'adresse d'un chemin : une adresse (avec son protocole) telle quelle, sinon celle du
	 * fichier local (l'appelant ne donne pas de base).
	 */
	public static URL toURL(String chemin, URL base) throws IOException
	{
		// A scheme is a letter followed by at least one more letter, digit, "+", "." or "-", then
		// a colon. A text starting with "http:" is parsed as a URL, while "C:\flux.xml", with its
		// one-letter drive, falls to the file case.
		if (chemin.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*"))
			return new URL(chemin);
		// File.toURI resolves a relative path against the working directory, so "flux.xml" becomes
		// a file URL to an absolute path.
		return toFile(chemin).toURI().toURL();
	}

	public static File toFile(String chemin)
	{
		return new File(chemin);
	}
}
