/*
 * Shows a full-screen picker that lets the user choose a count of 1, 2 or 3, or an "other" option,
 * and reports that choice with the caller's position to an OnItemClickListener before closing
 * itself. A Builder collects type, position, customId and the listener, and the constructor copies
 * them into fields. initView then uses type and customId to pick the prefix and unit shown around
 * each number. Each count also has a checkbox that stores that count as a default in shared
 * preferences under the key mo_ren_sha_bi, and initView reads the key back to pre-check the
 * matching box the next time the dialog opens.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;

public class UseCountDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private RelativeLayout card_view, rv_1, rv_2, rv_3;
    private CheckBox cb_1,cb_2,cb_3;
    private TextView mTvOther, mTv3, mTv2, mTv1;

    private int position;
    private String isCustom, customId;
    /**
     * Chooses the label text in initView and is handed back unchanged by onOtherClick; 1, 2, 3, 8,
     * 10 and 11 have label rules, and any other value keeps the layout's own text.
     */
    private int type;
    private OnItemClickListener onItemClickListener;


    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public UseCountDialog() {
        // An instance made this way has type 0, position 0, null ids and no listener, so no label
        // branch applies and every click only dismisses.
        this(new Builder());
    }

    public UseCountDialog(Builder builder) {
        this.customId = builder.customId;
        this.isCustom = builder.isCustom;
        this.type = builder.type;
        this.position = builder.position;
        this.onItemClickListener = builder.itemClickListener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The animation style is set on the window's attributes before the dialog is returned, so
        // it applies when the dialog appears and disappears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.use_count_dialog_layout, container);
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Runs in onStart, when the dialog's window exists, and stretches it to fill the
                // screen so the layout's own card_view area covers everything.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private void initView() {
        card_view = rootView.findViewById(R.id.card_view);
        // Tapping card_view closes the dialog without calling the listener.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });

        mTvOther = rootView.findViewById(R.id.tv_other);
        mTvOther.setOnClickListener(this);
        mTv3 = rootView.findViewById(R.id.tv_3);
        mTv3.setOnClickListener(this);
        mTv2 = rootView.findViewById(R.id.tv_2);
        mTv2.setOnClickListener(this);
        mTv1 = rootView.findViewById(R.id.tv_1);
        mTv1.setOnClickListener(this);

        rv_2 = rootView.findViewById(R.id.rv_2);
        rv_2.setOnClickListener(this);
        rv_1 = rootView.findViewById(R.id.rv_1);
        rv_1.setOnClickListener(this);
        rv_3 = rootView.findViewById(R.id.rv_3);
        rv_3.setOnClickListener(this);

        cb_3 = rootView.findViewById(R.id.cb_3);
        cb_3.setOnClickListener(this);
        cb_2 = rootView.findViewById(R.id.cb_2);
        cb_2.setOnClickListener(this);
        cb_1 = rootView.findViewById(R.id.cb_1);
        cb_1.setOnClickListener(this);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Types 2 and 8 always use the "1付分"/"次使用" wording, while type 1 picks its wording from
        // customId.
        if (type == 1 || type == 2|| type == 8) {

            if (type == 1){
                // Type 1 compares customId with three fixed ids; an unknown or null id clears both
                // prefix and unit, so tv_1 then shows only a red " 1 ".
                if (TextUtils.equals(customId , "b3912939ddff11eba52d309c23bea22e")){
                    setStringOnView("1付分" , "次使用");
                }else  if (TextUtils.equals(customId , "b3913af5ddff11eba52d309c23bea22e")){
                    setStringOnView("每日" , "次");
                }else if (TextUtils.equals(customId , "b3913c3bddff11eba52d309c23bea22e")){
                    setStringOnView("1付分" , "袋");
                }else {
                    setStringOnView("" , "");
                }
            }else {
                setStringOnView("1付分" , "次使用");
            }
        }

        // Types 3, 10 and 11 get the same "每日"/"次" wording as the second type-1 id.
        if (type == 3 || type == 10 || type == 11 ){
            setStringOnView("每日" , "次");
        }


        // Only the stored values "1", "2" and "3" pre-check a box; an empty or missing value
        // leaves all three unchecked.
        String moren = SPUtils.getSharedStringData(getContext(), "mo_ren_sha_bi");
        if ("3".equalsIgnoreCase(moren)) {
            cb_3.setChecked(true);
        } else if ("2".equalsIgnoreCase(moren)) {
            cb_2.setChecked(true);
        } else if ("1".equalsIgnoreCase(moren)) {
            cb_1.setChecked(true);
        }
    }

    /**
     * Builds prefix + red number + unit as HTML for each of the three rows; for example ("每日",
     * "次") makes tv_2 read "每日 2 次" with the 2 in red.
     */
    private void setStringOnView(String replace , String unit) {

        mTv1.setText(Html.fromHtml(replace+"<font color='#DA0428'> 1 </font>"+unit));
        mTv2.setText(Html.fromHtml(replace+"<font color='#DA0428'> 2 </font>"+unit));
        mTv3.setText(Html.fromHtml(replace+"<font color='#DA0428'> 3 </font>"+unit));
    }

    @Override
    public void onClick(View view) {
        // A checkbox case first saves or clears the default through check(), then falls through
        // into its row's case, so checking cb_3 reports the count 3 just as tapping rv_3 or tv_3
        // does.
        switch (view.getId()) {
            case R.id.cb_3:
                check(cb_3);
                // Unchecking a box only clears the saved default; it returns before the listener
                // call and before dismiss(), so the dialog stays open.
                if (!cb_3.isChecked()) {
                    return;
                }
            case R.id.rv_3:
            case R.id.tv_3:
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, 3);
                }
                break;
            case R.id.cb_2:
                check(cb_2);
                if (!cb_2.isChecked()) {
                    return;
                }
            case R.id.rv_2:
            case R.id.tv_2:
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, 2);
                }
                break;
            case R.id.cb_1:
                check(cb_1);
                if (!cb_1.isChecked()) {
                    return;
                }
            case R.id.rv_1:
            case R.id.tv_1:
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, 1);
                }
                break;
            // "Other" passes the dialog's type rather than a count, so the listener can tell which
            // kind of entry is being edited.
            case R.id.tv_other:
                if (onItemClickListener != null) {
                    onItemClickListener.onOtherClick(position, type);
                }
                break;
            default:
                break;
        }
        // Every path reaches this line except the unchecked-box returns, including tv_cancel,
        // which lands in default.
        dismiss();
    }

    /**
     * Keeps a single default in preferences: a checked box overwrites the key with its own count,
     * and an unchecked box empties it.
     */
    private void check(CheckBox view) {
        if (view.isChecked()) {
            // Only cb_1, cb_2 and cb_3 are passed in here, so in practice the value written is
            // always "1", "2" or "3".
            SPUtils.setSharedStringData(getContext(), "mo_ren_sha_bi", view.getId() == R.id.cb_1 ? "1" : (view.getId() == R.id.cb_2 ? "2" : (view.getId() == R.id.cb_3) ? "3" : ""));
        } else {
            SPUtils.setSharedStringData(getContext(), "mo_ren_sha_bi", "");
        }
    }

    /**
     * Drops the inflated view reference before dismissing.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        dismiss();
    }

    /**
     * Shows the dialog under the fixed tag "dialog" through the guarded show below.
     */
    public void show(FragmentManager fragmentManager) {
        this.show(fragmentManager, "dialog");
    }

    /**
     * Any setter left uncalled keeps its Java default (0 or null), which UseCountDialog copies as
     * is.
     */
    public static class Builder {
        private String customId, isCustom;
        private OnItemClickListener itemClickListener;
        private int type, position;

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

        public Builder setCustomId(String customId) {
            this.customId = customId;
            return this;
        }

        public Builder setIsCustom(String isCustom) {
            this.isCustom = isCustom;
            return this;
        }

        public UseCountDialog build() {
            return new UseCountDialog(this);
        }
    }


    @Override
    public void dismiss() {
        try {
            // Dismisses with state loss allowed first, so closing after the host has saved its
            // state does not throw; plain dismiss is tried only if that fails.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // If the normal show throws, the dialog is added in a transaction committed with state
            // loss allowed, so it still appears.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * In onClick the second argument is the chosen count 1–3, not the dialog type; onOtherClick
     * receives the type.
     */
    public interface OnItemClickListener {
        void onClick(int position, int type);

        void onOtherClick(int position, int type);
    }
}
