/*
 * Lists the screen and system-bar measures that can be asked of WDProjet.getInfoPlateforme, whose
 * base version returns 0 for every one.
 */
package fr.pcsoft.wdjava.framework.projet;

/**
 * Informations sur la plateforme que le projet décrit (WDProjet.getInfoPlateforme).
 */
public enum EWDInfoPlateforme
{
	DPI_ECRAN,
	LARGEUR_ECRAN,
	HAUTEUR_ECRAN,
	HAUTEUR_ACTION_BAR,
	HAUTEUR_BARRE_SYSTEME,
	HAUTEUR_BARRE_BAS,
	HAUTEUR_BARRE_TITRE
}
