/*
 * Fills a grid of pictures. The CommonAdaper base is given the entries and the row layout id, and
 * it calls convert with a holder and one entry; convert loads that entry's URL into the row's
 * image view.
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

public class IM_WenZhenDan_ImagesGV_Adapter extends CommonAdaper<IM_MuBan_Details_List_Bean.PicPathBean> {
    /**
     * @param context  上下文对象
     * @param datas    数据
     * @param layoutId item布局Id
     */
    public IM_WenZhenDan_ImagesGV_Adapter(Context context, List<IM_MuBan_Details_List_Bean.PicPathBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, IM_MuBan_Details_List_Bean.PicPathBean item) {
        ImageView iv= holder.getView(R.id.item_muban_images_iv);
        // Loads with the application context from MyApplication, not with the context passed to
        // the constructor.
        ImageLoaderUtils.display(MyApplication.getContext(),iv,item.getPicPathUrl());
    }
}
