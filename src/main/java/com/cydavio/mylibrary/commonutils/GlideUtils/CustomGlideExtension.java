/*
 * Defines named Glide request presets for avatars and general images. Each static method takes the
 * RequestOptions being built and chains a placeholder, an error drawable, a center crop and the
 * RESOURCE disk cache strategy onto it. Two of them also round the corners. Glide's annotation
 * processor turns each @GlideOption method into a same-named option on the generated request API
 * and passes any extra parameters through.
 */
package com.cydavio.mylibrary.commonutils.GlideUtils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cydavio.mylibrary.R;
import com.cydavio.mylibrary.commonutils.Utils;

@GlideExtension
public class CustomGlideExtension {
    /**
     * Never instantiated; the options are reached only through Glide's generated request API.
     */
    private CustomGlideExtension() {
    }

    @GlideOption
    public static void roundedHeadOption(RequestOptions options, Context context, int radius) {
        // The later transform call sets crop-then-round as the bitmap transformation. CenterCrop
        // runs first so the corners are cut on the cropped image. The radius is in dp and is
        // converted to pixels with Utils.dp2px against the given context.
        options.placeholder(R.drawable.default_head_image)
                .error(R.drawable.default_head_image)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                        new RoundedCorners(Utils.dp2px(context, radius))));
    }

    @GlideOption
    public static void headOption(RequestOptions options) {
        options.placeholder(R.drawable.default_head_image)
                .centerCrop()
                .error(R.drawable.default_head_image)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    @GlideOption
    public static void imageOption(RequestOptions options) {
        options.placeholder(R.drawable.default_png)
                .centerCrop()
                .error(R.drawable.default_png)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    @GlideOption
    public static void roundedCornerOptions(RequestOptions options, Context context, int radius) {
        // Same crop-and-round chain as roundedHeadOption, but with the general image placeholder
        // and error drawable.
        options.placeholder(R.drawable.default_png)
                .error(R.drawable.default_png)
                .centerCrop()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                        new RoundedCorners(Utils.dp2px(context, radius))))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }
}
