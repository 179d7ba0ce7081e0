/*
 * Binds ReportGroupFragment's RecyclerView field to rvReports in its inflated layout and clears it
 * on unbind; ButterKnife.bind in the fragment reaches this class by name. A missing id or a wrong
 * view type makes findRequiredViewAsType throw.
 */
package com.jaldera.webrapor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldera.webrapor.R;

public class ReportGroupFragment_ViewBinding implements Unbinder {
  private ReportGroupFragment target;

  @UiThread
  public ReportGroupFragment_ViewBinding(ReportGroupFragment target, View source) {
    this.target = target;

    target.rvReports = Utils.findRequiredViewAsType(source, R.id.rvReports, "field 'rvReports'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportGroupFragment target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReports = null;
  }
}
