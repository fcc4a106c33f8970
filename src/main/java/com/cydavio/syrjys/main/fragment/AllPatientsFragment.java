/*
 * Shows a doctor's patients in a name-sorted, grouped list with a side letter index, a header of
 * shortcuts and a patient count, and falls back to cached patient JSON when the device goes
 * offline. The fragment acts as the view: it builds an AllPatientsPresenter in initData, asks it
 * to load whenever the page becomes visible or resumes, and receives the results through
 * refreshOrderByNameList, showAllPatientsCount and showNothingView. A broadcast receiver,
 * registered in initView and unregistered in onDestroy, tracks connectivity in isAlreadyNotNet,
 * which suppresses loading while offline and triggers a reload on reconnect. Tapping a patient
 * opens a profile screen, either directly from a locally cached marker or after a signed network
 * query.
 */
package com.cydavio.syrjys.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.anlia.library.group.GroupItem;
import com.anlia.library.group.GroupItemDecoration;
import com.cydavio.mylibrary.base.ViewPagerFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.SpData;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.view.CustomIndexBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.hospital.ui.HospitalNewAddPatientActivity;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.main.adapter.BaseLinearHeadAdapter;
import com.cydavio.syrjys.main.bean.PatientBean;
import com.cydavio.syrjys.main.contract.AllPatientsContract;
import com.cydavio.syrjys.main.presenter.AllPatientsPresenter;
import com.cydavio.syrjys.main.ui.GroupManagerActivity;
import com.cydavio.syrjys.main.ui.WeiWanShanZiLiaoActivity;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is the contract view, the index-bar listener and the click handler for the three
 * header shortcuts, all dispatched to methods below.
 */
public class AllPatientsFragment extends ViewPagerFragment implements AllPatientsContract.View, View.OnClickListener, CustomIndexBar.OnIndexPressedListener {
    public static final String TAG = "AllPatientsFragment";
    private AllPatientsContract.Presenter mAllPatientsPresenter;
    /**
     * Registered alongside CONNECTIVITY_ACTION, so a broadcast with this action runs the same
     * connectivity check in WifiBroadcastReceiver. It reloads only if the page was marked offline
     * and is visible.
     */
    public static final String AllPatient_Refresh_Action = "AllPatient_Refresh_BroadcastReceiver";
    private RecyclerView rv_all_patients_list;
    private View headerView;
    /**
     * 最近新增
     */
    private TextView mTvZuijinXinzheng;
    /**
     * 未完善资料
     */
    private TextView mTvWeiwanshanziliao;
    /**
     * 分组标签
     */
    private TextView mTvFenzuBiaoqian;
    /**
     * 数量
     */
    private TextView mTvCount;
    private TextView tv_char_index_preview;
    private CustomIndexBar cib_view;
    private OrderByNameChildAdapter orderByNameAdapter;
    private String doctorId;
    private LinearLayout ll_nonet;
    private LinearLayout ll_nothing_container;
    private WifiBroadcastReceiver networkChangeReceiver;
    /**
     * Lets onResume skip the first resume, leaving the initial load to onFragmentVisibleChange.
     */
    private boolean isFirstInApp = true;
    /**
     * Last visibility reported by onFragmentVisibleChange; the receiver and onResume reload only
     * when it is true.
     */
    private boolean visible;
    /**
     * Set when the receiver sees no active network and cleared when a network returns; while set,
     * visibility changes and resumes do not call the presenter.
     */
    private boolean isAlreadyNotNet = false;
    /**
     * Chooses the offline source. While true, the receiver shows the presenter's in-memory JSON
     * once and then clears the flag; otherwise it reads the cached list from shared preferences.
     */
    private boolean isFirstNotNet = true;
    private TextView patient_loading_tv;
    private GroupItemDecoration groupItemDecoration;


