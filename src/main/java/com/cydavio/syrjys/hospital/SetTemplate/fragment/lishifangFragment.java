/*
 * Shows a paged list of the doctor's past prescriptions, fetched with a signed POST request, and
 * opens a preview screen when a row is tapped. onCreateView reads a cached product-type list from
 * shared preferences before the base class builds the view. initView sets up the list and its
 * empty view, and initData wires the new-prescription button and then loads page one. onRefresh
 * replaces the rows and sets the page counter to 2, and onLoadMoreRequested appends later pages
 * until an empty one adds an end footer. The inner adapter uses the cached product-type list to
 * label each row's drug type.
 */
package com.cydavio.syrjys.hospital.SetTemplate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.cydavio.syrjys.hospital.ui.lishifangyulanyeActivity;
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

public class lishifangFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Next page to request on load-more: set to 2 once page one arrives, and raised after each
     * non-empty page.
     */
    private int currentPage;
    /**
     * Sort key that updatePageSort compares against, so that a different key triggers a reload.
     */
    private String rules = "0";
    /**
     * Product types parsed from shared preferences. When nothing is stored this stays null, and
     * rows then show an empty drug-type label.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;
    private ChangYongFang_Adapter adapter;
    /**
     * Sent as the name field in both the refresh and the load-more queries.
     */
    private String name;
    @BindView(R.id.tv_xj)
    TextView tv_xj;



    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    public static lishifangFragment newInstance() {
        return new lishifangFragment();
    }

    /**
     * Reloads from page one only when the key differs from the current one, so passing the same
     * key again makes no network call.
     */
    public void updatePageSort(String key){
        if(!TextUtils.equals(key,rules)){
            rules = key;
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before delegating to the base class, which builds and returns the fragment's view.
        String data = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(data)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(data, AllHealthProductsBean[].class);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null);
        recyclerView.setAdapter(adapter);
        // The empty view is inflated against the list's parent without attaching it, so the
        // adapter can show it when there is no data. Its third text view is hidden, and its image
        // and message are replaced for this screen.
        View inflate = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);

        ImageView img=inflate.findViewById(R.id.club_list_no_doctor_img);
        TextView club_list_no_doctor_tv=inflate.findViewById(R.id.club_list_no_doctor_tv);
        TextView nodoctor=inflate.findViewById(R.id.club_list_no_doctor);
        nodoctor.setVisibility(View.GONE);
        img.setImageResource(R.mipmap.yaofang_zhan_wei_tu);
        club_list_no_doctor_tv.setText("暂无相关历史方哦～");
        adapter.setEmptyView(inflate);
        // Registers this fragment, so reaching the end of the list calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // The button listener is wired before the first load is started.
        initListener();
        onRefresh();
    }

    private void initListener() {
        tv_xj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a stored value of exactly 1 opens the prescription editor. Any other value
                // shows the certification dialog instead.
                if (SPUtils.getSharedIntData(getActivity(), "renzhengtype") != 1) {
                    RenzhengDialog dialog = new RenzhengDialog(getContext(), R.style.dialog);
                    dialog.show();
                } else {
                    // Opens the editor with fixed extras that mark a new prescription.
                    Intent intent = new Intent(mContext, KaiFang_Activity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("add", "add");
                    intent.putExtra("goHome", "gogo");
                    startActivity(intent);
                    return;
                }

            }
        });
    }

    public void onRefresh() {
        // Builds the page-one query. The result of getParamsSign is sent alongside the raw
        // parameters, so both maps go in the same request.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("type", "3");
        map.put("name", name);
        map.put("conditioningId", "");
        map.put("page", "1");
        map.put("row", "20");
        map.put("specialDecoctionState", "1");
        map.put("rules", "0");

        Map<String, String> mapSign = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<List<ChangYongFang_Bean>>> request = OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.CHANGYONGFANG)
                .params(mapSign).params(map)
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                // A null data list changes nothing, so the old rows and page counter stay. A
                // non-null list, even an empty one, replaces the rows and makes page 2 the next
                // load-more request.
                List<ChangYongFang_Bean> s = response.body().data;
                if (s != null) {
                    currentPage = 2;
                    adapter.setNewData(s);
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Same query as onRefresh, except the page comes from currentPage and caching is turned
        // off.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("type", "3");
        map.put("conditioningId", "");
        map.put("name", name);
        map.put("page", "" + currentPage);
        map.put("row", "20");
        map.put("specialDecoctionState", "1");
        map.put("rules", "0");
        Map<String, String> mapSign = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<List<ChangYongFang_Bean>>> request = OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.CHANGYONGFANG)
                .cacheMode(CacheMode.NO_CACHE)
                .params(mapSign).params(map)
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                List<ChangYongFang_Bean> s = response.body().data;
                // A null or empty page ends loading and appends a grey "all loaded" footer.
                // currentPage is left unchanged in this case.
                if (s == null || s.size() <= 0) {
                    adapter.loadComplete();
                    View view1 = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                    LinearLayout loadingView = view1.findViewById(R.id.loading_view);
                    loadingView.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    TextView noMore = view1.findViewById(R.id.no_more_tv);
                    noMore.setTextColor(Color.parseColor("#C7C9CC"));
                    noMore.setText("已加载全部");
                    adapter.addFooterView(view1);


                } else {
                    // The counter advances only on a non-empty page. For example, after page 2
                    // returns rows, the next request asks for page 3.
                    currentPage++;
                    adapter.addData(s);

                }
            }

            @Override
            public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                super.onError(response);
                // A failure leaves currentPage unchanged, so a retry requests the same page again.
                adapter.showLoadMoreFailedView();
            }

        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lishifang;
    }


    /**
     * Binds each history prescription to a row: name, drug-type label, formatted time and drug
     * summary. Tapping a row builds a fuller summary and opens the preview screen.
     */
    class ChangYongFang_Adapter extends BaseQuickAdapter<ChangYongFang_Bean> {
        private com.cydavio.syrjys.hospital.SetTemplate.adapter.ChangYongFang_Adapter.IsSelect isSelect;

        public void setIsSelect(com.cydavio.syrjys.hospital.SetTemplate.adapter.ChangYongFang_Adapter.IsSelect isSelect) {
            this.isSelect = isSelect;
        }

        public ChangYongFang_Adapter(int layoutResId, List<ChangYongFang_Bean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ChangYongFang_Bean bean) {
            helper.setText(R.id.changyongfang_name, bean.getName());
            // The type label is looked up in the cached product list. It is left blank when that
            // list was never loaded.
            helper.setText(R.id.tv_drug_type, allHealthProductsBeanList!=null?PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getAgentType(),allHealthProductsBeanList):"");
            helper.getView(R.id.tv_drug_type).setVisibility(View.VISIBLE);
            String drug = "";
            // The row text joins each drug's name and weight in grams, each followed by a
            // separator. For example, drugs A 10 and B 5 give "A10克丶B5克丶". Unlike the tap handler,
            // this keeps the trailing separator and does not multiply weights.
            for (int i = 0; i < bean.getDrug().size(); i++) {
                drug = drug + bean.getDrug().get(i).getName() + bean.getDrug().get(i).getWeight() +"克丶";
            }
            helper.setText(R.id.yaofang_time, TimeUtil.getCustomTiemTwo(bean.getTime(), TimeUtil.dateFormatYMDHMS));
            helper.setText(R.id.yaopin_name, drug);
            CheckBox checkBox = helper.getView(R.id.changyongfang_check);
            // Rows in this list are not selectable, so the checkbox from the shared item layout is
            // hidden.
            checkBox.setVisibility(View.GONE);

            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String drugName = "";
                    for (int i = 0; i < bean.getDrug().size(); i++) {
                        // For agent types 8 and 2, a drug whose special decoction id is above 1
                        // also gets its decoction name in parentheses. Every weight here is
                        // multiplied by the drug multiple; for example, weight 10 with multiple 3
                        // shows the product of the two.
                        if(bean.getAgentType()==8||bean.getAgentType()==2){
                            if(bean.getDrug().get(i).getSpecialDecoctionId()>1){
                                drugName = drugName + bean.getDrug().get(i).getName() + bean.getDrug().get(i).getWeight()*bean.getDrugMultiple() +"克("+ bean.getDrug().get(i).getSpecialDecoctionName()+")丶";

                            }else {
                                drugName = drugName + bean.getDrug().get(i).getName() + bean.getDrug().get(i).getWeight()*bean.getDrugMultiple() +"克丶";

                            }
                        }else {
                            drugName = drugName + bean.getDrug().get(i).getName() + bean.getDrug().get(i).getWeight()*bean.getDrugMultiple() +"克丶";

                        }
                    }

                    //处方药品，以顿号分割
                    if(drugName.endsWith("丶")){
                        // Drops only the final separator. An empty drug list leaves the string
                        // empty.
                        drugName=drugName.substring(0,drugName.length()-1);
                    }

                    // Stays empty when the product-type list was never loaded.
                    String getAgentTypeName="";
                    if(allHealthProductsBeanList!=null){
                        getAgentTypeName=PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getAgentType(),allHealthProductsBeanList);
                    }
                    Intent intent = new Intent(mContext, lishifangyulanyeActivity.class);
                    // The stored timestamp is converted from the full date-time format to a
                    // shorter format for the preview.
                    intent.putExtra("time", TimeUtil.getStringByFormat(bean.getTime(), TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatY_M_DHM));
                    intent.putExtra("times", bean.getDrugMultiple()
                    );
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("text", drugName);
                    // The bean is passed as a Parcelable, so the preview receives the whole record
                    // alongside the preformatted strings.
                    intent.putExtra("bean", (Parcelable) bean);
                    intent.putExtra("getAgentTypeName", getAgentTypeName);
                    intent.putExtra("getAgentType", bean.getAgentType());

                    mContext.startActivity(intent);
                }
            });


        }
    }


}
