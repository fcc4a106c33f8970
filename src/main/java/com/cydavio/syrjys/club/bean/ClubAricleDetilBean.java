/*
 * Carries one knowledge-club article as plain serializable data: text, author and hospital fields,
 * media URLs, status codes, the reader's own collect, praise and follow marks, and running
 * counters. Each getter returns the stored value and each setter overwrites it without checks.
 * KnowledgelistBean's copy constructor reads this bean's getters to build a feed card, so renaming
 * or retyping a getter here breaks that constructor. The card does not receive videoUrl, times,
 * state or original.
 */
package com.cydavio.syrjys.club.bean;

import java.io.Serializable;

/**
 * One article of the knowledge club. collect, praise and follow are "2" when the reader has collected, liked or follows the author; type 2 is a video, 4 a picture article; state 4 is under review.
 */
public class ClubAricleDetilBean implements Serializable {

    private String id;
    private String title;
    private String content;
    private String doctorId;
    private String docName;
    private String docPosition;
    private String docUrl;
    private String hosName;
    /**
     * times is a String while createTime is a long; nothing here keeps the two in step, so setting
     * one leaves the other unchanged.
     */
    private String times;
    private String imgUrl;
    private String videoUrl;
    private String videoShowUrl;
    /**
     * labelNames is one String, not a list, and nothing here splits it into separate labels.
     */
    private String labelNames;
    private long createTime;
    /**
     * type and state are plain ints with no validation; when unset they read 0, which matches none
     * of the codes in the class comment.
     */
    private int type;
    private int state;
    private int original;
    /**
     * The marks are Strings, so tests must use equals("2"). Comparing them to an int, or using ==
     * on a String built at run time, gives the wrong answer.
     */
    private String collect;
    private String praise;
    private String follow;
    /**
     * Counters default to 0 and are never adjusted here. A caller that toggles collect or praise
     * must update collectNum or pointNum itself to keep them consistent.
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

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public int getOriginal() {
        return original;
    }

    public void setOriginal(int original) {
        this.original = original;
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

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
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
     * A product attached to the article.
     */
    public static class GoodsBean implements Serializable {

        /**
         * This GoodsBean is a separate type from ChestGoodsBaibaoBean.GoodsBean despite the shared
         * simple name. It keeps only id, name, picture and originalPrice, so moving data between
         * the two means copying those fields one by one.
         */
        private String id;
        private String name;
        private String picture;
        /**
         * A String, as in the chest's GoodsBean, so price arithmetic needs a parse first.
         */
        private String originalPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }
    }
}
