/*
 * Robolectric tests of MainActivity after signIn. They cover the home page URL, drawer and
 * options-menu navigation, back opening the drawer, the exit dialog, and the transactions screen.
 * They also cover switching company from the header, where a failed login or SMS send must restore
 * the previous Service URL, user and reports. The static helpers find drawer options by position,
 * the fragment in frameLayout and rows of a laid-out RecyclerView, and they fire a
 * SwipeRefreshLayout's listener by reflection. switchTo signs in with two companies and taps the
 * second one in the company dialog.
 */
package com.jaldera.webrapor;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldera.webrapor.adapter.MenuAdapter;
import com.jaldera.webrapor.data.Service;
import com.jaldera.webrapor.fragment.HomeFragment;
import com.jaldera.webrapor.fragment.ReportGroupFragment;
import com.jaldera.webrapor.fragment.TransactionsFragment;
import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.util.CompanyHelper;
import com.jaldera.webrapor.util.StaticValues;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity, its drawer, menu and company switch. */
public class MainScreenTest extends AppHarness {

    static Company ali() {
        // The default selected account, which logs in without the SMS step.
        return company("demo", "Demo Gıda A.Ş.", "ali", "1234", true);
    }

    static Company bob(String password, boolean selected) {
        // An empty password also blanks the user name, giving a company with no credentials at
        // all.
        return company("acme", "Acme Lokanta Ltd.", password.isEmpty() ? "" : "bob", password, selected);
    }

    /** The drawer's option at the position (its header first, its footer last). */
    static View option(MainActivity main, int position) {
        ViewGroup menu = (ViewGroup) main.mDuoDrawerLayout.getMenuView();
        // Child 1 of the menu view is the option list that position indexes into.
        return ((ViewGroup) menu.getChildAt(1)).getChildAt(position);
    }

