/*
 * Finds the view with id notice_content in the activity's window, or in a given root view, and
 * stores it as the activity's editText. The lookup fails if the view is missing or has the wrong
 * type. unbind clears that field and can be called only once.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.view.InputWithCounterView;

public class Hospital_Notice_Add_Activity_ViewBinding implements Unbinder {
  private Hospital_Notice_Add_Activity target;

  public Hospital_Notice_Add_Activity_ViewBinding(Hospital_Notice_Add_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_Notice_Add_Activity_ViewBinding(Hospital_Notice_Add_Activity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'editText'", InputWithCounterView.class);
  }

  @Override
  public void unbind() {
    Hospital_Notice_Add_Activity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
