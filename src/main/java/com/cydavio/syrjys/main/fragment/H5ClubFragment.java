/*
 * Hosts a knowledge-circle web page in a WebView under a native title bar, with a status-bar
 * spacer sized from the host MainActivity. initView sizes the spacer and sets the title; initData
 * configures the WebView, registers a JavaScript bridge named "AndroidDocInvite" and loads the
 * page. Each time the fragment is shown again, onHiddenChanged calls the page's onNativeTabChange
 * function. The bridge lets the page open an article URL in AdwareWebActivity2, and showDialog
 * offers a one-item action sheet that opens the article editor.
 */
package com.cydavio.syrjys.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import butterknife.BindView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.PublishedArticlesActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.ui.MainActivity;

/**
 * 知识圈H5
 */
public class H5ClubFragment extends BaseFragment {
    /**
     * Set by H5ClubFragment_ViewBinding and set back to null by its unbind, so both views can be
     * null outside the bound lifetime.
     */
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.club_main_title)
    NormalTitleBar club_main_title;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_h5_club;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        /**
         * onNativeTabChange  主件切换调用
         */
        if (!isHidden()){
            if (web_view!=null)
            web_view.loadUrl("javascript:onNativeTabChange()");
        }
    }

    @Override
    public void initView() {
        View StatusBar =  rootView.findViewById(R.id.StatusBar);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        int statusBarHeight=((MainActivity)getActivity()).statusBarHeight;
        ViewGroup.LayoutParams layoutParams = StatusBar.getLayoutParams();
        layoutParams.height=statusBarHeight;
        StatusBar.setLayoutParams(layoutParams);

        club_main_title.setTitleText("知识圈");
        club_main_title.setLeftImagVisibility(false);
    }

    @Override
    public void initData() {

        WebSettings websettings = web_view.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }//打开混合模式
        websettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        // With LOAD_NO_CACHE every load goes to the network and ignores cached copies.
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        websettings.setDefaultTextEncodingName("UTF-8");
        websettings.setBuiltInZoomControls(true); // 设置是否支持缩放
        websettings.setDefaultFontSize(16);
        //支持js
        websettings.setJavaScriptEnabled(true);
        //不加载缩放控件
        websettings.setDisplayZoomControls(false);
        //支持缩放
        websettings.setSupportZoom(true);

        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);      //单列布局
        //自适应屏幕
        websettings.setLoadWithOverviewMode(true);
        //允许JS自动打开窗口
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启DOM存储
        websettings.setDomStorageEnabled(true);
        //自动加载图片
        websettings.setBlockNetworkImage(false);
        //设置使用内置浏览器
        web_view.setWebViewClient(new WebViewClient());
        //扩展JS
        web_view.addJavascriptInterface(new AdwareJsBridge(), "AndroidDocInvite");
        // The base URL plus path goes through Utils.editUrl, then every "syrjiadoctorview" in the
        // result is replaced with "syrjiaKnowledgeApp" before loading.
        web_view.loadUrl(Utils.editUrl(AppConstant.URL.WEB_IP + "knowledgeIndex?port=1").replace("syrjiadoctorview", "syrjiaKnowledgeApp"));
    }

    /**
     * 选择弹窗item
     */
    public void showDialog() {
        // The sheet has a single item, so position 0 is the only item click possible.
        final String[] items = new String[]{"创建新文章"};

        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, items, null);
        // The same colour is applied to the item text and the cancel text.
        dialog.isTitleShow(false).itemTextColor(Color.parseColor("#32333c")).itemTextSize(15).itemHeight(50).cancelTextSize(15).cancelText(Color.parseColor("#32333c")).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the editor for a new article: empty title, a title placeholder,
                // EDITOR_PARAM 1 and an empty url.
                if (position == 0) {
                    Intent intent = new Intent(mContext, PublishedArticlesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_PARAM", "");
                    bundle.putString("TITLE_PLACEHOLDER_PARAM", "请输入标题");
                    bundle.putInt("EDITOR_PARAM", 1);
                    bundle.putString("url", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Dismisses for any position, including one that started no activity.
                dialog.dismiss();

            }
        });
    }


    //h5
    class AdwareJsBridge {

        /**
         * Invoked by the page's JavaScript, on a WebView thread rather than the UI thread; the url
         * is passed on unchanged.
         */
        @JavascriptInterface
        public void jumpArticleDetails(String url){
            AdwareWebActivity2.startActivity(getActivity(), url);
        }
    }
}
