/*
 * Shows a doctor's contact book as four tabs (patients, fans, special follows, blacklist), each
 * backed by a fragment created the first time its tab is picked and afterwards only hidden or
 * shown. initView reads the doctor id from shared preferences and the launch intent's extras,
 * builds the tab bar and opens tab 0; initData then wires the title bar and the tab listener to
 * SwitchTo. Each SwitchTo call also posts a count request whose callback writes the total into the
 * hospital_patient_all label. The searchType set by SwitchTo decides which extras the search box
 * forwards to the search activity.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.bean.TabEntity;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List2_Bean;
import com.cydavio.syrjys.hospital.fragment.Hospital_Patient_Fragment12;
import com.cydavio.syrjys.hospital.fragment.Hospital_Patient_Fragment2;
import com.cydavio.syrjys.hospital.fragment.Hospital_Patient_Fragment3;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//通讯录
public class Hospital_Patient_Activity extends BaseActivity {

    @BindView(R.id.hospital_patient_titleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.patient_search)
    TextView patientSearch;
    @BindView(R.id.hospital_patient_search)
    RelativeLayout hospital_patient_search;
    @BindView(R.id.hospital_patient_tab_title)
    CommonTabLayout tabLayout;
    @BindView(R.id.hospital_patient_all)
    TextView hospital_patient_all;
    @BindView(R.id.hospital_patient_fragment)
    FrameLayout fragment;
    @BindView(R.id.hospital_patient_activity)
    LinearLayout hospitalPatientActivity;

    //fragment
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    //选项列表
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    //tab 标题
    private final String[] mTitles = {
            "患者", "粉丝", "特别关注", "黑名单"
    };


    /**
     * Fragments are created lazily in SwitchTo; a null field means that tab has never been opened,
     * and hideFragment relies on this to skip it.
     */
    Hospital_Patient_Fragment12 namesFragment;
    Hospital_Patient_Fragment3 timeFragment;
    /**
     * Two instances of the same fragment class serve the special-follow tab (sign "follow") and
     * the blacklist tab (sign "black").
     */
    Hospital_Patient_Fragment2 tbFoucsFragment, blackNameFragment;
    Hospital_Patient_Search_Activity hospital_patient_search_activity;
    Intent intent1;

    /**
     * Set by SwitchTo to "2" for the fans tab and "1" for the other three; the search click
     * listener switches on it.
     */
    String searchType = "1";

    /**
     * Read from shared preferences under key "id" in initView and sent as doctorId in both list
     * requests.
     */
    private String doctorId;

    private String patient;
    private String patientName;
    private String patientSex;
    private String patientAge;
    /**
     * Read from the "price" extra only when the intent carries "orderNo", defaulting to 0; it is
     * passed to every fragment through setPriceId and to the search activity.
     */
    private double allPrice;   //传过来的价格
    private String transferMsgId, patientId;
    /**
     * When this is false the patient name, sex and age fields are never filled, so their getters
     * return null.
     */
    private boolean isNeedPatientInfo;
    /**
     * orderno comes from the "map" extra and type from the "type" extra, both read only when
     * "orderNo" is present; otherwise they stay null and are passed on as null.
     */
    String orderno,  type;
    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_activity;
    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");

        Intent intent = getIntent();
        // Defaults to false when the extra is absent.
        isNeedPatientInfo = intent.getBooleanExtra("isNeedPatientInfo", false);
        if (isNeedPatientInfo) {
            patientName = intent.getStringExtra("patientName");
            patientSex = intent.getStringExtra("patientSex");
            patientAge = intent.getStringExtra("patientAge");
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("msgId")) {
                transferMsgId = getIntent().getExtras().getString("msgId");
            }
            if (getIntent().getExtras().containsKey("patientId")) {
                patientId = getIntent().getExtras().getString("patientId");
                // The tab bar is hidden whenever a patientId extra is present, unless isShowTab is
                // true.
                boolean isShowTab = getIntent().getBooleanExtra("isShowTab", false);
                if(!isShowTab){
                    tabLayout.setVisibility(View.GONE);
                }
            }

            // Runs after the patientId check, so an orderNo extra can undo that hiding:
            // "zhijiekaifang" hides the tab bar, and any other value shows it again.
            if (getIntent().getExtras().containsKey("orderNo")) {
                    types = getIntent().getStringExtra("orderNo");
                if (types.equals("zhijiekaifang")) {
                    tabLayout.setVisibility(View.GONE);
                }else {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                allPrice =  getIntent().getDoubleExtra("price",0);
                orderno =  getIntent().getStringExtra("map");
                type = getIntent().getStringExtra("type");

            }
        }
        for (String title : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance(title));
        }
        //tab栏
        tabLayout.setIndicatorColor(Color.parseColor("#BF2626"));
        // initTab sets the tab data before SwitchTo(0) selects the first tab and shows the patient
        // fragment.
        initTab();
        SwitchTo(0);

        hospital_patient_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the patient, special-follow and blacklist tabs ("1") forward the price,
                // order, message, patient and type extras; from the fans tab ("2") the search
                // activity opens with no extras.
                switch (searchType) {
                    case "1":
                        Intent intent = new Intent(Hospital_Patient_Activity.this, Hospital_Patient_Search_Activity.class);
                        intent.putExtra("allPrice",allPrice);
                        intent.putExtra("orderno",orderno);
                        intent.putExtra("msgId",transferMsgId);
                        intent.putExtra("patientId",patientId);
                        intent.putExtra("type",type);
                        startActivity(intent);
                        break;
                    case "2":
                      intent = new Intent(Hospital_Patient_Activity.this, Hospital_Patient_Search_Activity.class);
                        startActivity(intent);
                        break;

                }

            }
        });
    }

    @Override
    public void initData() {
        normalTitleBar.setTitleText("通讯录");
        // The listener is set on the whole title bar, so a tap anywhere on it closes the activity.
        normalTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // onTabReselect is empty, so tapping the current tab again sends no new count
                // request.
                SwitchTo(position);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    /**
     * One TabEntity per title in array order, so tab positions 0 to 3 line up with the switch
     * cases in SwitchTo.
     */
    private void initTab() {

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tabLayout.setTabData(mTabEntities);
    }
    int currentTab = 0;
    /**
     * Hides every created fragment, then adds or shows the one for position and commits, all in
     * one transaction; a position outside 0 to 3 only hides them all. A count request is sent on
     * every call, even when the fragment already exists, so returning to a tab refetches its
     * count.
     */
    public void SwitchTo(int position) {
        // Keeps the tab bar in step when SwitchTo is called directly, as initView does with 0.
        tabLayout.setCurrentTab(position);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hiding first keeps just one fragment visible in the shared container.
        hideFragment(ft);
        switch (position) {
            case 0:
                // currentTab is set before the request because the getPatient callback reads it
                // when the response arrives to choose the label text.
                currentTab = 0;
                searchType = "1";
                // Tab 0 asks for the patient list with _sign "xm"; tabs 2 and 3 send "follow" and
                // "black" to the same endpoint.
                getPatient("xm");
                if (namesFragment == null) {
                    namesFragment = new Hospital_Patient_Fragment12();
                    // Price and order values go in through setPriceId, while the order, message,
                    // patient and type values also travel in the arguments bundle.
                    namesFragment.setPriceId(orderno, allPrice);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderno", orderno);
                    bundle.putString("msgId", transferMsgId);
                    bundle.putString("patientId", patientId);
                    bundle.putString("type",type);
                    namesFragment.setArguments(bundle);

                    ft.add(R.id.hospital_patient_fragment, namesFragment, "namesFragment");
                } else {
                    ft.show(namesFragment);
                }
                break;
            case 1:
                // The fans tab is the only one using getFans and Hospital_Patient_Fragment3, whose
                // arguments carry sign "time" and no type.
                currentTab = 1;
                searchType = "2";
                getFans();
                if (timeFragment == null) {
                    timeFragment = new Hospital_Patient_Fragment3();
                    timeFragment.setPriceId(orderno, allPrice);
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", "time");
                    bundle.putString("orderno", orderno);
                    bundle.putString("msgId", transferMsgId);
                    bundle.putString("patientId", patientId);
                    timeFragment.setArguments(bundle);
                    ft.add(R.id.hospital_patient_fragment, timeFragment, "timeFragment");
                } else {
                    ft.show(timeFragment);
                }
                break;

            case 2:
                currentTab = 2;
                searchType = "1";
                getPatient("follow");
                if (tbFoucsFragment == null) {
                    tbFoucsFragment = new Hospital_Patient_Fragment2();
                    tbFoucsFragment.setPriceId(orderno,allPrice);
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", "follow");
                    bundle.putString("orderno", orderno);
                    bundle.putString("msgId", transferMsgId);
                    bundle.putString("patientId", patientId);
                    tbFoucsFragment.setArguments(bundle);
                    ft.add(R.id.hospital_patient_fragment, tbFoucsFragment, "tbFoucsFragment");
                } else {
                    ft.show(tbFoucsFragment);
                }
                break;


            case 3:
                currentTab = 3;
                searchType = "1";
                getPatient("black");
                if (blackNameFragment == null) {
                    blackNameFragment = new Hospital_Patient_Fragment2();
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", "black");
                    bundle.putString("orderno", orderno);
                    bundle.putString("msgId", transferMsgId);
                    bundle.putString("patientId", patientId);
                    blackNameFragment.setArguments(bundle);
                    // Unlike the other tabs, the blacklist fragment gets setPriceId after
                    // setArguments; both happen before the fragment is added.
                    blackNameFragment.setPriceId(orderno,allPrice);
                    ft.add(R.id.hospital_patient_fragment, blackNameFragment, "blackNameFragment");
                } else {
                    ft.show(blackNameFragment);
                }
                break;
        }

        // One commit applies the hide steps and the add or show step together.
        ft.commit();
    }

    //隐藏所有 Fragment，避免存在重叠的情况
    private void hideFragment(FragmentTransaction ft) {

        if (namesFragment != null) {
            ft.hide(namesFragment);
        }
        if (timeFragment != null) {
            ft.hide(timeFragment);
        }

        if (tbFoucsFragment != null) {
            ft.hide(tbFoucsFragment);
        }
        if (blackNameFragment != null) {
            ft.hide(blackNameFragment);
        }
    }


    //查询患者列表
    public void getPatient(String _sign) {
        // Sends doctorId, the tab's _sign and an empty name filter; the parameters produced by
        // ParamsSignUtils from this map and then the map itself are both added to the same POST.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("_sign", _sign);
        map.put("name", "");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<Hospital_Patient_List12_Bean>> allRequest = OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post(AppConstant.URL.newqueryPatientListById)
                .params(paramsSign)
                .params(map);
        allRequest.execute(new JsonCallback<BaseResponse<Hospital_Patient_List12_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                // A null data body leaves the label unchanged.
                if (response.body().data != null) {
                    Hospital_Patient_List12_Bean hospital_patient_list_bean = response.body().data;
                    // The ViewBinding's unbind sets this field to null, so a reply arriving after
                    // that skips the label update.
                    if (hospital_patient_all != null) {
                        // There is no case for currentTab == 1, so a patient response that lands
                        // while the fans tab is selected leaves the label alone.
                        switch (currentTab) {
                            case 0:
                                // The count is the size of getPatients(); the wording follows
                                // currentTab when the reply arrives, not the _sign that was sent,
                                // so a tab 0 reply landing after a move to tab 2 shows the patient
                                // count under the special-follow wording.
                                hospital_patient_all.setText("您的患者人数为 " + hospital_patient_list_bean.getPatients().size() + "人");
                                break;
                            case 2:
                                hospital_patient_all.setText("您的特别关注人数为 " + hospital_patient_list_bean.getPatients().size() + "人");
                                break;
                            case 3:
                                hospital_patient_all.setText("您的黑名单人数为 " + hospital_patient_list_bean.getPatients().size() + "人");
                                break;
                        }

                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    //粉丝
    public void getFans() {
        // Same request shape as getPatient but without _sign, sent to the fans endpoint through a
        // DialogCallback built on mContext; its reply overwrites the label whatever currentTab is.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("name", "");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<Hospital_Patient_List2_Bean>> FansRequest = OkGo.<BaseResponse<Hospital_Patient_List2_Bean>>post(AppConstant.URL.HOSPITAL_PATIENT_FANS_LIST)
                .params(paramsSign)
                .params(map);
        FansRequest.execute(new DialogCallback<BaseResponse<Hospital_Patient_List2_Bean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {
                if (response.body().data != null) {
                    Hospital_Patient_List2_Bean hospital_patient_list_bean = response.body().data;
                    if (hospital_patient_all != null) {
                        // The fans count is the size of getList(), not getPatients().
                        hospital_patient_all.setText("您的粉丝人数为 " + hospital_patient_list_bean.getList().size() + "人");
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }



    public boolean isNeedPatientInfo() {
        return isNeedPatientInfo;
    }

    /**
     * Null unless the launching intent set isNeedPatientInfo to true; the sex and age getters
     * follow the same rule.
     */
    public String getPatientName() {
        return patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    /**
     * Holds the raw "orderNo" extra and is read only in initView to choose tab visibility; the
     * order value handed to fragments comes from the "map" extra instead.
     */
    String types;
}
