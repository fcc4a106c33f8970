/*
 * Shows one patient's uploaded visit record. initView fills the header with the patient's name,
 * sex, age and phone from an intent extra and stores the visit id. initData then posts a signed
 * query for that visit and fills the visit time, the illness class name, two image grids and the
 * remarks from the reply. The patient comes from the imPatientBean extra when it is present,
 * otherwise from patientsBean, and both methods use that same priority. visitDataId is set in
 * initView and read in initData, so initData depends on initView having run first.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class shangchuanmenzhenxinxiActivity extends BaseActivity {


    private RelativeLayout title;
    /**
     * Empty-state labels for the two grids; each is hidden only when its list in the reply has at
     * least one item.
     */
    private TextView weishangchuan1;
    private TextView weishangchuan2;
    private ImageView imageLeft;
    private TextView name;
    private TextView phone;
    private TextView fangshi;
    private TextView mingcheng;
    private View line2;
    /**
     * chufangdan holds the conditioning images from the reply and jianchadan holds the examine
     * images.
     */
    private RecyclerView chufangdan;
    private RecyclerView jianchadan;
    /**
     * Remarks text and its container; the container is hidden when the reply has no remarks.
     */
    private TextView remarks_tv;
    private LinearLayout remarks_lay;
    @Override
    public void initView() {

        title = (RelativeLayout) findViewById(R.id.title);
        imageLeft = (ImageView) findViewById(R.id.image_left);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        fangshi = (TextView) findViewById(R.id.fangshi);
        mingcheng = (TextView) findViewById(R.id.mingcheng);
        line2 = (View) findViewById(R.id.line2);
        chufangdan = (RecyclerView) findViewById(R.id.chufangdan);
        jianchadan = (RecyclerView) findViewById(R.id.jianchadan);
        weishangchuan1 = (TextView) findViewById(R.id.weishangchuan1);
        weishangchuan2 = (TextView) findViewById(R.id.weishangchuan2);
        remarks_tv = (TextView) findViewById(R.id.remarks_tv);
        remarks_lay = (LinearLayout) findViewById(R.id.remarks_lay);
        // The back image closes the screen.
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // Both grids lay out four images per row and scroll vertically.
        chufangdan.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        jianchadan.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));

        // Kept in a field because initData sends it as the visitDataId parameter.
        visitDataId = getIntent().getStringExtra("visitDataId");
        PatientManageBean.PatientsBean patientsBean = (PatientManageBean.PatientsBean) getIntent().getSerializableExtra("patientsBean");
        IMPatientBean imPatientBean = (IMPatientBean) getIntent().getSerializableExtra("imPatientBean");
        // imPatientBean wins when both extras are present; when neither is present, the name and
        // phone views keep their layout text.
        if (imPatientBean != null) {
            // The month is added only when it is non-empty, e.g. age 3 with month 6 gives "3岁 6月",
            // while age 3 with no month gives "3岁".
            if (!TextUtils.isEmpty(imPatientBean.getAgeMonth())) {
                ageText = imPatientBean.getAge() + "岁 " + imPatientBean.getAgeMonth() + "月";
            } else {
                ageText = imPatientBean.getAge() + "岁";
            }
            // Name, sex and age are joined with five spaces between each.
            name.setText(imPatientBean.getPatientName() + "     " + imPatientBean.getSex() + "     " + ageText);
            phone.setText(imPatientBean.getPhone());

        } else if (patientsBean != null) {
            if (!TextUtils.isEmpty(patientsBean.getAgeMonth())) {
                ageText = patientsBean.getAge() + "岁 " + patientsBean.getAgeMonth() + "月";
            } else {
                ageText = patientsBean.getAge() + "岁";
            }
            // This bean uses different getters (getPatientSex, getPatientPhone) but fills the same
            // two views.
            name.setText(patientsBean.getPatientName() + "     " + patientsBean.getPatientSex() + "     " + ageText);
            phone.setText(patientsBean.getPatientPhone());

        }
    }
    /**
     * Written and read only inside initView.
     */
    private String ageText;



    private String visitDataId;


    @Override
    public void initData() {
        // The extras are read again here with the same priority as initView, so patientId matches
        // the patient shown in the header; with neither extra, patientId is left out of the
        // request.
        IMPatientBean imPatientBean = (IMPatientBean) getIntent().getSerializableExtra("imPatientBean");
        PatientManageBean.PatientsBean patientsBean = (PatientManageBean.PatientsBean) getIntent().getSerializableExtra("patientsBean");
        Map<String, String> map = new HashMap<String, String>();
        // The doctor id comes from the value stored under "id" in shared preferences.
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        map.put("visitDataId", visitDataId);
        if (imPatientBean != null) {
            map.put("patientId", imPatientBean.getPatientId());
        } else if (patientsBean != null) {
            map.put("patientId", patientsBean.getPatientId());
        }

        // The signature is computed over the plain parameters, and both the signature map and the
        // parameters themselves are posted.
        Map<String, String> sign = ParamsSignUtils.getParamsSign(map);
        // Tagging the request with the activity lets it be cancelled by that tag.
        PostRequest<BaseResponse<VisitDataDefaultBean>> postRequest = OkGo.<BaseResponse<VisitDataDefaultBean>>post(AppConstant.URL.QUERY_VISIT_DATA_DE_BY_ID).params(sign).params(map).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<VisitDataDefaultBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<VisitDataDefaultBean>> response) {

                VisitDataDefaultBean body = response.body().data;
                // An empty visit time or illness name shows a placeholder text in light grey
                // (#ffbbbbbb) instead of the value.
                if (TextUtils.isEmpty(body.getVisitTime())) {
                    fangshi.setText("未填写");
                    fangshi.setTextColor(Color.parseColor("#ffbbbbbb"));

                } else {
                    fangshi.setText(body.getVisitTime());
                }
                if (TextUtils.isEmpty(body.getIllClassName())) {
                    mingcheng.setText("未填写");
                    mingcheng.setTextColor(Color.parseColor("#ffbbbbbb"));

                } else {
                    mingcheng.setText(body.getIllClassName());
                }
                // Each conditioning entry becomes one grid item carrying its url and time, in
                // reply order.
                ArrayList<DangAnImageBean> data = new ArrayList<>();
                for (int i = 0; i < body.getConditioningUrlLists().size(); i++) {
                    DangAnImageBean dangAnImageBean = new DangAnImageBean();
                    dangAnImageBean.url = body.getConditioningUrlLists().get(i).getCondUrl();
                    dangAnImageBean.time = body.getConditioningUrlLists().get(i).getCondTime();
                    data.add(dangAnImageBean);

                }

                // The adapter is set even on an empty list, so the grid is simply empty and its
                // label stays as the layout set it.
                if (data.size() > 0) {
                    weishangchuan1.setVisibility(View.GONE);
                }

                WenZhenDanAdapter wenZhenDanAdapter = new WenZhenDanAdapter(data);
                chufangdan.setAdapter(wenZhenDanAdapter);

                ArrayList<DangAnImageBean> data1 = new ArrayList<>();

                // Examine entries are converted the same way for the second grid.
                for (int i = 0; i < body.getExamineUrlLists().size(); i++) {
                    DangAnImageBean dangAnImageBean = new DangAnImageBean();
                    dangAnImageBean.url = body.getExamineUrlLists().get(i).getExUrl();
                    dangAnImageBean.time = body.getExamineUrlLists().get(i).getExTime();
                    data1.add(dangAnImageBean);
                }
                if (data1.size() > 0) {
                    weishangchuan2.setVisibility(View.GONE);

                }
                WenZhenDanAdapter wenZhenDanAdapter1 = new WenZhenDanAdapter(data1);

                jianchadan.setAdapter(wenZhenDanAdapter1);

               // With no remarks, the whole remarks block is hidden rather than showing blank
               // text.
               if(TextUtils.isEmpty(body.getRemarks())){
                   remarks_lay.setVisibility(View.GONE);
               }else {
                   remarks_tv.setText(body.getRemarks());
               }
            }
        });
    }


    /**
     * Layout resource whose ids initView looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.shangchuanmenzhenxinxiactivity;
    }
}
