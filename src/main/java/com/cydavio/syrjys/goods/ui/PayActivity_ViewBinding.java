/*
 * Connects the payment screen's views to the activity. It stores the title bar, price text and
 * three method-selection icons in the activity's fields, and routes clicks on the three method
 * rows and the pay button to the activity's single onViewClicked, which receives the clicked view
 * to tell them apart. unbind clears the fields and detaches the listeners; a second call throws.
 */
package com.cydavio.syrjys.goods.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View payWeiXinLayoutView;

  private View payZhiFuBaoLayoutView;

  private View payOtherLayoutView;

  private View payBtnView;

  public PayActivity_ViewBinding(PayActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.payTitleBar = Utils.findRequiredViewAsType(source, R.id.pay_titleBar, "field 'payTitleBar'", NormalTitleBar.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    target.payWeinXinSelect = Utils.findRequiredViewAsType(source, R.id.pay_wein_xin_select, "field 'payWeinXinSelect'", ImageView.class);
    target.payZhiFuBaoSelect = Utils.findRequiredViewAsType(source, R.id.pay_zhi_fu_bao_select, "field 'payZhiFuBaoSelect'", ImageView.class);
    target.payOtherSelect = Utils.findRequiredViewAsType(source, R.id.pay_other_select, "field 'payOtherSelect'", ImageView.class);
    // Throws if the id is missing; the quoted text names the target method in that error message.
    view = Utils.findRequiredView(source, R.id.pay_wei_xin_layout, "method 'onViewClicked'");
    payWeiXinLayoutView = view;
    // The debouncing listener ignores clicks that arrive before a runnable it posts to the main
    // thread has run, which filters out rapid double taps on a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_zhi_fu_bao_layout, "method 'onViewClicked'");
    payZhiFuBaoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_other_layout, "method 'onViewClicked'");
    payOtherLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pay button shares one handler with the method rows, so onViewClicked must check the view
    // id to know which was pressed.
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onViewClicked'");
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTitleBar = null;
    target.payPrice = null;
    target.payWeinXinSelect = null;
    target.payZhiFuBaoSelect = null;
    target.payOtherSelect = null;

    // Listeners are removed before the references are dropped so views that outlive this binder no
    // longer call into the released activity.
    payWeiXinLayoutView.setOnClickListener(null);
    payWeiXinLayoutView = null;
    payZhiFuBaoLayoutView.setOnClickListener(null);
    payZhiFuBaoLayoutView = null;
    payOtherLayoutView.setOnClickListener(null);
    payOtherLayoutView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
