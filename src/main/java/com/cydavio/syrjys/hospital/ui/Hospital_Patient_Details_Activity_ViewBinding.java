/*
 * Connects the activity to its layout: each bound field receives the view with the matching id,
 * and the four clickable views get listeners that forward to onViewClicked. Every lookup is
 * required and fails when its id is absent, so binding must happen after the activity's content
 * view is set. unbind reverses this by clearing the fields and listeners, and it may run only
 * once.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

/**
 * Keeps the target and the four click views so that unbind can detach exactly the listeners
 * attached here.
 */
public class Hospital_Patient_Details_Activity_ViewBinding implements Unbinder {
  private Hospital_Patient_Details_Activity target;

  private View patientDetailsBackView;

  private View patientDetailsGuanliView;

  private View patientLiaotianView;

  private View patientWeitakaifangView;

  /**
   * Uses the window's decor view as the search root, so the activity's whole view tree is
   * searched.
   */
  public Hospital_Patient_Details_Activity_ViewBinding(Hospital_Patient_Details_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_Patient_Details_Activity_ViewBinding(final Hospital_Patient_Details_Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is missing
    // from the layout; castView then checks that the view is an ImageButton.
    view = Utils.findRequiredView(source, R.id.patient_details_back, "field 'patientDetailsBack' and method 'onViewClicked'");
    target.patientDetailsBack = Utils.castView(view, R.id.patient_details_back, "field 'patientDetailsBack'", ImageButton.class);
    patientDetailsBackView = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check together, for views that need no
    // click listener.
    target.patientDetailsTouxiang = Utils.findRequiredViewAsType(source, R.id.patient_details_touxiang, "field 'patientDetailsTouxiang'", ImageView.class);
    target.patientDetailsName = Utils.findRequiredViewAsType(source, R.id.patient_details_name, "field 'patientDetailsName'", TextView.class);
    target.patientDetailsLeiixng = Utils.findRequiredViewAsType(source, R.id.patient_details_leiixng, "field 'patientDetailsLeiixng'", TextView.class);
    target.iv_xingbie = Utils.findRequiredViewAsType(source, R.id.iv_xingbie, "field 'iv_xingbie'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.patient_details_guanli, "field 'patientDetailsGuanli' and method 'onViewClicked'");
    target.patientDetailsGuanli = Utils.castView(view, R.id.patient_details_guanli, "field 'patientDetailsGuanli'", TextView.class);
    patientDetailsGuanliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.patient2 = Utils.findRequiredViewAsType(source, R.id.patient_2, "field 'patient2'", RelativeLayout.class);
    target.patientRadiobutton1 = Utils.findRequiredViewAsType(source, R.id.patient_radiobutton1, "field 'patientRadiobutton1'", RadioButton.class);
    target.patientRadiobutton2 = Utils.findRequiredViewAsType(source, R.id.patient_radiobutton2, "field 'patientRadiobutton2'", RadioButton.class);
    target.patientRadiobutton3 = Utils.findRequiredViewAsType(source, R.id.patient_radiobutton3, "field 'patientRadiobutton3'", RadioButton.class);
    target.patientRadiogroup = Utils.findRequiredViewAsType(source, R.id.patient_radiogroup, "field 'patientRadiogroup'", RadioGroup.class);
    target.hospitalPatientDetailsActivity = Utils.findRequiredViewAsType(source, R.id.hospital_patient_details_activity, "field 'hospitalPatientDetailsActivity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.patient_liaotian, "field 'patientLiaotian' and method 'onViewClicked'");
    target.patientLiaotian = Utils.castView(view, R.id.patient_liaotian, "field 'patientLiaotian'", TextView.class);
    patientLiaotianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.patient_weitakaifang, "field 'patientWeitakaifang' and method 'onViewClicked'");
    target.patientWeitakaifang = Utils.castView(view, R.id.patient_weitakaifang, "field 'patientWeitakaifang'", TextView.class);
    patientWeitakaifangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.patient3 = Utils.findRequiredViewAsType(source, R.id.patient_3, "field 'patient3'", LinearLayout.class);
  }

  /**
   * Clearing this.target first makes a second call throw instead of clearing fields twice. The
   * fields are nulled and the listeners removed so the views no longer hold the activity through
   * the anonymous listeners that capture target.
   */
  @Override
  public void unbind() {
    Hospital_Patient_Details_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientDetailsBack = null;
    target.patientDetailsTouxiang = null;
    target.patientDetailsName = null;
    target.patientDetailsLeiixng = null;
    target.iv_xingbie = null;
    target.patientDetailsGuanli = null;
    target.patient2 = null;
    target.patientRadiobutton1 = null;
    target.patientRadiobutton2 = null;
    target.patientRadiobutton3 = null;
    target.patientRadiogroup = null;
    target.hospitalPatientDetailsActivity = null;
    target.patientLiaotian = null;
    target.patientWeitakaifang = null;
    target.patient3 = null;

    patientDetailsBackView.setOnClickListener(null);
    patientDetailsBackView = null;
    patientDetailsGuanliView.setOnClickListener(null);
    patientDetailsGuanliView = null;
    patientLiaotianView.setOnClickListener(null);
    patientLiaotianView = null;
    patientWeitakaifangView.setOnClickListener(null);
    patientWeitakaifangView = null;
  }
}
