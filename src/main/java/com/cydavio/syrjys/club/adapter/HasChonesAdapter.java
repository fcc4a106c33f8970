/*
 * Binds a list of HasChosenBean entries to rows that show a name, a total price, comma-separated
 * label chips and a plus/minus counter. getView reuses rows through a ViewHolder kept in the
 * view's tag, and each bind re-wires the counter for the current position. When the user changes a
 * count, the row price and the bean's num are updated, and the sum of all nums is passed to the
 * NumAdd callback. The counter's maximum is the item's stock, capped by the smallest type 1
 * activityNum when there is one.
 */
package com.cydavio.syrjys.club.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;
import com.cydavio.syrjys.club.bean.HasChosenBean;
import com.cydavio.syrjys.club.view.HasAddSubtractBtnView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HasChonesAdapter extends BaseAdapter {


    /**
     * Receives the total of all items' nums after each counter change; it must be set through
     * setNumAdd before a count is changed, since the listener calls it directly.
     */
    private NumAdd numAdd;

    public ArrayList<HasChosenBean> getListData() {
        return listData;
    }

    /**
     * Replaces only the list reference; nothing here refreshes the rows, so callers still need
     * notifyDataSetChanged.
     */
    public void setListData(ArrayList<HasChosenBean> listData) {
        this.listData = listData;
    }

    private ArrayList<HasChosenBean> listData;
    private int itemLayoutId;
    private Context mContext;


    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Builds one label chip with wrap-content size, a 10px right margin to space the chips apart,
     * and 11sp grey text.
     */
    private TextView getTextView(String text) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 0);
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(layoutParams);
        tv.setText(text);
        tv.setTextSize(11);
        tv.setTextColor(0xff777777);
        return tv;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setNumAdd(NumAdd numAdd) {
        this.numAdd = numAdd;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //  view 利用系统优化  convertView 的使用  convertView 是移除屏幕的 view
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(itemLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.addSubtractBtnView = (HasAddSubtractBtnView) convertView.findViewById(R.id.has_dialog_item_add_sub);
            viewHolder.lableLayout = (LinearLayout) convertView.findViewById(R.id.has_baibao_item_lable_layout);
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.has_item_price);
            viewHolder.priceTv2 = (TextView) convertView.findViewById(R.id.has_item_price2);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.has_baibao_item_name_tv);

            convertView.setTag(viewHolder);  // 把viewHolder 设置 到view 让view 持有 便于第二次convertView 不为空时 convertView.getTag() 调用 能拿到 ViewHolder

        } else {
            viewHolder = (ViewHolder) convertView.getTag();  // 直接 convertView.getTag() 调用 拿到 ViewHolder
        }
        viewHolder.priceTv2.setText("￥ ");

        DecimalFormat df = new DecimalFormat("#0.00");

        // Row price is unit price times count, formatted to two decimals, e.g. 12.5 × 3 gives
        // "37.50" and 0.5 gives "0.50".
        viewHolder.priceTv.setText(df.format(listData.get(position).getPrice() * listData.get(position).getNum() ) + "");
        // Name and type are joined with no separator.
        viewHolder.nameTv.setText(listData.get(position).getBean().getName() + listData.get(position).getType());
        // A new listener is set on every bind, so a recycled row reports changes for its current
        // position and not the one it first showed.
        viewHolder.addSubtractBtnView.setAddSubStractBtnListtener(new HasAddSubtractBtnView.HasAddSubStractBtnListtener() {
            @Override
            public void getNumListtener(com.cydavio.syrjys.club.view.HasAddSubtractBtnView addSubtractBtnView, int num) {
                DecimalFormat df = new DecimalFormat("#0.00");
                viewHolder.priceTv.setText(df.format(listData.get(position).getPrice() * num ) + "");

                // Storing num on the bean lets the sum below and later rebinds use the new count.
                listData.get(position).setNum(num);
                // The total covers every item, not only this row, e.g. nums 2, 1 and 4 give 7.
                int totalNum = 0;
                for (int i = 0; i < listData.size(); i++) {
                    totalNum += listData.get(i).getNum();
                }
                numAdd.numAddJ(totalNum);
            }
        });

        // Restores this row's count and upper limit, because a recycled counter still holds the
        // previous row's values.
        initAddSubtractBtnView(viewHolder.addSubtractBtnView, listData.get(position));

        String lable = listData.get(position).getLable();

        // Cleared first because a recycled row still holds the previous item's chips.
        viewHolder.lableLayout.removeAllViews();
        if (!TextUtils.isEmpty(lable)) {
            // 去给 lableLayout 填值
            if (!lable.contains(",")) {
                TextView textView = getTextView(lable);
                viewHolder.lableLayout.addView(textView);
            } else {
                String[] split = lable.split(",");
                for (int j = 0; j < split.length; j++) {
                    TextView textView = getTextView(split[j]);
                    viewHolder.lableLayout.addView(textView);
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        public HasAddSubtractBtnView addSubtractBtnView;
        public LinearLayout lableLayout;
        public TextView priceTv;
        public TextView priceTv2;
        public TextView nameTv;
    }

    public HasChonesAdapter(Context context , ArrayList<HasChosenBean> list, int layoutId) {
        this.listData = list;
        this.itemLayoutId = layoutId;
        this.mContext = context;
    }

    private void initAddSubtractBtnView(HasAddSubtractBtnView addSubtractBtnView, HasChosenBean bean) {
        addSubtractBtnView.setNum(bean.getNum());
        List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean> activity = bean.getBean().getActivity();
        int limitNum = 0;
        // The first type 1 activityNum seeds the limit, and the loop keeps the smallest type 1
        // activityNum, e.g. 5 and 3 give 3.
        if (activity.size() > 0 && activity.get(0).getType() == 1) {
            limitNum = activity.get(0).getActivityNum();
        }
        for (int j = 0; j < activity.size(); j++) {
            if (activity.get(j).getType() == 1) {
                if (limitNum == 0 || activity.get(j).getActivityNum() < limitNum) {
                    limitNum = activity.get(j).getActivityNum();
                }
            }
        }
        // The maximum is the smaller of stock and limit, e.g. stock 10 and limit 3 give 3, and
        // stock 2 gives 2; with no type 1 activity the limit stays 0 and stock alone applies.
        if (limitNum != 0) {
            addSubtractBtnView.setMaxNum(bean.getBean().getStock() < limitNum ? bean.getBean().getStock() : limitNum);
        } else {
            addSubtractBtnView.setMaxNum(bean.getBean().getStock());
        }

    }

    /**
     * Callback for the running total of chosen items across the whole list.
     */
    public interface NumAdd {
        public void numAddJ(int ia);
    }

}
