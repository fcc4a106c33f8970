/*
 * Holds one banner item: display strings, a target url, a data string, share texts, and int codes
 * for identification, linkType, docRight and isShare. It implements Serializable, so Java
 * serialization can write and read a whole item. All int codes start at 0 and nothing here checks
 * their range, so code that switches on them must handle values it does not expect.
 */
package com.cydavio.syrjys.main.bean;

import java.io.Serializable;

/**
 * 轮播图/弹窗/广告：identification 为动作（0 按 linkType 跳转），data 为文章、活动或商品 id，docRight 0 都显示 1 仅认证 2 仅未认证
 */
public class ShoppingMainBannerBean implements Serializable {

    private String id;
    private String title;
    private String imageUrl;
    private String url;
    /**
     * data is a plain String with no type of its own, so code that uses it as an id or a number
     * must convert it.
     */
    private String data;
    private int identification;
    private int linkType;
    private int docRight;
    /**
     * activityType is a String while the other code fields are ints, so it must be compared with
     * equals.
     */
    private String activityType;
    /**
     * isShare is an int. shareIcon, friendsTitle, friendsLittle and momentsTitle are kept whatever
     * its value is.
     */
    private int isShare;
    private String shareIcon;
    private String friendsTitle;
    private String friendsLittle;
    private String momentsTitle;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getDocRight() {
        return docRight;
    }

    public void setDocRight(int docRight) {
        this.docRight = docRight;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getFriendsTitle() {
        return friendsTitle;
    }

    public void setFriendsTitle(String friendsTitle) {
        this.friendsTitle = friendsTitle;
    }

    public String getFriendsLittle() {
        return friendsLittle;
    }

    public void setFriendsLittle(String friendsLittle) {
        this.friendsLittle = friendsLittle;
    }

    public String getMomentsTitle() {
        return momentsTitle;
    }

    public void setMomentsTitle(String momentsTitle) {
        this.momentsTitle = momentsTitle;
    }
}
