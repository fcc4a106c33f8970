/*
 * An activity that hosts one AgreementOnlineFragment for writing an agreement-formula prescription
 * and feeds it the patient and order data passed in by the static launchers. initView defers setup
 * to an idle handler. That handler creates or finds the fragment, copies the Intent extras into
 * fields and fragment setters, shows the fragment, and requests a server list of gate popups.
 * popupInfoFor works through that list head first: each gate either removes its entry and moves
 * on, or finishes the activity. The face-identity gate runs through initFaceSdk and
 * addDoctorIdentityRecord. onActivityResult passes results from the preview and edit screens back
 * to this activity's own caller.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.face.FaceUtils;
import com.cydavio.syrjys.face.bean.GetFaceIdSigBean;
import com.cydavio.syrjys.face.bean.RemainFaceCountBean;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.ui.SimpleCardFragment;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.bean.DoctorCustomDosageBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.QueryRpPopupInfoBean;
import com.cydavio.syrjys.prescribe.fragment.AgreementOnlineFragment;
import com.cydavio.syrjys.utils.CustomPopupWindow;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.cydavio.syrjys.ywx.mvp.NetSignatureAndDoctorAuditStatusManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 协定方开方页面
 */
public class AgreementPrescribeActivity extends BaseActivity {
    /**
     * Bound by ButterKnife from the layout returned by getLayoutId. It stays null until the base
     * class binds views, so it is used only from initView onward.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.toolbar)
    NormalTitleBar toolbar;
    /**
     * Filled in the idle handler with one SimpleCardFragment for each entry of mTitles. The
     * prescribing UI itself is mAgreementOnlineFragment, not these cards.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.prescribe_fragment)
    FrameLayout fragmentLayout;
    /**
     * Holds one title, so the loop in the idle handler adds exactly one SimpleCardFragment.
     */
    private final String[] mTitles = {"在线"};
    private String type;
    /**
     * These start as "" but are overwritten in the idle handler with getStringExtra results. Any
     * extra the launcher did not set therefore becomes null, not "".
     */
    public String orderNo = "";
    public String name = "";
    public String gender = "";
    public String age = "";
    public String ageM = "";
    private String patientId;
    public String memberId = "";
    /**
     * Request code for the online preview screen. onActivityResult forwards its RESULT_OK data and
     * reacts to result code 1002 here.
     */
    public static final int REQUEST_PREVIEW_ONLINE_KF = 2;
    /**
     * Request code for the scheme-card edit screen. Its result carries a "position" extra that
     * decides whether a card is appended or replaced in the fragment's list.
     */
    public static final int REQUEST_RESULT_EDIT = 1;
    public String receipeOrderNo;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rl_top_bar;
    private String fromType;
    /**
     * Set by the popup-info response and consumed by popupInfoFor. Its popup list is mutated in
     * place as each gate is passed, so it acts as the queue of remaining gates.
     */
    private QueryRpPopupInfoBean queryRpPopupInfoBean;
    private String phoneNum;
    /**
     * When true, the rePatient gate shows its confirmation even if fromType is not "2", as long as
     * patientId is empty. The flag is also handed to the fragment.
     */
    private boolean isPtysActivity;
    PtysItemBean ptysItemBean;
    private String fromWhere;
    /**
     * Read from the Intent in the idle handler; it decides whether the fragment shows its view for
     * entering patient details.
     */
    private boolean isNeedPatientInfo = false;
    /**
     * Set only by the single-argument startActivity launcher; with any other launcher it stays
     * null when passed to the fragment.
     */
    private String agreementId;

