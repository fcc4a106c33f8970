package com.cydavio.syrjys.prescribe.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Activity;
import com.cydavio.syrjys.hospital.ui.PlatformAssistantMessageActivity;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.main.ui.KeepPinDialogActivity;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.ui.PrescribeModeActivity;
import com.cydavio.syrjys.ywx.bean.BJCASDKBaseBean;
import com.cydavio.syrjys.ywx.utils.YWXUtils;
import java.util.Map;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
    public boolean isFromSomeoneHistorySchemeActivity = false;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    public PreViewTonningSolutionsBean solutionsBean;

    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;
    @BindView(R.id.et_huanzhe_month_age)
    EditText et_huanzhe_month_age;
    /**
     * 开方加载动画
     */
    private AnimationDrawable animationIGBackground;
    private ImageView animationIG;
    private TextView animationTV;
    /**
     * 是否显示获取到的患者信息,true显示false不显示
     */
    private boolean isShowPatientInfo = false;
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    private LinearLayout dialogBtLayout;
    private LinearLayout dialogCheckLay;
    private Dialog onlineDialog;
    private BusinessCardBean businessCardBean;

    /**
     * 价格
     */
    private double price;
    private String type;
    private boolean isNeedShowInputPatientInfoView;
    /**
     * 处方单号记录
     */
    private String oldOrderNumber;
    private String orderNO = "";
    private String dialogType = "-1";//分享页面确定按钮弹窗点击的协议内容 0:上医面家 1:发送患者扫码点 2:直接开方
    private PtysItemBean ptysItemBean;
    private String fromType;
    private String phoneNum;
    private PreViewTonningSolutionsUpdateNullBean nullBean;

    @Override
    public void finishSignChuFang(String date, Map<String, String> map, int KFType) {
        if (animationIGBackground != null) {
            animationIGBackground.stop();
        }
        BJCASDKBaseBean bean = GsonUtils.parseData(date, BJCASDKBaseBean.class);
        // The same dialog shows the result, so it is shown again if setOnlineDialogHide hid it
        // earlier.
        if (!onlineDialog.isShowing()) {
            onlineDialog.show();
        }
        // Status "0" and "1013" both count as success. Only on success is the order submitted,
        // 1500 ms after the success animation starts, and the dialog is dismissed first. Any other
        // status leaves the dialog showing with the loading animation stopped.
        if ("0".equalsIgnoreCase(bean.getStatus()) || "1013".equalsIgnoreCase(bean.getStatus())) { // 成功
            animationIG.setBackgroundResource(R.drawable.dg_zdh);
            animationTV.setText("身份校验成功");
            AnimationDrawable animationDrawable = (AnimationDrawable) animationIG.getBackground();
            animationDrawable.start();
            animationTV.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onlineDialog.dismiss();
                    mOnlineFragmentPresenter.addRecipeOrder(map, KFType);
                }
            }, 1500);
        } else if ("3000".equalsIgnoreCase(bean.getStatus())) { // 取消输入
            ToastUitl.showCenter("取消输入");
            animationIG.setBackgroundResource(R.drawable.ch_zdh);
            animationTV.setText("身份校验失败");
            AnimationDrawable animationDrawable = (AnimationDrawable) animationIG.getBackground();
            animationDrawable.start();
            // After a failure animation, the action buttons come back and the check area is
            // hidden, so the doctor can try again.
            animationTV.postDelayed((new Runnable() {
                @Override
                public void run() {
                    dialogBtLayout.setVisibility(View.VISIBLE);
                    dialogCheckLay.setVisibility(View.GONE);
                }
            }), 1500);
        } else if ("004x033".equalsIgnoreCase(bean.getStatus())) { // 密码错误
            ToastUitl.showCenter("密码错误");
            animationIG.setBackgroundResource(R.drawable.ch_zdh);
            animationTV.setText("身份校验失败");
            AnimationDrawable animationDrawable = (AnimationDrawable) animationIG.getBackground();
            animationDrawable.start();
            animationTV.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogBtLayout.setVisibility(View.VISIBLE);
                    dialogCheckLay.setVisibility(View.GONE);
                }
            }, 1500);
        }
    }

    @Override
    public void setOnlineDialogHide() {
        // hide() keeps the dialog so finishSignChuFang can show it again. It is dismissed only on
        // success.
        onlineDialog.hide();
    }

    @Override
    public void finishChuFang(final CommStringBean beanstr, int KFType) {
        //分地址保存患者信息
        String saveKey = "saveDataOnline";
        if (!"".equals(orderNO)) {
            saveKey = orderNO;
        }
        // KFType decides what follows a created order. 1 closes screens, 2 and 4 share the order
        // link, 3 texts the patient, and 5 follows the option stored in dialogType.
        switch (KFType) {
            case 1:
                AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                // The draft is cleared in memory and in SharedPreferences before the host activity
                // closes.
                saveBeans = null;
                String saveKey1 = "saveDataOnline";
                if (!"".equals(orderNO)) {
                    saveKey1 = orderNO;
                }
                SPUtils.setSharedStringData(mContext, saveKey1, "");
                mOnlineFragmentPresenter.isKaiFangSuccess(true, nullBean, yulanBeans);
                // type decides how the host activity ends. "2" sets RESULT_OK only when a patient
                // item was passed in, and "4" returns result code 1002.
                if ("1".equals(type)) {
                    jumpKeepPinDialogActivity();
                    getActivity().finish();
                } else if ("2".equals(type)) {
                    if (ptysItemBean != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                    jumpKeepPinDialogActivity();
                    ToastUitl.show("发送成功", 0);
                    getActivity().finish();
                } else if ("4".equals(type)) {
                    // For type "4", an SMS with the order number goes out only when the plan was
                    // first created by way 4 and has a send phone. Otherwise the PIN prompt check
                    // runs.
                    if (solutionsBean != null && solutionsBean.getFirstCreateWay() == 4 &&
                            !TextUtils.isEmpty(solutionsBean.getSendPhone())) {
                        mOnlineFragmentPresenter.sendDuanxin(solutionsBean.getSendPhone(), beanstr.getResult(), 0);
                    } else {
                        jumpKeepPinDialogActivity();
                    }
                    ToastUitl.show("发送成功", 0);
                    getActivity().setResult(1002);
                    getActivity().finish();
                } else if ("5".equals(type)) {
                    AppManager.getAppManager().finishActivity(PlatformAssistantMessageActivity.class);
                    ToastUitl.show("发送成功", 0);
                    getActivity().finish();
                } else if ("6".equals(type)) {
                    getActivity().finish();
                }
                break;
            case 2:
            case 4:
                // The share link is built from SHARE_IP with "/syrjia/" replaced by "/". For
                // example, ".../syrjia/" becomes
                // ".../syrjiaPatientEnd/orderDetail?orderNo=<result>".
                oldOrderNumber = beanstr.getResult();
                ShareBean sharbean2 = new ShareBean();
                sharbean2.setTitle(SPUtils.getSharedStringData(mContext, "userName") + "医生为您开据的调理方案-上医明家");
                sharbean2.setContent("点击查看" + SPUtils.getSharedStringData(mContext, "userName") + "医生为您定制的调理方案");
                sharbean2.setImageUrl("");
                sharbean2.setUrl(AppConstant.URL.SHARE_IP.replace("/syrjia/", "/") + "syrjiaPatientEnd/orderDetail?orderNo=" + beanstr.getResult());
                sharbean2.setDrawable(R.drawable.im_message_kaifang_white);
                showShare(sharbean2);
                break;
            case 3:
                // The phone number is asked for in a dialog unless fromType is "1", or a patient
                // item exists and the plan was first created by way 4. In those cases the number
                // comes from phoneNum or from the plan's send phone.
                if (!"1".equalsIgnoreCase(fromType)
                        && (ptysItemBean == null || solutionsBean.getFirstCreateWay() != 4)) {
                    showSendPhoneDialog(beanstr);
                    break;
                }
                String sendPhone = phoneNum;
                if (ptysItemBean != null && solutionsBean.getFirstCreateWay() == 4) {
                    sendPhone = solutionsBean.getSendPhone();
                }
                // An invalid number reports failure to the presenter and keeps the draft. The
                // draft is cleared only once the SMS request is issued.
                if (!LoginActivity.isMobile(sendPhone)) {
                    mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                    ToastUitl.show("请输入正确手机号", 0);
                } else {
                    mOnlineFragmentPresenter.sendDuanxin(sendPhone, beanstr.getResult(), 1);
                    saveBeans = null;
                    SPUtils.setSharedStringData(mContext, saveKey, "");
                }
                break;
            case 5:
                AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                // The initial "-1" matches no branch here, so only PrescribeModeActivity is
                // closed.
                if ("0".equals(dialogType)) {
                    ShareBean sharbeanpcok = new ShareBean();
                    sharbeanpcok.setTitle(SPUtils.getSharedStringData(mContext, "userName") + "医生为您开据的调理方案-上医明家");
                    sharbeanpcok.setContent("点击查看" + SPUtils.getSharedStringData(mContext, "userName") + "医生为您定制的调理方案");
                    sharbeanpcok.setImageUrl("");
                    sharbeanpcok.setUrl(AppConstant.URL.SHARE_IP.replace("/syrjia/", "/") + "syrjiaPatientEnd/orderDetail?orderNo=" + beanstr.getResult());
                    sharbeanpcok.setDrawable(R.drawable.im_message_kaifang_white);
                    showShare(sharbeanpcok);
                } else if ("1".equals(dialogType)) {
                    if ("1".equalsIgnoreCase(fromType)) {
                        if (!LoginActivity.isMobile(phoneNum)) {
                            mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                            ToastUitl.show("请输入正确手机号", 0);
                            break;
                        }
                        mOnlineFragmentPresenter.sendDuanxin(phoneNum, beanstr.getResult(), 1);
                        String sdata = "saveDataOnline";
                        if (!"".equals(orderNO)) {
                            sdata = orderNO;
                        }
                        SPUtils.setSharedStringData(mContext, sdata, "");
                    } else {
                        showSendPhoneDialog(beanstr);
                    }
                } else if ("2".equals(dialogType)) {
                    Intent mIntentPCOKFSUCCESS = new Intent(mContext, Hospital_Patient_Activity.class);
                    mIntentPCOKFSUCCESS.putExtra("orderNo", "zhijiekaifang");
                    mIntentPCOKFSUCCESS.putExtra("price", price);
                    mIntentPCOKFSUCCESS.putExtra("type", type);
                    mIntentPCOKFSUCCESS.putExtra("map", beanstr.getResult());
                    // Patient fields are attached only when the input view is needed. Sex is "0"
                    // when rb_nan is checked, otherwise "1".
                    if (isNeedShowInputPatientInfoView) {
                        mIntentPCOKFSUCCESS.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
                        mIntentPCOKFSUCCESS.putExtra("patientName", et_huanzhe_name.getText().toString().trim());
                        mIntentPCOKFSUCCESS.putExtra("patientSex", rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1");
                        mIntentPCOKFSUCCESS.putExtra("patientAge", et_huanzhe_age.getText().toString().trim());
                    }
                    startActivity(mIntentPCOKFSUCCESS);
                }
            default:
                break;
        }
    }

    private void jumpKeepPinDialogActivity() {
        // The PIN prompt opens only when openState is 1 and the device is not PIN exempt.
        // businessCardBean must already be loaded.
        if (businessCardBean.getOpenState() == 1) {
            if (!YWXUtils.isPinExempt(MyApplication.getContext())) {//不豁免
                KeepPinDialogActivity.startActivity(getActivity());
            }
        }
    }

    private void createOrderForm() {
        // receipeOrderNo is empty when there is no plan or when type is "3". Only in the other
        // cases does it take the plan's number.
        if (solutionsBean == null) {
            receipeOrderNo = "";
        } else {
            if ("3".equals(type)) {
                receipeOrderNo = "";
            } else {
                receipeOrderNo = solutionsBean.getReceipeOrderNo();
            }
        }
        // When patient info is shown, the entered name, sex, age and month age are submitted.
        // upData4 is used for plans first created by way 3, unless the screen was opened from a
        // history scheme. Otherwise showDialog opens only when doPtysUpdataHandle returns false.
        if (isShowPatientInfo) {
            if (solutionsBean != null && solutionsBean.getFirstCreateWay() == 3 && !isFromSomeoneHistorySchemeActivity) {
                mOnlineFragmentPresenter.upData4(et_huanzhe_name.getText().toString().trim(),
                        rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1",
                        et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
            } else {
                mOnlineFragmentPresenter.upData(et_huanzhe_name.getText().toString().trim(),
                        rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1",
                        et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
            }
        } else {
            if (!doPtysUpdataHandle()) {
                showDialog();
            }
        }
    }

    private String receipeOrderNo;

}
