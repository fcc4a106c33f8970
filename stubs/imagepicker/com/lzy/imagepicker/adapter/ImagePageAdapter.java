/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker): the pages of a photo preview pager,
 * one zoomable PhotoView per image, loaded through the picker's image loader. A tap on a photo
 * calls the PhotoViewClickListener, a long press the PhotoViewLongClickListener.
 */
package com.lzy.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePageAdapter extends PagerAdapter {
    private final Context context;
    private final List<ImageItem> images;
    private PhotoViewClickListener listener;
    private PhotoViewLongClickListener longClickListener;

    public interface PhotoViewClickListener {
        void OnPhotoTapListener(View view, float v, float v1);
    }

    public interface PhotoViewLongClickListener {
        void onOnLongClickListener(View view, ImageItem imageItem);
    }

    public ImagePageAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images == null ? new ArrayList<ImageItem>() : images;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    public void setLongClickListener(PhotoViewLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageItem item = images.get(position);
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setMaximumScale(6);
        if (ImagePicker.getInstance().getImageLoader() != null) {
            ImagePicker.getInstance().getImageLoader().displayImageContent(context, item.path, photoView);
        }
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(android.widget.ImageView view, float x, float y) {
                if (listener != null) {
                    listener.OnPhotoTapListener(view, x, y);
                }
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onOnLongClickListener(v, item);
                    return true;
                }
                return false;
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
