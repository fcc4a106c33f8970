/*
 * Lists the logged-in doctor's patients who are waiting for a prescription, in a pull-to-refresh
 * list loaded from the prescription-query endpoint. initView finds the views and initData sets the
 * banner text and builds the adapter, so initView has to have run first. After that, each time the
 * fragment becomes visible, and on each swipe, onRefresh replaces the rows, and onFinish stops the
 * spinner. Each row has a two-tap ignore button whose second tap calls updateIgnore to tell the
 * server and drop that patient's row, and tapping the rest of the row opens the chat screen for
 * that patient.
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

import com.aitsuki.swipe.SwipeItemLayout;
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
import com.cydavio.syrjys.main.bean.StayKaiFangPatientBean;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.cydavio.syrjys.widgets.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StayKaiFangFragment extends ViewPagerFragment implements SwipeRefreshLayout.OnRefreshListener{
    private TextView top_tv;
    private SwipeRefreshLayout list_swipe_refresh_layout;
    private RecyclerView stay_recycle_view;
    /**
     * Stays null until initRecycleriew runs, and both network callbacks read it.
     */
    private MyStayKaiFangAdapter adapter;

    @Override
    public int getLayoutId() {
        // Same screen layout as the pay-drug list; only the banner text, endpoint and row contents
        // differ.
        return R.layout.fragment_stay_reply;
    }

    @Override
    public void initView() {
        // These lookups go through rootView from the base class, and initData and initRecycleriew
        // depend on the results.
        top_tv = rootView.findViewById(R.id.top_tv);
        list_swipe_refresh_layout = rootView.findViewById(R.id.list_swipe_refresh_layout);
        stay_recycle_view = rootView.findViewById(R.id.stay_recycle_view);
    }

    @Override
    public void initData() {
        top_tv.setText("开方或服务结束后移除，请为复诊服务的患者开方，开方时可设置自动随访，提升患者复诊率。");
        initRecycleriew();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Reloads on every switch to visible, so returning to this page always refetches; becoming
        // hidden does nothing and leaves any request in flight running.
        if (isVisible) {
            onRefresh();
        }
    }
    private void initRecycleriew() {
        // Without the recycler view no adapter is created, and initRecycleriew stops here.
        if (stay_recycle_view == null) {
            return;
        }
        // Starts with no rows; onRefresh fills it once the first response arrives.
        adapter = new MyStayKaiFangAdapter(null);
        stay_recycle_view.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        // Lets BaseQuickAdapter's item animation run each time a row appears, not only the first
        // time.
        adapter.isFirstOnly(false);
        stay_recycle_view.setAdapter(adapter);
        list_swipe_refresh_layout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        list_swipe_refresh_layout.setOnRefreshListener(this);
        // Inflated with the recycler's parent only for layout params and not attached; the adapter
        // shows it whenever it holds no rows.
        View nodata = inflater.inflate(R.layout.rec_nodata_list_white, (ViewGroup) stay_recycle_view.getParent(), false);
        ImageView club_list_no_doctor_img = nodata.findViewById(R.id.club_list_no_doctor_img);
        TextView club_list_no_doctor_tv = nodata.findViewById(R.id.club_list_no_doctor_tv);
        TextView club_list_no_doctor = nodata.findViewById(R.id.club_list_no_doctor);
        // The shared empty layout has a third text view that this list does not use.
        club_list_no_doctor.setVisibility(View.GONE);
        club_list_no_doctor_img.setImageResource(R.mipmap.stay_kai_fang_default_icon);
        club_list_no_doctor_tv.setText("没有待开方患者");
        adapter.setEmptyView(nodata);
        setRefreshing(false);
    }

    /**
     * 设置SwipeRefreshLayout状态
     */
    private void setRefreshing(final boolean refreshing) {
        // Posting applies the change on the UI thread after the view's pending work. If the layout
        // field is null, the NullPointerException from post is caught here, so the call does
        // nothing.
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
        // Both the signed map and the plain map are sent, so the request carries doctorId plus
        // whatever fields getParamsSign adds.
        Map<String, String> params = ParamsSignUtils.getParamsSign( map);
        // The tag ties the request to this fragment so OkGo can cancel it by tag.
        OkGo.<BaseResponse<List<StayKaiFangPatientBean>>>post(AppConstant.URL.QUERY_PRESC)
                .params(params)
                .params(map)
                .tag(this).execute(new JsonCallback<BaseResponse<List<StayKaiFangPatientBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<StayKaiFangPatientBean>>> response) {
                        List<StayKaiFangPatientBean> list = response.body().data;
                        // A null list leaves the current rows untouched; any other result, even an
                        // empty one, replaces them.
                        if (list!=null){
                            // Clearing and notifying before addData makes the result exact: 5 old
                            // rows and a 2-item response leave 2 rows, and an empty response
                            // leaves none, which brings up the empty view.
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            adapter.addData(list);
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and failure, so the spinner stops either
                        // way.
                        setRefreshing(false);
                    }
                });
    }
    /**
     * Sends the ignore request with type "2"; nothing changes locally until the server answers
     * with success.
     */
    private void updateIgnore(String patientId,int position){
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("patientId", patientId);
        map.put("type", "2");
        Map<String, String> params = ParamsSignUtils.getParamsSign( map);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_IGNORE)
                .params(params)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Removes the row of the ignored patient, if it is still in the list.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (TextUtils.equals(patientId, adapter.getData().get(i).getPatientId())) {
                                adapter.getData().remove(i);
                                adapter.notifyDataSetChanged();
                                // Only the first matching row goes; a duplicate patientId stays
                                // until the next refresh.
                                break;
                            }
                        }
                    }
                });
    }
    /**
     * Binds each patient to the shared conversation row layout; holders are recycled, so convert
     * sets every view state it uses on each bind.
     */
    private class MyStayKaiFangAdapter extends BaseQuickAdapter<StayKaiFangPatientBean> {
        public MyStayKaiFangAdapter(List<StayKaiFangPatientBean> data) {
            super(R.layout.item_main_conversation_new, data);
        }
        @Override
        protected void convert(BaseViewHolder holder, final StayKaiFangPatientBean pil) {
            SwipeItemLayout swipe_layout = holder.getView(R.id.swipe_layout);
            ImageView icon = holder.getView(R.id.item_main_conversation_avatar);
            ImageLoaderUtils.displayCircle(mContext, icon, pil.getPhoto(), R.drawable.head_female_default);
            holder.setText(R.id.item_main_conversation_name, pil.getName());
            // For example, decount 3 and recount 1 give "服务:3 开方:1".
            holder.setText(R.id.item_main_conversation_message_time, "服务:"+pil.getDecount()+
                    " 开方:"+ pil.getRecount());
            // Tag 0 shows the content in grey, or a grey placeholder when it is empty; any other
            // tag adds a grey "上次诊断：" label before the content in a darker colour.
            if (pil.getTag()==0){
                holder.setText(R.id.item_main_conversation_last_message, Html
                        .fromHtml(TextUtils.isEmpty(pil.getContent())?
                                "<font color='#7C7E80'>未在线上开方</font>":
                                "<font color='#7C7E80'>"+pil.getContent()+"</font>"));
            }else {
                holder.setText(R.id.item_main_conversation_last_message, Html
                        .fromHtml("<font color='#7C7E80'>上次诊断：</font>" +
                                "<font color='#434649'>"+pil.getContent()+"</font>"));
            }
            // Converts seconds to milliseconds; the long literal keeps the product from
            // overflowing int, as 1,700,000,000 × 1000 exceeds 2,147,483,647.
            String pay_time = TimeUtil.getCustomTimeTwo(pil.getPayTime() * 1000L);
            holder.setText(R.id.pay_time_tv, pay_time+"购买服务，请及时辨证");

            KuoHaoTv tv_beizhu = holder.getView(R.id.tv_beizhu);
            // An empty remark makes the bracket view INVISIBLE rather than GONE, so it still
            // reserves its space in the row.
            if(!TextUtils.isEmpty(pil.getRemarks())){
                tv_beizhu.setBracketText(pil.getRemarks());
                tv_beizhu.setVisibility(View.VISIBLE);
            }else {
                tv_beizhu.setVisibility(View.INVISIBLE);
            }
            // The label, background and colour are reset on each bind because a recycled holder
            // may still show another row's "确认忽略" state.
            final TextView tv_hulue = holder.getView(R.id.tv_hulue);
            tv_hulue.setVisibility(View.VISIBLE);
            tv_hulue.setText("忽略");
            tv_hulue.setBackgroundResource(R.drawable.shape_05d7b899_2dp_f9f6ee_corners);
            tv_hulue.setTextColor(Color.parseColor("#ffd2ae8a"));
            // This list shows the payment-time line and hides the feedback line of the shared
            // layout.
            holder.setVisible(R.id.pay_time_tv,true);
            holder.setVisible(R.id.feed_back_tv,false);
            tv_hulue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm step lives only in the button text: the first tap only changes
                    // the text and colours, the second tap sends the request, and a rebind returns
                    // the button to the first step.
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
                    // Opens the chat screen, passing the patient's id, sex, age, name, phone and
                    // photo URL under these keys.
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
