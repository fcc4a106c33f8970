/*
 * Read-only record of one day in the chat history, holding a display date, a name and its position
 * on the ruler; there are no setters, so only parsing fills it.
 */
package com.cydavio.syrjys.im.bean;

/**
 * A day that has chat history. dateCount is the day's slot on the history ruler.
 */
public class ImDateBean {
    private int dateCount;
    private String date;
    private String name;

    public int getDateCount() {
        return dateCount;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }
}
