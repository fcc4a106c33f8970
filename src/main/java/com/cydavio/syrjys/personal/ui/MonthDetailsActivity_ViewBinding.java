/*
 * Connects MonthDetailsActivity's two @BindView fields to their views. The constructor looks both
 * views up by id under a root view and assigns them. unbind clears the fields and the stored
 * target, so it can be called successfully only once.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class MonthDetailsActivity_ViewBinding implements Unbinder {
  private MonthDetailsActivity target;

  public MonthDetailsActivity_ViewBinding(MonthDetailsActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when the binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  public MonthDetailsActivity_ViewBinding(MonthDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.monthDetailsTitleBar = Utils.findRequiredViewAsType(source, R.id.month_details_title_bar, "field 'monthDetailsTitleBar'", NormalTitleBar.class);
    target.monthDetailsList = Utils.findRequiredViewAsType(source, R.id.month_details_list, "field 'monthDetailsList'", ListView.class);
  }

  @Override
  public void unbind() {
    MonthDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthDetailsTitleBar = null;
    target.monthDetailsList = null;
  }
}
