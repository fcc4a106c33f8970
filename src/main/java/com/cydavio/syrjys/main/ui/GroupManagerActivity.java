/*
 * Lists a doctor's patient groups fetched from the server, with each group's size and member
 * names. The doctor id comes from shared preferences under "id" and is used in queryGroup, which
 * also runs again when AddNewGroupActivity returns RESULT_OK for request code 334. Tapping a row
 * opens that group for editing and the add button opens an empty one, both with code 334. On stop,
 * if isChangedOrder is set, the current list order is posted as a comma-joined id string.
 */
package com.cydavio.syrjys.main.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.MyException;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.bean.GroupPatientBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupManagerActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRvGroupList;
    private List<GroupPatientBean> groupPatientBeanList;
    private GroupListAdapter groupListAdapter;
    private String doctorId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    public void initView() {
        ((NormalTitleBar) findViewById(R.id.toolbar)).setOnLeftImagListener(this);
        findViewById(R.id.tv_add_group).setOnClickListener(this);
        mRvGroupList = findViewById(R.id.rv_group_list);
        mRvGroupList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        doctorId = SPUtils.getSharedStringData(this, "id");
        queryGroup();
    }

    private void queryGroup() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // The signed map and the raw parameters are both attached, and the request is tagged with
        // this activity.
        OkGo.<BaseResponse<List<GroupPatientBean>>>post(AppConstant.URL.queryGropBydoctorIdcon)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<GroupPatientBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<GroupPatientBean>>> response) {
                        // Responses arriving after the activity starts finishing are dropped so
                        // the views are not touched.
                        if (isFinishing()) return;
                        groupPatientBeanList = response.body().data;
                        // A null data list leaves whatever is already shown.
                        if (groupPatientBeanList != null) {
                            refreshList(groupPatientBeanList);
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<List<GroupPatientBean>>> response) {
                        if (response.getException() instanceof MyException) {
                            // Only a MyException with code 4012 is handled: the current list is
                            // emptied and redrawn; any other error leaves the list as it was.
                            // Clearing also empties the adapter's list, since both hold the same
                            // reference.
                            if (((MyException) response.getException()).code == 4012) {
                                if (groupPatientBeanList != null) {
                                    groupPatientBeanList.clear();
                                    refreshList(groupPatientBeanList);
                                }
                            }
                        }
                    }
                });
    }

    private void refreshList(List<GroupPatientBean> groupPatientBeanList) {
        // The first result creates the adapter; later results reuse it through setData.
        if (groupListAdapter == null) {
            groupListAdapter = new GroupListAdapter(groupPatientBeanList);
            mRvGroupList.setAdapter(groupListAdapter);
        } else {
            groupListAdapter.setData(groupPatientBeanList);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_add_group) {
            // A null bean opens the screen for a new group; 334 is shared with row taps so either
            // result triggers queryGroup.
            AddNewGroupActivity.startActivityForResult(this, null, 334);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 334) {
            queryGroup();
        }
    }

    /**
     * One click listener serves all rows; each row's bean is read back from the itemView tag set
     * in onBindViewHolder.
     */
    class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> implements View.OnClickListener {
        List<GroupPatientBean> list;


        public GroupListAdapter(List<GroupPatientBean> list) {
            this.list = list;
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_manager_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            GroupPatientBean bean = list.get(position);
            holder.itemView.setTag(bean);
            holder.mTvGroupName.setText(bean.getGrouping());
            holder.mTvPeopleCount.setText("(" + bean.getCount() + "人)");
            // A count of 0 shows a placeholder instead of member names.
            if (bean.getCount() == 0) {
                holder.mTvNames.setText("暂无分组成员");
            } else {
                holder.mTvNames.setText(bean.getPatientNames());
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onClick(View v) {
            GroupPatientBean bean = (GroupPatientBean) v.getTag();
            AddNewGroupActivity.startActivityForResult(GroupManagerActivity.this, bean, 334);
        }

        public void setData(List<GroupPatientBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class GroupViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvGroupName;
            private TextView mTvPeopleCount;
            private TextView mTvNames;

            public GroupViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(GroupListAdapter.this);
                mTvGroupName = itemView.findViewById(R.id.tv_group_name);
                mTvPeopleCount = itemView.findViewById(R.id.tv_people_count);
                mTvNames = itemView.findViewById(R.id.tv_names);
            }
        }
    }

    /**
     * onStop sends the group order only while this is true; a successful rank update resets it to
     * false.
     */
    private boolean isChangedOrder = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Ids are sent in the current list order, and only when the list is non-empty, which
        // getGroupListIds needs.
        if (isChangedOrder && groupPatientBeanList != null && groupPatientBeanList.size() > 0) {
            updateGroupRank(getGroupListIds(groupPatientBeanList));
        }

    }

    private void updateGroupRank(String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // Unlike queryGroup, only the signed map is attached here.
        OkGo.<BaseResponse>post(AppConstant.URL.updateGroupRank)
                .params(paramsSign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (isFinishing()) return;
                        isChangedOrder = false;
                    }
                });
    }

    /**
     * Joins ids with commas and drops the trailing one; e.g. ids 3, 7, 9 give "3,7,9". An empty
     * list would make deleteCharAt throw, which is why onStop checks the size first.
     */
    private String getGroupListIds(List<GroupPatientBean> list) {
        StringBuilder patientIndexIds = new StringBuilder();
        for (GroupPatientBean bean : list) {
            patientIndexIds.append(bean.getId()).append(",");
        }
        return patientIndexIds.deleteCharAt(patientIndexIds.length() - 1).toString();
    }
}
