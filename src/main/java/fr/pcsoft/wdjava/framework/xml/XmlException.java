/*
 * Exception for XML read or write failures, whose message can join a caller's text with the
 * parser's detail.
 */
package fr.pcsoft.wdjava.framework.xml;

/**
 * Erreur de lecture ou d'écriture d'un document XML.
 */
public class XmlException extends Exception
{
	public XmlException(String message)
	{
		super(message);
	}

	/** Le message suivi du détail (la cause donnée par l'analyseur). */
	public XmlException(String message, String detail)
	{
		// Either part is used alone when the other is null or empty. With both, they go on two
		// lines: ("Lecture impossible", "ligne 3") gives "Lecture impossible\nligne 3".
		super(message == null || message.isEmpty() ? detail : detail == null || detail.isEmpty() ? message : message + "\n" + detail);
	}
}
