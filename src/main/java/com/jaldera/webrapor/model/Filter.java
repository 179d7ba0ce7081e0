/*
 * Filter mapped to JSON: two date strings, a country id and a list of branch ids, each under its
 * annotated key.
 */
package com.jaldera.webrapor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Filter {
        
        @SerializedName("Date1")
        @Expose
        public String date1;
        @SerializedName("Date2")
        @Expose
        public String date2;
        @SerializedName("SelectedCountryId")
        @Expose
        public Integer selectedCountryId;
        @SerializedName("SelectedBranchIds")
        @Expose
        public List<Integer> selectedBranchIdList = null;
}
