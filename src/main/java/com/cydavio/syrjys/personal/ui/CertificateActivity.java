/*
 * Lets a doctor enter an identity number, upload up to four license photos and up to two
 * professional title photos, and then submit them for review, hand the submission to an assistant,
 * or skip. initData reads the "type" extra, stores the account kind from one request, and loads
 * the saved application through getDocInfo, whose result flows into initLayout, then getSale and
 * showButton, which set texts, slots and buttons. Tapping an empty slot sets currentIndex and
 * opens the camera or gallery; setImages and upLoadHeadImg compress and upload the picked file.
 * The returned url goes into licenseUrls or titleUrls, which showLicenseSlots and showTitleSlots
 * redraw. editPicInfo submits only while isUpDataClick is true, and onDestroy caches the current
 * urls and number per doctor id so getDocInfo can restore them.
 */
package com.cydavio.syrjys.personal.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.view.PicProgressDialog;
import com.cydavio.syrjys.order.PermissionManager;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.personal.bean.DoctorTypeBean;
import com.cydavio.syrjys.personal.bean.FollowIdBean;
import com.cydavio.syrjys.personal.view.LoadingView;
import com.cydavio.syrjys.utils.CustomPopupWindow;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.SfzDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.adapter.ImageDownAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * DESC: 证件信息
 **/
public class CertificateActivity extends BaseActivity {

    private TextView certification_submit;// 提交按钮
    private NormalTitleBar titleBar;
    private TextView certificate_id_number_text;
    private ImageView activity_image_two;
    private ImageView activity_image_three;
    private ImageView activity_image_four;
    private ImageView activity_image_five;
    private LinearLayout llJobTitle;
    private ImageView deleteTitleOneBtn;
    private ImageView deleteTitleTwoBtn;
    private ImageView deleteLicenseThreeBtn;
    private ImageView deleteLicenseFourBtn;
    private ImageView deleteLicenseTwoBtn;
    /**
     * loadOne and loadTwo are the upload overlays for the two title slots, and bgTwo to bgFive
     * below do the same for license slots two to five; each shows progress or a failure text while
     * its slot's photo uploads.
     */
    private LoadingView loadOne;
    private LoadingView loadTwo;
    private ImageView deleteLicenseOneBtn;
    private LoadingView bgTwo;
    private LoadingView bgThree;
    private LoadingView bgFour;
    private LoadingView bgFive;
    private ImageView activity_image_twobot;
    private ImageView activity_image_threebot;
    /**
     * llBottom is revealed only by showButton, so it stays hidden until the follow id request
     * returns 1001.
     */
    private LinearLayout llBottom;
    private TextView tv_assistant_submit;
    /**
     * Set by getSale from the server. A non-empty value shows the assistant submit button and
     * switches the skip prompt in showJump to the wording that mentions the assistant.
     */
    String followId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    public void initView() {
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        // photo() uses this manager to start the camera with the empty file it prepares.
        permissionManager = new PermissionManager(this);
        // initId must run before initTitle, because initTitle uses titleBar, which is bound in
        // initId.
        initId();
        initTitle();
    }

