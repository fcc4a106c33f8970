/*
 * Shows a doctor's patients as a checkable list grouped under initial-letter headers, with a
 * search box and a side letter bar, so patients can be picked for a group. A presenter built in
 * initData owns the data and calls back into refreshOrderByNameList and setCheckedCount.
 * mGroupChoosePatientPresenter is only assigned in setPresenter, so every call here depends on the
 * presenter calling setPresenter first. Search text, checkbox taps, the done button and network
 * broadcasts all forward to that presenter. The receiver is registered on the application context
 * in initView and unregistered in onDestroy.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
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

import com.anlia.library.group.GroupItem;
import com.anlia.library.group.GroupItemDecoration;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.view.CustomIndexBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.main.adapter.QueryPatientByGroupId;
import com.cydavio.syrjys.main.bean.QueryAttentionPatientconBean;
import com.cydavio.syrjys.main.contract.GroupChoosePatientContract;
import com.cydavio.syrjys.main.presenter.GroupChoosePaitentsPresenter;
import com.cydavio.syrjys.widgets.ClearEditText;
import com.cydavio.syrjys.widgets.KuoHaoTv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GroupChoosePatientActivity extends BaseActivity implements GroupChoosePatientContract.View, View.OnClickListener, CustomIndexBar.OnIndexPressedListener {
    private TextView tv_add;
    private ClearEditText etSearch;
    private RecyclerView rv_all_patients_list;
    private TextView tv_char_index_preview;
    private CustomIndexBar cib_view;
    private OrderByNameChildAdapter orderByNameAdapter;
    private GroupItemDecoration groupItemDecoration;
    private LinearLayout ll_nonet;
    private TextView patient_loading_tv;
    /**
     * Custom action that the receiver listens for alongside connectivity changes; any broadcast
     * with it triggers the same reload-or-offline check as a network change.
     */
    public static final String AllPatient_Refresh_Action_Three = "AllPatient_Refresh_BroadcastReceiver_Three";
    private WifiBroadcastReceiver networkChangeReceiver;
    private GroupChoosePatientContract.Presenter mGroupChoosePatientPresenter;

    /**
     * The list is stored under "checkedPatients" and reaches the presenter through getIntent() in
     * initData; the Serializable cast throws ClassCastException if the passed List implementation
     * is not Serializable.
     */
    public static void startActivityForResult(Activity activity, List<QueryPatientByGroupId> checkedPatients, int requestCode) {
        Intent intent = new Intent(activity, GroupChoosePatientActivity.class);
        intent.putExtra("checkedPatients", (Serializable) checkedPatients);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        patient_loading_tv = findViewById(R.id.patient_loading_tv);
        ll_nonet = findViewById(R.id.ll_nonet);
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Runs on every edit, so each keystroke re-filters; clearing the box sends an
                // empty string, and surrounding spaces are trimmed before the presenter sees the
                // text.
                mGroupChoosePatientPresenter.toSearchPatientsInList(s.toString().trim());

            }
        });
        tv_char_index_preview = findViewById(R.id.tv_char_index_preview);
        cib_view = findViewById(R.id.cib_view);
        cib_view.setmPressedShowTextView(tv_char_index_preview);
        cib_view.setOnIndexPressedListener(this);
        rv_all_patients_list = findViewById(R.id.rv_all_patients_list);
        rv_all_patients_list.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, notifyItemChanged after a checkbox tap redraws the row at once
        // instead of cross-fading it.
        rv_all_patients_list.setItemAnimator(null);
        tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        findViewById(R.id.chongxinjiazai).setOnClickListener(this);
        initWifi();
    }

    @Override
    public void initData() {
        new GroupChoosePaitentsPresenter(this, this, getDoctorId(), getIntent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_choose_patient;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_add) {
            mGroupChoosePatientPresenter.onClickToAddBt(this);
        } else if (id == R.id.chongxinjiazai) {
            // Only the offline case is handled here, by a toast; with a network present this click
            // does nothing in this method.
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                ToastUitl.showShort("网络拥堵，请稍后再试");
            }
        }
    }

    //右边字母索引条 回调
    @Override
    public void onIndexPressed(int index, String text) {
        // The bar's index is used directly as an index into the presenter's group list, which
        // matches because refreshOrderByNameList fills the bar with titles in that same order; the
        // cast reaches the concrete presenter's getGroupItemList.
        GroupItem groupItem = ((GroupChoosePaitentsPresenter) mGroupChoosePatientPresenter).getGroupItemList().get(index);
        if (groupItem != null) {
            // startPosition is the adapter position of the group's first patient; e.g. groups A at
            // 0 and B at 5, pressing B puts row 5 at the top with offset 0.
            int nTargetPos = groupItem.getStartPosition();
            ((LinearLayoutManager) rv_all_patients_list.getLayoutManager()).scrollToPositionWithOffset(nTargetPos, 0);
        }
    }

    //刷新界面列表
    @Override
    public void refreshOrderByNameList(List<QueryAttentionPatientconBean.Patients> patients, List<GroupItem> groupItems) {
        //显示或隐藏 患者列表底部加载动画
        if (mGroupChoosePatientPresenter.getPatientCountIsAll()) {
            // When the presenter reports every patient loaded the footer hides; otherwise tapping
            // it calls start() to fetch more.
            patient_loading_tv.setVisibility(View.GONE);
        } else {
            patient_loading_tv.setVisibility(View.VISIBLE);
            patient_loading_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGroupChoosePatientPresenter.start();
                }
            });
        }

        //刷新分组列表
        if (orderByNameAdapter == null) {
            // First refresh creates the adapter and one header decoration; later refreshes swap
            // data in the same adapter.
            groupItemDecoration = creatItemDecoration(groupItems);
            rv_all_patients_list.addItemDecoration(groupItemDecoration);
            orderByNameAdapter = new OrderByNameChildAdapter(patients, groupItems);
            rv_all_patients_list.setAdapter(orderByNameAdapter);
        } else {
            orderByNameAdapter.setData(patients, groupItems);
            // The old decoration is removed before a new one is added, otherwise both would draw
            // their headers over the list.
            rv_all_patients_list.removeItemDecoration(groupItemDecoration);
            groupItemDecoration = creatItemDecoration(groupItems);
            rv_all_patients_list.addItemDecoration(groupItemDecoration);
        }


        //刷新右侧 首字母列表
        if (groupItems != null) {
            // Titles are collected in group order so that bar index i lines up with
            // groupItems.get(i) in onIndexPressed.
            List<String> headList = new ArrayList<>();
            for (GroupItem item : groupItems) {
                headList.add(item.getTitle());
            }
            cib_view.setIndexDatas(headList);
        }
    }

    private void initWifi() {
        // One receiver handles both the custom refresh action and system connectivity changes.
        IntentFilter intentFilter = new IntentFilter(AllPatient_Refresh_Action_Three);
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new WifiBroadcastReceiver();
        MyApplication.getContext().registerReceiver(networkChangeReceiver, intentFilter);
    }

    private class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // No active network shows the offline panel and hides search; any active network
            // reloads through start(), which happens on every broadcast received while connected.
            if (activeNetInfo == null) {
                ll_nonet.setVisibility(View.VISIBLE); // 当前APN不可用
                etSearch.setVisibility(View.GONE);
            } else {
                mGroupChoosePatientPresenter.start();
                etSearch.setVisibility(View.VISIBLE);
                ll_nonet.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Each row is one patient; group headers are drawn by the item decoration, not by rows, so
     * adapter positions equal list positions.
     */
    class OrderByNameChildAdapter extends RecyclerView.Adapter<OrderByNameChildAdapter.ChildViewHodler> {
        private Context context;
        private List<QueryAttentionPatientconBean.Patients> list;
        private List<GroupItem> groupItemList;

        public OrderByNameChildAdapter(List<QueryAttentionPatientconBean.Patients> list, List<GroupItem> groupItemList) {
            this.list = list;
            // A null group list becomes empty so the divider loop in onBindViewHolder can always
            // iterate.
            this.groupItemList = groupItemList == null ? new ArrayList<GroupItem>() : groupItemList;
        }

        @Override
        public ChildViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new ChildViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_new_add_layout_new, parent, false));
        }

        @Override
        public void onBindViewHolder(ChildViewHodler holder, int position) {
            // Holders are marked not recyclable, so a bound row's view state is never reused for
            // another patient.
            holder.setIsRecyclable(false); //禁用复用 解决错乱问题
            QueryAttentionPatientconBean.Patients patients = list.get(position);
            // The last row and every row directly before a group's start hide the divider; e.g.
            // with a group starting at 5, row 4 hides its line.
            if (list.size() > 0 && position == list.size() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                for (GroupItem groupItem : groupItemList) {
                    if (position + 1 == groupItem.getStartPosition()) {  //首字母 的下一条 隐藏横线
                        holder.line.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }
            holder.cb_is_checked.setVisibility(View.VISIBLE);
            // The position tag lets the click listener set up once in the holder find which
            // patient was tapped.
            holder.cb_is_checked.setTag(position);
            holder.cb_is_checked.setChecked(patients.isChecked_p);
            holder.cb_is_checked.setEnabled(patients.isCanChangeChecked);
            // Names over 8 characters show the first 7 plus "..."; a 9-character name becomes 7
            // characters and the ellipsis, while exactly 8 is shown whole.
            if (!TextUtils.isEmpty(patients.getName()) && patients.getName().length() > 8) {
                holder.mTvName.setText(patients.getName().substring(0, 7) + "...");
            } else {
                holder.mTvName.setText(patients.getName());
            }
            if (TextUtils.isEmpty(patients.getRemarks())) {
                holder.mTvBeizhu.setVisibility(View.INVISIBLE);
            } else {
                holder.mTvBeizhu.setBracketText(patients.getRemarks());
                holder.mTvBeizhu.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(patients.getPatientPhone())) {
                holder.mTvPhoneNum.setText("暂无手机号");
            } else {
                // Only the last four characters of the phone number are shown.
                holder.mTvPhoneNum.setText(patients.getPatientPhone().substring(patients.getPatientPhone().length() - 4));
            }

            if (TextUtils.isEmpty(patients.getWxname())) {
                holder.real_name_tv.setText("暂无微信");
            } else {
                holder.real_name_tv.setText(patients.getWxname());
            }
            if (TextUtils.isEmpty(patients.getAge()))
                holder.age_tv_tag.setVisibility(View.INVISIBLE);
            else {
                holder.age_tv_tag.setVisibility(View.VISIBLE);
                // Exactly "男" picks the male icon; any other value, including null, picks the
                // female one.
                if (TextUtils.equals(patients.getPatientSex(), "男")) {
                    Drawable drawable2 = getResources().getDrawable(R.drawable.hzda_nan);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its intrinsic minimum size.
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    holder.tv_age.setCompoundDrawables(drawable2, null, null, null);
                } else {
                    Drawable drawable2 = getResources().getDrawable(R.drawable.hzda_nv);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    holder.tv_age.setCompoundDrawables(drawable2, null, null, null);
                }
                holder.tv_age.setText(patients.getAge() + "岁");
            }
            holder.decount_recount_tv.setText(("服务:" + patients.getDecount()) + " 开方:" + patients.getRecount());

            // Tag "1" marks a patient with a prescription time; mediTime is parsed as seconds and
            // multiplied by 1000 for milliseconds, and Long.parseLong throws NumberFormatException
            // on a non-numeric or null value.
            if (TextUtils.equals("1", patients.getTag())) {
                String diffTime = TimeUtil.getCustomTimeThree(Long.parseLong(patients.getMediTime()) * 1000L);
                holder.medi_time_tv.setText(diffTime);
                holder.content_tv.setText(patients.getContent());
            } else {
                holder.medi_time_tv.setText("无处方记录");
                // content_tv is never set back to VISIBLE, which relies on rows not being
                // recycled.
                holder.content_tv.setVisibility(View.GONE);
            }
            ImageLoaderUtils.displayCircle(context, holder.mIvHead, patients.getImgUrl(), R.drawable.default_head_image);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(List<QueryAttentionPatientconBean.Patients> list, List<GroupItem> groupItemList) {
            this.list = list;
            this.groupItemList = groupItemList == null ? new ArrayList<GroupItem>() : groupItemList;
            notifyDataSetChanged();
        }

        class ChildViewHodler extends RecyclerView.ViewHolder {

            private TextView mTvName;
            private KuoHaoTv mTvBeizhu;
            private TextView mTvPhoneNum;
            private ImageView mIvHead;
            private TextView content_tv;
            private TextView decount_recount_tv;
            private View line;
            private TextView medi_time_tv;
            private CheckBox cb_is_checked;
            private TextView real_name_tv, tv_age;
            private LinearLayout age_tv_tag;

            public ChildViewHodler(View itemView) {
                super(itemView);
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
                line = itemView.findViewById(R.id.line);
                cb_is_checked = itemView.findViewById(R.id.cb_is_checked);
                cb_is_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // The patient is looked up again from the current list, so a setData
                        // between bind and click resolves against the new list.
                        QueryAttentionPatientconBean.Patients patients = list.get(position);
                        if (patients.isCanChangeChecked) {
                            // The model's checked state is taken from the checkbox after its
                            // toggle, the row is redrawn, and the presenter gets a one-element
                            // list with that patient.
                            patients.isChecked_p = cb_is_checked.isChecked();
                            notifyItemChanged(position);
                            mGroupChoosePatientPresenter.onClickItemCheckPatientsChange(patients.isChecked_p, Arrays.asList(patients));
                        }
                    }
                });
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the receiver is removed; the null check covers the case
        // where initView never registered it.
        mGroupChoosePatientPresenter.detachView();
        if (networkChangeReceiver != null) {
            MyApplication.getContext().unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    public void setCheckedCount(int count) {
        // e.g. count 3 shows "完成(3人)"; at 0 the label is plain and the button is disabled, so
        // nothing can be confirmed with no selection.
        if (count > 0) {
            tv_add.setText("完成" + "(" + count + "人)");
        } else {
            tv_add.setText("完成");
        }
        tv_add.setEnabled(count > 0);
    }

    @Override
    public void setPresenter(GroupChoosePatientContract.Presenter presenter) {
        this.mGroupChoosePatientPresenter = presenter;
    }


    /**
     * Each call inflates a fresh header view and builds a decoration over the given groups;
     * setGroup copies them into the decoration's own list, and buildGroupView writes the title,
     * expanding "特" and "黑" into their full labels.
     */
    private GroupItemDecoration creatItemDecoration(final List<GroupItem> groupItemList) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.group_list_tag_layout, null, false);
        return new GroupItemDecoration(mContext, itemView, new GroupItemDecoration.DecorationCallback() {
            @Override
            public void setGroup(final List<GroupItem> groupItems) {
                groupItems.addAll(groupItemList);
            }

            @Override
            public void buildGroupView(View decorationView, GroupItem groupItem) {
                if (groupItem == null) return;

                TextView tv_initial = decorationView.findViewById(R.id.tv_initial);
                if ("特".equalsIgnoreCase(groupItem.getTitle())) {
                    tv_initial.setText("特别关注");
                } else if ("黑".equalsIgnoreCase(groupItem.getTitle())) {
                    tv_initial.setText("黑名单");
                } else {
                    tv_initial.setText(groupItem.getTitle());
                }
            }
        });
    }
}
