/*
 * Shows the signed-in doctor's patients as a list grouped by initial, and starts a
 * PrescribeActivity flow from a typed or contact-picked phone number, from the rl_send_weixin row,
 * or from a tapped patient. Loading runs in two steps: getPatientCountAndInit fetches the patient
 * count, then getServiceData fetches patients in pages of 1000 rows. The results are merged into
 * savePatientBean, whose JSON is cached in SharedPreferences under SpData.kaifanghuanzhe, together
 * with the server's lasttime under SpData.kaifanglasttime. analysisData sorts and groups that list
 * on a worker thread, then refreshPatientList feeds the rows and GroupItem headers to
 * PatientListAdapter, the GroupItemDecoration and the side index bar. A receiver redraws from
 * memory or the cache when the network is lost.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anlia.library.group.GroupItem;
import com.anlia.library.group.GroupItemDecoration;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.SpData;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.mylibrary.view.CenterCustomIndexBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Search_Activity;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.MyPatientCountAndInitBean;
import com.cydavio.syrjys.main.bean.NewqueryPatientListByIdBean;
import com.cydavio.syrjys.main.bean.PatientBean;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc:电子处方选择发送页面
 */

public class PrescribeModeActivity extends BaseActivity implements View.OnClickListener, CenterCustomIndexBar.OnIndexPressedListener {

