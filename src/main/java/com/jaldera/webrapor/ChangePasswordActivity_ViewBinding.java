/*
 * Finds the WebView, toolbar and refresh layout by id and assigns them to the activity's fields,
 * and sets them back to null on unbind. The one-argument constructor searches the activity's
 * window, so it needs the content view already set.
 */
package com.jaldera.webrapor;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;
        // Each lookup is required: a missing view or one of another type makes it throw, naming
        // the field.
        target.webView = (WebView) Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeChangePassword = (SwipeRefreshLayout) Utils.findRequiredViewAsType(source, R.id.swipeChangePassword, "field 'swipeChangePassword'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webView = null;
        target.toolbar = null;
        target.swipeChangePassword = null;
    }
}
