package com.cydavio.syrjys.hospital.ui;

/**
 * Holds only an id, set once when the object is built.
 */
class GongGaoBean {
    String mId;

    GongGaoBean(String id) {
        mId = id;
    }

    public String getmId() {
        return mId;
    }
}
