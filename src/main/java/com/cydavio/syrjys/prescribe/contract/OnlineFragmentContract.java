/*
 * Declares the contract between an online prescribing fragment and its presenter. Much of View is
 * getters that let the presenter read screen state when it needs it: identifiers, checkbox states,
 * the custom drug list and preview beans. The rest of View receives results, either as beans or as
 * whole OkGo Response objects wrapping BaseResponse, usually tagged with an int type. Presenter
 * methods mostly return void, and their outcomes come back through those View methods. Model
 * declares no members.
 */
package com.cydavio.syrjys.prescribe.contract;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.syrjys.BasePresenter;
import com.cydavio.syrjys.BaseView;
import com.cydavio.syrjys.hospital.bean.Hospital_Service_Bean;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.bean.StringRemarkBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.im.bean.QueryDoseConfigBean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.bean.CheckDrugInventoryBean;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.DrugHelpBean;
import com.cydavio.syrjys.prescribe.bean.PlasterBannerBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.QueryServicePackageBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.fragment.SerializableMap;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

public interface OnlineFragmentContract {

    /**
     * Mixes two roles: state getters the presenter reads, and result methods the presenter calls.
     */
    interface View extends BaseView<Presenter> {
        /**
         * These String getters return identifiers and mode strings that the presenter pulls from
         * the view. Most Presenter methods do not take them as arguments.
         */
        String getPhoneNum();

        String getMemberId();

        String getDialogType();

        String getFromType();

        String getPatientId();

        String getOldOrderNumber();


        String getFromWhere();

        String getType();

        /**
         * Like the boolean getters below it, this exposes a view flag for the presenter to read
         * instead of storing a copy.
         */
        boolean getIsNeedShowInputPatientInfoView();


        boolean getView_Prescribe_Yin_Cang_Check();

        boolean getCb_is_need_fuzhen_IsCheck();

        boolean getCb_daijian_IsCheck();

        /**
         * Returns the same List<CustomDrug> type that the eight-argument
         * Presenter.checkDrugInventory takes.
         */
        List<CustomDrug> getCustomDrugList();

        PreViewTonningSolutionsUpdateNullBean getPreViewNullBean();

        void setOnlineYulanBtnEnable(boolean isYulan);

        /**
         * Receives the whole OkGo Response, so the view unwraps BaseResponse itself. The int type
         * lets one callback serve several query kinds, matching the int queryType of
         * Presenter.getSolutionsBean.
         */
        void getSolutionsBeanView(int type, Response<BaseResponse<PreViewTonningSolutionsBean>> solutionsBeanResponse);

        /**
         * Shares its name with Presenter.getSolutionsBean but plays the opposite role: this one
         * returns the bean, while the Presenter one takes an order number and query type and
         * returns nothing.
         */
        PreViewTonningSolutionsBean getSolutionsBean();

        /**
         * Uses the same pattern as getSolutionsBeanView: an int tag plus a raw Response.
         * sendDuanXinView below follows it too.
         */
        void getSetingsView(int type, Response<BaseResponse<Hospital_Service_Bean>> response);

        void sendDuanXinView(int type, Response<BaseResponse<CommStringBean>> response);

        /**
         * The contract has four separate order-number getters: getOldOrderNumber,
         * getReceipeOrderNo, getReceipeOrderNoPtys and getOrderNO. Pick the one a call site needs
         * by name, since all four return String.
         */
        String getReceipeOrderNo();

        String getReceipeOrderNoPtys();

        PreViewOnLineBean getPreYuLanBean();


        /**
         * Takes a String-to-String params map and an int type, the same map shape used by
         * Presenter.addRecipeOrder.
         */
        void signIdNull(Map<String, String> params, int type);

        String getOrderNO();

        void finishChuFang(CommStringBean mBase, int type);

        /**
         * The express fee comes both as a single String and as a map, together with the int type.
         */
        void finishSignChuFang(String expressFee, Map<String, String> expressFeeMap, int type);

        boolean getFlag();

        /**
         * The first eight parameters match, in order, those of the eight-argument
         * Presenter.checkDrugInventory. The CheckDrugInventoryBean is added last, so the view gets
         * its own inputs back alongside the result.
         */
        void checkDrugInventoryView(String patientName,String patientSex,String patientAge,String symptom,
                                    List<SchemeCardBean> schemeCardBeanList,List<CustomDrug> customDrugList,String totalFee,String bctlfTotalPrice,CheckDrugInventoryBean bean);

        /*获取名片Bean*/
        BusinessCardBean getBusinessCardBean();
        /*设置广告数据*/
        void getGuanGaoDataView(PlasterBannerBean plasterbannerbean);

