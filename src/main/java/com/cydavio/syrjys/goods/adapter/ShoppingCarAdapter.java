/*
 * Renders a shopping cart as named groups, each with its own nested list of goods, and keeps
 * selection flags, per-group price lines and the overall selected total in step. For each group,
 * the outer BaseQuickAdapter's convert creates a ShoppingItemmListAdapter that works out the
 * group's gross and two discount sums. The outer getTotalPrice2 applies the same activity rules to
 * the selected goods of every group and passes the three result strings to the SendTotalMoney
 * listener. Selection lives in the select fields (0 or 1) of the beans themselves, so the
 * checkboxes, upDataAllSelect, getPayId and the totals all read and write the same objects.
 * Quantity changes and deletions are posted with OkGo and followed by listener-driven
 * recomputation.
 */
package com.cydavio.syrjys.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.goods.bean.ShoppingCarBean;
import com.cydavio.syrjys.goods.interface_.AddSubStractBtnListtener;
import com.cydavio.syrjys.goods.interface_.ReturnShoppingTotalPirceListener;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.cydavio.syrjys.goods.ui.ShoppingCarActivity;
import com.cydavio.syrjys.goods.view.AddSubtractBtnView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Outer list adapter: one row per ShoppingCarBean group, showing its name, an embedded
 * FillListView of goods, a group checkbox and the group's total and discount text.
 */
public class ShoppingCarAdapter extends BaseQuickAdapter<ShoppingCarBean> {

    /**
     * Points at the adapter's data only after convert has run once, because it is reassigned there
     * from getData(); before the first bind it is an empty list, so every method that walks it
     * sees no groups.
     */
    private List<ShoppingCarBean> shoppingCarBeanList = new ArrayList<>();

    /**
     * Reused buffer of the goods currently selected across all groups; getPrice2List clears and
     * refills it before each getTotalPrice2 call.
     */
    private List<ShoppingCarBean.GoodsBean> price2List = new ArrayList<>();

    /**
     * Fired after a successful deletion leaves a group's inner list with zero goods.
     */
    private DeleteCart deleteCart;

    public void setDeleteCart(DeleteCart deleteCart) {
        this.deleteCart = deleteCart;
    }

    public interface DeleteCart {
        void deleteNoCart();
    }

    /**
     * Sets the given flag on every group and every goods inside it, then collects the goods whose
     * select is 1 and recomputes the overall total from them. With select 0 the collected list is
     * empty, so the listener receives "0.00" for all three values.
     */
    public void upDataAllSelect(int select) {
        for (int i = 0; i < shoppingCarBeanList.size(); i++) {
            //选中大条目的状态
            shoppingCarBeanList.get(i).setSelect(select);
            List<ShoppingCarBean.GoodsBean> goods = shoppingCarBeanList.get(i).getGoods();
            //选中小条目的状态
            for (int j = 0; j < goods.size(); j++) {
                goods.get(j).setSelect(select);
            }
            notifyDataSetChanged();
        }
        // A local list is built here, so price2List is left as it was.
        List<ShoppingCarBean.GoodsBean> goodsBeanList = new ArrayList<>();
        for (int i = 0; i < shoppingCarBeanList.size(); i++) {
            List<ShoppingCarBean.GoodsBean> goods = shoppingCarBeanList.get(i).getGoods();
            for (int j = 0; j < goods.size(); j++) {
                if (goods.get(j).getSelect() == 1)
                    goodsBeanList.add(goods.get(j));
            }
        }
        getTotalPrice2(goodsBeanList);
    }

