/*
 * Drives a prescription-editing screen: keeps the working list of chosen drug rows, which normally
 * ends in one blank input row, and handles search, template import, dosage-form switching, price
 * totals and pre-finish checks. The constructor parses the drug catalogue from SharedPreferences,
 * seeds type and rows from the launching Intent and hands the list to the view; view events call
 * back in, mutate mCheckedDrugList and mostly end in subAllDrugPriceAndCount. The current type
 * lives both in mCurrentDrugType and in the OnlinePrescriptionDatas singleton, kept in step by
 * saveDrugType. Finishing runs checkDrugsIsMistake, whose flag fields steer drugEditFinish.
 */
package com.cydavio.syrjys.prescribe.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.JingDianFang_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Service_Bean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.bean.SpecialDrugData;
import com.cydavio.syrjys.prescribe.contract.EditPrescriptionPlusContract;
import com.cydavio.syrjys.prescribe.ui.EditPrescriptionPlusActivity;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 处方+号
 */
public class EditPrescriptionPlusPresenter implements EditPrescriptionPlusContract.Presenter {
    /**
     * 当前页面的剂型
     */
    private int mCurrentDrugType = -1;
    /**
     * 处方编辑页的所有药味(包含空选框的那个bean)
     */
    private List<DrugBean> mCheckedDrugList = new ArrayList<>();
    /**
     * Every view callback in this class goes through this field; detachView sets it to null.
     */
    private EditPrescriptionPlusContract.View mEditPrescriptionPlusView;
    /**
     * Drug catalogue parsed in initData; supplies per-type drug lists, per-type maps used for
     * lookups by master id or template drug id, and the classic formulas searched in
     * searchDrugList.
     */
    private PrescribeOnlineBasicBean mPrescribeOnlineBasicBean;

    /**
     * 点击的是第几项进入本页面的位置
     */
    private int mPosition;

    /**
     * Read only by initData, to pick the SharedPreferences entry holding the catalogue.
     */
    private Context mContext;

    /**
     * When true, initData opens the template screen at once, start skips the type chooser, and a
     * cancelled template result finishes the activity; onActivityResult clears it after the first
     * successful template result.
     */
    private boolean toKfYaoFangMoBanActivity = false;

    /**
     * Passed through, together with orderNO, whenever the template screen is opened.
     */
    private String patientId;

    private String orderNO;

    /**
     * When true, initData does not take the type from the scheme card, and drugEditFinish does
     * nothing until a valid type has been chosen.
     */
    private boolean replaceDrugType;

    /**
     * The blank input row at the end of mCheckedDrugList; lookups, removals and skips compare by
     * this exact instance, and each createNullDrugBeanInputView call points the field at a new
     * one.
     */
    private DrugBean inputViewNullDrugBean;
    /*等待选择的常用方*/
    private ArrayList<ChangYongFang_Bean> cacheChangYongFangList;

    /**
     * The order matters: the view gets its presenter before initData calls back into it,
     * queryYztAppSetBean and doctorId are set before getSetings and initData read them.
     */
    public EditPrescriptionPlusPresenter(Context context, EditPrescriptionPlusContract.View view, Intent intent, QueryYztAppSetBean queryYztAppSetBean) {
        mEditPrescriptionPlusView = view;
        this.queryYztAppSetBean = queryYztAppSetBean;
        mContext = context;
        view.setPresenter(this);
        //获取对应的用户
        doctorId = SPUtils.getSharedStringData(context, "id");

        // Only fires the request; its success callback later writes into the schemeCardBean that
        // initData installs on the singleton.
        getSetings();
        initData(intent);
    }

    /**
     * Builds the starting state from the Intent and SharedPreferences, then appends the blank row
     * and shows the list; the finish button is enabled only when at least one real drug precedes
     * the blank row.
     */
    private void initData(Intent intent) {
        Gson gson = new Gson();
        // Without a channelCode the catalogue is stored under "drugList"; with one, e.g.
        // channelCode "A", the key becomes "AdrugList".
        if (TextUtils.isEmpty(intent.getStringExtra("channelCode"))) {
            mPrescribeOnlineBasicBean = gson
                    .fromJson(SPUtils.getSharedStringData(mContext, "drugList"), PrescribeOnlineBasicBean.class);
        } else {
            mPrescribeOnlineBasicBean = gson
                    .fromJson(SPUtils.getSharedStringData(mContext, intent.getStringExtra("channelCode") + "drugList"), PrescribeOnlineBasicBean.class);
        }
        // Called right after parsing, before any per-type lookup or saveDrugType below.
        mPrescribeOnlineBasicBean.initDrugLists();

        // Read in drugEditFinish for the minimum total weight of types 11 and 10.
        dosePrice = (DosePrice) intent.getSerializableExtra("dosePrice");

        // availableAgents is a comma-separated list of type numbers; when it holds exactly one
        // entry, e.g. "3", that type is fixed immediately and start() later returns without
        // offering a choice.
        if (queryYztAppSetBean != null && !TextUtils.isEmpty(queryYztAppSetBean.getAvailableAgents())) {
            String[] typestr = queryYztAppSetBean.getAvailableAgents().split(",");
            if (typestr.length == 1) {
                saveDrugType(Integer.parseInt(typestr[0]));
            }
        }
        replaceDrugType = intent.getBooleanExtra("replaceDrugType", false);
        // The scheme card is kept on the shared singleton, where getSetings and drugEditFinish
        // also write to it.
        OnlinePrescriptionDatas.getInstance().schemeCardBean = (SchemeCardBean) intent.getSerializableExtra("schemeCardBean");
        if (OnlinePrescriptionDatas.getInstance().schemeCardBean != null) {
            // With replaceDrugType the card's drugs are still loaded, but its type is left unset
            // so the user must pick one.
            if (!replaceDrugType) {
                saveDrugType(OnlinePrescriptionDatas.getInstance().schemeCardBean.getType());
            }
            mCheckedDrugList = OnlinePrescriptionDatas.getInstance().schemeCardBean.getDrugList();
        } else {
            // A fresh card ensures later writes such as setIsHideGram and setDrugList always have
            // a target.
            OnlinePrescriptionDatas.getInstance().schemeCardBean = new SchemeCardBean();
        }
        // Runs before the blank row is appended, so only loaded rows are inspected.
        checkDrugTypeState(mCheckedDrugList);
        mPosition = intent.getIntExtra("position", -1);
        // Appended after the loaded rows so the blank row sits last, which subAllDrugPriceAndCount
        // depends on when it skips the final element.
        createNullDrugBeanInputView();
        mEditPrescriptionPlusView.inflateDataOnListView(mCheckedDrugList);
        // Size 1 means only the blank row, so finishing stays disabled.
        if (mCheckedDrugList.size() > 1) {
            mEditPrescriptionPlusView.setEnableFinishButton(true);
        } else {
            mEditPrescriptionPlusView.setEnableFinishButton(false);
        }
        if (mCheckedDrugList != null && mCheckedDrugList.size() > 0) {
            // 重新计算价格
            subAllDrugPriceAndCount();
        }
        toKfYaoFangMoBanActivity = intent.getBooleanExtra("toKfYaoFangMoBanActivity", false);
        patientId = intent.getStringExtra("patientId");
        orderNO = intent.getStringExtra("orderNO");
        // Goes straight to the template picker with the current type, which is still -1 when
        // nothing fixed it.
        if (toKfYaoFangMoBanActivity) {
            mEditPrescriptionPlusView.toKfYaoFangMoBanActivity(mCurrentDrugType, orderNO, patientId);
        }
    }

    /**
     * Logged-in doctor id from SharedPreferences, sent by getSetings.
     */
    private String doctorId;

    /**
     * Posts the doctor id to the hospital service settings endpoint and copies isHideGram onto the
     * shared scheme card; null data is ignored and failures only reach the base callback.
     */
    private void getSetings() {
        Map map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map map1 = ParamsSignUtils.getParamsSign(map);
        // Both the signature map from ParamsSignUtils and the raw map are added as form
        // parameters.
        PostRequest<BaseResponse<Hospital_Service_Bean>> request = OkGo.<BaseResponse<Hospital_Service_Bean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET)
                .params(map1)
                .params(map);
        // Tagging with this presenter lets OkGo cancel the request by tag.
        request.tag(this).execute(new JsonCallback<BaseResponse<Hospital_Service_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Service_Bean>> response) {
                Hospital_Service_Bean service_bean = response.body().data;
                if (service_bean != null) {
                    OnlinePrescriptionDatas.getInstance().schemeCardBean.setIsHideGram(service_bean.getIsHideGram());
                }
            }

