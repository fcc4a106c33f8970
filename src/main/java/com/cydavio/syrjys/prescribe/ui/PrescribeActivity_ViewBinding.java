/*
 * Binds PrescribeActivity's four view fields by ID from a root view, using the window's decor view
 * when no root is given. unbind clears those fields and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class PrescribeActivity_ViewBinding implements Unbinder {
  private PrescribeActivity target;

  public PrescribeActivity_ViewBinding(PrescribeActivity target) {
    // With no source view, IDs are looked up under the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PrescribeActivity_ViewBinding(PrescribeActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the ID is missing or the view is not the given class, and
    // the message names the field.
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.prescribe_fragment, "field 'fragmentLayout'", FrameLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_top_bar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rl_top_bar'", RelativeLayout.class);
    target.switch_fragment_cb = Utils.findRequiredViewAsType(source, R.id.switch_fragment_cb, "field 'switch_fragment_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PrescribeActivity target = this.target;
    // The target is cleared after the first unbind, which makes a second call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentLayout = null;
    target.iv_back = null;
    target.rl_top_bar = null;
    target.switch_fragment_cb = null;
  }
}
