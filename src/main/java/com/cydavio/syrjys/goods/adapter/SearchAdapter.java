/*
 * Binds search results to product rows, showing badges, a price, an image and a sold-out overlay,
 * and opens the product detail screen when a row is tapped. Badges are TextViews built by
 * getTextView and added to a LinearLayout that is emptied on every bind. The detail screen
 * receives the product id under "goodsIds".
 */
package com.cydavio.syrjys.goods.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.bean.SearchBean;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchBean.DataBean> {

    public SearchAdapter(int layId, List<SearchBean.DataBean> datas) {
        super(layId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchBean.DataBean item) {

        LinearLayout llType = helper.getView(R.id.lable_layout);
        // Rows are recycled, so the badge container must be emptied first; without this, badges
        // from earlier items would pile up.
        llType.removeAllViews();

        // An IsProprietary value of exactly 1 puts a "自营" badge ahead of any label badges.
        if (item.getIsProprietary() == 1) {
            llType.addView(getTextView("自营"));
        }
        //判断标签数据是否为空
        String label = item.getLabel();
        if (!TextUtils.isEmpty(label)) {
            //判断是否是多个标签
            if (!label.contains(",")) {
                llType.addView(getTextView(label));
            } else {
                String[] split = label.split(",");
                for (int i = 0; i < split.length; i++) {
                    llType.addView(getTextView(split[i]));
                }
            }
        }

        String price = "";
        // The activity price wins unless it is null, "0" or empty. For example, an activity price
        // of "0" with an original price of "99" shows "￥ 99".
        if (item.getActivityPrice() == null || "0".equals(item.getActivityPrice()) || "".equals(item.getActivityPrice())) {
            price = item.getOriginalPrice();
        } else {
            price = "" + item.getActivityPrice();
        }

        helper.setText(R.id.search_item_name, item.getName())
                .setText(R.id.search_item_price, "￥ " + price);
        //图片
        ImageView imageView = helper.getView(R.id.search_item_image);
        ImageLoaderUtils.display(mContext, imageView, item.getPicture(), R.drawable.default_png);
        View finishView = helper.getView(R.id.search_item_finish_layout);
        // A stock of zero or less shows the sold-out overlay. The else branch hides it again so a
        // recycled row does not keep it.
        if (item.getStock() <= 0) {
            finishView.setVisibility(View.VISIBLE);
        } else {
            finishView.setVisibility(View.GONE);
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsIds", item.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Builds one badge. The margins are in pixels (left 6, top 10, right 10, bottom 0), and
     * setTextSize(12) is read as 12sp.
     */
    private TextView getTextView(String keyword) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(6,10,10,0);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(params);
        textView.setText(keyword);
        textView.setTextSize(12);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_f54842));
        textView.setBackgroundResource(R.drawable.goods_type_select_item_bg1);
        return textView;
    }
}
