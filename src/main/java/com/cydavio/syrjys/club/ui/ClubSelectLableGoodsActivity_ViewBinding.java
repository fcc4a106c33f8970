/*
 * Binds the title bar, the goods-picker text, the label flow layout and the goods list of the
 * article label-and-goods screen to the activity's fields, and releases them again. The
 * single-argument constructor uses the window's decor view as the root for the lookups. unbind()
 * clears its stored target first, so a second call throws IllegalStateException instead of
 * repeating.
 */
package com.cydavio.syrjys.club.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ClubSelectLableGoodsActivity_ViewBinding implements Unbinder {
    private ClubSelectLableGoodsActivity target;

    public ClubSelectLableGoodsActivity_ViewBinding(ClubSelectLableGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClubSelectLableGoodsActivity_ViewBinding(ClubSelectLableGoodsActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the view is missing or has
        // another type.
        target.selectLableGoodsTitleBar = Utils.findRequiredViewAsType(source, R.id.select_lablegoods_bar, "field 'selectLableGoodsTitleBar'", NormalTitleBar.class);
        target.bbxTv = Utils.findRequiredViewAsType(source, R.id.select_lable_goods_gobaibaoxiang, "field 'bbxTv'", TextView.class);
        target.lableGv = Utils.findRequiredViewAsType(source, R.id.select_lable_goods_gridview, "field 'lableGv'", TagFlowLayout.class);
        target.goodsLv = Utils.findRequiredViewAsType(source, R.id.select_lable_goods_item_listView, "field 'goodsLv'", ListView.class);
    }

    @Override
    public void unbind() {
        ClubSelectLableGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectLableGoodsTitleBar = null;
        target.bbxTv = null;
        target.lableGv = null;
        target.goodsLv = null;
    }
}
