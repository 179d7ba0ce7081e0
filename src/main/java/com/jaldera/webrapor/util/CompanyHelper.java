/*
 * Loads the company list stored as JSON under "companyList" and finds, selects or looks up
 * companies in it by their shortening. getCompanyList gives a freshly parsed list. The other
 * methods work on a list that the caller holds and only change the isSelected flags in it; nothing
 * here writes the list back. Every lookup by shortening goes through the private indexOf, which
 * returns the first match or -1.
 */
package com.jaldera.webrapor.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldera.webrapor.model.Company;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved company list ("companyList", JSON) and its selection.
 */
public class CompanyHelper {

    public static ArrayList<Company> getCompanyList(Context context) {
        String json = SharedPreferencesHandler.readSharedPreferences(context, "companyList");
        ArrayList<Company> companyList = null;
        try {
            // An absent or unparsable value leaves companyList null, and any Gson exception is
            // swallowed.
            companyList = new Gson().fromJson(json, new TypeToken<ArrayList<Company>>() {}.getType());
        } catch (Exception ex) {
        }
        // Callers get an empty list rather than null in those cases.
        return companyList == null ? new ArrayList<Company>() : companyList;
    }

    /**
     * Returns the first company flagged as selected. Returns null when none is flagged, which
     * includes an empty list.
     */
    public static Company getSelectedCompany(List<Company> companyList) {
        for (Company company : companyList) {
            if (company.isSelected) {
                return company;
            }
        }
        return null;
    }

    /**
     * Selects exactly the company at index and clears every other. An index of -1, or one past the
     * end, clears them all, so selectCompanyByShortening with an unknown shortening leaves nothing
     * selected.
     */
    public static void selectCompany(List<Company> companyList, int index) {
        for (int i = 0; i < companyList.size(); i++) {
            companyList.get(i).isSelected = i == index;
        }
    }

    public static void selectCompanyByShortening(List<Company> companyList, String shortening) {
        selectCompany(companyList, indexOf(companyList, shortening));
    }

    /**
     * Matches by the company's shortening, not by object identity, so a copy from another load of
     * the list is still found.
     */
    public static int getCompanyIndexByShortening(List<Company> companyList, Company company) {
        return indexOf(companyList, company.shortening);
    }

    public static boolean isCompanyAdded(List<Company> companyList, String shortening) {
        return indexOf(companyList, shortening) != -1;
    }

    public static Company getCompanyByShortening(List<Company> companyList, String shortening) {
        int index = indexOf(companyList, shortening);
        return index == -1 ? null : companyList.get(index);
    }

    private static int indexOf(List<Company> companyList, String shortening) {
        for (int i = 0; i < companyList.size(); i++) {
            // The match is case-sensitive, and with duplicate shortenings the first one wins.
            if (companyList.get(i).shortening.equals(shortening)) {
                return i;
            }
        }
        return -1;
    }
}
