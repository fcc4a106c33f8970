/*
 * Loads the current doctor's patient groups, shows them as a checkbox list, and posts a share
 * request for one record to the chosen groups. initData reads the record id from the launch intent
 * and the doctor id from shared preferences, then queryGroup fetches the groups and refreshList
 * hands them to the adapter. Selection state lives on the GroupPatientBean objects themselves: the
 * adapter writes isChecked and isEnable, and onClick reads them back to build the group id string.
 * The all-patients box overrides every per-group choice, and the share request is sent as "1" in
 * that case.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareGroupPatientActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox all_patients_cb;
    private RecyclerView mRvGroupList;
    private String doctorId,recordId;
    /**
     * Last list received from the server; refreshList passes this same object to the adapter, so
     * flags set through the adapter show here and clearing it also empties what is displayed.
     */
    private List<GroupPatientBean> groupPatientBeanList;
    private GroupListAdapter groupListAdapter;
    private boolean isChangedOrder=false;//标记分组顺序是否发生改变

    /**
     * Stores recordId under the key that initData reads back.
     */
    public static void startActivity(Context context, String recordId) {
        Intent intent = new Intent(context, ShareGroupPatientActivity.class);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        NormalTitleBar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnLeftImagListener(this);
        all_patients_cb = findViewById(R.id.all_patients_cb);
        all_patients_cb.setOnClickListener(this);
        mRvGroupList = findViewById(R.id.rv_group_list);
        mRvGroupList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.share_group_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        this.recordId=getIntent().getStringExtra("recordId");
        // The doctor id comes from shared preferences under "id", so it is only as current as the
        // last value saved there.
        this.doctorId = SPUtils.getSharedStringData(this, "id");
        // refreshList uses mRvGroupList, so this load relies on initView having run first.
        queryGroup();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_group_patient;
    }

    private void queryGroup() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> headerParams = ParamsSignUtils.getParamsSign(params);
        // doctorId goes both into the signing map and into the body parameters.
        OkGo.<BaseResponse<List<GroupPatientBean>>>post(AppConstant.URL.queryGropBydoctorIdcon)
                .params(headerParams).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse<List<GroupPatientBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<GroupPatientBean>>> response) {
                        // Drops the result once the activity is finishing, so no adapter is
                        // created or updated for a closing screen.
                        if (isFinishing()) return;
                        groupPatientBeanList = response.body().data;
                        // A null data field leaves whatever list is shown unchanged.
                        if (groupPatientBeanList != null) {
                            refreshList(groupPatientBeanList);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<GroupPatientBean>>> response) {
                        // Only a MyException with code 4012 empties an already loaded list; any
                        // other error keeps the previous groups on screen.
                        if (response.getException() instanceof MyException && 4012 == (((MyException) (response.getException())).code)) {
                            if (groupPatientBeanList != null) {
                                groupPatientBeanList.clear();
                                refreshList(groupPatientBeanList);
                            }
                        }
                    }
                });
    }

    /**
     * Creates the adapter on the first load and only swaps its data afterwards, so the
     * RecyclerView keeps one adapter instance.
     */
    private void refreshList(List<GroupPatientBean> groupPatientBeans) {
        if (groupListAdapter == null) {
            groupListAdapter = new GroupListAdapter(groupPatientBeans);
            mRvGroupList.setAdapter(groupListAdapter);
        } else {
            groupListAdapter.setData(groupPatientBeans);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.all_patients_cb) {
            if (groupListAdapter != null) {
                // The click listener runs after the toggle, so isChecked is the new state:
                // checking all disables and unchecks every group row, while unchecking all
                // re-enables them.
                groupListAdapter.setCheckBoxEnable(!all_patients_cb.isChecked());
            }
        } else if (id == R.id.share_group_tv) {
            // When all is checked the per-group flags were cleared by setCheckBoxEnable, so "1" is
            // sent instead of any ids.
            if (all_patients_cb.isChecked()) {
                shareGroup("1");
            } else {
                StringBuilder groupId = new StringBuilder();
                GroupPatientBean groupPatientBean;
                // The null check in the loop condition means no adapter yields an empty id string.
                for (int i = 0; groupListAdapter != null && i < groupListAdapter.getList().size(); i++) {
                    groupPatientBean = groupListAdapter.getList().get(i);
                    if (groupPatientBean.isChecked()) {
                        // Puts a comma only between ids: checked groups with ids 3 and 7 give
                        // "3,7"; nothing checked gives "".
                        if (TextUtils.isEmpty(groupId.toString())) {
                            groupId.append(groupPatientBean.getId());
                        } else {
                            groupId.append("," + groupPatientBean.getId());
                        }
                    }
                }
                shareGroup(groupId.toString());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(isChangedOrder) {//更新分组顺序
            // getGroupListIds removes a trailing comma, so an empty list must not reach it.
            if (groupPatientBeanList != null && groupPatientBeanList.size() > 0) {
                updateGroupRank(getGroupListIds(groupPatientBeanList));
            }
        }
    }

    private void updateGroupRank(String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        Map<String, String> headerParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse>post(AppConstant.URL.updateGroupRank)
                .params(headerParams).tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (isFinishing()) return;
                        // Clears the flag after a successful update so a later onStop does not
                        // resend the same order.
                        isChangedOrder = false;
                    }
                });
    }

    /**
     * groupId is either "1" for all patients or a comma-separated list of group ids, possibly
     * empty.
     */
    private void shareGroup(String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", this.getDoctorId());
        params.put("groupId",groupId);
        params.put("recordId",recordId);
        Map<String, String> headerParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse>post(AppConstant.URL.SHARE_CHECK_GROUP).params(headerParams).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        // Closes the screen only after the server accepts the share.
                        finish();
                    }
                });
    }

    /**
     * Joins ids in list order with a trailing comma, then removes it: ids 5, 2, 9 become "5,2,9,",
     * then "5,2,9".
     */
    private String getGroupListIds(List<GroupPatientBean> list) {
        StringBuilder ids = new StringBuilder();
        for (GroupPatientBean bean : list) {
            ids.append(bean.getId()).append(",");
        }
        return ids.deleteCharAt(ids.length() - 1).toString();
    }

    class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {
        /**
         * Shares its object with groupPatientBeanList after the first load, so changes to either
         * show in both.
         */
        List<GroupPatientBean> list;

        public GroupListAdapter(List<GroupPatientBean> list) {
            this.list = list;
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checked_group_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(GroupViewHolder groupViewHolder, int position) {
            GroupPatientBean groupPatientBean = list.get(position);
            StringBuilder builder = new StringBuilder();
            // Row title is the group name plus member count, for example a group of 4 shows
            // "name(4人)".
            groupViewHolder.mTvGroupName.setText(builder.append(groupPatientBean.getGrouping()).append("(").append(groupPatientBean.getCount()).append("人)").toString());
            // A zero count shows a "no members" placeholder instead of an empty names line.
            if (groupPatientBean.getCount() == 0) {
                groupViewHolder.mTvNames.setText("暂无分组成员");
            } else {
                groupViewHolder.mTvNames.setText(groupPatientBean.getPatientNames());
            }
            groupViewHolder.item_cb.setEnabled(groupPatientBean.isEnable());
            // detach the recycled holder's listener so it doesn't write into another item
            groupViewHolder.item_cb.setOnCheckedChangeListener(null);
            // Setting the stored state while no listener is attached keeps this bind from writing
            // back into the bean.
            groupViewHolder.item_cb.setChecked(groupPatientBean.isChecked());
            groupViewHolder.item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The checkbox writes its state straight into the bean, which is where onClick
                    // later reads the selection from.
                    list.get(position).setChecked(isChecked);
                }
            });

            groupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row toggles the checkbox, which in turn updates the
                    // bean through the listener above.
                    groupViewHolder.item_cb.setChecked(!groupViewHolder.item_cb.isChecked());
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(List<GroupPatientBean> groupPatientBeans) {
            this.list = groupPatientBeans;
            notifyDataSetChanged();
        }

        /**
         * Clears every selection as it changes enablement, so switching the all-patients box never
         * leaves stale group picks behind.
         */
        public void setCheckBoxEnable(boolean isEnable) {
            for (GroupPatientBean bean : list) {
                bean.setEnable(isEnable);
                bean.setChecked(false);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live list rather than a copy, so callers see the current check flags.
         */
        public List<GroupPatientBean> getList() {
            return list;
        }

        class GroupViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvGroupName;
            private TextView mTvNames;
            private CheckBox item_cb;

            public GroupViewHolder(View itemView) {
                super(itemView);
                mTvGroupName = itemView.findViewById(R.id.tv_group_name);
                mTvNames = itemView.findViewById(R.id.tv_names);
                item_cb = itemView.findViewById(R.id.item_cb);
            }
        }
    }


}
