/*
 * 64-bit integer value that is numeric and true when non-zero.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Entier WLangage.
 */
public class WDEntier extends WDObjet
{
	private long m_valeur;

	public WDEntier()
	{
		this(0);
	}

	public WDEntier(long valeur)
	{
		m_valeur = valeur;
	}

	/** 1 pour vrai, 0 pour faux. */
	public WDEntier(boolean valeur)
	{
		// true gives 1 and false gives 0.
		this(valeur ? 1 : 0);
	}

	@Override
	public String getString()
	{
		return String.valueOf(m_valeur);
	}

	@Override
	public long getLong()
	{
		return m_valeur;
	}

	@Override
	public double getDouble()
	{
		return m_valeur;
	}

	@Override
	public boolean getBoolean()
	{
		return m_valeur != 0;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Converts through the source's getLong, so "3,7" becomes 3 and unparsable text becomes 0.
		m_valeur = valeur.getLong();
	}

	@Override
	public WDObjet getClone()
	{
		return new WDEntier(m_valeur);
	}
}
