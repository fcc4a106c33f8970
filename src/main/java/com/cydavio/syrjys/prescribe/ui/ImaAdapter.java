/*
 * Shows a list of image URL strings, one per R.id.pic_item view. A tap on any image goes to the
 * single registered onImaClick callback, which is given no position or URL.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;

import java.util.List;

public class ImaAdapter extends BaseQuickAdapter<String> {
    /**
     * Must be set through setOnImaClick before any image is tapped, because the click handler
     * calls it directly.
     */
    public onImaClick onImaClick;
    public ImaAdapter(int layoutResId, List data, Activity activity) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        ImageView imageView=baseViewHolder.getView(R.id.pic_item);
        ImageLoaderUtils.display(mContext,imageView,s);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImaClick.onClick();
            }
        });

    }
    public interface onImaClick{
        void onClick();
    }
public void setOnImaClick(onImaClick onImaClick){
        this.onImaClick=onImaClick;
}
}
