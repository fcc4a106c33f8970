/*
 * Shows the doctor invitation page in a WebView and turns the page's share requests into WeChat
 * shares. initView starts an asynchronous request for invitation info, builds the page URL from
 * the stored doctor id, and exposes AndroidDocInvite to the page's JavaScript, whose callback
 * forwards a URL to showShare. showShare does nothing until the request has stored
 * inviteDoctorBean; after that it opens ShareDialog, and the chosen option reaches share, which
 * hands the parameters to ShareSDK. Any page navigation to the share.html path is diverted to
 * InviteDoctorQuickMarkActivity instead of loading here.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.cydavio.syrjys.personal.interface_.AndroidDocInvite;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请好友
 */
public class InviteDoctorActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private TextView mTvActionRule;
    private WebView mWebview;
    /**
     * Read from shared preferences in initData and put in front of the share title, so a missing
     * value shows up in the title text.
     */
    private String doctorName;
    /**
     * Stays null until getInviteDoctor succeeds; showShare checks it to decide whether sharing can
     * happen at all.
     */
    private InviteDoctorBean inviteDoctorBean;

    /**
     * Needs no extras, because everything the screen uses comes from shared preferences or the
     * server.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,InviteDoctorActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_doctor;
    }

    @Override
    public void initView() {

        // Started before the page loads so the invitation info can arrive while the WebView
        // renders; only showShare reads the result.
        getInviteDoctor();

        String doctorId = SPUtils.getSharedStringData(mContext, "id");
        // For a stored id of "42", the URL is WEB_IP followed by
        // "weixin/app/index.html?doctorId=42", which is then passed through Utils.editUrl before
        // loading.
        String url = AppConstant.URL.WEB_IP + "weixin/app/index.html?doctorId=" + doctorId;

        findViewById(R.id.image_left).setOnClickListener(this);
        mTvActionRule = findViewById(R.id.tv_action_rule);
        mTvActionRule.setOnClickListener( this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("邀请好友");
        // The page triggers this callback through the JavaScript bridge, and the URL it passes
        // becomes the link of the shared card.
        AndroidDocInvite androidDocInvite = new AndroidDocInvite(new AndroidDocInvite.WeChatShareCallback() {
            @Override
            public void onShare(String url) {
                InviteDoctorActivity.this.showShare(url);
            }
        });
        mWebview = (WebView) findViewById(R.id.webview);
        //得到webview设置
        WebSettings webSettings = mWebview.getSettings();
        //允许使用js代码
        webSettings.setJavaScriptEnabled(true);
        //调用JS方法.安卓版本大于17,加上注解 @JavascriptInterface
        mWebview.addJavascriptInterface(androidDocInvite, "AndroidDocInvite");

        // The WebView and page clients are attached after this call, and the load proceeds
        // asynchronously.
        mWebview.loadUrl(Utils.editUrl(url));
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches on a substring, so any URL containing this path, whatever its host or
                // query, opens the QR screen with the full URL; returning true keeps this WebView
                // on its current page, and false lets every other link load in place.
                if(url.contains("syrjia/weixin/app/share.html")){
                    /**二维码*/
                    InviteDoctorQuickMarkActivity.startActivity(InviteDoctorActivity.this,url);
                    return true;
                }else{
                    return false;
                }

            }

        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Every progress step below 100 calls show again, and reaching 100 closes the
                // loader.
                if (newProgress < 100) {
                        ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    // The destroyed and finishing checks keep ProgressUtils from touching a window
                    // that is going away when the page finishes late.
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
            case R.id.tv_action_rule:
                // Runs the page's own openRule function; no result is read back, so nothing on the
                // native side depends on it.
                if(mWebview!=null){
                    /**活动规则*/
                    mWebview.loadUrl("javascript:openRule()");
                }
                break;
        }
    }

    public void showShare(String url) {

        // Without the server info the content text cannot be chosen, so a share request made
        // before the response arrives is dropped without feedback.
        if (inviteDoctorBean==null){
            return;
        }

        final ShareBean beans = new ShareBean();
        beans.setTitle(doctorName + "医生邀请您入驻上医明家");
        // With newDocMoney 50 the content names a reward of 50 yuan; with 0 or a negative value
        // the text without an amount is used.
        if (inviteDoctorBean.getNewDocMoney()>0){
            beans.setContent("点击扫描二维码注册成为平台医生，立享"+inviteDoctorBean.getNewDocMoney()+"元奖励金");
        }else {
            beans.setContent("点击扫描二维码注册成为平台医生，立享优质服务。");
        }
        beans.setUrl(url);
        // share decodes this resource into the card's image bitmap because the id is nonzero.
        beans.setDrawable(R.mipmap.ic_qr_default);
        final ShareDialog di = new ShareDialog(mContext, true);
        di.show();
        di.setOnClickListener(new ShareDialog.OnClickMode() {
            @Override
            public void click(int flag) {
                // The WeChat check comes before the flag, so without WeChat every option,
                // including flag 2, only shows the toast. Flag 0 shares to a chat, 1 to Moments, 2
                // only closes the progress loader, and other values do nothing.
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
     * Copies the ShareBean into ShareSDK parameters for the named platform. The listener callbacks
     * are empty, so the result of a share is not reported to the user.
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
            // The webpage type sends a link card made of title, text, URL and image.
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

    /**
     * 获取邀请好友提示信息
     */
    private void getInviteDoctor(){
        // The request carries no business parameters: the signature from ParamsSignUtils is
        // computed over the empty map, and both maps are sent. The request is tagged with this
        // activity.
        HashMap<String, String> infoParamsMap = new HashMap<>();
        Map<String, String> paramsAll = ParamsSignUtils.getParamsSign(infoParamsMap);
        OkGo.<BaseResponse<InviteDoctorBean>>post(AppConstant.URL.inviteDoctor)
                .params(paramsAll)
                .params(infoParamsMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<InviteDoctorBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<InviteDoctorBean>> response) {
                        // Only the success path assigns the bean; if the request fails it stays
                        // null and showShare keeps returning early.
                        inviteDoctorBean = response.body().data;

                    }
                });


    }
}
