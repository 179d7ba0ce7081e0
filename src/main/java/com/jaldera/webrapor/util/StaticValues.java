package com.jaldera.webrapor.util;

import com.jaldera.webrapor.model.Report;
import com.jaldera.webrapor.model.ReportUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in state: the login key, the user and their reports.
 */
public class StaticValues {
    public static String userKey = "";
    public static ReportUser reportUser = new ReportUser();
    public static List<Report> reportList = new ArrayList<>();
}
