/*
 * Binds the activity's five view fields to the views with the matching layout ids, and clears them
 * again on unbind.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_Patient_GuanLi_Activity_ViewBinding implements Unbinder {
  private Hospital_Patient_GuanLi_Activity target;

  public Hospital_Patient_GuanLi_Activity_ViewBinding(Hospital_Patient_GuanLi_Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_Patient_GuanLi_Activity_ViewBinding(Hospital_Patient_GuanLi_Activity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error message.
    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_patient_guanli_titleBar, "field 'TitleBar'", NormalTitleBar.class);
    target.Beizhu = Utils.findRequiredViewAsType(source, R.id.patient_guanli_beizhu, "field 'Beizhu'", EditText.class);
    target.heimingdan = Utils.findRequiredViewAsType(source, R.id.patient_guanli_geimingdan, "field 'heimingdan'", CheckBox.class);
    target.Tebieguanzhu = Utils.findRequiredViewAsType(source, R.id.patient_guanli_tebieguanzhu, "field 'Tebieguanzhu'", CheckBox.class);
    target.Guanli = Utils.findRequiredViewAsType(source, R.id.hospital_patient_guanli_activity, "field 'Guanli'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Hospital_Patient_GuanLi_Activity target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.TitleBar = null;
    target.Beizhu = null;
    target.heimingdan = null;
    target.Tebieguanzhu = null;
    target.Guanli = null;
  }
}
