/*
 * Lists a goods item's specification groups. Each row shows the group name and a grid of its
 * options, drawn by a nested adapter. An option with haveSelect 1 is grey and disabled. An enabled
 * option is red when its select flag is 1 and plain otherwise. Tapping an enabled option marks it,
 * clears select on the group's other enabled options, reports it to TypeSelectListener and redraws
 * the grid. All selection state lives in the option beans, so it survives rebinding.
 */
package com.cydavio.syrjys.club.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.goods.bean.GoodsTypeSelectTypeBean;

import java.util.List;

/**
 * 商品规格选择适配器
 */

public class ChestGoodsTypeAdapter extends CommonAdaper<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> {

    /**
     * Kept so the nested grid adapter can resolve colors.
     */
    private Context mContext;
    private TypeSelectListener selectListener;

    public void setSelectListener(TypeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public ChestGoodsTypeAdapter(Context context, List<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean specificationsBean) {
        holder.setText(R.id.goods_type_select_item_name, specificationsBean.getSpecificationsName());
        // A fresh grid adapter per bind, fed the group's own list, so a reused row never shows
        // another group's options.
        ChestGoodsTypeSeletGridAdapter typeSeletGridAdapter = new ChestGoodsTypeSeletGridAdapter(mContext, specificationsBean.getList(), R.layout.goods_type_select_item_item);
        ((FillGridView) holder.getView(R.id.goods_type_select_item_gridView)).setAdapter(typeSeletGridAdapter);
    }

    class ChestGoodsTypeSeletGridAdapter extends CommonAdaper<GoodsTypeSelectTypeBean> {

        public ChestGoodsTypeSeletGridAdapter(Context context, List<GoodsTypeSelectTypeBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final GoodsTypeSelectTypeBean goodsTypeSelectTypeBean) {
            holder.setText(R.id.goods_type_select_item_item_name, goodsTypeSelectTypeBean.getName());
            final TextView textView = (TextView) holder.getView(R.id.goods_type_select_item_item_name);
            if (goodsTypeSelectTypeBean.getHaveSelect() == 1) {//不可选
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n_gray);
                // Disabled views do not call their click listener, so these options cannot be
                // picked even though the listener below is still attached.
                textView.setEnabled(false);
            } else {//可选
                // Resets to the plain style first, since reused chips may still carry the red
                // selected look.
                textView.setTextColor(mContext.getResources().getColor(R.color.blackb4b3b3));
                textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n);
                textView.setEnabled(true);
                if (goodsTypeSelectTypeBean.getSelect() == 1) {//已选择
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_f54842));
                    textView.setBackgroundResource(R.drawable.goods_type_select_item_bg);
                } else {//未选择
                    textView.setTextColor(mContext.getResources().getColor(R.color.blackb4b3b3));
                    textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n);
                }
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, taps change nothing: no bean is updated and the grid is
                    // not redrawn.
                    if (selectListener != null) {
                        List<GoodsTypeSelectTypeBean> ls = getData();
                        for (int i = 0; i < ls.size(); i++) {
                            // Options are matched by id; disabled options keep their flag. For
                            // example, with A selected, B disabled and C tapped, A becomes 0, B is
                            // untouched and C becomes 1.
                            if (TextUtils.equals(goodsTypeSelectTypeBean.getId(), ls.get(i).getId())) {
                                ls.get(i).setSelect(1);
                            }else if (ls.get(i).getHaveSelect() == 0) {//可选
                                ls.get(i).setSelect(0);
                            }
                        }
                        // Called after the beans are updated, so the listener sees the new
                        // selection. notifyDataSetChanged then redraws only this group's grid.
                        selectListener.selectListener(goodsTypeSelectTypeBean);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * The host gets the option that was just picked.
     */
    public interface TypeSelectListener {
        void selectListener(GoodsTypeSelectTypeBean goodsTypeSelectTypeBean);
    }

}
