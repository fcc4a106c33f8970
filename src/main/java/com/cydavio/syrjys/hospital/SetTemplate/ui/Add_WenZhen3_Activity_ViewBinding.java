/*
 * Connects Add_WenZhen3_Activity's annotated fields to the views in its layout and sends the
 * clicks of six of those views to its onViewClicked. Every lookup is required, and ButterKnife's
 * Utils throws if an id is missing from the layout or has a different view type. So binding must
 * happen after the activity's content view exists. Each clickable view is also kept in a ref field
 * so unbind can detach its listener. unbind then nulls every field the constructor set, so the
 * activity no longer holds the views.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Add_WenZhen3_Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null here means unbind has already run.
   */
  private Add_WenZhen3_Activity target;

  /**
   * Kept so unbind can remove the click listeners after the matching activity fields have been
   * nulled.
   */
  private View qitaDelete2ViewRef;
  private View qitaDelete3ViewRef;
  private View qitaFuzhiViewRef;
  private View baocunQitaViewRef;
  private View shangyibuViewRef;
  private View addWentiQitaViewRef;

  /**
   * Searches from the window's decor view, so any id in the activity's view tree can be found.
   */
  public Add_WenZhen3_Activity_ViewBinding(Add_WenZhen3_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Add_WenZhen3_Activity_ViewBinding(final Add_WenZhen3_Activity target, View source) {
    this.target = target;

    View view;
    target.addQitaTitleBar = Utils.findRequiredViewAsType(source, R.id.add_qita_titleBar, "field 'addQitaTitleBar'", NormalTitleBar.class);
    target.yixuan1 = Utils.findRequiredViewAsType(source, R.id.yixuan1, "field 'yixuan1'", TextView.class);
    target.shezhaos = Utils.findRequiredViewAsType(source, R.id.shezhaos, "field 'shezhaos'", ImageView.class);
    target.yixuanShezhao = Utils.findRequiredViewAsType(source, R.id.yixuan_shezhao, "field 'yixuanShezhao'", TextView.class);
    target.yixuan3 = Utils.findRequiredViewAsType(source, R.id.yixuan3, "field 'yixuan3'", TextView.class);
    target.addWenzhendanLine1 = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan_line1, "field 'addWenzhendanLine1'", RelativeLayout.class);
    target.wenzhendanQita = Utils.findRequiredViewAsType(source, R.id.wenzhendan_qita, "field 'wenzhendanQita'", TextView.class);
    target.wenzhendanLine2 = Utils.findRequiredViewAsType(source, R.id.wenzhendan_line2, "field 'wenzhendanLine2'", TextView.class);
    target.line23 = Utils.findRequiredViewAsType(source, R.id.line23, "field 'line23'", ImageView.class);
    target.line24 = Utils.findRequiredViewAsType(source, R.id.line24, "field 'line24'", TextView.class);
    // Each clickable view is found as a plain View, cast into the activity field, stored in its
    // ref, and given a DebouncingOnClickListener. That listener ignores rapid repeat taps and
    // forwards to onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.qita_delete2, "field 'qitaDelete2' and method 'onViewClicked'");
    target.qitaDelete2 = Utils.castView(view, R.id.qita_delete2, "field 'qitaDelete2'", TextView.class);
    qitaDelete2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // qitaGuanli and qitaBianji are only bound here. Their click listeners are set in the
    // activity's initView, so unbind leaves those listeners alone.
    target.qitaGuanli = Utils.findRequiredViewAsType(source, R.id.qita_guanli, "field 'qitaGuanli'", TextView.class);
    target.qitaBtn2 = Utils.findRequiredViewAsType(source, R.id.qita_btn2, "field 'qitaBtn2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.qita_delete3, "field 'qitaDelete3' and method 'onViewClicked'");
    target.qitaDelete3 = Utils.castView(view, R.id.qita_delete3, "field 'qitaDelete3'", TextView.class);
    qitaDelete3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qita_fuzhi, "field 'qitaFuzhi' and method 'onViewClicked'");
    target.qitaFuzhi = Utils.castView(view, R.id.qita_fuzhi, "field 'qitaFuzhi'", TextView.class);
    qitaFuzhiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.qitaBianji = Utils.findRequiredViewAsType(source, R.id.qita_bianji, "field 'qitaBianji'", TextView.class);
    target.qitaBtn3 = Utils.findRequiredViewAsType(source, R.id.qita_btn3, "field 'qitaBtn3'", LinearLayout.class);
    target.line11 = Utils.findRequiredViewAsType(source, R.id.line11, "field 'line11'", TextView.class);
    view = Utils.findRequiredView(source, R.id.baocun_qita, "field 'baocunQita' and method 'onViewClicked'");
    target.baocunQita = Utils.castView(view, R.id.baocun_qita, "field 'baocunQita'", TextView.class);
    baocunQitaViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line6 = Utils.findRequiredViewAsType(source, R.id.line6, "field 'line6'", LinearLayout.class);
    target.addWenZhen3Activity = Utils.findRequiredViewAsType(source, R.id.add_wen_zhen3_activity, "field 'addWenZhen3Activity'", RelativeLayout.class);
    target.qita = Utils.findRequiredViewAsType(source, R.id.qita, "field 'qita'", RelativeLayout.class);
    // This view's ref field is named shangyibuViewRef. In onViewClicked its click simply finishes
    // the activity.
    view = Utils.findRequiredView(source, R.id.wenzhendan3_shangyibu, "field 'wenzhendan3Shangyibu' and method 'onViewClicked'");
    target.wenzhendan3Shangyibu = Utils.castView(view, R.id.wenzhendan3_shangyibu, "field 'wenzhendan3Shangyibu'", TextView.class);
    shangyibuViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // addWentiQita is bound last. Its click re-adds the qita section in onViewClicked.
    view = Utils.findRequiredView(source, R.id.add_wenti_qita, "field 'addWentiQita' and method 'onViewClicked'");
    target.addWentiQita = Utils.castView(view, R.id.add_wenti_qita, "field 'addWentiQita'", TextView.class);
    addWentiQitaViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Calling this twice throws IllegalStateException, because the first call clears target.
   */
  @Override
  public void unbind() {
    Add_WenZhen3_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set, so the activity drops every view reference it
    // got from this binding.
    target.addQitaTitleBar = null;
    target.yixuan1 = null;
    target.shezhaos = null;
    target.yixuanShezhao = null;
    target.yixuan3 = null;
    target.addWenzhendanLine1 = null;
    target.wenzhendanQita = null;
    target.wenzhendanLine2 = null;
    target.line23 = null;
    target.line24 = null;
    target.qitaDelete2 = null;
    target.qitaGuanli = null;
    target.qitaBtn2 = null;
    target.qitaDelete3 = null;
    target.qitaFuzhi = null;
    target.qitaBianji = null;
    target.qitaBtn3 = null;
    target.line11 = null;
    target.baocunQita = null;
    target.line6 = null;
    target.addWenZhen3Activity = null;
    target.qita = null;
    target.wenzhendan3Shangyibu = null;
    target.addWentiQita = null;

    // The stored refs are used here because the target fields were just nulled. Detaching the
    // listeners stops the views from calling back into the activity.
    qitaDelete2ViewRef.setOnClickListener(null);
    qitaDelete2ViewRef = null;
    qitaDelete3ViewRef.setOnClickListener(null);
    qitaDelete3ViewRef = null;
    qitaFuzhiViewRef.setOnClickListener(null);
    qitaFuzhiViewRef = null;
    baocunQitaViewRef.setOnClickListener(null);
    baocunQitaViewRef = null;
    shangyibuViewRef.setOnClickListener(null);
    shangyibuViewRef = null;
    addWentiQitaViewRef.setOnClickListener(null);
    addWentiQitaViewRef = null;
  }
}
