/*
 * Binds the shopping-cart screen's views to fields on a ShoppingCarActivity and sends taps on four
 * of them to its one onViewClicked handler. The constructor looks up each view under a source root
 * and casts it to the field's type. For each clickable view it also keeps the view in a private
 * field so its listener can be removed later. unbind reverses all of this and may run only once;
 * after it, every bound field on the activity is null.
 */
package com.cydavio.syrjys.goods.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ShoppingCarActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are cleared, which is how a second unbind is
   * detected.
   */
  private ShoppingCarActivity target;

  /**
   * These four views are kept only so unbind can detach their listeners; cartLl2View has no
   * matching field on the activity.
   */
  private View clearingView;

  private View cartLl2View;

  private View quguangguangView;

  private View bottomSelectView;

  public ShoppingCarActivity_ViewBinding(ShoppingCarActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingCarActivity_ViewBinding(final ShoppingCarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type; the quoted text names the field in that error.
    target.shoppingCarTitleBar = Utils.findRequiredViewAsType(source, R.id.shopping_car_titleBar, "field 'shoppingCarTitleBar'", NormalTitleBar.class);
    target.shoppingCarDesLLayout = Utils.findRequiredViewAsType(source, R.id.shopping_car_activity_des_layout, "field 'shoppingCarDesLLayout'", LinearLayout.class);
    target.shoppingCarDes = Utils.findRequiredViewAsType(source, R.id.shopping_car_activity_des, "field 'shoppingCarDes'", TextView.class);
    // For views that also take a click handler, the view is fetched untyped first, so one
    // reference serves both the field cast and the listener.
    view = Utils.findRequiredView(source, R.id.shopping_car_clearing, "field 'shoppingCarClearing' and method 'onViewClicked'");
    target.shoppingCarClearing = Utils.castView(view, R.id.shopping_car_clearing, "field 'shoppingCarClearing'", TextView.class);
    clearingView = view;
    // Every listener forwards to the same onViewClicked(v), so the activity must tell the views
    // apart by v, typically by its id; the debouncing base class filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shoppingCarTotalMoney = Utils.findRequiredViewAsType(source, R.id.shopping_car_totalMoney, "field 'shoppingCarTotalMoney'", TextView.class);
    target.shoppingCarTotalMoney1 = Utils.findRequiredViewAsType(source, R.id.shopping_car_totalMoney1, "field 'shoppingCarTotalMoney1'", TextView.class);
    target.shoppingCarTotalMoney2 = Utils.findRequiredViewAsType(source, R.id.shopping_car_totalMoney2, "field 'shoppingCarTotalMoney2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopping_car_bottom_select, "field 'shoppingCarBottomSelect' and method 'onViewClicked'");
    target.shoppingCarBottomSelect = Utils.castView(view, R.id.shopping_car_bottom_select, "field 'shoppingCarBottomSelect'", ImageView.class);
    bottomSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cartRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cart_rltilayout, "field 'cartRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cart_quguangugang, "field 'quguangguangTv' and method 'onViewClicked'");
    target.quguangguangTv = Utils.castView(view, R.id.cart_quguangugang, "field 'quguangguangTv'", TextView.class);
    quguangguangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.BottomLayout1 = Utils.findRequiredViewAsType(source, R.id.bottom_layout1, "field 'BottomLayout1'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_car_listViwe, "field 'recyclerView'", RecyclerView.class);
    // cart_ll2 only gets a click handler; cartLl2View is its sole reference and exists so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.cart_ll2, "method 'onViewClicked'");
    cartLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingCarActivity target = this.target;
    // A second unbind fails loudly rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer references the activity
    // even while the teardown runs.
    this.target = null;

    target.shoppingCarTitleBar = null;
    target.shoppingCarDesLLayout = null;
    target.shoppingCarDes = null;
    target.shoppingCarClearing = null;
    target.shoppingCarTotalMoney = null;
    target.shoppingCarTotalMoney1 = null;
    target.shoppingCarTotalMoney2 = null;
    target.shoppingCarBottomSelect = null;
    target.cartRelativeLayout = null;
    target.quguangguangTv = null;
    target.BottomLayout1 = null;
    target.recyclerView = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    clearingView.setOnClickListener(null);
    clearingView = null;
    bottomSelectView.setOnClickListener(null);
    bottomSelectView = null;
    quguangguangView.setOnClickListener(null);
    quguangguangView = null;
    cartLl2View.setOnClickListener(null);
    cartLl2View = null;
  }
}
