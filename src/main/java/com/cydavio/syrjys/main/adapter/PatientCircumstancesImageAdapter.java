/*
 * Feeds a ViewPager with one zoomable photo page per image entry. instantiateItem inflates a page
 * and loads the entry's picture URL into its PhotoView through the ImagePicker instance's image
 * loader. It also forwards taps to an optional listener and adds the page to the container, and
 * destroyItem removes it again. The page view itself is the key object, so isViewFromObject
 * compares by identity.
 */
package com.cydavio.syrjys.main.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.bean.QuerySpecialTestDetailHistory;
import com.lzy.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class PatientCircumstancesImageAdapter extends PagerAdapter {
    private List<QuerySpecialTestDetailHistory.ImageList> images = new ArrayList<>();
    private Activity mActivity;
    private ImagePicker imagePicker;
    private int screenWidth,screenHeight;
    /**
     * Set through setPhotoViewClickListener; while it is null, taps on a photo are ignored.
     */
    public PhotoViewClickListener listener;

    public PatientCircumstancesImageAdapter(Activity mActivity, List<QuerySpecialTestDetailHistory.ImageList> images) {
        this.mActivity = mActivity;
        this.images = images;
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        imagePicker = ImagePicker.getInstance();
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged for the pager to show it.
     */
    public void setData(List<QuerySpecialTestDetailHistory.ImageList> images) {
        this.images = images;
    }

    public void setPhotoViewClickListener (PhotoViewClickListener listener){
        this.listener = listener;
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
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_photoview_linearlayout, container,false);
        PhotoView imageView = view.findViewById(R.id.iv_pv);
        // Lets the user zoom a photo up to a scale of 6.
        imageView.setMaximumScale(6);
        QuerySpecialTestDetailHistory.ImageList image = images.get(position);
        imagePicker.getImageLoader().displayImageHeight(mActivity, image.getPicPathUrl(), imageView);

        imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (listener!=null)listener.OnPhotoTapListener(view,x,y);
            }
        });
        container.addView(view);
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager destroy and rebuild all pages on
        // each notifyDataSetChanged, so new data from setData does not stay on stale pages.
        return POSITION_NONE;
    }

    public interface PhotoViewClickListener {
        void OnPhotoTapListener(View view, float v, float v1);
    }

}
