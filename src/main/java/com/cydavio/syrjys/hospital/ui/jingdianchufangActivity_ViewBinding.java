/*
 * Fills the three annotated view fields of jingdianchufangActivity by ID from a root view, and
 * sets them to null again in unbind.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class jingdianchufangActivity_ViewBinding implements Unbinder {
  private jingdianchufangActivity target;

  @UiThread
  public jingdianchufangActivity_ViewBinding(jingdianchufangActivity target) {
    // With no source given, it searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public jingdianchufangActivity_ViewBinding(jingdianchufangActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is absent from source or the view has a different
    // type, so the layout must contain all three IDs.
    target.classicalPrescriptionItemDetailsBar = Utils.findRequiredViewAsType(source, R.id.classical_prescription_item_details_bar, "field 'classicalPrescriptionItemDetailsBar'", NormalTitleBar.class);
    target.attendingTv = Utils.findRequiredViewAsType(source, R.id.attending_tv, "field 'attendingTv'", TextView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    jingdianchufangActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classicalPrescriptionItemDetailsBar = null;
    target.attendingTv = null;
    target.rlEdit = null;
  }
}
