/*
 * Banner page holder that creates one center-cropped ImageView on a white background and, on each
 * update, loads the banner's image URL through GlideApp. It shows a default drawable when loading
 * fails or when the URL is null or empty.
 */
package com.cydavio.syrjys.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.bean.GoodsDetailsBean;

public class LocalImageHolderView implements Holder<GoodsDetailsBean.BannerBean> {
    private ImageView imageView;
    private Context context;
    @Override
    public View createView(Context context) {
        this.context = context;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.parseColor("#ffffff"));
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, GoodsDetailsBean.BannerBean data) {
        // createView must run before this, because imageView is assigned only there.
        String image = data.getImg();
        if (image != null && image.length() > 0) {
            GlideApp.with(context)
                    .load(image)
                    .error(R.drawable.club_class_default_img)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(R.drawable.club_class_default_img)
                    .into(imageView);
        }
    }
}
