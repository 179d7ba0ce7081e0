/*
 * Binds SMSVerificationFragment's passcode view and Back button to the views in its inflated
 * layout, and clears both on unbind; ButterKnife.bind in the fragment reaches this class by name.
 * findRequiredViewAsType throws when an id is missing or the view has another type.
 */
package com.jaldera.webrapor.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldera.webrapor.R;

import in.arjsna.passcodeview.PassCodeView;

public class SMSVerificationFragment_ViewBinding implements Unbinder {
  private SMSVerificationFragment target;

  @UiThread
  public SMSVerificationFragment_ViewBinding(SMSVerificationFragment target, View source) {
    this.target = target;

    target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", PassCodeView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSVerificationFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordView = null;
    target.btnBack = null;
  }
}
