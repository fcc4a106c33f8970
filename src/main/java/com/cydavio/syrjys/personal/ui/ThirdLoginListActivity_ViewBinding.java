/*
 * Connects the five view fields of ThirdLoginListActivity to their layout ids and clears them
 * again. The one-argument constructor searches the activity's window decor view. Each lookup fails
 * if the view is missing or has the wrong type, and the failure message names the field. unbind
 * sets the fields to null and may run only once.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ThirdLoginListActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null marks the bindings as cleared.
   */
  private ThirdLoginListActivity target;

  public ThirdLoginListActivity_ViewBinding(ThirdLoginListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThirdLoginListActivity_ViewBinding(ThirdLoginListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NormalTitleBar.class);
    target.wechat_binding_state_tv = Utils.findRequiredViewAsType(source, R.id.wechat_binding_state_tv, "field 'wechat_binding_state_tv'", TextView.class);
    target.qq_binding_state_tv = Utils.findRequiredViewAsType(source, R.id.qq_binding_state_tv, "field 'qq_binding_state_tv'", TextView.class);
    target.wechat_binding_state_rlay = Utils.findRequiredViewAsType(source, R.id.wechat_binding_state_rlay, "field 'wechat_binding_state_rlay'", RelativeLayout.class);
    target.qq_binding_state_rlay = Utils.findRequiredViewAsType(source, R.id.qq_binding_state_rlay, "field 'qq_binding_state_rlay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ThirdLoginListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.wechat_binding_state_tv = null;
    target.qq_binding_state_tv = null;
    target.wechat_binding_state_rlay = null;
    target.qq_binding_state_rlay = null;
  }
}
