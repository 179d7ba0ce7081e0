/*
 * Runs a JDK HttpServer on a free loopback port that logs each SOAP request and replies from a
 * scripted list. The tests check Service and SMSHelper in both directions: the envelope,
 * SOAPAction and parameters they send, and how they parse or give up on the reply. answer() resets
 * the script and the request log before each step, and call() parses a logged body to check its
 * method element. Service is pointed at the server through setUrl, while SMSHelper takes its
 * address from the Company it is given.
 */
package com.jaldera.webrapor.data;

import com.jaldera.webrapor.AppHarness;
import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.model.Report;
import com.jaldera.webrapor.model.ReportUser;
import com.jaldera.webrapor.util.SMSHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import static org.junit.Assert.*;

/** Service's and SMSHelper's SOAP calls against a canned ASP.NET-style server. */
public class ServiceTest extends AppHarness {
    /**
     * The SOAP 1.1 envelope namespace; call() checks that every request uses it.
     */
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private HttpServer soap;
    private String base;
    /** The answers in turn (the last one repeats); null: HTTP 500 with a soap:Fault. */
    private List<String> answers = new ArrayList<>();
    /** {uri, SOAPAction, body} of each request. */
    private final List<String[]> requests = new ArrayList<>();

    @Before
    public void startSoap() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build base.
        soap = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        soap.createContext("/", exchange -> {
            // The "\\A" delimiter makes the Scanner return the whole request body as a single
            // token.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            String answer;
            // The handler runs on server threads. Holding the lock keeps the request log and the
            // choice of answer in step.
            synchronized (requests) {
                requests.add(new String[]{exchange.getRequestURI().toString(),
                        exchange.getRequestHeaders().getFirst("SOAPAction"), body});
                // The nth request gets the nth answer, and once requests outnumber answers the
                // last answer repeats. For example, with (null, "KEY2") the first request gets a
                // fault and every later one gets KEY2. An empty list would make the index -1 and
                // throw.
                answer = answers.get(Math.min(requests.size(), answers.size()) - 1);
            }
            // A null answer becomes a soap:Fault sent with status 500. Any other text has & and <
            // escaped and is wrapped as the xResult of a response element.
            String inner = answer == null
                    ? "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>boom</faultstring></soap:Fault>"
                    : "<xResponse xmlns=\"ns\"><xResult>" + answer.replace("&", "&amp;").replace("<", "&lt;")
                    + "</xResult></xResponse>";
            byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                    + "\"><soap:Body>" + inner + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 500 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        soap.start();
        // Ends in "/svc", so call() can require that every request path starts with "/svc/".
        base = "http://127.0.0.1:" + soap.getAddress().getPort() + "/svc";
        Service.setUrl(base + "/");
    }

    @After
    public void stopSoap() {
        soap.stop(0);
    }

    /**
     * Replacing the script and clearing the log lets each step count only its own requests.
     */
    private void answer(String... texts) {
        answers = Arrays.asList(texts);
        requests.clear();
    }

    /**
     * Returns the first element child with the given local name, or the first element child of any
     * name when name is null; returns null when there is none.
     */
    private static Element child(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) return (Element) n;
        }
        return null;
    }

    /** The method element of the request's body, checked against the path, action and namespace. */
    private Element call(int index, String path, String action, String namespace) throws Exception {
        String[] request = requests.get(index);
        // The request must go to the expected endpoint under /svc/, and the SOAPAction header must
        // carry the action in quotes.
        assertTrue(request[0], request[0].startsWith("/svc/") && request[0].endsWith(path));
        assertEquals("\"" + action + "\"", request[1]);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(request[2].getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        assertEquals(ENV, envelope.getNamespaceURI());
        // The first element inside Body is the method being called.
        Element method = child(child(envelope, "Body"), null);
        assertEquals(namespace, method.getNamespaceURI());
        return method;
    }

    private static void assertProperty(Element method, String name, String value) {
        Element property = child(method, name);
        // Each parameter must be in the method's own namespace.
        assertEquals(method.getNamespaceURI(), property.getNamespaceURI());
        assertEquals(value, property.getTextContent());
    }

    @Test
    public void loginKeyIsTriedTwiceThenError() throws Exception {
        answer("KEY1");
        assertEquals("KEY1", Service.getLoginKey("ali", "1234"));
        assertEquals(1, requests.size());
        Element method = call(0, "/report.asmx?wsdl", "http://webreports.infinia.jaldera.com/getLoginKey",
                "http://webreports.infinia.jaldera.com/");
        assertEquals("getLoginKey", method.getLocalName());
        assertProperty(method, "SecurityKey", "123");
        assertProperty(method, "UserName", "ali");
        assertProperty(method, "Password", "1234");

        // The first try faults and the second succeeds, so the key comes from the retry. When
        // every try faults, the result is "error" after exactly two requests.
        answer(null, "KEY2");
        assertEquals("KEY2", Service.getLoginKey("ali", "1234"));
        answer((String) null);
        assertEquals("error", Service.getLoginKey("ali", "1234"));
        assertEquals(2, requests.size());
    }

    @Test
    public void reportListParsesJsonAndTreatsTheRestAsNoReports() throws Exception {
        // The server escapes this text once, so the client receives "&amp;" literally, and the
        // report's url keeps it unchanged.
        answer("[{\"ReportName\":\"Satış\",\"url\":\"R/S.aspx?a=1&amp;b=2\",\"GroupName\":\"G\"},{\"ReportName\":\"Stok\"}]");
        List<Report> reports = Service.getReportList("ali", "1234");
        assertEquals(2, reports.size());
        assertEquals("Satış", reports.get(0).ReportName);
        assertEquals("R/S.aspx?a=1&amp;b=2", reports.get(0).url);
        assertEquals("G", reports.get(0).GroupName);
        Element method = call(0, "/report.asmx?wsdl", "http://webreports.infinia.jaldera.com/getReportList",
                "http://webreports.infinia.jaldera.com/");
        assertEquals("getReportList", method.getLocalName());
        assertProperty(method, "UserName", "ali");

        // A bare number, empty text, truncated JSON and a fault each give an empty list, not an
        // exception.
        for (String text : new String[]{"1", "2", "", "{\"ReportName\":", null}) {
            answer(text);
            assertEquals(text, new ArrayList<Report>(), Service.getReportList("ali", "1234"));
        }
    }

    @Test
    public void userLoginParsesTheOneUserArray() throws Exception {
        answer("[{\"UserName\":\"ayse\",\"UserID\":\"2\",\"PhoneNumber\":\"555\",\"SmsRequired\":true,\"LanguageName\":\"en\"}]");
        ReportUser user = Service.getUserLogin("ayse", "5678");
        assertEquals("ayse", user.UserName);
        assertEquals("2", user.UserID);
        assertEquals("555", user.PhoneNumber);
        assertTrue(user.SmsRequired);
        assertEquals("en", user.LanguageName);
        Element method = call(0, "/forms.asmx?wsdl", "http://contolforms.infinia.jaldera.com/getUserLogin ",
                "http://contolforms.infinia.jaldera.com/");
        assertEquals("getUserLogin", method.getLocalName());
        assertProperty(method, "Password", "5678");

        // An empty result gives null. After a fault, two requests are logged, so getUserLogin also
        // tries twice before giving null.
        answer("");
        assertNull(Service.getUserLogin("ayse", "5678"));
        answer((String) null);
        assertNull(Service.getUserLogin("ayse", "5678"));
        assertEquals(2, requests.size());
    }

    @Test
    public void smsSendGivesNullWhenTheCallFails() throws Exception {
        Company company = new Company("Demo", base, "demo", true, "ayse", "5678");
        answer((String) null);
        // A fault, a non-JSON result and an unreachable server all make sendSms return null.
        assertNull(SMSHelper.sendSms(company, "1234"));
        answer("not json");
        assertNull(SMSHelper.sendSms(company, "1234"));
        // Checks that the first request of the non-JSON step went to forms.asmx with the sendSms
        // action.
        call(0, "/forms.asmx?wsdl", "http://contolforms.infinia.jaldera.com/sendSms",
                "http://contolforms.infinia.jaldera.com/");
        // Stopping the server makes the next call fail to connect.
        soap.stop(0);
        assertNull(SMSHelper.sendSms(company, "1234"));
    }
}
