/*
 * Shows club search results in a pull-to-refresh list that loads more rows as it scrolls. When the
 * search has nothing, or nothing more, to show, it adds a footer holding a second list of
 * articles. The launching intent supplies the search name, id and type. onRefresh rebuilds the
 * adapter, getDetailsClubByName loads page 1, and onLoadMoreRequested walks later pages using
 * currentPage. The footer built by addFootView has its own adapter, page counter and click
 * handlers. Tapping a row records its position and bean so that onResume can refetch that article
 * and swap the row in place; collect and like actions refetch the same way once ClubUtils calls
 * back.
 */
package com.cydavio.syrjys.club.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.cydavio.syrjys.club.adapter.ClubSerachDetailsHotAdapter;
import com.cydavio.syrjys.club.adapter.ClubSerachDetailsHotFootAdapter;
import com.cydavio.syrjys.club.bean.ClubAricleDetilBean;
import com.cydavio.syrjys.club.bean.ClubAricleListBean;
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
 * Acts as its own refresh listener, as the main adapter's load-more listener and as the row-action
 * listener for ClubSerachDetailsHotAdapter, so all of those callbacks land on this instance.
 */
public class ClubSerachDetailsNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, ClubSerachDetailsHotAdapter.OnClickHotItemListener2 {

    @BindView(R.id.search_detaile_lable_bar)
    NormalTitleBar searchDetaileLableBar;
    @BindView(R.id.club_search_detail_editText)
    TextView clubSearchDetailEditText;
    @BindView(R.id.club_search_detail_cancleBtn)
    TextView clubSearchDetailCancleBtn;
    @BindView(R.id.club_serach_detail_recycview)
    RecyclerView clubSerachDetailRecycview;
    @BindView(R.id.club_search_details_refreshLayout)
    SwipeRefreshLayout clubSearchDetailsRefreshLayout;
    /**
     * Read from the launching intent in initView; searchdocName is also shown as the search box
     * text.
     */
    private String searchdocName, searchdocId;
    /**
     * Read from the intent extra "type" and compared with "1" when the search requests are built.
     */
    private String type;
    /**
     * Main result adapter; onRefresh replaces it with a fresh instance, so any header or footer
     * added to the old one is dropped with it.
     */
    private ClubSerachDetailsHotAdapter adapter;
    /**
     * Nested list inside the footer view that addFootView inflates; null until that footer is
     * built.
     */
    private RecyclerView clubSerachFootDetailRecycview;
    private ClubSerachDetailsHotFootAdapter footAdapter;
    /**
     * -1 means no main-list row is waiting for a reload. Otherwise it holds the adapter position
     * of the last tapped row, which onResume refetches and getDetailDatas resets to -1.
     */
    private int positions = -1;
    /**
     * Same sentinel as positions, but for the footer list; set by onItemFootClick and cleared by
     * getDetailFootDatas.
     */
    private int positionsFoot = -1;
    /**
     * Bean of the last tapped main row, read by onResume together with positions.
     */
    ClubSearchBean beansItem;
    private ClubAricleListBean.KnowledgelistBean beansFootItem;
    /**
     * Next page to request for the footer list; set to 2 once page 1 has data and raised by one
     * after each non-empty page.
     */
    private int currentFootPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_search_details;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // At first start positions is still -1, so nothing is fetched here. After returning from
        // an article opened by onItemClick, the tapped row is reloaded from the detail endpoint
        // and replaced in place.
        if (positions != -1) {
            getDetailDatas(beansItem.getId(), positions, beansItem);
        }
        // positionsFoot is only set in onItemFootClick, right next to beansFootItem, so
        // beansFootItem is set whenever this branch runs.
        if (positionsFoot != -1) {
            getDetailFootDatas(beansFootItem.getId(), positionsFoot, beansFootItem);
        }
    }

    /**
     * Only the cancel button is bound here, and it closes the screen.
     */
    @OnClick({ R.id.club_search_detail_cancleBtn })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.club_search_detail_cancleBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        searchDetaileLableBar.setTitleText("搜索结果");
        // Both the left title and a tap anywhere on the title bar close the activity.
        searchDetaileLableBar.setLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchDetaileLableBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Missing extras leave these fields null.
        searchdocName = getIntent().getStringExtra("searchdocName");
        searchdocId = getIntent().getStringExtra("searchdocId");
        type = getIntent().getStringExtra("type");
        clubSearchDetailEditText.setText(searchdocName);
        // initRecycleriew ends with onRefresh, which starts the first search request.
        initRecycleriew();
        // Tapping the read-only search text opens the search entry screen and finishes this one.
        clubSearchDetailEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubSerachDetailsNewActivity.this.startActivity(ClubSearchActivity.class);
                ClubSerachDetailsNewActivity.this.finish();
            }
        });
    }

    /**
     * Sets up the list, its empty view and the refresh colours, then calls onRefresh. onRefresh
     * repeats the same setup on a new adapter before loading, so the adapter made here is replaced
     * at once.
     */
    private void initRecycleriew() {

        adapter = new ClubSerachDetailsHotAdapter(R.layout.club_serach_detail_item, null);
        clubSerachDetailRecycview.setAdapter(adapter);
        clubSerachDetailRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        clubSearchDetailsRefreshLayout.setOnRefreshListener(this);
        adapter.setListener(this);

        adapter.setOnLoadMoreListener(this);
        // Item animation plays on every bind, not only the first time a row appears.
        adapter.isFirstOnly(false);
        clubSerachDetailRecycview.setAdapter(adapter);
        clubSearchDetailsRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // Inflated against the list's parent only for layout params and not attached.
        // BaseQuickAdapter shows it while the adapter holds no data, and the third text view is
        // hidden so that only the image and the no-data line appear.
        View viewNos = inflater.inflate(R.layout.club_nodata_list,
                (ViewGroup) clubSerachDetailRecycview.getParent(), false);
        ImageView clubListNoDoctorImg = (ImageView) viewNos.findViewById(R.id.club_list_no_doctor_img);
        TextView clubListNoDoctorTv = (TextView) viewNos.findViewById(R.id.club_list_no_doctor_tv);
        TextView clubListNoDoctor = (TextView) viewNos.findViewById(R.id.club_list_no_doctor);
        clubListNoDoctor.setVisibility(View.GONE);
        clubListNoDoctorImg.setImageResource(R.drawable.nodata_wu);
        clubListNoDoctorTv.setText("暂无数据");
        adapter.setEmptyView(viewNos);
        // Goes through setRefreshing, so the change is posted to the layout rather than applied
        // directly.
        setRefreshing(false);
        onRefresh();
    }

    /**
     * Runs on the swipe gesture and once at start. It discards the old adapter together with its
     * rows, header and footers, so an empty search shown earlier never leaves a second header
     * behind. It then reloads page 1 through getDetailsClubByName.
     */
    @Override
    public void onRefresh() {
        adapter = new ClubSerachDetailsHotAdapter(R.layout.club_serach_detail_item, null);
        clubSerachDetailRecycview.setAdapter(adapter);
        clubSerachDetailRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        clubSearchDetailsRefreshLayout.setOnRefreshListener(this);
        adapter.setListener(this);

        adapter.setOnLoadMoreListener(this);
        adapter.isFirstOnly(false);
        clubSerachDetailRecycview.setAdapter(adapter);
        clubSearchDetailsRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        View viewNos = inflater.inflate(R.layout.club_nodata_list,
                (ViewGroup) clubSerachDetailRecycview.getParent(), false);
        ImageView clubListNoDoctorImg = (ImageView) viewNos.findViewById(R.id.club_list_no_doctor_img);
        TextView clubListNoDoctorTv = (TextView) viewNos.findViewById(R.id.club_list_no_doctor_tv);
        TextView clubListNoDoctor = (TextView) viewNos.findViewById(R.id.club_list_no_doctor);
        clubListNoDoctor.setVisibility(View.GONE);
        clubListNoDoctorImg.setImageResource(R.drawable.nodata_wu);
        clubListNoDoctorTv.setText("暂无数据");
        adapter.setEmptyView(viewNos);
        // The spinner is also stopped by getDetailsClubByName's onFinish once the request ends.
        setRefreshing(false);
        getDetailsClubByName();
    }

    /**
     * Appends a footer holding a second article list and requests its page 1 right away: two rows,
     * type "2", for the stored member id. A non-empty reply fills the nested adapter, and an empty
     * list removes every footer from the main adapter again.
     */
    private void addFootView() {
        View footer = LayoutInflater.from(mContext).inflate(R.layout.item_search_foot_view,
                (ViewGroup) clubSerachDetailRecycview.getParent(), false);
        // The footer layout reuses the id club_serach_detail_recycview, and the lookup runs on the
        // footer view, so it finds the nested list rather than the activity's own list.
        clubSerachFootDetailRecycview = (RecyclerView) footer.findViewById(R.id.club_serach_detail_recycview);
        adapter.addFooterView(footer);
        footAdapter = new ClubSerachDetailsHotFootAdapter(R.layout.club_serach_detail_item, null);
        clubSerachFootDetailRecycview.setAdapter(footAdapter);
        clubSerachFootDetailRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        Map<String, String> maps = new HashMap<>();
        maps.put("page", "1");
        maps.put("row", "2");
        maps.put("type", "2");
        maps.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        // Both the map returned by ParamsSignUtils and the raw map are attached as post params.
        Map<String, String> datas = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<ClubAricleListBean>> post(AppConstant.URL.INTELLECTUAL_TYPE_LIST).params(datas)
                .params(maps).execute(new DialogCallback<BaseResponse<ClubAricleListBean>>(mContext) {

                    @Override
                    public void onSuccess(
                            Response<BaseResponse<ClubAricleListBean>> response) {
                        ClubAricleListBean dataBeans = response.body().data;
                        List<ClubAricleListBean.KnowledgelistBean> dataBean = dataBeans.getKnowledgelist();
                        if (dataBean != null && dataBean.size() != 0) {
                            // Page 1 is now shown, so the next footer load-more asks for page 2.
                            currentFootPage = 2;
                            footAdapter.setNewData(dataBean);
                        } else {
                            adapter.removeAllFooterView();

                        }
                    }

                });
        // Example: after page 1, load-more requests page 2 with two rows. A non-empty reply
        // appends and moves on to page 3; an empty one ends paging and appends the end-of-list
        // footer to the nested adapter.
        footAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Map<String, String> maps = new HashMap<>();

                maps.put("type", "2");
                maps.put("page", currentFootPage + "");
                maps.put("row", "2");
                maps.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                Map<String, String> datas = ParamsSignUtils.getParamsSign(maps);
                // NO_CACHE makes every footer page come from the network rather than from OkGo's
                // cache.
                OkGo.<BaseResponse<ClubAricleListBean>> post(AppConstant.URL.INTELLECTUAL_TYPE_LIST)
                        .cacheMode(CacheMode.NO_CACHE)
                        .params(datas).params(maps)
                        .execute(new JsonCallback<BaseResponse<ClubAricleListBean>>() {

                            @Override
                            public void onSuccess(
                                    Response<BaseResponse<ClubAricleListBean>> response) {
                                ClubAricleListBean dataBeans = response.body().data;
                                List<ClubAricleListBean.KnowledgelistBean> dataBean = dataBeans.getKnowledgelist();
                                if (dataBean != null && dataBean.size() > 0) {
                                    currentFootPage++;
                                    footAdapter.addData(dataBean);
                                } else {
                                    footAdapter.loadComplete();
                                    // Inflated against the nested list's parent for layout params.
                                    // The two nodata_lian views are made visible around the
                                    // end-of-list message.
                                    View viewe = inflater.inflate(R.layout.item_no_data,
                                            (ViewGroup) clubSerachFootDetailRecycview.getParent(), false);
                                    TextView tv = (TextView) viewe.findViewById(R.id.no_more_tv);
                                    viewe.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                                    viewe.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                                    tv.setText("没有更多文章了");
                                    footAdapter.addFooterView(viewe);
                                }
                            }

                            @Override
                            public void onError(
                                    Response<BaseResponse<ClubAricleListBean>> response) {
                                super.onError(response);
                            }
                        });

            }
        });

        // Footer row actions mirror the main list's. Collect and like reload the row through
        // getDetailFootDatas once ClubUtils calls back, and share builds the ShareBean by the same
        // rules as onShareClick.
        footAdapter.setListener(new ClubSerachDetailsHotFootAdapter.OnClickHotItemListener2() {
            @Override
            public void onColltionFootClick(int position, View view,
                    ClubAricleListBean.KnowledgelistBean beans, boolean isCollection) {
                ClubUtils.clootion(mContext, beans.getId(),
                        SPUtils.getSharedStringData(mContext, "id"),
                        view, isCollection, beans.getCollectNum(), beans.getCollect() + "",
                        new ClubUtils.CollectionUpData() {

                            @Override
                            public void updataCollection() {
                                getDetailFootDatas(beans.getId(), position, beans);
                            }

                        });
            }

            @Override
            public void onGiveLikeFootClick(int position, View view,
                    ClubAricleListBean.KnowledgelistBean beans, boolean isGiveLike) {
                ClubUtils.givemeLike(mContext, beans.getId(),
                        SPUtils.getSharedStringData(mContext, "id"),
                        view, isGiveLike, beans.getPointNum(), beans.getPraise() + "",
                        new ClubUtils.CollectionUpData() {

                            @Override
                            public void updataCollection() {
                                getDetailFootDatas(beans.getId(), position, beans);
                            }

                        });
            }

            @Override
            public void onFootReply(View view, ClubAricleListBean.KnowledgelistBean beans) {

            }

            @Override
            public void onShareFootClick(View view, ClubAricleListBean.KnowledgelistBean beans) {
                ShareBean beansShare = new ShareBean();
                beansShare.setId(beans.getId());
                beansShare.setType(2);
                beansShare.setTitle(beans.getTitle());
                // The summary is the content with HTML tags stripped. Above 30 characters it keeps
                // the first 29 plus "...", so a 45-character text becomes 32 characters; 1 to 30
                // characters are used whole; an empty result falls back to a fixed prompt.
                if (ClubUtils.delHTMLTag(beans.getContent()).length() > 30) {
                    beansShare.setContent(ClubUtils.delHTMLTag(beans.getContent()).substring(0, 29) + "...");
                } else if (ClubUtils.delHTMLTag(beans.getContent()).length() > 0) {
                    beansShare.setContent(ClubUtils.delHTMLTag(beans.getContent()));
                } else {
                    beansShare.setContent("点击查看详情");
                }
                // Type 2 shares the video show URL as its image and type 4 the image URL. Any
                // other type, or a missing URL, sends an empty image URL with the app icon
                // drawable instead.
                if (beans.getType() == 2) {
                    // Appending "" turns a null URL into the text "null", which the second test
                    // catches, so both null and empty count as missing.
                    if (!TextUtils.isEmpty(beans.getVideoShowUrl() + "")
                            && !"null".equals(beans.getVideoShowUrl() + "")) {
                        beansShare.setImageUrl(beans.getVideoShowUrl() + "");
                    } else {
                        beansShare.setImageUrl("");
                        beansShare.setDrawable(R.mipmap.icon);
                    }
                } else if (beans.getType() == 4) {
                    if (!TextUtils.isEmpty(beans.getImgUrl() + "")
                            && !"null".equals(beans.getImgUrl() + "")) {
                        beansShare.setImageUrl(beans.getImgUrl() + "");
                    } else {
                        beansShare.setImageUrl("");
                        beansShare.setDrawable(R.mipmap.icon);
                    }
                } else {
                    beansShare.setImageUrl("");
                    beansShare.setDrawable(R.mipmap.icon);
                }
                // The shared link is the web article page keyed by the item id.
                beansShare.setUrl(AppConstant.URL.SHARE_IP + "weixin/knowledge/article_detail.html?circle="
                        + beans.getId());
                ClubUtils.showShare(mContext, beansShare);
            }

            @Override
            public void onNoFootFoucs(View view, ClubAricleListBean.KnowledgelistBean beans) {

            }

            @Override
            public void onItemFootClick(int position, View view, ClubAricleListBean.KnowledgelistBean beans) {
                // Remembered so that onResume can refetch this footer row after the article screen
                // closes.
                positionsFoot = position;
                beansFootItem = beans;

                // If jumpHtml is "1" and a resetPageEssayDetail address is stored, the article
                // opens in AdwareWebActivity2 at that address with essayId appended, passed
                // through Utils.editUrl. Otherwise it opens natively in ClubArticleActivity with
                // the id as the extra "articlid".
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml"))
                        && !TextUtils.isEmpty(
                        SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                    AdwareWebActivity2.startActivity(mContext, Utils.editUrl(
                            SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail")
                                    + "?essayId=" + beans.getId()));
                } else {
                    Intent intent = new Intent(mContext, ClubArticleActivity.class);
                    intent.putExtra("articlid", beans.getId());
                    startActivity(intent);
                }
            }
        });
        footAdapter.isFirstOnly(false);
    }

    /**
     * Loads page 1 of the search with ten rows. A non-empty reply replaces the adapter's data and
     * sets currentPage to 2. An empty or null list instead adds the search header view and the
     * article footer from addFootView.
     */
    private void getDetailsClubByName() {
        Map<String, String> maps = new HashMap<>();
        // Only a type other than "1", null included, adds searchdocName under name; the id key is
        // filled in either way.
        if ("1".equals(type)) {
            maps.put("id", searchdocId);
        } else {
            maps.put("name", searchdocName);
        }
        maps.put("id", searchdocId);
        maps.put("page", "1");
        maps.put("row", "10");
        maps.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> datas = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<List<ClubSearchBean>>> post(AppConstant.URL.CLUB_SEARCH_DETAILS_BYSEARCH).params(datas)
                .params(maps).execute(new DialogCallback<BaseResponse<List<ClubSearchBean>>>(mContext) {

                    @Override
                    public void onSuccess(
                            Response<BaseResponse<List<ClubSearchBean>>> response) {
                        List<ClubSearchBean> dataBeans = response.body().data;
                        if (dataBeans != null && dataBeans.size() > 0) {
                            currentPage = 2;
                            adapter.setNewData(dataBeans);
                        } else {
                            View view = LayoutInflater.from(mContext)
                                    .inflate(R.layout.item_search_heard_view, null);
                            // The header goes onto the current adapter; since onRefresh always
                            // builds a new adapter first, repeated refreshes do not stack headers.
                            adapter.addHeaderView(view);
                            addFootView();
                        }
                    }

                    // A cached reply is passed to onSuccess only the first time. isInitCache is
                    // never reset in this class, so later cached hits in this activity are ignored
                    // and only network replies update the list.
                    @Override
                    public void onCacheSuccess(
                            Response<BaseResponse<List<ClubSearchBean>>> response) {
                        super.onCacheSuccess(response);
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    // OkGo calls this after success or failure, so the refresh spinner stops
                    // either way.
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        setRefreshing(false);
                    }

                });
    }

    /**
     * Posts the change to the layout's message queue, so it takes effect once the view is
     * attached. The try covers only the posting, not the later run.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            clubSearchDetailsRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    clubSearchDetailsRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Next page of the main search for onLoadMoreRequested: 1 before any load and 2 after page 1
     * has shown data.
     */
    private int currentPage = 1;
    private boolean isInitCache = false;

    /**
     * Pages the main search ten rows at a time with NO_CACHE. Example: after page 1 the request
     * asks for page 2, and a non-empty reply appends and moves currentPage to 3. An empty reply
     * ends load-more and appends the article footer, and a network error shows the adapter's
     * load-more failed view.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> maps = new HashMap<>();
        // Here exactly one search key is sent: "1" sends searchdocId as id, while any other type,
        // null included, sends searchdocName as name.
        if ("1".equals(type)) {
            maps.put("id", searchdocId);
        } else {
            maps.put("name", searchdocName);
        }
        maps.put("page", currentPage + "");
        maps.put("row", "10");
        maps.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> datas = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<List<ClubSearchBean>>> post(AppConstant.URL.CLUB_SEARCH_DETAILS_BYSEARCH)
                .cacheMode(CacheMode.NO_CACHE)
                .params(datas).params(maps).execute(
                new JsonCallback<BaseResponse<List<ClubSearchBean>>>() {

                    @Override
                    public void onSuccess(
                            Response<BaseResponse<List<ClubSearchBean>>> response) {
                        List<ClubSearchBean> dataBeans = response.body().data;
                        if (dataBeans != null && dataBeans.size() > 0) {
                            currentPage++;
                            adapter.addData(dataBeans);
                        } else {
                            adapter.loadComplete();
                            addFootView();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<ClubSearchBean>>> response) {
                        super.onError(response);
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    /**
     * Reloads one footer article by id with type "1" and rebuilds its list bean from the detail
     * reply. It swaps that bean into the footer adapter, then clears positionsFoot so that
     * onResume does not fetch it again.
     */
    private void getDetailFootDatas(String id, int position, ClubAricleListBean.KnowledgelistBean
            beansItem) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("type", "1");
        maps.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> datas = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<ClubAricleDetilBean>> post(AppConstant.URL.CLUB_ARTICLE_DETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(datas).params(maps)
                .execute(new DialogCallback<BaseResponse<ClubAricleDetilBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        ClubAricleDetilBean body = response.body().data;
                        ClubAricleListBean.KnowledgelistBean clubSearchFootBean =
                                new ClubAricleListBean.KnowledgelistBean(body);
                        // position is the index the footer adapter passed to the click listener;
                        // the data list is changed in place and only that row is redrawn.
                        footAdapter.getData().set(position, clubSearchFootBean);
                        footAdapter.notifyItemChanged(position);
                        positionsFoot = -1;
                    }

                });
    }

    /**
     * Reloads one main-list article by id with type "1" and swaps the rebuilt ClubSearchBean in at
     * the given position. It then clears positions so that the next onResume skips the fetch.
     */
    private void getDetailDatas(String id, int position, ClubSearchBean beansItem) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("type", "1");
        maps.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> datas = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<ClubAricleDetilBean>> post(AppConstant.URL.CLUB_ARTICLE_DETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(datas).params(maps)
                .execute(new DialogCallback<BaseResponse<ClubAricleDetilBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        ClubAricleDetilBean body = response.body().data;
                        ClubSearchBean clubSearchBean = new ClubSearchBean(body);
                        // The typesearch value is copied from the old bean, so the replacement row
                        // keeps it.
                        clubSearchBean.setTypesearch(beansItem.getTypesearch());
                        adapter.getData().set(position, clubSearchBean);
                        adapter.notifyItemChanged(position);
                        positions = -1;
                    }

                });
    }

    /**
     * Hands the collect toggle to ClubUtils together with the current count and state. When
     * ClubUtils calls updataCollection, the row is reloaded through getDetailDatas, so the counts
     * shown come from the server.
     */
    @Override
    public void onColltionClick(int position, View view, ClubSearchBean beans, boolean isCollection) {
        ClubUtils.clootion(mContext, beans.getId(),
                SPUtils.getSharedStringData(mContext, "id"),
                view, isCollection, beans.getCollectNum(), beans.getCollect() + "",
                new ClubUtils.CollectionUpData() {

                    @Override
                    public void updataCollection() {
                        getDetailDatas(beans.getId(), position, beans);
                    }

                });
    }

    @Override
    public void onGiveLikeClick(int position, View view, ClubSearchBean beans, boolean isGiveLike) {
        ClubUtils.givemeLike(mContext, beans.getId(),
                SPUtils.getSharedStringData(mContext, "id"),
                view, isGiveLike, beans.getPointNum(), beans.getPraise() + "",
                new ClubUtils.CollectionUpData() {

                    @Override
                    public void updataCollection() {
                        getDetailDatas(beans.getId(), position, beans);
                    }

                });
    }

    @Override
    public void onShareClick(View view, ClubSearchBean beans) {
        ShareBean beansShare = new ShareBean();
        beansShare.setId(beans.getId());
        beansShare.setType(2);
        beansShare.setTitle(beans.getTitle());
        if (ClubUtils.delHTMLTag(beans.getContent()).length() > 30) {
            beansShare.setContent(ClubUtils.delHTMLTag(beans.getContent()).substring(0, 29) + "...");
        } else if (ClubUtils.delHTMLTag(beans.getContent()).length() > 0) {
            beansShare.setContent(ClubUtils.delHTMLTag(beans.getContent()));
        } else {
            beansShare.setContent("点击查看详情");
        }
        if (beans.getType() == 2) {
            if (!TextUtils.isEmpty(beans.getVideoShowUrl() + "")
                    && !"null".equals(beans.getVideoShowUrl() + "")) {
                beansShare.setImageUrl(beans.getVideoShowUrl() + "");
            } else {
                beansShare.setImageUrl("");
                beansShare.setDrawable(R.mipmap.icon);
            }
        } else if (beans.getType() == 4) {
            if (!TextUtils.isEmpty(beans.getImgUrl() + "")
                    && !"null".equals(beans.getImgUrl() + "")) {
                beansShare.setImageUrl(beans.getImgUrl() + "");
            } else {
                beansShare.setImageUrl("");
                beansShare.setDrawable(R.mipmap.icon);
            }
        } else {
            beansShare.setImageUrl("");
            beansShare.setDrawable(R.mipmap.icon);
        }
        beansShare.setUrl(AppConstant.URL.SHARE_IP + "weixin/knowledge/article_detail.html?circle=" + beans.getId());
        ClubUtils.showShare(mContext, beansShare);
    }

    @Override
    public void onReply(View view, ClubSearchBean beans) {

    }

    @Override
    public void onNoFoucs(View view, ClubSearchBean beans) {

    }

    @Override
    public void onItemClick(int position, View view, ClubSearchBean beans) {
        positions = position;
        beansItem = beans;
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml"))
                && !TextUtils.isEmpty(
                SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(
                    SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail")
                            + "?essayId=" + beans.getId()));
        } else {
            Intent intent = new Intent(mContext, ClubArticleActivity.class);
            intent.putExtra("articlid", beans.getId());
            startActivity(intent);
        }
    }
}
