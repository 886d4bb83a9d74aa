/*
 * A FOR ALL loop calls testParcours before each pass, reads the loop variable through
 * getVariableParcours, and calls finParcours once after the last pass.
 */
package fr.pcsoft.wdjava.framework.pourtout;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Parcours d'un POUR TOUT : testParcours avance sur l'élément suivant tant qu'il en reste.
 */
public interface IWDParcours
{
	boolean testParcours();

	WDObjet getVariableParcours();

	void finParcours();
}
