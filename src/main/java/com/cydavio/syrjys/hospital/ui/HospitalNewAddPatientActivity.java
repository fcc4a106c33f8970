/*
 * Lists patients in a RecyclerView, with a count label above the list, an index bar for jumping to
 * a letter, and a tap action that opens a patient record screen. A presenter is handed this
 * activity at creation and reaches it again through setPresenter. It then drives the screen by
 * calling refreshPatientList, inflatePatientCountView or showNoPatientView. The inner adapter owns
 * the current list; the index bar scans that list to find a scroll target. Tapping a row copies
 * its PatientBean into a PatientsBean, asks the server through queryIsFan, and opens one of two
 * record activities depending on the returned result.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cydavio.syrjys.hospital.contract.PatientNewAddContract;
import com.cydavio.syrjys.hospital.presenter.PatientNewAddPresenter;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.main.bean.PatientBean;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao;
import com.cydavio.mylibrary.view.CustomIndexBar;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalNewAddPatientActivity extends BaseActivity implements PatientNewAddContract.View, View.OnClickListener, CustomIndexBar.OnIndexPressedListener {

    private TextView mTvAllPatientCount;
    private RecyclerView mRvPatientsList;
    private TextView mTvHasNothing;
    private CustomIndexBar mHospitalPatientIndexbar;
    private PatientNewAddContract.Presenter mPatientNewAddPresenter;
    private PatientListAdapter patientListAdapter;

    /**
     * The caller supplies requestCode, which comes back with any result in its onActivityResult.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HospitalNewAddPatientActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter instance is not kept here. mPatientNewAddPresenter is only filled when
        // setPresenter is called, and onClick, onBackPressed and onDestroy all depend on that
        // having happened.
        new PatientNewAddPresenter(this, this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_new_add_patient;
    }

    /**
     * Wraps the count label and list. showNoPatientView hides it as a whole.
     */
    private LinearLayout ll_all_data_view_container;

    @Override
    public void initView() {
        // Both the left title image and the search label route to this activity's onClick.
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        ll_all_data_view_container = (LinearLayout) findViewById(R.id.ll_all_data_view_container);
        mTvAllPatientCount = (TextView) findViewById(R.id.tv_all_patient_count);
        mRvPatientsList = (RecyclerView) findViewById(R.id.rv_patients_list);
        mRvPatientsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTvHasNothing = (TextView) findViewById(R.id.tv_has_nothing);
        mHospitalPatientIndexbar = (CustomIndexBar) findViewById(R.id.hospital_patient_indexbar);
        mHospitalPatientIndexbar.setOnIndexPressedListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setPresenter(PatientNewAddContract.Presenter presenter) {
        this.mPatientNewAddPresenter = presenter;
    }

    @Override
    public void refreshPatientList(List<PatientBean> patientBeanList) {
        // The first call creates the adapter and attaches it to the list. Later calls swap in the
        // new list, and the adapter then redraws every row.
        if (patientListAdapter == null) {
            patientListAdapter = new PatientListAdapter(patientBeanList);
            mRvPatientsList.setAdapter(patientListAdapter);
        } else {
            patientListAdapter.setList(patientBeanList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                // Closing the screen is left to the presenter rather than calling finish here.
                mPatientNewAddPresenter.onFinishDo();
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, Hospital_Patient_Search_Activity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only closes the screen if the presenter's onFinishDo does
        // so.
        mPatientNewAddPresenter.onFinishDo();
    }

    @Override
    public void onIndexPressed(int index, final String text) {
        // The scan over the list runs on a worker thread. The scroll itself is posted back through
        // the RecyclerView, so it runs on the view's thread.
        MyApplication.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (patientListAdapter != null && patientListAdapter.getItemCount() > 0) {
                    // The loop stops at the first match, so the first patient whose initial
                    // matches is the one scrolled to.
                    for (int i = 0; i < patientListAdapter.getItemCount(); i++) {
                        PatientBean patientBean = patientListAdapter.getList().get(i);
                        String initialNum = patientBean.getInitialNum();
                        // Patients with empty initials are skipped, and the comparison ignores
                        // case. For example, pressing "a" on the bar matches an initialNum of "A".
                        if (!TextUtils.isEmpty(initialNum) && initialNum.equalsIgnoreCase(text)) {
                            final LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvPatientsList.getLayoutManager();
                            final int finalI = i;
                            mRvPatientsList.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An offset of 0 places the matched row at the top of the
                                    // visible list rather than just scrolling it into view.
                                    mLayoutManager.scrollToPositionWithOffset(finalI, 0);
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
        // Hides the count and list together and shows only the empty-state text.
        ll_all_data_view_container.setVisibility(View.GONE);
        mTvHasNothing.setVisibility(View.VISIBLE);
    }

    @Override
    public void inflatePatientCountView(int resourceSize) {
        // The count is concatenated into a fixed label, e.g. 12 gives the label with "12" before
        // the final character.
        mTvAllPatientCount.setText("最近30天新增患者" + resourceSize + "人");
    }

    /**
     * Keeps a reference to the list it was given, without copying it. getList exposes that same
     * reference to the index-bar scan.
     */
    private class PatientListAdapter extends RecyclerView.Adapter<PatientListAdapter.PatientViewHolder> {
        private List<PatientBean> list;

        public PatientListAdapter(List<PatientBean> list) {
            this.list = list;
        }

        @Override
        public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(HospitalNewAddPatientActivity.this).inflate(R.layout.item_patient_new_add_layout_new, parent, false);
            return new PatientViewHolder(v);
        }

        @Override
        public void onBindViewHolder(PatientViewHolder holder, int position) {
            PatientBean patientBean = list.get(position);
            // The bean is stored on the row view so the click listener, which is set once per
            // holder, reads whichever bean was bound most recently to that recycled row.
            holder.itemView.setTag(patientBean);
            // Names longer than 8 characters show their first 7 characters plus "...". A
            // 10-character name becomes 7 characters and "...", while an 8-character name is shown
            // in full.
            if (!TextUtils.isEmpty(patientBean.getPatientName()) && patientBean.getPatientName().length() > 8) {
                holder.mTvName.setText(patientBean.getPatientName().substring(0, 7) + "...");
            } else {
                holder.mTvName.setText(patientBean.getPatientName());
            }
            // Each branch sets the visibility of every optional view, because holders are reused
            // and would otherwise keep the state of a previously bound row. A value of 1 selects
            // the reduced display: the fan label, pay time and server name, with phone, real name,
            // remark and counts hidden.
            if (patientBean.getIsVirtual() == 1) {
                holder.fensi_zhanshi_tv.setVisibility(View.VISIBLE);
                holder.age_tv_tag.setVisibility(View.INVISIBLE);
                holder.mTvBeizhu.setVisibility(View.GONE);
                holder.mTvPhoneNum.setVisibility(View.GONE);
                holder.real_name_tv.setVisibility(View.GONE);
                holder.decount_recount_tv.setVisibility(View.GONE);
                // The pay time is multiplied by 1000 as a long before formatting, e.g. 5 becomes
                // 5000.
                holder.medi_time_tv.setText(TimeUtil.getCustomTimeThree(patientBean.getPayTime() * 1000L));
                holder.content_tv.setTextColor(Color.parseColor("#7C7E80"));
                holder.content_tv.setText(patientBean.getServerName());
                holder.content_tv.setVisibility(View.VISIBLE);
            } else {
                holder.fensi_zhanshi_tv.setVisibility(View.GONE);
                holder.mTvPhoneNum.setVisibility(View.VISIBLE);
                holder.real_name_tv.setVisibility(View.VISIBLE);
                holder.decount_recount_tv.setVisibility(View.VISIBLE);
                holder.content_tv.setTextColor(Color.parseColor("#666666"));
                // INVISIBLE rather than GONE keeps the remark's space in the row layout when there
                // is no remark.
                if (TextUtils.isEmpty(patientBean.getRemarks())) {
                    holder.mTvBeizhu.setVisibility(View.INVISIBLE);
                } else {
                    holder.mTvBeizhu.setBracketText(patientBean.getRemarks());
                    holder.mTvBeizhu.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(patientBean.getPatientPhone())) {
                    holder.mTvPhoneNum.setText("暂无手机号");
                } else {
                    // Only the last four characters of the phone number are shown, e.g. an
                    // 11-digit number shows just its final 4 digits.
                    holder.mTvPhoneNum.setText(patientBean.getPatientPhone().substring(patientBean.getPatientPhone().length() - 4));
                }

                if (TextUtils.isEmpty(patientBean.getRealname())) {
                    holder.real_name_tv.setText("暂无微信");
                } else {
                    holder.real_name_tv.setText(patientBean.getRealname());
                }

                if (TextUtils.isEmpty(patientBean.getAge())) {
                    holder.age_tv_tag.setVisibility(View.INVISIBLE);
                } else {
                    holder.age_tv_tag.setVisibility(View.VISIBLE);
                    // Only an exact match with the literal male value picks the first icon. Any
                    // other value, including empty, gets the second icon.
                    if (TextUtils.equals(patientBean.getPatientSex(), "男")) {
                        Drawable drawable = HospitalNewAddPatientActivity.this.getResources().getDrawable(R.drawable.hzda_nan);
                        // setCompoundDrawables draws nothing for a drawable without bounds, so the
                        // bounds are set to the drawable's own minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tv_age.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = HospitalNewAddPatientActivity.this.getResources().getDrawable(R.drawable.hzda_nv);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tv_age.setCompoundDrawables(drawable, null, null, null);
                    }
                    holder.tv_age.setText(patientBean.getAge() + "岁");
                }
                // Both counts are placed in one label, e.g. decount 3 and recount 2 give "服务:3
                // 开方:2".
                holder.decount_recount_tv.setText("服务:" + patientBean.getDecount() + " 开方:" + patientBean.getRecount());

                // A tag of "1" shows the record time and content. Any other tag shows a
                // placeholder text and hides the content line.
                if (TextUtils.equals("1", patientBean.getTag())) {
                    holder.medi_time_tv.setText(TimeUtil.getCustomTimeThree(Long.parseLong(patientBean.getMediTime()) * 1000));
                    holder.content_tv.setText(patientBean.getContent());
                    holder.content_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.medi_time_tv.setText("无处方记录");
                    holder.content_tv.setVisibility(View.GONE);
                }
            }
            // The photo is loaded as a circle, with the default head image as the placeholder.
            ImageLoaderUtils.displayCircle(mContext, holder.mIvHead, patientBean.getPhoto(), R.drawable.default_head_image);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Replaces the list reference and redraws all rows, since no per-item change is known.
         */
        public void setList(List<PatientBean> patientBean) {
            list = patientBean;
            notifyDataSetChanged();
        }

        public List<PatientBean> getList() {
            return list;
        }

        /**
         * Builds body parameters from the stored doctor id and the patient id, adds a signature
         * computed from them, and posts both sets of parameters. The result code in the response
         * picks which record activity opens for this patient.
         */
        private void queryIsFan(final PatientManageBean.PatientsBean patientsBean) {
            Map<String, String> bodyParams = new HashMap<>();
            bodyParams.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
            bodyParams.put("patientId", patientsBean.getPatientId());
            // The signature is computed from the body map before either map is added to the
            // request. Both maps are then sent.
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(bodyParams);
            // tag(this) groups the request under the adapter, so OkGo can cancel it by that tag.
            OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                    .params(paramsSign)
                    .params(bodyParams)
                    .tag(this)
                    .execute(new DialogCallback<BaseResponse<QueryIsFan>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                            BaseResponse<QueryIsFan> body = response.body();
                            // A result of 0 opens HuanZheDangAn. Any other value opens
                            // HuanZheDangAnWeiTiJiao, each with the same PatientsBean.
                            if (body.data.getResult() == 0) {
                                HuanZheDangAn.startActivity(HospitalNewAddPatientActivity.this, patientsBean);
                            } else {
                                HuanZheDangAnWeiTiJiao.startActivity(HospitalNewAddPatientActivity.this, patientsBean);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        }

        /**
         * Caches the row's child views once, so onBindViewHolder does not search the row again on
         * each bind.
         */
        class PatientViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvHead;
            private TextView mTvName;
            private KuoHaoTv mTvBeizhu;
            private TextView mTvPhoneNum;
            private View line;
            private TextView decount_recount_tv;
            private TextView tv_age;
            private LinearLayout age_tv_tag;
            private TextView real_name_tv;
            private TextView medi_time_tv;
            private TextView content_tv;
            private TextView fensi_zhanshi_tv;

            public PatientViewHolder(View itemView) {
                super(itemView);
                // The bean is read from the view's tag at click time, so the click relies on
                // onBindViewHolder having set that tag first.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatientBean patientBean = (PatientBean) v.getTag();
                        // The list item is copied field by field into the bean type that the
                        // record activities and queryIsFan accept.
                        PatientManageBean.PatientsBean patientsBean = new PatientManageBean.PatientsBean();
                        patientsBean.setPatientId(patientBean.getPatientId());
                        patientsBean.setPatientName(patientBean.getName());
                        patientsBean.setAge(patientBean.getAge());
                        patientsBean.setPatientSex(patientBean.getPatientSex());
                        patientsBean.setPatientPhone(patientBean.getPatientPhone());
                        patientsBean.setImgUrl(patientBean.getImgUrl());
                        patientsBean.setMemberId(patientBean.getMemberId());
                        patientsBean.setRemarks(patientBean.getRemarks());
                        patientsBean.setAgeMonth(patientBean.getAgeMonth());
                        queryIsFan(patientsBean);
                    }
                });
                mIvHead = (ImageView) itemView.findViewById(R.id.iv_head_image);
                mTvName = (TextView) itemView.findViewById(R.id.patient_name_tv);
                mTvBeizhu = (KuoHaoTv) itemView.findViewById(R.id.tv_remark);
                decount_recount_tv = (TextView) itemView.findViewById(R.id.decount_recount_tv);
                tv_age = (TextView) itemView.findViewById(R.id.age_tv);
                age_tv_tag = (LinearLayout) itemView.findViewById(R.id.age_tv_tag);
                mTvPhoneNum = (TextView) itemView.findViewById(R.id.patient_phone_tv);
                real_name_tv = (TextView) itemView.findViewById(R.id.real_name_tv);
                content_tv = (TextView) itemView.findViewById(R.id.content_tv);
                medi_time_tv = (TextView) itemView.findViewById(R.id.medi_time_tv);
                fensi_zhanshi_tv = (TextView) itemView.findViewById(R.id.fensi_zhanshi_tv);
                line = itemView.findViewById(R.id.line);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the activity's own teardown. It requires setPresenter to have been called, or
        // this dereferences null.
        mPatientNewAddPresenter.detachView();
    }

}
