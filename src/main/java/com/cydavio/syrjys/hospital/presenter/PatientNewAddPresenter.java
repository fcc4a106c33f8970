/*
 * Fetches the recently added patients for the signed-in doctor as soon as it is built, and shows
 * their count and list in the view. The doctor id comes from shared preferences and is sent with a
 * signature computed over the parameters. The request uses a dialog callback bound to the activity
 * and is tagged with this presenter. onFinishDo closes the activity, first setting RESULT_OK when
 * readStatusIsChange is true.
 */
package com.cydavio.syrjys.hospital.presenter;

import android.app.Activity;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.hospital.contract.PatientNewAddContract;
import com.cydavio.syrjys.main.bean.NewqueryPatientListByIdBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class PatientNewAddPresenter implements PatientNewAddContract.Presenter {

    private PatientNewAddContract.View mPatientNewAddView;
    private Activity context;
    private String doctorId;
    private boolean readStatusIsChange = false;
    /**
     * Last response data; each successful response replaces it.
     */
    private NewqueryPatientListByIdBean newqueryPatientListByIdBean;

    public PatientNewAddPresenter(Activity context, PatientNewAddContract.View patientNewAddView) {
        this.context = context;
        this.mPatientNewAddView = patientNewAddView;
        mPatientNewAddView.setPresenter(this);
        doctorId = SPUtils.getSharedStringData(context, "id");
        appRecentlyAddedListById();
    }

    //最近添加的新患者
    private void appRecentlyAddedListById() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", doctorId);
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(paramsMap);
        // Tagging the request with this presenter lets OkGo find or cancel it by that tag.
        OkGo.<BaseResponse<NewqueryPatientListByIdBean>>post(AppConstant.URL.appRecentlyAddedListById)
                .params(signMap)
                .params(paramsMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<NewqueryPatientListByIdBean>>(context) {
                    @Override
                    public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                        // Checked before the body is read, so a response that arrives after
                        // detachView changes nothing.
                        if (mPatientNewAddView == null) {
                            return;
                        }

                         newqueryPatientListByIdBean = response.body().data;
                        // Null data leaves the view untouched; a null patient list shows a count
                        // of 0 but is still passed to refreshPatientList as null.
                        if (newqueryPatientListByIdBean != null){
                            if (newqueryPatientListByIdBean.getPatients()!=null) {
                                mPatientNewAddView.inflatePatientCountView(newqueryPatientListByIdBean.getPatients().size());
                            } else {
                                mPatientNewAddView.inflatePatientCountView(0);
                            }
                            mPatientNewAddView.refreshPatientList(newqueryPatientListByIdBean.getPatients());
                        }
                    }
                });
    }

    @Override
    public void onFinishDo() {
        // With the flag false the activity finishes without setting a result, so the caller sees
        // the default result.
        if (readStatusIsChange) {
            context.setResult(Activity.RESULT_OK);
        }
        context.finish();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        mPatientNewAddView = null;
    }

}
