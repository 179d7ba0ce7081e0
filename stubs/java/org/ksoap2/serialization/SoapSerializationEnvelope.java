// Stand-in for the SOAP client library's serialization envelope: only what the app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;

/**
 * Writes a SoapObject as the body's method element, each property a plain child element.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** true: the method element takes its namespace as the default xmlns, as ASP.NET services expect. */
    public boolean dotNet;
    private SoapObject bodyOut;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    @Override
    protected void writeBody(StringBuilder out) {
        String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        out.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(bodyOut.namespace)).append("\">");
        for (String[] property : bodyOut.properties) {
            out.append('<').append(property[0]).append('>');
            if (property[1] != null) {
                out.append(escape(property[1]));
            }
            out.append("</").append(property[0]).append('>');
        }
        out.append("</").append(tag).append('>');
    }

    /** The first result element's text, null when the answer holds none. */
    public Object getResponse() throws SoapFault {
        if (bodyIn == null) {
            throw new SoapFault("No answer");
        }
        Element result = firstChild(bodyIn, null);
        return result == null ? null : new SoapPrimitive(result.getTextContent());
    }
}
