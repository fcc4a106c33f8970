/*
 * Collects a doctor's basic certification details (name, gender, hospital, department, title,
 * expertise and a head photo), prefills them from the server and from locally stored drafts, and
 * submits them for review. initData reads the launch type, then starts three requests. getDocType
 * fills the form and sets which buttons and notices show, based on the review flags. getData loads
 * the department, title and expertise choices and only then attaches the click listeners that open
 * those pickers. Shared preferences carry the state between dialogs, this screen and the submit:
 * unprefixed keys hold the current selection and its ids, and keys prefixed with the doctor id
 * hold a per-doctor draft written in onStop. EditDocInfo sends the selection to the server and
 * builds a JSON summary of the attempt.
 */
package com.cydavio.syrjys.personal.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.android.cameraview.TakeHeadPhotoActivity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.DisplayUtil;
import com.cydavio.mylibrary.commonutils.GlideImageLoader;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.common.view.ShareDialog4;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Search_Bean;
import com.cydavio.mylibrary.commonutils.BitmapCompress;
import com.cydavio.syrjys.personal.bean.CertiDataBean;
import com.cydavio.syrjys.personal.bean.CertiProDataBean;
import com.cydavio.syrjys.personal.bean.DoctorTypeBean;
import com.cydavio.syrjys.personal.bean.InfirmaryBean;
import com.cydavio.syrjys.personal.view.CerDeparDialog;
import com.cydavio.syrjys.personal.view.CerPhyDialog;
import com.cydavio.syrjys.prescribe.view.ChooseHospitalopupWindow;
import com.cydavio.syrjys.prescribe.view.KeyboardChangeListener;
import com.cydavio.syrjys.utils.NameInputFilter;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.OvImageview;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医务人员认证
 */
public class CertificationActivity extends BaseActivity implements BitmapCompress.OnCompressSuccessListener {

    /**
     * Launch mode from the intent extra "type". 1 hides the back arrow and can block the back key,
     * and 3 gives a fixed source label. If reading the extras fails, it stays at the default 0.
     */
    private int type;
    private String doctorId;
    private NormalTitleBar titleBar;
    private EditText certification_name_edit;
    private TextView certification_hospital_edit, xinxi, certification_department_text;

    private RelativeLayout certification_gender, certification_department, hospital;
    private RelativeLayout certification_physician_title, certification_professional, name_rlay;
    private LinearLayout llBottom, uploading_lay;

    /**
     * applyId comes from the server in initType and is sent with every update. recordFailNote
     * holds the rejection reason shown in the notice line.
     */
    private String applyId, recordFailNote;
    /**
     * Both are read back in EditDocInfo's onFinish to build the submission summary; fail_reason
     * holds the latest response message.
     */
    private String fail_reason, source_page;

    private TextView certification_physician_title_text,
            certification_professional_text,
            tv_commit;
    String cer_depart, cer_position, cer_illclass;
    /**
     * Set in onSuccess or onError of the update request before onFinish reads it, because onFinish
     * runs after either one.
     */
    private boolean is_success;
    private OvImageview head_image;

    /**
     * getData appends to these four lists by each item's sign. They are never cleared, so each
     * call to getData adds to what is already there.
     */
    List<CertiDataBean> infirmaryBean = new ArrayList<>();
    List<CertiDataBean> positionBean = new ArrayList<>();
    List<CertiDataBean> departBean = new ArrayList<>();
    //默认排序
    List<CertiProDataBean> departBean2 = new ArrayList<>();
    /**
     * One group per department that has expertise entries, each holding that department's illClass
     * items in response order.
     */
    ArrayList<CertiProDataBean> illClassBean = new ArrayList<>();

    List<CertiDataBean> illClassBeans = new ArrayList<>();
    private ArrayList<InfirmaryBean> infirmarys;
    CerPhyDialog cerPhyDialog;
    CerDeparDialog cerDeparDialog;
    private NestedScrollView nsv_view;
    private TextView tv_next;
    /**
     * Review flags kept as strings and compared with "0", "1", "2" and "-1". docIsOn "-1" together
     * with incomplete server data makes initType restore the local draft.
     */
    private String basicIsOn;
    private String docIsOn;
    private RadioButton sex_man_rb;
    private RadioButton sex_woman_rb;
    private ChooseHospitalopupWindow choosehospitalPopupWindow;
    /**
     * A non-empty value means the hospital was typed in rather than chosen from a list.
     * EditDocInfo then leaves out infirmaryId and the server gets only this name.
     */
    private String customHospitalName;
    private String picIsOn;
    /**
     * Only checked for null, to set sale to "1" when absent and "2" when present.
     */
    private Object followId;
    private String sale;
    private String saleType;
    private MaxHeightRecycler rv_list;
    private ListAdapter listAdapter;

    private LinearLayout rl_container;
    private RelativeLayout rl_scroll_parent;