    public ShoppingCarAdapter(int layoutResId, List<ShoppingCarBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCarBean item) {
        helper.setText(R.id.shopping_car_item_name, item.getName());
        FillListView listView = helper.getView(R.id.shopping_car_item_listView);
        //内部使用到了小布局
        ShoppingItemmListAdapter adapter = new ShoppingItemmListAdapter(mContext, item.getGoods(), R.layout.shopping_car_item_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //点击整个商品的监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes item.getGoods(), which is the same list the inner adapter
                // shows, so the tapped row maps to its goods; that goods' id is passed under the
                // key "goodsIds".
                String goodsIds = item.getGoods().get(position).getGoodsId();
                Bundle bundle = new Bundle();
                bundle.putString("goodsIds", goodsIds);
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        //合计变量值
        TextView totalPrice = helper.getView(R.id.shopping_car_item_total_price);
        // The total line is toolPrice passed to jian together with the rounded jia of subPrice and
        // subPrice2. The discount line shows that same rounded value, so both lines come from the
        // same two discount fields.
        totalPrice.setText("合计：￥" + BigDecimalUtils.jian(adapter.toolPrice,
                BigDecimalUtils.rounding(BigDecimalUtils.jia(adapter.subPrice, adapter.subPrice2))));
        //优惠值
        TextView preferentialPrice = helper.getView(R.id.shopping_car_item_price);
        preferentialPrice.setText("优惠：-￥" + BigDecimalUtils.rounding(BigDecimalUtils.jia(adapter.subPrice, adapter.subPrice2)));

        // Assigned here so the outer methods walk the same group list that the adapter displays.
        shoppingCarBeanList = getData();
        //回调小adapter总价
        adapter.setReturnPirceListener(new ReturnShoppingTotalPirceListener() {
            // Called from getNumListtener after the new buy count has been stored. clearPrice and
            // tempList.clear are needed because getTotalPrice adds onto the current fields and
            // list; without them, old sums and goods that have been removed would still count. The
            // total line uses the pirce argument, while both discounts come from the fresh
            // recomputation.
            @Override
            public void returnTotalPirce(String pirce) {
                adapter.clearPrice();
                adapter.tempList.clear();
                adapter.getTotalPrice(item.getGoods());
                totalPrice.setText("合计：￥" + BigDecimalUtils.jian(pirce, BigDecimalUtils.rounding(BigDecimalUtils.jia(adapter.subPrice, adapter.subPrice2))));
                preferentialPrice.setText("优惠：-￥" + BigDecimalUtils.rounding(BigDecimalUtils.jia(adapter.subPrice, adapter.subPrice2)));
            }
        });

        //大条目的选中状态
        ImageView imageView = helper.getView(R.id.shopping_car_item_select);
        // 0 shows the empty box, and any other value shows the checked one.
        if (item.getSelect() == 0) {
            imageView.setImageResource(R.drawable.checked_n);
        } else {
            imageView.setImageResource(R.drawable.checked);
        }
        adapter.notifyDataSetChanged();
        //点击大条目的监听
        imageView.setOnClickListener(new View.OnClickListener() {
            // Toggling the group copies the new flag to every goods in the group. The flags are
            // written before getPrice2List runs, so the overall total reflects the change, and
            // getBigListSelect then reports the whole-cart state.
            @Override
            public void onClick(View v) {
                //判断本身是选中还是未选中
                if (item.getSelect() == 0) {
                    //未选中==>选中
                    item.setSelect(1);
                    //将其所有子item全部选中
                    List<ShoppingCarBean.GoodsBean> goodsBeanList = item.getGoods();
                    for (int i = 0; i < goodsBeanList.size(); i++) {
                        goodsBeanList.get(i).setSelect(1);
                    }
                } else {
                    //选中==>未选中
                    item.setSelect(0);
                    //将其所有子item全部未选中
                    List<ShoppingCarBean.GoodsBean> goodsBeanList = item.getGoods();
                    for (int i = 0; i < goodsBeanList.size(); i++) {
                        goodsBeanList.get(i).setSelect(0);
                    }
                }
                notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                //重新获取有效的商品列表
                getPrice2List();
                getBigListSelect();
            }
        });
        //点击小条目选中
        adapter.setSelectListener(new SelectListener() {
            // The inner adapter sends 1 only when every goods in the group is selected, and 0
            // otherwise, so the group checkbox follows its goods.
            @Override
            public void selectListener(int select) {
                item.setSelect(select);
                notifyDataSetChanged();
            }
        });

        // Runs after the server confirms a deletion and the row has been removed. It recomputes
        // the group from the remaining goods, and unlike the quantity path, the total line here
        // uses the recomputed toolPrice.
        adapter.setDelectListener(new DelectListener() {
            @Override
            public void delectListener() {
                adapter.clearPrice();
                adapter.tempList.clear();
                adapter.getTotalPrice(item.getGoods());
                totalPrice.setText("合计：￥" + BigDecimalUtils.jian(adapter.toolPrice,
                        BigDecimalUtils.rounding(BigDecimalUtils.jia(adapter.subPrice, adapter.subPrice2))));
                preferentialPrice.setText("优惠：-￥" + BigDecimalUtils.rounding(BigDecimalUtils.jia(adapter.subPrice, adapter.subPrice2)));
            }
        });

    }

    //重新获取有效的商品列表
    private void getPrice2List() {
        // Clearing first stops earlier selections from carrying over, since the list is a field
        // shared between calls.
        price2List.clear();
        for (int i = 0; i < shoppingCarBeanList.size(); i++) {
            List<ShoppingCarBean.GoodsBean> goodsBeanList = shoppingCarBeanList.get(i).getGoods();
            for (int j = 0; j < goodsBeanList.size(); j++) {
                ShoppingCarBean.GoodsBean goodsBean = goodsBeanList.get(j);
                //判断条目状态
                if (goodsBean.getSelect() == 1) {
                    //有效==>提交支付列表
                    price2List.add(goodsBean);
                }
            }
        }
        getTotalPrice2(price2List);
    }

    //获取点击提交的id集合
    public String getPayId() {
        // Joins the ids of selected goods from all groups with commas. For example, selected ids
        // "7" and "9" give "7,9", and nothing selected gives "".
        String id = "";
        if (shoppingCarBeanList != null && shoppingCarBeanList.size() > 0) {
            for (int i = 0; i < shoppingCarBeanList.size(); i++) {
                List<ShoppingCarBean.GoodsBean> goodsBeanList = shoppingCarBeanList.get(i).getGoods();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    ShoppingCarBean.GoodsBean goodsBean = goodsBeanList.get(j);
                    if (goodsBean.getSelect() == 1) {
                        id += goodsBean.getId() + ",";
                    }
                }
            }
        }
        // Only the single comma after the last id is cut off.
        if (id.length() > 0) {
            return id.substring(0, id.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Works out three strings for the given goods: totalPrice built from cheng(price, buyCount)
     * per goods, subPrice from type 1 activity tiers, and subPrice2 from type 2 activities. The
     * first pass handles type 1 at once and records goods that have a type 2 activity; the second
     * pass applies type 2 to each recorded goods. If no SendTotalMoney is set, the results are
     * dropped.
     */
    public void getTotalPrice2(List<ShoppingCarBean.GoodsBean> goods) {
        // Holds goods with a type 2 activity, checked with contains, so a goods with two type 2
        // entries is recorded once.
        List<ShoppingCarBean.GoodsBean> goodsBeanList = new ArrayList<>();
        String totalPrice = "0.00";
        String subPrice = "0.00";
        String subPrice2 = "0.00";
        for (ShoppingCarBean.GoodsBean good : goods) {
            totalPrice = BigDecimalUtils.jia(totalPrice, BigDecimalUtils.cheng(good.getPrice() + "", good.getBuyCount() + ""));
            List<ShoppingCarBean.GoodsBean.ActivityBean> activity = good.getActivity();
            String itemSub = "0.00";
            for (int i = 0; i < activity.size(); i++) {
                int type = activity.get(i).getType();
                if (type == 1) {
                    List<ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetail = activity.get(i).getActivityDetail();
                    // Collections.sort reorders the bean's own detail list in place, using the
                    // detail bean's compareTo, so every later reader of that list sees the sorted
                    // order.
                    Collections.sort(activityDetail);
                    for (int j = 0; j < activityDetail.size(); j++) {
                        ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean detailBean = activityDetail.get(j);
                        // Only the first tier in sorted order whose threshold the line total
                        // (price × buyCount) reaches counts. Its activityFold is added to
                        // subPrice as a fixed reduction, and break stops later tiers of the same
                        // activity from stacking.
                        if (Double.parseDouble(BigDecimalUtils.cheng(good.getPrice() + "", good.getBuyCount() + "")) >= detailBean.getActivityPrice()) {
                            subPrice = BigDecimalUtils.jia(subPrice, detailBean.getActivityFold() + "");
                            itemSub = BigDecimalUtils.jia(itemSub, detailBean.getActivityFold() + "");
                            break;
                        }
                    }
                } else if (type == 2) {
                    double price1 = Double.parseDouble(BigDecimalUtils.cheng(good.getPrice() + "", good.getBuyCount() + ""));
                    // The line total and reduced base are stored on the bean itself, and the
                    // second pass reads them back through getTotalPrice and getSubPrice.
                    good.setTotalPrice(price1);
                    // Only this goods' own type 1 reductions so far come off its subPrice.
                    double s = Double.parseDouble(BigDecimalUtils.jian(price1 + "", itemSub));
                    good.setSubPrice(s);
                    if (!goodsBeanList.contains(good))
                        goodsBeanList.add(good);
                }
            }
        }
        // Second pass: type 2 discounts for the recorded goods, added into subPrice2.
        for (int i = 0; i < goodsBeanList.size(); i++) {
            ShoppingCarBean.GoodsBean goodsBean = goodsBeanList.get(i);
            List<ShoppingCarBean.GoodsBean.ActivityBean> activity = goodsBean.getActivity();
            for (int j = 0; j < activity.size(); j++) {
                ShoppingCarBean.GoodsBean.ActivityBean activityBean = activity.get(j);
                if (activityBean.getType() == 2) {
                    List<ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetail =
                            activityBean.getActivityDetail();
                    Collections.sort(activityDetail);
                    // An empty detail list adds nothing for this activity.
                    if (activityDetail.size() > 0) {
                        ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean detailBean = activityDetail.get(0);
                        // Like the type 1 tiers, this test is inclusive (>=), and only the first
                        // detail after sorting is checked.
                        if (goodsBean.getTotalPrice() >= detailBean.getActivityPrice()) {
                            // With activityType 1, the factor is (100 - fold*10)/100; for example,
                            // fold 8 gives (100-80)/100 = 0.2, which cheng applies to the goods'
                            // subPrice. With activityType 2, fold is added as it stands, and any
                            // other activityType adds nothing.
                            if (activityBean.getActivityType() == 1)
                                subPrice2 = BigDecimalUtils.jia(subPrice2, BigDecimalUtils.cheng(goodsBean.getSubPrice() + "",
                                        ((100.0 - detailBean.getActivityFold() * 10.0) / 100.0) + ""));
                            else if (activityBean.getActivityType() == 2)
                                subPrice2 = BigDecimalUtils.jia(subPrice2, detailBean.getActivityFold() + "");
                        }
                    }
                    // Only the first type 2 activity of each goods is used; later ones are
                    // skipped.
                    break;
                }
            }
        }
        if (sendTotalMoney != null) {
            sendTotalMoney.sendTotalMoney(totalPrice, subPrice, subPrice2);
        }
    }

    public void setSendTotalMoney(SendTotalMoney sendTotalMoney) {
        this.sendTotalMoney = sendTotalMoney;
    }

    /**
     * Receives the gross, the type 1 reduction sum and the type 2 reduction sum, all as strings.
     */
    public interface SendTotalMoney {
        void sendTotalMoney(String totalPrice, String subPrice, String subPrice2);
    }

    private SendTotalMoney sendTotalMoney;

    /**
     * Backs one group's nested list. It keeps that group's running sums and tempList, and handles
     * the quantity buttons as their AddSubStractBtnListtener. As an inner class, it calls the
     * outer getPrice2List and getBigListSelect and reads the outer deleteCart and
     * shoppingCarActivity.
     */
    class ShoppingItemmListAdapter extends CommonAdaper<ShoppingCarBean.GoodsBean> implements AddSubStractBtnListtener {

        /**
         * Group gross, set by getTotalPrice and then moved up or down by one unit price on each
         * button click in getNumListtener.
         */
        private String toolPrice = "0.00";
        private String subPrice = "0.00";
        private String subPrice2 = "0.00";

        /**
         * Goods with a type 2 activity gathered by getTotalPrice. getTotalPrice never clears it,
         * so callers clear it together with clearPrice before recomputing.
         */
        private List<ShoppingCarBean.GoodsBean> tempList = new ArrayList<>();
        private ReturnShoppingTotalPirceListener returnPirceListener;
        private SelectListener selectListener;
        private DelectListener delectListener;

        /**
         * Sums are computed here so the outer convert can read them straight after construction.
         */
        public ShoppingItemmListAdapter(Context context, List<ShoppingCarBean.GoodsBean> datas, int layoutId) {
            super(context, datas, layoutId);
            getTotalPrice(datas);
        }

        /**
         * Must run before every recompute, because getTotalPrice adds onto whatever the fields
         * hold.
         */
        public void clearPrice() {
            toolPrice = "0.00";
            subPrice = "0.00";
            subPrice2 = "0.00";
        }

        public void setReturnPirceListener(ReturnShoppingTotalPirceListener returnPirceListener) {
            this.returnPirceListener = returnPirceListener;
        }

        public void setSelectListener(SelectListener selectListener) {
            this.selectListener = selectListener;
        }

        public void setDelectListener(DelectListener delectListener) {
            this.delectListener = delectListener;
        }

        /**
         * Uses the same rules as getTotalPrice2, but over every goods in the group whether
         * selected or not, and keeps the results in fields instead of sending them.
         */
        public void getTotalPrice(List<ShoppingCarBean.GoodsBean> goods) {
            for (ShoppingCarBean.GoodsBean good : goods) {
                toolPrice = BigDecimalUtils.jia(toolPrice, BigDecimalUtils.cheng(good.getPrice() + "", good.getBuyCount() + ""));
                List<ShoppingCarBean.GoodsBean.ActivityBean> activity = good.getActivity();
                String itemSub = "0.00";
                for (int i = 0; i < activity.size(); i++) {
                    int type = activity.get(i).getType();
                    if (type == 1) {
                        List<ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetail = activity.get(i).getActivityDetail();
                        Collections.sort(activityDetail);
                        for (int j = 0; j < activityDetail.size(); j++) {
                            ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean detailBean = activityDetail.get(j);
                            if (Double.parseDouble(BigDecimalUtils.cheng(good.getPrice() + "", good.getBuyCount() + "")) >= detailBean.getActivityPrice()) {
                                subPrice = BigDecimalUtils.jia(subPrice, detailBean.getActivityFold() + "");
                                itemSub = BigDecimalUtils.jia(itemSub, detailBean.getActivityFold() + "");
                                break;
                            }
                        }
                    } else if (type == 2) {
                        // As in the outer method, the bean gets its line total and its base after
                        // earlier type 1 reductions, for the second loop to use.
                        double price = Double.parseDouble(BigDecimalUtils.cheng(good.getPrice() + "", good.getBuyCount() + ""));
                        good.setTotalPrice(price);
                        double s = Double.parseDouble(BigDecimalUtils.jian(price + "", itemSub));
                        good.setSubPrice(s);
                        if (!tempList.contains(good))
                            tempList.add(good);
                    }
                }
            }
            // tempList may still hold goods from an earlier call unless the caller cleared it
            // first.
            for (int i = 0; i < tempList.size(); i++) {
                ShoppingCarBean.GoodsBean goodsBean = tempList.get(i);
                List<ShoppingCarBean.GoodsBean.ActivityBean> activity = goodsBean.getActivity();
                for (int j = 0; j < activity.size(); j++) {
                    ShoppingCarBean.GoodsBean.ActivityBean activityBean = activity.get(j);
                    if (activityBean.getType() == 2) {
                        List<ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetail = activityBean.getActivityDetail();
                        Collections.sort(activityDetail);
                        if (activityDetail.size() > 0) {
                            ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean detailBean = activityDetail.get(0);
                            if (goodsBean.getTotalPrice() >= detailBean.getActivityPrice()) {
                                if (activityBean.getActivityType() == 1)
                                    subPrice2 = BigDecimalUtils.jia(subPrice2, BigDecimalUtils.cheng(goodsBean.getSubPrice() + "",
                                            ((100.0 - detailBean.getActivityFold() * 10.0) / 100.0) + ""));
                                else if (activityBean.getActivityType() == 2)
                                    subPrice2 = BigDecimalUtils.jia(subPrice2, detailBean.getActivityFold() + "");
                            }
                        }
                        break;
                    }
                }
            }
        }


        @Override
        public void convert(ViewHolder holder, ShoppingCarBean.GoodsBean item) {
            // "##0.00" always gives two decimals and at least one integer digit: 5 becomes "5.00"
            // and 0.5 becomes "0.50".
            DecimalFormat df = new DecimalFormat("##0.00");
            String price = df.format(item.getPrice());
            TextView goodType = holder.getView(R.id.tv_goods_type);
            goodType.setText(item.getSpecifications());
            holder.setText(R.id.shopping_car_item_item_name, item.getName())
                    .setText(R.id.shopping_car_item_item_price, price);
            TextView label = holder.getView(R.id.shopping_car_item_item_label);
            TextView label1 = holder.getView(R.id.shopping_car_item_item_label_top);
            List<ShoppingCarBean.GoodsBean.ActivityBean> activity = item.getActivity();
            if (activity.size() > 0) {
                for (int i = 0; i < activity.size(); i++) {
                    if (activity.get(i).getType() == 2) {
                        label1.setVisibility(View.VISIBLE);
                        label1.setText(activity.get(i).getLabel());
                    } else {
                        label1.setVisibility(View.GONE);
                    }
                }
            } else {
                label1.setVisibility(View.GONE);
            }

            ImageView goodsImg = holder.getView(R.id.shopping_car_item_item_image);
            ImageLoaderUtils.display(mContext, goodsImg, item.getPicture(), R.drawable.default_png);
            AddSubtractBtnView btnView = (AddSubtractBtnView) holder.getView(R.id.item_add_sub);

            // The button is given its cart id, current count and bean, so getNumListtener can
            // match the click back to this row.
            btnView.setIds(item.getId());
            btnView.setNum(item.getBuyCount());
            btnView.setGoodsBean(item);
            int minNum = 0;
            // minNum is the smallest activityNum among type 1 activities. It starts at 0 and takes
            // the first type 1 value found; with no type 1 limit the cap falls back to
            // stock. Example: stock 20 with activityNum 5 and 3 gives a maximum of 3.
            List<ShoppingCarBean.GoodsBean.ActivityBean> activities = item.getActivity();
            if (activities.size() > 0 && activities.get(0).getType() == 1)
                minNum = activities.get(0).getActivityNum();
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i).getType() == 1) {
                    if (minNum == 0 || activities.get(i).getActivityNum() < minNum) {
                        minNum = activities.get(i).getActivityNum();
                    }
                }
            }
            item.setMinNum(minNum);
            // A type 1 limit caps the quantity at the smaller of stock and that limit.
            if (minNum != 0) {
                int num = item.getStock() < minNum ? item.getStock() : minNum;
                btnView.setMaxNum(num);
            } else
                btnView.setMaxNum(item.getStock());

            // The inner adapter itself receives every row's add and subtract events.
            btnView.setAddSubStractBtnListtener(ShoppingItemmListAdapter.this);
            ImageView imageView = holder.getView(R.id.shopping_car_item_item_select);
            if (item.getSelect() == 0) {
                imageView.setImageResource(R.drawable.checked_n);
            } else {
                imageView.setImageResource(R.drawable.checked);
            }
            // After the flag flips, the loop sends 0 at the first unselected goods, or 1 when it
            // reaches the last goods with all selected; an empty list sends nothing. Overall
            // totals and whole-cart state are then recomputed.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断本身是选中还是未选中
                    if (item.getSelect() == 0) {
                        //未选中==>选中
                        item.setSelect(1);
                    } else {
                        //选中==>未选中
                        item.setSelect(0);
                    }
                    notifyDataSetChanged();
                    //判断小条目的状态并返回大条目选中
                    List<ShoppingCarBean.GoodsBean> datas = getData();
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getSelect() == 0) {
                            if (selectListener != null) {
                                selectListener.selectListener(0);
                            }
                            break;
                        } else {
                            if (i == datas.size() - 1 && selectListener != null) {
                                selectListener.selectListener(1);
                            }
                        }
                    }
                    //重新获取有效的商品列表
                    getPrice2List();
                    getBigListSelect();
                }
            });

            // Deletion needs confirmation: the first button only closes the dialog, and the second
            // closes it and calls delectGood.
            holder.getView(R.id.shopping_car_item_item_delect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否确认删除该商品？");
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            delectGood(item);
                        }
                    });
                }
            });
        }

        /**
         * Posts the member id from the shared preference "id" and the cart id, adding both the
         * signed map and the plain params. Local state changes only in onSuccess.
         */
        private void delectGood(ShoppingCarBean.GoodsBean item) {
            Map<String, String> params = new HashMap<>();
            params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            params.put("shopCartIds", item.getId());
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
            OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.DELETE_GOODS_SHOP_CART)
                    .params(paramsSign)
                    .params(params)
                    .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                            ToastUitl.showShort("删除成功");
                            // The order here matters: the row is removed before delectListener
                            // recomputes the group sums, and before the select loop and
                            // getPrice2List run, so none of them count the deleted goods.
                            // shoppingCarActivity is used without a null check, so setActivity
                            // must have been called first.
                            getData().remove(item);
                            notifyDataSetChanged();
                            if (delectListener != null) {
                                delectListener.delectListener();
                            }
                            //判断小条目的状态并返回大条目选中
                            List<ShoppingCarBean.GoodsBean> datas = getData();
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getSelect() == 0) {
                                    if (selectListener != null) {
                                        selectListener.selectListener(0);
                                    }
                                    break;
                                } else {
                                    if (i == datas.size() - 1 && selectListener != null) {
                                        selectListener.selectListener(1);
                                    }
                                }
                            }
                            //重新获取有效的商品列表
                            getPrice2List();
                            getBigListSelect();
                            shoppingCarActivity.initData();
                            // getCount is this group's goods count, so deleteNoCart fires when one
                            // group becomes empty.
                            if (getCount() == 0) {
                                if (deleteCart != null)
                                    deleteCart.deleteNoCart();
                            }
                        }
                    });
        }

        @Override
        public void getNumListtener(AddSubtractBtnView view, int num) {
            for (int i = 0; i < getData().size(); i++) {
                ShoppingCarBean.GoodsBean goodsBean = getData().get(i);
                if (goodsBean.getId() == view.getIds()) {
                    if (view.getView().getId() == R.id.shopping_add) {
                        toolPrice = BigDecimalUtils.jia(toolPrice, goodsBean.getPrice() + "");
                        updateGood(goodsBean, 1);
                    } else if (view.getView().getId() == R.id.shopping_substract) {
                        toolPrice = BigDecimalUtils.jian(toolPrice, goodsBean.getPrice() + "");
                        updateGood(goodsBean, -1);
                    }
                    getData().get(i).setBuyCount(num);
                    //调用回调函数，返回总价
                    try {
                        // Wrapped in try, so an exception from the callback, including one caused
                        // by a missing listener, is printed and the loop goes on.
                        returnPirceListener.returnTotalPirce(toolPrice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The overall total counts only selected goods, so it is recomputed only when
                    // this goods is selected.
                    if (goodsBean.getSelect() == 1) {
                        getPrice2List();
                    }
                }
            }
        }

        /**
         * buyCount is sent as the change (+1 or -1), not as the new total, along with the goods
         * and price ids. The request is tagged with this adapter for OkGo, and success only logs.
         */
        private void updateGood(ShoppingCarBean.GoodsBean item, int buyCount) {
            Map<String, String> params = new HashMap<>();
            params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            params.put("id", item.getId());
            params.put("buyCount", buyCount + "");
            params.put("goodsId", item.getGoodsId());
            params.put("priceNumId", item.getPricenumId());
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
            OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_GOODS_SHOP_CART_BUY_COUNT)
                    .params(paramsSign)
                    .params(params)
                    .tag(this)
                    .execute(new JsonCallback<BaseResponse<CommStringBean>>() {

                        @Override
                        public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                            LogUtils.d(item.getBuyCount() + "");
                        }
                    });
        }
    }

    //获取整个list的状态
    public void getBigListSelect() {
        for (int j = 0; j < shoppingCarBeanList.size(); j++) {
            if (shoppingCarBeanList.get(j).getSelect() == 0) {
                if (selectListener != null) {
                    selectListener.selectListener(0);
                }
                break;
            } else {
                if (j == shoppingCarBeanList.size() - 1 && selectListener != null) {
                    selectListener.selectListener(1);
                }
            }
        }
    }

    /**
     * Must be set before any deletion succeeds, because onSuccess calls initData on it.
     */
    public void setActivity(ShoppingCarActivity activity) {
        this.shoppingCarActivity = activity;
    }

    private ShoppingCarActivity shoppingCarActivity;

    /**
     * Reports whole-cart selection; this is separate from each inner adapter's per-group
     * selectListener.
     */
    private SelectListener selectListener;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Used at both levels: the inner adapter reports a group's state to its row, and the outer
     * adapter reports the whole cart's state.
     */
    public interface SelectListener {
        void selectListener(int select);
    }

    public interface DelectListener {
        void delectListener();
    }
}
