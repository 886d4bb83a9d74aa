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
	private static HashMap threads;
	private static HashMap semaphores;
	private static HashMap monitors;
	private static HashMap locks;
	
	private static final String reservedPrefix;
	private static final String reservedName;
	public static final String NOM_SECTION_CRITIQUE_DEFAUT;
	private static final String[] literals;
	
	public static final Object VERROU_THREAD_PRINCIPAL = new Object();

	public static CountingSemaphore createSemaphore(String s1, int capacity,
			int initialCount) throws IllegalArgumentException {
		String s2 = normalizeName(s1);
		Map map = getSemaphoreMap();
		CountingSemaphore ret = null;
		synchronized (map) {
			if (map.containsKey(s2)) {
				throw new IllegalArgumentException(WDMSG.getMessage(literals[6], s1));
			}
			ret = new CountingSemaphore(capacity, initialCount);
			map.put(s2, ret);
		}
		return ret;
	}

	public static synchronized WorkerThread startThread(String s1,
			WDCallback wdcallback, WDObjet paramAWDObjet[], boolean flag)
			throws IllegalArgumentException {
		String threadName = normalizeName(s1);
		if (!isValidName(threadName)) {
			throw new IllegalArgumentException(WDMSG.getMessage(literals[3], s1));
		}
		if (threads == null)
			threads = new HashMap();
		else if (threads.containsKey(threadName))
			throw new IllegalArgumentException(WDMSG.getMessage(literals[2], s1));
		WDParametre
				.traiterParametreTraitementNonBloquant(paramAWDObjet);
		WorkerThread workerThread = new CallbackThread(s1, wdcallback,
				paramAWDObjet);
		workerThread.setPriorityLevel(1);
		if (flag) {
			Class class1 = null;
			try {
				class1 = Class.forName(literals[4]);
			} catch (ClassNotFoundException classnotfoundexception) {
				ErrorLog.log(literals[1]);
			}
			// Optional component, loaded and invoked by reflection when present
			if (class1 != null)
				try {
					class1.getMethod("",
							new Class[] { fr.pcsoft.wdjava.framework.concurrent.ThreadOwner.class })
							.invoke(null,
									new Object[] { workerThread });
				} catch (Exception exception) {
					WDErreurManager.reportError(literals[0], exception.getStackTrace());
				}
		}
		threads.put(threadName, workerThread);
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

	public static synchronized void unregisterThread(
			WorkerThread workerThread) {
		if (workerThread.getContext() != null)
			workerThread.getContext().supprimerThread(workerThread);
		String s1 = normalizeName(workerThread.getThreadName());
		// Only its own entry: a new thread of the same name may have started since this one was stopped
		if (threads != null && threads.get(s1) == workerThread)
			threads.remove(s1);
		workerThread.dispose();
	}

	public static boolean waitCurrentThread(int i) throws InterruptedException {
		Thread thread = Thread.currentThread();
		Object obj = (thread instanceof WorkerThread) ? ((WorkerThread) thread)
				.getLock() : VERROU_THREAD_PRINCIPAL;
		return waitOnMonitor(obj, i);
	}

	public static boolean waitForThread(WorkerThread workerThread,
			int i) throws InterruptedException {
		if (i >= 0) {
			long l = System.currentTimeMillis();
			workerThread.join(i);
			return i > 0 ? (System.currentTimeMillis() - l) < i : true;
		} else {
			workerThread.join();
			return true;
		}
	}

	public static boolean waitOnMonitor(Object obj, int i)
			throws InterruptedException {
		boolean flag = false;
		synchronized (obj) {
			if (i >= 0) {
				if (i == 0)
					flag = false;
				else {
					long l = System.currentTimeMillis();
					obj.wait(i);
					return i > 0 ? (System.currentTimeMillis() - l) < i : true;
				}
			} else {
				obj.wait();
				flag = true;
			}
		}
		return flag;
	}

	private static boolean isValidName(String s1)
			throws IllegalArgumentException {
		return !s1.equals(ThreadManager.reservedName)
				&& (ThreadManager.reservedPrefix.isEmpty() || !s1.startsWith(ThreadManager.reservedPrefix));
	}

	public static CountingSemaphore getSemaphore(String s1,
			boolean flag) {
		Map map = getSemaphoreMap();
		synchronized (map) {
			CountingSemaphore ret = (CountingSemaphore) map
					.get(normalizeName(s1));
			if (ret == null && flag)
				ret = createSemaphore(s1, 1, 0);
			return ret;
		}
	}

	public static SignalGate createLock(String s1, boolean flag,
			boolean flag1) throws IllegalArgumentException {
		String s2 = normalizeName(s1);
		Map map = getLockMap();
		SignalGate keylock = null;
		synchronized (map) {
			if (map.containsKey(s2))
				throw new IllegalArgumentException(WDMSG.getMessage(literals[5],
						s1));
			keylock = new SignalGate(flag, flag1);
			map.put(s2, keylock);
		}
		return keylock;
	}

	public static SignalGate getLock(String s1, boolean flag,
			boolean flag1) {
		Map map = getLockMap();
		synchronized (map) {
			SignalGate keylock = (SignalGate) map
					.get(normalizeName(s1));
			if (keylock == null && flag)
				keylock = createLock(s1, true, flag1);
			return keylock;
		}
	}

	public static String normalizeName(String s1) {
		return StringHelper
				.normalize(s1.toLowerCase());
	}

	private static final synchronized Map getLockMap() {
		if (locks == null)
			locks = new HashMap();
		return locks;
	}

	public static StrictCountingSemaphore getOrCreateMonitor(String s1) {
		String s2 = normalizeName(s1);
		Map map = getMonitorMap();
		synchronized (map) {
			if (map.containsKey(s2))
				return (StrictCountingSemaphore) map.get(s2);
			StrictCountingSemaphore monitor = new StrictCountingSemaphore();
			map.put(s2, monitor);
			return monitor;
		}
	}

	private static final synchronized Map getSemaphoreMap() {
		if (semaphores == null)
			semaphores = new HashMap();
		return semaphores;
	}

	public static StrictCountingSemaphore getMonitor(String s,
			boolean flag) {
		Map map = getMonitorMap();
		synchronized (map) {
			StrictCountingSemaphore monitor = (StrictCountingSemaphore) map
					.get(normalizeName(s));
			if (monitor == null && flag)
				monitor = getOrCreateMonitor(s);
			return monitor;
		}
	}

	public static void releaseSemaphore(String s1) {
		Map map = getSemaphoreMap();
		CountingSemaphore semaphore = null;
		synchronized (map) {
			semaphore = (CountingSemaphore) map
					.remove(normalizeName(s1));
		}
		if (semaphore != null)
			semaphore.close();
	}

	public static void releaseLock(String s1) {
		Map map = getLockMap();
		SignalGate keylock = null;
		synchronized (map) {
			keylock = (SignalGate) map.remove(normalizeName(s1));
		}
		if (keylock != null)
			keylock.reset();
	}

	public static boolean isCurrentThread(String s1) {
		return s1.equals("")
				|| StringHelper.compare(s1, Thread.currentThread()
						.getName(), 20) == 0;
	}

	public static synchronized void stopAllThreads() {
		if (threads != null) {
			Object aobj[] = threads.values().toArray();
			for (int i = 0; i < aobj.length; i++) {
				WorkerThread workerThread = (WorkerThread) aobj[i];
				if (workerThread != null)
					workerThread.requestStop(-1);
			}
		}
	}
		
	static {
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
	
	public static synchronized WorkerThread getThread(String s1) {
		if (threads != null) {
			return (WorkerThread) threads.get(normalizeName(s1));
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
