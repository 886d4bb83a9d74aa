/*
 * Answers every external entity request from a SAX parser with empty content, so the parser reads
 * nothing from the given public or system identifier.
 */
package fr.pcsoft.wdjava.framework.xml;

import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

final class EmptyEntityResolver
    implements EntityResolver
{

    EmptyEntityResolver()
    {
    }

    @Override
    public InputSource resolveEntity(String publicId, String systemId)
        throws SAXException, IOException
    {
        return new InputSource(new StringReader(""));
    }
}
