/*
 * Lists the goods a user has chosen, one reused row per HasChosenBean, showing the self-operated
 * mark, picture, name with type, description, count, current price and, when present, a
 * struck-through activity price. getTotalPrice works over the same list in two passes. The first
 * sums each item's price times count, adds the reduction-activity amounts an item qualifies for,
 * and collects items that have discount activities, recording their totals on the beans. The
 * second works out each collected item's discount from its first discount activity. The result is
 * the sum minus the rounded deductions.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;
import com.cydavio.syrjys.club.bean.HasChosenBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List adapter for chosen goods. getTotalPrice computes the payable total after reduction and
 * discount activities.
 */
public class MetuiJianAdapter extends BaseAdapter {

    private Context mContext        ;
    private List<HasChosenBean> mData      =new ArrayList<>();

    public MetuiJianAdapter(Context context, List<HasChosenBean> data) {
        this.mContext = context;
        // Held by reference; getView and getTotalPrice both read the caller's list.
        this.mData = data;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to reuse, and the holder travels in the view's
        // tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.lv_me_tui_jian, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // "#0.00" prints two decimals and at least one integer digit, e.g. 5 gives 5.00 and 0.5
        // gives 0.50.
        DecimalFormat df = new DecimalFormat("#0.00");
        int isProprietary = mData.get(position).getBean().getIsProprietary();//0 否 1 是 。自营商标志
        String name = mData.get(position).getName();//名称
        String description = mData.get(position).getBean().getDescription();//描述
        String lable = mData.get(position).getLable();//特价标签
        int num = mData.get(position).getNum();//数量
        double price = mData.get(position).getPrice();//现价
        Object activityPrice = mData.get(position).getBean().getActivityPrice();//活动价
        //自营商标志

        if (isProprietary == 1) {
            holder.tvZiying.setVisibility(View.VISIBLE);
        } else {
            holder.tvZiying.setVisibility(View.GONE);
        }
        //图标
        ImageLoaderUtils.display(mContext, holder.ivGoods, mData.get(position).getBean().getPicture(), R.drawable.default_png);
        //名称
        holder.tvGoodsName.setText(name + " " + mData.get(position).getType());
        //描述

        holder.tvGoodsDesc.setText(description);

        //数量
        holder.tvNum.setText("x" + num);
        //现价
        holder.tvXianJia.setText(df.format(price));
        //原价

        holder.tvYuanJia.setText("");
        // The original price is shown only when activityPrice is neither null nor the string
        // "null". Otherwise the field stays blank from the setText("") above, which matters
        // because a reused row may still hold a previous item's text. The (double) cast needs a
        // Double at runtime.
        if (activityPrice != null) {
            if (!activityPrice.equals("null")) {
                holder.tvYuanJia.setText("¥" + df.format((double) activityPrice));
                // 16 is Paint.STRIKE_THRU_TEXT_FLAG, which strikes through the shown price.
                holder.tvYuanJia.getPaint().setFlags(16);
            }
        }


        return convertView;
    }

