/*
 * Fills a ListView-style list of patient conversations, one row per Conversation, and opens the
 * chat screen when a row is tapped. getView either reuses a recycled row's cached ViewHolder or
 * inflates the given layout and caches a new one, then fills in the name, avatar, last message,
 * time, service type and unread badge. Each item is cast to IMPatientBean, so every Conversation
 * given to this adapter must be of that type. startChat passes the patient's id, name, sex and age
 * to IMChatActivity as intent extras.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.model.Conversation;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.main.bean.IMPatientBean;

import java.util.List;

public class ConversationAdapter extends ArrayAdapter<Conversation> {
    private int resourceId;
    /**
     * Scratch fields that each getView call overwrites; they only hold the row currently being
     * bound.
     */
    private View view;
    private ViewHolder viewHolder;
    private Context mContext;
    /**
     * Starts null, because the constructor hands the list only to ArrayAdapter. getView reads rows
     * through getItem, which uses the superclass's list rather than this field.
     */
    private List<Conversation> objects;

    public List<Conversation> getObjects() {
        return objects;
    }

    public void setObjects(List<Conversation> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    public ConversationAdapter(Context context, int textViewResourceId, List<Conversation> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        mContext = context;

    }

    public class ViewHolder {
        public TextView tvName;
        public ImageView avatar;
        public TextView lastMessage;
        public TextView time;
        public TextView unread;
        public TextView typeTV;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();


        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = view.findViewById(R.id.item_main_conversation_name);
            viewHolder.avatar = view.findViewById(R.id.item_main_conversation_avatar);
            viewHolder.lastMessage = view.findViewById(R.id.item_main_conversation_last_message);
            viewHolder.time = view.findViewById(R.id.item_main_conversation_message_time);
            viewHolder.unread = view.findViewById(R.id.item_main_conversation_unread_num);
            viewHolder.typeTV = view.findViewById(R.id.item_main_conversation_type);
            view.setTag(viewHolder);
        }
        final Conversation data = getItem(position);
        // The listener is reattached on every bind so that it captures this position's item rather
        // than the one the recycled row showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat(v, (IMPatientBean) data);
            }
        });
        viewHolder.tvName.setText(data.getName());
        IMPatientBean patientBean = (IMPatientBean) data;
        // A sex of 女 selects the female default head as the placeholder, and any other value
        // selects the male one. getSex must not return null, because equals is called on it.
        int rs_icon = patientBean.getSex().equals("女") ? R.drawable.head_female_default : R.drawable.head_male_default;
        ImageLoaderUtils.displayCircle(getContext(), viewHolder.avatar, patientBean.getImgUrl(), rs_icon);
        viewHolder.lastMessage.setText(data.getLastMessageSummary());
        viewHolder.time.setText(data.getLastMessageTimeString());
        // The service-type label shows only when the server name is neither null nor empty.
        if (patientBean.getServerName() != null && !patientBean.getServerName().equals("")) {
            viewHolder.typeTV.setVisibility(View.VISIBLE);
            viewHolder.typeTV.setText(patientBean.getServerName());
        } else {
            viewHolder.typeTV.setVisibility(View.GONE);
        }
        final long unreadNum = data.getUnreadNum();
        // Badge rules: 0 or less hides the badge but keeps its space; 1 to 9 uses point1; 10 to 99
        // uses point2 with the number; above 99 (for example 150) uses point2 with the time_more
        // string instead of digits.
        if (unreadNum <= 0L) {
            viewHolder.unread.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.VISIBLE);
            String info = String.valueOf(unreadNum);
            if (unreadNum < 10) {
                viewHolder.unread.setBackground(getContext().getResources().getDrawable(R.drawable.point1));
            } else {
                viewHolder.unread.setBackground(getContext().getResources().getDrawable(R.drawable.point2));
                if (unreadNum > 99) {
                    info = getContext().getResources().getString(R.string.time_more);
                }
            }
            viewHolder.unread.setText(info);
        }
        return view;
    }

    /**
     * 跳转聊天界面
     */
    public void startChat(View v, IMPatientBean patientBean) {
        Intent intent = new Intent(mContext, IMChatActivity.class);
        intent.putExtra("patientId", patientBean.getPatientId());
        intent.putExtra("name", patientBean.getName());
        intent.putExtra("gender", patientBean.getSex());
        intent.putExtra("age", patientBean.getAge());
        mContext.startActivity(intent);
    }
}
