package com.jaldera.webrapor;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaldera.webrapor.data.Service;
import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.model.Report;
import com.jaldera.webrapor.model.ReportUser;
import com.jaldera.webrapor.util.SharedPreferencesHandler;
import com.jaldera.webrapor.util.StaticValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.webreports.WebReportsServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the web-reports stand-in, with the app's fixed https
 * addresses routed to it; background tasks run at once and the main looper is idled after taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static WebReportsServer server;

    @Before
    public void setUpApp() throws Exception {
        server = WebReportsServer.startShared();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Locale.setDefault(new Locale("tr"));
        StaticValues.userKey = "";
        StaticValues.reportUser = new ReportUser();
        StaticValues.reportList = new ArrayList<Report>();
        Service.setUrl("");
    }

    @After
    public void tearDownApp() {
        server.setStoreVersion(BuildConfig.VERSION_NAME);
    }

    /** A company as Settings saves it, its url from the stand-in. */
    protected static Company company(String shortening, String fullName, String user, String password, boolean selected) {
        return new Company(fullName, server.url(shortening), shortening, selected, user, password);
    }

    protected static void saveCompanies(Company... companies) {
        SharedPreferencesHandler.writeSharedPreferences(RuntimeEnvironment.getApplication(), "companyList",
                new Gson().toJson(Arrays.asList(companies)));
    }

    protected static String preference(String key) {
        return SharedPreferencesHandler.readSharedPreferences(RuntimeEnvironment.getApplication(), key);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static void type(TextView view, String text) {
        view.setText(text);
    }

    /** The activity that the given one started last, checked to be of the expected class. */
    protected static Intent started(Activity activity, Class<? extends Activity> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The message of the app's latest toast (RobotposToast). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.txtMessage)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog fragment (AddCompany, SelectCompany, SMSVerification) that the activity showed last. */
    protected static DialogFragment shownDialog(Activity activity) {
        List<Fragment> fragments = activity.getFragmentManager().getFragments();
        return fragments.isEmpty() ? null : (DialogFragment) fragments.get(fragments.size() - 1);
    }

    /** The list under root, laid out so that its rows bind. */
    protected static RecyclerView rows(View root, int id) {
        RecyclerView rows = root.findViewById(id);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /** Logs in through LoginActivity with the selected saved company and returns MainActivity. */
    protected static MainActivity signIn(Company... companies) {
        saveCompanies(companies);
        LoginActivity login = start(LoginActivity.class);
        tap(login.cardLogin);
        return start(MainActivity.class, started(login, MainActivity.class));
    }
}
