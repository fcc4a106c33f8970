/*
 * Opens the online customer service page in a WebView, building its address from the intent's type
 * extra. initView sets up the title bar and a WebView with JavaScript and DOM storage on; initData
 * then loads serviceUrl(type), so it relies on initView having run. The back key walks back
 * through the page history before it leaves the screen.
 */
package com.cydavio.syrjys.answer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;

/**
 * 在线客服（H5）。extra "type"："1" 联系客服；"2" 咨询商品，带 goodsReqUrl/goodsPrice/goodsName/goodsImg
 * 四段查询串；"3" 订单售后，带 url（订单查询串）。查询串接在客服页地址后
 */
public class ServiceActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("在线客服");
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Every link loads in this same WebView, so it stays inside the app and in the history
        // used by onBackPressed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(serviceUrl(getIntent().getStringExtra("type")));
    }

    /**
     * 客服页地址：类型 2、3 把商品或订单的查询串接在页面地址后，再带上医生 id
     */
    private String serviceUrl(String type) {
        String query = "";
        // TextUtils.equals accepts null, so a missing type, like "1", ends with an empty query.
        // For type 2 the four extras are joined in this order with nothing between them. For
        // example, type 3 with url "?orderNo=8" gives SERVICE_HTML + "?orderNo=8", which is passed
        // to Utils.editUrl.
        if (TextUtils.equals("2", type)) {
            query = nonNull(getIntent().getStringExtra("goodsReqUrl")) + nonNull(getIntent().getStringExtra("goodsPrice"))
                    + nonNull(getIntent().getStringExtra("goodsName")) + nonNull(getIntent().getStringExtra("goodsImg"));
        } else if (TextUtils.equals("3", type)) {
            query = nonNull(getIntent().getStringExtra("url"));
        }
        return Utils.editUrl(AppConstant.WebUrlClass.SERVICE_HTML + query);
    }

    /**
     * Turns a missing extra into "", so the concatenation above never adds the text "null".
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first and leaves only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView before destroying it; setting the field to null keeps a second
        // teardown from running.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
