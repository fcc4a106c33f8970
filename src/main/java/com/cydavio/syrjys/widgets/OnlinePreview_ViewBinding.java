/*
 * Wires the views of an OnlinePreview from a source view into its fields, and clears them again on
 * unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which fails at bind
 * time if a view is missing or has another type. unbind nulls every bound field and the stored
 * target, so it may run only once per binding.
 */
package com.cydavio.syrjys.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class OnlinePreview_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. Null afterwards marks the binding as cleared.
   */
  private OnlinePreview target;

  public OnlinePreview_ViewBinding(OnlinePreview target, View source) {
    this.target = target;

    target.tvNameagegenderzhenduan = Utils.findRequiredViewAsType(source, R.id.tv_nameagegenderzhenduan, "field 'tvNameagegenderzhenduan'", TextView.class);
    target.tvZhenduan = Utils.findRequiredViewAsType(source, R.id.tv_zhenduan, "field 'tvZhenduan'", TextView.class);
    target.rvList1 = Utils.findRequiredViewAsType(source, R.id.rv_list_1, "field 'rvList1'", RecyclerView.class);
    target.rvList2 = Utils.findRequiredViewAsType(source, R.id.rv_list_2, "field 'rvList2'", RecyclerView.class);
    target.tvFuzhen = Utils.findRequiredViewAsType(source, R.id.tv_fuzhen, "field 'tvFuzhen'", TextView.class);
    target.tvZongji = Utils.findRequiredViewAsType(source, R.id.tv_zongji, "field 'tvZongji'", TextView.class);
    // The tvDingzhiyao field is bound to the id ddddd, not to an id that matches its name.
    // Renaming either one needs the other to match.
    target.tvDingzhiyao = Utils.findRequiredViewAsType(source, R.id.ddddd, "field 'tvDingzhiyao'", TextView.class);
    target.img_show = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'img_show'", ImageView.class);
    target.bt_lay = Utils.findRequiredViewAsType(source, R.id.bt_lay, "field 'bt_lay'", LinearLayout.class);
    target.img_show_lay = Utils.findRequiredViewAsType(source, R.id.img_show_lay, "field 'img_show_lay'", LinearLayout.class);
    target.check_tv = Utils.findRequiredViewAsType(source, R.id.check_tv, "field 'check_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlinePreview target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding drops its reference even though the
    // fields are reset through a local copy.
    this.target = null;

    target.tvNameagegenderzhenduan = null;
    target.tvZhenduan = null;
    target.rvList1 = null;
    target.rvList2 = null;
    target.tvFuzhen = null;
    target.tvZongji = null;
    target.tvDingzhiyao = null;
    target.img_show = null;
    target.bt_lay = null;
    target.img_show_lay = null;
    target.check_tv = null;
  }
}
