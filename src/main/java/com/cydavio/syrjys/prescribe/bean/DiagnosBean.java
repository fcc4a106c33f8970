/*
 * Holds one diagnosis entry; it is Serializable so it can pass between screens, and only its name
 * can be set.
 */
package com.cydavio.syrjys.prescribe.bean;

import java.io.Serializable;

/**
 * A diagnosis or syndrome (证型) name with its upper-case pinyin code used for search.
 */
public class DiagnosBean implements Serializable {
    private String name;
    /**
     * Read-only: filled only from parsed data.
     */
    private String pinyinCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinCode() {
        return pinyinCode;
    }
}
