/*
 * Manages a single full-screen dialog, stored statically, that pages through a list of image URLs.
 * Tapping an image moves to the next page, and tapping the last image closes the dialog. The
 * context, background colour and dismiss callback are static too, and every show call replaces
 * them. A new dialog is built only when none is showing, and close runs the callback before
 * dismissing.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.syrjys.R;
import com.lzy.imagepicker.ImagePicker;

import java.util.List;

public class ViewPagerUtils {
    /**
     * Because the dialog is static, at most one image dialog is tracked at a time, and later calls
     * act on the latest one.
     */
    private static Dialog dialog;
    /**
     * Later cast to Activity for image loading, so show must get an Activity.
     */
    private static Context mContext;
    /**
     * Expected as three comma-separated integers; for example "255,0,0" becomes Color.rgb(255, 0,
     * 0). Fewer parts or non-numbers throw while a page is built.
     */
    private static String mColor;
    private static CallBackDialogState mCallBackDialogState;

    public interface CallBackDialogState {
        void onDismiss();
    }


    /**
     * Returns false until a dialog has been created.
     */
    public static boolean getShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 能否被取消
     */
    public static void setCancelable(boolean cancelable) {
        // Affects only the current dialog; the next dialog show creates starts as not cancelable
        // again.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * 显示Dialog
     */
    public static void show(Context context) {
        // A null list gives a dialog with zero pages.
        show(context, null, null, null);
    }

    /**
     * 关闭Dialog
     */
    public static void close() {
        // The callback runs even when no dialog is showing, and it is not cleared, so repeated
        // close calls run it again.
        if (mCallBackDialogState != null) {

            mCallBackDialogState.onDismiss();
        }
        // Every branch below dismisses the dialog, and any exception from dismissing is swallowed.
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    if (mContext instanceof Activity) {
                        Activity activity = (Activity)mContext;
                        if (!activity.isFinishing()) {
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }

                }

            }
        } catch (Exception e) {
        }


    }


    /**
     * 创建方法
     */
    public static void show(Context context, List<String> imageUrl, String color) {
        show(context, imageUrl, color, null);
    }

    /**
     * 创建方法
     */
    public static void show(Context context, List<String> imageUrl, String color, CallBackDialogState callBackDialogState) {
        // The context, colour and callback are replaced even when a dialog is already showing; in
        // that case the new list is ignored, but pages built later use the new colour and context.
        mCallBackDialogState = callBackDialogState;
        mContext = context;
        mColor = color;
        if (dialog == null || !dialog.isShowing()) {
            dialog = createFrameDialog(context, imageUrl);
            dialog.show();
        }
    }

    /**
     * 内容部分处理
     */
    private static Dialog createFrameDialog(Context context, List<String> imageUrl) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_pager_dialog, null);

        LinearLayout layout = v.findViewById(R.id.ll_frame_dialog);


        ViewPager image_view_pager = (ViewPager) v.findViewById(R.id.image_view_pager);
        image_view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero pages, so instantiateItem never reads it.
                return imageUrl == null ? 0 : imageUrl.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, so pages are matched by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.image_view_pager_layout, container, false);
                LinearLayout lay_pager_view = view.findViewById(R.id.lay_pager_view);
                // The background is coloured only when the colour text contains a comma.
                if (!TextUtils.isEmpty(mColor) && mColor.contains(",")) {
                    String[] color = mColor.split(",");
                    lay_pager_view.setBackgroundColor(Color.rgb(Integer.parseInt(color[0]), Integer.parseInt(color[1]), Integer.parseInt(color[2])));
                }
                ImageView image_pager_item = view.findViewById(R.id.image_pager_item);

                // Images load through the static context, not the container's, so that context
                // must still be a live Activity.
                ImagePicker.getInstance().getImageLoader().displayImageHeight2((Activity) mContext, imageUrl.get(position), image_pager_item);

                image_pager_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: with three URLs, a tap on page index 2 closes the dialog, and a
                        // tap on index 0 moves to index 1.
                        if (position == imageUrl.size() - 1) {
                            close();
                        } else {
                            // 设置当前要显示的Item
                            image_view_pager.setCurrentItem(position + 1);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        });

        Dialog dialog = new Dialog(context, R.style.CustomProgressDialog1);
        // Back presses and outside taps cannot dismiss the dialog; it closes only through close or
        // a tap on the last image.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        // Makes the window fill the screen so the pager covers it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

}
