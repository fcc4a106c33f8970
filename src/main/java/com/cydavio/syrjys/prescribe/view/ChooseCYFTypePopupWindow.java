/*
 * Shows a full-width filter popup below a top offset. It is filled with one checkbox row for each
 * option in one of three fixed label sets, chosen by filterType. The constructor builds the rows,
 * checks the one matching drugType, then shows the window and plays a drop-in animation on the row
 * container. Tapping a row reports its label and index to the listener and dismisses at once.
 * Tapping the background only notifies the listener, which can then call toDismissFilterWindow to
 * play the exit animation before dismissal. Either way, the dismiss listener reports the close as
 * onDrugTypeWindowDismiss.
 */
package com.cydavio.syrjys.prescribe.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;

/**
 * Description:
 * 选择处方分类类型的
 * -----------------------------------------------------------------
 */

public class ChooseCYFTypePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * ll_content_container holds the option rows and is the view both animations run on.
     * view_bar_tag is looked up only in the brand-specific branch below.
     */
    private LinearLayout ll_content_container, view_bar_tag;
    private DrugTypeWindowListener mDrugTypeWindowListener;
    private Activity activity;

    public ChooseCYFTypePopupWindow(final Activity activity, View parent, int apaceTop, String drugType, int filterType, final DrugTypeWindowListener listener) {
        // The height is the screen height minus apaceTop, so a window shown at y = apaceTop
        // reaches the screen bottom. For example, a 2000px screen with apaceTop 300 gives a 1700px
        // window.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_choose_cyf_type_layout, null, false), ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenSize(activity).y - apaceTop);
        this.activity = activity;

        mDrugTypeWindowListener = listener;

        // 三星需要兼容一下
        if( Build.BRAND.equalsIgnoreCase("samsung")){
            view_bar_tag = (LinearLayout)getContentView().findViewById(R.id.view_bar_tag);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_bar_tag.getLayoutParams();
            // Makes the spacer bar exactly as tall as the status bar on that brand.
            layoutParams.height = Utils.getStatusBarHeight(activity);
            view_bar_tag.setLayoutParams(layoutParams);
        }

        ll_content_container = (LinearLayout) getContentView().findViewById(R.id.ll_content_container);
        // 点击背景回调
        getContentView().findViewById(R.id.dialog_container).setOnClickListener(this);

        // filterType 1 offers three labels, 3 offers the same three plus a fourth, and 2 offers
        // two sort orders. Any other value leaves the container empty but still shows the window.
        switch (filterType){
            case 1:
                String[] strings1 = {"只看历史方","只看常用方","只看经典方"};
                for (int i = 0; i < strings1.length; i++) {
                    // Copied to a final local so each click listener keeps its own row's index.
                    final int index = i;
                    View view = LayoutInflater.from(activity).inflate(R.layout.cyf_shai_xuan_layout, null);
                    CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox_context);
                    checkBox.setText(strings1[i]);
                    // An exact text match decides the initial check. Since the labels in a set
                    // differ, at most one row matches here.
                    if(TextUtils.equals(strings1[i],drugType)){
                        // 选中
                        checkBox.setChecked(true);
                    }
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // index is the position within the current set, so the same number
                                // means different options under different filterType values. For
                                // example, 1 is the second label in set 1 but the second sort
                                // order in set 2.
                                listener.onClickDrugType(strings1[index] ,index);
                            }
                            // Closes without the exit animation; the dismiss listener still fires.
                            dismiss();
                        }
                    });
                    ll_content_container.addView(view);

                }
                break;
            case 2:
                String[] strings2 = {"按创建时间排序","按使用次数排序"};
                for (int i = 0; i < strings2.length; i++) {
                    final int index = i;
                    View view = LayoutInflater.from(activity).inflate(R.layout.cyf_shai_xuan_layout, null);
                    CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox_context);
                    checkBox.setText(strings2[i]);
                    if(TextUtils.equals(strings2[i],drugType)){
                        // 选中
                        checkBox.setChecked(true);
                    }
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onClickDrugType(strings2[index] ,index);
                            }
                            dismiss();
                        }
                    });
                    ll_content_container.addView(view);

                }
                break;
            case 3:
                // 查看的是全部方  多了一个 搜索全部处方
                String[] strings3 = {"只看历史方","只看常用方","只看经典方","搜索全部处方"};
                for (int i = 0; i < strings3.length; i++) {
                    final int index = i;
                    View view = LayoutInflater.from(activity).inflate(R.layout.cyf_shai_xuan_layout, null);
                    CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox_context);
                    checkBox.setText(strings3[i]);
                    if(TextUtils.equals(strings3[i],drugType)){
                        // 选中
                        checkBox.setChecked(true);
                    }
                    // Also checks any row whose label contains drugType, so a partial value such
                    // as the last three characters of a label still selects it. An empty drugType
                    // is skipped here because every string contains the empty string.
                    if(!TextUtils.isEmpty(drugType) && strings3[i].contains(drugType)){
                        // 选中
                        checkBox.setChecked(true);
                    }
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onClickDrugType(strings3[index] ,index);
                            }
                            dismiss();
                        }
                    });
                    ll_content_container.addView(view);

                }
                break;
            default:
                break;
        }

        // Runs last, after the rows are in place, so the window opens already filled.
        initPopupWindow(parent,apaceTop);
    }



    private void initPopupWindow(View parent,int paceTop) {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.filter_window_alpha_style);
        // Not outside-touchable and not focusable, so outside taps do not close the window.
        // Closing is left to row clicks, toDismissFilterWindow or a direct dismiss call.
        setOutsideTouchable(false);
        setFocusable(false);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDrugTypeWindowListener != null) {
                    mDrugTypeWindowListener.onDrugTypeWindowDismiss();
                }
            }
        });

        // NO_GRAVITY with x 0 and y paceTop puts the window's top-left corner paceTop pixels from
        // the top, matching the height set in the constructor.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, paceTop);

        //加载进场动画
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_top);
        //设置动画监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Tells the listener the window is fully shown once the entry animation ends.
                mDrugTypeWindowListener.onDrugTypeWindowCreate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation is attached to the row container rather than the window, so only the
        // options slide while the background appears through the window's own alpha style.
        ll_content_container.setAnimation(animation);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_container:
                if (mDrugTypeWindowListener == null) {
                    return;
                }
                // Only notifies the listener; the window stays open until something dismisses it.
                mDrugTypeWindowListener.onClickDrugTypeWindowBg();
                break;
            default:
                break;
        }
    }

    // 出场动画
    public void toDismissFilterWindow() {
        // Clears the entry animation first so it cannot still be running when the exit animation
        // takes its place.
        ll_content_container.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.exit_from_top);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismiss waits for the exit animation, so the options slide out before the window
                // goes. The dismiss listener fires after that.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_content_container.setAnimation(animation);
    }

    // 接口
    public interface DrugTypeWindowListener {
        // 创建
        void onDrugTypeWindowCreate();
        // 销毁
        void onDrugTypeWindowDismiss();
        // 选择具体选项后回调，返回选项文字和下标
        void onClickDrugType(String string,int type);
        // 点击Bg关闭
        void onClickDrugTypeWindowBg();
    }


}
