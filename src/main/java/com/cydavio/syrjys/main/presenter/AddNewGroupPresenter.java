/*
 * Lets a doctor create, edit or delete a patient group: the view hands its actions to this
 * presenter, which sends signed POST requests through OkGo and calls the view back on success. The
 * constructor reads an optional group from the launching intent; a group with an id means editing,
 * and no group or an empty id means creating. The presenter keeps the working patient list in
 * memory. Server loads replace that list, and picks from another screen or removals by position
 * change it, until saving sends the list's patient ids. Each callback checks that the view is
 * still attached.
 */
package com.cydavio.syrjys.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.main.adapter.QueryPatientByGroupId;
import com.cydavio.syrjys.main.bean.GroupPatientBean;
import com.cydavio.syrjys.main.bean.QueryAttentionPatientconBean;
import com.cydavio.syrjys.main.bean.ResultBaseBean;
import com.cydavio.syrjys.main.contract.AddNewGroupContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddNewGroupPresenter implements AddNewGroupContract.Presenter {
    /**
     * Request code that onActivityResult expects back from the patient-picking screen; results
     * with other codes are ignored.
     */
    private static final int REQUEST_CODE_ADD_PATIENT = 443;

    private Context context;
    private AddNewGroupContract.View mAddNewGroupView;
    private String doctorId;
    private GroupPatientBean groupPatientBean;

    /**
     * Working member list. Saving sends it to the server. It starts empty and non-null, and only a
     * non-null server list replaces it.
     */
    private List<QueryPatientByGroupId> currentCheckedPatients = new ArrayList<>();

    public AddNewGroupPresenter(Context context, AddNewGroupContract.View mAddNewGroupView, String doctorId, Intent intent) {
        this.context = context;
        this.mAddNewGroupView = mAddNewGroupView;
        // The view gets its presenter before start() runs, so it can already call back when
        // start() updates it.
        this.mAddNewGroupView.setPresenter(this);
        this.doctorId = doctorId;
        groupPatientBean = (GroupPatientBean) intent.getSerializableExtra("groupPatientBean");
        start();
    }

    @Override
    public void start() {

        // With no existing group, the view gets an empty list. Otherwise the members are fetched
        // and the delete button is shown.
        if (groupPatientBean == null || TextUtils.isEmpty(groupPatientBean.getId())) {
            mAddNewGroupView.refreshPatientsList(new ArrayList<QueryPatientByGroupId>());
        } else {
            queryPatientByGroupId(groupPatientBean.getId());
            mAddNewGroupView.showDeleteGroupBt();
        }
    }

    @Override
    public void detachView() {
        // Once the view is cleared, the request callbacks below do nothing instead of updating a
        // gone view.
        mAddNewGroupView = null;
    }


    /**
     * 删除分组
     */
    @Override
    public void toDeleteGroup() {
        // Needs an existing group; groupPatientBean is only set when the screen was opened with
        // one.
        deleteGroup(groupPatientBean.getId());
    }

    private void deleteGroup(String id){
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("id", id);
        // The request gets the signed map from ParamsSignUtils and also the plain params. It is
        // tagged with this presenter so OkGo can find it by tag.
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        PostRequest postRequest = OkGo.post(AppConstant.URL.deleteGroup).params(map);
        ((PostRequest) ((PostRequest) postRequest.params(params)).tag(this)).execute(new DialogCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // The view reports the same success for deleting as for saving.
                if (mAddNewGroupView == null) return;
                mAddNewGroupView.saveSuccessfull();
            }
        });
    }

    private void queryPatientByGroupId(String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("id", groupId);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        PostRequest postRequest = OkGo.post(AppConstant.URL.queryByGropByidPatientscon).params(map);

        ((PostRequest) ((PostRequest) postRequest.params(params)).tag(this)).execute(new DialogCallback<BaseResponse<List<QueryPatientByGroupId>>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<List<QueryPatientByGroupId>>> response) {
                if (mAddNewGroupView == null) return;
                List<QueryPatientByGroupId> list = response.body().data;
                // If the list is null, the current list and the view are left as they are.
                if (list == null) return;
                // This replaces the list rather than merging into it, so the server's members
                // become the starting set for later edits.
                currentCheckedPatients = list;
                if (groupPatientBean != null) {
                    mAddNewGroupView.setGroupNameOnView(groupPatientBean.getGrouping());
                }
                mAddNewGroupView.refreshPatientsList(currentCheckedPatients);

            }
        });
    }

    @Override
    public void toSave(String groupName) {
        // A blank name stops the save before any request is made.
        if (TextUtils.isEmpty(groupName)) {
            ToastUitl.showCenter("请填写分组信息");
            return;
        }

        if (groupPatientBean == null || TextUtils.isEmpty(groupPatientBean.getId())) {
            insertGroup(groupName);
        } else {
            updateGroupData(groupName);
        }
    }


    @Override
    public void updateList(int position) {
        // The position must be a valid index in the list the view shows, since this removes by
        // index without a check.
        currentCheckedPatients.remove(position);
    }

    private void updateGroupData(String groupName) {
        Map<String, String> params = new HashMap<>();
        params.put("id", groupPatientBean.getId());
        params.put("doctorId", doctorId);
        params.put("grouping", groupName);
        // The whole current list is sent as comma-joined patient ids, so the group's members are
        // set to this list.
        params.put("PatientsId", getCurrentCheckedPatientsId(currentCheckedPatients));
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        PostRequest postRequest = OkGo.post(AppConstant.URL.addGropPatientscon).params(map);
        ((PostRequest) ((PostRequest) postRequest.params(params)).tag(this)).execute(new DialogCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (mAddNewGroupView == null) return;
                mAddNewGroupView.saveSuccessfull();
            }
        });

    }


    /**
     * 返回判断 是否需要弹出提示框
     */
    @Override
    public void onBackClick(String groupName) {

        // An existing group always prompts on back. A new group prompts only if a name was typed
        // or patients were added; otherwise the view gets the success call without any request.
        if (groupPatientBean != null) {
            mAddNewGroupView.showIsSaveDialog();
            return;
        }

        if (!TextUtils.isEmpty(groupName) || (currentCheckedPatients != null && currentCheckedPatients.size() > 0)) {
            mAddNewGroupView.showIsSaveDialog();
        } else {
            mAddNewGroupView.saveSuccessfull();
        }
    }


    /**
     * 添加患者返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_ADD_PATIENT:
                List<QueryAttentionPatientconBean.Patients> addedPatients = (List<QueryAttentionPatientconBean.Patients>) data.getSerializableExtra("patients");
                for (QueryAttentionPatientconBean.Patients patients : addedPatients) {
                    // Sex is copied from patientSex before the picked patients are shown with the
                    // others.
                    patients.setSex(patients.getPatientSex());
                }
                // Picked patients are appended, not merged, so one picked twice is listed twice.
                currentCheckedPatients.addAll((List) addedPatients);
                mAddNewGroupView.refreshPatientsList(currentCheckedPatients);
                break;
            default:
                break;
        }
    }

    private void insertGroup(String groupName) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("grouping", groupName);
        params.put("PatientsId", getCurrentCheckedPatientsId(currentCheckedPatients));
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        PostRequest postRequest = OkGo.post(AppConstant.URL.addGropBydoctor).params(map);
        ((PostRequest) ((PostRequest) postRequest.params(params)).tag(this)).execute(new DialogCallback<BaseResponse<ResultBaseBean<String>>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<ResultBaseBean<String>>> response) {
                if (mAddNewGroupView == null) return;
                mAddNewGroupView.saveSuccessfull();
            }
        });
    }

    private String getCurrentCheckedPatientsId(List<QueryPatientByGroupId> patients) {
        StringBuilder ids = new StringBuilder();
        for (QueryPatientByGroupId patient : patients) {
            ids.append(patient.getPatientId());
            ids.append(",");
        }
        String s = ids.toString();
        if (s.length() > 0) {
            int i = s.length() - 1;
            // This drops the trailing comma. For example, ids 12 and 34 build "12,34," and become
            // "12,34"; an empty list gives "".
            s = ids.deleteCharAt(i).toString();
        } else {
            s = "";
        }
        return s;
    }
}
