/*
 * Shows a paged, pull-to-refresh list of records for the current doctor, fetched from the
 * QUERY_PRESCRIPTIONS_NEW endpoint and shown as Hospital_Doctor_List_Bean rows by
 * Hospital_Doctor_List_Adapter. Every request sends doctorId, the fixed type, a page number and a
 * row count of 10, along with the sign parameters built from those same fields. A refresh (on
 * setup, on swipe, or on a returning result) reloads page 1, replaces the rows and resets the page
 * counter. Load-more appends the next page until an empty page arrives, and then shows an "all
 * loaded" footer that the next refresh removes.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.adapter.Hospital_Doctor_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Doctor_List_Bean;
import com.cydavio.syrjys.widgets.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移动端-处方
 *
 * */
public class AgreementListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both views are bound by AgreementListActivity_ViewBinding and set back to null on unbind,
     * which is why the list code checks recyclerView for null before using it.
     */
    @BindView(R.id.agreement_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.agreement_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds the next page for load-more, not the last page loaded; it starts at 2 because every
     * refresh fetches page 1.
     */
    private int currentPage = 2;
    private Hospital_Doctor_List_Adapter adapter;
    /**
     * Sent unchanged as the "type" parameter on every request in this screen.
     */
    private String type = "4";

    /**
     * @param context 上下文
     */
    public static void startActivity(Context context) {
        // No extras are attached; the screen takes everything it needs from getDoctorId().
        Intent intent = new Intent(context, AgreementListActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.image_left)
    public void onViewClick(View view) {
        // Only the left title image is wired here, and clicking it closes the screen.
        switch (view.getId()) {
            case R.id.image_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        initRecycleriew();
    }


    @Override
    public void initData() {
        getData();
    }

    /**
     * Fetches page 1 and replaces the adapter data, like onRefresh, but it neither hides the list
     * nor resets currentPage.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        map.put("type", type);
        map.put("row", "10");
        map.put("page", "1");

        // The sign map and the raw map are both added as params, so the server receives the plain
        // fields and their signature together.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<Hospital_Doctor_List_Bean>>> postRequest = OkGo.<BaseResponse<List<Hospital_Doctor_List_Bean>>>post(AppConstant.URL.QUERY_PRESCRIPTIONS_NEW)
                .params(paramsSign).params(map);
        // Tagging with the activity groups the request under this screen in OkGo's tag-based
        // request handling.
        postRequest.tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                // Only respCode 1001 counts as success; any other code leaves the list as it is.
                if (response.body().respCode == 1001) {
                    List<Hospital_Doctor_List_Bean> slist = response.body().data;
                    if (slist != null) {
                        adapter.setNewData(slist);
                    }
                }
            }
        });
    }

    /**
     * Builds the adapter, layout manager, load-more and refresh listeners and the empty view, then
     * starts the first page-1 load through onRefresh.
     */
    private void initRecycleriew() {
        if (recyclerView != null) {
            adapter = new Hospital_Doctor_List_Adapter(this, null);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
            // With isFirstOnly(false), BaseQuickAdapter plays its item animation every time a row
            // appears, not just the first time.
            adapter.isFirstOnly(false);
            adapter.setOnLoadMoreListener(this);
            recyclerView.setAdapter(adapter);
            refreshLayout.setColorSchemeColors(android.graphics.Color.RED, android.graphics.Color.BLUE, android.graphics.Color.GREEN);
            refreshLayout.setOnRefreshListener(this);
            // The RecyclerView's parent is passed only for layout parameters; false keeps the view
            // unattached, because the adapter takes it as its empty view.
            View emptyView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
            ImageView club_list_no_doctor_img = (ImageView) emptyView.findViewById(R.id.club_list_no_doctor_img);
            TextView club_list_no_doctor_tv = (TextView) emptyView.findViewById(R.id.club_list_no_doctor_tv);
            TextView club_list_no_doctor = (TextView) emptyView.findViewById(R.id.club_list_no_doctor);
            // Only the image and the first text are used here, so the third text view is hidden.
            club_list_no_doctor.setVisibility(View.GONE);
            club_list_no_doctor_img.setImageResource(R.mipmap.icon_no_latest_message);
            club_list_no_doctor_tv.setText("暂无处方信息");
            adapter.setEmptyView(emptyView);
            // The spinner stays off, so the first load shows no swipe indicator.
            setRefreshing(false);
            onRefresh();
        }
    }

    /**
     * Posting defers the change until refreshLayout handles its message queue, so it also works
     * before the layout has been drawn.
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

    @Override
    public void onRefresh() {
        if (recyclerView != null) {
            // The list is hidden while page 1 loads and shown again in onFinish.
            recyclerView.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<>();
            map.put("doctorId", getDoctorId());
            map.put("type", type);
            map.put("page", "1");
            map.put("row", "10");
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
            PostRequest<BaseResponse<List<Hospital_Doctor_List_Bean>>> postRequest = OkGo.<BaseResponse<List<Hospital_Doctor_List_Bean>>>post(AppConstant.URL.QUERY_PRESCRIPTIONS_NEW)
                    .params(paramsSign).params(map);
            postRequest.tag(this);
            postRequest.execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {
                @Override
                public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                    if (response.body().respCode == 1001) {
                        List<Hospital_Doctor_List_Bean> slist = response.body().data;
                        if (slist != null) {
                            // After a good page 1, load-more continues from page 2. For example,
                            // if load-more had reached page 5, a refresh sets it back to 2.
                            currentPage = 2;
                            adapter.setNewData(slist);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Removes the "已加载全部" footer left by an earlier load-more, so loading can
                        // go on after a refresh.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        map.put("type", type);
        // For example, after a refresh this requests page 2. If it returns 10 rows, currentPage
        // becomes 3. If page 3 then comes back empty, the counter stays at 3.
        map.put("page", currentPage + "");
        map.put("row", "10");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<Hospital_Doctor_List_Bean>>> postRequest = OkGo.<BaseResponse<List<Hospital_Doctor_List_Bean>>>post(AppConstant.URL.QUERY_PRESCRIPTIONS_NEW)
                .params(paramsSign).params(map);
        postRequest.tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                if (response.body().respCode == 1001) {
                    List<Hospital_Doctor_List_Bean> slist = response.body().data;
                    // Only a non-empty page moves the counter forward; a null or empty list is
                    // treated as the end of the data.
                    if (slist != null && slist.size() > 0) {
                        currentPage++;
                        adapter.addData(slist);
                    } else {
                        // Ends the adapter's load-more state and adds a footer that makes both
                        // nodata_lian views visible and reads "已加载全部".
                        adapter.loadComplete();
                        View inflate = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                        TextView no_more_tv = (TextView) inflate.findViewById(R.id.no_more_tv);
                        inflate.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                        inflate.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                        no_more_tv.setText("已加载全部");
                        adapter.addFooterView(inflate);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK with request code 1228 reloads the list from page 1.
        if (resultCode == RESULT_OK && requestCode == 1228) {
            onRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_list;
    }

}
