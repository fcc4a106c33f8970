/*
 * Builds and sends the network requests behind the online prescription screen and hands each
 * parsed result back to the view through OnlineFragmentContract.View. The view is both the source
 * of form data (patient id, preview bean, checkbox states, order numbers) and the target of
 * results, so most methods read from it first and write back to it in a callback. Prescription
 * submission runs through one of the upData variants, which share the private create helpers to
 * flatten the preview into string parameters and then pass the map to openChuFangType to pick face
 * signing, direct submission or a web page. Initial data loading is a chain started by
 * queryServicePackageList, where each request's onFinish starts the next one, and the channel code
 * fetched midway decides which cached timestamp the last request sends. Every request signs its
 * parameter map with ParamsSignUtils and tags itself with this presenter.
 */
package com.cydavio.syrjys.prescribe.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.google.gson.Gson;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChuFangBean;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Service_Bean;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.bean.StringRemarkBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.im.bean.QueryDoseConfigBean;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.main.ui.AiWenZhenListActivity;
import com.cydavio.syrjys.main.ui.PrescribeRecommendActivity;
import com.cydavio.syrjys.prescribe.bean.CheckDrugInventoryBean;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DoctorCustomDosageBean;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.DrugHelpBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OrderNumberBean;
import com.cydavio.syrjys.prescribe.bean.PlasterBannerBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.QueryServicePackageBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.fragment.SerializableMap;
import com.cydavio.syrjys.prescribe.ui.CountStringBean;
import com.cydavio.syrjys.prescribe.ui.FileInfoBean;
import com.cydavio.syrjys.ywx.bean.RerecipeBean;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线上处方presenter
 */

public class OnlineFragmentPresenter implements OnlineFragmentContract.Presenter {
    /**
     * Application or screen context, used for SharedPreferences reads and as the context handed to
     * each DialogCallback.
     */
    private Context mContext;
    /**
     * Host activity; it is finished when the basic drug data request fails or when the
     * missing-drug report succeeds, and it is passed to YWXUtils.sign for the signing flow.
     */
    private Activity activity;
    /**
     * Both the data source and the result target for every request; it is set to null by
     * detachView.
     */
    private OnlineFragmentContract.View mOnlineFragmentView;
    /**
     * Doctor id passed in by the caller; some requests instead read the doctor id from the "id"
     * preference, so the two sources are used side by side.
     */
    private String doctorId;
    /**
     * Set by queryIsFan from the server and read later in the same loading chain by
     * queryBasicDrugData to build the cache key for the last drug update time.
     */
    private String channelCode;

    /**
     * Registers itself with the view, so the view can call back into the presenter as soon as
     * construction finishes.
     */
    public OnlineFragmentPresenter(OnlineFragmentContract.View view, String doctorId, Context context, final Activity activity) {
        mOnlineFragmentView = view;
        this.doctorId = doctorId;
        this.mContext = context;
        this.activity = activity;
        mOnlineFragmentView.setPresenter(this);
        // Resets the shared missing-drug list on the OnlinePrescriptionDatas singleton;
        // setAddLessDrug later reads this list, so each new presenter starts from an empty report.
        OnlinePrescriptionDatas.getInstance().emptyDrugList = new ArrayList<>();
    }

    @Override
    public void start() {

    }

    /**
     * Drops the view reference; the callbacks below all dereference mOnlineFragmentView.
     */
    @Override
    public void detachView() {
        mOnlineFragmentView = null;
    }

