/*
 * Connects WenZhenDan_Fragment's three annotated fields to views found by id under the given root.
 * ButterKnife throws if a view is missing or of another type. unbind nulls the fields again, so
 * the fragment guards view access.
 */
package com.cydavio.syrjys.hospital.SetTemplate.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.syrjys.R;

public class WenZhenDan_Fragment_ViewBinding implements Unbinder {
  private WenZhenDan_Fragment target;

  public WenZhenDan_Fragment_ViewBinding(WenZhenDan_Fragment target, View source) {
    this.target = target;

    target.wenzhenmoban = Utils.findRequiredViewAsType(source, R.id.wenzhenmoban, "field 'wenzhenmoban'", FillGridView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.nodata_fuzhen_rl, "field 'rl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.fuzhen_scrollview, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    WenZhenDan_Fragment target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wenzhenmoban = null;
    target.rl = null;
    target.scrollView = null;
  }
}
