package com.jaldera.webrapor.model;

/**
 * The first parameter _name is stored in shortening.
 */
public class CompanyAddress {
    public String companyFullName;
    public String shortening;
    public String url;

    public CompanyAddress(String _name, String _url,String _companyFullName){
        url=_url;
        shortening =_name;
        companyFullName=_companyFullName;
    }
}
