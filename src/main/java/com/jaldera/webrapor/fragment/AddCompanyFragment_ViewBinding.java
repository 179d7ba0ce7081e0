/*
 * Binds the five view fields of AddCompanyFragment to views in its inflated layout and clears them
 * again; ButterKnife.bind(this, root) in the fragment reaches this class by its name.
 * findRequiredViewAsType throws when an id is missing or the view has a different type, and it
 * uses the quoted field name in the message.
 */
package com.jaldera.webrapor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldera.webrapor.R;

public class AddCompanyFragment_ViewBinding implements Unbinder {
  private AddCompanyFragment target;

  @UiThread
  public AddCompanyFragment_ViewBinding(AddCompanyFragment target, View source) {
    this.target = target;

    target.txtSelectedCompanyFullName = Utils.findRequiredViewAsType(source, R.id.txtSelectedCompanyFullName, "field 'txtSelectedCompanyFullName'", TextView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", AppCompatEditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AppCompatEditText.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCompanyFragment target = this.target;
    // A cleared target marks the bindings as already released, so a second unbind throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectedCompanyFullName = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.btnBack = null;
    target.btnOk = null;
  }
}
