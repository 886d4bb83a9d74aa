package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.zr.WDRuptureZR;

/**
 * Liaison d'une rupture à sa zone répétée.
 */
public class LiaisonRupture
{
	protected final WDZoneRepetee m_zone;
	protected final WDRuptureZR m_rupture;
	protected final WDRuptureZR m_ruptureSecondaire;

	public LiaisonRupture(WDZoneRepetee zone, WDRuptureZR rupture, WDRuptureZR ruptureSecondaire)
	{
		m_zone = zone;
		m_rupture = rupture;
		m_ruptureSecondaire = ruptureSecondaire;
	}
}
