package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ dont les lignes peuvent être celles d'une zone répétée.
 */
public interface RepeatedZoneField
{
	/** Vrai pour une zone répétée (ses lignes sont des RepeatedItem). */
	boolean isZoneRepetee();
}
