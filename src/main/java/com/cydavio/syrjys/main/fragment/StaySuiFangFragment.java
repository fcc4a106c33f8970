/*
 * Shows the doctor's follow-up patient list in a pull-to-refresh RecyclerView, reloaded in full
 * each time the tab becomes visible or is swiped. onRefresh posts the saved "id" value as doctorId
 * together with "_sign" and a ParamsSignUtils.getParamsSign map. It then clears the rows and
 * refills them from the response's patient list. look_more_patient appears only when there are
 * rows, and both it and the empty view's third text open XuanzehuanzheActivity. A tap on a row
 * opens IMChatActivity, and the row's ignore label needs two taps before updateIgnore sends type
 * "3" and drops the patient.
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

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.cydavio.syrjys.hospital.ui.XuanzehuanzheActivity;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.main.bean.QueryNotFollowedListBean;
import com.cydavio.syrjys.widgets.KuoHaoTv;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页-待随访
 */
public class StaySuiFangFragment extends ViewPagerFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private TextView top_tv;
    private SwipeRefreshLayout list_swipe_refresh_layout;
    private RecyclerView stay_recycle_view;

    /**
     * A link shown below the list. onRefresh hides it first and shows it again only when patients
     * came back.
     */
    private TextView look_more_patient;

    private MyStaySuiFangAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stay_reply;
    }

    @Override
    public void initView() {
        top_tv = rootView.findViewById(R.id.top_tv);
        list_swipe_refresh_layout = rootView.findViewById(R.id.list_swipe_refresh_layout);
        stay_recycle_view = rootView.findViewById(R.id.stay_recycle_view);

        // Found in the same fragment_stay_reply layout the reply tab uses, but only this tab sets
        // its listener and visibility.
        look_more_patient = rootView.findViewById(R.id.look_more_patient);
        look_more_patient.setOnClickListener(this);

    }

    @Override
    public void initData() {
        top_tv.setText("回复或3日后移除，请及时回复患者填写的随访单；适当发起随访，可以提高患者满意度和复诊率。");

        initRecycleriew();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // There is no page check, unlike the reply tab, so every show refetches and replaces the
        // whole list.
        if (isVisible) {
            onRefresh();
        }
    }

    private void initRecycleriew() {
        if (stay_recycle_view != null) {
            adapter = new MyStaySuiFangAdapter(null);
            // No load-more listener is set, because onRefresh fetches the whole list in one
            // request with no page parameters.
            stay_recycle_view.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.isFirstOnly(false);
            stay_recycle_view.setAdapter(adapter);
            list_swipe_refresh_layout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            list_swipe_refresh_layout.setOnRefreshListener(this);
            View inflate = inflater.inflate(R.layout.rec_nodata_list_white, (ViewGroup) stay_recycle_view.getParent(), false);
            ImageView club_list_no_doctor_img = (ImageView) inflate.findViewById(R.id.club_list_no_doctor_img);
            TextView club_list_no_doctor_tv = (TextView) inflate.findViewById(R.id.club_list_no_doctor_tv);
            TextView club_list_no_doctor = (TextView) inflate.findViewById(R.id.club_list_no_doctor);
            // Here the third text stays visible and acts as a link, so the empty state leads to
            // the same screen as look_more_patient.
            club_list_no_doctor.setVisibility(View.VISIBLE);
            club_list_no_doctor_img.setImageResource(R.mipmap.stay_sui_fang_default_icon);
            club_list_no_doctor_tv.setText("没有患者向您反馈了随访单");
            // Sends the doctor from the empty state to XuanzehuanzheActivity, which is where
            // look_more_patient also goes.
            club_list_no_doctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XuanzehuanzheActivity.startActivity(getActivity());
                }
            });
            adapter.setEmptyView(inflate);

            // Makes sure the spinner starts out stopped once setup is done.
            setRefreshing(false);

        }
    }

    /**
     * Posts the change to the layout's queue so it runs on the UI thread. A null layout field ends
     * in a caught and printed exception instead of a crash.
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
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));   //用户ｉｄ
        // "_sign" is put into params before getParamsSign runs, so it is in the map that method
        // receives, and it is also sent as a request parameter itself.
        params.put("_sign", "xm");
        Map<String, String> headParams = ParamsSignUtils.getParamsSign(params);

        // The response wraps one QueryNotFollowedListBean, and the rows come from its
        // getPatients() list, not from a list at the top level.
        OkGo.<BaseResponse<QueryNotFollowedListBean>>post(AppConstant.URL.queryNotFollowedList).params(headParams).params(params).tag(this).execute(new JsonCallback<BaseResponse<QueryNotFollowedListBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<QueryNotFollowedListBean>> response) {

                QueryNotFollowedListBean queryNotFollowedListBean = response.body().data;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                look_more_patient.setVisibility(View.GONE);
                if (queryNotFollowedListBean != null) {
                    List<QueryNotFollowedListBean.PatientsBean> patients = queryNotFollowedListBean.getPatients();
                    // Previous rows are always cleared. A null body or empty list leaves the
                    // empty view showing.
                    if (patients != null && patients.size() > 0) {

                        adapter.addData(patients);

                        // look_more_patient is shown only while the list has rows.
                        look_more_patient.setVisibility(View.VISIBLE);

                    }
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
    public void onClick(View view) {
        // Only look_more_patient registers this listener. Any other id falls through without
        // action.
        switch (view.getId()) {
            case R.id.look_more_patient:
                XuanzehuanzheActivity.startActivity(getActivity());
                break;

        }
    }

    private void updateIgnore(final String patientId, final int position) {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));   //用户ｉｄ
        params.put("patientId", patientId);   //患者ａｐｐｉｄ
        params.put("type", "3");
        Map<String, String> headParams = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_IGNORE).params(headParams).params(params).tag(this).execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {

                // The row is removed by matching the patient id, if it is still listed.
                List<QueryNotFollowedListBean.PatientsBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(patientId, data.get(i).getPatientId())) {
                        // Only the first row with this id is removed. The full rebind also returns
                        // every other armed label to "忽略".
                        data.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });

    }

    /**
     * Binds PatientsBean rows into item_main_conversation_new. Each bind fills the avatar, counts,
     * remark, diagnosis line, feedback line and ignore label, and sets two click handlers that
     * capture this bind's item.
     */
    private class MyStaySuiFangAdapter extends BaseQuickAdapter<QueryNotFollowedListBean.PatientsBean> {
        public MyStaySuiFangAdapter(List<QueryNotFollowedListBean.PatientsBean> datas) {
            super(R.layout.item_main_conversation_new, datas);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final QueryNotFollowedListBean.PatientsBean item) {

            SwipeItemLayout swipeItemLayout = helper.getView(R.id.swipe_layout);

            // "男" picks the male placeholder. Any other value, including null, picks the female
            // one, because equals is called on the literal.
            int placeholder =
                    "男".equals(item.getPatientSex()) ? R.drawable.head_male_default : R.drawable.head_female_default;
            ImageView avatarView = helper.getView(R.id.item_main_conversation_avatar);
            ImageLoaderUtils.displayCircle(mContext, avatarView, item.getPhoto(), placeholder);
            helper.setText(R.id.item_main_conversation_name, item.getPatientName());
            // For example, getDecount() 3 and getRecount() 1 give "服务:3 开方:1".
            helper.setText(R.id.item_main_conversation_message_time, "服务:" + item.getDecount() + " 开方:" + item.getRecount());
            KuoHaoTv tv_beizhu = helper.getView(R.id.tv_beizhu);
            if (!TextUtils.isEmpty(item.getRemark())) {
                tv_beizhu.setBracketText(item.getRemark());
                tv_beizhu.setVisibility(View.VISIBLE);
            } else {
                tv_beizhu.setVisibility(View.INVISIBLE);
            }
            // Tag 0 shows only the content, in #434649. Any other tag puts the getMediTime() date
            // and "诊断：" in front of it in #7C7E80. Html.fromHtml turns the font tags into colored
            // spans.
            if (item.getTag() == 0) {
                helper.setText(R.id.item_main_conversation_last_message, Html.fromHtml("<font color='#434649'>" + item.getContent() + "</font>"));
            } else {
                helper.setText(R.id.item_main_conversation_last_message, Html.fromHtml("<font color='#7C7E80'>" + TimeUtil.getCustomTimeThree(item.getMediTime() * 1000L) + "诊断：</font><font color='#434649'>" + item.getContent() + "</font>"));
            }
            // feed_back_tv is always visible. Its text switches to the fixed no-feedback line when
            // getFeedback() is null or empty.
            helper.setVisible(R.id.feed_back_tv, true);
            if (!TextUtils.isEmpty(item.getFeedback())) {
                helper.setText(R.id.feed_back_tv, Html.fromHtml("<font color='#7C7E80'>" + TimeUtil.getCustomTimeThree(item.getTakingTime() * 1000L) + "服药反馈：</font><font color='#B3712F'>" + item.getFeedback() + "</font>"));
            } else {
                helper.setText(R.id.feed_back_tv, Html.fromHtml("<font color='#7C7E80'>30日内，无服药反馈</font><font color='#B3712F'>"));
            }
            final TextView tv_hulue = (TextView) helper.getView(R.id.tv_hulue);
            tv_hulue.setVisibility(View.VISIBLE);
            // Resets to this tab's unarmed label, background and color on every bind, so a
            // recycled row never keeps another patient's "确认忽略" state.
            tv_hulue.setText("忽略");
            tv_hulue.setBackgroundResource(R.drawable.shape_05d7b899_2dp_f9f6ee_corners);
            tv_hulue.setTextColor(Color.parseColor("#ffd2ae8a"));
            tv_hulue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 第一次点击切换为确认状态，再次点击才真正忽略
                    if (TextUtils.equals("忽略", tv_hulue.getText().toString())) {
                        // The text itself holds the state, so the next tap takes the else branch
                        // and sends the request.
                        tv_hulue.setText("确认忽略");
                        tv_hulue.setBackgroundResource(R.drawable.shape_05f1652a_2dp_fff7e8_corners);
                        tv_hulue.setTextColor(Color.parseColor("#F1652A"));
                    } else {

                        // The second tap sends the type "3" ignore. The row goes away only when
                        // the request succeeds and the id is still listed.
                        updateIgnore(item.getPatientId(), helper.getAdapterPosition());

                    }
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the chat for this row's patient. The extras come from the PatientsBean
                    // getters: getPatientSex() goes in as "gender", getPatientPhone() as
                    // "phonenum", and no "type" is put.
                    Intent intentC = new Intent(mContext, IMChatActivity.class);
                    intentC.putExtra("patientId", item.getPatientId());
                    intentC.putExtra("gender", item.getPatientSex());
                    intentC.putExtra("age", item.getAge());
                    intentC.putExtra("name", item.getPatientName());
                    intentC.putExtra("phonenum", item.getPatientPhone());
                    intentC.putExtra("imgUrl", item.getPhoto());
                    mContext.startActivity(intentC);
                }
            });
        }


    }
}
