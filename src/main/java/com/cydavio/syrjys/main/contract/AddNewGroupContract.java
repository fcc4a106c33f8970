/*
 * Declares an MVP presenter–view pair for editing a patient group: the presenter receives back,
 * save, delete and activity-result events, while the view receives calls to refresh the patient
 * list, the group name and dialogs.
 */
package com.cydavio.syrjys.main.contract;

import android.content.Intent;

import com.cydavio.syrjys.BasePresenter;
import com.cydavio.syrjys.BaseView;
import com.cydavio.syrjys.main.adapter.QueryPatientByGroupId;

import java.util.List;

/**
 * ClassName: AddNewGroupContract
 * Description:
 * 契约类，定义一个功能全面的接口，包含应该声明的所有方法。view的契约主要是改变View状态的方法。presenter的契约主要是处理View中状态改变，也就是用户触发的事。
 */
public interface AddNewGroupContract {
    interface Presenter extends BasePresenter {
        /**
         * Back and save both receive the group name as an argument, since this view declares no
         * getter for it.
         */
        void onBackClick(String groupName);

        void toSave(String groupName);

        void updateList(int groupId);

        void toDeleteGroup();

        /**
         * Uses the same parameters as Android's Activity result callback, so a host can forward
         * its result here unchanged.
         */
        void onActivityResult( int requestCode, int resultCode,Intent data);
    }

    interface View extends BaseView<Presenter> {
        void refreshPatientsList(List<QueryPatientByGroupId> groupItems);

        void showIsSaveDialog();

        void setGroupNameOnView(String groupName);

        void saveSuccessfull();

        void showDeleteGroupBt();
    }
}
