/*
 * Counting semaphore whose release refuses to run when nothing is held, throwing
 * IllegalStateException before the parent's count check is reached.
 */
package fr.pcsoft.wdjava.framework.concurrent;

import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class StrictCountingSemaphore extends CountingSemaphore {
	private static final String message = decode(prepare(""));

	// Reverses the XOR mask applied to obfuscated string constants.
	private static String decode(final char[] chars) {
		final int length = chars.length;

		for (int i = 0; length > i; ++i) {
			char c = chars[i];
			switch (i % 5) {
			case 0:
				c ^= 121;
				break;
			case 1:
				c ^= 105;
				break;
			case 2:
				c ^= 38;
				break;
			case 3:
				c ^= 24;
				break;
			default:
				c ^= 87;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	private static char[] prepare(final String text) {
		final char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 87);
		}
		return chars;
	}

	@Override
	public synchronized int release(final int count) {
		// With held at 0, release(0) would pass the parent's check, and this guard rejects it too.
		// After close, held is -1, so this guard does not apply.
		if (this.held == 0) {
			throw new IllegalStateException(WDMSG.getMessage(message));
		}
		return super.release(count);
	}
}
