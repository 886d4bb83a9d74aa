/*
 * Byte-array value that reports itself as binary and converts to and from text in ISO-8859-1, one
 * character per byte.
 */
package fr.pcsoft.wdjava.framework;

import java.nio.charset.StandardCharsets;

/**
 * Buffer WLangage : une suite d'octets.
 */
public class WDBuffer extends WDObjet
{
	private byte[] m_octets;

	public WDBuffer()
	{
		this(new byte[0]);
	}

	public WDBuffer(byte[] octets)
	{
		// The array is kept as given, not copied.
		m_octets = octets;
	}

	@Override
	public boolean isMemoBinaire()
	{
		return true;
	}

	@Override
	public byte[] getDonneeBinaire()
	{
		// Returns the internal array itself, so changes made by the caller show up in this buffer.
		return m_octets;
	}

	@Override
	public String getString()
	{
		return new String(m_octets, StandardCharsets.ISO_8859_1);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		WDObjet v = valeur.getValeur();
		// Copies another buffer's array so the two buffers never share bytes. Any other value is
		// encoded from its text, and characters above 255 cannot be represented in ISO-8859-1.
		m_octets = v instanceof WDBuffer ? ((WDBuffer) v).m_octets.clone() : valeur.getString().getBytes(StandardCharsets.ISO_8859_1);
	}

	@Override
	public WDObjet getClone()
	{
		return new WDBuffer(m_octets.clone());
	}
}
