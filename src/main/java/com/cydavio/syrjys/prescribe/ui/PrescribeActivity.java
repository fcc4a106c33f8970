/*
 * Hosts the prescription-writing screen, which keeps three fragments (online, photo, phone) in one
 * container and shows one at a time through a tab popup opened from a checkbox in the top bar.
 * Static launchers pack patient and order details into Intent extras. initView reads those extras
 * in an idle handler, builds the fragments, pushes the values into them and then requests a
 * first-visit guide. For the online page that guide request leads to a server list of gate dialogs
 * (re-visit confirmation, face verification, signature, prescribing channel), which popupInfoFor
 * shows one at a time; it removes each entry that passes and closes the screen when one is
 * declined. Back presses and results from child screens are routed into OnlineFragment to save
 * drafts, update scheme cards and prices, or pass results back to the caller.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.club.bean.HasChosenBean;
import com.cydavio.syrjys.face.FaceUtils;
import com.cydavio.syrjys.face.bean.GetFaceIdSigBean;
import com.cydavio.syrjys.face.bean.RemainFaceCountBean;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.ui.SimpleCardFragment;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.im.bean.QueryIsFirstVisitBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.main.bean.StringListRecordBean;
import com.cydavio.syrjys.main.ui.ViewPagerUtils;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.bean.DoctorCustomDosageBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.QueryRpPopupInfoBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.fragment.OnlineFragment;
import com.cydavio.syrjys.prescribe.fragment.PhoneFragment;
import com.cydavio.syrjys.prescribe.fragment.PhotoFragment;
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
import java.util.List;
import java.util.Map;

public class PrescribeActivity extends BaseActivity {
    /**
     * Request code for the medicine-editing screen. Its result carries a "position" extra that
     * tells onActivityResult whether to append or replace a scheme card, plus optional flags for
     * jumping to chat or to the patient archive.
     */
    public static final int REQUEST_RESULT_EDIT = 1;
    /**
     * Request code for the preview screen. RESULT_OK hands orderNo and price back to this
     * activity's caller, while result 1002 is routed by the type extra.
     */
    public static final int REQUEST_PREVIEW_ONLINE_KF = 2;
    @BindView(R.id.prescribe_fragment)
    FrameLayout fragmentLayout;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rl_top_bar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Checkbox in the top bar that opens the tab popup when checked. The popup's dismiss listener
     * unchecks it, so the checkbox stays in step with whether the popup is showing.
     */
    @BindView(R.id.switch_fragment_cb)
    CheckBox switch_fragment_cb;
    private NormalTitleBar toolbar;
    /**
     * The three fragment fields stay null until initFragment runs. On a fresh start that happens
     * only in the idle handler queued by initView, so code that touches them earlier would throw a
     * NullPointerException.
     */
    OnlineFragment mOnlineFragment;
    PhotoFragment mPhotoFragment;
    PhoneFragment mPhoneFragment;
    /**
     * Set from the isPtysActivity extra. When true, the re-visit confirmation in popupInfoFor can
     * show even when fromType is not "2".
     */
    private boolean isPtysActivity;
    /**
     * Tab popup built by createPopupView. switchTo reads this field, so it has to be assigned
     * before initTab checks the first tab.
     */
    private PopupWindow popupWindow;
    private RadioGroup tabLayout;
    private RadioButton rb_online;
    private RadioButton rb_photo;
    private RadioButton rb_phone;
    private View line_one_tag;
    private View line_two_tag;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles in the same order as the online, photo and phone tabs; one SimpleCardFragment is
     * created per title in the idle handler.
     */
    private final String[] mTitles = {"在线", "拍照", "电话"};
    private String fromWhere;
    /**
     * orderNo doubles as the SharedPreferences key for the draft in backFunction. An empty value
     * is briefly swapped for a fixed key while the draft is cleared.
     */
    public String orderNo = "", receipeOrderNo;
    public String name = "";
    public String gender = "";
    public String age = "";
    public String ageM = "";
    public String memberId = "";
    private String type;
    /**
     * Read in the idle handler; true asks OnlineFragment to show its input view for patient
     * details.
     */
    private boolean isNeedPatientInfo = false;
    private String patientId;
    private String fromType;
    private String phoneNum;
    /**
     * Server response holding the pending gate dialogs. popupInfoFor and the face-verification
     * success path both shrink its popup list, so that list is the shared queue of the dialog
     * chain.
     */
    private QueryRpPopupInfoBean queryRpPopupInfoBean;
    PtysItemBean ptysItemBean;


    /**
     * After the process is recreated, the fragment manager restores the three fragments itself, so
     * initFragment finds them by tag instead of creating new ones.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        initFragment(savedInstanceState);
    }

    /**
     * Maps the integer entry type to extras. Example: type 1 stores the phone number, asks for
     * patient input, and sends an empty orderNo with type "3"; type 3 sends orderNo as both
     * orderNo and patientId, with type "2" and no patient input. Types outside 1 to 4 set neither
     * orderNo nor type, so those extras read back as null in initView. fromType is the same number
     * as a string.
     */
    public static void startActivityFromZJ(Context context, int type, String orderNo, String memberId, String name,
                                           String gender, String age, String ageM, String patientPhone) {
        Intent intent = new Intent(context, PrescribeActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("ageM", ageM);
        intent.putExtra("fromType", "" + type);
        if (type == 1) {
            intent.putExtra("phoneNum", patientPhone);
        }

        if (type == 1 || type == 2 || type == 4) {
            intent.putExtra("isNeedPatientInfo", true);
        }

        if (type == 1 || type == 2) {
            intent.putExtra("orderNo", "");
            intent.putExtra("type", "3");
        } else if (type == 3 || type == 4) {
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("patientId", orderNo);
            intent.putExtra("type", "2");
        }
        context.startActivity(intent);
    }

    /**
     * Same mapping as the overload above, plus the isFromShouYeKaiFang flag that initView forwards
     * to OnlineFragment.
     */
    public static void startActivityFromZJ(Context context, int type, String orderNo, String memberId, String name,
                                           String gender, String age, String ageM, String patientPhone, boolean isFromShouYeKaiFang) {
        Intent intent = new Intent(context, PrescribeActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("ageM", ageM);
        intent.putExtra("fromType", "" + type);
        if (type == 1) {
            intent.putExtra("phoneNum", patientPhone);
        }

        if (type == 1 || type == 2 || type == 4) {
            intent.putExtra("isNeedPatientInfo", true);
        }

        if (type == 1 || type == 2) {
            intent.putExtra("orderNo", "");
            intent.putExtra("type", "3");
        } else if (type == 3 || type == 4) {
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("patientId", orderNo);
            intent.putExtra("type", "2");
        }
        intent.putExtra("isFromShouYeKaiFang", isFromShouYeKaiFang);
        context.startActivity(intent);
    }


    /**
     * Opens the screen prefilled from a solution bean, with fromType "5" and type "2". A
     * patientSex of 0 becomes "男" and any other value "女". The whole bean goes in as a
     * Serializable extra for OnlineFragment.
     */
    public static void startActivity(Context context, PreViewTonningSolutionsUpdateNullBean preViewTonningSolutionsBean) {
        Intent intent = new Intent(context, PrescribeActivity.class);
        intent.putExtra("name", preViewTonningSolutionsBean.getPatientName());
        intent.putExtra("gender", preViewTonningSolutionsBean.getPatientSex() == 0 ? "男" : "女");
        intent.putExtra("age", preViewTonningSolutionsBean.getPatientAge());
        intent.putExtra("fromType", "5");
        intent.putExtra("patientId", preViewTonningSolutionsBean.getPatientId());
        intent.putExtra("type", "2");
        intent.putExtra("preViewTonningSolutionsUpdateNullBean", preViewTonningSolutionsBean);
        context.startActivity(intent);
    }

    /**
     * The launchers differ only in which extras they set. Any string extra left out reads back as
     * null and any boolean as false in initView, which changes how the patient header and input
     * views are configured.
     */
    public static void startActivityForResult(Activity activity, String orderNo, String patientId, String name, String gender,
                                              String age, String receipeOrderNo, String solutionsBean, boolean isNeedPatientInfo,
                                              String type, String fromWhere, int requestCode) {
        Intent intent = new Intent(activity, PrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("receipeOrderNo", receipeOrderNo);
        intent.putExtra("solutionsBean", solutionsBean);
        intent.putExtra("isNeedPatientInfo", isNeedPatientInfo);
        intent.putExtra("type", type);
        intent.putExtra("fromWhere", fromWhere);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, String orderNo, String patientId, String memberId, String name, String gender,
                                              String age, String ageM, String receipeOrderNo, String solutionsBean, boolean isNeedPatientInfo,
                                              String type, String fromWhere, int requestCode) {
        Intent intent = new Intent(activity, PrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("patientId", patientId);
        intent.putExtra("memberId", memberId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("ageM", ageM);
        intent.putExtra("receipeOrderNo", receipeOrderNo);
        intent.putExtra("solutionsBean", solutionsBean);
        intent.putExtra("isNeedPatientInfo", isNeedPatientInfo);
        intent.putExtra("type", type);
        intent.putExtra("fromWhere", fromWhere);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, boolean isNeedPatientInfo, String name, String gender, String age, String ageM, String type, String solutionsBean,
                                              String fromWhere, String fromType, String phoneNum, int requestCode) {
        Intent intent = new Intent(activity, PrescribeActivity.class);
        intent.putExtra("isNeedPatientInfo", isNeedPatientInfo);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("ageM", ageM);
        intent.putExtra("type", type);
        intent.putExtra("solutionsBean", solutionsBean);
        intent.putExtra("fromType", fromType);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("phoneNum", phoneNum);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This overload carries a PtysItemBean and the isPtysActivity flag. The bean makes initView
     * hide the custom top bar and show the titled toolbar instead.
     */
    public static void startActivityForResult(Activity activity, String orderNo, String patientId, String name, String gender,
                                              String age, String ageM, String receipeOrderNo, String solutionsBean, boolean isNeedPatientInfo,
                                              PtysItemBean ptysItemBean, String memberId,
                                              String type, boolean isPtysActivity, int requestCode) {
        Intent intent = new Intent(activity, PrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("ageM", ageM);
        intent.putExtra("receipeOrderNo", receipeOrderNo);
        intent.putExtra("solutionsBean", solutionsBean);
        intent.putExtra("isNeedPatientInfo", isNeedPatientInfo);
        intent.putExtra("ptysItemBean", ptysItemBean);
        intent.putExtra("memberId", memberId);
        intent.putExtra("type", type);
        intent.putExtra("isPtysActivity", isPtysActivity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The only launcher that adds NEW_TASK and CLEAR_TOP. NEW_TASK lets it start from a
     * non-Activity context, and CLEAR_TOP means an instance already in the task has the activities
     * above it cleared.
     */
    public static void startActivity(Context context, String orderNo, String type, String memberId, boolean isNeedPatientInfo) {
        Intent intent = new Intent(context, PrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", type);
        intent.putExtra("memberId", memberId);
        intent.putExtra("isNeedPatientInfo", isNeedPatientInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * isOneMoreTime is passed to OnlineFragment. Combined with fromWhere "xiugaichufang", it also
     * decides in initView between toolbar and top bar, and whether the "原处方已作废" toast shows.
     */
    public static void startActivity(Context context, String orderNo, String patientId, String name, String gender,
                                     String age, String ageM, String receipeOrderNo, String solutionsBean, boolean isNeedPatientInfo, String type, boolean isOneMoreTime) {
        Intent intent = new Intent(context, PrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("ageM", ageM);
        intent.putExtra("receipeOrderNo", receipeOrderNo);
        intent.putExtra("solutionsBean", solutionsBean);
        intent.putExtra("isNeedPatientInfo", isNeedPatientInfo);
        intent.putExtra("type", type);
        intent.putExtra("isOneMoreTime", isOneMoreTime);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String orderNo, String patientId, String memberId, String name, String gender,
                                     String age, String ageM, String type, boolean isNeedPatientInfo) {
        Intent intent = new Intent(context, PrescribeActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("patientId", patientId);
        intent.putExtra("memberId", memberId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("ageM", ageM);
        intent.putExtra("type", type);
        intent.putExtra("isNeedPatientInfo", isNeedPatientInfo);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String orderNo, String patientId, String name,
                                              String gender, String age, String ageM, String type, int requestCode) {
        Intent intent = new Intent(activity, PrescribeActivity.class);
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
     * Posts the doctor and patient ids, signed by ParamsSignUtils, and on success stores the
     * result and starts the dialog chain. It is reached only from loadingGuide for the online
     * page, after any guide images have been dismissed.
     */
    private void queryRpPopupInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", getDoctorId());
        params.put("patientId", patientId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<QueryRpPopupInfoBean>> request = (PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.QUERY_RP_POPUP_INFO)
                .params(paramsSign))
                .params(params))
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<QueryRpPopupInfoBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<QueryRpPopupInfoBean>> response) {
                // The response is stored in the field before the chain starts, because every later
                // removal, including the one in the face-verification success path, works on this
                // same list.
                queryRpPopupInfoBean = response.body().data;
                popupInfoFor();
            }

        });
    }

    /**
     * Shows only the first pending popup entry: the loop body always ends in the return after one
     * pass, so the for loop acts as "take the head". An entry that passes or is confirmed is
     * removed and the method called again. A declined dialog finishes the activity and leaves the
     * rest of the list unhandled. A null or empty list ends the chain, and so does an unknown
     * type, which reaches the return with nothing shown.
     */
    private void popupInfoFor() {
        if (queryRpPopupInfoBean.getPopupList() != null && queryRpPopupInfoBean.getPopupList().size() > 0) {
            // 每次只处理第一个弹窗，处理完移除后再递归处理下一个
            for (QueryRpPopupInfoBean.PopupListBean popupListBean : queryRpPopupInfoBean.getPopupList()) {

                QueryRpPopupInfoBean.PopupListBean.DataBean dataBean = popupListBean.getData();
                String type = popupListBean.getType();   //类型：faceIdentity-认证弹窗、signature-无签名弹窗、kfRole-开方权限弹窗、rePatient-复开弹窗

                switch (type) {
                    case "rePatient":
                        // Re-visit confirmation when no patient id was given, the screen came with
                        // fromType "2" or from the ptys flow, and the stored "isConformance" value
                        // is not "0". Confirming moves on to the next entry; cancelling closes the
                        // screen.
                        if (TextUtils.isEmpty(patientId) && ("2".equals(fromType) || isPtysActivity) &&
                                !SPUtils.getSharedStringData(MyApplication.getContext(), "isConformance").equals("0")) {
                            new AskDialogContext.Builder().title("温馨提示")
                                    .context("确认该患者符合复诊条件，并已采集患者确诊的纸质或电子病历等信息。")
                                    .setCanCloseTouchOutSide(false)
                                    .leftBtnText("取消")
                                    .rightBtnText("确认")
                                    .setLeftTextColor(0xFF3D474D)
                                    .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            // Removing the entry before recursing makes the list
                                            // shorter on each step, so the chain ends once every
                                            // entry has been handled.
                                            queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                                            popupInfoFor();
                                        }
                                    })
                                    .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                        @Override
                                        public void onClick() {
                                            finish();
                                        }
                                    })
                                    .build()
                                    .show(getSupportFragmentManager());
                            // This break leaves the switch and the return below stops the loop, so
                            // only the dialog's buttons decide what happens next.
                            break;
                        }
                        if (dataBean != null) {
                            // Skips the dialog when the server result is anything but "0", or when
                            // fromType is "1". Example: result "1" removes the entry and moves
                            // straight on to the next one.
                            if (!dataBean.getResult().equals("0") || "1".equals(fromType)) {
                                queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                                popupInfoFor();
                                break;
                            }
                            new AskDialogContext.Builder().title("温馨提示")
                                    .context("确认该患者符合复诊条件，并已采集患者确诊的纸质或电子病历等信息。")
                                    .setCanCloseTouchOutSide(false)
                                    .leftBtnText("取消")
                                    .rightBtnText("确认")
                                    .setLeftTextColor(0xFF3D474D)
                                    .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                                            popupInfoFor();
                                        }
                                    })
                                    .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                        @Override
                                        public void onClick() {
                                            finish();
                                        }
                                    })
                                    .build()
                                    .show(getSupportFragmentManager());

                        } else {
                            queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                            popupInfoFor();
                        }
                        break;
                    case "faceIdentity":
                        // Face verification runs only when the server flag equals 1; any other
                        // value, or missing data, drops the entry and continues the chain.
                        if (dataBean != null && dataBean.getIsFaceIdentity() == 1) {

                            // A count of zero or below means no attempts are left today. The
                            // dialog offers to dial the support line, and both of its buttons
                            // close the screen.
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
                                        })
                                        .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                            @Override
                                            public void onClick() {
                                                // ACTION_DIAL opens the dialer with the number
                                                // filled in but does not place the call, so no phone
                                                // permission is needed.
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                        })
                                        .build()
                                        .show(getSupportFragmentManager());
                            } else {
                                // The entry is not removed here. It stays at the head of the list
                                // until verification succeeds in initFaceSdk, which then removes
                                // index 0 and continues the chain.
                                new AskDialogContext.Builder()
                                        .title("温馨提示")
                                        .context("根据相关法规，为保障您的权益及个人信息安全，诚邀您进行人脸认证")
                                        .setFace_countContent("今日还可尝试" + (dataBean.getFaceIdentityCount()) + "次")
                                        .leftBtnText("取消")
                                        .rightBtnText("立即验证")
                                        .setCanCloseTouchOutSide(false)
                                        .setLeftTextColor(0xFF7C7E80)
                                        .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                            @Override
                                            public void onClick() {
                                                finish();
                                            }
                                        })
                                        .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                            @Override
                                            public void onClick() {
                                                // From Android 6.0 on, the camera permission is
                                                // checked and, if missing, requested first; a denial
                                                // closes the screen. Below 6.0 the SDK is started
                                                // directly.
                                                if (afterM()){
                                                    if (PermissionsUtil.hasPermission(PrescribeActivity.this, Manifest.permission.CAMERA)) {
                                                        initFaceSdk();
                                                    } else {
                                                        PermissionsUtil.requestPermission(PrescribeActivity.this,
                                                                new PermissionListener() {
                                                                    @Override
                                                                    public void permissionGranted(@NonNull String[] permissions) {
                                                                        initFaceSdk();
                                                                    }

                                                                    @Override
                                                                    public void permissionDenied(@NonNull String[] permissions) {
                                                                        finish();
                                                                    }
                                                                },
                                                                new String[]{Manifest.permission.CAMERA}, true, new PermissionsUtil.TipInfo("无法访问相机权限",
                                                                        "请在手机系统-设置-应用管理中，允许示例应用访问相机权限", "取消",
                                                                        "去设置"));
                                                    }
                                                }else {
                                                    initFaceSdk();
                                                }
                                            }
                                        })
                                        .build()
                                        .show(getSupportFragmentManager());
                            }

                        } else {
                            queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                            popupInfoFor();
                        }
                        break;
                    case "signature":
                        // The signature check is handed to the audit manager, which calls back
                        // either to continue the chain or to close the screen when the doctor
                        // cancels.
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
                    case "kfRole":
                        // A channel value of 0 blocks prescribing for this patient. A full-screen
                        // notice names the patient, and both its confirm and close buttons dismiss
                        // it and finish the activity, so later entries are never shown.
                        if (dataBean != null && dataBean.getChannelKF() == 0) {

                            CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(mContext)
                                    .setContentView(R.layout.bg_can_kaifang_pop_layout)
                                    .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                    .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                                    .setFouse(true)
                                    .setOutSideCancel(true)
                                    .builder()
                                    .showAtLocation(R.layout.activity_prescribe, Gravity.CENTER, 0, 0);

                            // The popup's views are looked up by id from the inflated layout, so
                            // these ids must exist in bg_can_kaifang_pop_layout.
                            TextView tv_content = (TextView) popupWindow.getItemView(R.id.tv_content);
                            TextView btn_I_know = (TextView) popupWindow.getItemView(R.id.confirm);
                            ImageView close_dialog_img = (ImageView) popupWindow.getItemView(R.id.close_dialog_img);
                            tv_content.setText("医生您好，患者" + name + "是外部引流患者，该渠道患者暂不支持开方功能，仅提供咨询服务，请您知晓。");
                            btn_I_know.setOnClickListener(view -> {
                                popupWindow.dismiss();
                                finish();
                            });
                            close_dialog_img.setOnClickListener(view -> {

                                popupWindow.dismiss();
                                finish();
                            });

                        } else {
                            queryRpPopupInfoBean.getPopupList().remove(popupListBean);
                            popupInfoFor();
                        }
                        break;

                }
                return;


            }
        }
    }

    /**
     * True on API level 23 (Android 6.0) and above, where dangerous permissions such as the camera
     * are granted at run time.
     */
    private boolean afterM() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets up the toolbar and back button at once, but defers creating the fragments and reading
     * the patient extras to an idle handler, so the first frame is not held up by the fragment
     * transaction.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        ptysItemBean = (PtysItemBean) intent.getSerializableExtra("ptysItemBean");
        fromWhere = intent.getStringExtra("fromWhere");

        // With a PtysItemBean, the custom top bar is hidden and the titled toolbar's back button
        // closes the screen directly, bypassing backFunction's keep-or-discard prompt.
        if (ptysItemBean != null) {
            rl_top_bar.setVisibility(View.GONE);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitleText("在线开方");
            toolbar.setOnLeftImagListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // When re-prescribing ("xiugaichufang") without isOneMoreTime, the toolbar replaces the
        // top bar and its left text closes the screen. With isOneMoreTime, the normal top bar
        // stays visible instead.
        if (TextUtils.equals("xiugaichufang", fromWhere)) {
            toolbar = findViewById(R.id.toolbar);
            toolbar.setLeftImagVisibility(false);
            if (!getIntent().getBooleanExtra("isOneMoreTime", false)) {
                toolbar.setVisibility(View.VISIBLE);
                rl_top_bar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.GONE);
                rl_top_bar.setVisibility(View.VISIBLE);
            }
            toolbar.setTitleText("在线开方");
            toolbar.setLeftTitle("取消重开").setTextColor(Color.parseColor("#434649"));
            toolbar.setOnBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFunction();
            }
        });

        // Runs once, when the main message queue first becomes idle. Returning false removes the
        // handler, so the fragments are not created a second time from here.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // 初始化Fragment
                PrescribeActivity.this.initFragment(savedInstanceState);

                isNeedPatientInfo = intent.getBooleanExtra("isNeedPatientInfo", false);

                // A non-empty serialized solution is handed to OnlineFragment before any other
                // field is set on it.
                String solutionsBean = intent.getStringExtra("solutionsBean");
                if (solutionsBean != null && solutionsBean.length() > 0) {
                    mOnlineFragment.setSolutionsBean(solutionsBean);
                }

                orderNo = intent.getStringExtra("orderNo");

                name = intent.getStringExtra("name");
                gender = intent.getStringExtra("gender");
                age = intent.getStringExtra("age");
                ageM = intent.getStringExtra("ageM");
                type = intent.getStringExtra("type");
                patientId = intent.getStringExtra("patientId");
                receipeOrderNo = intent.getStringExtra("receipeOrderNo");
                memberId = intent.getStringExtra("memberId");
                fromType = intent.getStringExtra("fromType");
                phoneNum = intent.getStringExtra("phoneNum");
                isPtysActivity = intent.getBooleanExtra("isPtysActivity", false);

                PreViewTonningSolutionsUpdateNullBean preViewTonningSolutionsBean = (PreViewTonningSolutionsUpdateNullBean) intent.getSerializableExtra("preViewTonningSolutionsUpdateNullBean");
                // Requests the online page's first-time guide. That request goes on to trigger
                // queryRpPopupInfo, so patientId and fromType are read before this call.
                loadingGuide("OnlineFragment", patientId);

                mOnlineFragment.setAiKaiFangData(preViewTonningSolutionsBean);
                mOnlineFragment.setFromTypeAndPhoneNum(fromType, phoneNum);
                mOnlineFragment.setFromWhere(fromWhere);
                mOnlineFragment.setFromShouYeKaiFang(intent.getBooleanExtra("isFromShouYeKaiFang", false));
                mOnlineFragment.setIsOneMoreTime(getIntent().getBooleanExtra("isOneMoreTime", false));
                mOnlineFragment.setPtysItemBean(ptysItemBean);
                mOnlineFragment.setMemberId(memberId);
                mOnlineFragment.setIsPtysActivity(isPtysActivity);

                mPhotoFragment.setMemberId(memberId);
                mPhotoFragment.setFromTypeAndPhoneNum(fromType, phoneNum);
                mPhoneFragment.setMemberId(memberId);
                mPhoneFragment.setFromTypeAndPhoneNum(fromType, phoneNum);
                // All four of orderNo, name, gender and age must be exactly "" for the patient
                // header to be hidden. TextUtils.equals("", null) is false, so a launcher that
                // omits them lands in the visible branch. Type "5" shows the online header only
                // when a memberId is present.
                if (TextUtils.equals("", orderNo) && TextUtils.equals("", name)
                        && TextUtils.equals("", gender) && TextUtils.equals("", age)) {
                    mOnlineFragment.setShowPatientInfo(false);
                    mPhotoFragment.setShowPatientInfo(false);
                    mPhoneFragment.setShowPatientInfo(false);
                } else {
                    if ("5".equals(type)) {
                        mOnlineFragment.setShowPatientInfo(!TextUtils.isEmpty(memberId));
                        mPhotoFragment.setShowPatientInfo(false);
                        mPhoneFragment.setShowPatientInfo(false);
                    } else {
                        mOnlineFragment.setShowPatientInfo(true);
                        mPhotoFragment.setShowPatientInfo(true);
                        mPhoneFragment.setShowPatientInfo(true);
                    }
                }

                if (isNeedPatientInfo) {
                    mOnlineFragment.setIsNeedShowInputPatientInfoView(true);
                } else {
                    mOnlineFragment.setIsNeedShowInputPatientInfoView(false);
                }
                // All three fragments get the patient fields, but only the online one receives
                // ageM and the prescription order number.
                mOnlineFragment.setHzxx(orderNo, name, gender, age, ageM, type, receipeOrderNo);
                mOnlineFragment.setPatientId(patientId);
                mPhotoFragment.setPatientId(patientId);
                mPhotoFragment.setHzxx(orderNo, name, gender, age, type);
                mPhoneFragment.setHzxx(orderNo, name, gender, age, type);

                for (String title : mTitles) {
                    mFragments.add(SimpleCardFragment.getInstance(title));
                }

                // The tab popup is built last. Its initTab checks the online tab, and that is what
                // first shows OnlineFragment, since initFragment added all three fragments hidden.
                createPopupView();

                return false;
            }
        });

        // Runs at once rather than in the idle handler, so the toast appears as the screen opens.
        if (TextUtils.equals("xiugaichufang", fromWhere) && !getIntent().getBooleanExtra("isOneMoreTime", false)) {
            ToastUitl.showCenter("原处方已作废");
        }


    }


    /**
     * The popup is focusable, so a touch outside dismisses it, and the dismiss listener then
     * unchecks the checkbox. initTab must run after popupWindow is assigned, because the first tab
     * check calls switchTo, which reads it.
     */
    public void createPopupView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_prescribe_view, null);
        popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        initTab();

        switch_fragment_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking does not dismiss the popup here; the popup closes through dismissal,
                // which in turn unchecks the box.
                if (b) {
                    popupWindow.showAsDropDown(rl_top_bar);
                }

            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                switch_fragment_cb.setChecked(false);
            }
        });
    }

    /**
     * Two steps. It first fetches the doctor's certification data by the stored "id", then inside
     * that callback runs the manager's recipe-edit check, which reports back through the given
     * callback. The first step's onFinish does nothing.
     */
    private void checkCanHandleRecipeEdit(NetSignatureAndDoctorAuditStatusManager.CheckCanUseRecipeActionCallback
                                                  checkCanUseRecipeActionCallback) {
        NetSignatureAndDoctorAuditStatusManager netSignatureAndDoctorAuditStatusManager = new NetSignatureAndDoctorAuditStatusManager();
        netSignatureAndDoctorAuditStatusManager.getRenZhengData(SPUtils.getSharedStringData(MyApplication.getContext(),
                "id"), new NetSignatureAndDoctorAuditStatusManager.QueryOneDoctorCallback() {
            @Override
            public void queryOneDoctorCallback(BusinessCardBean result) {
                netSignatureAndDoctorAuditStatusManager.checkCanHandleRecipeEdit(SPUtils.getSharedStringData(MyApplication.getContext(),
                        "id"), PrescribeActivity.this, checkCanUseRecipeActionCallback
                );
            }

            @Override
            public void onFinish() {
                //此处不处理
            }
        }, null);


    }


    /*
     * 返回事件，如果当前Fragment资料页未填写未完成直接退出
     *
     * 如果当前Fragment资料页填写未完成保存草稿
     * */
    private void backFunction() {
        // && binds tighter than ||, so this is true for a ptys item, for re-prescribing, or for
        // fromType "2" with no saved draft. In those cases no keep-or-discard prompt appears, and
        // type "4" also sets result 1001 for the caller before addLessDrug.
        if (ptysItemBean != null || TextUtils.equals("xiugaichufang", fromWhere) || "2".equalsIgnoreCase(fromType) && mOnlineFragment.saveBeans == null) {
            if ("4".equals(type)) {
                setResult(1001);
                mOnlineFragment.addLessDrug();
            } else {
                mOnlineFragment.addLessDrug();
            }


        } else {
            //开方页面
            //开方资料未填则直接退出
            if (null != mOnlineFragment.yulanBeans &&
                    ((mOnlineFragment.yulanBeans.getTiaoLiFList() != null &&
                            mOnlineFragment.yulanBeans.getTiaoLiFList().size() != 0) ||
                            mOnlineFragment.yulanBeans.getFprice() != 0 ||
                            !TextUtils.isEmpty(mOnlineFragment.yulanBeans.getBianBing()) ||
                            mOnlineFragment.yulanBeans.getFuZhenTime() > 0 || mOnlineFragment.yulanBeans.getQtPrice() > 0 ||
                            !TextUtils.isEmpty(mOnlineFragment.yulanBeans.getWzPrice()) ||
                            (mOnlineFragment.customDrugList != null && mOnlineFragment.customDrugList.size() > 0)) ||
                            !TextUtils.isEmpty(mOnlineFragment.getSymptomsIdea())
            ) {
                // The edit counts as worth keeping when the preview bean has scheme cards, a
                // nonzero price, a diagnosis, a follow-up time, other or consultation fees, or
                // custom drugs. A non-empty symptoms idea also counts, even when the preview bean
                // is null, because that test sits outside the null check.
                new AskDialog.Builder()
                        .title("将此次编辑保留？")
                        .leftBtnText("不保留")
                        .rightBtnText("保留")
                        .setLine_IsShow(false)
                        .leftClickListener(new AskDialog.OnLeftClickListener() {
                            @Override
                            public void onClick() {
                                // An empty orderNo is replaced by the fixed key "saveDataOnline"
                                // while the stored draft is blanked, then put back. Example:
                                // orderNo "" writes "" under "saveDataOnline" and leaves orderNo
                                // as "" again.
                                if ("".equals(orderNo)) {
                                    orderNo = "saveDataOnline";
                                }
                                SPUtils.setSharedStringData(PrescribeActivity.this, orderNo, "");
                                if ("saveDataOnline".equals(orderNo)) {
                                    orderNo = "";
                                }

                                // A fresh empty save bean replaces any draft the fragment was
                                // holding, so the discarded edit is not saved later.
                                mOnlineFragment.saveBeans = new OnlineSaveBean();

                                // The prescribing-mode screen is closed in both branches, whether
                                // the edit is kept or discarded.
                                AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                                mOnlineFragment.addLessDrug();
                            }
                        }).rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                        mOnlineFragment.saveAndBack();
                    }
                }).build().show(getSupportFragmentManager());
            } else {
                // Nothing was entered, so the screen closes without asking.
                mOnlineFragment.addLessDrug();
                this.finish();
            }
        }
    }

    /**
     * Same edit test as backFunction, but without asking: an edit is saved through saveAndBack,
     * otherwise the screen just closes. onActivityResult uses it after it has already started the
     * chat or archive screen.
     */
    private void saveAndFinish() {
        LogUtils.e("saveAndFinish");
        //开方资料未填则直接退出
        if ((null != mOnlineFragment.yulanBeans &&
                ((mOnlineFragment.yulanBeans.getTiaoLiFList() != null &&
                        mOnlineFragment.yulanBeans.getTiaoLiFList().size() != 0) ||
                        mOnlineFragment.yulanBeans.getFprice() != 0 ||
                        !TextUtils.isEmpty(mOnlineFragment.yulanBeans.getBianBing()) ||
                        mOnlineFragment.yulanBeans.getFuZhenTime() > 0 || mOnlineFragment.yulanBeans.getQtPrice() > 0 ||
                        !TextUtils.isEmpty(mOnlineFragment.yulanBeans.getWzPrice()) ||
                        (mOnlineFragment.customDrugList != null && mOnlineFragment.customDrugList.size() > 0)) ||
                !TextUtils.isEmpty(mOnlineFragment.getSymptomsIdea()))


        ) {
            AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);

            mOnlineFragment.saveAndBack();
        } else {
            this.finish();
        }
    }

    /**
     * A fresh start adds all three fragments hidden under fixed tags; a restore finds them by the
     * same tags, so the tag strings must match in both branches. Visibility is set later by
     * switchTo.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState != null) {
            mOnlineFragment = (OnlineFragment) getSupportFragmentManager().findFragmentByTag("onlineFragment");
            mPhotoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");
            mPhoneFragment = (PhoneFragment) getSupportFragmentManager().findFragmentByTag("phoneFragment");
        } else {
            mOnlineFragment = new OnlineFragment();
            mPhotoFragment = new PhotoFragment();
            mPhoneFragment = new PhoneFragment();
            transaction.add(R.id.prescribe_fragment, mOnlineFragment, "onlineFragment");
            transaction.add(R.id.prescribe_fragment, mPhotoFragment, "photoFragment");
            transaction.add(R.id.prescribe_fragment, mPhoneFragment, "phoneFragment");

            transaction.hide(mOnlineFragment);
            transaction.hide(mPhotoFragment);
            transaction.hide(mPhoneFragment);
        }
        // With a restored state the transaction is empty and the commit changes nothing.
        transaction.commit();
    }

    /**
     * index is the id of the checked radio button. Each case shows one fragment, hides the other
     * two, restyles the buttons and renames the checkbox, and the photo and phone tabs also
     * request their own first-time guide. commitAllowingStateLoss avoids an exception if the
     * switch happens after state was saved. An id that matches no case changes nothing but still
     * closes the popup.
     */
    private void switchTo(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case R.id.rb_online:
                rb_online.setBackgroundResource(R.mipmap.prescribe_item_checked_bg);
                rb_photo.setBackground(null);
                rb_phone.setBackground(null);
                line_one_tag.setVisibility(View.GONE);
                line_two_tag.setVisibility(View.VISIBLE);

                transaction.show(mOnlineFragment);
                transaction.hide(mPhotoFragment);
                transaction.hide(mPhoneFragment);
                transaction.commitAllowingStateLoss();
                switch_fragment_cb.setText("在线开方");
                break;
            case R.id.rb_photo:
                rb_online.setBackground(null);
                rb_photo.setBackgroundResource(R.mipmap.prescribe_item_checked_bg);
                rb_phone.setBackground(null);
                line_one_tag.setVisibility(View.GONE);
                line_two_tag.setVisibility(View.GONE);
                loadingGuide("PhotoFragment", null);
                transaction.show(mPhotoFragment);
                transaction.hide(mOnlineFragment);
                transaction.hide(mPhoneFragment);
                transaction.commitAllowingStateLoss();
                switch_fragment_cb.setText("拍照开方");
                break;
            case R.id.rb_phone:
                rb_online.setBackground(null);
                rb_photo.setBackground(null);
                rb_phone.setBackgroundResource(R.mipmap.prescribe_item_checked_bg);
                line_one_tag.setVisibility(View.VISIBLE);
                line_two_tag.setVisibility(View.GONE);
                loadingGuide("PhoneFragment", null);
                transaction.show(mPhoneFragment);
                transaction.hide(mOnlineFragment);
                transaction.hide(mPhotoFragment);
                transaction.commitAllowingStateLoss();
                switch_fragment_cb.setText("电话开方");
                break;
        }
        // Picking a tab closes the popup, and its dismiss listener then unchecks the checkbox.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Posts the doctor id, page name and sysType "2" to the first-time record URL. When guide
     * image URLs come back they are shown in a pager; otherwise nothing is shown. Only the
     * "OnlineFragment" page goes on to queryRpPopupInfo, either at once when there are no images
     * or when the pager is dismissed.
     */
    private void loadingGuide(final String controllerPage, String patientId) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        params.put("controllerPage", controllerPage);//页面controller文件名    string
        params.put("sysType", "2");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<StringListRecordBean>> request = (PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.FIRST_TIME_RECORD)
                .params(paramsSign))
                .params(params))
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<StringListRecordBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<StringListRecordBean>> response) {

                StringListRecordBean stringListRecordBean = response.body().data;
                if (stringListRecordBean == null || TextUtils.isEmpty(stringListRecordBean.getPicPathUrlArr())) {
                    if (controllerPage.equals("OnlineFragment")) {
                        queryRpPopupInfo();
                    }
                    return;
                }
                List<String> imgUrlList = new ArrayList<>();
                // Comma-separated URLs are split into a list. Example: "a.png,b.png" gives two
                // images, and a single URL without a comma gives one.
                if (stringListRecordBean.getPicPathUrlArr().contains(",")) {
                    String[] spli = stringListRecordBean.getPicPathUrlArr().split(",");
                    for (String url : spli) {
                        imgUrlList.add(url);
                    }
                } else {
                    imgUrlList.add(stringListRecordBean.getPicPathUrlArr());
                }

                // The pager's dismiss callback is the only path from a shown guide to the gate
                // dialogs, so they appear only after the guide is closed.
                ViewPagerUtils.show(mContext, imgUrlList, stringListRecordBean.getColorValue(), new ViewPagerUtils.CallBackDialogState() {
                    @Override
                    public void onDismiss() {
                        if (controllerPage.equals("OnlineFragment")) {
                            queryRpPopupInfo();
                        }
                    }
                });
            }
        });

    }

    /**
     * The system back key takes the same path as the top-bar back icon.
     */
    @Override
    public void onBackPressed() {
        backFunction();
    }

    /**
     * Clears the stored "historyRateDrug" value, then caches the doctor's custom dosages, both the
     * full list and the defaults, as JSON in SharedPreferences.
     */
    @Override
    public void initData() {
        SPUtils.removeSharedStringData(MyApplication.getContext(), "historyRateDrug");
        doctorCustomDosage();
        defaultDoctorCustomDosage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescribe;
    }

    /**
     * Asks whether the order in the receipeOrderNo extra is a first visit. Only when respCode is
     * 1001 and isFirstVisit is "0" does it build a patient bean and open the web confirmation
     * page, with orderNo and patientId in the query string.
     */
    private void queryIsFirstVisit() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", getIntent().getStringExtra("receipeOrderNo"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<QueryIsFirstVisitBean>> request = (PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.QUERY_IS_VISIT_PATIENT_MSG)
                .params(paramsSign))
                .params(params))
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<QueryIsFirstVisitBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<QueryIsFirstVisitBean>> response) {
                if (response.body().respCode == 1001) {
                    QueryIsFirstVisitBean bean = response.body().data;
                    if (bean.getIsFirstVisit().equals("0")) {

                        QueryIsFirstVisitBean.PatientBasicData patientBasicData = bean.getPatientBasicData();
                        IMPatientBean imPatientBean = new IMPatientBean();
                        imPatientBean.setRemarks(patientBasicData.getRemarks());
                        imPatientBean.setImgUrl(patientBasicData.getImgUrl());
                        imPatientBean.setPatientName(patientBasicData.getPatientName());
                        imPatientBean.setPatientId(patientId);
                        imPatientBean.setDoctorId(getDoctorId());
                        imPatientBean.setPhone(patientBasicData.getPhone());
                        imPatientBean.setSex(patientBasicData.getSex());
                        imPatientBean.setAge(patientBasicData.getAge());
                        imPatientBean.setAgeMonth(patientBasicData.getAgeMonth());
                        AdwareWebActivity2.startActivity(PrescribeActivity.this.mContext, Utils.editUrl(AppConstant.WebUrlClass.CONFIRM_INFORMATION_CFFZ + "?orderNo=" + bean.getOrderNo() + "&patientId=" + patientId), imPatientBean);
                    }
                }

            }


        });

    }

    /**
     * Caches the full list of the doctor's custom dosages as JSON under "doctorCustomDosage".
     */
    private void doctorCustomDosage() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<DoctorCustomDosageBean>>> request = (PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.QUERY_DOCTOR_CUSTOM_DOSAGE)
                .params(params))
                .params(paramsSign))
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<List<DoctorCustomDosageBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<DoctorCustomDosageBean>>> response) {
                String json = GsonUtils.toJson(response.body().data);
                SPUtils.setSharedStringData(mContext, "doctorCustomDosage", json);
            }
        });
    }

    /**
     * Same request with isDefault "1"; the result is cached separately under
     * "defaultDoctorCustomDosage".
     */
    private void defaultDoctorCustomDosage() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("isDefault", "1");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<DoctorCustomDosageBean>>> request = (PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.QUERY_DOCTOR_CUSTOM_DOSAGE)
                .params(params))
                .params(paramsSign))
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<List<DoctorCustomDosageBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<DoctorCustomDosageBean>>> response) {
                String json = GsonUtils.toJson(response.body().data);
                SPUtils.setSharedStringData(mContext, "defaultDoctorCustomDosage", json);
            }
        });
    }

    /**
     * Finds the tab controls inside the popup's content view. The final check on the online button
     * fires the listener, which runs switchTo for the first time.
     */
    private void initTab() {
        tabLayout = popupWindow.getContentView().findViewById(R.id.tabLayout);
        rb_online = popupWindow.getContentView().findViewById(R.id.rb_online);
        rb_photo = popupWindow.getContentView().findViewById(R.id.rb_photo);
        rb_phone = popupWindow.getContentView().findViewById(R.id.rb_phone);
        line_one_tag = popupWindow.getContentView().findViewById(R.id.line_one_tag);
        line_two_tag = popupWindow.getContentView().findViewById(R.id.line_two_tag);
        tabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switchTo(i);
            }
        });

        tabLayout.check(R.id.rb_online);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1113 returning OK closes this screen and passes RESULT_OK on to the caller.
        if (requestCode == 1113 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (requestCode == REQUEST_RESULT_EDIT) {
            try {
                if (data == null) {
                    LogUtils.v("PrescribeActivity data == null ");
                    return;
                }
                // Both flags default to false when absent. They are stored on the fragment before
                // any branch, so later saves know which page to return to.
                boolean isClickJumpChatPage = data.getExtras().containsKey("isClickJumpChatPage") ? data.getBooleanExtra("isClickJumpChatPage", false) : false;
                boolean isClickJumpDangAnPage = data.getExtras().containsKey("isClickJumpDangAnPage") ? data.getBooleanExtra("isClickJumpDangAnPage", false) : false;
                mOnlineFragment.setJumpPageType(isClickJumpChatPage, isClickJumpDangAnPage);

                // isJumpPage true means the editor asked to go straight back to chat or to the
                // archive. An open chat screen is closed first so the new one starts with this
                // patient id. After either jump this screen finishes without updating any cards.
                if (data.getExtras().containsKey("isJumpPage")) {   //跳转回问诊/病历
                    boolean isJumpPage = data.getBooleanExtra("isJumpPage", false);
                    if (isJumpPage) {
                        if (isClickJumpChatPage) {   //原从问诊跳过来的
                            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                                AppManager.getAppManager().finishActivity(IMChatActivity.class);
                            }
                            Intent intent = new Intent(PrescribeActivity.this, IMChatActivity.class);
                            intent.putExtra("patientId", patientId);
                            startActivity(intent);
                            finish();
                        } else if (isClickJumpDangAnPage) {
                            mOnlineFragment.startHZDAActivity(mOnlineFragment.mLastOrderBean);
                            finish();
                        }
                        return;
                    }
                }

                // A position extra means the editor finished a scheme card held in the
                // OnlinePrescriptionDatas singleton. A negative position appends it as a new card;
                // example: -1 appends it with the stored default use count and "口服". Position 2
                // replaces card 2 and sets agent state 2. dafenTimes defaults to 1.
                if (data != null && data.getExtras().containsKey("position")) {
                    mOnlineFragment.isCountCoursePrice = true;
                    mOnlineFragment.isChangeDrugAndEdit = true;
                    if (data.getIntExtra("position", -1) < 0) {
                        String useCount = SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi");
                        if (!TextUtils.isEmpty(useCount)) {
                            // A non-numeric stored value throws here, and the catch below passes
                            // the exception to postCatchedException.
                            int usecount = Integer.parseInt(useCount);
                            OnlinePrescriptionDatas.getInstance().schemeCardBean.setUseCount(usecount);
                        }
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setOutOrIn("口服");
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setDafenTimes(data.getIntExtra("dafenTimes", 1));
                        mOnlineFragment.getSchemeCardList().add(OnlinePrescriptionDatas.getInstance().schemeCardBean);
                    } else {
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setDafenTimes(data.getIntExtra("dafenTimes", 1));
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setAgentTypeState(2);
                        mOnlineFragment.getSchemeCardList().set(data.getIntExtra("position", 0), OnlinePrescriptionDatas.getInstance().schemeCardBean);
                    }
                    if (mOnlineFragment.getSchemeCardList() != null && mOnlineFragment.getSchemeCardList().size() > 0) {
                        // Removes only the first card that has no drugs, then breaks. Continuing a
                        // for-each loop after removing from the list would throw
                        // ConcurrentModificationException.
                        for (SchemeCardBean card : mOnlineFragment.getSchemeCardList()) {
                            if (card.getDrugList() == null || card.getDrugList().size() < 1) {
                                mOnlineFragment.getSchemeCardList().remove(card);
                                break;
                            }
                        }
                    }
                    // Refreshes the list and recomputes the prices from the updated cards before
                    // the layout is adjusted for the new card.
                    mOnlineFragment.getSchemeCardAdapter().notifyDataSetChanged();
                    //点击完成，数据传过来更新总价格
                    mOnlineFragment.upDataPrice(mOnlineFragment.getSchemeCardList());
                    mOnlineFragment.setSumPrice(mOnlineFragment.getmSchemeFeeAdapter().getSumPrice());
                    mOnlineFragment.adjustUIForNewAddFangAn();

                    // After a card update, a pending jump to chat or the archive starts that
                    // screen, then saves the draft through saveAndFinish.
                    if (isClickJumpChatPage) {
                        if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                            AppManager.getAppManager().finishActivity(IMChatActivity.class);
                        }
                        Intent intent = new Intent(PrescribeActivity.this, IMChatActivity.class);
                        intent.putExtra("patientId", patientId);
                        startActivity(intent);
                        saveAndFinish();
                    } else if (isClickJumpDangAnPage) {
                        mOnlineFragment.startHZDAActivity(mOnlineFragment.mLastOrderBean);
                        saveAndFinish();
                    }
                }
            } catch (Throwable throwable) {
                // Any Throwable in this branch, such as a missing extras bundle or a position
                // outside the list, is reported through the fragment instead of crashing the
                // screen.
                mOnlineFragment.postCatchedException(throwable);
            }
        } else if (requestCode == 5671) {
            // Results of request 5671: 5672 passes RESULT_OK on, 5673 passes 1002, and 5674 passes
            // 1002 with the fragment's intent. Other codes leave the screen open.
            switch (resultCode) {
                case 5672:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case 5673:
                    setResult(1002);
                    finish();
                    break;
                case 5674:
                    Intent intent = mOnlineFragment.getIntentOne();
                    setResult(1002, intent);
                    finish();
                    break;
            }
        } else if (requestCode == 10000 && resultCode == 10001 && data != null) {
            // Request 10000 with result 10001 rebuilds the chosen-goods list from the JSON in
            // extra "bb" and gives the fragment a new adapter for it.
            Gson gson = new Gson();
            mOnlineFragment.arrayList = gson.fromJson(data.getStringExtra("bb"), new TypeToken<ArrayList<HasChosenBean>>() {
            }.getType());
            ClubLableGoodsAdapter goodsAdapter = new ClubLableGoodsAdapter(this, mOnlineFragment.arrayList, R.layout.club_lable_goods_item);
            mOnlineFragment.setGoodsAdapter(goodsAdapter);
        }

        // This test does not look at the request code, so any child screen that returns 10001 with
        // data replaces the goods list the same way.
        if (resultCode == 10001 && data != null) {
            Gson gson = new Gson();
            mOnlineFragment.arrayList = gson.fromJson(data.getStringExtra("bb"), new TypeToken<ArrayList<HasChosenBean>>() {
            }.getType());
            ClubLableGoodsAdapter goodsAdapter = new ClubLableGoodsAdapter(this, mOnlineFragment.arrayList, R.layout.club_lable_goods_item);
            mOnlineFragment.setGoodsAdapter(goodsAdapter);

        }

        // Preview result: OK forwards orderNo and price to the caller. 1002 is routed by type: "4"
        // passes 1002 on, "6" opens chat with this patient, "1" opens chat with the patient id the
        // preview returned, and any other type just closes.
        if (requestCode == REQUEST_PREVIEW_ONLINE_KF) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return;
                Intent intent = new Intent();
                intent.putExtra("orderNo", data.getStringExtra("orderNo"));
                intent.putExtra("price", data.getStringExtra("price"));
                setResult(resultCode, intent);
                finish();
            } else if (resultCode == 1002) {
                if ("4".equals(type)) {
                    setResult(1002);
                    finish();
                } else if ("6".equals(type)) {  //开完即去聊天页
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    intent.putExtra("patientId", patientId);
                    startActivity(intent);
                    finish();
                } else if ("1".equals(type)) {
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    intent.putExtra("patientId", data.getStringExtra("patientId"));
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Fetches faceId, order number and sign from the server, then logs in to the face SDK and
     * starts verification. The same FaceUtils.NONCE goes into the request and into InputData; keep
     * them equal. A failed SDK login adds no record; its dialog offers a retry or closes the screen.
     */
    private void initFaceSdk() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", getDoctorId());
        params.put("nonce", FaceUtils.NONCE);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<GetFaceIdSigBean>> request = (PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.GET_SIGN)
                .params(paramsSign))
                .params(params))
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<GetFaceIdSigBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<GetFaceIdSigBean>> response) {
                GetFaceIdSigBean idSigBean = response.body().data;
                Bundle bundle = new Bundle();
                // WbCloudFaceVerifySdk.InputData：faceId、orderNo、appID、版本号、nonce、用户ID、sign、检测模式、licence
                bundle.putSerializable("inputData",
                        new WbCloudFaceVerifySdk.InputData(
                                idSigBean.getFaceId(),
                                idSigBean.getOrderNo(),
                                FaceUtils.getFaceAppId(), "1.0.0", FaceUtils.NONCE,
                                idSigBean.getUserId(), idSigBean.getSign(),
                                FaceVerifyStatus.Mode.GRADE,
                                FaceUtils.getFaceLicense()));
                // The SDK's success and failure pages, voice prompts, video upload and logging are
                // turned off, so this screen handles the outcome itself in the result listener
                // below.
                bundle.putBoolean("showSuccessPage", false);  // 是否显示刷脸成功界面
                bundle.putBoolean("showFailPage", false);  // 是否显示刷脸失败界面
                bundle.putString("colorMode", "custom");
                bundle.putBoolean("videoUpload", false);  // 是否录制视频
                bundle.putBoolean("playVoice", false);  // 是否播放提示语音
                bundle.putString("compareType", "idCard");  // 用于比对的图片类型
                bundle.putBoolean("isEnableLog", false);
                FaceUtils.initSdk(mContext, bundle, new WbCloudFaceVerifyLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        FaceUtils.startWbFaceVerifySdk(mContext, new WbCloudFaceVerifyResultListener() {
                            @Override
                            public void onFinish(WbFaceVerifyResult result) {
                                // Success records state "1", removes the head of the popup list
                                // (the face entry popupInfoFor left in place) and continues the
                                // chain. Failure records "3" for error code "41000" and "2"
                                // otherwise, and the record call then shows the retry or
                                // no-attempts-left dialog.
                                if (result.isSuccess()) {
                                    addDoctorIdentityRecord("1", result.getOrderNo());
                                    queryRpPopupInfoBean.getPopupList().remove(0);
                                    popupInfoFor();
                                } else {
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
                        // 登录失败的回调
                        LogUtils.e("登录失败——————code = " + error.getCode()
                                + "desc = " + error.getDesc()
                                + "domain = " + error.getDomain()
                                + "reason = " + error.getReason());
                        new AskDialogContext.Builder()
                                .title("温馨提示")
                                .context("人脸认证启动失败")
                                .leftBtnText("取消")
                                .rightBtnText("重试")
                                .setCanCloseTouchOutSide(false)
                                .setLeftTextColor(0xFF7C7E80)
                                .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                })
                                .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Retrying calls initFaceSdk again, which fetches a new
                                        // faceId and sign before logging in.
                                        initFaceSdk();
                                    }
                                })
                                .build()
                                .show(getSupportFragmentManager());
                    }
                });
            }
        });
    }

    /**
     * Reports one verification attempt with its state and the SDK order number. For any state
     * other than "1", the remaining count in the response picks the dialog: above zero offers a
     * retry through initFaceSdk, zero or less offers the support line, and cancelling either one
     * closes the screen. A success state or a null response shows nothing.
     */
    private void addDoctorIdentityRecord(String state, String orderNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", getDoctorId());
        params.put("state", state);
        params.put("orderNo", orderNo);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<RemainFaceCountBean>> request = (PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.ADD_DOCTOR_IDENTITY_RECORD)
                .params(paramsSign))
                .params(params))
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<RemainFaceCountBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<RemainFaceCountBean>> response) {

                RemainFaceCountBean remainFaceCountBean = response.body().data;

                if (remainFaceCountBean != null && !TextUtils.equals(state, "1")) {
                    if (remainFaceCountBean.getRemainCount() > 0) {
                        new AskDialogContext.Builder()
                                .title("温馨提示")
                                .context("人脸认证失败")
                                .setFace_countContent("今日还可尝试" + (remainFaceCountBean.getRemainCount()) + "次")
                                .leftBtnText("取消")
                                .rightBtnText("重试")
                                .setCanCloseTouchOutSide(false)
                                .setLeftTextColor(0xFF7C7E80)
                                .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                })
                                .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        initFaceSdk();
                                    }
                                })
                                .build()
                                .show(getSupportFragmentManager());
                    } else {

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
                                })
                                .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        // ACTION_DIAL only fills in the dialer, so no call
                                        // permission is needed before this screen finishes.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .build()
                                .show(getSupportFragmentManager());
                    }
                }

            }

        });
    }


}
