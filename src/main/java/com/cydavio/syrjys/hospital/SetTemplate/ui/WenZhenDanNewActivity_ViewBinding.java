/*
 * Connects the activity's recycler, back image and right-hand text fields to their views by id,
 * and clears those fields again on unbind.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class WenZhenDanNewActivity_ViewBinding implements Unbinder {
  private WenZhenDanNewActivity target;

  @UiThread
  public WenZhenDanNewActivity_ViewBinding(WenZhenDanNewActivity target) {
    // With no view given, the activity's window decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WenZhenDanNewActivity_ViewBinding(WenZhenDanNewActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type, naming the field in
    // the error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WenZhenDanNewActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.imageLeft = null;
    target.tvRight = null;
  }
}
