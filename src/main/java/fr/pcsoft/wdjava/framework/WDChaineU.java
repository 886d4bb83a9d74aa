package fr.pcsoft.wdjava.framework;

/**
 * Chaîne WLangage (Unicode).
 */
public class WDChaineU extends WDChaine
{
	public WDChaineU()
	{
		super();
	}

	public WDChaineU(String valeur)
	{
		super(valeur);
	}

	@Override
	public WDObjet getClone()
	{
		return new WDChaineU(m_valeur);
	}
}
