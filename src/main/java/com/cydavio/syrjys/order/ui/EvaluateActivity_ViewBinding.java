/*
 * Links EvaluateActivity's title bar and list fields to their views and sends clicks on the
 * receive_address_add view to onViewClicked through a debouncing listener. The one-argument
 * constructor searches the window's decor view, and a missing view makes the lookup throw. unbind
 * clears these fields and detaches the listener; calling it a second time throws.
 */
package com.cydavio.syrjys.order.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view7f0908ac;

  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.evaluateTitleBar = Utils.findRequiredViewAsType(source, R.id.evaluate_titleBar, "field 'evaluateTitleBar'", NormalTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.evaluate_listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.receive_address_add, "method 'onViewClicked'");
    view7f0908ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateTitleBar = null;
    target.listView = null;

    view7f0908ac.setOnClickListener(null);
    view7f0908ac = null;
  }
}
