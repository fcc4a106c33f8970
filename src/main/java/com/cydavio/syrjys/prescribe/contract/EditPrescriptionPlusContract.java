/*
 * Declares the contract between a prescription-editing screen and its presenter. View holds what
 * the presenter can drive on the screen: list refreshes, totals, dialogs and navigation. Presenter
 * holds what the screen calls: drug search, checking, deletion, drug-type switching and forwarded
 * activity results. Drugs move between the two as DrugBean lists and int positions. Model declares
 * no members.
 */
package com.cydavio.syrjys.prescribe.contract;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.cydavio.syrjys.BasePresenter;
import com.cydavio.syrjys.BaseView;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.SpecialDrugData;
import com.cydavio.syrjys.prescribe.ui.EditPrescriptionPlusActivity;

import java.util.List;

public interface EditPrescriptionPlusContract {
    /**
     * Binding BaseView to this file's Presenter types each view to this contract's presenter
     * rather than to a generic one.
     */
    interface View extends BaseView<Presenter>
    {
        void hideSearchResultListRecy();
        void inflateDataOnListView(List<DrugBean> drugBeans);
        void scrollToBottom();

        /**
         * Besides the DrugBean, the caller supplies two int indexes, position and
         * lastCheckedIndex. The Presenter side also reports the checked drug as an int, through
         * setCheckedDrugInList and getCheckedDrug.
         */
        void insertDrugInListRefresh(DrugBean drugBean,int position,int lastCheckedIndex);



        //保存处方
        void setResutl(int result);
        void finishActivity();


        /**
         * Because total is a boxed Double, null can be passed here, and unboxing it on the
         * receiving side would throw NullPointerException.
         */
        void setTotalPriceAndCountOnView(int drugSize,Double total);

        /**
         * The drug type is a plain int in every member that carries it, on both View and
         * Presenter, so one numbering must be used across all of them.
         */
        void setDrugTypeOnView(int drugType);
        void closeChooseDrugTypeDialg();
        void showChooseDrugTypeDialg();

        void showChooseDrugTypeOnMoBanReturn();
        void refreshListView();

        void setEnableFinishButton(boolean isCanClick);
        void toKfYaoFangMoBanActivity(int drugType,String orderNO,String patientId);
        void showDrugExcessDialog(List<DrugBean> drugBeanList);

        /**
         * chuGaoLiang arrives as a String, not a number, so any arithmetic on it needs parsing
         * first.
         */
        void showAndRefreshChuGaoLiang(int drugType, String chuGaoLiang);

        void refreshZongKeshu();
        void drugMultiple(int multiple);
        void showDrugClashDialog(List<String> clashList);
        void changeSpecialJianZhuExplain(int drugType);

        /*处方模板回来*/
        void showLackDrugDialogOnMoBanReturn(String lackDrugName,List<ChangYongFang_Bean> lackDrugList);

        /*完成时提示缺药*/
        void showLackDrugsDlgOnFinish(String lackDrugName);

        /*搜索结果显示*/
        void showSearchResultListRecy(List<Object> objects,String searchStr);
        /*是否隐藏嘱托*/
        void showOrHideNotingDrugNote(boolean flag);
        /*提示药品重复*/
        void showDrugIsRepetitious(DrugBean drugBean);

        //特殊药品风险提示
        void showSpecialDrugsConfirm(List<SpecialDrugData> specialDrugDataList);

        /**
         * The drug list arrives together with position, from and specialDrugDataList, so the
         * dialog works from the values the caller passes in.
         */
        void createConvertRateDialog(List<DrugBean> drugBeanList, int position,
                                     int from, String repertoryIds, List<SpecialDrugData> specialDrugDataList);
        void showDefaultErrorMsg(String str);
    }





    /**
     * Declares no members, so an implementing class has nothing to provide.
     */
    interface Model {
    }

    interface Presenter extends BasePresenter
    {
        //根据药品名称查询药品
        void searchDrugList(String input);
        //点击药品列表
        void onCheckedSearchDrug(Object object);


        //获取已选择的药品列表
        List<DrugBean> getCheckedDrugList();
        //判断新的药品在当前列表里有没有
        boolean checkIsRepetitiousDrug(DrugBean drugBean);
        //在列表中设置选中的药品
        int setCheckedDrugInList(DrugBean object);
        //获取已选择的药品
        int getCheckedDrug();

        //药品编辑完成
        void drugEditFinish(int position);
        //删除列表中的药品
        void deleteDrugInList(int position);
        /**
         * Unlike deleteDrugInList, this takes a FragmentManager instead of a position, so the
         * caller must have one from an attached host to pass in.
         */
        void deleteAllDrugInList(FragmentManager fragmentManager);



        //计算药品总价和数量
        void subAllDrugPriceAndCount();

        //判断是否有处方类型
        boolean ishasDrugType();
        /**
         * The View side's other special-drug member is showSpecialDrugsConfirm, which takes the
         * SpecialDrugData list.
         */
        void setSpecialDrugConfirmStatus(boolean confirmStatus);


        /**
         * Mirrors the parameter list of Android's Activity.onActivityResult, so a host screen can
         * forward its results unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        //确认使用缺药方案
        void comfirmUseLackDrugScheme(List<ChangYongFang_Bean> lackDrugList);

        //保存处方类型
        void saveDrugType(int drugType);


        //点击切换处方类型事件
        void onClickDrugTypeWindowBg();
        //点击确定切换处方类型事件 同时刷新处方列表
        void comfirmChangeDrugTypeAndRefreshList(int drugTypePosition);
        //取消切换处方类型事件
        void cancelChangeDrugType();

        //切换处方类型
        void changeCurrentDrugType(int drugType);

        /*获取处方类型*/
        int getDrugType();

        /*获取处方列表*/
        List<DrugBean> getCurrentTypeDruglist();
        /*获取视图为空的实体类*/
        DrugBean getInputViewNullDrugBean();

        /*点击历史处方*/
        void toHistoryItemClick();

        //完成时删除缺药
        void deleteLackDrugsOnFinish(EditPrescriptionPlusActivity activity);
    }
}
