/*
 * Drives the electronic-signature settings screen: it fetches the doctor's signature configuration
 * from the server, maps it to an OPEN, CHECKING or CLOSE status, and pushes that status plus local
 * certificate state into the view. The constructor calls start, which posts the doctor-info
 * request, and its callback runs handleToOpenOrCloseNetSigne, which in turn refreshes certificate,
 * pin-exempt and stamp views through YWXUtils. Click handlers from the view download, update or
 * reset the certificate, toggle pin exemption, or commit a new open state. Each of these reads the
 * shared mNetSignaStatus, which the doctor-info and state responses overwrite, so it holds
 * whatever the most recent response produced.
 */
package com.cydavio.syrjys.ywx.mvp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.ywx.NetSignatureActivity;
import com.cydavio.syrjys.ywx.bean.BJCASDKBaseBean;
import com.cydavio.syrjys.ywx.bean.BJCASDKUserInfoBean;
import com.cydavio.syrjys.ywx.bean.DoctorinfoBean;
import com.cydavio.syrjys.ywx.bean.StateBean;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * des:网络签名 present
 */
public class NetSignaturePresenter implements NetSignatureContract.Presenter {

    /*是否强制开启电子签名 true：强制 false:不强制*/
    private boolean isForceOpenSigna = false;
    /**
     * Null until the first doctor-info or state response arrives; the click handlers compare
     * against it, so before that response they treat the status as neither CLOSE nor CHECKING.
     */
    NetSignatureContract.NetSignaStatus mNetSignaStatus;
    private NetSignatureContract.View mNetSignatureView;
    private String doctorId;
    private NetSignatureAndDoctorAuditStatusManager netSignatureAndDoctorAuditStatusManager;
    private String phoneNum;
    /**
     * Compared against the server-stored device identifier to decide whether the local certificate
     * belongs to this device.
     */
    private String androidId = "";

    /**
     * The view is wired to this presenter before start runs, so the view already has its presenter
     * when the first network response calls back into it.
     */
    public NetSignaturePresenter(NetSignatureContract.View view, String doctorId, String androidId) {
        this.mNetSignatureView = view;
        this.mNetSignatureView.setPresenter(this);
        this.doctorId = doctorId;
        this.androidId = androidId;

        LogUtils.e("androidId:  __________________ " + androidId);
        netSignatureAndDoctorAuditStatusManager = new NetSignatureAndDoctorAuditStatusManager();
        phoneNum = SPUtils.getSharedStringData(MyApplication.getContext(), "loginName");
        // Starting here means the doctor-info request goes out as soon as the presenter is
        // constructed.
        start();
    }

    @Override
    public void start() {
        getNetSignatureStatus();
    }

