/*
 * Full-width dialog that pages through a list of images, with an "index/total" counter and a date
 * for each image. onCreate wires the close button, builds the adapter through initMyPageAdapter
 * and jumps to the start position. It then updates the counter and date on every page selection.
 * Tapping a photo or the close button dismisses the dialog, and long presses go to the listener
 * given at construction.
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
import com.lzy.imagepicker.adapter.ImagePageAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class DownLoadImageDialog extends Dialog {

    private ImagePageAdapter pageAdapter;
    private ArrayList<ImageItem> imageInfos;
    private TextView ll_point;
    private TextView time;
    private ViewPagerFixed vp;// 图片滑动
    private int position = 0;//开始显示的图片序列
    private Activity context;
    private ImagePageAdapter.PhotoViewLongClickListener longClickListener;

    private LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(10, 10);

    /**
     * Applies the theme only and leaves the image list unset. The list-taking constructors supply
     * the data that onCreate reads.
     */
    public DownLoadImageDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * The list is cast to ArrayList, so callers must pass one. Position must be a valid index,
     * because onCreate reads that item directly.
     */
    public DownLoadImageDialog(Activity context, List<ImageItem> imageInfos, int position) {
        this(context, R.style.Pic_Dialog);
        this.imageInfos =(ArrayList<ImageItem>) imageInfos;
        this.position = position;
    }

    public DownLoadImageDialog(Activity context, List<ImageItem> imageInfos, int position, ImagePageAdapter.PhotoViewLongClickListener longClickListener) {
        this(context, R.style.Pic_Dialog);
        this.imageInfos =(ArrayList<ImageItem>) imageInfos;
        this.position = position;
        this.longClickListener = longClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_load_image_dialog);
        Window window = DownLoadImageDialog.this.getWindow();
        // The window spans the screen width, and its height follows the content.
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
        // The adapter setup needs vp and ll_point, so it runs only after both are found. It also
        // runs before setCurrentItem, because a pager without an adapter ignores that call.
        initMyPageAdapter();

        vp.setCurrentItem(position);


        // The first date is shown only for a positive addTime, so an addTime of 0 leaves it blank.
        // Later page changes format the date without this check.
        if (imageInfos.get(position).addTime > 0) {
            time.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDofChinese, imageInfos.get(position).addTime));
        }


        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {

                // The counter is 1-based: selecting index 2 of 5 images shows "3/5".
                ll_point.setText((pos + 1) + "/" + imageInfos.size());

                // A formatting failure clears the date instead of leaving the previous page's date
                // showing.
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

        // The adapter is built and attached once, and later calls only refresh it.
        if (pageAdapter == null) {
            pageAdapter = new ImagePageAdapter(context, imageInfos);
            if (vp != null) {
                vp.setAdapter(pageAdapter);
            }

            pageAdapter.setPhotoViewClickListener(new ImagePageAdapter.PhotoViewClickListener() {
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
        // A single image hides the counter. Otherwise the counter starts from the initial
        // position, so position 0 of 4 shows "1/4".
        if (imageInfos.size() == 1) {
            ll_point.setVisibility(View.GONE);
        } else {
            ll_point.setText((position + 1) + "/" + imageInfos.size());
        }

    }

    //dip转为PX
    private int dip2px(Context context, float dipValue) {
        // Scales by screen density and rounds to the nearest pixel, so 10dp at density 2.75 gives
        // 27.5 + 0.5, which is 28px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
