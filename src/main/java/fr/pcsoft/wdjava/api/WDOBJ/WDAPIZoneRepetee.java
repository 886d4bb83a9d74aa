/*
 * Thin wrappers that forward looping-zone calls to WDZoneRepetee, converting the language's
 * 1-based row positions into the 0-based index that insererLigne takes.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;

/**
 * Fonctions des zones répétées.
 */
public class WDAPIZoneRepetee
{
	/** "Reset" : la zone se recharge depuis sa source ; "Reexecute" : sa requête est d'abord réexécutée. */
	public static void zoneRepeteeAffiche(WDZoneRepetee zone, WDObjet action)
	{
		zone.afficher(action.getString());
	}

	/** Insère une ligne à la position donnée (à partir de 1) ; les valeurs vont aux attributs dans leur ordre. */
	public static void zoneRepeteeInsereLigne(WDZoneRepetee zone, int position, WDObjet[] valeurs)
	{
		// Converts from 1-based to 0-based: position 3 becomes index 2.
		zone.insererLigne(position - 1, valeurs);
	}

	/** Ajoute une ligne à la fin. */
	public static void zoneRepeteeAjouteLigne(WDZoneRepetee zone, WDObjet[] valeurs)
	{
		// The displayed row count is the index just past the last row, so the new row is added
		// after it.
		zone.insererLigne(zone.getNbEnregAffiche(), valeurs);
	}

	public static void zoneRepeteeSupprimeTout(WDZoneRepetee zone)
	{
		zone.supprimerTout();
	}
}
