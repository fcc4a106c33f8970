/*
 * Pairs a Presenter and a View for the patient management screen. The View passes taps, activity
 * results and the diagnosis toggle to the Presenter. The Presenter answers by pushing the patient
 * list, the empty state, the count widget and the diagnosis button state back to the View.
 */
package com.cydavio.syrjys.hospital.contract;

import android.content.Intent;

import com.cydavio.syrjys.BasePresenter;
import com.cydavio.syrjys.BaseView;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;

import java.util.List;

/**
 * 患者管理
 */
public interface PatientManageContract {
    /**
     * onActivityResult takes the same three arguments as the Android callback, so the screen can
     * pass them through unchanged.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取患者列表数据
         */
        void getData();

        /**
         * 点击新增人数控件
         */
        void handleClickNewAddPatientView();

        /**
         * 返回结果
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 勾选是否确诊
         */
        void onIsDiagnoseClick(boolean isLoadMore, boolean isDiagnose);
    }

    /**
     * Rows are PatientManageBean.PatientsBean, and there is no separate call for further pages;
     * PatientManageContractNew differs on both points.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 暂无患者
         */
        void showNoPatientView();

        /**
         * 刷新列表
         */
        void refreshPatientList(List<PatientManageBean.PatientsBean> patientList);

        /**
         * 显示未读数控件
         */
        void inflatePatientCountView(int pageTotal, int newAddCount, int diagnose);

        /**
         * 点击患者是否确诊按钮
         */
        void resetDiagnoseBt(boolean isResource, boolean isDiagnose);

        /**
         * 隐藏未读数控件
         */
        void hideUnreadPatientCountView(boolean hasUnreadCount);
    }
}
