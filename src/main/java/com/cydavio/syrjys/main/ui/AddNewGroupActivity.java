/*
 * Edits one patient group: it shows the group name and its members in a four-column grid, and lets
 * the user rename the group, add or remove members, save, or delete the group tag. The activity is
 * the view side of AddNewGroupContract. initData builds AddNewGroupPresenter from the stored
 * doctor id and the launching Intent. Back, save, delete and unhandled activity results are
 * forwarded to that presenter, and it pushes state back through setGroupNameOnView,
 * refreshPatientsList, showDeleteGroupBt, showIsSaveDialog and saveSuccessfull. The inner
 * PatientListAdapter draws members, removes them locally in a toggleable delete mode, and opens
 * one of two patient screens after a server check.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.main.adapter.BaseAddDeleteDataAdapter;
import com.cydavio.syrjys.main.adapter.QueryPatientByGroupId;
import com.cydavio.syrjys.main.bean.GroupPatientBean;
import com.cydavio.syrjys.main.contract.AddNewGroupContract;
import com.cydavio.syrjys.main.presenter.AddNewGroupPresenter;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao;
import com.cydavio.syrjys.widgets.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加新的分组
 *
 */
public class AddNewGroupActivity extends BaseActivity implements AddNewGroupContract.View, View.OnClickListener {
    /**
     * Assigned only in setPresenter; click handlers, onActivityResult and onDestroy all
     * dereference it, so it must be set before any of them run.
     */
    private AddNewGroupContract.Presenter mAddNewGroupPresenter;
    private TextView tv_delete_exist_group;
    private RecyclerView mRvPatientList;
    /**
     * The group travels as the "groupPatientBean" extra; the presenter reads it from the Intent
     * handed over in initData, and saveSuccessfull returns RESULT_OK to the caller.
     */
    public static void startActivityForResult(Activity activity,GroupPatientBean groupPatientBean,int requestCode) {
        Intent intent=new Intent(activity,AddNewGroupActivity.class);
        intent.putExtra("groupPatientBean",groupPatientBean);
        activity.startActivityForResult(intent,requestCode);
    }
    private PatientListAdapter patientListAdapter;

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        mRvPatientList = (RecyclerView) findViewById(R.id.rv_patient_list);
        mRvPatientList.setLayoutManager(new GridLayoutManager(this, 4));
        tvGroupName = findViewById(R.id.tv_group_name);
        tvGroupName.setOnClickListener(this);
        tv_delete_exist_group = findViewById(R.id.tv_delete_exist_group);
        tv_delete_exist_group.setOnClickListener(this);
        tv_add_note = findViewById(R.id.tv_add_note);
    }
    private TextView tv_save, tv_add_note,tvGroupName;
    @Override
    public void initData() {
        // The "id" shared-preference value is the doctor id; the same key is read again when
        // querying a patient.
        new AddNewGroupPresenter(this, this, SPUtils.getSharedStringData(mContext, "id"), getIntent());
    }

    @Override
    public void showDeleteGroupBt() {
        tv_delete_exist_group.setVisibility(View.VISIBLE);
    }

    @Override
    public void setGroupNameOnView(String groupName) {
        tvGroupName.setText(groupName);
        // An empty name disables saving, so toSave is only reachable with a non-empty group name.
        tv_save.setEnabled(!TextUtils.isEmpty(groupName));
    }


    @Override
    public void setPresenter(AddNewGroupContract.Presenter presenter) {
        this.mAddNewGroupPresenter = presenter;
    }


    @Override
    public void refreshPatientsList(List<QueryPatientByGroupId> allDatas) {
        // The adapter is created once; later refreshes swap its list so the RecyclerView keeps the
        // same adapter instance.
        if (patientListAdapter == null) {
            patientListAdapter = new PatientListAdapter(allDatas);
            mRvPatientList.setAdapter(patientListAdapter);
        } else {
            patientListAdapter.setData(allDatas);
        }
        isShowAddNote(allDatas);
    }

    /**
     * The hint is shown for both a null list and an empty one, and hidden as soon as one member
     * exists.
     */
    private void isShowAddNote(List<QueryPatientByGroupId> allDatas) {
        if (allDatas==null||allDatas.size()==0){
            tv_add_note.setVisibility(View.VISIBLE);
        }else {
            tv_add_note.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The current label text is passed so the presenter can compare it with the
                // original name and decide whether to ask before leaving.
                mAddNewGroupPresenter.onBackClick(tvGroupName.getText().toString());
                break;
            case R.id.tv_save:
                mAddNewGroupPresenter.toSave(tvGroupName.getText().toString());
                break;
            case R.id.tv_delete_exist_group:
                showIsDelGroupDialog();
                break;
            case R.id.tv_group_name:
                // 0x1B6 is the request code matched in onActivityResult to take the edited name
                // back.
                SetTagNameActivity.startActivityForResult(AddNewGroupActivity.this, tvGroupName.getText().toString(), 0x1B6);
                break;
        }
    }
    private void showIsDelGroupDialog() {
        // Confirming only asks the presenter to delete the group; closing the screen is left to
        // the presenter's callbacks.
        new AskDialog.Builder().title("联系人不会删除，仅删除该分组标签，请确认").leftBtnText("取消").rightBtnText("确认删除").setLine_IsShow(false).rightClickListener(new AskDialog.OnRightClickListener() {
            @Override
            public void onClick() {
                mAddNewGroupPresenter.toDeleteGroup();
            }
        }).build().show(getSupportFragmentManager());
    }


    @Override
    public void showIsSaveDialog() {
        // Confirming finishes without setResult, so the caller receives the default cancelled
        // result and nothing is saved.
        new AskDialog.Builder().title("返回后，编辑内容不会保存，请确认").leftBtnText("取消").rightBtnText("确认返回").setLine_IsShow(false).rightClickListener(new AskDialog.OnRightClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        }).build().show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful rename result is handled here, read from the "grougName" extra, which
        // goes through setGroupNameOnView and so also re-evaluates the save button.
        if (resultCode == RESULT_OK && requestCode == 0x1B6) {
            setGroupNameOnView(data.getStringExtra("grougName"));
        } else {
            // Every other result, including a cancelled rename and the 0x1BB member-picker result,
            // goes to the presenter.
            mAddNewGroupPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void saveSuccessfull() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy keeps the presenter from calling back into a finished
        // view.
        mAddNewGroupPresenter.detachView();
    }

    /**
     * Rows whose position falls inside the list are patient cells; the remaining positions are
     * left to BaseAddDeleteDataAdapter's own view types and callbacks.
     */
    class PatientListAdapter extends BaseAddDeleteDataAdapter<QueryPatientByGroupId> {
        private Context context;
        /**
         * Marker view type for patient rows, chosen so it is distinguishable from the base
         * adapter's types.
         */
        private static final int Item_Type_Default = 232;
        /**
         * Delete mode flag shared by all rows; each bind reads it to show or hide the per-row
         * remove icon.
         */
        private boolean isShowDelPatientBt = false;

        public PatientListAdapter(List<QueryPatientByGroupId> list) {
            super(list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is captured here because image loading in onBindViewHolder needs it.
            context = parent.getContext();
            if (viewType == Item_Type_Default) {
                return new PatientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_group_patient_layout, parent, false));
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The base bind runs first for every position, and patient-specific binding follows
            // only for patient rows.
            super.onBindViewHolder(holder, position);
            if (getItemViewType(position) == Item_Type_Default) {
                QueryPatientByGroupId itemData = list.get(position);
                PatientViewHolder viewHolder = (PatientViewHolder) holder;
                // The row tag carries the item for the click handler, and the remove icon carries
                // the adapter position, so both handlers rebuild their target from the tapped
                // view.
                viewHolder.itemView.setTag(itemData);
                viewHolder.mIvDel.setTag(position);
                viewHolder.mIvDel.setVisibility(isShowDelPatientBt ? View.VISIBLE : View.GONE);
                ImageLoaderUtils.displayCircle(context, viewHolder.mIvHeadImage, itemData.getImgUrl(), R.drawable.default_head_image);
                // Names longer than four characters are cut to three plus an ellipsis: "ABCDE"
                // becomes "ABC...", while "ABCD" and empty or null names pass through unchanged.
                String sourceName = itemData.getName();
                String showName = "";
                //过长名称处理
                if (TextUtils.isEmpty(sourceName) || sourceName.length() <= 4) {
                    showName = sourceName;
                } else {
                    showName = sourceName.substring(0, 3) + "...";
                }
                viewHolder.mTvName.setText(showName);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With an empty list no position qualifies, so every row comes from the base adapter.
            if (list.size() > 0 && position < list.size()) {
                return Item_Type_Default;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onClickAdd() {
            // The current members are handed to the picker; its 0x1BB result reaches the presenter
            // through the activity's onActivityResult.
            GroupChoosePatientActivity.startActivityForResult(AddNewGroupActivity.this, list, 0x1BB);
        }

        @Override
        public void onClickDel() {
            // Each tap flips delete mode, and a full rebind makes every row pick up the new icon
            // visibility.
            isShowDelPatientBt = !isShowDelPatientBt;
            notifyDataSetChanged();
        }

        public void setData(List<QueryPatientByGroupId> list) {
            // The list reference is replaced rather than merged, so later removals act on the list
            // the presenter supplied.
            this.list = list;
            notifyDataSetChanged();
        }

        class PatientViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvHeadImage;
            private TextView mTvName;
            private ImageView mIvDel;

            public PatientViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row's item is copied field by field into the bean type the
                        // patient screens take.
                        QueryPatientByGroupId patientByGroupId = (QueryPatientByGroupId) v.getTag();
                        PatientManageBean.PatientsBean patientsBean = new PatientManageBean.PatientsBean();
                        patientsBean.setPatientId(patientByGroupId.getPatientId());
                        patientsBean.setPatientName(patientByGroupId.getName());
                        patientsBean.setAge(patientByGroupId.getAge());
                        patientsBean.setPatientSex(patientByGroupId.getSex());
                        patientsBean.setPatientPhone(patientByGroupId.getPhone());
                        patientsBean.setImgUrl(patientByGroupId.getImgUrl());
                        patientsBean.setMemberId(patientByGroupId.getMemberId());
                        patientsBean.setRemarks(patientByGroupId.getRemarks());
                        queryIsFan(patientsBean);
                    }
                });
                mIvHeadImage = (ImageView) itemView.findViewById(R.id.iv_head_image);
                mIvDel = (ImageView) itemView.findViewById(R.id.iv_del);
                mIvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from the tag set at bind time, which is why the range
                        // rebind below matters.
                        int position = (int) v.getTag();
                        list.remove(position);
                        if (list.size() <= 0) {
                            // Leaving delete mode when the last member goes means the flag does
                            // not stay on for an empty grid.
                            isShowDelPatientBt = false;
                        }
                        notifyItemRemoved(position);
                        // Rows after the removed one are rebound so their icon tags hold their new
                        // positions; without this a second delete could remove the wrong member or
                        // go past the end.
                        notifyItemRangeChanged(position, getItemCount() - position);
                        // Removing the last member brings back the empty hint immediately.
                        isShowAddNote(list);

                    }
                });
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }

        private void queryIsFan(PatientManageBean.PatientsBean patientsBean) {
            Map<String, String> params = new HashMap<>();
            // The request pairs the stored doctor id with the tapped patient's id.
            params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
            params.put("patientId", patientsBean.getPatientId());
            querIsFan(params,patientsBean);
            }
        private void querIsFan(Map<String, String> params, PatientManageBean.PatientsBean patientsBean)
        {
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
            // Both the signature map and the raw parameters are posted, and the request is tagged
            // with the adapter instance.
            OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                    .params(paramsSign)
                    .params(params)
                    .tag(this)
                    .execute(new DialogCallback<BaseResponse<QueryIsFan>>(AddNewGroupActivity.this.mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                            int result=response.body().data.getResult();
                            // The response's result value chooses the screen: 0 opens
                            // HuanZheDangAn, and any other value opens HuanZheDangAnWeiTiJiao,
                            // each with the same bean.
                            if (result==0){
                                HuanZheDangAn.startActivity(AddNewGroupActivity.this, patientsBean);
                            }else {
                                HuanZheDangAnWeiTiJiao.startActivity(AddNewGroupActivity.this, patientsBean);

                            }

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_edit;
    }

}
