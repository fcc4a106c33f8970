/*
 * Holds the views of one conversation row, which sits in a SwipeItemLayout with a menu on the
 * right side. The constructor looks up each view once by id, so binding code can reach the fields
 * directly. Every id must exist in the row layout, or its field stays null.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeItemLayout;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.widgets.KuoHaoTv;

class DefaultViewHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public ImageView avatar;
    public TextView lastMessage, time, unread;
    public TextView typeTV;
    /**
     * The view revealed when the row is swiped.
     */
    public View mRightMenu;
    public SwipeItemLayout mSwipeItemLayout;


    /**
     * Uses the project's KuoHaoTv widget and is assigned without a cast, relying on the generic
     * findViewById.
     */
    public KuoHaoTv tv_beizhu;
    public TextView tvJianyi;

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
        tv_beizhu=view.findViewById(R.id.tv_beizhu);
        tvJianyi=view.findViewById(R.id.tv_jianyi_icon);

    }


}
