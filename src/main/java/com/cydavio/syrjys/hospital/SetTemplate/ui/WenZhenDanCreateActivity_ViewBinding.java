/*
 * Fills the activity's two row fields from the layout, using the window's decor view when no
 * source view is given, and clears them again on unbind. Neither row gets a listener here, since
 * the activity sets its own in initView.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class WenZhenDanCreateActivity_ViewBinding implements Unbinder {
  private WenZhenDanCreateActivity target;

  public WenZhenDanCreateActivity_ViewBinding(WenZhenDanCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WenZhenDanCreateActivity_ViewBinding(WenZhenDanCreateActivity target, View source) {
    this.target = target;

    target.rlCreateWenZhenDan = Utils.findRequiredViewAsType(source, R.id.rl_create_wen_zhen_dan, "field 'rlCreateWenZhenDan'", RelativeLayout.class);
    target.rlCopyWenZhenDan = Utils.findRequiredViewAsType(source, R.id.rl_copy_wen_zhen_dan, "field 'rlCopyWenZhenDan'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WenZhenDanCreateActivity target = this.target;
    // Calling unbind a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCreateWenZhenDan = null;
    target.rlCopyWenZhenDan = null;
  }
}
