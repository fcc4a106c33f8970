/*
 * Shows a paged list of articles (request type "1") for the member id stored in shared
 * preferences, and keeps single rows in step with the server after the user acts on them.
 * onRefresh fetches page 1 and replaces the adapter data. onLoadMoreRequested appends the page
 * held in currentPage and moves it on only when rows arrive; otherwise it adds a "no more" footer.
 * The collect, like and follow callbacks each re-read one article through getDetailDatas, which
 * overwrites the row at its index. The positions and id fields carry an opened item across to
 * onResume, so that row is re-read when the user comes back.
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubFoucsAdapter;
import com.cydavio.syrjys.club.bean.ClubAricleDetilBean;
import com.cydavio.syrjys.club.bean.ClubAricleListBean;
import com.cydavio.syrjys.club.bean.KnowledgelistBean;
import com.cydavio.syrjys.club.bean.ResultBean;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.ui.ClubSerachDetailsActivity;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.goods.bean.CommSearchBean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.fragment.ClubNewFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as pull-to-refresh listener, load-more listener and row-click listener for its own adapter.
 */
public class ClubFocusFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClubFoucsAdapter.OnClickItemListener {
    @BindView(R.id.club_foucs_no_doctor_img)
    ImageView clubNoDoctorImg;
    @BindView(R.id.club_foucs_no_doctor_tv)
    TextView clubNoDoctorTv;
    @BindView(R.id.club_foucs_no_doctor)
    TextView clubNoTv;
    @BindView(R.id.club_foucs_list_recyclerView)
    RecyclerView clubFoucsRecycView;
    /**
     * Set once the first cached list response has been shown, so later cache hits during this
     * fragment's life are ignored and only network results replace the list.
     */
    private boolean isInitCache;
    /**
     * Parent fragment whose SwitchTo(1) is called from both empty-view buttons; setFragement must
     * run before either button can be tapped.
     */
    private ClubNewFragment fragement;
    /**
     * Next page that load-more asks for; a refresh shows page 1 and sets this to 2.
     */
    private int currentPage = 1;//页码
    private ClubFoucsAdapter adapter;
    /**
     * Index of the item last opened through onItemClick, with -1 meaning nothing to refresh. It is
     * reset after the detail request succeeds or when the whole list is replaced.
     */
    private int positions=-1;
    /**
     * Article id paired with positions, used by onResume to re-read the opened article.
     */
    private String id;

