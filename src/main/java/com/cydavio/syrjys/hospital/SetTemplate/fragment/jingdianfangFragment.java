/*
 * Loads a paged list of records from the CHANGYONGFANG endpoint for the doctor id kept in shared
 * preferences and shows them in a RecyclerView through the inner adapter. initView builds the
 * adapter and its empty view. initData attaches the button listener and calls onRefresh, which
 * loads page 1. When the list is scrolled to its end, the adapter calls onLoadMoreRequested, which
 * fetches currentPage and then advances it. Both requests share currentPage and rules, and
 * updatePageSort changes rules and reloads. Tapping an item opens jingdianchufangActivity with
 * that item's fields.
 */
package com.cydavio.syrjys.hospital.SetTemplate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.ui.KaiFang_Activity;
import com.cydavio.syrjys.hospital.ui.jingdianchufangActivity;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.widgets.RenzhengDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class jingdianfangFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ChangYongFang_Adapter adapter;
    @BindView(R.id.tv_xj)
    TextView tv_xj;
    private String name;
    /**
     * Next page to ask for on load-more: set to 2 after a successful refresh and raised by one
     * after each non-empty extra page.
     */
    private   int currentPage;
    /**
     * Sort rule sent with both requests; the adapter also reads it, showing a use count when it is
     * "1" and a formatted time otherwise.
     */
    private   String rules="0";

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }
/**
 * Filled from the JSON stored under "AllHealthProductsBean" each time the view is created; stays
 * null when nothing is stored, and the adapter then shows an empty drug-type text.
 */
