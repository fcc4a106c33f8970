package com.cydavio.syrjys.hospital.bean;

/**
 * Holds a single weeks value, kept as an unparsed String.
 */
public class Hospital_ZuoZhen_Bean {
    private String weeks;

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }
}
