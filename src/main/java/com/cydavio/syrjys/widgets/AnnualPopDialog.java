/*
 * Shows one promotional image over the whole screen in a frameless DialogFragment. A Builder
 * collects the banner bean, a fallback picture URL and a click listener, and build() hands them to
 * the fragment; onCreateView then inflates the layout and wires it in initView. The image loads
 * through ImageLoaderUtils, either plain or rounded. A tap on the image reports the bean and then
 * closes the popup, while the close text only closes it. show and dismiss fall back to
 * transactions that allow state loss, so the popup can still appear or go when the normal call
 * throws.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;

/**
 * Full-screen, non-cancelable image popup. The image comes from the banner bean if one is set,
 * otherwise from picUrl.
 */
public class AnnualPopDialog extends DialogFragment {
    /**
     * Cleared by onDismiss, so it is null after the dialog closes and before the next
     * onCreateView.
     */
    private View rootView;
    /**
     * Holds the caller's Builder object itself, so changes made to that Builder before initView
     * runs are seen here.
     */
    private Builder builder;

    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public AnnualPopDialog() {
        this(new Builder());
    }

    public AnnualPopDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the dialog frame and title, and style_dialog1 supplies the window
        // theme.
        setStyle(STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are ignored and the
        // window size set in onStart decides the size.
        rootView = inflater.inflate(R.layout.annual_list_pop_window, null);
        initView();
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press and outside touches do not close it. Only the close button or a tap on the
        // image dismisses it.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Set in onStart because the window exists only once the dialog is created.
                // MATCH_PARENT makes the popup cover the whole screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private void initView() {
        // Consumes taps on the backdrop so they do nothing.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ImageView imgGo = rootView.findViewById(R.id.img_go);
        // The cast requires img_go to sit directly in a ConstraintLayout in this layout; any other
        // parent throws ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imgGo.getLayoutParams();
        // Fixed size of 306 x 423 dp, converted to pixels for the current density.
        params.width = Utils.dp2px(MyApplication.getContext(), 306);
        params.height = Utils.dp2px(MyApplication.getContext(), 423);
        imgGo.setLayoutParams(params);
        // Rounded corners with radius 8 are used only when activityType equals "1". In both
        // branches the bean's image URL takes precedence over picUrl.
        if (null == builder || null == builder.data || null == builder.data.getActivityType() || !TextUtils.equals(builder.data.getActivityType(), "1")) {
            if (builder.data != null) {
                ImageLoaderUtils.display(getContext(), imgGo, builder.data.getImageUrl());
            } else {
                ImageLoaderUtils.display(getContext(), imgGo, builder.picUrl);
            }
        } else {
            if (builder.data != null) {
                ImageLoaderUtils.displayRound(getContext(), imgGo, builder.data.getImageUrl(), 8);
            } else {
                ImageLoaderUtils.displayRound(getContext(), imgGo, builder.picUrl, 8);
            }
        }
        imgGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.listener != null) {
                    builder.listener.onClick(builder.data);
                }
                // The listener receives the bean before the dialog goes away, and it may receive
                // null when only picUrl was set.
                onDismiss();
            }
        });

        // The close text skips the listener and only dismisses.
        rootView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss();
            }
        });
    }

    /**
     * Drops the view reference before dismissing, so the inflated layout is not kept by this
     * fragment.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        try {
            // Allowing state loss lets the dialog close even after the host saved its state. A
            // plain dismiss is tried only if that throws.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            // A failure of the state-loss dismiss is only printed; an exception from
            // super.dismiss() reaches the caller.
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager fragmentManager) {
        // Skips a second show while it is already on screen. Every show uses the tag "dialog".
        if (isVisible()) {
            return;
        }
        show(fragmentManager, "dialog");
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // If the normal show throws, the fragment is added by hand and committed allowing
            // state loss, so it still appears.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    public static class Builder {
        protected ShoppingMainBannerBean data;
        protected String picUrl;
        protected OnItemClickListener listener;

        /**
         * Stores the banner bean whose image URL and activity type decide what is shown; when set,
         * it wins over picData.
         */
        public Builder title(ShoppingMainBannerBean data) {
            this.data = data;
            return this;
        }


        /**
         * Used only when no bean is set.
         */
        public Builder picData(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }

        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Passes this same Builder, so one Builder built twice gives two dialogs that share its
         * settings.
         */
        public AnnualPopDialog build() {
            return new AnnualPopDialog(this);
        }
    }

    public interface OnItemClickListener {
        void onClick(ShoppingMainBannerBean data);
    }
}
