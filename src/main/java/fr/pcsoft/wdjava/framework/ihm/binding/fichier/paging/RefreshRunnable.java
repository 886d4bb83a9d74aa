/*
 * Drives a repeating page refresh for a TimedFileBinding on the bound component's handler,
 * re-posting itself after refreshDelay milliseconds while running.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging;

import fr.pcsoft.wdjava.framework.ihm.handler.HandlerUtils;

class RefreshRunnable implements Runnable {
	
	final TimedFileBinding binding;
	protected boolean isRunning=false;
	
	RefreshRunnable(TimedFileBinding pBinding){
		binding=pBinding;
		isRunning=false;
	}

	public void stop() {
		isRunning=false;
		// le passage déjà programmé n'a plus lieu
		HandlerUtils.getHandler(binding.boundField.getCompPrincipal()).removeCallbacks(this);
	}

	public void start() {
		isRunning=true;
		run();
	}

	public final boolean isRunning(){
		return isRunning;
	}

	@Override
	public void run() {
		binding.refreshPage();
		// refreshPage can stop this runnable itself when it reaches end of file, so the flag is
		// read afterwards to end the cycle.
		if(isRunning){
			// nouveau passage après le délai de rafraîchissement
			HandlerUtils.getHandler(binding.boundField.getCompPrincipal()).postDelayed(this, binding.refreshDelay);
		}
	}
}
