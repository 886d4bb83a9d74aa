/*
 * Base of the break bindings: it is built from a repeated zone, a main break and a secondary
 * break.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.zr.WDRuptureZR;

/**
 * Liaison d'une rupture à sa zone répétée (aucune fenêtre du projet ne déclare de rupture).
 */
public class LiaisonRupture
{
	public LiaisonRupture(WDZoneRepetee zone, WDRuptureZR rupture, WDRuptureZR ruptureSecondaire)
	{
	}
}
