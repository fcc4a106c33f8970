/*
 * Walks the user through replacing the stored phone number with a new one. initView reads the
 * stored doctor id and masks the stored mobile number into the prompt text. initData creates the
 * AutoCodeBusiness that sendCode's success callback relies on. The send button checks the new
 * number and posts it with type "3" to request a code. The confirm button posts the number and
 * code; on success it saves the new number and a "to_obtain" flag to shared preferences and shows
 * a popup whose button closes the screen.
 */
package com.cydavio.syrjys.personal.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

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
import com.cydavio.syrjys.common.inteface.AutoCodeBusiness;
import com.cydavio.syrjys.utils.CustomPopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述: 更换新手机号
 */
public class New_PhoneActivity extends BaseActivity {

    /**
     * Starts as the stored mobile number and is overwritten with its masked form in etPrompt.
     */
    private String docPhone;
    private NormalTitleBar titleBar;
    private TextView tvPrompt;
    private EditText new_phone_edit;
    private EditText new_code_send_edit;
    private TextView new_code_send_text;
    /**
     * Read once in initView and sent by editNewPhone, whereas sendCode reads the id from
     * preferences again.
     */
    String doctorId;
    /**
     * Set from the edit text by both sendCode and editNewPhone. The confirm callback reads this
     * field when it runs, so it saves whatever the field holds at that moment.
     */
    String newphone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new__phone;
    }


    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(this, "id");
        initId();
        initTitle();
        etPrompt();
    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.new_phone_bar);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        new_phone_edit = (EditText) findViewById(R.id.new_phone_edit);
        new_code_send_edit = (EditText) findViewById(R.id.new_code_send_edit);
        new_code_send_text = (TextView) findViewById(R.id.new_code_send_text);
    }

    private void initTitle() {
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("修改手机号");
    }

    private void etPrompt() {
        // The prompt is only rewritten when a stored number exists and has exactly 11 characters;
        // otherwise the layout's own text stays.
        docPhone = SPUtils.getSharedStringData(this, "mobile");
        if (!TextUtils.isEmpty(docPhone)) {
            if (docPhone.length() == 11) {
                // Keeps characters 0–2 and 7–10, for example "13812345678" becomes "138****5678".
                // The length check above keeps substring(7, 11) in range.
                docPhone = docPhone.substring(0, 3) + "****" + docPhone.substring(7, 11);
                tvPrompt.setText("已验证" + docPhone + "的手机号,请输入新的手机号和验证码");
            }
        }
    }

    @Override
    public void initData() {

        // Wraps the send-code text view. sendCode calls updateAutoCodeView on it after a
        // successful request, so it must be created before that button can work.
        autoBusiness = new AutoCodeBusiness(mContext, new_code_send_text);
    }

    AutoCodeBusiness autoBusiness;

    @OnClick({R.id.new_code_send, R.id.new_code_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_code_send://发送验证码
                sendCode();
                break;
            case R.id.new_code_confirm://确定
                editNewPhone();
                break;

        }
    }

    /**
     * Runs three checks in order: empty input, the isMobile pattern, then equality with the stored
     * number. The first one that fails shows a toast and returns without sending a request.
     */
    private void sendCode() {

        newphone = new_phone_edit.getText().toString();
        if (TextUtils.isEmpty(newphone)) {
            ToastUitl.showShort("请填写手机号");
            return;
        }

        if (!isMobile(newphone)) {
            ToastUitl.showShort("请填写正确的手机号码");
            return;
        }
        // 获取原手机号
        String oldPhone = SPUtils.getSharedStringData(mContext, "mobile");
        // Stops a code from being requested for the number that is already bound.
        if (oldPhone.equals(newphone)) {
            ToastUitl.showShort("手机号错误，与登录手机号相同");
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        paramsMap.put("phone", newphone);
        // Type "3" is sent for the new number, while Old_PhoneActivity and Old_CodeActivity send
        // "2" when requesting a code for the current number.
        paramsMap.put("type", "3");

        // The signature map is computed from paramsMap, and both maps are attached as request
        // parameters.
        Map<String, String> signUrlMap = ParamsSignUtils.getParamsSign(paramsMap);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.GET_PHONE_CODE)
                .params(signUrlMap)
                .params(paramsMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {

                        // Only a successful response updates the send-code view; a failed request
                        // leaves it unchanged.
                        autoBusiness.updateAutoCodeView();
                    }
                });


    }

    /**
     * Requires the whole string to be "1" followed by exactly ten digits. "13800000000" matches,
     * while "1380000000" (10 digits) and "+8613800000000" fail.
     */
    public static boolean isMobile(String str) {
        Pattern p = null;
        Matcher mm = null;
        boolean b = false;
        p = Pattern.compile("^[1][0-9]{10}$"); // 验证手机号
        mm = p.matcher(str);
        b = mm.matches();
        return b;
    }


    /**
     * 提交新手机号码和验证码
     */
    private void editNewPhone() {
        // Checks that the number is non-empty and matches isMobile, then that the code is
        // non-empty. Unlike sendCode, it does not compare the number with the stored one.
        newphone = new_phone_edit.getText().toString();
        String code = new_code_send_edit.getText().toString();

        //手机号判空
        if (TextUtils.isEmpty(newphone)) {
            ToastUitl.showShort("请填写手机号码");
            return;
        } else if (!isMobile(newphone)) {
            ToastUitl.showShort("请填写正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUitl.showShort("请填写验证码");
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", doctorId);
        paramsMap.put("phone", newphone);
        paramsMap.put("code", code);
        Map<String, String> signUrlMap = ParamsSignUtils.getParamsSign(paramsMap);

        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UP_NEW_PHONE)
                .params(signUrlMap)
                .params(paramsMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Later reads of "mobile", such as in Old_CodeActivity, get the new number
                        // from here on.
                        SPUtils.setSharedStringData(New_PhoneActivity.this, "mobile", newphone); //存储新的手机号
                        SPUtils.setSharedStringData(New_PhoneActivity.this, "to_obtain", "1");
                        showPromptlDialog();
                    }
                });

    }

    /**
     * 修改成功提示
     */
    private void showPromptlDialog() {
        // The popup is full-screen, takes focus, can be cancelled by touching outside, and is
        // shown centred.
        final CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(this)
                .setContentView(R.layout.popup_prompt)
                .setwidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setheight(LinearLayout.LayoutParams.MATCH_PARENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .builder()
                .showAtLocation(R.layout.activity_new__phone, Gravity.CENTER, 0, 0);

        TextView confirm = (TextView) popupWindow.getItemView(R.id.tv_prompt); //再次确认标题
        TextView title = (TextView) popupWindow.getItemView(R.id.tv_content); //再次确认内容
        TextView etFixs = (TextView) popupWindow.getItemView(R.id.tv_fix); //确认
        LinearLayout etEmpty = (LinearLayout) popupWindow.getItemView(R.id.ll_empty);

        // Only the content text is changed; the other views fetched above keep their layout
        // contents.
        title.setText("修改成功");

        // Dismisses the popup and then finishes this activity, so the user returns to the previous
        // screen.
        etFixs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });


    }
}
