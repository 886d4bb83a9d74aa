/*
 * Turns a DOM node into a string with a JAXP transformer, setting its output properties from a
 * static table of texts. The document argument is used only for its doctype, whose public and
 * system identifiers, when present, are passed on as output properties; the node is what gets
 * written. The flag picks between two values for one property, and a non-empty s sets one more.
 * Transformer errors come back as XmlException with the same message.
 */
package fr.pcsoft.wdjava.framework.xml;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;

public class DomSerializer {
	private final static String strings[];

	// Reverses the XOR encoding applied to the string literals
	private static String decode(char ac[])
    {
        int i = ac.length;
        for(int k = 0; i > k; k++)
            ac[k] ^= "x\031Fd\023".charAt(k % 5);

        return (new String(ac)).intern();
    }

    private static char[] toCharsForDecoding(String s)
    {
        char ac[] = s.toCharArray();
        if (ac.length == 1)
            ac[0] ^= 0x13;
        return ac;
    }

	public static String serialize(Document document, Node node, boolean flag, String s) throws XmlException {
		StringWriter writer = null;
		try {
			writer = new StringWriter();
			DOMSource source = new DOMSource(node);
			StreamResult result = new StreamResult(writer);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(strings[9], strings[8]);
			transformer.setOutputProperty(strings[4], strings[7]);
			transformer.setOutputProperty(strings[10], strings[6]);
			DocumentType doctype = document.getDoctype();
			if (doctype != null) {
				if (doctype.getPublicId() != null)
					transformer.setOutputProperty(strings[0],
							doctype.getPublicId());
				if (doctype.getSystemId() != null)
					transformer.setOutputProperty(strings[1],
							doctype.getSystemId());
			}
			// A false flag reuses the value already given to the first property above, and true
			// uses a different one.
			if (!flag)
				transformer.setOutputProperty(strings[5], strings[8]);
			else
				transformer.setOutputProperty(strings[5], strings[2]);
			if (s != null && !s.equals(""))
				transformer.setOutputProperty(strings[3], s);
			transformer.transform(source, result);
			return writer.toString();
		} catch (TransformerException e) {
			// Only the message is kept; the original exception and its stack trace are not passed
			// on.
			throw new XmlException(e.getMessage());
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}

	static {
        // Holds eleven texts, indices 0 to 10, all read by serialize, with index 8 used for two
        // properties; the class must be loaded before serialize can read them.
        strings = (new String[] {
            decode(toCharsForDecoding("")), decode(toCharsForDecoding("")), decode(toCharsForDecoding("")), decode(toCharsForDecoding("")), decode(toCharsForDecoding("")), decode(toCharsForDecoding("")), decode(toCharsForDecoding("")), decode(toCharsForDecoding("")), decode(toCharsForDecoding("")), decode(toCharsForDecoding("")), 
            decode(toCharsForDecoding(""))
        });
    }
}
