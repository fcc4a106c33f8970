/*
 * Binds the seven view fields of Hospital_Patient_Activity to their layout views by id and clears
 * them again on unbind.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

//通讯录
public class Hospital_Patient_Activity_ViewBinding implements Unbinder {
  private Hospital_Patient_Activity target;

  /**
   * Looks the views up under the activity window's decor view.
   */
  public Hospital_Patient_Activity_ViewBinding(Hospital_Patient_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_Patient_Activity_ViewBinding(Hospital_Patient_Activity target, View source) {
    this.target = target;

    // Each lookup throws when the id is not found or the view is of another type; the description
    // string names the field in that error.
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_patient_titleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.patientSearch = Utils.findRequiredViewAsType(source, R.id.patient_search, "field 'patientSearch'", TextView.class);
    target.hospital_patient_search = Utils.findRequiredViewAsType(source, R.id.hospital_patient_search, "field 'hospital_patient_search'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.hospital_patient_tab_title, "field 'tabLayout'", CommonTabLayout.class);
    target.hospital_patient_all = Utils.findRequiredViewAsType(source, R.id.hospital_patient_all, "field 'hospital_patient_all'", TextView.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.hospital_patient_fragment, "field 'fragment'", FrameLayout.class);
    target.hospitalPatientActivity = Utils.findRequiredViewAsType(source, R.id.hospital_patient_activity, "field 'hospitalPatientActivity'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Hospital_Patient_Activity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets the activity's null check on hospital_patient_all skip late
    // network replies.
    target.normalTitleBar = null;
    target.patientSearch = null;
    target.hospital_patient_search = null;
    target.tabLayout = null;
    target.hospital_patient_all = null;
    target.fragment = null;
    target.hospitalPatientActivity = null;
  }
}
