/*
 * Base of a chat conversation entry: subclasses supply the name, avatar, last-message data, unread
 * count and payment status, while this class fixes identity and ordering. Two conversations are
 * equal when they share identify and timType, and hashCode mixes the same two fields, so the two
 * methods agree. Ordering puts type "2" entries first, with the newest last message leading among
 * them, and treats all other entries as equal to each other.
 */
package com.cydavio.syrjys.im.model;

import android.content.Context;

import com.cydavio.syrjys.main.bean.IMPatientBean;

import java.io.Serializable;

/**
 * 会话基类
 */
public abstract class Conversation implements Comparable,Serializable {

    /**
     * Key of the conversation; equals and hashCode read it without a null check, so it has to be
     * set before either is called.
     */
    protected String identify;

    public String getIdentify() {
        return identify;
    }

    protected String name;//对方用户名|昵称

    protected int paymentStatus;//收费状态

    protected int timType;//对方用户类型

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Conversation conversation = (Conversation) o;
        if (!identify.equals(conversation.identify)) return false;
        return timType == conversation.timType;
    }

    @Override
    public int hashCode() {
        int result = identify.hashCode();
        result = 31 * result + timType;
        return result;
    }

    /**
     * 跳转会话详情页面
     */
    public abstract void navToDetail(Context context);

    /**
     * 获取会话名称
     */
    public abstract String getName();

    /**
     * 获取会话头像
     */
    public abstract int getAvatar();

    /**
     * 获取最后一条消息摘要
     */
    public abstract String getLastMessageSummary();

    /**
     * 获取最后一条消息时间
     */
    public abstract String getLastMessageTimeString();

    /**
     * 获取最后一条消息时间
     */
    public abstract long getLastMessageTime();

    /**
     * 获取未读消息数
     */
    public abstract long getUnreadNum();

    /**
     * 将该会话所有消息置已读
     */
    public abstract void readAllMessage();

    /**
     * 获取收费状态
     */
    public abstract int getPaymentStatus();

    /**
     * The argument must also be an IMPatientBean, because it is cast to one. Both this object's
     * type and the argument's type are checked.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof Conversation) {
            Conversation conversation=(Conversation)o;
            IMPatientBean bean= (IMPatientBean) o;
            // Positive when the other conversation is newer. Example: this at 100 and the other at
            // 200 gives 100, so 1 is returned and this sorts after the other, newest first.
            long time=(conversation.getLastMessageTime() - this.getLastMessageTime());
            // 类型为"2"时按最后消息时间倒序，其余一律排后
            boolean selfIs2 = this instanceof IMPatientBean && "2".equalsIgnoreCase(((IMPatientBean) this).getType());
            boolean otherIs2 = "2".equalsIgnoreCase(bean.getType());
            if (selfIs2 && otherIs2) {
                if (time > 0)
                    return 1;
                else if (time < 0)
                    return -1;
                return 0;
            }else{
                // A type "2" conversation sorts before any other; two of other types compare equal.
                return selfIs2 == otherIs2 ? 0 : (selfIs2 ? -1 : 1);
            }
        } else {
            throw new ClassCastException();
        }
    }
}
