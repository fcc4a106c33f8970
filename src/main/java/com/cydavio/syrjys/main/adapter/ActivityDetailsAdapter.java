/*
 * Binds one goods entry of an activity-details list into a row with a strip of tag labels, the
 * name, the original price, a picture, and a tap that opens the goods detail screen. convert fills
 * the row from a GoodsBean and calls getTextView once for each tag, so the tag strip is rebuilt on
 * every bind.
 */
package com.cydavio.syrjys.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.cydavio.syrjys.main.bean.ActivityDetailsBean;

import java.util.List;

public class ActivityDetailsAdapter extends CommonAdaper<ActivityDetailsBean.GoodsBean> {

    public ActivityDetailsAdapter(Context context, List<ActivityDetailsBean.GoodsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ActivityDetailsBean.GoodsBean goodsBean) {
        final LinearLayout layout = (LinearLayout) holder.getView(R.id.lable_layout);
        // Clearing first stops tags from an earlier bind of the same row view from staying next to
        // the new ones.
        layout.removeAllViews();
        // A proprietary flag of exactly 1 adds the fixed self-operated tag ahead of any label
        // tags.
        if (goodsBean.getIsProprietary() == 1){
            layout.addView(getTextView("自营"));
        }
        String label = goodsBean.getLabel();
        if (!TextUtils.isEmpty(label)){
            // The label is a comma-separated list: "new,hot" splits into two tags, while "new"
            // with no comma becomes one tag.
            if (!label.contains(",")){
                layout.addView(getTextView(label));
            }else {
                String[] split = label.split(",");
                for (int i= 0;i< split.length;i++){
                    layout.addView(getTextView(split[i]));
                }
            }
        }
        holder.setText(R.id.activity_details_item_name, goodsBean.getName())
                .setText(R.id.activity_details_item_price, "￥ " + goodsBean.getOriginalPrice());
        ImageLoaderUtils.display(context, (ImageView) holder.getView(R.id.activity_details_item_image), goodsBean.getPicture(), R.drawable.default_png);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                // The goods id travels under the "goodsIds" extra key, which the detail screen
                // must read with the same key.
                intent.putExtra("goodsIds", goodsBean.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 创建textview
     */
    private TextView getTextView(String s){
        // Each tag is a wrap-content TextView in small red text on a tag background, with pixel
        // margins of 6 left, 10 top, 10 right and 0 below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(6, 10, 10, 0);
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setText(s);
        textView.setTextSize(12f);
        textView.setTextColor(context.getResources().getColor(R.color.color_f54842));
        textView.setBackgroundResource(R.drawable.goods_type_select_item_bg1);
        return textView;
    }
}
