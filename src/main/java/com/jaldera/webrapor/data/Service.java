/*
 * Calls SOAP 1.1 web service methods through ksoap2 and turns their string replies into app
 * objects with Gson. setUrl must be called first, because each method appends its asmx path to the
 * static URL. Every call first rewrites the shared static NAMESPACE, SOAP_ACTION and METHOD_NAME,
 * then builds the request. It tries the call at most twice and converts a failure into an empty
 * list, the string "error" or null. The transport call is blocking network I/O, so callers should
 * run these methods off the UI thread.
 */
package com.jaldera.webrapor.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldera.webrapor.model.Report;
import com.jaldera.webrapor.model.ReportUser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Service {

    public static String NAMESPACE = "http://webreports.infinia.jaldera.com/";
    public static String URL = "";
    public static String METHOD_NAME = "";
    public static String SOAP_ACTION = "";

    public static void setUrl(String url){
        URL = url;
    }

    public static List<Report> getReportList(String username, String password){
        SOAP_ACTION = "http://webreports.infinia.jaldera.com/getReportList";
        METHOD_NAME = "getReportList";
        String mBaseURL = URL + "/report.asmx?wsdl";
        NAMESPACE = "http://webreports.infinia.jaldera.com/";
        System.out.println(mBaseURL);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("SecurityKey","123");
        request.addProperty("UserName",username);
        request.addProperty("Password",password);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        HttpTransportSE httpTransportSE = new HttpTransportSE(mBaseURL);

        //this is the actual part that will call the webservice
        String result = "error";
        int cnt = 0;
        // The loop allows at most two attempts: with cnt 0 the check passes and cnt becomes 1,
        // with cnt 1 it passes again, and with cnt 2 it stops. A successful reply ends the loop
        // earlier.
        while(result.equals("error") && cnt++ < 2) {
            try {
                // Resetting to "error" before each try means a reply that fails the cast still
                // counts as a failure and triggers the retry.
                result = "error";
                httpTransportSE.call(SOAP_ACTION, envelope);
                result = ((SoapPrimitive) envelope.getResponse()).toString();
            } catch (Exception e) {

            }
        }

        List<Report> reportList = new ArrayList<>();
        try{
            Gson gson = new Gson();
            // The replies "1" and "2" and an empty reply all give an empty list without parsing.
            if(result.equals("1") || result.equals("2") || TextUtils.isEmpty(result)){
                reportList = new ArrayList<>();
            }else{
                Type listType = new TypeToken<List<Report>>() {}.getType();
                // A reply that is not a JSON array, such as the "error" left after two failed
                // tries, makes fromJson throw, which the catch turns into an empty list.
                reportList = gson.fromJson(result,listType);
            }
        }catch (Exception ex){
            reportList = new ArrayList<>();
        }
        return reportList;
    }

    public static String getLoginKey(String username, String password){
        NAMESPACE = "http://webreports.infinia.jaldera.com/";
        String mBaseURL = URL + "/report.asmx?wsdl";
        SOAP_ACTION = "http://webreports.infinia.jaldera.com/getLoginKey";
        METHOD_NAME = "getLoginKey";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("SecurityKey","123");
        request.addProperty("UserName",username);
        request.addProperty("Password",password);
        request.addProperty("DeviceID","");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        HttpTransportSE httpTransportSE = new HttpTransportSE(mBaseURL);

        //this is the actual part that will call the webservice
        String result = "error";
        int cnt = 0;
        while(result.equals("error") && cnt++ < 2) {
            try {
                result = "error";
                httpTransportSE.call(SOAP_ACTION, envelope);
                result = ((SoapPrimitive) envelope.getResponse()).toString();
            } catch (Exception e) {

            }
        }

        // The raw reply is returned unparsed, or "error" if both attempts failed.
        return result;
    }

    public static ReportUser getUserLogin(String username, String password){
        SOAP_ACTION = "http://contolforms.infinia.jaldera.com/getUserLogin ";
        METHOD_NAME = "getUserLogin  ";
        NAMESPACE   = "http://contolforms.infinia.jaldera.com/";
        // This method calls forms.asmx under a different namespace, not report.asmx like the other
        // two methods.
        String mBaseURL = URL + "/forms.asmx?wsdl";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("SecurityKey","123");
        request.addProperty("UserName",username);
        request.addProperty("Password",password);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        HttpTransportSE httpTransportSE = new HttpTransportSE(mBaseURL);

        //this is the actual part that will call the webservice
        String result = "error";
        int cnt = 0;
        while(result.equals("error") && cnt++ < 2) {
            try {
                result = "error";
                httpTransportSE.call(SOAP_ACTION, envelope);
                result = ((SoapPrimitive) envelope.getResponse()).toString();
            } catch (Exception e) {

            }
        }

        ReportUser reportUser = null;

        try{
            Gson gson = new Gson();
            if (result.equals("error") || TextUtils.isEmpty(result)){
                reportUser = null;
            }else{
                // Every [ and ] is removed so that a one-element array parses as a single object;
                // for example [{"a":1}] becomes {"a":1}. A reply with two elements becomes invalid
                // JSON, which the catch turns into null.
                reportUser = gson.fromJson(result.replace("[","").replace("]",""), ReportUser.class);
            }
        }catch (Exception ex){
            reportUser = null;
        }

        return reportUser;
    }
}
