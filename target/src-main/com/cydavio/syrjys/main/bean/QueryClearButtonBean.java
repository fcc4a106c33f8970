package com.cydavio.syrjys.main.bean;

/**
 * Because chat is an int, it reads 0 until a value is set.
 */
public class QueryClearButtonBean {


    /**
     * chat : 1
     */

    private int chat;

    public int getChat() {
        return chat;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }
}
