package com.cydavio.syrjys.personal.interface_;

import android.webkit.JavascriptInterface;

/**
 * Bridge object for pages. Each exposed method forwards to the listener and does nothing when no
 * listener is set. Calls arrive on the WebView's bridge thread.
 */
public class AndroidJs {

    private OnHtmlCallbackListener onHtmlCallbackListener;

    public void setOnHtmlCallbackListener(OnHtmlCallbackListener onHtmlCallbackListener) {
        this.onHtmlCallbackListener = onHtmlCallbackListener;
    }

    public interface OnHtmlCallbackListener {
        //显示右上角删除按钮
        void showDeleteBt(String data);

        //上传照片
        void cameraPictures(String cardType);
    }

    /**
     * The page calls onWebViewCallback, and it is delivered to the listener as showDeleteBt.
     */
    @JavascriptInterface
    public void onWebViewCallback(String data) {
        if (this.onHtmlCallbackListener != null) {
            this.onHtmlCallbackListener.showDeleteBt(data);
        }
    }

    @JavascriptInterface
    public void cameraPictures(String cardType) {
        if (this.onHtmlCallbackListener != null) {
            this.onHtmlCallbackListener.cameraPictures(cardType);
        }
    }
}
