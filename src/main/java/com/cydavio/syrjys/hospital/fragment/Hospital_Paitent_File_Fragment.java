/*
 * Shows one patient's file records as a paged list, with pull-to-refresh and load-more. initView
 * reads patientId and an optional patientBean from the arguments, and doctorId from shared
 * preferences, then initRecycleriew builds the adapter and empty view, shows the spinner and calls
 * onRefresh. onRefresh fetches page 1 and replaces the data. onLoadMoreRequested fetches
 * currentPage and appends it. Both requests are tagged with this fragment.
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
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.adapter.Hospital_Paitent_File_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_File_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Paitent_File_Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.paitent_recyclerView_file)
    RecyclerView recyclerView;
    @BindView(R.id.paitent_refreshlayout_file)
    SwipeRefreshLayout refreshLayout;

    Hospital_Paitent_File_Adapter adapter;

    /**
     * Rows requested per page, sent as "row".
     */
    private static int SIZE = 10;
    /**
     * Page sent by every refresh. It is never changed.
     */
    private int mStartPage = 1;
    /**
     * Next page for load-more. It starts at 2 because a refresh has already loaded page 1.
     */
    private int currentPage = 2;
    /**
     * Ensures a cached reply is shown only for the first refresh of this fragment instance.
     */
    private boolean isInitCache = false;

    String patientId = "";
    String doctorId;
    Hospital_Patient_List12_Bean.PatientsBean patientBean;
    @Override
    public int getLayoutId() {
        return R.layout.hospital_paitent_file_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // getString returns null when the key is absent, and that value is sent as patientId.
            patientId = bundle.getString("patientId");
        }
        if(bundle != null && bundle.containsKey("patientBean")){
            // Without the key, patientBean stays null, and the null is handed to the adapter.
            patientBean = (Hospital_Patient_List12_Bean.PatientsBean) bundle.getSerializable("patientBean");
        }
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        initRecycleriew();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * No cache mode is set here, so OkGo's configured default decides whether onCacheSuccess
     * fires. onFinish runs after success or error: it removes any "no more data" footer added by
     * load-more and stops the spinner.
     */
    @Override
    public void onRefresh() {
        Map<String,String> maps = new HashMap<>();
        maps.put("doctorId",doctorId);
        maps.put("patientId",patientId);
        maps.put("page",""+mStartPage);
        maps.put("row",""+SIZE);
        Map<String,String> ps = ParamsSignUtils.getParamsSign(maps);
        ((PostRequest)((PostRequest)((PostRequest)OkGo.post(AppConstant.URL.HOSPITAL_PATIENT_FILE)
                .params(ps)).params(maps))
                .tag(this)).execute(new JsonCallback<BaseResponse<List<Hospital_Patient_File_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Patient_File_Bean>>> response) {
                List<Hospital_Patient_File_Bean> bean = response.body().data;
                if (bean != null) {
                    // Reset so the next load-more asks for page 2 after fresh page-1 data.
                    currentPage = 2;
                    adapter.setNewData(bean);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<Hospital_Patient_File_Bean>>> response) {
                // Later cache hits are ignored, so a refresh after the first shows only network
                // results.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_Patient_File_Bean>>> response) {
            }

            @Override
            public void onFinish() {
                adapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /**
     * 设置刷新状态
     *
     * @param isRefresh
     */
    public void setRefreshing(final boolean isRefresh) {
        try {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(isRefresh);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String,String> maps = new HashMap<>();
        maps.put("doctorId",doctorId);
        maps.put("patientId",patientId);
        maps.put("page",""+currentPage);
        maps.put("row",""+SIZE);
        Map<String,String> ps = ParamsSignUtils.getParamsSign(maps);
        ((PostRequest)((PostRequest)((PostRequest)((PostRequest)OkGo.post(AppConstant.URL.HOSPITAL_PATIENT_FILE)
                .cacheMode(CacheMode.NO_CACHE))
                .params(ps)).params(maps))
                .tag(this)).execute(new JsonCallback<BaseResponse<List<Hospital_Patient_File_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Patient_File_Bean>>> response) {
                List<Hospital_Patient_File_Bean> bean = response.body().data;
                if (bean != null && bean.size() > 0) {
                    currentPage++;
                    adapter.addData(bean);
                } else {
                    adapter.loadComplete();
                    if (recyclerView != null) {
                        View view = inflater.inflate(R.layout.item_no_no_data2, (ViewGroup) recyclerView.getParent(), false);
                        adapter.addFooterView(view);
                    }
                }

            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_Patient_File_Bean>>> response) {
                super.onError(response);
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * The adapter starts with no data, so the empty view appears until the first reply. Listeners
     * are attached before setRefreshing(true) and onRefresh start the first request, which
     * onFinish ends by hiding the spinner.
     */
    private void initRecycleriew() {
        //数据展示
        if (recyclerView != null) {
            adapter = new Hospital_Paitent_File_Adapter(R.layout.hospital_paitent_file_item, null);
            adapter.setPatientBean(patientBean);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // With false, the adapter's item animation is not limited to the first time an item is
            // shown.
            adapter.isFirstOnly(false);
            recyclerView.setAdapter(adapter);
            //设置刷新进度条颜色的改变
            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            //下拉刷新监听
            refreshLayout.setOnRefreshListener(this);
            //上拉加载监听
            adapter.setOnLoadMoreListener(this);
            //这个列表没有数据时显示的内容

            View view = inflater.inflate(R.layout.club_nodata_list1, (ViewGroup) recyclerView.getParent(), false);
            ImageView noDoctorImg = view.findViewById(R.id.club_list_no_doctor_img1);
            TextView noDoctorTv = view.findViewById(R.id.club_list_no_doctor_tv1);
            TextView noDoctor = view.findViewById(R.id.club_list_no_doctor1);
            noDoctor.setVisibility(View.GONE);
            noDoctorImg.setImageResource(R.mipmap.img_no_bingli_dangan);
            noDoctorTv.setText("暂无相关病例档案哦～");
            adapter.setEmptyView(view);
            setRefreshing(true);
            onRefresh();
        }
    }
}
