/*
 * Shows the server's change-password web page in a WebView and lets the user reload it by pulling
 * down. The address is the base stored under "url" in shared preferences with
 * "/changepassword.aspx" appended. onCreate applies the language, creates the progress dialog,
 * binds views, configures the WebView and starts the first load. The WebViewClient dismisses the
 * dialog when a page fails or finishes, and on finish also shows the page and stops the refresh
 * spinner.
 */
package com.jaldera.webrapor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.SharedPreferencesHandler;
import com.jaldera.webrapor.util.StaticValues;

public class ChangePasswordActivity extends AppCompatActivity {

    @BindView(R.id.swipeChangePassword)
    SwipeRefreshLayout swipeChangePassword;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.webView)
    WebView webView;
    /**
     * Shown while a page is loading and dismissed by the WebViewClient callbacks; it must exist
     * before handleViews, which calls show on it.
     */
    ProgressDialog dialog = null;
    /**
     * Rebuilt from preferences on every loadUrl call, so a changed stored base takes effect on the
     * next refresh.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is applied before setContentView so the layout and getString lookups use
        // the user's language.
        LanguageHelper.setLanguage(this, StaticValues.reportUser.LanguageName);
        this.dialog = new ProgressDialog(this);
        this.dialog.setMessage(getString(R.string.plswait));
        this.dialog.setCancelable(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must run before handleViews, which uses the bound webView and toolbar.
        ButterKnife.bind(this);
        handleViews();
        loadUrl();
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // After a failed load the page stays hidden.
                view.setVisibility(View.GONE);
                ChangePasswordActivity.this.dialog.dismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ChangePasswordActivity.this.webView.setVisibility(View.VISIBLE);
                ChangePasswordActivity.this.dialog.dismiss();
                super.onPageFinished(view, url);
                ChangePasswordActivity.this.swipeChangePassword.setRefreshing(false);
            }
        });
        this.swipeChangePassword.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the first-load sequence: hide the page, show the dialog,
                // reload; onPageFinished shows the page again.
                ChangePasswordActivity.this.webView.setVisibility(View.GONE);
                ChangePasswordActivity.this.dialog.show();
                ChangePasswordActivity.this.loadUrl();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled; it acts as the back button, and the item still
        // reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleViews() {
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(true);
        // The page starts hidden so the dialog covers the load until onPageFinished reveals it.
        this.webView.setVisibility(View.GONE);
        this.dialog.show();
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void loadUrl() {
        // For example, a stored base "base" gives "base/changepassword.aspx".
        this.url = SharedPreferencesHandler.readSharedPreferences(this, "url") + "/changepassword.aspx";
        this.webView.loadUrl(this.url);
    }
}
