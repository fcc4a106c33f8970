package com.cydavio.syrjys.personal.interface_;

import android.webkit.JavascriptInterface;

/**
 * @fileName 医生邀请页微信分享回调
 */
public class AndroidDocInvite {

    //微信分享弹框
    private WeChatShareCallback weChatShareCallback;

    public AndroidDocInvite(WeChatShareCallback weChatShareCallback) {
        this.weChatShareCallback = weChatShareCallback;
    }

    /**
     * The page's JavaScript calls this on the WebView's bridge thread, not the UI thread, so the
     * callback has to post any UI work itself.
     */
    @JavascriptInterface
    public void onWechatShare(String jsonStr) {
        // If no callback is set, the call is silently ignored.
        if (this.weChatShareCallback != null) {
            this.weChatShareCallback.onShare(jsonStr);
        }
    }

    public interface WeChatShareCallback {
        void onShare(String jsonStr);
    }
}
