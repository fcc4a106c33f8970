/*
 * Shows one patient's image records to the signed-in doctor as a paged list with pull-to-refresh.
 * initView reads the patient id from the fragment arguments and the doctor id from shared
 * preferences. It then calls initRecycleriew, which builds the adapter, empty view and listeners
 * and starts the first onRefresh. onRefresh replaces the list with page 1 and sets currentPage to
 * 2. onLoadMoreRequested appends the page at currentPage and advances it, so each load-more
 * continues from the last refresh.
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
import com.cydavio.syrjys.hospital.adapter.Hospital_Paitent_Img_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Paitent_Img_Bean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh and load-more listener. Both callbacks post to the same endpoint and
 * differ only in page number and caching.
 */
public class Hospital_Paitent_Img_Fragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.paitent_recyclerView_img)
    RecyclerView recyclerView;
    @BindView(R.id.paitent_refreshlayout_img)
    SwipeRefreshLayout refreshLayout;
    /**
     * Rows per page, sent as the row parameter by both requests.
     */
    private static int SIZE=10;
    Hospital_Paitent_Img_Adapter adapter;
    /**
     * The page every refresh asks for; it is never changed.
     */
    private int mStartPage = 1;
    /**
     * Next page for load-more. A successful refresh sets it to 2 and each non-empty load-more adds
     * one, so after a refresh and two full loads it is 4.
     */
    private int currentPage = 1;

    /**
     * Set after the first cached refresh response is shown and never reset, so later cache hits
     * cannot overwrite the list.
     */
    private boolean isInitCache = false;
    String patientId = "";
    /**
     * Filled from the shared-preferences key id in initView and sent with every request.
     */
    String doctorId ;


    @Override
    public int getLayoutId() {
        return R.layout.hospital_paitent_img_fragment1;
    }

    @Override
    public void initView() {
        // Without arguments, patientId keeps its empty default.
        Bundle bundle = getArguments();
        if(bundle != null){
            patientId=bundle.getString("patientId");
        }
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        initRecycleriew();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {


        super.onDestroyView();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {

        Map<String,String> maps=new HashMap<>();
        maps.put("doctorId",doctorId);
        maps.put("patientId",patientId);
        maps.put("page",mStartPage+"");
        maps.put("row",SIZE+"");
         // The signature covers only the four entries above, so a parameter put into maps after
         // this line would not be signed. Both the signature and the raw parameters are sent.
         Map<String,String> paramSign=ParamsSignUtils.getParamsSign(maps);

        // No cacheMode is set here, unlike load-more, so OkGo's configured default applies and
        // cached responses may arrive in onCacheSuccess.
        PostRequest<BaseResponse<List<Hospital_Paitent_Img_Bean>>> baseResponsePostRequest= OkGo.<BaseResponse<List<Hospital_Paitent_Img_Bean>>>post(AppConstant.URL.HOSPITAL_PATIENT_IMG)
                .params(paramSign)
                .params(maps)
                .tag(this);
                baseResponsePostRequest.execute(new JsonCallback<BaseResponse<List<Hospital_Paitent_Img_Bean>>>(){

            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Paitent_Img_Bean>>> response) {

                // Null data leaves the list as it was. An empty list still replaces it, and the
                // adapter then shows the empty view.
                if(response.body().data!=null) {
                    List<Hospital_Paitent_Img_Bean> content =response.body().data;

                    if(content!=null){
                        // Page 1 is now shown, so the next load-more asks for page 2.
                        currentPage = 2;
                        adapter.setNewData(content);
                    }

                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<Hospital_Paitent_Img_Bean>>> response) {
                // Only the first cached response goes through onSuccess; after that, cached data
                // is ignored for the fragment's lifetime.
                if(!isInitCache){
                    onSuccess(response);
                    isInitCache = true;
                }

            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_Paitent_Img_Bean>>> response) {
            }

            @Override
            public void onFinish() {
                // Runs after success or error. It drops any end-of-list footer a load-more added,
                // then stops the spinner.
                adapter.removeAllFooterView();
                setRefreshing(false);
            }

        });
    }
    /**
     * 解决刷新时候出错误
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing){
        try {
            // Posted so the change runs on the view's message queue. If refreshLayout is null, the
            // exception is caught and printed instead of escaping.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String,String> maps=new HashMap<>();
        maps.put("doctorId",doctorId);
        maps.put("patientId", patientId);
        // Right after a refresh this is 2.
        maps.put("page",currentPage+"");
        maps.put("row", SIZE+"");
        Map<String,String> paramSign= ParamsSignUtils.getParamsSign(maps);

        // NO_CACHE means an appended page always comes from the network.
        PostRequest<BaseResponse<List<Hospital_Paitent_Img_Bean>>> baseResponsePostRequest= OkGo.<BaseResponse<List<Hospital_Paitent_Img_Bean>>>post(AppConstant.URL.HOSPITAL_PATIENT_IMG)
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramSign)
                .params(maps)
                .tag(this);

         baseResponsePostRequest.execute(new JsonCallback<BaseResponse<List<Hospital_Paitent_Img_Bean>>>() {

            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Paitent_Img_Bean>>> response) {

                List<Hospital_Paitent_Img_Bean> content = response.body().data;

                // Advances only when rows came back; a null or empty page ends paging.
                if (content != null && content.size() > 0) {
                    currentPage++;
                    adapter.addData(content);
                }else{

                    // Ends the load-more state and adds the end-of-list footer, which stays until
                    // the next refresh's onFinish removes it.
                    adapter.loadComplete();
                    // unbind can set recyclerView to null before this response arrives.
                    if(recyclerView != null){
                        View view1 = inflater.inflate(R.layout.item_no_no_data1, (ViewGroup) recyclerView.getParent(),false);
                        adapter.addFooterView(view1);
                    }
                }
            }


            @Override
            public void onError(Response<BaseResponse<List<Hospital_Paitent_Img_Bean>>> response) {
                super.onError(response);
                // currentPage is unchanged, so a retry from the failed view asks for the same page
                // again.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    private void initRecycleriew() {
        // If binding left recyclerView null, nothing is set up and no first request is sent.
        if (recyclerView != null) {
            // Starts with no data; rows arrive through setNewData in onRefresh.
            adapter = new Hospital_Paitent_Img_Adapter(R.layout.hospital_paitent_img_item, null);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.isFirstOnly(false);
            recyclerView.setAdapter(adapter);
            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            refreshLayout.setOnRefreshListener(this);

            adapter.setOnLoadMoreListener(this);

            // Builds the empty view: it hides one text, sets the image-list picture and message,
            // and hands it to the adapter to show while the list is empty.
            View view = inflater.inflate(R.layout.club_nodata_list1, (ViewGroup) recyclerView.getParent(),false);
            ImageView imageView = view.findViewById(R.id.club_list_no_doctor_img1);
            TextView textView = view.findViewById(R.id.club_list_no_doctor_tv1);
            TextView textViewNo = view.findViewById(R.id.club_list_no_doctor1);
            textViewNo.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.img_no_tupian_ziliao);
            textView.setText("暂无相关图片资料哦～");
            adapter.setEmptyView(view);

            // onRefresh is called directly, not by a swipe, so the spinner must be turned on here
            // by hand.
            setRefreshing(true);
            onRefresh();
        }
    }
}
