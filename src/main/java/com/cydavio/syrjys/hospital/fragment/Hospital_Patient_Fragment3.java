/*
 * Shows a paged, pull-to-refresh list of the doctor's patients, fetched from the fans list
 * endpoint, and lets a tap forward a chat message to the tapped patient. initView reads the stored
 * doctor id, then initRecycleriew wires the adapter and listeners and fires the first onRefresh.
 * onLoadMoreRequested and onRefresh share currentPage. An empty load-more adds an end-of-list
 * footer, which the next refresh's onFinish removes.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.adapter.Hospital_Patient_Fans_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List2_Bean;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Patient_Fragment3 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, Hospital_Patient_Fans_List_Adapter.OnClickItemListener {

    /**
     * Rows requested per page, sent as "row" by both refresh and load-more.
     */
    private static int SIZE = 10;

    Hospital_Patient_Fans_List_Adapter adapter;
    @BindView(R.id.hospital_patient_recyclerview_fragment3)
    RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    @BindView(R.id.hospital_patient_swipe_fragment3)
    SwipeRefreshLayout refreshLayout;

    private List<Hospital_Patient_List12_Bean> mDatas;
    private int mStartPage = 1;
    /**
     * Next page for load-more: refresh resets it to 2, and each non-empty page adds one, so after
     * a refresh the load-mores ask for pages 2, 3 and so on. An empty or failed page leaves it
     * unchanged.
     */
    private int currentPage = 2;


    private String doctorId;//询诊医生ID

    /**
     * Once set, later cached responses are ignored, so only the first cached result ever reaches
     * onSuccess.
     */
    private boolean isInitCache = false;
    String sign = "";


    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_fragment3;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getString("sign");
        }


        // Read before initRecycleriew because that method sends the first request with this id.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        initRecycleriew();

    }

    @Override
    public void initData() {

    }


    @Override
    public void onRefresh() {

        // Reloads page 1 with both the signed and the raw parameter maps attached; unlike
        // load-more, it sets no cache mode.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("doctorId", doctorId);
        mMap.put("name", "");
        mMap.put("page", mStartPage + "");
        mMap.put("row", SIZE + "");
        Map<String, String> params = ParamsSignUtils.getParamsSign(mMap);
        PostRequest<BaseResponse<Hospital_Patient_List2_Bean>> post = OkGo.<BaseResponse<Hospital_Patient_List2_Bean>>post(AppConstant.URL.HOSPITAL_PATIENT_FANS_LIST).params(params);
        PostRequest<BaseResponse<Hospital_Patient_List2_Bean>> postRequest = post.params(mMap);
        postRequest.execute(new JsonCallback<BaseResponse<Hospital_Patient_List2_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {
                Hospital_Patient_List2_Bean data = response.body().data;
                // A null data body keeps the current list; a non-null one replaces it entirely.
                if (data != null) {
                    currentPage = 2;
                    adapter.setNewData(data.getList());
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {
                // Cached data only fills the list on the first load and is dropped after that.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                // Runs when the request ends; it removes the end-of-list footer an empty load-more
                // added, then stops the spinner.
                adapter.removeAllFooterView();
                setRefreshing(false);
            }
        });

    }


    public void setRefreshing(final boolean refreshing) {

        try {
            // Posting defers the change to the UI-thread queue; the catch covers a null
            // refreshLayout after the views are unbound.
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
        Map<String, String> mMap = new HashMap<>();
        mMap.put("doctorId", doctorId);
        mMap.put("name", "");
        mMap.put("page", currentPage + "");
        mMap.put("row", SIZE + "");
        Map<String, String> params = ParamsSignUtils.getParamsSign(mMap);
        // Caching is off here, so a cached page is never appended to the list.
        PostRequest<BaseResponse<Hospital_Patient_List2_Bean>> post = OkGo.<BaseResponse<Hospital_Patient_List2_Bean>>post(AppConstant.URL.HOSPITAL_PATIENT_FANS_LIST).cacheMode(CacheMode.NO_CACHE).params(params);
        PostRequest<BaseResponse<Hospital_Patient_List2_Bean>> postRequest = post.params(mMap);
        postRequest.execute(new JsonCallback<BaseResponse<Hospital_Patient_List2_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {
                Hospital_Patient_List2_Bean data = response.body().data;
                // An empty or null page ends paging and appends an end-of-list footer; the
                // recyclerView check skips the footer once unbind has nulled the views.
                if (data != null && data.getList().size() > 0) {
                    currentPage++;
                    adapter.addData(data.getList());
                } else {
                    adapter.loadComplete();
                    if (recyclerView != null) {
                        View inflate = inflater.inflate(R.layout.item_no_no_data1, (ViewGroup) recyclerView.getParent(), false);
                        adapter.addFooterView(inflate);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {
                super.onError(response);
                // currentPage is not advanced, so a retry requests the same page.
                adapter.showLoadMoreFailedView();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecycleriew() {
        // Views are not bound, so no adapter is created and nothing loads.
        if (recyclerView == null) {
            return;
        }
        adapter = new Hospital_Patient_Fans_List_Adapter(R.layout.hospital_patient_item2, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);

        recyclerView.setAdapter(adapter);

        //下拉刷新,设置下拉刷新的圆圈的颜色设置,这里最多四个颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Empty view shown while the list has no rows: the no-data layout with its third text
        // hidden and a no-patient message.
        View inflate = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView img = inflate.findViewById(R.id.club_list_no_doctor_img);
        TextView textView = inflate.findViewById(R.id.club_list_no_doctor_tv);
        TextView down = inflate.findViewById(R.id.club_list_no_doctor);
        down.setVisibility(View.GONE);
        img.setImageResource(R.drawable.nodata_wu);
        textView.setText("暂无患者信息");
        adapter.setEmptyView(inflate);
        // Page 1 loads at once, but the spinner is not switched on first, so on this load only
        // onFinish's setRefreshing(false) touches it.
        onRefresh();

    }

    /**
     * Forwards message msgId from the logged-in doctor's account to toAccount along with
     * patientId, then shows a toast and closes the host activity on success.
     */
    public void requestForwardingMsg(String patientId, String toAccount, String msgId) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("fromAccount", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        mMap.put("toAccount", toAccount);
        mMap.put("msgId", msgId);
        mMap.put("patientId", patientId);
        Map<String, String> params = ParamsSignUtils.getParamsSign(mMap);
        PostRequest<BaseResponse<SimpleResultBean>> post = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_FORWARDING_MSG).params(params);
        PostRequest<BaseResponse<SimpleResultBean>> postRequest = post.params(mMap);
        postRequest.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                ToastUitl.showShort("消息转发成功");
                getActivity().finish();
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    String orderno;
    private double price;

    public void setPriceId(String orderno, double price) {
        this.orderno = orderno;
        this.price = price;
    }

    @Override
    public void onitemClick(View view, Hospital_Patient_List2_Bean.ListBean bean) {
        // A tap acts only in forward mode: with a non-null msgId in the arguments, the message
        // goes to the tapped patient's account; otherwise nothing happens.
        if (getArguments().containsKey("msgId") && getArguments().getString("msgId") != null) {
            requestForwardingMsg(getArguments().getString("patientId"), bean.getPatientId(), getArguments().getString("msgId"));

        }

    }
}
