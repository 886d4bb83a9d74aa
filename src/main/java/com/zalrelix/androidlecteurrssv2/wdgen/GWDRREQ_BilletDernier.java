/*
 * Describes REQ_BilletDernier, which picks the most recent Billet row for one feed id. The query
 * comes in two forms: the SQL text from getCodeSQLOriginal and an equivalent clause tree from
 * initArbre. The tree is assembled in SQL order, with three SELECT columns, FROM Billet, a WHERE
 * on the pIDFluxRSS parameter, ORDER BY DatePublication and a one-row limit. It is then returned
 * as one Requete.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.framework.hf.requete.EWDOptionRequete;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR;
import fr.pcsoft.wdjava.framework.hf.requete.WDInvalidSQLException;

/// @cond NODOC
public class GWDRREQ_BilletDernier extends WDDescRequeteWDR
{
@Override
public String getNomLogique()
{
	return "REQ_BilletDernier";
}

@Override
public String getCodeSQLOriginal()
{
	// The placeholder {pIDFluxRSS#0} names the same parameter that initArbre calls pIDFluxRSS, so
	// a rename has to touch both forms.
	return " SELECT  Billet.IDBillet AS IDBillet,	 Billet.IDFluxRSS AS IDFluxRSS,	 Billet.DatePublication AS DatePublication  FROM  Billet  WHERE   Billet.IDFluxRSS = {pIDFluxRSS#0}  ORDER BY  DatePublication DESC LIMIT 1 ";
}

@Override
public Requete initArbre() throws WDInvalidSQLException
{
	Select clauseSelect;
	Rubrique rub1;
	Rubrique rub2;
	Rubrique rub3;
	From clauseFrom;
	Fichier fic1;
	Requete requete1;
	Where clauseWhere;
	Expression exp1;
	Rubrique rub4;
	Parametre pparam1;
	OrderBy clauseOrderBy;
	Rubrique rub5;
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
	rub2.setNom("IDFluxRSS");
	rub2.setAlias("IDFluxRSS");
	rub2.setNomFichier("Billet");
	rub2.setAliasFichier("Billet");
	clauseSelect.ajouterElement(rub2);
	rub3 = new Rubrique();
	rub3.setNom("DatePublication");
	rub3.setAlias("DatePublication");
	rub3.setNomFichier("Billet");
	rub3.setAliasFichier("Billet");
	clauseSelect.ajouterElement(rub3);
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
	rub4 = new Rubrique();
	rub4.setNom("Billet.IDFluxRSS");
	rub4.setAlias("IDFluxRSS");
	rub4.setNomFichier("Billet");
	rub4.setAliasFichier("Billet");
	exp1.ajouterElement(rub4);
	pparam1 = new Parametre();
	pparam1.setNom("pIDFluxRSS");
	exp1.ajouterElement(pparam1);
	clauseWhere.ajouterElement(exp1);
	requete1.ajouterClause(clauseWhere);
	clauseOrderBy = new OrderBy();
	rub5 = new Rubrique();
	rub5.setNom("DatePublication");
	rub5.setAlias("DatePublication");
	rub5.setNomFichier("Billet");
	rub5.setAliasFichier("Billet");
	// The value 2 equals DatePublication's zero-based place in the select list (IDBillet 0,
	// IDFluxRSS 1, DatePublication 2), so it must move with any reordering.
	rub5.ajouterOption(EWDOptionRequete.TRI, "1");
	rub5.ajouterOption(EWDOptionRequete.INDEX_RUB, "2");
	clauseOrderBy.ajouterElement(rub5);
	requete1.ajouterClause(clauseOrderBy);
	clauseLimit = new Limit();
	clauseLimit.setType(3);
	// One record from offset 0 mirrors LIMIT 1 in the text. Combined with the descending date
	// sort, it yields only the feed's newest entry, or no row for a feed without entries.
	clauseLimit.setNbEnregs(1);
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
	// FROM names one file, so only index 0 exists and every other index yields null.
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
