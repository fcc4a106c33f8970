package com.cydavio.syrjys.personal.bean;

/**
 * Holds public fields with no accessors, so callers read and write them directly. Any field left
 * unset is null.
 */
public class BandJsBean {
    public String id;
    public String bankCode;
    public String bankName;
    public String doctorId;
    public String bankId;
}
