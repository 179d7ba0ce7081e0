// Stand-in for the SOAP client library's text result: only what the app calls.
package org.ksoap2.serialization;

/**
 * The text of one result element.
 */
public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
