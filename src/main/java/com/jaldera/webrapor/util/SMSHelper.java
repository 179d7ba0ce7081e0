/*
 * Builds a SOAP 1.1 sendSms request carrying the company's credentials, the signed-in user's phone
 * number from StaticValues and a message ending in the code. It posts the request to the company's
 * forms.asmx endpoint and parses the string reply as JSON into an SmsResponse. The call blocks on
 * the network, and StaticValues.reportUser must already hold the user before it runs.
 */
package com.jaldera.webrapor.util;

import com.google.gson.Gson;
import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.model.SmsResponse;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sends the login verification code by SMS to the signed-in user's phone, through the company's
 * own service.
 */
public class SMSHelper {
    private static final String NAMESPACE = "http://contolforms.infinia.jaldera.com/";
    private static final String METHOD_NAME = "sendSms";

    /**
     * Returns the service's answer, or null when the call or its answer fails.
     */
    public static SmsResponse sendSms(Company company, String code) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("SecurityKey", "123");
        request.addProperty("UserName", company.userName);
        request.addProperty("Password", company.password);
        // The phone number comes from shared state, not from company, so it belongs to whoever
        // StaticValues currently holds.
        request.addProperty("PhoneNumber", StaticValues.reportUser.PhoneNumber);
        request.addProperty("Message", "WebRapor doğrulama kodunuz: " + code);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // Switches ksoap2 to its .NET-style request encoding.
        envelope.dotNet = true;
        // The path is appended with its own slash, so the company url is expected to have no
        // trailing slash.
        HttpTransportSE httpTransportSE = new HttpTransportSE(company.url + "/forms.asmx?wsdl");
        try {
            httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
            // The answer must be a single primitive holding JSON. Any other shape fails this cast
            // and, like network and parse errors, makes the method return null.
            String result = ((SoapPrimitive) envelope.getResponse()).toString();
            return new Gson().fromJson(result, SmsResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
