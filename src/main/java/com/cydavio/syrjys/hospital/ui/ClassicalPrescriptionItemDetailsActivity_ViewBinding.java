/*
 * Looks up six views by id under a root view, stores them in the matching fields of a
 * ClassicalPrescriptionItemDetailsActivity, and sets those fields back to null when unbind is
 * called.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ClassicalPrescriptionItemDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs, and null afterwards. This null is what makes a second
   * unbind call fail.
   */
  private ClassicalPrescriptionItemDetailsActivity target;

  public ClassicalPrescriptionItemDetailsActivity_ViewBinding(
      ClassicalPrescriptionItemDetailsActivity target) {
    // The window's decor view is the search root, so all six ids must be present in the activity's
    // inflated content. Utils.findRequiredViewAsType throws when an id is absent or its view is
    // not of the requested class.
    this(target, target.getWindow().getDecorView());
  }

  public ClassicalPrescriptionItemDetailsActivity_ViewBinding(
      ClassicalPrescriptionItemDetailsActivity target, View source) {
    this.target = target;

    target.classicalPrescriptionItemDetailsBar = Utils.findRequiredViewAsType(source, R.id.classical_prescription_item_details_bar, "field 'classicalPrescriptionItemDetailsBar'", NormalTitleBar.class);
    target.prescriptionsClassTv = Utils.findRequiredViewAsType(source, R.id.prescriptions_class_tv, "field 'prescriptionsClassTv'", TextView.class);
    target.SourceAuthorTv = Utils.findRequiredViewAsType(source, R.id.Source_author_tv, "field 'SourceAuthorTv'", TextView.class);
    target.efficacyTv = Utils.findRequiredViewAsType(source, R.id.efficacy_tv, "field 'efficacyTv'", TextView.class);
    target.attendingTv = Utils.findRequiredViewAsType(source, R.id.attending_tv, "field 'attendingTv'", TextView.class);
    target.tasteDosageCommonlyUsedTv = Utils.findRequiredViewAsType(source, R.id.taste_dosage_commonly_used_tv, "field 'tasteDosageCommonlyUsedTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassicalPrescriptionItemDetailsActivity target = this.target;
    // Only one unbind per binding is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so the binding no longer holds the
    // activity even as the clearing runs.
    this.target = null;

    target.classicalPrescriptionItemDetailsBar = null;
    target.prescriptionsClassTv = null;
    target.SourceAuthorTv = null;
    target.efficacyTv = null;
    target.attendingTv = null;
    target.tasteDosageCommonlyUsedTv = null;
  }
}
