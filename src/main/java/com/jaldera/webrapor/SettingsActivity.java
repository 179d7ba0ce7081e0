/*
 * Keeps the list of companies the user can report against and hands control to login once the list
 * is saved. onCreate loads the list through CompanyHelper into the companyList field, shows the
 * selected company's full name, and wires three controls. The company row opens
 * SelectCompanyFragment, the find button downloads a remote text file on a background task and
 * opens AddCompanyFragment for a matching shortening, and the OK card saves. The fragments call
 * back into onCompanyAdded, onCompanySelected and onCompanyRemoved, which all edit the same
 * companyList and refresh the label. Saving writes that list as JSON under "companyList", resets
 * the static session values and starts LoginActivity.
 */
package com.jaldera.webrapor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaldera.webrapor.fragment.AddCompanyFragment;
import com.jaldera.webrapor.fragment.SelectCompanyFragment;
import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.model.CompanyAddress;
import com.jaldera.webrapor.model.ReportUser;
import com.jaldera.webrapor.util.BackgroundHelper;
import com.jaldera.webrapor.util.CompanyHelper;
import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.RobotposToast;
import com.jaldera.webrapor.util.SharedPreferencesHandler;
import com.jaldera.webrapor.util.StaticValues;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity implements AddCompanyFragment.IAddCompanyCallback,
        SelectCompanyFragment.ISelectCompanyCallback {
    @BindView(R.id.txtSelectedCompanyFullName)
    TextView txtSelectedCompanyFullName;
    @BindView(R.id.rlSelectCompany)
    RelativeLayout rlSelectCompany;
    @BindView(R.id.edtShortening)
    AppCompatEditText edtShortening;
    @BindView(R.id.btnFind)
    Button btnFind;
    @BindView(R.id.cardOk)
    CardView cardOk;

    /**
     * Shared by every callback and by the save handler; this class writes it to preferences only
     * when the OK card is pressed, so until then changes live in memory alone.
     */
    private ArrayList<Company> companyList;
    @BindView(R.id.rlSettings)
    RelativeLayout rlSettings;
    /**
     * findAddress reads each line of this file as '#'-separated fields.
     */
    private final String addressFileUrl = "https://www.service.example/posservice/webraporapk.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated in the user's language;
        // StaticValues.reportUser must already be set at this point.
        LanguageHelper.setLanguage(this, StaticValues.reportUser.LanguageName);
        setContentView(R.layout.activity_settings);
        // Fills the @BindView fields; none of them may be touched before this call.
        ButterKnife.bind(this);
        BackgroundHelper.changeBackground(rlSettings);

        companyList = CompanyHelper.getCompanyList(getApplicationContext());
        Company company = CompanyHelper.getSelectedCompany(companyList);
        // If getSelectedCompany yields null, updateSelectedCompanyFullName simply leaves the label
        // blank.
        updateSelectedCompanyFullName(company);

        rlSelectCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectCompanyFragment(companyList);
            }
        });

        //region Yeni Kurum Ekle
        btnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so any non-empty string, even spaces, starts a
                // download.
                if (edtShortening.getText().toString().length() > 0) {
                    getAddress(edtShortening.getText().toString());
                } else {
                    new RobotposToast(
                            SettingsActivity.this,
                            2,
                            getString(R.string.add_address));
                }
            }
        });
        //endregion

        //region Kaydet
        cardOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null list is never saved; the user gets address_fail and stays on
                // this screen.
                if (companyList != null && companyList.size() > 0) {
                    SharedPreferencesHandler.writeSharedPreferences(
                            SettingsActivity.this,
                            "companyList",
                            new Gson().toJson(companyList));
                    // clear runs before navigation so LoginActivity starts without the previous
                    // user key, report list or user.
                    clear();
                    navigateToLogin();
                } else {
                    new RobotposToast(
                            SettingsActivity.this,
                            2,
                            getString(R.string.address_fail));
                }
            }
        });
        //endregion
    }

    //region Kurum Ekleme Dönüşü
    @Override
    public void onCompanyAdded(boolean existsShortening, Company company) {
        // With existsShortening set, the entry found by shortening is replaced and selected. If
        // none is found, the company is appended as in the else branch, unless isCompanyAdded
        // already sees its shortening, so a shortening is never appended twice. Example: with list
        // [A, B] and a new company C, C is added at index 2, index 2 is selected and C's name is
        // shown.
        if (existsShortening) {
            int index = CompanyHelper.getCompanyIndexByShortening(companyList, company);
            if (index == -1) {
                boolean isAdded = CompanyHelper.isCompanyAdded(companyList, company.shortening);
                if (!isAdded) {
                    companyList.add(company);
                    CompanyHelper.selectCompany(companyList, companyList.size()-1);
                    updateSelectedCompanyFullName(company);
                }
            } else {
                companyList.set(index, company);
                CompanyHelper.selectCompany(companyList, index);
                updateSelectedCompanyFullName(company);
            }
        } else {
            boolean isAdded = CompanyHelper.isCompanyAdded(companyList, company.shortening);
            if (!isAdded) {
                companyList.add(company);
                CompanyHelper.selectCompany(companyList, companyList.size()-1);
                updateSelectedCompanyFullName(company);
            }
        }
    }
    //endregion

    //region Firma Seçimi Dönüşünden Sonra
    @Override
    public void onCompanySelected(int index) {
        // The label is refreshed from what CompanyHelper now reports as selected, not from the
        // index directly.
        CompanyHelper.selectCompany(companyList, index);
        Company company = CompanyHelper.getSelectedCompany(companyList);
        updateSelectedCompanyFullName(company);
    }
    //endregion

    @Override
    public void onCompanyRemoved(int index) {
        // Nothing is re-selected after removal; the label shows whatever getSelectedCompany finds
        // in the shortened list.
        companyList.remove(index);
        Company company = CompanyHelper.getSelectedCompany(companyList);
        updateSelectedCompanyFullName(company);
    }

    //region Kurum Ekleme Dialog
    private void showAddCompanyFragment(String companyFullName, String url, String shortening) {
        AddCompanyFragment addCompanyFragment = AddCompanyFragment.newInstance(
                companyFullName,
                url,
                shortening);
        addCompanyFragment.show(getFragmentManager(), "");
    }

    /**
     * Used when the shortening is already in the list, so the fragment edits the stored Company.
     */
    private void showAddCompanyFragment(Company company) {
        AddCompanyFragment addCompanyFragment = AddCompanyFragment.newInstance(company);
        addCompanyFragment.show(getFragmentManager(), "");
    }
    //endregion

    //region Kurum Seçme Dialog
    private void showSelectCompanyFragment(ArrayList<Company> companyList) {
        // Passes the live list; selections and removals come back through the callbacks above and
        // are applied to this same object.
        SelectCompanyFragment selectCompanyFragment = SelectCompanyFragment.newInstance(companyList, true);
        selectCompanyFragment.show(getFragmentManager(), "");
    }
    //endregion

    //region Yeni Kurum
    private void getAddress(final String shortening) {
        // Shown on the UI thread before the download and dismissed in onPostExecute whatever the
        // result.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.address_loading));
        dialog.show();

        new AsyncTask<Void, List<String>, List<String>>(){
            @Override
            protected List<String> doInBackground(Void... params) {
                // Runs off the main thread, where Android forbids network access; parseTxtFile
                // returns an empty list rather than throwing.
                return parseTxtFile(addressFileUrl);
            }

            @Override
            protected void onPostExecute(List<String> content) {
                super.onPostExecute(content);
                dialog.dismiss();

                // There are three outcomes. A match not yet in the list opens a new-company
                // dialog. A match already in the list with a non-empty URL opens the stored
                // company for editing. Anything else, including no match, shows address_fail.
                // Example: a shortening present in both the file and the list takes the second
                // branch.
                CompanyAddress address = findAddress(content, shortening);
                boolean isCompanyAdded = CompanyHelper.isCompanyAdded(companyList, shortening);
                if (address != null && !isCompanyAdded) {
                    showAddCompanyFragment(
                            address.companyFullName,
                            address.url,
                            edtShortening.getText().toString());
                } else if (address != null && !TextUtils.isEmpty(address.url)) {
                    Company company = CompanyHelper.getCompanyByShortening(
                            companyList,
                            shortening);

                    showAddCompanyFragment(company);
                } else {
                    new RobotposToast(
                            SettingsActivity.this,
                            0,
                            getString(R.string.address_fail));
                }
            }
        }.execute();
    }

    private List<String> parseTxtFile(String url) {
        // Reads the file line by line as UTF-8. Any failure is caught and printed, and the lines
        // read so far are returned, so the result is never null and is empty when nothing could be
        // read.
        List<String> content = new ArrayList<String>();
        try {
            URL fileUrl = new URL(url);
            URLConnection conn = fileUrl.openConnection();
            InputStream stream = conn.getInputStream();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

                String line;
                while ((line = reader.readLine()) != null) {
                    content.add(line);
                }
            } finally {
                // Closing in finally releases the stream even when a read throws.
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Each line is split on '#' and its first three fields build a CompanyAddress. A line with
     * fewer fields throws and is skipped, and extra fields are ignored: "a#b" is dropped, while
     * "a#b#c#d" keeps a, b and c. The first entry whose shortening equals the argument exactly,
     * case included, is returned, or null when none does.
     */
    private CompanyAddress findAddress(List<String> content, String shortening) {
        List<CompanyAddress> addressList = new ArrayList<>();

        for (String address : content) {
            try {
                String[] split = address.split("#");
                addressList.add(new CompanyAddress(split[0], split[1], split[2]));
            } catch (Exception ex) {}
        }

        CompanyAddress companyAddress = null;
        for (CompanyAddress address : addressList) {
            if(address.shortening.equals(shortening)) {
                companyAddress = address;
                break;
            }
        }
        return companyAddress;
    }
    //endregion

    //region Diğer Metot
    private void fix() {
    }

    private void navigateToLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        // finish removes this screen so that back from login does not return here.
        finish();
    }

    private void clear() {
        // Resets the static session state so a login for the newly chosen company starts fresh.
        StaticValues.userKey = "";

        StaticValues.reportList.clear();

        StaticValues.reportUser = new ReportUser();
    }

    private void updateSelectedCompanyFullName(Company company) {
        // Cleared first so a null company, or one with an empty name, leaves the label blank
        // instead of showing the previous name.
        txtSelectedCompanyFullName.setText("");
        if (company != null) {
            if (!TextUtils.isEmpty(company.companyFullName)) {
                txtSelectedCompanyFullName.setText(company.companyFullName);
            }
        }
    }
    //endregion
}
