/*
 * Connects ConditionsDescribedActivity's annotated fields to views. The constructor looks up each
 * id inside a source view, checks its type and stores it on the activity. unbind clears all eight
 * fields and drops the activity reference. The one-argument form uses the activity window's decor
 * view as the source, so it needs the content view to be set already.
 */
package com.cydavio.syrjys.im.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ConditionsDescribedActivity_ViewBinding implements Unbinder {
  private ConditionsDescribedActivity target;

  public ConditionsDescribedActivity_ViewBinding(ConditionsDescribedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConditionsDescribedActivity_ViewBinding(ConditionsDescribedActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name appears in that error message.
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.condition_titleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.qtbsTv = Utils.findRequiredViewAsType(source, R.id.condition_qitabingshi_tv, "field 'qtbsTv'", TextView.class);
    target.maiboTv = Utils.findRequiredViewAsType(source, R.id.condition_maibo_tv, "field 'maiboTv'", TextView.class);
    target.bzmsTv = Utils.findRequiredViewAsType(source, R.id.condition_bingchengmiaoshu_tv, "field 'bzmsTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.condition_patient_name_tv, "field 'nameTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.condition_patient_gender_tv, "field 'genderTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.condition_patient_age_tv, "field 'ageTv'", TextView.class);
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.condition_patient_phonenum_tv, "field 'phoneNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ConditionsDescribedActivity target = this.target;
    // A second unbind call throws IllegalStateException, because the first call nulls the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.qtbsTv = null;
    target.maiboTv = null;
    target.bzmsTv = null;
    target.nameTv = null;
    target.genderTv = null;
    target.ageTv = null;
    target.phoneNumTv = null;
  }
}
