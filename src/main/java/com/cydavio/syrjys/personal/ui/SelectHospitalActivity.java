/*
 * Lets the user pick a hospital, either from up to ten hospitals stored in shared preferences from
 * earlier picks or from a paged keyword search posted to the server. Views, title, GPS check, the
 * search box and pull-to-refresh are set up in initView; initData loads the stored history and the
 * item-click handler. Search pages accumulate in mData, and each row gets a distance in km from
 * the location fix persisted by MyLocationListener before the list is sorted. isSearch decides
 * whether a click reads mData or the history list. A pick stores the hospital's name and id and
 * closes the screen.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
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
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Search_Bean;
import com.cydavio.syrjys.personal.adapter.SelectHospitalAdapter;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for choosing a hospital. Location comes from a Baidu LocationClient that is created in
 * onResume when GPS was on and released in onDestroy.
 */
public class SelectHospitalActivity extends BaseActivity {

    private SearchInputView siv_search;
    private NormalTitleBar mTitleBar;
    private TextView tvZjss;
    private LinearLayout llContent;

    private GsonBuilder builder;
    private Gson gson;

    /**
     * Coordinates of the last good fix; distance math reads the copies saved in shared
     * preferences, not these fields.
     */
    private double latitude;
    private double longitude;

    private RefreshLayout refreshLayout;
    private ListView lvSelectHospital;

    /**
     * Hospitals parsed from the stored history; clicks read from it only while isSearch is false.
     */
    private List<Hospital_ZuoZhen_Search_Bean> list;

