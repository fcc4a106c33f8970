/*
 * Shows a doctor's profile and lets the user replace the avatar. Profile fields come from a signed
 * POST whose result fills labelled text views and a four-column grid of certificate images, and
 * the same request runs again in onResume. A new avatar comes from a camera screen (request code
 * 1212) or from picker results under codes 0 and 1. Each of these paths hands the file to
 * BitmapCompress, whose successListener callback uploads the compressed file and saves the
 * returned URL under "headicon" in shared preferences. Storage permission requests resume in
 * onRequestPermissionsResult, and the shared ImagePicker singleton is configured at start and
 * partly reset in onDestroy.
 */
package com.cydavio.syrjys.personal.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.cameraview.TakeHeadPhotoActivity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.DisplayUtil;
import com.cydavio.mylibrary.commonutils.GlideImageLoader;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.order.PermissionManager;
import com.cydavio.mylibrary.commonutils.BitmapCompress;
import com.cydavio.syrjys.personal.bean.DoctorTypeBean;
import com.cydavio.syrjys.personal.bean.PersonalBean;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationActivity extends BaseActivity implements BitmapCompress.OnCompressSuccessListener, View.OnClickListener {
    /**
     * Request code for the storage permission asked by photo. It is kept distinct from CHOOSE_IMG
     * so the two answers take different branches in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE = 10001;
    /**
     * Request code for the storage permission asked by chooseImg. When it is granted,
     * onRequestPermissionsResult opens the image grid itself, as chooseImg would have.
     */
    private static final int CHOOSE_IMG = 10002;
    /**
     * Used by photo to request the camera for a prepared file.
     */
    PermissionManager permissionManager;
    private RecyclerView iv_image_rec;
    private ImageView information_image;
    private TextView phone_text,name_tv,sex_tv,hospital_tv,positional_tv,
            depart_name_tv,id_card_tv,ill_class_name_tv,doc_abstract_tv;
    private RelativeLayout rl_base_info,dycrz;
    private LinearLayout rl_pic_info;
    private NormalTitleBar titleBar;
    /**
     * Last application data received by getApplyDate. It is null until the first successful
     * response, so the good-at click does nothing until then.
     */
    private DoctorTypeBean doctorTypeBean;
    private LinearLayout id_card_image_lay;
    @Override
    public void initView() {
        // initId must run first, because initTitle uses titleBar and the request callbacks write
        // to the views it looks up.
        initId();
        initTitle();
        initImagePicker();
        permissionManager = new PermissionManager(this);
        getApplyDate();
        getPersonalData();
    }

    /**
     * Requests the personal record for the doctor id stored in preferences. The signature map from
     * ParamsSignUtils and the original parameters are both posted.
     */
    private void getPersonalData() {
        //获取个人数据
        Map<String, String> orgParams = new HashMap<>();
        orgParams.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(orgParams);
        OkGo.<BaseResponse<PersonalBean>>post(AppConstant.URL.QUERY_PERSONAL)
                .params(paramsSign)
                .params(orgParams)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<PersonalBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<PersonalBean>> response) {
                        if (response.body().respCode == 1001) {
                            if (response.body().data != null){
                                PersonalBean data = response.body().data;
                            }
                        }
                    }
                });
    }
    private void initId() {
        phone_text = findViewById(R.id.phone_text);
        name_tv = findViewById(R.id.name_tv);
        sex_tv = findViewById(R.id.sex_tv);
        hospital_tv = findViewById(R.id.hospital_tv);
        positional_tv = findViewById(R.id.positional_tv);
        depart_name_tv = findViewById(R.id.depart_name_tv);
        id_card_tv = findViewById(R.id.id_card_tv);
        id_card_image_lay = findViewById(R.id.id_card_image_lay);
        ill_class_name_tv = findViewById(R.id.ill_class_name_tv);
        doc_abstract_tv = findViewById(R.id.doc_abstract_tv);
        dycrz = findViewById(R.id.dycrz);
        rl_base_info = findViewById(R.id.rl_base_info);
        rl_pic_info = findViewById(R.id.rl_pic_info);
        titleBar = findViewById(R.id.information_title_bar);
        information_image = findViewById(R.id.information_image);
        findViewById(R.id.update_phone).setOnClickListener(this);
        iv_image_rec = findViewById(R.id.iv_image_rec);
        // Certificate thumbnails are laid out four per row, with 8dp spacing converted to pixels
        // for this display.
        iv_image_rec.setLayoutManager(new GridLayoutManager(this, 4));
        iv_image_rec.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 8), false));
    }
    private void initTitle() {
        titleBar.setTitleText("修改信息");

        // Any click on the title bar finishes the activity.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initImagePicker() {
        int screenWidth = DisplayUtil.getScreenWidth(this);
        // ImagePicker is a process-wide singleton, so these settings stay in force for later
        // picker launches until something changes them; onDestroy turns cropping back off.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setFocusWidth(screenWidth);//裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(screenWidth);//裁剪框的高度。单位像素（圆形自动取宽高最小值）
    }

    /**
     * Fetches the doctor's application data and renders it. It runs from initView and again from
     * every onResume, so the labels are refreshed whenever the screen resumes.
     */
    private void getApplyDate() {
        //获取个人数据
        Map<String, String> orgParams = new HashMap<>();
        orgParams.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(orgParams);
        OkGo.<BaseResponse<DoctorTypeBean>>post(AppConstant.URL.QUERY_DOCTOR_APPLY_DATA)
                .params(paramsSign)
                .params(orgParams)
                .execute(new DialogCallback<BaseResponse<DoctorTypeBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                        if (response.body().respCode == 1001) {
                            if ( response.body().data != null){
                                // Kept in the field so the good-at click can read it later.
                                doctorTypeBean = response.body().data;
                                // Each label is built as HTML: a grey prefix inside a font tag,
                                // followed by the raw value.
                                name_tv.setText(Html.fromHtml("<font color = '#7C7E80'>姓名：</font>"+doctorTypeBean.getDocName()));
                                // Sex codes map "1" to 女 and "0" to 男; any other value, such as
                                // "2", is shown unchanged.
                                String doc_Sex = TextUtils.equals("1", doctorTypeBean.getDocSex())?"女":TextUtils.equals("0",doctorTypeBean.getDocSex())?"男":doctorTypeBean.getDocSex();
                                sex_tv.setText(Html.fromHtml("<font color = '#7C7E80'>性别：</font>"+doc_Sex));
                                hospital_tv.setText(Html.fromHtml("<font color = '#7C7E80'>医院：</font>"+doctorTypeBean.getInfirmaryName()));
                                positional_tv.setText(Html.fromHtml("<font color = '#7C7E80'>职称：</font>"+doctorTypeBean.getPositionName()));
                                depart_name_tv.setText(Html.fromHtml("<font color = '#7C7E80'>科室：</font>"+doctorTypeBean.getDepartName()));
                                id_card_tv.setText(Html.fromHtml("<font color = '#7C7E80'>身份证号：</font>"+doctorTypeBean.getIdCardNo()));
                                List<String> certificateImg = doctorTypeBean.getCertificateImg();
                                // With at least one certificate URL, a fresh adapter is set on
                                // every response. An empty or null list hides the whole
                                // certificate section instead.
                                if (certificateImg != null && certificateImg.size() >0){
                                    iv_image_rec.setAdapter(new BaseQuickAdapter<String>(R.layout.iv_72dp_image_item,certificateImg) {
                                        @Override
                                        protected void convert(BaseViewHolder helper, String item) {
                                            ImageView iv_image = helper.getView(R.id.iv_image);
                                            // Each URL is loaded into the item's image view with
                                            // rounded corners, radius argument 3.
                                            ImageLoaderUtils.displayRound(mContext,iv_image, item,3);
                                        }
                                    });}else {
                                    id_card_image_lay.setVisibility(View.GONE);
                                }
                                // An empty good-at value greys the text and shows a placeholder
                                // message; the abstract below follows the same rule.
                                if (TextUtils.isEmpty(doctorTypeBean.getIllClassName())){
                                    ill_class_name_tv.setTextColor(Color.parseColor("#7C7E80"));
                                }
                                ill_class_name_tv.setText(TextUtils.isEmpty(doctorTypeBean.getIllClassName())? "您没有填写擅长":doctorTypeBean.getIllClassName());
                                if (TextUtils.isEmpty(doctorTypeBean.getDocAbstract())){
                                    doc_abstract_tv.setTextColor(Color.parseColor("#7C7E80"));
                                }
                                doc_abstract_tv.setText(TextUtils.isEmpty(doctorTypeBean.getDocAbstract())? "您没有填写简介":doctorTypeBean.getDocAbstract());
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Masks the middle of the stored number, keeping the first three and last four characters:
        // 13812345678 becomes 138****5678. The stored value must have at least 11 characters, or
        // substring throws.
        String mobile = SPUtils.getSharedStringData(this, "mobile");
        if (mobile != null) {
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        }
        phone_text.setText(Html.fromHtml("<font color= '#7C7E80'>手机号：</font>" + mobile));
        String image = SPUtils.getSharedStringData(this, "headicon");
        // For typedoc 1, the stored icon is loaded with head_doctor_default as fallback. Other
        // types use ic_wrz_doc_head, and an icon URL containing img/defaultPhoto.png is not
        // loaded; an empty path is passed with the same placeholder instead.
        if (SPUtils.getSharedIntData(mContext,"typedoc")==1){
            ImageLoaderUtils.displayCircle(this, information_image, image,R.drawable.head_doctor_default);
        }else {
            if (image.contains("img/defaultPhoto.png")) {
                ImageLoaderUtils.displayCircle(this, information_image, "", R.mipmap.ic_wrz_doc_head);
            } else {
                ImageLoaderUtils.displayCircle(this, information_image, image, R.mipmap.ic_wrz_doc_head);
            }
        }
    }

    @OnClick({R.id.personl_fragment_relative_information, R.id.personl_fragment_relati_profile,
            R.id.dycrz,R.id.rl_base_info,R.id.rl_pic_info})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.personl_fragment_relative_information:
                // Camera permission is checked or requested through SoulPermission. The photo
                // screen opens only once it is granted; otherwise a toast asks for it.
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        showDialog();
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        ToastUitl.showCenter("请授予相机权限");
                    }
                });
                break;
            case R.id.personl_fragment_relati_profile:
                Per_CenterActivity.startActivity(this);
                break;
            case R.id.rl_pic_info:
                //进入选择擅长界面
                if (doctorTypeBean == null) {
                    break;
                }
                String sGoodAt = doctorTypeBean.getIllClassName();
                Bundle mIllBundle = new Bundle();
                // When good-at entries exist, their names and ids are saved to preferences under
                // cerillclass and cerillclassid, and the names also go into the bundle; fromType
                // is 1 either way.
                if (!TextUtils.isEmpty(sGoodAt)) {
                    SPUtils.setSharedStringData(MyApplication.getContext(),"cerillclass",sGoodAt);
                    SPUtils.setSharedStringData(MyApplication.getContext(),"cerillclassid",doctorTypeBean.getIllClassNames());
                    mIllBundle.putString("illClassName", sGoodAt);
                }
                mIllBundle.putInt("fromType", 1);
                startActivity(DocSelectIllActivity.class, mIllBundle);
                break;
        }

    }

    public void showDialog() {
        // Request code 1212 routes the returned file path to the camera branch of
        // onActivityResult.
        TakeHeadPhotoActivity.startActivityForResult(this, 1212);
    }

    private void chooseImg() {
        // Without storage permission, this only asks for it under CHOOSE_IMG, and
        // onRequestPermissionsResult then opens the grid. With permission, the grid opens at once
        // with request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},CHOOSE_IMG);
        }else{
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    public void photo() {
        try {
            File file = null;
            // A file is prepared only when external storage is mounted. Before Android 6.0 no
            // runtime check is needed. From 6.0, a missing permission triggers a request under
            // REQUEST_WRITE and file stays null, so nothing further happens in this call.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    file = writeToSdCard();
                } else {
                    //检查是否有存储权限，有权限的话直接读取，若无权限，在6.0以上会直接申请动态权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        file = writeToSdCard();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    }
                }
            }
            // The camera is requested only for a file that did not exist yet. createNewFile makes
            // the empty file before permissionManager takes it.
            if (file != null && !file.exists()) {
                file.createNewFile();
                //调用相机
                permissionManager.getCameraPermission(file, this);
            }
        } catch (Exception ex) {
            // Any exception, such as an IOException from createNewFile, is printed and goes no
            // further.
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] is read for the single permission each request asks for. A granted
        // REQUEST_WRITE calls writeToSdCard, which creates the folder. A denial shows a dialog
        // whose positive button opens the system application settings.
        if (requestCode == REQUEST_WRITE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            writeToSdCard();
        } else if (requestCode == REQUEST_WRITE && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder alertdialog1 = new AlertDialog.Builder(this);
            alertdialog1.setTitle("提示");
            alertdialog1.setMessage("没有相机访问权限，请在设置中开启.");
            alertdialog1.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                    startActivity(intent);
                }
            });
            alertdialog1.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alertdialog1.show();
        }
        // The CHOOSE_IMG branch mirrors chooseImg: a grant opens the grid with request code 1, and
        // a denial shows the same kind of dialog. The request codes differ, so at most one of the
        // two if chains acts.
        if (requestCode == CHOOSE_IMG && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 1);
        }else if (requestCode == CHOOSE_IMG && grantResults[0] != PackageManager.PERMISSION_GRANTED){
            AlertDialog.Builder alertdialog1 = new AlertDialog.Builder(this);
            alertdialog1.setTitle("提示");
            alertdialog1.setMessage("没有相册访问权限，请在设置中开启");
            alertdialog1.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                    startActivity(intent);
                }
            });
            alertdialog1.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alertdialog1.show();
        }
    }

    private File writeToSdCard() {
        // Makes sure the picture folder from AppConstant exists, then returns a path named by the
        // current time in milliseconds plus .JPG, for example 1234567890123.JPG. The file itself
        // is not created here.
        File mediaStorageDir = new File(AppConstant.SAVE_MEDAR.PIC_PATH);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return new File(AppConstant.SAVE_MEDAR.PIC_PATH, System.currentTimeMillis() + ".JPG");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 both carry picker results, and only the first selected item is compressed.
        // Each branch hands its file to a new BitmapCompress whose callback is successListener.
        if (requestCode == 0) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images.size() > 0) {
                        //压缩
                        BitmapCompress bitmapCompress = new BitmapCompress();
                        bitmapCompress.setOnCompressSuccessListener(this);
                        bitmapCompress.compressFile(images.get(0).path);
                    }
                }
            }
        } else if ( requestCode == 1) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images.size() > 0) {
                        //压缩
                        BitmapCompress bitmapCompress = new BitmapCompress();
                        bitmapCompress.setOnCompressSuccessListener(this);
                        bitmapCompress.compressFile(images.get(0).path);
                    }
                }
            }
        }else if (requestCode == 1212) {
            if (resultCode == RESULT_OK) {
                // The camera screen returns its path in the filePath extra. An empty path shows a
                // toast and stops before any compression.
                String mFilePath = data.getStringExtra("filePath");
                if (TextUtils.isEmpty(mFilePath)) {
                    ToastUitl.showLong("获取图片信息失败，请重试");
                    return;
                }
                BitmapCompress bitmapCompress = new BitmapCompress();
                bitmapCompress.setOnCompressSuccessListener(this);
                bitmapCompress.compressFile(mFilePath);
            }
        }
    }

    /**
     * 压缩成功后的文件路径
     *
     * @param filePath
     */
    @Override
    public void successListener(String filePath) {
        /**
         * 在此可以上传压缩好的文件了
         */
        upLoadHeadImg(new File(filePath));
    }

    /**
     * Uploads the compressed avatar as multipart field multipartFiles, with doctorId and dirName
     * docUrl, signed like the other requests. A progress dialog that cannot be cancelled is shown
     * while it runs.
     */
    private void upLoadHeadImg(File file) {
        ProgressUtils.show(this, "上传头像中...");
        ProgressUtils.setCancelable(false);
        List<File> files = new ArrayList<>();
        files.add(file);
        Map<String, String> orgParams = new HashMap<>();
        orgParams.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        orgParams.put("dirName", "docUrl");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(orgParams);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPLOAD_HEAD_PORTRAIT)
                .params(paramsSign)
                .params(orgParams)
                .addFileParams("multipartFiles", files)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean result = response.body().data;
                        // Only a 1001 response with a result goes on. The returned URL then
                        // replaces the cached headicon and is shown in the avatar view, and
                        // to_obtain is set to 4.
                        if (response.body().respCode != 1001 || result == null) {
                            return;
                        }
                        SPUtils.setSharedStringData(InformationActivity.this, "headicon", result.getResult());
                        ImageLoaderUtils.displayCircle(InformationActivity.this, information_image, result.getResult(),R.drawable.head_doctor_default);
                        SPUtils.setSharedStringData(InformationActivity.this, "to_obtain", "4");
                        ToastUitl.showShort("保存成功");
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the application data each time the screen resumes.
        getApplyDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores single-select, no-camera, no-crop settings on the shared picker singleton. The
        // circle style and focus sizes set in initImagePicker are left as they are.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(false);        //不允许裁剪
        imagePicker.setMultiMode(false);
    }

    @Override
    public void onClick(View v) {
        // The phone row opens Old_PhoneActivity with type 0.
        if (v.getId() == R.id.update_phone) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            startActivity(Old_PhoneActivity.class, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout id handed to BaseActivity for this screen.
        return R.layout.activity_information;
    }
}
