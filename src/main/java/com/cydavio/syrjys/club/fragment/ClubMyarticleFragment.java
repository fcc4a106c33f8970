/*
 * Shows the signed-in doctor's own articles in a paged list that reloads on refresh, and handles
 * the actions on each item. getHotListData loads page 1 and replaces the list, while
 * onLoadMoreRequested appends the following pages using currentPage. Every request sends its
 * parameters together with a signature built from them. The adapter's item callbacks drive
 * collect, like, share, tag search, opening details, and a pin/edit/delete menu. After collect,
 * like, or returning from the detail page, getDetailDatas reloads that one article and swaps it in
 * at its position, which positions and id remember for onResume.
 */
package com.cydavio.syrjys.club.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.PublishedArticlesActivity;
import com.cydavio.syrjys.club.adapter.ClubMyArrticleAdapter;
import com.cydavio.syrjys.club.bean.ClubAricleDetilBean;
import com.cydavio.syrjys.club.bean.ClubMyarticleBean;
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
 * Acts as the refresh listener, the load-more listener and the adapter's item callback, so all
 * list events arrive in this class.
 */
public class ClubMyarticleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, ClubMyArrticleAdapter.OnClickMyItemListener {

    @BindView(R.id.club_my_recycview)
    RecyclerView recyclerView;
    private ClubMyArrticleAdapter adapter;
    @BindView(R.id.club_my_no_myarticle_img)
    ImageView noMyarticleImg;
    @BindView(R.id.club_my_no_myarticle_tv)
    TextView noMyarticleTv;
    @BindView(R.id.club_myarticle_look_doctor)
    TextView lookDoctorTv;
    /**
     * Parent fragment whose SwitchTo(1) is called from the empty-view link and the look-doctor
     * button; it must be set through setFragement before either is clicked.
     */
    private ClubNewFragment fragement;

    public void setFragement(ClubNewFragment fragement) {
        this.fragement = fragement;
    }

    //是否已经缓存过
    private boolean isInitCache = false;
    /**
     * Next page to request on load-more. A page-1 load resets it to 2, and each non-empty
     * load-more page advances it by one.
     */
    private int currentPage = 1;
    /**
     * Adapter index of the article last opened from the list, or -1 when none is pending. onResume
     * reloads that item when it is not -1.
     */
    private int positions = -1;
    /**
     * Id of the article last opened, used together with positions for the reload in onResume.
     */
    private String id;

    @Override
    public void initView() {
        initRecycleriew();
    }

