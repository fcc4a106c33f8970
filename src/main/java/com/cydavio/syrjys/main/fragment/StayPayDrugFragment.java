/*
 * Lists the logged-in doctor's patients who were prescribed medicine and still have to buy it, in
 * a pull-to-refresh list loaded from the buy-medicine query. initData sets the banner text and
 * builds the adapter and empty view from the views that initView found. Each time the fragment
 * becomes visible, and on each swipe, onRefresh replaces the rows from the server and onFinish
 * hides the spinner. Each row offers a two-tap ignore button whose second tap calls updateIgnore
 * to remove the patient on the server and locally, and tapping the rest of the row opens the chat
 * screen.
 */
package com.cydavio.syrjys.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.ViewPagerFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.main.bean.StayPayDrugPatientBean;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.cydavio.syrjys.widgets.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StayPayDrugFragment extends ViewPagerFragment implements SwipeRefreshLayout.OnRefreshListener{
    private TextView top_tv;
    private SwipeRefreshLayout list_swipe_refresh_layout;
    private RecyclerView stay_recycle_view;
    /**
     * Null until initRecycleriew creates it; the refresh and ignore callbacks both use it.
     */
    private MyStayPayDrugAdapter adapter;

    @Override
    public int getLayoutId() {
        // Shares this layout with the prescription list; this list differs in banner text,
        // endpoint and row details.
        return R.layout.fragment_stay_reply;
    }

    @Override
    public void initView() {
        top_tv = rootView.findViewById(R.id.top_tv);
        list_swipe_refresh_layout = rootView.findViewById(R.id.list_swipe_refresh_layout);
        stay_recycle_view = rootView.findViewById(R.id.stay_recycle_view);
    }

    @Override
    public void initData() {
        top_tv.setText("患者就诊时，多进行病情解说，耐心解答患者问题，指导患者用药细节，可提升患者购药率及复诊率哦。");
        initRecycleriew();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Every return to this page triggers a fresh load; becoming hidden leaves any request in
        // flight running.
        if (isVisible) {
            onRefresh();
        }
    }
    private void initRecycleriew() {
        // A missing recycler view means no adapter, no refresh listener and no empty view.
        if (stay_recycle_view == null) {
            return;
        }
        adapter = new MyStayPayDrugAdapter(null);
        stay_recycle_view.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        // Item animation replays whenever a row scrolls into view instead of only on first
        // display.
        adapter.isFirstOnly(false);
        stay_recycle_view.setAdapter(adapter);
        list_swipe_refresh_layout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        list_swipe_refresh_layout.setOnRefreshListener(this);
        // The parent is passed only so the layout params resolve; the view stays detached until
        // the adapter shows it for an empty list.
        View nodata = inflater.inflate(R.layout.rec_nodata_list_white, (ViewGroup) stay_recycle_view.getParent(), false);
        ImageView club_list_no_doctor_img = nodata.findViewById(R.id.club_list_no_doctor_img);
        TextView club_list_no_doctor_tv = nodata.findViewById(R.id.club_list_no_doctor_tv);
        TextView club_list_no_doctor = nodata.findViewById(R.id.club_list_no_doctor);
        // Only the image and message of the shared empty layout are used here.
        club_list_no_doctor.setVisibility(View.GONE);
        club_list_no_doctor_img.setImageResource(R.mipmap.stay_pay_drug_default_icon);
        club_list_no_doctor_tv.setText("没有患者待购药");
        adapter.setEmptyView(nodata);
        setRefreshing(false);
    }

    /**
     * 设置SwipeRefreshLayout状态
     */
    private void setRefreshing(final boolean refreshing) {
        // The change is posted so it runs on the UI thread after pending view work. A null layout
        // field makes post throw, and the catch turns that into a no-op.
        try {
            list_swipe_refresh_layout.post(new Runnable() {
                @Override
                public void run() {
                    list_swipe_refresh_layout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        // The request sends the signature fields from getParamsSign together with doctorId.
        Map<String, String> params = ParamsSignUtils.getParamsSign( map);
        OkGo.<BaseResponse<List<StayPayDrugPatientBean>>>post(AppConstant.URL.QUERY_BUY_MEDICINE)
                .params(params)
                .params(map)
                .tag(this).execute(new JsonCallback<BaseResponse<List<StayPayDrugPatientBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<StayPayDrugPatientBean>>> response) {
                        List<StayPayDrugPatientBean> list = response.body().data;
                        // When the server returns null, the rows already shown stay as they are.
                        if (list!=null){
                            // The old rows are dropped and the view told before appending, so the
                            // result is exactly the new list; an empty list leaves the empty view
                            // showing.
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            adapter.addData(list);
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and after failure, so the spinner never stays on.
                        setRefreshing(false);
                    }
                });
    }
    /**
     * Posts the ignore with type "4" and touches local data only after a successful reply.
     */
    private void updateIgnore(String patientId,int position){
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("patientId", patientId);
        map.put("type", "4");
        Map<String, String> params = ParamsSignUtils.getParamsSign( map);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_IGNORE)
                .params(params)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Removes the row of this patient from the current data, wherever it now sits.
                        List<StayPayDrugPatientBean> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            if (TextUtils.equals(patientId, data.get(i).getPatientId())) {
                                // Matching stops at the first hit, so one response removes at most
                                // one row.
                                data.remove(i);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
    }
    /**
     * Fills the shared conversation row for a pay-drug patient; each bind resets the views it uses
     * because holders are reused.
     */
    private class MyStayPayDrugAdapter extends BaseQuickAdapter<StayPayDrugPatientBean> {
        public MyStayPayDrugAdapter(List<StayPayDrugPatientBean> data) {
            super(R.layout.item_main_conversation_new, data);
        }
        @Override
        protected void convert(BaseViewHolder holder,  final StayPayDrugPatientBean pil) {
            ImageView icon = holder.getView(R.id.item_main_conversation_avatar);
            ImageLoaderUtils.displayCircle(mContext, icon, pil.getPhoto(), R.drawable.head_female_default);
            holder.setText(R.id.item_main_conversation_name, pil.getName());
            holder.setText(R.id.item_main_conversation_message_time, "服务:"+pil.getDecount()+
                    " 开方:"+ pil.getRecount());
            // createTime is taken as seconds and multiplied by 1000L into milliseconds; a long
            // product avoids int overflow for present-day timestamps near 1.7 billion seconds. The
            // grey time and the darker diagnosis are separated by &nbsp entities.
            holder.setText(R.id.item_main_conversation_last_message, Html
                    .fromHtml("<font color ='#7C7E80'>开方时间："+ TimeUtil.getCustomTimeTwo(pil.getCreateTime()*1000L)+"&nbsp&nbsp</font>"+
                            "<font color='#434649'>诊断："+pil.getContent()+"</font>"));
            // Shows the patient's mark in brown in the feedback line.
            holder.setText(R.id.feed_back_tv, Html.fromHtml("<font color='#B3712F'>"+
                    pil.getMark()+
                    "</font>"));

            KuoHaoTv tv_beizhu = holder.getView(R.id.tv_beizhu);
            // An empty remark hides the bracket view but keeps its space, so rows with and without
            // remarks line up.
            if(!TextUtils.isEmpty(pil.getRemarks())){
                tv_beizhu.setBracketText(pil.getRemarks());
                tv_beizhu.setVisibility(View.VISIBLE);
            }else {
                tv_beizhu.setVisibility(View.INVISIBLE);
            }
            // Resets the button each bind, since a reused holder may still show the confirm state
            // from another patient.
            final TextView tv_hulue = holder.getView(R.id.tv_hulue);
            tv_hulue.setVisibility(View.VISIBLE);
            tv_hulue.setText("忽略");
            tv_hulue.setBackgroundResource(R.drawable.shape_05d7b899_2dp_f9f6ee_corners);
            tv_hulue.setTextColor(Color.parseColor("#ffd2ae8a"));
            // The reverse of the prescription list: the payment line is hidden and the feedback
            // line shown.
            holder.setVisible(R.id.pay_time_tv,false);
            holder.setVisible(R.id.feed_back_tv,true);
            tv_hulue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap only switches the text and colours to the confirm state; the
                    // second tap sends the request. A rebind resets it.
                    if (TextUtils.equals("忽略", tv_hulue.getText().toString())){
                        tv_hulue.setText("确认忽略");
                        tv_hulue.setBackgroundResource(R.drawable.shape_05f1652a_2dp_fff7e8_corners);
                        tv_hulue.setTextColor(Color.parseColor("#F1652A"));
                    }else {
                        updateIgnore(pil.getPatientId(),holder.getAdapterPosition());
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the same patient fields as the prescription list under the same keys,
                    // so the chat screen opens alike from either list.
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    intent.putExtra("patientId", pil.getPatientId() );
                    intent.putExtra("gender", pil.getSex());
                    intent.putExtra("age", pil.getAge());
                    intent.putExtra("name", pil.getName());
                    intent.putExtra("phonenum", pil.getPatientPhone());
                    intent.putExtra("imgUrl", pil.getPhoto());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
