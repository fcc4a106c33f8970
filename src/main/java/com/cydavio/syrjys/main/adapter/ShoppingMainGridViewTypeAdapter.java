/*
 * Fills a GridView with goods categories, each cell showing the category name and its picture
 * cropped to a circle. getCount, getItem and getView all index the list passed to the constructor.
 */
package com.cydavio.syrjys.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.bean.ShoppingMainTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMainGridViewTypeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the one it is given.
     */
    List<ShoppingMainTypeBean.GoodsTypesBean> goodsTypesBeanList = new ArrayList<>();

    public ShoppingMainGridViewTypeAdapter(Context context, List<ShoppingMainTypeBean.GoodsTypesBean> data) {
        this.goodsTypesBeanList = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return goodsTypesBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsTypesBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to a category only while the list order is
        // unchanged.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on each call; convertView is not reused.
        View item = LayoutInflater.from(mContext).inflate(R.layout.goods_right_grid_item, null);
        TextView gridItemName = (TextView) item.findViewById(R.id.right_grid_item_name);
        ImageView gridItemImage = (ImageView) item.findViewById(R.id.right_grid_item_image);

        final ShoppingMainTypeBean.GoodsTypesBean bean = goodsTypesBeanList.get(position);
        gridItemName.setText(bean.getName());
        String imagePath = bean.getPicture();
        // R.drawable.default_png is the fallback picture for the circular image.
        ImageLoaderUtils.displayCircle(mContext, gridItemImage, imagePath, R.drawable.default_png);

        return item;
    }
}
