package com.cydavio.syrjys.prescribe.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.adapter.AgreementNewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.AgreementSchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.DrugHelpBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.QueryServicePackageBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.presenter.OnlineFragmentPresenter;
import com.cydavio.syrjys.prescribe.ui.EditPrescriptionPlusActivity;
import com.cydavio.syrjys.utils.NumberFormatUtil;
import com.cydavio.syrjys.widgets.BaoZhuangAndFuLiaoDialog1;
import com.cydavio.syrjys.widgets.PriceMingXiDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AgreementOnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();

    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    public PrescribeOnlineBasicBean mBasicDatas;
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;
    @BindView(R.id.fragment_online_prescribe_scheme_fee_lv)
    RecyclerView mSchemeFeeLV;
    AgreementNewDrugSchemAdapter mSchemeCardAdapter;
    AgreementSchemeFeeAdapterNew mSchemeFeeAdapter;
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    private String type;
    private DosePrice mDosePrice;
    private DrugHelpBean mDrugHelpBean;
    private PtysItemBean ptysItemBean;
    private String agreementId;
    private boolean isPtysActivity;
    private boolean wifiType = false;
    @BindView(R.id.cb_daijian)
    CheckBox cb_daijian;
    @BindView(R.id.tv_dj_info)
    TextView tv_dj_info;
    @BindView(R.id.tv_zhankai)
    TextView tv_zhankai;
    @BindView(R.id.tv_tag_kaifang)
    TextView tv_tag_kaifang;
    @BindView(R.id.tv_wuliu_shuoming)
    TextView tv_wuliu_shuoming;
    @BindView(R.id.ll_mingxi_container)
    LinearLayout ll_mingxi_container;
    @BindView(R.id.mingxi_line_tag)
    View mingxi_line_tag;
    @BindView(R.id.bingcheng_lay)
    RelativeLayout bingcheng_lay;
    @BindView(R.id.bingcheng_price_lay)
    RelativeLayout bingcheng_price_lay;
    private String patientId;

    private String orderNO = "";

    public void showYulanPopup(List<DrugBean> list, int zhuangtaiPos, int type) {
        // Both the drug data and the dose price must be loaded. Without them the host activity is
        // closed.
        if (mBasicDatas == null || dosePrice == null) {
            Toast.makeText(getActivity(), "无法访问服务器，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        // A null or empty list shows no dialog.
        if ((list != null) && (list.size() > 0)) {
            String s = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
            String tpyeName = "";
            // With no cached product list, the dialog gets an empty type name.
            if (!TextUtils.isEmpty(s)) {
                tpyeName = PrescribeOnlineBasicBean.getDrugTypeNameByType(zhuangtaiPos,
                        GsonUtils.parseDataArray(s, AllHealthProductsBean[].class));
            }
            PriceMingXiDialog priceMingXiDialog = new PriceMingXiDialog.Builder().setTypeName(tpyeName).setDafenTimes(type).setList(list).setType(zhuangtaiPos).build();
            priceMingXiDialog.show(getChildFragmentManager());
        }
    }

    @Override
    public void initData() {
        mOnlineFragmentPresenter = new OnlineFragmentPresenter(
                this, SPUtils.getSharedStringData(MyApplication.getContext(), "id"), mContext, getActivity());
        doShowTopGuangGao();
        mOnlineFragmentPresenter.queryServicePackageList(); //套餐列表
        mOnlineFragmentPresenter.getFuLiaoBaoZhuang();
        mOnlineFragmentPresenter.queryDefaultRemarks();
    }

    @Override
    public void queryServicePackageListData(QueryServicePackageBean bean) {
        queryServicePackageBean = bean;
    }

    private QueryServicePackageBean queryServicePackageBean;

    private QueryYztAppSetBean queryYztAppSetBean;

    @Override
    public void setQueryYztAppSetBean(QueryYztAppSetBean yztAppSet) {
        queryYztAppSetBean = yztAppSet;

        // Only blank fields are filled, so values already present in the preview bean win over the
        // settings.
        if (TextUtils.isEmpty(yulanBeans.getZhzx())) {
            yulanBeans.setZhzx(yztAppSet.getZhzx());
        }

        if (TextUtils.isEmpty(yulanBeans.getYyfk())) {
            yulanBeans.setYyfk(yztAppSet.getYyfk());
        }

        if (TextUtils.isEmpty(yulanBeans.getFztx())) {
            yulanBeans.setFztx(yztAppSet.getFztx());
        }
        if (yztAppSet != null) {
            queryYztAppSetBean = yztAppSet;
            tv_wuliu_shuoming.setText(queryYztAppSetBean.getPostageExplain());
            if (yztAppSet.getIsShowCourseManage() != null &&
                    TextUtils.equals(yztAppSet.getIsShowCourseManage(), "1")) {
                bingcheng_lay.setVisibility(View.VISIBLE);
                bingcheng_price_lay.setVisibility(View.VISIBLE);
            } else {
                bingcheng_lay.setVisibility(View.GONE);
                bingcheng_price_lay.setVisibility(View.GONE);
                // When course management is hidden, the preview is forced to course-off.
                yulanBeans.setIsOpenCourse("0");
            }
            // This runs after the block above, so 1 hides bingcheng_lay even when course
            // management is on. bingcheng_price_lay keeps the state set above.
            if (yztAppSet.getHideCourse() != null &&
                    TextUtils.equals(yztAppSet.getHideCourse(), "1")) {
                ll_mingxi_container.setVisibility(View.GONE);
                tv_zhankai.setVisibility(View.GONE);
                mingxi_line_tag.setVisibility(View.GONE);
                bingcheng_lay.setVisibility(View.GONE);
            }
        }
    }

    private DosePrice dosePrice;

    @Override
    public void queryGetGFDosePriceView(DosePrice bean) {
        // dosePrice is overwritten even when bean is null, so the guards elsewhere see the
        // failure. mDosePrice keeps the last non-null value.
        dosePrice = bean;
        if (bean != null) {
            mDosePrice = bean;
            //缓存药品因子
            SPUtils.setSharedStringData(mContext, "jgBasicPrice", bean.getPrice() != null ? bean.getPrice() : "600");
            SPUtils.setSharedStringData(mContext, "jgBasicDose", bean.getBasicDose() != null ? bean.getBasicDose() : "30");
            SPUtils.setSharedStringData(mContext, "millingNum", bean.getMillingNum() != null ? bean.getMillingNum() : "600");
            SPUtils.setSharedStringData(mContext, "millingPrice", bean.getMillingPrice() != null ? bean.getMillingPrice() : "30");
            SPUtils.setSharedStringData(mContext, "excellentMillingNum", bean.getExcellentMillingNum() != null ? bean.getExcellentMillingNum() : "600");
            SPUtils.setSharedStringData(mContext, "excellentMillingPrice", bean.getExcellentMillingPrice() != null ? bean.getExcellentMillingPrice() : "30");
            if (bean.getExcellentDecoctionState() != null && TextUtils.equals(bean.getExcellentDecoctionState(), "1")) {
                // The label is rebuilt only when the state is "1". Otherwise it keeps its previous
                // text, which starts empty.
                YZ_YP_STRING = "优质饮片" + bean.getExcellentDecoctionStartNum() + "付起煎";
            }
            if (bean.getDecoctionStateNew() != null && TextUtils.equals(bean.getDecoctionStateNew(), "1")) {
                PT_YP_STRING = "普通饮片" + bean.getDecoctionStartNumNew() + "付起煎";
            }
        }
    }


    @Override
    public void startQueryBasicDrugDataView() {
        //读取本地存储的药物信息，防止起应用时等待
        String drugList = SPUtils.getSharedStringData(mContext, "drugList");
        // The cached list is parsed first so the screen can be used before the network reply. It
        // is null when nothing has been cached yet.
        mBasicDatas = GsonUtils.parseData(drugList, PrescribeOnlineBasicBean.class);
        if (mBasicDatas != null) {
            mBasicDatas.initDrugLists();
        }

        // The adapter is given the singleton's scheme list itself, so changes made through the
        // adapter are seen by every holder of that list.
        mSchemeCardAdapter = new AgreementNewDrugSchemAdapter(OnlinePrescriptionDatas.getInstance().mSchemeCardList, getContext());
        mSchemeCardAdapter.setmFragment(this);
        if (mSchemeCardLV != null) {
            mSchemeCardLV.setAdapter(mSchemeCardAdapter);
            //处理好方案列表和UI的显示
            adjustUIForNewAddFangAn();
        }

        if (mSchemeFeeLV != null && OnlinePrescriptionDatas.getInstance().mSchemeCardList != null) {
            mSchemeFeeLV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mSchemeFeeAdapter = new AgreementSchemeFeeAdapterNew(this, OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }

        // Totals are computed before the fee adapter is attached.
        setAllMoney();

        if (mSchemeFeeAdapter != null) {
            mSchemeFeeLV.setAdapter(mSchemeFeeAdapter);
        }
        mOnlineFragmentPresenter.queryAgreementRecord(agreementId);
    }


    @Override
    public void successQueryBasicDrugDataView(PrescribeOnlineBasicBean bean) {

        //缓存yztId
        if (!TextUtils.isEmpty(bean.getYztId()) && !bean.getYztId().equals(SPUtils.getSharedStringData(getContext(), "yztId"))) {
            SPUtils.setSharedStringData(getContext(), "yztId", bean.getYztId());
        }
        //防中断
        SPUtils.setSharedStringData(getContext(), "procedureState", bean.getProcedureState());
        Gson gson = new Gson();
        // Code 1 means fresh data, so both the JSON and its update time are cached. Any other code
        // falls back to the last cached JSON, which may parse to null.
        if (bean.getCode() == 1) {
            mBasicDatas = bean;
            SPUtils.setSharedStringData(mContext, "drugTime", "" + mBasicDatas.getLastUpdatedAt());
            SPUtils.setSharedStringData(mContext, "drugList", gson.toJson(bean));
        } else {
            String drugList = SPUtils.getSharedStringData(mContext, "drugList");
            mBasicDatas = gson.fromJson(drugList, PrescribeOnlineBasicBean.class);
        }
        if (mBasicDatas != null) {
            mBasicDatas.initDrugLists();
        }
    }

    @Override
    public void syncInitRequestResult() {
        // 关闭加载框
        ProgressUtils.close();
        wifiType = true;
        // For type "6", type "4" or the ptys entry, the saved draft is discarded and a fresh bean
        // is used.
        if ("6".equals(type) || "4".equals(type) || isPtysActivity) {
            //清空缓存
            saveBeans = new OnlineSaveBean();
        }
        mOnlineFragmentPresenter.getSetings();

    }

    /**
     * 处理好方案列表和UI的显示
     */
    public void adjustUIForNewAddFangAn() {

        // The title numbers the next scheme, so two existing schemes give formatInteger(3).
        if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0) {
            tv_tag_kaifang.setText("方案" + NumberFormatUtil.formatInteger(mSchemeCardAdapter.getData().size() + 1));
        } else {
            tv_tag_kaifang.setText("方案");
        }
        // YP_TYPE is reset on every call and rebuilt from the current list.
        YP_TYPE = 0;

        //0 无 1 优质饮片未达起煎付数 2 普通饮片未达起煎付数 3 两者都有
        int tipType = 0;
        // Type 2 (优质) counts only when ExcellentDecoctionState is "1", and type 8 (普通) only when
        // DecoctionStateNew is "1". YP_TYPE records which kinds exist whatever their dose, while
        // tipType records which kinds fall below their start dose. For example, 优质 at dose 5 with
        // start 7 and 普通 at dose 10 with start 7 gives YP_TYPE 3 and tipType 1.
        if (dosePrice != null && mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0) {

            // The loop breaks at tipType 3 because that value needs both a type 2 and a type 8
            // scheme, which has already set YP_TYPE to 3, so later items can change neither value.
            for (SchemeCardBean item : mSchemeCardAdapter.getData()) {
                //如果已经出现了 优质和普通并存的 那就直接跳出
                if (tipType == 3) break;
                if (item.getType() == 2 && TextUtils.equals(dosePrice.getExcellentDecoctionState(), "1")) {
                    // The start dose must be a numeric string, or parseInt throws.
                    if (item.getDose() < Integer.parseInt(dosePrice.getExcellentDecoctionStartNum())) {
                        if (tipType == 2) {
                            tipType = 3;
                        } else {
                            tipType = 1;
                        }
                    }
                    //如果当前已经是有普通了,那就并存
                    if (YP_TYPE == 2) {
                        YP_TYPE = 3;
                    } else if (YP_TYPE != 3) {
                        YP_TYPE = 1;
                    }
                } else if (item.getType() == 8 && TextUtils.equals(dosePrice.getDecoctionStateNew(), "1"))//普通饮片
                {
                    if (item.getDose() < Integer.parseInt(dosePrice.getDecoctionStartNumNew())) {
                        if (tipType == 1) {
                            tipType = 3;
                        } else {
                            tipType = 2;
                        }
                    }
                    //如果当前已经是有优质了,那就并存
                    if (YP_TYPE == 1) {
                        YP_TYPE = 3;
                    } else if (YP_TYPE != 3) {
                        YP_TYPE = 2;
                    }
                }
            }
        }
        //有优质或普通饮片时才显示带煎
        if (YP_TYPE != 0) {
            cb_daijian.setVisibility(View.VISIBLE);
            tv_dj_info.setVisibility(View.VISIBLE);
            setTv_Dj_Info(tipType);
        } else {
            cb_daijian.setVisibility(View.GONE);
            tv_dj_info.setVisibility(View.GONE);
        }
    }

    private int YP_TYPE = 0;//0 不进行判断,1优质 2普通, 3都有

    /**
     * Values other than 1, 2 and 3 leave the text unchanged.
     */
    private void Change_Normal_Info_Text(int zhuangtaiPos) {
        switch (zhuangtaiPos) {
            case 1:
                tv_dj_info.setText(YZ_YP_STRING);
                break;
            case 2:
                tv_dj_info.setText(PT_YP_STRING);
                break;
            case 3:
                tv_dj_info.setText(YZ_YP_STRING + "，" + PT_YP_STRING);
                break;
        }
    }

    private String PT_YP_STRING = "";
    private String YZ_YP_STRING = "";

    public void showBaoZhuangAndFuLiao(final int position, String packing, String packingName, String excipient) {
        // While packing data is not loaded yet, this requests it and shows nothing, so the user
        // has to tap again.
        if (mDrugHelpBean == null) {
            mOnlineFragmentPresenter.getFuLiaoBaoZhuang();
            return;
        }
        String excipientName = "";
        // The excipient name is passed only when there is no ptysItemBean.
        if (ptysItemBean == null) {
            excipientName = excipient;
        }
        BaoZhuangAndFuLiaoDialog1 baoZhuangAndFuLiaoDialog1 =
                new BaoZhuangAndFuLiaoDialog1(mContext, position, mDrugHelpBean, packing, packingName, excipientName);

        baoZhuangAndFuLiaoDialog1.setBaoZhuangFuLiaoListener(new BaoZhuangAndFuLiaoDialog1.BaoZhuangFuLiaoListener() {
            @Override
            public void onBaoZhuangFuLiaoChanged(int itemPos, String packing, String packingName, String exTypeId, String exTypeName, String isPt) {
                // itemPos indexes both the adapter data and the preview list, so the two lists are
                // expected to line up.
                SchemeCardBean drugSchemeBean = mSchemeCardAdapter.getData().get(itemPos);
                drugSchemeBean.setPack(packing);
                drugSchemeBean.setPackName(packingName);
                drugSchemeBean.setExcipient(exTypeId);
                drugSchemeBean.setExcipientName(exTypeName);
                drugSchemeBean.setExcipientPresence(isPt);
                mSchemeCardAdapter.notifyItemChanged(itemPos);

                //缓存暂存没有上传的数据
                if (yulanBeans.getTiaoLiFList() != null) {
                    yulanBeans.getTiaoLiFList().get(itemPos).setPack(packing);
                    yulanBeans.getTiaoLiFList().get(itemPos).setExcipient(exTypeId);
                }
            }
        });
        baoZhuangAndFuLiaoDialog1.show();
    }

    private String df(double number) {
        // Going through the string form of the double rounds the printed decimal value: 2.345
        // becomes "2.35" and 0.5 becomes "0.50".
        BigDecimal bd = new BigDecimal(number + "");
        // 保留两位小数
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(bd.doubleValue());
    }

    //销毁后清空编辑处方集合
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replacing the shared list means the next screen starts with no schemes, and this
        // adapter's old list is no longer the singleton's.
        OnlinePrescriptionDatas.getInstance().mSchemeCardList = new ArrayList<>();
    }

    public void startEditPrescriptionActivity(SchemeCardBean drugSchemeBean, int addPosition, int addDrugType) {

        // The activity receives mDosePrice, the last non-null price, after dosePrice has been
        // checked.
        if (mBasicDatas == null || dosePrice == null) {
            ToastUitl.show("没有药品信息请重试", Toast.LENGTH_SHORT);
            return;
        } else {
            EditPrescriptionPlusActivity.startActivity(getActivity(), mBasicDatas, drugSchemeBean, addDrugType, patientId, orderNO,
                    mDosePrice,"",false,false,false);
        }
    }

    public void startToReplaceDrugType(SchemeCardBean drugSchemeBean, int position, int addDrugType) {

        if (mBasicDatas == null || dosePrice == null) {
            ToastUitl.show("没有药品信息请重试", Toast.LENGTH_SHORT);

        } else {
            EditPrescriptionPlusActivity.startActivityToReplaceDrugType(getActivity(),
                    drugSchemeBean, addDrugType, patientId, orderNO, mDosePrice,"",false,false,false);
        }
    }

    /**
     * 方案列表，适配器未创建时返回 null
     */
    public List<SchemeCardBean> getSchemeCardList() {
        // The returned list is the adapter's own list, not a copy.
        if (mSchemeCardAdapter == null) return null;
        List<SchemeCardBean> mSchemeCardList = mSchemeCardAdapter.getData();
        return mSchemeCardList;
    }

    public void upDataYz(int count, String warning) {
        // count must be a valid index into the preview list.
        if (yulanBeans.getTiaoLiFList() != null)
            yulanBeans.getTiaoLiFList().get(count).setWaring(warning);
    }

    /**
     * A non-numeric dose throws here, before the try below. Failures inside the try are swallowed,
     * which leaves the label and checkbox as they were.
     */
    public void upDataSumF(int count, String dose) {
        if (yulanBeans.getTiaoLiFList() != null)
            yulanBeans.getTiaoLiFList().get(count).setDose(Integer.parseInt(dose));

        try {//判断是否自动选中带煎
            if (yulanBeans.getTiaoLiFList() != null) {
                yulanBeans.getTiaoLiFList().get(count).setDose(Integer.parseInt(dose));
                int tipType = 0;
                // caseType stays true unless some type 2 or type 8 scheme reaches its start dose,
                // so a list with no such schemes also unchecks 带煎. A dose equal to the start dose
                // counts as reaching it: with dose 7 and start 7, caseType becomes false.
                boolean caseType = true;
                //0 无 1 优质饮片未达起煎付数 2 普通饮片未达起煎付数 3 两者都有
                //没有方案达到起煎付数时取消勾选带煎
                for (PreViewTonningSolutionsBean.ConditioningRecordBean list : yulanBeans.getTiaoLiFList()) {
                    if (list.getAgentType() == 2) {
                        if (list.getDose() < Integer.parseInt(dosePrice.getExcellentDecoctionStartNum())) {
                            // The else-if keeps an existing 3 from being lowered back to 1 or 2.
                            if (tipType == 2) {
                                tipType = 3;
                            } else if (tipType != 3) {
                                tipType = 1;
                            }
                        } else {
                            caseType = false;
                        }
                    } else if (list.getAgentType() == 8) {
                        if (list.getDose() < Integer.parseInt(dosePrice.getDecoctionStartNumNew())) {
                            if (tipType == 1) {
                                tipType = 3;
                            } else if (tipType != 3) {
                                tipType = 2;
                            }
                        } else {
                            caseType = false;
                        }
                    }
                }
                setTv_Dj_Info(tipType);
                if (caseType) {
                    cb_daijian.setChecked(false);
                }
            }
        } catch (Exception e) {

        }


    }

}
