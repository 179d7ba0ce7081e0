/*
 * Robolectric tests of SplashActivity's launch. A fresh install leads to Settings after one
 * second, old single-company preferences migrate into the company list before Login opens, and
 * saved company URLs are refreshed from the server. A newer store version shows an update dialog,
 * and leaving the splash early starts nothing. launch checks that the launcher intent resolves to
 * SplashActivity and then builds it; waitOneSecond advances the main looper clock so that delayed
 * navigation runs.
 */
package com.jaldera.webrapor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.util.CompanyHelper;
import com.jaldera.webrapor.util.SharedPreferencesHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch, from a launcher intent. */
public class LaunchTest extends AppHarness {

    private SplashActivity launch() {
        // Resolving through the package manager tests the manifest's launcher entry, not just the
        // class.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);
        // setup runs the activity through its start-up callbacks. The harness executor runs the
        // AsyncTask bodies at once, and idle then delivers their results.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        idle();
        return controller.get();
    }

    private static void waitOneSecond() {
        // idleFor moves the paused looper's clock forward and runs every task due within that
        // second, including navigation posted with a one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void freshInstallOpensSettingsAfterOneSecond() {
        SplashActivity splash = launch();
        // Before the delay has passed, nothing has been started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        waitOneSecond();
        started(splash, SettingsActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingBeforeTheVersionCheckEndsOpensNothing() {
        List<Runnable> checks = new ArrayList<>();
        // Queues the AsyncTask bodies instead of running them at once, so the activity can be
        // destroyed while the version check is still pending.
        ShadowPausedAsyncTask.overrideExecutor(checks::add);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().finish();
        controller.pause().stop().destroy();
        // The queued checks run only after destroy, so their results reach an activity that is
        // already gone.
        checks.forEach(Runnable::run);
        idle();
        waitOneSecond();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void oldSettingsMoveIntoTheCompanyListAndLoginOpens() {
        // The older per-field settings, which the splash is expected to fold into one selected
        // company.
        SharedPreferencesHandler.writeSharedPreferences(RuntimeEnvironment.getApplication(), "url", "http://old.example");
        SharedPreferencesHandler.writeSharedPreferences(RuntimeEnvironment.getApplication(), "shortening", "demo");
        SharedPreferencesHandler.writeSharedPreferences(RuntimeEnvironment.getApplication(), "user", "ali");
        SharedPreferencesHandler.writeSharedPreferences(RuntimeEnvironment.getApplication(), "password", "1234");
        SplashActivity splash = launch();
        waitOneSecond();
        started(splash, LoginActivity.class);

        List<Company> companies = CompanyHelper.getCompanyList(splash);
        assertEquals(1, companies.size());
        Company company = companies.get(0);
        // The full name comes from the server's address data for demo, not from anything saved
        // locally.
        assertEquals("Demo Gıda A.Ş.", company.companyFullName);
        assertEquals(server.url("demo"), company.url);
        assertEquals("ali", company.userName);
        assertTrue(company.isSelected);
        // The old key reads back as empty after migration.
        assertEquals("", preference("shortening"));
    }

    @Test
    public void savedCompanyUrlsAreRefreshedFromTheAddressFile() {
        // A URL the server does not serve; the launch should replace it with the server's address
        // for acme.
        saveCompanies(new Company("Acme", "http://moved.example", "acme", true, "bob", "4321"));
        launch();
        assertEquals(server.url("acme"), CompanyHelper.getCompanyList(RuntimeEnvironment.getApplication()).get(0).url);
    }

    @Test
    public void newerStoreVersionOffersUpdateThatOpensTheStore() {
        // Any version above the app's own makes the update dialog appear. tearDownApp puts the
        // store version back after each test.
        server.setStoreVersion("2.0.10");
        SplashActivity splash = launch();
        AlertDialog dialog = (AlertDialog) dialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link ends with the app's package id.
        assertTrue(store.getData().toString().endsWith("details?id=com.jaldera.webrapor"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingTheUpdateClosesTheApp() {
        server.setStoreVersion("3.0.0");
        SplashActivity splash = launch();
        // The negative button finishes the splash without opening any other screen.
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
