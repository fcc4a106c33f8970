/*
 * Contract for patient search. The view hands a keyword, or a request to clear history, to the
 * presenter. The presenter then decides which of the history, the results or the no-result notice
 * the view shows.
 */
package com.cydavio.syrjys.hospital.contract;

import com.cydavio.syrjys.BasePresenter;
import com.cydavio.syrjys.BaseView;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.main.bean.QueryNewFollowUpPatientBean;

import java.util.List;

/**
 * 搜索患者
 */
public interface PatientSearchContract {
    interface Presenter extends BasePresenter {

        /**
         * 搜索
         *
         * @param searchStr 关键字
         */
        void doSearch(String searchStr);

        /**
         * 删除历史搜索记录
         */
        void deleteSearchHistory();
    }

    /**
     * The no-result notice is switched by one boolean rather than a show and hide pair.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 显示无搜索结果
         */
        void isShowNoSearchResult(boolean isShowNoSearchResult);

        /**
         * 显示搜索历史
         *
         * @param searchList 搜索历史
         */
        void showSearchHistoryView(List<String> searchList);

        /**
         * 刷新搜索结果
         */
        void refreshSearchResultList(List<PatientManageBean.PatientsBean> patientList);
        /**
         * Same role as refreshSearchResultList, but for QueryNewFollowUpPatientBean.PatientsBean
         * rows, so results can reach the view in either bean type.
         */
        void refreshSearchResultListNew(List<QueryNewFollowUpPatientBean.PatientsBean> searchPatientList);

        /**
         * 隐藏搜索历史
         */
        void hideSeachHistoryView();
    }
}
