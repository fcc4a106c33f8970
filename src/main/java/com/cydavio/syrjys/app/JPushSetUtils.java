/*
 * A static Handler carries every JPushInterface.setAlias call, so the first request and each
 * timeout retry take the same path through handleMessage. The Context saved by setAlias is shared
 * by all later retries, and isSetAliasSuccessful stays true once any attempt returns 0.
 */
package com.cydavio.syrjys.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cydavio.mylibrary.commonutils.LogUtils;

import java.util.Set;

/**
 * Sets the JPush alias through a Handler and retries on timeout. Success is recorded in a static
 * flag and triggers registerVendorPush.
 */
public class JPushSetUtils {

    private final static int MSG_SET_ALIAS = 1001;
    /**
     * Overwritten on every setAlias call, even one with an empty alias, and read by the Handler
     * each time it retries.
     */
    private static Context mContext;
    private static boolean isSetAliasSuccessful;

    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    isSetAliasSuccessful = true;
                    MyApplication.getInstance().registerVendorPush();
                    break;
                case 6002://超时
                    // The alias given back in the callback is reposted, so retries repeat with the
                    // same value until a code other than 6002 arrives; 1000 * 60 is a 60000 ms
                    // delay.
                    Message msg = mHandler.obtainMessage(MSG_SET_ALIAS, alias);
                    mHandler.sendMessageDelayed(msg, 1000 * 60);
                    break;
                default:
                    LogUtils.e("极光设置别名失败： = " + code);
            }
        }
    };

    private static final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SET_ALIAS) {
                JPushInterface.setAlias(mContext,(String) msg.obj, mAliasCallback);
            }
        }
    };

    public static void setAlias(String alias, Context context) {
        mContext = context;
        if (TextUtils.isEmpty(alias)) {
            LogUtils.e("别名不能为空");
            return ;
        }
        // The first attempt is also queued through the Handler rather than called directly.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    public static boolean isIsSetAliasSuccessful() {
        return isSetAliasSuccessful;
    }
}