    /**
     * 获取医院医生配置信息，如电子签名医院全局开关、电子签名状态
     */
    private void getNetSignatureStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        // The signature parameters are derived from the plain map and both maps are attached to
        // the request, so the server receives doctorId together with its signature fields.
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(map);
        // Tagging with the view lets requests be grouped by that view object.
        OkGo.<BaseResponse<DoctorinfoBean>>post(AppConstant.URL.DOCTORINFO)
                .params(stringStringMap)
                .params(map)
                .tag(mNetSignatureView)
                .execute(new JsonCallback<BaseResponse<DoctorinfoBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<DoctorinfoBean>> response) {
                        DoctorinfoBean doctorinfo = response.body().data;
                        if (doctorinfo != null) {
                            isForceOpenSigna = doctorinfo.getOpenBaseState() == 1;

                            boolean isClearCertMall = false;
                            // A certificate is cleared only when the server has a non-empty device
                            // identifier that differs, ignoring case, from this device's
                            // androidId; an empty server value leaves the certificate alone.
                            if (!TextUtils.isEmpty(doctorinfo.getMobileIMEI())) {
                                if (!doctorinfo.getMobileIMEI().equalsIgnoreCase(androidId)) {
                                    isClearCertMall = true;
                                }
                            }
                            // openState 1 wins outright; otherwise signatureStatus 1 or 2 means an
                            // application under review. For example openState 0 with
                            // signatureStatus 2 gives CHECKING, and openState 0 with
                            // signatureStatus 0 gives CLOSE.
                            if (doctorinfo.getOpenState() == 1) {
                                mNetSignaStatus = NetSignatureContract.NetSignaStatus.OPEN;
                            } else {
                                if (doctorinfo.getSignatureStatus() == 1 || doctorinfo.getSignatureStatus() == 2) {
                                    mNetSignaStatus = NetSignatureContract.NetSignaStatus.CHECKING;
                                } else {
                                    mNetSignaStatus = NetSignatureContract.NetSignaStatus.CLOSE;
                                }
                            }
                            // Runs only when data is non-null, so an empty body leaves the
                            // previous status and views untouched.
                            handleToOpenOrCloseNetSigne(mNetSignaStatus, isClearCertMall);
                        }
                    }
                });
    }

    /**
     * 网络签名 判断是否要 开启
     *
     * @param netSignaStatus 网络签名状态
     * @param isClearCert    是否清除证书。true：设备标识不一致，清除证书 false:证书有效
     */
    private void handleToOpenOrCloseNetSigne(final NetSignatureContract.NetSignaStatus netSignaStatus, boolean isClearCert) {

        // The status is shown first, then the certificate views are refreshed, and only after that
        // are all setting views made visible.
        mNetSignatureView.changeNetSignatureStatus(netSignaStatus);
        checkAndRefreshNetSignatureStatus(isClearCert);
        mNetSignatureView.setIsShowAllSignaSettingViews(true);
    }

    /**
     * 获取数字证书、免密证书、印章等有效数据
     *
     * @param isClearCert 是否清除证书。true：设备标识不一致，清除证书 false:证书有效
     */
    private void checkAndRefreshNetSignatureStatus(boolean isClearCert) {

        // Clearing has to happen before existsCert is read, so that every view update below
        // reflects the wiped certificate rather than the stale one.
        if (isClearCert) {
            YWXUtils.clearCert(MyApplication.getContext());
        }
        //是否存在证书
        boolean existsCert = YWXUtils.existsCert(MyApplication.getContext());
        //设置签名信息
        mNetSignatureView.setSettingSignaBtStatus(existsCert, isClearCert);
        //是否显示 证书相关设置
        mNetSignatureView.setIsShowResetSignaView(existsCert);
        //是否开启免密证书
        mNetSignatureView.setOpenWithoutPasswardStatus(YWXUtils.isPinExempt(MyApplication.getContext()));
        //解析印章并显示
        parseImageAndToShow();

        if (existsCert) {
            // The stored client id is used when present; an empty preference falls back to the
            // fixed client id string. The user-info query runs only when a certificate exists.
            YWXUtils.getUserInfo(MyApplication.getContext(), TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWQ_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), new YWXListener() {
                @Override
                public void callback(String resultJsonStr) {
                    BJCASDKUserInfoBean data = GsonUtils.parseData(resultJsonStr, BJCASDKUserInfoBean.class);
                    // A status of "0" means the query succeeded; any other status shows the
                    // returned message as a toast.
                    if ("0".equalsIgnoreCase(data.getStatus())) {
                        //设备匹配时检查口令有效期
                        boolean deviceFit = data.isDeviceFit();
                        // Expiry hints are computed only when the certificate matches this device;
                        // otherwise the refresh hint is left as it was.
                        if (deviceFit) {
                            //证书结束时间
                            long datelongMills = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, data.getEndTime());
                            //算出相差天数
                            int offectDay = TimeUtil.getOffectDay(datelongMills, System.currentTimeMillis());
                            //剩余天数少于 certUpdateTipDay 时开启提示
                            if (offectDay >= data.getCertUpdateTipDay()) {
                                // The day offset from the certificate end time to now is compared
                                // with certUpdateTipDay. With a tip day of 30, an offset of 45
                                // hides the hint, 10 shows the expiring-soon text, and -2 falls
                                // through to the expired text.
                                mNetSignatureView.setClickToRefreshTextStatus(false, "");
                            } else if (offectDay < data.getCertUpdateTipDay() && offectDay >= 0) {
                                mNetSignatureView.setClickToRefreshTextStatus(true, "口令即将过期，请点此更新");
                            } else {
                                mNetSignatureView.setClickToRefreshTextStatus(true, "口令已过期，请点此更新");
                            }
                        }
                    } else {

                        // Non-zero status from the SDK shows its message and skips the expiry
                        // check entirely.
                        ToastUitl.showCenter(data.getMessage());
                    }
                }
            });
        }

    }

    /**
     * 解析印章数据并显示
     */
    private void parseImageAndToShow() {
        // Without a certificate there is no stamp to read, so the current image is left unchanged.
        if (!YWXUtils.existsCert(MyApplication.getContext())) {
            return;
        }

        // The stamp picture is stored as Base64 text; Base64.decode throws
        // IllegalArgumentException on malformed input.
        byte[] imgByte = Base64.decode(YWXUtils.getStampPic(MyApplication.getContext()), Base64.DEFAULT);
        // BitmapFactory returns null for bytes it cannot decode, so the view may receive a null
        // bitmap.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        mNetSignatureView.setNameImage(bitmap);
    }

    /**
     * 点击下载证书印章
     */
    @Override
    public void toDownSigna(final NetSignatureActivity context) {
        // Downloading is allowed only when no certificate is present and the status is neither
        // CLOSE nor CHECKING; with no response yet, a null status also passes this test.
        boolean hasCert = YWXUtils.existsCert(MyApplication.getContext());
        // On a successful download the settings button is marked as having a certificate (not
        // cleared) and the stamp is reloaded from the new certificate.
        if (!hasCert && mNetSignaStatus != NetSignatureContract.NetSignaStatus.CLOSE && mNetSignaStatus != NetSignatureContract.NetSignaStatus.CHECKING) {
            netSignatureAndDoctorAuditStatusManager.certDown(doctorId, context, new NetSignatureAndDoctorAuditStatusManager.NetSignatureCertDownCallback() {
                @Override
                public void netSignatureCertDownCallback(BJCASDKBaseBean bean) {
                    if ("0".equalsIgnoreCase(bean.getStatus())) {
                        mNetSignatureView.setSettingSignaBtStatus(true, false);
                        parseImageAndToShow();
                    }
                }
            });
        } else {
            // When a certificate already exists and the status allows signing, the click does
            // nothing and shows no message.
            if (mNetSignaStatus == NetSignatureContract.NetSignaStatus.CLOSE || mNetSignaStatus == NetSignatureContract.NetSignaStatus.CHECKING) {
                ToastUitl.showCenter("电子签名开启后可设置");
            }
        }

    }

    /**
     * 点击更新CA 口令
     */
    @Override
    public void toUpdataSigna(Activity context) {
        // The update flow reuses the download callback type; on success the refresh hint is hidden
        // and the stamp image reloaded, otherwise the returned message is shown.
        netSignatureAndDoctorAuditStatusManager.certUpdate(doctorId, context, new NetSignatureAndDoctorAuditStatusManager.NetSignatureCertDownCallback() {
            @Override
            public void netSignatureCertDownCallback(BJCASDKBaseBean bean) {
                if ("0".equalsIgnoreCase(bean.getStatus())) {
                    mNetSignatureView.setClickToRefreshTextStatus(false, "");
                    ToastUitl.showCenter("口令已更新");
                    parseImageAndToShow();
                } else {
                    ToastUitl.showCenter(bean.getMessage());
                }
            }
        });
    }

    /**
     * 重置口令
     */
    @Override
    public void certResetPin(Activity context) {
        // Resetting the pin uses the same stored-or-fixed client id as the other SDK calls.
        YWXUtils.certResetPin(context, TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWQ_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), new YWXListener() {
            @Override
            public void callback(String resultJsonStr) {
                BJCASDKBaseBean data = GsonUtils.parseData(resultJsonStr, BJCASDKBaseBean.class);
                // After a successful pin reset the pin-exempt switch is shown as off.
                if ("0".equalsIgnoreCase(data.getStatus())) {
                    mNetSignatureView.setOpenWithoutPasswardStatus(false);
                } else {
                    ToastUitl.showCenter(data.getMessage());
                }
            }
        });

    }

    /**
     * 点击启用 or 清除免密
     */
    @Override
    public void clickOpenWithoutPassward(Activity context) {
        // Without a certificate the switch is forced off and the user is told signing must be
        // enabled first.
        boolean exists = YWXUtils.existsCert(MyApplication.getContext());
        if (!exists) {
            mNetSignatureView.setOpenWithoutPasswardStatus(false);
            ToastUitl.showCenter("电子签名开启后可设置");
            return;
        }
        // The current exemption state decides the direction of the toggle: exempt clears the pin,
        // not exempt keeps it.
        boolean pinExempt = YWXUtils.isPinExempt(MyApplication.getContext());

        // clearPin returns its result synchronously, so only a toast reports success or failure
        // here.
        if (pinExempt) {
            boolean isClearCertFreePassward = YWXUtils.clearPin(MyApplication.getContext());
            String strTip;
            if (isClearCertFreePassward) {
                strTip = "清除免密证书成功";
                ToastUitl.showCenter(strTip);
            } else {
                strTip = "清除免密证书失败";
                ToastUitl.showCenter(strTip);
            }
        } else {
            // keepPin is called with the value 60 as given; the switch follows the SDK result, on
            // or off, and failures also show the returned message.
            YWXUtils.keepPin(context, TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId")) ? "YOUR_YWQ_CLIENT_ID" : SPUtils.getSharedStringData(MyApplication.getContext(), "ywqSignClientId"), 60, new YWXListener() {
                @Override
                public void callback(String resultJsonStr) {
                    BJCASDKBaseBean data = GsonUtils.parseData(resultJsonStr, BJCASDKBaseBean.class);
                    if ("0".equalsIgnoreCase(data.getStatus())) {
                        mNetSignatureView.setOpenWithoutPasswardStatus(true);
                    } else {
                        mNetSignatureView.setOpenWithoutPasswardStatus(false);
                        ToastUitl.showCenter(data.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 点击开启 or 关闭 网络签名
     */
    @Override
    public void clickToOpenOrCloseSign() {
        // Only a CLOSE status, or a null one before any response, reaches the confirmation dialog;
        // OPEN and CHECKING return early.
        if (mNetSignaStatus == NetSignatureContract.NetSignaStatus.OPEN || mNetSignaStatus == NetSignatureContract.NetSignaStatus.CHECKING) {
            return;
        }
        // The flag passed tells the view whether the dialog is about opening or closing.
        mNetSignatureView.toShowIsOpenOrCloseConfirm(mNetSignaStatus == NetSignatureContract.NetSignaStatus.OPEN);
    }

    /**
     * 确定是否启用 or 关闭 电子签名
     */
    @Override
    public void requestToOpenOrCloseNetSigna() {
        // OPEN commits openState 0 (close); any other status, including null, commits 1 (open).
        if (mNetSignaStatus == NetSignatureContract.NetSignaStatus.OPEN) {
            commitSignatureState(0);
        } else {
            commitSignatureState(1);
        }
    }

    /**
     * 提交电子签名开启状态
     */
    private void commitSignatureState(int openState) {
        //参数
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        // openState is sent as its decimal string, "0" or "1".
        map.put("openState", openState + "");
        // As in the doctor-info request, the signature is built from the same map before both are
        // attached.
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<StateBean>>post(AppConstant.URL.STATE)
                .params(stringStringMap)
                .params(map)
                .tag(mNetSignatureView)
                .execute(new JsonCallback<BaseResponse<StateBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<StateBean>> response) {

                        // The state response uses the same OPEN, CHECKING, CLOSE mapping as the
                        // doctor-info response.
                        StateBean data = response.body().data;
                        if (data != null) {
                            if (data.getOpenState() == 1) {
                                mNetSignaStatus = NetSignatureContract.NetSignaStatus.OPEN;
                            } else {
                                if (data.getSignatureStatus() == 1 || data.getSignatureStatus() == 2) {
                                    mNetSignaStatus = NetSignatureContract.NetSignaStatus.CHECKING;
                                } else {
                                    mNetSignaStatus = NetSignatureContract.NetSignaStatus.CLOSE;
                                }
                            }
                            // False is passed so committing a state change never wipes the local
                            // certificate; only the doctor-info device check can do that.
                            handleToOpenOrCloseNetSigne(mNetSignaStatus, false);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Releases the view reference; callbacks that run afterwards read this field.
        this.mNetSignatureView = null;
    }
}