    @Override
    public void initView() {
        initRecycleriew();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the article opened through onItemClick so its row shows current values.
        // positions is cleared only when that request succeeds, so a failed request is tried again
        // on the next resume.
        if(positions!=-1){
            getDetailDatas(id,positions);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads page 1, which also clears any remembered row index.
        if (!hidden){
            onRefresh();
        }
    }

    public ClubNewFragment getFragement() {
        return fragement;
    }

    public void setFragement(ClubNewFragment fragement) {
        this.fragement = fragement;
    }

    /**
     * Loads page 1 with 10 rows. The page number is fixed here rather than taken from currentPage,
     * because a refresh always starts over.
     */
    private void getFoucsDoctorData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("row", "10");
        params.put("type", "1");
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        // The signature is computed from the plain map, and then both maps are sent, so the server
        // receives the original fields plus whatever ParamsSignUtils returns.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ClubAricleListBean>>post(AppConstant.URL.INTELLECTUAL_TYPE_LIST)
                .params(paramsSign).params(params)
                .execute(new JsonCallback<BaseResponse<ClubAricleListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        List<ClubAricleListBean.KnowledgelistBean> data = response.body().data.getKnowledgelist();
                        // Page 1 is now on screen, so the next load-more asks for page 2.
                        currentPage = 2;
                        // The list was replaced, so a remembered index no longer points at its item.
                        positions = -1;
                        // Replaces the whole list; an empty list makes the adapter show the empty
                        // view set in initRecycleriew.
                        adapter.setNewData(data);
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        super.onCacheSuccess(response);
                        // The first cached response is passed to onSuccess so the list fills
                        // before the network answers; later cached responses are skipped.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so a "no more articles" footer from
                        // an earlier load-more is removed once a refresh completes.
                        adapter.removeAllFooterView();
                    }
                });
    }


    /**
     * Builds the adapter with no data, installs an empty view whose button switches the parent to
     * tab 1, starts the first load and then registers this fragment for row clicks.
     */
    private void initRecycleriew() {
        adapter = new ClubFoucsAdapter(R.layout.club_foucs_item, null);
        clubFoucsRecycView.setAdapter(adapter);
        clubFoucsRecycView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        clubFoucsRecycView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        // Inflated against the list's parent for layout parameters but not attached (false); the
        // adapter places it itself as the empty view. The locals below belong to this empty view
        // and shadow the bound fields of the same names.
        View view = inflater.inflate(R.layout.club_nodata_list_doctor_new, (ViewGroup) clubFoucsRecycView.getParent(), false);
        ImageView clubNoDoctorImg = view.findViewById(R.id.club_list_no_doctor_img);
        TextView clubNoDoctorTv = view.findViewById(R.id.club_list_no_doctor_tv);
        TextView clubNoTv = view.findViewById(R.id.club_list_no_doctor);
        clubNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragement.SwitchTo(1);
            }
        });
        adapter.setEmptyView(view);
        clubFoucsRecycView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {

            }
        });
        onRefresh();
        adapter.setOnClickItemListener(this);
    }

    /**
     * Layout inflated by BaseFragment for this fragment.
     */
    public int getLayoutId() {
        return R.layout.fragment_club_focus;
    }

    @Override
    public void onRefresh() {
        getFoucsDoctorData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Drops an earlier "no more" footer so it does not stay under newly appended rows.
        adapter.removeAllFooterView();
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        // Example: after a refresh currentPage is 2. If page 2 returns 10 rows, they are appended
        // and currentPage becomes 3. An empty page leaves it at 2, so the next request asks for
        // page 2 again.
        params.put("page", "" + currentPage);
        params.put("row", "10");
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        String url = "" + AppConstant.URL.INTELLECTUAL_TYPE_LIST;
        OkGo.<BaseResponse<ClubAricleListBean>>post(url)
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign).params(params).
                execute(new JsonCallback<BaseResponse<ClubAricleListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        List<ClubAricleListBean.KnowledgelistBean> data = response.body().data.getKnowledgelist();
                        if (data != null && data.size() > 0) {
                            currentPage++;
                            adapter.addData(data);
                        } else {
                            // Ends the loading state and adds a footer saying there are no more
                            // articles.
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) clubFoucsRecycView.getParent(), false);
                            TextView tv = view.findViewById(R.id.no_more_tv);
                            view.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                            tv.setText("没有更多文章了");
                            adapter.addFooterView(view);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ClubAricleListBean>> response) {
                        super.onError(response);
                        // currentPage was not advanced, so retrying from the failed view asks for
                        // the same page.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    /**
     * 收藏点击事件
     *
     * @param pos
     * @param view
     * @param knowledgelistBean
     * @param isSelected
     */
    @Override
    public void onColltionClick(int pos,View view, ClubAricleListBean.KnowledgelistBean knowledgelistBean, boolean isSelected) {
        // ClubUtils.clootion gets the current collect count and state, and calls back through
        // updataCollection; the row is then re-read from the server rather than edited locally.
        ClubUtils.clootion(mContext, knowledgelistBean.getId(), SPUtils.getSharedStringData(mContext, "id"),
                view, isSelected,knowledgelistBean.getCollectNum(),knowledgelistBean.getCollect(),new ClubUtils.CollectionUpData() {
                    @Override
                    public void updataCollection() {
                       // pos is the row index at click time; the row at that index is overwritten
                       // with the re-read article.
                       getDetailDatas(knowledgelistBean.getId(),pos);
                    }
                });

    }

    /**
     * Fetches one article by id, wraps it in a list-row bean and writes it over the row at
     * position. The position must still index the same article in the adapter's data; a refresh
     * clears positions so that onResume does not write to a stale index.
     */
    private void getDetailDatas(String articlid,int position) {
        Map<String, String> params = new HashMap<>();
        params.put("id", articlid);
        params.put("type", "1");
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ClubAricleDetilBean>>post(AppConstant.URL.CLUB_ARTICLE_DETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign).params(params)
                .execute(new JsonCallback<BaseResponse<ClubAricleDetilBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        ClubAricleDetilBean detilBean = response.body().data;
                        ClubAricleListBean.KnowledgelistBean detilBeanN = new ClubAricleListBean.KnowledgelistBean(detilBean);
                        // Writes straight into the adapter's backing list, then redraws only that
                        // row.
                        adapter.getData().set(position, detilBeanN);
                        adapter.notifyItemChanged(position);
                        // Cleared so the next onResume does not fetch this article again.
                        positions=-1;

                    }
                });
    }

    /**
     * 赞的点击事件
     *
     * @param pos
     * @param view
     * @param news
     * @param isSelected
     */
    @Override
    public void onGiveLikeClick(int pos,View view, ClubAricleListBean.KnowledgelistBean news, boolean isSelected) {
        // Same flow as collecting: ClubUtils.givemeLike gets the like count and state, and the row
        // is re-read once it calls back.
        ClubUtils.givemeLike(mContext, news.getId(), SPUtils.getSharedStringData(mContext, "id"),
                view, isSelected,news.getPointNum(),news.getPraise(),new ClubUtils.CollectionUpData() {
                    @Override
                    public void updataCollection() {
                        getDetailDatas(news.getId(),pos);
                    }
                });


    }

    /**
     * 评论的点击事件
     *
     * @param view
     * @param news
     */
    @Override
    public void onReply(View view, ClubAricleListBean.KnowledgelistBean news) {

    }

    /**
     * 分享的点击事件
     *
     * @param view
     * @param news
     */
    @Override
    public void onShareClick(View view, ClubAricleListBean.KnowledgelistBean news) {
        ShareBean shareBean = new ShareBean();
        shareBean.setId(news.getId());
        // The share type is always 2 here, whatever the article's own type.
        shareBean.setType(2);
        shareBean.setTitle(news.getTitle());
        // Uses the content with HTML tags removed. Text longer than 30 characters is cut to its
        // first 29 plus "...", so a 45-character text gives 29 characters and an ellipsis. Text of
        // 1 to 30 characters is used whole, and empty text gets a default prompt.
        if (ClubUtils.delHTMLTag(news.getContent()).length() > 30) {
            shareBean.setContent(ClubUtils.delHTMLTag(news.getContent()).substring(0, 29) + "...");
        } else if (ClubUtils.delHTMLTag(news.getContent()).length() > 0) {
            shareBean.setContent(ClubUtils.delHTMLTag(news.getContent()));
        } else {
            shareBean.setContent("点击查看详情");
        }
        // Type 2 uses the video cover URL and type 4 the image URL; any other type, or a missing
        // URL, falls back to the app icon drawable with an empty image URL.
        if (news.getType() == 2) {//视频
            // The value is joined with "", so a null becomes the text "null"; both checks are
            // needed to catch a missing URL.
            if (!TextUtils.isEmpty(news.getVideoShowUrl() + "") && !"null".equals(news.getVideoShowUrl() + "")) {
                shareBean.setImageUrl(news.getVideoShowUrl() + "");
            }else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }
        } else if (news.getType() == 4) {//图文
            if (!TextUtils.isEmpty(news.getImgUrl() + "") && !"null".equals(news.getImgUrl() + "")) {
                shareBean.setImageUrl(news.getImgUrl() + "");
            }else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }
        } else {
            shareBean.setImageUrl("");
            shareBean.setDrawable(R.mipmap.icon);
        }
        // The shared link is SHARE_IP followed by the article page path, with the article id as
        // the circle parameter.
        String url = AppConstant.URL.SHARE_IP + "weixin/knowledge/article_detail.html?circle=" + news.getId();
        shareBean.setUrl(url);
        ClubUtils.showShare(mContext, shareBean);
    }

    /**
     * item点击事件
     *
     * @param positions
     * @param view
     * @param news
     */
    @Override
    public void onItemClick(int positions,View view, ClubAricleListBean.KnowledgelistBean news) {
        // Remembers the row and article so that onResume re-reads this row when the user returns
        // from the detail screen.
        this.positions=positions;
        this.id=news.getId();
        // When the stored "jumpHtml" flag equals "1" and a "resetPageEssayDetail" URL is stored,
        // the article opens as a web page with essayId appended. Otherwise the native article
        // screen opens with an "articlid" extra.
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(),
                "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + news.getId()));
        } else {
            Intent intent = new Intent(mContext, ClubArticleActivity.class);
            intent.putExtra("articlid", news.getId());
            startActivity(intent);
        }
    }
    /**
     * 加关注-取消关注点击事件
     *
     * @param position
     * @param view
     * @param knowledgeDocBean
     */
    @Override
    public void onNoFoucs(int position,View view, ClubAricleListBean.KnowledgelistBean knowledgeDocBean) {
        // The current state is read from the button's own text: "已关注" means already following, so
        // num 1 is sent to unfollow; any other text sends num 2 to follow.
        if ("已关注".equals(((TextView) view).getText())) {
            Map<String, String> params = new HashMap();
            params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            params.put("num", "1");
            params.put("id", knowledgeDocBean.getDoctorId() + "");
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
            OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.NO_FOUCS)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(paramsSign).params(params)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                            // Only respCode 1001 counts as success. The button text and colour are
                            // flipped at once, and then the row is re-read so the rest of it
                            // matches the server.
                            if (1001 == response.body().respCode) {
                                ((TextView) view).setText("+关注");
                                ((TextView) view).setTextColor(0XFFCC0422);
                                getDetailDatas(knowledgeDocBean.getId(),position);
                            } else {
                                ToastUitl.show("取消失败!!!", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            Map<String, String> params = new HashMap();
            params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            params.put("num", "2");
            params.put("id", knowledgeDocBean.getDoctorId() + "");
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
            OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.NO_FOUCS)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(paramsSign).params(params)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                            // Same success rule as above, for the follow direction.
                            if (1001 == response.body().respCode) {
                                ((TextView) view).setText("已关注");
                                ((TextView) view).setTextColor(0XFF999999);
                                getDetailDatas(knowledgeDocBean.getId(),position);
                            } else {
                                ToastUitl.show("关注失败!!!", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    /**
     * Tapping the empty-state view in the fragment's own layout switches the parent to tab 1.
     */
    @OnClick({R.id.club_foucs_no_doctor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.club_foucs_no_doctor:
                fragement.SwitchTo(1);
                break;

        }
    }

    /**
     * Posts to the same follow endpoint with the caller's num. It does not read the response body,
     * so the toast shows whenever onSuccess runs, whatever num was sent.
     */
    public static void noFoucs(String memberId, String doctorId, int i) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("num", "" + i);
        params.put("id", doctorId + "");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<KnowledgelistBean>>post(AppConstant.URL.NO_FOUCS)
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign).params(params)
                .execute(new JsonCallback<BaseResponse<KnowledgelistBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<KnowledgelistBean>> response) {
                        ToastUitl.show("关注成功!", Toast.LENGTH_SHORT);

                    }
                });
    }
    @Override
    public void onTagClick(CommSearchBean commSearchBean) {
        Intent intent = new Intent(mContext, ClubSerachDetailsActivity.class);
        intent.putExtra("searchdocName", commSearchBean.getName());
        intent.putExtra("type", "2");//搜索title标签
        startActivity(intent);
    }
}
