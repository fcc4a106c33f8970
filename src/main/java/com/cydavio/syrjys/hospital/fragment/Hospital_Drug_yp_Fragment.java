/*
 * Loads a drug list from the server and groups it under letter headers taken from the first
 * character of each item's pinyin code. A side index bar jumps to a group. initView wires the
 * index bar and the layout manager, then calls getPatient, which posts the signed search
 * parameters. A non-null reply goes to initDatas, which swaps the adapter, toggles between the
 * list and the empty view, and replaces the header decoration. That decoration asks
 * createPatientListByName for its groups, which also stores them in groupItems for onIndexPressed
 * to search. An EventBus Message with what 2 replaces the name filter and reloads.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class Hospital_Drug_yp_Fragment extends BaseFragment implements CustomIndexBar.OnIndexPressedListener {
    @BindView(R.id.hospital_patient_recyclerview)
    RecyclerView mRv;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;

    CustomIndexBar mIndexBar;
    /**
     * Rebuilt on every load that returns a non-null list.
     */
    Hospital_Drug_kl_Adapter adapter;

    private String doctorId;
    private LinearLayoutManager mManager;
    private RecyclerView.Adapter mAdapter;
    private List<Hospital_Drug_List_Bean> mDatas;
    private Hospital_Drug_Title mDecoration;

    @BindView(R.id.patient)
    RelativeLayout patient;
    @BindView(R.id.hospital_patient)
    TextView hospital_patient;

    /**
     * Sent as the "name" search parameter. It starts empty, so the first load is unfiltered, and
     * onEvent replaces it.
     */
    private String name = "";
    public static int num;

    public void setPriceId(String orderno, double price){
        this.orderno = orderno;
        this.price = price;
    }
    private double price;
    /**
     * Holds the groups from the most recent non-empty list. It stays null until then, and while it
     * is null onIndexPressed does nothing.
     */
    List<GroupItem> groupItems;
    GroupItemDecoration groupItemDecoration;
    String orderno;

    // 按拼音首字母创建分组索引
    private List<GroupItem> createPatientListByName(List<Hospital_Drug_List_Bean> sourceData) {
        List<GroupItem> groupPatientList = new ArrayList<>();
        if (sourceData != null && sourceData.size() > 0) {
            try {
                for (Hospital_Drug_List_Bean item : sourceData) {
                    if (groupPatientList.size() > 0) {
                        String firstLetter = item.getPinyinCode().charAt(0) + "";
                        if (!firstLetter.equalsIgnoreCase(groupPatientList.get(groupPatientList.size() - 1).getTitle())) {
                            GroupItem groupItem = new GroupItem(sourceData.indexOf(item));
                            groupItem.setTitle(firstLetter);
                            groupPatientList.add(groupItem);
                        }
                    } else {
                        String firstLetter = item.getPinyinCode().charAt(0) + "";
                        GroupItem groupItem = new GroupItem(0);
                        groupItem.setTitle(firstLetter);
                        groupPatientList.add(groupItem);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is only reached for non-empty input, so an empty or null list returns no groups
            // but leaves the previous groupItems in place.
            groupItems = groupPatientList;
        }
        return groupPatientList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_drug_kl_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Looked up from rootView after the layout is inflated, then registered so that presses
        // reach onIndexPressed.
        mIndexBar = (CustomIndexBar) rootView.findViewById(R.id.hospital_patient_indexbar);
        mIndexBar.setOnIndexPressedListener(this);
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        mDatas = new ArrayList<>();
        mManager = new LinearLayoutManager(getContext());
        // The manager must be a LinearLayoutManager, because onIndexPressed casts
        // getLayoutManager() to that type.
        mRv.setLayoutManager(mManager);
        // The first load starts only after the layout manager is set.
        getPatient();
    }

    /**
     * A non-empty list shows the patient container and hides the hospital_patient text; an empty
     * list does the reverse. A null list keeps the previous adapter.
     */
    private void initDatas(final List<Hospital_Drug_List_Bean> bean) {
        mDatas = bean;
        if (bean != null) {
            if (bean.size() > 0) {
                if (patient != null && hospital_patient != null) {
                    patient.setVisibility(View.VISIBLE);
                    hospital_patient.setVisibility(View.GONE);
                }
            }else {
                if (patient != null && hospital_patient != null) {
                    patient.setVisibility(View.GONE);
                    hospital_patient.setVisibility(View.VISIBLE);
                }
            }
            adapter = new Hospital_Drug_kl_Adapter(mContext, bean);
        }
        if (mRv != null && adapter != null) {
            mRv.setAdapter(adapter);
        }

        // The old decoration is removed before a new one is added. Otherwise, each reload would
        // stack another set of headers.
        if (groupItemDecoration != null) {
            mRv.removeItemDecoration(groupItemDecoration);
        }
        // Inflated without a parent, as the template view that each group header is drawn from.
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_list_tag_layout, null, false);
        groupItemDecoration = new GroupItemDecoration(mContext, view, new GroupItemDecoration.DecorationCallback() {
            @Override
            public void setGroup(List<GroupItem> groupList) {
              // Groups are built from the list captured by this call, so each decoration matches
              // the data it was created with.
              groupList.addAll(createPatientListByName(bean));
            }

            @Override
            public void buildGroupView(View view, GroupItem groupItem) {
                // A null group leaves the template view unchanged.
                if (groupItem == null) {
                    return;
                }
                TextView tvInitial = view.findViewById(R.id.tv_initial);
                tvInitial.setText(groupItem.getTitle());
            }
        });
        mRv.addItemDecoration(groupItemDecoration);
    }

    /**
     * Sends name, type "2" and the stored doctorId, plus the signature map ParamsSignUtils derives
     * from them. Only a reply with non-null data reaches initDatas. Errors and null data leave the
     * current list on screen.
     */
    public void getPatient() {
        Map<String,String> maps = new HashMap<>();
        maps.put("name",name);
        maps.put("type","2");
        maps.put("doctorId",SPUtils.getSharedStringData(getContext(),"id"));
        Map<String,String> ps = ParamsSignUtils.getParamsSign(maps);
        ((PostRequest)((PostRequest) OkGo.post(AppConstant.URL.HOSPITAL_DRUG_LIST)
                .params(ps)).params(maps))
                .execute(new JsonCallback<BaseResponse<List<Hospital_Drug_List_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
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

    /**
     * Runs on the main thread because getPatient's reply ends in view changes. Messages with any
     * value of what other than 2 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message event) {
        int message = event.what;
        if (message == 2) {
            Bundle bundle = event.getData();
            name = bundle.getString("name");
            getPatient();
        }
    }

    /**
     * If no list has loaded yet, or the letter has no group, the list does not move. Exceptions
     * from the lookup or the scroll are caught and printed.
     */
    @Override
    public void onIndexPressed(int index, String text) {
        if (groupItems == null) {
            return;
        }
        try {
            // The group whose title matches the pressed letter, ignoring case, is looked up. A
            // letter with no group leaves the list where it is.
            GroupItem groupItem = null;
            for (GroupItem item : groupItems) {
                if (item != null && text != null && text.equalsIgnoreCase(item.getTitle())) {
                    groupItem = item;
                    break;
                }
            }
            if (groupItem != null) {
                // An offset of 0 puts the group's first item at the top of the list. For example,
                // with groups "a"@0 and "b"@2, pressing B scrolls item 2 to the top, not just into
                // view.
                int startPosition = groupItem.getStartPosition();
                ((LinearLayoutManager) mRv.getLayoutManager()).scrollToPositionWithOffset(startPosition, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
