/*
 * Pages through a list of ImageItem entries, each shown in a zoomable PhotoView that starts with
 * the thumbnail. For each page, a background thread asks the picker's image loader for a cached
 * full image. If the image is cached, it is shown and the size label is hidden; otherwise the
 * label shows the file size, taken from the item or fetched through an OkGo request. Tapping the
 * label loads the full preview, and tapping the download icon checks storage permissions, makes
 * sure the full image is loaded, then hands the item to the long-click listener. Photo taps go to
 * the click listener.
 */
package com.lzy.imagepicker.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.permissions.ImagePermissionListener;
import com.lzy.imagepicker.permissions.ImagePermissionsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;

public class ImageDownAdapter extends PagerAdapter {
    /**
     * This must be an Activity whenever the download icon is tapped without storage permissions,
     * because the permission request casts it.
     */
    private Context mActivity;
    private int screenWidth;
    private int screenHeight;
    /**
     * The list is held by reference and replaced by the constructor and setData; getCount and
     * instantiateItem read it directly.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    private ImagePicker imagePicker;
    public PhotoViewClickListener listener;
    public PhotoViewLongClickListener longClickListener;

    public ImageDownAdapter(Context activity, ArrayList<ImageItem> images) {
        this.mActivity = activity;
        this.images = images;
        // Screen size is captured once here and passed to every full-preview load.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        imagePicker = ImagePicker.getInstance();
    }

    /**
     * This only swaps the list, so the caller must call notifyDataSetChanged. getItemPosition then
     * forces every page to be rebuilt from the new list.
     */
    public void setData(ArrayList<ImageItem> images) {
        this.images = images;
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
        // The view is inflated without attaching because the adapter adds it to the container
        // itself at the end, as ViewPager expects from instantiateItem.
        View item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_down_pager_layout, container, false);
        final PhotoView photoView = item.findViewById(R.id.iv_pv);
        // Zoom is allowed up to six times the base scale.
        photoView.setMaximumScale(6);
        final ImageItem imageItem = images.get(position);
        final ImageView imgDown = item.findViewById(R.id.img_down);
        final TextView tvDownDetail = item.findViewById(R.id.tv_down_detail);
        // The thumbnail appears at once; the full image replaces it only if the cache check below
        // finds it.
        imagePicker.getImageLoader().displayImageContent(mActivity, imageItem.thumbnailPath, photoView);
        // The cache lookup runs off the main thread, so every view change from here on is posted
        // back through the label.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File imageFile = imagePicker.getImageLoader().getCache(mActivity, imageItem.path);
                if (imageFile != null && imageFile.exists()) {
                    tvDownDetail.post(new Runnable() {
                        @Override
                        public void run() {
                            tvDownDetail.setVisibility(View.GONE);
                            imagePicker.getImageLoader().displayImageContent(mActivity, imageItem.path, photoView);
                        }
                    });
                } else {
                    // A size stored by an earlier call to setImageSize skips the network request,
                    // so revisiting a page only formats the label.
                    if (imageItem.size > 0) {
                        tvDownDetail.post(new Runnable() {
                            @Override
                            public void run() {
                                setImageSize(imageItem, tvDownDetail, imageItem.size);
                            }
                        });
                    } else {
                        // With no path there is nothing to request. Returning here also skips the
                        // visibility post below, so the label stays in its layout state.
                        if (TextUtils.isEmpty(imageItem.path)) {
                            return;
                        }
                        // The request is tagged with the item so that setImageSize can cancel it
                        // by that tag once a size is recorded.
                        OkGo.<File>get(imageItem.path)
                                .tag(imageItem)
                                .execute(new FileCallback() {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        // The size comes from the content length of the raw
                                        // response body.
                                        setImageSize(imageItem, tvDownDetail, response.getRawResponse().body().contentLength());
                                    }

                                    @Override
                                    public void uploadProgress(Progress progress) {
                                        super.uploadProgress(progress);
                                        setImageSize(imageItem, tvDownDetail, progress.totalSize);
                                    }
                                });
                    }
                    // The label is made visible for every uncached item with a path, whether or
                    // not its size text has arrived yet.
                    tvDownDetail.post(new Runnable() {
                        @Override
                        public void run() {
                            tvDownDetail.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }).start();
        // Tapping the label loads the full image, passing the thumbnail path, photo view, label
        // and captured screen size to the loader.
        tvDownDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                imagePicker.getImageLoader().displayImagePreviewAutoShowThumbnail(mActivity, imageItem.path, imageItem.thumbnailPath, photoView, tvDownDetail, screenWidth, screenHeight);
            }
        });
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direct path needs both write and read storage permissions already granted.
                // Otherwise the permissions are requested first, and the same work runs only once
                // they are granted.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File imageFile = imagePicker.getImageLoader().getCache(mActivity, imageItem.path);
                            // A cached full image notifies the listener directly. Otherwise the
                            // full preview load is started first and the listener is notified
                            // right after that call returns.
                            if (imageFile != null && imageFile.exists()) {
                                imgDown.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (longClickListener != null) {
                                            longClickListener.onOnLongClickListener(v, imageItem);
                                        }
                                    }
                                });
                            } else {
                                imgDown.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imagePicker.getImageLoader().displayImagePreviewAutoShowThumbnail(mActivity, imageItem.path, imageItem.thumbnailPath, photoView, tvDownDetail, screenWidth, screenHeight);
                                        if (longClickListener != null) {
                                            longClickListener.onOnLongClickListener(v, imageItem);
                                        }
                                    }
                                });

                            }
                        }
                    }).start();
                } else {
                    // This cast requires mActivity to be an Activity; any other Context throws
                    // ClassCastException here.
                    ImagePermissionsUtil.requestPermission((Activity) mActivity,
                            new ImagePermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permission) {
                                    // This repeats the granted-path work: a cache check off the
                                    // main thread, then the preview load and listener call posted
                                    // back.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            File imageFile = imagePicker.getImageLoader().getCache(mActivity, imageItem.path);
                                            if (imageFile != null && imageFile.exists()) {
                                                imgDown.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (longClickListener != null) {
                                                            longClickListener.onOnLongClickListener(v, imageItem);
                                                        }
                                                    }
                                                });
                                            } else {
                                                imgDown.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        imagePicker.getImageLoader().displayImagePreviewAutoShowThumbnail(mActivity, imageItem.path, imageItem.thumbnailPath, photoView, tvDownDetail, screenWidth, screenHeight);
                                                        if (longClickListener != null) {
                                                            longClickListener.onOnLongClickListener(v, imageItem);
                                                        }
                                                    }
                                                });

                                            }
                                        }
                                    }).start();
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permission) {
                                }
                            }, //PERMISSIONS申请的权限集合
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, //true 否打开权限设置页
                            true, new ImagePermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许示例应用访问储存权限", "取消", "去设置")
                    );
                }
            }
        });
        // PhotoView taps are forwarded with their coordinates only when a click listener is set.
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (listener != null) {
                    listener.OnPhotoTapListener(view, x, y);
                }
            }
        });
        // The page view is added here and returned as its own key, which is what isViewFromObject
        // and destroyItem rely on.
        container.addView(item);
        return item;
    }

    /**
     * Records the size on the item so later pages skip the request, shows it in megabytes with two
     * decimals (3145728 bytes shows as 3.00M), and cancels any request tagged with this item.
     * Exceptions are printed and swallowed.
     */
    private void setImageSize(ImageItem imageItem, TextView tvDownDetail, long size) {
        try {
            imageItem.size = size;
            tvDownDetail.setText("查看原图 " + String.format("%.2f", (imageItem.size / 1024f / 1024f)) + "M");
            OkGo.getInstance().cancelTag(imageItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned, since that view is the page key.
        container.removeView((View) object);
    }

    /**
     * Receives the view and tap coordinates that PhotoView reports for a photo tap.
     */
    public interface PhotoViewClickListener {
        void OnPhotoTapListener(View view, float v, float v1);
    }

    /**
     * Called on the main thread after the download icon is tapped and storage access is available,
     * with the tapped view and its item.
     */
    public interface PhotoViewLongClickListener {
        void onOnLongClickListener(View view, ImageItem imageItem);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so
        // replaced data always shows. The cost is that each visible page re-runs its cache check.
        return POSITION_NONE;
    }
}
