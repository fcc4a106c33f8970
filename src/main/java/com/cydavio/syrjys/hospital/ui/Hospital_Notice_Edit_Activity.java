/*
 * Screen for editing a hospital notice. It fills an InputWithCounterView with text from the
 * launching Intent, opens the keyboard, and enables the right title-bar button only while the
 * input holds text. Pressing that button rejects blank or over-long text, asks for confirmation in
 * a NoticeDialog, then posts the whitespace-stripped text and a derived title to
 * HOSPITAL_NOTICE_SET, closing the screen on success. showNormalDialog posts the same field set
 * with a different state value and less stripping. Each request pairs the Intent's id with the
 * doctor id from shared preferences and adds the ParamsSignUtils result to the parameters.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.cydavio.syrjys.widgets.NoticeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.ui.KeyBords;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Hospital_Notice_Edit_Activity extends BaseActivity {
    @BindView(R.id.notice_content)
    InputWithCounterView editText;
    private TextView mTvTitle;
    private ImageView mImageLeft;
    private TextView mTvRight;
    boolean iscursor = false;
    /**
     * getContent starts as "", so setContent receives "" when the Intent has no extras; otherwise
     * initView replaces it with the "content" extra.
     */
    String getContent = "", getDoctorId, id;
    /**
     * The doctor id that is sent is read from shared preferences under key "id", not taken from
     * the Intent.
     */
    String doctorId = "";
    String getState;
    String getIsMass = "";
    /**
     * 未通过的理由
     */
    private TextView mWeitongguo;
    @BindView(R.id.hospital_edit_activity)
    LinearLayout hospitalEditActivity;

    /**
     * Only four extras are put here; "doctorId" and "isMass" are not, so initView reads null for
     * them unless another caller supplies them.
     */
    public static void startActivity(Activity mActivity, String id, String text, String state, String reason) {
        Intent intent = new Intent(mActivity, Hospital_Notice_Edit_Activity.class);
        intent.putExtra("id", id);
        intent.putExtra("content", text);
        intent.putExtra("state", state);
        intent.putExtra("weitongguo", reason);
        mActivity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.hospital_edit_activity;
    }


    @Override
    public void initView() {

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImageLeft = (ImageView) findViewById(R.id.image_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        //未通过原因
        mWeitongguo = (TextView) findViewById(R.id.weitongguo);


        Bundle extras = getIntent().getExtras();
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        if (extras != null) {
            id = extras.getString("id");
            getDoctorId = extras.getString("doctorId");
            getContent = extras.getString("content");
            getState = extras.getString("state");
            getIsMass = extras.getString("isMass");
            // The rejection reason extra is shown as given; a missing extra leaves the TextView
            // with null text.
            mWeitongguo.setText(extras.getString("weitongguo"));
        }
        editText.setContent(getContent);
        mImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (Hospital_Notice_Edit_Activity.this).finish();
            }
        });
        editText.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String text) {
                // This only controls whether the button can be clicked; whitespace-only text still
                // enables it, so the click handler checks for blank text again.
                if (text.length() > 0) {
                    mTvRight.setEnabled(true);
                } else {
                    mTvRight.setEnabled(false);
                }
            }

        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布文本的时候 判断一下空白文本
                if (!"".equals(editText.getContent().trim()) && editText.getContent().trim().length() > 0) {
                    //文本内容是否已超过最大字数 若超过则进行提示
                    if (editText.getContent().length() > editText.getMaxLength()) {
                        // The limit check uses the untrimmed length, so surrounding spaces count
                        // toward getMaxLength.
                        ToastUitl.showShort("已超过最大字数");
                    } else {
                        NoticeDialog.Builder builder = new NoticeDialog.Builder();
                        builder.leftBtnText("取消")
                                .content("请确认发布此公告吗？")
                                .rightBtnText("确认")
                                .rightClickListener(new NoticeDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        Map<String, String> map = new HashMap<>();
                                        // replaceBlank removes every whitespace character,
                                        // including spaces between words: "a b\nc" becomes "abc".
                                        String content = replaceBlank(editText.getContent());
                                        String title;
                                        // A title is cut only past 16 characters: 10 characters
                                        // stay whole, 16 stay whole, and 20 give the first 15.
                                        if (content.length() > 16) {
                                            title = content.substring(0, 15);
                                        } else {
                                            title = content;
                                        }
                                        map.put("id", id);
                                        map.put("doctorId", doctorId);
                                        map.put("title", title);
                                        // After replaceBlank the content holds no newlines, so
                                        // this replaceAll leaves it unchanged on this path.
                                        map.put("content", content.replaceAll("\n", ""));
                                        // The publish path sends state "4"; the save path in
                                        // showNormalDialog sends "0".
                                        map.put("state", "4");
                                        // If the "isMass" extra was absent, getIsMass is null, and
                                        // string concatenation sends the text "null".
                                        map.put("isMass", "" + getIsMass);
                                        // The signature parameters are computed from map, and both
                                        // the signature map and the plain map are added to the
                                        // request.
                                        Map<String, String> map1 = ParamsSignUtils.getParamsSign(map);
                                        OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_NOTICE_SET)
                                                .params(map1)
                                                .params(map)
                                                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                                                    @Override
                                                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                                                        Hospital_Notice_Edit_Activity.this.finish();
                                                    }
                                                });

                                    }
                                })
                                .build()
                                .show(getSupportFragmentManager());

                    }
                } else {
                    ToastUitl.show("请输入内容", Toast.LENGTH_SHORT);
                }

            }

        });
        // Tapping the root layout hides the soft keyboard by using that view's window token.
        hospitalEditActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });


    }

    @Override
    public void initData() {
        // 控制软键盘显示
        editText.getmEtInput().post(new Runnable() {
            @Override
            public void run() {
                KeyBords.openKeybord(editText.getmEtInput(), mContext);
            }
        });
        // For content longer than 11 characters, getContent keeps the text from index 10 on, so a
        // 12-character text keeps its last 2. Otherwise the whole text is kept.
        if (editText.getContent().length() > 11) {
            getContent = editText.getContent().substring(10);
        } else
            getContent = editText.getContent();
    }

    /**
     * 群发
     */
    public void qunfacishu() {
        // Posts only the doctor id, with its signature parameters, to HOSPITAL_NOTICE_QUNFA.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> map1 = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_NOTICE_QUNFA)
                .params(map1)
                .params(map)
                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        String sucess = response.body().data.getResult();
                        // Integer.parseInt throws NumberFormatException when the result is null or
                        // not a decimal integer.
                        int get = Integer.parseInt(sucess);

                    }
                });

    }


    //防止内容中带表情
    InputFilter inputFilter = new InputFilter() {
        // Matches the two listed surrogate-pair ranges and the U+2600–U+27FF range; the case flags
        // have no effect on these ranges.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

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
     * 显示提示框
     */

    private void showNormalDialog() {
        // The left button "放弃" closes the screen without sending anything. The right button "保存"
        // sends the text with state "0".
        final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否要放弃保存？");
        dialog.btnText("放弃", "保存");
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Hospital_Notice_Edit_Activity.this.finish();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (editText.getContent().length() > editText.getMaxLength()) {
                            ToastUitl.showShort("已超过最大字数");
                        } else {
                            // Unlike the publish path, this text does not go through replaceBlank.
                            // The title may keep spaces and newlines, and the content loses only
                            // its newlines.
                            String content = editText.getContent();
                            String title;
                            if (content.length() > 16) {
                                title = content.substring(0, 15);
                            } else {
                                title = content;
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("id", id);
                            map.put("doctorId", doctorId);
                            map.put("title", title);
                            map.put("content", content.replaceAll("\n", ""));
                            map.put("state", "0");
                            map.put("isMass", "" + getIsMass);
                            Map<String, String> map1 = ParamsSignUtils.getParamsSign(map);
                            OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_NOTICE_SET)
                                    .params(map1)
                                    .params(map)
                                    .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                                        @Override
                                        public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                                            Hospital_Notice_Edit_Activity.this.finish();
                                        }
                                    });

                            // The dialog closes as soon as the request is queued, without waiting
                            // for the response; the screen closes only on success.
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 去掉文本的空格 换行等类型
     *
     * @param str 需要去掉的文本
     * @return 去掉空白后的文本
     */

    public String replaceBlank(String str) {
        // A null input returns "", so callers never receive null.
        String dest = "";
        if (str != null) {
            // The "\\s*" alternative already covers tab, CR and LF. Its empty matches are replaced
            // with "", so non-whitespace characters stay: "  a\tb \n" becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}
