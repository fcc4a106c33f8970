/*
 * Shows a paged list of a doctor's saved common prescriptions and lets the doctor create a new one
 * or open one for detail. onRefresh loads page 1 and replaces the list, then sets currentPage so
 * that onLoadMoreRequested, called by the adapter's load-more listener, appends the following
 * pages until an empty page adds an end footer. The sort rule in rules is sent with both requests
 * and also decides whether each row shows a use count or a time. A drug-type list read from
 * SharedPreferences in onCreateView is shared with the inner adapter, which uses it to label rows.
 */
package com.cydavio.syrjys.hospital.SetTemplate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.ui.CommonSideActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.KaiFang_Activity;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.RenzhengDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class changyongfangFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the next page that load-more will request; onRefresh resets it to 2 after page 1
     * arrives, and each non-empty extra page advances it by one.
     */
    private int currentPage; // 当前页码
    /**
     * Sent as the name filter in both list requests.
     */
    private String name;
    /**
     * Sort rule sent to the server; "1" also switches each row from a timestamp to a use count.
     */
    private String rules = "0";
    private ChangYongFang_Adapter adapter;

    /**
     * Stays null when no cached JSON is stored, and the adapter then writes an empty drug-type
     * label instead of looking one up.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_changyongfang;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    public static changyongfangFragment newInstance() {
        return new changyongfangFragment();
    }

    /**
     * Reloads only when the rule actually changes, so passing the current value again sends no
     * request.
     */
    public void updatePageSort(String rules){
        if (!TextUtils.equals(rules,this.rules)){
            this.rules = rules;
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super.onCreateView so the list is ready by the time the adapter binds rows.
        String healthProductsBeanListStr = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(healthProductsBeanListStr)){
            allHealthProductsBeanList = GsonUtils.parseDataArray(healthProductsBeanListStr,AllHealthProductsBean[].class);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_xj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any stored value other than 1 shows the certification dialog and stops, so the
                // editor is opened only for a value of 1.
                if (SPUtils.getSharedIntData(getActivity(), "renzhengtype")!=1){

                    new RenzhengDialog(getContext(), R.style.dialog).show();
                    return;
                }
                Intent intent = new Intent(mContext, KaiFang_Activity.class);
                intent.putExtra("type", "1");
                intent.putExtra("add", "add");
                intent.putExtra("goHome", "gogo");
                // Request code 6666 is matched in onActivityResult to reload the list after a
                // successful save.
                startActivityForResult(intent, 6666);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed; a cancelled editor or another request code leaves the list as it
        // is.
        if (resultCode == Activity.RESULT_OK && requestCode == 6666) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads page 1, so edits made in the detail screen appear
        // without a manual refresh.
        onRefresh();
    }
    @Override
    public void initView() {
        // This class has no generated ButterKnife binding, so @BindView alone leaves the field null.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; the list is filled only by the network callbacks.
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null);
        recyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView's parent without attaching, so the layout params come
        // from that parent while the adapter decides where the view is shown.
        View inflate = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(),false);
        ImageView hint_news_imgone = (ImageView) inflate.findViewById(R.id.club_list_no_doctor_img);
        TextView hint_textone = (TextView) inflate.findViewById(R.id.club_list_no_doctor_tv);
        TextView hint_newsone = (TextView) inflate.findViewById(R.id.club_list_no_doctor);
        hint_newsone.setVisibility(View.GONE);
        hint_news_imgone.setImageResource(R.mipmap.changyongfang_zhan_wei_tu);
        hint_textone.setText("暂无相关常用方哦～");
        // The adapter shows this placeholder while its data list is empty.
        adapter.setEmptyView(inflate);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    /**
     * Always asks for page 1 with 20 rows, whatever page the list had reached.
     */
    public void onRefresh() {
        Map<String, String> maps = new HashMap<>();
        maps.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        maps.put("type", "1");
        maps.put("name", name);
        maps.put("conditioningId", "");
        maps.put("specialDecoctionState", "1");
        maps.put("page", "1");
        maps.put("row", "20");
        maps.put("rules",rules);
        // The signature map and the plain fields are both added to the request, so the server
        // receives the fields together with whatever ParamsSignUtils derives from them.
        Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.CHANGYONGFANG)
                .params(params)
                .params(maps)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        // A null data list leaves both the rows and currentPage as they were.
                        List<ChangYongFang_Bean> list = response.body().data;
                        if (list != null) {
                            // Page 1 has just been loaded, so the next load-more must ask for page
                            // 2.
                            currentPage = 2;
                            // The adapter's own list is cleared and refilled in place, and
                            // notifyDataSetChanged then redraws every row.
                            adapter.getData().clear();
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Called by the adapter when the user scrolls to the end, and it uses the same filters as
     * onRefresh except for the page number.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> maps = new HashMap<>();
        maps.put("doctorId",  SPUtils.getSharedStringData(mContext, "id"));
        maps.put("type", "1");
        maps.put("conditioningId", "");
        maps.put("name", name);
        maps.put("page", currentPage + "");
        maps.put("row", "20");
        maps.put("specialDecoctionState", "1");
        maps.put("rules",rules);
        Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.CHANGYONGFANG)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .params(maps)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        List<ChangYongFang_Bean> list = response.body().data;
                        // Example: with currentPage at 2, a non-empty reply appends its rows and
                        // moves currentPage to 3, while an empty or null reply ends paging.
                        if (list != null && list.size() > 0) {
                            currentPage++;
                            adapter.addData(list);
                        } else {
                            // loadComplete stops further load-more calls, and the footer added
                            // below tells the user that all rows are loaded.
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            LinearLayout loading_view = (LinearLayout) view.findViewById(R.id.loading_view);
                            loading_view.setBackgroundColor(Color.parseColor("#F2F2F2"));
                            TextView no_more_tv = (TextView) view.findViewById(R.id.no_more_tv);
                            no_more_tv.setTextColor(Color.parseColor("#C7C9CC"));
                            no_more_tv.setText("已加载全部");
                            adapter.addFooterView(view);
                        }
                    }
                    @Override
                    public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        super.onError(response);
                        // Shows the adapter's retry view, and currentPage stays unchanged so a
                        // retry asks for the same page.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    /**
     * Binds one saved prescription per row. It is an inner class, so it reads the fragment's
     * rules, allHealthProductsBeanList and mContext directly.
     */
    class ChangYongFang_Adapter extends BaseQuickAdapter<ChangYongFang_Bean> {

        /**
         * Stored through setIsSelect, but convert does not read it.
         */
        private IsSelect isSelect;

        /**
         * Chooses the row layout: "3" shows a drug-type label, "2" shows source, author and
         * indication, and any other value, including null, shows the drug list.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIsSelect(IsSelect isSelect) {
            this.isSelect = isSelect;
        }
        public ChangYongFang_Adapter(int layoutResId, List<ChangYongFang_Bean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChangYongFang_Bean bean) {
            helper.setText(R.id.changyongfang_name, bean.getName());
            String drugName = "";
            // Only type "3" shows the drug-type label, which is looked up from agentType in the
            // cached product list.
            if ("3".equals(type)){
                helper.setText(R.id.tv_drug_type,allHealthProductsBeanList!=null?PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getAgentType(),allHealthProductsBeanList):"");
                helper.getView(R.id.tv_drug_type).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.tv_drug_type).setVisibility(View.GONE);
            }
            if ("2".equals(type)) {
                helper.setText(R.id.yaofang_time, "");
                helper.setText(R.id.yaopin_name, bean.getProvenance()+"、"+ bean.getAuthor() + "、" + bean.getAttending());
            } else {
                // Builds the drug text from each drug's name and weight in grams. Example: drugs A
                // with weight 10 and B with weight 5 give "A10克丶B5克丶", and each item ends with the
                // separator.
                for (int index = 0; index < bean.getDrug().size(); index++) {
                    drugName += bean.getDrug().get(index).getName() + bean.getDrug().get(index).getWeight() + "克丶";
                }
                if (TextUtils.equals("1",rules)){
                    // A count of 0 is shown as plain text, and any other count is wrapped in a
                    // font tag so Html.fromHtml colours the number.
                    if (bean.getUseCount() == 0){
                        helper.setText(R.id.yaofang_time, "使用" + bean.getUseCount() + "次");
                    }else {
                        helper.setText(R.id.yaofang_time, Html.fromHtml("使用" + "<font color = '#BD6E18'>" + bean.getUseCount() + "</font>" + "次"));
                    }
                }else {
                    // Any rule other than "1" shows the row's time, passed to TimeUtil with the
                    // yyyy-MM-dd HH:mm:ss pattern constant.
                    helper.setText(R.id.yaofang_time, TimeUtil.getCustomTiemTwo(bean.getTime(),TimeUtil.dateFormatYMDHMS));
                }
                helper.setText(R.id.yaopin_name, drugName);
            }
            // The selection checkbox in the item layout is hidden in this list.
            helper.getView(R.id.changyongfang_check).setVisibility(View.GONE);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network connection, only a toast is shown and the detail screen is
                    // not opened.
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    Intent intent = new Intent(mContext, CommonSideActivity.class);
                    // Converts the stored time between the two TimeUtil pattern constants, and
                    // passes an empty string when the time is null.
                    if (bean.getTime() != null) {
                        intent.putExtra("time", TimeUtil.getStringByFormat(bean.getTime(), TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatY_M_DHM));
                    } else {
                        intent.putExtra("time", "");
                    }
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("text", bean.getDrugName());
                    // The cast compiles for any bean, but at runtime it requires
                    // ChangYongFang_Bean to implement Parcelable, or it throws ClassCastException.
                    intent.putExtra("bean", (Parcelable) bean);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Asks for confirmation, and only the right button sends the delete request.
     */
    private void DeleteClick(final ChangYongFang_Bean bean) {
        new AskDialog.Builder().title("是否确定删除" + bean.getName() + "?")
                .leftBtnText("取消")
                .rightBtnText("确定")
                .rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                            return;
                        }
                        Map<String, String> maps = new HashMap<>();
                        // The prescription id is sent as testId together with type "2".
                        maps.put("testId", bean.getId());
                        maps.put("type", "2");
                        Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
                        OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.MUBAN_LIST_DELETE)
                                .params(params)
                                .params(maps)
                                .execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                                        ToastUitl.showShort("删除成功");
                                        // The row is removed from the list only after the server
                                        // reports success, so a failed request leaves the list
                                        // unchanged.
                                        adapter.getData().remove(bean);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                    }
                }).build().show(getFragmentManager());
    }


    /**
     * Callback interface that the adapter stores through setIsSelect.
     */
    public interface IsSelect{
        void upDataEdtext();
    }
}
