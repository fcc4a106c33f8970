/*
 * Binds full review list rows through BaseQuickAdapter. Each row shows the reviewer photo,
 * specification, text, name and time, plus a five-star rating, comma-separated tags in a flow
 * layout and comma-separated picture URLs in a grid. convert does all of this per row. initStar
 * and setImageStar paint the stars, and initTagFlowLayout fills the tags. The inner GridAdapter
 * shows the pictures and, when one is tapped, opens PhotoActivity with the review's whole URL
 * list.
 */
package com.cydavio.syrjys.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonutils.DisplayUtil;
import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.bean.GoodsDetailsEvaBean;
import com.cydavio.syrjys.order.bean.PhotoBean;
import com.cydavio.syrjys.order.ui.PhotoActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GoodsEvaluateListAdapter extends BaseQuickAdapter<GoodsDetailsEvaBean> {
    public GoodsEvaluateListAdapter(int layoutResId, List<GoodsDetailsEvaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailsEvaBean item) {
        ImageView imageView = helper.getView(R.id.goods_evaluate_list_item_image);
        TextView goodsLeiBieTextview = helper.getView(R.id.goods_evaluate_list_item_leibie_tv);
        goodsLeiBieTextview.setText(item.getSpecifications());

        ImageLoaderUtils.display(mContext,imageView,item.getPhoto(),R.drawable.default_head_image);
        helper.setText(R.id.goods_evaluate_list_item_item_content,item.getEvaluate_note()).setText(R.id.goods_evaluate_list_item_item_name,item.getRealName()).setText(R.id.goods_evaluate_list_item_item_time,item.getTime());


        ImageView start1,start2,start3,start4,start5;
        start1 = helper.getView(R.id.goods_evaluate_list_item_item_start1);
        start2 = helper.getView(R.id.goods_evaluate_list_item_item_start2);
        start3 = helper.getView(R.id.goods_evaluate_list_item_item_start3);
        start4 = helper.getView(R.id.goods_evaluate_list_item_item_start4);
        start5 = helper.getView(R.id.goods_evaluate_list_item_item_start5);
        List<ImageView> imglist = new ArrayList<>();
        // Same star painting as in the detail adapter: the list order fixes the stars from left to
        // right.
        this.initStar(imglist,start1,start2,start3,start4,start5,item.getEvaluateLevel());

        TagFlowLayout tagFlowLayout = helper.getView(R.id.id_flowlayout);

        List<String> list = new ArrayList<>();
        // Tags come from evalName split on commas, so "good,fast" gives two tags, and a null or
        // empty evalName hides the layout. A string of only commas passes this check but splits to
        // no parts, and initTagFlowLayout then sets no adapter.
        if (!TextUtils.isEmpty(item.getEvalName())) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            String[] split = item.getEvalName().split(",");
            for (int i = 0; i < split.length; i++) {
                list.add(split[i]);
            }
            this.initTagFlowLayout(tagFlowLayout,list);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        FillGridView fillGridView = helper.getView(R.id.goods_evaluate_list_item_item_FillGridView);
        // Clearing the adapter first means a row with no pictures shows no grid content left over
        // from an earlier bind.
        fillGridView.setAdapter(null);
        String pic = item.getPic();
        if (!TextUtils.isEmpty(pic)) {
            String[] split = pic.split(",");
            // This check matters because split drops trailing empty strings: pic "," splits to
            // length 0, while "a.jpg,b.jpg" gives two URLs.
            if (split.length > 0) {
                List<String> strlist = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    strlist.add(split[i]);
                }
                GridAdapter gridAdapter = new GridAdapter(strlist);
                fillGridView.setAdapter(gridAdapter);
            }
        }
    }

    /**
     * Does nothing for a null or empty list, so the layout keeps whatever adapter it already had.
     */
    private void initTagFlowLayout(TagFlowLayout mFlowLayout, List<String> strlist) {
        if (strlist != null && strlist.size() > 0) {
            TagAdapter tagAdapter = new TagAdapter<String>(strlist) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflates with attachToRoot false so the flow layout adds the tag view
                    // itself. Each tag gets a fixed red text color and the tag background.
                    TextView tv = (TextView) mLayoutInflater.inflate(
                            R.layout.my_info_tag_view,
                            mFlowLayout, false);

                    tv.setText(s);
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_f54842));
                    tv.setBackgroundResource(R.drawable.my_info_tag_item_bg);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        }
    }

    private void initStar(List<ImageView> imglist, ImageView start1, ImageView start2, ImageView start3, ImageView start4, ImageView start5, int num) {
        imglist.add(start1);
        imglist.add(start2);
        imglist.add(start3);
        imglist.add(start4);
        imglist.add(start5);
        setImageStar(num,imglist);
    }

    /**
     * Resets all five stars to empty before checking the first checNum. Level 4 shows four checked
     * stars and one empty, and a level above 5 throws IndexOutOfBoundsException.
     */
    private void setImageStar(int checNum, List<ImageView> imgList) {
        for (int i = 0; i < 5; i++) {
            imgList.get(i).setImageResource(R.drawable.evalua_star);
        }
        for (int i = 1; i <= checNum; i++) {
            imgList.get(i-1).setImageResource(R.drawable.evalua_starchecked);
        }
    }

    /**
     * Grid of review pictures that holds, by reference, the URL list built in convert.
     */
    class GridAdapter extends BaseAdapter {
        List<String> stringList = new ArrayList<>();

        public GridAdapter(List<String> stringList) {
            this.stringList = stringList;
        }

        @Override
        public int getCount() {
            return stringList.size();
        }

        @Override
        public Object getItem(int i) {
            return stringList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new view is inflated on every call and the view argument is ignored; it is not
            // attached to the grid until it is returned.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_evaluate_list_grid_item, null);
            ImageView headImage = convertView.findViewById(R.id.goods_evaluate_list_grid_item_image);
            String url = stringList.get(position);
            // A null or empty URL shows the local default image. Otherwise default_png serves as
            // both the placeholder and the error image.
            if(url != null && url.length() > 0){
                GlideApp.with(mContext).load(url)
                        .placeholder(R.drawable.default_png)
                        .error(R.drawable.default_png)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(headImage);
            }else{
                //加载本地图片
                GlideApp.with(mContext).load(R.drawable.default_png)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(headImage);
            }

            // Each cell is square, with a side of one third of the screen width after subtracting
            // 20 px and two 5 dp gaps. With width 1080 and dip2px(5) returning 15, the side is
            // (1080 - 20 - 30) / 3 = 343 by integer division.
            int width = (DisplayUtil.getScreenWidth(mContext) - 20 - 2 * DisplayUtil.dip2px(5)) / 3;
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, width);
            convertView.setLayoutParams(param);

            // Tapping any cell passes every URL of this review as PhotoBean entries under list,
            // plus the tapped position under ID.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);

                    LinkedList<PhotoBean> list = new LinkedList<>();
                    for (int i = 0; i < stringList.size(); i++) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setUrl(stringList.get(i));
                        list.add(photoBean);
                    }
                    intent.putExtra("list",list);
                    intent.putExtra("ID",position);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
