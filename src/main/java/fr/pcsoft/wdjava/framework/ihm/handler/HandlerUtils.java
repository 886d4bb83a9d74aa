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

	/** Le handler de la vue, ou celui du thread principal quand la vue n'est pas (encore) affichée. */
	public static Handler getHandler(View vue)
	{
		Handler handler = vue != null ? vue.getHandler() : null;
		if (handler != null)
			return handler;
		if (ms_handlerPrincipal == null)
			ms_handlerPrincipal = new Handler(Looper.getMainLooper());
		return ms_handlerPrincipal;
	}
}
