/*
 * Drives a doctor's personal-center screen. initView sizes a status-bar spacer, binds the views,
 * registers a connectivity receiver and loads a banner. initData, onResume, onHiddenChanged and
 * that receiver each fire several independent signed OkGo POST requests, and their callbacks fill
 * the profile header, the certification prompt, the configurable menu list, the points entrances,
 * the grade badge and other badges. Each request builds a params map, signs it with
 * ParamsSignUtils and sends both maps. Callbacks write shared fields such as type_int, basicIsOn
 * and picIsOn that later callbacks and click handlers read, so what the screen shows depends on
 * the order in which responses arrive.
 */
package com.cydavio.syrjys.personal.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppConstant.URL;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ApkUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.AnswerActivity;
import com.cydavio.syrjys.answer.ServiceActivity;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.login.ui.AdwareWebActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.main.LocalImageHolderView1;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;
import com.cydavio.syrjys.main.fragment.VersionUpdateFragment;
import com.cydavio.syrjys.main.ui.ClearMessageListSettingActivity;
import com.cydavio.syrjys.main.ui.DialogFragmentUpData;
import com.cydavio.syrjys.main.ui.EarningsRemindBean;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.main.ui.NoNetActivity;
import com.cydavio.syrjys.personal.bean.CouponOverdueOrNewBean;
import com.cydavio.syrjys.personal.bean.DoctorTypeBean;
import com.cydavio.syrjys.personal.bean.PersonalBean;
import com.cydavio.syrjys.personal.bean.QueryConfigurationBean;
import com.cydavio.syrjys.personal.bean.QueryGradeBean;
import com.cydavio.syrjys.personal.bean.QueryIntegralEntranceBean;
import com.cydavio.syrjys.personal.bean.QueryLeadsDoctorBean;
import com.cydavio.syrjys.personal.bean.SettingsBean;
import com.cydavio.syrjys.personal.bean.UpdateBean;
import com.cydavio.syrjys.personal.ui.CertificationActivity;
import com.cydavio.syrjys.personal.ui.ChestActivity;
import com.cydavio.syrjys.personal.ui.EarningsWebActivity;
import com.cydavio.syrjys.personal.ui.GuanyuOuerActivity;
import com.cydavio.syrjys.personal.ui.InviteDoctorActivity;
import com.cydavio.syrjys.personal.ui.NotificationSettingActivity;
import com.cydavio.syrjys.personal.ui.Open_Draw_PasswordActivity;
import com.cydavio.syrjys.personal.ui.Open_SecretActivity;
import com.cydavio.syrjys.personal.ui.ReturnsOrderActivity;
import com.cydavio.syrjys.personal.ui.SecurityActivity;
import com.cydavio.syrjys.personal.ui.ThirdLoginListActivity;
import com.cydavio.syrjys.personal.util.JsonUtil;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.AnnualPopDialog;
import com.cydavio.syrjys.widgets.RenzhengDialog;
import com.cydavio.syrjys.ywx.NetSignatureActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * rootView, mContext and the startActivity(Class) and startActivity(Class, Bundle) helpers used
 * throughout come from BaseFragment. initView, initData and getLayoutId are the hooks this class
 * supplies to that base. Clicks on the fixed layout rows arrive through onViewClicked. Rows in the
 * server-configured menu get their listeners inside MyItemAdapter instead.
 */
public class PersonalFragment extends BaseFragment {

    private ImageView iv_shouyi_dian;
    private ImageView docUrl;
    private TextView docName;
    private TextView tvPhoneNum;
    private TextView positionName;
    private TextView infirmaryName;
    private RelativeLayout rlRenZheng;
    private ImageView applyStatus_image;
    private TextView applyStatus;
    private TextView tvRenZheng;
    private TextView tv_version;
    private RelativeLayout tv_invite_doctor;//邀请医生
    private TextView tv_gongyi;//公益
    private TextView exit;//退出按钮
    private LinearLayout mLlNonet;
    private TextView mChongxinjiazai;
    private TextView personl_fragment_relative_center;
    private TextView is_show_mima_tag;//密码标签
    private TextView earnings_tv_tag;//收益标签

    private RelativeLayout tv_doctorInsurance;//医生保险

    private RecyclerView item_list_rec;

    private RecyclerView integral_item_rec;//积分商城入口

    private TextView integral_class_tv;//我的等级

    private LinearLayout item_not_data_lay;
    /**
     * Holds the last PersonalBean applied by setUserInfo or getDocInfo. The preview click reads
     * its three doc-check fields to decide whether to ask for a data review first. While it is
     * still null, that click skips the review dialog and opens the preview page directly.
     */
    private PersonalBean userUseBean;
    /**
     * Becomes true once the annual pop dialog has been shown. initData runs again on every
     * connectivity broadcast and every reload tap, and without this flag each run could stack
     * another copy of the dialog. Nothing in this class resets it, so the dialog appears at most
     * once per fragment instance.
     */
    private boolean isShowPersonalDialog = false;
    /**
     * Registered on the application context in initView and removed in onDestroy. The register and
     * unregister calls must stay paired on that same context, or the receiver keeps calling
     * initData after the fragment is gone.
     */
    private WifiBroadcastReceiver networkChangeReceiver;//网络连接变化广播

    //图片、名字
    String   doc_Url;
    String   doc_Name;
    String   docSignature;
    String   qrCodeUrl;
    String   position_Name;//医生职位
    String   phone;//联系方式
    /**
     * Read once from the "id" preference in initView. earningsRemind, queryIsBanks, getSetData and
     * entryEarningsWeb send this cached copy. Most other requests re-read the preference on every
     * call instead.
     */
    String   doctorId;//用户ID
    /**
     * basicIsOn and picIsOn are written only by the getApplyData callback. setUserInfo and
     * getDocInfo pick the certification prompt from them. If a profile response lands first, the
     * prompt uses the previous values; on the very first run both are null, no branch matches, and
     * the prompt text keeps its layout default.
     */
    private String   basicIsOn;//基础信息是否通过
    private String   picIsOn;//认证信息是否通过
    /**
     * The request code and permission list used by verifyStoragePermissions when it asks for
     * external storage access.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Set by getVersion just before it calls showUpdataDialog. showUpdataDialog and its listeners
     * read remarks and type from it, so that dialog must only be opened after this field holds a
     * non-null response.
     */
    private UpdateBean updateBean;
    /**
     * doctorInsurance and doctorInsuranceUrl are filled together in the getApplyData callback. A
     * non-zero doctorInsurance is what makes the insurance row visible, so the row can only be
     * tapped after its URL has been stored.
     */
    private int  doctorInsurance;
    private String doctorInsuranceUrl;
    private String updataApk;//最新版本下载路径
    String personal_profile;//个人简介
    private ConvenientBanner personal_banner;//banner轮播图
    /**
     * Certification status parsed from the profile "type" string. Chest, earnings and the header
     * layout treat 1 as certified, and 0, 2 and -1 each select a different prompt set.
     * Integer.parseInt throws on a missing or non-numeric type.
     */
    private int type_int;//认证状态
    private String apkLocalPath;//最新版本本地下载路径

    /**
     * The settings record id from the last successful getSetData response.
     */
    private String settingsDataId;//设置id


    /**
     * ticket_newState and ticket_overdueState persist between calls. They are replaced only by a
     * successful coupon response, so a flag of 1 stays until a later success reports 0. The "我的券"
     * cell reads them each time it binds.
     */
    private int ticket_newState;//新券状态：0无新券；1有新券
    private int ticket_overdueState;//过期状态：0无过期券；1有过期券

    @Override
    public void initView() {
        //状态栏占位视图
        View view = rootView.findViewById(R.id.StatusBar);
        //状态栏高度
        int statusBarHeight = ((MainActivity)getActivity()).statusBarHeight;
        //获取当前控件的布局对象
        ViewGroup.LayoutParams params = view.getLayoutParams();
        //设置view的布局高度
        params.height = statusBarHeight;
        view.setLayoutParams(params);

        // Must be set before any caller of the cached doctorId runs. onResume uses it right after
        // the view is created.
        doctorId = SPUtils.getSharedStringData(getContext(), "id");
        initId();

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        // CONNECTIVITY_ACTION is a sticky broadcast, so the system may deliver the current
        // connectivity state as soon as the receiver is registered. That delivery runs initData
        // again in addition to the base class's own call.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new WifiBroadcastReceiver();
        MyApplication.getContext().registerReceiver(networkChangeReceiver, intentFilter);
        // The banner is loaded only here and in onHiddenChanged. It is not part of initData, so
        // the reload button does not refresh it.
        getBanner();
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initView registered the receiver.
        // Unregistering a receiver that was never registered would throw IllegalArgumentException.
        super.onDestroy();
        if(networkChangeReceiver!=null)
            MyApplication.getContext().unregisterReceiver(networkChangeReceiver);
    }

