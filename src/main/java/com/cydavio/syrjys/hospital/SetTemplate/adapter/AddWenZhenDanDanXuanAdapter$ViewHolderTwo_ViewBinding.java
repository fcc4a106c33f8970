/*
 * Binds the recycler field of AddWenZhenDanDanXuanAdapter.ViewHolderTwo to the R.id.recycler view
 * in the item layout, checking its type, and clears that field again on unbind.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class AddWenZhenDanDanXuanAdapter$ViewHolderTwo_ViewBinding implements Unbinder {
  private AddWenZhenDanDanXuanAdapter.ViewHolderTwo target;

  @UiThread
  public AddWenZhenDanDanXuanAdapter$ViewHolderTwo_ViewBinding(
      AddWenZhenDanDanXuanAdapter.ViewHolderTwo target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWenZhenDanDanXuanAdapter.ViewHolderTwo target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
