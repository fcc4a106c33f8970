/*
 * Shows a list of custom drugs in RecyclerView rows and writes the user's edits straight back into
 * the bound CustomDrug objects. Each row binds a shared base layout, then either the fixed layout
 * (method type 0) or the free-text layout (any other type). Before any setText, binding puts the
 * current CustomDrug into each editable view's tag. The text watchers and the adapter's onClick
 * read that tag, so a recycled view always edits the drug it now shows. Count changes mutate the
 * drug, refresh the whole list and notify the CustomDrugListener; removal at count 1 goes through
 * the listener first.
 */
package com.cydavio.syrjys.prescribe.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.widgets.SelectAllEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for the custom drug list. Rows with method type 0 use the fixed-drug layout and all
 * other rows use the free-text layout. It is the click listener for every row's specification
 * text, add, subtract and radio buttons, and reads the bound CustomDrug from each view's tag.
 */
public class CustomDrugAdapter extends RecyclerView.Adapter<CustomDrugAdapter.BaseViewHolder> implements View.OnClickListener {

    /**
     * Backing list; it is never null, because both the constructor and setCustomDrugList swap null
     * for an empty list.
     */
    private List<CustomDrug> customDrugList;

    /**
     * Taken from the parent in onCreateViewHolder and used later for image loading and showing the
     * keyboard, so it is only set once a holder has been created.
     */
    private Context context;

    private CustomDrugListener customDrugListener;

    private static int DELETE = 0x01;

    /**
     * Passed as the dOrs code to showIsDeleteThisCustomDrug, so the listener can tell the removal
     * request came from the subtract button.
     */
    private static int SUBTRACT = 0x02;