    private void initId() {
        deleteTitleOneBtn = findViewById(R.id.sssssss1);
        deleteTitleTwoBtn = findViewById(R.id.ssssss1s);
        deleteLicenseOneBtn = findViewById(R.id.ddddddd1);
        deleteLicenseTwoBtn = findViewById(R.id.dddddd1d);
        deleteLicenseThreeBtn = findViewById(R.id.ddddd1dd);
        deleteLicenseFourBtn = findViewById(R.id.ddddd1ddd);
        bgTwo = findViewById(R.id.bg_two);
        bgThree = findViewById(R.id.bg_three);
        bgFour = findViewById(R.id.bg_four);
        bgFive = findViewById(R.id.bg_five);
        loadOne = findViewById(R.id.load_one);
        loadTwo = findViewById(R.id.load_two);
        // Each delete button removes the url at its slot's position, so later urls shift down one
        // place and the redraw moves their images up a slot. For example, deleting the first of
        // three license urls leaves two, shown in slots two and three. If the list has no entry at
        // that index, remove throws and the catch only prints it. Deleting also sets
        // isUpDataClick, so submitting is allowed again even after a failed upload.
        deleteTitleOneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    titleUrls.remove(0);
                    showTitleSlots();
                    isUpDataClick = true;
                    loadOne.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        deleteTitleTwoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    titleUrls.remove(1);
                    loadTwo.setVisibility(View.GONE);
                    isUpDataClick = true;
                    showTitleSlots();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Only licenseUrls is edited. The matching licensed_* field keeps its url, so onDestroy
        // still caches it and the emptiness check in editPicInfo still sees it.
        deleteLicenseOneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    licenseUrls.remove(0);
                    bgTwo.setVisibility(View.GONE);
                    isUpDataClick = true;
                    showLicenseSlots();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        deleteLicenseTwoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    licenseUrls.remove(1);
                    bgThree.setVisibility(View.GONE);
                    isUpDataClick = true;
                    showLicenseSlots();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        deleteLicenseThreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    licenseUrls.remove(2);
                    bgFour.setVisibility(View.GONE);
                    isUpDataClick = true;
                    showLicenseSlots();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        deleteLicenseFourBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    licenseUrls.remove(3);
                    bgFive.setVisibility(View.GONE);
                    isUpDataClick = true;
                    showLicenseSlots();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The text link opens an in-app web page for an online license lookup. The user
        // screenshots it there and uploads the capture into a slot like any other photo.
        TextView tvOnlineQuery = (TextView) findViewById(R.id.youjumpijump);
        tvOnlineQuery.setText(Html.fromHtml("执业证不在身边？点击这里进" +
                "行" +
                "网查，在网查中截图后返回上传即可。<font color='#B3712F'>点此立即查询</font>"));
        tvOnlineQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LicenceQueryWebActivity.startActivity(mContext, "http://zgcx.nhc.gov.cn:9090/doctor", "查询说明");
            }
        });
        titleBar = findViewById(R.id.certificate_bar);
        tvXinxi = findViewById(R.id.tv_xinxi);
        ivXinXiLine = findViewById(R.id.iv_xinxi_line);
        certificate_id_number_text = findViewById(R.id.certificate_id_number_text);
        // The number field opens SfzDialog, and the string it passes to passwordComplete replaces
        // the field text. editPicInfo later reads that text and accepts only a length of 15 or 18.
        certificate_id_number_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SfzDialog.Builder().rightClickListener(new SfzDialog.OnRightClickListener() {
                    @Override
                    public void passwordComplete(String complete) {
                        certificate_id_number_text.setText(complete);
                    }
                }).build().show(getSupportFragmentManager());
            }
        });
        activity_image_two = findViewById(R.id.activity_image_two);
        activity_image_three = findViewById(R.id.activity_image_three);
        activity_image_four = findViewById(R.id.activity_image_four);
        activity_image_five = findViewById(R.id.activity_image_five);
        llJobTitle = findViewById(R.id.ll_job_title);
        activity_image_twobot = findViewById(R.id.activity_image_twobot);
        activity_image_threebot = findViewById(R.id.activity_image_threebot);
        llBottom = findViewById(R.id.ll_bottom);
        tv_assistant_submit = findViewById(R.id.tv_assistant_submit);
        certification_submit = findViewById(R.id.certification_submit);

    }

    private void initTitle() {
        // Tapping the bar itself finishes the screen, while its right text opens the skip
        // confirmation in showJump.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("证件信息");
        titleBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJump();
            }
        });
    }


    private void showJump() {
        String s = "若您的资格证不在身边可以使用网查功能进行查询截图，请您再次确认是否跳过认证。";
        // Chooses the confirmation text. An empty number gives the prompt that certification is
        // needed for full use. A number together with a follow id adds the assistant option. Any
        // other case keeps the plain online-lookup hint.
        if (TextUtils.isEmpty(certificate_id_number_text.getText())) {
            s = "您需要完成资格认证，才可以使用示例应用所有功能，请您再次确认是否跳过认证。";
        } else if (!TextUtils.isEmpty(followId)) {
            s = "若您的资格证不在身边可以使用网查功能进行查询截图，或选择使用请助理帮忙提交，请您再次确认是否跳过认证。";
        }


        // On confirm, the skip is posted to the server but the reply is ignored. Both this screen
        // and CertificationActivity are finished at once, without waiting for the request.
        new AskDialog.Builder().leftBtnText("取消").rightBtnText("确认跳过").setLine_IsShow(false).title(s).rightClickListener(new AskDialog.OnRightClickListener() {
            @Override
            public void onClick() {
                Map map = new HashMap<>();

                map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));

                // The signature fields from ParamsSignUtils are sent together with the raw map;
                // every request in this class follows the same pattern.
                Map<String, String> sign = ParamsSignUtils.getParamsSign(map);


                PostRequest request = OkGo.<BaseResponse>post(AppConstant.URL.recordSkipState)
                        .params(sign)
                        .params(map)
                        .tag(this);
                request.execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {

                    }
                });
                AppManager.getAppManager().finishActivity(CertificationActivity.class);
                finish();
            }
        }).build().show(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ImagePicker.getInstance() returns a shared instance, so the settings are reapplied on
        // each resume. Single select, no crop and no camera tile mean a gallery result holds one
        // image, which onActivityResult reads at index 0.
        initImagePicker();
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(false);
    }

    @Override
    public void initData() {
        // The "type" extra is read first. The two requests then run independently, so their
        // callbacks may arrive in either order.
        getBundle();
        getRenZhengData();
        getDocInfo();
    }

    private void getBundle() {
        // Requires the launching intent to carry an extras bundle.
        type = getIntent().getExtras().getInt("type");
    }

    private int type;

    /**
     * Loads the saved application. Only respCode 1001 with non-null data reaches initLayout; any
     * other reply leaves the slots and banner as the layout defines them.
     */
    private void getDocInfo() {
        Map map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> sign = ParamsSignUtils.getParamsSign(map);
        PostRequest request = OkGo.<BaseResponse<DoctorTypeBean>>post(AppConstant.URL.QUERY_DOCTOR_APPLY_DATA).params(sign).params(map).tag(this);
        request.execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                if (response.body().respCode == 1001) {
                    DoctorTypeBean data = response.body().data;
                    if (data != null) {

                        // When picIsOn is "-1", the listed server fields are replaced by the
                        // values that onDestroy cached under the key made of the doctor id
                        // followed by "cach". Nothing is replaced if no cache has been written
                        // yet.
                        if ("-1".equalsIgnoreCase(data.getPicIsOn())) {
                            String cachDoctorTypeBeanJson = SPUtils.getSharedStringData(CertificateActivity.this, SPUtils.getSharedStringData(mContext, "id") + "cach");
                            if (!TextUtils.isEmpty(cachDoctorTypeBeanJson)) {
                                // Replacing the field means onDestroy later writes into the parsed
                                // bean. Values it does not set itself, such as the two id card
                                // urls, therefore carry over into the next cache.
                                cachDoctorTypeBean = GsonUtils.parseData(cachDoctorTypeBeanJson, DoctorTypeBean.class);
                                data.setIdCardFaceUrl(cachDoctorTypeBean.getIdCardFaceUrl());
                                data.setIdCardBackUrl(cachDoctorTypeBean.getIdCardBackUrl());
                                data.setPracEoSUrl(cachDoctorTypeBean.getPracEoSUrl());
                                data.setDocPhyUrl(cachDoctorTypeBean.getDocPhyUrl());
                                data.setPracFourUrl(cachDoctorTypeBean.getPracFourUrl());
                                data.setDocPhyPracFourPageUrl(cachDoctorTypeBean.getDocPhyPracFourPageUrl());
                                data.setDocPhyFourUrl(cachDoctorTypeBean.getDocPhyFourUrl());
                                data.setDocProfessUrl(cachDoctorTypeBean.getDocProfessUrl());
                                data.setIdCardNo(cachDoctorTypeBean.getIdCardNo());
                            }
                        }

                        // initLayout runs whether or not the cache was applied.
                        initLayout(data);
                    }

                }

            }

        });


    }

    /**
     * Starts empty and may be replaced by the parsed cache in getDocInfo. onDestroy fills it from
     * the current fields and writes it back as JSON.
     */
    private DoctorTypeBean cachDoctorTypeBean = new DoctorTypeBean();

    @Override
    protected void onDestroy() {
        // Saves the license and title fields and the trimmed number under the per-doctor key, so a
        // later visit can restore them when the server reports picIsOn "-1". It saves the
        // licensed_* and title_* fields, not the two lists.
        super.onDestroy();
        cachDoctorTypeBean.setPracEoSUrl(licensed_two);
        cachDoctorTypeBean.setDocPhyUrl(licensed_three);
        cachDoctorTypeBean.setPracFourUrl(licensed_four);
        cachDoctorTypeBean.setDocPhyPracFourPageUrl(licensed_five);
        cachDoctorTypeBean.setDocPhyFourUrl(title_two);
        cachDoctorTypeBean.setDocProfessUrl(title_three);
        cachDoctorTypeBean.setIdCardNo(certificate_id_number_text.getText().toString().trim());
        String s = GsonUtils.toJson(cachDoctorTypeBean);
        SPUtils.setSharedStringData(CertificateActivity.this, SPUtils.getSharedStringData(mContext, "id") + "cach", s);


    }

    /**
     * Server flags stored by initLayout. picIsOn and saleType ("1" together with a follow id) also
     * drive showButton, and xinxi is the rejection note shown in tvXinxi.
     */
    private String docIsOn;
    private String picIsOn;
    private String saleType;
    private String xinxi;


    private void initLayout(DoctorTypeBean data) {
        docIsOn = data.getDocIsOn();
        picIsOn = data.getPicIsOn();
        saleType = data.getSaleTj();
        xinxi = data.getRecordPicFailNote();


        // Together the two halves are true exactly when picIsOn is "0", whatever the audit time.
        // Only then does the submit button get the color_da0428 background and white text. For
        // example, picIsOn "1" with an audit time of 0 gives the white button with dark text.
        if ("0".equals(picIsOn) && data.getAuditSuccessTime() > 0 || data.getAuditSuccessTime() <= 0 && "0".equals(picIsOn)) {
            certification_submit.setBackgroundResource(R.color.color_da0428);
            certification_submit.setTextColor(getResourcesColor(R.color.white));
        } else {
            certification_submit.setBackgroundResource(R.color.white);
            certification_submit.setTextColor(getResourcesColor(R.color.color_333333));

        }
        // The skip text on the title bar is hidden once an audit success time is set or picIsOn is
        // "1". For example, time 0 with picIsOn "0" keeps it visible.
        if (data.getAuditSuccessTime() > 0 || "1".equalsIgnoreCase(picIsOn)) {
            titleBar.setRightTitleVisibility(false);
        } else {
            titleBar.setRightTitleVisibility(true);
        }
        // Banner priority: under review (picIsOn "0") wins over a rejection note. With neither,
        // the banner and its divider are hidden.
        if ("0".equals(picIsOn) && data.getAuditSuccessTime() > 0 || data.getAuditSuccessTime() <= 0 && "0".equals(picIsOn)) {
            tvXinxi.setText("以下信息审核中，您可修改后再次提交");
            tvXinxi.setVisibility(View.VISIBLE);
            ivXinXiLine.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(xinxi)) {
            tvXinxi.setText("信息审核不通过，原因：" + xinxi);
            tvXinxi.setVisibility(View.VISIBLE);
            ivXinXiLine.setVisibility(View.VISIBLE);
        } else {
            tvXinxi.setVisibility(View.GONE);
            ivXinXiLine.setVisibility(View.GONE);
        }
        // Kept in a field because showButton, which runs later from getSale, uses it to decide
        // whether the number field is enabled.
        idCardNo = data.getIdCardNo();

        String pracEoSUrl = data.getPracEoSUrl();
        String docPhyUrl = data.getDocPhyUrl();
        String pracFourUrl = data.getPracFourUrl();
        String docPhyPracFourPageUrl = data.getDocPhyPracFourPageUrl();
        String docPhyFourUrl = data.getDocPhyFourUrl();
        String docProfessUrl = data.getDocProfessUrl();

        if (!TextUtils.isEmpty(idCardNo)) {
            certificate_id_number_text.setText(idCardNo);
            id_card = idCardNo;
        }

        // Keep previously known urls when the server returns none
        if (!TextUtils.isEmpty(pracEoSUrl)) {
            licensed_two = pracEoSUrl;
        }
        if (!TextUtils.isEmpty(docPhyUrl)) {
            licensed_three = docPhyUrl;
        }
        if (!TextUtils.isEmpty(pracFourUrl)) {
            licensed_four = pracFourUrl;
        }
        if (!TextUtils.isEmpty(docPhyPracFourPageUrl)) {
            licensed_five = docPhyPracFourPageUrl;
        }

        // The list is rebuilt from the four fields in slot order, skipping blanks and the literal
        // string "null". For example, if only fields two and four are set, the list becomes [two,
        // four], shown in slots two and three, so gaps close.
        licenseUrls.clear();

        if (!TextUtils.isEmpty(licensed_two) && !"null".equalsIgnoreCase(licensed_two)) {
            licenseUrls.add(licensed_two);
            // Any loaded url makes submitting possible without a new upload.
            isUpDataClick = true;
        }
        if (!TextUtils.isEmpty(licensed_three) && !"null".equalsIgnoreCase(licensed_three)) {
            licenseUrls.add(licensed_three);
            isUpDataClick = true;
        }
        if (!TextUtils.isEmpty(licensed_four) && !"null".equalsIgnoreCase(licensed_four)) {
            licenseUrls.add(licensed_four);
            isUpDataClick = true;
        }
        if (!TextUtils.isEmpty(licensed_five) && !"null".equalsIgnoreCase(licensed_five)) {
            licenseUrls.add(licensed_five);
            isUpDataClick = true;
        }
        showLicenseSlots();

        // Title fields are updated only from non-empty, non-"null" server values, so a cached
        // value survives a blank response.
        if (!TextUtils.isEmpty(docPhyFourUrl) && !"null".equalsIgnoreCase(docPhyFourUrl)) {
            title_two = docPhyFourUrl;
            isUpDataClick = true;
        }
        if (!TextUtils.isEmpty(docProfessUrl) && !"null".equalsIgnoreCase(docProfessUrl)) {
            title_three = docProfessUrl;
            isUpDataClick = true;
        }


        titleUrls.clear();
        if (!TextUtils.isEmpty(title_two)) {
            titleUrls.add(title_two);

        }
        if (!TextUtils.isEmpty(title_three)) {
            titleUrls.add(title_three);

        }
        showTitleSlots();
        // getSale starts here rather than in initData, so idCardNo, picIsOn and saleType are
        // already set when showButton runs.
        getSale();
    }


    /**
     * Asks whether the doctor has a follow id. A 1001 reply passes it to showButton; other replies
     * leave the assistant button and bottom bar untouched.
     */
    private void getSale() {

        Map map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        Map<String, String> sign = ParamsSignUtils.getParamsSign(map);
        PostRequest request = OkGo.<BaseResponse<FollowIdBean>>post(AppConstant.URL.CHECK_DOCTOR_FOLLOW_ID).params(sign).params(map).tag(this);
        request.execute(new JsonCallback<BaseResponse<FollowIdBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<FollowIdBean>> response) {
                if (response.body().respCode == 1001) {
                    FollowIdBean data = response.body().data;
                    followId = data.getFollowId();
                    showButton(followId);
                }

            }
        });
    }

    private void showButton(String followId) {
        if (TextUtils.isEmpty(followId)) {
            tv_assistant_submit.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(followId)) {
            tv_assistant_submit.setVisibility(View.VISIBLE);
        }
        // typedoc is read from SharedPreferences, where getRenZhengData writes it. That request is
        // not ordered with this one, so the value can still be from an earlier visit. The branches
        // only ever enable the number field: with a stored number and typedoc 0 or 1, with a
        // follow id and saleType "1", or while picIsOn is "0".
        int typedoc = SPUtils.getSharedIntData(mContext, "typedoc");
        if (typedoc == 1 && !TextUtils.isEmpty(idCardNo)) {
            certificate_id_number_text.setEnabled(true);

        } else if (typedoc == 0 && !TextUtils.isEmpty(idCardNo)) {
            certificate_id_number_text.setEnabled(true);
        } else if (!TextUtils.isEmpty(followId) && "1".equals(saleType)) {
            certificate_id_number_text.setEnabled(true);
        } else if (picIsOn.equals("0")) {
            certificate_id_number_text.setEnabled(true);

        }

        llBottom.setVisibility(View.VISIBLE);

    }

    /**
     * Fetches the personal card and stores its type under "typedoc" for showButton; nothing on
     * screen changes directly.
     */
    public void getRenZhengData() {
        Map map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> sign = ParamsSignUtils.getParamsSign(map);


        PostRequest request = OkGo.<BaseResponse<BusinessCardBean>>post(AppConstant.URL.QUERY_PERSONAL)
                .params(sign)
                .params(map)
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<BusinessCardBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<BusinessCardBean>> response) {
                if (response.body().respCode == 1001) {
                    if (response.body().data != null) {
                        BusinessCardBean data = response.body().data;
                        if (data != null) {
                            int type = data.getType();
                            SPUtils.setSharedIntData(mContext, "typedoc", type);
                        }
                    }
                }
            }
        });


    }

    private String id_card;
    private ImageView image;

    @OnClick({R.id.tv_right,
            R.id.certification_submit, R.id.activity_image_two, R.id.activity_image_three,
            R.id.activity_image_four, R.id.activity_image_five, R.id.tv_assistant_submit,
            R.id.activity_image_twobot, R.id.activity_image_threebot})
    public void onView(View view) {

        switch (view.getId()) {
            case R.id.tv_right:
                jumpOver();
                break;
            case R.id.certification_submit:
                // isClickAssistant chooses the wording of the completion dialog: false for a
                // direct submit, true for the assistant route.
                isClickAssistant = false;
                editPicInfo();
                break;
            case R.id.tv_assistant_submit:
                isClickAssistant = true;
                assistantSubmitInfo();
                break;
            case R.id.activity_image_two:
                image = activity_image_two;
                currentIndex = 2;
                // A hidden delete button means the slot has no image, so a tap opens the
                // camera/gallery chooser. Otherwise every license url opens in the viewer at this
                // slot's position, 0 for slot two.
                if (deleteLicenseOneBtn.getVisibility() == View.GONE) {
                    showDialog();
                } else {
                    List<ImageItem> items = new ArrayList<>();
                    for (int i = 0; i < licenseUrls.size(); i++) {
                        ImageItem item1 = new ImageItem();
                        item1.path = licenseUrls.get(i);
                        // Each viewer item uses the url as its path and the same url with a resize
                        // query appended as its thumbnail, with a fixed 400 by 400 size.
                        item1.thumbnailPath = licenseUrls.get(i) + "?x-oss-process=image/resize,p_10";
                        item1.height = 400;
                        item1.width = 400;
                        items.add(item1);
                    }
                    showDialogPic(items, 0);
                }
                break;
            case R.id.activity_image_three:
                image = activity_image_three;
                currentIndex = 3;
                if (deleteLicenseTwoBtn.getVisibility() == View.GONE) {
                    showDialog();
                } else {
                    List<ImageItem> items = new ArrayList<>();
                    for (int i = 0; i < licenseUrls.size(); i++) {
                        ImageItem item1 = new ImageItem();
                        item1.path = licenseUrls.get(i);
                        item1.thumbnailPath = licenseUrls.get(i) + "?x-oss-process=image/resize,p_10";
                        item1.height = 400;
                        item1.width = 400;
                        items.add(item1);
                    }
                    showDialogPic(items, 1);
                }
                break;
            case R.id.activity_image_four:
                image = activity_image_four;
                currentIndex = 4;
                if (deleteLicenseThreeBtn.getVisibility() == View.GONE) {
                    showDialog();
                } else {
                    List<ImageItem> items = new ArrayList<>();
                    for (int i = 0; i < licenseUrls.size(); i++) {
                        ImageItem item1 = new ImageItem();
                        item1.path = licenseUrls.get(i);
                        item1.thumbnailPath = licenseUrls.get(i) + "?x-oss-process=image/resize,p_10";
                        item1.height = 400;
                        item1.width = 400;
                        items.add(item1);
                    }
                    showDialogPic(items, 2);
                }
                break;
            case R.id.activity_image_five:
                image = activity_image_five;
                currentIndex = 5;
                if (deleteLicenseFourBtn.getVisibility() == View.GONE) {
                    showDialog();
                } else {
                    List<ImageItem> items = new ArrayList<>();
                    for (int i = 0; i < licenseUrls.size(); i++) {
                        ImageItem item1 = new ImageItem();
                        item1.path = licenseUrls.get(i);
                        item1.thumbnailPath = licenseUrls.get(i) + "?x-oss-process=image/resize,p_10";
                        item1.height = 400;
                        item1.width = 400;
                        items.add(item1);
                    }
                    showDialogPic(items, 3);
                }
                break;
            case R.id.activity_image_twobot:
                image = activity_image_twobot;
                currentIndex = 6;
                // Title slots follow the same scheme over titleUrls: twobot opens the viewer at
                // page 0 and threebot at page 1.
                if (deleteTitleOneBtn.getVisibility() != View.VISIBLE) {
                    showDialog();
                } else {
                    List<ImageItem> items = new ArrayList<>();
                    for (int i = 0; i < titleUrls.size(); i++) {
                        ImageItem item1 = new ImageItem();
                        item1.path = titleUrls.get(i);
                        item1.thumbnailPath = titleUrls.get(i) + "?x-oss-process=image/resize,p_10";
                        item1.height = 400;
                        item1.width = 400;
                        items.add(item1);
                    }

                    showDialogPic(items, 0);
                }
                break;
            case R.id.activity_image_threebot:
                image = activity_image_threebot;
                currentIndex = 7;
                if (deleteTitleTwoBtn.getVisibility() == View.GONE) {
                    showDialog();
                } else {
                    List<ImageItem> items = new ArrayList<>();
                    for (int i = 0; i < titleUrls.size(); i++) {
                        ImageItem item1 = new ImageItem();
                        item1.path = titleUrls.get(i);
                        item1.thumbnailPath = titleUrls.get(i) + "?x-oss-process=image/resize,p_10";
                        item1.height = 400;
                        item1.width = 400;
                        items.add(item1);
                    }
                    showDialogPic(items, 1);
                }
                break;
        }
    }

    PermissionManager permissionManager;
    /**
     * currentIndex is read when the upload callbacks fire, not when the upload starts. Tapping
     * another empty slot while one upload is running therefore sends its progress and result to
     * the newer slot.
     */
    int currentIndex = 0;
    private boolean isClickAssistant = false;

    //查看大图
    private void showDialogPic(List<ImageItem> list, int pageIndex) {


        // Opens the full-screen viewer on the current activity; a long press on a photo saves it
        // to the device gallery.
        PicProgressDialog dialogpic = new PicProgressDialog(AppManager.getAppManager().currentActivity(), list, pageIndex, new ImageDownAdapter.PhotoViewLongClickListener() {
            @Override
            public void onOnLongClickListener(View v, ImageItem imageItem) {
                // The save runs on a worker thread because Glide's downloadOnly(...).get() blocks
                // until the file is in its cache. The bitmap decoded from that file is inserted
                // into MediaStore with an empty title and description. Only the three listed
                // exceptions are caught, and on them nothing is shown.
                MyApplication.runOnWorkerThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Context context = MyApplication.getContext();
                            File file = Glide.with(context)
                                    .load(imageItem.path)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            String absolutePath = file.getAbsolutePath();
                            FileInputStream fis = new FileInputStream(file);
                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), bitmap, "", "");
                            ToastUitl.show("保存成功", 0);
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        dialogpic.show();
    }

    public void showDialog() {
        showPickImageDialog("");

    }

    /**
     * On Android 6.0 and later (Utils.afterM), the camera needs both CAMERA and storage write
     * permission. Missing permissions are requested in a chain, camera first and then storage, and
     * photo() runs only after the second grant. A denial at either step ends the flow with no
     * further action here. Earlier versions call photo() directly.
     */
    private void showPickImageDialog(String title) {
        new PickImageDialog(this, new PickImageDialog.PickImageListener() {
            @Override
            public void onClickCamera() {
                if (Utils.afterM()) {

                    if (PermissionsUtil.hasPermission(CertificateActivity.this, Manifest.permission.CAMERA) && PermissionsUtil.hasPermission(CertificateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        photo();
                    } else {
                        PermissionsUtil.requestPermission(CertificateActivity.this, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permissions) {
                                //第一次请求拿到相机权限去请求文件读写权限
                                PermissionsUtil.requestPermission(CertificateActivity.this, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissions) {
                                        photo();
                                    }


                                    @Override
                                    public void permissionDenied(@NonNull String[] permissions) {
                                    }

                                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, new PermissionsUtil.TipInfo("无法访问储存权限",
                                        "请在手机系统-设置-应用管理中，允许示例应用访问储存权限",
                                        "取消", "去设置"));
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permissions) {

                            }
                        }, new String[]{Manifest.permission.CAMERA}, true, new PermissionsUtil.TipInfo("无法访问相机权限",
                                "请在手机系统-设置-应用管理中，允许示例应用访问相机权限",
                                "取消", "去设置"));

                    }
                } else {// 低于6.0版本
                    photo();
                }
            }

            @Override
            public void onClickGallery() {
                // The gallery needs only storage write permission. Once it is held,
                // ImageGridActivity opens with request code 1, which onActivityResult handles.
                if (PermissionsUtil.hasPermission(CertificateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent target = new Intent(CertificateActivity.this, ImageGridActivity.class);
                    startActivityForResult(target, 1);
                } else {
                    PermissionsUtil.requestPermission(CertificateActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            Intent target = new Intent(CertificateActivity.this, ImageGridActivity.class);
                            startActivityForResult(target, 1);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许示例应用访问储存权限", "取消", "去设置"));
                }
            }
        }).show();
    }


    /**
     * Creates an empty timestamped JPG in the app picture folder and hands it to PermissionManager
     * for the capture. Nothing happens if external storage is not mounted. On 6.0 and later
     * without write permission, it only requests REQUEST_WRITE and leaves file null, so no capture
     * starts on this tap.
     */
    public void photo() {
        try {
            File file = null;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    } else {
                        file = writeToSdCard();
                    }
                } else {
                    file = writeToSdCard();
                }
            }
            // Only a file that does not yet exist is created and passed on; the millisecond name
            // from writeToSdCard normally makes each call's file new.
            if (file != null && !file.exists()) {
                boolean new_file = file.createNewFile();
                permissionManager.getCameraPermission(file, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code that links the permission request in photo() to onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE = 10001;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // A grant for REQUEST_WRITE only builds a file path here; the camera is started only from
        // photo().
        if (requestCode == REQUEST_WRITE) {
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                File file = writeToSdCard();
                return;
            }
        }
    }

    /**
     * Creates the picture directory if needed and returns a file that does not exist yet, named by
     * the current time in milliseconds plus ".JPG".
     */
    private File writeToSdCard() {
        File dir = new File(AppConstant.SAVE_MEDAR.PIC_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(AppConstant.SAVE_MEDAR.PIC_PATH, System.currentTimeMillis() + ".JPG");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes from the gallery picker in showPickImageDialog, and request 0 is handled
        // the same way. Both accept only result code 1004 with non-null data and upload the path
        // of the first returned item.
        if (requestCode == 0) {
            if (resultCode == 1004) {
                if (data != null) {
                    int len;
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if ((len = images.size()) > 0) {
                        setImages(images.get(0).getPath());
                    }
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == 1004) {
                if (data != null) {
                    int len;
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if ((len = images.size()) > 0) {
                        setImages(images.get(0).getPath());
                    }
                }
            }
        }
    }

    /**
     * Shows the overlay of the slot named by currentIndex, then compresses and uploads the file.
     * isUpDataClick is cleared, so editPicInfo refuses to submit until the upload succeeds or a
     * photo is deleted. If compressing or starting the request throws, that slot's overlay
     * switches to the failure text.
     */
    private void setImages(String path) {
        if (currentIndex == 2) {
            bgTwo.setVisibility(View.VISIBLE);
        }
        if (currentIndex == 3) {
            bgThree.setVisibility(View.VISIBLE);

        }
        if (currentIndex == 4) {
            bgFour.setVisibility(View.VISIBLE);

        }
        if (currentIndex == 5) {
            bgFive.setVisibility(View.VISIBLE);

        }
        if (currentIndex == 6) {
            loadOne.setVisibility(View.VISIBLE);
        }
        if (currentIndex == 7) {
            loadTwo.setVisibility(View.VISIBLE);

        }
        try {
            isUpDataClick = false;

            File file = Utils.compressImage(path, "");
            upLoadHeadImg(file);
        } catch (Exception e) {
            isUpDataClick = false;

            if (currentIndex == 2) {
                bgTwo.showFail();
                bgTwo.setText("上传失败");

            }
            if (currentIndex == 3) {
                bgThree.showFail();
                bgThree.setText("上传失败");
            }
            if (currentIndex == 4) {
                bgFour.showFail();
                bgFour.setText("上传失败");
            }
            if (currentIndex == 5) {
                bgFive.showFail();
                bgFive.setText("上传失败");
            }
            if (currentIndex == 6) {
                loadOne.showFail();
                loadOne.setText("上传失败");

            }
            if (currentIndex == 7) {
                loadTwo.showFail();
                loadTwo.setText("上传失败");
            }
            return;
        }
    }

    /**
     * Uploads a single file as the multipart field "multipartFiles" under dirName "applyDoctor"; a
     * successful reply carries the stored url in result.
     */
    private void upLoadHeadImg(File s) {
        List<File> imageFiles = new ArrayList<>();
        imageFiles.add(s);
        Map map = new HashMap<>();
        map.put("dirName", "applyDoctor");

        Map<String, String> sign = ParamsSignUtils.getParamsSign(map);


        PostRequest request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPLOAD_HEAD_PORTRAIT)
                .params(sign)
                .params(map)
                .addFileParams("multipartFiles", imageFiles)
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                if (response.body().respCode == 1001) {
                    if (response.body().data != null) {
                        CommStringBean data = response.body().data;
                        // A usable result must be non-null and must not be the text "null". For
                        // the slot at list position k (currentIndex 2 to 5 gives k 0 to 3; 6 and 7
                        // give 0 and 1), an existing url at k is replaced, otherwise the url is
                        // inserted at k. When tapped, an empty slot's position equals the list
                        // size, so the insert appends. For example, with one license url and slot
                        // three tapped, the list grows to two.
                        if (data.getResult() != null && !"null".equals(data.getResult())) {
                            if (currentIndex == 2) {
                                licensed_two = data.getResult();
                                if (!TextUtils.isEmpty(licensed_two)) {
                                    if (licenseUrls.size() >= 1) {
                                        licenseUrls.remove(0);
                                    }
                                    licenseUrls.add(0, licensed_two);
                                }
                                bgTwo.setVisibility(View.GONE);
                                isUpDataClick = true;
                            }
                            if (currentIndex == 3) {
                                licensed_three = data.getResult();
                                if (!TextUtils.isEmpty(licensed_three)) {
                                    if (licenseUrls.size() >= 2) {
                                        licenseUrls.remove(1);
                                    }
                                    licenseUrls.add(1, licensed_three);
                                }
                                bgThree.setVisibility(View.GONE);
                                isUpDataClick = true;

                            }
                            if (currentIndex == 4) {
                                licensed_four = data.getResult();
                                if (!TextUtils.isEmpty(licensed_four)) {
                                    if (licenseUrls.size() >= 3) {
                                        licenseUrls.remove(2);
                                    }
                                    licenseUrls.add(2, licensed_four);
                                }
                                bgFour.setVisibility(View.GONE);
                                isUpDataClick = true;
                            }
                            if (currentIndex == 5) {
                                licensed_five = data.getResult();
                                if (!TextUtils.isEmpty(licensed_five)) {
                                    if (licenseUrls.size() >= 4) {
                                        licenseUrls.remove(3);
                                    }
                                    licenseUrls.add(3, licensed_five);
                                }
                                bgFive.setVisibility(View.GONE);
                                isUpDataClick = true;

                            }
                            if (currentIndex == 6) {
                                title_two = data.getResult();
                                if (!TextUtils.isEmpty(title_two)) {
                                    if (titleUrls.size() >= 1) {
                                        titleUrls.remove(0);
                                    }
                                    titleUrls.add(0, title_two);
                                }
                                loadOne.setVisibility(View.GONE);
                                isUpDataClick = true;

                            }
                            if (currentIndex == 7) {
                                title_three = data.getResult();
                                if (!TextUtils.isEmpty(title_three)) {
                                    if (titleUrls.size() >= 2) {
                                        titleUrls.remove(1);
                                    }
                                    titleUrls.add(1, title_three);
                                }
                                loadTwo.setVisibility(View.GONE);
                                isUpDataClick = true;

                            }
                            // Redrawing both lists shows the new photo with its delete button and
                            // moves the placeholder to the next empty slot.
                            showLicenseSlots();
                            showTitleSlots();

                        }
                    }
                } else {
                    // On a non-1001 reply, the overlay stays in its last progress state and
                    // isUpDataClick stays false from the progress callback. Submitting is then
                    // blocked until a delete or a later successful upload.
                    String respMsg = response.body().respMsg;
                    if (!TextUtils.isEmpty(respMsg)) {
                        ToastUitl.showShort(respMsg);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<CommStringBean>> response) {
                super.onError(response);
                isUpDataClick = false;

                if (currentIndex == 2) {
                    bgTwo.showFail();
                    bgTwo.setText("上传失败");

                }
                if (currentIndex == 3) {
                    bgThree.showFail();
                    bgThree.setText("上传失败");
                }
                if (currentIndex == 4) {
                    bgFour.showFail();
                    bgFour.setText("上传失败");
                }
                if (currentIndex == 5) {
                    bgFive.showFail();
                    bgFive.setText("上传失败");
                }
                if (currentIndex == 6) {
                    loadOne.showFail();
                    loadOne.setText("上传失败");

                }
                if (currentIndex == 7) {
                    loadTwo.showFail();
                    loadTwo.setText("上传失败");
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // The label keeps the first three characters of fraction × 100: 0.05 gives "5.0%"
                // and 1.0 gives "100%". Each progress tick also clears isUpDataClick, so
                // submitting stays blocked during the upload.
                String percentText = String.valueOf(progress.fraction * 100);
                isUpDataClick = false;

                if (currentIndex == 2) {
                    bgTwo.showLoading();
                    Log.e("进度1", progress.fraction * 100 + "%");
                    bgTwo.setText(percentText.substring(0, 3) + "%");

                }
                if (currentIndex == 3) {
                    bgThree.showLoading();
                    bgThree.setText(percentText.substring(0, 3) + "%");
                    Log.e("进度2", progress.fraction * 100 + "%");
                }
                if (currentIndex == 4) {
                    bgFour.showLoading();
                    bgFour.setText(percentText.substring(0, 3) + "%");
                    Log.e("进度3", progress.fraction * 100 + "%");
                }
                if (currentIndex == 5) {
                    bgFive.showLoading();
                    bgFive.setText(percentText.substring(0, 3) + "%");
                    Log.e("进度5", progress.fraction * 100 + "%");
                }
                if (currentIndex == 6) {
                    loadOne.showLoading();
                    loadOne.setText(percentText.substring(0, 3) + "%");
                    Log.e("进度4", progress.fraction * 100 + "%");

                }
                if (currentIndex == 7) {
                    loadTwo.showLoading();
                    loadTwo.setText(percentText.substring(0, 3) + "%");
                    Log.e("进度6", progress.fraction * 100 + "%");
                }
            }
        });
    }

    /**
     * License urls for slots two to five. initLayout fills them from pracEoSUrl, docPhyUrl,
     * pracFourUrl and docPhyPracFourPageUrl; uploads update them and onDestroy caches them.
     * editPicInfo checks the first three before submitting.
     */
    private String licensed_two;
    private String licensed_three;
    private String licensed_four;
    private String licensed_five;

    private String title_two; // 职称证
    /**
     * Second title url, loaded from docProfessUrl (title_two comes from docPhyFourUrl); both feed
     * titleUrls and the cache.
     */
    private String title_three;

    private String idCardNo; //  身份证号

    /**
     * Ordered license urls, at most four; entry i is drawn in slot i+2, so index 0 is
     * activity_image_two. Positions shift when entries are deleted, so they do not stay tied to
     * the licensed_* fields.
     */
    List<String> licenseUrls = new ArrayList<>();
    private int oneType = 0;

    private void showLicenseSlots() {
        // Delete buttons and slots three to five are hidden first, so the switch only turns on
        // what the current size needs; slot two is never hidden.
        deleteLicenseOneBtn.setVisibility(View.GONE);
        deleteLicenseTwoBtn.setVisibility(View.GONE);
        deleteLicenseThreeBtn.setVisibility(View.GONE);
        deleteLicenseFourBtn.setVisibility(View.GONE);
        activity_image_three.setVisibility(View.GONE);
        activity_image_four.setVisibility(View.GONE);
        activity_image_five.setVisibility(View.GONE);

        // Each case falls through to show every lower slot as well
        switch (licenseUrls.size()) {
            case 4:
                ImageLoaderUtils.display(this, activity_image_five, licenseUrls.get(3));
                deleteLicenseFourBtn.setVisibility(View.VISIBLE);
                activity_image_five.setVisibility(View.VISIBLE);
            case 3:
                ImageLoaderUtils.display(this, activity_image_four, licenseUrls.get(2));
                deleteLicenseThreeBtn.setVisibility(View.VISIBLE);
                activity_image_four.setVisibility(View.VISIBLE);
            case 2:
                ImageLoaderUtils.display(this, activity_image_three, licenseUrls.get(1));
                deleteLicenseTwoBtn.setVisibility(View.VISIBLE);
                activity_image_three.setVisibility(View.VISIBLE);
            case 1:
                ImageLoaderUtils.display(this, activity_image_two, licenseUrls.get(0));
                deleteLicenseOneBtn.setVisibility(View.VISIBLE);
                break;
            // A size of 0, or anything above four, puts the upload placeholder in slot two.
            default:
                activity_image_two.setImageResource(R.mipmap.zhengjian_shangchuan_teimp_im);
        }

        // After the photos, the next empty slot is shown with the placeholder: size 1 opens slot
        // three, 2 opens four and 3 opens five, while size 4 shows no placeholder. For example,
        // with size 2, slots two and three show photos with delete buttons, four shows the
        // placeholder and five is hidden.
        if (licenseUrls.size() == 3) {
            activity_image_five.setVisibility(View.VISIBLE);
            activity_image_five.setImageResource(R.mipmap.zhengjian_shangchuan_teimp_im);
        } else if (licenseUrls.size() == 2) {
            activity_image_four.setVisibility(View.VISIBLE);
            activity_image_four.setImageResource(R.mipmap.zhengjian_shangchuan_teimp_im);
        } else if (licenseUrls.size() == 1) {
            activity_image_three.setVisibility(View.VISIBLE);
            activity_image_three.setImageResource(R.mipmap.zhengjian_shangchuan_teimp_im);
        }
    }

    /**
     * Ordered title urls, at most two: index 0 is drawn in activity_image_twobot and index 1 in
     * activity_image_threebot.
     */
    List<String> titleUrls = new ArrayList<>();

    /**
     * Submit gate read by editPicInfo. It is false while an upload runs or after one fails, and
     * true after a successful upload, a delete, or a load that returned urls.
     */
    private boolean isUpDataClick;


    /**
     * Same scheme as showLicenseSlots for the two title slots. Slot activity_image_twobot is
     * always visible, and slot threebot appears only when there is a url for it or it is the next
     * empty one.
     */
    private void showTitleSlots() {
        deleteTitleOneBtn.setVisibility(View.GONE);
        deleteTitleTwoBtn.setVisibility(View.GONE);
        activity_image_threebot.setVisibility(View.GONE);

        // For example, with size 1, twobot shows the photo with its delete button and threebot
        // appears with the placeholder. With size 0, twobot shows the placeholder and threebot
        // stays hidden.
        switch (titleUrls.size()) {
            case 2:
                ImageLoaderUtils.display(this, activity_image_threebot, titleUrls.get(1));
                deleteTitleTwoBtn.setVisibility(View.VISIBLE);
                activity_image_threebot.setVisibility(View.VISIBLE);
            case 1:
                ImageLoaderUtils.display(this, activity_image_twobot, titleUrls.get(0));
                deleteTitleOneBtn.setVisibility(View.VISIBLE);
                break;
            default:
                activity_image_twobot.setImageResource(R.mipmap.zhengjian_shangchuan_teimp_im);
        }
        if (titleUrls.size() == 1) {
            activity_image_threebot.setVisibility(View.VISIBLE);
            activity_image_threebot.setImageResource(R.mipmap.zhengjian_shangchuan_teimp_im);
        }
    }


    /**
     * Checks run in order and stop at the first failure: number length 15 or 18, then at least one
     * of the first three license fields set, then at least one title url, then at least one
     * license url, then no upload pending. The license field check reads licensed_*, while the
     * request body is built from the two lists.
     */
    private void editPicInfo() {
        id_card = certificate_id_number_text.getText().toString().trim();
        // An empty field has length 0, so it is rejected here with the format message, before the
        // completeness check below.
        if (id_card.length() != 15 && id_card.length() != 18) {
            ToastUitl.showShort("身份证格式不正确");
            return;
        }
        if (TextUtils.isEmpty(id_card) || TextUtils.isEmpty(licensed_two) && TextUtils.isEmpty(licensed_three) && TextUtils.isEmpty(licensed_four)) {
            ToastUitl.showShort("请完善信息");
            return;
        }
        if (titleUrls.isEmpty()) {
            ToastUitl.showShort("请上传医师职称证后再提交");
            return;
        }
        Map map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        map.put("applyId", SPUtils.getSharedStringData(this, "id"));
        map.put("type", "2");
        map.put("idCardNo", id_card);

        // The id card face and back urls are always sent as empty strings.
        map.put("idCardFaceUrl", "");
        map.put("idCardBackUrl", "");
        if (licenseUrls != null) {
            // List positions map in order to pracEoSUrl, docPhyUrl, pracFourUrl and
            // docPhyPracFourPageUrl, and missing ones are sent as empty strings. With exactly
            // three urls, docPhyPracFourPageUrl is not put into the map at all.
            switch (licenseUrls.size()) {
                case 1:
                    map.put("pracEoSUrl", licenseUrls.get(0));
                    map.put("docPhyUrl", "");
                    map.put("pracFourUrl", "");
                    map.put("docPhyPracFourPageUrl", "");
                    break;
                case 2:
                    map.put("pracEoSUrl", licenseUrls.get(0));
                    map.put("docPhyUrl", licenseUrls.get(1));
                    map.put("pracFourUrl", "");
                    map.put("docPhyPracFourPageUrl", "");
                    break;
                case 3:
                    map.put("pracEoSUrl", licenseUrls.get(0));
                    map.put("docPhyUrl", licenseUrls.get(1));
                    map.put("pracFourUrl", licenseUrls.get(2));
                    break;
                case 4:
                    map.put("pracEoSUrl", licenseUrls.get(0));
                    map.put("docPhyUrl", licenseUrls.get(1));
                    map.put("pracFourUrl", licenseUrls.get(2));
                    map.put("docPhyPracFourPageUrl", licenseUrls.get(3));
                    break;
                default:
            }
            // Reached after the switch, which does nothing for size 0, so an empty license list is
            // rejected here.
            if (licenseUrls.size() <= 0) {
                ToastUitl.showCenter("请上传医师资格证或执业证");
                return;
            }
        }
        if (titleUrls != null) {
            // Title positions map to docPhyFourUrl and docProfessUrl, and the second is sent empty
            // when only one exists. The earlier titleUrls check keeps the empty case from getting
            // this far.
            switch (titleUrls.size()) {
                case 1:
                    map.put("docPhyFourUrl", titleUrls.get(0));
                    map.put("docProfessUrl", "");
                    break;
                case 2:
                    map.put("docPhyFourUrl", titleUrls.get(0));
                    map.put("docProfessUrl", titleUrls.get(1));
                    break;
                default:
            }
        }
        if (!isUpDataClick) {
            ToastUitl.showShort("请在图片上传完成后保存");
            return;
        }

        Map<String, String> sign = ParamsSignUtils.getParamsSign(map);


        PostRequest request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_APPLY_DOC)
                .params(sign)
                .params(map)
                .tag(this);
        // On 1001 the review dialog opens; otherwise the server message, if any, is shown as a
        // toast and the screen stays open.
        request.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                if (response.body().respCode == 1001) {
                    showCompleteDialog();
                } else {
                    String respMsg = response.body().respMsg;
                    if (!TextUtils.isEmpty(respMsg)) {
                        ToastUitl.showShort(respMsg);
                    }
                }
            }
        });
    }

    private NumberFormat numberFormat;

    private TextView tvXinxi;
    private ImageView ivXinXiLine;


    /**
     * 展示资质信息审核中弹框
     */
    private void showCompleteDialog() {
        CustomPopupWindow popwindow2 = new CustomPopupWindow.Builder(this)
                .setContentView(R.layout.popup_prompt)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(false)
                .builder()
                .showAtLocation(R.layout.activity_new__phone, Gravity.CENTER, 0, 0);
        TextView tvContent = (TextView) popwindow2.getItemView(R.id.tv_content);
        TextView ivFix = (TextView) popwindow2.getItemView(R.id.tv_fix);
        // The wording depends on isClickAssistant, which onView sets before either submit request.
        if (isClickAssistant) {
            tvContent.setText("助理提交审核中，请耐心等待");
        } else {
            tvContent.setText("审核中，请耐心等待");
        }
        // Confirming closes the popup and finishes both this screen and CertificationActivity, the
        // same pair that the skip paths finish.
        ivFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow2.dismiss();
                AppManager.getAppManager().finishActivity(CertificationActivity.class);
                finish();
            }
        });

    }

    /**
     * The assistant route sends only applyId, the stored doctor id, with no number or urls.
     * Success shows the same review dialog with the assistant wording.
     */
    private void assistantSubmitInfo() {
        Map map = new HashMap<>();
        map.put("applyId", SPUtils.getSharedStringData(this, "id"));
        Map<String, String> sign = ParamsSignUtils.getParamsSign(map);

        PostRequest request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_APPLY_RECORD_STATE)
                .params(sign)
                .params(map)
                .tag(this);
        request.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                if (response.body().respCode == 1001) {
                    showCompleteDialog();
                } else {
                    String respMsg = response.body().respMsg;
                    if (!TextUtils.isEmpty(respMsg)) {
                        ToastUitl.showShort(respMsg);
                    }
                }
            }
        });
    }

    /**
     * Unlike the confirmed skip in showJump, this route posts nothing to the server and closes
     * both screens at once.
     */
    private void jumpOver() {
        finish();
        AppManager.getAppManager().finishActivity(CertificationActivity.class);
    }
}
