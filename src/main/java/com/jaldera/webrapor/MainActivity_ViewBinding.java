/*
 * Connects the views declared with @BindView in MainActivity: a constructor looks each one up by
 * id in a view tree and assigns it to the matching field, and unbind later sets those fields back
 * to null.
 */
package com.jaldera.webrapor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.txtSelectedCompanyFullName = Utils.findRequiredViewAsType(source, R.id.txtSelectedCompanyFullName, "field 'txtSelectedCompanyFullName'", TextView.class);
    target.rlSelectCompany = Utils.findRequiredViewAsType(source, R.id.rlSelectCompany, "field 'rlSelectCompany'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.mDuoDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDuoDrawerLayout'", DuoDrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectedCompanyFullName = null;
    target.rlSelectCompany = null;
    target.txtTitle = null;
    target.mDuoDrawerLayout = null;
    target.toolbar = null;
  }
}
