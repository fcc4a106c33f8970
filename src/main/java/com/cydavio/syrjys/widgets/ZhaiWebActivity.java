/*
 * Hosts a WebView page opened with a URL and an optional right-hand title text, and connects that
 * page to native features through a JavaScript bridge named AndroidDocInvite. initView sets up the
 * WebView: every navigation is rewritten with Utils.editUrl and loaded in the same view, the page
 * title fills the title bar, and SSL errors stop the load. onPageStarted records the current page
 * URL, which isTrustedPage compares with the launch URL's host before the bridge saves images or
 * submits an inquiry. The right title either asks for confirmation before leaving or sends the
 * user to a certification or information page, depending on a stored flag.
 */
package com.cydavio.syrjys.widgets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.BitmapCompress;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.ui.PrescribeRecommendActivity;
import com.cydavio.syrjys.personal.ui.CertificationActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class ZhaiWebActivity extends AppCompatActivity  {
    private static final int REQUEST_WRITE = 10001;
    private String url;
    private String bytesString;

    private ValueCallback<Uri> mUM;
    private ValueCallback<Uri[]> mUMA;
    private String mCM;
    private NormalTitleBar mTitleBar;
    private String mDocId;
    private String mTitle;
    private File mPhotoFile;
    private String fissionQrCodeUrl;
    private BitmapCompress bitmapCompress;
    private Bitmap bitmap;
    private WebView mWebView;
    /**
     * Written on the UI thread in onPageStarted and read by bridge methods, which WebView runs on
     * its own background thread, so the field is volatile.
     */
    private volatile String mPageUrl;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        // On API 23 and above, storage and camera permissions are requested if either one is
        // missing; the result is not awaited, and the page loads at once.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            //验证是否许可权限
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, permissions, 1);
            }

        }
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both extras are read back later: "url" is loaded after passing through Utils.editUrl, and
     * "rightStr" controls the right side of the title bar.
     */
    public static void startActivity(Context context, String url, String rightStr) {
        Intent mIntent = new Intent(context, ZhaiWebActivity.class);
        LogUtils.i("zhaiweburl: " + url);
        mIntent.putExtra("url", url);
        mIntent.putExtra("rightStr", rightStr);
        context.startActivity(mIntent);
    }

    private void initView() {
        mWebView = findViewById(R.id.agreementWebview);
        mTitleBar = findViewById(R.id.title_bar);

        //进入时清除历史
        mWebView.clearHistory();
        // 设置与Js交互的权限
        WebSettings webSettings = mWebView.getSettings();
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置允许JS弹窗
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        //给WebView设置支持缩放的变量
        webSettings.setBuiltInZoomControls(false);
        //给 WebSettings 打开本地存储功能
        webSettings.setDomStorageEnabled(true);

        // 5.0以上明文和密文混合的问题
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets an HTTPS page load some HTTP subresources, in the platform's compatibility
            // mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // 硬件加速
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // 进行js交互
        mWebView.addJavascriptInterface(new AndroidtoJs(), "AndroidDocInvite");

        //接收网页标题并显示在标题栏
        mWebView.setWebChromeClient(new WebChromeClient() {
            /**
             * @param view:WebView
             * @param title：title文字
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.d("title === " + title);
                mTitle = title;
                // This runs on every title change, so the title bar listeners below are set again
                // each time.
                setTitle(title);
            }
        });
        //此webViewclient可以拦截webView的各种事件，例如拦截界面返回，拦截加载的url等
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView's own navigation; the rewritten URL is loaded
                // in its place, so links never leave this view.
                view.loadUrl(Utils.editUrl(url));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the page actually being loaded, which isTrustedPage checks later.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            //页面加载完成回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中断连接
                handler.cancel();
            }
        });
        mWebView.evaluateJavascript("", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        url = getIntent().getStringExtra("url");
        LogUtils.i("zhai_url", Utils.editUrl(url));
        mWebView.loadUrl(Utils.editUrl(url));
    }

    private void setTitle(String title) {
        mTitleBar.setTitleText(title);
        // With rightStr "退出问诊" the left back controls are hidden and the right text turns grey, so
        // leaving goes through the confirmation dialog.
        if (TextUtils.equals(getIntent().getStringExtra("rightStr"), "退出问诊")) {
            mTitleBar.setRightTitleColor(Color.parseColor("#333333"));
            mTitleBar.setLeftImagVisibility(false);
            mTitleBar.setTvLeftVisiable(false);
        } else {
            mTitleBar.setRightTitleColor(Color.parseColor("#9F6E43"));
        }
        mTitleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.setRightTitle(getIntent().getStringExtra("rightStr")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty rightStr makes the right title do nothing.
                if (TextUtils.isEmpty(getIntent().getStringExtra("rightStr"))) {
                    return;
                }
                if (TextUtils.equals(getIntent().getStringExtra("rightStr"), "退出问诊")){
                    // The activity closes only when the dialog's right button is pressed; the left
                    // button just dismisses the dialog.
                    new AskDialog.Builder().title("退出后，您的问诊记录不会保存，请您再次确认。").leftBtnText("取消").rightBtnText("确定退出").setLine_IsShow(false).rightClickListener(new AskDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    }).build().show(getSupportFragmentManager());
                }else {
                    toRZ();
                }
            }
        });
    }


    public void toRZ() {
        // Only a stored isNewDocApply of exactly "0" opens CertificationActivity with type 4; any
        // other or missing value opens the basic-information page instead.
        if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("type", 4);
            //来源 (医馆页,)
            mBundle.putString("source_page", "医馆页");
            Intent intentLogin = new Intent();
            intentLogin.setClass(this, CertificationActivity.class);
            intentLogin.putExtras(mBundle);
            startActivity(intentLogin);
        } else {
            AdwareWebActivity2.startActivity(this, Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));

        }
    }

    /**
     * 当返回键按下时，先判断webView中是否可以退后操作，若可以，则执行退后操作，复写Activity基类方法
     */
    @Override
    public void onBackPressed() {
        // If the launch URL contains "baidu", back closes the activity at once; otherwise back
        // first walks the WebView history and leaves only when there is none.
        if (!TextUtils.isEmpty(url) && url.contains("baidu")) {
            finish();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Returns true only when the page now loading has the same host as the edited launch URL; a
     * null URL or host on either side gives false. A page that was opened here but then moved to
     * another host fails the check.
     */
    private boolean isTrustedPage() {
        String page = mPageUrl;
        String base = Utils.editUrl(url);
        if (page == null || base == null) return false;
        String host = Uri.parse(base).getHost();
        return host != null && host.equals(Uri.parse(page).getHost());
    }

    /**
     * Its methods are called from page JavaScript on a WebView background thread, not on the UI
     * thread.
     */
    public class AndroidtoJs {
        @JavascriptInterface
        public void clickIKnow() {
            finish();
        }

        @JavascriptInterface
        public void downloadImageWithBase64(String base64) {
            // Does nothing unless the current page passes the host check; otherwise the Base64
            // image is decoded to a bitmap and saved to the album.
            if (!isTrustedPage()) return;
            BitmapCompress bitmapCompress = new BitmapCompress();
            //转换为本地图片
            Bitmap bitmap = bitmapCompress.base64ToPicture(base64);
            //保存图片
            bitmapCompress.savePictureToAlbum(ZhaiWebActivity.this, bitmap);
            ToastUitl.show("保存成功", Toast.LENGTH_SHORT);
        }

        @JavascriptInterface
        public void downloadImageWithUrl(String url) {
            if (!isTrustedPage()) return;
            // The blocking Glide get() is allowed because bridge calls do not run on the main
            // thread; any failure, such as a bad URL, only shows the exception message.
            try {
                File file = Glide
                        .with(MyApplication.getContext())
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                FileInputStream fis = new FileInputStream(file);
                Bitmap b = BitmapFactory.decodeStream(fis);
                // Inserts the decoded image into the system image collection with an empty title
                // and description.
                MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), b, "", "");
                ToastUitl.show("保存成功", Toast.LENGTH_SHORT);
            } catch (Exception e) {
                ToastUitl.showShort(e.getMessage());
            }
        }

        /**
         * 完成问诊
         */

        @JavascriptInterface
        public void finishInquiry(String tongue, String surface, String other, String testId) {
            // Submits the inquiry only for pages that pass the host check; testId is not sent and
            // is only used to open the next screen.
            if (!isTrustedPage()) return;
            com.cydavio.mylibrary.commonutils.LogUtils.e("tongue = " + tongue);
            com.cydavio.mylibrary.commonutils.LogUtils.e("surface = " + surface);
            com.cydavio.mylibrary.commonutils.LogUtils.e("other = " + other);
            com.cydavio.mylibrary.commonutils.LogUtils.e("doctorId = " + SPUtils.getSharedStringData(BaseApplication.getAppContext(), "id"));

            Map<String, String> map = new HashMap<>();

            map.put("tongue", tongue);
            map.put("surface", surface);
            map.put("other", other);
            // The doctor id comes from the "id" value saved in shared preferences.
            map.put("doctorId", SPUtils.getSharedStringData(BaseApplication.getAppContext(), "id"));

            // The signature parameters are computed from the map, and both the signature and the
            // raw map are posted.
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

            OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.APP_ADD_SPECIAL_TEST_HISTORY_AI)
                    .params(paramsSign)
                    .params(map)
                    .tag(this)
                    .execute(new DialogCallback<BaseResponse<CommStringBean>>(ZhaiWebActivity.this) {

                        @Override
                        public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                            // Only respCode 1001 moves on to PrescribeRecommendActivity and closes
                            // this page; any other code leaves the user here.
                            if (response.body().respCode == 1001) {
                                PrescribeRecommendActivity.startActivity(ZhaiWebActivity.this, testId, 2);
                                finish();
                            }
                        }
                    });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Loading a blank page and then clearing the cache and history stops the old page's
            // content before the activity goes away.
            mWebView.loadUrl("about:blank");
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }
    }

}
