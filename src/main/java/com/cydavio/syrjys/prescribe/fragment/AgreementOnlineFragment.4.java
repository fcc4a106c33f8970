package com.cydavio.syrjys.prescribe.fragment;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.prescribe.adapter.AgreementNewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.AgreementSchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.utils.PrescriptiionUtils;
import com.cydavio.syrjys.widgets.SelectAllEditText;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fee step of the online agreement prescription. Both adapters share
 * OnlinePrescriptionDatas.getInstance().mSchemeCardList, so a scheme card changed in one list is
 * also seen by the fee adapter.
 */
public class AgreementOnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;

    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;

    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv;

    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv;

    @BindView(R.id.nsw_view)
    NestedScrollView nsw_view;
    @BindView(R.id.demo_lv)
    RecyclerView mZhengxingLv;

    @BindView(R.id.demo_lv1)
    RecyclerView demoLv1;

    @BindView(R.id.demo_et)
    EditText mZhengxingEt;

    @BindView(R.id.demo_et1)
    EditText demoEt1;

    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;

    @BindView(R.id.ll_mingxi_container)
    LinearLayout ll_mingxi_container;

    @BindView(R.id.scenario_name_et)
    EditText scenario_name_et;
    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt;
    AgreementNewDrugSchemAdapter mSchemeCardAdapter;
    AgreementSchemeFeeAdapterNew mSchemeFeeAdapter;
    private LinearLayoutManager SchemeListLayoutManager;
    public List<DiagnosBean> mZhengxingSelectedList = new ArrayList<>();//证型
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    private DemoAdapter zxAdapter;
    private DemoAdapter1 zxAdapter1;
    @BindView(R.id.effect_et)
    EditText effect_et;
    @BindView(R.id.tv_zhankai)
    TextView tv_zhankai;
    private String doctorId;
    private String noteStr = "";//用药心得
    private String wzPrice = "";//问诊价格
    private InputMethodManager imm;
    private SearchWatcher searchWatcher;
    private SearchWatcher1 searchWatcher1;
    private String lingling;
    /**
     * Goods subtotal used in every fee total below.
     */
    private double goodsPrice;
    /**
     * Running total: goods price plus inquiry fee plus scheme fees.
     */
    private double price;

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        ll_mingxi_container.setVisibility(SPUtils.getSharedBooleanData(mContext, "mingxi") ? View.VISIBLE : View.GONE);
        tv_zhankai.setText(SPUtils.getSharedBooleanData(mContext, "mingxi") ? "收起" : "明细");
        // Created once and reused on later initView calls, so it keeps pointing at the shared
        // scheme list.
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new AgreementSchemeFeeAdapterNew(this, OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }

        setAllMoney();
        if (mSchemeCardAdapter == null) {
            mSchemeCardAdapter = new AgreementNewDrugSchemAdapter(OnlinePrescriptionDatas.getInstance().mSchemeCardList, getContext());
        }
        SchemeListLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mSchemeCardLV.setLayoutManager(SchemeListLayoutManager);
        // No item animator, so rebinding a card does not run change animations.
        mSchemeCardLV.setItemAnimator(null);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果列表为空，默认一条“添加证型”数据
        if (mZhengxingSelectedList.size() == 0) {
            DiagnosBean defaultDB = new DiagnosBean();
            defaultDB.setName("添加证型");
            mZhengxingSelectedList.add(defaultDB);
        }
        // Drops the whole inserted chunk, pasted text included, when any part matches: "" discards
        // the insertion, while null keeps the source unchanged. It matches surrogate pairs with
        // high surrogate D83C or D83D, the U+2600–U+27FF symbol block and newlines.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]|\n",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入特殊字符", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        };
        InputFilter[] filters = new InputFilter[]{emojiFilter};
        mZhengxingEt.setFilters(filters);
        demoEt1.setFilters(filters);
        // The emoji filter runs first; LengthFilter then caps the scenario name at 20 UTF-16
        // chars.
        scenario_name_et.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(20)});

        effect_et.setFilters(filters);
        //证型
        mZhengxingLv.setLayoutManager(new LinearLayoutManager(mContext));
        demoLv1.setLayoutManager(new LinearLayoutManager(mContext));
        zxAdapter = new DemoAdapter(R.layout.item_demo, new ArrayList<>());
        mZhengxingLv.setAdapter(zxAdapter);
        zxAdapter1 = new DemoAdapter1(R.layout.item_demo, new ArrayList<>());
        demoLv1.setAdapter(zxAdapter1);
        //监听输入框字符改变
        searchWatcher = new SearchWatcher();
        searchWatcher1 = new SearchWatcher1();
        mZhengxingEt.addTextChangedListener(searchWatcher);
        demoEt1.addTextChangedListener(searchWatcher1);
        editTextChangedListener();
        //证型
        demoEt1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (demoLv1 != null)
                        demoLv1.setVisibility(View.GONE);
                }
            }
        });

        mZhengxingEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (mZhengxingLv != null)
                        mZhengxingLv.setVisibility(View.GONE);
                }
            }
        });
        //用药心得
        noteEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed remarks go to both the preview and the save bean so the two stay the
                // same.
                noteStr = editable.toString().trim();
                yulanBeans.setRemarks(noteStr);
                saveBeans.setRemarks(noteStr);
            }
        });

        //问诊费
        inquiryFeeEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only ACTION_UP of Enter is handled, so one key press runs this once; returning
                // true consumes Enter so the field gets no newline.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // The field text may carry a "¥" prefix, which is stripped before the number
                    // is used.
                    String inquiryFee = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                    if (inquiryFee != null && inquiryFee.length() > 0) {
                        imm.hideSoftInputFromWindow(inquiryFeeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        wzPrice = inquiryFee;
                        yulanBeans.setWzPrice(wzPrice);
                        saveBeans.setWzPrice(Double.parseDouble(wzPrice));
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        if (wzPrice.length() > 0) {
                            // Total = goods + inquiry fee + sum of scheme fees, e.g. 30.5 + 20 +
                            // 12 = 62.5.
                            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                        } else {
                            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                        }
                        String inquiryFeeStr = inquiryFeeEt.getText().toString().trim();
                        if (inquiryFeeStr.replace("¥ ", "").trim().length() != 0) {
                            inquiryFeeStr = inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim();
                        } else {
                            inquiryFeeStr = "";
                        }
                        // parseInt accepts only a whole number, so this branch relies on the field
                        // holding digits once the "¥ " prefix is removed.
                        int bctlfumber = Integer.parseInt(inquiryFeeStr);
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(bctlfumber));
                        setAllMoney();
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        // Whole amounts get ".00" appended, so "¥ 15" becomes "¥ 15.00"; text
                        // already containing ".00" is left as it is.
                        if (!lingling.contains(".00")) {
                            lingling += ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    } else {
                        imm.hideSoftInputFromWindow(inquiryFeeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        wzPrice = "";
                        yulanBeans.setWzPrice(wzPrice);
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));

                        price = (goodsPrice + mSchemeFeeAdapter.getSumPrice());
                        setAllMoney();
                        String inquiryFeeStr = inquiryFeeEt.getText().toString().trim();
                        if (inquiryFeeStr.replace("¥", "").trim().length() != 0) {
                            inquiryFeeStr = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                        } else {
                            // The "0" fallback gives parseInt a number when no fee is entered.
                            inquiryFeeStr = "0";
                        }
                        int bctlfumber = Integer.parseInt(inquiryFeeStr);
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(bctlfumber));
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        if (!lingling.contains(".00")) {
                            lingling += ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    }
                    return true;
                }
                return false;
            }
        });
        // Recomputes on every edit, but only text that PrescriptiionUtils.isInteger accepts
        // updates the fee; other non-empty text leaves the previous wzPrice and total untouched.
        inquiryFeeEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                String inquiryFee = editable.toString().trim();
                inquiryFee = inquiryFee.replace("¥", "").trim();
                if (inquiryFee.length() > 0) {
                    if (PrescriptiionUtils.isInteger(inquiryFee)) {
                        wzPrice = inquiryFee;
                        yulanBeans.setWzPrice(wzPrice);
                        saveBeans.setWzPrice(Double.parseDouble(wzPrice));
                        // The other-fee and goods labels show only the goods price; the inquiry
                        // fee goes to its own label further down.
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        if (wzPrice.length() > 0) {
                            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                        } else {
                            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                        }
                        setAllMoney();
                        String inquiryFeeStr = inquiryFeeEt.getText().toString().trim();
                        if (inquiryFeeStr.replace("¥", "").trim().length() != 0) {
                            inquiryFeeStr = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                        } else {
                            inquiryFeeStr = "";
                        }
                        int bctlfumber = Integer.parseInt(inquiryFeeStr);
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(bctlfumber));
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        if (!lingling.contains(".00")) {
                            lingling += ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    }
                } else {
                    // Cleared field: the save bean gets null rather than 0, so no inquiry fee is
                    // stored, while the preview bean gets "".
                    wzPrice = "";
                    yulanBeans.setWzPrice("");
                    saveBeans.setWzPrice(null);
                    fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                    goodsSumTv.setText("¥ " + df(goodsPrice));
                    price = (goodsPrice + mSchemeFeeAdapter.getSumPrice());
                    setAllMoney();
                    String inquiryFeeStr = inquiryFeeEt.getText().toString().trim();
                    if (inquiryFeeStr.replace("¥", "").trim().length() != 0) {
                        inquiryFeeStr = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                    } else {
                        // The "0" fallback keeps parseInt from getting an empty string when the
                        // field is empty.
                        inquiryFeeStr = "0";
                    }
                    int bctlfumber = Integer.parseInt(inquiryFeeStr);
                    fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(bctlfumber));
                    lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                    if (!lingling.contains(".00")) {
                        lingling += ".00";
                    }
                    fragmentOnlinePrescribeBctlfTv.setText(lingling);
                }
            }
        });
        //滚动时隐藏下拉列表
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nsw_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    demoLv1.setVisibility(View.GONE);
                    mZhengxingLv.setVisibility(View.GONE);
                }
            });
        }
        // Any scroll or fling on the page closes the soft keyboard.
        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                Utils.closeKeyboard(mContext, nsw_view);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }


            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                Utils.closeKeyboard(mContext, nsw_view);
                return super.onFling(e1, e2, velocityX, velocityY);
            }


        });

        nsw_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                gestureDetector.onTouchEvent(motionEvent);

                // Returning false leaves the touch unconsumed, so the NestedScrollView still
                // scrolls; the detector only watches the stream.
                return false;
            }
        });
    }
}
