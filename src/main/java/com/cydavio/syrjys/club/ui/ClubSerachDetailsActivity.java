/*
 * Shows the club search results for one query as a paged list with pull-to-refresh and load-more,
 * and handles the like, collect, share and open actions raised by each row. initView reads the
 * query from the Intent extras, and page 1 is then requested through getDetailsClubByName.
 * onLoadMoreRequested fetches the page held in currentPage and advances it only when rows come
 * back. While a refresh runs, CustomLinearLayoutManager blocks vertical scrolling, and the request
 * callbacks turn it back on. After a like or collect, or when the activity resumes after an item
 * was opened, getDetailDatas fetches that item again and swaps it into the list at the same
 * position; positions and clickedBean carry the opened item until onResume.
 */
package com.cydavio.syrjys.club.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubSerachDetailsAdapter;
import com.cydavio.syrjys.club.bean.ClubAricleDetilBean;
import com.cydavio.syrjys.club.bean.ClubSearchBean;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 俱乐部搜索详情
 */

public class ClubSerachDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClubSerachDetailsAdapter.OnClickHotItemListener2 {

    /**
     * Query text shown in the search box, and sent as the "name" parameter unless type is "1".
     */
    private String searchdocName = "";
    /**
     * Sent as the "id" parameter on every page request.
     */
    private String searchdocId = "";
    /**
     * When "1", the "name" parameter is sent empty, so only searchdocId carries the query in the
     * request.
     */
    private String type;
    /**
     * Next page for load-more; it is set to 2 whenever page 1 returns rows, and raised by one on
     * each load-more that returns rows.
     */
    private int currentPage = 1;
    /**
     * Guards onCacheSuccess so that a cached page-1 response is applied as if fresh only once for
     * this activity; later cache hits are ignored.
     */
    private boolean isInitCache = false;
    private ClubSerachDetailsAdapter adapter;
    /**
     * Kept as a field so that a refresh can switch vertical scrolling off and the request
     * callbacks can switch it back on.
     */
    private CustomLinearLayoutManager linearLayoutManager;
    @BindView(R.id.search_detaile_lable_bar)
    NormalTitleBar searchTitle;
    @BindView(R.id.club_search_detail_editText)
    TextView editText;
    @BindView(R.id.club_search_detail_cancleBtn)
    TextView backTv;
    @BindView(R.id.club_serach_detail_recycview)
    RecyclerView recyclerView;
    @BindView(R.id.club_search_details_refreshLayout)
    SwipeRefreshLayout refreshLayout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_club_search_details;
    }

    @Override
    public void initView() {
        searchTitle.setTitleText("搜索结果");
        // Both the title bar's left "back" label and the whole title bar close the screen.
        searchTitle.setLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read before any request is sent, because getDetailsClubByName builds its parameters from
        // these fields.
        searchdocName = getIntent().getStringExtra("searchdocName");
        searchdocId = getIntent().getStringExtra("searchdocId");
        type = getIntent().getStringExtra("type");
        editText.setText(searchdocName);
        // Page 1 is also requested by onRefresh at the end of initRecycleriew and by initData;
        // every non-empty response replaces the whole list and resets currentPage to 2, so
        // repeated loads end in the same state.
        getDetailsClubByName();
        initRecycleriew();
        // Tapping the search text closes this screen rather than letting the user edit the query
        // here.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getDetailsClubByName();
    }

    private void getDetailsClubByName() {
        // Requests page 1 (10 rows) for the current query; the map signed by ParamsSignUtils and
        // the raw map are both added as parameters. A reply with rows replaces the list, and a
        // null or empty reply shows an empty-state view instead.
        Map<String, String> map = new HashMap<>();
        // Same "name" rule as in onLoadMoreRequested, so that later pages are asked for with the
        // same query as page 1.
        if ("1".equals(type)) {
            map.put("name", "");
        } else {
            map.put("name", searchdocName);
        }
        map.put("id", searchdocId);
        map.put("page", "1");
        map.put("row", "10");
        // The logged-in member's id from shared preferences, sent with every list request.
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<ClubSearchBean>>> detailsClubByName = OkGo.<BaseResponse<List<ClubSearchBean>>>post(AppConstant.URL.CLUB_SEARCH_DETAILS_NOW).params(paramsSign);
        detailsClubByName.params(map).execute(new JsonCallback<BaseResponse<List<ClubSearchBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ClubSearchBean>>> response) {
                List<ClubSearchBean> data = response.body().data;
                // A null or empty first page shows the "no data" layout, with its button hidden,
                // in place of rows.
                if (null == data || data.size() <= 0) {
                    View nodataView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) (recyclerView.getParent()), false);
                    ImageView nodataImg = nodataView.findViewById(R.id.club_list_no_doctor_img);
                    TextView nodataTv = nodataView.findViewById(R.id.club_list_no_doctor_tv);
                    TextView nodataBtn = nodataView.findViewById(R.id.club_list_no_doctor);
                    nodataBtn.setVisibility(View.GONE);
                    nodataImg.setImageResource(R.drawable.nodata_wu);
                    nodataTv.setText("暂无数据");
                    adapter.setEmptyView(nodataView);
                } else {
                    // Resets the adapter's flag and flag1 before the new rows are set; currentPage
                    // becomes 2 because page 1 is now loaded, so the next load-more asks for page
                    // 2.
                    adapter.flag = 1;
                    adapter.flag1 = -1;
                    linearLayoutManager.setScrollEnabled(true);
                    currentPage = 2;
                    adapter.setNewData(data);
                }

            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<ClubSearchBean>>> response) {
                super.onCacheSuccess(response);
                // A cached response is treated like a network success only the first time; without
                // the flag, every later cache hit would replace the list again.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure: it drops any "no more articles" footer left
                // by load-more, hides the refresh spinner and re-enables the scrolling that
                // onRefresh disabled.
                adapter.removeAllFooterView();
                setRefreshing(false);
                linearLayoutManager.setScrollEnabled(true);
            }
        });

    }

    private void initRecycleriew() {
        // Wires the adapter, the scroll-lockable layout manager and the refresh, load-more and row
        // listeners, then starts a refresh.
        adapter = new ClubSerachDetailsAdapter(R.layout.club_serach_detail_item, null);
        recyclerView.setAdapter(adapter);
        linearLayoutManager = new CustomLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setOnRefreshListener(this);
        adapter.setListener(this);
        adapter.setOnLoadMoreListener(this);
        // With false, the adapter's item animation plays each time a row appears, not only the
        // first time.
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        setRefreshing(false);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Scrolling stays locked until onFinish of the page-1 request turns it back on.
        linearLayoutManager.setScrollEnabled(false);
        getDetailsClubByName();
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches currentPage with no cache. For example, after a refresh currentPage is 2: a
        // reply with rows appends them and makes it 3, while an empty reply ends loading and adds
        // a "no more articles" footer, leaving it at 2.
        Map<String, String> map = new HashMap<>();
        if ("1".equals(type)) {
            map.put("name", "");
        } else {
            map.put("name", searchdocName);
        }
        map.put("id", searchdocId);
        map.put("page", currentPage + "");
        map.put("row", "10");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<ClubSearchBean>>> detailsClubByName = OkGo.<BaseResponse<List<ClubSearchBean>>>post(AppConstant.URL.CLUB_SEARCH_DETAILS_NOW).cacheMode(CacheMode.NO_CACHE).params(paramsSign);
        detailsClubByName.params(map).execute(new JsonCallback<BaseResponse<List<ClubSearchBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ClubSearchBean>>> response) {
                List<ClubSearchBean> data = response.body().data;
                if (null == data || data.size() <= 0) {
                    adapter.loadComplete();
                    View nodata = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                    nodata.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                    nodata.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                    ((TextView) nodata.findViewById(R.id.no_more_tv)).setText("没有更多文章了");
                    adapter.addFooterView(nodata);
                } else {
                    // The page only advances when rows arrive, so a failed request asks for the
                    // same page again next time.
                    currentPage++;
                    adapter.addData(data);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<ClubSearchBean>>> response) {
                super.onError(response);
                // On a network error the adapter shows its load-more failed view instead of the
                // footer.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * Posts the change to the refresh layout's queue, so it is applied on the UI thread; this lets
     * it be called both during setup and from the request callbacks.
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

    /**
     * Linear layout manager whose vertical scrolling can be switched off: canScrollVertically
     * returns false while disabled, and otherwise whatever LinearLayoutManager reports.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {

        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    @OnClick(R.id.club_search_detail_cancleBtn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.club_search_detail_cancleBtn:
                finish();
                break;
        }
    }

    @Override
    public void onColltionClick(int position, View view, final ClubSearchBean bean, boolean isCollection) {
        // ClubUtils.clootion receives the item id, the member id, the tapped view, the current
        // collected state, the current count and the collect value as text; when it reports an
        // update through the callback, the row is reloaded from the server.
        ClubUtils.clootion(mContext, bean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isCollection, bean.getCollectNum(), bean.getCollect() + "", new ClubUtils.CollectionUpData() {
            @Override
            public void updataCollection() {
                getDetailDatas(bean.getId(), position,bean);
            }
        });
    }

    //获取动态或者文章的详情数据
    private void getDetailDatas(String articleId, final int position, final ClubSearchBean bean) {
        // Fetches the article detail (type "1") without cache and wraps it in a new ClubSearchBean
        // that keeps the old row's typesearch. It then replaces the row at position and redraws
        // only that row.
        Map<String, String> map = new HashMap<>();
        map.put("id", articleId);
        map.put("type", "1");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ClubAricleDetilBean>> detailDataPost = OkGo.<BaseResponse<ClubAricleDetilBean>>post(AppConstant.URL.CLUB_ARTICLE_DETAIL).cacheMode(CacheMode.NO_CACHE).params(paramsSign);
        detailDataPost.params(map).execute(new DialogCallback<BaseResponse<ClubAricleDetilBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                ClubSearchBean detailBean = new ClubSearchBean(response.body().data);
                detailBean.setTypesearch(bean.getTypesearch());
                adapter.getData().set(position, detailBean);
                adapter.notifyItemChanged(position);
                // Clears the pending-reopen marker so that onResume does not fetch this item
                // again.
                positions = -1;
            }
        });

    }

    @Override
    public void onGiveLikeClick(int position, View view, final ClubSearchBean bean, boolean isLike) {
        // Same flow as onColltionClick, but for likes, passing the current like count and praise
        // value.
        ClubUtils.givemeLike(mContext, bean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isLike, bean.getPointNum(), bean.getPraise() + "", new ClubUtils.CollectionUpData() {
            @Override
            public void updataCollection() {
                getDetailDatas(bean.getId(), position,bean);
            }
        });
    }

    @Override
    public void onShareClick(View view, ClubSearchBean bean) {
        // Builds the share card: share type 2, the item title, a plain-text excerpt, an image and
        // a link to the article page.
        ShareBean shareBean = new ShareBean();
        shareBean.setId(bean.getId());
        shareBean.setType(2);
        shareBean.setTitle(bean.getTitle());
        // HTML tags are stripped before measuring. Text longer than 30 characters keeps its first
        // 29 plus "...", so a 45-character body becomes 29 characters and "..."; empty text falls
        // back to the placeholder "点击查看详情".
        if (ClubUtils.delHTMLTag(bean.getContent()).length() > 30) {
            shareBean.setContent(ClubUtils.delHTMLTag(bean.getContent()).substring(0, 29) + "...");
        } else if (ClubUtils.delHTMLTag(bean.getContent()).length() > 0) {
            shareBean.setContent(ClubUtils.delHTMLTag(bean.getContent()));
        } else {
            shareBean.setContent("点击查看详情");
        }

        // Type 2 items use the video show URL as the image and type 4 items use the image URL;
        // every other type uses the app icon.
        if (bean.getType() == 2) {
            // Concatenating with "" turns a null URL into the text "null", so that text is also
            // treated as missing.
            if (!TextUtils.isEmpty(bean.getVideoShowUrl() + "") && !"null".equals(bean.getVideoShowUrl() + "")) {
                shareBean.setImageUrl(bean.getVideoShowUrl() + "");
            } else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }
        } else if (bean.getType() == 4) {
            if (!TextUtils.isEmpty(bean.getImgUrl() + "") && !"null".equals(bean.getImgUrl() + "")) {
                shareBean.setImageUrl(bean.getImgUrl() + "");
            } else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }
        } else {
            shareBean.setImageUrl("");
            shareBean.setDrawable(R.mipmap.icon);
        }

        // The link is built from SHARE_IP, with the item id as the circle parameter.
        shareBean.setUrl(AppConstant.URL.SHARE_IP + "weixin/knowledge/article_detail.html?circle=" + bean.getId());


        ClubUtils.showShare(mContext, shareBean);
    }

    @Override
    public void onReply(View view, ClubSearchBean bean) {

    }

    @Override
    public void onNoFoucs(View view, ClubSearchBean bean) {

    }

    /* 刷新数据 */
    private int positions = -1;
    /**
     * positions holds the row index of the item opened by onItemClick, or -1 when nothing is
     * pending; clickedBean holds that row's bean. onResume uses them to reload the row after
     * returning, and getDetailDatas resets positions to -1.
     */
    private ClubSearchBean clickedBean;

    @Override
    public void onResume() {
        super.onResume();
        if (positions != -1) {
            //获取点赞，转发，收藏数量
            getDetailDatas(clickedBean.getId(), positions,clickedBean);
        }
    }

    @Override
    public void onItemClick(int positions, View view, ClubSearchBean bean) {
        // Remembers the row before leaving so that onResume can reload it.
        this.positions = positions;
        this.clickedBean = bean;
        // When the "jumpHtml" preference is "1" and "resetPageEssayDetail" is not empty, the
        // article opens in AdwareWebActivity2 with essayId appended as a query parameter.
        // Otherwise ClubArticleActivity opens it and receives the id under the extra key
        // "articlid".
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + bean.getId()));
        } else {
            Intent intent = new Intent(mContext, ClubArticleActivity.class);
            intent.putExtra("articlid", bean.getId());
            startActivity(intent);
        }
    }

}
