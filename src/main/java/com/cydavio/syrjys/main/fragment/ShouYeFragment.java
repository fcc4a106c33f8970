/*
 * Builds and keeps current the doctor home screen: a profile card, a scrolling row of function
 * tiles, a banner carousel, an ad strip, pharmacist and assistant message previews, and several
 * status strips. initData starts the one-time work, which covers the network receiver, IM login,
 * the health-product cache, grade, sign-in prompt, version check, page-URL table and certificate
 * notice. onResume and onHiddenChanged re-request counts, banners, verification status and unread
 * messages. Verification fields from the profile response, chiefly `type`, `isOn`, `basicIsOn` and
 * `picIsOn`, decide whether a tile opens its screen, opens a web page or shows a dialog. Most
 * responses are also written to SharedPreferences, and the offline path reads them back when
 * connectivity drops.
 */
package com.cydavio.syrjys.main.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.baseapp.SpData;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ApkUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ScreenUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.EventBusBean;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.SetTemplate.ui.WenZhenDanNewActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.chahgyongfangActivity;
import com.cydavio.syrjys.hospital.ui.Hospital_Doctor_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Drug_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Evaluate_activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_service_set;
import com.cydavio.syrjys.hospital.ui.PtysActivity;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.ui.DoctorIMChatActivity;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.im.utils.PushUtil;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.login.ui.ForceOfflineActivity;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.main.LocalImageHolderView1;
import com.cydavio.syrjys.main.bean.FourCertificateShowBean;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.main.bean.ImLoginBean;
import com.cydavio.syrjys.main.bean.IndexCountBean;
import com.cydavio.syrjys.main.bean.PropertiesHtmlBean;
import com.cydavio.syrjys.main.bean.PropertiesInitBean;
import com.cydavio.syrjys.main.bean.PtysMessageBean;
import com.cydavio.syrjys.main.bean.QueryPopupBean;
import com.cydavio.syrjys.main.bean.QuerySignPromptStateBean;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;
import com.cydavio.syrjys.main.ui.DialogFragmentUpData;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.main.ui.NoNetActivity;
import com.cydavio.syrjys.main.ui.SuiFangFuZhenActivity;
import com.cydavio.syrjys.main.ui.WangLuoBuKeYong;
import com.cydavio.syrjys.personal.adapter.ZzActivity;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.personal.bean.DoctorTypeBean;
import com.cydavio.syrjys.personal.bean.QueryGradeBean;
import com.cydavio.syrjys.personal.bean.UpdateBean;
import com.cydavio.syrjys.personal.ui.Business_CardActivity;
import com.cydavio.syrjys.personal.ui.CertificationActivity;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.ui.AgreementActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeModeActivity;
import com.cydavio.syrjys.utils.MyAnimationUtils;
import com.cydavio.syrjys.widgets.Ask140dpDialog;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.AnnualPopDialog;
import com.cydavio.syrjys.widgets.RenzhengDialog;
import com.cydavio.syrjys.widgets.RztgDialog;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.cydavio.syrjys.ywx.NetSignatureActivity;
import com.cydavio.syrjys.ywx.bean.BJCASDKBaseBean;
import com.cydavio.syrjys.ywx.mvp.NetSignatureAndDoctorAuditStatusManager;
import com.cydavio.syrjys.ywx.mvp.NetSignatureAndDoctorAuditStatusManager.NetSignatureStatusCallback;
import com.cydavio.syrjys.ywx.mvp.NetSignatureAndDoctorAuditStatusManager.NetSignatureStatusNoteMsg;
import com.cydavio.syrjys.ywx.mvp.NetSignatureAndDoctorAuditStatusManager.QueryOneDoctorCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseFragment supplies rootView, mContext and the getLayoutId/initView/initData hooks this class
 * overrides. The fragment is its own click listener for the tiles and tags wired in initView.
 * Several handlers cast getActivity() to MainActivity, so the fragment must be hosted by that
 * activity.
 */
public class ShouYeFragment extends BaseFragment implements View.OnClickListener {


    private LinearLayout kapian;
    private TextView zizhi_renzheng_tag;
    private TextView fuhe_tishi_tag;
    private ImageView userIcon;
    private TextView name;
    private TextView chufang, haoping;
    private LinearLayout zhuli, llMeau, suifangfuzhen, changyongfang, wenzhendan, qunfagonggao, zuozhenxinxi, yaopinminglu, yaoshi;
    private FrameLayout yaoqinghuanzhe, kaifang;
    private LinearLayout fuwushezhi, wuwangluo;
    private RelativeLayout only_sign_in_rlay;
    private TextView content_tv;
    private ConvenientBanner bannerView;
    private ViewStub wangluo;
    private TextView zhulixinxi, yaoshixinxi, yaoshiNum, zhuliNum;
    private TextView renzhengxinxi;
    private TextView agreement_tishi;

    private RecyclerView rvBottom;
    private View gerenziliao;
    /**
     * Starts as "3" until initOneDoctor writes the profile type. Because onClick checks only for
     * "1", a tap before the profile arrives takes the unverified branch; for kaifang with isOn
     * still null that opens the verification web page. selectVis handles "3" the same way as "1".
     */
    String type = "3";
    /**
     * Read from the "id" preference in initData. It is the doctorId parameter of almost every
     * request below, so it is null for any request sent before initData runs.
     */
    private String doctorId;
    private View huakuai;
    private FrameLayout fl_huadao;
    private View wangluoInflate;
    private View renzhengView;
    private ViewStub renzheng;
    private HorizontalScrollView meauScroll;
    /**
     * Created at most once per fragment instance in initOneDoctor. Later profiles with serviceTips
     * "1" only set showDialog and do not create or show it again.
     */
    private RztgDialog openHospitalPop;
    /**
     * The latest profile delivered to getRenZhengData's callback. getServiceTips returns a value
     * from it, and getDocType requires it before deciding whether to jump into certification.
     */
    BusinessCardBean fragmentTokenBean;

    /**
     * The last pharmacist payload that was drawn. requestPtys serialises it and the new response
     * to JSON and returns early when the two strings match, so unchanged data causes no UI work.
     */
    private PtysMessageBean ptysMessageBean;
    /**
     * The profile last passed to initOneDoctor, which may be cached data restored offline.
     * selectVis and goWenxinTishi read it, and the "-1" branch of selectVis dereferences it
     * without a null check.
     */
    private BusinessCardBean tokenBean;

    private NetSignatureAndDoctorAuditStatusManager netSignatureAndDoctorAuditStatusManager;

    /**
     * The profile's docIsOn value. When it is "0", most gated tiles show showDialog3 instead of
     * opening their screen.
     */
    private String isOn;
    private UpdateBean updateBean;

    /**
     * Pharmacist unread count from requestPtys. It is added to unRead for the MainActivity badge,
     * and startChat sends it alone.
     */
    private int yaoshiUnRead;
    /**
     * Assistant unread count from the first IM patient. Whichever of requestPtys and
     * getPatientsData finishes last pushes the sum.
     */
    private long unRead;

    /**
     * Copied from the profile's cfQrCodeUrl on each initOneDoctor call.
     */
    private String copyBarCode;

    /**
     * Registered on the application context in initWifi rather than on the fragment's context, and
     * unregistered in onDestroy.
     */
    private WifiBroadcastReceiver networkChangeReceiver;
    private ImageView no_sign_in_top_bg_ig, no_sign_in_bottom_bg_ig;
    private LinearLayout sign_prompt_state_lay;
    private TextView sign_state_tv;


    /**
     * Set the first time LouLianActivity is started, either from getRenZhengData or goWenxinTishi.
     * After that, neither path starts it again for this fragment instance.
     */
    boolean dialog;
    /**
     * Holds the profile's isOpenServer value after each initOneDoctor call.
     */
    int isServer;

    /**
     * The profile's isAccpetAsk value. initOneDoctor mirrors it to the JIEDANKAIGUAN_ON preference
     * as true only for 1, and false for any other value.
     */
    private int isAccpetAsk;
    private ImageView sign_in_bg_ig;

    /**
     * Requested together through PermissionsUtil when the update dialog's confirm button is tapped
     * without both grants already held.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private ImageView sign_image_close;

    private LinearLayout four_certificate_notice;
    private LinearLayout call_phone_tag;

    private TextView integral_class_tv;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. It posts and cancels mSignTask for the one-second sign-in
     * countdown.
     */
    final Handler mHandler = new Handler();
    int ajsda = 5;
    /**
     * Overwritten with the tile's label each time a network-gated tile is tapped. This class only
     * writes it.
     */
    String function_name = "";
    /**
     * True while an auth dialog from showDialog1/2/3, a RenzhengDialog or the service-tips state
     * is active. While it is true, onResume and onHiddenChanged do not schedule the annual popup.
     */
    private Boolean showDialog = false;
    /**
     * Set once getRenZhengData has a profile. It is one of the conditions of onResume's first
     * popup branch.
     */
    private Boolean showDialogTwo = false;
    private Boolean showPop = false;
    /**
     * Set after the annual popup is shown, so setAnnualListPopWindow shows it at most once per
     * fragment instance, however often initAnnualList is scheduled.
     */
    private boolean isShowActivityPop = false;


    @Override
    public int getLayoutId() {
        return R.layout.shouye_layout;
    }

