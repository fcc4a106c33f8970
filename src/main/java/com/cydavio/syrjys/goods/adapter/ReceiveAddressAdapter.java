/*
 * Binds shipping-address records to list rows and handles each row's actions: choosing the
 * address, editing it, deleting it and making it the default. convert fills the row text and
 * attaches all click listeners. The delete and set-default paths build a parameter map, add a
 * signature computed from that map, and POST both through OkGo. On success, each path posts an
 * AddressEvent on the default EventBus. Choosing a row posts the chosen item and closes the
 * hosting screen, so the adapter's context must be an Activity.
 */
package com.cydavio.syrjys.goods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.bean.DetailsAddressBean;
import com.cydavio.syrjys.goods.event.AddressEvent;
import com.cydavio.syrjys.goods.ui.AddReceiveAddressActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReceiveAddressAdapter extends BaseQuickAdapter<DetailsAddressBean> {

    /**
     * layId is the row layout the base adapter inflates for every item, and datas is the list the
     * rows are drawn from and that deleteAddress later removes items from.
     */
    public ReceiveAddressAdapter(int layId, List<DetailsAddressBean> datas) {
        super(layId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DetailsAddressBean item) {

        helper.setText(R.id.receive_address_item_name_phone, item.getConsignee() + "  " + item.getPhone())
                .setText(R.id.receive_address_item_address, item.getProvince() + " " + item.getCity() + " " + item.getArea() + " " + item.getDetailedAddress());
        ImageView ivSelected = helper.getView(R.id.receive_address_item_select);
        LinearLayout llDefault = helper.getView(R.id.ll_default);
        TextView tvDefault = helper.getView(R.id.receive_address_item_select1);

        // Rows are recycled, so the default branch must clear any listener left by an earlier
        // non-default binding; otherwise a default row could still fire a set-default request. In
        // the other branch, setOnClickListener makes the view clickable again.
        if (item.isIsDefault()) {
            ivSelected.setImageResource(R.drawable.yixuan);
            tvDefault.setText("默认地址");
            llDefault.setOnClickListener(null);
            llDefault.setClickable(false);
        } else {
            ivSelected.setImageResource(R.drawable.weixuan);
            tvDefault.setText("设置为默认地址");
            llDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultAddress(item);
                }
            });
        }

        //编辑
        helper.getView(R.id.receive_item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor receives the address id and its default flag, plus a TAG extra naming
                // this adapter as the caller.
                Intent intent = new Intent(mContext, AddReceiveAddressActivity.class);
                intent.putExtra("TAG", "ReceiveAddressAdapter");
                intent.putExtra("shippingAddressId", item.getId());
                intent.putExtra("isDefault", item.isIsDefault());
                mContext.startActivity(intent);
            }
        });

        //删除
        helper.getView(R.id.receive_item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only happens from the second dialog button, after the dialog is
                // dismissed; the first button just dismisses it.
                final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否删除该收货地址");
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        deleteAddress(item);
                    }
                });

            }
        });

        //地址选择事件，选择后将结果传到前一界面
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere else on the row posts the item under the "send_address"
                // message, then casts the context to Activity and finishes it; any other context
                // type would throw ClassCastException here.
                AddressEvent addressEvent = new AddressEvent("send_address");
                addressEvent.setBean(item);
                EventBus.getDefault().post(addressEvent);
                ((Activity) mContext).finish();
            }
        });
    }

    //删除地址
    private void deleteAddress(final DetailsAddressBean item) {
        // The raw map is signed first, then both the signature map and the original map are sent
        // as parameters on the same request.
        HashMap map = new HashMap();
        map.put("shippingAddressId", item.getId());
        Map stringMap = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.SHIPPING_ADDRESS_DELETE_SHIPPING_ADDRESS)
                .params(stringMap)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        ToastUitl.showShort("删除成功");
                        // The deleted item is removed from the adapter's list by equality and the
                        // whole list is redrawn. The same "set_default" message used by
                        // defaultAddress is then posted, carrying the removed item.
                        getData().remove(item);
                        ReceiveAddressAdapter.this.notifyDataSetChanged();
                        AddressEvent addressEvent = new AddressEvent("set_default");
                        addressEvent.setBean(item);
                        EventBus.getDefault().post(addressEvent);
                    }
                });
    }

    //设置为默认地址
    private void defaultAddress(final DetailsAddressBean item) {
        HashMap map = new HashMap();
        // The member id is read from shared preferences under the key "id", and isDefault is sent
        // as the string "true", not as a boolean.
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("isDefault", "true");
        map.put("id", item.getId());
        Map stringMap = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.SHIPPING_ADDRESS_UPDATE_SHIPPING_ADDRESS)
                .params(stringMap)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // This path leaves the adapter's own list untouched; the only report of
                        // the change is the posted event carrying the item.
                        AddressEvent addressEvent = new AddressEvent("set_default");
                        addressEvent.setBean(item);
                        EventBus.getDefault().post(addressEvent);

                    }
                });
    }
}
