/*
 * Binds MessageListFragment's list, refresh layout and empty-message text by id and type, failing
 * if any is missing; listview comes from the hospital_list id and refreshLayout from
 * hospital_refresh. unbind sets all three fields back to null and can succeed only once, because a
 * second call finds target already null and throws IllegalStateException.
 */
package com.cydavio.syrjys.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.ui.MySwipMenuRecycleView;

public class MessageListFragment_ViewBinding implements Unbinder {
  private MessageListFragment target;

  public MessageListFragment_ViewBinding(MessageListFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.hospital_list, "field 'listview'", MySwipMenuRecycleView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tv_no_message = Utils.findRequiredViewAsType(source, R.id.tv_no_message, "field 'tv_no_message'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.refreshLayout = null;
    target.tv_no_message = null;
  }
}
