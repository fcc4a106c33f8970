/*
 * Holds one row of the member's own article list: its text, media urls, labels, type, state, pin
 * flag, collect and praise marks and five counters, with plain getters and setters. Rows are
 * either filled through the setters or built from a ClubAricleDetilBean by the second constructor.
 * That constructor copies every field but top, so top stays at its default.
 */
package com.cydavio.syrjys.club.bean;

import java.io.Serializable;

/**
 * One of my articles; top 1 when it is pinned.
 */
public class ClubMyarticleBean implements Serializable {

    private String id;
    private String title;
    private String content;
    private String imgUrl;
    private String videoShowUrl;
    /**
     * Kept as the single string the server sends; nothing here splits it.
     */
    private String labelNames;
    private int type;
    private int state;
    private int top;
    /**
     * The collect and praise marks are strings, not booleans. Nothing in this bean reads or
     * compares them.
     */
    private String collect;
    private String praise;
    /**
     * Counters are plain ints that the setters store as given. The bean never increments them or
     * checks them for range.
     */
    private int readNum;
    private int collectNum;
    private int pointNum;
    private int replyNum;
    private int shareNum;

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

    public String getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    /**
     * Declaring the detail constructor removes the implicit no-argument one, so this constructor
     * keeps new ClubMyarticleBean() available.
     */
    public ClubMyarticleBean() {
    }

    /** The row of an article re-read from its detail; the pin is not part of the detail. */
    public ClubMyarticleBean(ClubAricleDetilBean detail) {
        // Copies field by field from the detail. A null detail throws NullPointerException on this
        // first read.
        id = detail.getId();
        title = detail.getTitle();
        content = detail.getContent();
        imgUrl = detail.getImgUrl();
        videoShowUrl = detail.getVideoShowUrl();
        labelNames = detail.getLabelNames();
        type = detail.getType();
        state = detail.getState();
        // top is never assigned in this constructor, so a row built this way reads as not pinned
        // (0) until setTop is called.
        collect = detail.getCollect();
        praise = detail.getPraise();
        readNum = detail.getReadNum();
        collectNum = detail.getCollectNum();
        pointNum = detail.getPointNum();
        replyNum = detail.getReplyNum();
        shareNum = detail.getShareNum();
    }

}
