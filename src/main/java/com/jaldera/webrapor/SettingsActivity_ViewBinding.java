/*
 * Connects SettingsActivity's six view fields to the views with matching ids under a given root,
 * and sets them back to null on unbind.
 */
package com.jaldera.webrapor;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, when the id is missing or the view has
    // another type, so a layout change surfaces here rather than later.
    target.txtSelectedCompanyFullName = Utils.findRequiredViewAsType(source, R.id.txtSelectedCompanyFullName, "field 'txtSelectedCompanyFullName'", TextView.class);
    target.rlSelectCompany = Utils.findRequiredViewAsType(source, R.id.rlSelectCompany, "field 'rlSelectCompany'", RelativeLayout.class);
    target.edtShortening = Utils.findRequiredViewAsType(source, R.id.edtShortening, "field 'edtShortening'", AppCompatEditText.class);
    target.btnFind = Utils.findRequiredViewAsType(source, R.id.btnFind, "field 'btnFind'", Button.class);
    target.cardOk = Utils.findRequiredViewAsType(source, R.id.cardOk, "field 'cardOk'", CardView.class);
    target.rlSettings = Utils.findRequiredViewAsType(source, R.id.rlSettings, "field 'rlSettings'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws; target is nulled so the binding keeps no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectedCompanyFullName = null;
    target.rlSelectCompany = null;
    target.edtShortening = null;
    target.btnFind = null;
    target.cardOk = null;
    target.rlSettings = null;
  }
}
