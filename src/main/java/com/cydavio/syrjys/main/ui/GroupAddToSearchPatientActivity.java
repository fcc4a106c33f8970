/*
 * Lets the user search the doctor's patients by name and pick some to return to the calling
 * screen. The caller opens it through startActivityForResult with the patients it already holds,
 * and initData reads that list back. Each search posts a signed request and locks any result whose
 * patientId matches an already chosen patient, then shows the results in a new adapter. Checkbox
 * clicks change isChecked_p on a bean only while isCanChangeChecked is true. clickFinish gathers
 * the checked, changeable beans from the latest search into the "patients" extra.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.view.HtmlTextView;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.bean.NewqueryPatientListByIdBean;
import com.cydavio.syrjys.main.bean.PatientBean;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupAddToSearchPatientActivity extends BaseActivity implements View.OnClickListener, SearchInputView.SearchInputViewListener {

    private SearchInputView siv_search;
    private TextView tv_finish;
    private RecyclerView rv_patient_list;
    private NewqueryPatientListByIdBean newqueryPatientListByIdBean;
    private List<PatientBean> preCheckList;
    private OrderByIllChildAdapter orderByIllChildAdapter;

    /**
     * The list travels as a Serializable extra, so it must be a serializable List implementation
     * such as ArrayList; forResult is the request code echoed back to the caller.
     */
    public static void startActivityForResult(Activity from, List<PatientBean> preCheckList, int forResult)
    {
        Intent intent = new Intent(from,GroupAddToSearchPatientActivity.class);
        intent.putExtra("preCheckList", (Serializable) preCheckList);
        from.startActivityForResult(intent,forResult);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_group_add_to_search_patient;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        siv_search = ((SearchInputView) findViewById(R.id.siv_search));
        siv_search.setSearchInputViewListener(this);
        tv_finish = ((TextView) findViewById(R.id.tv_finish));
        tv_finish.setOnClickListener(this);
        rv_patient_list = ((RecyclerView) findViewById(R.id.rv_patient_list));
        rv_patient_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // The same cast in reverse; this list is what each search result is compared against.
        preCheckList = (List<PatientBean>) getIntent().getSerializableExtra("preCheckList");
    }

    @Override
    public void onSearchViewCancelInput() {

    }

    @Override
    public void onSearchViewDoSearch(String searchInfo) {
        newqueryPatientListById(searchInfo);
    }

    /**
     * The doctor id and the search text are signed by ParamsSignUtils before posting; tag(this)
     * ties the request to this activity.
     */
    private void newqueryPatientListById(@NonNull String searchInfo)
    {
        // 发起搜索请求
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        params.put("name", searchInfo);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<NewqueryPatientListByIdBean>>post(AppConstant.URL.newqueryPatientListById)
                .params(paramsSign)
                .tag(this)

                .execute(new DialogCallback<BaseResponse<NewqueryPatientListByIdBean>>(GroupAddToSearchPatientActivity.this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response)
                    {
                        // Skips all list work if the activity is already closing when the response
                        // arrives.
                        if (isFinishing()) {
                            return;
                        }

                        // A missing body or patient list leaves the previous results on screen.
                        newqueryPatientListByIdBean = response.body().data;
                        if (newqueryPatientListByIdBean ==null ||
                                newqueryPatientListByIdBean.getPatients() == null)
                        {
                            return;
                        }
                        // 匹配比对搜索结果中的是否有重复加入了已经患者的问题。
                        for(PatientBean bean:preCheckList)
                        {
                            // Ids are compared ignoring case, and the inner loop stops at the
                            // first hit: with a pre-chosen id "a1" and results "A1" and "b2", only
                            // "A1" is locked.
                            for(PatientBean patientBean:newqueryPatientListByIdBean.getPatients())
                            {
                                if(patientBean.getPatientId().equalsIgnoreCase(bean.getPatientId()))
                                {
                                    patientBean.isCanChangeChecked = false;
                                    break;
                                }
                            }
                        }
                        refreshList(newqueryPatientListByIdBean.getPatients(),searchInfo);
                    }
                });
    }

    /**
     * A new adapter is built for every search, so rows and check states come only from the latest
     * result list.
     */
    private void refreshList(List<PatientBean> patients,String searchText)
    {
        orderByIllChildAdapter = new OrderByIllChildAdapter(patients,searchText);
        rv_patient_list.setAdapter(orderByIllChildAdapter);
    }

    /**
     * Keeps a reference to the result list and changes its beans directly, so check states survive
     * rebinding and clickFinish reads them later.
     */
    class OrderByIllChildAdapter extends  RecyclerView.Adapter<OrderByIllChildAdapter.ChildViewHodler>

    {
        private List<PatientBean> list;
        private Context context;
        private String searchText;

        public OrderByIllChildAdapter(List<PatientBean> list, String searchText) {
            this.list = list;
            this.searchText = searchText;
        }


        @Override
        public ChildViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            // Kept for the image loader calls in onBindViewHolder.
            context = parent.getContext();

            return new ChildViewHodler(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_choose_patient_order_by_ill_child_layout,parent,false));
        }

        @Override
        public void onBindViewHolder(ChildViewHodler holder, int position) {

            PatientBean bean =  list.get(position);
            // The position is stored as the tag so the listener created once per holder finds the
            // right bean; the checked state is set from the bean so recycled rows never keep
            // another row's check.
            holder.cb_is_checked.setTag(position);
            holder.cb_is_checked.setChecked(bean.isChecked_p);
            ImageLoaderUtils.displayCircle(context, holder.mIvHead, bean.getImgUrl(), R.drawable.default_head_image);
            if (TextUtils.isEmpty(bean.getRemarks())) {
                holder.mTvBeizhu.setVisibility(View.GONE);
            } else {
                holder.mTvBeizhu.setVisibility(View.VISIBLE);
                // The remark is prefixed with a grey label rendered through Html.fromHtml; rows
                // with empty remarks hide the view.
                holder.mTvBeizhu.setText(Html.fromHtml("<font color='#A6A8B6'>备注: </font>"+bean.getRemarks()));
            }
            // Shown only for a positive count: a visit count of 3 produces a label containing 3.
            if (bean.getVisitCount()>0){
                holder.mTvFuzhenCount.setVisibility(View.VISIBLE);
                holder.mTvFuzhenCount.setText("复诊"+bean.getVisitCount()+"次");
            }else {
                holder.mTvFuzhenCount.setVisibility(View.GONE);
            }
            // The name is set together with the current search text.
            holder.mTvName.setHtmlText(bean.getName(),searchText);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
        class ChildViewHodler extends RecyclerView.ViewHolder
        {
            private TextView mTvFuzhenCount;
            private ImageView mIvHead;
            private HtmlTextView mTvName;
            private TextView mTvBeizhu;
            private TextView mTvTime;
            private CheckBox cb_is_checked;

            public ChildViewHodler(View itemView) {
                super(itemView);
                mTvFuzhenCount = (TextView) itemView.findViewById(R.id.tv_fuzhen_count);
                mIvHead = (ImageView) itemView.findViewById(R.id.iv_head);
                mTvName = (HtmlTextView) itemView.findViewById(R.id.tv_name);
                mTvBeizhu = (TextView) itemView.findViewById(R.id.tv_beizhu);
                mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
                cb_is_checked = ((CheckBox) itemView.findViewById(R.id.cb_is_checked));
                cb_is_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the bound position from the tag, updates the bean from the box's
                        // new state and rebinds the row, but only when the bean is changeable.
                        int tag = (int) v.getTag();
                        PatientBean patientBean = list.get(tag);
                        // 不能选择已经是群成员改变状态
                        if(patientBean.isCanChangeChecked)
                        {
                            patientBean.isChecked_p = cb_is_checked.isChecked();
                            notifyItemChanged(tag);
                        }
                    }
                });
            }
        }

        /**
         * Swaps in a new list and query and redraws every row.
         */
        public void setData(List<PatientBean> list, String searchText) {
            this.list = list;
            this.searchText = searchText;
            notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish:
                clickFinish();
                break;
        }
    }

    /**
     * Only the most recent search results are scanned, so picks made in an earlier search are not
     * returned.
     */
    private void clickFinish()
    {
        // 返回选择的结果
        List<PatientBean> selectList = new ArrayList<>();
        // With no search done yet, the result is still RESULT_OK with an empty list.
        if (newqueryPatientListByIdBean!= null&&
                newqueryPatientListByIdBean.getPatients() != null)
        {
           for(PatientBean bean:newqueryPatientListByIdBean.getPatients())
           {
               // 勾选并且是能改变状态的
               if(bean.isChecked_p && bean.isCanChangeChecked)
                    selectList.add(bean);
           }
        }
        Intent intent = new Intent();
        intent.putExtra("patients", (Serializable) selectList);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
