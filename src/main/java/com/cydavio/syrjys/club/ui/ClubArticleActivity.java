/*
 * Shows one club article and lets a verified member like it, collect it, follow its author, share
 * it, and post comments or replies. initView reads the article id from the intent and wires the
 * handlers. initData then starts the article-detail request and the first comment page, without
 * one waiting for the other. Every request builds a parameter map, signs it with ParamsSignUtils,
 * and posts both the signature map and the plain map through OkGo. The handlers share several
 * fields: data (the latest article bean), flag and commentsId (who the next send goes to), flag1
 * (keyboard state) and pageMore (the next comment page). Like, collect, follow, share and send
 * first require the stored "type" to equal "1".
 */
package com.cydavio.syrjys.club.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.MaxLengthWatcher;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.AricleDetailsAdapter;
import com.cydavio.syrjys.club.adapter.ClubArticeReaplyAdapter;
import com.cydavio.syrjys.club.adapter.ClubOpertionAdapter;
import com.cydavio.syrjys.club.bean.ClubAricleDetilBean;
import com.cydavio.syrjys.club.bean.ClubArticleReplyBean;
import com.cydavio.syrjys.club.bean.ClubOperationBean;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.login.ui.AdwareWebActivity;
import com.cydavio.syrjys.utils.SoftKeyboardListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 圈子（文章）
 */
public class ClubArticleActivity extends BaseActivity implements AbsListView.OnScrollListener {


    /**
     * Filled in initView from the "articlid" intent extra. It is sent as "id" with the detail and
     * comment-page requests.
     */
    private String articleId;
    /**
     * Holds the latest article bean, and is null until a detail response arrives. getDetailDatas1
     * and getDetailDatas both overwrite it. The collect, send, follow and share handlers read it
     * without a null check, so they rely on the detail response having arrived first.
     */
    private ClubAricleDetilBean data;


    /**
     * Shown only when the article's getOriginal() equals 1, and hidden otherwise.
     */
    @BindView(R.id.club_aritclesyrjyc)
    TextView syrjTv;
    /**
     * Holds the article's edit records. It is made visible only when the current member is the
     * article's doctor, and the alterTv click toggles it.
     */
    @BindView(R.id.club_arice_detail_pakealter_lv)
    FillListView alterLv;
    @BindView(R.id.club_arice_detail_alter)
    TextView alterTv;
    @BindView(R.id.club_arice_detail_morejilu)
    TextView moreTv;
    /**
     * A tap anywhere on this bar finishes the activity, as set up in initView.
     */
    @BindView(R.id.club_articl_titleBar)
    NormalTitleBar activityDetailsTitleBar;
    /**
     * Hidden when the article is a video (type 2), so the player takes its place.
     */
    @BindView(R.id.aricel_details_title_image)
    ImageView titiImg;
    @BindView(R.id.aricle_title_tv)
    TextView titleTv;
    @BindView(R.id.aricle_doctor_name_tv)
    TextView donNameTv;
    @BindView(R.id.aricle_doctor_title_tv)
    TextView docTitleTv;
    @BindView(R.id.aricle_hospital_title_tv)
    TextView hosNameTv;
    @BindView(R.id.aricle_header_img)
    ImageView docHeardImg;
    /**
     * Shows "评论 n". After a successful top-level comment it is updated from the local replyNum
     * counter, not from a refetch.
     */
    @BindView(R.id.aricel_comments_tv)
    TextView commentsTv;
    @BindView(R.id.aricle_realsetime_tv)
    TextView realseTimeTv;
    @BindView(R.id.aricle_readnum_tv)
    TextView readNumTv;
    @BindView(R.id.aricle_share_tv)
    TextView shareTv;
    @BindView(R.id.aricle_goods_tv)
    TextView goodsTv;
    /**
     * Set to two columns in initView, with an adapter built from null data.
     */
    @BindView(R.id.aricel_details_goods_gridView)
    FillGridView fillGridView;
    private AricleDetailsAdapter adapter;
    @BindView(R.id.aricle_details_evl_more)
    TextView LookMoreTv;

    /**
     * A fresh adapter is attached each time getDetailReplyDatas receives a non-empty first page.
     */
    @BindView(R.id.aricel_details_evl_fillListView1)
    FillListView replyListView;

    private ClubArticeReaplyAdapter relpyAdapter;

