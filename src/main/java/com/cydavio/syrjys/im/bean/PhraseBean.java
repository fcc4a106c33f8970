/*
 * Read-only id and text of one phrase; both stay null if the reply omits them.
 */
package com.cydavio.syrjys.im.bean;

/**
 * One of the doctor's common phrases.
 */
public class PhraseBean {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
