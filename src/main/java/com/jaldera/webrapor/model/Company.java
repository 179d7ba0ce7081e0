/*
 * Stores a company's name, short code, URL, credentials and a selection flag. It is Serializable
 * so a list of companies can travel in a Bundle to SelectCompanyFragment.
 */
package com.jaldera.webrapor.model;

import java.io.Serializable;

public class Company implements Serializable {

    public String companyFullName;
    public String shortening;
    public String url;
    public String userName;
    public String password;
    public boolean isSelected;

    public Company(){ }

    /**
     * Leaves companyFullName, userName and password null.
     */
    public Company(String shortening, String url, boolean isSelected){
        this.shortening = shortening;
        this.url = url;
        this.isSelected = isSelected;
    }

    /**
     * url comes before shortening here, the reverse of the three-argument form.
     */
    public Company(String companyFullName,String url,String shortening, boolean isSelected, String userName,String password){
        this.companyFullName = companyFullName;
        this.shortening = shortening;
        this.url = url;
        this.isSelected = isSelected;
        this.userName = userName;
        this.password = password;
    }
}
