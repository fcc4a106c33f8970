/*
 * Shows a web page listing the doctor's custom drugs and hands the drugs the page reports as
 * checked back to the caller. A fragment starts it through startActivityForResult with the current
 * list. initView turns that list into JSON and loads the page for the doctor id from shared
 * preferences. Once the page reports 100% progress, the JSON is pushed into the page's
 * syGetAppCustomDrugs function. Links to customdrugdetail pages open in AdwareWebActivity instead
 * of in place. The page calls onCheckedCustomDrugs through the "AndroidCustomDrug" bridge, which
 * sets RESULT_OK with the parsed list under the same "customDrugList" key and finishes.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.login.ui.AdwareWebActivity;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;

import java.io.Serializable;
import java.util.List;

public class CustomDrugListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private WebView mWebview;

    /**
     * Stays null when the incoming list is null or empty, which is what stops the JSON from being
     * pushed into the page.
     */
    private String jsonData;

    /**
     * The list is cast to Serializable, so the concrete list type passed in must implement it or
     * the cast throws. The result arrives in the fragment's onActivityResult with requestCode and
     * the list under the same "customDrugList" key.
     */
    public static void startActivityForResult(Fragment context, List<CustomDrug> customDrugList, int requestCode) {
        Intent intent = new Intent(context.getContext(), CustomDrugListActivity.class);
        intent.putExtra("customDrugList", (Serializable) customDrugList);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        // Unchecked cast; the key must match the one written in startActivityForResult.
        List<CustomDrug> customDrugList = (List<CustomDrug>) getIntent().getSerializableExtra("customDrugList");
        if (null != customDrugList && customDrugList.size() > 0) {
            jsonData = GsonUtils.toJson(customDrugList);
        }

        // The id stored under the "id" preference key is appended to the query string as is.
        String doctorId = SPUtils.getSharedStringData(mContext, "id");
        String url = AppConstant.URL.WEB_IP + "weixin/app/CustomDrugList.html?doctorid=" + doctorId;

        findViewById(R.id.image_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mWebview = (WebView) findViewById(R.id.webview);

        // JavaScript must be on both for the page's scripts and for the bridge. The interface is
        // registered before loadUrl so the page can see "AndroidCustomDrug" on this first load.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.addJavascriptInterface(this, "AndroidCustomDrug");
        mWebview.loadUrl(Utils.editUrl(url));
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url;
                // WebResourceRequest.getUrl exists from API 21; older devices fall back to the
                // request's string form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                } else {
                    url = request.toString();
                }
                // Returning true stops the WebView from loading the detail page itself; it opens
                // in AdwareWebActivity with the address under the "url" key. Any other URL returns
                // false and loads in place.
                if (url.contains("/customdrugdetail.html")) {
                    //自备药信息跳转
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivity(AdwareWebActivity.class, bundle);
                    return true;
                } else {
                    return false;
                }
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title replaces the header text; a null title leaves the current text.
                if (title != null)
                    tv_title.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress dialog is shown on every update below 100 and closed once loading
                // reaches 100.
                if (newProgress < 100) {
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    // These guards keep the WebView and dialog from being touched after the
                    // activity has gone away.
                    if (isDestroyed()) {
                        return;
                    }
                    if (isFinishing()) {
                        return;
                    }
                    // Wraps the JSON in single quotes as a JavaScript string argument; the page
                    // must define syGetAppCustomDrugs for this to have any effect.
                    if (!TextUtils.isEmpty(jsonData)) {
                        mWebview.loadUrl("javascript:syGetAppCustomDrugs('" + jsonData + "')");
                    }
                    ProgressUtils.close();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Called from the page's JavaScript. The string must be a JSON array of drugs; for example, an
     * array of two objects becomes a two-item list returned as RESULT_OK before the activity
     * closes.
     */
    @JavascriptInterface
    public void onCheckedCustomDrugs(final String customDrugInfo) {
        List<CustomDrug> customDrugList = GsonUtils.parseDataArray(customDrugInfo, CustomDrug[].class);
        Intent intent = new Intent();
        intent.putExtra("customDrugList", (Serializable) customDrugList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; any other clicked id does nothing.
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_druglis;
    }
}
