/*
 * Lists the custom-drug entries of a prescription in a RecyclerView, using one of two row layouts.
 * The first drug of each entry decides the layout through its methodType. Binding fills the fields
 * both layouts share through onBindBaseView, then the fields of that layout. The list can be
 * replaced with setCustomDrugList, shrunk with subtractCustomDrugCheckNum or emptied with
 * clearList, and each call redraws everything with notifyDataSetChanged. Every entry must hold at
 * least one drug, because all binding and view-type code reads getDrugs().get(0).
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.ChuFangDetailBean;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;

import java.util.ArrayList;
import java.util.List;

public class CustomDrugChuFangGuanLiAdapter extends RecyclerView.Adapter<CustomDrugChuFangGuanLiAdapter.BaseViewHolder> {
    /**
     * Never null after construction or setCustomDrugList, so getItemCount can call size()
     * directly.
     */
    private List<ChuFangDetailBean.CustomDrugChuFangGuanLi> customDrugList;


    public CustomDrugChuFangGuanLiAdapter(List<ChuFangDetailBean.CustomDrugChuFangGuanLi> customDrugList) {
        // A null argument becomes an empty list and the adapter shows zero rows. A non-null list
        // is kept by reference, not copied.
        if ((customDrugList == null)) {
            this.customDrugList = new ArrayList<>();
        } else {
            this.customDrugList = customDrugList;
        }
    }

    /**
     * Taken from the parent in onCreateViewHolder and used later for image loading in
     * onBindBaseView. It works because RecyclerView always creates a holder before it binds one.
     */
    private Context context;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        BaseViewHolder holder = null;
        // 0：固定剂量布局，1：随便数布局
        switch (viewType) {
            // getItemViewType only returns 0 or 1, so one of these cases always runs and the
            // holder is never null.
            case 0:
                holder = new GuDingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customdrug_guding, parent, false));
                break;
            case 1:
                holder = new SuiBianShuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customdrug_suibianshu, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ChuFangDetailBean.CustomDrugChuFangGuanLi customDrugChuFangGuanLi = customDrugList.get(position);
        // The shared fields are bound first so the layout-specific step can overwrite them. For
        // layout 0 the plain spec text in mTvGuige is replaced with spec*checknum, so "10g" with
        // checknum 3 shows as "(10g*3)".
        onBindBaseView(holder, customDrugChuFangGuanLi, position);
        // The holder was created for the same view type, so the cast below matches its class.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                onBindGuDingView((GuDingViewHolder) holder, customDrugChuFangGuanLi, position);
                break;
            case 1:
                onBindSuiBianShuView((SuiBianShuViewHolder) holder, customDrugChuFangGuanLi, position);
                break;
        }
    }

    private void onBindSuiBianShuView(SuiBianShuViewHolder holder, ChuFangDetailBean.CustomDrugChuFangGuanLi customDrug, int position) {
        holder.et_yongfa.setText(customDrug.getDrugs().get(0).getCustomUseAmount());
    }

    private void onBindGuDingView(GuDingViewHolder holder, ChuFangDetailBean.CustomDrugChuFangGuanLi customDrug, int position) {

        holder.mTvGuige.setText("(" + customDrug.getDrugs().get(0).getSpecifications() + "*" + customDrug.getDrugs().get(0).getChecknum() + ")");
        // The spaces are part of the displayed text. A dose of 3 shows as "共  3   付 ".
        holder.mViewPrescribeSchemeCardCountEt.setText("共  " + customDrug.getDose() + "   付 ");
        holder.mViewPrescribeSchemeCardPerDayEt.setText("每日  " + customDrug.getUseCount() + "  次 ");
        holder.tv_yongfa.setText(customDrug.getOutOrIn());
    }


    private void onBindBaseView(BaseViewHolder holder, ChuFangDetailBean.CustomDrugChuFangGuanLi customDrugChuFangGuanLi, int position) {
        holder.mTvName.setText(customDrugChuFangGuanLi.getDrugs().get(0).getCustomDrugName());
        holder.mTvGuige.setText(customDrugChuFangGuanLi.getDrugs().get(0).getSpecifications());
        holder.mTvPrice.setText("¥" + customDrugChuFangGuanLi.getDrugs().get(0).getDrugPrice());
        ImageLoaderUtils.display(context, holder.mIvImage, customDrugChuFangGuanLi.getDrugs().get(0).getHealthProImg());
        // The (int) cast drops any fractional part, so a dose of 2.7 shows as "x2".
        holder.mTvCount.setText("x" + (int) customDrugChuFangGuanLi.getDrugs().get(0).getDrugDose());
        holder.mViewPrescribeYizhuEt.setText(customDrugChuFangGuanLi.getWaring());
        // The divider line is hidden only under the last row. It is set in both branches because
        // holders are recycled between positions.
        if (position == getItemCount() - 1) {
            holder.mSchemeLine.setVisibility(View.GONE);
        } else {
            holder.mSchemeLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return customDrugList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A methodType of 0 or 1 is used as the view type. Any other value, such as -1 or 2, falls
        // back to layout 1.
        int methodType = customDrugList.get(position).getDrugs().get(0).getMethodType();
        if (methodType >= 0 && methodType <= 1) {
            return methodType;
        }
        return 1;
    }


    // 替换数据源
    public void setCustomDrugList(List<ChuFangDetailBean.CustomDrugChuFangGuanLi> customDrugList) {
        // Stores the given list by reference, and a null argument becomes an empty list, as in the
        // constructor.
        this.customDrugList = (customDrugList == null ? new ArrayList<>() : customDrugList);
        notifyDataSetChanged();
    }

    /**
     * 药品选中数量减一，减到0时从列表移除
     */
    public void subtractCustomDrugCheckNum(CustomDrug customDrug) {
        // A count of 1 drops to 0 and triggers List.remove(Object) on this drug. A count that
        // starts at 0 goes to -1 and nothing is removed.
        customDrug.setChecknum(customDrug.getChecknum() - 1);
        if (customDrug.getChecknum() == 0) {
            customDrugList.remove(customDrug);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the views both layouts share. Both layouts therefore need every id looked up here.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvImage;
        public TextView mTvName;
        public TextView mTvGuige;
        public TextView mTvPrice;
        public TextView mTvCount;
        public TextView mViewPrescribeYizhuEt;
        public View mSchemeLine;

        public BaseViewHolder(View view) {
            super(view);
            mViewPrescribeYizhuEt = view.findViewById(R.id.view_prescribe_yizhu_et);
            mSchemeLine = view.findViewById(R.id.scheme_line);
            mIvImage = view.findViewById(R.id.iv_image);
            mTvName = view.findViewById(R.id.tv_name);
            mTvGuige = view.findViewById(R.id.tv_guige);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvCount = view.findViewById(R.id.tv_count);
        }
    }

    /**
     * Holder for layout 1, which adds the free-text usage field filled from customUseAmount.
     */
    class SuiBianShuViewHolder extends CustomDrugChuFangGuanLiAdapter.BaseViewHolder {
        public TextView et_yongfa;

        public SuiBianShuViewHolder(View view) {
            super(view);
            et_yongfa = view.findViewById(R.id.et_yongfa);
        }
    }

    /**
     * Holder for layout 0, which adds the number of doses, the times per day and the usage.
     */
    class GuDingViewHolder extends CustomDrugChuFangGuanLiAdapter.BaseViewHolder {
        public TextView mViewPrescribeSchemeCardCountEt;
        public TextView mViewPrescribeSchemeCardPerDayEt;
        public TextView tv_yongfa;

        public GuDingViewHolder(View view) {
            super(view);
            mViewPrescribeSchemeCardCountEt = view.findViewById(R.id.tv_fushu);
            mViewPrescribeSchemeCardPerDayEt = view.findViewById(R.id.tv_meiri_cishu);
            tv_yongfa = view.findViewById(R.id.tv_yongfa);
        }
    }

    /**
     * Empties the stored list in place. Since the constructor and the setter keep the caller's
     * list by reference, the caller's list is emptied as well.
     */
    public void clearList() {
        if (customDrugList != null) {
            customDrugList.clear();
        }
        notifyDataSetChanged();
    }
}
