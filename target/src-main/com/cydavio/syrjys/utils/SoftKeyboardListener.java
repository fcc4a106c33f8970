package com.cydavio.syrjys.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 包名：com.cydavio.syrjys.utils
 * 描述：获取软键盘的高度
 */
public class SoftKeyboardListener {

    private View rootView;

    /**
     * 0 means no baseline has been taken yet.
     */
    int rootViewVisibleHeight; //纪录根视图的显示高度

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyboardListener(Activity activity) {
        //获取Activity的根视图
        rootView = activity.getWindow().getDecorView();
        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                // The visible frame shrinks by the area the soft keyboard covers, which is how its
                // height is read.
                rootView.getWindowVisibleDisplayFrame(r);

                int visibleHeight = r.height();
                // The first layout pass only records the baseline and fires no callback.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度没有变化，可以看作软键盘显示、隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);//软键盘显示：回调软键盘的高度
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);//软键盘隐藏：回调软键盘的高度
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        });
    }


    /**
     * This is private, so a listener can only be attached through setListener.
     */
    private void setOnSoftKeyboardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    /**
     * 软键盘显示做出改变的监听接口
     */
    public interface OnSoftKeyBoardChangeListener {

        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * The instance is not returned; it stays alive through the global layout listener, which is
     * never removed from the decor view.
     */
    public static void setListener(Activity activity, SoftKeyboardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        new SoftKeyboardListener(activity).setOnSoftKeyboardChangeListener(onSoftKeyBoardChangeListener);
    }
}
