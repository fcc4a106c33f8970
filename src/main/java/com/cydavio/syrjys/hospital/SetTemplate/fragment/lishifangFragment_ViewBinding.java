/*
 * Binds the fragment's list and new-prescription text view from the inflated layout, failing if
 * either view is missing, and clears both fields on unbind.
 */
package com.cydavio.syrjys.hospital.SetTemplate.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class lishifangFragment_ViewBinding implements Unbinder {
  private lishifangFragment target;

  public lishifangFragment_ViewBinding(lishifangFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_xj = Utils.findRequiredViewAsType(source, R.id.tv_xj, "field 'tv_xj'", TextView.class);
  }

  @Override
  public void unbind() {
    lishifangFragment target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_xj = null;
  }
}
