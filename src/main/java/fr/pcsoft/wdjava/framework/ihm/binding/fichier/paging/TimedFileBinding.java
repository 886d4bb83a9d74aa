/*
 * Implements the paged refresh hooks with a RefreshRunnable: startRefresh only creates it,
 * resumeRefresh restarts it, stopRefresh halts it, and waitForRefresh pumps events until it stops.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging;

import fr.pcsoft.wdjava.framework.ihm.binding.fichier.FileBinding;
import fr.pcsoft.wdjava.framework.ihm.events.EventLoop;

public class TimedFileBinding extends PagedFileBinding {

	private RefreshRunnable refresher=null;
	
	public TimedFileBinding(FileBinding zoneAdapter) {
		super(zoneAdapter);
	}

	/**
	 * Arrêt de la tâche de rafraîchissement
	 * */
	@Override
	protected void stopRefresh(){
		if(refresher!=null && refresher.isRunning()){
			refresher.stop();
		}
	}
	
	/**
	 * Démarre la tâche de rafraichissement
	 * */
	@Override
	protected void startRefresh(){
		refresher=new RefreshRunnable(this);
	}
	
	/**
	 * Reprend la tâche de rafraichissement
	 * */	 
	@Override
	protected void resumeRefresh(){
		if(refresher!=null) {			
			if(refresher.isRunning()){
				refresher.stop();
			}
			// The batch size resets to at least 20 records on each resume, so a page size of 8
			// gives 20, and fetchRecords' doubling starts over from there.
			batchSize = Math.max(20,getPageSize());
			refresher.start();
		}
	}

	@Override
	public void waitForRefresh(){
		if(refresher==null){
			return;
		}
		while(refresher.isRunning()){
			try{EventLoop.processEvents();}catch(Exception e){return;}
		}
	}
	
	@Override
	public void release(){
		super.release();
		stopRefresh();
		refresher=null;
	}

}