    /**
     * Fetches excipient and packaging help data; the request carries no parameters of its own,
     * only the signature computed over the empty map.
     */
    @Override
    public void getFuLiaoBaoZhuang() {
        HashMap<String, String> params = new HashMap<>();
        // The signature map and the original params are both added to the request, a pattern
        // repeated by every request in this class.
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DrugHelpBean>>post(AppConstant.URL.drugHelp)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<DrugHelpBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DrugHelpBean>> response) {
                        mOnlineFragmentView.setFuLiaoBaoZhuang(response.body().data);
                    }
                });
    }

    /**
     * Sends a text message with the prescription order to a phone number; queryType is not sent to
     * the server but handed back untouched so the view can tell which caller triggered the result.
     */
    @Override
    public void sendDuanxin(String phone, String orderNo, final int queryType) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("orderNo", orderNo);
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.ONLINE_PHONE)
                .params(signMap)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // The whole Response is forwarded, not just its data, so the view decides
                        // how to treat the response code.
                        mOnlineFragmentView.sendDuanXinView(queryType, response);
                    }
                });
    }

    /**
     * Tells the server to clear the plaster banner for this doctor; the response is ignored and
     * the view is not notified.
     */
    @Override
    public void closeGuangGao() {
        Map<String, String> params = new HashMap<>();
        // Uses the doctor id stored under the "id" preference, not the doctorId field passed to
        // the constructor.
        params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse>post(AppConstant.URL.cleanPlasterBanner)
                .params(signMap)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {

                    }
                });
    }

    //保存
    @Override
    public void isKaiFangSuccess(boolean isKaiFangSuccess, PreViewTonningSolutionsUpdateNullBean preViewTonningSolutionsUpdateNullBean, PreViewOnLineBean preViewOnLineBean) {
        // Runs only when the save succeeded; it closes the AI consultation list page and the
        // prescription recommendation page if either is open. The closing happens when a
        // general-preview bean was supplied or when the preview has at least one conditioning
        // scheme, and the two blocks do the same thing, so either condition alone is enough.
        // preViewOnLineBean must be non-null on success, since its scheme list is read without a
        // null check.
        if (isKaiFangSuccess) {
            if (preViewTonningSolutionsUpdateNullBean != null) {
                //关闭ai问诊列表页面
                if (AppManager.getAppManager().isOpenActivity(AiWenZhenListActivity.class)) {
                    AppManager.getAppManager().finishActivity(AiWenZhenListActivity.class);
                }
                //关闭页面
                if (AppManager.getAppManager().isOpenActivity(PrescribeRecommendActivity.class)) {
                    AppManager.getAppManager().finishActivity(PrescribeRecommendActivity.class);
                }
            }
            // Reached even when the first block already closed the pages; finishActivity is then
            // guarded by isOpenActivity, so a second pass does nothing.
            if (preViewOnLineBean.getTiaoLiFList() != null && preViewOnLineBean.getTiaoLiFList().size() > 0) {
                //关闭ai问诊列表页面
                if (AppManager.getAppManager().isOpenActivity(AiWenZhenListActivity.class)) {
                    AppManager.getAppManager().finishActivity(AiWenZhenListActivity.class);
                }
                //关闭页面
                if (AppManager.getAppManager().isOpenActivity(PrescribeRecommendActivity.class)) {
                    AppManager.getAppManager().finishActivity(PrescribeRecommendActivity.class);
                }
            }
        }
    }

    /**
     * 查询药品库存，查询结果连同传入的参数一并交给view处理
     */
    @Override
    public void checkDrugInventory(final String name, final String gender, final String age, final String zhenduan,
                                   final List<SchemeCardBean> schemeCardBeanList, final List<CustomDrug> doctorCustomList, final String totalFee, final String bctlfTotalPrice) {
        // Builds the stock check for the full prescription; the patient fields, scheme lists and
        // prices passed in are not sent, only captured by the callback and handed back to the view
        // with the stock result.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        // isGeneral is "1" when the view holds a general-preview bean and "0" otherwise, e.g. a
        // preview opened from a recommended scheme with a null-update bean sends "1".
        if (mOnlineFragmentView.getPreViewNullBean() != null) {
            params.put("isGeneral", "1");
        } else {
            params.put("isGeneral", "0");
        }
        params.put("patientId", mOnlineFragmentView.getPatientId());

        //获取小程序 授权
        if (!TextUtils.isEmpty(mOnlineFragmentView.getMemberId())) {
            params.put("openId", mOnlineFragmentView.getMemberId());
        }
        // The scheme JSON is added before getParamsSign is called, so the map passed to the signer
        // already contains the conditions and default custom id.
        createUpdataTiaoLiFangAnData(params);//方案/脚注/组套
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CheckDrugInventoryBean>>post(AppConstant.URL.checkDrugInventory)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CheckDrugInventoryBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CheckDrugInventoryBean>> response) {
                        // Passes the captured arguments back unchanged together with the server's
                        // CheckDrugInventoryBean, so the view can continue the flow it started
                        // without keeping its own copy.
                        mOnlineFragmentView.checkDrugInventoryView(name, gender, age, zhenduan,
                                schemeCardBeanList, doctorCustomList, totalFee, bctlfTotalPrice, response.body().data);
                    }

                    @Override
                    public void onError(Response<BaseResponse<CheckDrugInventoryBean>> response) {
                        super.onError(response);
                        // Re-enables the preview button on failure; on success the view is
                        // responsible for it.
                        mOnlineFragmentView.setOnlineYulanBtnEnable(true);
                    }
                });
    }

    /**
     * Variant of the stock check without patientId or openId but with the precaution list; the
     * view receives nulls for every caller argument and only the stock data is filled.
     */
    @Override
    public void checkDrugInventory() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId); //医生ID
        if (mOnlineFragmentView.getPreViewNullBean() != null) {
            params.put("isGeneral", "1");//判断是否常规预览
        } else {
            params.put("isGeneral", "0");
        }
        createUpdataTiaoLiFangAnData(params);//方案/脚注/组套
        // Only this stock check sends astricts; the submission methods do not call
        // createAstrictsData.
        createAstrictsData(params);//注意事项
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CheckDrugInventoryBean>>post(AppConstant.URL.checkDrugInventory)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CheckDrugInventoryBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CheckDrugInventoryBean>> response) {
                        // Eight nulls stand for the arguments of the other overload, so
                        // checkDrugInventoryView must handle both shapes.
                        mOnlineFragmentView.checkDrugInventoryView(null, null, null, null, null, null, null,
                                null, response.body().data);
                    }

                    @Override
                    public void onError(Response<BaseResponse<CheckDrugInventoryBean>> response) {
                        super.onError(response);
                        mOnlineFragmentView.setOnlineYulanBtnEnable(true);
                    }
                });
    }

    /**
     * 提交处方数据
     */
    @Override
    public void upData(String patientNameInput, String patientSexInput, String patientAgeYearInput, String patientAgeMonthInput) {
        // Disables the preview button first so a second tap cannot start another submission; it is
        // re-enabled in the addRecipeOrder or rerecipe callbacks, or by the view for the other
        // paths. Submission kind 1: used for regular, re-issued (type "4"), edited (type "6") and
        // hospital (type "3") prescriptions.
        mOnlineFragmentView.setOnlineYulanBtnEnable(false);
        // The preview bean holds all prescription content; it must be non-null here, as its
        // getters are called without checks.
        PreViewOnLineBean dataBean = mOnlineFragmentView.getPreYuLanBean();
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("cacheYztId", SPUtils.getSharedStringData(MyApplication.getContext(), "yztId"));
        if (mOnlineFragmentView.getCb_daijian_IsCheck()) {
            params.put("isDecoctionChecked", "1");//是否代煎
        } else {
            params.put("isDecoctionChecked", "0");
        }
        // When follow-up management is on, the follow-up day count from the preview is sent, e.g.
        // 7 gives visitTime "7"; otherwise visitTime is forced to "0".
        if (mOnlineFragmentView.getCb_is_need_fuzhen_IsCheck()) {
            params.put("followManage", "1");//是否开启复诊管理
            params.put("visitTime", "" + dataBean.getFuZhenTime());//复诊天数
        } else {
            params.put("followManage", "0");
            params.put("visitTime", "0");
        }

        //处方来源
        createFirstCreateWay(params);

        // patientId is sent when the view's flag is set or when editing a prescription (type "6").
        if (mOnlineFragmentView.getFlag() || "6".equals(mOnlineFragmentView.getType())) {
            params.put("patientId", mOnlineFragmentView.getPatientId());
        }
        // wzPrice is sent only when non-empty; getWzPrice must not return null because length() is
        // called directly.
        if (dataBean.getWzPrice().length() > 0) {
            params.put("wzPrice", dataBean.getWzPrice() + "");
        }
        // Diagnostics are the disease and syndrome joined by "||"; with bianBing "A" and zhengXing
        // "B" the value is "A||B", and with only the syndrome "B" it is "||B". The third check
        // runs last, so when both are present it decides the value.
        if (dataBean.getBianBing() == null) {
            params.put("diagnostics", "||" + dataBean.getZhengXing());
        }
        if (dataBean.getZhengXing() == null) {
            params.put("diagnostics", dataBean.getBianBing() + "||");
        }
        if (dataBean.getBianBing() != null && dataBean.getZhengXing() != null) {
            params.put("diagnostics", dataBean.getBianBing() + "||" + dataBean.getZhengXing());
        }
        if (!TextUtils.isEmpty(dataBean.getRemarks())) {
            params.put("remarks", dataBean.getRemarks());
        }

        // orderNo can be written up to three times; the last write wins, so type "4" or "6"
        // overrides the second-prescription order number from the PTYS item.
        if (mOnlineFragmentView.getPtysItemBean() != null) {
            params.put("orderNo", mOnlineFragmentView.getReceipeOrderNoPtys()); //二次开方 传orderNo
        }
        if ("4".equals(mOnlineFragmentView.getType())) {
            params.put("orderNo", mOnlineFragmentView.getReceipeOrderNo()); //二次开方 传orderNo

        }
        if ("6".equals(mOnlineFragmentView.getType())) {
            params.put("orderNo", mOnlineFragmentView.getReceipeOrderNo()); //修改处方 传orderNo

        }

        //获取小程序 授权
        if (!TextUtils.isEmpty(mOnlineFragmentView.getMemberId())) {
            params.put("openId", mOnlineFragmentView.getMemberId());
        }

        // Goods, schemes and custom drugs are all added before the JSON snapshot below, so the
        // hospital path receives them too.
        createUpdataGoodsData(params);//脚注
        createUpdataTiaoLiFangAnData(params);//方案/脚注/组套
        createUpdataCustomDrugData(params);//自定义
        Gson gson = new Gson();
        // The snapshot is taken before isOld and the typed patient fields are added, so the
        // hospital path receives neither.
        String patientInfoJson = gson.toJson(params);
        // Type "3" does not submit here; it starts the hospital patient screen with the JSON and
        // request code 1 instead.
        if ("3".equals(mOnlineFragmentView.getType())) {
            mOnlineFragmentView.startHospital_Patient_Activity(patientInfoJson, 1);
        } else {
            // isOld "new" and the manually typed patient name, sex, age in years and months are
            // added only on the submission path, and the typed fields only when the view shows the
            // patient input form.
            params.put("isOld", "new");
            if (mOnlineFragmentView.getIsNeedShowInputPatientInfoView()) {
                params.put("patientName", patientNameInput);
                params.put("patientSex", patientSexInput);
                params.put("patientAge", patientAgeYearInput);
                params.put("patientAgeMonth", patientAgeMonthInput);
            }
            // Hands the map to openChuFangType with kind 1, which the view receives again in
            // finishChuFang or finishSignChuFang.
            openChuFangType(params, 1);
        }
    }


    /**
     * Submission kind 2; builds the same base fields as upData but has no hospital branch and
     * sends patientId only when the view's flag is set.
     */
    @Override
    public void upData2(String patientNameInput, String patientSexInput, String patientAgeYearInput,
                        String patientAgeMonthInput) {
        // Disabled until a submit callback or the view re-enables it.
        mOnlineFragmentView.setOnlineYulanBtnEnable(false);

        PreViewOnLineBean dataBean = mOnlineFragmentView.getPreYuLanBean();
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("cacheYztId", SPUtils.getSharedStringData(MyApplication.getContext(), "yztId"));
        if (mOnlineFragmentView.getCb_daijian_IsCheck()) {
            params.put("isDecoctionChecked", "1");//是否代煎
        } else {
            params.put("isDecoctionChecked", "0");
        }
        if (mOnlineFragmentView.getCb_is_need_fuzhen_IsCheck()) {
            params.put("followManage", "1");//是否开启复诊管理
            params.put("visitTime", "" + dataBean.getFuZhenTime());//复诊天数
        } else {
            params.put("followManage", "0");
            params.put("visitTime", "0");
        }

        //处方来源
        createFirstCreateWay(params);

        if (mOnlineFragmentView.getFlag()) {
            params.put("patientId", mOnlineFragmentView.getPatientId());
        }
        if (dataBean.getWzPrice().length() > 0) {
            params.put("wzPrice", dataBean.getWzPrice() + "");
        }
        // Three sources for orderNo are tried in order and the last one present wins: the PTYS
        // item, then the edited solution when fromWhere is "xiugaichufang", then the old order
        // number. E.g. with an edited solution and a non-empty old order number, the old order
        // number is sent.
        if (mOnlineFragmentView.getPtysItemBean() != null) {
            params.put("orderNo", mOnlineFragmentView.getReceipeOrderNoPtys()); //二次开方 传orderNo
        }
        if (TextUtils.equals("xiugaichufang", mOnlineFragmentView.getFromWhere())) {
            // getSolutionsBean must be non-null whenever fromWhere is "xiugaichufang".
            params.put("orderNo", mOnlineFragmentView.getSolutionsBean().getOrderNo()); //二次开方 传orderNo
        }
        if (!TextUtils.isEmpty(mOnlineFragmentView.getOldOrderNumber())) {
            params.put("orderNo", mOnlineFragmentView.getOldOrderNumber()); //二次开方 传orderNo
        }
        if (!TextUtils.isEmpty(dataBean.getRemarks())) {
            params.put("remarks", dataBean.getRemarks());
        }
        if (dataBean.getBianBing() == null) {
            params.put("diagnostics", "||" + dataBean.getZhengXing());
        }
        if (dataBean.getZhengXing() == null) {
            params.put("diagnostics", dataBean.getBianBing() + "||");
        }
        if (dataBean.getBianBing() != null && dataBean.getZhengXing() != null) {
            params.put("diagnostics", dataBean.getBianBing() + "||" + dataBean.getZhengXing());
        }
        createUpdataGoodsData(params);//脚注
        createUpdataTiaoLiFangAnData(params);//方案/脚注/组套
        createUpdataCustomDrugData(params);//自定义
        // Unlike upData and upData5 there is no JSON snapshot here, so isOld is simply added to
        // the map before submission.
        params.put("isOld", "new");
        if (mOnlineFragmentView.getIsNeedShowInputPatientInfoView()) {
            params.put("patientName", patientNameInput);
            params.put("patientSex", patientSexInput);
            params.put("patientAge", patientAgeYearInput);
            params.put("patientAgeMonth", patientAgeMonthInput);
        }
        // Kind 2 is echoed back to the view by the submit callbacks.
        openChuFangType(params, 2);
    }

    /**
     * Submission kind 3; the same base fields as upData2, but orderNo comes only from the PTYS
     * item, with no edited-solution or old-order override.
     */
    @Override
    public void upData3(String patientNameInput, String patientSexInput, String patientAgeYearInput,
                        String patientAgeMonthInput) {
        mOnlineFragmentView.setOnlineYulanBtnEnable(false);

        PreViewOnLineBean dataBean = mOnlineFragmentView.getPreYuLanBean();
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("cacheYztId", SPUtils.getSharedStringData(MyApplication.getContext(), "yztId"));
        if (mOnlineFragmentView.getCb_daijian_IsCheck()) {
            params.put("isDecoctionChecked", "1");//是否代煎
        } else {
            params.put("isDecoctionChecked", "0");
        }
        if (mOnlineFragmentView.getCb_is_need_fuzhen_IsCheck()) {
            params.put("followManage", "1");//是否开启复诊管理
            params.put("visitTime", "" + dataBean.getFuZhenTime());//复诊天数
        } else {
            params.put("followManage", "0");
            params.put("visitTime", "0");
        }

        //处方来源
        createFirstCreateWay(params);

        // Like upData2, this variant fills patientId from getPatientId() only when the flag is set.
        if (mOnlineFragmentView.getFlag()) {
            params.put("patientId", mOnlineFragmentView.getPatientId());
        }
        if (dataBean.getWzPrice().length() > 0) {
            params.put("wzPrice", dataBean.getWzPrice() + "");
        }
        // Without a PTYS item no orderNo is sent, so the server receives this as a new order.
        if (mOnlineFragmentView.getPtysItemBean() != null) {
            params.put("orderNo", mOnlineFragmentView.getReceipeOrderNoPtys()); //二次开方 传orderNo
        }

        if (!TextUtils.isEmpty(dataBean.getRemarks())) {
            params.put("remarks", dataBean.getRemarks());
        }
        if (dataBean.getBianBing() == null) {
            params.put("diagnostics", "||" + dataBean.getZhengXing());
        }
        if (dataBean.getZhengXing() == null) {
            params.put("diagnostics", dataBean.getBianBing() + "||");
        }
        if (dataBean.getBianBing() != null && dataBean.getZhengXing() != null) {
            params.put("diagnostics", dataBean.getBianBing() + "||" + dataBean.getZhengXing());
        }
        createUpdataGoodsData(params);//脚注
        createUpdataTiaoLiFangAnData(params);//方案/脚注/组套
        createUpdataCustomDrugData(params);//自定义
        params.put("isOld", "new");
        if (mOnlineFragmentView.getIsNeedShowInputPatientInfoView()) {
            params.put("patientName", patientNameInput);
            params.put("patientSex", patientSexInput);
            params.put("patientAge", patientAgeYearInput);
            params.put("patientAgeMonth", patientAgeMonthInput);
        }
        // Kind 3 is echoed back to the view by the submit callbacks.
        openChuFangType(params, 3);
    }

    /**
     * Submission kind 4; the fields and orderNo precedence match upData2, with the PTYS item
     * first, then the edited solution, then the old order number winning.
     */
    @Override
    public void upData4(String patientNameInput, String patientSexInput, String patientAgeYearInput,
                        String patientAgeMonthInput) {
        mOnlineFragmentView.setOnlineYulanBtnEnable(false);

        PreViewOnLineBean dataBean = mOnlineFragmentView.getPreYuLanBean();
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("cacheYztId", SPUtils.getSharedStringData(MyApplication.getContext(), "yztId"));
        if (mOnlineFragmentView.getCb_daijian_IsCheck()) {
            params.put("isDecoctionChecked", "1");//是否代煎
        } else {
            params.put("isDecoctionChecked", "0");
        }
        if (mOnlineFragmentView.getCb_is_need_fuzhen_IsCheck()) {
            params.put("followManage", "1");//是否开启复诊管理
            params.put("visitTime", "" + dataBean.getFuZhenTime());//复诊天数
        } else {
            params.put("followManage", "0");
            params.put("visitTime", "0");
        }

        //处方来源
        createFirstCreateWay(params);

        if (mOnlineFragmentView.getFlag()) {
            params.put("patientId", mOnlineFragmentView.getPatientId());
        }
        if (dataBean.getWzPrice().length() > 0) {
            // Prefixing with "" makes string concatenation produce the value; the result equals
            // the wzPrice string itself.
            params.put("wzPrice", "" + dataBean.getWzPrice());
        }
        if (mOnlineFragmentView.getPtysItemBean() != null) {
            // Overridden by the two checks below when either an edited solution or an old order
            // number is present.
            params.put("orderNo", "" + mOnlineFragmentView.getReceipeOrderNoPtys()); //二次开方 传orderNo
        }
        if (TextUtils.equals("xiugaichufang", mOnlineFragmentView.getFromWhere())) {
            params.put("orderNo", mOnlineFragmentView.getSolutionsBean().getOrderNo()); //二次开方 传orderNo
        }
        if (!TextUtils.isEmpty(mOnlineFragmentView.getOldOrderNumber())) {
            params.put("orderNo", mOnlineFragmentView.getOldOrderNumber()); //二次开方 传orderNo
        }

        if (!TextUtils.isEmpty(dataBean.getRemarks())) {
            params.put("remarks", dataBean.getRemarks());
        }
        if (dataBean.getBianBing() == null) {
            params.put("diagnostics", "||" + dataBean.getZhengXing());
        }
        if (dataBean.getZhengXing() == null) {
            params.put("diagnostics", dataBean.getBianBing() + "||");
        }
        if (dataBean.getBianBing() != null && dataBean.getZhengXing() != null) {
            params.put("diagnostics", dataBean.getBianBing() + "||" + dataBean.getZhengXing());
        }
        createUpdataGoodsData(params);//脚注
        createUpdataTiaoLiFangAnData(params);//方案/脚注/组套
        createUpdataCustomDrugData(params);//自定义
        params.put("isOld", "new");
        if (mOnlineFragmentView.getIsNeedShowInputPatientInfoView()) {
            params.put("patientName", patientNameInput);
            params.put("patientSex", patientSexInput);
            params.put("patientAge", patientAgeYearInput);
            params.put("patientAgeMonth", patientAgeMonthInput);
        }
        // Kind 4 is echoed back to the view by the submit callbacks.
        openChuFangType(params, 4);
    }

    /**
     * Submission kind 5; used for type "5" orders and never sends patientId, unlike the other
     * variants.
     */
    @Override
    public void upData5(String patientNameInput, String patientSexInput, String patientAgeYearInput,
                        String patientAgeMonthInput) {
        mOnlineFragmentView.setOnlineYulanBtnEnable(false);

        PreViewOnLineBean dataBean = mOnlineFragmentView.getPreYuLanBean();
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("cacheYztId", SPUtils.getSharedStringData(MyApplication.getContext(), "yztId"));
        if (mOnlineFragmentView.getCb_daijian_IsCheck()) {
            params.put("isDecoctionChecked", "1");//是否代煎
        } else {
            params.put("isDecoctionChecked", "0");
        }
        if (mOnlineFragmentView.getCb_is_need_fuzhen_IsCheck()) {
            params.put("followManage", "1");//是否开启复诊管理
            params.put("visitTime", "" + dataBean.getFuZhenTime());//复诊天数
        } else {
            params.put("followManage", "0");
            params.put("visitTime", "0");
        }

        //处方来源
        createFirstCreateWay(params);

        // wzPrice is skipped when empty, so an empty consultation fee field sends nothing rather
        // than an empty value.
        if (dataBean.getWzPrice().length() > 0) {
            params.put("wzPrice", "" + dataBean.getWzPrice());
        }
        if (dataBean.getBianBing() == null) {
            params.put("diagnostics", "||" + dataBean.getZhengXing());
        }
        if (dataBean.getZhengXing() == null) {
            params.put("diagnostics", dataBean.getBianBing() + "||");
        }
        if (dataBean.getBianBing() != null && dataBean.getZhengXing() != null) {
            params.put("diagnostics", dataBean.getBianBing() + "||" + dataBean.getZhengXing());
        }
        if (!TextUtils.isEmpty(dataBean.getRemarks())) {
            params.put("remarks", dataBean.getRemarks());
        }

        // For type "5" the view's order number is sent; a PTYS item, checked next, replaces it.
        if ("5".equals(mOnlineFragmentView.getType())) {
            params.put("orderNo", mOnlineFragmentView.getOrderNO());
        }

        if (mOnlineFragmentView.getPtysItemBean() != null) {
            params.put("orderNo", mOnlineFragmentView.getReceipeOrderNoPtys()); //二次开方 传orderNo
        }

        createUpdataGoodsData(params);//脚注
        createUpdataTiaoLiFangAnData(params);//方案/脚注/组套
        createUpdataCustomDrugData(params);//自定义
        // Snapshot taken before isOld and the typed patient fields, as in upData.
        Gson gson = new Gson();
        String patientInfoJson = gson.toJson(params);
        // Type "5" with dialog type "2" opens the hospital patient screen with request code 5 and
        // skips openChuFangType entirely, so no signing or submission happens here.
        if ("5".equals(mOnlineFragmentView.getType()) && "2".equals(mOnlineFragmentView.getDialogType())) {
            mOnlineFragmentView.startHospital_Patient_Activity(patientInfoJson, 5);//直接接诊，不处理签名的逻辑
        } else {
            params.put("isOld", "new");
            if (mOnlineFragmentView.getIsNeedShowInputPatientInfoView()) {
                params.put("patientName", patientNameInput);
                params.put("patientSex", patientSexInput);
                params.put("patientAge", patientAgeYearInput);
                params.put("patientAgeMonth", patientAgeMonthInput);
            }
            // All other cases go through openChuFangType with kind 5.
            openChuFangType(params, 5);
        }
    }

    /**
     * Submits a prescription map directly, without face signing. KFType is the submission kind 1
     * to 5 and is passed back to finishChuFang on success so the view knows which flow finished.
     */
    @Override
    public void addRecipeOrder(final Map<String, String> map, final int KFType) {
        // Written into the caller's map before signing, so the flag is covered by the signature
        // and also stays in that map afterwards.
        map.put("isRecipeOrderOptimize", "1");//是否优化开处方订单
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.PRESCRIBE_UPDATA)
                .params(params)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(
                            Response<BaseResponse<CommStringBean>> response) {
                        // A respCode of 1001 means success. Any other code only shows the server's
                        // message.
                        if (1001 == response.body().respCode) {
                            mOnlineFragmentView.finishChuFang(response.body().data, KFType);
                        } else {
                            ToastUitl.show(response.body().respMsg, Toast.LENGTH_SHORT);
                        }
                        // The button is re-enabled on success, on error and again in onFinish; the
                        // repeated calls only set the same state.
                        mOnlineFragmentView.setOnlineYulanBtnEnable(true);
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        super.onError(response);
                        mOnlineFragmentView.setOnlineYulanBtnEnable(true);
                    }

                    // onFinish runs after either outcome, so the button is never left disabled
                    // once the request ends.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mOnlineFragmentView.setOnlineYulanBtnEnable(true);
                    }
                });
    }

    /**
     * 获取服务包列表类型
     */
    @Override
    public void queryServicePackageList() {
        // First step of the initial loading chain: service packages, then the mini-program
        // settings, channel code, dosage form prices and finally basic drug data, each started
        // from the previous request's onFinish.
        Map<String, String> params = new HashMap<>();
        params.put("patientId", mOnlineFragmentView.getPatientId());
        params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        if (!TextUtils.isEmpty(mOnlineFragmentView.getMemberId())) {
            params.put("openId", mOnlineFragmentView.getMemberId());
        }
        Map<String, String> queryServicePackageListParams = ParamsSignUtils.getParamsSign(params);
        // Asks whether the doctor has signed service package types for this patient.
        OkGo.<BaseResponse<QueryServicePackageBean>>post(AppConstant.URL.QUERY_SERVICE_PACKAGE_LIST) //查询当前医生是不是有签约服务包类型
                .params(queryServicePackageListParams)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryServicePackageBean>>() {
                    @Override
                    public void onSuccess(final Response<BaseResponse<QueryServicePackageBean>> response) {
                        // Data is passed on only for respCode 1001; otherwise the view is not told
                        // and the chain still continues.
                        if (response.body().respCode == 1001) {
                            mOnlineFragmentView.queryServicePackageListData(response.body().data);
                        }
                    }

                    // Starting the next request from onFinish means it runs whether this one
                    // succeeded or failed.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        queryInfirmaryAppSet();//获取小程序开关
                    }
                });
    }


    // 获取当前账号配置的小程序或app内是否可以使用YZT应用
    private void queryInfirmaryAppSet() {
        // Reads the app and mini-program switch settings for this doctor and patient.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("patientId", mOnlineFragmentView.getPatientId());
        //获取小程序 授权
        if (!TextUtils.isEmpty(mOnlineFragmentView.getMemberId())) {
            params.put("openId", mOnlineFragmentView.getMemberId());
        }

        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QueryYztAppSetBean>>post(AppConstant.URL.queryYztAppSet)
                .params(signMap)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryYztAppSetBean>>() {
                    @Override
                    public void onSuccess(
                            final Response<BaseResponse<QueryYztAppSetBean>> response) {
                        // Both a 1001 code and non-null data are required before anything is
                        // cached or shown.
                        if (response.body().respCode == 1001
                                && response.body().data != null) {
                            QueryYztAppSetBean data = response.body().data;
                            String json = GsonUtils.toJson(data);
                            // Caches the settings as JSON under "QueryYztAppSetBean" so other
                            // screens can read them without a request.
                            SPUtils.setSharedStringData(MyApplication.getContext(), "QueryYztAppSetBean", json);
                            mOnlineFragmentView.setQueryYztAppSetBean(data);
                        }
                    }

                    // Continues the chain to the channel code query.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        queryIsFan();
                    }
                });
    }

    // 查询渠道码
    private void queryIsFan() {
        // Fetches the patient's channel code and stores it in the channelCode field for
        // queryBasicDrugData.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("patientId", mOnlineFragmentView.getPatientId());
        if (!TextUtils.isEmpty(mOnlineFragmentView.getMemberId())) {
            params.put("openId", mOnlineFragmentView.getMemberId());
        }
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                .params(signMap)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<QueryIsFan>>(mContext) {
                    @Override
                    public void onSuccess(
                            final Response<BaseResponse<QueryIsFan>> response) {
                        // data is used without a null check, so a response without data fails at
                        // getChannelCode.
                        QueryIsFan queryIsFan = response.body().data;
                        //获取渠道码
                        channelCode = queryIsFan.getChannelCode();
                        // The view gets its own copy of the code; the field keeps the value for
                        // the next steps of the chain.
                        mOnlineFragmentView.setChannelCode(channelCode);
                    }

                    // Continues the chain to the dosage form price query.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        queryGetGFDosePrice();
                    }
                });
    }


    // 查询剂型价格
    private void queryGetGFDosePrice() {
        // Fetches dosage form prices for the patient and passes them to the view unchecked.
        Map<String, String> params = new HashMap<>();
        params.put("patientId", mOnlineFragmentView.getPatientId());
        //获取小程序 授权
        if (!TextUtils.isEmpty(mOnlineFragmentView.getMemberId())) {
            params.put("openId", mOnlineFragmentView.getMemberId());
        }

        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DosePrice>>post(AppConstant.URL.GETGFDOSEPRICE)
                .params(signMap)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<DosePrice>>() {
                    @Override
                    public void onSuccess(final Response<BaseResponse<DosePrice>> response) {
                        mOnlineFragmentView.queryGetGFDosePriceView(response.body().data);
                    }

                    // Continues to the last step, the basic drug data request.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        queryBasicDrugData();
                    }
                });

    }

    /**
     * Last step of the loading chain; asks the server for the basic drug data.
     */
    private void queryBasicDrugData() {
        Map<String, String> dataMap = new HashMap<>();
        // The cached last-update time is looked up under the channel code followed by "drugTime",
        // e.g. channel "C1" reads "C1drugTime"; without a channel code the plain "drugTime" key is
        // used. lastUpdatedAt is sent only when that cache entry is non-empty; this class reads
        // the key but does not write it.
        if (channelCode != null && !TextUtils.isEmpty(channelCode)) {
            if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, channelCode + "drugTime"))) {
                dataMap.put("lastUpdatedAt", SPUtils.getSharedStringData(mContext, channelCode + "drugTime"));
            }
        } else {
            if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "drugTime"))) {
                dataMap.put("lastUpdatedAt", SPUtils.getSharedStringData(mContext, "drugTime"));
            }
        }

        // When re-opening an existing solution, its receipe order number is sent so the server can
        // include that order's drugs.
        if (mOnlineFragmentView.getSolutionsBean() != null) {
            dataMap.put("orderNo", mOnlineFragmentView.getSolutionsBean().getReceipeOrderNo());
        }
        dataMap.put("doctorId", doctorId);
        // The yztId preference is sent as oldYztId, and isNewConverRate is always "1" for this
        // request.
        dataMap.put("oldYztId", SPUtils.getSharedStringData(mContext, "yztId"));
        dataMap.put("isNewConverRate", "1");
        dataMap.put("patientId", mOnlineFragmentView.getPatientId());
        //获取小程序 授权
        if (!TextUtils.isEmpty(mOnlineFragmentView.getMemberId())) {
            dataMap.put("openId", mOnlineFragmentView.getMemberId());
        }
        Map<String, String> map = ParamsSignUtils.getParamsSign(dataMap);
        OkGo.<BaseResponse<PrescribeOnlineBasicBean>>post(AppConstant.URL.PRESCRIBE_ONLINE_BASIC_DATA)//线上处方基本数据请求地址
                .params(map)
                .params(dataMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PrescribeOnlineBasicBean>>() {
                             // Lets the view show its loading state as the request starts.
                             @Override
                             public void onStart(Request<BaseResponse<PrescribeOnlineBasicBean>, ? extends Request> request) {
                                 super.onStart(request);
                                 mOnlineFragmentView.startQueryBasicDrugDataView();
                             }

                             @Override
                             public void onSuccess(Response<BaseResponse<PrescribeOnlineBasicBean>> response) {
                                 mOnlineFragmentView.successQueryBasicDrugDataView(response.body().data);
                             }

                             // A failure to load the basic data finishes the host activity, since
                             // the screen cannot prescribe without it.
                             @Override
                             public void onError(Response<BaseResponse<PrescribeOnlineBasicBean>> response) {
                                 super.onError(response);
                                 activity.finish();
                             }

                             // Runs after either outcome and signals the end of the whole loading
                             // chain to the view.
                             @Override
                             public void onFinish() {
                                 super.onFinish();
                                 mOnlineFragmentView.syncInitRequestResult();
                             }
                         }
                );
    }

    /**
     * Loads the plaster banner for the doctor; closeGuangGao clears it on the server.
     */
    @Override
    public void getGuanGaoData() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<PlasterBannerBean>>post(AppConstant.URL.plasterBanner)
                .params(signMap)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PlasterBannerBean>>() {
                    @Override
                    public void onSuccess(
                            Response<BaseResponse<PlasterBannerBean>> response) {
                        mOnlineFragmentView.getGuanGaoDataView(response.body().data);
                    }
                });
    }

    /**
     * Loads the patient's most recent order and then its full solution; two requests in sequence.
     */
    @Override
    public void requestQueryLastOrder() {
        String patientId = mOnlineFragmentView.getPatientId();
        // Without a patient id there is nothing to look up, so no request is sent.
        if (TextUtils.isEmpty(patientId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);

        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<OrderNumberBean>>post(AppConstant.URL.ViewLastOrder)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<OrderNumberBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<OrderNumberBean>> response) {
                        // A patient with no previous order returns null data; the flow stops there
                        // and the view is not called.
                        if (response.body().data == null) {
                            return;
                        }
                        final OrderNumberBean orderNumberBean = response.body().data;
                        // Query type 1 is passed through to getSolutionsBeanView so the view
                        // treats it as a last-order load.
                        getSolutionsBean(orderNumberBean.getOrderNo(), 1);
                    }
                });
    }

    /**
     * Loads a full conditioning solution by order number; queryType is not sent, only echoed to
     * the view with the raw response.
     */
    @Override
    public void getSolutionsBean(final String orderNo, final int queryType) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // Requests the solution with the new conversion rate, matching the basic drug data
        // request.
        params.put("isNewConverRate", "1");
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.PREVIEW_TONNONG_SOLUTION)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        mOnlineFragmentView.getSolutionsBeanView(queryType, response);
                    }
                });
    }

    //查询协议方记录
    @Override
    public void queryAgreementRecord(final String orderNo) {
        // The value named orderNo is sent as agreementId, so callers pass an agreement id here.
        Map<String, String> params = new HashMap<>();
        params.put("agreementId", orderNo);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.QUERY_AGREEMENT_RECORD)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        // Reuses the same view callback as getSolutionsBean with query type 1, so
                        // agreement records are shown the same way as a last order.
                        mOnlineFragmentView.getSolutionsBeanView(1, response);
                    }
                });
    }

    //协议方开方
    @Override
    public void addAgreementOrder() {
        // Submits an agreement prescription straight to its own endpoint; it skips
        // createFirstCreateWay, goods and openChuFangType, so no face signing is involved.
        mOnlineFragmentView.setOnlineYulanBtnEnable(false);
        PreViewOnLineBean dataBean = mOnlineFragmentView.getPreYuLanBean();
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("cacheYztId", SPUtils.getSharedStringData(MyApplication.getContext(), "yztId"));
        if (mOnlineFragmentView.getCb_daijian_IsCheck()) {
            params.put("isDecoctionChecked", "1");//是否代煎
        } else {
            params.put("isDecoctionChecked", "0");
        }
        if (mOnlineFragmentView.getCb_is_need_fuzhen_IsCheck()) {
            params.put("followManage", "1");//是否开启复诊管理
            params.put("visitTime", "" + dataBean.getFuZhenTime());//复诊天数
        } else {
            params.put("followManage", "0");
            params.put("visitTime", "0");
        }
        // wzPrice, diagnostics and remarks follow the same rules as in the upData variants.
        if (dataBean.getWzPrice().length() > 0) {
            params.put("wzPrice", dataBean.getWzPrice() + "");
        }
        if (dataBean.getBianBing() == null) {
            params.put("diagnostics", "||" + dataBean.getZhengXing());
        }
        if (dataBean.getZhengXing() == null) {
            params.put("diagnostics", dataBean.getBianBing() + "||");
        }
        if (dataBean.getBianBing() != null && dataBean.getZhengXing() != null) {
            params.put("diagnostics", dataBean.getBianBing() + "||" + dataBean.getZhengXing());
        }
        if (!TextUtils.isEmpty(dataBean.getRemarks())) {
            params.put("remarks", dataBean.getRemarks());
        }

        // Scenario name, effect and restrictions come directly from the preview bean and are
        // always put, even when null.
        params.put("scenarioName", dataBean.getScenarioName());
        params.put("effect", dataBean.getEffect());
        params.put("astrict", dataBean.getAstrict());
        // agreementId is sent only when non-empty, so a new agreement is created without one.
        if (dataBean.getAgreementId() != null && !TextUtils.isEmpty(dataBean.getAgreementId())) {
            params.put("agreementId", dataBean.getAgreementId());
        }

        // Schemes and custom drugs are added before signing so the signature covers them.
        createUpdataTiaoLiFangAnData(params);
        createUpdataCustomDrugData(params);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.ADD_AGREEMENT_ORDER)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        if (1001 == response.body().respCode) {
                            // On code 1001 the view finishes the prescription as kind 1; other
                            // codes only show the server message.
                            mOnlineFragmentView.finishChuFang(response.body().data, 1);
                        } else {
                            ToastUitl.show(response.body().respMsg, Toast.LENGTH_SHORT);
                        }
                        mOnlineFragmentView.setOnlineYulanBtnEnable(true);
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        super.onError(response);
                        mOnlineFragmentView.setOnlineYulanBtnEnable(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mOnlineFragmentView.setOnlineYulanBtnEnable(true);
                    }
                });
    }

    /**
     * Reports missing drugs collected in the shared emptyDrugList. Duplicates are removed keeping
     * first-seen order, then the ids are joined by commas: ["d1","d2","d1"] becomes "d1,d2".
     */
    @Override
    public void setAddLessDrug() {
        // The nested loop compares each id against those kept so far, so the cost grows with the
        // square of the list size.
        List<String> noRepeatData = new ArrayList<>();
        for (String itemString : OnlinePrescriptionDatas.getInstance().emptyDrugList) {
            boolean isHaseData = false;
            for (String itemString1 : noRepeatData) {
                if (TextUtils.equals(itemString1, itemString)) {
                    isHaseData = true;
                    break;
                }
            }

            if (!isHaseData) {
                noRepeatData.add(itemString);
            }
        }
        LogUtils.e("缺药数据 = " + GsonUtils.toJson(noRepeatData));

        // A comma is added before every id except the first, so the joined string has no leading
        // or trailing separator.
        StringBuilder data = new StringBuilder();
        for (String itemString : noRepeatData) {
            if (TextUtils.isEmpty(data.toString())) {
                data.append(itemString);
            } else {
                data.append("," + itemString);
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        if (!TextUtils.isEmpty(mOnlineFragmentView.getPatientId())) {
            params.put("patientId", mOnlineFragmentView.getPatientId());
        }
        // An empty missing list still sends a request, with an empty drugId.
        params.put("drugId", data.toString());
        params.put("yztId", SPUtils.getSharedStringData(mContext, "yztId"));

        Map<String, String> map = ParamsSignUtils.getParamsSign(params);

        // The response is parsed as a plain Object because only success matters, not its content.
        OkGo.<Object>post(AppConstant.URL.ADD_LESS_DRUG)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(
                            Response<Object> response) {
                        // Success closes the host activity; on failure the screen stays open.
                        activity.finish();
                    }
                });
    }

    /**
     * Fetches hospital service settings; the view gets two calls, first with type 1 and no
     * response, then with type 2 and the server response.
     */
    @Override
    public void getSetings() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<Hospital_Service_Bean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<Hospital_Service_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Service_Bean>> response) {
                        mOnlineFragmentView.getSetingsView(2, response);
                    }
                });

        // Runs right after the request is enqueued, without waiting for it, so the view can set up
        // defaults before the server result arrives.
        mOnlineFragmentView.getSetingsView(1, null);
    }

    @Override
    public void queryDoseConfig() {
        // Only the signature map from the no-argument getParamsSign is sent; there are no other
        // parameters.
        Map<String, String> map = ParamsSignUtils.getParamsSign();
        OkGo.<BaseResponse<QueryDoseConfigBean>>post(AppConstant.URL.QUERY_DOSE_CONFIG)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryDoseConfigBean>>() {
                    @Override
                    public void onSuccess(final Response<BaseResponse<QueryDoseConfigBean>> response) {
                        mOnlineFragmentView.setQueryDoseConfigBean(response.body().data);
                    }
                });
    }

    /**
     * Decides the prescription source code firstCreateWay and, when it is "4", the phone number
     * for the prescription text message.
     */
    private void createFirstCreateWay(Map<String, String> params) {
        /*
         * 	sendPhone 		firstCreateWay为4时传入， 接收发送处方短信手机号
         * */

        String fromWhere = mOnlineFragmentView.getFromType();
        // Note that fromWhere here holds getFromType, not getFromWhere.
        PreViewTonningSolutionsBean solutionsBean = mOnlineFragmentView.getSolutionsBean();
        PtysItemBean ptysItemBean = mOnlineFragmentView.getPtysItemBean();
        //处方来源
        String firstCreateWay = "";
        String phone = "";
        // Without a PTYS item the source is worked out locally; with one it is taken from the
        // previous solution, which must then be non-null.
        if (ptysItemBean == null) {
            // A re-issued prescription (type "4") with a loaded solution keeps that solution's
            // source and phone.
            if ("4".equals(mOnlineFragmentView.getType()) && solutionsBean != null) {
                //重开处方，沿用之前的处方来源
                firstCreateWay = solutionsBean.getFirstCreateWay() + "";
                phone = solutionsBean.getSendPhone();
            } else if (TextUtils.isEmpty(fromWhere)) {
                // With no from-type, "1" is used when patient info is shown and the manual input
                // form is not; every other combination gives "2".
                if (mOnlineFragmentView.getIsShowPatientInfo() && !mOnlineFragmentView.getIsNeedShowInputPatientInfoView()) {
                    firstCreateWay = "1";
                } else {
                    firstCreateWay = "2";
                }
            } else {
                // Maps the from-type to the source code: "1" to "4", "2" to "3", "3" to "1", "4"
                // to "2". Any other value leaves firstCreateWay empty.
                if ("1".equals(fromWhere)) {
                    firstCreateWay = "4";
                } else if ("2".equals(fromWhere)) {
                    firstCreateWay = "3";
                } else if ("3".equals(fromWhere)) {
                    firstCreateWay = "1";
                } else if ("4".equals(fromWhere)) {
                    firstCreateWay = "2";
                }
            }
        } else {
            //二次开方
            firstCreateWay = solutionsBean.getFirstCreateWay() + "";
            phone = solutionsBean.getSendPhone();
        }
        // firstCreateWay is always put, even when empty.
        params.put("firstCreateWay", firstCreateWay);
        // For source "4" the stored phone is preferred; when it is empty the phone typed in the
        // view is used, e.g. a new order from type "1" sends the view's phone.
        if (TextUtils.equals("4", firstCreateWay)) {
            params.put("sendPhone", TextUtils.isEmpty(phone) ? mOnlineFragmentView.getPhoneNum() : phone);
        }

    }

    //上传商品
    private void createUpdataGoodsData(Map<String, String> params) {
        // Sends goods only when the preview has some; each entry has goodsId, buyCount as a string
        // and priceNumId, serialized as a JSON array under "goods".
        PreViewOnLineBean dataBean = mOnlineFragmentView.getPreYuLanBean();
        if (dataBean.getGoodsList() != null && dataBean.getGoodsList().size() > 0) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (int i = 0; i < dataBean.getGoodsList().size(); i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("goodsId", dataBean.getGoodsList().get(i).getId());
                item.put("buyCount", "" + dataBean.getGoodsList().get(i).getNum());
                item.put("priceNumId", dataBean.getGoodsList().get(i).getTypeId());
                goods.add(item);
            }
            params.put("goods", new Gson().toJson(goods));
        }
    }


    /**
     * Serializes the preview's precaution list to JSON under "astricts"; used only by the
     * no-argument stock check.
     */
    private void createAstrictsData(Map<String, String> params) {
        PreViewOnLineBean yulanBeans = mOnlineFragmentView.getPreYuLanBean();
        LogUtils.e("GsonUtils.toJson(yulanBeans.getAstricts()) = " + GsonUtils.toJson(yulanBeans.getAstricts()));
        // Put even when the list is null, in which case the value is whatever GsonUtils produces
        // for null.
        params.put("astricts", GsonUtils.toJson(yulanBeans.getAstricts()));
    }

    /**
     * Writes the note fields and, when schemes exist, a JSON array under "conditions" with one
     * object per scheme and a nested "drugs" array per scheme. Callers rely on it being run before
     * signing so the signature covers these fields.
     */
    private void createUpdataTiaoLiFangAnData(Map<String, String> params) {
        PreViewOnLineBean dataBean = mOnlineFragmentView.getPreYuLanBean();
        // The six note fields are always put, even when the preview holds null for them.
        params.put("symptomsIdea", dataBean.getSymptomsIdea());// 症状
        params.put("isOpenCourse", dataBean.getIsOpenCourse());// 是否开启课程
        params.put("coursePrice", "" + dataBean.getCoursePrice());// 课程价格
        params.put("zhzx", dataBean.getZhzx());// 嘱患注意
        params.put("yyfk", dataBean.getYyfk());// 用药反馈
        params.put("fztx", dataBean.getFztx());// 复诊提醒

        // defaultCustomId comes from the first entry of the cached "defaultDoctorCustomDosage"
        // list, and it is left out when that list is empty.
        String checkCustomDosageItemBean = SPUtils.getSharedStringData(MyApplication.getContext(), "defaultDoctorCustomDosage");
        List<DoctorCustomDosageBean> customDosageList = GsonUtils.parseDataArray(checkCustomDosageItemBean, DoctorCustomDosageBean[].class);
        if (customDosageList != null && customDosageList.size() > 0) {
            params.put("defaultCustomId", customDosageList.get(0).getId());
        }

        // With no schemes, "conditions" is not sent at all.
        if (dataBean.getTiaoLiFList() != null && dataBean.getTiaoLiFList().size() > 0) {
            List<Map<String, Object>> tiaoliList = new ArrayList<>();
            for (int i = 0; i < dataBean.getTiaoLiFList().size(); i++) {
                Map<String, Object> tiaoli = new HashMap<>();
                tiaoli.put("agentType", dataBean.getTiaoLiFList().get(i).getAgentType());// 方案类型
                tiaoli.put("dose", dataBean.getTiaoLiFList().get(i).getDose());//剂数
                tiaoli.put("waring", dataBean.getTiaoLiFList().get(i).getWaring());//注意
                tiaoli.put("useCount", dataBean.getTiaoLiFList().get(i).getUseCount());//外治信息 使用次数
                // jgServerType is 3 for agent type 3 and 0 for every other type.
                tiaoli.put("jgServerType", dataBean.getTiaoLiFList().get(i).getAgentType() != 3 ? 0 : 3);//外治信息 服务类型
                tiaoli.put("outOrIn", dataBean.getTiaoLiFList().get(i).getOutOrIn());//外治信息 内服 外用

                // The hide-dosage checkbox applies to every scheme in the list, not per scheme.
                tiaoli.put("isHideGram", mOnlineFragmentView.getView_Prescribe_Yin_Cang_Check() ? "1" : "0");//隐藏医嘱
                // Agent type 1 adds custom dosage fields and agent type 3 adds use days, daily
                // changes and excipient; other types carry neither set.
                if (dataBean.getTiaoLiFList().get(i).getAgentType() == 1) {
                    tiaoli.put("customDosage", dataBean.getTiaoLiFList().get(i).getCustomDosage());//自定义剂量
                    tiaoli.put("customId", dataBean.getTiaoLiFList().get(i).getCustomId());//自定义ID
                    tiaoli.put("combination", dataBean.getTiaoLiFList().get(i).getCombination());//自定义组合
                }
                if (dataBean.getTiaoLiFList().get(i).getAgentType() == 3) {
                    tiaoli.put("useDay", dataBean.getTiaoLiFList().get(i).getUseDay());//外治信息 使用天数
                    tiaoli.put("pack", dataBean.getTiaoLiFList().get(i).getPack());//外治信息 每天换药次数
                    tiaoli.put("excipient", dataBean.getTiaoLiFList().get(i).getExcipient());//外治信息 辅料
                }

                tiaoli.put("oneTimeDose", dataBean.getTiaoLiFList().get(i).getOneTimeDose());

                // drugMultiple comes from the first drug only, so all drugs in a scheme are
                // assumed to share the same multiple.
                if (dataBean.getTiaoLiFList().get(i).getDrugRecord() != null && dataBean.getTiaoLiFList().get(i).getDrugRecord().size() > 0) {
                    tiaoli.put("drugMultiple", dataBean.getTiaoLiFList().get(i).getDrugRecord().get(0).getDrugMultiple());// 倍数
                }

                List<Map<String, String>> tiaoliName = new ArrayList<>();  //每一味药物
                // The null check sits in the loop condition, so a scheme without drug records gets
                // an empty "drugs" array.
                for (int j = 0; dataBean.getTiaoLiFList().get(i).getDrugRecord() != null && j < dataBean.getTiaoLiFList().get(i).getDrugRecord().size(); j++) {
                    Map<String, String> tiaoliNames = new HashMap<>();

                    tiaoliNames.put("drugId", dataBean.getTiaoLiFList().get(i).getDrugRecord().get(j).getId()); //药物的ID
                    // The dose is cast to int, which drops any fraction: a dose of 12.7 is sent as
                    // "12".
                    tiaoliNames.put("drugNum", "" + (int) dataBean.getTiaoLiFList().get(i).getDrugRecord().get(j).getDrugDose());//药物的剂量
                    tiaoliNames.put("waringType", dataBean.getTiaoLiFList().get(i).getDrugRecord().get(j).getWaringType());//药物的毒麻标识
                    // waringType must be numeric when non-empty, since Integer.parseInt throws
                    // otherwise. Any drug with a value above zero sets ddSign "1" on the scheme;
                    // once set it is never cleared for later drugs.
                    if (!TextUtils.isEmpty(dataBean.getTiaoLiFList().get(i).getDrugRecord().get(j).getWaringType())
                            && Integer.parseInt(dataBean.getTiaoLiFList().get(i).getDrugRecord().get(j).getWaringType()) > 0) {
                        tiaoli.put("ddSign", "1");//调理方案中是否包含毒麻药标识
                    }
                    tiaoliNames.put("drugName", dataBean.getTiaoLiFList().get(i).getDrugRecord().get(j).getDrugName()); //药物的名字
                    tiaoliNames.put("util", dataBean.getTiaoLiFList().get(i).getDrugRecord().get(j).getUtil()); //单位
                    //特殊煎法
                    if (dataBean.getTiaoLiFList().get(i).getDrugRecord().get(j).getSpecialDecoctionId() > 1 && (dataBean.getTiaoLiFList().get(i).getAgentType() == 2 || dataBean.getTiaoLiFList().get(i).getAgentType() == 8)) {
                        // Special decoction is sent only for ids above 1 and only for agent types
                        // 2 and 8.
                        tiaoliNames.put("specialDecoctionId", dataBean.getTiaoLiFList().get(i).getDrugRecord().get(j).getSpecialDecoctionId() + "");
                        tiaoliNames.put("specialDecoctionName", dataBean.getTiaoLiFList().get(i).getDrugRecord().get(j).getSpecialDecoctionName());
                    }

                    tiaoliName.add(tiaoliNames);
                }

                //父Item 把药组进来
                tiaoli.put("drugs", tiaoliName);
                // The drugs list is attached before the scheme is added, so each scheme object is
                // complete in the output.
                tiaoliList.add(tiaoli);
            }
            // The whole scheme list is serialized once with Gson and sent as a single string
            // parameter.
            String gsonString = new Gson().toJson(tiaoliList);
            params.put("conditions", gsonString);
        }
    }

    //上传自定义
    private void createUpdataCustomDrugData(Map<String, String> params) {
        // Custom drugs are sent as a JSON array under "cusComConditions", one condition per custom
        // drug; nothing is sent when the list is null or empty.
        List<CustomDrug> customDrugList = mOnlineFragmentView.getCustomDrugList();
        if (customDrugList != null && customDrugList.size() > 0) {
            List<Map<String, Object>> customConditionList = new ArrayList<>();
            for (CustomDrug item : customDrugList) {
                Map<String, Object> customCondition = new HashMap<>();
                customCondition.put("agentType", "" + item.getAgentType());
                customCondition.put("methodType", "" + item.getMethodType());
                // Method type 0 sends use count, dose and internal or external use; method type 1
                // sends only the custom use amount; other method types send neither.
                if (item.getMethodType() == 0) {
                    customCondition.put("useCount", "" + item.getUseCount());
                    customCondition.put("dose", "" + item.getDose());
                    customCondition.put("outOrIn", item.getRealOutOrIn());
                } else if (item.getMethodType() == 1) {
                    customCondition.put("customUseAmount", item.getCustomUseAmount());
                }
                customCondition.put("waring", item.getWaring());
                // Each condition wraps exactly one drug, taken from the chosen specification, in
                // its "customdrugs" list.
                List<Map<String, Object>> customDrugs = new ArrayList<>();
                Map<String, Object> customDrug = new HashMap<>();
                // getCheckSpecification must be non-null for every custom drug, as its id is read
                // directly.
                customDrug.put("drugId", item.getCheckSpecification().getId());
                customDrug.put("drugNum", "" + item.getChecknum());
                customDrug.put("drugName", "" + item.getName());
                customDrugs.add(customDrug);
                customCondition.put("customdrugs", customDrugs);
                customConditionList.add(customCondition);
            }
            String customConditionJson = new Gson().toJson(customConditionList);
            // Serialized once after the loop, so every custom drug ends up in a single parameter.
            params.put("cusComConditions", customConditionJson);
        }
    }


    /**
     * Chooses how a built prescription map is submitted. KFType is the submission kind 1 to 5 and
     * travels with the map to whichever flow runs.
     */
    private void openChuFangType(Map<String, String> map, int KFType) {
        // Sign mode is on only when the stored "procedureState" is exactly "2".
        boolean isSignMode = TextUtils.equals("2", SPUtils.getSharedStringData(MyApplication.getContext(), "procedureState"));
        if (isSignMode) {
            // With face signing enabled on the business card (open state 1) the signing flow runs;
            // any other state submits directly.
            if (mOnlineFragmentView.getBusinessCardBean().getOpenState() == 1) {
                //用户开启刷脸签名
                rerecipe(KFType, map);
            } else {
                //用户关闭刷脸签名
                addRecipeOrder(map, KFType);
            }
        } else {
            // Outside sign mode the map is wrapped in a SerializableMap so it can be passed to the
            // web activity with the submission kind.
            SerializableMap myMap = new SerializableMap();//将map数据添加到封装的myMap中
            myMap.setMap(map);
            mOnlineFragmentView.startAdwareWebActivity2(KFType, myMap);
        }
    }

    /**
     * Face-sign flow: asks the server to prepare signing, fills the map with the server's values,
     * then starts YWXUtils signing and hands the result back to the view.
     */
    private void rerecipe(final int KFType, final Map<String, String> map) { //刷脸签名
        // The signature is computed from the map before the server fields are written into it on
        // success.
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<RerecipeBean>>post(AppConstant.URL.RERECIPE)
                .params(signMap)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<RerecipeBean>>(mContext) {
                    // The view enters its signing state as soon as the request starts.
                    @Override
                    public void onStart(Request<BaseResponse<RerecipeBean>, ? extends Request> request) {
                        super.onStart(request);
                        mOnlineFragmentView.startSignChuFang();//刷脸签名
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<RerecipeBean>> response) {
                        // A null data body ends the flow silently; the button is still re-enabled
                        // in onFinish.
                        RerecipeBean data = response.body().data;
                        if (data != null) {
                            // Signing needs at least one unique id; an empty or missing list goes
                            // to signIdNull with the map and kind instead.
                            if (data.getUniqueId() != null && data.getUniqueId().size() > 0) {
                                // These server values replace the ones built locally, so the map
                                // later passed to finishSignChuFang matches what the server
                                // prepared.
                                map.put("uniqueId", GsonUtils.toJson(data.getUniqueId())); //签名id集合
                                map.put("programChannel", data.getProgramChannel());//决定签名渠道的字段
                                map.put("visitTime", data.getVisitTime());//复诊天数
                                map.put("conditions", data.getConditions());//处方详细
                                map.put("patientId", data.getPatientId());//患者Id
                                map.put("doctorId", data.getDoctorId());//医生Id
                                map.put("diagnostics", data.getDiagnostics());//诊断
                                map.put("isOld", data.getIsOld());
                                //判断pin码是否被允许免除 （白名单）
                                if (!YWXUtils.isPinExempt(mContext)) {
                                    //隐藏对话框
                                    mOnlineFragmentView.setOnlineDialogHide();
                                }
                                // The sign client id comes from the "ywqSignClientId" preference,
                                // with a fixed literal used when that preference is empty. The
                                // listener receives the signing result as a string and forwards it
                                // with the updated map.
                                YWXUtils.sign(activity,
                                        TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"))
                                                ? "YOUR_YWQ_SIGN_CLIENT_ID"
                                                : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"),
                                        data.getUniqueId(), new YWXListener() {
                                    @Override
                                    public void callback(final String result) {
                                        // The map is the same instance the caller built, now
                                        // including the server fields, so the view can submit it
                                        // directly.
                                        mOnlineFragmentView.finishSignChuFang(result, map, KFType);
                                    }
                                });
                            } else {
                                // Without unique ids the view decides how to continue, using the
                                // same map and kind.
                                mOnlineFragmentView.signIdNull(map, KFType);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<RerecipeBean>> response) {
                        super.onError(response);
                        ProgressUtils.close();
                        mOnlineFragmentView.setOnlineYulanBtnEnable(true);
                    }

                    // Closes the progress display and re-enables the button after either outcome,
                    // including the silent null-data case.
                    @Override
                    public void onFinish() {
                        ProgressUtils.close();
                        mOnlineFragmentView.setOnlineYulanBtnEnable(true);
                    }
                });
    }

    /**
     * 查询默认的嘱患注意 用药反馈 复诊天数
     */
    @Override
    public void queryDefaultRemarks() {
        // Loads the doctor's default note texts and follow-up days; the view is called only when
        // data is present.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);

        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<StringRemarkBean>>post(AppConstant.URL.QUERY_DEFAULT_REMARKS)
                .params(signMap)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<StringRemarkBean>>() {
                    @Override
                    public void onSuccess(
                            Response<BaseResponse<StringRemarkBean>> response) {
                        StringRemarkBean data = response.body().data;
                        if (data != null) {
                            mOnlineFragmentView.setDefaultRemarks(data);
                        }
                    }
                });
    }

    /**
     * 将方案调理保存为常用方
     *
     * @param conditioningName 方案调理名称
     * @param i                第几个方案调理
     */
    @Override
    public void toCreateChangYongFang(String conditioningName, int i) {
        // An empty name ends the method without a request.
        if (TextUtils.isEmpty(conditioningName)) {
            return;
        }
        List<ChuFangBean.ConditioningDetailBean> list = new ArrayList<>();

        // Takes the drugs of the scheme at position i; i must be a valid index into the preview's
        // scheme list.
        List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> drugRecord =
                mOnlineFragmentView.getPreYuLanBean().getTiaoLiFList().get(i).getDrugRecord();

        for (int j = 0; j < drugRecord.size(); j++) {
            ChuFangBean.ConditioningDetailBean detailBean = new ChuFangBean.ConditioningDetailBean();
            // Uses getMasterId, not the id sent with prescriptions, as the drug id of the saved
            // template.
            detailBean.setDrugId(drugRecord.get(j).getMasterId());
            // The weight is the dose cast to int, so fractions are dropped as in the prescription
            // upload.
            detailBean.setWeight((int) drugRecord.get(j).getDrugDose());
            detailBean.setDrugName(drugRecord.get(j).getDrugName());
            // Options are numbered from 1 in list order, e.g. the third drug gets optionNum 3.
            detailBean.setOptionNum(j + 1);
            list.add(detailBean);
        }

        String conditioning = new Gson().toJson(list);
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        // Line breaks and percent signs are stripped from the name before it is sent, e.g.
        // "Cold%\nmix" becomes "Coldmix".
        params.put("conditioningName", conditioningName.replaceAll("\n", "").replaceAll("\r", "").replaceAll("%", ""));
        params.put("conditioningId", "");
        params.put("conditioning", conditioning);

        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.ADD_CHUFANG)
                .params(signMap)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        // Only code 1001 shows the success toast; other codes show nothing here.
                        if (response.body().respCode == 1001) {
                            ToastUitl.showCenter("常用方保存成功");
                        }
                    }
                });
    }

    /**
     * Checks whether the patient has file records; when there are some, it shows the case entry
     * and then loads the latest order.
     */
    @Override
    public void queryPatientFileInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", mOnlineFragmentView.getPatientId());

        Map<String, String> map = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<List<FileInfoBean>>>post(AppConstant.URL.QUERYPATIENTFILEINFO)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<FileInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<FileInfoBean>>> response) {
                        List<FileInfoBean> patientFileInfoList = response.body().data;
                        // Null and empty both count as no records and hide the entry.
                        if (patientFileInfoList == null || patientFileInfoList.size() == 0) {
                            //无数据
                            mOnlineFragmentView.isShowPatientCaseTv(View.GONE);
                        } else {
                            //有数据
                            mOnlineFragmentView.isShowPatientCaseTv(View.VISIBLE);
                            // The latest order is loaded only when records exist, so this request
                            // never runs for patients without files.
                            getPatientOrderOnce();
                        }
                    }
                });
    }

    //查询病人最近一单信息
    private void getPatientOrderOnce() {
        // Fetches the patient's most recent order and passes it to the view, null data included.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", mOnlineFragmentView.getPatientId());

        Map<String, String> map = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<LastOrderBean>>post(AppConstant.URL.IM_QUERY_LAST_ORDER)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<LastOrderBean>>() {
                    @Override
                    public void onSuccess(final Response<BaseResponse<LastOrderBean>> response) {
                        mOnlineFragmentView.setMyPatientOrderBean(response.body().data);
                    }
                });
    }

    //查询医生与患者的关系数量
    @Override
    public void queryPatientDoctorCount() {
        // Asks how many doctor-patient links exist and tells the view whether any do.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", mOnlineFragmentView.getPatientId());

        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CountStringBean>>post(AppConstant.URL.QUERY_DOCTOR_PATIENT_COUNT)
                .params(signMap)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CountStringBean>>() {
                    @Override
                    public void onSuccess(
                            Response<BaseResponse<CountStringBean>> response) {
                        CountStringBean s = response.body().data;
                        if (s != null) {
                            // Any count other than "0" counts as an existing link, e.g. "3" gives
                            // true; a null count also gives true, since it is not equal to "0".
                            mOnlineFragmentView.setHaveDoctorPatientState(!TextUtils.equals(s.getCount(), "0"));
                        }
                    }
                });
    }
}
