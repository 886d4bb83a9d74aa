/*
 * Lists Android versions by API level; HONEYCOMB, at level 11, is the only one.
 */
package fr.pcsoft.android;

/**
 * Versions d'Android dont le framework teste la présence.
 */
public enum AndroidVersion
{
	HONEYCOMB(11);

	private final int m_numero;

	AndroidVersion(int numero)
	{
		m_numero = numero;
	}

	/** Niveau d'API de la version. */
	public int getNumero()
	{
		return m_numero;
	}
}