    /**
     * 版本更新Dialog
     */
    private void showUpDataDialog(String type,String apk){
        // Opens the download dialog with type "1" or "2" and the APK URL. The confirm paths in
        // showUpdataDialog pass "1" when the update type is 1 and "2" otherwise. The dialog is
        // added through the activity's fragment manager under the tag "updata".
        DialogFragmentUpData dialogFragment = new DialogFragmentUpData();
        dialogFragment.setType(type);
        dialogFragment.setApk(apk);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commitNowAllowingStateLoss();
        dialogFragment.show(fragmentTransaction, "updata");
    }

    /**
     * Binds every view this class touches. It must run before initData or any callback, because
     * they all dereference these fields without null checks.
     */
    private void initId() {
        personal_banner = (ConvenientBanner) rootView.findViewById(R.id.personal_banner);
        tv_doctorInsurance = (RelativeLayout)rootView.findViewById(R.id.tv_doctorInsurance);

        item_list_rec = (RecyclerView)rootView.findViewById(R.id.item_list_rec);

        integral_item_rec = (RecyclerView)rootView.findViewById(R.id.integral_item_rec);

        item_not_data_lay = (LinearLayout)rootView.findViewById(R.id.item_not_data_lay);
        iv_shouyi_dian = (ImageView) rootView.findViewById(R.id.iv_shouyi_dian);
        docUrl = (ImageView)rootView.findViewById(R.id.personl_fragment_image);
        docName = (TextView)rootView.findViewById(R.id.personl_fragment_name);
        tvPhoneNum = (TextView)rootView.findViewById(R.id.tv_phone_num);
        integral_class_tv = (TextView)rootView.findViewById(R.id.integral_class_tv);
        positionName = (TextView)rootView.findViewById(R.id.personl_fragment_zhiwei);
        infirmaryName = (TextView)rootView.findViewById(R.id.personl_yiyuan_name);
        applyStatus_image = (ImageView)rootView.findViewById(R.id.personl_fragment_image_certification);
        applyStatus = (TextView)rootView.findViewById(R.id.personl_fragment_text_renzheng);
        rlRenZheng = (RelativeLayout)rootView.findViewById(R.id.rl_renzheng);
        tvRenZheng = (TextView)rootView.findViewById(R.id.tv_ren_zheng);

        tv_version = (TextView)rootView.findViewById(R.id.tv_version);
        tv_invite_doctor = (RelativeLayout) rootView.findViewById(R.id.tv_invite_doctor);
        tv_gongyi = (TextView)rootView.findViewById(R.id.tv_gongyi);
        exit = (TextView)rootView.findViewById(R.id.exit);
        mLlNonet = (LinearLayout)rootView.findViewById(R.id.ll_nonet);
        mChongxinjiazai = (TextView)rootView.findViewById(R.id.chongxinjiazai);//重新加载

        personl_fragment_relative_center = (TextView)rootView.findViewById(R.id.personl_fragment_relative_center);
        is_show_mima_tag = (TextView) rootView.findViewById(R.id.is_show_mima_tag);
        earnings_tv_tag =(TextView) rootView.findViewById(R.id.earnings_tv_tag);

        // The reload text reruns the whole initData batch, not just the profile request.
        mChongxinjiazai.setOnClickListener(new View.OnClickListener() {//重新加载
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        // An empty listener still makes the no-network overlay clickable. The overlay therefore
        // consumes taps and rows underneath it cannot be opened while it is shown.
        mLlNonet.setOnClickListener(new View.OnClickListener() {//无网络点击不跳转
            @Override
            public void onClick(View view) {
            }
        });

    }
    ;

    /**
     * Fires its requests one after another without waiting for any of them. getApplyData(0) later
     * triggers getDocInfo, and getUserInfo also loads the profile, so the profile can be requested
     * twice and the later response decides the header. It runs from the base class, the reload
     * button and every connectivity broadcast that reports an active network.
     */
    @Override
    public void initData() {
        getApplyData(0);//获取认证状态
        tv_version.setText("当前版本号v"+ApkUtils.getVersionName(MyApplication.getContext()));
        getUserInfo();//获取个人信息
        queryLeadsDoctor();//是否显示邀请医生
        getItemData();//查询bar配置项
        //查询用户等级
        queryDoctorGrade();

        initAnnualList();
    }

    /**
     * Shows the annual pop dialog only when respCode is 1001 and data is non-null. onError is
     * empty, so a failed request leaves the screen unchanged without any message.
     */
    private void initAnnualList() {
        //查询年度弹窗
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<ShoppingMainBannerBean>>post(URL.QUERY_CORPSE_POP)
                .params(loginParams)
                .params(params).tag(this);
        request.execute(new JsonCallback<BaseResponse<ShoppingMainBannerBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ShoppingMainBannerBean>> response) {
                if(response.body().respCode == 1001) {
                    ShoppingMainBannerBean data = response.body().data;
                    if (data != null) {
                        setAnnualListPopWindow(data);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<ShoppingMainBannerBean>> response) {

            }
        });
    }

    private void setAnnualListPopWindow(ShoppingMainBannerBean data) {
        // Returns early once the dialog has been shown, so repeated initData runs do not open it
        // again.
        if(isShowPersonalDialog) return;
        // Shown through the child fragment manager, so the dialog belongs to this fragment. A tap
        // forwards the chosen bean and the value 12 to MainActivity.onBannerClickToAction.
        new AnnualPopDialog.Builder()
                .setListener(new AnnualPopDialog.OnItemClickListener() {
                    @Override
                    public void onClick(ShoppingMainBannerBean bean) {
                        ((MainActivity)getActivity()).onBannerClickToAction(bean, 12);
                    }
                })
                .title(data).build().show(getChildFragmentManager());
        isShowPersonalDialog = true;
    }

    //查询用户等级
    private void queryDoctorGrade() {
        //加载网络
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);//签名相关

        PostRequest request = OkGo.<BaseResponse<QueryGradeBean>>post(URL.QUERY_DOCTOR_GRADE)
                .params(loginParams).params(params).tag(this);
        request.execute(new JsonCallback<BaseResponse<QueryGradeBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<QueryGradeBean>> response) {
                QueryGradeBean queryGradeBean = response.body().data;
                if(response.body().respCode == 1001){
                    if(queryGradeBean != null) {
                        if(!TextUtils.equals(queryGradeBean.getGrade(), "0")){
                            integral_class_tv.setVisibility(View.VISIBLE);
                            integral_class_tv.setText("Lv."+queryGradeBean.getGrade());
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询优惠券是否过期或者有新券（个人中心-积分）
     */
    private void queryIsOverdueOrNewCoupon() {
        //加载网络
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);//签名相关

        PostRequest request = OkGo.<BaseResponse<CouponOverdueOrNewBean>>post(URL.QUERY_IS_OVERDUE_OR_NEW_COUPON)
                .params(loginParams).params(params).tag(this);
        request.execute(new JsonCallback<BaseResponse<CouponOverdueOrNewBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CouponOverdueOrNewBean>> response) {
                CouponOverdueOrNewBean data = response.body().data;
                //优惠券过期或者有新券状态 新券状态：0无新券；1有新券
                //过期状态：0无过期券；1有过期券
                if(response.body().respCode == 1001
                        && data != null){//成功
                    ticket_overdueState = data.getOverdueState();//1过期券状态；0没有
                    ticket_newState = data.getNewState();//1新券状态；0没有
                }

                // notifyDataSetChanged makes convert run again, and convert reads the flag fields
                // just updated. That is how the "我的券" hint icon refreshes without a new request.
                if(ticket_newState == 1 || ticket_overdueState == 1){
                    //刷新数据
                    if(integral_item_rec.getAdapter() != null){
                        integral_item_rec.getAdapter().notifyDataSetChanged();
                        return;
                    }
                }
                //加载网络
                Map<String, String> entranceParams = new HashMap<>();
                // The entrance request signs an empty map, so it carries only the signature
                // parameters and no doctorId.
                Map<String, String> entranceSign = ParamsSignUtils.getParamsSign(entranceParams);//签名相关
                PostRequest entranceRequest = OkGo.<BaseResponse<List<QueryIntegralEntranceBean>>>post(URL.QUERY_INTEGRAL_ENTRANCE)
                        .params(entranceSign).params(entranceParams);
                entranceRequest.execute(new JsonCallback<BaseResponse<List<QueryIntegralEntranceBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<QueryIntegralEntranceBean>>> response) {
                        List<QueryIntegralEntranceBean> integrals = response.body().data;
                        if(integrals != null && integrals.size()>0){
                            // The column count is the item count capped at 4. Three entrances give
                            // 3 columns; six entrances give 4 columns and two rows of 4 and 2.
                            integral_item_rec.setLayoutManager(new GridLayoutManager(getContext(),  integrals.size() < 4 ? integrals.size() : 4));
                            integral_item_rec.setAdapter(new BaseQuickAdapter<QueryIntegralEntranceBean>(R.layout.personal_integral_item, integrals) {
                                @Override
                                protected void convert(final BaseViewHolder helper, final QueryIntegralEntranceBean item) {
                                    ImageView imageView_banner = (ImageView) helper.getView(R.id.my_integral_ig);
                                    ImageLoaderUtils.display(getActivity(), imageView_banner, item.getIconPhoto());
                                    helper.setText(R.id.my_integral_tv,item.getName());
                                    // Only the cell named "我的券" gets a hint dot. When both flags
                                    // are 1, the expiring-soon icon wins because the overdue check
                                    // comes first.
                                    if(item.getName().equals("我的券")){
                                        //小圆点设置
                                        if(ticket_newState == 1 || ticket_overdueState == 1){
                                            helper.setVisible(R.id.ticket_hint_ig,true);
                                        }
                                        if(ticket_overdueState == 1){
                                            helper.setImageResource(R.id.ticket_hint_ig,R.mipmap.soon_to_expire_icon);
                                        }else if(ticket_newState == 1){
                                            helper.setImageResource(R.id.ticket_hint_ig,R.mipmap.new_ticket_icon);
                                        }
                                    }
                                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(getContext(), AdwareWebActivity2.class);
                                            // The "积分商城" entry treats its suffix as a complete
                                            // URL. Every other entry is prefixed with URL.WEB_IP.
                                            // Both go through Utils.editUrl before
                                            // AdwareWebActivity2 opens them.
                                            if(item.getName().equals("积分商城")){
                                                intent.putExtra("url", Utils.editUrl(item.getSuffix()));
                                            }else{
                                                intent.putExtra("url", Utils.editUrl(URL.WEB_IP + item.getSuffix()));
                                            }
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                        }else{
                            // A null or empty entrance list hides the whole points grid.
                            integral_item_rec.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Walks the channel list and skips entries whose channelSign is "dermatology". The first other
     * entry decides the invite row: isLeadsDoctor 0 hides it and any other value shows it, then
     * the loop stops. For [dermatology, X with isLeadsDoctor 1] the row is shown. If every entry
     * is dermatology, or the list is null, the row keeps its current visibility. respCode is not
     * checked here.
     */
    private void queryLeadsDoctor() {
        PostRequest request = OkGo.<BaseResponse<List<QueryLeadsDoctorBean>>>post(URL.QUERY_LEADS_DOCTOR)
                .params(ParamsSignUtils.getParamsSign())//签名相关
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<List<QueryLeadsDoctorBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<QueryLeadsDoctorBean>>> response) {
                List<QueryLeadsDoctorBean> datas = response.body().data;
                if (datas == null) return;
                for (int i = 0; i < datas.size(); i++){
                    QueryLeadsDoctorBean bean1 = datas.get(i);
                    boolean isShowView = TextUtils.equals("dermatology", bean1.getChannelSign());
                    if(!isShowView){//皮肤科渠道跳过
                        tv_invite_doctor.setVisibility(bean1.getIsLeadsDoctor() == 0 ? View.GONE:View.VISIBLE);
                        break;
                    }
                }
            }
        });
    }


    /**
     * Hides the no-network overlay before deciding. When offline, it rebuilds the profile from the
     * "USER_INFO" JSON that setUserInfo cached, shows that, and then shows the overlay. When
     * online, the overlay stays hidden and the header changes only if respCode is 1001 with
     * non-null data.
     */
    private void getUserInfo() {
        mLlNonet.setVisibility(View.GONE);
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            String infoStr = SPUtils.getSharedStringData(mContext, "USER_INFO");
            PersonalBean json2Bean = JsonUtil.json2Bean(infoStr, PersonalBean.class);
            if (json2Bean != null) {
                setUserInfo(json2Bean);
            }
            mLlNonet.setVisibility(View.VISIBLE);
            return;
        }
        //加载网络
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        //签名相关
        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<PersonalBean>>post(URL.QUERY_PERSONAL).params(loginParams).params(params).tag(this);
        request.execute(new JsonCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PersonalBean>> response) {
                if (response.body().respCode == 1001
                        && response.body().data != null) {
                    PersonalBean data = response.body().data;
                    setUserInfo(data);
                }
            }
        });
    }

    /**
     * Also serves the offline path in getUserInfo. Every call re-caches the bean as JSON under
     * "USER_INFO" and rewrites the preference copies of photo, type, name and phone. Because of
     * that, a cached bean read back while offline is saved again as well.
     */
    private void setUserInfo(PersonalBean data) {

        userUseBean = data;
        String userInfoStr = GsonUtils.toJson(data);//json格式数据
        SPUtils.setSharedStringData(mContext, "USER_INFO", userInfoStr);//保存个人信息

        //图片
        doc_Url = data.getDocUrl();
        doc_Name = data.getDocName();//姓名
        docSignature = data.getDocSignature();//介绍
        qrCodeUrl = data.getQrCodeUrl();//二维码
        position_Name = data.getPositionName();//职位
        phone = data.getDocPhone();//联系电话
        personal_profile = data.getDocAbstract();//医生简介
        String infirmary_Name = data.getInfirmaryName();//医院
        // Assigned before the layout branches, so the chest and earnings click handlers see the
        // new status even if drawing the header fails later.
        type_int = Integer.parseInt(data.getType());//认证状态

        SPUtils.setSharedStringData(getContext(), "headicon", doc_Url);//保存头像
        SPUtils.setSharedStringData(getContext(), "type", ""+data.getType());//保存认证状态

        SPUtils.setSharedStringData(getContext(), "isServer", ""+data.getIsOpenServer());
        SPUtils.setSharedStringData(getContext(), "Is_AccpetAsk", ""+data.getIsAccpetAsk());
        SPUtils.setSharedStringData(getContext(), "CopyBarCode", ""+data.getCopyBarCode());

        SPUtils.setSharedStringData(getContext(), "userName", doc_Name);//保存名称
        SPUtils.setSharedStringData(getContext(), "mobile", data.getDocPhone());//保存手机号
        SPUtils.setSharedStringData(getContext(), "to_obtain", "2");
        // The status is stored twice: as a string under "type" and as an int under "typedoc".
        SPUtils.setSharedIntData(mContext, "typedoc",type_int);

        if(data != null){
            String applyStatus = data.getApplyStatus();
            // Only the certified state shows name, position and hospital, and it hides both the
            // certification prompt row and the phone line. The other states show the phone and the
            // prompt row instead.
            if(type_int == 1){//认证成功
                ImageLoaderUtils.displayCircle(getContext(),docUrl,doc_Url,R.drawable.syys_icon);
                docName.setText(doc_Name);
                positionName.setText(position_Name);
                infirmaryName.setText(infirmary_Name);

                rlRenZheng.setVisibility(View.GONE);
                tvPhoneNum.setVisibility(View.GONE);
            }else if(type_int == 0){
                // When the server sends its default photo path, an empty URL is passed so only the
                // local unverified-head drawable is shown. Any other URL is loaded with that
                // drawable as the fallback.
                if(doc_Url.contains("img/defaultPhoto.png")){
                    ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                }else {
                    ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                }
                tvPhoneNum.setText(phone);

                rlRenZheng.setVisibility(View.VISIBLE);
                //根据基础信息和认证信息的审核状态显示提示
                if ("0".equals(basicIsOn) && "0".equals(picIsOn)){
                    tvRenZheng.setText("平台审核中,点击此处查看");
                }else if ("1".equals(basicIsOn) && "0".equals(picIsOn)){
                    tvRenZheng.setText("您还没有提交认证信息,点击此处认证");
                }else if ("0".equals(basicIsOn) && "1".equals(picIsOn)){
                    tvRenZheng.setText("平台审核中,点击此处查看");
                }else if ("0".equals(basicIsOn) && "2".equals(picIsOn)){
                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                }else if ("2".equals(basicIsOn) && "0".equals(picIsOn)){
                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                }
            }else if(type_int == 2){
                if(doc_Url.contains("img/defaultPhoto.png")){
                    ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                }else {
                    ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                }
                tvPhoneNum.setText(phone);
                rlRenZheng.setVisibility(View.VISIBLE);
                //根据基础信息和认证信息的审核状态显示提示
                if ("2".equals(basicIsOn) && "2".equals(picIsOn)){
                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                }else if ("0".equals(basicIsOn) && "2".equals(picIsOn)){
                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                }else if ("1".equals(basicIsOn) && "2".equals(picIsOn)){
                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                }else if ("2".equals(basicIsOn) && "0".equals(picIsOn)){
                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                }else if ("2".equals(basicIsOn) && "1".equals(picIsOn)){
                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                }
            }if(type_int == -1){
                if(doc_Url.contains("img/defaultPhoto.png")){
                    ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                }else {
                    ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                }
                tvPhoneNum.setText(phone);
                rlRenZheng.setVisibility(View.VISIBLE);
                //根据基础信息和认证信息的审核状态显示提示
                if ("-1".equals(basicIsOn) && "-1".equals(picIsOn)){
                    tvRenZheng.setText("您还未认证,点击此处认证");
                }else if ("0".equals(basicIsOn) && "-1".equals(picIsOn)){
                    tvRenZheng.setText("你还没有提交认证信息，点击此处认证");
                }else if ("2".equals(basicIsOn) && "-1".equals(picIsOn)){
                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                }else if ("1".equals(basicIsOn) && "-1".equals(picIsOn)){
                    tvRenZheng.setText("你还没有提交认证信息，点击此处认证");
                }else if ("-1".equals(basicIsOn) && "0".equals(picIsOn)){
                    tvRenZheng.setText("您还没有提交基础信息,点击此处认证");
                }else if ("-1".equals(basicIsOn) && "2".equals(picIsOn)){
                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                }else if ("-1".equals(basicIsOn) && "1".equals(picIsOn)){
                    tvRenZheng.setText("您还没有提交基础信息,点击此处认证");
                }
            }
        }
    }

    @OnClick({R.id.tv_invite_doctor,R.id.tv_notification_setting,R.id.tv_doctorInsurance,
            R.id.exit,R.id.top_rlay_tag,R.id.personl_fragment_relative_income,R.id.personl_fragment_relative_problems,R.id.personl_fragment_relative_customer_service
            ,R.id.personl_fragment_relative_chest,R.id.personl_fragment_relative_check_update,R.id.personl_fragment_relative_set_up
    ,R.id.personl_fragment_relative_settlement,R.id.rl_renzheng,R.id.tv_chat_setting,R.id.integral_class_tv})
    public void onViewClicked(View view) {
        //无网络时不响应点击
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            return;
        }

        switch (view.getId()) {
            case R.id.integral_class_tv://积分级别
                Intent intent = new Intent(getContext(), AdwareWebActivity2.class);
                // Opens the grade page as a web page under URL.WEB_IP, passed through
                // Utils.editUrl.
                intent.putExtra("url", Utils.editUrl(URL.WEB_IP + "weixin/noHead/myGrade.html"));
                startActivity(intent);
                break;
            case R.id.tv_chat_setting://聊天设置
                startActivity(ClearMessageListSettingActivity.class);//聊天设置
                break;
            case R.id.tv_notification_setting://通知设置
                startActivity(NotificationSettingActivity.class);//通知设置
                break;
            case R.id.tv_doctorInsurance://医生保险
                Bundle bundle = new Bundle();
                // Uses the doctorInsuranceUrl stored by getApplyData. The relative path is
                // prefixed with URL.WEB_IP and is not passed through Utils.editUrl, unlike most
                // other web links on this screen.
                bundle.putString("url", URL.WEB_IP + doctorInsuranceUrl);
                startActivity(AdwareWebActivity.class,bundle);//医生保险
                break;
            case R.id.tv_invite_doctor://跳转邀请医生
                // Invite, earnings, preview and e-signature check the "renzhengtype" preference.
                // The chest row checks type_int instead. A value other than 1 shows RenzhengDialog
                // and stops.
                if(SPUtils.getSharedIntData(getActivity(), "renzhengtype") != 1){
                    new RenzhengDialog(getContext(), R.style.dialog).show();
                    return;
                }

                InviteDoctorActivity.startActivity(getContext());
                break;
            case R.id.exit://退出
                // The logout request starts only after the user confirms in TuiChuZhangHaoDialog.
                TuiChuZhangHaoDialog tuiChuZhangHaoDialog = new TuiChuZhangHaoDialog(getActivity());
                tuiChuZhangHaoDialog.setOnYes(new TuiChuZhangHaoDialog.OnYesListener() {
                    @Override
                    public void onClick() {
                        exitApp();
                    }
                });
                tuiChuZhangHaoDialog.show();
                break;
            case R.id.personl_fragment_relative_check_update://检查更新
                startActivity(GuanyuOuerActivity.class);
                break;

            case R.id.personl_fragment_relative_chest://百宝箱
                if (type_int == 1) {
                    // Under the agreed-login channel, where "jumpHtml" is "1" and
                    // "resetPageMyArticle" is non-empty, the chest opens that stored URL.
                    // Otherwise it opens ChestActivity with an empty "im" extra. The menu
                    // adapter's chest item repeats this same logic.
                    if(TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageMyArticle"))){//协定登陆渠道跳转地址
                        //需要处理的地址
                        AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageMyArticle")));
                    }else {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("im", "");
                        startActivity(ChestActivity.class, bundle1);//百宝箱
                    }
                }else{
                    ToastUitl.showShort("您尚未通过认证，无法进入百宝箱");
                }
                break;
            case R.id.personl_fragment_relative_customer_service://联系客服
                Intent intent1 = new Intent(mContext, ServiceActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.personl_fragment_relative_settlement://我的收益
                if(SPUtils.getSharedIntData(getActivity(), "renzhengtype") != 1){//表示还没有认证
                    new RenzhengDialog(getContext(), R.style.dialog).show();
                    return;
                }

                // Earnings needs both "renzhengtype" equal to 1 and type_int equal to 1. If only
                // the preference is 1, the tap does nothing and shows no message.
                if(type_int == 1){
                    entryEarningsWeb();
                }
                break;
            case R.id.personl_fragment_relative_income:
                startActivity(ReturnsOrderActivity.class);//返佣订单
                break;
            case R.id.personl_fragment_relative_problems:
                startActivity(AnswerActivity.class);//常见问题
                break;
            case R.id.personl_fragment_relative_set_up://设置
                // SecurityActivity opens only after the settings response arrives, so the tap has
                // no immediate visible effect.
                getSetData();
                break;

            case R.id.rl_renzheng://资料认证
                // Passing 1 makes the getApplyData callback route to a certification screen
                // through attestJudge, instead of refreshing the profile.
                getApplyData(1);
                break;
            case R.id.top_rlay_tag://预览（或资料复核）
                if(SPUtils.getSharedIntData(getActivity(), "renzhengtype") != 1){
                    new RenzhengDialog(getContext(), R.style.dialog).show();
                    return;
                }

                // A review is required when docCheckConfig is "1", docCheckType is "1" and
                // docCheckState is "0". In that case the user is asked to go to the review form,
                // which cannot be dismissed by touching outside, and the preview does not open.
                if(userUseBean != null
                        && TextUtils.equals(userUseBean.getDocCheckConfig(), "1")
                        && TextUtils.equals(userUseBean.getDocCheckType(), "1")
                        && TextUtils.equals(userUseBean.getDocCheckState(), "0")){
                    new AskDialog.Builder().title("资料复核通过后，可预览个人主页，是否前往复核？")
                            .rightBtnText("前往复核").leftBtnText("取消").setLine_IsShow(false)
                            .setCanCloseTouchOutSide(false)
                            .rightClickListener(new AskDialog.OnRightClickListener() {
                                @Override
                                public void onClick() {
                                    AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                                }
                            })
                            .build().show(getActivity().getSupportFragmentManager());
                    return;
                }

                Bundle bundle4  = new Bundle();
                // Opens the preview page when no review is pending or when userUseBean is still
                // null.
                bundle4.putString("url", Utils.editUrl(URL.WEB_IP + "weixin/app/previewDoctor.html"));
                startActivity(AdwareWebActivity2.class, bundle4);//预览
                break;
        }
    }

    //查询认证状态，type为1时进入认证页面，否则刷新个人信息
    private void getApplyData(int type) {
        // Sends doctorId without a tag and without checking respCode; any non-null data is
        // applied. basicIsOn and picIsOn are stored in fields and in the "basic_is_on" and
        // "pic_is_on" preferences. type 1 then routes through attestJudge, and any other value
        // chains into getDocInfo, so every refresh path that calls this also reloads the profile.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        //签名相关
        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DoctorTypeBean>>post(URL.QUERY_DOCTOR_APPLY_DATA).params(loginParams).params(params).execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                DoctorTypeBean data = response.body().data;
                if(data != null){
                    basicIsOn = data.getBasicIsOn();
                    picIsOn = data.getPicIsOn();
                    String docIsOn = data.getDocIsOn();
                    doctorInsurance = data.getDoctorInsurance();//非0时显示医生保险
                    doctorInsuranceUrl = data.getDoctorInsuranceUrl();
                    // The insurance row is only ever made visible here, never hidden. A later
                    // response with 0 leaves it visible.
                    if(doctorInsurance != 0){
                        tv_doctorInsurance.setVisibility(View.VISIBLE);
                    }

                    SPUtils.setSharedStringData(mContext, "basic_is_on",basicIsOn);
                    SPUtils.setSharedStringData(mContext, "pic_is_on",picIsOn);
                    if(type == 1){//点击了认证入口
                        attestJudge(docIsOn);
                    }else {
                        getDocInfo();
                    }
                }
            }
        });
    }

    //查询bar项
    private void getItemData() {
        // plateId "1" selects this screen's menu configuration. The response is a list of groups,
        // each group being a list of rows. A null or empty result hides the list.
        // item_not_data_lay is hidden only when data arrives.
        Map<String, String> params = new HashMap<>();
        params.put("plateId", "1");
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        //签名相关
        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<List<QueryConfigurationBean>>>>post(URL.QUERY_CONFIGURATION).params(loginParams).params(params).execute(new JsonCallback<BaseResponse<List<List<QueryConfigurationBean>>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<List<QueryConfigurationBean>>>> response) {
                List<List<QueryConfigurationBean>> data = response.body().data;
                if(data != null && data.size()>0){
                    item_list_rec.setLayoutManager(new LinearLayoutManager(getContext()));
                    item_list_rec.setAdapter(new MyItemAdapter(data));
                    item_not_data_lay.setVisibility(View.GONE);
                }else{
                    item_list_rec.setVisibility(View.GONE);// 不能加载，就不显示
                }
            }
        });
    }

    /**
     * Binds one group per outer row. Each bind creates a new inner LinearLayoutManager and adapter
     * for that group's rows. Inner rows dispatch on identify: 1 to 7, 9 and 10 open built-in
     * screens, and any other value opens the row's doctorInsuranceUrl as a web link.
     */
    private class MyItemAdapter extends BaseQuickAdapter<List<QueryConfigurationBean>> {
        public MyItemAdapter(List<List<QueryConfigurationBean>> list) {
            super(R.layout.person_rec_item_one, list);
        }
        @Override
        protected void convert(BaseViewHolder helper, List<QueryConfigurationBean> item) {
            // Hides the divider only on the last group. With three groups, only position 2 loses
            // its is_show_view_tag.
            if(helper.getAdapterPosition() == getData().size() - 1){
                helper.setVisible(R.id.is_show_view_tag,false);//最后一个隐藏
            }
            RecyclerView item_rec = (RecyclerView) helper.getView(R.id.item_rec);
            item_rec.setLayoutManager(new LinearLayoutManager(getContext()));
            item_rec.setAdapter(new BaseQuickAdapter<QueryConfigurationBean>(R.layout.person_item_two, item) {
                @Override
                protected void convert(final BaseViewHolder helper, final QueryConfigurationBean item) {
                    helper.setText(R.id.text_tv,item.getName());
                    ImageView imageView_banner = (ImageView) helper.getView(R.id.image_icon);
                    ImageLoaderUtils.display(getContext(), imageView_banner, item.getIconPhoto());
                    switch (item.getIdentify()) {
                        case 1://百宝箱
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (type_int == 1) {
                                        if(TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageMyArticle"))){//协定登陆渠道跳转地址
                                            //需要处理的地址
                                            AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageMyArticle")));
                                        }else {
                                            Bundle bundle1 = new Bundle();
                                            bundle1.putString("im", "");
                                            startActivity(ChestActivity.class, bundle1);//百宝箱
                                        }
                                    }else{
                                        ToastUitl.showShort("您尚未通过认证，无法进入"+item.getName());
                                    }
                                }
                            });
                            break;
                        case 2://聊天设置
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(ClearMessageListSettingActivity.class);//聊天设置
                                }
                            });
                            break;
                        case 3://通知设置
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(NotificationSettingActivity.class);//通知设置
                                }
                            });
                            break;
                        case 4://常见问题
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(AnswerActivity.class);//常见问题
                                }
                            });
                            break;
                        case 5://联系客服
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent1 = new Intent(mContext, ServiceActivity.class);
                                    intent1.putExtra("type", "1");
                                    startActivity(intent1);
                                }
                            });
                            break;
                        case 6://当前版本号
                            helper.setVisible(R.id.is_show_text_tv,true);
                            // The version row shows the installed version name read from the
                            // package, not a value from the configuration.
                            helper.setText(R.id.is_show_text_tv,"当前版本号v"+ApkUtils.getVersionName(MyApplication.getContext()));
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(GuanyuOuerActivity.class);//关于我们
                                }
                            });
                            break;

                        case 7://医生保险
                            // isrisk "1" shows "已上险" in the first color. Any other value shows
                            // empty text in the second color.
                            helper.setTextColor(R.id.is_show_text_tv,TextUtils.equals("1", item.getIsrisk())?Color.parseColor("#F1652A"):Color.parseColor("#7C7E80"));//医生保险颜色区别
                            helper.setVisible(R.id.is_show_text_tv,true);
                            helper.setText(R.id.is_show_text_tv,TextUtils.equals("1", item.getIsrisk())?"已上险":"");

                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    // The insurance row prefixes the item URL with URL.WEB_IP. The
                                    // default branch instead passes the item URL as-is to
                                    // AdwareWebActivity2, with no prefix and no editUrl.
                                    bundle.putString("url", AppConstant.URL.WEB_IP + item.getDoctorInsuranceUrl());
                                    startActivity(AdwareWebActivity.class,bundle);
                                }
                            });
                            break;
                        case 9://电子签名
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // E-signature checks the same "renzhengtype" gate as the
                                    // fixed-row handlers before opening NetSignatureActivity.
                                    if(SPUtils.getSharedIntData(getActivity(), "renzhengtype") != 1){//表示还没有认证
                                        new RenzhengDialog(getContext(), R.style.dialog).show();
                                        return;
                                    }

                                    NetSignatureActivity.startActivity(mContext);//电子签名
                                }
                            });
                            break;
                        case 10://联合登录
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ThirdLoginListActivity.startActivity(getActivity());//第三方登陆绑定列表
                                }
                            });
                            break;
                        default://其他：打开配置的链接

                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdwareWebActivity2.startActivity(getContext(), item.getDoctorInsuranceUrl());
                                }
                            });
                            break;
                    }
                }
            });
        }
    }

    /*
    * 查询bar项banner
    * */
    private void getBanner() {
        // type "11" selects which banner set is returned. A null or empty list hides the banner;
        // otherwise the list is filtered for this user in banner.
        Map<String, String> params = new HashMap<>();
        params.put("type", "11");
        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<List<ShoppingMainBannerBean>>>post(URL.HOSPITAL_HOME_BANNER).params(loginParams)
                .params(params)
                .tag(this);

        request.execute(new JsonCallback<BaseResponse<List<ShoppingMainBannerBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ShoppingMainBannerBean>>> response) {
                List<ShoppingMainBannerBean> banners = response.body().data;
                if(banners != null && banners.size()>0){
                    banner(banners);
                }else{
                    personal_banner.setVisibility(View.GONE);// 不能加载，就不显示
                }
            }
        });
    }

    private void  banner(List<ShoppingMainBannerBean> data){
        List<ShoppingMainBannerBean> datas = new ArrayList<>();
        // Keeps pages whose docRight is 0 for everyone. Pages with 1 are kept only when
        // "renzhengtype" is 1, and pages with 2 only otherwise. For docRight values [0, 1, 2], a
        // certified user sees [0, 1] and an uncertified user sees [0, 2]. The result can be empty
        // and is still passed to initBanner.
        int docRight = SPUtils.getSharedIntData(getActivity(),"renzhengtype");
        if(docRight == 1){//认证
            for (int i= 0;i< data.size() ;i++){
                if(data.get(i).getDocRight() == 0 || data.get(i).getDocRight() == 1){
                    datas.add(data.get(i));
                }
            }
        }else{
            for (int i= 0;i< data.size() ;i++){
                if(data.get(i).getDocRight() == 0 || data.get(i).getDocRight() == 2){
                    datas.add(data.get(i));
                }
            }
        }

        initBanner(datas);
    }

    /**
     * 创建广告栏
     *
     * @param data
     */
    private void initBanner(final List<ShoppingMainBannerBean> data) {
        // Makes the banner visible again, because getBanner may have hidden it on an earlier empty
        // response.
        personal_banner.setVisibility(View.VISIBLE);
        personal_banner.setPages(new CBViewHolderCreator<LocalImageHolderView1>() {
            @Override
            public LocalImageHolderView1 createHolder() {
                return new LocalImageHolderView1();
            }
        }, data)
                .setPageIndicator(new int[]{R.mipmap.personal_banner_selected_false_point, R.mipmap.personal_banner_selected_true_point})//自定义小圆点(未选中--选中)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);//指示器位于ViewPager的中间
        // The offscreen page limit is set to the page count, so every page stays loaded. Pages
        // turn automatically every 3000 ms. A single page cannot be swiped by hand.
        personal_banner.getCbLoopViewPager().setOffscreenPageLimit(data.size());//item个数
        personal_banner.startTurning(3000);
        if(data.size() == 1) {
            personal_banner.setManualPageable(false);
        }else{
            personal_banner.setManualPageable(true);
        }
        //监听banner页面
        personal_banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap is refused with a toast while offline. Otherwise the page's bean at that
                // position goes to MainActivity.onBannerClickToAction.
                if(!NetworkUtil.isNetworkAvailable(getActivity())){
                    ToastUitl.showCenter("网络拥堵，请稍后再试");
                }else {
                    // 跳转逻辑
                    ((MainActivity)getActivity()).onBannerClickToAction(data.get(position));
                }
            }
        });
    }
