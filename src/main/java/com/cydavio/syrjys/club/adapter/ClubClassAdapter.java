/*
 * Binds each ClubClassBean to a cell with its type name, a rounded cover image with a default
 * drawable, and its article count. Cell clicks are forwarded, with the view and the bean, to
 * classItemOnClickListener.
 */
package com.cydavio.syrjys.club.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ClubClassBean;

import java.util.List;

/**
 * 资讯类型总列表适配器
 */
public class ClubClassAdapter extends BaseQuickAdapter<ClubClassBean> {

    private classItemOnClickListener listener;

    public void setListener(classItemOnClickListener listener) {
        this.listener = listener;
    }

    public ClubClassAdapter(int layoutResId, List<ClubClassBean> data) {
        super(layoutResId, data);
    }

    public ClubClassAdapter(List<ClubClassBean> data) {
        super(data);
    }

    public ClubClassAdapter(View contentView, List<ClubClassBean> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClubClassBean classlistBean) {
        TextView titleTv = holder.getView(R.id.club_class_title_tv);
        titleTv.setText(classlistBean.getTypeName() == null ? "" : classlistBean.getTypeName());
        ImageView imageView = holder.getView(R.id.club_class_img_imgview);
        ImageLoaderUtils.displayRounddiy(mContext, imageView,classlistBean.getImgUrl(),10, R.drawable.club_class_default_img);
        TextView readTv = holder.getView(R.id.club_class_readnum);
        // The count is shown after a fixed label, for example "文章 12" for a count of 12.
        readTv.setText("文章 "+classlistBean.getNum());
        // A click handler is attached only if a listener is already set at bind time. Setting one
        // later affects only cells bound after that.
        if (listener != null) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemOnClickListener(v, classlistBean);
                }
            });

        }

    }

    public interface classItemOnClickListener {
        void itemOnClickListener(View view, ClubClassBean bean);
    }
}
