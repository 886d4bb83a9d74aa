package fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging;

import fr.pcsoft.wdjava.framework.ihm.RepeatedZoneField;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.FileBinding;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.FileZoneSource;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.RepeatedItem;

public class RepeatedZoneFileBinding extends TimedFileBinding {

	public RepeatedZoneFileBinding(FileBinding zoneAdapter) {
		super(zoneAdapter);
	}
	
	@Override
	protected Object createItem(int position) {
		Object tmpVal;
		if(((RepeatedZoneField)boundField).isZoneRepetee()){
			FileZoneSource zoneLiee = (FileZoneSource)boundField;
			tmpVal = new RepeatedItem(zoneLiee,zoneLiee.getValeurCelluleLiaisonFichier(),null);
			((RepeatedItem)tmpVal).setIndiceItem(position,false);
		}
		else{
			tmpVal = super.createItem(position);
		}
		return tmpVal;
	}


}
