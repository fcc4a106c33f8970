/*
 * Shows a searchable, paged list of goods fetched by signed POST requests and keeps a running
 * selection of chosen goods with their counts and a fanli-scaled total. The selection starts from
 * JSON passed in the launching intent and is returned as JSON when the OK button is pressed.
 * Pull-to-refresh and search both reload from page 1; scrolling to the end loads the next page
 * through the adapter's load-more hook. A per-goods dialog reports each purchase back through
 * byListener, which merges it into the selection. A bottom sheet lets the selection be edited.
 * Every change recomputes the summary from the whole list rather than updating it step by step.
 */
package com.cydavio.syrjys.club.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.MaxLengthWatcher;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ChestGoodsAdapter;
import com.cydavio.syrjys.club.adapter.HasChonesAdapter;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;
import com.cydavio.syrjys.club.bean.HasChosenBean;
import com.cydavio.syrjys.club.view.ChestGoodsDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh, load-more, adapter and dialog listener, so every callback reads and
 * writes the same fields: list, fanli, currentPage, name and tempStr.
 */
public class ChestGoodsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener
        ,ChestGoodsAdapter.ChestGoodsListener, ChestGoodsDialog.IntoShoppingCar, ChestGoodsDialog.ByReturnListener,ChestGoodsDialog.SendSpeListener,ChestGoodsDialog.LookSelectGoods {
    @BindView(R.id.chest_baibao_title_bar)
    NormalTitleBar chestBaibaoTitleBar;
    @BindView(R.id.chest_baibao_search_searchText)
    EditText goodsSearchSearchText;
    /**
     * Spans every request made while this activity lives, so only the first cache hit is ever
     * drawn.
     */
    private boolean isInitCache = false;
    private ChestGoodsAdapter adapter;
    @BindView(R.id.chest_baibao_refreshLayout)
    SwipeRefreshLayout chestBaibaoRefreshLayout;
    /**
     * Holds the next page for load-more to request. A refresh resets it to 2 after page 1 arrives.
     */
    private int currentPage = 1;
    private RecyclerView chestBaibaoSearchListView;
    /**
     * Holds the search term, and is sent only when it is non-empty. The text watcher and the Enter
     * key both write it.
     */
    private String name = "";
    private String patientId = "";
    @BindView(R.id.chest_baibao_car_img)
    ImageView chestBaibaoCarImg;
    @BindView(R.id.chest_baibao_selectnum_tv)
    TextView chestBaibaoSelectnumTv;
    @BindView(R.id.chest_baibao_ok_btn)
    Button chestBaibaoOkBtn;
    private DecimalFormat df;
    private ChestGoodsDialog goodsDialog;
    /**
     * Holds the current selection, one entry per goods id and typeId pair. Every summary line and
     * both dialogs sum over it, and the OK button returns it.
     */
    private ArrayList<HasChosenBean> list = new ArrayList<>();
    private HasChonesAdapter hasChonesAdapter;
    /**
     * Holds the fanli proportion from the latest server response, treated as a percentage: the
     * summaries use sumPrice * fanli / 100.
     */
    private double fanli = 0;
    /**
     * Holds the spec label last sent by the dialog through sendSpe. byListener copies it into each
     * new entry.
     */
    private String tempStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chest_goods;
    }

    @Override
    public void initData() {

    }

    /**
     * The selection must be parsed from the intent before the first refresh, because that
     * refresh's success handler sums over list.
     */
    @Override
    public void initView() {
        chestBaibaoSearchListView = findViewById(R.id.chest_baibao_search_listView);
        chestBaibaoTitleBar.setTitleText("百宝箱");
        chestBaibaoTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This pattern always prints two decimals. For example, 3.7 is shown as "3.70".
        df = new DecimalFormat("#0.00");
        adapter = new ChestGoodsAdapter(R.layout.chest_baibao_goods_item,null);
        chestBaibaoSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        Gson gson=new Gson();
        // Replaces the empty default list with the entries the caller passed as JSON under "list".
        list =gson.fromJson(getIntent().getStringExtra("list"),new TypeToken<ArrayList<HasChosenBean>>(){}.getType());
        adapter.isFirstOnly(false);
        chestBaibaoSearchListView.setAdapter(adapter);
        chestBaibaoRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        chestBaibaoRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setIstener(this);
        View nodata = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) chestBaibaoSearchListView.getParent(), false);
        ImageView img = nodata.findViewById(R.id.club_list_no_doctor_img);
        TextView textView = nodata.findViewById(R.id.club_list_no_doctor_tv);
        TextView textView1 = nodata.findViewById(R.id.club_list_no_doctor);
        img.setImageResource(R.drawable.nodata_wu);
        textView.setText("暂无商品");
        textView1.setVisibility(View.GONE);
        adapter.setEmptyView(nodata);
        // Shows the spinner by hand because calling onRefresh directly does not trigger the
        // layout's own indicator. The spinner is hidden in the request's onFinish.
        setRefreshing(true);
        onRefresh();
        goodsSearchSearchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on key release, so a single Enter press starts one search, not two.
                // Returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER&&event.getAction()==MotionEvent.ACTION_UP){
                    //处理自己的逻辑，完成对EditText的监听
                    name=goodsSearchSearchText.getText().toString().trim();
                    onRefresh();
                }
                return false;
            }
        });
        goodsSearchSearchText.addTextChangedListener(new MaxLengthWatcher(20, goodsSearchSearchText) {
            @Override
            public void editChangeTextStr(String startstr) {
                // Keeps name in step with what is typed. A search only runs when Enter is pressed,
                // but a later pull-to-refresh also uses the latest text.
                name=startstr;
            }

            @Override
            public void editTextStr(String startstr) {

            }
        });
    }
    
    @Override
    public void onRefresh() {
        getGoodsListData();
    }
    /**
     * Always asks for page 1 with 10 rows and replaces the adapter data, so a new search or a
     * refresh discards pages loaded earlier.
     */
    private void getGoodsListData() {
        Map<String, String> params = new HashMap<>();
        if(name!=null&&name.length()!=0){
            params.put("name",name);
        }
        if(patientId!=null&&patientId.length()!=0){
            params.put("patientId",patientId);
        }
        params.put("page","1");
        // The doctor id comes from shared preferences under the key "id" and is sent with every
        // list request.
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("row", "10");
        // The signature covers only what is in params at this point; a param added after this
        // line is not part of what getParamsSign saw.
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        // Sends the signature map and then the plain params in the same request, so the server
        // gets both the values and their signature.
        PostRequest<BaseResponse<ChestGoodsBaibaoBean>> postRequest = OkGo.<BaseResponse<ChestGoodsBaibaoBean>>post(AppConstant.URL.CHEST_GOODS_LIST)//
                .params(sign)//
                .params(params);
        postRequest.execute(new DialogCallback<BaseResponse<ChestGoodsBaibaoBean>>(mContext) {

            @Override
            public void onSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                ChestGoodsBaibaoBean data = response.body().data;
                // Takes fanli from the response before the total is computed, so the summary
                // always uses the server's latest proportion.
                fanli = data.getDividedProportion();
                double sumPrice = 0;
                int sumNum = 0;
                // Sums price times count over the selection. For example, 12.5 × 2 and 3.0 × 4
                // give sumPrice 37.0 and sumNum 6. With fanli 10, the text shows 6 and 37.0 × 10 /
                // 100 = 3.70.
                for (int i = 0; i < list.size(); i++) {
                    double price1 = list.get(i).getPrice();
                    price1 *= list.get(i).getNum();
                    sumPrice += price1;
                    sumNum += list.get(i).getNum();
                }
                chestBaibaoSelectnumTv.setText("已选择" + sumNum + "个,预计返利 ￥ " + df.format(sumPrice * fanli / 100));
                adapter.setNewData(data.getGoods());
                // Page 1 was just loaded, so the next load-more must ask for page 2.
                currentPage=2;
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                super.onCacheSuccess(response);
                // Draws cached data only once, so a stale cached page cannot overwrite fresher
                // data on later refreshes.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the end-of-list footer that load-more may have added, so a fresh list
                // does not keep it.
                adapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }
    /**
     * Builds the same params as a refresh, except the page is currentPage. Caching is turned off
     * so each page comes from the server.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        if(name!=null&&name.length()!=0){
            params.put("name",name);
        }
        if(patientId!=null&&patientId.length()!=0){
            params.put("patientId",patientId);
        }
        params.put("page",currentPage+"");
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("row", "10");
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<ChestGoodsBaibaoBean>> postRequest = OkGo.<BaseResponse<ChestGoodsBaibaoBean>>post(AppConstant.URL.CHEST_GOODS_LIST)//
                .cacheMode(CacheMode.NO_CACHE)
                .params(sign)//
                .params(params);
        postRequest.execute(new JsonCallback<BaseResponse<ChestGoodsBaibaoBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                ChestGoodsBaibaoBean data = response.body().data;
                fanli = data.getDividedProportion();
                List<ChestGoodsBaibaoBean.GoodsBean> beansList = data.getGoods();
                // currentPage only advances after a non-empty page, so a page that comes back
                // empty is requested again next time.
                if (beansList != null && data.getGoods().size() > 0) {
                    adapter.addData(data.getGoods());
                    double sumPrice = 0;
                    int sumNum = 0;
                    for (int i = 0; i < list.size(); i++) {
                        double price1 = list.get(i).getPrice();
                        price1 *= list.get(i).getNum();
                        sumPrice += price1;
                        sumNum += list.get(i).getNum();
                    }
                    chestBaibaoSelectnumTv.setText("已选择" + sumNum + "个,预计返利 ￥ " + df.format(sumPrice * fanli / 100));
                    currentPage++;
                } else {
                    // An empty page ends loading, and a no-data footer marks the end of the list.
                    // The next refresh removes this footer in onFinish.
                    adapter.loadComplete();
                    View nodata = inflater.inflate(R.layout.item_no_data, (ViewGroup) chestBaibaoSearchListView.getParent(), false);
                    adapter.addFooterView(nodata);
                }
            }

            @Override
            public void onError(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                super.onError(response);
                // Shows the adapter's retry view. currentPage is unchanged, so a retry asks for
                // the same page.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * Posts the change to the layout's message queue, so it runs after the view is attached and
     * laid out, even when called from initView.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            chestBaibaoRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    chestBaibaoRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tapping the summary text does nothing. The cart image opens the selection editor, and OK
     * returns the selection.
     */
    @OnClick({R.id.chest_baibao_car_img, R.id.chest_baibao_selectnum_tv, R.id.chest_baibao_ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chest_baibao_car_img:
                final Dialog bottomDialog = new Dialog(this, R.style.BottomDialogTheme);
                Window window = bottomDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.PopupAnimation);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Uses a fixed height of 800 pixels, because window layout params are in pixels.
                // The sheet also spans the full width and sits at the bottom of the screen.
                attributes.height = 800;
                window.setAttributes(attributes);
                View contentView = View.inflate(this, R.layout.has_chonesn, null);
                double sumPrice = 0;
                int sumNum = 0;
                ListView listView1 = contentView.findViewById(R.id.chest_baibao_goods_type_select_listview2);
                TextView textView = contentView.findViewById(R.id.chest_baibao_articl_no_tv);
                Button button = contentView.findViewById(R.id.dialog_ok_btn2);
                ImageView imageView = contentView.findViewById(R.id.dialog_car_img2);
                TextView selectNum = contentView.findViewById(R.id.dialog_selectnum_tv2);
                for (int i = 0; i < list.size(); i++) {
                    double price1 = list.get(i).getPrice();
                    price1 *= list.get(i).getNum();
                    sumPrice += price1;
                    sumNum += list.get(i).getNum();
                }
                selectNum.setText("已选择" + sumNum + "个,预计返利 ￥ " + df.format(sumPrice * fanli / 100));
                // With an empty selection, the list is hidden and the placeholder text is shown
                // instead.
                if (list.size() == 0) {
                    listView1.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                    listView1.setVisibility(View.VISIBLE);
                }
                hasChonesAdapter = new HasChonesAdapter(this, list, R.layout.has_chonesn_item);
                hasChonesAdapter.setNumAdd(new HasChonesAdapter.NumAdd() {
                    @Override
                    public void numAddJ(int postion) {
                        // Takes the adapter's current data after each count change and recomputes
                        // only the price. The count shown is the value the adapter passes in.
                        list=hasChonesAdapter.getListData();
                        double sumPrice = 0;
                        for (int i = 0; i < list.size(); i++) {
                            double price1 = list.get(i).getPrice();
                            price1 *= list.get(i).getNum();
                            sumPrice += price1;
                        }
                        selectNum.setText("已选择" + postion + "个,预计返利 ￥ " + df.format(sumPrice * fanli / 100));
                    }
                });
                listView1.setAdapter(hasChonesAdapter);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this button copies the edited counts into the activity summary. The
                        // sheet's own line is updated by numAddJ.
                        list=hasChonesAdapter.getListData();
                        double sumPrice = 0;
                        int sumNum = 0;
                        for (int i = 0; i < list.size(); i++) {
                            double price1 = list.get(i).getPrice();
                            price1 *= list.get(i).getNum();
                            sumPrice += price1;
                            sumNum += list.get(i).getNum();
                        }
                        chestBaibaoSelectnumTv.setText("已选择" + sumNum + "个,预计返利 ￥ " + df.format(sumPrice * fanli / 100));
                        list = hasChonesAdapter.getListData();
                        bottomDialog.dismiss();
                    }
                });
                bottomDialog.setContentView(contentView);
                bottomDialog.setCancelable(true);
                bottomDialog.show();
                break;
            case R.id.chest_baibao_selectnum_tv:

                break;
            case R.id.chest_baibao_ok_btn:
                Intent intent=new Intent();
                Gson gson=new Gson();
                // Returns the selection as JSON under "bb" with result code 10001, so the caller's
                // onActivityResult must check that code and key.
                intent.putExtra("bb",gson.toJson(list));
                setResult(10001,intent);
                finish();
                break;
        }
    }

    @Override
    public void intoShopping(ChestGoodsBaibaoBean.GoodsBean goodsBean, String typeId, String type) {

    }

    /**
     * Creates a new dialog for each goods item and seeds it with the current count and a total
     * that is already scaled by fanli/100.
     */
    @Override
    public void guiGe(ChestGoodsBaibaoBean.GoodsBean bean) {
        goodsDialog = new ChestGoodsDialog(mContext, bean);
        double sumPrice = 0;
        int sumNum = 0;
        for (int i = 0; i < list.size(); i++) {
            double price1 = list.get(i).getPrice();
            price1 *= list.get(i).getNum();
            sumPrice += price1;
            sumNum += list.get(i).getNum();
        }
        goodsDialog.setNums(sumNum,fanli);
        goodsDialog.setSumPrice(sumPrice*fanli/100);
        goodsDialog.setIntoShoppingCar(this);
        goodsDialog.setByReturnListener(this);
        goodsDialog.setSendSpeListener(this);
        goodsDialog.show();
    }
    boolean flag = true;

    //点击购买后返回的数据
    @Override
    public void byListener(ChestGoodsBaibaoBean.GoodsBean bean, String code, int num, double price) {
        // Merges a purchase into the selection: a matching id and typeId adds num to that entry,
        // and anything else appends a new entry.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                //判断code和id都相同的时候，可以认为是同一件商品，此时只需要把num相加即可
                if (bean.getId().equals(list.get(i).getId()) &&
                        code.equals(list.get(i).getTypeId())) {
                    list.get(i).setNum(list.get(i).getNum() + num);
                    flag = false;
                    break;
                } else {
                    flag = true;
                }
            }
            // flag is a field, but the loop sets it on every pass. It ends false only when the
            // loop broke on a match.
            if (flag == true) {
                HasChosenBean hasChosenBean = new HasChosenBean();
                hasChosenBean.setId(bean.getId());
                String str = "";
                // Activity labels are joined with commas, so each shows as its own chip.
                for (int i = 0; i < bean.getActivity().size(); i++) {
                    str += (i > 0 ? "," : "") + bean.getActivity().get(i).getLabel();
                }
                hasChosenBean.setLable(str);
                hasChosenBean.setName(bean.getName());
                // Stores the unit price, because the dialog passes a line total. For example,
                // price 30.00 with num 3 stores 10.00, and the summary multiplies back by num.
                hasChosenBean.setPrice(price / num);
                // The label comes from the last sendSpe call, so the dialog must send the spec
                // before reporting a purchase for the entry to get the right label.
                hasChosenBean.setType(tempStr);
                hasChosenBean.setTypeId(code);
                hasChosenBean.setBean(bean);
                hasChosenBean.setNum(num);
                hasChosenBean.setFanli(fanli);
                list.add(hasChosenBean);
            }
        } else {
            // With no entries yet there is nothing to match, so the purchase is added directly and
            // gets the same fields as the append branch.
            HasChosenBean hasChosenBean = new HasChosenBean();
            hasChosenBean.setId(bean.getId());
            String str = "";
            for (int i = 0; i < bean.getActivity().size(); i++) {
                str += (i > 0 ? "," : "") + bean.getActivity().get(i).getLabel();
            }
            hasChosenBean.setNum(num);
            hasChosenBean.setLable(str);
            hasChosenBean.setName(bean.getName());
            hasChosenBean.setPrice(price / num);
            hasChosenBean.setType(tempStr);
            hasChosenBean.setFanli(fanli);
            hasChosenBean.setTypeId(code);
            hasChosenBean.setBean(bean);
            list.add(hasChosenBean);
        }
        // Recomputes the summary from the whole list after the merge, so merged and appended
        // purchases are counted the same way.
        double sumPrice = 0;
        int sumNum = 0;
        for (int i = 0; i < list.size(); i++) {
            double price1 = list.get(i).getPrice();
            price1 *= list.get(i).getNum();
            sumPrice += price1;
            sumNum += list.get(i).getNum();
        }
        chestBaibaoSelectnumTv.setText("已选择" + sumNum + "个,预计返利 ￥ " + df.format(sumPrice * fanli / 100));

    }

    @Override
    public void lookSelectGoods() {

    }

    /**
     * Only records the label. It takes effect when byListener later creates a new entry, not for
     * an entry that is merged.
     */
    @Override
    public void sendSpe(String type) {
        //获取规格的小标题，例如A规格，B规格
        tempStr=type;
    }
}
