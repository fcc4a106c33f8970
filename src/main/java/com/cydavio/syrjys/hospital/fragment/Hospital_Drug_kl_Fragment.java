/*
 * Lists the entries returned by HOSPITAL_DRUG_LIST in a RecyclerView, with group headers keyed on
 * the first character of each entry's pinyin code and an index bar that jumps to a group.
 * getPatient posts the current name filter. initDatas puts in a new adapter and a new
 * GroupItemDecoration, and createPatientListByName builds the groups that both the decoration and
 * onIndexPressed use. An EventBus Message with what 1, delivered on the main thread, replaces the
 * filter and reloads the list. Registration happens in onCreateView and is undone in
 * onDestroyView.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anlia.library.group.GroupItem;
import com.anlia.library.group.GroupItemDecoration;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.view.CustomIndexBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.adapter.Hospital_Drug_kl_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Drug_List_Bean;
import com.cydavio.syrjys.hospital.decoration.Hospital_Drug_Title;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Hospital_Drug_kl_Fragment extends BaseFragment implements CustomIndexBar.OnIndexPressedListener {

    @BindView(R.id.hospital_patient_recyclerview)
    RecyclerView mRv;
    @BindView(R.id.hospital_patient_indexbar)
    CustomIndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;

    private LinearLayoutManager mManager;
    private Hospital_Drug_Title mDecoration;
    private List<Hospital_Drug_List_Bean> mDatas;
    private RecyclerView.Adapter mAdapter;
    Hospital_Drug_kl_Adapter adapter;
    @BindView(R.id.hospital_patient)
    TextView hospital_patient;

    @BindView(R.id.patient)
    RelativeLayout patient;
    String orderno;
    private double price;

    public void setPriceId(String oid, double pri) {
        this.orderno = oid;
        this.price = pri;
    }

    private String doctorId;
    GroupItemDecoration groupItemDecoration;
    List<GroupItem> groupItems;
    public static int num;
    /**
     * The filter sent as "name". It starts empty and is replaced only by onEvent.
     */
    private String name = "";

    @Override
    public int getLayoutId() {
        return R.layout.hospital_drug_kl_fragment;
    }

    @Override
    public void initView() {

        mIndexBar.setOnIndexPressedListener(this);
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        mDatas = new ArrayList<>();

        //设置RecyclerView管理器
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getContext()));

        // The first load runs as soon as the views are set up. Later loads come only from onEvent.
        getPatient();

    }

    @Override
    public void initData() {

    }

    /**
     * 按拼音首字母创建分组
     */
    private List<GroupItem> createPatientListByName(List<Hospital_Drug_List_Bean> patients) {
        // Groups follow runs in list order, so equal initials must sit next to each other, which
        // means the server must return the list sorted. For example, codes "an", "ba", "bo", "ca"
        // give groups a@0, b@1, c@3. If an initial appears again after a different one, it starts
        // a second group.
        List<GroupItem> groupItems = new ArrayList<>();
        if (patients != null && patients.size() > 0) {
            try {
                for (Hospital_Drug_List_Bean item : patients) {
                    if (groupItems.size() <= 0) {
                        GroupItem groupItem = new GroupItem(0);
                        groupItem.setTitle("" + item.getPinyinCode().charAt(0));
                        groupItems.add(groupItem);
                        continue;
                    }
                    if (!("" + item.getPinyinCode().charAt(0)).equalsIgnoreCase(groupItems.get(groupItems.size() - 1).getTitle())) {
                        // indexOf returns the position of the first element equal to item, and
                        // that position becomes the group's start in the list.
                        GroupItem groupItem = new GroupItem(patients.indexOf(item) + 0);
                        groupItem.setTitle("" + item.getPinyinCode().charAt(0));
                        groupItems.add(groupItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This field is only replaced for a non-empty list, so an empty result leaves
            // onIndexPressed using the previous groups.
            this.groupItems = groupItems; //为方法onIndexPressed赋值
        }
        return groupItems;
    }

    //  初始化数据源
    private void initDatas(List<Hospital_Drug_List_Bean> bean) {

        mDatas = bean;

        if (bean != null) {
            if (bean.size() > 0) {
                if (patient != null && hospital_patient != null) {
                    patient.setVisibility(View.VISIBLE);
                    hospital_patient.setVisibility(View.GONE);
                }

            } else {
                if (patient != null && hospital_patient != null) {
                    patient.setVisibility(View.GONE);
                    hospital_patient.setVisibility(View.VISIBLE);
                }
            }
            // A null list leaves the adapter and visibility as they are. Any list, even an empty
            // one, gets a fresh adapter.
            adapter = new Hospital_Drug_kl_Adapter(mContext, bean);
        }
        if (mRv != null) {
            if (adapter != null) {
                mRv.setAdapter(adapter);
            }
        }

        //如果add两个，那么按照先后顺序，依次渲染。
        if (groupItemDecoration != null) {
            // The old decoration is removed so that a reload with a new filter does not draw a
            // second set of headers over the list.
            mRv.removeItemDecoration(groupItemDecoration);
        }
        View groupLayout = LayoutInflater.from(mContext).inflate(R.layout.group_list_tag_layout, null, false);
        // The callback keeps a reference to this call's bean list, so the groups it supplies
        // always match the adapter built above.
        groupItemDecoration = new GroupItemDecoration(mContext, groupLayout, new GroupItemDecoration.DecorationCallback() {
            @Override
            public void setGroup(List<GroupItem> groupItemList) {
                //获取分组（按照首字母）
                groupItemList.addAll(createPatientListByName(bean));
            }

            @Override
            public void buildGroupView(View groupItemView, GroupItem groupItem) {
                // A null group item leaves the header view as it is.
                if (groupItem == null) return;
                TextView tv = groupItemView.findViewById(R.id.tv_initial);
                tv.setText(groupItem.getTitle());
            }
        });

        mRv.addItemDecoration(groupItemDecoration);

    }

    public void getPatient() {
        Map map = new HashMap<>();
        map.put("name", name);
        map.put("type", "1");
        map.put("doctorId", SPUtils.getSharedStringData(getContext(), "id"));
        //获取签名参数
        Map receptionistParams = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<Hospital_Drug_List_Bean>>>post(AppConstant.URL.HOSPITAL_DRUG_LIST).params(receptionistParams).params(map).execute(new JsonCallback<BaseResponse<List<Hospital_Drug_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {

                // respCode is not checked. Any non-null data list is shown, and null data keeps
                // the current list.
                if (response.body().data != null) {
                    List<Hospital_Drug_List_Bean> bean = response.body().data;
                    initDatas(bean);
                }

            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, inflate);
        // Registering here and unregistering in onDestroyView ties event delivery to the life of
        // the view.
        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        // Only what 1 is handled. Its bundle's "name" becomes the new filter, and the list is
        // fetched again with it.
        if (message.what == 1) {
            name = message.getData().getString("name");


            getPatient();


        }

    }


    //当索引条被按下时，会被调用
    @Override
    public void onIndexPressed(int index, String text) {
        // No groups exist until a non-empty list has been grouped, so presses before that are
        // ignored.
        if (groupItems == null) return;

        try {
            // The group whose title matches the pressed letter is looked up; a letter with no
            // group leaves the list where it is.
            GroupItem item = null;
            for (GroupItem g : groupItems) {
                if (g != null && g.getTitle() != null && g.getTitle().equalsIgnoreCase(text)) {
                    item = g;
                    break;
                }
            }
            if (item == null) return;
            int position = item.getStartPosition();
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (mRv.getLayoutManager());
            // An offset of 0 puts the group's first entry at the top of the list. Any exception is
            // caught and only printed.
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
