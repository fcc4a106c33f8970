/*
 * Bottom-anchored dialog for choosing one specification combination and a quantity for a goods
 * item. On confirm it hands the combination id, the quantity and the total price to a
 * ByReturnListener. Each specification's value list is rebuilt from its detail string. The
 * pricenum map gives price and stock per combination, keyed by value ids joined with "-" in
 * specification order. At creation and after each value click, the upDataView methods set
 * haveSelect and select flags on those shared value beans, and the first selected value of each
 * specification then forms the lookup key. Quantity changes from AddSubtractBtnView rescale the
 * shown total from the stored unit price.
 */
package com.cydavio.syrjys.club.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ChestGoodsTypeAdapter;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;
import com.cydavio.syrjys.goods.bean.GoodsDetailsBean;
import com.cydavio.syrjys.goods.bean.GoodsTypeSelectTypeBean;
import com.cydavio.syrjys.goods.interface_.AddSubStractBtnListtener;
import com.cydavio.syrjys.goods.view.AddSubtractBtnView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own quantity listener, value-click listener for the adapter, and button click
 * listener, so all three event paths update the same price fields.
 */
public class ChestGoodsDialog extends Dialog implements AddSubStractBtnListtener, ChestGoodsTypeAdapter.TypeSelectListener, View.OnClickListener {

    Context context;
    TextView price;
    String priceNum = "";
    /**
     * Id of the priced combination now chosen. An empty string means none, and onClick then
     * refuses to confirm.
     */
    String priceNumId = "";

    AddSubtractBtnView addSubtractBtnView;
    /**
     * Its specification value lists are cleared and refilled by initView, then flagged in place by
     * every update method, so all of them share this one data set.
     */
    ChestGoodsBaibaoBean.GoodsBean goodsDetailsBean;
    ListView listView;

    ChestGoodsTypeAdapter selectAdapter;

    private ByReturnListener byReturnListener;
    private SendSpeListener sendSpeListener;

    /**
     * Receives the names of the selected values, joined with spaces, each time a combination is
     * priced. It is called without a null check, so set it before the dialog is shown.
     */
    public interface SendSpeListener {
        void sendSpe(String guige);
    }

    public interface ByReturnListener {
        /**
         * Receives the goods, the combination id from pricenum, the quantity and price1, the
         * unit price times that quantity.
         */
        void byListener(ChestGoodsBaibaoBean.GoodsBean goodsBean, String pricenumid, int num, double price);
    }

    Button okBtn;
    private IntoShoppingCar intoShoppingCar;

    /**
     * Total for the chosen combination, which is unitPrice times the current quantity; this is the
     * price the OK button reports.
     */
    private double price1;
    /**
     * Price of one unit of the chosen combination. It stays 0 until a combination is found in
     * pricenum, so quantity changes before then show 0.00.
     */
    private double unitPrice;
    /**
     * Count already chosen outside this dialog; the selection label adds the current quantity to
     * it.
     */
    private int nums;
    /**
     * Expected rebate already gathered before this dialog; the label adds this item's share on
     * top.
     */
    private double sumPrice;
    /**
     * Rebate rate as a percent, since getNumListtener divides it by 100.
     */
    private double fanli;

    public double getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(double sumPrice) {
        this.sumPrice = sumPrice;
    }

    public int getNums() {
        return nums;
    }

    /**
     * initView reads nums and sumPrice once, when the dialog is created, so call this before show
     * for the label to start right. getNumListtener reads nums, sumPrice and fanli on every
     * change.
     */
    public void setNums(int nums, double fanli) {
        this.nums = nums;
        this.fanli = fanli;
    }

    private TextView selectTv;

    ImageView cartImg;

    /**
     * context must be an Activity, because initEvent casts it to one.
     */
    public ChestGoodsDialog(Context context, ChestGoodsBaibaoBean.GoodsBean goodsDetailsBean) {
        super(context, R.style.TableDialog);
        this.context = context;
        this.goodsDetailsBean = goodsDetailsBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls need its views.
        setContentView(R.layout.dialog_chest_goods_select);
        initView();
        initEvent();
    }

