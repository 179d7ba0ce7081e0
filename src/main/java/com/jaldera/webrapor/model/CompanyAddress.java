/*
 * Holds a company's name, short code and URL, all set by the constructor.
 */
package com.jaldera.webrapor.model;

public class CompanyAddress {
    public String companyFullName;
    public String shortening;
    public String url;

    /**
     * shortening comes first and the full name last.
     */
    public CompanyAddress(String _shortening, String _url,String _companyFullName){
        url=_url;
        shortening =_shortening;
        companyFullName=_companyFullName;
    }
}
