/*
 * Five text fields, set and read in pairs, with no parsing at all. The type is a string, so it is
 * compared as text.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * One platform notification; data is the push payload as JSON text and type tells where a tap goes.
 */
public class PlatformAssistantMessageBean {
    private String title;
    private String content;
    private String date;
    private String type;
    /**
     * Stays raw text until the tap handler decodes it, so a null or malformed payload only shows
     * up then.
     */
    private String data;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
