package com.cydavio.syrjys.prescribe.fragment;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.QueryDoseConfigBean;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.widgets.DrugUseTimeLongDialog;
import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {

    @BindView(R.id.demo_et1)
    EditText demoEt1;
    @BindView(R.id.online_yulan_btn)
    TextView onlineYulanBtn;
    @BindView(R.id.demo_et)
    EditText mZhengxingEt;

    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    NewDrugSchemAdapter mSchemeCardAdapter;

    private LinearLayoutManager SchemeListLayoutManager;
    public List<CustomDrug> customDrugList;
    private QueryDoseConfigBean queryDoseConfigBean;

    private String type;
    private String orderNO = "";
    private String name = "";
    private String age;
    private String gender;
    private boolean flag = false;
    private boolean isNeedShowInputPatientInfoView;
    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;

    @BindView(R.id.et_huanzhe_month_age)
    EditText et_huanzhe_month_age;
    private List<DrugBean> historyRateDrug = new ArrayList<>();

    /**
     * Runs the checks in a fixed order and stops at the first failure. Each failure shows a
     * message, re-enables the button and usually focuses the offending field. If everything
     * passes, it shows either the conversion-rate dialog or the preview.
     */
    private void onClickfinishAndSendToPatient() {

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            return;
        }
        setYuLan();

        if (onlineYulanBtn instanceof TextView) {
            // Disabled to block repeat taps while validating. Every early return below turns it
            // back on.
            onlineYulanBtn.setEnabled(false);
        }
        if (isNeedShowInputPatientInfoView && TextUtils.isEmpty(et_huanzhe_name.getText().toString().trim())) {
            ToastUitl.showCenter("请输入患者姓名");
            onlineYulanBtn.setEnabled(true);
            laoYuanDsNew(et_huanzhe_name);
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
            laoYuanDsNew(et_huanzhe_age);
            return;
        }
        // A year of 0 is accepted only with a month. For example, year "0" with no month is
        // rejected, and year "0" with month "6" passes. The year field is expected to hold digits
        // only.
        if (isNeedShowInputPatientInfoView && (!TextUtils.isEmpty(et_huanzhe_age.getText().toString().trim()) && Integer.parseInt(et_huanzhe_age.getText().toString().trim()) == 0 && TextUtils.isEmpty(et_huanzhe_month_age.getText().toString().trim()))) {
            ToastUitl.showCenter("请输入正确年龄");
            onlineYulanBtn.setEnabled(true);
            laoYuanDsNew(et_huanzhe_month_age);
            return;
        }
        // Months above 12 are rejected. The age check above has already ensured at least one of
        // year or month is present.
        if (isNeedShowInputPatientInfoView && (!TextUtils.isEmpty(et_huanzhe_month_age.getText().toString().trim()) && Integer.parseInt(et_huanzhe_month_age.getText().toString().trim()) > 12)) {
            ToastUitl.showCenter("请正确输入月份");
            onlineYulanBtn.setEnabled(true);
            laoYuanDsNew(et_huanzhe_month_age);
            return;
        }
        // && binds tighter than ||, so this passes when either the syndrome or the disease text is
        // non-empty. Any message that filtersAdd returns for the combined text blocks the
        // submission.
        if (yulanBeans.getZhengXing() != null && yulanBeans.getZhengXing().length() > 0 || yulanBeans.getBianBing() != null && yulanBeans.getBianBing().length() > 0) {
            if (!TextUtils.isEmpty(Utils.filtersAdd(yulanBeans.getZhengXing() + yulanBeans.getBianBing()))) {
                onlineYulanBtn.setEnabled(true);
                ToastUitl.showShort(Utils.filtersAdd(yulanBeans.getZhengXing() + yulanBeans.getBianBing()));
                return;
            }
        } else {
            // This branch is reached only when both are empty, so focus goes to the first field.
            if (TextUtils.isEmpty(yulanBeans.getBianBing())) {
                laoYuanDs(demoEt1);
            } else if (TextUtils.isEmpty(yulanBeans.getZhengXing())) {
                laoYuanDs(mZhengxingEt);
            }
            ToastUitl.showCenter("请输入辨证或辨病");
            onlineYulanBtn.setEnabled(true);
            return;
        }

        // TextUtils.equals("", null) is false, so a null gender or age counts as filled and makes
        // flag true unless type is "5".
        if (TextUtils.equals("", orderNO) && TextUtils.equals("", name) && TextUtils.equals("", gender) && TextUtils.equals("", age)) {
            flag = false;
        } else {
            if ("5".equals(type)) {
                flag = false;
            } else {
                flag = true;
            }
        }

        // At least one source of prescriptions is required: the conditioning list or the custom
        // drug list.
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
                // Type 3 cards must have a package chosen before any dosage check runs.
                if (TextUtils.isEmpty(record.getPack()) && record.getAgentType() == 3) {
                    ToastUitl.showCenter("膏方需选择包装及辅料");
                    onlineYulanBtn.setEnabled(true);
                    return;
                }
            }
            for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                // A card is incomplete when its dose is zero, its use count is zero (except type
                // 1), a type 3 card has no use day, or a type 10 or 11 card has no per-dose
                // amount.
                if (yulanBeans.getTiaoLiFList().get(i).getDose() == 0
                        || (yulanBeans.getTiaoLiFList().get(i).getUseCount() == 0 && yulanBeans.getTiaoLiFList().get(i).getAgentType() != 1)
                        || ((yulanBeans.getTiaoLiFList().get(i).getAgentType() == 3) && TextUtils.isEmpty(yulanBeans.getTiaoLiFList().get(i).getUseDay()))
                        || (yulanBeans.getTiaoLiFList().get(i).getOneTimeDose() == 0 && (yulanBeans.getTiaoLiFList().get(i).getAgentType() == 11 || yulanBeans.getTiaoLiFList().get(i).getAgentType() == 10))) {
                    int i1;
                    // Picks the field to focus in a fixed order: count, per-day, total days, then
                    // per-dose. A type 10 or 11 card whose only gap is a zero dose leaves i1 at
                    // -1, so it passes this check without a message.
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
                        laoYuanDsNew(SchemeListLayoutManager.findViewByPosition(i).findViewById(i1));
                        return;
                    }
                }

                // Type 1 cards report completeness through isAllInput. Focus goes to the first
                // empty EditText in the tag layout. If none is empty, validation carries on with
                // the button already re-enabled.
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
                                    laoYuanDsNew((EditText) layout_add_view_tag.getChildAt(i2));
                                    return;
                                }
                            }
                        }
                    }
                }
                // A card warning blocks submission only if filtersAdd still leaves text after
                // filtering.
                if (!TextUtils.isEmpty(yulanBeans.getTiaoLiFList().get(i).getWaring()) && !TextUtils.isEmpty(Utils.filtersAdd(yulanBeans.getTiaoLiFList().get(i).getWaring()))) {
                    onlineYulanBtn.setEnabled(true);
                    ToastUitl.showShort(Utils.filtersAdd(yulanBeans.getTiaoLiFList().get(i).getWaring()));
                    return;
                }
            }

        }

        //温馨提示-能开具的最长天数限制
        if (yulanBeans.getTiaoLiFList() != null && queryDoseConfigBean != null && queryDoseConfigBean.getDay() != null && queryDoseConfigBean.getState().equals("1") && !TextUtils.isEmpty(queryDoseConfigBean.getDay()) && Integer.parseInt(queryDoseConfigBean.getDay()) > 0) {
            // The day limit applies only when the config state is "1" and its day is above zero.
            // Types 1, 2 and 8 compare dose, type 3 compares use day, and types 10 and 11 compare
            // estimated time. For example, a limit of "30" and a type 2 dose of 45 opens the
            // dialog for that card. Only the first card over the limit is reported.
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
                    // Only agent type 3 needs a non-empty use day. The check above already
                    // returned for any such card with an empty one, so the parse here only sees
                    // text that is present.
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

        // The history list is reloaded from shared preferences on every tap. If the stored string
        // is empty, the list from the previous tap is kept.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "historyRateDrug"))) {
            historyRateDrug = GsonUtils.parseDataArray(SPUtils.getSharedStringData(MyApplication.getContext(), "historyRateDrug"), DrugBean[].class);
        }
        //历史转换剂量提示
        if (historyRateDrug != null && historyRateDrug.size() > 0 && yulanBeans.getTiaoLiFList() != null) {
            // Drugs already in the saved history lose their new-rate mark. The conversion notice
            // then appears only for drugs not seen before.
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
        // Gathers the drugs still marked as newly converted after the history pass, tagged with
        // their card's agent type.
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
            // The conversion dialog takes the place of the preview on this tap. The button is
            // re-enabled here, but it stays disabled on the preview path.
            createConvertRateDialog(drugBeans);
            onlineYulanBtn.setEnabled(true);
        } else {
            showPreviewDialog();
        }
    }

}
