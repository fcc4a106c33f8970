/*
 * Runs patient name searches for the signed-in doctor and keeps a search history, newest first,
 * saved to a cache file. The constructor restores that history only if it was saved under the same
 * doctor id, and shows it when it is not empty. doSearch moves the text to the front of the
 * history, rewrites the file and posts the name query, signed like the other requests. Each
 * response shows either the result list or the no-result view, and always hides the history.
 * deleteSearchHistory empties the list, hides the history view and deletes the file from the disk
 * cache directory.
 */
package com.cydavio.syrjys.hospital.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.SerializableBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.FileUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.hospital.contract.PatientSearchContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientSearchPresenter implements PatientSearchContract.Presenter {

    /**
     * PatientSearchPresenter1 uses the same file name, so both presenters read and write one
     * shared history file.
     */
    private static final String cacheFileName = "searchHistoryFile";
    private PatientSearchContract.View mPatientSearchView;
    private Context context;
    private String doctorId;


    /**
     * Newest first; doSearch removes an earlier equal entry before adding, so no text appears
     * twice.
     */
    private List<String> historyList = new ArrayList<>();

    public PatientSearchPresenter(Context context, PatientSearchContract.View patientSearchView) {
        this.mPatientSearchView = patientSearchView;
        this.context = context;
        mPatientSearchView.setPresenter(this);

        doctorId = SPUtils.getSharedStringData(context, "id");
        // A missing file, a null list or a list stored for another doctor leaves historyList as
        // the empty list created with the field, and no history view is shown.
        SerializableBean<List<String>> serializableBean = (SerializableBean<List<String>>) Utils.serializableRead(cacheFileName);
        if (serializableBean != null && serializableBean.clas != null && TextUtils.equals(serializableBean.id, doctorId)) {
            historyList = serializableBean.clas;
            if (historyList.size() > 0) {
                mPatientSearchView.showSearchHistoryView(historyList);
            }
        }
    }

    @Override
    public void doSearch(String text) {
        // text must not be null; blank or whitespace-only input is ignored, with no history change
        // and no request.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The untrimmed text is stored and searched. Example: searching "Li" with history ["Wang",
        // "Li"] leaves ["Li", "Wang"].
        if (historyList.contains(text)) {
            historyList.remove(text);
        }
        historyList.add(0, text);

        // The whole list is written with the doctor id each time, which lets the constructor
        // reject a history saved for another doctor.
        SerializableBean<List<String>> serializableBean = new SerializableBean<>(doctorId, historyList);
        Utils.serializableWrite(serializableBean, cacheFileName);

        requestSearchData(text);

    }

    //请求服务器获取数据
    private void requestSearchData(String text) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", doctorId);
        paramsMap.put("name", text);
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(paramsMap);
        OkGo.<BaseResponse<PatientManageBean>>post(AppConstant.URL.appQueryPatientListById).params(signMap).params(paramsMap).execute(new DialogCallback<BaseResponse<PatientManageBean>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<PatientManageBean>> response) {
                PatientManageBean data = response.body().data;
                if (mPatientSearchView == null) {
                    return;
                }
                // Null data, a null patient list and an empty list all show the no-result view and
                // leave the earlier result list as it was.
                if (data == null || data.patients == null || data.patients.size() <= 0) {
                    mPatientSearchView.isShowNoSearchResult(true);
                } else {
                    mPatientSearchView.refreshSearchResultList(data.patients);
                    mPatientSearchView.isShowNoSearchResult(false);
                }
                // The history is hidden after every response, whether or not it found patients.
                mPatientSearchView.hideSeachHistoryView();
            }
        });
    }

    @Override
    public void deleteSearchHistory() {
        // The in-memory list is emptied as well as the file, so a later doSearch starts the
        // history afresh.
        historyList.clear();
        mPatientSearchView.hideSeachHistoryView();
        FileUtils.deleteFile(SystemUtil.getDiskCacheDir(BaseApplication.getAppContext()) + File.separator + cacheFileName);
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        mPatientSearchView = null;
    }

}
