/*
 * Binds the three annotated views of Updata_SecretActivity by id and expected type from a root
 * view, and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the root. findRequiredViewAsType fails at bind time if a view is absent or has the
 * wrong class.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.view.PasswordInputView;

@SuppressWarnings("UnusedDeclaration")
public class Updata_SecretActivity_ViewBinding implements Unbinder {
  private Updata_SecretActivity target;

  public Updata_SecretActivity_ViewBinding(Updata_SecretActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Updata_SecretActivity_ViewBinding(Updata_SecretActivity target, View source) {
    this.target = target;

    target.passwordInputView = Utils.findRequiredViewAsType(source, R.id.set_up_password, "field 'passwordInputView'", PasswordInputView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", TextView.class);
  }

  @Override
  public void unbind() {
    Updata_SecretActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordInputView = null;
    target.titleBar = null;
    target.five = null;
  }
}
