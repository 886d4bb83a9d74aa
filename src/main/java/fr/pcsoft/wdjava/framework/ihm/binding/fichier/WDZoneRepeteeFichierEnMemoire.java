/*
 * Serves a repeated zone filled from a file held in memory, with a file scroller created by
 * creerScroller and reached through getScrollerFichier. Reads by index and value changes past the
 * displayed record count first wait for that scroller to refresh. Break bindings are tied to a
 * file search context when one with a rubrique exists, otherwise the inherited binding is used.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.liaison.ContexteRecherche;
import fr.pcsoft.wdjava.framework.hf.ContexteFichier;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging.RepeatedZoneFileBinding;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging.ScrollerFichier;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.paging.TimedFileBinding;
import fr.pcsoft.wdjava.framework.ihm.LiaisonRupture;
import fr.pcsoft.wdjava.framework.ihm.LiaisonRuptureFichier;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;
import fr.pcsoft.wdjava.framework.ihm.zr.WDRuptureZR;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 *
 * <pre>
 *    Classe decrivant une zone répétée fichier en memoire.
 * </pre>
 */
public class WDZoneRepeteeFichierEnMemoire
  extends FileZoneSource
{


  /**
   * Valeur utilisée pour préfixer le nom de l'attribut associé a la liason fichier de la zone répétée.
   */
  private static final String attributPrefix = decodeString(toXorCharArray(""));


  /**
   *
   * Méthode de débrouillage de la chaine.
   */
  private static String decodeString(char[] pElementsChaine) {
    int position;
    char  carCourant;
    char[] elementsChaine=pElementsChaine;
    int longueur = elementsChaine.length;
      for (position = 0;
           longueur > position;
           position++) {
        // On applique un filtre en fonction de la position du caractere
        carCourant = elementsChaine[position];
        // Each character is XORed in place with a key picked by its position modulo 5, so the keys
        // repeat every five characters; position 7, for example, gives 7 % 5 = 2 and uses the
        // third key.
        switch (position % 5) {
          case 0:
            carCourant ^= 24;
            break;
          case 1:
            carCourant ^= 65;
            break;
          case 2:
            carCourant ^= 91;
            break;
          case 3:
            carCourant ^= 12;
            break;
          default:
            carCourant ^= 97;
            break;
        }
        elementsChaine[position]=carCourant;
      }

    return new String(elementsChaine).intern();
  }


    /**
     * Convertit la chaine en tableau de caracteres à débrouiller.
     */
    private static char[] toXorCharArray(String pElements) {
      char[] chrAttributs=pElements.toCharArray();
      // Only a one-character input gets this extra XOR; empty and longer inputs pass through
      // unchanged.
      if (chrAttributs.length == 1) {
        chrAttributs[0]^=97;
      }
      return chrAttributs;
    }

  @Override
  protected LiaisonRupture creerLiaisonRupture(WDRuptureZR descripteurRupture,WDRuptureZR descripteurRuptureSecondaire,String affichageRupture) {
    // The break key is the file name followed by the break display text; with no file on the
    // scroller it stays null and the inherited binding is returned.
    String fic = getScrollerFichier().getFichier() == null ? null : getScrollerFichier().getFichier().getNom() + "" + affichageRupture;
    if (fic != null) {
      ContexteRecherche ctx = WDAppelContexte.getOrCreateContexte(ContexteFichier.class).getContexteRecherche(fic);
      // A file break binding is built only when the search context names a rubrique, and the new
      // attribute is tied to that context.
      if (ctx.getRubrique() != null) {
        WDAttributZR liaisonFichier = creerAttribut(attributPrefix+fic,null,null);
        liaisonFichier.setLiaisonFichier(ctx);
        return new LiaisonRuptureFichier(this,descripteurRupture,descripteurRuptureSecondaire,liaisonFichier);
      }
    }
    // Sinon, liaison de rupture standard
    return super.creerLiaisonRupture(descripteurRupture,descripteurRuptureSecondaire,affichageRupture);
  }

  @Override
  protected ScrollerFichier creerScroller() {
    return new RepeatedZoneFileBinding(this);
  }


  @Override
  public WDObjet get(int index) {
    // Indexes above the displayed record count may not be loaded yet, so this blocks until the
    // scroller refreshes; if the scroller is not a TimedFileBinding the cast throws
    // ClassCastException.
    if (index>getNbEnregAffiche()) {
      ((TimedFileBinding)getScrollerFichier()).waitForRefresh();
    }
    return super.get(index);
  }

  @Override
  public WDEntier getTypeRemplissage() {
    return new WDEntier(2);
  }

  @Override
  public boolean isAccesDirect() {
    return false;
  }

  @Override
  public void setValeur(int valeur) {
    // Same wait as in get, so the value is set only after the records up to it have been
    // refreshed.
    if (valeur>getNbEnregAffiche()) {
      ((TimedFileBinding)getScrollerFichier()).waitForRefresh();
    }
    super.setValeur(valeur);
  }


}