List<AllHealthProductsBean> allHealthProductsBeanList;
    @Override
    public   View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String sharedStringData = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(sharedStringData)) {
             allHealthProductsBeanList = GsonUtils.parseDataArray(sharedStringData, AllHealthProductsBean[].class);

        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static jingdianfangFragment newInstance() {
        return new jingdianfangFragment();
    }

    /**
     * Reloads only when the rule actually changes, so passing the current value again sends no
     * request.
     */
    public void updatePageSort(String rules) {
        if (!TextUtils.equals(rules, this.rules)) {
            this.rules = rules;
            onRefresh();
        }
    }

    @Override
    public void initView() {
        initRecycleriew();
    }

    private void initRecycleriew() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; onRefresh later fills it with setNewData and load-more appends with
        // addData.
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null);
        recyclerView.setAdapter(adapter);

        // The empty view reuses club_nodata_list with its third text hidden and its own image and
        // message, and the adapter shows it while it holds no rows.
        View inflate = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) this.recyclerView.getParent(), false);
        ImageView img = inflate.findViewById(R.id.club_list_no_doctor_img);
        TextView no_doctor_tv = inflate.findViewById(R.id.club_list_no_doctor_tv);
        TextView no_doctor = inflate.findViewById(R.id.club_list_no_doctor);
        no_doctor.setVisibility(View.GONE);
        img.setImageResource(R.mipmap.yaofang_zhan_wei_tu);
        no_doctor_tv.setText("暂无相关经典方哦～");
        adapter.setEmptyView(inflate);
        // Registering this fragment makes the adapter call onLoadMoreRequested when the end of the
        // list is reached.
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        initListener();
        onRefresh();
    }

    private void initListener() {
        tv_xj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any stored renzhengtype other than 1 shows the dialog instead of opening
                // KaiFang_Activity.
                if (SPUtils.getSharedIntData(getActivity(), "renzhengtype") != 1) {
                    new RenzhengDialog(getContext(), R.style.dialog).show();
                } else {
                    Intent intent = new Intent(mContext, KaiFang_Activity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("add", "add");
                    intent.putExtra("goHome", "gogo");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Always requests page 1 with 20 rows. On success it replaces every row and resets currentPage
     * to 2, so the next load-more asks for page 2. A null data list leaves both the rows and
     * currentPage as they were.
     */
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("type","2");
        params.put("name",name);
        params.put("conditioningId","");
        params.put("page","1");
        params.put("row","20");
        params.put("specialDecoctionState","1");
        params.put("rules",rules);
        // The signature map is built from the same params, and both maps are added to the request,
        // so any params change must happen before this call.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // Tagging with the fragment lets OkGo find and cancel these requests by tag.
        PostRequest syrjysrequest = OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.CHANGYONGFANG).params(paramsSign).params(params).tag(this);
        syrjysrequest.execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                List<ChangYongFang_Bean> list = response.body().data;
                if (list != null) {
                    currentPage=2;
                    adapter.setNewData(list);
                }

            }

            @Override
            public void onFinish() {
                // Runs after success or failure and drops the "loaded all" footer that
                // onLoadMoreRequested may have added, so a fresh list can page again.
                adapter.removeAllFooterView();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("type","2");
        params.put("name",name);
        params.put("conditioningId","");
        params.put("page",currentPage+"");
        params.put("row","20");
        params.put("specialDecoctionState","1");
        params.put("rules",rules);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);


        PostRequest syrjysrequest = OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.CHANGYONGFANG).cacheMode(CacheMode.NO_CACHE).params(paramsSign).params(params).tag(this);
        syrjysrequest.execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                List<ChangYongFang_Bean> list = response.body().data;
                if (list != null && list.size() > 0) {
                    currentPage ++;
                    adapter.addData(list);
                }else {
                    adapter.loadComplete();
                    View footview = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                    LinearLayout loadingView = footview.findViewById(R.id.loading_view);
                    loadingView.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    TextView no_more_tv = footview.findViewById(R.id.no_more_tv);
                    no_more_tv.setTextColor(Color.parseColor("#C7C9CC"));
                    no_more_tv.setText("已加载全部");
                    adapter.addFooterView(footview);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                super.onError(response);
                adapter.showLoadMoreFailedView();
            }

        });

    }
    /**
     * Declared as an inner class so that convert can read the fragment's rules and
     * allHealthProductsBeanList. The type field chooses the row variant and stays null unless
     * setType is called, which gives the drug-list variant with no drug-type label.
     */
    class ChangYongFang_Adapter extends BaseQuickAdapter<ChangYongFang_Bean> {
        private com.cydavio.syrjys.hospital.SetTemplate.adapter.ChangYongFang_Adapter.IsSelect isSelect;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String type;


        public void setIsSelect(com.cydavio.syrjys.hospital.SetTemplate.adapter.ChangYongFang_Adapter.IsSelect isSelect) {
            this.isSelect = isSelect;
        }

        public ChangYongFang_Adapter(int layoutResId, List<ChangYongFang_Bean> data) {
            super(layoutResId, data);
        }



        @Override
        protected void convert(BaseViewHolder helper, final ChangYongFang_Bean bean) {
            helper.setText(R.id.changyongfang_name, bean.getName());
            // Only type "3" shows the drug-type label. Its text comes from matching the item's
            // agent type against the stored product list.
            if ("3".equals(type)){
                helper.setText(R.id.tv_drug_type, allHealthProductsBeanList!=null ?  PrescribeOnlineBasicBean.getDrugTypeNameByType(
                        bean.getAgentType(), allHealthProductsBeanList):"");
                helper.getView(R.id.tv_drug_type).setVisibility(View.VISIBLE);
            }
            else {
                helper.getView(R.id.tv_drug_type).setVisibility(View.GONE);
            }
            // Type "2" shows provenance, author and attending joined by "、" and leaves the time
            // field blank. Any other type lists the drugs.
            if ("2".equals(type)){
                helper.setText(R.id.yaofang_time, "");
                helper.setText(R.id.yaopin_name,  bean.getProvenance() + "、" + bean.getAuthor() + "、" + bean.getAttending());
            }else {
                String drug = "";
                // Each drug adds name, weight and "克丶". For example, drugs A at 10 and B at 5 give
                // "A10克丶B5克丶", which keeps a trailing separator.
                for (int i = 0; i < bean.getDrug().size(); i++) {
                    drug += bean.getDrug().get(i).getName() + bean.getDrug().get(i).getWeight() + "克丶";
                }
                if (TextUtils.equals("1",rules)){
                    // A zero count is shown as plain text. A positive count is wrapped in a font
                    // tag so that its number shows in #BD6E18.
                    if (bean.getUseCount()==0)
                        helper.setText(R.id.yaofang_time, "使用"+bean.getUseCount()+"次");
                    else {
                        helper.setText(R.id.yaofang_time, Html.fromHtml("使用<font color = '#BD6E18'>"+bean.getUseCount()+"</font>次"));
                    }

                }else {
                    // Any rule other than "1" shows the item's time formatted with
                    // TimeUtil.dateFormatYMDHMS.
                    helper.setText(R.id.yaofang_time, TimeUtil.getCustomTiem(bean.getTime(), TimeUtil.dateFormatYMDHMS));
                }
                helper.setText(R.id.yaopin_name, drug);
            }


            CheckBox checkBox = helper.getView(R.id.changyongfang_check);
            // The checkbox in the shared item layout is always hidden in this list.
            checkBox.setVisibility(View.GONE);

            // The listener is set on every bind, so a recycled row always opens the item currently
            // bound to it.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, jingdianchufangActivity.class);
                    intent.putExtra("zzcc", bean.getAuthor().toString());
                    intent.putExtra("bean", (Parcelable) bean);
                    // Line breaks in the attending text become commas before the text is passed to
                    // the next screen.
                    intent.putExtra("zz", bean.getAttending().toString().replace("\n", ","));
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("text", bean.getDrugName());
                    mContext.startActivity(intent);
                }
            });

        }

    }

    /**
     * Supplies the layout that BaseFragment inflates for this fragment.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_jingdianfang;
    }

}
