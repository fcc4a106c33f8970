/*
 * Connects a KaiFang_Activity to its layout: the constructor finds eight required views by id
 * under a root view, stores them in the activity's fields, and wires one click target to the
 * activity's onViewClicked. unbind reverses this by clearing those fields and that listener, and
 * it may run only once per binding.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class KaiFang_Activity_ViewBinding implements Unbinder {
  private KaiFang_Activity target;

  private View templetRlNew1View;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public KaiFang_Activity_ViewBinding(KaiFang_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KaiFang_Activity_ViewBinding(final KaiFang_Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent under
    // source, so a layout missing any of these views fails here rather than later.
    target.mRcvCheckedDrugList = Utils.findRequiredViewAsType(source, R.id.rcv_checked_drug_list, "field 'mRcvCheckedDrugList'", RecyclerView.class);
    target.editPrescriptionDrugsRvNew = Utils.findRequiredViewAsType(source, R.id.edit_prescription_drugs_rv_new1, "field 'editPrescriptionDrugsRvNew'", RecyclerView.class);
    target.immlistener = Utils.findRequiredViewAsType(source, R.id.immlistener, "field 'immlistener'", RelativeLayout.class);
    target.scrollviewEdit = Utils.findRequiredViewAsType(source, R.id.scrollview_edit1, "field 'scrollviewEdit'", NestedScrollView.class);
    target.kaifang1 = Utils.findRequiredViewAsType(source, R.id.kaifang_1, "field 'kaifang1'", ImageView.class);
    target.chufangming = Utils.findRequiredViewAsType(source, R.id.chufangming, "field 'chufangming'", EditText.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.tv_prescription_summary = Utils.findRequiredViewAsType(source, R.id.tv_prescription_summary, "field 'tv_prescription_summary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_edit_prescription_templet_rl_new1, "method 'onViewClicked'");
    templetRlNew1View = view;
    // The debouncing listener drops taps that follow another too closely, then hands the tapped
    // view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KaiFang_Activity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvCheckedDrugList = null;
    target.editPrescriptionDrugsRvNew = null;
    target.immlistener = null;
    target.scrollviewEdit = null;
    target.kaifang1 = null;
    target.chufangming = null;
    target.tv_finish = null;
    target.tv_prescription_summary = null;

    templetRlNew1View.setOnClickListener(null);
    templetRlNew1View = null;
  }
}
