/*
 * Report name, URL and group name; Serializable so it fits in a Bundle.
 */
package com.jaldera.webrapor.model;

import java.io.Serializable;

public class Report implements Serializable {
    public String ReportName;
    public String url;
    public String GroupName;
}
