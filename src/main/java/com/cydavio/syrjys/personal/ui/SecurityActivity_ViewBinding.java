/*
 * Binds seven views of a SecurityActivity layout, five security_relative rows and two switch
 * toggles, to the activity's onViewClicked handler. Each lookup goes through findRequiredView, so
 * a layout lacking any of the seven ids fails when the binding is built rather than on the first
 * click. All listeners are debounced, and the handler receives the clicked view to tell them
 * apart. unbind removes all seven listeners and marks the binding released; a second unbind
 * throws.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class SecurityActivity_ViewBinding implements Unbinder {
  private SecurityActivity target;

  private View updateView;

  private View forgetView;

  private View switchView;

  private View updateShouView;

  private View forgetShouView;

  private View switchToggleView;

  private View switchShouToggleView;

  public SecurityActivity_ViewBinding(SecurityActivity target) {
    // Resolves ids from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    // The "method 'onViewClicked'" text is used only in the exception message when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.security_relative_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_relative_forget, "method 'onViewClicked'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_relative_switch, "method 'onViewClicked'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_relative_update_shou, "method 'onViewClicked'");
    updateShouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_relative_forget_shou, "method 'onViewClicked'");
    forgetShouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toggles are bound for clicks only, like the rows; no checked-change listener is
    // registered here.
    view = Utils.findRequiredView(source, R.id.security_switch_toggle, "method 'onViewClicked'");
    switchToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_switch_shou_toggle, "method 'onViewClicked'");
    switchShouToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the released flag: it is null after the first unbind, which makes repeat
    // calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener must come before nulling its field, because the field is the only
    // handle this class keeps on the view; afterwards the views no longer reference the activity.
    updateView.setOnClickListener(null);
    updateView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    updateShouView.setOnClickListener(null);
    updateShouView = null;
    forgetShouView.setOnClickListener(null);
    forgetShouView = null;
    switchToggleView.setOnClickListener(null);
    switchToggleView = null;
    switchShouToggleView.setOnClickListener(null);
    switchShouToggleView = null;
  }
}
