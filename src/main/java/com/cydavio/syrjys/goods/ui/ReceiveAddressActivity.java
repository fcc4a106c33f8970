/*
 * Address picker: it loads the member's shipping addresses from the server into a list. When the
 * user leaves by back or the title bar, it reports a chosen address to other screens through an
 * EventBus "send_address" event. The activity registers with EventBus in initView and unregisters
 * in onDestroy; while registered, "add_address" and "set_default" events make it reload the list.
 * The address id passed in the intent decides what is reported: the list entry with that id, or
 * null when none matches or the list is empty.
 */
package com.cydavio.syrjys.goods.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.adapter.ReceiveAddressAdapter;
import com.cydavio.syrjys.goods.bean.DetailsAddressBean;
import com.cydavio.syrjys.goods.event.AddressEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 收货地址选择
 * */
public class ReceiveAddressActivity extends BaseActivity {

    @BindView(R.id.receive_title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.receive_listView)
    RecyclerView recyclerView;
    @BindView(R.id.receive_address_add)
    TextView addAddress;
    @BindView(R.id.tv_adr_num)
    TextView tvAdrNum;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;

    /**
     * Created with no data in initView; setNewData fills it after each successful load.
     */
    public  ReceiveAddressAdapter adapter;
    /**
     * The last list returned by the server. It is null until the first load finishes, and isHave
     * reads it to find the passed-in address.
     */
    private List<DetailsAddressBean> searchBeanList;
    /**
     * Stays null when the intent has no extras, and then isHave finds no matching id.
     */
    private String addressId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_adress;
    }


    /**
     * 采用Subscribe接收数据时，接收数据的函数名无限制,可以随便取，但是这里规定使用onEventMainThread。
     */
    @Subscribe
    public void onEventMainThread(AddressEvent event) {
        String msg = event.getMsg();
        // Any other message is ignored, including the "send_address" event this activity posts
        // itself while still registered.
        switch (msg) {
            case "add_address":
            case "set_default":
                initData();
                break;
        }
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            addressId = extras.getString("addressId");
        }
        // Registered here and unregistered in onDestroy. Without the unregister, EventBus would
        // keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        titleBar.setTitleText("选择收货地址");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHave();
            }
        });
        adapter = new ReceiveAddressAdapter(R.layout.receive_address_item, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 判断地址是否存在
     */
    private void isHave() {


        // The loop posts and finishes exactly once: the first id match returns, and otherwise the
        // last index posts null. Example with ids a, b, c: addressId b matches at i = 1 and sends
        // b, while addressId z reaches i = 2 and sends null.
        if (null != searchBeanList && searchBeanList.size() > 0) {
            for (int i = 0; i < searchBeanList.size(); i++) {
                if (searchBeanList.get(i).getId().equals(addressId)) {
                    AddressEvent addressEvent = new AddressEvent("send_address");
                    addressEvent.setBean(searchBeanList.get(i));
                    EventBus.getDefault().post(addressEvent);
                    finish();
                    return;
                } else if (i == searchBeanList.size() - 1) {
                    AddressEvent addressEvent = new AddressEvent("send_address");
                    addressEvent.setBean(null);
                    EventBus.getDefault().post(addressEvent);
                    finish();
                }
            }
        } else {
            AddressEvent addressEvent = new AddressEvent("send_address");
            addressEvent.setBean(null);
            EventBus.getDefault().post(addressEvent);
            finish();
        }

    }

    /**
     * Back does not call super, because isHave posts the result and calls finish itself.
     */
    @Override
    public void onBackPressed() {
        isHave();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<DetailsAddressBean>>> baseResponseCallback = OkGo.<BaseResponse<List<DetailsAddressBean>>>post(AppConstant.URL.SHIPPING_ADDRESS_QUERY_SHIPPING_ADDRESS_LIST)
                .params(paramsSign).params(params).tag(this);
        baseResponseCallback.execute(new JsonCallback<BaseResponse<List<DetailsAddressBean>>>() {

            @Override
            public void onSuccess(Response<BaseResponse<List<DetailsAddressBean>>> response) {
                // This stored list is the one isHave later searches, so a reload after an event
                // also refreshes that lookup.
                searchBeanList = response.body().data;
                if (null != searchBeanList && searchBeanList.size() > 0) {
                    llEmptyData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    tvAdrNum.setVisibility(View.VISIBLE);
                    // Shows the count against five; for example, three addresses show "3/5". The
                    // five is only displayed here, not checked.
                    tvAdrNum.setText(searchBeanList.size() + "/5");
                    adapter.setNewData(searchBeanList);
                } else {
                    // An empty or null reply hides the list and count and shows the empty view.
                    // The stored list is still replaced, so isHave will then report null.
                    llEmptyData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tvAdrNum.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.receive_address_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.receive_address_add:
                // The TAG extra tells AddReceiveAddressActivity which screen opened it. This list
                // refreshes only when a later "add_address" event arrives.
                Bundle bundle = new Bundle();
                bundle.putString("TAG", "ReceiveAddressActivity");
                startActivity(AddReceiveAddressActivity.class, bundle);
                break;
        }
    }
}
