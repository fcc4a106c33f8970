/*
 * Shows the logged-in doctor's patients in a paged, pull-to-refresh list and decides what tapping
 * a patient does. initView reads the "sign" argument and the stored doctor id, then
 * initRecycleriew wires the adapter and listeners and fires the first onRefresh. Later pages come
 * from onLoadMoreRequested, which shares currentPage with onRefresh. A tap does one of three
 * things: it forwards a chat message when the arguments carry a msgId, it sends a prescription
 * built from the JSON stored by setPriceId, or it asks the server whether the patient follows the
 * doctor and opens one of two patient screens based on the answer.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.adapter.Hospital_Patient_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAn;
import com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Patient_Fragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, Hospital_Patient_List_Adapter.OnClickItemListener {

    /**
     * Rows requested per page, sent as "row" by both refresh and load-more so both paths page with
     * the same size.
     */
    private static int SIZE = 10;

    Hospital_Patient_List_Adapter adapter;
    @BindView(R.id.hospital_patient_recyclerview_fragment2)
    RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    @BindView(R.id.hospital_patient_swipe_fragment2)
    SwipeRefreshLayout refreshLayout;

    private List<Hospital_Patient_List12_Bean> mDatas;
    /**
     * Page number used by every pull-to-refresh, so a refresh always reloads from the first page
     * and replaces the list.
     */
    private int mStartPage = 1;
    /**
     * Next page for load-more. Refresh resets it to 2 after page 1 arrives, and each non-empty
     * load-more adds one: after a refresh, two successful load-mores ask for pages 2 and 3 and
     * leave it at 4. A failed or empty load-more leaves it unchanged.
     */
    private int currentPage = 2;


    private String doctorId;//询诊医生ID

    /**
     * Set after the first cached response is shown, so only one cached result ever reaches
     * onSuccess in this fragment's lifetime and later refreshes show network data only.
     */
    private boolean isInitCache = false;
    /**
     * Sent as "_sign" on the list requests; it stays empty only when there are no arguments, while
     * a bundle without the key sets it to null.
     */
    String sign = "";

    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_fragment2;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getString("sign");
        }

        // Read before initRecycleriew because that method fires the first list request, which
        // sends this id.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        initRecycleriew();

    }

    @Override
    public void initData() {

    }


    @Override
    public void onRefresh() {
        // Both the signed map from ParamsSignUtils and the raw map are added to the request, so it
        // carries both parameter sets.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("doctorId", doctorId);
        mMap.put("name", "");
        mMap.put("_sign", sign);
        mMap.put("page", mStartPage + "");
        mMap.put("row", SIZE + "");
        Map<String, String> params = ParamsSignUtils.getParamsSign(mMap);
        PostRequest<BaseResponse<Hospital_Patient_List12_Bean>> post = OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post(AppConstant.URL.HOSPITAL_PATIENT_LIST).params(params);
        PostRequest<BaseResponse<Hospital_Patient_List12_Bean>> postRequest = post.params(mMap);
        postRequest.execute(new JsonCallback<BaseResponse<Hospital_Patient_List12_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                Hospital_Patient_List12_Bean data = response.body().data;
                // A null data body leaves the current list and currentPage untouched; a non-null
                // body replaces the whole list and restarts load-more at page 2.
                if (data != null) {
                    currentPage = 2;
                    adapter.setNewData(data.getPatients());
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                // Cached data only fills the list on the first load; a cached response arriving
                // after that is dropped so it can't overwrite fresher rows.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                // Runs when the request ends, clearing footers and stopping the spinner started by
                // initRecycleriew or by a user pull.
                adapter.removeAllFooterView();
                setRefreshing(false);
            }
        });

    }


    public void setRefreshing(final boolean refreshing) {

        try {
            // Posting defers the change to the view's UI-thread queue; the catch covers a
            // refreshLayout that is null, as after the views are unbound.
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
        // Same request as onRefresh but for currentPage and with caching turned off, so a cached
        // page is never appended.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("doctorId", doctorId);
        mMap.put("name", "");
        mMap.put("_sign", sign);
        mMap.put("page", currentPage + "");
        mMap.put("row", SIZE + "");
        Map<String, String> params = ParamsSignUtils.getParamsSign(mMap);
        PostRequest<BaseResponse<Hospital_Patient_List12_Bean>> postRequest = OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post(AppConstant.URL.HOSPITAL_PATIENT_LIST).cacheMode(CacheMode.NO_CACHE).params(params).params(mMap);
        postRequest.execute(new JsonCallback<BaseResponse<Hospital_Patient_List12_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                Hospital_Patient_List12_Bean data = response.body().data;
                // An empty or null page means there are no more rows, so loadComplete ends paging
                // instead of advancing currentPage.
                if (data != null && data.getPatients().size() > 0) {
                    currentPage++;
                    adapter.addData(data.getPatients());
                } else {
                    adapter.loadComplete();
                }
            }

            @Override
            public void onError(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                super.onError(response);
                // currentPage is not advanced here, so a retry asks for the same page again.
                adapter.showLoadMoreFailedView();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecycleriew() {
        // Views are not bound, so the adapter stays unset and no first load is made.
        if (recyclerView == null) {
            return;
        }
        // Adapter starts with no data; rows arrive only through setNewData and addData.
        adapter = new Hospital_Patient_List_Adapter(R.layout.hospital_patient_item1, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);

        recyclerView.setAdapter(adapter);

        //下拉刷新,设置下拉刷新的圆圈的颜色设置,这里最多四个颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Empty view shown while the adapter has no rows: the generic no-data layout with its
        // third text hidden and its image and text set to a no-patient message.
        View inflate = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView img = inflate.findViewById(R.id.club_list_no_doctor_img);
        TextView textView = inflate.findViewById(R.id.club_list_no_doctor_tv);
        TextView down = inflate.findViewById(R.id.club_list_no_doctor);
        down.setVisibility(View.GONE);
        img.setImageResource(R.drawable.nodata_wu);
        textView.setText("暂无患者信息");
        adapter.setEmptyView(inflate);
        // The spinner is shown first and page 1 is then loaded right away, so the list fills
        // without a user pull.
        setRefreshing(true);
        onRefresh();

    }

    /**
     * Asks the server to forward message msgId from the logged-in doctor's account to toAccount,
     * along with patientId; on success it shows a toast and closes the host activity.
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


    /**
     * JSON object string set by setPriceId; when non-empty, a tap sends a prescription instead of
     * opening patient records.
     */
    String orderno;
    private double price;
    private String oldorderNo;
    private String receipeOrderNo;

    /**
     * Must be called before a tap for the prescription path to run; price is only logged in this
     * class.
     */
    public void setPriceId(String orderno, double price) {
        this.orderno = orderno;
        this.price = price;
    }

    @Override
    public void onitemClick(View view, Hospital_Patient_List12_Bean.PatientsBean bean) {
        // Forward mode is chosen only when the arguments hold a non-null msgId; the arguments'
        // patientId is sent as the patient and the tapped patient's id as the receiving account.
        if (getArguments().containsKey("msgId") && getArguments().getString("msgId") != null) {
            requestForwardingMsg(getArguments().getString("patientId"), bean.getPatientId(), getArguments().getString("msgId"));
        } else {

            LogUtils.e("888", orderno + "测试1" + price);
            // With no stored order JSON, the tap falls back to the follow check and the patient
            // screens.
            if (orderno == null || orderno.length() <= 0) {
                queryIsFan(bean);
            } else {
                Gson gson = new Gson();
                // The stored JSON becomes the request body: patientId and isOld are written over
                // whatever it held, and orderNo is too when oldorderNo equals "66".
                Map fromJson = gson.fromJson(orderno, Map.class);
                fromJson.put("patientId", bean.getPatientId());
                if ("66".equals(oldorderNo)) {
                    fromJson.put("orderNo", receipeOrderNo + "");
                }
                fromJson.put("isOld","new");
                Map<String, String> params = ParamsSignUtils.getParamsSign(fromJson);
                PostRequest<BaseResponse<CommStringBean>> post = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.PRESCRIBE_UPDATA).params(params);
                PostRequest<BaseResponse<CommStringBean>> postRequest = post.params(fromJson);
                postRequest.execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only respCode 1001 counts as sent; any other code gets no toast and no
                        // navigation.
                        if (1001 == response.body().respCode) {
                            ToastUitl.show("成功发送药方给 " + bean.getPatientName(), Toast.LENGTH_SHORT);
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            // CLEAR_TOP finishes the activities above an existing MainActivity in
                            // the task, so the user lands back on it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        }
    }

    /**
     * Asks whether the patient follows the doctor, then opens HuanZheDangAn when the result is 0
     * and HuanZheDangAnWeiTiJiao otherwise; both screens get the tapped patient.
     */
    private void queryIsFan(final Hospital_Patient_List12_Bean.PatientsBean patientsBean) {
        //判断是否关注
        Map<String, String> mMap = new HashMap<>();
        mMap.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        mMap.put("patientId", patientsBean.getPatientId());
        Map<String, String> params = ParamsSignUtils.getParamsSign(mMap);
        PostRequest<BaseResponse<QueryIsFan>> post = OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan).params(params);
        PostRequest<BaseResponse<QueryIsFan>> postRequest = post.params(mMap);
        // Tagging with this fragment lets OkGo cancel the request by that tag.
        postRequest.tag(this);//添加当前的tag
        postRequest.execute(new DialogCallback<BaseResponse<QueryIsFan>>(MyApplication.getContext()) {
            @Override
            public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                if (response.body().data.getResult() == 0) {
                    HuanZheDangAn.startActivity(getActivity(), patientsBean);
                } else {
                    HuanZheDangAnWeiTiJiao.startActivity(getActivity(), patientsBean);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }
}