    public CustomDrugAdapter(List<CustomDrug> customDrugList, CustomDrugListener customDrugListener) {
        this.customDrugList = customDrugList == null ? new ArrayList<>() : customDrugList;
        this.customDrugListener = customDrugListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Caching the parent's context here gives onBindBaseView and the free-text holder's edit
        // button a context without holding one from the constructor.
        context = parent.getContext();
        BaseViewHolder baseViewHolder = null;
        // getItemViewType only returns 0 or 1, so one of these two cases always runs and a holder
        // is always returned.
        switch (viewType) {
            case 0:
                baseViewHolder = new GuDingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dingzhiyao_guding, parent, false));
                break;
            case 1:
                baseViewHolder = new SuiBianShuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dingzhiyao_suibianshu, parent, false));
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        CustomDrug customDrug = customDrugList.get(position);
        // Base fields bind first for every row; the type-specific fields then bind on top, using
        // the same position to pick the holder subclass.
        onBindBaseView(holder, customDrug, position);
        switch (getItemViewType(position)) {
            case 0:
                onBindGuDingView((GuDingViewHolder) holder, customDrug, position);
                break;
            case 1:
                onBindSuiBianShuView((SuiBianShuViewHolder) holder, customDrug, position);
                break;
        }
    }

    //随便输
    private void onBindSuiBianShuView(SuiBianShuViewHolder viewHolder, CustomDrug customDrug, int position) {
        // The tag must be set before setText: setText fires the watcher, which then writes the
        // text back into this drug rather than the one the recycled view showed before.
        viewHolder.et_yongfa.setTag(customDrug);
        viewHolder.et_yongfa.setText(customDrug.getCustomUseAmount());
        // The edit button's tag is the EditText, not a drug, so its own click handler can focus
        // the field; it is not routed through the adapter's onClick.
        viewHolder.tv_xiugai.setTag(viewHolder.et_yongfa);
    }

    //固定药
    private void onBindGuDingView(GuDingViewHolder viewHolder, CustomDrug customDrug, int position) {
        viewHolder.mViewPrescribeSchemeCardCountEt.setTag(customDrug);
        viewHolder.mViewPrescribeSchemeCardPerDayEt.setTag(customDrug);

        // A dose or use count of zero or less shows as an empty field; the watchers skip empty
        // text, so binding it leaves the stored value unchanged.
        viewHolder.mViewPrescribeSchemeCardCountEt.setText(customDrug.getDose() <= 0 ? "" : "" + customDrug.getDose());
        viewHolder.mViewPrescribeSchemeCardPerDayEt.setText(customDrug.getUseCount() <= 0 ? "" : "" + customDrug.getUseCount());

        viewHolder.mViewPrescribeKfRbtn.setTag(customDrug);
        viewHolder.mViewPrescribeWyRbtn.setTag(customDrug);

        // Out-or-in 0 checks the first radio button and 1 checks the second. Any other value
        // unchecks both, so a recycled view does not keep a stale choice.
        if (customDrug.getOutOrIn() == 0) {
            viewHolder.mViewPrescribeKfRbtn.setChecked(true);
        } else if (customDrug.getOutOrIn() == 1) {
            viewHolder.mViewPrescribeWyRbtn.setChecked(true);
        } else {
            viewHolder.mViewPrescribeKfRbtn.setChecked(false);
            viewHolder.mViewPrescribeWyRbtn.setChecked(false);
        }
    }

    //基础布局
    private void onBindBaseView(BaseViewHolder viewHolder, CustomDrug customDrug, int position) {
        viewHolder.mTvName.setText(customDrug.getName());
        viewHolder.mTvGuige.setTag(customDrug);
        CustomDrug.SpecificationListBean specificationList = customDrug.getCheckSpecification();
        // Without a checked specification, the name, price and image views keep whatever a
        // recycled view last showed.
        if (specificationList != null) {
            viewHolder.mTvGuige.setText(specificationList.getHealthProName());
            viewHolder.mTvPrice.setText("¥" + specificationList.getPrice());
            ImageLoaderUtils.display(context, viewHolder.mIvImage, specificationList.getHealthProImg());
        }
        // The add icon turns gray once the chosen count reaches stock; for example, stock 5 with 5
        // chosen shows gray, and 4 chosen shows red.
        if (customDrug.getChecknum() >= customDrug.getStockcount()) {
            viewHolder.mIvAdd.setImageResource(R.drawable.icon_gray_circle_add);
        } else {
            viewHolder.mIvAdd.setImageResource(R.drawable.icon_red_circle_add);
        }
        viewHolder.mTvCount.setText("" + customDrug.getChecknum());
        viewHolder.mIvAdd.setTag(customDrug);
        viewHolder.mIvSubtract.setTag(customDrug);

        viewHolder.mViewPrescribeYizhuEt.setTag(customDrug);
        // Tagged before setText so the warning watcher writes into this drug.
        viewHolder.mViewPrescribeYizhuEt.setText(customDrug.getWaring());
    }

    @Override
    public int getItemCount() {
        return customDrugList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Method types outside 0..1 fall back to the free-text layout: 0 gives 0, 1 gives 1, and 3
        // or -1 give 1.
        return (customDrugList.get(position).getMethodType() >= 0 && customDrugList.get(position).getMethodType() <= 1) ? customDrugList.get(position).getMethodType() : 1;
    }

    public void setCustomDrugList(List<CustomDrug> customDrugList) {
        this.customDrugList = customDrugList == null ? new ArrayList<>() : customDrugList;
        // Replaces the list by reference, so later changes the caller makes to that list show up
        // here after the next refresh.
        notifyDataSetChanged();
    }

    public List<CustomDrug> getCustomDrugList() {
        return customDrugList;
    }

    @Override
    public void onClick(View v) {
        // Every view that registers this adapter as its listener gets a CustomDrug tag during
        // binding, so the cast holds for all the ids handled below.
        CustomDrug customDrug = (CustomDrug) v.getTag();
        switch (v.getId()) {
            case R.id.iv_add:
                // Add is refused only when the count exactly equals stock; otherwise the count
                // goes up by one, every row rebinds and the listener hears of it.
                if (customDrug.getChecknum() == customDrug.getStockcount()) {
                    ToastUitl.showCenter("库存不足");
                } else {
                    customDrug.setChecknum(customDrug.getChecknum() + 1);
                    notifyDataSetChanged();
                    if (customDrugListener != null)
                        customDrugListener.onCustomDrugCheckNumAdd();
                }
                break;
            case R.id.iv_subtract:
                // Subtract does nothing below 1. At exactly 1, the listener is asked to confirm
                // removal rather than dropping to zero here. Above 1, the count goes down by one
                // and the listener is told.
                if (customDrug.getChecknum() < 1) {
                    return;
                }
                if (customDrug.getChecknum() == 1) {
                    customDrugListener.showIsDeleteThisCustomDrug(customDrug, SUBTRACT);
                } else {
                    subtractCustomDrugCheckNum(customDrug);
                    if (customDrugListener != null)
                        customDrugListener.onCustomDrugCheckNumSubtract();
                }
                break;
            case R.id.tv_guige:
                if (customDrugListener != null)
                    customDrugListener.onGuiGeClick(customDrug);
                break;
            case R.id.view_prescribe_kf_rbtn:
                // The radio buttons write 0 or 1 into out-or-in, the same codes onBindGuDingView
                // reads back to check a button.
                customDrug.setOutOrIn(0);
                break;
            case R.id.view_prescribe_wy_rbtn:
                customDrug.setOutOrIn(1);
                break;
        }
    }


    //自定义药列表里减数量
    public void subtractCustomDrugCheckNum(CustomDrug customDrug) {
        // Decrements and removes the drug once its count reaches zero; for example, 2 becomes 1
        // and stays, while 1 becomes 0 and is removed via List.remove(Object).
        customDrug.setChecknum(customDrug.getChecknum() - 1);
        if (customDrug.getChecknum() == 0) {
            customDrugList.remove(customDrug);
        }
        notifyDataSetChanged();
    }

    //自定义药列表里删除
    public void deleteCustomDrugCheckNum(CustomDrug customDrug) {
        // Removes the drug via List.remove(Object) whatever its count, then rebinds every row.
        customDrugList.remove(customDrug);
        notifyDataSetChanged();
    }


    public void clearList() {
        // The list is never null here, so this only empties it before the refresh.
        if (customDrugList != null) {
            customDrugList.clear();
        }
        notifyDataSetChanged();
    }

    //去除重复添加的自定义项
    public void removeRepeatCustomDrug(CustomDrug customDrug) {
        // Removes any other entry with the same id and the same checkid as the given drug, and
        // keeps the given instance itself because of the identity check. For example, two entries
        // with id A and checkid X, one being the argument, reduce to just the argument.
        Iterator iterator = customDrugList.iterator();
        while (iterator.hasNext()) {
            CustomDrug ct = (CustomDrug) iterator.next();
            if (TextUtils.equals(ct.getId(), customDrug.getId())) {
                if (ct != customDrug && TextUtils.equals(ct.getCheckid(), customDrug.getCheckid()))
                    iterator.remove();
            }
        }
        notifyDataSetChanged();
    }


    public interface CustomDrugListener {
        void onGuiGeClick(CustomDrug customDrug);

        void showIsDeleteThisCustomDrug(CustomDrug customDrug, int dOrs);

        void onCustomDrugCheckNumAdd();

        void onCustomDrugCheckNumSubtract();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView mIvImage;
        public TextView mTvName;
        public TextView mTvGuige;
        public TextView mTvPrice;
        public ImageView mIvAdd;
        public TextView mTvCount;
        public ImageView mIvSubtract;
        public EditText mViewPrescribeYizhuEt;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewPrescribeYizhuEt = itemView.findViewById(R.id.view_prescribe_yizhu_et);
            // Added once per holder; it reads the tag when text changes, so it follows whichever
            // drug is bound at that time. Empty text is ignored, so clearing the field leaves the
            // previous warning stored.
            mViewPrescribeYizhuEt.addTextChangedListener(new TextWatcherAdaper() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    CustomDrug customDrug = (CustomDrug) mViewPrescribeYizhuEt.getTag();
                    if (customDrug != null) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        customDrug.setWaring(s.toString().trim());
                    }
                }
            });


            mIvImage = itemView.findViewById(R.id.iv_image);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvGuige = itemView.findViewById(R.id.tv_guige);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mIvAdd = itemView.findViewById(R.id.iv_add);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mIvSubtract = itemView.findViewById(R.id.iv_subtract);

            // Specification, add and subtract clicks all go to the adapter's onClick, which picks
            // the action by view id.
            mTvGuige.setOnClickListener(CustomDrugAdapter.this);
            mIvAdd.setOnClickListener(CustomDrugAdapter.this);
            mIvSubtract.setOnClickListener(CustomDrugAdapter.this);
        }
    }

    class GuDingViewHolder extends BaseViewHolder {
        public SelectAllEditText mViewPrescribeSchemeCardCountEt;
        public SelectAllEditText mViewPrescribeSchemeCardPerDayEt;
        public RadioButton mViewPrescribeKfRbtn;
        public RadioButton mViewPrescribeWyRbtn;

        public GuDingViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewPrescribeSchemeCardCountEt = itemView.findViewById(R.id.view_prescribe_scheme_card_count_et);
            mViewPrescribeSchemeCardPerDayEt = itemView.findViewById(R.id.view_prescribe_scheme_card_per_day_et);
            mViewPrescribeKfRbtn = itemView.findViewById(R.id.view_prescribe_kf_rbtn);
            mViewPrescribeWyRbtn = itemView.findViewById(R.id.view_prescribe_wy_rbtn);

            // Dose and daily use count are parsed from trimmed text into the tagged drug; empty
            // text is skipped, so the last stored number stays.
            mViewPrescribeSchemeCardCountEt.addTextChangedListener(new TextWatcherAdaper() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    CustomDrug customDrug = (CustomDrug) mViewPrescribeSchemeCardCountEt.getTag();
                    if (customDrug != null) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        customDrug.setDose(Integer.parseInt(s.toString().trim()));
                    }
                }
            });
            mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(new TextWatcherAdaper() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    CustomDrug customDrug = (CustomDrug) mViewPrescribeSchemeCardPerDayEt.getTag();
                    if (customDrug != null) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        customDrug.setUseCount(Integer.parseInt(s.toString().trim()));
                    }
                }
            });

            // Radio clicks go to the adapter's onClick, which sets out-or-in from the button's id.
            mViewPrescribeKfRbtn.setOnClickListener(CustomDrugAdapter.this);
            mViewPrescribeWyRbtn.setOnClickListener(CustomDrugAdapter.this);
        }
    }

    class SuiBianShuViewHolder extends BaseViewHolder {
        public EditText et_yongfa;
        public TextView tv_xiugai;

        public SuiBianShuViewHolder(@NonNull View itemView) {
            super(itemView);
            et_yongfa = itemView.findViewById(R.id.et_yongfa);
            // Unlike the other watchers, this one also stores empty text, so clearing the usage
            // field clears the drug's custom use amount.
            et_yongfa.addTextChangedListener(new TextWatcherAdaper() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    CustomDrug customDrug = (CustomDrug) et_yongfa.getTag();
                    if (customDrug != null) {
                        customDrug.setCustomUseAmount(s.toString().trim());
                    }
                }
            });
            tv_xiugai = itemView.findViewById(R.id.tv_xiugai);
            tv_xiugai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves focus into the usage field, puts the cursor after the last character
                    // and opens the keyboard, so the user can keep typing straight away.
                    EditText editText = (EditText) v.getTag();
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                    Utils.showKeyboard(context, editText);
                }
            });
        }
    }
}
