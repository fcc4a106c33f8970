/*
 * Shows the type "3" article list for the member id stored in shared preferences in a paged
 * RecyclerView. Page 1 is loaded when the view is built and each time the fragment is shown again,
 * and later pages are appended when the adapter asks for more. The adapter reports row taps to the
 * handlers here. Like, collect and follow actions go through ClubUtils or signed OkGo posts, and
 * like and follow then reload that one row from the article detail. Opening an article records its
 * row in positions and id so onResume can reload it. The owning ClubNewFragment must be passed
 * through setFragement before either "view more" control is tapped.
 */
package com.cydavio.syrjys.club.fragment;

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
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubCollectionAdapter;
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
import com.cydavio.syrjys.main.fragment.ClubNewFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubCollectionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClubHotAdapter.OnClickHotItemListener {

    @BindView(R.id.club_collection_recycview)
    RecyclerView recyclerView;
    @BindView(R.id.club_no_collection_img)
    ImageView noMyarticleImg;
    @BindView(R.id.club_no_collection_tv)
    TextView noMyarticleTv;
    @BindView(R.id.club_collection_toviewmore)
    TextView toViewMoreTv;


    /**
     * Set after the first cached page-1 response is shown, so later cache hits for this fragment
     * instance are ignored and only network results replace the list.
     */
    private boolean isInitCache = false;
    /**
     * Next page number for load-more. A page-1 load sets it to 2 and each non-empty load-more adds
     * one: after a refresh the first load-more asks for page 2 and then holds 3.
     */
    private int currentPage = 1;
    /**
     * Owner used to switch tabs; it stays null until setFragement is called, and both "view more"
     * handlers dereference it.
     */
    private ClubNewFragment fragement;
    private ClubCollectionAdapter adapter;
    /**
     * Row index of the article opened by onItemClick, or -1 when no row needs reloading on resume.
     */
    private int positions = -1;
    /**
     * Article id paired with positions for the onResume reload.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_collection;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initRecycleriew();

    }

    /**
     * Builds the adapter with no data, wires load-more, the empty view and the row callbacks, then
     * starts the first load. It needs the bound recyclerView, so it runs from initView.
     */
    private void initRecycleriew() {

        adapter = new ClubCollectionAdapter(R.layout.club_hot_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Item animation runs each time a row is shown, not only the first time.
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);

        // Inflated against the RecyclerView's parent without attaching, so it takes that parent's
        // layout params. The adapter shows it while its data list is empty.
        View noData = inflater.inflate(R.layout.club_nodata_list_doctor_new, (ViewGroup) recyclerView.getParent(), false);
        ImageView noDataImg = noData.findViewById(R.id.club_list_no_doctor_img);
        TextView noDataTv = noData.findViewById(R.id.club_list_no_doctor_tv);
        TextView noDataBtn = noData.findViewById(R.id.club_list_no_doctor);
        noDataImg.setImageResource(R.drawable.no_article);
        noDataTv.setText("您还没收藏任何文章哦");
        noDataBtn.setText("查看更多热门健康内容");
        noDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragement.SwitchTo(1);
            }

        });
        adapter.setEmptyView(noData);
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
            }
        });

        // The adapter sends taps on like, collect, share, follow, tags and the row itself to the
        // handlers below.
        adapter.setOnClickItemListener(this);
        // Loads page 1 straight away rather than waiting for a swipe.
        onRefresh();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads page 1 each time the fragment is shown again after being hidden.
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        getHotListData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Clears any "no more" footer left by an earlier empty load before the next page is
        // requested.
        adapter.removeAllFooterView();
        Map<String, String> add = new HashMap<>();
        add.put("type", "3");
        // Uses currentPage as is. It only advances after a non-empty reply, so a failed or empty
        // request asks for the same page next time.
        add.put("page", currentPage + "");
        add.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        add.put("row", "10");
        // The signature is computed over add, and both the signature map and the plain parameters
        // are sent.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(add);
        OkGo.<BaseResponse<ClubAricleListBean>>post(AppConstant.URL.INTELLECTUAL_TYPE_LIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .params(add)
                .execute(new JsonCallback<BaseResponse<ClubAricleListBean>>() {
                    @Override
                    public void onSuccess(final Response<BaseResponse<ClubAricleListBean>> response) {
                        List<ClubAricleListBean.KnowledgelistBean> list = response.body().data.getKnowledgelist();
                        // A non-empty page is appended and moves currentPage on. A null or empty
                        // page ends loading and adds a footer saying there are no more articles.
                        if (list != null && list.size() > 0) {
                            currentPage++;
                            adapter.addData(list);
                        } else {
                            adapter.loadComplete();
                            View nomore = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            TextView no_more_tv = nomore.findViewById(R.id.no_more_tv);
                            nomore.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                            nomore.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                            no_more_tv.setText("没有更多文章了");
                            adapter.addFooterView(nomore);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ClubAricleListBean>> response) {
                        super.onError(response);
                        // The user can retry the same page, since currentPage was not advanced.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    private void getHotListData() {
        Map<String, String> add = new HashMap<>();
        // Always page 1 with 10 rows, the same row size that load-more uses.
        add.put("page", "1");
        add.put("row", "10");
        add.put("type", "3");
        add.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(add);
        // Unlike the other requests, no cacheMode is set here, so whatever cache the OkGo setup
        // provides can feed onCacheSuccess.
        OkGo.<BaseResponse<ClubAricleListBean>>post(AppConstant.URL.INTELLECTUAL_TYPE_LIST)
                .params(paramsSign)
                .params(add)
                .execute(new JsonCallback<BaseResponse<ClubAricleListBean>>() {
                    @Override
                    public void onSuccess(final Response<BaseResponse<ClubAricleListBean>> response) {
                        List<ClubAricleListBean.KnowledgelistBean> list = response.body().data.getKnowledgelist();
                        // Page 1 is now shown, so the next load-more fetches page 2. positions is
                        // cleared because row indexes from before the reload no longer apply.
                        currentPage = 2;
                        positions = -1;
                        // Replaces the whole list; a null or empty list brings up the empty view.
                        adapter.setNewData(list);
                    }

                    @Override
                    public void onCacheSuccess(final Response<BaseResponse<ClubAricleListBean>> response) {
                        super.onCacheSuccess(response);
                        // Shows the first cached page once per fragment instance, so the list is
                        // filled before the network reply arrives; the later onSuccess replaces
                        // it.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Drops any "no more" footer after a refresh finishes, whether it
                        // succeeded or failed.
                        adapter.removeAllFooterView();
                    }
                });
    }

    @Override
    public void onColltionClick(int position, View v, ClubAricleListBean.KnowledgelistBean item, boolean flag) {
        // ClubUtils makes the request and updates the view. On its callback the row at position is
        // taken out of this list and the whole adapter is redrawn.
        ClubUtils.clootion(mContext, item.getId(), SPUtils.getSharedStringData(mContext, "id"), v, flag, item.getCollectNum(), item.getCollect(), new ClubUtils.CollectionUpData() {
            @Override
            public void updataCollection() {
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * 文章详情
     */
    private void getDetailDatas(String id, final int position) {
        // Callers pass the item's row index, so that index must still point at the same article
        // when the reply arrives.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("id", id);
        stringStringMap.put("type", "1");
        stringStringMap.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(stringStringMap);
        OkGo.<BaseResponse<ClubAricleDetilBean>>post(AppConstant.URL.CLUB_ARTICLE_DETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .params(stringStringMap)
                .execute(new DialogCallback<BaseResponse<ClubAricleDetilBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        // Converts the detail into a list row so the adapter keeps a single
                        // element type.
                        ClubAricleListBean.KnowledgelistBean info = new ClubAricleListBean.KnowledgelistBean(response.body().data);
                        adapter.getData().set(position, info);
                        adapter.notifyItemChanged(position);
                        positions = -1;

                    }
                });
    }

    @Override
    public void onGiveLikeClick(int position, View v, ClubAricleListBean.KnowledgelistBean item, boolean flag) {
        ClubUtils.givemeLike(mContext, item.getId(), SPUtils.getSharedStringData(mContext, "id"), v,
                flag, item.getPointNum(), item.getPraise(), new ClubUtils.CollectionUpData() {
                    @Override
                    public void updataCollection() {
                        // After ClubUtils reports the like change, reloads the article so the
                        // counts on the row come from the server.
                        getDetailDatas(item.getId(), position);

                    }
                });
    }

    @Override
    public void onShareClick(View view, ClubAricleListBean.KnowledgelistBean item) {

        ShareBean info = new ShareBean();
        info.setId(item.getId());
        info.setType(2);
        info.setTitle(item.getTitle());
        // Share text is the content with HTML tags stripped. Over 30 characters it becomes the
        // first 29 plus "...", so 40 characters give 29 + "...". Empty content uses a fixed
        // prompt.
        if (ClubUtils.delHTMLTag(item.getContent()).length() > 30)
            info.setContent(ClubUtils.delHTMLTag(item.getContent()).substring(0, 29) + "...");
        else if (ClubUtils.delHTMLTag(item.getContent()).length() > 0)
            info.setContent(ClubUtils.delHTMLTag(item.getContent()));
        else
            info.setContent("点击查看详情");


        // Type 2 shares the video show image and type 4 the image URL. Any other type, or a
        // missing URL, shares the app icon drawable with an empty image URL.
        if (item.getType() == 2) {
            // Appending "" turns a null value into the string "null", hence the extra check
            // against "null".
            if (!TextUtils.isEmpty(item.getVideoShowUrl() + "") && !"null".equals(item.getVideoShowUrl() + ""))
                info.setImageUrl(item.getVideoShowUrl() + "");
            else {
                info.setImageUrl("");
                info.setDrawable(R.mipmap.icon);
            }
        } else if (item.getType() == 4) {
            if (!TextUtils.isEmpty(item.getImgUrl() + "") && !"null".equals(item.getImgUrl() + ""))
                info.setImageUrl(item.getImgUrl() + "");
            else {
                info.setImageUrl("");
                info.setDrawable(R.mipmap.icon);
            }
        } else {
            info.setImageUrl("");
            info.setDrawable(R.mipmap.icon);
        }
        // The share link points to the web article page keyed by the article id.
        info.setUrl(AppConstant.URL.SHARE_IP + "weixin/knowledge/article_detail.html?circle=" + item.getId());
        ClubUtils.showShare(mContext, info);

    }

    @Override
    public void onReply(View view, ClubAricleListBean.KnowledgelistBean item) {

    }

    @Override
    public void onItemClick(int positions, View view, ClubAricleListBean.KnowledgelistBean item) {
        // Saves the row and id for the onResume reload, then opens the article either in the
        // configured web page or in the native screen.
        this.positions = positions;
        id = item.getId();

        //判断自定义还是原生
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
            //跳转自定义
            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + item.getId()));
        } else {
            //跳转本地
            Intent intent = new Intent(mContext, ClubArticleActivity.class);
            intent.putExtra("articlid", item.getId());
            startActivity(intent);
        }

    }

    /**
     * positions is not -1 only after onItemClick opened an article. Coming back reloads that one
     * row so counts changed in the article show up. getDetailDatas resets positions only on
     * success, so a failed reload is tried again on the next resume, unless a refresh has replaced
     * the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (positions != -1) {
            getDetailDatas(id, positions);
        }
    }

    @Override
    public void onNoFoucs(int position, View view, ClubAricleListBean.KnowledgelistBean itme) {
        // The button's current text picks the request. The "已关注" label sends num "1" and on
        // success switches to "+关注" with a new colour. Any other text sends num "2" and switches
        // to "已关注".
        if ("已关注".equals(((TextView) view).getText())) {
            Map<String, String> addFouc = new HashMap<>();
            addFouc.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            addFouc.put("num", "1");
            addFouc.put("id", itme.getDoctorId() + "");
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(addFouc);
            OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.NO_FOUCS)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(paramsSign)
                    .params(addFouc)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                            // respCode 1001 counts as success: the text flips and the row is
                            // reloaded. Otherwise a toast is shown and the button is left as it
                            // was.
                            if (1001 == response.body().respCode) {
                                ((TextView) view).setText("+关注");
                                ((TextView) view).setTextColor(0xffcc0422);
                                getDetailDatas(itme.getId(), position);
                            } else ToastUitl.show("取消失败!!!", 0);

                        }
                    });
        } else {
            Map<String, String> addFouc = new HashMap<>();
            addFouc.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            addFouc.put("num", "2");
            addFouc.put("id", itme.getDoctorId() + "");
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(addFouc);
            OkGo.<BaseResponse<ResultBean>>post(AppConstant.URL.NO_FOUCS)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(paramsSign)
                    .params(addFouc)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                            if (1001 == response.body().respCode) {
                                ((TextView) view).setText("已关注");
                                ((TextView) view).setTextColor(0xff999999);
                                getDetailDatas(itme.getId(), position);
                            } else ToastUitl.show("关注失败!!!", 0);

                        }
                    });
        }
    }

    @Override
    public void onTagClick(CommSearchBean status) {
        // Opens the search screen with the tag name and type "2".
        Intent serach = new Intent(mContext, ClubSerachDetailsActivity.class);
        serach.putExtra("searchdocName", status.getName());
        serach.putExtra("type", "2");
        startActivity(serach);
    }

    /**
     * Bound by the view binding class. It does the same tab switch as the empty view's button, so
     * fragement must be set first.
     */
    @OnClick(R.id.club_collection_toviewmore)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.club_collection_toviewmore:
                fragement.SwitchTo(1);
                break;
        }
    }

    public ClubNewFragment getFragement() {
        return fragement;
    }

    public void setFragement(ClubNewFragment fragement) {
        this.fragement = fragement;
    }
}
