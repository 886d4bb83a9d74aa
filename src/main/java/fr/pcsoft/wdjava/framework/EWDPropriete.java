/*
 * Lists the two control properties, value and colour, that a looping-zone attribute can feed.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Propriétés de champ qu'un attribut de zone répétée peut alimenter.
 */
public enum EWDPropriete
{
	PROP_VALEUR,
	PROP_COULEUR
}
