/*
 * Shows one report, passed in the intent as a serialized Report under "report", by loading it into
 * a WebView from the base url in shared preferences joined with the report's path. onCreate sets
 * the language, binds the views, configures the WebView in handleViews and loads the page; the
 * WebViewClient then hides the page on error or reveals it when it finishes, each time dismissing
 * the shared progress dialog. Pull-to-refresh hides the page, shows the dialog and reloads through
 * loadUrl. Downloads the page starts are handed to the system DownloadManager, and the toolbar's
 * share item sends a screenshot of the WebView through a chooser.
 */
package com.jaldera.webrapor;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldera.webrapor.model.Report;
import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.RobotposToast;
import com.jaldera.webrapor.util.SharedPreferencesHandler;
import com.jaldera.webrapor.util.StaticValues;

import java.io.ByteArrayOutputStream;

public class ReportDetailActivity extends AppCompatActivity {


    @BindView(R.id.txtReportName)
    TextView txtReportName;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.swipeDetail)
    SwipeRefreshLayout swipeDetail;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Rebuilt by loadUrl on every load from the stored base url and the report path.
     */
    String url = "";
    WebViewClient yourWebClient;
    /**
     * Shared by the first load, the refresh listener and the WebViewClient callbacks, so it is
     * shown and dismissed several times over the activity's life.
     */
    ProgressDialog dialog;
    Report report;
    Context context = this;
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after the language has been
        // changed.
        LanguageHelper.setLanguage(ReportDetailActivity.this, StaticValues.reportUser.LanguageName);
        setContentView(R.layout.activity_report_detail);
        ButterKnife.bind(this);

        // The dialog must exist before handleViews, which shows it, and the report must be read
        // before loadUrl, which uses its url.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.plswait));
        dialog.setCancelable(true);

        report = (Report) getIntent().getSerializableExtra("report");
        txtReportName.setText(report.ReportName);
        handleViews();
        loadUrl();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // On a load error the page stays hidden and only the dialog is closed.
                webView.setVisibility(View.GONE);

                dialog.dismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // handleViews and onRefresh both hide the WebView, so it becomes visible again
                // only here, once a page has finished loading.
                webView.setVisibility(View.VISIBLE);
                dialog.dismiss();
                super.onPageFinished(view, url);
                // Stops the pull-to-refresh spinner started by a swipe.
                swipeDetail.setRefreshing(false);
            }
        });

        swipeDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.setVisibility(View.GONE);
                dialog.show();
                loadUrl();

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that handleViews enables on the toolbar.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        } else if (item.getItemId() == R.id.share) {
            setupShare();

        }

        // The super result is returned whichever item was handled.
        return super.onOptionsItemSelected(item);
    }

    private void handleViews() {


        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.setVisibility(View.GONE);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // URLs that start with "blob" are not queued for download; a RobotposToast with
                // the formatuygundegil text is shown instead.
                if (url.startsWith("blob")) {
                    new RobotposToast(ReportDetailActivity.this, 0, getString(R.string.formatuygundegil).toUpperCase(), 2000);
                } else {

                    // The server's type is overridden for .xls attachments (their file name quoted
                    // or not) so the saved file opens as a spreadsheet.
                    if (contentDisposition.replace("\"", "").endsWith(".xls")) {
                        mimetype = "application/vnd.ms-excel";
                    }
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));


                    request.setMimeType(mimetype);
                    // Pass the WebView session cookies along so the download is authorized
                    String cookies = CookieManager.getInstance().getCookie(url);
                    request.addRequestHeader("cookie", cookies);
                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription("İndiriliyor..");
                    // The same guessed name is used for the notification title and for the saved
                    // file.
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    request.allowScanningByMediaScanner();
                    // The system notification stays visible after the download completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // Saves into the shared public Downloads folder under the guessed name.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                }
            }
        });

        dialog.show();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void loadUrl() {
        // Read again on every load, so a refresh picks up a changed base url.
        url = SharedPreferencesHandler.readSharedPreferences(this, "url");
        System.out.println(url);

        // The stored base url and the report path are joined with a slash; every "amp;" is removed
        // so HTML-escaped "&amp;" query separators become plain "&".
        url = url + "/" + report.url.replace("amp;", "");
        // For example, a base "B" and a report url "r?a=1&amp;b=2" give "B/r?a=1&b=2".
        System.out.println(url);
        webView.loadUrl(url);
    }

    private Bitmap screenShot(View view) {
        // The bitmap takes the view's current size at 4 bytes per pixel, so a 1080x1920 view needs
        // about 8.3 MB; a view with zero width or height makes createBitmap throw, which the catch
        // in setupShare absorbs.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void setupShare() {
        try {
            // Captures only the WebView, looked up again through the window's decor view, not the
            // whole screen.
            Bitmap bitmap = screenShot(getWindow().getDecorView().findViewById(R.id.webView));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            // insertImage stores the bitmap in the shared image store titled with the report name
            // and returns its content URI string, which is attached as the shared stream.
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, report.ReportName, null)));

            share.putExtra(Intent.EXTRA_TEXT, report.ReportName);
            startActivity(Intent.createChooser(share, "Paylaş"));
        } catch (Exception ex) {

        }

    }
}