    /**
     * The doctor id travels through the arguments Bundle so onCreate can read it back, including
     * when the system recreates the fragment.
     */
    public static AllPatientsFragment newInstance(String doctorId) {

        Bundle args = new Bundle();
        args.putString("doctorId", doctorId);
        AllPatientsFragment fragment = new AllPatientsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Until this is called the field is null, yet onFragmentVisibleChange, onResume, the receiver
     * and onDestroy all dereference it.
     */
    @Override
    public void setPresenter(AllPatientsContract.Presenter presenter) {
        this.mAllPatientsPresenter = presenter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments doctorId stays null and is passed as null to the presenter in
        // initData.
        if (getArguments() != null) {
            doctorId = getArguments().getString("doctorId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_patients;
    }

    @Override
    public void initView() {
        ll_nothing_container = rootView.findViewById(R.id.ll_nothing_container);
        ll_nonet = rootView.findViewById(R.id.ll_nonet);
        tv_char_index_preview = rootView.findViewById(R.id.tv_char_index_preview);
        cib_view = rootView.findViewById(R.id.cib_view);
        // While a letter is pressed, the bar shows it in the preview TextView, and onIndexPressed
        // below scrolls to that group.
        cib_view.setmPressedShowTextView(tv_char_index_preview);
        cib_view.setOnIndexPressedListener(this);
        rv_all_patients_list = rootView.findViewById(R.id.rv_all_patients_list);
        rv_all_patients_list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The header is inflated with no parent. It is attached later as the adapter's head
        // layout, and its three shortcut views route clicks to this fragment's onClick.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.my_patient_header_layout, null, false);
        mTvZuijinXinzheng = headerView.findViewById(R.id.tv_zuijin_xinzheng);
        mTvZuijinXinzheng.setOnClickListener(this);

        mTvWeiwanshanziliao = headerView.findViewById(R.id.tv_weiwanshanziliao);
        mTvWeiwanshanziliao.setOnClickListener(this);

        mTvFenzuBiaoqian = headerView.findViewById(R.id.tv_fenzu_biaoqian);
        mTvFenzuBiaoqian.setOnClickListener(this);

        mTvCount = headerView.findViewById(R.id.tv_count);

        patient_loading_tv = headerView.findViewById(R.id.patient_loading_tv);
        // Registering here pairs with the unregister in onDestroy; the receiver lives on the
        // application context, not the fragment.
        initWifi();
    }


    @Override
    public void initData() {
        // the presenter registers itself through setPresenter
        new AllPatientsPresenter(this, getContext(), doctorId);
    }

    /**
     * Visibility is recorded even while offline so the receiver knows whether to reload when the
     * network returns. Each time the page becomes visible while online, the presenter runs start
     * again.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

        this.visible = isVisible;
        if (isAlreadyNotNet) {
            return;
        }

        if (isVisible) {
            mAllPatientsPresenter.start();
        }
    }

    /**
     * The first resume is skipped because the visibility callback already triggers the first load.
     * Later resumes, such as returning from a child screen, reload only when online and visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstInApp) {
            if (isAlreadyNotNet) {
                return;
            }

            if (visible) {
                mAllPatientsPresenter.start();
            }
        }
        isFirstInApp = false;
    }

    /**
     * The index equals the position in the letters list that refreshOrderByNameList builds from
     * groupItemList in the same order. For letters A, B, 特, pressing index 1 picks group B. The
     * presenter is cast to its concrete class to reach getGroupItemList.
     */
    @Override
    public void onIndexPressed(int index, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        GroupItem groupItem = ((AllPatientsPresenter) mAllPatientsPresenter).getGroupItemList().get(index);
        if (groupItem != null) {
            // With offset 0, the group's first row is scrolled to the top edge of the list.
            int position = groupItem.getStartPosition();
            ((LinearLayoutManager) rv_all_patients_list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void showAllPatientsCount(int count) {
        // For example, count 12 shows 共12位患者.
        mTvCount.setText("共" + count + "位患者");
    }

    /**
     * Receives the sorted patients and their letter groups from the presenter. It updates the
     * partial-load hint, builds or refreshes the adapter and decoration, and rebuilds the index
     * bar.
     */
    @Override
    public void refreshOrderByNameList(List<PatientBean> list, List<GroupItem> groupItemList) {
        // When the presenter reports only part of the patients loaded, the hint stays visible.
        // isFirstNotNet is set so that going offline shows the presenter's in-memory JSON first.
        if (mAllPatientsPresenter.getPatientCountIsAll()) {
            isFirstNotNet = false;
            patient_loading_tv.setVisibility(View.GONE);
        } else {
            isFirstNotNet = true;
            patient_loading_tv.setVisibility(View.VISIBLE);
            patient_loading_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing both cached keys before start() makes the presenter reload;
                    // kaifanghuanzhe is also the offline fallback the receiver reads.
                    SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanglasttime, "");
                    SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe, "");
                    mAllPatientsPresenter.start();
                }
            });
        }

        ll_nonet.setVisibility(View.GONE);

        // The decoration's callback closes over the groupItemList it was created with. Later
        // updates therefore remove the old decoration and add a new one instead of reusing it.
        if (orderByNameAdapter == null) {
            //创建标题的ItemDecoration
            groupItemDecoration = creatItemDecoration(groupItemList);
            rv_all_patients_list.addItemDecoration(groupItemDecoration);

            orderByNameAdapter = new OrderByNameChildAdapter(list, groupItemList);
            orderByNameAdapter.setHeadLyout(headerView);
            rv_all_patients_list.setAdapter(orderByNameAdapter);
        } else {
            orderByNameAdapter.setData(list, groupItemList);
            orderByNameAdapter.notifyDataSetChanged();
            rv_all_patients_list.removeItemDecoration(groupItemDecoration);
            groupItemDecoration = creatItemDecoration(groupItemList);
            rv_all_patients_list.addItemDecoration(groupItemDecoration);
        }

        // A null group list leaves the index bar with its previous letters.
        if (null != groupItemList) {
            List<String> letters = new ArrayList<>();
            for (GroupItem groupItem : groupItemList) {
                letters.add(groupItem.getTitle());
            }
            cib_view.setIndexDatas(letters);
        }
    }

    /**
     * Each call inflates a fresh group-title view for the decoration. setGroup copies the captured
     * groups into the decoration's list, and buildGroupView fills the title for each group.
     */
    private GroupItemDecoration creatItemDecoration(List<GroupItem> groupItemList) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_list_tag_layout, null, false);
        GroupItemDecoration groupItemDecoration =
                new GroupItemDecoration(mContext, view, new GroupItemDecoration.DecorationCallback() {

                    @Override
                    public void setGroup(List<GroupItem> groups) {
                        if (groupItemList != null) {
                            groups.addAll(groupItemList);
                        }
                    }

                    @Override
                    public void buildGroupView(View headView, GroupItem groupItem) {
                        if (null == groupItem) {
                            return;
                        }
                        TextView tv_initial = headView.findViewById(R.id.tv_initial);
                        // The single-character titles 特 and 黑 are shown as 特别关注 and 黑名单; any other
                        // title, usually a letter, is shown as it is.
                        if ("特".equalsIgnoreCase(groupItem.getTitle())) {
                            tv_initial.setText("特别关注");
                        } else if ("黑".equalsIgnoreCase(groupItem.getTitle())) {
                            tv_initial.setText("黑名单");
                        } else {
                            tv_initial.setText(groupItem.getTitle());
                        }
                    }
                });

