/*
 * Gives fields a Handler bound to the main looper: one shared instance, created on first request.
 */
package fr.pcsoft.wdjava.framework.ihm.handler;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Handler du thread de l'interface pour un champ.
 */
public class HandlerUtils
{
	private static Handler ms_handlerPrincipal;

	/**
	 * Le handler du thread principal, le même pour toute vue, affichée ou non : une tâche postée
	 * peut ainsi toujours en être retirée.
	 */
	public static Handler getHandler(View vue)
	{
		// Created lazily from Looper.getMainLooper(), so the first call may come from any thread.
		// The view argument is never read.
		if (ms_handlerPrincipal == null)
			ms_handlerPrincipal = new Handler(Looper.getMainLooper());
		return ms_handlerPrincipal;
	}
}
