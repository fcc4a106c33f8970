/*
 * Lists the current doctor's patients in a paged RecyclerView with swipe-to-refresh, and lets the
 * doctor share a questionnaire with one patient. The questionnaire is identified by the testid and
 * testName extras. onRefresh fetches page 1 and resets currentPage. onLoadMoreRequested appends
 * the pages that follow; once a page comes back empty, it adds an "all loaded" footer that the
 * next refresh removes. Tapping a row opens a confirmation dialog whose confirm button posts the
 * share request and closes the screen on success; the magnifier icon opens a patient search
 * screen, and this screen also finishes when that search returns RESULT_OK.
 */
package com.cydavio.syrjys.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Search_Activity;
import com.cydavio.syrjys.im.bean.MubanOrderNoBean;
import com.cydavio.syrjys.main.bean.NewqueryPatientListByIdBean;
import com.cydavio.syrjys.main.bean.PatientBean;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's load-more listener, the swipe refresh listener and the search icon's click
 * handler, so list paging and navigation all run through this one object.
 */
public class ShareWenZhenActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.share_patient_rv)
    RecyclerView recyclerView;
    @BindView(R.id.share_patient_srl)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    NormalTitleBar toolbar;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Created in initRecycleriew with no data; onRefresh replaces its contents and
     * onLoadMoreRequested appends to them.
     */
    ShareChildAdapter adapter;
    private String testid;
    private String testName;

    /**
     * Next page to request on load-more. It starts at 2 because onRefresh always fetches page 1,
     * and it only advances after a non-empty page: refresh loads page 1, load-more asks for 2, and
     * after rows arrive the next request asks for 3.
     */
    private int currentPage = 2;
    /**
     * Guards onCacheSuccess so a cached response is applied at most once per activity instance.
     */
    private boolean isInitCache = false;

    /**
     * Callers pass the questionnaire id and display name, which initData reads back for the search
     * launch, the share dialog text and the share request.
     */
    public static void startActivity(Activity activity, String testid, String testName) {
        Intent intent = new Intent(activity, ShareWenZhenActivity.class);
        intent.putExtra("testid",testid);
        intent.putExtra("testName",testName);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_fangdajing).setOnClickListener(this);
        initRecycleriew();
    }

    @Override
    public void initData() {
        // Kept in fields because the search icon and the row click handler read them later, at tap
        // time.
        testid = getIntent().getStringExtra("testid");
        testName = getIntent().getStringExtra("testName");
        toolbar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        if (recyclerView != null) {
            // The list is hidden while the request runs and shown again in onFinish, which runs
            // whether or not the response was usable.
            recyclerView.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("doctorId", getDoctorId());
            // Always page 1 with 100 rows; load-more uses the same row size so the page numbers
            // line up.
            params.put("page", "1");
            params.put("row", "100");
            // The signature map is computed from the plain parameters and both maps are sent, so
            // every parameter must be in params before this call.
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

            OkGo.<BaseResponse<NewqueryPatientListByIdBean>>post(AppConstant.URL.QUERY_SPECIAL_PATIENTS)
                    .params(paramsSign)
                    .params(params)
                    .tag(this)
                    .execute(new JsonCallback<BaseResponse<NewqueryPatientListByIdBean>>() {

                        @Override
                        public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                            // Only response code 1001 updates the screen; any other code leaves
                            // the existing rows and count in place, while onFinish still restores
                            // the list.
                            if (response.body().respCode == 1001) {
                                NewqueryPatientListByIdBean data = response.body().data;

                                // When the total is zero the count text is not rewritten, so it
                                // keeps whatever it showed before.
                                if (data.getTotal()>0){
                                    tv_count.setText("共"+(int) data.getTotal()+"位患者");
                                }

                                List<PatientBean> pageList = data.getPatients();

                                if (pageList != null) {
                                    // Resetting to 2 keeps paging in step with the freshly loaded
                                    // page 1; a null patient list leaves both the rows and the
                                    // page counter unchanged.
                                    currentPage = 2;
                                    adapter.setNewData(pageList);
                                }
                            }
                        }

                        @Override
                        public void onCacheSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                            // Only the first cached response is passed through onSuccess; later
                            // cache hits are ignored and only network responses update the list.
                            if (!isInitCache) {
                                onSuccess(response);
                                isInitCache = true;
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (recyclerView != null) {
                                recyclerView.setVisibility(View.VISIBLE);
                                // Removes the "all loaded" footer that onLoadMoreRequested adds
                                // after an empty page, so the refreshed list starts without it.
                                adapter.removeAllFooterView();
                                setRefreshing(false);
                            }
                        }
                    });
        }

    }

    public void setRefreshing(final boolean refreshing) {
        try {
            // The change is queued on the view's message queue instead of applied immediately,
            // which also covers the early call from initRecycleriew.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        // Uses the current counter, which only grows in the success branch, so a failed or
        // non-1001 response requests the same page again next time.
        params.put("page", "" + currentPage);
        params.put("row", "100");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<NewqueryPatientListByIdBean>>post(AppConstant.URL.QUERY_SPECIAL_PATIENTS)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<NewqueryPatientListByIdBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                        if (response.body().respCode == 1001) {
                            List<PatientBean> pageList = response.body().data.getPatients();
                            // A null or empty page is taken as the end of the data: the load-more
                            // state is ended and a footer is shown instead of new rows.
                            if (pageList != null && pageList.size() > 0) {
                                currentPage++;
                                adapter.addData(pageList);
                            } else {
                                adapter.loadComplete();
                                // Inflated against the RecyclerView's parent with attachToRoot
                                // false, so it gets that parent's layout params while the adapter
                                // holds it as a footer.
                                View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                TextView no_more_tv = view.findViewById(R.id.no_more_tv);
                                view.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                                no_more_tv.setText("已加载全部");
                                adapter.addFooterView(view);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void initRecycleriew() {
        if (recyclerView != null) {
            // Layout, adapter, refresh colours and empty view are all set before the first
            // onRefresh, because onRefresh and its callbacks use the adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new ShareChildAdapter(this, null);
            adapter.setOnLoadMoreListener(this);
            recyclerView.setAdapter(adapter);

            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            refreshLayout.setOnRefreshListener(this);

            View nodataView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
            ImageView club_list_no_doctor_img = nodataView.findViewById(R.id.club_list_no_doctor_img);
            TextView club_list_no_doctor_tv = nodataView.findViewById(R.id.club_list_no_doctor_tv);
            TextView club_list_no_doctor = nodataView.findViewById(R.id.club_list_no_doctor);
            club_list_no_doctor.setVisibility(View.GONE);
            club_list_no_doctor_img.setImageResource(R.mipmap.icon_no_latest_message);
            club_list_no_doctor_tv.setText("暂无患者信息");
            // Shown by the adapter whenever it holds no rows, for example after a refresh that
            // returned no patients.
            adapter.setEmptyView(nodataView);

            // Clears the spinner and starts the first load directly; calling onRefresh itself does
            // not show the refresh indicator.
            setRefreshing(false);
            onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fangdajing:
                // Request code 4444 is matched in onActivityResult; the search screen receives the
                // same questionnaire id and name together with the "shareWZ" mode string.
                Hospital_Patient_Search_Activity.startActivityForResult(this, "shareWZ", testid, testName, 4444);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the search screen ends this screen too; a cancelled result or
        // another request code leaves it open.
        if (requestCode == 4444 && resultCode == RESULT_OK){
            ShareWenZhenActivity.this.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_wen_zhen;
    }


    /**
     * 患者列表适配器
     */
    class ShareChildAdapter extends BaseQuickAdapter<PatientBean> {
        /**
         * Used only as the context for loading the circular avatar.
         */
        private Activity activity;

        public ShareChildAdapter(Activity activity, List<PatientBean> data) {
            super(R.layout.item_patient_new_add_layout_new, data);
            this.activity = activity;
        }

        @Override
        protected void convert(BaseViewHolder helper, PatientBean item) {
            // Names longer than 8 characters are cut to their first 7 plus "...", so a
            // 10-character name shows 7 characters and the ellipsis, while a name of exactly 8 is
            // shown whole.
            if (!TextUtils.isEmpty(item.getPatientName()) && item.getPatientName().length() > 8) {
                helper.setText(R.id.patient_name_tv, item.getPatientName().substring(0, 7)+"...");
            } else {
                helper.setText(R.id.patient_name_tv, item.getPatientName());
            }

            LinearLayout age_tv_tag = (LinearLayout) helper.getView(R.id.age_tv_tag);
            KuoHaoTv tv_remark = (KuoHaoTv) helper.getView(R.id.tv_remark);
            TextView age_tv = (TextView) helper.getView(R.id.age_tv);
            // Rows with isVirtual 1 show the virtual tag, the service name and the pay time, and
            // hide the age, remark, phone, real-name and count views. Any other value takes the
            // full patient layout. Because rows are recycled, each branch sets the visibility of
            // all seven shared views itself.
            if (item.getIsVirtual() == 1) {
                helper.setVisible(R.id.fensi_zhanshi_tv, true);
                age_tv_tag.setVisibility(View.INVISIBLE);
                tv_remark.setVisibility(View.GONE);
                helper.setVisible(R.id.patient_phone_tv, false);
                helper.setVisible(R.id.real_name_tv, false);
                helper.setVisible(R.id.decount_recount_tv, false);

                // payTime is in seconds and is multiplied by 1000L into milliseconds before
                // formatting; for example, 5 becomes 5000.
                helper.setText(R.id.medi_time_tv, TimeUtil.getCustomTimeThree(item.getPayTime() * 1000L));
                TextView content_tv = (TextView) helper.getView(R.id.content_tv);
                content_tv.setTextColor(Color.parseColor("#7C7E80"));
                content_tv.setText(item.getServerName());
                content_tv.setVisibility(View.VISIBLE);
            } else {
                helper.setVisible(R.id.fensi_zhanshi_tv, false);
                helper.setVisible(R.id.patient_phone_tv, true);
                helper.setVisible(R.id.real_name_tv, true);
                helper.setVisible(R.id.decount_recount_tv, true);
                helper.setTextColor(R.id.content_tv, Color.parseColor("#666666"));
                // An empty remark uses INVISIBLE rather than GONE, so the remark keeps its space
                // in the row either way.
                if (TextUtils.isEmpty(item.getRemarks())) {
                    tv_remark.setVisibility(View.INVISIBLE);
                } else {
                    tv_remark.setBracketText(item.getRemarks());
                    tv_remark.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(item.getPatientPhone())) {
                    helper.setText(R.id.patient_phone_tv, "暂无手机号");
                } else {
                    // Only the last four characters of the phone are shown; for example,
                    // "0123456789" displays "6789".
                    String substring = item.getPatientPhone().substring(item.getPatientPhone().length() - 4);
                    helper.setText(R.id.patient_phone_tv, substring);
                }
                if (TextUtils.isEmpty(item.getRealname())) {
                    helper.setText(R.id.real_name_tv, "暂无微信");
                } else {
                    helper.setText(R.id.real_name_tv, item.getRealname());
                }

                if (TextUtils.isEmpty(item.getAge())) {
                    age_tv_tag.setVisibility(View.INVISIBLE);
                } else {
                    age_tv_tag.setVisibility(View.VISIBLE);
                    // Sex "0" gets the hzda_nan icon; any other value, including null, gets
                    // hzda_nv.
                    if (TextUtils.equals(item.getPatientSex(), "0")) {
                        Drawable nan = getResources().getDrawable(R.drawable.hzda_nan);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first; otherwise the icon would have zero size.
                        nan.setBounds(0, 0, nan.getMinimumWidth(), nan.getMinimumHeight());
                        age_tv.setCompoundDrawables(nan, null, null, null);
                    } else {
                        Drawable nv = getResources().getDrawable(R.drawable.hzda_nv);
                        nv.setBounds(0, 0, nv.getMinimumWidth(), nv.getMinimumHeight());
                        age_tv.setCompoundDrawables(nv, null, null, null);
                    }
                    age_tv.setText(item.getAge() + "岁");
                }

                helper.setText(R.id.decount_recount_tv, "服务:" + item.getDecount() + " 开方:" + item.getRecount());
                // Tag "1" shows the prescription time and content. There, mediTime is a string of
                // seconds that is parsed and scaled to milliseconds. Any other tag shows the
                // no-prescription text and hides the content view.
                if (TextUtils.equals("1", item.getTag())) {
                    helper.setText(R.id.medi_time_tv, TimeUtil.getCustomTimeThree(Long.parseLong(item.getMediTime()) * 1000));
                    helper.setText(R.id.content_tv, item.getContent());
                    helper.setVisible(R.id.content_tv, true);
                } else {
                    helper.setText(R.id.medi_time_tv, "无处方记录");
                    helper.setVisible(R.id.content_tv, false);
                }

            }

            ImageView iv_head_image = helper.getView(R.id.iv_head_image);
            ImageLoaderUtils.displayCircle(activity, iv_head_image, item.getPhoto(), R.drawable.default_head_image);


            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // testName and testid are read when the row is tapped, and the share request
                    // is only sent from the confirm button's listener.
                    new AskDialogContext.Builder()
                            .leftBtnText("取消")
                            .rightBtnText("确认")
                            .title("分享问诊单")
                            .context("您是否确认要给患者分享“" + testName + "”？")
                            .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                @Override
                                public void onClick() {

                                    Map<String, String> params = new HashMap<>();
                                    params.put("testId", testid + "");
                                    params.put("patientId", item.getPatientId());  //患者id
                                    // The doctor id here comes from the shared preferences key
                                    // "id", whereas the list queries take it from getDoctorId().
                                    params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));//医生id
                                    params.put("sendImData", "1");
                                    params.put("manual", "1");
                                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

                                    OkGo.<BaseResponse<com.cydavio.syrjys.im.bean.MubanOrderNoBean>>post(AppConstant.URL.IM_QUERY_LAST_ORDER_NO)
                                            .params(paramsSign)
                                            .params(params)
                                            .tag(this)
                                            .execute(new DialogCallback<BaseResponse<MubanOrderNoBean>>(mContext) {
                                                @Override
                                                public void onSuccess(Response<BaseResponse<com.cydavio.syrjys.im.bean.MubanOrderNoBean>> response) {
                                                    // On code 1001 the whole screen closes; any other
                                                    // code keeps it open with the list unchanged.
                                                    if (response.body().respCode == 1001) {
                                                        ShareWenZhenActivity.this.finish();
                                                    }
                                                }
                                            });
                                }
                            }).build().show(getSupportFragmentManager());
                }
            });
        }
    }
}
