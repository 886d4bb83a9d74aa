/*
 * Describes REQ_BilletListe, which returns all Billet rows of one feed sorted by DatePublication,
 * newest first. It gives the query both as SQL text and as a clause tree built in initArbre. The
 * tree mirrors the text clause by clause: nine SELECT columns, FROM Billet, a WHERE comparing
 * Billet.IDFluxRSS with the pIDFluxRSS parameter, the ORDER BY, and a limit clause. It differs
 * from REQ_BilletDernier in its wider column list and its limit settings. The file-name lookups
 * report the single file read.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.framework.hf.requete.EWDOptionRequete;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR;
import fr.pcsoft.wdjava.framework.hf.requete.WDInvalidSQLException;

/// @cond NODOC
public class GWDRREQ_BilletListe extends WDDescRequeteWDR
{
@Override
public String getNomLogique()
{
	return "REQ_BilletListe";
}

@Override
public String getCodeSQLOriginal()
{
	// The columns appear in the same order as the Rubrique objects added in initArbre, and the
	// INDEX_RUB value below agrees with that order.
	return " SELECT  Billet.IDBillet AS IDBillet,	 Billet.Titre AS Titre,	 Billet.Description AS Description,	 Billet.DatePublication AS DatePublication,	 Billet.Lu AS Lu,	 Billet.IDFluxRSS AS IDFluxRSS,	 Billet.Image AS Image,	 Billet.Favoris AS Favoris,	 Billet.Lien AS Lien  FROM  Billet  WHERE   Billet.IDFluxRSS = {pIDFluxRSS#0}  ORDER BY  DatePublication DESC";
}

@Override
public Requete initArbre() throws WDInvalidSQLException
{
	Select clauseSelect;
	Rubrique rub1;
	Rubrique rub2;
	Rubrique rub3;
	Rubrique rub4;
	Rubrique rub5;
	Rubrique rub6;
	Rubrique rub7;
	Rubrique rub8;
	From clauseFrom;
	Fichier fic1;
	Requete requete1;
	Where clauseWhere;
	Expression exp1;
	Rubrique rub9;
	Parametre pparam1;
	OrderBy clauseOrderBy;
	Rubrique rub10;
	// No separate variable exists for the Lien column; rub9 holds it first and is later reassigned
	// for the WHERE column.
	Limit clauseLimit;
	
	//SELECT ...
	clauseSelect = new Select();
	clauseSelect.setType(1);
	rub1 = new Rubrique();
	rub1.setNom("IDBillet");
	rub1.setAlias("IDBillet");
	rub1.setNomFichier("Billet");
	rub1.setAliasFichier("Billet");
	clauseSelect.ajouterElement(rub1);
	rub2 = new Rubrique();
	rub2.setNom("Titre");
	rub2.setAlias("Titre");
	rub2.setNomFichier("Billet");
	rub2.setAliasFichier("Billet");
	clauseSelect.ajouterElement(rub2);
	rub3 = new Rubrique();
	rub3.setNom("Description");
	rub3.setAlias("Description");
	rub3.setNomFichier("Billet");
	rub3.setAliasFichier("Billet");
	clauseSelect.ajouterElement(rub3);
	rub4 = new Rubrique();
	rub4.setNom("DatePublication");
	rub4.setAlias("DatePublication");
	rub4.setNomFichier("Billet");
	rub4.setAliasFichier("Billet");
	clauseSelect.ajouterElement(rub4);
	rub5 = new Rubrique();
	rub5.setNom("Lu");
	rub5.setAlias("Lu");
	rub5.setNomFichier("Billet");
	rub5.setAliasFichier("Billet");
	clauseSelect.ajouterElement(rub5);
	rub6 = new Rubrique();
	rub6.setNom("IDFluxRSS");
	rub6.setAlias("IDFluxRSS");
	rub6.setNomFichier("Billet");
	rub6.setAliasFichier("Billet");
	clauseSelect.ajouterElement(rub6);
	rub7 = new Rubrique();
	rub7.setNom("Image");
	rub7.setAlias("Image");
	rub7.setNomFichier("Billet");
	rub7.setAliasFichier("Billet");
	clauseSelect.ajouterElement(rub7);
	rub8 = new Rubrique();
	rub8.setNom("Favoris");
	rub8.setAlias("Favoris");
	rub8.setNomFichier("Billet");
	rub8.setAliasFichier("Billet");
	clauseSelect.ajouterElement(rub8);
	rub9 = new Rubrique();
	rub9.setNom("Lien");
	rub9.setAlias("Lien");
	rub9.setNomFichier("Billet");
	rub9.setAliasFichier("Billet");
	clauseSelect.ajouterElement(rub9);
	//FROM ...
	clauseFrom = new From();
	fic1 = new Fichier();
	fic1.setNom("Billet");
	fic1.setAlias("Billet");
	clauseFrom.ajouterElement(fic1);
	requete1 = new Requete(1);
	requete1.ajouterClause(clauseSelect);
	requete1.ajouterClause(clauseFrom);
	clauseWhere = new Where();
	exp1 = new Expression(9, "=", "Billet.IDFluxRSS = {pIDFluxRSS}");
	// Reassigning rub9 leaves the Lien Rubrique already added to the SELECT in place, because only
	// the variable now points at a new object.
	rub9 = new Rubrique();
	rub9.setNom("Billet.IDFluxRSS");
	rub9.setAlias("IDFluxRSS");
	rub9.setNomFichier("Billet");
	rub9.setAliasFichier("Billet");
	exp1.ajouterElement(rub9);
	pparam1 = new Parametre();
	pparam1.setNom("pIDFluxRSS");
	exp1.ajouterElement(pparam1);
	clauseWhere.ajouterElement(exp1);
	requete1.ajouterClause(clauseWhere);
	clauseOrderBy = new OrderBy();
	rub10 = new Rubrique();
	rub10.setNom("DatePublication");
	rub10.setAlias("DatePublication");
	rub10.setNomFichier("Billet");
	rub10.setAliasFichier("Billet");
	rub10.ajouterOption(EWDOptionRequete.TRI, "1");
	// The value 3 is DatePublication's zero-based place in the select list (IDBillet 0, Titre 1,
	// Description 2, DatePublication 3).
	rub10.ajouterOption(EWDOptionRequete.INDEX_RUB, "3");
	clauseOrderBy.ajouterElement(rub10);
	requete1.ajouterClause(clauseOrderBy);
	clauseLimit = new Limit();
	// These are type 0 with -1 records, not the type 3 with one record used by REQ_BilletDernier.
	// The SQL text here carries no LIMIT.
	clauseLimit.setType(0);
	clauseLimit.setNbEnregs(-1);
	clauseLimit.setOffset(0);
	requete1.ajouterClause(clauseLimit);
	return requete1;
}

@Override
public String getNomFichier(int indice)
{
	switch(indice)
	{
		case 0 :
		{
			return "Billet";
		}
	}
	// Any index other than 0 returns null, because the query reads only Billet.
	return null;
}

@Override
public String getAliasFichier(int indice)
{
	switch(indice)
	{
		case 0 :
		{
			return "Billet";
		}
	}
	return null;
}

}
/// @endcond
