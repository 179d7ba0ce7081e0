/*
 * Holds a branch read from JSON by BranchID, BranchName and CountryName, plus a selection flag for
 * the client.
 */
package com.jaldera.webrapor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Branch {

    @SerializedName("BranchID")
    @Expose
    public String branchId;
    @SerializedName("BranchName")
    @Expose
    public String branchName;
    @SerializedName("CountryName")
    @Expose
    public String countryName;

    /**
     * Client-side flag with no JSON annotations; it starts false.
     */
    public boolean isSelected =false;

    /**
     * Copies all four fields, including the selection state, so the copy can be toggled without
     * changing the source.
     */
    public Branch(Branch branch){
        branchId =branch.branchId;
        branchName =branch.branchName;
        countryName =branch.countryName;
        isSelected =branch.isSelected;
    }
}
