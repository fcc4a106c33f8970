/*
 * Binds each hot-topic item to a list row. The title goes into the text view and the icon URL is
 * loaded into the image view. A click on the row passes the item's id and title back to the chat
 * activity, which is shared by every row and set once through setActivity.
 */
package com.cydavio.syrjys.im.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.ui.HotBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;

import java.util.List;

/**
 * setActivity must be called before any item is clicked, because the click handler calls into
 * imChatActivity.
 */
class HotAdapter extends BaseQuickAdapter<HotBean.ListBean> {
    private IMChatActivity imChatActivity;

    public HotAdapter(int layoutResId, List<HotBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HotBean.ListBean hotBean) {
        TextView textView = ((TextView) helper.getView(R.id.hot_text));
        textView.setText(hotBean.getTitle());

        ImageView imageView = ((ImageView) helper.getView(R.id.iv_hot));
        ImageLoaderUtils.display(mContext, imageView, hotBean.getIconUrl());

        // A new listener is made on each bind and captures this item, so a reused row reports the
        // item it was last bound to.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imChatActivity.hotItemClick(hotBean.getId(),hotBean.getTitle());
            }
        });
    }
    public void setActivity(IMChatActivity activity){
        imChatActivity=activity;
    }
}
