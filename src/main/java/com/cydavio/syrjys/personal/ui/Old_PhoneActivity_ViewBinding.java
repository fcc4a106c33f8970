/*
 * Connects Old_PhoneActivity to its layout. It looks up two required views and stores them in the
 * target's fields, then routes clicks on old_phone_code to onViewClicked through a debouncing
 * listener. unbind undoes all of this.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Old_PhoneActivity_ViewBinding implements Unbinder {
  private Old_PhoneActivity target;

  private View viewOldPhoneCode;

  public Old_PhoneActivity_ViewBinding(Old_PhoneActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public Old_PhoneActivity_ViewBinding(final Old_PhoneActivity target, View source) {
    this.target = target;

    target.textCenter = Utils.findRequiredViewAsType(source, R.id.old_phone_center, "field 'textCenter'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.old_phone_bar, "field 'titleBar'", NormalTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.old_phone_code, "method 'onViewClicked'");
    viewOldPhoneCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Old_PhoneActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCenter = null;
    target.titleBar = null;

    // Removing the listener drops the view's reference to the activity.
    viewOldPhoneCode.setOnClickListener(null);
    viewOldPhoneCode = null;
  }
}
