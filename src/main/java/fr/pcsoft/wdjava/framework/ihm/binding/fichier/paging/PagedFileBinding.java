package fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.HFRecord;
import fr.pcsoft.wdjava.framework.ihm.ListField;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.FileBinding;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public abstract class PagedFileBinding extends BaseFileBinding {

	/**
	 * Durée de rafraîchissement de la page 
	 * */
	protected int refreshDelay = 50;
	
	private final static String[] messageKeys = {
		decrypt(stringToChars("")),
		decrypt(stringToChars("")),
	    decrypt(stringToChars("")),
	    decrypt(stringToChars(""))
	};
	
	private static String decrypt(char[] search) {
		int tl=search.length;
		for (int i = 0; tl>i; ++i) {
			switch(i % 5){
				case 0: search[i]^=0x7c;break;
				case 1: search[i]^=0x50;break;
				case 2: search[i]^=0x12;break;
				case 3: search[i]^=0x58;break;
				default: search[i]^=0x0d;break;
			}
		}
		return new String(search).intern();
	}
	private static char[] stringToChars(String in) {
		char[] tab=in.toCharArray();
		if (tab.length == 1){
			tab[0]^=13;
		}
		return tab;
	}

	/**
	 * Nombre d'enregistrements récupérés dans le fichier avant de rafraîchir la page 
	 * */
	protected int batchSize=0;
	
	public PagedFileBinding(FileBinding zoneAdapter) {
		super(zoneAdapter);
	}
	
	/**
	 * Arrêt de la tâche de rafraîchissement
	 * */
	protected abstract void stopRefresh();
	
	/**
	 * Rafraîchissement de la page courante
	 * */
	protected void refreshPage(){
		if(hasSource()){
			boolean debutPosition=true;
			boolean lastRecordFound=false;
			// il y a des enregistrements
			if (file.getCurrentRecord()!=null) {
				debutPosition=false;
			} else {
				this.dataAccess.readFirst(file, readForward,true, 16384L);
			}
			int sauveEnreg=getDataAccess().savePosition(file);
			for(int i=boundField.getNbEnregAffiche()-1;i>=0;--i) {
				int posEnreg=boundField.getPositionHFEnreg(i);
				if(posEnreg>=0) {
					// on a trouvé l'enregistrement avec une position valide
					if(getDataAccess().restorePosition(posEnreg,2)){
						lastRecordFound=true;
						break;
					}
				}
			}
			
			if(!lastRecordFound){
				// on replace la position en début de fichier
				if(!debutPosition){
					this.dataAccess.readFirst(file, readForward,true, 16384L);
				}
			}
			else{
				// on prend le prochain enregistrement
				this.dataAccess.readNext(file, readForward,true, 1L, 0L);
			}
			fetchRecords(true,true);
			if(sauveEnreg>=0){
				// on recale l'enregistrement de la position précédente
				getDataAccess().restorePosition(sauveEnreg,0);
			}
		}
	}
	
	/**
	 * Démarre la tâche de rafraichissement
	 * */
	protected abstract void startRefresh();
	
	/**
	 * Reprend la tâche de rafraichissement
	 * */	 
	protected abstract void resumeRefresh();

	/**
	 * Attends la fin de la tâche de rafraîchissement
	 * */	 
	public abstract void waitForRefresh();

	@Override
	public int attachSource(HFRecord enregistrement,String cellule, boolean orderDesc,int maxRecords){
		return 0;
	}

	@Override
	public int seekRecords(boolean gotoFrom,boolean doFetch){
		if(gotoFrom) dataAccess.prepareRead(file,16384);
		if(!dataAccess.isSequentialAccess()){
			Object[] oldPosition=dataAccess.getSavedPosition();
			if(oldPosition==null && !dataAccess.readFirst(file, readForward, true, 16384L)) {
				((ListField)boundField).listeAffiche(1);
				return -1;
			}
		}
		int position;
		try {
			position = dataAccess.getRelativePosition(file, 1041);
		} catch (WDException e) {
			if (dataAccess.isSequentialAccess() && (WDException.getCode() == 70019)) {
				// on repart du début puis on relit la position
				if (!dataAccess.readFirst(file, readForward, true, 16384L)) {
					((ListField)boundField).listeAffiche(1);
					return -1;
				}
				position = dataAccess.getRelativePosition(file, 1041);
			} else {
				throw e;
			}
		}
		// position exprimée en millièmes à partir du début
		if(!readForward){
			position=1000-position;
		}
		int nbEnrg;
		if(position>-1) {
			nbEnrg=position * getRecordCount() / 1000;
			if(readForward){
				nbEnrg--;
			} else {
				nbEnrg++;
			}
			if(nbEnrg<1000){
				// on compte les enregistrements en lisant dans le sens inverse
				int sauveEnreg=dataAccess.savePosition(file);
				dataAccess.readNext(file, !readForward, true, 1L, 0L);
				nbEnrg=0;
				while(!dataAccess.isEndOfFile()){
					nbEnrg++;
					dataAccess.readNext(file, !readForward, true, 1L, 0L);
				}
				// on retourne au point de départ
				dataAccess.restorePosition(sauveEnreg,0);
			}
			goToPosition(nbEnrg);
		}
		else{
			((ListField)boundField).listeAffiche(1);
			nbEnrg=-1;
		}
		return nbEnrg;
	}

	@Override
	public void onPositionChanged(int newPos,boolean insert,boolean update){
	}
	
	@Override
	public boolean acceptsObject(WDObjet objet){
		return false;
	}

	@Override
	public Object getItem(int position){
		int effectiveSize = boundField.getNbEnregAffiche();
		if(position<0 || position>=effectiveSize){
			if(boundField.isVide()){
				WDErreurManager.reportError(WDMSG.getMessage(messageKeys[1]) + '\n' + WDMSG.formatMessage(messageKeys[2], boundField.getNomChampLie(), String.valueOf(position + 1)));
			}
			WDErreurManager.reportError(WDMSG.formatMessage(messageKeys[3],boundField.getNomChampLie())+'\n'+WDMSG.formatMessage(messageKeys[0],""+position,boundField.getNomChampLie(),"",String.valueOf(effectiveSize)));
			return null;
		}
		return boundField.getElement(position);
	}
	
	/**
	 * Récupère les infos des enregistrements 
	 * */
	@Override
	protected void fetchRecords(boolean refreshAll,boolean gotoFirst){
		if(!dataAccess.isEndOfFile()) {
			long interval = refreshDelay / 2;
			int oldPos;
			long start_time = System.currentTimeMillis();
			//.. on boucle jusqu'à la fin de fichier
			for (int i = 0; (i <= batchSize || batchSize==-1) && !dataAccess.isEndOfFile(); ++i) {
				oldPos = this.dataAccess.savePosition(file);
				addRecord(boundField.getNbEnregAffiche(), oldPos);
				dataAccess.readNext(file, readForward,true, 1L, 0L);
			}
			long dur = System.currentTimeMillis() - start_time;
			// -1 (sans limite) reste tel quel ; 0 (un enregistrement) grandit aussi
			if (dur < interval && batchSize != -1)
				batchSize = Math.max(1, batchSize) * 2;
		}
		else{	// On est a la fin du fichier
			stopRefresh();
			onFinish();
		}
	}

	@Override
	public void goToPosition(int absPosition){
		if(this.dataAccess!=null && file!=null){
			stopRefresh();
			clearDisplay(true);
			if(absPosition >= 0){
				trimDisplay(boundField.getNbEnregAffiche() - absPosition, false);
				resumeRefresh();
				// on bouge le résultat à afficher
				((ListField)this.boundField).getPosition(absPosition+1);
			}
		}
	}

	@Override
	public void executeAction(String action){
		if (action.equalsIgnoreCase("")) {
			goToPosition(getCurrentIndex());
			return;
		}
		if (action.equalsIgnoreCase("")) {
			seekRecords(true,true);
			return;
		}
		// action par défaut sinon
		super.executeAction(action);
	}
		
	@Override
	protected void initBinding() {
		startRefresh();
		resumeRefresh();
	}
	
	@Override
	protected void reset() {
		stopRefresh();
		loadedCount = 0;
	}
	
	/**
	 * Mettre ici le code à réaliser une fois le chargement terminé
	 * */
	protected void onFinish(){
	}
	
	@Override
	protected void onRefresh() {
	}
}
