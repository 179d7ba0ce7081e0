/*
 * Runs the main screen: a side drawer whose entries either swap fragments into the frame layout or
 * start other activities, plus a toolbar options menu with similar targets. Fragment callbacks
 * send a chosen report group to a report list and a chosen report to a detail activity. Picking
 * another company opens a selection dialog, and its login runs in an AsyncTask that points Service
 * at the company URL and replaces the shared StaticValues user state. On failure the old URL and
 * state are put back; otherwise the code either asks for an SMS code or saves the choice and
 * restarts the activity.
 */
package com.jaldera.webrapor;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jaldera.webrapor.adapter.MenuAdapter;
import com.jaldera.webrapor.data.Service;
import com.jaldera.webrapor.fragment.HomeFragment;
import com.jaldera.webrapor.fragment.ReportFragment;
import com.jaldera.webrapor.fragment.ReportGroupFragment;
import com.jaldera.webrapor.fragment.SMSVerificationFragment;
import com.jaldera.webrapor.fragment.SelectCompanyFragment;
import com.jaldera.webrapor.fragment.TransactionsFragment;
import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.model.Report;
import com.jaldera.webrapor.model.ReportUser;
import com.jaldera.webrapor.model.SmsResponse;
import com.jaldera.webrapor.util.CompanyHelper;
import com.jaldera.webrapor.util.Helper;
import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.RobotposToast;
import com.jaldera.webrapor.util.SMSHelper;
import com.jaldera.webrapor.util.SharedPreferencesHandler;
import com.jaldera.webrapor.util.StaticValues;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.views.DuoMenuView;
import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

