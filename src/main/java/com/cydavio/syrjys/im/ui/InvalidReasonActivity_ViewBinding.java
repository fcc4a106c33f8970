/*
 * Wires the activity's views and releases them again. The constructor looks up the title bar, the
 * list and both buttons under the given root view, stores them in the activity's fields, and
 * routes both button clicks to onViewClicked through debouncing listeners. unbind works once only:
 * a second call throws because target is already null.
 */
package com.cydavio.syrjys.im.ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class InvalidReasonActivity_ViewBinding implements Unbinder {
  private InvalidReasonActivity target;

  /**
   * Both button views are kept so that unbind can detach their click listeners.
   */
  private View view7f090dc2;

  private View view7f090dc3;

  public InvalidReasonActivity_ViewBinding(InvalidReasonActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InvalidReasonActivity_ViewBinding(final InvalidReasonActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if a view is missing or has the wrong type, and the message
    // names the field.
    target.zuofeiTitleBar = Utils.findRequiredViewAsType(source, R.id.zuofei_titleBar, "field 'zuofeiTitleBar'", NormalTitleBar.class);
    target.zuofeiRecycview = Utils.findRequiredViewAsType(source, R.id.zuofei_recycview, "field 'zuofeiRecycview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.zuofei_cancle, "field 'zuofeiCancle' and method 'onViewClicked'");
    target.zuofeiCancle = Utils.castView(view, R.id.zuofei_cancle, "field 'zuofeiCancle'", Button.class);
    view7f090dc2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuofei_ok, "field 'zuofeiOk' and method 'onViewClicked'");
    target.zuofeiOk = Utils.castView(view, R.id.zuofei_ok, "field 'zuofeiOk'", Button.class);
    view7f090dc3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvalidReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zuofeiTitleBar = null;
    target.zuofeiRecycview = null;
    target.zuofeiCancle = null;
    target.zuofeiOk = null;

    view7f090dc2.setOnClickListener(null);
    view7f090dc2 = null;
    view7f090dc3.setOnClickListener(null);
    view7f090dc3 = null;
  }
}
