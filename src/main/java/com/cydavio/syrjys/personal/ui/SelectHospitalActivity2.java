/*
 * Lets the user pick a hospital from a paged server list and register it, then closes. On start
 * the location client is asked for a fix; each fix is saved to shared preferences and triggers a
 * nearby query, whose first non-empty result fills mData together with any "all hospitals" list
 * the server returns. A typed search clears mData and pages through name matches, appending each
 * page to mData, which backs both the adapter and item clicks. Tapping a row posts that hospital's
 * id with the doctor id and finishes the activity on success.
 */
package com.cydavio.syrjys.personal.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Search_Bean;
import com.cydavio.syrjys.personal.adapter.SelectHospitalAdapter2;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHospitalActivity2 extends BaseActivity {

    private boolean isSearch;
    private GsonBuilder builder;
    private Gson gson;
    private List<Hospital_ZuoZhen_Search_Bean> list;
    /**
     * The default query, so a pull-to-refresh before any typed search still sends a non-empty
     * name.
     */
    private String searchInfo = "医院";

    private SearchInputView siv_search;
    private NormalTitleBar mTitleBar;
    private LinearLayout llContent;
    private RefreshLayout refreshLayout;
    /**
     * Accumulates every page shown; the adapter built in getDistances wraps this same list and
     * item clicks index it by row position. Each place that clears it also resets page to 1, so
     * the next request starts again from the first page.
     */
    private List<Hospital_ZuoZhen_Search_Bean> mData = new ArrayList<>();

    private BDLocationListener myListener = new MyLocationListener();
    private double latitude;
    private double longitude;
    private LocationClient mLocationClient = null;

    /**
     * Next page for searchHospital to request, starting at 1; it advances only after a non-empty
     * page arrives, so a load-more after an empty page asks for the same page again.
     */
    private int page = 1;

    private SelectHospitalAdapter2 adapter;
    private ListView lvSelectHospital;
    private TextView lvHospitalTv;
    boolean locationReady;

    @Override
    public void initView() {
        // initId runs first because every later step dereferences the views it looks up.
        initId();
        getBundleAndInitTitle();
        startLocation();
        initEditTextSearch();
        initRefresh();
    }

    private void initId() {
        siv_search = findViewById(R.id.siv_search);
        mTitleBar = findViewById(R.id.certification_bar);
        llContent = findViewById(R.id.ll_content);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        lvSelectHospital = findViewById(R.id.lv_select_hospital);
        lvHospitalTv = findViewById(R.id.lv_hospital_tv);
    }

    private void getBundleAndInitTitle() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds a new client on each call; the listener is registered before start so the first fix
     * reaches MyLocationListener.
     */
    private void startLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        initLocation();
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        // The client would repeat every 6000 ms, but MyLocationListener stops it after the first
        // non-null fix.
        option.setScanSpan(6000);//设置发起定位请求的间隔时间
        // Address info is requested because the listener reads province, city and district from
        // each fix.
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否打开gps
        option.setLocationNotify(true);//设置是否当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要地址描述
        option.setIsNeedLocationPoiList(false);//设置是否需要POI列表
        option.setIgnoreKillProcess(false);
        option.setOpenGps(true);// 打开gps
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);//不采用模拟gps
        mLocationClient.setLocOption(option);
    }

    /**
     * Sends an empty name with the given coordinates and the current page; unlike searchHospital
     * it never advances page.
     */
    private void searchHospital3KM(String Latitude, String Longitude) {

        Map<String, String> params = new HashMap<>();
        params.put("name", "");
        params.put("page", String.valueOf(page));
        params.put("row", "10");
        params.put("patientLat", Latitude);
        params.put("patientIng", Longitude);
        // The signed map and the raw params are both attached to the same POST.
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<ThreeKmListBens>>post(AppConstant.URL.selectInfirmaryList)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<ThreeKmListBens>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ThreeKmListBens>> response) {
                        // A null data body ends here with no change to the list.
                        if (response.body().data == null){
                            return;
                        }
                        if((
                                ((response.body().data).getThreeKmList() != null && (response.body().data).getThreeKmList().size() > 0)
                                        ||
                                        ((response.body().data).getAllHosptionList() !=null && (response.body().data).getAllHosptionList().size() > 0))
                                && !isFinishing()){
                            // Only the first usable response is kept; once threeKmHospitals is
                            // set, later calls from repeated fixes or from initData change
                            // nothing. Example: a 3 km list of 3 plus an all-hospital list of 5
                            // gives 8 rows appended to mData. When the 3 km list is null, nothing
                            // is added and a later response can still fill it.
                            if (threeKmHospitals==null) {
                                threeKmHospitals = (response.body().data).getThreeKmList();
                                if (threeKmHospitals != null && (response.body().data).getAllHosptionList() != null) {
                                    // addAll grows the list object the response returned, which
                                    // then becomes threeKmHospitals.
                                    threeKmHospitals.addAll((response.body().data).getAllHosptionList());
                                }
                                if (threeKmHospitals != null && threeKmHospitals.size() > 0) {
                                    getDistances(threeKmHospitals);
                                }
                            }
                        }
                    }
                });
    }

    private void initEditTextSearch() {

        siv_search.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String searchContent) {
                searchInfo = searchContent;
                // A non-empty query restarts paging: mData is cleared and page reset to 1 before
                // the request, and refresh and load-more are re-enabled after initSaveData may
                // have turned them off.
                if (!TextUtils.isEmpty(searchInfo)) {
                    lvHospitalTv.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadmore(true);
                    mData.clear();
                    page = 1;
                    searchHospital();
                } else {
                    // Empty input only shows a toast; no request is sent and the current rows
                    // stay.
                    ToastUitl.show("搜索内容不能为空", 2000);
                }
            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });

    }

    @Override
    public void initData() {
        initItemListener();
        // Queries with the coordinates stored by the last fix MyLocationListener saved; the
        // listener repeats this query once a new fix arrives.
        searchHospital3KM(SPUtils.getSharedStringData(SelectHospitalActivity2.this, "Latitude"), SPUtils.getSharedStringData(SelectHospitalActivity2.this, "Longitude"));
    }

    /**
     * Restores up to 10 saved results from the "hospitalSearch" preference, whose entries are JSON
     * strings joined by "&&&". Example: 7 entries take the first branch and all 7 are added; 12
     * entries take the else branch and the loop adds only the first 10. Each entry must be valid
     * JSON for Hospital_ZuoZhen_Search_Bean or gson.fromJson throws.
     */
    private void initSaveData() {
        builder = new GsonBuilder();
        gson = builder.create();
        String hospitalSearch = SPUtils.getSharedStringData(mContext, "hospitalSearch");
        if (!TextUtils.isEmpty(hospitalSearch)) {
            // Saved history is a fixed list, so refresh and load-more are disabled while it is
            // shown.
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setEnableRefresh(false);
            list = new ArrayList<>();
            String[] split = hospitalSearch.split("&&&");
            if (split.length < 10) {
                for (int i = 0; i < split.length; i++) {
                    String beanStr = split[i];
                    Hospital_ZuoZhen_Search_Bean hospitalSearchBean = gson.fromJson(beanStr, Hospital_ZuoZhen_Search_Bean.class);
                    list.add(hospitalSearchBean);
                }
            } else {
                for (int i = 0; i < split.length; i++) {
                    if (list.size() < 10) {
                        String beanStr = split[i];
                        Hospital_ZuoZhen_Search_Bean hospitalSearchBean = gson.fromJson(beanStr, Hospital_ZuoZhen_Search_Bean.class);
                        list.add(hospitalSearchBean);
                    }
                }
            }
            adapter = new SelectHospitalAdapter2(mContext, list);
            lvSelectHospital.setAdapter(adapter);
            isSearch = false;
        } else {
            // With no history the content area is hidden and the placeholder text shown.
            llContent.setVisibility(View.GONE);
            lvHospitalTv.setVisibility(View.VISIBLE);
        }
    }

    private void initItemListener() {
        lvSelectHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mData, so the rows the adapter shows must be in the same
                // order as mData.
                addHospital(mData.get(i).getInfirmaryId());
            }
        });
    }

    private void initRefresh() {
        // Looks up the same view as initId, this time through the RefreshLayout interface used for
        // the listeners.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The 1000 ms delay runs the reload later on the UI thread; finishRefresh is
                // called right after the request is queued, not when its response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mData.clear();
                        page = 1;
                        searchHospital();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more requests whatever page holds, which searchHospital already
                        // advanced after the last non-empty page; the new rows append to mData.
                        searchHospital();
                        refreshlayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Name search with searchInfo; its rows go through getDistances, which appends them to mData.
     */
    private void searchHospital() {

        Map<String, String> params = new HashMap<>();
        params.put("name", searchInfo);
        params.put("page", String.valueOf(page));
        params.put("row", "10");
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<ThreeKmListBens>>post(AppConstant.URL.selectInfirmaryList)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ThreeKmListBens>>(this) {
                    List<Hospital_ZuoZhen_Search_Bean> allHosptionList;

                    @Override
                    public void onSuccess(Response<BaseResponse<ThreeKmListBens>> response) {
                        // Rows are taken only when respCode equals 1001; any other code leaves the
                        // list and page unchanged.
                        if (response.body().respCode == 1001) {
                            allHosptionList = (response.body().data).getAllHosptionList();
                            if (allHosptionList != null && allHosptionList.size() > 0) {
                                isSearch = true;
                                page++;
                                getDistances(allHosptionList);
                            } else {
                                // An empty first page hides the list and shows the placeholder; an
                                // empty later page changes nothing, so earlier pages stay visible.
                                if (page == 1) {
                                    lvSelectHospital.setVisibility(View.GONE);
                                    lvHospitalTv.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }
                });
    }

    private void addHospital(String infirmaryId) {

        Map<String, String> params = new HashMap<>();
        // doctorId comes from getDoctorId in the base class.
        params.put("doctorId", getDoctorId());
        params.put("infirmaryId", infirmaryId);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse>post(AppConstant.URL.ADDINFIRMARY)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        ToastUitl.showShort(response.body().respMsg);
                        // The activity closes only from this success handler.
                        finish();
                    }
                });
    }

    /**
     * Appends the rows to mData and shows the list; the adapter is created once over mData and
     * later calls pass the grown mData to its getData. A null or empty list changes nothing, and
     * no distance is computed here.
     */
    private void getDistances(List<Hospital_ZuoZhen_Search_Bean> allHosptionList) {
        if (allHosptionList != null && allHosptionList.size() > 0) {
            lvSelectHospital.setVisibility(View.VISIBLE);
            lvHospitalTv.setVisibility(View.GONE);
            mData.addAll(allHosptionList);
            if (adapter == null) {
                adapter = new SelectHospitalAdapter2(mContext, mData);
                lvSelectHospital.setAdapter(adapter);
            } else {
                adapter.getData(mData);
            }
        }
    }

    /**
     * Returns the distance in kilometres, to two decimals, from the saved location to the point at
     * latitude origins and longitude Destination. Both saved strings and both arguments must parse
     * as doubles or Double.parseDouble throws.
     */
    private double getResult(String origins, String Destination) {
        double result = 0;
        String chatLatitude = SPUtils.getSharedStringData(mContext, "Latitude");
        String chatLongitude = SPUtils.getSharedStringData(mContext, "Longitude");
        LatLng start = new LatLng(Double.parseDouble(chatLatitude), Double.parseDouble(chatLongitude));
        LatLng end = new LatLng(Double.parseDouble(origins), Double.parseDouble(Destination));
        double getDistance = getDistance(start, end);
        // Truncates to whole metres, then rounds to tens: 12345.6 m becomes 12345,
        // Math.round(1234.5) gives 1235, and 1235 / 100 yields 12.35 km.
        int meters = (int) (getDistance);
        // 米转换为公里，保留两位小数
        double distance = Math.round(meters / 10.0);
        result = distance / 100;
        return result;
    }

    /**
     * lat1 and lat2 hold the latitudes in radians and lon1 and lon2 hold the longitudes, so the
     * formula below is the spherical law of cosines with the longitude difference inside the last
     * cosine. The result is in metres because the 6371 km radius is multiplied by 1000.
     */
    public double getDistance(LatLng start, LatLng end) {
        // Example: (0, 0) and (0, 1) give acos(cos(π/180)) = π/180 radians, times 6371000 m, about
        // 111195 m; two equal points give acos(1) = 0.
        double lat1 = (Math.PI / 180) * start.latitude;
        double lat2 = (Math.PI / 180) * end.latitude;
        double lon1 = (Math.PI / 180) * start.longitude;
        double lon2 = (Math.PI / 180) * end.longitude;
        // 地球半径
        double R = 6371;
        // 两点间距离，单位米
        return Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R * 1000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (locationReady) {
                    mLocationClient = new LocationClient(getApplicationContext());
                    initLocation();
                    mLocationClient.registerLocationListener(myListener);
                    mLocationClient.start();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null only if startLocation never ran; the listener is removed and the
        // client stopped before the activity goes away.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_hospital2;
    }

    /**
     * Holds the first usable nearby result; once set, searchHospital3KM stops adding further
     * responses.
     */
    List<Hospital_ZuoZhen_Search_Bean> threeKmHospitals;

    /**
     * Receives fixes from the location client; each fix updates preferences and runs a nearby
     * query.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                //获取纬度信息
                latitude = location.getLatitude();
                // Stored under "Latitude" and "Longitude" so initData and getResult can read the
                // last fix.
                SPUtils.setSharedStringData(mContext, "Latitude", String.valueOf(latitude));
                //获取经度信息
                longitude = location.getLongitude();
                SPUtils.setSharedStringData(mContext, "Longitude", String.valueOf(longitude));
                Log.d("aaaa", "经度" + latitude + "纬度" + longitude);
                //如果正在工作则停止工作
                if (mLocationClient.isStarted()) {
                    // Stops the client after one fix, which ends the 6000 ms repeat set in
                    // initLocation.
                    mLocationClient.stop();
                }
            }

            /**存储  省 市 区*/
            if (location.getProvince() != null) {
                // Missing province, city or district are stored as fixed default names, so each of
                // the three keys is written on every fix.
                SPUtils.setSharedStringData(mContext, "userPrivince", location.getProvince());
            } else {
                SPUtils.setSharedStringData(mContext, "userPrivince", "北京市");
            }
            if (location.getCity() != null) {
                SPUtils.setSharedStringData(mContext, "userCity", location.getCity());
            } else {
                SPUtils.setSharedStringData(mContext, "userCity", "北京市");
            }
            if (location.getDistrict() != null) {
                SPUtils.setSharedStringData(mContext, "userDistrict", location.getDistrict());
            } else {
                SPUtils.setSharedStringData(mContext, "userDistrict", "朝阳区");
            }
            // Runs the nearby query with this fix; searchHospital3KM keeps only the first usable
            // response.
            searchHospital3KM(location.getLatitude() + "", location.getLongitude() + "");
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
