/*
 * Drives gesture-password setup. The lock view reports each finished drawing: the first only
 * triggers a prompt to draw again, and the second is saved through LockUtil, turned into a digit
 * string and posted to the settings endpoint. On a successful response the string is cached in
 * shared preferences and a popup confirms it; closing that popup may route to EarningsWebActivity.
 * The fields times, mIndexs and gesturePassword carry state between the two drawings and into the
 * network callback.
 */
package com.cydavio.syrjys.personal.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.util.LockUtil;
import com.cydavio.syrjys.personal.view.CustomLockView;
import com.cydavio.syrjys.utils.CustomPopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/*
 *手势密码设置
 * */
public class Set_Up_DrawActivity extends BaseActivity {

    private NormalTitleBar titleBar;
    private TextView tvWarn;
    /**
     * Number of drawings accepted so far: 0 means the next completion is the first drawing, 1
     * means it is the confirming one. Nothing in this class resets it.
     */
    private int times = 0;
    /**
     * Digit string built from mIndexs and read again inside the network success callback, so it
     * must be set before the request is sent.
     */
    private String gesturePassword;
    private int[] mIndexs = null;
    private CustomLockView cl;
    String id;
    private String code;
    /**
     * Compared with "isFirstSet" to decide whether the upload also switches the lock flags and
     * whether toggle_button is written.
     */
    private String type;
    /**
     * When true, closing the success popup also finishes Open_Draw_PasswordActivity if it is open
     * and starts EarningsWebActivity.
     */
    private boolean isFromCZ;
    Vibrator vibrator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up_draw;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // initId runs first because initTitle and initClListener use titleBar and cl, and
        // getBundle fills id and type before any drawing can complete.
        initId();
        getBundle();
        initTitle();
        initClListener();
    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.pwd_titleBar);
        tvWarn = (TextView) findViewById(R.id.tvWarn);
        //震动
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        cl = (CustomLockView) findViewById(R.id.cl);
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        code = bundle.getString("code");
        type = bundle.getString("type");
        // type is later compared with equals, so the starting intent must supply both an extras
        // bundle and a "type" value.
        isFromCZ = bundle.getBoolean("isFromCZ", false);
    }

    private void initTitle() {
        titleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("设置手势密码");
    }

    private void initClListener() {
        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] indexs) {
                mIndexs = indexs;
                // This handler does not compare the two drawings itself; a second completion goes
                // straight to saving and uploading.
                if (times == 0) {
                    tvWarn.setText("请再次输入新的手势密码");
                    tvWarn.setTextColor(Color.parseColor("#000000"));
                    times++;
                } else if (times == 1) {
                    LockUtil.setPwdToDisk(Set_Up_DrawActivity.this, mIndexs);
                    LockUtil.setPwdStatus(Set_Up_DrawActivity.this, true);
                    gesturePassword = "";
                    // Point indexes are zero-based, so one is added before appending; for example,
                    // indexes {0, 1, 2, 5} become "1236".
                    for (int i = 0; i < mIndexs.length; i++) {
                        gesturePassword = gesturePassword + String.valueOf(mIndexs[i] + 1);
                    }
                    //上传服务器
                    Map<String, String> params = new HashMap<>();
                    params.put("id", id);
                    params.put("doctorId", SPUtils.getSharedStringData(Set_Up_DrawActivity.this, "id"));
                    params.put("gesturePassword", gesturePassword);
                    // On first setup the server is also told that gesture lock is on and numeric
                    // lock is off; for other types only the password is changed.
                    if (type.equals("isFirstSet")) {
                        params.put("isSecret", "0");
                        params.put("isGesture", "1");
                    }
                    // The signed map and the raw params are both attached to the same request.
                    Map<String, String> param = ParamsSignUtils.getParamsSign(params);
                    OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATA_SETTINGS)
                            .params(param)
                            .params(params)
                            .tag(this)
                            .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    // The preference copy is written only after the server accepts
                                    // the request.
                                    SPUtils.setSharedStringData(mContext, "gesture_password", gesturePassword);
                                    if (type.equals("isFirstSet")) {
                                        // Gesture setup writes "2" to this key, while the numeric
                                        // flow writes "1" to it.
                                        SPUtils.setSharedStringData(Set_Up_DrawActivity.this, "toggle_button", "2");
                                    }
                                    showDialog();
                                }
                            });
                }
            }

            @Override
            public void onError() {
                // Vibrates for 300 ms and turns the hint red to flag the rejected drawing.
                vibrator.vibrate(300);
                tvWarn.setText("与上一次绘制不一致，请重新绘制");
                tvWarn.setTextColor(Color.RED);
            }

            @Override
            public void onShort() {
                ToastUitl.showShort("最少连接4点，请重新绘制");
            }
        });
    }

    private void showDialog() {
        // Full-screen popup that can also be dismissed by touching outside it; only the confirm
        // button below runs the follow-up navigation.
        final CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(this)
                .setContentView(R.layout.popup_prompt)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .builder()
                .showAtLocation(R.layout.activity_set_up_draw, Gravity.CENTER, 0, 0);
        TextView tv_content = (TextView) popupWindow.getItemView(R.id.tv_content);
        TextView tv_fix = (TextView) popupWindow.getItemView(R.id.tv_fix);
        tv_content.setText("手势密码设置成功");
        tv_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // A screen opened from the isFromCZ path skips back past the gesture-opening
                // screen and goes to EarningsWebActivity; otherwise it just closes.
                if (isFromCZ) {
                    if (AppManager.getAppManager().isOpenActivity(Open_Draw_PasswordActivity.class)) {
                        AppManager.getAppManager().finishActivity(Open_Draw_PasswordActivity.class);
                    }
                    startActivity(EarningsWebActivity.class);
                }
                finish();
            }
        });
    }


}
