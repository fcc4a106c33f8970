/*
 * Shows AI-computed results for one consultation in three stages. Each stage is fetched by a
 * signed OkGo POST and revealed after a fake progress count. calculateDebateAi runs first from
 * initData. When its progress reaches 100 it fills the first result views and checks state_cb,
 * whose listener calls calculatePrescription. The first bind of a prescription row, and each later
 * tap on one, calls cooperateWithMed with the checked prescription ids. All stages share the
 * status and hasData counters and the doWork step, and each resets them to 0 before starting its
 * own background loop; the commit button then posts the checked rows of every visible list and
 * opens PrescribeActivity with the reply.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.main.bean.CalculateDebateAiBean;
import com.cydavio.syrjys.main.bean.CalculatePrescriptionBean;
import com.cydavio.syrjys.main.bean.CooperateWithMedBean;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.utils.CustomPopupWindow;
import com.cydavio.syrjys.widgets.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the toolbar items, the commit button and the help tag, which all
 * route to onClick.
 */
public class PrescribeRecommendActivity extends BaseActivity implements View.OnClickListener{
    // 标题
    private NormalTitleBar toolbar;

    // 辨病
    private TextView name_tv, recommend_tv, commentary_tv;

    // 处方推荐
    private RecyclerView pcoefficients_rec;

    // 配合用药
    private RecyclerView copweights_rec;

    // ----------------------------------------------------
    // 辨病标准进度
    private TextView bb_bz_ji_suan_tv;

    /**
     * Set visible only when the calculateDebateAi progress reaches 100.
     */
    private LinearLayout bb_bz_rly_tag;

    // 处方推荐进度
    private TextView cf_tj_ji_suan_tv;

    /**
     * Shown as soon as calculatePrescription succeeds, and hidden by setCf_Tj_Gone when state_cb
     * is unchecked or no prescription rows come back.
     */
    private RelativeLayout cf_tj_rly_tag;

    // 配合用药进度
    private TextView ph_yy_ji_suan_tv;

    /**
     * Shown as soon as cooperateWithMed succeeds, and hidden by setPh_Yy_Gone when state_cb is
     * unchecked, no ids are checked or no rows come back.
     */
    private RelativeLayout ph_yy_rly_tag;

   /**
    * Checking it, either in code at the end of the first stage or by the user, starts
    * calculatePrescription. Unchecking it hides both later sections and makes their pending
    * progress handlers drop their updates.
    */
   private CheckBox state_cb;// 辨病标准

    // ----------------------------------------------------
    private List<CalculatePrescriptionBean.PcoefficientsBean> pcoefficients;  // 处方推荐

    /**
     * Filled at 100% of the cooperateWithMed run. Row clicks toggle flags on these same objects,
     * and platformAssistantGetData reads the checked ones back through the adapter.
     */
    private List<CooperateWithMedBean.CopweightsBean> copweights;  // 配合用药推荐

    /**
     * Sent unchanged as dataId with the AI prescribing request; it stays null until a
     * calculatePrescription reply carries data.
     */
    private String dataId;// 计算处方推荐 id

    // 计算辨证
    private CalculateDebateAiBean calculateDebateAiBean;

    // 处方推荐 adapter
    private CalculatePrescriptionAdapter calculatePrescriptionAdapter;

    // 配合用药
    private CoperateWithMedAdapter coperateWithMedAdapter;

    // 健康品集合
    private List<AllHealthProductsBean> allHealthProductsBeanList;

    // ----------------------------------------------------
    private RelativeLayout t_j_y_s_rlay;// 小标记

    /**
     * Hidden when the first stage returns an empty commentary.
     */
    private RelativeLayout ai_bing_bian_rlay;// 艾病辨的结果布局

    /**
     * Set to "1" only when neither recommendation text is present.
     */
    private TextView num_tv_tag2;// 小标记 2
    // ----------------------------------------------------
    //测试的test
    final    int[] data = new int[100];
    //当前进度
    private    int               hasData  = 0;
    //现实结果的进度
    private    int               status = 0;

