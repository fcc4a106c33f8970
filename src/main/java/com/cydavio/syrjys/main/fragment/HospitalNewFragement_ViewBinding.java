/*
 * Binds the views of a hospital fragment's layout onto HospitalNewFragement's fields and later
 * releases them. The constructor looks up each view by resource id in source and casts it to the
 * field's declared type. unbind clears every field and the stored target. The binding is created
 * after the fragment's view exists, and unbind is called once when that view goes away.
 */
package com.cydavio.syrjys.main.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.cydavio.syrjys.R;

public class HospitalNewFragement_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a second unbind call is
   * detected.
   */
  private HospitalNewFragement target;

  @UiThread
  public HospitalNewFragement_ViewBinding(HospitalNewFragement target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted field name appears in that error text.
    target.hospitalIsorder = Utils.findRequiredViewAsType(source, R.id.hospital_isorder, "field 'hospitalIsorder'", ImageView.class);
    target.hospitalJiedan = Utils.findRequiredViewAsType(source, R.id.hospital_jiedan, "field 'hospitalJiedan'", LinearLayout.class);
    target.hospitalTiaoxingma = Utils.findRequiredViewAsType(source, R.id.hospital_tiaoxingma, "field 'hospitalTiaoxingma'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.hospital_list, "field 'listview'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.hospitalRenzhengBq = Utils.findRequiredViewAsType(source, R.id.hospital_renzheng_bq, "field 'hospitalRenzhengBq'", TextView.class);
    target.hospitalRenzheg1 = Utils.findRequiredViewAsType(source, R.id.hospital_renzheg1, "field 'hospitalRenzheg1'", TextView.class);
    target.hospitalRenzheg2 = Utils.findRequiredViewAsType(source, R.id.hospital_renzheg2, "field 'hospitalRenzheg2'", ImageView.class);
    target.isRenZheng = Utils.findRequiredViewAsType(source, R.id.isRenZheng, "field 'isRenZheng'", RelativeLayout.class);
    target.iv_invite_doctor = Utils.findRequiredViewAsType(source, R.id.iv_invite_doctor, "field 'iv_invite_doctor'", TextView.class);
    target.hospitalErweimaIsv = Utils.findRequiredViewAsType(source, R.id.hospital_erweima_isv, "field 'hospitalErweimaIsv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalNewFragement target = this.target;
    // Unbinding twice fails loudly instead of silently clearing an already-detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the fragment drop its references to the old view hierarchy.
    target.hospitalIsorder = null;
    target.hospitalJiedan = null;
    target.hospitalTiaoxingma = null;
    target.listview = null;
    target.refreshLayout = null;
    target.hospitalRenzhengBq = null;
    target.hospitalRenzheg1 = null;
    target.hospitalRenzheg2 = null;
    target.isRenZheng = null;
    target.iv_invite_doctor = null;
    target.hospitalErweimaIsv = null;
  }
}
