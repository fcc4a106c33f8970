/*
 * Connects the views of a Hospital_Drug_kl_Fragment layout to the fragment's fields, and clears
 * them again. The constructor finds each of the five views by id and casts it to its field's type.
 * unbind nulls the same fields. It works only once, because it first takes the target and clears
 * it.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.view.CustomIndexBar;
import com.cydavio.syrjys.R;

public class Hospital_Drug_kl_Fragment_ViewBinding implements Unbinder {
  private Hospital_Drug_kl_Fragment target;

  public Hospital_Drug_kl_Fragment_ViewBinding(Hospital_Drug_kl_Fragment target, View source) {
    this.target = target;

    // If an id is missing from source, or its view has another type, ButterKnife raises an error
    // whose message uses the quoted field description.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.hospital_patient_recyclerview, "field 'mRv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.hospital_patient_indexbar, "field 'mIndexBar'", CustomIndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.patient = Utils.findRequiredViewAsType(source, R.id.patient, "field 'patient'", RelativeLayout.class);
    target.hospital_patient = Utils.findRequiredViewAsType(source, R.id.hospital_patient, "field 'hospital_patient'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared. A second unbind call then
    // finds null and throws instead of touching the fragment again.
    Hospital_Drug_kl_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.patient = null;
    target.hospital_patient = null;
  }
}