    private void initView() {
        price = findViewById(R.id.dialog_price_tv);
        selectTv = findViewById(R.id.dialog_selectnum_tv);

        DecimalFormat df = new DecimalFormat("#0.00");

        // The first label uses only the counts passed in; the current quantity is added once it
        // changes.
        selectTv.setText("已选择" + nums + "个," + "预计返利 ￥ " + df.format(sumPrice));
        selectTv.setOnClickListener(this);

        okBtn = findViewById(R.id.dialog_ok_btn);
        cartImg = findViewById(R.id.dialog_car_img);


        cartImg.setOnClickListener(this);
        okBtn.setOnClickListener(this);


        listView = findViewById(R.id.chest_baibao_goods_type_select_listview);
        selectAdapter = new ChestGoodsTypeAdapter(context, goodsDetailsBean.getSpecifications(), R.layout.goods_type_select_item);
        listView.setAdapter(selectAdapter);
        // The adapter reports value clicks to selectListener.
        selectAdapter.setSelectListener(this);

        // The counter is set up before pricing below, which multiplies by its quantity, reset here
        // to 1.
        initAddSubtractBtnView();

        /**
         * 重组数据
         * */
        final List<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> list = goodsDetailsBean.getSpecifications();
        // Each specificationsDetail holds "@"-separated entries, each written as "id,name"; for
        // example "11,Red@12,Blue" gives two beans, 11/Red and 12/Blue. Each list is cleared
        // first, so a rebuild never duplicates values.
        for (int i = 0; i < list.size(); i++) {
            String guige = list.get(i).getSpecificationsDetail();
            String guigedanwei[] = guige.split("@");
            list.get(i).getList().clear();
            for (int p = 0; p < guigedanwei.length; p++) {
                GoodsTypeSelectTypeBean guigedemo = new GoodsTypeSelectTypeBean();
                String[] split = guigedanwei[p].split(",");
                guigedemo.setId(split[0]);
                guigedemo.setName(split[1]);
                list.get(i).getList().add(guigedemo);
            }
        }

        // The first specification's values are the starting points, so at least one specification
        // is required; list.get(0) throws on an empty list.
        List<GoodsTypeSelectTypeBean> finalList = list.get(0).getList();
        // First pass: flag availability for the combinations of every first-specification value
        // before anything is selected.
        for (int i = 0; i < finalList.size(); i++) {
            upDataView(finalList.get(i).getId());
        }

        // Second pass: stop at the first value whose combinations include stock, as reported by
        // upDataView1, which also marks the selections read below.
        for (int i = 0; i < finalList.size(); i++) {
            boolean b = upDataView1(finalList.get(i).getId());
            if (b) {
                String idString = "";
                String selectName = "";
                List<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> dataList = goodsDetailsBean.getSpecifications();
                // Takes only the first selected value of each specification, in specification
                // order, to build the key.
                for (int p = 0; p < dataList.size(); p++) {
                    List<GoodsTypeSelectTypeBean> list1 = list.get(p).getList();
                    for (int q = 0; q < list1.size(); q++) {
                        GoodsTypeSelectTypeBean goodsTypeSelectTypeBean = list1.get(q);
                        if (goodsTypeSelectTypeBean.getSelect()==1){
                            selectName += goodsTypeSelectTypeBean.getName() + "   ";
                            idString += goodsTypeSelectTypeBean.getId() + "-";
                            break;
                        }
                    }
                }
                Map<String, Object> pricenum = (Map<String, Object>) goodsDetailsBean.getPricenum();

                if (pricenum.size() != 0 && !TextUtils.equals("", idString)) {
                    // Drops the trailing dash, so an idString of "11-21-" looks up "11-21".
                    Object jsonobj = pricenum.get(idString.substring(0, idString.length() - 1));
                    // With no entry for that key nothing is priced, and priceNumId stays empty, so
                    // OK shows the prompt.
                    if (jsonobj == null) {
                        break;
                    }
                    Gson gj = new Gson();
                    String json = gj.toJson(jsonobj);
                    Gson gs2 = new Gson();
                    GoodsDetailsBean.PriceNumComBean priceNumBean = gs2.fromJson(json, GoodsDetailsBean.PriceNumComBean.class);
                    price1 = priceNumBean.getPrice();
                    unitPrice = price1;
                    priceNumBean.getStock();
                    // The quantity here is the fresh 1, so the total equals the unit price.
                    price1 = price1 * (double) addSubtractBtnView.getNum();
                    priceNumId = priceNumBean.getId();
                    df = new DecimalFormat("#0.00");
                    price.setText(df.format(price1));
                    sendSpeListener.sendSpe(selectName);
                    // Only the first priced combination is used.
                    break;
                }
            }
        }


        // Redraws the list so the flags set above are shown.
        selectAdapter.notifyDataSetChanged();
    }


