/*
 * Country read from JSON by CountryID and CountryName, plus a client selection flag that starts
 * false.
 */
package com.jaldera.webrapor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("CountryID")
    @Expose
    public Integer countryId;
    @SerializedName("CountryName")
    @Expose
    public String countryName;
    public boolean isSelected =false;
}
