/*
 * Counting semaphore built on this object's monitor: held counts the current acquisitions up to
 * capacity, tryAcquire blocks while every slot is taken, and release frees slots and wakes
 * waiters. When the calling thread is a WorkerThread, each acquire and release is also recorded in
 * that thread's held list, so the thread can give back what it still holds when it ends or is
 * stopped. close wakes all waiters and sets held to -1, after which tryAcquire returns true
 * without counting.
 */
package fr.pcsoft.wdjava.framework.concurrent;

import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class CountingSemaphore {
	/**
	 * Message keys: index 0 for releasing more than is held, index 1 for invalid constructor
	 * arguments.
	 */
	private static final String[] messages = { decode(prepare("")), decode(prepare("")) };
	private int capacity;
	protected int held;

	public CountingSemaphore() {
		this.capacity = 1;
		this.held = 0;
	}

	public CountingSemaphore(final int capacity, final int held) throws IllegalArgumentException {
		// Capacity must be at least 1, and held must lie between 0 and capacity; for example (3,
		// 4) and (0, 0) are both rejected.
		if (capacity < 1 || held < 0 || held > capacity) {
			throw new IllegalArgumentException(WDMSG.getMessage(messages[1]));
		}
		this.capacity = capacity;
		this.held = held;
	}

	// Reverses the XOR mask applied to obfuscated string constants.
	private static String decode(final char[] chars) {
		final int length = chars.length;

		for (int i = 0; length > i; ++i) {
			char c = chars[i];
			switch (i % 5) {
			case 0:
				c ^= 60;
				break;
			case 1:
				c ^= 97;
				break;
			case 2:
				c ^= 24;
				break;
			case 3:
				c ^= 80;
				break;
			default:
				c ^= 22;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	private static char[] prepare(final String text) {
		final char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 22);
		}
		return chars;
	}

	public synchronized int release(final int count) {
		if (count > this.held) {
			throw new IllegalArgumentException(WDMSG.getMessage(messages[0]));
		}
		// Waiters can only exist when every slot was taken, so notify is called only then; the
		// loop runs count+1 times, for example three notify calls for count 2.
		if (this.held == this.capacity) {
			int notified = 0;
			while (notified <= count) {
				this.notify();
				++notified;
			}
		}
		this.held -= count;
		// The record is removed once per call whatever count is, so release(2) on a WorkerThread
		// drops only one entry for this semaphore from its list.
		final Thread thread = Thread.currentThread();
		if (thread instanceof WorkerThread) {
			((WorkerThread) thread).removeHeldSemaphore(this);
		}
		return this.held;
	}

	public synchronized void close() {
		// With held negative, later tryAcquire calls return at once without taking a slot, and a
		// release with a positive count throws because count exceeds held.
		this.notifyAll();
		this.held = -1;
	}

	public synchronized boolean tryAcquire(int timeout) throws InterruptedException {
		final long start = System.currentTimeMillis();
		final int initialTimeout = timeout;
		final Thread thread = Thread.currentThread();
		// Waits while the semaphore is positive and full; a positive timeout keeps what is left
		// of the initial one (0 once spent), a negative one waits without limit.
		while (this.held > 0 && this.held == this.capacity) {
			// A false result from waitOnMonitor ends the attempt with nothing acquired.
			if (!ThreadManager.waitOnMonitor(this, timeout)) {
				return false;
			}
			if (timeout > 0) {
				// For example, with a 1000 ms timeout and a wake-up after 300 ms, the next wait
				// gets 700 ms.
				timeout = (int) Math.max(0L, initialTimeout - Math.max(0L, System.currentTimeMillis() - start));
			}
		}
		if (this.held >= 0) {
			++this.held;
			if (thread instanceof WorkerThread) {
				((WorkerThread) thread).addHeldSemaphore(this);
			}
		}
		return true;
	}
}
