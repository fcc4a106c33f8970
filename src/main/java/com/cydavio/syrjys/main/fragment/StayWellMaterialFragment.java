/*
 * Shows a doctor's list of patients from the queryFansBydoctor endpoint and lets the doctor remind
 * each one to complete their details. initView binds the views, and initData sets the header text
 * and builds the adapter with its empty view. Each time the fragment becomes visible, onRefresh
 * posts the doctor id stored under "id" in shared preferences and refills the rows. A row's
 * reminder button posts to remindPerfect and reloads on success, which picks up that row's new
 * remind flag. Tapping a row opens the chat screen.
 */
package com.cydavio.syrjys.main.fragment;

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
import com.cydavio.mylibrary.callback.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.main.bean.QueryFansBydoctorBean;
import com.cydavio.syrjys.widgets.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//待提醒完善资料fragment

public class StayWellMaterialFragment extends ViewPagerFragment implements SwipeRefreshLayout.OnRefreshListener {

    private TextView top_tv;
    private RecyclerView stay_recycle_view;
    /**
     * Created in initRecycleriew; onRefresh's callback writes the fetched rows into it.
     */
    private ListAdapter adapter;
    private SwipeRefreshLayout list_swipe_refresh_layout;

    @Override
    public void initView() {
        top_tv = rootView.findViewById(R.id.top_tv);
        list_swipe_refresh_layout = rootView.findViewById(R.id.list_swipe_refresh_layout);
        stay_recycle_view = rootView.findViewById(R.id.stay_recycle_view);
    }


    @Override
    public void initData() {
        top_tv.setText("患者完善资料时，会上传门诊病历信息，您可了解到患者线下就诊的疾病，有助于后续对患者分组进行管理哦。");
        initRecycleriew();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        // Only becoming visible triggers a load, so every return to this page reloads the list;
        // hiding does nothing.
        if (isVisibleToUser) {
            onRefresh();
        }
    }


    private void initRecycleriew() {
        // If initView found no recycler view, no adapter or refresh listener is set up.
        if (stay_recycle_view == null) {
            return;
        }
        // Starts with no data; rows arrive only through onRefresh.
        adapter = new ListAdapter(null);
        stay_recycle_view.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        // With false, the adapter's item animation runs on every bind instead of only on an item's
        // first appearance.
        adapter.isFirstOnly(false);
        stay_recycle_view.setAdapter(adapter);
        list_swipe_refresh_layout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        list_swipe_refresh_layout
                .setOnRefreshListener(this);
        // The recycler's parent supplies layout params, but the view is not attached (false) so
        // the adapter can own it as the empty view.
        View parentView = inflater.inflate(R.layout.rec_nodata_list_white, (ViewGroup) stay_recycle_view.getParent(), false);
        ImageView noDoctorImg = parentView.findViewById(R.id.club_list_no_doctor_img);
        TextView noDoctorTv = parentView.findViewById(R.id.club_list_no_doctor_tv);
        TextView noDoctor = parentView.findViewById(R.id.club_list_no_doctor);
        // The third text is hidden, so the empty view shows only the image and the "no patients"
        // message.
        noDoctor.setVisibility(View.GONE);
        noDoctorImg.setImageResource(R.mipmap.stay_kai_fang_default_icon);
        noDoctorTv.setText("没有患者待完善资料");
        adapter.setEmptyView(parentView);
        // Makes sure no refresh spinner is showing after setup.
        setRefreshing(false);
    }

    private class ListAdapter extends BaseQuickAdapter<QueryFansBydoctorBean> {

        private List<QueryFansBydoctorBean> list;

        public ListAdapter(List<QueryFansBydoctorBean> data) {
            super(R.layout.item_weirenzheng_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final QueryFansBydoctorBean bean) {
            ImageView iv_head = helper.getView(R.id.iv_head);
            ImageLoaderUtils.displayCircle(mContext, iv_head, bean.getPhotoUrl(), R.drawable.default_head_image);
            // Names over 8 characters are cut to their first 7 plus "...": a 10-character name
            // shows 7 characters and the dots, while an 8-character one shows whole. Null or empty
            // names take the else branch.
            if (!TextUtils.isEmpty(bean.getName()) && bean.getName().length() > 8) {
                helper.setText(R.id.tv_name, bean.getName().substring(0, 7) + "...");
            } else {
                helper.setText(R.id.tv_name, bean.getName());
            }
            // scanTime is scaled by 1000 before formatting, e.g. 1600000000 becomes 1600000000000;
            // the L makes the product a long, so it cannot overflow an int.
            helper.setText(R.id.tv_time, TimeUtil.getCustomTimeTwo(bean.getScanTime()*1000L));
            TextView tv_tixing = helper.getView(R.id.tv_tixing);
            // Set on every bind because holders are recycled, so the listener must capture this
            // row's bean.
            tv_tixing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    remindPerfect(bean.getPatientId(), bean.getMemberId());
                }
            });
            // Only a remind value of "1" (any case) enables the button; any other value, null
            // included, disables it and shows the already-reminded-today text. Calling
            // equalsIgnoreCase on the literal keeps a null value from throwing.
            if ("1".equalsIgnoreCase(bean.getRemind())) {
                tv_tixing.setEnabled(true);
                tv_tixing.setText("提醒患者完善资料");
            } else {
                tv_tixing.setEnabled(false);
                tv_tixing.setText("今日已提醒");
            }
            // Tapping anywhere else on the row opens chat with this patient's id, sex, name,
            // phone, photo and member id.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMChatActivity.startActivity(getActivity(), bean.getPatientId(), bean.getPatientSex(), bean.getName(), bean.getPhone(), bean.getPhotoUrl(), bean.getMemberId());
                }
            });
        }
    }


    //提醒患者完善资料
    private void remindPerfect(String patientUserId, String memberId) {
        // The signature map is computed from these three values, and the request then carries both
        // the signature map and the raw values.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("patientId", patientUserId);
        params.put("memberId", memberId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.remindPerfect).params(paramsSign)).params(params)).tag(this)).execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // Reloading fetches the updated remind flag, so the tapped row's button turns
                // disabled.
                onRefresh();
            }

        });
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        // The same signing scheme as remindPerfect is used, with only doctorId. tag(this) groups
        // the request under this fragment in OkGo.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.queryFansBydoctor).params(paramsSign)).params(params)).tag(this)).execute(new JsonCallback<com.cydavio.mylibrary.basebean.BaseResponse<List<QueryFansBydoctorBean>>>() {
            @Override
            public void onSuccess(Response<com.cydavio.mylibrary.basebean.BaseResponse<List<QueryFansBydoctorBean>>> response) {
                // A null result leaves the rows already shown. Any other result, even an empty
                // one, replaces them, so an empty one shows the empty view.
                final List<QueryFansBydoctorBean> mList = response.body().data;
                if (mList != null) {
                    // The backing list is cleared directly, which does not notify, so
                    // notifyDataSetChanged follows before addData appends the new rows.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    adapter.addData(mList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the spinner stops either way.
                setRefreshing(false);
            }
        });
    }


    /**
     * 设置当前刷新状态
     *
     * @param refreshing
     */
    private void setRefreshing(final boolean refreshing) {
        // The change is posted to the layout's queue instead of being applied directly; any
        // exception is printed rather than thrown.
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
    public int getLayoutId() {
        return R.layout.fragment_stay_reply;
    }
}
