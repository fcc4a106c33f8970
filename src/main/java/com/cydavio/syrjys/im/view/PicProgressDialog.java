/*
 * Full-width dialog that pages through images using ImageDownAdapter, with a "position/total"
 * counter and a date per image. onCreate finds the views, sets up the adapter, moves to the start
 * position and then follows page selections to update the counter and date. The close button and a
 * tap on a photo dismiss the dialog, and long presses are forwarded to the listener passed in.
 */
package com.cydavio.syrjys.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.R;
import com.lzy.imagepicker.adapter.ImageDownAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class PicProgressDialog extends Dialog {

    private ImageDownAdapter pageAdapter;
    private ArrayList<ImageItem> imageInfos;
    private TextView ll_point;
    private TextView time;
    private ViewPagerFixed vp;// 图片滑动
    private int position = 0;//开始显示的图片序列
    private Activity context;
    private ImageDownAdapter.PhotoViewLongClickListener longClickListener;

    private LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(10, 10);

    /**
     * Sets only the theme. Without a list, onCreate has no images to read, so the list
     * constructors are the ones that supply data.
     */
    public PicProgressDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Callers must pass an ArrayList, because the list is cast to one. The start position must
     * index an existing item.
     */
    public PicProgressDialog(Activity context, List<ImageItem> imageInfos, int position) {
        this(context, R.style.Pic_Dialog);
        this.imageInfos =(ArrayList<ImageItem>) imageInfos;
        this.position = position;
    }

    public PicProgressDialog(Activity context, List<ImageItem> imageInfos, int position, ImageDownAdapter.PhotoViewLongClickListener longClickListener) {
        this(context, R.style.Pic_Dialog);
        this.imageInfos =(ArrayList<ImageItem>) imageInfos;
        this.position = position;
        this.longClickListener = longClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dialog_pic_time);
        Window window = PicProgressDialog.this.getWindow();
        // The dialog takes the full screen width and wraps its height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        vp = findViewById(R.id.vp);
        ll_point = findViewById(R.id.ll_point);
        ImageView finish = findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        time = findViewById(R.id.time);
        // The adapter is created after vp and ll_point are found and before setCurrentItem, which
        // the pager ignores while it has no adapter.
        initMyPageAdapter();

        vp.setCurrentItem(position);


        // The date is filled at open only when addTime is above 0. Page changes later format it
        // unconditionally.
        if (imageInfos.get(position).addTime > 0) {
            time.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDofChinese, imageInfos.get(position).addTime));
        }


        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {

                // For example, moving to index 0 of 3 shows "1/3".
                ll_point.setText((pos + 1) + "/" + imageInfos.size());

                // If formatting throws, the date is blanked rather than keeping the last page's
                // value.
                try {
                    time.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDofChinese, imageInfos.get(pos).addTime));
                } catch (Exception e) {
                    time.setText("");
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


    }

    private void initMyPageAdapter() {

        initPoint();

        // The adapter is created once, and repeat calls just notify it of changes.
        if (pageAdapter == null) {
            pageAdapter = new ImageDownAdapter(context, imageInfos);
            if (vp != null) {
                vp.setAdapter(pageAdapter);
            }

            pageAdapter.setPhotoViewClickListener(new ImageDownAdapter.PhotoViewClickListener() {
                @Override
                public void OnPhotoTapListener(View view, float v, float v1) {
                    dismiss();
                }
            });
            pageAdapter.setLongClickListener(longClickListener);

        } else {
            pageAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 功能描述：初始化关于小圆点相关代码
     */
    private void initPoint() {
        // A single image hides the counter. For two or more images the counter shows the start
        // position 1-based, so position 1 of 2 gives "2/2".
        if (imageInfos.size() == 1) {
            ll_point.setVisibility(View.GONE);
        } else {
            ll_point.setText((position + 1) + "/" + imageInfos.size());
        }

    }

    //dip转为PX
    private int dip2px(Context context, float dipValue) {
        // Density-scaled and rounded: 4dp at density 3.0 gives 12 + 0.5, truncated to 12px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