    /**
     * Renders the article HTML built in getDetailDatas1. The WebViewClient set in initView sends
     * every link tap to another screen.
     */
    @BindView(R.id.aricle_details_webView)
    WebView aricelDetailsWebView;


    /**
     * The displayed text also serves as the follow state. The follow click compares it with "已关注"
     * to choose between follow and unfollow, and a successful response flips it.
     */
    @BindView(R.id.aricel_yesfoucs_tv)
    TextView yesFoucs;


    /**
     * Clicking toggles the check before onClick runs. A refused action therefore toggles it back,
     * and a successful one resets it from the server's collect value on refresh.
     */
    @BindView(R.id.aricle_colltion_tv)
    CheckBox colltionTv;
    /**
     * Behaves like colltionTv: the check state is reverted when the action is refused, and
     * otherwise comes from the server's praise value after getDetailDatas.
     */
    @BindView(R.id.aricle_givelike_tv)
    CheckBox giveLikeTv;

    /**
     * Made visible and set up only for video articles, and released in onStop.
     */
    @BindView(R.id.aricel_details_image_jk)
    JZVideoPlayerStandard jzVideoPlayerStandard;
    @BindView(R.id.aricle_relativeLayout)
    RelativeLayout ariclReativeLayout;
    @BindView(R.id.aricel_start_btn)
    Button aricelStartBtn;
    /**
     * The hint changes to "回复 …" when a comment is tapped and returns to "写评论" when the keyboard
     * hides.
     */
    @BindView(R.id.aricle_reply_message_et)
    EditText replyEt;


    /**
     * A touch that ends while this view is scrolled to the bottom requests the next comment page.
     */
    @BindView(R.id.club_ariticle_scrollview)
    ScrollView scrollView;


    private boolean isInitCache = false;

    private String replyHint;
    private InputMethodManager imm;
    private String replyName;
    /**
     * Id of the comment being replied to. The adapter listener sets it, and yesPeopleReply sends
     * it as "messId".
     */
    private String commentsId;
    private String commentsName;
    /**
     * Mirrors the server's reply count and is pre-incremented after each successful top-level
     * comment. For example, 5 becomes 6 and the header shows "评论 6".
     */
    private int replyNum = 0;
    /**
     * Next comment page to request. getDetailReplyDatas resets it to 2 because it loads page 1,
     * and each bottom touch sends the current value and then increments it (2, then 3, and so on).
     */
    private int pageMore = 2;
    /**
     * Points at the list first handed to the reply adapter. Items from later pages are appended to
     * it as well as to the adapter.
     */
    private List<ClubArticleReplyBean> listDatas;

    @BindView(R.id.aricel_detalis_evl_layout)
    LinearLayout linearLayout;
    @BindView(R.id.aricle_details_evl_no)
    TextView noEvlTv;
    @BindView(R.id.aricle_details_evl_more_layout)
    RelativeLayout reltiveLayout;

