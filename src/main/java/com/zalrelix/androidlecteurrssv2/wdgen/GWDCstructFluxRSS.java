/*
 * Describes one feed as five framework values: three strings, a buffer and an array whose elements
 * are GWDCstructBillet entries. Like the other structures, it answers member lookups by lower-case
 * name and by position, and passes unknown names and positions from five up to its parent. Its
 * position order differs from GWDCstructBillet's, since the link sits at position 1 here, so
 * callers using positions can't reuse indexes between the two structures.
 */
package com.zalrelix.androidlecteurrssv2.wdgen;

import fr.pcsoft.wdjava.framework.WDBuffer;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDTableauSimple;
import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.poo.WDClasse;
import fr.pcsoft.wdjava.framework.poo.WDStructure;

class GWDCstructFluxRSS extends WDStructure
{
  public WDObjet mWD_sTitre = new WDChaineA();
  public WDObjet mWD_sLien = new WDChaineA();
  public WDObjet mWD_sDescription = new WDChaineA();
  public WDObjet mWD_bufImage = new WDBuffer();
  /**
   * The allocator given to the array creates a new GWDCstructBillet on request and reports that
   * class, a fixed type code of 36 and a non-dynamic flag, which ties the array's element type to
   * the entry structure.
   */
  public WDObjet mWD_tabBillet = new WDTableauSimple(1, new int[] { 0 }, 0, new IWDAllocateur()
  {
    public WDObjet creerInstance()
    {
      return new GWDCstructBillet();
    }

    public Class getClasseWD()
    {
      return GWDCstructBillet.class;
    }

    public int getTypeWL()
    {
      return 36;
    }

    public boolean isDynamique()
    {
      return false;
    }
  });

  public GWDCstructFluxRSS()
  {
  }

  // Member names are looked up in lower case
  protected WDObjet getMembreByName(String name)
  {
    if (name.equals("stitre"))
      return this.mWD_sTitre;
    if (name.equals("slien"))
      return this.mWD_sLien;
    if (name.equals("sdescription"))
      return this.mWD_sDescription;
    if (name.equals("bufimage"))
      return this.mWD_bufImage;
    if (name.equals("tabbillet"))
      return this.mWD_tabBillet;
    return super.getMembreByName(name);
  }

  protected boolean getMembreByIndex(int index, WDClasse.Membre membre)
  {
    boolean found = true;
    switch (index)
    {
    case 0:
      membre.m_refMembre = this.mWD_sTitre;
      membre.m_strNomMembre = "mWD_sTitre";
      membre.m_bStatique = false;
      break;
    case 1:
      membre.m_refMembre = this.mWD_sLien;
      membre.m_strNomMembre = "mWD_sLien";
      membre.m_bStatique = false;
      break;
    case 2:
      membre.m_refMembre = this.mWD_sDescription;
      membre.m_strNomMembre = "mWD_sDescription";
      membre.m_bStatique = false;
      break;
    case 3:
      membre.m_refMembre = this.mWD_bufImage;
      membre.m_strNomMembre = "mWD_bufImage";
      membre.m_bStatique = false;
      break;
    case 4:
      membre.m_refMembre = this.mWD_tabBillet;
      membre.m_strNomMembre = "mWD_tabBillet";
      membre.m_bStatique = false;
      break;
    // Index 5 becomes the parent's index 0, and index 9 becomes its index 4.
    default:
      // Indexes past this structure's own members belong to the parent
      found = super.getMembreByIndex(index - 5, membre);
      break;
    }
    return found;
  }
}
