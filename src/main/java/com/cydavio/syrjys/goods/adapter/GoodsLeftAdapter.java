/*
 * Binds the left-hand category list. Each GoodsTypesBean row shows its name, styled by its select
 * and bottonSelect flags. Taps are forwarded to a listener that the owner registers with
 * setLeftItemListener.
 */
package com.cydavio.syrjys.goods.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.bean.ShoppingMainTypeBean;

import java.util.List;

public class GoodsLeftAdapter extends BaseQuickAdapter<ShoppingMainTypeBean.GoodsTypesBean> {

    /**
     * Null until it is set, and taps are dropped while it is null.
     */
    private OnLeftItemClickListener leftItemListener;

    public GoodsLeftAdapter(int layoutResId, List<ShoppingMainTypeBean.GoodsTypesBean> data) {
        super(layoutResId, data);
    }

    public interface OnLeftItemClickListener{
        void leftItemClickListener(ShoppingMainTypeBean.GoodsTypesBean name);
    }

    public void setLeftItemListener(OnLeftItemClickListener leftItemListener){
        this.leftItemListener = leftItemListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShoppingMainTypeBean.GoodsTypesBean item) {
        TextView name = helper.getView(R.id.goods_left_item_text);
        View topLine = helper.getView(R.id.goods_left_item_line);
        View bottomLine = helper.getView(R.id.goods_left_item_bottom_line);
        name.setText(item.getName());
        // Only select == 1 gives the white bold look; any other value, including 0, gives the grey
        // normal look. The adapter never changes the flag itself, so the highlight moves only when
        // the beans are updated and the list is rebound.
        if(item.getSelect()==1){
            name.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            name.setBackgroundColor(mContext.getResources().getColor(R.color.color_f4f5f7));
            name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // bottonSelect == 1 hides the bottom divider and any other value shows it. The top line
        // view is fetched but left as it is.
        if (item.getBottonSelect() == 1){
            bottomLine.setVisibility(View.GONE);
        }else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftItemListener!=null){
                    leftItemListener.leftItemClickListener(item);
                }
            }
        });
    }
}
