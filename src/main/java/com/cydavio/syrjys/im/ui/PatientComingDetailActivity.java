/*
 * Shows one patient visit record, read-only. initView finds the views and sets up two three-column
 * image grids. initData posts the doctor, visit and patient ids and fills the screen from the
 * returned VisitDataDefaultBean. Empty fields get a grey 未填写 placeholder, an empty image list is
 * swapped for its "nothing" label, and the location row is hidden when there is no province and
 * city. Both the title bar's left image and the tv_i_know button only close the screen.
 */
package com.cydavio.syrjys.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.adapters.ImageAdapter;
import com.cydavio.syrjys.prescribe.ui.VisitDataDefaultBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientComingDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvName;
    private TextView mTvGender;
    private TextView mTvAge;
    private TextView mTvPhoneNum;
    private TextView mTvLocation;
    private TextView mTvTime;
    private TextView mTvIllnessNames;
    private RecyclerView mRvChufangList;
    private TextView mTvNothingChufang;
    private RecyclerView mRvJianchaList;
    private TextView mTvNothingJiancha;
    private TextView mTvBeizhu;
    /**
     * Hidden and shown together with mTvLocation, depending on whether a location is present.
     */
    private TextView tv_3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_coming_detail;
    }

    @Override
    public void initView() {
        // The activity itself handles clicks on the title bar's left image and on tv_i_know, in
        // onClick.
        NormalTitleBar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnLeftImagListener(this);

        mTvName = findViewById(R.id.tv_name);
        mTvGender = findViewById(R.id.tv_gender);
        mTvAge = findViewById(R.id.tv_age);
        mTvPhoneNum = findViewById(R.id.tv_phone_num);
        tv_3 = findViewById(R.id.tv_3);
        mTvLocation = findViewById(R.id.tv_location);
        mTvTime = findViewById(R.id.tv_time);
        mTvIllnessNames = findViewById(R.id.tv_illness_names);
        mRvChufangList = findViewById(R.id.rv_chufang_list);
        // Both image grids use three columns. Each gets a new ImageAdapter only after initData's
        // response arrives.
        mRvChufangList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRvChufangList.setItemAnimator(null);
        mTvNothingChufang = findViewById(R.id.tv_nothing_chufang);
        mRvJianchaList = findViewById(R.id.rv_jiancha_list);
        mRvJianchaList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRvJianchaList.setItemAnimator(null);
        mTvNothingJiancha = findViewById(R.id.tv_nothing_jiancha);
        mTvBeizhu = findViewById(R.id.tv_beizhu);

        findViewById(R.id.tv_i_know).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The doctor id comes from the "id" shared preference, and the other two ids come from the
        // extras that startActivity sets. A missing extra is put into the map as null.
        String doctorId = SPUtils.getSharedStringData(this, "id");
        String visitDataId = getIntent().getStringExtra("visitDataId");
        String patientId = getIntent().getStringExtra("patientId");
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("visitDataId", visitDataId);
        map.put("patientId", patientId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        // Tagging the request with this activity lets OkGo find or cancel it by that tag.
        PostRequest<BaseResponse<VisitDataDefaultBean>> params = OkGo.<BaseResponse<VisitDataDefaultBean>>post(AppConstant.URL.QUERY_VISIT_DATA_DE_BY_ID)
                .params(paramsSign)
                .params(map)
                .tag(this);
        params.execute(new JsonCallback<BaseResponse<VisitDataDefaultBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<VisitDataDefaultBean>> response) {
                VisitDataDefaultBean data = response.body().data;
                mTvName.setText(data.getName());
                mTvGender.setText(data.getSex());
                // Age is shown with the 岁 suffix, so 35 becomes "35岁".
                mTvAge.setText(data.getAge() + "岁");
                mTvPhoneNum.setText(data.getPhone());
                mTvLocation.setText(data.getProvince() + " " + data.getCity());
                // The row is hidden only when both parts are empty, or both equal "null" ignoring
                // case. With one part filled and one empty, for example province "X" and city "",
                // it stays visible and shows "X ".
                if ((TextUtils.isEmpty(data.getProvince()) && TextUtils.isEmpty(data.getCity()))
                        || ("null".equalsIgnoreCase(data.getProvince()) && "null".equalsIgnoreCase(data.getCity()))) {
                    tv_3.setVisibility(View.GONE);
                    mTvLocation.setVisibility(View.GONE);
                } else {
                    tv_3.setVisibility(View.VISIBLE);
                    mTvLocation.setVisibility(View.VISIBLE);
                }
                // A missing visit time or illness name shows 未填写 in grey (#ffbbbbbb). The colour
                // is set only in that branch, so filled values keep the layout's colour.
                if (TextUtils.isEmpty(data.getVisitTime())) {
                    mTvTime.setText("未填写");
                    mTvTime.setTextColor(Color.parseColor("#ffbbbbbb"));
                } else {
                    mTvTime.setText(data.getVisitTime());
                }
                if (TextUtils.isEmpty(data.getIllClassName())) {
                    mTvIllnessNames.setText("未填写");
                    mTvIllnessNames.setTextColor(Color.parseColor("#ffbbbbbb"));
                } else {
                    mTvIllnessNames.setText(data.getIllClassName());
                }
                // Each image list is mapped to its URL strings. A null or empty list hides the
                // grid and shows the matching nothing label instead.
                if (data.getConditioningUrlLists() != null && data.getConditioningUrlLists().size() > 0) {
                    mTvNothingChufang.setVisibility(View.GONE);
                    mRvChufangList.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>();
                    for (VisitDataDefaultBean.ConditioningUrlListsBean bean : data.getConditioningUrlLists()) {
                        images.add(bean.getCondUrl());
                    }
                    mRvChufangList.setAdapter(new ImageAdapter(PatientComingDetailActivity.this, images));
                } else {
                    mTvNothingChufang.setVisibility(View.VISIBLE);
                    mRvChufangList.setVisibility(View.GONE);
                }
                if (data.getExamineUrlLists() != null && data.getExamineUrlLists().size() > 0) {
                    mTvNothingJiancha.setVisibility(View.GONE);
                    mRvJianchaList.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>();
                    for (VisitDataDefaultBean.ExamineUrlListsBean bean : data.getExamineUrlLists()) {
                        images.add(bean.getExUrl());
                    }
                    mRvJianchaList.setAdapter(new ImageAdapter(PatientComingDetailActivity.this, images));
                } else {
                    mTvNothingJiancha.setVisibility(View.VISIBLE);
                    mRvJianchaList.setVisibility(View.GONE);
                }
                mTvBeizhu.setText(data.getRemarks());
            }
        });
    }

    /**
     * Entry point for other screens: it passes the two ids that initData reads back as extras.
     */
    public static void startActivity(Context context, String visitDataId, String patientId) {
        Intent intent = new Intent(context, PatientComingDetailActivity.class);
        intent.putExtra("visitDataId", visitDataId);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // image_left is the title bar's left image wired in initView; it and tv_i_know both only
        // finish the activity.
        switch (v.getId()) {
            case R.id.image_left:
            case R.id.tv_i_know:
                finish();
                break;
            default:
                break;
        }
    }
}
