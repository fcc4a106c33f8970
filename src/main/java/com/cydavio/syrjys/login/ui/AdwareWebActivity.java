/*
 * Shows a web page in a WebView, taking the URL, an optional title and an optional article id from
 * the launching intent's extras. Both the first URL and every followed web link pass through
 * Utils.editUrl, while links with other schemes go to an external app. When an article id was
 * given, tapping the title bar or pressing back opens that article, either as a web page or as the
 * native article screen depending on saved settings; without an id, both just close the page. Load
 * progress drives a progress dialog, and main-frame errors swap the WebView for an error layout.
 */
package com.cydavio.syrjys.login.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;

public class AdwareWebActivity extends BaseActivity {
    private NormalTitleBar nBar;
    private WebView mWebView;
    private RelativeLayout errorWeb;
    private WebSettings mWebSetting;
    private String articlid = "";
    private String titleM = "";
    /**
     * Held so the chrome client can check whether the activity is destroyed or finishing before it
     * closes the progress dialog.
     */
    private AdwareWebActivity mActivity;

    /** 外链 */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, AdwareWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adware_web;
    }

    @Override
    public void initView() {
        mActivity = this;
        initId();
        initWebView();
    }

    private void initId() {
        mWebView = findViewById(R.id.web_view);
        errorWeb = findViewById(R.id.error_web);
        nBar = findViewById(R.id.club_webview_titleBar);
    }

    @Override
    public void initData() {

    }



    private void initWebView() {
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url");
        // Absent extras read back as null, which TextUtils.isEmpty treats the same as an empty
        // string.
        articlid = extras.getString("articlid");
        titleM = extras.getString("title");

        mWebSetting = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists from API 21; this mode lets http resources load inside
            // https pages.
            mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebSetting.setUseWideViewPort(true);
        // Every load goes to the network rather than the WebView cache.
        mWebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSetting.setDefaultTextEncodingName("UTF-8");

        mWebSetting.setBuiltInZoomControls(true); // 设置支持缩放
        mWebSetting.setDefaultFontSize(16);
        mWebSetting.setJavaScriptEnabled(true);// 开启Javascript使用
        mWebSetting.setDisplayZoomControls(false);
        mWebSetting.setSupportZoom(true); // 支持缩放
        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSetting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // Scripts may open windows, and DOM storage is on for pages that use it.
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSetting.setDomStorageEnabled(true);
        // 加载网络图片
        mWebSetting.setBlockNetworkImage(false);

        //点击title进入文章详情也就是最开始点进来的部分
        nBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(articlid)){
                    // Same rule as the ad screen: with "jumpHtml" equal to "1" and a stored base
                    // URL, the article opens as a web page; for example, base ".../detail" and id
                    // 42 give ".../detail?essayId=42" before editUrl.
                    if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) &&
                            !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                        AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?" + "essayId=" + articlid));
                    }else {
                        Intent intent = new Intent(mContext, ClubArticleActivity.class);
                        intent.putExtra("articlid", articlid);
                        startActivity(intent);
                    }
                    // This page closes in both branches, after any article screen has been
                    // started.
                    finish();
                }else {
                    finish();
                }
            }
        });
        // A null or empty title here is replaced by the document's own title once the page
        // finishes loading.
        nBar.setTitleText(titleM);

        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(Utils.editUrl(url));
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load of any page with a certificate error instead of
                // proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web navigations pass through Utils.editUrl and stay in this WebView; other
                // schemes are handed to an external app. Returning true stops the default handling.
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No installed app can open this link; stay on the current page.
                    }
                    return true;
                }
                view.loadUrl(Utils.editUrl(url));
                return true;
            }

            /**
             * 页面加载完成后更新标题栏
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                String title = view.getTitle();
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(titleM)){
                    nBar.setTitleText(title);
                }

                // Pages whose URL contains "/noHead/" hide the native title bar; any other
                // finished page shows it again.
                if (url.contains("/noHead/")){
                    nBar.setVisibility(View.GONE);
                }else {
                    nBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 the newer overload below receives errors, and its super call
                // forwards main-frame errors here, so returning early keeps the same error from
                // being handled twice.
                if (Build.VERSION.SDK_INT >= 23) {
                    return;
                }
                errorWeb.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main page swaps in the error layout; failed images or scripts
                // leave the page visible.
                if (request.isForMainFrame()) {
                    errorWeb.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Shown for every progress step below 100 and closed at 100, unless the activity
                // is already destroyed or finishing.
                if (newProgress < 100) {
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    if (mActivity.isDestroyed()) {
                        return;
                    }
                    if (mActivity != null && !mActivity.isFinishing()) {
                        ProgressUtils.close();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back follows the same routing as a tap on the title bar.
        super.onBackPressed();
        if (!TextUtils.isEmpty(articlid)){
            if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) &&
                    !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?" + "essayId=" + articlid));
            }else {
                Intent intent = new Intent(mContext, ClubArticleActivity.class);
                intent.putExtra("articlid", articlid);
                startActivity(intent);
            }
            finish();
        }else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading a blank document stops the current page, and the view is detached from its
            // parent before destroy(); clearing the field keeps this block from running twice.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
