/*
 * Runs patient name searches for the signed-in doctor and keeps a search history, newest first,
 * saved to a cache file under the doctor's id. The constructor restores the history only when its
 * stored id matches, and shows it if not empty. doSearch updates and rewrites the history, then
 * posts the name to the follow-up patient endpoint and passes the matches to
 * refreshSearchResultListNew. A response with no matches shows the no-result view instead, and
 * every response hides the history. deleteSearchHistory clears the list, hides the history view
 * and deletes the file from the disk cache directory.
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
import com.cydavio.syrjys.hospital.contract.PatientSearchContract;
import com.cydavio.syrjys.main.bean.QueryNewFollowUpPatientBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientSearchPresenter1 implements PatientSearchContract.Presenter {

    /**
     * Same file name as in PatientSearchPresenter, so both presenters share one history file.
     */
    private static final String cacheFileName = "searchHistoryFile";
    private PatientSearchContract.View mPatientSearchView;
    private Context context;
    private String doctorId;


    /**
     * Newest first, without duplicates, as maintained by doSearch.
     */
    private List<String> historyList = new ArrayList<>();

    public PatientSearchPresenter1(Context context, PatientSearchContract.View patientSearchView) {
        this.mPatientSearchView = patientSearchView;
        this.context = context;
        mPatientSearchView.setPresenter(this);

        doctorId = SPUtils.getSharedStringData(context, "id");
        // A missing file, a null list or a list stored for another doctor keeps the empty default
        // list. A loaded list is used directly and changed in place by later searches.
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
        // text must not be null; whitespace-only input returns before the history or the server is
        // touched.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The untrimmed text is stored and searched. Example: history ["Wang", "Li"] and a search
        // for "Li" gives ["Li", "Wang"].
        if (historyList.contains(text)) {
            historyList.remove(text);
        }
        historyList.add(0, text);

        // The full list is rewritten on each search, tagged with doctorId so the constructor can
        // skip a history saved for another doctor.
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
        // Uses the follow-up patient endpoint with a name parameter and no page or row, so the
        // result size is left to the server.
        OkGo.<BaseResponse<QueryNewFollowUpPatientBean>>post(AppConstant.URL.QUERY_NEW_FOLLOW_UP).params(signMap).params(paramsMap).execute(new DialogCallback<BaseResponse<QueryNewFollowUpPatientBean>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<QueryNewFollowUpPatientBean>> response) {
                QueryNewFollowUpPatientBean data = response.body().data;
                // Copying into a new list turns null data or a null patient list into an empty
                // list, so one size check covers every no-match case.
                List<QueryNewFollowUpPatientBean.PatientsBean> list = new ArrayList<>();
                if (data != null && data.getPatients() != null) {
                    list.addAll(data.getPatients());
                }
                if (mPatientSearchView == null) {
                    return;
                }
                if (list.size() <= 0) {
                    mPatientSearchView.isShowNoSearchResult(true);
                } else {
                    // The no-result view is hidden before the new list is shown.
                    mPatientSearchView.isShowNoSearchResult(false);
                    mPatientSearchView.refreshSearchResultListNew(list);
                }
                mPatientSearchView.hideSeachHistoryView();
            }
        });
    }

    @Override
    public void deleteSearchHistory() {
        // Clearing the in-memory list keeps it consistent with the deleted file, so the next
        // search starts a new history.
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