        return groupItemDecoration;
    }


    /**
     * Called by the presenter; the receiver also hides this container when it shows cached data
     * offline.
     */
    @Override
    public void showNothingView(boolean isShow) {
        ll_nothing_container.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Adapter for patient rows behind a head layout from BaseLinearHeadAdapter. View type 0
     * inflates a patient row and every other type is left to the base class. The position given to
     * onBindViewHolderDefault indexes the patient list directly.
     */
    class OrderByNameChildAdapter extends BaseLinearHeadAdapter<PatientBean> {
        private List<GroupItem> groupItemList;
        private Context context;

        public OrderByNameChildAdapter(List<PatientBean> data, List<GroupItem> groupItemList) {
            super(data);
            // A null group list becomes an empty list so the divider loop in
            // onBindViewHolderDefault never iterates over null.
            this.groupItemList = groupItemList == null ? new ArrayList<GroupItem>() : groupItemList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent's context is kept for the image loader call at the end of binding.
            context = parent.getContext();
            switch (viewType) {
                case 0:
                    return new ChildViewHodler(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_patient_new_add_layout_new, parent, false));
                default:
                    return super.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        protected void onBindViewHolderDefault(RecyclerView.ViewHolder holder1, int position) {
            ChildViewHodler holder = (ChildViewHodler) holder1;
            // The real-patient branch sets content_tv to GONE but never back to VISIBLE. Marking
            // holders non-recyclable keeps each bound row from inheriting another patient's
            // visibility state.
            holder.setIsRecyclable(false);
            PatientBean patient = list.get(position);
            // The click listener set in ChildViewHodler reads the patient back from this tag.
            holder.itemView.setTag(patient);

            // The last row hides its divider. Any other row hides it when its position plus two
            // equals a group's start position; for a group starting at 5, the row at list index 3
            // hides its line.
            if (list.size() > 0 && position == list.size() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                for (GroupItem groupItem : groupItemList) {
                    if (position + 2 == groupItem.getStartPosition()) {
                        holder.line.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }

            // Names longer than eight characters are cut to seven plus an ellipsis, so a
            // ten-character name shows its first seven characters followed by "...".
            if (!TextUtils.isEmpty(patient.getPatientName()) && patient.getPatientName().length() > 8) {
                holder.mTvName.setText(patient.getPatientName().substring(0, 7) + "...");
            } else {
                holder.mTvName.setText(patient.getPatientName());
            }
            // Rows with isVirtual 1 show the fan label and hide age, remark, phone, WeChat name
            // and counts. Their time comes from payTime in seconds, multiplied by 1000L into
            // milliseconds, and their text is the service name in grey.
            if (patient.getIsVirtual() == 1) {
                holder.fensi_zhanshi_tv.setVisibility(View.VISIBLE);

                holder.age_tv_tag.setVisibility(View.INVISIBLE);
                holder.mTvBeizhu.setVisibility(View.GONE);
                holder.mTvPhoneNum.setVisibility(View.GONE);
                holder.real_name_tv.setVisibility(View.GONE);
                holder.decount_recount_tv.setVisibility(View.GONE);

                holder.medi_time_tv.setText(TimeUtil.getCustomTimeThree(patient.getPayTime() * 1000L));
                holder.content_tv.setTextColor(Color.parseColor("#7C7E80"));
                holder.content_tv.setText(patient.getServerName());
            } else {
                //备注
                if (TextUtils.isEmpty(patient.getRemarks())) {
                    holder.mTvBeizhu.setVisibility(View.INVISIBLE);
                } else {
                    holder.mTvBeizhu.setBracketText(patient.getRemarks());
                    holder.mTvBeizhu.setVisibility(View.VISIBLE);
                }

                //手机号后四位
                if (TextUtils.isEmpty(patient.getPatientPhone())) {
                    holder.mTvPhoneNum.setText("暂无手机号");
                } else {
                    // Only the last four characters are shown; a number ending in 5678 displays
                    // 5678.
                    holder.mTvPhoneNum.setText(patient.getPatientPhone().substring(patient.getPatientPhone().length() - 4));
                }

                //微信名
                if (TextUtils.isEmpty(patient.getRealname())) {
                    holder.real_name_tv.setText("暂无微信");
                } else {
                    holder.real_name_tv.setText(patient.getRealname());
                }

                //年龄
                if (TextUtils.isEmpty(patient.getAge())) {
                    holder.age_tv_tag.setVisibility(View.INVISIBLE);
                } else {
                    holder.age_tv_tag.setVisibility(View.VISIBLE);
                    // Sex "0" gets the hzda_nan icon and any other value hzda_nv. setBounds is
                    // required because setCompoundDrawables draws using the drawable's existing
                    // bounds.
                    if (TextUtils.equals(patient.getPatientSex(), "0")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.hzda_nan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tv_age.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.hzda_nv);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tv_age.setCompoundDrawables(drawable, null, null, null);
                    }

                    holder.tv_age.setText(patient.getAge() + "岁");
                }

                // For example, decount 3 and recount 2 show 服务:3 开方:2.
                holder.decount_recount_tv.setText("服务:" + patient.getDecount() + " 开方:" + patient.getRecount());

                // Only tag "1" has a prescription record. mediTime is a string of seconds, parsed
                // and multiplied by 1000 into milliseconds for the formatter.
                if (TextUtils.equals("1", patient.getTag())) {
                    holder.medi_time_tv.setText(TimeUtil.getCustomTimeThree(Long.parseLong(patient.getMediTime()) * 1000));
                    holder.content_tv.setText(patient.getContent());
                } else {
                    holder.medi_time_tv.setText("无处方记录");
                    holder.content_tv.setVisibility(View.GONE);
                }

            }

            // Loads the photo as a circle, using default_head_image when no photo is available.
            ImageLoaderUtils.displayCircle(context, holder.mIvHead, patient.getPhoto(), R.drawable.default_head_image);
        }

        /**
         * Null inputs become empty lists, matching the constructor, so binding and the divider
         * loop work on empty data.
         */
        public void setData(List<PatientBean> list, List<GroupItem> groupItemList) {
            this.list = list == null ? new ArrayList<PatientBean>() : list;
            this.groupItemList = groupItemList == null ? new ArrayList<GroupItem>() : groupItemList;
            notifyDataSetChanged();
        }

        /**
         * The id is the row's position, so it changes whenever rows shift.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds one patient row's views. Its click listener picks the profile screen, reading the
         * bound patient from the item view's tag.
         */
        class ChildViewHodler extends RecyclerView.ViewHolder {
            private ImageView mIvHead;
            private TextView mTvName;
            private KuoHaoTv mTvBeizhu;
            private TextView mTvPhoneNum;
            private TextView real_name_tv;
            private TextView decount_recount_tv;
            private TextView content_tv;
            private TextView tv_age;
            private LinearLayout age_tv_tag;
            private TextView medi_time_tv;
            private View line;
            private TextView fensi_zhanshi_tv;

            public ChildViewHodler(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tapped row's PatientBean is copied into the PatientManageBean form
                        // that both profile screens take. The name comes from getName, not
                        // getPatientName.
                        PatientBean patient = (PatientBean) v.getTag();
                        PatientManageBean.PatientsBean bean = new PatientManageBean.PatientsBean();
                        bean.setPatientId(patient.getPatientId());
                        bean.setPatientName(patient.getName());
                        bean.setAge(patient.getAge());
                        bean.setAgeMonth(patient.getAgeMonth());
                        bean.setPatientSex(patient.getPatientSex());
                        bean.setPatientPhone(patient.getPatientPhone());
                        bean.setImgUrl(patient.getImgUrl());
                        bean.setMemberId(patient.getMemberId());
                        bean.setRemarks(patient.getRemarks());
                        bean.setRealname(patient.getRealname());

                        //在本地先判断这个人
                        String shareStringData = SPUtils.getSharedStringData(mContext, "huanzhedanganan"+bean.getPatientId());
                        if (!TextUtils.isEmpty(shareStringData)){
                            //有的话直接返回患者档案页面
                            HuanZheDangAn.startActivity(getActivity(),bean,patient.getChannelSign());
                        }else {
                            //没有的话 先去查询 是否为线上粉丝
                            queryIsFan(bean);
                        }
                    }
                });
                mIvHead = itemView.findViewById(R.id.iv_head_image);
                mTvName = itemView.findViewById(R.id.patient_name_tv);
                mTvBeizhu = itemView.findViewById(R.id.tv_remark);
                decount_recount_tv = itemView.findViewById(R.id.decount_recount_tv);
                tv_age = itemView.findViewById(R.id.age_tv);
                age_tv_tag = itemView.findViewById(R.id.age_tv_tag);
                mTvPhoneNum = itemView.findViewById(R.id.patient_phone_tv);
                real_name_tv = itemView.findViewById(R.id.real_name_tv);
                content_tv = itemView.findViewById(R.id.content_tv);
                medi_time_tv = itemView.findViewById(R.id.medi_time_tv);
                fensi_zhanshi_tv = itemView.findViewById(R.id.fensi_zhanshi_tv);
                line = itemView.findViewById(R.id.line);
            }

        }

        /**
         * Asks the server whether the patient is an online fan. The doctor id comes from the
         * shared-preference key "id", not from the fragment's doctorId field. The signature
         * parameters and the raw parameters are both added to the POST, and the request is tagged
         * with the adapter.
         */
        private void queryIsFan(final PatientManageBean.PatientsBean patientsBean){

            Map<String, String> map = new HashMap<>();
            map.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
            map.put("patientId", patientsBean.getPatientId());
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

            PostRequest<BaseResponse<QueryIsFan>> request = OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                    .params(paramsSign).params(map).tag(this);
            request.execute(new JsonCallback<BaseResponse<QueryIsFan>>() {
                @Override
                public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                    BaseResponse<QueryIsFan> body = response.body();
                    QueryIsFan data = body.data;

                    // Result 0 opens the full profile with the server-supplied channel sign; any
                    // other result opens HuanZheDangAnWeiTiJiao.
                    if (data.getResult() == 0){
                        //是线上粉丝
                        HuanZheDangAn.startActivity(getActivity(), patientsBean,data.getChannelSign());
                    }else {
                        //是线下粉丝
                        HuanZheDangAnWeiTiJiao.startActivity(getActivity(), patientsBean);
                    }
                }

                // Only unknown host, timeout, connection and HTTP failures show the congestion
                // toast; other failures get only the superclass handling.
                @Override
                public void onError(Response<BaseResponse<QueryIsFan>> response) {
                    super.onError(response);
                    Throwable exception = response.getException();
                    if (exception instanceof UnknownHostException || exception instanceof SocketTimeoutException
                            || exception instanceof ConnectException || exception instanceof HttpException){
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                    }
                }
            });
        }

    }


    /**
     * Routes clicks from the three header shortcuts. New-patient opens for result with request
     * code 333, and the other two start plain activities.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zuijin_xinzheng:
                HospitalNewAddPatientActivity.startActivityForResult(getActivity(), 333);

                break;
            case R.id.tv_weiwanshanziliao:
                startActivity(WeiWanShanZiLiaoActivity.class);
                break;
            case R.id.tv_fenzu_biaoqian:
                startActivity(GroupManagerActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * One receiver covers both the custom refresh action and system connectivity changes. It is
     * registered on the application context, so it must be unregistered explicitly, which
     * onDestroy does.
     */
    private void initWifi() {
        IntentFilter intentFilter = new IntentFilter(AllPatient_Refresh_Action);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new WifiBroadcastReceiver();
        MyApplication.getContext().registerReceiver(networkChangeReceiver, intentFilter);
    }

    /**
     * Detaches the presenter from this view, then unregisters the receiver registered in initWifi.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAllPatientsPresenter.detachView();
        if (networkChangeReceiver != null) {
            MyApplication.getContext().unregisterReceiver(networkChangeReceiver);
        }
    }

    /**
     * Handles going offline and coming back. Offline, it shows the presenter's in-memory JSON
     * once, then the cached kaifanghuanzhe list, and falls back to the no-network view. Online
     * after being offline, it reloads only if the page is visible.
     */
    private class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            //获取当前活动的网络连接信息
            //如果当前有可用连接，返回NetworkInfo对象，包含网络连接的所有信息
            //如果没有可用连接，则返回null
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                // Setting this first makes later visibility changes and resumes skip
                // presenter.start() until a network returns.
                isAlreadyNotNet = true;
                //没有网络时离线显示患者列表
                if (!TextUtils.isEmpty(mAllPatientsPresenter.getPatientJsonStr()) && isFirstNotNet) {
                    // Clearing the flag means a second offline event, before another partial load
                    // sets it again, uses the shared-preference cache instead.
                    isFirstNotNet = false;
                    mAllPatientsPresenter.notNetShowView(mAllPatientsPresenter.getPatientJsonStr());
                } else {
                    String kaifanghuanzhe = SPUtils.getSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe);
                    if (!TextUtils.isEmpty(kaifanghuanzhe)) {
                        mAllPatientsPresenter.notNetShowView(kaifanghuanzhe);
                        // Cached data is on screen, so the empty-state view is hidden even if it
                        // was shown before.
                        ll_nothing_container.setVisibility(View.GONE);
                    } else {
                        ll_nonet.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                //有网络时刷新页面
                if (isAlreadyNotNet) {
                    // If the network returns while the page is hidden, nothing loads now. The flag
                    // is still cleared below, so the next onFragmentVisibleChange(true) or resume
                    // calls start().
                    if (visible) {
                        ll_nonet.setVisibility(View.GONE);
                        mAllPatientsPresenter.start();
                    }
                }
                isAlreadyNotNet = false;
            }
        }
    }


}
