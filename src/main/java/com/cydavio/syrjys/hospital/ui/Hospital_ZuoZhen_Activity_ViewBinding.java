/*
 * Assigns the activity's annotated fields from views found under a given root, and routes clicks
 * on the add view to onViewClicked through a debouncing listener. unbind sets every field to null
 * again, which is why the activity's callbacks check views for null before using them.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_ZuoZhen_Activity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses its null state to detect a second call.
   */
  private Hospital_ZuoZhen_Activity target;

  /**
   * The add view, kept so unbind can remove its click listener.
   */
  private View view7f090095;

  public Hospital_ZuoZhen_Activity_ViewBinding(Hospital_ZuoZhen_Activity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_ZuoZhen_Activity_ViewBinding(final Hospital_ZuoZhen_Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is not found under
    // the root.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_titleBar, "field 'titleBar'", NormalTitleBar.class);
    target.zuozhenLine1 = Utils.findRequiredView(source, R.id.zuozhen_line1, "field 'zuozhenLine1'");
    target.zuozhenNianyueri = Utils.findRequiredViewAsType(source, R.id.zuozhen_nianyueri, "field 'zuozhenNianyueri'", TextView.class);
    target.zuozhenGridView1 = Utils.findRequiredViewAsType(source, R.id.zuozhen_gridView1, "field 'zuozhenGridView1'", FillGridView.class);
    target.zuozhenGridView2 = Utils.findRequiredViewAsType(source, R.id.zuozhen_gridView2, "field 'zuozhenGridView2'", FillGridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.hospitalZuoZhenActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuo_zhen_activity, "field 'hospitalZuoZhenActivity'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The add view is looked up untyped first, so the same instance can be cast into the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.add_zuozhenxinxi, "field 'addZuozhenxinxi' and method 'onViewClicked'");
    target.addZuozhenxinxi = Utils.castView(view, R.id.add_zuozhenxinxi, "field 'addZuozhenxinxi'", TextView.class);
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Hospital_ZuoZhen_Activity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.zuozhenLine1 = null;
    target.zuozhenNianyueri = null;
    target.zuozhenGridView1 = null;
    target.zuozhenGridView2 = null;
    target.recyclerView = null;
    target.hospitalZuoZhenActivity = null;
    target.llBottom = null;
    target.addZuozhenxinxi = null;

    // Removing the listener stops the released view from calling back into the activity.
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
  }
}
