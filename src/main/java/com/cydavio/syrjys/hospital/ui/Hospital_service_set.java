package com.cydavio.syrjys.hospital.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.HYSZActivity;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Service_Bean;
import com.cydavio.syrjys.hospital.widget.PickerView;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.ui.WangLuoBuKeYong;
import com.cydavio.syrjys.personal.bean.PersonalBean;
import com.cydavio.syrjys.widgets.RenzhengDialog;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.ui.KeyBords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wordpress.android.util.ToastUtils;

/**
 * 服务设置
 */

public class Hospital_service_set extends BaseActivity {
    /**
     * Order-taking button, found by id in initView rather than bound. Its selected state mirrors
     * isopen: getDatas and isorder set it from the server reply, and the cancel buttons of the
     * confirmation dialogs in initJieDanKaiGuan set it back to the current state.
     */
    private Button jiedankaiguan;
    @BindView(R.id.hospital_set_yinsi)
    TextView hospitalSetYinsi;
    /**
     * Row whose click ButterKnife routes to onViewClicked, which opens the dialog for editing
     * zhenhoumianfei; the result is shown in zhenhouzixuncishu.
     */
    @BindView(R.id.hospital_service_zhenhouzixuncishu)
    RelativeLayout hospitalServiceZhenhouzixuncishu;
    //开始结束
    @BindView(R.id.service_setkaishijieshu)
    TextView serviceSetkaishijieshu;
    @BindView(R.id.hospital_service_kaishijieshu)
    RelativeLayout hospitalServiceKaishijieshu;
    @BindView(R.id.hospital_service_xiantiaolitu)
    TextView hospitalServiceXiantiaolitu;
    //屏蔽科室
    @BindView(R.id.hospital_service_yincangkeshu)
    TextView hospitalServiceYincangkeshu;
    @BindView(R.id.hospital_service_suodinghuanzhe)
    TextView hospitalServiceSuodinghuanzhe;
    //免打扰时间
    @BindView(R.id.hospital_service_miandaraoset)
    RelativeLayout hospitalServiceMiandaraoset;
    @BindView(R.id.hospital_service_set_activity)
    LinearLayout hospitalServiceSetActivity;
    @BindView(R.id.service_xianshangguahaofei)
    TextView serviceXianshangguahaofei;
    //线上图文定价
    @BindView(R.id.service_xianshangtuwenguahaofei)
    TextView serviceXianshangtuwenguahaofei;
    @BindView(R.id.service_xianshangtuwenjiedan)
    TextView serviceXianshangtuwenjiedan;
    @BindView(R.id.service_tuwendanrishangxian)
    TextView serviceTuwendanrishangxian;
    @BindView(R.id.service_tuwenzixunfei1)
    TextView serviceTuwenzixunfei1;
    @BindView(R.id.service_dianhuashangxian)
    TextView serviceDianhuashangxian;
    @BindView(R.id.service_xianshangjiedanshu)
    TextView serviceXianshangjiedanshu;
    //通话时间
    @BindView(R.id.service_tonghuashijian)
    TextView serviceTonghuashijian;
    //咨询时间
    @BindView(R.id.service_zixunshijian)
    TextView serviceZixunshijian;
    @BindView(R.id.service_dianhuazixunfei)
    TextView serviceDianhuazixunfei;
    @BindView(R.id.zhenhouzixuncishu)
    TextView zhenhouzixuncishu;
    //隐私设置
    @BindView(R.id.service_yinsishezhi)
    CheckBox Yinsishezhi;
    @BindView(R.id.service_suodinghuanzhe)
    CheckBox Suodinghuanzhe;
    @BindView(R.id.ll_sb_lby_gt)
    RelativeLayout ll_sb_lby_gt;
    //免打扰设置
    @BindView(R.id.service_miandaraoset)
    CheckBox Miandaraoset;
    //线上图文
    @BindView(R.id.service_xiantiaolitu)
    CheckBox Xiantiaolitu;
    @BindView(R.id.service_dianhuazixun)
    CheckBox Dianhuazixun;
    //图文咨询
    @BindView(R.id.service_tuwenzixun)
    CheckBox Tuwenzixun;
    //线上电话
    @BindView(R.id.service_xiantiaolidianhua)
    CheckBox Xiantiaolidianhua;
    @BindView(R.id.service_videofuzhen)
    CheckBox Videofuzhen;
    //隐藏科室
    @BindView(R.id.service_yincangkeshu)
    CheckBox Yincangkeshu;
    @BindView(R.id.service_hidebingcheng)
    CheckBox Hidebingcheng;
    @BindView(R.id.service_hidezhenhou)
    CheckBox Hidezhenhou;
    @BindView(R.id.service_hideyongyao)
    CheckBox Hideyongyao;
    @BindView(R.id.service_hidefuzhen)
    CheckBox Hidefuzhen;
    /**
     * Found from R.id.zhenhouzixuncishu3 in initView; setData writes the review status of the
     * welcome content here, with codes 2 and 3 getting their own text and colour.
     */
    private TextView welcomeContentStatus;
    @BindView(R.id.c)
    TextView freeClinicStatus;


    /**
     * Rows shown while a service has never been configured, that is while its price in the server
     * data is null. setData and the first-time dialogs swap each for the matching rl_* row once a
     * price exists. They are found in onClick(), so onClick() has to run before setData touches
     * them.
     */
    private RelativeLayout rl_first_tuwentiaoli, rl_first_dianhuatiaoli, rl_first_tuwenzixun, rl_first_dianhuazixun, rl_first_videofuzhne;

    /**
     * Buttons inside the rl_first_* rows; tapping one opens the first-time ServiceSetDialog for
     * that service, after the network and renzhengtype checks in onClick().
     */
    private ImageView cb_first_tuwentiaoli, cb_first_dianhuatiaoli, cb_first_tuwenzixun, cb_first_dianhuazixun, cb_first_videofuzhen;

    /**
     * Collapsible example panels, found in onClick(); each mShili label flips one of them between
     * VISIBLE and GONE.
     */
    private RelativeLayout mLayoutShili4;
    private RelativeLayout mLayoutShili1;
    private RelativeLayout mLayoutShili2;
    private RelativeLayout mLayoutShili21;
    private RelativeLayout mLayoutShili3;
    private RelativeLayout mLayoutShili33;
    private RelativeLayout mLayoutShili5;
    private RelativeLayout mLayoutShili6;

    /**
     * Labels that open and close the example panels, plus mFuwushuoming, which opens the service
     * instruction web page; all get their click handlers in onClick().
     */
    private TextView mShili1;
    private TextView mShili2;
    private TextView mShili3;
    private TextView mShili33;
    private TextView mShili4;
    private TextView mShili5;
    private TextView mShili6;
    private TextView mFuwushuoming;
    /**
     * Offline banner. WifiBroadcastReceiver makes it visible three seconds after a broadcast with
     * no active network and hides it on a broadcast with one; tapping it opens WangLuoBuKeYong.
     */
    private LinearLayout mNetState;

    /**
     * Labels showing orders left today for each service, computed as daily limit minus today's
     * count, e.g. a limit of 10 with 3 taken shows 7. setData fills them from server data and the
     * setup methods recompute them after a limit changes.
     */
    private TextView tvTuwentiaolishengyucishu;
    private TextView tvDianhuatiaolishengyucishu;
    private TextView tvTuwenzixunshengyucishu;
    private TextView tvDianhuazixunshengyucishu;
    private TextView tv_videofuzhenshengyucishu;

    private TextView miandarao_text;


    /**
     * Rows shown once a service is configured; tapping one opens ServiceSetDialog prefilled from
     * the stored string fields so the current price, limit and time can be edited.
     */
    private RelativeLayout rl_tuwentiaoli, rl_dianhuatiaoli, rl_tuwenzixun, rl_dianhuazixun, rl_videofuzhen;

    private TextView tvdianhuatiaolishengyucishu;
    private TextView tvdianhuazixunshengyucishu;


    /**
     * Created and registered in initView, unregistered in onDestroy; the null check there covers a
     * destroy before initView has registered it.
     */
    private WifiBroadcastReceiver networkChangeReceiver;

    /**
     * Dividers beside the example panels; a panel's divider is hidden while the panel is open and
     * shown again when it closes. view_line5 is also switched by setData according to isLock.
     */
    private View view_line1, view_line2, view_line3, view_line4, view_line5, view_line6, view_line7, view_line8;

    /**
     * Dividers next to the first-time rows; the code in this class only ever sets them to GONE.
     */
    private View view_line_one;
    private View view_line_two;
    private View view_line_three;
    private View view_line_four;
    private View view_line_five;


    boolean ishospitalSetYinsi = true;

    /**
     * Set to true when the server reports isLockPatient 1; setData reads it right after to decide
     * whether ll_sb_lby_gt and view_line5 are visible.
     */
    private boolean isLock = false;
    /**
     * -1 until setData stores the server's openFreeClinic value; the free clinic click handler in
     * initView treats 1 as running and any other value as not running.
     */
    private int freeClinicOpen = -1;

    /**
     * Read from the "id" shared preference at the start of initView; every request in this class
     * posts it as doctorId, so it has to be set before the first request.
     */
    private String doctorId;

    @BindView(R.id.service_videoshangxian)
    TextView serviceVideoshangxian;
    @BindView(R.id.service_videofuzhenfei)
    TextView serviceVideofuzhenfei;


    @Override
    public int getLayoutId() {
        return R.layout.hospital_service_set_activity;
    }

    @BindView(R.id.hospital_service_set_title)
    NormalTitleBar hospitalServiceSetTitle;

