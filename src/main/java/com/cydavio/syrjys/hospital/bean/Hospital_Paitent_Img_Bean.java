/*
 * One visit's group: time and serverName as text, plus a nested list of ImgsBean, each holding one
 * picture address.
 */
package com.cydavio.syrjys.hospital.bean;

import java.util.List;

/**
 * One visit's images of a patient (HOSPITAL_PATIENT_IMG).
 */
public class Hospital_Paitent_Img_Bean {
    private String time;
    private String serverName;
    /**
     * Null until set; the list is stored as given, not copied.
     */
    private List<ImgsBean> imgs;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * Wraps one image address, one per picture of the visit.
     */
    public static class ImgsBean {
        private String picPathUrl;

        public String getPicPathUrl() {
            return picPathUrl;
        }

        public void setPicPathUrl(String picPathUrl) {
            this.picPathUrl = picPathUrl;
        }

    }

}
