/*
 * Edits the usage and dosage of one prescription scheme card and hands the edited card back to the
 * caller. The caller passes a SchemeCardBean and its list position. initData shows and wires
 * inputs according to the bean's type, and its listeners write field changes straight into that
 * bean. At the same time it requests the dose limit config and the doctor's saved advice items.
 * The save button fetches the config again and runs toSave only from that response; toSave checks
 * required fields and the day limit, copies the field values into the bean and finishes with
 * RESULT_OK. Advice items appear as grouped chips in nested RecyclerViews: tapping one appends it
 * to the advice text, and group 0 items can be added, edited or deleted on the server, after which
 * the lists reload.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.bean.QueryDoseConfigBean;
import com.cydavio.syrjys.prescribe.AutoLineFeedLayoutManager;
import com.cydavio.syrjys.prescribe.bean.DoctorCustomDosageBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.bean.ViewDoctorItermsBean;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.cydavio.syrjys.widgets.DoctorCustomDosageDialog;
import com.cydavio.syrjys.widgets.DrugUseTimeLongDialog;
import com.cydavio.syrjys.widgets.EditDeleteDialog;
import com.cydavio.syrjys.widgets.InputStringDialog;
import com.cydavio.syrjys.widgets.SelectAllEditText;
import com.cydavio.syrjys.widgets.UseCountChildDialog;
import com.cydavio.syrjys.widgets.UseCountDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One onClick serves the toolbar's left image, the add-option link, the save button, the top area
 * and the custom dosage link, and dispatches on the view id.
 */
public class UsageAndDosageActivity extends BaseActivity implements View.OnClickListener {
    private View view_top;
    private NormalTitleBar mToolbar;
    private RadioGroup mViewPrescribeSyffRgroup;
    private RadioButton mViewPrescribeKfRbtn;
    private RadioButton mViewPrescribeWyRbtn;
    private SelectAllEditText mViewPrescribeSchemeCardCountEt;
    private TextView mTvFuString;
    private EditText mViewPrescribeSchemeCardPerDayEt;
    private TextView mTvCiString;
    private TextView tv_tian_string;
    private InputWithCounterView mViewPrescribeYizhuEt;
    private TextView mTvAddChangyongOptions;
    private RecyclerView mRvList;
    private TextView mTvSave;
    /**
     * List position of the card in the caller; it is never changed here and is returned unchanged
     * in the result intent so the caller knows which entry to replace.
     */
    private int position;
    /**
     * The card being edited. Listeners update it in place while the user types, and toSave writes
     * the final field values into it before putting it in the result.
     */
    private SchemeCardBean schemeCardBean;
    private ListAdapter listAdapter;
    private TextView mTvShuoming;
    private SelectAllEditText sae_gong_tian;
    /**
     * Latest dose config response, or null until the first response arrives. Every day-limit check
     * skips while it is null, while state is not "1", or while day is empty.
     */
    private QueryDoseConfigBean queryDoseConfigBean;
    /**
     * Shared by all the focus listeners. It is set when a watched field gains focus and cleared on
     * the next focus loss, so a limit check runs at most once per focus gain.
     */
    private boolean editIsFocus;
    private LinearLayout old_dosage_lay;
    private LinearLayout new_dosage_lay;
    private LinearLayout fushu_layout;
    private TextView tv_dafenshuoming;
    private SelectAllEditText edit_keshu;
    private TextView doctor_custom_dosage;
    /**
     * Container for the type 1 dosage template: one child per template character, either a fixed
     * TextView or an editable box. setKeLiCustomDosage and toSave walk its children in order.
     */
    private LinearLayout layout_add_view_tag;