        /*设置QueryYztAppSet*/
        void setQueryYztAppSetBean(QueryYztAppSetBean bean);
        /*设置QueryDoseConfig*/
        void setQueryDoseConfigBean(QueryDoseConfigBean bean);

        /*设置默认备注*/
        void setDefaultRemarks(StringRemarkBean stringRemarkBean);

        /*调用addLessDrug接口*/
        void addLessDrug();

        /*设置剂量金额*/
        void queryGetGFDosePriceView(DosePrice mBase);

        /*是否显示患者信息*/
        boolean getIsShowPatientInfo();

        /*设置渠道码*/
        void setChannelCode(String channelCode);

        /**
         * Takes an int visibility rather than a boolean.
         */
        void isShowPatientCaseTv(int visibility);

        /*服务包列表返回*/
        void  queryServicePackageListData(QueryServicePackageBean queryServicePackageBean);

        PtysItemBean getPtysItemBean();

        /**
         * Patient data crosses as a JSON string plus an int flag, not as a bean.
         */
        void startHospital_Patient_Activity(String patientInfoJson,int flag);

        /*设置上次订单*/
        void setMyPatientOrderBean(LastOrderBean orderBean);
        /*隐藏在线弹窗*/
        void setOnlineDialogHide();
        /*设置是否存在医患关系*/
        void setHaveDoctorPatientState(boolean haveDoctorPatientStates);

        void syncInitRequestResult();

        /*设置辅料包装*/
        void setFuLiaoBaoZhuang(DrugHelpBean drugHelpBean);
        /*开始查询基础药品*/
        void startQueryBasicDrugDataView();

        /*基础药品查询成功*/
        void successQueryBasicDrugDataView(PrescribeOnlineBasicBean mBase);

        /*启动网页*/
        void startAdwareWebActivity2(int type,SerializableMap serializableMap);

        void startSignChuFang();
    }

    /**
     * Declares no members.
     */
    interface Model {
    }

    /**
     * Almost every method here returns void. The one exception is isKaiFangSuccess, which also
     * returns nothing but takes its inputs directly. Results reach the screen only by calls back
     * into View.
     */
    interface Presenter extends BasePresenter {

        /*查询患者档案信息*/
        void queryPatientFileInfo();

        /**
         * Pairs with View.getSolutionsBeanView, which receives a Response tagged with an int type.
         */
        void getSolutionsBean(String orderNo, int queryType);

        /**
         * The View side has a matching no-argument addLessDrug.
         */
        void setAddLessDrug();

        void getSetings();

        void sendDuanxin(String phone, String orderNo, int queryType);

        /**
         * The order parameters arrive as a String map, with an int KFType alongside.
         */
        void addRecipeOrder(Map<String, String> paramsMap, int KFType);

        void requestQueryLastOrder();

        void closeGuangGao();

        void toCreateChangYongFang(String mubanName, int flag);

        /**
         * Overloaded: this no-argument form and the eight-argument form below it share the name.
         * Both return void, and View.checkDrugInventoryView receives the eight-argument inputs.
         */
        void checkDrugInventory();

        void checkDrugInventory(String patientName,String patientSex,String patientAge,String symptom,
                                List<SchemeCardBean> schemeCardBeanList,List<CustomDrug> customDrugList,String totalFee,String bctlfTotalPrice);


        void queryAgreementRecord(String mPatientId);

        void queryDoseConfig();

        void queryDefaultRemarks();

        /**
         * Age is split into two Strings, years and months, rather than one number. upData takes
         * the same four parameters in the same order as upData2 to upData5.
         */
        void upData(String patientNameInput, String patientSexInput, String patientAgeYearInput, String patientAgeMonthInput);


        void addAgreementOrder();

        void queryPatientDoctorCount();

        void getFuLiaoBaoZhuang();

        void getGuanGaoData();

        void queryServicePackageList();


        /**
         * Takes a boolean plus the same two bean types that View returns from getPreViewNullBean
         * and getPreYuLanBean.
         */
        void isKaiFangSuccess(boolean isKaiFangSuccess, PreViewTonningSolutionsUpdateNullBean nullBean, PreViewOnLineBean yulanBeans);


        /**
         * upData2 to upData5 share one parameter shape: patient name, sex, age in years and age in
         * months. Only the method name tells them apart, so keep the argument order when calling.
         */
        void upData3(String patientNameInput, String patientSexInput, String patientAgeYearInput, String patientAgeMonthInput);

        void upData2(String patientNameInput, String patientSexInput, String patientAgeYearInput, String patientAgeMonthInput);

        void upData4(String patientNameInput, String patientSexInput, String patientAgeYearInput, String patientAgeMonthInput);

        void upData5(String patientNameInput, String patientSexInput, String patientAgeYearInput, String patientAgeMonthInput);
    }
}