    @Override
    public void initView() {
        // doctorId is read before getDatas because that request posts it.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        // Starts the order-taking lookup; the reply arrives later, so isopen and the button state
        // stay unset until then.
        getDatas();
        hospitalServiceSetTitle.setTitleText("服务设置");
        // A click anywhere on the title bar closes the screen.
        hospitalServiceSetTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These views are looked up here rather than bound by ButterKnife; setData and the
        // listeners use them, so they must exist before any of those run.
        jiedankaiguan = (Button) findViewById(R.id.jiedankaiguan);
        welcomeContentStatus = (TextView) findViewById(R.id.zhenhouzixuncishu3);


        rl_tuwentiaoli = (RelativeLayout) findViewById(R.id.rl_tuwentiaoli);
        rl_dianhuatiaoli = (RelativeLayout) findViewById(R.id.rl_dianhuatiaoli);

        rl_tuwenzixun = (RelativeLayout) findViewById(R.id.rl_tuwenzixun);
        rl_dianhuazixun = (RelativeLayout) findViewById(R.id.rl_dianhuazixun);

        rl_videofuzhen = (RelativeLayout) findViewById(R.id.rl_videofuzhen);


        mShili1 = (TextView) findViewById(R.id.shili1);
        view_line1 = (View) findViewById(R.id.view_line1);
        view_line2 = (View) findViewById(R.id.view_line2);
        view_line3 = (View) findViewById(R.id.view_line3);
        view_line4 = (View) findViewById(R.id.view_line4);
        view_line5 = (View) findViewById(R.id.view_line5);
        view_line6 = (View) findViewById(R.id.view_line6);
        view_line7 = (View) findViewById(R.id.view_line7);
        view_line8 = (View) findViewById(R.id.view_line8);

        view_line_one = (View) findViewById(R.id.view_line_one);
        view_line_two = (View) findViewById(R.id.view_line_two);
        view_line_three = (View) findViewById(R.id.view_line_three);
        view_line_four = (View) findViewById(R.id.view_line_four);
        view_line_five = (View) findViewById(R.id.view_line_five);

        miandarao_text = (TextView) findViewById(R.id.miandarao_text);

        mShili2 = (TextView) findViewById(R.id.shili2);
        mShili3 = (TextView) findViewById(R.id.shili3);
        mShili33 = (TextView) findViewById(R.id.shili33);
        mShili4 = (TextView) findViewById(R.id.shili4);
        mShili5 = (TextView) findViewById(R.id.shili5);
        mShili6 = (TextView) findViewById(R.id.shili6);
        mFuwushuoming = (TextView) findViewById(R.id.fuwushuoming);

        mNetState = (LinearLayout) findViewById(R.id.net_state);


        // The banner made visible by WifiBroadcastReceiver opens the network help screen when
        // tapped.
        mNetState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Hospital_service_set.this, WangLuoBuKeYong.class);
                startActivity(intent);
            }
        });


        //每天剩余次数
        tvTuwentiaolishengyucishu = (TextView) findViewById(R.id.tv_tuwentiaolishengyucishu);
        tvDianhuatiaolishengyucishu = (TextView) findViewById(R.id.tv_dianhuatiaolishengyucishu);
        tvTuwenzixunshengyucishu = (TextView) findViewById(R.id.tv_tuwenzixunshengyucishu);
        tvDianhuazixunshengyucishu = (TextView) findViewById(R.id.tv_dianhuazixunshengyucishu);
        tv_videofuzhenshengyucishu = (TextView) findViewById(R.id.tv_videofuzhenshengyucishu);


        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        // Only CONNECTIVITY_ACTION is filtered; despite its name, WifiBroadcastReceiver reacts to
        // any active network, not just Wi-Fi.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new WifiBroadcastReceiver();
        //注册监听
        registerReceiver(networkChangeReceiver, intentFilter);

        // Finds the first-time rows, their buttons and the example panels, then attaches the
        // remaining listeners; setData uses those rows, so this call has to come before any
        // setData call.
        onClick();

        // The free clinic page opens only when the clinic is already running or the Xiantiaolitu
        // switch is on. "kskhsa" carries the full price, and "xxx" carries whether the clinic is
        // running.
        findViewById(R.id.cc).setOnClickListener(v -> {
            if (freeClinicOpen != 1 && !Xiantiaolitu.isChecked()) {
                ToastUtils.showToast(mContext, "开通图文调理服务后，才可开启义诊活动");
                return;
            }
            Intent intent = new Intent(Hospital_service_set.this, YzfwActivity.class);
            intent.putExtra("kskhsa", twGhMoney);
            intent.putExtra("xxx", freeClinicOpen == 1);
            startActivity(intent);
        });
        // A click listener rather than a check listener, so setChecked from setData or videoFuZhen
        // does not trigger it; a tap copies the new checked state into Videofuzhens as "1" or "0"
        // and posts the full record through setService.
        Videofuzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Videofuzhen.isChecked()) {
                    Videofuzhens = "1";
                } else {
                    Videofuzhens = "0";
                }
                setService();
            }
        });


    }

    private boolean flag = true;
    private boolean flag1 = false;
    /**
     * Hour and minute text of the do-not-disturb start (Start1:End1) and end (Start2:End2).
     * getTimes fills them by splitting StartTime and EndTime, the pickers overwrite them on
     * selection, and the confirm button joins them back, e.g. Start1 "22" and End1 "30" give
     * "22:30".
     */
    String Start1 = "";
    String End1 = "";
    String Start2 = "";
    String End2 = "";

    /**
     * Attaches the order-taking handler; initData calls it. A tap needs a network, then shows a
     * confirmation chosen by isopen. Of the two dialog listeners, only the second calls isorder,
     * so the button's final state comes from the server reply; the first just restores the
     * selected state matching isopen, false while not taking orders and true while taking them.
     */
    private void initJieDanKaiGuan() {
        jiedankaiguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    // isopen is "1" while taking orders and "2" while not. It stays null until
                    // getDatas or isorder has returned, and a tap before then does nothing.
                    if ("2".equals(isopen)) {
                        final NormalDialog dialog = DialogUtils.showDialog(mContext, "  ", "您将开启医馆服务，请及时处理收到的患者调理/咨询请求");
                        dialog.btnTextColor(Color.BLACK, Color.RED);


                        // The first listener resets the button to not selected and hides the
                        // dialog; the second starts isorder, whose reply sets isopen to the new
                        // state.
                        dialog.setOnBtnClickL(
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        jiedankaiguan.setSelected(false);
                                        dialog.hide();
                                    }
                                },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        isorder();
                                        dialog.hide();
                                    }
                                });
                    } else if ("1".equals(isopen)) {
                        // Shown while taking orders; confirming calls isorder, and cancelling sets
                        // the button back to selected.
                        final NormalDialog dialog = DialogUtils.showDialog(mContext, "  ", "关闭医馆服务，您将不再接受新线上复诊及线上咨询，请及时处理进行中的线上服务。");
                        dialog.btnTextColor(Color.BLACK, Color.RED);
                        dialog.btnTextColor(Color.parseColor("#333333"), Color.parseColor("#985D3E"));
                        dialog.btnText("取消", "确定关闭");
                        dialog.setOnBtnClickL(
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.hide();
                                        jiedankaiguan.setSelected(true);
                                    }
                                },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        isorder();
                                        dialog.hide();
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Written only by getDatas and isorder from server replies; initJieDanKaiGuan reads it to pick
     * the dialog.
     */
    private String isopen;

    /**
     * Posts only doctorId to HOSPITAL_HOME_ISOTHE, so the request carries no desired state and the
     * reply decides it. A result of "1" records taking orders and anything else records not
     * taking, in isopen ("1" or "2"), in the JIEDANKAIGUAN_ON preference and in the button's
     * selected state.
     */
    public void isorder() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.HOSPITAL_HOME_ISOTHE)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                        // The result string is compared to "1"; any other value, such as "0",
                        // falls to the not-taking branch.
                        if (response.body().data.getResult().equals("1")) {
                            isopen = "1";
                            SPUtils.setSharedBooleanData(mContext, "JIEDANKAIGUAN_ON", true);
                            jiedankaiguan.setSelected(true);
                        } else {
                            isopen = "2";
                            SPUtils.setSharedBooleanData(mContext, "JIEDANKAIGUAN_ON", false);
                            jiedankaiguan.setSelected(false);
                        }
                    }
                });
    }

    /**
     * Copied from the personal data by getDatas; of the two, only isAccpetAsk is read, to decide
     * the order-taking state.
     */
    int isServer;
    int isAccpetAsk;

    /**
     * Posts doctorId to QUERY_PERSONAL and derives the order-taking state from isAccpetAsk: 1
     * means taking orders (isopen "1"), any other value means not (isopen "2"). It runs once from
     * initView and again after each successful setService, so the button follows the server after
     * every save. A reply with null data changes nothing.
     */
    public void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<PersonalBean>>post(AppConstant.URL.QUERY_PERSONAL)
                .params(paramsSign)
                .tag(this)
                .params(map)
                .execute(new JsonCallback<BaseResponse<PersonalBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PersonalBean>> response) {
                        if (response.body().data != null) {
                            PersonalBean data = response.body().data;
                            if (data != null) {
                                // The same three places as in isorder are updated together:
                                // isopen, the JIEDANKAIGUAN_ON preference and the button.
                                isServer = data.getIsOpenServer();
                                isAccpetAsk = data.getIsAccpetAsk();
                                if (isAccpetAsk == 1) {
                                    SPUtils.setSharedBooleanData(mContext, "JIEDANKAIGUAN_ON", true);
                                    jiedankaiguan.setSelected(true);
                                    isopen = "1";
                                } else {
                                    isopen = "2";
                                    SPUtils.setSharedBooleanData(mContext, "JIEDANKAIGUAN_ON", false);
                                    jiedankaiguan.setSelected(false);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initviews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkChangeReceiver != null) {
            //注销广播
            unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    public void initData() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // The cache key is the same one initviews writes after each successful load, so it
            // holds the last settings received from the server.
            String s = SPUtils.getSharedStringData(mContext, "SERVICRSET");
            if (!TextUtils.isEmpty(s)) {
                Hospital_Service_Bean data = GsonUtils.parseData(s, Hospital_Service_Bean.class);
                setData(data);
            }
        }
        initJieDanKaiGuan();
    }

    /**
     * Full first-visit picture-text price as a double, set by setData and handed unrounded to the
     * free clinic page; stays 0 until setData sees a price.
     */
    private double twGhMoney;

    /**
     * Posts doctorId to HOSPITAL_SERVICE_SET and on success caches the data as JSON under
     * SERVICRSET before calling setData, so a later offline start can show the last settings. It
     * is called from onResume, from WifiBroadcastReceiver when a network is active and from
     * setService's error path. An error reply is ignored and the views stay as they are.
     */
    public void initviews() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Hospital_Service_Bean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET)
                .params(paramsSign)
                .params(map)
                .execute(new DialogCallback<BaseResponse<Hospital_Service_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Service_Bean>> response) {
                        // The cache is written before setData runs, so even if drawing fails the
                        // next offline start has this snapshot.
                        Hospital_Service_Bean data = response.body().data;
                        String s = GsonUtils.toJson(data);
                        SPUtils.setSharedStringData(mContext, "SERVICRSET", s);
                        setData(data);
                    }

                    @Override
                    public void onError(Response<BaseResponse<Hospital_Service_Bean>> response) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Maps one server snapshot onto the views and onto the string fields that setService posts
     * back. Each daily limit and duration of 0 is treated as unset: its label asks for a value and
     * its field becomes "", and the enable switches refuse to turn a service on while a required
     * field is "". A null snapshot returns at once.
     */
    private void setData(Hospital_Service_Bean data) {
        if (data == null) {
            return;
        }
        // Welcome content code 2 shows the rejected text in red, 3 the reviewing text, and any
        // other value the set-up prompt, both in the brown colour.
        if (data.getWelcomeContentSet() == 2) {
            welcomeContentStatus.setText("审核未通过");
            welcomeContentStatus.setTextColor(getResourcesColor(R.color.tab_bt_bg_color_red));
        } else if (data.getWelcomeContentSet() == 3) {
            welcomeContentStatus.setText("审核中");
            welcomeContentStatus.setTextColor(getResourcesColor(R.color.color_98704a));
        } else {
            welcomeContentStatus.setText("去设置");
            welcomeContentStatus.setTextColor(getResourcesColor(R.color.color_98704a));
        }
        //义诊状态
        freeClinicOpen = data.getOpenFreeClinic();

        // Only 1 shows the running text; any other value shows the not-started text.
        if (data.getOpenFreeClinic() == 1) {
            freeClinicStatus.setText("义诊中");
        } else {
            freeClinicStatus.setText("未开启");
        }

        if (data != null) {
            // isDisturb 1 restores the window as "start-end", e.g. "22:00-07:00", and keeps
            // StartTime and EndTime so getTimes can preset its pickers; any other value marks
            // do-not-disturb off in Miandaraosets and shows the always-notify hint.
            if (data.getIsDisturb() == 1) {
                Miandaraosets = "1";
                // StartTime and EndTime change only when both bounds are present; otherwise they
                // keep whatever they held before.
                if (data.getDisturbStartTime() != null && data.getDisturbEndTime() != null) {
                    if (serviceSetkaishijieshu != null) {
                        serviceSetkaishijieshu.setText(data.getDisturbStartTime() + "-" + data.getDisturbEndTime());
                    } else {
                        miandarao_text.setText("未设置免打扰时段，消息会随时给您推送。");
                    }
                    StartTime = data.getDisturbStartTime() + "";
                    EndTime = data.getDisturbEndTime() + "";
                }
            } else {
                miandarao_text.setText("未设置免打扰时段，消息会随时给您推送。");
                Miandaraosets = "0";
            }
            if (data.getAcceptTwZxOrderCount() + "" != null) {
                serviceTuwendanrishangxian.setText(data.getAcceptTwZxOrderCount() + "单");
                todayTwZxCount = data.getTodayTwZxCount();

                // Remaining today is the daily limit minus the count already taken today, e.g. a
                // limit of 20 with 5 taken shows 15; the same formula is used for the other four
                // services below and in the setup methods.
                tvTuwenzixunshengyucishu.setText("(今日剩余" + (data.getAcceptTwZxOrderCount() - todayTwZxCount) + "次" + ")");
                tuwenzixundanrijirdanshu = data.getAcceptTwZxOrderCount() + "";
                // A limit of 0 blanks tuwenzixundanrijirdanshu, which the Tuwenzixun switch checks
                // before it allows turning the service on.
                if (data.getAcceptTwZxOrderCount() == 0) {
                    serviceTuwendanrishangxian.setText("请设置接单上限");
                    tuwenzixundanrijirdanshu = "";
                }
            }
            if (data.getAcceptPhoneZxOrderCount() + "" != null) {
                serviceDianhuashangxian.setText(data.getAcceptPhoneZxOrderCount() + "单");
                todayPhoneZxCount = data.getTodayPhoneZxCount();

                tvDianhuazixunshengyucishu.setText("(今日剩余" + (data.getAcceptPhoneZxOrderCount() - todayPhoneZxCount) + "次" + ")");
                dianhuazixundanrijiedanshangxian = data.getAcceptPhoneZxOrderCount() + "";
                if (data.getAcceptPhoneZxOrderCount() == 0) {
                    serviceDianhuashangxian.setText("请设置接单上限");
                    dianhuazixundanrijiedanshangxian = "";
                }
            }

            if (data.getPhoneGhServerTime() + "" != null) {
                serviceTonghuashijian.setText(data.getPhoneGhServerTime() + "分钟");
                dianhuatiaolitonghuashijian = data.getPhoneGhServerTime() + "";
                if (data.getPhoneGhServerTime() == 0) {
                    serviceTonghuashijian.setText("请设置时间");
                    dianhuatiaolitonghuashijian = "";
                }
            }


            // A null price means this service was never set up, so the first-time row replaces the
            // normal row.
            if (data.getFisrtTwGhMoney() != null) {
                twGhMoney = Double.valueOf(data.getFisrtTwGhMoney());
                // The cast drops the fraction for display only: a price of "9.9" shows as "9元/次",
                // while xianshangtuwenguahao keeps 9.9 for the next setService. twGhMoney keeps the
                // full value for YzfwActivity. Double.valueOf throws NumberFormatException if the
                // price text is not a number.
                int gh = (int) twGhMoney;
                serviceXianshangtuwenguahaofei.setText(gh + "元/次");
                // A whole price is stored without a decimal part, e.g. 10.0 becomes "10", so the
                // edit dialog and the next save see "10" rather than "10.0".
                xianshangtuwenguahao = twGhMoney == gh ? gh + "" : twGhMoney + "";
                rl_tuwentiaoli.setVisibility(View.VISIBLE);
                rl_first_tuwentiaoli.setVisibility(View.GONE);
                view_line_one.setVisibility(View.GONE);

            } else {
                rl_tuwentiaoli.setVisibility(View.GONE);
                view_line_one.setVisibility(View.GONE);
                rl_first_tuwentiaoli.setVisibility(View.VISIBLE);
            }

            if (data.getAcceptTwOrderCount() + "" != null) {
                int ghcs = data.getAcceptTwOrderCount();
                serviceXianshangtuwenjiedan.setText(ghcs + "单");
                todayTwGhCount = data.getTodayTwGhCount();
                tvTuwentiaolishengyucishu.setText("(今日剩余" + (data.getAcceptTwOrderCount() - todayTwGhCount) + "次" + ")");
                xiangstuwencishu = data.getAcceptTwOrderCount() + "";
                if (ghcs == 0) {
                    serviceXianshangtuwenjiedan.setText("请设置接单上限");
                    xiangstuwencishu = "";
                }

            }


            if (data.getFisrtPhoneGhMoney() != null) {
                // The same whole-number handling as for the picture-text price, except that a
                // fractional price keeps the server's own text, e.g. "30.50" stays "30.50" while
                // the label shows 30; Double.valueOf throws NumberFormatException on non-numeric
                // text.
                int phoneGhMoney = (int) Double.valueOf(data.getFisrtPhoneGhMoney()).doubleValue();
                serviceXianshangguahaofei.setText(phoneGhMoney + "元/次");
                // The comparison promotes the int to double, so "30.0" equals 30 and is stored as
                // "30".
                xiansdianhuaguahao = phoneGhMoney == Double.valueOf(data.getFisrtPhoneGhMoney()) ? phoneGhMoney + "" : data.getFisrtPhoneGhMoney();

                rl_first_dianhuatiaoli.setVisibility(View.GONE);
                view_line_two.setVisibility(View.GONE);
                rl_dianhuatiaoli.setVisibility(View.VISIBLE);

            } else {
                rl_first_dianhuatiaoli.setVisibility(View.VISIBLE);
                rl_dianhuatiaoli.setVisibility(View.GONE);
            }

            if (data.getAcceptPhoneOrderCount() + "" != null) {
                serviceXianshangjiedanshu.setText(data.getAcceptPhoneOrderCount() + "单");
                todayPhoneGhCount = data.getTodayPhoneGhCount();
                tvDianhuatiaolishengyucishu.setText("(今日剩余" + (data.getAcceptPhoneOrderCount() - todayPhoneGhCount) + "次" + ")");
                xiangsdianhuacishu = data.getAcceptPhoneOrderCount() + "";
                if (data.getAcceptPhoneOrderCount() == 0) {
                    serviceXianshangjiedanshu.setText("请设置接单上限");
                    xiangsdianhuacishu = "";
                }
            }


            if (data.getTwZxMoney() != null) {
                int twZxMoney = (int) Double.valueOf(data.getTwZxMoney()).doubleValue();
                // The label joins price and number of consultations, e.g. a price of 20 and a
                // count of 3 give "20元/3次".
                serviceTuwenzixunfei1.setText(twZxMoney + "元/" + data.getTwZxCount() + "次");
                tuwenzixunfei = twZxMoney == Double.valueOf(data.getTwZxMoney()) ? twZxMoney + "" : data.getTwZxMoney();
                kezixuncishu = data.getTwZxCount() + "";
                rl_first_tuwenzixun.setVisibility(View.GONE);
                view_line_five.setVisibility(View.GONE);
                rl_tuwenzixun.setVisibility(View.VISIBLE);
            } else {
                rl_first_tuwenzixun.setVisibility(View.VISIBLE);
                rl_tuwenzixun.setVisibility(View.GONE);
            }

            // Concatenating a null count produces the text "null", which this test turns into ""
            // so the consultation dialog opens with no count.
            if (data.getTwZxCount() + "" != null && !(data.getTwZxCount() + "").equals("null")) {
                kezixuncishu = data.getTwZxCount() + "";
            } else {
                kezixuncishu = "";
            }
            // zhenhoumianfei changes only for a positive count; a count of 0 keeps its previous
            // value, and onViewClicked falls back to 999 while it is empty.
            if (data.getTwZhZxCount() + "" != null) {
                if (data.getTwZhZxCount() > 0) {
                    zhenhouzixuncishu.setText(data.getTwZhZxCount() + "次");
                    zhenhoumianfei = data.getTwZhZxCount() + "";
                }
            }
            // zhenqianmianfei and zixunmianfeishijian have no controls on this screen; they are
            // kept so that setService posts them back unchanged.
            if (data.getTwZqZxCount() + "" != null) {
                zhenqianmianfei = data.getTwZqZxCount() + "";
            }
            if (data.getTwZxTime() != null) {
                zixunmianfeishijian = data.getTwZxTime();
            }


            if (data.getPhoneZxMoney() != null) {
                int phoneZxMoney = (int) Double.valueOf(data.getPhoneZxMoney() + "").doubleValue();
                serviceDianhuazixunfei.setText(phoneZxMoney + "元/次");
                dianhuazixunfei = phoneZxMoney == Double.valueOf(data.getPhoneZxMoney()) ? phoneZxMoney + "" : data.getPhoneZxMoney();
                rl_first_dianhuazixun.setVisibility(View.GONE);
                view_line_three.setVisibility(View.GONE);


            } else {
                rl_first_dianhuazixun.setVisibility(View.VISIBLE);
                view_line_three.setVisibility(View.GONE);

                rl_dianhuazixun.setVisibility(View.GONE);
            }
            // The phone consultation duration in minutes is held in dianhuazixuncishu; 0 blanks it
            // and asks for a time, which stops the Dianhuazixun switch from turning on.
            if (data.getPhoneZxTime() + "" != null) {
                serviceZixunshijian.setText(data.getPhoneZxTime() + "分钟");
                dianhuazixuncishu = data.getPhoneZxTime() + "";
                if (data.getPhoneZxTime() == 0) {
                    serviceZixunshijian.setText("请设置时间");
                    dianhuazixuncishu = "";
                }
            }


            // The video price gets the same handling as the other prices: label rounded down,
            // field kept whole or as the server sent it.
            if (data.getSpfzMoney() != null) {
                int sp = (int) Double.valueOf(data.getSpfzMoney()).doubleValue();

                serviceVideofuzhenfei.setText(sp + "元/次");
                spfzfei = sp == Double.valueOf(data.getSpfzMoney()) ? sp + "" : data.getSpfzMoney();
                rl_videofuzhen.setVisibility(View.VISIBLE);
                rl_first_videofuzhne.setVisibility(View.GONE);
                view_line_four.setVisibility(View.GONE);
            } else {
                rl_videofuzhen.setVisibility(View.GONE);
                rl_first_videofuzhne.setVisibility(View.VISIBLE);
            }
            if (data.getAcceptSPFZOrderCount() + "" != null) {
                int seg = data.getAcceptSPFZOrderCount();

                serviceVideoshangxian.setText(seg + "单");
                todaySPFZOrderCount = data.getTodaySPFZCount();

                tv_videofuzhenshengyucishu.setText("(今日剩余" + (data.getAcceptSPFZOrderCount() - todaySPFZOrderCount) + "次" + ")");
                videodanrijiedancishu = data.getAcceptSPFZOrderCount() + "";
                if (seg == 0) {
                    serviceVideoshangxian.setText("请设置接单上限");
                    videodanrijiedancishu = "";
                }
            }

            // isHide is copied as text here and then also drives the Yinsishezhi checkbox in the
            // switch below.
            if (data.getIsHide() + "" != null) {
                Yinsishezhis = data.getIsHide() + "";
            }
            // gesturePassword, isGesture and isSecret have no controls on this screen; they are
            // copied as text only so that setService sends them back as received.
            if (data.getGesturePassword() + "" != null) {
                yinsimima = data.getGesturePassword() + "";
            }
            if (data.getIsGesture() + "" != null) {
                shoushimima = data.getIsGesture() + "";
            }
            yinsishezhi = data.getIsSecret() + "";

            // The record id is replaced only by a non-empty value; setService posts it as "id".
            if (!TextUtils.isEmpty(data.getId())) {
                id = data.getId();
            }
            // Values other than 0 and 1 leave the checkbox as it was, while Yinsishezhis keeps the
            // raw text copied above. Yinsishezhi's listener returns early for changes that are not
            // presses, so this setChecked posts nothing.
            switch (data.getIsHide()) {
                case 0:
                    Yinsishezhis = "0";
                    Yinsishezhi.setChecked(false);
                    break;
                case 1:
                    Yinsishezhis = "1";
                    Yinsishezhi.setChecked(true);
                    break;
            }
            // A switch on a String throws NullPointerException when the value is null, so
            // hideCourse, zhzx, yyfk and fztx must be present in each snapshot. hideCourse "1"
            // checks Hidebingcheng, while for the other three "0" checks the box; the hide
            // listeners send the same encodings back through courseManageHideSet.
            switch (data.getHideCourse()) {
                case "0":
                    Hidebingcheng.setChecked(false);
                    break;
                case "1":
                    Hidebingcheng.setChecked(true);

                    break;
            }
            switch (data.getZhzx()) {
                case "0":
                    Hidezhenhou.setChecked(true);
                    break;
                case "1":
                    Hidezhenhou.setChecked(false);

                    break;
            }
            switch (data.getYyfk()) {
                case "0":
                    Hideyongyao.setChecked(true);
                    break;
                case "1":
                    Hideyongyao.setChecked(false);

                    break;
            }
            switch (data.getFztx()) {
                case "0":
                    Hidefuzhen.setChecked(true);
                    break;
                case "1":
                    Hidefuzhen.setChecked(false);

                    break;
            }
            // isLockPatient 1 also sets isLock, which the block below uses to show the
            // lock-related row.
            switch (data.getIsLockPatient()) {
                case 0:
                    Suodinghuanzhes = "0";
                    Suodinghuanzhe.setChecked(false);
                    break;
                case 1:
                    isLock = true;
                    Suodinghuanzhes = "1";
                    Suodinghuanzhe.setChecked(true);
                    break;
            }
            // ll_sb_lby_gt and view_line5 are shown together only while isLock is true; view_line5
            // is also toggled by the mShili4 example label.
            if (isLock) {
                ll_sb_lby_gt.setVisibility(View.VISIBLE);
                view_line5.setVisibility(View.VISIBLE);
            } else {
                ll_sb_lby_gt.setVisibility(View.GONE);
                view_line5.setVisibility(View.GONE);
            }

            switch (data.getIsHideGram()) {
                case 0:
                    Yincangkeshus = "0";

                    Yincangkeshu.setChecked(false);
                    break;
                case 1:
                    Yincangkeshus = "1";
                    Yincangkeshu.setChecked(true);

                    break;

            }


            // Each service switch is set from its isOnline* flag, and its value labels turn grey
            // (#999999) when off and darker when on, the same colours the check listeners apply
            // when the doctor flips the switch.
            switch (data.getIsOnlinePhoneGh()) {
                case 0:
                    Xiantiaolidianhuas = "0";
                    Xiantiaolidianhua.setChecked(false);

                    serviceXianshangguahaofei.setTextColor(Color.parseColor("#999999"));
                    serviceTonghuashijian.setTextColor(Color.parseColor("#999999"));
                    serviceXianshangjiedanshu.setTextColor(Color.parseColor("#999999"));
                    break;
                case 1:
                    Xiantiaolidianhuas = "1";
                    Xiantiaolidianhua.setChecked(true);
                    serviceXianshangguahaofei.setTextColor(Color.parseColor("#666666"));
                    serviceTonghuashijian.setTextColor(Color.parseColor("#666666"));
                    serviceXianshangjiedanshu.setTextColor(Color.parseColor("#666666"));

                    break;

            }

            switch (data.getIsOnlineTwGh()) {
                case 0:
                    Xiantiaolitus = "0";

                    Xiantiaolitu.setChecked(false);

                    serviceXianshangtuwenjiedan.setTextColor(Color.parseColor("#999999"));
                    serviceXianshangtuwenguahaofei.setTextColor(Color.parseColor("#999999"));
                    break;
                case 1:
                    Xiantiaolitus = "1";

                    Xiantiaolitu.setChecked(true);
                    serviceXianshangtuwenjiedan.setTextColor(Color.parseColor("#666666"));
                    serviceXianshangtuwenguahaofei.setTextColor(Color.parseColor("#666666"));


                    break;
            }

            switch (data.getIsOnlinePhoneZx()) {
                case 0:
                    Dianhuazixuns = "0";
                    Dianhuazixun.setChecked(false);
                    serviceDianhuashangxian.setTextColor(Color.parseColor("#999999"));
                    serviceZixunshijian.setTextColor(Color.parseColor("#999999"));
                    serviceDianhuazixunfei.setTextColor(Color.parseColor("#999999"));

                    break;
                case 1:
                    Dianhuazixuns = "1";

                    Dianhuazixun.setChecked(true);
                    serviceDianhuashangxian.setTextColor(Color.parseColor("#666666"));
                    serviceZixunshijian.setTextColor(Color.parseColor("#666666"));
                    serviceDianhuazixunfei.setTextColor(Color.parseColor("#666666"));

                    break;
            }
            switch (data.getIsOnlineTwZx()) {
                case 0:
                    Tuwenzixuns = "0";
                    Tuwenzixun.setChecked(false);
                    serviceTuwendanrishangxian.setTextColor(Color.parseColor("#999999"));
                    serviceTuwenzixunfei1.setTextColor(Color.parseColor("#999999"));


                    break;
                case 1:
                    Tuwenzixuns = "1";

                    Tuwenzixun.setChecked(true);
                    serviceTuwendanrishangxian.setTextColor(Color.parseColor("#444444"));
                    serviceTuwenzixunfei1.setTextColor(Color.parseColor("#444444"));


                    break;
            }
            switch (data.getIsOnlineSPFZ()) {
                case 0:
                    Videofuzhens = "0";

                    Videofuzhen.setChecked(false);
                    serviceVideoshangxian.setTextColor(Color.parseColor("#999999"));
                    serviceVideofuzhenfei.setTextColor(Color.parseColor("#999999"));

                    break;
                case 1:
                    Videofuzhens = "1";

                    Videofuzhen.setChecked(true);
                    serviceVideoshangxian.setTextColor(Color.parseColor("#666666"));
                    serviceVideofuzhenfei.setTextColor(Color.parseColor("#666666"));
                    break;
            }


        }
    }


    /**
     * Text forms of the flags that setService posts, mostly "0" or "1". They start as "" and are
     * filled by setData or by the matching switch; a flag still at "" is posted as an empty value.
     */
    private String Yinsishezhis = "";
    private String Suodinghuanzhes = "";
    private String Miandaraosets = "";
    private String Xiantiaolidianhuas = "";
    private String Tuwenzixuns = "";
    private String Dianhuazixuns = "";
    private String Yincangkeshus = "";
    private String Xiantiaolitus = "";

    private String Videofuzhens = "";

    /**
     * Do-not-disturb bounds as "HH:mm". setData, onActivityResult and the getTimes confirm button
     * set them, and getTimes splits them at ":" to preset its pickers.
     */
    private String StartTime = "";
    private String EndTime = "";

    /**
     * Prices, limits and durations in the text form setService posts; "" means unset, which the
     * enable switches reject. The edit dialogs are prefilled from these, and the setup methods
     * overwrite them with the dialog values.
     */
    private String xianshangtuwenguahao = "";
    private String xiangstuwencishu = "";

    private String videodanrijiedancishu = "";
    private String xiansdianhuaguahao = "";
    private String xiangsdianhuacishu = "";
    private String tuwenzixundanrijirdanshu = "";
    private String tuwenzixunfei = "";
    private String kezixuncishu = "";
    private String zhenqianmianfei = "";
    private String zhenhoumianfei = "";
    private String dianhuazixunfei = "";

    private String spfzfei = "";
    private String dianhuazixuncishu = "";
    private String zixunmianfeishijian = "";
    private String dianhuatiaolitonghuashijian = "";
    /**
     * Unlike its neighbours it starts as null instead of ""; the Dianhuazixun listener tests both,
     * and setService puts null into its map until setData or dianhuazixun sets a value.
     */
    private String dianhuazixundanrijiedanshangxian;

    /**
     * Record id from setData, posted by setService; "" until a snapshot with a non-empty id
     * arrives.
     */
    private String id = "";
    private String yinsishezhi = "";
    private String yinsimima = "";
    private String shoushimima = "";

    /**
     * Orders already taken today per service, stored by setData so the setup methods can recompute
     * the remaining count after a limit change without fetching again.
     */
    private int todayTwGhCount;
    private int todayPhoneGhCount;
    private int todayTwZxCount;
    private int todayPhoneZxCount;
    private int todaySPFZOrderCount;


    /**
     * Finds the first-time rows, their buttons and the example panels, then wires the screen's
     * click and check listeners. They share a pattern: with no network a toast appears and a
     * switch is flipped back; for the setup rows, the do-not-disturb row and the privacy, lock and
     * hide switches, a renzhengtype preference other than 1 opens RenzhengDialog and undoes a
     * switch; otherwise the stored fields change and setService or courseManageHideSet posts them.
     */
    public void onClick() {
        cb_first_tuwentiaoli = (ImageView) findViewById(R.id.cb_first_tuwentiaoli);
        cb_first_dianhuatiaoli = (ImageView) findViewById(R.id.cb_first_dianhuatiaoli);

        cb_first_tuwenzixun = (ImageView) findViewById(R.id.cb_first_tuwenzixun);
        cb_first_dianhuazixun = (ImageView) findViewById(R.id.cb_first_dianhuazixun);

        cb_first_videofuzhen = (ImageView) findViewById(R.id.cb_first_videofuzhen);

        rl_first_tuwentiaoli = (RelativeLayout) findViewById(R.id.rl_first_tuwentiaoli);
        rl_first_dianhuatiaoli = (RelativeLayout) findViewById(R.id.rl_first_dianhuatiaoli);

        rl_first_tuwenzixun = (RelativeLayout) findViewById(R.id.rl_first_tuwenzixun);
        rl_first_dianhuazixun = (RelativeLayout) findViewById(R.id.rl_first_dianhuazixun);

        rl_first_videofuzhne = (RelativeLayout) findViewById(R.id.rl_first_videofuzhne);


        mLayoutShili1 = (RelativeLayout) findViewById(R.id.layout_shili1);
        mLayoutShili2 = (RelativeLayout) findViewById(R.id.layout_shili2);
        mLayoutShili21 = (RelativeLayout) findViewById(R.id.layout_shili21);
        mLayoutShili3 = (RelativeLayout) findViewById(R.id.layout_shili3);
        mLayoutShili33 = (RelativeLayout) findViewById(R.id.layout_shili33);
        mLayoutShili4 = (RelativeLayout) findViewById(R.id.layout_shili4);
        mLayoutShili5 = (RelativeLayout) findViewById(R.id.layout_shili5);
        mLayoutShili6 = (RelativeLayout) findViewById(R.id.layout_shili6);


        // Opens the online service instruction page under WEB_IP in ZhaiWebActivity; offline it
        // only shows a toast.
        mFuwushuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    String startUrl = AppConstant.URL.WEB_IP + "weixin/guide/onlineServiceInstruction.html";
                    ZhaiWebActivity.startActivity(Hospital_service_set.this, startUrl, "");
                }
            }
        });


        // Flips the panel's visibility and then reads the new value to choose the label, arrow
        // icon and divider: opening shows the collapse text and hides view_line1, closing shows
        // the example text and view_line1.
        mShili1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    mLayoutShili1.setVisibility(mLayoutShili1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (mLayoutShili1.getVisibility() == View.VISIBLE) {
                        mShili1.setText("收起");
                        //加图标
                        Drawable drawable = getResources().getDrawable(R.drawable.fuwushezhishouqi);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to the intrinsic size first; without that the icon would have no
                        // size.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili1.setCompoundDrawables(null, null, drawable, null);
                        view_line1.setVisibility(View.GONE);
                    } else {
                        mShili1.setText("示例");
                        Drawable drawable = getResources().getDrawable(R.drawable.shezhixiajiantou);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili1.setCompoundDrawables(null, null, drawable, null);
                        view_line1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Same toggle as mShili1, pairing mLayoutShili2 with divider view_line3.
        mShili2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    mLayoutShili2.setVisibility(mLayoutShili2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (mLayoutShili2.getVisibility() == View.VISIBLE) {
                        mShili2.setText("收起");
                        //加图标
                        Drawable drawable = getResources().getDrawable(R.drawable.fuwushezhishouqi);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili2.setCompoundDrawables(null, null, drawable, null);
                        view_line3.setVisibility(View.GONE);
                    } else {
                        mShili2.setText("示例");
                        Drawable drawable = getResources().getDrawable(R.drawable.shezhixiajiantou);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili2.setCompoundDrawables(null, null, drawable, null);
                        view_line3.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Same toggle, pairing mLayoutShili3 with divider view_line2.
        mShili3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    mLayoutShili3.setVisibility(mLayoutShili3.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (mLayoutShili3.getVisibility() == View.VISIBLE) {
                        mShili3.setText("收起");
                        //加图标
                        Drawable drawable = getResources().getDrawable(R.drawable.fuwushezhishouqi);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili3.setCompoundDrawables(null, null, drawable, null);
                        view_line2.setVisibility(View.GONE);
                    } else {
                        mShili3.setText("示例");
                        Drawable drawable = getResources().getDrawable(R.drawable.shezhixiajiantou);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili3.setCompoundDrawables(null, null, drawable, null);
                        view_line2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Same toggle, pairing mLayoutShili33 with divider view_line4.
        mShili33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    mLayoutShili33.setVisibility(mLayoutShili33.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (mLayoutShili33.getVisibility() == View.VISIBLE) {
                        mShili33.setText("收起");
                        //加图标
                        Drawable drawable = getResources().getDrawable(R.drawable.fuwushezhishouqi);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili33.setCompoundDrawables(null, null, drawable, null);
                        view_line4.setVisibility(View.GONE);
                    } else {
                        mShili33.setText("示例");
                        Drawable drawable = getResources().getDrawable(R.drawable.shezhixiajiantou);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili33.setCompoundDrawables(null, null, drawable, null);
                        view_line4.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Same toggle, pairing mLayoutShili4 with divider view_line5, which setData also switches
        // according to isLock.
        mShili4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    mLayoutShili4.setVisibility(mLayoutShili4.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (mLayoutShili4.getVisibility() == View.VISIBLE) {
                        mShili4.setText("收起");
                        //加图标
                        Drawable drawable = getResources().getDrawable(R.drawable.fuwushezhishouqi);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili4.setCompoundDrawables(null, null, drawable, null);
                        view_line5.setVisibility(View.GONE);
                    } else {
                        mShili4.setText("示例");
                        Drawable drawable = getResources().getDrawable(R.drawable.shezhixiajiantou);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili4.setCompoundDrawables(null, null, drawable, null);
                        view_line5.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Same toggle, pairing mLayoutShili5 with divider view_line7.
        mShili5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    mLayoutShili5.setVisibility(mLayoutShili5.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (mLayoutShili5.getVisibility() == View.VISIBLE) {
                        mShili5.setText("收起");
                        //加图标
                        Drawable drawable = getResources().getDrawable(R.drawable.fuwushezhishouqi);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili5.setCompoundDrawables(null, null, drawable, null);
                        view_line7.setVisibility(View.GONE);
                    } else {
                        mShili5.setText("示例");
                        Drawable drawable = getResources().getDrawable(R.drawable.shezhixiajiantou);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili5.setCompoundDrawables(null, null, drawable, null);
                        view_line7.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Same toggle, pairing mLayoutShili6 with divider view_line8.
        mShili6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    mLayoutShili6.setVisibility(mLayoutShili6.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (mLayoutShili6.getVisibility() == View.VISIBLE) {
                        mShili6.setText("收起");
                        //加图标
                        Drawable drawable = getResources().getDrawable(R.drawable.fuwushezhishouqi);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili6.setCompoundDrawables(null, null, drawable, null);
                        view_line8.setVisibility(View.GONE);
                    } else {
                        mShili6.setText("示例");
                        Drawable drawable = getResources().getDrawable(R.drawable.shezhixiajiantou);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mShili6.setCompoundDrawables(null, null, drawable, null);
                        view_line8.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // First-time setup for the Xiantiaolitu service: the dialog hides the consultation-number
        // and time inputs and opens empty. Confirming swaps the first-time row for the normal row
        // and hands the values to tuwentiaoli, which stores them, checks Xiantiaolitu and posts.
        cb_first_tuwentiaoli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    // Any renzhengtype value other than 1 opens RenzhengDialog instead of the
                    // setup dialog.
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder();
                        builder.title("图文复诊设置")
                                .consultNumVisible(false)
                                .timeVisible(false)
                                .rightBtnText("开启服务")
                                .rightClickListener(new ServiceSetDialog.OnRightClickListener() {

                                    @Override
                                    public void onClick(String money, String time, String toplimit, String counsultNum) {
                                        rl_first_tuwentiaoli.setVisibility(View.GONE);
                                        view_line_one.setVisibility(View.GONE);
                                        rl_tuwentiaoli.setVisibility(View.VISIBLE);
                                        tuwentiaoli(money, time, toplimit, counsultNum);
                                    }
                                })
                                .build().show(getSupportFragmentManager());
                    }

                }
            }
        });


        // First-time setup for the Xiantiaolidianhua service: the dialog shows the time input, and
        // its values reach dianhuatiaoli in the order money, counsultNum, toplimit, time.
        cb_first_dianhuatiaoli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder();
                        builder.title("电话复诊设置")
                                .consultNumVisible(false)
                                .timeVisible(true)
                                .rightBtnText("开启服务")
                                .rightClickListener(new ServiceSetDialog.OnRightClickListener() {

                                    @Override
                                    public void onClick(String money, String time, String toplimit, String counsultNum) {
                                        rl_first_dianhuatiaoli.setVisibility(View.GONE);
                                        view_line_two.setVisibility(View.GONE);
                                        rl_dianhuatiaoli.setVisibility(View.VISIBLE);
                                        dianhuatiaoli(money, counsultNum, toplimit, time);
                                    }
                                })
                                .build().show(getSupportFragmentManager());
                    }

                }
            }
        });


        // First-time setup for the Tuwenzixun service: the dialog shows the consultation-number
        // input and hides the time input; tuwenzixun receives money, time, toplimit and
        // counsultNum in that order.
        cb_first_tuwenzixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder();
                        builder.title("在线咨询设置")
                                .consultNumVisible(true)
                                .timeVisible(false)
                                .rightBtnText("开启服务")
                                .rightClickListener(new ServiceSetDialog.OnRightClickListener() {

                                    @Override
                                    public void onClick(String money, String time, String toplimit, String counsultNum) {
                                        rl_first_tuwenzixun.setVisibility(View.GONE);
                                        view_line_five.setVisibility(View.GONE);
                                        rl_tuwenzixun.setVisibility(View.VISIBLE);
                                        tuwenzixun(money, time, toplimit, counsultNum);
                                    }
                                })
                                .build().show(getSupportFragmentManager());
                    }

                }
            }
        });


        // First-time setup for the Dianhuazixun service; unlike the other first-time handlers,
        // showing rl_dianhuazixun is left to dianhuazixun itself.
        cb_first_dianhuazixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder();
                        builder.title("电话咨询设置")
                                .consultNumVisible(false)
                                .timeVisible(true)
                                .rightBtnText("开启服务")
                                .rightClickListener(new ServiceSetDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick(String money, String time, String toplimit, String counsultNum) {
                                        rl_first_dianhuazixun.setVisibility(View.GONE);
                                        view_line_three.setVisibility(View.GONE);
                                        dianhuazixun(money, time, toplimit, counsultNum);
                                    }
                                })
                                .build().show(getSupportFragmentManager());
                    }

                }
            }
        });


        // Edits a configured Xiantiaolitu service, prefilling price and daily limit from
        // xianshangtuwenguahao and xiangstuwencishu, so an unset limit opens empty; saving goes
        // through tuwentiaoli, which also turns the switch on.
        rl_tuwentiaoli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder();
                        builder.title("图文复诊设置")
                                .consultNumVisible(false)
                                .timeVisible(false)
                                .rightBtnText("确定")
                                .money(xianshangtuwenguahao)
                                .toplimit(xiangstuwencishu)
                                .rightClickListener(new ServiceSetDialog.OnRightClickListener() {

                                    @Override
                                    public void onClick(String money, String time, String toplimit, String counsultNum) {
                                        tuwentiaoli(money, time, toplimit, counsultNum);
                                        // The saved toast appears as soon as the request is
                                        // started, before the server replies; a failed save shows
                                        // setService's own error toast afterwards.
                                        ToastUitl.showShort("服务设置已保存");
                                    }
                                })
                                .build().show(getSupportFragmentManager());
                    }

                }
            }
        });

        // Edits a configured Xiantiaolidianhua service, prefilling duration, price and limit from
        // the stored fields; the values reach dianhuatiaoli in the same order as in the first-time
        // handler.
        rl_dianhuatiaoli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder();
                        builder.title("电话复诊设置")
                                .consultNumVisible(false)
                                .timeVisible(true)
                                .rightBtnText("确定")
                                .time(dianhuatiaolitonghuashijian)
                                .money(xiansdianhuaguahao)
                                .toplimit(xiangsdianhuacishu)
                                .rightClickListener(new ServiceSetDialog.OnRightClickListener() {

                                    @Override
                                    public void onClick(String money, String time, String toplimit, String counsultNum) {
                                        dianhuatiaoli(money, counsultNum, toplimit, time);
                                        ToastUitl.showShort("服务设置已保存");
                                    }

                                })
                                .build().show(getSupportFragmentManager());
                    }

                }
            }
        });
        // Edits a configured Tuwenzixun service, prefilling price, consultation count and daily
        // limit; saving goes through tuwenzixun.
        rl_tuwenzixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder();
                        builder.title("在线咨询设置")
                                .consultNumVisible(true)
                                .timeVisible(false)
                                .rightBtnText("确定")
                                .money(tuwenzixunfei)
                                .num(kezixuncishu)
                                .toplimit(tuwenzixundanrijirdanshu)
                                .rightClickListener(new ServiceSetDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick(String money, String time, String toplimit, String counsultNum) {
                                        tuwenzixun(money, time, toplimit, counsultNum);
                                        ToastUitl.showShort("服务设置已保存");
                                    }
                                })
                                .build().show(getSupportFragmentManager());
                    }

                }
            }
        });


        // Edits a configured Dianhuazixun service, prefilling price, daily limit and minutes;
        // saving goes through dianhuazixun.
        rl_dianhuazixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder();
                        builder.title("电话咨询设置")
                                .consultNumVisible(false)
                                .timeVisible(true)
                                .rightBtnText("确定")
                                .money(dianhuazixunfei)       //金额
                                .toplimit(dianhuazixundanrijiedanshangxian)    //次数
                                .time(dianhuazixuncishu)      //分钟
                                .rightClickListener(new ServiceSetDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick(String money, String time, String toplimit, String counsultNum) {
                                        dianhuazixun(money, time, toplimit, counsultNum);
                                        ToastUitl.showShort("服务设置已保存");
                                    }
                                })
                                .build().show(getSupportFragmentManager());
                    }
                }
            }
        });


        // Privacy switch. Turning it on asks for confirmation: the first dialog button unchecks it
        // and posts "0", the second keeps it checked and posts "1". Turning it off posts "0"
        // directly. A press from a user whose renzhengtype is not 1 is undone and RenzhengDialog
        // is shown.
        Yinsishezhi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The offline revert runs before the isPressed test, so it also applies to changes
                // made by code, not only to presses.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    //没有可用的网络
                    Yinsishezhi.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    // Changes made by setData's setChecked are not presses, so they stop here and
                    // post nothing.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        Yinsishezhi.setChecked(!Yinsishezhi.isChecked());
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        // Both confirmation buttons post, so Yinsishezhis and the server agree
                        // whichever button is chosen.
                        if (isChecked) {
                            final NormalDialog dialog = DialogUtils.showDialog(mContext
                                    , "提示"
                                    , "开启后除老患者和抄方患者，医馆对其他人隐藏");
                            dialog.btnTextColor(Color.BLACK, Color.RED);

                            dialog.setOnBtnClickL(
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            Yinsishezhi.setChecked(false);
                                            Yinsishezhis = "0";
                                            setService();
                                            dialog.dismiss();
                                        }
                                    },
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            Yinsishezhi.setChecked(true);
                                            Yinsishezhis = "1";
                                            setService();
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            Yinsishezhis = "0";
                            setService();
                        }

                    }

                }
            }
        });


        // Posts only the hideCourse field through courseManageHideSet: checked sends "1",
        // unchecked "0".
        Hidebingcheng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Hidebingcheng.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        Hidebingcheng.setChecked(!Hidebingcheng.isChecked());
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        courseManageHideSet(isChecked ? "1" : "0", "", "", "");
                    }
                }
            }
        });
        // Inverted encoding: checked sends zhzx "0" and unchecked "1", matching setData, where "0"
        // checks the box.
        Hidezhenhou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Hidezhenhou.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        Hidezhenhou.setChecked(!Hidezhenhou.isChecked());
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        courseManageHideSet("", isChecked ? "0" : "1", "", "");
                    }
                }
            }
        });
        // Inverted like Hidezhenhou: checked sends yyfk "0", unchecked "1".
        Hideyongyao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Hideyongyao.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        Hideyongyao.setChecked(!Hideyongyao.isChecked());
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        courseManageHideSet("", "", isChecked ? "0" : "1", "");
                    }
                }
            }
        });
        // Inverted like Hidezhenhou: checked sends fztx "0", unchecked "1".
        Hidefuzhen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Hidefuzhen.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        Hidefuzhen.setChecked(!Hidefuzhen.isChecked());
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        courseManageHideSet("", "", "", isChecked ? "0" : "1");
                    }
                }
            }
        });


        // Posts isLockPatient as "1" or "0" through setService; the lock-related row changes only
        // when a later setData rereads isLock.
        Suodinghuanzhe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Suodinghuanzhe.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        Suodinghuanzhe.setChecked(!Suodinghuanzhe.isChecked());
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        if (isChecked) {
                            Suodinghuanzhes = "1";
                            setService();
                        } else {
                            Suodinghuanzhes = "0";
                            setService();
                        }
                    }
                }
            }
        });


        // Turning on requires xianshangtuwenguahao and xiangstuwencishu to be non-empty; otherwise
        // the box is unchecked again with a toast naming the first missing value. This listener
        // has no isPressed test, so the setChecked calls from setData and tuwentiaoli also reach
        // it and, online with both values set, post setService.
        Xiantiaolitu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Xiantiaolitu.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (isChecked) {
                        // The price is checked before the daily limit, so with both missing only
                        // the price toast appears.
                        if (xianshangtuwenguahao != null && !xianshangtuwenguahao.equals("")) {
                            if (xiangstuwencishu != null && !xiangstuwencishu.equals("")) {
                                Xiantiaolitus = "1";
                                setService();
                                serviceXianshangtuwenjiedan.setTextColor(Color.parseColor("#666666"));
                                serviceXianshangtuwenguahaofei.setTextColor(Color.parseColor("#666666"));

                            } else {
                                Xiantiaolitu.setChecked(false);
                                Toast.makeText(Hospital_service_set.this, "请设置单日接单上限", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Xiantiaolitu.setChecked(false);
                            Toast.makeText(Hospital_service_set.this, "请设置服务费用", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        Xiantiaolitus = "0";
                        setService();
                        serviceXianshangtuwenjiedan.setTextColor(Color.parseColor("#999999"));
                        serviceXianshangtuwenguahaofei.setTextColor(Color.parseColor("#999999"));


                    }
                }
            }
        });
        // Turning on requires price, call duration and daily limit, tested in that order; the
        // first missing one unchecks the box and shows its toast. Turning off greys the three
        // labels and posts "0".
        Xiantiaolidianhua.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Xiantiaolidianhua.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (isChecked) {
                        if (xiansdianhuaguahao != null && !xiansdianhuaguahao.equals("")) {
                            if (dianhuatiaolitonghuashijian != null && !dianhuatiaolitonghuashijian.equals("")) {
                                if (xiangsdianhuacishu != null && !xiangsdianhuacishu.equals("")) {
                                    Xiantiaolidianhuas = "1";
                                    setService();
                                    serviceXianshangguahaofei.setTextColor(Color.parseColor("#666666"));
                                    serviceTonghuashijian.setTextColor(Color.parseColor("#666666"));
                                    serviceXianshangjiedanshu.setTextColor(Color.parseColor("#666666"));

                                } else {
                                    Xiantiaolidianhua.setChecked(false);
                                    Toast.makeText(Hospital_service_set.this, "请设置单日接单上限", Toast.LENGTH_SHORT).show();

                                }


                            } else {
                                Xiantiaolidianhua.setChecked(false);
                                Toast.makeText(Hospital_service_set.this, "请设置通话时间", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Xiantiaolidianhua.setChecked(false);
                            Toast.makeText(Hospital_service_set.this, "请设置服务费用", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Xiantiaolidianhuas = "0";

                        serviceXianshangguahaofei.setTextColor(Color.parseColor("#999999"));
                        serviceTonghuashijian.setTextColor(Color.parseColor("#999999"));
                        serviceXianshangjiedanshu.setTextColor(Color.parseColor("#999999"));
                        setService();

                    }
                }

            }
        });
        // Turning on requires tuwenzixunfei and tuwenzixundanrijirdanshu; the consultation count
        // kezixuncishu is not tested here. Turning off greys the labels and posts "0".
        Tuwenzixun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Tuwenzixun.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (isChecked) {
                        if (tuwenzixunfei != null && !tuwenzixunfei.equals("")) {
                            if (tuwenzixundanrijirdanshu != null && !tuwenzixundanrijirdanshu.equals("")) {
                                Tuwenzixuns = "1";
                                setService();
                                serviceTuwendanrishangxian.setTextColor(Color.parseColor("#444444"));
                                serviceTuwenzixunfei1.setTextColor(Color.parseColor("#444444"));

                            } else {
                                Tuwenzixun.setChecked(false);
                                Toast.makeText(Hospital_service_set.this, "请设置单日接单上限", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Tuwenzixun.setChecked(false);
                            Toast.makeText(Hospital_service_set.this, "请设置服务费用", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Tuwenzixuns = "0";
                        setService();
                        serviceTuwendanrishangxian.setTextColor(Color.parseColor("#999999"));
                        serviceTuwenzixunfei1.setTextColor(Color.parseColor("#999999"));

                    }
                }
            }
        });
        // Turning on requires price, minutes (dianhuazixuncishu) and daily limit, tested in that
        // order; the limit field may be null as well as "".
        Dianhuazixun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Dianhuazixun.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (isChecked) {
                        if (dianhuazixunfei != null && !dianhuazixunfei.equals("")) {
                            if (dianhuazixuncishu != null && !dianhuazixuncishu.equals("")) {
                                if (dianhuazixundanrijiedanshangxian != null && !dianhuazixundanrijiedanshangxian.equals("")) {
                                    Dianhuazixuns = "1";
                                    setService();
                                    serviceDianhuashangxian.setTextColor(Color.parseColor("#666666"));
                                    serviceZixunshijian.setTextColor(Color.parseColor("#666666"));
                                    serviceDianhuazixunfei.setTextColor(Color.parseColor("#666666"));

                                } else {
                                    Dianhuazixun.setChecked(false);
                                    Toast.makeText(Hospital_service_set.this, "请设置单日接单上限", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Dianhuazixun.setChecked(false);
                                Toast.makeText(Hospital_service_set.this, "请设置通话时间", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Dianhuazixun.setChecked(false);
                            Toast.makeText(Hospital_service_set.this, "请设置服务费用", Toast.LENGTH_SHORT).show();

                        }


                    } else {
                        Dianhuazixuns = "0";
                        setService();
                        serviceDianhuashangxian.setTextColor(Color.parseColor("#999999"));
                        serviceZixunshijian.setTextColor(Color.parseColor("#999999"));
                        serviceDianhuazixunfei.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }
        });


        // Posts isHideGram as "1" or "0" through setService, after the same network, press and
        // renzhengtype checks as the privacy switch.
        Yincangkeshu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Yincangkeshu.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        Yincangkeshu.setChecked(!Yincangkeshu.isChecked());
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();

                    } else {
                        if (isChecked) {
                            Yincangkeshus = "1";
                            setService();
                        } else {
                            Yincangkeshus = "0";
                            setService();
                        }
                    }
                }
            }
        });


        // Opens the do-not-disturb picker once the network and renzhengtype checks pass; the
        // picker itself saves through setService.
        hospitalServiceMiandaraoset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        getTimes();
                    }

                }

            }
        });

        // First-time setup for the Videofuzhen service: the dialog shows a video-time input
        // instead of the time input and is prefilled from spfzfei and videodanrijiedancishu;
        // confirming swaps the rows and calls videoFuZhen.
        cb_first_videofuzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder();
                        builder.title("视频复诊设置")
                                .consultNumVisible(false)
                                .timeVisible(false)
                                .videoTimeVisible(true)
                                .rightBtnText("开启服务")
                                .money(spfzfei)       //金额
                                .toplimit(videodanrijiedancishu)    //次数
                                .rightClickListener(new ServiceSetDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick(String money, String time, String toplimit, String counsultNum) {
                                        rl_first_videofuzhne.setVisibility(View.GONE);
                                        view_line_four.setVisibility(View.GONE);
                                        rl_videofuzhen.setVisibility(View.VISIBLE);
                                        videoFuZhen(money, time, toplimit, counsultNum);
                                    }
                                })
                                .build().show(getSupportFragmentManager());
                    }
                }
            }

        });

        // Edits a configured Videofuzhen service with the same prefilled price and limit; saving
        // goes through videoFuZhen.
        rl_videofuzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder();
                        builder.title("视频复诊设置")
                                .consultNumVisible(false)
                                .timeVisible(false)
                                .videoTimeVisible(true)
                                .rightBtnText("确定")
                                .money(spfzfei) //金额
                                .toplimit(videodanrijiedancishu) //接单次数
                                .rightClickListener(new ServiceSetDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick(String money, String time, String toplimit, String counsultNum) {
                                        videoFuZhen(money, time, toplimit, counsultNum);
                                        ToastUitl.showShort("服务设置已保存");
                                    }

                                })
                                .build().show(getSupportFragmentManager());
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (data != null) {
                StartTime = data.getStringExtra("start");
                EndTime = data.getStringExtra("end");
                if (serviceSetkaishijieshu != null) {
                    serviceSetkaishijieshu.setText(StartTime + "-" + EndTime);
                    setService();

                }
            }
        }

    }

    /**
     * ButterKnife routes clicks on both ids here; the welcome row needs no network check, the
     * count row does.
     */
    @OnClick({R.id.hospital_service_zhenhouzixuncishu, R.id.tmd_huanyingni_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tmd_huanyingni_rl:
                // When the jumpHtml preference is "1" and appWelcomeWords is non-empty, the
                // welcome text is edited in a web page built from that URL; otherwise HYSZActivity
                // opens.
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appWelcomeWords"))) {
                    AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "appWelcomeWords")));
                } else {
                    startActivity(HYSZActivity.class);
                }
                break;
            case R.id.hospital_service_zhenhouzixuncishu:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (SPUtils.getSharedIntData(Hospital_service_set.this, "renzhengtype") != 1) {
                        new RenzhengDialog(Hospital_service_set.this, R.style.dialog).show();
                    } else {
                        // Full-screen dialog for editing zhenhoumianfei, the count shown in
                        // zhenhouzixuncishu.
                        final AlertDialog dialog5 = new AlertDialog.Builder(mContext, R.style.dialog).create();
                        View view5 = LayoutInflater.from(mContext).inflate(R.layout.hospital_service_edit_dialog2, null);
                        dialog5.setCanceledOnTouchOutside(true);
                        dialog5.setCancelable(true);
                        // show() comes before setContentView because AlertDialog installs its own
                        // layout when first shown; setting the window content afterwards replaces
                        // it.
                        dialog5.show();
                        dialog5.getWindow().setContentView(view5);
                        EditText guahaofei5 = (EditText) view5.findViewById(R.id.service_edit_guahaofei1);
                        TextView quxiao5 = (TextView) view5.findViewById(R.id.service_edit_quxiaos);
                        TextView send5 = (TextView) view5.findViewById(R.id.service_edit_sends);
                        TextView service_danri = (TextView) view5.findViewById(R.id.service_danri);
                        // An empty zhenhoumianfei, as when setData saw only zero counts, prefills
                        // 999.
                        if (zhenhoumianfei != null && !zhenhoumianfei.equals("")) {
                            guahaofei5.setText(zhenhoumianfei);
                        } else {
                            guahaofei5.setText("999");
                        }
                        // The cursor goes to zhenhoumianfei.length(), so with the 999 fallback it
                        // lands at 0, before the digits.
                        guahaofei5.setSelection(zhenhoumianfei.length());
                        // Posted so the keyboard request runs after the dialog's content is in
                        // place and the field can take focus.
                        guahaofei5.post(new Runnable() {
                            @Override
                            public void run() {
                                KeyBords.openKeybord(guahaofei5, mContext);
                            }
                        });
                        service_danri.setText("诊后咨询免费次数");
                        quxiao5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog5.hide();
                            }
                        });
                        guahaofei5.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String str = s.toString();
                                // Strips one leading zero per pass; the replace fires
                                // afterTextChanged again, so "007" becomes "07" and then "7",
                                // while a lone "0" is kept.
                                if (s.toString().length() > 1 && str.startsWith("0")) {
                                    s.replace(0, 1, "");
                                }
                            }
                        });
                        send5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only emptiness is checked here; a non-empty value is stored as
                                // typed, shown with the count suffix and posted.
                                if (TextUtils.isEmpty(guahaofei5.getText().toString())) {
                                    Toast.makeText(Hospital_service_set.this, "次数不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    KeyBords.closeKeybord(guahaofei5, mContext);
                                    zhenhoumianfei = guahaofei5.getText().toString();
                                    zhenhouzixuncishu.setText(zhenhoumianfei + "次");
                                    setService();
                                    dialog5.hide();

                                }
                            }
                        });
                        Window window5 = dialog5.getWindow();
                        // AlertDialog blocks the soft keyboard when its content had no text field
                        // at creation; clearing these flags lets the EditText set later open the
                        // keyboard.
                        dialog5.getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog5.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        // The window is stretched to full screen so the custom layout fills it.
                        window5.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                                , ViewGroup.LayoutParams.MATCH_PARENT);
                    }

                }
                break;
        }
    }

    /**
     * Posts the full settings record to HOSPITAL_SERVICE; every key goes out on each call, so a
     * field not yet loaded by setData or set by a control is sent as "" (or null for
     * dianhuazixundanrijiedanshangxian). Success refreshes the order-taking state through
     * getDatas; failure shows a toast and reloads the settings through initviews, which puts the
     * switches back to the server's values.
     */
    public void setService() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("doctorId", doctorId);
        // type is the constant "1" on every save from this screen.
        map.put("type", "1");
        map.put("isHide", Yinsishezhis);
        map.put("isLockPatient", Suodinghuanzhes);
        map.put("isHideGram", Yincangkeshus);
        map.put("isDisturb", Miandaraosets);
        map.put("disturbStartTime", StartTime);
        map.put("disturbEndTime", EndTime);
        map.put("isOnlineTwGh", Xiantiaolitus);
        // The key spellings, such as fisrtTwGhMoney, mirror the getter names on
        // Hospital_Service_Bean, like getFisrtTwGhMoney.
        map.put("fisrtTwGhMoney", xianshangtuwenguahao);
        map.put("acceptTwOrderCount", xiangstuwencishu);
        map.put("isOnlinePhoneGh", Xiantiaolidianhuas);
        map.put("fisrtPhoneGhMoney", xiansdianhuaguahao);
        map.put("acceptPhoneOrderCount", xiangsdianhuacishu);
        map.put("isOnlineTwZx", Tuwenzixuns);
        map.put("twZxMoney", tuwenzixunfei);
        map.put("twZxCount", kezixuncishu);
        map.put("phoneGhServerTime", dianhuatiaolitonghuashijian);
        map.put("acceptPhoneZxOrderCount", dianhuazixundanrijiedanshangxian);
        map.put("acceptTwZxOrderCount", tuwenzixundanrijirdanshu);
        map.put("twZqZxCount", zhenqianmianfei);
        map.put("twZhZxCount", zhenhoumianfei);
        map.put("twZxTime", zixunmianfeishijian);

        map.put("isOnlinePhoneZx", Dianhuazixuns);
        map.put("phoneZxMoney", dianhuazixunfei);
        map.put("phoneZxTime", dianhuazixuncishu);
        map.put("gesturePassword", yinsimima);
        map.put("isGesture", shoushimima);
        map.put("isSecret", yinsishezhi);
        map.put("isOnlineSPFZ", Videofuzhens);
        map.put("spfzMoney", spfzfei);
        map.put("acceptSPFZOrderCount", videodanrijiedancishu);


        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_SERVICE)
                .params(paramsSign)
                .params(map)
                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        // The saved settings are not reloaded here; only the order-taking state is
                        // refreshed.
                        getDatas();
                    }

                    @Override

                    public void onError(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        // initviews replaces local edits with the server's current values, so the
                        // screen does not keep showing a change that failed to save.
                        ToastUitl.showShort("保存失败，请稍后再试");
                        initviews();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    //课程管理隐藏设置
    private void courseManageHideSet(String hideCourse, String zhzx, String yyfk, String fztx) {
        // Only non-empty arguments are posted, so each hide switch passes "" for the three fields
        // it does not own and the request carries doctorId plus one field. The reply is not read.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        if (!TextUtils.isEmpty(hideCourse)) map.put("hideCourse", hideCourse);
        if (!TextUtils.isEmpty(zhzx)) map.put("zhzx", zhzx);
        if (!TextUtils.isEmpty(yyfk)) map.put("yyfk", yyfk);
        if (!TextUtils.isEmpty(fztx)) map.put("fztx", fztx);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.COURSE_MANAGE_HIDE_SET)
                .params(paramsSign)
                .params(map)
                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                    }

                });
    }


    /**
     * Stores the dialog's price (first argument) and daily limit (third), marks the service on,
     * swaps the rows, updates the labels and posts. Integer.parseInt throws NumberFormatException
     * for an empty or non-numeric limit; with a limit of "12" and 4 taken today the remaining
     * label shows 8.
     */
    private void tuwentiaoli(String xianshangtuwenguahao1, String dianhuatiaolitonghuashijian1, String xiangstuwencishu1, String danrijiedancishu1) {
        xianshangtuwenguahao = xianshangtuwenguahao1;
        xiangstuwencishu = xiangstuwencishu1;
        Xiantiaolitus = "1";
        rl_first_tuwentiaoli.setVisibility(View.GONE);
        view_line_one.setVisibility(View.GONE);
        rl_tuwentiaoli.setVisibility(View.VISIBLE);
        Xiantiaolitu.setChecked(true);
        serviceXianshangtuwenguahaofei.setText(xianshangtuwenguahao1 + "元/次");
        serviceXianshangtuwenjiedan.setText(xiangstuwencishu1 + "单");
        // The remaining count uses todayTwGhCount from the last setData, so it can go negative if
        // the new limit is below today's count.
        tvTuwentiaolishengyucishu.setText("(今日剩余" + (Integer.parseInt(xiangstuwencishu1) - todayTwGhCount) + "次" + ")");

        setService();
    }

    /**
     * Stores the first argument as price, the second as call duration and the third as daily
     * limit, turns Xiantiaolidianhua on, updates its three labels and the remaining count, and
     * posts.
     */
    private void dianhuatiaoli(String xiansdianhuaguahao1, String dianhuatiaolitonghuashijian1, String xiangsdianhuacishu1, String danrijiedancishu1) {
        xiansdianhuaguahao = xiansdianhuaguahao1;
        xiangsdianhuacishu = xiangsdianhuacishu1;
        dianhuatiaolitonghuashijian = dianhuatiaolitonghuashijian1;
        Xiantiaolidianhuas = "1";
        rl_first_dianhuatiaoli.setVisibility(View.GONE);
        view_line_two.setVisibility(View.GONE);
        rl_dianhuatiaoli.setVisibility(View.VISIBLE);
        Xiantiaolidianhua.setChecked(true);
        serviceXianshangguahaofei.setText(xiansdianhuaguahao + "元/次");
        serviceXianshangjiedanshu.setText(xiangsdianhuacishu + "单");
        serviceTonghuashijian.setText(dianhuatiaolitonghuashijian + "分钟");
        tvDianhuatiaolishengyucishu.setText("(今日剩余" + (Integer.parseInt(xiangsdianhuacishu) - todayPhoneGhCount) + "次" + ")");
        setService();
    }


    /**
     * Stores the first argument as the video price and the third as daily limit, turns Videofuzhen
     * on, updates labels and the remaining count, and posts; the limit must parse as an integer.
     */
    private void videoFuZhen(String zixunfeimyuans1, String mianfeizixunshijians1, String danrijiedancishu1, String zixuncishus1) {

        spfzfei = zixunfeimyuans1;
        videodanrijiedancishu = danrijiedancishu1;
        Videofuzhens = "1";
        rl_first_videofuzhne.setVisibility(View.GONE);
        view_line_four.setVisibility(View.GONE);
        rl_videofuzhen.setVisibility(View.VISIBLE);
        Videofuzhen.setChecked(true);

        serviceVideofuzhenfei.setText(spfzfei + "元/次");
        serviceVideoshangxian.setText(videodanrijiedancishu + "单");
        tv_videofuzhenshengyucishu.setText("(今日剩余" + (Integer.parseInt(videodanrijiedancishu) - todaySPFZOrderCount) + "次" + ")");
        setService();


    }

    /**
     * Stores the first argument as price, the second as consultation count (kezixuncishu) and the
     * third as daily limit, turns Tuwenzixun on, updates the labels and posts.
     */
    private void tuwenzixun(String zixunfeimyuans, String xiangsdianhuacishu, String danrijiedancishu, String zixuncishus) {


        tuwenzixunfei = zixunfeimyuans;
        kezixuncishu = xiangsdianhuacishu;
        tuwenzixundanrijirdanshu = danrijiedancishu;
        Tuwenzixuns = "1";
        rl_first_tuwenzixun.setVisibility(View.GONE);
        view_line_five.setVisibility(View.GONE);
        rl_tuwenzixun.setVisibility(View.VISIBLE);
        Tuwenzixun.setChecked(true);


        // e.g. a price of "20" and a count of "3" show "20元/3次"; the text is shown as typed,
        // without the rounding setData applies.
        serviceTuwenzixunfei1.setText(zixunfeimyuans + "元/" + xiangsdianhuacishu + "次");
        serviceTuwendanrishangxian.setText(danrijiedancishu + "单");
        tvTuwenzixunshengyucishu.setText("(今日剩余" + (Integer.parseInt(danrijiedancishu) - todayTwZxCount) + "次" + ")");
        setService();
    }

    /**
     * Stores the first argument as price, the third as daily limit and the fourth as minutes
     * (dianhuazixuncishu), turns Dianhuazixun on, shows rl_dianhuazixun, updates labels and the
     * remaining count, and posts.
     */
    private void dianhuazixun(String zixunfeimyuans, String dianhuatiaolitonghuashijian1, String danrijiedancishu, String zixuncishus) {
        dianhuazixunfei = zixunfeimyuans;
        dianhuazixundanrijiedanshangxian = danrijiedancishu;
        dianhuazixuncishu = zixuncishus;
        Dianhuazixuns = "1";
        rl_first_dianhuazixun.setVisibility(View.GONE);
        view_line_three.setVisibility(View.GONE);
        rl_dianhuazixun.setVisibility(View.VISIBLE);
        Dianhuazixun.setChecked(true);


        serviceDianhuashangxian.setText(danrijiedancishu + "单");
        serviceDianhuazixunfei.setText(zixunfeimyuans + "元/次");
        serviceZixunshijian.setText(zixuncishus + "分钟");
        tvDianhuazixunshengyucishu.setText("(今日剩余" + (Integer.parseInt(danrijiedancishu) - todayPhoneZxCount) + "次" + ")");
        setService();
    }


    /**
     * Full-screen dialog that edits only xianshangtuwenguahao: it prefills the current price,
     * strips leading zeros as typed, and on send, when online and non-empty, stores the text,
     * updates the price label and posts through setService.
     */
    private void showNormalDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.hospital_service_edit_dialog, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        EditText guahaofei = view.findViewById(R.id.service_edit_guahaofei);
        TextView quxiao = view.findViewById(R.id.service_edit_quxiao);
        TextView send = view.findViewById(R.id.service_edit_send);
        guahaofei.setText(xianshangtuwenguahao);
        guahaofei.setHint("请设定金额");
        // xianshangtuwenguahao starts as "" and is only assigned strings here, so length() is the
        // end of the prefilled text.
        guahaofei.setSelection(xianshangtuwenguahao.length());
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.hide();
            }
        });
        guahaofei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Same leading-zero stripping as the count dialog: "05" becomes "5".
                if (s.toString().length() > 1 && str.startsWith("0")) {
                    s.replace(0, 1, "");
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    if (TextUtils.isEmpty(guahaofei.getText().toString())) {
                        Toast.makeText(Hospital_service_set.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        xianshangtuwenguahao = guahaofei.getText().toString();
                        serviceXianshangtuwenguahaofei.setText(xianshangtuwenguahao + "元/次");
                        setService();
                        dialog.hide();
                    }

                }
            }
        });
        Window window = dialog.getWindow();

        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Inner class so it can reach mNetState and initviews. A broadcast with no active network
     * shows the banner three seconds later through a Handler on the main thread's looper, where
     * onReceive runs; a broadcast with an active network reloads the settings and hides the
     * banner.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                // The delay means the banner appears only after three seconds without a network.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNetState.setVisibility(View.VISIBLE);
                    }
                }, 3000); //3秒后执行Runnable中的run方法

            } else {
                // Runs on every broadcast that finds an active network, including a switch from
                // one network to another.
                initviews();
                mNetState.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Opens a full-screen dialog with hour and minute pickers for the do-not-disturb start and
     * end. It splits StartTime and EndTime into Start1/End1 and Start2/End2, presets the pickers
     * from them or from defaults of 20:00 and 08:00, and keeps the fields updated from picker
     * selections. Confirm joins them, sets Miandaraosets "1" and posts; the not-now button sets
     * "0" and posts; cancel only hides.
     */
    public void getTimes() {
        final AlertDialog dialog2 = new AlertDialog.Builder(mContext, R.style.dialog).create();
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.hospital_service_edit_dialog1, null);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setCancelable(true);
        dialog2.show();
        dialog2.getWindow().setContentView(view1);
        PickerView pvkhsj1 = (PickerView) view1.findViewById(R.id.minute_pv); //开始时间
        PickerView pvkhsj2 = (PickerView) view1.findViewById(R.id.second_pv); //开始分钟
        PickerView pvjzsj1 = (PickerView) view1.findViewById(R.id.minute_pv1);
        PickerView pvjzsj2 = (PickerView) view1.findViewById(R.id.second_pv1);
        TextView queding = (TextView) view1.findViewById(R.id.queding);
        TextView quxiao = (TextView) view1.findViewById(R.id.quxiao);
        TextView zanbushezhi = (TextView) view1.findViewById(R.id.zanbushezhi);


        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.hide();
            }
        });

        // Turns do-not-disturb off but leaves StartTime and EndTime as they were, so setService
        // still posts the old bounds with isDisturb "0".
        zanbushezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    Miandaraosets = "0";
                    miandarao_text.setText("未设置免打扰时段，消息会随时给您推送。");
                    serviceSetkaishijieshu.setText("随时通知我");
                    setService();

                    dialog2.hide();
                }
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                } else {
                    Miandaraosets = "1";
                    miandarao_text.setText("已设置，时段内不会进行App推送。");

                    // By now the picker setup below has given all four parts text, so this branch
                    // joins them, e.g. "22", "30", "07", "00" give StartTime "22:30" and EndTime
                    // "07:00".
                    if (Start1!=null&&End1!=null&&Start2!=null&&End2!=null){
                        StartTime = Start1 + ":" + End1;
                        EndTime = Start2 + ":" + End2;
                        serviceSetkaishijieshu.setText(StartTime + "-" + EndTime);
                    }else {
                        serviceSetkaishijieshu.setText(Start1 + ":" + End1 + "-"
                                + Start2+":"+End2);
                    }



                    setService();
                    dialog2.hide();
                }
            }
        });


        // Picker values are two-digit strings, "00" to "23" for hours and "00" to "59" for
        // minutes, so a list index equals the number it shows: setSelected(Integer.parseInt("08"))
        // picks index 8, which is "08".
        List<String> di = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                di.add("0" + i);
            } else {
                di.add("" + i);
            }
        }
        List<String> diBaseData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                diBaseData.add("0" + i);
            } else {
                diBaseData.add("" + i);
            }
        }
        List<String> dis = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                dis.add("0" + i);
            } else {
                dis.add("" + i);
            }
        }
        List<String> diBaseDatas = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                diBaseDatas.add("0" + i);
            } else {
                diBaseDatas.add("" + i);
            }
        }

        // length() > 1 skips "" and one-character values; a longer value without ":" has no
        // split[1] and throws ArrayIndexOutOfBoundsException, so stored bounds must be "HH:mm".
        if (StartTime != null && StartTime.length() > 1) {
            String[] split = StartTime.split(":");
            Start1 = split[0].trim();
            End1 = split[1].trim();
        }
        if (EndTime != null && EndTime.length() > 1) {
            String[] split = EndTime.split(":");
            Start2 = split[0].trim();
            End2 = split[1].trim();
        }
        pvkhsj1.setData(di);
        // The "null" test covers text built by concatenating a null. An empty start hour falls
        // back to 20, and Start1 is set to "20" too, so confirming without touching the picker
        // still joins a real value.
        if (Start1 != null && !Start1.equals("") && !Start1.equals("null")) {
            pvkhsj1.setSelected(Integer.parseInt(Start1));
        } else {
            Start1="20";
            pvkhsj1.setSelected(20);
        }
        pvkhsj1.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                Start1 = text;
            }
        });

        pvjzsj1.setData(dis);
        // The end hour defaults to 08 the same way, stored as "08" so it matches the picker's
        // text.
        if (Start2 != null && !Start2.equals("") && !Start2.equals("null")) {
            pvjzsj1.setSelected(Integer.parseInt(Start2));
        } else {
            Start2="08";
            pvjzsj1.setSelected(8);
        }

        pvjzsj1.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                Start2 = text;
            }
        });


        pvkhsj2.setData(diBaseData);
        // Minutes default to "00" when unset; a stored minute such as "30" selects index 30.
        if (End1 != null && !End1.equals("") && !End1.equals("null")) {
            pvkhsj2.setSelected(Integer.parseInt(End1));
        } else {
            End1="00";
            pvkhsj2.setSelected(0);
        }
        pvkhsj2.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                End1 = text;
            }
        });

        pvjzsj2.setData(diBaseDatas);
        if (End2 != null && !End2.equals("") && !End2.equals("null")) {
            pvjzsj2.setSelected(Integer.parseInt(End2));
        } else {
            End2="00";
            pvjzsj2.setSelected(0);
        }
        pvjzsj2.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                End2 = text;
            }
        });


        Window window1 = dialog2.getWindow();
        dialog2.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
    }


}
