/*
 * Shows a three-tab picker (the user's own articles, collected articles and collected goods) and
 * returns the checked rows to the caller. A tab change, search, cleared search, pull-to-refresh,
 * load-more or later resume each follow the same steps: reset or keep page, clear the matching
 * list, then call one of three loaders. Each loader posts a signed, paged request and appends the
 * response to that list. Both article tabs share knowledgelistBeen and adapter1, goods use
 * goodsBean and adapter2, and selectName decides which loader runs. The adapters report checks
 * through getCheck, and the complete button packs the checked rows into the result intent.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.adapter.ChestLeftAdapter;
import com.cydavio.syrjys.personal.adapter.ChestRight0Adapter;
import com.cydavio.syrjys.personal.adapter.ChestRightGoodsAdapter;
import com.cydavio.syrjys.personal.bean.ChestGoodsBean;
import com.cydavio.syrjys.personal.bean.ChestRightBean;
import com.cydavio.syrjys.utils.CheckInterface;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChestActivity extends BaseActivity implements CheckInterface {

    private NormalTitleBar titlebar;
    private TextView textView;
    private SearchInputView siv_search;
    private TextView tvMyArticle, tvCollectionArticle, tvCollectionGoods;
    /**
     * chest_right_listView shows the rows of either article tab, and lvGoods shows the goods. Each
     * loader shows its own list and hides the other.
     */
    private ListView chest_right_listView, lvGoods;
    ChestLeftAdapter adapter;
    private ChestRight0Adapter adapter1;
    private ChestRightGoodsAdapter adapter2;
    private LinearLayout llBottom;
    /**
     * Current tab: "myArticle", "article" or "goods". selectLeftName sets it, and every reload
     * path reads it to pick a loader.
     */
    private String selectName;
    private SmartRefreshLayout refreshLayout;//刷新布局
    /**
     * True when the caller passed a non-empty "im" extra. It is handed to an adapter only when
     * that adapter is first created, so it must be set before the first non-empty response.
     */
    private boolean isShow;
    /**
     * Holds only "article" or "goods". Both article tabs map to "article", and this value picks
     * the result format and whether getCheck records anything.
     */
    private String type="article";
    /**
     * Rows of whichever article tab is active. It is cleared before each page-1 load and appended
     * to by later pages, and the complete button scans it for checked rows.
     */
    List<ChestRightBean> knowledgelistBeen = new ArrayList<>();
    List<ChestGoodsBean> goodsBean = new ArrayList<>();
    private String im = null;
    /**
     * Current search text. It is null until the first search, and null or empty means no name
     * filter is sent.
     */
    private String name;
    /**
     * Next page to request. Every successful response increments it, even an empty one. Example:
     * the first load sends 1 and leaves 2, then a load-more sends 2 and leaves 3. Every reset path
     * puts it back to 1.
     */
    private int page = 1;
    /**
     * Lets the first onResume skip its reload, since initView has already started the first load.
     */
    private boolean isFirstShow = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bbx;
    }

    @Override
    public void initView() {
        // Views must be found before the title, refresh and search setup use them.
        // selectLeftName(0) then sends the first request for the own-articles tab.
        initId();
        initTitle();
        initRefresh();
        selectLeftName(0);
        initEtSearch();
    }

    private void initId() {
        siv_search = findViewById(R.id.siv_search);
        titlebar = findViewById(R.id.chest_titleBar);
        tvMyArticle = findViewById(R.id.tv_my_article);
        tvCollectionArticle = findViewById(R.id.tv_collection_article);
        tvCollectionGoods = findViewById(R.id.tv_collection_goods);
        refreshLayout = findViewById(R.id.refreshLayout);
        textView = findViewById(R.id.chest_text);
        chest_right_listView = findViewById(R.id.chest_right_listView);
        lvGoods = findViewById(R.id.lv_goods);
        llBottom = findViewById(R.id.ll_bottom);
    }

    private void initTitle() {
        // The listener sits on the whole title bar, so a tap anywhere on it closes the screen.
        titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titlebar.setTitleText("我的文章");
    }

    private void initEtSearch() {
        siv_search.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String content) {
                name = content;
                // An empty query only shows a short toast and keeps the current list. A non-empty
                // one restarts at page 1 with the name filter for the current tab.
                if (!TextUtils.isEmpty(name)) {
                    page = 1;
                    if (selectName.equals("myArticle")) {
                        knowledgelistBeen.clear();
                        getMyArticleData(name, AppConstant.URL.MY_ARTICLE_DATA);
                    } else if (selectName.equals("article")) {
                        knowledgelistBeen.clear();
                        getArticleData(name, AppConstant.URL.COLLECTION_DATA);
                    } else if (selectName.equals("goods")) {
                        goodsBean.clear();
                        getGoodsData(name);
                    }
                } else ToastUitl.showShort("搜索内容不能为空");
            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });
        // Listens on the search view's inner input so that clearing the text reloads the current
        // tab, unfiltered, from page 1.
        EditText et = siv_search.findViewById(R.id.et_input);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an edit that leaves the field empty starts a load. Typing text does nothing
                // until the search action fires.
                if (s.length() == 0) {
                    page = 1;
                    name = "";
                    if (selectName.equals("myArticle")) {
                        knowledgelistBeen.clear();
                        getMyArticleData(name, AppConstant.URL.MY_ARTICLE_DATA);
                    } else if (selectName.equals("article")) {
                        knowledgelistBeen.clear();
                        getArticleData(name, AppConstant.URL.COLLECTION_DATA);
                    } else if (selectName.equals("goods")) {
                        goodsBean.clear();
                        getGoodsData(name);
                    }
                }
            }
        });
    }

    /**
     * Positions 0, 1 and 2 pick own articles, collected articles and collected goods. The chosen
     * label turns white, the other two turn grey, paging resets, and only that tab's list is
     * cleared before loading. Any other position does nothing.
     */
    private void selectLeftName(int position) {
        switch (position) {
            case 0:
                tvMyArticle.setBackgroundResource(R.color.white);
                tvCollectionArticle.setBackgroundResource(R.color.color_eeeeee);
                tvCollectionGoods.setBackgroundResource(R.color.color_eeeeee);
                page = 1;
                selectName = "myArticle";
                type = "article";
                knowledgelistBeen.clear();
                // name is not reset here, so a query entered in one tab also filters the first
                // load of the next tab.
                getMyArticleData(name, AppConstant.URL.MY_ARTICLE_DATA);
                break;
            case 1:
                tvMyArticle.setBackgroundResource(R.color.color_eeeeee);
                tvCollectionArticle.setBackgroundResource(R.color.white);
                tvCollectionGoods.setBackgroundResource(R.color.color_eeeeee);
                page = 1;
                selectName = "article";
                type = "article";
                knowledgelistBeen.clear();
                getArticleData(name, AppConstant.URL.COLLECTION_DATA);
                break;
            case 2:
                tvMyArticle.setBackgroundResource(R.color.color_eeeeee);
                tvCollectionArticle.setBackgroundResource(R.color.color_eeeeee);
                tvCollectionGoods.setBackgroundResource(R.color.white);
                page = 1;
                selectName = "goods";
                // Switching type to "goods" makes the complete button return goods and makes
                // getCheck ignore reports.
                type = "goods";
                goodsBean.clear();
                getGoodsData(name);
                break;
        }
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reload runs after a one-second delay, and finishRefresh is called as soon as
                // the request is sent, not when its response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (selectName.equals("myArticle")) {
                            knowledgelistBeen.clear();
                            getMyArticleData(name, AppConstant.URL.MY_ARTICLE_DATA);
                        } else if (selectName.equals("article")) {
                            knowledgelistBeen.clear();
                            getArticleData(name, AppConstant.URL.COLLECTION_DATA);
                        } else if (selectName.equals("goods")) {
                            goodsBean.clear();
                            getGoodsData(name);
                        }
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more keeps page and the current list, so the response for the next
                        // page is appended below the rows already shown.
                        if (selectName.equals("myArticle")) {
                            getMyArticleData(name, AppConstant.URL.MY_ARTICLE_DATA);
                        } else if (selectName.equals("article")) {
                            getArticleData(name, AppConstant.URL.COLLECTION_DATA);
                        } else if (selectName.equals("goods")) {
                            getGoodsData(name);
                        }
                        refreshlayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Posts the member id, the current page and a fixed 10 rows, plus name only when it is
     * non-empty. The signature map is built from these params, and both maps are sent. Rows are
     * appended to knowledgelistBeen, so callers clear it when starting at page 1.
     */
    public void getArticleData(String names, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(this, "id"));
        params.put("page", String.valueOf(page));
        params.put("row", "10");
        if (!TextUtils.isEmpty(names))
            params.put("name", names);
        Map<String, String> signparams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ChestRightBean>>>post(url)// 请求方式和请求url
                .params(signparams)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<ChestRightBean>>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChestRightBean>>> response) {
                        // Hides the goods list, because both article tabs use
                        // chest_right_listView.
                        lvGoods.setVisibility(View.GONE);
                        if (null != response.body().data && response.body().data.size() > 0) {
                            chest_right_listView.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.GONE);
                            knowledgelistBeen.addAll(response.body().data);
                            // The adapter is built on the first non-empty article page and reused
                            // after that, also across the two article tabs. getData hands it the
                            // updated list.
                            if (adapter1 == null) {
                                adapter1 = new ChestRight0Adapter(ChestActivity.this, knowledgelistBeen, isShow);
                                adapter1.setCheckeinterface(ChestActivity.this);
                                chest_right_listView.setAdapter(adapter1);
                            } else
                                adapter1.getData(knowledgelistBeen);

                        } else {
                            // An empty page after the first leaves the current rows on screen.
                            // Only an empty first page swaps in the no-articles message.
                            if (page == 1) {
                                chest_right_listView.setVisibility(View.GONE);
                                textView.setVisibility(View.VISIBLE);
                                textView.setText("暂无文章");
                            }
                        }
                        // Runs for empty pages too, so a further load-more asks for the page after
                        // an empty one.
                        page++;
                    }

                });
    }

    /**
     * Same request as getArticleData, but it sends doctorId instead of memberId and keeps only
     * rows whose state is 1.
     */
    public void getMyArticleData(String names, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        params.put("page", String.valueOf(page));
        params.put("row", "10");
        if (!TextUtils.isEmpty(names))
            params.put("name", names);
        Map<String, String> signparams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ChestRightBean>>>post(url)// 请求方式和请求url
                .params(signparams)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<ChestRightBean>>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChestRightBean>>> response) {
                        lvGoods.setVisibility(View.GONE);
                        if (null != response.body().data && response.body().data.size() > 0) {
                            chest_right_listView.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.GONE);
                            List<ChestRightBean> datas = response.body().data;
                            // Example: a page of 10 rows with 7 in state 1 adds 7 rows. A first
                            // page with none in state 1 reaches the empty message below, although
                            // the server returned rows.
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getState() == 1) {
                                    knowledgelistBeen.add(datas.get(i));
                                }
                            }
                            if (knowledgelistBeen != null && knowledgelistBeen.size() > 0) {
                                if (adapter1 == null) {
                                    adapter1 = new ChestRight0Adapter(ChestActivity.this, knowledgelistBeen, isShow);
                                    adapter1.setCheckeinterface(ChestActivity.this);
                                    chest_right_listView.setAdapter(adapter1);
                                } else
                                    adapter1.getData(knowledgelistBeen);
                            } else if (page == 1) {
                                chest_right_listView.setVisibility(View.GONE);
                                textView.setVisibility(View.VISIBLE);
                                textView.setText("暂无文章");
                            }
                        } else {
                            if (page == 1) {
                                chest_right_listView.setVisibility(View.GONE);
                                textView.setVisibility(View.VISIBLE);
                                textView.setText("暂无文章");
                            }
                        }
                        page++;
                    }

                });
    }

    /**
     * Works like getArticleData but for collected goods, with a fixed URL. It fills goodsBean and
     * adapter2 and shows lvGoods instead of the article list.
     */
    public void getGoodsData(String names) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(this, "id"));
        params.put("page", String.valueOf(page));
        params.put("row", "10");
        if (!TextUtils.isEmpty(names))
            params.put("name", names);
        Map<String, String> signparams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ChestGoodsBean>>>post(AppConstant.URL.COLLECTION_GOODS_DATA)// 请求方式和请求url
                .params(signparams)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<ChestGoodsBean>>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChestGoodsBean>>> response) {
                        chest_right_listView.setVisibility(View.GONE);
                        if (null != response.body().data && response.body().data.size() > 0) {
                            lvGoods.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.GONE);
                            goodsBean.addAll(response.body().data);
                            // adapter2 is created once on the first non-empty goods page. Later
                            // pages and reloads pass the refilled goodsBean through getData.
                            if (adapter2 == null) {
                                adapter2 = new ChestRightGoodsAdapter(ChestActivity.this, goodsBean, isShow);
                                adapter2.setCheckeinterface(ChestActivity.this);
                                lvGoods.setAdapter(adapter2);
                            } else
                                adapter2.getData(goodsBean);
                        } else {
                            // As with articles, an empty later page keeps the shown goods, and
                            // only an empty first page shows the no-goods message.
                            if (page == 1) {
                                lvGoods.setVisibility(View.GONE);
                                textView.setVisibility(View.VISIBLE);
                                textView.setText("暂无商品");
                            }
                        }
                        page++;
                    }

                });
    }

    @Override
    public void initData() {
        // The launching intent must carry extras, since getExtras is read without a null check. An
        // absent or empty "im" turns isShow off and hides the bottom bar.
        Bundle extra = getIntent().getExtras();
        im = extra.getString("im");
        if (TextUtils.isEmpty(im)) {
            isShow = false;
            llBottom.setVisibility(View.GONE);
        } else {
            isShow = true;
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_my_article, R.id.tv_collection_article, R.id.tv_collection_goods, R.id.tv_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_article:
                selectLeftName(0);
                break;
            case R.id.tv_collection_article:
                selectLeftName(1);
                break;
            case R.id.tv_collection_goods:
                selectLeftName(2);
                break;
            case R.id.tv_complete:
                // Collects checked rows in list order, and an empty list is still returned when
                // none are checked. Articles return result code 1 with bundle type 1, and goods
                // return 2 and 2, both under the key "chest".
                if (type.equals("article")) {
                    ArrayList<ChestRightBean> choose = new ArrayList<>();
                    for (int i = 0; i < knowledgelistBeen.size(); i++) {
                        if (knowledgelistBeen.get(i).isCheke())
                            choose.add(knowledgelistBeen.get(i));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putSerializable("chest", choose);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(1, intent);
                    finish();
                } else if (type.equals("goods")) {
                    ArrayList<ChestGoodsBean> choose = new ArrayList<>();
                    for (int i = 0; i < goodsBean.size(); i++) {
                        if (goodsBean.get(i).isCheke())
                            choose.add(goodsBean.get(i));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putSerializable("chest", choose);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(2, intent);
                    finish();
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first reloads page 1 of an article tab with the current query.
        // The goods tab is not reloaded here.
        if (!isFirstShow) {
            page = 1;
            if (selectName.equals("myArticle")) {
                knowledgelistBeen.clear();
                getMyArticleData(name, AppConstant.URL.MY_ARTICLE_DATA);
            } else if (selectName.equals("article")) {
                knowledgelistBeen.clear();
                getArticleData(name, AppConstant.URL.COLLECTION_DATA);
            }

        } else
            isFirstShow = false;
    }

    @Override
    public void getCheck(int position, boolean ischeck) {
        if (type.equals("article"))
            knowledgelistBeen.get(position).setCheke(ischeck);
    }
}
