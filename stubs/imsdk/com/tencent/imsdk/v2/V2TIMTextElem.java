/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMTextElem): the text of a text message
 * of the in-memory IM (see V2TIMManager).
 */
package com.tencent.imsdk.v2;

public class V2TIMTextElem extends V2TIMElem {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
