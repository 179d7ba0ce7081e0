// Stand-in for the SOAP client library's envelope: only what the app calls. Not the real library.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SOAP 1.1 envelope: writes the request document and reads the answer's body.
 */
public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The first element of the last answer's body, null before an answer. */
    public Element bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document. */
    public String toXml() {
        StringBuilder out = new StringBuilder();
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"");
        out.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
        out.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
        out.append("<soap:Body>");
        writeBody(out);
        out.append("</soap:Body></soap:Envelope>");
        return out.toString();
    }

    protected void writeBody(StringBuilder out) {
    }

    /** Reads an answer document; a SOAP Fault in its body throws SoapFault. */
    public void parseResponse(InputStream in) throws IOException {
        bodyIn = null;
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            doc = builder.parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP answer: " + e.getMessage(), e);
        }
        Element body = firstChild(doc.getDocumentElement(), "Body");
        Element first = body == null ? null : firstChild(body, null);
        if (first == null) {
            throw new IOException("SOAP answer without a body element");
        }
        if ("Fault".equals(first.getLocalName()) && ENV.equals(first.getNamespaceURI())) {
            Element faultString = firstChild(first, "faultstring");
            throw new SoapFault(faultString == null ? "SOAP fault" : faultString.getTextContent());
        }
        bodyIn = first;
    }

    /** The first child element with that local name, or the first child element when name is null. */
    public static Element firstChild(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Escapes text for element content and attribute values. */
    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
