package com.cydavio.syrjys.hospital.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.main.bean.IMPatientBean;

import java.util.List;

/**
 * Binds IMPatientBean rows of the conversation list. Tapping a row opens IMChatActivity. The
 * swipe-out right menu reports to ItemTouchListener.
 */
public class RecycHospitalNewAdapter extends BaseQuickAdapter<IMPatientBean> {

    private ItemTouchListener mItemTouchListener;

    public ItemTouchListener getmItemTouchListener() {
        return mItemTouchListener;
    }

    public void setmItemTouchListener(ItemTouchListener mItemTouchListener) {
        this.mItemTouchListener = mItemTouchListener;
    }

    public RecycHospitalNewAdapter(int layoutId, List<IMPatientBean> data) {
        super(layoutId, data);
    }

    public RecycHospitalNewAdapter(List<IMPatientBean> data) {
        super(data);
    }

    public RecycHospitalNewAdapter(View root, List<IMPatientBean> data) {
        super(root, data);
    }
    /**
     * v is not used. Every other argument is passed from the bean unchanged, in this fixed order.
     */
    public void startChat(View v, IMPatientBean conversation) {
        IMChatActivity.startActivity(mContext,
                conversation.getPatientId(),
                conversation.getName(),
                conversation.getSex(),
                conversation.getAge(),
                conversation.getImgUrl(),
                conversation.getType(),
                conversation.getPhone(),
                conversation.getServerId(),
                conversation.getPdMemberId());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IMPatientBean conversation) {
        final DefaultViewHolder viewHolder = new DefaultViewHolder(baseViewHolder.getConvertView());//创建viewholder
        viewHolder.itemView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(conversation.getRemarks())) {
            viewHolder.tv_beizhu.setText(conversation.getRemarks());
            viewHolder.tv_beizhu.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the row keeps the space of the remarks view even when
            // there are none.
            viewHolder.tv_beizhu.setVisibility(View.INVISIBLE);
        }
        // Rows of type "1" cannot be swiped, so their right menu cannot be reached.
        if ("1".equals(conversation.getType())) {
            viewHolder.mSwipeItemLayout.setSwipeEnable(false);
        } else {
            viewHolder.mSwipeItemLayout.setSwipeEnable(true);
        }
        // Payment status 4 or 5 greys the service label. Every other status uses the accent
        // colour.
        if (conversation.getPaymentStatus() == 5 || conversation.getPaymentStatus() == 4) {
            viewHolder.typeTV.setTextColor(Color.parseColor("#999999"));
        } else {
            viewHolder.typeTV.setTextColor(Color.parseColor("#D2AE8A"));
        }


        // The menu click is wired only if a listener was set before this row was bound. Set it
        // before data arrives. The swipe closes after the callback runs.
        if (mItemTouchListener != null) {
            viewHolder.mRightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemTouchListener.onRightMenuClick(conversation);
                    viewHolder.mSwipeItemLayout.close();
                }


            });
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat(v, conversation);
            }
        });


        // Only "jianyi" rows fall back, first to the masked phone and then to the patient ID, when
        // the name is null. Other rows pass a null name straight to setText.
        if(conversation.getChannelSign()!=null&&conversation.getChannelSign().equals("jianyi")){
            viewHolder.tvJianyi.setVisibility(View.VISIBLE);
            if(conversation.getName()!=null){
                // Names longer than 8 characters keep 7 and add "...". A 9-character name shows 7
                // characters and the ellipsis. An 8-character name shows whole.
                if(conversation.getName().length()>8){
                    viewHolder.tvName.setText( conversation.getName().substring(0, 7)+"...");
                }else{
                    viewHolder.tvName.setText( conversation.getName());
                }
            }else{
                if(conversation.getPhone()!=null){
                    // mask the middle four digits of the phone number
                    String regex = "([0-9]{3})([0-9]{4})([0-9]{4})";
                    String replacement = "$1****$3";
                    // replaceAll masks every run of 11 digits, so "12345678901" becomes
                    // "123****8901". Shorter numbers are left as they are.
                    viewHolder.tvName.setText(conversation.getPhone().replaceAll(regex, replacement));
                }else{
                    if(conversation.getPatientId()!=null){
                        viewHolder.tvName.setText(conversation.getPatientId());
                    }
                }
            }
        }else {
            viewHolder.tvJianyi.setVisibility(View.GONE);

            if(conversation.getName()!=null&&conversation.getName().length()>8){
                viewHolder.tvName.setText( conversation.getName().substring(0, 7)+"...");
            }else {
                viewHolder.tvName.setText( conversation.getName());
            }
        }
        int placeholder ;
        // Type "1" uses a fixed placeholder whatever the sex. Otherwise "女" picks the female
        // default and any other value picks the male one.
        if("1".equals(conversation.getType())) {
            placeholder = R.mipmap.zhuli_dead;
        }
        else {
            if (conversation.getSex().equals("女")) {
                placeholder = R.drawable.head_female_default;
            } else {
                placeholder = R.drawable.head_male_default;
            }
        }
        ImageLoaderUtils.displayCircle(mContext,viewHolder.avatar,conversation.getImgUrl(),placeholder);


        if (!TextUtils.isEmpty(conversation.getLastMessageSummary())) {
            // The summary is parsed as HTML, so tags in it render as styling, not as text.
            viewHolder.lastMessage.setText(Html.fromHtml(conversation.getLastMessageSummary()));
        }
        viewHolder.time.setText(conversation.getLastTime1());


        if(conversation.getServerName()!=null&&!conversation.getServerName().equals("")){
            viewHolder.typeTV.setVisibility(View.VISIBLE);
            viewHolder.typeTV.setText(conversation.getServerName());
        }else{
            viewHolder.typeTV.setVisibility(View.GONE);
        }

        long unread = conversation.getUnreadNum();
        if (unread <= 0) {
            viewHolder.unread.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.VISIBLE);
            String unreadStr = String.valueOf(unread);
            // Only counts above 99 become the time_more string. Counts from 1 to 99 show as
            // digits, and zero or less hides the badge.
            if (unread >= 10 && unread > 99) {
                unreadStr = mContext.getResources().getString(R.string.time_more);
            }
            viewHolder.unread.setText(unreadStr);
        }


    }


}
