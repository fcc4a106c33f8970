package com.cydavio.syrjys.hospital.contract;

import com.cydavio.syrjys.BasePresenter;
import com.cydavio.syrjys.BaseView;
import com.cydavio.syrjys.main.bean.PatientBean;

import java.util.List;

/**
 * 最新添加的患者
 */
public interface PatientNewAddContract {
    /**
     * The presenter exposes only onFinishDo. The list and the count reach the view through the
     * View methods below.
     */
    interface Presenter extends BasePresenter {

        /**
         * 结束
         */
        void onFinishDo();
    }

    /**
     * inflatePatientCountView takes a single count here, not the three counts used by the
     * management contracts.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 暂无患者
         */
        void showNoPatientView();

        /**
         * 显示患者列表数据
         */
        void refreshPatientList(List<PatientBean> patientList);

        /**
         * 初始化顶部view
         */
        void inflatePatientCountView(int count);
    }
}
