/*
 * Looks up SelectCompanyFragment's list and Back button in an inflated view, and clears both on
 * unbind.
 */
package com.jaldera.webrapor.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldera.webrapor.R;

public class SelectCompanyFragment_ViewBinding implements Unbinder {
  private SelectCompanyFragment target;

  public SelectCompanyFragment_ViewBinding(SelectCompanyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type, and its message names
    // the quoted field.
    target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rvCompany, "field 'rvCompany'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
  }

  @Override
  public void unbind() {
    SelectCompanyFragment target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCompany = null;
    target.btnBack = null;
  }
}
