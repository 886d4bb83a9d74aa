/*
 * Break binding for a repeated zone fed from a file; the FileZoneSource is handed to
 * LiaisonRupture as its zone, together with both breaks.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.binding.fichier.FileZoneSource;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;
import fr.pcsoft.wdjava.framework.ihm.zr.WDRuptureZR;

/**
 * Rupture d'une zone répétée fichier sur la rubrique d'une recherche : l'attribut porte sa valeur.
 */
public class LiaisonRuptureFichier extends LiaisonRupture
{
	public LiaisonRuptureFichier(FileZoneSource zone, WDRuptureZR rupture, WDRuptureZR ruptureSecondaire, WDAttributZR attribut)
	{
		super(zone, rupture, ruptureSecondaire);
	}
}
