/*
 * Implements ImagePicker's ImageLoader hooks by sending each request straight to Glide with the
 * fit each hook needs. The preview hook loads a thumbnail first and hides the progress view once
 * the picture is ready. getCache reads from Glide's disk cache only and waits for the answer.
 */
package com.cydavio.mylibrary.commonutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The image loading the app hands to ImagePicker: every picture of the picker's screens goes
 * through Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImageContent(Context context, String path, ImageView imageView) {
        // Glide's default options, with the view's size as the target.
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public void displayImagewidth(Activity activity, String path, ImageView imageView) {
        // fitCenter scales the whole picture to fit inside the view, keeping its aspect ratio.
        Glide.with(activity).load(path).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    @Override
    public void displayImageHeight(Activity activity, String path, ImageView imageView) {
        // centerInside shrinks a picture that is too large to fit but never enlarges a small one.
        Glide.with(activity).load(path).apply(new RequestOptions().centerInside()).into(imageView);
    }

    @Override
    public void displayImageHeight2(Activity activity, String path, ImageView imageView) {
        // Loads exactly as displayImageHeight does.
        displayImageHeight(activity, path, imageView);
    }

    @Override
    public void displayImagePreviewAutoShowThumbnail(Context context, String path, String thumbnailPath,
                                                     ImageView imageView, final TextView progressView,
                                                     int width, int height) {
        // The thumbnail shows until the full picture arrives. A non-positive width or height
        // becomes SIZE_ORIGINAL: width 0 and height 800 load at the source's own width and a
        // height of 800.
        Glide.with(context).load(path)
                .thumbnail(Glide.with(context).load(thumbnailPath))
                .apply(new RequestOptions().override(width > 0 ? width : Target.SIZE_ORIGINAL,
                        height > 0 ? height : Target.SIZE_ORIGINAL).fitCenter())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; the progress view
                        // stays visible after a failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide put the drawable into imageView itself.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Blocks until Glide answers, so call it off the main thread.
     */
    @Override
    public File getCache(Context context, String path) {
        try {
            // onlyRetrieveFromCache blocks any download, so a picture not on disk fails and the
            // method returns null.
            return Glide.with(context).downloadOnly().load(path)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
