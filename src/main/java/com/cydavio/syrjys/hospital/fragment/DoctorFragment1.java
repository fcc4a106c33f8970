/*
 * Shows the type "0" prescriptions for the doctor id stored under "id", as a paged list with
 * pull-to-refresh. initView reads the id and builds the list, whose setup ends by calling
 * onRefresh for page 1. onLoadMoreRequested appends page currentPage and advances it; refresh
 * resets currentPage and clears the end-of-data footer that load-more adds. onResume posts a state
 * change for the adapter's current record, if any, and vertical scrolls beyond 5 pixels per event
 * go to an optional listener.
 */
package com.cydavio.syrjys.hospital.fragment;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created in initRecycleriew only when recyclerView is bound, so it can still be null;
     * onResume checks for that.
     */
    Hospital_Doctor_List_Adapter adapter;
    @BindView(R.id.doctor_recyclerView1)
    RecyclerView recyclerView;
    @BindView(R.id.doctor_swipeRefreshLayout1)
    SwipeRefreshLayout refreshLayout;
    private boolean isInitCache = false;
    /**
     * 开方状态 0 草稿 1 已开方 (暂未开方)
     */
    String type = "0";
    String doctorId;
    /**
     * Next page for load-more. It starts at 2 because onRefresh always fetches page 1 and resets
     * this to 2 whenever it gets data.
     */
    private int currentPage = 2;
    /**
     * Typed as DoctorFragment2's interface, so one listener object can be handed to both
     * fragments.
     */
    private DoctorFragment2.CallBackScrollListener callBackScrollListener;

    @Override
    public void initView() {
        // Read once from shared preferences and sent as doctorId with every list request.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        // Views are already bound here; building the list also starts the first load.
        initRecycleriew();
    }

    @Override
    public int getLayoutId() {
        return R.layout.doctor_fragment1;
    }


    @Override
    public void initData() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Nothing is sent before initRecycleriew has run or while getSolutionsBean returns null.
        if (adapter!=null&&adapter.getSolutionsBean()!=null) {
            /**请求参数*/
            final Map params = new HashMap<>();
            params.put("recordId", adapter.getSolutionsBean().getRecordId());
            params.put("state", "1");
            // The map from ParamsSignUtils is attached alongside the plain params, so the request
            // carries both.
            Map paramsSign = ParamsSignUtils.getParamsSign(params);
            // Sends state "1" for the bean's recordId. The response is not examined, so a failed
            // call leaves the screen unchanged.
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
    public void onRefresh() {
        if (recyclerView != null) {
            // Hidden during the request and shown again in onFinish, which OkGo calls after
            // success and after failure alike.
            recyclerView.setVisibility(View.GONE);
            /**请求参数*/
            final Map params = new HashMap<>();
            params.put("doctorId", doctorId);
            // Always page 1 with 10 rows; load-more continues from page 2.
            params.put("page", "1");
            params.put("row", "10");
            params.put("type", type);
            Map paramsSign = ParamsSignUtils.getParamsSign(params);
            OkGo.<BaseResponse<List<Hospital_Doctor_List_Bean>>>post(AppConstant.URL.QUERY_PRESCRIPTIONS_NEW) //
                    .params(paramsSign)
                    .params(params)
                    .tag(this)
                    .execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {

                        @Override
                        public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                            // The list changes only for respCode 1001 with non-null data; any
                            // other answer keeps the old rows.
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
                            // A cached response only sets isInitCache; the rows shown come from
                            // onSuccess alone.
                            if (!isInitCache) {
                                isInitCache = true;
                            }
                        }

                        @Override
                        public void onFinish() {
                            // The views may have been unbound while the request ran, so the check
                            // is repeated. Removing footers clears the "已加载全部" footer that
                            // load-more adds at the end of data.
                            if (recyclerView!=null) {
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.removeAllFooterView();
                                setRefreshing(false);
                            }

                        }
                    });

        }
    }

    /**
     * Changes the spinner from a posted Runnable, so it runs on the view's UI thread after work
     * already queued there.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            refreshLayout.post(new Runnable() {
                @Override public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setCallBackScrollListener(DoctorFragment2.CallBackScrollListener callBackScrollListener) {
        this.callBackScrollListener = callBackScrollListener;
    }

    private void initRecycleriew() {
        if (recyclerView!=null) {
            adapter = new Hospital_Doctor_List_Adapter(getActivity(), null);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Item animations run each time a row appears, not only the first time.
            adapter.isFirstOnly(false);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // dy is the vertical change since the last event. For example, dy 8 reports
                    // onScrolledTop, dy -8 reports onScrolledBottom, and any dy from -5 to 5
                    // reports nothing.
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
            // The adapter calls onLoadMoreRequested when the list reaches its end.
            adapter.setOnLoadMoreListener(this);
            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            refreshLayout.setOnRefreshListener(this);
            // Inflated against the list's parent so it gets layout params, but not attached; the
            // adapter shows it while it has no rows.
            View emptyView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);

            ImageView imageView = (ImageView) emptyView.findViewById(R.id.club_list_no_doctor_img);
            TextView textView = (TextView) emptyView.findViewById(R.id.club_list_no_doctor_tv);
            TextView tvtemp = (TextView) emptyView.findViewById(R.id.club_list_no_doctor);
            // The layout's third text view is hidden, leaving only the image and the "暂无处方信息"
            // text.
            tvtemp.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.icon_no_latest_message);
            textView.setText("暂无处方信息");
            adapter.setEmptyView(emptyView);
            // Clears any spinner. onRefresh then fetches page 1 right away, without waiting for a
            // pull gesture.
            setRefreshing(false);
            onRefresh();
        }
    }
    @Override
    public void onLoadMoreRequested() {
        /**请求参数*/
        final Map params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("type", type);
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
                            // Example: after a refresh, currentPage is 2. A page of 10 rows is
                            // appended and currentPage becomes 3. If page 3 comes back empty or
                            // null, currentPage stays 3 and the end footer is added.
                            if (data!=null&&data.size() > 0) {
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
                        } else {
                            // Any other respCode ends the load-more state without appending rows
                            // or changing currentPage.
                            adapter.loadComplete();
                        }
                    }


                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Has the same methods as DoctorFragment2.CallBackScrollListener; this class's field and
     * setter use that one.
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
