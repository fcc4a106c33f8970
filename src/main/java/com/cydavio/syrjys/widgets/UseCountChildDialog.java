/*
 * Shows a full-screen dialog that asks for a whole-number count and reports it, together with a
 * caller-supplied position, to a listener. A Builder supplies the type, position and listener. The
 * type picks the label texts around the input, and a text watcher strips leading zeros and enables
 * save only for a non-empty, non-zero entry. The keyboard opens once the input is posted to its
 * view queue and is closed in dismiss before the fragment goes away. The show and dismiss
 * overrides fall back to state-loss-tolerant calls when the normal ones throw.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;

/**
 * One click handler serves both the cancel and save views.
 */
public class UseCountChildDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private RelativeLayout card_view;
    private TextView mTvA, mTvB, mTvSave;
    private EditText mEtCount;
    private OnItemClickListener onItemClickListener;
    /**
     * Chooses the label texts in initView; values other than 1, 2, 3, 8, 10 and 11 keep the
     * layout's own texts.
     */
    private int type;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTvOther;
    /**
     * Passed back unchanged to the listener so the caller knows which item the count belongs to.
     */
    private int position;

    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public UseCountChildDialog() {
        this(new Builder());
    }

    public UseCountChildDialog(Builder builder) {
        type = builder.type;
        position = builder.position;
        onItemClickListener = builder.itemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigns the enter/exit animation style on the window's own attribute object.
        lp.windowAnimations = R.style.dialogAnim;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.use_count_child_dialog_layout, container);
        initView();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // The window fills the screen; the layout provides the visible card inside it.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
    /**
     * 初始化视图
     */
    private void initView() {
        card_view =  rootView.findViewById(R.id.card_view);
        // A tap on card_view closes the dialog without reporting anything.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mTvA = rootView.findViewById(R.id.tv_a);
        mEtCount =  rootView.findViewById(R.id.et_count);
        mTvB =  rootView.findViewById(R.id.tv_b);
        mTvSave =  rootView.findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);

        // Types 1, 2 and 8 share one label pair and types 3, 10 and 11 share another.
        if (type == 1 || type == 2||type==8) {
            setStringOnView("1付分", "次使用");
        }
        if (type == 3 || type == 10 || type ==11) {
            setStringOnView("每日", "次");
        }

        mEtCount.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Only one zero is removed per pass, and setText fires this watcher again. For
                // example, "007" becomes "07", then "7". The return skips the button update for
                // the stale text, since the next pass handles it. An input of "0" becomes "",
                // which disables save.
                if (s.toString().startsWith("0")) {//第一个数值为0时，清空前面的0
                    try {
                        String newS = s.toString().substring(1);
                       mEtCount.setText(newS);
                    } catch (Exception e) {
                        mEtCount.setText("");
                    }
                    return;
                }
                if (s != null && s.length() > 0 && !"0".equalsIgnoreCase(s.toString())) {
                    mTvSave.setEnabled(true);
                    mTvSave.setTextColor(Color.parseColor("#DA0428"));
                } else {
                    mTvSave.setEnabled(false);
                    mTvSave.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        // Posting defers the keyboard request until the view has been attached and processed by
        // its message queue.
        mEtCount.post(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(getContext(), mEtCount);
            }
        });
    }


    private void setStringOnView(String s1, String s2) {
        mTvA.setText(s1);
        mTvB.setText(s2);
    }


    @Override
    public void onClick(View v) {
        // Only save reports a value; cancel falls through to dismiss alone. The parse relies on
        // the watcher having left non-empty text with no leading zero.
        if (v.getId() == R.id.tv_save) {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(position, Integer.parseInt(mEtCount.getText().toString()));
            }
        }
        dismiss();
    }
    /**
     * 这里关闭
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        dismiss();
    }

    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }
    @Override
    public void dismiss() {
        // The keyboard is closed first, while the fragment still has its context and the input
        // view.
        Utils.closeKeyboard(getContext(), mEtCount);
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        // On failure the fragment is added through a transaction committed allowing state loss,
        // using the same tag.
        try {
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }



    public static class Builder {
        private OnItemClickListener itemClickListener;
        private int type;
        private int position;

        /**
         * All three values default to null or 0 when not set; type 0 leaves the layout's labels
         * untouched.
         */
        public Builder setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public UseCountChildDialog build() {
            return new UseCountChildDialog(this);
        }
    }

    /**
     * The count is the parsed input, and position is whatever the Builder was given.
     */
    public interface OnItemClickListener {
        void onClick(int position, int count);
    }
}
