/*
 * Runs an online prescription form: patient details, diagnosis and syndrome text, scheme cards,
 * custom drugs, goods, an inquiry fee and a course fee, with a running total. The presenter made
 * in initData answers through the contract callbacks, and the fragment hands it state through the
 * getters. Edits are mirrored into yulanBeans, which feeds preview and submission, and into
 * saveBeans, stored as JSON in shared preferences under orderNO or "saveDataOnline". The send
 * button runs queryDoseConfig, then validation in onClickfinishAndSendToPatient, a conversion-rate
 * notice or the preview with an inventory check, createOrderForm, signing, and finishChuFang,
 * which routes by KFType. Cards sit in the shared OnlinePrescriptionDatas list that onDestroy
 * resets.
 */
package com.cydavio.syrjys.prescribe.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.club.bean.HasChosenBean;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.im.bean.QueryDoseConfigBean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.adapter.CustomDrugAdapter;
import com.cydavio.syrjys.prescribe.adapter.CustomDrugMingXiAdapter;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.SchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.DrugHelpBean;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.QueryServicePackageBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.view.ConvertRatePopupWindow;
import com.cydavio.syrjys.widgets.SelectAllEditText;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import java.text.DecimalFormat;
import com.google.gson.Gson;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.syrjys.app.MyApplication;
import java.math.BigDecimal;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.club.ui.ChestGoodsActivity;
import com.cydavio.syrjys.hospital.bean.JumpByChuFangBean;
import com.cydavio.syrjys.hospital.ui.ZuofeiActivity;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.im.ui.PreViewToningSolutionsActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.prescribe.ui.EditPrescriptionPlusActivity;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.RemarkActivity;
import com.cydavio.syrjys.prescribe.ui.SomeoneHistorySchemeActivity;
import com.cydavio.syrjys.prescribe.ui.UsageAndDosageActivity;
import com.cydavio.syrjys.widgets.AskDialogContext;
import java.util.HashMap;
import java.util.Map;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.hospital.ui.PtysChaKanYaoFangInfoActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.utils.NameInputFilter;
import com.cydavio.syrjys.utils.PrescriptiionUtils;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.DingZhiYaoGuiGeDialog;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Activity;
import com.cydavio.syrjys.prescribe.bean.CheckDrugInventoryBean;
import com.cydavio.syrjys.widgets.OnlinePreview;
import android.app.Activity;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.hospital.ui.PlatformAssistantMessageActivity;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.main.ui.KeepPinDialogActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeModeActivity;
import com.cydavio.syrjys.ywx.bean.BJCASDKBaseBean;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.cydavio.syrjys.widgets.DrugUseTimeLongDialog;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.cydavio.syrjys.main.ui.ActivityDetailsActivity;
import com.cydavio.syrjys.prescribe.bean.PlasterBannerBean;
import java.util.Iterator;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.widgets.PriceMingXiDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.cydavio.syrjys.prescribe.presenter.OnlineFragmentPresenter;
import com.cydavio.syrjys.utils.NumberFormatUtil;
import com.tencent.bugly.crashreport.CrashReport;
import android.text.Html;
import android.widget.AdapterView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.syrjys.widgets.BaoZhuangAndFuLiaoDialog1;
import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.cydavio.syrjys.prescribe.bean.HanZiBean;
import com.cydavio.syrjys.prescribe.bean.PostCostBean;
import com.cydavio.syrjys.prescribe.ui.PinyinHelper;
import java.io.InputStream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.syrjys.hospital.bean.Hospital_Service_Bean;
import com.cydavio.syrjys.hospital.bean.StringRemarkBean;
import com.cydavio.syrjys.prescribe.ui.CustomDrugListActivity;
import com.cydavio.syrjys.widgets.InputStringDialog;

