/*
 * Loads a doctor's patient list, caches it on disk and turns it into a sectioned list for the
 * view. The constructor reads the doctor id and calls getData. On a worker thread, getData reads
 * the cache and asks the server either for everything or for changes after the cached lasttime.
 * getServiceData then chooses server data or the cache, and doOnGetDataSuccess publishes counts
 * and hands the patients to analysisData off the main thread. allPatients keeps the last
 * unsectioned list so onIsDiagnoseClick can re-filter without a new request.
 */
package com.cydavio.syrjys.hospital.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.SerializableBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.hospital.contract.PatientManageContract;
import com.cydavio.syrjys.hospital.ui.HospitalNewAddPatientActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public   class PatientManagePresenter implements PatientManageContract.Presenter{
    /**
     * Set to null by detachView; asynchronous callbacks test it before using it.
     */
    private PatientManageContract.View mPatientManageView;
    private Activity context;

    /**
     * Name of the file holding the serialized SerializableBean, which pairs the doctor id with the
     * last non-empty server response.
     */
    public static final String cacheFileName = "patientManageData";
    private String doctorId;
    /**全部患者*/
    private List<PatientManageBean.PatientsBean> allPatients = new ArrayList<>();
    /**新增患者*/
    List<PatientManageBean.PatientsBean> newPatients;
    /**
     * Last accepted pair of diagnose filters; onIsDiagnoseClick restores the view's buttons to
     * these when both are turned off.
     */
    private boolean isDiagnose = true;
    private boolean unDiagnose = true;

    public PatientManagePresenter(Activity context, PatientManageContract.View PatientManageView){
        mPatientManageView = PatientManageView;
        // Registers with the view before loading, so the first load starts at construction.
        mPatientManageView.setPresenter(this);
        this.context = context;
        doctorId = SPUtils.getSharedStringData(context, "id");
        getData();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData() {
        MyApplication.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                SerializableBean bean = (SerializableBean) Utils.serializableRead(cacheFileName);
                // A cache written for a different doctor id is ignored, like a missing one, and a
                // full request is made. Otherwise its lasttime is sent and the cached bean is kept
                // as the fallback.
                if(bean==null || bean.clas == null || !bean.id.equalsIgnoreCase(doctorId)) {
                    getServiceData(null,null);
                }else{
                    getServiceData(""+((PatientManageBean)bean.clas).lasttime,(PatientManageBean)bean.clas);
                }
            }
        });
    }

    /**
     * 从服务器获取患者数据，无新数据或失败时使用缓存
     */
    private void getServiceData(String lasttime,PatientManageBean cacheBean) {
        Map<String, String> paramsPost = new HashMap<>();
        paramsPost.put("doctorId", doctorId);
        paramsPost.put("_sign", "xm");
        // lasttime is sent only when present, so a first load asks without it.
        if(!TextUtils.isEmpty(lasttime)){
            paramsPost.put("lasttime", lasttime);
        }
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsPost);
        OkGo.<BaseResponse<PatientManageBean>>post(AppConstant.URL.newqueryPatientListById).params(paramsSign).params(paramsPost)
                .execute(new DialogCallback<BaseResponse<PatientManageBean>>(context) {
                    @Override
                    public void onSuccess(Response<BaseResponse<PatientManageBean>> response) {
                        final PatientManageBean data = response.body().data;
                        if(data == null || mPatientManageView==null) {
                            return;
                        }else{
                            // An empty patients list in the reply counts as no new data. The cache
                            // is left as is and the cached bean is shown; if that is null, the
                            // empty view follows.
                            if(data.patients != null && data.patients.size()>0) {
                                //只在接到数据后缓存
                                Utils.serializableWrite(new SerializableBean<>(doctorId,data),cacheFileName);
                                doOnGetDataSuccess(data);
                            } else {
                                doOnGetDataSuccess(cacheBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<PatientManageBean>> response) {
                        super.onError(response);
                        if(mPatientManageView==null) {
                            return;
                        }
                        //没缓存并且还服务器接口失败，就显示错误界面
                        if(cacheBean==null || cacheBean.patients.size()<=0){
                            mPatientManageView.showNoPatientView();
                        }else{
                            doOnGetDataSuccess(cacheBean);
                        }
                    }
                });
    }
    private void doOnGetDataSuccess(final PatientManageBean data){
        if(data!=null && data.patients!=null && data.patients.size()>0){
            // allPatients gets its own copy of the patient list, because analysisData below
            // inserts header rows into data.patients in place.
            allPatients.clear();
            allPatients.addAll(data.patients);
            newPatients = data.newpatients;
            //计算出新增患者中未被查看的个数
            int unreadPatientCount = 0;
            // Example: new patients with isRead values 0, 1, 0 give an unread count of 2, shown
            // together with newtotal and total.
            for(PatientManageBean.PatientsBean newPatient: data.newpatients){
                if(newPatient.isRead==0){
                    unreadPatientCount++;
                }
            }
            mPatientManageView.inflatePatientCountView(data.newtotal,unreadPatientCount,data.total);
            //数据解析等耗时操作放到子线程中进行
            MyApplication.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    final List<PatientManageBean.PatientsBean> tempLis = analysisData(data.patients, true, true);
                    // 子线程数据解析完毕，刷新UI到主线程中去操作
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mPatientManageView == null) {
                                return;
                            }else{
                                mPatientManageView.refreshPatientList(tempLis);
                            }
                        }
                    });
                }
            });
        }else{
            mPatientManageView.showNoPatientView();
        }
    }
    /**处理数据，按诊断状态过滤并加上分类，此过程耗时用子线程运行*/
    private List<PatientManageBean.PatientsBean> analysisData(List<PatientManageBean.PatientsBean> list, boolean isDiagnose, boolean unDiagnose) {
        if(!isDiagnose&&!unDiagnose){
            return new ArrayList();
        }
        List<PatientManageBean.PatientsBean> follow = new ArrayList<>();
        List<PatientManageBean.PatientsBean> black = new ArrayList<>();
        // With only unDiagnose set, entries whose vis is not 1 are removed; with only isDiagnose
        // set, entries with vis 1 are removed; with both set, nothing is filtered. Removal changes
        // the passed list itself.
        if(!isDiagnose && unDiagnose) {//!isDiagnose=>未诊断
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                PatientManageBean.PatientsBean userBean = (PatientManageBean.PatientsBean) iterator.next();
                if (userBean.vis != 1) {
                    iterator.remove();
                }
            }
        }
        if(isDiagnose && !unDiagnose) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                PatientManageBean.PatientsBean userBean = (PatientManageBean.PatientsBean) iterator.next();
                if (userBean.vis == 1) {
                    iterator.remove();
                }
            }
        }
        // Follow and blacklist sections are built from the filtered list as copies with no
        // initial. A patient can appear in both and also stays in the main section.
        for (PatientManageBean.PatientsBean mFriendsBean : list) {
            if (mFriendsBean.getIsFollow() == 1) {
                follow.add(new PatientManageBean.PatientsBean(mFriendsBean));
                follow.get(follow.size() - 1).setInitialNum(null);
            }
            if (mFriendsBean.getIsBlack() == 1) {
                black.add(new PatientManageBean.PatientsBean(mFriendsBean));
                black.get(black.size() - 1).setInitialNum(null);
            }
        }
        // Worked order: 5 remaining patients, 2 followed and 1 blacklisted give the follow header,
        // 2 copies, the patients header, 5 patients, the blacklist header and 1 copy, for 10 rows.
        // The main header is added first, so the follow block inserted at index 0 lands above it.
        if(list.size()>0) {
            list.add(0, new PatientManageBean.PatientsBean("患者（" + list.size() + "人)"));
        }
        if (follow.size() > 0) {
            follow.add(0, new PatientManageBean.PatientsBean("特别关注（" + follow.size() + "人)"));
            // Headers of the extra sections get a one-character initial, while their member copies
            // have none.
            follow.get(0).setInitialNum("特");
            list.addAll(0, follow);
        }
        if (black.size() > 0) {
            black.add(0, new PatientManageBean.PatientsBean("黑名单（" + black.size() + "人)"));
            black.get(0).setInitialNum("黑");
            list.addAll(black);
        }
        return list;
    }
    // 切换 是否诊断的显示
    @Override
    public void onIsDiagnoseClick(final boolean isDiagnose, final boolean unDiagnose) {
        // A combination is stored and applied only if at least one filter is on; turning both off
        // is refused by resetting the buttons.
        if(isDiagnose || unDiagnose){
            this.isDiagnose=isDiagnose;
            this.unDiagnose=unDiagnose;
            // A copy is filtered so that allPatients keeps every patient for later toggles.
            final List<PatientManageBean.PatientsBean> list=new ArrayList();
            list.addAll(allPatients);
            MyApplication.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    final List<PatientManageBean.PatientsBean> tempLis = analysisData(list,isDiagnose,unDiagnose);
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mPatientManageView == null) {
                                return;
                            }else{
                                mPatientManageView.refreshPatientList(tempLis);
                            }
                        }
                    });

                }
            });
        }else{
            mPatientManageView.resetDiagnoseBt(this.isDiagnose,this.unDiagnose);
        }
    }

    /**跳转到 新增患者页面*/
    @Override
    public void handleClickNewAddPatientView() {
        // Request code 9011 is matched in onActivityResult.
        HospitalNewAddPatientActivity.startActivityForResult(context, 9011);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK){
            if(requestCode==9011){
                // Returning with RESULT_OK from the new-patient screen hides the unread count;
                // other codes and results are ignored.
                mPatientManageView.hideUnreadPatientCountView(true);
            }
        }
    }

    @Override
    public void detachView() {
        mPatientManageView = null;
    }
}
