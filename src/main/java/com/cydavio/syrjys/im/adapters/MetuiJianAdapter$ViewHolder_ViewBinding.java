/*
 * Connects MetuiJianAdapter.ViewHolder to a row view. The constructor looks up each of the
 * holder's seven view fields by id in source and assigns it, and unbind drops the holder and nulls
 * those fields. One instance serves one holder and can be unbound once.
 */
package com.cydavio.syrjys.im.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class MetuiJianAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MetuiJianAdapter.ViewHolder target;

  public MetuiJianAdapter$ViewHolder_ViewBinding(MetuiJianAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // its message names the field.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvZiying = Utils.findRequiredViewAsType(source, R.id.tv_ziying, "field 'tvZiying'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvXianJia = Utils.findRequiredViewAsType(source, R.id.tv_xian_jia, "field 'tvXianJia'", TextView.class);
    target.tvYuanJia = Utils.findRequiredViewAsType(source, R.id.tv_yuan_jia, "field 'tvYuanJia'", TextView.class);
  }

  @Override
  public void unbind() {
    MetuiJianAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail the check above.
    this.target = null;

    target.ivGoods = null;
    target.tvZiying = null;
    target.tvGoodsName = null;
    target.tvGoodsDesc = null;
    target.tvNum = null;
    target.tvXianJia = null;
    target.tvYuanJia = null;
  }
}
