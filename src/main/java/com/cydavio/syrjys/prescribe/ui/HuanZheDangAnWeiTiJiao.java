/*
 * Displays one patient's name, real name and photo from the PatientsBean carried in the
 * "patientsBean" extra, which the three static startActivity overloads build and send. initData
 * posts a queryIsFan request and keeps its result in the queryIsFan field, which the reminder
 * button needs before it sends anything. The prescribe button makes its own fresh queryIsFan
 * request and uses the result to pick one of two PrescribeActivity entry points. The chat button
 * opens IMChatActivity, first fetching patient details by memberId when the bean has no patientId.
 * Each request sends the signature map from ParamsSignUtils together with the plain parameters.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.callback.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * All screen state is the patientsBean from the launching intent plus the queryIsFan result, and
 * the click handlers read both.
 */
public class HuanZheDangAnWeiTiJiao extends BaseActivity {

    private TextView patientWeitakaifang;
    private RelativeLayout title;
    private ImageView imageLeft;
    /**
     * Read from the intent in initView and used by every request and navigation below, so the
     * extra has to be present when the screen is launched.
     */
    private PatientManageBean.PatientsBean patientsBean;
    private TextView tv_weixin_name;
    private TextView name;
    private TextView tixing;
    private TextView patientLiaotian;
    /**
     * Null until the initData request succeeds; the reminder click returns without sending while
     * it is null.
     */
    private QueryIsFan queryIsFan;

    @Override
    public int getLayoutId() {
        return R.layout.huanzhedangan_weitijiao;
    }

