/*
 * Each banner page gets one holder: createView builds its ImageView and returns it, and UpdateUI,
 * called afterwards, loads the bean's image into that same view, so UpdateUI depends on createView
 * having run first.
 */
package com.cydavio.syrjys.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;

/**
 * Banner page holder for the home, personal and goods banners: one ImageView per page showing the
 * banner's image, the default picture while it loads or when it has none.
 */
public class LocalImageHolderView1 implements Holder<ShoppingMainBannerBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // CENTER_CROP fills the page and cuts off the edges of images with a different aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ShoppingMainBannerBean data) {
        // data must not be null here.
        ImageLoaderUtils.display(context, imageView, data.getImageUrl(), R.drawable.default_png);
    }
}
