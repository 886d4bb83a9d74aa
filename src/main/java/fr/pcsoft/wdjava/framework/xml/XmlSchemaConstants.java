package fr.pcsoft.wdjava.framework.xml;

public interface XmlSchemaConstants {
  // Les schemas

  public static final String EMPTY_NAMESPACE = "";

  /**
   * Schéma officiel de W3C
   */
  public static final String XSD_NAMESPACE = "http" + "://www" + ".w3.org/2001" + "/XMLSchema";
  public static final String W3C_BASE_URI = "http" + "://www" + ".w3.org";

  public static final String EMPTY_SCHEMA_URI = "";
  public static final String EMPTY_BASE_URI = "";

  /**
   * Première version des spécifications XSD
   */
  public static final String XSD_1999_NAMESPACE = "http" + "://www" + ".w3.org/1999" + "/XMLSchema";

  /**
   * Seconde version des spécifications XSD
   */
  public static final String XSD_2000_NAMESPACE = "http" + "://www" + ".w3.org/2000" + "/10/XMLSchema";
}
