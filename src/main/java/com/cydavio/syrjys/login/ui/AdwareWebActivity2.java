/*
 * Hosts one WebView that loads the page URL passed in the launch Intent, then changes the native
 * title bar, result codes and follow-up screens to suit whichever page is shown, matched by
 * fragments of its URL. initView finds the views and calls initWebView, which reads the extras,
 * sets up the WebView, registers AdwareJsBridge under the name "AndroidDocInvite", and installs
 * clients whose onPageFinished pushes native data into the page through "javascript:" calls. Page
 * scripts call back into the bridge to open native screens, take or pick photos, share, save
 * images and send prescriptions. Fields such as photoType, H5MethodType and ServiceParmasType are
 * set by a bridge call before a child screen starts, and are read again in onActivityResult and
 * upLoadHeadImg.
 */
package com.cydavio.syrjys.login.ui;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.cameraview.TakeHeadPhotoActivity;
import com.google.android.cameraview.TakePicturectivity;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStateBean;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.AppToAppUtils;
import com.cydavio.mylibrary.commonutils.BitmapCompress;
import com.cydavio.mylibrary.commonutils.DisplayUtil;
import com.cydavio.mylibrary.commonutils.GlideImageLoader;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.WeChatShareUtil;
import com.cydavio.syrjys.answer.HYSZActivity;
import com.cydavio.syrjys.answer.queryWelcontentInfoBean;
import com.cydavio.syrjys.app.EventBusBean;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.common.view.ShareDialog;
import com.cydavio.syrjys.goods.interface_.EditWordHuanYingYuActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.SearchChuFangActivity;
import com.cydavio.syrjys.hospital.bean.ChuFangDetailBean;
import com.cydavio.syrjys.hospital.bean.Hospital_Service_Bean;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.ui.ChufangDetailActivity;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Add_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Content;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Edit_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Search_Activity;
import com.cydavio.syrjys.hospital.ui.PlatformAssistantMessageActivity;
import com.cydavio.syrjys.hospital.ui.PtysWaitKaiFangActivity;
import com.cydavio.syrjys.hospital.ui.XuanzehuanzheActivity;
import com.cydavio.syrjys.hospital.ui.YzfwActivity;
import com.cydavio.syrjys.hospital.ui.gonggaopingtaishuoming;
import com.cydavio.syrjys.hospital.widget.PickerView;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.QueryDoseConfigBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.im.view.PicProgressDialog;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.login.bean.H5PatientBean;
import com.cydavio.syrjys.login.bean.H5SeeBigImageBean;
import com.cydavio.syrjys.login.bean.JumpNativePageBean;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;
import com.cydavio.syrjys.main.ui.KeepPinDialogActivity;
import com.cydavio.syrjys.main.ui.NoNetActivity;
import com.cydavio.syrjys.order.PermissionManager;
import com.cydavio.syrjys.personal.adapter.ZzActivity;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.personal.bean.DoctorTypeBean;
import com.cydavio.syrjys.personal.bean.PersonalBean;
import com.cydavio.syrjys.personal.ui.Business_CardActivity;
import com.cydavio.syrjys.personal.ui.DocSelectIllActivity;
import com.cydavio.syrjys.personal.ui.InformationActivity;
import com.cydavio.syrjys.personal.ui.InviteDoctorActivity;
import com.cydavio.syrjys.personal.ui.Per_CenterActivity;
import com.cydavio.syrjys.personal.ui.PickImageDialog;
import com.cydavio.syrjys.personal.ui.ThirdLoginListActivity;
import com.cydavio.syrjys.personal.ui.Yzfw_CardActivity;
import com.cydavio.syrjys.prescribe.fragment.SerializableMap;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeModeActivity;
import com.cydavio.syrjys.prescribe.ui.SuiFangWenZhenDetaillActivity;
import com.cydavio.syrjys.utils.CustomPopupWindow;
import com.cydavio.syrjys.utils.RecordingActivity;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.DrugUseTimeLongDialog;
import com.cydavio.syrjys.widgets.RenzhengDialog;
import com.cydavio.syrjys.ywx.bean.BJCASDKBaseBean;
import com.cydavio.syrjys.ywx.bean.BJCASDKUserInfoBean;
import com.cydavio.syrjys.ywx.bean.RerecipeBean;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.adapter.ImageDownAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mob.tools.utils.BitmapHelper;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.wordpress.android.util.ToastUtils;

/**
 * 这个界面有共用WebView 并可以自己写参数控制不同页面的展示
 */
