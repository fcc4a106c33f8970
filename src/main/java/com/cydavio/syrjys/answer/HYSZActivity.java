/*
 * Shows and edits a user's text and voice welcome messages. Each time the screen resumes it posts
 * the stored "id" to the welcome-info endpoint, keeps the returned bean and uses its two
 * audit-state codes to decide which action views are shown. Clicks on those views open the text
 * editor (or a web page), the recording screen, or a confirm dialog that posts to the voice-clear
 * endpoint. The bean held in a field is the only state shared between the network callback and the
 * click handler, so clicks before the first successful response run with it still null.
 */
package com.cydavio.syrjys.answer;

import android.Manifest;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.goods.interface_.EditWordHuanYingYuActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.utils.RecordingActivity;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.HuanYingYuBoFang;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen controller; the layout comes from getLayoutId, views are bound in initView, and data is
 * loaded in onResume rather than initData, which is empty.
 */
public class HYSZActivity extends BaseActivity implements View.OnClickListener {
    private NormalTitleBar titleBar;
    private TextView welcomeWordsText;
    private TextView hintText;
    private TextView counterText;
    /**
     * Holds the latest response data; stays null until the first successful load, which is why the
     * click paths wrap its use in try/catch.
     */
    private queryWelcontentInfoBean queryWelcontentInfoBean;
    private TextView noteText;
    private TextView tv_luying;
    /**
     * Voice playback widget, filled through initBoFang with the voice value and its time only when
     * a voice exists.
     */
    private HuanYingYuBoFang ll_hyybf;
    private TextView tv_delete_yuyin;
    private TextView tv_luying_shenhezhong;
    private TextView tv_shenhe_butonguog_luyin;

