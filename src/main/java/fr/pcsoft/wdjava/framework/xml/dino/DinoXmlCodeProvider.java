/*
 * Declares a single contract for objects that produce their XML text, reporting failures as
 * XmlException.
 */
package fr.pcsoft.wdjava.framework.xml.dino;

import fr.pcsoft.wdjava.framework.xml.XmlException;

public interface DinoXmlCodeProvider
{
	String getCodeXML(boolean bEncodageVoid) throws XmlException;
}
