/*
 * Drives the doctor's home screen. The top is a header with a rotating banner, counters, shortcut
 * buttons, a certification notice and an accept-orders switch, and below it is a swipeable list of
 * patient chat conversations. Data arrives through signed OkGo POST requests, and their callbacks
 * write into shared fields (type, isOn, basicIsOn, picIsOn, isopen, mIMPatientList, the unread
 * counters) and into SPUtils preferences that later clicks and refreshes read back. Lifecycle
 * hooks, pull-to-refresh, a connectivity receiver, EventBus posts and the TIM message listener all
 * call into the same set of request methods. The conversation rows need an IM login first:
 * getIMLoginData fetches a signature, loginIM logs in, and initTim has ConversationPresenter
 * report conversations back through initView, updateMessage and refresh.
 */
package com.cydavio.syrjys.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ApkUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.EventBusBean;
import com.cydavio.syrjys.app.MaiDian;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.ui.Template_Set_Activity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.chahgyongfangActivity;
import com.cydavio.syrjys.hospital.adapter.ItemTouchListener;
import com.cydavio.syrjys.hospital.adapter.RecycHospitalNewAdapter;
import com.cydavio.syrjys.hospital.ui.HospitalPatientPlusActivity;
import com.cydavio.syrjys.hospital.ui.Hospital_Doctor_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Drug_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Evaluate_activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_ZuoZhen_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_service_set;
import com.cydavio.syrjys.hospital.ui.PlatformAssistantMessageActivity;
import com.cydavio.syrjys.hospital.ui.PtysActivity;
import com.cydavio.syrjys.hospital.ui.WenXinTiShiDialog;
import com.cydavio.syrjys.im.bean.UnBean;
import com.cydavio.syrjys.im.model.Conversation;
import com.cydavio.syrjys.im.model.CustomMessage;
import com.cydavio.syrjys.im.model.MessageFactory;
import com.cydavio.syrjys.im.utils.PushUtil;
import com.cydavio.syrjys.login.ui.ForceOfflineActivity;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.main.LocalImageHolderView1;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.main.bean.ImLoginBean;
import com.cydavio.syrjys.main.bean.IndexCountBean;
import com.cydavio.syrjys.main.bean.PtysMessageBean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;
import com.cydavio.syrjys.main.ui.ClearMessageListSettingActivity;
import com.cydavio.syrjys.main.ui.DialogFragmentUpData;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.main.ui.NoNetActivity;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.personal.bean.DoctorTypeBean;
import com.cydavio.syrjys.personal.bean.PersonalBean;
import com.cydavio.syrjys.personal.bean.UpdateBean;
import com.cydavio.syrjys.personal.ui.Business_CardActivity;
import com.cydavio.syrjys.personal.ui.CertificationActivity;
import com.cydavio.syrjys.personal.ui.InviteDoctorActivity;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeModeActivity;
import com.cydavio.syrjys.widgets.CountImageView;
import com.cydavio.syrjys.widgets.RenzhengDialog;
import com.cydavio.syrjys.widgets.RztgDialog;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.presenter.ConversationPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements four listener roles itself: pull-to-refresh, the ConversationView callbacks of the
 * presenter built in initTim, the adapter's swipe-menu ItemTouchListener, and the click handler
 * shared by the header buttons.
 */
