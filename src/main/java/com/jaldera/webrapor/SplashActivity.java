/*
 * Runs the launch sequence. It folds older single-company preference entries into the JSON company
 * list. Then, on a background task, it refreshes each stored company's URL from the remote address
 * file and reads the store's current version string. If that version is newer than the installed
 * one, the user must choose to update or leave; otherwise, after one second, it opens
 * LoginActivity when a company list is stored, or SettingsActivity when none is. addCompany runs
 * before companyList is read so that a folded-in entry counts, and the handler field created by
 * navigate is emptied in onDestroy.
 */
package com.jaldera.webrapor;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.model.CompanyAddress;
import com.jaldera.webrapor.util.BackgroundHelper;
import com.jaldera.webrapor.util.CompanyHelper;
import com.jaldera.webrapor.util.Helper;
import com.jaldera.webrapor.util.SharedPreferencesHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.rlSplash)
    RelativeLayout rlSplash;
    /**
     * Null until navigate runs; the empty catch in onDestroy also covers that case.
     */
    private Handler handler;
    private String currentVersion = "";
    /**
     * Raw JSON text read from preferences; navigate only checks whether it is non-empty.
     */
    private String companyList = "";
    private String packageName = "";
    private final String addressFileUrl = "https://www.service.example/posservice/webraporapk.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        BackgroundHelper.changeBackground(rlSplash);

        packageName = getApplicationContext().getPackageName();
        currentVersion = Helper.getCurrentVersion(this);
        addCompany();
        companyList = SharedPreferencesHandler.readSharedPreferences(this, "companyList");

        checkUpdateAvailable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Drops the pending one-second navigation so no activity is started after this one is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {
        }
    }

    //region Versiyon Kontrol
    private void checkUpdateAvailable() {
        new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // Rewrites stored company URLs before the version lookup; both run on this
                // background thread because both use the network.
                fixAddress();
                return getGooglePlayVersion();
            }

            @Override
            protected void onPostExecute(String version) {
                super.onPostExecute(version);
                // The user may have left the splash screen while the check ran.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (checkUpdateAvailable(version)) {
                    dialogUpdate();
                } else {
                    navigate();
                }
            }
        }.execute();
    }

    /**
     * Equal strings mean no update. Example: installed 1.2 against store 1.10 compares 1 with 1,
     * then 2 with 10, so an update is offered, while 1.2 against 1.2.0 ends with 0 against 0 and
     * offers none. An empty store result splits into one empty segment whose parse throws, giving
     * false.
     */
    private boolean checkUpdateAvailable(String greatestVersion) {
        boolean updateAvailable = false;

        // split takes a regular expression, so the dot is escaped.
        String[] oldVer = currentVersion.split("\\.");
        String[] newVer = greatestVersion.split("\\.");

        if (!currentVersion.equals(greatestVersion)) {
            // Segment by segment, a missing one counting as 0; a store text that is no version
            // (or none, when the page can't be read) offers no update.
            try {
                for (int i = 0; i < Math.max(oldVer.length, newVer.length); i++) {
                    int oldPart = i < oldVer.length ? Integer.parseInt(oldVer[i]) : 0;
                    int newPart = i < newVer.length ? Integer.parseInt(newVer[i]) : 0;
                    if (newPart != oldPart) {
                        updateAvailable = newPart > oldPart;
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                updateAvailable = false;
            }
        }
        return updateAvailable;
    }

    /**
     * Downloads the store page with a 30-second timeout, takes the last div containing the text
     * Current Version, and returns the own text of the last span under its parent. Any failure,
     * including a missing element, returns an empty string, which checkUpdateAvailable treats as
     * no update.
     */
    private String getGooglePlayVersion() {
        try {
            String strUrl = "https://play.google.com/store/apps/details?id=" + packageName + "&hl=en";
            String ua = "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6";
            Document doc = Jsoup.connect(strUrl).timeout(30000).userAgent(ua).referrer("http://www.google.com").get();
            Element last = doc.select("div:contains(Current Version)").last();
            Element verElement = last.parent().select("span").last();
            return verElement.ownText();
        } catch (Exception e) {
            return "";
        }
    }

    private void dialogUpdate() {
        // Not cancelable, so the user must press a button, and both buttons finish the splash.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.update_text)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opens the store app; if nothing handles market: links, the catch
                            // opens the same listing as a web page.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            finish();
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            finish();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
    //endregion

    private void navigate() {
        // Both branches wait 1000 ms, then start the next screen and finish so that back does not
        // return to the splash.
        if (companyList.length() > 0) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);

        } else {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Folds the separate url, shortening, user and password preferences into one Company, but only
     * when shortening, user and password are all non-empty; url may be empty. The full name is
     * looked up in the address file, and those three keys are then blanked so this happens only
     * once. A one-entry list is written under companyList only when an entry was made.
     */
    private void addCompany() {
        String url = SharedPreferencesHandler.readSharedPreferences(this, "url");
        String shortening = SharedPreferencesHandler.readSharedPreferences(this, "shortening");
        String user = SharedPreferencesHandler.readSharedPreferences(this, "user");
        String password = SharedPreferencesHandler.readSharedPreferences(this, "password");

        List<Company> companyList = new ArrayList<>();
        if (!TextUtils.isEmpty(shortening) && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)) {
            Company company = new Company("", url, shortening, true, user, password);

            List<String> content = new ArrayList<>();
            try {
                // get waits at most three seconds on the calling thread, here the main thread; a
                // timeout or failure leaves content empty and the full name blank.
                content = new AsyncTask<Void, List<String>, List<String>>() {
                    @Override
                    protected List<String> doInBackground(Void... params) {
                        return parseTxtFile(addressFileUrl);
                    }
                }.execute().get(3, TimeUnit.SECONDS);
            } catch (Exception e) {
            }

            CompanyAddress address = findAddress(content, shortening);
            if (address != null) {
                company.companyFullName = address.companyFullName;
            }

            companyList.add(company);
            // The url key is left as is; TimelineActivity reads it to build its page address.
            SharedPreferencesHandler.writeSharedPreferences(getApplicationContext(), "shortening", "");
            SharedPreferencesHandler.writeSharedPreferences(getApplicationContext(), "user", "");
            SharedPreferencesHandler.writeSharedPreferences(getApplicationContext(), "password", "");
        }

        if (companyList.size() > 0) {
            SharedPreferencesHandler.writeSharedPreferences(
                    SplashActivity.this,
                    "companyList",
                    new Gson().toJson(companyList));
        }
    }

    private List<String> parseTxtFile(String url) {
        // Failures are printed, and the lines read so far, possibly none, are returned.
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
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Lines with fewer than three '#'-separated fields are skipped; the first exact,
     * case-sensitive shortening match wins, otherwise the result is null.
     */
    private CompanyAddress findAddress(List<String> content, String shortening) {
        List<CompanyAddress> addressList = new ArrayList<>();

        for (String address : content) {
            try {
                String[] split = address.split("#");
                addressList.add(new CompanyAddress(split[0], split[1], split[2]));
            } catch (Exception ex) {
            }
        }

        CompanyAddress companyAddress = null;
        for (CompanyAddress address : addressList) {
            if (address.shortening.equals(shortening)) {
                companyAddress = address;
                break;
            }
        }
        return companyAddress;
    }

    /**
     * For each stored company whose shortening appears in the address file, the stored url is
     * replaced by the file's, and the others keep theirs. The list is written back even when
     * nothing changed, while an exception from reading the stored list skips the write silently.
     */
    private void fixAddress() {
        List<CompanyAddress> addressList = new ArrayList<>();
        List<String> content;
        try {
            content = parseTxtFile(addressFileUrl);
        } catch (Exception e) {
            content = new ArrayList<>();
        }

        try {
            List<Company> companyList = CompanyHelper.getCompanyList(this);
            for (Company company : companyList) {
                CompanyAddress address = findAddress(content, company.shortening);
                if (address != null) {
                    company.url = address.url;
                }
            }

            SharedPreferencesHandler.writeSharedPreferences(
                    SplashActivity.this,
                    "companyList",
                    new Gson().toJson(companyList));
        } catch (Exception ex) {
        }
    }
}
