/*
 * Decides whether a doctor's electronic signature is usable, and gates prescribing on the result.
 * getRenZhengData posts the doctor id, caches the returned BusinessCardBean in a field, and then
 * runs checkNetSignatureStatus. That method reduces the cached bean, the local certificate, the
 * device id and the signing SDK's password expiry to one NetSignatureStatusNoteMsg.
 * checkCanHandleRecipeEdit turns that status into either an immediate go-ahead or an AskDialog
 * whose right button starts certificate download or update. A successful download or update
 * reports the expiry time and device id to the server and refreshes the cache. Because the check
 * reads only the cached field, getRenZhengData must have succeeded before checkCanHandleRecipeEdit
 * can produce any callback.
 */
package com.cydavio.syrjys.ywx.mvp;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.ywx.NetSignatureActivity;
import com.cydavio.syrjys.ywx.bean.BJCASDKBaseBean;
import com.cydavio.syrjys.ywx.bean.BJCASDKUserInfoBean;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子签名和资质相关的公共类
 */
public class NetSignatureAndDoctorAuditStatusManager {
    /**
     * Read once from the shared-preferences key "loginName" when the manager is constructed;
     * certDown passes it to the SDK's certificate download.
     */
    private String phoneNum = SPUtils.getSharedStringData(MyApplication.getContext(), "loginName");
    /**
     * Holds the bean from the last successful getRenZhengData; it is null before that. While it is
     * null, checkNetSignatureStatus reports nothing, and a failed query leaves the previous value
     * in place.
     */
    private BusinessCardBean businessCardBean;

    /**
     * 获取电子签名中的手机imei
     *
     * @return
     */
    public static String getNetSignaMobileIMEI() {
        // The device identifier is these five values joined with no separators.
        // checkNetSignatureStatus compares it, ignoring case, with the mobileIMEI stored on the
        // server, and commitMobileimei uploads it after each successful certificate download or
        // update.
        StringBuilder sb = new StringBuilder();
        sb.append(Settings.System.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        sb.append(Build.BRAND);
        sb.append(Build.MODEL);
        sb.append(Build.DEVICE);
        sb.append(Build.SERIAL);
        return sb.toString();
    }

    /**
     * Either callback may be null. Passing null for both, as the dialog's success paths do, only
     * refreshes the cached bean.
     */
    public void getRenZhengData(String doctorId, QueryOneDoctorCallback queryOneDoctorCallback, NetSignatureStatusCallback netSignatureStatusCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        // The signature map is built from the plain params, and both maps go into the same post.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<BusinessCardBean>>post(AppConstant.URL.QUERY_PERSONAL)
                .params(paramsSign)
                .params(params)
                .tag(NetSignatureAndDoctorAuditStatusManager.this)
                .execute(new JsonCallback<BaseResponse<BusinessCardBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<BusinessCardBean>> response) {
                        // The bean is stored before any callback runs, so the status check below
                        // reads the fresh data.
                        businessCardBean = response.body().data;
                        if (queryOneDoctorCallback != null) {
                            queryOneDoctorCallback.queryOneDoctorCallback(businessCardBean);
                        }
                        // The status check runs after the query callback, and only on success;
                        // with a null status callback it does nothing.
                        checkNetSignatureStatus(netSignatureStatusCallback);
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after either success or error, so the query callback
                        // learns the request ended in both cases.
                        super.onFinish();
                        if (queryOneDoctorCallback != null) {
                            queryOneDoctorCallback.onFinish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<BusinessCardBean>> response) {
                        super.onError(response);
                        if (queryOneDoctorCallback != null) {
                            // On error the query callback gets null, and no status is reported.
                            queryOneDoctorCallback.queryOneDoctorCallback(null);
                        }
                    }
                });
    }

