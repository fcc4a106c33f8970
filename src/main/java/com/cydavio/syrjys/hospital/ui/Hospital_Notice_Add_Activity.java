/*
 * Lets the logged-in doctor write a notice and send it to the notice-save endpoint. startActivity
 * decides between a web page and this screen from two stored preference strings. initView reads
 * the doctor id, then wires the title-bar buttons and the input's change listener. The right
 * button checks the text, asks for confirmation, and posts the notice with state "4". A second
 * save path, showNormalDialog, posts the same fields with state "0". Both paths remove all
 * whitespace from the text and take the title from the cleaned text.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.cydavio.syrjys.widgets.NoticeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.ui.KeyBords;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Hospital_Notice_Add_Activity extends BaseActivity {


    private TextView mTvRight;
    private ImageView mImageLeft;
    private TextView mTvTitle;

    /**
     * Opens the web screen only when the "jumpHtml" preference equals "1" and "noticeNoticeEdit"
     * is non-empty. In both other cases it starts this activity from the given activity.
     */
    public static void startActivity(Activity activity) {
        if (TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml"))){
            if (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"noticeNoticeEdit"))){
                // The stored URL goes through Utils.editUrl first. The web screen is started from
                // the application context, not from the calling activity.
                AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"noticeNoticeEdit")));
            }else {
                Intent intent = new Intent(activity, Hospital_Notice_Add_Activity.class);
                activity.startActivity(intent);
            }
        }
        else {
            Intent intent = new Intent(activity, Hospital_Notice_Add_Activity.class);
            activity.startActivity(intent);
        }
    }

    @BindView(R.id.notice_content)
    InputWithCounterView editText;

    /**
     * Read from the "id" preference in initView and sent as doctorId with every save request.
     */
    String doctorId;
    /**
     * Sent as the isMass parameter in its decimal string form, so 0 is sent as "0".
     */
    int qunfa=0;


    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImageLeft = (ImageView) findViewById(R.id.image_left);

        mTvRight = (TextView) findViewById(R.id.tv_right);
        Intent intent = getIntent();
        intent.getStringExtra("qunfacishu");
        doctorId = SPUtils.getSharedStringData(mContext,"id");
        mImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text trims to empty and falls to the "please enter content"
                // toast in the else branch.
                if (!"".equals(editText.getContent().trim()) && editText.getContent().trim().length() > 0) {
                    //判断输入长度
                    if (editText.getContent().length() > editText.getMaxLength()) {
                        ToastUitl.showShort("已超过最大字数");
                        return;
                    }

                    NoticeDialog.Builder builder = new NoticeDialog.Builder();
                    NoticeDialog dialog = builder.leftBtnText("取消")
                            .content("请确认发布此公告吗？")
                            .rightBtnText("确认")
                            .rightClickListener(new NoticeDialog.OnRightClickListener() {
                                @Override
                                public void onClick() {
                                    // replaceBlank removes every whitespace character, so the
                                    // posted content holds no spaces or line breaks.
                                    String content = replaceBlank(editText.getContent());
                                    String title;
                                    // For a 20-character content the title is the first 15
                                    // characters. A 16-character content is used whole, and so is
                                    // anything shorter.
                                    if (content.length() > 16) {
                                        title = content.substring(0, 15);
                                    } else {
                                        title = content;
                                    }


                                    Map<String, String> params = new HashMap<>();
                                    params.put("id", "");
                                    params.put("doctorId", doctorId);
                                    params.put("title", title);
                                    params.put("content", content.replaceAll("\n",""));
                                    // This confirm-dialog path posts state "4". The save button in
                                    // showNormalDialog posts "0" for the same fields.
                                    params.put("state", "4");
                                    params.put("isMass", qunfa+"");

                                    // The signature map is built from params, and both maps are
                                    // added to the request as form parameters.
                                    Map<String, String> mapParams = ParamsSignUtils.getParamsSign(params);
                                    OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_NOTICE_SET)
                                            .params(mapParams)
                                            .params(params)
                                            .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                                                @Override
                                                public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                                                    // The screen closes only when the request reports
                                                    // success.
                                                    finish();
                                                }
                                            });
                                }
                            }).build();

                    dialog.show(getSupportFragmentManager());

                } else {

                    ToastUitl.show("请输入内容", 0);
                }
            }
        });

        // Enables the send button only while the text is non-empty. The click handler still
        // rejects text that is all whitespace.
        editText.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String content) {
                if (content.length() > 0) {
                    mTvRight.setEnabled(true);
                } else {
                    mTvRight.setEnabled(false);
                }
            }
        });
    }

    //判断表情的正则
    InputFilter inputFilter = new InputFilter() {
        /**
         * 匹配这些范围的都给干死了
         */
        Pattern emoji = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        // If any character of the inserted chunk falls in the matched ranges, it returns "" and
        // the whole insertion is dropped. For example, pasting two letters followed by a matching
        // character inserts nothing. Returning null keeps the input unchanged.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUitl.showShort("不支持输入表情");
                return "";
            }
            return null;
        }
    };

    /**
     * Back closes the screen directly and returns false, so the base class never sees the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Null input gives "". The pattern matches runs of whitespace, and replacing them with ""
     * removes them all, so "a b\nc" becomes "abc".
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
    public int getLayoutId() {
        return R.layout.hospital_notice_add_activity;
    }

    String content = "";
    boolean iscursor = false;

    @Override
    public void initData() {

        // Posting to the input view defers opening the keyboard until the view's queued work runs,
        // after it is attached and laid out.
        editText.getmEtInput().post(new Runnable() {
            @Override
            public void run() {
                KeyBords.openKeybord(editText.getmEtInput(), mContext);
            }
        });

        if (editText.getContent().length()>11){
            content = editText.getContent().substring(10);
        }else {
            content = editText.getContent();
        }
    }

    /**
     * The left button dismisses and closes without saving. The right button checks the length,
     * then posts the notice with state "0".
     */
    private void showNormalDialog() {
        final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否要放弃保存？");
        dialog.btnText("放弃", "保存");
        dialog.setOnBtnClickL(new OnBtnClickL() {//left btn click listener
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                finish();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {

                if (editText.getContent().length() > editText.getMaxLength()) {
                    ToastUitl.showShort("已超过最大字数");
                    return;
                }

                String content = replaceBlank(editText.getContent());
                String title;
                if (content.length() > 16) {
                    title = content.substring(0, 15);
                } else {
                    title = content;
                }

                Map<String, String> params = new HashMap<>();
                params.put("id", "");
                params.put("doctorId", doctorId);
                params.put("title", title);
                params.put("content", content.replaceAll("\n",""));
                params.put("state", "0");
                params.put("isMass", qunfa+"");

                Map<String,String> mapParams = ParamsSignUtils.getParamsSign(params);
                OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_NOTICE_SET)
                        .params(mapParams)
                        .params(params)
                        .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                                // On success the dialog is hidden and the screen closes.
                                dialog.hide();

                                finish();

                            }
                        });
                // This runs right after the request is queued and does not wait for the response.
                dialog.dismiss();
            }
        });
    }
}
