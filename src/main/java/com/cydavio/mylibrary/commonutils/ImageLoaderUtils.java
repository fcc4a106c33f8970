/*
 * Sends every load through Glide, each method choosing its own crop, shape and cache options. A
 * null ImageView always makes a call a no-op. Most loads use DiskCacheStrategy.ALL so repeated
 * pictures come from disk; displayCache skips both caches so each call fetches again.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into image views through Glide: plain, circled (heads), with rounded corners,
 * GIFs. The source may be an address, a file, a Uri or a drawable id; the placeholder shows
 * while loading and when the load fails.
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, Object url) {
        // A null view returns before Glide is touched, so callers may pass a view that was never
        // found.
        if (imageView == null) {
            return;
        }
        // centerCrop fills the view and cuts off what overflows; ALL keeps both the original and
        // the resized picture on disk.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    public static void display(Context context, ImageView imageView, Object url, int placeholder) {
        if (imageView == null) {
            return;
        }
        // One drawable serves both while loading and after a failure.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()
                .placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    /**
     * Loads at a fixed size in pixels (a picture whose size the server gave).
     */
    public static void display2(Context context, ImageView imageView, Object url, int width, int height) {
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Both sizes must be positive to take effect; width 300 with height 0 leaves Glide sizing
        // to the view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * As display2 above, with the size as the server's text gives it ("" or no number: any size).
     */
    public static void display2(Context context, ImageView imageView, Object url, String width, String height) {
        display2(context, imageView, url, toInt(width), toInt(height));
    }

    private static int toInt(String number) {
        try {
            // Example: " 480 " gives 480. Text that is no number, an empty text or null (its
            // NullPointerException) gives 0, which display2 then ignores.
            return Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * As it is, without cropping.
     */
    public static void displayNormal(Context context, ImageView imageView, Object url) {
        if (imageView == null) {
            return;
        }
        // No options, so Glide's defaults and the view's scale type decide the fit.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Always fetched afresh (a picture that changes under the same address, like a QR code).
     */
    public static void displayCache(Context context, ImageView imageView, Object url, int error) {
        if (imageView == null) {
            return;
        }
        // Skipping the memory cache and storing nothing on disk makes every call load from the
        // source.
        Glide.with(context).load(url).apply(new RequestOptions().error(error)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, Object url, int placeholder) {
        if (imageView == null) {
            return;
        }
        // circleCropTransform crops to the largest centered circle.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()
                .placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    /**
     * Corners rounded by radius dp.
     */
    public static void displayRound(Context context, ImageView imageView, Object url, int radius) {
        if (imageView == null) {
            return;
        }
        // The radius is converted from dp to px; RoundedCorners rejects a radius that is not
        // positive, so 0 dp becomes 1 px. CenterCrop runs first, so the corners are rounded on the
        // picture as the view shows it.
        Glide.with(context).load(url).apply(new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, Utils.dp2px(context, radius))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    public static void displayRounddiy(Context context, ImageView imageView, Object url, int radius, int placeholder) {
        if (imageView == null) {
            return;
        }
        // Rounds the corners as displayRound does, with the placeholder also used as the error
        // image.
        Glide.with(context).load(url).apply(new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, Utils.dp2px(context, radius))))
                .placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    public static void displayGifImage(Context context, ImageView imageView, Object url) {
        if (imageView == null) {
            return;
        }
        // asGif makes the load fail for a source that is not a GIF; RESOURCE keeps only the
        // decoded result on disk, not the original download.
        Glide.with(context).asGif().load(url).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
    }

    public static int getScreenWidth(Context context) {
        // The screen width in pixels, the same value DisplayUtil.getScreenWidth gives.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
