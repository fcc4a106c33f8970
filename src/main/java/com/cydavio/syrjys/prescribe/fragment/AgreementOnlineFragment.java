package com.cydavio.syrjys.prescribe.fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.im.bean.QueryDoseConfigBean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.adapter.AgreementNewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.AgreementSchemeFeeAdapterNew;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows and edits an online prescription scheme. handler restores the whole saved scheme, and
 * handler1 restores only the disease name.
 */
public class AgreementOnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
    public PrescribeOnlineBasicBean mBasicDatas;
    public PreViewTonningSolutionsBean solutionsBean;
    public boolean isFromSomeoneHistorySchemeActivity = false;
    public List<DiagnosBean> mZhengxingSelectedList = new ArrayList<>();
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    @BindView(R.id.fragment_online_prescribe_chest_btn)
    RelativeLayout mChestBtn;
    @BindView(R.id.fragment_online_prescribe_chest_btn_new)
    RelativeLayout mChestNewBtn;
    @BindView(R.id.fragment_online_prescribe_goods_lv)
    FillListView mGoodsLV;
    AgreementNewDrugSchemAdapter mSchemeCardAdapter;
    AgreementSchemeFeeAdapterNew mSchemeFeeAdapter;
    @BindView(R.id.fragment_online_prescribe_scheme_fee_lv)
    RecyclerView mSchemeFeeLV;
    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;
    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv;
    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt;
    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;
    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv;
    Unbinder unbinder;
    String etText = "";
    @BindView(R.id.demo_et)
    EditText mZhengxingEt;
    @BindView(R.id.demo_lv)
    RecyclerView mZhengxingLv;
    @BindView(R.id.rl_top_guanggao)
    RelativeLayout rl_top_guanggao;
    @BindView(R.id.iv_close_guanggao)
    ImageView iv_close_guanggao;
    @BindView(R.id.iv_guanggao)
    RoundedImageView iv_guanggao;
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;
    @BindView(R.id.nsw_view)
    NestedScrollView nsw_view;
    @BindView(R.id.ll_bottom_bt)
    LinearLayout ll_bottom_bt;
    // 回显方案数据, otherDia 格式为 "辨病||证候"
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that creates the fragment. The message carries no data,
        // so tempListScheme and solutionsBean must be set before it is sent.
        @Override
        public void handleMessage(Message msg) {
            mSchemeCardAdapter.setNewData(tempListScheme);
            adjustUIForNewAddFangAn();
            mSchemeFeeAdapter.setData(tempListScheme);
            // The card and fee adapters receive the same tempListScheme. tlPrice is read from the
            // fee adapter only after it has the new list.
            tlPrice = mSchemeFeeAdapter.getSumPrice();

            // Only a parsable, non-zero course price counts as already set. Otherwise
            // isCountCoursePrice is raised. Double.parseDouble throws NumberFormatException on
            // non-numeric text.
            if (solutionsBean.getCoursePrice() != null && !TextUtils.isEmpty(solutionsBean.getCoursePrice()) && Double.parseDouble(solutionsBean.getCoursePrice()) != 0) {
                bingcheng_tv.setText("已设置");
                bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
            } else {
                isCountCoursePrice = true;
            }
            scenario_name_et.setText(solutionsBean.getScenarioName());
            effect_et.setText(solutionsBean.getEffect());
            String bingzheng = solutionsBean.getOtherDia();
            // Padding an empty side with "null" keeps two parts after splitting, because split
            // drops trailing empty strings. For example, "||气虚" becomes "null||气虚" → ["null",
            // "气虚"], and "感冒||" becomes "感冒||null" → ["感冒", "null"].
            if (bingzheng.startsWith("||")) {
                bingzheng = "null" + bingzheng;
            }
            if (bingzheng.endsWith("||")) {
                bingzheng = bingzheng + "null";
            }
            String[] newVal = new String[]{};
            if (bingzheng.contains("||")) {
                // String.split takes a regular expression, and "|" is a regex operator. So "||" is
                // swapped for a plain token before splitting, because splitting on "||" directly
                // would match the empty string between every character.
                bingzheng = bingzheng.replace("||", "imnebcl");
                newVal = bingzheng.split("imnebcl");
            }

            // 证名为空时 证候为空
            if (newVal.length < 2 || (newVal.length == 2 && "null".equals(newVal[1]))) {
                mZhengxingEt.setText("");
                mZhengxingEt.setHint("请填写证候名");
            } else {
                // Normalises separators to commas for the preview. Commas become spaces and the
                // ends are trimmed, then spaces, the Chinese comma, 、, / and 。 all become commas.
                // For example, "气虚、血瘀 痰湿" → "气虚,血瘀,痰湿".
                String zhengcay = newVal[1].trim().replaceAll(",", " ") + " ";
                zhengcay = zhengcay.trim().replaceAll(" ", ",").replaceAll("，", ",")
                        .replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                yulanBeans.setZhengXing(zhengcay);

                // The watcher is detached while the text is set from code, so restoring saved data
                // does not start a search. It is attached again afterwards.
                mZhengxingEt.removeTextChangedListener(searchWatcher);
                if (newVal[1].contains("null")){
                    newVal[1] = newVal[1].replace("null","");
                }
                if (newVal[1].contains("(null)")){
                    newVal[1] = newVal[1].replace("(null)","");
                }
                mZhengxingEt.setText(newVal[1] + " ");
                mZhengxingEt.setHint("请填写证候名");
                mZhengxingEt.addTextChangedListener(searchWatcher);
            }
            // The decoction checkbox is checked only when the flag is "1", ignoring case.
            cb_daijian.setChecked(solutionsBean.getIsDecoctionChecked().equalsIgnoreCase("1") ? true : false);
            // 医师备注
            if (saveBeans != null) {
                saveBeans.setRemarks("" + solutionsBean.getRemarks());
            }

            noteEt.setText("" + solutionsBean.getRemarks());
            yulanBeans.setRemarks("" + solutionsBean.getRemarks());
            DecimalFormat fnum = new DecimalFormat("#0");

            setAllMoney();

            // A consultation fee of zero or less clears the input and shows "¥ 0.00". The preview
            // then gets an empty fee.
            if (solutionsBean != null && solutionsBean.getWzPrice() <= 0) {
                inquiryFeeEt.setText("");
                fragmentOnlinePrescribeBctlfTv.setText("¥ " + fnum.format(0));
                lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                if (!lingling.contains(".00")) {
                    lingling = lingling + ".00";
                }
                fragmentOnlinePrescribeBctlfTv.setText(lingling);
                yulanBeans.setWzPrice("");
            } else {
                // DecimalFormat "#0" drops the fraction (rounding half-even), and ".00" is
                // appended afterwards. For example, 25.6 → "¥ 26" → "¥ 26.00". The preview keeps
                // the unformatted value "25.6".
                inquiryFeeEt.setText("" + fnum.format(solutionsBean.getWzPrice()));
                fragmentOnlinePrescribeBctlfTv.setText("¥ " + fnum.format(solutionsBean.getWzPrice()));
                lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                if (!lingling.contains(".00")) {
                    lingling = lingling + ".00";
                }
                fragmentOnlinePrescribeBctlfTv.setText(lingling);
                yulanBeans.setWzPrice("" + solutionsBean.getWzPrice());
            }

            // Each restriction name gets a leading "·", so A and B → "·A·B". With no restrictions,
            // the text view is left untouched.
            if (solutionsBean != null && solutionsBean.getAstricts() != null && solutionsBean.getAstricts().size() > 0) {
                StringBuilder buffer = new StringBuilder();
                for (PreViewTonningSolutionsBean.AstrictsBean astrictsBean : solutionsBean.getAstricts()) {
                    buffer.append("·" + astrictsBean.getAstrictName());
                }
                buy_restrict_context.setText(buffer.toString());
            }
            // The progress indicator closes only after every field has been filled.
            ProgressUtils.close();

        }
    };

    // 回显辨病
    private Handler handler1 = new Handler() {
        // Same message rule as handler. Only solutionsBean.getOtherDia() is read, and only the
        // disease field is filled.
        @Override
        public void handleMessage(Message msg) {
            String bingzheng = solutionsBean.getOtherDia();
            if (bingzheng.startsWith("||")) {
                bingzheng = "null" + bingzheng;
            }
            if (bingzheng.endsWith("||")) {
                bingzheng = bingzheng + "null";
            }
            String[] newVal = new String[]{};
            if (bingzheng.contains("||")) {
                bingzheng = bingzheng.replace("||", "imnebcl");
                newVal = bingzheng.split("imnebcl");
            } else {
                demoEt1.setText(bingzheng);
            }

            // A first part of "null" means the disease side was empty, so the field is left blank
            // with only the hint.
            if (newVal.length != 0 && !"null".equals(newVal[0])) {
                String bianbing = newVal[0].trim().replaceAll(",", " ") + " ";
                bianbing = bianbing.trim().replaceAll(" ", ",").replaceAll("，", ",")
                        .replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                yulanBeans.setBianBing(bianbing);

                // Same detach, set, reattach order as the syndrome field, so the restored name
                // does not start a search.
                demoEt1.removeTextChangedListener(searchWatcher1);
                if (newVal[0].contains("null")){
                    newVal[0] = newVal[0].replace("null","");
                }
                if (newVal[0].contains("(null)")){
                    newVal[0] = newVal[0].replace("(null)","");
                }
                demoEt1.setText(newVal[0] + " ");
                demoEt1.setHint("请填写诊断病名");
                demoEt1.addTextChangedListener(searchWatcher1);
            } else {
                demoEt1.setText("");
                demoEt1.setHint("请填写诊断病名");
            }
        }
    };

    private String patientId;
    private String memberId;
    private String type;
    private DosePrice mDosePrice;
    @BindView(R.id.ll_mingxi_container)
    LinearLayout ll_mingxi_container;
    @BindView(R.id.cb_daijian)
    CheckBox cb_daijian;
    @BindView(R.id.beizhu)
    TextView beizhu;
    @BindView(R.id.bianbin_line_view)
    View bianbin_line_view;
    @BindView(R.id.effect_et_view_line)
    View effect_et_view_line;
    @BindView(R.id.aroow_right_add_goods_tlf_img_new)
    TextView aroowRightAddGoodsTlfImgNew;
    @BindView(R.id.demo_lv1)
    RecyclerView demoLv1;
    @BindView(R.id.demo_et1)
    EditText demoEt1;

    @BindView(R.id.bctlf)
    TextView bctlf;
    @BindView(R.id.tv_zhankai)
    TextView tv_zhankai;
    @BindView(R.id.tv_fanganshuoming)
    TextView tv_fanganshuoming;
    @BindView(R.id.bingcheng_tv)
    TextView bingcheng_tv;
    @BindView(R.id.ll_history_scheme)
    TextView ll_history_scheme;
    @BindView(R.id.go_buy_restrict_tv)
    TextView go_buy_restrict_tv;
    @BindView(R.id.bingcheng_lay)
    RelativeLayout bingcheng_lay;

    @BindView(R.id.buy_restrict_context)
    TextView buy_restrict_context;
    @BindView(R.id.online_yulan_btn)
    TextView onlineYulanBtn;
    @BindView(R.id.effect_et)
    EditText effect_et;
    @BindView(R.id.scenario_name_et)
    EditText scenario_name_et;
    @BindView(R.id.tv_dj_info)
    TextView tv_dj_info;
    @BindView(R.id.rl_bu_jiao_tiao_li_fei)
    RelativeLayout rl_bu_jiao_tiao_li_fei;
    @BindView(R.id.mingxi_line_tag)
    View mingxi_line_tag;
    @BindView(R.id.tv_wuliu_shuoming)
    TextView tv_wuliu_shuoming;
    @BindView(R.id.rb_bujiao_tiaoli_fei)
    RelativeLayout rb_bujiao_tiaoli_fei;
    @BindView(R.id.bingcheng_price_lay)
    RelativeLayout bingcheng_price_lay;
    @BindView(R.id.bingcheng_price_tv)
    TextView bingcheng_price_tv;
    @BindView(R.id.tv_tag_kaifang)
    TextView tv_tag_kaifang;
    @BindView(R.id.rl_container)
    LinearLayout rl_container;
    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;

    private String noteStr = "";
    private String wzPrice = "";
    private String orderNO = "";
    private boolean flag = false;

    private PtysItemBean ptysItemBean;
    private boolean isPtysActivity;
    private String receipeOrderNoPtys;
    private String receipeOrderNo;

    @BindView(R.id.tv_zongji)
    TextView tvZongji;

    private ConvertRatePopupWindow convertRatePopupWindow;

    /**
     * Shared by the scheme card adapter and the fee adapter when a scheme is restored.
     */
    private List<SchemeCardBean> tempListScheme;
    private boolean isFromShouYeKaiFang;

    private List<DrugBean> historyRateDrug = new ArrayList<>();

    /**
     * Set to true on restore when the saved scheme has no non-zero course price.
     */
    public boolean isCountCoursePrice = false;
    private boolean isClickCourse = false;
    private QueryYztAppSetBean queryYztAppSetBean;
    private String PT_YP_STRING = ""; // 普通药品
    private String YZ_YP_STRING = ""; // 优质药品
    private QueryDoseConfigBean queryDoseConfigBean; // 配置信息
    private LinearLayoutManager SchemeListLayoutManager;
    private InputMethodManager imm;
    private Intent _intent;
    private String fromType;
    private boolean wifiType = false;
    private boolean isNeedShowInputPatientInfoView;
    private boolean isShowPatientInfo = false;

    private String firstCreateWay;
    private DrugHelpBean mDrugHelpBean;
    private PreViewTonningSolutionsUpdateNullBean nullBean;
    private String lingling;
    private boolean isOneMoreTime;
    private String agreementId;
    private String doctorId;
    private String fromWhere;
    private String oldOrderNumber;
    private String phoneNum;
    private String sendPhone;
    private double price;
    private double goodsPrice;
    private double tlPrice;
    private EditText etContent;

    private SearchWatcher searchWatcher;
    private SearchWatcher1 searchWatcher1;

    @BindView(R.id.online_goods_rl)
    RelativeLayout goodsRl;

    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv;

    private DemoAdapter zxAdapter;
    private DemoAdapter1 zxAdapter1;
    private QueryServicePackageBean queryServicePackageBean;

    private int YP_TYPE = 0;

    private double firstDrugPrice = 0.0;

    private DosePrice dosePrice;

    private String dialogType = "-1";

    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
}
