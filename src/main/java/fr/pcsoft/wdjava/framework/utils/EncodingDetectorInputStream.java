/*
 * Wraps a stream in a 1024-byte buffer so that its header can be read ahead and put back.
 * detectEncoding must run before the first read for the header to sit at the start. It peeks at up
 * to 1024 bytes, lets FileUtils.detectEncodingHeader decide, and skips only a byte order mark, so
 * reading resumes at the text itself. getEncodingHeader then returns the result.
 */
package fr.pcsoft.wdjava.framework.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Flux qui lit l'encodage de son en-tête (marque d'ordre des octets ou déclaration XML) et
 * saute la marque.
 */
public class EncodingDetectorInputStream extends BufferedInputStream
{
	private static final int TAILLE_ENTETE = 1024;

	private EncodingHeader m_entete;

	public EncodingDetectorInputStream(InputStream flux)
	{
		super(flux, TAILLE_ENTETE);
	}

	/** Lit l'en-tête sans le consommer, sauf la marque d'ordre des octets. */
	public void detectEncoding() throws IOException
	{
		// The mark limit equals the buffer size, so reading the whole header still leaves reset
		// valid.
		mark(TAILLE_ENTETE);
		byte[] debut = new byte[TAILLE_ENTETE];
		int lus = 0;
		// read may return fewer bytes than asked for, so the loop repeats until it has 1024 bytes
		// or the data ends.
		for (int n; lus < debut.length && (n = read(debut, lus, debut.length - lus)) > 0; )
			lus += n;
		// Rewinding keeps an XML declaration in the stream for whatever reads the text next.
		reset();
		// Only the bytes actually read are passed on, so a short file is not padded with zeros.
		byte[] octets = new byte[lus];
		System.arraycopy(debut, 0, octets, 0, lus);
		m_entete = FileUtils.detectEncodingHeader(octets);
		if (m_entete != null)
			skip(m_entete.getLength());
	}

	/** L'encodage détecté, null si l'en-tête n'en dit rien. */
	public EncodingHeader getEncodingHeader()
	{
		return m_entete;
	}
}