    /**
     * Request codes handled in onActivityResult. They share that switch with IMAGE_PICKER (1) and
     * the head-photo code 1212, so all four must stay distinct.
     */
    public static final int YI_YUAN = 20001;
    public final int SHAN_CHANG = 20002;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void initView() {
        // The outer container that is scrolled back to the top when the keyboard closes or the
        // suggestion list hides.
        rl_scroll_parent = findViewById(R.id._996_father);
        rl_container = findViewById(R.id.rl_container);
        TextView tv_zysc = findViewById(R.id.tv_zysc);
        // Html.fromHtml turns the font tag into a span, so "(选填)" shows grey after the label.
        tv_zysc.setText(Html.fromHtml("擅长<font color='#999999'>(选填)</font>"));

        // Every view field is null until initId runs, so the filter and the watchers below must
        // come after it.
        initId();

        // Replaces any previous filters on the name field with a single NameInputFilter built with
        // 16.
        InputFilter[] filters = {new NameInputFilter(16)};
        certification_name_edit.setFilters(filters);
        // Re-runs the bottom button check after each edit of the name.
        certification_name_edit.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                isBtnBottomClick();
            }
        });
        new KeyboardChangeListener(this)
                .setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
                    @Override
                    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                        // The bottom bar is hidden while the keyboard is up so it does not ride on
                        // top of the keyboard.
                        if (isShow) {
                            llBottom.setVisibility(View.GONE);
                        } else {
                            // Posted so the bar reappears after the layout has settled from the
                            // keyboard closing, not in the middle of the resize.
                            llBottom.post(new Runnable() {
                                @Override
                                public void run() {
                                    llBottom.setVisibility(View.VISIBLE);
                                }
                            });
                            // Undoes any scroll the keyboard forced on the outer container.
                            rl_scroll_parent.scrollTo(0, 0);
                        }
                    }
                });
    }

    private void initId() {
        sex_man_rb = findViewById(R.id.sex_man_rb);
        sex_woman_rb = findViewById(R.id.sex_woman_rb);
        // The hospital suggestion list. refreshList shows or hides it, and a tap on a row fills
        // the hospital field.
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Runs after the first layout pass, when the view positions are real; hospital and
        // titleBar are assigned further down, before this runs.
        rv_list.post(new Runnable() {
            @Override
            public void run() {
                int bottomBarTop = llBottom.getTop();
                int hospitalBottom = hospital.getBottom();
                int height = titleBar.getHeight();
                // The list's maximum height is the gap between the hospital row and the bottom
                // bar, minus the title bar height and a 30px margin. For example, 1800 - 600 - 150
                // = 1050, so the maximum is 1020.
                int i = bottomBarTop - hospitalBottom - height;
                rv_list.setMaxHeight(i - 30);
            }
        });
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        hospital = findViewById(R.id.hospital);
        certification_hospital_edit = findViewById(R.id.certification_hospital_edit);
        nsv_view = findViewById(R.id.nsv_view);
        nsv_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        // The "跳过" (skip) action starts hidden. initType decides whether to show it once the
        // review state is known.
        titleBar = findViewById(R.id.certification_bar);
        titleBar.setTitleText("填写基础信息");
        titleBar.setRightTitle("跳过");
        titleBar.setRightTitleVisibility(false);
        titleBar.setLeftImagVisibility(false);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xinxi = findViewById(R.id.xinxi);
        certification_name_edit = findViewById(R.id.certification_name_edit);
        certification_gender = findViewById(R.id.certification_gender);

        certification_physician_title = findViewById(R.id.certification_physician_title);
        certification_physician_title_text = findViewById(R.id.certification_physician_title_text);
        certification_professional = findViewById(R.id.certification_professional);
        certification_professional_text = findViewById(R.id.certification_professional_text);

        certification_department = findViewById(R.id.certification_department);
        certification_department_text = findViewById(R.id.certification_department_text);
        tv_commit = findViewById(R.id.tv_commit);
        llBottom = findViewById(R.id.ll_bottom);
        tv_next = findViewById(R.id.tv_next);
        uploading_lay = findViewById(R.id.uploading_lay);
        name_rlay = findViewById(R.id.name_rlay);
        head_image = findViewById(R.id.head_image);
    }

    /**
     * Page sent with each hospital search. Nothing shown here changes it, so every search asks for
     * the first 50 rows.
     */
    private int page = 1;

    /**
     * Searches hospitals by name and passes the list to refreshList only when respCode is 1001.
     * Any other code, or a failure, leaves the current list as it is.
     */
    private void searchHospital(final String key) {
        Map<String, String> map = new HashMap<>();
        map.put("name", key);
        map.put("page", page + "");
        map.put("row", "50");
        // Sends the signature from ParamsSignUtils together with the raw parameters it was
        // computed from. The request is tagged with the activity.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> tag = OkGo.<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_SEARCH)
                .params(paramsSign)
                .params(map)
                .tag(this);
        tag.execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                if (response.body().respCode == 1001) {
                    List<Hospital_ZuoZhen_Search_Bean> data = response.body().data;
                    refreshList(data);
                }
            }
        });
    }


    private void refreshList(List<Hospital_ZuoZhen_Search_Bean> list) {
        // Also hides the list when the hospital field has been cleared, so a late response for
        // earlier text cannot bring stale suggestions back.
        if (list == null || list.size() <= 0 || TextUtils.isEmpty(certification_hospital_edit.getText().toString().trim())) {
            rv_list.setVisibility(View.GONE);
            rl_scroll_parent.scrollTo(0, 0);
            return;
        }
        rv_list.setVisibility(View.VISIBLE);
        // The adapter is created on the first non-empty result. After that its list is replaced,
        // so the RecyclerView keeps a single adapter.
        if (listAdapter == null) {
            listAdapter = new ListAdapter(list);
            rv_list.setAdapter(listAdapter);
        } else {
            listAdapter.setData(list);
        }
    }

    /**
     * Typed hospital text counts as a custom name until a suggestion is picked. Each change starts
     * a new search.
     */
    private TextWatcherAdaper textWatcherAdaper = new TextWatcherAdaper() {
        @Override
        public void afterTextChanged(Editable s) {
            customHospitalName = s.toString().trim();
            searchHospital(s.toString().trim());
        }
    };

    /**
     * Called by BitmapCompress with the path of the compressed image, for both the picker and the
     * camera flow. It uploads the file at once.
     */
    @Override
    public void successListener(String path) {
        upLoadHeadImg(new File(path));//上传服务器
    }

    /**
     * Uploads a single file as the multipart field "multipartFiles" under dirName "docUrl". A
     * progress dialog that cannot be cancelled blocks the screen while it runs.
     */
    private void upLoadHeadImg(File file) {
        ProgressUtils.show(this, "上传头像中...");
        ProgressUtils.setCancelable(false);
        List<File> filesList = new ArrayList<>();
        filesList.add(file);
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        map.put("dirName", "docUrl");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CommStringBean>> tag = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPLOAD_HEAD_PORTRAIT)
                .params(paramsSign)
                .params(map)
                .addFileParams("multipartFiles", filesList)
                .tag(this);
        tag.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                CommStringBean head = response.body().data;
                // Returns without feedback unless respCode is 1001 and data is present.
                if (response.body().respCode != 1001 || head == null) {
                    return;
                }
                // Stores the returned image URL under "headicon", shows it with corner radius 5
                // and sets "to_obtain" to "4".
                SPUtils.setSharedStringData(MyApplication.getContext(), "headicon", head.getResult());
                ImageLoaderUtils.displayRound(MyApplication.getContext(), head_image, head.getResult(), 5);
                SPUtils.setSharedStringData(MyApplication.getContext(), "to_obtain", "4");
                ToastUitl.showShort("保存成功");
            }
        });
    }

    @Override
    public void initData() {
        // The logged-in doctor id. It is the prefix for every draft key and is sent with the
        // update and skip requests.
        doctorId = SPUtils.getSharedStringData(this, "id");
        Bundle extras;
        // A null extras bundle throws here, and the catch keeps type at 0 and source_page unset.
        try {
            extras = getIntent().getExtras();
            type = extras.getInt("type");
            // Type 3 records a fixed source label. Any other type uses the caller's "source_page"
            // extra.
            if (type != 3) {
                source_page = extras.getString("source_page");
            } else {
                source_page = "点击手机顶部推送栏";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners first, then the back-arrow mode, then the review state and the choice lists.
        // The two requests run at the same time and may finish in either order.
        initListener();
        initTypeCode();
        getDocType();
        getData();
    }

    private void initListener() {

        // On Android 6 and later the camera permission is asked for first and storage only after
        // camera is granted. Denying either does nothing and leaves the photo unchanged.
        head_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.afterM()) {
                    if (PermissionsUtil.hasPermission(CertificationActivity.this, Manifest.permission.CAMERA)
                            && PermissionsUtil.hasPermission(CertificationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ) {//6.0以上
                        showPickImageDialog();
                    } else {
                        //先申请相机权限，再申请储存权限
                        PermissionsUtil.requestPermission(CertificationActivity.this,
                                new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissions) {
                                        // This nested request runs only inside the camera grant
                                        // callback, which keeps the two system prompts in order.
                                        PermissionsUtil.requestPermission(CertificationActivity.this,
                                                new PermissionListener() {
                                                    @Override
                                                    public void permissionGranted(@NonNull String[] permissions) {
                                                        showPickImageDialog();
                                                    }

                                                    @Override
                                                    public void permissionDenied(@NonNull String[] permissions) {
                                                    }
                                                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true,
                                                new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许上医明家访问储存权限", "取消", "去设置")
                                        );
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissions) {
                                    }
                                }, new String[]{Manifest.permission.CAMERA}, true,
                                new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许上医明家访问相机权限", "取消", "去设置")
                        );
                    }
                } else {
                    showPickImageDialog();
                }
            }
        });
    }

    private void showPickImageDialog() {
        // The photo screen returns its result under request code 1212, where the file path is read
        // and compressed.
        TakeHeadPhotoActivity.startActivityForResult(CertificationActivity.this, 1212);
    }

    /**
     * With type 1 the user cannot leave through the title bar. Every other type shows the back
     * arrow.
     */
    private void initTypeCode() {
        if (type == 1) {
            titleBar.setLeftImagVisibility(false);
        } else {
            titleBar.setLeftImagVisibility(true);
        }
    }

    /**
     * Loads the doctor's current application and review state. It runs at start-up and again after
     * a successful "next step" submit.
     */
    private void getDocType() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<DoctorTypeBean>> params = OkGo.<BaseResponse<DoctorTypeBean>>post(AppConstant.URL.QUERY_DOCTOR_APPLY_DATA)
                .params(paramsSign)
                .params(map);
        params.execute(new DialogCallback<BaseResponse<DoctorTypeBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                if (response.body().respCode == 1001 && response.body().data != null) {
                    initType(response.body().data);
                }
            }
        });
    }

    private void initType(DoctorTypeBean docTypeHttpBean) {
        //保存applyId
        applyId = docTypeHttpBean.getApplyId();
        if (!TextUtils.isEmpty(applyId)) {
            SPUtils.setSharedStringData(CertificationActivity.this, "applyId", applyId);
        }

        //基础信息审核标志位
        docIsOn = docTypeHttpBean.getDocIsOn();
        //基础资料标志位
        basicIsOn = docTypeHttpBean.getBasicIsOn();
        //认证界面信息
        String docName = docTypeHttpBean.getDocName();
        String docSex = docTypeHttpBean.getDocSex();

        /** 医院名称*/
        String InfirmaryName = docTypeHttpBean.getInfirmaryName();
        /** 科室名称*/
        String departName = docTypeHttpBean.getDepartName();
        /** 医生职称*/
        String positionName = docTypeHttpBean.getPositionName();
        /**疾病名称*/
        illClassName = docTypeHttpBean.getIllClassName();
        /**驳回原因*/
        recordFailNote = docTypeHttpBean.getRecordFailNote();

        picIsOn = docTypeHttpBean.getPicIsOn();
        followId = docTypeHttpBean.getFollowId();
        // sale is derived only from whether followId exists: null gives "1", anything else gives
        // "2".
        if (followId == null) {
            sale = "1";
        } else {
            sale = "2";
        }
        saleType = docTypeHttpBean.getSaleTj();
        //展示跳过
        if (docTypeHttpBean.getAuditSuccessTime() > 0
                || "1".equalsIgnoreCase(basicIsOn)) {
            // Skip is hidden once an audit has ever succeeded or basicIsOn is "1". Otherwise the
            // user may skip.
            titleBar.setRightTitleVisibility(false);
        } else {
            titleBar.setRightTitleVisibility(true);
        }
        // An empty hospital name from the server falls back to this doctor's saved draft.
        if (TextUtils.isEmpty(InfirmaryName)) {
            InfirmaryName = SPUtils.getSharedStringData(CertificationActivity.this,
                    doctorId + "cerinfirmary");
        }
        //姓名、性别、科室和职称有为空时
        if (TextUtils.isEmpty(docName) || TextUtils.isEmpty(docSex)
                || TextUtils.isEmpty(departName) || TextUtils.isEmpty(positionName)) {
            // Only when the server data is incomplete and docIsOn is "-1" is the local draft
            // restored. With incomplete data and any other flag the fields stay as laid out.
            if ("-1".equals(docIsOn)) {
                String realName = SPUtils.getSharedStringData(CertificationActivity.this, doctorId + "realName");//真实姓名
                String certificationHospital
                        = SPUtils.getSharedStringData(CertificationActivity.this, doctorId + "cerinfirmary");//医院名称
                String certificationDepartmentText
                        = SPUtils.getSharedStringData(CertificationActivity.this, doctorId + "cerderart");//科室
                String certificationPhysicianTitleText
                        = SPUtils.getSharedStringData(CertificationActivity.this, doctorId + "cerposition");//医生职称
                String medicalProfessional
                        = SPUtils.getSharedStringData(CertificationActivity.this, doctorId + "cerillclass");//从业疾病
                // The expertise label is taken from the draft, replacing the server value read
                // above.
                illClassName = medicalProfessional;
                //姓名
                if (!TextUtils.isEmpty(docName)) {
                    // A server name wins over the draft name. The other fields use the draft only
                    // when it is non-empty.
                    certification_name_edit.setText(docName);
                } else {
                    certification_name_edit.setText(realName);
                }
                if (!TextUtils.isEmpty(certificationHospital)) {
                    certification_hospital_edit.setText(certificationHospital);
                }
                if (!TextUtils.isEmpty(certificationDepartmentText)) {
                    certification_department_text.setText(certificationDepartmentText);
                }

                if (!TextUtils.isEmpty(certificationPhysicianTitleText)) {
                    certification_physician_title_text.setText(certificationPhysicianTitleText);
                }
                if (!TextUtils.isEmpty(medicalProfessional)) {
                    certification_professional_text.setText(medicalProfessional);
                }
            }
        } else {
            // Complete server data fills the form directly. Fields with empty values keep what is
            // on screen.
            certification_name_edit.setText(docName);
            if (!TextUtils.isEmpty(InfirmaryName)) {
                certification_hospital_edit.setText(InfirmaryName);
            }
            if (!TextUtils.isEmpty(departName)) {
                certification_department_text.setText(departName);
            }
            /**后台没有医院id，说明是自定义*/
            if (TextUtils.isEmpty(docTypeHttpBean.getInfirmaryId())) {
                // A missing hospital id means the hospital was entered by hand, so the name is
                // kept as the custom name for the next submit.
                customHospitalName = InfirmaryName;
            }
            if (!TextUtils.isEmpty(positionName)) {
                certification_physician_title_text.setText(positionName);
            }
            if (!TextUtils.isEmpty(illClassName)) {
                certification_professional_text.setText(illClassName);
            }
            // Mirrors the server names into the unprefixed keys read by the picker dismiss
            // handlers and by onStop.
            SPUtils.setSharedStringData(CertificationActivity.this, "realName", docName);//医生名称
            SPUtils.setSharedStringData(CertificationActivity.this, "cerinfirmary", InfirmaryName);//医院名称说明
            SPUtils.setSharedStringData(CertificationActivity.this, "cerderart", departName);//科室描述
            SPUtils.setSharedStringData(CertificationActivity.this, "cerposition", positionName);//职称描述
            SPUtils.setSharedStringData(CertificationActivity.this, "cerillclass", illClassName);//从业疾病描述说明
            // The ids go into the unprefixed keys that EditDocInfo sends, so a submit without new
            // picks resends the server's ids.
            String certificationPhysicianTitle = docTypeHttpBean.getIllClassNames();//从业描述表示
            String certification = docTypeHttpBean.getInfirmaryId();//医院表示
            String department = docTypeHttpBean.getDepartNames();//科室表示
            String physicianTitle = docTypeHttpBean.getDocPositionId();//医生职称
            SPUtils.setSharedStringData(CertificationActivity.this, "cerillclassid", certificationPhysicianTitle);//从业表示
            SPUtils.setSharedStringData(CertificationActivity.this, "cerderartid", department);//科室表示
            SPUtils.setSharedStringData(CertificationActivity.this, "cerinfirmaryid", certification);//医院表示
            SPUtils.setSharedStringData(CertificationActivity.this, "cerpositionid", physicianTitle);//医生职称表示
        }

        isBtnBottomClick();

        // The next-step button defaults to white on red, which the review checks below may change.
        tv_next.setTextColor(0xFFFFFFFF);
        tv_next.setBackgroundColor(0xFFFF0000);
        // Grey on white when the basic info is under review after an earlier success, or the first
        // application is under review.
        if (("0".equals(basicIsOn) && docTypeHttpBean.getAuditSuccessTime() > 0)
                || (docTypeHttpBean.getAuditSuccessTime() <= 0 && "0".equals(docIsOn))) {
            tv_next.setTextColor(Color.parseColor("#333333"));
            tv_next.setBackgroundColor(0xFFFFFFFF);
        }
        // basicIsOn "0" disables the hospital row. Otherwise docIsOn "2" with no past success
        // keeps the button red.
        if ("0".equals(basicIsOn)) {
            hospital.setEnabled(false);
        } else if ("2".equals(docIsOn)) {
            if (docTypeHttpBean.getAuditSuccessTime() <= 0) {
                tv_next.setTextColor(0xFFFFFFFF);
                tv_next.setBackgroundColor(0xFFFF0000);
            }
        }
        // The head photo and expertise rows show for every docIsOn value except "1".
        if (!"1".equals(docIsOn)) {
            uploading_lay.setVisibility(View.VISIBLE);//头像
            certification_professional.setVisibility(View.VISIBLE);//擅长
            if (!TextUtils.isEmpty(docTypeHttpBean.getDocUrl())) {
                // A URL containing the default placeholder photo is not loaded, so the layout's
                // own image stays.
                if (!docTypeHttpBean.getDocUrl().contains("defaultSyDoctorPhoto.png")) {
                    ImageLoaderUtils.displayRound(MyApplication.getContext(), head_image, docTypeHttpBean.getDocUrl(), 5);
                }
            }
        }
        // Same condition as the grey button. In that case the under-review notice replaces any
        // rejection reason.
        if (("0".equals(basicIsOn) && docTypeHttpBean.getAuditSuccessTime() > 0)
                || (docTypeHttpBean.getAuditSuccessTime() <= 0 && "0".equals(docIsOn))) {
            xinxi.setText("以下信息审核中，您可修改后再次提交");
            xinxi.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(recordFailNote)) {
                xinxi.setText("信息审核不通过，原因：" + recordFailNote);
                xinxi.setVisibility(View.VISIBLE);
            } else {
                xinxi.setVisibility(View.GONE);
            }
        }
        llBottom.setVisibility(View.VISIBLE);
        // After any successful audit only the submit button shows. Before that only next step
        // shows. For example, with auditSuccessTime 0 and docIsOn "2", the button is red, the
        // rejection note appears if there is one, and tv_next is visible.
        if (docTypeHttpBean.getAuditSuccessTime() > 0) {
            tv_next.setVisibility(View.GONE);
            tv_commit.setVisibility(View.VISIBLE);
        } else {
            tv_next.setVisibility(View.VISIBLE);
            tv_commit.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the screen's texts as this doctor's draft each time the activity stops. initType
     * restores them when docIsOn is "-1".
     */
    @Override
    protected void onStop() {
        super.onStop();
        /*认证界面信息*/
        SPUtils.setSharedStringData(CertificationActivity.this, doctorId + "realName",
                certification_name_edit.getText().toString().trim());//医生名称
        SPUtils.setSharedStringData(CertificationActivity.this, doctorId + "cerinfirmary",
                certification_hospital_edit.getText().toString().trim());//医院名称说明
        SPUtils.setSharedStringData(CertificationActivity.this, doctorId + "cerderart",
                certification_department_text.getText().toString().trim());//科室描述
        SPUtils.setSharedStringData(CertificationActivity.this, doctorId + "cerposition",
                certification_physician_title_text.getText().toString().trim());//医生职称名称
        SPUtils.setSharedStringData(CertificationActivity.this, doctorId + "cerillclass",
                certification_professional_text.getText().toString().trim());//从业

        // Copies the current unprefixed ids into the doctor-prefixed keys, so the draft keeps ids
        // and names together.
        String certificationPhysicianTitle
                = SPUtils.getSharedStringData(CertificationActivity.this, "cerillclassid");//从业表示
        String certification
                = SPUtils.getSharedStringData(CertificationActivity.this, "cerinfirmaryid");//医院表示
        String department
                = SPUtils.getSharedStringData(CertificationActivity.this, "cerderartid");//科室表示
        String physicianTitle
                = SPUtils.getSharedStringData(CertificationActivity.this, "cerpositionid");//医生职称

        SPUtils.setSharedStringData(CertificationActivity.this, doctorId + "cerillclassid", certificationPhysicianTitle);//从业表示
        SPUtils.setSharedStringData(CertificationActivity.this, doctorId + "cerderartid", department);//科室表示
        SPUtils.setSharedStringData(CertificationActivity.this, doctorId + "cerinfirmaryid", certification);//医院表示
        SPUtils.setSharedStringData(CertificationActivity.this, doctorId + "cerpositionid", physicianTitle);//医生职称表示
    }


    /**
     * "lll" and "hospital" both open the hospital picker. Submit passes 1 and next step passes 2
     * to the same check.
     */
    @OnClick({R.id.certification_gender, R.id.tv_commit, R.id.tv_next, R.id.sdfsdf, R.id.hospital, R.id.lll, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lll:
            case R.id.hospital:
                createChooseHospitalDialog();
                break;
            case R.id.certification_gender:
                showDialog();
                break;
            case R.id.sdfsdf:
                // The guide page is the app's web base URL plus this relative path.
                String web4 = "weixin/guide/instructions.html";
                String webUrl4 = AppConstant.URL.WEB_IP + web4;
                ZhaiWebActivity.startActivity(this, webUrl4, "");
                break;
            case R.id.tv_commit://提交
                entryNextCheck(1);
                break;
            case R.id.tv_next://完成并下一步
                entryNextCheck(2);
                break;
            case R.id.tv_right://跳过
                showJump();
                break;
        }
    }

    /**
     * Confirming records the skip on the server and closes the screen at once, without waiting for
     * the response.
     */
    private void showJump() {
        new AskDialog.Builder()
                .leftBtnText("取消")
                .rightBtnText("确认跳过")
                .setLine_IsShow(false)
                .title("您需要完成资格认证，才可以使用上医明家所有功能，请您再次确认是否跳过认证。")
                .rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        Map<String, String> map = new HashMap<>();
                        map.put("doctorId", doctorId);
                        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
                        // Tagged with the dialog's anonymous listener, not with the activity.
                        OkGo.<BaseResponse>post(AppConstant.URL.recordSkipState)
                                .params(paramsSign)
                                .params(map)
                                .tag(this)
                                .execute(new JsonCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(Response<BaseResponse> response) {

                                    }
                                });

                        finish();
                    }
                })
                .build().show(getSupportFragmentManager());
    }

    /**
     * Checks that the trimmed name and the hospital, department and title texts are all non-empty.
     * It is called after each of those fields may change.
     */
    private void isBtnBottomClick() {
        if (certification_name_edit.getText().toString().trim().length() != 0
                && certification_hospital_edit.getText().toString().length() != 0
                && certification_department_text.getText().toString().length() != 0
                && certification_physician_title_text.getText().toString().length() != 0
                ) {
        }
    }

    /**
     * Opens the gender dialog and re-runs the bottom button check on each click it reports.
     */
    public void showDialog() {
        ShareDialog4 dialog = new ShareDialog4(mContext);
        dialog.show();
        //点击事件
        dialog.setOnClickListener(new ShareDialog4.OnClickMode() {
            @Override
            public void click(int mode) {
                isBtnBottomClick();
            }
        });
    }

    /**
     * Validates in a fixed order and shows only the first missing field. The hospital placeholder
     * text "请填写医院名称" counts as empty.
     */
    private void entryNextCheck(int layoutType) {
        if (certification_name_edit.getText().toString().trim().length() == 0) {
            ToastUitl.showShort("请填写真实姓名");
        } else if (!sex_man_rb.isChecked() && !sex_woman_rb.isChecked()) {
            ToastUitl.showShort("请选择性别");
        } else if (certification_hospital_edit.getText().toString().length() == 0 || certification_hospital_edit.getText().toString().equals("请填写医院名称")) {
            ToastUitl.showShort("请填写医院");
        } else if (certification_department_text.getText().toString().length() == 0) {
            ToastUitl.showShort("请选择科室");
        } else if (certification_physician_title_text.getText().toString().length() == 0) {
            ToastUitl.showShort("请选择职称");
        } else {
            // Saves the trimmed name under "realName" before submitting, because EditDocInfo reads
            // docName from that key and not from the field.
            SPUtils.setSharedStringData(CertificationActivity.this, "realName", certification_name_edit.getText().toString().trim());
            if (layoutType == 1) {
                EditDocInfo(1);
            } else if (layoutType == 2) {
                EditDocInfo(2);
            }
        }
    }


    /**
     * Asks whether to update. Left closes the screen, and right submits with mode 1.
     */
    private void showPromptDialog() {
        final NormalDialog dialog = DialogUtils.showDialog(mContext," ","更新认证信息？");
        dialog.setOnBtnClickL(new OnBtnClickL() {//left
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                finish();
            }
        }, new OnBtnClickL() {//right
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                EditDocInfo(1);
            }
        });
    }


    /**
     * Submits the selection. Mode 2 opens the certificate screen and reloads the state, and any
     * other mode shows a toast and closes.
     */
    private void EditDocInfo(final int layoutType) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("applyId", applyId);
        map.put("type", "1");

        // Either the custom name or infirmaryId identifies the hospital. infirmaryId is added
        // below only when the custom name is empty.
        map.put("customHospitalName", customHospitalName);
        // Expertise ids are sent only when the expertise label shows text.
        if (!TextUtils.isEmpty(certification_professional_text.getText().toString())) {
            map.put("illIds", SPUtils.getSharedStringData(CertificationActivity.this, "cerillclassid"));
        }
        map.put("infirDepartIds", SPUtils.getSharedStringData(CertificationActivity.this, "cerderartid"));
        map.put("docName", SPUtils.getSharedStringData(CertificationActivity.this, "realName").trim());

        // Male sends "0". Any other state of the radio buttons sends "1".
        if (sex_man_rb.isChecked()) {
            map.put("docSex", "0");
        } else {
            map.put("docSex", "1");
        }
        if (TextUtils.isEmpty(customHospitalName)) {
            map.put("infirmaryId", SPUtils.getSharedStringData(CertificationActivity.this, "cerinfirmaryid"));
        }
        map.put("docPositionId", SPUtils.getSharedStringData(CertificationActivity.this, "cerpositionid"));

        // As with the other requests, the signature is computed from the map and both are sent.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CommStringBean>> params = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_APPLY_DOC)
                .params(paramsSign)
                .params(map);
        params.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                // Only respCode 1001 counts as success. Every other code sets is_success to false
                // and stores the message.
                if (response.body().respCode == 1001) {
                    is_success = true;
                    // After the certificate screen opens, getDocType refreshes this screen's
                    // review state underneath it.
                    if (layoutType == 2) {
                        Bundle bundle = new Bundle();
                        startActivity(CertificateActivity.class, bundle);
                        getDocType();
                    } else {
                        ToastUitl.showShort("审核中，请耐心等待");
                        finish();
                    }
                } else {
                    is_success = false;
                }
                fail_reason = response.message();
            }

            @Override
            public void onError(Response<BaseResponse<CommStringBean>> response) {
                super.onError(response);
                is_success = false;
                fail_reason = response.message();
            }

            // Runs after success or failure, so is_success and fail_reason are already set. It
            // builds a JSON record of the attempt from the on-screen values.
            @Override
            public void onFinish() {
                super.onFinish();
                JSONArray jsonArray = new JSONArray();
                if (certification_professional_text.getText().length() > 0) {
                    String str = certification_professional_text.getText().toString();
                    // The expertise label is split on "、". For example, two names joined by "、"
                    // give a two-element array.
                    String[] split = str.split("、");
                    for (String s : split) {
                        jsonArray.put(s);
                    }
                }

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("is_success", is_success);// 是否提交成功
                    if (!is_success) {
                        jsonObject.put("fail_reason", fail_reason);//失败原因
                    }

                    jsonObject.put("source_page", source_page);//申请来源
                    jsonObject.put("name", certification_name_edit.getText().toString().trim());//姓名
                    // Gender is "男", "女" or an empty string when neither button is checked.
                    jsonObject.put("gender", sex_man_rb.isChecked() ? "男" : (sex_woman_rb.isChecked() ? "女" : ""));//性别
                    jsonObject.put("hospital_name", certification_hospital_edit.getText().toString().trim());//医院
                    jsonObject.put("doctor_department", certification_department_text.getText().toString().trim());//科室
                    jsonObject.put("doctor_title", certification_physician_title_text.getText().toString().trim());//职称
                    // The expertise key is left out entirely when no names were shown.
                    if (jsonArray.length() > 0)
                        jsonObject.put("expertise", jsonArray);//擅长
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads every choice list in one request and sorts the items by their sign into hospitals,
     * expertise, titles and departments.
     */
    public void getData() {
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign();
        PostRequest<BaseResponse<List<CertiDataBean>>> tag = OkGo.<BaseResponse<List<CertiDataBean>>>post(AppConstant.URL.INFORMATION_DATA)
                .params(paramsSign);
        tag.execute(new JsonCallback<BaseResponse<List<CertiDataBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<CertiDataBean>>> response) {
                // A null or empty data list skips the grouping, but the listeners are still
                // attached below.
                if (response.body().data != null) {
                    if (response.body().data.size() > 0) {
                        // A new list is made for each non-empty response, while the bean lists
                        // keep appending.
                        infirmarys = new ArrayList<>();
                        for (int i = 0; i < response.body().data.size(); i++) {
                            CertiDataBean certiDataBean = response.body().data.get(i);
                            if ("infirmary".equals(certiDataBean.get_sign())) {
                                infirmaryBean.add(certiDataBean);
                                InfirmaryBean bean = new InfirmaryBean();
                                bean.setName(certiDataBean.getName());
                                bean.setId(certiDataBean.getId());
                                infirmarys.add(bean);
                            }
                            if ("illClass".equals(certiDataBean.get_sign())) {
                                illClassBeans.add(certiDataBean);
                            }
                            if ("position".equals(certiDataBean.get_sign())) {
                                positionBean.add(certiDataBean);
                            }
                            if ("depart".equals(certiDataBean.get_sign())) {
                                departBean.add(certiDataBean);
                            }
                        }
                        //按科室拿出擅长的病
                        List<CertiDataBean> departBean3 = new ArrayList<>();
                        for (int i = 0; i < departBean.size(); i++) {
                            CertiProDataBean certiProDataBean = new CertiProDataBean();
                            List<CertiDataBean> departBean4 = new ArrayList<>();
                            for (int j = 0; j < illClassBeans.size(); j++) {
                                // An expertise item joins a department when their department names
                                // are equal. Departments with a null name match nothing.
                                if (departBean.get(i).getDepartName() != null && departBean.get(i).getDepartName().equals(illClassBeans.get(j).getDepartName())) {
                                    departBean4.add(illClassBeans.get(j));
                                }
                            }

                            // Departments with no matching expertise get no group.
                            if (departBean4.size() > 0) {
                                certiProDataBean.setDepartName(departBean.get(i).getDepartName());
                                certiProDataBean.setList(departBean4);
                                illClassBean.add(certiProDataBean);
                            }
                            //添加常用科室
                            if (departBean.get(i).getIsCommonDepartments() == 1) {
                                // Departments flagged with isCommonDepartments == 1 are also
                                // collected for a "常" group.
                                departBean3.add(departBean.get(i));
                            }
                        }
                        CertiProDataBean list;
                        if (departBean3.size() > 0) {
                            list = new CertiProDataBean();
                            list.setList(departBean3);
                            //常用科室分组
                            list.setA("常");
                        } else {
                            list = null;
                        }
                        // Departments grouped by their letter and sorted. The common group is
                        // inserted after sorting so it always comes first.
                        departBean2 = createPatientListByName(departBean);
                        if (list != null) {//判断是否有常用科室 有添加到第一位
                            departBean2.add(0, list);
                        }
                    }
                }

                // The pickers can open only after this response arrives. A tap on those rows
                // before then does nothing.
                if (certification_department != null)
                    certification_department.setOnClickListener(onClickListener);
                if (certification_physician_title != null)
                    certification_physician_title.setOnClickListener(physician_onClickListener);
                if (certification_professional != null)
                    certification_professional.setOnClickListener(professional_onClickListener);
            }
        });
    }

    /**
     * Orders departments by their letter. divider uses it only to test equality.
     */
    class SortByName implements Comparator<CertiDataBean> {
        @Override
        public int compare(CertiDataBean o1, CertiDataBean o2) {
            return o1.getLetterType().compareTo(o2.getLetterType());
        }
    }

    /**
     * Orders groups by their label string.
     */
    class SortA implements Comparator<CertiProDataBean> {
        @Override
        public int compare(CertiProDataBean o1, CertiProDataBean o2) {
            return o1.getA().compareTo(o2.getA());
        }
    }

    /**
     * 科室关联
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the department picker over the grouped list and reads the chosen name back
            // from the "cerderart" key when it closes.
            cerDeparDialog = new CerDeparDialog(CertificationActivity.this, departBean2);
            cerDeparDialog.show();
            cerDeparDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A null value leaves the current text. An empty string still overwrites it.
                    cer_depart = SPUtils.getSharedStringData(CertificationActivity.this, "cerderart");
                    if (cer_depart != null) {
                        certification_department_text.setText(cer_depart);
                    }
                    isBtnBottomClick();
                }
            });
        }
    };


    /**
     * 科室按字母分组并排序
     */
    private List<CertiProDataBean> createPatientListByName(List<CertiDataBean> membersBeens) {
        // A null or empty input returns an empty list. Otherwise the grouped list is sorted by
        // group label.
        ArrayList<CertiProDataBean> membersList2 = new ArrayList<>();
        if (membersBeens != null) {
            if (membersBeens.size() > 0) {
                List<CertiProDataBean> membersList = divider(membersBeens, new SortByName());
                Collections.sort(membersList, new SortA());
                return membersList;
            } else {
                return membersList2;
            }
        } else {
            return membersList2;
        }
    }

    /**
     * List v ,按规则把它分组成一个List^2
     */
    public List<CertiProDataBean> divider(Collection<CertiDataBean> membersList, Comparator<CertiDataBean> comparator) {
        // Puts items into groups where the comparator returns 0 against each group's first
        // element. Input order is kept inside each group, and a group's label is the letter of its
        // first item.
        List<CertiProDataBean> membersList2 = new ArrayList<>();
        for (CertiDataBean members : membersList) {
            boolean isAdd = false;
            for (int i = 0; i < membersList2.size(); i++) {
                // Compares against the first element only, so every group's first item decides its
                // membership.
                if (comparator.compare(members, membersList2.get(i).getList().get(0)) == 0) {
                    membersList2.get(i).getList().add(members);
                    isAdd = true;
                    break;
                }
            }
            // An unmatched item starts a new group, with itself as the first element.
            if (!isAdd) {
                CertiProDataBean certiProDataBean = new CertiProDataBean();
                List<CertiDataBean> membersListS = new ArrayList<>();
                certiProDataBean.setA(members.getLetterType());
                certiProDataBean.setList(membersListS);
                membersList2.add(certiProDataBean);
                membersListS.add(members);
            }

        }
        return membersList2;
    }

    /**
     * 专业关联
     */
    private View.OnClickListener professional_onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current label is passed on so the selection screen can start from it. An empty
            // label sends no extra.
            String text = certification_professional_text.getText().toString();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(text))
                bundle.putString("illClassName", text);
            // The result comes back under SHAN_CHANG, where the label is reloaded from
            // "cerillclass".
            startActivityForResult(DocSelectIllActivity.class, bundle, SHAN_CHANG);
        }
    };
    /**
     * Expertise label from the server. A draft value replaces it when the draft is restored.
     */
    private String illClassName;

    //职称关联
    private View.OnClickListener physician_onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the title picker with the titles from getData and reads "cerposition" back
            // when it closes.
            cerPhyDialog = new CerPhyDialog(CertificationActivity.this, positionBean);
            cerPhyDialog.show();

            cerPhyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cer_position = SPUtils.getSharedStringData(CertificationActivity.this, "cerposition");
                    if (cer_position != null)
                        certification_physician_title_text.setText(cer_position);
                    isBtnBottomClick();
                }
            });
        }
    };


    /**
     * The field being non-null means a picker is already showing, so a second tap is ignored until
     * onDialogDismiss clears it.
     */
    private void createChooseHospitalDialog() {
        if (choosehospitalPopupWindow != null) {//弹框不为null就不展示
            return;
        }
        try {
            choosehospitalPopupWindow = new ChooseHospitalopupWindow(CertificationActivity.this, rl_container, 0, new ChooseHospitalopupWindow.DrugTypeWindowListener() {
                @Override
                public void onClickHospitalItem(Hospital_ZuoZhen_Search_Bean bean) {
                    certification_hospital_edit.setText(bean.getInfirmaryName());
                    // A chosen hospital without an id is custom, so its stored id is removed to
                    // keep EditDocInfo from sending a stale infirmaryId.
                    if (TextUtils.isEmpty(bean.getInfirmaryId())) {//如果医院id为空, 则为自定义
                        customHospitalName = bean.getInfirmaryName();
                        SPUtils.removeSharedStringData(mContext, "cerinfirmaryid");
                    } else {
                        // A listed hospital clears the custom name, so its id is used instead.
                        customHospitalName = "";
                        SPUtils.setSharedStringData(mContext, "cerinfirmaryid", bean.getInfirmaryId());
                    }
                }

                @Override
                public void onDialogDismiss() {
                    // Clearing the reference here is what lets the picker open again.
                    choosehospitalPopupWindow = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch reloads or receives the value the child screen produced and refreshes the
     * matching field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IMAGE_PICKER: {
                //单选
                if (resultCode != ImagePicker.RESULT_CODE_ITEMS) {
                    // Only a result carrying picked items is handled. Cancelling returns here.
                    return;
                }
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first item is used. Compressing it ends in successListener and the
                // upload.
                if (images.size() > 0) {
                    ImageItem imageItem = images.get(0);
                    BitmapCompress bitmapCompress = new BitmapCompress();
                    bitmapCompress.setOnCompressSuccessListener(this);
                    bitmapCompress.compressFile(imageItem.path);
                }
                break;
            }
            case 1212: {//头像
                // Any result other than RESULT_OK is ignored. An empty path shows a retry toast.
                if(resultCode == RESULT_OK){
                    String filePath = data.getStringExtra("filePath");
                    if (TextUtils.isEmpty(filePath)) {
                        ToastUitl.showLong("获取图片信息失败，请重试");
                        return;
                    }
                    BitmapCompress bitmapCompress = new BitmapCompress();
                    bitmapCompress.setOnCompressSuccessListener(this);
                    bitmapCompress.compressFile(filePath);
                }
                break;
            }
            case SHAN_CHANG: {
                // Read whatever the result code is. An empty value keeps the current label.
                cer_illclass = SPUtils.getSharedStringData(CertificationActivity.this, "cerillclass");
                if (!TextUtils.isEmpty(cer_illclass)) {
                    certification_professional_text.setText(cer_illclass);
                }
                isBtnBottomClick();
                break;
            }
            case YI_YUAN: {
                // The hospital name is reloaded from the unprefixed "cerinfirmary" key.
                String certHospital = SPUtils.getSharedStringData(CertificationActivity.this, "cerinfirmary");
                if (!TextUtils.isEmpty(certHospital)) {
                    certification_hospital_edit.setText(certHospital);
                }
                isBtnBottomClick();
                break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume because ImagePicker is a shared singleton that other screens
        // may reconfigure.
        initImagePicker();
    }

    /**
     * 圆形裁剪图片选择
     */
    private final static int IMAGE_PICKER = 1;

    /**
     * Single-image mode with a circular crop, saved as a rectangle. The crop box is as wide and as
     * tall as the screen.
     */
    private void initImagePicker() {
        //屏幕宽度
        int screenWidth = DisplayUtil.getScreenWidth(CertificationActivity.this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setFocusWidth(screenWidth);               //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(screenWidth);              //裁剪框的高度。单位像素（圆形自动取宽高最小值）
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        // Turns crop off on the shared singleton when this screen goes away, so later users of the
        // picker do not inherit the circular crop.
        imagePicker.setCrop(false);                            //关闭裁剪
        imagePicker.setMultiMode(false);
    }

    /**
     * Shows hospital search results. Each row stores its bean as the TextView's tag for the click
     * handler.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewH> {

        List<Hospital_ZuoZhen_Search_Bean> list;

        public ListAdapter(List<Hospital_ZuoZhen_Search_Bean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewH holder, int position) {
            Hospital_ZuoZhen_Search_Bean bean = list.get(position);
            holder.tv.setText(bean.getInfirmaryName());
            // Storing the bean on the view lets the click read the bound item without a position
            // lookup.
            holder.tv.setTag(bean);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Replaces the list and redraws every row.
         */
        public void setData(List<Hospital_ZuoZhen_Search_Bean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class ViewH extends RecyclerView.ViewHolder {

            private TextView tv;

            public ViewH(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a listed hospital clears the custom name, so the submit sends
                        // the stored id.
                        customHospitalName = "";
                        Hospital_ZuoZhen_Search_Bean bean = (Hospital_ZuoZhen_Search_Bean) v.getTag();
                        // The watcher is removed while the text is set, so the chosen name does
                        // not start a new search or become the custom name again.
                        certification_hospital_edit.removeTextChangedListener(textWatcherAdaper);
                        certification_hospital_edit.setText(bean.getInfirmaryName());
                        certification_hospital_edit.addTextChangedListener(textWatcherAdaper);
                        // The id goes into the unprefixed key that EditDocInfo reads as
                        // infirmaryId.
                        SPUtils.setSharedStringData(mContext, "cerinfirmaryid", bean.getInfirmaryId());
                        rv_list.setVisibility(View.GONE);
                        rl_scroll_parent.scrollTo(0, 0);
                        Utils.closeKeyboard(mContext, certification_hospital_edit);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        String is_entry_certification = SPUtils.getSharedStringData(mContext, "is_entry_certification");
        // Back is ignored only when type is 1 and "is_entry_certification" equals "jump". In every
        // other case it closes the screen.
        if (type != 1 || !"jump".equals(is_entry_certification)) {
            finish();
        }
    }

    /**
     * Input filter that caps the total length at mMaxLength characters and shows a toast when
     * input is cut.
     */
    class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left after removing the replaced range. With a limit of 16, 14
            // existing characters and a plain insert, keep is 2.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int inp = end - start;
            if (keep < inp) {
                ToastUitl.showShort("请输入14位以内中文字符");
            }
            // No room rejects the input, enough room accepts it unchanged, and partial room keeps
            // the first keep characters. Inserting 3 with keep 2 shows the toast and keeps 2.
            if (keep <= 0) {
                return "";
            } else if (keep >= inp) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }
}
