/*
 * Binds the six view fields of Hospital_Patient_Fragment12 from its inflated layout and later
 * clears them. The constructor looks up each id in source and fails if a view is missing or has
 * another type. unbind nulls the same fields and may run once only.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.indexlib.IndexBar.widget.IndexBar;

public class Hospital_Patient_Fragment12_ViewBinding implements Unbinder {
  private Hospital_Patient_Fragment12 target;

  public Hospital_Patient_Fragment12_ViewBinding(Hospital_Patient_Fragment12 target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws at bind time, with the quoted field name in the
    // message, rather than failing later on first use.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.hospital_patient_recyclerview, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_patient_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.hospital_patient_indexbar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.patient = Utils.findRequiredViewAsType(source, R.id.patient, "field 'patient'", RelativeLayout.class);
    target.hospital_patient = Utils.findRequiredViewAsType(source, R.id.hospital_patient, "field 'hospital_patient'", TextView.class);
  }

  @Override
  public void unbind() {
    Hospital_Patient_Fragment12 target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same set that the constructor filled, so the fragment holds no
    // view references once it is unbound.
    target.mRv = null;
    target.mRefreshLayout = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.patient = null;
    target.hospital_patient = null;
  }
}
