/*
 * Connects a ChestRightGoodsAdapter.ViewHolder to the eight views of one goods row. The
 * constructor looks up each id under source and stores the typed view in the holder field, and
 * unbind clears those fields and the stored holder.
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

public class ChestRightGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChestRightGoodsAdapter.ViewHolder target;

  public ChestRightGoodsAdapter$ViewHolder_ViewBinding(ChestRightGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes ButterKnife throw with the field name in its
    // message.
    target.cbItem = Utils.findRequiredViewAsType(source, R.id.cb_item, "field 'cbItem'", CheckBox.class);
    target.chestGoodsImage = Utils.findRequiredViewAsType(source, R.id.chest_goods_image, "field 'chestGoodsImage'", ImageView.class);
    target.chestGoodsName = Utils.findRequiredViewAsType(source, R.id.chest_goods_name, "field 'chestGoodsName'", TextView.class);
    target.chestGoodsZiying = Utils.findRequiredViewAsType(source, R.id.chest_goods_ziying, "field 'chestGoodsZiying'", TextView.class);
    target.chestGoodsZhekou = Utils.findRequiredViewAsType(source, R.id.chest_goods_zhekou, "field 'chestGoodsZhekou'", TextView.class);
    target.chestGoodsJiage = Utils.findRequiredViewAsType(source, R.id.chest_goods_jiage, "field 'chestGoodsJiage'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    // Looked up as a RelativeLayout, unlike the image above it; the adapter shows or hides it
    // according to stock.
    target.chestGoodsImageWu = Utils.findRequiredViewAsType(source, R.id.chest_goods_image_wu, "field 'chestGoodsImageWu'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChestRightGoodsAdapter.ViewHolder target = this.target;
    // Once target is cleared, any further unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbItem = null;
    target.chestGoodsImage = null;
    target.chestGoodsName = null;
    target.chestGoodsZiying = null;
    target.chestGoodsZhekou = null;
    target.chestGoodsJiage = null;
    target.rlItem = null;
    target.chestGoodsImageWu = null;
  }
}
