/*
 * Loads a doctor's full patient list page by page so the user can pick patients to add, and
 * returns the picked ones to the calling screen. Construction reads the already-added patients
 * from the intent and calls start(), which asks the server for the patient count. It then requests
 * pages of 1000 on worker threads and merges them into savePatientBean. Once the merged size
 * reaches the count, pre-added patients are locked, and analysisData sorts the list into followed,
 * alphabetical and blacklist sections and rebuilds groupItemList. Checkbox changes update
 * currentCheckedPatientsMap, which onClickToAddBt sends back as the activity result.
 */
package com.cydavio.syrjys.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.anlia.library.group.GroupItem;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.main.adapter.QueryPatientByGroupId;
import com.cydavio.syrjys.main.bean.MyPatientCountAndInitBean;
import com.cydavio.syrjys.main.bean.QueryAttentionPatientconBean;
import com.cydavio.syrjys.main.contract.GroupChoosePatientContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChoosePaitentsPresenter implements GroupChoosePatientContract.Presenter{
    private GroupChoosePatientContract.View mAllPatientsView;
    private String doctorId;
    /**
     * Holds the server's total patient count; it stays null until the count request succeeds, so
     * getPatientCountIsAll is false before then.
     */
    private MyPatientCountAndInitBean myPatientCountAndInitBean;
    /**
     * Page counter shared by all page requests; each request increments it before use, so the
     * first page sent is 1.
     */
    private int page = 0;
    /**
     * The merged, sorted patient list that searches filter; it stays null until every page has
     * arrived or notNetShowView runs.
     */
    private List<QueryAttentionPatientconBean.Patients> orderByNameList;
    /**
     * Section index (title plus start position) matching the list last built by analysisData; each
     * search or full load replaces it.
     */
    private List<GroupItem> groupItemList = new ArrayList<>();
    //当前已经选中的患者
    private Map<String,QueryAttentionPatientconBean.Patients> currentCheckedPatientsMap = new HashMap<>();
    public GroupChoosePaitentsPresenter(GroupChoosePatientContract.View mAllPatientsView, Context context,String doctorId,Intent intent) {
        this.mAllPatientsView = mAllPatientsView;
        this.doctorId = doctorId;
        this.context = context;
        // The cast assumes the caller put a List of QueryPatientByGroupId under "checkedPatients";
        // a null result just means no patient gets locked.
        preCheckedPatients = (List<QueryPatientByGroupId>) intent.getSerializableExtra("checkedPatients");
        this.mAllPatientsView.setPresenter(this);
        // Calling start() here means the count request begins as soon as the presenter exists.
        start();
    }

    @Override
    public void start() {
        // A reload clears the merged list and resets paging, so pages from an earlier load are not
        // counted twice against the patient count.
        if (savePatientBean.getList()!=null){
            page = 0;
            savePatientBean.getList().clear();
        }
        getPatientCountAndInit();
    }
    /**
     * 搜索匹配患者
     */
    @Override
    public void toSearchPatientsInList(String searchContent) {
        // Matching is plain case-sensitive substring search on name, remarks, phone or wxname. For
        // example, "138" matches any patient whose phone contains it.
        if (orderByNameList!=null&&orderByNameList.size()>0){
            List<QueryAttentionPatientconBean.Patients> list = new ArrayList<>();
            for (QueryAttentionPatientconBean.Patients patients : orderByNameList) {
                if ((!TextUtils.isEmpty(patients.getName())&&patients.getName().contains(searchContent))
                    ||(!TextUtils.isEmpty(patients.getRemarks())&&patients.getRemarks().contains(searchContent))
                    ||(!TextUtils.isEmpty(patients.getPhone())&&patients.getPhone().contains(searchContent))
                    ||(!TextUtils.isEmpty(patients.getWxname())&&patients.getWxname().contains(searchContent))){
                    list.add(patients);
                }
            }
            // analysisData also replaces groupItemList, so the section index always matches the
            // filtered list just shown.
            mAllPatientsView.refreshOrderByNameList(analysisData(list),groupItemList);
        }
    }
    @Override
    public void detachView() {
        mAllPatientsView = null;
    }
    /**
     * 获取患者数量和初始化配置信息
     */
    private void getPatientCountAndInit() {
        Map<String, String> parms = new HashMap<>();
        parms.put("doctorId",doctorId);
        // The signature map and the raw parameters are both added to the request, so the server
        // receives doctorId together with its signature fields.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(parms);

        PostRequest<BaseResponse<MyPatientCountAndInitBean>> tag = OkGo.<BaseResponse<MyPatientCountAndInitBean>>post(AppConstant.URL.QUERY_MY_PATIENT_COUNT_AND_INIT_G)
                .params(paramsSign)
                .params(parms)
                .tag(this);
        tag.execute(new JsonCallback<BaseResponse<MyPatientCountAndInitBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<MyPatientCountAndInitBean>> response) {
                myPatientCountAndInitBean = response.body().data;
                if (myPatientCountAndInitBean!=null){
                    ProgressUtils.show(context,"患者数据加载中");
                    // The progress dialog opens here and is closed only after the last page has
                    // been merged.
                    getPatientByName(myPatientCountAndInitBean.getPatientCount());
                }
            }
        });
    }
    private QueryAttentionPatientconBean savePatientBean = new QueryAttentionPatientconBean();
    private Context context;
    private List<QueryPatientByGroupId> preCheckedPatients;

    private void getPatientByName(final int count) {
        // Number of 1000-row pages needed, rounded up. For example, a count of 2500 gives
        // ceil(2.5) = 3 requests, and a count of 0 gives none.
        int forCount = (int) Math.ceil(count/(float)1000);
        for (int i = 0; i < forCount; i++) {
            MyApplication.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    map.put("doctorId",doctorId);
                    // The page number is taken when the runnable runs, not when it is queued, so
                    // pages are numbered 1 to forCount in execution order.
                    map.put("page",""+(++page));
                    map.put("row","1000");

                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
                    PostRequest<BaseResponse<QueryAttentionPatientconBean>> tag = OkGo.<BaseResponse<QueryAttentionPatientconBean>>post(AppConstant.URL.queryAttentionPatientcon)
                            .params(paramsSign)
                            .params(map)
                            .tag(this);
                    tag.execute(new JsonCallback<BaseResponse<QueryAttentionPatientconBean>>() {

                        @Override
                        public void onSuccess(Response<BaseResponse<QueryAttentionPatientconBean>> response) {
                            // A response that arrives after detachView is dropped.
                            if (mAllPatientsView==null){
                                return;
                            }
                            QueryAttentionPatientconBean data = response.body().data;
                            if (data!=null&&data.getList()!=null&&data.getList().size()>0){
                                if (savePatientBean.getList()==null){
                                    // The first non-empty page's list object becomes the merged
                                    // list, and later pages are appended to that same object.
                                    savePatientBean.setList(data.getList());
                                }else {
                                    savePatientBean.getList().addAll(data.getList());
                                }

                                // Loading is complete once the merged size reaches the server
                                // count. Pages may arrive in any order, so only the size decides.
                                if (savePatientBean.getList()!=null&&savePatientBean.getList().size()>=count){
                                    MyApplication.runOnWorkerThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将未分页获取好的全部患者列表进行添加类型和状态的重新处理
                                            patientsListByNameCheckedStatusInit(preCheckedPatients,savePatientBean.getList());
                                            // analysisData sorts the merged list in place before
                                            // orderByNameList is pointed at it, so later searches
                                            // see the sorted order.
                                            final List<QueryAttentionPatientconBean.Patients> patients = analysisData(savePatientBean.getList());
                                            orderByNameList = savePatientBean.getList();
                                            MyApplication.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProgressUtils.close();
                                                    if (mAllPatientsView==null){
                                                        return;
                                                    }
                                                    mAllPatientsView.refreshOrderByNameList(patients,groupItemList);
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
    }
    /**
     * 没有网络的条件下展示原有数据
     */
    @Override
    public void notNetShowView() {
        // Builds the screen from whatever pages were already merged, on the caller's thread,
        // without waiting for the count to be reached.
        patientsListByNameCheckedStatusInit(preCheckedPatients,savePatientBean.getList());
        final List<QueryAttentionPatientconBean.Patients> patients = analysisData(savePatientBean.getList());
        orderByNameList = savePatientBean.getList();
        mAllPatientsView.refreshOrderByNameList(patients,groupItemList);
        ProgressUtils.close();
    }

    /**
     * 获取患者列表是否获取全部
     * @return
     */
    @Override
    public boolean getPatientCountIsAll() {
        // True only when the count is known and the merged list holds at least that many patients.
        return myPatientCountAndInitBean!=null&&savePatientBean.getList()!=null&&savePatientBean.getList().size()>=myPatientCountAndInitBean.getPatientCount();
    }

    /**
     * 根据名字首字母排序患者
     * @param list
     */
    private void sortPatientByName(List<QueryAttentionPatientconBean.Patients> list) {
        Collections.sort(list, new Comparator<QueryAttentionPatientconBean.Patients>() {
            @Override
            public int compare(QueryAttentionPatientconBean.Patients o1, QueryAttentionPatientconBean.Patients o2) {
                // Orders by getNameShort with String.compareTo, which is case-sensitive.
                return o1.getNameShort().compareTo(o2.getNameShort());
            }
        });
    }

    /**
     * 对患者数据进行排序和分组划分
     * @param list
     * @return
     */
    private List<QueryAttentionPatientconBean.Patients> analysisData(List<QueryAttentionPatientconBean.Patients> list) {
        if (list != null&&list.size()>0) {
            //做数据的重新排序
            Collections.sort(list, new Comparator<QueryAttentionPatientconBean.Patients>() {
                @Override
                public int compare(QueryAttentionPatientconBean.Patients o1, QueryAttentionPatientconBean.Patients o2) {
                    // Patients whose initial is "#" go after every other initial; the rest follow
                    // String order, so initials "B", "#", "A" sort as "A", "B", "#".
                    if ("#".equalsIgnoreCase(o2.getInitialNum())&&!"#".equalsIgnoreCase(o1.getInitialNum())){
                        return -1;
                    }else if (!"#".equalsIgnoreCase(o2.getInitialNum())&&"#".equalsIgnoreCase(o1.getInitialNum())){
                        return 1;
                    }
                    return o1.getInitialNum().compareTo(o2.getInitialNum());
                }
            });
            //做数据的分类，分为1、特别关注2、正常3、黑名单
            List<QueryAttentionPatientconBean.Patients> gzList = new ArrayList<>();
            // A patient marked as both followed and blacklisted lands in both lists.
            List<QueryAttentionPatientconBean.Patients> hmdList = new ArrayList<>();
            for (QueryAttentionPatientconBean.Patients patients : list) {
                if ("1".equalsIgnoreCase(patients.getIsFollow())){
                    gzList.add(patients);
                }
                if ("1".equalsIgnoreCase(patients.getIsBlack())){
                    hmdList.add(patients);
                }
            }
            /*gzList hmdList 不为空的话取出特别关注和黑名单列表取出初始序号字母*/
            groupItemList = createPatientListByName(list,gzList,hmdList);
            // The result is followed patients first, then the full sorted list, then blacklisted
            // patients. Followed and blacklisted patients therefore appear twice. For example, 2
            // followed, 10 total and 1 blacklisted give 13 rows.
            gzList.addAll(list);
            if (hmdList.size()>0){
                gzList.addAll(hmdList);
            }
            return gzList;
        }
        return list;
    }
    /**
     * 对获取到的当前整个患者列表进行checked状态初始化
     * 把已添加的患者设为不能改变选中状态
     * @param list1
     * @param list2
     */
    private void patientsListByNameCheckedStatusInit(List<QueryPatientByGroupId> list1, List<QueryAttentionPatientconBean.Patients> list2){
        // Runs only when there are pre-added patients and a loaded list.
        if (list2!=null&&list1!=null&&list1.size()>0){
            for (QueryPatientByGroupId queryPatientByGroupId : list1) {
                for (QueryAttentionPatientconBean.Patients patients : list2) {
                    // Ids are compared ignoring case, and only the first matching patient is
                    // locked.
                    if (patients.getPatientId().equalsIgnoreCase(queryPatientByGroupId.getPatientId())){
                        // A locked patient can never enter currentCheckedPatientsMap, so it is not
                        // returned again.
                        patients.isCanChangeChecked = false;
                        break;
                        //因为唯一就可以break
                    }
                }
            }
        }
    }
    /**
     * 根据排序后的患者列表生成分组索引
     * @param list
     * @param gzList
     * @param hmdList
     * @return
     */
    private List<GroupItem> createPatientListByName(List<QueryAttentionPatientconBean.Patients> list, List<QueryAttentionPatientconBean.Patients> gzList, List<QueryAttentionPatientconBean.Patients> hmdList) {
        List<GroupItem> listDiff = new ArrayList<>();
        if (list!=null&&list.size()>0){
            // Offset of the alphabetical section: the number of followed rows placed before it.
            int diff = 0;
            if (gzList!=null&&gzList.size()>0){
                GroupItem groupItem = new GroupItem(0);
                groupItem.setTitle("特");
                listDiff.add(groupItem);
                // With 2 followed patients, the alphabetical headers shift by 2, matching the
                // order built in analysisData.
                diff = diff + gzList.size();
            }
            for (QueryAttentionPatientconBean.Patients patients : list) {
                // When there is no followed section the list is still empty, so the first patient
                // starts a header at position 0.
                if (listDiff.size()<=0){
                    GroupItem groupItem = new GroupItem(0+diff);
                    groupItem.setTitle(patients.getInitialNum());
                    listDiff.add(groupItem);
                }else if (!patients.getInitialNum().equalsIgnoreCase(listDiff.get(listDiff.size()-1).getTitle())){
                    // indexOf returns the first matching position in the sorted list. Because the
                    // list is sorted by initial, this marks where that letter's run begins.
                    GroupItem groupItem = new GroupItem(list.indexOf(patients)+diff);
                    groupItem.setTitle(patients.getInitialNum());
                    listDiff.add(groupItem);
                }
            }
            if (hmdList!=null&&hmdList.size()>0){
                // The blacklist header starts after the followed rows and the full list. In the 2,
                // 10, 1 example it sits at 12.
                GroupItem groupItem = new GroupItem(0+diff+list.size());
                groupItem.setTitle("黑");
                listDiff.add(groupItem);
            }
        }
        return listDiff;
    }
    /**
     * 返回该界面上的组引线集合
     * @return
     */
    public List<GroupItem> getGroupItemList() {
        return groupItemList;
    }

    //从当前选择的患者map中进行添加或移除
    private void addorRemoveCurrentCheckedPatientsMap(QueryAttentionPatientconBean.Patients patientsList){
        // Each patient's own flags decide the change: it is added only if it is unlocked and
        // checked, otherwise it is removed.
        if (patientsList.isCanChangeChecked&&patientsList.isChecked_p){
            // Keying by patient id means a patient that appears twice in the list is stored once.
            currentCheckedPatientsMap.put(patientsList.getPatientId(),patientsList);
        }else {
            currentCheckedPatientsMap.remove(patientsList.getPatientId());
        }
    }

    @Override
    public void onClickItemCheckPatientsChange(boolean isChecked, List<QueryAttentionPatientconBean.Patients> patientsList) {
        for (QueryAttentionPatientconBean.Patients patients : patientsList) {
            addorRemoveCurrentCheckedPatientsMap(patients);
        }
        // The view's counter shows the number of distinct selected patient ids.
        mAllPatientsView.setCheckedCount(currentCheckedPatientsMap.size());
    }
    @Override
    public void onClickToAddBt(Activity activity) {
        if (currentCheckedPatientsMap.size()>0){
            // Copying the values into an ArrayList gives a Serializable list for the intent extra
            // "patients".
            ArrayList<QueryAttentionPatientconBean.Patients> list = new ArrayList<>(currentCheckedPatientsMap.values());
            Intent intent = new Intent();
            intent.putExtra("patients",(Serializable) list);
            activity.setResult(Activity.RESULT_OK,intent );
            activity.finish();
        }else {
            // With nothing selected, the screen stays open and only shows a toast.
            ToastUitl.showCenter("请选择患者");
        }
    }
}
