/*
 * Connects DoctorFragment2's recyclerView and refreshLayout fields to views in an inflated layout,
 * and releases them on unbind.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class DoctorFragment2_ViewBinding implements Unbinder {
  private DoctorFragment2 target;

  public DoctorFragment2_ViewBinding(DoctorFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView1, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.doctor_swipeRefreshLayout1, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DoctorFragment2 target = this.target;
    // A second unbind call fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the fragment's recyclerView != null checks skip work
    // after unbinding.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
