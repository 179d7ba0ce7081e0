// Stand-in for the SOAP client library's fault exception: only what the app needs. Not the real library.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault answer; the message is its faultstring.
 */
public class SoapFault extends IOException {

    public SoapFault(String faultString) {
        super(faultString);
    }
}
