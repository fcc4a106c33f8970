package com.cydavio.syrjys.main.ui;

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
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.ui.TuiChuDialog;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;

/**
 * 首次启动的温馨提示(盖在引导页上)：同意服务协议和隐私保护协议后记下 isFirst，以后启动不再进引导页；
 * 不同意则可退出应用
 */
public class WenXinTiShiActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wen_xin_ti_shi995;
    }

    @Override
    public void initView() {
        setFinishOnTouchOutside(false);
        TextView tv1 = findViewById(R.id.tv1);
        TextView mNo = findViewById(R.id.no);
        TextView yes = findViewById(R.id.yes);
        tv1.setHighlightColor(MyApplication.getContext().getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder spannable = new SpannableStringBuilder("我们依据相关法律制定了《服务协议》" +
                "和《隐私保护协议》，请您点击同意前仔细阅读并充分理解相关条款，此外，特向您进行如下说明。");
        // 11~17 为《服务协议》，18~26 为《隐私保护协议》
        spannable.setSpan(new TextClick1(), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextClick2(), 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        tv1.setText(spannable);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不随退出登录清除，启动页据此不再进引导页
                SPUtils.setSharedBooleanDataNotDel("isFirst", true);
                finish();
            }
        });
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TuiChuDialog(mContext, true).show();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // 须选择同意或不同意
    }

    private class TextClick1 extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "myselfUserAgreement")) ? AppConstant.WebUrlClass.USER_AGREEMENT_HTML : SPUtils.getSharedStringData(MyApplication.getContext(), "myselfUserAgreement")));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#BD6E18"));
        }
    }

    private class TextClick2 extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            ZhaiWebActivity.startActivity(mContext, Utils.editUrl(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "myselfPrivacyPolicy")) ? AppConstant.WebUrlClass.PRIVACY_POLICY_HTML : SPUtils.getSharedStringData(MyApplication.getContext(), "myselfPrivacyPolicy")), "");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#BD6E18"));
        }
    }
}