    public String getTotalPrice() {
        List<HasChosenBean> gwcList = new ArrayList<>();
        // This is a shallow copy. The beans are the same objects, and the loop below writes
        // totalPrice and subPrice back into them.
        gwcList.addAll(mData);

        List<HasChosenBean> zheKouList = new ArrayList<>();
        String zhekouTotal = "0.00";
        String totalPrice="0.00";//总价

        String jianTotal = "0.00";//减活动
        //遍历每一个购物车的元素
        for (HasChosenBean bean : gwcList) {
            //算出合计的钱
            totalPrice = BigDecimalUtils.jia(totalPrice,BigDecimalUtils.cheng(bean.getPrice() + "", bean.getNum() + ""));
            //遍历每一个购物车种元素的活动列表
            List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean> mActivityBean = bean.getBean().getActivity();
            String itemJian = "0.00";//本单品减活动
            for (int i = 0; i < mActivityBean.size(); i++) {
                //每一个活动都参与一次
                int activityType = mActivityBean.get(i).getType();//活动类型  1 减活动  2折扣活动
                //如果是减活动
                if (activityType == 1) {
                    // Collections.sort reorders the bean's own detail list in place, so the stored
                    // order changes too.
                    List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetail = mActivityBean.get(i).getActivityDetail();
                    //排序
                    Collections.sort(activityDetail);
                    // Only the first detail in sorted order whose threshold the item subtotal
                    // reaches is applied, e.g. a subtotal of 60 can take a tier at 50 but not one
                    // at 100. Which tier comes first depends on the details' compareTo.
                    for (int j = 0; j < activityDetail.size(); j++) {
                        ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean bean1 = activityDetail.get(j);
                        //如果单品金额达到减活动
                        if (Double.parseDouble(BigDecimalUtils.cheng(bean.getPrice() + "", bean.getNum() + "")) >= bean1.getActivityPrice()) {
                            jianTotal = BigDecimalUtils.jia(jianTotal, bean1.getActivityFold() + "");
                            itemJian = BigDecimalUtils.jia(itemJian, bean1.getActivityFold() + "");
                            break;
                        }
                    }

                }
                //打折活动
                else if (activityType == 2) {
                    //单品总价
                    double singleTotalPrice = Double.parseDouble(BigDecimalUtils.cheng(bean.getPrice() + "", bean.getNum() + ""));
                    bean.setTotalPrice(singleTotalPrice);//单品总金额
                    //先减去 参与减活动的金额
                    String s = BigDecimalUtils.jian(singleTotalPrice + "", itemJian + "");
                    // itemJian holds only the reductions from activities listed before this one,
                    // and subPrice is rewritten at each type 2 activity, e.g. a subtotal of 60
                    // after a reduction of 10 gives 50.
                    bean.setSubPrice(Double.parseDouble(s));
                    // An item is added once, however many type 2 activities it has.
                    if (!zheKouList.contains(bean)) {
                        zheKouList.add(bean);
                    }

                }

            }
        }
        //遍历参与折扣活动的列表
        for (int i = 0; i < zheKouList.size(); i++) {
            HasChosenBean bean = zheKouList.get(i);
            //遍历活动列表
            List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean> activity = bean.getBean().getActivity();
            //只取第一个折扣活动
            for (int i1 = 0; i1 < activity.size(); i1++) {
                ChestGoodsBaibaoBean.GoodsBean.ActivityBean activityBean = activity.get(i1);
                // Non-discount activities are skipped, and the break at the end of the body stops
                // the loop after the first type 2 activity, even when its details are empty.
                if (activityBean.getType() != 2) {
                    continue;
                }
                List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetail = activityBean.getActivityDetail();
                //排序
                Collections.sort(activityDetail);
                if (activityDetail.size() > 0) {
                    ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean bean2 = activityDetail.get(0);
                    // The threshold is tested against the full item total, while a percentage
                    // discount applies to subPrice, the total after reductions.
                    if (bean.getTotalPrice() >= bean2.getActivityPrice()) {
                        //如果活动类型是折扣
                        if (activityBean.getActivityType() == 1) {
                            // activityFold is scaled by ten into a percentage: fold 8 gives (100 -
                            // 80) / 100 = 0.2, so a subPrice of 50 yields 10 of discount.
                            zhekouTotal = BigDecimalUtils.jia(zhekouTotal, BigDecimalUtils.cheng(bean.getSubPrice() + "", (100.0 - bean2.getActivityFold() * 10.0) / 100.0 + ""));
                        }
                        //如果是直减活动
                        else if (activityBean.getActivityType() == 2) {
                            // A fixed amount, activityFold itself, is deducted.
                            zhekouTotal = BigDecimalUtils.jia(zhekouTotal, bean2.getActivityFold() + "");
                        }
                    }
                }
                break;
            }
        }
        // Reductions and discounts are added and rounded together before being taken off
        // totalPrice, e.g. 60 - (10 + 10) = 40.
        return BigDecimalUtils.jian(totalPrice, BigDecimalUtils.rounding(BigDecimalUtils.jia(jianTotal, zhekouTotal)));
    }

    static class ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_ziying)
        TextView  tvZiying;
        @BindView(R.id.tv_goods_name)
        TextView  tvGoodsName;
        @BindView(R.id.tv_goods_desc)
        TextView  tvGoodsDesc;
        @BindView(R.id.tv_num)
        TextView  tvNum;
        @BindView(R.id.tv_xian_jia)
        TextView  tvXianJia;
        @BindView(R.id.tv_yuan_jia)
        TextView  tvYuanJia;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
