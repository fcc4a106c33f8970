/*
 * Holds one chat message as drawn on a generated picture: sender name, avatar url, text and time
 * as display strings, plus the MessageBean it came from.
 */
package com.cydavio.syrjys.club.photo;

import com.cydavio.syrjys.im.bean.MessageBean;

import java.io.Serializable;

/**
 * One chat message drawn on the generated image.
 */
public class GenerateImagesBean implements Serializable {

    private String name;
    private String headImgUrl;
    private String content;
    /**
     * A display string. Nothing here parses or formats it.
     */
    private String time;
    /**
     * Serializing this bean also serializes the MessageBean. If that class is not Serializable and
     * the field is non-null, writing throws NotSerializableException.
     */
    private MessageBean bean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public MessageBean getBean() {
        return bean;
    }

    public void setBean(MessageBean bean) {
        this.bean = bean;
    }
}
