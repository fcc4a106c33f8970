/*
 * Binds the add, subtract and number views of an AddSubtractBtnView to its own fields and clears
 * them again on unbind.
 */
package com.cydavio.syrjys.goods.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class AddSubtractBtnView_ViewBinding implements Unbinder {
  private AddSubtractBtnView target;

  public AddSubtractBtnView_ViewBinding(AddSubtractBtnView target) {
    // The view is both target and search root, so the three ids must be among its own children,
    // which means it must already be inflated.
    this(target, target);
  }

  public AddSubtractBtnView_ViewBinding(AddSubtractBtnView target, View source) {
    this.target = target;

    target.iv_add = Utils.findRequiredViewAsType(source, R.id.shopping_add, "field 'iv_add'", ImageView.class);
    target.iv_substract = Utils.findRequiredViewAsType(source, R.id.shopping_substract, "field 'iv_substract'", ImageView.class);
    target.shopp_num = Utils.findRequiredViewAsType(source, R.id.shopping_substract_num, "field 'shopp_num'", TextView.class);
  }

  @Override
  public void unbind() {
    AddSubtractBtnView target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_add = null;
    target.iv_substract = null;
    target.shopp_num = null;
  }
}
