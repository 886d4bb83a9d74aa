/*
 * Unicode string variant that adds nothing to WDChaine beyond its type.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Chaîne WLangage (Unicode).
 */
public class WDChaineU extends WDChaine
{
	public WDChaineU(String valeur)
	{
		super(valeur);
	}
}
