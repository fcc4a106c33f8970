/*
 * Shows an order's logistics page in a WebView. initView reads the order number from the launching
 * intent, configures JavaScript, storage, caching and zoom, then loads the page from the server
 * base address with that number as a query parameter. The title bar closes the screen, the back
 * key steps back through page history before leaving, and each page title the WebView reports
 * replaces the bar's title.
 */
package com.cydavio.syrjys.goods.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

/**
 * 物流信息
 */
public class LogisticsInformationActivity extends BaseActivity {

    @BindView(R.id.logisics_information_bar)
    NormalTitleBar logisicsInformationBar;
    @BindView(R.id.logisics_information_webview)
    WebView logisicsInformationWebview;

    private String orderNo = "";

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // If the intent has no "orderNo" extra this is null, and the loaded URL then ends with the
        // text "orderNo=null".
        orderNo = getIntent().getStringExtra("orderNo");
        // A click anywhere on the title bar, not only on a back icon, ends the activity.
        logisicsInformationBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings webSettings = logisicsInformationWebview.getSettings();
        //表示支持js
        webSettings.setJavaScriptEnabled(true);

        // 存储缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // getDir creates the private directory if it is absent, so the cache path always exists
        // and is not readable by other apps.
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);

        // 设置缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true); // 缩放控件
        webSettings.setDisplayZoomControls(false); // 隐藏缩放控件

        // Single-column layout plus overview mode opens wide pages zoomed out to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        //设置是否显示水平和垂直的滚动条
        logisicsInformationWebview.setHorizontalScrollBarEnabled(false);
        logisicsInformationWebview.setVerticalScrollBarEnabled(false);

        logisicsInformationWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Passes the link through Utils.editUrl and loads the result in this same view;
                // returning true tells the WebView the app has handled the navigation itself.
                view.loadUrl(Utils.editUrl(url));
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                view.loadUrl(Utils.editUrl(url));
                return true;
            }
        });
        logisicsInformationWebview.loadUrl(AppConstant.URL.WEB_IP + "weixin/logistics/logistics.html?orderNo=" + orderNo);

        logisicsInformationWebview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only key-down is consumed, and only while page history exists; otherwise false
                // lets the activity handle back and close.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && logisicsInformationWebview.canGoBack()) {
                        logisicsInformationWebview.goBack(); // goBack()表示返回WebView的上一页面
                        return true;
                    }
                }
                return false;
            }
        });

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The bar text follows each loaded page's document title.
                logisicsInformationBar.setTitleText(title);
            }
        };
        //给WebView设置一个辅助WebChromeClien
        logisicsInformationWebview.setWebChromeClient(webChromeClient);

        // Loads every clicked link directly in this WebView and returns true so no other app is
        // asked to open it.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                logisicsInformationWebview.loadUrl(url);
                return true;
            }
        };
        logisicsInformationWebview.setWebViewClient(webViewClient);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_information;
    }
}
