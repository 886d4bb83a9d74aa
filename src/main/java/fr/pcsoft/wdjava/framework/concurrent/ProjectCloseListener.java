/*
 * Stops every thread known to ThreadManager when the project is closed. Any exception is logged
 * instead of being thrown, so it does not reach the caller of onFermetureProjet.
 */
package fr.pcsoft.wdjava.framework.concurrent;

import fr.pcsoft.wdjava.framework.log.ErrorLog;
import fr.pcsoft.wdjava.framework.projet.ProjectListener;

final class ProjectCloseListener implements ProjectListener {
	/**
	 * Tag under which a failure to stop the threads is written to the error log.
	 */
	private static final String logTag = decode(prepare(""));

	// Reverses the XOR mask applied to obfuscated string constants.
	private static String decode(final char[] chars) {
		final int length = chars.length;

		for (int i = 0; length > i; ++i) {
			char c = chars[i];
			switch (i % 5) {
			case 0:
				c ^= 0x24;
				break;
			case 1:
				c ^= 40;
				break;
			case 2:
				c ^= 116;
				break;
			case 3:
				c ^= 90;
				break;
			default:
				c ^= 33;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	private static char[] prepare(final String text) {
		final char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 33);
		}
		return chars;
	}

	@Override
	public void onFermetureProjet() {
		try {
			ThreadManager.stopAllThreads();
		} catch (final Exception e) {
			ErrorLog.logException(logTag, e);
		}
	}
}
