/*
 * Drives the report screens on top of AppHarness, one test per path. Each test signs in and goes
 * from main-menu option 1 through the group list and the report list into ReportDetailActivity,
 * then checks what the detail screen does with its web view. openFirstReport walks the lists and
 * returns the intent MainActivity fired, and report() starts the detail activity from that intent.
 * Later tests call the web view's client and download listener directly. The timeline and password
 * screens share one helper that opens a main-menu option and checks the loaded address, the swipe
 * refresh and the Up button.
 */
package com.jaldera.webrapor;

import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.jaldera.webrapor.fragment.ReportFragment;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static com.jaldera.webrapor.MainScreenTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/** Report groups, reports, a report's page, sharing and downloads; timeline, password. */
public class ReportsTest extends AppHarness {

    /**
     * Taps the first group, then that group's first report. Each list's first two row names are
     * checked, so a change in order fails here rather than in a later test. Returns the intent
     * MainActivity started for ReportDetailActivity, which is not yet running.
     */
    private static Intent openFirstReport(MainActivity main) {
        tap(option(main, 1));
        View group = row(shown(main).getView(), R.id.rvReports, 0);
        assertEquals("Satış", text(group, R.id.txtReportName));
        assertEquals("Stok", text(row(shown(main).getView(), R.id.rvReports, 1), R.id.txtReportName));
        tap(group.findViewById(R.id.cardReport));
        // The group tap must bring up ReportFragment, which reuses the rvReports id for its own
        // report rows.
        assertTrue(shown(main) instanceof ReportFragment);
        View report = row(shown(main).getView(), R.id.rvReports, 0);
        assertEquals("Satış Özeti", text(report, R.id.txtReportName));
        assertEquals("Günlük Ciro", text(row(shown(main).getView(), R.id.rvReports, 1), R.id.txtReportName));
        tap(report.findViewById(R.id.cardReport));
        return started(main, ReportDetailActivity.class);
    }

    private ReportDetailActivity report() {
        // Signs in as ali, walks to the first report and starts the detail activity from the
        // captured intent, so each test gets a fresh screen.
        return start(ReportDetailActivity.class, openFirstReport(signIn(ali())));
    }

    private static WebView web(ReportDetailActivity detail) {
        return detail.findViewById(R.id.webView);
    }

    @Test
    public void groupsThenReportsThenTheReportPageWithRefreshAndUp() throws Exception {
        ReportDetailActivity detail = report();
        assertEquals("Satış Özeti", detail.txtReportName.getText().toString());
        View root = detail.findViewById(android.R.id.content);
        // The expected address is the server's base for company "demo" plus the report's relative
        // url, as read back after a refresh on swipeDetail.
        assertEquals(server.url("demo") + "/Reports/Sales.aspx?a=1&b=2", loadedAndRefreshed(root, R.id.swipeDetail));
        // android.R.id.home is the Up arrow, and tapping it must finish the activity.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    /** A web view that takes its frame as the real one's provider does (Robolectric's provider drops it). */
    @Implements(WebView.class)
    public static class FramedWebView extends ShadowWebView {
        /**
         * The real WebView behind this shadow, needed so that setFrame can be forwarded to it.
         */
        @RealObject WebView real;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // Calls View.setFrame on the real web view with no shadow in between, so the view gets
            // a non-zero size to draw from when the report is shared.
            return reflector(Frame.class, real).setFrame(left, top, right, bottom);
        }
    }

    @ForType(View.class)
    interface Frame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    @Test
    @Config(shadows = FramedWebView.class)
    public void shareSavesThePictureUnderTheReportNameAndOffersIt() {
        ReportDetailActivity detail = report();
        WebView web = web(detail);
        // Fires the page-finished callback by hand with the last loaded URL, because Robolectric
        // loads no page; after idling, the web view must be visible.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        // A width of zero would mean the view had no frame, and there would be nothing to draw
        // into the picture.
        assertTrue(web.getWidth() > 0);
        // The gallery's file for the picture (a content resolver's stream on Robolectric; JDK 17 blocks its own).
        Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Captures whatever the app writes to gallery item 1; the share intent's stream must point
        // at this same item.
        shadowOf(detail.getContentResolver()).registerOutputStream(picture, file);
        // Clears earlier started activities, so getNextStartedActivity returns the chooser opened
        // by share.
        shadowOf(detail).clearNextStartedActivities();
        shadowOf(detail).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals("Satış Özeti", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(picture, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // 0xFF is the first byte of a JPEG stream, so this checks that the picture was written as
        // JPEG.
        assertEquals((byte) 0xFF, file.toByteArray()[0]);
        ContentValues saved = shadowOf(detail.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The gallery row the app inserted is named after the report.
        assertEquals("Satış Özeti", saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void anXlsAttachmentDownloadsAsExcelWithCookiesAndUserAgent() {
        ReportDetailActivity detail = report();
        String url = server.url("demo") + "/Reports/Export.aspx?id=7";
        CookieManager.getInstance().setCookie(url, "ASP.NET_SessionId=abc");
        // Calls the download listener directly with a generic octet-stream type and a content
        // disposition naming an .xls file; the request must come out typed as Excel, so the type
        // is taken from the file name.
        shadowOf(web(detail)).getDownloadListener().onDownloadStart(url, "TestAgent/1.0",
                "attachment; filename=rapor.xls", "application/octet-stream", 100);
        DownloadManager dm = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
        assertEquals(url, request.getUri().toString());
        assertEquals("application/vnd.ms-excel", request.getMimeType().toString());
        assertEquals("rapor.xls", request.getTitle().toString());
        // The destination is the public Downloads directory plus the file name from the content
        // disposition.
        assertTrue(request.getDestination().toString().endsWith(Environment.DIRECTORY_DOWNLOADS + "/rapor.xls"));
        // Both the cookie stored for the URL and the user agent given to the listener must be sent
        // as request headers, so the download shares the web view's session.
        assertTrue(request.getRequestHeaders().contains(Pair.create("cookie", "ASP.NET_SessionId=abc")));
        assertTrue(request.getRequestHeaders().contains(Pair.create("User-Agent", "TestAgent/1.0")));
    }

    @Test
    public void aBlobDownloadToasts() {
        ReportDetailActivity detail = report();
        // A blob: address cannot be fetched by DownloadManager, so the app shows this toast and
        // queues no request.
        shadowOf(web(detail)).getDownloadListener().onDownloadStart("blob:https://x/1", "A", "", "text/csv", 1);
        assertEquals("BU DOSYA BİÇİMİ İNDİRMEYE UYGUN DEĞİL", toast());
        assertEquals(0, shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    /**
     * position is the main-menu option to open. Position 2 gives a screen refreshed through
     * swipeDetail; any other position uses swipeChangePassword.
     */
    private void pageWithRefreshAndUp(int position, Class<? extends android.app.Activity> type, String path)
            throws Exception {
        MainActivity main = signIn(ali());
        tap(option(main, position));
        // Starts the activity of the given type from the intent MainActivity fired for it.
        android.app.Activity screen = start(type, started(main, type));
        assertEquals(server.url("demo") + path, loadedAndRefreshed(screen.findViewById(android.R.id.content),
                position == 2 ? R.id.swipeDetail : R.id.swipeChangePassword));
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void timelineLoadsItsPageWithRefreshAndUp() throws Exception {
        pageWithRefreshAndUp(2, TimelineActivity.class, "/timeline.aspx");
    }

    @Test
    public void changePasswordLoadsItsPageWithRefreshAndUp() throws Exception {
        pageWithRefreshAndUp(3, ChangePasswordActivity.class, "/changepassword.aspx");
    }
}