    static Fragment shown(MainActivity main) {
        // Each drawer or transactions choice replaces the fragment in frameLayout, so this is the
        // screen on show.
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Lays the list out so that its rows bind, and returns the row at the index. */
    static View row(View root, int id, int index) {
        // Only rows that fit in the measured 1080 by 1920 area are bound, so index must be one of
        // those.
        return rows(root, id).getChildAt(index);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls to refresh: runs the listener that the screen gave its SwipeRefreshLayout. */
    static void pull(View root, int id) throws Exception {
        // mListener is a private field of SwipeRefreshLayout. Reading it by reflection fires the
        // same callback as a swipe, without simulating touch.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(id))).onRefresh();
        idle();
    }

    /** The page's url after the screen loads it, and again after a pull to refresh. */
    static String loadedAndRefreshed(View root, int swipeId) throws Exception {
        WebView web = root.findViewById(R.id.webView);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // Loading a blank page first proves that the pull loads the page again, rather than the
        // earlier load still being the last one.
        web.loadUrl("about:blank");
        pull(root, swipeId);
        // The screen hides the WebView while it reloads.
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(loaded, shadowOf(web).getLastLoadedUrl());
        return loaded;
    }

    static void answerExit(Activity activity, boolean yes) {
        AlertDialog exit = (AlertDialog) dialog();
        assertTrue(exit.isShowing());
        // The message is checked so that this is known to be the exit question and not another
        // dialog.
        assertEquals(activity.getString(R.string.exitquestions),
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        tap(exit.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
        // Yes finishes the activity and no leaves it open.
        assertEquals(yes, activity.isFinishing());
    }

    @Test
    public void homeShowsTheCompanyAndLoadsItsLoginPageAgainOnPull() throws Exception {
        MainActivity main = signIn(ali());
        assertEquals("WebRapor", main.txtTitle.getText().toString());
        assertEquals("Demo Gıda A.Ş.", main.txtSelectedCompanyFullName.getText().toString());
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(StaticValues.userKey.length() > 10);
        View root = main.findViewById(R.id.frameLayout);
        // The home page is the company's Login.aspx with the login key as its Key parameter. After
        // a pull the same URL is loaded again.
        assertEquals(server.url("demo") + "/Login.aspx?Key=" + StaticValues.userKey, loadedAndRefreshed(root, R.id.swipeMain));
    }

    @Test
    public void drawerOptionsOpenTheirScreens() {
        MainActivity main = signIn(ali());
        // Positions 0 to 4 are home, reports, timeline, password and settings. Of these, only
        // settings finishes MainActivity.
        tap(option(main, 1));
        assertTrue(shown(main) instanceof ReportGroupFragment);
        assertEquals("Raporlar", main.getTitle().toString());
        tap(option(main, 0));
        assertTrue(shown(main) instanceof HomeFragment);
        tap(option(main, 2));
        started(main, TimelineActivity.class);
        tap(option(main, 3));
        started(main, ChangePasswordActivity.class);
        assertFalse(main.isFinishing());
        tap(option(main, 4));
        started(main, SettingsActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerSelectionFollowsRowsThatTheListRebinds() {
        // Uses a bare adapter and parent to check that selection follows the view currently bound
        // to a position, not the view first created for it.
        MenuAdapter adapter = new MenuAdapter(new ArrayList<>(Arrays.asList("Ana Sayfa", "Raporlar")));
        ViewGroup list = new LinearLayout(RuntimeEnvironment.getApplication());
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        adapter.getView(0, first, list);
        adapter.setViewSelected(0, true);
        assertTrue(first.isSelected());
        assertFalse(second.isSelected());
        // Swaps the two views between positions, so position 0 is now shown by second and
        // setViewSelected must mark second.
        adapter.getView(0, second, list);
        adapter.getView(1, first, list);
        adapter.setViewSelected(0, true);
        assertTrue(second.isSelected());
        assertFalse(first.isSelected());
    }

    @Test
    public void backOpensTheDrawerAndItsFooterAsksToExit() {
        MainActivity main = signIn(ali());
        assertFalse(main.mDuoDrawerLayout.isDrawerOpen());
        // Back opens the drawer rather than closing the activity.
        main.onBackPressed();
        assertTrue(main.mDuoDrawerLayout.isDrawerOpen());
        assertFalse(main.isFinishing());
        ViewGroup menu = (ViewGroup) main.mDuoDrawerLayout.getMenuView();
        // The footer is the menu view's last child, and tapping it brings up the exit question.
        tap(menu.getChildAt(menu.getChildCount() - 1));
        answerExit(main, false);
        tap(menu.getChildAt(menu.getChildCount() - 1));
        answerExit(main, true);
    }

    @Test
    public void transactionsEntryShowsCardsForTimelineAndPassword() {
        MainActivity main = signIn(ali());
        // The label is the option's second child.
        assertEquals("İşlemler", ((TextView) ((ViewGroup) option(main, 5)).getChildAt(1)).getText().toString());
        tap(option(main, 5));
        assertTrue(shown(main) instanceof TransactionsFragment);
        View root = shown(main).getView();
        // Each card opens the same screen as its drawer option; only the finish card asks about
        // exiting.
        tap(root.findViewById(R.id.cardTimeline));
        started(main, TimelineActivity.class);
        tap(root.findViewById(R.id.cardChangePassword));
        started(main, ChangePasswordActivity.class);
        tap(root.findViewById(R.id.cardFinish));
        answerExit(main, true);
    }

    @Test
    public void transactionsSettingsCardClosesMain() {
        MainActivity main = signIn(ali());
        tap(option(main, 5));
        // Settings finishes MainActivity, as it does from the drawer.
        tap(shown(main).getView().findViewById(R.id.cardSettings));
        started(main, SettingsActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionsMenuOpensTimelineAndPasswordAndAsksToExit() {
        MainActivity main = signIn(ali());
        // clickMenuItem calls the activity's menu handler with that item id.
        shadowOf(main).clickMenuItem(R.id.timeline);
        started(main, TimelineActivity.class);
        shadowOf(main).clickMenuItem(R.id.change_password);
        started(main, ChangePasswordActivity.class);
        assertFalse(main.isFinishing());
        shadowOf(main).clickMenuItem(R.id.exit);
        answerExit(main, true);
    }

    @Test
    public void optionsMenuSettingsAndLoginCloseMain() {
        int[] items = {R.id.settings_form, R.id.login};
        Class<?>[] screens = {SettingsActivity.class, LoginActivity.class};
        // Each item gets a fresh sign-in, because the previous MainActivity is finishing.
        for (int i = 0; i < 2; i++) {
            MainActivity main = signIn(ali());
            shadowOf(main).clickMenuItem(items[i]);
            started(main, screens[i].asSubclass(Activity.class));
            assertTrue(main.isFinishing());
        }
    }

    private static MainActivity switchTo(Company from, Company other) {
        MainActivity main = signIn(from, other);
        tap(main.findViewById(R.id.rlSelectCompany));
        // Row 1 of the dialog's company list is the other company, and its remove icon is hidden.
        View target = row(dialog().getWindow().getDecorView(), R.id.rvCompany, 1);
        assertEquals(other.companyFullName, text(target, R.id.txtCompanyFullName));
        assertEquals(View.GONE, target.findViewById(R.id.imgRemove).getVisibility());
        shadowOf(main).clearNextStartedActivities(); // DexterActivity, from the first MainActivity of a run
        // The tap selects the target company and logs in to it; each test checks what follows.
        tap(target.findViewById(R.id.cardCompany));
        return main;
    }

    @Test
    public void switchingToACompanyWithoutCredentialsToasts() {
        MainActivity main = switchTo(ali(), bob("", false));
        // No credentials fail validation, which shows the fail toast and starts nothing.
        assertEquals(main.getString(R.string.login_validation_failed), toast());
        ImageView icon = ShadowToast.getLatestToast().getView().findViewById(R.id.imgIcon);
        assertEquals(R.drawable.fail, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void switchingCompanyLogsInAndRestartsMainOnIt() {
        MainActivity main = switchTo(ali(), bob("4321", false));
        // A good login on the other company starts a new MainActivity and finishes this one. The
        // selection, the saved url and the user all move to acme.
        started(main, MainActivity.class);
        assertTrue(main.isFinishing());
        Company selected = CompanyHelper.getSelectedCompany(CompanyHelper.getCompanyList(main));
        assertEquals("acme", selected.shortening);
        assertEquals(server.url("acme"), preference("url"));
        assertEquals("bob", StaticValues.reportUser.UserName);
    }

    @Test
    public void failedSwitchPutsTheOldServiceBackAndToasts() {
        // Service.URL holds the base url with a trailing slash.
        String old = server.url("demo") + "/";
        MainActivity main = switchTo(ali(), bob("wrong", false));
        // After the refused login, the service points back at demo and the saved url is unchanged.
        assertEquals(old, Service.URL);
        assertTrue(toast().startsWith("Giriş başarısız"));
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        assertEquals(server.url("demo"), preference("url"));
    }

    @Test
    public void switchingToAnSmsUserAsksForTheCodeFirst() {
        // bob is signed in first. Switching to ayse on demo needs the SMS code before MainActivity
        // restarts.
        MainActivity main = switchTo(bob("4321", true), company("demo", "Demo Gıda A.Ş.", "ayse", "5678", false));
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        String[] sms = server.outbox().get(server.outbox().size() - 1);
        assertEquals("5551234567", sms[0]);
        // The code is the last four characters of the message, typed into the verification dialog.
        type(dialog().findViewById(R.id.passwordView), sms[1].substring(sms[1].length() - 4));
        idle();
        started(main, MainActivity.class);
        assertEquals(server.url("demo"), preference("url"));
    }

    @Test
    public void failedSmsOnSwitchPutsTheOldServiceAndUserBack() {
        MainActivity main = switchTo(bob("4321", true), company("demo", "Demo Gıda A.Ş.", "veli", "9999", false));
        assertTrue(toast().startsWith("Doğrulama SMS'i gönderiminde hata oluştu"));
        // The service, the user and the report list all return to acme and bob's data when the SMS
        // send fails.
        assertEquals(server.url("acme") + "/", Service.URL);
        assertEquals("bob", StaticValues.reportUser.UserName);
        assertEquals("Masa Raporu", StaticValues.reportList.get(0).ReportName);
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    @Config(qualifiers = "tr")
    public void mainShowsItselfInTheUsersLanguage() {
        saveCompanies(bob("4321", true));
        LoginActivity login = start(LoginActivity.class);
        assertEquals("tr", login.getResources().getConfiguration().getLocales().get(0).getLanguage());
        tap(login.cardLogin);
        // Only create runs, so the language must already be applied when the activity is created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class)).create().get();
        // MainActivity switches to the language the server returns for bob, which is en here.
        assertEquals("en", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