            @Override
            public void onError(Response<BaseResponse<Hospital_Service_Bean>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Reopens the template screen with the current type, order number and patient id.
     */
    @Override
    public void toHistoryItemClick() {
        mEditPrescriptionPlusView.toKfYaoFangMoBanActivity(mCurrentDrugType, orderNO, patientId);
    }

    /**
     * Shows the type chooser only when no valid type exists yet and the template flow is not
     * active; with a single available agent the type was already fixed, so it returns early.
     */
    @Override
    public void start() {
        if (queryYztAppSetBean != null && !TextUtils.isEmpty(queryYztAppSetBean.getAvailableAgents())) {
            String[] typestr = queryYztAppSetBean.getAvailableAgents().split(",");
            // Example: "3,10" splits into two entries and falls through to the check below; "3"
            // gives one entry and returns.
            if (typestr.length > 1) {

            } else {
                return;
            }
        }
        // Both -1 (never set) and 0 count as no type here.
        if (mCurrentDrugType < 1 && !toKfYaoFangMoBanActivity) {
            mEditPrescriptionPlusView.showChooseDrugTypeDialg();
        }
    }

    /**
     * Writes the type into the field and the singleton together; changeTargetDrugListType reads
     * the singleton, so both must be updated before any row conversion.
     */
    @Override
    public void saveDrugType(int type) {
        mCurrentDrugType = type;
        OnlinePrescriptionDatas.getInstance().currentType = mCurrentDrugType;
        mEditPrescriptionPlusView.setDrugTypeOnView(mCurrentDrugType);
        mEditPrescriptionPlusView.changeSpecialJianZhuExplain(type);
    }

    @Override
    public int getDrugType() {
        return mCurrentDrugType;
    }


    /**
     * If templates are waiting for a type, they are imported under the new one; otherwise the
     * existing rows are converted and totals recalculated.
     */
    @Override
    public void changeCurrentDrugType(int type) {
        if (cacheChangYongFangList != null && cacheChangYongFangList.size() > 0) {
            analysisAndInflateCacheChangYongFangList(type);
        } else {
            comfirmChangeDrugTypeAndRefreshList(type);
            subAllDrugPriceAndCount();
        }
    }

    /**
     * 按剂型刷新出膏量显示
     *
     * @param type
     */
    private void adjustChuGaoLiang(int type) {
        // Only type 3 shows a computed value: the number from calculateChuGaoLiang when there is a
        // real drug row or the result is non-zero, otherwise "?"; types 11 and 10 always show "?",
        // and any other type is passed to the view as 0.
        if (type == 3) {
            int chugaoliang = OnlinePrescriptionDatas.getInstance().schemeCardBean.calculateChuGaoLiang(mCheckedDrugList, 1);
            if ((mCheckedDrugList != null && mCheckedDrugList.size() > 1) || chugaoliang != 0) {
                mEditPrescriptionPlusView.showAndRefreshChuGaoLiang(3, chugaoliang + "");
            } else {
                mEditPrescriptionPlusView.showAndRefreshChuGaoLiang(3, "?");
            }
        } else if (type == 11) {
            mEditPrescriptionPlusView.showAndRefreshChuGaoLiang(11, "?");
        } else if (type == 10) {
            mEditPrescriptionPlusView.showAndRefreshChuGaoLiang(10, "?");
        } else {
            mEditPrescriptionPlusView.showAndRefreshChuGaoLiang(0, "?");
        }
    }

    /**
     * Tapping outside the chooser closes it only once a valid type is selected.
     */
    @Override
    public void onClickDrugTypeWindowBg() {
        if (PrescribeOnlineBasicBean.checkIsRightDrugType(mCurrentDrugType)) {
            mEditPrescriptionPlusView.closeChooseDrugTypeDialg();
        }
    }

    private void analysisAndInflateCacheChangYongFangList(int type) {
        // The type is saved first because the import converts rows using the singleton's current
        // type; the cache is cleared afterwards so later type changes convert instead of importing
        // again.
        saveDrugType(type);
        addDrugFromKaiFangMoBan(cacheChangYongFangList, mCurrentDrugType);
        cacheChangYongFangList = null;
    }

    /**
     * True only when checkIsRightDrugType accepts the current type.
     */
    @Override
    public boolean ishasDrugType() {
        return PrescribeOnlineBasicBean.checkIsRightDrugType(mCurrentDrugType);
    }

    /**
     * App settings from the constructor; its availableAgents string limits which types can be
     * chosen.
     */
    private QueryYztAppSetBean queryYztAppSetBean;

    /**
     * Splits into tiers by key shape and fills one result list, drugs first and classic formulas
     * last.
     */
    @Override
    public void searchDrugList(final String key) {
        // An empty key hides the results and does nothing else.
        if (TextUtils.isEmpty(key)) {
            mEditPrescriptionPlusView.hideSearchResultListRecy();
            return;
        }
        List<DrugBean> druglist = getCurrentTypeDruglist();
        //剂型不存在
        if (druglist == null || druglist.size() <= 0) {
            // With no type, getCurrentTypeDruglist returns null; the toast appears only when the
            // singleton's type is 0.
            if (OnlinePrescriptionDatas.getInstance().currentType == 0) {
                ToastUitl.show("请选择剂型", 1);
            }
        } else {


            // Holds DrugBean hits and JingDianFang_Bean formulas together; onCheckedSearchDrug
            // tells them apart with instanceof.
            List<Object> searchList = new ArrayList<>();
            // Letters only, e.g. "dg"; digits or mixed input match neither pattern, so only the
            // classic formulas are searched.
            String pinYin = "^[A-Za-z]+$";
            // The range covers the common CJK ideographs, so keys mixing Chinese and letters fail
            // this pattern.
            String chinese = "^[\\u4e00-\\u9fa5]+$";
            // Six tiers in fixed order: name short/pinyin prefix, same contains, other-name
            // prefix, other-name contains, pinyin code prefix, pinyin code contains. Each tier is
            // sorted with DrugBean's natural order, and hits already present in earlier tiers are
            // dropped, so a drug appears once, at its best tier.
            if (Pattern.compile(pinYin).matcher(key).matches()) {
                //筛选首字母  按匹配度顺序显示

                //名称简拼/全拼前缀匹配
                List<DrugBean> nameShortList = druglist.stream().filter(drugBean -> {
                    // The key is uppercased before comparing, so "dg" is matched as "DG" against
                    // the stored values.
                    return (!TextUtils.isEmpty(drugBean.getNameShort()) && drugBean.getNameShort().startsWith(key.toUpperCase())) || (!TextUtils.isEmpty(drugBean.getNamePinyin()) && drugBean.getNamePinyin().startsWith(key.toUpperCase()));
                }).map(d1 -> {
                    // Each hit is wrapped in a new DrugBean of the current type via setDatas, so
                    // the catalogue objects themselves are not put into the results.
                    DrugBean drugBean1 = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    drugBean1.setDatas(d1);
                    return drugBean1;
                }).collect(Collectors.toList());

                // The first tier needs no de-duplication because searchList is still empty.
                Collections.sort(nameShortList);
                searchList.addAll(nameShortList);

                //名称简拼/全拼模糊匹配
                List<DrugBean> nameShortexactList = druglist.stream().filter(drugBean -> {
                    return (!TextUtils.isEmpty(drugBean.getNameShort()) && drugBean.getNameShort().indexOf(key.toUpperCase()) != -1) || (!TextUtils.isEmpty(drugBean.getNamePinyin()) && drugBean.getNamePinyin().indexOf(key.toUpperCase()) != -1);
                }).map(d1 -> {
                    DrugBean drugBean1 = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    drugBean1.setDatas(d1);
                    return drugBean1;
                }).collect(Collectors.toList());
                // Drops hits whose master id already appears in searchList; e.g. a drug whose
                // short name starts with the key is also a contains hit and is removed from this
                // tier.
                for (Iterator<DrugBean> it = nameShortexactList.iterator(); it.hasNext(); ) {
                    DrugBean c = it.next();
                    for (Object searchItem : searchList) {
                        if (c.getMasterId().equalsIgnoreCase(((DrugBean) searchItem).getMasterId())) {
                            // The inner loop keeps scanning after a removal, so a second match
                            // would call remove twice; the empty catch absorbs the
                            // IllegalStateException that raises.
                            try {
                                it.remove();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                if (nameShortexactList.size() > 0) {
                    Collections.sort(nameShortexactList);
                    searchList.addAll(nameShortexactList);
                }

                //别名简拼/全拼前缀匹配
                List<DrugBean> otherShortList = druglist.stream().filter(drugBean -> {
                    return (!TextUtils.isEmpty(drugBean.getOtherNameShort()) && drugBean.getOtherNameShort().startsWith(key.toUpperCase())) || (!TextUtils.isEmpty(drugBean.getOtherNamePinyin()) && drugBean.getOtherNamePinyin().startsWith(key.toUpperCase()));
                }).map(d1 -> {
                    DrugBean drugBean1 = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    drugBean1.setDatas(d1);
                    return drugBean1;
                }).collect(Collectors.toList());

                for (Iterator<DrugBean> it = otherShortList.iterator(); it.hasNext(); ) {
                    DrugBean c = it.next();
                    for (Object searchItem : searchList) {
                        if (c.getMasterId().equalsIgnoreCase(((DrugBean) searchItem).getMasterId())) {
                            try {
                                it.remove();
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                if (otherShortList.size() > 0) {
                    Collections.sort(otherShortList);
                    searchList.addAll(otherShortList);
                }

                //别名简拼/全拼模糊匹配
                List<DrugBean> otherShortexactList = druglist.stream().filter(drugBean -> {
                    return (!TextUtils.isEmpty(drugBean.getOtherNameShort()) && drugBean.getOtherNameShort().indexOf(key.toUpperCase()) != -1) || (!TextUtils.isEmpty(drugBean.getOtherNamePinyin()) && drugBean.getOtherNamePinyin().indexOf(key.toUpperCase()) != -1);
                }).map(d1 -> {
                    DrugBean drugBean1 = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    drugBean1.setDatas(d1);
                    return drugBean1;
                }).collect(Collectors.toList());

                for (Iterator<DrugBean> it = otherShortexactList.iterator(); it.hasNext(); ) {
                    DrugBean c = it.next();
                    for (Object searchItem : searchList) {
                        if (c.getMasterId().equalsIgnoreCase(((DrugBean) searchItem).getMasterId())) {
                            try {
                                it.remove();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                if (otherShortexactList.size() > 0) {
                    Collections.sort(otherShortexactList);
                    searchList.addAll(otherShortexactList);
                }


                //拼音码前缀匹配
                List<DrugBean> masterIdJsonBeanList = druglist.stream().filter(item -> {
                    return !TextUtils.isEmpty(item.getPinyinCode()) && item.getPinyinCode().startsWith(key.toUpperCase());
                }).map(d1 -> {
                    DrugBean drugBean1 = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    drugBean1.setDatas(d1);
                    return drugBean1;
                }).collect(Collectors.toList());

                for (Iterator<DrugBean> it = masterIdJsonBeanList.iterator(); it.hasNext(); ) {
                    DrugBean c = it.next();
                    for (Object searchItem : searchList) {
                        if (c.getMasterId().equalsIgnoreCase(((DrugBean) searchItem).getMasterId())) {
                            try {
                                it.remove();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                if (masterIdJsonBeanList.size() > 0) {
                    Collections.sort(masterIdJsonBeanList);
                    searchList.addAll(masterIdJsonBeanList);
                }
                //拼音码模糊匹配
                List<DrugBean> masterIdexactList = druglist.stream().filter(item -> {
                    return !TextUtils.isEmpty(item.getPinyinCode()) && item.getPinyinCode().indexOf(key.toUpperCase()) != -1;
                }).map(d1 -> {
                    DrugBean drugBean1 = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    drugBean1.setDatas(d1);
                    return drugBean1;
                }).collect(Collectors.toList());
                for (Iterator<DrugBean> it = masterIdexactList.iterator(); it.hasNext(); ) {
                    DrugBean c = it.next();
                    for (Object searchItem : searchList) {
                        if (c.getMasterId().equalsIgnoreCase(((DrugBean) searchItem).getMasterId())) {
                            try {
                                it.remove();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                if (masterIdexactList.size() > 0) {
                    Collections.sort(masterIdexactList);
                    searchList.addAll(masterIdexactList);
                }
            } else if (Pattern.compile(chinese).matcher(key).matches()) {
                //药品名称精准查询
                List<DrugBean> nameExactList = druglist.stream().filter(drugBean -> {
                    // CJK ideographs have no case, so toUpperCase leaves the key unchanged and
                    // this is a plain prefix match on the name.
                    return !TextUtils.isEmpty(drugBean.getName()) && drugBean.getName().startsWith(key.toUpperCase());
                }).map(d1 -> {
                    DrugBean drugBean1 = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    drugBean1.setDatas(d1);
                    return drugBean1;
                }).collect(Collectors.toList());
                // First tier of the Chinese branch, so it is added without de-duplication.
                Collections.sort(nameExactList);
                searchList.addAll(nameExactList);
                //药品名称模糊查询
                List<DrugBean> nameexactList = druglist.stream().filter(drugBean -> {
                    return !TextUtils.isEmpty(drugBean.getName()) && drugBean.getName().indexOf(key.toUpperCase()) != -1;
                }).map(d1 -> {
                    DrugBean drugBean1 = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    drugBean1.setDatas(d1);
                    return drugBean1;
                }).collect(Collectors.toList());

                for (Iterator<DrugBean> it = nameexactList.iterator(); it.hasNext(); ) {
                    DrugBean c = it.next();
                    for (Object searchItem : searchList) {
                        if (c.getMasterId().equalsIgnoreCase(((DrugBean) searchItem).getMasterId())) {
                            try {
                                it.remove();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                if (nameexactList.size() > 0) {
                    Collections.sort(nameexactList);
                    searchList.addAll(nameexactList);
                }
                //别名精准查询
                List<DrugBean> otherNameExactList = druglist.stream().filter(drugBean -> {
                    return !TextUtils.isEmpty(drugBean.getOtherName()) && drugBean.getOtherName().startsWith(key.toUpperCase());
                }).map(d1 -> {
                    DrugBean drugBean1 = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    drugBean1.setDatas(d1);
                    return drugBean1;
                }).collect(Collectors.toList());

                for (Iterator<DrugBean> it = otherNameExactList.iterator(); it.hasNext(); ) {
                    DrugBean c = it.next();
                    for (Object searchItem : searchList) {
                        if (c.getMasterId().equalsIgnoreCase(((DrugBean) searchItem).getMasterId())) {
                            try {
                                it.remove();
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                if (otherNameExactList.size() > 0) {
                    Collections.sort(otherNameExactList);
                    searchList.addAll(otherNameExactList);
                }
                //别名模糊查询
                List<DrugBean> otherNameexactList = druglist.stream().filter(drugBean -> {
                    return !TextUtils.isEmpty(drugBean.getOtherName()) && drugBean.getOtherName().indexOf(key.toUpperCase()) != -1;
                }).map(d1 -> {
                    DrugBean drugBean1 = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    drugBean1.setDatas(d1);
                    return drugBean1;
                }).collect(Collectors.toList());
                for (Iterator<DrugBean> it = otherNameexactList.iterator(); it.hasNext(); ) {
                    DrugBean c = it.next();
                    for (Object searchItem : searchList) {
                        if (c.getMasterId().equalsIgnoreCase(((DrugBean) searchItem).getMasterId())) {
                            try {
                                it.remove();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                if (otherNameexactList.size() > 0) {
                    Collections.sort(otherNameexactList);
                    searchList.addAll(otherNameexactList);
                }
            }

            //常用方模糊查询
            if (mPrescribeOnlineBasicBean != null && mPrescribeOnlineBasicBean.getClassics() != null && mPrescribeOnlineBasicBean.getClassics() != null && mPrescribeOnlineBasicBean.getClassics().size() > 0) {
                // Formulas are matched by name with the raw key and by together or janeSpell with
                // the uppercased key; they are appended after all drug tiers and are not
                // de-duplicated.
                List<JingDianFang_Bean> classics = mPrescribeOnlineBasicBean.getClassics();
                for (JingDianFang_Bean classic : classics) {
                    if (classic.getName().indexOf(key) != -1 ||
                            classic.getTogether().indexOf(key.toUpperCase()) != -1 ||
                            classic.getJaneSpell().indexOf(key.toUpperCase()) != -1) {
                        searchList.add(classic);
                    }
                }

            }
            // The result list and the "nothing found" note are always toggled opposite to each
            // other.
            if (searchList.size() > 0) {
                mEditPrescriptionPlusView.showSearchResultListRecy(searchList, key);
                mEditPrescriptionPlusView.showOrHideNotingDrugNote(false);
            } else {
                mEditPrescriptionPlusView.hideSearchResultListRecy();
                mEditPrescriptionPlusView.showOrHideNotingDrugNote(true);
            }
        }
    }

    /**
     * Returns null when no type has been chosen yet (-1); callers such as checkDrugsIsMistake
     * iterate the result.
     */
    @Override
    public List<DrugBean> getCurrentTypeDruglist() {
        if (mCurrentDrugType == -1) {
            return null;
        }
        return mPrescribeOnlineBasicBean.getDruglistWithType(mCurrentDrugType);
    }

    /**
     * Returns the live list, not a copy, so callers see and make changes in place.
     */
    @Override
    public List<DrugBean> getCheckedDrugList() {
        return this.mCheckedDrugList;
    }

    /**
     * Checks drugBean and unchecks every other row, returning the index of the last row that was
     * checked before; e.g. rows [A checked, B, blank] with blank passed return 0. It returns -1
     * when nothing was checked.
     */
    @Override
    public int setCheckedDrugInList(DrugBean drugBean) {
        int deleteBefore = -1;
        for (int i = 0; i < mCheckedDrugList.size(); i++) {
            if (mCheckedDrugList.get(i).isChecked) {
                deleteBefore = i;
            }
            if (mCheckedDrugList.get(i) != drugBean) {
                mCheckedDrugList.get(i).isChecked = false;
            } else {
                drugBean.isChecked = true;
            }
        }

        return deleteBefore;
    }

    /**
     * Index of the first checked row, or -1 for none.
     */
    @Override
    public int getCheckedDrug() {
        if (mCheckedDrugList != null && mCheckedDrugList.size() > 0) {
            for (int i = 0; i < mCheckedDrugList.size(); i++) {
                if (mCheckedDrugList.get(i).isChecked) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * position indexes mCheckedDrugList including the blank row; an out-of-range value makes
     * List.remove throw IndexOutOfBoundsException.
     */
    @Override
    public void deleteDrugInList(int position) {
        mCheckedDrugList.remove(position);
        // 重新计算价格
        subAllDrugPriceAndCount();
        if (mCheckedDrugList.size() > 1) {
            mEditPrescriptionPlusView.setEnableFinishButton(true);
        } else {
            mEditPrescriptionPlusView.setEnableFinishButton(false);
        }
    }

    /**
     * Nothing changes until the user confirms in the dialog.
     */
    @Override
    public void deleteAllDrugInList(FragmentManager fragmentManager) {
        AskDialogContext.Builder builder = new AskDialogContext.Builder();
        AskDialogContext askDialog = builder.title("提示").context("是否需要清空本页面所有药味？").leftBtnText("取消").rightBtnText("清空").rightClickListener(new AskDialogContext.OnRightClickListener() {
            @Override
            public void onClick() {
                // After clearing, a new blank row is added so the list is never empty; totals drop
                // to count 0 and price 0.
                mCheckedDrugList.clear();
                createNullDrugBeanInputView();

                // 重新计算价格
                subAllDrugPriceAndCount();
                mEditPrescriptionPlusView.setEnableFinishButton(false);
                mEditPrescriptionPlusView.refreshListView();
            }
        }).build();
        askDialog.show(fragmentManager);
    }

    /**
     * A DrugBean hit fills the blank row in place; a formula hit is imported like a template.
     */
    @Override
    public void onCheckedSearchDrug(Object drugBeanObject) {
        if (drugBeanObject instanceof DrugBean) {
            DrugBean drugBean = (DrugBean) drugBeanObject;
            // Duplicates are judged by id, so the same drug cannot be added twice from search.
            if (checkIsRepetitiousDrug(drugBean)) {
                mEditPrescriptionPlusView.showDrugIsRepetitious(drugBean);
            } else {
                mEditPrescriptionPlusView.hideSearchResultListRecy();
                // The existing blank row is reused so the new drug keeps the blank row's last
                // position; the view is told its index for the insert.
                DrugBean inputViewDrugBean = this.inputViewNullDrugBean;
                inputViewDrugBean.setType(mCurrentDrugType);
                inputViewDrugBean.setDatas(drugBean);
                // 将以前选中药味反选
                int deleteBefore = setCheckedDrugInList(inputViewDrugBean);
                //设置一个空的药品在底部   用于继续输入药品名称
                createNullDrugBeanInputView();
                //插入选中的药品到药品队列中   并且控制防止条目被输入选中状况
                mEditPrescriptionPlusView.insertDrugInListRefresh(inputViewDrugBean, mCheckedDrugList
                        .indexOf(inputViewDrugBean), deleteBefore);

                // 重新计算价格
                subAllDrugPriceAndCount();
                mEditPrescriptionPlusView.setEnableFinishButton(true);
            }
        } else {
            // Any non-DrugBean hit is assumed to be a classic formula from searchDrugList.
            JingDianFang_Bean changYongFang_beann = (JingDianFang_Bean) drugBeanObject;
            // Its drugs are wrapped in a single ChangYongFang_Bean so the template import path can
            // handle them; formulas without drugs are ignored.
            if (changYongFang_beann != null && changYongFang_beann.getDrug() != null && changYongFang_beann.getDrug().size() > 0) {
                ChangYongFang_Bean changYongFang_bean = new ChangYongFang_Bean();
                changYongFang_bean.setDrug(changYongFang_beann.getDrug());
                ArrayList<ChangYongFang_Bean> list = new ArrayList<>();
                list.add(changYongFang_bean);
                if (changYongFang_beann != null) {
                    // The formula's multiple goes to the view before import.
                    int multiple = changYongFang_beann.getDrugMultiple();
                    mEditPrescriptionPlusView.drugMultiple(multiple);
                }
                addDrugFromKaiFangMoBan(list, mCurrentDrugType);
            }
        }
    }

    /**
     * 创建显示在底部的搜索录入的空输入框
     */
    private void createNullDrugBeanInputView() {
        // The new blank row takes the current type; the previous instance, if filled, stays in the
        // list as a normal row.
        inputViewNullDrugBean = new DrugBean(mCurrentDrugType);
        inputViewNullDrugBean.isChecked = false;
        mCheckedDrugList.add(inputViewNullDrugBean);
    }

    /**
     * Compares ids case-insensitively and skips the blank row; rows with no id never count as
     * duplicates.
     */
    @Override
    public boolean checkIsRepetitiousDrug(DrugBean drugBean) {
        if (mCheckedDrugList.size() <= 1) {
            // 没有药味或者只有一味为空的搜索条
            return false;
        }
        // A null bean or one without an id cannot be compared, so it is never reported as
        // repeated.
        if (drugBean == null || TextUtils.isEmpty(drugBean.getId())) {
            return false;
        }
        for (int i = 0; i < mCheckedDrugList.size(); i++) {
            if (mCheckedDrugList.get(i) == inputViewNullDrugBean) {
                continue;
            }
            if (drugBean.getId().equalsIgnoreCase(mCheckedDrugList.get(i).getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles only request code 6666: a 6666 result imports the chosen templates now or caches
     * them until a type exists; a RESULT_CANCELED (0) result closes the screen in the template
     * flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 6666:
                if (resultCode == 6666) {
                    ArrayList<ChangYongFang_Bean> changYongFangList = (ArrayList<ChangYongFang_Bean>) data.getSerializableExtra("list");
                    if (changYongFangList != null && changYongFangList.size() > 0) {
                        // The multiple comes from the first template only.
                        int multiple = changYongFangList.get(0).getDrugMultiple();
                        mEditPrescriptionPlusView.drugMultiple(multiple);
                    }
                    // A missing extra defaults to 0, which checkIsRightDrugType is expected to
                    // reject.
                    int type = data.getIntExtra("drugType", 0);

                    // -1 clears the type in the field and the view so the user must choose again.
                    if (type == -1) {
                        mCurrentDrugType = -1;
                        mEditPrescriptionPlusView.setDrugTypeOnView(type);
                    }
                    // A valid returned type wins; otherwise the current type is used; with
                    // neither, the list waits in cacheChangYongFangList until
                    // changeCurrentDrugType runs.
                    if (PrescribeOnlineBasicBean.checkIsRightDrugType(type) || PrescribeOnlineBasicBean.checkIsRightDrugType(mCurrentDrugType)) {
                        // 选好了剂型或者本身就有一个有效的剂型
                        if (PrescribeOnlineBasicBean.checkIsRightDrugType(type)) {
                            saveDrugType(type);
                        }
                        addDrugFromKaiFangMoBan(changYongFangList, mCurrentDrugType);
                    } else {
                        // 等待用户选择剂型之后再导入常用方
                        cacheChangYongFangList = changYongFangList;
                    }
                    // In the template flow with no chosen type, or after a -1 type, the chooser is
                    // reopened on return.
                    if ((mCurrentDrugType < 1 && toKfYaoFangMoBanActivity) || type == -1) {
                        // 从开方模板和设置界面过来   如果没选剂型  一直点击常用方选择界面

                        mEditPrescriptionPlusView.showChooseDrugTypeOnMoBanReturn();
                    }
                    // Cleared so later cancelled results no longer finish the activity and start()
                    // behaves normally.
                    toKfYaoFangMoBanActivity = false;
                } else if (resultCode == 0) {
                    if (toKfYaoFangMoBanActivity) {
                        mEditPrescriptionPlusView.finishActivity();
                    }
                }
                break;
        }
    }


    /**
     * 将开方模板、常用方中的某条数据中的药味插入药味区中
     *
     * @param yaoFangMoBanList
     */
    private void insertYaoFangMoBanDrugs(List<ChangYongFang_Bean> yaoFangMoBanList) {
        // The blank row is removed first so it is not merged or converted and ends up last again
        // after createNullDrugBeanInputView.
        mCheckedDrugList.remove(inputViewNullDrugBean);
        // Imported rows without a catalogue entry for the current type still get name, id and
        // unit.
        List<DrugBean> yaoFangMoBanDrugList = ChangYongFangBeanToDrugBeanAndChangeDrugType(yaoFangMoBanList, false);
        // Existing rows go in front so they win the first slot when delRepeatAndEditWeight merges
        // duplicates.
        yaoFangMoBanDrugList.addAll(0, mCheckedDrugList);
        // Availability is recomputed for every row against the current type before conversion.
        markIsHasThisDrug(yaoFangMoBanDrugList, mCurrentDrugType);
        yaoFangMoBanDrugList = changeTargetDrugListType(yaoFangMoBanDrugList);
        //去除重复药味
        yaoFangMoBanDrugList = delRepeatAndEditWeight(yaoFangMoBanDrugList);
        // Contents are replaced in place rather than assigning a new list, so references from
        // getCheckedDrugList and the view stay valid.
        mCheckedDrugList.clear();
        mCheckedDrugList.addAll(yaoFangMoBanDrugList);
        mEditPrescriptionPlusView.refreshZongKeshu();
        createNullDrugBeanInputView();
        mEditPrescriptionPlusView.inflateDataOnListView(mCheckedDrugList);

        // 重新计算价格
        subAllDrugPriceAndCount();

        if (mCheckedDrugList.size() > 1) {
            mEditPrescriptionPlusView.setEnableFinishButton(true);
        } else {
            mEditPrescriptionPlusView.setEnableFinishButton(false);
        }
    }

    /**
     * 转换常用方数据到药味对象
     *
     * @param changYongFangList
     * @param isNeedNullDrug
     * @return
     */
    private List<DrugBean> ChangYongFangBeanToDrugBeanAndChangeDrugType(List<ChangYongFang_Bean> changYongFangList, boolean isNeedNullDrug) {
        // Template drugs are looked up by drugId in the current type's catalogue map.
        LinkedHashMap<String, DrugBean> currentTypeDruglist = mPrescribeOnlineBasicBean.getDrugMapWithType(mCurrentDrugType);
        List<DrugBean> yaoFangMoBanDrugList = new ArrayList<>();
        for (int i = 0; i < changYongFangList.size(); i++) {
            for (int j = 0; j < changYongFangList.get(i).getDrug().size(); j++) {
                // Example: a template drug found in the map gets full catalogue data; one not
                // found gets only name, id and unit "克" when isNeedNullDrug is false, or stays
                // empty when it is true.
                DrugBean origDrugBean = currentTypeDruglist
                        .get(changYongFangList.get(i).getDrug().get(j).getDrugId());
                DrugBean newDrugBean = new DrugBean();
                if (origDrugBean != null) {
                    newDrugBean.setDatas(origDrugBean);
                } else if (!isNeedNullDrug) {
                    //当前剂型中没有的药味
                    newDrugBean.setName(changYongFangList.get(i).getDrug().get(j).getName());
                    newDrugBean.setId(changYongFangList.get(i).getDrug().get(j).getDrugId());
                    newDrugBean.setUtil("克");
                }
                // Template weight and special decoction always overwrite the catalogue values.
                newDrugBean
                        .setWeight(changYongFangList.get(i).getDrug().get(j).getWeight());
                newDrugBean.setSpecialDecoctionName(changYongFangList.get(i).getDrug().get(j).getSpecialDecoctionName());
                newDrugBean.setSpecialDecoctionId(changYongFangList.get(i).getDrug().get(j).getSpecialDecoctionId());
                yaoFangMoBanDrugList.add(newDrugBean);
            }
        }
        return yaoFangMoBanDrugList;
    }

    /**
     * 去除重复药味并返回一个最大量的药味
     *
     * @param list
     * @return
     */
    public List<DrugBean> delRepeatAndEditWeight(List<DrugBean> list) {
        // Merges rows sharing a master id (or id when no master id), keeping the first row's
        // object and position and raising its weight to the largest seen. Example: [A 10g, B, A
        // 15g] becomes [A 15g, B] and the toast reads "A已存在".
        String repeatName = "";

        Map<String, DrugBean> maps = new LinkedHashMap<>();
        for (DrugBean item : list) {
            String id;
            if (TextUtils.isEmpty(item.getMasterId())) {
                id = item.getId();
            } else {
                id = item.getMasterId();
            }
            // Each further duplicate appends the kept row's name, joined with "、", so a name
            // repeats once per extra copy.
            if (maps.containsKey(id)) {
                DrugBean bean = maps.get(id);
                if (TextUtils.isEmpty(repeatName)) {
                    repeatName += bean.getName();
                } else {
                    repeatName += "、" + bean.getName();
                }
                if (item.getWeight() > bean.getWeight()) {
                    bean.setWeight(item.getWeight());
                }
            } else {
                maps.put(id, item);
            }
        }
        if (!TextUtils.isEmpty(repeatName)) {
            ToastUitl.showCenter(repeatName + "已存在");
        }
        List<DrugBean> newList = new ArrayList<>();

        // LinkedHashMap keeps insertion order, so the output follows first appearance.
        for (Iterator<DrugBean> it = maps.values().iterator(); it.hasNext(); ) {
            DrugBean c = it.next();
            newList.add(c);
        }


        return newList;
    }

    /**
     * Imports the templates even though some drugs are missing in the current type; those rows
     * keep hasThisDrug false.
     */
    @Override
    public void comfirmUseLackDrugScheme(List<ChangYongFang_Bean> changYongFangList) {
        insertYaoFangMoBanDrugs(changYongFangList);
    }

    /**
     * After this, any call that reaches the view will fail on the null field.
     */
    @Override
    public void detachView() {
        mEditPrescriptionPlusView = null;
    }

    /**
     * 从开方模板导入
     *
     * @param yaoFangMoBanList
     * @param type
     */
    private void addDrugFromKaiFangMoBan(List<ChangYongFang_Bean> yaoFangMoBanList, int type) {
        // The type argument is not read; the import uses the type already stored by saveDrugType.
        insertYaoFangMoBanDrugs(yaoFangMoBanList);
    }

    /**
     * Re-applies the current type so the view labels return to it after a cancelled switch.
     */
    @Override
    public void cancelChangeDrugType() {
        saveDrugType(mCurrentDrugType);
    }

    /**
     * 转换剂型
     *
     * @param type
     */
    @Override
    public void comfirmChangeDrugTypeAndRefreshList(int type) {
        // Saves the new type before conversion because changeTargetDrugListType reads it from the
        // singleton; totals are not recalculated here, which changeCurrentDrugType does after
        // calling this.
        saveDrugType(type);
        // Rows missing in the new type are marked and later kept unchanged; available rows are
        // converted.
        markIsHasThisDrug(mCheckedDrugList, type);
        List<DrugBean> newList = changeTargetDrugListType(mCheckedDrugList);
        // Cleared and refilled in place, then a fresh blank row is appended last.
        mCheckedDrugList.clear();
        mCheckedDrugList.addAll(newList);
        createNullDrugBeanInputView();
        mEditPrescriptionPlusView.inflateDataOnListView(mCheckedDrugList);
    }

    /**
     * Marks named rows whose drugTypeState is 1 as unavailable; the parameter shadows the field,
     * and other rows are left as they are.
     */
    private void checkDrugTypeState(List<DrugBean> mCheckedDrugList) {
        for (DrugBean item : mCheckedDrugList) {
            if (!TextUtils.isEmpty(item.getName())) {
                if (item.getDrugTypeState() == 1) {
                    item.hasThisDrug = false;
                } else {
                    continue;
                }
            }
        }

    }

    /**
     * 标记这味中药是否有目标这个剂型
     */
    private void markIsHasThisDrug(List<DrugBean> list, int type) {
        // Rows without a name, such as the blank row, keep their flag; others are marked by
        // whether their master id exists in the catalogue map of the given type. Without a
        // catalogue nothing changes.
        if (mPrescribeOnlineBasicBean != null) {
            LinkedHashMap<String, DrugBean> currentTypeDruglist = mPrescribeOnlineBasicBean.getDrugMapWithType(type);
            for (DrugBean item : list) {
                if (!TextUtils.isEmpty(item.getName())) {
                    if (currentTypeDruglist.get(item.getMasterId()) == null) {
                        item.hasThisDrug = false;
                    } else {
                        item.hasThisDrug = true;
                    }
                }
            }
        }
    }

    /**
     * 转换剂型后的列表
     *
     * @param originalList 原始的药味列表
     * @return
     */
    private List<DrugBean> changeTargetDrugListType(List<DrugBean> originalList) {
        // The target type comes from the singleton, so saveDrugType must have run first.
        int type = OnlinePrescriptionDatas.getInstance().currentType;
        LinkedHashMap<String, DrugBean> currentTypeDruglist = mPrescribeOnlineBasicBean.getDrugMapWithType(type);


        List<DrugBean> newList = new ArrayList<>();
        for (int i = 0; i < originalList.size(); i++) {
            // Unavailable rows are kept as they are, preserving the user's entry.
            if (!originalList.get(i).hasThisDrug) {
                newList.add(originalList.get(i));
            } else {
                // An available row whose master id is absent from the map is dropped from the
                // result.
                DrugBean defaultDrugBean = currentTypeDruglist.get(originalList.get(i).getMasterId());
                if (defaultDrugBean != null) {
                    DrugBean newDrugBean = originalList.get(i);
                    // The weight is read before setDatas and set again after, so the entered dose
                    // survives the data copy from the new type's entry.
                    int weight = newDrugBean.getWeight();
                    newDrugBean.setType(OnlinePrescriptionDatas.getInstance().currentType);
                    newDrugBean.setDatas(defaultDrugBean);
                    newDrugBean.setWeight(weight);
                    newList.add(newDrugBean);
                }
            }
        }

        return newList;
    }

    /**
     * Joins, with two spaces, the names of rows for which checkDrugIsSame finds no match in the
     * type's catalogue. Example: rows [A, B, blank] with only A matched give "B  "; nameless rows
     * are skipped.
     */
    private String getLackString(int type) {
        String lackStr = "";
        if (mPrescribeOnlineBasicBean != null) {
            List<DrugBean> drugBeans = mPrescribeOnlineBasicBean.getDruglistWithType(type);
            List<DrugBean> list = new ArrayList<>();
            for (int i = 0; i < drugBeans.size(); i++) {
                for (int j = 0; j < mCheckedDrugList.size(); j++) {
                    if (PrescribeOnlineBasicBean.checkDrugIsSame(drugBeans.get(i), mCheckedDrugList.get(j))) {
                        list.add(mCheckedDrugList.get(j));
                    }
                }
            }
            // Names of matched rows act as a set; the value 1 is just a marker.
            Map<String, Integer> map = new HashMap<>(mCheckedDrugList.size());
            for (DrugBean item : list) {
                map.put(item.getName(), 1);
            }
            for (DrugBean item : mCheckedDrugList) {
                if (item.getName() != null && item.getName().length() > 0 && map.get(item.getName()) == null) {
                    lackStr += item.getName() + "  ";
                }
            }
        }
        return lackStr;
    }

    /**
     * 计算所有的药味的总价
     */
    @Override
    public void subAllDrugPriceAndCount() {
        // Sums changePrice × weight for every row but the last, using BigDecimalUtils string
        // arithmetic. Example: 0.35 × 10 + 1.2 × 6 = 10.7, rounded half-up to two decimals and
        // shown with a count of 2.
        String totalPrice = "0";
        // 最后一个是 空的搜索条 所以要减1
        for (int i = 0; i < mCheckedDrugList.size() - 1; i++) {
            DrugBean drugBean = mCheckedDrugList.get(i);
            totalPrice = BigDecimalUtils.jia(totalPrice, BigDecimalUtils.cheng(drugBean.getChangePrice(), drugBean.getWeight() + ""));
        }
        Double bdTotalPrice = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The count excludes the blank row by subtracting one.
        mEditPrescriptionPlusView.setTotalPriceAndCountOnView(mCheckedDrugList.size() - 1, bdTotalPrice);

        // The paste-amount display is refreshed whenever totals change.
        adjustChuGaoLiang(mCurrentDrugType);
    }

    /**
     * Supplies the minimum total weights checked in drugEditFinish for types 11 and 10.
     */
    private DosePrice dosePrice;

    /**
     * 获取常用方中当前剂型缺少的药味名称
     */
    private String getLackStringAc(List<ChangYongFang_Bean> changYongFangList, int type) {
        // Template drugs whose drugId is absent from the type's map are listed, separated by a
        // full-width space; a name already present anywhere in the built text is not added again.
        // Without a catalogue it returns "".
        if (mPrescribeOnlineBasicBean != null) {
            LinkedHashMap<String, DrugBean> drugBeans = mPrescribeOnlineBasicBean.getDrugMapWithType(type);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < changYongFangList.size(); i++) {
                for (int j = 0; j < changYongFangList.get(i).getDrug().size(); j++) {
                    DrugBean drugBean = drugBeans.get(changYongFangList.get(i).getDrug().get(j).getDrugId());
                    if (drugBean == null) {
                        String name = changYongFangList.get(i).getDrug().get(j).getName();
                        if (sb.lastIndexOf(name) == -1) {
                            sb.append(name);
                            sb.append("　");
                        }
                    }
                }
            }
            if (sb.length() > 0) {
                return sb.toString();
            } else {
                return "";
            }

        }
        return "";
    }

    /**
     * Runs checkDrugsIsMistake, then stops on missing drugs or a zero weight, asks for
     * confirmation of excess or conflicting drugs, enforces the minimum total for types 11 and 10,
     * and finally opens the conversion dialog or writes the list back to the scheme card.
     */
    @Override
    public void drugEditFinish(int drugMultiple) {
        if (replaceDrugType) {
            if (!PrescribeOnlineBasicBean.checkIsRightDrugType(mCurrentDrugType)) {
                return;
            }
        }
        checkDrugsIsMistake();
        // The missing-drugs dialog was already shown by checkDrugsIsMistake, so this only stops.
        if (type1 == false) return;
        if (type5 == false) {
            ToastUitl.showCenter("药味克数不能为空或0");
            return;
        }
        // Entered when excess or conflicts were found and not both confirmations are set; after
        // setSpecialDrugConfirmStatus(true) the check skips both, so both flags stay true and this
        // block is passed.
        if ((!type3 || !type2) && !(isConfirmClashDrug && isConfirmExcessDrug)) {
            //创建超量以及十八反十九畏的Speical列表
            specialDrugDataList.clear();
            if (this.excessStrList.size() > 0) {
                SpecialDrugData excessData = new SpecialDrugData();
                excessData.type = 1;
                excessData.title = "以下药味剂量已超出常规使用上限：";
                excessData.drugBeanList = excessStrList;
                specialDrugDataList.add(excessData);
            }
            if (conflictDrugs.size() > 0) {
                SpecialDrugData conflictData = new SpecialDrugData();
                conflictData.type = 2;
                conflictData.title = "以下药味存在十八反十九畏：";
                conflictData.drugBeanList = conflictDrugs;
                specialDrugDataList.add(conflictData);
            }
            // Rows with a new conversion rate go to the conversion dialog in mode 3 with the
            // warning list; otherwise the plain confirmation is shown.
            if (!type6) {
                List<DrugBean> liste = new ArrayList<>();
                liste.addAll(mCheckedDrugList);
                liste.remove(inputViewNullDrugBean);
                String repertoryIds = "";
                mEditPrescriptionPlusView.createConvertRateDialog(liste, -1, 3, repertoryIds, specialDrugDataList);
            } else {
                mEditPrescriptionPlusView.showSpecialDrugsConfirm(specialDrugDataList);
            }
            return;
        }
        // Example: rows of 30 g and 20 g with multiple 3 give 150; with a start number of "200"
        // the toast says 200 g is needed and finishing stops. The sum includes every row in the
        // list.
        if (mCurrentDrugType == 11 || mCurrentDrugType == 10) {
            allWeight = 0;
            for (int i = 0; i < mCheckedDrugList.size(); i++) {
                allWeight = allWeight + mCheckedDrugList.get(i).getWeight();
            }
            if (mCurrentDrugType == 11 && allWeight * drugMultiple < Integer.parseInt(dosePrice.getMillingStartNum())) {
                ToastUitl.showShort("总量达" + Integer.parseInt(dosePrice.getMillingStartNum()) + "g起做");
                return;
            }
            if (mCurrentDrugType == 10 && allWeight * drugMultiple < Integer.parseInt(dosePrice.getExcellentMillingStartNum())) {
                ToastUitl.showShort("总量达" + Integer.parseInt(dosePrice.getExcellentMillingStartNum()) + "g起做");
                return;
            }
        }

        // Without new conversion rates, the blank row is removed from the working list itself,
        // since that list becomes the scheme card's final drug list along with the current type.
        List<DrugBean> liste = new ArrayList<>();
        if (!type6) {
            liste.addAll(mCheckedDrugList);
            liste.remove(inputViewNullDrugBean);
        } else {
            mCheckedDrugList.remove(inputViewNullDrugBean);
            OnlinePrescriptionDatas.getInstance().schemeCardBean.setDrugList(mCheckedDrugList);


            OnlinePrescriptionDatas.getInstance().schemeCardBean.setType(OnlinePrescriptionDatas.getInstance().currentType);
        }
        // Mode 2 conversion dialog for rows with new rates; otherwise the clicked position is
        // returned to the caller.
        if (!type6) {
            String repertoryIds = "";
            mEditPrescriptionPlusView.createConvertRateDialog(liste, -1, 2, repertoryIds, null);
        } else {
            mEditPrescriptionPlusView.setResutl(mPosition);
        }
    }

    /**
     * Rebuilt on each finish attempt that needs confirmation: excess entries as type 1, conflicts
     * as type 2.
     */
    private List<SpecialDrugData> specialDrugDataList = new ArrayList<>();

    /**
     * Both confirmations are set together; once true, the next checkDrugsIsMistake skips
     * collecting excess rows and recomputing conflicts.
     */
    @Override
    public void setSpecialDrugConfirmStatus(boolean isConfirmed) {
        isConfirmClashDrug = isConfirmed;
        isConfirmExcessDrug = isConfirmed;
    }

    /**
     * Reset to true at the start of checkDrugsIsMistake: type1 false means a row is missing in the
     * current type, type5 a non-positive weight, type2 an unconfirmed excess, type3 found
     * conflicts, type6 a row with a new conversion rate.
     */
    public boolean type1 = true;
    public boolean type5 = true;
    public boolean type2 = true;
    public boolean type3 = true;
    public boolean type6 = true;
    public boolean isConfirmExcessDrug = false;
    public boolean isConfirmClashDrug = false;
    double totalPrice = 0;
    /**
     * Total weight of all rows, summed in drugEditFinish for the minimum check.
     */
    private int allWeight;

    /**
     * 校验药味是否合格
     */
    private void checkDrugsIsMistake() {
        // Works on a copy without the blank row, refreshes limits from the catalogue, collects
        // missing and excess rows, checks conflicts, then writes a warning type onto each row: 0
        // none, 1 excess, 2 conflict, 3 both.
        type1 = true;
        type2 = true;
        type3 = true;
        type5 = true;
        type6 = true;

        // The list is cleared rather than replaced because the previous SpecialDrugData may hold
        // the same object.
        if (this.excessStrList == null) {
            this.excessStrList = new ArrayList<>();
        } else {
            excessStrList.clear();
        }
        List<DrugBean> listTemp = new ArrayList<>();
        listTemp.addAll(mCheckedDrugList);
        listTemp.remove(inputViewNullDrugBean);
        StringBuffer stringBuffer = new StringBuffer();
        // 从当前剂型的药味中同步 conflictProIds 和 maxWeight
        for (DrugBean drugBeanA : listTemp) {
            // For rows carrying a warning type, conflictProIds and maxWeight are refreshed from
            // the current type's entry with the same id.
            if (drugBeanA.getWaringType() != null && !drugBeanA.getWaringType().equals(0)) {
                for (DrugBean drugBeanB : getCurrentTypeDruglist()) {
                    if (drugBeanB.getId().equals(drugBeanA.getId())) {
                        drugBeanA.setConflictProIds(drugBeanB.getConflictProIds());
                        drugBeanA.setMaxWeight(drugBeanB.getMaxWeight());
                        break;
                    }
                }
            }
        }
        for (DrugBean item : listTemp) {
            // A missing row still goes on to the excess check below; only an available row with
            // weight 0 or less stops the whole check with type5 false.
            if (!item.hasThisDrug) {
                stringBuffer.append(item.getName());
                stringBuffer.append("  ");
            } else {
                // 药味量不合法
                if (item.getWeight() <= 0) {
                    this.type5 = false;
                    return;
                }
            }

            // 超量,并且没有确认超量
            if (item.getWeight() > item.getMaxWeight() && !isConfirmExcessDrug) {
                // 选中所有超过maxWeight
                excessStrList.add(item);
                type2 = false;

            }
        }
        // Any missing row means conflicts are not checked, type1 turns false and the dialog lists
        // the names, e.g. "A  B  ".
        String lackDrugStr = stringBuffer.toString();
        /*十八反十九畏*/
        if (TextUtils.isEmpty(stringBuffer)) {
            // 只有没有缺卡时才检查十八反十九畏
            if (!isConfirmClashDrug) {
                // Recomputed only while conflicts are unconfirmed; otherwise conflictDrugs keeps
                // the list from the previous run and is still used below.
                conflictDrugs = checkConflictDrugs(listTemp);
                if (conflictDrugs.size() > 0) {
                    type3 = false;
                }
                LogUtils.e(conflictDrugs.toString());
            }
        } else {
            type1 = false;
            mEditPrescriptionPlusView.showLackDrugsDlgOnFinish(lackDrugStr);
            return;
        }

        // One row with isNewConvertRate above 0 is enough to send finishing through the conversion
        // dialog.
        for (DrugBean drugBean : listTemp) {
            if (drugBean.getIsNewConvertRate() > 0) {
                type6 = false;
                break;
            }
        }

        if (conflictDrugs != null && conflictDrugs.size() > 0) {

            // 赋值十八反十九畏的
            for (DrugBean drugBeanA : mCheckedDrugList) {
                // Each row ends with 2 if its master id matches any conflicting row, otherwise 0,
                // because matching stops the inner loop.
                for (DrugBean drugBeanB : conflictDrugs) {
                    if (drugBeanB.getMasterId().equals(drugBeanA.getMasterId())) {
                        // 十八反十九畏
                        drugBeanA.setWaringType(2 + "");
                        break;
                    } else {
                        drugBeanA.setWaringType(0 + "");
                        // 没有超量,也没有十八反十九畏
                    }
                }
            }
            // 标记十八反十九畏药物中,同时超量的药物
            for (DrugBean item : listTemp) {
                // 判断超量,并可以更新到集合中
                if (item.getWeight() > item.getMaxWeight()) {
                    // An excess row already marked 2 becomes 3; any other excess row becomes 1.
                    LogUtils.e(item.getName() + "超剂量");
                    for (DrugBean drugBean : mCheckedDrugList) {
                        if (item.getMasterId().equals(drugBean.getMasterId())) {// 同一药味才修改
                            if (TextUtils.isEmpty(drugBean.getWaringType())
                                    || !drugBean.getWaringType().equals(2 + "")) {
                                drugBean.setWaringType(1 + "");
                                // 没有十八反十九畏,且超量
                            } else {
                                drugBean.setWaringType(3 + "");
                                // 十八反十九畏,且超量
                            }
                            break;
                        }
                    }
                }
            }

        } else {
            // 没有十八反十九畏这时候检查超量
            for (DrugBean item : listTemp) {
                // Without conflicts, each row's warning is 1 when over maxWeight and 0 otherwise.
                if (item.getWeight() > item.getMaxWeight()) {
                    LogUtils.e(item.getName() + "超剂量");
                    // 判定为超量
                    for (DrugBean drugBean : mCheckedDrugList) {
                        if (item.getMasterId().equals(drugBean.getMasterId())) {

                            // 因为没有十八反十九畏,所以直接=1
                            drugBean.setWaringType(1 + "");
                            // 没有十八反十九畏,且超量
                            break;
                        }
                    }
                } else {
                    // 没有超量
                    for (DrugBean drugBean : mCheckedDrugList) {
                        if (item.getMasterId().equals(drugBean.getMasterId())) {
                            drugBean.setWaringType(0 + "");
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * 判断十八反十九畏
     */
    private List<DrugBean> conflictDrugs;

    /**
     * Returns every row in a conflict pair once: a row with conflictProIds adds itself and each
     * other row whose master id is listed and not yet collected. Example: A lists B and B lists A
     * gives [A, B]; when B is reached, A is already collected, so nothing more is added.
     */
    private List<DrugBean> checkConflictDrugs(List<DrugBean> listTemp) {
        List<DrugBean> tempList = new ArrayList<>();
        List<DrugBean> conflictList = new ArrayList<>();
        for (DrugBean drugBean : listTemp) {
            String conflictIds = drugBean.getConflictProIds();
            if (!TextUtils.isEmpty(conflictIds)) {
                conflictList.clear();
                for (int i = 0; i < listTemp.size(); i++) {
                    DrugBean bean = listTemp.get(i);
                    // The split accepts plain "m2,m5" or an array-like "[\"m2\",\"m5\"]", which
                    // yields "", "m2", "m5".
                    if (Arrays.asList(conflictIds.split("[,\\s\\[\\]\"]+")).contains(bean.getMasterId()) && !tempList.contains(bean)) {
                        conflictList.add(bean);
                    }
                }
                // A row is added only when it conflicts with at least one row not already
                // collected.
                if (conflictList.size() > 0) {
                    tempList.add(drugBean);
                    tempList.addAll(conflictList);
                }
            }
        }
        return tempList;
    }

    /**
     * 校验处方是否存在十八反十九畏
     */
    private void validateConflicts(List<DrugBean> listTemp) {

        // Swaps each row, matched by name, for a new bean of the current type carrying catalogue
        // data and the row's weight, then builds "X与Y存在冲突" messages into chongtuStrList and sets
        // type3 false unless the clash is confirmed.
        List<DrugBean> tempList = mPrescribeOnlineBasicBean.getDruglistWithType(OnlinePrescriptionDatas.getInstance().currentType);
        /**
         * 遍历前台药味和本地药味,查找当前被筛选的药物与原有的药物是否重复(保证当前被筛选的药物和原有药物有关联)
         */
        for (int i = 0; i < listTemp.size(); i++) {
            type1 = true;
            for (int j = 0; j < tempList.size(); j++) {
                if (tempList.get(j).getName().equals(listTemp.get(i).getName())) {
                    type1 = true;
                    DrugBean codefeUpdateBean = new DrugBean(OnlinePrescriptionDatas
                            .getInstance().currentType);

                    codefeUpdateBean.setDatas(tempList.get(j));
                    codefeUpdateBean.setWeight(listTemp.get(i).getWeight());
                    listTemp.set(i, codefeUpdateBean);
                    break;
                } else {
                    type1 = false;
                }
            }
        }
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < listTemp.size(); i++) {
            DrugBean drugBean = listTemp.get(i);
            String cpId = listTemp.get(i).getConflictProIds();
            // The literal string "null" is treated like a missing value.
            if (cpId == null || cpId.equals("null")) {
                continue;
            }
            for (int j = 0; j < listTemp.size(); j++) {
                if (Arrays.asList(cpId.split("[,\\s\\[\\]\"]+")).contains(listTemp
                        .get(j)
                        .getMasterId())) {
                    boolean isPut = true;
                    // Skips a pair already recorded in reverse; e.g. after A→B is stored, checking
                    // B against A finds "B" in A's value and "A" in the key, so no B→A entry is
                    // added.
                    for (String s : map.keySet()) {
                        // 在存入冲突集合之前,判断一下逆向
                        // 已记录过反向的冲突则不再重复记录
                        if (map
                                .get(s)
                                .contains(drugBean
                                        .getName())
                                &&
                                s.contains(listTemp
                                        .get(j)
                                        .getName())

                        ) {
                            isPut = false;
                        }
                    }
                    // Several conflicts of one drug are joined with commas, e.g. A→"B,C".
                    if (isPut) {
                        if (map.containsKey(drugBean
                                .getName())) {
                            map.put(
                                    drugBean
                                            .getName(),
                                    map.get(drugBean
                                            .getName())
                                            + ","
                                            + listTemp
                                            .get(j)
                                            .getName());
                        } else {
                            map.put(
                                    drugBean
                                            .getName(),
                                    listTemp
                                            .get(j)
                                            .getName());
                        }
                    }
                }

            }

        }
        chongtuStrList = new ArrayList<>();
        if (map.size() > 0) {
            for (String s : map.keySet()) {
                chongtuStrList
                        .add(s
                                + "与"
                                + map.get(s)
                                + "存在冲突");
            }
            if (!this.isConfirmClashDrug) {
                type3 = false;
            }
        }
    }


    /**
     * Excess rows from the last check; the same object is handed to SpecialDrugData and cleared
     * and refilled on the next check.
     */
    private List<DrugBean> excessStrList;

    /**
     * Conflict messages built by validateConflicts.
     */
    private List<String> chongtuStrList;

    /**
     * Creates and appends a blank row only when none exists yet; otherwise returns the current
     * one.
     */
    @Override
    public synchronized DrugBean getInputViewNullDrugBean() {
        if (inputViewNullDrugBean == null) {
            createNullDrugBeanInputView();
            return inputViewNullDrugBean;
        } else {
            return inputViewNullDrugBean;
        }
    }


    /**
     * Empty body: the call has no effect here.
     */
    @Override
    public void deleteLackDrugsOnFinish(EditPrescriptionPlusActivity activity) {

    }
}
