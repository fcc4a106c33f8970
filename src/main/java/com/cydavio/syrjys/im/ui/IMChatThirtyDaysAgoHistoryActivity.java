/*
 * Shows a patient's older chat messages in a reverse-ordered list and pages them in from the
 * server on each pull-to-refresh. initView reads the doctor id from shared preferences and the
 * patient and timestamp from intent extras, then wires the refresh listener; initData calls
 * autoRefresh, which fires that listener for the first page. Each request asks for page
 * mCurrentPage + 1, anchored at the same timestamp. On success the counter advances only for a
 * non-empty page, and showMessageList tags every message with the patient before appending it to
 * the adapter.
 */
package com.cydavio.syrjys.im.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.bean.ImHistoryMessageBean;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.order.PermissionManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMChatThirtyDaysAgoHistoryActivity extends BaseActivity implements View.OnClickListener {


    private ChatAdapter<ImHistoryMessageBean> adapter;
    private RecyclerView listView;
    private IMPatientBean mPatientBean;
    private String doctorId;
    private String patientId;
    private long timeStamp;
    private SmartRefreshLayout srl_refresh;
    /**
     * Page size, sent as a string in the request parameters.
     */
    private static final String row = "10";
    /**
     * Last page successfully loaded; starting at 0 makes the first refresh ask for page 1.
     */
    public int mCurrentPage = 0;

    /**
     * The patient bean travels as a Serializable extra and is read back with getSerializableExtra
     * in initView.
     */
    public static void startActivity(Context context, IMPatientBean mPatientBean, long timeStamp) {
        Intent intent = new Intent(context, IMChatThirtyDaysAgoHistoryActivity.class);
        intent.putExtra("mPatientBean", mPatientBean);
        intent.putExtra("timeStamp", timeStamp);
        context.startActivity(intent);
    }

    PermissionManager permissionManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat_thirty_days_ago_history;
    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(this, "id");
        mPatientBean = (IMPatientBean) getIntent().getSerializableExtra("mPatientBean");
        // Without the extra this falls back to the current time in seconds, not milliseconds.
        timeStamp = getIntent().getLongExtra("timeStamp", System.currentTimeMillis() / 1000);
        patientId = mPatientBean.getIdentify();
        srl_refresh = findViewById(R.id.srl_refresh);
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.tv_back_to_chat).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("与" + mPatientBean.getName() + "的聊天记录");
        initListView();
        permissionManager = new PermissionManager(this);
        // Every pull loads the next page with the same timeStamp anchor, so each page is counted
        // from one fixed moment and isAddMore is always true here.
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestQueryHistoryIms(mCurrentPage + 1, timeStamp, true);
            }
        });
    }

    @Override
    public void initData() {
        // Triggers the refresh listener above, which loads page 1 when the screen opens.
        srl_refresh.autoRefresh();
    }

    void initListView() {
        listView = findViewById(R.id.im_chat_history_list);
        // Reverse layout draws item 0 at the bottom, so older pages appended to the end appear
        // above, where the user pulls.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        listView.setLayoutManager(mLayoutManager);
        // No item animations run when the whole list is rebound by notifyDataSetChanged.
        listView.setItemAnimator(null);
    }

    /**
     * Copies the patient bean and its sex onto every message so the adapter can render the patient
     * side without another lookup.
     */
    public void showMessageList(List<ImHistoryMessageBean> messages, boolean isAddMore) {

        for (int i = 0; i < messages.size(); i++) {
            MessageBean messageBean = messages.get(i);
            messageBean.setImPatientBean(mPatientBean);
            messageBean.setGender(mPatientBean.getSex());
        }
        // The first delivery builds the adapter straight from this list, so isAddMore only matters
        // on later calls.
        if (adapter == null) {
            adapter = new ChatAdapter<>(this, messages);
            listView.setAdapter(adapter);
        } else {

            if (isAddMore) {
                adapter.addList(messages);
            } else {
                adapter.setData(messages);
            }
            adapter.notifyDataSetChanged();
        }

        srl_refresh.finishRefresh();
    }

    /**
     * *请求查询 查询 IM 聊天记录
     */
    private void requestQueryHistoryIms(int nowCurrentPage, long rowTime, boolean isAddMore) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("timeStamp", rowTime + "");
        params.put("page", nowCurrentPage + "");
        params.put("row", row);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        // Both the signature map and the raw parameters are added to the same request; tag(this)
        // ties the request to this activity so it can be cancelled by tag.
        OkGo.<BaseResponse<List<ImHistoryMessageBean>>>post(AppConstant.URL.QUERYIMHISTORY)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ImHistoryMessageBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ImHistoryMessageBean>>> response) {
                        // Drops the response once the activity is closing so no views are touched.
                        if (isFinishing()) {
                            return;
                        }
                        BaseResponse<List<ImHistoryMessageBean>> data = response.body();
                        List<ImHistoryMessageBean> lists = data.data;
                        if (lists == null) {
                            srl_refresh.finishRefresh();
                            return;
                        }
                        // Example: mCurrentPage 0, page 1 returns 10 items, so the counter becomes
                        // 1 and the next pull asks for page 2. If page 2 is empty the counter
                        // stays at 1, so the next pull asks for page 2 again.
                        if (isAddMore && lists != null && lists.size() > 0) {
                            mCurrentPage++;
                        }
                        showMessageList(lists, isAddMore);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<ImHistoryMessageBean>>> response) {
                        super.onError(response);
                        // Stops the spinner so a failed request does not leave the refresh header
                        // stuck.
                        srl_refresh.finishRefresh();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both the back arrow and the back-to-chat button just close this screen.
        switch (v.getId()) {
            case R.id.image_left:
                //退出
                finish();
                break;
            case R.id.tv_back_to_chat:
                finish();
                break;
        }
    }

}
