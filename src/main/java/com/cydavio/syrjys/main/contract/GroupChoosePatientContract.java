/*
 * Declares the presenter–view pair for picking patients for a group: the presenter handles search,
 * check changes and the add button, and the view redraws the list and the checked count.
 */
package com.cydavio.syrjys.main.contract;

import android.app.Activity;

import com.anlia.library.group.GroupItem;
import com.cydavio.syrjys.BasePresenter;
import com.cydavio.syrjys.BaseView;
import com.cydavio.syrjys.main.bean.QueryAttentionPatientconBean;

import java.util.List;

public interface GroupChoosePatientContract {
    interface Presenter extends BasePresenter
    {

        void toSearchPatientsInList(String key);

        void notNetShowView();
        boolean getPatientCountIsAll();

        /**
         * A check change is reported together with a list of patients rather than one patient.
         */
        void onClickItemCheckPatientsChange(boolean isChecked,List<QueryAttentionPatientconBean.Patients> patients);


        /**
         * The Activity is passed in on each call, since nothing else in this contract supplies
         * one.
         */
        void onClickToAddBt(Activity mActivity);

    }

    interface View extends BaseView<Presenter>
    {

        void refreshOrderByNameList(List<QueryAttentionPatientconBean.Patients> groupItems, List<GroupItem> tabListStrs);
        void setCheckedCount(int count);


    }
}
