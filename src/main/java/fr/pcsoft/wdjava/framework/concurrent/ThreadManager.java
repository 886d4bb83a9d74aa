/*
 * Keeps process-wide registries of worker threads, counting semaphores, strict monitors and signal
 * gates, each keyed by a lower-cased, normalized name, and offers timed waits on threads and
 * monitors. startThread, unregisterThread, stopAllThreads and getThread share the threads map
 * under the class lock. The other three maps are each created lazily by a synchronized getter and
 * then guarded by locking the map itself. Lookups with a create flag call the matching create
 * method while still holding that map's lock, so a missing entry is added with no other caller
 * slipping in between.
 */
package fr.pcsoft.wdjava.framework.concurrent;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.log.ErrorLog;
import fr.pcsoft.wdjava.framework.projet.WDParametre;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class ThreadManager {
	/**
	 * Maps normalized name to WorkerThread; it stays null until the first startThread and is only
	 * read or changed under the class lock.
	 */
	private static HashMap threads;
	private static HashMap semaphores;
	private static HashMap monitors;
	private static HashMap signals;
	
	private static final String reservedPrefix;
	private static final String reservedName;
	public static final String NOM_SECTION_CRITIQUE_DEFAUT;
	private static final String[] literals;
	
	/**
	 * Threads that are not WorkerThreads wait on this object in waitCurrentThread, so waking them
	 * means notifying this same object.
	 */
	public static final Object VERROU_THREAD_PRINCIPAL = new Object();

	/**
	 * Throws IllegalArgumentException when the normalized name is already taken, so two names that
	 * differ only in case clash. The check and the put happen under one map lock, so two callers
	 * cannot both create the same name.
	 */
	public static CountingSemaphore createSemaphore(String name, int capacity,
			int initialCount) throws IllegalArgumentException {
		String key = normalizeName(name);
		Map map = getSemaphoreMap();
		CountingSemaphore ret = null;
		synchronized (map) {
			if (map.containsKey(key)) {
				throw new IllegalArgumentException(WDMSG.getMessage(literals[6], name));
			}
			ret = new CountingSemaphore(capacity, initialCount);
			map.put(key, ret);
		}
		return ret;
	}

	/**
	 * Registers a CallbackThread under its normalized name, while the name as given goes to the
	 * thread itself. A reserved or duplicate name throws before anything is built, and the
	 * parameters go through WDParametre before the thread is constructed.
	 */
	public static synchronized WorkerThread startThread(String name,
			WDCallback wdcallback, WDObjet params[], boolean withComponent)
			throws IllegalArgumentException {
		String threadName = normalizeName(name);
		if (!isValidName(threadName)) {
			throw new IllegalArgumentException(WDMSG.getMessage(literals[3], name));
		}
		if (threads == null)
			threads = new HashMap();
		else if (threads.containsKey(threadName))
			throw new IllegalArgumentException(WDMSG.getMessage(literals[2], name));
		WDParametre
				.traiterParametreTraitementNonBloquant(params);
		WorkerThread workerThread = new CallbackThread(name, wdcallback,
				params);
		workerThread.setPriorityLevel(1);
		if (withComponent) {
			Class componentClass = null;
			try {
				// If the optional class is missing, this is only logged, and a failed call is only
				// reported. In both cases the thread is still registered and returned.
				componentClass = Class.forName(literals[4]);
			} catch (ClassNotFoundException classnotfoundexception) {
				ErrorLog.log(literals[1]);
			}
			// Optional component, loaded and invoked by reflection when present
			if (componentClass != null)
				try {
					componentClass.getMethod("",
							new Class[] { fr.pcsoft.wdjava.framework.concurrent.ThreadOwner.class })
							.invoke(null,
									new Object[] { workerThread });
				} catch (Exception exception) {
					WDErreurManager.reportError(literals[0], exception.getStackTrace());
				}
		}
		threads.put(threadName, workerThread);
		// When the callback belongs to a window, the thread and the window are linked both ways,
		// so unregisterThread can later detach the thread from that context.
		WDObjet wdobjet = wdcallback.getInstance();
		if (wdobjet != null && wdobjet.isFenetre()) {
			((ThreadContext) wdobjet).enregistrerThread(workerThread);
			workerThread.setContext((ThreadContext) wdobjet);
		}
		WDProjet.getInstance().notifCreationThreadWLSecondaire();
		return workerThread;
	}

	private static final synchronized Map getMonitorMap() {
		if (monitors == null)
			monitors = new HashMap();
		return monitors;
	}

	/**
	 * Detaches the thread from its context before touching the map. dispose runs even when the map
	 * entry already belongs to a newer thread of the same name.
	 */
	public static synchronized void unregisterThread(
			WorkerThread workerThread) {
		if (workerThread.getContext() != null)
			workerThread.getContext().supprimerThread(workerThread);
		String threadName = normalizeName(workerThread.getThreadName());
		// Only its own entry: a new thread of the same name may have started since this one was stopped
		if (threads != null && threads.get(threadName) == workerThread)
			threads.remove(threadName);
		workerThread.dispose();
	}

	public static boolean waitCurrentThread(int timeout) throws InterruptedException {
		Thread thread = Thread.currentThread();
		// A WorkerThread waits on its own lock and every other thread waits on
		// VERROU_THREAD_PRINCIPAL, so a wake-up must notify the matching object.
		Object monitor = (thread instanceof WorkerThread) ? ((WorkerThread) thread)
				.getLock() : VERROU_THREAD_PRINCIPAL;
		return waitOnMonitor(monitor, timeout);
	}

	public static boolean waitForThread(WorkerThread workerThread,
			int timeout) throws InterruptedException {
		if (timeout >= 0) {
			long start = System.currentTimeMillis();
			workerThread.join(timeout);
			// A zero timeout reaches Thread.join(0), which waits until the thread ends, hence
			// true. For a positive timeout with 500 ms, a thread ending after 120 ms gives true,
			// while one still running after about 500 ms gives false.
			return timeout > 0 ? (System.currentTimeMillis() - start) < timeout : true;
		} else {
			workerThread.join();
			return true;
		}
	}

	public static boolean waitOnMonitor(Object monitor, int timeout)
			throws InterruptedException {
		boolean woken = false;
		synchronized (monitor) {
			// A zero timeout returns false at once without waiting, and a negative one waits with
			// no limit and returns true. Otherwise the result says whether the wait ended before
			// the timeout; any notify or spurious wake-up inside that time counts as woken.
			if (timeout >= 0) {
				if (timeout == 0)
					woken = false;
				else {
					long start = System.currentTimeMillis();
					monitor.wait(timeout);
					return timeout > 0 ? (System.currentTimeMillis() - start) < timeout : true;
				}
			} else {
				monitor.wait();
				woken = true;
			}
		}
		return woken;
	}

	private static boolean isValidName(String name)
			throws IllegalArgumentException {
		// The prefix test runs only for a non-empty prefix, because startsWith with an empty
		// string is true for every name.
		return !name.equals(reservedName)
				&& (reservedPrefix.isEmpty() || !name.startsWith(reservedPrefix));
	}

	/**
	 * Creates a missing semaphore with capacity 1 and count 0 only when create is set, and
	 * otherwise returns null. The nested createSemaphore takes the same map lock again, so its
	 * duplicate check cannot fire here.
	 */
	public static CountingSemaphore getSemaphore(String name,
			boolean create) {
		Map map = getSemaphoreMap();
		synchronized (map) {
			CountingSemaphore ret = (CountingSemaphore) map
					.get(normalizeName(name));
			if (ret == null && create)
				ret = createSemaphore(name, 1, 0);
			return ret;
		}
	}

	/**
	 * Like createSemaphore, a name already in use throws instead of returning the existing signal.
	 */
	public static SignalGate createSignal(String name, boolean autoReset,
			boolean signaled) throws IllegalArgumentException {
		String key = normalizeName(name);
		Map map = getSignalMap();
		SignalGate signal = null;
		synchronized (map) {
			if (map.containsKey(key))
				throw new IllegalArgumentException(WDMSG.getMessage(literals[5],
						name));
			signal = new SignalGate(autoReset, signaled);
			map.put(key, signal);
		}
		return signal;
	}

	/**
	 * A signal created here is always auto-reset, with the caller's choice of initial state.
	 */
	public static SignalGate getSignal(String name, boolean create,
			boolean signaled) {
		Map map = getSignalMap();
		synchronized (map) {
			SignalGate signal = (SignalGate) map
					.get(normalizeName(name));
			if (signal == null && create)
				signal = createSignal(name, true, signaled);
			return signal;
		}
	}

	/**
	 * Every registry key goes through this, so all lookups ignore case; a null name throws
	 * NullPointerException from toLowerCase.
	 */
	public static String normalizeName(String name) {
		return StringHelper
				.normalize(name.toLowerCase());
	}

	private static final synchronized Map getSignalMap() {
		if (signals == null)
			signals = new HashMap();
		return signals;
	}

	/**
	 * Unlike the semaphore and signal creators, a name already in use returns the existing monitor
	 * instead of throwing.
	 */
	public static StrictCountingSemaphore getOrCreateMonitor(String name) {
		String key = normalizeName(name);
		Map map = getMonitorMap();
		synchronized (map) {
			if (map.containsKey(key))
				return (StrictCountingSemaphore) map.get(key);
			StrictCountingSemaphore monitor = new StrictCountingSemaphore();
			map.put(key, monitor);
			return monitor;
		}
	}

	private static final synchronized Map getSemaphoreMap() {
		if (semaphores == null)
			semaphores = new HashMap();
		return semaphores;
	}

	public static StrictCountingSemaphore getMonitor(String name,
			boolean create) {
		Map map = getMonitorMap();
		synchronized (map) {
			StrictCountingSemaphore monitor = (StrictCountingSemaphore) map
					.get(normalizeName(name));
			if (monitor == null && create)
				monitor = getOrCreateMonitor(name);
			return monitor;
		}
	}

	/**
	 * The entry is removed under the map lock, but close runs after the lock is released, so other
	 * registry calls are not blocked meanwhile. An unknown name is ignored.
	 */
	public static void releaseSemaphore(String name) {
		Map map = getSemaphoreMap();
		CountingSemaphore semaphore = null;
		synchronized (map) {
			semaphore = (CountingSemaphore) map
					.remove(normalizeName(name));
		}
		if (semaphore != null)
			semaphore.close();
	}

	/**
	 * As with semaphores, removal happens under the lock and reset happens outside it; an unknown
	 * name does nothing.
	 */
	public static void releaseSignal(String name) {
		Map map = getSignalMap();
		SignalGate signal = null;
		synchronized (map) {
			signal = (SignalGate) map.remove(normalizeName(name));
		}
		if (signal != null)
			signal.reset();
	}

	public static boolean isCurrentThread(String name) {
		// An empty name always counts as the current thread; any other name is checked against the
		// current thread's name through StringHelper.compare.
		return name.equals("")
				|| StringHelper.compare(name, Thread.currentThread()
						.getName(), 20) == 0;
	}

	public static synchronized void stopAllThreads() {
		if (threads != null) {
			// Works on a snapshot so that entries removed during the loop, for instance through
			// unregisterThread on this same thread, do not disturb the iteration. Nothing is
			// removed here, and each thread is asked to stop with -1.
			Object running[] = threads.values().toArray();
			for (int i = 0; i < running.length; i++) {
				WorkerThread workerThread = (WorkerThread) running[i];
				if (workerThread != null)
					workerThread.requestStop(-1);
			}
		}
	}
		
	static {
		// Fills in the reserved names and message texts that the methods above read, then
		// registers a ProjectCloseListener with the project.
		literals = new String[7];
		reservedPrefix = decode(toCharsForDecoding(""));
		reservedName = decode(toCharsForDecoding(""));
		NOM_SECTION_CRITIQUE_DEFAUT = decode(toCharsForDecoding(""));
		literals[0] = decode(toCharsForDecoding(""));
		literals[1] = decode(toCharsForDecoding(""));
		literals[2] = decode(toCharsForDecoding(""));
		literals[3] = decode(toCharsForDecoding(""));
		literals[4] = decode(toCharsForDecoding(""));
		literals[5] = decode(toCharsForDecoding(""));
		literals[6] = decode(toCharsForDecoding(""));
		
		WDProjet.getInstance()
				.ajouterEcouteurFermeture(new ProjectCloseListener());
	}
	
	/**
	 * Returns null when no thread has been started yet or no entry matches the normalized name.
	 */
	public static synchronized WorkerThread getThread(String name) {
		if (threads != null) {
			return (WorkerThread) threads.get(normalizeName(name));
		}
		return null;
	}
	
	// Reverses the XOR encoding applied to the string literals
	private static String decode(char[] ac) {
		for (int i = 0, len = ac.length; len > i; i++) {
			ac[i] = (char) (ac[i] ^ ("\u0020FGCv".charAt(i % 5)));
		}
		return new String(ac).intern();
	}

	private static char[] toCharsForDecoding(String s) {
		char[] ac = s.toCharArray();
		if (ac.length == 1)
			ac[0] ^= 0x76;
		return ac;
	}
	
}
