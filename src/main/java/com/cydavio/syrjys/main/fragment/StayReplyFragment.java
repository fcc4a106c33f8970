/*
 * Shows the doctor's list of patients waiting for a reply, in a paged pull-to-refresh RecyclerView
 * inside a ViewPagerFragment tab. initView finds the views, and initData sets the banner text and
 * builds the adapter. Showing the tab or swiping calls onRefresh, which replaces the rows with
 * page 1, and scrolling to the end calls onLoadMoreRequested, which appends the page held in
 * currentPage. Every request posts the saved "id" value as doctorId, plus the map from
 * ParamsSignUtils.getParamsSign, and is tagged with this fragment. A tap on a row opens
 * IMChatActivity, and the row's ignore label needs two taps before updateIgnore drops that
 * patient.
 */
package com.cydavio.syrjys.main.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.cydavio.syrjys.main.bean.StayReplyPatientBean;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.cydavio.syrjys.widgets.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页-待回复
 */
public class StayReplyFragment extends ViewPagerFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView top_tv;
    private SwipeRefreshLayout list_swipe_refresh_layout;
    private RecyclerView stay_recycle_view;

    private MyStayReplyAdapter adapter;

    /**
     * Page that onLoadMoreRequested asks for next. It is 0 until a refresh returns rows, then 2,
     * and it goes up by one after each non-empty load-more. onFragmentVisibleChange also reads it
     * to decide whether to refetch.
     */
    private int currentPage;

    @Override
    public int getLayoutId() {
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
        top_tv.setText("回复或3日后移除，请及时回复患者消息；快速回复患者，可增加您的好评数哦。");

        initRecycleriew();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Refreshes only while no page has loaded. On the first show currentPage is 0, so the list
        // is fetched. Once a refresh has returned rows, currentPage is 2 or more, and later shows
        // keep the rows until the user swipes. An empty first result leaves currentPage at 0, so
        // the next show fetches again.
        if (isVisible && currentPage < 2) {
            onRefresh();
        }
    }

    private void initRecycleriew() {
        // If the RecyclerView was not found, all setup is skipped and adapter stays null, so later
        // adapter calls depend on this branch having run.
        if (stay_recycle_view != null) {


            adapter = new MyStayReplyAdapter(null);
            stay_recycle_view.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
            adapter.isFirstOnly(false);
            stay_recycle_view.setAdapter(adapter);
            // Registering this fragment makes the adapter call onLoadMoreRequested when the list
            // is scrolled to its end.
            adapter.setOnLoadMoreListener(this);
            list_swipe_refresh_layout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            list_swipe_refresh_layout.setOnRefreshListener(this);
            // The parent is passed only for layout params. attachToRoot is false because the
            // adapter shows this view itself when it has no rows.
            View inflate = inflater.inflate(R.layout.rec_nodata_list_white, (ViewGroup) stay_recycle_view.getParent(), false);
            ImageView club_list_no_doctor_img = (ImageView) inflate.findViewById(R.id.club_list_no_doctor_img);
            TextView club_list_no_doctor_tv = (TextView) inflate.findViewById(R.id.club_list_no_doctor_tv);
            TextView club_list_no_doctor = (TextView) inflate.findViewById(R.id.club_list_no_doctor);
            // This tab hides the empty view's third text. The follow-up tab shows it as a link.
            club_list_no_doctor.setVisibility(View.GONE);
            club_list_no_doctor_img.setImageResource(R.mipmap.no_messages);
            club_list_no_doctor_tv.setText("没有您待回复的消息");
            adapter.setEmptyView(inflate);

            // Makes sure the spinner starts out stopped once setup is done.
            setRefreshing(false);

        }
    }

    /**
     * Posts the change to the layout's queue, so it runs on the UI thread after the current pass.
     * The network callbacks call this from onFinish. If the layout field is null, post throws a
     * NullPointerException, which is caught and printed instead of crashing.
     */
    private void setRefreshing(final boolean isRefreshing) {

        try {
            list_swipe_refresh_layout.post(new Runnable() {

                @Override
                public void run() {
                    list_swipe_refresh_layout.setRefreshing(isRefreshing);
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1 with 20 rows, so a refresh drops any pages that load-more added.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));   //用户ｉｄ
        params.put("page", "1");
        params.put("row", "20");
        Map<String, String> headParams = ParamsSignUtils.getParamsSign(params);

        // headParams goes through params() next to the original map, so both reach the server as
        // request parameters.
        OkGo.<BaseResponse<List<StayReplyPatientBean>>>post(AppConstant.URL.QUERY_TO_REPLY).params(headParams).params(params).tag(this).execute(new JsonCallback<BaseResponse<List<StayReplyPatientBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<StayReplyPatientBean>>> response) {
                List<StayReplyPatientBean> stayReplyPatientBeans = response.body().data;
                // A null list leaves the shown rows unchanged. Only a non-empty list moves
                // currentPage.
                if (stayReplyPatientBeans != null) {

                    if (stayReplyPatientBeans.size() > 0) {
                        // Set to 2 rather than incremented, because page 1 was just loaded. The
                        // next load-more asks for page 2 however many pages were loaded before.
                        currentPage = 2;
                    }
                    // Clears the adapter's own list in place and redraws before adding. A non-null
                    // empty list therefore removes every row and leaves the empty view showing.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    adapter.addData(stayReplyPatientBeans);

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the swipe spinner always stops.
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

        // Uses the same doctor id and page size of 20 as onRefresh, with currentPage as the page.
        // For example, after a refresh that returned rows it asks for page 2, and if rows come
        // back it appends them and moves currentPage to 3.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));   //用户ｉｄ
        params.put("page", currentPage+"");
        params.put("row", "20");
        Map<String, String> headParams = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<List<StayReplyPatientBean>>>post(AppConstant.URL.QUERY_TO_REPLY).params(headParams).params(params).tag(this).execute(new JsonCallback<BaseResponse<List<StayReplyPatientBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<StayReplyPatientBean>>> response) {
                List<StayReplyPatientBean> stayReplyPatientBeans = response.body().data;
                if (stayReplyPatientBeans != null && stayReplyPatientBeans.size() > 0) {
                    currentPage++;
                    adapter.addData(stayReplyPatientBeans);

                }else{
                    // A null or empty page ends loading, so the adapter stops asking for more.
                    // This callback has no onFinish, so the swipe spinner is not touched here.
                    adapter.loadComplete();
                }
            }
        });

    }

    /**
     * type "1" marks an ignore from this tab. The follow-up tab sends "3".
     */
    private void updateIgnore(String patientId, final int position) {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));   //用户ｉｄ
        params.put("patientId", patientId);   //患者ａｐｐｉｄ
        params.put("type", "1");
        Map<String, String> headParams = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_IGNORE).params(headParams).params(params).tag(this).execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {

                // The row is removed by matching the patient id, if it is still listed.
                List<StayReplyPatientBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(patientId, data.get(i).getPatientId())) {
                        // Breaks after the first match, so only one row per id is removed.
                        // notifyDataSetChanged rebinds every visible row, which also returns any
                        // other armed label to "忽略".
                        data.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Binds StayReplyPatientBean rows into item_main_conversation. Each bind fills the row's views
     * and sets two click handlers that capture this bind's item.
     */
    private class MyStayReplyAdapter extends BaseQuickAdapter<StayReplyPatientBean> {
        public MyStayReplyAdapter(List<StayReplyPatientBean> datas) {
            super(R.layout.item_main_conversation, datas);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final StayReplyPatientBean item) {

            ImageView item_main_conversation_avatar = helper.getView(R.id.item_main_conversation_avatar);
            ImageLoaderUtils.displayCircle(mContext, item_main_conversation_avatar, item.getPhoto(), R.drawable.head_female_default);
            helper.setText(R.id.item_main_conversation_name, item.getName());
            helper.setText(R.id.item_main_conversation_last_message, item.getLastMsg());
            // The 1000L keeps the product in long arithmetic. A getter value of 2,500,000 becomes
            // 2,500,000,000, which is past the int maximum of 2,147,483,647, without overflowing
            // before TimeUtil formats it.
            helper.setText(R.id.item_main_conversation_message_time, TimeUtil.getCustomTimeTwo(item.getMsgTime() * 1000L));

            KuoHaoTv tv_beizhu = helper.getView(R.id.tv_beizhu);
            if (!TextUtils.isEmpty(item.getRemarks())) {
                tv_beizhu.setBracketText(item.getRemarks());
                tv_beizhu.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the remark's space in the row even when there
                // is no remark.
                tv_beizhu.setVisibility(View.INVISIBLE);
            }

            final TextView tv_hulue = (TextView) helper.getView(R.id.tv_hulue);
            tv_hulue.setVisibility(View.VISIBLE);
            // Reset to the row layout's unarmed "忽略" look on every bind, so a reused row never
            // carries over another patient's pending confirmation.
            tv_hulue.setText("忽略");
            tv_hulue.setBackgroundResource(0);
            tv_hulue.setTextColor(Color.parseColor("#999999"));
            helper.setVisible(R.id.tv_hulue, true);
            // The type view is never shown in this tab.
            helper.setVisible(R.id.item_main_conversation_type, false);
            tv_hulue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 第一次点击切换为确认状态，再次点击才真正忽略
                    if (TextUtils.equals("忽略", tv_hulue.getText().toString())) {
                        // The armed state lives only in the label's text, so the next tap sees
                        // "确认忽略" and takes the else branch.
                        tv_hulue.setText("确认忽略");
                        tv_hulue.setBackgroundResource(R.drawable.shape_05f1652a_2dp_fff7e8_corners);
                        tv_hulue.setTextColor(Color.parseColor("#F1652A"));
                    } else {

                        // The second tap sends the ignore request. The row goes away only when the
                        // request succeeds and updateIgnore still finds this patient id.
                        updateIgnore(item.getPatientId(), helper.getAdapterPosition());

                    }
                }
            });

            // A tap anywhere else on the row opens the chat for this item.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startChat(item);
                }
            });
        }


        /**
         * Puts the patient's id, name, sex, age, photo URL and phone into the Intent, plus "type"
         * as "0". The follow-up tab's chat Intent leaves "type" out.
         */
        public void startChat(StayReplyPatientBean bean) {

            Intent intentC = new Intent(mContext, IMChatActivity.class);

            intentC.putExtra("patientId", bean.getPatientId());
            intentC.putExtra("name", bean.getName());
            intentC.putExtra("gender", bean.getSex());
            intentC.putExtra("age", bean.getAge());
            intentC.putExtra("imgUrl", bean.getPhoto());
            intentC.putExtra("type", "0");
            intentC.putExtra("phonenum", bean.getPhone());

            mContext.startActivity(intentC);
        }

    }
}