    @Override
    public void initView() {

        // Undone in onDestroy. EventBus rejects registering the same subscriber twice, so this
        // must run only once per instance.
        EventBus.getDefault().register(this);

        fl_huadao = (FrameLayout) rootView.findViewById(R.id.fl_sssss);
        kapian = (LinearLayout) rootView.findViewById(R.id.kapian);
        userIcon = rootView.findViewById(R.id.user_icon);
        name = rootView.findViewById(R.id.name);
        integral_class_tv = rootView.findViewById(R.id.integral_class_tv);
        zizhi_renzheng_tag = rootView.findViewById(R.id.zizhi_renzheng_tag);
        fuhe_tishi_tag = rootView.findViewById(R.id.fuhe_tishi_tag);
        fuhe_tishi_tag.setOnClickListener(this);
        chufang = rootView.findViewById(R.id.chufang);
        haoping = rootView.findViewById(R.id.haoping);
        gerenziliao = (LinearLayout) rootView.findViewById(R.id.gerenziliao);
        renzheng = (ViewStub) rootView.findViewById(R.id.renzheng);
        wangluo = (ViewStub) rootView.findViewById(R.id.wangluo);
        // The stub is inflated before the lookups below so that its layout is already part of the
        // tree rootView searches. The null check keeps it from inflating twice, which a ViewStub
        // does not allow.
        if (wangluoInflate == null) {
            wangluoInflate = wangluo.inflate();
        }
        wuwangluo = rootView.findViewById(R.id.wuwangluo);
        content_tv = rootView.findViewById(R.id.content_tv);
        yaoqinghuanzhe = (FrameLayout) rootView.findViewById(R.id.yaoqinghuanzhe);
        kaifang = (FrameLayout) rootView.findViewById(R.id.kaifang);
        fuwushezhi = (LinearLayout) rootView.findViewById(R.id.fuwushezhi);
        sign_prompt_state_lay = (LinearLayout) rootView.findViewById(R.id.sign_prompt_state_lay);
        sign_state_tv = (TextView) rootView.findViewById(R.id.sign_state_tv);
        sign_in_bg_ig = (ImageView) rootView.findViewById(R.id.sign_in_bg_ig);
        no_sign_in_top_bg_ig = (ImageView) rootView.findViewById(R.id.no_sign_in_top_bg_ig);
        no_sign_in_bottom_bg_ig = (ImageView) rootView.findViewById(R.id.no_sign_in_bottom_bg_ig);
        only_sign_in_rlay = (RelativeLayout) rootView.findViewById(R.id.only_sign_in_rlay);
        sign_image_close = (ImageView) rootView.findViewById(R.id.sign_image_close);
        suifangfuzhen = (LinearLayout) rootView.findViewById(R.id.suifangfuzhen);
        changyongfang = (LinearLayout) rootView.findViewById(R.id.changyongfang);
        wenzhendan = (LinearLayout) rootView.findViewById(R.id.wenzhendan);
        qunfagonggao = (LinearLayout) rootView.findViewById(R.id.qunfagonggao);
        zuozhenxinxi = (LinearLayout) rootView.findViewById(R.id.zuozhenxinxi);
        yaopinminglu = (LinearLayout) rootView.findViewById(R.id.yaopinminglu);
        yaoshi = (LinearLayout) rootView.findViewById(R.id.yaoshi);
        zhuli = (LinearLayout) rootView.findViewById(R.id.zhuli);
        bannerView = (ConvenientBanner) rootView.findViewById(R.id.hospital_banner);
        meauScroll = (HorizontalScrollView) rootView.findViewById(R.id.meau_scroll);
        rvBottom = (RecyclerView) rootView.findViewById(R.id.rv_bottom);
        yaoshixinxi = rootView.findViewById(R.id.yaoshixinxi);
        yaoshiNum = rootView.findViewById(R.id.yaoshi_num);
        zhuliNum = rootView.findViewById(R.id.zhuli_num);
        zhulixinxi = rootView.findViewById(R.id.zhulixinxi);
        huakuai = rootView.findViewById(R.id.huakuai);
        llMeau = (LinearLayout) rootView.findViewById(R.id.ll_meau);
        four_certificate_notice = (LinearLayout) rootView.findViewById(R.id.four_certificate_notice);

        call_phone_tag = (LinearLayout) rootView.findViewById(R.id.call_phone_tag);
        call_phone_tag.setOnClickListener(this);
        rootView.findViewById(R.id.xie_ding_tag).setOnClickListener(this);
        agreement_tishi = rootView.findViewById(R.id.agreement_tishi);

        rootView.findViewById(R.id.yizhen).setOnClickListener(this);

        // The horizontal list gets its items from getGuangGaoTu online, or from the cached
        // "banner1" JSON in initNoNet.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBottom.setLayoutManager(manager);
        shouyeAdapter = new shouyeAdapter(R.layout.shouyeitem, null);
        rvBottom.setAdapter(shouyeAdapter);
        wangluo.setOnClickListener(this);

        yaoqinghuanzhe.setOnClickListener(this);
        kaifang.setOnClickListener(this);
        fuwushezhi.setOnClickListener(this);
        suifangfuzhen.setOnClickListener(this);
        changyongfang.setOnClickListener(this);
        wenzhendan.setOnClickListener(this);
        qunfagonggao.setOnClickListener(this);
        zuozhenxinxi.setOnClickListener(this);
        yaopinminglu.setOnClickListener(this);
        yaoshi.setOnClickListener(this);
        zhuli.setOnClickListener(this);

        chufang.setOnClickListener(this);
        haoping.setOnClickListener(this);


        // Each menu child gets (screen width − 60dp) / 4. On a 1080px screen at density 3, 60dp is
        // 180px, so each tile is (1080 − 180) / 4 = 225px. Four tiles fill the visible width and
        // any further tiles scroll.
        int dp2px = Utils.dp2px(MyApplication.getContext(), 60);
        int screenWidth = ScreenUtils.getScreenWidth(MyApplication.getContext());
        int width = (screenWidth - dp2px) / 4;

        for (int i = 0; i < llMeau.getChildCount(); i++) {
            ViewGroup.LayoutParams layoutParams = llMeau.getChildAt(i).getLayoutParams();
            layoutParams.width = width;
            llMeau.getChildAt(i).setLayoutParams(layoutParams);

        }
        Utils.dp2px(mContext, 20);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = Utils.dp2px(mContext, 11);
        layoutParams.height = Utils.dp2px(mContext, 2);

        // Posted so that initMeau reads widths after layout. Before the first layout pass,
        // getWidth() returns 0 and initMeau would return early.
        llMeau.post(new Runnable() {
            @Override
            public void run() {
                initMeau();
            }
        });

    }

