/*
 * Holds an encoding name together with the number of leading bytes to skip, as produced by
 * FileUtils.detectEncodingHeader; both values are fixed at construction and never change.
 */
package fr.pcsoft.wdjava.framework.utils;

/**
 * Encodage lu en tête de données : marque d'ordre des octets (à sauter) ou déclaration XML.
 */
public class EncodingHeader
{
	private final String m_encodage;
	private final int m_longueur;

	public EncodingHeader(String encodage, int longueur)
	{
		m_encodage = encodage;
		m_longueur = longueur;
	}

	/** Nom de l'encodage. */
	public String getEncoding()
	{
		return m_encodage;
	}

	/** Nombre d'octets de la marque à sauter avant le texte (0 pour une déclaration XML). */
	public int getLength()
	{
		return m_longueur;
	}
}