    @Override
    public void initView() {
        // Cast from the serialized extra that each startActivity overload stores under this key.
        patientsBean = (PatientManageBean.PatientsBean) getIntent().getSerializableExtra("patientsBean");
        title = findViewById(R.id.title);
        imageLeft = findViewById(R.id.image_left);
        tv_weixin_name = findViewById(R.id.tv_weixin_name);
        name = findViewById(R.id.name);
        tv_weixin_name.setText(patientsBean.getRealname());
        name.setText(patientsBean.getPatientName());
        ImageView user_icon = findViewById(R.id.user_icon);
        // Loads the photo as a circle, with syys_icon as the fallback drawable.
        ImageLoaderUtils.displayCircle(mContext, user_icon, patientsBean.getPhoto(), R.drawable.syys_icon);
        tixing = findViewById(R.id.tixing);
        patientLiaotian = findViewById(R.id.patient_liaotian);
        patientWeitakaifang = findViewById(R.id.patient_weitakaifang);
        patientWeitakaifang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kaifang();
            }
        });
        patientLiaotian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                duihua();
            }
        });

        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reminder request carries doctorId from the shared preference key "id",
                // patientId from the bean and memberId from the earlier queryIsFan result.
                Map<String, String> map = new HashMap<>();
                map.put("doctorId", SPUtils.getSharedStringData(HuanZheDangAnWeiTiJiao.this, "id"));
                map.put("patientId", patientsBean.getPatientId());
                // If the initial query has not returned yet or has failed, the handler stops here,
                // so a quick tap sends nothing and shows no message.
                if (queryIsFan == null) {
                    return;
                }
                map.put("memberId", queryIsFan.getMemberId());
                // The signature is computed over the three entries, and then both the signature
                // params and the plain map are added to the POST.
                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
                PostRequest<BaseResponse> params = OkGo.<BaseResponse>post(AppConstant.URL.remindPerfect)
                        .params(paramsSign)
                        .params(map);
                params.tag(this).execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        // A respCode of 1001 counts as success and shows a fixed confirmation
                        // toast; any other code shows the server's respMsg instead.
                        if (response.body().respCode == 1001) {
                            ToastUitl.showCenterBukuan("已提醒");
                        } else {
                            ToastUitl.showCenterBukuan(response.body().respMsg);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        // Network or parsing failures surface as the exception's message in a
                        // centered toast.
                        ToastUitl.showCenterBukuan(response.getException().getMessage());
                    }
                });
            }
        });
    }

    /**
     * Prescribing runs a new eligibility query instead of reading the queryIsFan field, so it acts
     * on the server's current answer even if the initial query never finished.
     */
    private void kaifang() {
        queryIsFanAndPrescribe();
    }

    private void duihua() {
        // With no patientId, the chat target is looked up on the server by doctorId and memberId,
        // and the returned LastOrderBean supplies the id, sex, age, name and phone passed to
        // IMChatActivity.
        if (TextUtils.isEmpty(patientsBean.getPatientId())) {
            Map<String, String> map = new HashMap<>();
            map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
            map.put("memberId", patientsBean.getMemberId());
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
            PostRequest<com.cydavio.mylibrary.basebean.BaseResponse<LastOrderBean>> params = OkGo.<com.cydavio.mylibrary.basebean.BaseResponse<LastOrderBean>>post(AppConstant.URL.queryOldVersionScanCodeData).params(paramsSign).params(map);
            params.tag(this).execute(new JsonCallback<com.cydavio.mylibrary.basebean.BaseResponse<LastOrderBean>>() {
                @Override
                public void onSuccess(Response<com.cydavio.mylibrary.basebean.BaseResponse<LastOrderBean>> response) {
                    LastOrderBean lastOrderBean = response.body().data;
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    intent.putExtra("patientId", lastOrderBean.getPatientId());
                    intent.putExtra("gender", lastOrderBean.getSex());
                    intent.putExtra("age", lastOrderBean.getAge());
                    intent.putExtra("name", lastOrderBean.getPatientName());
                    intent.putExtra("phonenum", lastOrderBean.getPhone());
                    mContext.startActivity(intent);
                }
            });
            // Returning here means the direct launch below runs only when the bean already has a
            // patientId.
            return;
        }
        if (patientsBean == null) {
            return;
        }
        // Uses the same extra keys as the looked-up path, but the values come straight from the
        // bean.
        Intent intent = new Intent(mContext, IMChatActivity.class);
        intent.putExtra("patientId", patientsBean.getPatientId());
        intent.putExtra("gender", patientsBean.getPatientSex());
        intent.putExtra("age", patientsBean.getAge());
        intent.putExtra("name", patientsBean.getPatientName());
        intent.putExtra("phonenum", patientsBean.getPatientPhone());
        mContext.startActivity(intent);
    }

    @Override
    public void initData() {
        // Starts the query whose result the reminder button depends on.
        queryIsFan();
    }

    /**
     * The result is stored for the reminder handler, which is the only code that reads the
     * queryIsFan field.
     */
    private void queryIsFan() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        map.put("patientId", patientsBean.getPatientId());
        // The request is signed over doctorId and patientId only.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<com.cydavio.mylibrary.basebean.BaseResponse<QueryIsFan>> params = OkGo.<com.cydavio.mylibrary.basebean.BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan).params(paramsSign).params(map);
        params.tag(this).execute(new DialogCallback<com.cydavio.mylibrary.basebean.BaseResponse<QueryIsFan>>(mContext) {
            @Override
            public void onSuccess(Response<com.cydavio.mylibrary.basebean.BaseResponse<QueryIsFan>> response) {
                // Overwrites any earlier value, so the field always holds the latest successful
                // response.
                queryIsFan = response.body().data;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void queryIsFanAndPrescribe() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        // Sends the same request as queryIsFan, but the result is used immediately instead of
        // being stored.
        map.put("patientId", patientsBean.getPatientId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<com.cydavio.mylibrary.basebean.BaseResponse<QueryIsFan>> params = OkGo.<com.cydavio.mylibrary.basebean.BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan).params(paramsSign).params(map);
        params.tag(this).execute(new DialogCallback<com.cydavio.mylibrary.basebean.BaseResponse<QueryIsFan>>(mContext) {
            @Override
            public void onSuccess(Response<com.cydavio.mylibrary.basebean.BaseResponse<QueryIsFan>> response) {
                QueryIsFan data = response.body().data;
                // A result of 0 leads to toPrescribeActivity. Any other value calls
                // startActivityFromZJ with 4, an empty string, and the memberId, name, sex, age,
                // month age and phone from the bean, without a patientId.
                if (data.getResult() == 0) {
                    toPrescribeActivity();
                } else {
                    PrescribeActivity.startActivityFromZJ(mContext,
                            4,
                            "",
                            patientsBean.getMemberId(),
                            patientsBean.name,
                            patientsBean.getPatientSex(),
                            patientsBean.getAge(),
                            patientsBean.getAgeMonth(),
                            patientsBean.getPatientPhone());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Passes patientId in both id slots, then the constant "2", and finally a flag that is true
     * when patientId is empty.
     */
    private void toPrescribeActivity() {
        PrescribeActivity.startActivity(
                HuanZheDangAnWeiTiJiao.this,
                patientsBean.getPatientId(),
                patientsBean.getPatientId(),
                patientsBean.getMemberId(),
                patientsBean.getPatientName(),
                patientsBean.getPatientSex(),
                patientsBean.getAge(),
                patientsBean.getAgeMonth(),
                "2",
                TextUtils.isEmpty(patientsBean.getPatientId()));
    }

    /**
     * Passes the caller's bean through unchanged as the extra.
     */
    public static void startActivity(FragmentActivity activity, PatientManageBean.PatientsBean patientsBean) {
        Intent intent = new Intent(activity, HuanZheDangAnWeiTiJiao.class);
        intent.putExtra("patientsBean", patientsBean);
        activity.startActivity(intent);
    }

    /**
     * Copies fields from the chat-list bean into a new PatientsBean, so this screen always
     * receives the same extra type. memberId and realname are not copied, so the memberId-based
     * chat lookup and the real-name label read whatever the new bean holds for them.
     */
    public static void startActivity(Activity activity, IMPatientBean imPatientBean) {

        PatientManageBean.PatientsBean patientsBean1 = new PatientManageBean.PatientsBean();
        patientsBean1.setRemarks(imPatientBean.getRemarks());
        patientsBean1.setServerName(imPatientBean.getServerName());
        patientsBean1.setImgUrl(imPatientBean.getImgUrl());
        patientsBean1.setPatientName(imPatientBean.getPatientName());
        patientsBean1.setPatientId(imPatientBean.getPatientId());
        patientsBean1.setDoctorId(imPatientBean.getDoctorId());
        patientsBean1.setPhoto(imPatientBean.getPhone());
        patientsBean1.setPatientSex(imPatientBean.getSex());
        patientsBean1.setAge(imPatientBean.getAge());
        patientsBean1.setAgeMonth(imPatientBean.getAgeMonth());

        Intent intent = new Intent(activity, HuanZheDangAnWeiTiJiao.class);
        intent.putExtra("patientsBean", patientsBean1);
        activity.startActivity(intent);
    }

    /**
     * Does the same conversion for hospital patient list beans, filling the photo from
     * getPatientPhone.
     */
    public static void startActivity(FragmentActivity activity, Hospital_Patient_List12_Bean.PatientsBean patientsBean) {
        PatientManageBean.PatientsBean patientsBean1 = new PatientManageBean.PatientsBean();
        patientsBean1.setRemarks(patientsBean.getRemarks());
        patientsBean1.setServerName(patientsBean.getServerName());
        patientsBean1.setImgUrl(patientsBean.getImgUrl());
        patientsBean1.setPatientName(patientsBean.getPatientName());
        patientsBean1.setPatientId(patientsBean.getPatientId());
        patientsBean1.setDoctorId(patientsBean.getDoctorId());
        patientsBean1.setPhoto(patientsBean.getPatientPhone());
        patientsBean1.setPatientSex(patientsBean.getPatientSex());
        patientsBean1.setAge(patientsBean.getAge());
        patientsBean1.setAgeMonth(patientsBean.getAgeMonth());

        Intent intent = new Intent(activity, HuanZheDangAnWeiTiJiao.class);
        intent.putExtra("patientsBean", patientsBean1);
        activity.startActivity(intent);
    }
}
