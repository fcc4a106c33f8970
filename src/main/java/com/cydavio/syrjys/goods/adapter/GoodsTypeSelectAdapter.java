/*
 * Binds the specification picker. Each outer row is a specification group with its name and a grid
 * of options, drawn by a GoodsTypeSeletGridAdapter that is built for that group's list on every
 * bind. Tapping an option marks it selected within its own group, reports it to the listener set
 * through setSelectListener, and redraws that grid.
 */
package com.cydavio.syrjys.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.goods.bean.GoodsDetailsBean;
import com.cydavio.syrjys.goods.bean.GoodsTypeSelectTypeBean;

import java.util.List;

public class GoodsTypeSelectAdapter extends CommonAdaper<GoodsDetailsBean.SpecificationsBean>{
    private TypeSelectListener selectListener;
    /**
     * Kept from the constructor so the inner grid adapter can read colors.
     */
    private Context mContext;
    public GoodsTypeSelectAdapter(Context context, List<GoodsDetailsBean.SpecificationsBean> data, int layoutId) {
        super(context, data, layoutId);
        this.mContext = context;
    }

    public interface TypeSelectListener{
        void selectListener(GoodsTypeSelectTypeBean goodsTypeSelectTypeBean);
    }

    public void setSelectListener(TypeSelectListener selectListener){
        this.selectListener = selectListener;
    }

    @Override
    public void convert(ViewHolder holder, GoodsDetailsBean.SpecificationsBean item) {
        holder.setText(R.id.goods_type_select_item_name,item.getSpecificationsName());
        GoodsTypeSeletGridAdapter typeSeletGridAdapter = new GoodsTypeSeletGridAdapter(mContext,item.getList(),R.layout.goods_type_select_item_item);
        FillGridView fillGridView = holder.getView(R.id.goods_type_select_item_gridView);
        fillGridView.setAdapter(typeSeletGridAdapter);
    }

    class GoodsTypeSeletGridAdapter extends CommonAdaper<GoodsTypeSelectTypeBean>{

        public GoodsTypeSeletGridAdapter(Context context, List<GoodsTypeSelectTypeBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final GoodsTypeSelectTypeBean item) {
            holder.setText(R.id.goods_type_select_item_item_name,item.getName());
            final TextView textView = holder.getView(R.id.goods_type_select_item_item_name);
            // haveSelect == 1 overrides select: the option gets white text on a grey background
            // and is disabled, so a tap never reaches its click listener.
            if(item.getHaveSelect() == 1){
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n_gray);
                textView.setEnabled(false);
            }else {
                textView.setTextColor(mContext.getResources().getColor(R.color.blackb4b3b3));
                textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n);
                textView.setEnabled(true);
                // Enabled options get red text and the selected background when select is 1, and
                // grey text otherwise.
                if(item.getSelect() == 1){
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_f54842));
                    textView.setBackgroundResource(R.drawable.goods_type_select_item_bg);
                }else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.blackb4b3b3));
                    textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n);
                }
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps change nothing.
                    if(selectListener != null){
                        List<GoodsTypeSelectTypeBean> data = getData();
                        // Every item whose id equals the tapped id, with null matching null, gets
                        // select 1. The others get select 0 only when their haveSelect is 0, so
                        // disabled options keep their flag. For options A, B and C with B
                        // selected, tapping C sets C to 1 and A and B to 0.
                        for (int i = 0; i < data.size(); i++) {
                            if(TextUtils.equals(item.getId(),data.get(i).getId())){
                                data.get(i).setSelect(1);
                            }else {
                                if(data.get(i).getHaveSelect() ==0){
                                    data.get(i).setSelect(0);
                                }
                            }
                        }
                        // The listener runs before the redraw. Only this group's grid is redrawn,
                        // so the selections in other groups stay as they are.
                        selectListener.selectListener(item);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
