/*
 * Shows the signed-in member's orders in a paged list that can be filtered by tab and by order
 * number. Each refresh posts a signed query for page 1 and replaces the adapter's data, and each
 * load-more posts for the page held in currentPage and appends the results. The selected tab sets
 * paystatus, and the search box sets searchInfo; both are read by every query. Delete, cancel and
 * confirm-receipt actions from the adapter post their own requests and refresh the list when the
 * server returns result "1". An EventBus subscription refreshes the list after a successful
 * evaluation.
 */
package com.cydavio.syrjys.order.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.bean.TabEntity;
import com.cydavio.syrjys.order.adapter.MyOrderAdapter;
import com.cydavio.syrjys.order.bean.MyOrderBean;
import com.cydavio.syrjys.order.event.OrderEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the pull-to-refresh listener, the adapter's load-more listener and the adapter's
 * OrderDc handler; initRecycleriew hands this instance to the adapter through setOrderDc.
 */
public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MyOrderAdapter.OrderDc {

    @BindView(R.id.my_order_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.my_order_tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.my_order_titleBar)
    NormalTitleBar titleBar;
    @BindView(R.id.search_editText)
    EditText searchEditText;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    MyOrderAdapter adapter;

    /**
     * Page sent by onRefresh; every path that sets it sets it to 1.
     */
    private int mStartPage = 1;
    /**
     * Rows per page, sent as the "row" parameter of both list queries.
     */
    private static int SIZE = 10;
    /**
     * Next page for load-more. A successful refresh resets it to 2, so after page 1 the first
     * load-more asks for page 2, and each non-empty result moves it on, to 3 and so on.
     */
    private int currentPage = 2;
    /**
     * Set after the first cache callback has been shown, so later cached responses don't overwrite
     * the list during this activity's lifetime.
     */
    private boolean isInitCache = false;

    /**
     * Order number typed into the search box; null or empty sends "orderNo" as "".
     */
    private String searchInfo;

    private String[] mTitles = {"全部", "待付款", "待收货", "待评价"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Status code for the current tab: "all" for tab 0, "1" for 待付款, "2" for 待收货 and "5" for 待评价.
     */
    private String paystatus = "all";
    /**
     * Tab to open with, read from the launching intent's extras; it stays 0 (全部) when no extras
     * are passed.
     */
    private int currentTab = 0;

    /**
     * Reloads the list when an OrderEvent carries "eval_success"; any other message is ignored.
     */
    @Subscribe
    public void onEventMainThread(OrderEvent event) {
        String msg = event.getMsg();
        switch (msg) {
            case "eval_success":
                onRefresh();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registers for OrderEvent; onDestroy unregisters before the activity goes away.
        EventBus.getDefault().register(this);
        // The order matters. currentTab must be read before initRecycleriew, which opens that tab.
        // initTab must set the tab data before setTabSelected calls setCurrentTab, and the adapter
        // must exist before the first refresh callback uses it.
        initTitle();
        getBundleData();
        initSearch();
        initTab();
        initRecycleriew();
        initSearchBtn();
    }

    private void initTitle() {
        titleBar.setTitleText("我的订单");
        // The listener is on the whole title bar, so a tap anywhere on it closes the activity.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, which selects the 全部 tab.
            currentTab = bundle.getInt("currentTab");
        }
    }

    private void initSearch() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: it hides the soft keyboard, runs
                // the search and returns true to consume the action. Other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    searchInfo = searchEditText.getText().toString();
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs the same search as the keyboard action, but it leaves the keyboard open.
     */
    private void initSearchBtn() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInfo = searchEditText.getText().toString();
                onRefresh();
            }
        });
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        // Tab positions follow mTitles, so the switch below must stay in step with that array.
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        paystatus = "all";
                        break;
                    case 1:
                        paystatus = "1";
                        break;
                    case 2:
                        paystatus = "2";
                        break;
                    case 3:
                        paystatus = "5";
                        break;
                }
                // A tab change restarts paging at page 1, and onRefresh also resets currentPage
                // once the query succeeds.
                mStartPage = 1;
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Does the same as onTabSelect and also moves the tab strip to the chosen position, because a
     * call from code doesn't fire the select listener. An index outside 0–3 leaves paystatus
     * unchanged.
     */
    private void setTabSelected(int position) {
        switch (position) {
            case 0:
                paystatus = "all";
                break;
            case 1:
                paystatus = "1";
                break;
            case 2:
                paystatus = "2";
                break;
            case 3:
                paystatus = "5";
                break;
        }
        tabLayout.setCurrentTab(position);
        mStartPage = 1;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The list stays hidden until onFinish, whether the request succeeds or fails.
        recyclerView.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        // For "all" both status keys are sent empty; for a specific tab the same code goes into
        // both paymentStatus and orderStatus.
        switch (paystatus) {
            case "all":
                params.put("paymentStatus", "");
                params.put("orderStatus", "");
                break;
            case "1":
            case "2":
            case "5":
                params.put("paymentStatus", paystatus);
                params.put("orderStatus", paystatus);
                break;
        }
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("page", "" + mStartPage);
        params.put("row", "" + SIZE);
        if (TextUtils.isEmpty(searchInfo)) {
            params.put("orderNo", "");
        } else {
            params.put("orderNo", searchInfo);
        }

        // The signature map is built from the full params map, so every parameter has to be added
        // before this call. Both the signature map and the plain params are attached to the
        // request.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<List<MyOrderBean>>>post(AppConstant.URL.QUERY_ORDER_LIST)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<MyOrderBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<MyOrderBean>>> response) {
                        // Null data leaves the current list as it was. A non-null list, even an
                        // empty one, replaces it and shows the adapter's empty view.
                        List<MyOrderBean> listDatas = response.body().data;
                        if (listDatas != null) {
                            currentPage = 2;
                            adapter.setNewData(listDatas);
                            adapter.setListDatas(listDatas);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<MyOrderBean>>> response) {
                        // A cached response is shown only the first time, before the network
                        // result arrives.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Removes the no-data footer that a failed load-more may have added, then
                        // stops the refresh spinner.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }

    /**
     * Fetches the next page for the current tab and search text, with caching turned off. For
     * "all" the status keys are left out of the request, while onRefresh sends them as empty
     * strings.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        switch (paystatus) {
            case "all":
                break;
            case "1":
            case "2":
            case "5":
                params.put("paymentStatus", paystatus);
                params.put("orderStatus", paystatus);
                break;
            default:
                break;
        }
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("page", "" + currentPage);
        params.put("row", "" + SIZE);
        params.put("orderNo", TextUtils.isEmpty(searchInfo) ? "" : searchInfo);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<MyOrderBean>>>post(AppConstant.URL.QUERY_ORDER_LIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<MyOrderBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<MyOrderBean>>> response) {
                        List<MyOrderBean> listDatas = response.body().data;
                        // Only a non-empty page advances currentPage. For example, with page 2
                        // returning 10 rows, currentPage becomes 3 and the rows are appended.
                        if ((listDatas != null) && (listDatas.size() > 0)) {
                            currentPage++;
                            adapter.addData(listDatas);
                            adapter.setListDatasAll(listDatas);
                        } else {
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            adapter.addFooterView(view);
                        }
                    }

                    // On a network error, currentPage stays the same and the adapter shows its
                    // retry view for load-more.
                    @Override
                    public void onError(Response<BaseResponse<List<MyOrderBean>>> response) {
                        super.onError(response);
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    /**
     * Posts the change to the refresh layout's message queue, so it runs on the UI thread once the
     * layout is ready. Any exception from post is printed and not rethrown.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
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

    /**
     * Builds the adapter with no data, connects refresh and load-more to this activity, sets the
     * empty view, then starts the first load through setTabSelected.
     */
    private void initRecycleriew() {
        adapter = new MyOrderAdapter(R.layout.my_order_item, null);
        adapter.setOrderDc(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Reuses the club_nodata_list layout as the empty view: it sets the image and the 暂无订单
        // text and hides the third text view.
        View notDataView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView imageNoData = notDataView.findViewById(R.id.club_list_no_doctor_img);
        TextView textNoData = notDataView.findViewById(R.id.club_list_no_doctor_tv);
        TextView textNoDataDoctor = notDataView.findViewById(R.id.club_list_no_doctor);
        imageNoData.setImageResource(R.drawable.nodata_wu);
        textNoData.setText("暂无订单");
        textNoDataDoctor.setVisibility(View.GONE);
        adapter.setEmptyView(notDataView);
        // Shows the spinner before the first query; onFinish in onRefresh turns it off.
        setRefreshing(true);
        setTabSelected(currentTab);

    }

    /**
     * Posts state "2" with the member id and order number to DELETE_ORDER.
     */
    @Override
    public void deleteOrder(final MyOrderBean bean) {
//逻辑删除
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("state", "2");
        params.put("orderNo", bean.getOrderNo());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.DELETE_ORDER)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean bean = response.body().data;
                        String result = bean.getResult();
                        // The list reloads only when the server reports "1"; any other result
                        // leaves the list as it is and tells the user nothing.
                        if ("1".equals(result)) {
                            onRefresh();
                        }
                    }
                });
    }

    /**
     * Posts paymentStatus "6" for the order to CANCEL_ORDER. It refreshes only when the server
     * returns "1".
     */
    @Override
    public void cancelOrder(MyOrderBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("paymentStatus", "6");
        params.put("orderNo", bean.getOrderNo());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CANCEL_ORDER)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean bean = response.body().data;
                        String result = bean.getResult();
                        if ("1".equals(result)) {
                            onRefresh();
                        }
                    }
                });
    }

    /**
     * Unlike delete and cancel, this request sends no memberId, only the order number and the two
     * status codes. It refreshes only when the server returns "1".
     */
    @Override
    public void okGoods(MyOrderBean bean) {
        //确认收货  设置支付状态为已完成，订单状态为已完成
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", bean.getOrderNo());
        params.put("paymentStatus", "5");
        params.put("orderStatus", "5");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.OK_ORDER)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean bean = response.body().data;
                        String result = bean.getResult();
                        if ("1".equals(result)) {
                            onRefresh();
                        }
                    }
                });
    }
}
