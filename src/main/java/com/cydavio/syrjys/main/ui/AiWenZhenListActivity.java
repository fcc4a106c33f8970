/*
 * Lists the questionnaires available to the current doctor and starts one for the patient passed
 * in the Intent. initData reads the patientId and posts one request. Its result fills a new
 * adapter. Each row either opens AiWenZhenVisitActivity for a result, when the item has no URL, or
 * opens the URL in AnswerActivity with the patient and special ids appended. Only a successful
 * result from the first path is passed back to this activity's own caller before it closes.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.AnswerActivity;
import com.cydavio.syrjys.main.bean.AiWenZhenListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiWenZhenListActivity extends BaseActivity implements View.OnClickListener {
        /**
         * Request code tying the native questionnaire screen to the result forwarding in
         * onActivityResult.
         */
        private static final int REQUEST_WENZHENDAN=1002;

    /**
     * The patientId extra is required by both row actions; without it they send a null id.
     */
    public static void startActivityForResult(Activity activity ,String patientId ,int requestCode) {
        Intent intent = new Intent(activity, AiWenZhenListActivity.class);
        intent.putExtra("patientId",patientId);
        activity.startActivityForResult(intent,requestCode);
    }

    private NormalTitleBar toolbar;

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        // The title bar's left image reports the id image_left to onClick, which finishes the
        // screen.
        toolbar.setOnLeftImagListener(this);
        ai_wen_zhen_rec = findViewById(R.id.ai_wen_zhen_rec);
        ai_wen_zhen_rec.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_wen_zhen_list;
    }
    private String patientId;
    private RecyclerView ai_wen_zhen_rec;
    @Override
    public void initData() {
        patientId = getIntent().getStringExtra("patientId");
        queryAiVisitList();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
        }
    }

    private void queryAiVisitList() {
        Map<String, String> params = new HashMap<>();
        // Only the doctor id is sent, so the list depends on the doctor and not on the patient.
        params.put("doctorId",getDoctorId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<AiWenZhenListBean>>post(AppConstant.URL.QUERY_AI_VISIT_LIST)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<AiWenZhenListBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<AiWenZhenListBean>> response) {
                        List<AiWenZhenListBean.VisitListBean> visitList = response.body().data.getVisitList();
                            // A new adapter is set on every successful load instead of updating an
                            // existing one.
                            ai_wen_zhen_rec.setAdapter(new WenZhenListAdapter(visitList));

                    }
                });
    }

    class WenZhenListAdapter extends BaseQuickAdapter<AiWenZhenListBean.VisitListBean>{

        public WenZhenListAdapter(List<AiWenZhenListBean.VisitListBean> data) {
            super(R.layout.ai_wen_zhen_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AiWenZhenListBean.VisitListBean visitListBean) {
            // Each row shows the item's name and content, and below the label depends on whether a
            // URL exists.
            holder.setText(R.id.ai_title,visitListBean.getName());
            holder.setText(R.id.ai_content,visitListBean.getContent());
           // The listener is replaced on every bind and captures the bound item, so a recycled row
           // always acts on its current data.
           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if(TextUtils.isEmpty(visitListBean.getUrl())){
                       AiWenZhenVisitActivity.startActivityForResult(AiWenZhenListActivity.this,patientId,visitListBean.getSpecialId(),REQUEST_WENZHENDAN);
                   }else {
                       // Example: a URL "x" becomes Utils.editUrl(WEB_IP + "x") followed by
                       // "&patientId=…&specialId=…"; this path starts no result request, so it
                       // never triggers the forwarding below.
                       AnswerActivity.startActivity(AiWenZhenListActivity.this, Utils.editUrl(AppConstant.URL.WEB_IP + visitListBean.getUrl()) + "&patientId=" + patientId + "&specialId=" + visitListBean.getSpecialId(), "退出问诊");
                   }
               }
           });

        // The label mirrors the click branch: "查看" for items without a URL, "开始问诊" for web
        // questionnaires.
        if(TextUtils.isEmpty(visitListBean.getUrl())){
            holder.setText(R.id.is_go_web_tv,"查看");
        }else {
            holder.setText(R.id.is_go_web_tv,"开始问诊");
        }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful questionnaire result is handed to this activity's caller with the same
        // data, and this list closes; other results leave the list open.
        if(requestCode==REQUEST_WENZHENDAN&&resultCode==RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
