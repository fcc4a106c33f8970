/*
 * Android screen that shows a doctor's patient list with counts of new, unread and all patients,
 * two diagnose filter checkboxes, a letter index bar and a list that mixes group header rows with
 * patient rows. PatientManagePresenter is built in onCreate, hands itself back through
 * setPresenter, and then drives the screen through the view callbacks: inflatePatientCountView,
 * refreshPatientList, showNoPatientView, resetDiagnoseBt and hideUnreadPatientCountView. A
 * broadcast with HospitalPatient_Refresh_Action makes the presenter reload, and activity results
 * are forwarded to it as well. Tapping a patient row posts a signed request and then opens one of
 * two patient-record screens, depending on the result.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.hospital.contract.PatientManageContract;
import com.cydavio.syrjys.hospital.presenter.PatientManagePresenter;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao;
import com.cydavio.mylibrary.view.CustomIndexBar;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalPatientPlusActivity extends BaseActivity implements PatientManageContract.View, View.OnClickListener, CustomIndexBar.OnIndexPressedListener {

    /**
     * Null until the PatientManagePresenter constructor calls setPresenter in onCreate; every
     * click, broadcast and lifecycle callback below dereferences it.
     */
    private PatientManageContract.Presenter mPatientManagePresenter;
    private TextView mTvNewAddPatients;
    private TextView mTvAllPatientCount;
    private CheckBox mTvIsJiuzheng;
    private CheckBox mTvUnJiuzheng;
    private RecyclerView mRvPatientsList;
    private TextView tv_unread_patient_count;
    private PatientListAdapter patientListAdapter;
    private LinearLayout ll_all_data_view_container;
    private TextView mTvHasNothing;
    private CustomIndexBar mHospitalPatientIndexbar;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    /**
     * Action string matched by the IntentFilter in onCreate; any broadcast carrying it triggers a
     * reload through the presenter.
     */
    public static final String HospitalPatient_Refresh_Action = "HospitalPatient_Refresh_BroadcastReceiver";
    public static final int Request_To_Refresh = 9011;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_patient_plus;
    }

    @Override
    public void initView() {
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        ll_all_data_view_container = (LinearLayout) findViewById(R.id.ll_all_data_view_container);
        findViewById(R.id.ll_new_add_container).setOnClickListener(this);
        mTvNewAddPatients = (TextView) findViewById(R.id.tv_new_add_patients);
        tv_unread_patient_count = (TextView) findViewById(R.id.tv_unread_patient_count);
        mTvAllPatientCount = (TextView) findViewById(R.id.tv_all_patient_count);
        mTvIsJiuzheng = (CheckBox) findViewById(R.id.tv_is_jiuzheng);
        mTvIsJiuzheng.setOnClickListener(this);
        mTvUnJiuzheng = (CheckBox) findViewById(R.id.tv_un_jiuzheng);
        mTvUnJiuzheng.setOnClickListener(this);
        mRvPatientsList = (RecyclerView) findViewById(R.id.rv_patients_list);
        mRvPatientsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTvHasNothing = (TextView) findViewById(R.id.tv_has_nothing);
        mHospitalPatientIndexbar = (CustomIndexBar) findViewById(R.id.hospital_patient_indexbar);
        mHospitalPatientIndexbar.setOnIndexPressedListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered for the whole life of the activity and is paired with
        // unregisterReceiver in onDestroy, which avoids leaking the activity through the receiver.
        IntentFilter filter = new IntentFilter(HospitalPatientPlusActivity.HospitalPatient_Refresh_Action);
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        registerReceiver(refreshBroadcastReceiver, filter);
        // the presenter hands itself back through setPresenter
        new PatientManagePresenter(this, this);
    }

    @Override
    public void setPresenter(PatientManageContract.Presenter presenter) {
        // Called back from the presenter's constructor, so the reference is stored before onCreate
        // returns.
        mPatientManagePresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.ll_new_add_container:
                mPatientManagePresenter.handleClickNewAddPatientView();
                break;
            case R.id.tv_is_jiuzheng:
            case R.id.tv_un_jiuzheng:
                // Both checkboxes send the same call with the current state of both boxes, so the
                // presenter decides the filter from the pair and can correct the boxes through
                // resetDiagnoseBt.
                mPatientManagePresenter.onIsDiagnoseClick(mTvIsJiuzheng.isChecked(), mTvUnJiuzheng.isChecked());
                break;
            case R.id.tv_search:
                Intent intent = new Intent(this, Hospital_Patient_Search_Activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void resetDiagnoseBt(boolean checkedIsDiagnose, boolean checkedUnIsDiagnose) {
        // setChecked does not fire the OnClickListener set in initView, so pushing states back
        // from the presenter cannot loop into onIsDiagnoseClick again.
        mTvIsJiuzheng.setChecked(checkedIsDiagnose);
        mTvUnJiuzheng.setChecked(checkedUnIsDiagnose);
    }


    @Override
    public void onIndexPressed(final int index, final String text) {
        // The linear search runs off the main thread, and only the scroll is posted back to the
        // RecyclerView, which runs it on the UI thread. The loop breaks on the first row whose
        // shortTag matches the pressed letter, ignoring case and skipping empty tags, so the list
        // jumps to the top of that letter's group. For tags A, A, B, pressing "b" scrolls to
        // position 2 with offset 0, which puts that row at the top. If nothing matches, the list
        // stays where it is.
        MyApplication.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (patientListAdapter != null && patientListAdapter.getItemCount() > 0) {
                    for (int i = 0; i < patientListAdapter.getItemCount(); i++) {
                        final int I = i;
                        final String shortTag = patientListAdapter.getList().get(i).getShortTag();
                        if (!TextUtils.isEmpty(shortTag) && shortTag.equalsIgnoreCase(text)) {
                            final LinearLayoutManager mLayoutManager =
                                    (LinearLayoutManager) mRvPatientsList.getLayoutManager();
                            mRvPatientsList.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLayoutManager.scrollToPositionWithOffset(I, 0);
                                }
                            });
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showNoPatientView() {
        // Hides the whole data container, including the counts and the list, and shows the
        // empty-state text instead.
        ll_all_data_view_container.setVisibility(View.GONE);
        mTvHasNothing.setVisibility(View.VISIBLE);
    }

    @Override
    public void inflatePatientCountView(int newAddPatientCount, int unReadPatientCount, int allPatientCount) {
        mTvNewAddPatients.setText("新增患者(" + newAddPatientCount + "人)");
        // A count of zero or below hides the unread badge; any positive count shows it.
        if (unReadPatientCount > 0) {
            tv_unread_patient_count.setVisibility(View.VISIBLE);
        } else {
            tv_unread_patient_count.setVisibility(View.GONE);
        }
        // Counts above 99 get a "+" appended to the actual number, so 150 shows "150+" while 99
        // shows "99".
        if (unReadPatientCount > 99) {
            tv_unread_patient_count.setText(unReadPatientCount + "+");
        } else {
            tv_unread_patient_count.setText(unReadPatientCount + "");
        }
        mTvAllPatientCount.setText("全部患者(" + allPatientCount + "人)");
    }

    @Override
    public void hideUnreadPatientCountView(boolean hide) {
        // Lets the presenter hide or show the badge on its own, independently of the count last
        // passed to inflatePatientCountView.
        tv_unread_patient_count.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshPatientList(List<PatientManageBean.PatientsBean> list) {
        // The adapter is created on the first non-empty call; later calls swap the list reference
        // and redraw everything through notifyDataSetChanged. The adapter keeps the caller's list
        // object rather than a copy.
        if (patientListAdapter == null) {
            patientListAdapter = new PatientListAdapter(list);
            mRvPatientsList.setAdapter(patientListAdapter);
        } else {
            patientListAdapter.setList(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and data are passed to the presenter after the base activity has
        // handled them.
        mPatientManagePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate. detachView lets the presenter
        // drop its reference to this view.
        unregisterReceiver(refreshBroadcastReceiver);
        mPatientManagePresenter.detachView();
    }

    class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread because the receiver was registered without a
            // handler, so the presenter is called from the UI thread.
            mPatientManagePresenter.getData();
        }
    }

    /**
     * A flat list in which a row is a header whenever its groupTitle is non-empty and a patient
     * row otherwise; both the view type and the binding follow that same rule.
     */
    class PatientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int Item_Type_Title = 1;
        private static final int Item_Type_Data = 2;
        private List<PatientManageBean.PatientsBean> list;

        public PatientListAdapter(List<PatientManageBean.PatientsBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only ever returns the two known types, so the null fallback is never
            // reached for rows from this list.
            RecyclerView.ViewHolder viewHolder = null;
            View v = null;
            switch (viewType) {
                case Item_Type_Title:
                    v = LayoutInflater.from(HospitalPatientPlusActivity.this).inflate(R.layout.item_patient_manage_title_layout, parent, false);
                    viewHolder = new TitleViewHolder(v);
                    break;
                case Item_Type_Data:
                    v = LayoutInflater.from(HospitalPatientPlusActivity.this).inflate(R.layout.item_patient_manage_layout, parent, false);
                    viewHolder = new PatientViewHolder(v);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PatientManageBean.PatientsBean item = list.get(position);
            int viewType = getItemViewType(position);
            switch (viewType) {
                case Item_Type_Title:
                    ((TitleViewHolder) holder).textView.setText(item.groupTitle);
                    break;
                case Item_Type_Data:
                    onBindPatientsViewHolder((PatientViewHolder) holder, item);
                    break;
            }
        }

        private void onBindPatientsViewHolder(PatientViewHolder holder, PatientManageBean.PatientsBean item) {
            // The click listener is attached once, when the holder is created, and reads the bean
            // from this tag. Because holders are recycled, the tag must be reset on every bind so
            // a tap opens the item currently shown.
            holder.itemView.setTag(item);
            // Only the exact male character selects the male placeholder; null, empty or any other
            // value falls back to the female placeholder.
            int headImageId = "男".equals(item.getPatientSex()) ? R.drawable.head_male_default
                    : R.drawable.head_female_default;
            ImageLoaderUtils.displayCircle(HospitalPatientPlusActivity.this.mContext, holder.mIvHeadImage,
                    item.getImgUrl(), headImageId);

            holder.mTvName.setText(item.name);
            // Rows without a patient id hide both age and gender. Otherwise, a missing sex uses
            // INVISIBLE, which keeps the icon's space so the row layout does not shift.
            if (TextUtils.isEmpty(item.getPatientId())) {
                holder.mTvPatientAge.setVisibility(View.GONE);
                holder.mIvGender.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(item.getPatientSex())) {
                    holder.mIvGender.setVisibility(View.INVISIBLE);
                } else {
                    holder.mIvGender.setVisibility(View.VISIBLE);
                    // The gender icon is disabled for male and enabled for every other value, so
                    // the drawable can show a different look for each state.
                    holder.mIvGender.setEnabled(!item.getPatientSex().equals("男"));
                }
                holder.mTvPatientAge.setVisibility(View.VISIBLE);
            }
            // The age text is set even when it is hidden. The month is appended only when it is
            // non-empty and not "0", so age 3 with month "5" shows "3岁5月", while month "0" shows
            // "3岁".
            holder.mTvPatientAge.setText(item.getAge() + "岁");
            if (!TextUtils.isEmpty(item.getAgeMonth()) && !"0".equals(item.getAgeMonth())) {
                holder.mTvPatientAge.setText(item.getAge() + "岁" + item.getAgeMonth() + "月");
            }

            if (!TextUtils.isEmpty(item.getRemarks())) {
                holder.tv_remark.setBracketText(item.getRemarks());
                holder.tv_remark.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the remark's space in the row when there is no
                // remark.
                holder.tv_remark.setVisibility(View.INVISIBLE);
            }

            // A number is shown only when it is exactly 11 characters long; a 10-character or
            // empty number shows the "无手机号" placeholder text instead.
            String pNumber = !TextUtils.isEmpty(item.getPatientPhone()) && item.getPatientPhone().length() == 11
                    ? item.getPatientPhone() : "无手机号";
            holder.mTvPhotoNumber.setText(pNumber);

            // The pay time is formatted with TimeUtil's dateFormatYMD2 pattern and followed by the
            // service name, separated by a space.
            holder.mTvInfo.setText(TimeUtil.formatData(TimeUtil.dateFormatYMD2,
                    item.getPayTime()) + " " + item.getServerName());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // An empty or null groupTitle makes the row a patient row.
            if (!TextUtils.isEmpty(list.get(position).groupTitle)) {
                return Item_Type_Title;
            } else {
                return Item_Type_Data;
            }
        }

        public void setList(List<PatientManageBean.PatientsBean> list) {
            // Replaces the reference and redraws all rows, and onIndexPressed searches this same
            // list.
            this.list = list;
            notifyDataSetChanged();
        }

        public List<PatientManageBean.PatientsBean> getList() {
            return list;
        }

        class TitleViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public TitleViewHolder(View view) {
                super(view);
                textView = (TextView) view;
            }
        }

        class PatientViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvName;
            private ImageView mIvGender;
            private TextView mTvPatientAge;
            private TextView mTvPhotoNumber;
            private TextView mTvInfo;
            private ImageView mIvHeadImage;
            private KuoHaoTv tv_remark;

            public PatientViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatientManageBean.PatientsBean patientsBean = (PatientManageBean.PatientsBean) v.getTag();
                        queryIsFan(patientsBean);
                    }
                });
                mIvHeadImage = (ImageView) itemView.findViewById(R.id.iv_head_image);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mIvGender = (ImageView) itemView.findViewById(R.id.iv_gender);
                mTvPatientAge = (TextView) itemView.findViewById(R.id.tv_patient_age);
                mTvPhotoNumber = (TextView) itemView.findViewById(R.id.tv_photo_number);
                mTvInfo = (TextView) itemView.findViewById(R.id.tv_info);
                tv_remark = (KuoHaoTv) itemView.findViewById(R.id.tv_remark);
            }
        }

        // opens the submitted or the not-yet-submitted patient record depending on the server result
        private void queryIsFan(PatientManageBean.PatientsBean patientsBean) {
            Map<String, String> params = new HashMap<>();
            // The doctor id is read from shared preferences under the key "id" and sent together
            // with the tapped row's patient id.
            String doctorId = SPUtils.getSharedStringData(MyApplication.getContext(), "id");
            params.put("doctorId", doctorId);//医生ID
            params.put("patientId", patientsBean.getPatientId());

            // The signature is computed from the plain parameters, and then both the signature
            // entries and the plain parameters are added to the same POST. The request is tagged
            // with the adapter so OkGo can find it by that tag.
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
            PostRequest<BaseResponse<QueryIsFan>> request = OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                    .params(paramsSign)
                    .params(params)
                    .tag(this);
            request.execute(new DialogCallback<BaseResponse<QueryIsFan>>(HospitalPatientPlusActivity.this.mContext) {

                @Override
                public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                    // The decision reads the result field of the response body's data; a result of
                    // 0 opens HuanZheDangAn, and any other value opens HuanZheDangAnWeiTiJiao,
                    // both with the tapped bean.
                    if (response.body().data.getResult() == 0) {
                        HuanZheDangAn.startActivity(HospitalPatientPlusActivity.this, patientsBean);
                    } else {
                        HuanZheDangAnWeiTiJiao.startActivity(HospitalPatientPlusActivity.this,
                                patientsBean);
                    }
                }

                @Override
                public void onFinish() {
                    // Adds nothing beyond the DialogCallback's own finish handling.
                    super.onFinish();
                }
            });

        }
    }

}
