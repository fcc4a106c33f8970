/*
 * Assigns AgreementPrescribeActivity's fragment container, back image, top bar and title bar
 * fields from views found under a root view, and clears them on unbind.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class AgreementPrescribeActivity_ViewBinding implements Unbinder {
  private AgreementPrescribeActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public AgreementPrescribeActivity_ViewBinding(AgreementPrescribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementPrescribeActivity_ViewBinding(AgreementPrescribeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type, so each of these four ids must exist in the layout.
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.prescribe_fragment, "field 'fragmentLayout'", FrameLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_top_bar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rl_top_bar'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NormalTitleBar.class);
  }

  @Override
  public void unbind() {
    AgreementPrescribeActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentLayout = null;
    target.iv_back = null;
    target.rl_top_bar = null;
    target.toolbar = null;
  }
}
