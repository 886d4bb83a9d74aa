package fr.pcsoft.wdjava.framework.ihm.zr;

/**
 * Description d'une rupture de zone répétée (aucune fenêtre du projet n'en déclare).
 */
public class WDRuptureZR
{
}
