package fr.pcsoft.wdjava.framework;

/**
 * Désigne une procédure par son nom ("Classe.procedure"), donné par toString().
 */
public interface ProcedureRef
{
}
