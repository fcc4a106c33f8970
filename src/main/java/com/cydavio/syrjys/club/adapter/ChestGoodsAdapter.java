/*
 * Shows one treasure-chest goods item per row: a proprietary badge, one chip per activity label,
 * the price, the picture and a sold-out overlay. Both the spec button and the whole row report the
 * item through ChestGoodsListener.guiGe. Those click handlers call the listener without a null
 * check, so setIstener must be called before rows can be tapped.
 */
package com.cydavio.syrjys.club.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;

import java.util.List;

public class ChestGoodsAdapter extends BaseQuickAdapter<ChestGoodsBaibaoBean.GoodsBean> {
    /**
     * Receives guiGe for both row taps and spec button taps.
     */
    private ChestGoodsListener istener;

    public void setIstener(ChestGoodsListener istener) {
        this.istener = istener;
    }

    public ChestGoodsAdapter(int layoutResId, List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(layoutResId, data);
    }

    public ChestGoodsAdapter(List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(data);
    }

    public ChestGoodsAdapter(View contentView, List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChestGoodsBaibaoBean.GoodsBean item) {
        LinearLayout layout = helper.getView(R.id.chest_baibao_item_lable_layout);
        // Reused rows would otherwise keep the chips of the item they showed before.
        layout.removeAllViews();
        // Only the value 1 shows the badge; any other value hides it, so a reused row never keeps
        // a stale badge.
        if (item.getIsProprietary()==1){
            helper.getView(R.id.chest_baibao_item_ziying_tv).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.chest_baibao_item_ziying_tv).setVisibility(View.GONE);
        }
        String activ = "";
        // Joins the labels with commas, e.g. labels A and B give "A,B". getActivity() must not
        // return null.
        for (int i=0;i<item.getActivity().size();i++){
            activ+=(i>0?",":"")+item.getActivity().get(i).getLabel();
        }
        // No activities gives an empty string and no chips. Labels that themselves contain commas
        // are split into several chips, and split drops trailing empty pieces.
        if (!TextUtils.isEmpty(activ)) {
            if (!activ.contains(",")){
                layout.addView(getTextView(activ));
            }else{
                // For example "A,B" splits into A and B, giving two chips.
                String labels[]=activ.split(",");
                for (int i=0;i<labels.length;i++){
                    layout.addView(getTextView(labels[i]));
                }
            }

        }

        final Button gg=helper.getView(R.id.chest_baibao_item_guige_btn);
        gg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                istener.guiGe(item);
            }
        });

        helper.setText(R.id.chest_baibao_item_name_tv, item.getName())
                .setText(R.id.chest_baibao_item_price, "￥ " + (item.getActivityPrice()==null?item.getOriginalPrice():item.getActivityPrice()));
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.chest_baibao_item_img), item.getPicture(), R.drawable.default_png);
        View finish=helper.getView(R.id.chest_baibao_item_finish_layout);
        // Zero or negative stock shows the sold-out layer and hides the spec button. Both branches
        // set visibility because reused rows keep the previous state.
        if (item.getStock()<=0){
            finish.setVisibility(View.VISIBLE);
            gg.setVisibility(View.GONE);
        }else{
            finish.setVisibility(View.GONE);
            gg.setVisibility(View.VISIBLE);
        }
        // Tapping anywhere on the row does the same as the spec button.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                istener.guiGe(item);
            }
        });
    }

    /**
     * Margins are in pixels. setTextSize(11) uses scaled pixels, so the chip follows the user's
     * font scale.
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
     * Callback through which the host gets the tapped item.
     */
    public interface ChestGoodsListener {
        void guiGe(ChestGoodsBaibaoBean.GoodsBean goodsBean);
    }
}
