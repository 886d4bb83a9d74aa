/*
 * ANSI string variant that adds nothing to WDChaine beyond its type.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Chaîne WLangage (ANSI).
 */
public class WDChaineA extends WDChaine
{
	public WDChaineA()
	{
		super();
	}

	public WDChaineA(String valeur)
	{
		super(valeur);
	}
}