    /**
     * Returns "" for null. Otherwise it removes every whitespace character, ordinary spaces
     * included, so "Hello World\n" becomes "HelloWorld".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s already covers tab, CR and LF. The \s* branch can match an empty string, but
            // replacing an empty match with "" changes nothing, so the result is the same as
            // removing all whitespace.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 设置界面数据
     */
    private void setViewData() {
        // A null title shows as empty. Any other title loses all its whitespace through
        // replaceBlank, so "A B" is shown as "AB".
        titleTv.setText((data.getTitle() == null ? "" : "" + replaceBlank(data.getTitle())));
        donNameTv.setText((data.getDocName() == null ? "" : "" + data.getDocName()));

        // Appending "" turns a null URL into the text "null". The loader receives that text
        // together with the default doctor head drawable.
        ImageLoaderUtils.displayCircle(this, docHeardImg, data.getDocUrl() + "", R.drawable.head_doctor_default);
        hosNameTv.setText((data.getHosName() == null ? "" : "" + data.getHosName()));
        docTitleTv.setText((data.getDocPosition() == null ? "" : "" + data.getDocPosition()));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A parse failure is swallowed. The time shown in realseTimeTv is the raw getTimes()
        // string, not the result of this parse.
        try {
            Date date = sdf.parse(data.getTimes());
            TimeUtil.format(date);
        } catch (Exception e) {

        }

        // Only the value 1 shows the 原创 marker. Every other value hides it.
        if (data.getOriginal() == 1) {
            syrjTv.setVisibility(View.VISIBLE);
        } else {
            syrjTv.setVisibility(View.GONE);
        }
        realseTimeTv.setText(data.getTimes() + "");
        // Appending "" lets the comparison work whether the getter returns a number or a string.
        // Only "2" means the member has liked the article, and anything else, null included, shows
        // as not liked. Follow and collect use the same rule below.
        if ("2".equals(data.getPraise() + "")) {
            giveLikeTv.setChecked(true);
        } else {
            giveLikeTv.setChecked(false);
        }
        if ("2".equals(data.getFollow() + "")) {
            yesFoucs.setText("已关注");
        } else {
            yesFoucs.setText("+关注");
        }
        // Compares the doctor id with the member id stored under "id" and hides the follow button
        // on the member's own article. It calls equals on getDoctorId(), so that value must be
        // non-null.
        if (data.getDoctorId().equals(SPUtils.getSharedStringData(this, "id"))) {
            yesFoucs.setVisibility(View.GONE);
        }
        commentsTv.setText("评论 " + data.getReplyNum());
        // Keeps the local counter in step with the server before any local increments.
        replyNum = data.getReplyNum();
        giveLikeTv.setText(data.getPointNum() + "点赞");
        readNumTv.setText("阅读数：" + data.getReadNum());
        if ("2".equals(data.getCollect() + "")) {
            colltionTv.setChecked(true);
        } else {
            colltionTv.setChecked(false);
        }
        // Only an empty-string share count falls back to "0分享". Any other value is shown as given,
        // followed by "分享".
        if (TextUtils.isEmpty(data.getShareNum() + "")) {
            shareTv.setText("0分享");
        } else {
            shareTv.setText(data.getShareNum() + "分享");
        }

        colltionTv.setText(data.getCollectNum() + "收藏");
    }

    /**
     * 页面跳转传参数
     *
     * @param activity
     */
    public static void startActivity(Activity activity, String articleId) {
        // Stores the id under "articlid", the same key initView reads back.
        Intent intent = new Intent(activity, ClubArticleActivity.class);
        intent.putExtra("articlid", articleId);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_club_article;
    }

