/*
 * Text value that is never numeric, so two strings compare as text, for example "10" sorts before
 * "9".
 */
package fr.pcsoft.wdjava.framework;

/**
 * Chaîne WLangage.
 */
public class WDChaine extends WDObjet
{
	protected String m_valeur;

	public WDChaine()
	{
		this("");
	}

	public WDChaine(String valeur)
	{
		// A null value is stored as "", so getString never returns null.
		m_valeur = valeur == null ? "" : valeur;
	}

	@Override
	public String getString()
	{
		return m_valeur;
	}

	@Override
	public boolean isNumerique()
	{
		return false;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_valeur = valeur.getString();
	}

	@Override
	public WDObjet getClone()
	{
		return new WDChaine(m_valeur);
	}
}
