/*
 * Shows a list of prescriptions (type "2") for the doctor in a pull-to-refresh RecyclerView that
 * loads more pages as it scrolls, and starts a batch electronic signing of the doctor's
 * prescriptions. onRefresh loads page 1 and resets currentPage, which onLoadMoreRequested then
 * advances, and both fill the same adapter. Batch signing is a chain of steps: the cached personal
 * card is checked, then the signing SDK reports the certificate state, then the server returns the
 * ids to sign, and then the SDK signs them. The button stays disabled through the whole chain.
 * Each server call sends the plain parameters together with the signature map that ParamsSignUtils
 * builds from them.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.bean.ResultBean;
import com.cydavio.syrjys.hospital.adapter.Hospital_Doctor_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Doctor_List_Bean;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.ywx.bean.BJCASDKUserInfoBean;
import com.cydavio.syrjys.ywx.bean.RerecipeBean;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both listeners for its own views: a swipe gesture calls onRefresh, and the adapter
 * reaching the end of the list calls onLoadMoreRequested.
 */
public class DoctorFragment3 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.doctor_recyclerView1)
    RecyclerView recyclerView;
    @BindView(R.id.doctor_swipeRefreshLayout1)
    SwipeRefreshLayout refreshLayout;


    @BindView(R.id.batch_sign_tv)
    TextView batch_sign_tv;
    /**
     * Sent as the "type" parameter by both onRefresh and onLoadMoreRequested, so a refresh and the
     * pages after it query the same list.
     */
    String type="2";
    Hospital_Doctor_List_Adapter adapter;
    /**
     * Read from the "id" preference in initView before initRecycleriew runs, because that method
     * fires the first refresh, which already sends it.
     */
    String doctorId;
    private DoctorFragment2.CallBackScrollListener callBackScrollListener;
    private boolean isInitCache = false;
    /**
     * The next page number for load-more. It starts at 2 because a refresh always fetches page 1.
     * It goes back to 2 after each successful refresh and goes up only when a page comes back
     * non-empty.
     */
    private int currentPage = 2;

    @Override
    public int getLayoutId() {
        return R.layout.doctor_fragment1;
    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        initRecycleriew();


    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // When the adapter holds a solutions bean, each resume posts its recordId with state "1"
        // to MODIFY_YAOFANG. The response is not read.
        if (adapter != null && adapter.getSolutionsBean() != null) {
            Map map = new HashMap<>();
            map.put("recordId", adapter.getSolutionsBean().getRecordId());
            map.put("state", "1");
            Map receptionistParams = ParamsSignUtils.getParamsSign(map);
            OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.MODIFY_YAOFANG).params(receptionistParams).params(map)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {

                        }
                    });
        }
    }

    @OnClick({
            R.id.batch_sign_tv

    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.batch_sign_tv:
                batchClick();
                break;
            default:
                break;
        }

    }

    private void batchClick() {
        // The personal card is parsed from the JSON cached under "QUERY_PERSONAL". If that gives
        // null, the click does nothing at all.
        BusinessCardBean businessCardBean = GsonUtils.parseData(SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL"), BusinessCardBean.class);
        if(businessCardBean!=null) {

            // An open base state of 1 combined with an open state other than 1 stops the flow with
            // a toast, before the SDK is contacted.
            if (businessCardBean.getOpenBaseState() == 1 && businessCardBean.getOpenState() !=1) {
                ToastUitl.showCenter("电字签名未设置，请先设置电子签名");
                return;
            }
            // A signing certificate must also exist on the device. The same toast is shown and the
            // flow stops here if it does not.
            if (!YWXUtils.existsCert(MyApplication.getContext())) {
                ToastUitl.showCenter("电字签名未设置，请先设置电子签名");

                return;
            }

            // The client id comes from the "ywqSignClientId" preference, with a fixed default used
            // when that preference is empty. The sign call below picks its client id the same way.
            YWXUtils.getUserInfo(MyApplication.getContext(), TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWQ_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), new YWXListener() {

                @Override
                public void callback(String result) {
                    //解析JSON
                    final BJCASDKUserInfoBean bjcasdkUserInfoBean = GsonUtils.parseData(result, BJCASDKUserInfoBean.class);
                    // Status "0" lets the flow go on, and any other status shows the SDK's
                    // message. When the status is "0" but isDeviceFit is false, nothing happens
                    // and no toast is shown.
                    if ("0".equalsIgnoreCase(bjcasdkUserInfoBean.getStatus())) {
                        if (bjcasdkUserInfoBean.isDeviceFit()) {
                            //证书截止日期

                            long datelong = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS,bjcasdkUserInfoBean.getEndTime());
                            //距当前时间的天数

                            int dayTips = TimeUtil.getOffectDay(datelong,System.currentTimeMillis());
                            // dayTips is the offset in days that TimeUtil works out from the
                            // certificate end time to now. For example, with a tip threshold of
                            // 30: a value of 10 shows the toast and stops, 40 goes on to signing,
                            // and -2 (already past the end time) falls through to the final else
                            // and also shows the toast.
                            if(dayTips < bjcasdkUserInfoBean.getCertUpdateTipDay()&&dayTips>=0){
                                ToastUitl.showCenter("电字签名未设置，请先设置电子签名");

                                return;
                            }else if(dayTips >= bjcasdkUserInfoBean.getCertUpdateTipDay()){
                                // Disabled for the whole request and signing round trip. It is
                                // re-enabled in the signing callback, or when the request fails.
                                batch_sign_tv.setEnabled(false);
                                Map map = new HashMap<>();
                                map.put("doctorId", doctorId);

                                Map receptionistParams = ParamsSignUtils.getParamsSign(map);
                                OkGo.<BaseResponse<RerecipeBean>>post(AppConstant.URL.SYN_MORE_RECIPE).params(receptionistParams).params(map).tag(this)
                                        .execute(new DialogCallback<BaseResponse<RerecipeBean>>(getContext()) {
                                            @Override
                                            public void onSuccess(Response<BaseResponse<RerecipeBean>> response) {

                                                // Only respCode 1001 moves on to signing. Any other
                                                // code, or a failed request through onError, just
                                                // re-enables the button so the user can try again.
                                                if (response.body().respCode == 1001) {
                                                    if (null == response.body().data) {
                                                        if (batch_sign_tv != null) batch_sign_tv.setEnabled(true);
                                                        return;
                                                    }
                                                    // The toast for a null or empty id list has no
                                                    // return, so control goes on to the sign call below
                                                    // with that list.
                                                    if (null == response.body().data.getUniqueId() || response.body().data.getUniqueId().size() <= 0) {
                                                        ToastUitl.showShort("电子签名无响应，请您稍后再试");

                                                    }
                                                    // The server's uniqueId list is handed to the SDK to
                                                    // sign. The button is enabled again inside the SDK
                                                    // callback, whatever result string comes back.
                                                    YWXUtils.sign(getActivity(), TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWQ_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), response.body().data.getUniqueId(), new YWXListener() {
                                                        @Override
                                                        public void callback(String result) {
                                                            batch_sign_tv.setEnabled(true);

                                                        }
                                                    });

                                                } else if (batch_sign_tv != null) {
                                                    batch_sign_tv.setEnabled(true);
                                                }
                                            }

                                            // A failed request also ends the chain, so the button
                                            // must be enabled again here or it would stay
                                            // disabled.
                                            @Override
                                            public void onError(Response<BaseResponse<RerecipeBean>> response) {
                                                super.onError(response);
                                                if (batch_sign_tv != null) batch_sign_tv.setEnabled(true);
                                            }
                                        });
                            }else{
                                ToastUitl.showCenter("电字签名未设置，请先设置电子签名");
                            }

                        }
                    } else {
                        ToastUitl.showCenter(bjcasdkUserInfoBean.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // recyclerView is cleared when the bindings are released, so a refresh that arrives after
        // the view is gone does nothing.
        if (recyclerView == null) return;
        // The list stays hidden while the request runs and is shown again in onFinish.
        recyclerView.setVisibility(View.GONE);
        Map map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("page", "1");
        map.put("row", "10");
        map.put("type",type);
        Map receptionistParams = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<Hospital_Doctor_List_Bean>>>post(AppConstant.URL.QUERY_PRESCRIPTIONS_NEW).params(receptionistParams).params(map).tag(this)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {

                        // When the code is not 1001, or data is null, the adapter keeps its
                        // current list.
                        if (response.body().respCode == 1001) {
                            List<Hospital_Doctor_List_Bean> data = response.body().data;
                            if (data == null) {
                                return;
                            }
                            // The batch sign button appears only after a refresh returns at least
                            // one prescription.
                            if (data.size() > 0 && batch_sign_tv != null) {
                                batch_sign_tv.setVisibility(View.VISIBLE);
                            }
                            // A successful refresh replaces the adapter data and sets the paging
                            // back, so the next load-more asks for page 2.
                            currentPage = 2;
                            adapter.setNewData(data);
                        }
                    }


                    //缓存
                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {

                        // Only sets the flag. Cached data is not put into the adapter.
                        if (!isInitCache) {
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either a success or a failure. It shows the list again,
                        // removes any footer such as the "all loaded" one, and stops the refresh
                        // spinner.
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.removeAllFooterView();
                            setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Posting to refreshLayout applies the spinner change through that view's message queue. Any
     * exception thrown while posting is caught and only printed.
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
     * The listener stored here is what the scroll listener in initRecycleriew notifies.
     */
    public void setCallBackScrollListener(DoctorFragment2.CallBackScrollListener callBackScrollListener) {
        this.callBackScrollListener = callBackScrollListener;
    }

    public interface CallBackScrollListener {

        void onScrolledTop();

        void onScrolledBottom();
    }

    /**
     * Does nothing unless recyclerView was bound. It builds the adapter with no data, hooks up
     * scrolling, load-more, pull-to-refresh and the empty view, and then fires the first refresh.
     */
    private void initRecycleriew() {
        if (recyclerView != null) {
            adapter = new Hospital_Doctor_List_Adapter(getActivity(), null);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.isFirstOnly(false);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                 @Override
                                                 public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                     super.onScrolled(recyclerView, dx, dy);

                                                     // Scrolls of 5 pixels or fewer in either direction
                                                     // are ignored. Positive dy (content moving up) calls
                                                     // onScrolledTop, and negative dy calls
                                                     // onScrolledBottom.
                                                     if (dy > 5 && null != callBackScrollListener) {
                                                         callBackScrollListener.onScrolledTop();
                                                     }
                                                     if (dy < -5 && null != callBackScrollListener) {
                                                         callBackScrollListener.onScrolledBottom();
                                                     }
                                                 }
                                             }
            );
            adapter.setOnLoadMoreListener(this);
            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            refreshLayout.setOnRefreshListener(this);

            // The empty view is inflated against the list's parent without being attached. Its
            // extra text is hidden and its image and text are set, and the adapter shows it
            // whenever it has no items.
            View noData = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
            ImageView iv = noData.findViewById(R.id.club_list_no_doctor_img);
            TextView tv = noData.findViewById(R.id.club_list_no_doctor_tv);
            TextView tv2 = noData.findViewById(R.id.club_list_no_doctor);
            tv2.setVisibility(View.GONE);
            iv.setImageResource(R.mipmap.icon_no_latest_message);
            tv.setText("暂无处方信息");
            adapter.setEmptyView(noData);
            setRefreshing(false);
            // The first load goes through the same onRefresh path as a swipe.
            onRefresh();

        }
    }

    @Override
    public void onLoadMoreRequested() {

        //   记得传page
        Map map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("type",type);
        // After a refresh, the first load-more requests page 2 in pages of 10 rows. If that page
        // returns items, currentPage becomes 3 for the next call.
        map.put("page", "" + currentPage);
        map.put("row", "10");
        Map receptionistParams = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<Hospital_Doctor_List_Bean>>>post(AppConstant.URL.QUERY_PRESCRIPTIONS_NEW).params(receptionistParams).params(map).tag(this)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {

                        if (response.body().respCode == 1001) {
                            List<Hospital_Doctor_List_Bean> data = response.body().data;
                            // An empty or null page ends paging with loadComplete and adds the
                            // footer. That footer stays until the next refresh's onFinish removes
                            // all footers.
                            if (data != null && data.size() > 0) {
                                currentPage++;
                                adapter.addData(data);
                            } else {
                                adapter.loadComplete();
                                if (recyclerView == null) return;
                                View noData = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                TextView tv = noData.findViewById(R.id.no_more_tv);
                                noData.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                                noData.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                                tv.setText("已加载全部");
                                adapter.addFooterView(noData);
                            }
                        } else {
                            // A code other than 1001 ends the load-more without changing
                            // currentPage, so the next attempt asks for the same page again.
                            adapter.loadComplete();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
