/*
 * Checks a drawn gesture pattern against the server, then acts on the "type" intent extra. For
 * "close" it switches both lock flags off. For "EarningsWebActivity" it opens that screen. For any
 * other type it opens Set_Up_DrawActivity so a new pattern can be drawn. initView sets up the
 * views, reads the extras into id and type, then installs the draw listener, whose callbacks read
 * type and set password for changeToggle to resend.
 */
package com.cydavio.syrjys.personal.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.view.CustomLockView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class Open_Draw_PasswordActivity extends BaseActivity implements View.OnClickListener {
    private CustomLockView mPwdView;
    /**
     * Point indexes from the latest completed pattern, replaced on every onComplete call.
     */
    private int[] mIndexs;
    private NormalTitleBar titleBar;
    private TextView textView;
    /**
     * Id from the launching intent, passed on to the next screen and to Old_CodeActivity. Requests
     * use the "id" stored in SPUtils instead.
     */
    String id;
    private String type;
    private LinearLayout forget_password_lay;
    /**
     * Digit string of the last drawn pattern; changeToggle sends it again, so it must be set by
     * onComplete first.
     */
    private String password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open__draw__password;
    }

    @Override
    public void initView() {
        // Order matters: initTitle writes to titleBar, textView and forget_password_lay, which
        // initId must look up first.
        initId();
        initTitle();
        initDrawListener();
    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.pwd_titleBar);
        textView = (TextView) findViewById(R.id.title1);
        //拿到自定义控件
        mPwdView = (CustomLockView) findViewById(R.id.cl);
        forget_password_lay = findViewById(R.id.forget_password_lay);
        forget_password_lay.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    private void initTitle() {
        // The launching intent must carry extras with a non-null "type", or the equals checks
        // below and in the callbacks throw.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // "editPsw" asks for the original pattern, and only "EarningsWebActivity" shows the
        // forgot-password link. Every other type, "close" included, just gets the verify title.
        if (type.equals("editPsw")) {
            titleBar.setTitleText("修改手势密码");
            textView.setText("请输入原手势密码");
        } else {
            if (type.equals("EarningsWebActivity")) {
                titleBar.setTitleText("验证手势解锁");
                forget_password_lay.setVisibility(View.VISIBLE);

            } else {
                titleBar.setTitleText("验证手势解锁");

            }
        }
    }

    private void initDrawListener() {
        mPwdView.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] selected) {
                mIndexs = selected;
                //获得密码 为string
                String str = "";
                // Each index is raised by one before appending, because the int addition runs
                // before the string concatenation. Selected {0, 4, 8} becomes "159".
                for (int i = 0; i < mIndexs.length; i++) {
                    str += mIndexs[i] + 1;
                }
                password = str;
                Map<String, String> map = new HashMap<>();
                map.put("doctorId", SPUtils.getSharedStringData(Open_Draw_PasswordActivity.this, "id"));
                map.put("gesturePassword", password);
                // "close" sends both flags as 0. Otherwise the flags follow the stored
                // toggle_button: "1" gives isSecret 1, "2" gives isGesture 1, and "3" gives both
                // 0. Any other stored value sends neither flag.
                if (type.equals("close")) {
                    map.put("isSecret", "0");
                    map.put("isGesture", "0");

                } else {
                    String toggle_button = SPUtils.getSharedStringData(mContext, "toggle_button");
                    if ("1".equals(toggle_button)) {
                        map.put("isSecret", "1");
                        map.put("isGesture", "0");
                    } else if ("2".equals(toggle_button)) {
                        map.put("isSecret", "0");
                        map.put("isGesture", "1");
                    } else if ("3".equals(toggle_button)) {
                        map.put("isSecret", "0");
                        map.put("isGesture", "0");
                    }
                }
                // The signature is computed from map alone. The request then carries both the
                // signature params and the original map.
                Map<String, String> signParams = ParamsSignUtils.getParamsSign(map);
                PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CHECK_SETTINGS).params(signParams)
                        .params(map);
                // Here this is the anonymous OnCompleteListener, not the activity, so the request
                // is tagged with the listener.
                request.tag(this)
                        .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                // Routing on success: "close" chains a second request through
                                // changeToggle, and "EarningsWebActivity" opens that screen and
                                // finishes. Any other type moves on to set a new pattern in
                                // "editPsw" mode.
                                if (type.equals("close")) {
                                    changeToggle();
                                } else {
                                    if (type.equals("EarningsWebActivity")){
                                        startActivity(EarningsWebActivity.class);
                                        finish();
                                    }else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", id);
                                        bundle.putString("type", "editPsw");
                                        startActivity(Set_Up_DrawActivity.class, bundle);
                                        finish();
                                    }

                                }
                            }

                            @Override
                            public void onError(Response<BaseResponse<CommStringBean>> response) {
                                // DialogCallback's own error handling runs first. Then the prompt
                                // turns red and the drawn pattern is cleared so the user can
                                // redraw.
                                super.onError(response);
                                textView.setText("与原密码不符，请重新绘制");
                                textView.setTextColor(Color.RED);
                                mPwdView.clearCurrent();
                            }
                        });
            }

            @Override
            public void onError() {

            }

            @Override
            public void onShort() {
                // Called for a pattern the lock view finds too short; the toast asks for at least
                // four points.
                ToastUitl.showShort("最少连接4点");
            }
        });
    }

    /**
     * Sends the verified pattern to UPDATA_SETTINGS with both flags 0. Only respCode 1001 counts
     * as success; it stores toggle_button "3" and closes the screen, while any other code shows a
     * failure toast and keeps the screen open.
     */
    private void changeToggle() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(Open_Draw_PasswordActivity.this, "id"));
        map.put("isSecret", "0");
        map.put("isGesture", "0");
        map.put("gesturePassword", password);
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATA_SETTINGS).params(signParams)
                .params(map);
        request.tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        if (response.body().respCode == 1001) {
                            // "3" is the toggle_button value that makes onComplete send both flags
                            // as 0 later on.
                            SPUtils.setSharedStringData(Open_Draw_PasswordActivity.this, "toggle_button", "3");
                            finish();
                        } else {
                            ToastUitl.showShort("设置失败");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password_lay:
                Bundle bundles = new Bundle();
                // Type 2 marks the gesture flow for Old_CodeActivity, where Open_SecretActivity
                // passes 1; isFromCZ is set in both.
                bundles.putInt("type", 2);
                bundles.putString("id", id);
                bundles.putBoolean("isFromCZ",true);
                startActivity(Old_CodeActivity.class, bundles);
                break;
        }
    }
}
