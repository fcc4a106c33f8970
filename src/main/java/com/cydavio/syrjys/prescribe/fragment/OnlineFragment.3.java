package com.cydavio.syrjys.prescribe.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.adapter.CustomDrugAdapter;
import com.cydavio.syrjys.prescribe.adapter.CustomDrugMingXiAdapter;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.SchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.QueryServicePackageBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.widgets.SelectAllEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {

    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv;
    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;//商品价格
    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv;//总价
    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv;//商品总价
    @BindView(R.id.finish_si_lu_ig)
    ImageView finish_si_lu_ig;
    SchemeFeeAdapterNew mSchemeFeeAdapter;
    NewDrugSchemAdapter mSchemeCardAdapter;

    private String memberId;
    public List<CustomDrug> customDrugList;//自定义药出方数据

    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();// 预览
    public OnlineSaveBean saveBeans = new OnlineSaveBean();//保存跳转
    @BindView(R.id.fragment_online_prescribe_chest_btn)
    RelativeLayout mChestBtn;
    @BindView(R.id.fragment_online_prescribe_chest_btn_new)
    RelativeLayout mChestNewBtn;

    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt;//问诊费

    /**
     * tlPrice is the scheme fee sum, and goodsPrice comes from the goods adapter. price is a
     * running sum kept next to the displayed total.
     */
    private double tlPrice, price, goodsPrice;//调理方价格

    private String fromWhere;
    private PtysItemBean ptysItemBean;
    private boolean isPtysActivity;
    private boolean isNeedShowInputPatientInfoView;//是否需要输入患者信息view
    @BindView(R.id.fragment_online_prescribe_goods_lv)
    FillListView mGoodsLV;
    public PreViewTonningSolutionsBean solutionsBean;
    private PreViewTonningSolutionsUpdateNullBean nullBean;//AI开方数据
    private String patientId;

    private boolean isShowPatientInfo = false;

    private String fromType;
    private String phoneNum;
    private String sendPhone;
    private String wzPrice = "";//问诊费
    private String orderNO = "";
    private String name = "";
    private String lingling, gender, age, ageM, type, receipeOrderNo, receipeOrderNoPtys;
    private boolean isFromShouYeKaiFang;
    private boolean isOneMoreTime;//是否是二次购买进入
    private QueryYztAppSetBean queryYztAppSetBean;
    private QueryServicePackageBean queryServicePackageBean;//服务包
    /**
     * This is a one-shot request that setAllMoney consumes and clears.
     */
    public boolean isCountCoursePrice = false;//是否需要计算病程跟进费


    /**
     * position must be a valid index into the preview list, or remove throws.
     */
    public void deleteYulan(int position) {
        yulanBeans.getTiaoLiFList().remove(position);
        // The removal happens first, and only then is the scheme sum read and the total rebuilt.
        tlPrice = getmSchemeFeeAdapter().getSumPrice(); //设置调理和总价
        setAllMoney();
        // Here the inquiry fee parse is not guarded, so text that is not an integer throws out of
        // this method.
        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim())));
        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
        // Adds ".00" only when the formatted text lacks it. Any text already containing ".00" is
        // left as it is.
        if (!lingling.contains(".00")) {
            lingling = lingling + ".00";
        }
        fragmentOnlinePrescribeBctlfTv.setText(lingling);
        // An empty wzPrice means no inquiry fee is added. Otherwise it must parse as a double.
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


    private boolean isClickJumpChatPage = false;//保存是否点击跳转聊天室
    private boolean isClickJumpDangAnPage = false;//保存是否点击跳转档案室

    //计算总价
    private void setAllMoney() {
        try {
            double allMoney = 0;
            double fee = 0;
            if (mSchemeFeeAdapter != null) {
                allMoney = mSchemeFeeAdapter.getAllMoney();
                fee = mSchemeFeeAdapter.getDrugSumPrice();
            }
            if (isCountCoursePrice) {//计算病程跟进费
                // The flag is cleared before it is used, so the course fee is worked out only once
                // per request. Later calls reuse the stored coursePrice until a caller sets
                // isCountCoursePrice again.
                isCountCoursePrice = false;
                if (queryYztAppSetBean != null && ((queryYztAppSetBean.getIsShowCourseManage() != null) && (TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")))) {//开启状态
                    if (queryServicePackageBean != null && yulanBeans.getIsOpenCourse().equals("1")) {//打开了病程跟进
                        if (fee > 0) {
                            String sanBeiStr;
                            // When pfType is "2", the prescription's own settle ratio is used.
                            // Otherwise the package default scale is used. Both are percentages
                            // and are divided by 100.
                            if (solutionsBean != null && solutionsBean.getPfType() != null && TextUtils.equals(solutionsBean.getPfType(), "2")) {
                                sanBeiStr = BigDecimalUtils.chu(solutionsBean.getPfPlatformSettleRatio(), "100");
                            } else {
                                sanBeiStr = BigDecimalUtils.chu(queryServicePackageBean.getDefaultCourseScale(), "100");
                            }
                            // The course base is fee times a percentage, rounded up to 2 decimals.
                            // For example, fee 123.45 with scale "30" gives 0.3 and then 37.035,
                            // which rounds up to 37.04.
                            double finalTotalPrice = new BigDecimal(BigDecimalUtils.cheng(fee + "", sanBeiStr)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            if (finalTotalPrice != 0) {
                                List<QueryServicePackageBean.PriceListBean> priceList = queryServicePackageBean.getPriceList();
                                String Zengliang = "";
                                for (int i = 0, len = priceList.size(); i < len; i++) {
                                    QueryServicePackageBean.PriceListBean bb = priceList.get(i);
                                    // Both range ends are inclusive, and the first matching price
                                    // range wins, so the order of priceList matters where ranges
                                    // touch.
                                    if (Double.parseDouble(bb.getMin()) <= finalTotalPrice && finalTotalPrice <= Double.parseDouble(bb.getMax())) {
                                        Zengliang = bb.getIncrement();
                                        break;
                                    }
                                }
                                // The base is rounded up to a whole number of increments, and the
                                // course price is that count times the increment. For example,
                                // 37.04 with increment "10" gives 3.704, then 4, then 40.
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

            // The inquiry fee must be whole-number text once "¥ " is stripped, and blank counts as
            // 0. Decimal or other text makes parseInt throw, the catch below takes it, and the
            // total label is left unchanged.
            int inquiryFee = Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim());
            //问诊费
            double customDrugSumPrice = getCustomDrugSumPrice();
            // The total shown is scheme money, custom drugs, inquiry fee and course fee. It is
            // rebuilt here rather than taken from the price field.
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(allMoney + customDrugSumPrice + inquiryFee + yulanBeans.getCoursePrice()));
            // The course price is shown as whole units followed by ".00". setScale(0) without a
            // rounding mode throws when the value has a nonzero fraction, and the catch below
            // takes that too.
            bingcheng_price_tv.setText("¥ " + new BigDecimal(yulanBeans.getCoursePrice()).setScale(0) + ".00");//设置病程跟进费
        } catch (Throwable e) {
            postCatchedException(e);
        }
    }

    @BindView(R.id.online_goods_rl)
    RelativeLayout goodsRl;
    @BindView(R.id.bingcheng_tv)
    TextView bingcheng_tv;
    @BindView(R.id.bingcheng_price_tv)
    TextView bingcheng_price_tv;

    private CustomDrugAdapter customDrugAdapter;//自定义药物出方
    private CustomDrugMingXiAdapter customDrugMingXiAdapter;


    private double getCustomDrugSumPrice() {
        if (customDrugMingXiAdapter == null) {
            return 0;
        } else {
            return customDrugMingXiAdapter.getSumPrice();
        }
    }

    /**
     * Needs solutionsBean to be set, since both branches use it. When the setting is absent or the
     * count is 0 or less, the custom drugs are cleared from both the field and the bean.
     */
    private void isHaveCustomDrugAddData() {
        // 判断是否显示自定义药物出方列表
        if (queryYztAppSetBean == null || queryYztAppSetBean.getCustomDrugNum() <= 0) {//不显示

            customDrugList = null;
            solutionsBean.setCustomDrug(null);
        } else {//显示
            customDrugList = createCustomDrugList(solutionsBean.getCustomDrug());//自定义药列表数据
            // If the adapters do not exist yet, the list is built but the views are not refreshed.
            if (customDrugMingXiAdapter == null || customDrugAdapter == null) {
                return;
            }
            refreshCustomDrugListAndMingXiList();
        }
    }


    /**
     * Builds one CustomDrug per entry, and null input gives an empty list. Only the first drug
     * record fills the name, id, picture and specs, and its checknum is cast to int, so any
     * fraction is dropped.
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
     * orderNO also becomes the patient id, and the prescription order number is kept in both order
     * fields.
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
     * The visibility change is posted to the UI thread so this can be called off it. The bean
     * updates below run right away on the caller's thread, before that post runs.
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
     * Replaces the current bean with the parsed one. A null string gives a null bean.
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
        // getTotalPrice2 must return numeric text, or parseDouble throws.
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
        // The listener is attached after the totals are set, so this call's own setup does not
        // trigger a sum callback.
        goodsAdapter.setListener(this);
        mGoodsLV.setAdapter(goodsAdapter);
        yulanBeans.setGoodsList(goodsAdapter.getListData());
    }


}
