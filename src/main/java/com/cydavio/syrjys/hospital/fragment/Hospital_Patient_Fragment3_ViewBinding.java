/*
 * Binds the two views of Hospital_Patient_Fragment3 into its package-visible fields and clears
 * them again. The constructor finds each required view by id and type through ButterKnife's Utils,
 * which throws if one is missing. unbind nulls both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class Hospital_Patient_Fragment3_ViewBinding implements Unbinder {
  private Hospital_Patient_Fragment3 target;

  public Hospital_Patient_Fragment3_ViewBinding(Hospital_Patient_Fragment3 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_patient_recyclerview_fragment3, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_patient_swipe_fragment3, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Hospital_Patient_Fragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
