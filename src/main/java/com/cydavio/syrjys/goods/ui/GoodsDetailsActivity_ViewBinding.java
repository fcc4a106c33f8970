/*
 * Binds the goods-details screen's views onto fields of a GoodsDetailsActivity, sends taps on
 * eight views to its onViewClicked method, and undoes both in unbind. The constructor looks up
 * each view by id under a source view and casts it to the widget type the field expects.
 * ButterKnife's Utils throws an IllegalStateException when a required id is absent or has another
 * type, so a layout change that drops or retypes one of these ids fails when the binding is made.
 * Each clickable view is also kept in a private field so that unbind can detach its listener.
 * unbind may run only once.
 */
package com.cydavio.syrjys.goods.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.view.MyScrollView;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and a null value is how a second
   * unbind call is detected.
   */
  private GoodsDetailsActivity target;

  /**
   * This and the seven View fields below hold the clickable views themselves, because unbind must
   * remove each click listener. Five of these views, from viewSelectType on, have no field on the
   * activity, so these are their only references.
   */
  private View viewKefuLayout;

  private View viewCollectionCheck;

  private View viewEvlMore;

  private View viewSelectType;

  private View viewCar;

  private View viewBuy;

  private View viewAddressLayout;

  private View viewCarLayout;

  /**
   * Searches the activity's whole window for the ids, so it must run after the activity's layout
   * has been set, or the lookups throw.
   */
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Can bind against any root view that contains all the ids below. Each listener captures target,
   * so the activity stays reachable through these views until unbind clears them.
   */
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    // Reused for every view that needs a click listener: it is looked up as a plain View, cast
    // into the activity field where there is one, then stored and given its listener.
    View view;
    // The quoted description is used only in the exception message when the lookup fails.
    target.good_details_scrollView = Utils.findRequiredViewAsType(source, R.id.good_details_scrollView, "field 'good_details_scrollView'", MyScrollView.class);
    target.goods_detalis_evl_layout = Utils.findRequiredViewAsType(source, R.id.goods_detalis_evl_layout, "field 'goods_detalis_evl_layout'", LinearLayout.class);
    target.goods_details_have_layout = Utils.findRequiredViewAsType(source, R.id.goods_details_have_layout, "field 'goods_details_have_layout'", LinearLayout.class);
    target.goods_details_no_layout = Utils.findRequiredViewAsType(source, R.id.goods_details_no_layout, "field 'goods_details_no_layout'", LinearLayout.class);
    target.goodsDetailsZiYing = Utils.findRequiredViewAsType(source, R.id.goods_details_ziYing, "field 'goodsDetailsZiYing'", TextView.class);
    target.goods_details_activity_layout = Utils.findRequiredViewAsType(source, R.id.goods_details_activity_layout, "field 'goods_details_activity_layout'", LinearLayout.class);
    target.goods_detalis_default_spe_value = Utils.findRequiredViewAsType(source, R.id.goods_detalis_default_spe_value, "field 'goods_detalis_default_spe_value'", TextView.class);
    target.goods_details_address_value = Utils.findRequiredViewAsType(source, R.id.goods_details_address_value, "field 'goods_details_address_value'", TextView.class);
    target.goods_details_from_address_value = Utils.findRequiredViewAsType(source, R.id.goods_details_from_address_value, "field 'goods_details_from_address_value'", TextView.class);
    target.goods_details_yunFei_value = Utils.findRequiredViewAsType(source, R.id.goods_details_yunFei_value, "field 'goods_details_yunFei_value'", TextView.class);
    // The field name differs from its id, goods_haopinglv. Renaming either side means changing
    // this line.
    target.goods_details_haoping_value = Utils.findRequiredViewAsType(source, R.id.goods_haopinglv, "field 'goods_details_haoping_value'", TextView.class);
    target.goods_details_linear_layout = Utils.findRequiredViewAsType(source, R.id.goods_details_linear_layout, "field 'goods_details_linear_layout'", LinearLayout.class);
    // The view is found as a plain View first, so the same object can be stored for the listener
    // after castView checks its type.
    view = Utils.findRequiredView(source, R.id.goods_detailes_kefu_ll, "field 'goods_detalis_kefu_layout' and method 'onViewClicked'");
    target.goods_detalis_kefu_layout = Utils.castView(view, R.id.goods_detailes_kefu_ll, "field 'goods_detalis_kefu_layout'", LinearLayout.class);
    viewKefuLayout = view;
    // ButterKnife's debouncing listener drops a second click that arrives while the first is still
    // pending. Every handler here passes the tapped view to onViewClicked, which must therefore
    // tell the eight views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // For a CheckBox, Android toggles the checked state before the click listener runs, so
    // onViewClicked already sees the new state.
    view = Utils.findRequiredView(source, R.id.goods_detailes_colltion_ck, "field 'goods_detalis_coolltion_ck' and method 'onViewClicked'");
    target.goods_detalis_coolltion_ck = Utils.castView(view, R.id.goods_detailes_colltion_ck, "field 'goods_detalis_coolltion_ck'", CheckBox.class);
    viewCollectionCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goods_details_promise_layout = Utils.findRequiredViewAsType(source, R.id.goods_details_promise_layout, "field 'goods_details_promise_layout'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", ConvenientBanner.class);
    target.goodsDetailsTitleLeft = Utils.findRequiredViewAsType(source, R.id.goods_details_title_left, "field 'goodsDetailsTitleLeft'", TextView.class);
    target.goodsDetailsTitleCenter = Utils.findRequiredViewAsType(source, R.id.goods_details_title_center, "field 'goodsDetailsTitleCenter'", TextView.class);
    target.goodsDetailsTitleRight = Utils.findRequiredViewAsType(source, R.id.goods_details_title_right, "field 'goodsDetailsTitleRight'", TextView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.goodsDetailsName = Utils.findRequiredViewAsType(source, R.id.goods_details_name, "field 'goodsDetailsName'", TextView.class);
    target.goodsDetailsDescribe = Utils.findRequiredViewAsType(source, R.id.goods_details_describe, "field 'goodsDetailsDescribe'", TextView.class);
    target.goodsDetailsEvlMoreLayout = Utils.findRequiredViewAsType(source, R.id.goods_details_evl_more_layout, "field 'goodsDetailsEvlMoreLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.goods_details_evl_more, "field 'goodsDetailsEvlMore' and method 'onViewClicked'");
    target.goodsDetailsEvlMore = Utils.castView(view, R.id.goods_details_evl_more, "field 'goodsDetailsEvlMore'", TextView.class);
    viewEvlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goodsDetailsEvlNo = Utils.findRequiredViewAsType(source, R.id.goods_details_evl_no, "field 'goodsDetailsEvlNo'", TextView.class);
    target.goodsDetailsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_details_price_tv, "field 'goodsDetailsPriceTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.goods_details_webView, "field 'webView'", WebView.class);
    target.fillListView = Utils.findRequiredViewAsType(source, R.id.goods_details_evl_fillListView, "field 'fillListView'", FillListView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.goods_details_share_imgbtn, "field 'shareBtn'", ImageButton.class);
    target.ll_cxhd = Utils.findRequiredViewAsType(source, R.id.ll_cxhd, "field 'll_cxhd'", LinearLayout.class);
    target.ll_cxmk = Utils.findRequiredViewAsType(source, R.id.ll_cxmk, "field 'll_cxmk'", LinearLayout.class);
    // The description names only the method, because this view gets a listener and no activity
    // field.
    view = Utils.findRequiredView(source, R.id.goods_details_select_type, "method 'onViewClicked'");
    viewSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_details_car, "method 'onViewClicked'");
    viewCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_details_buy, "method 'onViewClicked'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_details_address_layout, "method 'onViewClicked'");
    viewAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_details_car_layout, "method 'onViewClicked'");
    viewCarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be nulled first and the activity fields cleared through
    // the copy.
    GoodsDetailsActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor filled. A field added to the constructor needs a matching
    // line here, or the activity keeps the view.
    target.good_details_scrollView = null;
    target.goods_detalis_evl_layout = null;
    target.goods_details_have_layout = null;
    target.goods_details_no_layout = null;
    target.goodsDetailsZiYing = null;
    target.goods_details_activity_layout = null;
    target.goods_detalis_default_spe_value = null;
    target.goods_details_address_value = null;
    target.goods_details_from_address_value = null;
    target.goods_details_yunFei_value = null;
    target.goods_details_haoping_value = null;
    target.goods_details_linear_layout = null;
    target.goods_detalis_kefu_layout = null;
    target.goods_detalis_coolltion_ck = null;
    target.goods_details_promise_layout = null;
    target.bannerView = null;
    target.goodsDetailsTitleLeft = null;
    target.goodsDetailsTitleCenter = null;
    target.goodsDetailsTitleRight = null;
    target.imageLeft = null;
    target.goodsDetailsName = null;
    target.goodsDetailsDescribe = null;
    target.goodsDetailsEvlMoreLayout = null;
    target.goodsDetailsEvlMore = null;
    target.goodsDetailsEvlNo = null;
    target.goodsDetailsPriceTv = null;
    target.webView = null;
    target.fillListView = null;
    target.shareBtn = null;
    target.ll_cxhd = null;
    target.ll_cxmk = null;

    // Removing each listener drops the anonymous class that captures target. The views were found
    // as required views, so none of these fields is null at this point.
    viewKefuLayout.setOnClickListener(null);
    viewKefuLayout = null;
    viewCollectionCheck.setOnClickListener(null);
    viewCollectionCheck = null;
    viewEvlMore.setOnClickListener(null);
    viewEvlMore = null;
    viewSelectType.setOnClickListener(null);
    viewSelectType = null;
    viewCar.setOnClickListener(null);
    viewCar = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
    viewCarLayout.setOnClickListener(null);
    viewCarLayout = null;
  }
}
