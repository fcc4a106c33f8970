/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a share or sign-in target (WeChat, WeChat
 * Moments, QQ). No platform's app is installed on this device: share() answers the listener's
 * onError with a Throwable saying so. Signing in is a sign-in service that is not rebuilt:
 * authorize() answers onComplete with an empty result and an empty PlatformDb. Answers come on
 * the main thread.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The platform's app is not installed here, so the share fails. */
    public void share(ShareParams params) {
        PlatformActionListener target = listener;
        // With no listener set, nothing happens here at all; the SDK's own share still goes to the
        // platform when no listener is set.
        if (target == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, ACTION_SHARE, new Throwable(getName() + " is not installed on this device"));
            }
        });
    }

    /** Answers success for the request, carrying no account data. */
    public void authorize() {
        PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
            }
        });
    }

    /** What to share; only carried, as nothing can be sent. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
