/*
 * Binds three views of ClassicalPrescriptionActivity's layout to its fields through ButterKnife
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * Each lookup throws if its id is missing or the view has another type, and unbind throws on a
 * second call because target is already null.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ClassicalPrescriptionActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which is how a second unbind is detected.
   */
  private ClassicalPrescriptionActivity target;

  public ClassicalPrescriptionActivity_ViewBinding(ClassicalPrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassicalPrescriptionActivity_ViewBinding(ClassicalPrescriptionActivity target,
      View source) {
    this.target = target;

    target.classicalPrescriptionBar = Utils.findRequiredViewAsType(source, R.id.classical_prescription_bar, "field 'classicalPrescriptionBar'", NormalTitleBar.class);
    target.classicalPrescriptionRecycview = Utils.findRequiredViewAsType(source, R.id.classical_prescription_recycview, "field 'classicalPrescriptionRecycview'", RecyclerView.class);
    target.classicalPrescriptionRefreshLayout = Utils.findRequiredViewAsType(source, R.id.classical_prescription_refreshLayout, "field 'classicalPrescriptionRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassicalPrescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classicalPrescriptionBar = null;
    target.classicalPrescriptionRecycview = null;
    target.classicalPrescriptionRefreshLayout = null;
  }
}
