package com.cydavio.syrjys.prescribe.fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.club.bean.HasChosenBean;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.adapter.CustomDrugAdapter;
import com.cydavio.syrjys.prescribe.adapter.CustomDrugMingXiAdapter;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.SchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.widgets.PriceMingXiDialog;
import com.cydavio.syrjys.widgets.SelectAllEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is the online prescribing form. It restores a stored draft, fills the form from another
 * scheme or an order, and saves the draft again in onSaveInstanceState.
 */
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {

    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt;
    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;

    @BindView(R.id.demo_et)
    EditText mZhengxingEt;
    @BindView(R.id.demo_et1)
    EditText demoEt1;

    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;

    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;

    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;

    @BindView(R.id.et_huanzhe_month_age)
    EditText et_huanzhe_month_age;
    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;

    NewDrugSchemAdapter mSchemeCardAdapter;
    SchemeFeeAdapterNew mSchemeFeeAdapter;
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    @BindView(R.id.bingcheng_tv)
    TextView bingcheng_tv;
    @BindView(R.id.finish_si_lu_ig)
    ImageView finish_si_lu_ig;

    public List<CustomDrug> customDrugList;

    public PreViewTonningSolutionsBean solutionsBean;

    //是否是方案历史方选择处方
    public boolean isFromSomeoneHistorySchemeActivity = false;
    public List<DiagnosBean> mZhengxingSelectedList = new ArrayList<DiagnosBean>();

    private boolean isNeedShowInputPatientInfoView;

    public ArrayList<HasChosenBean> arrayList = new ArrayList<>();//用药

    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();//暂存方案数据

    private boolean wifiType = false;//是否可以连接网络的标识

    public PrescribeOnlineBasicBean mBasicDatas;
    private double goodsPrice;//所有商品价格的总计
    private double price;//付款总价
    private String wzPrice = "";//问诊费

    private DosePrice dosePrice;
    private SearchWatcher searchWatcher;
    private SearchWatcher1 searchWatcher1;

    private String orderNO = "";//list界面传递过来的订单号

    private CustomDrugAdapter customDrugAdapter;
    private CustomDrugMingXiAdapter customDrugMingXiAdapter;
    public boolean isCountCoursePrice = false;

    private QueryYztAppSetBean queryYztAppSetBean;
    private PtysItemBean ptysItemBean;
    private PreViewTonningSolutionsUpdateNullBean nullBean;
    private String type;
    private String editStrOne = "";
    private String editStrTwo = "";
    private String editStrThree = "";

    private void getSaveData() {
        // An empty orderNO means no order, so the draft is stored under the fixed key
        // "saveDataOnline". orderNO is reset to "" right after the read so the rest of the
        // fragment still sees "no order".
        if ("".equals(orderNO)) {
            orderNO = "saveDataOnline";
        }
        String data;
        data = SPUtils.getSharedStringData(mContext, orderNO);

        if ("saveDataOnline".equals(orderNO)) {
            orderNO = "";
        }
        //  判断方案暂存数据是否为空
        if (!"".equals(data) && data.length() > 0) {
            //1、获取所有定制方数据的json对象
            Map<String, String> paramsMap = ParamsSignUtils.getParamsSign(null);
            //  通过OkGo框架发送网络请求到定制方服务端，获取信息
            OkGo.<BaseResponse<List<AllHealthProductsBean>>>post(AppConstant.URL.allHealthProducts)
                    .params(paramsMap)
                    .tag(this)
                    .execute(new JsonCallback<BaseResponse<List<AllHealthProductsBean>>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<List<AllHealthProductsBean>>> dataBeanResponse) {
                            List<AllHealthProductsBean> allHealthProductsBeanList = dataBeanResponse.body().data;
                            String allHealthProductsBeanListSp = GsonUtils.toJson(allHealthProductsBeanList);
                            SPUtils.setSharedStringData(mContext, "AllHealthProductsBean", allHealthProductsBeanListSp);
                        }
                    });

            Gson gson = new Gson();
            saveBeans = gson.fromJson(data, OnlineSaveBean.class);
            // If the JSON parses to null or the fragment is detached, the draft is dropped and
            // nothing is restored.
            if (saveBeans == null || getActivity() == null) {
                saveBeans = new OnlineSaveBean();
                return;
            }
            if (!TextUtils.isEmpty(saveBeans.getSymptomsIdea())) {
                MyApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // instanceof is false for null, so the view is only touched while it is
                        // still bound when the runnable runs.
                        if (finish_si_lu_ig instanceof ImageView) {
                            finish_si_lu_ig.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                MyApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finish_si_lu_ig instanceof ImageView) {
                            finish_si_lu_ig.setVisibility(View.GONE);
                        }
                    }
                });
            }
            yulanBeans.setSymptomsIdea(saveBeans.getSymptomsIdea());

            // A draft with no cards, fees, diagnoses, goods or custom drugs counts as no draft. It
            // falls back to the last order unless a ptysItemBean was supplied.
            if (saveBeans.getSchemeCardBeen().size() == 0 && saveBeans.getFprice() == 0 && saveBeans.getDiagnosBeen().size() == 0 &&
                    saveBeans.getBianbingBeen().size() == 0 && saveBeans.getFuZhenTime() == 0 && saveBeans.getQtPrice() == 0 &&
                    saveBeans.getHasChosenBeen().size() == 0 && (saveBeans.getWzPrice() == null || saveBeans.getWzPrice() == 0)
                    && (saveBeans.getCustomDrugList() == null || saveBeans.getCustomDrugList().size() <= 0)) {
                saveBeans = new OnlineSaveBean();
                if (ptysItemBean != null) {
                    return;
                }
                mOnlineFragmentPresenter.requestQueryLastOrder();
            } else {
                if (saveBeans.getCustomDrugList() != null && saveBeans.getCustomDrugList().size() > 0) {
                    customDrugList = saveBeans.getCustomDrugList();
                    refreshCustomDrugListAndMingXiList();
                }
                // The form is restored only while wifiType is true. Otherwise only the failure
                // toast is shown.
                if (wifiType) {
                    //name no age sex
                    //本医院--》有ID      外院--》id为空
                    if (TextUtils.isEmpty(saveBeans.getId())) {//外院
                        if (isNeedShowInputPatientInfoView) {//外院和本院是否需要隐藏病人信息
                            et_huanzhe_name.setText(saveBeans.getName());
                            if ("男".equals(saveBeans.getGender())) {
                                rg_sex.check(R.id.rb_nan);
                            } else if ("女".equals(saveBeans.getGender())) {
                                rg_sex.check(R.id.rb_nv);
                            }
                            et_huanzhe_age.setText(saveBeans.getAge());
                            et_huanzhe_month_age.setText(saveBeans.getPatientAgeMonth());
                        }
                    }
                    //是否隐藏科室
                    if (TextUtils.equals("true", saveBeans.getIsYinCangKeShu())) {
                        view_prescribe_yincang_check.setChecked(true);
                    } else {
                        view_prescribe_yincang_check.setChecked(false);
                    }
                    mZhengxingSelectedList.clear();
                    if (saveBeans.getDiagnosBeen() != null && saveBeans.getDiagnosBeen().size() != 0) {
                        StringBuilder zhengxingStr = new StringBuilder();
                        String newStr = zhengxingStr.toString();
                        // Names are joined by spaces, trimmed, and every separator is turned into
                        // an ASCII comma. Example: ["A", "B C"] gives "A B C " → "A B C" →
                        // "A,B,C". A space inside a name also becomes a comma.
                        for (int i = 0; i < saveBeans.getDiagnosBeen().size(); i++) {
                            newStr += saveBeans.getDiagnosBeen().get(i).getName() + " ";
                        }
                        newStr = newStr.toString().trim();
                        newStr = newStr.replaceAll(" ", ",");//半角空格
                        newStr = newStr.replaceAll("，", ",");
                        newStr = newStr.replaceAll("、", ",");
                        newStr = newStr.replaceAll("/", ",");
                        newStr = newStr.replaceAll("。", ",");
                        yulanBeans.setZhengXing(newStr);
                        // The watcher is detached while the text is set from code, so restoring
                        // the draft does not fire it. editStrOne keeps the same text, including
                        // the trailing space.
                        mZhengxingEt.removeTextChangedListener(searchWatcher);
                        mZhengxingEt.setText(newStr + " ");
                        mZhengxingEt.setHint("请填写证候名");
                        editStrOne = newStr + " ";
                        mZhengxingEt.addTextChangedListener(searchWatcher);

                    } else {
                        mZhengxingEt.setText("");
                        mZhengxingEt.setHint("请填写证候名");
                    }
                    if (saveBeans.getBianbingBeen() != null && saveBeans.getBianbingBeen().size() != 0) {
                        StringBuilder bingming = new StringBuilder();
                        String diagStr = bingming.toString();
                        for (int i = 0; i < saveBeans.getBianbingBeen().size(); i++) {
                            diagStr += saveBeans.getBianbingBeen().get(i).getName() + " ";
                        }
                        diagStr = diagStr.toString().trim();
                        diagStr = diagStr.replaceAll(" ", ",");//半角空格
                        diagStr = diagStr.replaceAll("，", ",");
                        diagStr = diagStr.replaceAll("、", ",");
                        diagStr = diagStr.replaceAll("/", ",");
                        diagStr = diagStr.replaceAll("。", ",");
                        yulanBeans.setBianBing(diagStr);
                        // The same detach, set and reattach as for the syndrome field applies
                        // here, with editStrTwo kept in step with the field.
                        demoEt1.removeTextChangedListener(searchWatcher1);
                        demoEt1.setText(diagStr + " ");
                        demoEt1.setHint("请填写诊断病名");
                        editStrTwo = diagStr + " ";
                        demoEt1.addTextChangedListener(searchWatcher1);
                    } else {
                        demoEt1.setText("");
                        demoEt1.setHint("请填写诊断病名");
                    }
                    // If no product list has been cached yet, this block is skipped and the saved
                    // cards and drugs keep whatever state flags they were saved with.
                    String allHealthProductsBeanListSp = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
                    if (!TextUtils.isEmpty(allHealthProductsBeanListSp)) {
                        List<AllHealthProductsBean> dataResultList = (List<AllHealthProductsBean>) GsonUtils.parseDataArray(allHealthProductsBeanListSp, AllHealthProductsBean[].class);
                        List<SchemeCardBean> schemeCardBeanList = saveBeans.getSchemeCardBeen();
                        // A card whose type matches a product id is marked -1 and its drugs are
                        // checked against the master drug list by masterId. A card with no match
                        // is marked 1 and all its drugs are marked 1.
                        for (SchemeCardBean schemeCardBean : schemeCardBeanList) {
                            boolean isHaveTitleName = false;
                            for (AllHealthProductsBean i : dataResultList) {
                                if (TextUtils.equals("" + schemeCardBean.getType(), i.getId())) {
                                    //将当前定制方，设置为正常定制方
                                    schemeCardBean.setAgentTypeState(-1);
                                    isHaveTitleName = true;
                                    String normalMasterJsonObject = SPUtils.getSharedStringData(mContext, "drugList");
                                    // The master list is re-read from "drugList" for every
                                    // matching card, and initDrugLists must run before
                                    // getDruglistWithType.
                                    PrescribeOnlineBasicBean basicBean = gson.fromJson(normalMasterJsonObject, PrescribeOnlineBasicBean.class);
                                    basicBean.initDrugLists();
                                    for (DrugBean drugBean : schemeCardBean.getDrugList()) {
                                        boolean isHaveDrug = false;
                                        for (DrugBean nDrugBean : basicBean.getDruglistWithType(schemeCardBean.getType())) {
                                            //此方 此药 本地已存在(此药在主表中存在)
                                            if (drugBean.getMasterId().equals(nDrugBean.getMasterId())) {
                                                //将当前药品设置为正常药品
                                                drugBean.setDrugTypeState(0);
                                                isHaveDrug = true;
                                                //Data中的药品添加重量，重量单位等
                                                nDrugBean.setWeight(drugBean.getWeight());
                                                nDrugBean.setWaringType(drugBean.getWaringType());
                                                drugBean.setDatas(nDrugBean);//设置data数据
                                                break;
                                            }
                                        }
                                        if (!isHaveDrug) {
                                            //将当前药品设置为失效药品
                                            drugBean.setDrugTypeState(1);
                                        }
                                    }

                                    break;
                                }
                            }
                            if (!isHaveTitleName) {
                                schemeCardBean.setAgentTypeState(1);
                                List<DrugBean> drugList = schemeCardBean.getDrugList();
                                for (DrugBean drugBean : drugList) {
                                    drugBean.setDrugTypeState(1);//标记形标为 定制方已失效
                                }
                            }
                        }
                    }
                    if (saveBeans.getIsOpenCourse() != null) {
                        if (saveBeans.getIsOpenCourse().equals("1")) {
                            if (queryYztAppSetBean != null) {
                                //判断是否开启了疗程管理
                                if (queryYztAppSetBean.getIsShowCourseManage() != null && TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")) {
                                    // A course price that is empty or zero is not shown as set.
                                    // isCountCoursePrice is raised instead.
                                    if (saveBeans.getCoursePrice() != null && !TextUtils.isEmpty(saveBeans.getCoursePrice()) && Double.parseDouble(saveBeans.getCoursePrice()) != 0) {
                                        bingcheng_tv.setText("已设置");
                                        bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
                                        yulanBeans.setCoursePrice(saveBeans.getCoursePrice());
                                    } else {
                                        isCountCoursePrice = true;
                                    }
                                }
                            }
                        }
                    }
                    mSchemeCardAdapter.setNewData(saveBeans.getSchemeCardBeen());
                    adjustUIForNewAddFangAn();
                    mSchemeFeeAdapter.setData(saveBeans.getSchemeCardBeen());
                    // The inquiry fee is shown truncated to a whole number, so 12.8 displays as
                    // "12". yulanBeans keeps "12.8".
                    editStrThree = saveBeans.getWzPrice() == null ? "" : (long) saveBeans.getWzPrice().doubleValue() + "";
                    inquiryFeeEt.setText(saveBeans.getWzPrice() == null ? "" : (long) saveBeans.getWzPrice().doubleValue() + "");
                    yulanBeans.setWzPrice(saveBeans.getWzPrice() == null ? "" : saveBeans.getWzPrice() + "");
                    yulanBeans.setQtPrice(saveBeans.getQtPrice());
                    yulanBeans.setFuZhenTime(saveBeans.getFuZhenTime());
                    // This must come after mSchemeFeeAdapter.setData so getSumPrice covers the
                    // restored cards. Total = custom drugs + other fee + inquiry fee + scheme
                    // fees.
                    price = getCustomDrugSumPrice() + saveBeans.getQtPrice() + (saveBeans.getWzPrice() == null ? 0.0 : saveBeans.getWzPrice().doubleValue()) + mSchemeFeeAdapter.getSumPrice();
                    if (saveBeans.getRemarks() != null && !TextUtils.isEmpty(saveBeans.getRemarks())) {
                        noteEt.setText(saveBeans.getRemarks());
                    }
                    //更新底部信息及其他金额
                    setAllMoney();
                    // The list is cleared first so restoring twice does not duplicate chosen
                    // goods.
                    arrayList.clear();
                    arrayList.addAll(saveBeans.getHasChosenBeen());
                    setGoodsAdapter(new ClubLableGoodsAdapter(mContext, saveBeans.getHasChosenBeen(), R.layout.club_lable_goods_item));
                    setYuLan();
                } else {
                    ToastUitl.show("数据拉取失败，请稍后重试", 0);
                }
            }
        } else {
            saveBeans = new OnlineSaveBean();
            if (ptysItemBean != null) {
                return;
            }
            mOnlineFragmentPresenter.requestQueryLastOrder();
        }
    }

    @Override
    public void getSolutionsBeanView(int position, Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
        //type = 1表示调用“赋方”时调用的接口，type = 2表示调用“修改”时调用的接口
        if (position == 1) {
            if (getActivity() == null) {
                return;
            }
            if (1001 == response.body().respCode) {
                PreViewTonningSolutionsBean temptBean = response.body().data;
                if (nullBean != null) {
                    Gson gson = new Gson();
                    // Fields that are null or an empty string are stripped from the JSON before
                    // parsing, so only filled-in fields survive. Example:
                    // {"a":null,"b":"","c":"x"} becomes {"c":"x"}. When nullBean is set, the
                    // parsed result replaces the server data entirely.
                    String temptStr = gson.toJson(nullBean).replaceAll("\"[^\"]+\":null,", "").replaceAll("\"[^\"]+\":\"\",", "").replaceAll(",\"[^\"]+\":null", "").replaceAll(",\"[^\"]+\":\"\"", "");
                    temptBean = gson.fromJson(temptStr, PreViewTonningSolutionsBean.class);
                    LogUtils.e("s = " + temptStr);

                }
                // The flag is set before setSolutionsBean and setModify so both see the
                // history-scheme origin.
                isFromSomeoneHistorySchemeActivity = true;

                // The reused scheme starts with no inquiry fee and no follow-up time.
                temptBean.setWzPrice(0d);
                temptBean.setVisitTime(0);
                setSolutionsBean(new Gson().toJson(temptBean));
                if (temptBean != null) {
                    setModify();
                }
            }
            return;
        }
        if (position == 2 && 1001 == response.body().respCode) {
            //通过订单号从网络获取到的数据
            solutionsBean = response.body().data;
            if (solutionsBean != null) {
                // Type "6" only shows the dialog and leaves orderNO and the form unchanged.
                if ("6".equals(type)) {
                    showMessageNormalDialog();
                } else {
                    // From here on orderNO is the order number, so drafts are read and written
                    // under that key instead of "saveDataOnline".
                    orderNO = solutionsBean.getReceipeOrderNo();
                    setModify();//填充订单与修改处方数据
                }
            }
        }
    }

    private void refreshCustomDrugListAndMingXiList() {
        customDrugAdapter.setCustomDrugList(customDrugList);
        adjustUIForNewAddDingZhiYao();
        customDrugMingXiAdapter.setData(customDrugList);
        // wzPrice must be empty or a parseable number. Unlike the draft restore, this total uses
        // goodsPrice and leaves out the other fee.
        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
        } else {
            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
        }
        setAllMoney();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //solutionsBean不为空时不暂存
        if (solutionsBean == null && saveBeans != null) {
            Gson gson = new Gson();
            String data = gson.toJson(saveBeans);
            LogUtils.e("OnlineFragment", "" + data);
            // The same key rule as getSaveData: "saveDataOnline" when there is no order, and
            // orderNO is reset afterwards.
            if ("".equals(orderNO)) {
                orderNO = "saveDataOnline";
            }
            SPUtils.setSharedStringData(mContext, orderNO, data);
            if ("saveDataOnline".equals(orderNO)) {
                orderNO = "";
            }
        }
    }

    /**
     * 根据类型显示对应的明细单
     *
     * @param solutionsList
     */
    public void showYulanPopup(List<DrugBean> solutionsList, int typeSelectedIndex, int dafenTimes) {

        // Without base data or dose prices the detail cannot be priced, so the host activity is
        // closed.
        if (mBasicDatas == null || dosePrice == null) {
            Toast.makeText(getActivity(), "无法访问服务器，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        if (solutionsList != null && solutionsList.size() > 0) {
            String allHealthProductsBeanListSp = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
            String typeName = "";
            // typeName stays "" when no product list has been cached.
            if (!TextUtils.isEmpty(allHealthProductsBeanListSp)) {
                List<AllHealthProductsBean> dataResultList = (List<AllHealthProductsBean>) GsonUtils.parseDataArray(allHealthProductsBeanListSp, AllHealthProductsBean[].class);
                typeName = PrescribeOnlineBasicBean.getDrugTypeNameByType(typeSelectedIndex, dataResultList);
            }
            PriceMingXiDialog mPriceMingXiDialog = new PriceMingXiDialog.Builder()
                    .setDafenTimes(dafenTimes)
                    .setType(typeSelectedIndex)
                    .setTypeName(typeName)
                    .setList(solutionsList).build();
            mPriceMingXiDialog.show(getChildFragmentManager());
        }
    }

}
