/*
 * Holds one ruler mark. RulerView reads only text and selector, and draws the mark long and red
 * with its text when selector is true. ymd is only stored.
 */
package com.cydavio.syrjys.club.view;

import java.io.Serializable;

/**
 * One mark of the RulerView: its date (ymd), its label and whether it is the selected one.
 */
public class ScaleBean implements Serializable {

    private String ymd;
    private String text;
    private boolean selector;

    public String getYmd() {
        return ymd;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
