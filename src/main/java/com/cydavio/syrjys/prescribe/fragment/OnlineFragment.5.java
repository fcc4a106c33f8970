package com.cydavio.syrjys.prescribe.fragment;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.hospital.ui.PtysChaKanYaoFangInfoActivity;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.prescribe.adapter.CustomDrugAdapter;
import com.cydavio.syrjys.prescribe.adapter.CustomDrugMingXiAdapter;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.SchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.utils.NameInputFilter;
import com.cydavio.syrjys.utils.PrescriptiionUtils;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.DingZhiYaoGuiGeDialog;
import com.cydavio.syrjys.widgets.SelectAllEditText;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//类说明  在线处方
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {

    private double price;//总价
    private String doctorId;

    private String gender;
    private String name="";//名字有限制依赖
    private String age;
    private String ageM;
    private String type;
    private String fromWhere;
    private boolean isNeedShowInputPatientInfoView;
    private boolean isShowPatientInfo = false;
    private PtysItemBean ptysItemBean;
    public PreViewTonningSolutionsBean solutionsBean;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    private String noteStr = "";
    private String lingling;
    public boolean isChangeDrugAndEdit = false;
    private String editStrThree = "";
    public List<DiagnosBean> mZhengxingSelectedList = new ArrayList<>();
    @BindView(R.id.demo_et1)
    EditText demoEt1;
    @BindView(R.id.demo_et)
    EditText mZhengxingEt;
    @BindView(R.id.demo_lv)
    RecyclerView mZhengxingLv;
    @BindView(R.id.demo_lv1)
    RecyclerView demoLv1;
    private DemoAdapter zxAdapter;
    private DemoAdapter1 zxAdapter1;
    private SearchWatcher searchWatcher;
    private SearchWatcher1 searchWatcher1;
    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;
    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;
    @BindView(R.id.et_huanzhe_month_age)
    EditText et_huanzhe_month_age;
    @BindView(R.id.tv_age_month_tag)
    TextView tv_age_month_tag;

    @BindView(R.id.nsw_view)
    NestedScrollView nsw_view;
    @BindView(R.id.online_ll)
    LinearLayout online_ll;

    @BindView(R.id.prescrible_gender_tv)
    TextView prescribleGenderTv;
    @BindView(R.id.prescrible_age_tv)
    TextView prescribleAgeTv;

    @BindView(R.id.tishi_1)
    TextView tishi_1;
    @BindView(R.id.tv_pai_fang_zhuayao_shuoming)
    TextView tvPaiFangZhuayaoShuoming;

    //处方card 列表
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;
    NewDrugSchemAdapter mSchemeCardAdapter;
    private LinearLayoutManager SchemeListLayoutManager;

    private String wzPrice = "";//问诊费
    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;
    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv;
    @BindView(R.id.tv_zhankai)
    TextView tv_zhankai;
    @BindView(R.id.ll_mingxi_container)
    LinearLayout ll_mingxi_container;
    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt;
    SchemeFeeAdapterNew mSchemeFeeAdapter;

    @BindView(R.id.tv_note_doc)
    TextView tv_note_doc;
    @BindView(R.id.tv_cong_wan_cheng_fang_an_create)
    TextView tv_cong_wan_cheng_fang_an_create;

    @BindView(R.id.cstnt_layout)
    LinearLayout cstnt_layout;
    private InputMethodManager imm;

    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv;

    private double goodsPrice;//商品总价

    @BindView(R.id.rlv_dingzhi_yao_list)
    RecyclerView rlv_dingzhi_yao_list;
    @BindView(R.id.rv_customdrug_list)
    RecyclerView rv_customdrug_list;
    private CustomDrugAdapter customDrugAdapter;
    private CustomDrugMingXiAdapter customDrugMingXiAdapter;

    public List<CustomDrug> customDrugList;

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        // The same "mingxi" preference drives both the visibility and the toggle label, so the two
        // start in agreement.
        ll_mingxi_container.setVisibility(SPUtils.getSharedBooleanData(mContext, "mingxi") ? View.VISIBLE : View.GONE);
        tv_zhankai.setText(SPUtils.getSharedBooleanData(mContext, "mingxi") ? "收起" : "明细");
        InputFilter[] filters = {new NameInputFilter(16)};
        et_huanzhe_name.setFilters(filters);

        et_huanzhe_name.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                // The normal background is restored only once text is present. Clearing the field
                // does not change the style back.
                if (s.length() > 0) {
                    et_huanzhe_name.setBackgroundResource(R.drawable.input_bg_shape);
                    et_huanzhe_name.setHintTextColor(Color.parseColor("#AEAFB0"));
                }
            }
        });


        et_huanzhe_age.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0) {
                    et_huanzhe_age.setBackgroundResource(R.drawable.input_bg_shape);
                    et_huanzhe_age.setHintTextColor(Color.parseColor("#AEAFB0"));
                    // The month-age field appears only when the trimmed age is 0, 1 or 2. Any
                    // other age clears the month value as well as hiding the field, so a stale
                    // month is not kept.
                    if (TextUtils.equals(s.toString().trim(), "0") || TextUtils.equals(s.toString().trim(), "1") || TextUtils.equals(s.toString().trim(), "2")) {
                        et_huanzhe_month_age.setVisibility(View.VISIBLE);
                        tv_age_month_tag.setVisibility(View.VISIBLE);
                    } else {
                        et_huanzhe_month_age.setText("");
                        et_huanzhe_month_age.setVisibility(View.GONE);
                        tv_age_month_tag.setVisibility(View.GONE);
                    }
                } else {
                    // An empty age shows the month field again.
                    et_huanzhe_month_age.setVisibility(View.VISIBLE);
                    tv_age_month_tag.setVisibility(View.VISIBLE);
                }
            }
        });

        et_huanzhe_month_age.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0) {
                    et_huanzhe_month_age.setBackgroundResource(R.drawable.input_bg_shape);
                    et_huanzhe_month_age.setHintTextColor(Color.parseColor("#AEAFB0"));
                }
            }
        });


        if (ptysItemBean != null) {
            //设置处方单状态 审方中 驳回等
            rootView.findViewById(R.id.ll_ptys_chufang_zhuangtai).setVisibility(View.VISIBLE);
            tishi_1.setVisibility(View.GONE);
            //判断是否需要 抓药说明
            if ("18".equals(ptysItemBean.getOrderType())) {
                //设置抓药说明
                tvPaiFangZhuayaoShuoming.setVisibility(View.VISIBLE);
            }
            TextView ll_chakan_zhaopian = rootView.findViewById(R.id.ll_chakan_zhaopian);//处方单显示处方单拍照信息
            // Order types 16 and 17 do not get the photo link. This code only ever makes the link
            // visible, never hides it.
            if (!"16".equals(ptysItemBean.getOrderType()) && !"17".equals(ptysItemBean.getOrderType())) {
                ll_chakan_zhaopian.setVisibility(View.VISIBLE);
            }
            ll_chakan_zhaopian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    // Order type 18 opens the viewer in mode 4 and all others in mode 1.
                    // solutionsBean must be set by the time the user taps.
                    if ("18".equals(ptysItemBean.getOrderType())) {
                        PtysChaKanYaoFangInfoActivity.startActivity(getContext(), solutionsBean.getPhotoId(), 4);
                    } else {
                        PtysChaKanYaoFangInfoActivity.startActivity(getContext(), solutionsBean.getPhotoId(), 1);
                    }
                }
            });
            // Doctor notes replace the text only when non-empty.
            if (!TextUtils.isEmpty(ptysItemBean.getDoctorNotes())) {
                tv_note_doc.setText(ptysItemBean.getDoctorNotes());
            }
        }
        // Both adapters are created only once and are kept across repeated initView calls. Both
        // wrap the same singleton mSchemeCardList, so a change made through one is visible through
        // the other.
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(this, OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }
        //更新金额
        setAllMoney();
        //处方card
        if (mSchemeCardAdapter == null) {
            mSchemeCardAdapter = new NewDrugSchemAdapter(OnlinePrescriptionDatas.getInstance().mSchemeCardList, getContext());
        }
        SchemeListLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mSchemeCardLV.setLayoutManager(SchemeListLayoutManager);
        mSchemeCardLV.setItemAnimator(null);// 取消动画
        // The Enter-key handler below uses imm to hide the keyboard, so imm must be assigned
        // before that listener can fire.
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        setOnlineYulanBtnData();
        // The patient summary shows only when patient info is wanted and the input form is not.
        // The "create from completed plan" link shows only for a new prescription: no
        // ptysItemBean, and not opened from "xiugaichufang".
        if (isShowPatientInfo && !isNeedShowInputPatientInfoView) {
            online_ll.setVisibility(View.VISIBLE);
            if (ptysItemBean == null && !TextUtils.equals("xiugaichufang", fromWhere)) {
                tv_cong_wan_cheng_fang_an_create.setVisibility(View.VISIBLE);
            } else {
                tv_cong_wan_cheng_fang_an_create.setVisibility(View.GONE);
            }
        } else {
            online_ll.setVisibility(View.GONE);
        }
        // The input form shows exactly when the summary block is hidden by the branch above, so
        // the two are never both visible.
        cstnt_layout.setVisibility(isNeedShowInputPatientInfoView ? View.VISIBLE : View.GONE);
        // The name limit is applied only when the activity has a name. The casts here require the
        // host to be a PrescribeActivity.
        if (((PrescribeActivity) getActivity()).name != null) {
            setNameLimit(((PrescribeActivity) getActivity()).name);
        }
        // Gender code "1" maps to 女 and "0" to 男. Any other value is shown as it is, and the
        // gender field is left unchanged.
        if (TextUtils.equals(((PrescribeActivity) getActivity()).gender, "1")) {
            prescribleGenderTv.setText("女");
            gender = "女";
        } else if (TextUtils.equals(((PrescribeActivity) getActivity()).gender, "0")) {
            prescribleGenderTv.setText("男");
            gender = "男";
        } else
            prescribleGenderTv.setText(((PrescribeActivity) getActivity()).gender);
        prescribleAgeTv.setText(((PrescribeActivity) getActivity()).age + "岁");
        // Months are appended only when ageM is non-empty and not "0", e.g. age 1 with ageM 6
        // shows "1岁6月".
        if (!TextUtils.isEmpty(((PrescribeActivity) getActivity()).ageM) && !((PrescribeActivity) getActivity()).ageM.equalsIgnoreCase("0"))
            prescribleAgeTv.setText(((PrescribeActivity) getActivity()).age + "岁" + ((PrescribeActivity) getActivity()).ageM + "月");
        // A placeholder "添加证型" entry is added when the list is empty, so the list always has at
        // least one item. It is added only once, because the list is no longer empty afterwards.
        if (mZhengxingSelectedList.size() == 0) {
            DiagnosBean bean = new DiagnosBean();
            bean.setName("添加证型");
            mZhengxingSelectedList.add(bean);
        }
        // Android 表情符号正则表达式
        InputFilter[] emojiFilters = {new InputFilter() {
            // If any character in the inserted text matches, the whole insertion is rejected:
            // returning "" drops it and returning null keeps the input unchanged. Newline is in
            // the pattern, so these fields cannot take line breaks.
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]|\n",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入特殊字符", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        }};
        // One filter instance is shared by both fields. Its only state is the compiled pattern.
        mZhengxingEt.setFilters(emojiFilters);
        demoEt1.setFilters(emojiFilters);
        mZhengxingLv.setLayoutManager(new LinearLayoutManager(mContext));
        demoLv1.setLayoutManager(new LinearLayoutManager(mContext));
        // The suggestion adapters start empty; the search watchers fill them as the user types.
        zxAdapter = new DemoAdapter(R.layout.item_demo, new ArrayList<>());
        mZhengxingLv.setAdapter(zxAdapter);
        zxAdapter1 = new DemoAdapter1(R.layout.item_demo, new ArrayList<>());
        demoLv1.setAdapter(zxAdapter1);
        searchWatcher = new SearchWatcher();
        searchWatcher1 = new SearchWatcher1();
        mZhengxingEt.addTextChangedListener(searchWatcher);
        demoEt1.addTextChangedListener(searchWatcher1);
        // The suggestion list is hidden when its field loses focus. The null check guards the
        // bound view.
        demoEt1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (demoLv1 != null) {
                        demoLv1.setVisibility(View.GONE);
                    }
                }
            }
        });
        mZhengxingEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (mZhengxingLv != null) {
                        mZhengxingLv.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The trimmed remark is kept in both the preview bean and the save bean so they stay
        // identical.
        noteEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                noteStr = s.toString().trim();
                yulanBeans.setRemarks(noteStr);
                saveBeans.setRemarks(noteStr);
            }
        });
        // Only the ACTION_UP of Enter is handled, so one key press runs the update once. Returning
        // true consumes the key.
        inquiryFeeEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // The "¥" sign is stripped before the value is read, so a field showing "¥ 20"
                    // yields "20".
                    String price = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                    if (price != null && price.length() > 0) {
                        imm.hideSoftInputFromWindow(inquiryFeeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        wzPrice = price;
                        yulanBeans.setWzPrice(wzPrice);
                        saveBeans.setWzPrice(Double.parseDouble(wzPrice));
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        if (wzPrice.length() > 0) {
                            // The total is goods price plus consultation fee plus the scheme fees,
                            // e.g. goods 30.5, fee 20 and schemes 100 give 150.5. The same formula
                            // is repeated after every fee or quantity change, so all copies must
                            // be changed together.
                            OnlineFragment.this.price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                        } else {
                            OnlineFragment.this.price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                        }
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim())));
                        setAllMoney();
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        if (!lingling.contains(".00")) {
                            lingling = lingling + ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    } else {
                        imm.hideSoftInputFromWindow(inquiryFeeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        wzPrice = "";
                        yulanBeans.setWzPrice(wzPrice);
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        OnlineFragment.this.price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                        setAllMoney();
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥", "").trim())));
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        if (!lingling.contains(".00")) {
                            lingling = lingling + ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Any text that differs from editStrThree marks the prescription as edited. Nothing here
        // sets the flag back to false, so once set it stays set.
        inquiryFeeEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                String inputContent = s.toString().trim().replace("¥", "").trim();
                if (!TextUtils.equals(editStrThree, inputContent)) {
                    isChangeDrugAndEdit = true;
                }
                if (inputContent.length() > 0) {
                    // Non-integer input is ignored, so wzPrice, both beans and the totals keep
                    // their last valid values.
                    if (PrescriptiionUtils.isInteger(inputContent)) {
                        wzPrice = inputContent;
                        yulanBeans.setWzPrice(wzPrice);
                        saveBeans.setWzPrice(Double.parseDouble(wzPrice));
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        if (wzPrice.length() > 0) {
                            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                        } else {
                            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                        }
                        setAllMoney();
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥", "").trim().length() == 0 ? "" : inquiryFeeEt.getText().toString().trim().replace("¥", "").trim())));
                        lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                        if (!lingling.contains(".00")) {
                            lingling = lingling + ".00";
                        }
                        fragmentOnlinePrescribeBctlfTv.setText(lingling);
                    }
                } else {
                    // Clearing the fee stores an empty string in the preview bean and null in the
                    // save bean, and drops the fee from the total.
                    wzPrice = "";
                    yulanBeans.setWzPrice("");
                    saveBeans.setWzPrice(null);
                    fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                    goodsSumTv.setText("¥ " + df(goodsPrice));
                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                    setAllMoney();
                    fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥", "").trim())));
                    lingling = fragmentOnlinePrescribeBctlfTv.getText().toString();
                    if (!lingling.contains(".00")) {
                        lingling = lingling + ".00";
                    }
                    fragmentOnlinePrescribeBctlfTv.setText(lingling);

                }
            }
        });

        adjustUIForNewAddDingZhiYao();
        // customDrugList is shared by the list adapter and the detail adapter. A change made
        // through one adapter shows in the other after notifyDataSetChanged.
        customDrugAdapter = new CustomDrugAdapter(customDrugList, new CustomDrugAdapter.CustomDrugListener() {
            @Override
            public void onGuiGeClick(CustomDrug drug) {// 规格数字进行规格效价设置
                new DingZhiYaoGuiGeDialog(mContext, drug, new DingZhiYaoGuiGeDialog.DingZhiYaoGuiGeListener() {
                    @Override
                    public void onDingZhiYaoGuiGeChanged(CustomDrug drug) {// 去除用户之前是否选择过
                        customDrugAdapter.removeRepeatCustomDrug(drug);

                    }
                }).show();
            }

            @Override
            public void showIsDeleteThisCustomDrug(CustomDrug customDrug, int jianjiadeleteFlag) {
                new AskDialog.Builder().title("您确定删除该制药么？")
                        .leftBtnText("取消")
                        .rightBtnText("确定").setLine_IsShow(false)
                        .rightClickListener(new AskDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                                    ToastUitl.showShort("网络拥堵，请稍后再试");
                                    return;
                                }
                                // A flag of 1 removes the drug entry; any other value lowers its
                                // count.
                                if (jianjiadeleteFlag == 1) {
                                    customDrugAdapter.deleteCustomDrugCheckNum(customDrug);
                                } else {
                                    customDrugAdapter.subtractCustomDrugCheckNum(customDrug);
                                }
                                // When the last custom drug is gone, the layout is adjusted the
                                // same way as at start-up.
                                if (customDrugAdapter.getItemCount() < 1) {
                                    adjustUIForNewAddDingZhiYao();
                                }
                                customDrugMingXiAdapter.notifyDataSetChanged();
                                // goodsPrice is not changed here. Only the total is rebuilt from
                                // the current goods, fee and scheme values.
                                if (wzPrice.length() > 0) {
                                    price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                                } else {
                                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                                }
                                setAllMoney();
                            }
                        })
                        .build()
                        .show(OnlineFragment.this.getFragmentManager());

            }

            @Override
            public void onCustomDrugCheckNumAdd() {
                customDrugMingXiAdapter.notifyDataSetChanged();
                if (wzPrice.length() > 0) {
                    price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                } else {
                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                }
                setAllMoney();

            }

            @Override
            public void onCustomDrugCheckNumSubtract() {
                customDrugMingXiAdapter.notifyDataSetChanged();
                if (wzPrice.length() > 0) {
                    price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                } else {
                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                }
                setAllMoney();
            }
        });
        rlv_dingzhi_yao_list.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_dingzhi_yao_list.setItemAnimator(null);
        rlv_dingzhi_yao_list.setAdapter(customDrugAdapter);
        customDrugMingXiAdapter = new CustomDrugMingXiAdapter(mContext, customDrugList);
        rv_customdrug_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_customdrug_list.setItemAnimator(null);
        rv_customdrug_list.setAdapter(customDrugMingXiAdapter);
        // View.setOnScrollChangeListener needs API 23. On older devices the suggestion lists stay
        // visible while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nsw_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    demoLv1.setVisibility(View.GONE);
                    mZhengxingLv.setVisibility(View.GONE);
                }
            });
        }

        GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Utils.closeKeyboard(mContext, nsw_view);
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Utils.closeKeyboard(mContext, nsw_view);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        // Returning false lets the scroll view handle the touch itself. The gesture detector only
        // watches the events, to close the keyboard on scroll or fling.
        nsw_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

}
