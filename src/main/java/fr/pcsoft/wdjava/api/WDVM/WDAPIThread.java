package fr.pcsoft.wdjava.api.WDVM;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ProcedureRef;
import fr.pcsoft.wdjava.framework.concurrent.CountingSemaphore;
import fr.pcsoft.wdjava.framework.concurrent.SignalGate;
import fr.pcsoft.wdjava.framework.concurrent.StrictCountingSemaphore;
import fr.pcsoft.wdjava.framework.concurrent.ThreadManager;
import fr.pcsoft.wdjava.framework.concurrent.WorkerThread;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDAPIThread {

  private static final String[] messageKeys = new String[]{
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray("")),
      decrypt(toCharArray(""))
  };

  public static void sectionCritiqueDebut() {
    sectionCritiqueDebut(messageKeys[3]);
  }

  public static void sectionCritiqueDebut(String p_identifiant) {
    final StrictCountingSemaphore verrou = ThreadManager.getMonitor(p_identifiant, true);
    try {
      verrou.tryAcquire(-1);
    } catch (InterruptedException e) {
      // Ne rien faire
    }
  }

  public static void sectionCritiqueFin() {
    sectionCritiqueFin(messageKeys[3]);
  }

  public static void sectionCritiqueFin(String p_identifiant) {
    StrictCountingSemaphore verrou = ThreadManager.getMonitor(p_identifiant, p_identifiant.equals(messageKeys[3]));

    if (verrou == null) {
      WDErreurManager.raiseError(WDMSG.formatMessage(messageKeys[14], p_identifiant), "",
          WDMSG.getDetail(messageKeys[13]));

    }
    try {
      verrou.release(1);
    } catch (IllegalStateException e) {
      WDErreurManager.raiseError(e.getMessage(), "", WDMSG.getDetail(messageKeys[13]));
    }
  }

  public static void semaphoreCree(String p_identifiant) {
    semaphoreCree(p_identifiant, 1, 0);
  }

  public static void semaphoreCree(String p_identifiant, int p_compteMaximum) {
    semaphoreCree(p_identifiant, p_compteMaximum, 0);
  }

  public static void semaphoreCree(String p_identifiant, int p_compteMaximum, int p_compteInitial) {
    try {
      ThreadManager.createSemaphore(p_identifiant, p_compteMaximum, p_compteInitial);
    } catch (IllegalArgumentException e) {
      WDErreurManager.raiseError(e.getMessage(), "", WDMSG.getDetail(messageKeys[0]));
    }
  }

  public static WDBooleen semaphoreDebut(String p_identifiant) {
    return semaphoreDebut(p_identifiant, -1);
  }

  public static WDBooleen semaphoreDebut(String p_identifiant, int timeout) {
    boolean result = false;

    final CountingSemaphore verrou = ThreadManager.getSemaphore(p_identifiant, true);
    int timeoutms = timeout * 10;
    try {
      result = verrou.tryAcquire(timeoutms);
    } catch (InterruptedException e) {
      //Ne rien faire
    }

    return new WDBooleen(result);
  }

  public static void semaphoreDetruit(String p_identifiant) {
    ThreadManager.releaseSemaphore(p_identifiant);
  }

  public static WDEntier semaphoreFin(String p_identifiant) {
    return semaphoreFin(p_identifiant, 1);
  }

  public static WDEntier semaphoreFin(String p_identifiant, int p_nombrePermits) {
    int result = 0;

    CountingSemaphore sem = ThreadManager.getSemaphore(p_identifiant, true);
    try {
      result = sem.release(p_nombrePermits);
    } catch (IllegalArgumentException e) {
      WDErreurManager.raiseError(e.getMessage(), "", WDMSG.getDetail(messageKeys[7]));
    }

    return new WDEntier(result);
  }

  public static WDEntier signalAttend(String p_identifiant) {
    return signalAttend(p_identifiant, -1);
  }

  public static WDEntier signalAttend(String p_identifiant, int p_delai) {
    boolean result = false;

    SignalGate signal = ThreadManager.getSignal(p_identifiant, true, false);
    int timeout = p_delai * 10;
    try {
      result = signal.await(timeout);
    } catch (InterruptedException e) {
      //Ne rien faire
    }
    return new WDEntier(result);
  }

  public static void signalCree(String p_identifiant) {
    signalCree(p_identifiant, 0, 1);
  }

  public static void signalCree(String p_identifiant, int p_activation) {
    signalCree(p_identifiant, p_activation, 1);
  }

  public static void signalCree(String p_identifiant, int p_activation, int p_modeEnvoi) {
    boolean etat = p_activation != 1;
    boolean autoreset = p_modeEnvoi == 0;

    try {
      ThreadManager.createSignal(p_identifiant, etat, autoreset);
    } catch (IllegalArgumentException e) {
      WDErreurManager.raiseError(e.getMessage(), "", WDMSG.getDetail(messageKeys[6]));
    }
  }

  public static void signalDetruit(String p_identifiant) {
    ThreadManager.releaseSignal(p_identifiant);
  }

  public static void signalModifie(String p_identifiant) {
    signalModifie(p_identifiant, 0);
  }

  public static void signalModifie(String p_identifiant, int p_modeSignal) {
    SignalGate signal = ThreadManager.getSignal(p_identifiant, true, p_modeSignal == 0);
    signal.signal(p_modeSignal);
  }

  public static WDBooleen threadArrete(String p_identifiant) {
    return threadArrete(p_identifiant, -1);
  }

  public static WDBooleen threadArrete(String p_identifiant, int p_result) {
    // ok pour le Thread principal
    if (p_identifiant.equals("")) {
      WDProjet.getInstance().terminerApplication();
    }

    WorkerThread mythread = ThreadManager.getThread(p_identifiant);
    if (mythread != null) {
      mythread.requestStop(p_result);
    }

    return new WDBooleen(true);
  }

  public static WDBooleen threadAttend(String p_identifiant) {
    return threadAttend(p_identifiant, -1);
  }

  public static WDBooleen threadAttend(String p_identifiant, int p_timeout) {
    boolean result = false;

    if (p_timeout < 0) {
      if (p_timeout != -1) {
        WDErreurManager.raiseError(WDMSG.getMessage(messageKeys[9]), "", WDMSG.getDetail(messageKeys[8]));
      }
    }

    if (ThreadManager.isCurrentThread(p_identifiant)) {
      // le thread courant ne peut pas s'attendre lui même.
      WDErreurManager.raiseError(WDMSG.getMessage(messageKeys[5]), "", WDMSG.getDetail(messageKeys[8]));
    }

    WorkerThread thread = ThreadManager.getThread(p_identifiant);
    if (thread == null) {
      result = true;
    } else {
      try {
        result = ThreadManager.waitForThread(thread, p_timeout * 10);
      } catch (InterruptedException e) {
        //Ne rien faire
      }
    }
    return new WDBooleen(result);
  }

  public static WDBooleen threadAttendSignal() {
    return threadAttendSignal(-1);
  }

  public static WDBooleen threadAttendSignal(int p_timeout) {
    boolean result = false;

    if (p_timeout < 0) {
      if (p_timeout != -1) {
        WDErreurManager.raiseError(WDMSG.getMessage(messageKeys[9]), "", WDMSG.getDetail(messageKeys[15]));
      }
    }

    int timeoutms = p_timeout * 10;
    try {
      result = ThreadManager.waitCurrentThread(timeoutms);
    } catch (InterruptedException e) {
      //Ne rien faire
    }

    return new WDBooleen(result);
  }

  public static WDChaine threadCourant() {
    String nom = "";

    Thread current = Thread.currentThread();
    if (current instanceof WorkerThread) {
      nom = current.getName();
    }
    return new WDChaine(nom);
  }

  public static void threadEnvoieSignal(String p_identifiant) {
    if (ThreadManager.isCurrentThread(p_identifiant)) {
      WDErreurManager.raiseError(WDMSG.getMessage(messageKeys[12]), "", WDMSG.getDetail(messageKeys[11]));
    }

    Object verrou = null;
    if (p_identifiant.equals("")) {
      verrou = ThreadManager.VERROU_THREAD_PRINCIPAL;
    } else {
      WorkerThread thread = ThreadManager.getThread(p_identifiant);
      if (thread != null) {
        verrou = thread.getLock();
      }
    }

    if (verrou != null) {
      synchronized (verrou) {
        verrou.notifyAll();
      }
    }
  }

  public static WDEntier threadEtat(String p_identifiant) {
    int etat = -1;

    WorkerThread thread = ThreadManager.getThread(p_identifiant);
    if (thread != null) {
      etat = thread.isSuspended();
    }

    return new WDEntier(etat);
  }

  public static void threadExecute(String p_identifiant, int p_type, ProcedureRef p_nomProcedureAExecuter) {
    threadExecute(p_identifiant, p_type, p_nomProcedureAExecuter, new WDObjet[0]);
  }

  public static void threadExecute(String p_identifiant, int p_type, ProcedureRef p_nomProcedureAExecuter,
                                   WDObjet[] p_parametres) {
    String nomAPI = p_nomProcedureAExecuter.toString();
    WDCallback callBack = WDCallback.chercherProcedure(nomAPI, p_parametres.length);
    if (callBack == null) {
      WDErreurManager.raiseError(WDMSG.formatMessage(messageKeys[16], nomAPI), "", WDMSG.getDetail(messageKeys[17]));
      return;
    }

    try {
      ThreadManager.startThread(p_identifiant, callBack, p_parametres, p_type == 1).launch();
    } catch (Exception e) {
      WDErreurManager.raiseError(e.getMessage(), "", WDMSG.getDetail(messageKeys[17]));
      return;
    }

  }

  public static void threadMode(int p_arg0) {
    // Sans effet
  }

  public static void threadPause(int p_dureeEnDixiemeDeSeconde) {
    if (p_dureeEnDixiemeDeSeconde < 0) {
      WDErreurManager.raiseError(WDMSG.getMessage(messageKeys[1]), "", WDMSG.getDetail(messageKeys[2]));
    }

    try {
      Thread.sleep(p_dureeEnDixiemeDeSeconde * 10);
    } catch (InterruptedException e) {
      //Ne rien faire
    }
  }

  public static WDEntier threadPriorite(String p_identifiant) {
    int priorite = -1;
    WorkerThread thread = ThreadManager.getThread(p_identifiant);
    if (thread != null) {
      priorite = thread.getPriorityLevel();
    }
    return new WDEntier(priorite);
  }

  public static WDEntier threadPriorite(String p_identifiant, int p_priorite) {
    int priorite = -1;

    WorkerThread thread = ThreadManager.getThread(p_identifiant);
    if (thread != null) {
      priorite = thread.getPriorityLevel();
      thread.setPriorityLevel(p_priorite);
    }
    return new WDEntier(priorite);
  }

  public static void threadReprend(String p_identifiant) {
    if (ThreadManager.isCurrentThread(p_identifiant)) {
      WDErreurManager.raiseError(WDMSG.getMessage(messageKeys[5]), "", WDMSG.getDetail(messageKeys[10]));
    }

    WorkerThread thread = ThreadManager.getThread(p_identifiant);
    if (thread != null) {
      thread.resumeThread();
    }
  }

  public static void threadSuspend(String p_identifiant) {
    if (ThreadManager.isCurrentThread(p_identifiant)) {
      WDErreurManager.raiseError(WDMSG.getMessage(messageKeys[5]), "", WDMSG.getDetail(messageKeys[4]));
    }

    WorkerThread thread = ThreadManager.getThread(p_identifiant);
    if (thread != null) {
      thread.suspendThread();
    }
  }

  // Démasque une chaîne par XOR avec une clé de cinq caractères
  private static String decrypt(final char[] array) {
    for (int length = array.length, i = 0; length > i; ++i) {
      switch (i % 5) {
        case 0: {
          array[i] ^= '\u0002';
          continue;
        }
        case 1: {
          array[i] ^= '\u001a';
          continue;
        }
        case 2: {
          array[i] ^= 'Y';
          continue;
        }
        case 3: {
          array[i] ^= '-';
          continue;
        }
        default: {
          array[i] ^= ')';
          continue;
        }
      }
    }
    return new String(array).intern();
  }

  private static char[] toCharArray(String string) {
    final char[] charArray = string.toCharArray();
    if (charArray.length == 1) {
      charArray[0] ^= ')';
    }
    return charArray;
  }

}
