/*
 * Holds one article label, with its id, name, initials and type code, each stored and returned
 * unchanged.
 */
package com.cydavio.syrjys.club.bean;

import java.io.Serializable;

/**
 * A label an article can carry: type 1 辨证类型, 2 病症类型, 3 文章标签; abbreviations is the pinyin initials.
 */
public class ClubDiseaseLableBean implements Serializable {

    private String id;
    private String name;
    private String abbreviations;
    /**
     * An int with no validation; when unset it reads 0, which is none of the three codes listed
     * above.
     */
    private int type;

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

    public String getAbbreviations() {
        return abbreviations;
    }

    public void setAbbreviations(String abbreviations) {
        this.abbreviations = abbreviations;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
