/*
 * Fills three view fields of a TimelineActivity by resource id and clears them again on unbind.
 * The one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any root it is given. Utils.findRequiredViewAsType throws if a view is missing or has
 * another type, so a bad layout fails at bind time rather than later.
 */
package com.jaldera.webrapor;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimelineActivity_ViewBinding implements Unbinder {
  private TimelineActivity target;

  public TimelineActivity_ViewBinding(TimelineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimelineActivity_ViewBinding(TimelineActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeDetail = Utils.findRequiredViewAsType(source, R.id.swipeDetail, "field 'swipeDetail'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TimelineActivity target = this.target;
    // unbind may run only once, because the first call nulls target and a second call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.swipeDetail = null;
  }
}
