/*
 * Shows the logged-in doctor's notices in a list with pull-to-refresh and page-by-page loading,
 * plus a count fetched from a separate endpoint. The doctor id is read from shared preferences in
 * initView and sent in every request, together with a signature built by ParamsSignUtils.
 * initRecycleriew builds a fresh adapter with an empty view and starts a refresh of page 1. A
 * successful refresh resets currentPage to 2, and each non-empty load-more page advances it by
 * one. onResume repeats both the list setup and the count request, so returning from another
 * screen reloads everything from the first page.
 */
package com.cydavio.syrjys.hospital.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.adapter.Hospital_Notice_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_ListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的公告列表页面
 */
public class Hospital_Notice_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.hospital_notice_titlebar)
    NormalTitleBar TitleBar;
    @BindView(R.id.hospital_notice_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hospital_notice_adds)
    TextView noticeadds;
    @BindView(R.id.hospital_notice_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.hospital_notce_qunfacishu)
    TextView hospital_notce_qunfacishu;

    /**
     * 下拉刷新时请求的页码
     */
    private int mStartPage = 1;
    /**
     * Next page for load more; it only means something after a refresh has loaded page 1, which
     * resets it to 2.
     */
    private int currentPage = 2;

    /**
     * Rows per page, sent as "row" in both list requests.
     */
    private static int SIZE = 10;
    /**
     * Set after the first cached list response is applied and never cleared, so later cached
     * responses are ignored for the activity's lifetime.
     */
    private boolean isInitCache = false;

    Hospital_Notice_List_Adapter adapter;
    String doctorId;
    Hospital_Notice_Bean bean;


    @Override
    public int getLayoutId() {
        return R.layout.hospital_notice_activity;
    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        TitleBar.setTitleText("我的公告");
        // Tapping anywhere on the title bar closes the screen.
        TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TitleBar.setRightTitle("使用说明");
        TitleBar.setRightTitleColor(Color.parseColor("#9F6E43"));
        TitleBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection, a toast is shown and the instructions screen is
                // not opened.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                gonggaopingtaishuoming.startActivity(Hospital_Notice_Activity.this);

            }
        });
        noticeadds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toAddNoticeActovity();
            }
        });
        qunfacishu();
        initRecycleriew();
    }

    @Override
    public void initData() {

    }

    /**
     * Requests the count for this doctor and shows it in hospital_notce_qunfacishu followed by
     * "次". The signature map and the raw parameters are both attached, so the server gets the
     * values together with their signature.
     */
    public void qunfacishu() {
        Map<String, String> doctorParams = new HashMap<>();
        doctorParams.put("doctorId", doctorId);
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(doctorParams);


        PostRequest doctorRequest = OkGo.post(AppConstant.URL.HOSPITAL_NOTICE_QUNFA).params(signParams).params(doctorParams);


        doctorRequest.execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                BaseResponse<Hospital_Notice_Bean> bases = response.body();
                bean = bases.data;
                // The view reference is checked because the response can arrive after the views
                // were unbound.
                if (hospital_notce_qunfacishu != null) {
                    hospital_notce_qunfacishu.setText(bean.getResult() + "次");
                }
            }

        });
    }

    @Override
    public void onRefresh() {
        // The list is hidden while a refresh is in flight; onFinish shows it again whether the
        // request succeeded or failed.
        recyclerView.setVisibility(View.GONE);
        Map<String, String> doctorParams = new HashMap<>();
        doctorParams.put("doctorId", doctorId);
        // mStartPage stays 1, so a refresh always reloads the first page; with SIZE 10 it asks for
        // page 1, 10 rows.
        doctorParams.put("page", "" + mStartPage);
        doctorParams.put("row", "" + SIZE);
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(doctorParams);
        PostRequest doctorRequest = OkGo.post(AppConstant.URL.HOSPITAL_NOTICE_LIST).params(signParams).params(doctorParams);

        doctorRequest.execute(new JsonCallback<BaseResponse<List<Hospital_Notice_ListBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Notice_ListBean>>> response) {
                List<Hospital_Notice_ListBean> list = response.body().data;
                if (list != null && list.size() > 0) {
                    // Page 1 is now loaded, so the next load more asks for page 2.
                    currentPage = 2;
                    adapter.setNewData(list);
                    noticeadds.setVisibility(View.VISIBLE);
                } else {
                    // With no notices the top add button is hidden; the adapter's empty view shows
                    // its own publish button instead.
                    yinCangBut();
                }

            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<Hospital_Notice_ListBean>>> response) {
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }

            }

            @Override
            public void onFinish() {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Removes the end-of-list footer a previous load more may have added, so a
                    // fresh page 1 does not still show it; the spinner started by initRecycleriew
                    // or a swipe is stopped here too.
                    adapter.removeAllFooterView();
                    setRefreshing(false);

                }
            }
        });
    }

    /**
     * 设置下拉刷新动画状态
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // The change is posted to the layout's queue rather than applied at once; any exception
        // while posting is only printed.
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

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> doctorParams = new HashMap<>();
        doctorParams.put("doctorId", doctorId);
        doctorParams.put("page", "" + currentPage);
        doctorParams.put("row", "" + SIZE);
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(doctorParams);
        // Load more never uses the cache, so each page comes from the network.
        PostRequest doctorRequest = OkGo.post(AppConstant.URL.HOSPITAL_NOTICE_LIST).cacheMode(CacheMode.NO_CACHE).params(signParams).params(doctorParams);

        doctorRequest.execute(new JsonCallback<BaseResponse<List<Hospital_Notice_ListBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Notice_ListBean>>> response) {
                List<Hospital_Notice_ListBean> list = response.body().data;
                if (list != null && list.size() > 0) {
                    // Example: after a refresh currentPage is 2; a non-empty page 2 is appended
                    // and currentPage becomes 3.
                    currentPage++;
                    adapter.addData(list);
                } else {
                    // An empty page ends loading and appends a no-more-data footer; the next
                    // refresh removes it in onFinish.
                    adapter.loadComplete();
                    if (recyclerView != null) {
                        View view = inflater.inflate(R.layout.item_no_no_data1, (ViewGroup) recyclerView.getParent(), false);
                        adapter.addFooterView(view);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_Notice_ListBean>>> response) {
                super.onError(response);
                // A failed page leaves currentPage unchanged, so a retry requests the same page
                // again.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the adapter and reloads page 1 and the count each time the screen comes back,
        // for example after publishing a notice.
        initRecycleriew();
        qunfacishu();

    }

    public void yinCangBut() {
        noticeadds.setVisibility(View.GONE);
    }

    private void initRecycleriew() {
        //创建适配器
        if (recyclerView != null) {
            // A new adapter replaces any previous one and drops the pages already loaded; passing
            // null starts it with no data.
            adapter = new Hospital_Notice_List_Adapter(R.layout.hospital_notice_list_item, null);
            adapter.setactivity(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.isFirstOnly(false);
            recyclerView.setAdapter(adapter);

            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            refreshLayout.setOnRefreshListener(this);
            adapter.setOnLoadMoreListener(this);

            //没有数据时显示的空布局，可跳转发布公告
            View view = inflater.inflate(R.layout.club_nodata_list2, (ViewGroup) recyclerView.getParent(), false);
            ImageView imageView = view.findViewById(R.id.club_list_no_doctor_img);
            TextView textView = view.findViewById(R.id.club_list_no_doctor_tv);
            TextView haoyou_add = view.findViewById(R.id.club_list_no_doctor);

            haoyou_add.setText("发布公告");
            // Button in the empty view; it goes through the same network check as the top add
            // button.
            haoyou_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    toAddNoticeActovity();
                }
            });
            imageView.setImageResource(R.drawable.no_gonggao);
            textView.setText("未发布公告，点击下方按钮发布～");
            adapter.setEmptyView(view);

            // Shows the spinner before the first request; onRefresh's onFinish turns it off.
            setRefreshing(true);
            onRefresh();
        }

    }

    private void toAddNoticeActovity() {
        // With no network a toast is shown and the add screen is not opened.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            return;
        }

        Hospital_Notice_Add_Activity.startActivity(this);
    }
}
