/*
 * Shows one product's detail screen. The product id comes from the launching intent, and initData
 * sends signed POST requests for the details, evaluations, postage, area list and praise rate,
 * filling views in each success callback. The details callback stores goodsDetailsBean and keepId
 * and builds the GoodsTypeSelectDialog. That dialog calls back here for add-to-cart, buy-now and
 * spec selection, and SelectCityView calls back with a chosen area, which triggers a new postage
 * query. Three title tabs are recoloured from scroll position and scroll the page when tapped;
 * goodsDetailsBean and dialog stay null until the details request succeeds.
 */
package com.cydavio.syrjys.goods.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.ServiceActivity;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.goods.adapter.GoodsDetailsAdapter;
import com.cydavio.syrjys.goods.bean.GoodsDetailsBean;
import com.cydavio.syrjys.goods.bean.GoodsDetailsEvaBean;
import com.cydavio.syrjys.goods.view.GoodsTypeSelectDialog;
import com.cydavio.syrjys.goods.view.LocalImageHolderView;
import com.cydavio.syrjys.goods.view.MyScrollView;
import com.cydavio.syrjys.goods.view.SelectCityView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情界面
 */

public class GoodsDetailsActivity extends BaseActivity implements GoodsTypeSelectDialog.IntoShoppingCar, GoodsTypeSelectDialog.ByReturnListener, SelectCityView.SelectCityListener, GoodsTypeSelectDialog.SendSpeListener, MyScrollView.OnScrollChangeListener, View.OnClickListener {
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.banner_view)
    ConvenientBanner bannerView;
    @BindView(R.id.goods_details_share_imgbtn)
    ImageButton shareBtn;
    @BindView(R.id.goods_details_name)
    TextView goodsDetailsName;
    @BindView(R.id.goods_details_ziYing)
    TextView goodsDetailsZiYing;
    @BindView(R.id.goods_details_describe)
    TextView goodsDetailsDescribe;
    @BindView(R.id.goods_details_price_tv)
    TextView goodsDetailsPriceTv;
    /**
     * Checked state and label follow keepId: "已收藏" when a keep id exists, "收藏" otherwise; set from
     * the details response and from each collect request.
     */
    @BindView(R.id.goods_detailes_colltion_ck)
    CheckBox goods_detalis_coolltion_ck;
    @BindView(R.id.goods_details_from_address_value)
    TextView goods_details_from_address_value;
    /**
     * Filled with the rate text returned by getRate, and only when that response carries data.
     */
    @BindView(R.id.goods_haopinglv)
    TextView goods_details_haoping_value;
    /**
     * Holds "province city district" separated by single spaces; the same text is handed to the
     * city picker to preselect the current area.
     */
    @BindView(R.id.goods_details_address_value)
    TextView goods_details_address_value;
    @BindView(R.id.goods_details_evl_more)
    TextView goodsDetailsEvlMore;
    @BindView(R.id.goods_details_evl_no)
    TextView goodsDetailsEvlNo;
    /**
     * Shows "￥ " plus the postage result, or a fixed "￥ 0.00" when no usable city is stored.
     */
    @BindView(R.id.goods_details_yunFei_value)
    TextView goods_details_yunFei_value;
    /**
     * Receives one red tag label per promotion activity; the activity names go into
     * goods_details_activity_layout in the same order.
     */
    @BindView(R.id.goods_details_linear_layout)
    LinearLayout goods_details_linear_layout;
    /**
     * Receives an icon and a name per service promise, and is hidden when the response has none.
     */
    @BindView(R.id.goods_details_promise_layout)
    LinearLayout goods_details_promise_layout;
    @BindView(R.id.goods_details_activity_layout)
    LinearLayout goods_details_activity_layout;
    @BindView(R.id.goods_details_webView)
    WebView webView;
    @BindView(R.id.goods_details_evl_fillListView)
    FillListView fillListView;

    /**
     * Shown instead of goods_details_have_layout when stock is zero or negative; exactly one of
     * the two is visible after the details load.
     */
    @BindView(R.id.goods_details_no_layout)
    LinearLayout goods_details_no_layout;
    @BindView(R.id.goods_details_have_layout)
    LinearLayout goods_details_have_layout;

    /**
     * Its on-screen visibility decides when the right title tab is highlighted.
     */
    @BindView(R.id.goods_detalis_evl_layout)
    LinearLayout goods_detalis_evl_layout;

    /**
     * Scroll callbacks from this view drive the title tab colours through onScrollChange and
     * onScrollTopListener.
     */
    @BindView(R.id.good_details_scrollView)
    MyScrollView good_details_scrollView;

    @BindView(R.id.goods_details_evl_more_layout)
    RelativeLayout goodsDetailsEvlMoreLayout;

    /**
     * The three title tabs use color_f54842 for the active one and color_444444 for the others;
     * every colour change below sets all three so exactly one stays highlighted.
     */
    @BindView(R.id.goods_details_title_left)
    TextView goodsDetailsTitleLeft;
    @BindView(R.id.goods_details_title_center)
    TextView goodsDetailsTitleCenter;
    @BindView(R.id.goods_details_title_right)
    TextView goodsDetailsTitleRight;

    @BindView(R.id.goods_detailes_kefu_ll)
    LinearLayout goods_detalis_kefu_layout;

    /**
     * Row for promotion activities, hidden when the details response has no activity list.
     */
    @BindView(R.id.ll_cxhd)
    LinearLayout ll_cxhd;
    /**
     * Outer block hidden only when both the activity row and the promise layout end up hidden.
     */
    @BindView(R.id.ll_cxmk)
    LinearLayout ll_cxmk;


    /**
     * Read from the "goodsIds" intent extra in initView and sent as "goodsIds" or "goodsId"
     * depending on the request.
     */
    private String goodsIds;


    /**
     * Null until the details request succeeds; the share and customer-service handlers check for
     * null before reading it.
     */
    GoodsDetailsBean goodsDetailsBean;
    /**
     * Created only in the details success callback, so the select-type, cart and buy clicks do
     * nothing before then.
     */
    GoodsTypeSelectDialog dialog;
    GoodsDetailsAdapter adapter;
    /**
     * String form of the bean's keep id, or the literal "null" when none exists; sent as "id" by
     * coolectionGoods and replaced by that request's result.
     */
    private String keepId;
    @BindView(R.id.goods_detalis_default_spe_value)
    TextView goods_detalis_default_spe_value;
    /**
     * Its isLoaded flag gates the area picker until getAddressData has supplied the area JSON.
     */
    SelectCityView cityView;

    /**
     * Lets onWindowFocusChanged run its initial tab check only on the first focus gain.
     */
    private Boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-turns banner pages every 3000 ms while the screen is started; onStop stops it
        // again.
        bannerView.startTurning(3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopTurning();
    }

    @Override
    public void initView() {
        // Must exist before initData, because getAddressData feeds the area JSON into this
        // instance.
        cityView = new SelectCityView(mContext);
        cityView.setSelectCityListener(this);
        // Everything initData sends depends on this value, so initView has to run before initData.
        goodsIds = getIntent().getStringExtra("goodsIds");

        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with no data; getEvaluateData appends the preview evaluations when they arrive.
        adapter = new GoodsDetailsAdapter(mContext, null, R.layout.goods_details_item);
        fillListView.setAdapter(adapter);
        // Joins the stored province, city and district with single spaces, the same format
        // onSelectCity writes.
        goods_details_address_value.setText(SPUtils.getSharedStringData(mContext, "userPrivince") + " " + SPUtils.getSharedStringData(mContext, "userCity") + " " + SPUtils.getSharedStringData(mContext, "userDistrict"));
        good_details_scrollView.setOnScrollChangeListener(this);

        goodsDetailsTitleLeft.setOnClickListener(this);
        goodsDetailsTitleCenter.setOnClickListener(this);
        goodsDetailsTitleRight.setOnClickListener(this);

        //分享按钮
        shareBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Sharing does nothing until the details have loaded. The link is SHARE_IP plus the
              // web detail page with the goods id as a query parameter.
              if (goodsDetailsBean!=null){
                  ShareBean shareBean = new ShareBean();
                  shareBean.setTitle(goodsDetailsBean.getName());
                  shareBean.setContent("来自" + SPUtils.getSharedStringData(mContext, "userName") + "医生的推荐");
                  shareBean.setImageUrl(goodsDetailsBean.getPicture() + "");
                  shareBean.setUrl(AppConstant.URL.SHARE_IP + "weixin/goods/commodity_details.html?goodsId=" + goodsDetailsBean.getId()+"");
                  ClubUtils.showShare(mContext, shareBean);
              }

          }
        });

    }


    //初始判断
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only once, on the first focus gain. If the evaluation section is already on screen
        // at that point, the centre tab is highlighted.
        if (hasFocus && isFirst) {

            Boolean webViewisShow = checkIsVisible(this, webView);
            Boolean evlisShow = checkIsVisible(this, goods_detalis_evl_layout);
            if (evlisShow) {
                goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_444444));
                goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_f54842));
                goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_444444));
            }
            isFirst = false;
        }
    }

    @Override
    public void onScrollChange(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The webview check runs first and the evaluation check second, so when both are partly
        // visible the right tab wins, being the last colours set.
        Boolean webViewisShow = checkIsVisible(this, webView);
        if (webViewisShow) {
            goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_444444));
            goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_f54842));
            goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_444444));
        }
        Boolean evlisShow = checkIsVisible(this, goods_detalis_evl_layout);
        if (evlisShow) {
            goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_444444));
            goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_444444));
            goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_f54842));
        }
    }

    @Override
    public void onScrollBottomListener() {
    }

    @Override
    public void onScrollTopListener() {
        // Reaching the top of the scroll view always returns the highlight to the left tab.
        goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_f54842));
        goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_444444));
        goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_444444));
    }

    /****
     *  判断控件是否可见
     *
     * @param context
     * @param view
     * @return
     */
    public Boolean checkIsVisible(Context context, View view) {
        // The result depends only on getLocalVisibleRect, which reports whether any part of the
        // view is visible. The screen-sized Rect passed in is overwritten with the visible part,
        // so its starting size does not affect the answer.
        int widthPixels = getScreenMetrics(context).x;
        int heightPixels = getScreenMetrics(context).y;
        Rect testVisibleRect = new Rect(0, 0, widthPixels, heightPixels);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        if (view.getLocalVisibleRect(testVisibleRect)) {
            return true;
        } else {
            return false;
        }
    }


    public static Point getScreenMetrics(Context context) {
        // Reads width and height in pixels from the display metrics of the context's resources and
        // packs them into a Point as x and y.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return new Point(screenWidth, screenHeight);
    }

    @Override
    public void initData() {

        //查询商品详情
        Map<String, String> code = new HashMap<>();
        // The empty-string concatenation turns a missing extra into the text "null" rather than a
        // null map value.
        code.put("goodsIds", "" + goodsIds);
        String memberId = SPUtils.getSharedStringData(this, "id");
        code.put("memberId", memberId);
        // The signature is computed over the business parameters, and both the sign map and the
        // original map are posted, so the request carries the fields and their signature together.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(code);
        OkGo.<BaseResponse<GoodsDetailsBean>>post(AppConstant.URL.GOODS_QUERY_GOODS_BY_ID)
                .params(paramsSign)
                .params(code)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<GoodsDetailsBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<GoodsDetailsBean>> response) {
                        LogUtils.d(response.body().toString());
                        // Every field read below comes from this object, which is also kept for
                        // the share, customer-service and dialog code.
                        goodsDetailsBean = response.body().data;
                        if (goodsDetailsBean.getIsProprietary() == 1) {
                            goodsDetailsZiYing.setVisibility(View.VISIBLE);
                        }
                        // A stock of zero or less shows the sold-out layout, and any positive
                        // stock shows the normal one.
                        if (goodsDetailsBean.getStock() <= 0) {
                            goods_details_no_layout.setVisibility(View.VISIBLE);
                            goods_details_have_layout.setVisibility(View.GONE);
                        } else {
                            goods_details_no_layout.setVisibility(View.GONE);
                            goods_details_have_layout.setVisibility(View.VISIBLE);
                        }
                        // Concatenation turns a null keep id into the string "null", so both the
                        // string check and the null check below mean "not collected".
                        keepId = goodsDetailsBean.getKeepId() + "";
                        if ("null".equals(keepId) || goodsDetailsBean.getKeepId() == null) {
                            goods_detalis_coolltion_ck.setChecked(false);
                            goods_detalis_coolltion_ck.setText("收藏");
                        } else {
                            goods_detalis_coolltion_ck.setChecked(true);
                            goods_detalis_coolltion_ck.setText("已收藏");
                        }
                        goodsDetailsPriceTv.setText(goodsDetailsBean.getOriginalPrice());
                        goods_details_from_address_value.setText(goodsDetailsBean.getCity() + " 至");
                        goodsDetailsName.setText("【" + goodsDetailsBean.getName() + "】");
                        goodsDetailsDescribe.setText(goodsDetailsBean.getDescription());
                        initBanner(goodsDetailsBean.getBanner());
                        // The dialog is built here because it needs the loaded bean; the listeners
                        // set next route its actions back to intoShopping, byListener and sendSpe.
                        dialog = new GoodsTypeSelectDialog(mContext, goodsDetailsBean);
                        dialog.setIntoShoppingCar(GoodsDetailsActivity.this);
                        dialog.setByReturnListener(GoodsDetailsActivity.this);
                        dialog.setSendSpeListener(GoodsDetailsActivity.this);
                        // Wraps the remark HTML in a head with a device-width viewport and CSS
                        // that caps images and body at full width with automatic height, so wide
                        // images scale down to the screen.
                        String data = "<html>" +
                                "<head>" +
                                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />" +
                                "<style>img{max-width:100% !important;height:auto !important;}</style>" +
                                "<style>body{max-width:100% !important;}</style>" +
                                "</head>" +
                                "<body>" + goodsDetailsBean.getRemark();
                        // A null base URL means relative links in the remark have no base, and the
                        // content is read as UTF-8 HTML.
                        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);


                        //商品活动
                        List<GoodsDetailsBean.ActivityBean> activity = goodsDetailsBean.getActivity();
                        // Each activity adds a red label to one row and its name to the activity
                        // layout, so both layouts list the activities in the same order.
                        if (activity != null && activity.size() > 0) {
                            ll_cxhd.setVisibility(View.VISIBLE);
                            for (int i = 0; i < activity.size(); i++) {
                                TextView textView = getTextView(activity.get(i).getLabel());
                                goods_details_linear_layout.addView(textView);
                                TextView nameView = getPromisTextView(activity.get(i).getName());
                                goods_details_activity_layout.addView(nameView);
                            }
                        } else {
                            ll_cxhd.setVisibility(View.GONE);
                        }

                        //服务保障
                        List<GoodsDetailsBean.PromiseBean> promise = goodsDetailsBean.getPromise();
                        if (promise != null && promise.size() > 0) {
                            goods_details_promise_layout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < promise.size(); i++) {
                                // Each promise gets a goods_remark icon sized x20 by x20 (a
                                // dimension converted to whole pixels), followed by its name in a
                                // text view.
                                ImageView sign = new ImageView(mContext);
                                sign.setImageResource(R.drawable.goods_remark);
                                LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x20), (int) getResources().getDimension(R.dimen.x20));
                                sign.setLayoutParams(layoutParams0);
                                goods_details_promise_layout.addView(sign);
                                TextView nameView = getPromisTextView1(promise.get(i).getName());
                                goods_details_promise_layout.addView(nameView);
                            }
                        } else {
                            goods_details_promise_layout.setVisibility(View.GONE);
                        }


                        // Runs after both sections are decided, so the outer block disappears only
                        // when neither activities nor promises exist.
                        if (goods_details_promise_layout.getVisibility() == View.GONE && ll_cxhd.getVisibility() == View.GONE) {
                            ll_cxmk.setVisibility(View.GONE);
                        }

                    }
                });
        // These calls are issued right after the details request without waiting for it; each one
        // updates its own views independently.
        getEvaluateData();
        // Postage is requested only when a stored city exists and is not "全国"; otherwise a zero
        // postage is shown without a request.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "userCity")) && !TextUtils.equals(SPUtils.getSharedStringData(mContext, "userCity"), "全国")) {
            getYouFei(SPUtils.getSharedStringData(mContext, "userCity"));
        } else {
            goods_details_yunFei_value.setText("￥ 0.00");
        }
        // Loads the area list that the city picker needs before it can open.
        getAddressData();
        getRate();
    }

    private TextView getPromisTextView(String name) {
        // Used for activity names: 11sp grey text with 10 px margins left, top and right.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(10, 10, 10, 0);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams1);
        textView.setText(name);
        textView.setTextSize(11);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_838383));
        return textView;
    }

    private TextView getPromisTextView1(String name) {
        // Used for promise names; same style as getPromisTextView but with no top margin, so the
        // text lines up with the icon beside it.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(10, 0, 10, 0);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams1);
        textView.setText(name);
        textView.setTextSize(11);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_838383));
        return textView;
    }

    private TextView getTextView(String text) {
        // Builds the red tag label with a drawable background and 2 by 1 px padding, used for
        // activity labels.
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams0.setMargins(5, 0, 10, 0);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams0);
        textView.setText(text);
        textView.setPadding(2, 1, 2, 1);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_f54842));
        textView.setBackgroundResource(R.drawable.goods_type_select_item_bg1);
        return textView;
    }

    private void getAddressData() {
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign();
        OkGo.<String>post(AppConstant.URL.QUERY_AREAS)
                .params(paramsSign)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // The raw body is cut from the first '[' to the last ']' inclusive, so
                        // {"data":[{...}],"code":1} becomes [{...}]. With no '[' or with ']'
                        // before it, nothing is passed and the picker stays locked.
                        int start = body.indexOf("[");
                        int end = body.lastIndexOf("]");
                        if (start < 0 || end < start) {
                            return;
                        }
                        String substring = body.substring(start, end + 1);
                        cityView.setAddressJson(substring);
                    }
                });
    }

    /***
     *  获得邮费
     *
     * @param s
     */
    private void getYouFei(String s) {
        // The city name and product id are signed and posted; the result string is shown after a
        // "￥ " prefix.
        Map<String, String> code = new HashMap<>();
        code.put("city", s);
        code.put("goodsId", goodsIds);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(code);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.QUERY_POSTAGE_BY_CITY_ANME)
                .params(paramsSign)
                .params(code)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean data = response.body().data;
                        goods_details_yunFei_value.setText("￥ " + data.getResult());
                    }
                });
    }


    /***
     *  获取好评率
     */
    private void getRate() {
        // Sends the product id and the stored member id; a missing data object leaves the previous
        // text in place.
        Map<String, String> code = new HashMap<>();
        code.put("goodsId", goodsIds);
        String memberId = SPUtils.getSharedStringData(this, "id");
        code.put("memberId", memberId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(code);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.QUERY_EVALUATE_RATE)
                .params(paramsSign)
                .params(code)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean data = response.body().data;
                        if (data != null) {
                            goods_details_haoping_value.setText(data.getResult());
                        }
                    }
                });
    }

    /***
     *  获取商品评论
     */
    private void getEvaluateData() {
        Map<String, String> code = new HashMap<>();
        code.put("goodsId", goodsIds);
        // Asks for page 1 with two rows, so only two evaluations are previewed here; "type" is 1
        // and "level" is empty.
        code.put("page", "1");
        code.put("row", "2");
        code.put("type", "1");
        code.put("level", "");
        code.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(code);
        OkGo.<BaseResponse<List<GoodsDetailsEvaBean>>>post(AppConstant.URL.QUERY_ECALUATE_LIST)
                .params(paramsSign)
                .params(code)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<GoodsDetailsEvaBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<GoodsDetailsEvaBean>>> response) {
                        List<GoodsDetailsEvaBean> data = response.body().data;
                        // Both branches show the container; a non-empty list shows the "more" link
                        // and fills the adapter, and an empty list shows the "no evaluations"
                        // text.
                        if (data.size() > 0) {
                            goodsDetailsEvlMoreLayout.setVisibility(View.VISIBLE);
                            goodsDetailsEvlMore.setVisibility(View.VISIBLE);
                            adapter.addData(data);
                        } else {
                            goodsDetailsEvlMoreLayout.setVisibility(View.VISIBLE);
                            goodsDetailsEvlNo.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * ButterKnife binds these ids to this handler; the title tabs go through onClick instead.
     */
    @OnClick({R.id.goods_details_select_type, R.id.goods_details_address_layout, R.id.goods_details_evl_more, R.id.goods_detailes_colltion_ck, R.id.goods_details_car, R.id.goods_details_car_layout, R.id.goods_details_buy, R.id.goods_detailes_kefu_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Select-type, cart and buy all open the same spec dialog, which then reports back
            // through intoShopping or byListener.
            case R.id.goods_details_select_type:
            case R.id.goods_details_car:
            case R.id.goods_details_buy:
                // the dialog only exists once the goods details have loaded
                if (dialog != null) {
                    dialog.show();
                }

                break;
            case R.id.goods_details_address_layout:
                // The picker opens only after the area JSON is loaded, preselecting from the
                // current space-separated address text.
                if (cityView.isLoaded) {
                    cityView.setIndexStr(goods_details_address_value.getText().toString());
                    cityView.showPickerView();
                }
                break;
            case R.id.goods_details_evl_more:
                // Opens the full evaluation list, passing the same product id under "goodsIds".
                Bundle bundle = new Bundle();
                bundle.putString("goodsIds", goodsIds);
                startActivity(GoodsEvaluateListActivity.class, bundle);
                break;
            case R.id.goods_detailes_colltion_ck:
                coolectionGoods();
                break;
            case R.id.goods_details_car_layout:
                startActivity(ShoppingCarActivity.class);

                break;

            case R.id.goods_detailes_kefu_ll:
                //客服
                if (goodsDetailsBean == null) {
                    break;
                }
                // Each part already carries its "?" or "&" prefix and key, so the receiving screen
                // can join them into one query string; "type" is fixed to "2".
                String goodsReqUrl = "?goodsReqUrl=syrjia/weixin/goods/commodity_details.html?goodsId=" + goodsDetailsBean.getId();
                String goodsPrice = "&goodsPrice=" + goodsDetailsBean.getOriginalPrice();
                String goodsName = "&goodsName=" + goodsDetailsBean.getName();
                String goodsImg = "&goodsImg=" + goodsDetailsBean.getPicture();
                Intent intent = new Intent(GoodsDetailsActivity.this, ServiceActivity.class);
                intent.putExtra("goodsReqUrl", goodsReqUrl);
                intent.putExtra("goodsPrice", goodsPrice);
                intent.putExtra("goodsName", goodsName);
                intent.putExtra("goodsImg", goodsImg);
                intent.putExtra("type", "2");
                startActivity(intent);

                break;

        }

    }

    /**
     * 收藏商品
     */
    private void coolectionGoods() {
        // Toggles collection by sending the current keepId as "id". Only respCode 1001 updates
        // state: a result of "1" shows uncollected, and any other result is stored as the new
        // keepId and shows collected. For example, keepId "null" gives an id back and the box is
        // checked; sending that id gives "1" back and it is unchecked.
        Map<String, String> code = new HashMap<>();
        code.put("goodsId", goodsIds);
        code.put("memberId", SPUtils.getSharedStringData(this, "id"));
        code.put("id", keepId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(code);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.GOODS_ADDKEEP)
                .params(paramsSign)
                .params(code)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean commStringBean = response.body().data;
                        if (response.body().respCode == 1001) {
                            keepId = commStringBean.getResult();
                            if ("1".equals(keepId)) {
                                goods_detalis_coolltion_ck.setChecked(false);
                                goods_detalis_coolltion_ck.setText("收藏");
                            } else {
                                goods_detalis_coolltion_ck.setChecked(true);
                                goods_detalis_coolltion_ck.setText("已收藏");
                            }
                        }

                    }
                });
    }


    private void initBanner(List<GoodsDetailsBean.BannerBean> banner) {
        // The banner is hidden for a missing or empty list.
        if (banner == null) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        if (banner.size() == 0) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
        }
        // Each page is built by LocalImageHolderView from one banner entry, with two indicator
        // drawables centred horizontally.
        bannerView.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, banner)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.indicator_noselect, R.drawable.indicator_select})
                        //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Keeps as many off-screen pages as there are banner entries, so every image stays loaded
        // while swiping.
        bannerView.getCbLoopViewPager().setOffscreenPageLimit(banner.size());
        bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /***
     * 加入购物车
     */
    @Override
    public void intoShopping(String goodsId, String priceNumId, String buyCount) {
        // Called by the spec dialog with the chosen id, spec and count. The stored member id is
        // added, the map is signed and posted, and only a success shows the toast.
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("priceNumId", priceNumId);
        map.put("buyCount", buyCount);
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.ADD_GOODS_SHOP_CART)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext, "加入购物车") {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        ToastUitl.showShort("加入购物车成功");
                    }
                });

    }

    /***
     * 立即购买
     */
    @Override
    public void byListener(String goodsId, String priceNumId, String buyCount) {
        // Does no request; it passes the dialog's choice and a "TAG" holding this class name to
        // ConfrimOrderActivity.
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "GoodsDetailsActivity");
        bundle.putString("priceNumId", priceNumId);
        bundle.putString("goodsId", goodsId);
        bundle.putString("buyCount", buyCount);
        startActivity(ConfrimOrderActivity.class, bundle);
    }

    /***
     *  地址选择监听回调
     *
     * @param s
     */
    @Override
    public void onSelectCity(String[] s) {
        // Expects at least three parts: province, city, district. It rewrites the address in the
        // same space-separated form and queries postage for the city part, s[1].
        goods_details_address_value.setText(s[0] + " " + s[1] + " " + s[2]);
        getYouFei(s[1]);
    }

    /***
     *  选择规格回调
     *
     * @param spe
     */
    @Override
    public void sendSpe(String spe) {
        // Shows the spec text the dialog reports as chosen.
        goods_detalis_default_spe_value.setText(spe);
    }

    @Override
    public void onClick(View v) {

        // Tapping a tab sets its colour and scrolls: left to the top, right to the bottom. The
        // centre tab resets to 0 and then goes to y 1200 px, which the scroll view limits to its
        // range. The scroll then fires onScrollChange, which may recolour the tabs again from what
        // is visible.
        switch (v.getId()) {
            case R.id.goods_details_title_left:
                goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_f54842));
                goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_444444));
                goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_444444));
                good_details_scrollView.fullScroll(ScrollView.FOCUS_UP);//滚动到顶部
                break;
            case R.id.goods_details_title_center:
                goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_444444));
                goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_f54842));
                goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_444444));
                good_details_scrollView.scrollTo(0, 0);
                good_details_scrollView.scrollTo(0, 1200);
                break;
            case R.id.goods_details_title_right:
                goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_444444));
                goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_444444));
                goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_f54842));
                good_details_scrollView.fullScroll(ScrollView.FOCUS_DOWN);//滚动到底部
                break;
            default:
                break;
        }
    }
}
