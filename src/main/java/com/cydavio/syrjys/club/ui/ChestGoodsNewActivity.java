/*
 * Shows a paged, searchable list of goods from the chest goods endpoint, lets the user mark goods,
 * and hands the choice back to the calling screen as JSON. initView reads earlier choices from the
 * "list" extra, sets up the adapter and empty view, and then calls onRefresh. getGoodsListData
 * loads page 1 and onLoadMoreRequested appends later pages. Both requests share name, currentPage,
 * fanli and list, and both mark loaded goods whose id matches an earlier choice. The confirm
 * button merges the marked goods into list and finishes with result code 10001 and the extra "bb".
 */
package com.cydavio.syrjys.club.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ChestGoodsNewAdapter;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;
import com.cydavio.syrjys.club.bean.ClubHasChosenBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChestGoodsNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.chest_baibao_articl_title_bar)
    NormalTitleBar chestBaibaoArticlTitleBar;
    @BindView(R.id.chest_baibao_articl_search_searchText)
    EditText chestBaibaoArticlSearchSearchText;
    @BindView(R.id.chest_baibao_articl_search_listView)
    RecyclerView chestBaibaoArticlSearchListView;
    @BindView(R.id.chest_baibao_articl_refreshLayout)
    SwipeRefreshLayout chestBaibaoArticlRefreshLayout;
    @BindView(R.id.chest_baibao_articl_ok_btn)
    Button chestBaibaoArticlOkBtn;

    /**
     * Two-decimal pattern set in initView, so 3.5 formats as "3.50".
     */
    private DecimalFormat df;
    private ChestGoodsNewAdapter adapter;
    /**
     * Holds the goods chosen before this screen opened; the selection marking in both requests
     * compares against it. Confirming drops the loaded goods from it and adds back the selected
     * ones.
     */
    private ArrayList<ClubHasChosenBean> list = new ArrayList<ClubHasChosenBean>();
    /**
     * Search term read from the text field when Enter is released; while it is empty, both
     * requests leave out the "name" parameter.
     */
    private String name = "";
    private String patientId = "";
    /**
     * Set once a cached first-page response has been shown, so later cache hits during this
     * screen's life skip onSuccess.
     */
    private boolean isInitCache = false;
    /**
     * Proportion from the latest successful response; the confirm button copies it into every
     * chosen item it builds.
     */
    private double fanli = 0;
    /**
     * Next page that load-more will request. A page-1 load sets it to 2, and each non-empty
     * load-more adds one, so after pages 1 and 2 it is 3.
     */
    private int currentPage = 1;

    @Override
    public void initData() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chest_goods_new;
    }


    @Override
    public void initView() {
        chestBaibaoArticlTitleBar.setTitleText("百宝箱");
        // Any tap on the title bar closes the screen without calling setResult.
        chestBaibaoArticlTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        df = new DecimalFormat("#0.00");
        adapter = new ChestGoodsNewAdapter(R.layout.item_chest_goods_new, null);
        chestBaibaoArticlSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        Gson gson = new Gson();
        String li = getIntent().getStringExtra("list");
        // Without the extra, list keeps its empty initial value, so the marking loops in both
        // requests do nothing.
        if (li != null) {
            list = gson.fromJson(li, new TypeToken<List<ClubHasChosenBean>>() {
            }.getType());
        }
        adapter.isFirstOnly(false);
        chestBaibaoArticlSearchListView.setAdapter(adapter);
        chestBaibaoArticlRefreshLayout.setColorSchemeColors(0xffff0000, 0xff0000ff, 0xff00ff00);
        chestBaibaoArticlRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);

        // Shown by the adapter while it holds no goods, for example when a search matches nothing.
        View view = inflater.inflate(
                R.layout.club_nodata_list,
                (ViewGroup) chestBaibaoArticlSearchListView.getParent(), false);
        ImageView imageView = (ImageView) view
                .findViewById(R.id.club_list_no_doctor_img);
        TextView textView = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
        TextView no_doctor = (TextView) view.findViewById(R.id.club_list_no_doctor);
        imageView.setImageResource(R.drawable.nodata_wu);
        textView.setText("暂无数据");
        no_doctor.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        adapter.setEmptyView(view);

        // Clears the spinner state before the first load; the dialog callback in getGoodsListData
        // shows its own progress.
        setRefreshing(false);
        onRefresh();
        chestBaibaoArticlSearchSearchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A key press sends both down and up events, so checking ACTION_UP runs the search
                // once per press. Returning false still lets the field handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    name = chestBaibaoArticlSearchSearchText.getText().toString().trim();
                    onRefresh();
                }
                return false;
            }
        });
    }

    /**
     * Posts to the layout's queue so the change runs on the UI thread after layout. Any exception
     * from posting is only printed.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            chestBaibaoArticlRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    chestBaibaoArticlRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick(R.id.chest_baibao_articl_ok_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.chest_baibao_articl_ok_btn) {
            // The result holds the selected goods from pages already loaded. A good chosen
            // earlier but not loaded here is carried over as it came in.
            for (int i = list.size() - 1; i >= 0; i--) {
                for (int j = 0; j < adapter.getData().size(); j++) {
                    // Ids are turned into strings before comparing, so both sides compare by their
                    // text. The earlier choice must carry a bean for getBean().getId() to work.
                    if ((list.get(i).getBean().getId() + "").equals(adapter.getData().get(j).getId() + "")) {
                        list.remove(i);
                        break;
                    }
                }
            }
            for (int i = 0; i < adapter.getData().size(); i++) {
                ChestGoodsBaibaoBean.GoodsBean item = adapter.getData().get(i);
                if (item.isSelect()) {
                    ClubHasChosenBean chosenBean = new ClubHasChosenBean();
                    chosenBean.setId(item.getId());
                    // Labels are joined with commas, so "A" and "B" give "A,B".
                    String lable = "";
                    for (int j = 0; j < item.getActivity().size(); j++) {
                        lable += (j > 0 ? "," : "") + item.getActivity().get(j).getLabel();
                    }
                    chosenBean.setLable(lable);
                    chosenBean.setName(item.getName());
                    chosenBean.setBean(item);
                    // The activity price is used when present; otherwise the original price is
                    // used. Either way it is stored as text.
                    chosenBean.setPrice(item.getActivityPrice() == null ? item.getOriginalPrice() + "" : item.getActivityPrice() + "");
                    chosenBean.setFanli(fanli);
                    list.add(chosenBean);
                }
            }
            // setResult only returns this intent to the caller; the class named here is not
            // started.
            Intent intent = new Intent(this, ClubSelectLableGoodsActivity.class);
            Gson gson = new Gson();
            intent.putExtra("bb", gson.toJson(list));
            setResult(10001, intent);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        getGoodsListData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the same parameters as getGoodsListData, except that page comes from currentPage
        // instead of being fixed at 1.
        Map<String, String> map = new HashMap<String, String>();
        if (name != null && name.length() != 0) {
            map.put("name", name);
        }
        map.put("page", currentPage + "");
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("row", "10");

        // Signature parameters are built from map and sent together with the plain ones.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        // NO_CACHE makes every appended page come from the network, so the cache handling used for
        // page 1 does not apply here.
        OkGo.<BaseResponse<ChestGoodsBaibaoBean>>post(AppConstant.URL.CHEST_GOODS_LIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .params(map)
                .execute(new JsonCallback<BaseResponse<ChestGoodsBaibaoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        ChestGoodsBaibaoBean data = response.body().data;
                        fanli = data.getDividedProportion();
                        // A null or empty page ends paging: loadComplete plus a no-data footer,
                        // with currentPage left unchanged.
                        if (data.getGoods() != null && data.getGoods().size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < data.getGoods().size(); j++) {
                                    String id = list.get(i).getBean().getId() + "";
                                    if (id.equals(data.getGoods().get(j).getId() + "")) {
                                        data.getGoods().get(j).setSelect(true);
                                    }
                                }
                            }
                            // Appends after the rows already shown; the earlier rows keep their
                            // select flags.
                            adapter.addData(data.getGoods());
                            currentPage++;
                        } else {
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data,
                                    (ViewGroup) chestBaibaoArticlSearchListView.getParent(), false);
                            adapter.addFooterView(view);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        super.onError(response);
                        // currentPage is unchanged on failure, so a retry asks for the same page
                        // again.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    private void getGoodsListData() {
        Map<String, String> map = new HashMap<String, String>();
        if (name != null && name.length() != 0) {
            map.put("name", name);
        }
        // Page is fixed at 1, so both a pull-to-refresh and a new search restart the list from the
        // top.
        map.put("page", "1");
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("row", "10");

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ChestGoodsBaibaoBean>>post(AppConstant.URL.CHEST_GOODS_LIST)
                .params(paramsSign)
                .params(map)
                .execute(new DialogCallback<BaseResponse<ChestGoodsBaibaoBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        ChestGoodsBaibaoBean data = response.body().data;
                        fanli = data.getDividedProportion();
                        // mark goods that were already chosen before opening this screen
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < data.getGoods().size(); j++) {
                                String id = list.get(i).getBean().getId() + "";
                                if (id.equals(data.getGoods().get(j).getId() + "")) {
                                    data.getGoods().get(j).setSelect(true);
                                }
                            }
                        }
                        // Replaces all rows, which drops appended pages along with any marks the
                        // user made on them.
                        adapter.setNewData(data.getGoods());
                        // Page 1 has just been loaded, so the next load-more asks for page 2.
                        currentPage = 2;
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        super.onCacheSuccess(response);
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure. It removes any no-data footer added
                        // by an earlier load-more and stops the pull-to-refresh spinner.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });

    }
}
