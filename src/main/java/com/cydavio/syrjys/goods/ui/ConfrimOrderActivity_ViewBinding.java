/*
 * Connects ConfrimOrderActivity's annotated fields to views found by id under a given root. Clicks
 * on the address row and the order button go to onViewClicked through DebouncingOnClickListener.
 * The one-argument constructor uses the window's decor view as that root, and every lookup is
 * required, so a missing view fails during construction. unbind may run once: it nulls every bound
 * field, detaches both click listeners and drops the references kept for that purpose.
 */
package com.cydavio.syrjys.goods.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ConfrimOrderActivity_ViewBinding implements Unbinder {
  private ConfrimOrderActivity target;

  /**
   * Kept only so unbind can remove the listeners from the two clickable views.
   */
  private View confirmOrderAddressLayoutView;

  private View confirmOrderBtnView;

  public ConfrimOrderActivity_ViewBinding(ConfrimOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfrimOrderActivity_ViewBinding(final ConfrimOrderActivity target, View source) {
    this.target = target;

    View view;
    target.confirmOrderTitleBar = Utils.findRequiredViewAsType(source, R.id.confirm_order_titleBar, "field 'confirmOrderTitleBar'", NormalTitleBar.class);
    target.confirmOrderName = Utils.findRequiredViewAsType(source, R.id.confirm_order_name, "field 'confirmOrderName'", TextView.class);
    target.confirmOrderNoAddress = Utils.findRequiredViewAsType(source, R.id.confirm_order_no_address, "field 'confirmOrderNoAddress'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.confirmOrderAddress = Utils.findRequiredViewAsType(source, R.id.confirm_order_address, "field 'confirmOrderAddress'", TextView.class);
    target.confirmOrderPhone = Utils.findRequiredViewAsType(source, R.id.confirm_order_phone, "field 'confirmOrderPhone'", TextView.class);
    // Lookup and cast are split because the uncast view is also needed to attach the listener; the
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.confirm_order_address_layout, "field 'confirmOrderAddressLayout' and method 'onViewClicked'");
    target.confirmOrderAddressLayout = Utils.castView(view, R.id.confirm_order_address_layout, "field 'confirmOrderAddressLayout'", RelativeLayout.class);
    confirmOrderAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.confirmOrderListView = Utils.findRequiredViewAsType(source, R.id.confirm_order_listView, "field 'confirmOrderListView'", FillListView.class);
    target.confirmOrderFreight = Utils.findRequiredViewAsType(source, R.id.confirm_order_freight, "field 'confirmOrderFreight'", TextView.class);
    target.confirmOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_total_price, "field 'confirmOrderTotalPrice'", TextView.class);
    target.confirmOrderNum = Utils.findRequiredViewAsType(source, R.id.confirm_order_num, "field 'confirmOrderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_order_btn, "field 'confirmOrderBtn' and method 'onViewClicked'");
    target.confirmOrderBtn = Utils.castView(view, R.id.confirm_order_btn, "field 'confirmOrderBtn'", TextView.class);
    confirmOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.confirmOrderTruePrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_true_price, "field 'confirmOrderTruePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfrimOrderActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmOrderTitleBar = null;
    target.confirmOrderName = null;
    target.confirmOrderNoAddress = null;
    target.addressLayout = null;
    target.confirmOrderAddress = null;
    target.confirmOrderPhone = null;
    target.confirmOrderAddressLayout = null;
    target.confirmOrderListView = null;
    target.confirmOrderFreight = null;
    target.confirmOrderTotalPrice = null;
    target.confirmOrderNum = null;
    target.confirmOrderBtn = null;
    target.confirmOrderTruePrice = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    confirmOrderAddressLayoutView.setOnClickListener(null);
    confirmOrderAddressLayoutView = null;
    confirmOrderBtnView.setOnClickListener(null);
    confirmOrderBtnView = null;
  }
}
