/*
 * Shows the chat conversation list in swipeable rows that reveal a right-side menu. Every
 * Conversation is cast to IMPatientBean to read the patient type, sex, image and service name. A
 * row tap opens IMChatActivity with the patient's details. A tap on the menu reports the
 * conversation to the ItemTouchListener and closes the swipe. Rows of type "1" cannot be swiped
 * and use their own placeholder avatar.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeItemLayout;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.model.Conversation;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.widgets.KuoHaoTv;

import java.util.List;

/**
 * The list is supplied through setData, not the constructor, so the adapter shows nothing until
 * setData is called.
 */
public class RecycHospitalAdapter extends RecyclerView.Adapter<RecycHospitalAdapter.DefaultViewHolder> {
    private ItemTouchListener mItemTouchListener;
    private List<Conversation> objects;
    private Context mContext;
    private int resourceId;

    public RecycHospitalAdapter(Context mContext, ItemTouchListener mItemTouchListener) {
        this.mContext = mContext;
        this.mItemTouchListener = mItemTouchListener;
    }

    /**
     * This replaces the whole list and redraws every row.
     */
    public void setData(final List<Conversation> list) {
        this.objects = list;
        notifyDataSetChanged();
    }


    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DefaultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_right_menu, parent, false));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding before setData shows zero rows.
        return objects == null ? 0 : objects.size();
    }

    /**
     * Builds the chat intent from the patient bean, passing id, name, gender, age, image URL, type
     * and phone number as extras.
     */
    public void startChat(View v, IMPatientBean data) {
        Intent intent = new Intent(mContext, IMChatActivity.class);
        intent.putExtra("patientId", data.getPatientId());
        intent.putExtra("name", data.getName());
        intent.putExtra("gender", data.getSex());
        intent.putExtra("age", data.getAge());
        intent.putExtra("imgUrl", data.getImgUrl());
        intent.putExtra("type", data.getType());
        intent.putExtra("phonenum", data.getPhone());
        mContext.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(final DefaultViewHolder viewHolder, int position) {
        final Conversation data = objects.get(position);
        // Every element must be an IMPatientBean, because the row reads patient-specific fields
        // through this cast.
        IMPatientBean imPatientBean = (IMPatientBean) data;
        // Type "1" disables swiping, so that row's right menu cannot be revealed.
        if ("1".equals(imPatientBean.getType())) {
            viewHolder.mSwipeItemLayout.setSwipeEnable(false);
        } else {
            viewHolder.mSwipeItemLayout.setSwipeEnable(true);
        }
        // Without a listener, no click handler is set on the menu.
        if (mItemTouchListener != null) {
            viewHolder.mRightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemTouchListener.onRightMenuClick(data);
                    // Closing after the callback returns the row to its unswiped state.
                    viewHolder.mSwipeItemLayout.close();

                }
            });
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat(v, (IMPatientBean) data);
            }
        });
        viewHolder.tvName.setText(data.getName());
        // The placeholder is chosen in order: type "1" uses the zhuli_dead image, sex 女 uses the
        // female head, and anything else keeps the male head.
        int placeHolderResId = R.drawable.head_male_default;
        if ("1".equals(imPatientBean.getType())) {
            placeHolderResId = R.mipmap.zhuli_dead;
        } else {
            if (imPatientBean.getSex().equals("女")) {
                placeHolderResId = R.drawable.head_female_default;
            }
        }
        ImageLoaderUtils.displayCircle(mContext, viewHolder.avatar, imPatientBean.getImgUrl(), placeHolderResId);

        viewHolder.lastMessage.setText(data.getLastMessageSummary());
        viewHolder.time.setText(data.getLastMessageTimeString());
        // The service-name badge is hidden when the name is null or empty.
        if (imPatientBean.getServerName() != null && !imPatientBean.getServerName().equals("")) {
            viewHolder.typeTV.setVisibility(View.VISIBLE);
            viewHolder.typeTV.setText(imPatientBean.getServerName());
        } else {
            viewHolder.typeTV.setVisibility(View.GONE);
        }
        long unreadCount = data.getUnreadNum();
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // when the count reaches zero.
        if (unreadCount <= 0) {
            viewHolder.unread.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.VISIBLE);
            String unread = String.valueOf(unreadCount);
            // Counts up to 99 show as digits, such as 42. Any count above 99, such as 150, shows
            // the time_more string resource instead.
            if (unreadCount >= 10 && unreadCount > 99) {
                unread = mContext.getResources().getString(R.string.time_more);
            }
            viewHolder.unread.setText(unread);
        }
    }


    /**
     * Looks up each row's child views once when the holder is created, so binding only sets their
     * contents.
     */
    public static class DefaultViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView avatar;
        public TextView lastMessage;
        public TextView time;
        public TextView unread;
        public TextView typeTV;
        public TextView tvJianyi;
        public KuoHaoTv tv_beizhu;
        public SwipeItemLayout mSwipeItemLayout;
        public View mRightMenu;

        public DefaultViewHolder(View view) {
            super(view);
            mSwipeItemLayout = (SwipeItemLayout) view.findViewById(R.id.swipe_layout);
            tvName = (TextView) view.findViewById(R.id.item_main_conversation_name);
            avatar = (ImageView) view.findViewById(R.id.item_main_conversation_avatar);
            lastMessage = (TextView) view.findViewById(R.id.item_main_conversation_last_message);
            time = (TextView) view.findViewById(R.id.item_main_conversation_message_time);
            unread = (TextView) view.findViewById(R.id.item_main_conversation_unread_num);
            typeTV = (TextView) view.findViewById(R.id.item_main_conversation_type);
            mRightMenu = view.findViewById(R.id.right_menu);
            tv_beizhu = (KuoHaoTv) view.findViewById(R.id.tv_beizhu);
            tvJianyi = (TextView) view.findViewById(R.id.tv_jianyi_icon);
        }
    }


}
