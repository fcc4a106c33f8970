/*
 * Binds the title text, the counter input and the checkbox of
 * AddWenZhenDanDanXuanAdapter.ViewHolder to their ids in the header layout, and nulls all three on
 * unbind. Utils.findRequiredViewAsType fails when a view is missing or has another type, so the
 * layout must hold all three ids with matching view types.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.view.InputWithCounterView;

public class AddWenZhenDanDanXuanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddWenZhenDanDanXuanAdapter.ViewHolder target;

  @UiThread
  public AddWenZhenDanDanXuanAdapter$ViewHolder_ViewBinding(AddWenZhenDanDanXuanAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.addWenzhendanEdit = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan_edit, "field 'addWenzhendanEdit'", InputWithCounterView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv'", TextView.class);
    target.checkAddWenzhendan = Utils.findRequiredViewAsType(source, R.id.check_add_wenzhendan, "field 'checkAddWenzhendan'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWenZhenDanDanXuanAdapter.ViewHolder target = this.target;
    // Target is cleared before the fields, so a second unbind call throws rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addWenzhendanEdit = null;
    target.tv = null;
    target.checkAddWenzhendan = null;
  }
}