    private TextView tv_wenben_shenhezhong;
    private TextView tv_shenhe_butongguo_wenben;
    private TextView tv_xiugai_wenben;
    private View emptyStateView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h_y_s_z;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.ttttt);
        // The listener is set on the whole title bar, so a tap anywhere on it closes the screen.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_xiugai_wenben = findViewById(R.id.tv_xiugai_wenben);
        tv_xiugai_wenben.setOnClickListener(this);

        hintText = findViewById(R.id.sksk);
        welcomeWordsText = findViewById(R.id.uskksk);

        emptyStateView = findViewById(R.id.isjlfk);
        noteText = findViewById(R.id.usglksb);

        tv_luying = findViewById(R.id.tv_luying);
        tv_luying.setOnClickListener(this);

        counterText = findViewById(R.id._223);

        tv_delete_yuyin = findViewById(R.id.tv_delete_yuyin);
        tv_delete_yuyin.setOnClickListener(this);

        tv_wenben_shenhezhong = findViewById(R.id.tv_wenben_shenhezhong);

        tv_shenhe_butongguo_wenben = findViewById(R.id.tv_shenhe_butongguo_wenben);
        // Html.fromHtml lets the second half of the label be drawn in red through a font tag
        // inside one TextView.
        tv_shenhe_butongguo_wenben.setText(Html.fromHtml("审核不通过，<font color='#C92B32'>点此修改</font>"));
        tv_shenhe_butongguo_wenben.setOnClickListener(this);

        tv_luying_shenhezhong = findViewById(R.id.tv_luying_shenhezhong);

        tv_shenhe_butonguog_luyin = findViewById(R.id.tv_shenhe_butonguog_luyin);
        tv_shenhe_butonguog_luyin.setText(Html.fromHtml("审核不通过，<font color='#C92B32'>点此重录</font>"));
        tv_shenhe_butonguog_luyin.setOnClickListener(this);

        ll_hyybf = findViewById(R.id.ll_hyybf);


    }


    @Override
    protected void onResume() {
        super.onResume();


        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(HYSZActivity.this, "id"));
        //获取参数签名
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<queryWelcontentInfoBean>>post(AppConstant.URL.queryWelcontentInfo)
                .params(params)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<queryWelcontentInfoBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<queryWelcontentInfoBean>> response) {
                        // The response can arrive after the user has left; returning here avoids
                        // touching views of a finishing activity.
                        if (isFinishing()) {
                            return;
                        }

                        // Text audit state decides which single text action shows: 0 or 1 shows
                        // the edit button, 3 shows the in-review label, 2 shows the tappable red
                        // retry label. Any other value, such as 4, hides all three.
                        queryWelcontentInfoBean = response.body().data;

                        //文本
                        tv_xiugai_wenben.setVisibility(queryWelcontentInfoBean.getWordsAuditState() == 1 || queryWelcontentInfoBean.getWordsAuditState() == 0 ? View.VISIBLE : View.GONE);
                        tv_wenben_shenhezhong.setVisibility(queryWelcontentInfoBean.getWordsAuditState() == 3 ? View.VISIBLE : View.GONE);
                        tv_shenhe_butongguo_wenben.setVisibility(queryWelcontentInfoBean.getWordsAuditState() == 2 ? View.VISIBLE : View.GONE);

                        // When no custom words exist the default content is shown instead, so the
                        // text view is visible in both branches.
                        if (TextUtils.isEmpty(queryWelcontentInfoBean.getWelcomeWords())){
                            welcomeWordsText.setVisibility(View.VISIBLE);
                            welcomeWordsText.setText(queryWelcontentInfoBean.getDefaultWordContent());
                        }else {
                            welcomeWordsText.setVisibility(View.VISIBLE);
                            welcomeWordsText.setText(queryWelcontentInfoBean.getWelcomeWords());

                        }

                        //语音
                        tv_luying.setVisibility(queryWelcontentInfoBean.getVoiceAuditState() == 1 || queryWelcontentInfoBean.getVoiceAuditState() == 0 || queryWelcontentInfoBean.getVoiceAuditState() == 4 ? View.VISIBLE : View.GONE);
                        // Voice audit state works like the text one but with 0, 1 or 4 showing the
                        // record button; 3 shows the in-review label and 2 the red re-record
                        // label, and other values hide all three.
                        tv_luying_shenhezhong.setVisibility(queryWelcontentInfoBean.getVoiceAuditState() == 3 ? View.VISIBLE : View.GONE);
                        tv_shenhe_butonguog_luyin.setVisibility(queryWelcontentInfoBean.getVoiceAuditState() == 2 ? View.VISIBLE : View.GONE);

                        // An empty voice value means nothing is recorded: the record button reads
                        // as "record" and the player and clear button are hidden; otherwise it
                        // reads as "re-record" and both are shown.
                        if (TextUtils.isEmpty(queryWelcontentInfoBean.getWelcomeVoice())) {
                            tv_luying.setText("点此录制");
                            ll_hyybf.setVisibility(View.GONE);
                            tv_delete_yuyin.setVisibility(View.GONE);
                        } else {
                            tv_luying.setText("重录");
                            //有值播放语音的按钮
                            ll_hyybf.setVisibility(View.VISIBLE);
                            tv_delete_yuyin.setVisibility(View.VISIBLE);
                            ll_hyybf.initBoFang(queryWelcontentInfoBean.getWelcomeVoice(), queryWelcontentInfoBean.getWelcomeVoiceTime());
                        }


                    }
                });


    }

    @Override
    public void onClick(View v) {
        // The edit button and the rejected-text label share one path, as do the record button and
        // the rejected-voice label, so each pair always opens the same screen.
        switch (v.getId()) {
            case R.id.tv_xiugai_wenben:
            case R.id.tv_shenhe_butongguo_wenben:
                //编辑文本

                if (!TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) ||
                        TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appSetWelcomeTxt"))) {
                    // The native editor opens unless the stored "jumpHtml" flag equals "1" and a
                    // "appSetWelcomeTxt" URL is stored, in which case that URL, passed through
                    // Utils.editUrl, opens in a web activity instead.
                    Intent editWordIntent = new Intent(HYSZActivity.this, EditWordHuanYingYuActivity.class);
                    // If the bean is still null, a putExtra call throws, and the catch lets the
                    // editor start anyway with only the extras set before the failure.
                    try {
                        editWordIntent.putExtra("welcomeWords", queryWelcontentInfoBean.getWelcomeWords());
                        editWordIntent.putExtra("wordsAuditState", queryWelcontentInfoBean.getWordsAuditState());
                        editWordIntent.putExtra("wordsRemark", queryWelcontentInfoBean.getWordsRemark());
                        editWordIntent.putExtra("defaultWordContent", queryWelcontentInfoBean.getDefaultWordContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(editWordIntent);
                } else {
                    //网页
                    AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "appSetWelcomeTxt")));
                }
                break;
            case R.id.tv_shenhe_butonguog_luyin:
            case R.id.tv_luying:
                //语音录制
                if (PermissionsUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    //有权限，直接跳转
                    try {
                        // Recording needs RECORD_AUDIO; when it is already granted the current
                        // voice, time, audit state and remark are passed straight to the recording
                        // screen.
                        RecordingActivity.startActivity(HYSZActivity.this, queryWelcontentInfoBean.getWelcomeVoice(), queryWelcontentInfoBean.getWelcomeVoiceTime(), queryWelcontentInfoBean.getVoiceAuditState(), queryWelcontentInfoBean.getVoiceRemark());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the bean is null, the recording screen starts with an empty voice,
                        // time 0, state 1 and an empty remark, which matches the "nothing
                        // recorded" case.
                        RecordingActivity.startActivity(HYSZActivity.this, "", 0, 1, "");
                    }
                } else {
                    //没有权限，申请权限
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                                @Override
                                public void permissionGranted(String[] permissions) {
                                    try {
                                        // Runs only after the user grants the request; it repeats
                                        // the same start-with-fallback logic as the granted path.
                                        RecordingActivity.startActivity(HYSZActivity.this, queryWelcontentInfoBean.getWelcomeVoice(), queryWelcontentInfoBean.getWelcomeVoiceTime(), queryWelcontentInfoBean.getVoiceAuditState(), queryWelcontentInfoBean.getVoiceRemark());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        RecordingActivity.startActivity(HYSZActivity.this, "", 0, 1, "");
                                    }
                                }

                                // Denial does nothing here; the tip info passed with the request
                                // supplies the dialog that points the user to system settings.
                                @Override
                                public void permissionDenied(String[] permissions) {
                                }
                            },
                            new String[]{Manifest.permission.RECORD_AUDIO}
                            , true, new PermissionsUtil.TipInfo("无法访问麦克风权限", "请在手机系统-设置-应用管理中，允许云诊通访问麦克风权限", "取消", "去设置"));
                }

                break;
            case R.id.tv_delete_yuyin:
                //点击清除
                showDeleteYuyinNote();
                break;
        }
    }

    /**
     * Shows a confirm dialog; only its right button triggers the clear request, and cancelling
     * leaves everything unchanged.
     */
    private void showDeleteYuyinNote() {

        new AskDialog.Builder().title("清除后，患者将无法收到语音欢迎语，请确认")
                .leftBtnText("取消")
                .rightBtnText("确认清除")
                .setLine_IsShow(false)
                .rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        //清除语音
                        deleteVoice();
                    }
                })
                .build().show(getSupportFragmentManager());
    }

    /**
     * Posts the stored "id", signed the same way as the load request, to the endpoint that clears
     * the voice welcome message.
     */
    private void deleteVoice() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(HYSZActivity.this, "id"));
        //获取参数签名
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<com.cydavio.mylibrary.callback.BaseResponse>post(AppConstant.URL.clearVoiceWelcome)
                .params(params)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<com.cydavio.mylibrary.callback.BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(Response<com.cydavio.mylibrary.callback.BaseResponse> response) {
                        if (isFinishing()) {
                            return;
                        }
                        // Only the player and clear button are hidden on success; the bean and the
                        // record button's text keep their old values until the next onResume
                        // reloads them.
                        ll_hyybf.setVisibility(View.GONE);
                        tv_delete_yuyin.setVisibility(View.GONE);
                    }
                });

    }

}
