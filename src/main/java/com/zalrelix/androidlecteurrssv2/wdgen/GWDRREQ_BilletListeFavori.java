/*
 * Describes a stored query that reads nine columns of the Billet file, keeps the rows whose
 * Favoris equals the pFavoris parameter, and sorts them by DatePublication, newest first.
 * getCodeSQLOriginal returns that query as SQL text. initArbre builds the same query as a tree of
 * clauses: a Select of field nodes, a From holding the one file, a Where expression, an OrderBy
 * and a Limit. getNomFichier and getAliasFichier map file index 0, the only file the From clause
 * holds, to Billet.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.framework.hf.requete.EWDOptionRequete;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR;
import fr.pcsoft.wdjava.framework.hf.requete.WDInvalidSQLException;

public class GWDRREQ_BilletListeFavori extends WDDescRequeteWDR {

  @Override
  public String getNomLogique() {
    return "REQ_BilletListeFavori"; //$NON-NLS-1$
  }

  @Override
  public String getCodeSQLOriginal() {
    // The {pFavoris#0} placeholder pairs with the parameter node named pFavoris built in
    // initArbre, so renaming one means renaming the other.
    return " SELECT  Billet.IDBillet AS IDBillet,	 Billet.Titre AS Titre,	 Billet.Description AS Description,	 Billet.DatePublication AS DatePublication,	 Billet.Lu AS Lu,	 Billet.IDFluxRSS AS IDFluxRSS,	 Billet.Image AS Image,	 Billet.Favoris AS Favoris,	 Billet.Lien AS Lien  FROM  Billet  WHERE   Billet.Favoris = {pFavoris#0}  ORDER BY  DatePublication DESC"; //$NON-NLS-1$
  }

  @Override
  public Requete initArbre() throws WDInvalidSQLException {
		Select select;
		Rubrique rubrique;
		From from;
		Requete requete;
		Where where;
		Expression expression;
		Parametre parametre;
		OrderBy orderBy;
		Limit limit;
		
		select = new Select();
		select.setType(1);
  	
	  // Each select field node uses the column name as its alias and Billet as file and file
	  // alias. Nodes are appended in SQL column order, and the OrderBy index below relies on that
	  // order.
	  rubrique = new Rubrique();
	  rubrique.setNom("IDBillet");
	  rubrique.setAlias("IDBillet");
		rubrique.setNomFichier("Billet");
		rubrique.setAliasFichier("Billet");;
		select.ajouterElement(rubrique);
  	
	  rubrique = new Rubrique();
	  rubrique.setNom("Titre");
	  rubrique.setAlias("Titre");
		rubrique.setNomFichier("Billet");
		rubrique.setAliasFichier("Billet");;
		select.ajouterElement(rubrique);
  	
	  rubrique = new Rubrique();
	  rubrique.setNom("Description");
	  rubrique.setAlias("Description");
		rubrique.setNomFichier("Billet");
		rubrique.setAliasFichier("Billet");;
		select.ajouterElement(rubrique);
  	
	  rubrique = new Rubrique();
	  rubrique.setNom("DatePublication");
	  rubrique.setAlias("DatePublication");
		rubrique.setNomFichier("Billet");
		rubrique.setAliasFichier("Billet");;
		select.ajouterElement(rubrique);
  	
	  rubrique = new Rubrique();
	  rubrique.setNom("Lu");
	  rubrique.setAlias("Lu");
		rubrique.setNomFichier("Billet");
		rubrique.setAliasFichier("Billet");;
		select.ajouterElement(rubrique);
  	
	  rubrique = new Rubrique();
	  rubrique.setNom("IDFluxRSS");
	  rubrique.setAlias("IDFluxRSS");
		rubrique.setNomFichier("Billet");
		rubrique.setAliasFichier("Billet");;
		select.ajouterElement(rubrique);
  	
	  rubrique = new Rubrique();
	  rubrique.setNom("Image");
	  rubrique.setAlias("Image");
		rubrique.setNomFichier("Billet");
		rubrique.setAliasFichier("Billet");;
		select.ajouterElement(rubrique);
  	
	  rubrique = new Rubrique();
	  rubrique.setNom("Favoris");
	  rubrique.setAlias("Favoris");
		rubrique.setNomFichier("Billet");
		rubrique.setAliasFichier("Billet");;
		select.ajouterElement(rubrique);
  	
	  rubrique = new Rubrique();
	  rubrique.setNom("Lien");
	  rubrique.setAlias("Lien");
		rubrique.setNomFichier("Billet");
		rubrique.setAliasFichier("Billet");;
		select.ajouterElement(rubrique);
  	
		from = new From();
	  Fichier fichier;
			fichier = new Fichier();
		  fichier.setNom("Billet");
		  fichier.setAlias("Billet");
			from.ajouterElement(fichier);
		
	    
   	requete = new Requete(1);
  	requete.ajouterClause(select);
  	requete.ajouterClause(from);
		//-- La clause WHERE
		where = new Where();
	  // The expression's children follow the operand order of the text: the Favoris field node
	  // first, then the pFavoris parameter.
	  expression = new Expression(9, "=", "Billet.Favoris = {pFavoris}");
        
	    rubrique = new Rubrique();
	    // Unlike the select nodes, this name is qualified with the file, while the alias stays the
	    // bare column name.
	    rubrique.setNom("Billet.Favoris");
	    rubrique.setAlias("Favoris");
	    rubrique.setNomFichier("Billet");
	    rubrique.setAliasFichier("Billet");
		expression.ajouterElement(rubrique);

		parametre = new Parametre();
	  parametre.setNom("pFavoris");
		expression.ajouterElement(parametre);

		where.ajouterElement(expression);

        requete.ajouterClause(where);
		
		//-- La clause OrderBy
		orderBy = new OrderBy();
  	
      rubrique = new Rubrique();
	  rubrique.setNom("DatePublication");
	  rubrique.setAlias("DatePublication");
	  rubrique.setNomFichier("Billet");
	  rubrique.setAliasFichier("Billet");;
	  rubrique.ajouterOption(EWDOptionRequete.TRI, "1");
	  // Points at DatePublication by its zero-based place in the select list: IDBillet 0, Titre 1,
	  // Description 2, DatePublication 3. Inserting or reordering select fields means updating
	  // this value.
	  rubrique.ajouterOption(EWDOptionRequete.INDEX_RUB, "3");
					
      orderBy.ajouterElement(rubrique);
  	
     	
	  requete.ajouterClause(orderBy);
		
  	//-- On ajoute la clause LIMIT
  	limit = new Limit();
  	limit.setType(0);
  	limit.setNbEnregs(-1);
		limit.setOffset(0);
  	requete.ajouterClause(limit);

   	
  	return requete;
  }

	@Override
	public String getNomFichier(int indiceFichier) {
		// Any index other than 0 falls through the switch and returns null.
		String nomFichier = null;
		switch(indiceFichier) {
			case 0 : nomFichier = "Billet"; //$NON-NLS-1$
			break;
		}
		return nomFichier ;
	}
	
	@Override
	public String getAliasFichier(int indiceFichier) {
		String aliasFichier = null;
		switch(indiceFichier) {
			case 0 : aliasFichier = "Billet"; //$NON-NLS-1$
			break;
		}
		return aliasFichier ;
	}
  
}
