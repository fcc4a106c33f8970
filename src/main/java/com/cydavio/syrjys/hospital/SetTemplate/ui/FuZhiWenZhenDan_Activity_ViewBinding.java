/*
 * Connects FuZhiWenZhenDan_Activity's template grid, no-data image and text, and title bar to its
 * fields following ButterKnife's Unbinder contract; the one-argument constructor searches the
 * window decor view. Every view is required, so a missing id or a view of another type throws with
 * the quoted field name. unbind nulls the four fields and throws IllegalStateException on a second
 * call, so it must run exactly once after binding.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class FuZhiWenZhenDan_Activity_ViewBinding implements Unbinder {
  private FuZhiWenZhenDan_Activity target;

  @UiThread
  public FuZhiWenZhenDan_Activity_ViewBinding(FuZhiWenZhenDan_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuZhiWenZhenDan_Activity_ViewBinding(FuZhiWenZhenDan_Activity target, View source) {
    this.target = target;

    target.fuzhiWenzhenmoban = Utils.findRequiredViewAsType(source, R.id.fuzhi_wenzhenmoban, "field 'fuzhiWenzhenmoban'", FillGridView.class);
    target.nodataImg = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodataImg'", ImageView.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodatatv, "field 'nodataTv'", TextView.class);
    target.fuzhiTitle = Utils.findRequiredViewAsType(source, R.id.fuzhiwenzhendan_title_bar, "field 'fuzhiTitle'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuZhiWenZhenDan_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fuzhiWenzhenmoban = null;
    target.nodataImg = null;
    target.nodataTv = null;
    target.fuzhiTitle = null;
  }
}
