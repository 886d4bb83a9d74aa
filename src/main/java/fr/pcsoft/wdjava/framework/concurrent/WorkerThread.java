/*
 * Base class for framework threads: subclasses supply execute, and run calls it, reports any
 * InvocationTargetException cause except ThreadDeath, then releases the semaphores the thread
 * still holds and unregisters it from ThreadManager. Each thread keeps its creator as parent when
 * that creator is itself a WorkerThread, and creates its resource set lazily. It records the
 * semaphore acquisitions that CountingSemaphore reports through addHeldSemaphore and
 * removeHeldSemaphore. requestStop asks the thread's WDContexte resource, and when that agrees, it
 * does the same cleanup from the caller's thread.
 */
package fr.pcsoft.wdjava.framework.concurrent;

import fr.pcsoft.wdjava.framework.context.ContextSet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hf.ContexteFichier;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;

public abstract class WorkerThread extends Thread implements ThreadOwner {
	private ContextSet contexts;
	private ThreadContext context;
	private WorkerThread parent;
	private boolean suspended;
	private final Object lock;
	private ContexteFichier host;
	/**
	 * One entry per acquisition, so a semaphore acquired twice appears twice; null until the first
	 * acquisition.
	 */
	private LinkedList heldSemaphores;

	public WorkerThread(final String name) {
		this.context = null;
		this.parent = null;
		this.suspended = false;
		this.lock = new Object();
		this.host = null;
		this.heldSemaphores = null;
		this.setName(name);
		final Thread current = Thread.currentThread();
		// The constructor runs on the creating thread, so this records the creator, not the new
		// thread.
		if (current instanceof WorkerThread) {
			this.parent = (WorkerThread) current;
		}
	}

	private void releaseHeldSemaphores(final boolean stopping) {
		// The list is taken first: release(1) would otherwise also remove a second
		// hold of the same semaphore from it when it runs on this thread.
		final LinkedList held = this.heldSemaphores;
		this.heldSemaphores = null;
		if (held != null) {
			// Releases from the end, so the most recent acquisitions go back first, one slot per
			// entry. When called from requestStop, release runs on the requesting thread, so any
			// list removal it does applies to that thread's list.
			while (held.size() > 0) {
				((CountingSemaphore) held.removeLast()).release(1);
			}
		}
	}

	@Override
	public final ContextSet getResources() {
		if (this.contexts == null) {
			this.contexts = new ContextSet();
		}
		return this.contexts;
	}

	@Override
	public void setHost(final ContexteFichier host) {
		this.host = host;
	}

	public void setContext(final ThreadContext context) {
		this.context = context;
	}

	@Override
	public boolean requestStop(final int mode) {
		// A false answer leaves the thread registered and its semaphores held.
		if (this.getResources().get(WDContexte.class).demanderArretThread(mode, this)) {
			this.releaseHeldSemaphores(true);
			ThreadManager.unregisterThread(this);
			return true;
		}
		return false;
	}

	public boolean holds(final CountingSemaphore semaphore) {
		return this.heldSemaphores != null && this.heldSemaphores.contains(semaphore);
	}

	@Override
	public <T extends ContexteFichier> T getHost() {
		return (T) this.host;
	}

	// Maps levels 0/1/2 to minimum/normal/maximum priority; other values are clamped to 1..10.
	public void setPriorityLevel(final int level) {
		int priority;
		switch (level) {
		case 0:
			priority = 1;
			break;
		case 1:
			priority = 5;
			break;
		case 2:
			priority = 10;
			break;
		default:
			// For example, level 7 stays 7, 15 becomes 10 and -3 becomes 1.
			priority = Math.max(Math.min(10, level), 1);
			break;
		}
		this.setPriority(priority);
	}

	public void removeHeldSemaphore(final CountingSemaphore semaphore) {
		if (this.heldSemaphores != null) {
			this.heldSemaphores.remove(semaphore);
		}
	}

	@Override
	public final ThreadOwner getParent() {
		return this.parent;
	}

	public void addHeldSemaphore(final CountingSemaphore semaphore) {
		if (this.heldSemaphores == null) {
			this.heldSemaphores = new LinkedList();
		}
		this.heldSemaphores.add(semaphore);
	}

	public synchronized void launch() {
		this.start();
	}

	public synchronized void resumeThread() {
		// The suspended flag keeps Thread.suspend and Thread.resume from being called twice in a
		// row.
		if (this.suspended) {
			this.suspended = false;
			this.resume();
		}
	}

	@Override
	public boolean equals(final Object other) {
		// Identity is by thread name, and hashCode uses the same name, so two threads with equal
		// names count as the same in collections.
		return other instanceof WorkerThread
				&& ((WorkerThread) other).getName().equals(this.getName());
	}

	public String getThreadName() {
		return this.getName();
	}

	public synchronized void dispose() {
		// Drops every reference and releases the resource set; held semaphores are forgotten here,
		// not released.
		this.context = null;
		this.parent = null;
		if (this.contexts != null) {
			this.contexts.release();
			this.contexts = null;
		}
		this.host = null;
		if (this.heldSemaphores != null) {
			this.heldSemaphores.clear();
			this.heldSemaphores = null;
		}
	}

	public synchronized void suspendThread() {
		if (this.isAlive() && !this.suspended) {
			this.suspended = true;
			this.suspend();
		}
	}

	@Override
	public int hashCode() {
		return this.getName().hashCode();
	}

	public final Object getLock() {
		return this.lock;
	}

	public final ThreadContext getContext() {
		return this.context;
	}

	protected abstract void execute() throws InvocationTargetException;

	public int getPriorityLevel() {
		int priority = this.getPriority();
		// Inverse of setPriorityLevel for 1, 5 and 10; any other priority is returned unchanged,
		// so priority 7 gives 7, and priority 2 and priority 10 both give 2.
		switch (priority) {
		case 1:
			priority = 0;
			break;
		case 5:
			priority = 1;
			break;
		case 10:
			priority = 2;
			break;
		}
		return priority;
	}

	public synchronized int isSuspended() {
		// Reports 1 or 0 instead of a boolean.
		return this.suspended ? 1 : 0;
	}

	@Override
	public void run() {
		try {
			this.execute();
		} catch (final InvocationTargetException e) {
			final Throwable target = e.getTargetException();
			// ThreadDeath is skipped, so a thread ended through stop() is not reported as an
			// error.
			if (!(target instanceof ThreadDeath)) {
				WDErreurManager.handleThrowable(target);
			}
		} finally {
			try {
				// The nested finally still unregisters the thread and clears parent if a release
				// throws.
				this.releaseHeldSemaphores(false);
			} finally {
				ThreadManager.unregisterThread(this);
				this.parent = null;
			}
		}
	}
}
