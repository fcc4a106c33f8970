/*
 * Binds a RecyclerView of prescription scheme cards, one per SchemeCardBean. The bean's type is
 * the view type: 1, 2 and 8 use the base card, 3 adds packaging, excipient and days-of-use fields,
 * and 10 and 11 add a grams-per-dose box. Binding restores each bean into its views, then attaches
 * listeners that write edits back into the bean. Those listeners also report each change and price
 * to the OnlineFragment and its saveBeans, so setmFragment must run before any row is bound. Type
 * 1 cards turn a dosage template into fixed characters and input slots, and setKeLiCustomDosage
 * reads the slots back into the bean. Several boxes check a day limit from the dose-config service
 * and clear values that exceed it.
 */
package com.cydavio.syrjys.prescribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.bean.QueryDoseConfigBean;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.DoctorCustomDosageBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.fragment.OnlineFragment;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.utils.MathArith;
import com.cydavio.syrjys.utils.NumberFormatUtil;
import com.cydavio.syrjys.widgets.DoctorCustomDosageDialog;
import com.cydavio.syrjys.widgets.DrugUseTimeLongDialog;
import com.cydavio.syrjys.widgets.FlowLayoutManager;
import com.cydavio.syrjys.widgets.SelectAllEditText;
import com.cydavio.syrjys.widgets.UseCountChildDialog;
import com.cydavio.syrjys.widgets.UseCountDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 功能：开处方 治疗方案适配器
 */
