/*
 * Shared base for screens that open a prescription for editing. It loads the prescription preview
 * for an order and keeps it as solutionsBean, with a Gson JSON copy in json, then hands both to
 * PrescribeActivity under request code 1001. Every request sends the signed map from
 * ParamsSignUtils plus the raw map to a fixed endpoint, and where a method checks respCode only
 * 1001 counts. Subclasses must set chufangBean before calling updateYFData, xiugaiYf,
 * xiugaiYfState or quXiaoUpdate, because each reads it. onResume posts state 1 for a loaded record
 * on every return, and onActivityResult closes the screen when the editor reports 1002.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.syrjys.club.bean.ResultBean;
import com.cydavio.syrjys.hospital.bean.ChuFangDetailBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class ChuFangGuanLIBaseActivity extends BaseActivity {

    /**
     * Last preview loaded by getSolutionsBean or updateYFData; it is null until one of them gets a
     * 1001 reply, and onResume does nothing while it is null or has no record id.
     */
    protected PreViewTonningSolutionsBean solutionsBean;
    /**
     * Gson JSON of solutionsBean, written in the same step as solutionsBean so the two match; it
     * is the payload passed to PrescribeActivity and stays null until a preview loads.
     */
    protected String json;
    protected String remarkId;
    /**
     * Prescription detail that supplies the order number, record id and patient data; it must be
     * non-null before any method below that reads it.
     */
    protected ChuFangDetailBean chufangBean;

    /**
     * Loads the preview for orderNo in the background without opening anything; only a 1001 reply
     * replaces solutionsBean and json, and any other code keeps the previous values.
     */
    protected void getSolutionsBean(String orderNo) {
        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("orderNo", orderNo);
        tempParams.put("isNewConverRate", "1");
        Map<String, String> params = ParamsSignUtils.getParamsSign(tempParams);
        // tag(this) ties the request to this activity so OkGo can cancel it by tag;
        // isNewConverRate is always sent as 1.
        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.PREVIEW_TONNONG_SOLUTION)
                .params(params)
                .params(tempParams)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        if (1001 == response.body().respCode) {
                            solutionsBean = response.body().data;
                            Gson gson = new Gson();
                            json = gson.toJson(solutionsBean);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume once a preview with a record id is loaded, posting state 1 for that
        // record; both callbacks are empty, so the reply changes no field and shows nothing.
        if (solutionsBean != null && !TextUtils.isEmpty(solutionsBean.getRecordId())) {
            Map<String, String> tempParams = new HashMap<>();
            tempParams.put("recordId", solutionsBean.getRecordId());
            tempParams.put("state", "1");
            Map<String, String> params = ParamsSignUtils.getParamsSign(tempParams);
            OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.MODIFY_YAOFANG)
                    .params(params)
                    .params(tempParams)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {

                        }

                        @Override
                        public void onError(Response<BaseResponse<ResultBean>> response) {
                        }
                    });
        }
    }

    /**
     * Reloads the preview for chufangBean's order. On a 1001 reply it opens PrescribeActivity in
     * one of three ways chosen by firstCreateWay, then closes this screen with RESULT_OK.
     */
    protected void updateYFData() {
        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("orderNo", chufangBean.getOrderNO());
        tempParams.put("isNewConverRate", "1");
        Map<String, String> params = ParamsSignUtils.getParamsSign(tempParams);
        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.PREVIEW_TONNONG_SOLUTION)
                .params(params)
                .params(tempParams)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<PreViewTonningSolutionsBean>>(this) {

                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        if (1001 == response.body().respCode) {
                            solutionsBean = response.body().data;
                            Gson gson = new Gson();
                            json = gson.toJson(solutionsBean);
                            ChuFangGuanLIBaseActivity activity = ChuFangGuanLIBaseActivity.this;

                            // firstCreateWay 4 passes mode 4, flag 1 and the preview's send phone;
                            // 3 passes mode 3, flag 2 and an empty phone; any other value uses the
                            // patient-id overload with the order number.
                            if (solutionsBean.getFirstCreateWay() == 4) {
                                // Sex 1 maps to 女 and every other value to 男; age and age in
                                // months become strings by concatenation, so an age of 5 with 3
                                // months is sent as 5 and 3.
                                PrescribeActivity.startActivityForResult(activity, true,
                                        chufangBean.getPatientName(),
                                        chufangBean.getSex() == 1 ? "女" : "男",
                                        "" + chufangBean.getAge(),
                                        "" + solutionsBean.getPatientAgeMonth(),
                                        "4", json, "xiugaichufang", "1", solutionsBean.getSendPhone(),
                                        1001);
                            } else if (solutionsBean.getFirstCreateWay() == 3) {
                                PrescribeActivity.startActivityForResult(activity, true,
                                        chufangBean.getPatientName(),
                                        chufangBean.getSex() == 1 ? "女" : "男",
                                        "" + chufangBean.getAge(),
                                        "" + solutionsBean.getPatientAgeMonth(),
                                        "3", json, "xiugaichufang", "2", "",
                                        1001);
                            } else {
                                // The boolean argument is true when the patient id is null or
                                // empty, as TextUtils.isEmpty reports.
                                PrescribeActivity.startActivityForResult(activity, chufangBean.getPatientId(),
                                        chufangBean.getPatientId(), solutionsBean.getMemberId(),
                                        chufangBean.getPatientName(),
                                        chufangBean.getSex() == 1 ? "女" : "男",
                                        "" + chufangBean.getAge(),
                                        "" + solutionsBean.getPatientAgeMonth(),
                                        chufangBean.getOrderNO(), json, TextUtils.isEmpty(chufangBean.getPatientId()),
                                        "4",
                                        "xiugaichufang",
                                        1001);
                            }
                            // Finishing right after the launch means this screen does not wait for
                            // the editor's result; the caller receives RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * Posts the record id without a state field. On 1001 it opens PrescribeActivity with whatever
     * json the last preview load left, which is null if no load has succeeded.
     */
    protected void xiugaiYf() {
        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("recordId", chufangBean.getRecordId());
        Map<String, String> params = ParamsSignUtils.getParamsSign(tempParams);
        OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.MODIFY_YAOFANG)
                .params(params)
                .params(tempParams)
                .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                        if (1001 == response.body().respCode) {
                            ChuFangGuanLIBaseActivity activity = ChuFangGuanLIBaseActivity.this;
                            PrescribeActivity.startActivityForResult(activity, chufangBean.getPatientId(),
                                    chufangBean.getPatientId(), chufangBean.getPatientName(),
                                    chufangBean.getSex() == 1 ? "女" : "男",
                                    "" + chufangBean.getAge(), chufangBean.getOrderNO(),
                                    json, TextUtils.isEmpty(chufangBean.getPatientId()), "4",
                                    "xiugaichufang",
                                    1001);
                        }
                    }
                });
    }

    /**
     * Sends the same record-id-only request as xiugaiYf but opens nothing on the reply.
     */
    protected void xiugaiYfState() {
        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("recordId", chufangBean.getRecordId());
        Map<String, String> params = ParamsSignUtils.getParamsSign(tempParams);
        OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.MODIFY_YAOFANG)
                .params(params)
                .params(tempParams)
                .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                        int code = response.body().respCode;
                    }
                });
    }

    /**
     * Posts state 1 for the record and finishes this screen on any successful HTTP reply, whatever
     * its respCode.
     */
    protected void quXiaoUpdate() {
        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("recordId", chufangBean.getRecordId());
        tempParams.put("state", "1");
        Map<String, String> params = ParamsSignUtils.getParamsSign(tempParams);
        OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.MODIFY_YAOFANG)
                .params(params)
                .params(tempParams)
                .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                        // RESULT_OK is set only when AppManager reports no open
                        // ChufangDetailActivity; finish runs in both cases.
                        if(!AppManager.getAppManager().isOpenActivity(ChufangDetailActivity.class)) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: the editor started with 1001 returning 1002 closes this screen,
        // while other results, RESULT_OK included, leave it open.
        if (resultCode == 1002 && requestCode == 1001) {
            finish();
        }
    }
}
