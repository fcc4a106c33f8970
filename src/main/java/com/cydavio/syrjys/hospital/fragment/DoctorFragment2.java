/*
 * Shows the type "1" prescriptions for the doctor id stored under "id", as a paged list with
 * pull-to-refresh and load-more. initView builds the list, whose setup ends with onRefresh
 * fetching page 1, and then sends a page-1 request of its own. onLoadMoreRequested appends page
 * currentPage and advances it. onRefresh resets currentPage to 2 and clears the end-of-data footer
 * that load-more adds. onResume posts a state change for the adapter's current record, and scroll
 * deltas beyond 5 pixels go to an optional CallBackScrollListener.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ResultBean;
import com.cydavio.syrjys.hospital.adapter.Hospital_Doctor_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Doctor_List_Bean;
import com.cydavio.syrjys.widgets.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 已经开药
 */
public class DoctorFragment2 extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in initRecycleriew only when recyclerView is bound, so it may be null; onResume
     * checks for that.
     */
    Hospital_Doctor_List_Adapter adapter;
    /**
     * 开方状态 0 草稿 1 已开方 (暂未开方)
     */
    String type = "1";
    String doctorId;
    @BindView(R.id.doctor_recyclerView1)
    RecyclerView recyclerView;
    /**
     * Next page for load-more. It starts at 2 because page 1 comes from onRefresh, which resets it
     * to 2 whenever it gets data.
     */
    private int currentPage = 2;
    /**
     * Ensures that only the first cached response is shown; later cached responses are ignored.
     */
    private boolean isInitCache = false;
    @BindView(R.id.doctor_swipeRefreshLayout1)
    SwipeRefreshLayout refreshLayout;
    /**
     * Gets the scroll direction reports from the list's scroll listener; it stays null until
     * setCallBackScrollListener is called.
     */
    private CallBackScrollListener callBackScrollListener;

    @Override
    public void initView() {
        // Read once from shared preferences and sent as doctorId with every list request.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        initRecycleriew();
        // Builds a second page-1 request after initRecycleriew's onRefresh has already asked for
        // page 1. On respCode 1001 it replaces the rows but leaves currentPage, the footer and the
        // list visibility alone.
        final Map params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("type", type);
        params.put("row", "10");
        params.put("page", "1");
        Map paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<List<Hospital_Doctor_List_Bean>>>post(AppConstant.URL.QUERY_PRESCRIPTIONS_NEW) //
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                        // Only respCode 1001 with non-null data replaces the rows.
                        if (response.body().respCode == 1001) {
                            List<Hospital_Doctor_List_Bean> data = response.body().data;
                            if (data != null) {
                                adapter.setNewData(data);
                            }
                        }

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is sent before initRecycleriew has run or while getSolutionsBean returns null.
        if (adapter != null && adapter.getSolutionsBean() != null) {
            /**请求参数*/
            final Map params = new HashMap<>();
            params.put("recordId", adapter.getSolutionsBean().getRecordId());
            params.put("state", "1");
            Map paramsSign = ParamsSignUtils.getParamsSign(params);
            // Sends state "1" for the bean's recordId together with the signature map. The
            // response is ignored, so a failed call changes nothing on screen.
            OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.MODIFY_YAOFANG)
                    .params(paramsSign)
                    .params(params)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                        }

                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.doctor_fragment1;
    }


    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        if (recyclerView != null) {
            // Hidden during the request and shown again in onFinish, which OkGo calls after
            // success and after failure alike.
            recyclerView.setVisibility(View.GONE);
            /**请求参数*/
            final Map params = new HashMap<>();
            params.put("doctorId", doctorId);
            params.put("type", type);
            // Always page 1 with 10 rows; load-more continues from page 2.
            params.put("page", "1");
            params.put("row", "10");
            Map paramsSign = ParamsSignUtils.getParamsSign(params);
            OkGo.<BaseResponse<List<Hospital_Doctor_List_Bean>>>post(AppConstant.URL.QUERY_PRESCRIPTIONS_NEW) //
                    .params(paramsSign)
                    .params(params)
                    .tag(this)
                    .execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                            // Any respCode other than 1001, or null data, keeps the old rows and
                            // the old currentPage.
                            if (response.body().respCode == 1001) {
                                List<Hospital_Doctor_List_Bean> data = response.body().data;
                                if (data != null) {
                                    // Reset so the next load-more asks for page 2, whatever page
                                    // it had reached before.
                                    currentPage = 2;
                                    adapter.setNewData(data);
                                }
                            }
                        }

                        @Override
                        public void onCacheSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                            // The first cached response is passed to onSuccess, so cached rows can
                            // appear before the network answer. After that the flag blocks further
                            // cached responses.
                            if (!isInitCache) {
                                onSuccess(response);
                                isInitCache = true;
                            }
                        }

                        @Override
                        public void onFinish() {
                            // The views may have been unbound while the request ran. Removing
                            // footers also clears the "已加载全部" footer left by load-more.
                            if (recyclerView!=null) {
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.removeAllFooterView();
                                setRefreshing(false);
                            }

                        }
                    });


        }
    }

    @Override
    public void onLoadMoreRequested() {
        /**请求参数*/
        final Map params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("type", type);
        // Asks for currentPage, for example 2 right after a refresh.
        params.put("page", currentPage + "");
        params.put("row", "10");
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<Hospital_Doctor_List_Bean>>>post(AppConstant.URL.QUERY_PRESCRIPTIONS_NEW) //
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                        if (response.body().respCode == 1001) {
                            List<Hospital_Doctor_List_Bean> data = response.body().data;

                            // Example: with currentPage 2, a page of 10 rows is appended and
                            // currentPage becomes 3. If page 3 is empty or null, currentPage stays
                            // 3 and the end footer is added.
                            if (data != null && data.size() > 0) {
                                currentPage++;
                                adapter.addData(data);
                            } else {
                                // Ends the load-more state before the footer is built.
                                adapter.loadComplete();
                                // The footer needs the list's parent, so nothing more is done once
                                // the views have been unbound.
                                if (recyclerView == null) return;
                                final View historyView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                final TextView historyTxt = (TextView) historyView.findViewById(R.id.no_more_tv);
                                historyView.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                                historyView.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                                historyTxt.setText("已加载全部");
                                // Stays until the next onRefresh reaches onFinish and removes all
                                // footers.
                                adapter.addFooterView(historyView);
                            }
                        }

                    }


                    @Override
                    public void onFinish() {
                    }
                });


    }

    public void setRefreshing(final boolean refreshing) {
        try {
            // Changes the spinner from a posted Runnable, so it runs on the view's UI thread after
            // work already queued there.
            refreshLayout.post(new Runnable() {
                @Override public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            // Catches the NullPointerException raised when refreshLayout is not bound, so callers
            // need no null check.
            e.printStackTrace();
        }

    }

    /**
     * Also called with the same listener type on DoctorFragment1, so one object can follow both
     * lists.
     */
    public void setCallBackScrollListener(CallBackScrollListener callBackScrollListener) {
        this.callBackScrollListener = callBackScrollListener;
    }


    private void initRecycleriew() {
        if (recyclerView != null) {
            // Starts with no data; rows arrive through setNewData.
            adapter = new Hospital_Doctor_List_Adapter(getActivity(), null);
            recyclerView.setAdapter(adapter);
            // Uses WrapContentLinearLayoutManager, where DoctorFragment1 uses a plain
            // LinearLayoutManager.
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        // Item animations run each time a row appears, not only the first time.
        adapter.isFirstOnly(false);
        // The adapter calls onLoadMoreRequested when the list reaches its end.
        adapter.setOnLoadMoreListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the vertical change since the last event. For example, dy 8 reports
                // onScrolledTop, dy -8 reports onScrolledBottom, and any dy from -5 to 5 reports
                // nothing.
                if (dy > 5) {
                    if (callBackScrollListener != null) {
                        callBackScrollListener.onScrolledTop();
                    }

                }
                if (dy < -5) {
                    if (callBackScrollListener != null) {
                        callBackScrollListener.onScrolledBottom();
                    }
                }
            }
        });

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Inflated against the list's parent so it gets layout params, but not attached; the
        // adapter shows it while it has no rows.
        View emptyView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);

        ImageView imageView = (ImageView) emptyView.findViewById(R.id.club_list_no_doctor_img);
        TextView textView = (TextView) emptyView.findViewById(R.id.club_list_no_doctor_tv);
        TextView tvtemp = (TextView) emptyView.findViewById(R.id.club_list_no_doctor);
        // The layout's third text view is hidden, leaving only the image and the "暂无处方信息" text.
        tvtemp.setVisibility(View.GONE);
        imageView.setImageResource(R.mipmap.icon_no_latest_message);
        textView.setText("暂无处方信息");
        adapter.setEmptyView(emptyView);
        // Clears any spinner. onRefresh then fetches page 1 right away, before initView sends its
        // own page-1 request.
        setRefreshing(false);
        onRefresh();
    }
    }

    /**
     * DoctorFragment1 also uses this interface for its listener field. An implementation reacts to
     * the two scroll directions reported from onScrolled.
     */
    public interface CallBackScrollListener {
        /**
         * Get Scroll distance, handle specific visual effects
         *
         * Scroll to top
         */
        void onScrolledTop();
        /**
         * Get Scroll distance, handle specific visual effects
         *
         * Scroll to bottom
         */
        void onScrolledBottom();
    }
}
