/*
 * Connects the adapter's add-row holder to its layout: ButterKnife.bind in the holder's
 * constructor builds this, which looks up the text view by id, and unbind later drops that
 * reference.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class AddWenzhenDanAdapter$ViewHolderTwo_ViewBinding implements Unbinder {
  private AddWenzhenDanAdapter.ViewHolderTwo target;

  @UiThread
  public AddWenzhenDanAdapter$ViewHolderTwo_ViewBinding(AddWenzhenDanAdapter.ViewHolderTwo target, View source) {
    this.target = target;

    target.editAddItem = Utils.findRequiredViewAsType(source, R.id.tv_add_item, "field 'editAddItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWenzhenDanAdapter.ViewHolderTwo target = this.target;
    // Unbinding works once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAddItem = null;
  }
}