    /**
     * testId is sent with every request on this screen; type is read back in initData to choose
     * the toolbar mode.
     */
    public static void startActivity(Activity activity, String testId, int type) {
        final Intent intent = new Intent(activity, PrescribeRecommendActivity.class);
        intent.putExtra("testId", testId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
    int type = 0; // 为 2 时显示 退出问诊按钮

    private String testId;// 问诊id

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescribe_recommend;
    }

    @Override
    public void initView() {
        toolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        name_tv = (TextView) findViewById(R.id.name_tv);
        recommend_tv = (TextView) findViewById(R.id.recommend_tv);
        commentary_tv = (TextView) findViewById(R.id.commentary_tv);
        pcoefficients_rec = (RecyclerView) findViewById(R.id.pcoefficients_rec);
        // Both lists use a vertical layout manager, but adapters are attached later, only when a
        // stage returns at least one row.
        pcoefficients_rec.setLayoutManager(new LinearLayoutManager(this));
        copweights_rec = (RecyclerView) findViewById(R.id.copweights_rec);
        copweights_rec.setLayoutManager(new LinearLayoutManager(this));
        // 辨病标准进度
        bb_bz_ji_suan_tv = (TextView) findViewById(R.id.bb_bz_ji_suan_tv);
        bb_bz_rly_tag = (LinearLayout) findViewById(R.id.bb_bz_rly_tag);
        // 处方推荐进度
        cf_tj_ji_suan_tv = (TextView) findViewById(R.id.cf_tj_ji_suan_tv);
        // 配合用药进度
        ph_yy_ji_suan_tv = (TextView) findViewById(R.id.ph_yy_ji_suan_tv);

        state_cb = (CheckBox) findViewById(R.id.state_cb);

        cf_tj_rly_tag = (RelativeLayout) findViewById(R.id.cf_tj_rly_tag);
        ph_yy_rly_tag = (RelativeLayout) findViewById(R.id.ph_yy_rly_tag);

        // Only these two views plus the toolbar items reach onClick; the other views found here
        // are kept only for later visibility and text changes.
        findViewById(R.id.open_drug_commit_tv).setOnClickListener(this);
        findViewById(R.id.cftj_tv_tag).setOnClickListener(this);

        t_j_y_s_rlay = (RelativeLayout) findViewById(R.id.t_j_y_s_rlay);
        ai_bing_bian_rlay = (RelativeLayout) findViewById(R.id.ai_bing_bian_rlay);

        num_tv_tag2 = (TextView) findViewById(R.id.num_tv_tag2);

    }

    @Override
    public void initData() {
        // 读取缓存的健康品集合
        String allHealthProductsBeanJson = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        // With no cached JSON, allHealthProductsBeanList stays null and both adapters pass null to
        // getDrugTypeNameByType.
        if(!TextUtils.isEmpty(allHealthProductsBeanJson)){
            allHealthProductsBeanList = GsonUtils.parseDataArray(allHealthProductsBeanJson, AllHealthProductsBean[].class);
        }

        testId = getIntent().getStringExtra("testId");
        type = getIntent().getIntExtra("type", 0);
        // Type 2 hides the back arrow and shows a dark grey right title that asks for confirmation
        // before finishing. Any other value, including the default 0, lets the back arrow finish
        // directly.
        if(type == 2){
            toolbar.setLeftImagVisibility(false);
            toolbar.setRightTitleColor(Color.parseColor("#333333"));
            toolbar.setRightTitle("退出问诊");
            toolbar.setOnRightTextListener(this);

        }else{
            toolbar.setOnLeftImagListener(this);
        }
        // The listener is registered before the first request is sent, so the setChecked(true)
        // call at the end of the first stage reaches it. CompoundButton calls it only when the
        // checked state actually changes.
        state_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // 开启操作 显示辨证结果【处方推荐 ，配合用药】
                    calculatePrescription();
                }else{
                    // Only the views are hidden; responses and adapters are kept, and checking the
                    // box again sends a new prescription request.
                    setCf_Tj_Gone();
                    setPh_Yy_Gone();
                }
            }
        });
        // Nothing else is requested until this call succeeds and its progress reaches 100.
        calculateDebateAi();
    }

    /**
     *    //处方推荐消失
     */
    private void setCf_Tj_Gone() {
        // pcoefficients and the adapter survive this. platformAssistantGetData skips the list by
        // checking the RecyclerView's visibility.
        cf_tj_rly_tag.setVisibility(View.GONE);
        pcoefficients_rec.setVisibility(View.GONE);
    }

    /**
     * 配合用药 RecyclerView 消失
     */
    private void setPh_Yy_Gone() {
        // copweights and the adapter survive this, and platformAssistantGetData skips the hidden
        // list the same way.
        ph_yy_rly_tag.setVisibility(View.GONE);
        copweights_rec.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The back-arrow test stands apart from the if/else chain below, but each view id can
        // match at most one branch.
        final int id = v.getId();
        if (id == R.id.image_left) {// 返回
            finish();
        }
        if (id == R.id.tv_right) {//退出问诊
            // Only the right button's listener finishes the activity; no listener is set for the
            // left button here.
            new AskDialog.Builder()
                    .title("退出后，您的问诊记录不会保存，请您再次确认。")
                    .leftBtnText("取消")
                    .rightBtnText("确定退出")
                    .setLine_IsShow(false)
                    .rightClickListener(new AskDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    }).build().show(getSupportFragmentManager());
        } else if (id == R.id.cftj_tv_tag) {//处方推荐按钮说明
            // Full-screen, focusable popup that is cancelled by a touch outside; its i_know_tv
            // view dismisses it as well.
            CustomPopupWindow libPopupWindow = new CustomPopupWindow.Builder(mContext)
                    .setContentView(R.layout.prescribe_recummend_pop_layout)
                    .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setFouse(true)
                    .setOutSideCancel(true)
                    .builder().showAtLocation(R.layout.activity_prescribe_recommend, Gravity.CENTER, 0, 0);
            View itemView = libPopupWindow.getItemView(R.id.i_know_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    libPopupWindow.dismiss();
                }
            });
        } else if (id == R.id.open_drug_commit_tv) {//AI开处方
            // The AI request needs idealId, ArgueName and diseaseNme from the first stage, so taps
            // before that stage succeeds do nothing.
            if(calculateDebateAiBean != null){
                platformAssistantGetData();
            }
        }
    }
   /* 模拟一个工作过程，当前进度为100，数据数组索引也为100，每完成一次工作，进度和数组索引都自+1。
    * */
    //模拟一个工作的过程
    private int doWork() {

        // Fake progress step: stores a random value in the next slot of data and sleeps 10 ms, so
        // a full run of 100 calls takes about one second. data has 100 slots, so hasData must be
        // reset to 0 before every new run; once data is full, further calls write nothing.
        synchronized (data) {
            if (hasData < data.length) {
                data[hasData++] = (int) (Math.random() * 100);
            }
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Returns the filled count, 1 to 100 within one run. Callers store it into status, and
        // their loops end when it reaches 100.
        return hasData;
    }
    // 开启辨证计算 [辨病标准]
    private void calculateDebateAi() {
        // Sends testId and doctorId, plus the signature parameters that ParamsSignUtils builds
        // from the same map; the request is tagged with the activity for OkGo.
        Map<String, String> map = new HashMap<>();
        map.put("testId", testId);
        map.put("doctorId", getDoctorId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<CalculateDebateAiBean>> calculateDebateAi = OkGo.<BaseResponse<CalculateDebateAiBean>>post(AppConstant.URL.CALCULATE_DEBATE_AI)
                .params(paramsSign).params(map).tag(this);
                calculateDebateAi.execute(new DialogCallback<BaseResponse<CalculateDebateAiBean>>(mContext) {
            @Override
            public void onSuccess(final Response<BaseResponse<CalculateDebateAiBean>> response) {
                // The progress text appears at once; the bean is stored now, but the views are
                // filled only at 100%.
                bb_bz_ji_suan_tv.setVisibility(View.VISIBLE);
                calculateDebateAiBean = response.body().data;
                // Both counters must be reset here. Otherwise hasData stays at 100 from an earlier
                // run, doWork returns 100 at once, and the loop ends after a single step.
                status=0;
                hasData=0;
                // Created inside onSuccess, so it binds to the looper of the thread running this
                // callback. The background thread only sends empty messages, and the handler reads
                // status itself.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == msgWhatOne) {
                            // The percentage is the status at handling time, not at sending time,
                            // so queued messages can repeat or skip values. For example, three
                            // messages handled after status reached 42 all show 42%.
                            bb_bz_ji_suan_tv.setText("计算中，请稍后..."+PrescribeRecommendActivity.this.status+"%");

                            // The first message handled with status 100 fills the views and
                            // removes the rest of this handler's queued messages, so this block
                            // runs once per run.
                            if(status == 100){
                                bb_bz_ji_suan_tv.setVisibility(View.GONE);

                                name_tv.setText(calculateDebateAiBean.getName());
                                // If both texts are present they are joined with a newline; if
                                // only one is present it is shown alone; if neither is,
                                // t_j_y_s_rlay is hidden.
                                if(!TextUtils.isEmpty(calculateDebateAiBean.getDoctorRecommend()) && !TextUtils.isEmpty(calculateDebateAiBean.getPatientRecommend())){
                                    recommend_tv.setText(calculateDebateAiBean.getDoctorRecommend() + "\n" + calculateDebateAiBean.getPatientRecommend());
                                }else if(!TextUtils.isEmpty(calculateDebateAiBean.getDoctorRecommend())){
                                    recommend_tv.setText(calculateDebateAiBean.getDoctorRecommend());
                                }else if(!TextUtils.isEmpty(calculateDebateAiBean.getPatientRecommend())){
                                    recommend_tv.setText(calculateDebateAiBean.getPatientRecommend());
                                }else{
                                    // 其中艾医生的建议 都没有的情况下，就关闭了
                                    num_tv_tag2.setText("1");
                                    t_j_y_s_rlay.setVisibility(View.GONE);
                                }

                                if(!TextUtils.isEmpty(calculateDebateAiBean.getCommentary())){
                                    commentary_tv.setText(calculateDebateAiBean.getCommentary());
                                }else{
                                    ai_bing_bian_rlay.setVisibility(View.GONE);
                                }

                                bb_bz_rly_tag.setVisibility(View.VISIBLE);
                                // Starts calculatePrescription through the state_cb listener when
                                // the box was unchecked. If it was already checked, no listener
                                // call and no prescription request follow.
                                state_cb.setChecked(true);
                                removeMessages(msgWhatOne);
                            }

                        }
                        super.handleMessage(msg);
                    }
                };
                // Calls doWork until it returns 100, about 100 steps of 10 ms, and sends one
                // message per step, so the text climbs from 1% to 100% in roughly a second.
                new Thread() {

                    public void run() {
                        while (status < 100) {
                            status = doWork();
                            handler.sendEmptyMessage(msgWhatOne);
                        }
                    }
                }.start();

            }
        });
    }
    /**
     * One message code serves all three handlers. removeMessages on a handler drops only that
     * handler's messages, so the stages do not cancel each other's updates.
     */
    private final int msgWhatOne = 20210316;
    // 计算处方推荐
    private void calculatePrescription() {
        // Depends on calculateDebateAiBean from the first stage for idealId and for the two weight
        // lists, which are sent as JSON strings under argueweights and ticalweights.
        Map<String, String> map = new HashMap<>();
        map.put("testId", testId);
        map.put("idealId", calculateDebateAiBean.getIdealId());
        map.put("doctorId", getDoctorId());
        map.put("argueweights", new Gson().toJson(calculateDebateAiBean.getArguList()));
        map.put("ticalweights", new Gson().toJson(calculateDebateAiBean.getTicalList()));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CalculatePrescriptionBean>> calculateDebateAi = OkGo.<BaseResponse<CalculatePrescriptionBean>>post(AppConstant.URL.CALCULATE_PRESCRIPTION)
                .params(paramsSign)
                .params(map)
                .tag(this);
                calculateDebateAi.execute(new DialogCallback<BaseResponse<CalculatePrescriptionBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CalculatePrescriptionBean>> response) {
                CalculatePrescriptionBean data = response.body().data;
                // A reply with null data still opens the section and runs the count; dataId
                // becomes null and the list is hidden at 100%.
                dataId = data != null ? data.getDataId() : null;
                cf_tj_rly_tag.setVisibility(View.VISIBLE);
                cf_tj_ji_suan_tv.setVisibility(View.VISIBLE);
                status=0;
                hasData=0;
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // If state_cb is unchecked mid-count, every later message is dropped here.
                        // The background loop still runs to 100, but no rows are shown.
                        if(!state_cb.isChecked()){
                            removeMessages(msgWhatOne);
                            return;
                        }
                        if (msg.what == msgWhatOne) {
                            cf_tj_ji_suan_tv.setText("计算中，请稍后..."+PrescribeRecommendActivity.this.status+"%");
                            if(status == 100){
                                cf_tj_ji_suan_tv.setVisibility(View.GONE);
                                if(data != null){
                                    pcoefficients = data.getPcoefficients();
                                    // Pre-checking the first row means the adapter's first bind,
                                    // which calls cooperateWithMed once, already has one id to
                                    // send.
                                    if(pcoefficients!= null && pcoefficients.size() > 0){

                                        // 这里直接默认选中第一个
                                        pcoefficients.get(0).setChecked(true);

                                        // The adapter is created on the first run with rows and
                                        // refreshed with setNewData on later runs.
                                        if(calculatePrescriptionAdapter == null){
                                            calculatePrescriptionAdapter = new CalculatePrescriptionAdapter(pcoefficients);
                                            pcoefficients_rec.setAdapter(calculatePrescriptionAdapter);
                                        }else{
                                            calculatePrescriptionAdapter.setNewData(pcoefficients);
                                        }
                                        pcoefficients_rec.setVisibility(View.VISIBLE);
                                    }else{
                                       setCf_Tj_Gone();
                                    }
                                    removeMessages(msgWhatOne);
                                }else{
                                    setCf_Tj_Gone();
                                }
                            }

                        }
                        super.handleMessage(msg);
                    }
                };
                new Thread() {

                    public void run() {
                        while (status < 100) {
                            status = doWork();
                            handler.sendEmptyMessage(msgWhatOne);
                        }
                    }
                }.start();
            }

            @Override
            public void onError(Response<BaseResponse<CalculatePrescriptionBean>> response) {
                super.onError(response);

            }
        });
    }

    /**
     * Cleared by the first prescription row bind and never set back to true in this class.
     */
    private boolean isFirstInActivity = true;// 是否是第一次进入这个页面

    // 配合用药
    private void cooperateWithMed() {

        // Joins the ids of checked prescription rows with commas; for example, rows with ids 12
        // and 30 checked give "12,30". The buffer's emptiness decides whether a separator is
        // needed, and pcoefficients is non-null here because only the prescription adapter calls
        // this.
        StringBuffer prescris = new StringBuffer();
        for (CalculatePrescriptionBean.PcoefficientsBean pcoefficientsBean : pcoefficients) {
            if(pcoefficientsBean.isChecked()){
                if(TextUtils.isEmpty(prescris.toString())){
                    prescris.append(pcoefficientsBean.getId());
                }else{
                    prescris.append("," + pcoefficientsBean.getId());
                }
            }
        }

        // With no row checked the companion section is hidden and no request is sent.
        if(TextUtils.isEmpty(prescris.toString())){
            setPh_Yy_Gone();
            return;
        }

        // The joined ids go under prescris, together with idealId from the first stage.
        Map<String, String> map = new HashMap<>();
        map.put("testId", testId);
        map.put("doctorId", getDoctorId());
        map.put("idealId", calculateDebateAiBean.getIdealId());
        map.put("prescris", prescris.toString());

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CooperateWithMedBean>> calculateDebateAi = OkGo.<BaseResponse<CooperateWithMedBean>>post(AppConstant.URL.COOPERATE_WITH_MED)
                .params(paramsSign)
                .params(map)
                .tag(this);
                calculateDebateAi.execute(new DialogCallback<BaseResponse<CooperateWithMedBean>>(mContext) {

            @Override
            public void onSuccess(Response<BaseResponse<CooperateWithMedBean>> response) {
                // copweights is assigned only when the count reaches 100, not here.
                CooperateWithMedBean data = response.body().data;
                ph_yy_rly_tag.setVisibility(View.VISIBLE);
                ph_yy_ji_suan_tv.setVisibility(View.VISIBLE);
                status = 0;
                hasData = 0;
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Unchecking state_cb stops this stage's display in the same way as the
                        // prescription stage.
                        if(!state_cb.isChecked()){
                            removeMessages(msgWhatOne);
                            return;
                        }
                        if (msg.what == msgWhatOne) {
                            ph_yy_ji_suan_tv.setText("计算中，请稍后..."+PrescribeRecommendActivity.this.status+"%");
                            if(status == 100){
                                ph_yy_ji_suan_tv.setVisibility(View.GONE);
                                if(data != null){
                                    copweights = data.getCopweights();
                                    if(copweights!= null && copweights.size() > 0){

                                        // 这里直接默认选中第一个
                                        copweights.get(0).setChecked(true);

                                        if(coperateWithMedAdapter == null){
                                            coperateWithMedAdapter = new CoperateWithMedAdapter(copweights);
                                            copweights_rec.setAdapter(coperateWithMedAdapter);
                                        }else{
                                            coperateWithMedAdapter.setNewData(copweights);
                                        }
                                        copweights_rec.setVisibility(View.VISIBLE);
                                    }else{
                                       setPh_Yy_Gone();
                                    }
                                }else{
                                   setPh_Yy_Gone();
                                }
                                // This stage removes its queued messages in every 100% branch,
                                // including null data or an empty list.
                                removeMessages(msgWhatOne);
                            }

                        }
                        super.handleMessage(msg);
                    }
                };
                new Thread() {
                    public void run() {
                        while (status < 100) {
                            status = doWork();
                            handler.sendEmptyMessage(msgWhatOne);
                        }
                    }
                }.start();

            }
        });



    }

    // 处方推荐 adapter
    class CalculatePrescriptionAdapter extends BaseQuickAdapter<CalculatePrescriptionBean.PcoefficientsBean>{

        /**
         * Both adapters bind the same item layout. The checked flag lives in the model objects, so
         * rebinding restores each checkbox.
         */
        public CalculatePrescriptionAdapter(@Nullable List<CalculatePrescriptionBean.PcoefficientsBean> data) {
            super(R.layout.drug_and_type_and_mate_index_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, CalculatePrescriptionBean.PcoefficientsBean item) {
            helper.setText(R.id.drug_name_tv, item.getName());
            // The weight is shown as a truncated percentage: 0.856 becomes (int)85.6 = 85, shown
            // as "85%".
            helper.setText(R.id.mate_index_tv, ((int)(item.getWeight() * 100)) + "%");
            // agentType 99 gets the fixed label "医嘱建议"; any other type is named through
            // getDrugTypeNameByType from the cached health product list.
            if(item.getAgentType() == 99){
                helper.setText(R.id.drug_type_tv, "医嘱建议");
            }else{
                helper.setText(R.id.drug_type_tv, PrescribeOnlineBasicBean.getDrugTypeNameByType(item.getAgentType(), allHealthProductsBeanList));
            }

            final CheckBox cb_drug_checked = helper.getView(R.id.cb_drug_checked);
            cb_drug_checked.setChecked(item.isChecked());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new flag is the inverse of what the checkbox shows, so a click toggles
                    // the row. The refresh is posted to run after the click handling, and
                    // cooperateWithMed then recomputes companion medicines from the updated flags.
                    pcoefficients.get(helper.getAdapterPosition()).setChecked(!cb_drug_checked.isChecked());
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            setNewData(pcoefficients);
                        }
                    });
                    cooperateWithMed();
                }
            });

            // This branch runs only for the first prescription row bound in the activity's
            // lifetime. Later rebinds, including those after re-checking state_cb, do not request
            // companion medicines.
            if(isFirstInActivity){
                isFirstInActivity = false;
                cooperateWithMed();
            }
        }


    }

    // 配合用药 adapter
    class CoperateWithMedAdapter extends BaseQuickAdapter<CooperateWithMedBean.CopweightsBean>{

        public CoperateWithMedAdapter(@Nullable List<CooperateWithMedBean.CopweightsBean> data) {
            super(R.layout.drug_and_type_and_mate_index_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, CooperateWithMedBean.CopweightsBean item) {
            helper.setText(R.id.drug_name_tv, item.getName());
            helper.setText(R.id.mate_index_tv, ((int)(item.getWeight() * 100)) + "%");
            if(item.getAgentType() == 99){
                helper.setText(R.id.drug_type_tv, "医嘱建议");
            }else{
                helper.setText(R.id.drug_type_tv, PrescribeOnlineBasicBean.getDrugTypeNameByType(item.getAgentType(), allHealthProductsBeanList));
            }

            final CheckBox cb_drug_checked = helper.getView(R.id.cb_drug_checked);
            cb_drug_checked.setChecked(item.isChecked());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the flag and rebinds only; no request is sent, and the choice is
                    // read later by platformAssistantGetData.
                    copweights.get(helper.getAdapterPosition()).setChecked(!cb_drug_checked.isChecked());
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            setNewData(copweights);
                        }
                    });
                }
            });



        }
    }

    //AI 开处方
   private void platformAssistantGetData() {
        // Checked rows are taken from each adapter only while its list is visible. A hidden or
        // never-filled section contributes an empty list, which Gson sends as "[]".
        List<CalculatePrescriptionBean.PcoefficientsBean> pcoefficientList = new ArrayList<>();
        if(calculatePrescriptionAdapter != null){
            if(pcoefficients_rec.getVisibility() == View.VISIBLE){
                List<CalculatePrescriptionBean.PcoefficientsBean> pcoefficientsBeanList = calculatePrescriptionAdapter.getData();
                for (CalculatePrescriptionBean.PcoefficientsBean pcoefficientsBean : pcoefficientsBeanList) {
                    if(pcoefficientsBean.isChecked()){
                        pcoefficientList.add(pcoefficientsBean);
                    }
                }
            }

        }

        List<CooperateWithMedBean.CopweightsBean> copweightsList = new ArrayList<>();
        if(coperateWithMedAdapter != null){
            if(copweights_rec.getVisibility() == View.VISIBLE){
                List<CooperateWithMedBean.CopweightsBean> copweightsBeanList = coperateWithMedAdapter.getData();
                for (CooperateWithMedBean.CopweightsBean copweightsBean : copweightsBeanList) {
                    if(copweightsBean.isChecked()){
                        copweightsList.add(copweightsBean);
                    }
                }
            }

        }


        // idealId, ArgueName and diseaseNme come from the first stage; dataId is null if no
        // prescription reply carried data.
        Map<String, String> map = new HashMap<>();
        map.put("testId", testId);
        map.put("idealId", calculateDebateAiBean.getIdealId());
        map.put("doctorId", getDoctorId());

        map.put("Pcoefficients", new Gson().toJson(pcoefficientList));
        map.put("copweights", new Gson().toJson(copweightsList));
        map.put("ArgueName", calculateDebateAiBean.getArgueName());
        map.put("diseaseNme", calculateDebateAiBean.getDiseaseNme());
        map.put("dataId", dataId);


        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<PreViewTonningSolutionsUpdateNullBean>> openDisease = OkGo.<BaseResponse<PreViewTonningSolutionsUpdateNullBean>>post(AppConstant.URL.AI_PRESCRIBING)
                .params(paramsSign)
                .params(map)
                .tag(this);
        openDisease.execute(new DialogCallback<BaseResponse<PreViewTonningSolutionsUpdateNullBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsUpdateNullBean>> response) {
                // Only respCode 1001 with non-null data opens PrescribeActivity; any other reply
                // leaves the user on this screen.
                if (1001 == response.body().respCode) {
                    PreViewTonningSolutionsUpdateNullBean data = response.body().data;
                    if(data != null){
                        PrescribeActivity.startActivity(PrescribeRecommendActivity.this, data);
                    }

                }
            }
        });
    }

}
