/*
 * Declares the same presenter and view pair as PatientManageContract, but the rows are
 * QueryNewFollowUpPatientBean.PatientsBean. List updates are split into refreshPatientList and a
 * separate loadMorePatientList call for further pages, so the view can page through patients.
 */
package com.cydavio.syrjys.hospital.contract;

import android.content.Intent;

import com.cydavio.syrjys.BasePresenter;
import com.cydavio.syrjys.BaseView;
import com.cydavio.syrjys.main.bean.QueryNewFollowUpPatientBean;

import java.util.List;

/**
 * 患者管理
 */
public interface PatientManageContractNew {
    /**
     * Same methods as PatientManageContract.Presenter; only the View side and its row type differ
     * between the two contracts.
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
     * Both list methods take QueryNewFollowUpPatientBean.PatientsBean, so the first page and later
     * pages can come from the same response type.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 暂无患者
         */
        void showNoPatientView();

        /**
         * 刷新列表
         */
        void refreshPatientList(List<QueryNewFollowUpPatientBean.PatientsBean> patientList);

        /**
         * 加载更多的患者列表数据
         */
        void loadMorePatientList(List<QueryNewFollowUpPatientBean.PatientsBean> more);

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
