/*
 * Current user's details; phone and language default to empty, and SMS to false.
 */
package com.jaldera.webrapor.model;

public class ReportUser {
    public  String UserName;
    public  String UserID;
    public  String PhoneNumber = "";
    public  boolean SmsRequired = false;
    public  String LanguageName = "";
}
