package com.cydavio.syrjys.prescribe.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.adapter.AgreementNewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.AgreementSchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.QueryServicePackageBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.ui.UsageAndDosageActivity;
import com.cydavio.syrjys.widgets.SelectAllEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AgreementOnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
    Unbinder unbinder;
    @BindView(R.id.fragment_online_prescribe_chest_btn)
    RelativeLayout mChestBtn;
    @BindView(R.id.fragment_online_prescribe_chest_btn_new)
    RelativeLayout mChestNewBtn;
    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt;//诊金费用
    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv;//总费用
    @BindView(R.id.fragment_online_prescribe_goods_lv)
    FillListView mGoodsLV;
    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;
    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv;//本次调理费合计
    @BindView(R.id.online_goods_rl)
    RelativeLayout goodsRl;
    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv;
    @BindView(R.id.bingcheng_tv)
    TextView bingcheng_tv;
    @BindView(R.id.bingcheng_price_tv)
    TextView bingcheng_price_tv;

    private double price;
    private double goodsPrice;
    private double tlPrice;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();//储存数据
    private PreViewTonningSolutionsUpdateNullBean nullBean;
    AgreementNewDrugSchemAdapter mSchemeCardAdapter;
    private String wzPrice = "";
    private String type;
    private boolean isFromShouYeKaiFang;
    private String phoneNum;
    private String fromType;
    private String fromWhere;
    private String patientId;
    private String memberId;
    private String orderNO = "";
    private String agreementId;
    private boolean isNeedShowInputPatientInfoView;//是否需要展示填写患者信息的视图
    private boolean isPtysActivity;
    private PtysItemBean ptysItemBean;
    private String sendPhone;
    private String receipeOrderNo;
    private String receipeOrderNoPtys;
    private QueryServicePackageBean queryServicePackageBean;
    private QueryYztAppSetBean queryYztAppSetBean;
    private DosePrice mDosePrice;
    public boolean isCountCoursePrice = false;

    /**
     * This rebuilds the preview conditioning list from the scheme cards, replacing any earlier
     * list. If the adapter has no cards, the old list is left as it is.
     */
    public void setYuLan() {
        if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData() != null &&
                mSchemeCardAdapter.getData().size() > 0) {
            List<PreViewTonningSolutionsBean.ConditioningRecordBean> list = new ArrayList();
            for (int k = 0; k < mSchemeCardAdapter.getData().size(); k++) {
                PreViewTonningSolutionsBean.ConditioningRecordBean rs =
                        new PreViewTonningSolutionsBean.ConditioningRecordBean();
                //赋值
                rs.setIsHideGram(mSchemeCardAdapter.getData().get(k).getIsHideGram());
                rs.setDose(mSchemeCardAdapter.getData().get(k).getDose());
                rs.setAgentType(mSchemeCardAdapter.getData().get(k).getType());
                rs.setDrugPrice(mSchemeCardAdapter.getData().get(k).getSummary());
                rs.setJgPrice(mSchemeCardAdapter.getData().get(k).getProcessFee());
                // Only cards of type 3 get server type 3. Every other type gets 0.
                if (mSchemeCardAdapter.getData().get(k).getType() != 3) {
                    rs.setJgServerType(0);
                } else {
                    rs.setJgServerType(3);
                }

                // An estimated time is set only for types 10 and 11.
                if (mSchemeCardAdapter.getData().get(k).getType() == 10 || mSchemeCardAdapter.getData().get(k).getType() == 11) {
                    rs.setEstimateTime(mSchemeCardAdapter.getData().get(k).calculateDaFenUseDays());
                }
                rs.setUseCount(mSchemeCardAdapter.getData().get(k).getUseCount());
                rs.setOutOrIn(mSchemeCardAdapter.getData().get(k).getOutOrIn());
                rs.setWaring(mSchemeCardAdapter.getData().get(k).getWaring());
                rs.setOneTimeDose(mSchemeCardAdapter.getData().get(k).getOneTimeDose());
                rs.setUseDay(mSchemeCardAdapter.getData().get(k).getUseDay());
                rs.setPack(mSchemeCardAdapter.getData().get(k).getPack());
                rs.setExcipient(mSchemeCardAdapter.getData().get(k).getExcipient());
                rs.setCustomDosage(mSchemeCardAdapter.getData().get(k).getCustomDosage());
                rs.setCustomId(mSchemeCardAdapter.getData().get(k).getCustomId());
                rs.setIsCustom(mSchemeCardAdapter.getData().get(k).getIsCustom());
                rs.setCombination(mSchemeCardAdapter.getData().get(k).getCombination());
                rs.setDosageContent(mSchemeCardAdapter.getData().get(k).getDosageContent());
                List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> drugRecord =
                        new ArrayList();
                List<DrugBean> drugList = mSchemeCardAdapter.getData().get(k).getDrugList();
                for (int i = 0; i < drugList.size(); i++) {
                    PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean rs1 =
                            new PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean();
                    rs1.setDrugName(drugList.get(i).getName());
                    rs1.setDrugDose(drugList.get(i).getWeight());
                    rs1.setId(drugList.get(i).getId());
                    // A null changed price is taken as 0. Any other value must parse as a number.
                    rs1.setDrugPrice(Double.parseDouble(drugList.get(i).getChangePrice() != null
                            ? drugList.get(i).getChangePrice() : "0"));
                    rs1.setUtil(drugList.get(i).getUtil());
                    rs1.setMasterId(drugList.get(i).getMasterId());

                    // Every drug in a card gets that card's multiple.
                    rs1.setDrugMultiple(mSchemeCardAdapter.getData().get(k).getDafenTimes());

                    rs1.setSpecialDecoctionId(drugList.get(i).getSpecialDecoctionId());
                    rs1.setSpecialDecoctionName(drugList.get(i).getSpecialDecoctionName());
                    rs1.setHealthProType(drugList.get(i).getHealthProType());

                    rs1.setWaringType(drugList.get(i).getWaringType());
                    rs1.setIsNewConvertRate(drugList.get(i).getIsNewConvertRate());
                    rs1.setOldConvertRate(drugList.get(i).getOldConvertRate());
                    rs1.setNewConvertRate(drugList.get(i).getNewConvertRate());

                    drugRecord.add(rs1);
                }
                rs.setDrugRecord(drugRecord);
                list.add(rs);
            }
            yulanBeans.setTiaoLiFList(list);
        }
    }

    AgreementSchemeFeeAdapterNew mSchemeFeeAdapter;

    /**
     * The adapter is created once, over the shared scheme card list. Every call also recomputes
     * and redraws the total fee.
     */
    public AgreementSchemeFeeAdapterNew getmSchemeFeeAdapter() {
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new AgreementSchemeFeeAdapterNew(this, OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }
        setAllMoney();
        return mSchemeFeeAdapter;
    }

    public void deleteYulan(int position) {
        yulanBeans.getTiaoLiFList().remove(position);
        // Removing an entry changes the scheme fee sum, so the conditioning price and the total
        // are recomputed after the removal.
        tlPrice = getmSchemeFeeAdapter().getSumPrice();
        setAllMoney();
        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt((inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim()))));
        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
        // If the df text has no ".00", that suffix is appended to it.
        if (!lingling.contains(".00")) {
            lingling = lingling + ".00";
        }
        fragmentOnlinePrescribeBctlfTv.setText(lingling);
        // An empty wzPrice means no inquiry fee is added to the price.
        if (wzPrice.length() > 0) {
            price = goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + getmSchemeFeeAdapter().getSumPrice();
        } else {
            price = goodsPrice + mSchemeCardAdapter.getSum() + getmSchemeFeeAdapter().getSumPrice();
        }
    }

    /**
     * 设置总费用
     */

    private void setAllMoney() {
        //调理费用
        double allMoney = 0;
        //饮片费用
        double drugSumPrice = 0;
        if (mSchemeFeeAdapter != null) {
            allMoney = mSchemeFeeAdapter.getAllMoney();
            drugSumPrice = mSchemeFeeAdapter.getDrugSumPrice();
        }
        //病程管理是否计算
        if (isCountCoursePrice) {
            isCountCoursePrice = false;
            if (queryYztAppSetBean != null && queryYztAppSetBean.getIsShowCourseManage() != null &&
                    TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")) {
                // A course price is charged only when course management is shown, a service
                // package is loaded, the course is open and the drug total is above zero.
                // Otherwise the course price is reset to "0".
                if (queryServicePackageBean != null && yulanBeans.getIsOpenCourse().equals("1") &&
                        drugSumPrice > 0) {
                    String percent = "";
                    // A pfType of "2" uses the platform settle ratio. Any other value uses the
                    // package default course scale. Both are percentages, so they are divided by
                    // 100.
                    if (solutionsBean != null && solutionsBean.getPfType() != null &&
                            TextUtils.equals(solutionsBean.getPfType(), "2")) {
                        //使用平台结算比例
                        percent = BigDecimalUtils.chu(solutionsBean.getPfPlatformSettleRatio(), "100");
                    } else {
                        percent = BigDecimalUtils.chu(queryServicePackageBean.getDefaultCourseScale(), "100");
                    }
                    //按照设置的比例计算
                    double coursePrice = new BigDecimal(BigDecimalUtils.cheng("" + drugSumPrice, percent)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    if (coursePrice != 0) {
                        String increment = "";
                        // The first price band whose min..max range, inclusive at both ends,
                        // contains the course price sets the rounding step.
                        for (QueryServicePackageBean.PriceListBean item : queryServicePackageBean.getPriceList()) {
                            if (Double.parseDouble(item.getMin()) <= coursePrice && coursePrice <= Double.parseDouble(item.getMax())) {
                                increment = item.getIncrement();
                                break;
                            }
                        }
                        // The course price is rounded up to a whole number of steps. With a step
                        // of 5, 12.34 / 5 = 2.468, which rounds up to 3 steps, so the stored price
                        // is 15.
                        int coursePrice1 = new BigDecimal(BigDecimalUtils.chu("" + coursePrice, increment)).setScale(0, BigDecimal.ROUND_UP).intValue();
                        bingcheng_tv.setText("已设置");
                        bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
                        yulanBeans.setCoursePrice(BigDecimalUtils.cheng("" + coursePrice1, increment));
                    } else {
                        bingcheng_tv.setText("未设置");
                        bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                        yulanBeans.setCoursePrice("0");
                    }
                } else {
                    bingcheng_tv.setText("未设置");
                    bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                    yulanBeans.setCoursePrice("0");
                }
            } else {
                bingcheng_tv.setText("未设置");
                bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                yulanBeans.setCoursePrice("0");
            }
        }
        // The inquiry fee field may carry a "¥ " prefix, which is stripped first. An empty field
        // counts as 0. Any other text must be a whole number, or parseInt throws.
        int zhenjin = Integer.parseInt((inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim()));
        // The total is the scheme fee total plus the inquiry fee plus the course price.
        fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(allMoney + zhenjin + yulanBeans.getCoursePrice()));
        // setScale(0) has no rounding mode here, so it throws if the course price has a fractional
        // part.
        bingcheng_price_tv.setText("¥ " + new BigDecimal(yulanBeans.getCoursePrice()).setScale(0) + ".00");
    }

    private String lingling;

    public void setHzxx(String patientId, String type, String receipeOrderno) {
        // orderNO is given the patient id here, not the order number.
        orderNO = patientId;
        this.patientId = patientId;
        this.type = type;
        // The same order number is kept in both fields.
        receipeOrderNo = receipeOrderno;
        receipeOrderNoPtys = receipeOrderno;
    }

    public String getSymptomsIdea() {
        return yulanBeans.getSymptomsIdea();
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setAiKaiFangData(PreViewTonningSolutionsUpdateNullBean data) {
        this.nullBean = data;
    }

    private boolean isShowPatientInfo = false;

    public void setShowPatientInfo(boolean showPatientInfo) {
        isShowPatientInfo = showPatientInfo;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setIsPtysActivity(boolean isPtysActivity) {
        this.isPtysActivity = isPtysActivity;
    }

    public void setAgreementId(String toOrderid) {
        // The id is stored both in the preview bean and in this fragment.
        yulanBeans.setAgreementId(toOrderid);
        this.agreementId = toOrderid;
    }

    public void setIsNeedShowInputPatientInfoView(boolean isNeedShowInputPatientInfoView) {
        this.isNeedShowInputPatientInfoView = isNeedShowInputPatientInfoView;
    }

    public void setPtysItemBean(PtysItemBean ptysItemBean) {
        this.ptysItemBean = ptysItemBean;
    }

    public void setFromTypeAndPhoneNum(String fromType, String phoneNum) {
        this.fromType = fromType;
        this.phoneNum = phoneNum;
        this.sendPhone = phoneNum;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setFromShouYeKaiFang(boolean fromShouYeKaiFang) {
        isFromShouYeKaiFang = fromShouYeKaiFang;
    }


    private boolean isOneMoreTime;

    public void setIsOneMoreTime(boolean isOneMoreTime) {
        this.isOneMoreTime = isOneMoreTime;
    }

    public PreViewTonningSolutionsBean solutionsBean;

    public void setSolutionsBean(String solutionsBean) {
        // The JSON is parsed into the bean. The platform ratio chosen in setAllMoney depends on
        // this bean.
        this.solutionsBean = new Gson().fromJson(solutionsBean, PreViewTonningSolutionsBean.class);
    }

    public void setListToSaveBean() {
        saveBeans.setSchemeCardBeen(mSchemeCardAdapter.getData());
    }

    public void setSumPrice(double sumPrice) {
        // The given sum replaces the conditioning price. The goods price shown is the one last
        // read in setGoodsAdapter.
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

    public void setGoodsAdapter(ClubLableGoodsAdapter goodsAdapter) {
        // mSchemeFeeAdapter must already exist, because it is read directly here without the lazy
        // getter.
        tlPrice = mSchemeFeeAdapter.getSumPrice();
        // When goods are chosen, the goods row and the new chest button are shown and the old
        // chest button is hidden. When no goods are chosen, it is the other way round.
        if (goodsAdapter.getListData().size() > 0) {
            goodsRl.setVisibility(View.VISIBLE);
            mChestNewBtn.setVisibility(View.VISIBLE);
            mChestBtn.setVisibility(View.GONE);
        } else {
            goodsRl.setVisibility(View.GONE);
            mChestNewBtn.setVisibility(View.GONE);
            mChestBtn.setVisibility(View.VISIBLE);
        }
        // getTotalPrice2 must return a numeric string, or parseDouble throws.
        goodsPrice = Double.parseDouble(goodsAdapter.getTotalPrice2());
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        saveBeans.setQtPrice(goodsPrice);
        saveBeans.setHasChosenBeen(goodsAdapter.getListData());

        // Here the price also includes the scheme card sum, which setSumPrice leaves out.
        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + tlPrice + mSchemeCardAdapter.getSum();
        } else {
            price = goodsPrice + tlPrice + mSchemeCardAdapter.getSum();
        }
        setAllMoney();

        goodsAdapter.setListener(this);
        mGoodsLV.setAdapter(goodsAdapter);
        yulanBeans.setGoodsList(goodsAdapter.getListData());
    }

    public void upDataDateGongYongTian(int pos, String date) {
        // A position past the end of the preview list, or a missing list, is ignored.
        if (yulanBeans.getTiaoLiFList() == null || yulanBeans.getTiaoLiFList().size() < pos + 1) {
            return;
        }
        yulanBeans.getTiaoLiFList().get(pos).setUseDay(date);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound after the base class inflates the layout. The unbinder is kept so
        // onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void updataDJState() {
        adjustUIForNewAddFangAn();
    }

    public void onclickYizhu(int position) {
        // 45678 is the request code that identifies this result when it comes back.
        UsageAndDosageActivity.startActivityForResult(this, position, (SchemeCardBean) getSchemeCardList().get(position), 45678);
    }

    public DosePrice getDosePrice() {
        return mDosePrice;
    }
}
