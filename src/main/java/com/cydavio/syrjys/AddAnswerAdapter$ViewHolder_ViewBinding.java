/*
 * Binds the three views of an answer row into the AddAnswerAdapter.ViewHolder fields, then clears
 * them on unbind. The constructor must run first, and unbind may be called only once.
 */
package com.cydavio.syrjys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddAnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddAnswerAdapter.ViewHolder target;

  public AddAnswerAdapter$ViewHolder_ViewBinding(AddAnswerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is missing from the source view or has another
    // view type.
    target.deleteImage = Utils.findRequiredViewAsType(source, R.id.delete_image, "field 'deleteImage'", ImageView.class);
    target.answerEt = Utils.findRequiredViewAsType(source, R.id.answerEt, "field 'answerEt'", EditText.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAnswerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteImage = null;
    target.answerEt = null;
    target.text = null;
  }
}
