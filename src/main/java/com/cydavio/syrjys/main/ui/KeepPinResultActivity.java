/*
 * Runs invisibly to start the SDK's keep-PIN call once and hand its raw result string back to the
 * caller. The call starts on the first window focus gain, not in initView. Its callback puts the
 * string into the "bjcasdkBaseBean" extra, sets RESULT_OK and finishes, which is the result
 * KeepPinDialogActivity waits for under request code 1001.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.ywx.utils.YWXUtils;

/**
 *@auto 开启免密代签 透明activity 开启之后回调到上一页面
 */
public class KeepPinResultActivity extends BaseActivity {
    /**
     * Guards the focus handler, because focus can be gained more than once while this activity
     * lives, and each gain would otherwise start another keepPin call.
     */
    private boolean keepPinStarted;
    public static void startActivityForResult(Activity activity, int code){
        activity.startActivityForResult(new Intent(activity,KeepPinResultActivity.class),code);
    }
    @Override
    public void initView() {
        // Hides the window, so the user sees only the caller's screen and any SDK UI while this
        // activity waits.
        setVisible(false);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus && !keepPinStarted){
            keepPinStarted = true;
            // The client id comes from the shared-preference key "ywqSignClientId", with a fixed
            // constant used when the stored value is empty or missing, and the preference is read
            // a second time when it is non-empty.
            YWXUtils.keepPin(this, TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWQ_CLIENT_ID" :
                    SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), 60, new YWXListener() {
                @Override
                public void callback(String bjcasdkBaseBeanString) {
                    Intent intent=new Intent();

                    intent.putExtra("bjcasdkBaseBean",bjcasdkBaseBeanString);
                    // RESULT_OK is set whatever the SDK reports, so success or failure is decided
                    // only by the caller parsing the string.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_keep_pin_result;
    }
}
