/*
 * Shows the QR-code page whose URL InviteDoctorActivity intercepted, and lets the doctor share it
 * to WeChat. initView reads the URL from the intent, loads it into a JavaScript-enabled WebView
 * with a progress loader, and starts the invitation-info request that fills inviteDoctorBean. The
 * share button runs doShare, which needs both the URL and the bean. doShare rewrites the URL and
 * builds a ShareBean, showShare opens ShareDialog, and share passes the chosen platform and
 * parameters to ShareSDK.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.common.view.ShareDialog;
import com.cydavio.syrjys.personal.bean.InviteDoctorBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码，H5
 */
public class InviteDoctorQuickMarkActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebview;
    /**
     * Holds the "url" extra set by startActivity; it is null when the activity is started without
     * that extra, a case doShare checks for.
     */
    private String url;
    private TextView mTvShare;
    private String doctorName;
    private InviteDoctorBean inviteDoctorBean;

    /**
     * Puts the page URL under the key "url" that initView reads back.
     */
    public static void startActivity(Context context,String url){
        Intent intent = new Intent(context,InviteDoctorQuickMarkActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_doctor_quick_mark;
    }

    @Override
    public void initView() {

        // Started first so the bean can arrive while the page loads; until it does, doShare
        // returns without doing anything.
        getInviteDoctor();

        SPUtils.getSharedStringData(mContext, "id");
        url = getIntent().getStringExtra("url");
        findViewById(R.id.image_left).setOnClickListener(this);
        mTvShare = findViewById(R.id.tv_share);
        mTvShare.setOnClickListener( this);
        mWebview = (WebView) findViewById(R.id.webview);
        //得到webview设置
        WebSettings webSettings = mWebview.getSettings();
        //允许使用js代码
        webSettings.setJavaScriptEnabled(true);

        // Loads the intercepted URL as given, after Utils.editUrl; this screen sets no
        // WebViewClient, so no links are intercepted here.
        mWebview.loadUrl(Utils.editUrl(url));

        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Same loader handling as the invite page: below 100 shows the loader, at 100
                // closes it unless the activity is destroyed or finishing.
                if (newProgress < 100) {
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    if (isDestroyed()) {
                        return;
                    }

                    if (isFinishing()) {
                        return;
                    }
                    ProgressUtils.close();
                }
            }
        });
    }

    @Override
    public void initData() {
        doctorName = SPUtils.getSharedStringData(mContext, "userName");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_left:
                finish();
                break;
            // Sharing is started only from this button, never by the page itself.
            case R.id.tv_share:
                doShare();
                break;
        }
    }

    /**
     * 获取邀请好友提示信息
     */
    private void getInviteDoctor(){
        // Signs an empty parameter map and sends both the signature map and the empty map; success
        // stores the response data, and failure leaves the bean null.
        HashMap<String, String> infoParamsMap = new HashMap<>();
        Map<String, String> paramsAll = ParamsSignUtils.getParamsSign(infoParamsMap);
        OkGo.<BaseResponse<InviteDoctorBean>>post(AppConstant.URL.inviteDoctor)
                .params(paramsAll)
                .params(infoParamsMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<InviteDoctorBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<InviteDoctorBean>> response) {
                        inviteDoctorBean = response.body().data;

                    }
                });
    }


    private void doShare(){

        String newUrl = "";
        // Both checks must pass; an empty or missing URL, or a request that has not succeeded yet,
        // silently cancels the share.
        if(TextUtils.isEmpty(url)||inviteDoctorBean==null){
            return;
        }else{
            // replace changes every occurrence, so "share.html?doctorId=42&type=1" becomes
            // "share.html?doctorId=42&type=2", "type=12" would become "type=22", and a URL without
            // "type=1" is shared unchanged.
            newUrl = url.replace("type=1","type=2");
        }
        final ShareBean beans = new ShareBean();
        beans.setTitle(doctorName + "医生邀请您入驻上医明家");
        // A positive newDocMoney, for example 50, puts the amount into the text; 0 or less uses
        // the text without an amount.
        if (inviteDoctorBean.getNewDocMoney()>0){
            beans.setContent("点击扫描二维码注册成为平台医生，立享"+inviteDoctorBean.getNewDocMoney()+"元奖励金");
        }else {
            beans.setContent("点击扫描二维码注册成为平台医生，立享优质服务。");
        }
        beans.setUrl(newUrl);
        beans.setDrawable(R.mipmap.ic_qr_default);
        showShare(beans);
    }

    /**
     * The WeChat check runs before the flag is read: 0 shares to a chat, 1 to Moments, 2 only
     * closes the progress loader, and without WeChat every option shows the toast.
     */
    public void showShare(final ShareBean beans) {
        final ShareDialog di = new ShareDialog(mContext, true);
        di.show();
        di.setOnClickListener(new ShareDialog.OnClickMode() {
            @Override
            public void click(int flag) {
                if (ClubUtils.isWxInstall(mContext)) {
                    switch (flag) {
                        case 0:
                            share(beans, Wechat.NAME);
                            break;
                        case 1:
                            share(beans, WechatMoments.NAME);
                            break;
                        case 2:
                            ProgressUtils.close();
                            break;
                    }
                } else {
                    ToastUitl.show("未安装微信客户端", 0);
                }
            }
        });
    }

    /**
     * Sends a webpage card through ShareSDK, decoding the drawable resource as the image when its
     * id is nonzero; the empty listener means success, failure and cancel are all ignored.
     */
    private void share(final ShareBean beans, String name) {
        Platform plat = ShareSDK.getPlatform(name);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(beans.getTitle());
        sp.setUrl(beans.getUrl());
        sp.setText(beans.getContent());
        sp.setImageUrl(beans.getImageUrl());
        if(beans.getDrawable()!=0) {
            Bitmap image = BitmapFactory.decodeStream(mContext.getResources().openRawResource(beans.getDrawable()));
            sp.setImageData(image);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {


            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 执行分享
        plat.share(sp);
    }
}
