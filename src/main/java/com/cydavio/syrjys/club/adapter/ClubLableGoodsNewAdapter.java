/*
 * Binds ClubHasChosenBean rows to the same item layout as ClubLableGoodsAdapter, showing a
 * picture, price, name and comma-separated labels, with the old-price text and the quantity
 * stepper hidden. The delete button removes the row from listData and redraws. There is no
 * listener, so the host sees the change only through the list it passed in or through getListData.
 * The hidden stepper still writes count changes into the bean and is capped at stock.
 */
package com.cydavio.syrjys.club.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ClubHasChosenBean;
import com.cydavio.syrjys.goods.interface_.AddSubStractBtnListtener;
import com.cydavio.syrjys.goods.view.AddSubtractBtnView;

import java.util.ArrayList;

public class ClubLableGoodsNewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list passed to the constructor, kept by reference, so deletions show up in the caller's
     * list too. getCount treats null as empty, but getView indexes it directly.
     */
    private ArrayList<ClubHasChosenBean> listData;
    private int itemLayoutId;


    public ArrayList<ClubHasChosenBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<ClubHasChosenBean> listData) {
        this.listData = listData;
    }

    public ClubLableGoodsNewAdapter(Context mContext, ArrayList<ClubHasChosenBean> data, int itemLayoutId) {
        this.listData = data;
        this.itemLayoutId = itemLayoutId;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // Inflates only when no recycled row is given; otherwise the ViewHolder comes back from
        // the row's tag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.club_lable_goods_item, null);
            holder = new ViewHolder();
            holder.addSubtractBtnView = view.findViewById(R.id.club_lable_goods_item_add_sub);
            holder.lableLayout = view.findViewById(R.id.clun_lable_goods_item_lllayout);
            holder.priceTv = view.findViewById(R.id.club_lable_goods_item_price);
            holder.priceNoTv = view.findViewById(R.id.club_lable_goods_item_noprice);
            holder.nameTv = view.findViewById(R.id.club_lable_goods_item_name);
            holder.heardImg = view.findViewById(R.id.club_lable_goods_item_image);
            holder.deleteImg = view.findViewById(R.id.club_lable_goods_item_delect);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // A recycled row keeps the label views of its earlier item, so they are cleared before new
        // ones are added.
        holder.lableLayout.removeAllViews();
        final ClubHasChosenBean bean = listData.get(position);

        ImageLoaderUtils.display(mContext, holder.heardImg, bean.getBean().getPicture());//设置图片

        holder.priceNoTv.setVisibility(View.GONE);

        // Removes by the position captured at bind time, and notifyDataSetChanged rebinds the
        // remaining rows with their new positions.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listData.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.priceTv.setText("" + bean.getPrice());
        holder.priceNoTv.setText("");
        holder.nameTv.setText("" + bean.getName());


        // Hidden, but still given a listener, a count and a cap, so any count change it makes
        // still reaches the bean.
        holder.addSubtractBtnView.setVisibility(View.GONE);


        holder.addSubtractBtnView.setAddSubStractBtnListtener(new AddSubStractBtnListtener() {
            @Override
            public void getNumListtener(AddSubtractBtnView view, int num) {
                listData.get(position).setNum(num);
            }
        });
        holder.addSubtractBtnView.setNum(bean.getNum());
        // Stock alone caps the count here, with no activity limits.
        holder.addSubtractBtnView.setMaxNum(bean.getBean().getStock());


        // Each comma-separated part becomes one small label: "A,B" gives two views and "A" gives
        // one, while null or empty gives none. String.split drops trailing empty parts, so "A,B,"
        // also gives two.
        String lable = listData.get(position).getLable();
        if (!TextUtils.isEmpty(lable)) {

            if (!lable.contains(",")) {
                TextView textView = getTextView(lable);
                holder.lableLayout.addView(textView);
            } else {
                String[] split = lable.split(",");
                for (int i = 0; i < split.length; i++) {
                    TextView textView = getTextView(split[i]);
                    holder.lableLayout.addView(textView);
                }
            }

        }


        return view;
    }

    /**
     * Caches one row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        public ImageView heardImg;//图片
        public TextView priceTv;//价格
        public TextView priceNoTv;//原先的价格
        public LinearLayout lableLayout;//标签
        public TextView nameTv;//商品名
        public AddSubtractBtnView addSubtractBtnView;//加减控件
        public ImageView deleteImg;//删除按钮
    }

    /**
     * Builds one label: wrap-content size, a 10-pixel right margin, text size 11 and opaque grey
     * #777777 text.
     */
    private TextView getTextView(String s) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 0);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams);
        textView.setText(s);
        textView.setTextSize(11);
        textView.setTextColor(0xff777777);
        return textView;
    }
}
