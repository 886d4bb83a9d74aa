package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ liste (zone répétée) vu par le chargeur de ses lignes.
 */
public interface ListField
{
	/** Redessine la liste ; nPosition : première ligne (à partir de 1) à montrer. */
	void listeAffiche(int nPosition);

	/** Amène la ligne nLigne (à partir de 1) à l'affichage ; renvoie cette ligne. */
	int getPosition(int nLigne);
}
