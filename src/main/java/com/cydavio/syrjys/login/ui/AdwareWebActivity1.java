/*
 * Hosts a WebView that shows a page whose URL, article id and title come from the launching
 * Intent's extras. initView finds the views and then configures the WebView, and every URL it
 * loads passes through Utils.editUrl first, both the initial one and each clicked link. When a
 * page finishes, its title fills the title bar unless the caller passed one, and a main-frame load
 * error swaps the WebView for an error layout. Leaving, by a title bar tap or by back, opens the
 * article when an id exists, as a web page or as the native ClubArticleActivity depending on two
 * shared-preference values. A JavaScript bridge lets the page start a certification flow.
 */
package com.cydavio.syrjys.login.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.personal.ui.CertificationActivity;

/**
 * 大V-webView
 * */
public class AdwareWebActivity1 extends BaseActivity {

    /**
     * Set in initId; onDestroy detaches it, destroys it and sets it to null.
     */
    private WebView mWebView;
    private WebSettings mWebSetting;
    /**
     * Self-reference read by the progress callback, which checks it before closing the loading
     * dialog.
     */
    private AdwareWebActivity1 mActivity;
    /**
     * Filled from the extras in initWebView; TextUtils.isEmpty treats null like "", so a missing
     * extra means leaving only closes the screen.
     */
    private String articlid = "";
    /**
     * Caller-supplied title; while it is empty, the loaded page's own title is shown instead.
     */
    private String titleM = "";
    private NormalTitleBar nBar;
    private RelativeLayout errorWeb;//网络错误视图

    @Override
    public void initView() {
        mActivity = this;
        // Must run first, because initWebView uses nBar and errorWeb, which are found here.
        initId();
        initWebView();
    }

    private void initId() {
        mWebView = (WebView) findViewById(R.id.web_view);
        errorWeb = (RelativeLayout) findViewById(R.id.error_web);
        nBar = (NormalTitleBar) findViewById(R.id.club_webview_titleBar);
        // Registers an empty handler, so taps on the right text do nothing.
        nBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initWebView() {
        // The launching Intent must carry extras; the keys url, articlid and title are read from
        // them.
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url");
        articlid = extras.getString("articlid");
        titleM = extras.getString("title");
        mWebSetting = mWebView.getSettings();
        //是否支持插件,使用flash赋值
        mWebSetting.setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT>=21){
            mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //自适应手机屏幕
        mWebSetting.setUseWideViewPort(true);
        //不使用缓存
        mWebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //文本使用的编码
        mWebSetting.setDefaultTextEncodingName("UTF-8");
        //启用内置缩放
        mWebSetting.setBuiltInZoomControls(true);
        mWebSetting.setDefaultFontSize(16);
        //启用javascript
        mWebSetting.setJavaScriptEnabled(true);
        //隐藏缩放按钮
        mWebSetting.setDisplayZoomControls(false);
        //支持缩放
        mWebSetting.setSupportZoom(true);
        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSetting.setLoadWithOverviewMode(true);
        //支持通过JS打开新窗口
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //如果是localstore或者database存储，一定要先setJavaScriptEnabled,并且设置缓存路径
        mWebSetting.setDomStorageEnabled(true);
        //允许加载网络图片
        mWebSetting.setBlockNetworkImage(false);
        /****************调用JS代码*************/
        //第一步：增加js与android本地代码的接口映射
        mWebView.addJavascriptInterface(new _996_kaixin(), "AndroidDocInvite");
        // Tapping the title bar uses the same routing as onBackPressed: with an article id it
        // opens that article, then always finishes.
        nBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(articlid)) {
                    // The web route needs jumpHtml equal to "1" and a non-empty
                    // resetPageEssayDetail base; with base B and id 42 the URL becomes
                    // B?essayId=42 before editUrl. Otherwise the native article screen opens.
                    if (TextUtils.equals("1", (SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")))
                            && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                        AdwareWebActivity2.startActivity(mContext,
                                Utils.editUrl(
                                        SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail")
                                                + "?essayId=" + articlid
                                ));
                    } else {
                        Intent intent = new Intent(mContext, ClubArticleActivity.class);
                        intent.putExtra("articlid", articlid);
                        AdwareWebActivity1.this.startActivity(intent);
                    }
                    finish();
                } else {
                    finish();
                }
            }
        });
        nBar.setTitleText(titleM);
        // Nothing loads when the url extra is missing or empty, leaving a blank page.
        if (!TextUtils.isEmpty(url))
            mWebView.loadUrl(Utils.editUrl(url));
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load of any page whose certificate fails validation
                // instead of proceeding.
                handler.cancel();// 拒绝证书无效的网站
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView and applies editUrl to each link.
                view.loadUrl(Utils.editUrl(url));
                return true;
            }

            /**
             * 网页加载完成
             * */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();//获取当前网页title
                // The page title is used only when it is non-empty and the caller gave no title,
                // so a passed title is never overwritten.
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(titleM)) {
                    nBar.setTitleText(title);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 the request-based overload below reports errors, so this legacy
                // callback acts only on older devices to avoid handling one failure twice.
                if (Build.VERSION.SDK_INT >= 23) return;
                errorWeb.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures hide the page; a failing image or script leaves the
                // content visible.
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
                // Any progress below 100 shows the loading dialog, and it is closed when progress
                // reaches 100.
                if (newProgress < 100) {
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    // Skips closing the dialog once the activity is destroyed or finishing.
                    if (mActivity.isDestroyed()) return;
                    if (mActivity == null || mActivity.isFinishing()) return;
                    ProgressUtils.close();//关闭弹窗
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adware_web1;
    }

    @Override
    public void initData() {

    }

    /**
     * 第二步：android本地接口
     */
    class _996_kaixin {
        /**
         * Bridge methods are called on a WebView background thread, not the UI thread.
         */
        @JavascriptInterface
        public void quRenZheng() {//重新认证
            // A stored "0" in isNewDocApply opens CertificationActivity with type 9 in a new,
            // cleared task; any other value opens the basic-information page in
            // AdwareWebActivity2.
            if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
                Intent intent = new Intent(AdwareWebActivity1.this, CertificationActivity.class);
                intent.putExtra("type", 9);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                AdwareWebActivity1.this.startActivity(intent);
            } else {
                AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors the title bar routing: an article id leads to its web or native page before
        // finishing, and no id just finishes.
        if (!TextUtils.isEmpty(articlid)) {
            if (TextUtils.equals("1", (SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")))
                    && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                AdwareWebActivity2.startActivity(mContext,
                        Utils.editUrl(
                                SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + articlid
                        ));
            } else {
                Intent intent = new Intent(mContext, ClubArticleActivity.class);
                intent.putExtra("articlid", articlid);
                startActivity(intent);
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blanks the page and clears history before the view is removed from its parent and
            // destroyed; setting the field to null makes a repeated call skip this block.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
