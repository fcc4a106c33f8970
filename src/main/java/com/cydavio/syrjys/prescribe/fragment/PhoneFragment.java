/*
 * Shows a phone-consultation confirmation screen inside PrescribeActivity and, when confirmed,
 * posts a call request to the PHONE_KF endpoint. The host passes patient details, memberId,
 * fromType, the phone number and the patient-info flag through setters. showHide is read in
 * initView, so setShowPatientInfo must run before the view is created. initView takes name, gender
 * and age from the host activity, and initData fills the service-hours tip from cached settings
 * JSON. phoneUp builds the request map, adds firstCreateWay through createFirstCreateWay, signs
 * the map and, on respCode 1001, finishes the activity.
 */
package com.cydavio.syrjys.prescribe.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class PhoneFragment extends BaseFragment {

    @BindView(R.id.phone_name_tv)
    TextView phoneNameTv;
    @BindView(R.id.phone_gender_tv)
    TextView phoneGenderTv;
    @BindView(R.id.phone_age_tv)
    TextView phoneAgeTv;
    @BindView(R.id.phone_yaoshi_heaimg)
    ImageView phoneYaoshiHeaimg;
    @BindView(R.id.phone_yaoshi_name_tv)
    TextView phoneYaoshiNameTv;
    @BindView(R.id.phone_yaoshijianjie_tv)
    TextView phoneYaoshijianjieTv;
    @BindView(R.id.phone_jianjie_tv)
    TextView phoneJianjieTv;
    @BindView(R.id.phone_ok_btn)
    Button phoneOkBtn;
    @BindView(R.id.phone_tv1)
    TextView phoneTv1;
    @BindView(R.id.phone_tv2)
    TextView phoneTv2;
    @BindView(R.id.phone_tv3)
    TextView phoneTv3;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;

    /**
     * Parsed in initData from the "QueryYztAppSetBean" shared-preferences entry; it stays null
     * when that entry is empty.
     */
    private QueryYztAppSetBean queryYztAppSetBean;

    /**
     * orderNO is sent as patientId when showHide is true; gender is shown by initView only when
     * the activity's gender code is neither "1" nor "0".
     */
    private String orderNO, name, gender, age;
    //就诊来源
    //1即使问诊2预约挂号3续方4出院随访
    private String fromType;
    private String memberId;
    private String firstCreateWay;
    private String phoneNum;
    /**
     * Controls the visibility of phoneLl in initView and whether phoneUp sends patientId; an empty
     * fromType also reads it.
     */
    private boolean showHide = false;

    /**
     * Stores the patient details; orderNO later becomes the patientId request parameter.
     */
    public void setHzxx(String orderNO, String name, String gender, String age, String dzId) {
        this.orderNO = orderNO;
        this.name = name;
        this.gender = gender;
        this.age = age;
    }

    public boolean isShowHide() {
        return showHide;
    }

    /**
     * 是否显示患者信息
     * true代表显示患者信息；false就是不显示
     */
    public void setShowPatientInfo(boolean showPatientInfo) {
        this.showHide = showPatientInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone;
    }

    private boolean flag = true;

    @Override
    public void initView() {
        if (showHide) {
            phoneLl.setVisibility(View.VISIBLE);
        } else {
            phoneLl.setVisibility(View.GONE);
        }

        // The host is cast to PrescribeActivity, so attaching this fragment to another activity
        // throws ClassCastException here.
        if (((PrescribeActivity) getActivity()).name != null) {
            phoneNameTv.setText(((PrescribeActivity) getActivity()).name);
        }
        // Code "1" shows 女 (female) and "0" shows 男 (male); any other value, including null, falls
        // back to this fragment's own gender field.
        if (TextUtils.equals(((PrescribeActivity) getActivity()).gender, "1")) {
            phoneGenderTv.setText("女");
        } else if (TextUtils.equals(((PrescribeActivity) getActivity()).gender, "0")) {
            phoneGenderTv.setText("男");
        } else {
            phoneGenderTv.setText(gender);
        }
        // The age is shown with the 岁 (years old) suffix appended.
        phoneAgeTv.setText(((PrescribeActivity) getActivity()).age + "岁");
        phoneOkBtn.setBackgroundResource(R.drawable.shape_color_da0428_corner_6dp);
    }

    @Override
    public void onResume() {
        super.onResume();
        isHidden();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initData() {
        // When the cached value is null or empty, parsing is skipped and queryYztAppSetBean keeps
        // its previous value, which is null the first time.
        String s = SPUtils.getSharedStringData(getActivity(), "QueryYztAppSetBean");
        if (!TextUtils.isEmpty(s)) {
            queryYztAppSetBean = GsonUtils.parseData(s, QueryYztAppSetBean.class);
        }
        // phoneTv3 is rewritten only when both the begin and end times are non-empty; otherwise it
        // keeps the text from the layout.
        if (queryYztAppSetBean != null && !TextUtils.isEmpty(queryYztAppSetBean.getServerBeginTime()) && !TextUtils.isEmpty(queryYztAppSetBean.getServerEndTime())) {
            phoneTv3.setText(String.format(requireContext().getResources().getString(R.string.phone_prescribe_tip), queryYztAppSetBean.getServerBeginTime() + "", queryYztAppSetBean.getServerEndTime()));
        }

    }

    @OnClick(R.id.phone_ok_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_ok_btn:
                phoneUp();
                break;
        }
    }

    /**
     * The map holds openId from memberId, doctorId from the shared-preferences "id" entry,
     * patientId only when patient info is shown, and then firstCreateWay.
     */
    private void phoneUp() {
        Map<String, String> params = new HashMap<>();
        params.put("openId", memberId);
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        if (showHide) {
            params.put("patientId", orderNO);
        }
        createFirstCreateWay(params);

        // Signing must follow createFirstCreateWay so the signature covers every parameter; both
        // the signature map and the raw params go in the POST.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.PHONE_KF).
                params(paramsSign).
                params(params).
                tag(this).
                execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Any respCode other than 1001 shows "提交失败" (submit failed) and leaves the
                        // screen open.
                        if (response.body().respCode != 1001) {
                            ToastUitl.show("提交失败", 0);
                            return;
                        }
                        LogUtils.d(String.valueOf(response.body().data));
                        CommStringBean data = response.body().data;

                        // On success the user is told "请准备接听电话" (get ready to answer the phone)
                        // and the host activity closes.
                        ToastUitl.show("请准备接听电话", 0);
                        getActivity().finish();
                    }


                });
    }

    /**
     * Maps fromType to firstCreateWay: empty gives "1" when patient info is shown, else "2";
     * "1"→"4", "2"→"3", "3"→"1", "4"→"2". Any other fromType keeps the previous firstCreateWay,
     * which is null on the first call.
     */
    private void createFirstCreateWay(Map<String, String> params) {
        if (TextUtils.isEmpty(fromType)) {
            if (showHide) {
                firstCreateWay = "1";
            } else {
                firstCreateWay = "2";
            }
        } else if ("1".equals(fromType)) {
            firstCreateWay = "4";
        } else if ("2".equals(fromType)) {
            firstCreateWay = "3";
        } else if ("3".equals(fromType)) {
            firstCreateWay = "1";
        } else if ("4".equals(fromType)) {
            firstCreateWay = "2";
        }
        params.put("firstCreateWay", firstCreateWay);
        // Only fromType "1" produces "4", so sendPhone is sent only in that case, using the number
        // from setFromTypeAndPhoneNum.
        if (TextUtils.equals("4", firstCreateWay)) {//firstCreateWay为4时必填
            params.put("sendPhone", phoneNum);
        }
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Both values are read only when the button is pressed, so this must be called before then.
     */
    public void setFromTypeAndPhoneNum(String fromType, String phoneNum) {
        this.fromType = fromType;
        this.phoneNum = phoneNum;
    }
}
