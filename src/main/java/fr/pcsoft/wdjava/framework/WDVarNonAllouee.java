/*
 * Sentinel for a declared variable that holds no value yet: reading its text or assigning to it
 * raises a WDException.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

/**
 * Variable déclarée mais pas encore allouée : toute lecture ou affectation est une erreur.
 */
public class WDVarNonAllouee extends WDObjet
{
	/**
	 * One shared instance; the constructor is private.
	 */
	public static final WDVarNonAllouee ref = new WDVarNonAllouee();

	private WDVarNonAllouee()
	{
	}

	@Override
	public String getString()
	{
		WDErreurManager.raiseError("Variable non allouée.");
		// Not reached, because raiseError throws. It only satisfies the return type.
		return "";
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		WDErreurManager.raiseError("Variable non allouée.");
	}
}
