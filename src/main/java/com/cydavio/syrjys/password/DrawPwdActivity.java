/*
 * Sets up, changes or checks the user's gesture pattern and stores it under the shared-preferences
 * key "gesture_password". The stored pattern and the intent's "type" extra decide the mode. Every
 * drawing reaches one completion listener, which uses the flags havePwd, changePwd, isFirstSet and
 * isVerifyOldPwd to pick the step. New patterns must be drawn twice and match before they are
 * saved. Changing or checking a pattern sends a signed OkGo POST, and that path then moves on to
 * SecurityActivity.
 */
package com.cydavio.syrjys.password;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.personal.ui.SecurityActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/*
* 手势密码的设置、修改与验证
* */
public class DrawPwdActivity extends BaseActivity {


    //    设置手势密码
    @BindView(R.id.mPassWordView)
    LocusPassWordView mPwdView;
    @BindView(R.id.pwd_titleBar)//标题栏控件
            NormalTitleBar titleBar;
    /**
     * First prompt line; its text changes at each step of the flow.
     */
    @BindView(R.id.title1)
    TextView title1;
    /**
     * Second prompt line; each mode and step hides it.
     */
    @BindView(R.id.title2)
    TextView title2;

    /**
     * First drawing of a new pattern, kept so the second drawing can be compared with it.
     */
    private String firstPwd;

    /**
     * Becomes true once the first of two drawings is captured. A mismatch does not reset it, so
     * each later drawing is still compared with firstPwd. For example, drawing A, then B, shows an
     * error, and drawing A again saves A.
     */
    private boolean isFirstSet = false;

    //本地是否有手势密码
    private boolean havePwd = false;

    //修改手势密码：调用方传 type "editPsw"，同 Open_Draw_PasswordActivity
    private boolean changePwd = false;

    // 是否验证旧手势密码 修改时
    private boolean isVerifyOldPwd = true;


    /**
     * Read from the intent extra "id" in initData and sent as "id" in the settings-update
     * requests.
     */
    String id;

    @Override
    public int getLayoutId() {
        return R.layout.draw_pwd;
    }

