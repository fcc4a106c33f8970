package com.cydavio.syrjys.im.contract;

import com.cydavio.syrjys.BasePresenter;
import com.cydavio.syrjys.BaseView;
import com.cydavio.syrjys.im.bean.ItemData;

import java.util.List;

/**
 * Connects the condition-description screen to its presenter.
 */
public interface ConditionsDescribedContract {

    interface View extends BaseView<Presenter> {
        void initUserInfoOnView(String name,String gender,String age,String phoneNum);
        void refreshList(List<ItemData> data);
        void isShowAddInfoOptionView(boolean isShow);
        void showRequestAddInfoSuccess();
        void setDescribeInfoOnView(String tDescribe,String sDescribe);
    }

    interface Presenter extends BasePresenter {
        /**
         * Each flag asks for one kind of extra information. The presenter sends "1" for true and
         * "2" for false.
         */
        void onAddInfoOptionConfirm(boolean isHasTDescribe, boolean isHasSDescribe, boolean isHasReports);

    }
}
