/*
 * Binds each PayGoodsBean row of the order confirmation list, showing its name, price, quantity,
 * description, specification and picture.
 */
package com.cydavio.syrjys.goods.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.goods.bean.PayGoodsBean;

import java.util.List;

public class ConfrimOrderAdapter extends CommonAdaper<PayGoodsBean>{


    public ConfrimOrderAdapter(Context context, List<PayGoodsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, PayGoodsBean item) {
       // The setters chain on the holder. Price gets a ￥ prefix and quantity a × prefix, so price
       // 12.5 and buy count 3 show as ￥12.5 and × 3.
       holder.setText(R.id.confrim_order_item_name,item.getName()).setText(R.id.confrim_order_item_price,"￥"+item.getPrice())
               .setText(R.id.confrim_order_item_num,"× "+item.getBuyCount()).setText(R.id.confrim_order_item_des,item.getDescription())
               .setText(R.id.confrim_order_item_spe,item.getSpecifications());
        ImageView imageView = holder.getView(R.id.confrim_order_item_image);
        // default_png is the resource handed to the loader alongside the picture URL.
        ImageLoaderUtils.display(context,imageView,item.getPicture(),R.drawable.default_png);
    }
}
