/*
 * Shows the user agreement in a WebView. initView sets up the title, the back button and the
 * WebView. initData loads the address saved under myselfUserAgreement, or the built-in default
 * when none is saved, after passing it through Utils.editUrl. onDestroy releases the WebView.
 */
package com.cydavio.syrjys.login.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;

/**
 * 服务协议（协议提醒里点《服务协议》打开）：配置下发的用户协议地址，没有时用默认地址
 */
public class ServicePactActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_pact;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("服务协议");
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for the page's scripts, and the plain WebViewClient
        // keeps link taps inside this WebView instead of handing them to an external browser.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = SPUtils.getSharedStringData(MyApplication.getContext(), "myselfUserAgreement");
        webView.loadUrl(Utils.editUrl(TextUtils.isEmpty(url) ? AppConstant.WebUrlClass.USER_AGREEMENT_HTML : url));
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy and the field is cleared, all
        // before super.onDestroy.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
