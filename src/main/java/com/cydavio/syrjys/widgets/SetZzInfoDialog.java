/*
 * Edits one part of a day (morning, afternoon or evening) on a given date. The user picks a
 * hospital from a radio list built at runtime, one of two status buttons, an optional repeat
 * button and an amount, and the choice is handed to a listener. A Builder carries the listener,
 * the day entry, the slot entry and the hospital list, and the dialog reads these fields straight
 * from its builder. initView, called from onCreateView, fills the views from the builder. The save
 * button runs toSave, which validates, maps the checked buttons to string codes, calls the
 * listener and then dismisses.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.ui.InfirmaryBean;
import com.cydavio.syrjys.personal.adapter.Hospital_ZuoZhen_14Day_Bean111;

import java.util.List;

public class SetZzInfoDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private RelativeLayout card_view;
    private NestedScrollView scrollView;
    private TextView mWeek;
    private TextView mData;
    private RadioGroup mYiyuanliebiao;
    private RadioGroup mRadioZuozhen;
    private RadioButton mZuozhen;
    private RadioButton mBuzuozhen;
    private RadioGroup mRepeatWay;
    private RadioButton mRbRepeatQu;
    private RadioButton mRbRepeatQuan;
    private EditText mEtInput;
    private TextView mBaocun;

    /**
     * Supplies every input the views are filled from. Its fields are read directly, so they must
     * be set before onCreateView runs; with the no-arg constructor all of them are null.
     */
    private Builder builder;

    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public SetZzInfoDialog() {
        this(new Builder());
    }

    public SetZzInfoDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the dialog theme. setStyle has to run before the
        // dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.style_dialog1);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the enter and exit animation on the window attributes object that the dialog's
        // window holds.
        params.windowAnimations = R.style.dialogAnim;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before initView runs, because initView looks up every child
        // through it.
        rootView = inflater.inflate(R.layout.set_zz_info_dialog_layout, container);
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
                // Stretches the dialog window to fill the screen in both directions. This runs in
                // onStart, after the dialog and its window exist.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private void initView() {
        card_view = rootView.findViewById(R.id.card_view);
        // The card view and the close icon both route to onClick, which dismisses for either id.
        card_view.setOnClickListener(this::onClick);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this::onClick);

        scrollView = rootView.findViewById(R.id.nimalegebidedamaibi);
        mWeek = rootView.findViewById(R.id.week);
        mData = rootView.findViewById(R.id.data);
        mYiyuanliebiao = rootView.findViewById(R.id.yiyuanliebiao);
        mRadioZuozhen = rootView.findViewById(R.id.radio_zuozhen);
        mZuozhen = rootView.findViewById(R.id.zuozhen);
        mBuzuozhen = rootView.findViewById(R.id.buzuozhen);
        mRepeatWay = rootView.findViewById(R.id.repeatWay);
        mRbRepeatQu = rootView.findViewById(R.id.rb_repeat_qu);
        mRbRepeatQuan = rootView.findViewById(R.id.rb_repeat_quan);
        mEtInput = rootView.findViewById(R.id.et_input);
        mBaocun = rootView.findViewById(R.id.baocun);
        mBaocun.setOnClickListener(this::onClick);
        // Any exception below, such as one from a null builder field or an unparsable price, is
        // printed and stops the rest of the setup. Views not yet filled keep their layout
        // defaults.
        try {
            if (builder != null) {
                if (builder.yyList != null && builder.yyList.size() > 0) {
                    for (InfirmaryBean item : builder.yyList) {
                        RadioButton radioButton = new RadioButton(getContext());
                        // Each button's id is its position in yyList. toSave relies on this to
                        // turn the checked id back into a list index.
                        radioButton.setId(builder.yyList.indexOf(item));
                        radioButton.setButtonDrawable(R.drawable.select_bg1);
                        radioButton.setMaxLines(1);
                        radioButton.setEllipsize(TextUtils.TruncateAt.END);
                        radioButton.setText("  " + item.getInfirmaryName());
                        RadioGroup.LayoutParams llp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        llp.setMargins(0, Utils.dp2px(getContext(), 8), 0, Utils.dp2px(getContext(), 8));
                        radioButton.setLayoutParams(llp);
                        // If the slot already has a hospital id, the button whose hospital id
                        // matches it ignoring case is checked; otherwise the first hospital is
                        // checked. For example, a slot id "ab" checks the hospital with id "AB".
                        if (!TextUtils.isEmpty(builder.dayBean.getInfirmaryId())) {
                            if (item.getInfirmaryId().equalsIgnoreCase(builder.dayBean.getInfirmaryId()))
                                radioButton.setChecked(true);
                        } else {
                            if (builder.yyList.indexOf(item) == 0) {
                                radioButton.setChecked(true);
                            }
                        }
                        mYiyuanliebiao.addView(radioButton);
                    }
                    // With four or more hospitals the scroll view is capped at 125dp so the list
                    // scrolls. The change is posted so it runs after layout, and the cast requires
                    // the scroll view's parent to be a LinearLayout.
                    if (builder.yyList != null && builder.yyList.size() >= 4) {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                                params.height = Utils.dp2px(getContext(), 125);
                                scrollView.setLayoutParams(params);
                            }
                        });
                    }
                }
                // The header reads "* weekday/part of day". For example, week 1 on the morning
                // slot gives "* 周一/上午".
                mWeek.setText("* " + getWeekName(builder.weekDateBean.getWeek()) + "/" + getDayName());
                // Reformats dateStr from the TimeUtil.dateFormatYMD pattern into the
                // dateFormatYMDofChinese pattern.
                mData.setText(TimeUtil.getStringByFormat(builder.weekDateBean.getDateStr(), TimeUtil.dateFormatYMD, TimeUtil.dateFormatYMDofChinese));
                // Both repeat labels use the same weekday. The first also names this slot, and the
                // second refers to the whole day.
                mRbRepeatQu.setText("以后" + getWeekName(builder.weekDateBean.getWeek()) + getDayName() + "都这样");
                mRbRepeatQuan.setText("以后" + getWeekName(builder.weekDateBean.getWeek()) + "全天都这样");

                // The price is parsed as a double and truncated to an int, so "80.5" shows as
                // "80". A null or non-numeric price throws and is caught below.
                mEtInput.setText("" + (int) Double.parseDouble(builder.dayBean.getPrice()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds which slot dayBean is by reference identity, not equals. It must be the same object as
     * the morning, afternoon or night entry of weekDateBean, or the result is an empty string.
     */
    private String getDayName() {
        String dayName = "";
        if (builder.dayBean == (builder.weekDateBean).getMorning()) {
            dayName = "上午";
        } else if (builder.dayBean == (builder.weekDateBean).getAfternoon()) {
            dayName = "下午";
        } else if (builder.dayBean == (builder.weekDateBean).getNight()) {
            dayName = "晚上";
        }
        return dayName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_view:
            case R.id.iv_close:
                onDismiss();
                break;
            case R.id.baocun:
                toSave();
                break;
        }
    }

    private void toSave() {
        // RadioGroup reports -1 when nothing is checked. That happens when yyList was empty or
        // when no hospital matched the slot's id.
        if (mYiyuanliebiao.getCheckedRadioButtonId() == -1) {
            Toast.makeText(getContext(), "请选择医院", Toast.LENGTH_SHORT).show();
            return;
        }
        // The amount may be left empty only when the "buzuozhen" button is checked. Otherwise the
        // field is flagged and the keyboard opened.
        if (TextUtils.isEmpty(mEtInput.getText()) && mRadioZuozhen.getCheckedRadioButtonId() != R.id.buzuozhen) {
            Toast.makeText(getContext(), "请输入坐诊金额", Toast.LENGTH_SHORT).show();
            markRequiredField(mEtInput);
            return;
        }

        // isValid becomes "1" for the "zuozhen" button and "3" for "buzuozhen", and stays empty
        // when neither is checked.
        String isValid = "";
        if (mRadioZuozhen.getCheckedRadioButtonId() == R.id.zuozhen) {
            isValid = "1";
        } else if (mRadioZuozhen.getCheckedRadioButtonId() == R.id.buzuozhen) {
            isValid = "3";
        }

        // repeat is "0" when no repeat button is checked and "3" for either one. Which of the two
        // was chosen is passed separately as the isAll argument.
        String repeat;
        if (mRepeatWay.getCheckedRadioButtonId() == -1) {
            repeat = "0";
        } else {
            repeat = "3";
        }

        // The checked id doubles as the index into yyList (see initView), so id 2 selects
        // yyList.get(2). The amount is passed as the field's current text, not as the truncated
        // integer shown at startup.
        if (builder.itemClickListener != null) {
            builder.itemClickListener.onClickFinish(builder.yyList.get(mYiyuanliebiao.getCheckedRadioButtonId()),
                    isValid, repeat, mEtInput.getText().toString(), mRepeatWay.getCheckedRadioButtonId() == R.id.rb_repeat_quan);
        }

        // The keyboard is closed before the dialog goes away.
        Utils.closeKeyboard(getContext(), mEtInput);
        onDismiss();
    }

    /**
     * Clearing focus first makes the requestFocus call a real focus change even if the field was
     * already focused. The field then gets the highlighted underline and the keyboard opens.
     */
    private void markRequiredField(EditText editTex) {
        if (editTex == null) return;
        editTex.clearFocus();
        editTex.requestFocus();
        editTex.setBackgroundResource(R.drawable.edit_bottom_line_da0428_shape);
        Utils.showKeyboard(getContext(), editTex);
    }

    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        dismiss();
    }

    public void show(FragmentManager manager) {
        // Shows the dialog under the fixed tag "dialog".
        show(manager, "dialog");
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
    public void show(@NonNull FragmentManager manager, String tag) {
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
     * Maps 0 to Sunday through 6 to Saturday; any other value yields an empty string.
     */
    private String getWeekName(int i) {
        String week = "";
        switch (i) {
            case 0:
                week = "周日";
                break;
            case 1:
                week = "周一";
                break;
            case 2:
                week = "周二";
                break;
            case 3:
                week = "周三";
                break;
            case 4:
                week = "周四";
                break;
            case 5:
                week = "周五";
                break;
            case 6:
                week = "周六";
                break;
        }
        return week;
    }


    /**
     * Receives the chosen hospital, the status code, the repeat code, the amount text, and whether
     * the whole-day repeat button was chosen.
     */
    public interface OnItemClickListener {
        void onClickFinish(InfirmaryBean item, String isValid, String repeat, String price, boolean isAll);
    }

    /**
     * Each fluent setter returns the builder. build hands this same object to the dialog without
     * copying, so setter calls made before initView runs still take effect.
     */
    public static class Builder {
        protected OnItemClickListener itemClickListener;
        protected Hospital_ZuoZhen_14Day_Bean111.WeekDateBean weekDateBean;
        protected Hospital_ZuoZhen_14Day_Bean111.WeekDateBean.DayBean dayBean;
        protected List<InfirmaryBean> yyList;

        public Builder setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder setWeekDateBean(Hospital_ZuoZhen_14Day_Bean111.WeekDateBean weekDateBean) {
            this.weekDateBean = weekDateBean;
            return this;
        }

        public Builder setDayBean(Hospital_ZuoZhen_14Day_Bean111.WeekDateBean.DayBean dayBean) {
            this.dayBean = dayBean;
            return this;
        }

        public Builder setYyList(List<InfirmaryBean> yyList) {
            this.yyList = yyList;
            return this;
        }

        public SetZzInfoDialog build() {
            return new SetZzInfoDialog(this);
        }
    }
}
