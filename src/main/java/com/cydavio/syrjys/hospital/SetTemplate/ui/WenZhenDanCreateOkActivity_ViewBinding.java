/*
 * Connects WenZhenDanCreateOkActivity's five annotated fields to views in the layout and forwards
 * their clicks. The close text and the three checkboxes go to onViewClicked(View), which switches
 * on the view id. The create button goes to the no-argument onViewClicked. Each clicked view is
 * also kept in its own field so unbind can detach its listener after clearing the activity's
 * references.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class WenZhenDanCreateOkActivity_ViewBinding implements Unbinder {
  private WenZhenDanCreateOkActivity target;

  /**
   * One field per clickable view, each holding its view until unbind removes the listener.
   */
  private View view7f090c04;

  private View view7f0901b5;

  private View view7f0901b7;

  private View view7f0901b6;

  private View view7f090b47;

  public WenZhenDanCreateOkActivity_ViewBinding(WenZhenDanCreateOkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WenZhenDanCreateOkActivity_ViewBinding(final WenZhenDanCreateOkActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090c04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A plain click listener on a CheckBox does not stop it from toggling, so the activity sees
    // the box's new state when the handler runs.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkboxTwo, "field 'checkboxTwo' and method 'onViewClicked'");
    target.checkboxTwo = Utils.castView(view, R.id.checkboxTwo, "field 'checkboxTwo'", CheckBox.class);
    view7f0901b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox3, "field 'checkbox3' and method 'onViewClicked'");
    target.checkbox3 = Utils.castView(view, R.id.checkbox3, "field 'checkbox3'", CheckBox.class);
    view7f0901b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The create button goes to the no-argument overload, which validates the flags and sends the
    // template.
    view = Utils.findRequiredView(source, R.id.tv_create_ok, "field 'tvCreateOk' and method 'onViewClicked'");
    target.tvCreateOk = Utils.castView(view, R.id.tv_create_ok, "field 'tvCreateOk'", TextView.class);
    view7f090b47 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WenZhenDanCreateOkActivity target = this.target;
    // Throws if called again after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.checkbox = null;
    target.checkboxTwo = null;
    target.checkbox3 = null;
    target.tvCreateOk = null;

    // The activity's fields are already null at this point; these private fields still reach the
    // views, so their listeners can be removed.
    view7f090c04.setOnClickListener(null);
    view7f090c04 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
    view7f090b47.setOnClickListener(null);
    view7f090b47 = null;
  }
}
