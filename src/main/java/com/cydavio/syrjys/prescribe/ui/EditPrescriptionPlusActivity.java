/*
 * Drives an Android screen for editing a list of drug entries with per-gram weights, a search row,
 * a dose multiplier and a price summary, then returns the edited result to the launching activity.
 * The activity acts as the view of a presenter, which it creates in onCreate and receives back
 * through setPresenter. The presenter owns the drug list and the rules. The activity forwards
 * clicks, text changes and activity results to the presenter and redraws when the presenter calls
 * back. The activity also keeps the running gram total (yikaiks), the multiplier (dafenTimes) and
 * the acknowledged conversion-rate drugs (historyRateDrug), which are persisted in
 * SharedPreferences.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.JingDianFang_Bean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.DosePrice;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.DrugHelpBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.QuerySpecialDecoctingBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.bean.SpecialDrugData;
import com.cydavio.syrjys.prescribe.contract.EditPrescriptionPlusContract;
import com.cydavio.syrjys.prescribe.presenter.EditPrescriptionPlusPresenter;
import com.cydavio.syrjys.prescribe.view.ChooseDrugTypePopupWindow;
import com.cydavio.syrjys.prescribe.view.ConvertRatePopupWindow;
import com.cydavio.syrjys.prescribe.view.ExcessDialogPlusFragment;
import com.cydavio.syrjys.prescribe.view.KeyboardChangeListener;
import com.cydavio.syrjys.prescribe.view.RepetDialogPlusFragment;
import com.cydavio.syrjys.prescribe.view.SpecialDrugConfirmDialogFragment;
import com.cydavio.syrjys.prescribe.view.SwitchDialogFragment;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.cydavio.syrjys.widgets.BaoZhuangAndFuLiaoDialog1;
import com.cydavio.syrjys.widgets.KeyboardUtil;
import com.cydavio.syrjys.widgets.OffsetGridLayoutManager;
import com.cydavio.syrjys.widgets.PriceMingXiDialog;
import com.cydavio.syrjys.widgets.SelectAllEditText;
import com.cydavio.syrjys.widgets.SpecialJianZhuExplainDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the contract's view side plus a shared click handler. Several page-level buttons
 * route into onClick below, while the list rows use their own adapter listeners. The field
 * mEditPrescriptionPlusPresenter is assigned only in setPresenter, so every presenter call here
 * needs that callback to have happened first.
 */
public class EditPrescriptionPlusActivity extends BaseActivity implements EditPrescriptionPlusContract.View, View.OnClickListener {

    /**
     * onStart posts this to rl_container and onPause removes it. The presenter's start therefore
     * runs after the current layout pass, on every return to the foreground. If the user leaves
     * before the post executes, it never runs.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mEditPrescriptionPlusPresenter.start();
        }
    };
    LinearLayout ll_top_container;
    FrameLayout fl_bottom_container;
    KeyboardUtil keyboardUtil;
    /**
     * Drugs whose conversion-rate notice the user already acknowledged, matched by getId. initData
     * loads the list from the "historyRateDrug" preference, the dialog callbacks append to it, and
     * setResutl writes it back as JSON. Duplicates are allowed because addAll appends without
     * checking.
     */
    private List<DrugBean> historyRateDrug = new ArrayList<>();

    private LinearLayout mDafenLayout;
    private TextView mTvDafenDesc;
    private TextView tv_special_jianzhu_explain;
    private RecyclerView mRcvCheckedDrugList;
    private RecyclerView mRcvAllDrugInfoList;
    private TextView mTvChooseFromNote;
    private ChooseDrugTypePopupWindow chooseDrugTypePopupWindow;
    private ConvertRatePopupWindow convertRatePopupWindow;
    private CheckedDrugListAdapter mCheckedDrugListAdapter;
    private GestureDetector mDetector;
    private EditPrescriptionPlusContract.Presenter mEditPrescriptionPlusPresenter;
    private SearchDrugResultAdapter searchDrugResultAdapter;
    private OffsetGridLayoutManager gridLayoutManager;
    private TextView tv_prescription_summary;
    private TextView tv_finish;
    private TextView tv_noting_drug_note;
    private TextView tv_chugaoliang;
    private RelativeLayout tv_special_jianzhu_lay;
    private CheckBox cb_drug_type;
    private NestedScrollView nds_view;
    private ImageView mTvDafenJian, mTvDafenJia;
    private TextView mTvDafenNum;
    private ImageView iv_qiehuan;
    private LinearLayout rl_container;
    /**
     * Last drug type handed over by setDrugTypeOnView. setTotalPriceAndCountOnView reads it to
     * pick between the multiplied total and the single-dose price.
     */
    private int mDrugType;
    private RelativeLayout clear_drug_rlay;
    private RelativeLayout patient_case_rlay;
    private RelativeLayout reply_patient_rlay;
    private ImageView tag1_image;
    private ImageView tag3_image;
    private ImageView tag4_image;
    private TextView clear_drug_tv;
    private TextView patient_case_tv;
    private TextView reply_patient_tv;
    private InputMethodManager imm;
    /**
     * Starts from the launch extra and becomes true once the multiplier, a weight or the price
     * changes. When true, the patient-case and reply buttons ask before leaving instead of
     * returning a result straight away.
     */
    private boolean isJumpPageDialog;
    private DrugHelpBean mDrugHelpBean;
    private SchemeCardBean schemeCardBean;
    private List<QuerySpecialDecoctingBean> querySpecialDecoctingBeanList;
    /**
     * Sum of getWeight over every listed entry at 1x dose, recomputed in several handlers. The
     * description label shows it times dafenTimes next to qizuoks, the minimum quantity read from
     * DosePrice for drug types 11 and 10.
     */
    int yikaiks = 0;
    int qizuoks = 0;
    /**
     * Dose multiplier shown as "N倍". The plus and minus buttons keep it within 1..999.
     * drugMultiple and the scheme card can set any positive value, and it is sent back in the
     * result and to drugEditFinish.
     */
    private int dafenTimes = 1;
    /**
     * Chooses between the custom KeyboardUtil keyboard and the system IME in openKeyboard. It is
     * read from and saved to the "isCustom" preference, so the choice survives restarts.
     */
    private boolean isCustom = false;
    private QueryYztAppSetBean queryYztAppSetBean;
    /**
     * Makes the first price or weight update after entry not count as a user edit. Only later
     * updates set isJumpPageDialog.
     */
    private boolean isFirstInPage = true;
    /**
     * Record which page the user chose to jump to in jumpTypeDialog; setResutl copies both into
     * the result intent.
     */
    private boolean isClickJumpDangAnPage = false;
    private boolean isClickJumpChatPage = false;

