/*
 * Connects MyOrderDetailsActivity's view fields to views found under a root view, and routes the
 * four bottom buttons' clicks to onViewClicked. unbind undoes both. The click views are kept in
 * fields so unbind can remove their listeners, and unbind may run only once per binding.
 */
package com.cydavio.syrjys.order.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class MyOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which also serves as the already-cleared check.
     */
    private MyOrderDetailsActivity target;

    /**
     * Held only so unbind can detach the click listeners.
     */
    private View bottom1ClickView;
    private View bottom2ClickView;
    private View bottom3ClickView;
    private View bottom4ClickView;

    public MyOrderDetailsActivity_ViewBinding(MyOrderDetailsActivity target) {
        // Uses the window's decor view, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public MyOrderDetailsActivity_ViewBinding(final MyOrderDetailsActivity target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type throws; the description string names the
        // field in that error.
        target.myOrderDetailsTitleBar = Utils.findRequiredViewAsType(source, R.id.my_order_details_titleBar, "field 'myOrderDetailsTitleBar'", NormalTitleBar.class);
        target.myOrderDetailsState = Utils.findRequiredViewAsType(source, R.id.my_order_details_state, "field 'myOrderDetailsState'", TextView.class);
        target.myOrderDetailsOrderNo = Utils.findRequiredViewAsType(source, R.id.my_order_details_orderNo, "field 'myOrderDetailsOrderNo'", TextView.class);
        target.myOrderDetailsTime = Utils.findRequiredViewAsType(source, R.id.my_order_details_time, "field 'myOrderDetailsTime'", TextView.class);
        target.myOrderDetailsNamePhone = Utils.findRequiredViewAsType(source, R.id.my_order_details_name_phone, "field 'myOrderDetailsNamePhone'", TextView.class);
        target.myOrderDetailsNameAddress = Utils.findRequiredViewAsType(source, R.id.my_order_details_name_address, "field 'myOrderDetailsNameAddress'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.my_order_details_name_listView, "field 'listView'", FillListView.class);
        target.myOrderDetailsTotalPrice = Utils.findRequiredViewAsType(source, R.id.my_order_details_totalPrice, "field 'myOrderDetailsTotalPrice'", TextView.class);
        target.myOrderDetailsReducedPrice = Utils.findRequiredViewAsType(source, R.id.my_order_details_reducedPrice, "field 'myOrderDetailsReducedPrice'", TextView.class);
        target.myOrderDetailsFreight = Utils.findRequiredViewAsType(source, R.id.my_order_details_freight, "field 'myOrderDetailsFreight'", TextView.class);
        target.myOrderDetailsReadPrice = Utils.findRequiredViewAsType(source, R.id.my_order_details_readPrice, "field 'myOrderDetailsReadPrice'", TextView.class);
        View view;
        // Each button is looked up once, then both stored in its field and given a listener; the
        // message therefore names both the field and the method.
        view = Utils.findRequiredView(source, R.id.bootom_1, "field 'bottom1' and method 'onViewClicked'");
        target.bottom1 = Utils.castView(view, R.id.bootom_1, "field 'bottom1'", TextView.class);
        bottom1ClickView = view;
        // DebouncingOnClickListener ignores a further click that arrives before it is re-enabled
        // on the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern for the remaining buttons; all four share onViewClicked, which tells them
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.bootom_2, "field 'bottom2' and method 'onViewClicked'");
        target.bottom2 = Utils.castView(view, R.id.bootom_2, "field 'bottom2'", TextView.class);
        bottom2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bootom_3, "field 'bottom3' and method 'onViewClicked'");
        target.bottom3 = Utils.castView(view, R.id.bootom_3, "field 'bottom3'", TextView.class);
        bottom3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bootom_4, "field 'bottom4' and method 'onViewClicked'");
        target.bottom4 = Utils.castView(view, R.id.bootom_4, "field 'bottom4'", TextView.class);
        bottom4ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyOrderDetailsActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so any later unbind reaches the check above.
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.myOrderDetailsTitleBar = null;
        target.myOrderDetailsState = null;
        target.myOrderDetailsOrderNo = null;
        target.myOrderDetailsTime = null;
        target.myOrderDetailsNamePhone = null;
        target.myOrderDetailsNameAddress = null;
        target.listView = null;
        target.myOrderDetailsTotalPrice = null;
        target.myOrderDetailsReducedPrice = null;
        target.myOrderDetailsFreight = null;
        target.myOrderDetailsReadPrice = null;
        target.bottom1 = null;
        target.bottom2 = null;
        target.bottom3 = null;
        target.bottom4 = null;

        // Listeners are removed so the views no longer call back into the activity; the stored
        // click views are then released.
        bottom1ClickView.setOnClickListener(null);
        bottom1ClickView = null;
        bottom2ClickView.setOnClickListener(null);
        bottom2ClickView = null;
        bottom3ClickView.setOnClickListener(null);
        bottom3ClickView = null;
        bottom4ClickView.setOnClickListener(null);
        bottom4ClickView = null;
    }
}
