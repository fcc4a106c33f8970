/*
 * Shows a notice page in a WebView and lets the doctor either go and read an agreement or
 * acknowledge the notice. initView binds the views and sets the static flag, and initData relies
 * on those views, so it must run after initView. initData reads four string extras from the
 * launching Intent, configures the WebView and loads the alert page. It then picks the button
 * behaviour from dataConstraintReadState: with "1" the confirm button opens AdwareWebActivity2 on
 * an agreement page; otherwise confirm posts a signed record and closes on success. A link tapped
 * inside the page also leaves for AdwareWebActivity2 and finishes this screen.
 */
package com.cydavio.syrjys.main.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.ui.TuiChuDialog;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class WenXinTiShiH5Activity extends BaseActivity {

    /**
     * Set to true in initView and never reset in this class; being static, it outlives the
     * instance and stays true after this screen finishes.
     */
    public static Boolean initialized = false;
    private WebView webview_tishi;
    private TextView mNo;
    private TextView yes,title_tv;

    @Override
    public void initView() {
        initialized = true;
        webview_tishi = findViewById(R.id.webview_tishi);
        mNo = findViewById(R.id.no);
        yes = findViewById(R.id.yes);
        title_tv = findViewById(R.id.title_tv);
    }

    @Override
    public void initData() {
        // All four extras are read as strings; the state and type are later compared with equals,
        // so the launching Intent has to supply them.
        String dataId = getIntent().getStringExtra("dataId");
        String dataConstraintReadState = getIntent().getStringExtra("dataConstraintReadState");
        String dataConstraintReadType = getIntent().getStringExtra("dataConstraintReadType");
        String dataTitle = getIntent().getStringExtra("dataTitle");

        WebSettings settings = webview_tishi.getSettings();
        // Mixed content mode exists only from API 21, hence the version check; ALWAYS_ALLOW lets a
        // secure page load insecure resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setUseWideViewPort(true); //调整到适合webview
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        settings.setBuiltInZoomControls(true); //支持缩放
        settings.setDefaultFontSize(16);
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false); //隐藏缩放控件
        settings.setSupportZoom(true);  //支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false); //打开网络图片
        webview_tishi.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(WenXinTiShiH5Activity.this, AdwareWebActivity2.class);
                intent.putExtra("url", Utils.editUrl(url));
                startActivity(intent);
                finish();
                return true;
            }

        });
        // The same edited URL is both logged and loaded.
        String url = AppConstant.URL.WEB_IP + "weixin/myself/alert_agreement.html";
        LogUtils.e("url = "+Utils.editUrl(url));
        webview_tishi.loadUrl(Utils.editUrl(url));
        title_tv.setText(dataTitle);
        // State "1" means the agreement must be read: decline is hidden, so only the go-read path
        // remains.
        if(dataConstraintReadState.equals("1")){
            mNo.setVisibility(View.GONE);
            yes.setText("去阅读协议");
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent  = new Intent(WenXinTiShiH5Activity.this,AdwareWebActivity2.class);
                    // Type "1" opens the user agreement, "2" the privacy policy, and "3" the user
                    // agreement with forceStep=2; each adds fromWay=2 and the record id. Any other
                    // type starts AdwareWebActivity2 with no url extra.
                    if(dataConstraintReadType.equals("1")){
                        intent.putExtra("url", Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/myself/user_agreement.html?fromWay=2&id="+dataId));
                    }
                    if(dataConstraintReadType.equals("2")){
                        intent.putExtra("url", Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/myself/privacyPolicy.html?fromWay=2&id="+dataId));
                    }
                    if(dataConstraintReadType.equals("3")){
                        intent.putExtra("url", Utils.editUrl(AppConstant.URL.WEB_IP + "weixin/myself/user_agreement.html?fromWay=2&forceStep=2&id="+dataId));
                    }
                    startActivity(intent);
                    // Finishing after the start removes this screen from the back stack, so going
                    // back from the agreement does not return here.
                    finish();
                }
            });
        }
        else {
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acknowledges the notice: doctorId from the shared-preference key "id", the
                    // notice id and type "2" are signed by ParamsSignUtils, and both the signed
                    // map and the original map are sent as request params.
                    Map<String, String> map = new HashMap<>();
                    String doctorId = SPUtils.getSharedStringData(mContext, "id");
                    map.put("doctorId", doctorId);
                    map.put("id", dataId);
                    map.put("type", "2");
                    Map<String, String> header = ParamsSignUtils.getParamsSign(map);
                    OkGo.<BaseResponse>post(AppConstant.URL.SAVE_DOCTOR_AGREEMENT)
                            .params(header).params(map).tag(this)
                            .execute(new JsonCallback<BaseResponse>() {
                                @Override
                                public void onSuccess(Response<BaseResponse> response) {
                                    // The screen closes only on success; on failure it stays open
                                    // and the button can be tapped again.
                                    finish();
                                }
                            });
                }
            });
        }
        // Decline only shows TuiChuDialog and leaves this screen open; it is reachable only when
        // the state is not "1", since the button is hidden otherwise.
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuiChuDialog tuiChuDialog = new TuiChuDialog(mContext);
                tuiChuDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.wenxintishi_h5_dialog;
    }
}
