package com.cydavio.syrjys.prescribe.fragment;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.QueryDoseConfigBean;
import com.cydavio.syrjys.prescribe.adapter.AgreementNewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.view.ConvertRatePopupWindow;
import com.cydavio.syrjys.widgets.DrugUseTimeLongDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that collects an online prescription plan and checks it, field by field, before the
 * preview dialog opens.
 */
public class AgreementOnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {

    private ConvertRatePopupWindow convertRatePopupWindow;
    @BindView(R.id.demo_et1)
    EditText demoEt1;
    @BindView(R.id.demo_et)
    EditText mZhengxingEt;
    @BindView(R.id.scenario_name_et)
    EditText scenario_name_et;
    @BindView(R.id.effect_et)
    EditText effect_et;
    @BindView(R.id.online_yulan_btn)
    TextView onlineYulanBtn;
    @BindView(R.id.rl_container)
    LinearLayout rl_container;
    private LinearLayoutManager SchemeListLayoutManager;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    private String orderNO = "";
    private boolean flag = false;
    private String type;

    AgreementNewDrugSchemAdapter mSchemeCardAdapter;

    private QueryDoseConfigBean queryDoseConfigBean;

    /**
     * Checks run in a fixed order and stop at the first failure, which gets a toast and, where
     * possible, focus on the offending input. The button is re-enabled on every early return;
     * after the convert-rate popup or the preview dialog it is left as each path sets it.
     */
    private void onClickfinishAndSendToPatient() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            return;
        }
        // The checks below read yulanBeans, except for the name and effect fields, so setYuLan
        // runs before any of them.
        setYuLan();
        // Disabled so repeated taps cannot start a second submission while this one is being
        // checked.
        onlineYulanBtn.setEnabled(false);
        if (TextUtils.isEmpty(scenario_name_et.getText().toString())) {
            laoYuanDsNew(scenario_name_et);
            ToastUitl.showCenter("请输入方案名称");
            onlineYulanBtn.setEnabled(true);
            return;
        }
        // Only one of the two is required; the check fails only when both are null or empty.
        if ((yulanBeans.getZhengXing() == null || yulanBeans.getZhengXing().length() <= 0) && (yulanBeans.getBianBing() == null || yulanBeans.getBianBing().length() <= 0)) {
            if (TextUtils.isEmpty(yulanBeans.getBianBing())) {
                laoYuanDs(demoEt1);
            } else if (TextUtils.isEmpty(yulanBeans.getZhengXing())) {
                laoYuanDs(mZhengxingEt);
            }
            ToastUitl.showCenter("请输入辨证或辨病");
            onlineYulanBtn.setEnabled(true);
            return;
        }
        // An empty result from filtersAdd means the text passes; any other result is shown to the
        // user as the reason for rejecting it.
        if (TextUtils.isEmpty(Utils.filtersAdd(yulanBeans.getZhengXing() + yulanBeans.getBianBing()))) {
        } else {
            onlineYulanBtn.setEnabled(true);
            ToastUitl.showShort(Utils.filtersAdd(yulanBeans.getZhengXing() + yulanBeans.getBianBing()));
            return;
        }
        if (TextUtils.isEmpty(effect_et.getText().toString())) {
            laoYuanDs(effect_et);
            ToastUitl.showCenter("请输入功效");
            onlineYulanBtn.setEnabled(true);
            return;
        }
        // flag is false when there is no order number or when type is "5", and true otherwise.
        if (TextUtils.equals("", orderNO)) {
            flag = false;
        } else if ("5".equals(type)) {
            flag = false;
        } else {
            flag = true;
        }
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
        } else {
            onlineYulanBtn.setEnabled(true);
            ToastUitl.showCenter("请添加调理方");
            return;
        }
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
            for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                PreViewTonningSolutionsBean.ConditioningRecordBean conditioningRecordBean = yulanBeans.getTiaoLiFList().get(i);
                // Records with agentType 3 cannot go on without a pack value.
                if (TextUtils.isEmpty(conditioningRecordBean.getPack()) && conditioningRecordBean.getAgentType() == 3) {
                    ToastUitl.showCenter("膏方需选择包装及辅料");
                    onlineYulanBtn.setEnabled(true);
                    return;
                }
            }
            for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                // dose and useCount must be non-zero for every type. agentType 3 also needs
                // useDay, and agentType 10 or 11 also needs oneTimeDose.
                if (yulanBeans.getTiaoLiFList().get(i).getDose() == 0 || yulanBeans.getTiaoLiFList().get(i).getUseCount() == 0
                    || (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 3 && TextUtils.isEmpty(yulanBeans.getTiaoLiFList().get(i).getUseDay()))
                    || (yulanBeans.getTiaoLiFList().get(i).getOneTimeDose() == 0
                    && (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 11
                    || yulanBeans.getTiaoLiFList().get(i).getAgentType() == 10))) {
                    int id;
                    // Picks the input to focus in the same order as the test above. dose is never
                    // chosen for types 10 and 11, so a record of those types whose only gap is a
                    // zero dose gets id -1 and does not block.
                    if (yulanBeans.getTiaoLiFList().get(i).getDose() == 0 && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 11
                        && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 10) {
                        id = R.id.view_prescribe_scheme_card_count_et;
                    } else if (yulanBeans.getTiaoLiFList().get(i).getUseCount() == 0) {
                        id = R.id.view_prescribe_scheme_card_per_day_et;
                    } else if (TextUtils.isEmpty(yulanBeans.getTiaoLiFList().get(i).getUseDay())
                        && yulanBeans.getTiaoLiFList().get(i).getAgentType() == 3) {
                        id = R.id.sae_gong_tian;
                    } else if (yulanBeans.getTiaoLiFList().get(i).getOneTimeDose() == 0
                        && (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 11 || yulanBeans.getTiaoLiFList().get(i).getAgentType() == 10)) {
                        id = R.id.edit_keshu;
                    } else {
                        id = -1;
                    }
                    if (id != -1) {
                        ToastUitl.showCenter("服药说明不能为空");
                        onlineYulanBtn.setEnabled(true);
                        SchemeListLayoutManager.scrollToPosition(i);
                        EditText emptyInput = (EditText) SchemeListLayoutManager.findViewByPosition(i).findViewById(id);
                        laoYuanDsNew(emptyInput);
                        return;
                    }
                }
                // agentType 为 1 时，定位到第一个未填写的输入框
                if (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 1 && !yulanBeans.getTiaoLiFList().get(i).isAllInput()) {
                    ToastUitl.showCenter("服药说明不能为空");
                    onlineYulanBtn.setEnabled(true);
                    SchemeListLayoutManager.scrollToPosition(i);

                    LinearLayout layoutElementIndex = (LinearLayout) SchemeListLayoutManager.findViewByPosition(i).findViewById(R.id.layout_add_view_tag);
                    for (int j = 0; j < layoutElementIndex.getChildCount(); j++) {
                        if (layoutElementIndex.getChildAt(j) instanceof EditText && TextUtils.isEmpty(((EditText) layoutElementIndex.getChildAt(j)).getText().toString())) {
                            laoYuanDsNew((EditText) layoutElementIndex.getChildAt(j));
                            return;
                        }
                    }
                }
                // Only a warning that still has text after filtersAdd stops the submission; the
                // first such record wins.
                if (!TextUtils.isEmpty(yulanBeans.getTiaoLiFList().get(i).getWaring())
                    && !TextUtils.isEmpty(Utils.filtersAdd(yulanBeans.getTiaoLiFList().get(i).getWaring()))) {
                    // 存在警告信息时提示并中止
                    onlineYulanBtn.setEnabled(true);
                    ToastUitl.showShort(Utils.filtersAdd(yulanBeans.getTiaoLiFList().get(i).getWaring()));
                    return;
                }
            }
        }
        // 用药天数超过配置的天数时提示调整
        if (queryDoseConfigBean != null && queryDoseConfigBean.getDay() != null && queryDoseConfigBean.getState().equals("1") && !TextUtils.isEmpty(queryDoseConfigBean.getDay()) && Integer.parseInt(queryDoseConfigBean.getDay()) > 0) {
            // Types 1, 2 and 8 compare dose with the configured day count, type 3 compares useDay,
            // and types 10 and 11 compare estimateTime. Other types are not checked. Example: day
            // "30" with a type 1 dose of 35 opens the dialog.
            for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                if (yulanBeans.getTiaoLiFList().get(i).getAgentType() != 1 && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 2
                    && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 8) {
                    if (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 3) {
                        // useDay cannot be empty here because the loop above returns for any type
                        // 3 record without it.
                        if (Integer.parseInt(yulanBeans.getTiaoLiFList().get(i).getUseDay()) > Integer.parseInt(queryDoseConfigBean.getDay())) {
                            // The card is updated before the dialog is shown, so "去调整" brings the
                            // user back to that card's input.
                            mSchemeCardAdapter.updateEdit(i, yulanBeans.getTiaoLiFList().get(i).getAgentType());
                            onlineYulanBtn.setEnabled(true);
                            new DrugUseTimeLongDialog.Builder()
                                .setAgentType(yulanBeans.getTiaoLiFList().get(i).getAgentType())
                                .setLeftButtonIsGone(true)
                                .setDay(Integer.parseInt(queryDoseConfigBean.getDay()))
                                .title("温馨提示")
                                .rightBtnText("去调整")
                                .setRightTextColor(R.color._0a0d0f)
                                .build().show(getChildFragmentManager());
                            return;
                        }
                    } else if (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 10 || yulanBeans.getTiaoLiFList().get(i).getAgentType() == 11) {
                        if (yulanBeans.getTiaoLiFList().get(i).getEstimateTime() > Integer.parseInt(queryDoseConfigBean.getDay())) {
                            mSchemeCardAdapter.updateEdit(i, yulanBeans.getTiaoLiFList().get(i).getAgentType());
                            onlineYulanBtn.setEnabled(true);
                            new DrugUseTimeLongDialog.Builder()
                                .setAgentType(yulanBeans.getTiaoLiFList().get(i).getAgentType())
                                .setLeftButtonIsGone(true)
                                .setDay(Integer.parseInt(queryDoseConfigBean.getDay()))
                                .title("温馨提示")
                                .rightBtnText("去调整")
                                .setRightTextColor(R.color._0a0d0f)
                                .build().show(getChildFragmentManager());
                            return;
                        }
                    }
                } else {
                    if (yulanBeans.getTiaoLiFList().get(i).getDose() > Integer.parseInt(queryDoseConfigBean.getDay())) {
                        mSchemeCardAdapter.updateEdit(i, yulanBeans.getTiaoLiFList().get(i).getAgentType());
                        onlineYulanBtn.setEnabled(true);
                        new DrugUseTimeLongDialog.Builder()
                            .setAgentType(yulanBeans.getTiaoLiFList().get(i).getAgentType())
                            .setLeftButtonIsGone(true)
                            .setDay(Integer.parseInt(queryDoseConfigBean.getDay()))
                            .title("温馨提示")
                            .rightBtnText("去调整")
                            .setRightTextColor(R.color._0a0d0f)
                            .build().show(getChildFragmentManager());
                        return;
                    }
                }
            }
        }
        // The stored list replaces the in-memory one each time the button is pressed.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "historyRateDrug"))) {
            historyRateDrug = GsonUtils.parseDataArray(SPUtils.getSharedStringData(MyApplication.getContext(), "historyRateDrug"), DrugBean[].class);
        }
        // Drugs that were already acknowledged, matched by id, lose their new-rate mark so the
        // prompt is not repeated for them.
        if (historyRateDrug != null && historyRateDrug.size() > 0) {
            for (PreViewTonningSolutionsBean.ConditioningRecordBean conditioningRecord : yulanBeans.getTiaoLiFList()) {
                for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drugRecord : conditioningRecord.getDrugRecord()) {
                    if (drugRecord.getIsNewConvertRate() == 1.0) {
                        for (DrugBean drugBean : historyRateDrug) {
                            if (drugRecord.getId().equals(drugBean.getId())) {
                                drugRecord.setIsNewConvertRate(0.0);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Any drug still marked with a new convert rate holds back the preview until the popup is
        // acknowledged.
        List<DrugBean> drugBeanList = new ArrayList<>();
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
            for (PreViewTonningSolutionsBean.ConditioningRecordBean conditioningRecord : yulanBeans.getTiaoLiFList()) {
                for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drugRecord : conditioningRecord.getDrugRecord()) {
                    if (drugRecord.getIsNewConvertRate() == 1.0) {
                        DrugBean drugBean = new DrugBean();
                        drugBean.setId(drugRecord.getId());
                        drugBean.setIsNewConvertRate(drugRecord.getIsNewConvertRate());
                        drugBean.setNewConvertRate(drugRecord.getNewConvertRate());
                        drugBean.setOldConvertRate(drugRecord.getOldConvertRate());
                        drugBean.setName(drugRecord.getDrugName());
                        drugBean.setType(conditioningRecord.getAgentType());
                        drugBeanList.add(drugBean);
                    }
                }
            }
        }
        if (drugBeanList.size() > 0) {
            createConvertRateDialog(drugBeanList);
            onlineYulanBtn.setEnabled(true);
            return;
        }
        showPreviewDialog();
    }

    /**
     * Drugs whose new convert rate the user has already acknowledged, saved as JSON under
     * "historyRateDrug".
     */
    private List<DrugBean> historyRateDrug = new ArrayList<>();

    /**
     * 新方案转化率提示框
     */
    private void createConvertRateDialog(List<DrugBean> drugBeanList) {
        // Only one popup at a time; the field is reset to null when the popup is dismissed.
        if (convertRatePopupWindow != null) {
            return;
        }
        int height = 0;
        // Adds a 30dp offset for this one device model only.
        if (SystemUtil.getSystemModel().equalsIgnoreCase("VTR-AL00")) {
            height = Utils.dp2px(getContext(), 30.0F);
        }
        try {
            convertRatePopupWindow = new ConvertRatePopupWindow(getActivity(), rl_container, height, drugBeanList, new ConvertRatePopupWindow.DrugTypeWindowListener() {
                @Override
                public void onDrugTypeWindowDismiss() {
                    convertRatePopupWindow = null;
                }

                @Override
                public void onDrugTypeWindowCreate() {

                }

                @Override
                public void onClickIKnow() {
                    // Saves the acknowledged drugs, then clears the new-rate mark on every drug in
                    // every record, not just the listed ones, before opening the preview.
                    historyRateDrug.addAll(drugBeanList);
                    SPUtils.setSharedStringData(MyApplication.getContext(), "historyRateDrug", GsonUtils.toJson(historyRateDrug));
                    for (PreViewTonningSolutionsBean.ConditioningRecordBean conditioningRecord : yulanBeans.getTiaoLiFList()) {
                        for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drugRecord : conditioningRecord.getDrugRecord()) {
                            drugRecord.setIsNewConvertRate(0.0);
                        }
                    }
                    showPreviewDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
