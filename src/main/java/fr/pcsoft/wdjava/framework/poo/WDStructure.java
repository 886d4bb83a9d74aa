package fr.pcsoft.wdjava.framework.poo;

/**
 * Structure WLangage : une classe sans méthode, copiée membre à membre.
 */
public abstract class WDStructure extends WDClasse
{
}
