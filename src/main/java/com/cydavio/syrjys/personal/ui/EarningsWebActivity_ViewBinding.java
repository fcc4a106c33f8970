/*
 * Binds one field, the activity's titleBar, to the title_bar view as a NormalTitleBar and clears
 * it on unbind; no click listeners are attached here.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class EarningsWebActivity_ViewBinding implements Unbinder {
  private EarningsWebActivity target;

  public EarningsWebActivity_ViewBinding(EarningsWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EarningsWebActivity_ViewBinding(EarningsWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a NormalTitleBar, so titleBar
    // is non-null after construction.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's field be cleared after this.target has already been set
    // to null.
    EarningsWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
