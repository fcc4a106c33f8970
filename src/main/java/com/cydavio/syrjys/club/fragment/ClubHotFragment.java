/*
 * Shows a paged list of hot articles (request type "2") and lets the user open, share, collect,
 * like and follow from each row. The first page is requested when the view is built and again each
 * time the fragment is un-hidden; load-more then asks for later pages, with currentPage tracking
 * the next one. Collect, like and follow actions post to the server and, on success, fetch that
 * one article's detail through getDetailDatas and swap the refreshed row into the adapter. Opening
 * an article stores its position and id in positions and id, so onResume can reload that row when
 * the user returns.
 */
package com.cydavio.syrjys.club.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubHotAdapter;
import com.cydavio.syrjys.club.bean.ClubAricleDetilBean;
import com.cydavio.syrjys.club.bean.ClubAricleListBean;
import com.cydavio.syrjys.club.bean.ResultBean;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.ui.ClubSerachDetailsActivity;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.goods.bean.CommSearchBean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubHotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClubHotAdapter.OnClickHotItemListener {

    /**
     * Bound from the fragment layout by the BindView annotation; initRecycleriew uses it, so it
     * must be bound before initView runs.
     */
    @BindView(R.id.club_hot_recycview)
    RecyclerView recyclerView;
    private ClubHotAdapter adapter;
    /**
     * Becomes true after the first cached response has been shown. It is never reset, so later
     * cached responses in this fragment's lifetime are ignored.
     */
    private boolean isInitCache = false;//recycleriew初始化时是否展示缓存
    /**
     * Next page that load-more will request. A non-empty first page sets it to 2, and each
     * non-empty load-more page adds one. Example: refresh shows page 1, so this becomes 2;
     * load-more fetches page 2, and it becomes 3.
     */
    private int currentPage = 1;

    /**
     * Adapter index of the article last opened from the list, or -1 when no reload is pending.
     * onItemClick sets it, onResume reads it and a successful getDetailDatas clears it.
     */
    private int positions = -1;
    /**
     * Id of the article stored in positions; onResume passes the two together to getDetailDatas.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_hot;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initRecycleriew();
    }

    private void initRecycleriew() {
        // Starts with no data; rows arrive only when getHotListData succeeds.
        adapter = new ClubHotAdapter(R.layout.club_hot_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        /**
         * item动画不只在第一次显示时执行
         */
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        // Reaching the end of the list calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this);
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {

            }
        });
        // Routes each row's click, share, collect, like, follow and tag actions to the callbacks
        // below.
        adapter.setOnClickItemListener(this);
        //刷新数据
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Refresh reloads only page 1; the page counter is reset only when that page comes back
        // with rows.
        getHotListData();//获取热门文章数据
    }

    @Override
    public void onLoadMoreRequested() {
        // Removes any "no more articles" footer left by an earlier call, so at most one footer is
        // shown.
        adapter.removeAllFooterView();//删除足布局
        Map<String, String> parms = new HashMap<>();
        parms.put("type", "2");
        // currentPage advances only on a non-empty reply, so a failed or empty load-more asks for
        // the same page next time.
        parms.put("page", currentPage + "");//设置当前请求的页数
        parms.put("row", "10");//每页请求的文章数量
        parms.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> jsonSign = ParamsSignUtils.getParamsSign(parms);
        OkGo.<BaseResponse<ClubAricleListBean>>post(AppConstant.URL.INTELLECTUAL_TYPE_LIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(jsonSign)
                .params(parms)
                .execute(new JsonCallback<BaseResponse<ClubAricleListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        List<ClubAricleListBean.KnowledgelistBean> data = response.body().data.getKnowledgelist();
                        // An empty page means the list is exhausted. Load-more is ended and a
                        // footer reading "no more articles" is added instead.
                        if (data == null || data.size() <= 0) {//没有更多数据了!!!
                            adapter.loadComplete();//结束加载更多
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            TextView viewById = view.findViewById(R.id.no_more_tv);
                            view.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                            viewById.setText("没有更多文章了");
                            adapter.addFooterView(view); //显示足布局
                        } else {
                            // Advance the counter before appending, so the next request asks for
                            // the following page.
                            currentPage++;
                            adapter.addData(data);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ClubAricleListBean>> response) {
                        super.onError(response);
                        // currentPage is left unchanged, so the retry offered by the failed view
                        // requests the same page.
                        adapter.showLoadMoreFailedView();//加载更多失败
                    }
                });
    }

    /**
     * 请求热门列表数据
     */
    private void getHotListData() {
        Map<String, String> parms = new HashMap<>();
        // Always page 1; later pages are loaded only by onLoadMoreRequested.
        parms.put("page", "1");//第一页
        parms.put("row", "10");//10条数据
        parms.put("type", "2");//热门
        parms.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> jsonSign = ParamsSignUtils.getParamsSign(parms);
        OkGo.<BaseResponse<ClubAricleListBean>>post(AppConstant.URL.INTELLECTUAL_TYPE_LIST)
                .params(jsonSign)
                .params(parms)
                .execute(new JsonCallback<BaseResponse<ClubAricleListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {

                        List<ClubAricleListBean.KnowledgelistBean> list = response.body().data.getKnowledgelist();
                        // With no hot articles, an empty view with its own image and text replaces
                        // the list, and its link is hidden. currentPage is not changed here.
                        if (list == null || list.size() == 0) {
                            View view = inflater.inflate(R.layout.club_nodata_list_doctor_new, (ViewGroup) recyclerView.getParent(), false);
                            ImageView head = view.findViewById(R.id.club_list_no_doctor_img);
                            head.setImageResource(R.drawable.no_article);
                            TextView textView = view.findViewById(R.id.club_list_no_doctor_tv);
                            textView.setText("暂无热门文章！");
                            TextView link = view.findViewById(R.id.club_list_no_doctor);
                            link.setVisibility(View.GONE);
                            adapter.setEmptyView(view);
                        } else {
                            // Page 1 is now on screen, so the next load-more asks for page 2.
                            // setNewData replaces the whole list, which is why older row indexes
                            // can go stale.
                            currentPage = 2;//初始化页码为2
                            adapter.setNewData(list);//更新数据
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        super.onCacheSuccess(response);
                        // Only the first cached response is passed to onSuccess, and it shows that
                        // data before the network reply. Network replies still reach onSuccess
                        // directly.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure and clears any footer left from earlier
                        // paging, so a refreshed list never keeps an old "no more" footer.
                        adapter.removeAllFooterView();
                    }
                });

    }

    @Override
    public void onColltionClick(int position, View view, ClubAricleListBean.KnowledgelistBean hotBean, boolean collection) {//收藏文章
        Map<String, String> parms = new HashMap<>();
        parms.put("id", hotBean.getId());//文章的id
        parms.put("memberId", SPUtils.getSharedStringData(mContext, "id"));//用户的id
        parms.put("type", "2");
        Map<String, String> jsonSign = ParamsSignUtils.getParamsSign(parms);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CLUB_COLLTION)
                .params(jsonSign)
                .params(parms)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        getDetailDatas(hotBean.getId(), position);
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onReply(View view, ClubAricleListBean.KnowledgelistBean hotBean) {//评论文章

    }

    @Override
    public void onGiveLikeClick(int position, View view, ClubAricleListBean.KnowledgelistBean hotBean, boolean giveLike) {//点赞
        Map<String, String> parms = new HashMap<>();
        parms.put("id", hotBean.getId());//文章id
        parms.put("memberId", SPUtils.getSharedStringData(mContext, "id"));//member的id
        Map<String, String> jsonSign = ParamsSignUtils.getParamsSign(parms);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CLUB_GIVEMELIKE)
                .params(jsonSign)
                .params(parms)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        getDetailDatas(hotBean.getId(), position);
                    }
                });
    }

    /**
     * Fetches one article's detail with no cache and wraps it as a list-row bean. It then replaces
     * the matching row and redraws only that item. Collect, like, follow and onResume all reach
     * it.
     */
    private void getDetailDatas(String artid, final int position) {//获取指定文章的详情
        Map<String, String> parms = new HashMap<>();
        parms.put("id", artid);//文章id
        parms.put("type", "1");
        parms.put("memberId", SPUtils.getSharedStringData(mContext, "id"));//会员ID
        Map<String, String> jsonSign = ParamsSignUtils.getParamsSign(parms);
        OkGo.<BaseResponse<ClubAricleDetilBean>>post(AppConstant.URL.CLUB_ARTICLE_DETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(jsonSign)
                .params(parms)
                .execute(new JsonCallback<BaseResponse<ClubAricleDetilBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        ClubAricleListBean.KnowledgelistBean knowledgelistBean = new ClubAricleListBean
                                .KnowledgelistBean(response.body().data);
                        // position is an index into the adapter's list as it was when the action
                        // started. A refresh in between replaces that list through setNewData, so
                        // the article is looked up by id when the index no longer matches.
                        List<ClubAricleListBean.KnowledgelistBean> rows = adapter.getData();
                        int index = position;
                        if (index < 0 || index >= rows.size() || !TextUtils.equals(artid, rows.get(index).getId())) {
                            index = -1;
                            for (int i = 0; i < rows.size(); i++) {
                                if (TextUtils.equals(artid, rows.get(i).getId())) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                        // Example: an article sent with position 3 that moved to index 0 after a
                        // refresh is found by the loop at 0. If it is gone from the list, index
                        // stays -1 and nothing is replaced.
                        if (index != -1) {
                            rows.set(index, knowledgelistBean);
                            adapter.notifyItemChanged(index);
                        }
                        // Clears the pending reload on any successful detail fetch, including ones
                        // started by like or collect, so onResume will not fetch it again.
                        positions = -1;
                    }

                });

    }


    @Override
    public void onShareClick(View view, ClubAricleListBean.KnowledgelistBean hotBean) {//分享

        ShareBean hotLisBean = new ShareBean();
        hotLisBean.setId(hotBean.getId());
        hotLisBean.setType(2);
        hotLisBean.setTitle(hotBean.getTitle());
        LogUtils.e("share", ClubUtils.delHTMLTag(hotBean.getContent()) + ".......");
        // Text is stripped of HTML tags before measuring. Over 30 characters keeps the first 29
        // plus "...", so a 40-character body becomes 29 characters and an ellipsis. One to 30
        // characters is used whole, and empty text falls back to a "tap to view details" prompt.
        if (ClubUtils.delHTMLTag(hotBean.getContent()).length() > 30) {
            hotLisBean.setContent(ClubUtils.delHTMLTag(hotBean.getContent()).substring(0, 29) + "...");
        } else if (ClubUtils.delHTMLTag(hotBean.getContent()).length() > 0) {
            hotLisBean.setContent(ClubUtils.delHTMLTag(hotBean.getContent()));
        } else {
            hotLisBean.setContent("点击查看详情");
        }
        // Type 2 shares the video show URL and type 4 the image URL. Other types, or a missing
        // URL, get an empty image URL and the app icon drawable instead.
        if (hotBean.getType() == 2) {//视频
            // Appending "" turns a null URL into the text "null", so that text is checked as well
            // as emptiness.
            if (TextUtils.isEmpty(hotBean.getVideoShowUrl() + "") || "null".equals(hotBean.getVideoShowUrl() + "")) {
                hotLisBean.setImageUrl("");
                hotLisBean.setDrawable(R.mipmap.icon);
            } else {
                hotLisBean.setImageUrl(hotBean.getVideoShowUrl() + "");
            }
        } else if (hotBean.getType() == 4) {//图文
            if (TextUtils.isEmpty(hotBean.getImgUrl() + "") || "null".equals(hotBean.getImgUrl() + "")) {
                hotLisBean.setImageUrl("");
                hotLisBean.setDrawable(R.mipmap.icon);
            } else {
                hotLisBean.setImageUrl(hotBean.getImgUrl() + "");
            }
        } else {
            hotLisBean.setImageUrl("");
            hotLisBean.setDrawable(R.mipmap.icon);
        }

        // The shared link is the SHARE_IP base plus the article detail page, with the article id
        // as the circle query value.
        hotLisBean.setUrl(AppConstant.URL.SHARE_IP + "weixin/knowledge/article_detail.html?circle=" + hotBean.getId());
        ClubUtils.showShare(mContext, hotLisBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from an opened article reloads just that row, so the list matches the server's
        // current state for it.
        if (positions != -1) {
            getDetailDatas(id, positions);
        }
    }

    @Override
    public void onItemClick(int position, View v, ClubAricleListBean.KnowledgelistBean articleBean) {//条目点击
        // Store the index and id before leaving, so onResume knows which row to reload.
        positions = position;
        id = articleBean.getId();
        // When the stored jumpHtml flag is "1" and a resetPageEssayDetail URL is stored, the
        // article opens in a web page with essayId appended. Otherwise it opens the native article
        // screen with the id under "articlid".
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml"))
                && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + articleBean.getId()));
        } else {
            Intent intent = new Intent(mContext, ClubArticleActivity.class);
            intent.putExtra("articlid", articleBean.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onNoFoucs(int position, View view, ClubAricleListBean.KnowledgelistBean articleBean) {//加关注和取消关注
        // The action is chosen from the button's current label. "已关注" (followed) sends num "1" to
        // unfollow, and any other label sends num "2" to follow. The id sent is the article's
        // doctor id, not the article id.
        if ("已关注".equals(((TextView) view).getText())) {
            Map<String, String> parms = new HashMap<>();
            parms.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            parms.put("num", "1");
            parms.put("id", articleBean.getDoctorId() + "");
            Map<String, String> jsonSign = ParamsSignUtils.getParamsSign(parms);
            OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.NO_FOUCS)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(jsonSign)
                    .params(parms)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                            // Response code 1001 counts as success. The button label and colour
                            // are switched at once, then the row is reloaded; any other code only
                            // shows a failure toast.
                            if (1001 == response.body().respCode) {
                                ((TextView) view).setText("+关注");
                                ((TextView) view).setTextColor(0xffcc0422);
                                getDetailDatas(articleBean.getId(), position);
                            } else {
                                ToastUitl.show("取消失败!!!", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            Map<String, String> parms = new HashMap<>();
            parms.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            parms.put("num", "2");
            parms.put("id", articleBean.getDoctorId() + "");
            Map<String, String> jsonSign = ParamsSignUtils.getParamsSign(parms);
            OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.NO_FOUCS)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(jsonSign)
                    .params(parms)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                            // On 1001, the button switches to the grey followed state before the
                            // row reload; other codes show a follow-failed toast.
                            if (1001 == response.body().respCode) {
                                ((TextView) view).setText("已关注");
                                ((TextView) view).setTextColor(0xff999999);
                                getDetailDatas(articleBean.getId(), position);
                            } else {
                                ToastUitl.show("关注失败!!!", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    @Override
    public void onTagClick(CommSearchBean searchBean) {//搜索
        // A tag opens the search results screen for that tag name, with search type "2".
        Intent intent = new Intent(mContext, ClubSerachDetailsActivity.class);
        intent.putExtra("searchdocName", searchBean.getName());
        intent.putExtra("type", "2");
        startActivity(intent);
    }
}