    @Override
    public void initView() {
        // Looks up the same view id that @BindView already binds to this field.
        alterLv = (FillListView) findViewById(R.id.club_arice_detail_pakealter_lv);
        activityDetailsTitleBar.setTitleText("文章详情");
        activityDetailsTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 初始化页面数据
         */
        articleId = getIntent().getStringExtra("articlid");

        // Starts with no data, and the grid is fixed at two columns.
        adapter = new AricleDetailsAdapter(mContext, null,
                R.layout.aricle_details_item2);
        fillGridView.setNumColumns(2);
        fillGridView.setAdapter(adapter);


        // The like handler first checks the stored "type" equals "1". Articles in state 4 (under
        // review) are refused. Otherwise it posts the article id and member id, and on success
        // calls getDetailDatas so the like count and check state come from the server.
        giveLikeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(SPUtils.getSharedStringData(mContext, "type"))) {




                    // The checkbox has already toggled itself before this runs. Each refusal path
                    // therefore toggles it back so the view does not show a state the server never
                    // recorded.
                    if (data != null && data.getState() == 4) {
                        ToastUitl.show("文章审核中", Toast.LENGTH_SHORT);
                        giveLikeTv.setChecked(!giveLikeTv.isChecked());
                    } else {
                        if (data != null) {

                            ProgressUtils.show(mContext);

                            Map<String, String> params = new HashMap<>();
                            params.put("id", data.getId());
                            params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));

                            // The signature is computed over params alone, and both maps are then
                            // sent as form parameters of the same request.
                            Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
                            OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CLUB_GIVEMELIKE)
                                    .params(stringMap)
                                    .params(params)
                                    .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                                        @Override
                                        public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                            // Closed here and again in onFinish. onFinish runs
                                            // after success or failure, so the progress dialog
                                            // also closes when the request fails.
                                            ProgressUtils.close();
                                            getDetailDatas();
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            ProgressUtils.close();
                                        }
                                    });
                        }

                    }
                } else {
                    giveLikeTv.setChecked(!giveLikeTv.isChecked());
                    ToastUitl.showShort("请先通过认证");
                }
            }
        });
        // Intercepts every link the article body tries to open. It passes the URL and article id
        // to AdwareWebActivity, then finishes this screen. Returning true stops the WebView from
        // loading the page itself.
        aricelDetailsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "" + url);
                bundle.putString("articlid", "" + articleId);
                startActivity(AdwareWebActivity.class, bundle);
                finish();
                return true;
            }
        });


        // Follows the same flow as the like handler but posts to the collect URL. It uses a
        // DialogCallback and reads data without the null guard the like handler has.
        colltionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    if (data.getState() == 4) {
                        ToastUitl.show("文章审核中", Toast.LENGTH_SHORT);
                        colltionTv.setChecked(!colltionTv.isChecked());
                    } else {
                        ProgressUtils.show(mContext);

                        Map<String, String> params = new HashMap<>();
                        params.put("id", data.getId());
                        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));

                        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
                        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CLUB_COLLTION)
                                .params(stringMap)
                                .params(params)
                                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                        ProgressUtils.close();
                                        getDetailDatas();
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        ProgressUtils.close();
                                    }
                                });
                    }


                } else {
                    colltionTv.setChecked(!colltionTv.isChecked());
                    ToastUitl.showShort("请先通过认证");
                }
            }
        });
        // A MaxLengthWatcher with limit 200 is attached to the comment box. Both callbacks are
        // empty, so whatever it enforces comes from the watcher class itself.
        replyEt.addTextChangedListener(new MaxLengthWatcher(200, replyEt) {
            @Override
            public void editChangeTextStr(String str) {

            }

            @Override
            public void editTextStr(String str) {

            }
        });
        // Tracks the soft keyboard. Showing it clears flag1. Hiding it resets the hint and sets
        // flag back to top-level commenting, so closing the keyboard cancels any pending reply
        // target.
        com.cydavio.syrjys.utils.SoftKeyboardListener.setListener(this,
                new com.cydavio.syrjys.utils.SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        flag1 = false;
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        replyEt.setHint("写评论");
                        flag = true;
                        flag1 = true;
                    }
                });
        // Kept so the comment-tap listeners can toggle the keyboard open.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        /**
         * 回复监听
         */
        aricelStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 校验提交评论内容是否为空值
                 */
                if ("1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    // State 4 blocks sending. Otherwise flag chooses the path: true posts a
                    // top-level comment through noPeopleReply, and false replies to commentsId
                    // through yesPeopleReply. Blank text after trim is rejected with a toast.
                    if (data.getState() == 4) {
                        ToastUitl.show("文章审核中", Toast.LENGTH_SHORT);
                    } else {
                        if (flag) {
                            if ("".equals(replyEt.getText().toString().trim())) {
                                ToastUitl.show("评论不能为空", Toast.LENGTH_SHORT);
                            } else {
                                // After trimming, newlines, carriage returns and every "+" are
                                // removed. For example, "  nice+1\n " becomes "nice1".
                                noPeopleReply(
                                        replyEt.getText().toString().trim()
                                                .replaceAll("\n", "").replaceAll("\r", "").replaceAll("\\+", ""));
                            }

                        } else {
                            if ("".equals(replyEt.getText().toString().trim())) {
                                ToastUitl.show("评论不能为空", Toast.LENGTH_SHORT);
                            } else {
                                yesPeopleReply(
                                        replyEt.getText().toString().trim()
                                                .replaceAll("\n", "").replaceAll("\r", "").replaceAll("\\+", ""));
                            }

                        }
                    }


                } else {
                    ToastUitl.showShort("请先通过认证");
                }
            }
        });

        // On ACTION_UP it checks whether the child's measured height is no more than scrollY plus
        // the view height. With a 2000 px child, an 800 px view and scrollY 1200, 2000 <= 2000
        // holds, so the next page is requested. Every qualifying touch sends a new request and
        // advances pageMore.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
                        //滑到底部，加载下一页评论
                        Map<String, String> params1 = new HashMap<>();
                        params1.put("id", articleId);
                        // Post-increment: the current value is sent and the next touch asks for
                        // the following page.
                        params1.put("page", "" + pageMore++);
                        params1.put("row", "10");
                        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params1);
                        OkGo.<BaseResponse<List<ClubArticleReplyBean>>>post(AppConstant.URL
                                .CLUB_ARTICLE_DETAIL_REPLY)
                                .cacheMode(CacheMode.NO_CACHE)
                                .params(stringMap)
                                .params(params1)
                                .execute(new DialogCallback<BaseResponse<List<ClubArticleReplyBean>>>(mContext) {

                                    @Override
                                    public void onSuccess(Response<BaseResponse<List<ClubArticleReplyBean>>>
                                                                  response) {
                                        // This local list shadows the activity's data field. It
                                        // holds only the newly fetched page.
                                        List<ClubArticleReplyBean> data = response.body().data;
                                        if (data != null && data.size() > 0) {
                                            // New items are added both to listDatas and to the
                                            // adapter's own data. Empty or null pages add nothing,
                                            // but pageMore has already advanced.
                                            listDatas.addAll(data);
                                            relpyAdapter.addDatas(data);
                                        }
                                    }
                                });


                    }
                }
                // Returning false leaves the touch to the ScrollView, so scrolling still works
                // normally.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        /**
         * 网络获取页面基础数据
         */
        getDetailDatas1();

        // Loads comment page 1 and resets pageMore.
        getDetailReplyDatas();
    }

    /**
     * True means the next send is a top-level comment. Tapping a comment sets it false, and a
     * successful send or a keyboard hide sets it true again.
     */
    private boolean flag = true;

    /**
     * 不回复某个人
     *
     * @param str
     */
    private void noPeopleReply(String str) {
        // The article id goes out as "knowId" together with the text and the member id.
        Map<String, String> params = new HashMap<>();
        params.put("knowId", data.getId());
        params.put("content", str);
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CLUB_REPLYMESSAGE_NOPEOPLE)
                .params(stringMap).params(params).execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                // 1001 is the success code checked throughout this screen. On success it hides the
                // empty-comment layout, clears the box, reloads page 1 and bumps the header count
                // locally.
                if (1001 == response.body().respCode) {
                    ToastUitl.show("评论成功", Toast.LENGTH_SHORT);
                    reltiveLayout.setVisibility(View.GONE);
                    flag = true;
                    replyEt.setText("");
                    getDetailReplyDatas();
                    commentsTv.setText("评论 " + ++ClubArticleActivity.this.replyNum);
                }
            }
        });
    }

    /**
     * True once the keyboard has hidden and false while it is shown. The comment-tap listeners
     * call toggleSoftInput only when it is true, so tapping a comment opens a closed keyboard.
     */
    private boolean flag1 = false;

    /**
     * 回复
     *
     * @param str
     */
    private void yesPeopleReply(String str) {
        str.replace("", "");
        Map<String, String> params = new HashMap<>();
        // The target comment id set by the adapter listener is sent as "messId".
        params.put("messId", commentsId);
        params.put("content", str);
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CLUB_REPLYMESSAGE_YESPEOPLE)
                .params(stringMap).params(params).execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                // 1001 means the reply was stored, so the box is cleared, top-level mode restored
                // and page 1 reloaded. 1107 means the member tried to reply to their own comment.
                // Unlike noPeopleReply, the header count is not changed here.
                if (1001 == response.body().respCode) {
                    ToastUitl.show("评论成功", Toast.LENGTH_SHORT);
                    flag = true;
                    replyEt.setText("");
                    getDetailReplyDatas();
                } else if (1107 == response.body().respCode) {
                    ToastUitl.show("无法回复自己的评论!", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<BaseResponse<CommStringBean>> response) {
                // Any request error shows the same own-comment message as the 1107 code.
                super.onError(response);
                ToastUitl.show("无法回复自己的评论", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 视频
     */
    private void jkPlay(String url, String thumbUrl) {
        // Passes the video URL with screen mode 0 and an empty title, then loads the cover image
        // into the player's thumbnail view.
        jzVideoPlayerStandard.setUp(url,
                0, "");
        ImageLoaderUtils.display(this, jzVideoPlayerStandard.thumbImageView,
                thumbUrl);
    }

    /**
     * 文章详情（在回复 ，点赞关注时调用刷新点赞数，
     */
    private void getDetailDatas() {
        // Refetches the article with an extra "type" of "1" after a like or collect. It refreshes
        // only the toggle states, follow text and counters, leaving the body, video and header
        // text untouched.
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        params.put("type", "1");
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ClubAricleDetilBean>>post(AppConstant.URL.CLUB_ARTICLE_DETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(stringMap)
                .params(params)
                .execute(new JsonCallback<BaseResponse<ClubAricleDetilBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        // Replaces data even when the body carries null, in which case no view is
                        // changed.
                        data = response.body().data;
                        if (data != null) {
                            LogUtils.e("数据", data.getImgUrl() + "aaaaaaa" + data.getVideoUrl());
                            if ("2".equals(data.getPraise() + "")) {
                                giveLikeTv.setChecked(true);
                            } else {
                                giveLikeTv.setChecked(false);
                            }
                            if ("2".equals(data.getFollow() + "")) {
                                yesFoucs.setText("已关注");
                            } else {
                                yesFoucs.setText("+关注");
                            }
                            if ("2".equals(data.getCollect() + "")) {
                                colltionTv.setChecked(true);
                            } else {
                                colltionTv.setChecked(false);
                            }
                            commentsTv.setText("评论 " + data.getReplyNum());
                            replyNum = data.getReplyNum();
                            giveLikeTv.setText(data.getPointNum() + "点赞");
                            if (TextUtils.isEmpty(data.getShareNum() + "")) {
                                shareTv.setText("0分享");
                            } else {
                                shareTv.setText(data.getShareNum() + "分享");
                            }
                            colltionTv.setText(data.getCollectNum() + "收藏");
                        }
                    }
                });
    }

    /**
     * 文章详情（第一次加载数据时
     */
    private void getDetailDatas1() {
        // The first load of the article. Unlike getDetailDatas it sends no "type", and its success
        // path sets up video, edit records, header fields and the HTML body.
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ClubAricleDetilBean>>post(AppConstant.URL.CLUB_ARTICLE_DETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(stringMap)
                .params(params)
                .execute(new JsonCallback<BaseResponse<ClubAricleDetilBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        data = response.body().data;
                        if (data != null) {
                            LogUtils.e("数据", data.getImgUrl() + "aaaaaaa" + data.getVideoUrl());

                            // Type 2 means a video article: the player is shown and set up, and
                            // the title image is hidden.
                            if (data.getType() == 2) {//视频
                                jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                                //创建播放
                                jkPlay(data.getVideoUrl() + "", data.getVideoShowUrl() + "");
                                titiImg.setVisibility(View.GONE);
                            }
                            //修改记录
                            getDetailOperationDatas(SPUtils.getSharedStringData(mContext, "id"), data.getId());
                            if (SPUtils.getSharedStringData(mContext, "id").equals(data.getDoctorId())) {//判断是否是自己的文章，如果是，显示修改记录
                                alterLv.setVisibility(View.VISIBLE);
                                alterTv.setVisibility(View.VISIBLE);
                                Drawable iconDwon = ClubArticleActivity.this.getResources().getDrawable(R.drawable.club_shoqi);
                                iconDwon.setBounds(0, 0, iconDwon.getMinimumWidth(), iconDwon.getMinimumHeight());//必须设置图标的大小，否则图标不会显示
                                alterTv.setCompoundDrawables(null, null, iconDwon, null);
                            }
                            setViewData();
                            // Wraps the content in a viewport meta tag and CSS that force images
                            // to full width with auto height, and let the body wrap words with 10
                            // px side padding. The base URL is null and the content is appended
                            // after the opening body tag.
                            aricelDetailsWebView.loadDataWithBaseURL(null,
                                    "<html><head>" + "<meta name=\"viewport\" content=\"width=device-width, " +
                                            "initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes" +
                                            "\" /><style>img{width:100% !important;height:auto !important;display:block!important;}</style><style>body{max-width:100% !important;word-wrap:break-word;padding:0 10px;}</style></head><body>" +
                                            data.getContent(), "text/html", "utf-8", null);
                        }
                    }
                });
    }

    /**
     * 文章评论列表
     */
    private void getDetailReplyDatas() {
        // Page 1 is requested here, so the next bottom touch must ask for page 2.
        pageMore = 2;
        Map<String, String> params1 = new HashMap<>();
        params1.put("id", articleId);
        params1.put("page", "1");
        params1.put("row", "10");
        params1.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params1);

        OkGo.<BaseResponse<List<ClubArticleReplyBean>>>post(AppConstant.URL.CLUB_ARTICLE_DETAIL_REPLY)
                .cacheMode(CacheMode.NO_CACHE)
                .params(stringMap)
                .params(params1)
                .execute(new DialogCallback<BaseResponse<List<ClubArticleReplyBean>>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClubArticleReplyBean>>> response) {
                        List<ClubArticleReplyBean> data = response.body().data;
                        // A non-empty page replaces listDatas and builds a fresh adapter. An empty
                        // or null page shows reltiveLayout, which noPeopleReply hides again after
                        // a successful comment.
                        if (data != null && data.size() > 0) {
                            listDatas = data;
                            relpyAdapter = new ClubArticeReaplyAdapter(data, mContext);
                            relpyAdapter.setOnItemNameAdaClickListener(new ClubArticeReaplyAdapter.OnItemNameAdaClickListener() {
                                @Override
                                public void onItemLongClick(ClubArticleReplyBean.PlcontentBean bean) {
                                    // A long press on a nested reply takes its id and getPlname().
                                    // A null name is shown as "匿名" in the hint, and flag is set
                                    // false so the next send is a reply.
                                    commentsId = bean.getId();
                                    commentsName = bean.getPlname();
                                    flag = false;
                                    if (flag1) {
                                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                    replyHint = "回复 @" + (null == bean.getPlname() ? "匿名" : bean.getPlname());
                                    replyEt.setHint("回复 @" + (null == bean.getPlname() ? "匿名" : bean.getPlname()));
                                }

                                @Override
                                public void onListItemListener(ClubArticleReplyBean bean) {
                                    // A tap on a top-level comment does the same using
                                    // getRealname(). Its hint has no "@", for example "回复匿名" when
                                    // the name is null.
                                    commentsId = bean.getId();
                                    commentsName = bean.getRealname();
                                    flag = false;
                                    if (flag1) {
                                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                    replyHint = "回复" + (null == commentsName ? "匿名" : commentsName);
                                    replyEt.setHint("回复" + (null == commentsName ? "匿名" : commentsName));
                                }
                            });
                            replyListView.setAdapter(relpyAdapter);
                        } else {
                            reltiveLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 文章修改记录列表
     */
    private void getDetailOperationDatas(String docId, String articleId) {
        // The caller passes the current member id as "doctorId". A non-empty response fills
        // alterLv with a new ClubOpertionAdapter, and an empty one leaves the list as it was.
        Map<String, String> params1 = new HashMap<>();
        params1.put("id", articleId);
        params1.put("doctorId", docId);
        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params1);
        OkGo.<BaseResponse<List<ClubOperationBean>>>post(AppConstant.URL.CLUB_ARTICLE_DETAIL_OPERATION)
                .cacheMode(CacheMode.NO_CACHE)
                .params(stringMap)
                .params(params1)
                .execute(new DialogCallback<BaseResponse<List<ClubOperationBean>>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClubOperationBean>>> response) {
                        List<ClubOperationBean> data = response.body().data;
                        if (data != null && data.size() != 0) {
                            ClubOpertionAdapter adapter = new ClubOpertionAdapter(mContext, data, R.layout.club_opertion_item);
                            alterLv.setAdapter(adapter);
                        }
                    }
                });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Binds these ids to one handler. The two "evl_more" cases do nothing.
     */
    @OnClick({R.id.aricel_yesfoucs_tv, R.id.aricle_share_tv, R.id.aricel_comments_tv, R.id.aricle_details_evl_more, R.id
            .aricel_details_evl_more, R.id.club_arice_detail_alter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aricle_details_evl_more:

                break;
            case R.id.aricel_details_evl_more:

                break;
            case R.id.club_arice_detail_alter://修改记录
                // Each tap flips the list between visible and gone, swapping the arrow drawable
                // and the label to match. A drawable without bounds set would not be drawn.
                if (alterLv.getVisibility() == View.VISIBLE) {
                    alterLv.setVisibility(View.GONE);
                    Drawable iconDwon = this.getResources().getDrawable(R.drawable.club_zhankai);
                    iconDwon.setBounds(0, 0, iconDwon.getMinimumWidth(), iconDwon.getMinimumHeight());//必须设置图标的大小，否则图标不会显示
                    alterTv.setCompoundDrawables(null, null, iconDwon, null);
                    alterTv.setText("展开修改记录");
                } else {
                    alterLv.setVisibility(View.VISIBLE);
                    Drawable iconDwon = this.getResources().getDrawable(R.drawable.club_shoqi);
                    iconDwon.setBounds(0, 0, iconDwon.getMinimumWidth(), iconDwon.getMinimumHeight());//必须设置图标的大小，否则图标不会显示
                    alterTv.setCompoundDrawables(null, null, iconDwon, null);
                    alterTv.setText("收起修改记录");
                }
                break;
            // Follow and unfollow post to the same URL with the doctor id. "num" 1 unfollows and
            // "num" 2 follows, and on code 1001 the button text flips.
            case R.id.aricel_yesfoucs_tv://关注
                if ("1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    // The current button text, not a stored flag, decides which request is sent.
                    if ("已关注".equals(((TextView) view).getText())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                        params.put("num", "1");
                        params.put("id", "" + data.getDoctorId());
                        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
                        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.NO_FOUCS)
                                .cacheMode(CacheMode.NO_CACHE)
                                .params(stringMap)
                                .params(params)
                                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                        if (1001 == response.body().respCode) {
                                            ((TextView) view).setText("+关注");
                                        } else {
                                            ToastUitl.show("取消失败!!!", Toast.LENGTH_SHORT);
                                        }
                                    }
                                });
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                        params.put("num", "2");
                        params.put("id", "" + data.getDoctorId());
                        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
                        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.NO_FOUCS)
                                .cacheMode(CacheMode.NO_CACHE)
                                .params(stringMap)
                                .params(params)
                                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                        if (1001 == response.body().respCode) {
                                            ((TextView) view).setText("已关注");
                                        } else {
                                            ToastUitl.show("关注失败!!!", Toast.LENGTH_SHORT);
                                        }
                                    }
                                });
                    }
                } else {
                    ToastUitl.showShort("请先通过认证");
                }
                break;
            case R.id.aricle_share_tv:

                // Sharing requires the verified "type", and is refused for articles in state 4.
                if ("1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    if (data.getState() == 4) {
                        ToastUitl.show("文章审核中", Toast.LENGTH_SHORT);
                    } else {

                        ShareBean shareBean = new ShareBean();
                        shareBean.setId(data.getId());
                        shareBean.setType(2);
                        shareBean.setTitle(data.getTitle());
                        // Uses the HTML-stripped content. Over 30 characters, it takes the first
                        // 29 plus "...", so a 45-character text becomes 32 characters. Lengths 1
                        // to 30 are used whole, and empty content becomes "点击查看详情".
                        if (ClubUtils.delHTMLTag(data.getContent()).length() > 30) {
                            shareBean.setContent
                                    (ClubUtils.delHTMLTag(data.getContent()).substring(0, 29) + "...");
                        } else if (ClubUtils.delHTMLTag(data.getContent()).length() > 0) {
                            shareBean.setContent
                                    (ClubUtils.delHTMLTag(data.getContent()));

                        } else {
                            shareBean.setContent
                                    ("点击查看详情");
                        }
                        // Video articles (type 2) share their cover image, and type 4 shares
                        // getImgUrl(). A missing URL, or one that appears as the text "null" after
                        // concatenation, falls back to an empty URL plus the app icon drawable.
                        // All other types use the icon.
                        if (data.getType() == 2) {
                            if (!TextUtils.isEmpty(data.getVideoShowUrl() + "") && !"null".equals(data.getVideoShowUrl() + "")) {
                                shareBean.setImageUrl(data.getVideoShowUrl() + "");
                            } else {
                                shareBean.setImageUrl("");
                                shareBean.setDrawable(R.mipmap.icon);
                            }
                        } else if (data.getType() == 4) {
                            if (!TextUtils.isEmpty(data.getImgUrl() + "") && !"null".equals(data.getImgUrl() + "")) {
                                shareBean.setImageUrl(data.getImgUrl() + "");
                            } else {
                                shareBean.setImageUrl("");
                                shareBean.setDrawable(R.mipmap.icon);
                            }
                        } else {
                            shareBean.setImageUrl("");
                            shareBean.setDrawable(R.mipmap.icon);
                        }
                        // The shared link is SHARE_IP plus the article page path, with the article
                        // id as the "circle" query value.
                        shareBean.setUrl(AppConstant.URL.SHARE_IP + "weixin/knowledge/article_detail.html?circle=" + data.getId());
                        ClubUtils.showShare(mContext, shareBean);
                    }


                } else {
                    ToastUitl.showShort("请先通过认证");
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        //Jzvd界面会自动判断全屏状态
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Releases every JZVideoPlayer before stopping, so playback does not continue once the
        // screen is no longer visible.
        JZVideoPlayer.releaseAllVideos();
        super.onStop();
    }
}
