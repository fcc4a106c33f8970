/*
 * Connects the activity's annotated view fields to views in its layout and routes clicks on the
 * three selector rows to onViewClicked, in the form ButterKnife expects of a binding class. The
 * constructor does every lookup at once. unbind later clears the activity's fields and removes the
 * listeners from the stored row views. A second call to unbind throws.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_ZuoZhen_Add_Activity_ViewBinding implements Unbinder {
  private Hospital_ZuoZhen_Add_Activity target;

  private View zuozhenSearchView;
  private View zuozhenShiduanView;
  private View zuozhenChongfuView;

  /**
   * The window's decor view is used as the search root, so any view in the activity's layout can
   * be found.
   */
  public Hospital_ZuoZhen_Add_Activity_ViewBinding(Hospital_ZuoZhen_Add_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_ZuoZhen_Add_Activity_ViewBinding(final Hospital_ZuoZhen_Add_Activity target,
      View source) {
    this.target = target;

    // A required lookup fails with a message naming the field when the id is absent or the view is
    // of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_add, "field 'titleBar'", NormalTitleBar.class);
    target.zuozhenNianyueri = Utils.findRequiredViewAsType(source, R.id.zuozhen_nianyueri, "field 'zuozhenNianyueri'", TextView.class);
    target.zuozhenZuozhendidian = Utils.findRequiredViewAsType(source, R.id.zuozhen_zuozhendidian, "field 'zuozhenZuozhendidian'", TextView.class);
    target.zuozhenZuozhenshiduan = Utils.findRequiredViewAsType(source, R.id.zuozhen_zuozhenshiduan, "field 'zuozhenZuozhenshiduan'", TextView.class);
    target.zuozhenChongfufangshi = Utils.findRequiredViewAsType(source, R.id.zuozhen_chongfufangshi, "field 'zuozhenChongfufangshi'", TextView.class);
    target.zuozhenZuozhenfei = Utils.findRequiredViewAsType(source, R.id.zuozhen_zuozhenfei, "field 'zuozhenZuozhenfei'", EditText.class);
    target.zuozhenHaoyuanshezhi = Utils.findRequiredViewAsType(source, R.id.zuozhen_haoyuanshezhi, "field 'zuozhenHaoyuanshezhi'", EditText.class);
    target.hospitalZuoZhenAddActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuo_zhen_add_activity, "field 'hospitalZuoZhenAddActivity'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.zuozhen_search, "field 'zuozhenSearch' and method 'onViewClicked'");
    target.zuozhenSearch = Utils.castView(view, R.id.zuozhen_search, "field 'zuozhenSearch'", RelativeLayout.class);
    // The row view is kept so that unbind can later remove its click listener.
    zuozhenSearchView = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a quick double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_shiduan, "field 'zuozhenShiduan' and method 'onViewClicked'");
    target.zuozhenShiduan = Utils.castView(view, R.id.zuozhen_shiduan, "field 'zuozhenShiduan'", RelativeLayout.class);
    zuozhenShiduanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_chongfu, "field 'zuozhenChongfu' and method 'onViewClicked'");
    target.zuozhenChongfu = Utils.castView(view, R.id.zuozhen_chongfu, "field 'zuozhenChongfu'", RelativeLayout.class);
    zuozhenChongfuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Hospital_ZuoZhen_Add_Activity target = this.target;
    // The target is nulled first, so a repeated unbind hits this check and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.zuozhenNianyueri = null;
    target.zuozhenZuozhendidian = null;
    target.zuozhenZuozhenshiduan = null;
    target.zuozhenChongfufangshi = null;
    target.zuozhenZuozhenfei = null;
    target.zuozhenHaoyuanshezhi = null;
    target.hospitalZuoZhenAddActivity = null;
    target.zuozhenSearch = null;
    target.zuozhenShiduan = null;
    target.zuozhenChongfu = null;

    // The listeners are removed so these rows stop holding references to the activity through
    // their click handlers.
    zuozhenSearchView.setOnClickListener(null);
    zuozhenSearchView = null;
    zuozhenShiduanView.setOnClickListener(null);
    zuozhenShiduanView = null;
    zuozhenChongfuView.setOnClickListener(null);
    zuozhenChongfuView = null;
  }
}
