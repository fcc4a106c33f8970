/*
 * Connects KaiFangMuBan_Fragment's four annotated fields to views found by id under the given
 * root. ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind nulls every field, which is why the fragment checks its views for null.
 */
package com.cydavio.syrjys.hospital.SetTemplate.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.syrjys.R;

public class KaiFangMuBan_Fragment_ViewBinding implements Unbinder {
  private KaiFangMuBan_Fragment target;

  public KaiFangMuBan_Fragment_ViewBinding(KaiFangMuBan_Fragment target, View source) {
    this.target = target;

    target.kaifangmuban = Utils.findRequiredViewAsType(source, R.id.kaifangmuban1, "field 'kaifangmuban'", FillGridView.class);
    target.jingdianmuban = Utils.findRequiredViewAsType(source, R.id.jingdianmuban, "field 'jingdianmuban'", FillGridView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.nodata_kaifang_rl, "field 'rl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.kaifang_scrollview, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    KaiFangMuBan_Fragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kaifangmuban = null;
    target.jingdianmuban = null;
    target.rl = null;
    target.scrollView = null;
  }
}
