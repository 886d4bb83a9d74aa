/*
 * Sends error messages and exceptions to logcat at error level, under the fixed tag WDErreur or a
 * tag chosen by the caller.
 */
package fr.pcsoft.wdjava.framework.log;

import android.util.Log;

/**
 * Journal des erreurs (logcat).
 */
public class ErrorLog
{
	private static final String TAG = "WDErreur";

	public static void log(String message)
	{
		// String.valueOf turns a null message into the text "null".
		Log.e(TAG, String.valueOf(message));
	}

	public static void logError(String message, Throwable t)
	{
		Log.e(TAG, String.valueOf(message), t);
	}

	public static void logException(String tag, Throwable t)
	{
		// The exception's message becomes the log text, and its stack trace is attached.
		Log.e(tag, String.valueOf(t.getMessage()), t);
	}
}