    /**
     * Header entries built by createPatientListByName. onIndexPressed looks them up by the pressed
     * letter's index, which matches because refreshPatientList builds the index bar letters from
     * the same list in the same order.
     */
    List<GroupItem> groupItemList = new ArrayList<>();
    private PatientListAdapter patientListAdapter;
    private LinearLayout ll_all_data_view_container;
    private TextView mTvHasNothing;
    private CenterCustomIndexBar mHospitalPatientIndexbar;
    private RecyclerView mRvPatientsList;
    private GroupItemDecoration groupItemDecoration;
    private String doctorId;
    private EditText etContent;
    /**
     * Page counter for the paged reload. getPatientCountAndInit resets it to 0, and each worker
     * task pre-increments it before sending its request.
     */
    private int page = 0;
    /**
     * The receiver is registered for this action as well as for connectivity changes, but
     * onReceive acts only when no network is active, whatever the action.
     */
    public static final String AllPatient_Refresh_Action_Two = "AllPatient_Refresh_BroadcastReceiver_Two";
    /**
     * The merged patient list shared by the network callbacks, the receiver and analysisData.
     * analysisData sorts a copy, so the order here stays as merged and as cached.
     */
    private NewqueryPatientListByIdBean savePatientBean = new NewqueryPatientListByIdBean();
    private WifiBroadcastReceiver networkChangeReceiver;
    /**
     * Set by refreshPatientList: true while fewer patients are loaded than the server's count. The
     * receiver uses it to redraw the in-memory list once on the first loss of network, and
     * otherwise redraws from the cache.
     */
    private boolean isFirstNotNet = true;
    /**
     * "Loading" row that refreshPatientList shows while the list is incomplete; tapping it clears
     * the cache and reloads.
     */
    private TextView patient_loading_tv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_prescribe_mode;
    }

    /**
     * Wires the click targets and the index bar. The bar stays hidden until refreshPatientList
     * gives it letters, so the list gets the full width until then.
     */
    @Override
    public void initView() {

        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.rl_send_phone).setOnClickListener(this);
        findViewById(R.id.rl_send_weixin).setOnClickListener(this);


        ll_all_data_view_container = findViewById(R.id.ll_all_data_view_container);
        mRvPatientsList = findViewById(R.id.rv_patients_list);
        mRvPatientsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTvHasNothing = findViewById(R.id.tv_has_nothing);
        mHospitalPatientIndexbar = findViewById(R.id.hospital_patient_indexbar);
        patient_loading_tv = findViewById(R.id.patient_loading_tv);
        //先不显示右方的索引列表，让整个组件已知的数据显示全
        mHospitalPatientIndexbar.setVisibility(View.GONE);
        mHospitalPatientIndexbar.setOnIndexPressedListener(this);

        TextView textView = findViewById(R.id.tv_char_index_preview);
        // The pressed letter is previewed in this TextView while the bar is touched.
        mHospitalPatientIndexbar.setmPressedShowTextView(textView);


        // The receiver is registered before initData starts loading, so a loss of network during
        // the first load can still redraw from the cache.
        initWifi();
    }


    /**
     * Registers one receiver for the refresh action and connectivity changes on the application
     * context.
     */
    private void initWifi() {
        //创建广播接收者对象
        IntentFilter intentFilter = new IntentFilter(AllPatient_Refresh_Action_Two);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new WifiBroadcastReceiver();
        // Because the application context holds the receiver, onDestroy has to unregister it, or
        // it would outlive this activity.
        MyApplication.getContext().registerReceiver(networkChangeReceiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (networkChangeReceiver != null) {
            MyApplication.getContext().unregisterReceiver(networkChangeReceiver);
        }

    }


    @Override
    public void initData() {
        // Doctor id stored under the "id" preference key; every request in this class sends it.
        doctorId = SPUtils.getSharedStringData(this, "id");
        // Starts the load chain: count first, then the patient pages.
        getPatientCountAndInit();

    }


    /**
     * Result of the count request. refreshPatientList compares the loaded size with its patient
     * count, and treats null as "nothing more to load".
     */
    private MyPatientCountAndInitBean myPatientCountAndInitBean;

    /**
     * Entry point of a full load, also run when the loading row is tapped. Each response leads to
     * getServiceData or to the empty view.
     */
    private void getPatientCountAndInit() {
        // Clears the list in place and resets the page counter, so a reload does not append to old
        // rows and paging restarts at page 1.
        if (savePatientBean.getPatients() != null) {
            page = 0;
            savePatientBean.getPatients().clear();
        }
        // The progress dialog is closed either by showNoPatientView or by the UI runnable at the
        // end of analysisData.
        ProgressUtils.show(mContext, "患者数据加载中");
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        // Both the sign map from ParamsSignUtils and the plain parameters are posted.
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<MyPatientCountAndInitBean>> post = OkGo.<BaseResponse<MyPatientCountAndInitBean>>post(AppConstant.URL.QUERY_MY_PATIENT_COUNT_AND_INIT)
                .params(signMap)
                .params(params)
                .tag(this);

        post.execute(new JsonCallback<BaseResponse<MyPatientCountAndInitBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<MyPatientCountAndInitBean>> response) {

                // A missing data body ends the load with the empty view, and no list request is
                // sent.
                myPatientCountAndInitBean = response.body().data;
                if (myPatientCountAndInitBean != null) {
                    getServiceData(myPatientCountAndInitBean.getPatientCount());
                } else {
                    showNoPatientView();
                }
            }

            @Override
            public void onError(Response<BaseResponse<MyPatientCountAndInitBean>> response) {
                super.onError(response);
                showNoPatientView();
            }

        });
    }


    /**
     * Sends page 1 with 1000 rows and the stored lasttime. A full page of 1000 or more rows starts
     * a paged reload that covers patientCount. A smaller page is merged into the cached list by
     * patientId.
     */
    private void getServiceData(final int patientCount) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        // Stored lasttime from the last successful load; the loading row's tap handler clears it
        // to an empty string.
        params.put("lasttime", SPUtils.getSharedStringData(mContext, SpData.kaifanglasttime));
        params.put("page", "1");
        params.put("row", "1000");
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<NewqueryPatientListByIdBean>> post = OkGo.<BaseResponse<NewqueryPatientListByIdBean>>post(AppConstant.URL.appQueryPatientListById)
                .params(signMap)
                .params(params)
                .tag(this);

        post.execute(new JsonCallback<BaseResponse<NewqueryPatientListByIdBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {

                NewqueryPatientListByIdBean newqueryPatientListByIdBean = response.body().data;
                if (newqueryPatientListByIdBean != null) {
                    // Taken together, the checks mean the response held at least 1000 patients.
                    if (newqueryPatientListByIdBean.getPatients() != null && newqueryPatientListByIdBean.getPatients().size() > 0 && newqueryPatientListByIdBean.getPatients().size() >= 1000) {
                        // Collects each non-empty page. Its size, compared with ceil, tells when
                        // every page has come back.
                        final List<List<PatientBean>> isAllPatient = new ArrayList<>();
                        // Number of pages needed. For example, patientCount 2350 gives 2.35, so 3
                        // pages; 1000 gives exactly 1.
                        double ceil = Math.ceil((float) patientCount / (float) 1000);
                        // Each page request is posted from its own worker task, so pages are
                        // appended in whatever order their responses arrive.
                        for (int i = 0; i < ceil; i++) {
                            MyApplication.runOnWorkerThread(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("doctorId", doctorId);
                                    // Unlike the first request, the paged requests send an empty
                                    // lasttime.
                                    params.put("lasttime", "");
                                    // Pre-increments the shared counter, so starting from 0 with
                                    // ceil 3 the tasks ask for pages 1, 2 and 3.
                                    params.put("page", (++page) + "");
                                    params.put("row", "1000");
                                    Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
                                    PostRequest<BaseResponse<NewqueryPatientListByIdBean>> post = OkGo.<BaseResponse<NewqueryPatientListByIdBean>>post(AppConstant.URL.appQueryPatientListById)
                                            .params(signMap)
                                            .params(params)
                                            .tag(this);

                                    post.execute(new JsonCallback<BaseResponse<NewqueryPatientListByIdBean>>() {
                                        @Override
                                        public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {


                                            NewqueryPatientListByIdBean newqueryPatientListByIdBean = response.body().data;
                                            if (newqueryPatientListByIdBean != null) {
                                                if (newqueryPatientListByIdBean.getPatients() != null && newqueryPatientListByIdBean.getPatients().size() > 0) {
                                                    // The first non-empty page becomes the list through
                                                    // setPatients; later pages are appended to that same
                                                    // list.
                                                    if (savePatientBean.getPatients() != null && savePatientBean.getPatients().size() > 0) {
                                                        savePatientBean.getPatients().addAll(newqueryPatientListByIdBean.getPatients());
                                                    } else {
                                                        savePatientBean.setPatients(newqueryPatientListByIdBean.getPatients());
                                                    }

                                                    isAllPatient.add(newqueryPatientListByIdBean.getPatients());
                                                }

                                                // The load finishes when the merged size reaches
                                                // patientCount, or when as many non-empty pages have
                                                // arrived as ceil. For example, with count 2350 and
                                                // 3 pages, it finishes after the last of the three
                                                // responses.
                                                if ((savePatientBean.getPatients() != null && savePatientBean.getPatients().size() >= patientCount) || ceil == isAllPatient.size()) {
                                                    // The finishing page's lasttime and the whole merged
                                                    // list replace the cached values. The next load then
                                                    // starts from this lasttime and this list.
                                                    long lasttime = newqueryPatientListByIdBean.getLasttime();

                                                    SPUtils.setSharedStringData(mContext, SpData.kaifanglasttime, lasttime + "");

                                                    SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe, GsonUtils.toJson(savePatientBean));


                                                    // Sorting and grouping run on a worker thread;
                                                    // analysisData posts the view update back to the UI
                                                    // thread itself.
                                                    MyApplication.runOnWorkerThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            analysisData(savePatientBean);
                                                        }
                                                    });
                                                }

                                            }

                                        }

                                        @Override
                                        public void onError(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                                            super.onError(response);
                                            // Any failed page switches to the empty view, even if
                                            // other pages have already loaded.
                                            showNoPatientView();
                                        }
                                    });
                                }
                            });
                        }

                    } else {
                        // Smaller-than-full response: the server's lasttime is stored at once,
                        // before the merge.
                        long lasttime = newqueryPatientListByIdBean.getLasttime();

                        SPUtils.setSharedStringData(mContext, SpData.kaifanglasttime, lasttime + "");


                        if (newqueryPatientListByIdBean.getPatients() != null && newqueryPatientListByIdBean.getPatients().size() > 0) {
                            // When a cache exists, it replaces the in-memory bean, and the
                            // response rows are merged into it.
                            String spGetString = SPUtils.getSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe);
                            if (!TextUtils.isEmpty(spGetString)) {
                                savePatientBean = GsonUtils.parseData(spGetString, NewqueryPatientListByIdBean.class);

                                // Merge by patientId: an existing row is replaced in place and an
                                // unknown one is appended. For example, cache [A, B] and response
                                // [B', C] give [A, B', C]. Each lookup scans the whole cached
                                // list.
                                for (PatientBean patientsBean : newqueryPatientListByIdBean.getPatients()) {
                                    boolean isContact = false;
                                    for (int i = 0; i < savePatientBean.getPatients().size(); i++) {
                                        if (savePatientBean.getPatients().get(i).getPatientId().equals(patientsBean.getPatientId())) {
                                            savePatientBean.getPatients().set(i, patientsBean);
                                            isContact = true;
                                            break;
                                        }
                                    }
                                    if (!isContact) {
                                        savePatientBean.getPatients().add(patientsBean);
                                    }
                                }

                            } else {
                                // With no cache, the response rows become the whole list.
                                savePatientBean.setPatients(newqueryPatientListByIdBean.getPatients());
                            }

                            // The merged list is written back, so the next incremental load merges
                            // against it.
                            SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe, GsonUtils.toJson(savePatientBean));

                            MyApplication.runOnWorkerThread(new Runnable() {
                                @Override
                                public void run() {
                                    analysisData(savePatientBean);
                                }
                            });
                        } else {
                            // An empty response leaves a non-empty in-memory list as it is.
                            // Otherwise the cache is loaded, or the empty view is shown when there
                            // is no cache.
                            if (savePatientBean.getPatients() == null || savePatientBean.getPatients().size() <= 0) {
                                String spGetString = SPUtils.getSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe);
                                if (!TextUtils.isEmpty(spGetString)) {
                                    savePatientBean = GsonUtils.parseData(spGetString, NewqueryPatientListByIdBean.class);
                                } else {
                                    showNoPatientView();
                                }
                            }

                            // Redraws whatever list is now in memory. The cache is not rewritten
                            // in this branch.
                            if (savePatientBean.getPatients() != null) {
                                MyApplication.runOnWorkerThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        analysisData(savePatientBean);
                                    }
                                });
                            }
                        }

                    }


                }

            }

            @Override
            public void onError(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                super.onError(response);
                // A failed first page shows the empty view even if a cache exists.
                showNoPatientView();
            }
        });
    }


    /**
     * Listens for connectivity broadcasts and the refresh action, and does something only when
     * getActiveNetworkInfo returns null.
     */
    private class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                // On the first loss of network with rows in memory, an empty string makes
                // notNetShowView redraw the in-memory list without reading the cache. The flag is
                // then cleared, so later losses use the cache.
                if (savePatientBean.getPatients() != null && savePatientBean.getPatients().size() > 0 && isFirstNotNet) {
                    String spGetString = "";
                    notNetShowView(spGetString);
                    isFirstNotNet = false;
                } else {
                    // Otherwise the cached JSON is used, and the empty view is shown when no cache
                    // exists.
                    String spGetString = SPUtils.getSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe);
                    if (!TextUtils.isEmpty(spGetString)) {
                        notNetShowView(spGetString);
                    } else {
                        showNoPatientView();
                    }
                }

            }

        }
    }

    /********************************  断网状态 的布局展示   ********************************/
    private void notNetShowView(String spGetString) {
        // An empty argument keeps the current savePatientBean; a non-empty one replaces it with
        // the parsed cache.
        if (!TextUtils.isEmpty(spGetString)) {
            savePatientBean = GsonUtils.parseData(spGetString, NewqueryPatientListByIdBean.class);
        }

        MyApplication.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                analysisData(savePatientBean);
            }
        });

    }


    /***************************  没有患者  无任何选项操作  *****************************/
    public void showNoPatientView() {
        // Hides the list container, shows the "no patients" text and closes any progress dialog
        // opened by the load.
        ll_all_data_view_container.setVisibility(View.GONE);
        mTvHasNothing.setVisibility(View.VISIBLE);
        ProgressUtils.close();

    }


    /***************************  患者名字首字母排序  分组  数据展示   *****************************/
    private void analysisData(NewqueryPatientListByIdBean mNewqueryPatientListByIdBean) {
        // Guard for a bean or list that is missing, for example after parsing a cache that lacks
        // the patients field.
        if (mNewqueryPatientListByIdBean == null || mNewqueryPatientListByIdBean.getPatients() == null) {
            showNoPatientView();
            return;
        }
        // Sorts a copy, so savePatientBean, which the merges and the cache write use, keeps its
        // own order.
        final NewqueryPatientListByIdBean sortedBean = new NewqueryPatientListByIdBean();
        sortedBean.setPatients(new ArrayList<>(mNewqueryPatientListByIdBean.getPatients()));
        // Rows with initial "#" go after every other initial, and the rest compare by
        // String.compareTo. For example, initials B, #, A sort to A, B, #.
        Collections.sort(sortedBean.getPatients(), new Comparator<PatientBean>() {
            @Override
            public int compare(PatientBean lhs, PatientBean rhs) {

                if ("#".equalsIgnoreCase(rhs.getInitialNum()) && !("#".equalsIgnoreCase(lhs.getInitialNum()))) {
                    return -1;
                } else if (!("#".equalsIgnoreCase(rhs.getInitialNum())) && "#".equalsIgnoreCase(lhs.getInitialNum())) {
                    return 1;
                } else {
                    return (lhs.getInitialNum()).compareTo(rhs.getInitialNum());
                }

            }
        });

        List<PatientBean> normalList = sortedBean.getPatients();


        //特别关注和黑名单
        final List<PatientBean> specialList = new ArrayList<>();
        List<PatientBean> blackList = new ArrayList<>();

        // A patient with isFollow 1 and isBlack 1 goes into both extra lists.
        for (PatientBean patientsBean : normalList) {
            if (patientsBean.getIsFollow() == 1) {
                specialList.add(patientsBean);
            }
            if (patientsBean.getIsBlack() == 1) {
                blackList.add(patientsBean);
            }
        }
        // Headers are built from the sorted rows before the extra copies are inserted.
        // createPatientListByName adds the follow count to their offsets itself.
        groupItemList = createPatientListByName(sortedBean, specialList, blackList);
        if (specialList.size() > 0) {
            // Followed patients are copied to the top and blacklisted ones to the bottom. Such a
            // patient appears twice: in its letter group and in its extra section.
            sortedBean.getPatients().addAll(0, specialList);
        }
        if (blackList.size() > 0) {
            sortedBean.getPatients().addAll(blackList);
        }

        // Views can only be touched on the UI thread, so the adapter update is posted there.
        MyApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.close();
                refreshPatientList(sortedBean.getPatients(), groupItemList);
            }
        });

    }


    /**
     * Builds headers whose start positions index the final adapter list: the special section at 0,
     * letter groups shifted by the follow count, and the blacklist after all sorted rows. For
     * example, with 2 followed patients and sorted initials [A, A, B] plus a blacklisted patient,
     * the headers are 特@0, A@2, B@4, 黑@5.
     */
    private List<GroupItem> createPatientListByName(NewqueryPatientListByIdBean newqueryPatientListByIdBean, List<PatientBean> specialList, List<PatientBean> blackList) {

        List<GroupItem> mGroupPatients = new ArrayList<>();

        if (newqueryPatientListByIdBean != null && newqueryPatientListByIdBean.getPatients() != null && newqueryPatientListByIdBean.getPatients().size() > 0) {
            int totalPosition = 0;
            if (specialList != null && specialList.size() > 0) {
                GroupItem totalGroupItem = new GroupItem(totalPosition);
                totalGroupItem.setTitle("特");
                mGroupPatients.add(totalGroupItem);
                totalPosition += specialList.size();
            }

            for (PatientBean bean : newqueryPatientListByIdBean.getPatients()) {
                // Reached only when there is no special section; totalPosition is still 0 then.
                if (mGroupPatients.size() <= 0) {
                    GroupItem mGroupItem = new GroupItem(totalPosition);
                    mGroupItem.setTitle(bean.getInitialNum());
                    mGroupPatients.add(mGroupItem);
                } else {
                    // A new group starts only when the initial differs from the last header's
                    // title, ignoring case. Repeated initials are therefore grouped only because
                    // the rows were sorted first.
                    if (!bean.getInitialNum().equalsIgnoreCase(mGroupPatients.get(mGroupPatients.size() - 1).getTitle())) {
                        // indexOf gives the position of the first element in the sorted list equal
                        // to this row, shifted by the special-section size.
                        int indexOf = newqueryPatientListByIdBean.getPatients().indexOf(bean);
                        GroupItem mGroupItem = new GroupItem(totalPosition + indexOf);
                        mGroupItem.setTitle(bean.getInitialNum());
                        mGroupPatients.add(mGroupItem);
                    }
                }

            }
            if (blackList != null && blackList.size() > 0) {
                // The blacklist header starts right after the special section and all sorted rows.
                GroupItem mGroupItem = new GroupItem((totalPosition + newqueryPatientListByIdBean.getPatients().size()));
                mGroupItem.setTitle("黑");
                mGroupPatients.add(mGroupItem);
            }

        }

        return mGroupPatients;
    }


    @Override
    public void onClick(View v) {
        // The send and search actions each check the network first, show a toast when it is down,
        // and return without acting.
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.rl_send_phone:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }

                showPhoneNumDialog();

                break;
            case R.id.rl_send_weixin:

                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }

                // Opens PrescribeActivity in mode 2 with every patient field empty.
                PrescribeActivity.startActivityFromZJ(PrescribeModeActivity.this, 2, "", "", "", "", "", "", "");


                break;
            case R.id.tv_search:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }

                //跳转到h5
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appSearchPatientList"))) {
                    // Uses the configured H5 search page only when the "jumpHtml" preference is
                    // "1" and the page URL is set; "&from=1" is appended to Utils.editUrl's
                    // result.
                    AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "appSearchPatientList")) + "&from=1");

                } else {
                    // Otherwise falls back to the in-app patient search screen.
                    Hospital_Patient_Search_Activity.startActivityFromZJ(PrescribeModeActivity.this);
                }

                break;
        }

    }


    /*******************************  弹窗  输入手机号   *********************************/
    private void showPhoneNumDialog() {
        // Builds the phone-number dialog: manual entry or a contact pick, a follow-up checkbox,
        // and length validation before opening PrescribeActivity.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.preview_onlinekf_phone_dialog, null);
        dialog.setView(view);

        // show() comes before the window calls. setContentView then replaces the content with a
        // new inflation of the layout, and every dialog.findViewById below resolves against that
        // content.
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.article_fb_bg);

        dialog.getWindow().setContentView(R.layout.preview_onlinekf_phone_dialog);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard opened for the input before the dialog is dismissed.
                Utils.closeKeyboard(PrescribeModeActivity.this, etContent);
                dialog.dismiss();
            }
        });
        final TextView tv_input_error = dialog.findViewById(R.id.tv_input_error);
        TextView tv_sure = dialog.findViewById(R.id.phone_start_btn);
        TextView phone = dialog.findViewById(R.id.phone_open_phone);
        final CheckBox cb_agree = dialog.findViewById(R.id.cb_agree);
        LinearLayout fuzhen_tiaojian_lay = dialog.findViewById(R.id.fuzhen_tiaojian_lay);
        final LinearLayout dialog_lay = dialog.findViewById(R.id.dialog_lay);

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the keyboard before the contact picker opens; the picked number arrives
                // in onActivityResult.
                Utils.closeKeyboard(mContext, dialog_lay);

                requestPermission();
            }

        });

        // Kept as a field so onActivityResult can write the picked number into the most recently
        // opened dialog's input.
        etContent = dialog.findViewById(R.id.phone_reply_message_et);
        // Any edit hides the validation message from the last confirm attempt.
        etContent.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                tv_input_error.setVisibility(View.GONE);
            }
        });
        // Posted so focus and the keyboard are requested after the dialog's views are attached.
        etContent.post(new Runnable() {
            @Override
            public void run() {
                etContent.requestFocus();
                Utils.showKeyboard(PrescribeModeActivity.this, etContent);
            }
        });

        // When "isConformance" is "0", the follow-up confirmation row is hidden and pre-checked,
        // so the checkbox test in the confirm handler passes.
        if (SPUtils.getSharedStringData(MyApplication.getContext(), "isConformance").equals("0")) {
            fuzhen_tiaojian_lay.setVisibility(View.GONE);
            cb_agree.setChecked(true);
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed input: empty asks for 11 digits, fewer than 11 characters shows an
                // error, and 11 or more are accepted as typed. For example, "1380013" (7
                // characters) is rejected.
                String phoneNumber = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    tv_input_error.setVisibility(View.VISIBLE);
                    tv_input_error.setText("请输入11位手机号");
                } else if (phoneNumber.length() < 11) {
                    tv_input_error.setText("不可少于11位");
                    tv_input_error.setVisibility(View.VISIBLE);
                } else {

                    // The follow-up checkbox has to be checked before anything is sent; otherwise
                    // a centered toast is shown.
                    if (!cb_agree.isChecked()) {
                        ToastUitl.showCenter("请先确认患者属于复诊");
                        return;
                    }
                    Utils.closeKeyboard(PrescribeModeActivity.this, etContent);

                    // Opens PrescribeActivity in mode 1, passing only the entered number.
                    PrescribeActivity.startActivityFromZJ(PrescribeModeActivity.this, 1, "", "", "", "", "", "", phoneNumber);
                    dialog.dismiss();

                }
            }
        });
    }

    /**
     * From Android M up, READ_CONTACTS is checked at runtime and requested if missing; older
     * versions open the picker directly. Every path uses request code 0, and a denial does nothing
     * here.
     */
    private void requestPermission() {
        //android6.0以上
        if (Utils.afterM()) {
            if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
            } else {
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permissions) {
                                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permissions) {

                            }
                        }, new String[]{Manifest.permission.READ_CONTACTS}, true,
                        new PermissionsUtil.TipInfo("无法访问通讯录权限", "请在手机系统-设置-应用管理中，允许上医明家访问通讯录权限", "取消", "去设置"));
            }
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as a contact pick; the only startActivityForResult calls in this
        // class are the contact picks with code 0.
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = mContext.getContentResolver();
            Uri contactData = data.getData();
            // Reads the picked contact's _ID from the first row of the returned URI.
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String contactIdString = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            // Queries that contact's phone rows. The loop writes each one into the input, so the
            // last number wins.
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactIdString, null, null);

            while (phone.moveToNext()) {
                String phoneNumberString = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Strips dashes and spaces, so "138-0013 8000" becomes "13800138000".
                phoneNumberString = phoneNumberString.replaceAll("-", "").replaceAll(" ", "");
                etContent.setText(phoneNumberString);
            }
            phone.close();
        }
    }


    /**
     * Updates the loading row and isFirstNotNet from how much has been loaded, then pushes rows
     * and headers into the adapter, the decoration and the index bar.
     */
    public void refreshPatientList(List<PatientBean> initData, List<GroupItem> groupItemList) {
        // All patients counted by the server are loaded, so the loading row is hidden.
        if (myPatientCountAndInitBean != null && savePatientBean.getPatients() != null && savePatientBean.getPatients().size() >= myPatientCountAndInitBean.getPatientCount()) {
            patient_loading_tv.setVisibility(View.GONE);
            isFirstNotNet = false;
        } else if (myPatientCountAndInitBean == null) {
            patient_loading_tv.setVisibility(View.GONE);
            isFirstNotNet = false;
        } else {
            // Partial list: tapping the row clears the cached lasttime and list, so the next
            // getServiceData starts with an empty lasttime and no cache to merge into.
            isFirstNotNet = true;
            patient_loading_tv.setVisibility(View.VISIBLE);

            patient_loading_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanglasttime, "");
                    SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe, "");
                    getPatientCountAndInit();

                }
            });
        }

        // The first call creates the adapter and the decoration. Later calls swap the data and
        // replace the decoration, because each decoration's callback holds the group list it was
        // created with.
        if (patientListAdapter == null) {
            groupItemDecoration = creatItemDecoration(groupItemList);
            mRvPatientsList.addItemDecoration(groupItemDecoration);
            patientListAdapter = new PatientListAdapter(initData, groupItemList);
            mRvPatientsList.setAdapter(patientListAdapter);
        } else {
            patientListAdapter.setList(initData, groupItemList);
            mRvPatientsList.removeItemDecoration(groupItemDecoration);
            groupItemDecoration = creatItemDecoration(groupItemList);
            mRvPatientsList.addItemDecoration(groupItemDecoration);
        }

        //设置右侧索引ListView
        if (groupItemList != null) {
            List<String> letters = new ArrayList<>();
            for (GroupItem item : groupItemList) {
                letters.add(item.getTitle());
            }
            mHospitalPatientIndexbar.setIndexDatas(letters);
            mHospitalPatientIndexbar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * One header view is inflated per decoration and filled by buildGroupView for each group. The
     * 特 and 黑 titles expand to full labels, and any other title shows as is.
     */
    private GroupItemDecoration creatItemDecoration(final List<GroupItem> groupItemList) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.group_list_tag_layout, null, false);
        return new GroupItemDecoration(mContext, inflate,
                new GroupItemDecoration.DecorationCallback() {
                    @Override
                    public void setGroup(List<GroupItem> list) {
                        // Hands the library the captured header list; a new list needs a new
                        // decoration.
                        list.addAll(groupItemList);
                    }

                    @Override
                    public void buildGroupView(View view, GroupItem item) {
                        if (item == null) {
                            return;
                        }
                        TextView tvInitial = view.findViewById(R.id.tv_initial);
                        if ("特".equalsIgnoreCase(item.getTitle())) {
                            tvInitial.setText("特别关注");
                        } else if ("黑".equalsIgnoreCase(item.getTitle())) {
                            tvInitial.setText("黑名单");
                        } else {
                            tvInitial.setText(item.getTitle());
                        }
                    }
                });
    }

    /*******************************************  recyclerView的adpater  ***************************************/
    class PatientListAdapter extends RecyclerView.Adapter<PatientListAdapter.PatientViewHolder> {

        /**
         * The sorted list built by analysisData, including the extra top and bottom copies;
         * positions match the GroupItem start positions.
         */
        private List<PatientBean> list;
        private Context context;
        private List<GroupItem> groupItemList;

        public PatientListAdapter(List<PatientBean> list, List<GroupItem> groupItemList) {
            this.list = list;
            if (groupItemList == null) {
                this.groupItemList = new ArrayList<>();
            } else {
                this.groupItemList = groupItemList;
            }
        }

        @NonNull
        @Override
        public PatientListAdapter.PatientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Stored on each create, but binding uses the activity's mContext.
            context = parent.getContext();

            return new PatientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_new_add_layout_new, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final PatientListAdapter.PatientViewHolder holder, final int position) {

            // Holders are kept out of the recycle pool. Views set to INVISIBLE or GONE for one
            // patient, such as content_tv, are therefore not reused for another.
            holder.setIsRecyclable(false);

            PatientBean patientItem = list.get(position);
            holder.itemView.setTag(patientItem);

            // The divider is hidden on the last row and on any row just before a group starts. For
            // example, with a group at 4, row 3 has no line.
            if (list.size() > 0 && position == list.size() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                for (GroupItem groupItem : groupItemList) {
                    if ((position + 1) == groupItem.getStartPosition()) {
                        holder.line.setVisibility(View.INVISIBLE);
                        break;
                    }
                }

            }

            // 名字
            if (!TextUtils.isEmpty(patientItem.getPatientName()) && patientItem.getPatientName().length() > 8) {
                // Names over 8 characters keep the first 7 plus "...": a 9-character name shows 7
                // characters and the ellipsis, while an 8-character name shows whole.
                holder.mTvName.setText(patientItem.getPatientName().substring(0, 7) + "...");
            } else {
                holder.mTvName.setText(patientItem.getPatientName());
            }

            //患者备注
            if (TextUtils.isEmpty(patientItem.getRemarks())) {
                holder.mTvBeizhu.setVisibility(View.INVISIBLE);
            } else {
                holder.mTvBeizhu.setBracketText(patientItem.getRemarks());
                holder.mTvBeizhu.setVisibility(View.VISIBLE);
            }

            // 手机号
            if (TextUtils.isEmpty(patientItem.getPatientPhone())) {
                holder.mTvPhoneNum.setText("暂无手机号");

            } else {
                // Only the last four characters of the phone number are shown.
                holder.mTvPhoneNum.setText(patientItem.getPatientPhone().substring(patientItem.getPatientPhone().length() - 4));
            }

            //微信昵称
            if (TextUtils.isEmpty(patientItem.getRealname())) {
                holder.real_name_tv.setText("暂无微信");
            } else {
                holder.real_name_tv.setText(patientItem.getRealname());
            }

            //年龄
            if (TextUtils.isEmpty(patientItem.getAge())) {
                holder.age_tv_tag.setVisibility(View.INVISIBLE);
            } else {
                holder.age_tv_tag.setVisibility(View.VISIBLE);

                // Sex "0" gets the hzda_nan icon; any other value, including null, gets hzda_nv.
                if (TextUtils.equals(patientItem.getPatientSex(), "0")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.hzda_nan);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_age.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.hzda_nv);
                    // setCompoundDrawables draws with the drawable's bounds, so they are set from
                    // its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_age.setCompoundDrawables(drawable, null, null, null);
                }

                holder.tv_age.setText(patientItem.getAge() + "岁");
            }
            //服务次数和开方次数
            holder.decount_recount_tv.setText("服务:" + patientItem.getDecount() + " 开方:" + patientItem.getRecount());

            //处方时间
            if (TextUtils.equals("1", patientItem.getTag())) {
                // mediTime is a seconds string, multiplied by 1000 into milliseconds before
                // formatting; shown only when tag is "1".
                holder.medi_time_tv.setText(TimeUtil.getCustomTimeThree(Long.parseLong(patientItem.getMediTime()) * 1000));

                holder.content_tv.setText(patientItem.getContent());

            } else {
                holder.medi_time_tv.setText("无处方记录");
                holder.content_tv.setVisibility(View.GONE);

            }


            // Loads the round avatar, with default_head_image as the fallback.
            ImageLoaderUtils.displayCircle(mContext, holder.mIvHead, patientItem.getPhoto(), R.drawable.default_head_image);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Replaces both lists, with a null header list becoming empty, and redraws every row.
         */
        public void setList(List<PatientBean> list, List<GroupItem> groupItemList) {
            this.list = list;
            if (groupItemList == null) {
                this.groupItemList = new ArrayList<>();
            } else {
                this.groupItemList = groupItemList;
            }
            notifyDataSetChanged();
        }


        class PatientViewHolder extends RecyclerView.ViewHolder {

            private ImageView mIvHead;
            private TextView mTvName;
            private TextView decount_recount_tv;
            private KuoHaoTv mTvBeizhu;
            private TextView mTvPhoneNum;
            private TextView real_name_tv;
            private TextView tv_age;
            private TextView content_tv;
            private TextView medi_time_tv;
            private LinearLayout age_tv_tag;
            private View line;


            /**
             * Binds the row views once. The click listener reads the patient from the itemView tag
             * set in onBindViewHolder, so one listener serves whatever patient is bound.
             */
            public PatientViewHolder(View itemView) {
                super(itemView);
                mIvHead = itemView.findViewById(R.id.iv_head_image);
                mTvName = itemView.findViewById(R.id.patient_name_tv);
                mTvBeizhu = itemView.findViewById(R.id.tv_remark);
                decount_recount_tv = itemView.findViewById(R.id.decount_recount_tv);
                tv_age = itemView.findViewById(R.id.age_tv);
                age_tv_tag = itemView.findViewById(R.id.age_tv_tag);
                mTvPhoneNum = itemView.findViewById(R.id.patient_phone_tv);
                real_name_tv = itemView.findViewById(R.id.real_name_tv);
                content_tv = itemView.findViewById(R.id.content_tv);
                medi_time_tv = itemView.findViewById(R.id.medi_time_tv);
                line = itemView.findViewById(R.id.line);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }

                        PatientBean bean = (PatientBean) v.getTag();
                        // A patient without an id is ignored; otherwise the server decides which
                        // prescription mode opens.
                        if (!TextUtils.isEmpty(bean.getPatientId())) {
                            queryIsFan(bean.getPatientId(), bean);
                        }
                    }
                });
            }
        }
    }


    /******************************  点击索引，滚动到对应分组  **************************/
    @Override
    public void onIndexPressed(int index, String text) {
        // An empty letter does nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The index comes from the letters built in refreshPatientList, in groupItemList's order.
        GroupItem groupItem = groupItemList.get(index);
        if (groupItem != null) {
            // Scrolls so the group's first row sits at the top with no offset.
            int startPosition = groupItem.getStartPosition();
            ((LinearLayoutManager) (mRvPatientsList.getLayoutManager()))
                    .scrollToPositionWithOffset(startPosition, 0);
        }
    }


    /**
     * Asks the server about this doctor and patient. Result 0 opens PrescribeActivity in mode 3
     * with the patient id; any other result opens mode 4 with an empty id but the other patient
     * fields. Both calls pass true as the last argument.
     */
    private void queryIsFan(final String patientId, final PatientBean patientsBean) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<QueryIsFan>> post = OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                .params(signMap)
                .params(params)
                .tag(this);


        post.execute(new DialogCallback<BaseResponse<QueryIsFan>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {

                if (response.body().data.getResult() == 0) {
                    PrescribeActivity.startActivityFromZJ(mContext, 3, patientsBean.getPatientId(), patientsBean.getMemberId(), patientsBean.getPatientName(), patientsBean.getPatientSex(), patientsBean.getAge(), patientsBean.getAgeMonth(), patientsBean.getPatientPhone(), true);
                } else {
                    PrescribeActivity.startActivityFromZJ(mContext, 4, "", patientsBean.getMemberId(), patientsBean.getPatientName(), patientsBean.getPatientSex(), patientsBean.getAge(), patientsBean.getAgeMonth(), patientsBean.getPatientPhone(), true);
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });


    }
}
