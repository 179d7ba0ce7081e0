/*
 * ButterKnife.bind(activity) builds this class, which finds the four views ReportDetailActivity
 * uses by id and writes them into its fields; unbind sets those fields back to null.
 */
package com.jaldera.webrapor;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReportDetailActivity_ViewBinding implements Unbinder {
    private ReportDetailActivity target;

    public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
        // Searches the window's decor view, so it only finds the views after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ReportDetailActivity_ViewBinding(ReportDetailActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or has another view type; the quoted text names the field in
        // that error.
        target.txtReportName = Utils.findRequiredViewAsType(source, R.id.txtReportName, "field 'txtReportName'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.swipeDetail = Utils.findRequiredViewAsType(source, R.id.swipeDetail, "field 'swipeDetail'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ReportDetailActivity target = this.target;
        // Target is cleared below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtReportName = null;
        target.webView = null;
        target.swipeDetail = null;
        target.toolbar = null;
    }
}
