/*
 * Shows a searchable, paged list of hospitals and returns the one the user taps to the calling
 * screen. The last search term is kept in shared preferences under "SEARCH_ZZ", so initView and
 * every onResume reuse it. initRecycleriew rebuilds the adapter and calls onRefresh, which loads
 * page 1. Reaching the list end calls onLoadMoreRequested, which loads currentPage and advances
 * it. getSearch sends a separate fixed first-page query, and all three post the same signed
 * parameters to one endpoint. Tapping a row sets a result whose code depends on the "type" extra,
 * then finishes the screen.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.adapter.Hospital_ZuoZhen_Search_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Search_Bean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 会诊申请_坐诊地点__搜索
 * */

public class Hospital_ZuoZhen_Search_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, Hospital_ZuoZhen_Search_Adapter.onclick {
    String doctorId;
    @BindView(R.id.hospital_zuozhen_search)
    NormalTitleBar titleBar;
    @BindView(R.id.zuozhen_search_edittext)
    EditText edittext;
    @BindView(R.id.hospital_zuo_zhen_search_activity)
    LinearLayout hospitalZuoZhenSearchActivity;
    @BindView(R.id.zuozhen_search_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.zuozhen_search_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    Hospital_ZuoZhen_Search_Adapter adapter;
    @BindView(R.id.search_zuozhen)
    TextView searchZuozhen;
    /**
     * Read from the "type" intent extra; OnItemClick only sets a result for "1" or "2".
     */
    private String type;
    /**
     * name is the term used by onRefresh and onLoadMoreRequested; names holds the value last read
     * from preferences and is passed to getSearch.
     */
    private String name, names;
    /**
     * Page that refresh always asks for; nothing here changes it from 1.
     */
    private int mStartPage = 1;
    /**
     * Next page for load-more. It starts at 2 because refresh fills page 1, is reset to 2 after
     * each refresh that returns a list, and is incremented after each non-empty load-more page.
     */
    private int currentPage = 2;
    /**
     * Rows per page, sent as "row" by refresh and load-more.
     */
    private static int SIZE = 10;
    /**
     * Lets only the first cached response reaching onRefresh's callback fill the list; later cache
     * hits are ignored, so only network replies refresh it.
     */
    private boolean isInitCache = false;
    private List<Hospital_ZuoZhen_Search_Bean> list;
    private List<Hospital_ZuoZhen_Search_Bean> mData = new ArrayList<>();
    private Gson gson;
    private Intent intents;
    private GsonBuilder builder;
    private String Latitude;
    private String Longitude;



    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuo_zhen_search_activity;
    }

