/*
 * Non-cancelable consent dialog whose body text links to the user agreement and privacy policy
 * pages. Accepting stores a local flag, reports the agreement for the stored doctor id, and
 * dismisses once the request succeeds. Declining opens a TuiChuDialog on top of it. Every dismiss,
 * whichever path causes it, is forwarded to the optional listener.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class WenXinTiShiDialog extends Dialog {
  private Context context;
  private TextView mNo;
  private TextView yes;
  private WenXinTishiListener listener;

  public void setListener(WenXinTishiListener listener) {
    this.listener = listener;
  }

  public WenXinTiShiDialog(Context context) {
    super(context);
    this.context = context;
  }

  public WenXinTiShiDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  protected WenXinTiShiDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wenxintishi_dialog);
    initView();
  }

  /**
   * Overriding dismiss means the listener fires on every close path, including the one after the
   * agreement request succeeds.
   */
  @Override
  public void dismiss() {
    super.dismiss();
    if (listener != null) {
      listener.onDismiss();
    }
  }

  /**
   * Builds the linked text and wires both buttons. Only the one-argument constructor sets context,
   * which the yes button, the no button and TextClick1 all use.
   */
  private void initView() {
    setCancelable(false);
    TextView tv1 = findViewById(R.id.tv1);
    mNo = (TextView) findViewById(R.id.no);
    yes = (TextView) findViewById(R.id.yes);

    // A transparent highlight stops a tinted background from flashing over a link when it is
    // tapped.
    tv1.setHighlightColor(MyApplication.getContext().getResources().getColor(android.R.color.transparent));
    SpannableStringBuilder spannable = new SpannableStringBuilder("我们依据相关法律制定了《服务协议》" +
      "和《隐私保护协议》，请您点击同意前仔细阅读并充分理解相关条款，此外，特向您进行如下说明。");
    // clickable ranges cover the two agreement titles in the text above
    spannable.setSpan(new TextClick1(), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new TextClick2(), 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
    tv1.setMovementMethod(LinkMovementMethod.getInstance());
    tv1.setText(spannable);

    yes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The flag is written as soon as the button is pressed, before the server call, so it
        // stays set even if the request fails.
        SPUtils.setSharedBooleanData(context, "isfirst1", true);
        Map map = new HashMap();
        map.put("doctorId", SPUtils.getSharedStringData(context, "id"));
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse>post(AppConstant.URL.doctorAgreeRemind).params(paramsSign).params(map).tag(this).execute(new DialogCallback<BaseResponse>(context) {
          @Override
          public void onSuccess(Response<BaseResponse> response) {
            // Closes the dialog only on success, so on failure it stays open.
            dismiss();
          }
        });
      }
    });

    mNo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the one-argument constructor, so exitType is false and this dialog's confirm button
        // only closes it.
        TuiChuDialog dialog = new TuiChuDialog(context);
        dialog.show();
      }
    });
  }

  /**
   * Opens the user agreement page. A non-empty stored myselfUserAgreement URL takes priority,
   * otherwise the built-in constant is used, and either one passes through Utils.editUrl.
   */
  private class TextClick1 extends ClickableSpan {
    @Override
    public void onClick(@NonNull View widget) {
      AdwareWebActivity2.startActivity(context, Utils.editUrl(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "myselfUserAgreement")) ? AppConstant.WebUrlClass.USER_AGREEMENT_HTML : SPUtils.getSharedStringData(MyApplication.getContext(), "myselfUserAgreement")));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
      ds.setColor(Color.parseColor("#BD6E18"));
    }
  }

  /**
   * Same fallback scheme as TextClick1, but for the privacy policy, using the stored
   * myselfPrivacyPolicy value and a different web screen.
   */
  private class TextClick2 extends ClickableSpan {
    @Override
    public void onClick(@NonNull View widget) {
      ZhaiWebActivity.startActivity(getContext(), Utils.editUrl(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "myselfPrivacyPolicy")) ? AppConstant.WebUrlClass.PRIVACY_POLICY_HTML : SPUtils.getSharedStringData(MyApplication.getContext(), "myselfPrivacyPolicy")), "");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
      ds.setColor(Color.parseColor("#BD6E18"));
    }
  }


  public interface WenXinTishiListener {
    void onDismiss();
  }
}
