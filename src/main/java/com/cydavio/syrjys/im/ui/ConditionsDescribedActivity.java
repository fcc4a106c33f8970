/*
 * Shows a patient's symptom description for one order. The static startActivity method puts an
 * order number and four patient details into an Intent. initData reads them back to fill the name,
 * gender, age and masked phone views, then posts the order number to the conditions endpoint. The
 * reply fills the symptom, other-description and maibo text views. initView only sets up the title
 * bar.
 */
package com.cydavio.syrjys.im.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.ConditionDescribedBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ConditionsDescribedActivity extends BaseActivity {

    @BindView(R.id.condition_titleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.condition_qitabingshi_tv)
    TextView qtbsTv;
    @BindView(R.id.condition_maibo_tv)
    TextView maiboTv;
    @BindView(R.id.condition_bingchengmiaoshu_tv)
    TextView bzmsTv;
    @BindView(R.id.condition_patient_name_tv)
    TextView nameTv;
    @BindView(R.id.condition_patient_gender_tv)
    TextView genderTv;
    @BindView(R.id.condition_patient_age_tv)
    TextView ageTv;
    @BindView(R.id.condition_patient_phonenum_tv)
    TextView phoneNumTv;

    /**
     * Entry point for callers. The five extra keys used here must match the ones initData reads,
     * because a mismatched key reads back as null.
     */
    public static void startActivity(Context context, String orderNo, String name, String gender, String age, String phonenum) {
        Intent intent = new Intent(context, ConditionsDescribedActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("phonenum", phonenum);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        normalTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        normalTitleBar.setTitleText("症状描述");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("orderNo");
        String name = intent.getStringExtra("name");
        String gender = intent.getStringExtra("gender");
        String age = intent.getStringExtra("age");
        String phonenum = intent.getStringExtra("phonenum");
        nameTv.setText(name);
        genderTv.setText(gender);
        // The age string is shown with 岁 appended, so "35" becomes "35岁".
        ageTv.setText(age + "岁");
        // 隐藏手机号第4到7位
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(phonenum)) {
            // Masking only runs for numbers longer than six characters, so "13812345678" becomes
            // "138****5678". An empty, null or short number leaves the builder empty, and the
            // phone view then shows nothing.
            if (phonenum.length() > 6)
                for (int i = 0; i < phonenum.length(); i++) {
                    char a = phonenum.charAt(i);
                    if (i >= 3 && i <= 6) {
                        sb.append('*');
                    } else {
                        sb.append(a);
                    }
                }
        }
        phoneNumTv.setText(sb.toString());
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // The map returned by ParamsSignUtils and the plain map are both added as request params,
        // so the order number is sent alongside the signed map.
        Map<String, String> newParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ConditionDescribedBean>>post(AppConstant.URL.CONDITIONS_DESCRIBED).params(newParams).params(params).execute(new JsonCallback<BaseResponse<ConditionDescribedBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ConditionDescribedBean>> response) {
                // The views change only when respCode equals 1001 and data is non-null. Any other
                // reply leaves the three description views as they were.
                if (1001 == response.body().respCode) {
                    if (response.body().data != null) {
                        ConditionDescribedBean data1 = response.body().data;
                        bzmsTv.setText(data1.getSymptomDescribe()+"");
                        qtbsTv.setText(data1.getOtherDescribe()+"");
                        maiboTv.setText(data1.getAllsurhty());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conditions_described;
    }
}
