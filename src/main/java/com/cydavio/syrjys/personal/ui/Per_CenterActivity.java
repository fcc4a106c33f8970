/*
 * Lets a doctor view and edit a personal profile text, either on this native screen or, when
 * stored preferences say so, on a web page. On start it reads the doctor id from shared
 * preferences and loads the latest profile and its review state from the server. It then sets up
 * the editor, the error line and the title-bar button according to that state. Saving strips all
 * whitespace, validates, and posts a signed request; only a response code of 1001 shows the
 * "submitted, awaiting review" popup, whose button closes the screen. The back key and the title
 * bar both go through exitOrSave, which compares the editor with the loaded text.
 */
package com.cydavio.syrjys.personal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.personal.bean.PerCenterBean;
import com.cydavio.syrjys.utils.CustomPopupWindow;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.cydavio.syrjys.widgets.PersonalIntroductionDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.qcloud.ui.KeyBords;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人简介
 */
public class Per_CenterActivity extends BaseActivity implements View.OnClickListener {

    private NormalTitleBar titleBar;
    private InputWithCounterView per_center_edit;
    private String doctorId;
    private TextView tvErrorInfo;
    /**
     * Review state from the last load: 0 pending, 1 approved, 2 rejected, 3 handled separately; it
     * stays 0 until the load succeeds.
     */
    private int state;
    /**
     * Sent with a save only when non-empty, so a first-time profile is posted without it.
     */
    private String id;//个人简介id
    /**
     * Last loaded profile text, used to detect unchanged input; it stays null if the server
     * returned no text.
     */
    private String contentInfo;
    private String docAbstract;//个人简介
    private TextView text_view_tag1;

