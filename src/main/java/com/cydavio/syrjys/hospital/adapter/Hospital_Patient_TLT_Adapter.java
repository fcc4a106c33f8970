/*
 * Renders one card per prescription entry, choosing between two layouts by each entry's agent
 * type. Type 9 entries use a layout that shows only the first drug with its image, price and
 * count. Every other entry uses a layout that splits a comma-separated drug string into a nested
 * grid and shows processing cost, dosage and taboo text. Both layouts then fill the shared price,
 * agent-name and advice fields. The two marker view-holder subclasses let convert tell which
 * layout it was handed.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.hospital.bean.Hospital_Paitent_Regulate_Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry list passed to the constructor is the data that mData, getItemViewType and the
 * numbering in convert all read.
 */
public class Hospital_Patient_TLT_Adapter extends BaseQuickAdapter<Hospital_Paitent_Regulate_Bean.ContidionlistBean> {

    public Hospital_Patient_TLT_Adapter(List<Hospital_Paitent_Regulate_Bean.ContidionlistBean> data) {
        super(data);

    }

    /**
     * The view type from getItemViewType picks the layout: 0 builds an OldViewHolder and 1 builds
     * a DingZhiYaoViewHolder, so convert can branch with instanceof. mContext is set here because
     * convert and ImageLoaderUtils read it.
     */
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        if (viewType == 0) {
            return new OldViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_paitent_regualte_item2, parent, false));
        } else if (viewType == 1) {
            return new DingZhiYaoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_paitent_regualte_item_dingzhiyao, parent, false));
        }
        return null;
    }

    /**
     * Agent type 9 maps to view type 1 and any other value maps to 0; for example, an agent type
     * of 3 gets the regular layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData.get(position).getAgentType() != 9) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, final Hospital_Paitent_Regulate_Bean.ContidionlistBean item) {
        if (helper instanceof OldViewHolder) {
            // The label number is the item's first index in mData plus one, so the third entry
            // reads 【调理方3】.
            helper.setText(R.id.tiaolifang_2, "【调理方" + (mData.indexOf(item) + 1) + "】")
                    .setText(R.id.jiagongfeiyong, "" + item.getJgPrice())
                    .setText(R.id.tv_taboo, item.getTaboo())
                    .setText(R.id.jiagongfuwu, item.getJgServerName())
                    .setText(R.id.yongliangshuoming, "共" + item.getDose() + "付,每日" + item.getUseCount() + "次");
            helper.setText(R.id.yongfa, item.getUserMethod() + "");
            FillGridView mGridView = (FillGridView) helper.getView(R.id.tiaolifang_gridView);
            // Each comma-separated name becomes one grid cell; "a,b,c" gives three cells and a
            // count of 3.
            String[] labels = item.getDrugList().split(",");
            List<String> mlist = new ArrayList<>();
            for (int i = 0; i < labels.length; i++) {
                mlist.add(labels[i]);
            }
            // Html.fromHtml renders the count in red inside the 共…味药 text.
            helper.setText(R.id.tiaolifang_num, Html.fromHtml("共<font color='#FF0000'>" + mlist.size() + "</font>味药"));
            GridAdapter gridAdapter = new GridAdapter(mContext, mlist, R.layout.hospital_patient_tlf_item);
            mGridView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
            // The packaging and excipient rows appear only when the agent name is exactly 膏方.
            // Otherwise they are hidden again, because a recycled view may still show them from an
            // earlier bind.
            if ("膏方".equals(item.getAgentName())) {
                helper.setVisible(R.id.ll_baozhuang_container, true);
                helper.setVisible(R.id.ll_fuliao_container, true);
                helper.setText(R.id.tv_baozhuang, TextUtils.isEmpty(item.getPackName()) ? "" : item.getPackName())
                        .setText(R.id.tv_fuliao, TextUtils.isEmpty(item.getExcipientName()) ? "" : item.getExcipientName());
            } else {
                helper.setVisible(R.id.ll_baozhuang_container, false);
                helper.setVisible(R.id.ll_fuliao_container, false);
            }
        } else if (helper instanceof DingZhiYaoViewHolder) {
            // Custom-drug cards number themselves from the same mData index as the regular cards.
            helper.setText(R.id.tiaolifang_2, "【定制药" + (mData.indexOf(item) + 1) + "】");
            // Method type 0 builds the dosage text, with the usage method and a comma first when
            // one is present. Method type 1 shows the free-text custom amount. Any other value
            // leaves the field as it was.
            if (item.getMethodType() == 0) {
                helper.setText(R.id.yongliangshuoming,
                        (TextUtils.isEmpty(item.getUserMethod()) ? "" : item.getUserMethod() + ",")
                                + "共" + item.getDose() + "付,每日" + item.getUseCount() + "次");
            } else if (item.getMethodType() == 1) {
                //自定义用法
                helper.setText(R.id.yongliangshuoming,
                        item.getCustomUseAmount());
            }
            //只显示第一个定制药
            if (item.getDrugs() != null && item.getDrugs().size() > 0) {
                // Only element 0 is shown, and it is skipped if it is null, so a card with a null
                // first drug keeps whatever the view held before.
                if (item.getDrugs().get(0) != null) {
                    ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_image),
                            item.getDrugs().get(0).getHealthProImg());
                    helper.setText(R.id.tv_name, item.getDrugs().get(0).getCustomDrugName());
                    helper.setText(R.id.tv_guige, item.getDrugs().get(0).getDrugName());
                    helper.setText(R.id.tv_price, "¥" + item.getDrugs().get(0).getDrugPrice());
                    helper.setText(R.id.tv_count, "x" + item.getDrugs().get(0).getChecknum());
                }
            }

        }
        // These fields exist in both layouts, so they are filled after either branch.
        helper.setText(R.id.tiaolifangfei, "" + item.getConditionPrice())
                .setText(R.id.jixing, "" + item.getAgentName());
        TextView yizhu = helper.getView(R.id.yizhu);
        // A null or empty advice falls back to 暂无医嘱.
        if (item.getWaring() != null && !item.getWaring().toString().equals("")) {
            yizhu.setText("" + item.getWaring().toString());
        } else {
            yizhu.setText("暂无医嘱");
        }
    }


    /**
     * Binds each drug-name string to a single text view in the nested grid.
     */
    class GridAdapter extends CommonAdaper<String> {

        public GridAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(final ViewHolder holder, final String item) {

            holder.setText(R.id.tlf_item_id, item.toString());
        }
    }

    class OldViewHolder extends BaseViewHolder {
        protected OldViewHolder(View view) {
            super(view);
        }
    }

    class DingZhiYaoViewHolder extends BaseViewHolder {
        protected DingZhiYaoViewHolder(View view) {
            super(view);
        }
    }
}
