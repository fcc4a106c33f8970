/*
 * Finds the ad container and the countdown label under the given root and sends taps on either one
 * to the activity's onViewClicked, which tells them apart by the view it is passed; unbind
 * detaches both listeners.
 */
package com.cydavio.syrjys.login.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

/**
 * Routes taps on the ad (rl_adware) and on the countdown / skip label (tv_countdown) to
 * AdwareActivity's onViewClicked.
 */
public class AdwareActivity_ViewBinding implements Unbinder {

  private AdwareActivity target;

  private View viewRlAdware;

  private View viewTvCountdown;

  public AdwareActivity_ViewBinding(AdwareActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AdwareActivity_ViewBinding(final AdwareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_adware, "method 'onViewClicked'");
    viewRlAdware = view;
    // The debouncing listener drops taps that come too quickly after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_countdown, "method 'onViewClicked'");
    viewTvCountdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewRlAdware.setOnClickListener(null);
    viewRlAdware = null;
    viewTvCountdown.setOnClickListener(null);
    viewTvCountdown = null;
  }
}
