/*
 * Drives a two-tab drug catalogue screen in which each tab is a fragment. Switching tabs records
 * the list type in types, then shows one fragment and hides the other. Search text is not queried
 * here: it is posted over EventBus as a Message whose what code follows types, for subscribers to
 * pick up. The type flag tracks whether a search is active and decides whether back closes the
 * screen or clears the search. A swipe-refresh path sends a signed request built from name, types
 * and the stored doctor id, and fills the adapter from the reply.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.anlia.library.group.GroupItem;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.bean.TabEntity;
import com.cydavio.syrjys.hospital.adapter.Hospital_Drug_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Drug_List_Bean;
import com.cydavio.syrjys.hospital.fragment.Hospital_Drug_kl_Fragment;
import com.cydavio.syrjys.hospital.fragment.Hospital_Drug_yp_Fragment;
import com.cydavio.syrjys.hospital.indexlib.suspension.QueryIngredientsActivity;
import com.cydavio.syrjys.main.bean.NewqueryPatientListByIdBean;
import com.cydavio.syrjys.main.bean.PatientBean;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Hospital_Drug_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.hospital_drug_titleBar)
    NormalTitleBar TitleBar;
    @BindView(R.id.hospital_drug_tab_title)
    CommonTabLayout tabLayout;
    @BindView(R.id.hospital_drug_activity)
    LinearLayout hospitalDrugActivity;
    @BindView(R.id.hospital_drug_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hospital_drug_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Tab positions follow this array order, and onTabSelect switches on these exact strings, so
     * changing a title here without changing the matching case stops that tab from switching.
     */
    private final String[] mTitles = {"颗粒名录", "饮片名录"};
    private int mStartPage = 1;
    private static int SIZE = 10;
    private int currentPage = 2;
    /**
     * Set once the first cached reply has been applied, so later cache hits in onRefresh are
     * ignored and only network replies update the list.
     */
    private boolean isInitCache = false;
    Hospital_Drug_List_Adapter adapter;
    Hospital_Drug_kl_Fragment hospital_drug_kl_fragment;
    Hospital_Drug_yp_Fragment Hospital_Drug_yp_Fragment;
    Intent intent;
    String name = "";
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    SearchInputView searchInputView;
    /**
     * Holds the selected list type, which is sent to the server and also picks the EventBus code:
     * "1" for the first tab and "2" for the second.
     */
    private String types = "1";
    /**
     * Holds "1" while a non-empty search is in effect and "0" otherwise; both back paths branch on
     * it.
     */
    private String type = "0";
    String doctorId;

    @Override
    public int getLayoutId() {
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.hospital_drug_activity;
    }

    @Override
    public void initView() {
        searchInputView = findViewById(R.id.siv_search);
        searchInputView.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String text) {
                name = text;
                // Empty text counts as clearing the search, so type returns to "0" and back closes
                // the screen again.
                type = "1";
                if (text.length() == 0) {
                    type = "0";
                }
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                Message message = new Message();
                message.setData(bundle);
                // The what code carries the current tab, so a search on the second tab posts what
                // = 2. For any other types value, what stays 0.
                if ("1".equals(types)) {
                    message.what = 1;
                } else if ("2".equals(types)) {
                    message.what = 2;
                }
                EventBus.getDefault().post(message);
            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });

        // The swipe-refresh list starts hidden and is hidden again on each tab change and whenever
        // a search is cleared.
        refreshLayout.setVisibility(View.GONE);
        TitleBar.setTitleText("药品名录");
        //返回
        TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same rule as the back key in onKeyDown: close when no search is
                // active, otherwise clear the search text and stay.
                if (type.equals("0")) {
                    finish();
                } else if (type.equals("1")) {
                    type = "0";
                    searchInputView.setSearchTextAndSearch("");
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        });
        //申请药味
        TitleBar.setRightTitle("申请药味").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                openQueryIngredients();
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Without a network the handler returns before types or the shown fragment change.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                switch (mTitles[position]) {
                    case "颗粒名录":
                        types = "1";
                        SwitchTo(0);
                        refreshLayout.setVisibility(View.GONE);
                        break;
                    case "饮片名录":
                        types = "2";
                        SwitchTo(1);
                        refreshLayout.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The order matters: tab data must exist before SwitchTo sets the current tab, and
        // initFragment must assign both fragments before SwitchTo shows and hides them.
        initTab();
        initFragment(savedInstanceState);
        SwitchTo(0);
    }

    private void openQueryIngredients() {
        startActivity(QueryIngredientsActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type.equals("0")) {
                finish();
            } else if (type.equals("1")) {
                type = "0";
                searchInputView.setSearchTextAndSearch("");
                refreshLayout.setVisibility(View.GONE);
            }
            // Returning false without calling super keeps the back key away from the default
            // handling here, so the screen closes only through the finish() call above.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    public void initData() {
        if (null != recyclerView) {
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this,
                    DividerItemDecoration.VERTICAL);
            mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_line));
            recyclerView.addItemDecoration(mDividerItemDecoration);
        }
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tabLayout.setTabData(mTabEntities);
    }

    /**
     * Any position other than 0 or 1 moves the tab indicator but leaves the fragments as they are.
     * commitAllowingStateLoss lets the switch run even after state has been saved, but the change
     * is then not kept in that saved state.
     */
    public void SwitchTo(int position) {
        tabLayout.setCurrentTab(position);
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                trx.show(hospital_drug_kl_fragment);
                trx.hide(Hospital_Drug_yp_Fragment);
                trx.commitAllowingStateLoss();
                break;
            case 1:
                trx.hide(hospital_drug_kl_fragment);
                trx.show(Hospital_Drug_yp_Fragment);
                trx.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Hides the list, then posts name, types and the stored doctor id, along with a signature
     * computed from them; both the signed map and the raw map are added as request params. The
     * list is shown again in onFinish once the request ends.
     */
    @Override
    public void onRefresh() {
        recyclerView.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("type", types);
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<Hospital_Drug_List_Bean>>>post(AppConstant.URL.HOSPITAL_DRUG_LIST)
                .params(params).params(map).execute(new JsonCallback<BaseResponse<List<Hospital_Drug_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                // Only respCode 1001 replaces the rows; any other code, or a null data list,
                // leaves the current items in place.
                if (1001 == response.body().respCode) {
                    List<Hospital_Drug_List_Bean> Drug_List_Bean = response.body().data;
                    if (Drug_List_Bean != null) {
                        adapter.setNewData(Drug_List_Bean);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                // Applies the cache only once per activity instance, so a cached copy cannot later
                // overwrite newer network data.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                // This null check matters because unbind sets the view field to null, and the
                // request can finish after that.
                if (null != recyclerView) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.removeAllFooterView();
                    setRefreshing(false);
                }
            }
        });
    }

    /**
     * Posting to the view's queue makes the spinner change run on the UI thread, whichever thread
     * calls this method.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecycleriew() {
        if (null != recyclerView) {
            // The adapter starts with no data; rows arrive through setNewData in onRefresh, which
            // runs at the end of this method to load the first list.
            adapter = new Hospital_Drug_List_Adapter(R.layout.hospital_drug_list_item, null);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.isFirstOnly(false);
            recyclerView.setAdapter(adapter);

            //设置顶部刷新控件颜色
            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            refreshLayout.setOnRefreshListener(this);

            // Inflated with the list's parent for layout params but not attached; the adapter
            // shows it while it has no rows.
            View emptyView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);

            ImageView club_list_no_doctor_img = emptyView.findViewById(R.id.club_list_no_doctor_img);
            TextView club_list_no_doctor_tv = emptyView.findViewById(R.id.club_list_no_doctor_tv);
            TextView club_list_no_doctor = emptyView.findViewById(R.id.club_list_no_doctor);
            club_list_no_doctor.setVisibility(View.GONE);
            club_list_no_doctor_img.setImageResource(R.drawable.nodata_wu);
            club_list_no_doctor_tv.setText("暂无数据");
            adapter.setEmptyView(emptyView);
            onRefresh();
        }
    }

    //按病人姓名首字母分组
    private List<GroupItem> createPatientListByName(NewqueryPatientListByIdBean patientList, List<PatientBean> specialList, List<PatientBean> blackList) {
        // Group ids act as 1-based row positions in a list that puts special patients first, then
        // the patients, then the blacklist. Example: with two special patients and initials A, A,
        // B, the special group gets id 1 and groupId becomes 3. A then gets 3 + 0 = 3, B at index
        // 2 gets 5, and a blacklist group gets 3 + 3 = 6. Without special patients, the first
        // initial gets id 1.
        List<GroupItem> groupList = new ArrayList<>();
        int groupId = 1;
        // When there are no patients, no group is built at all, even if the special or black lists
        // have entries.
        if (patientList != null && patientList.getPatients() != null && patientList.getPatients().size() > 0) {
            if (specialList != null && specialList.size() > 0) {
                GroupItem group = new GroupItem(groupId);
                group.setTitle("特");
                groupList.add(group);
                groupId = specialList.size() + 1;
            }
            for (PatientBean patient : patientList.getPatients()) {
                if (groupList.size() <= 0) {
                    GroupItem group = new GroupItem(groupId);
                    group.setTitle(patient.getInitialNum());
                    groupList.add(group);
                } else if (!patient.getInitialNum().equalsIgnoreCase(groupList.get(groupList.size() - 1).getTitle())) {
                    GroupItem group = new GroupItem(groupId + patientList.getPatients().indexOf(patient));
                    group.setTitle(patient.getInitialNum());
                    groupList.add(group);
                }
            }
            if (blackList != null && blackList.size() > 0) {
                GroupItem group = new GroupItem(groupId + patientList.getPatients().size());
                group.setTitle("黑");
                groupList.add(group);
            }
        }
        return groupList;
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager has already restored both fragments, so they are
        // found by the tags used below rather than added again, which would create duplicates.
        if (savedInstanceState != null) {
            hospital_drug_kl_fragment = (Hospital_Drug_kl_Fragment) getSupportFragmentManager().findFragmentByTag("hospital_drug_kl_fragment");
            Hospital_Drug_yp_Fragment = (Hospital_Drug_yp_Fragment) getSupportFragmentManager().findFragmentByTag("Hospital_Drug_yp_Fragment");
        } else {
            hospital_drug_kl_fragment = new Hospital_Drug_kl_Fragment();
            Hospital_Drug_yp_Fragment = new Hospital_Drug_yp_Fragment();
            transaction.add(R.id.drug_linear, hospital_drug_kl_fragment, "hospital_drug_kl_fragment");
            transaction.add(R.id.drug_linear, Hospital_Drug_yp_Fragment, "Hospital_Drug_yp_Fragment");
        }
        // On the restore path this commits an empty transaction.
        transaction.commit();
    }


}
