/*
 * Unchecked WLangage error that also records its code and message in static fields when it is
 * constructed. The latest error can therefore be read without catching it. The fields are volatile
 * and shared by all threads, so the last exception constructed anywhere is the one getCode and
 * getDernierMessage report.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur WLangage. La dernière erreur levée (code et message) reste lisible par getCode() et
 * getDernierMessage() jusqu'à la suivante.
 */
public class WDException extends RuntimeException
{
	/**
	 * Updated by every constructor call, even when the exception is never thrown.
	 */
	private static volatile int ms_dernierCode = 0;
	private static volatile String ms_dernierMessage = "";

	private final int m_code;

	public WDException(String message)
	{
		this(message, 0);
	}

	public WDException(String message, int code)
	{
		super(message);
		// This instance keeps its own code, while the static one may be replaced by a later error.
		m_code = code;
		ms_dernierCode = code;
		// A null message is recorded as "".
		ms_dernierMessage = message == null ? "" : message;
	}

	/** Code de la dernière erreur levée. */
	public static int getCode()
	{
		return ms_dernierCode;
	}

	/** Message de la dernière erreur levée. */
	public static String getDernierMessage()
	{
		return ms_dernierMessage;
	}

	public int getCodeErreur()
	{
		return m_code;
	}
}
