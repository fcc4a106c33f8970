package com.cydavio.syrjys.prescribe.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Activity;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.adapter.AgreementNewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.bean.CheckDrugInventoryBean;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:在线接方的界面
 */
public class AgreementOnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
    @BindView(R.id.online_yulan_btn)
    TextView onlineYulanBtn;

    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;


    private String type;

    private String memberId;


    private PreViewTonningSolutionsUpdateNullBean nullBean;

    private double price;

    //是否需要获取患者信息界面
    private boolean isNeedShowInputPatientInfoView;

    private String fromType;

    private String fromWhere;

    public PreViewTonningSolutionsBean solutionsBean;

    AgreementNewDrugSchemAdapter mSchemeCardAdapter;

    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;


    // 处方单id
    private String receipeOrderNoPtys;


    private String oldOrderNumber;
    private String receipeOrderNo;
    private String patientId;
    private String phoneNum;


    private PtysItemBean ptysItemBean;

    /**
     * Created at construction, so getPreYuLanBean never returns null.
     */
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();

    @Override
    public PreViewOnLineBean getPreYuLanBean() {
        return yulanBeans;
    }

    private boolean isShowPatientInfo = false;

    private String orderNO = "";

    private String dialogType = "-1";

    private void showPreviewDialog() {
        try {
            mOnlineFragmentPresenter.checkDrugInventory();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the inventory check result. Only when nothing is reported missing does it go on to
     * create the order; otherwise it marks the missing items and lets the user edit.
     */
    @Override
    public void checkDrugInventoryView(String message, String path, String keyword, String pageNum,
                                       List<SchemeCardBean> schemeCardList, List<CustomDrug> customDrugsList,
                                       String webUrl, String personIntelligence,
                                       CheckDrugInventoryBean checkDrugInventoryBean) {
        // The result can arrive after the fragment is detached, and the views below would then be
        // unusable.
        if (getActivity() == null)
            return;
        if (nullBean != null) {
            // With nullBean set, an isLack of "0" stops here with a toast and the preview button
            // enabled again. The item marking below does not run.
            if (checkDrugInventoryBean.getIsLack() != null && checkDrugInventoryBean.getIsLack().equals("0")) {
                ToastUitl.showLong("药味暂无库存，请替换");
                onlineYulanBtn.setEnabled(true);
                return;
            }
        }

        // 库存判断
        if ((checkDrugInventoryBean.getConditioningRecord() != null && checkDrugInventoryBean.getConditioningRecord().size() > 0) ||
                (checkDrugInventoryBean.getDrugList() != null && checkDrugInventoryBean.getDrugList().size() > 0)) {
            try {
                String agentName = "";
                List<SchemeCardBean> schemeCardBeanList = getSchemeCardList();
                if(schemeCardBeanList == null || schemeCardBeanList.size()<=0){
                    return;
                }
                if (checkDrugInventoryBean.getConditioningRecord() != null && checkDrugInventoryBean.getConditioningRecord().size() > 0) {
                    for (CheckDrugInventoryBean.ConditioningRecordBean agentNameBean : checkDrugInventoryBean.getConditioningRecord()) {
                        // A name already present in the joined text is not added again. For
                        // example, records A, B, A build "A,B,", so the toast reads "药房暂无A,B,请替换".
                        if (!agentName.contains(agentNameBean.getAgentName())) {
                            // 小料名称可能重复
                            agentName = agentName + agentNameBean.getAgentName() + ",";
                        }
                        for (SchemeCardBean schemeCardBean : schemeCardBeanList) {
                            // Every scheme card whose type matches a missing agent type gets state
                            // 1 so the adapter can show it as needing replacement.
                            if (agentNameBean.getAgentType() == schemeCardBean.getType()) {
                                schemeCardBean.setAgentTypeState(1);
                            }
                        }
                    }
                    ToastUitl.showLong("药房暂无" + agentName + "请替换");
                }

                if (checkDrugInventoryBean.getDrugList() != null && checkDrugInventoryBean.getDrugList().size() > 0) {
                    for (CheckDrugInventoryBean.DrugListBean calculateDrugs : checkDrugInventoryBean.getDrugList()) {
                        for (SchemeCardBean calculateSchemeData : schemeCardBeanList) {
                            if (calculateSchemeData.getDrugList() == null) continue;
                            for (DrugBean calculateSolutionsQrXmFm : calculateSchemeData.getDrugList()) {
                                // Ids are matched ignoring case. The same drug is marked in every
                                // card that contains it.
                                if (calculateDrugs.getId().equalsIgnoreCase(calculateSolutionsQrXmFm.getId())) {
                                    calculateSolutionsQrXmFm.setDrugTypeState(1);
                                }
                            }
                        }
                    }
                    // The generic drug toast only appears when no agent toast was shown, so the
                    // user sees one message.
                    if (TextUtils.isEmpty(agentName)) {
                        ToastUitl.showLong("药味暂无库存，请替换");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if marking threw, so the user can retry after replacing items.
            onlineYulanBtn.setEnabled(true);
            mSchemeCardAdapter.notifyDataSetChanged();
        } else {
            // Nothing is reported missing, so the order is created.
            mOnlineFragmentPresenter.addAgreementOrder();
        }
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

    /**
     * Returns a new empty list on every call, so additions made by the caller are not kept.
     */
    @Override
    public List<CustomDrug> getCustomDrugList() {
        return new ArrayList<>();
    }


    @Override
    public BusinessCardBean getBusinessCardBean() {
        // Returns a new, unfilled card on every call.
        return new BusinessCardBean();
    }

    @BindView(R.id.cb_daijian)
    CheckBox cb_daijian;

    @Override
    public boolean getCb_daijian_IsCheck() {
        return cb_daijian.isChecked();
    }

    private boolean flag = false;

    @Override
    public boolean getFlag() {
        return this.flag;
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
    public void startHospital_Patient_Activity(String map, int flags) {
        Intent intent = new Intent(mContext, Hospital_Patient_Activity.class);
        // The "orderNo" extra is always the fixed literal, not the orderNO field.
        intent.putExtra("orderNo", "zhijiekaifang");
        intent.putExtra("price", price);
        intent.putExtra("map", map);
        // When the flag is false the extra is left out, so the receiver sees the key as absent
        // rather than false.
        if (isNeedShowInputPatientInfoView) {
            intent.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
        }
        startActivity(intent);
        onlineYulanBtn.setEnabled(true);
        // flags 1 clears the saved data stored under orderNO, or under "saveDataOnline" when
        // orderNO is empty. In that case orderNO is reset to "" afterwards, so the field is left
        // as it was.
        if (flags == 1) {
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

    @Override
    public void finishChuFang(CommStringBean message, int type) {
        getActivity().finish();
    }


}
