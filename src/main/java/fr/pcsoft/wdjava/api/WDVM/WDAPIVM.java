/*
 * Returns the last error message and offers a cooperative wait. Negative delays run the event loop
 * through EventLoop.processEvents, positive delays sleep the current thread, and zero returns at
 * once.
 */
package fr.pcsoft.wdjava.api.WDVM;

import android.os.SystemClock;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.events.EventLoop;

/**
 * Fonctions WLangage de la machine virtuelle.
 */
public class WDAPIVM
{
	/** Le message de la dernière erreur : la seule information (1) que le projet demande. */
	public static WDObjet exceptionInfo(int information)
	{
		return new WDChaine(WDException.getDernierMessage());
	}

	/**
	 * Rend la main : pour un délai négatif les événements en attente sont traités, une fois pour
	 * -1, pendant environ -delai centièmes de seconde au-delà ; pour un délai positif le thread
	 * attend delai centièmes de seconde.
	 */
	public static void multitache(int delai)
	{
		if (delai < 0)
		{
			// Units are hundredths of a second: -50 sets the end time 500 ms after now.
			long fin = SystemClock.uptimeMillis() - delai * 10L;
			do
				EventLoop.processEvents();
			while (delai < -1 && SystemClock.uptimeMillis() < fin);
		}
		else if (delai > 0)
		{
			try
			{
				// A delay of 20 sleeps for 200 ms.
				Thread.sleep(delai * 10L);
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag that the exception cleared, so that callers further
				// up can still see it.
				Thread.currentThread().interrupt();
			}
		}
	}
}