    @Override
    public void initView() {

        // changePwd is true only when the "type" extra is exactly "editPsw"; a missing extra gives
        // null, and the check yields false.
        changePwd = "editPsw".equals(getIntent().getStringExtra("type"));
        // With no stored pattern, the screen is in setup mode even if "editPsw" was passed.
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "gesture_password"))) {
            titleBar.setTitleText("设置手势密码");
            isFirstSet = false;
            havePwd = false;
        } else {
            havePwd = true;
            if (changePwd) {
                titleBar.setTitleText("修改手势密码");
                title1.setText("请输入原手势密码");
                title2.setVisibility(View.GONE);
            } else {
                titleBar.setTitleText("请验证手势密码");
                title1.setText("请验证手势密码");
                title2.setVisibility(View.GONE);
            }
        }
        //设置titleBar左边的按钮图片,点击事件
        titleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前界面
                finish();
            }
        });
        // Each finished drawing is routed first by havePwd, then by changePwd, then by the step
        // flags.
        mPwdView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            //回调绘制完毕接口
            @Override
            public void onComplete(final String mPassword) {

//                如果本地没有保存手势密码 isFirstSet 判断是否需要再次验证
//                重绘切换 title文字
                if (!havePwd) {//为false 即本地没有手势密码，开始设置
                    // First drawing in setup mode: keep it and ask for the same pattern again.
                    if (!isFirstSet) {
                        isFirstSet = true;
                        firstPwd = mPassword;
                        // Clears the drawn pattern so the view is ready for the confirming
                        // drawing.
                        mPwdView.clearPassword();
                        title1.setText("请再次输入");
                        title2.setVisibility(View.GONE);
                    } else if (!TextUtils.equals(mPassword, firstPwd)) {
//                        两次密码设置不一致
                        mPwdView.markError();
                        ToastUitl.showShort("两次密码设置不一致，请重新进行设置");
                    } else {
                        // Setup mode saves the pattern only locally; no request is sent here.
                        SPUtils.setSharedStringData(mContext, "gesture_password", mPassword);
                        ToastUitl.showShort("密码设置成功");
                        startActivity(LoginActivity.class);
                    }

                } else {
                    // The stored pattern is read again on each completion, so it reflects the
                    // latest saved value.
                    String localPassword = SPUtils.getSharedStringData(mContext, "gesture_password");
//                    本地已经有手势密码
                    if (changePwd) {//修改手势密码
                        // First step of a change: the drawing must equal the stored pattern before
                        // a new one is accepted.
                        if (isVerifyOldPwd) {
                            if (!TextUtils.equals(mPassword, localPassword)) {
                                mPwdView.markError();
                                ToastUitl.showShort("与原手势密码不匹配");
                            } else {
                                // After a match, the next drawings go to the new-pattern step.
                                // isFirstSet is still false here, because only the setup branch
                                // sets it otherwise.
                                isVerifyOldPwd = false;
//密码匹配 重新开始密码设置

                                title1.setText("请设置新的手势密码");
                                title2.setVisibility(View.GONE);
                                mPwdView.clearPassword();
                            }
                        } else {
                            // Same two-drawing confirmation as in setup mode, applied to the new
                            // pattern.
                            if (!isFirstSet) {
                                isFirstSet = true;
                                firstPwd = mPassword;
                                mPwdView.clearPassword();
                                title1.setText("请再次设置新的手势密码");
                                title2.setVisibility(View.GONE);
                            } else if (!TextUtils.equals(mPassword, firstPwd)) {
//                        两次密码设置不一致
                                mPwdView.markError();
                                ToastUitl.showShort("两次密码设置不一致，请重新进行设置");
                            } else {
                                // The request body carries the record id, the stored user "id" as
                                // doctorId, isGesture "1" and the new pattern.
                                Map params = new HashMap<String, String>();
                                params.put("id", id);
                                params.put("doctorId", SPUtils.getSharedStringData(DrawPwdActivity.this, "id"));
                                params.put("isGesture", "1");
                                params.put("gesturePassword", mPassword);

                                // The map returned by ParamsSignUtils and the raw params are both
                                // attached to the POST.
                                Map<String, String> wrappedParams = ParamsSignUtils.getParamsSign(params);
                                OkGo.<CommStringBean>post(AppConstant.URL.UPDATA_SETTINGS)
                                        .params(wrappedParams)
                                        .params(params)
                                        .execute(new DialogCallback<CommStringBean>(mContext) {
                                            @Override
                                            public void onSuccess(Response<CommStringBean> response) {
                                                // The local copy is replaced only inside onSuccess,
                                                // so a failed request keeps the old pattern on the
                                                // device.
                                                SPUtils.setSharedStringData(DrawPwdActivity.this, "gesture_password", mPassword);
                                                // "toggle_button" is set to "2" on this success
                                                // path.
                                                SPUtils.setSharedStringData(DrawPwdActivity.this, "toggle_button", "2");
                                                finish();
                                                startActivity(SecurityActivity.class);
                                            }
                                        });
                            }
                        }
                    } else {
                        // Check mode does not compare locally. The drawn pattern and the stored
                        // user id go to CHECK_SETTINGS for the server to judge.
                        Map params = new HashMap<String, String>();
                        params.put("doctorId", SPUtils.getSharedStringData(DrawPwdActivity.this, "id"));
                        params.put("gesturePassword", mPassword);
                        Map<String, String> wrappedParams = ParamsSignUtils.getParamsSign(params);
                        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.CHECK_SETTINGS)
                                .params(wrappedParams)
                                .params(params)
                                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                        int code = response.body().respCode;


                                        // Once the check call succeeds, a second request posts the
                                        // same drawn pattern to UPDATA_SETTINGS with isGesture
                                        // "1". The local pattern is not rewritten here.
                                        Map params = new HashMap<String, String>();
                                        params.put("id", id);
                                        params.put("doctorId", SPUtils.getSharedStringData(DrawPwdActivity.this, "id"));
                                        params.put("isGesture", "1");
                                        params.put("gesturePassword", mPassword);

                                        Map<String, String> wrappedParams = ParamsSignUtils.getParamsSign(params);
                                        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATA_SETTINGS)
                                                .params(wrappedParams)
                                                .params(params)
                                                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                                                    @Override
                                                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                                        LogUtils.d(response.toString());

                                                        // Shows the update's respCode as a short toast.
                                                        ToastUitl.showShort(response.body().respCode + "");

                                                        // Sets "toggle_button" to "2", then closes this
                                                        // screen and opens SecurityActivity, as the change
                                                        // path does.
                                                        SPUtils.setSharedStringData(DrawPwdActivity.this, "toggle_button", "2");
                                                        finish();
                                                        startActivity(SecurityActivity.class);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                                        super.onError(response);
                                        // When the check call fails, the drawing is cleared after
                                        // the callback's default error handling, so the user can
                                        // draw again.
                                        mPwdView.clearPassword();
                                    }
                                });
                    }
                }
            }
        });


    }

    @Override
    public void initData() {
        // Reads "id" from the launching intent's extras; the completion listener sends it with
        // update requests.
        id = getIntent().getExtras().getString("id");
        String s = SPUtils.getSharedStringData(this, "gesture_password");
        // Sets havePwd from the same stored key that initView reads, so both agree on whether a
        // pattern exists.
        if (!TextUtils.isEmpty(s)) {
            havePwd = true;
        }

    }


}
