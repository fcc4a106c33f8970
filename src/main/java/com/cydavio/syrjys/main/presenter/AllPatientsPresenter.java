/*
 * Loads a doctor's patient list from the server, merges it with a JSON copy kept in shared
 * preferences, and groups it by initial for an index-style list view. start() first fetches the
 * patient count, then getPatients asks for changes since the stored lasttime. A page of 1000 or
 * more triggers a full paged reload, fewer patients are merged by patientId into the cached list,
 * and an empty answer reuses the cache. The loaded list goes through analysisData, usually on a
 * worker thread, which sorts it and rebuilds groupItemList before refreshOrderByNameList runs on
 * the UI thread. savePatientBean, groupItemList and the view reference are shared by these
 * callbacks, and detachView nulls the view so late callbacks stop.
 */
package com.cydavio.syrjys.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.anlia.library.group.GroupItem;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.SpData;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.main.bean.MyPatientCountAndInitBean;
import com.cydavio.syrjys.main.bean.NewqueryPatientListByIdBean;
import com.cydavio.syrjys.main.bean.PatientBean;
import com.cydavio.syrjys.main.contract.AllPatientsContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllPatientsPresenter implements AllPatientsContract.Presenter {

    /**
     * Nulled by detachView; callbacks check it before using the view because responses may arrive
     * after detach.
     */
    private AllPatientsContract.View mAllPatientsView;
    private Context context;
    /**
     * Patient count from the first successful count request, with 0 meaning not yet recorded;
     * getPatients compares it with the latest count to decide whether an empty incremental answer
     * can skip regrouping.
     */
    private int oldPatientCount;
    private String doctorId;
    private List<GroupItem> groupItemList = new ArrayList<>();
    /**
     * Page counter for a full paged reload; it is reset to 0 before the page requests start.
     */
    private int page = 0;
    /**
     * In-memory patient list, mirrored as JSON under SpData.kaifanghuanzhe; the load paths
     * replace, clear or extend it, and refreshOrderByNameList, getPatientJsonStr and
     * getPatientCountIsAll read it.
     */
    NewqueryPatientListByIdBean savePatientBean = new NewqueryPatientListByIdBean();
    private String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Latest count response; it stays null until the count request succeeds, and
     * getPatientCountIsAll treats null as complete.
     */
    private MyPatientCountAndInitBean myPatientCountAndInitBean;

    public AllPatientsPresenter(AllPatientsContract.View mAllPatientsView, Context context, String doctorId) {
        this.mAllPatientsView = mAllPatientsView;
        this.doctorId = doctorId;
        this.context = context;
        // Hands this presenter to the view at construction, so the view holds it from then on.
        this.mAllPatientsView.setPresenter(this);
    }

    @Override
    public void start() {
        // Any dialog left from an earlier call is closed before a new one is shown; the new one
        // stays up until one of the load paths closes it.
        ProgressUtils.close();
        ProgressUtils.show(context, "患者数据加载中");
        getPatientCountAndInit();
    }

    @Override
    public void detachView() {
        mAllPatientsView = null;
    }

    //先获取病人数量，参数：医生ID
    private void getPatientCountAndInit() {
        // The same map is signed and then sent, so the server receives doctorId together with the
        // signature fields from ParamsSignUtils.
        Map<String, String> paramsMd5 = new HashMap<>();
        paramsMd5.put("doctorId", doctorId);
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(paramsMd5);
        OkGo.<BaseResponse<MyPatientCountAndInitBean>>post(AppConstant.URL.QUERY_MY_PATIENT_COUNT_AND_INIT)
                .params(signParams)
                .params(paramsMd5)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<MyPatientCountAndInitBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MyPatientCountAndInitBean>> response) {
                        myPatientCountAndInitBean = response.body().data;
                        if (myPatientCountAndInitBean != null) {
                            // Only the first successful count is recorded here; getPatients
                            // compares later counts with it before updating it.
                            if (oldPatientCount == 0) {
                                oldPatientCount = myPatientCountAndInitBean.getPatientCount();

                            }
                            // The count drives both the total shown by the view and how many pages
                            // a full reload requests.
                            getPatients(myPatientCountAndInitBean.getPatientCount());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<MyPatientCountAndInitBean>> response) {
                        super.onError(response);
                        ProgressUtils.close();
                    }
                });
    }

    /**
     * 获取病人列表，数量达到一千时分页请求
     *
     * @param count
     */
    private void getPatients(final int count) {
        // Stops before any request if the view was detached while the count request was in flight.
        if (mAllPatientsView == null) return;
        mAllPatientsView.showAllPatientsCount(count);
        Map<String, String> paramsMd5 = new HashMap<>();
        paramsMd5.put("doctorId", doctorId);
        // The stored lasttime makes this an incremental request, so a short result is treated as
        // changes to merge into the cache.
        String lasttimeSign = SPUtils.getSharedStringData(MyApplication.getContext(), SpData.kaifanglasttime);
        paramsMd5.put("lasttime", lasttimeSign);
        paramsMd5.put("page", "1");
        // Page 1 with 1000 rows: a full page is taken as a sign that the cache cannot be patched
        // and everything is fetched again.
        paramsMd5.put("row", "1000");
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(paramsMd5);
        OkGo.<BaseResponse<NewqueryPatientListByIdBean>>post(AppConstant.URL.appQueryPatientListById)
                .params(signParams)
                .params(paramsMd5)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<NewqueryPatientListByIdBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                        //如果碎片从主页面中移除了则 不执行以下代码
                        if (mAllPatientsView == null) return;
                        NewqueryPatientListByIdBean data = response.body().data;
                        if (data != null) {
                            // A page of 1000 or more counts as too many changes to patch, so every
                            // page is requested again with an empty lasttime.
                            if (data.getPatients() != null && data.getPatients().size() > 0 && data.getPatients().size() >= 1000) { //达到一千个则分页重新请求全部病人
                                if (savePatientBean.getPatients() != null) {
                                    // Resets the page counter and drops the old list so the paged
                                    // responses rebuild it from scratch.
                                    page = 0;
                                    savePatientBean.getPatients().clear();
                                }
                                final List<List<PatientBean>> isAllPatient = new ArrayList<>();
                                // The float cast avoids integer division; for example, count 2500
                                // gives ceil(2.5) = 3 requests of 1000 rows.
                                double ceil = Math.ceil((float) count / 1000);
                                for (int i = 0; i < ceil; i++) {
                                    // Each page request starts from a worker thread, so pages may
                                    // answer in any order and are appended in arrival order.
                                    MyApplication.runOnWorkerThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<String, String> paramsMd5 = new HashMap<>();
                                            paramsMd5.put("doctorId", doctorId);
                                            // An empty lasttime asks for the full list rather than
                                            // for changes.
                                            paramsMd5.put("lasttime", "");
                                            // page is incremented before use, so after the reset
                                            // the requests ask for pages 1, 2, 3 and so on up to
                                            // ceil.
                                            paramsMd5.put("page", (page = ++page) + "");
                                            paramsMd5.put("row", "1000");
                                            Map<String, String> signParams = ParamsSignUtils.getParamsSign(paramsMd5);
                                            OkGo.<BaseResponse<NewqueryPatientListByIdBean>>post(AppConstant.URL.appQueryPatientListById)
                                                    .params(signParams)
                                                    .params(paramsMd5)
                                                    .tag(this)
                                                    .execute(new JsonCallback<BaseResponse<NewqueryPatientListByIdBean>>() {
                                                        @Override
                                                        public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                                                            if (mAllPatientsView == null) return;
                                                            NewqueryPatientListByIdBean data1 = response.body().data;
                                                            if (data1 != null) {
                                                                if (data1.getPatients() != null && data1.getPatients().size() > 0) {
                                                                    // The first non-empty page becomes the list itself;
                                                                    // later pages are appended to it.
                                                                    if (savePatientBean.getPatients() != null && savePatientBean.getPatients().size() > 0) {
                                                                        savePatientBean.getPatients().addAll(data1.getPatients());
                                                                    } else {
                                                                        savePatientBean.setPatients(data1.getPatients());
                                                                    }
                                                                    // Only non-empty pages are counted, so an empty page
                                                                    // does not advance this total.
                                                                    isAllPatient.add(data1.getPatients());
                                                                }
                                                                //判断已经循环次数
                                                                if (savePatientBean.getPatients() != null && savePatientBean.getPatients().size() >= count || ceil == isAllPatient.size()) {
                                                                    // The lasttime of the page that completes the load
                                                                    // is stored for the next incremental request.
                                                                    long kaifangLasttime = data1.getLasttime();
                                                                    SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanglasttime, kaifangLasttime + "");
                                                                    // The cache is written before analysisData runs,
                                                                    // because analysisData inserts follow and black
                                                                    // patients a second time into this same list; the
                                                                    // stored JSON therefore holds each patient once.
                                                                    SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe, GsonUtils.toJson(savePatientBean));
                                                                    MyApplication.runOnWorkerThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            analysisData(savePatientBean);
                                                                            MyApplication.runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    ProgressUtils.close();
                                                                                    if (mAllPatientsView == null) return;
                                                                                    mAllPatientsView.refreshOrderByNameList(savePatientBean.getPatients(), groupItemList);
                                                                                }
                                                                            });
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                                }

                            } else {
                                //更新开方患者的最后一个时间
                                long kaifangLasttime = data.getLasttime();
                                SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanglasttime, kaifangLasttime + "");
                                if (data.getPatients() != null && data.getPatients().size() > 0) { //给了补丁包本地有或者没有
                                    //读取缓存数据
                                    String savePatients = SPUtils.getSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe);
                                    // With a cache, changed patients are merged by patientId: a
                                    // match replaces the cached entry in place and a new id is
                                    // appended; for example, cache [p1, p2] with changes [p2', p3]
                                    // becomes [p1, p2', p3].
                                    if (!TextUtils.isEmpty(savePatients)) {
                                        // The cached JSON, written before any analysisData call,
                                        // replaces the in-memory list as the base of the merge.
                                        savePatientBean = GsonUtils.parseData(savePatients, NewqueryPatientListByIdBean.class);
                                        for (PatientBean patientBean : data.getPatients()) {
                                            boolean isHas = false;
                                            // Linear scan for each changed patient, so the merge
                                            // costs the number of changes times the number of
                                            // cached entries.
                                            for (int i = 0; i < savePatientBean.getPatients().size(); i++) {
                                                if (savePatientBean.getPatients().get(i).getPatientId().equals(patientBean.getPatientId())) {
                                                    savePatientBean.getPatients().set(i, patientBean);
                                                    isHas = true;
                                                    break;
                                                }
                                            }
                                            if (!isHas) {
                                                savePatientBean.getPatients().add(patientBean);
                                            }
                                        }
                                    } else { //原封不动变成对象形式
                                        savePatientBean.setPatients(data.getPatients());
                                    }
                                    //重新缓存数据到手机
                                    SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe, GsonUtils.toJson(savePatientBean));
                                    // Sorting and grouping run off the UI thread; groupItemList is
                                    // reassigned there and then read by the UI runnable below.
                                    MyApplication.runOnWorkerThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            analysisData(savePatientBean);
                                            MyApplication.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProgressUtils.close();
                                                    if (mAllPatientsView == null) return;
                                                    mAllPatientsView.refreshOrderByNameList(savePatientBean.getPatients(), groupItemList);
                                                }
                                            });
                                        }
                                    });

                                } else {
                                    // No changes came back, the count still matches the recorded
                                    // one and a list is held in memory, so the list already shown
                                    // is kept and only the dialog is closed.
                                    if (oldPatientCount == myPatientCountAndInitBean.getPatientCount() && savePatientBean.getPatients() != null) {
                                        MyApplication.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ProgressUtils.close();
                                            }
                                        });
                                        return;
                                    }
                                    // Records the new count so that the next unchanged answer can
                                    // take the early return above.
                                    oldPatientCount = myPatientCountAndInitBean.getPatientCount();

                                    // The full list is reloaded from the local cache, since the list
                                    // in memory may already hold analysed entries. If no cache exists
                                    // and nothing is in memory, the empty view is shown and the
                                    // grouping below is skipped.
                                    String allPatientCount = SPUtils.getSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe);
                                    if (!TextUtils.isEmpty(allPatientCount)) {
                                        savePatientBean = GsonUtils.parseData(allPatientCount, NewqueryPatientListByIdBean.class);
                                    } else if (savePatientBean.getPatients() == null || savePatientBean.getPatients().size() <= 0) { //没有病人了 显示没有数据
                                        ProgressUtils.close();
                                        mAllPatientsView.showNothingView(true);
                                    }

                                    // A null list here means neither the cache nor an earlier load
                                    // supplied patients, so no grouping or refresh takes place.
                                    if (savePatientBean.getPatients() != null) {
                                        MyApplication.runOnWorkerThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                analysisData(savePatientBean);  //再加上分组
                                                MyApplication.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ProgressUtils.close();
                                                        if (mAllPatientsView == null) return;
                                                        mAllPatientsView.refreshOrderByNameList(savePatientBean.getPatients(), groupItemList);
                                                    }
                                                });
                                            }
                                        });

                                    }
                                }
                            }
                        } else {
                            // A response without data closes the progress dialog and shows the
                            // empty view.
                            ProgressUtils.close();
                            mAllPatientsView.showNothingView(true);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                        super.onError(response);
                        Throwable throwable = response.getException();
                        // Only network failures (unknown host, timeout, refused connection, HTTP
                        // error) fall back to the cache; any other exception type gets only
                        // super.onError.
                        if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof HttpException) {
                            ProgressUtils.close();
                            if (mAllPatientsView == null) return;
                            //加载本地数据
                            String savePatients = SPUtils.getSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe);
                            NewqueryPatientListByIdBean patientBean = null;
                            if (!TextUtils.isEmpty(savePatients)) {
                                //有缓存则把病人数据导出来
                                patientBean = GsonUtils.parseData(savePatients, NewqueryPatientListByIdBean.class);
                            }
                            // Without a cache there is nothing to show, and the method returns
                            // with the dialog already closed.
                            if (patientBean == null) {
                                return;
                            }
                            if (patientBean.getPatients() != null) {
                                mAllPatientsView.showAllPatientsCount(patientBean.getPatients().size());
                            } else {
                                mAllPatientsView.showAllPatientsCount(0);
                            }
                            // Here the grouping runs directly in the callback rather than on a
                            // worker thread, and the view is refreshed right after it.
                            analysisData(patientBean);
                            mAllPatientsView.refreshOrderByNameList(patientBean.getPatients(), groupItemList);
                            checkIsShowNothingView(patientBean.getPatients());
                        }

                    }
                });
    }


    /**
     * 分析病人，按照首字母排序并分组
     *
     * @param newqueryPatients
     */
    private void analysisData(final NewqueryPatientListByIdBean newqueryPatients) {
        // Returns without touching groupItemList when there is no list, so the previous groups
        // stay in place.
        if (newqueryPatients == null || newqueryPatients.getPatients() == null) return;
        // Puts '#' after every other initial and orders the rest with String.compareTo, which is
        // case-sensitive; for example, initials [#, B, A] become [A, B, #].
        Collections.sort(newqueryPatients.getPatients(), new Comparator<PatientBean>() {
            @Override
            public int compare(PatientBean o1, PatientBean o2) {
                if ("#".equalsIgnoreCase(o2.getInitialNum())
                        && !"#".equalsIgnoreCase(o1.getInitialNum())) {
                    return -1;
                } else if (!"#".equalsIgnoreCase(o2.getInitialNum())
                        && "#".equalsIgnoreCase(o1.getInitialNum())) {
                    return 1;
                } else {
                    return o1.getInitialNum().compareTo(o2.getInitialNum());
                }
            }
        });
        List<PatientBean> isFollowPatients = new ArrayList<>();
        List<PatientBean> isBlackPatients = new ArrayList<>();
        for (PatientBean patientBean : newqueryPatients.getPatients()) {
            // A patient flagged both ways lands in both lists.
            if (patientBean.getIsFollow() == 1.0) {
                isFollowPatients.add(patientBean);
            }
            if (patientBean.getIsBlack() == 1.0) {
                isBlackPatients.add(patientBean);
            }
        }

        // Groups are built from the sorted list before the extra copies are inserted, and their
        // positions already allow for the follow block that is prepended next.
        groupItemList = createPatientListByName(newqueryPatients, isFollowPatients, isBlackPatients);
        if (isFollowPatients.size() > 0) {
            // Follow patients are inserted again at the front and black patients again at the end,
            // so they appear twice; for example, sorted [A1, B1(follow), C1(black)] becomes [B1,
            // A1, B1, C1, C1].
            newqueryPatients.getPatients().addAll(0, isFollowPatients);
        }
        if (isBlackPatients.size() > 0) {
            newqueryPatients.getPatients().addAll(isBlackPatients);
        }
    }


    private void checkIsShowNothingView(List<PatientBean> patients) {
        if (patients != null && patients.size() > 0) {
            mAllPatientsView.showNothingView(false);
        } else {
            mAllPatientsView.showNothingView(true);
        }
    }


    /**
     * 根据病人姓名首字母创建分组集合
     */
    private List<GroupItem> createPatientListByName(NewqueryPatientListByIdBean newqueryPatients, List<PatientBean> isFollowPatients, List<PatientBean> isBlackPatients) {
        // A local list that analysisData then assigns to the field.
        List<GroupItem> groupItemList = new ArrayList<>();
        if (newqueryPatients == null || newqueryPatients.getPatients() == null || newqueryPatients.getPatients().size() <= 0) {
            return groupItemList;
        }

        // Positions are 1-based indexes into the final list that analysisData produces, where the
        // follow block comes first.
        int parentposition = 1;
        if (isFollowPatients != null && isFollowPatients.size() > 0) {
            GroupItem groupItemT = new GroupItem(parentposition);
            groupItemT.setTitle("特");
            groupItemList.add(groupItemT);
            // Letter groups start after the '特' header and the follow patients.
            parentposition = 1 + isFollowPatients.size();
        }

        for (PatientBean patientBean : newqueryPatients.getPatients()) {
            if (groupItemList.size() <= 0) {
                GroupItem groupItem = new GroupItem(parentposition);
                groupItem.setTitle(patientBean.getInitialNum());
                groupItemList.add(groupItem);
            } else {
                // A new group starts when the initial differs, ignoring case, from the last group
                // title; without a follow group the first patient opens the first group at
                // position 1 in the branch above.
                if (!patientBean.getInitialNum().equalsIgnoreCase(groupItemList.get(groupItemList.size() - 1).getTitle())) {
                    // indexOf finds the first element that equals the patient; for example, two
                    // follow patients and sorted [A, A, B] give '特' at 1, A at 3 and B at 5.
                    GroupItem groupItem = new GroupItem(parentposition + newqueryPatients.getPatients().indexOf(patientBean));
                    groupItem.setTitle(patientBean.getInitialNum());
                    groupItemList.add(groupItem);
                }
            }
        }

        if (isBlackPatients != null && isBlackPatients.size() > 0) {
            // '黑' sits just past the sorted block, where the appended black copies begin; in the
            // example above, with one black patient, it is at 6.
            GroupItem groupItemH = new GroupItem(parentposition + newqueryPatients.getPatients().size());
            groupItemH.setTitle("黑");
            groupItemList.add(groupItemH);
        }
        return groupItemList;
    }

    /**
     * Returns the field itself, which analysisData replaces with a new list on each run, so a
     * reference taken earlier does not see later groups.
     */
    public List<GroupItem> getGroupItemList() {
        return groupItemList;
    }

    @Override
    public void notNetShowView(String appQueryPatientListByIdBeanJson) {
        // The parsed result is dereferenced below, so the JSON must parse to an object; it
        // replaces the in-memory list and goes through the same sort-and-group path as a
        // successful load.
        NewqueryPatientListByIdBean patientBean = GsonUtils.parseData(appQueryPatientListByIdBeanJson, NewqueryPatientListByIdBean.class);
        savePatientBean = patientBean;
        if (patientBean.getPatients() != null) {
            mAllPatientsView.showAllPatientsCount(patientBean.getPatients().size());
        } else {
            mAllPatientsView.showAllPatientsCount(0);
        }

        MyApplication.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                analysisData(savePatientBean);  //再加上分组
                MyApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtils.close();
                        if (mAllPatientsView == null) return;
                        mAllPatientsView.refreshOrderByNameList(savePatientBean.getPatients(), groupItemList);
                    }
                });
            }
        });

    }

    @Override
    public String getPatientJsonStr() {
        // Returns null when no list is held, which lets callers tell that state apart from an
        // empty list.
        if (savePatientBean.getPatients() != null)
            return GsonUtils.toJson(savePatientBean);
        return null;
    }

    /**
     * 获取病患数量是否全部请求下来
     */
    @Override
    public boolean getPatientCountIsAll() {
        boolean isComplete = false;
        // True when the held list reaches the server count, and also when no count has been
        // received; for example, count 1200 with 1000 held gives false.
        if ((myPatientCountAndInitBean != null && savePatientBean.getPatients() != null && savePatientBean.getPatients().size() >= myPatientCountAndInitBean.getPatientCount())) {
            return true;
        } else if (myPatientCountAndInitBean == null) {
            return true;
        }
        return isComplete;
    }
}
