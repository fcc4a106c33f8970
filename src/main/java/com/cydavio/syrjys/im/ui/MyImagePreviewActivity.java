/*
 * Preview screen for one picture before sending: initView works out a file path from the intent,
 * shows a downsampled decode of it, and sets the send button to return that path with the checkbox
 * state. An explicit path wins over a fileUri. If neither gives a path, the image stays empty and
 * send just finishes, returning no result data.
 */
package com.cydavio.syrjys.im.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.utils.FileUtil;

/**
 * 图片预览: shows a picture before it is sent in the chat (given as "path" or as "fileUri"). Send
 * returns the picture's file path as "path" and whether the original is to be sent as "isOri".
 */
public class MyImagePreviewActivity extends BaseActivity {

    private String path;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_image_preview;
    }

    @Override
    public void initView() {
        path = getIntent().getStringExtra("path");
        Uri fileUri = getIntent().getParcelableExtra("fileUri");
        if (TextUtils.isEmpty(path) && fileUri != null) {
            // FileUtil may copy the Uri's content into a cache file, so the path can differ from
            // where the picked item lives, and it can be null.
            path = FileUtil.getFilePath(this, fileUri);
        }
        ImageView imageView = findViewById(R.id.my_image_preview_iv);
        if (!TextUtils.isEmpty(path)) {
            // Decoded at a quarter of each side so a camera photo does not fill the memory.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            // With inSampleSize 4, a 4000x3000 photo decodes to 1000x750, while the path returned
            // on send still points at the full file.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // decodeFile returns null for a file it cannot read or decode; the view then stays
            // blank, but send still returns the path.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        final CheckBox original = findViewById(R.id.my_image_preview_ori_cb);
        findViewById(R.id.my_image_preview_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // receives no path.
                if (TextUtils.isEmpty(path)) {
                    finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("path", path);
                // isOri only reports the checkbox; the path is the same either way, and the caller
                // decides what to send.
                intent.putExtra("isOri", original.isChecked());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }
}
