/*
 * Holds one comment or reply on the user's article: the article's id, title and cover media, plus
 * who commented, what they wrote and when. The accessors store and return values unchanged.
 */
package com.cydavio.syrjys.club.bean;

import java.io.Serializable;

/**
 * A comment or reply on one of my articles (knowId).
 */
public class ClubMessageBean implements Serializable {

    private String id;
    /**
     * knowId is kept apart from id, the message's own key, so the two must not be swapped.
     */
    private String knowId;
    private String title;
    private String content;
    private String imgUrl;
    private String videoShowUrl;
    private String headicon;
    /**
     * plName and realName use camel case, unlike plname and realname in
     * ClubArticleReplyBean.PlcontentBean, so copying field by field between the two types must map
     * the names by hand.
     */
    private String plName;
    private String plContent;
    private String realName;
    /**
     * times is a String that is never parsed here, so ordering messages by time needs the caller
     * to parse it.
     */
    private String times;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKnowId() {
        return knowId;
    }

    public void setKnowId(String knowId) {
        this.knowId = knowId;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoShowUrl() {
        return videoShowUrl;
    }

    public void setVideoShowUrl(String videoShowUrl) {
        this.videoShowUrl = videoShowUrl;
    }

    public String getHeadicon() {
        return headicon;
    }

    public void setHeadicon(String headicon) {
        this.headicon = headicon;
    }

    public String getPlName() {
        return plName;
    }

    public void setPlName(String plName) {
        this.plName = plName;
    }

    public String getPlContent() {
        return plContent;
    }

    public void setPlContent(String plContent) {
        this.plContent = plContent;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
