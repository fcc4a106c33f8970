/*
 * Runs an article editor as an inline HTML page in a WebView and talks to it both ways: the
 * activity calls the page's setArticle() and submitArticle() through evaluateJavascript, and the
 * page calls back through the EditorBridge object registered under BRIDGE. initView builds and
 * loads the page; initData registers for EventBus and, for an article to edit or copy, fetches it
 * and fills the page. The fields are read from the page only on 下一步, checked in next() and sent to
 * the next screen; the fetched bean is kept only when editing.
 */
package com.cydavio.syrjys.club;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.CloseBean;
import com.cydavio.syrjys.club.bean.EditorArticleBean;
import com.cydavio.syrjys.club.ui.ClubSelectLableGoodsActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 写文章: the editor of an article's title and body, a small HTML page in the WebView. Opened
 * with TITLE_PARAM (the title to start with), TITLE_PLACEHOLDER_PARAM (the title's hint),
 * EDITOR_PARAM, and either "id" (edit one of my articles: it is read from the server first) or a
 * non-empty "url" (an article copied from a link: its title and body are read from the server).
 * 下一步 hands title, body and the 原创 mark on to ClubSelectLableGoodsActivity (labels and
 * goods, then publish); the screen closes when the article has gone (CloseBean).
 */
public class PublishedArticlesActivity extends BaseActivity {

    /** The name the page calls the app by. */
    static final String BRIDGE = "AndroidEditor";

    @BindView(R.id.published_articles_titleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.url_fabu)
    WebView webView;

    /**
     * Set only by a successful edit load; it stays null for new and copied articles and decides
     * whether the next screen receives EditorArticleBean.
     */
    private EditorArticleBean editorArticleBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_published_articles;
    }

    @Override
    public void initView() {
        normalTitleBar.setTitleText("写文章");
        normalTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView next = normalTitleBar.setRightTitle("下一步");
        next.setTextColor(0xffcc0422);
        normalTitleBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only asks the page; the fields come back asynchronously through
                // EditorBridge.next, so nothing is read here.
                webView.evaluateJavascript("submitArticle()", null);
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Added before the page loads and under the same name that page() splices into its script;
        // otherwise submitArticle() would find no object to call.
        webView.addJavascriptInterface(new EditorBridge(), BRIDGE);
        Bundle extras = getIntent().getExtras();
        String title = extras == null ? "" : extras.getString("TITLE_PARAM", "");
        // getString with a default returns that default when the key is missing.
        String placeholder = extras == null ? "" : extras.getString("TITLE_PLACEHOLDER_PARAM", "请输入标题");
        // A copied article starts with 原创 unchecked and any other starts checked; a later
        // setArticle replaces this with the server's original flag.
        boolean copied = extras != null && !TextUtils.isEmpty(extras.getString("url"));
        // No base URL is needed, because the page carries its CSS and script inline.
        webView.loadDataWithBaseURL(null, page(title, placeholder, !copied), "text/html", "utf-8", null);
    }

    @Override
    public void initData() {
        // Registered before the early return, so the unregister in onDestroy always has a matching
        // register.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        String id = extras.getString("id");
        String url = extras.getString("url");
        // When both id and url are given, id wins and the article is loaded for editing.
        if (!TextUtils.isEmpty(id)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
            load(AppConstant.URL.EDITOR_ARTICLE_DATA, params, true);
        } else if (!TextUtils.isEmpty(url)) {
            Map<String, String> params = new HashMap<>();
            params.put("href", url);
            params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
            load(AppConstant.URL.QUERY_ARTICLE, params, false);
        }
    }

    /** Reads the article to start from; an article to edit is kept for the next screen. */
    private void load(String url, Map<String, String> params, final boolean edit) {
        // Both the signed map and the plain params are added to the request.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<EditorArticleBean>>post(url)
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<EditorArticleBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<EditorArticleBean>> response) {
                        EditorArticleBean data = response.body().data;
                        if (data == null) {
                            ToastUitl.showShort("未能读取文章");
                            return;
                        }
                        // Only an edit keeps the bean, so a copied article goes on as a new one.
                        if (edit) {
                            editorArticleBean = data;
                        }
                        // JSONObject.quote turns each string into a quoted, escaped JavaScript
                        // literal, so quotes or line breaks in the article cannot break the call;
                        // for example, He said "hi" becomes "He said \"hi\"". A null title or body
                        // becomes "", and original is false only for "0", while null or any other
                        // value gives true.
                        webView.evaluateJavascript("setArticle(" + JSONObject.quote(data.getTitle() == null ? "" : data.getTitle())
                                + "," + JSONObject.quote(data.getContent() == null ? "" : data.getContent())
                                + "," + ("0".equals(data.getOriginal()) ? "false" : "true") + ")", null);
                    }
                });
    }

    /**
     * Takes the page's title, body and 原创 mark on to the labels and goods: a title and a body
     * are needed.
     */
    void next(String title, String content, boolean original) {
        // For example, a title of three spaces trims to "" and is refused with a toast.
        if (TextUtils.isEmpty(title == null ? "" : title.trim())) {
            ToastUitl.show("请输入标题", Toast.LENGTH_SHORT);
            return;
        }
        // The body is the editor's HTML: "<br><br>" counts as empty once the <br> tags are
        // removed, while any text or any other tag passes.
        if (TextUtils.isEmpty(content == null ? "" : content.replace("<br>", "").trim())) {
            ToastUitl.show("请输入正文", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(mContext, ClubSelectLableGoodsActivity.class);
        // The title goes on trimmed, the body as it is, and original as "1" or "0".
        intent.putExtra("title", title.trim());
        intent.putExtra("content", content);
        intent.putExtra("original", original ? "1" : "0");
        if (editorArticleBean != null) {
            intent.putExtra("EditorArticleBean", new Gson().toJson(editorArticleBean));
        }
        startActivity(intent);
    }

    @Subscribe
    public void closeCurrentPage(CloseBean bean) {
        // Any CloseBean closes this editor; it stays open under the next screen until one arrives.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** What the page calls: submitArticle() hands its fields over through next(). */
    class EditorBridge {
        @JavascriptInterface
        public void next(final String title, final String content, final boolean original) {
            // Only @JavascriptInterface methods are visible to the page, and the page calls them
            // on a WebView background thread, so the work is moved to the UI thread before it
            // shows toasts or starts an activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PublishedArticlesActivity.this.next(title, content, original);
                }
            });
        }
    }

    /** The editor page: a title line, the 原创 mark and an editable body. */
    private static String page(String title, String placeholder, boolean original) {
        // The title and placeholder are HTML-encoded because they go inside attribute values,
        // where a quote would otherwise end the attribute. The body starts empty and is filled
        // only by setArticle through innerHTML, so the server's body is taken as HTML; the :empty
        // rule shows 请输入正文 until something is typed, and maxlength caps the typed title at 50
        // characters.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{margin:0;padding:12px;font-size:16px;color:#333}"
                + "#title{width:100%;border:0;border-bottom:1px solid #eee;padding:8px 0;font-size:18px;outline:none}"
                + "#content{min-height:300px;padding:8px 0;outline:none}"
                + "#content:empty:before{content:'请输入正文';color:#999}"
                + "label{display:block;padding:8px 0;color:#666;font-size:14px}</style></head><body>"
                + "<input id=\"title\" maxlength=\"50\" placeholder=\"" + TextUtils.htmlEncode(placeholder) + "\""
                + " value=\"" + TextUtils.htmlEncode(title) + "\">"
                + "<label><input id=\"original\" type=\"checkbox\"" + (original ? " checked" : "") + ">原创</label>"
                + "<div id=\"content\" contenteditable=\"true\"></div>"
                + "<script>"
                + "function setArticle(t,c,o){document.getElementById('title').value=t;"
                + "document.getElementById('content').innerHTML=c;document.getElementById('original').checked=o;}"
                + "function submitArticle(){" + BRIDGE + ".next(document.getElementById('title').value,"
                + "document.getElementById('content').innerHTML,document.getElementById('original').checked);}"
                + "</script></body></html>";
    }
}
