/*
 * Shows one doctor prescription record as a card. The constructors inflate a fixed layout and load
 * a cached product list, then setData fills the card from a FileInfoBean.DoctorCFBean. setData
 * wires two click handlers and sets the purchase label. It then appends to llLayout one row per
 * conditioning-program entry, plus optional custom-drug and medication-feedback rows. The repeat
 * button chains two signed POST requests, starting the second only from the first one's success
 * callback, and then opens ChufangDetailActivity.oneMoreTime with both results.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.ChuFangDetailBean;
import com.cydavio.syrjys.hospital.ui.ChufangDetailActivity;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class yishengchufang extends FrameLayout {
    private Context mCon;
    private LinearLayout llLayout;
    private LinearLayout llZhenduan;
    private TextView gouyao;
    private TextView tv_one_more_time;
    private TextView xiangqing;
    private TextView zhenduan;
    /**
     * Parsed once in init from the shared-preferences entry "AllHealthProductsBean". It stays null
     * when that entry is empty, and is passed as it is to
     * PrescribeOnlineBasicBean.getDrugTypeNameByType for every program row.
     */
    private List<AllHealthProductsBean> allHealthProductsBeanList;

    public yishengchufang(Context mCon) {
        super(mCon);
        this.mCon = mCon;
        init();
    }

    public yishengchufang(Context mCon, AttributeSet attrs) {
        super(mCon, attrs);
        this.mCon = mCon;
        init();
    }

    public yishengchufang(Context mCon, AttributeSet attrs, int defStyleAttr) {
        super(mCon, attrs, defStyleAttr);
        this.mCon = mCon;
        init();
    }


    /**
     * Called by every constructor, so the child views are bound before setData dereferences them.
     */
    private void init() {
        LayoutInflater.from(mCon).inflate(R.layout.yishengchufang, this);
        llLayout = findViewById(R.id.ll_layout);
        gouyao = findViewById(R.id.gouyao);
        tv_one_more_time = findViewById(R.id.tv_one_more_time);
        xiangqing = findViewById(R.id.xiangqing);
        llZhenduan = findViewById(R.id.asdigagas);
        zhenduan = findViewById(R.id.zhenduan);
        String allHealthProductsBeanStr = SPUtils.getSharedStringData(MyApplication.getContext(), "AllHealthProductsBean");
        if (!TextUtils.isEmpty(allHealthProductsBeanStr)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(allHealthProductsBeanStr, AllHealthProductsBean[].class);
        }
    }

    /**
     * Only true has an effect, which is to hide the xiangqing view; false leaves its current
     * visibility unchanged, so this method cannot show it again.
     */
    public void setXiangqing(boolean isVisible) {
        if (isVisible) {
            xiangqing.setVisibility(GONE);
        }
    }

    /**
     * Each call attaches new listeners and appends rows to llLayout without removing earlier ones,
     * so calling it twice on the same view lists the entries twice.
     */
    public void setData(FileInfoBean.DoctorCFBean doctorCFBean) {
        tv_one_more_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the cached personal profile. The repeat action is refused with a centered
                // toast when type is -1 and the check config, check type and check state strings
                // are "1", "1" and "0".
                String str = SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL");
                BusinessCardBean sBusinessCardBean = GsonUtils.parseData(str, BusinessCardBean.class);
                if (sBusinessCardBean.getType() == -1 && TextUtils.equals(sBusinessCardBean.getDocCheckConfig(), "1") && TextUtils.equals(sBusinessCardBean.getDocCheckType(), "1") && TextUtils.equals(sBusinessCardBean.getDocCheckState(), "0")) {
                    ToastUitl.showCenter("您暂未复合资料，请复合成功后再执行此操作。");
                    return;
                }
                Map<String, String> sParams = new HashMap<String, String>();
                sParams.put("orderNo", doctorCFBean.getOrderNo());
                // The signature map is built from the order-number parameters, and both the
                // signature map and the raw parameters are posted.
                Map<String, String> map = ParamsSignUtils.getParamsSign(sParams);
                OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERYPRESCRIPTION)
                        .params(map)
                        .params(sParams)
                        .tag(this)
                        .execute(new DialogCallback<BaseResponse<ChuFangDetailBean>>(mCon) {

                            @Override
                            public void onSuccess(Response<BaseResponse<ChuFangDetailBean>> response) {
                                try {
                                    // The prescription detail is captured here and carried into
                                    // the second request's callback, so the activity receives both
                                    // objects together.
                                    ChuFangDetailBean chuFangDetailBean = response.body().data;
                                    Map<String, String> sParams1 = new HashMap<String, String>();
                                    sParams1.put("orderNo", doctorCFBean.getOrderNo());
                                    // The second request previews the solution for the same order,
                                    // with isNewConverRate set to "1".
                                    sParams1.put("isNewConverRate", "1");
                                    Map<String, String> map1 = ParamsSignUtils.getParamsSign(sParams1);
                                    OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.PREVIEW_TONNONG_SOLUTION)
                                            .params(map1)
                                            .params(sParams1)
                                            .tag(this)
                                            .execute(new DialogCallback<BaseResponse<PreViewTonningSolutionsBean>>(mCon) {
                                                @Override
                                                public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                                                    // Only respCode 1001 opens the activity; any other
                                                    // code ends silently here.
                                                    if (1001 == response.body().respCode) {
                                                        PreViewTonningSolutionsBean preViewTonningSolutionsBeans = response.body().data;
                                                        ChufangDetailActivity.oneMoreTime(mCon, preViewTonningSolutionsBeans, chuFangDetailBean);
                                                    }
                                                }
                                            });

                                } catch (Exception e) {
                                    // Exceptions thrown while reading the first response or
                                    // building the second request are only printed, and in that
                                    // case no second request is sent.
                                    e.printStackTrace();
                                }
                            }
                        });


            }
        });
        llZhenduan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no diagnosis text, taps on this row do nothing.
                if (TextUtils.isEmpty(doctorCFBean.getDiagnosisResults())) {
                    return;
                }
                Intent mIntent = new Intent(mCon, ChufangDetailActivity.class);
                mIntent.putExtra("orderNo", doctorCFBean.getOrderNo());
                mCon.startActivity(mIntent);
            }
        });
        // Example: status "2" or "4" shows the purchased label and the repeat button. Status "1",
        // an empty string or null fall to the else branch, because "2".equals(null) is false.
        String buyDrugStatus = doctorCFBean.getBuyDrugStatus();
        if ("2".equals(buyDrugStatus) || "4".equals(buyDrugStatus)) {
            gouyao.setText("已购药");
            tv_one_more_time.setVisibility(VISIBLE);
        } else {
            gouyao.setText("未购药");
            tv_one_more_time.setVisibility(GONE);
        }


        zhenduan.setText(doctorCFBean.getDiagnosisResults());
        // The program list is fetched again on each pass. An empty list adds no numbered rows.
        for (int i = 0; i < doctorCFBean.getConditioningProgram().size(); i++) {

            View view = LayoutInflater.from(mCon).inflate(R.layout.yishengchufang_fangan, null);
            TextView fangan = view.findViewById(R.id.fangan);
            TextView context = view.findViewById(R.id.context);
            TextView wrp = view.findViewById(R.id.wrp);
            // The label is the drug type name looked up from agentType in the cached product list,
            // then two spaces, then the usage info.
            wrp.setText(PrescribeOnlineBasicBean.getDrugTypeNameByType(doctorCFBean.getConditioningProgram().get(i).getAgentType(), allHealthProductsBeanList) + "  " + doctorCFBean.getConditioningProgram().get(i).getUseInfo() + "");
            // Rows are numbered from 1: index 0 shows "1" and index 2 shows "3".
            fangan.setText((i + 1) + "");
            fangan.setBackgroundResource(R.drawable.shape_2dp_kongxin_square_ba794a);
            fangan.setTextColor(Color.parseColor("#BA794A"));
            context.setText(doctorCFBean.getConditioningProgram().get(i).getDrugInfo());
            llLayout.addView(view);


        }

        // The custom-drug row follows all numbered rows. Its badge uses the filled shape with
        // white text instead of the outlined numbered style.
        if (!TextUtils.isEmpty(doctorCFBean.getCustomDrug())) {
            View view = LayoutInflater.from(mCon).inflate(R.layout.yishengchufang_fangan, null);
            TextView fangan = view.findViewById(R.id.fangan);
            TextView context = view.findViewById(R.id.context);
            TextView wrp = view.findViewById(R.id.wrp);
            wrp.setText("");
            fangan.setText("定");
            fangan.setBackgroundResource(R.drawable.shape_2dp_shixin_square_ba794a);
            fangan.setTextColor(Color.parseColor("#FFFFFF"));
            context.setText(doctorCFBean.getCustomDrug());
            llLayout.addView(view);
        }

        // The feedback row comes last. Its badge keeps the layout's own background, with text size
        // 15 in a dark grey.
        if (!TextUtils.isEmpty(doctorCFBean.getMedicatioFeedback())) {
            View view = LayoutInflater.from(mCon).inflate(R.layout.yishengchufang_fangan, null);
            TextView fangan = view.findViewById(R.id.fangan);
            TextView context = view.findViewById(R.id.context);
            TextView wrp = view.findViewById(R.id.wrp);
            wrp.setText("");
            fangan.setText("服药反馈");
            fangan.setTextSize(15);
            fangan.setTextColor(Color.parseColor("#434649"));
            context.setText(doctorCFBean.getMedicatioFeedback());
            llLayout.addView(view);
        }
    }
}
