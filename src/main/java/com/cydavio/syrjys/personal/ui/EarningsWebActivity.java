/*
 * Shows a bill-related web page in a WebView and links it to native screens. The page is the one
 * named by the "dsb" intent extra, or a default bill page built from stored settings and the user
 * id. Links to card-binding, bill-settings and bill-detail pages are caught and opened in
 * BindBandCardActivity or in a new instance of this activity. Pages can call toIncomeSetList
 * through the "AndroidDocInvite" JavaScript object, which posts a settings request and opens
 * SecurityActivity with the result. A progress dialog is shown while a page loads and is closed
 * when loading finishes or the activity is destroyed.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.personal.bean.SettingsBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class EarningsWebActivity extends BaseActivity {
    /**
     * Set in initView; the progress callback reads it to skip closing the dialog once the activity
     * is finishing or destroyed.
     */
    private EarningsWebActivity mActivity;

    /**
     * Page URL from the "dsb" extra; null or empty means this instance shows the default bill
     * page.
     */
    private String url;
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    private WebView mWebView;

    @Override
    public void initView() {
        mActivity = EarningsWebActivity.this;
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar.setOnLeftImagListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        } );

        // Opens another instance of this activity on the bill-settings page. If the stored
        // "jumpHtml" equals "0", BILL_SET_HTML is used. Otherwise a non-empty stored
        // "resetPageBillSet" address is used, falling back to BILL_SET_HTML; for example, jumpHtml
        // "1" with an empty resetPageBillSet still loads BILL_SET_HTML.
        titleBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EarningsWebActivity.this, EarningsWebActivity.class);
                if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(),  "jumpHtml"))) {
                    intent.putExtra("dsb", Utils.editUrl(AppConstant.WebUrlClass.BILL_SET_HTML));
                } else {
                    intent.putExtra("dsb", Utils.editUrl(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageBillSet")) ? AppConstant.WebUrlClass.BILL_SET_HTML : SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageBillSet")));
                }
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        initWebView();
    }

    private void initWebView() {
        // "dsb" is the key that the right-title handler and the link interceptor write, so every
        // nested instance reads its page from here.
        url = getIntent().getStringExtra("dsb");

        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources, such as
            // images; the setting only exists from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBuiltInZoomControls(true); // 设置支持缩放
        //允许加载网络图片资源
        webSettings.setBlockNetworkImage(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String r) {
                if (r.contains("history_card.html?")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", r);
                    startActivity(BindBandCardActivity.class, bundle);
                    return true;
                } else if (r.contains("binding_card_new.html")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", r);
                    startActivity(BindBandCardActivity.class, bundle);
                    return true;
                } else if (r.contains("history_card.html?")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", r);
                    startActivity(BindBandCardActivity.class, bundle);
                } else if (r.contains("billSet.html?id=")) {
                    Intent intent = new Intent(EarningsWebActivity.this, EarningsWebActivity.class);
                    intent.putExtra("dsb", r);
                    startActivity(intent);
                    return true;
                } else if (r.contains("billDetail.html?doctorId=")) {
                    Intent intent = new Intent(EarningsWebActivity.this, EarningsWebActivity.class);
                    intent.putExtra("dsb", r);
                    startActivity(intent);
                    return true;
                }
                // Returning false here lets the WebView load the link itself.
                return false;
            }
        });
        //和js交互
        mWebView.addJavascriptInterface(new AdwareJsBridge(), "AndroidDocInvite");
        // A given URL marks a nested page, so the right-title link to settings is hidden.
        // Otherwise the default page is the stored "myselfBill2" address if non-empty, else
        // BILL2_HTML, with "?id=" and the stored user id appended before editUrl is applied.
        if (!TextUtils.isEmpty(url)) {
            titleBar.setRightTitleVisibility(false);
            mWebView.loadUrl(Utils.editUrl(url));
        } else {
            //我的账单地址
            mWebView.loadUrl(Utils.editUrl((TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "myselfBill2")) ? AppConstant.WebUrlClass.BILL2_HTML : SPUtils.getSharedStringData(MyApplication.getContext(), "myselfBill2")) + "?id=" + SPUtils.getSharedStringData(mContext, "id")));
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String titles) {
                super.onReceivedTitle(view, titles);
                if (titles != null) {
                    titleBar.setTitleText(titles);
                }
            }
        });
        // Shows the loading dialog on every progress report below 100 and closes it at 100, except
        // when the activity is already destroyed or finishing, where onDestroy closes it. Each
        // page's title replaces the title bar text, and a null title leaves the text unchanged.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress < 100) {
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    if (mActivity.isDestroyed()) {
                        return;
                    }
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    ProgressUtils.close();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String titles) {
                super.onReceivedTitle(view, titles);
                if (titles != null) {
                    titleBar.setTitleText(titles);
                }
            }
        });

    }

    //申明一个js交互的类
    private class AdwareJsBridge {
        //java中方法
        @JavascriptInterface
        public void toIncomeSetList() {

            // JavaScript interface methods run on a WebView background thread rather than the main
            // thread; getSetData only queues the request from here.
            getSetData();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed here so that a dialog opened by an unfinished page load does not outlive the
        // activity.
        ProgressUtils.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and leaves the activity only when no earlier page
        // remains, using the given slide animations.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();        //返回上个页面
        } else {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_of_rig);
        }
    }

    private void getSetData() {

        //设置web请求参数
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        // getParamsSign builds signature parameters from the plain map; both maps are added to the
        // request, so the server receives doctorId together with the signature fields.
        Map<String, String> paramsSafe = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<SettingsBean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET)
                .params(paramsSafe)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<SettingsBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                        // Only respCode 1001 leads anywhere; any other code does nothing. When
                        // data is present, the stored lock settings (secret and gesture flags,
                        // both passwords and the record id) are passed to SecurityActivity;
                        // without data it opens with no extras.
                        if (response.body().respCode == 1001) {
                            if (response.body().data != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("isSecret", response.body().data.getIsSecret());
                                bundle.putInt("isGesture", response.body().data.getIsGesture());
                                bundle.putString("gesturePassword", response.body().data.getGesturePassword());
                                bundle.putString("secretPassword", response.body().data.getSecretPassword());
                                bundle.putString("id", response.body().data.getId());
                                startActivity(SecurityActivity.class, bundle);
                            }else {
                                startActivity(SecurityActivity.class);
                            }
                        }
                    }

                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_earnings_web;
    }
}
