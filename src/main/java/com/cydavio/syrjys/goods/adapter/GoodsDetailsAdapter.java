/*
 * Binds product review rows: reviewer photo, review text, name, time and a five-star rating.
 * convert gathers the five star views in order into a fresh list. initStar passes that list with
 * the review level to setImageStar, which paints the rating.
 */
package com.cydavio.syrjys.goods.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.goods.bean.GoodsDetailsEvaBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsAdapter extends CommonAdaper<GoodsDetailsEvaBean> {
    public GoodsDetailsAdapter(Context context, List<GoodsDetailsEvaBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, GoodsDetailsEvaBean item) {
        ImageView imageView = holder.getView(R.id.goods_details_image);
        ImageLoaderUtils.display(context,imageView,item.getPhoto(),R.drawable.default_head_image);
       holder.setText(R.id.goods_details_item_content,item.getEvaluate_note()).setText(R.id.goods_details_item_name,item.getRealName()).setText(R.id.goods_details_item_time,item.getTime());

        ImageView start1,start2,start3,start4,start5;
        start1 = holder.getView(R.id.goods_details_item_start1);
        start2 = holder.getView(R.id.goods_details_item_start2);
        start3 = holder.getView(R.id.goods_details_item_start3);
        start4 = holder.getView(R.id.goods_details_item_start4);
        start5 = holder.getView(R.id.goods_details_item_start5);
        List<ImageView> imglist = new ArrayList<>();
        this.initStar(imglist,start1,start2,start3,start4,start5,item.getEvaluateLevel());
    }

    /**
     * The order of the adds fixes the star positions: index 0 is the leftmost star, and
     * setImageStar fills it first.
     */
    private void initStar(List<ImageView> imglist, ImageView start1, ImageView start2, ImageView start3, ImageView start4, ImageView start5,int num) {
        imglist.add(start1);
        imglist.add(start2);
        imglist.add(start3);
        imglist.add(start4);
        imglist.add(start5);
        setImageStar(num,imglist);
    }

    /**
     * Every star is first reset to empty, so nothing from an earlier bind survives; then the first
     * checNum stars are checked. Level 3 checks stars 1 to 3 and leaves 4 and 5 empty. Level 0 or
     * less checks none. A level above 5 throws IndexOutOfBoundsException at get(5).
     */
    private void setImageStar(int checNum, List<ImageView> imgList) {
        for (int i = 0; i < 5; i++) {
            imgList.get(i).setImageResource(R.drawable.evalua_star);
        }
        for (int i = 1; i <= checNum; i++) {
            imgList.get(i-1).setImageResource(R.drawable.evalua_starchecked);
        }
    }
}