    private void initAddSubtractBtnView() {
        addSubtractBtnView = findViewById(R.id.dialog_add_sub);
        addSubtractBtnView.setAddSubStractBtnListtener(this);


        // The quantity starts at 1 with the minus icon greyed, the same state getNumListtener
        // shows at 1.
        addSubtractBtnView.setNum(1);
        addSubtractBtnView.getJian().setImageResource(R.drawable.zjkf_jianhao_hui);

        List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean> activity = goodsDetailsBean.getActivity();
        // The cap is the smallest limit among type-1 activities. With none it stays 0, and zero
        // means stock alone limits the quantity. For example, stock 10 with type-1 limits 5 then 3
        // gives a max of 3.
        int smallActivityNum = 0;
        if (activity.size() > 0 && activity.get(0).getType() == 1) {

            smallActivityNum = activity.get(0).getActivityNum();
        }
        for (int i = 0; i < activity.size(); i++) {
            if (activity.get(i).getType() == 1 && (smallActivityNum == 0 || activity.get(i).getActivityNum() < smallActivityNum)) {
                smallActivityNum = activity.get(i).getActivityNum();
            }
        }

        if (smallActivityNum != 0) {
            // For example, stock 2 with a cap of 3 gives a max of 2.
            addSubtractBtnView.setMaxNum(goodsDetailsBean.getStock() < smallActivityNum ? goodsDetailsBean.getStock() : smallActivityNum);
        } else {
            addSubtractBtnView.setMaxNum(goodsDetailsBean.getStock());
        }
    }

