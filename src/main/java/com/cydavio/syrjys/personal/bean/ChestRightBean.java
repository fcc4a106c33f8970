/*
 * Holds one article from the chest list and can convert it into a MessageBean for chat. The
 * conversion packs the article into MessageBean slots: cover in height, title in bigPictureUrl,
 * author in width, author with post in originalUrl, hospital in shrinkingMapUrl and plain text in
 * content. The card's renderer must read those same slots.
 */
package com.cydavio.syrjys.personal.bean;

import android.text.Html;

import com.cydavio.syrjys.im.bean.MessageBean;

import java.io.Serializable;

/**
 * 百宝箱文章
 */
public class ChestRightBean implements Serializable {

    private String id;
    private String title;
    private String content;
    private String timesapp;
    private String docName;
    private String docPosition;
    private String hosName;
    /**
     * type decides which picture toMessageBean puts on the chat card.
     */
    private int type;
    private String videoShowUrl;
    private String imgUrl;
    private int state;
    private boolean cheke;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimesapp() {
        return timesapp;
    }

    public void setTimesapp(String timesapp) {
        this.timesapp = timesapp;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocPosition() {
        return docPosition;
    }

    public void setDocPosition(String docPosition) {
        this.docPosition = docPosition;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoShowUrl() {
        return videoShowUrl;
    }

    public void setVideoShowUrl(String videoShowUrl) {
        this.videoShowUrl = videoShowUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCheke() {
        return cheke;
    }

    public void setCheke(boolean cheke) {
        this.cheke = cheke;
    }

    /**
     * The article as a chat card (type 19): its picture (the video's cover for a video), title,
     * author, author's post and hospital, and its text without markup.
     */
    public MessageBean toMessageBean() {
        MessageBean bean = new MessageBean();
        bean.setDataId(id);
        // Type 2 takes videoShowUrl and every other type takes imgUrl, e.g. type 1 sends imgUrl
        // even when videoShowUrl is set.
        bean.setHeight(type == 2 ? videoShowUrl : imgUrl);
        bean.setBigPictureUrl(title);
        bean.setWidth(docName);
        // Joined with a single space, e.g. docName "A" and docPosition "B" give "A B".
        bean.setOriginalUrl(docName + " " + docPosition);
        bean.setShrinkingMapUrl(hosName);
        // Html.fromHtml drops the tags and decodes entities, e.g. "<b>a&amp;b</b>" becomes "a&b".
        // Null content becomes an empty string instead.
        bean.setContent(content == null ? "" : Html.fromHtml(content).toString());
        return bean;
    }
}
