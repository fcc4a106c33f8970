/*
 * Screen for editing a welcome message and saving it to the server. The static startActivity packs
 * the current text, audit state, rejection remark and default text into extras. initView wires the
 * back and submit buttons, and initData fills the input and the status line from those extras. On
 * submit, an unchanged text just closes the screen, empty text asks before saving an empty string,
 * text over the limit is refused with a toast, and anything else is saved. saveWelcomeWords POSTs
 * signed parameters and closes the screen only on success.
 */
package com.cydavio.syrjys.goods.interface_;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.callback.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.cydavio.syrjys.widgets.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class EditWordHuanYingYuActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mSubmitView;
    private InputWithCounterView data;
    private TextView tv_status;

    /**
     * The extra keys written here must match the ones read in initData and in the submit handler;
     * wordsAuditState travels as an int extra.
     */
    public static void startActivity(Activity activity, String welcomeWords, int wordsAuditState, String wordsRemark, final String defaultWordContent) {
        Intent intent = new Intent(activity, EditWordHuanYingYuActivity.class);
        intent.putExtra("welcomeWords", welcomeWords);
        intent.putExtra("wordsAuditState", wordsAuditState);
        intent.putExtra("wordsRemark", wordsRemark);
        intent.putExtra("defaultWordContent", defaultWordContent);

        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_word_huanyingyu;
    }

    @Override
    public void initView() {
        data = findViewById(R.id.data);

        tv_status = findViewById(R.id.tv_status);
        /**
         * 初始化组件
         */
        mBack = (ImageView) findViewById(R.id.back);
        mSubmitView = (TextView) findViewById(R.id.bbbbbbb);
        /**
         * 事件绑定
         */
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button closes the screen without saving, and the left button's handler
                // is empty.
                String remark = "返回后，您的设置不会保存，请确认";
                new AskDialog.Builder().title(remark).leftBtnText("取消").rightBtnText("确认返回").setLine_IsShow(false).leftClickListener(new AskDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {

                    }
                }).rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).build().show(getSupportFragmentManager());
            }
        });

        mSubmitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //没修改
                if (data.getContent().equalsIgnoreCase(getIntent().getStringExtra("welcomeWords"))) {
                    finish();
                    return;
                }
                //为空
                if (TextUtils.isEmpty(data.getContent())) {
                    // The right button saves an empty string in place of the text, and the left
                    // button ("取消") also closes the screen, without saving.
                    String remark = "未输入文字，将使用默认欢迎语，请确认";
                    new AskDialog.Builder().title(remark).leftBtnText("取消").rightBtnText("使用默认设置").setLine_IsShow(false).rightClickListener(new AskDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            saveWelcomeWords("");
                        }
                    }).leftClickListener(new AskDialog.OnLeftClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    }).build().show(getSupportFragmentManager());
                    return;
                }
                // Length is counted in Java chars, so it is compared against the view's maximum in
                // UTF-16 units.
                if (data.getContent().length() > data.getMaxLength()) {
                    ToastUitl.showShort("已超过最大字数");
                    return;
                }
                saveWelcomeWords(data.getContent());
            }
        });
        Utils.showKeyboard(mContext, null);
    }


    @Override
    public void initData() {
        // A non-empty stored text is preferred; otherwise the input starts with the default text.
        String defaultWordContent = getIntent().getStringExtra("defaultWordContent");
        String welcomeWords = getIntent().getStringExtra("welcomeWords");
        if (!TextUtils.isEmpty(welcomeWords)) {
            data.setContent(welcomeWords);
        } else {
            data.setContent(defaultWordContent);
        }
        // A missing state extra defaults to 1, so only an explicit 2 shows the rejection line. For
        // example, state 2 with remark "x" shows "审核不通过，请您修改，原因：x".
        if (getIntent().getIntExtra("wordsAuditState", 1) == 2) {

            tv_status.setText("审核不通过，请您修改，原因：" + getIntent().getStringExtra("wordsRemark"));
            tv_status.setVisibility(View.VISIBLE);
        } else {
            tv_status.setVisibility(View.GONE);
        }
    }

    private void saveWelcomeWords(String text) {
        Map<String, String> params = new HashMap<>();
        // Both ids come from shared preferences; doctorName is read under the literal key
        // "SpData.ZHU_LI_ID".
        params.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        params.put("doctorName", SPUtils.getSharedStringData(mContext, "SpData.ZHU_LI_ID"));
        // Tab characters are stripped before sending; for example, "a\tb" is sent as "ab".
        params.put("welcomeWords", text.replaceAll("\t", ""));

        // The signature is computed from params before both maps are attached. Only onSuccess is
        // overridden, so the screen stays open unless the request succeeds.
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse>post(AppConstant.URL.addOrUpdateWelcomeContent).params(sign).params(params).tag(EditWordHuanYingYuActivity.this).execute(new DialogCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                finish();
            }
        });
    }

}