    /**
     * Opens the editor for result with request code 1, adding the three page-flag extras to the
     * base extras. The basic bean parameter is passed into addBaseIntent.
     */
    public static void startActivity(Activity activity, PrescribeOnlineBasicBean prescribeOnlineBasicBeanBean,
                                     SchemeCardBean schemeCardBeans, int position, String PatientId, String orderNO,
                                     DosePrice dosePrice, String channelCode, boolean isShowPatientCase, boolean isHaveDoctorPatientState, boolean isJumpPageDialog) {
        Intent intent = new Intent(activity, EditPrescriptionPlusActivity.class);
        addBaseIntent(intent, prescribeOnlineBasicBeanBean, schemeCardBeans, position, PatientId, orderNO, dosePrice, channelCode);
        intent.putExtra("isShowPatientCase", isShowPatientCase);
        intent.putExtra("isHaveDoctorPatientState", isHaveDoctorPatientState);
        intent.putExtra("isJumpPageDialog", isJumpPageDialog);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Same launch as startActivity but passes no basic bean and adds the "replaceDrugType" extra
     * set to true.
     */
    public static void startActivityToReplaceDrugType(Activity activity, SchemeCardBean schemeCardBeans,
                                                      int position, String PatientId, String orderNO,
                                                      DosePrice dosePrice, String channelCode, boolean isShowPatientCase, boolean isHaveDoctorPatientState, boolean isJumpPageDialog) {
        Intent intent = new Intent(activity, EditPrescriptionPlusActivity.class);
        addBaseIntent(intent, null, schemeCardBeans, position, PatientId, orderNO, dosePrice, channelCode);
        intent.putExtra("replaceDrugType", true);
        intent.putExtra("isShowPatientCase", isShowPatientCase);
        intent.putExtra("isHaveDoctorPatientState", isHaveDoctorPatientState);
        intent.putExtra("isJumpPageDialog", isJumpPageDialog);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Same launch as startActivity with the "toKfYaoFangMoBanActivity" extra set to true.
     */
    public static void startActivityAndToMoBanAcitviyt(Activity activity, PrescribeOnlineBasicBean prescribeOnlineBasicBeanBean,
                                                       SchemeCardBean schemeCardBeans, int position, String PatientId, String orderNO,
                                                       DosePrice dosePrice, String channelCode, boolean isShowPatientCase, boolean isHaveDoctorPatientState, boolean isJumpPageDialog) {
        Intent intent = new Intent(activity, EditPrescriptionPlusActivity.class);
        addBaseIntent(intent, prescribeOnlineBasicBeanBean, schemeCardBeans, position, PatientId, orderNO, dosePrice, channelCode);
        intent.putExtra("toKfYaoFangMoBanActivity", true);
        intent.putExtra("isShowPatientCase", isShowPatientCase);
        intent.putExtra("isHaveDoctorPatientState", isHaveDoctorPatientState);
        intent.putExtra("isJumpPageDialog", isJumpPageDialog);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Writes the extras every launch helper shares: scheme card, dose price, position, patient id,
     * order number and channel code. initData and showAndRefreshChuGaoLiang read "schemeCardBean"
     * and "dosePrice" back from getIntent.
     */
    private static void addBaseIntent(Intent intent, PrescribeOnlineBasicBean prescribeOnlineBasicBeanBean,
                                      SchemeCardBean schemeCardBeans, int position, String PatientId, String orderNO,
                                      DosePrice dosePrice, String channelCode) {
        intent.putExtra("schemeCardBean", schemeCardBeans);
        intent.putExtra("dosePrice", dosePrice);
        intent.putExtra("position", position);
        intent.putExtra("patientId", PatientId);
        intent.putExtra("orderNO", orderNO);
        intent.putExtra("channelCode", channelCode);
    }

    /**
     * The presenter is built with this activity, the launch intent and the current
     * queryYztAppSetBean. The presenter reference itself only arrives through setPresenter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new EditPrescriptionPlusPresenter(this, this, getIntent(), queryYztAppSetBean);
    }

    /**
     * Loads persisted state and launch extras, then starts two background requests. The requests
     * fill querySpecialDecoctingBeanList and mDrugHelpBean later, so dialogs that depend on them
     * must cope with null.
     */
    @Override
    public void initData() {
        // The preference holds a JSON array of DrugBean. When it is empty, the list keeps its
        // initial empty ArrayList.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "historyRateDrug")))
            historyRateDrug = GsonUtils.parseDataArray(SPUtils.getSharedStringData(MyApplication.getContext(), "historyRateDrug"), DrugBean[].class);
        isCustom = SPUtils.getSharedBooleanData(mContext, "isCustom");

        // Fire-and-forget request. Its result is only needed once a special-decoction dialog
        // opens.
        querySpecialDecoctingList();

        // The serialized scheme card from the launch intent. Only dafenTimes is taken from it
        // here.
        schemeCardBean = (SchemeCardBean) getIntent().getSerializableExtra("schemeCardBean");

        isJumpPageDialog = getIntent().getBooleanExtra("isJumpPageDialog", false);

        // Must come after initView, because it writes into the patient-case and reply views found
        // there.
        patientCase_State();

        // Seeds the multiplier label from the card. Without a card, the label keeps the layout
        // text while dafenTimes stays 1.
        if (schemeCardBean != null) {
            dafenTimes = schemeCardBean.getDafenTimes();
            mTvDafenNum.setText(dafenTimes + "倍");
        }

        // The app settings are cached as JSON in preferences. Without them there is no agent list
        // for the drug-type window, so the screen closes.
        String queryYztAppSetBeanStr = SPUtils.getSharedStringData(this, "QueryYztAppSetBean");

        if (!TextUtils.isEmpty(queryYztAppSetBeanStr)) {
            queryYztAppSetBean = GsonUtils.parseData(queryYztAppSetBeanStr, QueryYztAppSetBean.class);
        }
        if (queryYztAppSetBean == null) {
            finish();
        }
        // Prefetches the packaging/excipient data that showBaoZhuangAndFuLiao needs when saving
        // drug type 3.
        getFuLiaoBaoZhuang();
    }

    @Override
    public void initView() {
        iv_qiehuan = (ImageView) findViewById(R.id.iv_qiehuan);
        iv_qiehuan.setOnClickListener(this::onClick);
        fl_bottom_container = (FrameLayout) findViewById(R.id.fl_bottom_container);
        nds_view = findViewById(R.id.nds_view);
        keyboardUtil = new KeyboardUtil(EditPrescriptionPlusActivity.this);
        // The custom keyboard's OK key moves focus. If some drug row still has weight 0, it goes
        // to that row's weight field. Otherwise it goes to the name field of the last child, which
        // is where the input row sits after inputViewResetPosition.
        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                if (gridLayoutManager == null) {
                    return;
                }
                if (gridLayoutManager.getChildCount() > 0) {
                    // checkIsFull returns -1 when no real row lacks a weight. It skips the
                    // placeholder entry, so the placeholder itself never blocks.
                    int index = mCheckedDrugListAdapter.checkIsFull(mEditPrescriptionPlusPresenter.getInputViewNullDrugBean());
                    if (index == -1) {
                        // getChildCount - 1 is a child index passed as an adapter position. This
                        // matches only while every row is laid out as a child.
                        EditText et_drug_name = gridLayoutManager.findViewByPosition(gridLayoutManager.getChildCount() - 1).findViewById(R.id.et_drug_name);
                        et_drug_name.setEnabled(true);
                        et_drug_name.setFocusable(true);
                        et_drug_name.setFocusableInTouchMode(true);
                        et_drug_name.requestFocus();

                        openKeyboard(et_drug_name);
                    } else {
                        EditText et_weight = gridLayoutManager.findViewByPosition(index).findViewById(R.id.et_weight);
                        openKeyboard(et_weight);
                    }
                }

            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        ll_top_container = findViewById(R.id.ll_top_container);
        mDafenLayout = findViewById(R.id.dafen_layout);
        mTvDafenDesc = findViewById(R.id.tv_dafen_desc);
        mTvDafenJian = findViewById(R.id.tv_dafen_jian);
        mTvDafenNum = findViewById(R.id.tv_dafen_num);
        mTvDafenJia = findViewById(R.id.tv_dafen_jia);
        tv_chugaoliang = findViewById(R.id.tv_chugaoliang);
        tv_special_jianzhu_explain = findViewById(R.id.tv_special_jianzhu_explain);
        tv_special_jianzhu_lay = findViewById(R.id.tv_special_jianzhu_lay);
        rl_container = findViewById(R.id.rl_container);
        clear_drug_rlay = findViewById(R.id.clear_drug_rlay);
        patient_case_rlay = findViewById(R.id.patient_case_rlay);
        reply_patient_rlay = findViewById(R.id.reply_patient_rlay);

        findViewById(R.id.iv_back).setOnClickListener(this);
        cb_drug_type = findViewById(R.id.cb_drug_type);
        tag4_image = findViewById(R.id.tag4_image);
        tag3_image = findViewById(R.id.tag3_image);
        tag1_image = findViewById(R.id.tag1_image);

        // Replaces the listener set just above with a confirm dialog. The left button finishes
        // without a result and the right button just closes the dialog, so going back from the
        // icon never saves.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AskDialogContext.Builder()
                        .title("保存药方")
                        .context("您的药方尚未保存，是否需要继续编辑？")
                        .leftBtnText("放弃")
                        .rightBtnText("继续编辑")
                        .setCanCloseTouchOutSide(false)
                        .leftClickListener(new AskDialogContext.OnLeftClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        }).build().show(getSupportFragmentManager());
            }
        });
        // Registered only to log keyboard show and hide with its height. No layout reacts to it.
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                Log.e("TAG", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
            }
        });
        // Decrements the multiplier, never below 1, then asks the presenter to recompute price and
        // count and marks the page as edited. The label is rebuilt from the stored yikaiks, not a
        // fresh sum.
        mTvDafenJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dafenTimes <= 1) {
                    ;
                } else {
                    dafenTimes--;
                }
                mEditPrescriptionPlusPresenter.subAllDrugPriceAndCount();
                isJumpPageDialog = true;
                mTvDafenNum.setText(dafenTimes + "倍");
                // Example: three entries of 10g give yikaiks 30. At dafenTimes 2 the red figure
                // reads 60g, followed by the qizuoks start quantity.
                mTvDafenDesc.setText(Html.fromHtml("* 已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
            }
        });
        mTvDafenJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the multiplier at 999. At the cap the click still refreshes price and
                // label, but the value does not change.
                if (dafenTimes >= 999) {//最多999
                    ;
                } else {
                    dafenTimes++;
                }
                mEditPrescriptionPlusPresenter.subAllDrugPriceAndCount();
                isJumpPageDialog = true;
                mTvDafenNum.setText(dafenTimes + "倍");
                mTvDafenDesc.setText(Html.fromHtml("* 已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
            }
        });
        // Clickability is turned off while the type window opens or closes. The window callbacks
        // turn it back on, which stops a second toggle from racing an open window.
        cb_drug_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb_drug_type.setClickable(false);
                if (isChecked) {
                    createChooseDrugTypeDialog();
                } else {
                    dismissChooseDrugTypeDialg();
                }
            }
        });
        tv_prescription_summary = findViewById(R.id.tv_prescription_summary);
        findViewById(R.id.tv_prescription_summary_detailed).setOnClickListener(this);
        tv_prescription_summary.setOnClickListener(this);
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        clear_drug_tv = findViewById(R.id.clear_drug_tv);
        patient_case_tv = findViewById(R.id.patient_case_tv);
        reply_patient_tv = findViewById(R.id.reply_patient_tv);
        findViewById(R.id.tv_prescription_history).setOnClickListener(this);
        findViewById(R.id.tv_special_jianzhu_close).setOnClickListener(this);
        // Any scroll or fling on the page closes both keyboards. onFling returns false so the
        // scroll view still performs the fling.
        mDetector = new GestureDetector(EditPrescriptionPlusActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                closeKeyboard(ll_top_container);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                closeKeyboard(ll_top_container);
                return false;
            }
        });

        mRcvCheckedDrugList = findViewById(R.id.rcv_checked_drug_list);

        // The detector sees every touch on the scroll view first. Unhandled events fall through to
        // the activity's onTouchEvent instead of the scroll view's own handler.
        nds_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mDetector.onTouchEvent(event)) {
                    return true;
                }
                return onTouchEvent(event);
            }
        });

        // Disabling item animations avoids the crossfade on the many notifyItemChanged calls, so
        // rows that are looked up with findViewByPosition right after are not stale copies.
        mRcvCheckedDrugList.setItemAnimator(null);
        // OffsetGridLayoutManager supports offsetItemIndex and clearOffsetItemIndex, which the
        // adapter uses to shift rows around the checked entry.
        gridLayoutManager = new OffsetGridLayoutManager();
        mRcvCheckedDrugList.setLayoutManager(gridLayoutManager);
        mRcvAllDrugInfoList = findViewById(R.id.rcv_all_drug_info_list);
        // Search results scroll horizontally in a single row above the keyboard.
        mRcvAllDrugInfoList.setLayoutManager(new LinearLayoutManager(EditPrescriptionPlusActivity.this, RecyclerView.HORIZONTAL, false));
        mTvChooseFromNote = findViewById(R.id.tv_choose_from_note);
        tv_noting_drug_note = findViewById(R.id.tv_noting_drug_note);

    }

    /**
     * Hides the switch icon, the system IME and the custom keyboard together, whichever one was
     * open.
     */
    private void closeKeyboard(View view) {
        iv_qiehuan.setVisibility(View.GONE);
        Utils.closeKeyboard(mContext, view);
        keyboardUtil.hideKeyboard();
    }

    /**
     * The target field is stored as the switch icon's tag so changeKeyboard can reopen the same
     * field on the other keyboard. isCustom chooses between attaching KeyboardUtil and showing the
     * system IME.
     */
    private void openKeyboard(EditText view) {
        iv_qiehuan.setVisibility(View.VISIBLE);
        iv_qiehuan.setTag(view);
        if (isCustom) keyboardUtil.attachTo(view);
        else Utils.showKeyboard(this, view);
    }

    /**
     * Posted so the checkbox change, and the window it opens, happen after the current layout
     * pass.
     */
    @Override
    public void showChooseDrugTypeOnMoBanReturn() {
        rl_container.post(new Runnable() {
            @Override
            public void run() {
                showChooseDrugTypeDialg();
            }
        });
    }

    /**
     * Pairs with onPause; see the runnable field.
     */
    @Override
    protected void onStart() {
        super.onStart();
        rl_container.post(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        rl_container.removeCallbacks(runnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any keyboard when the screen is no longer visible, so the custom keyboard view
        // does not stay attached.
        closeKeyboard(rl_container);
    }

    /**
     * Refuses to close the type window while the presenter reports no drug type. It re-checks the
     * box instead, so the user must pick a type first.
     */
    private void dismissChooseDrugTypeDialg() {
        if (null == chooseDrugTypePopupWindow) return;
        if (mEditPrescriptionPlusPresenter.ishasDrugType()) {
            chooseDrugTypePopupWindow.toDismissFilterWindow();
            chooseDrugTypePopupWindow = null;
        } else cb_drug_type.setChecked(true);
    }

    /**
     * The system IME is hidden first; exceptions there are only logged. The method returns early
     * if a window already exists, and the agent list from queryYztAppSetBean feeds the window.
     */
    private void createChooseDrugTypeDialog() {
        try {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != chooseDrugTypePopupWindow) {
            return;
        }
        // queryYztAppSetBean must be non-null here. initData finishes the activity when it is
        // missing.
        List mHealthProductsBeans = queryYztAppSetBean.getAgentList();

        try {
            chooseDrugTypePopupWindow = new ChooseDrugTypePopupWindow(this,
                    rl_container, 0, mEditPrescriptionPlusPresenter.getDrugType() + "", mHealthProductsBeans
                    , new ChooseDrugTypePopupWindow.DrugTypeWindowListener() {
                @Override
                public void onClickDrugType(int pos) {
                    // A tap on a type is passed as a position to the presenter, which decides the
                    // new drug type.
                    mEditPrescriptionPlusPresenter.changeCurrentDrugType(pos);
                }

                @Override
                public void onDrugTypeWindowDismiss() {
                    // Clearing the reference lets the next check open a fresh window.
                    // closeChooseDrugTypeDialg unchecks the box to keep it in step.
                    chooseDrugTypePopupWindow = null;
                    closeChooseDrugTypeDialg();
                    cb_drug_type.setClickable(true);
                }

                @Override
                public void onDrugTypeWindowCreate() {
                    cb_drug_type.setClickable(true);
                }

                @Override
                public void onClickDrugTypeWindowBg() {
                    mEditPrescriptionPlusPresenter.onClickDrugTypeWindowBg();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the conversion-rate notice for the given drugs. The from argument selects what happens
     * next: 1 is a single inserted row, 2 is the whole list before saving, 3 is the list before
     * the special-drug confirm. Only one window exists at a time.
     */
    @Override
    public void createConvertRateDialog(List<DrugBean> drugBeans, int position, int from, String drugTypeName, List<SpecialDrugData> specialDrugData) {
        closeKeyboard(ll_top_container);
        if (null != convertRatePopupWindow) {
            return;
        }
        // A horizontal offset of 30dp is used only when SystemUtil reports the hard-coded model
        // string; every other device uses 0.
        int xoff = 0;
        if (SystemUtil.getSystemModel().equalsIgnoreCase("VTR-AL00"))
            xoff = Utils.dp2px(mContext, 30);
        try {
            convertRatePopupWindow = new ConvertRatePopupWindow(this, rl_container, xoff, drugBeans
                    , new ConvertRatePopupWindow.DrugTypeWindowListener() {

                @Override
                public void onDrugTypeWindowDismiss() {
                    convertRatePopupWindow = null;
                    // Only for a single inserted row does focus move back to that row's weight
                    // field. The 300 ms delay lets the popup finish dismissing before the keyboard
                    // opens.
                    if (from == 1) {
                        EditText et_weight = gridLayoutManager.findViewByPosition(position).findViewById(R.id.et_weight);
                        et_weight.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                et_weight.setEnabled(true);
                                et_weight.setFocusable(true);
                                et_weight.setFocusableInTouchMode(true);
                                et_weight.requestFocus();
                                openKeyboard(et_weight);
                            }
                        }, 300);
                    }
                }

                // Marks the shown drugs as acknowledged by adding them to historyRateDrug and
                // resetting their new-rate flag to 0. The later branches then continue the save
                // path that the notice interrupted.
                @Override
                public void onClickIKnow() {
                    switch (from) {
                        case 1:
                            // Only the inserted row is recorded, and the rows from it to the end
                            // are redrawn.
                            historyRateDrug.add(mCheckedDrugListAdapter.getList().get(position));
                            mCheckedDrugListAdapter.getList().get(position).setIsNewConvertRate(0);
                            mCheckedDrugListAdapter.notifyItemRangeChanged(position, mCheckedDrugListAdapter.getItemCount() - position);
                            break;
                        case 2:
                            // Every listed entry is recorded, the list is redrawn, and saving
                            // continues with the current multiplier.
                            historyRateDrug.addAll(mCheckedDrugListAdapter.getList());
                            for (DrugBean drugBean : mCheckedDrugListAdapter.getList()) {
                                drugBean.setIsNewConvertRate(0);
                            }
                            refreshListView();
                            mEditPrescriptionPlusPresenter.drugEditFinish(dafenTimes);
                            break;
                        case 3:
                            // Records only the passed drugs but clears the flag on the whole list,
                            // then moves on to the special-drug confirmation with the data passed
                            // in.
                            historyRateDrug.addAll(drugBeans);
                            for (DrugBean drugBean : mCheckedDrugListAdapter.getList()) {
                                drugBean.setIsNewConvertRate(0);
                            }
                            refreshListView();
                            showSpecialDrugsConfirm(specialDrugData);
                            break;
                    }
                }

                @Override
                public void onDrugTypeWindowCreate() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Full rebind. The presenter calls this after it changes the list in place.
     */
    @Override
    public void refreshListView() {
        mCheckedDrugListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(EditPrescriptionPlusContract.Presenter presenter) {
        this.mEditPrescriptionPlusPresenter = presenter;
    }

    /**
     * Recomputes the gram total from scratch and rewrites the label. Example: weights 6, 9 and 0
     * give 15, shown as 15 times dafenTimes.
     */
    @Override
    public void refreshZongKeshu() {
        yikaiks = 0;
        for (int i = 0; i < mCheckedDrugListAdapter.getList().size(); i++) {
            int value = mCheckedDrugListAdapter.getList().get(i).getWeight();
            yikaiks += value;
        }
        mTvDafenDesc.setText(Html.fromHtml("* 已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
    }

    /**
     * The first call creates the adapter around the presenter's list. Later calls swap the list
     * reference and rebind everything.
     */
    @Override
    public void inflateDataOnListView(List<DrugBean> list) {

        // When more than one entry arrives at once, the keyboard is closed.
        if (list.size() > 1) {
            closeKeyboard(ll_top_container);
        }

        if (null == mCheckedDrugListAdapter) {
            mCheckedDrugListAdapter = new CheckedDrugListAdapter(list);
            mRcvCheckedDrugList.setAdapter(mCheckedDrugListAdapter);
        } else {
            mCheckedDrugListAdapter.setListData(list);
        }

        // Adds the new list's weights onto yikaiks as it stands.
        for (int i = 0; i < mCheckedDrugListAdapter.getList().size(); i++) {
            int value = mCheckedDrugListAdapter.getList().get(i).getWeight();
            yikaiks += value;
        }

    }

    /**
     * Scrolls only when the checked row is second from last and the list has more than two
     * entries. A row that is not laid out, or no checked row (-1), stops the method early.
     */
    @Override
    public void scrollToBottom() {
        int indexView = mEditPrescriptionPlusPresenter.getCheckedDrug();
        if (indexView == -1) return;

        View anchorView = gridLayoutManager.getChildAt(indexView);
        if (anchorView == null) return;

        if (mEditPrescriptionPlusPresenter.getCheckedDrugList().size() <= 2)
            return;

        if (indexView == mEditPrescriptionPlusPresenter.getCheckedDrugList().size() - 2) {
            // Runs 500 ms later, after layout and keyboard changes settle, so the screen positions
            // it measures are final.
            fl_bottom_container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //该项下方2.5倍高度处被底部容器遮挡时需要滚动,所以先判断控件位置
                    int[] containerLocation = new int[2];
                    fl_bottom_container.getLocationOnScreen(containerLocation);
                    int[] itemLocation = new int[2];
                    anchorView.getLocationOnScreen(itemLocation);
                    // Example: the row top is at y=1000 with height 100, so targetBottom is 1250.
                    // If the bottom container's top is 1200, the view scrolls down by 50.
                    int targetBottom = (int) (itemLocation[1] + 2.5f * anchorView.getHeight());
                    int containerTop = containerLocation[1];
                    if (containerTop <= targetBottom) {
                        nds_view.smoothScrollBy(0, -(containerTop - targetBottom));
                    }
                }
            }, 500);
        }
    }

    @Override
    public void showChooseDrugTypeDialg() {
        // Checking the box fires its listener, which opens the type window.
        cb_drug_type.setChecked(true);
    }

    @Override
    public void closeChooseDrugTypeDialg() {
        cb_drug_type.setChecked(false);
    }

    /**
     * Looks up the display name in the product list cached as JSON under "AllHealthProductsBean".
     * Without that cache the checkbox shows a placeholder label.
     */
    @Override
    public void setDrugTypeOnView(int drugType) {

        mDrugType = drugType;

        String useAllHealthProductsBean = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(useAllHealthProductsBean)) {
            String Name = PrescribeOnlineBasicBean.getDrugTypeNameByType(drugType,
                    GsonUtils.parseDataArray(useAllHealthProductsBean, AllHealthProductsBean[].class));
            cb_drug_type.setText(Name);
        } else {
            cb_drug_type.setText("剂型:" + "     ");
        }

    }

    /**
     * Back leaves without the confirm dialog that the back icon shows, but still refuses while no
     * drug type is set.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void finishActivity() {
        // If no drug type is set, the re-check opens the type window again even though finish
        // follows.
        dismissChooseDrugTypeDialg();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finishActivity();
                break;
            // Flips between the custom and system keyboards for the field stored in the icon's
            // tag, then shows a toast.
            case R.id.iv_qiehuan:
                changeKeyboard(v);
                Toast.makeText(this, "中英文键盘已切换", Toast.LENGTH_SHORT).show();
                break;
            // Save path. Entries still flagged with a new conversion rate but already present in
            // historyRateDrug are cleared first, so the presenter does not show the same notice
            // again.
            case R.id.tv_finish:
                boolean refresh = false;
                for (DrugBean drugBean : mCheckedDrugListAdapter.getList()) {
                    if (drugBean.getIsNewConvertRate() > 0) {
                        for (DrugBean h : historyRateDrug) {
                            if (drugBean.getId().equals(h.getId())) {
                                drugBean.setIsNewConvertRate(0);
                                refresh = true;
                                break;
                            }
                        }
                    }
                }
                if (refresh) {
                    refreshListView();
                }
                Utils.closeKeyboard(mContext, tv_finish);
                // The total is recomputed before saving so the label matches the weights handed to
                // drugEditFinish.
                yikaiks = 0;
                for (int i = 0; i < mCheckedDrugListAdapter.getList().size(); i++) {
                    int value = mCheckedDrugListAdapter.getList().get(i).getWeight();
                    yikaiks += value;
                }
                mTvDafenDesc.setText(Html.fromHtml("* 已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
                mEditPrescriptionPlusPresenter.drugEditFinish(dafenTimes);
                break;
            // Both summary views open the price detail dialog with the multiplier, type, type name
            // and the presenter's current list. The name stays empty when no product cache exists.
            case R.id.tv_prescription_summary:
            case R.id.tv_prescription_summary_detailed:
                String name = "";
                String useStringData = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
                if (!TextUtils.isEmpty(useStringData)) {
                    List<AllHealthProductsBean> useAllHealthProductsBean = GsonUtils.parseDataArray(useStringData,
                            AllHealthProductsBean[].class);
                    name = PrescribeOnlineBasicBean.getDrugTypeNameByType(mEditPrescriptionPlusPresenter.getDrugType(), useAllHealthProductsBean);
                }
                new PriceMingXiDialog.Builder()
                        .setDafenTimes(dafenTimes)
                        .setType(mEditPrescriptionPlusPresenter.getDrugType())
                        .setTypeName(name)
                        .setList(mEditPrescriptionPlusPresenter.getCheckedDrugList())
                        .build().show(getSupportFragmentManager());

                break;
            case R.id.tv_prescription_history:
                mEditPrescriptionPlusPresenter.toHistoryItemClick();
                break;
            // This listener is attached only while setEnableFinishButton is true.
            case R.id.clear_drug_rlay:
                mEditPrescriptionPlusPresenter.deleteAllDrugInList(getSupportFragmentManager());
                break;
            // With unsaved edits it asks first. Otherwise it returns RESULT_OK with "isJumpPage"
            // and the target flag, and the caller handles the navigation.
            case R.id.patient_case_rlay:
                if (isJumpPageDialog) {
                    jumpTypeDialog(1);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isJumpPage", true);
                    intent.putExtra("isClickJumpDangAnPage", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.reply_patient_rlay:
                if (isJumpPageDialog) {
                    jumpTypeDialog(2);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isJumpPage", true);
                    intent.putExtra("isClickJumpChatPage", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            // Remembers the dismissal in "jianZhuPointOut" and hides the banner.
            // changeSpecialJianZhuExplain then never shows it again.
            case R.id.tv_special_jianzhu_close:
                SPUtils.setSharedBooleanData(MyApplication.getContext(), "jianZhuPointOut", true);
                tv_special_jianzhu_lay.setVisibility(SPUtils.getSharedBooleanData(MyApplication.getContext(), "jianZhuPointOut") ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Type 1 asks about the patient-case page and type 2 about the chat page. "Save and jump" sets
     * the matching flag and runs the same steps as tv_finish, so setResutl later carries the flag
     * to the caller.
     */
    public void jumpTypeDialog(int type) {
        new AskDialogContext.Builder()
                .title("提示")
                .context(type == 1 ? "即将跳转至患者病历页，是否保存此页面药味信息？" :
                        type == 2 ? "即将跳转至患者对话页，是否保存此页面药味信息？" : "")
                .rightBtnText("保存并跳转")
                .leftBtnText("取消")
                .setCenterContent(true)
                .rightClickListener(new AskDialogContext.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        if (type == 1) {
                            isClickJumpDangAnPage = true;
                        } else if (type == 2) {
                            isClickJumpChatPage = true;
                        }
                        boolean refresh = false;
                        for (DrugBean drugBean : mCheckedDrugListAdapter.getList()) {
                            if (drugBean.getIsNewConvertRate() > 0) {
                                for (DrugBean h : historyRateDrug) {
                                    if (drugBean.getId().equals(h.getId())) {
                                        drugBean.setIsNewConvertRate(0);
                                        refresh = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (refresh) {
                            refreshListView();
                        }
                        Utils.closeKeyboard(mContext, tv_finish);
                        yikaiks = 0;
                        for (int i = 0; i < mCheckedDrugListAdapter.getList().size(); i++) {
                            int value = mCheckedDrugListAdapter.getList().get(i).getWeight();
                            yikaiks += value;
                        }
                        mTvDafenDesc.setText(Html.fromHtml("* 已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
                        mEditPrescriptionPlusPresenter.drugEditFinish(dafenTimes);
                    }
                }).build().show(getSupportFragmentManager());
    }

    /**
     * Closes both keyboards, flips isCustom and reopens the same field after 200 ms, giving the
     * old keyboard time to go away. The choice is persisted immediately.
     */
    private void changeKeyboard(View v) {
        Utils.closeKeyboard(mContext, iv_qiehuan);
        keyboardUtil.hideKeyboard();
        isCustom = !isCustom;
        EditText editdesc = (EditText) v.getTag();
        iv_qiehuan.postDelayed(new Runnable() {
            @Override
            public void run() {
                openKeyboard(editdesc);
            }
        }, 200);
        SPUtils.setSharedBooleanData(mContext, "isCustom", isCustom);
    }

    /**
     * Called when saving succeeds. For drug type 3, if the shared scheme card still has no pack,
     * excipient or excipient presence, the packaging dialog opens instead. That dialog writes the
     * card and calls back here, so the second pass returns the result.
     */
    @Override
    public void setResutl(int position) {
        SchemeCardBean mSchemeCardBean = OnlinePrescriptionDatas.getInstance().schemeCardBean;
        if (mEditPrescriptionPlusPresenter.getDrugType() == 3 && mSchemeCardBean != null && TextUtils.isEmpty(mSchemeCardBean.getPack())
                && TextUtils.isEmpty(mSchemeCardBean.getExcipient()) && TextUtils.isEmpty(mSchemeCardBean.getExcipientPresence())) {
            String pack = "", excipient = "", excipientPresence = "";
            if (mSchemeCardBean != null) {
                pack = mSchemeCardBean.getPack();
                excipient = mSchemeCardBean.getExcipient();
                excipientPresence = mSchemeCardBean.getExcipientPresence();
            }
            showBaoZhuangAndFuLiao(position, pack, excipient, excipientPresence);
            return;
        }
        // The caller gets the position, multiplier and jump flags. historyRateDrug is persisted
        // before finish so acknowledged notices survive into the next edit.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("dafenTimes", dafenTimes);
        intent.putExtra("isClickJumpChatPage", isClickJumpChatPage);
        intent.putExtra("isClickJumpDangAnPage", isClickJumpDangAnPage);
        setResult(RESULT_OK, intent);
        SPUtils.setSharedStringData(MyApplication.getContext(), "historyRateDrug", GsonUtils.toJson(historyRateDrug));
        finish();
    }

    /**
     * Request code 6666 comes back through onActivityResult and is handled by the presenter.
     */
    @Override
    public void toKfYaoFangMoBanActivity(int type, String doctorToken, String patientUserToken) {
        KfYaoFangMoBanActivity.startActivityForResult(this, type, doctorToken, patientUserToken, 6666);
    }

    /**
     * Every result, whatever its request code, is forwarded unchanged to the presenter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mEditPrescriptionPlusPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The list holds DrugBean and JingDianFang_Bean objects side by side. The first call creates
     * the adapter; later calls replace its data.
     */
    @Override
    public void showSearchResultListRecy(List<Object> listSmartDisearseBeans, String searchStr) {

        mRcvAllDrugInfoList.setVisibility(View.VISIBLE);

        if (null == searchDrugResultAdapter) {
            searchDrugResultAdapter = new SearchDrugResultAdapter(listSmartDisearseBeans);
            mRcvAllDrugInfoList.setAdapter(searchDrugResultAdapter);
        } else {
            searchDrugResultAdapter.setData(listSmartDisearseBeans);
        }

        // The hint row shows only when the query is Chinese text, as judged by
        // EditPrescriptionNewActivity.isChinese.
        if (EditPrescriptionNewActivity.isChinese(searchStr)) {
            mTvChooseFromNote.setVisibility(View.VISIBLE);
        } else {
            mTvChooseFromNote.setVisibility(View.GONE);
        }

    }

    @Override
    public void hideSearchResultListRecy() {
        mRcvAllDrugInfoList.setVisibility(View.GONE);
        mTvChooseFromNote.setVisibility(View.GONE);
    }

    @Override
    public void showOrHideNotingDrugNote(boolean show) {
        if (show) {
            tv_noting_drug_note.setVisibility(View.VISIBLE);
        } else {
            tv_noting_drug_note.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter has already placed the entry. This shifts rows around it, redraws the tail,
     * and then either shows the conversion-rate notice or focuses the new row's weight field.
     */
    @Override
    public void insertDrugInListRefresh(DrugBean drugBean, int position, int visibleCount) {

        mCheckedDrugListAdapter.doOffsetItem(position);

        // Rows after the insert point moved, so they are rebound. A row added at the end is left
        // to the presenter's own notify.
        if (position != mCheckedDrugListAdapter.getItemCount() - 1) {
            mCheckedDrugListAdapter.notifyItemRangeChanged(position, mCheckedDrugListAdapter.getItemCount() - position);
        }

        // The loop does not break early; any match among the acknowledged drugs is enough.
        boolean isHasOldRate = false;
        for (DrugBean h : historyRateDrug) {
            if (h.getId().equals(drugBean.getId())) {
                isHasOldRate = true;
            }
        }
        // The notice appears only for a drug with a new conversion rate that was never
        // acknowledged. Its dismiss callback then restores focus through from == 1.
        if (drugBean.getIsNewConvertRate() > 0 && !isHasOldRate) {
            List<DrugBean> singleInsertDrugBeans = new ArrayList<>();
            singleInsertDrugBeans.add(drugBean);
            createConvertRateDialog(singleInsertDrugBeans, position, 1, "", null);
        } else {
            // Posted so the inserted row is laid out before findViewByPosition. The extra 300 ms
            // delay lets focus settle before the keyboard opens.
            mRcvCheckedDrugList.post(new Runnable() {
                @Override
                public void run() {
                    EditText et_weight = gridLayoutManager.findViewByPosition(position).findViewById(R.id.et_weight);
                    et_weight.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_weight.setEnabled(true);
                            et_weight.setFocusable(true);
                            et_weight.setFocusableInTouchMode(true);
                            et_weight.requestFocus();
                            openKeyboard(et_weight);
                        }
                    }, 300);
                }
            });
        }
    }

    @Override
    public void showDrugIsRepetitious(DrugBean drugBean) {
        ToastUitl.showCenterText(drugBean.getName() + "添加重复 \n请选择其他药味");
    }

    /**
     * On confirm, the presenter applies the template even though some drugs are missing.
     */
    @Override
    public void showLackDrugDialogOnMoBanReturn(String lackDrugName, List<ChangYongFang_Bean> changYongFang_beanList) {
        SwitchDialogFragment mdf2 = new SwitchDialogFragment();
        mdf2.setLackDrug(lackDrugName);
        mdf2.setTv("药味提示");
        mdf2.setDiscribeMsg("以下药味缺药");
        mdf2.setLackListener(new SwitchDialogFragment.LackListener() {
            @Override
            public void onLackListener(View view) {
                mEditPrescriptionPlusPresenter.comfirmUseLackDrugScheme(changYongFang_beanList);
                mdf2.getDialog().dismiss();
            }

            @Override
            public void onCancleListener(View view) {
                mdf2.getDialog().dismiss();
            }
        });
        FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
        ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mdf2.show(ft2, "moban2");
    }

    /**
     * Both buttons only close the dialog. The list of missing drugs is shown and nothing else
     * changes.
     */
    @SuppressLint("NewApi")
    @Override
    public void showLackDrugsDlgOnFinish(String lackDrugName) {
        SwitchDialogFragment mdf1 = new SwitchDialogFragment();
        mdf1.setLackDrug(lackDrugName);
        mdf1.setTv("药味提示");
        mdf1.setLackListener(new SwitchDialogFragment.LackListener() {
            @Override
            public void onLackListener(View view) {
                mdf1.getDialog().cancel();
            }

            @Override
            public void onCancleListener(View view) {
                mdf1.getDialog().dismiss();
            }
        });


        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mdf1.show(ft1, "lackdrug1");

    }


    /**
     * For types 11 and 10 it shows the full total times dafenTimes; otherwise it shows the
     * single-dose price. Both are rounded half-up to 2 places via a BigDecimal built from the
     * decimal string. Example: 12.5 × 3 becomes "37.50"; a price of 8.125 becomes "8.13".
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setTotalPriceAndCountOnView(int countDrug, Double totalPrice) {
        tv_prescription_summary.setVisibility(View.VISIBLE);
        if (mDrugType == 11 || mDrugType == 10) {
            double price = totalPrice * dafenTimes;
            price = new BigDecimal(String.valueOf(price))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            tv_prescription_summary.setText(countDrug + " 味药 " + "药总价 ¥" + decimalFormat.format(price));
        } else {
            BigDecimal bd = new BigDecimal(String.valueOf(totalPrice));
            totalPrice = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            tv_prescription_summary.setText(countDrug + " 味药 " + "单付价 ¥" + decimalFormat.format(totalPrice));
        }
        // Each price update after the first marks the page as edited.
        if (isFirstInPage) isFirstInPage = false;
        else isJumpPageDialog = true;
    }

    /**
     * Without drugs the save and clear actions are off. The clear row loses its click listener as
     * well as its enabled look.
     */
    @Override
    public void setEnableFinishButton(boolean enable) {
        tv_finish.setEnabled(enable);
        clear_drug_tv.setEnabled(enable);
        clear_drug_rlay.setOnClickListener(enable ? this : null);
        tag4_image.setImageResource(enable ? R.mipmap.clear_drug_yes_icon : R.mipmap.clear_drug_no_icon);
    }

    /**
     * Enables the patient-case and reply actions from the launch extras. A disabled action has no
     * listener at all, so onClick never sees it.
     */
    private void patientCase_State() {
        boolean isShowPatientCase = getIntent().getBooleanExtra("isShowPatientCase", false);
        patient_case_tv.setEnabled(isShowPatientCase);
        patient_case_rlay.setOnClickListener(isShowPatientCase ? this : null);
        tag3_image.setImageResource(isShowPatientCase ? R.mipmap.look_p_case_yes_icon : R.mipmap.look_p_case_no_icon);
        boolean isHaveDoctorPatientState = getIntent().getBooleanExtra("isHaveDoctorPatientState", false);
        reply_patient_tv.setEnabled(isHaveDoctorPatientState);
        reply_patient_rlay.setOnClickListener(isHaveDoctorPatientState ? this : null);
        tag1_image.setImageResource(isHaveDoctorPatientState ? R.mipmap.reply_edit_drug_yes_icon : R.mipmap.reply_edit_drug_no_icon);
    }

    /**
     * On confirm, the presenter flag marks the excess as accepted and the save is retried. On
     * modify, the flag is cleared and the user keeps editing. The list shown is a fixed single
     * line, not excessList.
     */
    @Override
    public void showDrugExcessDialog(List<DrugBean> excessList) {

        ExcessDialogPlusFragment excessDialogPlusFragment = new ExcessDialogPlusFragment();
        excessDialogPlusFragment.setBtClickListener(new ExcessDialogPlusFragment.BtClickListener() {
            @Override
            public void onConfirmClick() {
                ((EditPrescriptionPlusPresenter) mEditPrescriptionPlusPresenter).isConfirmExcessDrug = true;
                mEditPrescriptionPlusPresenter.drugEditFinish(dafenTimes);
            }

            @Override
            public void onModifyClick() {
                ((EditPrescriptionPlusPresenter) mEditPrescriptionPlusPresenter).isConfirmExcessDrug = false;
            }
        });
        excessDialogPlusFragment.setList(Arrays.asList("超量药味在修改"));
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        excessDialogPlusFragment.show(ft1, "excess");
    }

    /**
     * Same pattern as the excess dialog, using the clash flag and the names passed in.
     */
    @Override
    public void showDrugClashDialog(List<String> repeatList) {

        RepetDialogPlusFragment repetDialogPlusFragment = new RepetDialogPlusFragment();
        repetDialogPlusFragment.setBtClickListener(new RepetDialogPlusFragment.BtClickListener() {
            @Override
            public void onConfirmClick() {
                ((EditPrescriptionPlusPresenter) mEditPrescriptionPlusPresenter).isConfirmClashDrug = true;
                mEditPrescriptionPlusPresenter.drugEditFinish(dafenTimes);
            }

            @Override
            public void onModifyClick() {
                ((EditPrescriptionPlusPresenter) mEditPrescriptionPlusPresenter).isConfirmClashDrug = false;
            }
        });
        repetDialogPlusFragment.setList(repeatList);
        repetDialogPlusFragment.setTv("以下药材存在冲突");
        repetDialogPlusFragment.setType(2);
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        repetDialogPlusFragment.show(ft1, "chongtu");

    }

    /**
     * Cancel clears the presenter's confirm status. Confirm sets it and retries the save, showing
     * a toast first when the "isConformance" preference is "1".
     */
    @Override
    public void showSpecialDrugsConfirm(List<SpecialDrugData> specialDrugsConfirmData) {
        SpecialDrugConfirmDialogFragment quasiTipsDialogFragment = new SpecialDrugConfirmDialogFragment();
        quasiTipsDialogFragment.setListener(new SpecialDrugConfirmDialogFragment.SpecialDrugConfirmDialogListener() {
            @Override
            public void onSpecialDialogCancel() {
                mEditPrescriptionPlusPresenter.setSpecialDrugConfirmStatus(false);
            }

            @Override
            public void onSpecialDialogConfirm() {
                if (SPUtils.getSharedStringData(MyApplication.getContext(), "isConformance").equals("1"))
                    ToastUitl.showCenter("特殊药味已签名");
                mEditPrescriptionPlusPresenter.setSpecialDrugConfirmStatus(true);
                mEditPrescriptionPlusPresenter.drugEditFinish(dafenTimes);
            }
        });
        quasiTipsDialogFragment.setSpecialDrugData(specialDrugsConfirmData);
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        quasiTipsDialogFragment.show(ft1, "SpecialDrugConfirmDialogFragment");
    }

    @Override
    public void showDefaultErrorMsg(String error) {
        ToastUitl.showCenter(error);
    }

    /**
     * Skipped entirely once the user dismissed the banner. Otherwise actions 2 and 8 show it and
     * any other value hides it.
     */
    @Override
    public void changeSpecialJianZhuExplain(int action) {
        if (SPUtils.getSharedBooleanData(MyApplication.getContext(), "jianZhuPointOut")) {
            return;
        }
        tv_special_jianzhu_lay.setVisibility(action == 2 ? View.VISIBLE : action == 8 ? View.VISIBLE : View.GONE);
    }

    /**
     * The yield line appears only for drug type 3, and the multiplier row only for types 11 and
     * 10. For those two, the start quantity is parsed as an integer from the launch DosePrice. The
     * gram total is then recomputed.
     */
    @Override
    public void showAndRefreshChuGaoLiang(int drugType, String waterString) {
        if (drugType == 3) {
            tv_chugaoliang.setText(Html.fromHtml("* 胶类药味越多，膏方出膏量越大，单付药预计出膏<font color='#DA0428'>" + waterString + "mL</font>。"));
        }
        tv_chugaoliang.setVisibility(drugType == 3 ? View.VISIBLE : View.GONE);
        mDafenLayout.setVisibility(drugType == 11 || drugType == 10 ? View.VISIBLE : View.GONE);
        DosePrice dosePrice = (DosePrice) getIntent().getSerializableExtra("dosePrice");
        if (drugType == 11)
            qizuoks = Integer.parseInt(dosePrice.getMillingStartNum());
        if (drugType == 10)
            qizuoks = Integer.parseInt(dosePrice.getExcellentMillingStartNum());
        yikaiks = 0;
        for (int i = 0; i < mCheckedDrugListAdapter.getList().size(); i++) {
            int value = mCheckedDrugListAdapter.getList().get(i).getWeight();
            yikaiks += value;
        }
        mTvDafenDesc.setText(Html.fromHtml("* 已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
    }

    /**
     * Values of zero or less keep the current multiplier, but the label is refreshed anyway.
     */
    @Override
    public void drugMultiple(int multipleStr) {
        if (multipleStr > 0) {
            this.dafenTimes = multipleStr;
        }
        mTvDafenNum.setText(dafenTimes + "倍");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_prescription_plus;
    }

    /**
     * Posts an empty signed parameter map. The callback overwrites the cached decoction list with
     * the response data, and the tag lets OkGo requests be grouped by this activity.
     */
    private void querySpecialDecoctingList() {
        Map<String, String> map = new HashMap<String, String>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<QuerySpecialDecoctingBean>>>post(AppConstant.URL.querySpecialDecoctingList).params(paramsSign).params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<QuerySpecialDecoctingBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<QuerySpecialDecoctingBean>>> response) {
                        querySpecialDecoctingBeanList = response.body().data;
                    }
                });
    }

    /**
     * A missing list triggers a new request, but the dialog opens right away with whatever is
     * cached. When an option is picked, its name and id are copied onto the drug and only that row
     * is redrawn.
     */
    private void showSpecialJianZhuDialog(DrugBean drugBean) {
        if (querySpecialDecoctingBeanList == null) {
            querySpecialDecoctingList();
        }
        new SpecialJianZhuExplainDialog(this, drugBean, querySpecialDecoctingBeanList, new SpecialJianZhuExplainDialog.SpecialJianZhu() {
            @Override
            public void onClickItem(QuerySpecialDecoctingBean querySpecialDecoctingBean) {
                drugBean.setSpecialDecoctionName(querySpecialDecoctingBean.getSpecialDecoctionName());
                drugBean.setSpecialDecoctionId(querySpecialDecoctingBean.getSpecialDecoctionId());
                int position = mCheckedDrugListAdapter.getList().indexOf(drugBean);

                mCheckedDrugListAdapter.notifyItemChanged(position);
            }
        }).show();
    }

    /**
     * Same signed empty POST pattern; it caches the packaging/excipient help data.
     */
    private void getFuLiaoBaoZhuang() {
        Map<String, String> map = new HashMap<String, String>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<DrugHelpBean>>post(AppConstant.URL.drugHelp).params(paramsSign).params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<DrugHelpBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DrugHelpBean>> response) {
                        mDrugHelpBean = response.body().data;
                    }
                });
    }

    /**
     * With no help data yet, the method only starts the request and returns, so the user must save
     * again after it arrives. On change, the choices are written onto the shared scheme card and
     * setResutl runs again.
     */
    public void showBaoZhuangAndFuLiao(int type, String pack, String excipient, String excipientPresence) {
        if (mDrugHelpBean == null) {
            getFuLiaoBaoZhuang();
            return;
        }

        BaoZhuangAndFuLiaoDialog1 dialog = new BaoZhuangAndFuLiaoDialog1(mContext, type, mDrugHelpBean, pack, excipient, excipientPresence);
        dialog.setBaoZhuangFuLiaoListener(new BaoZhuangAndFuLiaoDialog1.BaoZhuangFuLiaoListener() {
            @Override
            public void onBaoZhuangFuLiaoChanged(int type, String pack, String packName,
                                                 String excipient, String excipientName, String excipientPresence) {
                SchemeCardBean schemeCardBean = OnlinePrescriptionDatas.getInstance().schemeCardBean;
                schemeCardBean.setPack(pack);
                schemeCardBean.setPackName(packName);
                schemeCardBean.setExcipient(excipient);
                schemeCardBean.setExcipientName(excipientName);
                schemeCardBean.setExcipientPresence(excipientPresence);
                setResutl(type);
            }
        });
        dialog.show();
    }

    /**
     * Shows search hits; a tap hands the tapped object to the presenter.
     */
    class SearchDrugResultAdapter extends RecyclerView.Adapter<SearchDrugResultAdapter.SearchViewHolder> {


        private List<Object> mResultList;

        public SearchDrugResultAdapter(List<Object> mResultList) {
            this.mResultList = mResultList;
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_drug_layout, parent, false);
            return new SearchViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            // The bound object is stored in the row tag, and the holder's click listener reads it
            // back from there.
            Object bean = mResultList.get(position);
            holder.itemView.setTag(bean);
            if (bean instanceof DrugBean) {
                DrugBean drugBean = (DrugBean) bean;
                holder.tv_drug_name.setText(drugBean.getName());
                holder.tv_price.setText(drugBean.getChangePrice() + "元/克");
            } else {
                JingDianFang_Bean drugBean = (JingDianFang_Bean) bean;
                holder.tv_drug_name.setText(drugBean.getName());
                // Non-drug hits show a label from their type: "2" and "3" pick the first two
                // labels, any other value the last.
                holder.tv_price.setText(TextUtils.equals(drugBean.getType(), "2") ? "常用方" : TextUtils.equals(drugBean.getType(), "3") ? "历史方" : "经典方");
            }

        }


        @Override
        public int getItemCount() {
            return mResultList.size();
        }

        public void setData(List<Object> list) {
            mResultList = list;
            notifyDataSetChanged();
        }


        class SearchViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_drug_name;
            public TextView tv_price;

            public SearchViewHolder(View itemView) {
                super(itemView);
                tv_drug_name = itemView.findViewById(R.id.tv_drug_name);
                tv_price = itemView.findViewById(R.id.tv_price);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditPrescriptionPlusPresenter.onCheckedSearchDrug(v.getTag());
                    }
                });
            }
        }
    }

    /**
     * Three row types come from each entry: an entry without a name is the input row, an entry
     * with hasThisDrug uses the default row, and the rest use the WuJiXing row. The adapter shares
     * its list object with the presenter and moves the placeholder entry around inside it.
     */
    class CheckedDrugListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private List<DrugBean> list;

        /**
         * Tracks a pending replacement. null means idle, and "" means the first empty text event
         * after opening a name field was absorbed. Any other value is the text to re-enter into
         * the input row once the list has re-laid out.
         */
        private String waitSearchString;

        /**
         * Constants 1, 2 and 3 used as view types. onCreateViewHolder returns null for any other
         * type.
         */
        private final int Item_Type_Wu_Ji_Xing = 1;
        private final int Item_Type_Default = Item_Type_Wu_Ji_Xing + 1;
        private final int Item_Type_Input = Item_Type_Default + 1;

        public CheckedDrugListAdapter(List<DrugBean> list) {
            this.list = list;
        }

        public List<DrugBean> getList() {
            return list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder itemViewHolder = null;

            switch (viewType) {
                case Item_Type_Wu_Ji_Xing:
                    View wujixingView = LayoutInflater.from(EditPrescriptionPlusActivity.this).inflate(R.layout.item_wu_ji_xing_layout, parent, false);
                    itemViewHolder = new WuJiXingViewHolder(wujixingView);
                    break;
                case Item_Type_Default:
                    View defaultView = LayoutInflater.from(EditPrescriptionPlusActivity.this).inflate(R.layout.item_prescription_drug_default_layout, parent, false);
                    itemViewHolder = new DefaultViewHolder(defaultView);
                    break;
                case Item_Type_Input:
                    View inputView = LayoutInflater.from(EditPrescriptionPlusActivity.this).inflate(R.layout.item_input_drug_layout, parent, false);
                    itemViewHolder = new InputDrugViewHolder(inputView);
                    break;
                default:
                    break;
            }

            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // WuJiXing and default rows both go through the shared name and button binding. Input
            // rows skip it.
            final DrugBean drugBean = list.get(position);

            int itemType = getItemViewType(position);

            switch (itemType) {
                case Item_Type_Wu_Ji_Xing:
                    onBindBaseItemViewHolder((WuJiXingViewHolder) holder, drugBean, position);
                    onBindWuJiXingViewHolder((WuJiXingViewHolder) holder, drugBean, position);
                    break;
                case Item_Type_Default:
                    DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
                    onBindBaseItemViewHolder(defaultViewHolder, drugBean, position);
                    onBindDefaultViewHolder(defaultViewHolder, drugBean, position);
                    break;
                case Item_Type_Input:
                    onBindInputViewHolder((InputDrugViewHolder) holder, drugBean, position);
                    break;
                default:
                    break;
            }
        }

        /**
         * A rebound input row starts empty and unfocusable. Its touch and focus listeners make it
         * focusable again only when no weight is missing.
         */
        private void onBindInputViewHolder(InputDrugViewHolder holder, DrugBean drugBean, int position) {
            holder.mEtDrugName.setFocusable(false);
            holder.mEtDrugName.setFocusableInTouchMode(false);
            holder.mEtDrugName.clearFocus();
            holder.mEtDrugName.setText("");
        }

        private void onBindBaseItemViewHolder(BaseItemViewHolder holder, DrugBean drugBean, int position) {
            // The replace watcher is removed before any setText so that binding does not look like
            // user typing. It is added back only for checked rows.
            holder.et_drug_name.removeTextChangedListener(holder.replaceTextWatcherAdaper);

            holder.tv_drug_name.setVisibility(View.VISIBLE);
            holder.et_drug_name.setVisibility(View.GONE);

            // The position tag lets the replace watcher find its entry without keeping a reference
            // to a recycled holder.
            holder.et_drug_name.setTag(position);
            holder.tv_drug_name.setTag(drugBean);

            // Only the checked row gets the underline, the delete button and a live name field.
            // Unchecked rows show a plain name with no padding.
            if (drugBean.isChecked) {
                holder.tv_drug_name.setText(drugBean.getName());
                holder.tv_drug_name.setBackgroundResource(R.drawable.edit_bottom_line_8f8f8f_shape);
                holder.tv_drug_name.setPadding(holder.tv_drug_name.getPaddingLeft(), Utils.dp2px(mContext, 5), holder.tv_drug_name.getPaddingRight(), 10);
                holder.et_drug_name.setText(drugBean.getName());
                holder.et_drug_name.addTextChangedListener(holder.replaceTextWatcherAdaper);
                holder.mIvDel.setTag(position);
                holder.mIvDel.setVisibility(View.VISIBLE);
            } else {
                holder.mIvDel.setVisibility(View.GONE);
                holder.tv_drug_name.setText(drugBean.getName());
                holder.tv_drug_name.setBackground(null);
                holder.tv_drug_name.setPadding(holder.tv_drug_name.getPaddingLeft(), 0, holder.tv_drug_name.getPaddingRight(), 0);
            }

            holder.iv_insert_add.setTag(position);
            isShowInsertButton(holder.iv_insert_add, drugBean, position);
        }

        /**
         * Also stores the entry on ll_item, which reads it on click.
         */
        private void onBindDefaultViewHolder(DefaultViewHolder holder, DrugBean drugBean, int position) {
            holder.ll_item.setTag(drugBean);

            if (TextUtils.isEmpty(drugBean.describes)) {
                holder.tv_describes.setVisibility(View.GONE);
            } else {
                holder.tv_describes.setVisibility(View.VISIBLE);
                holder.tv_describes.setText(drugBean.describes);
            }
            // The decoction label appears only for types 8 and 2 with a decoction id greater than
            // 1.
            if (drugBean.getSpecialDecoctionId() > 1 && (drugBean.getType() == 8 || drugBean.getType() == 2)) {
                holder.tv_jianzhu_mode.setVisibility(View.VISIBLE);
                holder.tv_jianzhu_mode.setText(drugBean.getSpecialDecoctionName());
            } else {
                holder.tv_jianzhu_mode.setVisibility(View.GONE);
            }
            // The checked row gets a tinted background and an editable weight field; a weight of 0
            // shows as blank so typing starts clean.
            if (drugBean.isChecked) {
                holder.ll_item.setBackgroundColor(Color.parseColor("#FFEBEB"));
                holder.mEtWeight.setTag(drugBean);
                holder.mEtWeight.setEnabled(true);
                holder.mEtWeight.setVisibility(View.VISIBLE);
                if (drugBean.getWeight() == 0) {
                    holder.mEtWeight.setText("");
                } else {
                    holder.mEtWeight.setText(drugBean.getWeight() + "");
                }
                holder.mTvUnit.setText(drugBean.getUtil());
                holder.mEtWeight.setFocusable(true);
                holder.mEtWeight.setFocusableInTouchMode(true);
                // Rows flagged 1 for a new conversion rate do not grab focus, so the notice window
                // can take it.
                if (drugBean.getIsNewConvertRate() != 1)
                    holder.mEtWeight.requestFocus();
                // After 300 ms the page may scroll so the row clears the bottom bar, and the
                // weight text is fully selected, so the next key replaces it.
                holder.mEtWeight.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                        holder.mEtWeight.selectAllSb();
                    }
                }, 300);

            } else {
                // Clearing the tag makes the weight watcher ignore the setText calls in this
                // branch, so unchecked rows never write back a weight.
                holder.mEtWeight.setTag(null);
                holder.mEtWeight.setEnabled(false);
                holder.mEtWeight.setVisibility(View.GONE);
                holder.mEtWeight.setOnFocusChangeListener(null);
                holder.ll_item.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.mEtWeight.setText(drugBean.getWeight() + "");
                holder.mTvUnit.setText(Html.fromHtml("<font color='#333333'>" + drugBean.getWeight() + "</font>" + drugBean.getUtil()));
                // Unchecked rows get a white background when the drug is available and a tinted
                // one otherwise.
                if (drugBean.hasThisDrug) {
                    holder.ll_item.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    holder.ll_item.setBackgroundColor(Color.parseColor("#FFEBEB"));
                }
            }
        }

        /**
         * Unavailable rows show "?" before the unit.
         */
        private void onBindWuJiXingViewHolder(WuJiXingViewHolder holder, DrugBean drugBean, int position) {
            holder.itemView.setTag(drugBean);

            holder.mTvUnit.setText("?" + drugBean.getUtil());

            if (TextUtils.isEmpty(drugBean.describes)) {
                holder.tv_describes.setVisibility(View.GONE);
            } else {
                holder.tv_describes.setVisibility(View.VISIBLE);
                holder.tv_describes.setText(drugBean.describes);
            }

            // Each bind appends "id#type#name" to the shared emptyDrugList, using the master id
            // when one is set. The same row bound twice adds two entries.
            OnlinePrescriptionDatas.getInstance().emptyDrugList.add((TextUtils.isEmpty(drugBean.getMasterId()) ? drugBean.getId() : drugBean.getMasterId()) + "#" + mEditPrescriptionPlusPresenter.getDrugType() + "#" + drugBean.getName());
        }

        /**
         * An empty name marks the placeholder row, so renaming an entry to empty changes its view
         * type.
         */
        @Override
        public int getItemViewType(int position) {
            DrugBean drugBean = list.get(position);
            if (TextUtils.isEmpty(drugBean.getName())) return Item_Type_Input;
            return drugBean.hasThisDrug ? Item_Type_Default : Item_Type_Wu_Ji_Xing;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setListData(List<DrugBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Shared handler for the delete and insert buttons, which store their adapter position as
         * an Integer tag during binding.
         */
        @Override
        public void onClick(View v) {

            final int position = (int) v.getTag();

            switch (v.getId()) {
                // After the presenter removes the entry, the offset is cleared and the rows that
                // moved up are rebound. Deleting the last row needs no range notify.
                case R.id.iv_del:
                    mEditPrescriptionPlusPresenter.deleteDrugInList(position);
                    gridLayoutManager.clearOffsetItemIndex();
                    if (position != getItemCount()) {
                        notifyItemRangeChanged(position, getItemCount() - position);
                    }
                    closeKeyboard(ll_top_container);
                    break;
                // Moves the placeholder entry right after this row so the user can type a drug in
                // between. If some weight is still missing, that row is redrawn instead and
                // nothing moves.
                case R.id.iv_insert_add:
                    int index = checkIsFull(mEditPrescriptionPlusPresenter.getInputViewNullDrugBean());
                    if (index != -1) {
                        notifyItemChanged(index);
                        break;
                    }

                    clearPreItemCheckedStatus();

                    gridLayoutManager.clearOffsetItemIndex();

                    DrugBean inputDrugBean = mEditPrescriptionPlusPresenter.getInputViewNullDrugBean();

                    // Example: list [A, B, C, P] with a tap on A (position 0) becomes [A, P, B,
                    // C]. Positions 0 to 3 are rebound.
                    list.remove(inputDrugBean);
                    list.add(position + 1, inputDrugBean);

                    if (position != getItemCount() - 1) {
                        notifyItemRangeChanged(position, getItemCount() - position);
                    }

                    // Posted so row position + 1 exists in the layout before its name field gets
                    // focus and the keyboard.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            EditText et_drug_name = gridLayoutManager.findViewByPosition(position + 1).findViewById(R.id.et_drug_name);
                            et_drug_name.setEnabled(true);
                            et_drug_name.setFocusable(true);
                            et_drug_name.setFocusableInTouchMode(true);
                            et_drug_name.requestFocus();
                            openKeyboard(et_drug_name);
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /**
         * 处理点击已经选择的药名 的事件
         */
        private void clickCheckedItemDrugName(View v, final SelectAllEditText et) {
            v.setVisibility(View.GONE);
            waitSearchString = null;
            et.setVisibility(View.VISIBLE);

            et.setEnabled(true);
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();

            et.selectAllSb();
            openKeyboard(et);
        }

        /**
         * Returns false, and only redraws the blocking row, when another entry lacks a weight.
         * Otherwise it lets the presenter mark this entry checked, redraws the previous checked
         * row if there was one, and offsets rows around the newly checked one.
         */
        private boolean onClickItemCheckIsFullOrOffsetItem(DrugBean drugBean) {
            //检查是否有未填充剂量的项
            int index = checkIsFull(drugBean);
            if (index != -1) {
                notifyItemChanged(index);
                return false;
            }

            int preCheckedDrug = mEditPrescriptionPlusPresenter.setCheckedDrugInList(drugBean);
            if (preCheckedDrug != -1)
                notifyItemChanged(preCheckedDrug);

            if (drugBean.isChecked) {
                int position = list.indexOf(drugBean);

                doOffsetItem(position);
                notifyItemChanged(position);
            }
            return true;
        }

        /**
         * Passes the placeholder entry to setCheckedDrugInList so no real row stays checked. The
         * returned index is redrawn on the next frame, unless that index already holds the
         * placeholder.
         */
        private void clearPreItemCheckedStatus() {
            final int indexPre = mEditPrescriptionPlusPresenter.setCheckedDrugInList(mEditPrescriptionPlusPresenter.getInputViewNullDrugBean());

            if (indexPre < 0) return;

            try {
                // An out-of-range index throws. That case is treated as nothing to redraw.
                if (mEditPrescriptionPlusPresenter.getCheckedDrugList().get(indexPre) == mEditPrescriptionPlusPresenter.getInputViewNullDrugBean())
                    return;
            } catch (Exception e) {
                return;
            }

            mRcvCheckedDrugList.post(new Runnable() {
                @Override
                public void run() {
                    CheckedDrugListAdapter.this.notifyItemChanged(indexPre);
                }
            });
        }

        /**
         * Offsets the grid only when a real row follows this one. When the next row is the input
         * row, or this is the last row, any offset is cleared.
         */
        public void doOffsetItem(int position) {
            if (((position < getItemCount() - 1)) && (getItemViewType(position + 1) != Item_Type_Input)) {
                gridLayoutManager.offsetItemIndex(position);
            } else {
                gridLayoutManager.clearOffsetItemIndex();
            }
        }

        /**
         * 算出此项是否需要展示加号按钮
         */
        private void isShowInsertButton(View v, DrugBean data, int position) {
            if (!data.isChecked) {
                v.setVisibility(View.GONE);
                return;
            }

            if ((position < getItemCount() - 1) && (getItemViewType(position + 1) != Item_Type_Input)) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }

        /**
         * Moves the placeholder back to the end of the list and rebinds from its old index.
         * Example: [A, P, B] becomes [A, B, P] and positions 1 and 2 are redrawn. If indexOf
         * returns -1, remove throws, and the exception is only logged.
         */
        private void inputViewResetPosition() {
            try {
                DrugBean inputDrugBean = mEditPrescriptionPlusPresenter.getInputViewNullDrugBean();

                int index = list.indexOf(inputDrugBean);
                if (index != list.size() - 1) {
                    list.remove(index);
                    list.add(inputDrugBean);
                    notifyItemRangeChanged(index, list.size() - index);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Finds the first real, available entry with weight 0, other than the given one. It shows
         * a toast and returns that index, or -1 when every weight is filled.
         */
        private int checkIsFull(DrugBean drugBean) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != mEditPrescriptionPlusPresenter.getInputViewNullDrugBean() &&
                        list.get(i).getWeight() == 0 && list.get(i).hasThisDrug && list.get(i) != drugBean) {
                    ToastUitl.showCenter("药品克数不能为空或0");
                    return i;
                }
            }
            return -1;
        }

        /**
         * Row for a drug without hasThisDrug. A tap resets the input row, checks the entry and
         * clears focus from the input field; a tap on the name opens it for replacement.
         */
        class WuJiXingViewHolder extends BaseItemViewHolder {

            public TextView mTvUnit;

            public TextView tv_describes;

            public WuJiXingViewHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeKeyboard(itemView);
                        inputViewResetPosition();

                        DrugBean drugBean = (DrugBean) v.getTag();

                        onClickItemCheckIsFullOrOffsetItem(drugBean);

                        try {
                            // getChildAt takes a child index here, computed from a list position.
                            // Failures are logged and ignored.
                            EditText et_input = gridLayoutManager.getChildAt(list.indexOf(mEditPrescriptionPlusPresenter.getInputViewNullDrugBean())).findViewById(R.id.et_drug_name);
                            et_input.clearFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                tv_drug_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCheckedItemDrugName(v, et_drug_name);
                    }
                });

                mTvUnit = itemView.findViewById(R.id.tv_unit);
                tv_describes = itemView.findViewById(R.id.tv_describes);
            }
        }

        /**
         * Shared parts of WuJiXing and default rows: insert and delete buttons routed to the
         * adapter's onClick, and a name label paired with an editable field used to replace the
         * drug.
         */
        class BaseItemViewHolder extends RecyclerView.ViewHolder {

            public ImageView iv_insert_add;

            public ImageView mIvDel;

            public SelectAllEditText et_drug_name;

            public TextView tv_drug_name;

            public TextWatcherAdaper replaceTextWatcherAdaper;

            public BaseItemViewHolder(View itemView) {
                super(itemView);
                iv_insert_add = itemView.findViewById(R.id.iv_insert_add);
                iv_insert_add.setOnClickListener(CheckedDrugListAdapter.this);

                mIvDel = itemView.findViewById(R.id.iv_del);
                mIvDel.setOnClickListener(CheckedDrugListAdapter.this);

                et_drug_name = (SelectAllEditText) itemView.findViewById(R.id.et_drug_name);
                tv_drug_name = (TextView) itemView.findViewById(R.id.tv_drug_name);

                // Watches the name field of a checked row for replacement text. When the text
                // differs from the current name, the placeholder takes this row's slot and the
                // typed text moves into it.
                replaceTextWatcherAdaper = new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // The first empty event after opening the field (waitSearchString null)
                        // only arms the state with "". Later empty text is treated as a real edit.
                        if (waitSearchString == null && s.toString().trim().equalsIgnoreCase("")) {
                            waitSearchString = "";
                            return;
                        }
                        final int position = (int) et_drug_name.getTag();
                        // A stale tag from a shrunken list is ignored.
                        if (position >= list.size()) return;
                        DrugBean drugBean = list.get(position);

                        DrugBean inputDrugBean = mEditPrescriptionPlusPresenter.getInputViewNullDrugBean();
                        if (!TextUtils.isEmpty(drugBean.getName()) && !drugBean.getName().equalsIgnoreCase(s.toString().trim())) {
                            list.remove(inputDrugBean);
                            // remove then set drops the placeholder from its old slot and
                            // overwrites this entry, so the old drug leaves the list. Example: [A,
                            // B, P], editing B, becomes [A, P].
                            list.set(position, inputDrugBean);
                            replaceHandle(s.toString(), position);
                        }

                    }

                    private void replaceHandle(String s, final int position) {

                        waitSearchString = s.trim();
                        gridLayoutManager.clearOffsetItemIndex();

                        notifyItemRangeChanged(position, getItemCount() - position);

                        // The idle handler runs after the rebinding layout, when the new input row
                        // exists. It moves the pending text into the row's field, puts the cursor
                        // at the end and resets waitSearchString to null. Returning false removes
                        // the handler after one run.
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle() {

                                final EditText et = gridLayoutManager.findViewByPosition(position).findViewById(R.id.et_drug_name);

                                et.setFocusable(true);
                                et.setFocusableInTouchMode(true);
                                et.requestFocus();
                                et.setText(waitSearchString);
                                if (!TextUtils.isEmpty(waitSearchString))
                                    et.setSelection(waitSearchString.length());
                                waitSearchString = null;
                                openKeyboard(et);
                                return false;
                            }
                        });
                    }
                };

                // Lifting a finger opens the chosen keyboard. Returning false keeps the normal
                // cursor and focus handling.
                et_drug_name.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            openKeyboard(et_drug_name);
                        }
                        return false;

                    }
                });
            }
        }

        /**
         * Row for an available drug, with weight entry, description and decoction label. Long
         * press opens the decoction choice for types 2 and 8.
         */
        class DefaultViewHolder extends BaseItemViewHolder {
            public SelectAllEditText mEtWeight;

            public LinearLayout ll_item;

            public TextView mTvUnit;

            public TextView tv_describes;

            public TextView tv_jianzhu_mode;

            public DefaultViewHolder(View itemView) {
                super(itemView);

                mEtWeight = itemView.findViewById(R.id.et_weight);

                // Shared by the row, its name label and its name field. The tag may be a DrugBean
                // or an Integer position depending on which view was pressed. It always returns
                // true, so a short click does not follow.
                View.OnLongClickListener onetLongClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showOrHideNotingDrugNote(false);

                        DrugBean drugBean = null;
                        Object tag = v.getTag();

                        // ll_item and tv_drug_name carry a DrugBean tag and et_drug_name an
                        // Integer position. Any other tag ends the long press early.
                        if (tag instanceof DrugBean)
                            drugBean = (DrugBean) v.getTag();

                        else if (tag instanceof Integer)
                            drugBean = list.get((Integer) tag);

                        if (drugBean == null)
                            return true;

                        if (drugBean.getType() == 2 || drugBean.getType() == 8) {
                            closeKeyboard(ll_item);
                            showSpecialJianZhuDialog(drugBean);
                        }
                        return true;
                    }
                };

                et_drug_name.setOnLongClickListener(onetLongClickListener);

                ll_item = itemView.findViewById(R.id.ll_item);

                // A tap checks the entry first, stopping if another weight is missing, and then
                // focuses the weight field. The keyboard opens on the next frame, after focus has
                // moved.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showOrHideNotingDrugNote(false);

                        // The placeholder returns to the end before positions are used, so the
                        // offsets below match the list.
                        inputViewResetPosition();

                        DrugBean drugBean = (DrugBean) v.getTag();

                        if (!drugBean.isChecked) {
                            //检查是否有未填充剂量的项
                            boolean isOk = onClickItemCheckIsFullOrOffsetItem(drugBean);
                            if (!isOk) return;
                        }

                        final EditText et_weight = ll_item.findViewById(R.id.et_weight);
                        et_weight.setEnabled(true);
                        et_weight.requestFocus();
                        et_weight.post(new Runnable() {
                            @Override
                            public void run() {
                                openKeyboard(et_weight);
                            }
                        });
                    }
                });

                ll_item.setOnLongClickListener(onetLongClickListener);

                // A tap on a checked row's name starts a replacement; a tap on an unchecked row
                // acts like a tap on the whole row.
                tv_drug_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DrugBean drugBean = (DrugBean) v.getTag();
                        if (drugBean.isChecked) {
                            getAdapter().clickCheckedItemDrugName(v, et_drug_name);
                        } else {
                            ll_item.performClick();
                        }
                    }
                });

                tv_drug_name.setOnLongClickListener(onetLongClickListener);


                mEtWeight = itemView.findViewById(R.id.et_weight);

                // Writes typed grams into the entry tagged on the field, then refreshes the total.
                // Unchecked rows have a null tag, so binding them does not write weights.
                mEtWeight.addTextChangedListener(new TextWatcherAdaper() {
                    @SuppressLint("NewApi")
                    @Override
                    public void afterTextChanged(Editable s) {

                        DrugBean drugBean = (DrugBean) mEtWeight.getTag();

                        if (drugBean == null) return;

                        String weightStr = s.toString().trim();
                        if (!TextUtils.isEmpty(weightStr)) {
                            // Leading zero removal. For example "012" becomes "12", and the
                            // setText re-enters this watcher, which parses 12. A lone "0" is kept
                            // and stored as 0.
                            if (weightStr.startsWith("0") && weightStr.length() > 1) {
                                weightStr = weightStr.substring(1, weightStr.length());

                                mEtWeight.setText(weightStr);
                                mEtWeight.setSelection(weightStr.length());
                            }
                            // parseInt takes the trimmed text. An empty field stores 0, which
                            // checkIsFull later treats as a missing weight.
                            drugBean.setWeight(Integer.parseInt(weightStr));
                        } else {
                            drugBean.setWeight(0);
                        }
                        yikaiks = 0;
                        for (int i = 0; i < mCheckedDrugListAdapter.getList().size(); i++) {
                            int value = mCheckedDrugListAdapter.getList().get(i).getWeight();
                            yikaiks += value;
                        }
                        // The first weight event after entry is the initial bind, so it is not
                        // counted as an edit.
                        if (isFirstInPage) isFirstInPage = false;
                        else isJumpPageDialog = true;
                        mTvDafenDesc.setText(Html.fromHtml("* 已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
                    }
                });

                // Returning true swallows every IME action, so Done or Next does nothing on the
                // weight field.
                mEtWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        return true;
                    }
                });

                mEtWeight.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            openKeyboard(mEtWeight);
                        }
                        return false;
                    }
                });

                mTvUnit = itemView.findViewById(R.id.tv_unit);
                tv_describes = itemView.findViewById(R.id.tv_describes);
                tv_jianzhu_mode = itemView.findViewById(R.id.tv_jianzhu_mode);
            }

            final CheckedDrugListAdapter getAdapter() {
                return CheckedDrugListAdapter.this;
            }

        }

        /**
         * The single input row where the user types a search query. Each text change is sent to
         * the presenter's search, and focus is refused while any row still lacks a weight.
         */
        class InputDrugViewHolder extends RecyclerView.ViewHolder {

            public EditText mEtDrugName;

            public InputDrugViewHolder(View itemView) {
                super(itemView);
                mEtDrugName = itemView.findViewById(R.id.et_drug_name);

                mEtDrugName.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            // If a weight is missing, focus is dropped and the touch passes on
                            // without opening a keyboard.
                            int index = checkIsFull(mEditPrescriptionPlusPresenter.getInputViewNullDrugBean());
                            if (index != -1) {
                                mEtDrugName.clearFocus();
                                return false;
                            }

                            mEtDrugName.setFocusable(true);
                            mEtDrugName.setFocusableInTouchMode(true);
                            mEtDrugName.requestFocus();

                            openKeyboard(mEtDrugName);
                        }
                        return false;
                    }
                });

                // Every change, including the clear on blur, sends the trimmed text to
                // searchDrugList.
                mEtDrugName.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);

                        String str = s.toString().trim();

                        mEditPrescriptionPlusPresenter.searchDrugList(str);
                    }
                });

                mEtDrugName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // On focus the method re-checks for missing weights, opens the
                            // keyboard, refreshes the total, clears the grid offset and unchecks
                            // the previous row so only the input row is active.
                            int index = checkIsFull(mEditPrescriptionPlusPresenter.getInputViewNullDrugBean());
                            if (index != -1) {
                                mEtDrugName.clearFocus();
                                return;
                            }
                            openKeyboard(mEtDrugName);
                            yikaiks = 0;
                            for (int i = 0; i < mCheckedDrugListAdapter.getList().size(); i++) {
                                int value = mCheckedDrugListAdapter.getList().get(i).getWeight();
                                yikaiks += value;
                            }
                            mTvDafenDesc.setText(Html.fromHtml("* 已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
                            gridLayoutManager.clearOffsetItemIndex();
                            clearPreItemCheckedStatus();
                            mEtDrugName.setCursorVisible(true);
                        } else {
                            // Losing focus clears the query, which also sends an empty search
                            // through the text watcher.
                            mEtDrugName.setText("");
                        }
                        // Runs on both focus gain and loss, so price and count are recomputed
                        // whenever the input row changes state.
                        mEditPrescriptionPlusPresenter.subAllDrugPriceAndCount();
                    }
                });
                // Swallows all IME actions, so the keyboard's action key cannot move focus out of
                // the input row.
                mEtDrugName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    //输入法锁定
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        return true;
                    }
                });
            }
        }
    }
}
