package fr.pcsoft.wdjava.framework.hf.requete;

/**
 * Options d'une rubrique de l'arbre d'une requête.
 */
public enum EWDOptionRequete
{
	/** Sens du tri : "1" décroissant. */
	TRI,
	/** Rang de la rubrique dans la liste du SELECT. */
	INDEX_RUB
}
