/*
 * Binds one ReturnsListBean to an inner row of the returns list: an image plus five text values,
 * each placed in a view the holder finds by id. ReturnsAdapter creates one of these adapters per
 * outer row, fed with that row's nested list.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.personal.bean.ReturnsListBean;

import java.util.List;

public class ReturunsListAdapter extends CommonAdaper<ReturnsListBean> {
    public ReturunsListAdapter(Context context, List<ReturnsListBean> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ReturnsListBean item) {
        ImageView imageView = holder.getView(R.id.item_returuns_image);
        TextView tv_name = holder.getView(R.id.item_returuns_name);
        TextView tv_zhicheng = holder.getView(R.id.item_returuns_zhicheng);
        TextView tv_count = holder.getView(R.id.item_returuns_count);
        TextView tv_money = holder.getView(R.id.item_returuns_money);
        TextView tv_fangan = holder.getView(R.id.item_returuns_fangan);

        // ImageLoaderUtils does the loading, with the list_no_data_image drawable resource passed
        // alongside the bean's image value.
        ImageLoaderUtils.display(context,imageView,item.getImageView(),R.drawable.list_no_data_image);
        tv_name.setText(item.getName());
        // getZhiwei feeds the view with id item_returuns_zhicheng; the two names differ, but this
        // is the pairing the row uses.
        tv_zhicheng.setText(item.getZhiwei());
        tv_count.setText(item.getCount());
        tv_money.setText(item.getMoney());
        tv_fangan.setText(item.getFangan());

    }
}
