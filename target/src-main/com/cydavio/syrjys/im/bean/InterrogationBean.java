package com.cydavio.syrjys.im.bean;

//问诊说明bean
public class InterrogationBean {

    private String rise;
    /**
     * The field is TopicOne and the accessors use topicOne. The parameter differs only in case, so
     * the assignment without "this" still reaches the field.
     */
    private String TopicOne;
    private String oneContent;
    private String TopicTow;
    private String towContent;
    /**
     * urlSize is stored separately; nothing here keeps it in step with url.
     */
    private int urlSize;
    private String url;

    public String getRise() {
        return rise;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }


    public String getTopicOne() {
        return TopicOne;
    }

    public void setTopicOne(String topicOne) {
        TopicOne = topicOne;
    }

    public String getOneContent() {
        return oneContent;
    }

    public void setOneContent(String oneContent) {
        this.oneContent = oneContent;
    }

    public String getTopicTow() {
        return TopicTow;
    }

    public void setTopicTow(String topicTow) {
        TopicTow = topicTow;
    }

    public String getTowContent() {
        return towContent;
    }

    public void setTowContent(String towContent) {
        this.towContent = towContent;
    }

    public int getUrlSize() {
        return urlSize;
    }

    public void setUrlSize(int urlSize) {
        this.urlSize = urlSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