    /**
     * Checks run in a fixed order. First, force on with the signature off gives
     * force_signature_not_open. Next, if either flag is on, a non-zero audit status wins over
     * certificate checks. An audit status outside 0 to 3 reports nothing. With both flags off the
     * result is signature_not_open. Example: openBaseState 1 and openState 0 gives
     * force_signature_not_open; openState 1 and signatureStatus 2 gives
     * NetSignature_Audit_failure.
     */
    private void checkNetSignatureStatus(NetSignatureStatusCallback netSignatureStatusCallback) {
        if (netSignatureStatusCallback != null && businessCardBean != null) {
            //强制电子签名但电子签名未开启
            if (businessCardBean.getOpenBaseState() == 1 && businessCardBean.getOpenState() != 1) {
                netSignatureStatusCallback.netSignatureStatusCallback(NetSignatureStatusNoteMsg.force_signature_not_open);
                return;
            }
            //电子签名或强制电子签名为开启状态
            if (businessCardBean.getOpenState() == 1 || businessCardBean.getOpenBaseState() == 1) {
                //电子签名审核状态
                if (businessCardBean.getSignatureStatus() != 0) {
                    //审核-正在审核
                    if (businessCardBean.getSignatureStatus() == 1) {
                        netSignatureStatusCallback.netSignatureStatusCallback(NetSignatureStatusNoteMsg.NetSignature_is_checking);
                    } else if (businessCardBean.getSignatureStatus() == 2) {
                        //审核-审核不通过
                        netSignatureStatusCallback.netSignatureStatusCallback(NetSignatureStatusNoteMsg.NetSignature_Audit_failure);
                        //审核-未审核
                    } else if (businessCardBean.getSignatureStatus() == 3) {
                        netSignatureStatusCallback.netSignatureStatusCallback(NetSignatureStatusNoteMsg.NetSignature_unaudited);
                    }
                } else if (!YWXUtils.existsCert(MyApplication.getContext())) {
                    //本机没有证书：设备标识不一致视为异机登录，否则需要设置口令
                    if (!TextUtils.isEmpty(businessCardBean.getMobileIMEI())
                            && !businessCardBean.getMobileIMEI().equalsIgnoreCase(getNetSignaMobileIMEI())) {
                        // Example: if the server has no stored id, the result is the set-password
                        // status rather than other-device, even when no local certificate exists.
                        netSignatureStatusCallback.netSignatureStatusCallback(NetSignatureStatusNoteMsg.is_other_device_login_to_reset_password);
                    } else {
                        netSignatureStatusCallback.netSignatureStatusCallback(NetSignatureStatusNoteMsg.signature_isopen_before_prescribe_to_setpassword);
                    }
                } else {
                    // The result arrives asynchronously through the SDK listener. The client id
                    // comes from the preference "ywqSignClientId", and the literal fallback is
                    // used only when that preference is empty.
                    YWXUtils.getUserInfo(MyApplication.getContext(), TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWQ_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), new YWXListener() {
                        @Override
                        public void callback(String s) {
                            BJCASDKUserInfoBean bjcasdkUserInfoBean = GsonUtils.parseData(s, BJCASDKUserInfoBean.class);
                            // A status of "0" means the SDK call succeeded. Any other status shows
                            // the SDK message as a toast, and the status callback is never
                            // invoked.
                            if ("0".equalsIgnoreCase(bjcasdkUserInfoBean.getStatus())) {
                                if (bjcasdkUserInfoBean.isDeviceFit()) {
                                    // This is the day offset between the certificate end time,
                                    // parsed with the year-to-seconds format, and now. The
                                    // branches below treat a negative offset as expired.
                                    int dayDifference = TimeUtil.getOffectDay(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, bjcasdkUserInfoBean.getEndTime()), System.currentTimeMillis());
                                    //口令还没有过期,但即将过期
                                    if (dayDifference < bjcasdkUserInfoBean.getCertUpdateTipDay() && dayDifference >= 0) {
                                        netSignatureStatusCallback.netSignatureStatusCallback(NetSignatureStatusNoteMsg.signature_password_will_expire_to_updata_password);
                                        return;
                                    }
                                    //口令未到过期提前提示时间,
                                    if (dayDifference >= bjcasdkUserInfoBean.getCertUpdateTipDay()) {
                                        netSignatureStatusCallback.netSignatureStatusCallback(NetSignatureStatusNoteMsg.signature_default_normal);
                                    } else {
//                                口令过期，必须更新
                                        netSignatureStatusCallback.netSignatureStatusCallback(NetSignatureStatusNoteMsg.signature_password_is_expire_must_updata_password);
                                    }
                                } else {
//                            设备不匹配，清空证书信息
                                    YWXUtils.clearCert(MyApplication.getContext());
                                    // The check re-runs from the top with the same callback. If
                                    // clearCert removed the local certificate, it now takes the
                                    // no-certificate branch and reports set-password or
                                    // other-device.
                                    checkNetSignatureStatus(netSignatureStatusCallback);
                                }
                            } else {
                                ToastUitl.showCenter(bjcasdkUserInfoBean.getMessage());
                            }
                        }
                    });
                }
            } else {
                //电子签名未开通
                netSignatureStatusCallback.netSignatureStatusCallback(NetSignatureStatusNoteMsg.signature_not_open);
            }
        }
    }

    /**
     * The status comes from the cached bean, not from doctorId. doctorId and activity are used
     * only by the dialog and its certificate actions.
     */
    public void checkCanHandleRecipeEdit(String doctorId, final AppCompatActivity activity, CheckCanUseRecipeActionCallback callback) {
        checkNetSignatureStatus(new NetSignatureStatusCallback() {
            @Override
            public void netSignatureStatusCallback(NetSignatureStatusNoteMsg netSignatureStatusNoteMsg) {
                // Every status except the four go-ahead ones opens a confirmation dialog.
                // will_expire falls through to the go-ahead here, so the dialog branch written for
                // it is never reached from this switch.
                switch (netSignatureStatusNoteMsg) {
                    // Audit states (checking, failed, unaudited) show a dialog whose buttons both
                    // cancel.
                    case NetSignature_is_checking:
                        createSingatureConfirmDialog(doctorId, activity, "您的电子签名正在审核中，审核通过后方可开方", netSignatureStatusNoteMsg, callback);
                        break;
                    case NetSignature_Audit_failure:
                        createSingatureConfirmDialog(doctorId, activity, "您的电子签名审核未通过，暂不能开方", netSignatureStatusNoteMsg, callback);
                        break;
                    case NetSignature_unaudited:
                        createSingatureConfirmDialog(doctorId, activity, "您的电子签名尚未审核，审核通过后方可开方", netSignatureStatusNoteMsg, callback);
                        break;
                    case is_other_device_login_to_reset_password:
                        createSingatureConfirmDialog(doctorId, activity, "检测到您异机登录，开方前请重新设置您的签名口令", netSignatureStatusNoteMsg, callback);
                        break;
                    case signature_isopen_before_prescribe_to_setpassword:
                        createSingatureConfirmDialog(doctorId, activity, "开方前请设置您的签名口令", netSignatureStatusNoteMsg, callback);
                        break;
//                                口令过期，必须更新
                    case signature_password_is_expire_must_updata_password:
                        createSingatureConfirmDialog(doctorId, activity, "您的签名口令已过期，请您更新您的签名口令。", netSignatureStatusNoteMsg, callback);
                        break;
                    // Falls through to the go-ahead below: an expiring but still valid password
                    // does not block prescribing.
                    case signature_password_will_expire_to_updata_password:
//                                口令没有过期,可以直接签名
                    case signature_default_normal:
                    case signature_not_open:
//              直接进入开方
                        if (callback != null) {
                            callback.onCanUseRecipeActionCallback();
                        }
                        break;
                    case force_signature_not_open:
                        // The right button of this dialog closes the prescribing screen and opens
                        // the signature settings screen.
                        createSingatureConfirmDialog(doctorId, activity, "开方前，请开启电子签名", netSignatureStatusNoteMsg, callback);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The right-button label is chosen by status: a plain confirm for the audit states, "go open"
     * for force-not-open, and "go set" for everything else.
     */
    private void createSingatureConfirmDialog(String doctorId, final AppCompatActivity activity, String message, NetSignatureStatusNoteMsg netSignatureStatusNoteMsg, final CheckCanUseRecipeActionCallback callback) {
        String rightBtnText;
        switch (netSignatureStatusNoteMsg) {
            case NetSignature_is_checking:
            case NetSignature_Audit_failure:
            case NetSignature_unaudited:
                rightBtnText = "确定";
                break;
            case signature_password_is_expire_must_updata_password:
            case is_other_device_login_to_reset_password:
            case signature_isopen_before_prescribe_to_setpassword:
            case signature_password_will_expire_to_updata_password:
                rightBtnText = "去设置";
                break;
            case force_signature_not_open:
                rightBtnText = "去开启";
                break;
            default:
                rightBtnText = "去设置";
                break;
        }
        // Touching outside does not close the dialog, so one of the two buttons must be pressed.
        // The left button always reports a cancel.
        new AskDialog.Builder().title(message).leftBtnText("取消").rightBtnText(rightBtnText).setLine_IsShow(false).setCanCloseTouchOutSide(false).leftClickListener(new AskDialog.OnLeftClickListener() {
            @Override
            public void onClick() {
                if (callback != null) {
                    callback.onCancelBtClickCallback();
                }
            }
        }).rightClickListener(new AskDialog.OnRightClickListener() {
            @Override
            public void onClick() {
                // For the audit states the right button also only cancels. The other states start
                // a screen change or an SDK flow, and those report the go-ahead only on success.
                switch (netSignatureStatusNoteMsg) {
                    //审核-未审核
                    //审核-审核不通过
                    //审核-正在审核
                    case NetSignature_unaudited:
                    case NetSignature_Audit_failure:
                    case NetSignature_is_checking:
                        if (callback != null) {
                            callback.onCancelBtClickCallback();
                        }

                        break;
                    case force_signature_not_open:
                        //关闭开方页面后跳转电子签名
                        if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class)) {
                            AppManager.getAppManager().finishActivity(PrescribeActivity.class);
                        }
                        NetSignatureActivity.startActivity(activity);
                        break;
//                                口令过期，必须更新
                    case signature_password_is_expire_must_updata_password:
                    case signature_password_will_expire_to_updata_password:
                        // Expired and expiring passwords go through the update flow, not the
                        // download flow.
                        certUpdate(doctorId, activity,
                                //签名更新成功，执行开方
                                new NetSignatureCertDownCallback() {
                                    @Override
                                    public void netSignatureCertDownCallback(BJCASDKBaseBean bjcasdkBaseBean) {
                                        if (callback != null) {
                                            callback.onCanUseRecipeActionCallback();
                                        }
                                        // Re-queries with null callbacks, only to refresh the
                                        // cached bean after the certificate change.
                                        getRenZhengData(doctorId, null, null);
                                    }
                                });
                        break;
                    case is_other_device_login_to_reset_password:
                    case signature_isopen_before_prescribe_to_setpassword:
                        // Device change and first-time setup both download a new certificate with
                        // the stored login name.
                        certDown(doctorId, activity,
                                new NetSignatureCertDownCallback() {
                                    @Override
                                    public void netSignatureCertDownCallback(BJCASDKBaseBean netSignaBaseEntity) {
                                        //签名设置成功，执行开方
                                        if (callback != null) {
                                            callback.onCanUseRecipeActionCallback();
                                        }
                                        getRenZhengData(doctorId, null, null);
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        }).build().show(activity.getSupportFragmentManager());
    }

    /**
     * 电子签名注册
     *
     * @param doctorId                    医生id
     * @param activity
     * @param netSignatureCertDownCallback
     */
    public void certDown(String doctorId, final Activity activity, NetSignatureCertDownCallback netSignatureCertDownCallback) {
        // READ_PHONE_STATE is requested first, and the SDK download runs only after it is granted.
        PermissionsUtil.requestPermission(activity, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permission) {
                        YWXUtils.certDown(activity, TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWQ_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), phoneNum, new YWXListener() {
                            @Override
                            public void callback(String s) {
                                BJCASDKBaseBean netSignaBaseEntity = GsonUtils.parseData(s, BJCASDKBaseBean.class);
                                // On success the caller is notified first, and then the expiry
                                // time and device id are sent to the server. On failure the
                                // prescribing screen is closed if open, and the caller is not
                                // notified.
                                if ("0".equalsIgnoreCase(netSignaBaseEntity.getStatus())) {
                                    if (netSignatureCertDownCallback != null) {
                                        netSignatureCertDownCallback.netSignatureCertDownCallback(netSignaBaseEntity);
                                    }
                                    commitSignatureInfo(doctorId);
                                    // Uploading the current device id lets later checks match this
                                    // device and avoid the other-device status.
                                    commitMobileimei(doctorId, getNetSignaMobileIMEI());
                                } else {
                                    if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class)) {
                                        AppManager.getAppManager().finishActivity(PrescribeActivity.class);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void permissionDenied(String[] permission) {
                        // A denied permission finishes the calling activity unless its simple
                        // class name contains "MainActivity".
                        if (!activity.getClass().getSimpleName().contains("MainActivity")) {
                            activity.finish();
                        }
                    }
                }, new String[]{Manifest.permission.READ_PHONE_STATE}, true,
                new PermissionsUtil.TipInfo("无法访问电话权限", "请在手机系统-设置-应用管理中，允许示例应用访问电话权限", "取消", "去设置"));
    }

    /**
     * 电子签名口令更新
     *
     * @param doctorId                    医生id
     * @param activity
     * @param netSignatureCertDownCallback
     */
    public void certUpdate(String doctorId, final Activity activity,
                           NetSignatureCertDownCallback netSignatureCertDownCallback) {
        // Follows the same permission-then-SDK flow as certDown. It uses the SDK's update call,
        // and on failure it also shows the SDK message as a toast.
        PermissionsUtil.requestPermission(activity, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                YWXUtils.certUpdate(activity, TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWQ_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), new YWXListener() {
                    @Override
                    public void callback(String s) {
                        BJCASDKBaseBean netSignaBaseEntity = GsonUtils.parseData(s, BJCASDKBaseBean.class);
                        if ("0".equalsIgnoreCase(netSignaBaseEntity.getStatus())) {
                            // A success toast is shown before the caller is notified.
                            ToastUitl.showCenter("口令已更新");
                            if (netSignatureCertDownCallback != null) {
                                netSignatureCertDownCallback.netSignatureCertDownCallback(netSignaBaseEntity);
                            }
                            NetSignatureAndDoctorAuditStatusManager.this.commitSignatureInfo(doctorId);
                            NetSignatureAndDoctorAuditStatusManager.this.commitMobileimei(doctorId, getNetSignaMobileIMEI());
                        } else {
                            if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class)) {
                                AppManager.getAppManager().finishActivity(PrescribeActivity.class);
                            }
                            ToastUitl.showCenter(netSignaBaseEntity.getMessage());


                        }
                    }
                });
            }

            @Override
            public void permissionDenied(String[] permission) {
                if (!activity.getClass().getSimpleName().contains("MainActivity")) {
                    activity.finish();
                }
            }
        }, new String[]{Manifest.permission.READ_PHONE_STATE}, true,
                new PermissionsUtil.TipInfo("无法访问手机信息权限", "请在手机系统-设置-应用管理中，允许示例应用访问手机信息权限", "取消", "去设置"));
    }

    /**
     * 提交签名口令的到期时间
     *
     * @param doctorId
     */
    public void commitSignatureInfo(String doctorId) {
        // Runs in two steps. First it asks the SDK for the current certificate info, then it posts
        // that end time as passwordTime. If the SDK status is not "0", nothing is posted.
        YWXUtils.getUserInfo(MyApplication.getContext(), TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWQ_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), new YWXListener() {
            @Override
            public void callback(String s) {
                BJCASDKUserInfoBean bjcasdkUserInfoBean = GsonUtils.parseData(s, BJCASDKUserInfoBean.class);
                if ("0".equalsIgnoreCase(bjcasdkUserInfoBean.getStatus())) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("doctorId", doctorId);
                    params.put("passwordTime", bjcasdkUserInfoBean.getEndTime());
                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
                    OkGo.<BaseResponse>post(AppConstant.URL.RECORDPWD)
                            .params(paramsSign)
                            .params(params)
                            .execute(new JsonCallback<BaseResponse>() {
                                // The response body is not inspected.
                                @Override
                                public void onSuccess(Response<BaseResponse> response) {
                                }
                            });
                }
            }
        });
    }

    /**
     * 提交手机标识
     *
     * @param doctorId
     */
    public void commitMobileimei(String doctorId, String mobileIMEI) {
        // Posts the given identifier with the doctor id, signed like the other requests.
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);
        params.put("mobileIMEI", mobileIMEI);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse>post(AppConstant.URL.MOBILEIMEI)
                .params(paramsSign)
                .params(params)
                .execute(new JsonCallback<BaseResponse>() {
                    // The response body is not inspected.
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                    }
                });
    }

    /**
     * checkNetSignatureStatus produces each of these values. checkCanHandleRecipeEdit maps them to
     * either a dialog or a direct go-ahead.
     */
    public enum NetSignatureStatusNoteMsg {
        //审核 正在审核
        NetSignature_is_checking,
        //审核 审核不通过
        NetSignature_Audit_failure,
        //审核  未审核
        NetSignature_unaudited,
        //口令 设备验证不通过，即手机IMEI号变化
        is_other_device_login_to_reset_password,
        //口令 未设置
        signature_isopen_before_prescribe_to_setpassword,
        //口令 即将过期
        signature_password_will_expire_to_updata_password,
        //口令 已过期
        signature_password_is_expire_must_updata_password,
        //口令 未过期
        signature_default_normal,
        //电子签名未开通
        signature_not_open,
        //强制电子签名，但电子签名未开启
        force_signature_not_open
    }

    /**
     * 电子签名是否可以正常使用的回调
     */
    public interface NetSignatureStatusCallback {
        /**
         * This is called at most once per check. Some paths call it from the SDK listener
         * asynchronously, and some report nothing.
         */
        void netSignatureStatusCallback(NetSignatureStatusNoteMsg netSignatureStatusNoteMsg);
    }

    /**
     * 电子签名注册成功回调
     */
    public interface NetSignatureCertDownCallback {
        /**
         * This is called only when the SDK reports status "0", before the expiry time and device
         * id are sent to the server.
         */
        void netSignatureCertDownCallback(BJCASDKBaseBean netSignaBaseEntity);
    }

    /**
     * Used by getRenZhengData to report the query result to its caller.
     */
    public interface QueryOneDoctorCallback {
        void onFinish();

        /**
         * This receives the queried bean on success, or null when the request fails.
         */
        void queryOneDoctorCallback(BusinessCardBean businessCardBean);
    }

    /**
     * Exactly one of the two methods runs per dialog choice. A go-ahead status calls
     * onCanUseRecipeActionCallback directly, with no dialog.
     */
    public interface CheckCanUseRecipeActionCallback {
        void onCanUseRecipeActionCallback();

        //取消开方的回调
        void onCancelBtClickCallback();

    }
}
