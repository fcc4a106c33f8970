/*
 * Follows Butter Knife's Unbinder pattern: the constructor looks up each view by id in the given
 * root and stores it straight into PtysActivity's fields, and unbind clears them.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list, its refresh layout and the empty hint of PtysActivity.
 */
public class PtysActivity_ViewBinding implements Unbinder {
  private PtysActivity target;

  public PtysActivity_ViewBinding(PtysActivity target) {
    // Without a source view, the activity's decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PtysActivity_ViewBinding(PtysActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or of another type, and names the field
    // in its message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_has_nothing = Utils.findRequiredViewAsType(source, R.id.tv_has_nothing, "field 'tv_has_nothing'", TextView.class);
  }

  @Override
  public void unbind() {
    PtysActivity target = this.target;
    // A second unbind throws instead of quietly nulling an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
    target.tv_has_nothing = null;
  }
}
