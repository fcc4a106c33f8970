/*
 * Connects the activity's views and click handlers in the form of a ButterKnife generated binder.
 * The constructor finds each required view by id under the source view, casts it, and stores it in
 * the matching activity field. It also attaches debouncing click listeners that forward to the
 * right onViewClicked overload. unbind undoes all of this exactly once.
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

public class Hospital_ZuoZhen_Set_Activity_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as already cleared.
   */
  private Hospital_ZuoZhen_Set_Activity target;

  /**
   * The four clickable views are kept so unbind can detach their listeners.
   */
  private View zuozhenSearchView;
  private View zuozhenShiduanView;
  private View zuozhenChongfuView;
  private View zuozhenItemDeleteView;

  public Hospital_ZuoZhen_Set_Activity_ViewBinding(Hospital_ZuoZhen_Set_Activity target) {
    // Binding an activity uses its window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_ZuoZhen_Set_Activity_ViewBinding(final Hospital_ZuoZhen_Set_Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_set, "field 'titleBar'", NormalTitleBar.class);
    target.zuozhenNianyueri = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_nianyueri, "field 'zuozhenNianyueri'", TextView.class);
    target.zuozhenZuozhendidian = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_zuozhendidian, "field 'zuozhenZuozhendidian'", TextView.class);
    target.zuozhenZuozhenshiduan = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_zuozhenshiduan, "field 'zuozhenZuozhenshiduan'", TextView.class);
    target.zuozhenChongfufangshi = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_chongfufangshi, "field 'zuozhenChongfufangshi'", TextView.class);
    target.zuozhenZuozhenfei = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_zuozhenfei, "field 'zuozhenZuozhenfei'", EditText.class);
    target.zuozhenHaoyuanshezhi = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_haoyuanshezhi, "field 'zuozhenHaoyuanshezhi'", EditText.class);
    target.hospitalZuoZhenAddActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuo_zhen_set_activity, "field 'hospitalZuoZhenAddActivity'", LinearLayout.class);
    // Clickable views are found and cast separately because the same view serves as both the field
    // and the listener host.
    view = Utils.findRequiredView(source, R.id.zuozhen_set_search, "field 'zuozhenSearch' and method 'onViewClicked'");
    target.zuozhenSearch = Utils.castView(view, R.id.zuozhen_set_search, "field 'zuozhenSearch'", RelativeLayout.class);
    zuozhenSearchView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so the picker is not opened
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three rows share onViewClicked(View), which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_set_shiduan, "field 'zuozhenShiduan' and method 'onViewClicked'");
    target.zuozhenShiduan = Utils.castView(view, R.id.zuozhen_set_shiduan, "field 'zuozhenShiduan'", RelativeLayout.class);
    zuozhenShiduanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_set_chongfu, "field 'zuozhenChongfu' and method 'onViewClicked'");
    target.zuozhenChongfu = Utils.castView(view, R.id.zuozhen_set_chongfu, "field 'zuozhenChongfu'", RelativeLayout.class);
    zuozhenChongfuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_item_delete, "field 'zuozhenItemDelete' and method 'onViewClicked'");
    target.zuozhenItemDelete = Utils.castView(view, R.id.zuozhen_item_delete, "field 'zuozhenItemDelete'", TextView.class);
    zuozhenItemDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The delete row calls the no-argument overload, which opens the delete confirmation.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Hospital_ZuoZhen_Set_Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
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
    target.zuozhenItemDelete = null;

    // Removing the listeners breaks their reference to the activity, since each one captures
    // target.
    zuozhenSearchView.setOnClickListener(null);
    zuozhenSearchView = null;
    zuozhenShiduanView.setOnClickListener(null);
    zuozhenShiduanView = null;
    zuozhenChongfuView.setOnClickListener(null);
    zuozhenChongfuView = null;
    zuozhenItemDeleteView.setOnClickListener(null);
    zuozhenItemDeleteView = null;
  }
}
