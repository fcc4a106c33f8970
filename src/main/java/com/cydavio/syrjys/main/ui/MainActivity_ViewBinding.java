package com.cydavio.syrjys.main.ui;

import android.view.View;
import android.widget.RelativeLayout;


import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binds MainActivity's @BindView fields: the bottom tab bar and the IM "disconnected" bar.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.im_dis_connect_rlay = Utils.findRequiredViewAsType(source, R.id.im_dis_connect_rlay, "field 'im_dis_connect_rlay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.im_dis_connect_rlay = null;
  }
}
