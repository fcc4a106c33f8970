/*
 * Connects AgreementListActivity's recyclerView and refreshLayout fields, and the image_left
 * click, to views found under a root view, and undoes all of it in unbind.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class AgreementListActivity_ViewBinding implements Unbinder {
  private AgreementListActivity target;

  private View imageLeftView;

  /**
   * Uses the window's decor view as the root, so the views are looked up across the whole activity
   * layout.
   */
  public AgreementListActivity_ViewBinding(AgreementListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementListActivity_ViewBinding(final AgreementListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.agreement_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.agreement_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.image_left, "method 'onViewClick'");
    imageLeftView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing the click on to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AgreementListActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    imageLeftView.setOnClickListener(null);
    imageLeftView = null;
  }
}
