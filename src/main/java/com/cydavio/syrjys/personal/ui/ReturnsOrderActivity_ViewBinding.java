/*
 * ButterKnife-style binder for ReturnsOrderActivity: it finds the title bar and the list view
 * under a root view and assigns them to the activity's annotated fields, and unbind sets those
 * fields back to null. It can be unbound only once.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ReturnsOrderActivity_ViewBinding implements Unbinder {
  private ReturnsOrderActivity target;

  public ReturnsOrderActivity_ViewBinding(ReturnsOrderActivity target) {
    // With no root given, the activity's decor view is searched, so setContentView must already
    // have been called.
    this(target, target.getWindow().getDecorView());
  }

  public ReturnsOrderActivity_ViewBinding(ReturnsOrderActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the view is missing or of the wrong type; the quoted field
    // name appears in that message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.returns_order_titlebar, "field 'titleBar'", NormalTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.returns_order_listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ReturnsOrderActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;
  }
}
