/*
 * Binds the right-hand panel. Each GoodsRightBean row has a type name and a goods string, which
 * convert parses into GoodsBean items and shows in a grid through the inner GridAdapter. Tapping a
 * grid cell opens GoodsSearchActivity with that item's id and name.
 */
package com.cydavio.syrjys.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.bean.GoodsBean;
import com.cydavio.syrjys.goods.bean.GoodsRightBean;
import com.cydavio.syrjys.goods.ui.GoodsSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsRightAdapter extends BaseQuickAdapter<GoodsRightBean> {

    public GoodsRightAdapter(int layoutResId, List<GoodsRightBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsRightBean item) {
        // A fresh list and a fresh GridAdapter are built on every bind, so no rows share them.
        List<GoodsBean> goodsBeans = new ArrayList<>();
        // goods holds items separated by "&", each "id,name,image". Example: "1,A,a.png&2,B,b.png"
        // gives two goods. An item with fewer than three comma fields throws
        // ArrayIndexOutOfBoundsException; "3,C," keeps an empty image, since split keeps trailing
        // empty fields.
        String[] split = item.getGoods().split("&");

        for(int i = 0;i<split.length;i++){
            // Field 0 becomes the id, field 1 the name and field 2 the image, and any fields after
            // the third are ignored. Items keep their order in the string.
            String[] split1 = split[i].split(",", -1);
            GoodsBean goodsBean = new GoodsBean();
            goodsBean.setId(split1[0]);
            goodsBean.setName(split1[1]);
            goodsBean.setImage(split1[2]);
            goodsBeans.add(goodsBean);
        }

        TextView goodsName = helper.getView(R.id.title_name);
        GridAdapter adapter = new GridAdapter(goodsBeans);
        FillGridView fillGridView = helper.getView(R.id.right_grid_view);
        fillGridView.setAdapter(adapter);
        goodsName.setText(item.getTypeName());
    }

    /**
     * Holds the parsed list by reference. The count and the items come straight from that list,
     * and each item's id is its position.
     */
    class GridAdapter extends BaseAdapter{

        List<GoodsBean> goodsBeanList = new ArrayList<>();

        public GridAdapter(List<GoodsBean> goodsBeanList) {
            this.goodsBeanList = goodsBeanList;
        }

        @Override
        public int getCount() {
            return goodsBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return goodsBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates a new cell with no parent on each call and does not reuse the view
            // argument.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_right_grid_item,null);
            TextView goodsName = convertView.findViewById(R.id.right_grid_item_name);
            ImageView goodsImage = convertView.findViewById(R.id.right_grid_item_image);
            final GoodsBean goodsBean = goodsBeanList.get(position);
            goodsName.setText(goodsBean.getName());

            String image = goodsBean.getImage();
            // A null or empty image, such as the one from "3,C,", loads the local default.
            // Otherwise default_png is shown while loading and on error.
            if(image != null && image.length() > 0){
                //加载网络图片
                GlideApp.with(mContext).load(image)
                        .placeholder(R.drawable.default_png)
                        .error(R.drawable.default_png)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(goodsImage);
            }else{
                //加载本地图片
                GlideApp.with(mContext).load(R.drawable.default_png)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(goodsImage);
            }

            // goodsBean is final, so the listener captures this cell's item. The item's id goes
            // out as goodsTypeId, its name as goodsName, and the string GoodsRightAdapter as TAG.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsSearchActivity.class);
                    intent.putExtra("goodsTypeId",goodsBean.getId());
                    intent.putExtra("goodsName",goodsBean.getName());
                    intent.putExtra("TAG","GoodsRightAdapter");
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
