/*
 * Runs one callback procedure on its own worker thread. execute passes the stored parameters to
 * the callback. An InvocationTargetException is passed on to WorkerThread.run for reporting, and
 * any other exception is shown as an error dialog whose title comes from a message resource.
 */
package fr.pcsoft.wdjava.framework.concurrent;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.lang.reflect.InvocationTargetException;

final class CallbackThread extends WorkerThread {
	/**
	 * Message key for the error dialog title, built once when the class loads.
	 */
	private static final String title = decode(prepare(""));
	final WDCallback callback;
	final WDObjet[] params;

	CallbackThread(final String name, final WDCallback callback, final WDObjet[] params) {
		super(name);
		this.callback = callback;
		this.params = params;
	}

	// Reverses the XOR mask applied to obfuscated string constants.
	private static String decode(final char[] chars) {
		final int length = chars.length;

		for (int i = 0; length > i; ++i) {
			char c = chars[i];
			// Each char is XORed with one of five keys, picked by its index modulo 5, and the
			// result is interned.
			switch (i % 5) {
			case 0:
				c ^= 14;
				break;
			case 1:
				c ^= 49;
				break;
			case 2:
				c ^= 31;
				break;
			case 3:
				c ^= 7;
				break;
			default:
				c ^= 109;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	private static char[] prepare(final String text) {
		final char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 109);
		}
		return chars;
	}

	@Override
	protected void execute() throws InvocationTargetException {
		try {
			this.callback.executerProcedureCallback(this.params, 2);
		} catch (final InvocationTargetException e) {
			// Rethrown so that run() reports the target cause, unless it is ThreadDeath, and then
			// does its cleanup.
			throw e;
		} catch (final Exception e) {
			// Any other failure ends here, so the thread still finishes normally and still runs
			// run()'s cleanup.
			WDErreurManager.showError(e.getMessage(), "",
					WDMSG.getString(title));
		}
	}
}