public class HospitalNewFragement extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ConversationView,
        ItemTouchListener, View.OnClickListener {
    private ConvenientBanner bannerView;
    private CountImageView countImageView;
    /**
     * Header widgets looked up in heardView during onCreateView, except timeTv and contentTV,
     * which belong to the pharmacist row built in ptys_init and are written by requestPtys.
     */
    private TextView hospitalErweima, hospitalZhijiekaifang, hospitalBianjigonggao, hospitalYaopinminglu,
            hospitalFuwushezhi, hospitalMobanshezhi, hospitalKaifangmoban, hospitalYiyuanzuozhen, patientNumTv, prescriptionNumTv,
            evaluationNumTv, hospitalNoData, timeTv, contentTV;
    private RelativeLayout hospitalHuanzheguanli, hospitalChakanpinglun;
    /**
     * mNetState is the offline banner found in initView from rootView; the receiver shows and
     * hides it. The other two layouts come from the header.
     */
    private LinearLayout mNetState, hospitalJiuzhenguanli, conversationLL;
    private RecycHospitalNewAdapter adapter;
    /**
     * Header layout inflated once in onCreateView and attached to the adapter as its header view,
     * so the banner, counters and pharmacist row scroll together with the conversation rows.
     */
    private View heardView;
    /**
     * URL of the QR image shown by getDialog. It is set from cfQrCodeUrl in getRenZhengData or
     * from copyBarCode in getDatas, and stays null until one of those responses arrives.
     */
    String copyBarCode;
    /**
     * Only tested for null in getRenZhengData. Once assigned there, it keeps the same fragment
     * instance from starting LouLianActivity a second time.
     */
    WenXinTiShiDialog dialog;
    /**
     * 1 when the doctor accepts new requests. If both this and isServer are 0, turning the switch
     * on first sends the doctor to the service settings.
     */
    int isAccpetAsk;
    int isServer;
    /**
     * Switch state as a string: "1" means on and "2" means off. It stays null until a doctor
     * request returns, and while it is null a tap on the switch matches neither branch and does
     * nothing.
     */
    String isopen;
    /**
     * Review states of the basic information and of the certification pictures, copied from
     * getDocType. selectVis and the isRenZheng click handler both branch on how they pair with
     * type.
     */
    private String basicIsOn, picIsOn;
    /**
     * Last doctor record from queryOneDoctor. getDocType reads its agreeRemindState, and it runs
     * from getRenZhengData's onFinish, after onSuccess has assigned this.
     */
    BusinessCardBean tokenBean;
    /**
     * Set by getVersion before showUpdataDialog is called. The dialog callbacks read its type, and
     * type 1 makes the update mandatory.
     */
    UpdateBean updateBean;
    /**
     * A new presenter replaces this one on every initTim call. getPatientsData only asks it for
     * conversations once it exists.
     */
    private ConversationPresenter presenter;
    /**
     * type starts as "3", the selectVis branch that hides both the certification notice and the
     * order switch, until getRenZhengData stores the server's type. "1" unlocks the guarded
     * features everywhere in this class. isOn holds docIsOn, and "0" makes those features show the
     * account-disabled dialog.
     */
    String doctorId, type = "3", isOn;
    @BindView(R.id.hospital_list)
    SwipeMenuRecyclerView listview;
    @BindView(R.id.hospital_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.hospital_erweima_isv)
    LinearLayout erweimaLayout;
    @BindView(R.id.hospital_isorder)
    ImageView hospitalIsorder;
    @BindView(R.id.hospital_jiedan)
    LinearLayout hospitalJiedan;
    @BindView(R.id.isRenZheng)
    RelativeLayout isRenZheng;
    @BindView(R.id.hospital_renzheg1)
    TextView hospitalRenzheg1;
    @BindView(R.id.hospital_renzheg2)
    ImageView hospitalRenzheg2;
    @BindView(R.id.hospital_renzheng_bq)
    TextView hospitalRenzhengBq;

    @BindView(R.id.iv_invite_doctor)
    TextView iv_invite_doctor;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    @BindView(R.id.hospital_tiaoxingma)
    ImageView hospitalTiaoxingma;
    /**
     * Both storage permissions are requested together by verifyStoragePermissions, which checks
     * only the write permission before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Receives a millisecond timestamp string when the doctor confirms an update.
     */
    private String apkFileName;
    private Bitmap bitmap;
    /**
     * Registered against the application context at the end of onCreateView and unregistered from
     * the same context in onDestroy; the null check there covers a destroy that happens before
     * registration.
     */
    private WifiBroadcastReceiver networkChangeReceiver;

    /**
     * The version check only runs when write permission is already granted. Otherwise both storage
     * permissions are requested with code REQUEST_EXTERNAL_STORAGE, and getVersion is not reached
     * on this pass.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        } else {
            getVersion();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hospital_new_content;
    }

    /**
     * Hands the download to DialogFragmentUpData. Callers pass "1" for a mandatory update and "2"
     * for an optional one, matching updateBean's type.
     */
    private void showUpDataDialog(String type, String url) {
        DialogFragmentUpData mdf = new DialogFragmentUpData();
        mdf.setType(type);
        mdf.setApk(url);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mdf.show(ft, "updata");
    }

    /**
     * Shows the update prompt for updateBean, which must already be set. For a mandatory update
     * (type 1), cancel only shows a toast and leaves the prompt open; for any other type it
     * dismisses. Confirming starts the download dialog at once on Wi-Fi. On any other connection
     * it first asks whether to continue without Wi-Fi.
     */
    protected void showUpdataDialog(final String url) {
        final VersionUpdateFragment mdf = new VersionUpdateFragment();
        mdf.setmTitle(updateBean.getRemarks());
        mdf.setmUpdataType(updateBean.getType());
        FragmentTransaction ft = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mdf.show(ft, "versionUpdata");

        mdf.setListener(new VersionUpdateFragment.onClickForVresionUpdata() {
            @Override
            public void cancleDialog() {
                if (updateBean.getType() == 1) {
                    ToastUitl.show("请更新版本", Toast.LENGTH_SHORT);
                } else {
                    mdf.dismiss();
                }
            }

            @Override
            public void okDialog() {
                //这里下载文件
                apkFileName = System.currentTimeMillis() + "";
                // On Wi-Fi the extra confirmation is skipped. The type only decides whether the
                // download dialog is told the update is mandatory.
                if (isWifiConnected(mContext)) {
                    if (updateBean.getType() == 1) {
                        showUpDataDialog("1", url);
                        mdf.dismiss();
                    } else {
                        showUpDataDialog("2", url);
                        mdf.dismiss();
                    }
                } else {
                    // Mobile-data path: a custom dialog view asks whether to keep downloading
                    // without Wi-Fi.
                    View textEntryView = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, null);
                    TextView tvShow = (TextView) textEntryView.findViewById(R.id.dialog_message_title);
                    TextView txt = (TextView) textEntryView.findViewById(R.id.dialog_message_txt);
                    txt.setGravity(Gravity.CENTER);
                    tvShow.setText("提示");
                    txt.setText("您当前未连接wifi是否继续下载?");
                    AlertDialog.Builder dialog1 = new AlertDialog.Builder(mContext, 3);
                    dialog1.setView(textEntryView);
                    dialog1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Confirming dismisses both the confirmation and the update prompt
                            // after the download dialog has been shown.
                            if (updateBean.getType() == 1) {
                                showUpDataDialog("1", url);
                                dialog.dismiss();
                                mdf.dismiss();
                            } else {
                                showUpDataDialog("2", url);
                                dialog.dismiss();
                                mdf.dismiss();
                            }
                        }
                    });

                    // Only a mandatory update gets a cancel button, and it closes the update
                    // prompt too. That dialog is also made non-cancelable by back or outside taps.
                    // Optional updates get just the confirm button and stay cancelable.
                    if (updateBean.getType() == 1) {
                        dialog1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mdf.dismiss();
                                dialog.dismiss();
                            }
                        });
                    }

                    AlertDialog ad1 = dialog1.create();
                    if (updateBean.getType() == 1) {
                        ad1.setCancelable(false);
                    }
                    ad1.show();
                }
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        heardView = LayoutInflater.from(mContext).inflate(R.layout.fragment_hospital_new_heard, null);
        //初始化数据
        bannerView = (ConvenientBanner) heardView.findViewById(R.id.hospital_banner);
        hospitalHuanzheguanli = (RelativeLayout) heardView.findViewById(R.id.hospital_huanzheguanli);
        tv_unread_patient_count = (TextView) heardView.findViewById(R.id.tv_unread_patient_count);
        tv_unread_pingjia_count = (TextView) heardView.findViewById(R.id.tv_unread_pingjia_count);
        patientNumTv = (TextView) heardView.findViewById(R.id.hos_patient_num_tv);
        hospitalJiuzhenguanli = (LinearLayout) heardView.findViewById(R.id.hospital_jiuzhenguanli);
        prescriptionNumTv = (TextView) heardView.findViewById(R.id.hos_prescription_num_tv);
        hospitalChakanpinglun = (RelativeLayout) heardView.findViewById(R.id.hospital_chakanpinglun);
        evaluationNumTv = (TextView) heardView.findViewById(R.id.hos_evaluation_num_tv);
        hospitalErweima = (TextView) heardView.findViewById(R.id.hospital_erweima);
        hospitalZhijiekaifang = (TextView) heardView.findViewById(R.id.hospital_zhijiekaifang);
        hospitalBianjigonggao = (TextView) heardView.findViewById(R.id.hospital_bianjigonggao);
        hospitalYaopinminglu = (TextView) heardView.findViewById(R.id.hospital_yaopinminglu);
        hospitalFuwushezhi = (TextView) heardView.findViewById(R.id.hospital_fuwushezhi);
        hospitalMobanshezhi = (TextView) heardView.findViewById(R.id.hospital_mobanshezhi);
        hospitalKaifangmoban = (TextView) heardView.findViewById(R.id.hospital_kaifangmoban);
        hospitalYiyuanzuozhen = (TextView) heardView.findViewById(R.id.hospital_yiyuanzuozhen);
        hospitalNoData = (TextView) heardView.findViewById(R.id.hospital_nodata);
        conversationLL = (LinearLayout) heardView.findViewById(R.id.hospital_list_ll);

        // Every header control here routes to onClick(View) by id; an id without a case there does
        // nothing.
        heardView.findViewById(R.id.tv_clear_list).setOnClickListener(this);
        hospitalRenzheg2.setOnClickListener(this);
        hospitalHuanzheguanli.setOnClickListener(this);
        patientNumTv.setOnClickListener(this);
        hospitalJiuzhenguanli.setOnClickListener(this);
        prescriptionNumTv.setOnClickListener(this);
        hospitalChakanpinglun.setOnClickListener(this);
        evaluationNumTv.setOnClickListener(this);
        hospitalErweima.setOnClickListener(this);
        hospitalZhijiekaifang.setOnClickListener(this);
        hospitalBianjigonggao.setOnClickListener(this);
        hospitalYaopinminglu.setOnClickListener(this);
        hospitalFuwushezhi.setOnClickListener(this);
        hospitalMobanshezhi.setOnClickListener(this);
        hospitalKaifangmoban.setOnClickListener(this);
        hospitalYiyuanzuozhen.setOnClickListener(this);
        hospitalNoData.setOnClickListener(this);
        conversationLL.setOnClickListener(this);
        isRenZheng.setOnClickListener(this);
        hospitalJiedan.setOnClickListener(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        // Version check on creation, run only when storage permission is already granted.
        verifyStoragePermissions(getActivity());
        // Fills the switch and counters from the last cached values, so the header shows something
        // before any request returns or while offline.
        initNoWeb();//初始化没网截取的数据
        // Builds the pharmacist row before any requestPtys response can write into its views.
        ptys_init();
        // Attaches heardView to the adapter and shows the cached patient list, if one exists.
        initRecycleView();

        // Replaces the listener set on isRenZheng above. It needs network, then picks a branch by
        // type and the two review states. Every matched combination opens certification. Type "1"
        // and unmatched combinations do nothing.
        isRenZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                if ("-1".equals(type)) {
                    if ("-1".equals(basicIsOn) && "-1".equals(picIsOn)) {
                        entryRenZheng(1);
                    } else if ("0".equals(basicIsOn) && "-1".equals(picIsOn)) {
                        entryRenZheng(2);
                    } else if ("2".equals(basicIsOn) && "-1".equals(picIsOn)) {
                        entryRenZheng(1);
                    } else if ("1".equals(basicIsOn) && "-1".equals(picIsOn)) {
                        entryRenZheng(2);
                    } else if ("-1".equals(basicIsOn) && "0".equals(picIsOn)) {
                        entryRenZheng(1);
                    } else if ("-1".equals(basicIsOn) && "2".equals(picIsOn)) {
                        entryRenZheng(2);
                    } else if ("-1".equals(basicIsOn) && "1".equals(picIsOn)) {
                        entryRenZheng(1);
                    }
                } else if ("0".equals(type)) {
                    if ("0".equals(basicIsOn) && "0".equals(picIsOn)) {
                        entryRenZheng(1);
                    } else if ("1".equals(basicIsOn) && "0".equals(picIsOn)) {
                        entryRenZheng(2);
                    } else if ("0".equals(basicIsOn) && "1".equals(picIsOn)) {
                        entryRenZheng(1);
                    } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {
                        entryRenZheng(2);
                    } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                        entryRenZheng(1);
                    }
                } else if ("1".equals(type)) {

                } else if ("2".equals(type)) {
                    if ("2".equals(basicIsOn) && "2".equals(picIsOn)) {
                        entryRenZheng(1);
                    } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {
                        entryRenZheng(2);
                    } else if ("1".equals(basicIsOn) && "2".equals(picIsOn)) {
                        entryRenZheng(2);
                    } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                        entryRenZheng(1);
                    } else if ("2".equals(basicIsOn) && "1".equals(picIsOn)) {
                        entryRenZheng(1);
                    }
                }
            }
        });
        // Accept-orders switch. With isopen "2" (off), it either asks the doctor to set up
        // services first, when neither asking nor services are enabled, or confirms turning on.
        // With "1" it confirms turning off. The drawable changes as soon as the doctor confirms,
        // and isorder's response then sets the real state.
        hospitalIsorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                if ("2".equals(isopen)) {
                    if (isAccpetAsk == 0 && isServer == 0) {
                        // Confirming here shows the off drawable and opens the service settings
                        // instead of calling isorder.
                        final NormalDialog dialog = DialogUtils.showDialog(mContext, "  ", "您尚未设置任何医馆服务，请预先设置服务内容");
                        dialog.btnTextColor(Color.BLACK, Color.RED);
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                                                  @Override
                                                  public void onBtnClick() {
                                                      dialog.hide();
                                                  }
                                              },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        hospitalIsorder.setBackground(getResources().getDrawable(R.drawable.kaiguan_off));
                                        mContext.startActivity(new Intent(mContext, Hospital_service_set.class));
                                        dialog.hide();
                                    }
                                });
                    } else {
                        final NormalDialog dialog = DialogUtils.showDialog(mContext, "  ", "您将开启医馆服务，请及时处理收到的患者调理/咨询请求");
                        dialog.btnTextColor(Color.BLACK, Color.RED);
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                                                  @Override
                                                  public void onBtnClick() {
                                                      dialog.hide();
                                                  }
                                              },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        // The tracking event is recorded before the server call,
                                        // so it counts confirmations, not successful switches.
                                        MaiDian.getIntent().mai("main_online", "btn_click_open");
                                        hospitalIsorder.setBackground(getResources().getDrawable(R.drawable.kaiguan_on));
                                        isorder();
                                        dialog.hide();
                                    }
                                });
                    }
                } else if ("1".equals(isopen)) {
                    final NormalDialog dialog = DialogUtils.showDialog(mContext, "  ", "关闭医馆服务，您将不再接受新的调理/咨询。请及时处理服务中的订单");
                    dialog.btnTextColor(Color.BLACK, Color.RED);
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                                              @Override
                                              public void onBtnClick() {
                                                  dialog.hide();
                                              }
                                          },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    MaiDian.getIntent().mai("main_online", "btn_click_close");
                                    hospitalIsorder.setBackground(getResources().getDrawable(R.drawable.kaiguan_off));
                                    isorder();
                                    dialog.hide();
                                }
                            });
                }
            }
        });
        // First load of the product cache, the banner and the patient list; the counters and
        // doctor record load in onResume.
        allHealthProducts();
        getBannerData();
        getPatientsData();
        // Connectivity broadcasts drive WifiBroadcastReceiver, which shows the offline banner or
        // refreshes the whole screen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new WifiBroadcastReceiver();
        MyApplication.getContext().registerReceiver(networkChangeReceiver, intentFilter);
        return rootView;
    }

    /**
     * Restores the header from values written earlier: JIEDANKAIGUAN_ON by getRenZhengData,
     * getDatas and isorder, and the counts by getCfHzPj. The key "prescriptionNumTv" holds the
     * patient count, because getCfHzPj writes getPatientCount under it, which is why it fills
     * patientNumTv.
     */
    private void initNoWeb() {
        Boolean jiedan = SPUtils.getSharedBooleanData(getActivity(), "JIEDANKAIGUAN_ON");
        if (jiedan) {
            hospitalIsorder.setBackground(getResources().getDrawable(R.drawable.kaiguan_on));
        } else {
            hospitalIsorder.setBackground(getResources().getDrawable(R.drawable.kaiguan_off));
        }
        if (SPUtils.getSharedStringData(getActivity(), "prescriptionNumTv") != null) {
            patientNumTv.setText(SPUtils.getSharedStringData(getActivity(), "prescriptionNumTv"));
        }
        if (SPUtils.getSharedStringData(getActivity(), "EVALUATIONNUMTV") != null) {
            evaluationNumTv.setText(SPUtils.getSharedStringData(getActivity(), "EVALUATIONNUMTV"));
        }
        if (SPUtils.getSharedStringData(getActivity(), "PRESCRIPTIONNUMTV") != null) {
            prescriptionNumTv.setText(SPUtils.getSharedStringData(getActivity(), "PRESCRIPTIONNUMTV"));
        }
    }

    /**
     * Shows WenXinTiShiDialog only when the installed version code equals 152 and the id saved
     * under "wxts" differs from the current doctor's id. It then saves that id, so the same doctor
     * sees the dialog once.
     */
    private void wenxintishi(String id) {
        int versionCode = ApkUtils.getVersionCode(MyApplication.getContext());
        LogUtils.i("versionCode: " + versionCode);
        if (152 == versionCode) {
            String wxid = SPUtils.getSharedStringData(getActivity(), "wxts");
            final String ID = SPUtils.getSharedStringData(getActivity(), "id");
            if (TextUtils.isEmpty(wxid) || !wxid.equals(ID)) {
                new WenXinTiShiDialog(getActivity()).show();
                SPUtils.setSharedStringData(getActivity(), "wxts", ID);
            }
        }
    }

    /**
     * Opens CertificationActivity with "type" set to 2 in its bundle.
     */
    private void entryRenZheng(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        startActivity(CertificationActivity.class, bundle);
    }


    /**
     * Shared header click handler. Most cases check network first. When offline they open
     * NoNetActivity with a "toActivity" extra naming the intended screen. Features tied to
     * certification open only for type "1". Otherwise isOn "0" shows the account-disabled dialog,
     * and other states show a review dialog, a certification dialog or a certification web page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hospital_bianjigonggao://编辑公告
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Hospital_Notice_Activity");
                    startActivity(intent);
                    return;
                }
                // Certified doctors edit the notice. Type "0" (in review) gets showDialog1 and "2"
                // (failed) gets showDialog2, while "-1" and "3" fall through with no action.
                if ("1".equals(type)) {
                    startActivity(new Intent(getContext(), Hospital_Notice_Activity.class));
                } else {
                    if (!"0".equals(isOn)) {
                        if ("0".equals(type)) {
                            showDialog1();
                        } else if ("2".equals(type)) {
                            showDialog2();
                        }
                    } else {
                        showDialog3();
                    }
                }
                break;
            case R.id.hospital_chakanpinglun://查看最新评论
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Hospital_Evaluate_activity");
                    startActivity(intent);
                    return;
                }
                startActivity(new Intent(getContext(), Hospital_Evaluate_activity.class));
                break;
            // Offline, the business card still opens when YAOQINGHUANZHE is cached; only an empty
            // cache sends the doctor to NoNetActivity. Online, a cached value opens the card
            // whatever the type.
            case R.id.hospital_erweima://二维码
                MaiDian.getIntent().mai("main_invite_patient", "btn_click");
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    if (TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "YAOQINGHUANZHE"))) {
                        Intent intent = new Intent(getActivity(), NoNetActivity.class);
                        intent.putExtra("toActivity", "Business_CardActivity");
                        startActivity(intent);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "YAOQINGHUANZHE"))) {
                    startActivity(new Intent(getContext(), Business_CardActivity.class));
                } else {
                    if ("1".equals(type)) {
                        startActivity(new Intent(getContext(), Business_CardActivity.class));
                    } else {
                        // Without the cache, an uncertified but active account is sent to the
                        // invite-patients certification page instead of the card.
                        if (!"0".equals(isOn)) {
                            ZhaiWebActivity.startActivity(getContext(), "https://mobile.clinic.example/clinic/weixin/authentication/invite_patients.html", "去认证");
                        } else {
                            showDialog3();
                        }
                    }
                }
                break;
            case R.id.hospital_fuwushezhi://服务设置 医馆
                // Unlike the other cases, service settings open without a network check.
                startActivity(new Intent(getContext(), Hospital_service_set.class));
                break;
            case R.id.hospital_huanzheguanli://患者管理
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "HospitalPatientPlusActivity");
                    startActivity(intent);
                    return;
                }
                startActivity(new Intent(getContext(), HospitalPatientPlusActivity.class));
                break;
            case R.id.hospital_jiuzhenguanli://就诊管理
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Hospital_Doctor_Activity");
                    startActivity(intent);
                    return;
                }
                startActivity(new Intent(getContext(), Hospital_Doctor_Activity.class));
                break;
            case R.id.hospital_kaifangmoban://开方模板
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "chahgyongfangActivity");
                    startActivity(intent);
                    return;
                }
                Intent in = new Intent(getContext(), chahgyongfangActivity.class);
                startActivity(in);
                break;
            case R.id.hospital_mobanshezhi://模板设置
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Template_Set_Activity");
                    startActivity(intent);
                    return;
                }
                startActivity(new Intent(getContext(), Template_Set_Activity.class));
                break;
            // Shows the QR dialog built from copyBarCode.
            case R.id.hospital_tiaoxingma://条形码
                getDialog();
                break;
            case R.id.hospital_yaopinminglu:
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Hospital_Drug_Activity");
                    startActivity(intent);
                    return;
                }
                if ("1".equals(type)) {
                    startActivity(new Intent(getContext(), Hospital_Drug_Activity.class));
                } else {
                    if (!"0".equals(isOn)) {
                        new RenzhengDialog(getContext(), R.style.dialog).show();
                    } else {
                        showDialog3();
                    }
                }
                break;
            case R.id.hospital_yiyuanzuozhen:
                MaiDian.getIntent().mai("main_outcall", "btn_click");
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "Hospital_ZuoZhen_Activity");
                    startActivity(intent);
                    return;
                }
                if ("1".equals(type)) {
                    startActivity(new Intent(getContext(), Hospital_ZuoZhen_Activity.class));
                } else {
                    if (!"0".equals(isOn)) {
                        new RenzhengDialog(getContext(), R.style.dialog).show();
                    } else {
                        showDialog3();
                    }
                }
                break;
            // Tracking is recorded before the network check, so offline taps are counted too.
            case R.id.hospital_zhijiekaifang://直接开方
                MaiDian.getIntent().mai("main_prescribe", "btn_click");
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), NoNetActivity.class);
                    intent.putExtra("toActivity", "PrescribeActivity");
                    startActivity(intent);
                    return;
                }
                // doQzkfData chooses between the prescribe screen and the mode chooser.
                if ("1".equals(type)) {
                    doQzkfData();
                } else {
                    if (!"0".equals(isOn)) {
                        ZhaiWebActivity.startActivity(getContext(), "https://mobile.clinic.example/clinic/weixin/authentication/kaifang.html", "去认证");
                    } else {
                        showDialog3();
                    }
                }
                break;
            case R.id.tv_clear_list://清除消息列表
                startActivity(ClearMessageListSettingActivity.class);
                break;
        }
    }

    /**
     * Consumes a one-shot hand-off left in SPUtils. fromType and phoneNum are read and cleared at
     * once, so the next tap starts fresh. fromType "1" with a phone number opens PrescribeActivity
     * pre-filled with that number, and "2" opens it empty. Anything else, including "1" without a
     * number, opens PrescribeModeActivity. parseInt only ever sees "1" or "2", so it cannot throw
     * here.
     */
    private void doQzkfData() {
        String fromeType = SPUtils.getSharedStringData(getContext(), "fromType");
        String phoneNunber = SPUtils.getSharedStringData(getContext(), "phoneNum");
        SPUtils.setSharedStringData(getContext(), "fromType", "");
        SPUtils.setSharedStringData(getContext(), "phoneNum", "");
        if (("1").equalsIgnoreCase(fromeType) && !TextUtils.isEmpty(phoneNunber)) {
            PrescribeActivity.startActivityFromZJ(getContext(), Integer.parseInt(fromeType),
                    "", "", "", "", "", phoneNunber);
        } else if (("2").equalsIgnoreCase(fromeType)) {
            PrescribeActivity.startActivityFromZJ(getContext(), Integer.parseInt(fromeType),
                    "", "", "", "", "", "");
        } else {
            startActivity(PrescribeModeActivity.class);
        }
    }

    /**
     * Entry point for pull-to-refresh and for a regained network. It re-requests the IM signature,
     * product cache, patient list, unread and pharmacist counters, header counts, banner and
     * doctor record. The presenter is rebuilt only after IM login has succeeded. The spinner is
     * cleared in getPatientsData's onFinish, by this call or by the request already in flight.
     */
    @Override
    public void onRefresh() {
        getIMLoginData();
        allHealthProducts();
        getPatientsData();
        requestSendUnRead();
        requestPtys();
        getCfHzPj();
        getBannerData();
        if (imLogined) {
            initTim();
            if (adapter != null && conversationList != null) {
                refresh();
            }
        }
        getRenZhengData();
    }

    /**
     * 设置下拉刷新进度条
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the layout's message queue, so it also works before the
        // view has been laid out. A null mSwipeRefreshLayout throws inside the try and is only
        // logged.
        try {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the server for the latest Android build for the installed version name. It prompts only
     * when the returned versionCode is higher than the installed one; equal or lower codes and
     * null data show nothing. Like every request here, it sends both the signature map from
     * ParamsSignUtils and the raw params, and is tagged with this fragment.
     */
    private void getVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("port", "1");
        params.put("phoneType", "1");
        params.put("version", ApkUtils.getVersionName(getContext()));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<UpdateBean>>post("https://mobile.clinic.example/clinic/app/queryAppByLast.action")
                .params(paramsSign);
        request.params(params);
        request
                .tag(this)
                .execute(new JsonCallback<BaseResponse<UpdateBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<UpdateBean>> response) {
                        if (response.body().data != null) {
                            updateBean = response.body().data;
                            if (updateBean != null) {
                                if (updateBean.getVersionCode() > ApkUtils.getVersionCode(getActivity())) {
                                    String updataApk = updateBean.getSrc();
                                    showUpdataDialog(updataApk);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loads the header counters. Unread patient and unread review counts feed setTotalUnreadNum
     * and their badges, which cap at "999+": 1200 shows "999+", 15 shows "15", and 0 hides the
     * badge. Patient, review and prescription totals are shown and also cached for initNoWeb.
     */
    private void getCfHzPj() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<IndexCountBean>>post("https://mobile.clinic.example/clinic/appDoctor/queryIndexCount135.action")
                .params(paramsSign);
        request.params(params);
        request
                .tag(this)
                .execute(new JsonCallback<BaseResponse<IndexCountBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<IndexCountBean>> response) {
                        if (response.body().data != null) {
                            IndexCountBean bean = response.body().data;
                            if (bean != null) {
                                // Stored before setTotalUnreadNum so the tab badge includes the
                                // new counts.
                                unreadPatientCount = bean.getNoreadCount();
                                unreadPingjiaCount = bean.getNoreadEvaCount();
                                setTotalUnreadNum();
                                String count;
                                if (tv_unread_patient_count != null) {
                                    if (bean.getNoreadCount() > 0) {
                                        if (bean.getNoreadCount() > 999) {
                                            count = "999+";
                                        } else {
                                            count = bean.getNoreadCount() + "";
                                        }
                                        tv_unread_patient_count.setText(count);
                                        tv_unread_patient_count.setVisibility(View.VISIBLE);
                                    } else
                                        tv_unread_patient_count.setVisibility(View.GONE);
                                }


                                if (bean.getNoreadEvaCount() > 0) {
                                    if (bean.getNoreadEvaCount() > 999) {
                                        count = "999+";
                                    } else {
                                        count = bean.getNoreadEvaCount() + "";
                                    }
                                    tv_unread_pingjia_count.setText(count);
                                    tv_unread_pingjia_count.setVisibility(View.VISIBLE);
                                } else {
                                    tv_unread_pingjia_count.setVisibility(View.GONE);
                                }


                                if (patientNumTv != null) {
                                    // Cached under "prescriptionNumTv" although it is the patient
                                    // count; initNoWeb reads that key back into patientNumTv.
                                    SPUtils.setSharedStringData(getActivity(), "prescriptionNumTv", bean.getPatientCount());
                                    patientNumTv.setText(bean.getPatientCount() + "");
                                }
                                if (evaluationNumTv != null) {
                                    SPUtils.setSharedStringData(getActivity(), "EVALUATIONNUMTV", bean.getEvaCount());
                                    evaluationNumTv.setText(bean.getEvaCount() + "");
                                }
                                if (prescriptionNumTv != null) {
                                    SPUtils.setSharedStringData(getActivity(), "PRESCRIPTIONNUMTV", bean.getCfCount());
                                    prescriptionNumTv.setText(bean.getCfCount() + "");
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Only posts whose message is "1" act, refreshing the two message-count requests; other
     * messages are ignored. Delivery is on the main thread, which the view updates in those
     * callbacks need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean messageEvent) {
        if ("1".equals(messageEvent.getMessage())){
            requestSendUnRead();
            requestPtys();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkChangeReceiver != null) {
            MyApplication.getContext().unregisterReceiver(networkChangeReceiver);
        }
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Base-class hook that works against rootView. It wires the offline banner to WangLuoBuKeYong,
     * caches the app settings, and limits the invite-doctor button to type "1", with a
     * certification dialog for everyone else.
     */
    @Override
    public void initView() {
        mNetState = (LinearLayout) rootView.findViewById(R.id.net_state);
        mNetState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity(), WangLuoBuKeYong.class);
                startActivity(intent1);
            }
        });
        queryInfirmaryAppSet();
        iv_invite_doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUitl.showCenter("网络拥堵，请稍后再试");
                    return;
                }
                if ("1".equals(type)) {
                    InviteDoctorActivity.startActivity(getContext());
                } else {
                    new RenzhengDialog(getContext(), R.style.dialog).show();
                }
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.hospital_refresh);
    }

    /**
     * 平台通知
     */
    private void pingtai_tongzhi() {
        String id = "";
        if (mIMPatientList == null) {
            return;
        }
        for (int i = 0; i < mIMPatientList.size(); i++) {
            if (mIMPatientList.get(i).getType().equalsIgnoreCase("1")) {
                id = mIMPatientList.get(i).getPatientId();
                break;
            }
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            intent.putExtra("toActivity", "PlatformAssistantMessageActivity");
            intent.putExtra("doctorId", doctorId);
            intent.putExtra("patientId", id);
            startActivity(intent);
            return;
        }
        if ("1".equals(type)) {
            PlatformAssistantMessageActivity.startActivity(getContext(), id);
        } else {
            new RenzhengDialog(getContext(), R.style.dialog).show();
        }
    }

    /**
     * 初始化recycleview
     */
    private void initRecycleView() {
        if (listview != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            listview.setLayoutManager(linearLayoutManager);
            adapter = new RecycHospitalNewAdapter(R.layout.item_right_menu, new ArrayList<Conversation>());
            adapter.setmItemTouchListener(this);
            adapter.addHeaderView(heardView);
            listview.setAdapter(adapter);
            String json = SPUtils.getSharedStringData(mContext, SPUtils.getSharedStringData(mContext, "id") + "1");

            // The spinner is switched off here, so only a user pull shows it until getPatientsData
            // finishes.
            mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            setRefreshing(false);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                // Deserialised beans carry no TIM conversation. initView attaches one once the
                // presenter reports conversations.
                mIMPatientList = gson.fromJson(json, new TypeToken<List<IMPatientBean>>() {
                }.getType());

                // conversationList holds the same IMPatientBean objects as mIMPatientList.
                // updateMessage and onRightMenuClick depend on this when they cast rows back to
                // IMPatientBean.
                conversationList.clear();
                conversationList.addAll(mIMPatientList);
                adapter.setNewData(conversationList);
            }
        }
    }

    /**
     * Restarts the banner and refreshes the counters, banner and doctor record each time the
     * fragment resumes. With IM logged in, it also rebuilds the presenter, adds back the message
     * listener removed in onPause, and reloads patients.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            MaiDian.getIntent().mai("main_main", "page_show");
        }
        // Given 2000 ms here, while initBanner passes 3000 ms; the most recent call sets the
        // interval.
        bannerView.startTurning(2000);

        getIMLoginData();
        requestSendUnRead();
        requestPtys();
        getCfHzPj();
        getBannerData();
        if (imLogined) {
            initTim();
            if (adapter != null && conversationList != null) {
                getPatientsData();
                refresh();
            }
        }
        getRenZhengData();
    }

    /**
     * Stops listening for TIM messages while paused. onResume adds the listener back through
     * initTim when logged in.
     */
    @Override
    public void onPause() {
        super.onPause();
        removeTimListener();
        getIMLoginData();
    }

    /**
     * Loads the two review states, caches them and redraws with selectVis, which is called even
     * when data is null. For an uncertified doctor (docIsOn "-1") whose record has a non-zero
     * agreeRemindState, it opens certification automatically once per stored flag. It runs from
     * getRenZhengData's onFinish, so tokenBean comes from that round or an earlier one.
     */
    private void getDocType() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<DoctorTypeBean>>post("https://mobile.clinic.example/clinic/appDoctor/queryDoctorApplyData.action")
                .params(paramsSign);
        request.params(params);
        request.tag(this)
                .execute(new DialogCallback<BaseResponse<DoctorTypeBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                        final DoctorTypeBean doctorTypeBean = response.body().data;
                        if (doctorTypeBean != null) {
                            basicIsOn = doctorTypeBean.getBasicIsOn();
                            picIsOn = doctorTypeBean.getPicIsOn();
                            // This local type shadows the field. It only drives the automatic
                            // opening below and leaves the field and selectVis untouched.
                            String type = doctorTypeBean.getDocIsOn();
                            SPUtils.setSharedStringData(mContext, "basic_is_on", basicIsOn);
                            SPUtils.setSharedStringData(mContext, "pic_is_on", picIsOn);
                            String isEntryCertification = SPUtils.getSharedStringData(mContext, "is_entry_certification");
                            if ("-1".equals(type) && TextUtils.isEmpty(isEntryCertification)
                                    && tokenBean != null && tokenBean.getAgreeRemindState() != 0) {
                                // Storing "jump" makes every later response skip the automatic
                                // opening, across restarts, while the preference survives.
                                SPUtils.setSharedStringData(mContext, "is_entry_certification", "jump");
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1);
                                startActivity(CertificationActivity.class, bundle);
                            }
                        }
                        selectVis();
                    }
                });
    }

    /**
     * 查询应用设置并缓存到本地
     */
    private void queryInfirmaryAppSet() {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<QueryYztAppSetBean>>post("https://mobile.clinic.example/clinic/app/queryYztAppSet.action")
                .params(paramsSign);
        request.params(params);
        request.tag(this)
                .execute(new JsonCallback<BaseResponse<QueryYztAppSetBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryYztAppSetBean>> response) {
                        if (response.body().respCode == 1001) {
                            if (response.body().data != null) {
                                QueryYztAppSetBean queryYztAppSetBean = response.body().data;
                                String json = GsonUtils.toJson(queryYztAppSetBean);
                                SPUtils.setSharedStringData(MyApplication.getContext(), "QueryYztAppSetBean", json);

                            }
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MaiDian.getIntent().mai("main_main", "page_show");
            //更新右下角消息数
            getIMLoginData();
            getPatientsData();
            requestSendUnRead();
            requestPtys();
            getCfHzPj();
            if (imLogined) {
                initTim();
                if (adapter != null && conversationList != null) {
                    refresh();
                }
            }
            getRenZhengData();
        }
    }

    /**
     * Fetches the doctor record and spreads it into fields and prefs. That covers the switch state
     * (isAccpetAsk 1 means on), type and isOn for feature gating, the QR URL, and cached names and
     * ids. The first time a record has agreeRemindState 0, it starts LouLianActivity. Its onFinish
     * always chains getDocType, whether the request succeeded or failed.
     */
    public void getRenZhengData() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<BusinessCardBean>>post("https://mobile.clinic.example/clinic/appDoctor/queryOneDoctor.action")
                .params(paramsSign);
        request.params(params);
        request.tag(this)
                .execute(new JsonCallback<BaseResponse<BusinessCardBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<BusinessCardBean>> response) {
                        tokenBean = response.body().data;
                        if (tokenBean == null) {
                            return;
                        }
                        if (tokenBean.getAgreeRemindState() == 0 && dialog == null) {
                            dialog = new WenXinTiShiDialog(getActivity());
                            startActivity(LouLianActivity.class);
                        }
                        SPUtils.setSharedStringData(mContext, "SpData.ZHU_LI_ID", tokenBean.getDocName());
                        if (tokenBean != null) {
                            if ("1".equals(tokenBean.getServiceTips())) {
                                new RztgDialog(getActivity()).show();
                            }
                            SPUtils.setSharedStringData(mContext, "zhuli_id", tokenBean.getPid());
                            isServer = tokenBean.getIsOpenServer();
                            type = tokenBean.getType() + "";
                            // Cached as "renzhengtype" for banner(), which filters banners by it.
                            SPUtils.setSharedIntData(getActivity(), "renzhengtype", tokenBean.getType());
                            copyBarCode = tokenBean.getCfQrCodeUrl();
                            isAccpetAsk = tokenBean.getIsAccpetAsk();
                            if (isAccpetAsk == 1) {
                                SPUtils.setSharedBooleanData(getActivity(), "JIEDANKAIGUAN_ON", true);
                                hospitalIsorder.setBackground(getResources().getDrawable(R.drawable.kaiguan_on));
                                isopen = "1";
                            } else {
                                isopen = "2";
                                SPUtils.setSharedBooleanData(getActivity(), "JIEDANKAIGUAN_ON", false);
                                hospitalIsorder.setBackground(getResources().getDrawable(R.drawable.kaiguan_off));
                            }
                            SPUtils.setSharedStringData(mContext, "type", tokenBean.getType() + "");
                            SPUtils.setSharedStringData(mContext, "userName", tokenBean.getDocName() + "");
                            type = tokenBean.getType() + "";
                            isOn = tokenBean.getDocIsOn();
                            SPUtils.setSharedStringData(mContext, "renZhengIsOn", isOn + "");
                            // This selectVis pass uses the basicIsOn and picIsOn already held,
                            // possibly null on first load. getDocType calls it again after
                            // refreshing them.
                            selectVis();
                            SPUtils.setSharedIntData(mContext, "typedoc", tokenBean.getType());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getDocType();
                    }
                });
    }


    /**
     * Redraws the certification area from type. "0" (in review) and "2" (failed) show the notice
     * with text picked by basicIsOn and picIsOn, and "-1" shows it for uncertified doctors. "1"
     * hides the notice, shows the order switch and makes the QR area open getDialog, and "3" hides
     * both. Pairings not listed keep the previous text. type must be non-null, since switching on
     * a null String throws NullPointerException.
     */
    private void selectVis() {
        switch (type) {
            case "0":
                isRenZheng.setVisibility(View.VISIBLE);
                hospitalJiedan.setVisibility(View.GONE);
                hospitalRenzheg2.setVisibility(View.VISIBLE);
                isRenZheng.setClickable(true);
                if ("0".equals(basicIsOn) && "0".equals(picIsOn)) {
                    hospitalRenzheg1.setText("平台审核中,点击此处查看");
                } else if ("1".equals(basicIsOn) && "0".equals(picIsOn)) {
                    hospitalRenzheg1.setText("您还没有提交认证信息,点击此处认证");
                } else if ("0".equals(basicIsOn) && "1".equals(picIsOn)) {
                    hospitalRenzheg1.setText("平台审核中,点击此处查看");
                } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {
                    hospitalRenzheg1.setText("认证信息审核未通过,点击此处重新提交认证信息");
                } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                    hospitalRenzheg1.setText("基础信息审核未通过,点击此处重新提交认证信息");
                }
                break;
            case "1":
                isRenZheng.setVisibility(View.GONE);
                hospitalJiedan.setVisibility(View.VISIBLE);
                erweimaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDialog();
                    }
                });
                break;
            case "2"://认证失败
                isRenZheng.setVisibility(View.VISIBLE);
                hospitalJiedan.setVisibility(View.GONE);
                hospitalRenzheg2.setVisibility(View.VISIBLE);
                isRenZheng.setClickable(true);
                if ("2".equals(basicIsOn) && "2".equals(picIsOn)) {
                    hospitalRenzheg1.setText("基础信息审核未通过,点击此处重新提交认证信息");
                } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {
                    hospitalRenzheg1.setText("认证信息审核未通过,点击此处重新提交认证信息");
                } else if ("1".equals(basicIsOn) && "2".equals(picIsOn)) {
                    hospitalRenzheg1.setText("认证信息审核未通过,点击此处重新提交认证信息");
                } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                    hospitalRenzheg1.setText("基础信息审核未通过,点击此处重新提交认证信息");
                } else if ("2".equals(basicIsOn) && "1".equals(picIsOn)) {
                    hospitalRenzheg1.setText("基础信息审核未通过,点击此处重新提交认证信息");
                }
                break;
            case "3":
                isRenZheng.setVisibility(View.GONE);
                hospitalJiedan.setVisibility(View.GONE);
                hospitalRenzheg2.setVisibility(View.GONE);
                break;
            case "-1":
                //未认证
                isRenZheng.setVisibility(View.VISIBLE);
                hospitalRenzheg2.setVisibility(View.VISIBLE);
                hospitalJiedan.setVisibility(View.GONE);
                if ("-1".equals(basicIsOn) && "-1".equals(picIsOn)) {
                    hospitalRenzheg1.setText("您还未认证,点击此处认证");
                } else if ("0".equals(basicIsOn) && "-1".equals(picIsOn)) {
                    hospitalRenzheg1.setText("你还没有提交认证信息，点击此处认证");
                } else if ("2".equals(basicIsOn) && "-1".equals(picIsOn)) {
                    hospitalRenzheg1.setText("基础信息审核未通过,点击此处重新提交认证信息");
                } else if ("1".equals(basicIsOn) && "-1".equals(picIsOn)) {
                    hospitalRenzheg1.setText("你还没有提交认证信息，点击此处认证");
                } else if ("-1".equals(basicIsOn) && "0".equals(picIsOn)) {
                    hospitalRenzheg1.setText("您还没有提交基础信息,点击此处认证");
                } else if ("-1".equals(basicIsOn) && "2".equals(picIsOn)) {
                    hospitalRenzheg1.setText("认证信息审核未通过,点击此处重新提交认证信息");
                } else if ("-1".equals(basicIsOn) && "1".equals(picIsOn)) {
                    hospitalRenzheg1.setText("您还没有提交基础信息,点击此处认证");
                }
                break;
        }
    }


    /**
     * Reads the same doctor endpoint as getRenZhengData into PersonalBean, updating only the
     * switch state, type and QR URL.
     */
    public void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<PersonalBean>>post("https://mobile.clinic.example/clinic/appDoctor/queryOneDoctor.action")
                .params(paramsSign);
        request.tag(this)
                .params(params)
                .execute(new JsonCallback<BaseResponse<PersonalBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PersonalBean>> response) {
                        if (response.body().data != null) {
                            PersonalBean bean = response.body().data;
                            if (bean != null) {
                                isServer = bean.getIsOpenServer();
                                type = bean.getType();
                                copyBarCode = bean.getCopyBarCode();
                                isAccpetAsk = bean.getIsAccpetAsk();
                                if (isAccpetAsk == 1) {
                                    SPUtils.setSharedBooleanData(getActivity(), "JIEDANKAIGUAN_ON", true);
                                    hospitalIsorder.setBackground(getResources().getDrawable(R.drawable.kaiguan_on));
                                    isopen = "1";
                                } else {
                                    isopen = "2";
                                    SPUtils.setSharedBooleanData(getActivity(), "JIEDANKAIGUAN_ON", false);
                                    hospitalIsorder.setBackground(getResources().getDrawable(R.drawable.kaiguan_off));
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {

    }

    /**
     * Sends only doctorId, so the server decides the new state. A result of "1" means accepting is
     * now on; anything else means off. The drawable, isopen and JIEDANKAIGUAN_ON are all set from
     * that answer, overriding the drawable set at the moment of the click. Null data leaves
     * everything as it was.
     */
    public void isorder() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<MuBan_Bean>>post("https://mobile.clinic.example/clinic/appDoctor/updateDoctorisAccpetAsk.action")
                .params(paramsSign);
        request.params(params);
        request.tag(this)
                .execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                        MuBan_Bean bean = response.body().data;
                        if (bean == null) {
                            return;
                        }
                        if (bean.getResult().equals("1")) {//开启状态
                            isopen = "1";
                            SPUtils.setSharedBooleanData(getActivity(), "JIEDANKAIGUAN_ON", true);
                            hospitalIsorder.setBackground(getResources().getDrawable(R.drawable.kaiguan_on));
                        } else {
                            isopen = "2";
                            SPUtils.setSharedBooleanData(getActivity(), "JIEDANKAIGUAN_ON", false);
                            hospitalIsorder.setBackground(getResources().getDrawable(R.drawable.kaiguan_off));
                        }
                    }
                });
    }

    /**
     * 获取图片信息数据
     */
    private void getBannerData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<List<ShoppingMainBannerBean>>>post("https://mobile.clinic.example/clinic/banner/queryBannerList.action")
                .params(paramsSign);
        request.params(params);
        request.tag(this)
                .execute(new JsonCallback<BaseResponse<List<ShoppingMainBannerBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ShoppingMainBannerBean>>> response) {
                        if (response.body().data != null) {
                            List<ShoppingMainBannerBean> data = response.body().data;
                            banner(data);
                        }
                    }
                });
    }

    /**
     * Filters by docRight using the type cached as "renzhengtype": type 1 keeps banners with
     * docRight 0 or 1, and any other type keeps 0 or 2. With docRights [0, 1, 2], a type-1 doctor
     * sees the first two banners and others see the first and third.
     */
    private void banner(List<ShoppingMainBannerBean> data) {
        List<ShoppingMainBannerBean> newData = new ArrayList<>();
        if (data != null && data.size() > 0) {
            int renzhengtype = SPUtils.getSharedIntData(getActivity(), "renzhengtype");
            if (renzhengtype == 1) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDocRight() == 0 || data.get(i).getDocRight() == 1) {
                        newData.add(data.get(i));
                    }
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDocRight() == 0 || data.get(i).getDocRight() == 2) {
                        newData.add(data.get(i));
                    }
                }
            }
            initBanner(newData);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Full-screen, cancelable dialog showing the QR image loaded from copyBarCode, with
     * err_default as the fallback image. The custom view is set after show(), once AlertDialog has
     * installed its own content, so its layout does not replace the custom one.
     */
    public void getDialog() {
        final AlertDialog dialog2 = new AlertDialog.Builder(mContext, R.style.dialog).create();
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.hospital_erweima_dialog, null);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setCancelable(true);
        dialog2.show();
        dialog2.getWindow().setContentView(view2);
        ImageView hospital_erweima = (ImageView) view2.findViewById(R.id.hospital_erweima1);
        TextView erweima_quxiao = (TextView) view2.findViewById(R.id.erweima_quxiao);
        erweima_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        ImageLoaderUtils.displayCache(mContext, hospital_erweima, copyBarCode, R.drawable.err_default);
        Window window2 = dialog2.getWindow();
        // Clearing both flags lets the dialog window take focus and the input method.
        dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }


    /**
     * 获取患者
     */

    List<IMPatientBean> mIMPatientList;
    /**
     * Guard against overlapping calls. It is set when a request starts and cleared in onFinish, so
     * calls from resume, refresh and message events while a request is in flight return at once.
     */
    private boolean getPatientsData = false;

    /**
     * On respCode 1001 with a non-empty list, refreshes the counters, caches the list under
     * doctorId + "1", hides the no-data label and asks the presenter for conversations; the
     * presenter's initView callback rebuilds the rows. An empty list clears the cache and rows and
     * shows the no-data label. Null data or another code changes nothing.
     */
    private void getPatientsData() {
        if (getPatientsData) {
            return;
        }
        getPatientsData = true;

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<List<IMPatientBean>>>post("https://mobile.clinic.example/clinic/im/queryPatients.action")
                .params(paramsSign);
        request.params(params);
        request.tag(this)
                .execute(new JsonCallback<BaseResponse<List<IMPatientBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<IMPatientBean>>> response) {
                        if (response.body().respCode == 1001) {
                            if (response.body().data != null) {
                                mIMPatientList = response.body().data;
                                if (mIMPatientList != null && mIMPatientList.size() > 0) {
                                    getCfHzPj();
                                    Gson gson = new Gson();
                                    String imListData = gson.toJson(mIMPatientList);

                                    SPUtils.setSharedStringData(mContext, doctorId + "1", imListData);
                                    if (listview != null && hospitalNoData != null && hospitalNoData.getVisibility() == View.VISIBLE) {
                                        hospitalNoData.setVisibility(View.GONE);
                                    }

                                    // Before IM login the presenter is null, so the rows keep
                                    // showing the cached list until initTim asks for
                                    // conversations.
                                    if (presenter != null) presenter.getConversation();
                                } else {
                                    SPUtils.setSharedStringData(mContext, doctorId + "1", "");
                                    conversationList.clear();
                                    refresh();
                                    if (listview != null && hospitalNoData != null && hospitalNoData.getVisibility() == View.GONE) {
                                        hospitalNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<IMPatientBean>>> response) {
                        super.onError(response);
                        // A failed load hides the no-data label instead of reporting that there
                        // are no patients.
                        if (listview != null && hospitalNoData != null && hospitalNoData.getVisibility() == View.VISIBLE)
                            hospitalNoData.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setRefreshing(false);
                        getPatientsData = false;
                    }
                });
    }

    /**
     * Signature fetches since the last successful IM login or forced offline; loginIM sets it back
     * to 0 in both cases.
     */
    private int getIMLoginDataCount;
    /**
     * Blocks overlapping signature requests. It is cleared when this request fails and when the IM
     * login fails.
     */
    private boolean isRequestingIMLoginData = false;

    /**
     * Fetches an IM signature for the stored id and passes it to loginIM. The request adds type
     * "2" when the count is even and above zero. Trace: count 0 sends no type, success makes it 1,
     * a failed login retries with 1 and no type, success makes it 2, and another failed login
     * retries with type "2".
     */
    private void getIMLoginData() {
        if (isRequestingIMLoginData) return;
        isRequestingIMLoginData = true;
        Map<String, String> params = new HashMap<>();
        if (getIMLoginDataCount % 2 == 0 && getIMLoginDataCount > 0) {
            params.put("type", "2");
        }
        params.put("identifier", SPUtils.getSharedStringData(getActivity(), "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<ImLoginBean>>post("https://mobile.clinic.example/clinic/im/querySig.action")
                .params(paramsSign);
        request.params(params);
        request.tag(this)
                .execute(new JsonCallback<BaseResponse<ImLoginBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ImLoginBean>> response) {
                        getIMLoginDataCount++;
                        ImLoginBean imLoginBean = response.body().data;
                        //返回成功
                        if (imLoginBean != null) {
                            // loginIM uses doctorId while the signature was requested for SPUtils
                            // "id"; onCreateView filled doctorId from that same preference.
                            loginIM(doctorId, imLoginBean.getSig());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ImLoginBean>> response) {
                        super.onError(response);

                        isRequestingIMLoginData = false;

                        // Even without a signature, local IM storage is prepared for doctorId;
                        // both outcomes are only logged.
                        TIMManager.getInstance().initStorage(doctorId, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                LogUtils.e("imLogin", "initStorage failed, code: " + code + "|descr: " + desc);
                            }

                            @Override
                            public void onSuccess() {
                                LogUtils.i("imLogin", "initStorage succ");
                            }
                        });
                    }
                });
    }

    /**
     * 初始化Banner
     */
    private void initBanner(final List<ShoppingMainBannerBean> banners) {
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setPages(
                new CBViewHolderCreator<LocalImageHolderView1>() {
                    @Override
                    public LocalImageHolderView1 createHolder() {
                        return new LocalImageHolderView1();
                    }
                }, banners)
                .setPageIndicator(new int[]{R.drawable.indicator_noselect, R.drawable.indicator_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerView.getCbLoopViewPager().setOffscreenPageLimit(banners.size());
        bannerView.startTurning(3000);
        if (banners.size() == 1) {
            bannerView.setManualPageable(false);
        } else {
            bannerView.setManualPageable(true);
        }
        bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUitl.showCenter("网络拥堵，请稍后再试");
                    return;
                }
                ((MainActivity) getActivity()).onBannerClickToAction(banners.get(position));
            }
        });
    }

    /**
     * Review-failed prompt: cancel dismisses, and the second button dismisses and opens
     * CertificationActivity with type 4.
     */
    private void showDialog2() {
        final NormalDialog dialog = com.cydavio.mylibrary.baseview.DialogUtils.showDialog(mContext, " ", "认证失败，是否查看认证信息？");
        dialog.btnText("取消", "查看");
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 4);
                        startActivity(CertificationActivity.class, bundle);
                    }
                });
    }

    /**
     * Account-disabled notice with a single button label. Both listeners dismiss it, and the
     * second also opens CertificationActivity with type 4.
     */
    private void showDialog3() {
        final NormalDialog dialog = com.cydavio.mylibrary.baseview.DialogUtils.showDialog(mContext, "提示", "您的账户已停用，请联系客服");
        dialog.btnText("确定");
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 4);
                        startActivity(CertificationActivity.class, bundle);
                    }
                });
    }

    /**
     * Under-review prompt: cancel dismisses, and the second button dismisses and opens
     * CertificationActivity with type 4.
     */
    private void showDialog1() {
        final NormalDialog dialog = com.cydavio.mylibrary.baseview.DialogUtils.showDialog(mContext, " ", "认证审核中，是否查看认证信息？");
        dialog.btnText("取消", "查看");
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 4);
                        startActivity(CertificationActivity.class, bundle);
                    }
                });
    }

    /**
     * Set when TIM login succeeds and never cleared in this class. onResume, onRefresh and
     * onHiddenChanged use it to decide whether to rebuild the presenter.
     */
    boolean imLogined = false;

    //登录IM
    void loginIM(String usrid, String usersig) {
        // Failure code 6208 clears local data, opens the login screen for a forced offline, and
        // resets the fetch count. Any other failure starts a new signature fetch and uploads an
        // error log when the count is 2, after the second fetch. Success resets the count, enables
        // offline push, calls getInstance on PushUtil and MessageEvent, and builds the presenter
        // through initTim.
        TIMManager.getInstance().login(usrid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.e("login failed. code: " + code + " errmsg: " + desc);
                //返回失败
                isRequestingIMLoginData = false;
                if (code == 6208) {
                    ForceOfflineActivity.forceOfflineClearData();
                    LoginActivity.startActivityForForceOffline(mContext);
                    getIMLoginDataCount = 0;
                } else {
                    getIMLoginData();
                    if (getIMLoginDataCount == 2) {
                        MyApplication.getInstance().uploadErrorLog(doctorId, code + "", desc, "首页登录im失败");
                    }
                }
            }

            @Override
            public void onSuccess() {
                //返回成功
                getIMLoginDataCount = 0;
                TIMOfflinePushSettings timOfflinePushSettings = new TIMOfflinePushSettings();
                timOfflinePushSettings.setEnabled(true);
                TIMManager.getInstance().setOfflinePushSettings(timOfflinePushSettings);
                PushUtil.getInstance();
                MessageEvent.getInstance();
                imLogined = true;
                initTim();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopTurning();
    }

    /**
     * 初始化消息体
     */
    void initTim() {
        //初始化presenter
        presenter = new ConversationPresenter(this);
        // A fresh presenter is created on every initTim call and asked for conversations straight
        // away; its results come back through initView and updateMessage. The listener added next
        // is removed in onPause.
        presenter.getConversation();
        //注册消息监听
        TIMManager.getInstance().addMessageListener(timMessageListener);
    }

    void removeTimListener() {
        TIMManager.getInstance().removeMessageListener(timMessageListener);
    }

    /**
     * On any non-empty batch, refreshes the unread and pharmacist counters and plays the default
     * notification sound once. MediaPlayer.create returns null when the sound cannot be prepared,
     * and the resulting exception is caught and only logged. Always returns false.
     */
    TIMMessageListener timMessageListener = new TIMMessageListener() {//消息监听器
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            if (msgs.size() > 0) {
                try {
                    LogUtils.e("hof", "震动++++++=+++");
                    requestSendUnRead();
                    requestPtys();
                    Uri uri = RingtoneManager.getActualDefaultRingtoneUri(MyApplication.getContext(), RingtoneManager.TYPE_NOTIFICATION);
                    MediaPlayer mMediaPlayer = MediaPlayer.create(MyApplication.getContext(), uri);
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    };

    /**
     * Adds each conversation's unread count to the patient, pharmacist and review counters, and
     * sends the sum to MainActivity's tab badge. Chats with 3 and 2 unread, plus 4 patients, 1
     * pharmacist and 0 reviews, give 10. Skipped when detached or hosted by another activity.
     */
    private void setTotalUnreadNum() {
        long num = 0;
        for (Conversation conversation : conversationList) {
            num += conversation.getUnreadNum();
        }
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMsgUnread(unreadPatientCount + num + ptysMessageCount + unreadPingjiaCount);
        }
    }

    /**
     * Rows shown by the adapter. It is filled with IMPatientBean objects, sorted in refresh, and
     * passed to the adapter by setNewData.
     */
    private List<Conversation> conversationList = new LinkedList<>();

    private int unreadPatientCount;//未读患者消息数
    private int unreadPingjiaCount;//未回复评价消息数
    private TextView tv_unread_patient_count, tv_unread_pingjia_count;

    /**
     * Presenter callback: links each patient to the TIM conversation whose peer equals its
     * patientId, then replaces the rows with every patient, including those without a
     * conversation. Ignored until mIMPatientList is loaded. The scan makes one comparison per
     * patient and conversation pair, so 20 patients and 30 conversations take 600.
     */
    @Override
    public void initView(List<TIMConversation> conversationList) {
        if (mIMPatientList != null) {
            for (IMPatientBean _bean : mIMPatientList) {
                for (TIMConversation _tim : conversationList) {
                    if (_tim.getPeer().equals(_bean.getPatientId())) {
                        _bean.setConversation(_tim);
                    }
                }
            }
            //将数据显示到界面
            this.conversationList.clear();
            this.conversationList.addAll(mIMPatientList);
            adapter.setNewData(this.conversationList);
        }
    }

    //处理消息
    @Override
    public void updateMessage(TIMMessage message) {
        //将消息在界面上进行展示
        if (message == null) {
            // A null message only redraws the rows.
            adapter.notifyDataSetChanged();
            return;
        }
        // Custom messages can change the patient list itself, so the list and all counters are
        // reloaded instead of patched.
        if (MessageFactory.getMessage(message) instanceof CustomMessage) {
            getPatientsData();
            requestSendUnRead();
            requestPtys();
            refresh();
            return;
        }
        // Messages from peers not in mIMPatientList are dropped; the lookup compares patientId
        // with the conversation's peer.
        final IMPatientBean _patientBean = getIMPatientBean(message.getConversation().getPeer());
        if (_patientBean == null) {
            return;
        }
        // Patches the matching row in place, matched by identify, with the last message and a time
        // formatted with dateFormatYMDHMS. A formatting failure is logged and the old time is
        // kept.
        boolean _isNewPatient = true;
        for (Conversation c : conversationList)
            if (_patientBean.getIdentify().equals(c.getIdentify())) {
                ((IMPatientBean) c).setLastMessage(MessageFactory.getMessage(message));
                try {
                    ((IMPatientBean) c).setLastTime(TimeUtil.formatData(TimeUtil.dateFormatYMDHMS, message.timestamp()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                _isNewPatient = false;
                break;
            }
        if (_isNewPatient) {
            //收到消息的联系人不在聊天列表中,则调用上层更新
            getPatientsData();
            requestSendUnRead();
            requestPtys();
        }
        // Re-sorts so the updated row moves to its new position, then recomputes the badge.
        refresh();
    }

    /**
     * 平台药师消息
     */
    PtysMessageBean ptysMessageBean;
    /**
     * Unread pharmacist messages, one term of setTotalUnreadNum's sum. ptysMessageBean above keeps
     * the last response for change detection.
     */
    private int ptysMessageCount;

    /**
     * Updates the pharmacist row and its count. When the response serialises to the same JSON as
     * the previous one, it returns early and leaves the views and badge alone; null data also
     * returns. A positive count sets the avatar badge, and zero or less clears it with null.
     */
    private void requestPtys() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<PtysMessageBean>>post("https://mobile.clinic.example/clinic/appDoctor/queryPharmacistCount.action")
                .params(paramsSign);
        request.params(params);
        request.tag(this)
                .execute(new JsonCallback<BaseResponse<PtysMessageBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PtysMessageBean>> response) {
                        {
                            if (ptysMessageBean != null && response.body().data != null) {
                                String unBeans = GsonUtils.toJson(ptysMessageBean);
                                String unBeans1 = GsonUtils.toJson(response.body().data);
                                if (TextUtils.equals(unBeans, unBeans1)) {
                                    return;
                                }
                            }
                            if (response.body().data == null) {
                                return;
                            }
                            ptysMessageBean = response.body().data;
                            ptysMessageCount = ptysMessageBean.getNum();
                            contentTV.setText(ptysMessageBean.getMsg());
                            timeTv.setText(TimeUtil.getCustomTiem(ptysMessageBean.getTime(), TimeUtil.dateFormatYMDHMS));
                            if (ptysMessageBean.getNum() > 0) {
                                countImageView.setNum(ptysMessageBean.getNum() + "");
                            } else {
                                countImageView.setNum(null);
                            }
                            setTotalUnreadNum();
                        }
                    }
                });
    }

    @Override
    public void updateFriendshipMessage() {
    }

    /**
     * Removes only the first row whose identify matches, then redraws. Rows with a null identify
     * are skipped.
     */
    @Override
    public void removeConversation(String identify) {
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Sorts the rows by Conversation's natural ordering, redraws when the adapter exists, and
     * recomputes the badge. getPatientsData's empty branch also calls it to clear the rows.
     */
    @Override
    public void refresh() {
        Collections.sort(conversationList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setTotalUnreadNum();
    }

    /**
     * Linear search by patientId. Returns null when no list is loaded or no patient matches.
     */
    public IMPatientBean getIMPatientBean(String id) {
        if (mIMPatientList != null) {
            for (IMPatientBean _bean : mIMPatientList) {
                if (_bean.getPatientId().equals(id)) {
                    return _bean;
                }
            }
        }
        return null;
    }


    /**
     * Builds the fixed pharmacist row and inserts it at the top of conversationLL inside the
     * header, above the adapter's rows. It keeps countImageView, contentTV and timeTv for
     * requestPtys. A tap opens PtysActivity for type "1" and a certification dialog otherwise;
     * when offline it also shows a toast first.
     */
    void ptys_init() {
        View view = LinearLayout.inflate(getActivity(), R.layout.ptys_main_item, null);
        TextView nameTV = (TextView) view.findViewById(R.id.item_main_conversation_name);
        countImageView = (CountImageView) view.findViewById(R.id.item_main_conversation_avatar);
        TextView typeTV = (TextView) view.findViewById(R.id.item_main_conversation_type);
        contentTV = (TextView) view.findViewById(R.id.item_main_conversation_last_message);
        timeTv = (TextView) view.findViewById(R.id.item_main_conversation_message_time);
        nameTV.setText("平台药师");
        typeTV.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                }
                if ("1".equals(type)) {
                    startActivity(PtysActivity.class);
                } else {
                    new RenzhengDialog(getContext(), R.style.dialog).show();
                }
            }
        });
        conversationLL.addView(view,0);
    }

    /**
     * Last response of querySendModeByUnRead, kept only to detect identical responses.
     */
    private UnBean unBean;
    /**
     * Uses the same change detection as requestPtys: identical JSON returns early, otherwise the
     * bean is stored and the tab badge recomputed.
     */
    private void requestSendUnRead() {
        //查询未读消息是否包含@
        Map<String, String> params = new HashMap<>();
        params.put("userId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<UnBean>>post("https://mobile.clinic.example/clinic/appDoctor/querySendModeByUnRead.action").params(paramsSign);
        request.params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<UnBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<UnBean>> response) {
                        if (unBean != null && response.body().data != null) {
                            String unBeans = GsonUtils.toJson(unBean);
                            String unBeans1 = GsonUtils.toJson(response.body().data);
                            if (TextUtils.equals(unBeans, unBeans1)) {
                                return;
                            }
                        }
                        if (response.body().data != null) {
                            unBean = response.body().data;
                            if (unBean != null) {
                                setTotalUnreadNum();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Swipe-menu action from the adapter. Rows are IMPatientBean objects, so the cast yields the
     * patientId to delete.
     */
    @Override
    public void onRightMenuClick(Conversation conversation) {
        String id = ((IMPatientBean) conversation).getPatientId();
        detelHuihua(id);
    }

    /**
     * Deletes the patient from the doctor's chat list on the server. On respCode 1001 the list is
     * reloaded, which rewrites the cache and the rows. Other codes leave the row in place.
     */
    private void detelHuihua(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", id);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<UnBean>>post("https://mobile.clinic.example/clinic/im/deletePatient.action")
                .params(paramsSign);
        request.params(params);
        request.tag(this)
                .execute(new JsonCallback<BaseResponse<UnBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<UnBean>> response) {
                        if (response.body().respCode == 1001) {
                            getPatientsData();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<UnBean>> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Caches the full health product list as JSON under "AllHealthProductsBean". The signature is
     * built from no params, and nothing is shown on screen.
     */
    private void allHealthProducts() {
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(null);
        PostRequest request = OkGo.<BaseResponse<List<AllHealthProductsBean>>>post("https://mobile.clinic.example/clinic/drug/allHealthProducts.action")
                .params(paramsSign);
        request.tag(this)
                .execute(new JsonCallback<BaseResponse<List<AllHealthProductsBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<AllHealthProductsBean>>> response) {
                        List<AllHealthProductsBean> allHealthProductsBeanList = response.body().data;
                        String json = GsonUtils.toJson(allHealthProductsBeanList);
                        SPUtils.setSharedStringData(mContext, "AllHealthProductsBean", json);
                    }
                });
    }

    /**
     * Handles connectivity broadcasts. With no active network, the offline banner appears after 3
     * seconds; with any network, the banner hides at once and onRefresh reloads everything. As an
     * inner class it reaches mNetState, which initView must have set.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                // The Handler binds to the thread running onReceive, which is the main thread for
                // a receiver registered without a scheduler, so the delayed task can touch the
                // view.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mNetState.setVisibility(View.VISIBLE);
                    }
                }, 3000);
            } else {
                onRefresh();
                mNetState.setVisibility(View.GONE);
            }
        }
    }

}
