/*
 * Fills the three annotated view fields of lishifangyulanyeActivity by ID from a root view, and
 * sets them to null again in unbind.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class lishifangyulanyeActivity_ViewBinding implements Unbinder {
  private lishifangyulanyeActivity target;

  @UiThread
  public lishifangyulanyeActivity_ViewBinding(lishifangyulanyeActivity target) {
    // With no source given, it searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public lishifangyulanyeActivity_ViewBinding(lishifangyulanyeActivity target, View source) {
    this.target = target;

    target.classicalPrescriptionItemDetailsBar = Utils.findRequiredViewAsType(source, R.id.classical_prescription_item_details_bar, "field 'classicalPrescriptionItemDetailsBar'", NormalTitleBar.class);
    target.attendingTv = Utils.findRequiredViewAsType(source, R.id.attending_tv, "field 'attendingTv'", TextView.class);
    // tvTime comes from ID ttttttt. Like the other two, a missing view or one of the wrong type
    // makes binding fail.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.ttttttt, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    lishifangyulanyeActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classicalPrescriptionItemDetailsBar = null;
    target.attendingTv = null;
    target.tvTime = null;
  }
}
