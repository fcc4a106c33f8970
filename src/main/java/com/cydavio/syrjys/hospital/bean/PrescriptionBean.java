/*
 * Holds one formula entry as five text fields with plain setters and getters, filled in from the
 * query answer. Nothing is validated, so any field the answer omits stays null.
 */
package com.cydavio.syrjys.hospital.bean;

/**
 * One classic formula (PRESCRIPTION_QUERY_LIST).
 */
public class PrescriptionBean {
    private String name;
    private String provenance;
    private String author;
    private String attending;
    /**
     * The drugs stay in one string; this bean never splits them into single drugs.
     */
    private String drug;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvenance() {
        return provenance;
    }

    public void setProvenance(String provenance) {
        this.provenance = provenance;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAttending() {
        return attending;
    }

    public void setAttending(String attending) {
        this.attending = attending;
    }

    public String getDrug() {
        return drug;
    }

    public void setDrug(String drug) {
        this.drug = drug;
    }

}
