/*
 * Fills the option-row holder's clear icon and edit box from its inflated row when the holder's
 * constructor calls ButterKnife.bind, and unbind sets both back to null.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class AddWenzhenDanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddWenzhenDanAdapter.ViewHolder target;

  @UiThread
  public AddWenzhenDanAdapter$ViewHolder_ViewBinding(AddWenzhenDanAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, with the quoted field name in the
    // error message.
    target.imgClearItem = Utils.findRequiredViewAsType(source, R.id.img_clear_item, "field 'imgClearItem'", ImageView.class);
    target.editAddItem = Utils.findRequiredViewAsType(source, R.id.edit_add_item, "field 'editAddItem'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWenzhenDanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClearItem = null;
    target.editAddItem = null;
  }
}
