/*
 * Butterknife binding for DrawPwdActivity. The one-argument constructor searches the window's
 * decor view, and the two-argument one looks up the four annotated views by id, failing through
 * Utils.findRequiredViewAsType if a view is missing or has the wrong type. unbind nulls those
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package com.cydavio.syrjys.password;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class DrawPwdActivity_ViewBinding implements Unbinder {
  private DrawPwdActivity target;

  public DrawPwdActivity_ViewBinding(DrawPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrawPwdActivity_ViewBinding(DrawPwdActivity target, View source) {
    this.target = target;

    target.mPwdView = Utils.findRequiredViewAsType(source, R.id.mPassWordView, "field 'mPwdView'", LocusPassWordView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.pwd_titleBar, "field 'titleBar'", NormalTitleBar.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdView = null;
    target.titleBar = null;
    target.title1 = null;
    target.title2 = null;
  }
}