    /**
     * Any posted EventBusBean whose message is "1" re-runs the whole onResume refresh on the main
     * thread. Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean eventBusBean) {
        if ("1".equals(eventBusBean.getMessage())) {
            onResume();
        }
    }

    /**
     * Keeps huakuai's left margin in proportion to the menu's horizontal scroll. It returns early
     * without a listener when the content fits the scroll view.
     */
    private void initMeau() {
        int scrollWidth = meauScroll.getWidth();
        int allScroll = llMeau.getWidth();
        if (allScroll <= scrollWidth) {
            return;
        }
        //最大偏移量
        int maxPX = allScroll - scrollWidth;
        //滑块最大偏移量
        int huaKuaiPianYI = fl_huadao.getWidth() - huakuai.getWidth();
        // setOnScrollChangeListener exists only from API 23, so on older devices huakuai stays at
        // its layout position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            meauScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The scroll position is clamped to the range 0 to maxPX so that overscroll
                    // values cannot push the margin outside the track.
                    if (scrollX > maxPX) {
                        scrollX = maxPX;
                    }
                    if (scrollX < 0) {
                        scrollX = 0;
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) huakuai.getLayoutParams();

                    // Example: llMeau is 1500px wide and the scroll view is 900px, so maxPX = 600.
                    // The track is 100px and huakuai is 30px, so the slide range is 70. At scrollX
                    // 300 the margin is 70 × 300 / 600 = 35px. maxPX is always positive here
                    // because of the early return.
                    layoutParams.leftMargin = huaKuaiPianYI * scrollX / maxPX;
                    huakuai.setLayoutParams(layoutParams);
                }
            });

        }

    }


    @Override
    public void onClick(View view) {

        // Most cases follow one pattern. When offline, NoNetActivity is opened with a toActivity
        // extra naming the destination. When online and type is "1", the feature opens, or its web
        // page opens if jumpHtml is "1" and a URL is stored under the module key. Otherwise a
        // dialog chosen from isOn and type is shown.
        switch (view.getId()) {
            case R.id.call_phone_tag:
                queryDoctorVideo();
                break;
            case R.id.wenzhendan:
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    function_name = "问诊单";
                    startActivity(new Intent(getContext(), WenZhenDanNewActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "WenZhenDanNewActivity");
                    startActivity(intent);

                }


                break;
            case R.id.kaifang:
                // The prescribe tile also proceeds offline if the kaifanghuanzhe preference holds
                // a non-empty value.
                if (NetworkUtil.isNetworkAvailable(getActivity()) || !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),
                        SpData.kaifanghuanzhe))) {
                    function_name = "开方";
                    // For verified doctors doQzkfData picks the prescribing screen. For others,
                    // isOn "0" shows the disabled-account dialog, and any other isOn opens the
                    // verification web page.
                    if (type.equals("1")) {
                        doQzkfData();
                    } else {
                        if ("0".equals(isOn)) {
                            showDialog3();
                        } else {
                            ZhaiWebActivity.startActivity(getContext(), AppConstant.URL.WEB_IP + "weixin/authentication/kaifang.html", "去认证");
                        }

                    }

                } else {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "PrescribeActivity");
                    startActivity(intent);

                }

                break;
            case R.id.qunfagonggao:
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    function_name = "群发公告";
                    if (type.equals("1")) {
                        // jumpHtml and the per-module URL keys such as noticeNotice are written by
                        // getPropertiesHtml. Before that response arrives, the native activity
                        // opens.
                        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),
                                "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "noticeNotice"))) {
                            AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(
                                    SPUtils.getSharedStringData(MyApplication.getContext(), "noticeNotice")));
                        } else {
                            startActivity(new Intent(getContext(), Hospital_Notice_Activity.class));
                        }
                    } else {
                        // The checks run in order. isOn "0" wins over type, then type "0" shows
                        // showDialog1 and type "2" shows showDialog2. Any remaining type,
                        // including the initial "3", shows a RenzhengDialog and marks showDialog.
                        if ("0".equals(isOn)) {
                            showDialog3();
                        } else if ("0".equals(type)) {
                            showDialog1();
                        } else if ("2".equals(type)) {
                            showDialog2();
                        } else {
                            RenzhengDialog dialog = new RenzhengDialog(getContext(), R.style.dialog);
                            dialog.show();
                            showDialog = true;
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Hospital_Notice_Activity");
                    startActivity(intent);
                }

                break;
            case R.id.yaoqinghuanzhe:
                // A non-empty YAOQINGHUANZHE preference lets this tile work offline. It also skips
                // the type check altogether and goes straight to the card screen or its web page.
                if (NetworkUtil.isNetworkAvailable(getActivity()) || !TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "YAOQINGHUANZHE"))) {
                    function_name = "添加患者";
                    if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "YAOQINGHUANZHE"))) {
                        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),
                                "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),
                                "doctorCard"))) {
                            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),
                                    "doctorCard")));
                        } else {
                            startActivity(new Intent(getContext(), Business_CardActivity.class));
                        }

                    } else {
                        if (type.equals("1")) {
                            //1是已认证，0是未认证
                            if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),
                                    "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),
                                    "doctorCard"))) {
                                AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),
                                        "doctorCard")));
                            } else {
                                startActivity(new Intent(getContext(), Business_CardActivity.class));
                            }
                        } else {
                            if ("0".equals(isOn)) {
                                showDialog3();
                            } else
                                ZhaiWebActivity.startActivity(getContext(), AppConstant.URL.WEB_IP + "weixin/authentication/invite_patients.html", "去认证");
                        }
                    }

                } else {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Business_CardActivity");
                    startActivity(intent);

                }

                break;
            case R.id.fuwushezhi:
                function_name = "服务设置";
                // The service-settings and follow-up tiles have no network check and no
                // verification gate. They only choose between the web page and the native screen.
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),
                        "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),
                        "serverSet"))) {
                    AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),
                            "serverSet")));
                } else {
                    startActivity(new Intent(getContext(), Hospital_service_set.class));
                }

                break;
            case R.id.suifangfuzhen:
                function_name = "随访复诊";
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),
                        "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(
                ), "appSffzSet"))) {
                    AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),
                            "appSffzSet")));
                } else {
                    startActivity(new Intent(getContext(), SuiFangFuZhenActivity.class));
                }

                break;
            case R.id.changyongfang:
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    function_name = "常用方";
                    startActivity(new Intent(getContext(), chahgyongfangActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "chahgyongfangActivity");
                    startActivity(intent);

                }
                break;
            case R.id.yaopinminglu:
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    function_name = "药品名录";
                    if (type.equals("1")) {
                        startActivity(new Intent(getContext(), Hospital_Drug_Activity.class));
                    } else {
                        if ("0".equals(isOn)) {
                            showDialog3();
                        } else {
                            RenzhengDialog dialog = new RenzhengDialog(getContext(), R.style.dialog);
                            dialog.show();
                            showDialog = true;
                        }
                    }

                } else {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Hospital_Drug_Activity");
                    startActivity(intent);
                }

                break;
            case R.id.zuozhenxinxi:
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    function_name = "坐诊信息";
                    if (type.equals("1")) {
                        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),
                                "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),
                                "pharmacySetting"))) {
                            AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),
                                    "pharmacySetting")));
                        } else {
                            startActivity(new Intent(getContext(), ZzActivity.class));
                        }

                    } else {
                        if ("0".equals(isOn)) {
                            showDialog3();
                        } else {
                            RenzhengDialog dialog = new RenzhengDialog(getContext(), R.style.dialog);
                            dialog.show();
                            showDialog = true;
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Hospital_ZuoZhen_Activity");
                    startActivity(intent);
                }
                break;
            case R.id.yaoshi:
                function_name = "专属药师";
                // A missing connection only raises a toast here; the verification check and
                // navigation still run. Unlike the other gated tiles, this one does not check
                // isOn.
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                }
                if (type.equals("1")) {
                    if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),
                            "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),
                            "appPlatformPharmacist"))) {
                        AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),
                                "appPlatformPharmacist")));
                    } else {
                        startActivity(PtysActivity.class);
                    }

                } else {
                    RenzhengDialog dialog = new RenzhengDialog(getContext(), R.style.dialog);
                    dialog.show();
                    showDialog = true;
                }
                break;
            case R.id.chufang:
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    function_name = "处方";
                    if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),
                            "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),
                            "recipeList"))) {
                        AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),
                                "recipeList")));
                    } else {
                        startActivity(new Intent(getContext(), Hospital_Doctor_Activity.class));
                    }

                } else {

                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Hospital_Doctor_Activity");
                    startActivity(intent);
                }

                break;
            case R.id.haoping:
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    function_name = "好评";
                    if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),
                            "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),
                            "viewComments"))) {
                        AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),
                                "viewComments")));
                    } else {
                        startActivity(new Intent(getContext(), Hospital_Evaluate_activity.class));
                    }

                } else {

                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Hospital_Evaluate_activity");
                    startActivity(intent);
                }

                break;
            case R.id.fuhe_tishi_tag:

                // Opens the basic-information filling page, passing the URL through Utils.editUrl
                // as every web launch in this class does.
                AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML
                ));
                break;
            case R.id.yizhen:
                ((MainActivity) getActivity()).yiZhenClick();
                break;
            case R.id.xie_ding_tag:
                AgreementActivity.startActivity(mContext);
                break;
        }

    }

    /**
     * Sends doctorId and, if data comes back, opens DoctorIMChatActivity for the returned patient
     * with its id, name, image, type and duration. A null data payload does nothing.
     */
    private void queryDoctorVideo() {

        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        // Every request in this class follows this pattern: the signature parameters from
        // ParamsSignUtils are added first, then the raw map. Each request is tagged with this
        // fragment so that OkGo can cancel requests by that tag.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<IMPatientBean>> post = OkGo.<BaseResponse<IMPatientBean>>post(AppConstant.URL.QUERY_DOCTOR_VIDEO).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<IMPatientBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<IMPatientBean>> response) {
                IMPatientBean IMPatientBean = response.body().data;
                if (IMPatientBean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, DoctorIMChatActivity.class);
                intent.putExtra("patientId", IMPatientBean.getPatientId());
                intent.putExtra("name", IMPatientBean.getPatientName());
                intent.putExtra("imgUrl", IMPatientBean.getImgUrl());
                intent.putExtra("type", IMPatientBean.getType());
                intent.putExtra("duration", IMPatientBean.getDuration());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The tag is set by showNetSignatureStatus, so clicks before any status arrives return at the
     * null check. The two certificate actions refresh the verification data through
     * getRenZhengData once their callback fires.
     */
    private void no_sign_click(View view) {
        NetSignatureStatusNoteMsg netSignatureStatusNoteMsg = (NetSignatureStatusNoteMsg) view.getTag();
        if (netSignatureStatusNoteMsg == null) {
            return;
        }
        switch (netSignatureStatusNoteMsg) {
            // Both constants lead to certDown. The two password-expiry constants lead to
            // certUpdate. force_signature_not_open opens the signature activity. Every other value
            // is ignored.
            case is_other_device_login_to_reset_password:
            case signature_isopen_before_prescribe_to_setpassword:
                //设置签名口令/重置
                netSignatureAndDoctorAuditStatusManager.certDown(doctorId, getActivity(), new NetSignatureAndDoctorAuditStatusManager.NetSignatureCertDownCallback() {
                    @Override
                    public void netSignatureCertDownCallback(BJCASDKBaseBean baseBean) {

                        getRenZhengData();
                    }
                });
                break;

            case signature_password_will_expire_to_updata_password:
            case signature_password_is_expire_must_updata_password:
                //更新密码
                netSignatureAndDoctorAuditStatusManager.certUpdate(doctorId, getActivity(), new NetSignatureAndDoctorAuditStatusManager.NetSignatureCertDownCallback() {
                    @Override
                    public void netSignatureCertDownCallback(BJCASDKBaseBean baseBean) {
                        getRenZhengData();
                    }
                });
                break;
            case force_signature_not_open:
                NetSignatureActivity.startActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The manager must exist before getRenZhengData runs, because that method calls it without
        // a null check.
        netSignatureAndDoctorAuditStatusManager = new NetSignatureAndDoctorAuditStatusManager();
        doctorId = SPUtils.getSharedStringData(mContext, "id");

        // Registers the connectivity receiver; its first delivery can show the offline strip and
        // restore cached data.
        initWifi();

        // Starts the chain getIMLoginData → loginIM → initTim, which attaches the IM message
        // listener once login succeeds.
        getIMLoginData();

        allHealthProducts();

        queryDoctorGrade();

        querySignPromptState();
        getVersion();
        // Refreshes the page-URL table that onClick consults.
        getPropertiesHtml(SPUtils.getSharedStringData(MyApplication.getContext(), "properties_init_env"));
        fourCertificateShow();

    }

    //获取初始化host
    private void getPropertiesInit() {
        // The request carries fixed channel, role, port, platform and env values plus the app's
        // package name, then is signed like the others.
        Map<String, String> map = new HashMap<>();
        map.put("channerSign", "syrjia");
        map.put("role", "1");
        map.put("port", "1");
        map.put("platform", "syrjia");
        map.put("env", "pro");
        map.put("packageName", getActivity().getPackageName());

        // The endpoint is a literal rather than an AppConstant.URL field. This method runs only
        // when an IM custom message of type 119 arrives without a picture window.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        String url = "https://mobile.clinic.example/syconfigcenter/properties/init.action";
        PostRequest<BaseResponse<PropertiesInitBean>> post = OkGo.<BaseResponse<PropertiesInitBean>>post(url).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<PropertiesInitBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PropertiesInitBean>> response) {
                PropertiesInitBean body = response.body().data;
                if (body == null) {
                    return;
                }
                // The URL list is null when the config section is missing. In that case the loop
                // below is skipped, but the first three preferences are still written.
                List<PropertiesInitBean.ConfigBean.UrlBean> url = body.getConfig() == null ? null : body.getConfig().getUrl();
                SPUtils.setSharedStringData(MyApplication.getContext(), "properties_init_data", GsonUtils.toJson(body));
                SPUtils.setSharedStringData(MyApplication.getContext(), "is_open_third_party_login",
                        body.getThirdPartyLoginNew());
                SPUtils.setSharedStringData(MyApplication.getContext(), "isShowRegister", body.getIsNewDocApply());

                // The loop needs a stored properties_init_env. It stops at the first entry whose
                // env matches, and writes that entry's doctor URLs and IM integers, so later
                // duplicates of the same env are ignored.
                if (url != null && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "properties_init_env"))) {
                    for (PropertiesInitBean.ConfigBean.UrlBean bean : url) {
                        if (TextUtils.equals(bean.getEnv(), SPUtils.getSharedStringData(MyApplication.getContext(), "properties_init_env"))) {
                            SPUtils.setSharedStringData(MyApplication.getContext(), "base_url_init",
                                    bean.getDoctorUrl());
                            SPUtils.setSharedStringData(MyApplication.getContext(), "web_url_init",
                                    bean.getDoctorHtmlUrl());
                            SPUtils.setSharedStringData(MyApplication.getContext(), "share_url_init",
                                    bean.getDoctorShareUrl());
                            //最新 im初始化
                            SPUtils.setSharedIntData(mContext, "tencentImSdkAppId",
                                    bean.getAppId());
                            SPUtils.setSharedIntData(mContext, "tencentImAccountType",
                                    bean.getAccountType());
                            SPUtils.setSharedIntData(mContext, "tencentImHuaWeiZs",
                                    bean.getIM_HW());
                            SPUtils.setSharedIntData(mContext, "tencentImXiaoMiZs",
                                    bean.getIM_XM());
                            SPUtils.setSharedIntData(mContext, "tencentImOppoZs",
                                    bean.getIM_OPPO());
                            // The three freshly stored URLs are passed to the AppConstant.URL
                            // constructor in the order base, web, share.
                            new AppConstant.URL(SPUtils.getSharedStringData(BaseApplication.getAppContext(), "base_url_init"),
                                    SPUtils.getSharedStringData(BaseApplication.getAppContext(), "web_url_init"),
                                    SPUtils.getSharedStringData(BaseApplication.getAppContext(), "share_url_init"));
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * The env argument is not sent, because the map hard-codes env "pro". Each returned module/url
     * pair is stored under a preference key equal to the module name, and those keys are the ones
     * onClick reads.
     */
    private void getPropertiesHtml(String env) {
        Map<String, String> map = new HashMap<>();
        map.put("role", "1");
        map.put("doctorId", doctorId);
        map.put("platform", "syrjia");
        map.put("env", "pro");

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        String url = "https://mobile.clinic.example/syconfigcenter/properties/htmlurl.action";
        PostRequest<BaseResponse<PropertiesHtmlBean>> post = OkGo.<BaseResponse<PropertiesHtmlBean>>post(url).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<PropertiesHtmlBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PropertiesHtmlBean>> response) {
                PropertiesHtmlBean body = response.body().data;
                if (body != null) {
                    SPUtils.setSharedStringData(MyApplication.getContext(), "drugHtml", body.getDrugHtml());
                    SPUtils.setSharedStringData(MyApplication.getContext(), "jumpHtml", body.getJumpHtml());
                    List<PropertiesHtmlBean.HtmlUrlsBean> htmlUrls = body.getHtmlUrls();
                    if (htmlUrls != null) {
                        // A module name seen twice keeps the last URL, because each write
                        // overwrites the same key.
                        for (PropertiesHtmlBean.HtmlUrlsBean htmlUrlsBean : htmlUrls) {
                            SPUtils.setSharedStringData(MyApplication.getContext(), htmlUrlsBean.getHtmlModule(), htmlUrlsBean.getHtmlUrl());
                        }
                    }
                }

            }
        });
    }

    private void initAnnualList() {

        // respCode 1001 is the success check used throughout this class. onError is empty, so a
        // failed request simply shows no popup.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ShoppingMainBannerBean>> post = OkGo.<BaseResponse<ShoppingMainBannerBean>>post(AppConstant.URL.AnnualList).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<ShoppingMainBannerBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ShoppingMainBannerBean>> response) {
                if (response.body().respCode == 1001) {
                    if (response.body().data != null) {
                        ShoppingMainBannerBean shoppingMainBannerBean = response.body().data;
                        setAnnualListPopWindow(shoppingMainBannerBean);
                    }
                }

            }

            @Override
            public void onError(Response<BaseResponse<ShoppingMainBannerBean>> response) {

            }
        });
    }

    private void setAnnualListPopWindow(ShoppingMainBannerBean shoppingMainBannerBean) {
        // The first successful response wins; later responses in this fragment's lifetime are
        // dropped here.
        if (isShowActivityPop) {
            return;
        }
        // A tap forwards the chosen item to MainActivity.onBannerClickToAction with source code
        // 12. Banner taps in initBanner use 1.
        new AnnualPopDialog.Builder().setListener(new AnnualPopDialog.OnItemClickListener() {
            @Override
            public void onClick(ShoppingMainBannerBean shoppingMainBannerBean) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.onBannerClickToAction(shoppingMainBannerBean, 12);
            }
        }).title(shoppingMainBannerBean).build().show(getChildFragmentManager());
        isShowActivityPop = true;
    }


    private shouyeAdapter shouyeAdapter;

    private void initNoNet() {
        // Offline, the evaluation count is shown after the label. The online response instead
        // shows the good-rating percentage, so the two texts can differ.
        if (SPUtils.getSharedStringData(getActivity(), "EVALUATIONNUMTV") != null) {
            haoping.setText("好评" + SPUtils.getSharedStringData(getActivity(), "EVALUATIONNUMTV"));
        }

        if (SPUtils.getSharedStringData(getActivity(), "PRESCRIPTIONNUMTV") != null) {
            chufang.setText("处方" + SPUtils.getSharedStringData(getActivity(), "PRESCRIPTIONNUMTV") + "张");
        }


        // The same cached JSON that getRenZhengData writes. Feeding it through initOneDoctor also
        // re-runs selectVis with the cached type.
        String json = SPUtils.getSharedStringData(mContext, "QUERY_PERSONAL");
        if (!TextUtils.isEmpty(json)) {
            initOneDoctor(GsonUtils.parseData(json, BusinessCardBean.class));
        }


        // The cached list is already filtered by doctor rights, because banner() caches the
        // filtered list rather than the raw response.
        String bannerJson = SPUtils.getSharedStringData(mContext, "BANNER");
        if (! TextUtils.isEmpty(bannerJson)){
            List<ShoppingMainBannerBean> banners = GsonUtils.parseDataArray(bannerJson, ShoppingMainBannerBean[].class);
            initBanner(banners);

        }

        String guangGaoJson = SPUtils.getSharedStringData(mContext, "banner1");
        if (! TextUtils.isEmpty(guangGaoJson)){
           List<ShoppingMainBannerBean>  banner = GsonUtils.parseDataArray(guangGaoJson, ShoppingMainBannerBean[].class);
            shouyeAdapter.setNewData(banner);
        }


    }

    /**
     * Turning is restarted by onResume and onHiddenChanged.
     */
    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopTurning();
    }

    @Override
    public void onResume() {
        // Each resume re-issues every refresh request below. None of them checks whether an
        // earlier copy is still in flight.
        super.onResume();
        // 获取电子处方基本信息
        syncPrescribeOnlineBasic();
        isHidden();

        bannerView.startTurning(2000);// 开始轮播
        getGuangGaoTu();
        getPrescriptionEvaluationCount();
        getBannerData();
        getRenZhengData();
        requestPtys();
        getPatientsData();
        // Both branches schedule initAnnualList after 1.5 seconds and both require showDialog to
        // be false. An open auth or service-tips dialog therefore suppresses the popup for this
        // resume.
        if (showDialogTwo && !SPUtils.getSharedBooleanData(mContext, "boo") && !showDialog) {
            //  展示活动弹窗

            zhulixinxi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initAnnualList();
                }
            }, 1500);
        } else if (!showDialog) {
            zhulixinxi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initAnnualList();
                }
            }, 1500);
        }
        // The listener is attached again only after a successful IM login has set imLogined.
        if (imLogined) {
            initTim();
        }

    }

    private void queryPopup() {

        // Called only through versionAfterDialog, so it runs after the version check finds no
        // update or the user dismisses an optional one.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<QueryPopupBean>> post = OkGo.<BaseResponse<QueryPopupBean>>post(AppConstant.URL.QUERY_POPUP).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<QueryPopupBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<QueryPopupBean>> response) {

                if (response.body().respCode == 1001) {

                    if (response.body().data != null) {
                        QueryPopupBean queryPopupBean = response.body().data;
                        // Only the exact string "true" shows the dialog. The right button opens
                        // the agreement page at WEB_IP plus the returned relative URL.
                        if (queryPopupBean.getPopup().equals("true")) {

                            new Ask140dpDialog.Builder()
                                    .title("阳光收益升级，为您开放签<br>约入口，点击立即查看。")
                                    .leftBtnText("取消查看")
                                    .rightBtnText("立即查看")
                                    .setH5Color("#F1652A")
                                    .setColorContent("阳光收益升级，")
                                    .setH5Url(queryPopupBean.getServerAgreementUrl())
                                    .rightClickListener(new Ask140dpDialog.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(AppConstant.URL.WEB_IP + queryPopupBean.getServerAgreementUrl()));
                                        }
                                    })
                                    .setShowH5Content(true)
                                    .setLine_IsShow(false)
                                    .build()
                                    .show(getActivity().getSupportFragmentManager());

                        }
                    }
                }

            }
        });
    }

    private void queryDoctorGrade() {

        // Uses the stored "id" preference directly instead of the doctorId field, so it also works
        // when called before initData assigns the field.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<QueryGradeBean>> post = OkGo.<BaseResponse<QueryGradeBean>>post(AppConstant.URL.QUERY_DOCTOR_GRADE).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<QueryGradeBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<QueryGradeBean>> response) {
                QueryGradeBean queryGradeBean = response.body().data;
                // A grade of "0" leaves the label as it is. Nothing in this class hides it again
                // once shown, so a later "0" keeps the old level visible.
                if (response.body().respCode == 1001 && queryGradeBean != null
                        && !TextUtils.equals(queryGradeBean.getGrade(), "0")) {
                    integral_class_tv.setVisibility(View.VISIBLE);
                    integral_class_tv.setText("Lv." + queryGradeBean.getGrade());
                }
            }
        });
    }

    private void querySignPromptState() {

        // isDoctorSign becomes true on the first countdown tick after signing in. From then on
        // this method returns at once for the rest of the fragment's life.
        if (isDoctorSign) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<QuerySignPromptStateBean>> post = OkGo.<BaseResponse<QuerySignPromptStateBean>>post(AppConstant.URL.QUERY_SIGN_PROMPT_STATE).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<QuerySignPromptStateBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<QuerySignPromptStateBean>> response) {
                QuerySignPromptStateBean querySignPromptStateBean = response.body().data;
                if (response.body().respCode == 1001) {
                    if (querySignPromptStateBean != null) {
                        // The strip appears only when hospitalState is 1; signState 2 hides it
                        // again straight away. For any other signState, tapping it signs in
                        // through doctorSign using the returned pageUrl.
                        if (querySignPromptStateBean.getHospitalState() == 1) {
                            // The server's seconds value replaces the default 5 and becomes the
                            // starting count shown after signing in.
                            signTime = querySignPromptStateBean.getSecond();
                            // Closing hides the strip and removes any pending countdown tick, so
                            // the task cannot later hide or relabel a strip the user dismissed.
                            sign_image_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sign_prompt_state_lay.setVisibility(View.GONE);
                                    mHandler.removeCallbacks(mSignTask);
                                }
                            });
                            sign_prompt_state_lay.setVisibility(View.VISIBLE);
                            if (querySignPromptStateBean.getSignState() == 2) {
                                sign_prompt_state_lay.setVisibility(View.GONE);
                            } else {
                                Glide.with(getActivity()).load(R.drawable.immediately_sign_in_icon).into(sign_in_bg_ig);
                                sign_prompt_state_lay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        doctorSign(querySignPromptStateBean.getPageUrl());
                                    }
                                });

                            }

                        }
                    }
                }
            }
        });
    }

    private void doctorSign(String pageUrl) {
        // On success the strip's images are swapped, the label starts at signTime seconds and a
        // tick is posted for one second later. The strip's click now opens the page instead of
        // signing in again.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CommStringBean>> post = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.DOCTOR_SIGN).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                if (response.body().respCode == 1001) {
                    MyAnimationUtils.startScaleInAnim(MyApplication.getContext(), sign_state_tv);
                    Glide.with(getActivity()).load(R.drawable.only_sign_in_top_icon).into(no_sign_in_top_bg_ig);
                    Glide.with(getActivity()).load(R.drawable.only_sign_in_bottom_icon).into(no_sign_in_bottom_bg_ig);
                    sign_in_bg_ig.setVisibility(View.GONE);
                    only_sign_in_rlay.setVisibility(View.VISIBLE);
                    // Example: with signTime 5 the label reads 5s; mSignTask then lowers it to 4,
                    // 3, 2 and 1 at one-second steps.
                    sign_state_tv.setText("去看看 " + signTime + "s");
                    mHandler.postDelayed(mSignTask, 1000);
                    sign_prompt_state_lay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), AdwareWebActivity2.class);
                            intent.putExtra("url", Utils.editUrl(AppConstant.URL.WEB_IP + pageUrl));
                            startActivity(intent);
                        }
                    });

                }
            }
        });
    }

    int signTime = 5;
    /**
     * Set by mSignTask rather than by the sign-in response, so it stays false until the first
     * tick.
     */
    private boolean isDoctorSign = false;

    // 签到后的倒计时，每秒刷新一次，结束时隐藏签到提示
    Runnable mSignTask = new Runnable() {
        @Override
        public void run() {
            // Trace with signTime 2: the first run makes it 1, updates the label and re-posts. The
            // second run makes it 0, hides the strip, resets signTime to 5 and stops. The
            // removeCallbacks call clears any duplicate tick left from a second sign-in.
            signTime--;
            isDoctorSign = true;
            if (signTime == 0) {
                sign_prompt_state_lay.setVisibility(View.GONE);
                signTime = 5;
                mHandler.removeCallbacks(mSignTask);
                return;
            }
            sign_state_tv.setText("去看看 " + signTime + "s");
            mHandler.postDelayed(mSignTask, 1000);

        }
    };


    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // isHidden() already reflects the new state here. Only the prescription sync and the
        // MainActivity agreement check wait for the fragment to become visible.
        if (!isHidden()) {
            syncPrescribeOnlineBasic();
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.getDoctorAgreementt();
        }
        // The refreshes below also run when the fragment is being hidden. This path also
        // re-queries grade, sign prompt and certificate notice, which onResume does not.
        bannerView.startTurning(2000);// 开始轮播

        getGuangGaoTu();
        getPrescriptionEvaluationCount();
        getBannerData();
        getRenZhengData();
        requestPtys();
        getPatientsData();
        queryDoctorGrade();
        querySignPromptState();
        fourCertificateShow();

        // Unlike onResume, the popup is scheduled only when the fragment becomes visible.
        if (!hidden && !showDialog) {
            zhulixinxi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initAnnualList();
                }
            }, 1500);
        }
        if (imLogined) {
            initTim();
        }

    }

    /**
     * The whole list is cached as JSON under AllHealthProductsBean. Null data is serialised and
     * stored as well, with no respCode check.
     */
    private void allHealthProducts() {

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(null);
        PostRequest<BaseResponse<List<AllHealthProductsBean>>> post = OkGo.<BaseResponse<List<AllHealthProductsBean>>>post(AppConstant.URL.allHealthProducts).params(paramsSign);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<List<AllHealthProductsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<AllHealthProductsBean>>> response) {


                // Written to preferences only; nothing on this screen reads it back.
                String json = GsonUtils.toJson(response.body().data);
                SPUtils.setSharedStringData(mContext, "AllHealthProductsBean", json);
            }


        });


    }

    /**
     * The first patient returned, once matched to an IM conversation. It carries that conversation
     * for later use.
     */
    private IMPatientBean imPatientBean;
    private List<IMPatientBean> mIMPatientList;

    private void getPatientsData() {

        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        // isAssistant "1" makes the endpoint return the assistant entry; only index 0 is used.
        map.put("isAssistant", "1");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<IMPatientBean>>> post = OkGo.<BaseResponse<List<IMPatientBean>>>post(AppConstant.URL.IM_QUERY_PATIENTS).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<List<IMPatientBean>>>() {
            private List<V2TIMConversation> list;

            @Override
            public void onSuccess(Response<BaseResponse<List<IMPatientBean>>> response) {
                // Guards every view write below, because the callback can arrive after the host
                // activity has begun finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response.body().respCode == 1001) {
                    if (response.body().data != null) {
                        mIMPatientList = response.body().data;
                        // An empty list skips the preview, badge and click wiring, but still
                        // reaches setMessageUnReadCount below.
                        if (mIMPatientList.size() > 0) {
                            // Fetches from offset 0 with a count equal to the conversation total
                            // from the older TIMManager API, so the whole local list comes back in
                            // one page.
                            V2TIMManager.getConversationManager().getConversationList(
                                    0, TIMManager.getInstance().getConversationList().size(), new V2TIMValueCallback<V2TIMConversationResult>() {
                                        @Override
                                        public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                                            list = v2TIMConversationResult.getConversationList();// 获取会话列表成功

                                            if (mIMPatientList != null) {
                                                for (V2TIMConversation conversation : list) {
                                                    // Only the first patient is matched. The loop stops
                                                    // at the first conversation whose user ID equals
                                                    // that patient id.
                                                    if (conversation.getUserID().equals(mIMPatientList.get(0).getPatientId())) {
                                                        imPatientBean = mIMPatientList.get(0);
                                                        imPatientBean.setConversation(conversation);

                                                        if (imPatientBean.getUnreadNum() == 0) {
                                                            zhulixinxi.setText("医生您好，有问题可向我提问");
                                                            zhulixinxi.setTextColor(Color.parseColor("#999999"));
                                                        } else {
                                                            String lastMessageSummary = imPatientBean.getLastMessageSummary();
                                                            // Previews longer than 13 characters become the
                                                            // first 12 plus "...". A 15-character summary shows
                                                            // 12 characters and the ellipsis, while a
                                                            // 13-character one is shown whole.
                                                            if (lastMessageSummary.length() > 13) {
                                                                lastMessageSummary = lastMessageSummary.substring(0, 12);
                                                                zhulixinxi.setText(lastMessageSummary + "...");
                                                            } else {
                                                                zhulixinxi.setText(lastMessageSummary);
                                                            }
                                                            zhulixinxi.setTextColor(Color.parseColor("#666666"));
                                                        }
                                                        unRead = imPatientBean.getUnreadNum();
                                                        if (unRead <= 0) {
                                                            zhuliNum.setVisibility(View.INVISIBLE);
                                                        } else {
                                                            zhuliNum.setVisibility(View.VISIBLE);
                                                            String text = String.valueOf(unRead);
                                                            // Counts 1–9 use the point1 background. From 10 the
                                                            // point2 background is used, and above 99 the
                                                            // time_more string replaces the number.
                                                            if (unRead < 10) {
                                                                zhuliNum.setBackground(mContext.getResources().getDrawable(R.drawable.point1));
                                                            } else {
                                                                zhuliNum.setBackground(mContext.getResources().getDrawable(R.drawable.point2));
                                                                if (unRead > 99) {
                                                                    text = mContext.getResources().getString(R.string.time_more);
                                                                }
                                                            }
                                                            zhuliNum.setText(text);
                                                        }
                                                        // The tab badge is the sum of the pharmacist count
                                                        // (yaoshiUnRead) and the assistant unread count.
                                                        // Whichever of the two requests finishes last
                                                        // pushes the latest total.
                                                        try {
                                                            ((MainActivity) getActivity()).setMsgUnread(yaoshiUnRead + unRead);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                        }
                                    });

                            // This replaces the listener set in initView. Before a list arrives,
                            // taps on zhuli reach onClick, which has no case for it, so they do
                            // nothing.
                            IMPatientBean listDao = mIMPatientList.get(0);
                            zhuli.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    startChat(listDao);

                                }
                            });
                        }
                    }
                }
                // Runs after every response, whatever its respCode, so MainActivity recounts its
                // unread messages even when the assistant query fails.
                try {
                    ((MainActivity) getActivity()).setMessageUnReadCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<BaseResponse<List<IMPatientBean>>> response) {
            }
        });
    }

    /**
     * The badge is reset to the pharmacist count alone before the chat opens. Because the extras
     * are read from the passed bean, they can be null when a field is missing.
     */
    public void startChat(IMPatientBean imPatientBean) {


        try {
            ((MainActivity) getActivity()).setMsgUnread(yaoshiUnRead);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(mContext, IMChatActivity.class);
        intent.putExtra("patientId", imPatientBean.getPatientId());
        intent.putExtra("name", imPatientBean.getName());
        intent.putExtra("gender", imPatientBean.getSex());
        intent.putExtra("age", imPatientBean.getAge());
        intent.putExtra("imgUrl", imPatientBean.getImgUrl());
        intent.putExtra("type", imPatientBean.getType());
        intent.putExtra("phonenum", imPatientBean.getPhone());
        intent.putExtra("serverId", imPatientBean.getServerId());

        mContext.startActivity(intent);

    }

    /**
     * Sends doctorId; the response carries the agreement flag, an unread count and a message line.
     */
    private void requestPtys() {

        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<PtysMessageBean>> post = OkGo.<BaseResponse<PtysMessageBean>>post(AppConstant.URL.queryPharmacistCount).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<PtysMessageBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PtysMessageBean>> response) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Identical JSON means nothing changed, so the method returns before touching any
                // view or the badge.
                if (ptysMessageBean != null && response.body().data != null) {
                    String curretData = GsonUtils.toJson(ptysMessageBean);
                    String netData = GsonUtils.toJson(response.body().data);
                    if (TextUtils.equals(curretData, netData)) {

                        return;
                    }
                }
                // Null data leaves the previous views and ptysMessageBean unchanged.
                if (response.body().data == null) {
                    return;
                }
                ptysMessageBean = response.body().data;

                // Only "1" shows the pending-prescription hint in red; any other value shows the
                // default label in grey.
                if (ptysMessageBean.getIsHaveAgreement() != null && TextUtils.equals(ptysMessageBean.getIsHaveAgreement(), "1")) {
                    agreement_tishi.setText("有处方待确认");
                    agreement_tishi.setTextColor(Color.parseColor("#DA0428"));
                } else {
                    agreement_tishi.setText("设置协定方");
                    agreement_tishi.setTextColor(Color.parseColor("#999999"));
                }
                // yaoshiUnRead keeps the pharmacist count for the combined badge and for startChat.
                yaoshiUnRead = ptysMessageBean.getNum();
                if (ptysMessageBean.getNum() <= 0) {
                    yaoshiNum.setVisibility(View.GONE);
                    yaoshixinxi.setTextColor(Color.parseColor("#999999"));
                } else {
                    yaoshiNum.setVisibility(View.VISIBLE);
                    yaoshiNum.setText(ptysMessageBean.getNum() + "");
                    // Unlike the assistant badge, this number is not capped at 99, and zero or
                    // below hides the view with GONE rather than INVISIBLE.
                    if (ptysMessageBean.getNum() < 10) {
                        yaoshiNum.setBackground(mContext.getResources().getDrawable(R.drawable.point1));
                    } else {
                        yaoshiNum.setBackground(mContext.getResources().getDrawable(R.drawable.point2));
                    }
                    yaoshixinxi.setTextColor(Color.parseColor("#666666"));
                }
                try {
                    ((MainActivity) getActivity()).setMsgUnread(yaoshiUnRead + unRead);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Set last, so the message text shows even when the MainActivity cast fails above.
                String mess = ptysMessageBean.getMsg();
                yaoshixinxi.setText(mess);

            }
        });
    }

    /**
     * Sends only the signature parameters. The response is cached under "banner1" so that
     * initNoNet can show the ad list offline.
     */
    private void getGuangGaoTu() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<ShoppingMainBannerBean>>> post = OkGo.<BaseResponse<List<ShoppingMainBannerBean>>>post(AppConstant.URL.QUERYADVERTISEMENTBANNERLIST).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<List<ShoppingMainBannerBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ShoppingMainBannerBean>>> response) {
                if (response.body().data != null) {
                    List<ShoppingMainBannerBean> body = response.body().data;
                    SPUtils.setSharedStringData(mContext, "banner1", GsonUtils.toJson(body));
                    shouyeAdapter.setNewData(body);
                }
            }

        });
    }

    /**
     * Stores the evaluation and prescription counts for offline use. The good-rating percentage
     * itself is not stored.
     */
    private void getPrescriptionEvaluationCount() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<IndexCountBean>> post = OkGo.<BaseResponse<IndexCountBean>>post(AppConstant.URL.HUANZHE_CHUFNAG_PINGJIA_NUM).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<IndexCountBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<IndexCountBean>> response) {
                if (response.body().data != null) {
                    IndexCountBean body = response.body().data;
                    if (body != null) {
                        if (haoping != null) {
                            // The view null checks guard against a response that arrives after the
                            // views were cleared.
                            SPUtils.setSharedStringData(getActivity(), "EVALUATIONNUMTV", body.getEvaCount());
                            haoping.setText("好评" + body.getGoodEvaRate() + "%");

                        }
                        if (chufang != null) {
                            SPUtils.setSharedStringData(getActivity(), "PRESCRIPTIONNUMTV", body.getCfCount());
                            chufang.setText("处方" + body.getCfCount() + "张");
                        }

                    }

                }

            }
        });

    }

    /**
     * Shows the re-review dialog only when config, type and view flags are all "1". Either button
     * calls closeDocCheckView; the left one also opens the information page.
     */
    private void getOnceDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<BusinessCardBean>> post = OkGo.<BaseResponse<BusinessCardBean>>post(AppConstant.URL.QUERY_PERSONAL).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<BusinessCardBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<BusinessCardBean>> response) {

                if (response.body().data == null) {
                    return;
                }
                if (TextUtils.equals(response.body().data.getDocCheckConfig(), "1")
                        && TextUtils.equals(response.body().data.getDocCheckType(), "1")
                        && TextUtils.equals(response.body().data.getDocCheckView(), "1")) {

                    // The dialog cannot be dismissed by touching outside it and shows the
                    // remaining time from docCheckEndTime. Its left and right texts are swapped
                    // relative to their actions: the right button only acknowledges.
                    new AskDialog.Builder()
                            .title("根据《互联网医院管理办法》的规定，我们需对您的资料进行重新审核，请您尽快确认信息。有效期截止时如未通过复核，将关闭所有有关问诊及开方服务，详细规则请前往“资质认证”页面查看详细说明。")
                            .rightBtnText("我知道了")
                            .leftBtnText("立即前往")
                            .setSurplusTime(response.body().data.getDocCheckEndTime())
                            .setLine_IsShow(false)
                            .setCanCloseTouchOutSide(false)
                            .setIsLeftAlign(true)
                            .rightClickListener(new AskDialog.OnRightClickListener() {
                                @Override
                                public void onClick() {

                                    closeDocCheckView();
                                }
                            })
                            .leftClickListener(new AskDialog.OnLeftClickListener() {
                                @Override
                                public void onClick() {
                                    closeDocCheckView();

                                    AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML
                                    ));
                                }
                            })
                            .build()
                            .show(getActivity().getSupportFragmentManager());
                }

            }
        });
    }


    /**
     * A public entry point to the same agreement reminder that getRenZhengData triggers. It skips
     * the MainActivity pager check, and the shared dialog flag keeps the two from both firing.
     */
    public void goWenxinTishi() {
        if (tokenBean != null && tokenBean.getAgreeRemindState() == 0 && !dialog) {
            dialog = true;
            startActivity(LouLianActivity.class);
            SPUtils.setSharedBooleanData(mContext, "boo", true);

        }

    }

    /**
     * Returns an empty string until the first profile has been stored.
     */
    public String getServiceTips() {
        if (fragmentTokenBean != null) {
            return fragmentTokenBean.getServiceTips();
        } else {
            return "";
        }

    }

    /**
     * The manager delivers the profile, then calls onFinish, which chains getDocType. A separate
     * callback reports signature status for the strip.
     */
    public void getRenZhengData() {

        netSignatureAndDoctorAuditStatusManager.getRenZhengData(doctorId,
                new QueryOneDoctorCallback() {

                    @Override
                    public void queryOneDoctorCallback(BusinessCardBean tokenBean) {
                        try {
                            // Nothing is stored if the profile is null or the activity is going
                            // away.
                            if (tokenBean == null || getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            // The two optional flags are written only when non-empty, so an empty
                            // value keeps the previously stored one.
                            try {
                                if (tokenBean.getIsNewDocApply() != null && !TextUtils.isEmpty(tokenBean.getIsNewDocApply())) {
                                    SPUtils.setSharedStringData(MyApplication.getContext(), "isNewDocApply",
                                            tokenBean.getIsNewDocApply());
                                }

                                if (tokenBean.getIsConformance() != null && !TextUtils.isEmpty(tokenBean.
                                        getIsConformance())) {
                                    SPUtils.setSharedStringData(MyApplication.getContext(), "isConformance",
                                            tokenBean.getIsConformance());
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The keys are prefixed with doctorId. For doctorId "42" the keys are
                            // "42cleanState" and "42cleanTime", so each account on the device
                            // keeps its own values.
                            SPUtils.setSharedStringData(mContext, doctorId + "cleanState", tokenBean.getCleanChat());
                            SPUtils.setSharedStringData(mContext, doctorId + "cleanTime", tokenBean.getCleanChatTime());

                            SPUtils.setSharedStringData(MyApplication.getContext(), "loginName",
                                    tokenBean.getDocPhone());
                            // Stored before initOneDoctor so that getDocType, reached through
                            // onFinish, sees this profile.
                            ShouYeFragment.this.fragmentTokenBean = tokenBean;


                            if (tokenBean != null) {
                                //0：不显示  1：显示

                                if (tokenBean.getIsVideoStart() != null && tokenBean.getIsVideoStart().equals("1")) {
                                    call_phone_tag.setVisibility(View.VISIBLE);
                                } else {
                                    call_phone_tag.setVisibility(View.GONE);
                                }


                                // Marks that a profile has arrived for onResume's popup check.
                                showDialogTwo = true;
                                // agreeRemindState 0 starts the reminder activity once, and only
                                // while MainActivity is not showing its pager. The "boo"
                                // preference then stays true across launches.
                                if (tokenBean.getAgreeRemindState() == 0 && !dialog) {
                                    if (!((MainActivity) getActivity()).isShowViewPagerUtils) {
                                        dialog = true;

                                        startActivity(LouLianActivity.class);
                                        SPUtils.setSharedBooleanData(mContext, "boo", true);
                                    }
                                }
                                // Cached as JSON under QUERY_PERSONAL so that initNoNet can
                                // rebuild the card offline.
                                String json = new Gson().toJson(tokenBean);
                                SPUtils.setSharedStringData(mContext, "QUERY_PERSONAL", json);

                                initOneDoctor(tokenBean);
                            }
                        } catch (Throwable e) {
                            // 要手动传入userId
                            CrashReport.setUserId("MainActivitySY");
                            // 上报
                            CrashReport.postCatchedException(e);

                            // 在上报结束后最好重置userId
                            CrashReport.setUserId("");
                        }
                    }

                    @Override
                    public void onFinish() {
                        getDocType();
                    }
                },
                new NetSignatureStatusCallback() {
                    @Override
                    public void netSignatureStatusCallback(NetSignatureStatusNoteMsg netSignatureStatusNoteMsg) {
                        showNetSignatureStatus(netSignatureStatusNoteMsg);
                    }
                });


    }

    /**
     * Applies a profile to the card and stores most of its fields in preferences. It finishes with
     * selectVis, which switches on type, so type and isOn must be assigned first.
     */
    private void initOneDoctor(BusinessCardBean data) {
        this.tokenBean = data;

        //依据弹窗来获得根据当前状态，判断弹窗是否展示
        if ("1".equals(tokenBean.getServiceTips())) {

            // If the dialog is created while MainActivity.isShowViewPagerUtils is true, the method
            // returns here. In that case none of the profile fields below are applied in this
            // call.
            if (openHospitalPop == null) {
                openHospitalPop = new RztgDialog(mContext);
                if (((MainActivity) getActivity()).isShowViewPagerUtils) {
                    return;
                }
                openHospitalPop.show();
            }
            showDialog = true;
        } else {
            showDialog = false;
        }

        //初始化用户信息
        ImageLoaderUtils.displayCircle(mContext, userIcon, data.getDocUrl().toString(), R.drawable.syys_icon);
        // getDocUrl() must not be null here; it is dereferenced both above and below.
        SPUtils.setSharedStringData(mContext, "headicon", data.getDocUrl().toString());
        if (renzhengView != null) {
            ImageView renzheng_icon = renzhengView.findViewById(R.id.renzheng_icon);
            ImageLoaderUtils.displayCircle(mContext, renzheng_icon, data.getDocUrl().toString(), R.drawable.syys_icon);
        }

        name.setText(data.getDocName());
        SPUtils.setSharedStringData(mContext, "zhuli_id", data.getPid());
        // Set from the profile's isOpenServer value.
        isServer = data.getIsOpenServer();
        // The int type becomes the string selectVis switches on. It must be -1, 0, 1, 2 or 3, or
        // selectVis throws IllegalStateException.
        type = data.getType() + "";
        SPUtils.setSharedIntData(mContext, "renzhengtype", data.getType());
        copyBarCode = data.getCfQrCodeUrl();
        //加载接单的开关 1 接单开
        isAccpetAsk = data.getIsAccpetAsk();
        if (isAccpetAsk == 1) {
            SPUtils.setSharedBooleanData(mContext, "JIEDANKAIGUAN_ON", true);
        } else {
            SPUtils.setSharedBooleanData(mContext, "JIEDANKAIGUAN_ON", false);
        }
        SPUtils.setSharedStringData(mContext, "type", data.getType() + "");

        SPUtils.setSharedStringData(mContext, "userName", data.getDocName() + "");
        // Stored as text, so a null docIsOn is saved as the string "null".
        isOn = data.getDocIsOn();
        SPUtils.setSharedStringData(mContext, "renZhengIsOn", isOn + "");

        // The first selectVis after launch can run before getDocType has set basicIsOn and
        // picIsOn. No text branch matches then, and the label keeps its layout text until
        // getDocType calls selectVis again.
        selectVis();

        SPUtils.setSharedIntData(mContext, "typedoc", data.getType());

    }

    /**
     * Tells the server the review notice was handled; the response is ignored.
     */
    private void closeDocCheckView() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<Object>> post = OkGo.<BaseResponse<Object>>post(AppConstant.URL.CLOSE_DOC_CHECK_VIEW).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<Object>>() {

            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {

            }
        });
    }

    /**
     * Written by getDocType from the apply-data response and read by selectVis to pick the
     * certification message.
     */
    private String basicIsOn, picIsOn;

    /**
     * Shows the notice strip only when isShow is "1". A null data payload leaves the strip in its
     * previous state.
     */
    private void fourCertificateShow() {

        Map<String, String> map = new HashMap<>();

        map.put("doctorId", doctorId);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<FourCertificateShowBean>> post = OkGo.<BaseResponse<FourCertificateShowBean>>post(AppConstant.URL.FOUR_CERTIFICATE_SHOW).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<FourCertificateShowBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<FourCertificateShowBean>> response) {

                FourCertificateShowBean fourCertificateShowBean = response.body().data;

                if (fourCertificateShowBean != null) {

                    // The click opens the returned page URL as given, unlike several other
                    // launches that prefix WEB_IP.
                    if (TextUtils.equals("1", fourCertificateShowBean.getIsShow())) {
                        four_certificate_notice.setVisibility(View.VISIBLE);
                        four_certificate_notice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(fourCertificateShowBean.getPageUrl()));

                            }
                        });
                    } else {
                        four_certificate_notice.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Requests banners with type "1". A null data payload leaves the carousel as it is.
     */
    private void getBannerData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<ShoppingMainBannerBean>>> post = OkGo.<BaseResponse<List<ShoppingMainBannerBean>>>post(AppConstant.URL.HOSPITAL_HOME_BANNER).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<List<ShoppingMainBannerBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ShoppingMainBannerBean>>> response) {
                if (response.body().data != null) {
                    List<ShoppingMainBannerBean> body = response.body().data;

                    banner(body);
                }

            }

        });
    }

    /**
     * Keeps items whose docRight is 0 for everyone. Verified doctors, with renzhengtype 1, also
     * get docRight 1, and everyone else gets docRight 2. Example: rights [0, 1, 2] yield the first
     * two items for renzhengtype 1, and the first and third otherwise.
     */
    private void banner(List<ShoppingMainBannerBean> body) {

        List<ShoppingMainBannerBean> bean = new ArrayList<>();
        if (body != null && body.size() > 0) {
            if (SPUtils.getSharedIntData(getActivity(), "renzhengtype") == 1) {
                for (int i = 0; i < body.size(); i++) {
                    if (body.get(i).getDocRight() == 0 || body.get(i).getDocRight() == 1) {
                        bean.add(body.get(i));
                    }
                }
            } else {
                for (int i = 0; i < body.size(); i++) {
                    if (body.get(i).getDocRight() == 0 || body.get(i).getDocRight() == 2) {
                        bean.add(body.get(i));
                    }
                }
            }

            // The filtered list is what gets cached, so offline restores use the same filtering.
            // An empty response hides the carousel and leaves the cache untouched.
            String json = GsonUtils.toJson(bean);
            SPUtils.setSharedStringData(mContext, "BANNER", json);
            initBanner(bean);
        } else {
            bannerView.setVisibility(View.GONE);
        }


    }


    /**
     * Rebuilds the carousel pages from the given list. A single page is made unswipeable.
     */
    private void initBanner(List<ShoppingMainBannerBean> bean) {
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setPages(new CBViewHolderCreator<LocalImageHolderView1>() {

            @Override
            public LocalImageHolderView1 createHolder() {
                return new LocalImageHolderView1();
            }
        }, bean)

                .setPageIndicator(new int[]{R.mipmap.huijuxing, R.mipmap.hongjuxing})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The offscreen limit equals the page count, so every banner page is kept loaded.
        bannerView.getCbLoopViewPager().setOffscreenPageLimit(bean.size());
        // Turns every 3 seconds; a later onResume or onHiddenChanged call restarts it at 2
        // seconds.
        bannerView.startTurning(3000);// 开始轮播

        if (bean.size() == 1) {
            bannerView.setManualPageable(false);
        } else {
            bannerView.setManualPageable(true);
        }
        bannerView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Taps need a connection. They hand the item to MainActivity with source code 1.
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.onBannerClickToAction(bean.get(position), 1);
                } else {
                    ToastUitl.showCenter("网络拥堵，请稍后再试");
                }

            }

        });
    }

    /**
     * Prevents overlapping signature requests. It is cleared by a request error and by an IM login
     * failure.
     */
    private boolean isRequestingIMLoginData = false;

    /**
     * Counts signature responses received since the last successful login. It is reset to 0 by a
     * successful login or by the forced-offline path.
     */
    private int getIMLoginDataCount;

    private void getIMLoginData() {

        if (isRequestingIMLoginData) {
            return;
        }
        isRequestingIMLoginData = true;
        Map<String, String> map = new HashMap<>();
        // After an even, non-zero number of responses the request adds type "2". The first call
        // and the retry after one failure send no type; the retry after the second failed login
        // sends "2".
        if (getIMLoginDataCount % 2 == 0 && getIMLoginDataCount > 0) {
            map.put("type", "2");
        }
        map.put("identifier", SPUtils.getSharedStringData(getActivity(), "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ImLoginBean>> post = OkGo.<BaseResponse<ImLoginBean>>post(AppConstant.URL.IM_QUERY_SIG).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<ImLoginBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ImLoginBean>> response) {
                getIMLoginDataCount++;
                ImLoginBean imLoginBean = response.body().data;
                // The signature is cached as userSig before login. A null data payload stops the
                // chain and leaves the in-flight flag set.
                if (imLoginBean != null) {
                    SPUtils.setSharedStringData(BaseApplication.getAppContext(), "userSig", imLoginBean.getSig());
                    loginIM(doctorId, imLoginBean.getSig());
                }

            }

            @Override
            public void onError(Response<BaseResponse<ImLoginBean>> response) {
                isRequestingIMLoginData = false;
            }
        });
    }

    /**
     * Set by a successful IM login. It makes onResume and onHiddenChanged re-attach the message
     * listener.
     */
    boolean imLogined = false;

    void loginIM(final String doctorId, String sign) {
        ImSdkUtils.login(doctorId, sign, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.e("login failed. code: " + code + " errmsg: " + desc);
                isRequestingIMLoginData = false;
                // Code 6208 clears local data and opens the login screen in forced-offline mode.
                // Every other failure requests a new signature and tries again.
                if (code == 6208) {
                    ForceOfflineActivity.forceOfflineClearData();
                    LoginActivity.startActivityForForceOffline(mContext);
                    getIMLoginDataCount = 0;
                } else {
                    getIMLoginData();
                    // The error log is uploaded when the count reaches 2, which happens on the
                    // second consecutive failed login.
                    if (getIMLoginDataCount == 2) {
                        MyApplication.getInstance().uploadErrorLog(ShouYeFragment.this.doctorId, code + "", desc, "首页登录im失败");
                    }

                }
            }

            @Override
            public void onSuccess() {
                // The singletons are created on login so that push and message events are ready
                // before the listener is attached.
                getIMLoginDataCount = 0;
                PushUtil.getInstance();
                MessageEvent.getInstance();
                imLogined = true;
                initTim();
            }
        });
    }

    V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
            // Custom-element messages are parsed. Any other message type just refreshes the
            // pharmacist and assistant previews.
            if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem(); // 获取自定义消息节点

                // Marks the conversation with this fixed ID as read whenever a custom message
                // arrives. Results are only logged.
                ImSdkUtils.readMessage("syConfigCenterIm", new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.e("onSuccess");

                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e("onError" + code + " " + desc);


                    }
                });

                byte[] data = v2TIMCustomElem.getData(); // 获取自定义消息内容
                // Decoded with the platform default charset, which is UTF-8 on Android, then
                // parsed as MessageBean JSON.
                String string = new String(data);
                MessageBean messageBean = new Gson().fromJson(string, MessageBean.class);
                // Type 119 shows a picture popup when a window is present, or reloads the config
                // and page-URL tables when it is not. Type 133 does nothing. Other types refresh
                // the previews.
                if (messageBean.getMsgType() == 119) {

                    if (messageBean.getPicWindow() != null) {
                        if (!TextUtils.isEmpty(messageBean.getPicWindow().getPicUrl())) {
                            new AnnualPopDialog.Builder().setListener(new AnnualPopDialog.OnItemClickListener() {
                                @Override
                                public void onClick(ShoppingMainBannerBean shoppingMainBannerBean) {
                                    NetSignatureActivity.startActivity(getActivity());
                                }
                            }).picData(messageBean.getPicWindow().getPicUrl()).build().show(getChildFragmentManager());

                        }
                    } else {
                        getPropertiesInit();
                        getPropertiesHtml(SPUtils.getSharedStringData(MyApplication.getContext(), "properties_init_env"));
                    }
                } else if (messageBean.getMsgType() == 133) {

                } else {
                    requestPtys();
                    getPatientsData();
                }


            } else {
                requestPtys();
                getPatientsData();

            }
        }
    };


    /**
     * ImSdkUtils receives the same listener instance that removeTimListener removes in onDetach.
     */
    void initTim() {
        ImSdkUtils.setMessageListener(v2TIMAdvancedMsgListener);
    }

    /**
     * Removes the IM listener so that messages stop reaching a fragment detached from its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        removeTimListener();
    }

    void removeTimListener() {
        ImSdkUtils.removeMessageListener(v2TIMAdvancedMsgListener);
    }


    private void showDialog1() {
        // Held true while the dialog is open. Each button resets it, so the annual popup can be
        // scheduled again on the next resume.
        showDialog = true;
        final NormalDialog dialog = DialogUtils.showDialog(mContext, " ", "认证审核中，是否查看认证信息？");
        dialog.btnText("取消", "查看");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                showDialog = false;
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                showDialog = false;
                // An isNewDocApply of "0" opens the native certification screen with type 4; any
                // other value, including none stored, opens the information web page.
                if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
                    Bundle bundle = new Bundle();
                    //认证审核中
                    bundle.putInt("type", 4);
                    bundle.putString("source_page", "医馆页");
                    startActivity(CertificationActivity.class, bundle);
                } else {
                    AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML
                    ));
                }

            }
        });
    }

    /**
     * Same flow as showDialog1 with the failure message. Both route to the same certification
     * target.
     */
    private void showDialog2() {
        showDialog = true;
        final NormalDialog dialog = DialogUtils.showDialog(mContext, " ", "认证失败，是否查看认证信息？");
        dialog.btnText("取消", "查看");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                showDialog = false;
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                showDialog = false;
                if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 4);
                    bundle.putString("source_page", "医馆页");
                    startActivity(CertificationActivity.class, bundle);
                } else {
                    AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML
                    ));
                }
            }
        });
    }

    /**
     * The disabled-account dialog has a single confirm button, and showDialog is reset whichever
     * listener handles it.
     */
    private void showDialog3() {
        showDialog = true;
        final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "您的账户已停用，请联系客服");
        dialog.btnText("确定");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                showDialog = false;
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                showDialog = false;
                if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 4);
                    bundle.putString("source_page", "医馆页");
                    startActivity(CertificationActivity.class, bundle);
                } else {
                    AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML
                    ));
                }
            }
        });
    }


    /**
     * fromType and phoneNum are read and then cleared, so each stored hand-off is used once.
     * parseInt sees only "1" or "2" because of the branch conditions.
     */
    private void doQzkfData() {
        String fromType = SPUtils.getSharedStringData(getContext(), "fromType");
        String phone = SPUtils.getSharedStringData(getContext(), "phoneNum");
        SPUtils.setSharedStringData(getContext(), "fromType", "");
        SPUtils.setSharedStringData(getContext(), "phoneNum", "");
        // "1" needs a non-empty phone. With fromType "1" and no phone, the mode chooser opens
        // instead.
        if ("1".equalsIgnoreCase(fromType) && !TextUtils.isEmpty(phone)) {
            PrescribeActivity.startActivityFromZJ(getContext(), Integer.parseInt(fromType), "", "", "", "", "", "", phone);
        } else if ("2".equalsIgnoreCase(fromType)) {
            PrescribeActivity.startActivityFromZJ(getContext(), Integer.parseInt(fromType), "", "", "", "", "", "", "");
        } else {
            startActivity(PrescribeModeActivity.class);
        }
    }

    /**
     * Fetches the certification sub-states. It stores them and may open certification once, then
     * always redraws the card through selectVis.
     */
    private void getDocType() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<DoctorTypeBean>> post = OkGo.<BaseResponse<DoctorTypeBean>>post(AppConstant.URL.QUERY_DOCTOR_APPLY_DATA).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                DoctorTypeBean body = response.body().data;
                if (body != null) {
                    basicIsOn = body.getBasicIsOn();
                    picIsOn = body.getPicIsOn();
                    String docIsOn = body.getDocIsOn();
                    SPUtils.setSharedStringData(mContext, "basic_is_on", basicIsOn);
                    SPUtils.setSharedStringData(mContext, "pic_is_on", picIsOn);
                    // The is_entry_certification marker lives in preferences, so the automatic
                    // jump happens at most once per install until something clears it.
                    String mark = SPUtils.getSharedStringData(mContext, "is_entry_certification");

                    // The jump also needs a stored profile whose agreeRemindState is not 0, which
                    // keeps it from competing with the agreement reminder.
                    if ("-1".equals(docIsOn) && TextUtils.isEmpty(mark)
                            && ShouYeFragment.this.fragmentTokenBean != null
                            && ShouYeFragment.this.fragmentTokenBean.getAgreeRemindState() != 0) {
                        SPUtils.setSharedStringData(mContext, "is_entry_certification", "jump");
                        if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            bundle.putString("source_page", "医馆页");
                            startActivity(CertificationActivity.class, bundle);
                        } else {
                            AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML
                            ));
                        }
                    }
                }
                // Runs even when data is null, so the card is redrawn with whatever flags were
                // stored earlier.
                selectVis();

            }


        });
    }


    //type //0 未认证，1已认证，2认证失败
    private void selectVis() {
        // For types 0, 2 and -1 the first call inflates the stub. Later calls throw because an
        // inflated stub has no parent; the catch then reuses the existing renzhengView. Pairs of
        // basicIsOn and picIsOn that match no branch leave the label's previous text.
        switch (type) {
            case "0":
                gerenziliao.setVisibility(View.GONE);
                try {
                    renzhengView = renzheng.inflate();
                    renzhengView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    renzhengView.setVisibility(View.VISIBLE);
                }
                renzhengxinxi = (TextView) renzhengView.findViewById(R.id.renzhengxinxi);
                renzhengView.setClickable(true);
                if ("0".equals(basicIsOn) && "0".equals(picIsOn)) {
                    renzhengxinxi.setText("平台审核中,点击此处查看");
                } else if ("1".equals(basicIsOn) && "0".equals(picIsOn)) {
                    renzhengxinxi.setText("您还没有提交认证信息,点击此处认证");
                } else if ("0".equals(basicIsOn) && "1".equals(picIsOn)) {
                    renzhengxinxi.setText("平台审核中,点击此处查看");
                } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {
                    renzhengxinxi.setText("认证信息审核未通过,点击此处重新提交认证信息");
                } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                    renzhengxinxi.setText("认证未通过，点此重新提交");
                }
                break;
            // Verified types hide the banner and show the review tag instead of the certification
            // tag only while config and type are "1" and the check state is "0".
            case "1":
            case "3":
                if (renzhengView != null) {
                    renzhengView.setVisibility(View.GONE);
                }
                if (tokenBean != null && TextUtils.equals(tokenBean.getDocCheckConfig(), "1")
                        && TextUtils.equals(tokenBean.getDocCheckType(), "1")
                        && TextUtils.equals(tokenBean.getDocCheckState(), "0")
                ) {
                    zizhi_renzheng_tag.setVisibility(View.GONE);
                    fuhe_tishi_tag.setVisibility(View.VISIBLE);
                } else {
                    zizhi_renzheng_tag.setVisibility(View.VISIBLE);
                    fuhe_tishi_tag.setVisibility(View.GONE);
                }


                gerenziliao.setVisibility(View.VISIBLE);
                break;
            case "2":
                gerenziliao.setVisibility(View.GONE);
                try {
                    renzhengView = renzheng.inflate();
                    renzhengView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    renzhengView.setVisibility(View.VISIBLE);
                }
                renzhengxinxi = (TextView) renzhengView.findViewById(R.id.renzhengxinxi);
                renzhengView.setClickable(true);
                if ("2".equals(basicIsOn) && "2".equals(picIsOn)) {
                    renzhengxinxi.setText("认证未通过，点此重新提交");
                } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {
                    renzhengxinxi.setText("认证信息审核未通过,点击此处重新提交认证信息");
                } else if ("1".equals(basicIsOn) && "2".equals(picIsOn)) {
                    renzhengxinxi.setText("认证信息审核未通过,点击此处重新提交认证信息");
                } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                    renzhengxinxi.setText("认证未通过，点此重新提交");
                } else if ("2".equals(basicIsOn) && "1".equals(picIsOn)) {
                    renzhengxinxi.setText("认证未通过，点此重新提交");
                }
                break;


            // This branch reads tokenBean without a null check. It shows the review variant first
            // and falls back to the flag pairs.
            case "-1":
                gerenziliao.setVisibility(View.GONE);
                try {
                    renzhengView = renzheng.inflate();
                    renzhengView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    renzhengView.setVisibility(View.VISIBLE);
                }
                renzhengxinxi = (TextView) renzhengView.findViewById(R.id.renzhengxinxi);
                if (TextUtils.equals(tokenBean.getDocCheckConfig(), "1")
                        && TextUtils.equals(tokenBean.getDocCheckType(), "1")
                        && TextUtils.equals(tokenBean.getDocCheckState(), "0")
                ) {
                    if (renzhengView != null) {
                        ImageView renzheng_icon = renzhengView.findViewById(R.id.renzheng_icon);
                        TextView fuhe_doctor_name_tv = renzhengView.findViewById(R.id.fuhe_doctor_name_tv);
                        ImageLoaderUtils.displayCircle(mContext, renzheng_icon, tokenBean.getDocUrl().toString(), R.drawable.syys_icon);
                        fuhe_doctor_name_tv.setText(tokenBean.getDocName());
                    }
                    renzhengxinxi.setText("去认证，开启空中医馆所有功能");

                } else if ("-1".equals(basicIsOn)
                        && "-1".equals(picIsOn)) {
                    renzhengxinxi.setText("您还未认证,点击此处认证");
                } else if ("0".equals(basicIsOn) && "-1".equals(picIsOn)) {
                    renzhengxinxi.setText("你还没有提交认证信息，点击此处认证");
                } else if ("2".equals(basicIsOn) && "-1".equals(picIsOn)) {
                    renzhengxinxi.setText("认证未通过，点此重新提交");
                } else if ("1".equals(basicIsOn) && "-1".equals(picIsOn)) {
                    renzhengxinxi.setText("你还没有提交认证信息，点击此处认证");
                } else if ("-1".equals(basicIsOn) && "0".equals(picIsOn)) {
                    renzhengxinxi.setText("您还没有提交基础信息,点击此处认证");
                } else if ("-1".equals(basicIsOn) && "2".equals(picIsOn)) {
                    renzhengxinxi.setText("认证信息审核未通过,点击此处重新提交认证信息");
                } else if ("-1".equals(basicIsOn) && "1".equals(picIsOn)) {
                    renzhengxinxi.setText("您还没有提交基础信息,点击此处认证");
                }
                break;
            // Any other type, for example a profile type of 4, throws IllegalStateException from
            // here.
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }

        // For types 1 and 3 the label is set only if an earlier call assigned it. Before that, no
        // listener is attached.
        if (renzhengxinxi == null) {
            return;
        }
        renzhengxinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (NetworkUtil.isNetworkAvailable(getActivity()))

                {
                    // Types -1, 0 and 2 all call entryRenZheng(1); type 1 does nothing on tap.
                    if ("-1".equals(type)) {
                        entryRenZheng(1);
                    } else if ("0".equals(type)) {
                        entryRenZheng(1);
                    } else if ("1".equals(type)) {
                    } else if ("2".equals(type)) {
                        entryRenZheng(1);
                    }
                } else {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                }

            }
        });
    }

    /**
     * The same isNewDocApply rule as the dialogs, but the native screen receives type 2.
     */
    private void entryRenZheng(int state) {

        if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("source_page", "医馆页");
            startActivity(CertificationActivity.class, bundle);
        } else {
            AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML
            ));
        }
    }

    /**
     * Set when a broadcast finds no active network. It is not cleared, so after one outage every
     * later broadcast with a network re-runs onResume.
     */
    private boolean isHaveNoWifi = false;

    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so the receiver normally gets a first delivery
     * right after registration and applies the current offline or online state.
     */
    private void initWifi() {
        //注册广播 监听网络变化
        IntentFilter intentFilter = new IntentFilter();
        //设置广播的Action
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册广播
        networkChangeReceiver = new WifiBroadcastReceiver();
        MyApplication.getContext().registerReceiver(networkChangeReceiver, intentFilter);
    }

    /**
     * 自建内部类的广播
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        /**
         * A non-static inner class, so it updates this fragment's views directly. It runs for
         * every connectivity change until onDestroy unregisters it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //获得网络信息管理器
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获得网络信息
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (null == networkInfo)  //没有连接网络
            {
                isHaveNoWifi = true;
                try {
                    // After inflation, setVisibility on the ViewStub forwards to the inflated
                    // view, so this shows the strip inflated in initView.
                    wangluo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    wangluo.setVisibility(View.VISIBLE);
                }
                kapian.setBackground(mContext.getResources().getDrawable(R.drawable.meiyinying));
                wuwangluo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WangLuoBuKeYong.class);
                        startActivity(intent);
                    }
                });
                // Rebuilds the counts, card, banners and ad list from the values cached by the
                // online requests.
                initNoNet();
            } else {
                kapian.setBackground(mContext.getResources().getDrawable(R.drawable.yinyingbeijing));


                // Coming back online after an outage re-runs the full onResume refresh.
                if (isHaveNoWifi) {
                    onResume();
                }
                // Hides the strip even if a signature-status message was showing; the next
                // getRenZhengData can show it again.
                wangluo.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Syncs the prescription base data incrementally. The last stored drugTime is sent as
     * lastUpdatedAt, along with the stored yztId, and the returned values replace the stored ones.
     */
    private void syncPrescribeOnlineBasic() {

        Map<String, String> map = new HashMap<>();
        // On first use no drugTime is stored, so lastUpdatedAt is omitted and the full data set is
        // requested.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "drugTime"))) {
            map.put("lastUpdatedAt", SPUtils.getSharedStringData(mContext, "drugTime") + "");
        }
        map.put("doctorId", doctorId);
        map.put("oldYztId", SPUtils.getSharedStringData(mContext, "yztId"));
        map.put("isNewConverRate", "1");

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<PrescribeOnlineBasicBean>> post = OkGo.<BaseResponse<PrescribeOnlineBasicBean>>post(AppConstant.URL.PRESCRIBE_ONLINE_BASIC_DATA).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<PrescribeOnlineBasicBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PrescribeOnlineBasicBean>> response) {
                if (response.body().data == null) {
                    return;
                }
                // A non-empty yztId that differs from the stored one replaces it; an empty one
                // keeps the old value.
                String bean = response.body().data.getYztId();
                if (!TextUtils.isEmpty(bean)) {
                    if (!bean.equals(SPUtils.getSharedStringData(getContext(), "yztId"))) {
                        SPUtils.setSharedStringData(getContext(), "yztId", bean);
                    }
                }

                SPUtils.setSharedStringData(getContext(), "procedureState", response.body().data.getProcedureState());

                Gson gson = new Gson();
                // Only code 1 advances drugTime and replaces the cached drugList, so other codes
                // keep the previous cache.
                if (response.body().data.getCode() == 1) {
                    SPUtils.setSharedStringData(mContext, "drugTime", response.body().data.getLastUpdatedAt() + "");
                    SPUtils.setSharedStringData(mContext, "drugList", gson.toJson(response.body().data));
                }
            }


        });
    }

    /**
     * 电子签名/多点登录/密码过期
     */
    private void showNetSignatureStatus(NetSignatureStatusNoteMsg netSignatureStatusNoteMsg) {

        // The status enum is stored in the strip's tag for no_sign_click. This listener replaces
        // the WangLuoBuKeYong listener the offline receiver sets, and the last one set wins.
        wuwangluo.setTag(netSignatureStatusNoteMsg);
        wuwangluo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_sign_click(v);
            }
        });
        // The cases use the enum's ordinal, so the numbers depend on the declaration order of
        // NetSignatureStatusNoteMsg. Reordering its constants changes which message appears.
        switch (netSignatureStatusNoteMsg.ordinal()) {
            case 3://检测到在其他设备多点登录时
                wangluo.setVisibility(View.VISIBLE);
                content_tv.setText("检测到您异机登录，请重新设置您的签名口令");
                break;
            case 4://开方需要设置签名口令
                wangluo.setVisibility(View.VISIBLE);
                content_tv.setText("电子签名开启，开方前请设置您的签名口令");
                break;
            case 5://签名口令将要过期，弹出更新口令提示
                wangluo.setVisibility(View.VISIBLE);
                content_tv.setText("您的签名口令即将过期，请更新口令");
                break;
            case 6://签名口令已过期，更新口令后再开方
                wangluo.setVisibility(View.VISIBLE);
                content_tv.setText("您的签名口令已过期，请更新口令后再开方");
                break;
            case 7:
            case 8:
                wangluo.setVisibility(View.GONE);
                break;
            case 9://开方需要开启电子签名
                // This status shows the strip only for verified doctors, with renzhengtype 1;
                // everyone else gets it hidden.
                if (SPUtils.getSharedIntData(getActivity(), "renzhengtype") != 1) {
                    wangluo.setVisibility(View.GONE);
                    break;
                }

                wangluo.setVisibility(View.VISIBLE);
                content_tv.setText("开方前，请开启电子签名");
                break;
            default:
                break;
        }
    }

    /**
     * Reports the app version and device details. A newer versionCode from the server leads to the
     * update dialog; otherwise the re-review dialog and popup checks follow.
     */
    public void getVersion() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("port", "1");
        map.put("phoneType", "1");
        map.put("version", ApkUtils.getVersionName(getContext()));
        map.put("app_ostype", "安卓");
        map.put("app_vendo", SystemUtil.getDeviceBrand() + "");
        map.put("app_model", SystemUtil.getSystemModel() + "");
        map.put("app_operatingSystem", SystemUtil.getSystemVersion() + "");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<UpdateBean>> post = OkGo.<BaseResponse<UpdateBean>>post(AppConstant.URL.VERSION_UPDATA).params(paramsSign);
        post.params(map);
        post.tag(this);
        post.execute(new JsonCallback<BaseResponse<UpdateBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<UpdateBean>> response) {
                if (response.body().data != null) {
                    updateBean = response.body().data;
                    if (updateBean.getVersionCode() > ApkUtils.getVersionCode(getActivity())) {
                        String src = updateBean.getSrc();
                        // While MainActivity shows its pager, the method returns here, so neither
                        // the update dialog nor versionAfterDialog runs for this check.
                        if (((MainActivity) getActivity()).isShowViewPagerUtils) {
                            return;
                        }
                        showUpdataDialog(src);

                    } else {
                        versionAfterDialog();
                    }
                } else {
                    versionAfterDialog();
                }
            }
        });
    }

    /**
     * The re-review dialog and the sign-up popup always come after the version step and never
     * during an update prompt.
     */
    private void versionAfterDialog() {

        getOnceDialog();
        queryPopup();
    }

    /**
     * 判断WIFi网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        // Returns true only when the active network is Wi-Fi. A missing manager, no active network
        // or a mobile connection all give false.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (wifiNetworkInfo != null && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示版本更新对话框
     */
    protected void showUpdataDialog(String url) {
        // Title and type come from updateBean. The listener below is attached after the dialog is
        // shown.
        VersionUpdateFragment updateDialog = new VersionUpdateFragment();
        updateDialog.setmTitle(updateBean.getRemarks());
        updateDialog.setmUpdataType(updateBean.getType());
        FragmentTransaction fragmentTransaction = ((MainActivity) getActivity())
                .getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commitNowAllowingStateLoss();
        updateDialog.show(fragmentTransaction, "versionUpdata");

        updateDialog.setListener(new VersionUpdateFragment.onClickForVresionUpdata() {
            @Override
            public void cancleDialog() {

                // Type 1 is treated as mandatory: cancel only shows a toast and the dialog stays.
                // Other types close it and continue with versionAfterDialog.
                if (updateBean.getType() == 1) {
                    ToastUitl.show("请更新版本", Toast.LENGTH_SHORT);
                } else {
                    updateDialog.dismiss();
                    versionAfterDialog();
                }
            }

            @Override
            public void okDialog() {
                // Both storage permissions must already be held. Otherwise they are requested, and
                // on grant the same Wi-Fi branch runs from the permission callback.
                if (PermissionsUtil.hasPermission(getActivity(),
                        "android.permission.READ_EXTERNAL_STORAGE") && PermissionsUtil.hasPermission(getActivity(),
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {

                    // On Wi-Fi the download dialog opens directly with "1" for mandatory updates
                    // and "2" otherwise.
                    if (isWifiConnected(mContext)) {
                        if (updateBean.getType() == 1) {
                            showUpDataDialog("1", url);
                            updateDialog.dismiss();
                        } else {
                            showUpDataDialog("2", url);
                            updateDialog.dismiss();
                        }
                    } else {
                        // Off Wi-Fi a confirmation dialog is built from the dialog_message layout
                        // before downloading.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, null);

                        TextView tvTile = (TextView) view.findViewById(R.id.dialog_message_title);
                        TextView content = (TextView) view.findViewById(R.id.dialog_message_txt);
                        content.setGravity(Gravity.CENTER);
                        tvTile.setText("提示");
                        content.setText("您当前未连接wifi是否继续下载?");
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                        builder.setView(view);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (updateBean.getType() == 1) {
                                    showUpDataDialog("1", url);
                                    dialog.dismiss();
                                    updateDialog.dismiss();
                                } else {
                                    showUpDataDialog("2", url);
                                    dialog.dismiss();
                                    updateDialog.dismiss();
                                }
                            }
                        });
                        // Only mandatory updates get a negative button, and they also cannot be
                        // cancelled with back or an outside touch. Optional updates offer only
                        // confirm but stay cancellable.
                        if (updateBean.getType() == 1) {
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateDialog.dismiss();
                                    dialog.dismiss();
                                }
                            });
                        }
                        AlertDialog dialog = builder.create();
                        if (updateBean.getType() == 1) {
                            dialog.setCancelable(false);
                        }
                        dialog.show();
                    }
                } else {

                    // If permission is denied, the update dialog stays open and nothing else
                    // happens.
                    PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {


                            if (isWifiConnected(mContext)) {
                                if (updateBean.getType() == 1) {
                                    showUpDataDialog("1", url);
                                    updateDialog.dismiss();
                                } else {
                                    showUpDataDialog("2", url);
                                    updateDialog.dismiss();
                                }
                            } else {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, null);

                                TextView tvTile = (TextView) view.findViewById(R.id.dialog_message_title);
                                TextView content = (TextView) view.findViewById(R.id.dialog_message_txt);
                                content.setGravity(Gravity.CENTER);
                                tvTile.setText("提示");
                                content.setText("您当前未连接wifi是否继续下载?");
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                                builder.setView(view);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (updateBean.getType() == 1) {
                                            showUpDataDialog("1", url);
                                        } else {
                                            showUpDataDialog("2", url);
                                        }
                                        dialog.dismiss();
                                        updateDialog.dismiss();
                                    }
                                });
                                if (updateBean.getType() == 1) {
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            updateDialog.dismiss();
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                AlertDialog dialog = builder.create();
                                if (updateBean.getType() == 1) {
                                    dialog.setCancelable(false);
                                }
                                dialog.show();
                            }
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                        }
                    }, PERMISSIONS_STORAGE, true, new PermissionsUtil.TipInfo("无法访问储存权限",
                            "请在手机系统-设置-应用管理中，允许示例应用访问储存权限", "取消", "去设置"));
                }
            }
        });
    }

    /**
     * Passes the mandatory flag ("1" or "2") and the APK URL to DialogFragmentUpData.
     */
    private void showUpDataDialog(String s, String url) {
        DialogFragmentUpData dialogFragmentUpData = new DialogFragmentUpData();
        dialogFragmentUpData.setType(s);
        dialogFragmentUpData.setApk(url);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commitNowAllowingStateLoss();
        dialogFragmentUpData.show(fragmentTransaction, "updata");
    }


    /**
     * Releases the receiver registered on the application context and the EventBus registration
     * made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before initData registered the receiver.
        if (networkChangeReceiver != null) {
            MyApplication.getContext().unregisterReceiver(networkChangeReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

}