/*
* 判断状态进入哪个界面
* */

    private void attestJudge(String docIsOn){
        if ("-1".equals(docIsOn)) {//未认证
            if ("-1".equals(basicIsOn) && "-1".equals(picIsOn)){
                entryRenZheng(1);
            }else if ("0".equals(basicIsOn) && "-1".equals(picIsOn)){
                entryRenZheng(2);
            }else if ("2".equals(basicIsOn) && "-1".equals(picIsOn)){
                entryRenZheng(1);
            }else if ("1".equals(basicIsOn) && "-1".equals(picIsOn)){
                entryRenZheng(2);
            }else if ("-1".equals(basicIsOn) && "0".equals(picIsOn)){
                entryRenZheng(1);
            }else if ("-1".equals(basicIsOn) && "2".equals(picIsOn)){
                entryRenZheng(2);
            }else if ("-1".equals(basicIsOn) && "1".equals(picIsOn)){
                entryRenZheng(1);
            }
        }else if ("0".equals(docIsOn)){
            if ("0".equals(basicIsOn) && "0".equals(picIsOn)){
                entryRenZheng(1);
            }else if ("1".equals(basicIsOn) && "0".equals(picIsOn)){
                entryRenZheng(2);
            }else if ("0".equals(basicIsOn) && "1".equals(picIsOn)){
                entryRenZheng(1);
            }else if ("0".equals(basicIsOn) && "2".equals(picIsOn)){
                entryRenZheng(2);
            }else if ("2".equals(basicIsOn) && "0".equals(picIsOn)){
                entryRenZheng(1);
            }
        }else if ("1".equals(docIsOn)){
            entryRenZheng(1);
        }else if ("2".equals(docIsOn)) {
            if ("2".equals(basicIsOn) && "2".equals(picIsOn)){//基础信息还有认证信息未通过
                entryRenZheng(1);
            }else if ("0".equals(basicIsOn) && "2".equals(picIsOn)){
                entryRenZheng(2);
            }else if ("1".equals(basicIsOn) && "2".equals(picIsOn)){
                entryRenZheng(2);
            }else if ("2".equals(basicIsOn) && "0".equals(picIsOn)){
                entryRenZheng(1);
            }else if ("2".equals(basicIsOn) && "1".equals(picIsOn)){
                entryRenZheng(1);
            }
        }
    }

    //进入认证页面
    private void entryRenZheng(int type){

        // The destination depends only on the "isNewDocApply" preference. "0" opens
        // CertificationActivity with type 4 and the source page name. Any other value, including a
        // missing preference, opens the basic-information web form.
        if(TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(),"isNewDocApply"))){
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", 4);
            bundle1.putString("source_page","个人中心页");
            startActivity(CertificationActivity.class, bundle1);
        }else{
            AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
        }
    }


    /***
     *
     跳转我的收益界面：先判断是否设置了密码，再判断是打开手势密码还是安全密码
     */
    public void entryEarningsWeb() {
        // When offline, it opens NoNetActivity, passing the target screen name and doctorId so
        // that screen knows where to continue.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), NoNetActivity.class);
            intent.putExtra("toActivity", "EarningsWebActivity");
            intent.putExtra("doctorId", doctorId);
            startActivity(intent);//无网络页面
        } else {
            //拿到接口进行存储判断
            Map<String, String> params = new HashMap<>();
            params.put("doctorId", doctorId);

            Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
            PostRequest request = OkGo.<BaseResponse<SettingsBean>>post(URL.HOSPITAL_SERVICE_SET).params(loginParams)
                    .params(params)
                    .tag(this);
            request.execute(new JsonCallback<BaseResponse<SettingsBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                    // Only respCode 1001 leads anywhere; any other code does nothing. Null data,
                    // or both passwords empty, opens earnings directly. Otherwise isSecret 1 opens
                    // the secret-password screen and wins over isGesture. With isSecret 0 and
                    // isGesture 1, the gesture screen opens. With both flags 0, earnings opens
                    // despite a stored password.
                    if (response.body().respCode == 1001) {//成功
                        if (response.body().data != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("isSecret", response.body().data.getIsSecret());
                            bundle.putInt("isGesture", response.body().data.getIsGesture());
                            bundle.putString("gesturePassword", response.body().data.getGesturePassword());
                            bundle.putString("secretPassword", response.body().data.getSecretPassword());
                            bundle.putString("id", response.body().data.getId());

                            int isSecret = response.body().data.getIsSecret();
                            int isGesture = response.body().data.getIsGesture();
                            String gesturePassword = response.body().data.getGesturePassword();
                            String secretPassword = response.body().data.getSecretPassword();

                            if (TextUtils.isEmpty(gesturePassword) && TextUtils.isEmpty(secretPassword)) {
                                //跳转我的收益界面
                                startActivity(EarningsWebActivity.class);
                            } else {
                                //选中哪个密码判断进入哪个界面
                                if (isSecret == 1) {//安全密码
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("type", "EarningsWebActivity");//标识
                                    startActivity(Open_SecretActivity.class, bundle1);
                                } else if (isGesture == 1) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("type", "EarningsWebActivity");//标识
                                    startActivity(Open_Draw_PasswordActivity.class, bundle1);
                                } else {
                                    //跳转我的收益界面
                                    startActivity(EarningsWebActivity.class);
                                }
                            }
                        } else {//data为空
                            startActivity(EarningsWebActivity.class);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the installed version name together with device brand, model and OS version. An update
     * dialog opens only when the server versionCode is greater than the installed versionCode, for
     * example 120 against 118. updateBean is stored before showUpdataDialog reads it.
     */
    private void getVersion() {
        //加载网络
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("port", "1");
        params.put("phoneType", "1");
        params.put("version", ApkUtils.getVersionName(getContext()));//版本号

        //手机功能相关
        params.put("app_ostype", "安卓");
        params.put("app_vendo", "" + SystemUtil.getDeviceBrand());
        params.put("app_model", "" + SystemUtil.getSystemModel());
        params.put("app_operatingSystem", "" + SystemUtil.getSystemVersion());

        //签名相关
        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<UpdateBean>>post(URL.VERSION_UPDATA).params(loginParams).params(params).tag(this);
        request.execute(new JsonCallback<BaseResponse<UpdateBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<UpdateBean>> response) {
                updateBean = response.body().data;
                if (updateBean != null) {
                    if (updateBean.getVersionCode() > ApkUtils.getVersionCode(getContext())) {//判断当前版本号是否小于 最新版本号
                        updataApk = updateBean.getSrc();
                        showUpdataDialog(updataApk);
                    }
                }
            }
        });


    }

    /**
     * 进入设置之前获取设置是否开启
     */
    private void getSetData() {
        //拿到接口进行存储判断
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);

        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<SettingsBean>>post(URL.HOSPITAL_SERVICE_SET).params(loginParams)
                .params(params)
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<SettingsBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                if (response.body().respCode == 1001) {//成功

                    if (response.body().data != null) {
                        settingsDataId = response.body().data.getId();
                        Bundle bundle = new Bundle();
                        bundle.putInt("isSecret", response.body().data.getIsSecret());
                        bundle.putInt("isGesture", response.body().data.getIsGesture());
                        bundle.putString("gesturePassword", response.body().data.getGesturePassword());
                        bundle.putString("secretPassword", response.body().data.getSecretPassword());
                        bundle.putString("id", response.body().data.getId());
                        startActivity(SecurityActivity.class, bundle);
                    } else {//data为空
                        startActivity(SecurityActivity.class);
                    }
                }
            }
        });

    }

    /**
     * 退出App
     */
    private void exitApp() {
        // Sends the part of the stored token before the first "&": "abc&123" sends "abc". A token
        // with no "&", or an empty one, sends "".
        String oldToken = "";
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token"))) {
            oldToken = "";
        } else if (SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").contains("&")) {
            oldToken = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").split("&")[0];//得到旧的token
        }
        String userId = SPUtils.getSharedStringData(mContext, "id");
        Map<String, String> params = new HashMap<>();
        //旧的token
        params.put("oldToken", oldToken);
        //用户ID
        params.put("userId", userId);
        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<String>>post(URL.QUERY_EXIT).params(loginParams).params(params).tag(this);
        // Local logout happens whether or not the server call succeeds. updateAvoidLogin must run
        // before clearDatas, because it reads the "id" preference while building its params, and
        // clearDatas erases all preferences.
        request.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                updateAvoidLogin();//关闭用户登录检测接口
                clearDatas();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                clearDatas();
            }
        });
    }

    /**
     * 取消用户登录检测接口
     */
    private void updateAvoidLogin(){
        // Sends state "2" with doctorId and device fields. The response is ignored, and clearDatas
        // runs without waiting for it.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        //手机功能相关
        params.put("app_ostype", "安卓");
        params.put("app_vendo", "" + SystemUtil.getDeviceBrand());
        params.put("app_model", "" + SystemUtil.getSystemModel());
        params.put("app_operatingSystem", "" + SystemUtil.getSystemVersion());

        params.put("state", "2");

        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);//签名相关
        PostRequest request = OkGo.<BaseResponse<String>>post(URL.UPDATE_AVOID_LOGIN).params(loginParams)
                .params(params).tag(this);
        request.execute(new DialogCallback<BaseResponse<String>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {

            }
        });
    }

    /**
     * 删除数据
     */
    private void clearDatas() {
        //清空PUSH消息通知
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels all of the app's notifications, wipes the preferences, and starts the IM SDK
        // logout without using its result. It then opens LoginActivity and finishes every tracked
        // activity.
        notificationManager.cancelAll();
        //清空本地数据
        SPUtils.removeAllDatas(mContext);
        ImSdkUtils.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        //跳到登录页面并关闭其他页面
        startActivity(LoginActivity.class);
        AppManager.getAppManager();
        AppManager.finishAllActivity();
    }

    @Override
    public void onResume() {
        // Refreshes the items that can change while another screen is open. The profile is
        // refreshed indirectly, because getApplyData(0) chains into getDocInfo.
        super.onResume();
        isHidden();
        earningsRemind();//每次可见时候请求接口
        getApplyData(0);//刷新
        queryIsBanks();
        //查询券状态刷新列表
        queryIsOverdueOrNewCoupon();
    }
    public void earningsRemind() {
        // Uses the cached doctorId. notice 1 shows the red dot on earnings and any other value
        // hides it. Null data leaves the dot unchanged. Exceptions thrown while handling the
        // response are caught and printed, so they cannot crash the callback.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);//医生ID

        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<EarningsRemindBean>>post(URL.earningsRemind).params(loginParams)
                .params(params)
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<EarningsRemindBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<EarningsRemindBean>> response) {
                try {
                    if (response.body().data != null) {
                        // 0 不显示红点  1 显示红点
                        if (response.body().data.getNotice() == 1)
                            iv_shouyi_dian.setVisibility(View.VISIBLE);
                        else
                            iv_shouyi_dian.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void queryIsBanks() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<IsBanksBean>>post(URL.queryIsBanks)
                .params(signMap)
                .params(params).tag(this);
        request.execute(new JsonCallback<BaseResponse<IsBanksBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<IsBanksBean>> response) {
                IsBanksBean data = response.body().data;
                if (data == null) return;
                // isBinding "1", compared case-insensitively, hides the tv_gongyi entry; any other
                // value shows it.
                if ("1".equalsIgnoreCase(data.getIsBinding()))
                    tv_gongyi.setVisibility(View.GONE);
                else
                    tv_gongyi.setVisibility(View.VISIBLE);

                // incomeCompliance "1" hides the password tag; anything else shows it.
                if (data != null && data.getIncomeCompliance() != null && data.getIncomeCompliance().equals("1")) {
                    is_show_mima_tag.setVisibility(View.GONE);
                    earnings_tv_tag.setText("诊疗统计");
                } else {
                    is_show_mima_tag.setVisibility(View.VISIBLE);
                }


                // The earnings label's final text comes from this block: the server's content when
                // non-null, otherwise the default earnings text.
                if (data.getContent() != null) {
                    earnings_tv_tag.setText(data.getContent());
                } else {
                    earnings_tv_tag.setText("我的收益");
                }
            }
        });
    }

    /**
     * Does the same profile load as getUserInfo, with differences. The offline path does not hide
     * the overlay first. Online, it neither caches the JSON nor stores the type and service flags.
     * It also sets the center action label and the data-review prompts. It is reached from
     * getApplyData(0) and onHiddenChanged.
     */
    private void getDocInfo() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            String infoStr = SPUtils.getSharedStringData(mContext, "USER_INFO");
            PersonalBean json2Bean = JsonUtil.json2Bean(infoStr, PersonalBean.class);
            if (json2Bean != null) {
                setUserInfo(json2Bean);
            }
            mLlNonet.setVisibility(View.VISIBLE);
            return;
        }
        //加载网络
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        //签名相关
        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<PersonalBean>>post(URL.QUERY_PERSONAL).params(loginParams).params(params).tag(this);
        request.execute(new JsonCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PersonalBean>> response) {
                if (response.body().respCode == 1001
                        && response.body().data != null) {
                    PersonalBean data = response.body().data;
                    if (data != null) {
                        //图片
                        userUseBean = response.body().data;
                        doc_Url = response.body().data.getDocUrl();
                        doc_Name = response.body().data.getDocName();
                        docSignature = response.body().data.getDocSignature();
                        qrCodeUrl = response.body().data.getQrCodeUrl();
                        position_Name = response.body().data.getPositionName();
                        phone = response.body().data.getDocPhone();
                        personal_profile = response.body().data.getDocAbstract();//医生简介
                        String infirmary_Name = response.body().data.getInfirmaryName();//医院

                        String type = response.body().data.getType();
                        String status_Text = response.body().data.getApplyStatus();
                        type_int = Integer.parseInt(type);

                        SPUtils.setSharedStringData(getContext(), "headicon", doc_Url);//保存头像
                        SPUtils.setSharedStringData(getContext(), "userName", doc_Name);//保存名称
                        SPUtils.setSharedStringData(getContext(), "mobile", response.body().data.getDocPhone());//保存手机号
                        SPUtils.setSharedStringData(getContext(), "to_obtain", "2");
                        SPUtils.setSharedIntData(mContext, "typedoc",type_int);
                        // Any uncertified status turns the center label into a red "去认证" link.
                        // Tapping it runs getApplyData(1), which routes through attestJudge.
                        if(type_int != 1){
                            // 不是认证医生
                            personl_fragment_relative_center.setText("去认证");
                            personl_fragment_relative_center.setTextColor(Color.RED);
                            personl_fragment_relative_center.setVisibility(View.VISIBLE);
                            personl_fragment_relative_center.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getApplyData(1);
                                }
                            });
                        }
                        if(type_int == 1){
                            personl_fragment_relative_center.setVisibility(View.GONE);
                            ImageLoaderUtils.displayCircle(getContext(),docUrl,doc_Url,R.drawable.head_doctor_default);
                            docName.setText(doc_Name);
                            positionName.setText(position_Name);
                            infirmaryName.setText(infirmary_Name);

                            rlRenZheng.setVisibility(View.GONE);
                            tvPhoneNum.setVisibility(View.GONE);

                            //需要资料复核时显示复核入口
                            String checkConfig = response.body().data.getDocCheckConfig();//复核开关
                            String docCheckType = response.body().data.getDocCheckType();//复核类型
                            String docCheckState = response.body().data.getDocCheckState();//复核状态
                            // Even a certified doctor gets the prompt row back when a review is
                            // pending, with config "1", type "1" and state "0". The center label
                            // then becomes a "资料复核" link to the basic-information form.
                            if(TextUtils.equals("1", checkConfig)
                                    && TextUtils.equals("1", docCheckType)
                                    && TextUtils.equals("0", docCheckState)){
                                rlRenZheng.setVisibility(View.VISIBLE);
                                tvRenZheng.setText("请在缓冲期内完成资料复核，点击此处复核");
                                personl_fragment_relative_center.setText("资料复核");
                                personl_fragment_relative_center.setTextColor(Color.parseColor("#ffDA0428"));
                                personl_fragment_relative_center.setVisibility(View.VISIBLE);
                                personl_fragment_relative_center.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                                    }
                                });
                            }
                        }else if(type_int == 0){
                            if(doc_Url.contains("img/defaultPhoto.png")){
                                ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                            }else {
                                ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                            }
                            tvPhoneNum.setText(phone);

                            rlRenZheng.setVisibility(View.VISIBLE);
                            //根据基础信息和认证信息的审核状态显示提示
                            if ("0".equals(basicIsOn) && "0".equals(picIsOn)){
                                tvRenZheng.setText("平台审核中,点击此处查看");
                            }else if ("1".equals(basicIsOn) && "0".equals(picIsOn)){
                                tvRenZheng.setText("您还没有提交认证信息,点击此处认证");
                            }else if ("0".equals(basicIsOn) && "1".equals(picIsOn)){
                                tvRenZheng.setText("平台审核中,点击此处查看");
                            }else if ("0".equals(basicIsOn) && "2".equals(picIsOn)){
                                tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                            }else if ("2".equals(basicIsOn) && "0".equals(picIsOn)){
                                tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                            }
                        }else if(type_int == 2){
                            if(doc_Url.contains("img/defaultPhoto.png")){
                                ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                            }else {
                                ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                            }
                            tvPhoneNum.setText(phone);
                            rlRenZheng.setVisibility(View.VISIBLE);
                            //根据基础信息和认证信息的审核状态显示提示
                            if ("2".equals(basicIsOn) && "2".equals(picIsOn)){
                                tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                            }else if ("0".equals(basicIsOn) && "2".equals(picIsOn)){
                                tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                            }else if ("1".equals(basicIsOn) && "2".equals(picIsOn)){
                                tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                            }else if ("2".equals(basicIsOn) && "0".equals(picIsOn)){
                                tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                            }else if ("2".equals(basicIsOn) && "1".equals(picIsOn)){
                                tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                            }
                        }
                        if(type_int == -1){
                            if(doc_Url.contains("img/defaultPhoto.png")){
                                ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                            }else {
                                ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                            }
                            // Only the -1 status clears the "isFirstStartApp" flag.
                            SPUtils.setSharedBooleanData(getActivity(), "isFirstStartApp", false);
                            tvPhoneNum.setText(phone);
                            rlRenZheng.setVisibility(View.VISIBLE);
                            //复核：复核未认证
                            String docCheckConfig = response.body().data.getDocCheckConfig();//复核开关
                            String docCheckType = response.body().data.getDocCheckType();//复核类型
                            String docCheckState = response.body().data.getDocCheckState();//复核状态
                            // A pending review takes precedence over every basicIsOn and picIsOn
                            // prompt for the -1 status.
                            if(TextUtils.equals(docCheckConfig, "1")
                                    && TextUtils.equals(docCheckType, "1")
                                    && TextUtils.equals(docCheckState, "0")){
                                tvRenZheng.setText("您的资料未认证，点击此处进行认证");
                                personl_fragment_relative_center.setText("资料复核");
                                personl_fragment_relative_center.setTextColor(Color.parseColor("#ffDA0428"));
                                personl_fragment_relative_center.setVisibility(View.VISIBLE);
                                personl_fragment_relative_center.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AdwareWebActivity2.startActivity(getActivity(), Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
                                    }
                                });
                            }
                            //根据基础信息和认证信息的审核状态显示提示
                            else if ("-1".equals(basicIsOn) && "-1".equals(picIsOn)){
                                tvRenZheng.setText("您还未认证,点击此处认证");
                            }else if ("0".equals(basicIsOn) && "-1".equals(picIsOn)){
                                tvRenZheng.setText("你还没有提交认证信息，点击此处认证");
                            }else if ("2".equals(basicIsOn) && "-1".equals(picIsOn)){
                                tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                            }else if ("1".equals(basicIsOn) && "-1".equals(picIsOn)){
                                tvRenZheng.setText("你还没有提交认证信息，点击此处认证");
                            }else if ("-1".equals(basicIsOn) && "0".equals(picIsOn)){
                                tvRenZheng.setText("您还没有提交基础信息,点击此处认证");
                            }else if ("-1".equals(basicIsOn) && "2".equals(picIsOn)){
                                tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                            }else if ("-1".equals(basicIsOn) && "1".equals(picIsOn)){
                                tvRenZheng.setText("您还没有提交基础信息,点击此处认证");
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        //加载网络
        Map<String, String> params = new HashMap<>();
        // Asks for update data but uses it only as a presence check. The version text it writes
        // comes from the installed package.
        params.put("port", "1");
        params.put("phoneType", "1");
        params.put("version", ApkUtils.getVersionName(getContext()));

        //签名相关
        Map<String, String> loginParams = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<UpdateBean>>post(URL.VERSION_UPDATA).params(loginParams).params(params).tag(this);
        request.execute(new JsonCallback<BaseResponse<UpdateBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<UpdateBean>> response) {
                UpdateBean data = response.body().data;
                if (data == null) return;
                tv_version.setText("版本号 V" + ApkUtils.getVersionName(MyApplication.getContext()));
            }
        });
    }

    /**
     * Needs updateBean from getVersion. Type 1 is a forced update: cancel shows a toast instead of
     * closing, and the no-wifi dialog gets no cancel button. On wifi, confirming starts the
     * download dialog at once. On any other network, the user must confirm mobile-data download
     * first.
     */
    protected void showUpdataDialog(String s){

        /**
         * 升级
         * 需要下载的服务
         */
        final String url = s;
        final VersionUpdateFragment versionFragment = new VersionUpdateFragment();
        versionFragment.setmTitle(updateBean.getRemarks());
        versionFragment.setmUpdataType(updateBean.getType());
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commitNowAllowingStateLoss();
        versionFragment.show(fragmentTransaction, "versionUpdata");
        versionFragment.setListener(new VersionUpdateFragment.onClickForVresionUpdata() {
            @Override
            public void cancleDialog() {
                if(updateBean.getType() != 1){//1为强制升级
                    versionFragment.dismiss();
                }else{
                    ToastUitl.show("请更新版本", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void okDialog() {
                if (isWifiConnected(mContext)) {
                    if(updateBean.getType() == 1){
                        showUpDataDialog("1", url);//静默升级和强制升级
                        versionFragment.dismiss();
                    }else{
                        showUpDataDialog("2", url);//静默升级和强制升级
                        versionFragment.dismiss();
                    }

                } else {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, null);
                    TextView dialog_title = (TextView) view.findViewById(R.id.dialog_message_title);
                    TextView dialog_msg = (TextView) view.findViewById(R.id.dialog_message_txt);
                    dialog_msg.setGravity(Gravity.CENTER);
                    dialog_title.setText("提示");
                    dialog_msg.setText("您当前未连接wifi是否继续下载?");
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
                    builder.setView(view);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(updateBean.getType() == 1){
                                showUpDataDialog("1", url);//静默升级和强制升级
                                dialog.dismiss();
                                versionFragment.dismiss();
                            }else{
                                showUpDataDialog("2", url);//静默升级和强制升级
                                dialog.dismiss();
                                versionFragment.dismiss();
                            }
                        }
                    });
                    if(updateBean.getType() != 1){
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                versionFragment.dismiss();
                                dialog.dismiss();
                            }
                        });
                    }

                    builder.create().show();
                }
            }
        });
    }
    /**
     * 是否连接wifi网络
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo wifiNetworkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (wifiNetworkInfo != null
                    && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getLayoutId() {
        // BaseFragment inflates this layout into rootView, which initView and initId then search.
        return R.layout.fragment_personal;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the host shows this fragment again after hiding it. This path refreshes more
        // than onResume does, including the banner, the invite row and the profile. getDocInfo is
        // called both directly and through getApplyData(0), so the profile request is sent twice.
        if(!hidden){//fragment可见时请求接口
            earningsRemind();//每次可见时候请求接口
            getApplyData(0);
            getDocInfo();//进入个人信息

            queryIsBanks();//公益
            queryLeadsDoctor();//是否显示邀请医生
            getBanner();//banner的获取
            //个人等级
            queryDoctorGrade();
            //查询优惠券过期状态&新优惠券
            queryIsOverdueOrNewCoupon();
        }
    }

    /**
     * If write-storage permission is already granted, it goes straight to getVersion. Otherwise it
     * only requests both storage permissions with REQUEST_EXTERNAL_STORAGE, and getVersion is not
     * called from here.
     */
    public void verifyStoragePermissions(Activity activity) {

        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (writePermission !=  PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }else{//有权限的时候下载
            //检查更新
            getVersion();
        }
    }

    // 广播接收器
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        public WifiBroadcastReceiver() {}
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                initData();
            }
        }
    }

}
