/*
 * Builds RepeatedItem entries when the bound field is a repeated zone, and falls back to the
 * inherited item creation otherwise.
 */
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
		if(((RepeatedZoneField)boundField).isZoneRepetee()){
			// In this branch the bound field must also be a FileZoneSource, or the cast throws
			// ClassCastException.
			FileZoneSource zoneLiee = (FileZoneSource)boundField;
			RepeatedItem item = new RepeatedItem(zoneLiee,zoneLiee.getValeurCelluleLiaisonFichier(),null);
			item.setIndiceItem(position,false);
			return item;
		}
		else{
			return super.createItem(position);
		}
	}


}
