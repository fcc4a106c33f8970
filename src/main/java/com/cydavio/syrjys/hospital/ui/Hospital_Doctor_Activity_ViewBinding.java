/*
 * Connects the activity's nine view fields to views found by id under a root view, and clears them
 * again on unbind. Each lookup is required and typed, so a missing id or a view of another class
 * throws at binding time with a message naming the field. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class Hospital_Doctor_Activity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private Hospital_Doctor_Activity target;

  public Hospital_Doctor_Activity_ViewBinding(Hospital_Doctor_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_Doctor_Activity_ViewBinding(Hospital_Doctor_Activity target, View source) {
    this.target = target;

    target.hospitalDoctorActivity = Utils.findRequiredViewAsType(source, R.id.hospital_doctor_activity, "field 'hospitalDoctorActivity'", LinearLayout.class);
    target.jiuzhenTab1 = Utils.findRequiredViewAsType(source, R.id.jiuzhen_tab1, "field 'jiuzhenTab1'", TextView.class);
    target.jiuzhenTab2 = Utils.findRequiredViewAsType(source, R.id.jiuzhen_tab2, "field 'jiuzhenTab2'", TextView.class);
    target.jiuzhenTab3 = Utils.findRequiredViewAsType(source, R.id.jiuzhen_tab3, "field 'jiuzhenTab3'", TextView.class);
    // back_image must be bound here before the activity's initView sets its click listener on it.
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", ImageView.class);
    target.search_ral_tag = Utils.findRequiredViewAsType(source, R.id.search_ral_tag, "field 'search_ral_tag'", RelativeLayout.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.doctorFragment = Utils.findRequiredViewAsType(source, R.id.doctor_fragment, "field 'doctorFragment'", FrameLayout.class);
    target.sign_hint_tv = Utils.findRequiredViewAsType(source, R.id.sign_hint_tv, "field 'sign_hint_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    Hospital_Doctor_Activity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null is what the activity's null check in the getDataCount callback
    // relies on.
    target.hospitalDoctorActivity = null;
    target.jiuzhenTab1 = null;
    target.jiuzhenTab2 = null;
    target.jiuzhenTab3 = null;
    target.back_image = null;
    target.search_ral_tag = null;
    target.search_tv = null;
    target.doctorFragment = null;
    target.sign_hint_tv = null;
  }
}
