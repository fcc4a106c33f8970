/*
 * Shows a filled questionnaire together with the patient's details, and returns RESULT_OK to the
 * caller when reply is tapped. initView reads the title, test id, type, name, sex and age from the
 * intent and builds a header view with the patient fields. initData fetches the template details
 * and fills the header's name and time. It then builds a list of upload sections followed by the
 * answer options, shown through a wrapper that puts the header on top. The header views are
 * created in initView and written by the response callback, so that order is required.
 */
package com.cydavio.syrjys.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.adapters.IM_WenZhenDanListPlusAdapterNew;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.cydavio.syrjys.im.bean.SmtBean;
import com.cydavio.syrjys.widgets.HeadFootEmptyWrapper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问诊单模板详情
 */

public class IM_MuBan_Details_ActivityNew extends BaseActivity {

    @BindView(R.id.im_muban_titleBar)
    NormalTitleBar imMubanTitleBar;
    @BindView(R.id.image_recyclerView)
    RecyclerView imageRecyclerView;

    Intent intent;
    String testid;
    String title;

    /**
     * Inflated in initRecycleriew and handed to the wrapper as its head view, so it scrolls as the
     * first row of the list.
     */
    View headview;

    /**
     * Not bound; these are found inside headview rather than in the activity layout.
     */
    TextView testName,
            huanzhe_name,
            huanzhe_sex,
            huanzhe_age,
            testName_time;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.reply_patient_tv)
    TextView reply_patient_tv;
    /**
     * Starts as "1" but is replaced by the intent extra, which may be null when absent.
     */
    String type = "1";
    String sex;
    String name;
    String age;
    String ageMonth;

    /**
     * Created on the first successful response; later responses reuse it and only replace its
     * data.
     */
    IM_WenZhenDanListPlusAdapterNew adapter;
    HeadFootEmptyWrapper headFootEmptyWrapper;

    /**
     * The caller gets RESULT_OK for requestCode only through the reply button; leaving with the
     * back arrow finishes without setting a result, which Android reports as RESULT_CANCELED.
     */
    public static void startActivityForResult(Activity activity, String title, final String testid, String type, String name, String sex, String age, String ageMonth,int requestCode) {
        Intent intent = new Intent(activity, IM_MuBan_Details_ActivityNew.class);
        intent.putExtra("title", title);
        intent.putExtra("testId", testid);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("sex", sex);
        intent.putExtra("age", age);
        intent.putExtra("ageMonth", ageMonth);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_muban_details_activitynew;
    }


    @Override
    public void initView() {

        intent = getIntent();
        if (intent != null) {
            testid = intent.getStringExtra("testId");
            title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");
            sex = intent.getStringExtra("sex");
            name = intent.getStringExtra("name");
            age = intent.getStringExtra("age");
            ageMonth = intent.getStringExtra("ageMonth");

        }
        if (!TextUtils.isEmpty(title)) {
            imMubanTitleBar.setTitleText("" + title);
        } else {
            imMubanTitleBar.setTitleText("");
        }

        // Only type "3" makes tv_info visible; other types leave it as the layout defines it.
        if (!TextUtils.isEmpty(type) && TextUtils.equals("3", type)) {
            tv_info.setVisibility(View.VISIBLE);
        }
        imMubanTitleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Runs after the extras are read, because the header texts come from name, sex, age and
        // ageMonth.
        initRecycleriew();


    }

    @Override
    public void initData() {

        // Registered before the request, so reply works even when there is no test id or the
        // request fails.
        reply_patient_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        if (testid != null) {

            Map<String, String> mapin = new HashMap<>();
            mapin.put("testId", "" + testid);

            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(mapin);
            OkGo.<BaseResponse<IM_MuBan_Details_List_Bean>>post(AppConstant.URL.IM_MUBAN_DETAILS_LIST)
                    .params(paramsSign)
                    .params(mapin)
                    .execute(new DialogCallback<BaseResponse<IM_MuBan_Details_List_Bean>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<IM_MuBan_Details_List_Bean>> response) {
                            IM_MuBan_Details_List_Bean data = response.body().data;
                            if (data != null) {
                                // A null label uses the test name; a non-null label other than
                                // "1", "2" or "3" leaves testName as inflated.
                                if (data.getLabelName() != null){
                                    if (data.getLabelName().equals("1")) {
                                        testName.setText("智能问诊单-儿童专题");
                                    } else if (data.getLabelName().equals("2")) {
                                        testName.setText("智能问诊单-女性专题");
                                    } else if (data.getLabelName().equals("3")) {
                                        testName.setText("智能问诊单-男性专题");
                                    }
                                }else {
                                    testName.setText(data.getTestName());
                                }
                                // The write time is formatted with the year-month-day-hour-minute
                                // pattern from TimeUtil.
                                testName_time.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDHM_no_zero, data.getWritTime()));

                            }
                            // With no data, nothing past the header update runs and the list keeps
                            // its previous contents.
                            if (data == null) {
                                return;
                            }
                            // The options go in first, so the upload entries inserted at index 0
                            // below come before them.
                            List<Object> list = new ArrayList<>();
                            list.addAll(data.getTestOption());
                            // Upload sections are prepended, so they end up ordered tongue, surface, other
                            if (data.getIsOther() == 1) {
                                // Each upload entry wraps the raw object from the response and is
                                // tagged with a number: 3 for other, 2 for surface, 1 for tongue.
                                SmtBean smtBean = new SmtBean();
                                smtBean.setObject(data.getOther());
                                smtBean.setType(3);
                                list.add(0, smtBean);
                            }
                            if (data.getIsSurface() == 1) {
                                SmtBean smtBean1 = new SmtBean();
                                smtBean1.setObject(data.getSurface());
                                smtBean1.setType(2);
                                list.add(0, smtBean1);
                            }
                            if (data.getIsTongue() == 1) {
                                SmtBean smtBean2 = new SmtBean();
                                smtBean2.setObject(data.getTongue());
                                smtBean2.setType(1);
                                list.add(0, smtBean2);
                            }
                            if (data != null) {

                                // The RecyclerView holds the wrapper, not the inner adapter, so
                                // the wrapper is what gets notified after either branch.
                                if (adapter == null) {
                                    adapter = new IM_WenZhenDanListPlusAdapterNew(IM_MuBan_Details_ActivityNew.this, list);
                                    headFootEmptyWrapper = new HeadFootEmptyWrapper(adapter);
                                    headFootEmptyWrapper.setHeadView(headview);
                                    imageRecyclerView.setAdapter(headFootEmptyWrapper);
                                } else {
                                       adapter.setNewData(list);
                                }
                                headFootEmptyWrapper.notifyDataSetChanged();

                            }


                        }
                    });
        }


    }


    private void initRecycleriew() {
        // initView runs this before any data arrives, so only layout setup and the header come
        // from here.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        imageRecyclerView.setNestedScrollingEnabled(false);
        imageRecyclerView.setLayoutManager(linearLayoutManager);
        // Inflated without a parent; its patient fields are filled now because the extras are
        // already known.
        headview = LayoutInflater.from(mContext).inflate(R.layout.wen_zhen_dan_name, null);
        testName = headview.findViewById(R.id.testName);
        testName_time = headview.findViewById(R.id.testName_time);
        huanzhe_age = headview.findViewById(R.id.huanzhe_age);
        huanzhe_sex = headview.findViewById(R.id.huanzhe_sex);
        huanzhe_name = headview.findViewById(R.id.huanzhe_name);
        // Example: age "5" and ageMonth "3" give "5岁3月"; an empty age with ageMonth "8" gives
        // "8月"; both empty give an empty string.
        String ageText = "";
        if(this.age != null && !this.age.equals("")){
            ageText += this.age + "岁";
        }
        if(!TextUtils.isEmpty(ageMonth)){
            ageText += ageMonth + "月";
        }
        huanzhe_age.setText(ageText);
        huanzhe_name.setText(name);
        huanzhe_sex.setText(sex);

    }

}
