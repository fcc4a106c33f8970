/*
 * Connects five views of BindRegisterActivity to its onViewClicked handler, using the same ids
 * that the activity lists in its @OnClick annotation. Each view is found in the given root, kept
 * in a field and given a debounced listener that passes the clicked view on, so the activity
 * dispatches on the id. unbind reverses this and may be called only once.
 */
package com.cydavio.syrjys.login.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class BindRegisterActivity_ViewBinding implements Unbinder {

  private BindRegisterActivity target;

  private View viewButton;

  private View viewButton1;

  private View viewLoginClean;

  private View viewLoginRegisterViewgroup;

  private View viewCancelTv;

  public BindRegisterActivity_ViewBinding(BindRegisterActivity target) {
    // Looks views up from the activity window's decor view, which requires the layout to be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public BindRegisterActivity_ViewBinding(final BindRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the id and this description when the
    // view is absent. The debounced listener ignores a second click that arrives before the first
    // has been processed.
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
    view = Utils.findRequiredView(source, R.id.login_register_viewgroup, "method 'onViewClicked'");
    viewLoginRegisterViewgroup = view;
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
  }

  /**
   * Clearing target first makes a repeat call fail the check above. Removing each listener keeps
   * the views from holding the activity after unbinding.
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
    viewLoginRegisterViewgroup.setOnClickListener(null);
    viewLoginRegisterViewgroup = null;
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
  }
}
