/*
 * Attaches TransactionsFragment's four cards and two title texts to views in an inflated layout,
 * and releases them on unbind.
 */
package com.jaldera.webrapor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldera.webrapor.R;

public class TransactionsFragment_ViewBinding implements Unbinder {
  private TransactionsFragment target;

  /**
   * Each lookup requires the id to exist with the given type, otherwise it throws with the field
   * named in the message. Lookups run in the order shown, so the first missing view stops the
   * rest.
   */
  public TransactionsFragment_ViewBinding(TransactionsFragment target, View source) {
    this.target = target;

    target.cardTimeline = Utils.findRequiredViewAsType(source, R.id.cardTimeline, "field 'cardTimeline'", CardView.class);
    target.cardChangePassword = Utils.findRequiredViewAsType(source, R.id.cardChangePassword, "field 'cardChangePassword'", CardView.class);
    target.cardSettings = Utils.findRequiredViewAsType(source, R.id.cardSettings, "field 'cardSettings'", CardView.class);
    target.cardFinish = Utils.findRequiredViewAsType(source, R.id.cardFinish, "field 'cardFinish'", CardView.class);
    target.txtTimeline = Utils.findRequiredViewAsType(source, R.id.txtTimeline, "field 'txtTimeline'", TextView.class);
    target.txtChangePassword = Utils.findRequiredViewAsType(source, R.id.txtChangePassword, "field 'txtChangePassword'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the null check with
    // IllegalStateException.
    this.target = null;

    target.cardTimeline = null;
    target.cardChangePassword = null;
    target.cardSettings = null;
    target.cardFinish = null;
    target.txtTimeline = null;
    target.txtChangePassword = null;
  }
}
