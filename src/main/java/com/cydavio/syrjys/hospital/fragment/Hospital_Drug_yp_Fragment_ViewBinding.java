/*
 * Connects four views of a Hospital_Drug_yp_Fragment layout to its fields, and clears them again.
 * The index bar has no binding here; the fragment finds it itself in initView. unbind nulls the
 * same four fields and throws on a second call, because it clears the target first.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class Hospital_Drug_yp_Fragment_ViewBinding implements Unbinder {
  private Hospital_Drug_yp_Fragment target;

  public Hospital_Drug_yp_Fragment_ViewBinding(Hospital_Drug_yp_Fragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an error that names the quoted field.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.hospital_patient_recyclerview, "field 'mRv'", RecyclerView.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.patient = Utils.findRequiredViewAsType(source, R.id.patient, "field 'patient'", RelativeLayout.class);
    target.hospital_patient = Utils.findRequiredViewAsType(source, R.id.hospital_patient, "field 'hospital_patient'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the target be cleared first, so a repeated unbind throws instead of
    // nulling the fields twice.
    Hospital_Drug_yp_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvSideBarHint = null;
    target.patient = null;
    target.hospital_patient = null;
  }
}
