package fr.pcsoft.wdjava.framework.xml;

public class QName {
  // Debug
  private static final boolean DEBUG = false;

  // Valeurs par défaut des noms
  private static final String EMPTY_NAMESPACE = "";
  private static final String EMPTY_VALUE = "";

  /**
   * URI de l'espace de noms (vide si aucun)
   */
  private final String namespaceUri;

  /**
   * Nom local, sans préfixe
   */
  private final String localName;

  /**
   * Préfixe (vide si aucun), sans effet sur la comparaison
   */
  private final String prefix;

  /**
   * Constructeur
   */
  public QName(String nomLocal) {
    this(EMPTY_NAMESPACE, nomLocal, EMPTY_VALUE);
  }

  /**
   * Constructeur
   */
  public QName(String namespace, String nomLocal) {
    this(namespace, nomLocal, EMPTY_VALUE);
  }

  /**
   * Constructeur
   */
  public QName(String namespace, String nomLocal, String prefixe) {
    namespaceUri = namespace == null ? EMPTY_VALUE : namespace;
    localName = nomLocal == null ? EMPTY_VALUE : nomLocal;
    prefix = prefixe == null ? EMPTY_VALUE : prefixe;
  }

  /**
   * Returns the value of the prefix
   * 
   * @return String
   */
  public final String getPrefix() {
    return prefix;
  }

  /**
   * Returns the value of the namespaceUri
   * 
   * @return String
   */
  public final String getNamespaceUri() {
    return namespaceUri;
  }

  /**
   * Returns the value of the localName
   * 
   * @return String
   */
  public final String getLocalName() {
    return localName;
  }

  @Override
  public boolean equals(Object another) {
    boolean retour = false;
    if (another instanceof QName) {
      QName autre = (QName) another;
      // Le préfixe n'intervient pas dans la comparaison
      if ((namespaceUri.equalsIgnoreCase(autre.namespaceUri)) && (localName.equalsIgnoreCase(autre.localName))) {
        retour = true;
      }
    }
    return retour;
  }

  @Override
  public int hashCode() {
    return (namespaceUri.toLowerCase().hashCode() ^ localName.toLowerCase().hashCode());
  }
}
