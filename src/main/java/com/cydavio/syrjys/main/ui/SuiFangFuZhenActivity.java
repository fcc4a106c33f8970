/*
 * Shows the follow-up settings screen: one switch that turns automatic follow-up on or off, a link
 * to pick patients, and a note whose last words open a sample follow-up form. initData fetches the
 * doctor's whole service configuration, caches it as JSON in shared preferences, and copies each
 * setting into the String fields below. Each time the user flips the switch, setService posts
 * every one of those fields back, with only the switch value changed, so a save depends on
 * initData having filled them first. If loading fails, the switch is disabled so nothing can be
 * posted.
 */
package com.cydavio.syrjys.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Service_Bean;
import com.cydavio.syrjys.hospital.ui.XuanzehuanzheActivity;
import com.cydavio.syrjys.prescribe.ui.SuiFangWenZhenDetaillActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class SuiFangFuZhenActivity extends BaseActivity {
    private NormalTitleBar title;
    private CheckBox serviceYincangkeshu1;
    private TextView huanzhe;
    /**
     * Text copies of each service setting from the last successful load, kept so setService can
     * send them back as they were; flags hold "0" or "1", several counts are stored as "" when
     * zero, and a field stays null until a response sets it.
     */
    private String Xiantiaolitus, Xiantiaolidianhuas, Yincangkeshus, Miandaraosets, Yinsishezhis, Suodinghuanzhes, StartTime, EndTime, xiansdianhuaguahao, xianshangtuwenguahao, xiangstuwencishu, xiangsdianhuacishu, kezixuncishu, id, Dianhuazixuns, doctorId, Tuwenzixuns, tuwenzixunfei, dianhuazixunfei, dianhuatiaolitonghuashijian, zixunmianfeishijian, zhenhoumianfei, zhenqianmianfei, dianhuazixuncishu, dianhuazixundanrijiedanshangxian, tuwenzixundanrijirdanshu, yinsimima, shoushimima, yinsishezhi;
    private TextView textview;

    @Override
    public int getLayoutId() {
        return R.layout.suifangfuzhen_activity;
    }

    @Override
    public void initView() {
        title = (NormalTitleBar) findViewById(R.id.title);
        serviceYincangkeshu1 = (CheckBox) findViewById(R.id.service_yincangkeshu1);
        huanzhe = (TextView) findViewById(R.id.huanzhe);
        textview = (TextView) findViewById(R.id.textview);
        // Every check change, whether from a tap or from code, passes through here, and only a
        // user tap leads to a save.
        serviceYincangkeshu1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When offline, the switch is put back to its previous state before anything else
                // runs, so the UI never shows a setting that was not sent.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    serviceYincangkeshu1.setChecked(!isChecked);
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // Programmatic changes such as the setChecked calls in initData's onSuccess do not
                // press the button, so loading the settings does not post them straight back.
                if (!buttonView.isPressed()) {
                    return;
                }


                if (isChecked) {
                    ToastUitl.showShort("自动随访已开启");

                } else {
                    ToastUitl.showShort("自动随访已关闭");
                }
                //设置开关是否开启
                setService();

            }
        });
        title.setTitleText("随访复诊");
        title.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        huanzhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the no-network screen opens instead of the patient picker, and the
                // "toActivity" extra names this screen.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Intent intent = new Intent(SuiFangFuZhenActivity.this, NoNetActivity.class);
                    intent.putExtra("toActivity", "SuiFangFuZhen_Activity");
                    startActivity(intent);
                    return;
                }
                XuanzehuanzheActivity.startActivity(SuiFangFuZhenActivity.this);
            }
        });
        SpannableStringBuilder s = new SpannableStringBuilder();
        // The text ends with a nine-character link phrase followed by one space, and the span
        // offsets below count back from that end.
        s.append("*患者购药后将按照您设置的天数自动发动发送随访单，患者收到后会回复身体目前状态、已改善或未改善及新增的症状给您。点此查看随访单详情 ");
        // With the text L characters long, the span covers indices L-10 to L-2: the nine link
        // characters, excluding the trailing space.
        s.setSpan(new ClickableSpan() {

                      @Override
                      public void onClick(View view) {
                          SuiFangWenZhenDetaillActivity.startActivity(SuiFangFuZhenActivity.this);
                      }
                  }, s.length() - 10,
                s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(s);
        // The colour span runs from L-10 to L, so it covers the link characters and the trailing
        // space.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#DA0428")), s.length() - 10, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the background that LinkMovementMethod would draw over the
        // link while it is pressed.
        textview.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod the ClickableSpan would not get tap events.
        textview.setMovementMethod(LinkMovementMethod.getInstance());

        // Sets the text again so the view shows it with both spans and the movement method in
        // place.
        textview.setText(s);
    }


    /**
     * Rebuilds the complete settings request from the cached fields; any field initData never
     * filled is sent as null.
     */
    private void setService() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("doctorId", doctorId);
        // The type is always "1" for this screen.
        params.put("type", 1 + "");
        params.put("isHide", Yinsishezhis);
        params.put("isLockPatient", Suodinghuanzhes);
        params.put("isHideGram", Yincangkeshus);
        params.put("isDisturb", Miandaraosets);
        params.put("disturbStartTime", StartTime);
        params.put("disturbEndTime", EndTime);
        params.put("isOnlineTwGh", Xiantiaolitus);
        params.put("fisrtTwGhMoney", xianshangtuwenguahao);
        params.put("acceptTwOrderCount", xiangstuwencishu);
        params.put("isOnlinePhoneGh", Xiantiaolidianhuas);
        params.put("fisrtPhoneGhMoney", xiansdianhuaguahao);
        params.put("acceptPhoneOrderCount", xiangsdianhuacishu);
        params.put("isOnlineTwZx", Tuwenzixuns);
        params.put("twZxMoney", tuwenzixunfei);
        params.put("twZxCount", kezixuncishu);
        params.put("phoneGhServerTime", dianhuatiaolitonghuashijian);
        params.put("acceptPhoneZxOrderCount", dianhuazixundanrijiedanshangxian);
        params.put("acceptTwZxOrderCount", tuwenzixundanrijirdanshu);
        params.put("twZqZxCount", zhenqianmianfei);
        params.put("twZhZxCount", zhenhoumianfei);
        params.put("twZxTime", zixunmianfeishijian);
        params.put("isOnlinePhoneZx", Dianhuazixuns);
        params.put("phoneZxMoney", dianhuazixunfei);
        params.put("phoneZxTime", dianhuazixuncishu);
        params.put("gesturePassword", yinsimima);
        params.put("isGesture", shoushimima);
        params.put("isSecret", yinsishezhi);
        // Example: switch checked gives "1", unchecked gives "0".
        params.put("automaticFollowUpList", !serviceYincangkeshu1.isChecked() ? "0" : "1");
        // The signature is computed over params, and both the signature map and the plain params
        // go into the same POST.
        Map signformat = ParamsSignUtils.getParamsSign(params);
        // The callbacks ignore the result, so the switch keeps its new state whatever the server
        // replies.
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_SERVICE).params(signformat).params(params).execute(new JsonCallback<BaseResponse<Hospital_Notice_Bean>>() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<Hospital_Notice_Bean>> response) {

            }

            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
            }
        });
    }


    @Override
    public void initData() {
        // The doctor id saved in shared preferences under "id" is the only key for the lookup.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map signformat = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Hospital_Service_Bean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET).params(signformat).params(params).execute(new DialogCallback<BaseResponse<Hospital_Service_Bean>>(mContext) {


            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Service_Bean>> response) {
                // The whole bean is stored as JSON under "SERVICRSET" before any field is read.
                Hospital_Service_Bean serviceBean = response.body().data;
                String bean = GsonUtils.toJson(serviceBean);
                SPUtils.setSharedStringData(mContext, "SERVICRSET", bean);

                // Only the value 1 checks the switch; any other value unchecks it. The pressed
                // check in the listener stops this from causing a save.
                if (serviceBean.getAutomaticFollowUpList() == 1) {
                    serviceYincangkeshu1.setChecked(true);
                } else {
                    serviceYincangkeshu1.setChecked(false);
                }
                // The id is replaced only by a non-empty value, so an empty reply keeps any
                // earlier id.
                if (!TextUtils.isEmpty(serviceBean.getId())) {
                    id = serviceBean.getId();
                }
                // Quiet hours are copied only when disturbing is off-limits (1) and both times are
                // present; otherwise StartTime and EndTime keep their earlier values.
                if (serviceBean.getIsDisturb() == 1) {
                    Miandaraosets = "1";
                    if (serviceBean.getDisturbStartTime() == null || serviceBean.getDisturbEndTime() == null) {

                    } else {
                        StartTime = "" + serviceBean.getDisturbStartTime() + "";
                        EndTime = "" + serviceBean.getDisturbEndTime() + "";
                    }
                } else Miandaraosets = "0";
                // String concatenation never yields null, so this branch and the similar ones
                // below run on every response; a count of 5 becomes "5" and a count of 0 becomes
                // "".
                if (("" + serviceBean.getAcceptTwZxOrderCount()) != null) {
                    tuwenzixundanrijirdanshu = serviceBean.getAcceptTwZxOrderCount() + "";
                    if (serviceBean.getAcceptTwZxOrderCount() == 0) {
                        tuwenzixundanrijirdanshu = "";
                    }
                }
                if (("" + serviceBean.getAcceptPhoneZxOrderCount()) != null) {
                    dianhuazixundanrijiedanshangxian = serviceBean.getAcceptPhoneZxOrderCount() + "";
                    if (serviceBean.getAcceptPhoneZxOrderCount() == 0) {
                        dianhuazixundanrijiedanshangxian = "";
                    }
                }
                if (("" + serviceBean.getPhoneGhServerTime()) != null) {
                    dianhuatiaolitonghuashijian = serviceBean.getPhoneGhServerTime() + "";
                    if (serviceBean.getPhoneGhServerTime() == 0) {
                        dianhuatiaolitonghuashijian = "";
                    }
                }
                // Each fee is turned into a double and formatted with BigDecimalUtils.plain; a
                // null fee leaves the field as it was.
                if (serviceBean.getFisrtTwGhMoney() != null) {
                    xianshangtuwenguahao = BigDecimalUtils.plain(Double.valueOf(serviceBean.getFisrtTwGhMoney()).doubleValue());
                }
                if (("" + serviceBean.getAcceptTwOrderCount()) != null) {
                    int cishu = serviceBean.getAcceptTwOrderCount();
                    xiangstuwencishu = (serviceBean.getAcceptTwOrderCount() + "");
                    if (cishu == 0) {
                        xiangstuwencishu = "";
                    }
                }
                if (serviceBean.getFisrtPhoneGhMoney() != null) {
                    xiansdianhuaguahao = BigDecimalUtils.plain(Double.valueOf(serviceBean.getFisrtPhoneGhMoney()).doubleValue());
                }
                if (("" + serviceBean.getAcceptPhoneOrderCount()) != null) {
                    xiangsdianhuacishu = serviceBean.getAcceptPhoneOrderCount() + "";
                    if (serviceBean.getAcceptPhoneOrderCount() == 0) {
                        xiangsdianhuacishu = "";
                    }

                }
                if (serviceBean.getTwZxMoney() != null) {
                    tuwenzixunfei = BigDecimalUtils.plain(Double.valueOf(serviceBean.getTwZxMoney()).doubleValue());
                    kezixuncishu = "" + serviceBean.getTwZxCount();
                }
                // A null boxed count turns into the text "null", so this maps that case to "" and
                // overrides the value set just above.
                if (("" + serviceBean.getTwZxCount()) != null && !(("" + serviceBean.getTwZxCount())).equals("null")) {
                    kezixuncishu = "" + serviceBean.getTwZxCount();
                } else {
                    kezixuncishu = "";
                }

                // The free after-visit count is copied only when it is above zero; otherwise the
                // field keeps its earlier value, which is null on the first load.
                if (("" + serviceBean.getTwZhZxCount()) != null && serviceBean.getTwZhZxCount() > 0) {
                    zhenhoumianfei = "" + serviceBean.getTwZhZxCount();
                }
                // Unlike most counts, the free pre-visit count keeps a zero as "0".
                if (("" + serviceBean.getTwZqZxCount()) != null) {
                    zhenqianmianfei = "" + serviceBean.getTwZqZxCount();
                }
                if (serviceBean.getTwZxTime() != null) {
                    zixunmianfeishijian = serviceBean.getTwZxTime();
                }
                if (serviceBean.getPhoneZxMoney() != null) {
                    // This fee is turned into a string first, then parsed into a double and
                    // formatted like the other fees.
                    dianhuazixunfei = BigDecimalUtils.plain(Double.valueOf("" + serviceBean.getPhoneZxMoney()).doubleValue());
                }
                if (("" + serviceBean.getPhoneZxTime()) != null) {
                    dianhuazixuncishu = "" + serviceBean.getPhoneZxTime();
                    if (serviceBean.getPhoneZxTime() == 0) {
                        dianhuazixuncishu = "";
                    }
                }
                // A null gesture password would be stored as the text "null", because it is
                // concatenated with "".
                if (("" + serviceBean.getIsHide()) != null) {
                    Yinsishezhis = "" + serviceBean.getIsHide();
                }
                if (("" + serviceBean.getGesturePassword()) != null) {
                    yinsimima = "" + serviceBean.getGesturePassword();
                }
                if (("" + serviceBean.getIsGesture()) != null) {
                    shoushimima = "" + serviceBean.getIsGesture();
                }
                yinsishezhi = "" + serviceBean.getIsSecret();
                if (!TextUtils.isEmpty(serviceBean.getId())) {
                    id = serviceBean.getId();
                }

                // These switches set the fields only for 0 and 1; any other value leaves them
                // unchanged, so isHide keeps the string set above.
                switch (serviceBean.getIsHide()) {
                    case 0:
                        Yinsishezhis = "0";
                        break;
                    case 1:
                        Yinsishezhis = "1";
                        break;
                    default:
                        break;
                }
                switch (serviceBean.getIsLockPatient()) {
                    case 0:
                        Suodinghuanzhes = "0";
                        break;
                    case 1:
                        Suodinghuanzhes = "1";
                        break;
                    default:
                        break;
                }
                switch (serviceBean.getIsHideGram()) {
                    case 0:
                        Yincangkeshus = "0";
                        break;
                    case 1:
                        Yincangkeshus = "1";
                        break;
                    default:
                        break;
                }
                //在线电话挂号
                switch (serviceBean.getIsOnlinePhoneGh()) {
                    case 0:
                        Xiantiaolidianhuas = "0";
                        break;
                    case 1:
                        Xiantiaolidianhuas = "1";
                        break;
                    default:
                        break;
                }
                //在线图文挂号
                switch (serviceBean.getIsOnlineTwGh()) {
                    case 0:
                        Xiantiaolitus = "0";
                        break;
                    case 1:
                        Xiantiaolitus = "1";
                        break;
                    default:
                        break;
                }
                //开启在线电话咨询服务
                switch (serviceBean.getIsOnlinePhoneZx()) {
                    case 0:
                        Dianhuazixuns = "0";
                        break;
                    case 1:
                        Dianhuazixuns = "1";
                        break;
                    default:
                        break;
                }
                //开启在线图文咨询服务
                switch (serviceBean.getIsOnlineTwZx()) {
                    case 0:
                        Tuwenzixuns = "0";
                        break;
                    case 1:
                        Tuwenzixuns = "1";
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Response<BaseResponse<Hospital_Service_Bean>> response) {
                // Disabling the switch after a failed load stops setService from posting fields
                // that were never filled.
                serviceYincangkeshu1.setEnabled(false);
            }
        });


    }
}
