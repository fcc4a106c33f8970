/*
 * Looks up the four EditText fields of Up_Data_SecretActivity by id and assigns them. With only
 * the activity given, it searches the window decor view, and a missing or wrongly typed view fails
 * with the field named. unbind sets the fields to null once and throws if called again.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class Up_Data_SecretActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this null is how a repeated unbind is detected.
   */
  private Up_Data_SecretActivity target;

  public Up_Data_SecretActivity_ViewBinding(Up_Data_SecretActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Up_Data_SecretActivity_ViewBinding(Up_Data_SecretActivity target, View source) {
    this.target = target;

    target.one = Utils.findRequiredViewAsType(source, R.id.new_secret_one, "field 'one'", EditText.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.new_secret_two, "field 'two'", EditText.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.new_secret_three, "field 'three'", EditText.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.new_secret_four, "field 'four'", EditText.class);
  }

  @Override
  public void unbind() {
    Up_Data_SecretActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
  }
}
