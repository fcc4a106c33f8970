/*
 * Shows one record, identified by the "fileId" intent extra, and lets the user delete it or open
 * it for editing. initView looks up the views and wires the back and delete buttons, and initData
 * starts queryInfo. queryInfo fills the date, the patient line, the three text sections and a
 * four-column photo grid from the server response. Patient details come from the "patientsBean"
 * extra rather than the response. The chat and edit click handlers are attached only after the
 * data arrives. Delete asks for confirmation, calls DELETESUPPLEMENTFIELSINFO and closes the
 * screen.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.widgets.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every view field below is assigned in initView and later filled inside the queryInfo callback.
 */
public class BuchongjiluXiangQingActivity extends BaseActivity {

    private LinearLayout llZhaopian;
    private TextView zhengzhuangmiaoshu;
    private TextView zhenduan;
    private TextView zhiliaofangan;
    private TextView time;
    private RecyclerView photo;
    private ImageView imageLeft;
    private TextView go_im_chat_tv;
    private TextView name;
    private TextView delete;
    private TextView no_have_img;

    @Override
    public int getLayoutId() {
        // Every findViewById in initView resolves against this layout.
        return R.layout.buchongjiluxiangqing;
    }

    @Override
    public void initView() {
        llZhaopian = (LinearLayout) findViewById(R.id.ll_zhaopian);
        imageLeft = (ImageView) findViewById(R.id.image_left);
        delete = (TextView) findViewById(R.id.delete);
        go_im_chat_tv = (TextView) findViewById(R.id.go_im_chat_tv);
        time = (TextView) findViewById(R.id.time);
        name = (TextView) findViewById(R.id.name);
        zhengzhuangmiaoshu = (TextView) findViewById(R.id.zhengzhuangmiaoshu);
        zhenduan = (TextView) findViewById(R.id.zhenduan);
        zhiliaofangan = (TextView) findViewById(R.id.zhiliaofangan);
        // Unlike the other lookups, this one relies on findViewById's generic return type instead
        // of a cast.
        no_have_img = findViewById(R.id.no_have_img);
        photo = (RecyclerView) findViewById(R.id.photo);
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The confirmation dialog runs delete() only from its right button ("确认删除"); the left
        // button "取消" does nothing.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AskDialog.Builder()
                        .title("确认要删除此病历吗？")
                        .leftBtnText("取消")
                        .rightBtnText("确认删除")
                        .setLine_IsShow(false)
                        .rightClickListener(new AskDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                delete();//删除
                            }
                        }).build().show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void initData() {
        queryInfo();
    }

    /**
     * Closes the screen in onSuccess without checking respCode, so any response OkGo treats as
     * successful ends the screen.
     */
    private void delete() {
        Map<String, String> map = new HashMap<>();
        // Sends the same "fileId" extra that queryInfo uses, so delete and query act on the same
        // record.
        map.put("fileId", getIntent().getStringExtra("fileId"));//档案id
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse> postRequest = OkGo.<BaseResponse>post(AppConstant.URL.DELETESUPPLEMENTFIELSINFO)
                .params(paramsSign).params(map);
        postRequest.tag(this);
        postRequest.execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                finish();
            }
        });
    }

    /**
     * Fetches the record for "fileId" and binds it to the views. If data is null, the views keep
     * their layout defaults and the chat and edit buttons stay unwired.
     */
    private void queryInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("fileId", getIntent().getStringExtra("fileId"));//档案id
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<DangAnXiangQingBean>> postRequest = OkGo.<BaseResponse<DangAnXiangQingBean>>post(AppConstant.URL.QUERYSUPPLEMENTFIELSDEFAULT)
                .params(paramsSign).params(map);
        postRequest.tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<DangAnXiangQingBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<DangAnXiangQingBean>> response) {
                // Unlike the list screen, this response is used without a respCode check; only a
                // null data skips binding.
                DangAnXiangQingBean dangAnXiangQingBean = response.body().data;
                if (dangAnXiangQingBean != null) {
                    // Only a positive fileTime is formatted with dateFormatYMD_no_zero. For zero
                    // or less, the time view keeps its layout text.
                    if (dangAnXiangQingBean.getFileTime() > 0) {
                        String s = TimeUtil.formatData(TimeUtil.dateFormatYMD_no_zero, dangAnXiangQingBean.getFileTime());
                        time.setText("添加时间     " + s);
                    }
                    // The patient details come from the intent's "patientsBean" extra, and the
                    // chat and edit handlers below both capture this object.
                    PatientManageBean.PatientsBean patientsBean = (PatientManageBean.PatientsBean) getIntent().getSerializableExtra("patientsBean");

                    go_im_chat_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BuchongjiluXiangQingActivity.this, IMChatActivity.class);
                            intent.putExtra("patientId", patientsBean.getPatientId());
                            startActivity(intent);
                        }
                    });
                    // For example, age 30 with ageMonth "5" shows "30岁 5月". An empty ageMonth
                    // shows just "30岁".
                    String ageText = "";
                    if (!TextUtils.isEmpty(patientsBean.getAgeMonth())) {
                        ageText = patientsBean.getAge() + "岁 " + patientsBean.getAgeMonth() + "月";
                    } else {
                        ageText = patientsBean.getAge() + "岁";
                    }
                    name.setText("患者信息     " + patientsBean.getPatientName() + "     " + patientsBean.getPatientSex() + "     " + ageText);
                    // Each of the three text sections shows "未填写" in grey #7C7E80 when its value
                    // is empty or null, and the raw value otherwise.
                    if (TextUtils.isEmpty(dangAnXiangQingBean.getSymptomDescribe())) {
                        zhengzhuangmiaoshu.setText("未填写");
                        zhengzhuangmiaoshu.setTextColor(Color.parseColor("#7C7E80"));
                    } else {
                        zhengzhuangmiaoshu.setText(dangAnXiangQingBean.getSymptomDescribe());
                    }
                    if (TextUtils.isEmpty(dangAnXiangQingBean.getDiagnostic())) {
                        zhenduan.setText("未填写");
                        zhenduan.setTextColor(Color.parseColor("#7C7E80"));
                    } else {
                        zhenduan.setText(dangAnXiangQingBean.getDiagnostic());
                    }
                    if (TextUtils.isEmpty(dangAnXiangQingBean.getTreatmentPlan())) {
                        zhiliaofangan.setText("未填写");
                        zhiliaofangan.setTextColor(Color.parseColor("#7C7E80"));
                    } else {
                        zhiliaofangan.setText(dangAnXiangQingBean.getTreatmentPlan());
                    }
                    // picInfo is a comma-separated list of URLs. For example, "a.jpg,b.jpg" makes
                    // two image beans, each stamped with the record's fileTime.
                    String picInfo = dangAnXiangQingBean.getPicInfo();
                    if (!TextUtils.isEmpty(picInfo)) {
                        String[] split = picInfo.split(",");
                        ArrayList<DangAnImageBean> dangAnImageBeans = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            DangAnImageBean imageBean = new DangAnImageBean();
                            imageBean.url = split[i];
                            imageBean.time = dangAnXiangQingBean.getFileTime();
                            dangAnImageBeans.add(imageBean);
                        }
                        // This check is needed because String.split drops trailing empty strings.
                        // A picInfo of "," splits to zero entries, so the "no image" view is shown
                        // instead of an empty grid.
                        if (dangAnImageBeans.size() == 0) {
                            no_have_img.setVisibility(View.VISIBLE);
                        } else {
                            WenZhenDanAdapter wenZhenDanAdapter = new WenZhenDanAdapter(dangAnImageBeans);
                            // Lays the photos out in a vertical grid four columns wide.
                            photo.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
                            photo.setAdapter(wenZhenDanAdapter);
                        }
                    } else {
                        no_have_img.setVisibility(View.VISIBLE);
                    }
                    // The edit button is wired only after the record loads. It passes the current
                    // field values, fileId and patientsBean to BuchongjiluActivity for editing.
                    findViewById(R.id.compile_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BuchongjiluXiangQingActivity.this, BuchongjiluActivity.class);
                            intent.putExtra("fileId", getIntent().getStringExtra("fileId"));
                            intent.putExtra("patientsBean", patientsBean);
                            intent.putExtra("symptom", dangAnXiangQingBean.getSymptomDescribe());
                            intent.putExtra("diagnostic", dangAnXiangQingBean.getDiagnostic());
                            intent.putExtra("treatment", dangAnXiangQingBean.getTreatmentPlan());
                            intent.putExtra("picInfo", dangAnXiangQingBean.getPicInfo());
                            intent.putExtra("fileTime", dangAnXiangQingBean.getFileTime());
                            // Starts BuchongjiluActivity for a result with request code 111.
                            startActivityForResult(intent, 111);
                        }
                    });
                }
            }
        });
    }
}
