/*
 * Shows a yes/no prompt for enabling password-free co-signing. "Yes" opens KeepPinResultActivity
 * for a result with request code 1001, and "no" just closes the prompt. When a successful result
 * returns, its "bjcasdkBaseBean" JSON extra is parsed. A toast then shows either the enabled
 * message for status "0" or the returned message, and the prompt closes.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.ywx.bean.BJCASDKBaseBean;

/**
 * @auto 开启免密代签
 */
public class KeepPinDialogActivity extends BaseActivity {
    /**
     * Static and process-wide, set to true on the first initView and never reset in this class, so
     * after any first display it stays true.
     */
    public static Boolean isViewInitialized = false;
    public static void startActivity(Activity activity){
        activity.startActivity(new Intent(activity,KeepPinDialogActivity.class));
    }
    @Override
    public void initView() {
        isViewInitialized = true;
        initViewWenXin();
    }

    private void initViewWenXin() {
        TextView no = findViewById(R.id.no);
        TextView yes = findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same 1001 code is checked in onActivityResult, so the two values must be
                // changed together.
                KeepPinResultActivity.startActivityForResult(KeepPinDialogActivity.this, 1001);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or non-OK result skips this block entirely, so the prompt stays open and the
        // user can tap again.
        if (requestCode == 1001 && resultCode == RESULT_OK) {

            String bjcasdkBaseBeanString = data.getStringExtra("bjcasdkBaseBean");

            BJCASDKBaseBean baseBean = GsonUtils.parseData(bjcasdkBaseBeanString, BJCASDKBaseBean.class);
            if(baseBean.getStatus().equals("0")){
                ToastUitl.showCenter("免密开方已开启");

            }else{
                ToastUitl.showCenter(baseBean.getMessage());
            }
            // Runs for both the success and failure toast, so any completed attempt closes the
            // prompt.
            finish();
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.keep_pin_dialog_activity;
    }
}
