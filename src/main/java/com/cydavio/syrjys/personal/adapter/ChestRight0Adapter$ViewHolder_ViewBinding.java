/*
 * Connects a ChestRight0Adapter.ViewHolder to the views of one inflated row, and later disconnects
 * it. ButterKnife.bind in the holder's constructor finds this class by the holder's class name.
 * The constructor looks up each of the ten view ids under source and stores the typed view in the
 * matching holder field. unbind clears those fields again.
 */
package com.cydavio.syrjys.personal.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class ChestRight0Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled here; unbind sets it to null, which marks the binding as
   * used up.
   */
  private ChestRight0Adapter.ViewHolder target;

  public ChestRight0Adapter$ViewHolder_ViewBinding(ChestRight0Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source or the view has another type,
    // ButterKnife throws, and the message names the field.
    target.cbItem = Utils.findRequiredViewAsType(source, R.id.cb_item, "field 'cbItem'", CheckBox.class);
    target.chestRightWenzhangName = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_name, "field 'chestRightWenzhangName'", TextView.class);
    target.chestRightWenzhangTime = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_time, "field 'chestRightWenzhangTime'", TextView.class);
    target.chestRightWenzhangZuozhe = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_zuozhe, "field 'chestRightWenzhangZuozhe'", TextView.class);
    target.chestRightWenzhangZhicheng = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_zhicheng, "field 'chestRightWenzhangZhicheng'", TextView.class);
    target.chestRightWenzhangYiyuan = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_yiyuan, "field 'chestRightWenzhangYiyuan'", TextView.class);
    target.chestRightWenzhangImage = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_image, "field 'chestRightWenzhangImage'", ImageView.class);
    target.chestRightWenzhangJianjie = Utils.findRequiredViewAsType(source, R.id.chest_right_wenzhang_jianjie, "field 'chestRightWenzhangJianjie'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.ivVp = Utils.findRequiredViewAsType(source, R.id.iv_vp, "field 'ivVp'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChestRight0Adapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbItem = null;
    target.chestRightWenzhangName = null;
    target.chestRightWenzhangTime = null;
    target.chestRightWenzhangZuozhe = null;
    target.chestRightWenzhangZhicheng = null;
    target.chestRightWenzhangYiyuan = null;
    target.chestRightWenzhangImage = null;
    target.chestRightWenzhangJianjie = null;
    target.rlItem = null;
    target.ivVp = null;
  }
}
