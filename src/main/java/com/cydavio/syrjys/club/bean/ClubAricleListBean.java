/*
 * Wraps a page of article cards in one list and defines the card type itself. A card can be filled
 * through setters after the no-argument constructor, or built in one step from a
 * ClubAricleDetilBean by the copy constructor, which reads each matching getter of the detail.
 * Getters and setters store and return references with no checks or copying, so the list handed
 * out is the one the bean holds.
 */
package com.cydavio.syrjys.club.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of article cards.
 */
public class ClubAricleListBean implements Serializable {

    /**
     * Null until set, so consumers must check it before iterating or reading its size.
     */
    private List<KnowledgelistBean> knowledgelist;

    public List<KnowledgelistBean> getKnowledgelist() {
        return knowledgelist;
    }

    public void setKnowledgelist(List<KnowledgelistBean> knowledgelist) {
        this.knowledgelist = knowledgelist;
    }

    /**
     * One article card of a feed.
     */
    public static class KnowledgelistBean implements Serializable {

        /**
         * These fields mirror the same-named fields of ClubAricleDetilBean, and the copy
         * constructor relies on that match.
         */
        private String id;
        private String title;
        private String content;
        private String doctorId;
        private String docName;
        private String docPosition;
        private String docUrl;
        private String hosName;
        /**
         * A long here; the detail also has a times String, but the card has no field for it.
         */
        private long createTime;
        private String imgUrl;
        private String videoShowUrl;
        private String labelNames;
        private int type;
        /**
         * The same String marks as in the detail, copied unchanged, so the same equals-based tests
         * apply to both.
         */
        private String collect;
        private String praise;
        private String follow;
        /**
         * On a card built with the no-argument constructor, the counters stay 0 until their
         * setters are called.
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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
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
         * Declaring the copy constructor removes Java's implicit no-argument constructor; this one
         * keeps plain new KnowledgelistBean() and reflective creation working.
         */
        public KnowledgelistBean() {
        }

        /** The card of an article re-read from its detail. */
        public KnowledgelistBean(ClubAricleDetilBean detail) {
            // A null detail throws NullPointerException here, before any field is set. The copy
            // takes every field the card has; the detail's videoUrl, times, state and original
            // have no place on the card and are dropped. Example: a detail with type 2, praise "2"
            // and pointNum 10 yields a card with type 2, praise "2" and pointNum 10.
            id = detail.getId();
            title = detail.getTitle();
            content = detail.getContent();
            doctorId = detail.getDoctorId();
            docName = detail.getDocName();
            docPosition = detail.getDocPosition();
            docUrl = detail.getDocUrl();
            hosName = detail.getHosName();
            // Every value is copied once, so later changes to the detail do not reach the card; a
            // screen that edits the detail must rebuild or update the card.
            createTime = detail.getCreateTime();
            imgUrl = detail.getImgUrl();
            videoShowUrl = detail.getVideoShowUrl();
            labelNames = detail.getLabelNames();
            type = detail.getType();
            collect = detail.getCollect();
            praise = detail.getPraise();
            follow = detail.getFollow();
            readNum = detail.getReadNum();
            collectNum = detail.getCollectNum();
            pointNum = detail.getPointNum();
            replyNum = detail.getReplyNum();
            shareNum = detail.getShareNum();
        }

    }
}
