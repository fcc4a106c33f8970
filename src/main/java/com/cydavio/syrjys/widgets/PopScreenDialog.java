/*
 * Drives a queue of QueryPopScreenBean items through one DialogFragment instance. The Builder
 * holds the list and the click listener, initView binds the head item's image and buttons, and
 * onDismiss removes the head and then either rebinds or dismisses. show and dismiss wrap the
 * framework calls with fallbacks that allow state loss, so showing or closing after the host has
 * saved its state logs the exception instead of crashing.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.QueryPopScreenBean;

import java.util.List;

/**
 * Full-screen, non-cancelable popup that shows the items of builder.data one at a time, head
 * first. Each close or image tap removes the head and shows the next item; the dialog is dismissed
 * once the list is empty.
 */
public class PopScreenDialog extends DialogFragment {
    private View rootView;
    /**
     * Shared with the Builder the dialog was built from; data and listener are read from it at
     * each bind and each click.
     */
    private Builder builder;
    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public PopScreenDialog(){
        this(new Builder());
    }
    public PopScreenDialog(Builder builder){
        this.builder=builder;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME leaves the full-screen root layout with no dialog frame around it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout parameters are not applied; onStart
        // then sizes the window to full screen.
        rootView = inflater.inflate(R.layout.annual_list_pop_window, null);
        initView();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //点击屏幕不消失，点击返回键不会消失
        setCancelable(false);

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        //设置dialog的宽高属性
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Done in onStart, once the dialog's window exists, so the content fills the
                // screen rather than wrapping.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private void initView() {
        //点击外部不消失
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView imgGo = rootView.findViewById(R.id.img_go);
        // Loads the head item's image; each rebind from onDismiss loads the new head into the same
        // view.
        if(builder.data!=null){
            ImageLoaderUtils.display(getContext(), imgGo, builder.data.get(0).getImageUrl());
        }
        // setOnClickListener replaces the previous listener, so rebinding for the next item does
        // not stack handlers.
        imgGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap acts only when the head item has a non-empty url. It then reports that
                // item and advances the queue.
                if (builder != null && builder.listener != null && builder.data.get(0) != null&&!TextUtils.isEmpty(builder.data.get(0).getUrl())) {
                    // The listener receives the item before it is removed, so it sees the item
                    // that was tapped.
                    builder.listener.onClick(builder.data.get(0));
                    onDismiss();
                }
            }
        });
        //点击关闭
        rootView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing skips the listener and only advances the queue.
                onDismiss();
            }
        });
    }
    /**
     * The list is the one passed to Builder.title, so the caller's list shrinks too. Remaining
     * items reuse the same root view via initView rather than a new dialog.
     */
    private void onDismiss(){
        // With three items, the first close leaves two and rebinds, the second leaves one, and the
        // third empties the list and dismisses.
        if(builder.data!=null&&builder.data.size()>0){
            builder.data.remove(0);
        }
        if(builder.data!=null&&builder.data.size()>0){
            initView();
        }else {
            if (rootView != null) {
                // After the last item, rootView is cleared so the fragment no longer holds the
                // view before it is dismissed.
                rootView = null;
            }
            dismiss();
        }
    }

    @Override
    public void dismiss() {//允许状态丢失时关闭
        try {
            // Lets the close go through even after the host has saved its state.
            super.dismissAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
            // Plain dismiss is tried only if the state-loss variant throws.
            super.dismiss();
        }
    }

    /*
     * 使用默认tag显示
     * @param manager
     */
    public void show(FragmentManager manager) {
        // Every dialog shown this way uses the same fixed tag, "dialog", in the fragment manager.
        show(manager, "dialog");
    }

    //显示出现异常时改用commitAllowingStateLoss添加
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();

            // Fallback that adds the fragment directly; a commit made after state saving may be
            // dropped if that state is later restored.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);

            ft.commitAllowingStateLoss();

        }
    }

    public static class Builder {
        /**
         * Read directly by the enclosing dialog. Both stay null until set, and the image tap
         * checks only that listener is not null.
         */
        protected List<QueryPopScreenBean> data;
        protected OnItemClickListener listener;

        /**
         * Stores the list by reference; the dialog removes items from it as they are shown.
         */
        public Builder title(List<QueryPopScreenBean> data) {
            this.data = data;
            return this;
        }

        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PopScreenDialog build() {
            // Each build makes a new dialog that shares this Builder, so dialogs built from one
            // Builder advance the same list.
            return new PopScreenDialog(this);
        }
    }

    public interface OnItemClickListener {
        /**
         * Called with the head item when its image is tapped and that item has a non-empty url.
         */
        void onClick(QueryPopScreenBean bean);
    }
}
