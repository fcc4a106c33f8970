/*
 * Drives the condition-description screen from the data in its launching Intent. The constructor
 * registers with the view and reads ids and user details from the Intent and shared preferences.
 * It shows the user info with a masked phone number, then posts a query for the test's description
 * data. onAddInfoOptionConfirm posts the doctor's three yes/no choices for the same patient and
 * test. Both network callbacks drop their results once detachView has cleared the view, since a
 * response can arrive after the screen is gone.
 */
package com.cydavio.syrjys.im.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.syrjys.im.bean.ConditionDescribedBean;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.cydavio.syrjys.im.contract.ConditionsDescribedContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class ConditionsDescribedPresenter implements ConditionsDescribedContract.Presenter {

    private ConditionsDescribedContract.View mConditionsDescribedView;

    /**
     * Set once in initData and reused by both requests.
     */
    private String testId;
    private String patientId;
    private String doctorId;


    /**
     * The view receives this presenter before any data is pushed to it, so its callbacks can reach
     * the presenter from the start.
     */
    public ConditionsDescribedPresenter(ConditionsDescribedContract.View conditionsDescribedView, Intent intent) {
        this.mConditionsDescribedView = conditionsDescribedView;
        mConditionsDescribedView.setPresenter(this);
        initData(intent);
        // Runs after initData, which is what sets testId; reversing the two calls would send a
        // null testId.
        getData(testId);
    }

    private void initData(Intent intent) {

        // The doctor id comes from the stored "id" preference, not from the Intent.
        doctorId = SPUtils.getSharedStringData(MyApplication.getContext(), "id");
        testId = intent.getStringExtra("testId");

        patientId = intent.getStringExtra("patientId");
        String name = intent.getStringExtra("name");
        String gender = intent.getStringExtra("gender");
        String age = intent.getStringExtra("age");
        String phonenum = intent.getStringExtra("phonenum");

        String tempString = "";
        // Masks four digits starting at index 3, e.g. "12345678901" becomes "123****8901". Numbers
        // that are empty or shorter than 11 characters are shown as "".
        if (!TextUtils.isEmpty(phonenum)&&phonenum.length()>=11){
            tempString = phonenum.substring(0,3) + "****" + phonenum.substring(7);
        }

        // The age string is built by concatenation, so a missing "age" extra shows as "null岁".
        mConditionsDescribedView.initUserInfoOnView(name,gender, age+"岁",  tempString);
    }


    @Override
    public void start() {

    }

    @Override
    public void onAddInfoOptionConfirm(boolean isHasTDescribe, boolean isHasSDescribe, boolean isHasReports) {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        // Each choice is encoded as "1" for yes and "2" for no, so no flag is ever left out of the
        // request.
        params.put("isTongue", isHasTDescribe?"1":"2");
        params.put("isSurface", isHasSDescribe?"1":"2");
        params.put("isMedicalRecord", isHasReports?"1":"2");
        params.put("testId", testId);
        // The signature is computed from the finished params map, so every entry must be put
        // before this line. The signature map is then sent as extra request parameters alongside
        // them.
        Map<String, String> header = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<SimpleResultBean>>post("https://mobile.example/app/appDoctor/updateSpecialTest.action")
                .params(header)
                .params(params)
                .execute(new JsonCallback<BaseResponse<SimpleResultBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        // The view may have been detached while the request was in flight.
                        if (mConditionsDescribedView == null) {
                            return;
                        }

                        // Only a respCode of 1001 with non-null data notifies the view. Any other
                        // response changes nothing on screen and shows no error.
                        if (1001 == response.body().respCode && response.body().data != null) {
                            mConditionsDescribedView.showRequestAddInfoSuccess();
                        }
                    }
                });
    }


    private void getData(String testId) {

        Map<String, String> params = new HashMap<>();
        params.put("testId", testId);
        // Signed from a map holding only testId.
        Map<String, String> header = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<ConditionDescribedBean>>post("https://mobile.example/app/im/queryTongueAndSurface.action")
                .params(header)
                .params(params)
                .execute(new JsonCallback<BaseResponse<ConditionDescribedBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ConditionDescribedBean>> response) {
                        if (mConditionsDescribedView == null) {
                            return;
                        }

                        // The same 1001 plus non-null data check gates the query result as in
                        // onAddInfoOptionConfirm.
                        if (1001 == response.body().respCode && response.body().data != null) {
                            buildData(response.body().data);
                        }
                    }
                });
    }

    private void buildData(ConditionDescribedBean conditionDescribedBean) {
    }

    @Override
    public void detachView() {
        // Clearing the reference is what makes the pending callbacks stop at their null checks.
        mConditionsDescribedView  = null;
    }
}
