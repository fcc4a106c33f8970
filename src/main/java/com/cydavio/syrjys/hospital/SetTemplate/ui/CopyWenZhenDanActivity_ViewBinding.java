/*
 * Connects CopyWenZhenDanActivity's back image and list to its fields following ButterKnife's
 * Unbinder contract, with no click wiring; the one-argument constructor searches the window decor
 * view. Each lookup throws if the id is missing or the view has another type, and unbind clears
 * both fields, failing on a second call.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class CopyWenZhenDanActivity_ViewBinding implements Unbinder {
  private CopyWenZhenDanActivity target;

  @UiThread
  public CopyWenZhenDanActivity_ViewBinding(CopyWenZhenDanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyWenZhenDanActivity_ViewBinding(CopyWenZhenDanActivity target, View source) {
    this.target = target;

    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyWenZhenDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLeft = null;
    target.recyclerView = null;
  }
}
