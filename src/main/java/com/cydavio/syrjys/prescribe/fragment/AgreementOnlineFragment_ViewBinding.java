/*
 * Wires the views of an AgreementOnlineFragment layout into the fragment's fields and sends their
 * clicks and checked-state changes to the fragment. The constructor looks up each view in the
 * inflated root by resource id and casts it to the field's type. Interactive views also get a
 * debouncing click listener or a checked-change listener that forwards to onViewClicked or
 * OnCheckedChangeListener. Each view that gets a listener is also kept in a private field so
 * unbind can detach it. unbind is meant to run once after construction; it clears the fragment's
 * bound fields, the listeners and the stored target.
 */
package com.cydavio.syrjys.prescribe.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.widgets.SelectAllEditText;

/**
 * Binding between one fragment instance and one inflated view tree, created with both and released
 * through unbind.
 */
public class AgreementOnlineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as already cleared.
   */
  private AgreementOnlineFragment target;

  /**
   * Each of these fields holds a view that received a listener in the constructor, so unbind can
   * remove it. Views bound only into fragment fields are not kept here.
   */
  private View view7f09067a;

  private View view7f0903c4;

  private View view7f0903c5;

  private View view7f090174;

  private View view7f090c6f;

  private View view7f090792;

  private View view7f0903c3;

  private View view7f0903f3;

  private View view7f090cdd;

  private View view7f09010c;

  private View view7f090844;

  /**
   * Precondition: source must contain every id looked up below, with a compatible view type. The
   * listeners call the target parameter captured here, not this.target, so they keep reaching the
   * fragment until unbind removes them.
   */
  public AgreementOnlineFragment_ViewBinding(final AgreementOnlineFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong class makes this lookup throw instead of leaving the
    // field null. The description string names the field in that error.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", LinearLayout.class);
    target.mZhengxingEt = Utils.findRequiredViewAsType(source, R.id.demo_et, "field 'mZhengxingEt'", EditText.class);
    target.mZhengxingLv = Utils.findRequiredViewAsType(source, R.id.demo_lv, "field 'mZhengxingLv'", RecyclerView.class);
    // Lookup and cast are split because the same view is needed twice, once for the field and once
    // for the listener. The description names both so a failure points at each.
    view = Utils.findRequiredView(source, R.id.ll_history_scheme, "field 'll_history_scheme' and method 'onViewClicked'");
    target.ll_history_scheme = Utils.castView(view, R.id.ll_history_scheme, "field 'll_history_scheme'", TextView.class);
    // Kept so unbind can clear this listener.
    view7f09067a = view;
    // Filters out rapid repeat clicks, so a quick double tap reaches onViewClicked once rather
    // than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view in this binding shares one handler, so the fragment has to tell
        // them apart by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.mSchemeCardLV = Utils.findRequiredViewAsType(source, R.id.prescribe_online_scheme_card_lv, "field 'mSchemeCardLV'", RecyclerView.class);
    target.mSchemeFeeLV = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_scheme_fee_lv, "field 'mSchemeFeeLV'", RecyclerView.class);
    // Both chest buttons are bound the same way and go to the same handler.
    view = Utils.findRequiredView(source, R.id.fragment_online_prescribe_chest_btn, "field 'mChestBtn' and method 'onViewClicked'");
    target.mChestBtn = Utils.castView(view, R.id.fragment_online_prescribe_chest_btn, "field 'mChestBtn'", RelativeLayout.class);
    view7f0903c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_online_prescribe_chest_btn_new, "field 'mChestNewBtn' and method 'onViewClicked'");
    target.mChestNewBtn = Utils.castView(view, R.id.fragment_online_prescribe_chest_btn_new, "field 'mChestNewBtn'", RelativeLayout.class);
    view7f0903c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mGoodsLV = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_goods_lv, "field 'mGoodsLV'", FillListView.class);
    target.inquiryFeeEt = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_inquiry_fee_et, "field 'inquiryFeeEt'", SelectAllEditText.class);
    target.fragmentOnlinePrescribeOtherFeeTv = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_other_fee_tv, "field 'fragmentOnlinePrescribeOtherFeeTv'", TextView.class);
    target.fragmentOnlinePrescribeTotalFeeTv = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_total_fee_tv, "field 'fragmentOnlinePrescribeTotalFeeTv'", TextView.class);
    target.fragmentOnlinePrescribeBctlfTv = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_other_bctlf_tv, "field 'fragmentOnlinePrescribeBctlfTv'", TextView.class);
    target.goodsRl = Utils.findRequiredViewAsType(source, R.id.online_goods_rl, "field 'goodsRl'", RelativeLayout.class);
    target.goodsSumTv = Utils.findRequiredViewAsType(source, R.id.online_goods_sum_tv, "field 'goodsSumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.online_yulan_btn, "field 'onlineYulanBtn' and method 'onViewClicked'");
    target.onlineYulanBtn = Utils.castView(view, R.id.online_yulan_btn, "field 'onlineYulanBtn'", TextView.class);
    view7f090792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a TextView with a click listener, so taps reach onViewClicked like the buttons
    // above.
    view = Utils.findRequiredView(source, R.id.fragment_online_note_et, "field 'noteEt' and method 'onViewClicked'");
    target.noteEt = Utils.castView(view, R.id.fragment_online_note_et, "field 'noteEt'", TextView.class);
    view7f0903c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_wuliu_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_shuoming, "field 'tv_wuliu_shuoming'", TextView.class);
    // Gets a checked-change listener and no click listener. It is not debounced and fires on every
    // state change, including ones made in code through setChecked.
    view = Utils.findRequiredView(source, R.id.view_prescribe_yincang_check, "field 'view_prescribe_yincang_check' and method 'OnCheckedChangeListener'");
    target.view_prescribe_yincang_check = Utils.castView(view, R.id.view_prescribe_yincang_check, "field 'view_prescribe_yincang_check'", CheckBox.class);
    view7f090cdd = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // This handler is shared with cb_daijian, so the fragment has to distinguish the two by
        // the button argument.
        target.OnCheckedChangeListener(button,isChecked);
      }
    });
    target.rl_bu_jiao_tiao_li_fei = Utils.findRequiredViewAsType(source, R.id.rl_bu_jiao_tiao_li_fei, "field 'rl_bu_jiao_tiao_li_fei'", RelativeLayout.class);
    target.rb_bujiao_tiaoli_fei = Utils.findRequiredViewAsType(source, R.id.rb_bujiao_tiaoli_fei, "field 'rb_bujiao_tiaoli_fei'", RelativeLayout.class);
    target.nsw_view = Utils.findRequiredViewAsType(source, R.id.nsw_view, "field 'nsw_view'", NestedScrollView.class);
    target.ll_bottom_bt = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bt, "field 'll_bottom_bt'", LinearLayout.class);
    target.demoEt1 = Utils.findRequiredViewAsType(source, R.id.demo_et1, "field 'demoEt1'", EditText.class);
    target.demoLv1 = Utils.findRequiredViewAsType(source, R.id.demo_lv1, "field 'demoLv1'", RecyclerView.class);
    target.bctlf = Utils.findRequiredViewAsType(source, R.id.bctlf, "field 'bctlf'", TextView.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", TextView.class);
    target.aroowRightAddGoodsTlfImgNew = Utils.findRequiredViewAsType(source, R.id.aroow_right_add_goods_tlf_img_new, "field 'aroowRightAddGoodsTlfImgNew'", TextView.class);
    target.tvZongji = Utils.findRequiredViewAsType(source, R.id.tv_zongji, "field 'tvZongji'", TextView.class);
    target.tv_tag_kaifang = Utils.findRequiredViewAsType(source, R.id.tv_tag_kaifang, "field 'tv_tag_kaifang'", TextView.class);
    target.tv_fanganshuoming = Utils.findRequiredViewAsType(source, R.id.tv_fanganshuoming, "field 'tv_fanganshuoming'", TextView.class);
    // Bound to both handlers. On a tap, CompoundButton toggles its state first, so
    // OnCheckedChangeListener runs before onViewClicked. A change made in code fires only the
    // checked-change handler.
    view = Utils.findRequiredView(source, R.id.cb_daijian, "field 'cb_daijian', method 'OnCheckedChangeListener', and method 'onViewClicked'");
    target.cb_daijian = Utils.castView(view, R.id.cb_daijian, "field 'cb_daijian'", CheckBox.class);
    view7f090174 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChangeListener(button,isChecked);
      }
    });
    // Second listener on the same view. unbind has to remove it as well as the checked-change
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_dj_info = Utils.findRequiredViewAsType(source, R.id.tv_dj_info, "field 'tv_dj_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zhankai, "field 'tv_zhankai' and method 'onViewClicked'");
    target.tv_zhankai = Utils.castView(view, R.id.tv_zhankai, "field 'tv_zhankai'", TextView.class);
    view7f090c6f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_mingxi_container = Utils.findRequiredViewAsType(source, R.id.ll_mingxi_container, "field 'll_mingxi_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go_buy_restrict_tv, "field 'go_buy_restrict_tv' and method 'onViewClicked'");
    target.go_buy_restrict_tv = Utils.castView(view, R.id.go_buy_restrict_tv, "field 'go_buy_restrict_tv'", TextView.class);
    view7f0903f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.buy_restrict_context = Utils.findRequiredViewAsType(source, R.id.buy_restrict_context, "field 'buy_restrict_context'", TextView.class);
    target.scenario_name_et = Utils.findRequiredViewAsType(source, R.id.scenario_name_et, "field 'scenario_name_et'", EditText.class);
    target.effect_et = Utils.findRequiredViewAsType(source, R.id.effect_et, "field 'effect_et'", EditText.class);
    // Bound as a plain View with no cast, since the field needs nothing beyond View.
    target.bianbin_line_view = Utils.findRequiredView(source, R.id.bianbin_line_view, "field 'bianbin_line_view'");
    target.effect_et_view_line = Utils.findRequiredView(source, R.id.effect_et_view_line, "field 'effect_et_view_line'");
    target.rl_top_guanggao = Utils.findRequiredViewAsType(source, R.id.rl_top_guanggao, "field 'rl_top_guanggao'", RelativeLayout.class);
    target.iv_guanggao = Utils.findRequiredViewAsType(source, R.id.iv_guanggao, "field 'iv_guanggao'", RoundedImageView.class);
    target.iv_close_guanggao = Utils.findRequiredViewAsType(source, R.id.iv_close_guanggao, "field 'iv_close_guanggao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bingcheng_tv, "field 'bingcheng_tv' and method 'onViewClicked'");
    target.bingcheng_tv = Utils.castView(view, R.id.bingcheng_tv, "field 'bingcheng_tv'", TextView.class);
    view7f09010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bingcheng_price_tv = Utils.findRequiredViewAsType(source, R.id.bingcheng_price_tv, "field 'bingcheng_price_tv'", TextView.class);
    target.bingcheng_lay = Utils.findRequiredViewAsType(source, R.id.bingcheng_lay, "field 'bingcheng_lay'", RelativeLayout.class);
    target.bingcheng_price_lay = Utils.findRequiredViewAsType(source, R.id.bingcheng_price_lay, "field 'bingcheng_price_lay'", RelativeLayout.class);
    target.mingxi_line_tag = Utils.findRequiredView(source, R.id.mingxi_line_tag, "field 'mingxi_line_tag'");
    // Bound only for its click handler, with no fragment field. The stored reference exists solely
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.prescribe_online_add_scheme_card_btn, "method 'onViewClicked'");
    view7f090844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases the binding; call once, when the fragment's view tree goes away.
   */
  @Override
  public void unbind() {
    AgreementOnlineFragment target = this.target;
    // A second call fails here instead of silently doing nothing, because the target has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment, even though the local
    // copy is still used below.
    this.target = null;

    // After this block the fragment's bound fields are null, so any fragment code that reads them
    // after unbind must expect null.
    target.rl_container = null;
    target.mZhengxingEt = null;
    target.mZhengxingLv = null;
    target.ll_history_scheme = null;
    target.mSchemeCardLV = null;
    target.mSchemeFeeLV = null;
    target.mChestBtn = null;
    target.mChestNewBtn = null;
    target.mGoodsLV = null;
    target.inquiryFeeEt = null;
    target.fragmentOnlinePrescribeOtherFeeTv = null;
    target.fragmentOnlinePrescribeTotalFeeTv = null;
    target.fragmentOnlinePrescribeBctlfTv = null;
    target.goodsRl = null;
    target.goodsSumTv = null;
    target.onlineYulanBtn = null;
    target.noteEt = null;
    target.tv_wuliu_shuoming = null;
    target.view_prescribe_yincang_check = null;
    target.rl_bu_jiao_tiao_li_fei = null;
    target.rb_bujiao_tiaoli_fei = null;
    target.nsw_view = null;
    target.ll_bottom_bt = null;
    target.demoEt1 = null;
    target.demoLv1 = null;
    target.bctlf = null;
    target.beizhu = null;
    target.aroowRightAddGoodsTlfImgNew = null;
    target.tvZongji = null;
    target.tv_tag_kaifang = null;
    target.tv_fanganshuoming = null;
    target.cb_daijian = null;
    target.tv_dj_info = null;
    target.tv_zhankai = null;
    target.ll_mingxi_container = null;
    target.go_buy_restrict_tv = null;
    target.buy_restrict_context = null;
    target.scenario_name_et = null;
    target.effect_et = null;
    target.bianbin_line_view = null;
    target.effect_et_view_line = null;
    target.rl_top_guanggao = null;
    target.iv_guanggao = null;
    target.iv_close_guanggao = null;
    target.bingcheng_tv = null;
    target.bingcheng_price_tv = null;
    target.bingcheng_lay = null;
    target.bingcheng_price_lay = null;
    target.mingxi_line_tag = null;

    // The anonymous listeners capture the fragment directly. Removing them stops the old views
    // from calling into it and drops their reference to it.
    view7f09067a.setOnClickListener(null);
    view7f09067a = null;
    view7f0903c4.setOnClickListener(null);
    view7f0903c4 = null;
    view7f0903c5.setOnClickListener(null);
    view7f0903c5 = null;
    view7f090792.setOnClickListener(null);
    view7f090792 = null;
    view7f0903c3.setOnClickListener(null);
    view7f0903c3 = null;
    ((CompoundButton) view7f090cdd).setOnCheckedChangeListener(null);
    view7f090cdd = null;
    ((CompoundButton) view7f090174).setOnCheckedChangeListener(null);
    // cb_daijian carries two listeners, so both are removed before its reference is dropped.
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    view7f090c6f.setOnClickListener(null);
    view7f090c6f = null;
    view7f0903f3.setOnClickListener(null);
    view7f0903f3 = null;
    view7f09010c.setOnClickListener(null);
    view7f09010c = null;
    // Last stored view, the one without a fragment field; after this the binding holds no views.
    view7f090844.setOnClickListener(null);
    view7f090844 = null;
  }
}
