// Stand-in for the SOAP client library's HTTP transport: only what the app calls.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

/**
 * Posts an envelope to a SOAP 1.1 endpoint and reads the answer into it.
 */
public class HttpTransportSE {

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** An HTTP error status or a SOAP Fault throws (SoapFault is an IOException). */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        envelope.bodyIn = null;
        byte[] request = envelope.toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request);
            }
            int status = conn.getResponseCode();
            if (status >= 400) {
                try (InputStream err = conn.getErrorStream()) {
                    String type = conn.getContentType();
                    if (err != null && type != null && type.contains("xml")) {
                        envelope.parseResponse(err);
                    }
                } catch (SoapFault fault) {
                    throw fault;
                } catch (IOException ignored) {
                    // not a SOAP answer: the status below says what went wrong
                }
                envelope.bodyIn = null;
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                envelope.parseResponse(in);
            }
        } finally {
            conn.disconnect();
        }
    }
}