    @Override
    public void initView() {

        // Restores the previous search term, so name starts as that term until the user searches
        // again.
        names = SPUtils.getSharedStringData(mContext, "SEARCH_ZZ");
        name = names;
        Latitude = SPUtils.getSharedStringData(mContext, "Latitude");
        Longitude = SPUtils.getSharedStringData(mContext, "Longitude");

        intents = getIntent();
        if (intents != null) {
            // getStringExtra returns null when the extra is absent, which leaves type null.
            type = intents.getStringExtra("type");
        }

        // The searchZuozhen view is shown only when a saved term exists, and that term is queried
        // at once.
        if (!TextUtils.isEmpty(names)) {
            searchZuozhen.setVisibility(View.VISIBLE);
            getSearch(names);
        } else {
            searchZuozhen.setVisibility(View.GONE);
        }

        titleBar.setTitleText("添加坐诊地点");
        // The listener is on the whole title bar, so a click anywhere on it finishes the screen.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public void initData() {
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 3 runs a search. It takes the typed text as the new term
                // and rebuilds the list, which starts a refresh with that term; returning false
                // for other actions leaves them to default handling.
                if (actionId == 3) {
                    name = edittext.getText().toString();
                    // Persisting the term lets onResume and the next launch rerun the same search.
                    SPUtils.setSharedStringData(Hospital_ZuoZhen_Search_Activity.this, "SEARCH_ZZ", name);
                    initRecycleriew();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume rebuilds the adapter and starts a page-1 refresh with name, then also runs
        // getSearch for the stored term. Both replies call setNewData, so whichever arrives last
        // fills the list.
        initRecycleriew();
        names = SPUtils.getSharedStringData(mContext, "SEARCH_ZZ");
        if (!TextUtils.isEmpty(names)) {
            searchZuozhen.setVisibility(View.VISIBLE);
            getSearch(names);
        } else {
            searchZuozhen.setVisibility(View.GONE);
        }

    }

    /*
     * 搜索_医院
     * */

    public void getSearch(String name) {
        // Always asks for page 1 with 10 rows for the given term; the paging fields are neither
        // read nor updated here.
        Map<String, String> PARAMS = new HashMap<>();
        PARAMS.put("name", name);
        PARAMS.put("page", "1");
        PARAMS.put("row", "10");
        // The signature map is built from PARAMS, and both maps are then added as request
        // parameters.
        Map<String, String> Params = ParamsSignUtils.getParamsSign(PARAMS);
        OkGo.<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_SEARCH)
                .params(Params)
                .params(PARAMS)
                .execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                        List<Hospital_ZuoZhen_Search_Bean> data = response.body().data;
                        // A non-empty reply replaces the rows. A null or empty one ends loading
                        // and appends a no-data footer, guarded because unbind sets recyclerView
                        // to null.
                        if (data != null && data.size() > 0) {
                            adapter.setNewData(data);
                        } else {
                            adapter.loadComplete();
                            if (recyclerView != null) {
                                View noDataView = inflater.inflate(R.layout.item_no_no_data1, (ViewGroup) recyclerView.getParent(), false);
                                adapter.addFooterView(noDataView);
                            }
                        }
                    }

                });
    }
    /*
     * 下拉刷新
     * */

    @Override
    public void onRefresh() {
        Map<String, String> PARAMS = new HashMap<>();
        // Same request as getSearch but driven by the fields: name, page mStartPage and SIZE rows.
        PARAMS.put("name", name);
        PARAMS.put("page", mStartPage + "");
        PARAMS.put("row", SIZE + "");
        Map<String, String> Params = ParamsSignUtils.getParamsSign(PARAMS);
        OkGo.<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_SEARCH)
                .params(Params)
                .params(PARAMS)
                .execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                        List<Hospital_ZuoZhen_Search_Bean> data = response.body().data;
                        // A null list keeps the old rows. Any non-null list, even an empty one,
                        // replaces them, and an empty list lets the adapter's empty view show;
                        // paging resets so the next load-more asks for page 2.
                        if (data != null) {
                            currentPage = 2;
                            adapter.setNewData(data);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure: it removes any no-data footer left by
                        // getSearch or load-more and stops the spinner.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }

    public void setRefreshing(final boolean refreshing) {
        try {
            // Posting runs the change through the refresh layout's message queue on the UI thread,
            // after work already queued there.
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

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> PARAMS = new HashMap<>();
        PARAMS.put("name", name);
        PARAMS.put("page", currentPage + "");
        PARAMS.put("row", SIZE + "");
        Map<String, String> Params = ParamsSignUtils.getParamsSign(PARAMS);
        // Load-more skips the cache so each page comes from the network; refresh can still receive
        // onCacheSuccess.
        OkGo.<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_SEARCH)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Params)
                .params(PARAMS)
                .execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>() {


                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                        List<Hospital_ZuoZhen_Search_Bean> reslutList = response.body().data;
                        if (reslutList != null && reslutList.size() > 0) {
                            // Example: after a refresh currentPage is 2. A non-empty page-2 reply
                            // appends its rows and moves it to 3, while an empty reply leaves it
                            // at 2 and adds a no-data footer.
                            currentPage++;
                            adapter.addData(reslutList);
                        } else {
                            adapter.loadComplete();
                            if (recyclerView != null) {
                                View noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                adapter.addFooterView(noDataView);
                            }
                        }
                    }


                    @Override
                    public void onError(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                        super.onError(response);
                        // A failed request shows the adapter's load-more failed view and leaves
                        // currentPage alone, so a retry asks for the same page.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }


    private void initRecycleriew() {
        // Each call replaces the previous adapter with a new, empty one, which drops earlier rows,
        // footers and listeners.
        adapter = new Hospital_ZuoZhen_Search_Adapter(R.layout.hospital_zuozhen_search_list_item, null);
        recyclerView.setAdapter(adapter);
        // Registers this activity so row taps reach OnItemClick.
        adapter.onclick(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Shown while the adapter has no rows, with its text set to 暂无数据.
        final View notDataView = inflater.inflate(R.layout.item_no_no_data1, (ViewGroup) recyclerView.getParent(), false);
        ((TextView)notDataView.findViewById(R.id.no_no_no)).setText("暂无数据");
        adapter.setEmptyView(notDataView);
        // The spinner is turned on before the request, and onFinish's setRefreshing(false) turns
        // it off again.
        setRefreshing(true);
        onRefresh();

    }

    @Override
    public void OnItemClick(View v, Hospital_ZuoZhen_Search_Bean item) {

        // type must be non-null here, because switching on a null String throws
        // NullPointerException. Both cases return getInfirmaryName as "address" and getInfirmaryId
        // as "yiyuanid"; "1" uses result code 1011 and "2" uses 1003, and any other value leaves
        // the screen open.
        switch (type) {
            case "1":
                Intent intent = new Intent();

                intent.putExtra("address", item.getInfirmaryName());
                intent.putExtra("yiyuanid", item.getInfirmaryId());

                setResult(1011, intent);
                finish();

                break;
            case "2":
                Intent intent1 = new Intent();

                intent1.putExtra("address", item.getInfirmaryName());
                intent1.putExtra("yiyuanid", item.getInfirmaryId());

                setResult(1003, intent1);
                finish();
                break;
        }


    }


}
