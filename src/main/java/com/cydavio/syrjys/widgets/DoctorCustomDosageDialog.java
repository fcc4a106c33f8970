/*
 * Shows a full-screen list of doctor dosage templates and lets the user pick one as the default
 * writing. Builder collects the list, a caller-chosen position and the item listener, and the
 * constructor copies them into fields before any view exists. Each row renders its template string
 * one character at a time, turning ASCII letters into blank, disabled input slots and every other
 * character into text. Tapping a row saves it to shared preferences, notifies the listener with
 * the stored position and dismisses; tapping the background card or cancel just dismisses.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.prescribe.bean.DoctorCustomDosageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DoctorCustomDosageDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private List<DoctorCustomDosageBean> list;
    /**
     * Not read as an index into list: it is handed unchanged to the listener with whichever row is
     * tapped.
     */
    private int position;
    private OnItemClickListener onItemClickListener;
    private RelativeLayout
            card_view;
    private RecyclerView dosage_rec;


    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public DoctorCustomDosageDialog() {
        this(new Builder());
    }

    public DoctorCustomDosageDialog(Builder builder) {
        this.list = builder.list;
        this.position = builder.position;
        this.onItemClickListener = builder.itemClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog, for STYLE_NO_FRAME
        // and the theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.windowAnimations = R.style.dialogAnim;
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.doctor_custom_dosage_dialog_layout, container);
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
                int width = WindowManager.LayoutParams.MATCH_PARENT;
                int height = WindowManager.LayoutParams.MATCH_PARENT;
                // Done in onStart, after the dialog and its window exist, so the layout spans the
                // whole window in both directions.
                window.setLayout(width, height);
            }
        }
    }

    private void initView(){
        card_view = (RelativeLayout) rootView.findViewById(R.id.card_view);
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss();
            }
        });
        dosage_rec = (RecyclerView)rootView.findViewById(R.id.dosage_rec);
        dosage_rec.setLayoutManager(new LinearLayoutManager(getContext()));
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dosage_rec.setAdapter(new BaseQuickAdapter<DoctorCustomDosageBean>(R.layout.dosage_item_rec, list) {
            @Override
            protected void convert(BaseViewHolder helper, DoctorCustomDosageBean doctorCustomDosageBean) {
                LinearLayout layoutView = helper.getView(R.id.rec_layout_add_view);
                // Rows are recycled, so the slots and characters built for a previous template
                // must be cleared before this one is laid out.
                layoutView.removeAllViews();
                String content = doctorCustomDosageBean.getDosageContent();
                // Walks the template a character at a time: for "A 3", the A becomes an empty
                // slot, the space plain text, and the 3 text in the highlight color. Only ASCII
                // letters and digits match the two patterns, so other characters, including
                // full-width digits, take the plain color.
                for(int i=0;i<content.length();i++) {
                    Pattern letterPattern = Pattern.compile("[A-Za-z]");
                    Pattern digitPattern = Pattern.compile("[0-9]");
                    Matcher letterMatcher = letterPattern.matcher(String.valueOf(content.charAt(i)));
                    Matcher digitMatcher = digitPattern.matcher(String.valueOf(content.charAt(i)));
                    if(letterMatcher.matches()){
                        EditText editText = new EditText(mContext);
                        editText.setTextSize(15);
                        // Each letter yields an empty, disabled slot capped at two characters, so
                        // it shows as a blank rather than as the letter itself.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                        editText.setTextColor(Color.parseColor("#DA0428"));
                        editText.setEnabled(false);
                        editText.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape_custom);
                        layoutView.addView(editText);
                        // The params exist only after addView, which gives the child LinearLayout
                        // params; that is why the cast and the 30dp width come after adding it.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
                        layoutParams.width = Utils.dp2px(MyApplication.getContext(),30f);
                        editText.setLayoutParams(layoutParams);
                    }else{
                        TextView textView = new TextView(mContext);
                        textView.setText(String.valueOf(content.charAt(i)));
                        textView.setTextSize(16);
                        if(digitMatcher.matches()) {
                            textView.setTextColor(Color.parseColor("#DA0428"));
                        }else{
                            textView.setTextColor(Color.parseColor("#32333C"));
                        }
                        layoutView.addView(textView);
                    }
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores a one-element JSON list holding just the tapped bean under
                        // defaultDoctorCustomDosage, replacing any earlier value, then reports the
                        // bean with the builder's position. onItemClickListener must have been set
                        // through the Builder before a row is tapped.
                        ToastUitl.showCenter("写法已切换，请再次核对");
                        List<DoctorCustomDosageBean> doctorCustomDosageBeanList = new ArrayList<>();
                        doctorCustomDosageBeanList.add(doctorCustomDosageBean);
                        String data = GsonUtils.toJson(doctorCustomDosageBeanList);
                        SPUtils.setSharedStringData(mContext,"defaultDoctorCustomDosage",data);
                        onItemClickListener.onClick(position,doctorCustomDosageBean);
                        dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view is registered with this listener, and every id falls to the default
        // branch, so any click here dismisses.
        switch (view.getId()) {

            default:
                dismiss();
                break;
        }
    }


    /**
     * Maps the checkbox ids cb_1, cb_2 and cb_3 to "1", "2" and "3" under mo_ren_sha_bi. A checked
     * box with another id stores an empty string, as does unchecking any box.
     */
    private void check(CheckBox cb) {
        boolean isChecked = cb.isChecked();
        if (isChecked) {
            Context context = getContext();
            String checkContext = "";
            if (cb.getId() == R.id.cb_1) {
                checkContext = "1";
            } else if (cb.getId() == R.id.cb_2) {
                checkContext = "2";
            } else if (cb.getId() == R.id.cb_3) {
                checkContext = "3";
            }
            SPUtils.setSharedStringData(context, "mo_ren_sha_bi", checkContext);
        } else {
            SPUtils.setSharedStringData(getContext(), "mo_ren_sha_bi", "");
        }
    }


    /**
     * The background tap goes through here rather than straight to dismiss, so the fragment stops
     * holding the inflated view.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }

        dismiss();
    }

    public void show(FragmentManager fm) {
        this.show(fm, "dialog");
    }

    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the normal show throws, for example after the host's state is saved, the fragment is
        // added by a transaction committed with state loss allowed, still under the given tag.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }




    /**
     * Fields left unset stay null or zero: no list, no listener and position 0.
     */
    public static class Builder{
        private OnItemClickListener itemClickListener;
        private List<DoctorCustomDosageBean> list;
        private int position;


        public Builder setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }


        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setList(List<DoctorCustomDosageBean> list) {
            this.list = list;
            return this;
        }

        public DoctorCustomDosageDialog build(){
            return new DoctorCustomDosageDialog(this);
        }
    }


    public interface  OnItemClickListener{
        public void onClick(int position,DoctorCustomDosageBean doctorCustomDosageBean);
    }
}
