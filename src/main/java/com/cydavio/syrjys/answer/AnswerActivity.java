/*
 * Shows an H5 page in a WebView inside the app: either the url it was given or, when none is
 * passed, the FAQ address. initView wires the title bar and the WebView, and initData then loads
 * into that WebView, so it relies on initView having run first. The back key walks back through
 * the page history before it closes the screen.
 */
package com.cydavio.syrjys.answer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;

/**
 * H5 问答页：不带参数打开为常见问题（个人中心）；带 url 时打开该页（如 AI 问诊单），
 * closeText 为标题栏右侧的退出文字（如"退出问诊"），点它或返回关闭本页
 */
public class AnswerActivity extends BaseActivity {

    private WebView webView;

    /**
     * Either extra may be null or empty: without a url the FAQ page loads, and without closeText
     * the right-hand button is hidden.
     */
    public static void startActivity(Context context, String url, String closeText) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeText", closeText);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public void initView() {
        TextView title = findViewById(R.id.title_tv);
        TextView close = findViewById(R.id.tv_right);
        webView = findViewById(R.id.web_view);
        View.OnClickListener finish = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.image_left).setOnClickListener(finish);
        close.setOnClickListener(finish);
        String closeText = getIntent().getStringExtra("closeText");
        if (TextUtils.isEmpty(closeText)) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
            close.setText(closeText);
        }
        // With a url, the title starts blank and is filled from the page's own title once the page
        // has loaded.
        title.setText(TextUtils.isEmpty(getIntent().getStringExtra("url")) ? "常见问题" : "");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this same WebView keeps navigation inside the app and in
                // the history that onBackPressed walks.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only an empty title is replaced, so the FAQ title set in initView stays; a page
                // with no title leaves the bar blank.
                if (TextUtils.isEmpty(title.getText()) && !TextUtils.isEmpty(view.getTitle())) {
                    title.setText(view.getTitle());
                }
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = Utils.editUrl(AppConstant.WebUrlClass.FAQ_HTML);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Steps back one page at a time; the screen closes only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy(), and the field is set to null so
        // the check here stops a second teardown.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
