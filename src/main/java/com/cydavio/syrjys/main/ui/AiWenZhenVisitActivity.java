/*
 * Shows one questionnaire's questions and options, loaded from the server by specialId, and lets
 * the doctor send it to a patient. initData reads the two intent extras and starts
 * queryAiVisitList. Its success callback stores the response in data and binds the questions
 * through TestOptionAdapter, which nests an OptionsAdapter inside each choice question.
 * sendingAiVisits does nothing until data is set; it posts doctorId, patientId and the
 * questionnaire id, then returns the server's order details to the caller through setResult and
 * closes.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.bean.AiWenZhenVisitBean;
import com.cydavio.syrjys.main.bean.SendingPatientAiWenZhenBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiWenZhenVisitActivity extends BaseActivity implements View.OnClickListener {
    private NormalTitleBar       toolbar;
    private TextView             ai_testName;
    private RecyclerView         ai_testOption;
    /**
     * Loaded questionnaire, or null until the first successful queryAiVisitList; sendingAiVisits
     * reads its id as the testId.
     */
    private AiWenZhenVisitBean   data;
    private String patientId;
    private String specialId;


    /**
     * Use this entry point when the caller needs the outcome: after a successful send,
     * onActivityResult gets RESULT_OK with orderNo, type "3", testId and title2 as extras.
     */
    public static void startActivityForResult(Activity activity, String patientId, String specialId, int requestCode) {
        Intent intent = new Intent(activity, AiWenZhenVisitActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("specialId", specialId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, String patientId, String specialId) {
        Intent intent = new Intent(activity, AiWenZhenVisitActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("specialId", specialId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_wen_zhen_visit;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnLeftImagListener(this);
        ai_testName = findViewById(R.id.ai_testName);
        ai_testOption = findViewById(R.id.ai_testOption);
        ai_testOption.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.sending_patient_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // patientId is used only when sending, and specialId only when querying, so both extras
        // must be present before initData runs.
        patientId = getIntent().getStringExtra("patientId");
        specialId = getIntent().getStringExtra("specialId");
        queryAiVisitList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.sending_patient_tv:
                sendingAiVisits();
                break;
        }
    }

    public void queryAiVisitList() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("specialId", specialId);

        final Map<String, String> params = ParamsSignUtils.getParamsSign(paramMap);
        // The signed map and the raw paramMap are both added as request parameters, so the server
        // receives the plain fields together with whatever ParamsSignUtils adds.
        OkGo.<BaseResponse<AiWenZhenVisitBean>>post(AppConstant.URL.QUERY_AI_PHYSICIAN)
                .params(params)
                .params(paramMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<AiWenZhenVisitBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<AiWenZhenVisitBean>> response) {
                        // Store the bean first, because sendingAiVisits depends on data being
                        // non-null; the list is then bound with a new adapter built from
                        // testOption.
                        data = response.body().data;
                        ai_testName.setText(data.getTestName());
                        List<AiWenZhenVisitBean.TestOptionBean> testOption = data.getTestOption();
                        ai_testOption.setAdapter(new TestOptionAdapter(testOption));
                    }
                });

    }

    /**
     * One row per question: a "Q" number, a title with a type suffix, and a nested options list
     * for choice questions.
     */
    class TestOptionAdapter extends BaseQuickAdapter<AiWenZhenVisitBean.TestOptionBean> {

        public TestOptionAdapter(List<AiWenZhenVisitBean.TestOptionBean> data) {
            super(R.layout.ai_test_option_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AiWenZhenVisitBean.TestOptionBean item) {
            // For example, qidN 3 is shown as "Q3".
            helper.setText(R.id.ai_item_qidN,  "Q" + item.getQidN());
            String optionType = null;
            // Option types 1, 2 and 3 each get their own bracketed suffix, which is appended to
            // the title below.
            switch (item.getOptionType()) {
                case 1:
                    optionType = "  (单选)";
                    break;
                case 2:
                    optionType = "  (多选)";
                    break;
                case 3:
                    optionType = "  (简述)";
                    break;
            }
            if (item.getTitleName() != null) {
                // The title is bold in #333333 and the type suffix is grey (#999999);
                // Html.fromHtml turns the markup into styled text for the TextView.
                String titleName = "<strong><font color='#333333'>" + item.getTitleName() + "</font></strong>" + "<font color='#999999' size='14'>" + optionType + "</font>";
                helper.setText(R.id.ai_item_titleName, Html.fromHtml(titleName));
            }
            final RecyclerView recyclerView = helper.getView(R.id.ai_item_options_rec);
            // A layout manager is set on every bind, because rows are recycled and each row's
            // inner RecyclerView shows the options of whichever question it is currently bound to.
            recyclerView.setLayoutManager(new LinearLayoutManager(AiWenZhenVisitActivity.this));

            List<AiWenZhenVisitBean.TestOptionBean.OptionsBean> options = item.getOptions();
            if (options != null && options.size() > 0) {
                // Only types 1 and 2 list their options. Type 3 questions, and questions without
                // options, hide the inner list so a recycled row does not keep showing another
                // question's choices.
                if (item.getOptionType() == 1 || item.getOptionType() == 2) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(new OptionsAdapter(options));
                } else {
                    recyclerView.setVisibility(View.GONE);
                }

            } else {
                recyclerView.setVisibility(View.GONE);
            }

        }
    }

    class OptionsAdapter extends BaseQuickAdapter<AiWenZhenVisitBean.TestOptionBean.OptionsBean> {
        /**
         * Letter prefixes, indexed by optionNum minus one, so they cover optionNum values 1
         * through 26.
         */
        private String[] INDEX_STRING = {"A：", "B：", "C：", "D：", "E：", "F：", "G：", "H：", "I：", "J：", "K：", "L：", "M：", "N：", "O：", "P：", "Q：", "R：", "S：", "T：", "U：", "V：", "W：", "X：", "Y：", "Z："};

        public OptionsAdapter(List<AiWenZhenVisitBean.TestOptionBean.OptionsBean> data) {
            super(R.layout.text_item_top_7dp_333333, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AiWenZhenVisitBean.TestOptionBean.OptionsBean item) {
            // For example, optionNum 3 with optionName "Yes" becomes "C：Yes".
            String titleName = INDEX_STRING[item.getOptionNum() - 1] + item.getOptionName();
            helper.setText(R.id.tv_optionNum_optionName, titleName);
        }
    }

    public void sendingAiVisits() {
        if (data == null) return;
        Map<String, String> paramMap = new HashMap<>();
        // getDoctorId comes from BaseActivity. The three values are signed together in the same
        // way as in queryAiVisitList.
        paramMap.put("doctorId", getDoctorId());
        paramMap.put("patientId", patientId);
        // data is set by the success callback of queryAiVisitList; until then a tap sends nothing.
        paramMap.put("testId", data.getId());
        final Map<String, String> params = ParamsSignUtils.getParamsSign(paramMap);
        OkGo.<BaseResponse<SendingPatientAiWenZhenBean>>post(AppConstant.URL.SENDING_AI_VISITS)
                .params(params)
                .params(paramMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<SendingPatientAiWenZhenBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SendingPatientAiWenZhenBean>> response) {
                        // The response's order number, test id and test name go back to the
                        // caller. The "3" in type is fixed and is not taken from the response.
                        SendingPatientAiWenZhenBean body = response.body().data;
                        Intent intent = new Intent();
                        intent.putExtra("orderNo", body.getOrderNo());
                        intent.putExtra("type", "3");
                        intent.putExtra("testId", body.getTestId());
                        intent.putExtra("title2", body.getTestName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }
}