/**
 * 在线开方
 * <p>
 * 类说明  在线处方
 * <p>
 * Fragment for writing an online prescription. The presenter fills it through the
 * OnlineFragmentContract.View callbacks, and it keeps the preview (yulanBeans) and save
 * (saveBeans) state in step with the server settings. It restores a stored draft, fills the form
 * from another scheme or an order, and saves the draft again in onSaveInstanceState.
 * <p>
 * It also holds the preview dialog with drug inventory checks, the sign-and-send state handling,
 * and the accessors the contract uses to read fragment state.
 */
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {


    /**
     * Dose limits from the presenter. setQueryDoseConfigBean stores it and runs the send
     * validation straight away, and that validation reads it for the longest-course check, so it
     * is null until the send button has been pressed once.
     */
    private QueryDoseConfigBean queryDoseConfigBean;
    /**
     * The status text and image inside the preview dialog. They are handed over by the dialog's
     * right-button callback, so they stay null until the preview has been confirmed once;
     * startSignChuFang checks the image for null before animating.
     */
    private TextView animationTV;
    private ImageView animationIG;
    /**
     * 开方加载动画
     */
    private AnimationDrawable animationIGBackground;

    /**
     * Decoction settings from queryGetGFDosePriceView. dosePrice takes whatever value arrives,
     * null included, and drives the start-number checks for decoction. mDosePrice is assigned only
     * when the value is non-null, so it keeps the last good value; it is the one passed to
     * EditPrescriptionPlusActivity.
     */
    private DosePrice dosePrice;
    private DosePrice mDosePrice;//用药配置信息及中药煎煮方式信息

    /**
     * Packaging and excipient options from setFuLiaoBaoZhuang. While it is null,
     * showBaoZhuangAndFuLiao asks the presenter for it again and opens no dialog.
     */
    private DrugHelpBean mDrugHelpBean;

    @BindView(R.id.demo_lv1) RecyclerView demoLv1;
    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv; //不锈钢陶土罐费用
    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv; //商品价格

    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv; //总价，总费用
    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt; //问诊费
    @BindView(R.id.fragment_online_prescribe_chest_btn)
    RelativeLayout mChestBtn;
    @BindView(R.id.fragment_online_prescribe_chest_btn_new)
    RelativeLayout mChestNewBtn;

    @BindView(R.id.fragment_online_prescribe_scheme_fee_lv)
    RecyclerView mSchemeFeeLV;

    /**
     * Loaded prescription being edited or copied. It is set from JSON, from getSolutionsBeanView
     * or from a history result. While it is non-null, onSaveInstanceState writes no draft, so a
     * loaded prescription does not overwrite the locally stored one.
     */
    public PreViewTonningSolutionsBean solutionsBean; //方案card列表，调理方案
    /**
     * When set, getSolutionsBeanView builds the copied bean from this object's JSON, an inventory
     * answer with isLack "0" stops sending, and setQueryYztAppSetBean takes its custom-drug
     * branch.
     */
    private PreViewTonningSolutionsUpdateNullBean nullBean; //AI开方数据
    @BindView(R.id.fragment_online_prescribe_goods_lv)
    FillListView mGoodsLV;
    /**
     * Cards built on the worker thread in setModify and applied on the main thread by handler; it
     * is replaced with a new list on each setModify run.
     */
    private List<SchemeCardBean> tempListScheme;
    @BindView(R.id.nsw_view)
    NestedScrollView nsw_view;
    /** 预览数据，预览数据bean对象，传到预览和保存上的bean  */
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean(); // 预览，处方预览的bean，预览保存json 实例化第一次打开界面就需要对象
    /**
     * Null when the settings allow no custom drugs, as isHaveCustomDrugAddData decides. It is
     * replaced by a draft, by the result of request 3984, or by createCustomDrugList.
     */
    public List<CustomDrug> customDrugList; //自定义药出方数据，新建处方添加的定制药集合，自定义药品
    @BindView(R.id.rv_customdrug_list)
    RecyclerView rv_customdrug_list;
    /**
     * Goods subtotal, set from the goods adapter's total or from the SumListener callback, and
     * shown in two labels.
     */
    private double goodsPrice; //商品总价，所有商品价格的总计，商品Price
    /**
     * 价格
     */
    private double price; //总价，付款总价
    /**
     * Sum reported by the scheme fee adapter's getSumPrice, refreshed whenever that adapter's data
     * changes.
     */
    private double tlPrice;//调理方价格
    private CustomDrugAdapter customDrugAdapter; //自定义药物出方
    private CustomDrugMingXiAdapter customDrugMingXiAdapter;
    @BindView(R.id.online_goods_rl)
    RelativeLayout goodsRl;
    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv; //商品总价，商品小计
    @BindView(R.id.online_ll)
    LinearLayout online_ll;
    @BindView(R.id.online_yulan_btn)
    TextView onlineYulanBtn;
    @BindView(R.id.bingcheng_tv)
    TextView bingcheng_tv; //病程管理，病程
    private Intent _intent; //返回值 intent
    @BindView(R.id.bianbin_line_view)
    View bianbin_line_view;
    /**
     * Chosen goods. Serialized to JSON for ChestGoodsActivity, and refilled from a loaded
     * prescription in setModify or from a draft in getSaveData.
     */
    public ArrayList<HasChosenBean> arrayList = new ArrayList<>(); //用药
    /**
     * The value "xiugaichufang" fills the patient inputs from the loaded bean, hides the
     * create-from-finished-scheme link and keeps the chat button hidden.
     */
    private String fromWhere;//开方来源
    /**
     * "1" labels the send button with the phone number and routes showDialog to the phone upload;
     * "2" labels it for WeChat and routes to upData2 or upData5.
     */
    private String fromType;
    /**
     * 第一次处方方式
     */
    private String firstCreateWay;
    @BindView(R.id.bingcheng_lay)
    RelativeLayout bingcheng_lay;
    /**
     * 用来存储到本地json数据
     * <p>
     * Created at declaration like the preview bean, so it is non-null from the start.
     */
    public OnlineSaveBean saveBeans = new OnlineSaveBean(); //保存跳转，暂存方案数据
    /**
     * Decoction start texts built in queryGetGFDosePriceView; a start number of 3 gives
     * "普通饮片3付起煎". They stay empty when the matching state flag is not "1".
     */
    private String PT_YP_STRING = "";
    private String YZ_YP_STRING = "";
    @BindView(R.id.ll_mingxi_container)
    LinearLayout ll_mingxi_container;
    @BindView(R.id.mingxi_line_tag)
    View mingxi_line_tag;
    //定制药
    @BindView(R.id.ll_ding_zhi_yao)
    LinearLayout ll_ding_zhi_yao; //定制药父布局
    @BindView(R.id.tishi_1)
    TextView tishi_1;
    @BindView(R.id.ll_ding_zhi_yao_list_container)
    LinearLayout ll_ding_zhi_yao_list_container; //定制药布局
    @BindView(R.id.rlv_dingzhi_yao_list)
    RecyclerView rlv_dingzhi_yao_list; //定制药列表
    //处方card 列表
    /**
     * 开方addvie
     */
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;
    @BindView(R.id.fragment_online_note_et)
    TextView noteEt; //备注
    @BindView(R.id.ll_history_scheme)
    TextView ll_history_scheme;
    @BindView(R.id.rl_bu_jiao_tiao_li_fei)
    RelativeLayout rl_bu_jiao_tiao_li_fei;
    @BindView(R.id.rb_bujiao_tiaoli_fei)
    RelativeLayout rb_bujiao_tiaoli_fei;
    @BindView(R.id.tv_zongji)
    TextView tvZongji;
    @BindView(R.id.ll_ptys_chufang_zhuangtai)
    LinearLayout llPtysChufangZhuangtai;
    @BindView(R.id.tv_pai_fang_zhuayao_shuoming)
    TextView tvPaiFangZhuayaoShuoming;
    @BindView(R.id.tv_fanganshuoming)
    TextView tv_fanganshuoming;
    @BindView(R.id.tv_wuliu_shuoming)
    TextView tv_wuliu_shuoming;
    @BindView(R.id.tv_zhankai)
    TextView tv_zhankai;
    @BindView(R.id.tv_note_doc)
    TextView tv_note_doc;
    @BindView(R.id.beizhu)
    TextView beizhu;
    @BindView(R.id.tv_cong_wan_cheng_fang_an_create)
    TextView tv_cong_wan_cheng_fang_an_create; //直接从完成方案创建

    /**
     * 订单编号
     * <p>
     * Both strings start empty rather than null. An empty orderNO means there is no order key;
     * startHospital_Patient_Activity uses it to pick which stored draft to clear.
     */
    private String orderNO = ""; //本地保存数据所用的key，为空时使用默认key；list界面传递过来的订单号
    private String name = ""; //名字有限制依赖
    /**
     * Reported by setHaveDoctorPatientState and passed on unchanged to every
     * EditPrescriptionPlusActivity start.
     */
    private boolean isHaveDoctorPatientState = false;

    /**
     * Suggestion list and watcher for the disease field demoEt1, filled from
     * mBasicDatas.getIllness by getResults1.
     */
    private DemoAdapter1 zxAdapter1;
    private SearchWatcher1 searchWatcher1;

    @BindView(R.id.demo_et1) EditText demoEt1;
    private InputMethodManager imm;

    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;

    // 病患姓名 编辑框
    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name; //姓名
    // 病患 性别
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex; //性别
    @BindView(R.id.rb_nan)
    RadioButton rbNan;
    @BindView(R.id.rb_nv)
    RadioButton rbNv;
    // 病患年纪
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age; //年龄
    @BindView(R.id.et_huanzhe_month_age)
    EditText et_huanzhe_month_age; //年龄(月)
    @BindView(R.id.tv_age_month_tag)
    TextView tv_age_month_tag;
    /**
     * 处方名称
     */
    @BindView(R.id.prescrible_name_tv)
    TextView prescribleNameTv;
    @BindView(R.id.prescrible_gender_tv)
    TextView prescribleGenderTv;
    @BindView(R.id.prescrible_age_tv)
    TextView prescribleAgeTv;

    @BindView(R.id.bctlf)
    TextView bctlf;
    @BindView(R.id.aroow_right_add_goods_tlf_img_new)
    TextView aroowRightAddGoodsTlfImgNew;
    @BindView(R.id.bt_zuo_fei_chufang)
    TextView btZuoFeiChufang;

    /**
     * When true, syncInitRequestResult starts with an empty saveBeans instead of restoring a
     * stored draft.
     */
    private boolean isPtysActivity;

    SchemeFeeAdapterNew mSchemeFeeAdapter;
    //处方/方案卡
    NewDrugSchemAdapter mSchemeCardAdapter;
    /**
     * Holds the price bands used by setAllMoney to round the course fee up to a band increment.
     */
    private QueryServicePackageBean queryServicePackageBean; //服务包
    /**
     * App settings from the presenter. They gate custom drugs, course management and the price
     * detail block, and supply default texts for the preview bean.
     */
    private QueryYztAppSetBean queryYztAppSetBean;
    /**
     * When true, the handler clears the inquiry fee and getSetingsView leaves the hide-dose
     * checkbox untouched for loaded records.
     */
    private boolean isOneMoreTime; //是否是二次购买进入
    /**
     * Non-null on the pharmacist path. It shows the order status area, changes the send routing
     * through doPtysUpdataHandle, keeps getSaveData from requesting the last order, and sends
     * RESULT_OK back after a successful send.
     */
    private PtysItemBean ptysItemBean; //处方传递过来的值
    /**
     * Dialog views captured from the preview dialog's right-button callback; the signing callbacks
     * swap these two layouts to show progress or restore the buttons.
     */
    private LinearLayout dialogCheckLay;

    private Dialog onlineDialog;
    private EditText etContent;
    private LinearLayout dialogBtLayout;
    /**
     * 处方单号记录
     */
    private String oldOrderNumber; //上一个订单号
    /**
     * Patient summary from setMyPatientOrderBean; startHZDAActivity copies it into an
     * IMPatientBean, so it must be non-null when the medical record link is tapped.
     */
    public LastOrderBean mLastOrderBean;
    /**
     * Drug catalog, read from shared preferences or fresh from the server. While it is null,
     * adding or editing cards shows a toast and the diagnosis search shows a network message.
     */
    public PrescribeOnlineBasicBean mBasicDatas;
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    private BusinessCardBean businessCardBean;
    private String memberId; //病患的memberid
    /**
     * 患者手机号
     */
    private String phoneNum;
    private String sendPhone;
    private String doctorId;
    private String age;
    private String ageM;

    private String gender;
    private String patientId; //病患的id
    private String type; //传过来的患者类型，类型，为"5"时调用upData5
    /**
     * Prefixes the shared-preference keys of the catalog, so "drugList" becomes channelCode +
     * "drugList" when a channel is set.
     */
    private String channelCode;
    /**
     * Scratch text for the inquiry fee label; ".00" is appended when absent, so "¥ 30" becomes "¥
     * 30.00".
     */
    private String lingling;
    /**
     * When true, setOnlineYulanBtnData does not turn the void button into the chat entry.
     */
    private boolean isFromShouYeKaiFang;
    /**
     * 判断是否需要获取患者信息
     */
    private boolean isNeedShowInputPatientInfoView; //是否需要输入患者信息view
    //是否是方案历史方选择处方
    public boolean isFromSomeoneHistorySchemeActivity = false; //是否是从别人的处方进入的编辑页面
    @BindView(R.id.tv_tag_kaifang) TextView tv_tag_kaifang;
    @BindView(R.id.ll_bottom_bt) LinearLayout ll_bottom_bt;

    @BindView(R.id.tv_dj_info) TextView tv_dj_info;

    @BindView(R.id.rl_top_guanggao) RelativeLayout rl_top_guanggao;
    @BindView(R.id.iv_close_guanggao) ImageView iv_close_guanggao;
    @BindView(R.id.iv_guanggao) RoundedImageView iv_guanggao;
    /**
     * 本页面药味信息是否已修改
     */
    public boolean isChangeDrugAndEdit = false; //是否改变的药物或编辑了内容
    @BindView(R.id.rl_container) LinearLayout rl_container;
    @BindView(R.id.look_patient_case) TextView look_patient_case; //查看病历
    @BindView(R.id.cstnt_layout) LinearLayout cstnt_layout;
    // 代煎选择框
    @BindView(R.id.cb_daijian) CheckBox cb_daijian; //代煎

    /**
     * Non-null while the conversion-rate popup exists; createConvertRateDialog returns at once
     * while it is set, and the popup's dismiss callback clears it.
     */
    private ConvertRatePopupWindow convertRatePopupWindow;

    @BindView(R.id.finish_si_lu_ig) ImageView finish_si_lu_ig;
    @BindView(R.id.bingcheng_price_lay) RelativeLayout bingcheng_price_lay;
    @BindView(R.id.bingcheng_price_tv) TextView bingcheng_price_tv;

    private SearchWatcher searchWatcher;

    @BindView(R.id.demo_et) EditText mZhengxingEt;
    @BindView(R.id.demo_lv) RecyclerView mZhengxingLv; //证型竖线RecyclerView
    private DemoAdapter zxAdapter; //竖线adapter
    /**
     * 证型
     * <p>
     * Created at declaration so it starts empty. Being public, its contents can be changed from
     * outside this class.
     */
    public List<DiagnosBean> mZhengxingSelectedList = new ArrayList<>();
    /**
     * Used to scroll to a card and find its child views when a required field on that card must be
     * highlighted.
     */
    private LinearLayoutManager SchemeListLayoutManager;
    /**
     * setHzxx writes both. createOrderForm rewrites receipeOrderNo before each submission, while
     * receipeOrderNoPtys keeps the value given by setHzxx.
     */
    private String receipeOrderNoPtys;
    private String receipeOrderNo;
    Unbinder unbinder;
    /**
     * Text up to and including the last separator typed into a diagnosis field. A suggestion click
     * rebuilds the field as this prefix plus the chosen name and a space, so earlier entries are
     * kept.
     */
    String etText = "";
    /**
     * 是否为WiFi
     */
    private boolean wifiType = false; //是否可以连接网络的标识
    /**
     * 是否显示获取到的患者信息,true显示false不显示
     */
    private boolean isShowPatientInfo = false;
    private String noteStr = "";
    private String wzPrice = ""; //问诊费，问诊费用
    /**
     * Besides the Chinese-character match in getResults and getResults1,
     * onClickfinishAndSendToPatient sets it to tell the presenter through getFlag whether patient
     * or order data exists.
     */
    private boolean flag = false; //汉字筛选用的flag
    /**
     * 已确认过转化率的药品记录
     * <p>
     * Created at declaration so it starts as an empty list rather than null.
     */
    private List<DrugBean> historyRateDrug = new ArrayList<>();
    /**
     * One-shot request: setAllMoney works out the course fee from prices and bands only while it
     * is true, then clears it.
     */
    public boolean isCountCoursePrice = false; //是否需要计算病程跟进费
    private boolean isClickJumpChatPage = false; //保存是否点击跳转聊天室
    private boolean isClickJumpDangAnPage = false; //保存是否点击跳转档案室
    private boolean isClickCourse = false;

    private double firstDrugPrice = 0.0;

    private String dialogType = "-1"; //分享页面确定按钮弹窗点击的协议内容 0:上医面家 1:发送患者扫码点 2:直接开方
    /**
     * Which decoction-capable card kinds exist, recomputed by adjustUIForNewAddFangAn: 0 none, 1
     * only type 2 cards with quality decoction on, 2 only type 8 cards with normal decoction on, 3
     * both.
     */
    private int YP_TYPE = 0;

    /**
     * Text the code itself placed into the syndrome, disease and inquiry fee fields. The watchers
     * compare the field against these and mark the page as changed only when the user's text
     * differs.
     */
    private String editStrOne = "";
    private String editStrTwo = "";
    private String editStrThree = "";

    /**
     * Runs on the looper of the thread that builds the fragment, after setModify has prepared
     * tempListScheme on a worker thread, and applies the loaded prescription to the widgets.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                mSchemeCardAdapter.setNewData(tempListScheme);
                adjustUIForNewAddFangAn();
                mSchemeFeeAdapter.setData(tempListScheme);
                tlPrice = mSchemeFeeAdapter.getSumPrice();
                // A missing, empty or zero course price sets isCountCoursePrice, so the
                // setAllMoney call below works the fee out from the bands; any other value is kept
                // and the label reads as set.
                if (solutionsBean.getCoursePrice() == null || TextUtils.isEmpty(solutionsBean.getCoursePrice()) || Double.parseDouble(solutionsBean.getCoursePrice()) == 0) {
                    isCountCoursePrice = true;
                } else {
                    bingcheng_tv.setText("已设置");
                    bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
                }
                // otherDia holds the diagnosis and the syndrome, separated by "||"
                String otherDia = solutionsBean.getOtherDia();

                if (solutionsBean.getIsIdentifyingPeople() == 1) {
                    onlineYulanBtn.setText("作废原方并发送新方");
                }

                // otherDia holds "disease||syndrome". "null" is added to an empty side because
                // split drops trailing empty strings: "肝郁||" becomes "肝郁||null" and splits to two
                // parts. "||" is swapped for a plain marker first because split takes a regex and
                // "|" is a regex operator.
                if (otherDia.startsWith("||")) {
                    otherDia = "null" + otherDia;
                }
                if (otherDia.endsWith("||")) {
                    otherDia = otherDia + "null";
                }

                String[] ss = new String[]{};
                if (otherDia.contains("||")) {
                    otherDia = otherDia.replace("||", "imnebcl");
                    ss = otherDia.split("imnebcl");
                }
                // With no separator ss is empty, and a "null" second part means no syndrome; both
                // leave the field blank with its hint.
                if (ss.length < 2 || "null".equals(ss[1])) {
                    mZhengxingEt.setText("");
                    mZhengxingEt.setHint("请填写证候名");
                } else {
                    String s = ss[1];
                    // Separators become commas for the preview bean: "气虚 血瘀、肝郁" turns into
                    // "气虚,血瘀,肝郁".
                    s = s.trim().replaceAll(",", " ") + " ";
                    s = s.trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                    yulanBeans.setZhengXing(s);
                    // The watcher is detached while the text is set, so the fill neither searches
                    // nor marks the page as changed, and reattached afterwards.
                    mZhengxingEt.removeTextChangedListener(searchWatcher);

                    if (ss[1].contains("null")) {
                        ss[1] = ss[1].replace("null", "");
                    }
                    if (ss[1].contains("(null)")) {
                        ss[1] = ss[1].replace("(null)", "");
                    }
                    mZhengxingEt.setText(ss[1] + " ");
                    mZhengxingEt.setHint("请填写证候名");

                    editStrOne = ss[1] + " ";
                    mZhengxingEt.addTextChangedListener(searchWatcher);
                }

                setNameLimit(name);

                // "1" or "女" means female; anything else, null included, is shown and stored as
                // male.
                if (TextUtils.equals(gender, "1") || TextUtils.equals(gender, "女")) {
                    prescribleGenderTv.setText("女");
                    gender = "女";
                } else {
                    prescribleGenderTv.setText("男");
                    gender = "男";
                }

                prescribleAgeTv.setText(age + "岁");
                // Months are added unless empty or "0": age "2" and ageM "5" give "2岁5月".
                if (!TextUtils.isEmpty(ageM) && !ageM.equalsIgnoreCase("0")) {
                    prescribleAgeTv.setText(age + "岁" + ageM + "月");
                }

                cb_daijian.setChecked(solutionsBean.getIsDecoctionChecked().equalsIgnoreCase("1"));
                // Patient inputs are filled from the loaded bean when editing a prescription with
                // visible inputs, and on the pharmacist path when no patient id is known; a
                // patient sex of 1 selects female.
                if ("xiugaichufang".equals(fromWhere) && isNeedShowInputPatientInfoView) {
                    et_huanzhe_name.setText(solutionsBean.getPatientName());
                    rg_sex.check(solutionsBean.getPatientSex() == 1 ? R.id.rb_nv : R.id.rb_nan);
                    et_huanzhe_age.setText(solutionsBean.getPatientAge() + "");
                    et_huanzhe_month_age.setText(solutionsBean.getPatientAgeMonth());
                }
                if (ptysItemBean != null && TextUtils.isEmpty(patientId)) {
                    et_huanzhe_name.setText(solutionsBean.getPatientName());
                    rg_sex.check(solutionsBean.getPatientSex() == 1 ? R.id.rb_nv : R.id.rb_nan);
                    et_huanzhe_age.setText(solutionsBean.getPatientAge() + "");
                    et_huanzhe_month_age.setText(solutionsBean.getPatientAgeMonth());
                }
                if (saveBeans != null) {
                    saveBeans.setRemarks(solutionsBean.getRemarks() + "");
                }
                noteEt.setText(solutionsBean.getRemarks() + "");
                yulanBeans.setRemarks(solutionsBean.getRemarks() + "");
                DecimalFormat df = new DecimalFormat("#0");

                setAllMoney();
                // Reads as (bean present and fee ≤ 0) or a repeat purchase, either of which clears
                // the fee. "#0" rounds to a whole number, so a fee of 12.6 shows as "¥ 13", then
                // ".00" is appended.
                if (solutionsBean != null && solutionsBean.getWzPrice() <= 0 || isOneMoreTime) {
                    inquiryFeeEt.setText("");
                    fragmentOnlinePrescribeBctlfTv.setText("¥ " + df.format(0));
                    lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                    if (!lingling.contains(".00")) {
                        lingling = lingling + ".00";
                    }
                    fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    yulanBeans.setWzPrice("");
                } else {
                    editStrThree = df.format(solutionsBean.getWzPrice()) + "";
                    inquiryFeeEt.setText(df.format(solutionsBean.getWzPrice()) + "");
                    fragmentOnlinePrescribeBctlfTv.setText("¥ " + df.format(solutionsBean.getWzPrice()));
                    lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                    if (!lingling.contains(".00")) {
                        lingling = lingling + ".00";
                    }
                    fragmentOnlinePrescribeBctlfTv.setText(lingling);

                    yulanBeans.setWzPrice(solutionsBean.getWzPrice() + "");
                }

                // The goods list in arrayList was refilled by setModify; setGoodsAdapter
                // recomputes the goods total and shows or hides the goods row.
                ClubLableGoodsAdapter adapter = new ClubLableGoodsAdapter(mContext, arrayList, R.layout.club_lable_goods_item);
                setGoodsAdapter(adapter);
                ProgressUtils.close();

            } catch (Throwable e) {
                postCatchedException(e);
            }
        }
    };

    /**
     * Counterpart to handler for the disease field, using the part of otherDia before "||":
     * "肝郁||气虚" fills "肝郁 ", while "||气虚" or text with no separator leaves the field blank with its
     * hint.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String otherDia = solutionsBean.getOtherDia();

                if (otherDia.startsWith("||")) {
                    otherDia = "null" + otherDia;
                }
                if (otherDia.endsWith("||")) {
                    otherDia = otherDia + "null";
                }

                String[] ss = new String[]{};
                if (otherDia.contains("||")) {
                    otherDia = otherDia.replace("||", "imnebcl");
                    ss = otherDia.split("imnebcl");
                } else {
                    demoEt1.setText(otherDia);
                }

                if (ss.length != 0 && !"null".equals(ss[0])) {

                    String s = ss[0];
                    s = s.trim().replaceAll(",", " ") + " ";
                    s = s.trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                    yulanBeans.setBianBing(s);
                    demoEt1.removeTextChangedListener(searchWatcher1);

                    if (ss[0].contains("null")) {
                        ss[0] = ss[0].replace("null", "");
                    }
                    if (ss[0].contains("(null)")) {
                        ss[0] = ss[0].replace("(null)", "");
                    }
                    demoEt1.setText(ss[0] + " ");
                    demoEt1.setHint("请填写诊断病名");
                    editStrTwo = ss[0] + " ";
                    demoEt1.addTextChangedListener(searchWatcher1);
                } else {
                    demoEt1.setText("");
                    demoEt1.setHint("请填写诊断病名");
                }
            } catch (Throwable e) {
                postCatchedException(e);
            }
        }
    };

    /**
     * Rebuilds yulanBeans' record list from the card adapter, one record per card in card order,
     * so the preview and the position-based upData methods line up with the cards. With no cards
     * the old list stays.
     */
    public void setYuLan() {
        try {
            if (mSchemeCardAdapter != null) {
                if (mSchemeCardAdapter.getData() != null && mSchemeCardAdapter.getData().size() > 0) {
                    //调理方
                    List<PreViewTonningSolutionsBean.ConditioningRecordBean> recordBeanList = new ArrayList<>();
                    for (int i = 0; i < mSchemeCardAdapter.getData().size(); i++) {
                        PreViewTonningSolutionsBean.ConditioningRecordBean recordBean = new PreViewTonningSolutionsBean.ConditioningRecordBean();
                        recordBean.setIsHideGram(mSchemeCardAdapter.getData().get(i).getIsHideGram());
                        recordBean.setDose(mSchemeCardAdapter.getData().get(i).getDose());
                        recordBean.setAgentType(mSchemeCardAdapter.getData().get(i).getType());
                        recordBean.setDrugPrice(mSchemeCardAdapter.getData().get(i).getSummary());
                        recordBean.setJgPrice(mSchemeCardAdapter.getData().get(i).getProcessFee());
                        // Only card type 3 gets processing service type 3; every other card gets
                        // 0.
                        if (mSchemeCardAdapter.getData().get(i).getType() != 3) {
                            recordBean.setJgServerType(0);
                        } else {
                            recordBean.setJgServerType(3);
                        }
                        // Types 10 and 11 also carry an estimated number of days, which the
                        // longest-course check compares with the limit.
                        if (mSchemeCardAdapter.getData().get(i).getType() == 10 || mSchemeCardAdapter.getData().get(i).getType() == 11) {
                            recordBean.setEstimateTime(mSchemeCardAdapter.getData().get(i).calculateDaFenUseDays());
                        }
                        recordBean.setUseCount(mSchemeCardAdapter.getData().get(i).getUseCount());
                        recordBean.setOutOrIn(mSchemeCardAdapter.getData().get(i).getOutOrIn());
                        recordBean.setWaring(mSchemeCardAdapter.getData().get(i).getWaring());
                        recordBean.setOneTimeDose(mSchemeCardAdapter.getData().get(i).getOneTimeDose());
                        recordBean.setUseDay(mSchemeCardAdapter.getData().get(i).getUseDay());
                        recordBean.setPack(mSchemeCardAdapter.getData().get(i).getPack());
                        recordBean.setExcipient(mSchemeCardAdapter.getData().get(i).getExcipient());
                        recordBean.setCustomDosage(mSchemeCardAdapter.getData().get(i).getCustomDosage());
                        recordBean.setCustomId(mSchemeCardAdapter.getData().get(i).getCustomId());
                        recordBean.setIsCustom(mSchemeCardAdapter.getData().get(i).getIsCustom());
                        recordBean.setCombination(mSchemeCardAdapter.getData().get(i).getCombination());
                        recordBean.setDosageContent(mSchemeCardAdapter.getData().get(i).getDosageContent());
                        //药物记录
                        List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> drugRecordList = new ArrayList<>();
                        List<DrugBean> drugBeanList = mSchemeCardAdapter.getData().get(i).getDrugList();
                        for (int j = 0; j < drugBeanList.size(); j++) {
                            PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drugRecord = new
                                    PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean();
                            drugRecord.setDrugName(drugBeanList.get(j).getName());
                            drugRecord.setDrugDose(drugBeanList.get(j).getWeight());
                            drugRecord.setId(drugBeanList.get(j).getId());
                            // A missing changed price counts as 0 rather than failing the parse.
                            drugRecord.setDrugPrice(Double.parseDouble(drugBeanList.get(j).getChangePrice() != null ? drugBeanList.get(j).getChangePrice() : "0"));
                            drugRecord.setUtil(drugBeanList.get(j).getUtil());
                            drugRecord.setMasterId(drugBeanList.get(j).getMasterId());
                            drugRecord.setDrugMultiple(mSchemeCardAdapter.getData().get(i).getDafenTimes());
                            drugRecord.setSpecialDecoctionId(drugBeanList.get(j).getSpecialDecoctionId());
                            drugRecord.setSpecialDecoctionName(drugBeanList.get(j).getSpecialDecoctionName());
                            drugRecord.setHealthProType(drugBeanList.get(j).getHealthProType());
                            drugRecord.setWaringType(drugBeanList.get(j).getWaringType());
                            drugRecord.setIsNewConvertRate(drugBeanList.get(j).getIsNewConvertRate());
                            drugRecord.setOldConvertRate(drugBeanList.get(j).getOldConvertRate());
                            drugRecord.setNewConvertRate(drugBeanList.get(j).getNewConvertRate());
                            drugRecordList.add(drugRecord);
                        }
                        recordBean.setDrugRecord(drugRecordList);
                        recordBeanList.add(recordBean);
                    }
                    yulanBeans.setTiaoLiFList(recordBeanList);
                }

            }

        } catch (Throwable e) {
            postCatchedException(e);
        }
    }

    /**
     * Creates the fee adapter on the shared card list when missing and refreshes the total label
     * on every call, so callers reading its sum also refresh the label.
     */
    public SchemeFeeAdapterNew getmSchemeFeeAdapter() {
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(this, OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }
        setAllMoney();
        return mSchemeFeeAdapter;
    }


    /**
     * Removes the preview record at the same index as the removed card, then refreshes the fee
     * label and the intent price. An empty inquiry field counts as 0, so 30 shows as "¥ 30.00".
     */
    public void deleteYulan(int position) {
        yulanBeans.getTiaoLiFList().remove(position);
        tlPrice = getmSchemeFeeAdapter().getSumPrice(); //设置调理和总价
        setAllMoney();
        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim())));
        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
        if (!lingling.contains(".00")) {
            lingling = lingling + ".00";
        }
        fragmentOnlinePrescribeBctlfTv.setText(lingling);
        if (wzPrice.length() > 0) {
            price = goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + getmSchemeFeeAdapter().getSumPrice();
        } else {
            price = goodsPrice + mSchemeCardAdapter.getSum() + getmSchemeFeeAdapter().getSumPrice();
        }
    }

    public void setJumpPageType(boolean isClickJumpChatPage, boolean isClickJumpDangAnPage) {
        this.isClickJumpChatPage = isClickJumpChatPage;
        this.isClickJumpDangAnPage = isClickJumpDangAnPage;
    }

    //计算总价
    private void setAllMoney() {
        try {
            double allMoney = 0;
            double fee = 0;
            if (mSchemeFeeAdapter != null) {
                allMoney = mSchemeFeeAdapter.getAllMoney();
                fee = mSchemeFeeAdapter.getDrugSumPrice();
            }
            // The fee is derived only when course management is on in the settings and the preview
            // bean has the course opened; each other case sets the fee to "0" and shows it as
            // unset.
            if (isCountCoursePrice) {//计算病程跟进费
                isCountCoursePrice = false;
                if (queryYztAppSetBean != null && ((queryYztAppSetBean.getIsShowCourseManage() != null) && (TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")))) {//开启状态
                    if (queryServicePackageBean != null && yulanBeans.getIsOpenCourse().equals("1")) {//打开了病程跟进
                        if (fee > 0) {
                            String sanBeiStr;
                            // Ratio is the platform settle ratio for pfType "2", else the
                            // package's default course scale, both divided by 100. The drug fee
                            // times the ratio is rounded up to cents: 200 with a scale of 30 gives
                            // 60.00.
                            if (solutionsBean != null && solutionsBean.getPfType() != null && TextUtils.equals(solutionsBean.getPfType(), "2")) {
                                sanBeiStr = BigDecimalUtils.chu(solutionsBean.getPfPlatformSettleRatio(), "100");
                            } else {
                                sanBeiStr = BigDecimalUtils.chu(queryServicePackageBean.getDefaultCourseScale(), "100");
                            }
                            double finalTotalPrice = new BigDecimal(BigDecimalUtils.cheng(fee + "", sanBeiStr)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            if (finalTotalPrice != 0) {
                                List<QueryServicePackageBean.PriceListBean> priceList = queryServicePackageBean.getPriceList();
                                String Zengliang = "";
                                // The first band with min ≤ fee ≤ max supplies the increment, and
                                // the fee is rounded up to a multiple of it: with increment 10,
                                // 60.00 stays 60 and 61.50 becomes 70.
                                for (int i = 0, len = priceList.size(); i < len; i++) {
                                    QueryServicePackageBean.PriceListBean bb = priceList.get(i);
                                    if (Double.parseDouble(bb.getMin()) <= finalTotalPrice && finalTotalPrice <= Double.parseDouble(bb.getMax())) {
                                        Zengliang = bb.getIncrement();
                                        break;
                                    }
                                }
                                int zengliang = new BigDecimal(BigDecimalUtils.chu(finalTotalPrice + "", Zengliang)).setScale(0, BigDecimal.ROUND_UP).intValue();
                                bingcheng_tv.setText("已设置");
                                bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
                                yulanBeans.setCoursePrice(BigDecimalUtils.cheng(zengliang + "", Zengliang));
                                if (saveBeans != null) {
                                    saveBeans.setCoursePrice(BigDecimalUtils.cheng(zengliang + "", Zengliang));
                                }
                            } else {
                                bingcheng_tv.setText("未设置");
                                bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                                yulanBeans.setCoursePrice("0");
                                saveBeans.setCoursePrice("0");
                            }
                        } else {
                            bingcheng_tv.setText("未设置");
                            bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                            yulanBeans.setCoursePrice("0");
                            saveBeans.setCoursePrice("0");
                        }
                    } else {
                        bingcheng_tv.setText("未设置");
                        bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                        yulanBeans.setCoursePrice("0");
                        saveBeans.setCoursePrice("0");
                    }
                } else {
                    bingcheng_tv.setText("未设置");
                    bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                    yulanBeans.setCoursePrice("0");
                    saveBeans.setCoursePrice("0");
                }
            }

            // The inquiry fee field holds whole numbers; an empty field counts as 0.
            int inquiryFee = Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim());
            //问诊费
            double customDrugSumPrice = getCustomDrugSumPrice();
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(allMoney + customDrugSumPrice + inquiryFee + yulanBeans.getCoursePrice()));
            // The course fee is shown with scale 0 and ".00" appended, for example "¥ 60.00".
            bingcheng_price_tv.setText("¥ " + new BigDecimal(yulanBeans.getCoursePrice()).setScale(0) + ".00");//设置病程跟进费
        } catch (Throwable e) {
            postCatchedException(e);
        }
    }


    /**
     * 0 until initView has created the detail adapter.
     */
    private double getCustomDrugSumPrice() {
        if (customDrugMingXiAdapter == null) {
            return 0;
        } else {
            return customDrugMingXiAdapter.getSumPrice();
        }
    }

    /**
     * Without settings, or with a custom drug limit of 0 or less, custom drugs are dropped from
     * the fragment and the loaded bean. Otherwise the list is rebuilt and shown once initView has
     * made both adapters.
     */
    private void isHaveCustomDrugAddData() {
        // 判断是否显示自定义药物出方列表
        if (queryYztAppSetBean == null || queryYztAppSetBean.getCustomDrugNum() <= 0) {//不显示

            customDrugList = null;
            solutionsBean.setCustomDrug(null);
        } else {//显示
            customDrugList = createCustomDrugList(solutionsBean.getCustomDrug());//自定义药列表数据
            if (customDrugMingXiAdapter == null || customDrugAdapter == null) {
                return;
            }
            refreshCustomDrugListAndMingXiList();
        }
    }


    /**
     * One CustomDrug per entry; a null input gives an empty list. Identity, picture and
     * specifications come only from the first drug record of each entry, and the check count is
     * cast to int, so 2.7 becomes 2.
     */
    public List<CustomDrug> createCustomDrugList(List<PreViewTonningSolutionsBean.CustomDrugOnlineFragment> customDrug) {
        List<CustomDrug> customDrugList = new ArrayList<>();
        if (customDrug != null) {
            for (PreViewTonningSolutionsBean.CustomDrugOnlineFragment cd : customDrug) {
                CustomDrug customDrugBean = new CustomDrug();
                customDrugBean.setDose(cd.getDose());
                customDrugBean.setCustomUseAmount(cd.getCustomUseAmount());
                customDrugBean.setWaring(cd.getWaring());
                customDrugBean.setUseCount(cd.getUseCount());
                customDrugBean.setOutOrIn(cd.getOutOrIn());
                customDrugBean.setMethodType(cd.getMethodType());
                customDrugBean.setStockcount(cd.getStockcount());
                if (cd.getDrugRecord() != null && cd.getDrugRecord().size() > 0) {
                    if (cd.getDrugRecord().get(0) != null) {
                        customDrugBean.setChecknum(((int) cd.getDrugRecord().get(0).getChecknum()));
                        customDrugBean.setCheckid(cd.getDrugRecord().get(0).getCheckid());
                        customDrugBean.setName(cd.getDrugRecord().get(0).getCustomDrugName());
                        customDrugBean.setId(cd.getDrugRecord().get(0).getId());
                        customDrugBean.setPicture(cd.getDrugRecord().get(0).getHealthProImg());
                        customDrugBean.setSpecificationList(cd.getDrugRecord().get(0).getSpecificationList());
                    }
                }
                customDrugList.add(customDrugBean);
            }
        }
        return customDrugList;
    }

    /**
     * orderNO also becomes the patient id, and the receipt number is stored twice so that
     * receipeOrderNoPtys keeps it when createOrderForm rewrites receipeOrderNo.
     */
    public void setHzxx(String orderNO, String name, String gender, String age, String ageM, String type, String receipeOrderNo) {
        this.orderNO = orderNO;
        patientId = orderNO;
        this.name = name;
        this.gender = gender;
        this.age = age;
        this.ageM = ageM;
        this.type = type;
        this.receipeOrderNo = receipeOrderNo;
        this.receipeOrderNoPtys = receipeOrderNo;
    }

    /**
     * Shows the finished-idea mark for a non-empty idea through runOnUiThread, then stores the
     * idea in the preview bean and, when loaded, in solutionsBean.
     */
    public void setSymptomsIdea(String symptomsIdea) {
        if (!TextUtils.isEmpty(symptomsIdea)) {
            MyApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish_si_lu_ig.setVisibility(View.VISIBLE);
                }
            });
        } else {
            MyApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish_si_lu_ig.setVisibility(View.GONE);
                }
            });
        }
        if (solutionsBean != null) {
            solutionsBean.setSymptomsIdea(symptomsIdea);
        }
        yulanBeans.setSymptomsIdea(symptomsIdea);
    }

    public String getSymptomsIdea() {
        return this.yulanBeans.getSymptomsIdea();
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setAiKaiFangData(PreViewTonningSolutionsUpdateNullBean nullBean) {
        this.nullBean = nullBean;
    }

    public void setShowPatientInfo(boolean isShowPatientInfo) {
        this.isShowPatientInfo = isShowPatientInfo;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setIsPtysActivity(boolean isPtysActivity) {
        this.isPtysActivity = isPtysActivity;
    }

    public void setIsNeedShowInputPatientInfoView(boolean isNeedShowInputPatientInfoView) {
        this.isNeedShowInputPatientInfoView = isNeedShowInputPatientInfoView;
    }

    public void setPtysItemBean(PtysItemBean ptysItemBean) {
        this.ptysItemBean = ptysItemBean;
    }

    public void setFromTypeAndPhoneNum(String fromType, String thePhoneNum) {
        this.fromType = fromType;
        this.phoneNum = thePhoneNum;
        this.sendPhone = thePhoneNum;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }


    public void setFromShouYeKaiFang(boolean isFromShouYeKaiFang) {
        this.isFromShouYeKaiFang = isFromShouYeKaiFang;
    }


    public void setIsOneMoreTime(boolean isOneMoreTime) {
        this.isOneMoreTime = isOneMoreTime;
    }

    /**
     * Gson returns null for a null JSON string, which leaves solutionsBean null and disables the
     * paths that check for it.
     */
    public void setSolutionsBean(String preViewTonningSolutionsBeanStr) {
        this.solutionsBean = new Gson().fromJson(preViewTonningSolutionsBeanStr, PreViewTonningSolutionsBean.class);
    }

    //调理方价格
    public void setSumPrice(double sumPrice) {
        tlPrice = sumPrice;
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + tlPrice;
        } else {
            price = goodsPrice + tlPrice;
        }
        setAllMoney();
    }

    //商品价格
    public void setGoodsAdapter(ClubLableGoodsAdapter goodsAdapter) {
        tlPrice = mSchemeFeeAdapter.getSumPrice();
        if (goodsAdapter.getListData().size() > 0) {
            goodsRl.setVisibility(View.VISIBLE);
            mChestNewBtn.setVisibility(View.VISIBLE);
            mChestBtn.setVisibility(View.GONE);
        } else {
            goodsRl.setVisibility(View.GONE);
            mChestNewBtn.setVisibility(View.GONE);
            mChestBtn.setVisibility(View.VISIBLE);
        }
        goodsPrice = Double.parseDouble(goodsAdapter.getTotalPrice2());
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        saveBeans.setQtPrice(goodsPrice);
        saveBeans.setHasChosenBeen(goodsAdapter.getListData());
        if (wzPrice.length() > 0) {
            price = getCustomDrugSumPrice() + goodsPrice + Double.parseDouble(wzPrice) + tlPrice + mSchemeCardAdapter.getSum();
        } else {
            price = getCustomDrugSumPrice() + goodsPrice + tlPrice + mSchemeCardAdapter.getSum();
        }
        setAllMoney();
        goodsAdapter.setListener(this);
        mGoodsLV.setAdapter(goodsAdapter);
        yulanBeans.setGoodsList(goodsAdapter.getListData());
    }
  /**
   * Payment status 1 with order state 1 skips the dialog and loads the prescription for editing.
   * Statuses 2–5 get their own messages, status 1 with another state and status 6 keep the voided
   * message, and unknown statuses get an empty one. OK opens the preview activity with type "6"
   * for request 2.
   */
  private void showMessageNormalDialog() {
    String title = "提示";
    String msg ="该调理方已作废,无法修改";
    switch (solutionsBean.getPaymentStatus()) {
      case 1:
        int orderState = solutionsBean.getOrderState();
        if (orderState == 1) {
          //展示方案卡
          receipeOrderNo = solutionsBean.getReceipeOrderNo();
          setHzxx(orderNO, name, gender, age, ageM, type, receipeOrderNo);
          setModify();
          return;
        }
        break;
      case 2:
        msg = "该调理方已支付,无法修改";
        break;
      case 3:
        msg = "该调理方退款中,无法修改";
        break;
      case 4:
        msg = "该调理方已退款,无法修改";
        break;
      case 5:
        msg = "该调理方已完成,无法修改";
        break;
      case 6:
        break;
      default:
        msg = "";
    }

    NormalDialog mNormalDialog = DialogUtils.showDialog(mContext, title, msg);
    mNormalDialog.btnText("确定");
    mNormalDialog.btnNum(1);
    mNormalDialog.setCancelable(false);
    mNormalDialog.setCanceledOnTouchOutside(false);
    mNormalDialog.setOnBtnClickL(new OnBtnClickL() {
      @Override
      public void onBtnClick() {
        Intent in = new Intent(mContext, PreViewToningSolutionsActivity.class);
        in.putExtra("orderNo", receipeOrderNo);
        in.putExtra("name", name);
        in.putExtra("gender", gender);
        in.putExtra("age", age);
        in.putExtra("type", "6");
        in.putExtra("patientId", patientId);
        getActivity().startActivityForResult(in, 2);
      }
    });

  }

  /**
   * 调理管理天数确定设置
   */
  public void upDataDateGongYongTian(int dateNo, String useDate) {
    if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() >= dateNo + 1) {
      yulanBeans.getTiaoLiFList().get(dateNo).setUseDay(useDate);
    }
  }

  /**
   * Binds the ButterKnife fields to the inflated view; onDestroyView releases them through
   * unbinder.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * 更新代煎状态
   */
  public void updataDJState() {
    adjustUIForNewAddFangAn();
  }

  /**
   * Opens usage and dosage for the card; the edited card comes back in onActivityResult under
   * request 45678.
   */
  public void onclickYizhu(int position) {
    UsageAndDosageActivity.startActivityForResult(this, position, getSchemeCardList().get(position), 45678);
  }

  public DosePrice getDosePrice() {
    return mDosePrice;
  }

  @OnClick({R.id.bt_zuo_fei_chufang, R.id.prescribe_online_add_scheme_card_btn, R.id.online_yulan_btn,
          R.id.fragment_online_note_et, R.id.tv_cong_wan_cheng_fang_an_create, R.id.ll_history_scheme,
          R.id.look_patient_case, R.id.tv_zhankai, R.id.cb_daijian, R.id.view_prescribe_yincang_check, R.id.si_lu_tag, R.id.bingcheng_tv,
          R.id.fragment_online_prescribe_chest_btn,R.id.fragment_online_prescribe_chest_btn_new})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Pay-by-photo prescriptions (pfType "2") cannot change the course service. Otherwise the
      // current drug totals and course settings go as JSON to the web page, and its answer comes
      // back under request 1412.
      case R.id.bingcheng_tv:
        //病程管理服务设置页面参数
        //allPrice：总的中药费用
        //maxPrice：最大中药费用
        //coursePrice：病程管理费用
        if (solutionsBean != null && solutionsBean.getPfType() != null && TextUtils.equals(solutionsBean.getPfType(), "2")) {
          ToastUitl.showCenter("拍方抓药无法调整病程管理服务");
          return;
        }
        Map<String, Object> params = new HashMap<>();
        if (mSchemeFeeAdapter != null) {
          params.put("allPrice", mSchemeFeeAdapter.getDrugSumPrice() + "");
          params.put("maxPrice", mSchemeFeeAdapter.getDrugTallPrice() + "");
        } else {
          params.put("allPrice", "0");
          params.put("maxPrice", "0");
        }
        params.put("coursePrice", yulanBeans.getCoursePrice() + "");
        params.put("isOpenCourse", yulanBeans.getIsOpenCourse() + "");
        params.put("zhzx", yulanBeans.getZhzx());
        params.put("yyfk", yulanBeans.getYyfk());
        params.put("fztx", yulanBeans.getFztx());
        AdwareWebActivity2.startActivityForResult(this, Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/app/courseManagementSet_v462.html"), GsonUtils.toJson(params), 1412);

        break;
      case R.id.bt_zuo_fei_chufang://作废处方
        // On the pharmacist path this button voids the prescription through ZuofeiActivity with
        // request 1113; otherwise it was relabelled as the chat entry by setOnlineYulanBtnData, so
        // it opens chat and closes this screen.
        if (ptysItemBean != null) {

          if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            return;
          }
          JumpByChuFangBean mJumpByChuFangBean = new JumpByChuFangBean();
          mJumpByChuFangBean.setOrderNO(receipeOrderNo);
          Intent mIntent = new Intent(getActivity(), ZuofeiActivity.class);
          mIntent.putExtra("chufangBean", mJumpByChuFangBean);
          mIntent.putExtra("orderNo", receipeOrderNo);
          mIntent.putExtra("from", "ping_tai_yao_shi");
          getActivity().startActivityForResult(mIntent, 1113);
        } else {
          Intent intent2 = new Intent(getActivity(), IMChatActivity.class);
          intent2.putExtra("patientId", getPatientId());
          startActivity(intent2);
          getActivity().finish();
        }
        break;
      case R.id.fragment_online_note_et://备注
        RemarkActivity.startActivityForResult(this, noteEt.getText().toString(),2323);
        break;
      // Keeps decoction checked only when some type 2 or type 8 card reaches its start number.
      // addfangan records which kinds fall short (1 type 2, 2 type 8, 3 both): a type 2 card with
      // 2 doses against start "3" gives 1 and unticks. A parse failure is swallowed, leaving the
      // box unticked.
      case R.id.cb_daijian:
        //没有方案卡达到代煎起始付数时取消代煎
        boolean isCheck = true;
        int addfangan = 0;
        try {
          isChangeDrugAndEdit = true;
          if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0) {
            if(YP_TYPE != 0){
              for (SchemeCardBean cardBean : mSchemeCardAdapter.getData()) {
                if (cardBean.getType() == 2) {
                  if (cardBean.getDose() >= Integer.parseInt(dosePrice.getExcellentDecoctionStartNum())) {
                    isCheck = false;
                  } else if(addfangan == 2){
                    addfangan = 3;
                  }else if(addfangan != 3){
                    addfangan = 1;
                  }
                } else if (cardBean.getType() == 8) {
                  if (cardBean.getDose() >= Integer.parseInt(dosePrice.getDecoctionStartNumNew())) {
                    isCheck = false;
                  } else if(addfangan == 1){
                    addfangan = 3;
                  }else if(addfangan != 3){
                    addfangan = 2;
                  }
                }
              }
            }
          }
        }catch (Exception e){

        }

        setTv_Dj_Info(addfangan);

        if (isCheck) {//如果为true则不允许添加代煎
          cb_daijian.setChecked(false);
        }
        break;
      case R.id.si_lu_tag:
        AdwareWebActivity2.startActivityForResult(this, Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/app/diagnosisIdeas.html"), getSymptomsIdea(), 1013);
        break;
      // The detail expansion is stored in shared preferences under "mingxi", and initView reads it
      // back, so it persists across screens.
      case R.id.tv_zhankai:
        if(!SPUtils.getSharedBooleanData(mContext,"mingxi")){
          tv_zhankai.setText("收起");
          ll_mingxi_container.setVisibility(View.VISIBLE);
          SPUtils.setSharedBooleanData(mContext,"mingxi",true);
        }else {
          tv_zhankai.setText("明细");
          ll_mingxi_container.setVisibility(View.GONE);
          SPUtils.setSharedBooleanData(mContext,"mingxi",false);
        }
        break;
      // A new card needs the catalog and decoction settings; it opens the editor with no card and
      // index -1.
      case R.id.prescribe_online_add_scheme_card_btn://添加方案卡
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          ToastUitl.showShort("网络拥堵，请稍后再试");
          return;
        }

        if (mBasicDatas == null || dosePrice == null) {
          ToastUitl.showCenter("没有药品信息请重试");
          return;
        }
        EditPrescriptionPlusActivity.startActivity(getActivity(), mBasicDatas, null, -1,
                patientId, orderNO, mDosePrice, channelCode, look_patient_case.isShown(), isHaveDoctorPatientState, isChangeDrugAndEdit);
        break;
      case R.id.tv_cong_wan_cheng_fang_an_create:
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          ToastUitl.showShort("网络拥堵，请稍后再试");
          return;
        }
        // The boolean tells the history screen whether anything has been entered (cards, syndrome
        // or disease text); the copy returns under request 3434.
        SomeoneHistorySchemeActivity.startActivityForResult(this,
            (( getSchemeCardList() != null && getSchemeCardList().size() > 0) || !TextUtils.isEmpty(mZhengxingEt.getText()) || !TextUtils.isEmpty(demoEt1.getText())) ,       patientId, name, gender, age, 3434);
        break;
      case R.id.look_patient_case://查看病历
        // With unsaved edits the user may save first: the archive opens and saveAndBack stores the
        // draft and finishes through addLessDrug. Without edits the screen just closes.
        if (isChangeDrugAndEdit) {
          new AskDialogContext.Builder()
              .title("提示").context("即将跳转至患者病历页，是否保存此页面药味信息？")
              .leftBtnText("取消").rightBtnText("保存并跳转")
              .setCenterContent(true)
              .rightClickListener(new AskDialogContext.OnRightClickListener() {
                @Override
                public void onClick() {
                  startHZDAActivity(mLastOrderBean);
                  saveAndBack();
                }
              }).build().show(getChildFragmentManager());
        } else {
          startHZDAActivity(mLastOrderBean);
          getActivity().finish();//直接关闭
        }

        break;
      // Only fetches the dose limits; validation continues in setQueryDoseConfigBean when they
      // arrive.
      case R.id.online_yulan_btn:
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          ToastUitl.showShort("网络拥堵，请稍后再试");
          return;
        }
        mOnlineFragmentPresenter.queryDoseConfig();
        break;
      case R.id.fragment_online_prescribe_chest_btn:
      case R.id.fragment_online_prescribe_chest_btn_new:
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          ToastUitl.showShort("网络拥堵，请稍后再试");
          return;
        }
        // The current goods go to ChestGoodsActivity as JSON under request 10000.
        Intent mIntent = new Intent(getActivity(), ChestGoodsActivity.class);
        mIntent.putExtra("list", new Gson().toJson(arrayList));
        startActivityForResult(mIntent, 10000);
        break;
      case R.id.ll_history_scheme://历史处方
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
          ToastUitl.showShort("网络拥堵，请稍后再试");
          return;
        }
        if (mBasicDatas == null || dosePrice == null) {
          ToastUitl.showCenter("没有药品信息请重试");
          return;
        }
        EditPrescriptionPlusActivity.startActivityAndToMoBanAcitviyt(getActivity(), mBasicDatas, null,-1,
                patientId,orderNO,mDosePrice,channelCode, look_patient_case.isShown(),isHaveDoctorPatientState,isChangeDrugAndEdit);
        break;
      // Only marks the page as changed; the checkbox value is stored by OnCheckedChangeListener.
      case R.id.view_prescribe_yincang_check:
        isChangeDrugAndEdit = true;
        break;
    }
  }

  /**
   * Closes an open archive screen first so only one is on the stack; the bean must be non-null.
   */
  public void startHZDAActivity(LastOrderBean bean) {
    if(AppManager.getAppManager().isOpenActivity(HuanZheDangAn.class)){
      AppManager.getAppManager().finishActivity(HuanZheDangAn.class);
    }
    IMPatientBean imbean = new IMPatientBean();
    imbean.setPatientId(bean.getPatientId());
    imbean.setPatientName(bean.getPatientName());
    imbean.setSex(bean.getSex());
    imbean.setAge(bean.getAge());
    imbean.setAgeMonth(bean.getAgeMonth());
    imbean.setPhone(bean.getPhone());
    imbean.setRemarks(bean.getRemarks());
    imbean.setImgUrl(bean.getImgUrl());
    HuanZheDangAn.startActivity(getActivity(), imbean);
  }

  /**
   * The hide-dose choice is stored as the string "true" or "false". Toggling decoction reloads the
   * fee adapter from the cards and recomputes the total.
   */
  @OnCheckedChanged({R.id.cb_daijian, R.id.view_prescribe_yincang_check})
  public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.view_prescribe_yincang_check:
        saveBeans.setIsYinCangKeShu(isChecked ? "true" : "false");
        break;
      case R.id.cb_daijian:
        mSchemeFeeAdapter.setData(mSchemeCardAdapter.getData());
        setAllMoney();
        break;
    }
  }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        ll_mingxi_container.setVisibility(SPUtils.getSharedBooleanData(mContext, "mingxi") ? View.VISIBLE : View.GONE);
        tv_zhankai.setText(SPUtils.getSharedBooleanData(mContext, "mingxi") ? "收起" : "明细");
        // Names are capped by NameInputFilter(16); the watchers below drop the red highlight as
        // soon as a field gets text.
        InputFilter[] filters = {new NameInputFilter(16)};
        et_huanzhe_name.setFilters(filters);

        et_huanzhe_name.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    et_huanzhe_name.setBackgroundResource(R.drawable.input_bg_shape);
                    et_huanzhe_name.setHintTextColor(Color.parseColor("#AEAFB0"));
                }
            }
        });


        et_huanzhe_age.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0) {
                    et_huanzhe_age.setBackgroundResource(R.drawable.input_bg_shape);
                    et_huanzhe_age.setHintTextColor(Color.parseColor("#AEAFB0"));
                    // Ages "0", "1" and "2" show the month field; any other age clears and hides
                    // it; an empty age shows it again.
                    if (TextUtils.equals(s.toString().trim(), "0") || TextUtils.equals(s.toString().trim(), "1") || TextUtils.equals(s.toString().trim(), "2")) {
                        et_huanzhe_month_age.setVisibility(View.VISIBLE);
                        tv_age_month_tag.setVisibility(View.VISIBLE);
                    } else {
                        et_huanzhe_month_age.setText("");
                        et_huanzhe_month_age.setVisibility(View.GONE);
                        tv_age_month_tag.setVisibility(View.GONE);
                    }
                } else {
                    et_huanzhe_month_age.setVisibility(View.VISIBLE);
                    tv_age_month_tag.setVisibility(View.VISIBLE);
                }
            }
        });

        et_huanzhe_month_age.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0) {
                    et_huanzhe_month_age.setBackgroundResource(R.drawable.input_bg_shape);
                    et_huanzhe_month_age.setHintTextColor(Color.parseColor("#AEAFB0"));
                }
            }
        });


        // Pharmacist path: shows the order status, the grab-medicine note for order type "18", and
        // the photo link except for types "16" and "17"; type "18" opens the photo viewer in mode
        // 4, others in mode 1.
        if (ptysItemBean != null) {
            //设置处方单状态 审方中 驳回等
            rootView.findViewById(R.id.ll_ptys_chufang_zhuangtai).setVisibility(View.VISIBLE);
            tishi_1.setVisibility(View.GONE);
            //判断是否需要 抓药说明
            if ("18".equals(ptysItemBean.getOrderType())) {
                //设置抓药说明
                tvPaiFangZhuayaoShuoming.setVisibility(View.VISIBLE);
            }
            TextView ll_chakan_zhaopian = rootView.findViewById(R.id.ll_chakan_zhaopian);//处方单显示处方单拍照信息
            if (!"16".equals(ptysItemBean.getOrderType()) && !"17".equals(ptysItemBean.getOrderType())) {
                ll_chakan_zhaopian.setVisibility(View.VISIBLE);
            }
            ll_chakan_zhaopian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    if ("18".equals(ptysItemBean.getOrderType())) {
                        PtysChaKanYaoFangInfoActivity.startActivity(getContext(), solutionsBean.getPhotoId(), 4);
                    } else {
                        PtysChaKanYaoFangInfoActivity.startActivity(getContext(), solutionsBean.getPhotoId(), 1);
                    }
                }
            });
            if (!TextUtils.isEmpty(ptysItemBean.getDoctorNotes())) {
                tv_note_doc.setText(ptysItemBean.getDoctorNotes());
            }
        }
        // Both adapters start on the shared singleton list; startQueryBasicDrugDataView later
        // replaces the card adapter once the catalog is ready.
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(this, OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }
        //更新金额
        setAllMoney();
        //处方card
        if (mSchemeCardAdapter == null) {
            mSchemeCardAdapter = new NewDrugSchemAdapter(OnlinePrescriptionDatas.getInstance().mSchemeCardList, getContext());
        }
        SchemeListLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mSchemeCardLV.setLayoutManager(SchemeListLayoutManager);
        mSchemeCardLV.setItemAnimator(null);// 取消动画
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        setOnlineYulanBtnData();
        // The patient summary row shows only when patient info is wanted and not typed in; the
        // finished-scheme link also needs no pharmacist item and no prescription being edited.
        if (isShowPatientInfo && !isNeedShowInputPatientInfoView) {
            online_ll.setVisibility(View.VISIBLE);
            if (ptysItemBean == null && !TextUtils.equals("xiugaichufang", fromWhere)) {
                tv_cong_wan_cheng_fang_an_create.setVisibility(View.VISIBLE);
            } else {
                tv_cong_wan_cheng_fang_an_create.setVisibility(View.GONE);
            }
        } else {
            online_ll.setVisibility(View.GONE);
        }
        cstnt_layout.setVisibility(isNeedShowInputPatientInfoView ? View.VISIBLE : View.GONE);
        // The host must be PrescribeActivity, since its public name, gender and age fields are
        // read directly.
        if (((PrescribeActivity) getActivity()).name != null) {
            setNameLimit(((PrescribeActivity) getActivity()).name);
        }
        // Gender "1" shows 女, "0" shows 男, and any other value is shown as it is.
        if (TextUtils.equals(((PrescribeActivity) getActivity()).gender, "1")) {
            prescribleGenderTv.setText("女");
            gender = "女";
        } else if (TextUtils.equals(((PrescribeActivity) getActivity()).gender, "0")) {
            prescribleGenderTv.setText("男");
            gender = "男";
        } else
            prescribleGenderTv.setText(((PrescribeActivity) getActivity()).gender);
        prescribleAgeTv.setText(((PrescribeActivity) getActivity()).age + "岁");
        if (!TextUtils.isEmpty(((PrescribeActivity) getActivity()).ageM) && !((PrescribeActivity) getActivity()).ageM.equalsIgnoreCase("0"))
            prescribleAgeTv.setText(((PrescribeActivity) getActivity()).age + "岁" + ((PrescribeActivity) getActivity()).ageM + "月");
        // A placeholder entry "添加证型" is kept at the end of the syndrome list.
        if (mZhengxingSelectedList.size() == 0) {
            DiagnosBean bean = new DiagnosBean();
            bean.setName("添加证型");
            mZhengxingSelectedList.add(bean);
        }
        // Android 表情符号正则表达式
        InputFilter[] emojiFilters = {new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]|\n",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入特殊字符", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        }};
        mZhengxingEt.setFilters(emojiFilters);
        demoEt1.setFilters(emojiFilters);
        mZhengxingLv.setLayoutManager(new LinearLayoutManager(mContext));
        demoLv1.setLayoutManager(new LinearLayoutManager(mContext));
        zxAdapter = new DemoAdapter(R.layout.item_demo, new ArrayList<>());
        mZhengxingLv.setAdapter(zxAdapter);
        zxAdapter1 = new DemoAdapter1(R.layout.item_demo, new ArrayList<>());
        demoLv1.setAdapter(zxAdapter1);
        searchWatcher = new SearchWatcher();
        searchWatcher1 = new SearchWatcher1();
        mZhengxingEt.addTextChangedListener(searchWatcher);
        demoEt1.addTextChangedListener(searchWatcher1);
        // Losing focus hides that field's suggestion list.
        demoEt1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (demoLv1 != null) {
                        demoLv1.setVisibility(View.GONE);
                    }
                }
            }
        });
        mZhengxingEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (mZhengxingLv != null) {
                        mZhengxingLv.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Remarks are mirrored into both beans as they change.
        noteEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                noteStr = s.toString().trim();
                yulanBeans.setRemarks(noteStr);
                saveBeans.setRemarks(noteStr);
            }
        });
        // The Enter key commits the inquiry fee, hides the keyboard, refreshes prices and labels,
        // and returns true so the key is consumed.
        inquiryFeeEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String price = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                    if (price != null && price.length() > 0) {
                        imm.hideSoftInputFromWindow(inquiryFeeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        wzPrice = price;
                        yulanBeans.setWzPrice(wzPrice);
                        saveBeans.setWzPrice(Double.parseDouble(wzPrice));
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        if (wzPrice.length() > 0) {
                            OnlineFragment.this.price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                        } else {
                            OnlineFragment.this.price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                        }
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim())));
                        setAllMoney();
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        if (!lingling.contains(".00")) {
                            lingling = lingling + ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    } else {
                        imm.hideSoftInputFromWindow(inquiryFeeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        wzPrice = "";
                        yulanBeans.setWzPrice(wzPrice);
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        OnlineFragment.this.price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                        setAllMoney();
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥", "").trim())));
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        if (!lingling.contains(".00")) {
                            lingling = lingling + ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Only whole-number input updates the fee; other input leaves the previous wzPrice.
        // Clearing the field empties wzPrice, blanks the preview fee and sets the draft fee to
        // null.
        inquiryFeeEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                String inputContent = s.toString().trim().replace("¥", "").trim();
                if (!TextUtils.equals(editStrThree, inputContent)) {
                    isChangeDrugAndEdit = true;
                }
                if (inputContent.length() > 0) {
                    if (PrescriptiionUtils.isInteger(inputContent)) {
                        wzPrice = inputContent;
                        yulanBeans.setWzPrice(wzPrice);
                        saveBeans.setWzPrice(Double.parseDouble(wzPrice));
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        if (wzPrice.length() > 0) {
                            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                        } else {
                            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                        }
                        setAllMoney();
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥", "").trim().length() == 0 ? "" : inquiryFeeEt.getText().toString().trim().replace("¥", "").trim())));
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        if (!lingling.contains(".00")) {
                            lingling = lingling + ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    }
                } else {
                    wzPrice = "";
                    yulanBeans.setWzPrice("");
                    saveBeans.setWzPrice(null);
                    fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                    goodsSumTv.setText("¥ " + df(goodsPrice));
                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                    setAllMoney();
                    fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥", "").trim())));
                    lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                    if (!lingling.contains(".00")) {
                        lingling = lingling + ".00";
                    }
                    fragmentOnlinePrescribeBctlfTv.setText(lingling);

                }
            }
        });

        // Custom drug list and its price detail. Every callback refreshes the detail list and the
        // total.
        adjustUIForNewAddDingZhiYao();
        customDrugAdapter = new CustomDrugAdapter(customDrugList, new CustomDrugAdapter.CustomDrugListener() {
            @Override
            public void onGuiGeClick(CustomDrug drug) {// 规格数字进行规格效价设置
                new DingZhiYaoGuiGeDialog(mContext, drug, new DingZhiYaoGuiGeDialog.DingZhiYaoGuiGeListener() {
                    @Override
                    public void onDingZhiYaoGuiGeChanged(CustomDrug drug) {// 去除用户之前是否选择过
                        customDrugAdapter.removeRepeatCustomDrug(drug);

                    }
                }).show();
            }

            @Override
            public void showIsDeleteThisCustomDrug(CustomDrug customDrug, int jianjiadeleteFlag) {
                new AskDialog.Builder().title("您确定删除该制药么？")
                        .leftBtnText("取消")
                        .rightBtnText("确定").setLine_IsShow(false)
                        .rightClickListener(new AskDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                                    ToastUitl.showShort("网络拥堵，请稍后再试");
                                    return;
                                }
                                // Flag 1 removes the drug entirely; any other value subtracts one
                                // from its count.
                                if (jianjiadeleteFlag == 1) {
                                    customDrugAdapter.deleteCustomDrugCheckNum(customDrug);
                                } else {
                                    customDrugAdapter.subtractCustomDrugCheckNum(customDrug);
                                }
                                if (customDrugAdapter.getItemCount() < 1) {
                                    adjustUIForNewAddDingZhiYao();
                                }
                                customDrugMingXiAdapter.notifyDataSetChanged();
                                if (wzPrice.length() > 0) {
                                    price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                                } else {
                                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                                }
                                setAllMoney();
                            }
                        })
                        .build()
                        .show(OnlineFragment.this.getFragmentManager());

            }

            @Override
            public void onCustomDrugCheckNumAdd() {
                customDrugMingXiAdapter.notifyDataSetChanged();
                if (wzPrice.length() > 0) {
                    price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                } else {
                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                }
                setAllMoney();

            }

            @Override
            public void onCustomDrugCheckNumSubtract() {
                customDrugMingXiAdapter.notifyDataSetChanged();
                if (wzPrice.length() > 0) {
                    price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                } else {
                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                }
                setAllMoney();
            }
        });
        rlv_dingzhi_yao_list.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_dingzhi_yao_list.setItemAnimator(null);
        rlv_dingzhi_yao_list.setAdapter(customDrugAdapter);
        customDrugMingXiAdapter = new CustomDrugMingXiAdapter(mContext, customDrugList);
        rv_customdrug_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_customdrug_list.setItemAnimator(null);
        rv_customdrug_list.setAdapter(customDrugMingXiAdapter);
        // On API 23 and later any scroll hides both suggestion lists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nsw_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    demoLv1.setVisibility(View.GONE);
                    mZhengxingLv.setVisibility(View.GONE);
                }
            });
        }

        // A fling or scroll on the page closes the keyboard; the touch listener returns false so
        // normal scrolling continues.
        GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Utils.closeKeyboard(mContext, nsw_view);
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Utils.closeKeyboard(mContext, nsw_view);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        nsw_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }



    /**
     * Labels the send button by origin: phone for fromType "1", the stored phone for pharmacist
     * items created by phone (way 4), WeChat for fromType "2" or way 3, otherwise the patient. The
     * business card is loaded from shared preferences here.
     */
    public void setOnlineYulanBtnData() {

        businessCardBean = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"), BusinessCardBean.class);

        /**
         * 开方来源
         *      线上  1
         *      非线上
         * */
        if (("1").equalsIgnoreCase(fromType)) {
            onlineYulanBtn.setText("签字发送至 " + phoneNum);

        } else if (ptysItemBean != null && solutionsBean.getFirstCreateWay() == 4) {
            onlineYulanBtn.setText("签字发送至 " + solutionsBean.getSendPhone());


        } else if (("2").equalsIgnoreCase(fromType)) {
            onlineYulanBtn.setText("签字发送至微信");

        } else if (ptysItemBean != null && solutionsBean.getFirstCreateWay() == 3) {
            //3代表微信来
            onlineYulanBtn.setText("签字发送至微信");

        } else {
            onlineYulanBtn.setText("签字发给患者");
        }

        // A fresh prescription sent to the patient, not edited, not pharmacist and not from the
        // home page, turns the void button into the chat entry handled in onViewClicked.
        if (onlineYulanBtn.getText().toString().contains("患者")
                && !TextUtils.equals("xiugaichufang", fromWhere) && ptysItemBean == null && !isFromShouYeKaiFang) {

            btZuoFeiChufang.setVisibility(View.VISIBLE);
            btZuoFeiChufang.setBackgroundResource(R.drawable.shape_feecee_corner_4_border_05da0428);
            btZuoFeiChufang.setText("进入对话");
        }
    }

    /**
     * 判断定制药品布局是否显示
     * 根据定制药数量判断，大于0 才显示
     */
    private void isShowCustomDrug() {
        if (queryYztAppSetBean != null && queryYztAppSetBean.getCustomDrugNum() > 0) {
            if (ll_ding_zhi_yao instanceof LinearLayout) {
                ll_ding_zhi_yao.setVisibility(View.VISIBLE);
            }
            if (ll_ding_zhi_yao_list_container instanceof LinearLayout) {
                ll_ding_zhi_yao_list_container.setVisibility(View.VISIBLE);
            }

        } else {
            if (ll_ding_zhi_yao instanceof LinearLayout) {
                ll_ding_zhi_yao.setVisibility(View.GONE);
            }
            if (ll_ding_zhi_yao_list_container instanceof LinearLayout) {
                ll_ding_zhi_yao_list_container.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 判断是否显示添加定制药布局
     */
    private void isShowAddCustomDrug() {
        if (queryYztAppSetBean != null && queryYztAppSetBean.getCustomDrugNum() > 0) {
            ll_ding_zhi_yao.setVisibility(View.VISIBLE);
        } else {
            ll_ding_zhi_yao.setVisibility(View.GONE);
        }
    }

    /**
     * 点击预览展示处方预览界面
     */
    private void showPreviewDialog() {
        String patientName;
        String patientSex;
        String patientAge;
        String patientDiagnosis;
        List<SchemeCardBean> schemeCardBeanList;
        List<CustomDrug> customDrugList;
        String total_fee;
        String bctlfTotalPrice;
        try {
            if (isNeedShowInputPatientInfoView) {
                patientName = et_huanzhe_name.getText().toString().trim();  //姓名
                patientSex = rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "男" : "女"; //性别
                patientAge = (TextUtils.isEmpty(et_huanzhe_age.getText().toString().trim()) ? "0" : et_huanzhe_age.getText().toString().trim()) + "岁" +
                        (TextUtils.isEmpty(et_huanzhe_month_age.getText().toString().trim()) ? "" : et_huanzhe_month_age.getText().toString().trim() + "月"); //年龄
            } else {

                patientName = ((PrescribeActivity) getActivity()).name;  //姓名
                patientSex = ((PrescribeActivity) getActivity()).gender; //性别
                patientAge = (TextUtils.isEmpty(((PrescribeActivity) getActivity()).age) ? "0" : ((PrescribeActivity) getActivity()).age) + "岁" +
                        (TextUtils.isEmpty(((PrescribeActivity) getActivity()).ageM) ? "" : ((PrescribeActivity) getActivity()).ageM + "月"); //年龄
            }
            //患者的病症
            patientDiagnosis = mZhengxingEt.getText().toString();         //症型
            String im_yuliao_content = demoEt1.getText().toString();    //IM聊天编辑框
            String symptom = im_yuliao_content + patientDiagnosis;
            schemeCardBeanList = ((NewDrugSchemAdapter) mSchemeCardLV.getAdapter()).getData();

            customDrugList = ((CustomDrugAdapter) rlv_dingzhi_yao_list.getAdapter()).getCustomDrugList();
            total_fee = fragmentOnlinePrescribeTotalFeeTv.getText().toString().replace("¥", "");   /*费用信息*/
            bctlfTotalPrice = fragmentOnlinePrescribeBctlfTv.getText().toString().replace("¥", "");
            if (nullBean != null) {

                patientAge = nullBean.getPatientAge() + "岁";


            }
            mOnlineFragmentPresenter.checkDrugInventory(patientName, patientSex, patientAge, symptom,
                    schemeCardBeanList, customDrugList, total_fee, bctlfTotalPrice);
        } catch (Throwable e) {
            postCatchedException(e);
        }
    }

    /**
     * Result of the inventory check, carrying the values collected by showPreviewDialog. Shortages
     * mark cards and drugs and stop; a procedure state other than "2" skips the preview; otherwise
     * the preview dialog opens.
     */
    @Override
    public void checkDrugInventoryView(String patientName, String patientSex, String patientAge, String symptom,
                                       List<SchemeCardBean> schemeCardBeanList, List<CustomDrug> customDrugList,
                                       String total_fee, String bctlfTotalPrice, CheckDrugInventoryBean checkDrugInventoryBean) {


        if (getActivity() == null) {
            return;
        }
        // For AI prescriptions isLack "0" stops sending with a toast.
        if (nullBean != null && checkDrugInventoryBean.getIsLack() != null) {
            if (checkDrugInventoryBean.getIsLack().equals("0")) {
                ToastUitl.showLong("药味暂无库存，请替换");
                onlineYulanBtn.setEnabled(true);
                return;
            }
        }

        if ((checkDrugInventoryBean.getConditioningRecord() != null && checkDrugInventoryBean.getConditioningRecord().size() > 0) ||
                (checkDrugInventoryBean.getDrugList() != null && checkDrugInventoryBean.getDrugList().size() > 0)) {
            try {
                List<SchemeCardBean> schemeCardBeans = this.getSchemeCardList();

                if (schemeCardBeans != null && schemeCardBeans.size() > 0) {
                    String agentName = "";
                    if (checkDrugInventoryBean.getConditioningRecord() != null && checkDrugInventoryBean.getConditioningRecord().size() > 0) {
                        for (CheckDrugInventoryBean.ConditioningRecordBean conditioningRecordBean : checkDrugInventoryBean.getConditioningRecord()) {
                            // Agent names are collected once each: shortages for A, A and B give
                            // "A,B,". Each card whose type matches a short agent type is marked
                            // with agentTypeState 1.
                            if (!agentName.contains(conditioningRecordBean.getAgentName())) {
                                agentName = agentName + conditioningRecordBean.getAgentName() + ",";
                            }
                            for (SchemeCardBean schemeCardBean : schemeCardBeans) {
                                if (conditioningRecordBean.getAgentType() == schemeCardBean.getType()) {
                                    schemeCardBean.setAgentTypeState(1);
                                }
                            }
                        }
                        ToastUitl.showLong("药房暂无" + agentName + "请替换");
                    }

                    if (checkDrugInventoryBean.getDrugList() != null && checkDrugInventoryBean.getDrugList().size() > 0) {
                        for (CheckDrugInventoryBean.DrugListBean drugBean : checkDrugInventoryBean.getDrugList()) {
                            for (SchemeCardBean schemeCardBean : schemeCardBeans) {

                                if (schemeCardBean.getDrugList() == null){
                                    continue;
                                }
                                // Drugs are matched by id, case-insensitively, across all cards
                                // and marked with drugTypeState 1.
                                for (DrugBean tem : schemeCardBean.getDrugList()) {
                                    if (drugBean.getId().equalsIgnoreCase(tem.getId())) {
                                        tem.setDrugTypeState(1);
                                    }
                                }

                            }
                        }
                        // The generic drug message only shows when no agent-type message was
                        // shown.
                        if (TextUtils.isEmpty(agentName)) {
                            ToastUitl.showLong("药味暂无库存，请替换");
                        }
                    }
                } else {
                    return;
                }
            } catch (Throwable e) {
                postCatchedException(e);
            }
            onlineYulanBtn.setEnabled(true);
            mSchemeCardAdapter.notifyDataSetChanged();
            return;
        }


        // procedureState was stored in successQueryBasicDrugDataView; a non-empty value other than
        // "2" skips the preview and submits at once.
        if (!TextUtils.equals("2", SPUtils.getSharedStringData(MyApplication.getContext(), "procedureState")) &&
                !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "procedureState"))) {
            createOrderForm();
            return;
        }


        new OnlinePreview.Builder()
                .setnamegenderagezhenduan(patientName, patientSex, patientAge, symptom)
                .setFangAn(schemeCardBeanList, customDrugList)
                .setfeiyong(total_fee, bctlfTotalPrice)
                .leftClickListener(new OnlinePreview.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        onlineYulanBtn.setEnabled(true);
                    }
                })
                .rightClickListener(new OnlinePreview.OnRightClickListener() {
                    // Confirming keeps the dialog's views for the signing callbacks and continues
                    // with createOrderForm.
                    @Override
                    public void onClick(LinearLayout dialogBtLayout, LinearLayout dialogCheckLay,
                                        ImageView animationIG, TextView animationTV, Dialog onlineDialog) {
                        OnlineFragment.this.dialogBtLayout = dialogBtLayout;
                        OnlineFragment.this.dialogCheckLay = dialogCheckLay;
                        OnlineFragment.this.animationIG = animationIG;
                        OnlineFragment.this.animationTV = animationTV;
                        OnlineFragment.this.onlineDialog = onlineDialog;
                        createOrderForm();
                    }
                }).build().show(getFragmentManager());


    }

    @Override
    public boolean getView_Prescribe_Yin_Cang_Check() {
        return view_prescribe_yincang_check.isChecked();
    }

    @Override
    public PreViewTonningSolutionsUpdateNullBean getPreViewNullBean() {
        return nullBean;
    }

    @Override
    public PreViewTonningSolutionsBean getSolutionsBean() {
        return solutionsBean;
    }

    @Override
    public List<CustomDrug> getCustomDrugList() {
        return customDrugList;
    }

    @Override
    public PreViewOnLineBean getPreYuLanBean() {
        return yulanBeans;
    }

    @Override
    public BusinessCardBean getBusinessCardBean() {
        return businessCardBean;
    }

    @Override
    public boolean getCb_daijian_IsCheck() {
        return cb_daijian.isChecked();
    }


    @Override
    public boolean getFlag() {
        return flag;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getPhoneNum() {
        return phoneNum;
    }

    @Override
    public String getPatientId() {
        return patientId;
    }

    @Override
    public String getReceipeOrderNoPtys() {
        return receipeOrderNoPtys;
    }

    @Override
    public String getReceipeOrderNo() {
        return receipeOrderNo;
    }


    @Override
    public String getMemberId() {
        return memberId;
    }

    @Override
    public PtysItemBean getPtysItemBean() {
        return ptysItemBean;
    }

    /**
     * Opens the patient list with the intent price and data. saveFlag 1 clears the stored draft:
     * an empty orderNO is swapped for "saveDataOnline" so that key is cleared, then swapped back
     * to "".
     */
    @Override
    public void startHospital_Patient_Activity(String map, int saveFlag) {
        Intent intent = new Intent(mContext, Hospital_Patient_Activity.class);
        intent.putExtra("orderNo", "zhijiekaifang");
        intent.putExtra("price", price);
        intent.putExtra("map", map);
        if (isNeedShowInputPatientInfoView) {
            intent.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
            intent.putExtra("patientName", et_huanzhe_name.getText().toString().trim());
            intent.putExtra("patientSex", rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1");
            intent.putExtra("patientAge", et_huanzhe_age.getText().toString().trim());
        }

        startActivity(intent);
        onlineYulanBtn.setEnabled(true);
        if (saveFlag == 1) {
            if ("".equals(orderNO)) {
                orderNO = "saveDataOnline";
            }
            SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
            if ("saveDataOnline".equals(orderNO)) {
                orderNO = "";
            }


        }

    }

    @Override
    public boolean getIsNeedShowInputPatientInfoView() {
        return isNeedShowInputPatientInfoView;
    }

    @Override
    public boolean getIsShowPatientInfo() {
        return isShowPatientInfo;
    }

    @Override
    public String getFromType() {
        return fromType;
    }

    @Override
    public String getFromWhere() {
        return fromWhere;
    }

    @Override
    public String getOldOrderNumber() {
        return oldOrderNumber;
    }

    @Override
    public String getOrderNO() {
        return orderNO;
    }

    @Override
    public String getDialogType() {
        return dialogType;
    }

    //编辑处方
    @Override
    public void startAdwareWebActivity2(int patientModifyState, SerializableMap map) {
        AdwareWebActivity2.startActivityForResult(5671, getActivity(),
                Utils.editUrl(AppConstant.WebUrlClass.E_RECIPE_L_NOTE_HTML), map, patientModifyState, type, orderNO, ptysItemBean, solutionsBean, receipeOrderNoPtys, fromType, phoneNum,
                dialogType, businessCardBean.getOpenState(), yulanBeans.getTiaoLiFList());

        onlineYulanBtn.setEnabled(true);
    }


    /**
     * Switches the preview dialog from its buttons to the verifying animation, but only once the
     * dialog's views have been captured.
     */
    @Override
    public void startSignChuFang() {
        if (animationIG != null) {
            dialogBtLayout.setVisibility(View.GONE);
            dialogCheckLay.setVisibility(View.VISIBLE);
            animationIG.setBackgroundResource(R.drawable.zq_zdh);
            animationTV.setText("身份校验中");
            animationIGBackground = (AnimationDrawable) animationIG.getBackground();
            animationIGBackground.start();
        }
    }

    /**
     * Shows the failed animation, then after 1.5 s closes the dialog and submits anyway, with a
     * toast telling the doctor to sign later.
     */
    @Override
    public void signIdNull(final Map<String, String> map, final int KFType) {

        animationIG.setBackgroundResource(R.drawable.ch_zdh);
        animationTV.setText("身份校验失败");
        ((AnimationDrawable) animationIG.getBackground()).start();
        animationTV.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUitl.showShort("签名不成功，处方已发送，请前往处方列表补签");
                onlineDialog.dismiss();
                mOnlineFragmentPresenter.addRecipeOrder(map, KFType);
            }
        }, 1500);
    }

    /**
     * Status "0" or "1013" counts as success and submits after 1.5 s; "3000" and "004x033" show a
     * failure and bring the buttons back after 1.5 s; other statuses leave the dialog showing with
     * the animation stopped.
     */
    @Override
    public void finishSignChuFang(String date, Map<String, String> map, int KFType) {
        if (animationIGBackground != null) {
            animationIGBackground.stop();
        }
        BJCASDKBaseBean bean = GsonUtils.parseData(date, BJCASDKBaseBean.class);
        if (!onlineDialog.isShowing()) {
            onlineDialog.show();
        }
        if ("0".equalsIgnoreCase(bean.getStatus()) || "1013".equalsIgnoreCase(bean.getStatus())) { // 成功
            animationIG.setBackgroundResource(R.drawable.dg_zdh);
            animationTV.setText("身份校验成功");
            AnimationDrawable animationDrawable = (AnimationDrawable) animationIG.getBackground();
            animationDrawable.start();
            animationTV.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onlineDialog.dismiss();
                    mOnlineFragmentPresenter.addRecipeOrder(map, KFType);
                }
            }, 1500);
        } else if ("3000".equalsIgnoreCase(bean.getStatus())) { // 取消输入
            ToastUitl.showCenter("取消输入");
            animationIG.setBackgroundResource(R.drawable.ch_zdh);
            animationTV.setText("身份校验失败");
            AnimationDrawable animationDrawable = (AnimationDrawable) animationIG.getBackground();
            animationDrawable.start();
            animationTV.postDelayed((new Runnable() {
                @Override
                public void run() {
                    dialogBtLayout.setVisibility(View.VISIBLE);
                    dialogCheckLay.setVisibility(View.GONE);
                }
            }), 1500);
        } else if ("004x033".equalsIgnoreCase(bean.getStatus())) { // 密码错误
            ToastUitl.showCenter("密码错误");
            animationIG.setBackgroundResource(R.drawable.ch_zdh);
            animationTV.setText("身份校验失败");
            AnimationDrawable animationDrawable = (AnimationDrawable) animationIG.getBackground();
            animationDrawable.start();
            animationTV.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogBtLayout.setVisibility(View.VISIBLE);
                    dialogCheckLay.setVisibility(View.GONE);
                }
            }, 1500);
        }
    }

    /**
     * hide rather than dismiss, so finishSignChuFang can show the same dialog again.
     */
    @Override
    public void setOnlineDialogHide() {
        onlineDialog.hide();
    }

    /**
     * Routes the server result by send mode: 1 direct, 2 and 4 WeChat share, 3 phone, 5 chosen in
     * the action sheet. saveKey is the draft key, orderNO or "saveDataOnline", cleared after a
     * phone send.
     */
    @Override
    public void finishChuFang(final CommStringBean beanstr, int KFType) {
        //分地址保存患者信息
        String saveKey = "saveDataOnline";
        if (!"".equals(orderNO)) {
            saveKey = orderNO;
        }
        switch (KFType) {
            // Direct send clears the draft and reports success, then closes by patient type: "2"
            // also returns RESULT_OK on the pharmacist path, "4" sends an SMS to a stored phone or
            // shows the PIN screen and returns 1002, "5" also closes the assistant screen. Other
            // types stay here.
            case 1:
                AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                saveBeans = null;
                String saveKey1 = "saveDataOnline";
                if (!"".equals(orderNO)) {
                    saveKey1 = orderNO;
                }
                SPUtils.setSharedStringData(mContext, saveKey1, "");
                mOnlineFragmentPresenter.isKaiFangSuccess(true, nullBean, yulanBeans);
                if ("1".equals(type)) {
                    jumpKeepPinDialogActivity();
                    getActivity().finish();
                } else if ("2".equals(type)) {
                    if (ptysItemBean != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                    jumpKeepPinDialogActivity();
                    ToastUitl.show("发送成功", 0);
                    getActivity().finish();
                } else if ("4".equals(type)) {
                    if (solutionsBean != null && solutionsBean.getFirstCreateWay() == 4 &&
                            !TextUtils.isEmpty(solutionsBean.getSendPhone())) {
                        mOnlineFragmentPresenter.sendDuanxin(solutionsBean.getSendPhone(), beanstr.getResult(), 0);
                    } else {
                        jumpKeepPinDialogActivity();
                    }
                    ToastUitl.show("发送成功", 0);
                    getActivity().setResult(1002);
                    getActivity().finish();
                } else if ("5".equals(type)) {
                    AppManager.getAppManager().finishActivity(PlatformAssistantMessageActivity.class);
                    ToastUitl.show("发送成功", 0);
                    getActivity().finish();
                } else if ("6".equals(type)) {
                    getActivity().finish();
                }
                break;
            case 2:
            case 4:
                // The share link uses SHARE_IP with "/syrjia/" cut to "/" and the new order number
                // from the result.
                oldOrderNumber = beanstr.getResult();
                ShareBean sharbean2 = new ShareBean();
                sharbean2.setTitle(SPUtils.getSharedStringData(mContext, "userName") + "医生为您开据的调理方案-上医明家");
                sharbean2.setContent("点击查看" + SPUtils.getSharedStringData(mContext, "userName") + "医生为您定制的调理方案");
                sharbean2.setImageUrl("");
                sharbean2.setUrl(AppConstant.URL.SHARE_IP.replace("/syrjia/", "/") + "syrjiaPatientEnd/orderDetail?orderNo=" + beanstr.getResult());
                sharbean2.setDrawable(R.drawable.im_message_kaifang_white);
                showShare(sharbean2);
                break;
            case 3:
                // Unless the origin is the phone or a phone-created pharmacist item, the number is
                // asked for. Otherwise the stored phone is checked with LoginActivity.isMobile
                // before the SMS; success also clears the draft.
                if (!"1".equalsIgnoreCase(fromType)
                        && (ptysItemBean == null || solutionsBean.getFirstCreateWay() != 4)) {
                    showSendPhoneDialog(beanstr);
                    break;
                }
                String sendPhone = phoneNum;
                if (ptysItemBean != null && solutionsBean.getFirstCreateWay() == 4) {
                    sendPhone = solutionsBean.getSendPhone();
                }
                if (!LoginActivity.isMobile(sendPhone)) {
                    mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                    ToastUitl.show("请输入正确手机号", 0);
                } else {
                    mOnlineFragmentPresenter.sendDuanxin(sendPhone, beanstr.getResult(), 1);
                    saveBeans = null;
                    SPUtils.setSharedStringData(mContext, saveKey, "");
                }
                break;
            case 5:
                // dialogType from the action sheet decides: "0" shares to WeChat, "1" sends an SMS
                // or asks for a number, "2" opens the patient list.
                AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                if ("0".equals(dialogType)) {
                    ShareBean sharbeanpcok = new ShareBean();
                    sharbeanpcok.setTitle(SPUtils.getSharedStringData(mContext, "userName") + "医生为您开据的调理方案-上医明家");
                    sharbeanpcok.setContent("点击查看" + SPUtils.getSharedStringData(mContext, "userName") + "医生为您定制的调理方案");
                    sharbeanpcok.setImageUrl("");
                    sharbeanpcok.setUrl(AppConstant.URL.SHARE_IP.replace("/syrjia/", "/") + "syrjiaPatientEnd/orderDetail?orderNo=" + beanstr.getResult());
                    sharbeanpcok.setDrawable(R.drawable.im_message_kaifang_white);
                    showShare(sharbeanpcok);
                } else if ("1".equals(dialogType)) {
                    if ("1".equalsIgnoreCase(fromType)) {
                        if (!LoginActivity.isMobile(phoneNum)) {
                            mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                            ToastUitl.show("请输入正确手机号", 0);
                            break;
                        }
                        mOnlineFragmentPresenter.sendDuanxin(phoneNum, beanstr.getResult(), 1);
                        String sdata = "saveDataOnline";
                        if (!"".equals(orderNO)) {
                            sdata = orderNO;
                        }
                        SPUtils.setSharedStringData(mContext, sdata, "");
                    } else {
                        showSendPhoneDialog(beanstr);
                    }
                } else if ("2".equals(dialogType)) {
                    Intent mIntentPCOKFSUCCESS = new Intent(mContext, Hospital_Patient_Activity.class);
                    mIntentPCOKFSUCCESS.putExtra("orderNo", "zhijiekaifang");
                    mIntentPCOKFSUCCESS.putExtra("price", price);
                    mIntentPCOKFSUCCESS.putExtra("type", type);
                    mIntentPCOKFSUCCESS.putExtra("map", beanstr.getResult());
                    if (isNeedShowInputPatientInfoView) {
                        mIntentPCOKFSUCCESS.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
                        mIntentPCOKFSUCCESS.putExtra("patientName", et_huanzhe_name.getText().toString().trim());
                        mIntentPCOKFSUCCESS.putExtra("patientSex", rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1");
                        mIntentPCOKFSUCCESS.putExtra("patientAge", et_huanzhe_age.getText().toString().trim());
                    }
                    startActivity(mIntentPCOKFSUCCESS);
                }
            default:
                break;
        }
    }

    /**
     * The PIN screen opens only with signing open state 1 and no PIN exemption.
     */
    private void jumpKeepPinDialogActivity() {
        if (businessCardBean.getOpenState() == 1) {
            if (!YWXUtils.isPinExempt(MyApplication.getContext())) {//不豁免
                KeepPinDialogActivity.startActivity(getActivity());
            }
        }
    }

    /**
     * Submits the form. The receipt number is cleared for type "3" or no loaded bean. With patient
     * info shown, it uploads directly (upData4 for WeChat-created prescriptions not copied from
     * history); otherwise pharmacist handling runs, falling back to the send-method dialog.
     */
    private void createOrderForm() {
        if (solutionsBean == null) {
            receipeOrderNo = "";
        } else {
            if ("3".equals(type)) {
                receipeOrderNo = "";
            } else {
                receipeOrderNo = solutionsBean.getReceipeOrderNo();
            }
        }
        if (isShowPatientInfo) {
            if (solutionsBean != null && solutionsBean.getFirstCreateWay() == 3 && !isFromSomeoneHistorySchemeActivity) {
                mOnlineFragmentPresenter.upData4(et_huanzhe_name.getText().toString().trim(),
                        rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1",
                        et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
            } else {
                mOnlineFragmentPresenter.upData(et_huanzhe_name.getText().toString().trim(),
                        rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1",
                        et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
            }
        } else {
            if (!doPtysUpdataHandle()) {
                showDialog();
            }
        }
    }

    /**
     * Validation before preview, in order: network, patient inputs, diagnosis, cards, card usage
     * fields, warnings, course length, conversion notice. The send button is disabled first and
     * re-enabled by each failing check.
     */
    private void onClickfinishAndSendToPatient() {

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            return;
        }
        setYuLan();

        if (onlineYulanBtn instanceof TextView) {
            onlineYulanBtn.setEnabled(false);
        }
        // Patient checks apply only with input fields shown: name, sex, some age, a month when
        // years are 0, and months of 12 or less, so age 0 with 13 months fails.
        if (isNeedShowInputPatientInfoView && TextUtils.isEmpty(et_huanzhe_name.getText().toString().trim())) {
            ToastUitl.showCenter("请输入患者姓名");
            onlineYulanBtn.setEnabled(true);
            markRequiredField(et_huanzhe_name);
            return;
        }
        if (isNeedShowInputPatientInfoView && rg_sex.getCheckedRadioButtonId() == -1) {
            ToastUitl.showCenter("请选择患者性别");
            onlineYulanBtn.setEnabled(true);
            return;
        }
        if (isNeedShowInputPatientInfoView && (TextUtils.isEmpty(et_huanzhe_age.getText().toString().trim()) && TextUtils.isEmpty(et_huanzhe_month_age.getText().toString().trim()))) {
            ToastUitl.showCenter("请输入正确年龄");
            onlineYulanBtn.setEnabled(true);
            markRequiredField(et_huanzhe_age);
            return;
        }
        if (isNeedShowInputPatientInfoView && (!TextUtils.isEmpty(et_huanzhe_age.getText().toString().trim()) && Integer.parseInt(et_huanzhe_age.getText().toString().trim()) == 0 && TextUtils.isEmpty(et_huanzhe_month_age.getText().toString().trim()))) {
            ToastUitl.showCenter("请输入正确年龄");
            onlineYulanBtn.setEnabled(true);
            markRequiredField(et_huanzhe_month_age);
            return;
        }
        if (isNeedShowInputPatientInfoView && (!TextUtils.isEmpty(et_huanzhe_month_age.getText().toString().trim()) && Integer.parseInt(et_huanzhe_month_age.getText().toString().trim()) > 12)) {
            ToastUitl.showCenter("请正确输入月份");
            onlineYulanBtn.setEnabled(true);
            markRequiredField(et_huanzhe_month_age);
            return;
        }
        // At least one of syndrome and disease text is needed; if Utils.filtersAdd returns text
        // for the two combined, that text is shown and sending stops.
        if (yulanBeans.getZhengXing() != null && yulanBeans.getZhengXing().length() > 0 || yulanBeans.getBianBing() != null && yulanBeans.getBianBing().length() > 0) {
            if (!TextUtils.isEmpty(Utils.filtersAdd(yulanBeans.getZhengXing() + yulanBeans.getBianBing()))) {
                onlineYulanBtn.setEnabled(true);
                ToastUitl.showShort(Utils.filtersAdd(yulanBeans.getZhengXing() + yulanBeans.getBianBing()));
                return;
            }
        } else {
            if (TextUtils.isEmpty(yulanBeans.getBianBing())) {
                markRequiredLine(demoEt1);
            } else if (TextUtils.isEmpty(yulanBeans.getZhengXing())) {
                markRequiredLine(mZhengxingEt);
            }
            ToastUitl.showCenter("请输入辨证或辨病");
            onlineYulanBtn.setEnabled(true);
            return;
        }

        // flag is false when no order and patient data exist at all, or for type "5"; otherwise
        // true. The presenter reads it through getFlag.
        if (TextUtils.equals("", orderNO) && TextUtils.equals("", name) && TextUtils.equals("", gender) && TextUtils.equals("", age)) {
            flag = false;
        } else {
            if ("5".equals(type)) {
                flag = false;
            } else {
                flag = true;
            }
        }

        // Sending needs at least one card or one custom drug.
        if ((yulanBeans.getTiaoLiFList() == null || yulanBeans.getTiaoLiFList().size() <= 0)) {
            if (customDrugList == null || customDrugList.size() <= 0) {
                onlineYulanBtn.setEnabled(true);
                ToastUitl.showCenter("请添加调理方");
                return;
            }
        }
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
            for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                PreViewTonningSolutionsBean.ConditioningRecordBean record = yulanBeans.getTiaoLiFList().get(i);
                if (TextUtils.isEmpty(record.getPack()) && record.getAgentType() == 3) {
                    ToastUitl.showCenter("膏方需选择包装及辅料");
                    onlineYulanBtn.setEnabled(true);
                    return;
                }
            }
            // The first missing usage field on a card decides which input is highlighted: dose
            // (not types 10 and 11), uses per day, days for type 3, one-time dose for types 10 and
            // 11. The list scrolls there and marks it.
            for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                if (yulanBeans.getTiaoLiFList().get(i).getDose() == 0
                        || (yulanBeans.getTiaoLiFList().get(i).getUseCount() == 0 && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 1)
                        || ((yulanBeans.getTiaoLiFList().get(i).getAgentType() == 3) && TextUtils.isEmpty(yulanBeans.getTiaoLiFList().get(i).getUseDay()))
                        || (yulanBeans.getTiaoLiFList().get(i).getOneTimeDose() == 0 && (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 11 || yulanBeans.getTiaoLiFList().get(i).getAgentType() == 10))) {
                    int i1;
                    if (yulanBeans.getTiaoLiFList().get(i).getDose() == 0 && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 11 && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 10) {
                        i1 = R.id.view_prescribe_scheme_card_count_et;
                    } else {
                        if (yulanBeans.getTiaoLiFList().get(i).getUseCount() == 0) {
                            i1 = R.id.view_prescribe_scheme_card_per_day_et;
                        } else {
                            if (TextUtils.isEmpty(yulanBeans.getTiaoLiFList().get(i).getUseDay()) && (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 3)) {
                                i1 = R.id.sae_gong_tian;
                            } else {
                                if (yulanBeans.getTiaoLiFList().get(i).getOneTimeDose() == 0 && (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 11 || yulanBeans.getTiaoLiFList().get(i).getAgentType() == 10)) {
                                    i1 = R.id.edit_keshu;
                                } else {
                                    i1 = -1;
                                }
                            }

                        }

                    }

                    if (i1 != -1) {
                        ToastUitl.showCenter("服药说明不能为空");
                        onlineYulanBtn.setEnabled(true);

                        SchemeListLayoutManager.scrollToPosition(i);
                        markRequiredField(SchemeListLayoutManager.findViewByPosition(i).findViewById(i1));
                        return;
                    }
                }

                // Type 1 cards check their own inputs; the first empty EditText in the card's
                // added layout is highlighted.
                if (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 1) {
                    if (!yulanBeans.getTiaoLiFList().get(i).isAllInput()) {
                        ToastUitl.showCenter("服药说明不能为空");
                        onlineYulanBtn.setEnabled(true);
                        SchemeListLayoutManager.scrollToPosition(i);
                        LinearLayout layout_add_view_tag = SchemeListLayoutManager.findViewByPosition(i).findViewById(R.id.layout_add_view_tag);
                        for (int i2 = 0; i2 < layout_add_view_tag.getChildCount(); i2++) {
                            if (layout_add_view_tag.getChildAt(i2) instanceof EditText) {
                                String trim = ((EditText) layout_add_view_tag.getChildAt(i2)).getText().toString();
                                if (trim == null || TextUtils.isEmpty(trim)) {
                                    markRequiredField((EditText) layout_add_view_tag.getChildAt(i2));
                                    return;
                                }
                            }
                        }
                    }
                }
                // A card's warning text goes through Utils.filtersAdd; any returned text is shown
                // and stops sending.
                if (!TextUtils.isEmpty(yulanBeans.getTiaoLiFList().get(i).getWaring()) && !TextUtils.isEmpty(Utils.filtersAdd(yulanBeans.getTiaoLiFList().get(i).getWaring()))) {
                    onlineYulanBtn.setEnabled(true);
                    ToastUitl.showShort(Utils.filtersAdd(yulanBeans.getTiaoLiFList().get(i).getWaring()));
                    return;
                }
            }

        }

        //温馨提示-能开具的最长天数限制
        if (yulanBeans.getTiaoLiFList() != null && queryDoseConfigBean != null && queryDoseConfigBean.getDay() != null && queryDoseConfigBean.getState().equals("1") && !TextUtils.isEmpty(queryDoseConfigBean.getDay()) && Integer.parseInt(queryDoseConfigBean.getDay()) > 0) {
            for (int j = 0; j < yulanBeans.getTiaoLiFList().size(); j++) {
                if (yulanBeans.getTiaoLiFList().get(j).getAgentType() == 1 ||
                        yulanBeans.getTiaoLiFList().get(j).getAgentType() == 2 ||
                        yulanBeans.getTiaoLiFList().get(j).getAgentType() == 8) {//剂量
                    if (yulanBeans.getTiaoLiFList().get(j).getDose() > Integer.parseInt(queryDoseConfigBean.getDay())) {
                        mSchemeCardAdapter.updateEdit(j, yulanBeans.getTiaoLiFList().get(j).getAgentType());
                        onlineYulanBtn.setEnabled(true);
                        new DrugUseTimeLongDialog.Builder().setAgentType(yulanBeans.getTiaoLiFList().get(j).getAgentType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(queryDoseConfigBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(getChildFragmentManager());
                        return;
                    }
                } else if (yulanBeans.getTiaoLiFList().get(j).getAgentType() == 3) {//膏方
                    if (Integer.parseInt(yulanBeans.getTiaoLiFList().get(j).getUseDay()) > Integer.parseInt(queryDoseConfigBean.getDay())) {
                        mSchemeCardAdapter.updateEdit(j, yulanBeans.getTiaoLiFList().get(j).getAgentType());
                        onlineYulanBtn.setEnabled(true);
                        new DrugUseTimeLongDialog.Builder().setAgentType(yulanBeans.getTiaoLiFList().get(j).getAgentType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(queryDoseConfigBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(getChildFragmentManager());
                        return;
                    }
                } else if (yulanBeans.getTiaoLiFList().get(j).getAgentType() == 11
                        || yulanBeans.getTiaoLiFList().get(j).getAgentType() == 10) {//天
                    if (yulanBeans.getTiaoLiFList().get(j).getEstimateTime() > Integer.parseInt(queryDoseConfigBean.getDay())) {
                        mSchemeCardAdapter.updateEdit(j, yulanBeans.getTiaoLiFList().get(j).getAgentType());
                        onlineYulanBtn.setEnabled(true);
                        new DrugUseTimeLongDialog.Builder().setAgentType(yulanBeans.getTiaoLiFList().get(j).getAgentType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(queryDoseConfigBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(getChildFragmentManager());
                        return;
                    }
                }
            }
        }

        // Drugs already acknowledged are kept in shared preferences; their new-rate flag is
        // cleared here so each drug's notice appears once.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "historyRateDrug"))) {
            historyRateDrug = GsonUtils.parseDataArray(SPUtils.getSharedStringData(MyApplication.getContext(), "historyRateDrug"), DrugBean[].class);
        }
        //历史转换剂量提示
        if (historyRateDrug != null && historyRateDrug.size() > 0 && yulanBeans.getTiaoLiFList() != null) {
            for (PreViewTonningSolutionsBean.ConditioningRecordBean bean : yulanBeans.getTiaoLiFList()) {
                for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drug : bean.getDrugRecord()) {
                    if (drug.getIsNewConvertRate() == 1) {
                        for (DrugBean drugBean : historyRateDrug) {
                            if (drug.getId().equals(drugBean.getId())) {
                                drug.setIsNewConvertRate(0.0);
                                break;
                            }
                        }
                    }
                }
            }
        }
        List<DrugBean> drugBeans = new ArrayList<>();
        //获取新增转换剂量的药物
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
            for (PreViewTonningSolutionsBean.ConditioningRecordBean bean : yulanBeans.getTiaoLiFList()) {
                for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drug : bean.getDrugRecord()) {
                    if (drug.getIsNewConvertRate() == 1) {
                        DrugBean drugBean = new DrugBean();
                        drugBean.setId(drug.getId());
                        drugBean.setIsNewConvertRate(drug.getIsNewConvertRate());
                        drugBean.setNewConvertRate(drug.getNewConvertRate());
                        drugBean.setOldConvertRate(drug.getOldConvertRate());
                        drugBean.setName(drug.getDrugName());
                        drugBean.setType(bean.getAgentType());
                        drugBeans.add(drugBean);
                    }
                }
            }
        }
        //如果有需要展示药物转换记录提示，则优先弹出
        if (drugBeans.size() > 0) {
            createConvertRateDialog(drugBeans);
            onlineYulanBtn.setEnabled(true);
        } else {
            showPreviewDialog();
        }
    }


/**
     * 创建并弹出转化转化率dialog
     */
    private void createConvertRateDialog(List<DrugBean> drugBeanList) {
        if (convertRatePopupWindow != null) return;
        int dp30 = 0;
        //该机型顶部需额外偏移30dp
        if (SystemUtil.getSystemModel().equalsIgnoreCase("VTR-AL00")) {
            dp30 = Utils.dp2px(getContext(), 30);
        }
        try {
            convertRatePopupWindow = new ConvertRatePopupWindow(getActivity(), rl_container,dp30, drugBeanList, new ConvertRatePopupWindow.DrugTypeWindowListener() {
                @Override
                public void onDrugTypeWindowCreate() {
                }

                @Override
                public void onDrugTypeWindowDismiss() {
                    convertRatePopupWindow = null;
                }


                @Override
                public void onClickIKnow() {
                    historyRateDrug.addAll(drugBeanList);

                    SPUtils.setSharedStringData(MyApplication.getContext(), "historyRateDrug", GsonUtils.toJson(historyRateDrug));

                    List<PreViewTonningSolutionsBean.ConditioningRecordBean> recordBeanList = yulanBeans.getTiaoLiFList();
                    for (PreViewTonningSolutionsBean.ConditioningRecordBean bean : recordBeanList) {
                        List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> drugRecordBeans = bean.getDrugRecord();
                        for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean bean1 : drugRecordBeans) {
                            bean1.setIsNewConvertRate(0.0);
                        }
                    }

                    showPreviewDialog();
                }
            });
        } catch (Throwable e) {
            postCatchedException(e);
        }
    }

    /**
     * 处理已有方案的情况
     */
    private boolean doPtysUpdataHandle() {
        if (!(ptysItemBean != null && (ptysItemBean == null || (solutionsBean.getFirstCreateWay() >= 1 && solutionsBean.getFirstCreateWay() <= 4)))) {
            return false;
        }
        if (solutionsBean.getFirstCreateWay() == 2) {
            type = "2";
            mOnlineFragmentPresenter.upData(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
        }

        if (solutionsBean.getFirstCreateWay() == 3) {
            if (ClubUtils.isWxInstall(mContext)) {
                mOnlineFragmentPresenter.upData2(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
            } else {
                mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
            }
        }

        if (solutionsBean.getFirstCreateWay() == 4) {
            dialogType = "1";
            mOnlineFragmentPresenter.upData3(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
        }
        return true;
    }

    /**
     * 设置顶部广告的点击与关闭，并请求广告数据
     */
    private void doShowTopGuangGao() {
        iv_guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                PlasterBannerBean tag = (PlasterBannerBean) view.getTag(R.id.glide_image_tag);
                if (tag != null) {
                    doBannerAction(tag);
                }
            }
        });

        iv_close_guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                rl_top_guanggao.setVisibility(View.GONE);
                mOnlineFragmentPresenter.closeGuangGao();
            }
        });

        mOnlineFragmentPresenter.getGuanGaoData();
    }

    @Override
    public void getGuanGaoDataView(PlasterBannerBean bean) {
        if (bean == null) {
            rl_top_guanggao.setVisibility(View.GONE);
        } else {
            rl_top_guanggao.setVisibility(View.VISIBLE);
            iv_guanggao.setTag(R.id.glide_image_tag, bean);
            ImageLoaderUtils.display(getContext(), iv_guanggao, bean.getBannerUrl());
        }
    }

    /**
     * Link type 1 opens an article, as a web page when "jumpHtml" is "1" and a page address is
     * stored, else natively; 2 opens an activity, 3 goods, 5 a web link. Other types do nothing.
     */
    private void doBannerAction(PlasterBannerBean bean) {
        Bundle bundle = new Bundle();
        switch (bean.getLinkType()) {
            case 1:
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                    AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + bean.getLinkId()));
                } else {
                    bundle.putString("articlid", bean.getLinkId());
                    startActivity(ClubArticleActivity.class, bundle);
                }
                break;
            case 2:
                bundle.putString("id", bean.getLinkId());
                startActivity(ActivityDetailsActivity.class, bundle);
                break;
            case 3:
                bundle.putString("goodsIds", bean.getLinkId());
                startActivity(GoodsDetailsActivity.class, bundle);
                break;
            case 5:
                bundle.putString("url", bean.getBannerLink());
                bundle.putString("title", bean.getBannerName());
                startActivity(AdwareWebActivity2.class, bundle);
                break;
        }
    }

    /**
     * 高亮提示输入框并弹出键盘
     */
    private void markRequiredLine(EditText mEditText) {
        if (mEditText == null) {
            return;
        }
        mEditText.clearFocus();
        mEditText.requestFocus();
        mEditText.setHintTextColor(Color.parseColor("#EC8193"));
        // The warning colour goes to the shared bianbin line, not to the field itself.
        // markRequiredField changes the field background instead.
        bianbin_line_view.setBackgroundColor(Color.parseColor("#DA0428"));
        Utils.showKeyboard(getContext(), mEditText);
    }

    private void markRequiredField(EditText mEditText) {
        if (mEditText == null) {
            return;
        }
        mEditText.clearFocus();
        mEditText.requestFocus();
        mEditText.setBackgroundResource(R.drawable.shape_4dp_feecee_corners);
        mEditText.setHintTextColor(Color.parseColor("#EC8193"));
        Utils.showKeyboard(getContext(), mEditText);
    }

    /**
     * 返回时将当前处方数据保存到本地
     */
    public void saveAndBack() {
        SPUtils.setSharedStringData(getContext(), "fromType", fromType);
        SPUtils.setSharedStringData(getContext(), "phoneNum", phoneNum);

        if (null != customDrugList && customDrugList.size() > 0) {
            saveBeans.setCustomDrugList(customDrugList);
        }
        if (mSchemeCardAdapter != null) {
            try {
                saveBeans.setSchemeCardBeen(mSchemeCardAdapter.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null != saveBeans && !TextUtils.isEmpty(getSymptomsIdea())) {
            saveBeans.setSymptomsIdea(getSymptomsIdea());
        }

        if (null != yulanBeans.getZhengXing() && !TextUtils.isEmpty(yulanBeans.getZhengXing())) {
            String[] zhengXingS = yulanBeans.getZhengXing().split(",");
            List<DiagnosBean> diagnosBeen = new ArrayList<>();
            for (int i = 0; i < zhengXingS.length; i++) {
                DiagnosBean bean = new DiagnosBean();
                bean.setName(zhengXingS[i]);
                diagnosBeen.add(bean);
            }
            saveBeans.setDiagnosBeen(diagnosBeen);
        }
        if (null != yulanBeans.getBianBing() && !TextUtils.isEmpty(yulanBeans.getBianBing())) {
            String[] bianbingS = yulanBeans.getBianBing().split(",");
            List<DiagnosBean> bianbingBeens = new ArrayList<>();
            for (int i = 0; i < bianbingS.length; i++) {
                DiagnosBean bianbingBean = new DiagnosBean();
                bianbingBean.setName(bianbingS[i]);
                bianbingBeens.add(bianbingBean);
            }
            saveBeans.setBianbingBeen(bianbingBeens);
        }
        if (TextUtils.isEmpty(saveBeans.getId()) && isNeedShowInputPatientInfoView) {
            saveBeans.setName(et_huanzhe_name.getText().toString().trim());
            saveBeans.setAge(et_huanzhe_age.getText().toString().trim());
            saveBeans.setPatientAgeMonth(et_huanzhe_month_age.getText().toString().trim());
            saveBeans.setGender(rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "男" : "女");
        }
        //保存数据到本地
        String json = new Gson().toJson(saveBeans);
        LogUtils.e("OnlineFragment", json + "");
        if ("".equals(orderNO)) {
            orderNO = "saveDataOnline";
        }
        SPUtils.setSharedStringData(mContext, orderNO, json);

        if ("saveDataOnline".equals(orderNO)) {
            orderNO = "";
        }
        addLessDrug();
    }

    /**
     * Loads solutionsBean into the form on a new thread: it builds the syndrome list, cards, drugs
     * and goods, then posts to handler and handler1 for the widgets. The idea mark changes through
     * runOnUiThread.
     */
    private void setModify(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("online","Runnable+++++++");
                String otherDia = solutionsBean.getOtherDia();

                mZhengxingSelectedList.clear();
                yulanBeans.setZhengXing(otherDia);

                if(!TextUtils.isEmpty(solutionsBean.getSymptomsIdea())){
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(finish_si_lu_ig instanceof ImageView){
                                finish_si_lu_ig.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }else{
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(finish_si_lu_ig instanceof ImageView){
                                finish_si_lu_ig.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                yulanBeans.setSymptomsIdea(solutionsBean.getSymptomsIdea());

                // 课程费用只在 getIsShowCourseManage() 为 "1" 时带入
                if (solutionsBean.getCoursePrice() != null && queryYztAppSetBean != null && queryYztAppSetBean.getIsShowCourseManage() != null && TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")) {
                    yulanBeans.setCoursePrice(solutionsBean.getCoursePrice());
                    saveBeans.setCoursePrice(solutionsBean.getCoursePrice());
                }

                // An empty age is taken from the loaded patient age.
                if(TextUtils.isEmpty(age)){
                    age = "" + solutionsBean.getPatientAge();
                }



                if (otherDia != null && otherDia.length() > 0) {
                    String[] ss = otherDia.split(",");
                    for (int i = 0; i < ss.length; i++) {
                        if (!TextUtils.isEmpty(ss[i].trim())) {
                            DiagnosBean bean = new DiagnosBean();
                            bean.setName(ss[i]);
                            mZhengxingSelectedList.add(bean);
                        }
                    }

                    DiagnosBean bean = new DiagnosBean();
                    bean.setName("添加证型");
                    mZhengxingSelectedList.add(bean);
                } else {
                    DiagnosBean bean = new DiagnosBean();
                    bean.setName("添加证型");
                    mZhengxingSelectedList.add(bean);
                }


                tempListScheme = new ArrayList<>();

                // Each server record becomes a card with its drugs. Excipient presence is kept
                // only for loaded type 3 prescriptions, and drug type states are copied unless the
                // card itself is marked unavailable.
                for (int i = 0; i < solutionsBean.getConditioningRecord().size(); i++) {
                    PreViewTonningSolutionsBean.ConditioningRecordBean bean = solutionsBean.getConditioningRecord().get(i);
                    SchemeCardBean bean1 = new SchemeCardBean();
                    bean1.setUseCount(Integer.parseInt(bean.getUseCount()+""));//服药次数
                    bean1.setDose(bean.getDose());//单次计量
                    bean1.setIsHideGram(bean.getIsHideGram());
                    bean1.setOutOrIn(bean.getOutOrIn());
                    bean1.setWaring(bean.getWaring() + "");//是否开启预警
                    bean1.setType(bean.getAgentType());
                    bean1.setAgentTypeState(bean.getAgentTypeState());
                    bean1.setUseDay(bean.getUseDay());//服药天数
                    bean1.setPack(bean.getPack());//包装方式
                    bean1.setPackName(bean.getPackName());
                    bean1.setExcipient(bean.getExcipient());//辅料
                    bean1.setExcipientName(bean.getExcipientName());
                    bean1.setCustomDosage(bean.getCustomDosage());//自定义包装
                    bean1.setCustomId(bean.getCustomId());
                    bean1.setIsCustom(bean.getIsCustom());
                    bean1.setCombination(bean.getCombination());//配伍禁忌
                    bean1.setDosageContent(bean.getDosageContent());
                    if (solutionsBean.getType() == 3) {
                        bean1.setExcipientPresence(bean.getExcipientPresence());
                    } else {
                        bean1.setExcipientPresence(null);
                    }
                    bean1.setOneTimeDose(bean.getOneTimeDose());

                    if(solutionsBean.getConditioningRecord().get(i).getDrugRecord() != null && solutionsBean.getConditioningRecord().get(i).getDrugRecord().size() >0){
                        bean1.setDafenTimes(solutionsBean.getConditioningRecord().get(i).getDrugRecord().get(0).getDrugMultiple());
                    }


                    List<DrugBean> list1 = new ArrayList<>();

                    if (solutionsBean.getConditioningRecord() != null) {
                        if(solutionsBean.getConditioningRecord().get(i).getDrugRecord() != null){
                            for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean bean2 : solutionsBean.getConditioningRecord().get(i).getDrugRecord()) {
                                DrugBean bean3 = new DrugBean();
                                if(bean.getAgentTypeState() != 1){
                                    bean3.setDrugTypeState(bean2.getDrugTypeState());
                                }
                                bean3.setWeight((int) bean2.getDrugDose());
                                bean3.setName(bean2.getDrugName());
                                bean3.setPrice(bean2.getDrugPrice() + "");
                                bean3.setId(bean2.getId());
                                bean3.setUtil(bean2.getUtil());
                                bean3.setMasterId(bean2.getMasterId());
                                bean3.setType(bean.getAgentType());
                                bean3.setConvertRate(bean2.getConvertRate());
                                bean3.setIsNewConvertRate(bean2.getIsNewConvertRate());
                                bean3.setOldConvertRate(bean2.getOldConvertRate());
                                bean3.setNewConvertRate(bean2.getNewConvertRate());
                                bean3.setDafenTimes(bean2.getDrugMultiple());
                                bean3.setSpecialDecoctionId(bean2.getSpecialDecoctionId());
                                bean3.setSpecialDecoctionName(bean2.getSpecialDecoctionName());
                                bean3.setHealthProType(bean2.getHealthProType());
                                bean3.setWaringType(bean2.getWaringType());
                                bean3.describes = bean2.getDescribes();

                                // Stock is read as a count: an empty value or "null" means not
                                // sold out, and 0 or less means sold out.
                                if (!TextUtils.isEmpty(bean2.getStockcount())&&!"null".equalsIgnoreCase(bean2.getStockcount())){
                                    bean3.setSjsjds(Integer.parseInt(bean2.getStockcount())<=0);
                                }else {
                                    bean3.setSjsjds(false);
                                }
                                list1.add(bean3);
                            }
                        }

                    }
                    bean1.setDrugList(list1);//药物列表
                    tempListScheme.add(bean1);
                }
                // The preview list becomes the server record list itself, not a copy.
                yulanBeans.setTiaoLiFList(solutionsBean.getConditioningRecord());

                // Prices are copied into the preview only when the card adapter already holds
                // cards; a fee of 0 or less counts as none.
                if(mSchemeCardAdapter != null && mSchemeCardAdapter.getData() != null && mSchemeCardAdapter.getData().size() > 0){

                    setYuLan();
                    yulanBeans.setFuZhenTime(solutionsBean.getVisitTime());//复诊时间


                    if (solutionsBean.getWzPrice() <= 0) {
                        wzPrice = "";
                        yulanBeans.setWzPrice("");

                    } else {
                        wzPrice = solutionsBean.getWzPrice() + "";
                        yulanBeans.setWzPrice(solutionsBean.getWzPrice() + "");

                    }

                    saveBeans.setWzPrice(solutionsBean.getWzPrice());
                    yulanBeans.setQtPrice(solutionsBean.getGoodsPrice());

                }


                ArrayList<com.cydavio.syrjys.club.bean.HasChosenBean> list1 = new ArrayList<>();
                // Goods are rebuilt as chosen entries with their activities and details, then
                // replace arrayList and the preview goods.
                for (PreViewTonningSolutionsBean.GoodsBean goodsBean : solutionsBean.getGoods()) {
                    com.cydavio.syrjys.club.bean.HasChosenBean chosenBean = new com.cydavio.syrjys.club.bean.HasChosenBean();
                    chosenBean.setNum(goodsBean.getBuyCount());
                    chosenBean.setName(goodsBean.getName());
                    chosenBean.setId(goodsBean.getGoodsId());
                    chosenBean.setPrice(goodsBean.getPrice());
                    chosenBean.setType(goodsBean.getSpecifications());
                    chosenBean.setTypeId(goodsBean.getPricenumId());
                    com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean goodsBean1 = new com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean();
                    goodsBean1.setPicture(goodsBean.getPicture());
                    goodsBean1.setStock(goodsBean.getStock());
                    List<com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean> list2 = new ArrayList<>();
                    for (int i = 0; i < goodsBean.getActivity().size(); i++) {
                        com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean activityBean = new com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean();
                        activityBean.setId(goodsBean.getActivity().get(i).getId());
                        activityBean.setName(goodsBean.getActivity().get(i).getName());
                        activityBean.setActivityNum(goodsBean.getActivity().get(i).getActivityNum());
                        activityBean.setActivityType(goodsBean.getActivity().get(i).getActivityType());
                        activityBean.setLabel(goodsBean.getActivity().get(i).getLabel());
                        activityBean.setType(goodsBean.getActivity().get(i).getType());
                        List<com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean> list3 = new ArrayList<>();
                        for (int i1 = 0; i1 < goodsBean.getActivity().get(i).getActivityDetail().size(); i1++) {
                            com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean detailBean = new com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean();
                            detailBean.setActivityFold(goodsBean.getActivity().get(i).getActivityDetail().get(i1).getActivityFold());
                            detailBean.setActivityPrice(goodsBean.getActivity().get(i).getActivityDetail().get(i1).getActivityPrice());
                            list3.add(detailBean);
                        }
                        activityBean.setActivityDetail(list3);

                        list2.add(activityBean);
                    }
                    goodsBean1.setActivity(list2);
                    goodsBean1.setDescription(goodsBean.getDescription());
                    chosenBean.setBean(goodsBean1);
                    list1.add(chosenBean);

                }

                arrayList.clear();
                arrayList.addAll(list1);
                yulanBeans.setGoodsList(list1);
                handler.sendEmptyMessage(1);
                handler1.sendEmptyMessage(1);
            }
        }).start();

    }
    /**
     * Names over 9 characters show their first 8 plus "...", so a 10-character name keeps 8; names
     * of 9 or fewer show whole.
     */
    private void setNameLimit(String name) {
        if (!TextUtils.isEmpty(name) && name.length() > 9) {
            prescribleNameTv.setText(name.substring(0, 8) + "...");
        } else {
            prescribleNameTv.setText(name);
        }

    }

    /**
     * Restores the draft under orderNO or "saveDataOnline". With a stored draft, all health
     * products are requested and cached for later, and the draft is parsed. An empty draft becomes
     * a fresh bean and the last order is requested, except on the pharmacist path.
     */
    private void getSaveData() {
        if ("".equals(orderNO)) {
            orderNO = "saveDataOnline";
        }
        String data;
        data = SPUtils.getSharedStringData(mContext, orderNO);

        if ("saveDataOnline".equals(orderNO)) {
            orderNO = "";
        }
        //  判断方案暂存数据是否为空
        if (data != null && !"".equals(data) && data.length() > 0) {
            //1、获取所有定制方数据的json对象
            Map<String, String> paramsMap = ParamsSignUtils.getParamsSign(null);
            //  通过OkGo框架发送网络请求到定制方服务端，获取信息
            OkGo.<BaseResponse<List<AllHealthProductsBean>>>post(AppConstant.URL.allHealthProducts)
                    .params(paramsMap)
                    .tag(this)
                    .execute(new JsonCallback<BaseResponse<List<AllHealthProductsBean>>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<List<AllHealthProductsBean>>> dataBeanResponse) {
                            List<AllHealthProductsBean> allHealthProductsBeanList = dataBeanResponse.body().data;
                            String allHealthProductsBeanListSp = GsonUtils.toJson(allHealthProductsBeanList);
                            SPUtils.setSharedStringData(mContext, "AllHealthProductsBean", allHealthProductsBeanListSp);
                        }
                    });

            Gson gson = new Gson();
            saveBeans = gson.fromJson(data, OnlineSaveBean.class);
            if (saveBeans == null || getActivity() == null) {
                saveBeans = new OnlineSaveBean();
                return;
            }
            if (!TextUtils.isEmpty(saveBeans.getSymptomsIdea())) {
                MyApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finish_si_lu_ig instanceof ImageView) {
                            finish_si_lu_ig.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                MyApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finish_si_lu_ig instanceof ImageView) {
                            finish_si_lu_ig.setVisibility(View.GONE);
                        }
                    }
                });
            }
            yulanBeans.setSymptomsIdea(saveBeans.getSymptomsIdea());

            // Counts as empty when cards, prices, diagnoses, disease entries, revisit time, goods,
            // inquiry fee and custom drugs are all absent.
            if (saveBeans.getSchemeCardBeen().size() == 0 && saveBeans.getFprice() == 0 && saveBeans.getDiagnosBeen().size() == 0 &&
                    saveBeans.getBianbingBeen().size() == 0 && saveBeans.getFuZhenTime() == 0 && saveBeans.getQtPrice() == 0 &&
                    saveBeans.getHasChosenBeen().size() == 0 && (saveBeans.getWzPrice() == null || saveBeans.getWzPrice() == 0)
                    && (saveBeans.getCustomDrugList() == null || saveBeans.getCustomDrugList().size() <= 0)) {
                saveBeans = new OnlineSaveBean();
                if (ptysItemBean != null) {
                    return;
                }
                mOnlineFragmentPresenter.requestQueryLastOrder();
            } else {
                if (saveBeans.getCustomDrugList() != null && saveBeans.getCustomDrugList().size() > 0) {
                    customDrugList = saveBeans.getCustomDrugList();
                    refreshCustomDrugListAndMingXiList();
                }
                if (wifiType) {
                    //name no age sex
                    //本医院--》有ID      外院--》id为空
                    if (TextUtils.isEmpty(saveBeans.getId())) {//外院
                        if (isNeedShowInputPatientInfoView) {//外院和本院是否需要隐藏病人信息
                            et_huanzhe_name.setText(saveBeans.getName());
                            if ("男".equals(saveBeans.getGender())) {
                                rg_sex.check(R.id.rb_nan);
                            } else if ("女".equals(saveBeans.getGender())) {
                                rg_sex.check(R.id.rb_nv);
                            }
                            et_huanzhe_age.setText(saveBeans.getAge());
                            et_huanzhe_month_age.setText(saveBeans.getPatientAgeMonth());
                        }
                    }
                    //是否隐藏科室
                    if (TextUtils.equals("true", saveBeans.getIsYinCangKeShu())) {
                        view_prescribe_yincang_check.setChecked(true);
                    } else {
                        view_prescribe_yincang_check.setChecked(false);
                    }
                    // Diagnosis entries are joined with spaces and normalised to commas: entries
                    // "气虚" and "血瘀" give "气虚,血瘀".
                    mZhengxingSelectedList.clear();
                    if (saveBeans.getDiagnosBeen() != null && saveBeans.getDiagnosBeen().size() != 0) {
                        StringBuilder zhengxingStr = new StringBuilder();
                        String newStr = zhengxingStr.toString();
                        for (int i = 0; i < saveBeans.getDiagnosBeen().size(); i++) {
                            newStr += saveBeans.getDiagnosBeen().get(i).getName() + " ";
                        }
                        newStr = newStr.toString().trim();
                        newStr = newStr.replaceAll(" ", ",");//半角空格
                        newStr = newStr.replaceAll("，", ",");
                        newStr = newStr.replaceAll("、", ",");
                        newStr = newStr.replaceAll("/", ",");
                        newStr = newStr.replaceAll("。", ",");
                        yulanBeans.setZhengXing(newStr);
                        mZhengxingEt.removeTextChangedListener(searchWatcher);
                        mZhengxingEt.setText(newStr + " ");
                        mZhengxingEt.setHint("请填写证候名");
                        editStrOne = newStr + " ";
                        mZhengxingEt.addTextChangedListener(searchWatcher);

                    } else {
                        mZhengxingEt.setText("");
                        mZhengxingEt.setHint("请填写证候名");
                    }
                    if (saveBeans.getBianbingBeen() != null && saveBeans.getBianbingBeen().size() != 0) {
                        StringBuilder bingming = new StringBuilder();
                        String diagStr = bingming.toString();
                        for (int i = 0; i < saveBeans.getBianbingBeen().size(); i++) {
                            diagStr += saveBeans.getBianbingBeen().get(i).getName() + " ";
                        }
                        diagStr = diagStr.toString().trim();
                        diagStr = diagStr.replaceAll(" ", ",");//半角空格
                        diagStr = diagStr.replaceAll("，", ",");
                        diagStr = diagStr.replaceAll("、", ",");
                        diagStr = diagStr.replaceAll("/", ",");
                        diagStr = diagStr.replaceAll("。", ",");
                        yulanBeans.setBianBing(diagStr);
                        demoEt1.removeTextChangedListener(searchWatcher1);
                        demoEt1.setText(diagStr + " ");
                        demoEt1.setHint("请填写诊断病名");
                        editStrTwo = diagStr + " ";
                        demoEt1.addTextChangedListener(searchWatcher1);
                    } else {
                        demoEt1.setText("");
                        demoEt1.setHint("请填写诊断病名");
                    }
                    // Checks each card against the cached products from the last request. A card
                    // whose type matches a product id turns normal, and each drug is matched by
                    // masterId with the cached catalog, getting state 0 and the catalog data, or
                    // state 1. Unmatched cards and all their drugs get state 1.
                    String allHealthProductsBeanListSp = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
                    if (!TextUtils.isEmpty(allHealthProductsBeanListSp)) {
                        List<AllHealthProductsBean> dataResultList = (List<AllHealthProductsBean>) GsonUtils.parseDataArray(allHealthProductsBeanListSp, AllHealthProductsBean[].class);
                        List<SchemeCardBean> schemeCardBeanList = saveBeans.getSchemeCardBeen();
                        for (SchemeCardBean schemeCardBean : schemeCardBeanList) {
                            boolean isHaveTitleName = false;
                            for (AllHealthProductsBean i : dataResultList) {
                                if (TextUtils.equals("" + schemeCardBean.getType(), i.getId())) {
                                    //将当前定制方，设置为正常定制方
                                    schemeCardBean.setAgentTypeState(-1);
                                    isHaveTitleName = true;
                                    String normalMasterJsonObject = SPUtils.getSharedStringData(mContext, "drugList");
                                    PrescribeOnlineBasicBean basicBean = gson.fromJson(normalMasterJsonObject, PrescribeOnlineBasicBean.class);
                                    basicBean.initDrugLists();
                                    for (DrugBean drugBean : schemeCardBean.getDrugList()) {
                                        boolean isHaveDrug = false;
                                        for (DrugBean nDrugBean : basicBean.getDruglistWithType(schemeCardBean.getType())) {
                                            //此方 此药 本地已存在(此药在主表中存在)
                                            if (drugBean.getMasterId().equals(nDrugBean.getMasterId())) {
                                                //将当前药品设置为正常药品
                                                drugBean.setDrugTypeState(0);
                                                isHaveDrug = true;
                                                //Data中的药品添加重量，重量单位等
                                                nDrugBean.setWeight(drugBean.getWeight());
                                                nDrugBean.setWaringType(drugBean.getWaringType());
                                                drugBean.setDatas(nDrugBean);//设置data数据
                                                break;
                                            }
                                        }
                                        if (!isHaveDrug) {
                                            //将当前药品设置为失效药品
                                            drugBean.setDrugTypeState(1);
                                        }
                                    }

                                    break;
                                }
                            }
                            if (!isHaveTitleName) {
                                schemeCardBean.setAgentTypeState(1);
                                List<DrugBean> drugList = schemeCardBean.getDrugList();
                                for (DrugBean drugBean : drugList) {
                                    drugBean.setDrugTypeState(1);//标记形标为 定制方已失效
                                }
                            }
                        }
                    }
                    // A stored course fee is reused when course management is on; a missing or
                    // zero fee asks setAllMoney to work it out.
                    if (saveBeans.getIsOpenCourse() != null) {
                        if (saveBeans.getIsOpenCourse().equals("1")) {
                            if (queryYztAppSetBean != null) {
                                //判断是否开启了疗程管理
                                if (queryYztAppSetBean.getIsShowCourseManage() != null && TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")) {
                                    if (saveBeans.getCoursePrice() != null && !TextUtils.isEmpty(saveBeans.getCoursePrice()) && Double.parseDouble(saveBeans.getCoursePrice()) != 0) {
                                        bingcheng_tv.setText("已设置");
                                        bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
                                        yulanBeans.setCoursePrice(saveBeans.getCoursePrice());
                                    } else {
                                        isCountCoursePrice = true;
                                    }
                                }
                            }
                        }
                    }
                    mSchemeCardAdapter.setNewData(saveBeans.getSchemeCardBeen());
                    adjustUIForNewAddFangAn();
                    mSchemeFeeAdapter.setData(saveBeans.getSchemeCardBeen());
                    // The stored fee is shown as a whole number, so 30.0 becomes "30".
                    editStrThree = saveBeans.getWzPrice() == null ? "" : (long) saveBeans.getWzPrice().doubleValue() + "";
                    inquiryFeeEt.setText(saveBeans.getWzPrice() == null ? "" : (long) saveBeans.getWzPrice().doubleValue() + "");
                    yulanBeans.setWzPrice(saveBeans.getWzPrice() == null ? "" : saveBeans.getWzPrice() + "");
                    yulanBeans.setQtPrice(saveBeans.getQtPrice());
                    yulanBeans.setFuZhenTime(saveBeans.getFuZhenTime());
                    price = getCustomDrugSumPrice() + saveBeans.getQtPrice() + (saveBeans.getWzPrice() == null ? 0.0 : saveBeans.getWzPrice().doubleValue()) + mSchemeFeeAdapter.getSumPrice();
                    if (saveBeans.getRemarks() != null && !TextUtils.isEmpty(saveBeans.getRemarks())) {
                        noteEt.setText(saveBeans.getRemarks());
                    }
                    //更新底部信息及其他金额
                    setAllMoney();
                    arrayList.clear();
                    arrayList.addAll(saveBeans.getHasChosenBeen());
                    // setGoodsAdapter recomputes the goods total from the restored goods.
                    setGoodsAdapter(new ClubLableGoodsAdapter(mContext, saveBeans.getHasChosenBeen(), R.layout.club_lable_goods_item));
                    setYuLan();
                } else {
                    ToastUitl.show("数据拉取失败，请稍后重试", 0);
                }
            }
        } else {
            saveBeans = new OnlineSaveBean();
            if (ptysItemBean != null) {
                return;
            }
            mOnlineFragmentPresenter.requestQueryLastOrder();
        }
    }

    /**
     * Position 1 copies a prescription. For an AI prescription its JSON with null and empty fields
     * removed becomes the bean: {"a":null,"b":"x"} turns into {"b":"x"}. Fee and revisit time
     * reset to 0. Position 2 loads for editing, or shows the status dialog for type "6".
     */
    @Override
    public void getSolutionsBeanView(int position, Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
        //type = 1表示调用“赋方”时调用的接口，type = 2表示调用“修改”时调用的接口
        if (position == 1) {
            if (getActivity() == null) {
                return;
            }
            if (1001 == response.body().respCode) {
                PreViewTonningSolutionsBean temptBean = response.body().data;
                if (nullBean != null) {
                    Gson gson = new Gson();
                    String temptStr = gson.toJson(nullBean).replaceAll("\"[^\"]+\":null,", "").replaceAll("\"[^\"]+\":\"\",", "").replaceAll(",\"[^\"]+\":null", "").replaceAll(",\"[^\"]+\":\"\"", "");
                    temptBean = gson.fromJson(temptStr, PreViewTonningSolutionsBean.class);
                    LogUtils.e("s = " + temptStr);

                }
                isFromSomeoneHistorySchemeActivity = true;

                temptBean.setWzPrice(0d);
                temptBean.setVisitTime(0);
                setSolutionsBean(new Gson().toJson(temptBean));
                if (temptBean != null) {
                    setModify();
                }
            }
            return;
        }
        if (position == 2 && 1001 == response.body().respCode) {
            //通过订单号从网络获取到的数据
            solutionsBean = response.body().data;
            if (solutionsBean != null) {
                if ("6".equals(type)) {
                    showMessageNormalDialog();
                } else {
                    orderNO = solutionsBean.getReceipeOrderNo();
                    setModify();//填充订单与修改处方数据
                }
            }
        }
    }

    /**
     * Both custom drug adapters must exist; the list is pushed to both and the total recomputed.
     */
    private void refreshCustomDrugListAndMingXiList() {
        customDrugAdapter.setCustomDrugList(customDrugList);
        adjustUIForNewAddDingZhiYao();
        customDrugMingXiAdapter.setData(customDrugList);
        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
        } else {
            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
        }
        setAllMoney();
    }

    /**
     * Writes saveBeans under orderNO or "saveDataOnline" only for a new prescription, none loaded.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //solutionsBean不为空时不暂存
        if (solutionsBean == null && saveBeans != null) {
            Gson gson = new Gson();
            String data = gson.toJson(saveBeans);
            LogUtils.e("OnlineFragment", "" + data);
            if ("".equals(orderNO)) {
                orderNO = "saveDataOnline";
            }
            SPUtils.setSharedStringData(mContext, orderNO, data);
            if ("saveDataOnline".equals(orderNO)) {
                orderNO = "";
            }
        }
    }

    /**
     * 根据类型显示对应的明细单
     *
     * @param solutionsList
     */
    public void showYulanPopup(List<DrugBean> solutionsList, int typeSelectedIndex, int dafenTimes) {

        if (mBasicDatas == null || dosePrice == null) {
            Toast.makeText(getActivity(), "无法访问服务器，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        if (solutionsList != null && solutionsList.size() > 0) {
            String allHealthProductsBeanListSp = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
            String typeName = "";
            if (!TextUtils.isEmpty(allHealthProductsBeanListSp)) {
                List<AllHealthProductsBean> dataResultList = (List<AllHealthProductsBean>) GsonUtils.parseDataArray(allHealthProductsBeanListSp, AllHealthProductsBean[].class);
                typeName = PrescribeOnlineBasicBean.getDrugTypeNameByType(typeSelectedIndex, dataResultList);
            }
            PriceMingXiDialog mPriceMingXiDialog = new PriceMingXiDialog.Builder()
                    .setDafenTimes(dafenTimes)
                    .setType(typeSelectedIndex)
                    .setTypeName(typeName)
                    .setList(solutionsList).build();
            mPriceMingXiDialog.show(getChildFragmentManager());
        }
    }

    /**
     * The presenter is created here, so no presenter call may run before initData. Patient record
     * and count queries run only when a patient id is known.
     */
    @Override
    public void initData() {
        mOnlineFragmentPresenter = new OnlineFragmentPresenter(this, SPUtils.getSharedStringData(MyApplication.getContext(), "id"), mContext, getActivity());
        doShowTopGuangGao();
        mOnlineFragmentPresenter.queryServicePackageList();
        mOnlineFragmentPresenter.getFuLiaoBaoZhuang();
        mOnlineFragmentPresenter.queryDefaultRemarks();
        if (!TextUtils.isEmpty(patientId)){
            mOnlineFragmentPresenter.queryPatientFileInfo();
            mOnlineFragmentPresenter.queryPatientDoctorCount();
        }
    }

    @Override
    public void queryServicePackageListData(QueryServicePackageBean queryServicePackageBean) {
        this.queryServicePackageBean = queryServicePackageBean;
    }

    @Override
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * For AI prescriptions the custom drugs come from the loaded bean, and the add layout shows
     * when the AI data has custom drugs. Settings then fill the preview defaults, postage text,
     * course visibility and the price detail block.
     */
    @Override
    public void setQueryYztAppSetBean(QueryYztAppSetBean queryYztAppSetBean) {
        this.queryYztAppSetBean = queryYztAppSetBean;

        if (nullBean != null) {
            if (solutionsBean.getCustomDrug().size() > 0) {
                customDrugList = createCustomDrugList(solutionsBean.getCustomDrug());
                if (customDrugMingXiAdapter != null && customDrugAdapter != null) {
                    refreshCustomDrugListAndMingXiList();
                }
            } else {
                isHaveCustomDrugAddData();
            }

            if (nullBean.getCustomDrug().size() > 0) {
                isShowAddCustomDrug();
            } else {
                isShowCustomDrug();
            }
        } else {
            if (solutionsBean != null) {
                isHaveCustomDrugAddData();
            }
            isShowCustomDrug();
        }
        if (queryYztAppSetBean != null) {
            yulanBeans.setZhzx(queryYztAppSetBean.getZhzx());
            yulanBeans.setYyfk(queryYztAppSetBean.getYyfk());
            yulanBeans.setFztx(queryYztAppSetBean.getFztx());

            tv_wuliu_shuoming.setText(queryYztAppSetBean.getPostageExplain());

            if (queryYztAppSetBean.getIsShowCourseManage() != null && TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")) {
                bingcheng_lay.setVisibility(View.VISIBLE);
                bingcheng_price_lay.setVisibility(View.VISIBLE);
            } else {
                bingcheng_lay.setVisibility(View.GONE);
                bingcheng_price_lay.setVisibility(View.GONE);
                yulanBeans.setIsOpenCourse("0");
            }
            if (queryYztAppSetBean.getHideCourse() != null && TextUtils.equals(queryYztAppSetBean.getHideCourse(), "1")) {
                ll_mingxi_container.setVisibility(View.GONE);
                tv_zhankai.setVisibility(View.GONE);
                mingxi_line_tag.setVisibility(View.GONE);
                bingcheng_lay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores decoction prices in shared preferences, falling back to the shown literals when a
     * field is null, and builds the start texts when their state flags are "1".
     */
    @Override
    public void queryGetGFDosePriceView(DosePrice dosePrice) {
        this.dosePrice = dosePrice;

        if (dosePrice != null) {
            mDosePrice = dosePrice;
            SPUtils.setSharedStringData(mContext, "jgBasicPrice", dosePrice.getPrice() != null ? dosePrice.getPrice() : "600");//饮片价格控制
            SPUtils.setSharedStringData(mContext, "jgBasicDose", dosePrice.getBasicDose() != null ? dosePrice.getBasicDose() : "30");//控制价格剂量
            SPUtils.setSharedStringData(mContext, "millingNum", dosePrice.getMillingNum() != null ? dosePrice.getMillingNum() : "600");
            SPUtils.setSharedStringData(mContext, "millingPrice", dosePrice.getMillingPrice() != null ? dosePrice.getMillingPrice() : "30");
            SPUtils.setSharedStringData(mContext, "excellentMillingNum", dosePrice.getExcellentMillingNum() != null ? dosePrice.getExcellentMillingNum() : "600");
            SPUtils.setSharedStringData(mContext, "excellentMillingPrice", dosePrice.getExcellentMillingPrice() != null ? dosePrice.getExcellentMillingPrice() : "30");

            if (dosePrice.getExcellentDecoctionState() != null && TextUtils.equals(dosePrice.getExcellentDecoctionState(), "1")) {
                YZ_YP_STRING = "优质饮片" + dosePrice.getExcellentDecoctionStartNum() + "付起煎";
            }
            if (dosePrice.getDecoctionStateNew() != null && TextUtils.equals(dosePrice.getDecoctionStateNew(), "1")) {
                PT_YP_STRING = "普通饮片" + dosePrice.getDecoctionStartNumNew() + "付起煎";
            }
        }

    }

    /**
     * Tags the report with a fixed user id and clears it afterwards, so later reports are not
     * tagged.
     */
    public void postCatchedException(Throwable e) {
        CrashReport.setUserId("OnlinePrescribe");
        CrashReport.postCatchedException(e);
        // Bugly会将这条错误信息上报至服务器
        CrashReport.setUserId("");
    }

    /**
     * 开方刚进来初始化数据
     * 从缓存获取中药数据
     * 初始化适配器，关联数据，设置显示
     */
    @Override
    public void startQueryBasicDrugDataView() {
        // The catalog comes from the channel key when a channel is set, else from "drugList"; a
        // new card adapter is bound to this fragment, and the fee adapter is rebuilt.
        if (channelCode != null && !TextUtils.isEmpty(channelCode)) {
          if (TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, channelCode + "drugList"))){//避免初始化时机未拿到相关渠道id时，清空列表数据
              return;
          }
            mBasicDatas = GsonUtils.parseData(SPUtils.getSharedStringData(mContext, channelCode + "drugList"), PrescribeOnlineBasicBean.class);
        } else {
            mBasicDatas = GsonUtils.parseData(SPUtils.getSharedStringData(mContext, "drugList"), PrescribeOnlineBasicBean.class);
        }
        if (mBasicDatas != null) {
            mBasicDatas.initDrugLists();
        }

        /**
         * 遍历开方
         */
        mSchemeCardAdapter = new NewDrugSchemAdapter(OnlinePrescriptionDatas.getInstance().mSchemeCardList, getContext());
        mSchemeCardAdapter.setmFragment(this);
        if (mSchemeCardLV != null) {
            mSchemeCardLV.setAdapter(mSchemeCardAdapter);

            adjustUIForNewAddFangAn();
        }
        /**
         * 遍历处方费
         */
        if (mSchemeFeeLV!=null && OnlinePrescriptionDatas.getInstance().mSchemeCardList != null) {
            mSchemeFeeLV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(this, OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }
        setAllMoney();
        if (mSchemeFeeAdapter != null) {
            if (mSchemeFeeLV != null) {
                mSchemeFeeLV.setAdapter(mSchemeFeeAdapter);
            }
        }
        if (solutionsBean != null) {
            setModify();
        }

        // Type "6" requests the history prescription by receipt number; type "5" requests by
        // orderNO and blanks the patient details.
        if ("6".equals(type)) {
            //请求历史方接口
            mOnlineFragmentPresenter.getSolutionsBean(("6".equals(type) ? receipeOrderNo : orderNO), 2);
            //设置患者信息
            setHzxx(patientId, name, gender, age, ageM, type, receipeOrderNo);
        }
        if ("5".equals(type)) {
            //请求方案接口
            mOnlineFragmentPresenter.getSolutionsBean(("6".equals(type) ? receipeOrderNo : orderNO), 2);
            //设置患者信息
            setHzxx(orderNO, "", "", "", ageM, type, "");

        }
    }

    /**
     * Code 1 stores the new catalog and update time under the channel's keys; any other code
     * reloads the cached copy. When the channel catalog was missing before, the start step runs
     * again now that it is stored.
     */
    @Override
    public void successQueryBasicDrugDataView(PrescribeOnlineBasicBean mBasicDatas) {
        String yztId = mBasicDatas.getYztId();
        if (!TextUtils.isEmpty(yztId) && !yztId.equals(SPUtils.getSharedStringData(getContext(), "yztId"))) {
            SPUtils.setSharedStringData(getContext(), "yztId", yztId);
        }
        SPUtils.setSharedStringData(getContext(), "procedureState", mBasicDatas.getProcedureState());

        boolean isEmpty = false;
        if (channelCode != null && !TextUtils.isEmpty(channelCode)) {
            LogUtils.e("channelCode = " + channelCode);
            LogUtils.e("SPUtils.getSharedStringData(mContext, channelCode + \"drugList\") = " + SPUtils.getSharedStringData(mContext, channelCode + "drugList"));
            if (TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, channelCode + "drugList"))) {
                isEmpty = true;
            }
        }
        Gson gson = new Gson();
        if (mBasicDatas.getCode() == 1) {
            this.mBasicDatas = mBasicDatas;
            if (channelCode != null && !TextUtils.isEmpty(channelCode)) {
                SPUtils.setSharedStringData(mContext, channelCode + "drugTime", "" + this.mBasicDatas.getLastUpdatedAt());//中药上次更新的时间戳
                SPUtils.setSharedStringData(mContext, channelCode + "drugList", gson.toJson(mBasicDatas));//中药数据
            } else {
                SPUtils.setSharedStringData(mContext, "drugTime", "" + this.mBasicDatas.getLastUpdatedAt());//中药上次更新的时间戳
                SPUtils.setSharedStringData(mContext, "drugList", gson.toJson(mBasicDatas));//中药数据
            }

        } else {
            if (channelCode != null && !TextUtils.isEmpty(channelCode)) {
                this.mBasicDatas = gson.fromJson(SPUtils.getSharedStringData(mContext, channelCode + "drugList"), PrescribeOnlineBasicBean.class);
            } else {
                this.mBasicDatas = gson.fromJson(SPUtils.getSharedStringData(mContext, "drugList"), PrescribeOnlineBasicBean.class);
            }
        }
        if (isEmpty) {
            startQueryBasicDrugDataView();
        } else {
            if (this.mBasicDatas != null) {
                this.mBasicDatas.initDrugLists();
            }
        }
    }

    /**
     * 请求开方列表同步的数据
     */
    @Override
    public void syncInitRequestResult() {
        ProgressUtils.close();
        wifiType = true;
        if ("6".equals(type) || "4".equals(type) || isPtysActivity) {
            saveBeans = new OnlineSaveBean();
        } else {
            getSaveData();
        }
        //查询设置相关配置
        mOnlineFragmentPresenter.getSetings();
    }


    /**
     * 调整方案ui
     */
    public void adjustUIForNewAddFangAn() {
        if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0) {
            tv_tag_kaifang.setText("方案" + NumberFormatUtil.formatInteger(mSchemeCardAdapter.getData().size() + 1));
        } else {
            tv_tag_kaifang.setText("方案");
        }
        // 1：优质饮片不达量，2：普通饮片不达量，3：两者都不达量
        int youzhiCount = 0;
        YP_TYPE = 0;
        if (dosePrice != null && mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0) {
            for (SchemeCardBean cardBean : mSchemeCardAdapter.getData()) {
                if (youzhiCount == 3) {
                    break;
                }
                if (cardBean.getType() == 2 && TextUtils.equals(dosePrice.getExcellentDecoctionState(), "1")) {
                    if (cardBean.getDose() < Integer.parseInt(dosePrice.getExcellentDecoctionStartNum())) {
                        if (youzhiCount == 2) {
                            youzhiCount = 3;
                        } else {
                            youzhiCount = 1;
                        }
                    }
                    if (YP_TYPE == 2) {
                        YP_TYPE = 3;
                    } else if (YP_TYPE == 3) {

                    } else {
                        YP_TYPE = 1;
                    }

                } else if (cardBean.getType() == 8 && TextUtils.equals(dosePrice.getDecoctionStateNew(), "1")) {
                    if (cardBean.getDose() < Integer.parseInt(dosePrice.getDecoctionStartNumNew())) {
                        if (youzhiCount == 1) {
                            youzhiCount = 3;
                        } else {
                            youzhiCount = 2;
                        }
                    }
                    if (YP_TYPE == 1) {
                        YP_TYPE = 3;
                    } else if (YP_TYPE == 3) {

                    } else {
                        YP_TYPE = 2;
                    }
                }
            }
        }

        if (YP_TYPE != 0) {
            cb_daijian.setVisibility(View.VISIBLE);
            tv_dj_info.setVisibility(View.VISIBLE);
            setTv_Dj_Info(youzhiCount);
        } else {
            cb_daijian.setVisibility(View.GONE);
            tv_dj_info.setVisibility(View.GONE);
        }

    }

    /**
     * Plain start text for the kinds present, called with YP_TYPE; 0 leaves the text as it is.
     */
    private void Change_Normal_Info_Text(int youzhiCount) {
        switch (youzhiCount) {
            case 1:
                tv_dj_info.setText(YZ_YP_STRING);
                break;
            case 2:
                tv_dj_info.setText(PT_YP_STRING);
                break;
            case 3:
                tv_dj_info.setText(YZ_YP_STRING + "，" + PT_YP_STRING);
                break;
            default:
                break;
        }
    }

    /**
     * 如果新增了定制药，
     * 并且存在定制药
     * 则调整位置
     */
    public void adjustUIForNewAddDingZhiYao() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_ding_zhi_yao.getLayoutParams();

        if (customDrugList != null && customDrugList.size() > 0) {
            layoutParams.setMargins(layoutParams.leftMargin, Utils.dp2px(getContext(), 10.0F), layoutParams.rightMargin, layoutParams.bottomMargin);
        } else {
            layoutParams.setMargins(layoutParams.leftMargin, Utils.dp2px(getContext(), -5.0F), layoutParams.rightMargin, layoutParams.bottomMargin);
        }
        ll_ding_zhi_yao.setLayoutParams(layoutParams);
    }

    /**
     * Without packaging data it requests them and returns. The pharmacist path sends no default
     * excipient. The choice updates the card and the preview record at the same index, so both
     * lists must line up.
     */
    public void showBaoZhuangAndFuLiao(final int position, String defaultPackage, String packageName, String defultExcipient) {
        if (mDrugHelpBean == null) {
            mOnlineFragmentPresenter.getFuLiaoBaoZhuang();
            return;
        }
        if (ptysItemBean != null){//有 ptysItemBean 时不传默认辅料
            defultExcipient="";
        }
        BaoZhuangAndFuLiaoDialog1 dialog = new BaoZhuangAndFuLiaoDialog1(mContext, position, mDrugHelpBean, defaultPackage, packageName, defultExcipient);
        dialog.setBaoZhuangFuLiaoListener(new BaoZhuangAndFuLiaoDialog1.BaoZhuangFuLiaoListener() {
            @Override
            public void onBaoZhuangFuLiaoChanged(int position, String packCode, String packageName, String
                    excipient, String excipientName, String excipientPresence) {
                SchemeCardBean bean = mSchemeCardAdapter.getData().get(position);
                bean.setPack(packCode);
                bean.setPackName(packageName);
                bean.setExcipient(excipient);
                bean.setExcipientName(excipientName);
                bean.setExcipientPresence(excipientPresence);

                mSchemeCardAdapter.notifyItemChanged(position);

                if (yulanBeans.getTiaoLiFList() != null) {
                    yulanBeans.getTiaoLiFList().get(position).setPack(packCode);
                    yulanBeans.getTiaoLiFList().get(position).setExcipient(excipient);
                }

               isChangeDrugAndEdit=true;

            }
        });
        dialog.show();
    }
    /**
     * Rounds half-up to two places through a BigDecimal built from the number's text: 2.345 gives
     * "2.35" and 3 gives "3.00".
     */
    private String df(double price) {
        BigDecimal bd = new BigDecimal(price + "");
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP); // 保留2位小数，并四舍五入。
        DecimalFormat myformat = new DecimalFormat();
        myformat.applyPattern("#0.00"); // 保留两位
        return myformat.format(bd.doubleValue());
    }
    /**
     * Resets the shared card list so the next fragment starts empty; adapters made earlier keep
     * the old list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除历史数据
        OnlinePrescriptionDatas.getInstance().mSchemeCardList = new ArrayList<>();

    }
    /**
     * Card editing needs the catalog and decoction settings, as with adding a card.
     */
    public void startEditPrescriptionActivity(SchemeCardBean current, int mPresentPage, int indexInSchemeCardList) {
        if (mBasicDatas == null || dosePrice == null){
            ToastUitl.show("没有药品信息请重试",Toast.LENGTH_SHORT);
            return;
        }

        EditPrescriptionPlusActivity.startActivity(getActivity(), mBasicDatas, current, indexInSchemeCardList
                , patientId, orderNO,mDosePrice ,channelCode,look_patient_case.isShown(),isHaveDoctorPatientState,isChangeDrugAndEdit);

    }
    public void startToReplaceDrugType(SchemeCardBean schemeCardBean, int status, int curPosition) {
        if (mBasicDatas == null || dosePrice == null){
            ToastUitl.show("没有药品信息请重试",Toast.LENGTH_SHORT);
            return;
        }
        EditPrescriptionPlusActivity.startActivityToReplaceDrugType(getActivity(), schemeCardBean, curPosition
                , patientId, orderNO,mDosePrice ,channelCode,look_patient_case.isShown(),isHaveDoctorPatientState,isChangeDrugAndEdit);
    }
    /**
     * Null until a card adapter exists.
     */
    public List<SchemeCardBean> getSchemeCardList() {
        if(mSchemeCardAdapter==null){
            return null;
        }
        return mSchemeCardAdapter.getData();
    }

    /**
     * Records are looked up by card index; failures are reported to crash reporting rather than
     * thrown.
     */
    public void upDataYz(int position,String yizhu){
        try {
            if (yulanBeans.getTiaoLiFList()!=null){
                yulanBeans.getTiaoLiFList().get(position).setWaring(yizhu);
            }
        }catch (Throwable throwable){
            postCatchedException(throwable);
        }

    }

    /**
     * Sets the dose, then checks decoction start numbers over all records. djType is 1 when type 2
     * falls short, 2 for type 8, 3 for both; any card reaching its start keeps decoction. Type 8
     * dose 2 with start "3" and type 2 dose 5 with start "3" give 2 with decoction kept.
     */
    public void upDataSumF(int position, String dose) {
        if (yulanBeans.getTiaoLiFList()!=null){
            yulanBeans.getTiaoLiFList().get(position).setDose(Integer.parseInt(dose));
        }
        try {

            if (yulanBeans.getTiaoLiFList()!=null){

                yulanBeans.getTiaoLiFList().get(position).setDose(Integer.parseInt(dose));

                // 0 都达标，1 agentType 为 2 的未达标，2 agentType 为 8 的未达标，3 两者都有未达标
                int djType = 0;
                boolean isNeedChangeDaiJian = true;
                for (PreViewTonningSolutionsBean.ConditioningRecordBean bean : yulanBeans.getTiaoLiFList()) {
                    if (bean.getAgentType() == 2) {
                        if (bean.getDose() >= Integer.parseInt(dosePrice.getExcellentDecoctionStartNum())) {//达标
                            isNeedChangeDaiJian = false;
                            continue;
                        } else {
                            if (djType == 3) {
                                continue;
                            } else if (djType == 2) {
                                djType = 3;
                            } else {
                                djType = 1;
                            }
                        }
                    } else if (bean.getAgentType() == 8) {
                        if (bean.getDose()  >= Integer.parseInt(dosePrice.getDecoctionStartNumNew())) {//达标
                            isNeedChangeDaiJian = false;
                            continue;
                        } else {
                            if (djType == 3) {
                                continue;
                            } else if (djType == 1) {
                                djType = 3;
                            } else {
                                djType = 2;
                            }
                        }
                    }
                }
                setTv_Dj_Info(djType);
                if (isNeedChangeDaiJian) {
                    cb_daijian.setChecked(false);
                }
            }
        }catch (Throwable e){
            postCatchedException(e);
        }

    }

    /**
     * 设置 tv_dj_info 的提示文字
     * @param ypType
     */
    private void setTv_Dj_Info(int ypType) {
        switch (ypType) {
            case 0:
                Change_Normal_Info_Text(YP_TYPE);
                break;
            case 1:
                if (YP_TYPE == 1) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>"+YZ_YP_STRING +"</font>"));
                } else if (YP_TYPE == 3) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>"+YZ_YP_STRING +"，</font>" + PT_YP_STRING));
                }
                break;
            case 2:
                if (YP_TYPE == 2) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>"+PT_YP_STRING+"</font>"));
                } else if (YP_TYPE == 3) {
                    tv_dj_info.setText(Html.fromHtml(YZ_YP_STRING +"，<font color='#DA0428'>"+ PT_YP_STRING+"</font>"));
                }
                break;
            case 3:
                tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>"+YZ_YP_STRING + "，" + PT_YP_STRING+"</font>"));
                break;

        }
    }


    public void upDataJgPrice(int position, double jgPrice) {

        try {

            if (yulanBeans.getTiaoLiFList()!=null){

                yulanBeans.getTiaoLiFList().get(position).setJgPrice(jgPrice);
            }

        }catch (Throwable e){
            postCatchedException(e);
        }


    }

    public void upDataYf(int position, String outOrIn) {

        try {

            if (yulanBeans.getTiaoLiFList()!=null &&yulanBeans.getTiaoLiFList().size()>0){

                yulanBeans.getTiaoLiFList().get(position).setOutOrIn(outOrIn);
            }

        }catch (Throwable e){
            postCatchedException(e);
        }

    }



    public void upDataDateC(int position, String dateCount) {
        try {
            if (yulanBeans.getTiaoLiFList()!=null){
                yulanBeans.getTiaoLiFList().get(position).setUseCount(Integer.parseInt(dateCount));
            }

        }catch (Throwable e){
            postCatchedException(e);
        }

    }

    public void upDataOneTimeDose(int position, int dailyDose) {

        try {
            if (yulanBeans.getTiaoLiFList()!=null){
                yulanBeans.getTiaoLiFList().get(position).setOneTimeDose(dailyDose);
            }
        }catch (Throwable e){
            postCatchedException(e);
        }


    }

    /**
     * Creates the fee adapter on the list, or reloads the existing one, then recomputes the total.
     */
    public void upDataPrice(List<SchemeCardBean> list) {

        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(this,list);
            mSchemeFeeLV.setAdapter(mSchemeFeeAdapter);
        } else {
            mSchemeFeeAdapter.setData(list);
            mSchemeFeeAdapter.notifyDataSetChanged();
        }

        setAllMoney();

    }


    public NewDrugSchemAdapter  getSchemeCardAdapter() {
        return mSchemeCardAdapter;
    }

    /**
     * Resyncs the preview from the cards and current fees, for example after returning from the
     * card editor.
     */
    @Override
    public void onResume() {
        super.onResume();
        setYuLan();
        yulanBeans.setWzPrice(wzPrice);
        yulanBeans.setQtPrice(goodsPrice);
    }

    /**
     * SumListener callback from the goods adapter; the intent price here leaves out the card
     * adapter's sum.
     */
    @Override
    public void getSumPriceListener(double sum) {
        goodsPrice = sum;
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        if (wzPrice.length() > 0) {
            price = getCustomDrugSumPrice() +goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
        } else {
            price =  getCustomDrugSumPrice() + goodsPrice+ mSchemeFeeAdapter.getSumPrice();

        }
       setAllMoney();

    }

    /**
     * SumListener callback with the whole goods list: updates both beans and prices, then swaps
     * the chest buttons by whether goods remain.
     */
    @Override
    public void setListData(ClubLableGoodsAdapter adapter) {
        saveBeans.setHasChosenBeen(adapter.getListData());

        yulanBeans.setGoodsList(adapter.getListData());

        goodsPrice = Double.parseDouble(adapter.getTotalPrice2());
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));

        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        saveBeans.setQtPrice(goodsPrice);



        saveBeans.setHasChosenBeen(adapter.getListData());

        if (wzPrice.length() > 0) {
            price = getCustomDrugSumPrice() +goodsPrice + Double.parseDouble(wzPrice) + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice();
        } else {
            price =  getCustomDrugSumPrice() + goodsPrice+ mSchemeFeeAdapter.getSumPrice() + mSchemeCardAdapter.getSum();
        }


        setAllMoney();




        if (adapter.getListData().size() == 0) {


            mChestNewBtn.setVisibility(View.GONE);

            mChestBtn.setVisibility(View.VISIBLE);
        } else {
            mChestNewBtn.setVisibility(View.VISIBLE);
            mChestBtn.setVisibility(View.GONE);


        }
    }
    /**
     * 开方弹窗
     */

    public void showDialog() {
        if ("1".equalsIgnoreCase(fromType)) {
            dialogType="1";
            upPhoneNum();
        } else if ("2".equalsIgnoreCase(fromType)) {
            if (ClubUtils.isWxInstall(mContext)) {
                if ("5".equals(type)){
                    dialogType="0";
                    mOnlineFragmentPresenter.upData5(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                }else{
                    mOnlineFragmentPresenter.upData2(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                }
            } else {
                mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
            }
        } else {
            String[] stringItems = {"微信好友", "手机号", "患者列表"};
            final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
            dialog.isTitleShow(false).itemTextColor(Color.parseColor("#32333c")).itemTextSize(15).itemHeight(50).cancelTextSize(15).cancelText(Color.parseColor("#32333c")).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            if (ClubUtils.isWxInstall(mContext)) {
                                if ("5".equals(type)){
                                    dialogType="0";
                                    mOnlineFragmentPresenter.upData5(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                                }else {
                                    mOnlineFragmentPresenter.upData2(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                                }
                            } else {
                                mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                                ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                            }
                            break;
                        case 1:
                            dialogType="1";
                            upPhoneNum();
                            break;
                        default:
                            if ("5".equals(type)){
                                dialogType="2";
                                mOnlineFragmentPresenter.upData5(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                            }else{
                                mOnlineFragmentPresenter.upData(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
                            }
                            break;
                    }
                    dialog.dismiss();
                }
            });
        }
    }
    private static final int READ_CONTACTS_REQUEST_CODE = 0;

    /**
     * Only type 1 is handled. Code 1001 reports success, sets the result for the caller, may show
     * the PIN screen and closes; any other code shows the server's message.
     */
    @Override
    public void sendDuanXinView(int type, Response<BaseResponse<CommStringBean>> response) {
        if (type == 1) {       //发短信
            // Only respCode 1001 counts as a successful send. Any other code just shows the
            // server's message.
            if (1001 == response.body().respCode) {
                AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                mOnlineFragmentPresenter.isKaiFangSuccess(true, nullBean, yulanBeans);
                ToastUitl.show("发送成功", 0);
                if (ptysItemBean != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    //返回值setResult带回去
                    getActivity().setResult(1002, _intent);
                }
                jumpKeepPinDialogActivity();

                getActivity().finish();

            } else {
                ToastUitl.show(response.body().respMsg, 0);
            }
        }
    }

    public Intent getIntentOne() {
        return _intent;
    }

    /**
     * Without contacts permission on API 23 and later it only requests it; the picker opens only
     * when permission is already granted.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有读取联系人的权限
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);  //系统联系人UI
                startActivityForResult(intent1, READ_CONTACTS_REQUEST_CODE);
            }
        } else {
            Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);  //系统联系人UI
            startActivityForResult(intent1, READ_CONTACTS_REQUEST_CODE);
        }
    }

    /**
     * 上传患者姓名、性别和年龄
     */
    private void upPhoneNum() {
        if ("5".equals(type)) {
            mOnlineFragmentPresenter.upData5(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() != R.id.rb_nan ? "1" : "0", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
        } else {
            mOnlineFragmentPresenter.upData3(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() != R.id.rb_nan ? "1" : "0", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
        }
    }

    /**
     * After show, the content view is replaced by the layout, and the views are found in that
     * content. Sending validates the number, sends the SMS and clears the draft.
     */
    private void showSendPhoneDialog(CommStringBean beanstr) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View view_dialog = LayoutInflater.from(mContext).inflate(R.layout.preview_onlinekf_phone_dialog, null);
        dialog.setView(view_dialog);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.article_fb_bg);
        dialog.getWindow().setContentView(R.layout.preview_onlinekf_phone_dialog);
        TextView start_btn = dialog.findViewById(R.id.phone_start_btn);
        TextView open_phone = dialog.findViewById(R.id.phone_open_phone);
        open_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                requestPermission();
            }
        });
        etContent = dialog.findViewById(R.id.phone_reply_message_et);
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                final String phone = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                    etContent.setError("输入内容不能为空");
                    return;
                }
                if (!LoginActivity.isMobile(phone)) {
                    mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                    ToastUitl.show("请输入正确手机号", 0);
                    return;
                }
                mOnlineFragmentPresenter.sendDuanxin(phone, beanstr.getResult(), 1);
                saveBeans = null;
                SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
                dialog.dismiss();
            }
        });
    }

    /**
     * 已安装微信时分享到微信，否则提示未安装
     */
    public void showShare(ShareBean shareBean) {
        boolean isWxInstall = ClubUtils.isWxInstall(mContext);
        if (!isWxInstall) {
            mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
            ToastUitl.show("未安装微信客户端", 0);
        } else {
            share(shareBean, Wechat.NAME);
        }
    }

    /**
     * 分享的操作
     *
     * @param shareBean 分享的内容
     * @param Name      分享平台的名字
     */
    private void share(ShareBean shareBean, String Name) {
        mOnlineFragmentPresenter.isKaiFangSuccess(true, nullBean, yulanBeans);
        Platform platform = ShareSDK.getPlatform(Name);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareBean.getTitle());  //标题
        sp.setUrl(shareBean.getUrl());  //连接
        sp.setText(shareBean.getContent());  //内容
        sp.setImageUrl(shareBean.getImageUrl()); //图片
        if (shareBean.getDrawable() != 0) {  //判断是否根据R图片获取bitmap
            Resources r = mContext.getResources();
            InputStream is = r.openRawResource(shareBean.getDrawable());
            Bitmap bmp = BitmapFactory.decodeStream(is);
            sp.setImageData(bmp);
        }
        sp.setShareType(4);
        //监听回调函数
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("share", "onComplete");
                saveBeans = null;
                SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("share", "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("share", "onCancel");
            }
        });
        platform.share(sp);
    }

    /**
     * 处理各页面的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Reads the picked contact's id, then its phone numbers; the last number wins, with
            // dashes removed.
            case READ_CONTACTS_REQUEST_CODE:
                ContentResolver contentResolver = mContext.getContentResolver();
                //联系人的Uri
                Uri contactData = data.getData();
                //查询所选联系人
                Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                //获取联系人id
                String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                //查询该联系人的电话号码
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + contactId, null, null);
                while (phone.moveToNext()) {
                    String usernumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                    etContent.setText(usernumber.replaceAll("-", ""));
                }
                phone.close();
                break;
            // The edited card replaces the one at that index, and its visible inputs are refreshed
            // from it.
            case 45678:
                isChangeDrugAndEdit = true;
                int position = data.getIntExtra("position", 0);
                SchemeCardBean bean = (SchemeCardBean) data.getSerializableExtra("SchemeCardBean");
                getSchemeCardList().set(position, bean);
                View v = SchemeListLayoutManager.findViewByPosition(position);
                EditText et = v.findViewById(R.id.view_prescribe_scheme_card_count_et);
                et.setText("" + bean.getDose());
                EditText et2 = v.findViewById(R.id.view_prescribe_scheme_card_per_day_et);
                et2.setText("" + bean.getUseCount());
                if (bean.getType() == 3) {
                    EditText et3 = v.findViewById(R.id.sae_gong_tian);
                    et3.setText("" + bean.getUseDay());
                } else if (bean.getType() == 10 || bean.getType() == 11) {
                    EditText et3 = v.findViewById(R.id.edit_keshu);
                    et3.setText("" + bean.getOneTimeDose());
                }
                mSchemeCardAdapter.notifyItemChanged(position);
                break;
            // Carriage returns are stripped from usage, warning and taboo texts of the chosen
            // custom drugs.
            case 3984:
                isChangeDrugAndEdit = true;
                customDrugList = (List<CustomDrug>) data.getSerializableExtra("customDrugList");
                for (CustomDrug cus : customDrugList) {
                    if (!TextUtils.isEmpty(cus.getCustomUseAmount()))
                        cus.setCustomUseAmount(cus.getCustomUseAmount().replace("\r", ""));
                    if (!TextUtils.isEmpty(cus.getWaring()))
                        cus.setWaring(cus.getWaring().replace("\r", ""));
                    if (!TextUtils.isEmpty(cus.getTaboos()))
                        cus.setTaboos(cus.getTaboos().replace("\r", ""));
                }
                refreshCustomDrugListAndMingXiList();
                break;
            case 1013:
                /**症状的回调*/
                isChangeDrugAndEdit = true;
                String transfer = data.getStringExtra("transfer");
                setSymptomsIdea(transfer);
                break;
            // An open course of "0" or a price of "?" means no course fee; otherwise the returned
            // price is kept, and the total is recomputed.
            case 1412:
                /**病程及费用设置的回调*/
                isChangeDrugAndEdit = true;
                LogUtils.e("postCost = " + data.getStringExtra("postCost"));
                PostCostBean postCost = GsonUtils.parseData(data.getStringExtra("postCost"), PostCostBean.class);
                if (postCost == null) {
                    return;
                }
                try {
                    yulanBeans.setIsOpenCourse(postCost.getIsOpenCourse());
                    yulanBeans.setZhzx(postCost.getZhzx());
                    yulanBeans.setYyfk(postCost.getYyfk());
                    yulanBeans.setFztx(postCost.getFztx());
                    saveBeans.setIsOpenCourse(postCost.getIsOpenCourse());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (postCost.getIsOpenCourse().equals("0") || postCost.getCoursePrice().equals("?")) {
                    yulanBeans.setCoursePrice("0");
                    if (saveBeans != null) {
                        saveBeans.setCoursePrice("0");
                    }
                    bingcheng_tv.setText("未设置");
                    bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                } else {
                    yulanBeans.setCoursePrice(postCost.getCoursePrice());
                    if (saveBeans != null) {
                        saveBeans.setCoursePrice(postCost.getCoursePrice());
                    }
                    bingcheng_tv.setText("已设置");
                    bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
                }
                setAllMoney();
                break;
            // A copied prescription starts with the course open and no inquiry fee; current cards
            // are cleared before setModify refills them.
            case 3434://从历史处方返回的回调
                isFromSomeoneHistorySchemeActivity = true;
                setSolutionsBean(data.getStringExtra("solutionsBean"));
                yulanBeans.setIsOpenCourse("1");//默认开启
                if (solutionsBean != null) {//防空
                    solutionsBean.setWzPrice(0.0);
                    mSchemeCardAdapter.getData().clear();//清除值
                    setModify();
                    refreshCustomDrugListAndMingXiList();//刷新显示
                }
                break;
            case 2323://备注
                isChangeDrugAndEdit = true;
                String remark = data.getStringExtra("remark");
                noteEt.setText(remark);
                break;
        }
    }

    /**
     * 按输入匹配诊断列表
     */
    private void getResults(String inputString) {
        List<DiagnosBean> diagnosRvList = new ArrayList<>();
        List<HanZiBean> posionList = new ArrayList<>();
        String et_contex = "";
        for (int i = 0; i < inputString.length(); i++) {//汉字转拼音，其他字符原样保留
            String input = String.valueOf(inputString.charAt(i));
            if (input.matches("[\\u4E00-\\u9FA5]+")) {
                et_contex = et_contex + PinyinHelper.getUnformattedHanyuPinyinStringArray(inputString.charAt(i))[0];
                HanZiBean bean = new HanZiBean();
                bean.setName(inputString.charAt(i) + "");
                bean.setPosition(i);
                posionList.add(bean);
            } else {
                et_contex = et_contex + inputString.charAt(i);
            }
        }
        if (mBasicDatas == null) {
            ToastUitl.show("网络连接失败，请稍后再试", 0);
            return;
        }
        for (int i = 0; i < mBasicDatas.getDiagnos().size(); i++) {
            if (mBasicDatas.getDiagnos().get(i).getName().indexOf(inputString) != -1) {
                diagnosRvList.add(mBasicDatas.getDiagnos().get(i));
            } else if (mBasicDatas.getDiagnos().get(i).getPinyinCode().indexOf(et_contex.toUpperCase()) != -1) {
                if (posionList.size() > 0) {
                    for (int j = 0; j < posionList.size(); j++) {
                        String word = mBasicDatas.getDiagnos().get(i).getName().charAt(posionList.get(j).getPosition()) + "";
                        if (word.equals(posionList.get(j).getName()))
                            flag = true;
                        else
                            flag = false;
                    }
                    if (flag)
                        diagnosRvList.add(mBasicDatas.getDiagnos().get(i));
                } else {
                    diagnosRvList.add(mBasicDatas.getDiagnos().get(i));
                }
            }
        }
        if (diagnosRvList.size() > 0) {
            mZhengxingLv.setVisibility(View.VISIBLE);
        } else {
            mZhengxingLv.setVisibility(View.GONE);
        }
        zxAdapter.setNewData(diagnosRvList);
    }

    /**
     * Suggestion list for the syndrome field; a click keeps the earlier entries in etText, adds
     * the chosen name and a space, and moves the cursor to the end.
     */
    class DemoAdapter extends BaseQuickAdapter<DiagnosBean> {

        public DemoAdapter(int layoutResId, List<DiagnosBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DiagnosBean item) {
            // 填充数据
            helper.<TextView>getView(R.id.item_demo_tv).setText(item.getName());
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    mZhengxingEt.setText(etText + item.getName() + " ");
                    mZhengxingEt.setSelection(mZhengxingEt.getText().toString().length());
                    mZhengxingLv.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Same as DemoAdapter, for the disease field.
     */
    class DemoAdapter1 extends BaseQuickAdapter<DiagnosBean> {

        public DemoAdapter1(int layoutResId, List<DiagnosBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DiagnosBean item) {
            // 填充数据
            helper.<TextView>getView(R.id.item_demo_tv).setText(item.getName());
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    demoEt1.setText(etText + item.getName() + " ");
                    demoEt1.setSelection(demoEt1.getText().toString().length());
                    demoLv1.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Same matching as getResults, against the illness list, for the disease field; a null illness
     * list gives no matches.
     */
    private void getResults1(String s) {
        List<DiagnosBean> filterList = new ArrayList<>();
        List<HanZiBean> list = new ArrayList<>();
        String s1 = "";
        for (int i = 0; i < s.length(); i++) {
            if (String.valueOf(s.charAt(i)).matches("[\\u4E00-\\u9FA5]+")) {
                String[] pinyins = PinyinHelper.getUnformattedHanyuPinyinStringArray(s.charAt(i));
                // 将每一个汉字的第一个拼音组合到一起
                s1 += pinyins[0];
                HanZiBean hanZiBean = new HanZiBean();
                hanZiBean.setName("" + s.charAt(i));
                hanZiBean.setPosition(i);
                list.add(hanZiBean);
            } else {
                //如果不是汉字就直接累计
                s1 += s.charAt(i);
            }
        }

        if (mBasicDatas == null) {
            ToastUitl.show("网络连接失败，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        if (mBasicDatas.getIllness() != null) {
            for (int i = 0; i < mBasicDatas.getIllness().size(); i++) {
                if(mBasicDatas.getIllness().get(i).getName().indexOf(s)!=-1){
                    filterList.add(mBasicDatas.getIllness().get(i));
                }else if (mBasicDatas.getIllness().get(i).getPinyinCode().indexOf(s1.toUpperCase()) != -1) {
                    if (list.size() > 0) {
                        // 有中文,要看中文是否匹配正确
                        for (int j = 0; j < list.size(); j++) {
                            String nameChar = mBasicDatas.getIllness().get(i).getName().charAt(list.get(j).getPosition()) + "";
                            if (nameChar.equals(list.get(j).getName())) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        }
                        if (flag) {
                            filterList.add(mBasicDatas.getIllness().get(i));
                        }
                    } else {
                        //没有中文，直接显示
                        filterList.add(mBasicDatas.getIllness().get(i));
                    }
                }
            }
        }
        if (filterList.size() > 0) {
            demoLv1.setVisibility(View.VISIBLE);
        } else {
            demoLv1.setVisibility(View.GONE);
        }
        zxAdapter1.setNewData(filterList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_prescribe_new;
    }

    /**
     * The text after the last separator is the query: "气虚 血" searches "血" with etText "气虚 ". A
     * trailing separator or empty text hides the list. The whole text, with separators as commas,
     * becomes the syndrome.
     */
    class SearchWatcher extends TextWatcherAdaper {

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.equals(editStrOne, s.toString().trim())) {
                isChangeDrugAndEdit = true;
            }
            etText = "";
            //中文、英文、中文+英文
            String searStr = s.toString().trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
            yulanBeans.setZhengXing(searStr);
            int last = s.length();
            String zhengStr = "";
            boolean flag = false;
            for (int i = last - 1; i >= 0; i--) {
                if (" ".charAt(0) == s.charAt(i) || "。".charAt(0) == s.charAt(i) || "，".charAt(0) == s.charAt(i) || "、".charAt(0) == s.charAt(i) || "/".charAt(0) == s.charAt(i)) {
                    if (i != s.length()) {
                        zhengStr = s.toString().substring(i + 1, s.length());
                    }
                    etText = s.toString().substring(0, i + 1);
                    flag = true;
                    break;
                }
            }
            if (flag) {
                if (zhengStr.length() > 0) {
                    getResults(zhengStr);
                } else {
                    List<DiagnosBean> filterLists = new ArrayList<>();
                    zxAdapter.setNewData(filterLists);
                    mZhengxingLv.setVisibility(View.GONE);
                }
            } else {
                if (s.length() > 0) {
                    getResults(s.toString());
                } else {
                    List<DiagnosBean> filterLists = new ArrayList<>();
                    zxAdapter.setNewData(filterLists);
                    mZhengxingLv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same as SearchWatcher for the disease field, and typed text also clears the red line and
     * hint colour left by markRequiredLine.
     */
    class SearchWatcher1 extends TextWatcherAdaper {

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.equals(editStrTwo, s.toString().trim())) {
                isChangeDrugAndEdit = true;
            }
            if (s.toString().trim().length() > 0) {
                bianbin_line_view.setBackgroundColor(Color.parseColor("#E8E9EB"));
                demoEt1.setHintTextColor(Color.parseColor("#AEAFB0"));
            }
            etText = "";
            //中文、英文、中文+英文
            String searStr = s.toString().trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
            yulanBeans.setBianBing(searStr);
            int last = s.length();
            String zhengStr = "";
            boolean flag = false;
            for (int i = last - 1; i >= 0; i--) {
                if (" ".charAt(0) == s.charAt(i) || "。".charAt(0) == s.charAt(i) || "，".charAt(0) == s.charAt(i) || "、".charAt(0) == s.charAt(i) || "/".charAt(0) == s.charAt(i)) {
                    if (i != s.length()) {
                        zhengStr = s.toString().substring(i + 1, s.length());
                    }
                    etText = s.toString().substring(0, i + 1);
                    flag = true;
                    break;
                }
            }
            if (flag) {
                if (zhengStr.length() > 0) {
                    getResults1(zhengStr);
                } else {
                    List<DiagnosBean> filterLists = new ArrayList<>();
                    zxAdapter1.setNewData(filterLists);
                    demoLv1.setVisibility(View.GONE);
                }
            } else {
                if (s.length() > 0) {
                    getResults1(s.toString());
                } else {
                    List<DiagnosBean> filterLists = new ArrayList<>();
                    zxAdapter1.setNewData(filterLists);
                    demoLv1.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void isShowPatientCaseTv(int visibility) {
        if (look_patient_case instanceof TextView) {
            look_patient_case.setVisibility(visibility);
        }
    }

    @Override
    public boolean getCb_is_need_fuzhen_IsCheck() {
        return false;
    }
    @Override
    public void setOnlineYulanBtnEnable(boolean isEnable) {
        onlineYulanBtn.setEnabled(isEnable);
    }

    @Override
    public void setFuLiaoBaoZhuang(DrugHelpBean mDrugHelpBean) {
        this.mDrugHelpBean = mDrugHelpBean;
    }

    @Override
    public void setHaveDoctorPatientState(boolean isHaveDoctorPatientState) {
        this.isHaveDoctorPatientState = isHaveDoctorPatientState;
    }

    @Override
    public void setMyPatientOrderBean(LastOrderBean orderBean) {
        this.mLastOrderBean = orderBean;
    }

    @Override
    public void setDefaultRemarks(StringRemarkBean remarkBean) {
        if (remarkBean.getRemark() != null && !TextUtils.isEmpty(remarkBean.getRemark())) {
            noteEt.setText(remarkBean.getRemark());
        }
    }

    /**
     * Continues through the presenter when the shared empty-drug list has entries; otherwise
     * closes the screen.
     */
    @Override
    public void addLessDrug() {
        if (OnlinePrescriptionDatas.getInstance().emptyDrugList.size() > 0) {
            mOnlineFragmentPresenter.setAddLessDrug();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Arrives after the send button's dose query and continues the send validation.
     */
    @Override
    public void setQueryDoseConfigBean(QueryDoseConfigBean queryDoseConfigBean) {
        this.queryDoseConfigBean = queryDoseConfigBean;
        onClickfinishAndSendToPatient();
    }

    /**
     * Names of only spaces are ignored, newlines are refused, and the dialog caps the length at
     * 20.
     */
    public void saveCyfDrug(int position) {
        // 存为常用方
        InputStringDialog.Builder builder = new InputStringDialog.Builder();
        builder.setHintString("请输入常用方名称").setTitle("存为常用方").setContent("请在下方输入常用方名称，并点击确认。").setLeftButName("取消").setRightButName("保存").setInputMaxLength(20).setFilters(true)
                .setGoneWordCount(true)
                .setItemClickListener(new InputStringDialog.OnItemClickListener() {
                    @Override
                    public void onClick(String text) {
                        if (!TextUtils.isEmpty(text)) {
                            if (TextUtils.isEmpty(text.trim())) {
                                return;
                            }
                        }
                        if (text.contains("\n")) {
                            ToastUitl.showShort("不可输入换行");
                            return;
                        }
                        mOnlineFragmentPresenter.toCreateChangYongFang(text, position);
                    }
                })
                .build()
                .show(getActivity().getSupportFragmentManager());
    }
    /**
     * Opens the custom drug picker with the current list; the result comes back under request
     * 3984.
     */
    @OnClick({R.id.tv_to_choose_dingzhi_yao})
    public void onClickForDingZhiYao(View view) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_to_choose_dingzhi_yao) {
            CustomDrugListActivity.startActivityForResult(OnlineFragment.this, customDrugList, 3984);
            return;
        }
    }
    @Override
    public void setPresenter(OnlineFragmentContract.Presenter mPresenter) {
        this.mOnlineFragmentPresenter = mPresenter;
    }
    /**
     * Flag 1 sets hide-dose from the first loaded record unless it is a repeat purchase. Flag 2
     * applies the server default, skipped for new prescriptions with a stored choice or loaded
     * records.
     */
    @Override
    public void getSetingsView(int isYinCangKeShuFlag,Response<BaseResponse<Hospital_Service_Bean>> response) {
        if (isYinCangKeShuFlag==1){
            if (solutionsBean != null && solutionsBean.getConditioningRecord() != null && solutionsBean.getConditioningRecord().size() > 0) {
                if (isOneMoreTime){
                    return;
                }
                if (view_prescribe_yincang_check != null) {
                    if ("1".equals("" + (solutionsBean.getConditioningRecord().get(0)).getIsHideGram())) {
                        view_prescribe_yincang_check.setChecked(true);
                    } else {
                        view_prescribe_yincang_check.setChecked(false);
                    }
                }
            }
        }else if (isYinCangKeShuFlag==2){
            Hospital_Service_Bean hospital_service_bean = response.body().data;
            if (!isOneMoreTime && ptysItemBean ==null){
                if (!TextUtils.isEmpty(saveBeans.getIsYinCangKeShu())){
                    return;
                }
                if (solutionsBean != null && solutionsBean.getConditioningRecord() != null && solutionsBean.getConditioningRecord().size() > 0) {
                    return;
                }
            }
            if (hospital_service_bean!=null){
                if (view_prescribe_yincang_check != null) {
                    if ("1".equals("" + hospital_service_bean.getIsHideGram())) {
                        view_prescribe_yincang_check.setChecked(true);
                    } else {
                        view_prescribe_yincang_check.setChecked(false);
                    }
                }
            }
        }
    }
}
