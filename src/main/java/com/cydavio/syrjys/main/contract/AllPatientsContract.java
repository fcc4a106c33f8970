/*
 * Declares the presenter–view pair for the all-patients screen: the presenter exposes count state
 * and patient JSON text, and the view shows a total, a patient list with GroupItem entries, or an
 * empty state.
 */
package com.cydavio.syrjys.main.contract;

import com.anlia.library.group.GroupItem;
import com.cydavio.syrjys.BasePresenter;
import com.cydavio.syrjys.BaseView;
import com.cydavio.syrjys.main.bean.PatientBean;

import java.util.List;

public interface AllPatientsContract {

    interface Presenter extends BasePresenter
    {
        boolean getPatientCountIsAll();
        String getPatientJsonStr();
        void notNetShowView(String appQueryPatientListByIdBeanJson);
    }

    interface View extends BaseView<Presenter>
    {
        void showAllPatientsCount(int count);
        void refreshOrderByNameList(List<PatientBean> patientBeans, List<GroupItem> groupItemList);
        void showNothingView(boolean isShow);
    }
}
