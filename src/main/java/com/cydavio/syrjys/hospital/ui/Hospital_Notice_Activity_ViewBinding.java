/*
 * Looks up the notice screen's title bar, count text, add button, refresh layout and list by id
 * under a root view and stores them in the Hospital_Notice_Activity fields. unbind clears them
 * again and may be called only once.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_Notice_Activity_ViewBinding implements Unbinder {
  private Hospital_Notice_Activity target;

  public Hospital_Notice_Activity_ViewBinding(Hospital_Notice_Activity target) {
    // Uses the activity window's decor view as the root, so the content layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_Notice_Activity_ViewBinding(Hospital_Notice_Activity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so no bound field is
    // left null.
    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_notice_titlebar, "field 'TitleBar'", NormalTitleBar.class);
    target.hospital_notce_qunfacishu = Utils.findRequiredViewAsType(source, R.id.hospital_notce_qunfacishu, "field 'hospital_notce_qunfacishu'", TextView.class);
    target.noticeadds = Utils.findRequiredViewAsType(source, R.id.hospital_notice_adds, "field 'noticeadds'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_notice_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_notice_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Hospital_Notice_Activity target = this.target;
    // A second call throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleBar = null;
    target.hospital_notce_qunfacishu = null;
    target.noticeadds = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
