/*
 * Holds one search result as three strings and answers the framework's member lookups by
 * lower-case name or by position, passing anything else to the parent.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.poo.WDClasse;
import fr.pcsoft.wdjava.framework.poo.WDStructure;

class GWDCstructResultatRecherche extends WDStructure
{
  public WDObjet mWD_sTitre = new WDChaineA();
  public WDObjet mWD_sURL = new WDChaineA();
  public WDObjet mWD_sDescription = new WDChaineA();

  public GWDCstructResultatRecherche()
  {
  }

  // Member names are looked up in lower case
  protected WDObjet getMembreByName(String name)
  {
    if (name.equals("stitre"))
      return this.mWD_sTitre;
    // The key is "surl", all in lower case, matching the field's name lowered; any other spelling
    // falls through to the parent.
    if (name.equals("surl"))
      return this.mWD_sURL;
    if (name.equals("sdescription"))
      return this.mWD_sDescription;
    return super.getMembreByName(name);
  }

  protected boolean getMembreByIndex(int index, WDClasse.Membre membre)
  {
    boolean found = true;
    // With only three own members, the parent offset is 3, not 5: index 3 maps to the parent's
    // index 0 and index 4 to its index 1.
    switch (index)
    {
    case 0:
      membre.m_refMembre = this.mWD_sTitre;
      membre.m_strNomMembre = "mWD_sTitre";
      membre.m_bStatique = false;
      break;
    case 1:
      membre.m_refMembre = this.mWD_sURL;
      membre.m_strNomMembre = "mWD_sURL";
      membre.m_bStatique = false;
      break;
    case 2:
      membre.m_refMembre = this.mWD_sDescription;
      membre.m_strNomMembre = "mWD_sDescription";
      membre.m_bStatique = false;
      break;
    default:
      // Indexes past this structure's own members belong to the parent
      found = super.getMembreByIndex(index - 3, membre);
      break;
    }
    return found;
  }
}
