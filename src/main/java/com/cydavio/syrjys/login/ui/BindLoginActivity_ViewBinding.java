/*
 * Wires click handling for five views of BindLoginActivity: the constructor looks up each view by
 * id in the given root, keeps it in a field and installs a debounced listener that forwards the
 * clicked view to target.onViewClicked. That one method then tells the views apart by id. unbind
 * detaches every listener and drops all references, and it may be called only once.
 */
package com.cydavio.syrjys.login.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class BindLoginActivity_ViewBinding implements Unbinder {

  private BindLoginActivity target;

  private View viewButton;

  private View viewButton1;

  private View viewLoginClean;

  private View viewCancelTv;

  private View viewLoginViewgroup;

  /**
   * Uses the activity window's decor view as the lookup root, so the activity's content must
   * already be set when this runs.
   */
  public BindLoginActivity_ViewBinding(BindLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindLoginActivity_ViewBinding(final BindLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the id and this description if the
    // layout has no such view. The debounced listener drops a repeat click that arrives before the
    // previous one has been handled.
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "method 'onViewClicked'");
    viewButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_clean, "method 'onViewClicked'");
    viewLoginClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    viewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_viewgroup, "method 'onViewClicked'");
    viewLoginViewgroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is cleared first, so a second call hits the check above and throws. Each listener is
   * then set to null so the views stop referencing the activity.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
    viewButton1.setOnClickListener(null);
    viewButton1 = null;
    viewLoginClean.setOnClickListener(null);
    viewLoginClean = null;
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
    viewLoginViewgroup.setOnClickListener(null);
    viewLoginViewgroup = null;
  }
}
