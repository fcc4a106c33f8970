/*
 * Backs a list of chosen goods with a BaseAdapter whose rows show a picture, a two-decimal price,
 * name and type, a description, a quantity stepper and a delete button. Deleting a row or changing
 * a count writes straight into the shared listData and then reports back through SumListener, so
 * the host can recompute totals; setListener must therefore run before the user can touch a row.
 * getSumPrice gives the plain price-times-count total. getTotalPrice2 walks each item's activities
 * to subtract tiered and percentage or flat discounts, and writes per-item totals back onto the
 * beans as it goes.
 */
package com.cydavio.syrjys.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;
import com.cydavio.syrjys.club.bean.HasChosenBean;
import com.cydavio.syrjys.goods.interface_.AddSubStractBtnListtener;
import com.cydavio.syrjys.goods.view.AddSubtractBtnView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClubLableGoodsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Rows in display order. getCount treats null as empty, but getItem, getView and both total
     * methods index or iterate it directly, so they need it non-null.
     */
    private ArrayList<HasChosenBean> listData;
    private int itemLayoutId;
    /**
     * Dereferenced in the delete and stepper callbacks with no null check.
     */
    private SumListener listener;

    public ArrayList<HasChosenBean> getListData() {
        return listData;
    }

    /**
     * Swaps the backing list without notifying, so callers must call notifyDataSetChanged for the
     * ListView to redraw.
     */
    public void setListData(ArrayList<HasChosenBean> listData) {
        this.listData = listData;
    }

    public ClubLableGoodsAdapter(Context mContext, ArrayList<HasChosenBean> data, int itemLayoutId) {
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
        // Child views are inflated and looked up only when no recycled row is passed in. A
        // recycled row brings its ViewHolder back through its tag, so every field below must be
        // set on every call, or values from an earlier item stay on screen.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.club_lable_goods_item, null);
            holder = new ViewHolder();
            holder.addSubtractBtnView = view.findViewById(R.id.club_lable_goods_item_add_sub);
            holder.lableLayout = view.findViewById(R.id.clun_lable_goods_item_lllayout);
            holder.priceTv = view.findViewById(R.id.club_lable_goods_item_price);
            holder.lableTv = view.findViewById(R.id.clun_lable_goods_item_lllayout_tv);
            holder.priceNoTv = view.findViewById(R.id.club_lable_goods_item_noprice);
            holder.nameTv = view.findViewById(R.id.club_lable_goods_item_name);
            holder.heardImg = view.findViewById(R.id.club_lable_goods_item_image);
            holder.deleteImg = view.findViewById(R.id.club_lable_goods_item_delect);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final HasChosenBean bean = listData.get(position);

        ImageLoaderUtils.display(mContext, holder.heardImg, bean.getBean().getPicture());//设置图片


        // Removes by the position captured when the row was bound. The listener hears about the
        // shorter list before notifyDataSetChanged makes the list rebind, which gives the
        // remaining rows fresh listeners with their new positions.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listData.remove(position);
                listener.setListData(ClubLableGoodsAdapter.this);
                notifyDataSetChanged();
            }
        });
        // Always shows two decimals: 5 becomes "5.00" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        holder.priceTv.setText("" + df.format(bean.getPrice()));
        // Cleared on each bind because a recycled row may still hold text.
        holder.priceNoTv.setText("");
        holder.nameTv.setText(bean.getName()+"  "+bean.getType());




        // Greys the minus icon at a count of 1, the same check the stepper callback repeats on
        // every change.
        if (bean.getNum() == 1){
            holder.addSubtractBtnView.getJian().setImageResource(R.drawable.zjkf_jianhao_hui);
        }else {
            holder.addSubtractBtnView.getJian().setImageResource(R.drawable.zjkf_jianhao);
        }

        // On each change the callback recolours both icons, writes num into the bean at the bound
        // position, then reports the new getSumPrice and then the adapter itself, in that order.
        holder.addSubtractBtnView.setAddSubStractBtnListtener(new AddSubStractBtnListtener() {
            @Override
            public void getNumListtener(AddSubtractBtnView view, int num) {
                if (num == 1){
                    view.getJian().setImageResource(R.drawable.zjkf_jianhao_hui);
                }else {
                    view.getJian().setImageResource(R.drawable.zjkf_jianhao);
                }
                if (num == view.getMaxNum()) {
                    view.getAdd().setImageResource(R.drawable.zjkf_jiahao_hui);
                }else {
                    view.getAdd().setImageResource(R.drawable.zjkf_jiahao);
                }
                listData.get(position).setNum(num);

                listener.getSumPriceListener(getSumPrice());
                listener.setListData(ClubLableGoodsAdapter.this);
            }
        });
        holder.addSubtractBtnView.setNum(bean.getNum());

        // The stepper maximum is the smallest activityNum among type-1 activities, capped by
        // stock. The first type-1 activity seeds the limit. Example: limits 5 and 3
        // with stock 4 give a maximum of 3; with stock 2 the maximum is 2.
        List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean> activity = bean.getBean().getActivity();
        int minActivity = 0;
        if (activity.size()>0 && activity.get(0).getType() == 1){
            minActivity = activity.get(0).getActivityNum();
        }
        for (int i=0;i<activity.size();i++){
            if (activity.get(i).getType() ==1){
                if (minActivity == 0 || activity.get(i).getActivityNum() < minActivity){
                    minActivity = activity.get(i).getActivityNum();
                }
            }
        }
        // A limit of 0 counts as no limit, so stock alone caps the count: with no type-1 activity
        // and stock 7, the maximum is 7.
        if (minActivity != 0){
            if (bean.getBean().getStock() < minActivity){
                holder.addSubtractBtnView.setMaxNum(bean.getBean().getStock());
            }else {
                holder.addSubtractBtnView.setMaxNum(minActivity);
            }

        }else {
            holder.addSubtractBtnView.setMaxNum(bean.getBean().getStock());
        }

        // Runs after the maximum is set, so the plus icon greys when the count already equals the
        // new cap, for example count 3 with a maximum of 3.
        if (bean.getNum() == holder.addSubtractBtnView.getMaxNum()) {
            holder.addSubtractBtnView.getAdd().setImageResource(R.drawable.zjkf_jiahao_hui);
        }else {
            holder.addSubtractBtnView.getAdd().setImageResource(R.drawable.zjkf_jiahao);
        }


        holder.lableTv.setText("" + bean.getBean().getDescription());





        return view;
    }
    /**
     * Sums price times count in double arithmetic, with no discounts: 12.5 x 2 plus 3.0 x 1 gives
     * 28.0. An empty list gives 0.
     */
    public double getSumPrice(){
        double sumPrice = 0;
        for(int i=0;i<getListData().size();i++){
            sumPrice = sumPrice + getListData().get(i).getPrice()*getListData().get(i).getNum();
        }
        return sumPrice;
    }

    /**
     * Caches one row's child views so a recycled row skips findViewById; lableLayout is looked up
     * but never filled in this adapter.
     */
    class ViewHolder {
        public ImageView heardImg;//图片
        public TextView priceTv;//价格
        public TextView priceNoTv;//原先的价格
        public LinearLayout lableLayout;//标签
        public TextView nameTv;//商品名
        public TextView lableTv;//商品描述
        public AddSubtractBtnView addSubtractBtnView;//加减控件
        public ImageView deleteImg;//删除按钮
    }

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
    public void setListener(SumListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the discounted total with BigDecimalUtils string arithmetic in two passes. The first
     * pass adds every line's price times count into sumPrice and collects type-1 tier discounts.
     * The second pass applies at most one type-2 activity per collected item. The copy is shallow,
     * so setTotalPrice and setSubPrice change the same beans the adapter displays.
     */
    public String getTotalPrice2() {
        ArrayList<HasChosenBean> list= new ArrayList<>();
        list.addAll(getListData());
        String sumPrice = "0.00";
        String sumDiscount = "0.00";
        String activitySum = "0.00";
        String activity100Sum = "0.00";

        // Items that carry a type-2 activity, each added once; contains relies on HasChosenBean's
        // equality.
        ArrayList<HasChosenBean> beanList = new ArrayList<>();
        for (HasChosenBean hasChosenBean : list){
            String price1 = "" + hasChosenBean.getPrice();
            String num = "" + hasChosenBean.getNum();
            sumPrice = BigDecimalUtils.jia(sumPrice, BigDecimalUtils.cheng(price1, num));
            // Only type-1 discounts met earlier in the same activity list are in itemDiscount when
            // subPrice is stored, so the order of activities changes the result.
            String itemDiscount = "0.00";
            List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean> activity = hasChosenBean.getBean().getActivity();
            for (int i=0;i<activity.size();i++){
                int activityType = activity.get(i).getType();
                // Type 1 adds the fold of the first sorted tier whose threshold the line total
                // reaches, as a flat discount, and then stops.
                if (activityType == 1){
                    List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetail = activity.get(i).getActivityDetail();
                    // Collections.sort reorders the bean's own detail list in place, using
                    // ActivityDetailBean's comparison.
                    Collections.sort(activityDetail);
                    for (int j=0;j<activityDetail.size();j++){
                        ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean activityDetailBean = activityDetail.get(j);
                        double v = Double.parseDouble(BigDecimalUtils.cheng("" + hasChosenBean.getPrice(), "" + hasChosenBean.getNum()));
                        if (v >= activityDetailBean.getActivityPrice()){
                            sumDiscount = BigDecimalUtils.jia(sumDiscount, "" + activityDetailBean.getActivityFold());
                            itemDiscount = BigDecimalUtils.jia(itemDiscount, "" + activityDetailBean.getActivityFold());
                            break;
                        }
                    }
                }else if (activityType == 2){
                    // Stores the line total, and that total minus itemDiscount: 20.0 x 3 = 60.0
                    // with an earlier tier of 5 gives a subPrice of 55.0.
                    double v = Double.parseDouble(BigDecimalUtils.cheng("" + hasChosenBean.getPrice(), "" + hasChosenBean.getNum()));
                    hasChosenBean.setTotalPrice(v);
                    hasChosenBean.setSubPrice(Double.parseDouble(BigDecimalUtils.jian(""+v,itemDiscount)));
                    if (!beanList.contains(hasChosenBean)) {
                        beanList.add(hasChosenBean);
                    }
                }
            }
        }
        for (int i=0;i<beanList.size();i++){
            HasChosenBean hasChosenBean = beanList.get(i);
            List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean> activity = hasChosenBean.getBean().getActivity();
            for (int j=0;j<activity.size();j++){
                ChestGoodsBaibaoBean.GoodsBean.ActivityBean activityBean = activity.get(j);
                if (activityBean.getType() == 2) {
                    List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetail = activityBean.getActivityDetail();
                    Collections.sort(activityDetail);
                    // Only the first detail after sorting is tested against the stored line total.
                    if (activityDetail.size() > 0) {
                        ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean activityDetailBean = activityDetail.get(0);
                        if (hasChosenBean.getTotalPrice() >= activityDetailBean.getActivityPrice()) {
                            // The fold is turned into a discount share: fold 8 gives (100 - 80) /
                            // 100 = 0.2, so a subPrice of 55.0 takes 11.0 off.
                            if (activityBean.getActivityType() == 1) {//按折扣计算优惠
                                activity100Sum = BigDecimalUtils.jia(activity100Sum, BigDecimalUtils.cheng(""+hasChosenBean.getSubPrice(),""+(100.0-activityDetailBean.getActivityFold()*10.0)/100.0));
                            } else if (activityBean.getActivityType() == 2) {
                                // Here the fold is added as a flat amount instead of a rate.
                                activity100Sum = BigDecimalUtils.jia(activity100Sum, "" + activityDetailBean.getActivityFold());
                            }


                        }
                    }

                    // Stops at the first type-2 activity whether or not its threshold was met, so
                    // later type-2 activities on the same item never apply.
                    break;
                }
            }
        }
        // Adds the tier and type-2 discounts, passes the sum through BigDecimalUtils.rounding, and
        // subtracts it from sumPrice. For example, 60 with discounts 5 and 11 subtracts the
        // rounded 16.
        activitySum = BigDecimalUtils.jia(sumDiscount,activity100Sum);
        sumPrice = BigDecimalUtils.jian(sumPrice,BigDecimalUtils.rounding(activitySum));
        return sumPrice;
    }

    /**
     * getSumPriceListener gets getSumPrice after each stepper change; setListData gets this
     * adapter after each delete or stepper change.
     */
    public interface SumListener {
        void getSumPriceListener(double sumPrice);
        void setListData(ClubLableGoodsAdapter listData);
    }
}
