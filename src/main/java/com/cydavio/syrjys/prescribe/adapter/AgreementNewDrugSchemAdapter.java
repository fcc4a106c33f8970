/*
 * Shows a list of SchemeCardBean prescription scheme cards and keeps each bean, and the
 * AgreementOnlineFragment that owns the screen, in step with what the user types. Each card's type
 * picks one of three layouts (types 1, 2 and 8; type 3; types 10 and 11), and all three view
 * holders extend BaseViewHolder. So every card first goes through bindBaseViewHolder, then through
 * the binder for its type, which may replace or add text watchers. Edits are written into the
 * bean, forwarded to the fragment through its upData* methods, and the whole list is copied into
 * fragment.saveBeans. Fees for type 3 cards come from the jgBasicDose and jgBasicPrice
 * preferences. When some fields lose focus, a server-side day limit is fetched, and a value over
 * that limit is cleared. setmFragment must be called before any card is bound.
 */
package com.cydavio.syrjys.prescribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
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
import com.cydavio.syrjys.prescribe.fragment.AgreementOnlineFragment;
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
import com.lzy.okgo.request.PostRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AgreementNewDrugSchemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Backing list of cards. The view type of each position is read from it, and edits write into
     * its beans in place.
     */
    private List<SchemeCardBean> list;
    /**
     * Set only in onCreateViewHolder, from the RecyclerView's context. Code that reads preferences
     * or creates views through it needs at least one view holder to exist first.
     */
    private Context mContext;
    /**
     * Receives every value change and hosts the dialogs. Binding dereferences it without a check,
     * so it must be set before the first bind.
     */
    private AgreementOnlineFragment mFragment;
    /**
     * Product list read from preferences in the constructor and used to show a card's type name.
     * It stays null when that preference is empty, and the name is then shown blank.
     */
    private List<AllHealthProductsBean> allHealthProductsBeanList;

    /**
     * Must run before the RecyclerView binds any card, because every bind path calls methods on
     * mFragment.
     */
    public void setmFragment(AgreementOnlineFragment mFragment) {
        this.mFragment = mFragment;
    }

    /**
     * One flag shared by the whole adapter and by the count, gram and use-day fields of every
     * card. A field sets it when it gains focus, and the next loss of focus clears it and sends
     * exactly one day-limit request.
     */
    private boolean editIsFocus;

    /**
     * Clears the single value each card type lets the user type: the dose for types 1, 2 and 8,
     * the use day for type 3, and both the one-time dose and the use count for types 10 and 11.
     * Beans of any other type are left as they are. notifyItemChanged rebinds the card, so the
     * cleared fields show blank. The position must be a valid index into getData().
     */
    public void updateEdit(int position, int type) {
        SchemeCardBean bean = getData().get(position);
        if (type == 1 || type == 2 || type == 8) {
            bean.setDose(0);
        } else if (type == 3) {
            bean.setUseDay("");
        } else if (type == 10 || type == 11) {
            bean.setOneTimeDose(0);
            bean.setUseCount(0);
        }
        getData().set(position, bean);
        notifyItemChanged(position);
    }

    /**
     * A null list is replaced with an empty one, so getItemCount and every list.get never see
     * null. mContext is not set here and stays null until the first view holder is created.
     */
    public AgreementNewDrugSchemAdapter(List<SchemeCardBean> list, Context context) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        // An empty preference leaves allHealthProductsBeanList null, and bindBaseViewHolder then
        // shows no type name.
        String allHealthProductsBeanJson = SPUtils.getSharedStringData(context, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(allHealthProductsBeanJson)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(allHealthProductsBeanJson, AllHealthProductsBean[].class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Every later use of mContext, such as preference reads, dynamically created edit boxes
        // and getSum, depends on this assignment.
        mContext = parent.getContext();
        View view;
        // viewType is the bean's type, returned by getItemViewType. A type outside 1, 2, 3, 8, 10
        // and 11 leaves holder null.
        if (viewType == 1 || viewType == 2 || viewType == 8) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_prescribe_scheme_card_new, parent, false);
            holder = new BaseViewHolder(view);
        } else if (viewType == 3) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_prescribe_scheme_card_new_gaofang, parent, false);
            holder = new GaoFangViewHolder(view);
        } else if (viewType == 10 || viewType == 11) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_prescribe_scheme_card_new_dafen, parent, false);
            holder = new DaFenViewHolder(view);
        }
        return holder;
    }


    /**
     * Binding runs in a fixed order. Type 1 cards first rebuild their dosage template editor.
     * Types 1, 2 and 8 get the fixed per-day label. Every card then goes through
     * bindBaseViewHolder. Finally types 3, 10 and 11 get their own binder, which must run last
     * because it replaces or adds watchers on fields the base binder has just wired.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        final RecyclerView.ViewHolder viewHolder = holder;
        if (type == 1 || type == 2 || type == 8) {
            // Only type 1 cards get the editable dosage template. Types 2 and 8 share the layout,
            // but their template views are left as the layout defines them.
            if (type == 1) {
                BaseViewHolder baseHolder = (BaseViewHolder) holder;
                // 显示用法模板按钮和新用法布局
                baseHolder.update_dose_template_tv.setVisibility(View.VISIBLE);
                baseHolder.new_dosage_lay.setVisibility(View.VISIBLE);
                baseHolder.old_dosage_lay.setVisibility(View.GONE);
                SchemeCardBean bean = list.get(position);
                // With no saved custom dosage, the first entry of the default dosage list stored
                // in preferences becomes the card's template, custom flag and custom id. An empty
                // or missing list leaves the bean unchanged.
                if (TextUtils.isEmpty(bean.getCustomDosage())) {
                    // 没有自定义用法时取默认用法
                    List<DoctorCustomDosageBean> doctorCustomDosageBeanList = GsonUtils.parseDataArray(SPUtils.getSharedStringData(MyApplication.getContext(), "defaultDoctorCustomDosage"), DoctorCustomDosageBean[].class);
                    if (doctorCustomDosageBeanList != null && doctorCustomDosageBeanList.size() > 0) {
                        bean.setDosageContent(doctorCustomDosageBeanList.get(0).getDosageContent());
                        bean.setIsCustom(doctorCustomDosageBeanList.get(0).getIsCustom());
                        bean.setCustomId(doctorCustomDosageBeanList.get(0).getId());
                    }
                }
                // 用法模板内容
                String dosageContent = bean.getDosageContent();
                // combination holds the values typed into the template's boxes, in order and
                // separated by commas. For example, "3,2" splits into ["3","2"]. A single value
                // such as "3" gets a trailing comma first, and String.split drops the empty tail,
                // giving ["3"]. An empty combination leaves split empty, so every box starts
                // blank.
                String[] split = new String[]{};
                if (!TextUtils.isEmpty(bean.getCombination())) {
                    if (bean.getCombination().contains(",")) {
                        split = bean.getCombination().split(",");
                    } else {
                        split = (bean.getCombination() + ",").split(",");
                    }
                }
                // Counts the edit boxes created so far, so the n-th box receives the n-th saved
                // value.
                int index = 0;
                // A recycled holder still carries the previous card's template views, so they are
                // cleared before the rebuild.
                baseHolder.layout_add_view_tag.removeAllViews();
                // Walks the template one character at a time. Each ASCII letter becomes a 40dp
                // edit box, and any other character becomes a TextView. For example, the template
                // "日X次Y包" becomes TextView 日, a picker box, TextView 次, a typed box and TextView
                // 包.
                for (int x = 0; x < dosageContent.length(); x++) {
                    // 正则表达式，判断是否是字母
                    Pattern pattern = Pattern.compile("[A-Za-z]");
                    Pattern pattern2 = Pattern.compile("[0-9]");
                    // True when the character is an ASCII letter. pattern2, which matches digits,
                    // is used only for the TextView branch below.
                    boolean isNumber = pattern.matcher(String.valueOf(dosageContent.charAt(x))).matches();

                    if (isNumber) {
                        final SelectAllEditText editText = new SelectAllEditText(mContext);
                        editText.setTextSize(16);
                        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.setTextColor(Color.parseColor("#DA0428"));
                        // Each box accepts at most two characters.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                        editText.setGravity(Gravity.CENTER);
                        editText.setPadding(0, 0, 0, 0);
                        editText.setBackgroundResource(R.drawable.input_bg_shape);
                        String s1 = "";
                        if (!TextUtils.isEmpty(bean.getCombination())) {
                            // If fewer values were saved than there are boxes, the extra boxes
                            // stay empty.
                            if (index < split.length) {
                                s1 = split[index];
                                editText.setText(s1);
                            }
                        }
                        index++;
                        // The letter "X" marks a box filled from a picker. Input type 0 keeps the
                        // soft keyboard from typing into it. Every other letter takes input type
                        // 2, the numeric class, and is typed directly.
                        if (TextUtils.equals("X", String.valueOf(dosageContent.charAt(x)))) {
                            editText.setInputType(0);
                            editText.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // The dialog opens on finger lift. Returning false lets the
                                    // EditText still handle the touch itself, for example to take
                                    // focus.
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        UseCountDialog.Builder builder = new UseCountDialog.Builder()
                                                .setCustomId(bean.getCustomId())
                                                .setIsCustom(bean.getIsCustom())
                                                .setType(bean.getType())
                                                .setItemClickListener(new UseCountDialog.OnItemClickListener() {
                                                    @Override
                                                    public void onClick(int position, int oneTimeDose) {
                                                        editText.setBackgroundResource(R.drawable.input_bg_shape);
                                                        editText.setText(oneTimeDose + "");
                                                        bean.setUseCount(oneTimeDose);
                                                        // 可立药用法转自定义
                                                        setKeLiCustomDosage(bean, (AgreementNewDrugSchemAdapter.BaseViewHolder) viewHolder);
                                                    }

                                                    @Override
                                                    public void onOtherClick(int type, int position) {
                                                        // Forwards the callback's two values to
                                                        // UseCountChildDialog's builder. Its pick updates
                                                        // the box and the bean the same way as the first
                                                        // dialog.
                                                        new UseCountChildDialog.Builder()
                                                                .setPosition(type)
                                                                .setType(position)
                                                                .setItemClickListener(new UseCountChildDialog.OnItemClickListener() {
                                                                    @Override
                                                                    public void onClick(int p, int oneTimeDose) {
                                                                        editText.setBackgroundResource(R.drawable.input_bg_shape);
                                                                        editText.setText(oneTimeDose + "");
                                                                        bean.setUseCount(oneTimeDose);
                                                                        // 可立药用法转自定义
                                                                        setKeLiCustomDosage(bean, (AgreementNewDrugSchemAdapter.BaseViewHolder) viewHolder);
                                                                    }
                                                                }).build().show(mFragment.getFragmentManager());
                                                    }
                                                });
                                        builder.build().show(mFragment.getFragmentManager());
                                    }
                                    return false;
                                }
                            });
                            // The "mo_ren_sha_bi" preference pre-fills the picker box only when
                            // the bean has no saved combination, and the bean's use count is set
                            // to match. Integer.parseInt needs that stored value to be an integer
                            // string.
                            String defaultUseCount = SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi");
                            if (TextUtils.isEmpty(bean.getCombination())) {
                                if (!TextUtils.isEmpty(defaultUseCount)) {
                                    editText.setText(defaultUseCount);
                                    bean.setUseCount(Integer.parseInt(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi")));
                                }
                            }
                        } else {
                            editText.setInputType(2);
                            // Typed boxes refuse a lone "0": the text is cleared with a toast,
                            // which fires this watcher again with empty text. Every change,
                            // including that clearing, rebuilds customDosage and combination from
                            // all the boxes.
                            editText.addTextChangedListener(new TextWatcherAdaper() {
                                @Override
                                public void afterTextChanged(Editable editable) {
                                    if (editable.toString().equals("0")) {
                                        ToastUitl.show("不能为0", Toast.LENGTH_SHORT);
                                        editText.setText("");
                                    }
                                    editText.setBackgroundResource(R.drawable.input_bg_shape);
                                    setKeLiCustomDosage(bean, (AgreementNewDrugSchemAdapter.BaseViewHolder) viewHolder);
                                }
                            });
                        }
                        // The box is added before its layout params are read. LinearLayout.addView
                        // gives a child without params a LinearLayout.LayoutParams, so the cast
                        // below finds a non-null value of that class.
                        baseHolder.layout_add_view_tag.addView(editText);
                        ViewGroup.LayoutParams layoutParams1 = editText.getLayoutParams();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutParams1;
                        layoutParams.width = Utils.dp2px(MyApplication.getContext(), 40);
                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.leftMargin = Utils.dp2px(MyApplication.getContext(), 4);
                        layoutParams.rightMargin = Utils.dp2px(MyApplication.getContext(), 4);
                        editText.setLayoutParams(layoutParams);
                    } else {
                        // 非字母字符按原样显示
                        TextView textView = new TextView(mContext);
                        textView.setText(String.valueOf(dosageContent.charAt(x)));
                        // Templates longer than ten characters use 13sp text instead of 16sp so
                        // the row fits.
                        if (bean.getDosageContent().length() > 10) {
                            textView.setTextSize(13);
                        } else {
                            textView.setTextSize(16);
                        }
                        // Digits in the template's fixed text are coloured like the edit boxes.
                        // All other characters use the grey colour.
                        if (pattern2.matcher(String.valueOf(dosageContent.charAt(x))).matches()) {
                            textView.setTextColor(Color.parseColor("#DA0428"));
                        } else {
                            textView.setTextColor(Color.parseColor("#434649"));
                        }

                        baseHolder.layout_add_view_tag.addView(textView);
                    }
                }
                // When the picker box was just pre-filled from the default preference,
                // customDosage and combination are built once here, so the bean holds that value
                // even if the user never edits.
                String defaultUseCount = SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi");
                if (TextUtils.isEmpty(bean.getCombination())) {
                    if (!TextUtils.isEmpty(defaultUseCount)) {
                        setKeLiCustomDosage(bean, baseHolder);
                    }
                }
                // Lets the doctor swap the card's template for one of their saved custom dosages.
                baseHolder.update_dose_template_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<DoctorCustomDosageBean> doctorCustomDosageBeanList = new ArrayList<>();
                        String doctorCustomDosageJson = SPUtils.getSharedStringData(MyApplication.getContext(), "doctorCustomDosage");
                        // The custom dosage list is fetched only when nothing is cached in
                        // preferences. The signed request runs asynchronously and stores the
                        // result under "doctorCustomDosage".
                        if (TextUtils.isEmpty(doctorCustomDosageJson)) {
                            // 获取医生自定义用法
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
                            Map<String, String> signMap = ParamsSignUtils.getParamsSign(paramsMap);
                            OkGo.<BaseResponse<List<DoctorCustomDosageBean>>>post(AppConstant.URL.QUERY_DOCTOR_CUSTOM_DOSAGE)
                                    .params(paramsMap)
                                    .params(signMap)
                                    .tag(this)
                                    .execute(new JsonCallback<BaseResponse<List<DoctorCustomDosageBean>>>() {
                                        @Override
                                        public void onSuccess(Response<BaseResponse<List<DoctorCustomDosageBean>>> response) {
                                            String dosageJson = GsonUtils.toJson(response.body().data);
                                            SPUtils.setSharedStringData(mContext, "doctorCustomDosage", dosageJson);
                                        }
                                    });

                        }
                        // Reads whatever is cached at this moment. A list fetched by the request
                        // above is stored for later clicks.
                        doctorCustomDosageBeanList = GsonUtils.parseDataArray(SPUtils.getSharedStringData(MyApplication.getContext(), "doctorCustomDosage"), DoctorCustomDosageBean[].class);
                        // dialog
                        DoctorCustomDosageDialog.Builder builder = new DoctorCustomDosageDialog.Builder()
                                .setList(doctorCustomDosageBeanList)
                                .setItemClickListener(new DoctorCustomDosageDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(int position, DoctorCustomDosageBean bean1) {
                                        bean.setDosageContent(bean1.getDosageContent());
                                        bean.setIsCustom(bean1.getIsCustom());
                                        bean.setCustomId(bean1.getId());
                                        bean.setCombination("");
                                        ((AgreementNewDrugSchemAdapter.BaseViewHolder) viewHolder).layout_add_view_tag.removeAllViews();
                                        // bean's dosageContent was just set from bean1, so the
                                        // loop bound and the characters read from bean1 come from
                                        // the same string.
                                        for (int x = 0; x < bean.getDosageContent().length(); x++) {
                                            // 正则表达式，判断是否是字母
                                            Pattern pattern = Pattern.compile("[A-Za-z]");
                                            Pattern pattern2 = Pattern.compile("[0-9]");
                                            boolean isNumber = pattern.matcher(String.valueOf(bean1.getDosageContent().charAt(x))).matches();

                                            if (isNumber) {
                                                final SelectAllEditText editText = new SelectAllEditText(mContext);
                                                editText.setTextSize(16);
                                                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                                editText.setFocusable(true);
                                                editText.setFocusableInTouchMode(true);
                                                editText.setTextColor(Color.parseColor("#DA0428"));
                                                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                                                editText.setGravity(Gravity.CENTER);
                                                editText.setPadding(0, 0, 0, 0);
                                                editText.setBackgroundResource(R.drawable.input_bg_shape);
                                                if (TextUtils.equals("X", String.valueOf(bean1.getDosageContent().charAt(x)))) {
                                                    editText.setInputType(0);
                                                    editText.setOnTouchListener(new View.OnTouchListener() {
                                                        @Override
                                                        public boolean onTouch(View v, MotionEvent event) {
                                                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                                                UseCountDialog.Builder builder = new UseCountDialog.Builder()
                                                                        .setCustomId(bean.getCustomId())
                                                                        .setIsCustom(bean.getIsCustom())
                                                                        .setType(bean.getType())
                                                                        .setItemClickListener(new UseCountDialog.OnItemClickListener() {
                                                                            @Override
                                                                            public void onClick(int position, int oneTimeDose) {
                                                                                editText.setBackgroundResource(R.drawable.input_bg_shape);
                                                                                editText.setText(oneTimeDose + "");
                                                                                bean.setUseCount(oneTimeDose);
                                                                                // 可立药用法转自定义
                                                                                setKeLiCustomDosage(bean, (AgreementNewDrugSchemAdapter.BaseViewHolder) viewHolder);
                                                                            }

                                                                            @Override
                                                                            public void onOtherClick(int type, int position) {
                                                                                new UseCountChildDialog.Builder()
                                                                                        .setPosition(type)
                                                                                        .setType(position)
                                                                                        .setItemClickListener(new UseCountChildDialog.OnItemClickListener() {
                                                                                            @Override
                                                                                            public void onClick(int p, int oneTimeDose) {
                                                                                                editText.setBackgroundResource(R.drawable.input_bg_shape);
                                                                                                editText.setText(oneTimeDose + "");
                                                                                                bean.setUseCount(oneTimeDose);
                                                                                                // 可立药用法转自定义
                                                                                                setKeLiCustomDosage(bean, (AgreementNewDrugSchemAdapter.BaseViewHolder) viewHolder);
                                                                                            }
                                                                                        }).build().show(mFragment.getFragmentManager());
                                                                            }
                                                                        });
                                                                builder.build().show(mFragment.getFragmentManager());
                                                            }
                                                            return false;
                                                        }
                                                    });
                                                    String defaultUseCount = SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi");
                                                    if (TextUtils.isEmpty(bean.getCombination())) {
                                                        if (!TextUtils.isEmpty(defaultUseCount)) {
                                                            editText.setText(defaultUseCount);
                                                            bean.setUseCount(Integer.parseInt(SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi")));
                                                        }
                                                    }
                                                } else {
                                                    editText.setInputType(2);
                                                    editText.addTextChangedListener(new TextWatcherAdaper() {
                                                        @Override
                                                        public void afterTextChanged(Editable editable) {
                                                            if (editable.toString().equals("0")) {
                                                                ToastUitl.show("不能为0", Toast.LENGTH_SHORT);
                                                                editText.setText("");
                                                            }
                                                            editText.setBackgroundResource(R.drawable.input_bg_shape);
                                                            setKeLiCustomDosage(bean, (AgreementNewDrugSchemAdapter.BaseViewHolder) viewHolder);
                                                        }
                                                    });
                                                }
                                                ((AgreementNewDrugSchemAdapter.BaseViewHolder) viewHolder).layout_add_view_tag.addView(editText);
                                                ViewGroup.LayoutParams layoutParams1 = editText.getLayoutParams();
                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutParams1;
                                                layoutParams.width = Utils.dp2px(MyApplication.getContext(), 40);
                                                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                                layoutParams.leftMargin = Utils.dp2px(MyApplication.getContext(), 4);
                                                layoutParams.rightMargin = Utils.dp2px(MyApplication.getContext(), 4);
                                                editText.setLayoutParams(layoutParams);
                                            } else {
                                                // 非字母字符按原样显示
                                                TextView textView = new TextView(mContext);
                                                textView.setText(String.valueOf(bean1.getDosageContent().charAt(x)));
                                                if (bean.getDosageContent().length() > 10) {
                                                    textView.setTextSize(13);
                                                } else {
                                                    textView.setTextSize(16);
                                                }
                                                if (pattern2.matcher(String.valueOf(bean1.getDosageContent().charAt(x))).matches()) {
                                                    textView.setTextColor(Color.parseColor("#DA0428"));
                                                } else {
                                                    textView.setTextColor(Color.parseColor("#434649"));
                                                }

                                                ((AgreementNewDrugSchemAdapter.BaseViewHolder) viewHolder).layout_add_view_tag.addView(textView);
                                            }

                                        }
                                        // Same pre-fill follow-up as in binding. combination was
                                        // cleared above, so this runs whenever the default
                                        // preference is non-empty.
                                        String defaultUseCount = SPUtils.getSharedStringData(mContext, "mo_ren_sha_bi");
                                        if (TextUtils.isEmpty(bean.getCombination())) {
                                            if (!TextUtils.isEmpty(defaultUseCount)) {
                                                setKeLiCustomDosage(bean, (BaseViewHolder) viewHolder);
                                            }
                                        }
                                    }
                                });
                        builder.build().show(mFragment.getFragmentManager());
                    }
                });
            }
            BaseViewHolder baseHolder = (BaseViewHolder) holder;
            // Fixed label; the two 1s are shown in red through HTML font tags.
            baseHolder.tv_fu_string.setText(Html.fromHtml("每日<font color='#DA0428'>1</font>付,<font color='#DA0428'>1</font>付分"));
        }
        // The casts succeed for all three layouts because GaoFangViewHolder and DaFenViewHolder
        // extend BaseViewHolder.
        bindBaseViewHolder((BaseViewHolder) holder, position);
        final int itemType = getItemViewType(position);
        // These binders run after bindBaseViewHolder on purpose. The DaFen binder removes the base
        // per-day watcher and installs its own, and the GaoFang binder adds count and per-day
        // watchers that rely on the base watchers running first.
        if (itemType == 3) {
            bindGaofangViewHolder((GaoFangViewHolder) holder, position);
        } else if (itemType == 11 || itemType == 10) {
            bindDafenViewHolder((DaFenViewHolder) holder, position);
        }
    }

    /**
     * Rebuilds customDosage and combination from the editor's children in display order. Edit
     * boxes add their text to both; every other child adds its text to customDosage only. For
     * example, children 日, [3], 次, [2], 包 give customDosage "日3次2包" and combination "3,2". An
     * empty box adds nothing to customDosage but still takes a comma slot, so [ ] and [2] give
     * combination ",2".
     */
    private void setKeLiCustomDosage(SchemeCardBean bean, BaseViewHolder baseHolder) {
        // 把输入框和文字拼成自定义用法及数值组合
        bean.setCustomDosage("");
        bean.setCombination("");
        boolean firstBox = true;
        for (int y = 0; y < baseHolder.layout_add_view_tag.getChildCount(); y++) {
            // EditText extends TextView, so the EditText test must come first, or boxes would be
            // read as plain text.
            if (baseHolder.layout_add_view_tag.getChildAt(y) instanceof EditText) {
                String etUseCount = ((EditText) baseHolder.layout_add_view_tag.getChildAt(y)
                ).getText().toString();
                bean.setCustomDosage(bean.getCustomDosage() + etUseCount);

                    // firstBox keeps the first value from getting a leading comma.
                    bean.setCombination((

                            firstBox ? bean.getCombination() : bean.getCombination() + ",") + etUseCount);
                    firstBox = false;

            } else {
                bean.setCustomDosage(bean.getCustomDosage() + ((TextView) baseHolder.layout_add_view_tag.getChildAt(y)
                ).getText().toString());
            }

        }
    }

    /**
     * Binds the gram field and the per-day count of types 10 and 11. It keeps useCount and
     * oneTimeDose in the bean, forwards them to the fragment, and shows the estimated days from
     * calculateDaFenUseDays. Both fields are checked against the server day limit, either after an
     * edit completes both or when the gram field loses focus.
     */
    private void bindDafenViewHolder(final DaFenViewHolder holder, int position) {
        SchemeCardBean bean = list.get(position);
        // The per-day field's tag still holds perDayWatch, installed by bindBaseViewHolder moments
        // earlier. Removing it here leaves DaFen cards with only the watcher added below on that
        // field.
        holder.mViewPrescribeSchemeCardPerDayEt.removeTextChangedListener((TextWatcher) holder.mViewPrescribeSchemeCardPerDayEt.getTag());
        holder.mEditKeshu.removeTextChangedListener((TextWatcher) holder.mEditKeshu.getTag());
        // A stored 0 is shown as an empty field. The old watcher was removed first, so this
        // setText reports nothing to the fragment.
        holder.mEditKeshu.setText(bean.getOneTimeDose() != 0 ? bean.getOneTimeDose() + "" : "");

        // The estimate is only written when both values are positive. Otherwise the label keeps
        // its previous text.
        if (bean.getUseCount() > 0 && bean.getOneTimeDose() > 0) {
            holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>" + bean.calculateDaFenUseDays() + "天</font>；仅供参考"));
        }

        final SchemeCardBean item = bean;
        TextWatcherAdaper watcher = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                final String str = s.toString().trim();
                // An empty list means the card is gone, so late text changes are ignored.
                if (getItemCount() > 0) {
                    if (str != null && str.length() > 0) {
                        holder.mViewPrescribeSchemeCardPerDayEt.setBackgroundResource(R.drawable.input_bg_shape);

                        // A non-zero count is stored and forwarded. A 0 is refused: clearing the
                        // field fires this watcher again with empty text, which takes the branch
                        // that sets useCount to 0 and reports "0".
                        if (Integer.parseInt(str) != 0) {
                            item.setUseCount(Integer.parseInt(str));
                            mFragment.upDataDateC(holder.getPosition(), str);
                        } else {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                        }

                        // Days can only be estimated once the gram field also holds a number.
                        // Otherwise the label shows "?".
                        if (holder.mEditKeshu.getText().toString().length() > 0) {
                            int useCount = Integer.parseInt(str);
                            int oneTimeDose = Integer.parseInt(holder.mEditKeshu.getText().toString());
                            if (useCount > 0 && oneTimeDose > 0) {
                                holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>" + item.calculateDaFenUseDays() + "天</font>；仅供参考"));
                                // 获取配置天数，超天数提示医生
                                Map<String, String> signMap = ParamsSignUtils.getParamsSign();
                                // When both values are positive, the signed day-limit config is
                                // fetched. It is applied only if PrescribeActivity is still open,
                                // state is "1" and day is non-empty. An estimate above day clears
                                // both fields, which fires their watchers and resets the counts to
                                // 0, then shows the adjust dialog.
                                OkGo.<BaseResponse<QueryDoseConfigBean>>post(AppConstant.URL.QUERY_DOSE_CONFIG)
                                        .params(signMap)
                                        .tag(this)
                                        .execute(new JsonCallback<BaseResponse<QueryDoseConfigBean>>() {
                                            @Override
                                            public void onSuccess(Response<BaseResponse<QueryDoseConfigBean>> response) {
                                                QueryDoseConfigBean bean = response.body().data;
                                                if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class)) {
                                                    if (bean != null && bean.getDay() != null && bean.getState().equals("1")) {
                                                        if (!TextUtils.isEmpty(bean.getDay())) {
                                                            if (item.calculateDaFenUseDays() > Integer.parseInt(bean.getDay())) {
                                                                holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                                                                holder.mEditKeshu.setText("");
                                                                new DrugUseTimeLongDialog.Builder().setAgentType(item.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(bean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(mFragment.getChildFragmentManager());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            }
                        } else {
                            holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>?天</font>；仅供参考"));
                        }
                    } else {
                        holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>?天</font>；仅供参考"));
                        item.setUseCount(0);
                        mFragment.upDataDateC(holder.getPosition(), "0");
                    }
                    // Every change ends by copying the card list into the fragment's saveBeans.
                    mFragment.saveBeans.setSchemeCardBeen(list);
                }
            }
        };
        holder.mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(watcher);
        holder.mViewPrescribeSchemeCardPerDayEt.setTag(watcher);
        //克数
        TextWatcherAdaper keshuWatch = new TextWatcherAdaper() {
            // Mirror of the per-day watcher for the gram field. A non-zero value becomes
            // oneTimeDose and goes to upDataOneTimeDose, a 0 is cleared with a toast, and an empty
            // field stores 0. The estimate is refreshed only when the per-day field is also
            // filled.
            @Override
            public void afterTextChanged(Editable s) {
                final String str = s.toString().trim();
                if (getItemCount() > 0) {
                    if (str != null && str.length() > 0) {
                        if (Integer.parseInt(str) != 0) {
                            item.setOneTimeDose(Integer.parseInt(str));
                            mFragment.upDataOneTimeDose(holder.getPosition(), item.getOneTimeDose());
                        } else {
                            ToastUitl.show("克数不能为0", Toast.LENGTH_SHORT);
                            holder.mEditKeshu.setText("");
                        }

                        if (holder.mViewPrescribeSchemeCardPerDayEt.getText().toString().length() > 0) {
                            int useCount = Integer.parseInt(str);
                            int oneTimeDose = Integer.parseInt(holder.mViewPrescribeSchemeCardPerDayEt.getText().toString());
                            if (useCount > 0 && oneTimeDose > 0) {
                                holder.tv_dafenshuoming.setText(Html.fromHtml("预计使用<font color='#487DCC'>" + item.calculateDaFenUseDays() + "天</font>；仅供参考"));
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
        // On losing focus after having gained it, the gram field runs the same day-limit check as
        // the per-day watcher, comparing calculateDaFenUseDays with the configured day.
        holder.mEditKeshu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    editIsFocus = true;
                } else {
                    if (editIsFocus) {
                        editIsFocus = false;
                        // 获取配置天数，超天数提示医生
                        Map<String, String> signMap = ParamsSignUtils.getParamsSign();
                        OkGo.<BaseResponse<QueryDoseConfigBean>>post(AppConstant.URL.QUERY_DOSE_CONFIG)
                                .params(signMap)
                                .tag(this)
                                .execute(new JsonCallback<BaseResponse<QueryDoseConfigBean>>() {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<QueryDoseConfigBean>> response) {
                                        QueryDoseConfigBean bean = response.body().data;
                                        if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class)) {
                                            if (bean != null && bean.getDay() != null && bean.getState().equals("1")) {
                                                if (!TextUtils.isEmpty(bean.getDay())) {
                                                    if (item.calculateDaFenUseDays() > Integer.parseInt(bean.getDay())) {
                                                        holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                                                        holder.mEditKeshu.setText("");
                                                        new DrugUseTimeLongDialog.Builder().setAgentType(item.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(bean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(mFragment.getChildFragmentManager());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });
        // The watcher is stored in the tag so the next bind of this holder can remove it before
        // filling the field.
        holder.mEditKeshu.addTextChangedListener(keshuWatch);
        holder.mEditKeshu.setTag(keshuWatch);
    }

    /**
     * The bean's type is the view type, so creation and binding both dispatch on it.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Wires the parts every card shares: title, type name, drug grid, route radios, dose and
     * per-day fields, fees and the preview, save, edit, reset and delete buttons. Listeners write
     * into the bean at this position and call the fragment's update methods. The fee line is "drug
     * fee × dose + processing fee", and the processing fee is non-zero only for type 3.
     */
    private void bindBaseViewHolder(final BaseViewHolder holder, final int position) {
        // Old watchers are removed before the fields are filled below. Otherwise filling a
        // recycled holder would run the previous card's watchers and push stale values to the
        // fragment.
        holder.mViewPrescribeSchemeCardCountEt.removeTextChangedListener((TextWatcher) holder.mViewPrescribeSchemeCardCountEt.getTag());
        holder.mViewPrescribeSchemeCardPerDayEt.removeTextChangedListener((TextWatcher) holder.mViewPrescribeSchemeCardPerDayEt.getTag());
        final SchemeCardBean item = list.get(position);
        // view_top's click handler reads this tag to find its bean.
        holder.view_top.setTag(position);
        // agentTypeState 1 shows the no-type message and the reset button, and hides the content,
        // preview and edit controls. Any other state shows them the other way round.
        holder.tv_no_agenttype.setVisibility(item.getAgentTypeState() == 1 ? View.VISIBLE : View.GONE);
        holder.tv_reset_drug_type.setVisibility(item.getAgentTypeState() == 1 ? View.VISIBLE : View.GONE);
        holder.ll_container.setVisibility(item.getAgentTypeState() == 1 ? View.GONE : View.VISIBLE);
        holder.mViewPrescribeYulanBtn.setVisibility(item.getAgentTypeState() == 1 ? View.GONE : View.VISIBLE);
        holder.mViewPrescribeSchemeCardEditBtn.setVisibility(item.getAgentTypeState() == 1 ? View.GONE : View.VISIBLE);
        // Cards are titled by their 1-based position, formatted by NumberFormatUtil.
        holder.mViewPrescribeTitleTv.setText("方案" + NumberFormatUtil.formatInteger(holder.getPosition() + 1));
        BigDecimal priceBigDecimal = new BigDecimal(item.getSummary() + "");
        holder.mTvDrugCount.setText("(共" + item.getDrugList().size() + "味药)");
        holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(¥ " + df(item.getSummary()) + "×" + item.getDose() + ")+");
        holder.mViewPrescribeYizhuEt.setTag(position);
        // A null warning, the literal text "null" or an empty one all show as a blank field.
        if (item.getWaring() == null || "null".equals(item.getWaring()) || item.getWaring().length() <= 0) {
            holder.mViewPrescribeYizhuEt.setText("");
        } else {
            holder.mViewPrescribeYizhuEt.setText("" + item.getWaring());
        }

        // A card without a dose puts the focus on the dose field.
        if (item.getDose() == 0) {
            //付数为0时让付数输入框获取焦点
            holder.mViewPrescribeSchemeCardCountEt.requestFocus();
        }
        holder.mViewPrescribeSchemeCardCountEt.setText(item.getDose() == 0 ? "" : item.getDose() + "");
        holder.mViewPrescribeSchemeCardPerDayEt.setText((item.getUseCount() == 0) ? "" : item.getUseCount() + "");
        // The stored route is pushed to the fragment on every bind. A non-empty value other than
        // the two known routes leaves the radios and the fragment untouched.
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
        // Route changes reach the bean and the fragment only through these click listeners, not
        // through checked-state changes.
        holder.mViewPrescribeKfRbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setOutOrIn("口服");
                mFragment.upDataYf(holder.getPosition(), "口服");
            }
        });
        holder.mViewPrescribeWyRbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setOutOrIn("外用");
                mFragment.upDataYf(holder.getPosition(), "外用");
            }
        });

        holder.mViewPrescribeYulanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.showYulanPopup(item.getDrugList(), item.getType(), item.getDafenTimes());
            }
        });
        holder.mViewPrescribeSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.saveCyfDrug(holder.getAdapterPosition());
            }
        });
        //付数
        holder.mViewPrescribeSchemeCardCountEt.setOnKeyListener(new View.OnKeyListener() {
            // On Enter, fees are recomputed from the dose already stored in the bean by
            // countWatch, not from the field text. Returning true consumes the key.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    mFragment.isCountCoursePrice = true;
                    final String str = item.getDose() + "";
                    if (str != null && str.length() > 0) {
                        if (Integer.parseInt(str) != 0) {
                            holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(¥ " + df(item.getSummary()) + "×" + item.getDose() + ")+");
                            double doseNum = Double.parseDouble(str);
                            // Worked example with the defaults jgBasicDose 30 and jgBasicPrice
                            // 600. Dose 60 divides evenly, so 60 / 30 × 600 = 1200. Dose 45 leaves
                            // a remainder, so 600 × (floor(45 / 30) + 1) = 1200. Any remainder is
                            // charged as one more full block.
                            if (item.getType() == 3) {
                                String setJisuanJgDose = SPUtils.getSharedStringData(mContext, "jgBasicDose");
                                // The defaults apply only when the preference is null.
                                // Integer.parseInt needs any stored value to be an integer string.
                                double mJgBasicDose30 = Integer.parseInt(setJisuanJgDose != null ? setJisuanJgDose : "30");
                                if (doseNum % mJgBasicDose30 == 0) {

                                    double setJisuanJgPrice600 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils
                                            .getSharedStringData(mContext, "jgBasicDose") : "30");
                                    double setJisuanJgPrice = Double.parseDouble((SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils
                                            .getSharedStringData(mContext, "jgBasicPrice") : "600"));
                                    double jiagong = doseNum / setJisuanJgPrice600 * setJisuanJgPrice;
                                    double a = jiagong;
                                    holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(a) + ")");
                                    item.setProcessFee(a);
                                    mFragment.upDataJgPrice(holder.getPosition(), a);
                                } else {
                                    double setJisuanJgPrice600 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils
                                            .getSharedStringData(mContext, "jgBasicDose") : "30");
                                    double setJisuanJgPrice = Double.parseDouble((SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils
                                            .getSharedStringData(mContext, "jgBasicPrice") : "600")) * (Math.floor(doseNum / setJisuanJgPrice600) + 1) ;
                                    double a = setJisuanJgPrice;
                                    holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(a) + ")");
                                    item.setProcessFee(a);
                                    mFragment.upDataJgPrice(holder.getPosition(), a);
                                }
                            } else {
                                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(0) + ")");
                                item.setProcessFee(0);
                                mFragment.upDataJgPrice(holder.getPosition(), 0);
                            }

                            // Total = unit price × dose + processing fee, rounded for display by
                            // df.
                            holder.mViewSchemeCardTotalFeeTv.setText("¥ " + df(item.getSummary() * item.getDose() + item.getProcessFee()));
                            mFragment.upDataSumF(holder.getPosition(), str);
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
                }

                return false;
            }
        });
        //付数
        TextWatcherAdaper countWatch = new TextWatcherAdaper() {
            // Main dose watcher. A non-zero value updates dose, the drug fee line, the type 3
            // processing fee and the total, and reports to upDataJgPrice and upDataSumF. A 0 is
            // cleared. An empty field zeroes dose and fees. Every path then saves the list and
            // calls upDataPrice, and types 2 and 8 also refresh the fragment's DJ state.
            @Override
            public void afterTextChanged(Editable s) {
                final String str = s.toString().trim();
                if (getItemCount() > 0) {
                    // Any dose edit marks the fragment's course price as needing recount.
                    mFragment.isCountCoursePrice = true;
                    if (str != null && str.length() > 0) {
                        holder.mViewPrescribeSchemeCardCountEt.setBackgroundResource(R.drawable.input_bg_shape);
                        if (Integer.parseInt(str) != 0) {
                            item.setDose(Integer.parseInt(str));
                            holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(¥ " + df(item.getSummary()) + "×" + item.getDose() + ")+");
                            double doseNum = Double.parseDouble(str);
                            if (item.getType() == 3) {
                                String setJisuanJgDose = SPUtils.getSharedStringData(mContext, "jgBasicDose");
                                double mJgBasicDose30 = Integer.parseInt(setJisuanJgDose != null ? setJisuanJgDose : "30");
                                // Same block pricing as in the Enter handler: an even multiple of
                                // jgBasicDose is charged per block, and a remainder adds one more
                                // block.
                                if (doseNum % mJgBasicDose30 == 0) {

                                    double setJisuanJgPrice600 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils
                                            .getSharedStringData(mContext, "jgBasicDose") : "30");
                                    double setJisuanJgPrice = Double.parseDouble((SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils
                                            .getSharedStringData(mContext, "jgBasicPrice") : "600"));
                                    double jiagong = doseNum / setJisuanJgPrice600 * setJisuanJgPrice;
                                    double a = jiagong;
                                    holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(a) + ")");
                                    item.setProcessFee(a);
                                    LogUtils.e("ceshi", item.getProcessFee() + "----===------" + holder.getPosition() + "type==3");
                                    mFragment.upDataJgPrice(holder.getPosition(), a);

                                } else {
                                    double setJisuanJgPrice600 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils
                                            .getSharedStringData(mContext, "jgBasicDose") : "30");
                                    double setJisuanJgPrice = Double.parseDouble((SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils
                                            .getSharedStringData(mContext, "jgBasicPrice") : "600")) * (Math.floor(doseNum / setJisuanJgPrice600) + 1) ;
                                    double a = setJisuanJgPrice;
                                    holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(a) + ")");
                                    item.setProcessFee(a);
                                    LogUtils.e("ceshi", item.getProcessFee() + "----===------" + holder.getPosition() + "type==3");
                                    mFragment.upDataJgPrice(holder.getPosition(), a);
                                }
                            } else {
                                LogUtils.e("ceshi", item.getProcessFee() + "------===----" + holder.getPosition() + "type!=3");
                                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(0) + ")");
                                item.setProcessFee(0);
                                mFragment.upDataJgPrice(holder.getPosition(), 0);
                            }

                            holder.mViewSchemeCardTotalFeeTv.setText("¥ " + df(item.getSummary() * item.getDose() + item.getProcessFee()));
                            mFragment.upDataSumF(holder.getPosition(), str);

                        } else {
                            // Types 10 and 11 clear a 0 without the toast.
                            if (item.getType() != 10 && item.getType() != 11) {
                                ToastUitl.show("付数不能为0", Toast.LENGTH_SHORT);
                            }
                            // Clearing fires this watcher again with empty text, which takes the
                            // reset branch below.
                            holder.mViewPrescribeSchemeCardCountEt.setText("");
                        }
                    } else {
                        // An empty field sets dose and processing fee to 0 and redraws the fee
                        // lines, so the total shows 0.00.
                        item.setDose(0);
                        mFragment.upDataSumF(holder.getPosition(), "0");
                        holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(0) + ")");
                        item.setProcessFee(0);

                        holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(¥ " + df(item.getSummary()) + "×" + item.getDose() + ")+");

                        holder.mViewSchemeCardTotalFeeTv.setText("¥ " + df(item.getSummary() * item.getDose() + item.getProcessFee()));
                        mFragment.upDataJgPrice(holder.getPosition(), 0);
                    }
                    mFragment.saveBeans.setSchemeCardBeen(list);
                    mFragment.upDataPrice(list);
                    // Reads the bean through position, as it was captured when the watcher was
                    // created.
                    if (list.get(position).getType() == 2 || list.get(position).getType() == 8) {
                        mFragment.updataDJState();
                    }
                }
            }
        };
        // Only types 1, 2 and 8 check the dose field against the server day limit. For them the
        // entered dose is compared directly with the configured number of days.
        if (item.getType() == 1 || item.getType() == 2 || item.getType() == 8) {
            //付数
            holder.mViewPrescribeSchemeCardCountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        editIsFocus = true;
                    } else {
                        if (editIsFocus) {
                            editIsFocus = false;
                            // 获取配置天数，超天数提示医生
                            Map<String, String> signMap = ParamsSignUtils.getParamsSign();
                            OkGo.<BaseResponse<QueryDoseConfigBean>>post(AppConstant.URL.QUERY_DOSE_CONFIG)
                                    .params(signMap)
                                    .tag(this)
                                    .execute(new JsonCallback<BaseResponse<QueryDoseConfigBean>>() {
                                        @Override
                                        public void onSuccess(Response<BaseResponse<QueryDoseConfigBean>> response) {
                                            QueryDoseConfigBean configBean = response.body().data;
                                            if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class)) {
                                                if (configBean != null && configBean.getDay() != null && configBean.getState().equals("1")) {
                                                    if (!TextUtils.isEmpty(configBean.getDay())) {
                                                        // The field is read again when the response arrives,
                                                        // so the check uses the current text. A value over
                                                        // the limit is cleared, which fires countWatch and
                                                        // resets the dose.
                                                        if (holder.mViewPrescribeSchemeCardCountEt.getText().toString() != null && !TextUtils.isEmpty(holder.mViewPrescribeSchemeCardCountEt.getText().toString())) {
                                                            int day = Integer.parseInt(holder.mViewPrescribeSchemeCardCountEt.getText().toString());
                                                            if (day > Integer.parseInt(configBean.getDay())) {
                                                                holder.mViewPrescribeSchemeCardCountEt.setText("");
                                                                new DrugUseTimeLongDialog.Builder().setAgentType(item.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(configBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(mFragment.getChildFragmentManager());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                }
            });
        }
        // Tagged so the next bind can remove it. The GaoFang binder adds a second, untagged
        // watcher after this one.
        holder.mViewPrescribeSchemeCardCountEt.addTextChangedListener(countWatch);
        holder.mViewPrescribeSchemeCardCountEt.setTag(countWatch);
        //次数
        TextWatcherAdaper perDayWatch = new TextWatcherAdaper() {
            // Per-day count watcher for every card; the DaFen binder later replaces it with its
            // own. A non-zero value becomes useCount and goes to upDataDateC, a 0 is cleared with
            // a toast, and an empty field stores 0.
            @Override
            public void afterTextChanged(Editable s) {
                final String str = s.toString().trim();
                if (getItemCount() > 0) {
                    if (str != null && str.length() > 0) {
                        holder.mViewPrescribeSchemeCardPerDayEt.setBackgroundResource(R.drawable.input_bg_shape);
                        if (Integer.parseInt(str) != 0) {
                            item.setUseCount(Integer.parseInt(str));
                            mFragment.upDataDateC(holder.getPosition(), str);
                        } else {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            holder.mViewPrescribeSchemeCardPerDayEt.setText("");
                        }
                    } else {
                        item.setUseCount(0);
                        mFragment.upDataDateC(holder.getPosition(), "0");
                    }
                    mFragment.saveBeans.setSchemeCardBeen(list);
                }
            }
        };
        holder.mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(perDayWatch);
        holder.mViewPrescribeSchemeCardPerDayEt.setTag(perDayWatch);
        // The Enter key applies the same rules as perDayWatch and consumes the key.
        holder.mViewPrescribeSchemeCardPerDayEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String str = holder.mViewPrescribeSchemeCardPerDayEt.getText().toString().trim();
                    if (str != null && str.length() > 0) {
                        if (Integer.parseInt(str) != 0) {
                            item.setUseCount(Integer.parseInt(str));
                            mFragment.upDataDateC(holder.getPosition(), str);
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
                }

                return false;
            }
        });
        // Processing fee at bind time, computed from the stored dose with the same block rule as
        // the watchers. For example, with the defaults, dose 45 gives 45 % 30 = 15, which is
        // non-zero, so 600 × (1 + 1) = 1200. Dose 0 gives remainder 0, so the fee is 0.
        if (item.getType() == 3) {
            //计算加工费
            int a = item.getDose() % Integer.parseInt((SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils
                    .getSharedStringData(mContext, "jgBasicDose") : "30"));
            if (a != 0) {
                //向上取整+基础加工费
                int setJisuanJgPrice600 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils
                        .getSharedStringData(mContext, "jgBasicDose") : "30");
                double setJisuanJgPrice = Double.parseDouble((SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils
                        .getSharedStringData(mContext, "jgBasicPrice") : "600")) * ((Math.floor((double) (item.getDose() / setJisuanJgPrice600)) + 1));
                double a1 = setJisuanJgPrice;
                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(a1) + ")");
                item.setProcessFee(a1);
            } else {
                //基础加工费x付数
                int setJisuanJgPrice600 = Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils
                        .getSharedStringData(mContext, "jgBasicDose") : "30");
                double setJisuanJgPrice = Double.parseDouble((SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils
                        .getSharedStringData(mContext, "jgBasicPrice") : "600"));
                // Reached only when the dose is an exact multiple, so the integer division loses
                // nothing. For example, 90 / 30 × 600 = 1800.
                double jgPrice = item.getDose() / setJisuanJgPrice600 * setJisuanJgPrice;
                holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(jgPrice) + ")");
                item.setProcessFee(jgPrice);
            }
        } else {
            holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(¥ " + df(0) + ")");
            item.setProcessFee(0);
        }

        // MathArith is used here for the sum and product, while the watchers use plain double
        // arithmetic.
        holder.mViewSchemeCardTotalFeeTv.setText("¥ " + df(MathArith.add(MathArith.mul(item.getSummary(), item.getDose()), item.getProcessFee())));

        // The type name is looked up in the product list loaded in the constructor.
        if (allHealthProductsBeanList != null) {
            String celueBeanName = PrescribeOnlineBasicBean.getDrugTypeNameByType(item.getType(), allHealthProductsBeanList);
            holder.mViewSchemeCardTypeTv.setText(celueBeanName);
        } else {
            holder.mViewSchemeCardTypeTv.setText("");
        }

        holder.mViewPrescribeSchemeCardEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.startEditPrescriptionActivity(item, item.getType(), holder.getPosition());
            }
        });

        holder.tv_reset_drug_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.startToReplaceDrugType(item, item.getType(), holder.getPosition());
            }
        });

        // Deletion asks for confirmation first. The left button only dismisses the dialog.
        holder.mViewPrescribeSchemeCardDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                                // The bean is removed as an object, and the whole list is redrawn
                                // before the fragment is told about the new list, the removed
                                // preview and the new prices.
                                list.remove(item);
                                notifyDataSetChanged();
                                mFragment.saveBeans.setSchemeCardBeen(list);
                                mFragment.deleteYulan(holder.getPosition());
                                mFragment.adjustUIForNewAddFangAn();
                                mFragment.upDataPrice(list);
                                dialog.dismiss();
                            }
                        });
            }
        });

        // Each bind creates a new flow layout manager and a new drug adapter for the card's drug
        // list.
        FlowLayoutManager mFLayout = new FlowLayoutManager(mContext, false);
        holder.mViewPrescribeSchemeCardGv.setLayoutManager(mFLayout);
        SchemeCardItemDrugAdapter adapter = new SchemeCardItemDrugAdapter(mFragment.getActivity(), item.getDrugList(), item.getDafenTimes(), item.getType());
        holder.mViewPrescribeSchemeCardGv.setAdapter(adapter);
    }

    /**
     * Binds the type 3 extras: package and excipient summary, the use-day field, and the
     * explanation of expected yield and days. The use-day field is written to the bean and
     * forwarded to upDataDateGongYongTian. On losing focus, it is checked against the server day
     * limit.
     */
    private void bindGaofangViewHolder(GaoFangViewHolder holder, final int position) {
        SchemeCardBean bean = list.get(position);
        holder.mSaeGongTian.removeTextChangedListener((TextWatcher) holder.mSaeGongTian.getTag());
        // Without a package choice, the no-data group is shown instead of the package and
        // excipient text.
        if (TextUtils.isEmpty(bean.getPack())) {
            holder.mGpNoData.setVisibility(View.VISIBLE);
            holder.mGpContent.setVisibility(View.GONE);
        } else {
            holder.mGpNoData.setVisibility(View.GONE);
            holder.mGpContent.setVisibility(View.VISIBLE);
            holder.mTvBaozhuangFangshi.setText(Html.fromHtml("<font color='#434649'>包装方式：</font>" + bean.getPackName()));
            // An empty excipient name is shown as "no excipient added".
            if (TextUtils.isEmpty(bean.getExcipientName())) {
                holder.mTvFuliaoTianjia.setText("不添加任何辅料");
            } else {
                holder.mTvFuliaoTianjia.setText(Html.fromHtml("<font color='#434649'>辅料添加：</font>" + bean.getExcipientName()));
            }
        }
        // onClick reads this tag to open the package and excipient chooser for this card.
        holder.mClBaozhuangFuliao.setTag(position);
        // The old use-day watcher was removed just before, so filling the field reports nothing to
        // the fragment.
        holder.mSaeGongTian.setText(bean.getUseDay());
        final GaoFangViewHolder viewHolder = holder;
        final SchemeCardBean item = bean;
        TextWatcherAdaper watcher = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" is cleared and the watcher returns. The clearing fires it again with
                // empty text, which stores an empty use day and reports it to the fragment.
                if (s.toString().equals("0")) {
                    viewHolder.mSaeGongTian.setText("");
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    viewHolder.mSaeGongTian.setBackgroundResource(R.drawable.input_bg_shape);
                    String useDay = s.toString().trim();
                    bean.setUseDay(useDay);
                    mFragment.upDataDateGongYongTian(position, useDay);
                } else {
                    bean.setUseDay("");
                    mFragment.upDataDateGongYongTian(position, "");
                }
                mFragment.saveBeans.setSchemeCardBeen(list);
            }
        };
        // Same one-shot focus check as the other fields, comparing the typed use day with the
        // configured day.
        holder.mSaeGongTian.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    editIsFocus = true;
                } else {
                    if (editIsFocus) {
                        editIsFocus = false;
                        // 获取配置天数，超天数提示医生
                        Map<String, String> signMap = ParamsSignUtils.getParamsSign();
                        OkGo.<BaseResponse<QueryDoseConfigBean>>post(AppConstant.URL.QUERY_DOSE_CONFIG)
                                .params(signMap)
                                .tag(this)
                                .execute(new JsonCallback<BaseResponse<QueryDoseConfigBean>>() {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<QueryDoseConfigBean>> response) {
                                        QueryDoseConfigBean configBean = response.body().data;
                                        if (AppManager.getAppManager().isOpenActivity(PrescribeActivity.class)) {
                                            if (configBean != null && configBean.getDay() != null && configBean.getState().equals("1")) {
                                                if (!TextUtils.isEmpty(configBean.getDay())) {
                                                    if (viewHolder.mSaeGongTian.getText().toString() != null && !TextUtils.isEmpty(viewHolder.mSaeGongTian.getText().toString())) {
                                                        int day = Integer.parseInt(viewHolder.mSaeGongTian.getText().toString());
                                                        if (day > Integer.parseInt(configBean.getDay())) {
                                                            viewHolder.mSaeGongTian.setText("");
                                                            new DrugUseTimeLongDialog.Builder().setAgentType(item.getType()).setLeftButtonIsGone(true).setDay(Integer.parseInt(configBean.getDay())).title("温馨提示").rightBtnText("去调整").setRightTextColor(R.color._0a0d0f).build().show(mFragment.getChildFragmentManager());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });
        holder.mSaeGongTian.addTextChangedListener(watcher);
        holder.mSaeGongTian.setTag(watcher);

        // Added after bindBaseViewHolder's countWatch on the same field. TextWatchers run in the
        // order they were added, so the bean's dose is already updated when calculateChuGaoLiang
        // reads it here.
        TextWatcher countWatcher = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                String countStr = s.toString().trim();
                // The field text only decides whether the yield shows as "?". The yield number
                // itself comes from the bean's dose.
                refreshGaoFangXinXi(viewHolder, countStr, bean.calculateChuGaoLiang(bean.getDose()), bean.getUseCount() + "");
            }
        };
        holder.mViewPrescribeSchemeCardCountEt.addTextChangedListener(countWatcher);
        // perDayWatch has already stored the new use count. Here the field text decides the
        // per-day count shown and used.
        TextWatcher timeWatcher = new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                String timeStr = s.toString().trim();
                refreshGaoFangXinXi(viewHolder, bean.getDose() + "", bean.calculateChuGaoLiang(bean.getDose()), timeStr);
            }
        };
        holder.mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(timeWatcher);
        // Fills the explanation once at bind time from the stored dose and use count.
        refreshGaoFangXinXi(viewHolder, bean.getDose() + "", bean.calculateChuGaoLiang(bean.getDose()), bean.getUseCount() + "");
    }

    /**
     * Builds the yield text. The output in mL is divided by 20 and by 15 mL per dose and by the
     * daily count, with integer division. For example, output 600 at 2 times a day gives 600/20/2
     * = 15 and 600/15/2 = 20, so "15-20" days. A result of at most 1 becomes "1", and equal bounds
     * show one number. An empty or 0 daily count shows "?" for both the count and the days. An
     * empty or 0 dose shows "?" for the yield and the days.
     */
    private void refreshGaoFangXinXi(GaoFangViewHolder holder, String countStr, int output, String timeStr) {
        String outputStr = output + "";
        String time = "?";
        int oneDayUseCount = 0;
        if (TextUtils.isEmpty(timeStr) || "0".equals(timeStr)) {
            timeStr = "?";
        } else {
            oneDayUseCount = Integer.parseInt(timeStr);
        }
        if (TextUtils.isEmpty(countStr) || "0".equals(countStr.trim())) {
            outputStr = "?";
        } else {
            if (oneDayUseCount > 0) {
                int oneDay20 = output / 20 / oneDayUseCount;
                int oneDay15 = output / 15 / oneDayUseCount;
                if (oneDay15 <= 1) {
                    time = "1";
                } else if (oneDay20 == oneDay15) {
                    time = oneDay20 + "";
                } else {
                    time = oneDay20 + "-" + oneDay15;
                }
            }
        }
        holder.mTvShuoming.setText(Html.fromHtml("预计出膏<font color='#487DCC'>" + outputStr + "mL</font>；若按每日<font color='#487DCC'>" + timeStr + "次</font>、每次<font color='#487DCC'>15mL-20mL</font>计算，可服用约<font color='#487DCC'>" + time + "天</font>；仅供参考。"));
    }

    //jgBasicDose   jgBasicPrice
    public double getSum() {
        // Sums the processing fees of all type 3 cards with the same block rule as binding. Here
        // empty preferences fall back to 30 and 600, and a stored 0 is replaced by 1 so the modulo
        // never divides by zero. For example, doses 60 and 45 with the defaults give 1200 + 1200 =
        // 2400. mContext must already be set.
        int a = Integer.parseInt((TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "jgBasicDose")) ? "30" : SPUtils
                .getSharedStringData(mContext, "jgBasicDose")));
        if (a == 0) {
            a = 1;
        }
        double b = Double.parseDouble((TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "jgBasicPrice")) ? "600" : SPUtils
                .getSharedStringData(mContext, "jgBasicPrice")));
        if (b == 0) {
            b = 1;
        }
        double sum = 0;
        double c = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (list.get(i).getType() == 3) {
                if (list.get(i).getDose() % a == 0) {
                    c = list.get(i).getDose() / a * b;
                    sum = MathArith.add(sum, c);
                } else {
                    // Integer division already drops the remainder, so c is the block count plus
                    // one. For example, dose 45 gives 1 + 1 = 2 blocks.
                    c = Math.floor(list.get(i).getDose() / a) + 1;
                    double d = MathArith.mul(c, b);
                    sum = MathArith.add(sum, d);
                }
            }
        }
        return sum;
    }

    /**
     * Rounds half up to two decimals and always prints two decimals, so 5 gives "5.00" and 12.345
     * gives "12.35". The BigDecimal is built from the number's string form, so 1.005 rounds to
     * 1.01; built from the double directly, its binary value just below 1.005 would round to 1.00.
     */
    private String df(double num) {
        BigDecimal priceBigDecimal = new BigDecimal(num + "");
        //四舍五入保留两位小数
        double priceDouble = priceBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(priceDouble);
    }

    /**
     * Same rounding as df, but returns the rounded double. The DecimalFormat is never applied.
     */
    private double df1(double num) {
        BigDecimal priceBigDecimal = new BigDecimal(num + "");
        //四舍五入保留两位小数
        double priceDouble = priceBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return priceDouble;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller change what the
     * adapter shows.
     */
    public List<SchemeCardBean> getData() {
        return list;
    }

    /**
     * Replaces the list reference and redraws every card. Unlike the constructor, a null list is
     * not replaced with an empty one.
     */
    public void setNewData(List<SchemeCardBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The adapter listens only to the package and excipient area of GaoFang cards. That area's
     * tag, set during binding, gives the card position passed to the fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_baozhuang_fuliao: {
                int position = (int) v.getTag();
                SchemeCardBean bean = list.get(position);
                mFragment.showBaoZhuangAndFuLiao(position, bean.getPack(), bean.getExcipient(), bean.getExcipientPresence());
            }
            break;
        }
    }

    /**
     * Holder for type 3 cards. On top of the shared views, it has the package and excipient area,
     * whose click goes to the adapter's onClick, the use-day field and the explanation text.
     */
    class GaoFangViewHolder extends BaseViewHolder {

        private Group mGpNoData;
        private TextView mTvBaozhuangFangshi;
        private TextView mTvFuliaoTianjia;
        private ConstraintLayout mClBaozhuangFuliao;
        private Group mGpContent;
        private SelectAllEditText mSaeGongTian;
        private TextView mTvShuoming;

        public GaoFangViewHolder(View itemView) {
            super(itemView);
            mClBaozhuangFuliao = itemView.findViewById(R.id.cl_baozhuang_fuliao);
            mClBaozhuangFuliao.setOnClickListener(AgreementNewDrugSchemAdapter.this);
            mGpNoData = (Group) itemView.findViewById(R.id.gp_no_data);
            mTvBaozhuangFangshi = (TextView) itemView.findViewById(R.id.tv_baozhuang_fangshi);
            mTvFuliaoTianjia = (TextView) itemView.findViewById(R.id.tv_fuliao_tianjia);
            mGpContent = (Group) itemView.findViewById(R.id.gp_content);
            mSaeGongTian = (SelectAllEditText) itemView.findViewById(R.id.sae_gong_tian);
            mTvShuoming = (TextView) itemView.findViewById(R.id.tv_shuoming);
        }
    }

    /**
     * Holder for types 10 and 11. On top of the shared views, it adds the gram field and the label
     * for estimated days.
     */
    class DaFenViewHolder extends BaseViewHolder {
        private SelectAllEditText mEditKeshu;
        private TextView tv_dafenshuoming;


        public DaFenViewHolder(View itemView) {
            super(itemView);
            mEditKeshu = itemView.findViewById(R.id.edit_keshu);
            tv_dafenshuoming = itemView.findViewById(R.id.tv_dafenshuoming);
        }
    }

    /**
     * Views shared by all card layouts. The constructor sets listeners on the warning field and on
     * view_top, so every layout used with this holder or its subclasses must contain both ids.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout new_dosage_lay, old_dosage_lay;
        private TextView update_dose_template_tv;
        private LinearLayout layout_add_view_tag;
        private TextView tv_fu_string;
        private TextView mViewPrescribeTitleTv;
        private TextView mViewSchemeCardTypeTv;
        private ImageButton mViewPrescribeSchemeCardDeleteBtn;
        private RecyclerView mViewPrescribeSchemeCardGv;
        private TextView mTvDrugCount;
        private TextView mViewPrescribeYulanBtn;
        private TextView mViewPrescribeSaveBtn;
        private TextView mViewPrescribeSchemeCardEditBtn;
        protected SelectAllEditText mViewPrescribeSchemeCardCountEt;
        protected EditText mViewPrescribeSchemeCardPerDayEt;
        private RadioButton mViewPrescribeKfRbtn;
        private RadioButton mViewPrescribeWyRbtn;
        private TextView mViewPrescribeYizhuEt;
        protected TextView mViewSchemeCardTotalDrugFeeTv;
        protected TextView mViewSchemeCardTotalProcessFeeTv;
        protected TextView mViewSchemeCardTotalFeeTv;
        private LinearLayout ll_container;
        private TextView tv_no_agenttype, tv_reset_drug_type;
        private View view_top;

        public BaseViewHolder(View itemView) {
            super(itemView);
            new_dosage_lay = itemView.findViewById(R.id.new_dosage_lay);
            old_dosage_lay = itemView.findViewById(R.id.old_dosage_lay);
            layout_add_view_tag = itemView.findViewById(R.id.layout_add_view_tag);
            tv_fu_string = itemView.findViewById(R.id.tv_fu_string);
            mViewPrescribeTitleTv = (TextView) itemView.findViewById(R.id.view_prescribe_title_tv);
            mViewSchemeCardTypeTv = (TextView) itemView.findViewById(R.id.view_scheme_card_type_tv);
            mViewPrescribeSchemeCardDeleteBtn = (ImageButton) itemView.findViewById(R.id.view_prescribe_scheme_card_delete_btn);
            mViewPrescribeSchemeCardGv = (RecyclerView) itemView.findViewById(R.id.view_prescribe_scheme_card_gv);
            mTvDrugCount = itemView.findViewById(R.id.tv_drug_count);
            mViewPrescribeYulanBtn = (TextView) itemView.findViewById(R.id.view_prescribe_yulan_btn);
            mViewPrescribeSaveBtn = (TextView) itemView.findViewById(R.id.view_prescribe_save_btn);
            mViewPrescribeSchemeCardEditBtn = (TextView) itemView.findViewById(R.id.view_prescribe_scheme_card_edit_btn);
            mViewPrescribeSchemeCardCountEt = (SelectAllEditText) itemView.findViewById(R.id.view_prescribe_scheme_card_count_et);
            mViewPrescribeSchemeCardPerDayEt = (EditText) itemView.findViewById(R.id.view_prescribe_scheme_card_per_day_et);
            mViewPrescribeKfRbtn = (RadioButton) itemView.findViewById(R.id.view_prescribe_kf_rbtn);
            mViewPrescribeWyRbtn = (RadioButton) itemView.findViewById(R.id.view_prescribe_wy_rbtn);
            mViewPrescribeYizhuEt = (TextView) itemView.findViewById(R.id.view_prescribe_yizhu_et);
            // The position comes from the tag set on each bind, so a recycled holder reports the
            // card it currently shows.
            mViewPrescribeYizhuEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.onclickYizhu((int) v.getTag());
                }
            });
            mViewSchemeCardTotalDrugFeeTv = (TextView) itemView.findViewById(R.id.view_scheme_card_total_drug_fee_tv);
            mViewSchemeCardTotalProcessFeeTv = (TextView) itemView.findViewById(R.id.view_scheme_card_total_process_fee_tv);
            mViewSchemeCardTotalFeeTv = (TextView) itemView.findViewById(R.id.view_scheme_card_total_fee_tv);
            ll_container = itemView.findViewById(R.id.ll_container);
            tv_no_agenttype = itemView.findViewById(R.id.tv_no_agenttype);
            tv_reset_drug_type = itemView.findViewById(R.id.tv_reset_drug_type);
            view_top = itemView.findViewById(R.id.view_top);
            // Enables and focuses the per-day field, then offers a use-count picker for the card's
            // type. The picked value is written into the field text, so whichever per-day watcher
            // is attached stores it in the bean.
            view_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPrescribeSchemeCardPerDayEt.setEnabled(true);
                    mViewPrescribeSchemeCardPerDayEt.requestFocus();
                    int position = (int) v.getTag();
                    SchemeCardBean bean = list.get(position);
                    UseCountDialog.Builder builder = new UseCountDialog.Builder()
                            .setType(bean.getType())
                            .setItemClickListener(new UseCountDialog.OnItemClickListener() {
                                @Override
                                public void onClick(int position, int oneTimeDose) {
                                    mViewPrescribeSchemeCardPerDayEt.setText(oneTimeDose + "");
                                }

                                @Override
                                public void onOtherClick(int type, int position) {
                                    new UseCountChildDialog.Builder()
                                            .setPosition(type)
                                            .setType(position)
                                            .setItemClickListener(new UseCountChildDialog.OnItemClickListener() {
                                                @Override
                                                public void onClick(int p, int oneTimeDose) {
                                                    mViewPrescribeSchemeCardPerDayEt.setText(oneTimeDose + "");
                                                }
                                            }).build().show(mFragment.getFragmentManager());
                                }
                            });
                    builder.build().show(mFragment.getFragmentManager());
                }
            });
            // The template button is looked up last. It is used only when a type 1 card is bound.
            update_dose_template_tv = (TextView) itemView.findViewById(R.id.update_dose_template_tv);
        }

    }
}
