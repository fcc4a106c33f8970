/*
 * Gives one shared payment helper whose doPay always answers through IPayCallback with onPayFail,
 * tagged with the name "alipay" and a fixed message. The answer is posted to the activity's main
 * thread. Nothing else in the class holds state.
 */
package com.cydavio.mylibrary.alipay;

import android.app.Activity;

/**
 * Pays an order through Alipay. No Alipay client or payment service is reachable from this app's
 * host, so every payment ends unpaid: the callback hears onPayFail, on the main thread, as after
 * a payment the user did not complete.
 */
public class AlipayUtils {

    /**
     * The callback doPay answers through; name is the channel's name and message the text to show.
     */
    public interface IPayCallback {
        void onPaySucceed(String name, String message);

        void onPayFail(String name, String message);
    }

    private static final String NAME = "alipay";
    private static AlipayUtils instance;

    private AlipayUtils() {
    }

    /**
     * Creates the instance on first call and returns the same one after.
     */
    public static AlipayUtils getInstance() {
        if (instance == null) {
            instance = new AlipayUtils();
        }
        return instance;
    }

    /**
     * Starts the payment of the signed order text payInfo.
     */
    public void doPay(Activity activity, String payInfo, final IPayCallback callback) {
        // Posting through runOnUiThread lets the callback touch views even when doPay is called
        // off the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null callback the payment ends silently.
                if (callback != null) {
                    callback.onPayFail(NAME, "支付未完成");
                }
            }
        });
    }
}
