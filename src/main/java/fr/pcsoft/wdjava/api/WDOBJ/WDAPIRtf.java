/*
 * Converts HTML to plain text wrapped in a WDChaine. It first fetches a context by a key computed
 * once at class load, then calls finExecFoncWL on that context in a finally block, so the step
 * runs even when conversion throws.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.contexte.ContexteManager;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.html.HtmlConverter;

public class WDAPIRtf {
  private static final String contexteKey = decrypt(toCharArray(""));

  public static WDChaine htmlVersTexte(String html) {
    final WDContexte contexte = ContexteManager.getContexte(contexteKey);
    try {
      return new WDChaine(HtmlConverter.toText(html));
    } finally {
      contexte.finExecFoncWL();
    }
  }

  // Démasque une chaîne par XOR avec une clé de cinq caractères
  private static String decrypt(final char[] array) {
    // Key characters repeat every five positions: index 7 gives 7 % 5 = 2 and uses 'Z', like index
    // 2.
    for (int length = array.length, i = 0; length > i; ++i) {
      switch (i % 5) {
        case 0: {
          array[i] ^= ';';
          continue;
        }
        case 1: {
          array[i] ^= '<';
          continue;
        }
        case 2: {
          array[i] ^= 'Z';
          continue;
        }
        case 3: {
          array[i] ^= '-';
          continue;
        }
        default: {
          array[i] ^= 'h';
          continue;
        }
      }
    }
    // Interning makes equal results share one String instance.
    return new String(array).intern();
  }

  private static char[] toCharArray(String string) {
    final char[] charArray = string.toCharArray();
    // A one-character input gets an extra XOR with 'h' here before decrypt applies ';' at index 0.
    if (charArray.length == 1) {
      charArray[0] ^= 'h';
    }
    return charArray;
  }

}
