/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker): the image loading that the app
 * hands to ImagePicker.setImageLoader; the picker's screens and the app's pagers load through it.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.Serializable;

public interface ImageLoader extends Serializable {
    /** Shows the image at path (a file or a URL) in imageView. */
    void displayImageContent(Context context, String path, ImageView imageView);

    /** Shows the image scaled to the view's width. */
    void displayImagewidth(Activity activity, String path, ImageView imageView);

    /** Shows the image scaled to the view's height. */
    void displayImageHeight(Activity activity, String path, ImageView imageView);

    /** Shows the image scaled to the view's height, in a pager page. */
    void displayImageHeight2(Activity activity, String path, ImageView imageView);

    /**
     * Shows the original image (path), with its thumbnail until the original arrives; progressView
     * may show the download and is hidden once the original is shown.
     */
    void displayImagePreviewAutoShowThumbnail(Context context, String path, String thumbnailPath, ImageView imageView,
                                              TextView progressView, int width, int height);

    /** The cached file of the image at path, or null when it has not been loaded yet. */
    File getCache(Context context, String path);
}
