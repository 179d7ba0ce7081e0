/*
 * Robolectric tests of LoginActivity against the test server. The screen shows the selected
 * company and can switch it, and the background changes on a timer. A good login fills
 * StaticValues and opens MainActivity. Refused logins, an empty field, no network and a failed SMS
 * send each show a toast instead. The helper login saves one selected demo company with the given
 * credentials, opens the screen and taps login. The users ayse and veli go through the SMS step:
 * ayse's send succeeds and veli's fails.
 */
package com.jaldera.webrapor;

import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldera.webrapor.util.StaticValues;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen, logging in and the SMS code. */
public class LoginTest extends AppHarness {

    private LoginActivity login(String user, String password) {
        // The edit fields are filled from this saved company, so tapping login sends these
        // credentials.
        saveCompanies(company("demo", "Demo Gıda A.Ş.", user, password, true));
        LoginActivity login = start(LoginActivity.class);
        tap(login.cardLogin);
        return login;
    }

    @Test
    public void screenShowsSelectedCompanyAndSwitchesIt() {
        saveCompanies(company("demo", "Demo Gıda A.Ş.", "ali", "1234", true),
                company("acme", "Acme Lokanta Ltd.", "bob", "4321", false));
        LoginActivity login = start(LoginActivity.class);
        assertEquals("Demo Gıda A.Ş.", login.txtSelectedCompanyFullName.getText().toString());
        assertEquals("ali", login.edtEmail.getText().toString());
        assertEquals("1234", login.edtPassword.getText().toString());
        // The settings label ends with the app's version name.
        assertTrue(login.txtSettings.getText().toString().endsWith("2.0.4"));

        tap(login.rlSelectCompany);
        DialogFragment list = shownDialog(login);
        // Row 1 is acme, the second saved company. The remove icon is hidden in this selection
        // list.
        View acme = SettingsTest.companyRows(list).getChildAt(1);
        assertEquals(View.GONE, acme.findViewById(R.id.imgRemove).getVisibility());
        // Tapping a row selects that company and refills the name, user and password on the
        // screen.
        tap(acme.findViewById(R.id.cardCompany));
        assertEquals("Acme Lokanta Ltd.", login.txtSelectedCompanyFullName.getText().toString());
        assertEquals("bob", login.edtEmail.getText().toString());

        tap(login.llSettings);
        started(login, SettingsActivity.class);
    }

    @Test
    public void loginBackgroundChangesEveryTenSeconds() {
        saveCompanies(company("demo", "Demo Gıda A.Ş.", "ali", "1234", true));
        LoginActivity login = start(LoginActivity.class);
        int first = backgroundOf(login.rlLogin);
        int next = first;
        // Picks are random and can repeat, so up to ten ten-second steps are tried. The loop stops
        // as soon as the background differs, and the test fails only if every step drew the same
        // one.
        for (int i = 0; i < 10 && next == first; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            next = backgroundOf(login.rlLogin);
        }
        assertNotEquals(first, next);
    }

    private static int backgroundOf(View view) {
        // getCreatedFromResId gives the drawable resource that the background was built from.
        int id = shadowOf(view.getBackground()).getCreatedFromResId();
        assertTrue(id >= R.drawable.background1 && id <= R.drawable.background9);
        return id;
    }

    private static int toastIcon() {
        ImageView icon = ShadowToast.getLatestToast().getView().findViewById(R.id.imgIcon);
        // Reads the toast's icon resource, which RobotposToast picks by type: fail, success or
        // information.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loginStoresTheUserAndReportsAndOpensMain() {
        LoginActivity login = login("ali", "1234");
        started(login, MainActivity.class);
        // The harness resets userKey to empty, so a length over ten shows that the server issued a
        // key.
        assertTrue(StaticValues.userKey.length() > 10);
        assertEquals("ali", StaticValues.reportUser.UserName);
        assertEquals(3, StaticValues.reportList.size());
        // Login saves the selected company's URL under "url" and rewrites companyList with the
        // user name.
        assertEquals(server.url("demo"), preference("url"));
        assertTrue(preference("companyList").contains("\"userName\":\"ali\""));
    }

    @Test
    public void refusedLoginsToast() {
        LoginActivity login = login("ali", "0000");
        assertEquals("Giriş başarısız. Kullanıcı adı ve şifrenizi kontrol edip, tekrar deneyiniz!", toast());
        assertEquals(R.drawable.fail, toastIcon());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves the key empty.
        assertEquals("", StaticValues.userKey);

        // With an empty password, validation fails before any request is made.
        login.edtPassword.setText("");
        tap(login.cardLogin);
        assertEquals(login.getString(R.string.login_validation_failed), toast());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Helper.isNetworkConnected return false. The connection toast
        // then shows with the information icon.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.edtPassword.setText("1234");
        tap(login.cardLogin);
        assertEquals("İnternet bağlantısını kontrol edin!", toast());
        assertEquals(R.drawable.information, toastIcon());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsUserEntersTheCodeTheServiceSent() {
        LoginActivity login = login("ayse", "5678");
        // The server records each SMS as a pair of phone number and message text, and the last
        // entry belongs to this login.
        List<String[]> outbox = server.outbox();
        String[] sms = outbox.get(outbox.size() - 1);
        assertEquals("5551234567", sms[0]);
        // The message text has no other digits, so removing every non-digit leaves just the code.
        String code = sms[1].replaceAll("\\D", "");
        assertEquals(4, code.length());

        DialogFragment verification = shownDialog(login);
        TextView digits = verification.getDialog().findViewById(R.id.passwordView);
        // Chooses a code that is certain to differ from the real one. A wrong full code clears the
        // field and starts nothing.
        digits.setText(code.equals("1111") ? "2222" : "1111");
        assertEquals("", digits.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Idling after the right code lets the verification finish and start MainActivity.
        digits.setText(code);
        idle();
        started(login, MainActivity.class);
    }

    @Test
    public void failedSmsSendToasts() {
        // The server fails the SMS send for veli, so the toast carries an error code and login
        // stops there.
        LoginActivity login = login("veli", "9999");
        assertTrue(toast().startsWith("Doğrulama SMS'i gönderiminde hata oluştu. Hata Kodu :"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
