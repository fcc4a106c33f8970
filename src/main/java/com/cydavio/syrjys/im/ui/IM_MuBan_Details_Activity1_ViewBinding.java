/*
 * Links three view fields of the detail activity to views found by id under a root view, and
 * clears them again on unbind.
 */
package com.cydavio.syrjys.im.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class IM_MuBan_Details_Activity1_ViewBinding implements Unbinder {
  private IM_MuBan_Details_Activity1 target;

  public IM_MuBan_Details_Activity1_ViewBinding(IM_MuBan_Details_Activity1 target) {
    // Uses the window's decor view as the root, so it only finds views once the activity's content
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public IM_MuBan_Details_Activity1_ViewBinding(IM_MuBan_Details_Activity1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error.
    target.imMubanTitleBar = Utils.findRequiredViewAsType(source, R.id.im_muban_titleBar, "field 'imMubanTitleBar'", NormalTitleBar.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_recyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.imMubanDetailsActivity = Utils.findRequiredViewAsType(source, R.id.im_muban_details_activity, "field 'imMubanDetailsActivity'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IM_MuBan_Details_Activity1 target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imMubanTitleBar = null;
    target.imageRecyclerView = null;
    target.imMubanDetailsActivity = null;
  }
}
