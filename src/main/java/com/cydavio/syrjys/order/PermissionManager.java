/*
 * Starts the camera or photo picker for an Activity after checking camera permission, and
 * remembers which file a shot should be written to. Each camera path stores the target in
 * photoFile and goes through cameraPermission, which requests CAMERA if needed and calls
 * startCamera once it is granted. The caller's onActivityResult gets TAKE_PICTURE or SELECT_PICKER
 * as the request code and can read the file back through getPhotoFile. The overload taking a
 * Context first opens the camera hardware as a test and, if that fails, offers the system settings
 * instead. There are also helpers for the location permission and for checking storage and
 * phone-state permissions.
 */
package com.cydavio.syrjys.order;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.order.view.HorizontalPhotoView;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    /**
     * Request codes given to startActivityForResult; the host tells camera shots from album picks
     * by them.
     */
    public static final int TAKE_PICTURE = 0;
    public static final int SELECT_PICKER = 1;
    private Activity activity;
    /**
     * Holds the settings prompt so its own buttons can dismiss it; replaced each time the prompt
     * is built.
     */
    AlertDialog dialog1;

    /**
     * Target of the next shot; set on every camera path before startCamera and read back through
     * getPhotoFile once the result arrives.
     */
    private File photoFile;

    public File getPhotoFile() {
        return photoFile;
    }

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 拿到图库, 相机Permission 供使用的外层使用
     */
    public void getCameraPermission(HorizontalPhotoView mHorizontalPhotoView) {
        // Registers callbacks on the view instead of acting now: a camera tap stores the file the
        // view supplies and goes through the permission check, while an album tap opens
        // ImageGridActivity directly, with no permission check.
        mHorizontalPhotoView.setStartCameraListener(new HorizontalPhotoView.StartCameraListener() {
            @Override
            public void onCameraListener(File mPhotoFile, HorizontalPhotoView mHorizontalPhotoView) {
                photoFile = mPhotoFile;
                cameraPermission();
            }

            @Override
            public void onSelectPhotoAlbum(HorizontalPhotoView mHorizontalPhotoView) {
                Intent intent = new Intent(activity, ImageGridActivity.class);
                activity.startActivityForResult(intent, SELECT_PICKER);

            }
        });
    }

    public void getCameraPermission(File mPhotoFile, Context context) {
        this.photoFile = mPhotoFile;
        //判断是否开启相机权限
        if (cameraIsCanUse()) {
            cameraPermission();
        } else {
            //弹框提示用户手动打开
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("开启权限");
            builder.setMessage("未开启相机权限,是否去开启?");
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (null != dialog1 && dialog1.isShowing()) {
                        dialog1.dismiss();
                    }
                }
            });
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // ACTION_APPLICATION_SETTINGS opens the general application settings, not this
                    // app's details page.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS); //直接进入手机设置界面
                    context.startActivity(intent);
                    if (null != dialog1 && dialog1.isShowing()) {
                        dialog1.dismiss();
                    }
                }
            });
            dialog1 = builder.create();
            dialog1.show();
        }
    }

    /**
     * 立刻调用相机的 Activity使用
     */
    public void getCameraPermission(File photoFile) {
        this.photoFile = photoFile;
        cameraPermission();
    }

    /**
     * 判断相机是否能用
     */
    public boolean cameraIsCanUse() {
        // Returns false when Camera.open or the parameter round-trip throws, for example when the
        // camera is held elsewhere or access is refused. Camera.open returns null when there is no
        // back-facing camera, and the null dereference that follows is caught as well, giving
        // false.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // The camera is released at once so the real shot can open it; a failing release is
        // printed and does not change the result.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    private void cameraPermission() {
        // With CAMERA granted the camera starts at once; otherwise it starts only from the grant
        // callback, and a denial does nothing.
        if (PermissionsUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
            //已经打开权限
            startCamera();
        } else {
            //没有打开相机权限、申请权限
            PermissionsUtil.requestPermission(activity, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    startCamera();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, new String[]{Manifest.permission.CAMERA});
        }
    }

    /*启动相机*/
    private void startCamera() {
        // These three screens, matched by simple class name, take the shot through
        // ImageGridActivity with TAKE=true; any other Activity gets the system capture intent.
        // Renaming one of those classes moves it to the system camera. Both branches pass the
        // output URI in EXTRA_OUTPUT and use TAKE_PICTURE.
        if ("CertificateActivity".equals(activity.getClass().getSimpleName())
                || "InformationActivity".equals(activity.getClass().getSimpleName())
                || "AdwareWebActivity2".equals(activity.getClass().getSimpleName())) {
            Intent intent = new Intent(activity, ImageGridActivity.class);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, "com.cydavio.syrjys.fileprovider", photoFile);
            } else {
                uri = Uri.fromFile(photoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("TAKE", true);
            activity.startActivityForResult(intent, TAKE_PICTURE);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, "com.cydavio.syrjys.fileprovider", photoFile);
            } else {
                uri = Uri.fromFile(photoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, TAKE_PICTURE);
        }
    }

    /**
     * Delegates to requestPermission, which only reads the permission state and requests nothing.
     */
    public void getWriteSettingsPermission() {
        requestPermission();
    }

    public void locationPermission() {
        // Requests ACCESS_FINE_LOCATION only when it is missing; both callbacks are empty, so
        // nothing follows a grant or a denial here.
        if (PermissionsUtil.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //已经打开权限
        } else {
            //没有打开定位权限、申请权限
            PermissionsUtil.requestPermission(activity, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    private boolean requestPermission() {
        // Returns true as soon as WRITE_EXTERNAL_STORAGE or READ_PHONE_STATE is not granted on API
        // 23 and up; below that, permissions are granted at install and it returns false.
        if (afterM()) {
            List<String> permissionList = new ArrayList<>();

            //判断是否仍然没有获得存储或电话权限
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private boolean afterM() {
        // Runtime permissions and checkSelfPermission exist from Android 6.0, API 23.
        return (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }
}
