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

/**
 * 在线开方
 */
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {


    private QueryDoseConfigBean queryDoseConfigBean;
    private TextView animationTV;
    private ImageView animationIG;
    private AnimationDrawable animationIGBackground;

    private DosePrice dosePrice;
    private DosePrice mDosePrice;

    private DrugHelpBean mDrugHelpBean;

    @BindView(R.id.demo_lv1) RecyclerView demoLv1;
    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv;
    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;

    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv;
    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt;
    @BindView(R.id.fragment_online_prescribe_chest_btn)
    RelativeLayout mChestBtn;
    @BindView(R.id.fragment_online_prescribe_chest_btn_new)
    RelativeLayout mChestNewBtn;

    @BindView(R.id.fragment_online_prescribe_scheme_fee_lv)
    RecyclerView mSchemeFeeLV;

    /**
     * This field is public, so code outside this class can replace or change it. It has no initial
     * value and is null until assigned.
     */
    public PreViewTonningSolutionsBean solutionsBean;
    private PreViewTonningSolutionsUpdateNullBean nullBean;
    @BindView(R.id.fragment_online_prescribe_goods_lv)
    FillListView mGoodsLV;
    private List<SchemeCardBean> tempListScheme;
    @BindView(R.id.nsw_view)
    NestedScrollView nsw_view;
    /** 预览数据  */
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    /**
     * Unlike the preview and save beans, this list is not created up front. It stays null until
     * assigned, so check it before iterating.
     */
    public List<CustomDrug> customDrugList;
    @BindView(R.id.rv_customdrug_list)
    RecyclerView rv_customdrug_list;
    /**
     * These prices default to 0.0 until a value is assigned.
     */
    private double goodsPrice;
    private double price;
    private double tlPrice;
    private CustomDrugAdapter customDrugAdapter;
    private CustomDrugMingXiAdapter customDrugMingXiAdapter;
    @BindView(R.id.online_goods_rl)
    RelativeLayout goodsRl;
    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv;
    @BindView(R.id.online_ll)
    LinearLayout online_ll;
    @BindView(R.id.online_yulan_btn)
    TextView onlineYulanBtn;
    @BindView(R.id.bingcheng_tv)
    TextView bingcheng_tv;
    private Intent _intent;
    @BindView(R.id.bianbin_line_view)
    View bianbin_line_view;
    /**
     * Created at declaration so it starts empty rather than null. Being public, it can still be
     * changed from outside this class.
     */
    public ArrayList<HasChosenBean> arrayList = new ArrayList<>();
    private String fromWhere;//开方来源
    private String fromType;
    private String firstCreateWay;
    @BindView(R.id.bingcheng_lay)
    RelativeLayout bingcheng_lay;
    /**
     * Created at declaration like the preview bean, so it is non-null from the start.
     */
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    /**
     * Both strings start empty rather than null.
     */
    private String PT_YP_STRING = "";
    private String YZ_YP_STRING = "";
    @BindView(R.id.ll_mingxi_container)
    LinearLayout ll_mingxi_container;
    @BindView(R.id.mingxi_line_tag)
    View mingxi_line_tag;
    @BindView(R.id.ll_ding_zhi_yao)
    LinearLayout ll_ding_zhi_yao;
    @BindView(R.id.tishi_1)
    TextView tishi_1;
    @BindView(R.id.ll_ding_zhi_yao_list_container)
    LinearLayout ll_ding_zhi_yao_list_container;
    @BindView(R.id.rlv_dingzhi_yao_list)
    RecyclerView rlv_dingzhi_yao_list;
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;
    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;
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
    TextView tv_cong_wan_cheng_fang_an_create;

    /**
     * Both strings start empty rather than null.
     */
    private String orderNO = "";
    private String name = "";
    private boolean isHaveDoctorPatientState = false;

    private DemoAdapter1 zxAdapter1;
    private SearchWatcher1 searchWatcher1;

    @BindView(R.id.demo_et1) EditText demoEt1;
    private InputMethodManager imm;

    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;

    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.rb_nan)
    RadioButton rbNan;
    @BindView(R.id.rb_nv)
    RadioButton rbNv;
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;
    @BindView(R.id.et_huanzhe_month_age)
    EditText et_huanzhe_month_age;
    @BindView(R.id.tv_age_month_tag)
    TextView tv_age_month_tag;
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

    private boolean isPtysActivity;

    SchemeFeeAdapterNew mSchemeFeeAdapter;
    NewDrugSchemAdapter mSchemeCardAdapter;
    private QueryServicePackageBean queryServicePackageBean;
    private QueryYztAppSetBean queryYztAppSetBean;
    private boolean isOneMoreTime;
    private PtysItemBean ptysItemBean;
    private LinearLayout dialogCheckLay;

    /**
     * A Dialog that is still showing when its host goes away leaks its window, so dismiss it
     * before the fragment is torn down.
     */
    private Dialog onlineDialog;
    private EditText etContent;
    private LinearLayout dialogBtLayout;
    private String oldOrderNumber;//上一个订单号
    public LastOrderBean mLastOrderBean;
    public PrescribeOnlineBasicBean mBasicDatas;
    /**
     * This fragment serves as the View of OnlineFragmentContract, and this field holds the
     * matching Presenter.
     */
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    private BusinessCardBean businessCardBean;
    private String memberId;
    private String phoneNum;
    private String sendPhone;
    private String doctorId;
    private String age;
    private String ageM;

    private String gender;
    private String patientId;
    private String type;
    private String channelCode;
    private String lingling;
    private boolean isFromShouYeKaiFang;
    private boolean isNeedShowInputPatientInfoView;
    public boolean isFromSomeoneHistorySchemeActivity = false;
    @BindView(R.id.tv_tag_kaifang) TextView tv_tag_kaifang;
    @BindView(R.id.ll_bottom_bt) LinearLayout ll_bottom_bt;

    @BindView(R.id.tv_dj_info) TextView tv_dj_info;

    @BindView(R.id.rl_top_guanggao) RelativeLayout rl_top_guanggao;
    @BindView(R.id.iv_close_guanggao) ImageView iv_close_guanggao;
    @BindView(R.id.iv_guanggao) RoundedImageView iv_guanggao;
    public boolean isChangeDrugAndEdit = false;
    @BindView(R.id.rl_container) LinearLayout rl_container;
    @BindView(R.id.look_patient_case) TextView look_patient_case;
    @BindView(R.id.cstnt_layout) LinearLayout cstnt_layout;
    @BindView(R.id.cb_daijian) CheckBox cb_daijian;

    private ConvertRatePopupWindow convertRatePopupWindow;

    @BindView(R.id.finish_si_lu_ig) ImageView finish_si_lu_ig;
    @BindView(R.id.bingcheng_price_lay) RelativeLayout bingcheng_price_lay;
    @BindView(R.id.bingcheng_price_tv) TextView bingcheng_price_tv;

    private SearchWatcher searchWatcher;

    @BindView(R.id.demo_et) EditText mZhengxingEt;
    @BindView(R.id.demo_lv) RecyclerView mZhengxingLv;
    private DemoAdapter zxAdapter;
    /**
     * Created at declaration so it starts empty. Being public, its contents can be changed from
     * outside this class.
     */
    public List<DiagnosBean> mZhengxingSelectedList = new ArrayList<>();
    private LinearLayoutManager SchemeListLayoutManager;
    private String receipeOrderNoPtys;
    private String receipeOrderNo;
    /**
     * Holds the binding returned by ButterKnife. Calling unbind() on it sets the bound views back
     * to null, so no bound view may be touched after that.
     */
    Unbinder unbinder;
    String etText = "";
    private boolean wifiType = false;
    private boolean isShowPatientInfo = false;
    private String noteStr = "";
    private String wzPrice = "";
    private boolean flag = false;
    /**
     * Created at declaration so it starts as an empty list rather than null.
     */
    private List<DrugBean> historyRateDrug = new ArrayList<>();
    public boolean isCountCoursePrice = false;
    private boolean isClickJumpChatPage = false;
    private boolean isClickJumpDangAnPage = false;
    private boolean isClickCourse = false;
}
