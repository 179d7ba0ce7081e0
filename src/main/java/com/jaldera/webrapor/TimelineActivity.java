/*
 * Shows the timeline page under the stored base URL in a WebView with pull-to-refresh. While a
 * load runs, the WebView is hidden and a progress dialog is shown. The WebViewClient shows the
 * page and closes the dialog and refresh spinner when loading finishes, and hides the view on an
 * error.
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

public class TimelineActivity extends AppCompatActivity {
    /**
     * Rebuilt from preferences on every load.
     */
    String url = "";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeDetail)
    SwipeRefreshLayout swipeDetail;
    @BindView(R.id.webView)
    WebView webView;

    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, StaticValues.reportUser.LanguageName);
        setContentView(R.layout.activity_timeline);
        ButterKnife.bind(this);
        // Created before handleViews, which shows it.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.plswait));
        dialog.setCancelable(true);

        handleViews();

        loadUrl();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The page is hidden on an error and the dialog closed.
                view.setVisibility(View.GONE);
                dialog.dismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webView.setVisibility(View.VISIBLE);
                dialog.dismiss();
                super.onPageFinished(view, url);
                // Stops the pull-to-refresh spinner once the reload has finished.
                swipeDetail.setRefreshing(false);
            }
        });

        swipeDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the initial loading state before reloading.
                webView.setVisibility(View.GONE);
                dialog.show();
                loadUrl();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts as back.
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleViews() {
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);

        webView.setVisibility(View.GONE);
        dialog.show();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void loadUrl() {
        // The stored value is used as a base: a base X becomes X/timeline.aspx, and a base ending
        // in a slash yields a doubled slash.
        url = SharedPreferencesHandler.readSharedPreferences(this, "url");
        url = url + "/timeline.aspx";

        webView.loadUrl(url);
    }
}
