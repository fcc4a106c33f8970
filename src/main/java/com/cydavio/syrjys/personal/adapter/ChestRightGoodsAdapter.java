/*
 * Shows ChestGoodsBean items as rows with picture, name and price. In selection mode each row has
 * a checkbox column; otherwise a tap on the row opens the item's detail screen. getView inflates a
 * fresh row on each call, binds it through ViewHolder and draws it from the bean at that position.
 * Checkbox taps write the new state to the bean and pass it to the CheckInterface given to
 * setCheckeinterface, which must be set before any tap.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.cydavio.syrjys.personal.bean.ChestGoodsBean;
import com.cydavio.syrjys.utils.CheckInterface;

import java.util.ArrayList;
import java.util.List;

public class ChestRightGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChestGoodsBean> mDatas = new ArrayList<>();
    private boolean isShow;
    private CheckInterface checkInterface;

    public ChestRightGoodsAdapter(Context mContext, List<ChestGoodsBean> mDatas, boolean isShow) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.isShow = isShow;
    }

    //刷新数据
    public void getData(List<ChestGoodsBean> data) {
        // Stores the given list without copying it and asks the list to redraw.
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index boxed as an Integer, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCheckeinterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is replaced on every call, so nothing carries over from a recycled row.
        convertView = LayoutInflater.from(mContext).inflate(
                R.layout.chest_goods_adapter, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        String pictureList = mDatas.get(position).getPicture();
        int stock = mDatas.get(position).getStock();
        String name = mDatas.get(position).getName();
        String originalPrice = mDatas.get(position).getOriginalPrice();
        // The picture loads whenever its URL is non-null, and the overlay shows only when stock is
        // 0. Stock 0 gives the picture plus the overlay; stock 5 gives the picture with the
        // overlay hidden. A null picture skips both branches, so the image and the overlay keep
        // their layout defaults.
        if (pictureList != null && stock!=0) {
            ImageLoaderUtils.display(mContext, viewHolder.chestGoodsImage, pictureList, R.drawable.default_png);
            viewHolder.chestGoodsImageWu.setVisibility(View.GONE);
        }else if (pictureList != null && stock == 0) {
            ImageLoaderUtils.display(mContext,viewHolder.chestGoodsImage, pictureList, R.drawable.default_png);
            viewHolder.chestGoodsImageWu.setVisibility(View.VISIBLE);
        }
        viewHolder.chestGoodsName.setText(name);
        // The price string is shown after the yuan sign; for example "12.50" becomes "￥12.50".
        viewHolder.chestGoodsJiage.setText("￥"+originalPrice);

        if (isShow) {//显示选择按钮
            viewHolder.cbItem.setVisibility(View.VISIBLE);
        } else {//隐藏选择按钮
            viewHolder.cbItem.setVisibility(View.GONE);
            // Set only in browse mode: opens GoodsDetailsActivity with the row's id under the
            // "goodsIds" key.
            viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id = mDatas.get(position).getId();
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsIds", id);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        // The checkbox state comes from the bean because the row is newly inflated.
        if (mDatas.get(position).isCheke()) {
            viewHolder.cbItem.setChecked(true);
        } else {
            viewHolder.cbItem.setChecked(false);
        }

        //复选框单击
        viewHolder.cbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                boolean ischeck = cb.isChecked();
                // The bean is updated before the callback, so the next redraw matches what the
                // callback was told.
                mDatas.get(position).setCheke(ischeck);//被监听的数据setCheke为被选中 所以列表setCheke也设置为被选中
                checkInterface.getCheck(position, ischeck);
            }
        });


        return convertView;
    }

    /**
     * ChestRightGoodsAdapter$ViewHolder_ViewBinding fills these fields when ButterKnife.bind runs
     * in the constructor.
     */
    static class ViewHolder {

        @BindView(R.id.cb_item)
        CheckBox cbItem;
        @BindView(R.id.chest_goods_image)
        ImageView chestGoodsImage;
        @BindView(R.id.chest_goods_name)
        TextView chestGoodsName;
        @BindView(R.id.chest_goods_ziying)
        TextView chestGoodsZiying;
        @BindView(R.id.chest_goods_zhekou)
        TextView chestGoodsZhekou;
        @BindView(R.id.chest_goods_jiage)
        TextView chestGoodsJiage;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.chest_goods_image_wu)
        RelativeLayout chestGoodsImageWu;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
