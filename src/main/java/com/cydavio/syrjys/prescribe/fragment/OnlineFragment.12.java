package com.cydavio.syrjys.prescribe.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.adapter.CustomDrugAdapter;
import com.cydavio.syrjys.prescribe.adapter.CustomDrugMingXiAdapter;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.SchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.QueryServicePackageBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.presenter.OnlineFragmentPresenter;
import com.cydavio.syrjys.utils.NumberFormatUtil;
import com.tencent.bugly.crashreport.CrashReport;
import java.util.List;

/**
 * Fragment for writing an online prescription. The presenter fills it through the
 * OnlineFragmentContract.View callbacks, and it keeps the preview (yulanBeans) and save
 * (saveBeans) state in step with the server settings.
 */
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
    @BindView(R.id.bingcheng_lay)
    RelativeLayout bingcheng_lay;
    @BindView(R.id.tv_tag_kaifang)
    TextView tv_tag_kaifang;
    @BindView(R.id.cb_daijian)
    CheckBox cb_daijian;
    /**
     * 开方addvie
     */
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;
    @BindView(R.id.fragment_online_prescribe_scheme_fee_lv)
    RecyclerView mSchemeFeeLV;
    @BindView(R.id.bingcheng_price_lay)
    RelativeLayout bingcheng_price_lay;
    @BindView(R.id.ll_mingxi_container)
    LinearLayout ll_mingxi_container;
    @BindView(R.id.tv_zhankai)
    TextView tv_zhankai;
    @BindView(R.id.mingxi_line_tag)
    View mingxi_line_tag;
    @BindView(R.id.tv_dj_info)
    TextView tv_dj_info;
    @BindView(R.id.ll_ding_zhi_yao)
    LinearLayout ll_ding_zhi_yao;
    @BindView(R.id.tv_wuliu_shuoming)
    TextView tv_wuliu_shuoming;
    private QueryServicePackageBean queryServicePackageBean;
    NewDrugSchemAdapter mSchemeCardAdapter;
    SchemeFeeAdapterNew mSchemeFeeAdapter;
    public List<CustomDrug> customDrugList;
    private String patientId;
    public PrescribeOnlineBasicBean mBasicDatas;
    private DosePrice mDosePrice;
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    /**
     * 预览数据bean对象
     */
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    /**
     * 是否为WiFi
     */
    private boolean wifiType = false;
    private String type;
    private boolean isPtysActivity;
    /**
     * 订单编号
     */
    private String orderNO = "";
    private String name = "";
    private String age;
    private String ageM;
    private String receipeOrderNo;
    private String gender;
    private String channelCode;
    private PreViewTonningSolutionsUpdateNullBean nullBean;
    private CustomDrugAdapter customDrugAdapter;
    private CustomDrugMingXiAdapter customDrugMingXiAdapter;
    private QueryYztAppSetBean queryYztAppSetBean;
    private DosePrice dosePrice;
    private String PT_YP_STRING = "";
    private String YZ_YP_STRING = "";
    private int YP_TYPE = 0;

    @Override
    public void initData() {
        // The presenter is built with the "id" stored in SPUtils.
        mOnlineFragmentPresenter = new OnlineFragmentPresenter(this, SPUtils.getSharedStringData(MyApplication.getContext(), "id"), mContext, getActivity());
        doShowTopGuangGao();
        mOnlineFragmentPresenter.queryServicePackageList();
        mOnlineFragmentPresenter.getFuLiaoBaoZhuang();
        mOnlineFragmentPresenter.queryDefaultRemarks();
        // Patient file and doctor-count queries run only when a patient id is set.
        if (!TextUtils.isEmpty(patientId)){
            mOnlineFragmentPresenter.queryPatientFileInfo();
            mOnlineFragmentPresenter.queryPatientDoctorCount();
        }
    }

    public PreViewTonningSolutionsBean solutionsBean;

    @Override
    public void queryServicePackageListData(QueryServicePackageBean queryServicePackageBean) {
        this.queryServicePackageBean = queryServicePackageBean;
    }

    @Override
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    @Override
    public void setQueryYztAppSetBean(QueryYztAppSetBean queryYztAppSetBean) {
        this.queryYztAppSetBean = queryYztAppSetBean;

        // nullBean selects the path that rebuilds customDrugList from solutionsBean. The lists are
        // refreshed only when both custom-drug adapters exist.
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

            // The course layouts show only when the flag is "1". Otherwise the preview is marked
            // with the course closed ("0").
            if (queryYztAppSetBean.getIsShowCourseManage() != null && TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")) {
                bingcheng_lay.setVisibility(View.VISIBLE);
                bingcheng_price_lay.setVisibility(View.VISIBLE);
            } else {
                bingcheng_lay.setVisibility(View.GONE);
                bingcheng_price_lay.setVisibility(View.GONE);
                yulanBeans.setIsOpenCourse("0");
            }
            // This runs after the visibility block above, so hideCourse "1" also hides
            // bingcheng_lay. bingcheng_price_lay keeps the state set above.
            if (queryYztAppSetBean.getHideCourse() != null && TextUtils.equals(queryYztAppSetBean.getHideCourse(), "1")) {
                ll_mingxi_container.setVisibility(View.GONE);
                tv_zhankai.setVisibility(View.GONE);
                mingxi_line_tag.setVisibility(View.GONE);
                bingcheng_lay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void queryGetGFDosePriceView(DosePrice dosePrice) {
        this.dosePrice = dosePrice;

        if (dosePrice != null) {
            mDosePrice = dosePrice;
            // A default is stored for each value the server omits, so later reads of these keys
            // always find a value.
            SPUtils.setSharedStringData(mContext, "jgBasicPrice", dosePrice.getPrice() != null ? dosePrice.getPrice() : "600");//饮片价格控制
            SPUtils.setSharedStringData(mContext, "jgBasicDose", dosePrice.getBasicDose() != null ? dosePrice.getBasicDose() : "30");//控制价格剂量
            SPUtils.setSharedStringData(mContext, "millingNum", dosePrice.getMillingNum() != null ? dosePrice.getMillingNum() : "600");
            SPUtils.setSharedStringData(mContext, "millingPrice", dosePrice.getMillingPrice() != null ? dosePrice.getMillingPrice() : "30");
            SPUtils.setSharedStringData(mContext, "excellentMillingNum", dosePrice.getExcellentMillingNum() != null ? dosePrice.getExcellentMillingNum() : "600");
            SPUtils.setSharedStringData(mContext, "excellentMillingPrice", dosePrice.getExcellentMillingPrice() != null ? dosePrice.getExcellentMillingPrice() : "30");

            // Each hint string is set only when its state is "1". Otherwise the previously built
            // text is kept.
            if (dosePrice.getExcellentDecoctionState() != null && TextUtils.equals(dosePrice.getExcellentDecoctionState(), "1")) {
                YZ_YP_STRING = "优质饮片" + dosePrice.getExcellentDecoctionStartNum() + "付起煎";
            }
            if (dosePrice.getDecoctionStateNew() != null && TextUtils.equals(dosePrice.getDecoctionStateNew(), "1")) {
                PT_YP_STRING = "普通饮片" + dosePrice.getDecoctionStartNumNew() + "付起煎";
            }
        }

    }

    public void postCatchedException(Throwable e) {
        // The user id is set just for this report, then cleared so later reports are not tagged.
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
        // With a channel code, an empty cache leaves mBasicDatas and the adapters untouched.
        // successQueryBasicDrugDataView calls this method again after caching.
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
        // The card adapter is built even without its RecyclerView, but the title and decoction
        // hints are adjusted only when the list exists.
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

        // Type "6" loads the history prescription by receipeOrderNo. Type "5" loads the plan by
        // orderNO.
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

    @Override
    public void successQueryBasicDrugDataView(PrescribeOnlineBasicBean mBasicDatas) {
        String yztId = mBasicDatas.getYztId();
        // yztId is only overwritten with a non-empty value that differs from the stored one.
        if (!TextUtils.isEmpty(yztId) && !yztId.equals(SPUtils.getSharedStringData(getContext(), "yztId"))) {
            SPUtils.setSharedStringData(getContext(), "yztId", yztId);
        }
        SPUtils.setSharedStringData(getContext(), "procedureState", mBasicDatas.getProcedureState());

        // isEmpty is read before this response is cached. If the channel cache was empty,
        // startQueryBasicDrugDataView returned early, so it is run again once the cache is filled.
        boolean isEmpty = false;
        if (channelCode != null && !TextUtils.isEmpty(channelCode)) {
            LogUtils.e("channelCode = " + channelCode);
            LogUtils.e("SPUtils.getSharedStringData(mContext, channelCode + \"drugList\") = " + SPUtils.getSharedStringData(mContext, channelCode + "drugList"));
            if (TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, channelCode + "drugList"))) {
                isEmpty = true;
            }
        }
        Gson gson = new Gson();
        // Code 1 carries fresh data, which is cached with its timestamp. Any other code falls back
        // to the JSON already cached for the same key.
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
        // Types "6" and "4" and the PTYS screen start from an empty save bean. Other entries
        // restore saved data through getSaveData.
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
        // The title shows the next plan number. For example, with 2 cards it shows the formatted
        // 3.
        if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0) {
            tv_tag_kaifang.setText("方案" + NumberFormatUtil.formatInteger(mSchemeCardAdapter.getData().size() + 1));
        } else {
            tv_tag_kaifang.setText("方案");
        }
        // 1：优质饮片不达量，2：普通饮片不达量，3：两者都不达量
        int youzhiCount = 0;
        YP_TYPE = 0;
        // Each start number must be an integer string, or Integer.parseInt throws. For example, an
        // excellent card at dose 5 with start 7 and a normal card at dose 10 with start 7 give
        // YP_TYPE 3 and youzhiCount 1.
        if (dosePrice != null && mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0) {
            for (SchemeCardBean cardBean : mSchemeCardAdapter.getData()) {
                // youzhiCount can only be 3 after both kinds were seen, so YP_TYPE is already 3
                // and the remaining cards cannot change either counter.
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

        // The decoction checkbox shows whenever an enabled kind is present, even when every dose
        // meets its start number (youzhiCount 0).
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
     * Maps youzhiCount to the hint text. Any value outside 1 to 3 leaves the current text
     * unchanged.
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

        // The cast requires ll_ding_zhi_yao to sit inside a LinearLayout. Only the top margin
        // changes: 10dp when custom drugs exist, and -5dp otherwise, which pulls the block up.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_ding_zhi_yao.getLayoutParams();

        if (customDrugList != null && customDrugList.size() > 0) {
            layoutParams.setMargins(layoutParams.leftMargin, Utils.dp2px(getContext(), 10.0F), layoutParams.rightMargin, layoutParams.bottomMargin);
        } else {
            layoutParams.setMargins(layoutParams.leftMargin, Utils.dp2px(getContext(), -5.0F), layoutParams.rightMargin, layoutParams.bottomMargin);
        }
        ll_ding_zhi_yao.setLayoutParams(layoutParams);
    }
}
