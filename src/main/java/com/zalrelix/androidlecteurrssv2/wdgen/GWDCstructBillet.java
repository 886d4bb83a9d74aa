/*
 * Holds one entry's five values as framework objects and lets the framework find each one by
 * lower-case name or by position. Names that don't match and positions from five upward go to the
 * parent. The field list, the name checks and the index cases must change together.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.poo.WDClasse;
import fr.pcsoft.wdjava.framework.poo.WDStructure;

class GWDCstructBillet extends WDStructure
{
  /**
   * The lookups return these same field objects, so a write through a looked-up member changes
   * this structure.
   */
  public WDObjet mWD_sTitre = new WDChaineA();
  public WDObjet mWD_sDescription = new WDChaineA();
  public WDObjet mWD_dhDateHeure = new WDDateHeure();
  public WDObjet mWD_sLien = new WDChaineA();
  public WDObjet mWD_sImage = new WDChaineA();

  public GWDCstructBillet()
  {
  }

  // Member names are looked up in lower case
  protected WDObjet getMembreByName(String name)
  {
    // Matching is exact via equals, so "sTitre" misses every check here and goes to the parent.
    if (name.equals("stitre"))
      return this.mWD_sTitre;
    if (name.equals("sdescription"))
      return this.mWD_sDescription;
    if (name.equals("dhdateheure"))
      return this.mWD_dhDateHeure;
    if (name.equals("slien"))
      return this.mWD_sLien;
    if (name.equals("simage"))
      return this.mWD_sImage;
    return super.getMembreByName(name);
  }

  protected boolean getMembreByIndex(int index, WDClasse.Membre membre)
  {
    boolean found = true;
    // Cases 0 to 4 follow field declaration order. For example, index 6 reaches the default and
    // asks the parent for its index 1.
    switch (index)
    {
    case 0:
      membre.m_refMembre = this.mWD_sTitre;
      membre.m_strNomMembre = "mWD_sTitre";
      membre.m_bStatique = false;
      break;
    case 1:
      membre.m_refMembre = this.mWD_sDescription;
      membre.m_strNomMembre = "mWD_sDescription";
      membre.m_bStatique = false;
      break;
    case 2:
      membre.m_refMembre = this.mWD_dhDateHeure;
      membre.m_strNomMembre = "mWD_dhDateHeure";
      membre.m_bStatique = false;
      break;
    case 3:
      membre.m_refMembre = this.mWD_sLien;
      membre.m_strNomMembre = "mWD_sLien";
      membre.m_bStatique = false;
      break;
    case 4:
      membre.m_refMembre = this.mWD_sImage;
      membre.m_strNomMembre = "mWD_sImage";
      membre.m_bStatique = false;
      break;
    default:
      // Indexes past this structure's own members belong to the parent
      found = super.getMembreByIndex(index - 5, membre);
      break;
    }
    return found;
  }
}
