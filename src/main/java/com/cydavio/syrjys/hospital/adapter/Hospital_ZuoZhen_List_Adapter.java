/*
 * Renders a list of dated groups, and each group row hosts its own inner RecyclerView of clinic
 * entries. On every outer bind, convert stores that row's RecyclerView in a field and builds a
 * fresh inner adapter. It then hands that adapter the group's entries. Each inner bind posts a
 * sticky UserEventnum with the entry id, fills the name, remaining count, address and price, and
 * makes a tap open Hospital_ZuoZhen_Set_Activity with that id.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_List_Bean;
import com.cydavio.syrjys.hospital.bean.UserEventnum;
import com.cydavio.syrjys.hospital.ui.Hospital_ZuoZhen_Set_Activity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Hospital_ZuoZhen_List_Adapter extends BaseQuickAdapter<Hospital_ZuoZhen_List_Bean> {
    /**
     * recyclerView and adapter are overwritten on every outer bind, so they always refer to the
     * row bound most recently.
     */
    LayoutInflater inflater;
    RecyclerView recyclerView;
    myAdapter adapter;
    public OnClickHotItemListener listener;

    public void setOnClickItemListener(OnClickHotItemListener listener) {
        this.listener = listener;
    }


    public Hospital_ZuoZhen_List_Adapter(int layoutResId, List<Hospital_ZuoZhen_List_Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hospital_ZuoZhen_List_Bean item) {
        // The field must be set before initRecycleriew, which attaches the new adapter to it.
        recyclerView = helper.getView(R.id.zuozhen_list_item_recyclerview);
        helper.setText(R.id.hosital_zuozhen_weitongguo, "" + item.getCzTime());
        // A new inner adapter is created on each bind instead of reusing the previous row's, so
        // entries from another group never carry over.
        initRecycleriew();
        adapter.setNewData(item.getZzData());
        adapter.notifyDataSetChanged();
    }

    private void initRecycleriew() {
        adapter = new myAdapter(R.layout.hospital_zuozhen_list_item_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
    }

    class myAdapter extends BaseQuickAdapter<Hospital_ZuoZhen_List_Bean.ZzDataBean> {

        public myAdapter(int layoutResId, List<Hospital_ZuoZhen_List_Bean.ZzDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Hospital_ZuoZhen_List_Bean.ZzDataBean item) {
            // EventBus keeps only the latest sticky event of each type, so after a pass the sticky
            // UserEventnum holds the id of the last entry bound.
            EventBus.getDefault().postSticky(new UserEventnum(item.getId() + ""));
            helper.setText(R.id.zuozhen_name, "" + item.getInfirmaryName());
            TextView shengyucishu = helper.getView(R.id.zuozhen_shengyucishu);
            // When isHis is 1, remaining and total are shown as, for example, 剩余3/10. When it is
            // 0, the view is hidden, and any other value leaves it untouched.
            if (item.getIsHis() == 1) {
                helper.setText(R.id.zuozhen_shengyucishu, "剩余" + item.getSjNum() + "/" + item.getTotalNum());
            } else if (item.getIsHis() == 0) {
                shengyucishu.setVisibility(View.GONE);
            }
            // The address is skipped when it is null or the literal string "null".
            if (item.getAddress() != null && !item.getAddress().equals("null")) {
                helper.setText(R.id.zuozhen_address, "" + item.getAddress());
            }
            if (item.getPrice() != null && !item.getPrice().equals("null")) {
                // The price string is parsed and truncated to a whole number, so "88.5" displays
                // as 88元/次.
                int price = (int) Double.valueOf(item.getPrice()).doubleValue();
                helper.setText(R.id.zuozhen_price, price + "元/次");
            }
            // A tap passes the entry id to Hospital_ZuoZhen_Set_Activity under the "id" extra.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Hospital_ZuoZhen_Set_Activity.class);
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                }
            });
        }


    }

    public interface OnClickHotItemListener {
        void onItemClick(View view, Hospital_ZuoZhen_List_Bean.ZzDataBean item);
    }
}
