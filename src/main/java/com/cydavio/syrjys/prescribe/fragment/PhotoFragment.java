/*
 * Lets a doctor pick up to nine prescription photos by camera or gallery, shows them in a
 * three-column grid that ends with an add tile, then compresses and uploads them before submitting
 * the collected image URLs as a photo prescription. Picker results replace or extend the adapter's
 * photoList. On submit, a worker thread compresses every file in list order. upLoadHeadImg then
 * uploads one file per request, moving uploadIndex forward and collecting returned URLs in
 * imgUrls. When the chain runs out, photoKf posts the joined URLs together with the values that
 * the host set through the public setters.
 */
package com.cydavio.syrjys.prescribe.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.common.view.ShareDialog4;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.mylibrary.commonutils.BitmapCompress;
import com.cydavio.syrjys.prescribe.ui.PhotoPreViewActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.prescribe.ui.PrescribeModeActivity;
import com.cydavio.syrjys.widgets.BulletAsteriskTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoFragment extends BaseFragment implements BitmapCompress.OnCompressSuccessListener {
    @BindView(R.id.rv_photos)
    RecyclerView rv_photos;
    private PhotosAdapter photosAdapter;
    /**
     * Set through setHzxx; orderNO is sent as patientId on submission when the patient row is
     * shown, and gender is the fallback label when the host activity's gender code is neither "1"
     * nor "0".
     */
    private String orderNO, name, gender, age;
    /**
     * URLs returned by the upload endpoint, in upload order; cleared at the start of each
     * submission and joined with commas by photoKf.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Position of the next file in the upload chain. It is reset to zero when a submission starts
     * and moves forward by one after each successful upload.
     */
    private int uploadIndex;
    /**
     * Request code checked in onRequestPermissionsResult; a grant under it leads to writeToSdCard.
     */
    private static final int REQUEST_WRITE = 10001;//读写内存卡标识码
    /**
     * Request code for the camera launch; its result is appended to the current photos instead of
     * replacing them.
     */
    private static int Request_Take_Photo = 9002;
    @BindView(R.id.photo_name_tv)
    TextView photoNameTv;
    @BindView(R.id.photo_gender_tv)
    TextView photoGenderTv;
    @BindView(R.id.photo_age_tv)
    TextView photoAgeTv;
    @BindView(R.id.photo_kaifang_btn)
    Button photoKaifangBtn;
    @BindView(R.id.photo_ll)
    LinearLayout mPhotoLl;
    ImageButton mAddPhotoBtn;
    /**
     * Read once in initView to show or hide the patient info row, and again in photoKf to decide
     * whether patientId is sent, so it has to be set before the view is built.
     */
    private boolean showHide = false;
    /**
     * Sent as the openId parameter of the final submission.
     */
    private String memberId;
    private String fromType;
    private String phoneNum;
    private String patientId;
    /**
     * Recomputed by createFirstCreateWay on each submission; it keeps its previous value when
     * fromType matches none of the known codes.
     */
    private String firstCreateWay;

    //跳页传值
    public void setHzxx(String orderNO, String name, String gender, String age, String diagnose) {
        this.orderNO = orderNO;
        this.name = name;
        this.gender = gender;
        this.age = age;

    }

    @BindView(R.id.id_tv_service_time)
    BulletAsteriskTextView id_tv_service_time;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_prescribe;
    }

    /**
     * Requires the host to be PrescribeActivity, since its name, gender and age fields are read
     * through a cast; any other host fails with a ClassCastException.
     */
    @Override
    public void initView() {
        initImagePicker();
        if (showHide) {
            mPhotoLl.setVisibility(View.VISIBLE);
        } else {
            mPhotoLl.setVisibility(View.GONE);
        }
        if (((PrescribeActivity) getActivity()).name != null) {
            photoNameTv.setText(((PrescribeActivity) getActivity()).name);
        }
        // Gender code "1" shows 女 and "0" shows 男; any other value falls back to the gender given
        // through setHzxx.
        if (TextUtils.equals(((PrescribeActivity) getActivity()).gender, "1")) {
            photoGenderTv.setText("女");
        } else if (TextUtils.equals(((PrescribeActivity) getActivity()).gender, "0")) {
            photoGenderTv.setText("男");
        } else {
            photoGenderTv.setText(gender);
        }

        // The age label stays blank when either gender or age is empty; otherwise age "35" is
        // shown as "35岁".
        if (TextUtils.isEmpty(((PrescribeActivity) getActivity()).gender) || TextUtils.isEmpty(((PrescribeActivity) getActivity()).age)) {
            photoAgeTv.setText("");
        } else {
            photoAgeTv.setText(((PrescribeActivity) getActivity()).age + "岁");
        }

        // Three columns, so nine photos fill exactly three rows; the adapter starts empty and
        // shows only the add tile.
        rv_photos.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        photosAdapter = new PhotosAdapter(new ArrayList<ImageItem>());
        rv_photos.setAdapter(photosAdapter);
    }

    /**
     * The picker is a shared singleton, so these settings apply to every later launch; the limit
     * of 9 matches the adapter's cap.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);// 图片选择的模式
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(9);
    }

    /**
     * The service-time hint comes from app settings cached as JSON under the "QueryYztAppSetBean"
     * key, and it is shown only when both begin and end times are present.
     */
    @Override
    public void initData() {
        String appSetJson = SPUtils.getSharedStringData(getActivity(), "QueryYztAppSetBean");
        QueryYztAppSetBean queryYztAppSetBean = null;
        if (!TextUtils.isEmpty(appSetJson)) {
            queryYztAppSetBean = GsonUtils.parseData(appSetJson, QueryYztAppSetBean.class);
        }

        if (queryYztAppSetBean != null) {
            if (!TextUtils.isEmpty(queryYztAppSetBean.getServerBeginTime()) && !TextUtils.isEmpty(queryYztAppSetBean.getServerEndTime())) {
                id_tv_service_time.setText(String.format(requireContext().getResources().getString(R.string.ys_service_time_tip),
                        queryYztAppSetBean.getServerBeginTime() + "", queryYztAppSetBean.getServerEndTime(), queryYztAppSetBean.getServerEndTime()));
            }
        }

        photoKaifangBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //先压缩
                if (photosAdapter.photoList == null || photosAdapter.photoList.size() == 0) {
                    ToastUitl.show("请上传处方", 0);
                    return;
                }
                // Resetting the index and the URL list here lets a second submission start over
                // instead of continuing a previous chain.
                uploadIndex = 0;
                imgUrls.clear();
                ProgressUtils.show(getContext(), "图片上传中...");
                // Decoding and compressing full-size images is kept off the UI thread; the first
                // upload request is also issued from this worker thread, and later ones from the
                // network callbacks.
                MyApplication.runOnWorkerThread(new Runnable() {
                    @Override
                    public void run() {
                        List<File> imageFileList = new ArrayList<>();
                        // Files are compressed in photoList order, so upload order and URL order
                        // match the grid order.
                        for (ImageItem imageItem : photosAdapter.photoList) {
                            imageFileList.add(compressImage(imageItem.path));
                        }
                        if (imageFileList.size() > 0)
                            upLoadHeadImg(imageFileList);
                    }
                });
            }
        });
    }

    public boolean isShowHide() {
        return showHide;
    }

    public void setShowPatientInfo(boolean showHide) {
        this.showHide = showHide;
    }

    /**
     * Position 0 opens the camera and position 1 opens the gallery. On Android M and later each
     * path first checks the runtime permissions it needs.
     */
    public void showDialog() {
        String[] ways;
        ways = new String[]{"拍照", "从相册选择"};
        ShareDialog4 shareDialog = new ShareDialog4(mContext, ways);
        shareDialog.show();
        shareDialog.setOnClickListener(new ShareDialog4.OnClickMode() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        if (Utils.afterM()) {
                            // The camera needs both camera and storage access. When either is
                            // missing, camera permission is requested first and storage only after
                            // it is granted, so the picker opens only after both grants; a denial
                            // at either step does nothing.
                            if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.CAMERA) && PermissionsUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Intent intent2 = new Intent(getActivity(), ImageGridActivity.class);
                                // The "TAKE" extra asks ImageGridActivity to go straight to taking
                                // a photo, and the result comes back under Request_Take_Photo.
                                intent2.putExtra("TAKE", true);
                                startActivityForResult(intent2, Request_Take_Photo);
                            } else {
                                PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                                            @Override
                                            public void permissionGranted(@NonNull String[] permissions) {
                                                PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                                                            @Override
                                                            public void permissionGranted(@NonNull String[] permissions) {

                                                                Intent intent2 = new Intent(getActivity(), ImageGridActivity.class);
                                                                intent2.putExtra("TAKE", true);
                                                                startActivityForResult(intent2, Request_Take_Photo);
                                                            }

                                                            @Override
                                                            public void permissionDenied(@NonNull String[] permissions) {
                                                            }
                                                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, new PermissionsUtil.TipInfo("无法访问储存权限",
                                                                "请在手机系统-设置-应用管理中，允许禾木健康访问储存权限", "取消", "去设置")
                                                );

                                            }

                                            @Override
                                            public void permissionDenied(@NonNull String[] permissions) {
                                            }
                                        }, new String[]{Manifest.permission.CAMERA}, true, new PermissionsUtil.TipInfo("无法访问相机权限",
                                                "请在手机系统-设置-应用管理中，允许禾木健康访问相机权限", "取消", "去设置")
                                );
                            }
                        } else {
                            Intent intent2 = new Intent(getActivity(), ImageGridActivity.class);
                            intent2.putExtra("TAKE", true);
                            startActivityForResult(intent2, Request_Take_Photo);
                        }
                        break;
                    case 1:
                        if (Utils.afterM()) {
                            if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                // The current list is passed as the preselected images, so the
                                // gallery result that comes back under request 1 is the complete
                                // new selection rather than an addition.
                                intent.putExtra("IMAGES", (ArrayList<ImageItem>) photosAdapter.photoList); //选中的图片
                                intent.putExtra("TYPE", "confirm");  //完成事件
                                intent.putExtra("title", "处方照片选择");
                                startActivityForResult(intent, 1);
                            } else {
                                PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                                            @Override
                                            public void permissionGranted(@NonNull String[] permissions) {
                                                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                                intent.putExtra("IMAGES", (ArrayList<ImageItem>) photosAdapter.photoList); //选中的图片
                                                intent.putExtra("TYPE", "confirm");  //完成事件
                                                intent.putExtra("title", "处方照片选择");
                                                startActivityForResult(intent, 1);
                                            }

                                            @Override
                                            public void permissionDenied(@NonNull String[] permissions) {
                                            }
                                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, new PermissionsUtil.TipInfo("无法访问储存权限",
                                                "请在手机系统-设置-应用管理中，允许禾木健康访问储存权限", "取消", "去设置")
                                );
                            }

                        } else {
                            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                            intent.putExtra("IMAGES", (ArrayList<ImageItem>) photosAdapter.photoList); //选中的图片
                            intent.putExtra("TYPE", "confirm");  //完成事件
                            intent.putExtra("title", "处方照片选择");
                            startActivityForResult(intent, 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 照片回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request code: 1 (gallery) replaces the list, Request_Take_Photo appends to
        // it, and 9001 replaces it with the "imageList" extra. Only result code 1004 is accepted
        // from the picker, and only RESULT_OK for 9001.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 1004) {
                if (data != null) {
                    // The picker returns its selection as a serialized ArrayList under
                    // "extra_result_items"; an empty selection leaves the grid unchanged.
                    ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (imageList.size() > 0) {
                        refreshList(imageList);
                    }
                }
            }
        } else if (requestCode == Request_Take_Photo) {
            if (resultCode == 1004) {
                if (data != null) {
                    ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (imageList.size() > 0) {
                        // Appends into the adapter's own list in place and then rebinds it. For
                        // example, 4 existing photos plus 2 new ones gives 6 photos and 7 grid
                        // items.
                        List<ImageItem> photoList = photosAdapter.photoList;
                        photoList.addAll(imageList);
                        refreshList(photoList);
                    }
                }
            }
        } else if (requestCode == 9001) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("imageList");
                refreshList(imageList);
            }
        }

    }

    /**
     * The adapter keeps a reference to the given list and does not copy it.
     */
    private void refreshList(List<ImageItem> imageList) {
        photosAdapter.setImageData(imageList);
    }


    /**
     * 处理文件大小大于1M的图片
     */
    private File compressImage(String path) {
        // Files of at least 1024 KB are downsampled. For example, 3,500,000 bytes / 1024 = 3417
        // KB, which is at least 1024, so the file is decoded at half width and height; 900,000
        // bytes gives 878 KB and the original file is returned. If writing the compressed copy
        // fails, the original file is used.
        File file = new File(path);
        long length = file.length();
        if (length / 1024L >= 1024L) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, getBitmapOption(2));
            File compressed = compressImage(bitmap, 1024 * 1024);
            return compressed != null ? compressed : file;
        } else {
            return file;
        }
    }

    /**
     * options参数
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Asks for a garbage collection before a large decode. An inSampleSize of 2 keeps a
        // quarter of the pixels.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 质量压缩方法
     */
    private File compressImage(Bitmap image, long size) {
        // The first encoding is done at JPEG quality 100. Each later pass clears the stream and
        // encodes again at 90, then 80, and so on, for as long as the size in KB (byte length /
        // 1024) exceeds size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 90;
        //循环判断压缩后图片是否大于size，大于继续压缩
        while (baos.toByteArray().length / 1024 > size) {
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }

        final File imgFile;
        String file_name = "kaifang_" + System.currentTimeMillis();
        // Named by the current time in milliseconds under the external storage root, so each call
        // writes a new file.
        imgFile = new File(Environment.getExternalStorageDirectory(), file_name + ".png");
        FileOutputStream fos;
        boolean written = false;
        try {
            // written turns true only after write, flush and close all succeed; an open failure or
            // a write failure leaves it false, so the deletion below runs.
            fos = new FileOutputStream(imgFile);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
                written = true;
            } catch (IOException e) {
                LogUtils.e(e.getMessage());
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            LogUtils.e(e.getMessage());
            e.printStackTrace();
        }
        // The bitmap is recycled here, so it must not be used after this call. When writing
        // failed, the file is deleted and null is returned.
        recycleBitmap(image);
        if (!written) {
            imgFile.delete();
            return null;
        }
        return imgFile;
    }

    /**
     * Skips null and already recycled bitmaps, so recycling twice is harmless.
     */
    private void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * 逐张上传处方图片，全部上传后提交
     */
    private void upLoadHeadImg(final List<File> imageFileList) {
        // Ends the chain once uploadIndex reaches the file count. With 3 files, indexes 0, 1 and 2
        // are uploaded one request each, and the call at index 3 submits imgUrls.
        if (uploadIndex > imageFileList.size() - 1) {
            photoKf(imgUrls);
            return;
        }

        // Each request carries a one-element file list under "multipartFiles", together with the
        // doctor id and dirName "drugPhoto".
        List<File> imageFile = new ArrayList<>();
        imageFile.add(imageFileList.get(uploadIndex));
        Map<String, String> paramsValue = new HashMap<>();
        //个人id
        paramsValue.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        paramsValue.put("dirName", "drugPhoto");

        // The signature is built from the plain values, and both the signed map and the plain
        // values are added as request parameters.
        Map<String, String> params2 = ParamsSignUtils.getParamsSign(paramsValue);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.PHOTO_KF_IMG2).params(params2))
                .params(paramsValue)).addFileParams("multipartFiles", imageFile)).tag(this))
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only respCode 1001 moves the chain forward. The index advances even when
                        // the response has no URL, so imgUrls can hold fewer entries than there
                        // are files. Any other code makes no further call, and the chain stops at
                        // that file.
                        if (response.body().respCode == 1001) {
                            CommStringBean commStringBean = response.body().data;
                            if (commStringBean != null && !TextUtils.isEmpty(commStringBean.getResult())) {
                                imgUrls.add(commStringBean.getResult());
                            }
                            uploadIndex++;
                            upLoadHeadImg(imageFileList);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        super.onFinish();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 提交处方图片
     */
    private void photoKf(List<String> imgUrls) {
        // patientId is added only when the patient row is shown, and it takes the value orderNO.
        Map<String, String> params = new HashMap<>();
        params.put("openId", memberId);
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        if (showHide) {
            params.put("patientId", orderNO);
        }
        StringBuilder imageNames = new StringBuilder();
        // Each URL is followed by a comma and the trailing comma is removed afterwards; ["a", "b"]
        // becomes "a,b," and then "a,b".
        for (int i = 0; i < imgUrls.size(); i++) {
            imageNames.append(imgUrls.get(i));
            imageNames.append(",");
        }
        imageNames.replace(imageNames.length() - 1, imageNames.length(), "");
        String imgName = imageNames.toString();
        createFirstCreateWay(params);
        //处方照片路径
        params.put("imgUrls", imgName);

        Map<String, String> params2 = ParamsSignUtils.getParamsSign(params);
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.PHOTO_KF_IMG).params(params2))
                .params(params)).tag(this))
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // A code other than 1001 shows a failure toast and keeps the screen, so
                        // the user can submit again, which restarts the whole upload from the
                        // first photo.
                        if (response.body().respCode != 1001) {
                            ToastUitl.showCenter("提交失败");
                            return;
                        }
                        LogUtils.d(String.valueOf(response.body().data));
                        CommStringBean commStringBean = response.body().data;
                        ToastUitl.showCenter("上传成功，请在平台药师查看进度。");
                        // On success both PrescribeModeActivity and the host activity are closed.
                        AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                        getActivity().finish();
                    }
                });
    }


    /**
     * Maps fromType to firstCreateWay. With no fromType the result is "1" when a patientId is set
     * and "2" otherwise; "1" gives "4", "2" gives "3", "3" gives "1", and "4" gives "2". For
     * example, fromType "1" gives "4", and only that value adds sendPhone with phoneNum.
     */
    private void createFirstCreateWay(Map<String, String> params) {
        //判断从哪里进入创建订单
        if (TextUtils.isEmpty(fromType)) {
            if (!TextUtils.isEmpty(patientId)) {
                firstCreateWay = "1";
            } else {
                firstCreateWay = "2";
            }
        } else if ("1".equals(fromType)) {
            firstCreateWay = "4";
        } else if ("2".equals(fromType)) {
            firstCreateWay = "3";
        } else if ("3".equals(fromType)) {
            firstCreateWay = "1";
        } else if ("4".equals(fromType)) {
            firstCreateWay = "2";
        }
        params.put("firstCreateWay", firstCreateWay);
        if (TextUtils.equals("4", firstCreateWay)) {
            params.put("sendPhone", phoneNum);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 here is a permission request code, separate from the gallery's activity
        // request code 1. A grant opens the gallery with the current selection, and a denial shows
        // a toast.
        if (requestCode == REQUEST_WRITE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            writeToSdCard();
        } else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                intent.putExtra("IMAGES", (ArrayList<ImageItem>) photosAdapter.photoList); //选中的图片
                intent.putExtra("TYPE", "confirm");  //完成事件
                intent.putExtra("title", "处方照片选择");
                startActivityForResult(intent, 1);
            } else {
                ToastUitl.showCenter("权限被禁止");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isHidden();

    }

    @Override
    public void successListener(String absolutePath) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Creates the picture directory when it is absent and returns a file named by the current
     * milliseconds with a .JPG extension; the file itself is not created here.
     */
    private File writeToSdCard() {
        File dir = new File(AppConstant.SAVE_MEDAR.PIC_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(AppConstant.SAVE_MEDAR.PIC_PATH, System.currentTimeMillis() + ".JPG");
    }

    /**
     * Used as openId when the prescription is submitted.
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * fromType selects firstCreateWay; phoneNum is sent only when that value is "4".
     */
    public void setFromTypeAndPhoneNum(String fromType, String phoneNum) {
        this.fromType = fromType;
        this.phoneNum = phoneNum;
    }

    /**
     * Used only to choose firstCreateWay when no fromType is set.
     */
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }


    /**
     * Inner class, so it can open the fragment's photo dialog and preview screen. It shows one
     * tile per photo plus a trailing add tile while fewer than nine photos are held.
     */
    class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotosViewHolder> {
        /**
         * The same list object is read by the submit handler and passed to the picker as the
         * preselected images, so changes to it affect what gets uploaded.
         */
        private List<ImageItem> photoList;

        public PhotosAdapter(List<ImageItem> photoList) {
            this.photoList = photoList;
        }

        @NonNull
        @Override
        public PhotosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_photo_prescribe_layout, parent, false);
            return new PhotosViewHolder(view);
        }

        private static final int Photo_Type_Bt = 1;
        private static final int Photo_Type_Iv = 2;

        @Override
        public void onBindViewHolder(@NonNull PhotosViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Stores the position on the view, because the click listener is attached once per
            // holder and has to read the position of the item currently bound.
            holder.iv_photo.setTag(R.id.glide_image_tag, position);
            int itemType = getItemViewType(position);
            switch (itemType) {
                case Photo_Type_Bt:
                    holder.iv_photo.setImageResource(R.mipmap.icon_add_prescribe);
                    break;
                case Photo_Type_Iv:
                    ImageLoaderUtils.displayRound(getContext(), holder.iv_photo, photoList.get(position).path, 5);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The add tile sits at index size and exists only below nine photos; with 3 photos,
            // position 3 is the add tile.
            if (photoList.size() < 9 && position == photoList.size()) {
                return Photo_Type_Bt;
            }
            return Photo_Type_Iv;
        }

        @Override
        public int getItemCount() {
            // 9 or more photos give exactly 9 items with no add tile; otherwise the count is size
            // + 1, for example 3 photos give 4 items.
            if (photoList.size() > 8) {
                return 9;
            }
            return photoList.size() + 1;
        }

        /**
         * Replaces the reference and redraws every item.
         */
        public void setImageData(List<ImageItem> photoList) {
            this.photoList = photoList;
            notifyDataSetChanged();
        }

        class PhotosViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_photo;

            public PhotosViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_photo = itemView.findViewById(R.id.iv_photo);
                iv_photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the same rule as getItemViewType: the add tile opens the source
                        // dialog, and a photo opens the preview at its index with the whole list.
                        int tag = (int) v.getTag(R.id.glide_image_tag);
                        if (photoList.size() < 9 && tag == photoList.size()) {
                            showDialog();
                        } else {
                            PhotoPreViewActivity.startActivityForResult(PhotoFragment.this, photoList, tag, "处方预览");
                        }
                    }
                });

            }
        }
    }

}
