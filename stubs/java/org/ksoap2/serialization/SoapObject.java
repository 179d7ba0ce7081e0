// Stand-in for the SOAP client library's request object: only what the app calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A method call: its namespace, its element name (written exactly as given) and its properties in order.
 */
public class SoapObject {

    final String namespace;
    final String name;
    final List<String[]> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(String name, Object value) {
        properties.add(new String[]{name, value == null ? null : value.toString()});
    }
}
