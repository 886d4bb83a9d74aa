/*
 * WDException subtype for a file that could not be found, with code 0.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Fichier introuvable.
 */
public class MissingFileException extends WDException
{
	public MissingFileException(String message)
	{
		super(message);
	}
}