    /**
     * The web page is used only when both hold: the "jumpHtml" value is exactly "1" and the
     * "personalProfile" URL is non-empty. That page is started with the application context rather
     * than the calling activity; in every other case this native screen opens.
     */
    public static void startActivity(Activity activity) {
        //根据标记判断跳转方式；1且有H5地址：H5；否则原生
        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml"))
                && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "personalProfile"))) {
            AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "personalProfile")));
        } else {
            Intent intent = new Intent(activity, Per_CenterActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_per__center;
    }

    @Override
    public void initView() {
        // doctorId must be read here, before initData runs getUserInfo, because both the load and
        // the save requests send it.
        doctorId = SPUtils.getSharedStringData(this, "id");
        initId();
        initTitle();
    }

    //UI界面
    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.per_center_title_bar);
        tvErrorInfo = (TextView) findViewById(R.id.tv_error_info);
        per_center_edit = (InputWithCounterView) findViewById(R.id.per_center_edit);
        text_view_tag1 = (TextView) findViewById(R.id.text_view_tag1);//个人简介说明文字点击
        text_view_tag1.setOnClickListener(this);
    }

    private void initTitle() {
        titleBar.setTitleText("个人简介");
        // The listener is set on the bar view itself, so a click on the bar that no child view
        // handles asks whether to save before leaving.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitOrSave();
            }
        });

        titleBar.setRightTitleColor(Color.parseColor("#DA0428"));
        // The right button saves directly, so it skips the unchanged-content check that exitOrSave
        // makes.
        titleBar.setRightTitle("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveUserInfo();
            }
        });
    }

    //保存个人简介
    private void saveUserInfo() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard first so the validation toasts below are not covered by it.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        String content = per_center_edit.getContent();
        // All whitespace is removed, for example "a b\nc" becomes "abc"; this stripped text is
        // what gets checked and sent.
        String text = replaceBlank(content);
        if (TextUtils.isEmpty(text)) {
            ToastUitl.showShort("您还没有输入内容");
            return;
        }

        // Resubmitting the same text is refused except in state 3, where the button reads "确认" and
        // confirming unchanged text is allowed.
        if ((text.equals(contentInfo)) && state != 3) {
            ToastUitl.showShort("您没有输入新的内容");
            return;
        }

        // The limit is checked on the raw content, whitespace included: with a maximum of 500, 490
        // letters plus 20 spaces is refused, even though only 490 characters would be sent.
        if (content.length() > per_center_edit.getMaxLength()) {
            ToastUitl.showShort("已超过最大字数");
            return;
        }
        Map map = new HashMap();
        map.put("doctorId", doctorId);
        map.put("content", text);
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        // The signature is computed from the map first; then both the signature parameters and the
        // plain map are added to the request.
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.QUERY_PERSONAL_PROFILE)
            .params(paramsSign)
            .params(map)
            .tag(this);

        request.execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                // Only 1001 counts as success; any other code toasts the server message, if there
                // is one, and leaves the screen open for another try.
                if (response.body().respCode == 1001) {
                    Per_CenterActivity.this.showDialog();
                } else {
                    String respMsg = response.body().respMsg;
                    if (!TextUtils.isEmpty(respMsg)) {
                        ToastUitl.showShort(respMsg);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<CommStringBean>> response) {
                super.onError(response);
                // The exception message is toasted only when it is non-empty; otherwise the
                // failure passes silently after the base handling.
                String message = response.getException().getMessage();
                if (!TextUtils.isEmpty(message)) {
                    ToastUitl.showShort(message);
                }

            }
        });

    }

    //退出或者保存
    private void exitOrSave() {
        String content = per_center_edit.getContent();
        // Compares the raw editor text with the loaded text, whereas saveUserInfo compares the
        // stripped text, so an edit that only changes whitespace still brings up the save prompt
        // here.
        if (TextUtils.equals(contentInfo, content)) {
            finish();
        } else {
            showSaveDialog();
        }
    }

    private void showSaveDialog() {
        final CustomPopupWindow.Builder builder1 = new CustomPopupWindow.Builder(this);

        final CustomPopupWindow popupWindow = builder1.setContentView(R.layout.popup_exitorsave)
            .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setFouse(true)
            .setOutSideCancel(true)
            .builder();
        popupWindow.showAtLocation(R.layout.activity_per__center, Gravity.CENTER, 0, 0);
        TextView textView = (TextView) popupWindow.getItemView(R.id.tv_cancel);
        TextView tvSave = (TextView) popupWindow.getItemView(R.id.tv_save);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel throws away the edits and closes the screen.
                finish();
                popupWindow.dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes at once, whatever the outcome; if validation fails or the
                // request errors, the user stays on the editor with a toast.
                saveUserInfo();
                popupWindow.dismiss();
            }
        });
    }

    //审核弹窗
    private void showDialog() {
        CustomPopupWindow.Builder builder1 = new CustomPopupWindow.Builder(this);
        final CustomPopupWindow popupWindow = builder1.setContentView(R.layout.popup_prompt)
            .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setFouse(true)
            .setOutSideCancel(true)
            .builder();
        popupWindow.showAtLocation(R.layout.activity_per__center, Gravity.CENTER, 0, 0);
        TextView tvContent = (TextView) popupWindow.getItemView(R.id.tv_content);
        TextView tvFix = (TextView) popupWindow.getItemView(R.id.tv_fix);
        tvContent.setText("个人简介已提交,等待审核");

        tvFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The screen closes only after the user confirms the review notice, so a
                // successful save always passes through this popup.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getUserInfo();
    }

    //获取个人简介
    private void getUserInfo() {
        Map map = new HashMap();
        map.put("doctorId", doctorId);
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<PerCenterBean>> request = OkGo.<BaseResponse<PerCenterBean>>post(AppConstant.URL.QUERY_LAST_ABSTRACT)
            .params(paramsSign)
            .params(map)
            .tag(this);
        request.execute(new DialogCallback<BaseResponse<PerCenterBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<PerCenterBean>> response) {
                PerCenterBean data = response.body().data;
                if (data != null) {
                    docAbstract = data.getDocAbstract();
                    String remark = data.getRemark();
                    state = data.getState();
                    id = data.getId();
                    // contentInfo changes only when the server sends text; otherwise it keeps its
                    // earlier value, which is null on first load.
                    if (docAbstract != null) {
                        contentInfo = docAbstract;
                    }
                    // While pending, the editor becomes read-only, the save button and the help
                    // text are hidden, and a tap on the editor only shows a toast.
                    if (state == 0) {//待审核
                        tvErrorInfo.setVisibility(View.VISIBLE);
                        tvErrorInfo.setText("您的简介审核中，请耐心等待。");
                        if (!TextUtils.isEmpty(docAbstract)) {
                            per_center_edit.setContent(docAbstract);
                        }

                        text_view_tag1.setVisibility(View.GONE);
                        per_center_edit.setInputFocusable(false);
                        titleBar.setRightTitle("保存").setVisibility(View.GONE);

                        per_center_edit.setOnEditClickListener(new InputWithCounterView.OnEditClickListener() {
                            @Override
                            public void onEditClick() {
                                ToastUitl.showShort("简介审核中,请稍后重试");
                            }
                        });


                    } else if (state == 1) { //审核成功
                        tvErrorInfo.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(docAbstract)) {
                            per_center_edit.setContent(docAbstract);
                        }

                    } else if (state == 2) {//审核失败
                        tvErrorInfo.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(remark)) {
                            tvErrorInfo.setText("审核失败原因:" + remark);
                        } else {
                            tvErrorInfo.setText("审核失败");
                        }
                        if (!TextUtils.isEmpty(docAbstract)) {
                            per_center_edit.setContent(docAbstract);
                        }

                    } else if (state == 3) {
                        if (!TextUtils.isEmpty(docAbstract)) {
                            per_center_edit.setContent(docAbstract);
                        }
                        titleBar.setRightTitle("确认");
                    }

                    // For any editable state the keyboard is opened through post, so the call runs
                    // later from the view's message queue rather than during this callback.
                    if (state != 0) {
                        //弹出键盘
                        per_center_edit.getmEtInput().post(new Runnable() {
                            @Override
                            public void run() {
                                KeyBords.openKeybord(per_center_edit.getmEtInput(), mContext);
                            }
                        });
                    }

                }

            }

            @Override
            public void onError(Response<BaseResponse<PerCenterBean>> response) {
                super.onError(response);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returning true) so the activity does not finish by default; exitOrSave
        // decides whether to finish or prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOrSave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns "" for null. The \s* alternative removes every run of whitespace, and its empty
     * matches remove nothing, so the tab and newline alternatives add no further effect.
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    public void onClick(View v) {
        // Tapping the help text opens an explanatory dialog through the fragment manager.
        if (v.getId() == R.id.text_view_tag1) {
            PersonalIntroductionDialog.Builder builder = new PersonalIntroductionDialog.Builder();
            builder.setRightTextColor(-2489304).build().show(getSupportFragmentManager());
        }
    }
}
