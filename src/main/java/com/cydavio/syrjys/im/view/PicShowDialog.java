/*
 * A dialog that pages through a list of ImageItem using the picker library's ImagePageAdapter and
 * ViewPagerFixed. The constructor normalises the list and the start index. onCreate builds the
 * pager, jumps to the start page and keeps the counter text in step through a page-change
 * listener. The close button and a tap on a photo both dismiss.
 */
package com.cydavio.syrjys.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydavio.syrjys.R;
import com.lzy.imagepicker.adapter.ImagePageAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a few pictures, starting at a given one, with an "n/total" counter. A tap
 * on a picture or the close button dismisses it.
 */
public class PicShowDialog extends Dialog {

    /**
     * An Activity, because ImagePageAdapter is built with it.
     */
    private final Activity context;
    private final List<ImageItem> imageInfos;
    private int position;
    private TextView ll_point;

    public PicShowDialog(Activity context, List<ImageItem> imageInfos, int position) {
        super(context, R.style.Pic_Dialog);
        this.context = context;
        // A null list becomes empty: the pager shows nothing and the counter is hidden.
        this.imageInfos = imageInfos == null ? new ArrayList<ImageItem>() : imageInfos;
        // A position outside the list starts at the first picture.
        this.position = position >= 0 && position < this.imageInfos.size() ? position : 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dialog_pic_time);
        Window window = getWindow();
        if (window != null) {
            // Full screen width, with the height following the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ViewPagerFixed vp = findViewById(R.id.vp);
        ll_point = findViewById(R.id.ll_point);
        // The shared layout's time view is not used by this dialog.
        findViewById(R.id.time).setVisibility(View.GONE);
        ImageView finish = findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImagePageAdapter adapter = new ImagePageAdapter(context, imageInfos);
        adapter.setPhotoViewClickListener(new ImagePageAdapter.PhotoViewClickListener() {
            @Override
            public void OnPhotoTapListener(View view, float v, float v1) {
                dismiss();
            }
        });
        vp.setAdapter(adapter);
        // The counter for the first page is drawn by the explicit showPoint call, because the
        // page-change listener is added only afterwards.
        vp.setCurrentItem(position);
        showPoint(position);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                showPoint(pos);
            }
        });
    }

    /** "2/5" for the second of five; a single picture shows no counter. */
    private void showPoint(int pos) {
        // The list never changes after construction, so a hidden counter never needs to be shown
        // again.
        if (imageInfos.size() <= 1) {
            ll_point.setVisibility(View.GONE);
        } else {
            ll_point.setText((pos + 1) + "/" + imageInfos.size());
        }
    }
}
