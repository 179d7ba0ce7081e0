/*
 * Login screen where the user picks a company, enters credentials and taps the login card. login
 * points Service at the company's url, and getLogin runs a task that resets the shared session
 * values in StaticValues, fetches the key, user and report list off the UI thread, and sends an
 * SMS code if the user needs one. Without SMS, success saves the company list and url to
 * preferences and opens MainActivity. With SMS, the verification fragment is shown and
 * onSmsVerificationDone does the same saving and navigation. A Handler also changes the background
 * every 10 seconds until onDestroy clears it.
 */
package com.jaldera.webrapor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaldera.webrapor.data.Service;
import com.jaldera.webrapor.fragment.SMSVerificationFragment;
import com.jaldera.webrapor.fragment.SelectCompanyFragment;
import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.model.ReportUser;
import com.jaldera.webrapor.model.SmsResponse;
import com.jaldera.webrapor.util.BackgroundHelper;
import com.jaldera.webrapor.util.CompanyHelper;
import com.jaldera.webrapor.util.Helper;
import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.RobotposToast;
import com.jaldera.webrapor.util.SMSHelper;
import com.jaldera.webrapor.util.SharedPreferencesHandler;
import com.jaldera.webrapor.util.StaticValues;

import java.security.SecureRandom;
import java.util.ArrayList;

public class LoginActivity extends AppCompatActivity implements SMSVerificationFragment.ISMSVerificationCallback, SelectCompanyFragment.ISelectCompanyCallback {

    @BindView(R.id.cardLogin)
    CardView cardLogin;

    @BindView(R.id.edtEmail)
    AppCompatEditText edtEmail;

    @BindView(R.id.edtPassword)
    AppCompatEditText edtPassword;

    @BindView(R.id.imgArrow)
    ImageView imgArrow;

    @BindView(R.id.llSettings)
    LinearLayout llSettings;

    @BindView(R.id.rlLogin)
    RelativeLayout rlLogin;

    @BindView(R.id.rlSelectCompany)
    RelativeLayout rlSelectCompany;

    @BindView(R.id.txtSelectedCompanyFullName)
    TextView txtSelectedCompanyFullName;

    @BindView(R.id.txtSettings)
    TextView txtSettings;
    /**
     * Loaded from preferences in onCreate; its selected entry fills the fields and is used for
     * login, and the whole list is saved back as JSON on success.
     */
    ArrayList<Company> companyList = null;
    Handler handler = null;
    /**
     * Last code made by getCode, passed to the verification fragment after the SMS is sent.
     */
    String verificationCode = "";

    @Override
    public void onCompanyRemoved(int position) {
    }

    @Override
    public void onCompanySelected(int position) {
        // Marks the chosen entry selected, then refills the fields from it.
        CompanyHelper.selectCompany(this.companyList, position);
        update(CompanyHelper.getSelectedCompany(this.companyList));
    }

