/*
 * Bottom dialog where the user picks one item per specification level of a product and sees the
 * price, stock and picture of the matching combination, with a quantity limited by stock and
 * activity caps. Levels are parsed from each specification's "@"-separated detail text, and
 * combinations come from the pricenum map, keyed by level ids joined with "-". initView parses the
 * levels, greys items and preselects one combination through upDataView and upDataView1; each
 * later item click goes through selectListener and upDataViewClick. All of these read and write
 * the haveSelect and select flags on the per-level GoodsTypeSelectTypeBean lists that the adapter
 * draws, then refresh the adapter. priceNumId holds the chosen combination and gates the
 * add-shopping and by-return buttons, which pass goods id, combination id and quantity to
 * listeners set by the caller.
 */
package com.cydavio.syrjys.goods.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.adapter.GoodsTypeSelectAdapter;
import com.cydavio.syrjys.goods.bean.GoodsDetailsBean;
import com.cydavio.syrjys.goods.bean.GoodsTypeSelectTypeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives item clicks from GoodsTypeSelectAdapter through selectListener and clicks on its own
 * views through onClick.
 */
public class GoodsTypeSelectDialog extends Dialog implements GoodsTypeSelectAdapter.TypeSelectListener, View.OnClickListener {
    /**
     * Must be an Activity, because initEvent casts it to reach the window manager.
     */
    Context context;
    TextView price;
    TextView num;
    TextView type;
    TextView addShopping;
    TextView byReturn;
    ImageView imageView;
    ListView listView;
    AddSubtractBtnView addSubtractBtnView;
    GoodsTypeSelectAdapter selectAdapter;
    GoodsDetailsBean goodsDetailsBean;
    /**
     * Id of the combination currently shown. It is empty while no valid combination is chosen, and
     * then both action buttons show a prompt instead of calling their listener.
     */
    String priceNumId = "";
    private LinearLayout llEmpty;
    /**
     * Only stores the bean; specifications and pricenum are first read in onCreate, so they must
     * be filled before the dialog is shown.
     */
    public GoodsTypeSelectDialog(Context context, GoodsDetailsBean goodsDetailsBean) {
        super(context, R.style.TableDialog);
        this.context = context;
        this.goodsDetailsBean = goodsDetailsBean;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_type_select);
        initView();
        initEvent();
    }

    private void initView() {
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        llEmpty.setOnClickListener(this);

        price = (TextView) findViewById(R.id.goods_type_select_price);
        num = (TextView) findViewById(R.id.goods_type_select_num);
        type = (TextView) findViewById(R.id.goods_type_select_type);
        addShopping = (TextView) findViewById(R.id.dialog_goods_type_add_shopping);
        addShopping.setOnClickListener(this);
        byReturn = (TextView) findViewById(R.id.dialog_goods_type_by_return);
        byReturn.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.goods_type_select_image);
        listView = (ListView) findViewById(R.id.goods_type_select_listview);
        // The adapter is built from getSpecifications() before the item lists below are parsed;
        // flags set later in this method reach the screen through notifyDataSetChanged at its end.
        selectAdapter = new GoodsTypeSelectAdapter(context, goodsDetailsBean.getSpecifications(), R.layout.goods_type_select_item);
        listView.setAdapter(selectAdapter);
        selectAdapter.setSelectListener(this);
        initAddSubtractBtnView();
        ImageLoaderUtils.display(context, imageView, goodsDetailsBean.getPicture());
        //先处理数据
        List<GoodsDetailsBean.SpecificationsBean> specifications = goodsDetailsBean.getSpecifications();
        for (int i = 0; i < specifications.size(); i++) {
            // Segments are separated by "@" and each must hold "id,name". For example,
            // "1,Red@2,Blue" gives items 1 and 2, and text after a second comma is dropped.
            String[] split = specifications.get(i).getSpecificationsDetail().split("@");
            // The list is cleared before it is refilled, so building the view again does not
            // duplicate items.
            specifications.get(i).getList().clear();
            for (int j = 0; j < split.length; j++) {
                //再把id和name拆出来
                GoodsTypeSelectTypeBean typeSelectTypeBean = new GoodsTypeSelectTypeBean();
                String[] split1 = split[j].split(",");
                typeSelectTypeBean.setId(split1[0]);
                typeSelectTypeBean.setName(split1[1]);
                specifications.get(i).getList().add(typeSelectTypeBean);
            }
        }
        //找到第一列 的ID
        List<GoodsTypeSelectTypeBean> list = specifications.get(0).getList();
        //先把不满足条件的设为不可选点
        for (int k = 0; k < list.size(); k++) {
            // Runs once per first-level id. Each call overwrites flags of later-level items, so an
            // item shared by several first-level ids keeps the state written for the last id.
            upDataView(list.get(k).getId());
        }

        //选中第一个货号在库存中存在的
        for (int l = 0; l < list.size(); l++) {
            // First-level ids are tried in order until one has an in-stock combination; by then
            // upDataView1 has marked that combination's items as selected.
            boolean b = upDataView1(list.get(l).getId());
            if (b) {
                String selectSpe = "已选：";
                String spe = "";
                //设置默认选中第一个存在的
                List<GoodsDetailsBean.SpecificationsBean> specifications1 = goodsDetailsBean.getSpecifications();
                // Takes the first selected item of each level, in level order. With Red (id 1) and
                // L (id 5) selected, selectSpe becomes "已选：RedL" and spe becomes "1-5-".
                for (int i = 0; i < specifications1.size(); i++) {
                    List<GoodsTypeSelectTypeBean> list1 = specifications.get(i).getList();
                    for (int y = 0; y < list1.size(); y++) {
                        GoodsTypeSelectTypeBean typeSelectTypeBean = list1.get(y);
                        if (typeSelectTypeBean.getSelect() == 1) {
                            String name = typeSelectTypeBean.getName();
                            selectSpe += name;
                            spe += typeSelectTypeBean.getId() + "-";
                            break;
                        }
                    }
                }
                Map<String, Object> pricenum = (Map<String, Object>) goodsDetailsBean.getPricenum();
                // When pricenum is empty or nothing is selected, the outer loop goes on to the
                // next first-level id instead of stopping.
                if (pricenum.size() != 0 && !TextUtils.equals("", spe)) {
                    // Drops the trailing "-", so "1-5-" becomes the key "1-5".
                    Object o = pricenum.get(spe.substring(0, spe.length() - 1));
                    // The untyped map value is serialised back to JSON so Gson can rebuild it as a
                    // typed PriceNumComBean.
                    String json = new Gson().toJson(o);
                    GoodsDetailsBean.PriceNumComBean priceNumComBean = new Gson().fromJson(json, GoodsDetailsBean.PriceNumComBean.class);
                    double price = priceNumComBean.getPrice();
                    int stock = priceNumComBean.getStock();
                    priceNumId = priceNumComBean.getId();
                    // The pattern always prints two decimals and at least one integer digit: 12.5
                    // shows as 12.50, 0.5 as 0.50.
                    DecimalFormat format = new DecimalFormat("##0.00");
                    String s = format.format(price);
                    this.price.setText(s);
                    String sets = "库存：" + stock + "件";
                    num.setText(sets);
                    //设置已选
                    type.setText(selectSpe);
                    // sendSpeListener is called without a null check, so setSendSpeListener must
                    // be called before the dialog is shown.
                    sendSpeListener.sendSpe(selectSpe);
                    break;
                }

            }
        }
        // Redraws the list once, after every flag change above.
        selectAdapter.notifyDataSetChanged();
    }

    private void initAddSubtractBtnView() {
        addSubtractBtnView = (AddSubtractBtnView) findViewById(R.id.dialog_add_sub);
        addSubtractBtnView.setNum(1);
        List<GoodsDetailsBean.ActivityBean> activity = goodsDetailsBean.getActivity();
        int num1 = 0;
        // The first type 1 activity seeds the cap. A value of 0 means there is no activity cap.
        if ((activity.size() > 0) && (activity.get(0).getType() == 1)) {
            num1 = activity.get(0).getActivityNum();
        }
        // Ends with the smallest activityNum among type 1 activities, except that an entry of 0
        // clears the cap and a later type 1 entry sets it again. For example, type 1 numbers 5
        // then 3 give 3.
        for (int i = 0; i < activity.size(); i++) {
            if ((activity.get(i).getType() == 1) && (num1 == 0 || activity.get(i).getActivityNum() < num1)) {
                num1 = activity.get(i).getActivityNum();
            }
        }
        if (num1 != 0) {
            // Takes the smaller of the cap and the goods-level stock, not the stock of a chosen
            // combination. A cap of 3 gives 3 with stock 10, and gives 2 with stock 2.
            addSubtractBtnView.setMaxNum(goodsDetailsBean.getStock() < num1 ? goodsDetailsBean.getStock() : num1);
        } else {
            addSubtractBtnView.setMaxNum(goodsDetailsBean.getStock());
        }
    }

    /**
     * Marks items in levels after the first as selectable (haveSelect 0) or greyed (1), based on
     * the stock of every combination whose key contains id. Keys are level ids joined by "-" and
     * are matched by whole id, not by substring.
     */
    private void upDataView(String id) {
        // Each matching combination is rebuilt as a new bean, so its keyList and haveStock last
        // only for this call.
        List<GoodsDetailsBean.PriceNumComBean> list = new ArrayList<>();
        //先把不满足条件的设为不可选点
        Map<String, Object> pricenum = (Map<String, Object>) goodsDetailsBean.getPricenum();
        Set<String> strings = pricenum.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (Arrays.asList(next.split("-")).contains(id)) {
                Object o = pricenum.get(next);
                String json = new Gson().toJson(o);
                GoodsDetailsBean.PriceNumComBean priceNumComBean = new Gson().fromJson(json, GoodsDetailsBean.PriceNumComBean.class);
                // Both branches fill keyList with the key's level ids in order; a key without "-"
                // gives one id.
                if (next.contains("-")) {
                    String[] s1 = next.split("-");
                    for (int i = 0; i < s1.length; i++) {
                        priceNumComBean.getKeyList().add(s1[i]);
                    }
                } else {
                    priceNumComBean.getKeyList().add(next);
                }
                list.add(priceNumComBean);
            }
        }
        //list排序
        Collections.sort(list);

        // Walks the combinations in PriceNumComBean's own sort order. An item shared by several
        // combinations ends with the state written by the last of them.
        for (int k = 0; k < list.size(); k++) {
            GoodsDetailsBean.PriceNumComBean priceNumComBean = list.get(k);
            if (priceNumComBean.getStock() <= 0) {
                priceNumComBean.setHaveStock(false);
                List<String> keyList = priceNumComBean.getKeyList();
                // Key position i+1 is looked up in level i+1, so key parts must follow level
                // order; first-level items are not changed by this loop.
                for (int i = 0; i < keyList.size() - 1; i++) {
                    String s1 = keyList.get(i + 1);
                    List<GoodsDetailsBean.SpecificationsBean> specifications1 = goodsDetailsBean.getSpecifications();
                    List<GoodsTypeSelectTypeBean> list1 = specifications1.get(i + 1).getList();
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).getId().equals(s1)) {
                            list1.get(j).setHaveSelect(1);
                            break;
                        }
                    }
                }
            } else {
                priceNumComBean.setHaveStock(true);
                List<String> keyList = priceNumComBean.getKeyList();
                for (int i = 0; i < keyList.size() - 1; i++) {
                    String s1 = keyList.get(i + 1);
                    List<GoodsDetailsBean.SpecificationsBean> specifications1 = goodsDetailsBean.getSpecifications();
                    List<GoodsTypeSelectTypeBean> list1 = specifications1.get(i + 1).getList();
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).getId().equals(s1)) {
                            list1.get(j).setHaveSelect(0);
                            break;
                        }
                    }
                }
            }
        }
        //所有货号都没有库存时，后面各级设为可选，前面各级设为不可选
        int k = 0;
        // k counts combinations without stock. It also equals the size when the list is empty, and
        // then both loops below do nothing.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isHaveStock() == false) {
                k++;
            }
        }
        if (k == list.size()) {
            // Trace with two levels and key "1-5": the first pass makes 5 selectable, and the
            // second greys 1. With three levels and key "1-5-9", 5 and 9 are made selectable, then
            // 1 and 5 are greyed, so only 9 stays selectable.
            for (int i = 0; i < list.size(); i++) {
                List<String> keyList = list.get(i).getKeyList();
                for (int l = 0; l < keyList.size() - 1; l++) {
                    String s1 = keyList.get(l + 1);
                    List<GoodsDetailsBean.SpecificationsBean> specifications1 = goodsDetailsBean.getSpecifications();
                    List<GoodsTypeSelectTypeBean> list1 = specifications1.get(l + 1).getList();
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).getId().equals(s1)) {
                            list1.get(j).setHaveSelect(0);
                            break;
                        }
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                List<String> keyList = list.get(i).getKeyList();
                for (int l = 0; l < keyList.size() - 1; l++) {
                    String s1 = keyList.get(l);
                    List<GoodsDetailsBean.SpecificationsBean> specifications1 = goodsDetailsBean.getSpecifications();
                    List<GoodsTypeSelectTypeBean> list1 = specifications1.get(l).getList();
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).getId().equals(s1)) {
                            list1.get(j).setHaveSelect(1);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据库存把有库存的规格设为选中状态
     *
     * @param id 第一级规格的id
     * @return 包含该id的货号中有库存时返回true
     */
    private boolean upDataView1(String id) {
        List<GoodsDetailsBean.PriceNumComBean> list = new ArrayList<>();
        //先把不满足条件的设为不可选点
        Map<String, Object> pricenum = (Map<String, Object>) goodsDetailsBean.getPricenum();
        Set<String> strings = pricenum.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // Matches whole level ids: for id "1", key "1-5" is kept and "11-5" is skipped.
            if (Arrays.asList(next.split("-")).contains(id)) {
                Object o = pricenum.get(next);
                String json = new Gson().toJson(o);
                GoodsDetailsBean.PriceNumComBean priceNumComBean = new Gson().fromJson(json, GoodsDetailsBean.PriceNumComBean.class);
                if (next.contains("-")) {
                    String[] s1 = next.split("-");
                    for (int i = 0; i < s1.length; i++) {
                        priceNumComBean.getKeyList().add(s1[i]);
                    }
                } else {
                    priceNumComBean.getKeyList().add(next);
                }
                list.add(priceNumComBean);
            }
        }
        //list排序
        Collections.sort(list);
        // Counts in-stock combinations seen so far. Items are marked selected only while it is 1,
        // so only the first in-stock combination in sorted order gets selected.
        int s = 0;
        for (int k = 0; k < list.size(); k++) {
            GoodsDetailsBean.PriceNumComBean priceNumComBean = list.get(k);
            if (priceNumComBean.getStock() <= 0) {
                priceNumComBean.setHaveStock(false);
                List<String> keyList = priceNumComBean.getKeyList();
                // With one-level keys this loop never runs, so nothing is marked selected even
                // when true is returned.
                for (int i = 0; i < keyList.size() - 1; i++) {
                    String s1 = keyList.get(i + 1);
                    List<GoodsDetailsBean.SpecificationsBean> specifications1 = goodsDetailsBean.getSpecifications();
                    List<GoodsTypeSelectTypeBean> list1 = specifications1.get(i + 1).getList();
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).getId().equals(s1)) {
                            list1.get(j).setHaveSelect(1);
                            break;
                        }
                    }
                }
            } else {
                s += 1;
                priceNumComBean.setHaveStock(true);
                List<String> keyList = priceNumComBean.getKeyList();
                for (int i = 0; i < keyList.size() - 1; i++) {
                    String s1 = keyList.get(i + 1);
                    List<GoodsDetailsBean.SpecificationsBean> specifications1 = goodsDetailsBean.getSpecifications();
                    List<GoodsTypeSelectTypeBean> list1 = specifications1.get(i + 1).getList();
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).getId().equals(s1)) {
                            list1.get(j).setHaveSelect(0);
                            if (s <= 1) {
                                list1.get(j).setSelect(1);
                            }
                            // Every in-stock combination also marks its item in the preceding
                            // level as selectable; only the first one marks it selected, including
                            // the first-level id itself.
                            List<GoodsTypeSelectTypeBean> list2 = specifications1.get(i).getList();
                            for (int l = 0; l < list2.size(); l++) {
                                if (keyList.get(i).equals(list2.get(l).getId())) {
                                    list2.get(l).setHaveSelect(0);
                                    if (s <= 1) {
                                        list2.get(l).setSelect(1);
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
            // Checked at the last combination, so true means at least one combination containing
            // id has stock; an empty list returns false. Example: "1-5" with stock 0, "1-6" with
            // stock 3 and "1-7" with stock 2, in that sorted order, grey 5, select 1 and 6, leave
            // 7 selectable, and return true.
            if (k == list.size() - 1 && s > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 每次点击规格时，根据点击的规格id更新其他规格的可选和选中状态
     *
     * @param id 点击的规格id
     */
    private void upDataViewClick(String id) {
        List<GoodsDetailsBean.PriceNumComBean> list = new ArrayList<>();//包含点击规格的所有货号
        //先把不满足条件的置灰
        Map<String, Object> pricenum = (Map<String, Object>) goodsDetailsBean.getPricenum();
        Set<String> strings = pricenum.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (Arrays.asList(next.split("-")).contains(id)) {//遍历所有的规格，根据点击的规格找出包含这个规格的所有规格
                Object o = pricenum.get(next);
                String json = new Gson().toJson(o);
                GoodsDetailsBean.PriceNumComBean priceNumComBean = new Gson().fromJson(json, GoodsDetailsBean.PriceNumComBean.class);
                if (next.contains("-")) {
                    String[] s1 = next.split("-");
                    for (int i = 0; i < s1.length; i++) {
                        priceNumComBean.getKeyList().add(s1[i]);
                    }
                } else {
                    priceNumComBean.getKeyList().add(next);
                }
                list.add(priceNumComBean);
            }
        }
        //list排序
        Collections.sort(list);
        //这边要确认哪些可以选，哪些不可以选
        for (int k = 0; k < list.size(); k++) {
            List<String> keyList = list.get(k).getKeyList();//先把匹配到的规格重置为可选且未选中
            for (int i = 0; i < keyList.size() - 1; i++) {
                String s1 = keyList.get(i + 1);
                List<GoodsDetailsBean.SpecificationsBean> specifications1 = goodsDetailsBean.getSpecifications();
                List<GoodsTypeSelectTypeBean> list1 = specifications1.get(i + 1).getList();
                for (int j = 0; j < list1.size(); j++) {
                    if (s1.equals(list1.get(j).getId())) {
                        int k1 = 0;//该级中id与点击规格不同的项数
                        for (int l = 0; l < list1.size(); l++) {
                            if (!list1.get(l).getId().equals(id)) {
                                k1 += 1;
                            }
                        }
                        // Every item differs from the clicked id only when the clicked item is not
                        // in this level, so the clicked item's level keeps its flags while the
                        // other levels reset. Because only level i+1 is reached, this method never
                        // changes first-level flags.
                        if (k1 == list1.size()) {
                            list1.get(j).setHaveSelect(0);
                            list1.get(j).setSelect(0);
                        }
                    }
                }
            }
        }
        // Makes sure this pass marks the items of only one combination as selected: the first
        // in-stock combination in sorted order.
        boolean haveSelect = false;
        //然后可选的进一步判断库存
        for (int k = 0; k < list.size(); k++) {
            // Example: levels {1,2} and {5,6}, item 1 clicked, keys "1-5" with stock 0 then "1-6"
            // with stock 4. The reset pass clears 5 and 6, then 5 is greyed and 6 is selected.
            GoodsDetailsBean.PriceNumComBean priceNumComBean = list.get(k);
            // Out-of-stock items are greyed only in levels that do not hold the clicked item.
            if (priceNumComBean.getStock() <= 0) {
                List<String> keyList = priceNumComBean.getKeyList();
                for (int i = 0; i < keyList.size() - 1; i++) {
                    String s1 = keyList.get(i + 1);
                    List<GoodsDetailsBean.SpecificationsBean> specifications1 = goodsDetailsBean.getSpecifications();
                    List<GoodsTypeSelectTypeBean> list1 = specifications1.get(i + 1).getList();
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).getId().equals(s1)) {
                            int k1 = 0;//该级中id与点击规格不同的项数
                            for (int l = 0; l < list1.size(); l++) {
                                if (!list1.get(l).getId().equals(id)) {
                                    k1 += 1;
                                }
                            }
                            if (k1 == list1.size()) {
                                list1.get(j).setHaveSelect(1);
                            }
                            break;
                        }
                    }
                }
            } else {
                List<String> keyList = priceNumComBean.getKeyList();
                for (int i = 0; i < keyList.size() - 1; i++) {
                    String vlue = keyList.get(i + 1);
                    List<GoodsDetailsBean.SpecificationsBean> specifications1 = goodsDetailsBean.getSpecifications();
                    List<GoodsTypeSelectTypeBean> list1 = specifications1.get(i + 1).getList();
                    for (int j = 0; j < list1.size(); j++) {
                        // Only the first in-stock combination is marked. Its items from level 1
                        // onward become selectable and selected, including the clicked item if it
                        // lies there, and later in-stock combinations keep the state from the
                        // reset pass.
                        if (haveSelect == false) {
                            if (list1.get(j).getId().equals(vlue)) {
                                list1.get(j).setHaveSelect(0);
                                list1.get(j).setSelect(1);
                                break;
                            }

                        }
                    }
                }
                haveSelect = true;
            }
        }
    }

    private void initEvent() {
        Window dialogWindow = getWindow();
        // A context that is not an Activity throws ClassCastException here.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Makes the dialog full width and anchors it to the bottom of the screen.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
        // The back key cancels the dialog but a touch outside does not; the ll_empty view
        // dismisses it through onClick.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void selectListener(GoodsTypeSelectTypeBean bean) {
        // 点击规格后根据id更新各规格的可选和选中状态
        upDataViewClick(bean.getId());
        // Redraws the flags changed by upDataViewClick before the selection is read back.
        selectAdapter.notifyDataSetChanged();
        //先获取到规格 ID-
        //获取到选中的 规格结合
        String selectSpe = "已选：";
        String spe = "";
        List<GoodsDetailsBean.SpecificationsBean> specifications = goodsDetailsBean.getSpecifications();
        // Reads the first selected item per level, the same way initView does.
        for (int i = 0; i < specifications.size(); i++) {
            List<GoodsTypeSelectTypeBean> list = specifications.get(i).getList();
            for (int j = 0; j < list.size(); j++) {
                GoodsTypeSelectTypeBean typeSelectTypeBean = list.get(j);
                if (typeSelectTypeBean.getSelect() == 1) {
                    String name = typeSelectTypeBean.getName();
                    selectSpe += name;
                    spe += typeSelectTypeBean.getId() + "-";
                    break;
                }
            }
        }
        Map<String, Object> pricenum = (Map<String, Object>) goodsDetailsBean.getPricenum();
        // The combined key, e.g. "12-34", is looked up in pricenum. When nothing is selected or the
        // key does not exist, the chosen combination is cleared.
        Object o = TextUtils.isEmpty(spe) ? null : pricenum.get(spe.substring(0, spe.length() - 1));
        // On this early return the price, stock and selection labels keep their previous text.
        if (o == null) {
            priceNumId = "";
            return;
        }
        String json = new Gson().toJson(o);
        GoodsDetailsBean.PriceNumComBean priceNumComBean = new Gson().fromJson(json, GoodsDetailsBean.PriceNumComBean.class);
        double price = priceNumComBean.getPrice();
        int stock = priceNumComBean.getStock();
        priceNumId = priceNumComBean.getId();
        DecimalFormat format = new DecimalFormat("##0.00");
        String s = format.format(price);
        this.price.setText(s);
        String sets = "库存：" + stock + "件";
        num.setText(sets);
        //设置已选
        type.setText(selectSpe);
        // Needs sendSpeListener to be set, as in initView.
        sendSpeListener.sendSpe(selectSpe);
        // A non-empty combination picture replaces the goods picture; otherwise the goods picture
        // is shown again.
        String picture = priceNumComBean.getPicture();
        if (TextUtils.isEmpty(picture)) {
            ImageLoaderUtils.display(context, imageView, goodsDetailsBean.getPicture());
        } else {
            ImageLoaderUtils.display(context, imageView, picture);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_empty:
                dismiss();
                break;
            case R.id.dialog_goods_type_add_shopping:
                // With no listener set, the click does nothing, not even the prompt.
                if (intoShoppingCar != null) {
                    if (priceNumId.length() > 0) {
                        // The quantity is passed as a decimal string such as "3", and the dialog
                        // closes only after the listener returns.
                        intoShoppingCar.intoShopping(goodsDetailsBean.getId(), priceNumId, addSubtractBtnView.getNum() + "");
                        dismiss();
                    } else {
                        ToastUitl.show("请选择商品规格", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.dialog_goods_type_by_return:
                if (byReturnListener != null) {
                    if (priceNumId.length() > 0) {
                        byReturnListener.byListener(goodsDetailsBean.getId(), priceNumId, addSubtractBtnView.getNum() + "");
                        dismiss();
                    } else {
                        ToastUitl.show("请选择商品规格", Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    /**
     * Receives the goods id, the chosen combination id and the quantity as text.
     */
    public interface IntoShoppingCar {
        void intoShopping(String id, String priceNumId, String num);
    }

    /**
     * Gets the same three arguments as IntoShoppingCar, from the by-return button.
     */
    public interface ByReturnListener {
        void byListener(String id, String priceNumId, String num);
    }

    /**
     * Gets the selection label built by joining the chosen item names.
     */
    public interface SendSpeListener {
        void sendSpe(String spe);
    }

    private SendSpeListener sendSpeListener;

    public void setSendSpeListener(SendSpeListener sendSpeListener) {
        this.sendSpeListener = sendSpeListener;
    }

    private IntoShoppingCar intoShoppingCar;

    public void setIntoShoppingCar(IntoShoppingCar intoShoppingCar) {
        this.intoShoppingCar = intoShoppingCar;
    }

    private ByReturnListener byReturnListener;

    public void setByReturnListener(ByReturnListener byReturnListener) {
        this.byReturnListener = byReturnListener;
    }

}
