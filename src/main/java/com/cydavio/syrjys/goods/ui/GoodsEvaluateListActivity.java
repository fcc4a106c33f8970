/*
 * Shows a paged list of reviews for one goods item, with a level filter chosen in a top view.
 * initView reads the goods id from the intent, sets up the title bar and the top view, builds the
 * RecyclerView and starts the first page load. initData separately fetches review counts, which go
 * to the top view and the title, and a rate string that goes to the top view. A refresh always
 * asks for page 1 and replaces the list, while load-more asks for currentPage and appends. Every
 * request posts the plain parameters together with the signed map built from them by
 * ParamsSignUtils.
 */
package com.cydavio.syrjys.goods.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.adapter.GoodsEvaluateListAdapter;
import com.cydavio.syrjys.goods.bean.GoodsDetailsEvaBean;
import com.cydavio.syrjys.goods.bean.GoodsEvaluateNumBean;
import com.cydavio.syrjys.goods.view.EvaluateListTopView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:这个是显示所有评价的页面
 */
public class GoodsEvaluateListActivity extends BaseActivity implements
        EvaluateListTopView.SendLevelStrListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.goods_evaluate_list_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.goods_evaluate_list_titleBar)
    NormalTitleBar goodsEvaluateListTitleBar;
    @BindView(R.id.evaluate_list_topView)
    EvaluateListTopView evaluateListTopView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created in initRecycleriew with no data. onRefresh replaces its contents and
     * onLoadMoreRequested appends to them.
     */
    GoodsEvaluateListAdapter adapter;

    /**
     * A refresh always requests this page.
     */
    private int mStartPage = 1;//起始页
    /**
     * Sent as "row", the number of reviews asked for per page.
     */
    private static int SIZE = 10;//每页请求个数
    /**
     * Next page for load-more. It starts at 2 because a refresh already holds page 1. For example,
     * after a refresh the first load-more asks for page 2 and, on a non-empty reply, moves this to
     * 3.
     */
    private int currentPage = 2;//当前加载更多页
    /**
     * Set after the first cached reply is shown, so later cache hits in this activity instance are
     * ignored.
     */
    private boolean isInitCache = false;
    private String goodsIds;//商品ID
    /**
     * Replaced by the top view through setSendLevelStrListener and sent with every list request.
     */
    private String level = "";//评论级别

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_evaluate_list;
    }

    @Override
    public void initView() {
        // Read once. Every request on this screen sends this value as goodsId.
        goodsIds = getIntent().getStringExtra("goodsIds");

        goodsEvaluateListTitleBar.setTitleText("评价");
        // The listener is set on the whole title bar, so a tap anywhere on it closes the screen.
        goodsEvaluateListTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        evaluateListTopView.setSendLevelStrListener(this);

        initRecycleriew();

    }

    @Override
    public void initData() {

        // memberId comes from the "id" value in shared preferences and is added to each request on
        // this screen.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("goodsId", goodsIds);
        mapParams.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        // The signature map is derived from mapParams, and both maps are posted, so the server
        // receives the plain values and the signed ones.
        Map<String, String> _params = ParamsSignUtils.getParamsSign(mapParams);
        OkGo.<BaseResponse<GoodsEvaluateNumBean>>post(AppConstant.URL.QUERY_EVALUATE_NUM)
                .params(_params).params(mapParams)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<GoodsEvaluateNumBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<GoodsEvaluateNumBean>> response) {
                        // When data is null, the top view and title keep what they had. The title
                        // shows the count only when qb is non-empty.
                        GoodsEvaluateNumBean bean = response.body().data;
                        if (bean != null) {
                            evaluateListTopView.setEvaluateNum(bean);
                            if (!TextUtils.isEmpty(bean.getQb())) {
                                goodsEvaluateListTitleBar.setTitleText("评价（" + bean.getQb() + "）");
                            }
                        }
                    }
                });

        getRate();
    }

    private void getRate() {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("goodsId", goodsIds);
        mapParams.put("memberId", SPUtils.getSharedStringData(GoodsEvaluateListActivity.this, "id"));
        Map<String, String> _params = ParamsSignUtils.getParamsSign(mapParams);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.QUERY_EVALUATE_RATE).params(_params).params(mapParams)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean commStringBean = response.body().data;
                        if (commStringBean != null) {
                            // Only a non-null body updates the rate shown in the top view.
                            evaluateListTopView.setHpl(commStringBean.getResult());
                        }
                    }
                });
    }

    @Override
    public void setSendLevelStrListener(String levelStr) {
        level = levelStr;
        onRefresh();
    }


    private void initRecycleriew() {
        adapter = new GoodsEvaluateListAdapter(R.layout.goods_evaluate_list_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);

        // Inflated against the RecyclerView's parent only to get layout params, not attached. With
        // the image and the secondary text hidden, only the "no reviews" text appears when the
        // list is empty.
        final View view = inflater.inflate(R.layout.club_nodata_list,
                (ViewGroup) recyclerView.getParent(), false);
        ImageView nodateImageView = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
        TextView nodateTextView = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
        TextView nodoctorTextView = (TextView) view.findViewById(R.id.club_list_no_doctor);
        nodateImageView.setImageResource(R.drawable.no_article);
        nodateTextView.setText("暂无评论");
        nodateImageView.setVisibility(View.GONE);
        nodoctorTextView.setVisibility(View.GONE);
        adapter.setEmptyView(view);

        // The spinner shows before the first request, and onFinish hides it again.
        setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onRefresh() {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("goodsId", goodsIds);
        mapParams.put("type", "1");
        mapParams.put("level", level);
        mapParams.put("page", mStartPage + "");
        mapParams.put("row", SIZE + "");
        mapParams.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> _params = ParamsSignUtils.getParamsSign(mapParams);
        OkGo.<BaseResponse<List<GoodsDetailsEvaBean>>>post(AppConstant.URL.QUERY_ECALUATE_LIST)
                .params(_params).params(mapParams)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<GoodsDetailsEvaBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<GoodsDetailsEvaBean>>> response) {
                        List<GoodsDetailsEvaBean> list = response.body().data;
                        // A null list keeps the old rows and leaves currentPage as it was.
                        if (list != null) {
                            currentPage = 2;
                            adapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<GoodsDetailsEvaBean>>> response) {
                        if (!isInitCache) {
                            onSuccess(response);//直接显示缓存数据
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("goodsId", goodsIds);
        mapParams.put("type", "1");
        mapParams.put("level", level);
        mapParams.put("page", currentPage + "");
        mapParams.put("row", SIZE + "");
        mapParams.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> _params = ParamsSignUtils.getParamsSign(mapParams);
        // NO_CACHE makes every extra page come from the network, so a stored page is never
        // appended.
        OkGo.<BaseResponse<List<GoodsDetailsEvaBean>>>post(AppConstant.URL.QUERY_ECALUATE_LIST)
                .cacheMode(CacheMode.NO_CACHE).params(_params).params(mapParams)
                .execute(new JsonCallback<BaseResponse<List<GoodsDetailsEvaBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<GoodsDetailsEvaBean>>> response) {
                        List<GoodsDetailsEvaBean> list = response.body().data;
                        // A null or empty page ends loading and adds a no-data footer. currentPage
                        // does not move, so a later load-more asks for the same page again.
                        if (list != null && list.size() > 0) {
                            currentPage++;
                            adapter.addData(list);
                        } else {
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data,
                                    (ViewGroup) recyclerView.getParent(), false);
                            adapter.addFooterView(view);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<GoodsDetailsEvaBean>>> response) {
                        // Shows the adapter's load-more failure view. currentPage is unchanged, so
                        // a retry requests the same page.
                        super.onError(response);
                        adapter.showLoadMoreFailedView();
                    }
                });

    }

    /**
     * Posts the change to the refresh layout's queue, so it also works when called during setup
     * before layout. Any exception thrown while posting is only printed.
     */
    public void setRefreshing(final boolean refreshing) {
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

}
