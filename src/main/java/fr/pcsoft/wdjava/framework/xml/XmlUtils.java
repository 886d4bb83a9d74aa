package fr.pcsoft.wdjava.framework.xml;

import fr.pcsoft.android.AndroidVersion;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.MissingFileException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.log.ErrorLog;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.ResourceLoader;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.utils.EncodingDetectorInputStream;
import fr.pcsoft.wdjava.framework.utils.EncodingHeader;
import fr.pcsoft.wdjava.framework.utils.FileUtils;
import fr.pcsoft.wdjava.framework.utils.NumberUtils;
import fr.pcsoft.wdjava.framework.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlUtils {
  // Chaines
  private static final String commentNodeName;
  private static final String[] encodedStrings = new String[] {
      decodeString(stringToChars("")),
      decodeString(stringToChars("")),
      decodeString(stringToChars("")),
      decodeString(stringToChars("")),
      decodeString(stringToChars("")),
      decodeString(stringToChars("")),
      decodeString(stringToChars("")),
      decodeString(stringToChars("")),
      decodeString(stringToChars("")),
      decodeString(stringToChars("")),
      decodeString(stringToChars(""))
  };

  /**
   * Déclaration d'une référence douce vers un analyseur XML (DocumentBuilder)
   */
  private static SoftReference<DocumentBuilder> builderCache = null;

  /**
   * Function parseQName.
   * 
   * @param target
   *          (Element)<BR>
   * @param attributeName
   *          (String)<BR>
   * @param defaultURI
   *          (String)<BR>
   * @return QName<BR>
   */
  public static final QName parseQName(Element target, String attributeName, String defaultURI) {
    QName result = null;
    String typeValue = getAttributeValue(attributeName, null, target);
    if (typeValue != null) {
      String prefix;
      String localName;
      int split = typeValue.indexOf(':');
      if (split != -1) {
        prefix = typeValue.substring(0, split);
      } else {
        prefix = null;
      }
      localName = typeValue.substring(split + 1);
      String namespace;
      if ((prefix == null) && (defaultURI != null)) {
        namespace = defaultURI;
      } else {
        namespace = lookupNamespace(target, prefix);
      }
      if (namespace != null) {
        result = new QName(namespace, localName);
      }
    }
    return result;
  }

  /**
   * Function toXmlName.
   * 
   * @param xmlName
   *          (String)<BR>
   * @return String<BR>
   */
  public static final String toXmlName(String xmlName) {
    xmlName = StringUtils.normalize(xmlName);
    // Conditions :
    // Le premier caractère doit être une lettre ou un souligné
    // Le nom doit ensuite comporter uniquement des lettres, des chiffres ou des traits d'union.
    StringBuffer retour = new StringBuffer(xmlName);
    int len = retour.length();
    char c;
    for (int i = 0; i < len; i++) {
      c = retour.charAt(i);
      if (!isValidXmlNameChar(c, i == 0)) {
        retour.setCharAt(i, '_');
      }
    }
    return retour.toString();
  }

  /**
   * Function getAttributeValue.
   * 
   * @param attributeName
   *          (String)<BR>
   * @param namespace
   *          (String)<BR>
   * @param target
   *          (Element)<BR>
   * @return String<BR>
   */
  public static final String getAttributeValue(String attributeName, String namespace, Element target) {
    Attr a;
    if (namespace != null) {
      a = target.getAttributeNodeNS(namespace, attributeName);
    } else {
      a = target.getAttributeNode(attributeName);
    }
    return a != null ? a.getValue() : null;
  }

  /**
   * Function lookupNamespace.
   * 
   * @param target
   *          (Node)<BR>
   * @param prefix
   *          (String)<BR>
   * @return String<BR>
   */
  public static String lookupNamespace(Node target, String prefix) {
    // Constantes
    final String defaultAttributeName = encodedStrings[9];
    final String prefixAttributeNamespace = encodedStrings[10];

    Node e;
    switch (target.getNodeType()) {
      case Node.ELEMENT_NODE:
        e = target;
        break;
      case Node.ATTRIBUTE_NODE:
        e = ((Attr) target).getOwnerElement();
        break;
      default:
        e = target.getParentNode();
    }
    String nsURI = null;
    while ((e != null) && (e.getNodeType() == Node.ELEMENT_NODE)) {
      nsURI = prefix == null ? getAttributeValue(defaultAttributeName, null, (Element) e) : getAttributeValue(prefix, prefixAttributeNamespace, (Element) e);
      if (nsURI != null) {
        break;
      }
      e = e.getParentNode();
    }
    return nsURI;
  }

  /**
   * Function getNodeName.
   * 
   * @param source
   *          (Node)<BR>
   * @param forceLocalName
   *          (boolean)<BR>
   * @return String<BR>
   */
  public static final String getNodeName(Node source, boolean forceLocalName) {
    String nodeName;
    switch (source.getNodeType()) {
      case Node.ATTRIBUTE_NODE:
      case Node.ENTITY_REFERENCE_NODE:
      case Node.DOCUMENT_NODE:
      case Node.ELEMENT_NODE:
      case Node.NOTATION_NODE:
      case Node.ENTITY_NODE:
        if (!forceLocalName || (source.getLocalName() == null)) {
          nodeName = source.getNodeName();
        } else {
          nodeName = source.getLocalName();
        }
        break;
      case Node.COMMENT_NODE:
        nodeName = commentNodeName;
        break;
      default:
        nodeName = "";
        break;
    }
    return nodeName;
  }

  /**
   * Function newDocumentBuilder.
   * 
   * @return DocumentBuilder<BR>
   */
  private static final DocumentBuilder newDocumentBuilder() {
    DocumentBuilder builder;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setExpandEntityReferences(false);
      factory.setIgnoringComments(false);
      factory.setNamespaceAware(true);
      factory.setValidating(false);

      builder = factory.newDocumentBuilder();
      builder.setEntityResolver(new EmptyEntityResolver());
    } catch (ParserConfigurationException e) {
      WDErreurManager.reportError(e.getMessage(), new String[] {
          WDMSG.getMessage(encodedStrings[0])
      });
      builder = null;
    }
    return builder;
  }

  /**
   * Function parseDocument.
   * 
   * @param builder
   *          (DocumentBuilder)<BR>
   * @param memo
   *          (WDObjet)<BR>
   * @param encodageDefaut
   *          (String)<BR>
   * @return Document<BR>
   */
  public static Document parseDocument(DocumentBuilder builder, WDObjet memo, String encodageDefaut) throws XmlException {
    try {
      Document retour;
      String texteXML;
      if (!memo.isMemoBinaire()) {
        String chaine = memo.getString();
        if (chaine == null) {
          texteXML = "";
        } else {
          texteXML = chaine.trim();
        }
        if (!texteXML.equals("")) {
          StringReader str_xml = null;
          try {
            str_xml = new StringReader(texteXML);
            InputSource is = new InputSource(str_xml);
            retour = builder.parse(is);
          } finally {
            if (str_xml != null) {
              str_xml.close();
            }
          }
        } else {
          // Si le mémo est vide, on retourne un document vide
          retour = builder.newDocument();
        }
      } else {
        byte[] bytesXML = memo.getDonneeBinaire();
        // On détecte le format à partir de l'en-tête des données
        EncodingHeader donneesEnTete = FileUtils.detectEncodingHeader(bytesXML);
        String encodage = null;
        if (donneesEnTete != null) {
          encodage = donneesEnTete.getEncoding();
        } else {
          // On utilise l'encodage du mémo
          if (memo.isUnicode()) {
            encodage = encodedStrings[1];
          } else {
            encodage = encodageDefaut;
          }
        }
        if ((encodage != null) && (!Charset.isSupported(encodage))) {
          encodage = System.getProperty(encodedStrings[2]);
        }

        if ((bytesXML != null) && (bytesXML.length > 0)) {
          ByteArrayInputStream bais = null;
          try {
            bais = new ByteArrayInputStream(bytesXML);
            if (donneesEnTete != null) {
              int longueurEnTete = donneesEnTete.getLength();
              byte[] pasUtiliser = new byte[longueurEnTete];
              bais.read(pasUtiliser);
            }
            InputSource is = new InputSource(bais);
            if (encodage != null) {
              is.setEncoding(encodage);
            }
            retour = builder.parse(is);
          } finally {
            if (bais != null) {
              bais.close();
            }
          }
        } else {
          // Si le mémo est vide, on retourne un document vide
          retour = builder.newDocument();
        }
      }
      return retour;
    } catch (Exception e) {
      throw new XmlException(WDMSG.getMessage(encodedStrings[3]), e.getMessage());
    }
  }

  /**
   * Function parseDocumentFromPath.
   * 
   * @param builder
   *          (DocumentBuilder)<BR>
   * @param chemin
   *          (String)<BR>
   * @return Document<BR>
   * @throws XmlException
   *           si le document ne peut pas être lu ou analysé
   */
  public static Document parseDocumentFromPath(DocumentBuilder builder, String chemin) throws XmlException {
    InputStream is = ResourceLoader.getResourceStream(chemin);
    if (is == null) {
      try {
        URL url = FileUtils.toURL(chemin, null);
        if (url == null) {
          throw new XmlException(encodedStrings[6]);
        }
        is = url.openStream();
      } catch (IOException e1) {
        throw new XmlException(e1.getMessage());
      }
    }

    Document retour = null;
    try {
      // Détection de l'encodage avant l'analyse
      is = new EncodingDetectorInputStream(is);
      ((EncodingDetectorInputStream) is).detectEncoding();
      InputSource source = new InputSource(is);
      source.setSystemId(chemin);
      if (((EncodingDetectorInputStream) is).getEncodingHeader() != null) {
        source.setEncoding(((EncodingDetectorInputStream) is).getEncodingHeader().getEncoding());
      }
      retour = builder.parse(source);
      // Gestion des exceptions
    } catch (IOException e) {
      throw new XmlException(e.getMessage());
    } catch (SAXException e) {
      throw new XmlException(WDMSG.getMessage(encodedStrings[3]), e.getMessage());
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) { /* Ne rien faire */ }
      }
    }
    return retour;
  }

  /**
   * Function applyHoneycombFix.
   * 
   * @param node
   *          (T)<BR>
   * @return <T extends Node> T<BR>
   */
  public static final <T extends Node> T applyHoneycombFix(T node) {
    if (!WDProjet.getInstance().isVersionCompatible(AndroidVersion.HONEYCOMB.getNumero())) {
      try {
        Field f = node.getClass().getDeclaredField(encodedStrings[4]);
        f.setAccessible(true);
        f.set(node, Boolean.TRUE);
      } catch (Exception e) {
        ErrorLog.logError(encodedStrings[5], e);
      }
    }
    return node;
  }

  /**
   * Function getChildAt.
   * 
   * @param node
   *          (Node)<BR>
   * @param index
   *          (int)<BR>
   * @param ignoreComments
   *          (boolean)<BR>
   * @return Node<BR>
   */
  public static Node getChildAt(Node node, int index, boolean ignoreComments) {
    Node enfant = node.getFirstChild();
    int compteur = 0;
    Node resultat = null;
    while (enfant != null) {
      // Si c'est un commentaire et qu'il faut l'ignorer
      if (ignoreComments && (enfant.getNodeType() == Node.COMMENT_NODE)) {
        // On ne le comptabilise pas dans les enfants
      } else {
        // On a bien la assez d'enfants (du côté du TYPE d'enfant)
        // On retourne le resultat.
        if (compteur == index) {
          resultat = enfant;
          break;
        }
        compteur++;
      }
      enfant = enfant.getNextSibling();
    }
    return resultat;
  }

  /**
   * Function getNextSiblingOfType.
   * 
   * @param node
   *          (Node)<BR>
   * @param desiredClass
   *          (Class<T>)<BR>
   * @return <T extends Node> T<BR>
   */
  @SuppressWarnings("unchecked")
  public static final <T extends Node> T getNextSiblingOfType(Node node, Class<T> desiredClass) {
    Node resultat = node.getNextSibling();
    while (resultat != null) {
      if (desiredClass.isInstance(resultat)) {
        return (T) resultat;
      }
      resultat = resultat.getNextSibling();
    }
    return null;
  }

  /**
   * Function isValidXmlNameChar.
   * 
   * @param c
   *          (char)<BR>
   * @param isFirst
   *          (boolean)<BR>
   * @return boolean<BR>
   */
  private static final boolean isValidXmlNameChar(char c, boolean isFirst) {
    boolean retour = false;
    // Conditions :
    // Le premier caractère doit être une lettre ou un souligné
    // Le nom doit ensuite comporter uniquement des lettres, des chiffres ou des traits d'union.
    if (c == '_') {
      retour = true;
    } else if ((c >= 'A') && (c <= 'Z')) {
      retour = true;
    } else if ((c >= 'a') && (c <= 'z')) {
      retour = true;
    } else if ((c > 0xBF) && (c != 0xD7) && (c != 0xF7)) {
      retour = true;
    } else if (!isFirst) {
      if (c == '-') {
        retour = true;
      } else if (c == '.') {
        retour = true;
      } else if ((c >= '0') && (c <= '9')) {
        retour = true;
      }
    }
    return retour;
  }

  /**
   * Function getTextContent.
   * 
   * @param element
   *          (Node)<BR>
   * @param ignoreCData
   *          (boolean)<BR>
   * @return String<BR>
   */
  private static final String getTextContent(Node element, boolean ignoreCData) {
    // Constantes
    final String charCodePattern = encodedStrings[8];

    String source;
    NodeList nodes = element.getChildNodes();
    // Si y a pas d'enfant on retourn une chaine vide
    // (Pas de CDATA ou de texte)
    if ((nodes == null) || (nodes.getLength() == 0)) {
      source = "";
    } else {
      StringBuffer resultat = new StringBuffer();
      boolean textFound = false;
      for (int i = 0; i < nodes.getLength(); i++) {
        Node feuille = nodes.item(i);
        short type = feuille.getNodeType();
        // Si c'est du TEXT :
        if ((type == Node.TEXT_NODE) || (ignoreCData && (type == Node.CDATA_SECTION_NODE))) {
          resultat.append(feuille.getNodeValue());
          textFound = true;
        } else if ((feuille.getNodeType() == Node.ENTITY_REFERENCE_NODE)
            && (feuille.getNodeName() != null)
            && (feuille.getNodeName().matches(charCodePattern))) {
          String code = feuille.getNodeName().substring(1);
          resultat.append((char) NumberUtils.toInt(code));
          textFound = true;
        } else if (textFound) {
          // Si du texte avait été trouvé et que l'on tombe sur un non-texte, on arrête la recherche
          break;
        }
      }
      source = resultat.toString();
    }
    return source;
  }

  /**
   * Function newDocument.
   * 
   * @return Document<BR>
   */
  public static Document newDocument() {
    DocumentBuilder docBuilder = newDocumentBuilder();
    return docBuilder.newDocument();
  }

  /**
   * Function parseDocumentFromFile.
   * 
   * @param builder
   *          (DocumentBuilder)<BR>
   * @param chemin
   *          (String)<BR>
   * @return Document<BR>
   */
  public static Document parseDocumentFromFile(DocumentBuilder builder, String chemin) throws XmlException, MissingFileException {
    EncodingDetectorInputStream reader = null;
    try {
      File fichier = FileUtils.toFile(chemin);
      if (!fichier.exists()) {
        throw new MissingFileException(WDMSG.formatMessage(encodedStrings[7], chemin));
      }
      // Détection de l'encodage avant l'analyse
      reader = new EncodingDetectorInputStream(new FileInputStream(fichier));
      reader.detectEncoding();
      InputSource source = new InputSource(reader);
      if (reader.getEncodingHeader() != null) {
        source.setEncoding(reader.getEncodingHeader().getEncoding());
      }
      return builder.parse(source);
    } catch (MissingFileException e1) {
      throw e1;
    } catch (Exception e1) {
      throw new XmlException(WDMSG.getMessage(encodedStrings[3]), e1.getMessage());
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) { /* Ne rien faire */ }
      }
    }
  }

  /**
   * Function getFirstChildOfType.
   * 
   * @param parent
   *          (Node)<BR>
   * @param desiredClass
   *          (Class<T>)<BR>
   * @return <T extends Node> T<BR>
   */
  @SuppressWarnings("unchecked")
  public static final <T extends Node> T getFirstChildOfType(Node parent, Class<T> desiredClass) {
    Node enfant = parent.getFirstChild();
    while (enfant != null) {
      if (desiredClass.isInstance(enfant)) {
        return (T) enfant;
      }
      enfant = enfant.getNextSibling();
    }
    return null;
  }

  /**
   * Test si le noeud est du TEXT (classique ou CDATA).
   * 
   * @param node
   *          Noeud à tester
   * @return TRUE si le noeud est du TEXT, FALSE sinon
   */
  public static final boolean isTextNode(Node node) {
    short nodeType = node.getNodeType();
    return (nodeType == Node.TEXT_NODE) || (nodeType == Node.CDATA_SECTION_NODE);
  }

  /**
   * Function getTextValue.
   * 
   * @param node
   *          (Node)<BR>
   * @param useCData
   *          (boolean)<BR>
   * @return String<BR>
   */
  public static final String getTextValue(Node node, boolean useCData) {
    String source = "";
    switch (node.getNodeType()) {
      case Node.TEXT_NODE:
      case Node.ATTRIBUTE_NODE:
        // Dans ce cas la il ne devrait pas y avoir d'enfants, on retourne juste
        // le texte
      case Node.CDATA_SECTION_NODE:
        source = node.getNodeValue();
        break;
      case Node.COMMENT_NODE:
        source = "";
        break;
      case Node.ELEMENT_NODE:
        source = getTextContent(node, useCData);
        break;
      default:
        break;
    }
    if (source == null) {
      source = "";
    }
    return source;
  }

  public static final DocumentBuilder getCachedDocumentBuilder() {
    DocumentBuilder builder = null;
    if (builderCache != null) {
      builder = builderCache.get();
    }

    if (builder == null) {
      builder = newDocumentBuilder();
      builderCache = new SoftReference<DocumentBuilder>(builder);
    }
    return builder;
  }

  /**
   * Supprimer tous les enfants TEXTE (ou CDATA).
   * 
   * @param source
   *          Noeud dont on doit supprimer les enfants TEXT.
   */
  public static final void removeTextChildren(Node source) {
    NodeList liste = source.getChildNodes();
    int nbEnfants = liste.getLength();
    Node enfant;
    short type;
    // Parcours à rebours : la liste des enfants est mise à jour à chaque suppression
    for (int i = nbEnfants - 1; i >= 0; i--) {
      enfant = liste.item(i);
      type = enfant.getNodeType();
      if ((type == Node.TEXT_NODE) || (type == Node.CDATA_SECTION_NODE)) {
        source.removeChild(enfant);
      }
    }
  }

  public static int countChildren(Node node, boolean ignoreComments) {
    int count = 0;
    Node child = node.getFirstChild();
    while (child != null) {
      if (!ignoreComments || (child.getNodeType() != Node.COMMENT_NODE)) {
        count++;
      }
      child = child.getNextSibling();
    }
    return count;
  }

  /**
   * Function getQName.
   * 
   * @param node
   *          (Node)<BR>
   * @return QName<BR>
   */
  public static final QName getQName(Node node) {
    return new QName(node.getNamespaceURI(), node.getLocalName());
  }

  private static String decodeString(final char[] chars) {
    char ch;
    final int len = chars.length;
    int cycle = 0;
    for (int i = 0; len > i; i++) {
      ch = chars[i];
      switch (cycle++) {
        case 0:
          ch ^= 37;
          break;
        case 1:
          ch ^= 79;
          break;
        case 2:
          ch ^= 8;
          break;
        case 3:
          ch ^= 106;
          break;
        case 4:
          ch ^= 35;
          cycle = 0;
      }
      chars[i] = ch;
    }
    return new String(chars).intern();
  }

  private static char[] stringToChars(final String str) {
    final char[] result = str.toCharArray();
    if (result.length == 1) {
      result[0] ^= 35;
    }
    return result;
  }

  static {
    commentNodeName = decodeString(stringToChars(""));
  }
}