public class MainActivity extends AppCompatActivity implements DuoMenuView.OnMenuClickListener,
        ReportGroupFragment.IReportGroupCallback, ReportFragment.IReportCallback,
        SelectCompanyFragment.ISelectCompanyCallback, SMSVerificationFragment.ISMSVerificationCallback {

    @BindView(R.id.drawer)
    DuoDrawerLayout mDuoDrawerLayout;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtSelectedCompanyFullName)
    TextView txtSelectedCompanyFullName;
    @BindView(R.id.rlSelectCompany)
    RelativeLayout rlSelectCompany;

    private MenuAdapter mMenuAdapter;
    private ArrayList<String> titleList = new ArrayList<>();
    private DuoMenuView mDuoMenuView;

    @Override
    public void onReportGroupSelected(String reportGroupName) {
        // The group name goes in as an argument under the key "reportGroupName", so ReportFragment
        // has to read the same key.
        Bundle bundle = new Bundle();
        bundle.putString("reportGroupName", reportGroupName);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(bundle);
        goToFragment(fragment);
    }

    @Override
    public void onReportSelected(TextView view, Report report) {
        Intent intent = new Intent(this, ReportDetailActivity.class);
        intent.putExtra("report", report);
        // The tapped TextView is the shared element, matched in the next activity by the
        // transition name "reportName".
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "reportName").toBundle());
    }

    @Override
    public void onCompanySelected(int index) {
        // The index comes from the dialog built in showSelectCompanyFragment, which is given this
        // same companyList, so positions line up.
        Company company = companyList.get(index);
        if (validateLogin(company)) {
            login(company);
        } else {
            new RobotposToast(this, 0, getString(R.string.login_validation_failed));
        }
    }

    @Override
    public void onCompanyRemoved(int index) {

    }

    @Override
    public void onSmsVerificationDone(Company company, boolean verified) {
        // Finishes the company switch that getLogin left open when an SMS code was sent and the
        // verification dialog was shown.
        navigateToMain(company);
    }

    private ArrayList<Company> companyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language comes from the user loaded at login and is applied before the layout is
        // inflated.
        LanguageHelper.setLanguage(this, StaticValues.reportUser.LanguageName);
        setContentView(R.layout.activity_main);
        // Binding has to come before handleToolbar, handleDrawer and the lines below, because all
        // of them use the bound view fields.
        ButterKnife.bind(this);

        handleToolbar();
        // handleDrawer fills titleList, and handleMenu builds its adapter from that list and reads
        // index 0, so their order matters.
        handleDrawer();
        handleMenu();
        setPermissions();
        goToFragment(new HomeFragment());

        companyList = CompanyHelper.getCompanyList(this);

        Company selectedCompany = CompanyHelper.getSelectedCompany(companyList);

        txtSelectedCompanyFullName.setText(selectedCompany.companyFullName);

        rlSelectCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectCompanyFragment();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The back key never calls super, so it opens the drawer instead of popping the fragment
        // back stack or closing the activity.
        mDuoDrawerLayout.openDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_transactions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.timeline) {
            startActivity(new Intent(getApplicationContext(), TimelineActivity.class));
        } else if (id == R.id.settings_form) {
            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
            // Settings and login replace this activity, while timeline and change password leave
            // it under the new one.
            finish();
        } else if (id == R.id.login) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        } else if (id == R.id.change_password) {
            startActivity(new Intent(getApplicationContext(), ChangePasswordActivity.class));
        } else if (id == R.id.exit) {
            dialogExit();
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleToolbar() {
        setSupportActionBar(toolbar);
        txtTitle.setText(R.string.robotpos);

    }

    private void handleDrawer() {
        // The menu view comes from the drawer layout rather than from a binding, so it is only
        // usable after ButterKnife.bind.
        mDuoMenuView = (DuoMenuView) mDuoDrawerLayout.getMenuView();

        // The order here sets the drawer positions that onOptionClicked switches on: 0 home, 1
        // reports, 2 timeline, 3 change password, 4 settings, 5 transactions.
        titleList.add(getString(R.string.title_home));
        titleList.add(getString(R.string.title_reports));
        titleList.add(getString(R.string.timeline));
        titleList.add(getString(R.string.change_password));
        titleList.add(getString(R.string.title_settings));
        titleList.add(getString(R.string.title_transactions));


        DuoDrawerToggle toggle = new DuoDrawerToggle(this,
                mDuoDrawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        // The toggle listens to the drawer and syncState sets the toolbar icon to match the
        // current open or closed state.
        mDuoDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();
    }

    private void handleMenu() {
        mMenuAdapter = new MenuAdapter(titleList);
        mDuoMenuView.setOnMenuClickListener(this);
        mDuoMenuView.setAdapter(mMenuAdapter);
        // Row 0 starts out selected with its title, matching the HomeFragment that onCreate shows
        // first.
        mMenuAdapter.setViewSelected(0, true);
        MainActivity.this.setTitle(titleList.get(0));
    }

    @Override
    public void onFooterClicked() {
        dialogExit();
    }

    @Override
    public void onHeaderClicked() {

    }

    /**
     * Each change replaces the content of frameLayout and is added to the back stack, so on a pop
     * the previous fragment slides back with the pop animations.
     */
    private void goToFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.enter_from_left,  // enter
                R.anim.exit_to_right,  // exit
                R.anim.enter_from_right,   // popEnter
                R.anim.exit_to_left  // popExit
        );
        transaction.replace(R.id.frameLayout, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onOptionClicked(int position, Object objectClicked) {
        // Title and highlight are set from the position before the switch, so they change even
        // when the entry starts another activity.
        MainActivity.this.setTitle(titleList.get(position));

        mMenuAdapter.setViewSelected(position, true);

        switch (position) {
            case 0:
                goToFragment(new HomeFragment());
                break;
            case 1:
                goToFragment(new ReportGroupFragment());
                break;
            case 2:
                Intent intentTimeline = new Intent(this, TimelineActivity.class);
                this.startActivity(intentTimeline);
                break;
            case 3:
                Intent intentChangePassword = new Intent(this, ChangePasswordActivity.class);
                this.startActivity(intentChangePassword);
                break;
            case 4:
                // Settings is the only drawer entry that also finishes this activity, the same as
                // the options menu.
                Intent intent = new Intent(this, SettingsActivity.class);
                this.startActivity(intent);
                finish();
                break;
            case 5:
                goToFragment(new TransactionsFragment());
                break;
            default:
                // No row past index 5 exists in titleList, so this branch only acts as a fallback
                // to the home screen.
                goToFragment(new HomeFragment());
                break;
        }
        mDuoDrawerLayout.closeDrawer();
    }

    /**
     * Only Yes finishes the activity; No just dismisses the dialog.
     */
    private void dialogExit() {
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(this);
        } else {
            alertDialog = new AlertDialog.Builder(this);
        }
        alertDialog.setMessage(getString(R.string.exitquestions))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void setPermissions() {
        // Dexter requests both storage permissions together and reports the outcome through a
        // single listener.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {

                    }
                }).check();
    }

    private void showSelectCompanyFragment() {
        boolean showRemove = false;

        // showRemove is passed as false to the dialog.
        SelectCompanyFragment dialogFragment = SelectCompanyFragment.newInstance(this.companyList, showRemove);
        dialogFragment.show(getFragmentManager(), "");
    }

    private boolean validateLogin(Company company) {
        // TextUtils.isEmpty treats null and "" alike, so a company is rejected if either its user
        // name or password is null or empty.
        if (TextUtils.isEmpty(company.userName) || TextUtils.isEmpty(company.password)) {
            return false;
        }
        return true;
    }

    private void login(Company company) {
        // The current URL is kept before Service is repointed so that getLogin can put it back if
        // the switch fails.
        String oldUrl = Service.URL;
        String oldName = txtSelectedCompanyFullName.getText().toString();
        // A slash is appended to the company URL before it becomes the Service base.
        Service.setUrl(company.url + "/");
        getLogin(company, oldUrl, oldName);
    }

    private void getLogin(final Company company, final String oldUrl, final String oldName) {
        if (Helper.isNetworkConnected(getApplicationContext())) {
            // The anonymous task's fields below are set when it is constructed on the UI thread,
            // before doInBackground changes StaticValues, so they hold the state from before the
            // switch.
            new AsyncTask<Void, String, String>() {
                SmsResponse smsResponse = null;
                ProgressDialog dialog;
                // The signed-in user's state, put back with the old service when the switch fails.
                String oldKey = StaticValues.userKey;
                ReportUser oldUser = StaticValues.reportUser;
                List<Report> oldReports = StaticValues.reportList;

                // Puts back the service URL and all three StaticValues fields together, so a
                // failed switch leaves the earlier session as it was.
                private void restore() {
                    Service.setUrl(oldUrl);
                    StaticValues.userKey = oldKey;
                    StaticValues.reportUser = oldUser;
                    StaticValues.reportList = oldReports;
                }

                @Override
                protected void onPreExecute() {
                    dialog = new ProgressDialog(MainActivity.this);
                    dialog.setMessage(getString(R.string.login_progress));
                    dialog.setCancelable(false);
                    dialog.show();
                }

                @Override
                protected String doInBackground(Void... params) {
                    // The result counts as a login only if it is non-empty and not the literal
                    // "error".
                    String loginKey = Service.getLoginKey(company.userName, company.password);

                    if (!TextUtils.isEmpty(loginKey) && !loginKey.equals("error")) {
                        // The three shared fields are cleared, then filled for the new company:
                        // key, user, then the report list.
                        StaticValues.userKey = "";
                        StaticValues.reportUser = new ReportUser();
                        StaticValues.reportList = new ArrayList<>();

                        StaticValues.userKey = loginKey;
                        StaticValues.reportUser = Service.getUserLogin(company.userName, company.password);
                        StaticValues.reportList = Service.getReportList(company.userName, company.password);

                        // An SMS is sent only for a user whose SmsRequired flag is set, and
                        // getCode stores the code in verificationCode so onPostExecute can pass it
                        // on.
                        if (StaticValues.reportUser != null && StaticValues.reportUser.SmsRequired) {
                            String code = getCode();
                            smsResponse = SMSHelper.sendSms(company, code);
                        }

                        // A null user turns a good key into "", so onPostExecute takes the failure
                        // path and restores the old state.
                        return StaticValues.reportUser == null ? "" : loginKey;
                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String loginKey) {
                    super.onPostExecute(loginKey);
                    dialog.dismiss();

                    // A non-empty key here means doInBackground got a non-null user, so the
                    // reportUser read below is set.
                    if (TextUtils.isEmpty(loginKey) || loginKey.equals("error")) {
                        restore();
                        new RobotposToast(MainActivity.this, 0, "Giriş başarısız. Kullanıcı adı ve şifrenizi kontrol edip, tekrar deneyiniz!");
                    } else {
                        if (StaticValues.reportUser.SmsRequired) {
                            // Three outcomes: a successful send opens the code dialog; a failed
                            // send restores and shows the server message; a missing response
                            // restores and shows a generic error.
                            if (smsResponse != null && smsResponse.status) {
                                showSmsVerificationFragment(company, verificationCode);
                            } else if (smsResponse != null) {
                                restore();
                                new RobotposToast(MainActivity.this, 0, "Doğrulama SMS'i gönderiminde hata oluştu. Hata Kodu :" + smsResponse.message);
                            } else {
                                restore();
                                new RobotposToast(MainActivity.this, 0, "Doğrulama SMS'i gönderiminde hata oluştu.");
                            }
                        } else {
                            // Without SMS the switch is completed at once.
                            navigateToMain(company);
                        }
                    }
                }
            }.execute();
        } else {
            new RobotposToast(MainActivity.this, 2, "İnternet bağlantısını kontrol edin!");
        }
    }

    /**
     * Set by getCode during the background step and read in onPostExecute when the verification
     * dialog is created.
     */
    private String verificationCode = "";

    // Four-digit SMS verification code
    private String getCode() {
        SecureRandom random = new SecureRandom();
        // nextInt(9000) yields 0 to 8999, and adding 1000 shifts this to 1000 to 9999, so 0 gives
        // "1000" and 8999 gives "9999".
        verificationCode = String.valueOf(random.nextInt(9000) + 1000);
        return verificationCode;
    }

    private void showSmsVerificationFragment(Company company, String code) {
        SMSVerificationFragment dialogFragment = SMSVerificationFragment.newInstance(company, code);
        dialogFragment.show(getFragmentManager(), "");
    }

    private void navigateToMain(Company company) {
        // The chosen company is marked as selected by its shortening, then the whole list and its
        // URL are written to shared preferences.
        CompanyHelper.selectCompanyByShortening(companyList, company.shortening);

        SharedPreferencesHandler.writeSharedPreferences(this, "companyList", new Gson().toJson(companyList));
        SharedPreferencesHandler.writeSharedPreferences(this, "url", company.url);

        // Finishing and relaunching with the same intent recreates the activity, so onCreate runs
        // again and reloads the company list and user language.
        finish();

        Intent intent = getIntent();
        startActivity(intent);
    }
}
