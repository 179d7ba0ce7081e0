/*
 * Finds the nine login-screen views by id and assigns them to the activity's fields, and sets each
 * back to null on unbind. The one-argument constructor searches the activity's window, so the
 * content view must already be set. After unbind the activity's view fields are null, so nothing
 * may touch them afterwards.
 */
package com.jaldera.webrapor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the root of the whole window, so every id below must exist somewhere
        // in the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;
        // Each lookup is required: a missing view or one of another type makes it throw with the
        // field name in its message.
        target.txtSelectedCompanyFullName = (TextView) Utils.findRequiredViewAsType(source, R.id.txtSelectedCompanyFullName, "field 'txtSelectedCompanyFullName'", TextView.class);
        target.imgArrow = (ImageView) Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
        target.rlSelectCompany = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rlSelectCompany, "field 'rlSelectCompany'", RelativeLayout.class);
        target.edtEmail = (AppCompatEditText) Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", AppCompatEditText.class);
        target.edtPassword = (AppCompatEditText) Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AppCompatEditText.class);
        target.cardLogin = (CardView) Utils.findRequiredViewAsType(source, R.id.cardLogin, "field 'cardLogin'", CardView.class);
        target.txtSettings = (TextView) Utils.findRequiredViewAsType(source, R.id.txtSettings, "field 'txtSettings'", TextView.class);
        target.llSettings = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llSettings, "field 'llSettings'", LinearLayout.class);
        target.rlLogin = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rlLogin, "field 'rlLogin'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first, so a later unbind call sees null and throws.
        this.target = null;
        target.txtSelectedCompanyFullName = null;
        target.imgArrow = null;
        target.rlSelectCompany = null;
        target.edtEmail = null;
        target.edtPassword = null;
        target.cardLogin = null;
        target.txtSettings = null;
        target.llSettings = null;
        target.rlLogin = null;
    }
}
