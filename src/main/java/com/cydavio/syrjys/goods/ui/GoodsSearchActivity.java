/*
 * Shows a paged product list for a search. It loads page one on open and appends more pages as the
 * user scrolls, with a side panel that filters by service tags, brand tags and a price range. The
 * TAG extra picks the query key: a category id, a key-value pair parsed from the data extra, or a
 * product name. The sort and filter state lives in the order, serviceId, brandId, lowPrice and
 * highPrice fields, and both onRefresh and onLoadMoreRequested copy these into every request. Tag
 * taps only flip select flags in the beans loaded by initData; confirm, the panel's right view, or
 * back with the panel open turn those flags into comma-joined ids and call onRefresh.
 */
package com.cydavio.syrjys.goods.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.adapter.SearchAdapter;
import com.cydavio.syrjys.goods.bean.GoodsSearceAttrBean;
import com.cydavio.syrjys.goods.bean.SearchBean;
import com.cydavio.syrjys.goods.view.SearchView;
import com.cydavio.syrjys.utils.EditInputFilter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品搜索
 */
public class GoodsSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, SearchView.SendOrderStrListener {
    @BindView(R.id.search_listView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.searhc_title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.goods_search_view)
    SearchView searchView;
    /**
     * Adapter for the result rows; this class sets up its empty view, load-more listener and
     * footers.
     */
    private SearchAdapter adapter;
    /**
     * Page sent by onRefresh; nothing changes it, so a refresh always reloads from the first page.
     */
    private int mStartPage = 1;
    /**
     * Next page for onLoadMoreRequested; it is reset to 2 after each refresh that returns data and
     * goes up by one after each non-empty page.
     */
    private int currentPage = 2;
    /**
     * Rows asked for per page, sent as the row parameter.
     */
    private static int SIZE = 10;
    /**
     * Set once the first cached refresh result has been shown, so later cache hits in onRefresh
     * are ignored.
     */
    private boolean isInitCache = false;
    private String goodsTypeId;//商品分类ID
    private String goodsName;
    /**
     * Names the caller and picks the query key in onRefresh and onLoadMoreRequested; the values
     * compared are GoodsRightAdapter, ShoppingFragment and SearchActivity.
     */
    private String TAG;
    /**
     * Key and value parsed from the data extra, sent as one request parameter when TAG is
     * ShoppingFragment.
     */
    private String zdName;
    private String zdName2;
    /**
     * shopName2 appears in the result header for ShoppingFragment searches; shopName is only
     * stored.
     */
    private String shopName;
    private String shopName2;
    @BindView(R.id.goods_search_tagFlowLayout1)
    TagFlowLayout goodsSearchTagFlowLayout1;
    @BindView(R.id.goods_search_tagFlowLayout2)
    TagFlowLayout goodsSearchTagFlowLayout2;
    /**
     * Service and brand options from initData; null until that request succeeds.
     */
    GoodsSearceAttrBean goodsSearceAttrBean;
    @BindView(R.id.goods_search_searchText)
    TextView goods_search_searchText;//搜索文字
    @BindView(R.id.goods_search_Edit1)
    EditText goodsSearchEdit1;
    @BindView(R.id.goods_search_Edit2)
    EditText goodsSearchEdit2;
    /**
     * Sort value from the SearchView; empty until a sort is chosen.
     */
    private String order = "";
    @BindView(R.id.goods_search_right_layout)
    RelativeLayout rightLayout;
    /**
     * Filter values sent with every page request; serviceId and brandId hold comma-joined ids and
     * are empty when nothing is chosen.
     */
    private String serviceId = "";
    private String brandId = "";
    private String lowPrice = "";
    private String highPrice = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search;
    }

    @Override
    public void initView() {
        // The phone input type brings up a numeric keypad; both price boxes share one filter
        // array.
        goodsSearchEdit1.setInputType(InputType.TYPE_CLASS_PHONE);
        goodsSearchEdit2.setInputType(InputType.TYPE_CLASS_PHONE);
        InputFilter[] filters1 = {new EditInputFilter()};
        goodsSearchEdit1.setFilters(filters1);
        goodsSearchEdit2.setFilters(filters1);
        Intent intent = getIntent();
        goodsTypeId = intent.getStringExtra("goodsTypeId");
        goodsName = intent.getStringExtra("goodsName");
        TAG = intent.getStringExtra("TAG");
        String data = intent.getStringExtra("data");
        // data must look like key=value&key=value. For example, typeId=5&name=Phones gives zdName
        // typeId, zdName2 5, shopName name and shopName2 Phones. Fewer than two parts, or a part
        // without a value after '=', throws ArrayIndexOutOfBoundsException. Null or empty data
        // leaves all four fields null.
        if (data != null && data.length() != 0) {
            String[] data1 = data.split("&");

            String[] data2 = data1[0].split("=");
            zdName = data2[0];
            zdName2 = data2[1];

            String[] data3 = data1[1].split("=");
            shopName = data3[0];
            shopName2 = data3[1];
        }
        titleBar.setTitleText("商城");
        // A tap anywhere on the title bar closes the screen.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with no items; onRefresh fills it through setNewData.
        adapter = new SearchAdapter(R.layout.search_item, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Item animation, when enabled, plays each time a row appears rather than only the first
        // time.
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // The adapter shows this view while it has no items; it is inflated against the list's
        // parent without attaching, so its layout params fit that parent.
        View nodata = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView no_doctor_img = (ImageView) nodata.findViewById(R.id.club_list_no_doctor_img);
        TextView no_doctor_tv = (TextView) nodata.findViewById(R.id.club_list_no_doctor_tv);
        TextView no_doctor = (TextView) nodata.findViewById(R.id.club_list_no_doctor);
        no_doctor_img.setImageResource(R.drawable.no_article);
        no_doctor_tv.setText("暂无商品");
        no_doctor.setVisibility(View.GONE);
        // This later call sets the image that is shown, replacing the one set above.
        no_doctor_img.setImageResource(R.drawable.nodata_wu);
        adapter.setEmptyView(nodata);
        // Shows the spinner and loads page one right away instead of waiting for a pull.
        setRefreshing(true);
        onRefresh();
        searchView.setSendOrderStrListener(this);
    }

    @Override
    public void initData() {
        // Loads the service and brand options for the filter panel; memberId is read from shared
        // preferences under the key id.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        // Both the signed and the raw parameters are added, and the request is tagged with this
        // activity so OkGo can cancel it by tag.
        PostRequest<BaseResponse<GoodsSearceAttrBean>> request = OkGo.<BaseResponse<GoodsSearceAttrBean>>post(AppConstant.URL.QUERY_SERVICE)
                .params(paramsSign).params(map).tag(this);
        request.execute(new JsonCallback<BaseResponse<GoodsSearceAttrBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<GoodsSearceAttrBean>> response) {
                // The tag lists and goodsSearceAttrBean stay empty until this request succeeds.
                // Reset, confirm and back with the panel open all read from that bean, and find no
                // tags while it is unset.
                goodsSearceAttrBean = response.body().data;
                if (goodsSearceAttrBean != null) {
                    setFlowLayoutData1(goodsSearchTagFlowLayout1, goodsSearceAttrBean.getServices());
                    setFlowLayoutData2(goodsSearchTagFlowLayout2, goodsSearceAttrBean.getBrands());
                }
            }

        });
    }

    /**
     * Binds service tags to the flow layout and toggles each bean's select flag on tap; confirm
     * reads the flag, not the view state.
     */
    private void setFlowLayoutData1(TagFlowLayout tagFlowLayout, final List<GoodsSearceAttrBean.ServicesBean> servicesBeanList) {
        tagFlowLayout.setAdapter(new TagAdapter<GoodsSearceAttrBean.ServicesBean>(servicesBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSearceAttrBean.ServicesBean bean) {
                // Each tag is a TextView from search_dialog_view, inflated without attaching.
                TextView tv = (TextView) inflater.inflate(R.layout.search_dialog_view, tagFlowLayout, false);
                tv.setText(bean.getName());
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same list given to the adapter, so the bean matches the
                // tapped view.
                GoodsSearceAttrBean.ServicesBean servicesBean = servicesBeanList.get(position);
                TextView tv = view.findViewById(R.id.my_info_tag_text);
                //状态改变
                if (servicesBean.getSelect() == 0) {
                    servicesBean.setSelect(1);
                    tv.setTextColor(getResourcesColor(R.color.color_f54842));
                    tv.setBackgroundResource(R.drawable.search_dialog_tag_item_bg1);
                } else {
                    servicesBean.setSelect(0);
                    tv.setTextColor(getResourcesColor(R.color.color_444444));
                    tv.setBackgroundResource(R.drawable.search_dialog_tag_item_bg);
                }
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    /**
     * Same as setFlowLayoutData1 but for brand beans, whose flags feed brandId.
     */
    private void setFlowLayoutData2(TagFlowLayout tagFlowLayout, final List<GoodsSearceAttrBean.BrandsBean> brandsBeanList) {
        tagFlowLayout.setAdapter(new TagAdapter<GoodsSearceAttrBean.BrandsBean>(brandsBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSearceAttrBean.BrandsBean bean) {
                TextView tv = (TextView) inflater.inflate(R.layout.search_dialog_view, tagFlowLayout, false);
                tv.setText(bean.getName());
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                GoodsSearceAttrBean.BrandsBean brandsBean = brandsBeanList.get(position);
                TextView tv = view.findViewById(R.id.my_info_tag_text);
                //状态改变
                if (brandsBean.getSelect() == 0) {
                    brandsBean.setSelect(1);
                    tv.setTextColor(getResourcesColor(R.color.color_f54842));
                    tv.setBackgroundResource(R.drawable.search_dialog_tag_item_bg1);
                } else {
                    brandsBean.setSelect(0);
                    tv.setTextColor(getResourcesColor(R.color.color_444444));
                    tv.setBackgroundResource(R.drawable.search_dialog_tag_item_bg);
                }
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list stays hidden while the request runs and is shown again in onFinish.
        recyclerView.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        // At most one query key is added; with any other TAG, including null, the request carries
        // no category, field or name key.
        if (TextUtils.equals(TAG, "GoodsRightAdapter")) {
            map.put("goodsTypeId", goodsTypeId);
        } else if (TextUtils.equals(TAG, "ShoppingFragment")) {
            map.put(zdName, zdName2);
        } else if (TextUtils.equals(TAG, "SearchActivity")) {
            map.put("name", goodsName);
        }
        // Always page 1, because mStartPage never changes.
        map.put("page", mStartPage + "");
        map.put("row", SIZE + "");
        map.put("order", order);
        map.put("serviceId", serviceId);
        map.put("brandId", brandId);
        map.put("lowPrice", lowPrice);
        map.put("highPrice", highPrice);
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<SearchBean>> request = OkGo.<BaseResponse<SearchBean>>post(AppConstant.URL.GOODS_QUERY_GOODS)
                .params(paramsSign).params(map).tag(this);
        request.execute(new JsonCallback<BaseResponse<SearchBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SearchBean>> response) {
                SearchBean searchBean = response.body().data;
                // A null data list leaves the current rows and header as they are.
                if (searchBean.getData() != null) {
                    // Page 1 is now on screen, so the next load more asks for page 2.
                    currentPage = 2;
                    if (TextUtils.equals(TAG, "ShoppingFragment")) {
                        goods_search_searchText.setText(shopName2 + " " + "共" + searchBean.getTotal() + "个结果");
                    } else {
                        // For example, goodsName tea with a total of 12 gives the header "tea
                        // 共12个结果"; a null goodsName leaves only the count part.
                        goods_search_searchText.setText((goodsName == null ? "" : goodsName) + " " + "共" + searchBean.getTotal() + "个结果");
                    }
                    // setNewData replaces the whole list rather than appending.
                    adapter.setNewData(searchBean.getData());
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<SearchBean>> response) {
                // Only the first cached response goes through the normal success path; later ones
                // are dropped.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure. It shows the list again, removes any no-data
                // footer added by onLoadMoreRequested, and stops the spinner.
                recyclerView.setVisibility(View.VISIBLE);
                adapter.removeAllFooterView();
                setRefreshing(false);
            }

        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Builds the same parameters as onRefresh but asks for currentPage; unlike onRefresh, any
        // TAG other than the first two sends name.
        Map<String, String> map = new HashMap<>();
        if (TextUtils.equals(TAG, "GoodsRightAdapter")) {
            map.put("goodsTypeId", goodsTypeId);
        } else if (TextUtils.equals(TAG, "ShoppingFragment")) {
            map.put(zdName, zdName2);
        } else {
            map.put("name", goodsName);
        }
        map.put("page", currentPage + "");
        map.put("row", SIZE + "");
        map.put("order", order);
        map.put("serviceId", serviceId);
        map.put("brandId", brandId);
        map.put("lowPrice", lowPrice);
        map.put("highPrice", highPrice);
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        // NO_CACHE keeps cached pages out of the appended list.
        PostRequest<BaseResponse<SearchBean>> request = OkGo.<BaseResponse<SearchBean>>post(AppConstant.URL.GOODS_QUERY_GOODS)
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .params(map)
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<SearchBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SearchBean>> response) {
                SearchBean searchBean = response.body().data;
                // Each non-empty page is appended and advances currentPage, so after a refresh
                // pages 2, 3 and so on are requested in turn.
                if (searchBean.getData() != null && searchBean.getData().size() > 0) {
                    currentPage++;
                    adapter.addData(searchBean.getData());
                } else {
                    // An empty or null page ends loading and adds the no-data footer, which stays
                    // until the next refresh removes it in onFinish.
                    adapter.loadComplete();
                    View nodata = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                    adapter.addFooterView(nodata);
                }
            }

            @Override
            public void onError(Response<BaseResponse<SearchBean>> response) {
                super.onError(response);
                // Shows the adapter's load-failed footer in place of the loading one.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * 刷新
     *
     * @param refreshing 是否正在刷新
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting puts the change on the layout's message queue, so it runs after the current
        // work, such as initView, has finished; any exception from post is printed and ignored.
        try {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.goods_search_searchText, R.id.goods_search_confirm, R.id.goods_search_reset, R.id.goods_search_right_view, R.id.goods_search_right_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_search_searchText:
                // Opens SearchActivity for a new keyword search.
                startActivity(SearchActivity.class);
                break;
            //重置
            case R.id.goods_search_reset:
                // Clears every filter field and all select flags, then rebinds both tag layouts so
                // the tags redraw unselected; the list is not reloaded until the filters are
                // applied.
                serviceId = "";
                brandId = "";
                lowPrice = "";
                highPrice = "";
                // With no options loaded, an empty list stands in so the loop and rebinding still
                // run.
                List<GoodsSearceAttrBean.ServicesBean> servicesBeanList = goodsSearceAttrBean == null ? new ArrayList<>() : goodsSearceAttrBean.getServices();
                for (int i = 0; i < servicesBeanList.size(); i++) {
                    servicesBeanList.get(i).setSelect(0);
                }
                setFlowLayoutData1(goodsSearchTagFlowLayout1, servicesBeanList);
                List<GoodsSearceAttrBean.BrandsBean> brandsBeanList = goodsSearceAttrBean == null ? new ArrayList<>() : goodsSearceAttrBean.getBrands();
                for (int i = 0; i < brandsBeanList.size(); i++) {
                    brandsBeanList.get(i).setSelect(0);
                }
                setFlowLayoutData2(goodsSearchTagFlowLayout2, brandsBeanList);
                goodsSearchEdit1.setText("");
                goodsSearchEdit2.setText("");
                break;
            case R.id.goods_search_right_view:
                lowPrice = goodsSearchEdit1.getText().toString();
                highPrice = goodsSearchEdit2.getText().toString();
                // The check runs only when both prices are filled. For example, 50 and 20 show a
                // toast and return with the panel still open, while 20 with an empty high price
                // passes.
                if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice) && Double.parseDouble(lowPrice) > Double.parseDouble(highPrice)) {
                    ToastUitl.showShort("最低价不能大于最高价");
                    return;
                }
                rightLayout.setVisibility(View.GONE);
                //所有服务
                List<GoodsSearceAttrBean.ServicesBean> services = goodsSearceAttrBean == null ? new ArrayList<>() : goodsSearceAttrBean.getServices();
                // Joins the selected service ids with commas and drops the final comma; ids 3 and
                // 7 give "3,7," and then "3,7".
                serviceId = "";
                for (int i = 0; i < services.size(); i++) {
                    if (services.get(i).getSelect() == 1) {
                        serviceId += (services.get(i).getId() + ",");
                    }
                }
                if (serviceId.length() > 0)
                    serviceId = serviceId.substring(0, serviceId.length() - 1);
                //所有品牌
                brandId = "";
                // Same join for brands; with nothing selected, brandId stays empty.
                List<GoodsSearceAttrBean.BrandsBean> brands = goodsSearceAttrBean == null ? new ArrayList<>() : goodsSearceAttrBean.getBrands();
                for (int i = 0; i < brands.size(); i++) {
                    if (brands.get(i).getSelect() == 1) {
                        brandId += (brands.get(i).getId() + ",");
                    }
                }
                if (brandId.length() > 0)
                    brandId = brandId.substring(0, brandId.length() - 1);
                // Reloads page one with the new filters.
                onRefresh();
                break;
            // Repeats the right view case step for step: validate prices, hide the panel, rebuild
            // both id lists and refresh.
            case R.id.goods_search_confirm:
                lowPrice = goodsSearchEdit1.getText().toString();
                highPrice = goodsSearchEdit2.getText().toString();
                if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice) && Double.parseDouble(lowPrice) > Double.parseDouble(highPrice)) {
                    ToastUitl.showShort("最低价不能大于最高价");
                    return;
                }
                rightLayout.setVisibility(View.GONE);
                //所有服务
                List<GoodsSearceAttrBean.ServicesBean> services1 = goodsSearceAttrBean == null ? new ArrayList<>() : goodsSearceAttrBean.getServices();
                serviceId = "";
                for (int i = 0; i < services1.size(); i++) {
                    if (services1.get(i).getSelect() == 1) {
                        serviceId += (services1.get(i).getId() + ",");
                    }
                }
                if (serviceId.length() > 0)
                    serviceId = serviceId.substring(0, serviceId.length() - 1);
                //所有品牌
                brandId = "";
                List<GoodsSearceAttrBean.BrandsBean> brand = goodsSearceAttrBean == null ? new ArrayList<>() : goodsSearceAttrBean.getBrands();
                for (int i = 0; i < brand.size(); i++) {
                    if (brand.get(i).getSelect() == 1) {
                        brandId += (brand.get(i).getId() + ",");
                    }
                }
                if (brandId.length() > 0)
                    brandId = brandId.substring(0, brandId.length() - 1);
                onRefresh();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the filter panel open, back applies the filters the same way as confirm and stays
        // on this screen; a rejected price range keeps the panel open.
        if (rightLayout.getVisibility() == View.VISIBLE) {
            lowPrice = goodsSearchEdit1.getText().toString();
            highPrice = goodsSearchEdit2.getText().toString();
            if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice) && Double.parseDouble(lowPrice) > Double.parseDouble(highPrice)) {
                ToastUitl.showShort("最低价不能大于最高价");
                return;
            }
            rightLayout.setVisibility(View.GONE);
            //所有服务
            List<GoodsSearceAttrBean.ServicesBean> services = goodsSearceAttrBean == null ? new ArrayList<>() : goodsSearceAttrBean.getServices();
            serviceId = "";
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).getSelect() == 1) {
                    serviceId += (services.get(i).getId() + ",");
                }
            }
            if (serviceId.length() > 0)
                serviceId = serviceId.substring(0, serviceId.length() - 1);
            //所有品牌
            brandId = "";
            List<GoodsSearceAttrBean.BrandsBean> brands = goodsSearceAttrBean == null ? new ArrayList<>() : goodsSearceAttrBean.getBrands();
            for (int i = 0; i < brands.size(); i++) {
                if (brands.get(i).getSelect() == 1) {
                    brandId += (brands.get(i).getId() + ",");
                }
            }
            if (brandId.length() > 0)
                brandId = brandId.substring(0, brandId.length() - 1);
            onRefresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void sendOrderListener(String order, boolean flag) {
        // flag true only opens the filter panel and keeps the current order; otherwise the new
        // order is stored and page one is reloaded with it.
        if (flag) {
            rightLayout.setVisibility(View.VISIBLE);
        } else {
            this.order = order;
            onRefresh();
        }
    }
}