    private SelectHospitalAdapter adapter;
    /**
     * Result of the GPS-provider check in startLocation; onResume reads it to decide whether to
     * start a location client.
     */
    boolean ok;
    /**
     * Becomes true once a search page returns rows, so that item positions refer to mData rather
     * than list.
     */
    private boolean isSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_hospital;
    }

    @Override
    public void initView() {

        initId();

        getBundleAndInitTitle();

        startLocation();


        initEditTextSearch();

        initRefresh();

    }

    private void initId() {

        siv_search = findViewById(R.id.siv_search);

        mTitleBar = findViewById(R.id.certification_bar);

        tvZjss = findViewById(R.id.tv_zjss);

        llContent = findViewById(R.id.ll_content);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        lvSelectHospital = findViewById(R.id.lv_select_hospital);

        // lvHospitalTv is shown in place of the list when there are no results to display.
        lvHospitalTv = findViewById(R.id.lv_hospital_tv);

    }

    private void getBundleAndInitTitle() {

        Bundle bundle = getIntent().getExtras();
        // Type "1" shows the select-hospital title and "2" or "3" the add-location title; any
        // other value keeps the layout's title.
        String type = bundle.getString("type");

        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    mTitleBar.setTitleText("选择医院");
                    break;
                case "2":
                case "3":
                    mTitleBar.setTitleText("添加坐诊地点");
                    break;
            }
        }

        // A click anywhere on the title bar closes the screen.
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void startLocation() {

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
// 判断GPS定位是否开启
        ok = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // When GPS is on, only ok is recorded here; the prompt below is shown only when the GPS
        // provider is off.
        if (ok) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    //1、创建LocationClient的实例
                    mLocationClient = new LocationClient(getApplicationContext());
                    //配置定位参数
                    initLocation();
                    //2、注册监听函数
                    mLocationClient.registerLocationListener(myListener);
                    //3、开启定位
                    mLocationClient.start();
                }
            });
        } else {
            // The second button, "打开", opens the system location settings; both buttons dismiss
            // the dialog.
            NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "定位没有开启，是否开启定位");
            dialog.btnText("取消", "打开");

            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {

                    Intent enableGPSIntent = new Intent();
                    // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
                    enableGPSIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                    startActivity(enableGPSIntent);
                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * 定位
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Replaced by a new client on each onResume while ok is true, and stays null until then, which
     * is why onDestroy checks it.
     */
    private LocationClient mLocationClient = null;

    /**
     * Writes each fix to the "Latitude" and "Longitude" keys that getResult reads; a failed one,
     * whose coordinates are Double.MIN_VALUE, keeps the last stored position. Missing
     * province, city or district fall back to fixed defaults.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLatitude() != Double.MIN_VALUE) {
                latitude = location.getLatitude();
                SPUtils.setSharedStringData(mContext, "Latitude", String.valueOf(latitude));
                longitude = location.getLongitude();
                SPUtils.setSharedStringData(mContext, "Longitude", String.valueOf(longitude));
                Log.d("aaaa", "经度" + latitude + "纬度" + longitude);

                // Stops the 6000 ms periodic scan after the first good fix; the next onResume
                // starts a fresh client.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
            // Province, city and district are stored even when the fix failed, using the defaults
            // when the SDK gives null.
            if (location.getProvince() != null) {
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
            LogUtils.d("aaaa", location.getProvince() + "1" + location.getCity() + "2" +
                    location.getDistrict());
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

    }

    /**
     * 地图定位配置
     */
    private void initLocation() {

        // Needs mLocationClient to exist already, because the options are applied to it at the
        // end.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式为高精度
        option.setCoorType("bd09ll");
        //设置返回经纬度坐标类型为百度经纬度坐标
        option.setScanSpan(6000);
        //设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);
        //需要地址信息
        option.setOpenGps(true);
        //使用gps
        option.setLocationNotify(true);
        //当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);
        //需要位置描述
        option.setIsNeedLocationPoiList(false);
        //不需要周边POI信息
        option.setIgnoreKillProcess(false);
        //stop时杀死定位服务进程
        option.setOpenGps(true);
        option.SetIgnoreCacheException(false);
        //收集Crash信息
        option.setEnableSimulateGps(false);
        //过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    private void initEditTextSearch() {

        siv_search.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String keyword) {

                // Replaces the default keyword, so later refresh and load-more requests use the
                // new text.
                searchInfo = keyword;

                if (!TextUtils.isEmpty(searchInfo)) {
                    tvZjss.setVisibility(View.GONE);
                    lvHospitalTv.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadmore(true);

                    // A new keyword starts a fresh result set, so earlier pages are dropped and
                    // paging restarts at 1.
                    mData.clear();
                    page = 1;
                    searchHospital();
                } else {
                    ToastUitl.show("搜索内容不能为空", 2000);
                }
            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });

    }

    /**
     * Default keyword used when a refresh happens before any typed search.
     */
    private String searchInfo = "医院";
    /**
     * Rows from every loaded search page, in the order shown after sorting.
     */
    private List<Hospital_ZuoZhen_Search_Bean> mData = new ArrayList<>();
    private TextView lvHospitalTv;

    @Override
    public void initData() {

        initSaveData();

        initItemListener();

    }

    private void initSaveData() {

        builder = new GsonBuilder();
        gson = builder.create();

        Hospital_ZuoZhen_Search_Bean bean1;

        // History is JSON beans joined with "&&&", newest first, because each pick is prepended.
        String hospitalSearch = SPUtils.getSharedStringData(mContext, "hospitalSearch");
        if (!TextUtils.isEmpty(hospitalSearch)) {

            // Paging is off while only history is shown; a typed search turns it back on.
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setEnableRefresh(false);

            list = new ArrayList<>();
            String[] split = hospitalSearch.split("&&&");
            // At most the first ten entries are parsed; with twelve stored, entries 11 and 12 are
            // skipped, so only the ten newest appear.
            if (split.length < 10) {
                for (int i = 0; i < split.length; i++) {
                    bean1 = gson.fromJson(split[i], Hospital_ZuoZhen_Search_Bean.class);

                    list.add(bean1);
                }
            } else {
                for (int i = 0; i < split.length; i++) {
                    if (list.size() < 10) {
                        bean1 = gson.fromJson(split[i], Hospital_ZuoZhen_Search_Bean.class);

                        list.add(bean1);
                    }
                }
            }

            adapter = new SelectHospitalAdapter(mContext, list);

            lvSelectHospital.setAdapter(adapter);

            isSearch = false;
        } else {
            // With no history, the hint and content area are hidden and lvHospitalTv is shown
            // instead.
            tvZjss.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
            lvHospitalTv.setVisibility(View.VISIBLE);
        }

    }

    private void initItemListener() {

        lvSelectHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The source list must match what the adapter shows: mData after a search, list
                // for history.
                if (isSearch) {
                    SPUtils.setSharedStringData(mContext, "cerinfirmary", mData.get(i).getInfirmaryName());
                    SPUtils.setSharedStringData(mContext, "cerinfirmaryid", mData.get(i).getInfirmaryId());

                    Hospital_ZuoZhen_Search_Bean infirmary = mData.get(i);
                    String infirmarysearchjson = gson.toJson(infirmary, Hospital_ZuoZhen_Search_Bean.class);

                    String hospitalSearch = SPUtils.getSharedStringData(mContext, "hospitalSearch");
                    if (TextUtils.isEmpty(hospitalSearch)) {
                        SPUtils.setSharedStringData(mContext, "hospitalSearch", infirmarysearchjson);
                    } else {
                        // Picking the same hospital twice stores two copies; the stored string
                        // keeps growing while initSaveData reads only the first ten.
                        String save = infirmarysearchjson + "&&&" + hospitalSearch;
                        SPUtils.setSharedStringData(mContext, "hospitalSearch", save);
                    }

                    finish();
                } else {
                    SPUtils.setSharedStringData(mContext, "cerinfirmary", list.get(i).getInfirmaryName());
                    SPUtils.setSharedStringData(mContext, "cerinfirmaryid", list.get(i).getInfirmaryId());

                    finish();
                }
            }
        });

    }

    /**
     * One-based number of the next page to request; it advances only when a page comes back with
     * rows.
     */
    private int page = 1;

    private void initRefresh() {

        // Rebinds to the same view that initId already found.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Requests one second after the pull; finishRefresh runs as soon as the request is
                // sent, not when the response arrives.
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
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more keeps mData and asks for the current page, which was already
                        // advanced past the last page that returned rows.
                        searchHospital();
                        refreshlayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
    }

    private void searchHospital() {

        // Each request asks for ten rows of the given page; the signed parameters and the raw map
        // are both attached.
        Map<String, String> map = new HashMap<>();
        map.put("name", searchInfo);
        map.put("page", String.valueOf(page));
        map.put("row", "10");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> tag = OkGo.<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_SEARCH)
                .params(paramsSign)
                .params(map)
                .tag(this);


        tag.execute(new DialogCallback<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>(this) {

            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                // Only response code 1001 is handled; any other code leaves the list and page
                // unchanged.
                if (response.body().respCode == 1001) {
                    List<Hospital_ZuoZhen_Search_Bean> info = response.body().data;

                    if (info != null && info.size() > 0) {

                        isSearch = true;

                        page++;

                        lvSelectHospital.setVisibility(View.VISIBLE);
                        lvHospitalTv.setVisibility(View.GONE);

                        getDistances(info);
                    } else {
                        // An empty first page shows the no-result text; an empty later page leaves
                        // the list as it is and does not advance page.
                        if (page == 1) {

                            lvSelectHospital.setVisibility(View.GONE);
                            lvHospitalTv.setVisibility(View.VISIBLE);
                        }
                    }


                }
            }
        });
    }


    /**
     * 获取距离并排序
     */
    private void getDistances(List<Hospital_ZuoZhen_Search_Bean> info) {


        for (int i = 0; i < info.size(); i++) {


            // Rows without coordinates get 1000000.00, a value beyond any real distance on Earth
            // (at most about 20015 km).
            if (info.get(i).getLatitude() != null && info.get(i).getLongitude() != null) {
                info.get(i).setDistance(getResult(info.get(i).getLatitude(), info.get(i).getLongitude()));
            } else {
                info.get(i).setDistance(1000000.00);
            }

            mData.add(info.get(i));
        }

        //集合排序
        Collections.sort(mData);

        // An adapter built for the history list or an earlier page is reused and given mData.
        if (adapter == null) {
            adapter = new SelectHospitalAdapter(mContext, mData);

            lvSelectHospital.setAdapter(adapter);
        } else {
            adapter.getData(mData);
        }
    }

    /**
     * 计算当前位置到指定坐标的距离（公里）
     */
    private double getResult(String myLatitude, String myLongitude) {
        // Distances are measured from the fix that MyLocationListener last persisted, not from the
        // fields of this activity.
        String latitude = SPUtils.getSharedStringData(mContext, "Latitude");
        String longitude = SPUtils.getSharedStringData(mContext, "Longitude");

        double distance = getDistance(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), new LatLng(Double.parseDouble(myLatitude), Double.parseDouble(myLongitude)));

        // Truncates to whole metres, then rounds to 10 m and converts to km: 12345.6 m becomes
        // 12345, 12345 / 10.0 is 1234.5, Math.round gives 1235, and dividing by 100 returns 12.35.
        int meters = (int) distance;
        //计算距离并保留两位小数
        double result = (double) Math.round(meters / 10.0)
                / 100;

        return result;

    }

    /**
     * 利用球面余弦定理计算经纬度之间的距离（米）
     */
    public double getDistance(LatLng p1, LatLng p2) {
        // 0.017453292519943295 is π/180, which converts degrees to radians.
        double radlat1 = p1.latitude * 0.017453292519943295;
        double radlat2 = p2.latitude * 0.017453292519943295;
        double radlng1 = p1.longitude * 0.017453292519943295;
        double radlng2 = p2.longitude * 0.017453292519943295;

        // Spherical law of cosines with a 6371 km radius, scaled to metres. Two equator points one
        // degree of longitude apart give acos(cos 0.01745) = 0.01745 rad, times 6371000, which is
        // about 111195 m.
        return Math.acos(Math.sin(radlat1) * Math.sin(radlat2) + Math.cos(radlat1) * Math.cos(radlat2) * Math.cos(radlng2 - radlng1)) * 6371.0 * 1000.0;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume: while ok holds, a new client with a fresh listener registration is
        // created and started off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ok) {//判断gps是否开启，true表示开启，false表示未开启

                    //1、创建LocationClient的实例
                    mLocationClient = new LocationClient(getApplicationContext());
                    //配置定位参数
                    initLocation();
                    //2、注册监听函数
                    mLocationClient.registerLocationListener(myListener);
                    //3、开启定位
                    mLocationClient.start();
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener and stops the current client so fixes stop arriving after the
        // screen is gone.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }
}
