/*
 * Connects the time-slot activity's views and clicks in the ButterKnife style. The constructor
 * finds each required view under a root view and stores it in the activity's fields. It also gives
 * the four slot views debounced listeners that forward to onViewClicked. The four private View
 * fields keep those listener-bearing views so that unbind can detach them after clearing the
 * activity's fields.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_ZuoZhen_ShiDuan_ViewBinding implements Unbinder {
  private Hospital_ZuoZhen_ShiDuan target;

  private View shangwuView;
  private View xiawuView;
  private View wanshangView;
  private View quantianView;

  /**
   * Searches from the window's decor view, so every bound id must already be in the inflated
   * content when this runs.
   */
  public Hospital_ZuoZhen_ShiDuan_ViewBinding(Hospital_ZuoZhen_ShiDuan target) {
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_ZuoZhen_ShiDuan_ViewBinding(final Hospital_ZuoZhen_ShiDuan target, View source) {
    this.target = target;

    View view;
    // A lookup fails with the quoted description if the id is absent or, for typed lookups, if the
    // view is of another class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_shiduan, "field 'titleBar'", NormalTitleBar.class);
    // Each view is found once as a plain View, and that same object is both cast into the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.zuozhen_shangwu, "field 'zuozhenShangwu' and method 'onViewClicked'");
    target.zuozhenShangwu = Utils.castView(view, R.id.zuozhen_shangwu, "field 'zuozhenShangwu'", TextView.class);
    shangwuView = view;
    // Debouncing keeps rapid repeat taps from each reaching onViewClicked, which returns a result
    // and finishes on every slot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_xiawu, "field 'zuozhenXiawu' and method 'onViewClicked'");
    target.zuozhenXiawu = Utils.castView(view, R.id.zuozhen_xiawu, "field 'zuozhenXiawu'", TextView.class);
    xiawuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_wanshang, "field 'zuozhenWanshang' and method 'onViewClicked'");
    target.zuozhenWanshang = Utils.castView(view, R.id.zuozhen_wanshang, "field 'zuozhenWanshang'", TextView.class);
    wanshangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_quantian, "field 'zuozhen_quantian' and method 'onViewClicked'");
    target.zuozhen_quantian = Utils.castView(view, R.id.zuozhen_quantian, "field 'zuozhen_quantian'", TextView.class);
    quantianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.hospitalZuozhenShiduanActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_shiduan_activity, "field 'hospitalZuozhenShiduanActivity'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Hospital_ZuoZhen_ShiDuan target = this.target;
    // Because target is nulled before any field is cleared, a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.zuozhenShangwu = null;
    target.zuozhenXiawu = null;
    target.zuozhenWanshang = null;
    target.zuozhen_quantian = null;
    target.hospitalZuozhenShiduanActivity = null;

    // Clearing the listeners drops the anonymous listeners, and each of those holds the target
    // captured by the constructor.
    shangwuView.setOnClickListener(null);
    shangwuView = null;
    xiawuView.setOnClickListener(null);
    xiawuView = null;
    wanshangView.setOnClickListener(null);
    wanshangView = null;
    quantianView.setOnClickListener(null);
    quantianView = null;
  }
}
