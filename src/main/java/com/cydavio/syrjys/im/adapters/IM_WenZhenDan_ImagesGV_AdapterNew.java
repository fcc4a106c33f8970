/*
 * Fills a grid of pictures through CommonAdaper, loading each entry's URL into the row's image
 * view. It matches IM_WenZhenDan_ImagesGV_Adapter except that images go through
 * ImageLoaderUtils.displayRound.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;

import java.util.List;

public class IM_WenZhenDan_ImagesGV_AdapterNew extends CommonAdaper<IM_MuBan_Details_List_Bean.PicPathBean> {
    /**
     * @param context  上下文对象
     * @param datas    数据
     * @param layoutId item布局Id
     */
    public IM_WenZhenDan_ImagesGV_AdapterNew(Context context, List<IM_MuBan_Details_List_Bean.PicPathBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, IM_MuBan_Details_List_Bean.PicPathBean item) {
        ImageView iv= holder.getView(R.id.item_muban_images_iv);
        // The final 2 is handed to displayRound as given, and the context is the application's,
        // not the constructor's.
        ImageLoaderUtils.displayRound(MyApplication.getContext(),iv,item.getPicPathUrl(),2);
    }

    @Override
    public int getCount() {
        // This and getData only return what CommonAdaper returns.
        return super.getCount();
    }

    @Override
    public List<IM_MuBan_Details_List_Bean.PicPathBean> getData() {
        return super.getData();
    }
}