    /**
     * Tests for an exact match with a part of the key, so id "1" matches "1-21" but not "11-21",
     * which a substring test would.
     */
    private static boolean keyHasId(String key, String id) {
        for (String part : key.split("-")) {
            if (part.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets haveSelect flags from the stock of every combination whose key includes id. Key
     * position k maps to specification k, and only positions from 1 on are touched for each
     * combination, so single-part keys change nothing here. Combinations run in the sort order of
     * PriceNumComBean, so a value shared by in-stock and out-of-stock combinations keeps the flag
     * of the last one processed.
     */
    private void upDataView(String id) {

        List<GoodsDetailsBean.PriceNumComBean> priceNumComList = new ArrayList<>();

        Map<String, Object> pricenum = (Map<String, Object>) goodsDetailsBean.getPricenum();
        Iterator<String> iterator = pricenum.keySet().iterator();


        while (iterator.hasNext()) {
            String keyString = iterator.next();
            // Matching tests whether id equals one of the "-" separated parts of the key.
            if (keyHasId(keyString, id)) {

                Object jsonobj = pricenum.get(keyString);
                Gson gj = new Gson();
                String json = gj.toJson(jsonobj);
                Gson gs2 = new Gson();
                GoodsDetailsBean.PriceNumComBean priceNumBean = gs2.fromJson(json, GoodsDetailsBean.PriceNumComBean.class);

                // keyList takes the key parts in order, so "11-21" gives [11, 21], and a key
                // without "-" gives a one-element list.
                if (keyString.contains("-")) {
                    String[] keyval2 = keyString.split("-");

                    for (int i = 0; i < keyval2.length; i++) {
                        priceNumBean.getKeyList().add(keyval2[i]);
                    }
                } else {
                    priceNumBean.getKeyList().add(keyString);
                }

                priceNumComList.add(priceNumBean);


            }
        }

        Collections.sort(priceNumComList);

        for (int i = 0; i < priceNumComList.size(); i++) {
            GoodsDetailsBean.PriceNumComBean comBean = priceNumComList.get(i);
            // No stock: each later value of this combination gets haveSelect 1; the else branch
            // sets 0 for in-stock ones.
            if (comBean.getStock() <= 0) {
                comBean.setHaveStock(false);

                List<String> keyList = comBean.getKeyList();
                for (int p = 0; p < keyList.size() - 1; p++) {
                    String idargs = keyList.get(p + 1);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(p + 1).getList();
                    for (int j = 0; j < list.size(); j++) {
                        GoodsTypeSelectTypeBean goodsTypeSelectTypeBean = list.get(j);
                        if (goodsTypeSelectTypeBean.getId().equals(idargs)) {
                            goodsTypeSelectTypeBean.setHaveSelect(1);
                            break;
                        }
                    }
                }
            } else {
                comBean.setHaveStock(true);
                List<String> keyList = comBean.getKeyList();
                for (int p = 0; p < keyList.size() - 1; p++) {
                    String id1 = keyList.get(p + 1);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(p + 1).getList();
                    for (int j = 0; j < list.size(); j++) {
                        GoodsTypeSelectTypeBean goodsTypeSelectTypeBean = list.get(j);
                        if (goodsTypeSelectTypeBean.getId().equals(id1)) {
                            goodsTypeSelectTypeBean.setHaveSelect(0);
                            break;
                        }
                    }
                }
            }
        }


        //判断所有商品是否都没有
        int num = 0;
        for (int i = 0; i < priceNumComList.size(); i++) {
            if (!priceNumComList.get(i).isHaveStock()) {
                num++;
            }
        }

        // This holds when no combination has stock, and also for an empty list, where the loops do
        // nothing. Later positions are reset to 0, then positions 0 to n-2 are set to 1, so for a
        // two-part key "11-21" this leaves 11 at 1 and 21 at 0.
        if (num == priceNumComList.size()) {

            for (int p = 0; p < priceNumComList.size(); p++) {
                List<String> idList = priceNumComList.get(p).getKeyList();
                for (int j = 0; j < idList.size() - 1; j++) {   //根据属性id 查找它对应的属性列表 修改 属性状态
                    String id2 = idList.get(j + 1);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(j + 1).getList();
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getId().equals(id2)) {  //属性可选
                            list.get(k).setHaveSelect(0);
                            break;
                        }
                    }
                }
            }

            for (int p = 0; p < priceNumComList.size(); p++) {
                List<String> idList = priceNumComList.get(p).getKeyList();
                for (int j = 0; j < idList.size() - 1; j++) {
                    String id2 = idList.get(j);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(j).getList();
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getId().equals(id2)) {
                            list.get(k).setHaveSelect(1);
                            break;
                        }
                    }
                }
            }

        }
    }


    /**
     * Flags values like upDataView, with two additions for each in-stock combination. Its value at
     * each earlier position is marked choosable and selected, and only the first in-stock
     * combination in sorted order (num is 1) selects its later values. Returns whether any
     * combination containing id has stock; an empty list returns false. Selections set here are
     * never cleared, which is why initView reads the first selected value per specification.
     */
    private boolean upDataView1(String id) {

        List<GoodsDetailsBean.PriceNumComBean> priceNumComList = new ArrayList<>();

        Map<String, Object> pricenum = (Map<String, Object>) goodsDetailsBean.getPricenum();
        Iterator<String> iterator = pricenum.keySet().iterator();


        while (iterator.hasNext()) {
            String keyString = iterator.next();
            if (keyHasId(keyString, id)) {

                Object jsonobj = pricenum.get(keyString);
                Gson gj = new Gson();
                String json = gj.toJson(jsonobj);
                Gson gs2 = new Gson();
                GoodsDetailsBean.PriceNumComBean priceNumBean = gs2.fromJson(json, GoodsDetailsBean.PriceNumComBean.class);

                if (keyString.contains("-")) {
                    String[] keyval2 = keyString.split("-");

                    for (int i = 0; i < keyval2.length; i++) {
                        priceNumBean.getKeyList().add(keyval2[i]);
                    }
                } else {
                    priceNumBean.getKeyList().add(keyString);
                }

                priceNumComList.add(priceNumBean);


            }
        }

        Collections.sort(priceNumComList);      //重点在此，ID排序,将属性列表对应排序
        int num = 0;                                //有库存的商品数量
        for (int i = 0; i < priceNumComList.size(); i++) {
            GoodsDetailsBean.PriceNumComBean comBean = priceNumComList.get(i);
            if (comBean.getStock() <= 0) {                   //库存小于等于0，将库存标识改为false
                comBean.setHaveStock(false);
                List<String> keyList = comBean.getKeyList();
                for (int p = 0; p < keyList.size() - 1; p++) {
                    String idargs = keyList.get(p + 1);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(p + 1).getList();     //选择第一个时获取第二个，第二个时，获取第三个
                    for (int j = 0; j < list.size(); j++) {
                        GoodsTypeSelectTypeBean goodsTypeSelectTypeBean = list.get(j);
                        if (goodsTypeSelectTypeBean.getId().equals(idargs)) {                       //查找属性id 当前的属性 属性点击不可用
                            goodsTypeSelectTypeBean.setHaveSelect(1);
                            break;
                        }
                    }
                }
            } else {
                num++;
                comBean.setHaveStock(true);
                List<String> keyList = comBean.getKeyList();
                for (int p = 0; p < keyList.size() - 1; p++) {
                    String id1 = keyList.get(p + 1);
                    List<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> paramList = goodsDetailsBean.getSpecifications();
                    List<GoodsTypeSelectTypeBean> list = paramList.get(p + 1).getList();     //选择第一个时获取第二个，第二个时，获取第三个
                    for (int j = 0; j < list.size(); j++) {
                        GoodsTypeSelectTypeBean goodsTypeSelectTypeBean = list.get(j);
                        if (goodsTypeSelectTypeBean.getId().equals(id1)) {
                            goodsTypeSelectTypeBean.setHaveSelect(0);
                            // num counts in-stock combinations seen so far, so only the first of
                            // them reaches this.
                            if (num <= 1) {
                                goodsTypeSelectTypeBean.setSelect(1);
                            }
                            List<GoodsTypeSelectTypeBean> list1 = paramList.get(p).getList();
                            for (int q = 0; q < list1.size(); q++) {
                                if (keyList.get(p).equals(list1.get(q).getId())) {
                                    list1.get(q).setHaveSelect(0);
                                    list1.get(q).setSelect(1);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
            // Returns only after the last combination, so the result is whether num grew during
            // the full pass.
            if (i == priceNumComList.size() - 1) {
                if (num > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Recomputes flags after a value with this id is clicked. The first loop clears selections in
     * later-position specifications that do not contain id, and the clicked specification keeps
     * its own. The second loop flags values of out-of-stock combinations, and it selects exactly
     * one value: the first position-1 match among in-stock combinations in sorted order, since
     * isSetTrue blocks every later match.
     */
    private void upDataViewClick(String id) {
        List<GoodsDetailsBean.PriceNumComBean> priceNumComList = new ArrayList<>();

        Map<String, Object> pricenum = (Map<String, Object>) goodsDetailsBean.getPricenum();
        Iterator<String> iterator = pricenum.keySet().iterator();


        while (iterator.hasNext()) {
            String keyString = iterator.next();
            if (keyHasId(keyString, id)) {

                Object jsonobj = pricenum.get(keyString);
                Gson gj = new Gson();
                String json = gj.toJson(jsonobj);
                Gson gs2 = new Gson();
                GoodsDetailsBean.PriceNumComBean priceNumBean = gs2.fromJson(json, GoodsDetailsBean.PriceNumComBean.class);

                if (keyString.contains("-")) {
                    String[] keyval2 = keyString.split("-");
                    for (int i = 0; i < keyval2.length; i++) {
                        priceNumBean.getKeyList().add(keyval2[i]);
                    }
                } else {
                    priceNumBean.getKeyList().add(keyString);
                }

                priceNumComList.add(priceNumBean);
            }
        }

        Collections.sort(priceNumComList);      //重点在此，ID排序,将属性列表对应排序

        //循环点击 的  相关属性，做还原 清楚选择  重置不可用  ，直接重置
        for (int i = 0; i < priceNumComList.size(); i++) {
            List<String> keyList = priceNumComList.get(i).getKeyList();
            for (int p = 0; p < keyList.size() - 1; p++) {
                String idargs = keyList.get(p + 1);
                ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean specificationsBean = goodsDetailsBean.getSpecifications().get(p + 1);
                List<GoodsTypeSelectTypeBean> list = specificationsBean.getList();
                for (int j = 0; j < list.size(); j++) {
                    if (idargs.equals(list.get(j).getId())) {
                        int num = 0;
                        for (int q = 0; q < list.size(); q++) {        //统计与点击属性id不同的选项数
                            if (!list.get(q).getId().equals(id)) {
                                num++;
                            }
                        }
                        if (num == list.size()) {                           //点击的属性不在此列表中时，重置选择状态
                            list.get(j).setHaveSelect(0);
                            list.get(j).setSelect(0);
                        }
                    }
                }
            }

        }

        //循环判断库存
        boolean isSetTrue = false;
        for (int i = 0; i < priceNumComList.size(); i++) {
            GoodsDetailsBean.PriceNumComBean comBean = priceNumComList.get(i);
            if (comBean.getStock() <= 0) {

                List<String> keyList = comBean.getKeyList();
                for (int p = 0; p < keyList.size() - 1; p++) {
                    String idargs = keyList.get(p + 1);
                    ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean specificationsBean = goodsDetailsBean.getSpecifications().get(p + 1);
                    List<GoodsTypeSelectTypeBean> list = specificationsBean.getList();
                    for (int j = 0; j < list.size(); j++) {
                        GoodsTypeSelectTypeBean goodsTypeSelectTypeBean = list.get(j);
                        if (goodsTypeSelectTypeBean.getId().equals(idargs)) {         //查找属性id 当前的属性 属性点击不可用

                            int num = 0;
                            for (int q = 0; q < list.size(); q++) {        //统计与点击属性id不同的选项数
                                if (!list.get(q).getId().equals(id)) {
                                    num++;
                                }
                            }
                            if (num == list.size()) {
                                list.get(j).setHaveSelect(1);
                            }
                            break;
                        }
                    }
                }
            } else {
                List<String> keyList = comBean.getKeyList();
                for (int p = 0; p < keyList.size() - 1; p++) {
                    String id1 = keyList.get(p + 1);
                    ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean specificationsBean = goodsDetailsBean.getSpecifications().get(p + 1);
                    List<GoodsTypeSelectTypeBean> list = specificationsBean.getList();
                    for (int j = 0; j < list.size(); j++) {
                        GoodsTypeSelectTypeBean goodsTypeSelectTypeBean = list.get(j);
                        // Once isSetTrue is set, later in-stock combinations change no flags, so
                        // values left cleared by the first loop stay unselected.
                        if (!isSetTrue &&goodsTypeSelectTypeBean.getId().equals(id1)) {         //第一个有库存的属性设为可用并选中

                            goodsTypeSelectTypeBean.setHaveSelect(0);
                            goodsTypeSelectTypeBean.setSelect(1);
                            isSetTrue = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes the window full width and anchored to the bottom. A touch outside or the back key
     * closes it.
     */
    private void initEvent() {
        Window dialogWindow = this.getWindow();
        // Throws ClassCastException unless the constructor was given an Activity.
        Activity activity = (Activity) context;
        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;


        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    /**
     * Runs after the adapter reports a clicked value. Flags are recomputed, the list is redrawn,
     * and the first selected value of each specification is joined in order to form the pricenum
     * key, so 11 then 21 gives "11-21".
     */
    @Override
    public void selectListener(GoodsTypeSelectTypeBean bean) {

        upDataViewClick(bean.getId());
        selectAdapter.notifyDataSetChanged();

        String idString = "";
        String selectName = "";
        List<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> list = goodsDetailsBean.getSpecifications();
        for (int i = 0; i < list.size(); i++) {
            List<GoodsTypeSelectTypeBean> list1 = list.get(i).getList();
            for (int j = 0; j < list1.size(); j++) {
                GoodsTypeSelectTypeBean goodsTypeSelectTypeBean = list1.get(j);
                if (goodsTypeSelectTypeBean.getSelect()==1){
                    selectName += goodsTypeSelectTypeBean.getName() + "  ";
                    idString += goodsTypeSelectTypeBean.getId() + "-";
                    break;
                }

            }
        }

        Map<String, Object> jsnp = (Map<String, Object>) goodsDetailsBean.getPricenum();
        Object jsonobj = jsnp.get(idString.substring(0, idString.length() - 1));
        // No combination for this key: priceNumId is cleared so OK is refused, while the price
        // label and unitPrice keep their previous values.
        if (jsonobj == null) {
            priceNumId = "";
            return;
        }
        Gson gj = new Gson();
        String json = gj.toJson(jsonobj);
        Gson gs2 = new Gson();
        GoodsDetailsBean.PriceNumComBean priceNumBean = gs2.fromJson(json, GoodsDetailsBean.PriceNumComBean.class);
        price1 = priceNumBean.getPrice();
        unitPrice = price1;
        priceNumBean.getStock();
        // The total uses the quantity already in the counter; for example a price of 12.5 with
        // quantity 3 gives 37.5, shown as 37.50.
        price1 = price1 * (double) addSubtractBtnView.getNum();
        priceNumId = priceNumBean.getId();

        DecimalFormat df = new DecimalFormat("#0.00");
        price.setText(df.format(price1));
        sendSpeListener.sendSpe(selectName);
    }

    /**
     * Only the OK button is handled here, and only when a ByReturnListener is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dialog_ok_btn:
                if (byReturnListener != null) {
                    // Confirms only after a priced combination was found; otherwise it shows a
                    // prompt to choose a specification and stays open.
                    if (priceNumId.length() > 0) {
                        // price is price1, the unit price times the current quantity.
                        byReturnListener.byListener(goodsDetailsBean, priceNumId, addSubtractBtnView.getNum(), price1);
                        dismiss();
                    } else {
                        ToastUitl.show("请选择商品规格", Toast.LENGTH_SHORT);
                    }
                }
                break;

        }
    }

    public void setIntoShoppingCar(IntoShoppingCar intoShoppingCar) {
        this.intoShoppingCar = intoShoppingCar;
    }

    public interface IntoShoppingCar {
        void intoShopping(ChestGoodsBaibaoBean.GoodsBean bean, String id, String name);
    }

    /**
     * Called by AddSubtractBtnView with the new quantity. The minus icon is greyed at 1 and the
     * plus icon at the maximum. The total is recomputed from unitPrice and stored in price1, so OK
     * reports the current quantity.
     */
    @Override
    public void getNumListtener(AddSubtractBtnView view, int num) {
        double price2 = unitPrice;
        if (num == 1) {
            view.getJian().setImageResource(R.drawable.zjkf_jianhao_hui);
        } else {
            view.getJian().setImageResource(R.drawable.zjkf_jianhao);
        }

        //判斷 最大數量  添加按鈕狀態
        if (num == view.getMaxNum()) {
            view.getAdd().setImageResource(R.drawable.zjkf_jiahao_hui);
        } else {
            view.getAdd().setImageResource(R.drawable.zjkf_jiahao);
        }
        price2 = price2 * (double) num;
        price1 = price2;
        DecimalFormat df = new DecimalFormat("#0.00");
        price.setText(df.format(price2));

        // With nums 2, num 3, unitPrice 10, fanli 5 and sumPrice 4, the label shows 5 chosen and a
        // rebate of 4 + 30 × 5 / 100 = 5.5.
        selectTv.setText("已选择" + (nums + num) + "个," + "预计返利 ￥ " + (sumPrice + price2 * fanli / 100));

    }

    /**
     * Without this listener the OK button does nothing.
     */
    public void setByReturnListener(ByReturnListener byReturnListener) {
        this.byReturnListener = byReturnListener;
    }

    /**
     * Must be set before show, because initView may call it while the dialog is being created.
     */
    public void setSendSpeListener(SendSpeListener sendSpeListener) {
        this.sendSpeListener = sendSpeListener;
    }

    private LookSelectGoods selectGoods;

    public void setSelectGoods(LookSelectGoods selectGoods) {
        this.selectGoods = selectGoods;
    }

    public interface LookSelectGoods {
        void lookSelectGoods();
    }
}
