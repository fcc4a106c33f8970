/*
 * Read-only answer of a hot topic: a kind number and its content text.
 */
package com.cydavio.syrjys.im.ui;

/**
 * Answer to one hot topic: msgType 3 is a rich-text answer in content.
 */
public class HotBeanContent {

    private int msgType;
    private String content;

    public int getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }
}
