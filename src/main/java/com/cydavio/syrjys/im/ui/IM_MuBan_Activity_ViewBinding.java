/*
 * Binds three views of IM_MuBan_Activity by id and assigns them to its fields; a required view of
 * the wrong type or missing id throws at bind time. unbind nulls those fields and drops the
 * target.
 */
package com.cydavio.syrjys.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class IM_MuBan_Activity_ViewBinding implements Unbinder {
  private IM_MuBan_Activity target;

  /**
   * Uses the window's decor view as the root to search for the bound views.
   */
  public IM_MuBan_Activity_ViewBinding(IM_MuBan_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IM_MuBan_Activity_ViewBinding(IM_MuBan_Activity target, View source) {
    this.target = target;

    target.imMuBanActivity = Utils.findRequiredViewAsType(source, R.id.im_mu_ban_activity, "field 'imMuBanActivity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    IM_MuBan_Activity target = this.target;
    // A second unbind call fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imMuBanActivity = null;
    target.recyclerView = null;
    target.imageLeft = null;
  }
}
