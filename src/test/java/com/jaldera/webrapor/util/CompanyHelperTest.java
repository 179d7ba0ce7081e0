/*
 * Checks CompanyHelper's list rules, both on plain lists and on the list read back from
 * preferences. Selecting sets exactly one flag, or none for index -1. Look-ups compare the
 * shortening case-sensitively and ignore every other field.
 */
package com.jaldera.webrapor.util;

import com.jaldera.webrapor.AppHarness;
import com.jaldera.webrapor.model.Company;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** The saved company list and its selection. */
public class CompanyHelperTest extends AppHarness {

    /**
     * Turns the selection flags into a string with x for selected, so "-x-" means only the second
     * company is selected.
     */
    private static String selected(List<Company> list) {
        StringBuilder flags = new StringBuilder();
        for (Company c : list) flags.append(c.isSelected ? 'x' : '-');
        return flags.toString();
    }

    @Test
    public void selectionAndLookUpsGoByShortening() {
        // Two flags start out set, so selectCompany must also clear the others.
        List<Company> list = Arrays.asList(new Company("demo", "u1", true), new Company("acme", "u2", false),
                new Company("ank", "u3", true));
        CompanyHelper.selectCompany(list, 1);
        assertEquals("-x-", selected(list));
        assertSame(list.get(1), CompanyHelper.getSelectedCompany(list));
        CompanyHelper.selectCompanyByShortening(list, "ank");
        assertEquals("--x", selected(list));

        // Index lookup matches on the shortening alone: a different url and flag still match, but
        // "Ank" does not match "ank".
        assertEquals(2, CompanyHelper.getCompanyIndexByShortening(list, new Company("ank", "other", false)));
        assertEquals(-1, CompanyHelper.getCompanyIndexByShortening(list, new Company("Ank", "u3", true)));
        assertTrue(CompanyHelper.isCompanyAdded(list, "acme"));
        assertFalse(CompanyHelper.isCompanyAdded(list, "acm"));
        assertSame(list.get(0), CompanyHelper.getCompanyByShortening(list, "demo"));
        assertNull(CompanyHelper.getCompanyByShortening(list, "yok"));

        // Index -1 clears every flag, after which getSelectedCompany gives null.
        CompanyHelper.selectCompany(list, -1);
        assertEquals("---", selected(list));
        assertNull(CompanyHelper.getSelectedCompany(list));
    }

    @Test
    public void companyListComesFromTheStoredJson() {
        assertTrue(CompanyHelper.getCompanyList(getApplication()).isEmpty());
        saveCompanies(company("demo", "Demo Gıda A.Ş.", "ali", "1234", false),
                company("acme", "Acme Lokanta Ltd.", "bob", "4321", true));
        List<Company> list = CompanyHelper.getCompanyList(getApplication());
        assertEquals(2, list.size());
        Company acme = list.get(1);
        assertEquals("Acme Lokanta Ltd.", acme.companyFullName);
        assertEquals(server.url("acme"), acme.url);
        assertEquals("bob", acme.userName);
        assertEquals("4321", acme.password);
        assertSame(acme, CompanyHelper.getSelectedCompany(list));

        // Stored text that is not valid JSON gives an empty list rather than an exception.
        SharedPreferencesHandler.writeSharedPreferences(RuntimeEnvironment.getApplication(), "companyList", "{broken");
        assertTrue(CompanyHelper.getCompanyList(getApplication()).isEmpty());
    }
}
