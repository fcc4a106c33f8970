/*
 * Connects the activity's annotated fields to views found under a given root, and routes clicks on
 * the five option views to onViewClicked; unbind undoes all of this. The one-argument constructor
 * uses the activity window's decor view as that root. Each clickable view is also kept in a field
 * here so its listener can be removed later.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_ZuoZhen_Repetition_Activity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which clears it so that a second unbind call can be detected.
   */
  private Hospital_ZuoZhen_Repetition_Activity target;

  /**
   * Held only so unbind can detach the listener; the activity keeps its own references through the
   * fields assigned in the constructor.
   */
  private View view7f090dc8;

  private View view7f090dd8;

  private View view7f090dcd;

  private View view7f090dd9;

  private View view7f090dfa;

  public Hospital_ZuoZhen_Repetition_Activity_ViewBinding(Hospital_ZuoZhen_Repetition_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_ZuoZhen_Repetition_Activity_ViewBinding(final Hospital_ZuoZhen_Repetition_Activity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is missing or the
    // view has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.zuozhen_repetition_titlebar, "field 'titleBar'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.zuozhen_buchongfu, "field 'zuozhenBuchongfu' and method 'onViewClicked'");
    target.zuozhenBuchongfu = Utils.castView(view, R.id.zuozhen_buchongfu, "field 'zuozhenBuchongfu'", TextView.class);
    view7f090dc8 = view;
    // DebouncingOnClickListener ignores a further click until the current one has been handled,
    // then passes the view on; onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_meitian, "field 'zuozhenMeitian' and method 'onViewClicked'");
    target.zuozhenMeitian = Utils.castView(view, R.id.zuozhen_meitian, "field 'zuozhenMeitian'", TextView.class);
    view7f090dd8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_gongzuori, "field 'zuozhenGongzuori' and method 'onViewClicked'");
    target.zuozhenGongzuori = Utils.castView(view, R.id.zuozhen_gongzuori, "field 'zuozhenGongzuori'", TextView.class);
    view7f090dcd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_meizhou, "field 'zuozhenMeizhou' and method 'onViewClicked'");
    target.zuozhenMeizhou = Utils.castView(view, R.id.zuozhen_meizhou, "field 'zuozhenMeizhou'", TextView.class);
    view7f090dd9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_zidingyi, "field 'zuozhenZidingyi' and method 'onViewClicked'");
    target.zuozhenZidingyi = Utils.castView(view, R.id.zuozhen_zidingyi, "field 'zuozhenZidingyi'", RelativeLayout.class);
    view7f090dfa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views only get fields assigned and have no listeners.
    target.hospitalZuoZhenRepetitionActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuo_zhen_repetition_activity, "field 'hospitalZuoZhenRepetitionActivity'", LinearLayout.class);
    target.zuozhenZidingyiDay = Utils.findRequiredViewAsType(source, R.id.zuozhen_zidingyi_day, "field 'zuozhenZidingyiDay'", TextView.class);
  }

  /**
   * Callable once: target is cleared first so that a repeat call throws. Every field is then set
   * to null and each listener is detached, so the views stop referring to the activity.
   */
  @Override
  public void unbind() {
    Hospital_ZuoZhen_Repetition_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.zuozhenBuchongfu = null;
    target.zuozhenMeitian = null;
    target.zuozhenGongzuori = null;
    target.zuozhenMeizhou = null;
    target.zuozhenZidingyi = null;
    target.hospitalZuoZhenRepetitionActivity = null;
    target.zuozhenZidingyiDay = null;

    view7f090dc8.setOnClickListener(null);
    view7f090dc8 = null;
    view7f090dd8.setOnClickListener(null);
    view7f090dd8 = null;
    view7f090dcd.setOnClickListener(null);
    view7f090dcd = null;
    view7f090dd9.setOnClickListener(null);
    view7f090dd9 = null;
    view7f090dfa.setOnClickListener(null);
    view7f090dfa = null;
  }
}
