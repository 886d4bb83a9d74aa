/*
 * Event-style gate: await returns at once while signaled, and otherwise waits on the monitor and
 * counts itself in waiterCount. signal sets, clears or pulses the state. In auto-reset mode a
 * signal wakes one counted waiter, or, if none is waiting, stays set for the next single await. In
 * manual mode a signal wakes every waiter.
 */
package fr.pcsoft.wdjava.framework.concurrent;

public class SignalGate {
	private boolean signaled;
	private boolean autoReset;
	private int waiterCount;

	public SignalGate(final boolean autoReset, final boolean signaled) {
		this.waiterCount = 0;
		this.signaled = signaled;
		this.autoReset = autoReset;
	}

	public synchronized void reset() {
		this.notifyAll();
		this.waiterCount = 0;
	}

	public synchronized boolean await(final int timeout) throws InterruptedException {
		if (!this.signaled) {
			this.waiterCount++;
			final boolean woken = ThreadManager.waitOnMonitor(this, timeout);
			// A waiter that timed out no longer counts, so that the next signal is kept.
			if (!woken && this.waiterCount > 0) {
				--this.waiterCount;
			}
			return woken;
		}
		// An auto-reset gate is used up by the first await that finds it set.
		if (this.autoReset) {
			this.signaled = false;
		}
		return true;
	}

	public synchronized void signal(final int mode) {
		// Mode 1 only clears the state; mode 2 wakes waiters but never leaves the gate set; every
		// other mode sets it.
		switch (mode) {
		case 1:
			this.signaled = false;
			break;
		case 2:
			if (this.autoReset) {
				if (this.waiterCount > 0) {
					this.notify();
					--this.waiterCount;
				}
			} else {
				this.notifyAll();
				this.waiterCount = 0;
			}
			this.signaled = false;
			break;
		default:
			if (this.autoReset) {
				if (this.waiterCount > 0) {
					this.notify();
					--this.waiterCount;
					this.signaled = false;
				} else {
					this.signaled = true;
				}
			} else {
				this.signaled = true;
				this.notifyAll();
				this.waiterCount = 0;
			}
		}
	}
}
