/*
 * Looks up the four EditText fields of Up_Data_Secret2Activity by id and assigns them to the
 * activity. With only the activity given, it searches the window decor view. unbind sets the
 * fields to null and throws IllegalStateException if the bindings were already cleared.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class Up_Data_Secret2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this null is what detects a repeated unbind.
   */
  private Up_Data_Secret2Activity target;

  public Up_Data_Secret2Activity_ViewBinding(Up_Data_Secret2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Up_Data_Secret2Activity_ViewBinding(Up_Data_Secret2Activity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the view is missing or is not an
    // EditText.
    target.one = Utils.findRequiredViewAsType(source, R.id.new_two_secret2_one, "field 'one'", EditText.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.new_two_secret2_two, "field 'two'", EditText.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.new_two_secret2_three, "field 'three'", EditText.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.new_two_secret2_four, "field 'four'", EditText.class);
  }

  @Override
  public void unbind() {
    Up_Data_Secret2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
  }
}
