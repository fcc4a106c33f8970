/*
 * Delegates each call unchanged to Glide's static entry points, so callers can write
 * GlideApp.with(...) or GlideApp.get(...).
 */
package com.cydavio.mylibrary.commonutils.GlideUtils;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide (the generated-API name its callers use): the same loads as Glide's
 * own entry points, in this package beside the app's Glide extension.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static Glide get(Context context) {
        // The single Glide instance of the process.
        return Glide.get(context);
    }

    public static RequestManager with(Context context) {
        // Glide ties the request's lifecycle to the kind of context passed.
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        // Requests made here are paused and cleared with the activity's lifecycle.
        return Glide.with(activity);
    }
}
