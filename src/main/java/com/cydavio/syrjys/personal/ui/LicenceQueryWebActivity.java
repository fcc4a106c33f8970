/*
 * Loads a page from the "url" extra in a WebView and keeps the title bar in step with it. initView
 * configures the shared ImagePicker and the WebView settings. It installs a chrome client that
 * feeds each page title to setTitle, and a view client that sends tel: links to the system,
 * rewrites every other link through Utils.editUrl and refuses pages with certificate errors, then
 * loads the start url. onDestroy blanks the WebView and wipes its cache and history.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.cydavio.mylibrary.commonutils.DisplayUtil;
import com.cydavio.mylibrary.commonutils.GlideImageLoader;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * Hosts a web page. It loads the "url" extra, mirrors the page title into the title bar and hands
 * tel: links to the system.
 */
public class LicenceQueryWebActivity extends AppCompatActivity {
    private WebView mWebView;
    private NormalTitleBar mTitleBar;
    private String url;
    private static final int REQUEST_WRITE = 10001;
    private String mCameraPath;
    private String gonggaoid;
    private File mPhotoFile;
    private String fissionQrCodeUrl;
    private String mTitle;
    private String mDocId;
    private ValueCallback<Uri> mUploadMessage;

    private ValueCallback<Uri[]> mUploadMessageArray;
    private Bitmap bitmap;

    private String bytesString;

    /**
     * initView needs the views from activity_browser, so it runs after setContentView.
     * savedInstanceState is not used, so a recreated activity reloads the start url.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The "url" extra is the page to load, and "rightStr" is the text of the title bar's right
     * button.
     */
    public static void startActivity(Context context, String url, String rightStr) {
        // The intent is started from the given context, so a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK, which this method does not add.
        Intent intent = new Intent(context, LicenceQueryWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("rightStr", rightStr);
        context.startActivity(intent);
    }

    private void initView() {
        int screenWidth = DisplayUtil.getScreenWidth(this);
        //初始化图片选择器
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Configures a single-pick circular crop with a square frame the screen width on each
        // side, e.g. 1080 x 1080 px on a 1080 px wide screen. ImagePicker is a shared instance, so
        // these settings persist for later users.
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);             //不显示拍照按钮
        imagePicker.setCrop(true);                    //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);              //单选
        imagePicker.setStyle(CropImageView.Style.CIRCLE);   //裁剪框的形状
        imagePicker.setFocusWidth(screenWidth);                //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(screenWidth);               //裁剪框的高度。单位像素


        mWebView = findViewById(R.id.agreementWebview);
        mTitleBar = findViewById(R.id.title_bar);
        mWebView.clearHistory();


        WebSettings webSettings = mWebView.getSettings();
        // Every load goes to the network, and nothing is served from cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
        //设置运行JS，以便能够响应JS
        webSettings.setJavaScriptEnabled(true);

        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置不允许访问文件数据
        webSettings.setAllowFileAccess(false);

        //关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);

        // 为 JavaScript 启用本地存储 API
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小

        // Both branches use a hardware layer. Only the mixed-content mode depends on the API
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        } else {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        }
        mWebView.requestFocusFromTouch();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.d("title === " + title);
                // setTitle gets the title directly. Each call builds a new right-button listener
                // around that title, so the button always compares against the latest one.
                mTitle = title;


                setTitle(title);
            }
        });

        // Installed before the first load below. Calls to loadUrl from the app do not pass through
        // shouldOverrideUrlLoading, so each clicked or redirected link is rewritten once.
        mWebView.setWebViewClient(new WebViewClient() {
            // 当页面请求即将开始的时候回调此方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: URLs go to the system through ACTION_VIEW instead of loading in the
                // WebView.
                if (url.startsWith("tel:")) {
                    // Opens the system handler for the number, e.g. "tel:123" shows 123 in the
                    // dialer. ACTION_VIEW does not place the call itself.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {

                    //其他链接在当前 WebView 中加载
                    view.loadUrl(Utils.editUrl(url));
                    // Returning true stops the WebView loading the original url itself, so only
                    // the editUrl result is loaded.
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only logs; finishing a page changes nothing else here.
                LogUtils.i("zhai_url: " + url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes pages with certificate errors fail to load instead of
                // proceeding.
                handler.cancel();
            }
        });

        // The field keeps the start url; only this first load uses it, and a missing extra leaves
        // it null.
        url = getIntent().getStringExtra("url");
        LogUtils.i("zhai_url",Utils.editUrl(url));
        // Passes through Utils.editUrl, the same as in-page navigation.
        mWebView.loadUrl(Utils.editUrl(url));
    }


    /**
     * A String argument selects this overload rather than Activity.setTitle(CharSequence). It runs
     * on every title change and replaces both listeners each time.
     */
    private void setTitle(String title) {
        mTitleBar.setTitleText(title);
        // The left icon calls onBackPressed, which closes the activity rather than stepping back
        // in the WebView's history, since no back handling is overridden here.
        mTitleBar.setLeftImagSrc(R.drawable.personal_tuichu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The right text is read from the intent on each call and is null when the extra was not
        // passed.
        mTitleBar.setRightTitle(getIntent().getStringExtra("rightStr")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right button acts only when the page title equals this exact text.
                if ("医生执业注册信息查询".equals(title)) {
                    startActivity(new Intent(LicenceQueryWebActivity.this, LicenceQueryHelpActivity.class));
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup comes after super.onDestroy. mWebView is null only if the layout lacked
        // agreementWebview.
        if (mWebView != null) {
            // Replaces the current page with a blank one before the cache and history are cleared.
            mWebView.loadUrl("about:blank");
            // clearCache(true) also deletes disk files, and the WebView cache is shared across the
            // app, so other WebViews lose their cached pages as well.
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }
    }
}
