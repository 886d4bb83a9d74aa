/*
 * Checked error raised when a query tree cannot be translated into SQL.
 */
package fr.pcsoft.wdjava.framework.hf.requete;

/**
 * Arbre de requête qui ne donne pas un ordre SQL valide.
 */
public class WDInvalidSQLException extends Exception
{
	public WDInvalidSQLException(String message)
	{
		super(message);
	}
}
