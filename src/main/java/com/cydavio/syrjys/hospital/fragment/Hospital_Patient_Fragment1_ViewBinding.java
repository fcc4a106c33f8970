/*
 * Binds five view fields of Hospital_Patient_Fragment1 from its layout and nulls them again in
 * unbind. There is no SwipeRefreshLayout field, and its IndexBar comes from the hospital widget
 * package.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.widget.IndexBar;

public class Hospital_Patient_Fragment1_ViewBinding implements Unbinder {
  private Hospital_Patient_Fragment1 target;

  public Hospital_Patient_Fragment1_ViewBinding(Hospital_Patient_Fragment1 target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.hospital_patient_recyclerview, "field 'mRv'", RecyclerView.class);
    // The bound type is com.cydavio.syrjys.hospital.widget.IndexBar, so the view at this id must
    // be that class or a subclass, or the lookup throws.
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.hospital_patient_indexbar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.patient = Utils.findRequiredViewAsType(source, R.id.patient, "field 'patient'", RelativeLayout.class);
    target.hospital_patient = Utils.findRequiredViewAsType(source, R.id.hospital_patient, "field 'hospital_patient'", TextView.class);
  }

  @Override
  public void unbind() {
    Hospital_Patient_Fragment1 target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.patient = null;
    target.hospital_patient = null;
  }
}
