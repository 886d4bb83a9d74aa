/*
 * Callback run by WDProjet.notifierFermeture when the project ends, before the project's own end
 * code.
 */
package fr.pcsoft.wdjava.framework.projet;

/**
 * Ecouteur de la fin du projet.
 */
public interface ProjectListener
{
	void onFermetureProjet();
}
