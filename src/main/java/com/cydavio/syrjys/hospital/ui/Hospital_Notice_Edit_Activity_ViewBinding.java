/*
 * Fills the two @BindView fields of Hospital_Notice_Edit_Activity. The constructor looks up
 * notice_content and hospital_edit_activity in the given view, by default the window's decor view,
 * and throws if either is missing or has the wrong type. unbind nulls both fields again.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.view.InputWithCounterView;

public class Hospital_Notice_Edit_Activity_ViewBinding implements Unbinder {
  private Hospital_Notice_Edit_Activity target;

  public Hospital_Notice_Edit_Activity_ViewBinding(Hospital_Notice_Edit_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_Notice_Edit_Activity_ViewBinding(Hospital_Notice_Edit_Activity target,
      View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'editText'", InputWithCounterView.class);
    target.hospitalEditActivity = Utils.findRequiredViewAsType(source, R.id.hospital_edit_activity, "field 'hospitalEditActivity'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Hospital_Notice_Edit_Activity target = this.target;
    // Clearing target on the first unbind makes any later unbind fail instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.hospitalEditActivity = null;
  }
}
