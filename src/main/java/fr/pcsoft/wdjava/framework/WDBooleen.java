/*
 * Boolean value that reads as "1"/"0" and 1/0 and counts as numeric, so comparisons that involve
 * it are done on numbers.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Booléen WLangage : vaut 1 ou 0 dans les calculs et les comparaisons.
 */
public class WDBooleen extends WDObjet
{
	private boolean m_valeur;

	public WDBooleen()
	{
		this(false);
	}

	public WDBooleen(boolean valeur)
	{
		m_valeur = valeur;
	}

	@Override
	public String getString()
	{
		return m_valeur ? "1" : "0";
	}

	@Override
	public boolean getBoolean()
	{
		return m_valeur;
	}

	@Override
	public double getDouble()
	{
		return m_valeur ? 1 : 0;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Converts through the source's getBoolean. With WDObjet's default, "vrai", "true" or any
		// non-zero number gives true.
		m_valeur = valeur.getBoolean();
	}

	@Override
	public WDObjet getClone()
	{
		return new WDBooleen(m_valeur);
	}
}
