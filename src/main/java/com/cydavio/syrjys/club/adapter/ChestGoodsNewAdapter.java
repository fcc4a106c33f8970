/*
 * Shows chest goods rows with a checkbox for picking several items. The badge, label chips, price,
 * picture and sold-out overlay are built as in ChestGoodsAdapter. Selection lives in each data
 * item's select flag. Binding reads the flag into the checkbox, and a row tap toggles the checkbox
 * and writes the new value back. Sold-out rows show the overlay but can still be toggled.
 */
package com.cydavio.syrjys.club.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;

import java.util.List;

public class ChestGoodsNewAdapter extends BaseQuickAdapter<ChestGoodsBaibaoBean.GoodsBean> {
    /**
     * Typed as ChestGoodsAdapter's listener interface rather than the one nested in this class.
     */
    private ChestGoodsAdapter.ChestGoodsListener istener;

    public void setIstener(ChestGoodsAdapter.ChestGoodsListener istener) {
        this.istener = istener;
    }

    public ChestGoodsNewAdapter(int layoutResId, List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(layoutResId, data);
    }

    public ChestGoodsNewAdapter(List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(data);
    }

    public ChestGoodsNewAdapter(View contentView, List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChestGoodsBaibaoBean.GoodsBean item) {
        LinearLayout layout = helper.getView(R.id.chest_baibao_item_new_lable_layout);
        // Clears chips that a reused row still holds from its previous item.
        layout.removeAllViews();
        if (item.getIsProprietary()==1){
            helper.getView(R.id.chest_baibao_new_item_ziying_tv).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.chest_baibao_new_item_ziying_tv).setVisibility(View.GONE);
        }
        String activ = "";
        // Builds "A,B" from labels A and B. The labels are then split back into one chip each;
        // labels with commas are split apart and trailing empty pieces are dropped.
        for (int i=0;i<item.getActivity().size();i++){
            activ+=(i>0?",":"")+item.getActivity().get(i).getLabel();
        }
        if (!TextUtils.isEmpty(activ)) {
            if (!activ.contains(",")){
                layout.addView(getTextView(activ));
            }else{
                String labels[]=activ.split(",");
                for (int i=0;i<labels.length;i++){
                    layout.addView(getTextView(labels[i]));
                }
            }

        }

        final CheckBox checkBox=helper.getView(R.id.chest_baibao_new_check);
        // The checked state comes from the item stored at the holder's position, so a reused
        // checkbox shows this row's selection, not the last one drawn there.
        checkBox.setChecked(getData().get(helper.getPosition()).isSelect());
        helper.setText(R.id.chest_baibao_new_item_name_tv, item.getName())
                .setText(R.id.chest_baibao_new_item_price, "￥ " + (item.getActivityPrice()==null?item.getOriginalPrice():item.getActivityPrice()));
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.chest_baibao_new_item_img), item.getPicture(), R.drawable.default_png);
        View finish=helper.getView(R.id.chest_baibao_new_item_finish_layout);
        // Only the overlay changes; no button is hidden, unlike ChestGoodsAdapter.
        if (item.getStock()<=0){
            finish.setVisibility(View.VISIBLE);
        }else{
            finish.setVisibility(View.GONE);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the box first and then stores its new state. For example, tapping an
                // unchecked row checks it and sets select to true, so rebinding restores the
                // check.
                checkBox.setChecked(!checkBox.isChecked());
                getData().get(helper.getPosition()).setSelect(checkBox.isChecked());
            }
        });
    }

    /**
     * Margins in pixels; the text size of 11 is in scaled pixels.
     */
    private TextView getTextView(String title) {
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);//设置SIZE
        ps.setMargins(6, 4, 10, 0);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(ps);//将参数设置给tv
        textView.setText(title);
        textView.setTextSize(11);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_cc0422));
        textView.setBackgroundResource(R.drawable.goods_type_select_item_bg1);
        return textView;
    }

    /**
     * Same callback shape as ChestGoodsAdapter.ChestGoodsListener.
     */
    public interface ChestGoodsListener {
        void guiGe(ChestGoodsBaibaoBean.GoodsBean goodsBean);
    }
}