public class NewDrugSchemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Backing rows, one bean per card. The reference is kept as passed, so edits made by the
     * listeners land in the caller's list, and the same list is handed to the fragment's saveBeans
     * after each change.
     */
    private List<SchemeCardBean> list;
    /**
     * Assigned from the parent view in onCreateViewHolder, not in the constructor. Preference
     * reads, dynamically built slot views and dialogs in binding all use it, so it is only set
     * once the first holder has been created.
     */
    private Context mContext;
    /**
     * Parsed once in the constructor from the cached "AllHealthProductsBean" preference. It stays
     * null when that preference is empty, and bindBaseViewHolder then shows an empty type label.
     */
    private List<AllHealthProductsBean> allHealthProductsBeanList;
    /**
     * Target of every edit, price update and dialog host call. The listeners dereference it
     * without a check, so it must be set before rows are bound or tapped.
     */
    private OnlineFragment mFragment;
    /**
     * Captured once, from the count box of the first base row bound while this is still empty. The
     * count watcher sets isChangeDrugAndEdit only when the new text differs from it.
     */
    private String editStrOne = "";//ET1输入框默认之前的结果集
    /**
     * Captured once, from the grams box of the first type 10 or 11 row bound. The grams watcher
     * compares new text against it to decide whether to flag a change.
     */
    private String editStrTwo = "";//ET2输入框默认之前的结果集
    /**
     * Captured once, from the days box of the first type 3 row bound. That box's watcher flags a
     * change when the text differs from it.
     */
    private String editStrThree = "";//ET3输入框默认之前的结果集

    public void setmFragment(OnlineFragment mFragment) {
        // Must be called before the adapter is attached, since nearly every listener and the
        // per-type bindings call into this fragment.
        this.mFragment = mFragment;
    }

    /**
     * 更新治疗方案参数
     *
     * @param adapterPosition
     */
    public void updateEdit(int adapterPosition, int type) {
        // The caller passes the kind rather than the bean's own type. Types 1, 2 and 8 clear the
        // dose, type 3 clears useDay, and 10 and 11 clear grams per dose and daily count. Any
        // other value leaves the bean as it is.
        SchemeCardBean tem = getData().get(adapterPosition);
        if (type == 1 || type == 2 || type == 8) {
            //更新付数
            tem.setDose(0);//重置付数
        } else if (type == 3) {
            //复位
            tem.setUseDay("");
        } else if (type == 10 || type == 11) {
            //大方
            tem.setOneTimeDose(0); //重置每次克数
            tem.setUseCount(0); //重置每日次数
        }
        // The same object is stored back, so the list's content is unchanged. The rebind triggered
        // next is what makes the boxes show the cleared values.
        getData().set(adapterPosition, tem);
        // Rebinding runs the bind methods, which set the now-empty values into the boxes after
        // detaching the old watchers, so the reset is not reported as a user edit.
        notifyItemChanged(adapterPosition);
    }

    public NewDrugSchemAdapter(List<SchemeCardBean> schemeCardBeenList, Context mContext) {
        // A null list becomes an empty one, so getItemCount and the loops over the list never see
        // null. The context argument is used only for the preference read below and is not stored.
        this.list = schemeCardBeenList == null ? new ArrayList<>() : schemeCardBeenList;
        String allHealthProductsStr = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(allHealthProductsStr)) {
            // The product list only feeds the scheme type label in bindBaseViewHolder. Without
            // this cached preference every card shows an empty label.
            allHealthProductsBeanList = GsonUtils.parseDataArray(allHealthProductsStr, AllHealthProductsBean[].class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the first point where mContext is set. Everything that builds views or reads
        // preferences during binding depends on it.
        mContext = parent.getContext();
        // View type equals the bean's type, as getItemViewType returns it. Both GaoFang and DaFen
        // holders extend BaseViewHolder, so their layouts must contain every base id. The base
        // constructor looks those ids up and attaches listeners to view_top and the advice box
        // directly.
        if (viewType == 1 || viewType == 2 || viewType == 8) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_prescribe_scheme_card_new, parent, false));
        } else if (viewType == 3) {
            return new NewDrugSchemAdapter.GaoFangViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_prescribe_scheme_card_new_gaofang, parent, false));
        } else if (viewType == 10 || viewType == 11) {
            return new NewDrugSchemAdapter.DaFenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_prescribe_scheme_card_new_dafen, parent, false));
        }
        // Only types 1, 2, 3, 8, 10 and 11 get a holder; any other type returns null here.
        return null;
    }

    /**
     * Holder for type 3 cards. On top of the base views it adds the packaging and excipient area,
     * an empty-state group and a content group that toggle on whether a pack is chosen, the
     * days-of-use box, and the note text that refreshGaoFangXinXi fills.
     */
    class GaoFangViewHolder extends NewDrugSchemAdapter.BaseViewHolder {
        private ConstraintLayout mClBaozhuangFuliao;
        private Group mGpNoData;
        private TextView mTvBaozhuangFangshi;
        private TextView mTvFuliaoTianjia;
        private Group mGpContent;
        private SelectAllEditText mSaeGongTian;
        private TextView mTvShuoming;

        public GaoFangViewHolder(View itemView) {
            super(itemView);
            mClBaozhuangFuliao = (ConstraintLayout) itemView.findViewById(R.id.cl_baozhuang_fuliao);
            // The adapter itself handles this click. Its onClick reads the row position from the
            // tag that bindGaofangViewHolder sets on this view.
            mClBaozhuangFuliao.setOnClickListener(NewDrugSchemAdapter.this);
            mGpNoData = (Group) itemView.findViewById(R.id.gp_no_data);
            mTvBaozhuangFangshi = (TextView) itemView.findViewById(R.id.tv_baozhuang_fangshi);
            mTvFuliaoTianjia = (TextView) itemView.findViewById(R.id.tv_fuliao_tianjia);
            mGpContent = (Group) itemView.findViewById(R.id.gp_content);
            mSaeGongTian = (SelectAllEditText) itemView.findViewById(R.id.sae_gong_tian);
            mTvShuoming = (TextView) itemView.findViewById(R.id.tv_shuoming);
        }
    }

    /**
     * Holder for type 10 and 11 cards. It adds the grams-per-dose box and the estimated-days text,
     * both driven by bindDafenViewHolder.
     */
    class DaFenViewHolder extends NewDrugSchemAdapter.BaseViewHolder {

        private SelectAllEditText mEditKeshu;
        private TextView tv_dafenshuoming;

        public DaFenViewHolder(View itemView) {
            super(itemView);
            mEditKeshu = (SelectAllEditText) itemView.findViewById(R.id.edit_keshu);
            tv_dafenshuoming = (TextView) itemView.findViewById(R.id.tv_dafenshuoming);
        }
    }

    /**
     * Holder shared by every card type, holding the title, drug grid, fee texts, count and per-day
     * boxes, usage radio buttons, advice text and the template slot container. The listeners set
     * in this constructor are never rebound; they find their row through view tags that
     * bindBaseViewHolder refreshes on each bind.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        private TextView mViewPrescribeTitleTv;
        private TextView mViewSchemeCardTypeTv;
        private ImageButton mViewPrescribeSchemeCardDeleteBtn;
        private RecyclerView mViewPrescribeSchemeCardGv;
        private TextView mTvDrugCount;
        private TextView mViewPrescribeYulanBtn;
        private TextView mViewPrescribeSaveBtn;
        private TextView mViewPrescribeSchemeCardEditBtn;
        /**
         * Count box. bindBaseViewHolder keeps its current TextWatcher in the view tag so the next
         * bind can detach it before attaching a new one.
         */
        protected SelectAllEditText mViewPrescribeSchemeCardCountEt;
        /**
         * The tag holds the active TextWatcher. For type 10 and 11 rows that watcher is the DaFen
         * one, which replaces the base watcher during binding.
         */
        protected EditText mViewPrescribeSchemeCardPerDayEt;//每日几次 输入框
        private RadioButton mViewPrescribeKfRbtn;
        private RadioButton mViewPrescribeWyRbtn;
        private TextView mViewPrescribeYizhuEt;
        protected TextView mViewSchemeCardTotalDrugFeeTv;
        protected TextView mViewSchemeCardTotalProcessFeeTv;
        protected TextView mViewSchemeCardTotalFeeTv;
        private LinearLayout ll_container;
        private TextView tv_no_agenttype;
        private TextView tv_reset_drug_type;
        private View view_top;
        private TextView update_dose_template_tv; //使用剂量模板标识
        private LinearLayout new_dosage_lay;
        private LinearLayout old_dosage_lay;

        //装载自定义剂量的容器
        private LinearLayout layout_add_view_tag;

        private TextView tv_fu_string;

        public BaseViewHolder(View itemView) {
            super(itemView);

            new_dosage_lay = itemView.findViewById(R.id.new_dosage_lay);
            old_dosage_lay = itemView.findViewById(R.id.old_dosage_lay);
            layout_add_view_tag = itemView.findViewById(R.id.layout_add_view_tag);

            update_dose_template_tv = itemView.findViewById(R.id.update_dose_template_tv);

            tv_fu_string = itemView.findViewById(R.id.tv_fu_string);

            mViewPrescribeTitleTv = (TextView) itemView.findViewById(R.id.view_prescribe_title_tv);
            mViewSchemeCardTypeTv = (TextView) itemView.findViewById(R.id.view_scheme_card_type_tv);
            mViewPrescribeSchemeCardDeleteBtn = (ImageButton) itemView.findViewById(R.id.view_prescribe_scheme_card_delete_btn);
            mViewPrescribeSchemeCardGv = (RecyclerView) itemView.findViewById(R.id.view_prescribe_scheme_card_gv);
            mTvDrugCount = (TextView) itemView.findViewById(R.id.tv_drug_count);
            mViewPrescribeYulanBtn = (TextView) itemView.findViewById(R.id.view_prescribe_yulan_btn);
            mViewPrescribeSaveBtn = (TextView) itemView.findViewById(R.id.view_prescribe_save_btn);
            mViewPrescribeSchemeCardEditBtn = (TextView) itemView.findViewById(R.id.view_prescribe_scheme_card_edit_btn);
            mViewPrescribeSchemeCardCountEt = (SelectAllEditText) itemView.findViewById(R.id.view_prescribe_scheme_card_count_et);
            mViewPrescribeSchemeCardPerDayEt = (EditText) itemView.findViewById(R.id.view_prescribe_scheme_card_per_day_et);
            mViewPrescribeKfRbtn = (RadioButton) itemView.findViewById(R.id.view_prescribe_kf_rbtn);
            mViewPrescribeWyRbtn = (RadioButton) itemView.findViewById(R.id.view_prescribe_wy_rbtn);
            mViewPrescribeYizhuEt = (TextView) itemView.findViewById(R.id.view_prescribe_yizhu_et);
            mViewPrescribeYizhuEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position comes from the tag set in bindBaseViewHolder, so the
                    // fragment always gets the position of the last bind, not the one at creation.
                    mFragment.onclickYizhu((Integer) v.getTag());
                }
            });
            mViewSchemeCardTotalDrugFeeTv = (TextView) itemView.findViewById(R.id.view_scheme_card_total_drug_fee_tv);
            mViewSchemeCardTotalProcessFeeTv = (TextView) itemView.findViewById(R.id.view_scheme_card_total_process_fee_tv);
            mViewSchemeCardTotalFeeTv = (TextView) itemView.findViewById(R.id.view_scheme_card_total_fee_tv);
            ll_container = itemView.findViewById(R.id.ll_container);
            tv_no_agenttype = itemView.findViewById(R.id.tv_no_agenttype);
            tv_reset_drug_type = itemView.findViewById(R.id.tv_reset_drug_type);

            view_top = itemView.findViewById(R.id.view_top);
            view_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The per-day box is enabled and focused first, so the value picked in the
                    // dialog goes into a live box whose watcher reacts.
                    mViewPrescribeSchemeCardPerDayEt.setEnabled(true);
                    mViewPrescribeSchemeCardPerDayEt.requestFocus();
                    // The position was stored as a tag by bindBaseViewHolder. The type read from
                    // the bean decides which count choices the picker offers.
                    int adapterPosition = (int) v.getTag();
                    SchemeCardBean tem = list.get(adapterPosition);

                    new UseCountDialog.Builder().setType(tem.getType()).setItemClickListener(new UseCountDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int position, int mPosition) {
                            mFragment.isChangeDrugAndEdit = true;
                            // Writing the picked count into the box fires the per-day watcher
                            // attached at bind time. That watcher stores useCount and reports it,
                            // so the bean is not touched here directly.
                            mViewPrescribeSchemeCardPerDayEt.setText(mPosition + "");
                        }

                        @Override
                        public void onOtherClick(int position, int type) {
                            // The picker's "other" choice opens a second-level picker for that
                            // position and type. Its result goes into the per-day box by the same
                            // path.
                            new UseCountChildDialog.Builder().setPosition(position).setType(type).setItemClickListener(new UseCountChildDialog.OnItemClickListener() {
                                @Override
                                public void onClick(int position, int mPosition) {
                                    mFragment.isChangeDrugAndEdit = true;
                                    mViewPrescribeSchemeCardPerDayEt.setText(mPosition + "");
                                }
                            }).build().show(mFragment.getFragmentManager());
                        }
                    }).build().show(mFragment.getFragmentManager());

                }

            });

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only the base-layout types get the tv_fu_string text. Of those, only type 1 also swaps
        // in the configurable dosage template in place of the old dosage layout.
        if (getItemViewType(position) == 1 || getItemViewType(position) == 2 || getItemViewType(position) == 8) {
            if (getItemViewType(position) == 1) {

                ((BaseViewHolder) holder).update_dose_template_tv.setVisibility(View.VISIBLE);
                ((BaseViewHolder) holder).new_dosage_lay.setVisibility(View.VISIBLE);
                ((BaseViewHolder) holder).old_dosage_lay.setVisibility(View.GONE);

                // A row without customDosage takes the first cached default template, along with
                // its custom flag and id. If the parsed default list is null or empty, the bean
                // keeps the template it already has.
                SchemeCardBean tem = list.get(position);
                if (TextUtils.isEmpty(tem.getCustomDosage())) {
                    List<DoctorCustomDosageBean> doctorCustomDosageBeans = GsonUtils.parseDataArray(SPUtils.getSharedStringData(MyApplication.getContext(), "defaultDoctorCustomDosage"), DoctorCustomDosageBean[].class);
                    if (doctorCustomDosageBeans != null && doctorCustomDosageBeans.size() > 0) {
                        //取标准剂量当默认选择
                        tem.setDosageContent(doctorCustomDosageBeans.get(0).getDosageContent());
                        tem.setIsCustom(doctorCustomDosageBeans.get(0).getIsCustom());
                        tem.setCustomId(doctorCustomDosageBeans.get(0).getId());
                    }

                }

                // The template string is walked character by character below without a null check,
                // so a type 1 bean must hold a template by this point.
                String dosageContent = tem.getDosageContent();
                String[] split = new String[]{};
                // Saved slot values are comma-separated. For example, "3,5" gives ["3","5"], and a
                // single value "3" becomes "3," before splitting, which gives ["3"].
                if (!TextUtils.isEmpty(tem.getCombination())) {
                    if (tem.getCombination().contains(",")) {
                        split = tem.getCombination().split(",");
                    } else {
                        split = (tem.getCombination() + ",").split(",");
                    }
                }

                ((BaseViewHolder) holder).layout_add_view_tag.removeAllViews();
                // Counts input slots only, not fixed characters, so each slot picks the saved
                // value at its own index in the split array.
                int currentIndex = 0;
                // Each template character becomes one child view. Example: template "1X2Y" with
                // combination "3,5" gives fixed text "1", picker slot X showing "3", fixed text
                // "2", and typed slot Y showing "5".
                for (int i = 0; i < dosageContent.length(); i++) {
                    Pattern p = Pattern.compile("[A-Za-z]");
                    Pattern q = Pattern.compile("[0-9]");

                    // Any ASCII letter marks an input slot. Every other character, digits
                    // included, is shown as fixed text.
                    if (p.matcher(String.valueOf(dosageContent.charAt(i))).matches()) {
                        SelectAllEditText textView = new SelectAllEditText(mContext);
                        textView.setTextSize(16);
                        textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        textView.setFocusable(true);//能否获取焦点
                        textView.setFocusableInTouchMode(true);//能否进入触摸模式

                        textView.setTextColor(Color.parseColor("#DA0428"));
                        // Each slot accepts at most two characters, so a typed value lies between
                        // 1 and 99 once zero is rejected.
                        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(0, 0, 0, 0);
                        textView.setBackgroundResource(R.drawable.input_bg_shape);

                        if (!TextUtils.isEmpty(tem.getCombination())) {

                            // With fewer saved values than slots, the extra slots stay empty
                            // instead of failing on the array index.
                            if (currentIndex < split.length) {

                                textView.setText(split[currentIndex]);
                            }

                        }
                        currentIndex++;

                        // The letter X is the daily-count slot, filled only from the count picker.
                        // Every other letter is a free numeric slot.
                        if (TextUtils.equals("X", String.valueOf(dosageContent.charAt(i)))) {
                            // With no input type, tapping does not bring up a keyboard, so the
                            // touch listener below is the only way to set this slot.
                            textView.setInputType(InputType.TYPE_NULL);

                            textView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // The picker opens on finger release only. Returning false
                                    // keeps the view's own touch handling, such as focus, intact.
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        new UseCountDialog.Builder().setCustomId(tem.getCustomId()).setIsCustom(tem.getIsCustom()).setType(tem.getType()).setItemClickListener(new UseCountDialog.OnItemClickListener() {
                                            @Override
                                            public void onClick(int position, int mPosition) {
                                                mFragment.isChangeDrugAndEdit = true;
                                                // This slot has no text watcher, so the bean is
                                                // updated by hand: useCount takes the picked count,
                                                // and setKeLiCustomDosage rebuilds the template text
                                                // from every slot.
                                                textView.setBackgroundResource(R.drawable.input_bg_shape);
                                                textView.setText(mPosition + "");
                                                int currentUseCount = mPosition;
                                                tem.setUseCount(currentUseCount);
                                                setKeLiCustomDosage(tem, (BaseViewHolder) holder);

                                            }

                                            @Override
                                            public void onOtherClick(int position, int type) {
                                                new UseCountChildDialog.Builder().setPosition(position).setType(type).setItemClickListener(new UseCountChildDialog.OnItemClickListener() {
                                                    @Override
                                                    public void onClick(int position, int mPosition) {
                                                        // Same handling as the first-level picker, applied
                                                        // to the value chosen in the second-level list.
                                                        mFragment.isChangeDrugAndEdit = true;
                                                        textView.setBackgroundResource(R.drawable.input_bg_shape);
                                                        textView.setText(mPosition + "");
                                                        int currentUseCount = mPosition;
                                                        tem.setUseCount(currentUseCount);
                                                        setKeLiCustomDosage(tem, (BaseViewHolder) holder);
                                                    }
                                                }).build().show(mFragment.getFragmentManager());
                                            }
                                        }).build().show(mFragment.getFragmentManager());
                                    }
                                    return false;
                                }
                            });

                            // When the row has no saved values, the slot is prefilled from the
                            // "mo_ren_sha_bi" preference and useCount is set to match. parseInt
                            // throws if that preference is not a plain integer.
                            if (TextUtils.isEmpty(tem.getCombination()) && !TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi"))) {
                                textView.setText(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi"));
                                tem.setUseCount(Integer.parseInt(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi")));
                            }

                        } else {
                            // Free slots use a numeric keypad, and every change rebuilds the
                            // bean's template text through setKeLiCustomDosage.
                            textView.setInputType(InputType.TYPE_CLASS_NUMBER);

                            textView.addTextChangedListener(new TextWatcherAdaper() {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    mFragment.isChangeDrugAndEdit = true;
                                    // A lone "0" is rejected. The toast shows, and clearing the
                                    // box fires this watcher again with empty text, so the bean
                                    // ends up with an empty value in this slot.
                                    if (s.toString().equals("0")) {
                                        ToastUitl.show("不能为0", Toast.LENGTH_SHORT);
                                        textView.setText("");
                                    }
                                    textView.setBackgroundResource(R.drawable.input_bg_shape);
                                    setKeLiCustomDosage(tem, (BaseViewHolder) holder);

                                }
                            });

                        }

                        ((BaseViewHolder) holder).layout_add_view_tag.addView(textView);

                        // After addView, a LinearLayout child carries LinearLayout.LayoutParams,
                        // so the cast holds. Width is fixed at 40dp with 4dp side margins.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        layoutParams.width = Utils.dp2px(MyApplication.getContext(), 40);
                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.leftMargin = Utils.dp2px(MyApplication.getContext(), 4);
                        layoutParams.rightMargin = Utils.dp2px(MyApplication.getContext(), 4);
                        textView.setLayoutParams(layoutParams);

                    } else {

                        //剂量固定的字符创建一个文本
                        TextView textView = new TextView(mContext);
                        // Fixed template characters are plain text views. setKeLiCustomDosage
                        // copies their text into customDosage but leaves them out of combination.
                        textView.setText(String.valueOf(dosageContent.charAt(i)));
                        // Templates longer than ten characters use a smaller font so the whole row
                        // fits on one line.
                        if (tem.getDosageContent().length() > 10) {
                            textView.setTextSize(13);
                        } else {
                            textView.setTextSize(16);
                        }

                        // Digits in the fixed text get the same color as the input slots, and
                        // every other character gets a second color.
                        if (q.matcher(String.valueOf(dosageContent.charAt(i))).matches()) {

                            textView.setTextColor(Color.parseColor("#DA0428"));
                        } else {
                            textView.setTextColor(Color.parseColor("#434649"));
                        }
                        ((BaseViewHolder) holder).layout_add_view_tag.addView(textView);
                    }

                }

                // Commits the prefilled X value into customDosage and combination. Otherwise the
                // bean would hold only useCount until the user edits some slot.
                if (TextUtils.isEmpty(tem.getCombination()) && !TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi"))) {
                    setKeLiCustomDosage(tem, (BaseViewHolder) holder);

                }

                ((BaseViewHolder) holder).update_dose_template_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        List<DoctorCustomDosageBean> beanList = new ArrayList<>();

                        // An empty "doctorCustomDosage" cache starts an asynchronous fetch keyed
                        // by the doctor id preference. Its result only lands in the cache once the
                        // response arrives.
                        if (TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "doctorCustomDosage"))) {

                            Map<String, String> params = new HashMap<>();//参数
                            params.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));

                            //添加公共参数
                            Map<String, String> mapSign = ParamsSignUtils.getParamsSign(params);

                            OkGo.<BaseResponse<List<DoctorCustomDosageBean>>>post(AppConstant.URL.QUERY_DOCTOR_CUSTOM_DOSAGE)
                                    .params(params)
                                    .params(mapSign)
                                    .tag(this)
                                    .execute(new JsonCallback<BaseResponse<List<DoctorCustomDosageBean>>>() {
                                        @Override
                                        public void onSuccess(Response<BaseResponse<List<DoctorCustomDosageBean>>> response) {
                                            // The response list is stored as JSON under
                                            // "doctorCustomDosage", the same key read right below
                                            // and on later taps.
                                            String doctorCustomDosages = GsonUtils.toJson(response.body().data);

                                            SPUtils.setSharedStringData(mContext, "doctorCustomDosage", doctorCustomDosages);


                                        }
                                    });
                        }
                        // Reads whatever the cache holds now. On the tap that started the fetch
                        // above, the response has usually not arrived yet, so the dialog is built
                        // from the current cache.
                        List<DoctorCustomDosageBean> doctorCustomDosageBeans = GsonUtils.parseDataArray(SPUtils.getSharedStringData(MyApplication.getContext(), "doctorCustomDosage"), DoctorCustomDosageBean[].class);
                        new DoctorCustomDosageDialog.Builder().setList(doctorCustomDosageBeans).setItemClickListener(new DoctorCustomDosageDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position, DoctorCustomDosageBean bean) {
                                mFragment.isChangeDrugAndEdit = true;
                                // Choosing a template replaces the template text, custom flag and
                                // id, and clears combination. The slots rebuilt below therefore
                                // start empty, apart from the X slot's preference default.
                                tem.setDosageContent(bean.getDosageContent());
                                tem.setIsCustom(bean.getIsCustom());
                                tem.setCustomId(bean.getId());
                                tem.setCombination("");

                                ((BaseViewHolder) holder).layout_add_view_tag.removeAllViews();
                                // Builds the slots the same way as the bind loop, reading
                                // characters from the chosen template. Unlike the bind loop it
                                // restores no saved values, and its picker and watcher callbacks
                                // do not set isChangeDrugAndEdit.
                                for (int i = 0; i < tem.getDosageContent().length(); i++) {
                                    Pattern p = Pattern.compile("[A-Za-z]");
                                    Pattern q = Pattern.compile("[0-9]");

                                    if (p.matcher(String.valueOf(bean.getDosageContent().charAt(i))).matches()) {
                                        SelectAllEditText textView = new SelectAllEditText(mContext);
                                        textView.setTextSize(16);
                                        textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                        textView.setFocusable(true);//能否获取焦点
                                        textView.setFocusableInTouchMode(true);//能否进入触摸模式

                                        textView.setTextColor(Color.parseColor("#DA0428"));
                                        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setPadding(0, 0, 0, 0);
                                        textView.setBackgroundResource(R.drawable.input_bg_shape);


                                        if (TextUtils.equals("X", String.valueOf(bean.getDosageContent().charAt(i)))) {
                                            textView.setInputType(InputType.TYPE_NULL);

                                            textView.setOnTouchListener(new View.OnTouchListener() {
                                                @Override
                                                public boolean onTouch(View v, MotionEvent event) {
                                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                                        new UseCountDialog.Builder().setCustomId(tem.getCustomId()).setIsCustom(tem.getIsCustom()).setType(tem.getType()).setItemClickListener(new UseCountDialog.OnItemClickListener() {
                                                            @Override
                                                            public void onClick(int position, int mPosition) {
                                                                // The X slot has no watcher here either, so useCount
                                                                // and the rebuilt template text are written
                                                                // explicitly after the pick.
                                                                textView.setBackgroundResource(R.drawable.input_bg_shape);

                                                                textView.setText(mPosition + "");
                                                                int currentUseCount = mPosition;
                                                                tem.setUseCount(currentUseCount);

                                                                setKeLiCustomDosage(tem, (BaseViewHolder) holder);

                                                            }

                                                            @Override
                                                            public void onOtherClick(int position, int type) {
                                                                new UseCountChildDialog.Builder().setPosition(position).setType(type).setItemClickListener(new UseCountChildDialog.OnItemClickListener() {
                                                                    @Override
                                                                    public void onClick(int position, int mPosition) {
                                                                        textView.setBackgroundResource(R.drawable.input_bg_shape);
                                                                        textView.setText(mPosition + "");
                                                                        int currentUseCount = mPosition;
                                                                        tem.setUseCount(currentUseCount);
                                                                        setKeLiCustomDosage(tem, (BaseViewHolder) holder);
                                                                    }
                                                                }).build().show(mFragment.getFragmentManager());
                                                            }
                                                        }).build().show(mFragment.getFragmentManager());
                                                    }
                                                    return false;
                                                }
                                            });

                                            // combination was just cleared above, so this prefill
                                            // applies whenever the "mo_ren_sha_bi" preference
                                            // holds a value.
                                            if (TextUtils.isEmpty(tem.getCombination()) && !TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi"))) {
                                                textView.setText(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi"));
                                                tem.setUseCount(Integer.parseInt(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi")));
                                            }

                                        } else {
                                            textView.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            textView.addTextChangedListener(new TextWatcherAdaper() {
                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    // Same zero rule as in the bind loop: clearing the
                                                    // slot re-enters this watcher with empty text, and
                                                    // the template text is rebuilt without it.
                                                    if (s.toString().equals("0")) {
                                                        ToastUitl.show("不能为0", Toast.LENGTH_SHORT);
                                                        textView.setText("");
                                                    }
                                                    textView.setBackgroundResource(R.drawable.input_bg_shape);
                                                    setKeLiCustomDosage(tem, (BaseViewHolder) holder);

                                                }
                                            });

                                        }

                                        ((BaseViewHolder) holder).layout_add_view_tag.addView(textView);

                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                                        layoutParams.width = Utils.dp2px(MyApplication.getContext(), 40);
                                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                        layoutParams.leftMargin = Utils.dp2px(MyApplication.getContext(), 4);
                                        layoutParams.rightMargin = Utils.dp2px(MyApplication.getContext(), 4);
                                        textView.setLayoutParams(layoutParams);

                                    } else {

                                        //剂量固定的字符创建一个文本
                                        TextView textView = new TextView(mContext);
                                        textView.setText(String.valueOf(bean.getDosageContent().charAt(i)));

                                        // The length check uses the bean's template, which was set
                                        // to the chosen one above, so it matches the characters
                                        // being drawn.
                                        if (tem.getDosageContent().length() > 10) {
                                            textView.setTextSize(13);
                                        } else {
                                            textView.setTextSize(16);
                                        }
                                        if (q.matcher(String.valueOf(bean.getDosageContent().charAt(i))).matches()) {

                                            textView.setTextColor(Color.parseColor("#DA0428"));
                                        } else {
                                            textView.setTextColor(Color.parseColor("#434649"));
                                        }
                                        ((BaseViewHolder) holder).layout_add_view_tag.addView(textView);
                                    }

                                }
                                // Commits the X slot default right away, so the bean's
                                // customDosage matches the new template even if the user types
                                // nothing.
                                if (TextUtils.isEmpty(tem.getCombination()) && !TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi"))) {
                                    setKeLiCustomDosage(tem, (BaseViewHolder) holder);
                                }

                            }
                        }).build().show(mFragment.getFragmentManager());
                    }
                });

            }

            ((BaseViewHolder) holder).tv_fu_string.setText(Html.fromHtml("每日<font color='#DA0428'>1</font>付,<font color='#DA0428'>1</font>付分"));
        }
        // Every holder type is a BaseViewHolder, so the shared bindings run for all rows first.
        // The type-specific binds that follow can then replace or add to what this one attached.
        bindBaseViewHolder((BaseViewHolder) holder, position);

        // These run after the base bind. For type 10 and 11 rows this matters: bindDafenViewHolder
        // removes the per-day watcher that the base bind just attached and puts its own in place.
        if (getItemViewType(position) == 3) {
            bindGaofangViewHolder((NewDrugSchemAdapter.GaoFangViewHolder) holder, position);
        } else if (getItemViewType(position) == 11 || getItemViewType(position) == 10) {
            bindDafenViewHolder((NewDrugSchemAdapter.DaFenViewHolder) holder, position);
        }

    }

    /**
     * Rebuilds customDosage from every child's text in order, and combination from the edit boxes
     * only, comma-joined. Example: edit "2", text "次", edit "3" give customDosage "2次3" and
     * combination "2,3". An empty box adds nothing to customDosage and keeps its slot in
     * combination as an empty value; when every box is empty, combination stays empty.
     */
    private void setKeLiCustomDosage(SchemeCardBean tem, @NonNull NewDrugSchemAdapter.BaseViewHolder holder) {
        // Both fields start empty, so the result depends only on the current child views, never on
        // text left from an earlier pass.
        tem.setCustomDosage("");

        tem.setCombination("");
        int editCount = 0;
        for (int j = 0; j < holder.layout_add_view_tag.getChildCount(); j++) {
            if (holder.layout_add_view_tag.getChildAt(j) instanceof EditText) {
                EditText textEdit = (EditText) holder.layout_add_view_tag.getChildAt(j);
                String s = textEdit.getText().toString();
                tem.setCustomDosage(tem.getCustomDosage() + s);
                // editCount, not the text, decides whether a comma goes first. An empty slot
                // therefore still takes its place, and slots "", "3" give ",3".
                tem.setCombination((editCount > 0 ? tem.getCombination() + "," : tem.getCombination()) + s);
                editCount++;
            } else {
                TextView tv = (TextView) holder.layout_add_view_tag.getChildAt(j);
                String s = tv.getText().toString();
                tem.setCustomDosage(tem.getCustomDosage() + s);
            }

        }
        // When every slot is empty, the commas alone, such as ",,", collapse to an empty
        // combination. The bind then treats the row as having no saved values.
        if (TextUtils.isEmpty(tem.getCombination().replace(",", ""))) {
            tem.setCombination("");
        }

    }

    /**
     * Binds the per-day and grams boxes of type 10 and 11 cards. Their watchers store useCount and
     * oneTimeDose in the bean and update the estimated days from calculateDaFenUseDays, and the
     * day limit is checked against the dose-config service.
     */
    private void bindDafenViewHolder(final NewDrugSchemAdapter.DaFenViewHolder holder, final int position) {
        final SchemeCardBean item = list.get(position);

        // bindBaseViewHolder has just attached its own per-day watcher and stored it in this tag.
        // This removal takes that watcher off, so for these rows only the DaFen watcher below
        // handles the box.
        holder.mViewPrescribeSchemeCardPerDayEt.removeTextChangedListener((TextWatcher) holder.mViewPrescribeSchemeCardPerDayEt.getTag());
        // Detaches the grams watcher of the previous bind, which was bound to a possibly different
        // bean, before the box text is restored.
        holder.mEditKeshu.removeTextChangedListener((TextWatcher) holder.mEditKeshu.getTag());

        // Restored while no watcher is attached, so showing the saved grams does not count as an
        // edit or start a limit check. A value of 0 shows as an empty box.
        holder.mEditKeshu.setText((item.getOneTimeDose() != 0) ? "" + item.getOneTimeDose() : "");

        // The estimate is written only when both the daily count and the grams are positive.
        // Otherwise the estimate text is left as it is.
        if (item.getUseCount() > 0) {
            if (item.getOneTimeDose() > 0) {
                int daFenUserDay = item.calculateDaFenUseDays();
                holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>" + daFenUserDay + "天</font>；仅供参考"));
            }
        }

        TextWatcherAdaper textWatcherAdaper = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                String perDay = s.toString().trim();
                // An empty adapter skips all handling, including the parse below.
                if (getItemCount() > 0) {
                    if (perDay != null && perDay.length() > 0) {
                        holder.mViewPrescribeSchemeCardPerDayEt.setBackgroundResource(R.drawable.input_bg_shape);
                        // Zero is rejected with a toast and the box is cleared. That fires this
                        // watcher again with empty text, which resets useCount to 0 and reports
                        // "0".
                        if (Integer.parseInt(perDay) != 0) {
                            item.setUseCount(Integer.parseInt(perDay));
                            mFragment.upDataDateC(holder.getPosition(), perDay);
                        } else {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                        }


                        // The estimate and limit check need the grams box to be filled. parseInt
                        // reads both boxes as plain integers.
                        if (holder.mEditKeshu.getText().toString().length() > 0) {

                            int currentUseCount = Integer.parseInt(perDay);
                            int integerToUseCount = Integer.parseInt(holder.mEditKeshu.getText().toString());
                            if (currentUseCount > 0 && integerToUseCount > 0) {
                                int daFenUserDay = item.calculateDaFenUseDays();
                                holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>" + daFenUserDay + "天</font>；仅供参考"));

                                //设置大方后使用天数相关限制
                                //添加公共参数
                                Map<String, String> mapSign = ParamsSignUtils.getParamsSign();
                                // The limit is fetched on every such edit. It applies only while
                                // PrescribeActivity is open and the config has state "1" and a
                                // non-empty day value.
                                OkGo.<BaseResponse<QueryDoseConfigBean>>post(AppConstant.URL.QUERY_DOSE_CONFIG).params(mapSign).tag(this).execute(new JsonCallback<BaseResponse<QueryDoseConfigBean>>() {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<QueryDoseConfigBean>> response) {
                                        QueryDoseConfigBean data = response.body().data;
                                        if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class) && data != null && data.getDay() != null && data.getState().equals("1") && !TextUtils.isEmpty(data.getDay())) {
                                            // When the estimated days exceed the limit, both boxes
                                            // are cleared. Their watchers then reset useCount and
                                            // grams to 0, and a dialog shows the allowed number of
                                            // days.
                                            if (item.calculateDaFenUseDays() > Integer.parseInt(data.getDay())) {
                                                holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                                                holder.mEditKeshu.setText("");
                                                new DrugUseTimeLongDialog.Builder().setAgentType(item.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(data.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(mFragment.getChildFragmentManager());
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>?天</font>；仅供参考"));
                        }


                    } else {
                        // An empty box shows "?" days and stores and reports a count of 0, so the
                        // fragment never keeps a count the box no longer shows.
                        holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>?天</font>；仅供参考"));
                        item.setUseCount(0);
                        mFragment.upDataDateC(holder.getPosition(), "0");
                    }

                    // Pushes the whole list, not just this row, into the fragment's saved state
                    // after every change.
                    mFragment.saveBeans.setSchemeCardBeen(list);

                }
            }
        };

        holder.mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(textWatcherAdaper);
        holder.mViewPrescribeSchemeCardPerDayEt.setTag(textWatcherAdaper);

        TextWatcherAdaper editTextWatcher = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                String perDay = s.toString().trim();
                if (getItemCount() > 0) {
                    if (perDay != null && perDay.length() > 0) {
                        // Only a value different from the one captured in editStrTwo marks the
                        // prescription as changed.
                        if (!TextUtils.equals(editStrTwo, perDay)) {
                            mFragment.isChangeDrugAndEdit = true;
                        }

                        // A positive value becomes oneTimeDose and is reported. Zero is rejected,
                        // and the box is cleared, which re-enters this watcher with empty text and
                        // stores 0.
                        if (Integer.parseInt(perDay) != 0) {
                            item.setOneTimeDose(Integer.parseInt(perDay));
                            mFragment.upDataOneTimeDose(holder.getPosition(), item.getOneTimeDose());
                        } else {
                            ToastUitl.show("克数不能为0", Toast.LENGTH_SHORT);
                            holder.mEditKeshu.setText("");
                        }

                        // The estimate reads the daily count from the per-day box text rather than
                        // the bean, and shows "?" while that box is empty.
                        if (holder.mViewPrescribeSchemeCardPerDayEt.getText().toString().length() > 0) {

                            int currentUseCount = Integer.parseInt(perDay);
                            int integerToUseCount = Integer.parseInt(holder.mViewPrescribeSchemeCardPerDayEt.getText().toString());
                            if (currentUseCount > 0 && integerToUseCount > 0) {
                                int daFenUserDay = item.calculateDaFenUseDays();
                                holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>" + daFenUserDay + "天</font>；仅供参考"));
                            }
                        } else {
                            holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>?天</font>；仅供参考"));
                        }
                        holder.mEditKeshu.setBackgroundResource(R.drawable.input_bg_shape);
                    } else {
                        holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>?天</font>；仅供参考"));
                        item.setOneTimeDose(0);
                        mFragment.upDataOneTimeDose(holder.getPosition(), 0);
                    }
                    mFragment.saveBeans.setSchemeCardBeen(list);

                }
            }
        };

        // The limit is checked when the grams box loses focus after having had it. editIsFocus is
        // shared by every row's listeners, so one focus loss triggers at most one query.
        holder.mEditKeshu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editIsFocus = true;
                } else {
                    if (editIsFocus) {
                        editIsFocus = false;
                        //添加公共参数
                        Map<String, String> mapSign = ParamsSignUtils.getParamsSign();
                        OkGo.<BaseResponse<QueryDoseConfigBean>>post(AppConstant.URL.QUERY_DOSE_CONFIG).params(mapSign).tag(this).execute(new JsonCallback<BaseResponse<QueryDoseConfigBean>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<QueryDoseConfigBean>> response) {
                                QueryDoseConfigBean data = response.body().data;
                                if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class) && data != null && data.getDay() != null && data.getState().equals("1") && !TextUtils.isEmpty(data.getDay())) {
                                    // Uses the bean's current values, so the comparison reflects
                                    // whatever both watchers stored last.
                                    if (item.calculateDaFenUseDays() > Integer.parseInt(data.getDay())) {
                                        holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                                        holder.mEditKeshu.setText("");
                                        new DrugUseTimeLongDialog.Builder().setAgentType(item.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(data.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(mFragment.getChildFragmentManager());
                                    }
                                }
                            }
                        });
                    }
                }

            }
        });

        // Captures the first DaFen row's bound grams text only while editStrTwo is still empty.
        // Later rows compare against that first value.
        if (TextUtils.isEmpty(editStrTwo)) {
            editStrTwo = holder.mEditKeshu.getText().toString().trim();
        }
        // Added after the restore on purpose. The tag keeps the watcher so the next bind of this
        // holder can detach it.
        holder.mEditKeshu.addTextChangedListener(editTextWatcher);
        holder.mEditKeshu.setTag(editTextWatcher);

    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is the view type, so onCreateViewHolder and onBindViewHolder branch on
        // the same numbers.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // The count comes from the current list reference, including one swapped in by setNewData.
        return this.list.size();
    }

    /**
     * Binds the views every card shares. It restores the bean's dose, daily count, usage, advice
     * and fees, then attaches listeners that write edits back and report them to the fragment.
     * Type 3 process fees use the "jgBasicDose" and "jgBasicPrice" preferences, falling back to 30
     * and 600.
     */
    private void bindBaseViewHolder(final NewDrugSchemAdapter.BaseViewHolder holder, final int position) {

        // 防止重复绘制监听器
        holder.mViewPrescribeSchemeCardCountEt.removeTextChangedListener((TextWatcher) holder.mViewPrescribeSchemeCardCountEt.getTag());
        // The watchers are found through the view tags, where the previous bind stored them.
        // Removing them first stops the setText calls below from being treated as edits, or from
        // being written into the bean the holder showed before.
        holder.mViewPrescribeSchemeCardPerDayEt.removeTextChangedListener((TextWatcher) holder.mViewPrescribeSchemeCardPerDayEt.getTag());


        final SchemeCardBean item = list.get(position);

        // Tags read later by the top strip, advice and delete listeners, which are created once
        // per holder but must act on the current row.
        holder.view_top.setTag(position);
        // agentTypeState 1 shows the reset-type prompt and hides the drug grid, preview and edit
        // controls. Any other value shows the normal card.
        holder.tv_no_agenttype.setVisibility(item.getAgentTypeState() == 1 ? View.VISIBLE : View.GONE);
        holder.tv_reset_drug_type.setVisibility(item.getAgentTypeState() == 1 ? View.VISIBLE : View.GONE);
        holder.ll_container.setVisibility(item.getAgentTypeState() == 1 ? View.GONE : View.VISIBLE);
        holder.mViewPrescribeYulanBtn.setVisibility(item.getAgentTypeState() == 1 ? View.GONE : View.VISIBLE);
        holder.mViewPrescribeSchemeCardEditBtn.setVisibility(item.getAgentTypeState() == 1 ? View.GONE : View.VISIBLE);

        // The title numbers cards from 1 using the holder position, formatted by NumberFormatUtil.
        holder.mViewPrescribeTitleTv.setText("方案" + NumberFormatUtil.formatInteger(holder.getPosition() + 1));

        new BigDecimal("" + item.getSummary());
        holder.mTvDrugCount.setText("(共" + item.getDrugList().size() + "味药)");
        // Drug fee text is the per-dose price from df times the dose. For example, summary 12.5
        // and dose 3 show 12.50×3.
        holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(¥ " + df(item.getSummary()) + "×" + item.getDose() + ")+");

        holder.mViewPrescribeYizhuEt.setTag(position);
        // A missing advice, the literal text "null" and an empty string all show an empty box.
        if (item.getWaring() != null && !"null".equals(item.getWaring()) && item.getWaring().length() > 0) {
            holder.mViewPrescribeYizhuEt.setText(item.getWaring() + "");
        } else {
            holder.mViewPrescribeYizhuEt.setText("");
        }
        // A row with no dose takes focus on its count box, so the user is led to fill it first.
        if (item.getDose() == 0) {
            holder.mViewPrescribeSchemeCardCountEt.requestFocus();
        }

        //让他随着付数变化变化
        holder.mViewPrescribeSchemeCardCountEt.setText(item.getDose() == 0 ? "" : (item.getDose() + ""));
        // A stored 0 shows as an empty box. No watcher is attached yet, so nothing is reported.
        holder.mViewPrescribeSchemeCardPerDayEt.setText(item.getUseCount() == 0 ? "" : (item.getUseCount() + ""));
        // Known usage values check their radio button and are reported to the fragment on every
        // bind. Anything else unchecks both buttons and reports an empty usage.
        if (!TextUtils.isEmpty(item.getOutOrIn())) {
            if (TextUtils.equals("口服", item.getOutOrIn())) {
                holder.mViewPrescribeKfRbtn.setChecked(true);
                item.setOutOrIn("口服");
                mFragment.upDataYf(holder.getPosition(), "口服");
            } else if (TextUtils.equals("外用", item.getOutOrIn())) {
                holder.mViewPrescribeWyRbtn.setChecked(true);
                item.setOutOrIn("外用");
                mFragment.upDataYf(holder.getPosition(), "外用");
            }
        } else {

            holder.mViewPrescribeKfRbtn.setChecked(false);
            holder.mViewPrescribeWyRbtn.setChecked(false);
            item.setOutOrIn("");
            mFragment.upDataYf(holder.getPosition(), "");
        }

        // Clicking a radio button sets the usage on the bean and the fragment, and marks the
        // prescription as changed.
        holder.mViewPrescribeKfRbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.isChangeDrugAndEdit = true;
                item.setOutOrIn("口服");
                mFragment.upDataYf(holder.getPosition(), "口服");
            }
        });
        holder.mViewPrescribeWyRbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.isChangeDrugAndEdit = true;
                item.setOutOrIn("外用");
                mFragment.upDataYf(holder.getPosition(), "外用");

            }
        });

        //预览
        holder.mViewPrescribeYulanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets this bean's drugs, type and dafen times as they were at bind
                // time.
                mFragment.showYulanPopup(item.getDrugList(), item.getType(), item.getDafenTimes());
            }
        });
        // 保存
        holder.mViewPrescribeSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save uses the adapter position, read at click time.
                mFragment.saveCyfDrug(holder.getAdapterPosition());

            }
        });

        // 付数
        holder.mViewPrescribeSchemeCardCountEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles Enter on key release (action 1 is ACTION_UP). It recomputes the fees
                // from the bean's dose, which the count watcher has already stored.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == 1) {
                    mFragment.isCountCoursePrice = true;

                    String s = (item.getDose() + "");
                    if (s != null && s.length() > 0) {

                        if (Integer.parseInt(s) != 0) {
                            holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(¥ " + df(item.getSummary()) + "×" + item.getDose() + ")+");
                            double dose = Double.parseDouble(s);
                            double price = 0;
                            // Type 3 fee is charged per started block of basic dose. With the
                            // defaults 30 and 600, dose 60 gives 60/30*600 = 1200, and dose 45
                            // gives floor(1.5)+1 = 2 blocks, also 1200.
                            if (item.getType() == 3) {
                                int jgBasicDose = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
                                if (dose % jgBasicDose == 0) {
                                    int basicDose = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
                                    double basicPrice = Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
                                    price = (dose / basicDose) * basicPrice;
                                } else {
                                    price = (Math.floor((dose / Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30")) + 1)) * Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
                                }
                                item.setProcessFee(price);
                                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(price) + ")");
                                mFragment.upDataJgPrice(holder.getPosition(), price);
                            } else {
                                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(price) + ")");
                                item.setProcessFee(price);
                                mFragment.upDataJgPrice(holder.getPosition(), price);
                            }
                            // Total is the drug price times dose plus the process fee, rounded by
                            // df. For example, 12.5×3 + 0 shows 37.50.
                            holder.mViewSchemeCardTotalFeeTv.setText("¥ " + df(item.getSummary() * item.getDose() + item.getProcessFee()));
                            mFragment.upDataSumF(holder.getPosition(), s);
                        } else {
                            ToastUitl.show("付数不能为0", Toast.LENGTH_SHORT);
                            holder.mViewPrescribeSchemeCardCountEt.setText("");
                        }
                    } else {
                        item.setDose(0);
                        holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(0) + ")");
                        item.setProcessFee(0);
                        mFragment.upDataJgPrice(holder.getPosition(), 0);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Watches the count box. It stores the dose, recomputes drug, process and total fees, and
        // reports each to the fragment, then refreshes saveBeans and the bottom price. Any
        // exception is passed to the fragment's postCatchedException rather than escaping the text
        // change.
        TextWatcherAdaper textWatcherAdaper = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {


                try {
                    String s1 = s.toString().trim();
                    if (getItemCount() > 0) {
                        // Set on every change, even for empty text, so the fragment knows the
                        // course price needs recomputing.
                        mFragment.isCountCoursePrice = true;
                        if (s1 != null && s1.length() > 0) {
                            if (!TextUtils.equals(editStrOne, s1)) {
                                mFragment.isChangeDrugAndEdit = true;
                            }
                            holder.mViewPrescribeSchemeCardCountEt.setBackgroundResource(R.drawable.input_bg_shape);

                            // parseInt throws on text that is not an integer, and the surrounding
                            // catch then hands that to the fragment.
                            if (Integer.parseInt(s1) != 0) {
                                item.setDose(Integer.parseInt(s1));
                                holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(¥ " + df(item.getSummary()) + "×" + item.getDose() + ")+");

                                double dose = Double.parseDouble(s1);
                                double price = 0;
                                // Same block pricing as the Enter handler, with the double dose.
                                // For dose 31 with defaults: 31/30 is 1.033…, floor gives 1, plus
                                // 1 gives 2 blocks, so 1200.
                                if (item.getType() == 3) {
                                    int jgBasicDose = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
                                    if (dose % jgBasicDose == 0) {
                                        int basicDose = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
                                        double basicPrice = Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
                                        price = (dose / basicDose) * basicPrice;
                                    } else {
                                        price = (Math.floor((dose / Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30")) + 1)) * Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
                                    }

                                    holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(price) + ")");

                                    item.setProcessFee(price);
                                    LogUtils.e("ceshi", item.getProcessFee() + "----===------" + holder.getPosition() + "type==3");
                                    mFragment.upDataJgPrice(holder.getPosition(), price);
                                } else {
                                    LogUtils.e("ceshi", item.getProcessFee() + "------===----" + holder.getPosition() + "type!=3");

                                    holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(price) + ")");
                                    item.setProcessFee(price);
                                    mFragment.upDataJgPrice(holder.getPosition(), price);
                                }


                                holder.mViewSchemeCardTotalFeeTv.setText("¥ " + df(item.getSummary() * item.getDose() + item.getProcessFee()));

                                mFragment.upDataSumF(holder.getPosition(), s1);


                            } else {
                                // Zero is cleared for every type, but types 10 and 11 get no
                                // toast. Clearing re-enters this watcher with empty text and
                                // resets the dose.
                                if (item.getType() != 10 && item.getType() != 11) {
                                    ToastUitl.show("付数不能为0", Toast.LENGTH_SHORT);
                                }
                                holder.mViewPrescribeSchemeCardCountEt.setText("");
                            }
                        } else {
                            // An empty box sets dose and process fee to 0 and shows a drug fee of
                            // ×0 and a total of 0.00, so the texts match the bean.
                            item.setDose(0);
                            mFragment.upDataSumF(holder.getPosition(), "0");
                            holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(0) + ")");
                            item.setProcessFee(0);
                            holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(¥ " + df(item.getSummary()) + "×" + item.getDose() + ")+");
                            holder.mViewSchemeCardTotalFeeTv.setText("¥ " + df(item.getSummary() * item.getDose() + item.getProcessFee()) + "");
                            mFragment.upDataJgPrice(holder.getPosition(), 0);
                        }

                        if (mFragment.saveBeans != null) {
                            mFragment.saveBeans.setSchemeCardBeen(list);
                        }

                        // The fragment's bottom price is recomputed from the whole list after each
                        // change, not just this row.
                        mFragment.upDataPrice(list);

                        // Uses the position captured at bind time. Only types 2 and 8 also refresh
                        // the fragment's DJ state.
                        int type = list.get(position).getType();
                        if (type == 2 || type == 8) {
                            mFragment.updataDJState();
                        }

                    }

                } catch (Throwable t) {
                    mFragment.postCatchedException(t);
                }

            }
        };

        // Only types 1, 2 and 8 check the count against the day limit when the box loses focus.
        // Here the count itself is compared to the configured days.
        if (item.getType() == 1 || item.getType() == 2 || item.getType() == 8) {
            holder.mViewPrescribeSchemeCardCountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        editIsFocus = true;
                    } else {
                        if (editIsFocus) {
                            editIsFocus = false;
                            //添加公共参数
                            Map<String, String> mapSign = ParamsSignUtils.getParamsSign();
                            OkGo.<BaseResponse<QueryDoseConfigBean>>post(AppConstant.URL.QUERY_DOSE_CONFIG).params(mapSign).tag(this).execute(new JsonCallback<BaseResponse<QueryDoseConfigBean>>() {
                                @Override
                                public void onSuccess(Response<BaseResponse<QueryDoseConfigBean>> response) {
                                    QueryDoseConfigBean data = response.body().data;
                                    if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class) && data != null && data.getDay() != null && data.getState().equals("1") && !TextUtils.isEmpty(data.getDay())) {
                                        // The box must hold an integer above the configured day
                                        // value to be cleared. Clearing re-enters the count
                                        // watcher and resets dose and fees to 0.
                                        if (holder.mViewPrescribeSchemeCardCountEt.getText().toString() != null && !TextUtils.isEmpty(holder.mViewPrescribeSchemeCardCountEt.getText().toString()) && Integer.parseInt(holder.mViewPrescribeSchemeCardCountEt.getText().toString()) > Integer.parseInt(data.getDay())) {
                                            holder.mViewPrescribeSchemeCardCountEt.setText("");
                                            new DrugUseTimeLongDialog.Builder().setAgentType(item.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(data.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(mFragment.getChildFragmentManager());
                                        }
                                    }
                                }
                            });
                        }
                    }

                }
            });
        }
        // Captures the first base row's bound count once. Later changes in any row are compared
        // against this value.
        if (TextUtils.isEmpty(editStrOne)) {
            editStrOne = holder.mViewPrescribeSchemeCardCountEt.getText().toString().trim();
        }
        holder.mViewPrescribeSchemeCardCountEt.addTextChangedListener(textWatcherAdaper);
        // Attached after the restore, with the tag pointing at it for removal on the next bind.
        holder.mViewPrescribeSchemeCardCountEt.setTag(textWatcherAdaper);

        //每天几次监听
        TextWatcherAdaper textWatcherAdaper1 = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Stores a positive daily count on the bean and reports it. Zero shows a toast and
                // clears the box, and empty text stores and reports 0. For type 10 and 11 rows,
                // bindDafenViewHolder removes this watcher right after.
                String perDay = s.toString().trim();
                if (getItemCount() > 0) {
                    if (perDay != null && perDay.length() > 0) {
                        holder.mViewPrescribeSchemeCardPerDayEt.setBackgroundResource(R.drawable.input_bg_shape);
                        if (Integer.parseInt(perDay) != 0) {
                            item.setUseCount(Integer.parseInt(perDay));
                            mFragment.upDataDateC(holder.getPosition(), perDay);
                        } else {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                        }
                    } else {
                        item.setUseCount(0);
                        mFragment.upDataDateC(holder.getPosition(), "0");
                    }
                    // saveBeans is used without the null check the count watcher applies.
                    mFragment.saveBeans.setSchemeCardBeen(list);
                }
            }
        };

        holder.mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(textWatcherAdaper1);
        holder.mViewPrescribeSchemeCardPerDayEt.setTag(textWatcherAdaper1);

        holder.mViewPrescribeSchemeCardPerDayEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On Enter release, the same rules as the watcher are applied to the current box
                // text, and saveBeans is refreshed in both branches.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == 1) {
                    String s1 = holder.mViewPrescribeSchemeCardPerDayEt.getText().toString().trim();
                    if (s1 != null && s1.length() > 0) {
                        if (Integer.parseInt(s1) != 0) {
                            item.setUseCount(Integer.parseInt(s1));
                            mFragment.upDataDateC(holder.getPosition(), s1);
                            mFragment.saveBeans.setSchemeCardBeen(list);
                        } else {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                        }
                    } else {
                        item.setUseCount(0);
                        mFragment.upDataDateC(holder.getPosition(), "0");
                        mFragment.saveBeans.setSchemeCardBeen(list);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        //加工费+元（没有等于0）
        if (item.getType() == 3) {
            // Initial type 3 fee from the stored dose, using integer division. With the defaults,
            // dose 45 gives 45%30 = 15, so 45/30 = 1, plus 1 gives 2 blocks and 1200. Dose 0
            // passes the modulo test and costs 0.
            int dose = item.getDose();
            double price = 0;
            if (dose % Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30") == 0) {
                // When the dose divides evenly, the fee is exactly dose/basic blocks. For example,
                // 90/30 = 3 gives 1800 with the default price.
                price = (dose / Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30")) * Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
            } else {
                price = (Math.floor((dose / Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30"))) + 1) * Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
            }
            holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(price) + ")");
            item.setProcessFee(price);

        } else {
            // Non-type-3 rows always bind with a process fee of 0.
            holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(0) + ")");
            item.setProcessFee(0);
        }
        //总费用上边价格（没有赋值为加工费）
        holder.mViewSchemeCardTotalFeeTv.setText("¥ " + df(MathArith.add(MathArith.mul(item.getSummary(), item.getDose()), item.getProcessFee())));

        //根据方案类型转换成文字表示
        if (allHealthProductsBeanList != null) {
            // The label text comes from the cached product list, looked up by the bean's type.
            String typeString = PrescribeOnlineBasicBean.getDrugTypeNameByType(item.getType(), allHealthProductsBeanList);
            holder.mViewSchemeCardTypeTv.setText(typeString);
        } else {
            holder.mViewSchemeCardTypeTv.setText("");
        }

        //去编辑方案跳转编辑页传递数据
        holder.mViewPrescribeSchemeCardEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the edit screen with this bean, its type and the holder position at click
                // time.
                mFragment.startEditPrescriptionActivity(item, item.getType(), holder.getPosition());
            }
        });

        //点击重新设置方案类型(复用编辑方案)
        holder.tv_reset_drug_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reset-type prompt shown for agentTypeState 1 reuses the edit flow through
                // the fragment.
                mFragment.startToReplaceDrugType(item, item.getType(), holder.getPosition());


            }

        });


        //删除综合调理方案
        holder.mViewPrescribeSchemeCardDeleteBtn.setTag(R.id.tag1, position);
        // The bound position is kept under tag1 so the fragment can drop the matching preview
        // after the row is gone.
        holder.mViewPrescribeSchemeCardDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The first button only closes the dialog. The second performs the delete.
                final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否删除该调理方案？");
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();

                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                mFragment.isCountCoursePrice = true;
                                mFragment.isChangeDrugAndEdit = true;
                                // Removes by object, so the right bean goes even if positions
                                // changed since the bind. The full refresh then renumbers the
                                // remaining titles.
                                list.remove(item);
                                NewDrugSchemAdapter.this.notifyDataSetChanged();
                                mFragment.saveBeans.setSchemeCardBeen(list);
                                // This is the position tagged at the last bind, which can differ
                                // from the list index just removed if rows moved since then.
                                mFragment.deleteYulan((Integer) v.getTag(R.id.tag1));


                                // 当方剂信息被全部删除以后，要改变界面布局
                                mFragment.adjustUIForNewAddFangAn();
                                //更新底部价格
                                mFragment.upDataPrice(list);
                                // The fragment's layout and bottom price are adjusted before the
                                // dialog closes, including the case where no scheme card is left.
                                dialog.dismiss();

                            }
                        });
            }
        });

        // A new flow layout manager and drug adapter are created on every bind, so the grid always
        // shows this bean's drug list.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager(mContext, false);
        holder.mViewPrescribeSchemeCardGv.setLayoutManager(flowLayoutManager);

        SchemeCardItemDrugAdapter schemeCardItemDrugAdapter = new SchemeCardItemDrugAdapter(mFragment.getActivity(), item.getDrugList(), item.getDafenTimes(), item.getType());
        holder.mViewPrescribeSchemeCardGv.setAdapter(schemeCardItemDrugAdapter);
    }


    /**
     * Binds the type 3 extras. The pack and excipient summary toggles on whether a pack is chosen,
     * the days box writes useDay and is checked against the day limit, and the yield note is
     * recomputed whenever the count or per-day box changes.
     */
    private void bindGaofangViewHolder(final NewDrugSchemAdapter.GaoFangViewHolder gaoFangViewHolder, final int position) {
        SchemeCardBean schemeCardBean = list.get(position);
        //防止出现重复监听器的问题
        gaoFangViewHolder.mSaeGongTian.removeTextChangedListener((TextWatcher) gaoFangViewHolder.mSaeGongTian.getTag());

        // No pack shows the empty-state group. Otherwise the pack name is shown, with a fixed text
        // when no excipient is set.
        if (TextUtils.isEmpty(schemeCardBean.getPack())) {
            gaoFangViewHolder.mGpNoData.setVisibility(View.VISIBLE);
            gaoFangViewHolder.mGpContent.setVisibility(View.GONE);
        } else {
            gaoFangViewHolder.mGpNoData.setVisibility(View.GONE);
            gaoFangViewHolder.mGpContent.setVisibility(View.VISIBLE);
            gaoFangViewHolder.mTvBaozhuangFangshi.setText(Html.fromHtml("<font color='#434649'>包装方式：</font>" + schemeCardBean.getPackName()));
            if (TextUtils.isEmpty(schemeCardBean.getExcipientName())) {
                gaoFangViewHolder.mTvFuliaoTianjia.setText("不添加任何辅料");
            } else {
                gaoFangViewHolder.mTvFuliaoTianjia.setText(Html.fromHtml("<font color='#434649'>辅料添加：</font>" + schemeCardBean.getExcipientName()));
            }
        }
        // Read by the adapter's onClick to find the bean for the packaging and excipient dialog.
        gaoFangViewHolder.mClBaozhuangFuliao.setTag(position);
        // Restored after the previous days watcher was detached, so restoring is not reported as a
        // change.
        gaoFangViewHolder.mSaeGongTian.setText(schemeCardBean.getUseDay());
        TextWatcherAdaper textWatcherAdaper = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" is cleared and handling stops. The clear re-enters this watcher with
                // empty text, which stores an empty useDay.
                if (s.toString().equals("0")) {
                    gaoFangViewHolder.mSaeGongTian.setText("");
                    return;
                }

                if (!TextUtils.isEmpty(s)) {
                    gaoFangViewHolder.mSaeGongTian.setBackgroundResource(R.drawable.input_bg_shape);
                    String day = s.toString().trim();
                    // Only text different from the captured editStrThree marks the prescription as
                    // changed.
                    if (!TextUtils.equals(editStrThree, day)) {
                        mFragment.isChangeDrugAndEdit = true;
                    }

                    schemeCardBean.setUseDay(day);
                    // The fragment is told using the bind-time position, not the holder's current
                    // one.
                    mFragment.upDataDateGongYongTian(position, day);
                } else {
                    schemeCardBean.setUseDay("");
                    mFragment.upDataDateGongYongTian(position, "");
                }
                mFragment.saveBeans.setSchemeCardBeen(list);
            }
        };

        // Same focus-loss check as the other limit boxes, sharing the editIsFocus flag. Here the
        // days value itself must not exceed the configured day count.
        gaoFangViewHolder.mSaeGongTian.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editIsFocus = true;
                } else {
                    if (editIsFocus) {
                        editIsFocus = false;
                        //添加公共参数
                        Map<String, String> mapSign = ParamsSignUtils.getParamsSign();
                        OkGo.<BaseResponse<QueryDoseConfigBean>>post(AppConstant.URL.QUERY_DOSE_CONFIG).params(mapSign).tag(this).execute(new JsonCallback<BaseResponse<QueryDoseConfigBean>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<QueryDoseConfigBean>> response) {
                                QueryDoseConfigBean data = response.body().data;
                                if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class) && data != null && data.getDay() != null && data.getState().equals("1") && !TextUtils.isEmpty(data.getDay())) {
                                    // Clearing the box re-enters the days watcher, which stores an
                                    // empty useDay before the dialog appears.
                                    if (gaoFangViewHolder.mSaeGongTian.getText().toString() != null && !TextUtils.isEmpty(gaoFangViewHolder.mSaeGongTian.getText().toString()) && Integer.parseInt(gaoFangViewHolder.mSaeGongTian.getText().toString()) > Integer.parseInt(data.getDay())) {
                                        gaoFangViewHolder.mSaeGongTian.setText("");
                                        new DrugUseTimeLongDialog.Builder().setAgentType(schemeCardBean.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(data.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(mFragment.getChildFragmentManager());
                                    }
                                }
                            }
                        });
                    }
                }

            }
        });

        // Captures the first type 3 row's bound days text once, as the reference for change
        // detection.
        if (TextUtils.isEmpty(editStrThree)) {
            editStrThree = gaoFangViewHolder.mSaeGongTian.getText().toString().trim();
        }

        gaoFangViewHolder.mSaeGongTian.addTextChangedListener(textWatcherAdaper);
        gaoFangViewHolder.mSaeGongTian.setTag(textWatcherAdaper);

        // Attached after the base count watcher, so the bean's dose is already updated when this
        // runs. The box text itself is passed as the dose argument.
        gaoFangViewHolder.mViewPrescribeSchemeCardCountEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                String day = s.toString().trim();
                refreshGaoFangXinXi(gaoFangViewHolder, day, schemeCardBean.calculateChuGaoLiang(schemeCardBean.getDose()), "" + schemeCardBean.getUseCount());
            }
        });
        // Uses the box text as the daily count. Yield and dose come from the bean, whose useCount
        // the base per-day watcher stored just before.
        gaoFangViewHolder.mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                String day = s.toString().trim();
                refreshGaoFangXinXi(gaoFangViewHolder, "" + schemeCardBean.getDose(), schemeCardBean.calculateChuGaoLiang(schemeCardBean.getDose()), day);
            }
        });
        // Draws the note once at bind time from the bean's stored dose and daily count.
        refreshGaoFangXinXi(gaoFangViewHolder, "" + schemeCardBean.getDose(), schemeCardBean.calculateChuGaoLiang(schemeCardBean.getDose()), "" + schemeCardBean.getUseCount());

    }

    /**
     * Fills the type 3 note with the expected yield and the number of days it lasts at 15 to 20 mL
     * per intake. Parts that cannot be computed show "?".
     */
    private void refreshGaoFangXinXi(NewDrugSchemAdapter.GaoFangViewHolder gaoFangViewHolder, CharSequence dose, int daoYao, String day) {
        String daiYaoTian = "?";
        String druDay = "" + daoYao;
        String s1 = "?";
        int drugDay = 0;
        // An empty or "0" daily count leaves drugDay at 0, so the count and the days both show
        // "?".
        if (!TextUtils.isEmpty(day)) {
            if (!"0".equals(day)) {
                drugDay = Integer.parseInt(day);
                s1 = day;
            }
        }
        // An empty or "0" dose hides the yield as "?". The days then also stay "?", whatever the
        // daily count is.
        if (TextUtils.isEmpty(dose.toString()) || "0".equals(dose.toString().trim())) {
            druDay = "?";
        } else if (drugDay > 0) {
            // Both bounds use integer division. For example, yield 600 at 2 per day gives min
            // 600/20/2 = 15 and max 600/15/2 = 20, which shows "15-20".
            int minDay = daoYao / 20 / drugDay;
            int maxday = daoYao / 15 / drugDay;

            // A maximum of 1 or less shows "1". For example, yield 60 at 3 per day gives max
            // 60/15/3 = 1. Equal bounds show a single number.
            if (maxday <= 1) {
                daiYaoTian = "1";
            } else {
                if (minDay == maxday) {
                    daiYaoTian = "" + minDay;
                } else {
                    daiYaoTian = minDay + "-" + maxday;
                }
            }

        }
        // The dose passed in only decides whether the yield is known. The yield figure itself is
        // the computed daoYao.
        gaoFangViewHolder.mTvShuoming.setText(Html.fromHtml("预计出膏<font color='#487DCC'>" + druDay + "mL</font>；"
                + "若按每日<font color='#487DCC'>" + s1 + "次</font>、每次<font color='#487DCC'>15mL-20mL</font>计算，可服用约"
                + "<font color='#487DCC'>" + daiYaoTian + "天</font>；仅供参考。"));

    }

    /**
     * Sums the process fees of all type 3 rows from their stored dose, using the same block
     * pricing as the bindings. Empty preferences fall back to 30 and 600.
     */
    public double getSum() {
        int basicDose = Integer.parseInt(!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "jgBasicDose")) ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30");
        // A stored 0 becomes 1, so the integer modulo and division below never divide by zero,
        // which would throw ArithmeticException.
        if (basicDose == 0) {
            basicDose = 1;
        }
        double basicPrice = Double.parseDouble(!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "jgBasicPrice")) ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
        if (basicPrice == 0) {
            basicPrice = 1;
        }

        double sum = 0;

        for (int i = 0; i < this.getItemCount(); i++) {
            if (list.get(i).getType() == 3) {
                double price = 0;
                // An exact multiple is charged dose/basic blocks. For example, dose 60 with the
                // defaults gives 2×600 = 1200.
                boolean isTf = list.get(i).getDose() % basicDose == 0;
                if (isTf) {
                    int index = list.get(i).getDose() / basicDose;
                    price = index * basicPrice;
                } else {
                    // Integer division before floor. For example, dose 45 gives 45/30 = 1, plus 1
                    // gives 2, times 600 gives 1200; dose 10 gives 0+1 blocks, so 600.
                    price = MathArith.mul((Math.floor((list.get(i).getDose() / basicDose) + 1)), basicPrice);
                }
                sum = MathArith.add(sum, price);
            }
        }

        return sum;
    }

    //四舍五入保留两位小数
    private String df(double price) {
        // Builds the BigDecimal from the double's text form, rounds half-up to two places, and
        // always prints two decimals. For example, 2.005 becomes "2.01", 3 becomes "3.00" and 0
        // becomes "0.00".
        BigDecimal price2 = new BigDecimal("" + price);
        price = price2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");

        return df.format(price);
    }

    private double df1(double price) {
        // Same half-up rounding to two places as df, returned as a double. For example, 12.345
        // gives 12.35.
        BigDecimal price2 = new BigDecimal("" + price);
        price = price2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");

        return price;
    }

    public List<SchemeCardBean> getData() {
        // Returns the live list, so changes by the caller are visible to the adapter without a
        // copy.
        return list;
    }

    public void setNewData(List<SchemeCardBean> newData) {
        // Takes the given list by reference and rebinds every row.
        this.list = newData;
        notifyDataSetChanged();
    }

    /**
     * One flag shared by every focus listener that checks the day limit. Gaining focus sets it,
     * and the next focus loss clears it and runs one config query.
     */
    private boolean editIsFocus;

    @Override
    public void onClick(View v) {
        // Only the type 3 packaging and excipient area is registered with this listener. The
        // position comes from its tag, and the fragment receives the bean's current pack and
        // excipient choices to show its dialog.
        if (v.getId() == R.id.cl_baozhuang_fuliao) {
            int position = (int) v.getTag();
            SchemeCardBean item = list.get(position);
            mFragment.showBaoZhuangAndFuLiao(position, item.getPack(), item.getExcipient(), item.getExcipientPresence());
        }

    }
}
