/*
 * Factory for array elements, called once for each element an array creates.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Construit les éléments d'un tableau.
 */
public interface IWDAllocateur
{
	WDObjet creerInstance();
}
