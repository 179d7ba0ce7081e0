/*
 * Exercises SettingsActivity's company management through its views and dialog fragments. Finding
 * a shortening either opens the add/edit dialog or shows a toast, and cardOk saves the list and
 * moves on to login. Saved state is read back through CompanyHelper from the application's
 * preferences, so the tests check both the screen and what was stored. The static helpers read,
 * type into and tap views inside a DialogFragment's dialog.
 */
package com.jaldera.webrapor;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.util.CompanyHelper;
import com.jaldera.webrapor.util.StaticValues;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings finds, adds, chooses, removes and saves companies. */
public class SettingsTest extends AppHarness {

    /**
     * Looks the view up in the fragment's dialog rather than in the activity, because the dialog
     * has its own window.
     */
    static String text(DialogFragment fragment, int id) {
        return ((TextView) fragment.getDialog().findViewById(id)).getText().toString();
    }

    static void type(DialogFragment fragment, int id, String text) {
        ((TextView) fragment.getDialog().findViewById(id)).setText(text);
    }

    static void tap(DialogFragment fragment, int id) {
        tap(fragment.getDialog().findViewById(id));
    }

    /** The rows of the company list dialog, laid out. */
    static RecyclerView companyRows(DialogFragment fragment) {
        // Searches from the dialog window's decor view, because the company list lives in that
        // window and not in the activity's.
        return rows(fragment.getDialog().getWindow().getDecorView(), R.id.rvCompany);
    }

    /**
     * Starts a fresh SettingsActivity, types the shortening and taps Find; the caller checks the
     * result, which is either a dialog or a toast.
     */
    private SettingsActivity find(String shortening) {
        SettingsActivity settings = start(SettingsActivity.class);
        type(settings.edtShortening, shortening);
        tap(settings.btnFind);
        return settings;
    }

    private static List<Company> saved() {
        return CompanyHelper.getCompanyList(RuntimeEnvironment.getApplication());
    }

    @Test
    public void findAddSaveNewCompany() {
        SettingsActivity settings = find("demo");
        DialogFragment add = shownDialog(settings);
        assertEquals("Demo Gıda A.Ş.", text(add, R.id.txtSelectedCompanyFullName));
        type(add, R.id.edtEmail, "ali");
        type(add, R.id.edtPassword, "1234");
        tap(add, R.id.btnOk);
        // OK with an e-mail and a password dismisses the dialog and puts the found company's name
        // on the screen. Nothing is stored until cardOk is tapped.
        assertFalse(add.isAdded());
        assertEquals("Demo Gıda A.Ş.", settings.txtSelectedCompanyFullName.getText().toString());

        // A non-empty key is set first, so the test can see that saving settings clears the stored
        // user key.
        StaticValues.userKey = "old key";
        tap(settings.cardOk);
        assertEquals("", StaticValues.userKey);
        // Saving must start LoginActivity; started asserts that it was launched.
        started(settings, LoginActivity.class);
        Company company = saved().get(0);
        assertEquals(server.url("demo"), company.url);
        assertEquals("ali", company.userName);
        assertTrue(company.isSelected);
    }

    @Test
    public void findSavedCompanyEditsIt() {
        saveCompanies(company("demo", "Demo Gıda A.Ş.", "ali", "1234", true));
        SettingsActivity settings = find("demo");
        DialogFragment edit = shownDialog(settings);
        assertEquals("ali", text(edit, R.id.edtEmail));
        assertEquals("1234", text(edit, R.id.edtPassword));
        type(edit, R.id.edtPassword, "4321");
        tap(edit, R.id.btnOk);
        tap(settings.cardOk);
        // Editing a company that is already saved replaces it instead of adding another entry, so
        // the count stays at 1.
        assertEquals(1, saved().size());
        assertEquals("4321", saved().get(0).password);
    }

    @Test
    public void findAndAddDialogRefuseMissingInput() {
        // "yok" is not in the address list, so Find shows address_fail; an empty shortening shows
        // add_address instead.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.address_fail), toastAfterFind("yok"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.add_address), toastAfterFind(""));

        SettingsActivity settings = find("acme");
        DialogFragment add = shownDialog(settings);
        type(add, R.id.edtEmail, "bob");
        tap(add, R.id.btnOk);
        // With no password entered, OK is refused with a toast and the dialog stays open. Back
        // then closes it without choosing a company.
        assertEquals(settings.getString(R.string.login_validation_failed), toast());
        assertTrue(add.getDialog().isShowing());
        tap(add, R.id.btnBack);
        assertFalse(add.isAdded());
        assertEquals("", settings.txtSelectedCompanyFullName.getText().toString());
    }

    private String toastAfterFind(String shortening) {
        find(shortening);
        return toast();
    }

    @Test
    public void chooseAndRemoveSavedCompanies() {
        saveCompanies(company("demo", "Demo Gıda A.Ş.", "ali", "1234", true),
                company("acme", "Acme Lokanta Ltd.", "bob", "4321", false));
        SettingsActivity settings = start(SettingsActivity.class);
        tap(settings.rlSelectCompany);
        DialogFragment list = shownDialog(settings);
        RecyclerView rows = companyRows(list);
        assertEquals(2, rows.getChildCount());
        // Saved rows show the remove icon.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.imgRemove).getVisibility());
        // Tapping the second row selects acme and copies its full name into the screen's company
        // field.
        tap(rows.getChildAt(1).findViewById(R.id.cardCompany));
        assertEquals("Acme Lokanta Ltd.", settings.txtSelectedCompanyFullName.getText().toString());

        tap(settings.rlSelectCompany);
        list = shownDialog(settings);
        tap(companyRows(list).getChildAt(0).findViewById(R.id.imgRemove));
        // Removing asks for confirmation in an AlertDialog, and only the positive button deletes
        // the row. Here it deletes demo, which leaves acme.
        AlertDialog question = (AlertDialog) dialog();
        tap(question.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(settings.cardOk);
        assertEquals(1, saved().size());
        assertEquals("acme", saved().get(0).shortening);
    }

    @Test
    public void savingWithoutCompaniesIsRefused() {
        SettingsActivity settings = start(SettingsActivity.class);
        tap(settings.cardOk);
        // With no company chosen, saving is refused and the companyList preference stays empty.
        assertEquals(settings.getString(R.string.address_fail), toast());
        assertEquals("", preference("companyList"));
    }
}
