/*
 * Shows whether the signed-in doctor's WeChat and QQ accounts are bound, and lets the user bind or
 * unbind each one. getBindingState posts the doctor id from shared preferences and sets each row's
 * label and color from the reply. Tapping a bound row asks for confirmation and opens
 * BindLoginActivity in unbind mode; tapping an unbound row starts ShareSDK authorization, whose
 * listener stores openid and unionid and then calls queryThirdPartyById. The loginType, openid and
 * unionid fields carry the chosen platform between these steps, so loginType must be set before
 * authorization starts. Any result returned with request code 1001 triggers a fresh state query.
 */
package com.cydavio.syrjys.personal.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.login.ui.BindLoginActivity;
import com.cydavio.syrjys.personal.bean.ThirdBindingStateBean;
import com.cydavio.syrjys.widgets.Ask140dpDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方绑定
 */
public class ThirdLoginListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    NormalTitleBar toolbar;
    @BindView(R.id.wechat_binding_state_tv)
    TextView wechat_binding_state_tv;
    @BindView(R.id.qq_binding_state_tv)
    TextView qq_binding_state_tv;
    @BindView(R.id.wechat_binding_state_rlay)
    RelativeLayout wechat_binding_state_rlay;
    @BindView(R.id.qq_binding_state_rlay)
    RelativeLayout qq_binding_state_rlay;
    /**
     * Platform code set by onClick, "1" for WeChat and "2" for QQ. It is sent to the server and to
     * BindLoginActivity, and it picks the platform name in the 40806 notice.
     */
    String loginType;
    /**
     * Filled by the authorization listener. If the platform gives only one of unionid and openid,
     * both fields end up holding that value.
     */
    String unionid;
    String openid;

    /**
     * Starts this screen from any activity without extras; this class reads nothing from the
     * intent.
     */
    public static void startActivity(Activity mActivity) {

        Intent intent = new Intent(mActivity, ThirdLoginListActivity.class);

        mActivity.startActivity(intent);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_third_login_list;
    }

    @Override
    public void initView() {
        // The back arrow and both rows share this activity's single onClick switch.
        toolbar.setOnLeftImagListener(this);

        wechat_binding_state_rlay.setOnClickListener(this);

        qq_binding_state_rlay.setOnClickListener(this);
    }

    @Override
    public void initData() {


        // Loads the binding state once on setup; onActivityResult repeats this after a bind or
        // unbind screen returns.
        getBindingState();


    }

    /**
     * 查询状态
     */
    private void getBindingState() {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        // The signature is computed from paramsMap as it stands here, so any parameter added after
        // this call is not covered by it; both maps are then sent.
        Map<String, String> headMap = ParamsSignUtils.getParamsSign(paramsMap);


        OkGo.<BaseResponse<ThirdBindingStateBean>>post(AppConstant.URL.QUERY_THIRD_PARTY).params(headMap).params(paramsMap).tag(this).execute(new JsonCallback<BaseResponse<ThirdBindingStateBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ThirdBindingStateBean>> response) {

                // A null data body leaves the labels unchanged. Otherwise a platform shows 已绑定 in
                // the first color only when its flag is exactly "1", and any other value,
                // including null, shows 未绑定 in the second color.
                ThirdBindingStateBean result = response.body().data;
                if (result != null) {
                    // These label strings also serve as the state that onClick compares against,
                    // so changing the text here means changing those comparisons too.
                    wechat_binding_state_tv.setText(TextUtils.equals(result.getWxBinding(), "1") ? "已绑定" : "未绑定");
                    wechat_binding_state_tv.setTextColor(TextUtils.equals(result.getWxBinding(), "1") ? Color.parseColor("#7C7E80") : Color.parseColor("#434649"));

                    qq_binding_state_tv.setText(TextUtils.equals(result.getQqBinding(), "1") ? "已绑定" : "未绑定");
                    qq_binding_state_tv.setTextColor(TextUtils.equals(result.getQqBinding(), "1") ? Color.parseColor("#7C7E80") : Color.parseColor("#434649"));
                }


            }
        });
    }


    /**
     * 查询是否绑定
     */
    private void queryThirdPartyById(String status) {

        // Sends the doctor id, the given state, loginType and the ids from the last authorization;
        // the only caller in this class passes "1".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        paramsMap.put("state", status);
        paramsMap.put("loginType", loginType);
        paramsMap.put("openid", openid);
        paramsMap.put("unionid", unionid);
        Map<String, String> headMap = ParamsSignUtils.getParamsSign(paramsMap);

        OkGo.<BaseResponse<Object>>post(AppConstant.URL.QUERY_THIRD_PARTY_BY_ID).params(headMap).params(paramsMap).tag(this).execute(new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {

                // Code 1001 opens BindLoginActivity with the authorized ids in mode 2 under
                // request code 1001, so returning from it refreshes the list. Code 40806 only
                // shows a one-button notice, and any other code does nothing.
                if (response.body().respCode == 1001) {
                    BindLoginActivity.startActivityForResult(ThirdLoginListActivity.this, loginType, openid, unionid, 2, 1001);
                } else if (response.body().respCode == 40806) {

                    // A loginType of "1" names WeChat in the message; any other value names QQ.
                    new Ask140dpDialog.Builder().rightBtnText("我知道了").title("您选择的" + (loginType.equals("1") ? "微信" : "QQ") + "账号已经绑定其他医生账号，绑定失败，请您重新选择。").setIsGoneLeftButton(true).setLine_IsShow(false).setRightTextColor(Color.parseColor("#434649")).build().show(getSupportFragmentManager());


                }


            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_left: //返回

                ThirdLoginListActivity.this.finish();

                break;

            case R.id.wechat_binding_state_rlay: //微信

                // Set before the dialog or authorization so that the callbacks, which run later,
                // read the WeChat type.
                loginType = "1";
                // Bound state is read back from the label text. Before the first reply arrives,
                // this compares against the layout's initial text.
                if (TextUtils.equals(wechat_binding_state_tv.getText(), "已绑定")) {

                    new Ask140dpDialog.Builder().leftBtnText("取消").rightBtnText("确认解绑").title("请再次确认是否解除微信与您手机号的绑定").setLine_IsShow(false).rightClickListener(new Ask140dpDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {

                            // Unbind mode passes empty ids and mode 1. The shared request code
                            // 1001 makes the list reload on return.
                            BindLoginActivity.startActivityForResult(ThirdLoginListActivity.this, loginType, "", "", 1, 1001);

                        }
                    }).build().show(getSupportFragmentManager());

                } else {

                    // Unbound, so start WeChat authorization; the result arrives in
                    // MyPlatformActionListener.
                    serviceLoginApp(Wechat.NAME);


                }


                break;

            case R.id.qq_binding_state_rlay: //QQ
                // Same flow as the WeChat row, with type "2" and the QQ platform.
                loginType = "2";
                if (TextUtils.equals(qq_binding_state_tv.getText(), "已绑定")) {

                    new Ask140dpDialog.Builder().leftBtnText("取消").rightBtnText("确认解绑").title("请再次确认是否解除QQ与您手机号的绑定").setLine_IsShow(false).rightClickListener(new Ask140dpDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            BindLoginActivity.startActivityForResult(ThirdLoginListActivity.this, loginType, "", "", 1, 1001);


                        }
                    }).build().show(getSupportFragmentManager());


                } else {

                    serviceLoginApp(QQ.NAME);

                }


                break;
            default:
                break;


        }
    }

    /********************
     * 第三方获取用户信息
     ******************************/

    private void serviceLoginApp(String name) {

        // Each tap installs a fresh listener on the platform object before authorize, so the most
        // recent tap's listener receives the result.
        Platform plat = ShareSDK.getPlatform(name);
        plat.setPlatformActionListener(new MyPlatformActionListener());
        plat.authorize();


    }


    /**
     * An inner class so that the callbacks can write the activity's unionid and openid fields and
     * call queryThirdPartyById.
     */
    class MyPlatformActionListener implements PlatformActionListener {


        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The follow-up query can open a dialog or an activity, so the work is posted to the
            // UI thread.
            MyApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unionid = platform.getDb().get("unionid");
                    openid = platform.getDb().getUserId();
                    // Example: openid "A" with no unionid leaves both fields "A". If both are
                    // empty, both stay empty and the query is still sent.
                    if (TextUtils.isEmpty(unionid)) {
                        unionid = openid;
                    }
                    if (TextUtils.isEmpty(openid)) {
                        openid = unionid;
                    }


                    queryThirdPartyById("1");


                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Failures are only logged; the fields and labels keep their previous values.
            throwable.printStackTrace();

            MyApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        LogUtils.e("Authorize Failure" + throwable.getMessage());


                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("Authorize Failure" + throwable.getMessage());
                    }
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // Cancellation is only logged and touches no UI, so it runs on whatever thread the
            // callback arrives on.
            try {

                LogUtils.e("Cancel Authorize");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("Cancel Authorize");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked and the result code is ignored, so the list reloads
        // after every return from BindLoginActivity, whether or not the change succeeded.
        if (requestCode == 1001) {

            getBindingState();

        }
    }
}
