package com.cydavio.syrjys.prescribe.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Activity;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.adapter.CustomDrugAdapter;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.bean.CheckDrugInventoryBean;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.widgets.OnlinePreview;
import java.util.List;
import java.util.Map;

/*
 * Online prescription fragment: the preview dialog with drug inventory checks,
 * the sign-and-send state handling, and the accessors the contract uses to
 * read fragment state.
 */
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
    // 代煎选择框

    @BindView(R.id.cb_daijian)
    CheckBox cb_daijian;
    // 病患姓名 编辑框
    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    // 病患 性别
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    // 病患年纪
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;
    @BindView(R.id.et_huanzhe_month_age)
    EditText et_huanzhe_month_age;

    @BindView(R.id.bt_zuo_fei_chufang)
    TextView btZuoFeiChufang;
    @BindView(R.id.online_yulan_btn)
    TextView onlineYulanBtn;
    @BindView(R.id.demo_et1)
    EditText demoEt1;
    @BindView(R.id.demo_et)
    EditText mZhengxingEt;
    private boolean isFromShouYeKaiFang;
    private boolean isNeedShowInputPatientInfoView;
    private boolean isShowPatientInfo = false;
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    private String dialogType = "-1";

    private BusinessCardBean businessCardBean;

    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;

    public PreViewTonningSolutionsBean solutionsBean; //方案card列表
    private PreViewTonningSolutionsUpdateNullBean nullBean;

    private PtysItemBean ptysItemBean;

    private String patientId; //病患的id
    private String receipeOrderNoPtys;
    private String receipeOrderNo;
    private String memberId;  //病患的memberid
    private String phoneNum;
    private String fromWhere;
    private String oldOrderNumber;
    private String fromType;
    private String type;
    private QueryYztAppSetBean queryYztAppSetBean;
    public List<CustomDrug> customDrugList; //新建处方添加的定制药集合

    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv;//总费用
    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv;//不锈钢陶土罐费用
    private double price;
    NewDrugSchemAdapter mSchemeCardAdapter;
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;

    //定制药
    @BindView(R.id.ll_ding_zhi_yao)
    LinearLayout ll_ding_zhi_yao;   //定制药父布局
    @BindView(R.id.ll_ding_zhi_yao_list_container)
    LinearLayout ll_ding_zhi_yao_list_container;   //定制药布局
    @BindView(R.id.rlv_dingzhi_yao_list)
    RecyclerView rlv_dingzhi_yao_list;    //定制药列表
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean(); // 处方预览的bean



    /**
     * Picks the send target shown on the button. Branches are checked in order, so fromType "1" or
     * "2" wins over the ptysItemBean case with the same target. Create way 4 sends to the scheme's
     * phone and 3 to WeChat.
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

        // Only the final fallback branch produces text containing "患者", so changing that wording
        // also changes whether the "进入对话" button appears. It is also hidden when modifying a
        // prescription, when ptysItemBean is set, or when prescribing from the home page.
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
            // instanceof is false for null, so these checks only guard against unbound views; both
            // layouts follow the customDrugNum > 0 rule together.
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
        // Same rule as isShowCustomDrug, but it toggles only the parent layout and has no null
        // guard.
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
                // Age is built as years plus optional months, e.g. "30" and "5" give "30岁5月"; an
                // empty year gives "0岁" and an empty month adds nothing.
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
            // Chat text and diagnosis are joined with no separator, e.g. "咳嗽" + "风寒" gives "咳嗽风寒".
            String symptom = im_yuliao_content + patientDiagnosis;
            // Both adapter casts assume the lists were set up with these adapter types; any
            // failure here is caught below, and no inventory check is sent.
            schemeCardBeanList = ((NewDrugSchemAdapter) mSchemeCardLV.getAdapter()).getData();

            customDrugList = ((CustomDrugAdapter) rlv_dingzhi_yao_list.getAdapter()).getCustomDrugList();
            // Fees are sent without the currency sign, e.g. "¥12.50" becomes "12.50".
            total_fee = fragmentOnlinePrescribeTotalFeeTv.getText().toString().replace("¥", "");   /*费用信息*/
            bctlfTotalPrice = fragmentOnlinePrescribeBctlfTv.getText().toString().replace("¥", "");
            // When nullBean exists, its age replaces the computed one and drops any month part.
            if (nullBean != null) {

                patientAge = nullBean.getPatientAge() + "岁";


            }
            // The preview is not opened here; it opens from checkDrugInventoryView once the
            // inventory result arrives.
            mOnlineFragmentPresenter.checkDrugInventory(patientName, patientSex, patientAge, symptom,
                    schemeCardBeanList, customDrugList, total_fee, bctlfTotalPrice);
        } catch (Throwable e) {
            postCatchedException(e);
        }
    }

    @Override
    public void checkDrugInventoryView(String patientName, String patientSex, String patientAge, String symptom,
                                       List<SchemeCardBean> schemeCardBeanList, List<CustomDrug> customDrugList,
                                       String total_fee, String bctlfTotalPrice, CheckDrugInventoryBean checkDrugInventoryBean) {


        // The result can arrive after the fragment has left its activity; it is dropped then.
        if (getActivity() == null) {
            return;
        }
        // Applies only when nullBean exists: isLack "0" stops the flow before any card is marked.
        if (nullBean != null && checkDrugInventoryBean.getIsLack() != null) {
            if (checkDrugInventoryBean.getIsLack().equals("0")) {
                ToastUitl.showLong("药味暂无库存，请替换");
                onlineYulanBtn.setEnabled(true);
                return;
            }
        }

        // Any shortage marks the affected cards or drugs with state 1, re-enables the button,
        // refreshes the list and stops, so no preview or order follows.
        if ((checkDrugInventoryBean.getConditioningRecord() != null && checkDrugInventoryBean.getConditioningRecord().size() > 0) ||
                (checkDrugInventoryBean.getDrugList() != null && checkDrugInventoryBean.getDrugList().size() > 0)) {
            try {
                List<SchemeCardBean> schemeCardBeans = this.getSchemeCardList();

                if (schemeCardBeans != null && schemeCardBeans.size() > 0) {
                    String agentName = "";
                    if (checkDrugInventoryBean.getConditioningRecord() != null && checkDrugInventoryBean.getConditioningRecord().size() > 0) {
                        for (CheckDrugInventoryBean.ConditioningRecordBean conditioningRecordBean : checkDrugInventoryBean.getConditioningRecord()) {
                            // Agent names are de-duplicated by substring and joined with a
                            // trailing comma, e.g. "A,B," gives "药房暂无A,B,请替换".
                            if (!agentName.contains(conditioningRecordBean.getAgentName())) {
                                agentName = agentName + conditioningRecordBean.getAgentName() + ",";
                            }
                            for (SchemeCardBean schemeCardBean : schemeCardBeans) {
                                // Every card whose type equals the lacking agent type is marked,
                                // not only the first.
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
                                for (DrugBean tem : schemeCardBean.getDrugList()) {
                                    // Drug ids are matched ignoring case, and every matching drug
                                    // in every card is marked.
                                    if (drugBean.getId().equalsIgnoreCase(tem.getId())) {
                                        tem.setDrugTypeState(1);
                                    }
                                }

                            }
                        }
                        // The drug-level toast is shown only when no agent toast was shown, so at
                        // most one of them appears.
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
            // This runs even after a caught exception, so the button becomes usable again.
            onlineYulanBtn.setEnabled(true);
            mSchemeCardAdapter.notifyDataSetChanged();
            return;
        }


        // A stored procedureState that is non-empty and not "2" skips the preview and creates the
        // order at once. The dialog views then stay unset, so startSignChuFang does nothing.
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
                        // Cancelling the preview only re-enables the button; no order is created.
                        onlineYulanBtn.setEnabled(true);
                    }
                })
                .rightClickListener(new OnlinePreview.OnRightClickListener() {
                    @Override
                    public void onClick(LinearLayout dialogBtLayout, LinearLayout dialogCheckLay,
                                        ImageView animationIG, TextView animationTV, Dialog onlineDialog) {
                        // The dialog views are kept so startSignChuFang and signIdNull can run the
                        // verification animation inside this dialog.
                        OnlineFragment.this.dialogBtLayout = dialogBtLayout;
                        OnlineFragment.this.dialogCheckLay = dialogCheckLay;
                        OnlineFragment.this.animationIG = animationIG;
                        OnlineFragment.this.animationTV = animationTV;
                        OnlineFragment.this.onlineDialog = onlineDialog;
                        createOrderForm();
                    }
                }).build().show(getFragmentManager());


    }

    /**
     * An empty orderNO means there is no order key; startHospital_Patient_Activity uses it to pick
     * which stored draft to clear.
     */
    private String orderNO = "";
    private LinearLayout dialogBtLayout;
    private LinearLayout dialogCheckLay;
    private ImageView animationIG;
    private TextView animationTV;
    private AnimationDrawable animationIGBackground;
    private Dialog onlineDialog;
    private boolean flag = false;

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

    @Override
    public void startHospital_Patient_Activity(String map, int saveFlag) {
        Intent intent = new Intent(mContext, Hospital_Patient_Activity.class);
        intent.putExtra("orderNo", "zhijiekaifang");
        intent.putExtra("price", price);
        intent.putExtra("map", map);
        if (isNeedShowInputPatientInfoView) {
            intent.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
            intent.putExtra("patientName", et_huanzhe_name.getText().toString().trim());
            // Sex is sent as "0" for male and "1" for female here, unlike the "男"/"女" text used in
            // the preview.
            intent.putExtra("patientSex", rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1");
            intent.putExtra("patientAge", et_huanzhe_age.getText().toString().trim());
        }

        startActivity(intent);
        onlineYulanBtn.setEnabled(true);
        // saveFlag 1 clears the saved draft by writing an empty string under orderNO, or under
        // "saveDataOnline" when there is no order number.
        if (saveFlag == 1) {
            if ("".equals(orderNO)) {
                orderNO = "saveDataOnline";
            }
            SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
            // Restores orderNO to "" so the placeholder key is never taken for a real order
            // number.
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
        // The result comes back under request code 5671. businessCardBean is assigned only in
        // setOnlineYulanBtnData, so that method must have run first.
        AdwareWebActivity2.startActivityForResult(5671, getActivity(),
                Utils.editUrl(AppConstant.WebUrlClass.E_RECIPE_L_NOTE_HTML), map, patientModifyState, type, orderNO, ptysItemBean, solutionsBean, receipeOrderNoPtys, fromType, phoneNum,
                dialogType, businessCardBean.getOpenState(), yulanBeans.getTiaoLiFList());

        onlineYulanBtn.setEnabled(true);
    }


    @Override
    public void startSignChuFang() {
        // animationIG is set only when the preview's confirm button was used; on the direct
        // createOrderForm path no animation is shown.
        if (animationIG != null) {
            dialogBtLayout.setVisibility(View.GONE);
            dialogCheckLay.setVisibility(View.VISIBLE);
            animationIG.setBackgroundResource(R.drawable.zq_zdh);
            animationTV.setText("身份校验中");
            // The cast requires zq_zdh to be an animation-list drawable.
            animationIGBackground = (AnimationDrawable) animationIG.getBackground();
            animationIGBackground.start();
        }
    }

    @Override
    public void signIdNull(final Map<String, String> map, final int KFType) {

        animationIG.setBackgroundResource(R.drawable.ch_zdh);
        animationTV.setText("身份校验失败");
        ((AnimationDrawable) animationIG.getBackground()).start();
        // After 1.5 s the dialog closes and the order is still submitted through addRecipeOrder;
        // the toast tells the user the prescription went out unsigned and must be signed later.
        animationTV.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUitl.showShort("签名不成功，处方已发送，请前往处方列表补签");
                onlineDialog.dismiss();
                mOnlineFragmentPresenter.addRecipeOrder(map, KFType);
            }
        }, 1500);
    }
}