    @Override
    public void onSmsVerificationDone(Company company, boolean isVerified) {
        // Same saving as the non-SMS path of the login task; the "url" key is the base that
        // ChangePasswordActivity reads.
        SharedPreferencesHandler.writeSharedPreferences(this, "companyList", new Gson().toJson(this.companyList));
        SharedPreferencesHandler.writeSharedPreferences(this, "url", company.url);
        navigateToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StaticValues.reportUser must be non-null here; the language is set before setContentView
        // so the layout uses it.
        LanguageHelper.setLanguage(this, StaticValues.reportUser.LanguageName);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        BackgroundHelper.changeBackground(this.rlLogin);
        this.companyList = CompanyHelper.getCompanyList(this);
        Company company = CompanyHelper.getSelectedCompany(this.companyList);
        update(company);
        this.rlSelectCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.showSelectCompanyFragment();
            }
        });
        this.llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.navigateToSettings();
            }
        });
        this.cardLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login only runs when both fields are non-empty after trimming; otherwise a
                // validation toast is shown.
                if (LoginActivity.this.validateLogin()) {
                    LoginActivity.this.login(CompanyHelper.getSelectedCompany(LoginActivity.this.companyList));
                } else {
                    new RobotposToast(LoginActivity.this, 0, LoginActivity.this.getString(R.string.login_validation_failed));
                }
            }
        });
        // Rotates the login background every 10 seconds.
        Runnable rotateBackground = new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure changing the background is ignored so the next run is still
                    // scheduled.
                    LoginActivity.this.rlLogin.setBackgroundResource(BackgroundHelper.getBackgroundResource());
                } catch (Exception e) {
                }
                // Each run reposts itself, so rotation continues until onDestroy empties the
                // handler's queue.
                LoginActivity.this.handler.postDelayed(this, 10000L);
            }
        };
        this.handler = new Handler();
        // The first change happens after 10 seconds, not at once.
        this.handler.postDelayed(rotateBackground, 10000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A null token removes every pending callback and message, which ends the rotation
            // loop.
            this.handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }

    private void showSelectCompanyFragment() {
        SelectCompanyFragment.newInstance(this.companyList, false).show(getFragmentManager(), "");
    }

    private void showSmsVerificationFragment(Company company, String verificationCode) {
        SMSVerificationFragment.newInstance(company, verificationCode).show(getFragmentManager(), "");
    }

    private void login(Company company) {
        // Service's base must be set before getLogin, since every call in the task goes through
        // it.
        Service.setUrl(company.url + "/");
        getLogin(company);
    }

    private void getLogin(final Company company) {
        // Without a network only a warning toast is shown and no task starts.
        if (Helper.isNetworkConnected(getApplicationContext())) {
            new AsyncTask<Void, Void, Void>() {
                SmsResponse smsResponse = null;
                ProgressDialog dialog;
                // Credentials are read on the UI thread when the task is built, so the background
                // step never touches the edit fields.
                String userName = LoginActivity.this.edtEmail.getText().toString().trim();
                String password = LoginActivity.this.edtPassword.getText().toString().trim();

                @Override
                protected void onPreExecute() {
                    this.dialog = new ProgressDialog(LoginActivity.this);
                    this.dialog.setMessage(LoginActivity.this.getString(R.string.login_progress));
                    this.dialog.setCancelable(false);
                    this.dialog.show();
                    // Session values are reset before each attempt so values from an earlier login
                    // do not carry into this one.
                    StaticValues.userKey = "";
                    StaticValues.reportUser = new ReportUser();
                    StaticValues.reportList = new ArrayList<>();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    StaticValues.userKey = Service.getLoginKey(this.userName, this.password);
                    // An empty reply and the literal "error" both become an empty key, which
                    // onPostExecute treats as failure.
                    if (TextUtils.isEmpty(StaticValues.userKey) || StaticValues.userKey.equals("error")) {
                        StaticValues.userKey = "";
                    } else {
                        StaticValues.reportUser = Service.getUserLogin(this.userName, this.password);
                        StaticValues.reportList = Service.getReportList(this.userName, this.password);
                        // A user that the service can't give back fails the login.
                        if (StaticValues.reportUser == null) {
                            StaticValues.userKey = "";
                            StaticValues.reportUser = new ReportUser();
                        } else if (StaticValues.reportUser.SmsRequired) {
                            // getCode also stores the code in verificationCode, which
                            // onPostExecute hands to the fragment.
                            this.smsResponse = SMSHelper.sendSms(company, LoginActivity.this.getCode());
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    this.dialog.dismiss();
                    // Success needs a key longer than 10 characters; an 8-character key fails even
                    // though it is not empty.
                    if (!TextUtils.isEmpty(StaticValues.userKey) && StaticValues.userKey.length() > 10) {
                        CompanyHelper.selectCompanyByShortening(LoginActivity.this.companyList, company.shortening);
                        // The typed credentials are written onto the company, so update can
                        // prefill them and they are saved with the list.
                        company.userName = this.userName;
                        company.password = this.password;
                        // A response with status true opens verification, a response with status
                        // false shows its message, and no response shows a generic error; nothing
                        // is saved until verification calls back.
                        if (StaticValues.reportUser.SmsRequired) {
                            if (this.smsResponse != null && this.smsResponse.status) {
                                LoginActivity.this.showSmsVerificationFragment(company, LoginActivity.this.verificationCode);
                            } else if (this.smsResponse != null) {
                                new RobotposToast(LoginActivity.this, 0, "Doğrulama SMS'i gönderiminde hata oluştu. Hata Kodu :" + this.smsResponse.message);
                            } else {
                                new RobotposToast(LoginActivity.this, 0, "Doğrulama SMS'i gönderiminde hata oluştu.");
                            }
                        } else {
                            SharedPreferencesHandler.writeSharedPreferences(LoginActivity.this, "companyList", new Gson().toJson(LoginActivity.this.companyList));
                            SharedPreferencesHandler.writeSharedPreferences(LoginActivity.this, "url", company.url);
                            LoginActivity.this.navigateToMain();
                        }
                    } else {
                        // Reached for an empty or short key, including a missing user.
                        new RobotposToast(LoginActivity.this, 0, "Giriş başarısız. Kullanıcı adı ve şifrenizi kontrol edip, tekrar deneyiniz!");
                    }
                }
            }.execute();
        } else {
            new RobotposToast(this, 2, "İnternet bağlantısını kontrol edin!");
        }
    }

    private void update(Company company) {
        // Any exception, such as from a null company, is printed and leaves the fields partly
        // filled.
        try {
            this.edtEmail.setText(company.userName);
            this.edtPassword.setText(company.password);
            this.txtSelectedCompanyFullName.setText(company.companyFullName);
            this.txtSettings.setText(getString(R.string.version) + ": " + Helper.getCurrentVersion(this));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    private void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes login from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    private void navigateToSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    private String getCode() {
        SecureRandom random = new SecureRandom();
        // nextInt(9000) gives 0 to 8999, so adding 1000 always gives four digits: 0 becomes
        // "1000", 8999 becomes "9999".
        this.verificationCode = String.valueOf(random.nextInt(9000) + 1000);
        return this.verificationCode;
    }

    private boolean validateLogin() {
        // Trimming first makes whitespace-only input fail.
        return this.edtEmail.getText().toString().trim().length() > 0 && this.edtPassword.getText().toString().trim().length() > 0;
    }
}
