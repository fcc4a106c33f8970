package com.cydavio.syrjys.im.ui;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.face.FaceUtils;
import com.cydavio.syrjys.face.bean.GetFaceIdSigBean;
import com.cydavio.syrjys.face.bean.IsFaceIdentityBean;
import com.cydavio.syrjys.face.bean.RemainFaceCountBean;
import com.cydavio.syrjys.im.bean.AppointmentTimeBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.videolayout.TRTCVideoCallActivity;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput2;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat screen between the doctor and one patient. It checks face verification and the last order,
 * which limits video calls.
 */
public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {

    public ChatInput2 chatInput2;

    private String doctorId;
    private String patientId;
    private String name;
    private LastOrderBean mLastOrderBean;
    private boolean isQueryOnceOrder;
    private AppointmentTimeBean appointmentTimeBean;
    private IMPatientBean mPatientBean;

    //获取患者最近一次订单（只查询一次）
    private void getPatientOrderOnce() {
        // The flag is only set when a reply arrives, so calls made before the first reply each
        // send a request.
        if (isQueryOnceOrder) return;
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        // The signature map and the plain parameters are both added, so the request carries the
        // fields together with their signature.
        OkGo.<BaseResponse<LastOrderBean>>post(AppConstant.URL.IM_QUERY_LAST_ORDER)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<LastOrderBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<LastOrderBean>> response) {
                        // The flag is set before the null check, so an empty reply still counts as
                        // the one query. A failed request leaves it false, so the next call
                        // retries.
                        isQueryOnceOrder = true;
                        mLastOrderBean = response.body().data;
                        if (mLastOrderBean != null) {
                            queryDoctorReply();
                        }
                    }
                });
    }

    /**
     * 查询医生是否需要人脸识别
     */
    private void queryIsFaceIdentity() {
        // Asks whether this doctor must pass face verification before chatting, and how many
        // attempts are left today.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<IsFaceIdentityBean>>post(AppConstant.URL.QUERY_IS_FACE_IDENTITY)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<IsFaceIdentityBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<IsFaceIdentityBean>> response) {
                        IsFaceIdentityBean data = response.body().data;
                        if (data != null) {
                            // Only isFaceIdentity == 1 starts the check. Any other value, or null
                            // data, leaves the chat open without verification.
                            if (data.getIsFaceIdentity() == 1) {
                                // A count of zero or less offers only cancel or the support call,
                                // and both close the chat.
                                if (data.getFaceIdentityCount() <= 0) {    //医生人脸次数已用完
                                    new AskDialogContext.Builder().title("人脸验证失败").
                                            context("今日认证次数已用尽，请明日再试或咨询客服").
                                            leftBtnText("取消").rightBtnText("咨询客服").setCanCloseTouchOutSide(false)
                                            .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                                @Override
                                                public void onClick() {
                                                    finish();
                                                }
                                            })
                                            .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                                @Override
                                                public void onClick() {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                                    // NEW_TASK lets the dialer open as its own task,
                                                    // since this activity finishes straight after
                                                    // starting it.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).build().show(getSupportFragmentManager());
                                } else {
                                    new AskDialogContext.Builder().title("温馨提示").
                                            context("根据相关法规，为保障您的权益及个人信息安全，诚邀您进行人脸认证").
                                            setFace_countContent("今日还可尝试" + data.getFaceIdentityCount() + "次").leftBtnText("取消").rightBtnText("立即验证").setCanCloseTouchOutSide(false)
                                            .setLeftTextColor(0xff7c7e80).leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                        @Override
                                        public void onClick() {
                                            finish();
                                        }
                                    }).rightClickListener(new AskDialogContext.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            // Below API 23, camera permission is granted at
                                            // install, so the SDK starts directly.
                                            if (Utils.afterM()) {   //sdk < 23不需要动态申请权限
                                                if (PermissionsUtil.hasPermission(IMChatActivity.this, Manifest.permission.CAMERA)) {
                                                    initFaceSdk();
                                                } else {
                                                    PermissionsUtil.requestPermission(IMChatActivity.this, new PermissionListener() {
                                                        @Override
                                                        public void permissionGranted(@NonNull String[] permissions) {  //用户授予了权限
                                                            initFaceSdk();
                                                        }

                                                        @Override
                                                        public void permissionDenied(@NonNull String[] permissions) {//用户未授权，跳出聊天界面
                                                            // Without the camera the check cannot run, so
                                                            // refusing leaves the chat.
                                                            finish();
                                                        }
                                                    }, new String[]{Manifest.permission.CAMERA}, true, new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许示例应用访问相机权限", "取消", "去设置"));
                                                }
                                            } else {
                                                initFaceSdk();
                                            }
                                        }
                                    }).build().show(getSupportFragmentManager());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 更新聊天信息医患关系已读状态
     */
    private void updatePlatMessRelationReadState() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_PLAT_MESS_RELATION_READ_STATE)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    // The reply is ignored, so a failed read-state update is never surfaced.
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                    }
                });
    }

    /**
     * 获取签名和faceId
     */
    private void initFaceSdk() {
        // Fetches a sign and faceId from the server, then starts the verification SDK with them.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        // The same nonce must go into both the sign request and InputData, because the sign is
        // fetched for that nonce.
        params.put("nonce", FaceUtils.NONCE);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<GetFaceIdSigBean>>post(AppConstant.URL.GET_SIGN)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<GetFaceIdSigBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<GetFaceIdSigBean>> response) {
                        GetFaceIdSigBean data = response.body().data;
                        Bundle inputData = new Bundle();
                        inputData.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(data.getFaceId(),
                                data.getOrderNo(), FaceUtils.getFaceAppId(), "1.0.0", FaceUtils.NONCE, data.getUserId(), data.getSign(),
                                FaceVerifyStatus.Mode.GRADE, FaceUtils.getFaceLicense()));
                        // The SDK's own result pages are turned off so the outcome reaches
                        // onFinish and is handled by the dialogs here.
                        inputData.putBoolean("showSuccessPage", false);
                        inputData.putBoolean("showFailPage", false);
                        inputData.putString("colorMode", "custom");
                        inputData.putBoolean("videoUpload", false);
                        inputData.putBoolean("playVoice", false);
                        inputData.putString("compareType", "idCard");
                        inputData.putBoolean("isEnableLog", false);
                        //开始初始化sdk
                        FaceUtils.initSdk(mContext, inputData, new WbCloudFaceVerifyLoginListener() {
                            @Override
                            public void onLoginSuccess() {
                                FaceUtils.startWbFaceVerifySdk(IMChatActivity.this.mContext, new WbCloudFaceVerifyResultListener() {
                                    @Override
                                    public void onFinish(WbFaceVerifyResult result) {
                                        // The server gets state "1" on success, "3" for error code
                                        // 41000 and "2" for any other failure.
                                        // addDoctorIdentityRecord relies on "1" meaning success.
                                        if (result.isSuccess()) {
                                            addDoctorIdentityRecord("1", result.getOrderNo());
                                        } else {
                                            //错误码41000记为状态3，其余失败记为状态2
                                            if (result.getError().getCode().equals("41000")) {
                                                addDoctorIdentityRecord("3", result.getOrderNo());
                                            } else {
                                                addDoctorIdentityRecord("2", result.getOrderNo());
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoginFailed(WbFaceError error) {
                                // A failed SDK login is only logged. No dialog is shown and the
                                // chat stays open.
                                LogUtils.e("登录失败————————code = " + error.getCode()
                                        + "desc = " + error.getDesc()
                                        + "domain = " + error.getDomain()
                                        + "reason = " + error.getReason());
                            }
                        });
                    }
                });
    }

    /**
     * 保存人脸识别结果
     */
    private void addDoctorIdentityRecord(final String state, String orderNo) {
        // Records a verification result and gets back the remaining attempts, which decide the
        // retry dialog.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        params.put("state", state);
        params.put("orderNo", orderNo);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<RemainFaceCountBean>>post(AppConstant.URL.ADD_DOCTOR_IDENTITY_RECORD)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<RemainFaceCountBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<RemainFaceCountBean>> response) {
                        RemainFaceCountBean data = response.body().data;
                        if (data != null) {
                            // A success record shows no dialog. TextUtils.equals also treats a
                            // null state as a failure.
                            if (!TextUtils.equals(state,"1")) {   //验证不成功
                                // With attempts left, retry runs initFaceSdk again, which fetches
                                // a new sign and faceId for each attempt.
                                if (data.getRemainCount() > 0) {  //剩余人脸次数大于0
                                    new AskDialogContext.Builder().title("温馨提示").
                                            context("人脸认证失败").
                                            setFace_countContent("今日还可尝试" + data.getRemainCount() + "次").leftBtnText("取消").rightBtnText("重试").setCanCloseTouchOutSide(false)
                                            .setLeftTextColor(0xff7c7e80).leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                        @Override
                                        public void onClick() {
                                            finish();
                                        }
                                    }).rightClickListener(new AskDialogContext.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            initFaceSdk();
                                        }
                                    }).build().show(getSupportFragmentManager());
                                }else{
                                    new AskDialogContext.Builder().title("人脸验证失败").
                                            context("今日认证次数已用尽，请明日再试或咨询客服").
                                            leftBtnText("取消").rightBtnText("咨询客服").setCanCloseTouchOutSide(false)
                                            .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                                @Override
                                                public void onClick() {
                                                    finish();
                                                }
                                            })
                                            .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                                @Override
                                                public void onClick() {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).build().show(getSupportFragmentManager());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取预约时间，isMeeting为true时按订单情况发起视频呼叫
     */
    private void getAppointmentTime(final boolean isMeeting) {
        // Loads the appointment time for the last order. When isMeeting is true, it checks the
        // call limits and then places the video call.
        Map<String, String> params = new HashMap<>();
        // This needs mLastOrderBean to be non-null, because the order number comes from the cached
        // last order.
        params.put("orderNo", mLastOrderBean.getOrderNo());//订单号
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<AppointmentTimeBean>>post(AppConstant.URL.GET_APPOINTMENT_TIME)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<AppointmentTimeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<AppointmentTimeBean>> response) {
                        // The appointment data is kept even when isMeeting is false, because
                        // startSingleVideo reads its callWaitTime later.
                        appointmentTimeBean = response.body().data;
                        if (isMeeting) {

                            // Only serverId 30 has paid and validity rules. Every other service is
                            // limited only by allVideoCount against outServiceCount.
                            if (mLastOrderBean.getServerId() == 30) {
                                //判断付款状态
                                if (mLastOrderBean.getPaymentStatus() == 2) {
                                    //判断是否设置了有效时间
                                    if (!mLastOrderBean.getValidityTime().equals("0")) {
                                        //判断是否超过有效时间
                                        if (Integer.parseInt(mLastOrderBean.getValidityTime()) < System.currentTimeMillis() / 1000) {
                                            //判断是否有视频拨打次数
                                            if (mLastOrderBean.getAllVideoCount() <= mLastOrderBean.getOutServiceCount()) {
                                                ToastUitl.showCenter("该患者已达拨打上限");
                                            } else {
                                                startSingleVideo();
                                            }
                                        } else {
                                            // Within validity, a call is allowed only while
                                            // onServiceCount is below onServerVideoCount. For
                                            // example, on=2 with a limit of 2 blocks the call.
                                            if (mLastOrderBean.getOnServiceCount() >= mLastOrderBean.getOnServerVideoCount()) {
                                                ToastUitl.showCenter("该患者已达拨打上限");
                                            } else {
                                                startSingleVideo();
                                            }
                                        }
                                    } else {
                                        // A validityTime of "0" means no validity period, so only
                                        // the in-service limit applies and parseInt is never
                                        // reached.
                                        if (mLastOrderBean.getOnServiceCount() >= mLastOrderBean.getOnServerVideoCount()) {
                                            ToastUitl.showCenter("该患者已达拨打上限");
                                        } else {
                                            startSingleVideo();
                                        }
                                    }
                                } else {
                                    // An order whose paymentStatus is not 2 falls back to the
                                    // total-count limit, the same as an expired order.
                                    if (mLastOrderBean.getAllVideoCount() <= mLastOrderBean.getOutServiceCount()) {
                                        ToastUitl.showCenter("该患者已达拨打上限");
                                    } else {
                                        startSingleVideo();
                                    }
                                }
                            } else {
                                //判断是否有视频拨打次数
                                if (mLastOrderBean.getAllVideoCount() <= mLastOrderBean.getOutServiceCount()) {
                                    ToastUitl.showCenter("该患者已达拨打上限");
                                } else {
                                    startSingleVideo();
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 呼叫用户
     */
    private void startSingleVideo() {
        // Requires mPatientBean and mLastOrderBean to be non-null. The caller's name and avatar
        // come from the "userName" and "headicon" preferences.
        TRTCVideoCallActivity.UserInfo mMySelfModel = new TRTCVideoCallActivity.UserInfo();
        mMySelfModel.userId = doctorId;
        mMySelfModel.userName = SPUtils.getSharedStringData(this, "userName");
        mMySelfModel.userAvatar = SPUtils.getSharedStringData(this, "headicon");
        List<TRTCVideoCallActivity.UserInfo> mCallUserModelList = new ArrayList<>();
        TRTCVideoCallActivity.UserInfo mCallUserModel = new TRTCVideoCallActivity.UserInfo();
        // The callee id is taken from mPatientBean, not from the patientId field.
        mCallUserModel.userId = mPatientBean.getPatientId();
        mCallUserModel.userAvatar = mPatientBean.getImgUrl();
        mCallUserModel.userName = name;
        mCallUserModelList.add(mCallUserModel);
        ToastUitl.showShort("视频呼叫:" + mCallUserModel.userName);

        String orderNo = mLastOrderBean.getOrderNo();
        // This local variable shadows the patientId field and holds mPatientBean's id.
        String patientId = mPatientBean.getPatientId();
        String validityTime = mLastOrderBean.getValidityTime();
        int serverId = mLastOrderBean.getServerId();
        int paymentStatus = mLastOrderBean.getPaymentStatus();
        // When no appointment data has arrived, a callWaitTime of 0 is passed.
        TRTCVideoCallActivity.startCallSomeone(this, mMySelfModel, mCallUserModelList, orderNo, patientId, validityTime, serverId, paymentStatus, (appointmentTimeBean == null ? 0 : appointmentTimeBean.getCallWaitTime()));
    }

    /**
     * 查询医生的ai问诊设置，结果为"0"时显示ai问诊，否则隐藏ai问诊
     */
    private void queryDoctorIsAiVisits() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.QUERY_DOCTOR_IS_AI_VISITS)
                .params(params_sign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean data = response.body().data;
                        if (data != null) {
                            // Only "0" shows AI consultation, and any other result, including
                            // null, hides it. Null data leaves the input unchanged.
                            if (TextUtils.equals(data.getResult(), "0")) {
                                chatInput2.setHideAIWenZhen(false);//显示ai问诊
                            } else {
                                chatInput2.setHideAIWenZhen(true);//隐藏ai问诊
                            }
                        }
                    }
                });
    }
}
