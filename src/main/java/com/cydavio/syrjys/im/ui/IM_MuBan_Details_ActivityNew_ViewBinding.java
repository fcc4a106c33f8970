/*
 * Links the title bar, list, info text and reply text of the filled-questionnaire activity to
 * views found by id, and clears them on unbind.
 */
package com.cydavio.syrjys.im.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class IM_MuBan_Details_ActivityNew_ViewBinding implements Unbinder {
  private IM_MuBan_Details_ActivityNew target;

  public IM_MuBan_Details_ActivityNew_ViewBinding(IM_MuBan_Details_ActivityNew target) {
    // The decor view is the lookup root, so this works only after the activity's content view
    // exists.
    this(target, target.getWindow().getDecorView());
  }

  public IM_MuBan_Details_ActivityNew_ViewBinding(IM_MuBan_Details_ActivityNew target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message.
    target.imMubanTitleBar = Utils.findRequiredViewAsType(source, R.id.im_muban_titleBar, "field 'imMubanTitleBar'", NormalTitleBar.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_recyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.reply_patient_tv = Utils.findRequiredViewAsType(source, R.id.reply_patient_tv, "field 'reply_patient_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    IM_MuBan_Details_ActivityNew target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four bound fields are cleared; the header views found in code are untouched.
    target.imMubanTitleBar = null;
    target.imageRecyclerView = null;
    target.tv_info = null;
    target.reply_patient_tv = null;
  }
}
