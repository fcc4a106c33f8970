/*
 * Reuses the whole capture and return flow of TakePicturectivity with another layout, and empties
 * initMengban so the base class never looks up its frame view. The launcher sends no type extra,
 * so type stays null.
 */
package com.google.android.cameraview;

import android.app.Activity;
import android.content.Intent;

import com.cydavio.syrjys.R;

/**
 * 拍头像：相机预览上盖着头像取景框，拍好后把照片路径 "filePath" 带回
 */
public class TakeHeadPhotoActivity extends TakePicturectivity {

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TakeHeadPhotoActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_head_photo;
    }

    @Override
    protected void initMengban() {
        // MengbanViewTwo 在布局中自带头像取景框和提示
    }
}