public class AdwareWebActivity2 extends BaseActivity {
    /**
     * Request code photo() passes to requestPermissions when storage write permission is missing
     * on Android M and later.
     */
    private final static int REQUEST_WRITE = 10001;
    private WebView mWebView;
    private WebSettings mWebSetting;
    /**
     * Container that is shown only while a page plays video full screen; onShowCustomView adds the
     * player view to it and onHideCustomView removes it again.
     */
    private FrameLayout fullVideo;
    /**
     * Player view handed over by onShowCustomView; kept so that onHideCustomView can remove the
     * same view from fullVideo.
     */
    private View customView;
    /**
     * StartTime and EndTime hold "HH:mm" strings. select_time fills them from the page, and the
     * confirm button in getTimes rebuilds them from the four picker parts below.
     */
    private String StartTime;
    private String EndTime;
    /**
     * Hour and minute parts for the time dialog. getTimes splits the previous times into them,
     * gives them defaults when they are absent, and the picker listeners overwrite them with the
     * text of the selected row.
     */
    private String startHour;
    private String startMinute;
    private String endHour;
    private String endMinute;
    private RelativeLayout errorWeb;
    /**
     * Number the page passed to idCardCamera or openCamera. It is echoed back unchanged as the
     * first argument of getIdPhoto or getPhoto once the upload finishes.
     */
    private int photoType;
    PermissionManager permissionManager;
    private NormalTitleBar nBar;
    /**
     * Article id from the launch extras. When it is non-empty, both the title bar click and the
     * back key reopen that article instead of walking the WebView history.
     */
    private String articlid = "";
    /**
     * Chooses the upload folder in upLoadHeadImg. Only "idCardCamera", which is set solely for
     * idCardCamera with type 3, sends doctorId and dirName "docUrl"; any other value sends
     * "applyDoctor".
     */
    private String ServiceParmasType;
    private String type;
    /**
     * "KFType" extra. sendOrder switches on it after a successful send: 1 closes screens and
     * finishes, 2 and 4 share to WeChat friends, 3 sends an SMS, and 5 picks sharing or SMS by
     * dialogType.
     */
    private int kfType;
    /**
     * Read only for eRecipelNote pages. onPageFinished pushes its map to the page as JSON, and
     * nativeConfirmAndSendRecipe reuses the same map as the request parameters.
     */
    private SerializableMap kaiFangMap;// 开方数据
    private String orderNO;
    private PtysItemBean ptysItemBean;
    private PreViewTonningSolutionsBean solutionsBean;
    private ShoppingMainBannerBean shoppingMainBannerBean;
    /**
     * URL currently shown. It is updated on same-host navigation and on every page finish, it is
     * used as the shared link, and onResume and onDestroy call contains on it, so initWebView must
     * set it first.
     */
    private String currentUrl;
    /**
     * Fixed title from the "title" extra. When it is empty, onPageFinished shows the page's own
     * document title instead.
     */
    private String titleM = "";
    /**
     * Set by idCardCamera or openCamera. upLoadHeadImg calls getIdPhoto only when this equals
     * "idCardCamera", and getPhoto otherwise.
     */
    private String H5MethodType;
    private AdwareWebActivity2 mActivity;
    /**
     * Order number that the type "4" branch of sendOrder passes to sendDuanxin together with the
     * solution's send phone.
     */
    private String receipeOrderNoPtys;
    /**
     * When it equals "1", sendOrder takes the phone number from phoneNum instead of asking for it
     * in showSendPhoneDialog.
     */
    private String fromType;
    private String phoneNum;
    /**
     * Used by kfType 5 only: "0" shares the order link to WeChat friends, and "1" sends it by SMS.
     */
    private String dialogType;
    /**
     * nativeConfirmAndSendRecipe routes through signOrder only when this equals 1; every other
     * value sends unsigned through sendOrder.
     */
    private int openState;
    /**
     * Prescription records that nativeConfirmAndSendRecipe checks against the server's maximum
     * number of days before sending.
     */
    private List<PreViewTonningSolutionsBean.ConditioningRecordBean> tiaoLiFList;
    /**
     * Phone field of the most recent showSendPhoneDialog. fillContactPhone writes a picked
     * contact's number into it and does nothing while it is still null.
     */
    private EditText phoneEditText;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a Context that is not an Activity,
     * such as the application context.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, AdwareWebActivity2.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtils.e("Url = " + url);
        context.startActivity(intent);
    }

    /**
     * byJson travels as an extra. onPageFinished hands it to the diagnosisIdeas, limitSet or
     * courseManagementSet page, and those pages return data through transferData, postLimitList or
     * postCost as a RESULT_OK Intent to the fragment's requestCode.
     */
    public static void startActivityForResult(Fragment fragment, String url, String byJson, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AdwareWebActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("byJson", byJson);
        LogUtils.e("Url = " + url + "--------  byJson = " + byJson);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Launcher for the prescription preview flow. initWebView reads these extras back only when
     * the URL contains "eRecipelNote.html", so with any other URL they are ignored.
     */
    public static void startActivityForResult(int requestCode, Activity activity, String url, SerializableMap map,
                                              int kfType, String type, String orderNO, PtysItemBean ptysItemBean,
                                              PreViewTonningSolutionsBean solutionsBean, String receipeOrderNoPtys,
                                              String fromType, String phoneNum, String dialogType, int openState,
                                              List<PreViewTonningSolutionsBean.ConditioningRecordBean> tiaoLiFList) {
        Intent intent = new Intent(activity, AdwareWebActivity2.class);
        intent.putExtra("url", url);
        LogUtils.e("Url = " + url);
        intent.putExtra("map", map);
        intent.putExtra("KFType", kfType);
        intent.putExtra("type", type);
        intent.putExtra("orderNO", orderNO);
        intent.putExtra("ptysItemBean", ptysItemBean);
        intent.putExtra("solutionsBean", solutionsBean);
        intent.putExtra("receipeOrderNoPtys", receipeOrderNoPtys);
        intent.putExtra("fromType", fromType);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("dialogType", dialogType);
        intent.putExtra("openState", openState);
        intent.putExtra("tiaoLiFList", (Serializable) tiaoLiFList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The IMPatientBean extra is read only by the "more records" button on the confirmInformation
     * pages, which hands it to HuanZheDangAn.
     */
    public static void startActivity(Context context, String url, IMPatientBean bean) {
        Intent intent = new Intent(context, AdwareWebActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("IMPatientBean", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtils.e("Url = " + url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adware_web;
    }

    /**
     * initId must run before initWebView, because initWebView uses nBar, mWebView, fullVideo and
     * errorWeb as soon as it is called.
     */
    @Override
    public void initView() {
        permissionManager = new PermissionManager(this);
        mActivity = this;
        initId();
        initWebView();
    }

    @Override
    public void initData() {

    }

    private void initId() {
        fullVideo = (FrameLayout) findViewById(R.id.full_video);
        mWebView = (WebView) findViewById(R.id.web_view);
        errorWeb = (RelativeLayout) findViewById(R.id.error_web);
        nBar = (NormalTitleBar) findViewById(R.id.club_webview_titleBar);
    }

    /**
     * Position 0 shares to WeChat friends and position 1 to Moments, each with its own title from
     * the banner bean. The banner bean is only non-null here because the share button is added
     * only when that bean exists and asks for sharing.
     */
    public void showShare(ShareBean beans) {
        ShareDialog dialog = new ShareDialog(mContext, true);
        dialog.show();
        dialog.setOnClickListener(new ShareDialog.OnClickMode() {
            @Override
            public void click(int position) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // The network check comes first, so with no connection the user sees the
                // congestion toast even when WeChat is missing.
                if (ClubUtils.isWxInstall(mContext)) {
                    switch (position) {
                        case 0:
                            beans.setTitle(shoppingMainBannerBean.getFriendsTitle());
                            share(beans, Wechat.NAME);
                            break;
                        case 1:
                            beans.setTitle(shoppingMainBannerBean.getMomentsTitle());
                            share(beans, WechatMoments.NAME);
                            break;
                    }
                } else {
                    ToastUitl.show("未安装微信客户端", 0);
                }

            }
        });
    }

    /**
     * Builds ShareSDK parameters from the ShareBean. A non-zero drawable id is decoded from raw
     * resources as image data alongside any image URL, and the empty listener means success,
     * cancel and error give no feedback here.
     */
    private void share(ShareBean bean, String name) {
        //创建分享对象（不同的平台就直接改对应的类名）
        Platform platform = ShareSDK.getPlatform(name);
        Platform.ShareParams par = new Platform.ShareParams();
        par.setTitle(bean.getTitle());
        par.setUrl(bean.getUrl());
        par.setText(bean.getContent());
        par.setImageUrl(bean.getImageUrl());
        if (bean.getDrawable() != 0) {
            par.setImageData(BitmapFactory.decodeStream(mContext.getResources().openRawResource(bean.getDrawable())));
        }
        par.setShareType(4);//这里固定分享网页
        //分享的回调方法 onCancel、onComplete、onError
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform arg0, int arg1) {

            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }
        });
        //发起分享
        platform.share(par);

    }

    /**
     * Requires a "url" extra, because the first steps call contains and Uri.parse on it directly.
     * The "data", "articlid" and "title" extras may be absent; the code after this tolerates null
     * for the banner bean and empty values for the others.
     */
    private void initWebView() {
        Bundle extras = getIntent().getExtras();
        shoppingMainBannerBean = (ShoppingMainBannerBean) extras.getSerializable("data");
        String url = extras.getString("url");
        articlid = extras.getString("articlid");
        titleM = extras.getString("title");
        // The prescription extras are read only for the preview page, so later code that uses
        // kfType, orderNO or the beans sees defaults on every other page.
        if (url.contains("eRecipelNote.html")) {
            kaiFangMap = (SerializableMap) extras.getSerializable("map");
            tiaoLiFList = (List<PreViewTonningSolutionsBean.ConditioningRecordBean>) extras.getSerializable("tiaoLiFList");
            kfType = extras.getInt("KFType");
            type = extras.getString("type");
            orderNO = extras.getString("orderNO");
            ptysItemBean = (PtysItemBean) extras.getSerializable("ptysItemBean");
            solutionsBean = (PreViewTonningSolutionsBean) extras.getSerializable("solutionsBean");
            receipeOrderNoPtys = extras.getString("receipeOrderNoPtys");


            fromType = extras.getString("fromType");//1聊天页面
            phoneNum = extras.getString("phoneNum");
            dialogType = extras.getString("dialogType");
            openState = extras.getInt("openState");//1是开启 2验证  0未开启电子签名
        }
        //分享的话要传入的数据
        if (shoppingMainBannerBean != null && shoppingMainBannerBean.getIsShare() == 1) {
            nBar.setRightTitle("分享");
            nBar.setOnRightTextListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ShareBean bean = new ShareBean();
                                                bean.setContent(shoppingMainBannerBean.getFriendsLittle());
                                                // currentUrl is read at click time, so the shared
                                                // link is the page being shown after any navigation,
                                                // not the URL the screen was started with.
                                                bean.setUrl(currentUrl);
                                                if (shoppingMainBannerBean != null && !TextUtils.isEmpty(shoppingMainBannerBean.getShareIcon())) {
                                                    bean.setImageUrl(shoppingMainBannerBean.getShareIcon());
                                                } else {
                                                    bean.setDrawable(R.drawable.defult_200);
                                                }
                                                showShare(bean);
                                            }
                                        }
            );
        } else {
            nBar.setRightTitleVisibility(false);
        }
        currentUrl = url;
        // Host of the first URL, captured once. shouldOverrideUrlLoading compares each
        // navigation's host with it to decide between loading in this WebView and handing off to
        // another app.
        final String startHost = Uri.parse(url).getHost();

        mWebSetting = mWebView.getSettings();
        // Mixed content in compatibility mode: http images load, http scripts do not.
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 an https page may load http sub-resources under the compatibility rules
            // instead of blocking all of them.
            mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Wide viewport together with overview mode lets pages that declare a viewport fit the
        // screen width.
        mWebSetting.setUseWideViewPort(true);
        //设置WebView是否启用缓存
        mWebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置WebView文件编码格式
        mWebSetting.setDefaultTextEncodingName("UTF-8");
        //设置WebView是否提供缩放功能
        mWebSetting.setBuiltInZoomControls(true);
        //设置WebView字体大小
        mWebSetting.setDefaultFontSize(16);
        //设置WebView是否可执行javascript脚本
        mWebSetting.setJavaScriptEnabled(true);
        //隐藏缩放按钮
        mWebSetting.setDisplayZoomControls(false);
        //支持缩放
        mWebSetting.setSupportZoom(true);
        // SINGLE_COLUMN asks the WebView to reflow content to the screen width; zoom stays
        // possible with the on-screen zoom buttons hidden.
        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置WebView是否开启窗口查看模式
        mWebSetting.setLoadWithOverviewMode(true);
        //设置WebView是否开启自动打开窗口模式
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //部分手机播放视频需要开启DOM
        mWebSetting.setDomStorageEnabled(true);
        // Explicitly allows network images to load, so images are not held back after the page
        // finishes.
        mWebSetting.setBlockNetworkImage(false);

        // The title bar click repeats the back-key article logic. Without an article id it lets
        // diagnosisIdeas pages handle going back through their own backNative script, steps back
        // in WebView history when possible, and finishes otherwise.
        nBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(articlid)) {
                    // Opens the article as a web page only when the "jumpHtml" preference is "1"
                    // and a page base is stored; for base P and articlid 42 the new screen loads
                    // "P?essayId=42". Otherwise it opens the native article screen, and in both
                    // cases this screen finishes.
                    if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                        startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + articlid));
                    } else {
                        Intent i = new Intent(mContext, ClubArticleActivity.class);
                        i.putExtra("articlid", articlid);
                        startActivity(i);
                    }
                    finish();
                } else {
                    // Tests the start URL captured when initWebView ran, not currentUrl, so later
                    // navigation does not change which branch is taken.
                    if (url.contains("/diagnosisIdeas.html")) {
                        mWebView.loadUrl("javascript:backNative()");
                    } else if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }

                }
            }
        });
        nBar.setTitleText(titleM);

        // The bridge is added before the first load, so the first page can already call
        // AndroidDocInvite methods. An empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.addJavascriptInterface(new AdwareJsBridge(), "AndroidDocInvite");
            mWebView.loadUrl(Utils.editUrl(url));
        }

        //设置Web视图
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels every page whose certificate fails validation, so such a page is not
                // loaded, and a main-frame failure reaches the error handlers below.
                handler.cancel();
            }

            //启用支付宝页面时 拉起支付宝客户端
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in; no call is placed and the
                // WebView stays on its page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                // Links to any host other than startHost go to an external app through
                // ACTION_VIEW. Failures are only logged, and because true is returned the WebView
                // does not load them itself.
                if (!TextUtils.equals(Uri.parse(url).getHost(), startHost)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Same-host links pass through Utils.editUrl again, so every in-app page gets the
                // same URL treatment as the first load.
                view.loadUrl(Utils.editUrl(url));
                currentUrl = url;
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The document title is used only when no fixed title was passed in. For cmsPro
                // index pages the bar is cleared and the title is read again 500 ms later, so a
                // title a script sets during that time is the one shown.
                String title = view.getTitle();
                currentUrl = url;
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(titleM)) {
                    if (url.contains("/cmsPro/index")) {
                        nBar.setTitleText("");
                        nBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nBar.setTitleText(view.getTitle());
                            }
                        }, 500);
                    } else {
                        nBar.setTitleText(title);
                    }
                }
                // Visibility is decided again on every finished page, so moving from a "/noHead/"
                // page to a normal page brings the bar back.
                if (url.contains("/noHead/")) {
                    nBar.setVisibility(View.GONE);
                } else {
                    nBar.setVisibility(View.VISIBLE);
                }
                // Checks run as an else-if chain on URL fragments, so the first matching page type
                // sets the right-hand button and any data push; later fragments in the same URL
                // are not considered.
                if (url.contains("/luckDraw.html")) {//每日抽奖
                    nBar.setRightTitle("抽奖记录");
                    nBar.setRightTitleColor(Color.parseColor("#B3712F"));
                    nBar.setOnRightTextListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.loadUrl("javascript:showLuckBox()");
                        }
                    });
                } else if (url.contains("/eRecipelNote.html")) {//传递数据
                    // The prescription map is turned into JSON and passed as a single-quoted
                    // string argument to the page's jSGetRecipeDataFromApp.
                    if (kaiFangMap != null) {
                        view.loadUrl("javascript:jSGetRecipeDataFromApp('" + GsonUtils.toJson(kaiFangMap.getMap()) + "')");
                    }
                } else if (url.contains("/doctorCard.html")) {//分享招募图片
                    nBar.setRightTitle("分享");
                    nBar.setRightTitleColor(Color.parseColor("#DA0528"));
                    nBar.setOnRightTextListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Captures the WebView's current width and height as a bitmap. If
                            // capture throws, the bitmap stays null and the share still opens.
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapHelper.captureView(mWebView, mWebView.getWidth(), mWebView.getHeight());
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            ShareBean bean = new ShareBean();
                            bean.setTitle(SPUtils.getSharedStringData(MyApplication.getContext(), "userName") + "医生的邀请-杏林汇");
                            bean.setContent("如有需要可随时线上咨询，关注我随时查看健康常识");
                            bean.shareType = 2;
                            bean.setBitmap(bitmap);
                            ClubUtils.showShare(mContext, bean);
                        }
                    });
                } else if (url.contains("/setting.html")) {//医生编辑招聘 显示分享
                    nBar.setRightTitle("分享");
                    nBar.setOnRightTextListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareBean bean = new ShareBean();
                            bean.setTitle("医生坐诊信息-杏林汇");
                            bean.setContent("线下出诊时间表, 点击查看");
                            bean.setDrawable(R.drawable.im_message_zuozhen_white);
                            // The share base is SHARE_IP with "syrjia/" removed. For a base of the
                            // form "H/syrjia/" the link becomes
                            // "H/syrjiaPatientEnd/Sitting?id=<doctorId>".
                            String url1 = AppConstant.URL.SHARE_IP.replace("syrjia/", "");
                            bean.setUrl(url1 + "syrjiaPatientEnd/Sitting?id=" + getDoctorId());
                            ClubUtils.showShare(mContext, bean);
                        }
                    });
                } else if (url.contains("/infirmary-search.html")) {
                    // Passes the stored Longitude first and Latitude second, both as strings,
                    // exactly as they are kept in preferences.
                    mWebView.loadUrl("javascript:getLatAndLonFromApp('" + SPUtils.getSharedStringData(MyApplication.getContext(), "Longitude") + "','" + SPUtils.getSharedStringData(MyApplication.getContext(), "Latitude") + "')");
                } else if (url.contains("/diagnosisIdeas.html")) {//诊疗思路
                    // Only launches through the Fragment overload carry byJson; for any other
                    // launch the extra is absent and nothing is pushed.
                    String json = getIntent().getStringExtra("byJson");
                    if (!TextUtils.isEmpty(json)) {
                        view.loadUrl("javascript:transferData('" + json + "')");
                    }
                } else if (url.contains("/confirmInformation.html") ||
                        url.contains("/confirmInformationCffz.html")) {
                    // On the confirmation pages the back arrow becomes a close label. Closing also
                    // ends any open chat and prescribing screens, so the user does not return to
                    // them.
                    nBar.setLeftImagVisibility(false);
                    nBar.setLeftTitle("关闭");
                    nBar.setOnBackListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                                AppManager.getAppManager().finishActivity(IMChatActivity.class);
                            }
                            if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class)) {
                                AppManager.getAppManager().finishActivity(PrescribeActivity.class);
                            }
                            finish();
                        }
                    });
                    nBar.setRightTitle("查看更多病历");
                    nBar.setOnRightTextListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The patient comes from the IMPatientBean extra, which only the third
                            // startActivity overload supplies; other launches pass null.
                            HuanZheDangAn.startActivity(AdwareWebActivity2.this, (IMPatientBean) getIntent().getSerializableExtra("IMPatientBean"));
                            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                                AppManager.getAppManager().finishActivity(IMChatActivity.class);
                            }
                            if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class)) {
                                AppManager.getAppManager().finishActivity(PrescribeActivity.class);
                            }
                            finish();
                        }
                    });
                } else if (url.contains("/limitSet.html")) {//限购设置
                    nBar.setRightTitle("添加");
                    nBar.setRightTitleColor(Color.parseColor("#DA0428"));
                    nBar.setOnRightTextListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mWebView.loadUrl("javascript:showAddModel()");
                        }
                    });
                    // The limit page first receives the JSON it was opened with, and its edited
                    // list later comes back through postLimitList.
                    String json = getIntent().getStringExtra("byJson");
                    if (!TextUtils.isEmpty(json)) {
                        view.loadUrl("javascript:postLimitList('" + json + "')");
                    }
                } else if (url.contains("/courseManagementSet_v462.html")) {
                    // The course-management page receives the launch JSON, and its edited data
                    // comes back through postCost, which sets the result but leaves this screen
                    // open.
                    String json = getIntent().getStringExtra("byJson");
                    if (!TextUtils.isEmpty(json)) {
                        view.loadUrl("javascript:postCost('" + json + "')");
                    }
                }

                // Detected by document title, not URL. The award-config query can then add a
                // lottery button whose click opens a new copy of this screen on the lottery page.
                if ("积分商城".equals(title)) {
                    queryAwardConfig();
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // From Android M the framework calls the request-based overload below, and its
                // super call can lead here too. The early return leaves error display to that
                // overload, which only reacts to main-frame failures.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                errorWeb.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts or other sub-resources leave the page visible; only
                // a main-document failure swaps in the error view.
                if (request.isForMainFrame()) {
                    errorWeb.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }


        });

        //设置WebChromeClient类
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Entering full screen forces landscape and sets the full-screen window flag;
                // onHideCustomView reverses both by returning to portrait and clearing the flag.
                customView = view;
                fullVideo.setVisibility(View.VISIBLE);
                fullVideo.addView(customView);
                fullVideo.bringToFront();
                //全屏播放状态下，隐藏状态栏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            //退出全屏播放视频时的一些操作
            @Override
            public void onHideCustomView() {
                // Guards against a hide request that arrives with no earlier show.
                if (customView == null) {
                    return;
                }
                fullVideo.removeView(customView);
                fullVideo.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The destroyed and finishing checks at 100 percent only return early; no other
                // work follows them.
                if (newProgress == 100) {
                    if (mActivity.isDestroyed()) {
                        return;
                    }
                    if (mActivity != null && mActivity.isFinishing()) {
                        return;
                    }
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Unlike the title bar click, the back key does not walk WebView history. With an article
        // id it opens the article screen before finishing.
        super.onBackPressed();
        if (!TextUtils.isEmpty(articlid)) {
            if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + articlid));
            } else {
                Intent i = new Intent(mContext, ClubArticleActivity.class);
                i.putExtra("articlid", articlid);
                startActivity(i);
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Preview pages reload on every resume, so changes made in native screens opened from them
        // show up when the user returns.
        if (currentUrl.contains("previewDoctor.html")) {
            mWebView.reload();
        }
        // ImagePicker is a shared singleton. Resetting it to single pick with no crop on every
        // resume undoes the circle-crop setup that idCardCamera applies for head photos once that
        // screen returns.
        initImagePickerNoCrop();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // On basicInformationFilling pages the page's removeItem script is asked to run before the
        // WebView is blanked.
        super.onDestroy();
        if (mWebView != null) {
            if (currentUrl.contains("basicInformationFilling.html")) {
                mWebView.loadUrl("javascript:removeItem()");
            }
            // Loading about:blank and clearing cache and history stops the page's work and leaves
            // no stored state behind.
            mWebView.loadUrl("about:blank");
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }

    }

    /**
     * 跳过资格认证前的确认弹框
     */
    private void basicInformationJumpDialog() {
        // Confirmation before skipping qualification setup. On confirm the skip is posted with a
        // signed doctorId and the screen finishes at once; the response is ignored.
        new AskDialog.Builder()
                .leftBtnText("取消")
                .rightBtnText("确认跳过")
                .setLine_IsShow(false)
                .title("您需要完成资格认证，才可以使用杏林汇所有功能，请您再次确认是否跳过认证。")
                .rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        // Only doctorId is signed; ParamsSignUtils produces the signature
                        // parameters that are sent together with the plain ones.
                        Map<String, String> params = new HashMap<>();
                        params.put("doctorId", getDoctorId());
                        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
                        PostRequest request = OkGo.<BaseResponse>post(AppConstant.URL.recordSkipState)
                                .params(sign)
                                .params(params)
                                .tag(this);
                        request.execute(new JsonCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(Response<BaseResponse> response) {
                            }
                        });

                        // Runs right after the request is queued, without waiting for the server.
                        finish();
                    }
                })
                .build()
                .show(getSupportFragmentManager());


    }

    public void getTimes() {
        // Builds a full-screen dialog with four pickers for the open hour and minute and the close
        // hour and minute. Each call creates a new dialog.
        AlertDialog mDialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.hospital_service_edit_dialog1, null);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.show();
        Window window = mDialog.getWindow();
        mDialog.getWindow().setContentView(view);
        PickerView dialog_open_hour = (PickerView) view.findViewById(R.id.minute_pv);
        PickerView dialog_open_minute = (PickerView) view.findViewById(R.id.second_pv);
        PickerView dialog_close_hour = (PickerView) view.findViewById(R.id.minute_pv1);
        PickerView dialog_close_minute = (PickerView) view.findViewById(R.id.second_pv1);
        TextView dialog_query = (TextView) view.findViewById(R.id.queding);
        TextView dialog_cancel = (TextView) view.findViewById(R.id.quxiao);
        TextView dialog_defore = (TextView) view.findViewById(R.id.zanbushezhi);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide only makes the dialog invisible; its window and listeners stay allocated.
                mDialog.hide();
            }
        });
        dialog_defore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // The "not set for now" button sends type "2" with both times empty, so the page
                // can clear its time range.
                Map<String, String> map = new HashMap<>();
                map.put("type", "2");
                map.put("startTime", "");
                map.put("endTime", "");

                // The javascript call is queued on the WebView's handler and runs on the UI thread
                // after the click returns.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:back_time('" + GsonUtils.toJson(map) + "')");
                    }
                });

                mDialog.hide();
            }
        });
        dialog_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // The times are rebuilt from the four parts whenever all are set, which the
                // defaults below ensure; for parts "20", "00", "08", "00" the page gets type "1"
                // with startTime "20:00" and endTime "08:00".
                if (startHour != null && startMinute != null && endHour != null && endMinute != null) {
                    StartTime = startHour + ":" + startMinute;
                    EndTime = endHour + ":" + endMinute;
                }

                Map<String, String> map = new HashMap<>();
                map.put("type", "1");
                map.put("startTime", StartTime);
                map.put("endTime", EndTime);

                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:back_time('" + GsonUtils.toJson(map) + "')");
                    }
                });

                mDialog.hide();

            }
        });
        // Rows are zero-padded "00"–"23" for hours and "00"–"59" for minutes, so a row's index
        // equals its number; for example "08" is index 8.
        List<String> dataset1 = new ArrayList<>();//小时
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                dataset1.add("0" + i);
            } else {
                dataset1.add(i + "");
            }
        }
        List<String> dataset2 = new ArrayList<>();//分钟
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                dataset2.add("0" + i);
            } else {
                dataset2.add(i + "");
            }
        }
        List<String> dataset3 = new ArrayList<>();//小时
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                dataset3.add("0" + i);
            } else {
                dataset3.add(i + "");
            }
        }
        List<String> dataset4 = new ArrayList<>();//分钟
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                dataset4.add("0" + i);
            } else {
                dataset4.add(i + "");
            }
        }
        //判断startTime 是否为空
        if (StartTime != null && StartTime.length() > 1) {
            // Splits a previous "HH:mm" value; "09:30" gives startHour "09" and startMinute "30".
            // Values of one character or less are skipped.
            String[] s1 = StartTime.split(":");

            startHour = s1[0].trim();
            startMinute = s1[1].trim();
        }
        //判断endTime 是否为空
        if (EndTime != null && EndTime.length() > 1) {
            String[] e1 = EndTime.split(":");
            endHour = e1[0].trim();
            endMinute = e1[1].trim();
        }
        dialog_open_hour.setData(dataset1);//小时
        // With no previous hour, including the literal text "null", the dialog starts at 20 for
        // the open hour; the close hour uses 08 and both minutes use 00.
        if (startHour == null || startHour.equals("") || startHour.equals("null")) {
            startHour = "20";
            dialog_open_hour.setSelected(20);
        } else {
            // parseInt turns the stored text into the row index, because the row at index n is n
            // with zero padding; "07" selects row 7.
            dialog_open_hour.setSelected(Integer.parseInt(startHour));
        }
        // Each picker writes the selected row text straight into its field, so confirm sends
        // whatever is selected at that moment.
        dialog_open_hour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                startHour = text;
            }
        });
        dialog_close_hour.setData(dataset3);
        if (endHour == null || endHour.equals("") || endHour.equals("null")) {
            endHour = "08";
            dialog_close_hour.setSelected(8);
        } else {
            dialog_close_hour.setSelected(Integer.parseInt(endHour));
        }
        dialog_close_hour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                endHour = text;
            }
        });
        dialog_open_minute.setData(dataset2);
        if (startMinute == null || startMinute.equals("") || startMinute.equals("null")) {
            startMinute = "00";
            dialog_open_minute.setSelected(0);
        } else {
            dialog_open_minute.setSelected(Integer.parseInt(startMinute));
        }
        dialog_open_minute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                startMinute = text;
            }
        });
        dialog_close_minute.setData(dataset4);
        if (endMinute == null || endMinute.equals("") || endMinute.equals("null")) {
            endMinute = "00";
            dialog_close_minute.setSelected(0);
        } else {
            dialog_close_minute.setSelected(Integer.parseInt(endMinute));
        }
        dialog_close_minute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                endMinute = text;
            }
        });

        // Clearing these flags lets the dialog window take focus and input; the window is then
        // stretched to the whole screen.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * 再次进入开方页面
     */
    private void updatingGoKaiFangPage(String orderNo) {
        // Two chained requests. The first fetches the prescription by order number, and its order
        // number feeds the preview request, which on respCode 1001 opens the prescribing screen in
        // modify mode with request code 1001.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERYPRESCRIPTION)
                .params(sign)
                .params(params)
                .tag(this);
        request.execute(new DialogCallback<BaseResponse<ChuFangDetailBean>>(mContext) {

            private ChuFangDetailBean chufangBean;

            @Override
            public void onSuccess(Response<BaseResponse<ChuFangDetailBean>> response) {
                // chufangBean keeps the first response for the nested callback, which reads the
                // patient id, name, sex and age from it.
                chufangBean = response.body().data;
                Map<String, String> params = new HashMap<>();
                params.put("orderNo", chufangBean.getOrderNO());
                params.put("isNewConverRate", "1");
                Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
                PostRequest request1 = OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.PREVIEW_TONNONG_SOLUTION)
                        .params(sign)
                        .params(params)
                        .tag(this);
                request1.execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        // Sex 1 maps to the female label and any other value to the male label;
                        // age is passed as text.
                        if (1001 == response.body().respCode) {
                            solutionsBean = response.body().data;
                            String solutionsBeanJson = new Gson().toJson(solutionsBean);
                            PrescribeActivity.startActivityForResult(mActivity,
                                    chufangBean.getPatientId(),
                                    chufangBean.getPatientId(),
                                    chufangBean.getPatientName(),
                                    chufangBean.getSex() == 1 ? "女" : "男",
                                    chufangBean.getAge() + "",
                                    chufangBean.getOrderNO(),
                                    solutionsBeanJson,
                                    TextUtils.isEmpty(chufangBean.getPatientId()),
                                    "4",
                                    "xiugaichufang",
                                    1001);
                        }
                    }
                });
            }
        });
    }

    /**
     * 批量签名
     */
    private void batchClick() {
        // Personal info is read from the cached "QUERY_PERSONAL" preference, not fetched. If that
        // cache cannot be parsed, nothing at all happens.
        BusinessCardBean querypersonal = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"), BusinessCardBean.class);

        // Stops with a toast when signing is available for the account but has not been turned on,
        // or when no certificate is stored on this device.
        if (querypersonal != null) {
            if (querypersonal.getOpenBaseState() == 1 && querypersonal.getOpenState() != 1) {
                //电字签名可选 但是没有启用
                ToastUitl.showCenter("电字签名未设置，请先设置电子签名");
                return;
            }


            if (!YWXUtils.existsCert(MyApplication.getContext())) {
                ToastUitl.showCenter("电字签名未设置，请先设置电子签名");
                return;
            }

            // Uses the stored client id, or the built-in default id when the preference is empty;
            // the same choice is repeated at every YWXUtils call in this class.
            YWXUtils.getUserInfo(MyApplication.getContext(), TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWX_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), new YWXListener() {
                @Override
                public void callback(String s) {
                    //服务器返回的证书信息
                    BJCASDKUserInfoBean bjcasdkUserInfoBean = GsonUtils.parseData(s, BJCASDKUserInfoBean.class);
                    // Status "0" means the certificate info was returned; any other status shows
                    // the SDK's message.
                    if ("0".equalsIgnoreCase(bjcasdkUserInfoBean.getStatus())) {
                        // When the certificate does not fit this device, nothing further happens
                        // and no toast is shown.
                        if (bjcasdkUserInfoBean.isDeviceFit()) {
                            // dayCount is TimeUtil.getOffectDay of the certificate end time and
                            // now. With a tip threshold of 30, values 0 to 29 and negative values
                            // stop with a toast, while 30 or more goes on to batch signing.
                            int dayCount = TimeUtil.getOffectDay(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, bjcasdkUserInfoBean.getEndTime()), System.currentTimeMillis());
                            if (dayCount < bjcasdkUserInfoBean.getCertUpdateTipDay() && dayCount >= 0) {
                                ToastUitl.showCenter("电字签名未设置，请先设置电子签名");
                                return;
                            } else if (dayCount >= bjcasdkUserInfoBean.getCertUpdateTipDay()) {
                                Map<String, String> params = new HashMap<>();
                                params.put("doctorId", getDoctorId());
                                Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
                                PostRequest request = OkGo.<BaseResponse<RerecipeBean>>post(AppConstant.URL.SYN_MORE_RECIPE)
                                        .params(sign)
                                        .params(params)
                                        .tag(this);
                                request.execute(new DialogCallback<BaseResponse<RerecipeBean>>(mContext) {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<RerecipeBean>> response) {
                                        if (response.body().respCode == 1001) {
                                            // A 1001 response with no data ends quietly. An empty
                                            // uniqueId list shows the no-response toast, and the
                                            // list is still passed to YWXUtils.sign.
                                            if (response.body().data == null) return;
                                            if (response.body().data.getUniqueId() == null
                                                    || response.body().data.getUniqueId().size() <= 0) {
                                                ToastUitl.showShort("电子签名无响应，请您稍后再试");
                                            }
                                            // The batch-sign callback ignores the result, so the
                                            // page gets no notice of success or failure.
                                            YWXUtils.sign(AdwareWebActivity2.this, TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWX_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), response.body().data.getUniqueId(), new YWXListener() {
                                                @Override
                                                public void callback(String s) {
                                                }
                                            });
                                        }
                                    }
                                });
                            } else {
                                ToastUitl.showCenter("电字签名未设置，请先设置电子签名");
                            }
                        }

                    } else {
                        ToastUitl.showCenter(bjcasdkUserInfoBean.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 语音申请
     */
    private void queryWelContentInfo() {
        // Fetches the doctor's welcome-voice settings and opens the recording screen with them,
        // asking for microphone permission first when needed.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<queryWelcontentInfoBean>>post(AppConstant.URL.queryWelcontentInfo)
                .params(sign)
                .params(params)
                .tag(this);
        request.execute(new DialogCallback<BaseResponse<queryWelcontentInfoBean>>(mContext) {

            @Override
            public void onSuccess(final Response<BaseResponse<queryWelcontentInfoBean>> response) {
                // A response that arrives after the screen began finishing is dropped, so no new
                // screen starts over a closing one.
                if (isFinishing()) {
                    return;
                }
                final queryWelcontentInfoBean queryBean = response.body().data;
                // Both the direct path and the permission-granted path fall back to empty voice,
                // length 0, audit state 1 and empty remark when reading the bean throws, for
                // example when the response had no data.
                if (PermissionsUtil.hasPermission(AdwareWebActivity2.this, Manifest.permission.RECORD_AUDIO)) {
                    try {
                        RecordingActivity.startActivity(AdwareWebActivity2.this, queryBean.getWelcomeVoice(), queryBean.getWelcomeVoiceTime(), queryBean.getVoiceAuditState(), queryBean.getVoiceRemark());

                    } catch (Exception e) {
                        e.printStackTrace();
                        RecordingActivity.startActivity(AdwareWebActivity2.this, "", 0, 1, "");
                    }
                } else {

                    // 先判断有没有权限 ，没有就在这里进行权限的申请
                    PermissionsUtil.requestPermission(AdwareWebActivity2.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    //授权成功 立即开始录音
                                    try {
                                        RecordingActivity.startActivity(AdwareWebActivity2.this, queryBean.getWelcomeVoice(), queryBean.getWelcomeVoiceTime(), queryBean.getVoiceAuditState(), queryBean.getVoiceRemark());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        RecordingActivity.startActivity(AdwareWebActivity2.this, "", 0, 1, "");
                                    }
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {
                                }
                            }, new String[]{Manifest.permission.RECORD_AUDIO}, true,
                            new PermissionsUtil.TipInfo("无法访问麦克风权限", "请在手机系统-设置-应用管理中，允许杏林汇访问麦克风权限", "取消", "去设置"));
                }
            }
        });
    }


    /**
     * 签名后发送处方
     */
    private void signOrder(final Map<String, String> params) {
        // Asks the server to prepare the prescription for signing. With no uniqueId it sends
        // unsigned and tells the user to sign later from the list. Otherwise it adds the returned
        // fields to params before the SDK prompt.
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<RerecipeBean>>post(AppConstant.URL.RERECIPE)
                .params(sign)
                .params(params)
                .tag(this);
        request.execute(new DialogCallback<BaseResponse<RerecipeBean>>(mContext) {

            @Override
            public void onSuccess(final Response<BaseResponse<RerecipeBean>> response) {
                final RerecipeBean rerecipeBean = response.body().data;
                if (rerecipeBean != null) {
                    // A null response body data does nothing; only a missing or empty uniqueId
                    // list takes the unsigned path.
                    if (rerecipeBean.getUniqueId() == null || rerecipeBean.getUniqueId().size() <= 0) {
                        ToastUitl.showShort("签名不成功，处方已发送，请前往处方列表补签");
                        sendOrder(params);
                    } else {

                        // The uniqueId list goes to the server as a JSON array string, with the
                        // fields that only electronic prescriptions fill.
                        params.put("uniqueId", GsonUtils.toJson(rerecipeBean.getUniqueId()));

                        params.put("programChannel", rerecipeBean.getProgramChannel());//渠道号（电子处方才有值）
                        params.put("visitTime", rerecipeBean.getVisitTime());//（电子处方才有）
                        params.put("conditions", rerecipeBean.getConditions());//诊断（电子处方才有值）

                        params.put("patientId", rerecipeBean.getPatientId());
                        params.put("doctorId", rerecipeBean.getDoctorId());
                        params.put("diagnostics", rerecipeBean.getDiagnostics());
                        params.put("isOld", rerecipeBean.getIsOld());
                        // params is changed before sign is called, so sendOrder in the callback
                        // sends the signing fields as well.
                        YWXUtils.sign(AdwareWebActivity2.this, TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWX_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), rerecipeBean.getUniqueId(), new YWXListener() {
                            @Override
                            public void callback(String s) {
                                BJCASDKBaseBean bjcasdkBaseBean = GsonUtils.parseData(s, BJCASDKBaseBean.class);
                                // Status "0" sends the prescription, "3000" means the user
                                // cancelled input, and every other status is reported as a wrong
                                // password.
                                if ("0".equalsIgnoreCase(bjcasdkBaseBean.getStatus())) {
                                    sendOrder(params);
                                } else if ("3000".equalsIgnoreCase(bjcasdkBaseBean.getStatus())) {
                                    ToastUitl.showCenter("取消输入");
                                } else {
                                    ToastUitl.showCenter("密码错误");
                                }

                            }
                        });

                    }
                }
            }
        });
    }

    private void sendOrder(final Map<String, String> params) {
        // Posts the final prescription. On respCode 1001 kfType picks the follow-up; any other
        // code shows the server's message and the screen stays open.
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.PRESCRIBE_UPDATA)
                .params(sign)
                .params(params)
                .tag(this);
        request.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(final Response<BaseResponse<CommStringBean>> response) {
                if (1001 == response.body().respCode) {
                    // Case 1 closes the mode chooser and clears the saved draft, then acts on type
                    // and always finishes. Cases 2 and 4 share to WeChat friends, case 3 texts the
                    // patient, and case 5 picks by dialogType; these four leave the screen open.
                    switch (kfType) {
                        case 1:
                            AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                            // The draft is stored under the order number, or under
                            // "saveDataOnline" when the order number is empty; writing an empty
                            // string clears it.
                            SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
                            // Types "1" and "6" offer the PIN screen and close prescribing. Type
                            // "2" returns 5672 when opened from a pending item, or else also
                            // closes prescribing and offers the PIN. Type "4" can text the patient
                            // and returns 5673. Type "5" closes the assistant message and
                            // prescribing screens.
                            if ("1".equals(type) || "6".equals(type)) {
                                jumpKeepPinDialogActivity();
                                AppManager.getAppManager().finishActivity(PrescribeActivity.class);
                            } else if ("2".equals(type)) {
                                // A non-null ptysItemBean marks a launch from the
                                // pending-prescription flow, whose caller receives result 5672.
                                if (ptysItemBean != null) {
                                    setResult(5672);
                                } else {
                                    AppManager.getAppManager().finishActivity(PrescribeActivity.class);
                                    jumpKeepPinDialogActivity();
                                }
                                ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
                            } else if ("4".equals(type)) {
                                // An SMS is sent only for solutions created the fourth way that
                                // carry a phone number; sendDuanxin ignores its own result.
                                if (solutionsBean != null && solutionsBean.getFirstCreateWay() == 4
                                        && !TextUtils.isEmpty(solutionsBean.getSendPhone())) {
                                    sendDuanxin(solutionsBean.getSendPhone(), receipeOrderNoPtys);
                                }
                                jumpKeepPinDialogActivity();
                                ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
                                setResult(5673);
                            } else if ("5".equals(type)) {
                                AppManager.getAppManager().finishActivity(PlatformAssistantMessageActivity.class);
                                ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
                                AppManager.getAppManager().finishActivity(PrescribeActivity.class);
                            }
                            finish();
                            break;
                        case 5:
                            // Case 5 does not finish here; the SMS path finishes in fasongPr when
                            // the send succeeds.
                            AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                            final CommStringBean str = response.body().data;
                            // dialogType "0" shares the order link, "1" texts it, and other values
                            // do nothing after the mode chooser closes.
                            if ("0".equals(dialogType)) {
                                ShareBean bean = new ShareBean();
                                bean.setTitle(SPUtils.getSharedStringData(mContext, "userName") + "医生为您开据的调理方案-杏林汇");
                                bean.setContent("点击查看" + SPUtils.getSharedStringData(mContext, "userName") + "医生为您定制的调理方案");
                                bean.setImageUrl("");
                                // The link is SHARE_IP with "/syrjia/" replaced by "/", plus the
                                // order-detail path and the order number from the response; for
                                // "H/syrjia/" and result 77 it is
                                // "H/syrjiaPatientEnd/orderDetail?orderNo=77".
                                bean.setUrl(AppConstant.URL.SHARE_IP.replace("/syrjia/", "/") + "syrjiaPatientEnd/orderDetail?orderNo=" + str.getResult());
                                bean.setDrawable(R.drawable.im_message_kaifang_white);
                                if (ClubUtils.isWxInstall(mContext)) {
                                    share(bean, Wechat.NAME);
                                } else {
                                    ToastUitl.show("未安装微信客户端", 0);
                                }
                            } else if ("1".equals(dialogType)) {
                                // With fromType "1" the number passed at launch is used without
                                // asking; it must pass LoginActivity.isMobile, otherwise only a
                                // toast appears.
                                if ("1".equalsIgnoreCase(fromType)) {
                                    String phone = phoneNum;
                                    //发送短信的接口
                                    if (!LoginActivity.isMobile(phone)) {
                                        ToastUitl.show("请输入正确手机号", Toast.LENGTH_SHORT);
                                    } else {
                                        fasongPr(phone, str.getResult());
                                        SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
                                    }
                                } else {
                                    showSendPhoneDialog(str);
                                }
                            }

                            break;
                        case 2:
                            // Cases 2 and 4 build the same share, differing only in the kfType
                            // that chose them.
                            final CommStringBean str2 = response.body().data;
                            ShareBean bean2 = new ShareBean();
                            bean2.setTitle(SPUtils.getSharedStringData(mContext, "userName") + "医生为您开据的调理方案-杏林汇");
                            bean2.setContent("点击查看" + SPUtils.getSharedStringData(mContext, "userName") + "医生为您定制的调理方案");
                            bean2.setImageUrl("");
                            bean2.setUrl(AppConstant.URL.SHARE_IP.replace("/syrjia/", "/") + "syrjiaPatientEnd/orderDetail?orderNo=" + str2.getResult());
                            bean2.setDrawable(R.drawable.im_message_kaifang_white);
                            if (ClubUtils.isWxInstall(mContext)) {
                                share(bean2, Wechat.NAME);
                            } else {
                                ToastUitl.show("未安装微信客户端", 0);
                            }
                            break;
                        case 3:
                            final CommStringBean str3 = response.body().data;
                            // The number comes from the solution's send phone for pending items
                            // created the fourth way, from phoneNum when fromType is "1", and from
                            // the phone dialog otherwise.
                            if ("1".equalsIgnoreCase(fromType) || (ptysItemBean != null && solutionsBean.getFirstCreateWay() == 4)) {
                                String phone = phoneNum;
                                if (ptysItemBean != null && solutionsBean.getFirstCreateWay() == 4) {
                                    phone = solutionsBean.getSendPhone();
                                }
                                if (!LoginActivity.isMobile(phone)) {
                                    ToastUitl.show("请输入正确手机号", Toast.LENGTH_SHORT);
                                } else {
                                    fasongPr(phone, str3.getResult());
                                    SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
                                }
                            } else {
                                showSendPhoneDialog(str3);
                            }
                            break;
                        case 4:
                            final CommStringBean str4 = response.body().data;
                            ShareBean bean4 = new ShareBean();
                            bean4.setTitle(SPUtils.getSharedStringData(mContext, "userName") + "医生为您开据的调理方案-杏林汇");
                            bean4.setContent("点击查看" + SPUtils.getSharedStringData(mContext, "userName") + "医生为您定制的调理方案");
                            bean4.setImageUrl("");
                            bean4.setUrl(AppConstant.URL.SHARE_IP.replace("/syrjia/", "/") + "syrjiaPatientEnd/orderDetail?orderNo=" + str4.getResult());
                            bean4.setDrawable(R.drawable.im_message_kaifang_white);
                            if (ClubUtils.isWxInstall(mContext)) {
                                share(bean4, Wechat.NAME);
                            } else {
                                ToastUitl.show("未安装微信客户端", 0);
                            }
                            break;
                    }
                } else {
                    ToastUitl.show(response.body().respMsg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 已开启电子签名且未免密时 弹出保持PIN的页面
     */
    private void jumpKeepPinDialogActivity() {
        // Shows the keep-PIN screen only when signing is on and the SDK reports no PIN exemption.
        // It reads the same cached personal info as batchClick.
        BusinessCardBean querypersonal = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"), BusinessCardBean.class);

        if (querypersonal.getOpenState() == 1 && !YWXUtils.isPinExempt(MyApplication.getContext())) {
            KeepPinDialogActivity.startActivity(this);
        }
    }

    private void sendDuanxin(String phone, String result) {
        // Sends the order SMS without a progress dialog and ignores the result, so it does not
        // finish the screen or set a result.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("orderNo", result);
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.ONLINE_PHONE)
                .params(sign)
                .params(params)
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(final Response<BaseResponse<CommStringBean>> response) {

            }
        });
    }

    private void fasongPr(String phone, String result) {
        // Sends the order SMS with a progress dialog. On 1001 it returns 5672 for pending-item
        // launches or 5674 otherwise, offers the PIN screen and finishes; failure shows the server
        // message and keeps the screen.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("orderNo", result);
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.ONLINE_PHONE)
                .params(sign)
                .params(params)
                .tag(this);
        request.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(final Response<BaseResponse<CommStringBean>> response) {
                if (1001 == response.body().respCode) {
                    AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                    ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
                    if (ptysItemBean != null) {
                        setResult(5672);
                    } else {
                        setResult(5674);
                    }
                    jumpKeepPinDialogActivity();
                    finish();
                } else {
                    ToastUitl.show(response.body().respMsg, Toast.LENGTH_SHORT);
                }
            }
        });
    }


    private void showSendPhoneDialog(final CommStringBean tiaoLiFangAnBean) {
        // setContentView replaces the dialog's content after show, so the views are looked up on
        // the dialog itself, not on the inflated v.
        AlertDialog tel_dia = new AlertDialog.Builder(mContext).create();
        View v = LayoutInflater.from(mContext).inflate(R.layout.preview_onlinekf_phone_dialog, null);
        tel_dia.setView(v);
        tel_dia.show();
        tel_dia.getWindow().setBackgroundDrawableResource(R.drawable.article_fb_bg);
        // The background drawable is applied before the content is set, so the dialog window uses
        // that drawable behind the replaced layout.
        tel_dia.getWindow().setContentView(R.layout.preview_onlinekf_phone_dialog);
        final TextView send_title = (TextView) tel_dia.findViewById(R.id.phone_start_btn);
        TextView open_phone = (TextView) tel_dia.findViewById(R.id.phone_open_phone);
        open_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }


                // Opens the contact picker, or first asks for contacts permission; the picked
                // number lands in the field through onActivityResult and fillContactPhone.
                requestPermission();
            }
        });

        final EditText reply_message_et = (EditText) tel_dia.findViewById(R.id.phone_reply_message_et);
        // Stored so that fillContactPhone, which runs later from onActivityResult, can reach this
        // dialog's field.
        phoneEditText = reply_message_et;
        send_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // An empty entry marks the field with an error; a number that fails isMobile only
                // toasts. Only a valid number sends, clears the draft key and dismisses the
                // dialog.
                String phoneNumber = reply_message_et.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    reply_message_et.setError("输入内容不能为空");
                } else {
                    //发送短信的接口
                    if (!LoginActivity.isMobile(phoneNumber)) {
                        ToastUitl.show("请输入正确手机号", Toast.LENGTH_SHORT);
                    } else {
                        fasongPr(phoneNumber, tiaoLiFangAnBean.getResult());
                        SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
                        tel_dia.dismiss();
                    }
                }
            }
        });
    }

    private void requestPermission() {
        //判断当前Android版本>=6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 is for the permission prompt; the picker itself uses request code 0,
            // which onActivityResult checks first for a contact URI.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                //权限还没有授予，进行申请
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                //权限已经被授予，进入选择联系人页面
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
            }
        } else {
            // Below M permissions are granted at install, so the picker opens directly.
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
        }
    }


    /**
     * 选取头像的弹框  常规头像
     */
    private void showPickImageDialog() {
        // Camera needs CAMERA plus storage, and the gallery needs storage only. Missing
        // permissions are requested one after another, camera first, and denial does nothing.
        // Gallery results return with request code 1.
        new PickImageDialog(this, new PickImageDialog.PickImageListener() {
            @Override
            public void onClickCamera() {
                // Utils.afterM picks the runtime-permission path; on older releases photo() or the
                // gallery runs directly.
                if (Utils.afterM()) {
                    //检查相机 SD 卡读写权限
                    if (PermissionsUtil.hasPermission(AdwareWebActivity2.this, Manifest.permission.CAMERA) && PermissionsUtil.hasPermission(AdwareWebActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        photo();
                    } else {
                        PermissionsUtil.requestPermission(AdwareWebActivity2.this, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissions) {
                                        // Storage is requested only after camera is granted, so a
                                        // denial of either stops the chain without a toast.
                                        PermissionsUtil.requestPermission(AdwareWebActivity2.this, new PermissionListener() {
                                                    @Override
                                                    public void permissionGranted(@NonNull String[] permissions) {
                                                        photo();
                                                    }

                                                    @Override
                                                    public void permissionDenied(@NonNull String[] permissions) {
                                                    }
                                                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true,
                                                new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许杏林汇访问储存权限", "取消", "去设置"));
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissions) {
                                    }
                                }, new String[]{Manifest.permission.CAMERA}, true,
                                new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许杏林汇访问相机权限", "取消", "去设置"));
                    }
                } else {
                    photo();
                }
            }

            @Override
            public void onClickGallery() {
                if (Utils.afterM()) {
                    //检查相册 SD 卡读写权限
                    if (PermissionsUtil.hasPermission(AdwareWebActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // ImageGridActivity returns its picks with ImagePicker.RESULT_CODE_ITEMS,
                        // which onActivityResult handles for request codes 0 and 1.
                        Intent intent = new Intent(AdwareWebActivity2.this, ImageGridActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        PermissionsUtil.requestPermission(AdwareWebActivity2.this, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissions) {
                                        Intent intent = new Intent(AdwareWebActivity2.this, ImageGridActivity.class);
                                        startActivityForResult(intent, 1);
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissions) {
                                    }
                                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true,
                                new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许杏林汇访问储存权限", "取消", "去设置"));
                    }
                } else {
                    Intent intent = new Intent(AdwareWebActivity2.this, ImageGridActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        }).show();
    }

    public void photo() {
        try {

            // Needs mounted external storage. Without write permission on M and later it only
            // requests permission and returns with no file, so the user must tap again once it is
            // granted.
            File cameraFiles = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // writeToSdCard only builds a path; the new file is created below and then
                    // handed to PermissionManager for the camera.
                    cameraFiles = writeToSdCard();
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // 在SD路径下创建Image  文件夹
                    cameraFiles = writeToSdCard();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                }
            }


            // The timestamped name makes an existing file unlikely; an existing path skips both
            // file creation and the camera call.
            if (cameraFiles != null && !cameraFiles.exists()) {
                cameraFiles.createNewFile();
                permissionManager.getCameraPermission(cameraFiles, AdwareWebActivity2.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initImagePickerCrop() {

        // The crop frame is square with the screen width as its side; with CIRCLE style the circle
        // uses the smaller of width and height, which are equal here.
        int imgHeightWidth = DisplayUtil.getScreenWidth(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);                   //单选
        imagePicker.setStyle(CropImageView.Style.CIRCLE);   //裁剪框的形状
        imagePicker.setSaveRectangle(true);                //是否按矩形区域保存
        // With setSaveRectangle true the saved image is the square around the circle, not a
        // circular cut-out.
        imagePicker.setFocusWidth(imgHeightWidth);             //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(imgHeightWidth);            //裁剪框的高度。单位像素（圆形自动取宽高最小值）
    }

    private void initImagePickerNoCrop() {
        // Single pick without crop is the state used by gallery uploads; onResume applies it each
        // time.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setCrop(false);                           //不裁剪
        imagePicker.setMultiMode(false);                   //单选
    }

    private File writeToSdCard() {//保存图片的文件夹
        // Creates the picture folder when it is missing, and ignores the mkdirs result.
        File dirs = new File(AppConstant.SAVE_MEDAR.PIC_PATH);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        // The file is named by the current time in milliseconds plus ".JPG", so two calls within
        // the same millisecond yield the same path.
        return new File(AppConstant.SAVE_MEDAR.PIC_PATH, System.currentTimeMillis() + ".JPG");
    }

    /**
     * 完善个人信息  选择擅长疾病
     */
    private void getApplyData() {
        // Fetches the doctor's application data. Non-empty illness class names are cached under
        // "cerillclass" and "cerillclassid" and preselected, and the selection screen always opens
        // with fromType 1 when data is present.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<DoctorTypeBean>>post(AppConstant.URL.QUERY_DOCTOR_APPLY_DATA)
                .params(sign)
                .params(params);
        request.execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                DoctorTypeBean doctorTypeBean = response.body().data;
                if (doctorTypeBean != null) {
                    String failnote = doctorTypeBean.getIllClassName();
                    Bundle bundle = new Bundle();
                    // With no illness names, the selection screen opens without a preselection,
                    // and the cached values keep whatever they held before.
                    if (!TextUtils.isEmpty(failnote)) {
                        //保存擅长疾病
                        SPUtils.setSharedStringData(MyApplication.getContext(), "cerillclass", failnote);
                        SPUtils.setSharedStringData(MyApplication.getContext(), "cerillclassid", doctorTypeBean.getIllClassNames());
                        bundle.putString("illClassName", failnote);
                    }
                    bundle.putInt("fromType", 1);
                    startActivity(DocSelectIllActivity.class, bundle);
                }
            }
        });

    }

    /**
     * 完善个人信息  跳转个人简介页面
     */
    private void getDocInfo() {
        // Fetches personal data and opens the profile editor with the photo URL and abstract. Only
        // respCode 1001 with data opens it; other responses do nothing.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<PersonalBean>>post(AppConstant.URL.QUERY_PERSONAL)
                .params(sign)
                .params(params)
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PersonalBean>> response) {
                if (1001 == response.body().respCode) {
                    if (response.body().data != null && response.body().data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("docUrl", response.body().data.getDocUrl());
                        bundle.putString("personal_profile", response.body().data.getDocAbstract());
                        startActivity(InformationActivity.class, bundle);
                    }
                }
            }
        });

    }

    private void queryAwardConfig() {
        // Sends only the signature built from an empty map. State "1" adds a lottery button to the
        // bar; other states leave the bar as it is.
        HashMap<String, String> map = new HashMap<>();
        Map<String, String> sign = ParamsSignUtils.getParamsSign(map);
        PostRequest postRequest = OkGo.<BaseResponse<CommStateBean>>post(AppConstant.URL.QUERY_AWARD_CONFIG).params(sign)
                .params(map)
                .tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<CommStateBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommStateBean>> response) {
                if (response.body().respCode == 1001) {
                    if (response.body().data != null) {
                        // getState is compared with equals, so a null state throws inside the
                        // callback.
                        if (response.body().data.getState().equals("1")) {
                            nBar.setRightTitle("积分抽奖");
                            nBar.setOnRightTextListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens a second copy of this screen on the lottery page,
                                    // whose onPageFinished adds the records button.
                                    Intent i = new Intent(AdwareWebActivity2.this, AdwareWebActivity2.class);
                                    i.putExtra("url", Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/app/luckDraw.html"));
                                    startActivity(i);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 上传头像
     *
     * @param imgFile
     */
    private void upLoadHeadImg(File imgFile) {
        // Uploads one compressed photo as "multipartFiles". For idCardCamera head photos the
        // folder is "docUrl" and doctorId is sent; every other upload uses "applyDoctor".
        List<File> fileList = new ArrayList<>();
        fileList.add(imgFile);
        Map<String, String> map = new HashMap<>();
        // ServiceParmasType is "idCardCamera" only after idCardCamera with type 3; other
        // idCardCamera types set "openCamera", so they upload to "applyDoctor" but still call
        // getIdPhoto.
        if (TextUtils.equals("idCardCamera", ServiceParmasType)) {
            map.put("doctorId", getDoctorId());
            map.put("dirName", "docUrl");
        } else {
            map.put("dirName", "applyDoctor");
        }
        Map<String, String> paramsNew = ParamsSignUtils.getParamsSign(map);
        PostRequest request = (PostRequest) OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPLOAD_HEAD_PORTRAIT)
                .params(paramsNew)
                .params(map)
                .addFileParams("multipartFiles", fileList)
                .tag(this);
        request.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                CommStringBean bean = response.body().data;
                if (response.body().respCode != 1001 || bean == null) {
                    return;
                }
                // With photoType 3 and returned path R the page gets getIdPhoto('3','R') for
                // idCardCamera, or getPhoto('3','R') for openCamera. A failed or empty response
                // sends nothing.
                if (TextUtils.equals("idCardCamera", H5MethodType)) {
                    mWebView.loadUrl("javascript:getIdPhoto('" + photoType + "','" + bean.getResult() + "')");
                } else {
                    mWebView.loadUrl("javascript:getPhoto('" + photoType + "','" + bean.getResult() + "')");
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request code 0 is shared by the contact picker and the image picker. A RESULT_OK with a
        // data URI counts as a contact; anything else under 0 or 1 is checked as an image-picker
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        // Contact results need RESULT_OK, an Intent and a URI; a cancelled pick falls to the next
        // branch, where its result code does not match.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            fillContactPhone(data.getData());
        } else if (requestCode == 0 || requestCode == 1) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images.size() > 0) {
                    try {
                        upLoadHeadImg(Utils.compressImage(images.get(0).path, ""));
                    } catch (Exception e) {
                        ToastUitl.showShort("上传失败");
                    }
                }
            }
        } else if (requestCode == 1212) {
            // 1212 is the request code of both camera screens started by idCardCamera; a missing
            // "filePath" asks the user to retry.
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("filePath");
                if (TextUtils.isEmpty(path)) {
                    ToastUitl.showLong("获取图片信息失败，请重试");
                    return;
                }
                upLoadHeadImg(Utils.compressImage(path, ""));
            }

        }
    }


    private void fillContactPhone(Uri contactUri) {
        // No phone dialog has been shown yet, so there is nowhere to put the number.
        if (phoneEditText == null) {
            return;
        }
        // The picked contact URI ends in the contact id, which is matched against Phone.CONTACT_ID
        // to find its phone numbers.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                new String[]{contactUri.getLastPathSegment()}, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                // Only the first number is used, with spaces and hyphens removed; "123 4567-890"
                // becomes "1234567890".
                phoneEditText.setText(cursor.getString(0).replace(" ", "").replace("-", ""));
            }
        } finally {
            cursor.close();
        }
    }

    private File createFile(File cameraFiles) {
        // Swaps the file's name inside its absolute path for the current milliseconds plus ".jpg"
        // and renames the file; an empty name or path returns null.
        String s = String.valueOf(System.currentTimeMillis());
        String name = cameraFiles.getName();
        name.toLowerCase();
        String oldPath = cameraFiles.getAbsolutePath();
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(name)) {
            return null;
        }
        String path = cameraFiles.getAbsolutePath();
        // replace changes every occurrence of the name in the path, not only the last segment.
        path = oldPath.replace(name, s + ".jpg");

        return renameFile(oldPath, path);
    }

    private File renameFile(String oldPath, String path) {
        // An empty source or target gives null. Otherwise the returned File names the target path,
        // whatever renameTo reports.
        if (TextUtils.isEmpty(oldPath)) {
            return null;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File oldfile = new File(oldPath);
        File newfile = new File(path);
        oldfile.renameTo(newfile);
        return newfile;
    }

    /**
     * H5 和 原生之间交互的类
     */
    class AdwareJsBridge {

        /**
         * Bridge methods are called on the WebView's JavaScript thread, not the UI thread, so view
         * changes are posted to mWebView or run through runOnUiThread. hideSubtitle: "0" hides the
         * right title, and any other value shows a skip button that opens the skip confirmation.
         */
        @JavascriptInterface
        public void hideSubtitle(String str) {
            LogUtils.e("hideSubtitle:type = " + str);
            if (str.equals("0")) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        nBar.setRightTitleVisibility(false);
                    }
                });

            } else {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        nBar.setRightTitle("跳过");
                        nBar.setRightTitleColor(Color.parseColor("#434649"));
                        nBar.setOnRightTextListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                basicInformationJumpDialog();
                            }
                        });
                    }
                });

            }
        }

        /**
         * Fetches the dose configuration and, when a positive day limit is active, checks each
         * record before sending; the first record over the limit shows a dialog whose button
         * finishes the screen, and nothing is sent.
         */
        @JavascriptInterface
        public void nativeConfirmAndSendRecipe() {
            Map<String, String> map = ParamsSignUtils.getParamsSign();
            PostRequest request = OkGo.<BaseResponse<QueryDoseConfigBean>>post(AppConstant.URL.QUERY_DOSE_CONFIG)
                    .params(map)
                    .tag(this);
            request.execute(new JsonCallback<BaseResponse<QueryDoseConfigBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<QueryDoseConfigBean>> response) {
                    QueryDoseConfigBean queryDoseConfigBean = response.body().data;
                    // The limit applies only with state "1" and a positive day value; any other
                    // configuration skips the checks and sends at once.
                    if (queryDoseConfigBean != null
                            && queryDoseConfigBean.getDay() != null
                            && queryDoseConfigBean.getState().equals("1")
                            && !TextUtils.isEmpty(queryDoseConfigBean.getDay()) &&
                            Integer.parseInt(queryDoseConfigBean.getDay()) > 0) {

                        // Types 1, 2 and 8 compare dose, type 3 compares useDay parsed from text,
                        // and types 10 and 11 compare estimateTime; with a limit of 30, a type-3
                        // record with useDay "45" stops the send.
                        for (int i = 0; i < tiaoLiFList.size(); i++) {
                            if (tiaoLiFList.get(i).getAgentType() == 1 || tiaoLiFList.get(i).getAgentType() == 2
                                    || tiaoLiFList.get(i).getAgentType() == 8) {
                                if (tiaoLiFList.get(i).getDose() > Integer.parseInt(queryDoseConfigBean.getDay())) {
                                    new DrugUseTimeLongDialog.Builder()
                                            .setAgentType(tiaoLiFList.get(i).getAgentType())
                                            .setLeftButtonIsGone(true)
                                            .setDay(Integer.parseInt(queryDoseConfigBean.getDay()))
                                            .title("温馨提示")
                                            .rightBtnText("去调整")
                                            .setRightTextColor(R.color._0a0d0f)
                                            .rightClickListener(new DrugUseTimeLongDialog.OnRightClickListener() {
                                                @Override
                                                public void onClick() {
                                                    finish();
                                                }
                                            })
                                            .build()
                                            .show(getSupportFragmentManager());
                                    return;
                                }
                            } else if (tiaoLiFList.get(i).getAgentType() == 3) {
                                if (Integer.parseInt(tiaoLiFList.get(i).getUseDay()) > Integer.parseInt(queryDoseConfigBean.getDay())) {
                                    new DrugUseTimeLongDialog.Builder()
                                            .setAgentType(tiaoLiFList.get(i).getAgentType())
                                            .setLeftButtonIsGone(true)
                                            .setDay(Integer.parseInt(queryDoseConfigBean.getDay()))
                                            .title("温馨提示")
                                            .rightBtnText("去调整")
                                            .setRightTextColor(R.color._0a0d0f)
                                            .rightClickListener(new DrugUseTimeLongDialog.OnRightClickListener() {
                                                @Override
                                                public void onClick() {
                                                    finish();
                                                }
                                            })
                                            .build()
                                            .show(getSupportFragmentManager());
                                    return;
                                }
                            } else if (tiaoLiFList.get(i).getAgentType() == 10 || tiaoLiFList.get(i).getAgentType() == 11) {
                                if (tiaoLiFList.get(i).getEstimateTime() > Integer.parseInt(queryDoseConfigBean.getDay())) {
                                    new DrugUseTimeLongDialog.Builder()
                                            .setAgentType(tiaoLiFList.get(i).getAgentType())
                                            .setLeftButtonIsGone(true)
                                            .setDay(Integer.parseInt(queryDoseConfigBean.getDay()))
                                            .title("温馨提示")
                                            .rightBtnText("去调整")
                                            .setRightTextColor(R.color._0a0d0f)
                                            .rightClickListener(new DrugUseTimeLongDialog.OnRightClickListener() {
                                                @Override
                                                public void onClick() {
                                                    finish();
                                                }
                                            })
                                            .build()
                                            .show(getSupportFragmentManager());
                                    return;

                                }
                            }
                        }
                    }

                    // Sending needs the prescription map from the preview launch; openState
                    // decides whether the SDK signature step comes first.
                    Map<String, String> params = kaiFangMap.getMap();
                    if (openState != 1) {
                        sendOrder(params);
                    } else {
                        signOrder(params);
                    }

                }
            });
        }

        /**
         * 点击查看大图
         *
         * @param json
         */
        @JavascriptInterface
        public void previewImg(String json) {
            // Every URL becomes an ImageItem with a nominal 200 by 200 size; the viewer opens on
            // the UI thread over the top activity, starting at the page's current index.
            final H5SeeBigImageBean bean = GsonUtils.parseData(json, H5SeeBigImageBean.class);
            List<ImageItem> data = new ArrayList<>();
            for (String str : bean.getImgUrlList()) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = str;
                imageItem.thumbnailPath = str;
                imageItem.height = 200;
                imageItem.width = 200;
                data.add(imageItem);
            }
            MyApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PicProgressDialog picProgressDialog3 = new PicProgressDialog(AppManager.getAppManager().currentActivity(), data, bean.getCurrentIndex(), new ImageDownAdapter.PhotoViewLongClickListener() {
                        @Override
                        public void onOnLongClickListener(View view, ImageItem data) {

                            // A long press downloads the full-size file through Glide on a worker
                            // thread, decodes it and inserts it into the system image gallery,
                            // then toasts success.
                            MyApplication.runOnWorkerThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File file = Glide.with(MyApplication.getContext()).
                                                load(data.path).
                                                downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                        String filePaths = file.getAbsolutePath();

                                        FileInputStream fis = null;
                                        try {
                                            fis = new FileInputStream(file);
                                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                            //保存原图到相册
                                            MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), bitmap, "", "");
                                            ToastUitl.show("保存成功", Toast.LENGTH_SHORT);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    });
                    picProgressDialog3.show();
                }
            });
        }

        /**
         * 批量签名
         */
        @JavascriptInterface
        public void batchSign() {
            // Runs batchClick on the bridge thread; its toasts and SDK calls start from there.
            batchClick();
        }

        @JavascriptInterface
        public void jumpIMPage(String json) {
            // Any open chat is closed first, so the new chat screen opens fresh for the patient in
            // the JSON.
            if (AppManager.getAppManager().isOpenActivity((IMChatActivity.class))) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            H5PatientBean h5Bean = GsonUtils.parseData(json, H5PatientBean.class);
            Intent intent = new Intent(mContext, IMChatActivity.class);
            intent.putExtra("patientId", h5Bean.getPatientId());
            intent.putExtra("name", h5Bean.getPatientName());
            intent.putExtra("gender", h5Bean.getSex());
            intent.putExtra("age", h5Bean.getAge());
            intent.putExtra("imgUrl", h5Bean.getImgUrl());
            intent.putExtra("phonenum", h5Bean.getPhone());
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void jumpKFPage(String json) {
            H5PatientBean h5Bean = GsonUtils.parseData(json, H5PatientBean.class);
            // Mode 4 is used when the JSON has no patient id, and mode 3 when it has one; both
            // pass the member id, name, sex, age, age in months and phone.
            if (TextUtils.isEmpty(h5Bean.getPatientId())) {
                PrescribeActivity.startActivityFromZJ(mContext, 4, h5Bean.getPatientId(),
                        h5Bean.getMemberId(), h5Bean.getPatientName(), h5Bean.getPatientSex(),
                        h5Bean.getAge(), h5Bean.getAgeMonth(), h5Bean.getPatientPhone());
            } else {
                PrescribeActivity.startActivityFromZJ(mContext, 3, h5Bean.getPatientId(),
                        h5Bean.getMemberId(), h5Bean.getPatientName(), h5Bean.getPatientSex(),
                        h5Bean.getAge(), h5Bean.getAgeMonth(), h5Bean.getPatientPhone());
            }
        }


        /**
         * 欢迎送语音
         */
        @JavascriptInterface
        public void words_set() {
            queryWelContentInfo();
        }

        /**
         * 标题栏邀请分享按钮
         */
        @JavascriptInterface
        public void yz_share() {
            // Posted because the bar is a view and this runs on the bridge thread; the share
            // button then opens the free-service card screen.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    nBar.setRightTitle("分享");
                    nBar.setOnRightTextListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdwareWebActivity2.this.startActivity(Yzfw_CardActivity.class);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void ptys_item_click(String json) {
            final PtysItemBean bean = GsonUtils.parseData(json, PtysItemBean.class);
            // Types 1 and 2 open the pending list for the item. Any other type fetches the
            // solution preview and opens prescribing with request code 4567.
            if (bean.getType() == 1 || bean.getType() == 2) {
                PtysWaitKaiFangActivity.startActivity(AdwareWebActivity2.this, bean);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("orderNo", bean.getOrderNo());
                params.put("isNewConverRate", "1");
                Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
                PostRequest request = OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.PREVIEW_TONNONG_SOLUTION)
                        .params(sign)
                        .params(params)
                        .tag(this);
                request.execute(new DialogCallback<BaseResponse<PreViewTonningSolutionsBean>>(mContext) {
                    @Override
                    public void onSuccess(final Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        PreViewTonningSolutionsBean solutionsBeans = response.body().data;
                        String solutionsBeanJson = new Gson().toJson(solutionsBeans);
                        // With neither a patient id nor a member id, the prescribing screen opens
                        // in mode "3" with blank patient fields; otherwise it opens in mode "2"
                        // with the patient data, where sex "1" maps to the female label.
                        if (TextUtils.isEmpty(bean.getPatientId()) && TextUtils.isEmpty(bean.getMemberId())) {
                            PrescribeActivity.startActivityForResult(AdwareWebActivity2.this,
                                    "",
                                    bean.getPatientId(),
                                    "",
                                    "",
                                    "",
                                    "",
                                    bean.getOrderNo(),
                                    solutionsBeanJson,
                                    TextUtils.isEmpty(bean.getPatientId()),
                                    bean,
                                    "",
                                    "3",
                                    true,
                                    4567);
                        } else {
                            PrescribeActivity.startActivityForResult(AdwareWebActivity2.this,
                                    bean.getPatientId(),
                                    bean.getPatientId(),
                                    bean.getName(),
                                    "1".equals(bean.getSex()) ? "女" : "男",
                                    bean.getAge(),
                                    bean.getPatientAgeMonth(),
                                    bean.getOrderNo(),
                                    solutionsBeanJson,
                                    TextUtils.isEmpty(bean.getPatientId()),
                                    bean,
                                    bean.getMemberId(),
                                    "2",
                                    true,
                                    4567);

                        }
                    }
                });
            }
        }

        /**
         * 跳转处方记录详情
         */
        @JavascriptInterface
        public void recipeDetail(String recipeStatus, String orderNo) {
            // A status containing the in-modification marker reopens the prescribing flow through
            // updatingGoKaiFangPage; a null or any other status opens the detail screen.
            if (recipeStatus != null) {
                if (!recipeStatus.contains("修改中")) {
                    Intent intent = new Intent(mActivity, ChufangDetailActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    mActivity.startActivity(intent);
                } else {
                    //直接进入开方页面
                    updatingGoKaiFangPage(orderNo);
                }
            } else {
                Intent intent = new Intent(mActivity, ChufangDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                mActivity.startActivity(intent);
            }
        }

        /**
         * 科普文章分享
         *
         * @param title    标题
         * @param content  简介
         * @param logoUrl  文章图片
         * @param shareUrl 文章链接
         */
        @JavascriptInterface
        public void shareArticle(final String title, final String content, String logoUrl, String shareUrl) {
            // Only accounts whose "type" preference is "1" may share; others get the certification
            // toast.
            if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                ToastUitl.showShort("请先通过认证");
            } else {
                ShareBean bean = new ShareBean();
                bean.setTitle(title);
                // The HTML-stripped summary is cut when it is longer than 30 characters; a
                // 40-character text becomes its first 29 characters plus "...", exactly 30
                // characters are kept whole, and an empty text uses the default prompt.
                if (ClubUtils.delHTMLTag(content).length() > 30) {
                    bean.setContent(ClubUtils.delHTMLTag(content).substring(0, 29) + "...");
                } else if (ClubUtils.delHTMLTag(content).length() > 0) {
                    bean.setContent(ClubUtils.delHTMLTag(content));
                } else {
                    bean.setContent("点击查看详情");
                }
                bean.setImageUrl(logoUrl);
                bean.setUrl(shareUrl);
                if (TextUtils.isEmpty(logoUrl)) {
                    bean.setDrawable(R.mipmap.icon);
                }

                ClubUtils.showShare(mContext, bean);
            }
        }

        /**
         * 活动分享 分享成功后回调H5
         */
        @JavascriptInterface
        public void onActivityShare(String title, String content, String shareUrl, String imageUrl) {
            ShareBean bean = new ShareBean();
            bean.setTitle(title);
            bean.setContent(content);
            bean.setUrl(shareUrl);
            bean.setImageUrl(imageUrl);
            if (TextUtils.isEmpty(imageUrl)) {
                bean.setDrawable(R.mipmap.icon);
            }
            // A successful share click makes the page run onNativeShareCallback, posted to the
            // WebView's thread.
            ClubUtils.showShare(mContext, bean, new ClubUtils.CallBackShareClick() {
                @Override
                public void onSuccessClick() {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl("javascript:onNativeShareCallback()");
                        }
                    });
                }
            });
        }

        /**
         * app自定义分享面板
         *
         * @param shareType
         * @param imgUrl    分享图片
         */
        @JavascriptInterface
        public void onShareImage(final int shareType, final String imgUrl) {

            // shareType is not read; the row tag picked in the dialog decides the target.
            ShareDialog dialog = new ShareDialog(mContext, true);
            dialog.show();
            dialog.setOnClickListener(new ShareDialog.OnClickMode() {
                @Override
                public void click(int tag) {
                    // 2 is the cancel row: nothing is shared.
                    if (tag != 0 && tag != 1) {
                        return;
                    }
                    if (ClubUtils.isWxInstall(mContext)) {
                        // The download blocks until the file is there, so it runs off the main thread.
                        MyApplication.runOnWorkerThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    File file = Glide.with(MyApplication.getContext()).
                                            load(imgUrl).
                                            downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                    FileInputStream fis = null;
                                    fis = new FileInputStream(file);
                                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                    // The tag, 0 or 1, is forwarded so WeChatShareUtil shares to
                                    // the target picked in the dialog; any failure toasts the
                                    // exception message.
                                    WeChatShareUtil.getInstance(AdwareWebActivity2.this).sharePic(bitmap, tag);
                                } catch (Exception e) {
                                    ToastUitl.showShort(e.getMessage());
                                }
                            }
                        });
                    } else {
                        ToastUitl.show("未安装微信客户端", 0);
                    }
                }
            });
        }

        /**
         * app下载图片
         *
         * @param imgUrl
         */
        @JavascriptInterface
        public void downloadImageWithUrl(String imgUrl) {
            File file;
            try {
                // The Glide download and decoding block the bridge thread until they finish; any
                // failure toasts the exception message.
                file = Glide.with(MyApplication.getContext()).
                        load(imgUrl).
                        downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), bitmap, "", "");
                ToastUitl.show("保存成功", Toast.LENGTH_SHORT);
            } catch (Exception e) {
                ToastUitl.showShort(e.getMessage());
            }

        }

        @JavascriptInterface
        public void downloadImageWithBase64(String base64Str) {
            BitmapCompress bitmapCompress = new BitmapCompress();
            // The success toast is shown after savePictureToAlbum whatever that call achieved.
            Bitmap bitmap = bitmapCompress.base64ToPicture(base64Str);
            bitmapCompress.savePictureToAlbum(AdwareWebActivity2.this, bitmap);
            ToastUitl.show("保存成功", Toast.LENGTH_SHORT);

        }

        /**
         * 界面关闭
         */
        @JavascriptInterface
        public void goBack() {
            // WebView history and finish are touched on the UI thread, as WebView methods require.
            runOnUiThread(() -> {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            });
        }


        @JavascriptInterface
        public void pageFinish() {
            // Finishes on the UI thread without setting a result.
            runOnUiThread(() -> {
                finish();
            });
        }

        @JavascriptInterface
        public void openPKApp(String key) {
            //判断是否安装我们的App
            if (AppToAppUtils.checkPackInfo(getApplicationContext(), "hky.special.dermatology")) {
                // When the companion app is installed, the key is passed to it as "bannerUrl";
                // otherwise a toast shows and the browser opens its download page.
                LogUtils.e("bannerUrl = " + key);
                Bundle bundle = new Bundle();
                bundle.putString("bannerUrl", key);
                AppToAppUtils.openPackage(getApplicationContext(), "hky.special.dermatology", bundle);
            } else {
                // The browser Intent starts from the bridge thread; startActivity does not require
                // the UI thread.
                ToastUitl.showCenter("没有安装");
                Uri uri = Uri.parse("https://app-download.example/dermatologyInterface/weixin/pkPages/downApp.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        }

        @JavascriptInterface
        public void toModifyDocInfo() {
            // Opens the profile editor after fetching the doctor's data.
            getDocInfo();
        }

        @JavascriptInterface
        public void toModifyDocIllClassNames() {
            // Opens illness selection after the application data is cached.
            getApplyData();
        }

        @JavascriptInterface
        public void toModifyDocAbstrict() {
            // Opens the personal center screen.
            Per_CenterActivity.startActivity(AdwareWebActivity2.this);
        }

        @JavascriptInterface
        public void toReleaseDocNotice() {
            // Opens the notice creation screen.
            AdwareWebActivity2.this.startActivity(Hospital_Notice_Add_Activity.class);
        }

        @JavascriptInterface
        public void toUpdateSitVisitInfo() {
            // Opens the clinic sitting screen.
            AdwareWebActivity2.this.startActivity(ZzActivity.class);
        }

        /**
         * H5 根据类型跳转原生页面
         *
         * @param type
         */
        @JavascriptInterface
        public void integralJumpPage(int type) {
            // Types 1–4 fall through to getDocInfo and types 6–7 to InviteDoctorActivity. Type 9
            // finishes and posts EventBusBean "2", type 10 checks free-clinic rules, and unlisted
            // types do nothing.
            LogUtils.e("type = " + type);
            switch (type) {
                case 1:
                    //1：医生，采集基本信息
                case 2:
                    //2：医生电子名片头像
                case 3:
                    //3:医生团队头像
                case 4:
                    //4:诊疗风采 个人简介
                    getDocInfo();
                    break;
                case 5:
                    //5:个人电子名片
                    AdwareWebActivity2.this.startActivity(Business_CardActivity.class);
                    break;
                case 6:
                    //6：赠送健康卡
                case 7:
                    //7:邀请医生
                    InviteDoctorActivity.startActivity(mContext);
                    break;
                case 8:
                    //8：代替患者开方
                    AdwareWebActivity2.this.startActivity(PrescribeModeActivity.class);
                    break;
                case 9:
                    AdwareWebActivity2.this.finish();
                    EventBus.getDefault().post(new EventBusBean("2"));

                    break;
                case 10:
                    //10：开启义诊活动
                    Hospital_Service_Bean mServiceSetBean = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "SERVICRSET"), Hospital_Service_Bean.class);
                    // When free clinic is off and online image-text consultation is not open, the
                    // user gets a toast and stays; otherwise the free-service screen opens.
                    if (mServiceSetBean.getOpenFreeClinic() != 1) {
                        if (mServiceSetBean.getIsOnlineTwGh() == 0) {
                            ToastUtils.showToast(mContext, "开通图文调理服务后，才可开启义诊活动");
                            return;
                        }
                    }
                    Intent intent2 = new Intent(mContext, YzfwActivity.class);
                    // The first consultation fee is parsed from text with Double.valueOf, so "50"
                    // becomes 50.0; the boolean tells the screen whether free clinic is already
                    // on.
                    intent2.putExtra("kskhsa", Double.valueOf(mServiceSetBean.getFisrtTwGhMoney()));
                    intent2.putExtra("xxx", mServiceSetBean.getOpenFreeClinic() == 1);
                    AdwareWebActivity2.this.startActivity(intent2);
                    break;
                case 11:
                    //11：发布平台公告
                    AdwareWebActivity2.this.startActivity(Hospital_Notice_Add_Activity.class);
                    break;
            }
        }


        /**
         * H5 证件拍照
         * type 3：头像
         */
        @JavascriptInterface
        public void idCardCamera(int type) {
            // photoType and H5MethodType are stored before any permission prompt, so the upload
            // callback knows which page function to call.
            photoType = type;
            H5MethodType = "idCardCamera";
            // On M and later both storage and camera must be granted; camera is requested first
            // and then storage, and a denial of either does nothing.
            if (Utils.afterM()) {
                if (PermissionsUtil.hasPermission(AdwareWebActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionsUtil.hasPermission(AdwareWebActivity2.this, Manifest.permission.CAMERA)) {
                    //头像跳去截取
                    if (type == 3) {
                        initImagePickerCrop();
                        ServiceParmasType = "idCardCamera";
                        TakeHeadPhotoActivity.startActivityForResult(AdwareWebActivity2.this, 1212);
                    } else {
                        // Non-head types pass their number as text to the picture screen; the
                        // result comes back under request code 1212 like the head photo.
                        ServiceParmasType = "openCamera";
                        TakePicturectivity.startActivityForResult(AdwareWebActivity2.this, type + "", 1212);
                    }

                } else {
                    // 先判断有没有权限 ，没有就在这里进行权限的申请
                    PermissionsUtil.requestPermission(AdwareWebActivity2.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    PermissionsUtil.requestPermission(AdwareWebActivity2.this, new PermissionListener() {
                                                @Override
                                                public void permissionGranted(@NonNull String[] permissions) {
                                                    //头像跳去截取
                                                    if (type == 3) {
                                                        initImagePickerCrop();
                                                        ServiceParmasType = "idCardCamera";
                                                        TakeHeadPhotoActivity.startActivityForResult(AdwareWebActivity2.this, 1212);
                                                    } else {
                                                        ServiceParmasType = "openCamera";
                                                        TakePicturectivity.startActivityForResult(AdwareWebActivity2.this, type + "", 1212);
                                                    }
                                                }

                                                @Override
                                                public void permissionDenied(@NonNull String[] permissions) {
                                                }
                                            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true,
                                            new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许杏林汇访问储存权限", "取消", "去设置"));
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {
                                }
                            }, new String[]{Manifest.permission.CAMERA}, true,
                            new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许杏林汇访问相机权限", "取消", "去设置"));
                }
            } else {
                //头像跳去截取
                if (type == 3) {
                    // Below M the camera screens open at once: type 3 with circle crop set up, and
                    // other types with the generic picture screen.
                    initImagePickerCrop();
                    ServiceParmasType = "idCardCamera";
                    TakeHeadPhotoActivity.startActivityForResult(AdwareWebActivity2.this, 1212);
                } else {
                    ServiceParmasType = "openCamera";
                    TakePicturectivity.startActivityForResult(AdwareWebActivity2.this, type + "", 1212);
                }
            }
        }

        /**
         * 弹出拍照/相册选择框
         */
        @JavascriptInterface
        public void openCamera(int type) {
            // Gallery and camera results from this dialog upload to "applyDoctor" and call
            // getPhoto with the stored type.
            ServiceParmasType = "openCamera";
            H5MethodType = "openCamera";
            photoType = type;
            showPickImageDialog();
        }

        /**
         * 邀请助理协助填写认证资料
         */
        @JavascriptInterface
        public void helpCertification() {

            // The application id sent is the doctor's own id; on 1001 a full-screen popup
            // confirms, and its button closes the popup and the screen.
            Map<String, String> params = new HashMap<>();
            params.put("applyId", getDoctorId());
            Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
            PostRequest request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_APPLY_RECORD_STATE)
                    .params(sign)
                    .params(params)
                    .tag(this);
            request.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                @Override
                public void onSuccess(final Response<BaseResponse<CommStringBean>> response) {
                    if (1001 == response.body().respCode) {
                        // The popup is anchored by layout resource, and its prompt line is hidden
                        // so only the content text and button show.
                        CustomPopupWindow customPopupWindow = new CustomPopupWindow.Builder(AdwareWebActivity2.this)
                                .setContentView(R.layout.popup_prompt)
                                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                                .setFouse(false)
                                .builder().showAtLocation(R.layout.activity_adware_web, Gravity.CENTER, 0, 0);
                        TextView cuntentTv = (TextView) customPopupWindow.getItemView(R.id.tv_content);
                        customPopupWindow.getItemView(R.id.tv_prompt).setVisibility(View.GONE);
                        TextView fixTv = (TextView) customPopupWindow.getItemView(R.id.tv_fix);
                        fixTv.setText("我知道了");
                        fixTv.setTextColor(Color.parseColor("#CC0422"));
                        cuntentTv.setText("已邀请助理协助填写。");
                        fixTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customPopupWindow.dismiss();
                                finish();
                            }
                        });
                    }
                }
            });
        }

        /**
         * H5 传递html后返回的数据
         *
         * @param json
         */
        @JavascriptInterface
        public void postLimitList(String json) {

            // Returns the page's JSON as "postLimitList" with RESULT_OK and closes the screen.
            Intent intent = new Intent();
            intent.putExtra("postLimitList", json);
            setResult(RESULT_OK, intent);
            finish();

        }
        /**
         * H5 传递html后返回的数据
         *
         * @param json
         */
        @JavascriptInterface
        public void postCost(String json) {

            // Sets RESULT_OK with "postCost" but stays open; the caller receives it when the
            // screen later finishes.
            Intent intent = new Intent();
            intent.putExtra("postCost", json);
            setResult(RESULT_OK, intent);

        }
        /**
         * 显示认证弹窗
         */
        @JavascriptInterface
        public void jumpAuthTypeNormal() {
            // The certification dialog is posted because dialogs must be created on the UI thread.
            AdwareWebActivity2.this.mWebView.post(new Runnable() {
                @Override
                public void run() {
                    new RenzhengDialog(mContext, R.style.dialog).show();
                }
            });

        }

        @JavascriptInterface
        public void jumpMoreLoginMode() {
            //点击手机号其他登录方式
            ThirdLoginListActivity.startActivity(AdwareWebActivity2.this);
        }

        /**
         * H5 点击不同意，关闭聊天、开方及当前页面
         */
        @JavascriptInterface
        public void refusedOvercharge() {
            // Declining ends any open chat and prescribing screens before this one, so the user
            // returns past them.
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class)) {
                AppManager.getAppManager().finishActivity(PrescribeActivity.class);
            }
            finish();

        }

        /**
         * H5 点击同意，关闭当前页面
         */
        @JavascriptInterface
        public void agreeOvercharge() {
            // Agreeing only closes this screen; chat and prescribing stay open.
            finish();
        }

        /**
         * H5 传递html后返回的数据
         *
         * @param json
         */
        @JavascriptInterface
        public void transferData(String json) {

            Intent intent = new Intent();
            intent.putExtra("transfer", json);
            setResult(RESULT_OK, intent);
            finish();

        }

        /**
         * 跳转登录模块
         */
        @JavascriptInterface
        public void jumpToLoginPage() {
            // Logout order: cancel notifications, clear every stored preference, log out of IM
            // ignoring the result, open login, then finish every activity the AppManager tracks.
            NotificationManager manager = (NotificationManager) AdwareWebActivity2.this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
            //清空数据后转到登录模块
            SPUtils.removeAllDatas(mContext);
            //退出IM登录
            ImSdkUtils.logout(new V2TIMCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int i, String s) {

                }
            });
            AdwareWebActivity2.this.startActivity(LoginActivity.class);
            //关闭以上相关页面
            AppManager.getAppManager().finishAllActivity();
        }

        /**
         * H5 选择时间段
         */
        @JavascriptInterface
        public void select_time(String startTime, String endTime) {
            // The page's strings are stored first, so getTimes splits them to preselect the
            // pickers.
            StartTime = startTime;
            EndTime = endTime;
            getTimes();
        }

        /**
         * H5 跳转文章详情页面
         */
        @JavascriptInterface
        public void jumpArticleDetails(String articleId) {
            // The article id is passed as the url argument, so the new copy of this screen loads
            // it as the page address.
            AdwareWebActivity2.startActivity(mContext, articleId);
        }

        /**
         * H5 跳转调用app原生模块
         */
        @JavascriptInterface
        public void jumpNativePage(String json) {
            // Dispatches on the JSON's htmlName; properties are read only by the cases that need
            // them, and unknown names do nothing.
            LogUtils.e("json = " + json);
            JumpNativePageBean bean = GsonUtils.parseData(json, JumpNativePageBean.class);
            final JumpNativePageBean.PropretyBean propretyBean = bean.getPropertys();
            String key = bean.getHtmlName();
            // A network check comes first only for "appSffzList", which sends the user to the
            // no-network screen instead.
            switch (key) {
                case "personalProfile":
                    //修改个人信息
                    Per_CenterActivity.startActivity(AdwareWebActivity2.this);
                    break;
                case "appSetWelcomeTxt":
                    // Passes the current welcome text, its audit state, the reviewer remark and
                    // the default text to the editor.
                    EditWordHuanYingYuActivity.startActivity(AdwareWebActivity2.this, propretyBean.getWelcomeWords(),
                            propretyBean.getWordsAuditState(),
                            propretyBean.getWordsRemark(),
                            propretyBean.getDefaultWordContent());
                    break;
                case "appWelcomeWords":
                    AdwareWebActivity2.this.startActivity(HYSZActivity.class);
                    break;
                case "appSffzDetail":
                    AdwareWebActivity2.this.startActivity(SuiFangWenZhenDetaillActivity.class);
                    break;
                case "appSffzList":
                    //如果网络不通 跳去重连页面
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        // The no-network screen is told which screen to reopen once connected.
                        NoNetActivity.startActivity(AdwareWebActivity2.this, "SuiFangFuZhen_Activity");
                        return;
                    }
                    AdwareWebActivity2.this.startActivity(XuanzehuanzheActivity.class);
                    break;
                case "noticeNoticeExplain":
                    AdwareWebActivity2.this.startActivity(gonggaopingtaishuoming.class);
                    break;
                case "recipeSearch":
                    AdwareWebActivity2.this.startActivity(SearchChuFangActivity.class);
                    break;
                case "appSearchSffzPatient":
                    Hospital_Patient_Search_Activity.startActivityFromSuifangfuzhen(mContext);
                    break;
                case "noticeNoticeEdit":
                    //平台公告编辑页面
                    if (TextUtils.isEmpty(propretyBean.getId())) {
                        // An empty id creates a new notice; otherwise the editor gets the id,
                        // content, state as text and the failure reason with its label prefix.
                        AdwareWebActivity2.this.startActivity(Hospital_Notice_Add_Activity.class);
                    } else {
                        Hospital_Notice_Edit_Activity.startActivity(AdwareWebActivity2.this,
                                propretyBean.getId(),
                                propretyBean.getContent(),
                                "" + propretyBean.getState(),
                                "审核未通过原因：" + propretyBean.getFailNote());
                    }
                    break;
                case "noticeMyNotice":
                    // Formats the send time with TimeUtil.dateFormatYMDHMS; if it contains today's
                    // date in dateFormatYMD2 form, that part is removed and only the time is kept.
                    String startTime = TimeUtil.getCustomTiem(propretyBean.getSendtime(), TimeUtil.dateFormatYMDHMS);
                    String currentDate = new SimpleDateFormat(TimeUtil.dateFormatYMD2).format(new Date(System.currentTimeMillis()));
                    if (startTime.contains(currentDate)) {
                        startTime = startTime.replace(currentDate, "").trim();

                    }
                    // Remaining hyphens become slashes, so a date of the form "Y-M-D h:m" from
                    // another day shows as "Y/M/D h:m".
                    if (startTime.contains("-")) {
                        startTime = startTime.replaceAll("-", "/");
                    }
                    String stateStr = "";
                    // State 1 shows the published label and state 4 the pending-review label;
                    // other states show only the time after the two spaces.
                    switch (propretyBean.getState()) {
                        case 1:
                            stateStr = "已发布";
                            break;
                        case 4:
                            stateStr = "待审核";
                            break;
                        default:
                            break;
                    }
                    Hospital_Notice_Content.startActivity(AdwareWebActivity2.this, propretyBean.getContent(), stateStr + "  " + startTime, propretyBean.getId());
                    break;
                case "resetPageEssayDetail":
                    //文章详情
                    ClubArticleActivity.startActivity(AdwareWebActivity2.this, propretyBean.getEssayId());
                    break;
                default:
                    break;
            }


        }
    }


}
