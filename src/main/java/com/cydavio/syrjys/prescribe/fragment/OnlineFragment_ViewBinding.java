/*
 * Binds the views of an inflated layout to fields of an OnlineFragment and wires their clicks and
 * check changes to the fragment's handler methods, in the form the ButterKnife Unbinder contract
 * expects. The constructor looks up every view by id in the given root, so it needs a fully
 * inflated layout and fails at once if an id is missing or has an unexpected type. Each view that
 * receives a listener is also kept in a private field here, so that unbind() can detach those
 * listeners later. unbind() then nulls the fragment's view fields and clears every listener; it
 * may run only once per binding.
 */
package com.cydavio.syrjys.prescribe.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * One instance holds one binding. It is usable from construction until unbind(), after which it
 * only rejects further unbind() calls.
 */
public class OnlineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(), which sets it to null and uses that null to
   * detect a second call.
   */
  private OnlineFragment target;

  /**
   * Each of the fifteen view fields holds a view that received a listener in the constructor,
   * whether or not that view is also stored on the fragment. unbind() needs them to clear those
   * listeners, including on views the fragment never keeps.
   */
  private View view2131296403;

  private View view2131296629;

  private View view2131296637;

  private View view2131297983;

  private View view2131297669;

  private View view2131297422;

  private View view2131297138;

  private View view2131296542;

  private View view2131296565;

  private View view2131295816;

  private View view2131297658;

  private View view2131300310;

  private View view2131299794;

  private View view2131300626;

  private View view2131296745;

  /**
   * Bindings run in source order, so if a lookup throws partway through, the fields assigned
   * before it are already set on target and no Unbinder is returned to clear them. Every listener
   * captures the final target parameter, not this.target, so it keeps calling the fragment until
   * unbind() removes it.
   */
  public OnlineFragment_ViewBinding(final OnlineFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, because the found view must
    // stay available after the cast so the listener can be attached to it.
    View view;
    // findRequiredViewAsType looks up the id and casts in one step. The quoted description only
    // goes into the exception message when the view is absent or of another type.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", LinearLayout.class);
    target.mZhengxingEt = Utils.findRequiredViewAsType(source, R.id.demo_et, "field 'mZhengxingEt'", EditText.class);
    target.mZhengxingLv = Utils.findRequiredViewAsType(source, R.id.demo_lv, "field 'mZhengxingLv'", RecyclerView.class);
    // Split into a lookup and a separate castView because the same uncast view also receives a
    // listener below. The description names both the field and the method so an error points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.ll_history_scheme, "field 'll_history_scheme' and method 'onViewClicked'");
    target.ll_history_scheme = Utils.castView(view, R.id.ll_history_scheme, "field 'll_history_scheme'", TextView.class);
    // Kept only so unbind() can clear this view's click listener.
    view2131296403 = view;
    // DebouncingOnClickListener drops a click if one from any view using that listener type is
    // still being handled on the main thread. Two quick taps on different buttons here can
    // therefore yield just one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Most of the clickable views below route to this same onViewClicked, so the fragment must
        // tell them apart by the view passed in. A new clickable view added here also needs its
        // own branch there.
        target.onViewClicked(p0);
      }
    });
    target.mSchemeCardLV = Utils.findRequiredViewAsType(source, R.id.prescribe_online_scheme_card_lv, "field 'mSchemeCardLV'", RecyclerView.class);
    target.mSchemeFeeLV = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_scheme_fee_lv, "field 'mSchemeFeeLV'", RecyclerView.class);
    // Bound as RelativeLayout, so this id must name a RelativeLayout or a subclass of it, or the
    // cast fails when the fragment is bound.
    view = Utils.findRequiredView(source, R.id.fragment_online_prescribe_chest_btn, "field 'mChestBtn' and method 'onViewClicked'");
    target.mChestBtn = Utils.castView(view, R.id.fragment_online_prescribe_chest_btn, "field 'mChestBtn'", RelativeLayout.class);
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_online_prescribe_chest_btn_new, "field 'mChestNewBtn' and method 'onViewClicked'");
    target.mChestNewBtn = Utils.castView(view, R.id.fragment_online_prescribe_chest_btn_new, "field 'mChestNewBtn'", RelativeLayout.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // FillListView comes from the project's own library, so the layout must declare exactly that
    // class or a subclass under this id.
    target.mGoodsLV = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_goods_lv, "field 'mGoodsLV'", FillListView.class);
    target.online_ll = Utils.findRequiredViewAsType(source, R.id.online_ll, "field 'online_ll'", LinearLayout.class);
    // Bound as SelectAllEditText rather than plain EditText, so a layout that uses a standard
    // EditText under this id fails the cast.
    target.inquiryFeeEt = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_inquiry_fee_et, "field 'inquiryFeeEt'", SelectAllEditText.class);
    target.prescribleNameTv = Utils.findRequiredViewAsType(source, R.id.prescrible_name_tv, "field 'prescribleNameTv'", TextView.class);
    target.prescribleGenderTv = Utils.findRequiredViewAsType(source, R.id.prescrible_gender_tv, "field 'prescribleGenderTv'", TextView.class);
    target.prescribleAgeTv = Utils.findRequiredViewAsType(source, R.id.prescrible_age_tv, "field 'prescribleAgeTv'", TextView.class);
    target.fragmentOnlinePrescribeOtherFeeTv = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_other_fee_tv, "field 'fragmentOnlinePrescribeOtherFeeTv'", TextView.class);
    target.fragmentOnlinePrescribeTotalFeeTv = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_total_fee_tv, "field 'fragmentOnlinePrescribeTotalFeeTv'", TextView.class);
    target.fragmentOnlinePrescribeBctlfTv = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_other_bctlf_tv, "field 'fragmentOnlinePrescribeBctlfTv'", TextView.class);
    target.goodsRl = Utils.findRequiredViewAsType(source, R.id.online_goods_rl, "field 'goodsRl'", RelativeLayout.class);
    target.goodsSumTv = Utils.findRequiredViewAsType(source, R.id.online_goods_sum_tv, "field 'goodsSumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.online_yulan_btn, "field 'onlineYulanBtn' and method 'onViewClicked'");
    target.onlineYulanBtn = Utils.castView(view, R.id.online_yulan_btn, "field 'onlineYulanBtn'", TextView.class);
    view2131297983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView to TextView accepts any TextView subclass, so an EditText under this id also binds,
    // and its taps still go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.fragment_online_note_et, "field 'noteEt' and method 'onViewClicked'");
    target.noteEt = Utils.castView(view, R.id.fragment_online_note_et, "field 'noteEt'", TextView.class);
    view2131297669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cstnt_layout = Utils.findRequiredViewAsType(source, R.id.cstnt_layout, "field 'cstnt_layout'", LinearLayout.class);
    target.et_huanzhe_age = Utils.findRequiredViewAsType(source, R.id.et_huanzhe_age, "field 'et_huanzhe_age'", EditText.class);
    target.et_huanzhe_month_age = Utils.findRequiredViewAsType(source, R.id.et_huanzhe_month_age, "field 'et_huanzhe_month_age'", EditText.class);
    target.tv_age_month_tag = Utils.findRequiredViewAsType(source, R.id.tv_age_month_tag, "field 'tv_age_month_tag'", TextView.class);
    target.et_huanzhe_name = Utils.findRequiredViewAsType(source, R.id.et_huanzhe_name, "field 'et_huanzhe_name'", EditText.class);
    target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
    target.tv_wuliu_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_shuoming, "field 'tv_wuliu_shuoming'", TextView.class);
    // This checkbox gets both a check-change listener and a click listener. On a user tap,
    // CompoundButton toggles first, so OnCheckedChangeListener runs before the debounced
    // onViewClicked. A setChecked call from code fires only the check-change listener.
    view = Utils.findRequiredView(source, R.id.view_prescribe_yincang_check, "field 'view_prescribe_yincang_check', method 'OnCheckedChangeListener', and method 'onViewClicked'");
    target.view_prescribe_yincang_check = Utils.castView(view, R.id.view_prescribe_yincang_check, "field 'view_prescribe_yincang_check'", CheckBox.class);
    // The cast to CompoundButton is needed because setOnCheckedChangeListener is not a View
    // method; the CheckBox cast just above already guarantees it succeeds.
    view2131297422 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChangeListener(p0,p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_ding_zhi_yao = Utils.findRequiredViewAsType(source, R.id.ll_ding_zhi_yao, "field 'll_ding_zhi_yao'", LinearLayout.class);
    target.ll_ding_zhi_yao_list_container = Utils.findRequiredViewAsType(source, R.id.ll_ding_zhi_yao_list_container, "field 'll_ding_zhi_yao_list_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cong_wan_cheng_fang_an_create, "field 'tv_cong_wan_cheng_fang_an_create' and method 'onViewClicked'");
    target.tv_cong_wan_cheng_fang_an_create = Utils.castView(view, R.id.tv_cong_wan_cheng_fang_an_create, "field 'tv_cong_wan_cheng_fang_an_create'", TextView.class);
    view2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next fields are plain lookups with no listener, so unbind() only nulls them and keeps no
    // extra reference to them.
    target.rl_bu_jiao_tiao_li_fei = Utils.findRequiredViewAsType(source, R.id.rl_bu_jiao_tiao_li_fei, "field 'rl_bu_jiao_tiao_li_fei'", RelativeLayout.class);
    // Bound as RelativeLayout, so code in the fragment can use only RelativeLayout methods on this
    // field whatever its name implies.
    target.rb_bujiao_tiaoli_fei = Utils.findRequiredViewAsType(source, R.id.rb_bujiao_tiaoli_fei, "field 'rb_bujiao_tiaoli_fei'", RelativeLayout.class);
    target.nsw_view = Utils.findRequiredViewAsType(source, R.id.nsw_view, "field 'nsw_view'", NestedScrollView.class);
    target.ll_bottom_bt = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bt, "field 'll_bottom_bt'", LinearLayout.class);
    target.rl_top_guanggao = Utils.findRequiredViewAsType(source, R.id.rl_top_guanggao, "field 'rl_top_guanggao'", RelativeLayout.class);
    // RoundedImageView comes from a third-party image library; the layout must use that class
    // under this id.
    target.iv_guanggao = Utils.findRequiredViewAsType(source, R.id.iv_guanggao, "field 'iv_guanggao'", RoundedImageView.class);
    target.iv_close_guanggao = Utils.findRequiredViewAsType(source, R.id.iv_close_guanggao, "field 'iv_close_guanggao'", ImageView.class);
    target.rlv_dingzhi_yao_list = Utils.findRequiredViewAsType(source, R.id.rlv_dingzhi_yao_list, "field 'rlv_dingzhi_yao_list'", RecyclerView.class);
    target.rv_customdrug_list = Utils.findRequiredViewAsType(source, R.id.rv_customdrug_list, "field 'rv_customdrug_list'", RecyclerView.class);
    target.tvPaiFangZhuayaoShuoming = Utils.findRequiredViewAsType(source, R.id.tv_pai_fang_zhuayao_shuoming, "field 'tvPaiFangZhuayaoShuoming'", TextView.class);
    target.tishi_1 = Utils.findRequiredViewAsType(source, R.id.tishi_1, "field 'tishi_1'", TextView.class);
    target.llPtysChufangZhuangtai = Utils.findRequiredViewAsType(source, R.id.ll_ptys_chufang_zhuangtai, "field 'llPtysChufangZhuangtai'", LinearLayout.class);
    // rbNan and rbNv are bound on their own as well as inside rg_sex, so the fragment can check
    // either button directly without asking the group.
    target.rbNan = Utils.findRequiredViewAsType(source, R.id.rb_nan, "field 'rbNan'", RadioButton.class);
    target.rbNv = Utils.findRequiredViewAsType(source, R.id.rb_nv, "field 'rbNv'", RadioButton.class);
    target.demoEt1 = Utils.findRequiredViewAsType(source, R.id.demo_et1, "field 'demoEt1'", EditText.class);
    target.demoLv1 = Utils.findRequiredViewAsType(source, R.id.demo_lv1, "field 'demoLv1'", RecyclerView.class);
    target.bctlf = Utils.findRequiredViewAsType(source, R.id.bctlf, "field 'bctlf'", TextView.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", TextView.class);
    // Bound as TextView, so this id must name a TextView or subclass whatever its name suggests.
    target.aroowRightAddGoodsTlfImgNew = Utils.findRequiredViewAsType(source, R.id.aroow_right_add_goods_tlf_img_new, "field 'aroowRightAddGoodsTlfImgNew'", TextView.class);
    target.tvZongji = Utils.findRequiredViewAsType(source, R.id.tv_zongji, "field 'tvZongji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_zuo_fei_chufang, "field 'btZuoFeiChufang' and method 'onViewClicked'");
    target.btZuoFeiChufang = Utils.castView(view, R.id.bt_zuo_fei_chufang, "field 'btZuoFeiChufang'", TextView.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tag_kaifang = Utils.findRequiredViewAsType(source, R.id.tv_tag_kaifang, "field 'tv_tag_kaifang'", TextView.class);
    target.tv_fanganshuoming = Utils.findRequiredViewAsType(source, R.id.tv_fanganshuoming, "field 'tv_fanganshuoming'", TextView.class);
    // Same dual wiring as view_prescribe_yincang_check: the check change runs before the debounced
    // click, and both go to the same two fragment methods as that checkbox.
    view = Utils.findRequiredView(source, R.id.cb_daijian, "field 'cb_daijian', method 'OnCheckedChangeListener', and method 'onViewClicked'");
    target.cb_daijian = Utils.castView(view, R.id.cb_daijian, "field 'cb_daijian'", CheckBox.class);
    view2131296565 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChangeListener(p0,p1);
      }
    });
    // The click listener is debounced but the check-change listener above is not, so fast repeated
    // taps can still fire OnCheckedChangeListener each time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_dj_info = Utils.findRequiredViewAsType(source, R.id.tv_dj_info, "field 'tv_dj_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zhankai, "field 'tv_zhankai' and method 'onViewClicked'");
    target.tv_zhankai = Utils.castView(view, R.id.tv_zhankai, "field 'tv_zhankai'", TextView.class);
    view2131295816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_mingxi_container = Utils.findRequiredViewAsType(source, R.id.ll_mingxi_container, "field 'll_mingxi_container'", LinearLayout.class);
    target.tv_note_doc = Utils.findRequiredViewAsType(source, R.id.tv_note_doc, "field 'tv_note_doc'", TextView.class);
    target.finish_si_lu_ig = Utils.findRequiredViewAsType(source, R.id.finish_si_lu_ig, "field 'finish_si_lu_ig'", ImageView.class);
    // findRequiredView without a cast, so the field is typed View and any view class under this id
    // binds.
    target.bianbin_line_view = Utils.findRequiredView(source, R.id.bianbin_line_view, "field 'bianbin_line_view'");
    view = Utils.findRequiredView(source, R.id.bingcheng_tv, "field 'bingcheng_tv' and method 'onViewClicked'");
    target.bingcheng_tv = Utils.castView(view, R.id.bingcheng_tv, "field 'bingcheng_tv'", TextView.class);
    view2131297658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bingcheng_price_tv = Utils.findRequiredViewAsType(source, R.id.bingcheng_price_tv, "field 'bingcheng_price_tv'", TextView.class);
    target.bingcheng_lay = Utils.findRequiredViewAsType(source, R.id.bingcheng_lay, "field 'bingcheng_lay'", RelativeLayout.class);
    target.bingcheng_price_lay = Utils.findRequiredViewAsType(source, R.id.bingcheng_price_lay, "field 'bingcheng_price_lay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.look_patient_case, "field 'look_patient_case' and method 'onViewClicked'");
    target.look_patient_case = Utils.castView(view, R.id.look_patient_case, "field 'look_patient_case'", TextView.class);
    view2131300310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also bound as a plain View, so the layout may change this element's class freely.
    target.mingxi_line_tag = Utils.findRequiredView(source, R.id.mingxi_line_tag, "field 'mingxi_line_tag'");
    // Bound only for its click; the fragment gets no field for it, so the private field here is
    // the sole reference and unbind() relies on it.
    view = Utils.findRequiredView(source, R.id.prescribe_online_add_scheme_card_btn, "method 'onViewClicked'");
    view2131299794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_lu_tag, "method 'onViewClicked'");
    view2131300626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The only view whose click goes to onClickForDingZhiYao instead of onViewClicked; it is still
    // debounced with all the others.
    view = Utils.findRequiredView(source, R.id.tv_to_choose_dingzhi_yao, "method 'onClickForDingZhiYao'");
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForDingZhiYao(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. After it returns, every bound field on the
   * fragment is null, so fragment code that touches them later gets a NullPointerException.
   */
  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any other work, so a repeated call fails
    // the check below instead of clearing the fields twice.
    OnlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment stop holding views it no longer shows. Fields bound only for
    // a method have no entry here.
    target.rl_container = null;
    target.mZhengxingEt = null;
    target.mZhengxingLv = null;
    target.ll_history_scheme = null;
    target.mSchemeCardLV = null;
    target.mSchemeFeeLV = null;
    target.mChestBtn = null;
    target.mChestNewBtn = null;
    target.mGoodsLV = null;
    target.online_ll = null;
    target.inquiryFeeEt = null;
    target.prescribleNameTv = null;
    target.prescribleGenderTv = null;
    target.prescribleAgeTv = null;
    target.fragmentOnlinePrescribeOtherFeeTv = null;
    target.fragmentOnlinePrescribeTotalFeeTv = null;
    target.fragmentOnlinePrescribeBctlfTv = null;
    target.goodsRl = null;
    target.goodsSumTv = null;
    target.onlineYulanBtn = null;
    target.noteEt = null;
    target.cstnt_layout = null;
    target.et_huanzhe_age = null;
    target.et_huanzhe_month_age = null;
    target.tv_age_month_tag = null;
    target.et_huanzhe_name = null;
    target.rg_sex = null;
    target.tv_wuliu_shuoming = null;
    target.view_prescribe_yincang_check = null;
    target.ll_ding_zhi_yao = null;
    target.ll_ding_zhi_yao_list_container = null;
    target.tv_cong_wan_cheng_fang_an_create = null;
    target.rl_bu_jiao_tiao_li_fei = null;
    target.rb_bujiao_tiaoli_fei = null;
    target.nsw_view = null;
    target.ll_bottom_bt = null;
    target.rl_top_guanggao = null;
    target.iv_guanggao = null;
    target.iv_close_guanggao = null;
    target.rlv_dingzhi_yao_list = null;
    target.rv_customdrug_list = null;
    target.tvPaiFangZhuayaoShuoming = null;
    target.tishi_1 = null;
    target.llPtysChufangZhuangtai = null;
    target.rbNan = null;
    target.rbNv = null;
    target.demoEt1 = null;
    target.demoLv1 = null;
    target.bctlf = null;
    target.beizhu = null;
    target.aroowRightAddGoodsTlfImgNew = null;
    target.tvZongji = null;
    target.btZuoFeiChufang = null;
    target.tv_tag_kaifang = null;
    target.tv_fanganshuoming = null;
    target.cb_daijian = null;
    target.tv_dj_info = null;
    target.tv_zhankai = null;
    target.ll_mingxi_container = null;
    target.tv_note_doc = null;
    target.finish_si_lu_ig = null;
    target.bianbin_line_view = null;
    target.bingcheng_tv = null;
    target.bingcheng_price_tv = null;
    target.bingcheng_lay = null;
    target.bingcheng_price_lay = null;
    target.look_patient_case = null;
    target.mingxi_line_tag = null;

    // The listeners capture the fragment, so clearing them drops the view-to-fragment link. The
    // private view fields are used here because the fragment's own fields were already nulled
    // above.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131297983.setOnClickListener(null);
    view2131297983 = null;
    view2131297669.setOnClickListener(null);
    view2131297669 = null;
    ((CompoundButton) view2131297422).setOnCheckedChangeListener(null);
    // Like cb_daijian below, this checkbox had both listeners, so its check-change listener was
    // cleared just above and only its click listener is cleared here.
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    ((CompoundButton) view2131296565).setOnCheckedChangeListener(null);
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131295816.setOnClickListener(null);
    view2131295816 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131300310.setOnClickListener(null);
    view2131300310 = null;
    // These last three views were never stored on the fragment, so clearing their listeners is the
    // only cleanup they get.
    view2131299794.setOnClickListener(null);
    view2131299794 = null;
    view2131300626.setOnClickListener(null);
    view2131300626 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
  }
}
