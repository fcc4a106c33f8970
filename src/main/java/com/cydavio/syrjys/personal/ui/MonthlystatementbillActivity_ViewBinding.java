/*
 * Connects MonthlystatementbillActivity's title bar and list fields to their views. The
 * constructor looks both up by id under a root view, and unbind clears them along with the stored
 * target. The one-argument constructor uses the window's decor view as that root.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class MonthlystatementbillActivity_ViewBinding implements Unbinder {
  private MonthlystatementbillActivity target;

  public MonthlystatementbillActivity_ViewBinding(MonthlystatementbillActivity target) {
    // The window's content must already be set, or the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public MonthlystatementbillActivity_ViewBinding(MonthlystatementbillActivity target, View source
  ) {
    this.target = target;

    // Throws when the id is absent or the view is not the requested type; the quoted field name
    // labels that error.
    target.monthTitleBar = Utils.findRequiredViewAsType(source, R.id.month_title_bar, "field 'monthTitleBar'", NormalTitleBar.class);
    target.monthList = Utils.findRequiredViewAsType(source, R.id.month_list, "field 'monthList'", ListView.class);
  }

  @Override
  public void unbind() {
    MonthlystatementbillActivity target = this.target;
    // Guards against a second unbind: once target is cleared, any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTitleBar = null;
    target.monthList = null;
  }
}
