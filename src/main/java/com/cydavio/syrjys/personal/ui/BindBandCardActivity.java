/*
 * Hosts a bank-card web page in a WebView and routes certain page navigations to new activities.
 * For the binding page it adds an AndroidJs bridge, through which the page can do two things. It
 * can hand over card data, which request() later sends to the delete endpoint once the user
 * confirms. It can also ask for a card photo, which TakePicturectivity takes and which is then
 * uploaded and passed back to the page through reloadCardPictures. Bridge calls are accepted only
 * while the loaded page shares scheme, host and port with the url from the intent.
 */
package com.cydavio.syrjys.personal.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.cameraview.TakePicturectivity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.BitmapCompress;
import com.cydavio.mylibrary.commonutils.GlideImageLoader;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.bean.BandJsBean;
import com.cydavio.syrjys.personal.interface_.AndroidJs;
import com.cydavio.syrjys.prescribe.view.BaseConfirmDialogFragment;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wordpress.android.editor.Bean;

/**
 * @fileName 绑定银行卡页面
 */
public class BindBandCardActivity extends BaseActivity implements View.OnClickListener {

    private NormalTitleBar titleBar;
    private WebView mWebView;
    private BindBandCardActivity mActivity;
    private BandJsBean bandJsBean;
    private String url;
    private String uploadType;
    /**
     * Written on the UI thread in onPageStarted and read in bridge callbacks, which WebView runs
     * on a background thread; volatile makes the latest value visible there.
     */
    private volatile String currentPageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_band_card;
    }

    @Override
    public void initView() {
        mActivity = this;
        initId();
        initTitle();
        initWebView();
        //初始化图片选择器
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setMultiMode(false);
    }

    @Override
    public void initData() {

    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.title_bar);
        mWebView = (WebView) findViewById(R.id.web_view);
    }

    private void initTitle() {
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWebView() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry a bundle with "url"; that one value drives the first load, whether
        // the bridge is added, the origin check and the reload in onResume.
        url = bundle.getString("url");

        //启用H5数据本地缓存
        WebSettings settings = mWebView.getSettings();
        // No HTTP cache is used, so every load, including the reload in onResume, goes to the
        // server again; DOM storage and JavaScript are on for the page scripts and the bridge.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);

        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(Utils.editUrl(url));
        } else {
            ToastUitl.showShort("未获取到服务器地址");
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Tracks the page now loading, so isSameOrigin checks where a bridge call comes
                // from rather than the starting url.
                currentPageUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Opens the binding page in a fresh BindBandCardActivity and returns true, so this
                // WebView stays on its current page.
                if (url.contains("myself/binding_card_new.html")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivity(BindBandCardActivity.class, bundle);
                    return true;
                } else if (url.contains("myself/history_card.html?")) {
                    AppManager.getAppManager().finishActivity(BindBandCardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivity(BindBandCardActivity.class, bundle);
                } else if (url.contains("myself/bill2.html")) {
                    AppManager.getAppManager().finishActivity(EarningsWebActivity.class);
                    AppManager.getAppManager().finishActivity(BindBandCardActivity.class);
                    startActivity(EarningsWebActivity.class);
                }

                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                // The loading dialog is shown on every update below 100 and closed at 100; the
                // guards skip both once the activity is finishing or destroyed.
                if (progress < 100) {
                    if (isFinishing()) return;
                    ProgressUtils.show(mContext, "加载中...");
                } else if (progress == 100) {
                    if (mActivity.isDestroyed()) return;
                    if (mActivity == null
                            || mActivity.isFinishing()) return;
                    ProgressUtils.close();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    titleBar.setTitleText(title);
                }
            }
        });

        // The bridge is added only when the first url is the binding page. Pages reached later in
        // the same WebView keep it, which is why each callback checks the origin first.
        if (url.contains("myself/binding_card_new.html")) {
            AndroidJs androidJs = new AndroidJs();
            androidJs.setOnHtmlCallbackListener(new AndroidJs.OnHtmlCallbackListener() {
                @Override
                public void showDeleteBt(String data) {
                    if (!isSameOrigin(currentPageUrl)) return;
                    // bandJsBean holds the card that request() sends for deletion, so the page
                    // must call this before the user confirms.
                    bandJsBean = GsonUtils.parseData(data, BandJsBean.class);
                    titleBar.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                @Override
                public void cameraPictures(String cardType) {
                    if (!isSameOrigin(currentPageUrl)) return;
                    // The camera permission is asked for first. Only when it is granted does
                    // TakePicturectivity start, and its result comes back in onActivityResult
                    // under request code 1212.
                    SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            showPickImageDialog(cardType);
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            ToastUitl.showCenter("请授予相机权限");
                        }
                    });
                }
            });
            // JavaScript sees this AndroidJs object under the name AndroidDocInvite.
            mWebView.addJavascriptInterface(androidJs, "AndroidDocInvite");
        }
    }

    /**
     * Compares the page url with the intent url on scheme, on host ignoring case, and on port.
     * Uri.getPort gives -1 when no port is written, so a page with an explicit 443 does not match
     * a base url with none, while a host that differs only in letter case does match. An empty url
     * on either side fails.
     */
    private boolean isSameOrigin(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) return false;
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return base.getHost() != null
                && TextUtils.equals(base.getScheme(), page.getScheme())
                && base.getHost().equalsIgnoreCase(page.getHost() == null ? "" : page.getHost())
                && base.getPort() == page.getPort();
    }

    private void showPickImageDialog(String cardType) {
        // 1212 is the request code that onActivityResult matches to read filePath and type from
        // the result.
        TakePicturectivity.startActivityForResult(this, cardType, 1212);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history page each time this screen returns to the front, so the page is
        // fetched fresh whenever the user comes back to it.
        if (url.contains("myself/history_card.html?")) {
            mWebView.loadUrl(Utils.editUrl(url));
        }
    }

    @Override
    protected void onDestroy() {
        ProgressUtils.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_right) {//显示删除确认框
            showConfirmDeleteDialog();
        }
    }

    /**
     * Confirming runs request() and cancelling does nothing; the dialog is shown through a fade
     * transaction under the tag del_yinhangka.
     */
    private void showConfirmDeleteDialog() {
        BaseConfirmDialogFragment confirmDialogFragment = new BaseConfirmDialogFragment();
        confirmDialogFragment.setBaseData("删除银行卡", "确定要删除该银行卡吗？", "取消", "确认");
        confirmDialogFragment.setBaseConfirmListener(new BaseConfirmDialogFragment.BaseConfirmListener() {
            @Override
            public void onChangeConfirm() {
                request();
            }

            @Override
            public void onChangeCancel() {

            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        confirmDialogFragment.show(fragmentTransaction, "del_yinhangka");
    }

    //上传成功后回传给网页的卡片图片信息
    class CardPictureInfo {
        /**
         * Inner class with private fields that upLoadHeadImg fills directly before turning the
         * object into the JSON passed to the page.
         */
        private String cardType;
        private String url;
    }

    private void request() {
        Map<String, String> paramsMap = new HashMap<>();
//        id  String 否 银行卡记录id
//        bankId  String 否 银行id
//        bankName  String 否 银行名称
//        bankCode  String 否 银行卡号
//        doctorId String 否 医生id
        paramsMap.put("id", bandJsBean.id);
        paramsMap.put("bankId", bandJsBean.bankId);
        paramsMap.put("bankName", bandJsBean.bankName);
        paramsMap.put("bankCode", bandJsBean.bankCode);
        paramsMap.put("doctorId", bandJsBean.doctorId);

        // The parameter map is sent both as-is and through ParamsSignUtils.getParamsSign, whose
        // result is added to the same form.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsMap);

        OkGo.<BaseResponse<Bean>>post(AppConstant.URL.deleteBindBank)
                .params(paramsSign)
                .params(paramsMap)
                .execute(new DialogCallback<BaseResponse<Bean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Bean>> response) {
                        // The screen closes only when the response has non-null data and respCode
                        // 1001; any other reply leaves it open.
                        if (response.body().data == null)
                            return;
                        if (response.body().respCode == 1001) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There are two result paths. An ImagePicker selection, detected by its result code, has
        // its first image compressed before upload with uploadType. A TakePicturectivity result
        // under request code 1212 has its file path and type uploaded as given.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (imageList.size() > 0) {
                BitmapCompress bitmapCompress = new BitmapCompress();
                bitmapCompress.setOnCompressSuccessListener(new BitmapCompress.OnCompressSuccessListener() {
                    @Override
                    public void successListener(String result) {
                        upLoadHeadImg(new File(result), uploadType);
                    }
                });
                bitmapCompress.compressFile(imageList.get(0).path);
            }
        } else if (requestCode == 1212 && resultCode == RESULT_OK) {
            // When either extra is empty, the upload is skipped and a retry message is shown.
            String filePath = data.getStringExtra("filePath");
            String type = data.getStringExtra("type");
            if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(type))
                upLoadHeadImg(new File(filePath), type);
            else {
                ToastUitl.showLong("获取图片信息失败，请重试");
            }
        }
    }

    //上传图片
    private void upLoadHeadImg(File file, String type) {
        // The progress dialog cannot be cancelled while uploading; onFinish closes it whether the
        // request succeeded or failed.
        ProgressUtils.show(this, "上传中...");
        ProgressUtils.setCancelable(false);
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        Map<String, String> paramsMap = new HashMap<>();
        // The single file goes under multipartFiles, with dirName as the only plain parameter
        // before signing.
        paramsMap.put("dirName", "applyDoctor");

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsMap);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPLOAD_HEAD_PORTRAIT)
                .params(paramsSign)
                .params(paramsMap)
                .addFileParams("multipartFiles", fileList)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        if (isFinishing())
                            return;
                        CommStringBean data = response.body().data;
                        if (response.body().respCode == 1001) {
                            CardPictureInfo cardPictureInfo = new CardPictureInfo();
                            cardPictureInfo.cardType = type;
                            cardPictureInfo.url = data.getResult();
                            String json = GsonUtils.toJson(cardPictureInfo);
                            // Hands the page a JSON object with cardType and url through
                            // reloadCardPictures; the JSON is wrapped in single quotes, so the
                            // page receives it as a string argument.
                            mWebView.loadUrl("javascript:reloadCardPictures('" + json + "')");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ProgressUtils.close();
                    }
                });
    }
}
