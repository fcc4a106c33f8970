/*
 * Shows the notice usage explanation either as a web page or as a native screen that has only a
 * title bar. The static startActivity decides which one to open from two values saved in
 * SharedPreferences.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;

public class gonggaopingtaishuoming extends BaseActivity {
    /**
     * Opens AdwareWebActivity2 with the stored URL passed through Utils.editUrl, but only when
     * "jumpHtml" equals "1" and "noticeNoticeExplain" is not empty. Otherwise it starts this
     * activity from ac.
     */
    public static void startActivity(Activity ac) {
        //配置了跳转网页且有地址时打开网页，否则打开原生页面
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "noticeNoticeExplain"))) {
            // This branch starts the page from the application context and does not use ac.
            AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "noticeNoticeExplain")));
        } else {
            Intent intent = new Intent(ac, gonggaopingtaishuoming.class);
            ac.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pingtaitongzhishuoming;
    }

    @Override
    public void initView() {
        NormalTitleBar mytitle = findViewById(R.id.hospital_notice_titlebar);
        mytitle.setTitleText("公告使用说明");
        mytitle.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
