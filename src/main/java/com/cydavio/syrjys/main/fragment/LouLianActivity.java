/*
 * Shows a notice with clickable links to the service agreement and the privacy policy, and lets
 * the user accept or decline it. initView builds the linked text and wires both buttons. Accepting
 * stores a local flag, reports the agreement to the server with the doctor id, and closes the
 * screen on success. Declining opens TuiChuDialog.
 */
package com.cydavio.syrjys.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.syrjys.hospital.ui.TuiChuDialog;
import com.cydavio.syrjys.login.ui.ServicePactActivity;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class LouLianActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.wenxintishi_dialog;
    }

    @Override
    public void initView() {
        initViewWenXin();
    }

    @Override
    public void initData() {

    }

    /**
     * The span offsets below are character indices into the fixed sentence, so any change to its
     * wording means recomputing them.
     */
    private void initViewWenXin(){
        final TextView textView = (TextView) findViewById(R.id.tv1);
        TextView mNo = (TextView) findViewById(R.id.no);
        TextView yes = (TextView) findViewById(R.id.yes);
        // A transparent highlight stops the link text from flashing a background colour when
        // pressed.
        textView.setHighlightColor(MyApplication.getContext().getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder spannable =  new SpannableStringBuilder("我们依据相关法律制定了《服务协议》和《隐私保护协议》，请您点击同意前仔细阅读并充分理解相关条款，此外，特向您进行如下说明。");
        // Indices 11 to 17 cover 《服务协议》 with both brackets (11 is 《 and 16 is 》, and the end is
        // exclusive); 18 to 26 likewise cover 《隐私保护协议》.
        spannable.setSpan(new TextClick1(), 11, 17,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextClick2(), 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would not receive
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the request is sent, so it is stored whatever the
                // server replies.
                SPUtils.setSharedBooleanData(mContext,"isfirst1",true);

                Map<String, String> maps = new HashMap<>();
                maps.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
                // Signature values are computed from maps, and then both the signature map and
                // maps itself are added as request parameters.
                Map<String, String> headMaps = ParamsSignUtils.getParamsSign(maps);
                OkGo.<BaseResponse>post(AppConstant.URL.doctorAgreeRemind)
                        .params(headMaps)
                        .params(maps)
                        .tag(this).execute(new DialogCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        // Only a successful reply closes the screen; otherwise the user stays on
                        // it.
                        finish();
                    }
                });

            }
        });

        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TuiChuDialog(mContext).show();
            }
        });

    }

    private class TextClick1 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, ServicePactActivity.class);
            mContext.startActivity(intent);
        }
        /**
         * Because super is not called, ClickableSpan's default link colour and underline are not
         * applied; only this fixed colour is set.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#BD6E18"));
        }
    }

    private class TextClick2 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // Opens the privacy policy URL saved under myselfPrivacyPolicy when it is non-empty,
            // or else the default constant, after passing it through Utils.editUrl; the title
            // argument is empty.
            ZhaiWebActivity.startActivity(mContext, Utils.editUrl(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "myselfPrivacyPolicy")) ? AppConstant.WebUrlClass.PRIVACY_POLICY_HTML : SPUtils.getSharedStringData(MyApplication.getContext(), "myselfPrivacyPolicy")), "");

        }
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#BD6E18"));
        }
    }
}
