/*
 * Binds one purchasable goods item per row of a CommonAdaper list: name, price with a yuan sign
 * and a rounded picture. It first empties the row's label container. Tapping the row starts
 * GoodsDetailsActivity with the goods id as the "goodsIds" extra. getTextView builds a styled
 * label view from a string.
 */
package com.cydavio.syrjys.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ClubAricleDetilBean;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;

import java.util.List;

public class AricleDetailsAdapter extends CommonAdaper<ClubAricleDetilBean.GoodsBean> {


    public AricleDetailsAdapter(Context context, List<ClubAricleDetilBean.GoodsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ClubAricleDetilBean.GoodsBean goodsBean) {
        LinearLayout layout = holder.getView(R.id.aricle_lable_layout);
        // Rows are reused, so the label layout is cleared to drop child views left from an earlier
        // item.
        layout.removeAllViews();
        holder.setText(R.id.aricle_details_item_name, goodsBean.getName())
                .setText(R.id.aricle_details_item_price, "￥ " + goodsBean.getOriginalPrice());
        // club_default_img is the placeholder drawable passed to the loader.
        ImageLoaderUtils.displayRounddiy(context, (ImageView) holder.getView(R.id.aricle_details_item_image), goodsBean.getPicture(), 5, R.drawable.club_default_img);
        // A new listener is set on every bind, so the click always captures the goodsBean now
        // shown, not one from an earlier binding.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("goodsIds", goodsBean.getId());
                context.startActivity(intent);
            }
        });
    }

    private TextView getTextView(String title) {
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);//设置SIZE
        // Margins here are in pixels: none on the left or bottom, 4 on top and 10 on the right.
        ps.setMargins(0, 4, 10, 0);
        TextView textView = new TextView(context);
        textView.setLayoutParams(ps);//将参数设置给tv
        textView.setText(title);
        textView.setTextColor(context.getResources().getColor(R.color.color_f54842));
        textView.setBackgroundResource(R.drawable.goods_type_select_item_bg1);
        return textView;
    }
}