    /**
     * 启动
     */
    public static void startActivityForResult(Fragment activity, int position, SchemeCardBean schemeCardBean, int requestCode) {
        // Launches from a Fragment, so the result is delivered to that Fragment's onActivityResult
        // with the extras "SchemeCardBean" and "position" that toSave sets.
        Intent intent = new Intent(activity.getContext(), UsageAndDosageActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("SchemeCardBean", schemeCardBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usage_and_dosage;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // Tapping this area opens the use-count picker for the per-day field; see the view_top
        // case in onClick.
        view_top = findViewById(R.id.view_top);
        view_top.setOnClickListener(this);
        mToolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(this);
        mViewPrescribeSyffRgroup = (RadioGroup) findViewById(R.id.view_prescribe_syff_rgroup);
        // Keeps the bean's outOrIn value in step with the radio choice. initData's setChecked call
        // also fires this listener, writing back the value that was just read.
        mViewPrescribeSyffRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.view_prescribe_kf_rbtn) {
                    schemeCardBean.setOutOrIn("口服");
                } else if (checkedId == R.id.view_prescribe_wy_rbtn) {
                    schemeCardBean.setOutOrIn("外用");
                }
            }
        });
        mViewPrescribeKfRbtn = (RadioButton) findViewById(R.id.view_prescribe_kf_rbtn);
        mViewPrescribeWyRbtn = (RadioButton) findViewById(R.id.view_prescribe_wy_rbtn);
        mViewPrescribeSchemeCardCountEt = (SelectAllEditText) findViewById(R.id.view_prescribe_scheme_card_count_et);
        // Clears a lone "0" as soon as it is typed, so the field is either empty or holds a
        // nonzero value. Text such as "05" is not matched and stays as typed.
        mViewPrescribeSchemeCardCountEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("0")) {
                    mViewPrescribeSchemeCardCountEt.setText("");
                }
            }
        });
        mTvFuString = (TextView) findViewById(R.id.tv_fu_string);
        mViewPrescribeSchemeCardPerDayEt = (EditText) findViewById(R.id.view_prescribe_scheme_card_per_day_et);
        edit_keshu = (SelectAllEditText) findViewById(R.id.edit_keshu);
        // Same lone-"0" rule for the one-time amount field used by types 10 and 11.
        edit_keshu.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("0")) {
                    edit_keshu.setText("");
                }
            }
        });
        sae_gong_tian = (SelectAllEditText) findViewById(R.id.sae_gong_tian);
        // Same lone-"0" rule for the day field used by type 3.
        sae_gong_tian.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("0")) {
                    sae_gong_tian.setText("");
                }
            }
        });
        mTvCiString = (TextView) findViewById(R.id.tv_ci_string);
        tv_tian_string = (TextView) findViewById(R.id.tv_tian_string);
        mViewPrescribeYizhuEt = (InputWithCounterView) findViewById(R.id.view_prescribe_yizhu_et);
        mTvAddChangyongOptions = (TextView) findViewById(R.id.tv_add_changyong_options);
        mTvAddChangyongOptions.setOnClickListener(this);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                return false;
            }
        });
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);
        old_dosage_lay = (LinearLayout) findViewById(R.id.old_dosage_lay);
        new_dosage_lay = (LinearLayout) findViewById(R.id.new_dosage_lay);
        fushu_layout = (LinearLayout) findViewById(R.id.fushu_layout);
        doctor_custom_dosage = (TextView) findViewById(R.id.doctor_custom_dosage);
        layout_add_view_tag = (LinearLayout) findViewById(R.id.layout_add_view_tag);
        doctor_custom_dosage.setOnClickListener(this);
        mTvShuoming = findViewById(R.id.tv_shuoming);
        tv_dafenshuoming = findViewById(R.id.tv_dafenshuoming);
        // Only onScroll adds behaviour (closing the keyboard); onFling defers to the default.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                LogUtils.e("-----------------------------------------------");
                Utils.closeKeyboard(mContext, mRvList);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /**
     * Assigned in initView and used by the list's touch listener and by onTouchEvent.
     */
    GestureDetector gestureDetector;

    /**
     * Touches the activity's views do not consume also reach the detector, so scrolling elsewhere
     * closes the keyboard too; the event is still passed to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Builds the type 3 info line from the dose count, an amount computed from it, and the per-day
     * count, at 15 to 20 mL per use. Each unknown part is shown as "?". The day range divides the
     * amount by 20 and by 15, then by the uses per day, using integer division.
     */
    private void refreshGaoFangXinXi(String FuCount, int alreadyHaveGaoLaing, String useCount) {
        String yuJiAmountOfUse = "" + alreadyHaveGaoLaing;
        String useCountTime = "";
        String useDay = "?";
        int iUseTime = 0;
        // Empty or "0" uses per day leaves iUseTime at 0, so the day range is skipped and stays
        // "?".
        if (TextUtils.isEmpty(useCount) || "0".equals(useCount)) {
            useCountTime = "?";
        } else {
            iUseTime = Integer.parseInt(useCount);
            useCountTime = useCount;
        }
        // Empty or "0" dose shows "?" for the amount and leaves the days as "?". Because FuCount
        // is built as "" plus an int, in practice it is never empty, only "0".
        if (TextUtils.isEmpty(FuCount) || "0".equals(FuCount.trim())) {
            yuJiAmountOfUse = "?";
        } else {
            if (iUseTime > 0) {
                // Example: 600 and 2 uses give 600/20/2 = 15 and 600/15/2 = 20, so "15-20". With
                // 40 and 2 both come to 1, and since minUseCount is at most 1 the result is "1".
                // With 60 and 2 the results are 1 and 2, so "1-2".
                int maxUseCount = alreadyHaveGaoLaing / 20 / iUseTime;
                int minUseCount = alreadyHaveGaoLaing / 15 / iUseTime;
                useDay = minUseCount <= 1 ? "1" : (maxUseCount == minUseCount ? "" + maxUseCount : (maxUseCount + "-" + minUseCount));
            }
        }
        // The coloured spans are font tags inside HTML rendered by Html.fromHtml, so the values
        // inserted here must not contain markup.
        mTvShuoming.setText(Html.fromHtml("预计出膏<font color='#98704A'>" + yuJiAmountOfUse + "mL</font>；若按每日<font color='#98704A'>" + useCountTime + "次</font>、每次<font color='#98704A'>15mL-20mL</font>计算，可服用约<font color='#98704A'>" + useDay + "天</font>；仅供参考。"));
    }

    /**
     * Rebuilds two bean values from the template children, in order. customDosage joins the text
     * of every child, both fixed characters and boxes. combination joins only the box values,
     * separated by commas. Example: children box "3", text "*", box "2" give customDosage "3*2"
     * and combination "3,2". An empty box adds nothing to customDosage and an empty entry to
     * combination.
     */
    private void setKeLiCustomDosage(SchemeCardBean schemeCardBean) {
        schemeCardBean.setCustomDosage("");
        schemeCardBean.setCombination("");
        boolean firstBox = true;
        for (int i = 0; i < layout_add_view_tag.getChildCount(); i++) {
            if (layout_add_view_tag.getChildAt(i) instanceof EditText) {
                String s = ((EditText) layout_add_view_tag.getChildAt(i)).getText().toString();
                schemeCardBean.setCustomDosage(schemeCardBean.getCustomDosage() + s);
                // firstBox keeps the comma off the front, so the first value is added bare and
                // each later one is prefixed with ",".
                schemeCardBean.setCombination((firstBox ? schemeCardBean.getCombination() : (schemeCardBean.getCombination() + ",")) + s);
                firstBox = false;
            } else {
                schemeCardBean.setCustomDosage(schemeCardBean.getCustomDosage() + ((TextView) layout_add_view_tag.getChildAt(i)).getText().toString());
            }
        }
    }

    @Override
    public void initData() {
        // Both requests start before the intent is read. Their responses arrive later and only
        // fill the advice lists and queryDoseConfigBean, so the views set up below do not wait for
        // them.
        viewDoctorIterms();
        queryDoseConfig(0);
        schemeCardBean = (SchemeCardBean) getIntent().getSerializableExtra("SchemeCardBean");
        position = getIntent().getIntExtra("position", 0);
        if (schemeCardBean != null) {
            // Types 1, 2 and 8 use the count field for the limit check; type 3 uses the day field,
            // and types 10 and 11 use the dose-per-use fields further down.
            if (schemeCardBean.getType() == 1 || schemeCardBean.getType() == 2 || schemeCardBean.getType() == 8) {
                mViewPrescribeSchemeCardCountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            editIsFocus = true;
                        } else {
                            if (editIsFocus) {
                                editIsFocus = false;
                                // The limit applies only when the config exists, its state is "1"
                                // and day is non-empty; day must then parse as an int.
                                if (queryDoseConfigBean != null && queryDoseConfigBean.getDay() != null && queryDoseConfigBean.getState().equals("1") && !TextUtils.isEmpty(queryDoseConfigBean.getDay())) {
                                    // When the count typed is above the configured day limit, the
                                    // field is cleared and a dialog shows the limit. Example:
                                    // limit "7" and count "10" clears the field; count "7" is
                                    // accepted.
                                    if (mViewPrescribeSchemeCardCountEt.getText().toString() != null && !TextUtils.isEmpty(mViewPrescribeSchemeCardCountEt.getText().toString()) && Integer.parseInt(mViewPrescribeSchemeCardCountEt.getText().toString()) > Integer.parseInt(queryDoseConfigBean.getDay())) {
                                        mViewPrescribeSchemeCardCountEt.setText("");
                                        new DrugUseTimeLongDialog.Builder().setAgentType(schemeCardBean.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(queryDoseConfigBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(getSupportFragmentManager());
                                    }
                                }
                            }

                        }
                    }
                });
            }
            // Type 3 applies the same focus-loss limit check to the day field instead of the count
            // field.
            if (schemeCardBean.getType() == 3) {
                sae_gong_tian.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            editIsFocus = true;
                        } else {
                            if (editIsFocus) {
                                editIsFocus = false;
                                if (queryDoseConfigBean != null && queryDoseConfigBean.getDay() != null && queryDoseConfigBean.getState().equals("1") && !TextUtils.isEmpty(queryDoseConfigBean.getDay())) {
                                    if (sae_gong_tian.getText().toString() != null && !TextUtils.isEmpty(sae_gong_tian.getText().toString()) && Integer.parseInt(sae_gong_tian.getText().toString()) > Integer.parseInt(queryDoseConfigBean.getDay())) {
                                        sae_gong_tian.setText("");
                                        new DrugUseTimeLongDialog.Builder().setAgentType(schemeCardBean.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(queryDoseConfigBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(getSupportFragmentManager());
                                    }
                                }
                            }

                        }
                    }
                });
            }
            // Types 1, 2 and 8 share the label text. Only type 1 swaps the old layout for the
            // template editor below.
            if (schemeCardBean.getType() == 1 || schemeCardBean.getType() == 8 || schemeCardBean.getType() == 2) {
                mTvFuString.setText(Html.fromHtml("每日<font color='#DA0428'>1</font>付,1付分"));
                mTvCiString.setText("次使用");
                if (schemeCardBean.getType() == 1) {
                    old_dosage_lay.setVisibility(View.GONE);
                    new_dosage_lay.setVisibility(View.VISIBLE);
                    doctor_custom_dosage.setVisibility(View.VISIBLE);
                    // The template string is read without a null check; each character becomes one
                    // child of layout_add_view_tag.
                    String stringArray = schemeCardBean.getDosageContent();
                    String[] split1 = new String[0];
                    // Splits the saved box values for prefilling. Example: "3,2" gives ["3","2"];
                    // "3" becomes "3," and gives ["3"]; an empty combination leaves split1 empty,
                    // so no box is prefilled.
                    if (!TextUtils.isEmpty(schemeCardBean.getCombination())) {
                        if (schemeCardBean.getCombination().contains(",")) {
                            split1 = schemeCardBean.getCombination().split(",");
                        } else {
                            split1 = (schemeCardBean.getCombination() + ",").split(",");
                        }
                    }
                    // Clears old children so the template is not built twice into the container.
                    layout_add_view_tag.removeAllViews();
                    int index = 0;
                    // index counts letter boxes only. Box k takes split1[k] when it exists, so
                    // template "X*A" with combination "3,2" fills X with "3" and A with "2".
                    for (int i = 0; i < stringArray.length(); i++) {
                        Pattern p = Pattern.compile("[A-Za-z]");
                        Pattern p1 = Pattern.compile("[0-9]");
                        String s = String.valueOf(stringArray.charAt(i));
                        // A single ASCII letter becomes an editable box; every other character,
                        // digits included, becomes fixed text.
                        if (p.matcher(s).matches()) {
                            SelectAllEditText editText = new SelectAllEditText(mContext);
                            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            // Templates longer than 15 characters use a smaller font: 13 instead
                            // of 15 for boxes, and 14 instead of 16 for fixed text.
                            if (schemeCardBean.getDosageContent().length() > 15) {
                                editText.setTextSize(13);
                            } else {
                                editText.setTextSize(15);
                            }
                            // Each box holds at most two characters.
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                            editText.setGravity(Gravity.CENTER_HORIZONTAL);
                            editText.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape_custom);
                            editText.setTextColor(Color.parseColor("#DA0428"));
                            if (!TextUtils.isEmpty(schemeCardBean.getCombination())) {
                                if (index < split1.length) {
                                    editText.setText(split1[index]);

                                }
                            }
                            index++;
                            // Only an uppercase "X" becomes the use-count picker: no keyboard
                            // (TYPE_NULL), and a value is chosen through dialogs. Other letters
                            // take typed digits.
                            if (TextUtils.equals("X", String.valueOf(stringArray.charAt(i)))) {
                                editText.setInputType(InputType.TYPE_NULL);
                                editText.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // Opens the picker on ACTION_UP, so a tap opens it once
                                        // rather than on every move event. The dialog is given the
                                        // bean's customId, isCustom and type.
                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                            new UseCountDialog.Builder().setCustomId(schemeCardBean.getCustomId()).setIsCustom(schemeCardBean.getIsCustom()).setType(schemeCardBean.getType())
                                                    .setItemClickListener(new UseCountDialog.OnItemClickListener() {
                                                        @Override
                                                        public void onClick(int position, int useCount) {
                                                            // The X box has no text watcher, so the chosen count
                                                            // is stored in useCount and setKeLiCustomDosage is
                                                            // called here by hand.
                                                            editText.setText(useCount + "");
                                                            schemeCardBean.setUseCount(useCount);
                                                            setKeLiCustomDosage(schemeCardBean);
                                                        }

                                                        @Override
                                                        public void onOtherClick(int position, int type) {
                                                            // The other option opens a second picker built from
                                                            // the first picker's position and type; its choice
                                                            // is handled the same way.
                                                            new UseCountChildDialog.Builder()
                                                                    .setPosition(position)
                                                                    .setType(type)
                                                                    .setItemClickListener(new UseCountChildDialog.OnItemClickListener() {
                                                                        @Override
                                                                        public void onClick(int position, int useCount) {
                                                                            editText.setText(useCount + "");
                                                                            schemeCardBean.setUseCount(useCount);
                                                                            setKeLiCustomDosage(schemeCardBean);
                                                                        }
                                                                    })
                                                                    .build()
                                                                    .show(getSupportFragmentManager());
                                                        }
                                                    })
                                                    .build()
                                                    .show(getSupportFragmentManager());
                                        }
                                        // Returning false lets the EditText also handle the touch
                                        // normally.
                                        return false;
                                    }
                                });
                            } else {
                                // Typed boxes take numbers only. A lone "0" shows a toast and is
                                // cleared, so a box holds a value from 1 to 99 or is empty.
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                editText.addTextChangedListener(new TextWatcherAdaper() {
                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        if (editable.toString().equals("0")) {
                                            ToastUitl.show("不能为0", Toast.LENGTH_SHORT);
                                            editText.setText("");
                                        }

                                        // Runs after every change, including a clear, so
                                        // customDosage and combination always match what the boxes
                                        // show.
                                        setKeLiCustomDosage(schemeCardBean);
                                    }
                                });
                            }
                            layout_add_view_tag.addView(editText);
                            // The params are read after addView because the container creates them
                            // then. The cast holds because LinearLayout assigns
                            // LinearLayout.LayoutParams. Each box is fixed at 30dp wide.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editText.getLayoutParams();
                            params.width = Utils.dp2px(MyApplication.getContext(), 30);
                            editText.setLayoutParams(params);
                        } else {
                            TextView textView = new TextView(mContext);
                            textView.setText(String.valueOf(stringArray.charAt(i)));
                            if (schemeCardBean.getDosageContent().length() > 15) {
                                textView.setTextSize(14);
                            } else {
                                textView.setTextSize(16);
                            }
                            // Digits in the fixed text share the boxes' red; all other characters
                            // use the dark grey.
                            if (p1.matcher(s).matches()) {
                                textView.setTextColor(Color.parseColor("#DA0428"));
                            } else {
                                textView.setTextColor(Color.parseColor("#32333C"));
                            }
                            layout_add_view_tag.addView(textView);
                        }
                    }
                }
            }
            // Type 3 shows the day field, fills it from useDay and shows the info line computed
            // from the bean.
            if (schemeCardBean.getType() == 3) {
                sae_gong_tian.setVisibility(View.VISIBLE);
                tv_tian_string.setVisibility(View.VISIBLE);
                sae_gong_tian.setText(schemeCardBean.getUseDay());
                mTvCiString.setText("次,使用");
                mTvShuoming.setVisibility(View.VISIBLE);
                refreshGaoFangXinXi("" + schemeCardBean.getDose(), schemeCardBean.calculateChuGaoLiang(schemeCardBean.getDose()), schemeCardBean.getUseCount() + "");
                mViewPrescribeSchemeCardCountEt.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!TextUtils.isEmpty(editable.toString())) {
                            schemeCardBean.setDose(Integer.parseInt(editable.toString()));
                        }
                        refreshGaoFangXinXi("" + schemeCardBean.getDose(), schemeCardBean.calculateChuGaoLiang(schemeCardBean.getDose()), schemeCardBean.getUseCount() + "");
                    }
                });
                // The per-day count drives the divisor in refreshGaoFangXinXi; clearing the field
                // leaves the previous useCount in place.
                mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!TextUtils.isEmpty(editable.toString())) {
                            schemeCardBean.setUseCount(Integer.parseInt(editable.toString()));
                        }
                        refreshGaoFangXinXi("" + schemeCardBean.getDose(), schemeCardBean.calculateChuGaoLiang(schemeCardBean.getDose()), schemeCardBean.getUseCount() + "");
                    }
                });
            }
            // Types 10 and 11 hide the count field and its row, and use the per-day count and the
            // one-time amount field instead. The days label is computed by the bean from those two
            // values.
            if (schemeCardBean.getType() == 11 || schemeCardBean.getType() == 10) {
                mTvFuString.setText("每日");
                mTvCiString.setText("次,每次");
                fushu_layout.setVisibility(View.GONE);
                mViewPrescribeSchemeCardCountEt.setVisibility(View.GONE);
                edit_keshu.setVisibility(View.VISIBLE);
                // A oneTimeDose of 0 shows as an empty field, matching the lone-"0" rule on this
                // field.
                edit_keshu.setText(schemeCardBean.getOneTimeDose() == 0 ? "" : (schemeCardBean.getOneTimeDose() + ""));
                tv_tian_string.setText("克");
                tv_tian_string.setVisibility(View.VISIBLE);
                tv_dafenshuoming.setVisibility(View.VISIBLE);
                tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#98704A'>" + schemeCardBean.calculateDaFenUseDays() + "天</font>；仅供参考"));

                // Updates useCount and the days label on every change. When the field is non-empty
                // and the computed days exceed the configured limit, both fields and both bean
                // values are reset to empty or 0 and the limit dialog is shown.
                mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!TextUtils.isEmpty(editable.toString())) {
                            schemeCardBean.setUseCount(Integer.parseInt(editable.toString()));
                        }
                        tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#98704A'>" + schemeCardBean.calculateDaFenUseDays() + "天</font>；仅供参考"));
                        if (!TextUtils.isEmpty(editable.toString()) && queryDoseConfigBean != null && queryDoseConfigBean.getDay() != null && queryDoseConfigBean.getState().equals("1") && !TextUtils.isEmpty(queryDoseConfigBean.getDay())) {
                            if (schemeCardBean.calculateDaFenUseDays() > Integer.parseInt(queryDoseConfigBean.getDay())) {
                                // Clearing here re-enters this watcher with empty text. The bean
                                // is not updated from it, the label is refreshed, and the limit
                                // check is skipped because the text is empty, so the reset does
                                // not loop.
                                mViewPrescribeSchemeCardPerDayEt.setText("");
                                edit_keshu.setText("");
                                schemeCardBean.setUseCount(0);
                                schemeCardBean.setOneTimeDose(0);
                                new DrugUseTimeLongDialog.Builder().setAgentType(schemeCardBean.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(queryDoseConfigBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(getSupportFragmentManager());
                            }
                        }
                    }
                });
                // The one-time amount only updates the bean and the label while typing; its limit
                // check runs on focus loss, below.
                edit_keshu.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!TextUtils.isEmpty(editable.toString())) {
                            schemeCardBean.setOneTimeDose(Integer.parseInt(editable.toString()));
                        }
                        tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#98704A'>" + schemeCardBean.calculateDaFenUseDays() + "天</font>；仅供参考"));
                    }
                });
                // On focus loss with a non-empty amount, the same days-over-limit reset runs as in
                // the per-day watcher above.
                edit_keshu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            editIsFocus = true;
                        } else {
                            if (editIsFocus) {
                                editIsFocus = false;
                                if (!TextUtils.isEmpty(edit_keshu.getText().toString())) {
                                    if (queryDoseConfigBean != null && queryDoseConfigBean.getDay() != null && queryDoseConfigBean.getState().equals("1") && !TextUtils.isEmpty(queryDoseConfigBean.getDay())) {
                                        if (schemeCardBean.calculateDaFenUseDays() > Integer.parseInt(queryDoseConfigBean.getDay())) {
                                            schemeCardBean.setUseCount(0);
                                            schemeCardBean.setOneTimeDose(0);
                                            mViewPrescribeSchemeCardPerDayEt.setText("");
                                            edit_keshu.setText("");
                                            new DrugUseTimeLongDialog.Builder().setAgentType(schemeCardBean.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(queryDoseConfigBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(getSupportFragmentManager());
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
            // Only the two exact strings select a radio button; any other value leaves both
            // unchecked.
            if (TextUtils.equals("口服", schemeCardBean.getOutOrIn())) {
                mViewPrescribeKfRbtn.setChecked(true);
            } else if (TextUtils.equals("外用", schemeCardBean.getOutOrIn())) {
                mViewPrescribeWyRbtn.setChecked(true);
            }
            // A stored 0 is shown as an empty field, so the zero-clearing watchers never see "0"
            // from here.
            mViewPrescribeSchemeCardCountEt.setText(schemeCardBean.getDose() == 0 ? "" : (schemeCardBean.getDose() + ""));
            mViewPrescribeSchemeCardPerDayEt.setText(schemeCardBean.getUseCount() == 0 ? "" : (schemeCardBean.getUseCount() + ""));
            // A null warning, the literal text "null", or an empty string all show as empty
            // advice.
            if (schemeCardBean.getWaring() == null || "null".equals(schemeCardBean.getWaring()) || schemeCardBean.getWaring().length() <= 0) {
                mViewPrescribeYizhuEt.setContent("");
            } else {
                mViewPrescribeYizhuEt.setContent("" + schemeCardBean.getWaring());
            }
        }
    }

    /**
     * isSave is 0 on screen start, where the response is only cached, and 2 from the save button,
     * where the response also runs toSave. Each response replaces queryDoseConfigBean, so the
     * limit checks use the newest config.
     */
    private void queryDoseConfig(int isSave) {
        Map<String, String> params = ParamsSignUtils.getParamsSign();
        PostRequest<BaseResponse<QueryDoseConfigBean>> doctorPrescribe = OkGo.<BaseResponse<QueryDoseConfigBean>>post(AppConstant.URL.QUERY_DOSE_CONFIG).params(params);
        doctorPrescribe.tag(this)
                .execute(new JsonCallback<BaseResponse<QueryDoseConfigBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryDoseConfigBean>> response) {
                        queryDoseConfigBean = response.body().data;
                        // toSave is called only from onSuccess, so a save waits for the config
                        // response and does not run without one.
                        if (isSave == 2) {
                            toSave();
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar's left image closes the screen without setting a result.
            case R.id.image_left:
                finish();
                break;
            case R.id.tv_add_changyong_options:
                new InputStringDialog.Builder()
                        .setHintString("请输入忌口、禁忌...")
                        .setTitle("添加常用选项")
.setInputMaxLength(30)
                        .setItemClickListener(new InputStringDialog.OnItemClickListener() {
                            @Override
                            public void onClick(String content) {
                                // Rejects text that is all whitespace; an empty string passes this
                                // test.
                                if (!TextUtils.isEmpty(content) && TextUtils.isEmpty(content.trim())) {
                                    return;
                                }
                                // Newlines are rejected because added options are joined into the
                                // single advice text with spaces.
                                if (content.contains("\n")) {
                                    ToastUitl.showShort("不可输入换行");
                                    return;
                                }
                                // Matter "1" adds a new option; the empty id is not sent for adds.
                                editDoctorIterms(content, "1", "");
                            }
                        })
                        .build()
                        .show(getSupportFragmentManager());
                break;
            case R.id.tv_save:
                // Saving starts with a fresh config request; toSave runs from its response.
                queryDoseConfig(2);
                break;

            // Closes the keyboard, then opens the use-count picker whose result goes into the
            // per-day field.
            case R.id.view_top:
                Utils.closeKeyboard(UsageAndDosageActivity.this, view_top);
                // For types 10 and 11 the per-day field is enabled and focused first. Focus
                // leaving another field can run that field's limit check.
                if (schemeCardBean.getType() == 11 || schemeCardBean.getType() == 10) {
                    mViewPrescribeSchemeCardPerDayEt.setEnabled(true);
                    mViewPrescribeSchemeCardPerDayEt.requestFocus();
                }

                new UseCountDialog.Builder().setType(schemeCardBean.getType()).setItemClickListener(new UseCountDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position, int useCount) {
                                // Setting the text fires the per-day field's watchers, so for
                                // types 3, 10 and 11 the bean and info line update as if the value
                                // had been typed.
                                mViewPrescribeSchemeCardPerDayEt.setText(useCount + "");
                            }

                            @Override
                            public void onOtherClick(int position, int type) {
                                new UseCountChildDialog.Builder()
                                        .setPosition(position)
                                        .setType(type)
                                        .setItemClickListener(new UseCountChildDialog.OnItemClickListener() {
                                            @Override
                                            public void onClick(int position, int useCount) {
                                                mViewPrescribeSchemeCardPerDayEt.setText(useCount + "");
                                            }
                                        })
                                        .build()
                                        .show(getSupportFragmentManager());
                            }
                        })
                        .build()
                        .show(getSupportFragmentManager());
                break;

            case R.id.doctor_custom_dosage:
                List<DoctorCustomDosageBean> doctorCustomDosage = new ArrayList<>();
                // Custom dosage templates are cached as JSON in shared preferences under
                // "doctorCustomDosage". When the cache is empty, a request for the doctor id
                // stored under "id" fetches the list and stores it.
                if (TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "doctorCustomDosage"))) {
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
                    Map<String, String> params1 = ParamsSignUtils.getParamsSign(params2);
                    PostRequest<BaseResponse<List<DoctorCustomDosageBean>>> doctorPrescribe = OkGo.<BaseResponse<List<DoctorCustomDosageBean>>>post(AppConstant.URL.QUERY_DOCTOR_CUSTOM_DOSAGE).params(params2).params(params1);
                    doctorPrescribe.tag(this)
                            .execute(new JsonCallback<BaseResponse<List<DoctorCustomDosageBean>>>() {
                                @Override
                                public void onSuccess(Response<BaseResponse<List<DoctorCustomDosageBean>>> response) {
                                    List<DoctorCustomDosageBean> data = response.body().data;
                                    String s = GsonUtils.toJson(data);
                                    SPUtils.setSharedStringData(mContext, "doctorCustomDosage", s);

                                }
                            });
                }
                // The dialog list is parsed from the cached string at the time of the click.
                List<DoctorCustomDosageBean> doctorCustomDosageList = GsonUtils.parseDataArray(SPUtils.getSharedStringData(MyApplication.getContext(), "doctorCustomDosage"), DoctorCustomDosageBean[].class);
                DoctorCustomDosageDialog.Builder build1 = new DoctorCustomDosageDialog.Builder().setList(doctorCustomDosageList);
                build1.setItemClickListener(new DoctorCustomDosageDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position, DoctorCustomDosageBean bean) {
                        // Choosing a template copies its text, isCustom and id into the bean and
                        // clears combination, so values typed for the previous template are not
                        // applied.
                        schemeCardBean.setDosageContent(bean.getDosageContent());
                        schemeCardBean.setIsCustom(bean.getIsCustom());
                        schemeCardBean.setCustomId(bean.getId());
                        schemeCardBean.setCombination("");
                        layout_add_view_tag.removeAllViews();
                        // Rebuilds the template editor with the same character rules, sizes and
                        // box behaviour as initData's type 1 branch, but starts every box empty.
                        for (int i = 0; i < schemeCardBean.getDosageContent().length(); i++) {
                            Pattern p = Pattern.compile("[A-Za-z]");
                            Pattern p1 = Pattern.compile("[0-9]");
                            if (p.matcher(String.valueOf(bean.getDosageContent().charAt(i))).matches()) {
                                SelectAllEditText editText = new SelectAllEditText(mContext);
                                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                if (schemeCardBean.getDosageContent().length() > 15) {
                                    editText.setTextSize(13);
                                } else {
                                    editText.setTextSize(15);
                                }
                                editText.setTextColor(Color.parseColor("#DA0428"));
                                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                                editText.setGravity(Gravity.CENTER_HORIZONTAL);
                                editText.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape_custom);
                                editText.setTextColor(Color.parseColor("#DA0428"));
                                if (TextUtils.equals("X", String.valueOf(bean.getDosageContent().charAt(i)))) {
                                    editText.setInputType(InputType.TYPE_NULL);
                                    editText.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                                new UseCountDialog.Builder().setCustomId(schemeCardBean.getCustomId()).setIsCustom(schemeCardBean.getIsCustom()).setType(schemeCardBean.getType())
                                                        .setItemClickListener(new UseCountDialog.OnItemClickListener() {
                                                            @Override
                                                            public void onClick(int position, int useCount) {
                                                                editText.setText(useCount + "");
                                                                schemeCardBean.setUseCount(useCount);
                                                                setKeLiCustomDosage(schemeCardBean);
                                                            }

                                                            @Override
                                                            public void onOtherClick(int position, int type) {
                                                                new UseCountChildDialog.Builder()
                                                                        .setPosition(position)
                                                                        .setType(type)
                                                                        .setItemClickListener(new UseCountChildDialog.OnItemClickListener() {
                                                                            @Override
                                                                            public void onClick(int position, int useCount) {
                                                                                editText.setText(useCount + "");
                                                                                schemeCardBean.setUseCount(useCount);
                                                                                setKeLiCustomDosage(schemeCardBean);
                                                                            }
                                                                        })
                                                                        .build()
                                                                        .show(getSupportFragmentManager());
                                                            }
                                                        })
                                                        .build()
                                                        .show(getSupportFragmentManager());
                                            }
                                            return false;
                                        }
                                    });
                                    if (TextUtils.isEmpty(schemeCardBean.getCombination()) && !TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi"))) {
                                        editText.setText(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi") + "");
                                        schemeCardBean.setUseCount(Integer.parseInt(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi")));
                                    }
                                } else {
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    editText.addTextChangedListener(new TextWatcherAdaper() {
                                        @Override
                                        public void afterTextChanged(Editable editable) {
                                            if (editable.toString().equals("0")) {
                                                ToastUitl.show("不能为0", Toast.LENGTH_SHORT);
                                                editText.setText("");
                                            }
                                            setKeLiCustomDosage(schemeCardBean);
                                        }
                                    });
                                }
                                layout_add_view_tag.addView(editText);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editText.getLayoutParams();
                                params.width = Utils.dp2px(MyApplication.getContext(), 30);
                                editText.setLayoutParams(params);
                            } else {
                                TextView textView = new TextView(mContext);
                                textView.setText(String.valueOf(bean.getDosageContent().charAt(i)));
                                if (schemeCardBean.getDosageContent().length() > 15) {
                                    textView.setTextSize(14);
                                } else {
                                    textView.setTextSize(16);
                                }
                                if (p1.matcher(String.valueOf(bean.getDosageContent().charAt(i))).matches()) {
                                    textView.setTextColor(Color.parseColor("#DA0428"));
                                } else {
                                    textView.setTextColor(Color.parseColor("#32333C"));
                                }
                                layout_add_view_tag.addView(textView);
                            }
                        }
                        // Records the prefilled X value into customDosage and combination; the X
                        // box has no watcher, so otherwise the bean would keep an empty
                        // combination until another box changed.
                        if (TextUtils.isEmpty(schemeCardBean.getCombination()) && !TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi"))) {
                            setKeLiCustomDosage(schemeCardBean);
                        }
                    }
                }).build().show(getSupportFragmentManager());
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure stops the save. The order is: advice
     * length, required fields by type, type 1 template boxes, then the day limits against the
     * config that was just fetched.
     */
    private void toSave() {
        if (mViewPrescribeYizhuEt.getContent().length() > mViewPrescribeYizhuEt.getMaxLength()) {
            ToastUitl.showShort("已超过最大字数");
            return;
        }
        // The count field is required for every type except 10 and 11, which hide it.
        if (TextUtils.isEmpty(mViewPrescribeSchemeCardCountEt.getText()) && schemeCardBean.getType() != 10 && schemeCardBean.getType() != 11) {
            ToastUitl.showShort("服药说明不能为空");
            markRequiredField(mViewPrescribeSchemeCardCountEt);
            return;
        }
        // The per-day field is required for every type except 1, whose count comes from the
        // template's X box.
        if (TextUtils.isEmpty(mViewPrescribeSchemeCardPerDayEt.getText()) && schemeCardBean.getType() != 1) {
            ToastUitl.showShort("服药说明不能为空");
            markRequiredField(mViewPrescribeSchemeCardPerDayEt);
            return;
        }
        if (schemeCardBean.getType() == 3 && TextUtils.isEmpty(sae_gong_tian.getText())) {
            ToastUitl.showShort("服药说明不能为空");
            markRequiredField(sae_gong_tian);
            return;
        }
        if ((schemeCardBean.getType() == 10 || schemeCardBean.getType() == 11) && TextUtils.isEmpty(edit_keshu.getText())) {
            ToastUitl.showShort("服药说明不能为空");
            markRequiredField(edit_keshu);
            return;
        }
        // For type 1, when the bean reports missing input, the first empty template box is marked
        // and the save stops.
        if (schemeCardBean.getType() == 1) {
            if (!schemeCardBean.isAllInput()) {
                ToastUitl.showCenter("服药说明不能为空");
                for (int i = 0; i < layout_add_view_tag.getChildCount(); i++) {
                    if (layout_add_view_tag.getChildAt(i) instanceof EditText) {
                        if (TextUtils.isEmpty(((EditText) layout_add_view_tag.getChildAt(i)).getText().toString())) {
                            markRequiredField(((EditText) layout_add_view_tag.getChildAt(i)));
                            return;
                        }
                    }
                }
            }
        }
        // The limit checks are repeated here because the config was just refetched and a field may
        // still have focus, so its focus-loss check has not run.
        if (schemeCardBean.getType() == 1 || schemeCardBean.getType() == 2 || schemeCardBean.getType() == 8) {
            if (queryDoseConfigBean != null && queryDoseConfigBean.getDay() != null && queryDoseConfigBean.getState().equals("1") && !TextUtils.isEmpty(queryDoseConfigBean.getDay())) {
                if (mViewPrescribeSchemeCardCountEt.getText().toString() != null && !TextUtils.isEmpty(mViewPrescribeSchemeCardCountEt.getText().toString()) && Integer.parseInt(mViewPrescribeSchemeCardCountEt.getText().toString()) > Integer.parseInt(queryDoseConfigBean.getDay())) {
                    mViewPrescribeSchemeCardCountEt.setText("");
                    new DrugUseTimeLongDialog.Builder().setAgentType(schemeCardBean.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(queryDoseConfigBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(getSupportFragmentManager());
                    return;
                }
            }
        }
        if (schemeCardBean.getType() == 3) {
            if (queryDoseConfigBean != null && queryDoseConfigBean.getDay() != null && queryDoseConfigBean.getState().equals("1") && !TextUtils.isEmpty(queryDoseConfigBean.getDay())) {
                if (sae_gong_tian.getText().toString() != null && !TextUtils.isEmpty(sae_gong_tian.getText().toString()) && Integer.parseInt(sae_gong_tian.getText().toString()) > Integer.parseInt(queryDoseConfigBean.getDay())) {
                    sae_gong_tian.setText("");
                    new DrugUseTimeLongDialog.Builder().setAgentType(schemeCardBean.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(queryDoseConfigBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(getSupportFragmentManager());
                    return;
                }
            }
        }
        // Like the checks above, this one applies only when state is "1" and day is non-empty.
        // day must then parse as an int.
        if (schemeCardBean.getType() == 11 || schemeCardBean.getType() == 10) {
            if (queryDoseConfigBean != null && queryDoseConfigBean.getDay() != null && queryDoseConfigBean.getState().equals("1") && !TextUtils.isEmpty(queryDoseConfigBean.getDay())) {
                if (schemeCardBean.calculateDaFenUseDays() > Integer.parseInt(queryDoseConfigBean.getDay())) {
                    schemeCardBean.setUseCount(0);
                    schemeCardBean.setOneTimeDose(0);
                    mViewPrescribeSchemeCardPerDayEt.setText("");
                    edit_keshu.setText("");
                    new DrugUseTimeLongDialog.Builder().setAgentType(schemeCardBean.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(queryDoseConfigBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(getSupportFragmentManager());
                    return;
                }
            }
        }
        try {
            schemeCardBean.setDose(Integer.parseInt(mViewPrescribeSchemeCardCountEt.getText().toString()));
            schemeCardBean.setUseCount(Integer.parseInt(mViewPrescribeSchemeCardPerDayEt.getText().toString()));
            schemeCardBean.setUseDay(sae_gong_tian.getText().toString());
            schemeCardBean.setOneTimeDose(Integer.parseInt(edit_keshu.getText().toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The advice text is stored as shown, including any trailing space left by appended items.
        schemeCardBean.setWaring(mViewPrescribeYizhuEt.getContent());
        // The result carries the edited bean and the unchanged position under the same keys used
        // to start the screen.
        Intent intent = new Intent();
        intent.putExtra("SchemeCardBean", schemeCardBean);
        intent.putExtra("position", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Marks a required field: moves focus to it, gives it the red underline background and opens
     * the keyboard. A null field is ignored.
     */
    private void markRequiredField(EditText tv) {
        if (tv == null) {
            return;
        }
        // Clearing focus first makes requestFocus move focus to this field even if it already had
        // it. Focus changes can run the limit check of whichever watched field loses focus.
        tv.clearFocus();
        tv.requestFocus();
        tv.setBackgroundResource(R.drawable.edit_bottom_line_da0428_shape);
        Utils.showKeyboard(mContext, tv);
    }

    /**
     * @param matter 操作类型（1.添加 2.修改 3.删除）
     */
    private void editDoctorIterms(String content, String matter, String id) {
        // Matter "1" adds, "2" edits and "3" deletes an advice option. Content is sent unless
        // deleting, and id is sent unless adding. The type is always "0", the same value
        // viewDoctorIterms queries.
        Map<String, String> params2 = new HashMap<>();
        params2.put("doctorId", getDoctorId());
        params2.put("type", "0");
        if (!"3".equalsIgnoreCase(matter)) {
            params2.put("content", content);
        }
        params2.put("matter", matter);
        if (!"1".equalsIgnoreCase(matter)) {
            params2.put("id", id);
        }
        // The signed map built from params2 is posted together with params2 itself.
        Map<String, String> params = ParamsSignUtils.getParamsSign(params2);
        PostRequest<BaseResponse<ViewDoctorItermsBean>> doctorPrescribe = OkGo.<BaseResponse<ViewDoctorItermsBean>>post(AppConstant.URL.editDoctorIterms).params(params).params(params2);
        doctorPrescribe.tag(this)
                .execute(new DialogCallback<BaseResponse<ViewDoctorItermsBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ViewDoctorItermsBean>> response) {
                        // Skips touching views when the screen is already closing.
                        if (isFinishing()) {
                            return;
                        }
                        if ("1".equalsIgnoreCase(matter)) {
                            // After a successful add, the new text is also appended to the advice,
                            // followed by a space as a separator.
                            mViewPrescribeYizhuEt.setContent(mViewPrescribeYizhuEt.getContent() + content + " ");
                        }
                        // Every successful change reloads all option groups, so the chips reflect
                        // the server state.
                        viewDoctorIterms();
                    }
                });
    }

    /**
     * 查询医生设置条目
     */
    private void viewDoctorIterms() {
        // Loads the doctor's option groups for type "0" and shows them through refreshList.
        Map<String, String> params2 = new HashMap<>();
        params2.put("doctorId", getDoctorId());
        params2.put("type", "0");
        Map<String, String> params = ParamsSignUtils.getParamsSign(params2);
        PostRequest<BaseResponse<ViewDoctorItermsBean>> doctorPrescribe = OkGo.<BaseResponse<ViewDoctorItermsBean>>post(AppConstant.URL.ViewDoctorIterms).params(params).params(params2);
        doctorPrescribe.tag(this)
                .execute(new DialogCallback<BaseResponse<ViewDoctorItermsBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ViewDoctorItermsBean>> response) {
                        if (isFinishing()) {
                            return;
                        }
                        ViewDoctorItermsBean data = response.body().data;
                        // Groups are added in index order 0, 1, 2, 3, and null or empty lists are
                        // skipped, so a row's position can differ from its index. Example: with
                        // only diet and taboo lists, positions 0 and 1 hold index 1 and 2.
                        List<ItemData> list2 = new ArrayList<>();
                        //0：常用项 1：忌口 2：禁忌 3：用药时间
                        if (data != null) {
                            if (data.getItermList() != null && data.getItermList().size() > 0) {
                                ItemData itemData = new ItemData();
                                itemData.index = 0;
                                itemData.list = data.getItermList();
                                list2.add(itemData);
                            }
                            if (data.getDietList() != null && data.getDietList().size() > 0) {
                                ItemData itemData = new ItemData();
                                itemData.index = 1;
                                itemData.list = data.getDietList();
                                list2.add(itemData);
                            }
                            if (data.getTabooList() != null && data.getTabooList().size() > 0) {
                                ItemData itemData = new ItemData();
                                itemData.index = 2;
                                itemData.list = data.getTabooList();
                                list2.add(itemData);
                            }
                            if (data.getMedicList() != null && data.getMedicList().size() > 0) {
                                ItemData itemData = new ItemData();
                                itemData.index = 3;
                                itemData.list = data.getMedicList();
                                list2.add(itemData);
                            }
                        }
                        // Runs even when data is null, so the list is then cleared rather than
                        // left stale.
                        refreshList(list2);
                    }
                });
    }

    /**
     * Creates the adapter once; later loads replace its data and redraw every row.
     */
    private void refreshList(List<ItemData> list) {
        if (listAdapter == null) {
            listAdapter = new ListAdapter(list);
            mRvList.setAdapter(listAdapter);
        } else {
            listAdapter.setData(list);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One row per option group: a title, a divider and a nested list of chips.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        List<ItemData> list = new ArrayList<>();

        class ViewHolder extends RecyclerView.ViewHolder {
            private View line;
            private TextView mTvTitle;
            private RecyclerView mRvList;

            public ViewHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.line);
                mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                mRvList = (RecyclerView) itemView.findViewById(R.id.rv_list);
                // Each row's nested list gets its own AutoLineFeedLayoutManager when its holder is
                // created, so it is set only once per holder.
                mRvList.setLayoutManager(new AutoLineFeedLayoutManager());
            }
        }

        public ListAdapter(List<ItemData> list) {
            setData(list);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slkjflksj_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ItemData itemData = list.get(position);
            // The divider is hidden above the first row only.
            if (position == 0) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // The title is chosen by the group index, not by the row position, because empty
            // groups are skipped.
            if (itemData.index == 0) {
                holder.mTvTitle.setText("* 常用选项");
            } else if (itemData.index == 1) {
                holder.mTvTitle.setText("* 选择忌口");
            } else if (itemData.index == 2) {
                holder.mTvTitle.setText("* 选择禁忌");
            } else if (itemData.index == 3) {
                holder.mTvTitle.setText("* 选择用药时间");
            }
            // A recycled holder keeps its nested adapter, which is given the new group and redrawn
            // instead of being rebuilt.
            if (holder.mRvList.getAdapter() == null) {
                holder.mRvList.setAdapter(new ItemAdapter(itemData));
            } else {
                ItemAdapter adapter = (ItemAdapter) holder.mRvList.getAdapter();
                adapter.setData(itemData);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * A null list is stored as an empty list, so getItemCount never sees null.
         */
        public void setData(List<ItemData> list) {
            this.list = list == null ? new ArrayList<>() : list;
        }
    }

    /**
     * Chips for one option group. Click and long-click read the bound item from the view tag, so
     * recycled holders act on whatever item is currently bound.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
        ItemData itemData;

        class Holder extends RecyclerView.ViewHolder {
            public TextView textView;

            public Holder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_content);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is set in onBindViewHolder, so this is always the item shown on
                        // the chip.
                        ViewDoctorItermsBean.ItermBean itermBean = (ViewDoctorItermsBean.ItermBean) v.getTag();
                        mViewPrescribeYizhuEt.requestFocus();
                        // Focuses the advice input, then appends the item's text and a space to
                        // the current advice.
                        mViewPrescribeYizhuEt.setContent(mViewPrescribeYizhuEt.getContent() + itermBean.getContent() + " ");
                    }
                });
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only group 0 items can be edited or deleted. For the other groups,
                        // returning false leaves the long press unconsumed. itemData is read at
                        // press time, so it reflects the group most recently bound to this
                        // adapter.
                        if (itemData.index != 0) {
                            return false;
                        }
                        ViewDoctorItermsBean.ItermBean itermBean = (ViewDoctorItermsBean.ItermBean) v.getTag();
                        new EditDeleteDialog.Builder()
                                .setItemClickListener(new EditDeleteDialog.OnItemClickListener() {
                                    @Override
                                    public void onEdit() {
                                        new InputStringDialog.Builder()
                                                .setContentString(itermBean.getContent())
                                                .setHintString("请输入忌口、禁忌...")
                                                .setTitle("添加常用选项")
                                                .setItemClickListener(new InputStringDialog.OnItemClickListener() {
                                                    @Override
                                                    public void onClick(String content) {
                                                        // The edited text replaces the item with the same
                                                        // id, using matter "2". Unlike adding, this path
                                                        // does not run the whitespace or newline checks.
                                                        editDoctorIterms(content, "2", itermBean.getId());
                                                    }
                                                })
                                                .build()
                                                .show(getSupportFragmentManager());
                                    }

                                    @Override
                                    public void onDelete() {
                                        // Deletes by id; editDoctorIterms does not send the
                                        // content for matter "3".
                                        editDoctorIterms(itermBean.getContent(), "3", itermBean.getId());
                                    }
                                }).build()
                                .show(getSupportFragmentManager());
                        // Returning true consumes the long press, so the short-click append does
                        // not also run.
                        return true;
                    }
                });
            }
        }

        public ItemAdapter(ItemData itemData) {
            setData(itemData);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usage_tv, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ViewDoctorItermsBean.ItermBean itermBean = itemData.list.get(position);
            // Stores the item on the view for the click handlers set in the holder's constructor.
            holder.textView.setTag(itermBean);
            holder.textView.setText(itermBean.getContent());
        }

        @Override
        public int getItemCount() {
            // A missing group or list counts as zero chips, so an empty ItemData renders nothing.
            if (itemData != null && itemData.list != null && itemData.list.size() > 0) {
                return itemData.list.size();
            }
            return 0;
        }

        /**
         * A null group is replaced by an empty ItemData whose list is null, which getItemCount
         * reports as 0.
         */
        public void setData(ItemData itemData) {
            this.itemData = itemData == null ? new ItemData() : itemData;
        }
    }

    /**
     * One option group: index is 0 to 3 as set by viewDoctorIterms and selects the row title; list
     * holds that group's items in server order.
     */
    public static class ItemData {
        public int index;
        public List<ViewDoctorItermsBean.ItermBean> list;
    }
}
