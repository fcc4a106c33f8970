/*
 * Links six view fields of IM_MuBan_Details_Activity to views found by id under a root view, and
 * sets them back to null on unbind. The title bar, list, container, send button and two linear
 * layouts are all required, so a missing id or a wrong view type fails at bind time.
 */
package com.cydavio.syrjys.im.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class IM_MuBan_Details_Activity_ViewBinding implements Unbinder {
  private IM_MuBan_Details_Activity target;

  public IM_MuBan_Details_Activity_ViewBinding(IM_MuBan_Details_Activity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IM_MuBan_Details_Activity_ViewBinding(IM_MuBan_Details_Activity target, View source) {
    this.target = target;

    // Each call throws when the id is absent or the view is of another type, quoting the field
    // name in the error.
    target.imMubanTitleBar = Utils.findRequiredViewAsType(source, R.id.im_muban_titleBar, "field 'imMubanTitleBar'", NormalTitleBar.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_recyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.imMubanDetailsActivity = Utils.findRequiredViewAsType(source, R.id.im_muban_details_activity, "field 'imMubanDetailsActivity'", RelativeLayout.class);
    target.sendHospital = Utils.findRequiredViewAsType(source, R.id.send_hospital, "field 'sendHospital'", Button.class);
    // The field llCopyEdit takes the view with id lll, so its field and id names do not match.
    target.llCopyEdit = Utils.findRequiredViewAsType(source, R.id.lll, "field 'llCopyEdit'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IM_MuBan_Details_Activity target = this.target;
    // A second unbind throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields set at bind time are cleared here, so they are null after unbind.
    target.imMubanTitleBar = null;
    target.imageRecyclerView = null;
    target.imMubanDetailsActivity = null;
    target.sendHospital = null;
    target.llCopyEdit = null;
    target.ll = null;
  }
}