    private void initRecycleriew() {
        // Starts with no data; the first list arrives from the onRefresh call at the end of this
        // method.
        adapter = new ClubMyArrticleAdapter(R.layout.club_myarticle_item, null);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        // Inflated against the RecyclerView's parent so its layout params resolve, but not
        // attached, because the adapter shows it as the empty view.
        View view = inflater.inflate(R.layout.club_nodata_list_doctor_new, (ViewGroup) recyclerView.getParent(), false);
        ImageView mImageView = view.findViewById(R.id.club_list_no_doctor_img);
        TextView mTextView = view.findViewById(R.id.club_list_no_doctor_tv);
        TextView mTextView2 = view.findViewById(R.id.club_list_no_doctor);
        mImageView.setImageResource(R.drawable.no_article);
        mTextView.setText("您还没写过任何文章哦");
        // The link in the empty view does the same as the look-doctor button: it switches the
        // parent fragment to index 1.
        mTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragement.SwitchTo(1);
            }
        });
        adapter.setEmptyView(view);

        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
            }
        });
        // Loads the first page right away so the list fills as soon as the view is built.
        onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //从隐藏到显示，可以进行刷新操作
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and every other reload go through the page-1 request, which replaces the
        // whole list.
        getHotListData();

    }

    @Override
    public void onLoadMoreRequested() {
        // Clears the footer first, so a "no more" footer from an earlier end of list neither stays
        // nor stacks with a new one.
        adapter.removeAllFooterView();
        Map<String,String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("page", "" + currentPage);
        params.put("row", "10");
        // The signature map is computed from the params entries present at this point, and both
        // maps are posted, so any new parameter must be put in before this call.
        Map<String, String> strParamsSign = ParamsSignUtils.getParamsSign(params);
        // NO_CACHE makes paging always go to the network, so a cached page is never appended.
        OkGo.<BaseResponse<List<ClubMyarticleBean>>>post(AppConstant.URL.MY_ARTICLE_DATA)
                .cacheMode(CacheMode.NO_CACHE)
                .params(strParamsSign)
                .params(params)
                .execute(new JsonCallback<BaseResponse<List<ClubMyarticleBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClubMyarticleBean>>> response) {
                        List<ClubMyarticleBean> data = response.body().data;
                        // An empty or missing page ends paging: loading completes and a "no more
                        // articles" footer is added. currentPage stays unchanged, so a later
                        // load-more asks for the same page again.
                        if (data == null || data.size() <= 0) {
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            TextView noMoreTv = view.findViewById(R.id.no_more_tv);
                            view.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                            noMoreTv.setText("没有更多文章了");
                            adapter.addFooterView(view);
                        } else {
                            // Example: after a refresh currentPage is 2. A non-empty page 2 is
                            // appended, and currentPage becomes 3 for the next request.
                            currentPage++;
                            adapter.addData(data);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<ClubMyarticleBean>>> response) {
                        super.onError(response);
                        // Shows the adapter's failed-load footer instead of ending paging, and
                        // currentPage is not advanced, so the same page can be requested again.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    /**
     * Loads page 1 with 10 rows for the doctor id stored in shared preferences, and replaces the
     * adapter's data with it.
     */
    private void getHotListData() {
        Map<String,String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("page", "1");
        params.put("row", "10");
        Map<String, String> strParamsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ClubMyarticleBean>>>post(AppConstant.URL.MY_ARTICLE_DATA)
                .params(strParamsSign)
                .params(params)
                .execute(new JsonCallback<BaseResponse<List<ClubMyarticleBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClubMyarticleBean>>> response) {
                        List<ClubMyarticleBean> data = response.body().data;
                        // Page 1 is now loaded, so the next load-more request asks for page 2.
                        currentPage = 2;
                        // Setting new data drops any pages loaded earlier, which is why
                        // currentPage restarts at 2 and a remembered position is dropped.
                        positions = -1;
                        adapter.setNewData(data);
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<ClubMyarticleBean>>> response) {
                        super.onCacheSuccess(response);
                        // A cached response is applied only the first time per fragment instance.
                        // After that isInitCache stays true, and later cached replies are ignored.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error and removes any footer, so a "no more"
                        // footer does not linger above a freshly reset list.
                        adapter.removeAllFooterView();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_myarticle;
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.club_myarticle_look_doctor})
    public void onViewClicked(View view) {
        // Only one id is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.club_myarticle_look_doctor:
                fragement.SwitchTo(1);
                break;
        }
    }

    @Override
    public void onColltionClick(int position, View view, ClubMyarticleBean bean,  boolean isCheck) {
        // ClubUtils.clootion toggles the collect state using the current count and flag. Its
        // callback reloads this article so the row shows the server's updated state.
        ClubUtils.clootion(mContext, bean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isCheck, bean.getCollectNum(), "" + bean.getCollect(), new ClubUtils.CollectionUpData() {
            @Override
            public void updataCollection() {
                getDetailDatas(bean.getId(), position);
            }
        });
    }

    /**
     * Fetches the article's detail with type "1" and the member id, converts it into a list bean,
     * and replaces the item at position. position must still be a valid index into the adapter's
     * data when the reply arrives.
     */
    private void getDetailDatas(String id, int position) {
        //重新获取文章详情并更新该条目
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "" + 1);
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> strParamsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ClubAricleDetilBean>>post(AppConstant.URL.CLUB_ARTICLE_DETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(strParamsSign)
                .params(params)
                .execute(new JsonCallback<BaseResponse<ClubAricleDetilBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        ClubMyarticleBean bean1 = new ClubMyarticleBean(response.body().data);
                        adapter.getData().set(position, bean1);
                        // Redraws only that row instead of the whole list.
                        adapter.notifyItemChanged(position);
                        // Clears the remembered position so onResume does not reload the same item
                        // again.
                        positions = -1;
                    }
                });
    }

    @Override
    public void onGiveLikeClick(int position, View view, ClubMyarticleBean bean,  boolean isCheck) {
        // Same flow as collect: ClubUtils.givemeLike toggles the like using the current point
        // count and praise flag, and its callback reloads the article.
        ClubUtils.givemeLike(mContext, bean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isCheck, bean.getPointNum(), "" + bean.getPraise(), new ClubUtils.CollectionUpData() {
            @Override
            public void updataCollection() {
                getDetailDatas(bean.getId(), position);
            }
        });
    }

    @Override
    public void onReply(View view, ClubMyarticleBean bean) {
        //回复，评论
    }

    @Override
    public void onItemClick(int position, View view, ClubMyarticleBean bean) { //文章详情
        // Remembered so that onResume, when the user comes back from the detail page, reloads this
        // one article.
        positions = position;
        id = bean.getId();
        //跳转文章详情页
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {//跳转H5
            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + bean.getId()));
        } else {
            // Otherwise the native detail screen receives the article id under the "articlid"
            // extra.
            Intent intent = new Intent(mContext, ClubArticleActivity.class);
            intent.putExtra("articlid", bean.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onTagClick(CommSearchBean classes) {
        // Opens the search results for the tag's name with type "2".
        Intent intent = new Intent(mContext, ClubSerachDetailsActivity.class);
        intent.putExtra("searchdocName", classes.getName());
        intent.putExtra("type", "2");
        startActivity(intent);
    }

    @Override
    public void onShareClick(View v, ClubMyarticleBean bean) {
        //分享
        ShareBean shareBean = new ShareBean();
        shareBean.setId(bean.getId());
        shareBean.setType(2);
        shareBean.setTitle(bean.getTitle());
        // Share text is the article content with HTML tags removed. If it is longer than 30
        // characters, it is cut to the first 29 plus "..."; for example, a 45-character text
        // becomes 29 characters and "...", while a text of exactly 30 is used whole. Empty text
        // gets a "tap to view details" placeholder.
        if (ClubUtils.delHTMLTag(bean.getContent()).length() > 30) {
            shareBean.setContent(ClubUtils.delHTMLTag(bean.getContent()).substring(0, 29) + "...");
        } else {
            if (ClubUtils.delHTMLTag(bean.getContent()).length() > 0) {
                shareBean.setContent(ClubUtils.delHTMLTag(bean.getContent()));
            } else {
                shareBean.setContent("点击查看详情");
            }

        }
        // Type 2 shares the video preview image and type 4 shares the article image. Any other
        // type, or a missing URL, uses an empty image URL and the app icon drawable.
        if (bean.getType() == 2) {
            // Appending "" turns a null URL into the text "null", which is why that string is
            // checked as well as emptiness.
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

        // The share link points to the article page on the share host, with the article id as the
        // circle parameter.
        shareBean.setUrl(AppConstant.URL.SHARE_IP + "weixin/knowledge/article_detail.html?circle=" + bean.getId());
        ClubUtils.showShare(mContext, shareBean);
    }

    @Override
    public void rightImg(View view, ClubMyarticleBean bean) {
        showDialog(bean.getId(), bean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // positions is set only after an item was opened, so this reload runs only when returning
        // from the detail page, bringing back counts that changed there.
        if (positions != -1) {
            getDetailDatas(id, positions);
        }
    }


    /**
     * Shows a three-item action sheet whose first item depends on getTop(): when it is 0 the first
     * item sends top "1", otherwise it sends "0". The second and third items open the editor and
     * the delete confirmation for the same article.
     */
    public void showDialog(String articleId, ClubMyarticleBean bean) {
        if (bean.getTop() == 0) {
            final String[] stringItems = {"取消置顶", "编辑文章", "删除文章"};
            ActionSheetDialog dia = new ActionSheetDialog(mContext, stringItems, null);
            dia.isTitleShow(false).itemTextColor(Color.parseColor("#32333c")).itemTextSize(15f).itemHeight(50).cancelTextSize(15f).cancelText(Color.parseColor("#32333c")).show();
            dia.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        placTop(articleId, "1");
                    } else if (position == 1) {
                        editorArice(bean);
                    } else if (position == 2) {
                        deleteArice(articleId);
                    }
                    // The sheet is dismissed after any item click, including positions with no
                    // action.
                    dia.dismiss();
                }
            });
        } else {
            final String[] stringItems = {"置顶文章", "编辑文章", "删除文章"};
            ActionSheetDialog dia = new ActionSheetDialog(mContext, stringItems, null);
            dia.isTitleShow(false).itemTextColor(Color.parseColor("#32333c")).itemTextSize(15f).itemHeight(50).cancelTextSize(15f).cancelText(Color.parseColor("#32333c")).show();
            dia.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        placTop(articleId, "0");
                    } else if (position == 1) {
                        editorArice(bean);
                    } else if (position == 2) {
                        deleteArice(articleId);
                    }
                    dia.dismiss();
                }
            });
        }

    }

    private void deleteArice(String id) {
        // Asks for confirmation first: the first button only closes the dialog, and the second
        // posts the delete.
        final NormalDialog normalDialog = DialogUtils.showDialog(mContext, "提示", "是否确认删除该文章");
        normalDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                normalDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Map<String,String> params = new HashMap<>();
                params.put("id", id);
                params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                Map<String, String> strParamsSign = ParamsSignUtils.getParamsSign(params);
                OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CLUB_ARTICLE_DELETE)
                        .params(strParamsSign)
                        .params(params)
                        .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                // Only respCode 1001 counts as success; the list then reloads from
                                // page 1 so the deleted article disappears. Other codes give no
                                // feedback here.
                                if (1001 == response.body().respCode) {
                                    ToastUitl.show("删除成功", Toast.LENGTH_SHORT);
                                    getHotListData();
                                }
                            }
                        });
                // The dialog closes right after the request is sent, without waiting for the
                // reply.
                normalDialog.dismiss();
            }
        });
    }


    /**
     * Opens the publishing screen with EDITOR_PARAM 1, empty title, content and url, a title
     * placeholder, and only the article's id.
     */
    private void editorArice(ClubMyarticleBean bean) {
        Intent intent = new Intent(getActivity(), PublishedArticlesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_PARAM", "");
        bundle.putString("content", "");
        bundle.putString("TITLE_PLACEHOLDER_PARAM", "请输入标题");
        bundle.putInt("EDITOR_PARAM", 1);
        bundle.putString("url", "");
        bundle.putString("id", bean.getId());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }


    /**
     * Sends the pin flag for the article with the stored member id. top is the string "0" or "1"
     * passed from showDialog.
     */
    private void placTop(String articleId, String top) {
        String doctorId = SPUtils.getSharedStringData(mContext, "id");
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        params.put("memberId", doctorId);
        params.put("top", "" + top);
        Map<String, String> strParamsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CLUB_ARTICLE_TOP)
                .params(strParamsSign)
                .params(params)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        if (1001 == response.body().respCode) {
                            // The toast depends on the flag that was sent: "0" shows the pinned
                            // message and "1" the unpinned one. Both then reload page 1 so the
                            // list shows the server's new state.
                            if ("0".equals(top)) {
                                ToastUitl.show("置顶成功", Toast.LENGTH_SHORT);
                                onRefresh();
                            } else {
                                ToastUitl.show("取消成功", Toast.LENGTH_SHORT);
                                onRefresh();
                            }

                        }
                    }
                });
    }


}
