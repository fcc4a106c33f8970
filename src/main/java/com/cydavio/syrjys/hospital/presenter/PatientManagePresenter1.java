/*
 * Loads a doctor's follow-up patient list from the server in pages of 100 and hands each result to
 * the view. The constructor reads the doctor id from shared preferences and at once fetches page 1
 * through getData. That first page replaces allPatients and goes to refreshPatientList, while
 * start() fetches each following page and passes it to loadMorePatientList. Every request posts
 * the plain parameters together with a signature computed from them. detachView nulls the view,
 * and each network callback checks it before use, so responses after detach are dropped.
 */
package com.cydavio.syrjys.hospital.presenter;

import android.app.Activity;
import android.content.Intent;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.hospital.contract.PatientManageContractNew;
import com.cydavio.syrjys.hospital.ui.HospitalNewAddPatientActivity;
import com.cydavio.syrjys.main.bean.QueryNewFollowUpPatientBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PatientManagePresenter1 implements PatientManageContractNew.Presenter {

    public static final String cacheFileName = "patientManageData";
    private PatientManageContractNew.View mPatientManageView;
    private String doctorId;
    /**
     * Holds only the first page: doOnGetDataSuccess clears and refills it, and pages fetched by
     * start() go straight to the view without being added here.
     */
    private List<QueryNewFollowUpPatientBean.PatientsBean> allPatients = new ArrayList<>();
    /**
     * Both filter flags start true; onIsDiagnoseClick stores a new pair and uses the stored pair
     * to restore the buttons when a click would turn both off.
     */
    private boolean isDiagnose = true;
    private boolean unDiagnose = true;
    private Activity context;
    /**
     * Number of the last page requested; it starts at 1 because the constructor loads page 1, so
     * the first start() asks for page 2.
     */
    private int page = 1;

    public PatientManagePresenter1(Activity context, PatientManageContractNew.View patientMsView) {
        this.mPatientManageView = patientMsView;
        // The view is given its presenter before any request starts, so it is ready before a
        // callback can arrive.
        this.mPatientManageView.setPresenter(this);
        this.context = context;
        // doctorId must be read before getData, because the request puts it into its parameters.
        doctorId = SPUtils.getSharedStringData(context, "id");
        getData();
    }

    @Override
    public void getData() {
        getServiceData();
    }

    @Override
    public void start() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", doctorId);
        // Advanced before the request is sent: with page at 1 this call posts page=2, and a
        // success leaves page at 2 so the next call posts page=3.
        page += 1;
        paramsMap.put("page", "" + page);
        paramsMap.put("row", "100");
        // The signature is computed over the plain parameters, and both maps are then posted in
        // one request.
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(paramsMap);
        OkGo.<BaseResponse<QueryNewFollowUpPatientBean>>post(AppConstant.URL.QUERY_NEW_FOLLOW_UP).params(signMap).params(paramsMap).execute(new JsonCallback<BaseResponse<QueryNewFollowUpPatientBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<QueryNewFollowUpPatientBean>> response) {
                QueryNewFollowUpPatientBean data = response.body().data;
                if (data == null || mPatientManageView == null) {
                    return;
                }
                // The page goes to the view as returned, which may be empty; it is not merged into
                // allPatients.
                mPatientManageView.loadMorePatientList(data.getPatients());
            }

            @Override
            public void onError(Response<BaseResponse<QueryNewFollowUpPatientBean>> response) {
                super.onError(response);
                // A failed page is asked for again on the next start().
                page -= 1;
            }
        });
    }

    //请求服务器获取数据
    private void getServiceData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", doctorId);
        // Always page 1 with 100 rows, the same page size start() uses for later pages.
        paramsMap.put("page", "1");
        paramsMap.put("row", "100");
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(paramsMap);
        OkGo.<BaseResponse<QueryNewFollowUpPatientBean>>post(AppConstant.URL.QUERY_NEW_FOLLOW_UP).params(signMap).params(paramsMap).execute(new JsonCallback<BaseResponse<QueryNewFollowUpPatientBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<QueryNewFollowUpPatientBean>> response) {
                QueryNewFollowUpPatientBean data = response.body().data;
                if (data == null || mPatientManageView == null) {
                    return;
                }
                // A non-empty first page replaces the shown list; a null or empty list shows the
                // no-patient view, as does a failed request below.
                if (data.getPatients() != null && data.getPatients().size() > 0) {
                    doOnGetDataSuccess(data);
                } else {
                    mPatientManageView.showNoPatientView();
                }
            }

            @Override
            public void onError(Response<BaseResponse<QueryNewFollowUpPatientBean>> response) {
                super.onError(response);
                if (mPatientManageView != null) {
                    mPatientManageView.showNoPatientView();
                }
            }
        });
    }

    /**
     * Repeats the empty check so it can be called with any data; the view receives the allPatients
     * list itself rather than a copy.
     */
    private void doOnGetDataSuccess(QueryNewFollowUpPatientBean data) {
        if (data == null || data.getPatients() == null || data.getPatients().size() <= 0) {
            mPatientManageView.showNoPatientView();
            return;
        }
        // Clearing before adding makes a reload replace the earlier result instead of appending to
        // it.
        allPatients.clear();
        allPatients.addAll(data.getPatients());
        if (mPatientManageView == null) {
            return;
        }
        mPatientManageView.refreshPatientList(allPatients);
    }

    private List<PatientManageBean.PatientsBean> analysisData(List<PatientManageBean.PatientsBean> patientList, boolean isDiagnose, boolean unDiagnose) {
        if (!isDiagnose && !unDiagnose) {
            return new ArrayList<>();
        }
        List<PatientManageBean.PatientsBean> followList = new ArrayList<>();
        List<PatientManageBean.PatientsBean> blackList = new ArrayList<>();
        if (!isDiagnose && unDiagnose) {
            for (Iterator<PatientManageBean.PatientsBean> it = patientList.iterator(); it.hasNext(); ) {
                PatientManageBean.PatientsBean nextBean = it.next();
                if (nextBean.vis != 1) {
                    it.remove();
                }
            }
        }
        if (isDiagnose && !unDiagnose) {
            for (Iterator<PatientManageBean.PatientsBean> it = patientList.iterator(); it.hasNext(); ) {
                PatientManageBean.PatientsBean nextBean = it.next();
                if (nextBean.vis == 1) {
                    it.remove();
                }
            }
        }
        for (PatientManageBean.PatientsBean bean : patientList) {
            if (bean.getIsFollow() == 1) {
                followList.add(new PatientManageBean.PatientsBean(bean));
                followList.get(followList.size() - 1).setInitialNum(null);
            }
            if (bean.getIsBlack() == 1) {
                blackList.add(new PatientManageBean.PatientsBean(bean));
                blackList.get(blackList.size() - 1).setInitialNum(null);
            }
        }
        if (patientList.size() > 0) {
            patientList.add(0, new PatientManageBean.PatientsBean("患者（" + patientList.size() + "人)"));
        }
        if (followList.size() > 0) {
            followList.add(0, new PatientManageBean.PatientsBean("特别关注（" + followList.size() + "人)"));
            followList.get(0).setInitialNum("特");
            patientList.addAll(0, followList);
        }
        if (blackList.size() > 0) {
            blackList.add(0, new PatientManageBean.PatientsBean("黑名单（" + blackList.size() + "人)"));
            blackList.get(0).setInitialNum("黑");
            patientList.addAll(blackList);
        }
        return patientList;
    }

    @Override
    public void onIsDiagnoseClick(boolean isDiagnose, boolean unDiagnose) {
        // Turning both filters off is refused: the view's buttons are reset to the stored pair and
        // the stored flags stay as they were. Example: stored (true, true) and a click giving
        // (false, false) restores (true, true).
        if (!isDiagnose && !unDiagnose) {
            mPatientManageView.resetDiagnoseBt(this.isDiagnose, this.unDiagnose);
            return;
        }
        this.isDiagnose = isDiagnose;
        this.unDiagnose = unDiagnose;
        final List<QueryNewFollowUpPatientBean.PatientsBean> currentShowData = new ArrayList<>();
        currentShowData.addAll(allPatients);
        MyApplication.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void handleClickNewAddPatientView() {
        // Request code 9011 must match the code checked in onActivityResult.
        HospitalNewAddPatientActivity.startActivityForResult(context, 9011);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return carrying request code 9011 hides the unread patient count view;
        // any other result leaves it as is.
        if (Activity.RESULT_OK == resultCode && requestCode == 9011) {
            mPatientManageView.hideUnreadPatientCountView(true);
        }
    }

    @Override
    public void detachView() {
        mPatientManageView = null;
    }

}
