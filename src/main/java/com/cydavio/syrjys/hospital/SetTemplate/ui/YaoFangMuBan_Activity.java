/*
 * Shows prescription templates in a paged, selectable list with two tabs, where type "1" or "2"
 * and the search name decide what the server returns. initRecycleriew builds a fresh adapter and
 * calls onRefresh for the first page. onLoadMoreRequested then appends later pages. The shared
 * fields name, type, mStartPage and currentPage carry the query between these calls. Each network
 * callback compares the adapter it captured with the current one, so replies for a replaced list
 * are dropped. Tapping the edit button returns the selected beans to the caller under result code
 * 7777 and closes the screen.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.bean.TabEntity;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.ChangYongFang_Adapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能 药方模版    常用方   经典方
 */
public class YaoFangMuBan_Activity extends BaseActivity implements ChangYongFang_Adapter.IsSelect, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.yaofang_set_back)
    ImageButton yaofangSetBack;
    @BindView(R.id.yaofang_activity_tab)
    CommonTabLayout tabLayout;
    @BindView(R.id.yao_fang_mu_ban_activity)
    RelativeLayout yaoFangMuBanActivity;
    @BindView(R.id.changyongfang_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.changyongfang_refreshlayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.jingdianfang_search_edit)
    EditText jingdianfangSearchEdit;
    @BindView(R.id.jingdianfang_search)
    RelativeLayout jingdianfangSearch;
    @BindView(R.id.jingdianfang_qubianji)
    TextView jingdianfangQubianji;

    /**
     * Read from shared preferences key "id" in initView and sent as doctorId with every list
     * request.
     */
    private String doctorId;
    /**
     * Replaced on every initRecycleriew call, which discards earlier selections; request callbacks
     * capture the instance at send time and compare it with this field.
     */
    ChangYongFang_Adapter adapter;
    /**
     * Refilled from scratch by upDataEdtext so its size is the current selection count.
     */
    private List<ChangYongFang_Bean> listData = new ArrayList<>();
    /**
     * Page sent by onRefresh; it starts at 1 and is only ever assigned 1 by the tab handler, so a
     * refresh always reloads the first page.
     */
    private int mStartPage = 1;
    private static int SIZE = 10;
    /**
     * Next page for load more: a successful refresh sets it to 2, and each non-empty page
     * increments it, e.g. refresh gives 2, load more fetches page 2 and makes it 3, and so on.
     */
    private int currentPage = 1;
    /**
     * Never reset, so only the first cached reply in the activity's life is shown; cache replies
     * for later refreshes are ignored.
     */
    private boolean isInitCache = false;  //获取缓存
    /**
     * Sent as "name"; cleared on tab 0, taken from the search box on tab 1 or when a search is
     * submitted.
     */
    String name = "";
    String type = "1";//1表示常用方，2表示经典方

    @Override
    public int getLayoutId() {
        return R.layout.yao_fang_mu_ban_activity_a;
    }
    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        tabLayout.setIndicatorColor(Color.parseColor("#BF2626"));//下标颜色
        //去编辑
        jingdianfangQubianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is read from the adapter's live data at click time, so only items in
                // the list currently shown are returned.
                ArrayList<ChangYongFang_Bean> arrayList = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isSelect()) {
                        arrayList.add(adapter.getData().get(i));
                    }
                }
                Intent intent = new Intent(YaoFangMuBan_Activity.this, KaiFang_Activity.class);
                // Goes through the Serializable overload of putExtra, so the beans must be
                // serializable for the extra to be written.
                intent.putExtra("list", arrayList);
                setResult(7777, intent);
                finish();
            }
        });
        // Runs before initTab, so the first load uses the initial values, type "1" and an empty
        // name.
        initRecycleriew();
        initTab();
    }

    @Override
    public void initData() {
        //搜索  不联想
        jingdianfangSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    name = jingdianfangSearchEdit.getText().toString();
                    // Rebuilding the list resets selection and loads the first page for the new
                    // name; currentPage is reset by the refresh reply.
                    initRecycleriew();
                    return true;

                }
                return false;
            }
        });
    }


    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final String[] mTitles = {
            "常用方"
            , "经典方"
    };

    private void initTab() {
        // Appends to mTabEntities without clearing it, so a second call would add duplicate tabs.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tabLayout.setTabData(mTabEntities);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each case sets the query fields before rebuilding, because initRecycleriew
                // triggers onRefresh straight away; reselecting a tab does nothing, so it does not
                // reload.
                switch (position) {
                    case 0://常用方
                        name = "";
                        type = "1";//1表示常用方，2表示经典方
                        mStartPage = 1;
                        jingdianfangSearch.setVisibility(View.GONE);
                        initRecycleriew();
                        break;
                    case 1://经典方
                        name = "";
                        type = "2";//1表示常用方，2表示经典方
                        mStartPage = 1;
                        jingdianfangSearch.setVisibility(View.VISIBLE);
                        // Overwrites the name cleared just above, so text left in the search box
                        // is applied again when this tab is reopened.
                        name = jingdianfangSearchEdit.getText().toString();
                        initRecycleriew();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @OnClick(R.id.yaofang_set_back) //返回
    public void onViewClicked() {
        finish();
    }

    @Override //刷新
    public void onRefresh() {
        // Signed parameters and the raw ones are both added to the same POST.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);//开方医生ID
        params.put("name", name);//方名称
        params.put("type", type+"");//1表示常用方，2表示经典方
        params.put("conditioningId", "");
        params.put("page", mStartPage + "");
        params.put("row", SIZE + "");
        params.put("specialDecoctionState", "1");
        params.put("rules", "1");
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<ChangYongFang_Bean>>> request = OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.CHANGYONGFANG).params(signParams);
        final ChangYongFang_Adapter target = adapter;
        request.params(params);
        request.execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                if (target != adapter) return;
                List<ChangYongFang_Bean> shuju = response.body().data;
                // A null list leaves the old rows in place; an empty list replaces them and lets
                // the adapter's empty view show.
                if (shuju != null) {
                    currentPage = 2;
                    adapter.setNewData(shuju);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                if (!isInitCache) {
                    // Delegates to onSuccess so a cached page passes the same adapter check and
                    // sets currentPage to 2.
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                // Clears the "no data" footer a finished load more may have added, and stops the
                // pull spinner whether the request succeeded or failed.
                adapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    public void setRefreshing(final boolean refreshing) {
        try {
            // Posted to the refresh layout's queue, so the change runs later on the UI thread
            // instead of inside the caller.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override //加载更多
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);//开方医生ID
        params.put("name", name);//方名称
        params.put("type", type + "");//1表示常用方，2表示经典方
        params.put("conditioningId", "");
        params.put("page", currentPage + "");
        params.put("row", SIZE + "");
        params.put("specialDecoctionState", "1");
        params.put("rules", "1");
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        // NO_CACHE keeps cached pages from being appended a second time.
        PostRequest<BaseResponse<List<ChangYongFang_Bean>>> request = OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.CHANGYONGFANG)
                .cacheMode(CacheMode.NO_CACHE).params(signParams);
        final ChangYongFang_Adapter target = adapter;
        request.params(params);
        request.execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                if (target != adapter) return;
                //获取分页结束,没有数据了.
                List<ChangYongFang_Bean> shuju = response.body().data;
                // An empty or null page marks the end: loading stops and a footer appears, which
                // the next refresh removes in onFinish.
                if (shuju != null && shuju.size() > 0) {
                    currentPage++;
                    adapter.addData(shuju);
                } else {
                    adapter.loadComplete();//完成
                    // The parent is passed only for layout parameters; attachToRoot false leaves
                    // adding the view to the adapter.
                    View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                    adapter.addFooterView(view);
                }
            }

            @Override
            /*******************，底部刷新更多失败的时候调用*/
            public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                // The base handling runs even when the adapter has since been replaced; only the
                // failure view is limited to the current adapter.
                super.onError(response);
                if (target != adapter) return;
                adapter.showLoadMoreFailedView();//失败
            }
        });
    }

    //初始化表
    private void initRecycleriew() {
        // Starts with null data so rows come only from onRefresh.
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false); //每次都显示加载动画
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);//设置指示器颜色
        refreshLayout.setOnRefreshListener(this);//刷新绑定
        adapter.setOnLoadMoreListener(this);//上拉加载监听
        // This view is shown whenever the adapter's data is empty; its button is hidden and only
        // the icon and text are kept.
        View emptyView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView no_doctor_iamge = (ImageView) emptyView.findViewById(R.id.club_list_no_doctor_img);
        TextView no_doctor_tv = (TextView) emptyView.findViewById(R.id.club_list_no_doctor_tv);
        TextView no_doctor_btn = (TextView) emptyView.findViewById(R.id.club_list_no_doctor);
        no_doctor_btn.setVisibility(View.GONE);
        no_doctor_iamge.setImageResource(R.drawable.nodata_wu);
        no_doctor_tv.setText("暂无数据");
        adapter.setEmptyView(emptyView);
        adapter.setIsSelect(this);
        // Every rebuild ends by showing the spinner and loading, so tab switches and searches all
        // reload from the server.
        setRefreshing(true);
        onRefresh();
    }
    //药材数据点击
    @Override
    public void upDataEdtext() {
        // Called by the adapter through setIsSelect when a selection changes, and recounts from
        // its data, e.g. three selected rows set "去编辑(3)" and none sets plain "去编辑".
        listData.clear();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect()) {
                listData.add( adapter.getData().get(i));
            }
        }
        String text_a = "";
        if (listData.size() > 0) {
            text_a = "(" + listData.size() + ")";
        }
        jingdianfangQubianji.setText("去编辑" + text_a);
    }

}
