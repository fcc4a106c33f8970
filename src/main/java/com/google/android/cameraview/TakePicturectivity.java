/*
 * Runs a single-shot capture with the legacy Camera API. onResume opens the camera, and the
 * preview starts from either openCamera or surfaceCreated, whichever finds the other ready;
 * onPause releases the camera. The take button disables itself and requests a JPEG, and
 * savePicture writes the JPEG to a cache file and finishes with the path and type as the result. A
 * camera that cannot be opened ends the activity with a toast.
 */
package com.google.android.cameraview;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍证件照：相机预览上盖着取景框（type "1" 人像面，其他为国徽面），拍好后把照片路径
 * "filePath" 和 "type" 带回
 */
public class TakePicturectivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String FILE_PATH = "filePath";
    public static final String TYPE = "type";

    /**
     * Non-null only between a successful open and release; every method that uses it checks it
     * first.
     */
    private Camera camera;
    private SurfaceView surfaceView;
    private ImageView ivTake;
    protected String type;

    public static void startActivityForResult(Activity activity, String type, int requestCode) {
        Intent intent = new Intent(activity, TakePicturectivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_picture;
    }

    @Override
    public void initView() {
        // Read before initMengban so the frame can follow the requested type.
        type = getIntent().getStringExtra(TYPE);
        initMengban();
        surfaceView = (SurfaceView) findViewById(R.id.camera_surface);
        surfaceView.getHolder().addCallback(this);
        TextView tvCancel = (TextView) findViewById(R.id.camera_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivTake = (ImageView) findViewById(R.id.camera_take);
        ivTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    /**
     * 取景框
     */
    protected void initMengban() {
        MengbanView mengbanView = (MengbanView) findViewById(R.id.camera_mengban);
        mengbanView.set(type);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void openCamera() {
        // Returns early when the camera is already open, so a repeated resume does not open it a
        // second time.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUitl.showShort("无法打开相机，请检查相机权限");
            finish();
            return;
        }
        // Starts the preview here only when the surface already exists, as on a resume after a
        // pause; otherwise surfaceCreated starts it once the surface is ready.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            startPreview(surfaceView.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            // Rotates only the on-screen preview by 90 degrees for a portrait screen; the JPEG
            // bytes are saved as the camera delivers them.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            ToastUitl.showShort("相机预览失败");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Stops the preview before release. Doing this in onPause frees the camera whenever
            // the activity leaves the foreground.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        // Stays disabled until the result is saved, so a second tap cannot start another capture;
        // it is enabled again only when saving fails.
        ivTake.setEnabled(false);
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                savePicture(data);
            }
        });
    }

    /**
     * 把照片存到缓存目录并带回路径
     */
    protected void savePicture(byte[] data) {
        // Uses the external cache when it is available, otherwise the internal cache directory.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The millisecond timestamp gives each capture its own name of the form
        // camera_<millis>.jpg.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            ToastUitl.showShort("照片保存失败");
            ivTake.setEnabled(true);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(FILE_PATH, file.getAbsolutePath());
        intent.putExtra(TYPE, type);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only stops the preview; the camera stays open until onPause releases it.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
