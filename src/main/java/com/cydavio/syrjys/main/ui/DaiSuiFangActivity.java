/*
 * Loads the doctor's patients who are still awaiting follow-up, lists them, and opens a chat with
 * the tapped patient. initData sends one signed POST; on success the patient list goes to
 * refreshList, which creates or refills the adapter and shows or hides the no-follow-up text. Each
 * row carries its patient as the view tag, and the click listener created with the holder reads
 * that tag to fill the chat intent's extras.
 */
package com.cydavio.syrjys.main.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.main.bean.QueryNotFollowedListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 待随访病人列表
 */
public class DaiSuiFangActivity extends BaseActivity {

    private NormalTitleBar mToolbar;
    private RecyclerView mRvList;
    private TextView mTvMeiyousuifang;

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRvList = findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mTvMeiyousuifang = findViewById(R.id.tv_meiyousuifang);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dai_sui_fang;
    }

    @Override
    public void initData() {
       queryNotFollowedList();
    }

    /**
     * The request carries the doctor id and a fixed _sign value. Both the map returned by
     * ParamsSignUtils.getParamsSign and the original map are added as parameters, and the call is
     * tagged with this activity.
     */
    private void queryNotFollowedList() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        //静态签名
        params.put("_sign", "xm");
        Map<String, String> newParams = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<QueryNotFollowedListBean>>post(AppConstant.URL.queryNotFollowedList).params(newParams)
                .params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<QueryNotFollowedListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryNotFollowedListBean>> response) {
                        // A response that arrives after the screen has started finishing is
                        // dropped, so no views of a closing activity are touched.
                        if (isFinishing()) {
                            return;
                        }
                        QueryNotFollowedListBean data = response.body().data;
                        // With no data or a null patient list, refreshList is not called, so the
                        // list and the empty-state text keep their current state.
                        if (data != null && data.getPatients() != null) {
                            refreshList(data.getPatients());
                        }
                    }
                });
    }

    private ListAdapter listAdapter;

    private void refreshList(List<QueryNotFollowedListBean.PatientsBean> patientsBeanList) {

        // The adapter is created on the first result; later results swap in the new list and
        // redraw every row with notifyDataSetChanged.
        if (listAdapter == null) {
            listAdapter = new ListAdapter(patientsBeanList);
            mRvList.setAdapter(listAdapter);
        } else {
            listAdapter.setList(patientsBeanList);
            listAdapter.notifyDataSetChanged();
        }


        // The empty-state text is shown only when the list has no patients, for example a response
        // with zero entries.
        if(patientsBeanList != null && patientsBeanList.size() > 0){
            mTvMeiyousuifang.setVisibility(View.GONE);
        }else {
            mTvMeiyousuifang.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds patient rows into the conversation row layout. list is never null, because setList
     * replaces null with an empty list, so getItemCount returns 0 instead of failing.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.Holder> {
        private List<QueryNotFollowedListBean.PatientsBean> list;

        public ListAdapter(List<QueryNotFollowedListBean.PatientsBean> list) {
            setList(list);
        }

        @Override
        public ListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(ListAdapter.Holder holder, int position) {
            QueryNotFollowedListBean.PatientsBean item = list.get(position);
            // The item is stored as the row's tag so that the click listener, set up once in
            // Holder, always opens the patient currently bound to that row.
            holder.itemView.setTag(item);
            String patientName = item.getPatientName();
            // Names longer than 8 characters are cut to their first 7 characters plus "...": a
            // 10-character name shows 7 characters and the dots, while an 8-character name shows
            // in full.
            if (!TextUtils.isEmpty(patientName) && patientName.length() > 8) {
                holder.mItemMainConversationName.setText(patientName.substring(0, 7) + "...");
            } else {
                holder.mItemMainConversationName.setText(patientName);
            }

            String photo = item.getPhoto();
            ImageLoaderUtils.displayCircle(mContext, holder.mItemMainConversationAvatar, photo, R.drawable.default_head_image);
            // The last-message line always shows the fixed follow-up form label instead of chat
            // text.
            holder.mItemMainConversationLastMessage.setText("[随访复诊单]");
            // createtime is in seconds and is multiplied by 1000 before TimeUtil formats it; for
            // example, 1,500 becomes 1,500,000 ms.
            long createTime = item.getCreatetime();
            holder.mItemMainConversationMessageTime.setText(TimeUtil.getCustomTime(createTime * 1000L));    //转为毫秒
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {


            private ImageView mItemMainConversationAvatar;
            private TextView mItemMainConversationUnreadNum;
            private TextView mItemMainConversationName;
            private TextView mTvBeizhu;
            private TextView mItemMainConversationMessageTime;
            private TextView mItemMainConversationLastMessage;
            private TextView mItemMainConversationType;


            public Holder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the patient bound in onBindViewHolder and passes its id, name,
                        // sex, age, photo URL and phone to IMChatActivity.
                        QueryNotFollowedListBean.PatientsBean patientsBean = (QueryNotFollowedListBean.PatientsBean) v.getTag();
                        Intent intent = new Intent(DaiSuiFangActivity.this, IMChatActivity.class);
                        intent.putExtra("patientId", patientsBean.getPatientId());
                        intent.putExtra("name", patientsBean.getPatientName());
                        intent.putExtra("gender", patientsBean.getPatientSex());
                        intent.putExtra("age", patientsBean.getAge());
                        intent.putExtra("imgUrl", patientsBean.getPhoto());
                        intent.putExtra("phonenum", patientsBean.getPatientPhone());
                        startActivity(intent);
                    }
                });
                mItemMainConversationAvatar = itemView.findViewById(R.id.item_main_conversation_avatar);
                mItemMainConversationUnreadNum = itemView.findViewById(R.id.item_main_conversation_unread_num);
                mItemMainConversationName = itemView.findViewById(R.id.item_main_conversation_name);
                mTvBeizhu = itemView.findViewById(R.id.tv_beizhu);
                // The remark text is hidden but keeps its space in the row, because an INVISIBLE
                // view still takes part in layout.
                mTvBeizhu.setVisibility(View.INVISIBLE);
                mItemMainConversationMessageTime = itemView.findViewById(R.id.item_main_conversation_message_time);
                mItemMainConversationLastMessage = itemView.findViewById(R.id.item_main_conversation_last_message);
                mItemMainConversationType = itemView.findViewById(R.id.item_main_conversation_type);

            }
        }

        /**
         * Null becomes an empty list. A non-null list is kept by reference, so later changes to it
         * appear after the next notify.
         */
        public void setList(List<QueryNotFollowedListBean.PatientsBean> list) {
            this.list = list == null ? new ArrayList<>() : list;
        }
    }

}
