/*
 * A one-field holder whose name is the whole stored search term, with no trimming or limits here.
 */
package com.cydavio.syrjys.hospital.SetTemplate.bean;

/**
 * One past search term, kept as JSON in the search history.
 */
public class NewSearchBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
