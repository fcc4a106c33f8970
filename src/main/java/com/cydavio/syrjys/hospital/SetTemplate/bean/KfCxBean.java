/*
 * A plain data holder with one getter and setter per field and no logic of its own.
 */
package com.cydavio.syrjys.hospital.SetTemplate.bean;

/**
 * One drug of the catalogue that prescription templates pick from (CHUFANG_DEFAULT_MOREDATA):
 * name, alias, upper-case initials for search, and the ids of drugs it conflicts with.
 */
public class KfCxBean {

    private String id;
    private String name;
    private String otherName;
    /**
     * Kept as given; no case conversion happens here, so matching search input must upper-case it
     * itself.
     */
    private String nameShort;
    /**
     * One string for all conflicting ids; splitting it into single ids is left to the code that
     * reads it.
     */
    private String conflictProIds;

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

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getNameShort() {
        return nameShort;
    }

    public void setNameShort(String nameShort) {
        this.nameShort = nameShort;
    }

    public String getConflictProIds() {
        return conflictProIds;
    }

    public void setConflictProIds(String conflictProIds) {
        this.conflictProIds = conflictProIds;
    }
}
