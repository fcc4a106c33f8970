/*
 * Fills the fragment's view fields from the inflated layout and sends clicks on the batch sign
 * view to onViewClick, keeping the clicked view so its listener can be removed later. unbind
 * clears all three fields and that listener, and a second unbind throws IllegalStateException.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class DoctorFragment3_ViewBinding implements Unbinder {
  private DoctorFragment3 target;

  private View batchSignView;

  public DoctorFragment3_ViewBinding(final DoctorFragment3 target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView1, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.doctor_swipeRefreshLayout1, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.batch_sign_tv, "field 'batch_sign_tv' and method 'onViewClick'");
    target.batch_sign_tv = Utils.castView(view, R.id.batch_sign_tv, "field 'batch_sign_tv'", TextView.class);
    batchSignView = view;
    // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive in quick succession,
    // so fast repeated taps reach onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorFragment3 target = this.target;
    // Clearing target first is what makes a second unbind fail here and not null out the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.batch_sign_tv = null;

    batchSignView.setOnClickListener(null);
    batchSignView = null;
  }
}