    /**
     * Runtime permission checks are needed only from API 23 upward. Below that, the camera
     * permission is granted at install, so initFaceSdk is called directly.
     */
    private boolean afterM() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }
    /**
     * With a non-null bundle, initFragment looks up the fragment the FragmentManager already
     * re-created under the "onlineFragment" tag, instead of adding a second copy.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        initFragment(savedInstanceState);

    }

    /**
     * Maps the integer fromType to extras. 1 and 2 get an empty orderNo and type "3", and 1 also
     * stores phoneNum. 3 and 4 get type "2", with orderNo reused as patientId. For example,
     * fromType 3 with orderNo "A1" yields orderNo "A1", patientId "A1", type "2", and no
     * isNeedPatientInfo, which reads back as false. Any other fromType sets neither type nor
     * orderNo.
     */
    public static void startActivityFromZJ(Context context, int fromType, String orderNo, String memberId, String name, String gender, String age, String ageM, String phoneNum) {
        Intent intent = new Intent(context, AgreementPrescribeActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("ageM", ageM);
        intent.putExtra("fromType",fromType + "");
        // Only fromType 1 carries the phone number. The idle handler passes it with fromType to
        // the fragment.
        if(fromType == 1) {
            intent.putExtra("phoneNum",phoneNum);
        }
        // Types 1, 2 and 4 ask the fragment to show the patient-info input view; type 3 leaves the
        // flag unset, so it reads as false.
        if(fromType == 1 || fromType == 2||fromType == 4) {
            intent.putExtra("isNeedPatientInfo", true);
        }
        // fromType is stored as a String here, and later checks compare it against "1" and "2" as
        // strings.
        if (fromType == 1 || fromType == 2) {
            intent.putExtra("orderNo", "");
            intent.putExtra("type", "3");
        } else if (fromType == 3||fromType == 4) {
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("patientId", orderNo);
            intent.putExtra("type", "2");
        }

        context.startActivity(intent);
    }

    /**
     * Same mapping as the other startActivityFromZJ, with an extra boolean that the idle handler
     * hands to the fragment through setFromShouYeKaiFang.
     */
    public static void startActivityFromZJ(Context context, int fromType, String orderNo, String memberId, String name, String gender, String age, String ageM, String phoneNum,boolean isFromShouYeKaiFang) {
        Intent intent = new Intent(context, AgreementPrescribeActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("ageM", ageM);
        intent.putExtra("fromType",fromType + "");
        if(fromType == 1) {
            intent.putExtra("phoneNum",phoneNum);
        }
        if(fromType == 1 || fromType == 2||fromType == 4) {
            intent.putExtra("isNeedPatientInfo", true);
        }
        if (fromType == 1 || fromType == 2) {
            intent.putExtra("orderNo", "");
            intent.putExtra("type", "3");
        } else if (fromType == 3||fromType == 4) {
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("patientId", orderNo);
            intent.putExtra("type", "2");
        }
        // When absent, this boolean reads back as false in the idle handler, which is what the
        // other overload produces.
        intent.putExtra("isFromShouYeKaiFang",isFromShouYeKaiFang);
        context.startActivity(intent);
    }

    /**
     * Launches from a preview bean. fromType is fixed at "5" and type at "2", and memberId is not
     * set, so it reads back as null.
     */
    public static void startActivity(Context context,PreViewTonningSolutionsUpdateNullBean preViewTonningSolutionsUpdateNullBean) {
        Intent intent = new Intent(context, AgreementPrescribeActivity.class);
        intent.putExtra("name", preViewTonningSolutionsUpdateNullBean.getPatientName());
        // Sex code 0 maps to "男"; every other value maps to "女".
        intent.putExtra("gender", preViewTonningSolutionsUpdateNullBean.getPatientSex() == 0 ? "男":"女");
        intent.putExtra("age", preViewTonningSolutionsUpdateNullBean.getPatientAge());
        // The bean is written as a Serializable extra and read back with getSerializableExtra in
        // the idle handler, then passed to the fragment through setAiKaiFangData.
        intent.putExtra("fromType", "5");
        intent.putExtra("patientId",preViewTonningSolutionsUpdateNullBean.getPatientId());
        intent.putExtra("type","2");
        //将数据源整体传过来, 交给AgreementOnlineFragment
        intent.putExtra("preViewTonningSolutionsUpdateNullBean",preViewTonningSolutionsUpdateNullBean);
        context.startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult of the calling activity under requestCode. A
     * fromWhere of "xiugaichufang" makes initView show the "原处方已作废" toast, because this launcher
     * never sets isOneMoreTime.
     */
    public static void startActivityForResult(Activity activity, String orderNo, String patientId, String name, String gender, String age, String receipeOrderNo,
                                              String solutionsBean, boolean isNeedPatientInfo, String type,
                                              String fromWhere,int requestCode) {
        Intent intent = new Intent(activity, AgreementPrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("receipeOrderNo", receipeOrderNo);
        intent.putExtra("solutionsBean",solutionsBean);
        intent.putExtra("isNeedPatientInfo", isNeedPatientInfo);
        intent.putExtra("type", type);
        intent.putExtra("fromWhere",fromWhere);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Unlike startActivityFromZJ, this passes fromType through as a ready-made String and does not
     * derive type or orderNo from it.
     */
    public static void startActivityForResult(Activity activity, boolean isNeedPatientInfo, String name, String gender, String age,
                                              String type, String solutionsBean, String fromWhere, String fromType, String phoneNum,
                                              int requestCode) {
        Intent intent = new Intent(activity, AgreementPrescribeActivity.class);
        intent.putExtra("isNeedPatientInfo", isNeedPatientInfo);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("type", type);
        intent.putExtra("solutionsBean", solutionsBean);
        intent.putExtra("fromType", fromType);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("phoneNum", phoneNum);
        activity.startActivityForResult(intent, requestCode);
    }

    ;

    /**
     * Used with a PtysItemBean. When that bean is present, backFunction skips its keep-or-discard
     * dialog, and isPtysActivity widens the rePatient gate condition.
     */
    public static void startActivityForResult(Activity activity, String orderNo, String patientId,
                                              String name, String gender, String age, String receipeOrderNo,
                                              String solutionsBean, boolean isNeedPatientInfo,PtysItemBean ptysItemBean,
                                              String memberId,String type,boolean isPtysActivity,int requestCode) {
        Intent intent = new Intent(activity, AgreementPrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("receipeOrderNo", receipeOrderNo);
        intent.putExtra("solutionsBean", solutionsBean);
        intent.putExtra("isNeedPatientInfo", isNeedPatientInfo);
        intent.putExtra("ptysItemBean",ptysItemBean);
        intent.putExtra("memberId",memberId);
        intent.putExtra("type",type);
        intent.putExtra("isPtysActivity",isPtysActivity);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * NEW_TASK lets this start from a non-Activity Context. CLEAR_TOP closes any activities above
     * an existing instance of this screen in the task.
     */
    public static void startActivity(Context context, String orderNo, String type, String memberId,boolean isNeedPatientInfo) {
        Intent intent = new Intent(context, AgreementPrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", type);
        intent.putExtra("memberId", memberId);
        intent.putExtra("isNeedPatientInfo",isNeedPatientInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Adds isOneMoreTime, which goes to the fragment and suppresses the invalidated-prescription
     * toast when fromWhere is "xiugaichufang".
     */
    public static void startActivity(Context context, String orderNo, String patientId, String name, String gender,
                                     String age, String receipeOrderNo, String solutionsBean, boolean isNeedPatientInfo,
                                     String type,boolean isOneMoreTime) {
        Intent intent = new Intent(context, AgreementPrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("receipeOrderNo", receipeOrderNo);
        intent.putExtra("solutionsBean",solutionsBean);
        intent.putExtra("isNeedPatientInfo", isNeedPatientInfo);
        intent.putExtra("type", type);
        intent.putExtra("isOneMoreTime",isOneMoreTime);
        context.startActivity(intent);
    }

    /**
     * Carries memberId and ageM alongside the basic patient fields, but no receipeOrderNo or
     * solutionsBean, so those read as null.
     */
    public static void startActivity(Context context, String orderNo, String patientId, String memberId,
                                     String name, String gender, String age,String ageM,
                                     String type,boolean isNeedPatientInfo) {
        Intent intent = new Intent(context, AgreementPrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("patientId", patientId);
        intent.putExtra("memberId",memberId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("ageM", ageM);
        intent.putExtra("type", type);
        intent.putExtra("isNeedPatientInfo",isNeedPatientInfo);
        context.startActivity(intent);
    }

    /**
     * Minimal for-result launcher. isNeedPatientInfo is not set, so it reads as false.
     */
    public static void startActivityForResult(Activity activity,String orderNo,String patientId, String name, String gender,
                                              String age,String ageM, String type,int requestCode) {
        Intent intent = new Intent(activity, AgreementPrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("ageM", ageM);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only agreementId is passed. Every other string extra reads as null, and the idle handler
     * forwards that to the fragment.
     */
    public static void startActivity(Context context, String agreementId) {
        Intent intent = new Intent(context, AgreementPrescribeActivity.class);
        intent.putExtra("agreementId", agreementId);
        LogUtils.e("agreementId = "+agreementId);
        context.startActivity(intent);
    }

    /**
     * Requests the gate popups for this doctor and patient. patientId can be null when the
     * launcher did not set it.
     */
    private void queryRpPopupInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        params.put("patientId", patientId);
        params.put("agreement","agreement");
        // The signature is computed over the plain params, and both maps are attached to the same
        // request. The tag ties the request to this activity in OkGo.
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.QUERY_RP_POPUP_INFO)
                .params(sign))
                .params(params))
                .tag(this))
                .execute(new JsonCallback<BaseResponse<QueryRpPopupInfoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryRpPopupInfoBean>> response) {
                        // Storing the bean before calling popupInfoFor matters, because the gates
                        // and the face-verification callback all read and mutate this field.
                        queryRpPopupInfoBean = response.body().data;
                        popupInfoFor();
                    }
                });
    }

    /**
     * Each gate ends in one of two ways. It removes its entry and calls itself again, or it shows
     * UI whose buttons either continue the chain or finish the activity. An empty or null list
     * does nothing and leaves the screen usable.
     */
    private void popupInfoFor() {
        if (queryRpPopupInfoBean.getPopupList() != null && queryRpPopupInfoBean.getPopupList().size() > 0) {
            // 每次只处理列表中的第一个弹窗, 处理完移除后再递归处理下一个
            Iterator<QueryRpPopupInfoBean.PopupListBean> iterator = queryRpPopupInfoBean.getPopupList().iterator();
            // An entry whose type matches none of the cases below is not removed. Processing stops
            // there, and it and any later entries are never shown.
            if (iterator.hasNext()) {
                QueryRpPopupInfoBean.PopupListBean popupListBean = iterator.next();
                QueryRpPopupInfoBean.PopupListBean.DataBean dataBean = popupListBean.getData();
                String popupType = popupListBean.getType();
                switch (popupType) {
                    // Blocks prescribing for an external-channel patient. A channelKF of 0 shows a
                    // full-screen popup whose two buttons both finish the activity; null data or
                    // any other value passes the gate.
                    case "kfRole":
                        if (dataBean != null && dataBean.getChannelKF() == 0) {
                            CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(mContext)
                                    .setContentView(R.layout.bg_can_kaifang_pop_layout)
                                    .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                    .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                                    .setFouse(true)
                                    .setOutSideCancel(true)
                                    .builder()
                                    .showAtLocation(R.layout.activity_prescribe, Gravity.CENTER, 0, 0);
                            TextView tv_content = (TextView) popupWindow.getItemView(R.id.tv_content);
                            TextView confirm = (TextView) popupWindow.getItemView(R.id.confirm);
                            ImageView close_dialog_img = (ImageView) popupWindow.getItemView(R.id.close_dialog_img);
                            // The message embeds the patient name from the Intent, which may be
                            // null when the launcher did not pass one.
                            tv_content.setText("医生您好，患者" + name + "是外部引流患者，该渠道患者暂不支持开方功能，仅提供咨询服务，请您知晓。");
                            confirm.setOnClickListener(view -> {
                                popupWindow.dismiss();
                                finish();
                            });
                            close_dialog_img.setOnClickListener(view -> {
                                popupWindow.dismiss();
                                finish();
                            });
                            break;
                        }else {
                            // Removing before the recursive call is what advances the queue.
                            // Without it, popupInfoFor would pick the same entry again and recurse
                            // without end.
                            queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                            popupInfoFor();
                            break;
                        }

                    // The follow-up-visit confirmation shows in two cases. The first is when
                    // patientId is empty, the launch came from fromType "2" or a Ptys screen, and
                    // the stored "isConformance" flag is not "0". Otherwise it shows when the
                    // server result is "0" and fromType is not "1". Confirm passes the gate and
                    // cancel finishes.
                    case "rePatient":
                        if (TextUtils.isEmpty(patientId) && ("2".equals(fromType)||isPtysActivity) && !SPUtils.getSharedStringData(MyApplication.getContext(), "isConformance").equals("0")) {
                            new AskDialogContext.Builder()
                                    .title("温馨提示")
                                    .context("确认该患者符合复诊条件，并已采集患者确诊的纸质或电子病历等信息。")
                                    .setCanCloseTouchOutSide(false)
                                    .leftBtnText("取消")
                                    .rightBtnText("确认")
                                    .setLeftTextColor(0xff3d474d)
                                    .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                                            popupInfoFor();
                                        }
                                    }).leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            }).build().show(getSupportFragmentManager());
                            break;
                        }else {
                            // Example: with fromType "1" and a server result of "0", the first
                            // condition fails because fromType is not "2" (unless isPtysActivity).
                            // This check then skips the dialog because fromType is "1".
                            if(dataBean == null || !dataBean.getResult().equals("0") || "1".equals(fromType)){
                                queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                                popupInfoFor();
                                break;
                            }else {
                                new AskDialogContext.Builder()
                                        .title("温馨提示")
                                        .context("确认该患者符合复诊条件，并已采集患者确诊的纸质或电子病历等信息。")
                                        .setCanCloseTouchOutSide(false)
                                        .leftBtnText("取消")
                                        .rightBtnText("确认")
                                        .setLeftTextColor(0xff3d474d)
                                        .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                            @Override
                                            public void onClick() {
                                                queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                                                popupInfoFor();
                                            }
                                        }).leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                }).build().show(getSupportFragmentManager());
                                break;
                            }
                        }
                    // Passing depends on the doctor's e-signature and audit status. The allowed
                    // callback removes the entry and continues; the cancel callback finishes the
                    // activity.
                    case "signature":
                        checkCanHandleRecipeEdit(new NetSignatureAndDoctorAuditStatusManager.CheckCanUseRecipeActionCallback() {

                            @Override
                            public void onCanUseRecipeActionCallback() {
                                queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                                popupInfoFor();
                            }

                            @Override
                            public void onCancelBtClickCallback() {
                                finish();
                            }
                        });
                        break;
                    // Runs only when the server flags isFaceIdentity as 1; otherwise the entry is
                    // removed and the chain continues. This entry is not removed when the dialog
                    // is confirmed. initFaceSdk removes it with remove(0) after a successful
                    // verification.
                    case "faceIdentity":
                        if (dataBean != null && dataBean.getIsFaceIdentity() == 1) {
                            // A remaining count of zero or less means no attempts are left today.
                            // The dialog then offers only cancel, which finishes, or dialing
                            // customer service, which also finishes.
                            if (dataBean.getFaceIdentityCount() <= 0) {
                                new AskDialogContext.Builder()
                                        .title("人脸验证失败")
                                        .context("今日认证次数已用尽，请明日再试或咨询客服")
                                        .leftBtnText("取消")
                                        .rightBtnText("咨询客服")
                                        .setCanCloseTouchOutSide(false)
                                        .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                            @Override
                                            public void onClick() {
                                                finish();
                                            }
                                        }).rightClickListener(new AskDialogContext.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in, so no call permission is needed. NEW_TASK is set on
                                        // the intent before starting it.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }).build().show(getSupportFragmentManager());
                                break;
                            } else {
                                // The prompt shows the remaining count from the popup data. For
                                // example, a count of 2 displays "今日还可尝试2次".
                                new AskDialogContext.Builder()
                                        .title("温馨提示")
                                        .context("根据相关法规，为保障您的权益及个人信息安全，诚邀您进行人脸认证")
                                        .setFace_countContent("今日还可尝试" + dataBean.getFaceIdentityCount() + "次")
                                        .leftBtnText("取消")
                                        .rightBtnText("立即验证")
                                        .setCanCloseTouchOutSide(false)
                                        .setLeftTextColor(0xff7c7e80)
                                        .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                            @Override
                                            public void onClick() {
                                                finish();
                                            }
                                        }).rightClickListener(new AskDialogContext.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Camera access is needed before starting the face SDK. If
                                        // the permission is denied, the activity finishes instead
                                        // of leaving the gate open.
                                        if (afterM()) {
                                            if (PermissionsUtil.hasPermission(AgreementPrescribeActivity.this,
                                                    Manifest.permission.CAMERA)) {
                                                initFaceSdk();
                                            } else {
                                                // The TipInfo texts are shown by PermissionsUtil
                                                // when the permission has to be enabled from system
                                                // settings.
                                                PermissionsUtil.requestPermission(AgreementPrescribeActivity.this, new PermissionListener() {
                                                            @Override
                                                            public void permissionGranted(@NonNull String[] permissions) {

                                                                initFaceSdk();
                                                            }

                                                            @Override
                                                            public void permissionDenied(@NonNull String[] permissions) {
                                                                finish();
                                                            }
                                                        }, new String[]{Manifest.permission.CAMERA}, true, new PermissionsUtil.TipInfo("无法访问相机权限",
                                                                "请在手机系统-设置-应用管理中，允许示例医家访问相机权限",
                                                                "取消", "去设置"));
                                            }
                                        } else {
                                            initFaceSdk();
                                        }
                                    }
                                }).build().show(getSupportFragmentManager());
                            }
                            break;
                        } else {
                            // Any data other than isFaceIdentity == 1, including null data, passes
                            // the gate with no face check.
                            queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                            popupInfoFor();
                            break;
                        }
                }

            }
        }
    }

    /**
     * 在线开方时 判断医生电子签章和审核状态是否可进行操作
     */
    private void checkCanHandleRecipeEdit(final NetSignatureAndDoctorAuditStatusManager.CheckCanUseRecipeActionCallback checkCanUseRecipeActionCallback) {
        //首先判定医生电子签章和审核状态是否可进行操作
        final NetSignatureAndDoctorAuditStatusManager netSignatureAndDoctorAuditStatusManager = new NetSignatureAndDoctorAuditStatusManager();
        // Two steps. First the doctor's certification data is fetched for the stored "id"; then,
        // in that callback, the manager checks whether recipes may be edited and reports through
        // the caller's callback. onFinish does nothing here.
        netSignatureAndDoctorAuditStatusManager.getRenZhengData(SPUtils.getSharedStringData(MyApplication.getContext(), "id"), new NetSignatureAndDoctorAuditStatusManager.QueryOneDoctorCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void queryOneDoctorCallback(BusinessCardBean cardBean) {
                // The activity is passed as the context the manager uses for any UI it shows. The
                // caller's callback decides whether the popup chain continues.
                netSignatureAndDoctorAuditStatusManager.checkCanHandleRecipeEdit(SPUtils.getSharedStringData(MyApplication.getContext(), "id"), AgreementPrescribeActivity.this, checkCanUseRecipeActionCallback);
            }
        }, null);
    }

    /**
     * Runs before the fragment exists. Everything that touches mAgreementOnlineFragment is
     * deferred to the idle handler below, apart from the back-button listener.
     */
    @Override
    public void initView() {
        // Hides the layout's own top bar in favor of the NormalTitleBar, which gets the "协定方"
        // title and a back action that just finishes.
        rl_top_bar.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitleText("协定方");
        Intent intent = getIntent();
        ptysItemBean = (PtysItemBean) intent.getSerializableExtra(
                "ptysItemBean");
        fromWhere = intent.getStringExtra("fromWhere");
        toolbar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Tells the fragment to run addLessDrug before leaving. onBackPressed does the same, so
        // both back paths behave alike.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgreementOnlineFragment.addLessDrug();
                finish();

            }
        });

        //界面渲染完毕之后进行下面操作
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            // Returning false at the end removes this handler after its first run. Setup therefore
            // happens once, when the main queue first goes idle after the first layout pass.
            @Override
            public boolean queueIdle() {
                // Must run first: it assigns mAgreementOnlineFragment, which every following line
                // dereferences.
                initFragment(savedInstanceState);
                isNeedPatientInfo = getIntent().getBooleanExtra("isNeedPatientInfo", false);
                // The solutionsBean extra is a String and is handed over only when non-empty.
                String str = intent.getStringExtra("solutionsBean");
                if (str != null && str.length() > 0) {
                    mAgreementOnlineFragment.setSolutionsBean(str);
                }
                // The fields are read here rather than at the start of initView, so the popup
                // request and the fragment setters below see these values.
                orderNo = getIntent().getStringExtra("orderNo");
                name = getIntent().getStringExtra("name");
                gender = getIntent().getStringExtra("gender");
                age = getIntent().getStringExtra("age");
                ageM = getIntent().getStringExtra("ageM");
                type = getIntent().getStringExtra("type");
                patientId = getIntent().getStringExtra("patientId");
                receipeOrderNo = getIntent().getStringExtra("receipeOrderNo");
                memberId = getIntent().getStringExtra("memberId");
                fromType = getIntent().getStringExtra("fromType");
                phoneNum = getIntent().getStringExtra("phoneNum");
                agreementId = getIntent().getStringExtra("agreementId");
                isPtysActivity = getIntent().getBooleanExtra("isPtysActivity",false);
                PreViewTonningSolutionsUpdateNullBean preViewTonningSolutionsUpdateNullBean = (PreViewTonningSolutionsUpdateNullBean) getIntent().getSerializableExtra("preViewTonningSolutionsUpdateNullBean");
                // The request is sent before the fragment setters run. popupInfoFor starts only
                // once its response arrives.
                queryRpPopupInfo();
                mAgreementOnlineFragment.setAiKaiFangData(preViewTonningSolutionsUpdateNullBean);
                mAgreementOnlineFragment.setFromTypeAndPhoneNum(fromType,phoneNum);
                mAgreementOnlineFragment.setFromWhere(fromWhere);
                mAgreementOnlineFragment.setFromShouYeKaiFang(getIntent().getBooleanExtra("isFromShouYeKaiFang",false));
                mAgreementOnlineFragment.setIsOneMoreTime(getIntent().getBooleanExtra("isOneMoreTime", false));
                mAgreementOnlineFragment.setPtysItemBean(ptysItemBean);
                mAgreementOnlineFragment.setMemberId(memberId);
                mAgreementOnlineFragment.setIsPtysActivity(isPtysActivity);
                mAgreementOnlineFragment.setAgreementId(agreementId);
                // Patient info is hidden when all four values equal "". For type "5" it shows only
                // when memberId is non-empty, and it shows in every other case. A missing extra is
                // null rather than "", so a launch with only agreementId falls through to the last
                // branch and shows it.
                if (TextUtils.equals("", orderNo) && TextUtils.equals("", name) && TextUtils.equals("", gender) && TextUtils.equals("", age)) {
                    mAgreementOnlineFragment.setShowPatientInfo(false);
                } else if("5".equals(type)){
                    mAgreementOnlineFragment.setShowPatientInfo(TextUtils.isEmpty(memberId)?false:true);

                }else{
                    mAgreementOnlineFragment.setShowPatientInfo(true);
                }
                // Forwards the launcher's request for the patient-detail input view; an unset
                // extra means false.
                if(isNeedPatientInfo)
                {
                    mAgreementOnlineFragment.setIsNeedShowInputPatientInfoView(true);
                }else
                {
                    mAgreementOnlineFragment.setIsNeedShowInputPatientInfoView(false);
                }

                // Passes the order number, launch type and prescription order number in one call.
                // patientId follows separately.
                mAgreementOnlineFragment.setHzxx(orderNo, type, receipeOrderNo);
                mAgreementOnlineFragment.setPatientId(patientId);
                // With the single title in mTitles this adds one card fragment; initTab then makes
                // the hidden online fragment visible.
                for (String title : mTitles) {
                    mFragments.add(SimpleCardFragment.getInstance(title));
                }
                initTab();

                return false;
            }
        });
        // Runs right away in initView, not in the idle handler, using fromWhere read above. The
        // "原处方已作废" toast appears only when isOneMoreTime is absent or false.
        if (TextUtils.equals("xiugaichufang", fromWhere) && !getIntent().getBooleanExtra("isOneMoreTime", false)) {
            ToastUitl.showCenter("原处方已作废");
        }

    }



    /**
     * Decides whether leaving should offer to keep the draft. The check is skipped when a
     * PtysItemBean is present or when editing an existing prescription ("xiugaichufang"). In that
     * case type "4" sets result 1001 before finishing.
     */
    private void backFunction(){
        //没有填写开方就直接返回的处理
        if (ptysItemBean == null&&!TextUtils.equals("xiugaichufang",fromWhere)) {
            // A draft counts as non-empty if the preview has any of the following: a non-empty
            // TiaoLiFList, a nonzero Fprice, text in BianBing or WzPrice, a positive FuZhenTime or
            // QtPrice, or any symptoms text in the fragment.
            if (mAgreementOnlineFragment.yulanBeans != null && ((mAgreementOnlineFragment.yulanBeans.getTiaoLiFList() != null && mAgreementOnlineFragment.yulanBeans.getTiaoLiFList().size() != 0) || mAgreementOnlineFragment.yulanBeans.getFprice() != 0
                    || !TextUtils.isEmpty(mAgreementOnlineFragment.yulanBeans.getBianBing()) || mAgreementOnlineFragment.yulanBeans.getFuZhenTime() > 0 || mAgreementOnlineFragment.yulanBeans.getQtPrice() > 0
                    || !TextUtils.isEmpty(mAgreementOnlineFragment.yulanBeans.getWzPrice()))
                    || !TextUtils.isEmpty(mAgreementOnlineFragment.getSymptomsIdea())) {

                new AskDialog.Builder()
                        .title("将此次编辑保留？")
                        .leftBtnText("不保留")
                        .rightBtnText("保留")
                        .setLine_IsShow(false)
                        .leftClickListener(new AskDialog.OnLeftClickListener() {
                            @Override
                            public void onClick() {

                                // The draft is stored in SharedPreferences under orderNo as key.
                                // An empty orderNo uses "saveDataOnline" instead. For example,
                                // orderNo "" clears the "saveDataOnline" entry, and orderNo then
                                // goes back to "" so other code sees the original value.
                                if ("".equals(orderNo)) {
                                    orderNo = "saveDataOnline";
                                }
                                SPUtils.setSharedStringData(AgreementPrescribeActivity.this, orderNo, "");
                                if ("saveDataOnline".equals(orderNo)) {
                                    orderNo = "";
                                }
                                // Replaces the fragment's save bean with a fresh one so the
                                // discarded edit is not written later.
                                mAgreementOnlineFragment.saveBeans = new OnlineSaveBean();

                                // Also closes PrescribeModeActivity if AppManager holds it, so the
                                // user does not land back on the mode-selection screen.
                                AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                                finish();

                            }
                        }).rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        // Keeping the draft hands the rest of the exit to the fragment's
                        // saveAndBack; this branch does not call finish itself.
                        AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                        mAgreementOnlineFragment.saveAndBack();
                    }
                }).build().show(getSupportFragmentManager());

            } else {
                finish();
            }
        } else {
            if ("4".equals(type)) {
                setResult(1001);
            }
            finish();
        }
    }
    /**
     * The fragment is identified by the "onlineFragment" tag. The tag in the add call and the one
     * in the lookup must match, or a restored activity would find nothing.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After process death or recreation the FragmentManager has already restored the fragment,
        // so adding a new one would stack two copies in the container.
        if (savedInstanceState != null) {
            mAgreementOnlineFragment = (AgreementOnlineFragment) getSupportFragmentManager().findFragmentByTag("onlineFragment");
        } else {
            mAgreementOnlineFragment = new AgreementOnlineFragment();
            transaction.add(R.id.prescribe_fragment, mAgreementOnlineFragment, "onlineFragment");
            // Added hidden so it stays invisible until initTab shows it, after the idle handler
            // has passed all the Intent data in.
            transaction.hide(mAgreementOnlineFragment);
        }
        // On the restore path the transaction is empty, and committing it is harmless.
        transaction.commit();

    }

    /**
     * Does not call super; it runs the fragment's addLessDrug and finishes directly, without the
     * keep-or-discard dialog in backFunction.
     */
    @Override
    public void onBackPressed() {
        mAgreementOnlineFragment.addLessDrug();
        finish();
    }

    @Override
    public void initData() {
        // Clears the cached "historyRateDrug" value left from an earlier prescribing session
        // before this one starts.
        SPUtils.removeSharedStringData(MyApplication.getContext(),"historyRateDrug");
        // Both calls hit the same endpoint. The first fetches all of the doctor's custom dosages;
        // the second adds isDefault "1" to fetch the default set.
        doctorCustomDosage();
        defaultDoctorCustomDosage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescribe;
    }

    /**
     * Caches the doctor's custom dosage list as JSON under "doctorCustomDosage". Nothing happens
     * on failure, so the previous cached value stays.
     */
    private void doctorCustomDosage() {

        Map<String,String> params = new HashMap<>();
        params.put("doctorId",SPUtils.getSharedStringData(mContext,"id"));

        Map<String,String> sign = ParamsSignUtils.getParamsSign(params);

        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.QUERY_DOCTOR_CUSTOM_DOSAGE).params(params)).params(sign)).tag(this))
                .execute(new JsonCallback<BaseResponse<List<DoctorCustomDosageBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<DoctorCustomDosageBean>>> response) {
                        String listStr = GsonUtils.toJson(response.body().data);
                        SPUtils.setSharedStringData(mContext,"doctorCustomDosage",listStr);
                    }
                });
    }

    /**
     * Same request as doctorCustomDosage with isDefault set to "1"; the JSON goes under
     * "defaultDoctorCustomDosage".
     */
    private void defaultDoctorCustomDosage() {

        Map<String,String> params = new HashMap<>();
        params.put("doctorId",SPUtils.getSharedStringData(mContext,"id"));
        params.put("isDefault","1");

        Map<String,String> sign = ParamsSignUtils.getParamsSign(params);

        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.QUERY_DOCTOR_CUSTOM_DOSAGE).params(params)).params(sign)).tag(this))
                .execute(new JsonCallback<BaseResponse<List<DoctorCustomDosageBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<DoctorCustomDosageBean>>> response) {
                        String listStr = GsonUtils.toJson(response.body().data);
                        SPUtils.setSharedStringData(mContext,"defaultDoctorCustomDosage",listStr);
                    }
                });
    }

    /**
     * Null until initFragment runs, either from the idle handler or from onRestoreInstanceState.
     * The back handlers dereference it.
     */
    AgreementOnlineFragment mAgreementOnlineFragment;

    /**
     * commitAllowingStateLoss keeps the show from throwing if the idle handler fires after the
     * activity's state has been saved.
     */
    private void initTab() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(mAgreementOnlineFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Results are matched by request code. 1113 returns at once; the other blocks are independent
     * ifs, and each ends by finishing, relaying, or updating the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for 1113 is passed straight up as RESULT_OK, and the return keeps the later
        // branches from running.
        if (requestCode == 1113 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        // A RESULT_OK from the preview forwards its orderNo and price to this activity's caller.
        // If the data Intent is null, nothing happens and the screen stays open.
        if (requestCode == REQUEST_PREVIEW_ONLINE_KF) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("orderNo", data.getStringExtra("orderNo"));
                intent.putExtra("price", data.getStringExtra("price"));

                setResult(resultCode, intent);
                finish();


            } else if (resultCode == 1002) {
                // Result 1002 means the preview ended without a normal OK. Type "4" passes 1002
                // up, types "6" and "1" open the IM chat, and any other type just finishes.
                if ("4".equals(type)) {
                    setResult(1002);
                    finish();
                } else if ("6".equals(type)) {
                    // Type "6" opens the chat with this activity's own patientId.
                    Intent intent1 = new Intent(mContext, IMChatActivity.class);
                    intent1.putExtra("patientId", patientId);
                    startActivity(intent1);
                    finish();
                } else if ("1".equals(type)) {
                    // Type "1" opens the chat with the patientId returned by the preview, not the
                    // one this activity was launched with.
                    Intent intent1 = new Intent(mContext, IMChatActivity.class);
                    intent1.putExtra("patientId", data.getStringExtra("patientId"));
                    startActivity(intent1);
                    finish();
                } else {
                    finish();
                }

            }
        }

        if (requestCode == REQUEST_RESULT_EDIT) {
            try {
                // A result counts only if it has a "position" extra. Any exception in this block
                // is caught and printed, so the card list may be left partly updated.
                if (data != null && data.getExtras().containsKey("position")) {
                    mAgreementOnlineFragment.isCountCoursePrice = true;
                    // A negative position adds a new scheme card: the use count comes from the
                    // cached "mo_ren_sha_bi" value, the route is set to "口服", and dafenTimes
                    // defaults to 1.
                    if (data.getIntExtra("position", -1) < 0) {
                        String assSchemeTimes = SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi");
                        if (!TextUtils.isEmpty(assSchemeTimes)) {
                            // A cached value that is not a number throws NumberFormatException
                            // here. The catch below handles it, and the card is then not appended.
                            int num = Integer.parseInt(assSchemeTimes);
                            OnlinePrescriptionDatas.getInstance().schemeCardBean.setUseCount(num);
                        }
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setOutOrIn("口服");
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setDafenTimes(data.getIntExtra("dafenTimes", 1));
                        mAgreementOnlineFragment.getSchemeCardList().add(OnlinePrescriptionDatas.getInstance().schemeCardBean);
                    } else {
                        // A position of zero or more replaces that card and marks it with agent
                        // type state 2. For example, position 0 edits the first card in the
                        // fragment's list.
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setDafenTimes(data.getIntExtra("dafenTimes", 1));
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setAgentTypeState(2);
                        mAgreementOnlineFragment.getSchemeCardList().set(data.getIntExtra("position", 0), OnlinePrescriptionDatas.getInstance().schemeCardBean);
                    }
                    // Order matters. The adapter is refreshed, prices are recomputed from the
                    // list, the fee adapter's sum is copied to the total, and only then is the
                    // list saved to the save bean and the layout adjusted.
                    mAgreementOnlineFragment.getSchemeCardAdapter().notifyDataSetChanged();
                    mAgreementOnlineFragment.upDataPrice(mAgreementOnlineFragment.getSchemeCardList());
                    mAgreementOnlineFragment.setSumPrice(mAgreementOnlineFragment.getmSchemeFeeAdapter().getSumPrice());
                    mAgreementOnlineFragment.setListToSaveBean();
                    mAgreementOnlineFragment.adjustUIForNewAddFangAn();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Request 5671 maps child result codes to results for this activity's caller. 5672 becomes
        // RESULT_OK, 5673 becomes 1002, and 5674 becomes 1002 with the fragment's intent. Other
        // codes are ignored.
        if (requestCode == 5671) {
            switch (resultCode) {
                case 5672:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 5673:
                    setResult(1002);
                    finish();
                    break;
                case 5674:
                    setResult(1002, mAgreementOnlineFragment.getIntentOne());
                    finish();
                default:
                    break;
            }
        }
    }

    /**
     * 获取签名后初始化人脸识别SDK并开始验证
     */
    private void initFaceSdk() {
        // Gets a server-signed faceId, order number, user id and sign for this doctor and the
        // fixed nonce, then starts the face SDK with them. Each retry calls this method again and
        // fetches a fresh signature.
        Map<String, String> signParams = new HashMap<>();
        signParams.put("doctorId", getDoctorId());
        signParams.put("nonce", FaceUtils.NONCE);
        final Map<String, String> sign = ParamsSignUtils.getParamsSign(signParams);

        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.GET_SIGN).params(sign)).params(signParams)).tag(this))
                .execute(new JsonCallback<BaseResponse<GetFaceIdSigBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<GetFaceIdSigBean>> response) {
                        // The SDK input combines the server fields with the app id, the "1.0.0"
                        // string, the nonce, GRADE mode and the license from FaceUtils.
                        GetFaceIdSigBean faceIdSigBean = response.body().data;
                        //初始化SDK的时候传递的数据
                        String colorMode = "custom";
                        boolean showSuccessPage = false; // 是否显示刷脸成功页面
                        boolean showFailPage = false;  // 是否显示刷脸失败页面
                        boolean videoUpload = false;      // 是否上传录制的视频
                        WbCloudFaceVerifySdk.InputData mInputData = new WbCloudFaceVerifySdk.InputData(
                                faceIdSigBean.getFaceId()
                                , faceIdSigBean.getOrderNo()
                                , FaceUtils.getFaceAppId()
                                , "1.0.0"
                                , FaceUtils.NONCE
                                , faceIdSigBean.getUserId()
                                , faceIdSigBean.getSign()
                                , FaceVerifyStatus.Mode.GRADE
                                , FaceUtils.getFaceLicense());

                        // The SDK's own success and failure pages are turned off, so the result
                        // listener below decides what the user sees next.
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("inputData", mInputData);
                        mBundle.putBoolean("showSuccessPage", showSuccessPage);
                        mBundle.putBoolean("showFailPage", showFailPage);
                        mBundle.putString("colorMode", colorMode);
                        mBundle.putBoolean("videoUpload", videoUpload);
                        mBundle.putBoolean("playVoice", false);
                        // Verification compares against the ID-card source, with voice prompts and
                        // SDK logging disabled.
                        mBundle.putString("compareType", "idCard");
                        mBundle.putBoolean("isEnableLog", false);
                        // Verification starts only after the SDK login succeeds. A failed login
                        // shows a retry dialog instead.
                        FaceUtils.initSdk(mContext, mBundle, new WbCloudFaceVerifyLoginListener() {
                            @Override
                            public void onLoginSuccess() {
                                FaceUtils.startWbFaceVerifySdk(mContext, new WbCloudFaceVerifyResultListener() {
                                    @Override
                                    public void onFinish(WbFaceVerifyResult result) {
                                        // Success records state "1" and removes the face gate at
                                        // index 0, which is still this entry because popupInfoFor
                                        // always works on the head of the list. The chain then
                                        // continues.
                                        if (result.isSuccess()) {
                                            //认证成功
                                            addDoctorIdentityRecord("1", result.getOrderNo());
                                            queryRpPopupInfoBean.getPopupList().remove(0);
                                            popupInfoFor();
                                        } else {
                                            // A failure whose error code is "41000" is recorded as
                                            // state "3"; every other failure is recorded as "2".
                                            // The dialog shown next depends on the remaining count
                                            // the server returns.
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
                            public void onLoginFailed(WbFaceError e) {
                                // Login failures log the SDK's error fields. The dialog's retry
                                // calls initFaceSdk again, and cancel finishes the activity.
                                LogUtils.e("登录失败——————" +
                                        "code = " + e.getCode() +
                                        "desc = " + e.getDesc() +
                                        "domain = " + e.getDomain() +
                                        "reason = " + e.getReason());
                                new AskDialogContext.Builder()
                                        .title("温馨提示")
                                        .context("人脸认证启动失败")
                                        .leftBtnText("取消")
                                        .rightBtnText("重试")
                                        .setCanCloseTouchOutSide(false)
                                        .setLeftTextColor(0xff7c7e80)
                                        .leftClickListener(new AskDialogContext.OnLeftClickListener() {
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
                            }
                        });
                    }
                });
    }

    /**
     * Reports the outcome and SDK order number of each face attempt to the server, which returns
     * how many attempts remain today. A null data body is ignored.
     */
    private void addDoctorIdentityRecord(final String state, final String orderNo) {
        Map<String, String> addParams = new HashMap<>();
        addParams.put("doctorId", getDoctorId());
        addParams.put("state", state);
        addParams.put("orderNo", orderNo);
        Map<String, String> addSign = ParamsSignUtils.getParamsSign(addParams);

        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.ADD_DOCTOR_IDENTITY_RECORD).params(addSign)).params(addParams)).tag(this))
                .execute(new JsonCallback<BaseResponse<RemainFaceCountBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<RemainFaceCountBean>> response) {

                        RemainFaceCountBean remainFaceCountBean = response.body().data;
                        if (remainFaceCountBean == null) {
                            return;
                        }
                        // A successful attempt (state "1") shows nothing here, since initFaceSdk
                        // has already moved the popup chain on.
                        if (!TextUtils.equals(state, "1")) {
                            // With attempts left, retry restarts initFaceSdk. For example, a
                            // remaining count of 2 displays "今日还可尝试2次".
                            if (remainFaceCountBean.getRemainCount() > 0) {
                                new AskDialogContext.Builder()
                                        .title("温馨提示")
                                        .context("人脸认证失败")
                                        .setFace_countContent("今日还可尝试" + remainFaceCountBean.getRemainCount() + "次")
                                        .leftBtnText("取消")
                                        .rightBtnText("重试")
                                        .setCanCloseTouchOutSide(false)
                                        .setLeftTextColor(0xff7c7e80)
                                        .leftClickListener(new AskDialogContext.OnLeftClickListener() {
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
                            } else {
                                // No attempts left: cancel finishes, and the service button opens
                                // the dialer and then finishes, matching the exhausted case in
                                // popupInfoFor.
                                new AskDialogContext.Builder()
                                        .title("人脸验证失败")
                                        .context("今日认证次数已用尽，请明日再试 或咨询客")
                                        .leftBtnText("取消")
                                        .rightBtnText("咨询客服")
                                        .setCanCloseTouchOutSide(false)
                                        .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                            @Override
                                            public void onClick() {
                                                finish();
                                            }
                                        }).rightClickListener(new AskDialogContext.OnRightClickListener() {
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
                });
    }
}
